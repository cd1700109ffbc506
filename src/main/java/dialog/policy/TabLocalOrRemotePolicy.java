/*
 * A panel shows and edits one side's policy for a job: the failover switch, the policy panel, the
 * resource IP or restart settings, single-start options, connection takeover and time sync.
 * initialize loads the job into the widgets and keeps a clone as the baseline. isValueChanged
 * compares the widgets with that baseline, and commit writes the widgets into a fresh clone and
 * sends a modify-job command to the host's IO server. RoseConst flags, read when the panel is
 * built, decide which sub-panels appear. A single-host layout replaces most of them.
 */
package dialog.policy;

import com.oblenia.Interface.InterfaceMultiLanguage;
import com.oblenia.swing.RTextField2;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import network.PRCCSocket;

import panel.PanelIpAbtSrv;
import panel.PanelPolicy;
import panel.PanelResIp;
import panel.PanelSingleStart;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructResDataset;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.struct_app_service_create;
import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class TabLocalOrRemotePolicy extends JPanel implements InterfaceMultiLanguage{
	
	private static final long serialVersionUID = 5676625208997361218L;
	
	private JCheckBox cbErrorSwitch = new JCheckBox(); 
	private PanelPolicy pnlPolicy = new PanelPolicy(false);
	private PanelResIp pnlResIp = new PanelResIp(false);
	private PanelIpAbtSrv pnlIpAbtSrv = new PanelIpAbtSrv();
	private JPanel pl_PolicyRestart = new JPanel(new GridBagLayout());
	private RLabel lbNotice = new RLabel();
	/**
	 * The text set here is replaced by installMultiLanguage for lbRestartTime,
	 * rbNotResetRestartTime, rbResetInterval and lbIntervalUnit.
	 */
	private JLabel lbRestartTime = new JLabel("最大重启次数");
	private RTextField2 tf_restart_time= new RTextField2();
	private JRadioButton rbNotResetRestartTime = new JRadioButton("不清除当前重启次数");
	private JRadioButton rbResetInterval = new JRadioButton("超过时间间隔");
	private RTextField2 tf_reset_interval = new RTextField2();
	private JLabel lbIntervalUnit = new JLabel("秒，将自动清除重启次数计数");
	private JLabel lbRestartDelayTime = new JLabel();
	private RTextField2  tfRestartDelayTime = new RTextField2();
	private JLabel lbRestartDelayTimeUnit = new JLabel();
	private PanelSingleStart pnlSingleStart = new PanelSingleStart();
	/**
	 * 切换后自动启动应用程序连接
	 */
	private JCheckBox cb_start_cnn_take_over = new JCheckBox();
	private JCheckBox cbSyncTime = new JCheckBox();
	private JPanel plPolicy;
	/**
	 * When true, every control is disabled and DlgPolicy skips this tab's validation and commit.
	 */
	private boolean isPreview = false;
	private JDialog parent;
	private struct_app_service_create jobCreate;
	/**
	 * The baseline used by isValueChanged and commit. It stays null until initialize receives a
	 * job, and commit needs it set.
	 */
	private struct_app_service_object oldJobData;
	/**
	 * Selects the host whose socket and IO server are used for cloning, IP data and the modify
	 * command.
	 */
	private int cluSrvID;
	
	public TabLocalOrRemotePolicy(JDialog parent) {
		this.parent = parent;
		putComponents();
		installDefaultValues();
		installMultiLanguage();
	}
	
	private void putComponents() {
		plPolicy = new JPanel();
		plPolicy.setLayout(new GridBagLayout());
		plPolicy.add(cbErrorSwitch,  new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 10), 0, 0));
		plPolicy.add(pnlPolicy,  new GridBagConstraints(0, 2, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
		// The panel shows either the resource IP panel or the restart panel, never both.
		if(RoseConst.SUPPORT_RESMGR_MODULE){
			plPolicy.add(pnlResIp,  new GridBagConstraints(0, 3, 1, 1, 0, 0,GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
		}else{
			installAppRestartPanel();
			plPolicy.add(pl_PolicyRestart,  new GridBagConstraints(0, 5, 1, 1, 0, 0,GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
		}
		if(RoseConst.isSupportSingleStart){
			plPolicy.add(pnlSingleStart,  new GridBagConstraints(0, 6, 1, 1, 0, 0,GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 10), 0, 0));
		}
		if (RoseConst.isSupportJobConnect) {
			plPolicy.add(cb_start_cnn_take_over, new GridBagConstraints(0, 7, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 8, 0, 10), 0, 0));			
		}
		// Only this last row has weight, so it takes the spare space and keeps the rows above
		// packed at the top.
		plPolicy.add(cbSyncTime,  new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 10), 0, 0));
		setLayout(new BorderLayout());
		add(plPolicy, BorderLayout.CENTER);
	}
	
	private void installAppRestartPanel() {
		pl_PolicyRestart.setBorder(new TitledBorder(
				GuiLanguageTools.getResource("TB_APPLICATION_RESTART_POLICY")));
		// Cells use RELATIVE positions. A width of 0 (REMAINDER) ends a row, so the rows are:
		// notice, label with field, radio, interval group, then delay group.
		pl_PolicyRestart.add(lbNotice, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 2, 0, 0),0 ,0));
		pl_PolicyRestart.add(lbRestartTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
			0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    pl_PolicyRestart.add(tf_restart_time, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
	    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    pl_PolicyRestart.add(rbNotResetRestartTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
	    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    JPanel pnlClearCount = new JPanel(new GridBagLayout());
	    // The interval radio, its seconds field and its unit label share one line inside their own
	    // sub-panel.
	    pnlClearCount.add(rbResetInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0,
    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 0, 0, 0),0,0));
	    pnlClearCount.add(tf_reset_interval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 2, 0, 0),0,0));
	    pnlClearCount.add(lbIntervalUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
    	1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 2, 0, 0),0,0));
	    pl_PolicyRestart.add(pnlClearCount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, GridBagConstraints.RELATIVE,
    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    JPanel pnlRestartDelayTime = new JPanel(new GridBagLayout());
	    pnlRestartDelayTime.add(lbRestartDelayTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0,
    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    pnlRestartDelayTime.add(tfRestartDelayTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
    	0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    pnlRestartDelayTime.add(lbRestartDelayTimeUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
    	1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	    pl_PolicyRestart.add(pnlRestartDelayTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
    	1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(2, 2, 0, 0),0,0));
	}
	
	/**
	 * Replaces the whole layout with the IP panel, the hidden sync-time box and a filler that
	 * takes the spare space. The removed controls are still read by saveData and isValueChanged,
	 * so the values loaded from the job are kept.
	 */
	protected void adjustComponentsForSingleHost() {
		cbSyncTime.setVisible(false);
		plPolicy.removeAll();
		plPolicy.add(pnlResIp,  new GridBagConstraints(0, 0, 1, 1, 1, 0,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0));
		plPolicy.add(cbSyncTime,  new GridBagConstraints(0, 2, 1, 1, 1, 0,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0));
		plPolicy.add(new JPanel(),  new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 10, 0, 10), 0, 0));
	}
	
	/**
	 * These defaults show only while no job has been loaded.
	 */
	private void installDefaultValues() {
		cb_start_cnn_take_over.setSelected(true);
		cbErrorSwitch.setSelected(true);
	}
	
	public void disEnableAllComps() {
		cbSyncTime.setEnabled(false);
		cbErrorSwitch.setEnabled(false);
		cb_start_cnn_take_over.setEnabled(false);
		if(pnlPolicy != null){
			pnlPolicy.setEnabled(false);
			pnlPolicy.setEnable(false);
		}
		if(pnlResIp != null){
			pnlResIp.setEnabled(false);
		}
		if(pnlSingleStart != null){
			pnlSingleStart.disableAllComponents();
		}
		RoseTools.setPanelEnabled(plPolicy, pl_PolicyRestart, false);
		if(pnlIpAbtSrv != null)
		pnlIpAbtSrv.setEnabled(false);
	}
	
	public void installMultiLanguage(){
		Object[][] list = new Object[][]{
				{cbErrorSwitch,"DLG_CNN_FAILOVER_CB_AUTO_FIALOVER"},
				{cb_start_cnn_take_over,"DLG_CNN_AUTO_START_AFTER_SWITCH_APP"},
				{cbSyncTime,"TEXT_SWITCH_SYNC_TIME"},
				{lbNotice, "TA_POLICY_RESTART_NOTICE"},
				{lbRestartTime, "LB_MAX_RESTART_TIME"},
				{rbNotResetRestartTime, "RB_NOT_CLEAR_CURRENT_RESTART_TIME"},
				{rbResetInterval, "LB_CREAR_RESTART_TIME_INTERVAL"},
				{lbIntervalUnit, "LB_CLEAR_CURRENT_RESTART_TIME_UNIT"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * cluSrvID is stored first because clone(getSocket()) and getIOServer() below depend on it.
	 * The single-host layout is applied after the data is loaded. A null job leaves the baseline
	 * untouched and disables every control.
	 */
	public void initialize(struct_app_service_object jobData, int cluSrvID,
													int clusterId,boolean isPreview, boolean isSingleHost){
		this.cluSrvID = cluSrvID;
		this.isPreview = isPreview;
		if(jobData != null){
			oldJobData = jobData.clone(getSocket());
			cbErrorSwitch.setSelected(jobData.getDataset().isErrorSwitch());
			cbSyncTime.setSelected(jobData.getDataset().isSyncTime());
			cb_start_cnn_take_over.setSelected(jobData.getDataset().isTakeoverCnn());
			pnlPolicy.handDataBindEvent(jobData.isUseConn());
			pnlPolicy.setData(jobData.getDataset());
			pnlResIp.setData(getIOServer(), jobData.getIp());
			pnlSingleStart.initialize(jobData.getDataset(),clusterId,isPreview,isSingleHost);
			StructResDataset dataSet = jobData.getDataset();
			pnlIpAbtSrv.setUseIpAbtSrv(dataSet.isUseIpAbtSrv());
			pnlIpAbtSrv.setAbtIP(dataSet.getAbtSrvIp().getIpString());
			pnlIpAbtSrv.setAbtPort(String.valueOf(dataSet.getAbtSrvPort()));
		}
		if(isSingleHost) adjustComponentsForSingleHost();		
		if(isPreview||jobData==null){
			disEnableAllComps();
		}
	}

	/**
	 * Writes the widget state into jobData's dataset and IP. When the global module is on, the
	 * global part is copied from the baseline. The arbiter port is then parsed with Short.valueOf,
	 * so text such as "70000" or "" throws NumberFormatException.
	 */
	private void saveData(struct_app_service_object jobData){
		StructResDataset dataSet = jobData.getDataset();
		dataSet.setSyncTime(cbSyncTime.isSelected());
		dataSet.setErrorSwitch(cbErrorSwitch.isSelected());
		dataSet.setTakeoverCnn(cb_start_cnn_take_over.isSelected());
		pnlPolicy.buildData(dataSet);
		pnlSingleStart.buildValue(dataSet);
		pnlResIp.buildData(jobData.getIp());
		if(RoseConst.isSupportGlobalModule){
			jobData.setGlobal(oldJobData.getGlobal().clone());
			dataSet.setUseIpAbtSrv(pnlIpAbtSrv.isUseIpAbtSrv());
			dataSet.setAbtSrvIp(pnlIpAbtSrv.getAbtIP());
			dataSet.setAbtSrvPort(Short.valueOf(pnlIpAbtSrv.getAbtPort()));
		}
	}
	
	public boolean isPreview(){
		return isPreview;
	}
	
	/**
	 * Only the resource IP panel and the arbiter panel are validated; the other fields are taken
	 * as entered.
	 */
	public boolean checkValide(){
		if(pnlResIp.isDataValid() && pnlIpAbtSrv.isDataValid())
				return true;
		else
			return false;
	}
	
	/**
	 * The checks run in order: sync time, error switch, policy with single-start and takeover,
	 * arbiter, then IP, and the first difference returns true. Without a baseline, it always
	 * reports no change.
	 */
	public boolean isValueChanged(){
		if(oldJobData == null)return false;
		StructResDataset dataSet = oldJobData.getDataset();
		if(null!=dataSet){
			if(dataSet.isSyncTime() != cbSyncTime.isSelected()) return true;
			if(cbErrorSwitch.isSelected() != dataSet.isErrorSwitch()) return true;
			if(isShutdownTakeoverPolicyChanged(dataSet)) return true;
		}
		if(isIpAbtSrvChanged()) return true;
		// The IP is built into a clone so that filling it from the panel does not alter the
		// baseline it is compared against.
		struct_app_service_object tmpJob = oldJobData.clone(getSocket());
		StructResIp resIp = tmpJob.getIp();
		pnlResIp.buildData(resIp);
		if(!oldJobData.getIp().equals(resIp)) return true;
		return false;
	}
	
	/**
	 * The old values are read from the dataset, which is where saveData writes the new values.
	 * A port that fails to parse throws here instead of being reported as changed.
	 */
	private boolean isIpAbtSrvChanged() {
		StructResDataset oldGlobal= oldJobData.getDataset();
		boolean isUseIpAbtSrv = pnlIpAbtSrv.isUseIpAbtSrv();
		String newAbtIp = pnlIpAbtSrv.getAbtIP();
		String newAbtPort = pnlIpAbtSrv.getAbtPort(); 
		if(oldGlobal.isUseIpAbtSrv() != isUseIpAbtSrv)return true;
		if(!oldGlobal.getAbtSrvIp().getIpString().equals(newAbtIp))return true;
		if(oldGlobal.getAbtSrvPort() != Short.valueOf(newAbtPort).shortValue())return true;
		return false;
	}
	
	/**
	 * Builds a copy of the dataset from the panels and compares it with the original. The two
	 * verify flags are copied back from the original, so they never count as a change whatever the
	 * panels wrote. A failed clone reports no change.
	 */
	private boolean isShutdownTakeoverPolicyChanged(StructResDataset dataSet) {
		StructResDataset copy = (StructResDataset) RoseTools.cloneStruct(dataSet,getSocket());
		if(null==copy)return false;
		pnlPolicy.buildData(copy);
		pnlSingleStart.buildValue(copy);
		copy.setVerifyBringIn(dataSet.isVerifyBringIn());
		copy.setVerifyTakeOver(dataSet.isVerifyTakeOver());
		copy.setTakeoverCnn(cb_start_cnn_take_over.isSelected());
		return !dataSet.equals(copy);
	}
	
	/**
	 * Returns null when no host matches cluSrvID; callers pass that straight to clone.
	 */
	private PRCCSocket getSocket() {
		ClusterHostServer hostServer = RoseSys.getCluHostServer(cluSrvID);
		if(null==hostServer)return null;
		return hostServer.getSocket();
		
	}
	
	private IOServer getIOServer(){
		ClusterHostServer hostServer = RoseSys.getCluHostServer(cluSrvID);
		if(null==hostServer)return null;
		return hostServer.getIoServer();
	}
	
	/**
	 * Builds the job to send from a fresh clone of the baseline plus the widget values, bumps its
	 * modify sign, and sends HA_CLIENT_CMD_MOD_JOB. It returns false when the IO server is missing
	 * or the result reports failure.
	 */
	public boolean commit(){
		PrServerCmdResult out = null;
		jobCreate = new  struct_app_service_create();
		jobCreate.setJob(oldJobData.clone(getSocket()));
		saveData(jobCreate.getJob());
		// The host for cluSrvID must exist; only its IO server is checked for null.
		IOServer server = RoseSys.getCluHostServer(cluSrvID).getIoServer();
		if(server != null){
			jobCreate.getJob().getBase().incModifySign();
			// modify job object command
			out = PrRawServerAsync.exec_server_cmd(
									PrServerCmd.HA_CLIENT_CMD_MOD_JOB, jobCreate, true,server, false);
			if(out.isFailed()) return false;
			return true;
		}else{
			return false;
		}
	}
}
