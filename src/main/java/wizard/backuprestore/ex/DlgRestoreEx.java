/*
 * A modal dialog lets the user pick a .conf backup file and restore from it. The browse button
 * fills a read-only path field through a file chooser. OK trims that path, checks it is present
 * and reads it as a "ConfigUnit" section into a BackupUnitObject. If the read succeeds, this
 * dialog closes and a configuration wizard opens in recovery mode, loaded with that data; the
 * wizard's variant is chosen by RoseConst OEM flags. Cancel only closes the dialog.
 */
package wizard.backuprestore.ex;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileStreamFactory;
import com.oblenia.swing.RDialog;

import custom.dahua.wizard.config.DlgWizardForDaHua;
import custom.jinshi.wizard.DlgWizardForJinShi;

import dialog.Dlg;

import extend.RFileChooser;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

import wizard.config.ex.DlgWizardEx;

public class DlgRestoreEx extends RDialog implements java.awt.event.ActionListener
{
    private static final long serialVersionUID = 1L;
    private JLabel lbDes = new JLabel();
    private JLabel lbBrowFile = new JLabel();
    /**
     * Not editable, so its text only changes when brower accepts a file from the chooser; sure
     * reads the path from here.
     */
    private JTextField tfFilePath = new JTextField();
    private JButton btnBrowFile = new JButton();
    private JLabel lbStepName = new JLabel();
    private JButton btnOK = new JButton();
    private JButton btnCancel = new JButton();

    public DlgRestoreEx(java.awt.Window parent)
    {
        super(parent);
        installMutiLauguage();
        installComponent();
        setSize(350, 140);
        this.setMinimumSize(new Dimension(300, 140));
        // DOCUMENT_MODAL blocks input to the other windows under the same top-level parent while
        // this dialog is open.
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
    }

    private void installComponent()
    {
        btnBrowFile.setText("...");
        tfFilePath.setEditable(false);
        tfFilePath.setText(null);

        setLayout(new java.awt.GridBagLayout());
        btnBrowFile.addActionListener(this);

        // gridx and gridy of -1 place each component after the previous one, and a gridwidth of 0
        // makes it the last cell in its row, so the description takes a whole row.
        this.add(lbDes, new java.awt.GridBagConstraints(-1, -1, 0, 1, 0, 0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(15, 5, 0, 0), 0, 0));

        this.add(lbBrowFile, new java.awt.GridBagConstraints(-1, -1, 1, 1, 0, 0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(10, 5, 0, 0), 0, 0));

        // The only component in the file row with horizontal weight, so it takes any extra width
        // when the dialog is resized.
        this.add(tfFilePath, new java.awt.GridBagConstraints(-1, -1, 1, 1, 1, 0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(10, 5, 0, 0), 0, 0));

        this.add(btnBrowFile, new java.awt.GridBagConstraints(-1, -1, 0, 1, 0, 0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(10, 5, 0, 5), 0, 0));

        JPanel btnPnl = new JPanel();
        btnPnl.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));
        btnPnl.add(btnOK);
        btnOK.addActionListener(this);
        btnCancel.addActionListener(this);
        btnPnl.add(btnCancel);
        // A gridheight of 0 and a weighty of 1 give this last row all the spare height, and the
        // buttons align to the right.
        this.add(btnPnl, new java.awt.GridBagConstraints(-1, -1, 0, 0, 0, 1, java.awt.GridBagConstraints.EAST,
                java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 5, 10, 0), 0, 0));
    }

    /**
     * Returns the filled object, or null after showing an error; no exception reaches the caller.
     */
    private BackupUnitObject readConfig(String filePath)
    {
        BackupUnitObject obj = null;
        ConfigFileInput in = null;
        try
        {
            in = ConfigFileStreamFactory.getFileInput(filePath);
            obj = new BackupUnitObject();
            int ret = ConfigFileStreamFactory.readConfigFileObject(in, "ConfigUnit", obj);
            // Only result 500 is treated as a format failure; every other return code, non-zero
            // ones included, hands the object back as read.
            if (500 == ret)
            {
                Dlg.showErrMsg(this, "配置文件格式错误", 0);
            }
            else
            {
                return obj;
            }
        }
        catch (IOException e)
        {
            String msg = GuiLanguageTools.getResource("MSG_INVALID_CONFIG_FILE");
            Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error, 0);
        }
        finally
        {
            // The stream is closed on every path, and a failure to close is ignored so it cannot
            // hide the result.
            if (null != in)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return null;
    }

    /**
     * Shows the no-path message and returns false when RoseString.isNull holds for the path, which
     * stops sure before any file is opened.
     */
    private boolean checkValidity(String filePath)
    {
        if (RoseString.isNull(filePath))
        {
            Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_NO_PATH"), 0);
            return false;
        }
        return true;
    }

    private void installMutiLauguage()
    {
        Object[][] list = new Object[][] { { lbStepName, "STR_BROW_FILE" }, { lbDes, "LB_DES" }, { btnOK, "BTN_OK" },
                { btnCancel, "BTN_CANCEL" }, { lbBrowFile, "LB_BROW_FILE" }};
        GuiLanguageTools.installMultiLanguage(list);
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        Object obj = e.getSource();
        if (obj == btnBrowFile)
        {
            brower();
        }
        else if (obj == btnOK)
        {
            sure();
        }
        else if (obj == btnCancel)
        {
            cancel();
        }
    }

    private void brower()
    {
        RFileChooser dlgChooseFile = new RFileChooser();
        // Only .conf files are listed; if the chooser is cancelled or nothing is selected, the
        // path field keeps its old text.
        dlgChooseFile.setFileFilter(new FileNameExtensionFilter("*.conf", "conf"));
        dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);
        int flag = dlgChooseFile.showOpenDialog(this);
        File file = dlgChooseFile.getSelectedFile();
        if (JFileChooser.APPROVE_OPTION != flag || null == file)
        {
            return;
        }
        tfFilePath.setText(file.getPath());
    }

    private void sure()
    {
        // Trimming means a path made only of spaces is handed to checkValidity as an empty string.
        String filePath = tfFilePath.getText().trim();
        if (!checkValidity(filePath))
        {
            return;
        }
        BackupUnitObject obj = readConfig(filePath);
        if (null != obj)
        {
            // This dialog is disposed before the wizard is built, yet it is still passed to the
            // wizard as its parent.
            dispose();
            DlgWizardEx dlg;
            // DaHua is picked only when both of its flags are set; otherwise JinShi, then the
            // standard wizard.
            if (RoseConst.IS_OEM_DAHUA && RoseConst.isSupportDaHua2201)
            {
                dlg = new DlgWizardForDaHua(this);
            }
            else if (RoseConst.isOemJinShiBot)
            {
                dlg = new DlgWizardForJinShi(this);
            }
            else
            {
                dlg = new DlgWizardEx(this);
            }
            // The wizard is switched to its recovery welcome and title, then loaded with the
            // restored data, and only then centred and shown.
            dlg.setRecovWizardWelcomeAndTitle();
            dlg.setConfigData(obj);
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
        }
    }

    private void cancel()
    {
        dispose();
    }
}
