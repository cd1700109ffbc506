package gui;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.ToolButton;

import dialog.Dlg;
import extend.comp.RToolButton;
import gui.action.ActionBuilder;
import gui.action.ActionData;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import language.GuiLanguageTools;
import msg.MsgClient;
import msg.timer.PRCCTiming;
import server.IOServerEventNotification;

import sys.RoseConst;
import sys.RoseProduct;
import view.ViewMainPanel;

/**
 * Main application window. Tracks which views hold focus and which items are being dragged; each
 * of those two pieces of state is guarded by its own lock object (FocusLock and dragItemLock).
 */
public class GuiMain extends JFrame implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline {

	/** OEM定制版 */
	public static final boolean isOemHytc = (RoseProduct.OEM_DEF == 15);

    public static int dividerSize = 3;
    private boolean rccExiting = false;
    int dividerLocation = -1;
    
    /** 当前焦点对象 */
    InterfaceFocus focusObject = null;
    /**
     * Every view that currently holds focus. focusObject is one of them, normally the one that
     * most recently gained focus through setFocusView.
     */
    Vector<InterfaceFocus> FocusViewList = new Vector<InterfaceFocus>(2, 1); // 获取焦点的所有组件
    /**
     * Set only in setFocusView, and only to the type of the view that was focused before the
     * switch.
     */
    int oldFocusType = - 1; // 前一焦点对象的类型，-1表示无焦点对象
    Object FocusLock = new Object();
    
    // Drag Item
    private int dragDx = 0;
    private int dragDy = 0;
    Object dragItemLock = new Object();
    Vector<InterfaceDragView> dragItemList = new Vector<InterfaceDragView>(10, 1);

    
    ToolButton btn_job_new = new RToolButton();
    JLabel lb_state = new JLabel();
    JSplitPane sp_main = new JSplitPane();
    JPanel pl_online_log = new JPanel();
    JCheckBoxMenuItem mi_property_detail = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_online_msg = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_show_thumb_display = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_show_popupWindow = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();

    /**
     * Tracks what is actually shown, which may differ from the menu check mark.
     * setOnlineLogDisplayState compares against this value.
     */
    private boolean onlineMsgShow = true; // 是否显示Online Message组件
    JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();
    
    private ToolButton btn_conn_srv = new RToolButton();
    private ToolButton btn_switch = new RToolButton();
    private ToolButton btn_lic = new RToolButton();
    ToolButton btn_wizard = new RToolButton();
    ToolButton btn_rmtWizard = new RToolButton();
    ToolButton btn_allWizard = new RToolButton();
    ToolButton btn_job_modify = new RToolButton();
    ToolButton btn_job_bring_in = new RToolButton();
    ToolButton btn_job_bring_out = new RToolButton();
    ToolButton btn_job_move_right = new RToolButton();
    ToolButton btn_job_move_left = new RToolButton();
    
    ToolButton btn_data_verify = new RToolButton();
    ToolButton btn_data_stop_verify = new RToolButton();

    ToolButton btn_real_time_res_mon = new RToolButton();
    ToolButton btn_history_res_mon = new RToolButton();
    
    ToolButton btn_force_start = new RToolButton();
    
    ToolButton btn_enlarge = new RToolButton();
    ToolButton btn_narrow = new RToolButton();
    
    ToolButton btn_about = new RToolButton();

    private void initToolBar () {
    	
    	// Two icon sets are used. The isCenterViewRep build uses the opt_ icons and makes the
    	// buttons non-opaque. Either way, the resource monitor buttons use the same icons, and the
    	// enlarge and narrow buttons are set up after this branch.
    	if (!RoseConst.isCenterViewRep) {
    		
    		btn_wizard.setIcon(GuiImages.icon_tool_bar_wizard_enable);
    		btn_allWizard.setIcon(GuiImages.icon_tool_bar_wizard_enable);
            
            btn_job_new.setIcon(GuiImages.icon_tool_bar_new_job_enable);
            btn_job_new.setDisabledIcon(GuiImages.icon_tool_bar_new_job_disable);
            btn_job_modify.setIcon(GuiImages.icon_tool_bar_modify_job_enable);
            btn_job_modify.setDisabledIcon(GuiImages.icon_tool_bar_modify_job_disable);
            btn_job_bring_in.setIcon(GuiImages.icon_tool_bar_bring_in_job_enable);
            btn_job_bring_in.setDisabledIcon(GuiImages.icon_tool_bar_bring_in_job_disable);
            btn_job_bring_out.setIcon(GuiImages.icon_tool_bar_bring_out_job_enable);
            btn_job_bring_out.setDisabledIcon(GuiImages.icon_tool_bar_bring_out_job_disable);
            btn_job_move_right.setIcon(GuiImages.icon_tool_bar_fail_over_job_enable);
            btn_job_move_right.setDisabledIcon(GuiImages.icon_tool_bar_fail_over_job_disable);
            btn_job_move_left.setIcon(GuiImages.icon_tool_bar_take_over_job_enable);
            btn_job_move_left.setDisabledIcon(GuiImages.icon_tool_bar_take_over_job_disable);
            
            btn_data_verify.setIcon(GuiImages.icon_tool_bar_verify_data_enable);
            btn_data_verify.setDisabledIcon(GuiImages.icon_tool_bar_verify_data_disable);
            btn_data_stop_verify.setIcon(GuiImages.icon_tool_bar_stop_verify_data_enable);
            btn_data_stop_verify.setDisabledIcon(GuiImages.icon_tool_bar_stop_verify_data_disable);
            
            btn_real_time_res_mon.setIcon(GuiImages.icon_tool_bar_real_time_res_mon_enable);
            btn_real_time_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_real_time_res_mon_disable);
            btn_history_res_mon.setIcon(GuiImages.icon_tool_bar_history_res_mon_enable);
            btn_history_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_history_res_mon_disable);
            
            btn_force_start.setIcon(GuiImages.icon_tool_bar_force_start_job_enable);
            btn_force_start.setDisabledIcon(GuiImages.icon_tool_bar_force_start_job_disable);
            
            btn_about.setIcon(GuiImages.icon_tool_bar_about_enable);
    	} else {
    		btn_wizard.setIcon(GuiImages.opt_icon_toolbar_job_wizard);
    		btn_wizard.setOpaque(false);
    		
    		btn_allWizard.setIcon(GuiImages.opt_icon_toolbar_job_wizard);
    		btn_allWizard.setOpaque(false);
    		
    		btn_rmtWizard.setIcon(GuiImages.opt_icon_toolbar_job_remote_wizard);
    		btn_rmtWizard.setDisabledIcon(GuiImages.opt_icon_toolbar_job_remote_wizard_disable);
    		btn_rmtWizard.setOpaque(false);
    		
    		btn_job_new.setIcon(GuiImages.opt_icon_toolbar_job_new);
    		btn_job_new.setDisabledIcon(GuiImages.opt_icon_toolbar_job_new_disable);
    		btn_job_new.setOpaque(false);
    		
            btn_job_modify.setIcon(GuiImages.opt_icon_toolbar_job_modify);
            btn_job_modify.setDisabledIcon(GuiImages.opt_icon_toolbar_job_modify_disable);
            btn_job_modify.setOpaque(false);
            
            btn_job_bring_in.setIcon(GuiImages.opt_icon_toolbar_bring_in);
            btn_job_bring_in.setDisabledIcon(GuiImages.opt_icon_toolbar_bring_in_disable);
            btn_job_bring_in.setOpaque(false);
            
            btn_job_bring_out.setIcon(GuiImages.opt_icon_toolbar_bring_out);
            btn_job_bring_out.setDisabledIcon(GuiImages.opt_icon_toolbar_bring_out_disable);
            btn_job_bring_out.setOpaque(false);
            
            btn_job_move_right.setIcon(GuiImages.opt_icon_toolbar_failover);
            btn_job_move_right.setDisabledIcon(GuiImages.opt_icon_toolbar_failover_disable);
            btn_job_move_right.setOpaque(false);
    		
            btn_job_move_left.setIcon(GuiImages.opt_icon_toolbar_takeover);
            btn_job_move_left.setDisabledIcon(GuiImages.opt_icon_toolbar_takeover_disable);
            btn_job_move_left.setOpaque(false);
    		
            btn_data_verify.setIcon(GuiImages.opt_icon_toolbar_start_verify);
            btn_data_verify.setDisabledIcon(GuiImages.opt_icon_toolbar_start_verify_disable);
            btn_data_verify.setOpaque(false);
    		
            btn_data_stop_verify.setIcon(GuiImages.opt_icon_toolbar_stop_verify);
            btn_data_stop_verify.setDisabledIcon(GuiImages.opt_icon_toolbar_stop_verify_disable);
            btn_data_stop_verify.setOpaque(false);

            btn_real_time_res_mon.setIcon(GuiImages.icon_tool_bar_real_time_res_mon_enable);
            btn_real_time_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_real_time_res_mon_disable);
            btn_real_time_res_mon.setOpaque(false);

    		btn_history_res_mon.setIcon(GuiImages.icon_tool_bar_history_res_mon_enable);
            btn_history_res_mon.setDisabledIcon(GuiImages.icon_tool_bar_history_res_mon_disable);
            btn_history_res_mon.setOpaque(false);

            btn_force_start.setIcon(GuiImages.opt_icon_toolbar_force_to_start);
            btn_force_start.setDisabledIcon(GuiImages.opt_icon_toolbar_force_to_start_disable);
            btn_force_start.setOpaque(false);
            
            btn_about.setIcon(GuiImages.opt_icon_toolbar_help);
            btn_about.setOpaque(false);
            
    	}
        
        btn_enlarge.setIcon(GuiImages.enlarge_enable);
        btn_enlarge.setDisabledIcon(GuiImages.enlarge_disable);
        btn_enlarge.setOpaque(false);

    	btn_narrow.setIcon(GuiImages.narrow_enable);
        btn_narrow.setDisabledIcon(GuiImages.narrow_disable);
        btn_narrow.setOpaque(false);
}
    
    /**
     * Tooltips are looked up from the language resources, so this needs to run again after the
     * language changes for the tooltips to update.
     */
    private void reSetToolBarTipString() {
        btn_lic.setToolTipText(GuiLanguageTools.getResource("LICENSE_MANAGER"));
        btn_wizard.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_WIZARD")); // 引导界面
        btn_allWizard.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_WIZARD")); // 引导界面
        btn_rmtWizard.setToolTipText(GuiLanguageTools.getResource("MI_ADD_REMOTE_SERVER"));
        btn_job_new.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_NEW"));
        btn_job_modify.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MODIFY"));
        btn_job_bring_in.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_IN"));
        btn_job_bring_out.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_OUT"));
        btn_job_move_right.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_RIGHT"));
        btn_job_move_left.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_LEFT"));
        btn_data_verify.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_START_VERIFY"));
        btn_data_stop_verify.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_STOP_VERIFY"));
        btn_real_time_res_mon.setToolTipText(GuiLanguageTools.getResource("TOOL_TIP_REALTIME_RESOURCE_MONITOR"));
        btn_history_res_mon.setToolTipText(GuiLanguageTools.getResource("TOOL_TIP_RESOURCE_MONITOR_LOG_VIEWER"));
        btn_force_start.setToolTipText(GuiLanguageTools.getResource("TXT_FORCE_TAKE"));
        btn_about.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_ABOUT"));
        
        btn_enlarge.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_ENLARGE"));
        btn_narrow.setToolTipText(GuiLanguageTools.getResource("TOOL_BAR_TIP_NARROW"));
    }

    private void setTextForToolBar() {
        btn_job_bring_in.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_IN"));
        btn_job_bring_out.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_BRING_OUT"));

        String textWizard;
        
        // HIK builds show text labels on most toolbar buttons and use the wizard-config caption.
        // Other builds label only the connect and switch buttons and use the GUI_CONFIG caption.
        // The bring-in, bring-out and wizard buttons get text in both cases.
        if (RoseConst.isOemHIK) {
            btn_job_move_right.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_RIGHT"));
            btn_job_move_left.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MOVE_TO_LEFT"));
            
            btn_job_new.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_NEW")); // 新建任务
            btn_job_modify.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_MODIFY")); // 修改任务
            
            btn_data_verify.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_START_VERIFY"));
            btn_data_stop_verify.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_DATA_STOP_VERIFY"));
            
            btn_real_time_res_mon.setText(GuiLanguageTools.getResource("TOOL_TIP_REALTIME_RESOURCE_MONITOR"));
            btn_history_res_mon.setText(GuiLanguageTools.getResource("TOOL_TIP_RESOURCE_MONITOR_LOG_VIEWER"));

            btn_force_start.setText(GuiLanguageTools.getResource("TXT_FORCE_TAKE"));

            btn_about.setText(GuiLanguageTools.getResource("TOOL_BAR_TIP_ABOUT"));

            textWizard = "MI_MAIN_MENU_WIZARD_CONFIG"; // 向导
        } else {
            btn_conn_srv.setText(GuiLanguageTools.getResource("MI_POP_SERVER_CONN"));
            btn_switch.setText(GuiLanguageTools.getResource("MI_MAIN_MENU_APP_SERVICE_SWITCH")); // 应用服务切换
            textWizard = "GUI_CONFIG"; // 向导
        }
        btn_wizard.setText(GuiLanguageTools.getResource(textWizard));
        btn_allWizard.setText(GuiLanguageTools.getResource(textWizard));
    }

    /**
     * 设置菜单中各项的初始状态
     */
    private void initMenuState() {
        mi_property_detail.setSelected(GuiConfig.isDetailDisplay());
        mi_online_msg.setSelected(GuiConfig.isOnlineMessageDisplay());
        mi_show_thumb_display.setSelected(GuiConfig.getGuiOptions().isShowThumbDisplay());
        mi_show_popupWindow.setSelected(GuiConfig.getGuiOptions().isShowPopupWindow());
        
        int value = GuiConfig.getLanguageID();
        
        // 定制版强制使用中文
        if(isOemHytc && (value != 1)){
        	resetLanguage(1);
        	value = 1;
        }
        
        // Language ids map to the menu items as follows: 1 Chinese, 2 English, 3 Japanese, 14
        // Korean, 11 Spanish, 15 Chinese HK. Any other id leaves every language item unchecked.
        mi_chinese.setSelected(value == 1);
        mi_english.setSelected(value == 2);
        mi_japanese.setSelected(value == 3);
        mi_korean.setSelected(value == 14);
        mi_spanish.setSelected(value == 11);
        mi_chinese_HK.setSelected(value == 15);
    }

    public void setFocusView(InterfaceFocus obj) {
        if (focusObject == obj) {
            return;
        }
        // The new view is told to post its state before the focus list is rebuilt, so focus
        // listeners see it before the old views quit focus.
        obj.postState(true);
        
        InterfaceFocus old_obj = null;
        Vector<InterfaceFocus> tmpFocusViewList = new Vector<InterfaceFocus>(2, 1);
        
        // Only the list swap happens under the lock. quitViewFocus and requestViewFocus are called
        // after it is released, so those callbacks can call back into this class without blocking
        // on FocusLock.
        synchronized (FocusLock) {
            if (null==focusObject) {
                oldFocusType = -1;
            } else {
                oldFocusType = focusObject.getObjType();
            }
            if (FocusViewList.size() > 0) {
                // The list is walked from the end so that remove(i) does not shift the indexes
                // still to be visited. Afterwards the list holds only the new view.
                for (int i = FocusViewList.size() - 1; i >= 0; i--) {
                    old_obj = (InterfaceFocus) FocusViewList.elementAt(i);
                    FocusViewList.remove(i);
                    tmpFocusViewList.add(old_obj);
                }
            }
            focusObject = obj;
            FocusViewList.add(focusObject);
        }
        
        // Old views are told to quit focus outside the lock, in the reverse of their list order.
        for(InterfaceFocus focus : tmpFocusViewList) {
            focus.quitViewFocus();
        }
        obj.requestViewFocus();
        GuiCenter.notifyViewFocusChanged(obj);
    }
    
    public void removeFocusView(InterfaceFocus obj) {
        // A view that does not report itself as focused is ignored, so calling this twice for the
        // same view has no effect the second time.
        if (false == obj.isViewGaindFocus()) { // view不在焦点列表中
            return;
        }
        synchronized (FocusLock) {
            FocusViewList.remove(obj);
        }
        // focusObject is read and cleared here outside FocusLock, unlike getViewFocus and
        // getFocusType, which read it under the lock.
        obj.quitViewFocus();
        if (focusObject == obj) {
            focusObject = null;
        }
        
        synchronized (FocusLock) {
            // When the last focused view goes, listeners get a null focus and an ActionData with
            // id -1 and focus_changed set. Otherwise the view at index 0, the oldest remaining
            // one, becomes the current focus.
            if (FocusViewList.size() <= 0) {
                GuiCenter.notifyViewFocusChanged(null);
                
                ActionData state_data = new ActionData(-1);
                state_data.focus_changed = true;
                ActionBuilder.post_action(state_data);
            } else {
                focusObject = (InterfaceFocus) FocusViewList.elementAt(0);
                focusObject.postState(true);
            }
        }
    }  
    
    public void removeAllFocusView() {
        Vector<InterfaceFocus> tempFocusViewList = new Vector<InterfaceFocus>(2, 1);
        synchronized (FocusLock) {
            // The list is copied under the lock and walked outside it, because removeFocusView
            // takes FocusLock itself and also removes entries from FocusViewList.
            tempFocusViewList.addAll(FocusViewList);
        }
        for (InterfaceFocus view : tempFocusViewList) {
            removeFocusView(view);
        }
    }

    /**
     * Null views and views already reporting focus are skipped. The first view added while nothing
     * has focus becomes the current focus object; later ones only join the list.
     */
    public void addFocusView(InterfaceFocus obj) {
        if (obj == null) {
            return;
        }
        if (obj.isViewGaindFocus()) {
            return;
        }
        
        synchronized (FocusLock) {
            FocusViewList.add(obj);
            // Unlike setFocusView, requestViewFocus is called here while FocusLock is held.
            obj.requestViewFocus();
            if (null==focusObject) {
                focusObject = obj;
            }
        }
    }
    
    /**
     * 获取当前拥有焦点的界面组件
     */
    public InterfaceFocus getViewFocus() {
        InterfaceFocus focusObject;
        synchronized (FocusLock) {
            focusObject = this.focusObject;
        }
        return focusObject;
    }
    
    // 获取当前焦点对象的类型，无焦点对象时返回-1
    public int getFocusType() {
        synchronized (FocusLock) {
            if (null==focusObject) {
                return -1;
            }
            return focusObject.getObjType();
        }
    }
    
    public void setStateStr(String str) {
        lb_state.setText(str);
    }
    
    public void setViewDetailDisplayState(boolean display) {
        // The XOR is true only when the menu check mark differs from the requested state, so
        // setSelected runs only on a real change.
        if (mi_property_detail.isSelected() ^ display) {
            mi_property_detail.setSelected(display);
        }
        
        ViewMainPanel.instance().setViewDetailState(display);
    }

    public synchronized void setOnlineLogDisplayState(boolean display) {
        if (mi_online_msg.isSelected() ^ display) {
            mi_online_msg.setSelected(display);
        }
        // The layout change and the config write happen only when the visibility actually changes,
        // so repeated calls with the same value do not commit the config again.
        if (onlineMsgShow ^ display) {
            showOrHideOnlineMessage(display);
            GuiConfig.setOnlineMessageDisplay(display);
            GuiConfig.commit();
        }
    }
    
    public synchronized void setOnlineLogCount(int count) {
    	GuiConfig.setOnlineMessageCount(count);
        GuiConfig.commit();
    }
    
    public int getOnlineLogCount() {
        return GuiConfig.getOnlineMessageCount();
    }
    
    /**
     * dividerLocation starts at -1 and is saved only when the panel is hidden. Showing the panel
     * before it was ever hidden passes -1 to setDividerLocation.
     */
    private void showOrHideOnlineMessage(boolean display) {
        onlineMsgShow = display;
        pl_online_log.setVisible(display);
        sp_main.setDividerSize(dividerSize);
        if (display) {
            sp_main.setDividerLocation(dividerLocation);
        } else {
            // The current divider position is kept so that showing the panel again restores it.
            // The divider is then collapsed to size 0 and pushed to the window height so the top
            // component fills the frame.
            dividerLocation = sp_main.getDividerLocation();
            sp_main.setDividerSize(0);
            sp_main.setDividerLocation(this.getHeight());
        }
    }
    
    private void exitPrograme() {
        // rccExiting guards against a second confirm dialog opening while the first one is still
        // showing. It is reset when the user declines to exit.
        if (rccExiting) {
            return;
        }
        rccExiting = true;
        Toolkit.getDefaultToolkit().beep();
        
        // HIK_MINI builds use the generic message title instead of the exit-center title.
        String title = (RoseConst.isOemHIK_MINI)?"MSGBOX_TITLE_MESSAGE":"MSGBOX_TITLE_EXIT_CENTER";
        
        int reply = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT"),
                0, GuiLanguageTools.getResource(title), 
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
        
        if (reply == JOptionPane.YES_OPTION) {
            // The process ends only when the user answers yes.
            System.exit(0);
        }
        rccExiting = false;
    }

    public void setDragDx(int dx) {
        synchronized (dragItemLock) {
            dragDx = dx;
        }
    }
    public void setDragDy(int dy) {
        synchronized (dragItemLock) {
            dragDy = dy;
        }
    }

    public void setDragItem(InterfaceDragView view) {
        synchronized (dragItemLock) {
            // Replaces any current drag items with a single view.
            dragItemList.removeAllElements();
            dragItemList.add(view);
        }
    }

    public void addDragItem(InterfaceDragView view) {
        synchronized (dragItemLock) {
            dragItemList.add(view);
        }
    }
    
    public void clearDragItem() {
        synchronized (dragItemLock) {
            dragItemList.removeAllElements();
        }
    }
    
    @Override
    public void paint(Graphics g) {
        // The frame is painted first, so drag images are drawn on top of its contents.
        super.paint(g);
        
        Vector<InterfaceDragView> vec = null;
        synchronized (dragItemLock) {
            int count = dragItemList.size();
            if (count == 0) {
                return;
            } else {
                // The items are copied under the lock and drawn outside it, so drawDragView never
                // runs while dragItemLock is held. An empty list returns early after the normal
                // paint.
                vec = new Vector<InterfaceDragView>(dragItemList);
            }
        }
        
        int cnt = vec.size();
        // Items are drawn from last to first, so the earliest-added item is painted last and ends
        // up on top. Null entries are skipped.
        for (int i = cnt - 1; i >= 0; i--) {
            InterfaceDragView dragItem = (InterfaceDragView) vec.elementAt(i);
            if (null==dragItem) {
                continue;
            }
            // dragDx and dragDy are read here without dragItemLock, even though their setters take
            // it.
            dragItem.drawDragView(this, g, dragDx, dragDy);
        }        
    }

 }
