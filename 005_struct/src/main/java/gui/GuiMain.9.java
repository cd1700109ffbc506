package gui;
import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.ToolButton;
import dialog.DlgConnOrRmServer;

import extend.PRCCShowCurrentHelp;
import extend.comp.RToolButton;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import msg.MsgClient;
import msg.timer.PRCCTiming;

import panel.ProgressGlassPane;
import server.IOServerEventNotification;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseTools;
import view.ViewMainPanel;
import view.ViewServerUnit;

public class GuiMain
    extends JFrame implements Runnable, MsgClient, PRCCTiming,
    IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline {

  InterfaceFocus focusObject = null;
  Object FocusLock = new Object();

  private static GuiMain instance = null;

  ViewMainPanel viewMainPanel;

  private double detailViewScale;
  private double thumbViewScale;


  ToolButton
      btn_job_new = new RToolButton();
  private ToolButton
      btn_lic = new RToolButton();

  ToolButton
      btn_wizard = new RToolButton(),
      btn_rmtWizard = new RToolButton(),
      btn_allWizard = new RToolButton(),
      btn_job_modify = new RToolButton(),
      btn_job_bring_in = new RToolButton(),
      btn_job_bring_out = new RToolButton(),
      btn_job_move_right = new RToolButton(),
      btn_job_move_left = new RToolButton(),
      btn_data_verify = new RToolButton(),
      btn_data_stop_verify = new RToolButton(),
      btn_force_start = new RToolButton(),
      btn_enlarge = new RToolButton(),
      btn_narrow = new RToolButton(),
      btn_about = new RToolButton();
  ProgressGlassPane glassPane;
  boolean StopProgress = false;

  /**
   * Reads the focused view under FocusLock, then runs the command outside the lock so the command
   * itself never holds it. Nothing happens when no view has focus.
   */
  void mi_server_logout_actionPerformed(ActionEvent e) {
    InterfaceFocus obj;
    synchronized (FocusLock) {
      obj = focusObject;
    }
    if (obj != null) {
      // 47 is the command id the focused view receives for this menu item.
      obj.executeCommand(47);
    }
  }

  private void doCnnSrv() {
    DlgConnOrRmServer dlg = new DlgConnOrRmServer(this, false);
    RoseTools.toCenter(dlg);
    dlg.setVisible(true);
    dlg.dispose();
  }

  void btn_wizard_actionPerformed(ActionEvent e) {
    mi_wizard_config_actionPerformed(null);
  }

  void btn_job_modify_actionPerformed(ActionEvent e) {
    mi_app_service_modify_actionPerformed(null);
  }
  void btn_job_bring_in_actionPerformed(ActionEvent e) {
    mi_app_service_bring_in_actionPerformed(null);
  }
  void btn_job_bring_out_actionPerformed(ActionEvent e) {
    mi_app_service_bring_out_actionPerformed(null);
  }
  void btn_job_move_right_actionPerformed(ActionEvent e) {
    mi_app_service_switch_actionPerformed(null);
  }
  void btn_job_move_left_actionPerformed(ActionEvent e) {
    mi_app_service_switch_actionPerformed(null);
  }
  void btn_data_verify_actionPerformed(ActionEvent e) {
    mi_verify_start_actionPerformed(null);
  }
  void btn_data_stop_verify_actionPerformed(ActionEvent e) {
    mi_verify_stop_actionPerformed(null);
  }
  void btn_force_start_actionPerformed(ActionEvent e) {
    mi_app_service_force_start_actionPerformed(null);
  }

  public void showThumbListView(boolean showThumbView) {
    viewMainPanel.showThumbListView(showThumbView);
    if (showThumbView) {
      // Thumb view scale stays within 0.6 to 1.4 and detail view within 1.0 to 2.0. The buttons
      // are enabled only while there is still room to move in that direction.
      btn_enlarge.setEnabled(thumbViewScale < 1.4);
      btn_narrow.setEnabled(thumbViewScale > 0.6);
    }
    else {
      btn_enlarge.setEnabled(detailViewScale < 2.0);
      btn_narrow.setEnabled(detailViewScale > 1.0);
    }
    // This call overrides the range check above, setting both buttons to one flag. In detail view
    // with the global module supported, both are turned off.
    setScaleButtonEnbable(showThumbView || !RoseConst.isSupportGlobalModule);
  }

  public boolean isThumbListViewShowing() {
    return viewMainPanel.isThumbListViewShowing();
  }

  private void setScaleButtonEnbable(boolean enable) {
    btn_enlarge.setEnabled(enable);
    btn_narrow.setEnabled(enable);
  }

  private void enlarge() {
    if (viewMainPanel.isThumbListViewShowing()) {
      enlargeThumbView();
    }
    else {
      enlargeDetailView();
    }
  }

  private void enlargeDetailView() {
    // Repeated += 0.1 builds up floating-point error, for example 1.0 ten times becomes
    // 1.9999999999999998. That is why the limit test uses >= and then clamps to exactly 2.
    detailViewScale += 0.1;
    if (detailViewScale >= 2) {
      detailViewScale = 2;
      btn_enlarge.setEnabled(false);
    }
    // A step up always leaves room to step down again, so narrow is re-enabled.
    if (!btn_narrow.isEnabled()) {
      btn_narrow.setEnabled(true);
    }

    viewMainPanel.changeDetailViewScale(detailViewScale);
    GuiConfig.setDetailViewScale(detailViewScale);
    // Each step is saved right away, so the scale survives a restart.
    GuiConfig.commit();
  }

  private void enlargeThumbView() {
    thumbViewScale += 0.1;
    if (thumbViewScale >= 1.4) {
      thumbViewScale = 1.4;
      btn_enlarge.setEnabled(false);
    }

    if (!btn_narrow.isEnabled()) {
      btn_narrow.setEnabled(true);
    }
    viewMainPanel.changeThumbViewScale(thumbViewScale);
    GuiConfig.setThumbListViewScale(thumbViewScale);
    GuiConfig.commit();
  }

  private void narrow() {
    if (viewMainPanel.isThumbListViewShowing()) {
      narrowThumbView();
    }
    else {
      narrowDetailView();
    }
  }

  private void narrowDetailView() {
    detailViewScale -= 0.1;
    // Mirrors enlargeDetailView: the value is clamped to exactly 1 to absorb drift from repeated
    // subtraction.
    if (detailViewScale <= 1) {
      detailViewScale = 1;
      btn_narrow.setEnabled(false);
    }
    if (!btn_enlarge.isEnabled()) {
      btn_enlarge.setEnabled(true);
    }

    viewMainPanel.changeDetailViewScale(detailViewScale);
    GuiConfig.setDetailViewScale(detailViewScale);
    GuiConfig.commit();
  }

  private void narrowThumbView() {
    thumbViewScale -= 0.1;
    // Mirrors enlargeThumbView for the lower limit of 0.6.
    if (thumbViewScale <= 0.6) {
      thumbViewScale = 0.6;
      btn_narrow.setEnabled(false);
    }

    if (!btn_enlarge.isEnabled()) {
      btn_enlarge.setEnabled(true);
    }
    viewMainPanel.changeThumbViewScale(thumbViewScale);
    GuiConfig.setThumbListViewScale(thumbViewScale);
    GuiConfig.commit();
  }

  void btn_about_actionPerformed(ActionEvent e) {
    mi_about_actionPerformed(null);
  }

  void mi_del_group_actionPerformed(ActionEvent e) {
    InterfaceFocus viewFocus;
    synchronized (FocusLock) {
      viewFocus = focusObject;
    }
    if (viewFocus != null) {
      viewFocus.executeCommand(56);
    }
  }

  void mi_server_clear_config_actionPerformed(ActionEvent e) {
    InterfaceFocus viewFocus;
    synchronized (FocusLock) {
      viewFocus = focusObject;
    }
    if (viewFocus != null) {
      viewFocus.executeCommand(52);
    }
  }

  private void mi_repleaceSrv_actionPerformed(ActionEvent e) {
    // This reads focusObject without FocusLock, unlike the other menu handlers. The instanceof
    // test already excludes null and any view that is not a server unit.
    if (focusObject != null && focusObject instanceof ViewServerUnit) {
      ( (ViewServerUnit) focusObject).doReplace();
    }
  }

  void mi_help_keyReleased(KeyEvent e) {
    PRCCShowCurrentHelp.showCurrentHelpPage("index.html");
  }

  void mi_help_actionPerformed(ActionEvent e) {
    PRCCShowCurrentHelp.showCurrentHelpPage("index.html");
  }

  void mi_pnet_socket_stateChanged(ChangeEvent e) {

  }

  /**
   * Animates the glass pane's progress until StopProgress is set, then hides it.
   */
  private void startProgressGlassThread() {
    // Runs off the event thread so the sleeps don't freeze the UI. It loops until another thread
    // sets StopProgress, and StopProgress is neither volatile nor read under a lock.
    Thread progressThread = new Thread(new Runnable() {
      @Override
      public void run() {
        // The progress value climbs by 0 to 4 per step and wraps back to 0 once it passes 100. It
        // shows activity, not real completion.
        int i = 0;
        do {
          if (i > 100) {
            i = 0;
          }
          try {
            // A random pause of 30 to 329 ms makes the bar move at an uneven pace. An interrupt
            // only shortens one pause and never ends the loop.
            Thread.sleep(30 + (int) (Math.random() * 300));
          }
          catch (InterruptedException ex) {
          }
          i += (int) (Math.random() * 5);
          glassPane.setProgress(i);
        }
        while (!StopProgress);
        glassPane.setProgress(0);
        glassPane.setVisible(false);
        // Dropping the reference means this pane is used only once. Any caller that starts another
        // run must install a new glassPane first.
        glassPane = null;
        // The repaint of the whole frame is queued onto the event thread, which is where Swing
        // painting has to happen.
        SwingUtilities.invokeLater(new Thread() {
          @Override
          public void run() {
            instance.update(instance.getGraphics());
          }
        });

      }

    });
    progressThread.start();
  }

  @Override
  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
                                   Object source) {
    // Only key presses and typed keys go on from here. Without this return, a release would fire
    // the same action a second time.
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }

    // Enter on a focused toolbar button starts that button's action, the same as clicking it.
    // Other keys are ignored.
    if (keyCode == KeyEvent.VK_ENTER) {

      // The source is compared by reference, so it has to be the exact button instance held in
      // these fields.
      if (source == btn_about) {
        btn_about_actionPerformed(null);
      }

      else if (source == btn_data_stop_verify) {
        btn_data_stop_verify_actionPerformed(null);
      }
      else if (source == btn_data_verify) {
        btn_data_verify_actionPerformed(null);
      }
      else if (source == btn_force_start) {
        btn_force_start_actionPerformed(null);
      }
      else if (source == btn_job_bring_in) {
        btn_job_bring_in_actionPerformed(null);
      }
      else if (source == btn_job_bring_out) {
        btn_job_bring_out_actionPerformed(null);
      }
      else if (source == btn_job_modify) {
        btn_job_modify_actionPerformed(null);
      }
      else if (source == btn_job_move_left) {
        btn_job_move_left_actionPerformed(null);
      }
      else if (source == btn_job_move_right) {
        btn_job_move_right_actionPerformed(null);
      }
      else if(source == btn_job_new){
        btn_job_new_actionPerformed(null);
      }
      else if(source == btn_wizard){
        btn_wizard_actionPerformed(null);
      }
      else if(source == btn_rmtWizard){
        addRemoteInfo();
      }

      else if(source == btn_lic){
        manageLicense();
      }
      else if(source == btn_allWizard){
        RoseSys.showAllWizard();
      }
    }
  }

  private class SymWindowListener
      extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent e) {
      exitPrograme();
    }
  }
}
