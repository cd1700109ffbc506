/*
 * Wizard step that lets the user choose a .conf file, parses it with GroupConfigManager, and holds
 * the parsed jobs, heartbeat paths, two server records and group disks for later steps to read
 * through the getters. The browse button leads to btBroweFileActionPerformed, which stores the
 * file and calls readConfig, while readConfigAgain empties the held lists and parses the same file
 * again. readConfig also gives each job's arbitral groups the ids of the group disks with matching
 * names. Each successful read sets the two reload flags, and a failed read clears isReadFileSuc.
 */
package wizard.backuprestore;

import dialog.Dlg;

import extend.RFileChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructGroupDisk;
import struct.StructPathObject;
import struct.StructSysInfo;
import struct.struct_app_service_object;

import util.RoseString;

public class PanelBrowerFile extends WizardStepPanel
{
	
	private static final long	serialVersionUID	= 1L;

	private JDialog				parent				= null;

	private JLabel				lbDes				= new JLabel();

	private JLabel				lbBrowFile			= new JLabel();
	
	private JTextField			tfFilePath			= new JTextField();
	
	private JButton				btBrowFile			= new JButton();
	
	private File file;

	private JLabel				lbStepName			= new JLabel();

	private Vector<JobStructConfig> jobList = null;
	
	private Vector<StructPathObject> socketList = null;
	
	private Vector<StructSysInfo> serverSysInfoList = null;
	
	private Vector<StructGroupDisk> groupDiskList = null;
	
	private boolean isReloadHBT = false;
	
	private boolean isReloadJob = false;
	
	private boolean isReadFileSuc = true;
	

	public PanelBrowerFile(InterfWizardParent parent, int step)
	{
		super(parent, step);
		stepIndex = step;
		// The wizard parent must also be a JDialog, or this cast throws ClassCastException; it is
		// used as the owner of the validation messages.
		this.parent = (JDialog) parent;
		// Texts are installed before putComponent because putComponent copies lbStepName's text
		// into stepName.
		installMutiLauguage();
		putComponent();
	}
	
	public boolean isReadFileSuc()
	{
		return isReadFileSuc;
	}

	private void putComponent()
	{
		stepName = lbStepName.getText();
		
		btBrowFile.setText("...");
		
		tfFilePath.setEditable(false);
		// The path field stays empty until a read succeeds, and checkDataValidity relies on that.
		tfFilePath.setText(null);
		
		setLayout(new GridBagLayout());

		SymAction aAction = new SymAction();
		btBrowFile.addActionListener(aAction);

		// Row 0 holds the description across three columns, and row 1 holds the label, the path
		// field and the button; the two empty panels in row 2 and column 3 take the spare vertical
		// and horizontal space.
		add(lbDes, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		add(lbBrowFile, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		add(tfFilePath, new GridBagConstraints(1, 1, 1, 1, 0.2, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		add(btBrowFile, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		add(new JPanel(), new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		
		add(new JPanel(), new GridBagConstraints(3, 0, 1, 3, 0.8, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

	}

	// 事件
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();

			if( object == btBrowFile )
			{
				btBroweFileActionPerformed();				
			}
		}
	}
	
	public void readConfigAgain()
	{
		// No file has been chosen yet, so there is nothing to read again.
		if( null == file ) {
			return;
		}
		
		// The lists are emptied in place, so any step that kept a reference from the getters sees
		// them empty too.
		clearCache();
		
		readConfig();
	}
	
	private void readConfig()
	{
		// A new manager is created for each read, so nothing parsed earlier carries over into it.
		GroupConfigManager gcm = new GroupConfigManager();
		BufferedReader input = null;
		try {
			input = new BufferedReader(new FileReader(file));
			gcm.readFile(input);
		}
		catch(IOException e){
			String msg = GuiLanguageTools.getResource("MSG_INVALID_CONFIG_FILE");
			Dlg.showMessage(this, msg, 
					0, 
					GuiLanguage.msgbox_title_error, 0);
			// On failure the lists keep whatever they held before, which after readConfigAgain
			// means empty.
			isReadFileSuc = false;
			return;
		}
		
		jobList = gcm.getJobList();
		socketList = gcm.getPathList();
		// Earlier entries are removed before appending, so only this file's servers remain.
		// Index 0 is treated as the small server and index 1 as the big one.
		getServerSysInfoList().clear();
		getServerSysInfoList().add(gcm.getSysInfo1());
		getServerSysInfoList().add(gcm.getSysInfo2());
		groupDiskList = gcm.getArbitralDiskList();
		
		// Both flags are set so later steps know to rebuild from the new data; those steps reset
		// them through the setters.
		isReloadHBT = true;
		isReloadJob = true;
		
		// For each job and each of its arbitral group names, every group disk with the same name
		// writes its id into that group slot and has push() called. For example, groups
		// ["g1","g2"] with one disk named g2 of id 7 set only slot 1 to 7 and push that disk once.
		for( int i = 0; i < jobList.size(); i ++ ) {
			struct_app_service_object job = jobList.get(i).getJob();
			for( int j = 0; j < job.getArbitral().getGroupCount(); j ++ ) {
				for( int m = 0; m < groupDiskList.size(); m ++ ) {
					if( job.getArbitral().getGroupNames().get(j).equals(groupDiskList.get(m).getGroupName()) ) {
						job.getArbitral().setGroupId(j, groupDiskList.get(m).getGroupId());
						groupDiskList.get(m).push();
					}
				}
			}
		}
		
		// The path is shown only after a successful parse.
		tfFilePath.setText(file.getPath());
		
		// A failure while closing is ignored because the data has already been read.
		try { input.close(); }catch(Exception e) {}
	}
	
	private void clearCache()
	{
		// Each list is null until the first read, hence the null checks.
		if( null != socketList && !socketList.isEmpty() ) {
			socketList.clear();
		}
		
		if( null != jobList && !jobList.isEmpty() ) {
			jobList.clear();
		}
		
		if( null != groupDiskList && !groupDiskList.isEmpty() ) {
			groupDiskList.clear();
		}
		
		if( null != serverSysInfoList && !serverSysInfoList.isEmpty() ) {
			serverSysInfoList.clear();
		}
	}
	
	private void btBroweFileActionPerformed()
	{
		// The flag is reset before each attempt, so cancelling the chooser leaves it true.
		isReadFileSuc = true;
		
		RFileChooser dlgChooseFile = new RFileChooser();
		dlgChooseFile.setFileFilter( new FileNameExtensionFilter("*.conf", "conf") );
		dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);
		int flag = dlgChooseFile.showOpenDialog(this);
		// The selection is stored only after an approved, non-null choice.
		File selected = dlgChooseFile.getSelectedFile();
		
		if( JFileChooser.APPROVE_OPTION != flag ) {
			return;
		}
		if( null == selected ) {
			return;
		}
		file = selected;
		
		readConfig();
		return;
	}
	
	public String getFilePath()
	{
		// Returns an empty string when no file has been chosen.
		return file == null ? "" : file.getPath();
	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		// Checks run in order and the first failure returns false; a message appears only when
		// showTipBox is set.
		if( RoseString.isNull(tfFilePath.getText()) ) {
			if( showTipBox ) {
				String msg = GuiLanguageTools.getResource("MSG_NO_PATH");
				Dlg.showMessage(parent, msg, 0, GuiLanguage.msgbox_title_message, 1);
			}
			return false;
		}
		
		if( null == jobList || jobList.isEmpty() ) {
			if( showTipBox ) {
				String msg = GuiLanguageTools.getResource("MSG_NONE_JOB");
				Dlg.showMessage(parent, msg, 0, GuiLanguage.msgbox_title_message, 1);
			}
			return false;
		}
		
		return true;
	}
	
	public Vector<JobStructConfig> getJobList()
	{
		return jobList;
	}
	
	public Vector<StructPathObject> getHeartBeatList()
	{
		return socketList;
	}
	
	/**
	 * Created lazily so readConfig can clear it and add to it without a null check.
	 */
	public Vector<StructSysInfo> getServerSysInfoList()
	{
		if( null == serverSysInfoList ) {
			serverSysInfoList = new Vector<StructSysInfo>();
		}
		return serverSysInfoList;
	}
	
	public String getServerHostId(boolean isSmallSrv)
	{
		// Returns "" before any read; otherwise index 0 holds the small server and index 1 the big
		// one, so at least two entries must exist when the big server is asked for.
		if( null == serverSysInfoList || 0 == serverSysInfoList.size() ) {
			return "";
		}
		int index = isSmallSrv ? 0 : 1;
		return serverSysInfoList.get(index).getHostId();
	}
	
	public String getServerName(String hostId)
	{
		if( null == serverSysInfoList || 0 == serverSysInfoList.size() ) {
			return "";
		}

		// Returns the name of the first server whose host id matches, or "" if none matches.
		for( int index = 0; index < serverSysInfoList.size(); index ++ ) {
			StructSysInfo sysInfo = serverSysInfoList.get(index);
			if( RoseString.isEqual(hostId, sysInfo.getHostId()) ) {
				return sysInfo.getServerName();
			}
		}
		return "";
	}
	
	public Vector<StructGroupDisk> getGroupDiskList()
	{
		return groupDiskList;
	}

    public void setIsReloadHBT(boolean b)
    {
    	isReloadHBT = b;
    }
    
    public boolean getIsReloadHBT()
    {    	
    	return isReloadHBT;
    }
    
    public void setIsReloadJob(boolean b)
    {    	
    	isReloadJob=b;
    }
    
    public boolean getIsReloadJob()
    {
    	return isReloadJob;
    }
	
	private void installMutiLauguage()
	{
		Object[][] list = 
		{
			{lbStepName, "STR_BROW_FILE"},
			{lbDes, "LB_DES"},
			{lbBrowFile, "LB_BROW_FILE"},			
		};		
		GuiLanguageTools.installMultiLanguage(list);
	}

}
