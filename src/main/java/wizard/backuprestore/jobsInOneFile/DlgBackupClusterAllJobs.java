/*
 * Writes the dialog's BackupAllJobsObject to a user-chosen .conf file and then pushes the file's
 * text to the servers given through setServers. OK reaches doBackup through actionPerformed, which
 * runs checkServerStatus (via checkCluster), then checkFilePath, writes the model, reads the file
 * back and hands the text to each IOServer. The "..." button runs doSave, which only fills the
 * path field from a file chooser. setServers must be called before OK is pressed, or the backup is
 * written locally and sent nowhere.
 */
package wizard.backuprestore.jobsInOneFile;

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
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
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
 * Dialog that writes the local cluster config to a .conf file, then sends the file's text to each
 * server set through setServers.
 */
public final class DlgBackupClusterAllJobs extends JDialog
implements InterfaceHelpOnline, InterfaceKeyEvent, ActionListener
{
	private static final long serialVersionUID = 1L;
	
	private RLabel lbDes = new RLabel();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	private JButton btnSave = new JButton();
	private JLabel lbSave = new JLabel();
	private JTextField tfSave = new JTextField();
	private JPanel plCase = new JPanel();
	private JPanel plButton = new JPanel();
	private GuiMain parent;
	private BackupAllJobsObject dataModel;
	/**
	 * Stays null until setServers is called; doBackup skips sending when it is null or empty.
	 */
	private List<IOServer> ioSrvs;
	
	public DlgBackupClusterAllJobs(Window parent, BackupAllJobsObject dataModel)
	{
		super(parent);
		// The cast means the parent window must be a GuiMain, otherwise construction throws
		// ClassCastException.
		this.parent = (GuiMain) parent;
		this.dataModel = dataModel;		
		initPage();
		btnCancel.addActionListener(this);
		btnOk.addActionListener(this);
		btnSave.addActionListener(this);
		setSize(300, 200);
		setMinimumSize(new Dimension(300, 170));
		// Document-modal, so input to the parent window's hierarchy is blocked while the dialog is
		// open.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}
	
	private void initPage()
	{
		plCase.setLayout(new GridBagLayout());
		plButton.setLayout(new GridBagLayout());
		getContentPane().add(plCase, BorderLayout.CENTER);
		
		btnSave.setText("..."); //$NON-NLS-1$
		
		// Row 0 holds the description across all three columns. Row 1 holds the label, the path
		// field and the "..." button. The path field is the only cell with weightx 1.0, so it
		// takes any extra width. The button panel sits in row 4 across three columns.
		plCase.add(lbDes, new GridBagConstraints(
		0, 0, 3, 1, 0, 0,
		GridBagConstraints.EAST, 
		GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		plCase.add(lbSave, new GridBagConstraints(
		0, 1, 1, 1, 0, 0,
		GridBagConstraints.EAST, 
		GridBagConstraints.BOTH, new Insets(5, 15, 5, 0), 0, 0));
		plCase.add(tfSave, new GridBagConstraints(
		1, 1, 1, 1, 1.0, 0,
		GridBagConstraints.EAST, 
		GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		plCase.add(btnSave, new GridBagConstraints(
		2, 1, 1, 1, 0, 0,
		GridBagConstraints.EAST, 
		GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		plCase.add(plButton, new GridBagConstraints(
		0, 4, 3, 1, 0, 0,
		GridBagConstraints.EAST, 
		GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		plButton.add(btnOk, new GridBagConstraints(
		0, 0, 1, 1, 0, 0,
		GridBagConstraints.CENTER, 
		GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		plButton.add(btnCancel, new GridBagConstraints(
		1, 0, 1, 1, 0, 0,
		GridBagConstraints.CENTER, 
		GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		initMultiLanguage();
	}
	
	/**
	 * 备份
	 * @throws IOException
	 */
	private void doBackup() throws IOException
	{
		// Backup goes ahead only if both cluster servers are ready.
		if (!checkServerStatus())
			return;
		// The path may have been typed by hand or filled in by doSave, so it is validated again
		// here.
		String filePath = tfSave.getText().trim();
		if (!checkFilePath(filePath))
			return;
		ConfigFileOutput out = ConfigFileStreamFactory.getFileOutput(filePath);
		try {
			// The section name "ConfigUnit" must match the name the restore dialog reads.
			ConfigFileStreamFactory.writeConfigFileObject(out, "ConfigUnit", dataModel);
			out.flush();
		}catch (IOException e) {
			Dlg.showMessage(parent, GuiLanguageTools
			.getResource("MSG_BACKUP_FAILED_NO_APP"), 0,
			GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
			return;
		}finally {
			// Closed on every path, including after a write failure.
			out.close();    
		}
		
		// 读入备份文件的内容
		String fileContent = "";
		BufferedReader reader = null;
		try
		{
			// The file just written is read back so the exact saved text can be sent to the
			// servers.
			reader = new BufferedReader(new FileReader(filePath));
			String line = null;
			// Every line gets "\r\n" appended whatever its original ending, so two lines "a" and
			// "b" become "a\r\nb\r\n". A read error is only printed, and whatever was gathered so
			// far (possibly "") is still sent.
			while ((line = reader.readLine()) != null)
				fileContent += line + "\r\n";
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// An IOException from close is not caught here and propagates out of doBackup to
			// actionPerformed.
			if (null != reader)
				reader.close();
		}
		
		// 将备份内容发送给各服务器
		if (null != ioSrvs && !ioSrvs.isEmpty())
		{
			// Every server receives the same text, and the success message that follows does not
			// depend on anything these calls return.
			for (IOServer ioServer : ioSrvs)
			{
				ioServer.doBackupConfigFile(fileContent);
			}
		}
		
		Dlg.showMessage(parent, GuiLanguageTools
		.getResource("MSG_BACKUP_SUCCESS"), 0,
		GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
		dispose();
	}
		
	// 检查服务器状态，任意一台服务器不在线，则不能备份.
	private boolean checkServerStatus()
	{
		// checkCluster returns the name of the first server that is not ready; that name is
		// appended to the message.
		String srvName = checkCluster(dataModel.getLocalCluster());
		if (null != srvName)
		{
			Dlg.showMessage(parent, GuiLanguageTools.getResource("SERVER_IS_NOT_ONLINE")
			+ srvName, 0,
			GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
			return false;
		}
		return true;
	}
	
	private boolean checkFilePath(String filePath)
	{
		// The path was trimmed before this check, so a blank path is also refused.
		if (filePath.isEmpty())
		{
			Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_NO_PATH"), 0,
					GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
			return false;
		}
		File file = new File(filePath);
		File parentFile = file.getParentFile();
		// A bare file name has no parent and passes, resolving against the working directory.
		if (null != parentFile && !parentFile.exists())
		{
			Dlg.showErrMsg(parent, GuiLanguageTools.getResource("MSG_BOX_FILE_PATH_NOT_EXIST"),
			0);
			return false;
		}
		if (file.isDirectory())
		{
			Dlg.showErrMsg(parent, GuiLanguageTools.getResource("MSG_BOX_FILE_NAME_MUST_BE_FILE"),
			0);
			return false;
		}
		// Existing files are only overwritten after the user confirms.
		if (file.exists())
		{
			// Any answer other than 0 on the overwrite prompt cancels the backup.
			if(0 != Dlg.showConfirm(parent, GuiLanguage.msg_box_file_alread_exist_rewrite_it.tag_s))
				return false;
		}
		return true;
	}
	
	/**
	 * 检查集群状态, 任意一台服务器不在线, 就不继续备份或恢复
	 * @param cluster
	 * @return null => 集群节点均在线, 否则为不在线的服务器名
	 */
	private String checkCluster(ClusterConfig cluster)
	{
		// With no cluster loaded, the check passes.
		if (null == cluster)
			return null;
		// The small host is checked first, so when both servers are down only its name is
		// reported.
		IOServer srv = RoseSys.getIoServerByHostId(cluster.getSmallHostId());
		if(!RoseSys.isServerReady(srv))
			return srv.getServerName();
		
		srv = RoseSys.getIoServerByHostId(cluster.getBigHostId());
		if(!RoseSys.isServerReady(srv))
			return srv.getServerName();
		return null;
	}
	
	private void doSave()
	{
		RFileChooser dlgChooseFile = new RFileChooser();
		// The chooser shows only folders and files ending in .conf.
		FileFilter filter = new FileNameExtensionFilter("*.conf", "conf");
		dlgChooseFile.setFileFilter(filter);
		dlgChooseFile.setDialogType(RFileChooser.OPEN_DIALOG);
		int flag = dlgChooseFile.showSaveDialog(this);
		
		File file = dlgChooseFile.getSelectedFile();
		if (file != null)
		{
			String filePath = file.getPath();
			// The suffix check uses the OS flag, so on Windows ".CONF" also counts and is not
			// added again; "a.txt" becomes "a.txt.conf".
			if (!RoseString.endsWith(filePath, ".conf", SysDefine.isCurOSWindows))
				filePath = filePath + ".conf";
			tfSave.setText(filePath);
		}
		// The path field is filled whenever a file is selected, whichever button closed the
		// chooser.
		if (flag == RFileChooser.APPROVE_OPTION && file != null)
		{
			return;
		}
	}
	
	private void initMultiLanguage()
	{
		// Each row pairs a component with a language resource key; installMultiLanguage applies
		// the texts, and the row for this dialog sets the window title.
		Object[][] list = new Object[][]{
				{btnOk, "BTN_LOAD"},
				{btnCancel, "BTN_CANCEL"},
				{lbDes, "TIP_LOAD_POWER_CONFIG"},
				{btnSave, "BTN_SAVE"}, 
				{lbSave, "LB_SAVE_CONFIG"}, 
				{this, "DLG_LOAD_CONFIG_TITLE"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public String getHelpPageIndex()
	{
		// This tells the online help which page to open for this dialog.
		return PRCCShowCurrentHelp.BACKUP;
	}

	public void responeKeyboardEvent(int keycode, int keyCode, char key,
	Object sender)
	{
		// 402: 按键释放事件, 忽略
		if (402 == keycode)
			return;
		// 27: ESC
		if (27 == keyCode)
		{
			dispose();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object object = e.getSource();
		// Events are told apart by their source, and the three buttons share this listener.
		if (object == btnCancel)
		{
			dispose();
		}
		else if (object == btnOk)
		{
			try {
				doBackup();
			}catch (IOException e1) {
				// IOExceptions that escape doBackup are only printed, and the dialog stays open.
				e1.printStackTrace();
			}
		}
		else if (object == btnSave)
		{
			doSave();
		}
	}
	
	public void setServers(List<IOServer> ioSrvs)
	{
		// Only the list reference is stored, so it is read at the time of the next doBackup.
		this.ioSrvs = ioSrvs;
	}
}
