/*
 * A small dialog for restoring clusters and jobs from a .conf file. The user picks a file with the
 * browse button, and OK checks the path, parses the file into a BackupAllJobsObject and hands that
 * object to DlgWizard. A failed check or an unreadable file shows an error and keeps this dialog
 * open. Success disposes this dialog before the wizard opens.
 */
package wizard.backuprestore.jobsInOneFile;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileStreamFactory;
import com.oblenia.swing.RDialog;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.alljobs.DlgWizard;

public class DlgRestoreClusterAndJobs extends RDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 描述
	 */
	private JLabel lbDes = new JLabel();
	/**
	 * 导入配置文件的路径
	 */
	private JLabel lbBrowFile = new JLabel();
	/**
	 * 放置浏览文件的路径
	 */
	private JTextField tfFilePath = new JTextField();
	private JButton btnBrowFile = new JButton();
	private JLabel lbStepName = new JLabel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	
	public DlgRestoreClusterAndJobs(Window parent)
	{
		super(parent);
		// Texts are installed before the components are laid out. The dialog is document-modal at
		// 350×140 and cannot shrink below 300×140.
		installMutiLauguage();
		installComponent();
		setSize(350, 140);
		setMinimumSize(new Dimension(300, 140));
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}
	
	private void installComponent()
	{
		btnBrowFile.setText("..."); //$NON-NLS-1$
		// The path field is read-only, so a path can come only from the file chooser.
		tfFilePath.setEditable(false);
		tfFilePath.setText(null);
		
		setLayout(new GridBagLayout());
		
		btnBrowFile.addActionListener(this);
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description fills the first
		// row. The label, field and browse button share the second row, which ends at the button,
		// and the button panel takes what is left.
		add(lbDes, new GridBagConstraints(
		GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0,
		GridBagConstraints.WEST, 
		GridBagConstraints.BOTH, new Insets(15, 5, 0, 0), 0, 0));
		
		add(lbBrowFile, new GridBagConstraints(
		GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
		GridBagConstraints.WEST, 
		GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		
		// Weight 1.0 lets only the path field grow when the dialog widens.
		add(tfFilePath, new GridBagConstraints(
		GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0,
		GridBagConstraints.WEST, 
		GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));
		add(btnBrowFile, new GridBagConstraints(
		GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0,
		GridBagConstraints.WEST, 
		GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));

		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		btnPnl.add(btnOK);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		btnPnl.add(btnCancel);
		// Remainder width and height plus weighty 1 give the button panel all leftover space, with
		// its buttons right-aligned by the FlowLayout.
		add(btnPnl, new GridBagConstraints(
		GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0, 1,
		GridBagConstraints.EAST, 
		GridBagConstraints.BOTH, new Insets(10, 5, 10, 0), 0, 0));
	}
	
	/**
	 * 读取配置文件，得到本集群连接和数据配置
	 * @return null 配置文件有问题
	 */
	private BackupAllJobsObject readConfig(String filePath)
	{
		BackupAllJobsObject obj = null;
		ConfigFileInput in = null;
		try
		{
			in = ConfigFileStreamFactory.getFileInput(filePath);
			obj = new BackupAllJobsObject();
			int ret = ConfigFileStreamFactory.readConfigFileObject(in, "ConfigUnit", obj);
			// Only status 500 counts as a format error. Any other status, 501 included, returns
			// the object, which may then have sections left unread.
			if(500 != ret)
			{
				return obj;
			}
			else
			{
				Dlg.showErrMsg(this, "配置文件格式错误", 0);
				return null;
			}
		}catch (IOException e) {
			String msg = GuiLanguageTools.getResource("MSG_INVALID_CONFIG_FILE");
			Dlg.showMessage(this, msg, 0, 
				GuiLanguage.msgbox_title_error, 0);
			return null;
		}
		finally {
			// The input is closed on every path, and close errors do not change the result.
			if (null != in)
				try {
					in.close();
				}catch (IOException e) {}
		}
	}
	
	/**
	 * 导入有效性检查
	 */
	private boolean checkValidity(String filePath)
	{
		// Rejects a path that RoseString.isNull flags. Whether the file exists and parses is left
		// to readConfig.
		if (RoseString.isNull(filePath))
		{
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_NO_PATH"),
				0);
			return false;
		}	
		return true;
	}
	
	private void installMutiLauguage()
	{
		// Each row pairs a component with the resource key whose localized text it receives.
		Object[][] list = new Object[][]{
			{lbStepName, "STR_BROW_FILE"}, //浏览文件		
				{lbDes, "LB_DES"},
				{btnOK, "BTN_OK"},//确定
				{btnCancel, "BTN_CANCEL"},//取消
				{lbBrowFile, "LB_BROW_FILE"},
				};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Dispatches on the event source, since this dialog is the listener for all three buttons.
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
		dlgChooseFile.setFileFilter(new FileNameExtensionFilter("*.conf", "conf"));
		dlgChooseFile.setDialogType(RFileChooser.OPEN_DIALOG);
		int flag = dlgChooseFile.showOpenDialog(this);
		
		File file = dlgChooseFile.getSelectedFile();
		// The path changes only when the user approves a selection, so cancelling keeps the
		// previous path.
		if (RFileChooser.APPROVE_OPTION == flag && null != file)
		{
			tfFilePath.setText(file.getPath());
		}
	}

	private void sure()
	{
		String filePath = tfFilePath.getText().trim();
		
		if (!checkValidity(filePath))
		{
			return;
		}
		
		BackupAllJobsObject obj = readConfig(filePath);
		if (null != obj)
		{
			// This dialog is disposed before the wizard opens, and the parsed object is given to
			// the wizard before the wizard is shown.
			dispose();
			DlgWizard dlg = new DlgWizard(this);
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
