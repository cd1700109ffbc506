/*
 * Exports a list of audit log entries to a text file the user names. The user types or browses to
 * a path. OK checks it, hides this dialog, writes the file on a background thread in run(), and
 * waits on a progress dialog until that thread disposes it. The thread reports failure through the
 * volatile exportError field, which doExport reads after the progress dialog closes to choose
 * between an error and a finish message. Each entry becomes one fixed-width row of time, client
 * IP, event and result, padded to the widest value in each column.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextFieldForSun;
import com.oblenia.util.RoseTools;

import extend.PRCCShowCurrentHelp;
import extend.RFileChooser;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import struct.StructAuditLog;

import sys.RoseSys;
import sys.SysDefine;

import util.RoseString;

import wizard.backuprestore.ex.ClusterConfig;

public class DlgExportAuditLog
    extends JDialog implements InterfaceHelpOnline, InterfaceKeyEvent, ActionListener, Runnable {

  private static final long serialVersionUID = 1L;
  private RTextFieldForSun tfBrowser = new RTextFieldForSun();
  private JButton btnOk = new JButton();
  private JButton btnCancel = new JButton();
  private JButton btnBrowser = new JButton();
  private JPanel plButton = new JPanel();
  private JPanel plCase = new JPanel();

  /**
   * Replaced by the caller's vector in the constructor, then only read, on the writer thread.
   */
  private Vector<StructAuditLog> logList = new Vector<StructAuditLog>();


  private DlgShowProgress dlgProgress;

  /**
   * Written by the writer thread and read on the event thread after the progress dialog closes;
   * volatile makes that write visible there.
   */
  private volatile String exportError;

  public DlgExportAuditLog(Window parent, Vector<StructAuditLog> logList) {

    super(parent);
    this.dlgProgress = new DlgShowProgress(parent);
    this.logList = logList;
    initPage();
    btnCancel.addActionListener(this);
    btnOk.addActionListener(this);
    btnBrowser.addActionListener(this);
    setSize(400, 120);
    // DOCUMENT_MODAL blocks input only to windows of the same document, not the whole application.
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    RoseTools.toCenter(this);
  }

  private void initPage() {
    plButton.setLayout(new GridBagLayout());
    getContentPane().add(plCase, BorderLayout.CENTER);

    btnBrowser.setText("...");

    plCase.setLayout(new GridBagLayout());
    plCase.add(tfBrowser, new GridBagConstraints(0, 0, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.BOTH,
        new Insets(5, 10, 5, 0), 0, 0));
    plCase.add(btnBrowser, new GridBagConstraints(1, 0, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));


    plCase.add(plButton, new GridBagConstraints(0, 2, 2, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    plButton.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    plButton.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 0), 0, 0));

    initMultiLanguage();
  }

  /**
   * The progress dialog opens after the writer thread starts; run() disposes it when done, which
   * returns here. If writing failed, an error message appears instead of the finish message.
   */
  private void doExport() throws IOException {
    // 检查路径
    if (!checkFilePath(tfBrowser.getText().trim())) {
      return;
    }
    this.setVisible(false);
    RoseTools.toCenter(dlgProgress);
    // Cleared before each run, so an error from an earlier attempt cannot show up now.
    exportError = null;
    Thread t = new Thread(this);
    t.start();
    dlgProgress.setVisible(true);
    if (null != exportError) {
      Dlg.showErrMsg(this, exportError, 0);
    } else {
      Dlg.showMessage(this, GuiLanguageTools.getResource("TXT_EXPORT_FINISH"),
          0,
          GuiLanguage.msgbox_title_message, 1);
    }

    this.dispose();
  }

  private boolean checkFilePath(String filePath) {

    // Checks run in order: empty path, missing parent folder, path is a folder, file exists. Each
    // failure shows a message and keeps this dialog open. A bare name such as "a.log" has no
    // parent, so the folder check is skipped.
    if (filePath.isEmpty()) {
      Dlg.showMessage(this,
          GuiLanguageTools.getResource("MSG_NO_PATH"),
          0,
          GuiLanguage.msgbox_title_error, 0);

      return false;
    }
    File file = new File(filePath);
    File parentFile = file.getParentFile();
    if (null != parentFile && !parentFile.exists()) {
      Dlg.showErrMsg(this,
          GuiLanguageTools.getResource("MSG_BOX_FILE_PATH_NOT_EXIST"),
          0);
      return false;
    }

    if (file.isDirectory()) {
      Dlg.showErrMsg(this,
          GuiLanguageTools.getResource("MSG_BOX_FILE_NAME_MUST_BE_FILE"),
          0);
      return false;
    }

    if (file.exists()) {
      // Any answer other than 0 from the confirm box stops the export, so nothing is overwritten.
      if (0 != Dlg.showConfirm(this, GuiLanguage.msg_box_file_alread_exist_rewrite_it.tag_s)) {
        return false;
      }
    }
    return true;
  }

  private String checkCluster(ClusterConfig cluster) {
    if (null == cluster) {
      return null;
    }
    IOServer srv = RoseSys.getIoServerByHostId(cluster.getSmallHostId());
    if (!RoseSys.isServerReady(srv)) {
      return srv.getServerName();
    }
    srv = RoseSys.getIoServerByHostId(cluster.getBigHostId());
    if (!RoseSys.isServerReady(srv)) {
      return srv.getServerName();
    }
    return null;
  }

  private void doSave() {

    RFileChooser dlgChooseFile = new RFileChooser();
    FileFilter filter = new FileNameExtensionFilter("*.log", "log");
    dlgChooseFile.setFileFilter(filter);
    dlgChooseFile.setDialogType(0);
    int flag = dlgChooseFile.showSaveDialog(this);
    File file = dlgChooseFile.getSelectedFile();
    if (file != null) {
      String filePath = file.getPath();
      // Paths ending in neither ".log" nor "txt" get ".log" appended: "audit" becomes "audit.log",
      // while "audit.txt" stays as it is.
      if (!RoseString.endsWith(filePath, ".log", SysDefine.isCurOSWindows)
          && !RoseString.endsWith(filePath, "txt", SysDefine.isCurOSWindows)) {
        filePath = filePath + ".log";
      }
      tfBrowser.setText(filePath);
    }
    if (flag == 0 && file != null) {
      return;
    }

  }

  private void initMultiLanguage() {

    // 按钮名称
    Object[][] list = new Object[][] {
        { btnOk, "BTN_OK" }, //$NON-NLS-1$ 确定
        { btnCancel, "BTN_CANCEL" }, //$NON-NLS-1$ 取消
        { btnBrowser, "BTN_SERVER_OPTIONS_BROWSE" },
        { this, "LB_EXPORT_AUDIT_LOG_DESC" }
    };

    GuiLanguageTools.installMultiLanguage(list);
    // The progress dialog takes the same localized title as this dialog.
    dlgProgress.setTitle(GuiLanguageTools.getResource("LB_EXPORT_AUDIT_LOG_DESC"));
  }

  public String getHelpPageIndex() {
    return PRCCShowCurrentHelp.BACKUP;
  }

  public void responeKeyboardEvent(int keycode, int keyCode, char keyChar, Object source) {
    // 键盘释放响应
    if (KeyEvent.KEY_RELEASED == keycode) {
      return;
    }
    if (KeyEvent.VK_ESCAPE == keyCode) {
      this.dispose();
    }
  }

  public void actionPerformed(ActionEvent event) {
    Object object = event.getSource();
    if (object == btnCancel) {
      dispose();
    } else if (object == btnOk) {
      try {
        doExport();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (object == btnBrowser) {
      doSave();
    }
  }

  @Override
  public void run() {
    FileWriter fw = null;
    try {
      String filePath = tfBrowser.getText().trim();
      fw = new FileWriter(new File(filePath));

      // First pass: each column's width becomes the longest string in that column over all
      // entries; the header labels are not measured.
      int[] columnMaxLenArr = new int[] {1, 1, 1, 1};
      int total = logList.size();
      StructAuditLog log;
      for (int i = 0; i < total; i++) {
        log = logList.get(i);
        if (columnMaxLenArr[0] < log.getTimeStr().length()) {
          columnMaxLenArr[0] = log.getTimeStr().length();
        }
        if (columnMaxLenArr[1] < log.getIpStr().length()) {
          columnMaxLenArr[1] = log.getIpStr().length();
        }

        if (columnMaxLenArr[2] < log.getEventStr().length()) {
          columnMaxLenArr[2] = log.getEventStr().length();
        }

        if (columnMaxLenArr[3] < log.getResultStr().length()) {
          columnMaxLenArr[3] = log.getResultStr().length();
        }
      }
      // With widths 19, 13, 5, 2 the pattern is "%-19s   %-13s   %-5s   %-2s". Widths start at 1,
      // since "%-0s" would make String.format throw, which is not caught here.
      String formatStr =
          "%-" + columnMaxLenArr[0] + "s   %-" + columnMaxLenArr[1] + "s   %-"
              + columnMaxLenArr[2] + "s   %-" + columnMaxLenArr[3] + "s";
      String[] strArr = {"time", "clientIp", "event", "result"};
      String str = String.format(formatStr, strArr[0], strArr[1], strArr[2], strArr[3]);
      fw.write(str);
      // Rows end with CRLF on every platform.
      fw.write("\r\n");
      for (int i = 0; i < total; i++) {
        log = logList.get(i);
        str =
            String.format(formatStr, log.getTimeStr(), log.getIpStr(), log.getEventStr(),
                log.getResultStr());
        fw.write(str);
        fw.write("\r\n");
        // The header counts as one step: with total 3 the rows report 50, 75 and 100, and the last
        // row always reaches 100. An empty list writes only the header and never updates progress.
        dlgProgress.setProgress(((i + 2) * 100) / (total + 1));
      }
    } catch (IOException e) {
      e.printStackTrace();
      // String.valueOf turns a null message into the text "null", so any IOException leaves
      // exportError non-null and doExport takes the error branch.
      exportError = String.valueOf(e.getLocalizedMessage());
      // The return still runs the finally block, so the progress dialog is disposed on failure
      // too.
      return;
    } finally {
      if (null != fw) {
        try {
          fw.close();
        } catch (IOException e) {
          e.printStackTrace();
          // A failed close also counts as an export error, even after every row was written.
          exportError = String.valueOf(e.getLocalizedMessage());
        }
      }
      // Disposal runs on the event thread; it is what lets dlgProgress.setVisible in doExport
      // return.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          dlgProgress.dispose();
        }
      });
    }
  }
}
