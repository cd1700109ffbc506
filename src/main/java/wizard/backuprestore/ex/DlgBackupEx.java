/*
 * Modal dialog that saves the in-memory BackupUnitObject to a user-chosen .conf file. The "..."
 * button opens a file chooser whose selection fills the path field. OK runs doBackup, which first
 * checks that the hosts of the local and remote clusters are ready, then validates the path, and
 * only then writes the model as one ConfigUnit section, flushing and closing the output. Success
 * shows a message and disposes the dialog; check and write failures show a message and leave it
 * open. Cancel and Escape close it without writing.
 */
package wizard.backuprestore.ex;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;
import extend.RFileChooser;
import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import sys.RoseSys;
import sys.SysDefine;

import util.RoseString;

/**
 * Dialog that shows backup configuration information.
 *
 */
public final class DlgBackupEx extends JDialog implements
                                               InterfaceHelpOnline,
                                               InterfaceKeyEvent,
                                               ActionListener {
    /** serialVersionUID,
    		The default version is 1L.*/
    private static final long serialVersionUID = 1L;
    private RLabel lbDes = new RLabel();
    private JButton btnOk = new JButton();
    private JButton btnCancel = new JButton();
    private JButton btnSave = new JButton();
    private JLabel  lbSave = new JLabel();
    private JTextField tfSave = new JTextField();
    private JPanel plCase = new JPanel();
    private JPanel plButton = new JPanel();

    /**
     * Owner used for every message box this dialog shows.
     */
    private GuiMain parent;
    /**
     * Model supplied by the caller and serialized as a whole when OK is pressed.
     */
    private BackupUnitObject dataModel;

    public DlgBackupEx(Window parent, BackupUnitObject dataModel) {
        super(parent);
        // The Window argument is cast, so the owner must be a GuiMain, or construction throws
        // ClassCastException.
        this.parent = (GuiMain) parent;
        this.dataModel = dataModel;
        initPage();
        btnCancel.addActionListener(this);
        btnOk.addActionListener(this);
        btnSave.addActionListener(this);
        // Starts at 300x200; the user can shrink it only down to 300x170.
        this.setSize(300, 200);
        this.setMinimumSize(new Dimension(300, 170));
        // DOCUMENT_MODAL blocks input to the owner's window hierarchy while this dialog is
        // visible.
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    }

    private void initPage() {
        // Grid: row 0 holds the description across three columns. Row 1 holds the save label, the
        // path field and the "..." button; the field has the only horizontal weight, so it takes
        // any extra width. Row 4 holds the button panel; rows 2 and 3 are empty and collapse.
        plCase.setLayout(new GridBagLayout());
        plButton.setLayout(new GridBagLayout());
        getContentPane().add(plCase, BorderLayout.CENTER);
        btnSave.setText("...");
        plCase.add(lbDes, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 0), 0, 0));
        plCase.add(lbSave, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(5, 15, 5, 0), 0, 0));
        plCase.add(tfSave, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(5, 0, 5, 0), 0, 0));
        plCase.add(btnSave, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        plCase.add(plButton, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        plButton.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        plButton.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        // Sets every visible text, including the OK button's, which comes from the BTN_LOAD key.
        initMultiLanguage();
    }

    /**
     * Executes backup processing.
     *
     * @throws java.io.IOException on IO exception during writing the configuration file.
     */
    private void doBackup() throws IOException {
        // The server check runs before the path check, so an offline host is reported even when no
        // path has been entered.
        if (!checkServerStatus()) {
            return;
        }
        // Trimming makes a field holding only spaces count as empty in checkFilePath.
        String filePath = tfSave.getText().trim();
        if (!checkFilePath(filePath)) {
            return;
        }
        // Opened outside the try block, so an IOException here leaves doBackup and reaches
        // actionPerformed, which only prints the stack trace.
        ConfigFileOutput out = ConfigFileStreamFactory.getFileOutput(filePath);
        try {
            // BackupUnitObject.writeObject decides which nested sections appear under ConfigUnit,
            // depending on whether a remote cluster is set.
            ConfigFileStreamFactory.writeConfigFileObject(out, BackupConstants.SECTION_CFG_UNIT, dataModel);
            out.flush();
        } catch (IOException e) {
            // Use BACKUP_FAILED_NO_APP as the default backup failure message.
            Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_BACKUP_FAILED_NO_APP"), 0, GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
            return;
        } finally {
            // Runs on both paths, including after the failure message in the catch block has been
            // shown and its return taken.
            out.close();
        }
        // No exception occurred during backup.
        Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_BACKUP_SUCCESS"), 0, GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
        // Close the dialog.
        this.dispose();
    }

    /**
     * Checks that the environment is ready for the backup operation.
     *
     * @return true when the IO-Server environment is ready for backup
     */
    private boolean checkServerStatus() {
        // The local cluster is checked first, and the remote one only when all local hosts are
        // ready. A null remote cluster counts as ready. The first unready server's name is
        // appended to the message.
        String srvName = checkCluster(dataModel.getLocalCluster());
        if (null == srvName) {
            srvName = checkCluster(dataModel.getRemoteCluster());
            if (null == srvName) {
                return true;
            }
        }
        Dlg.showMessage(parent, GuiLanguageTools.getResource("SERVER_IS_NOT_ONLINE") + srvName, 0, GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
        return false;
    }

    /**
     * Validates the backup file path.
     *
     * @param filePath backup file path
     * @return true when the backup file path can be used
     */
    private boolean checkFilePath(String filePath) {
        // filePath arrives trimmed from doBackup and is never null here.
        if (filePath.isEmpty()) {
            Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_NO_PATH"), 0, GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
            return false;
        }
        File file = new File(filePath);
        //Make sure the path exists.
        File parentFile = file.getParentFile();
        // A bare name such as backup.conf has no parent, so it skips this check and is resolved
        // against the working directory.
        if (null != parentFile) {
            if (!parentFile.exists()) {
                Dlg.showErrMsg(parent, GuiLanguageTools.getResource("MSG_BOX_FILE_PATH_NOT_EXIST"), 0);
                return false;
            }
        }
        //The name cannot be a directory name.
        if (file.isDirectory()) {
            Dlg.showErrMsg(parent, GuiLanguageTools.getResource("MSG_BOX_FILE_NAME_MUST_BE_FILE"), 0);
            return false;
        }
        //The file already exists. Overwrite it?
        if (file.exists()) {
            // Any result other than 0 from the confirmation cancels the backup and leaves the
            // existing file untouched.
            if (0 != Dlg.showConfirm(parent, GuiLanguage.msg_box_file_alread_exist_rewrite_it.tag_s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param cluster cluster information
     * @return the server name when a host is not ready, otherwise null
     */
    private String checkCluster(ClusterConfig cluster) {
        // A null cluster counts as ready, which lets a unit without a remote cluster pass.
        if (null == cluster) {
            return null;
        }

        // Small host.
        IOServer srv = RoseSys.getIoServerByHostId(cluster.getSmallHostId());
        // The small host is tested before the big one, so only one name is reported even when both
        // are unready.
        if (!RoseSys.isServerReady(srv)) {
            return srv.getServerName();
        }
        // Big host.
        srv = RoseSys.getIoServerByHostId(cluster.getBigHostId());
        if (!RoseSys.isServerReady(srv)) {
            return srv.getServerName();
        }

        // Both servers are ready.
        return null;
    }

    /**
     * Chooses the backup file.
     */
    private void doSave() {
        RFileChooser dlgChooseFile = new RFileChooser();
        // Only .conf files are listed, and a chosen name without that suffix has it appended
        // below.
        FileFilter filter = new FileNameExtensionFilter("*.conf", "conf");
        dlgChooseFile.setFileFilter(filter);
        dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);
        int flag = dlgChooseFile.showSaveDialog(this);
        File file = dlgChooseFile.getSelectedFile();
        if (file != null) {
            String filePath = file.getPath();
            // The suffix test's third argument depends on whether the OS is Windows. A path such
            // as C:\b\backup that fails the test becomes C:\b\backup.conf.
            if (!RoseString.endsWith(filePath, ".conf", SysDefine.isCurOSWindows)) {
                filePath += ".conf";
            }
            tfSave.setText(filePath);
        }
        if (flag == JFileChooser.APPROVE_OPTION && file != null) {
            return;
        }
    }

    /**
     * Registers labels and components in the multi-language mechanism.
     */
    private void initMultiLanguage() {
        // Each row pairs a component with a resource key; the last row gives the dialog its title.
        Object[][] list = {
                { btnOk, "BTN_LOAD" },
                { btnCancel, "BTN_CANCEL" },
                { lbDes, "TIP_LOAD_POWER_CONFIG" },
                { btnSave, "BTN_SAVE" },
                { lbSave, "LB_SAVE_CONFIG" },
                { this, "DLG_LOAD_CONFIG_TITLE" }
                };
        GuiLanguageTools.installMultiLanguage(list);
    }

    @Override
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.BACKUP;
    }

    @Override
    public void responeKeyboardEvent(int keycode, int keyCode, char keyChar,
                                     Object source) {
        // Key releases are ignored, so Escape acts on the press only.
        if (KeyEvent.KEY_RELEASED == keycode) {
            return;
        }

        // Handle the ESC key.
        if (KeyEvent.VK_ESCAPE == keyCode) {
            this.dispose();
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        // The event source is compared by identity with the three buttons registered in the
        // constructor.
        if (object == btnCancel) {
            this.dispose();
        } else if (object == btnOk) {
            try {
                doBackup();
            } catch (IOException e) {
                // IOExceptions that escape doBackup, such as one from opening the output, are only
                // printed; no message box appears.
                e.printStackTrace();
            }
        } else if (object == btnSave) {
            doSave();
        }
    }

}
