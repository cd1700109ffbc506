/*
 * Edits one global job's settings across up to four servers (a local pair and a remote pair), or
 * shows them read-only in preview mode. The constructor builds the tabbed layout, and initialize
 * resolves the servers, clones the current global settings and fills the panels. On OK, run
 * executes on a background thread: buildData copies panel state into both sides' global structs,
 * then the dataset, connection, global connection, smart sync and diff verify steps run when data
 * is bound, and the global set runs last. The steps share the server, dataset-id and connection-id
 * fields, so earlier steps must fill them before later ones read them; each step stops at its
 * first failing server.
 */
package dialog;

import com.oblenia.swing.RDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelGlobal;
import panel.PanelGlobalData;
import panel.PanelGlobalPolicy;
import panel.PanelIpAbtSrv;
import panel.PanelResIp;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.StructJobResGlobal;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;
import struct.struct_new_global_cnn;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

/**
 * Runnable so the server commands run off the event thread; initialize has to be called before OK
 * is pressed, because buildData and every command step use the servers and structs it sets.
 */
public class DlgModifyGlobal extends RDialog implements Runnable{
	private static final long serialVersionUID = 6868294720227973371L;
	
	/**
	 * Fixed dialog size applied by the constructor; the dialog is also made non-resizable in
	 * jbInit.
	 */
	private static final int originalWidth = 580;
	private static final int originalHeigth = 480;
	
	/**
	 * The local pair comes from the two cluster server ids, the remote pair from the global's
	 * remote host ids 0 and 1; every step checks the second server of each pair for null before
	 * using it.
	 */
	private IOServer localServer1 = null;
	private IOServer localServer2 = null;
	private IOServer remoteServer1 = null;
	private IOServer remoteServer2 = null;
	
	/**
	 * jobName is sent with the local global set; otherJobName comes from the other side's job and
	 * is sent to remoteServer1.
	 */
	private String jobName = "";
	private String otherJobName = "";
	/**
	 * The old structs are clones taken in initialize and never edited, so execCmdGlobal can
	 * compare them with the edited global and otherGlobal to skip an unchanged save.
	 */
	private StructResGlobal oldGlobal = new StructResGlobal();
	private StructResGlobal oldOtherGlobal = new StructResGlobal();
	private StructResGlobal global = new StructResGlobal();
	private StructResGlobal otherGlobal = new StructResGlobal();
	
	/**
	 * One dataset per server, filled by buildData; in the create path of execCmdDataset only
	 * globalLocalDs1 is sent, to all four servers.
	 */
	private struct_client_dataset globalLocalDs1 = null;
	private struct_client_dataset globalLocalDs2 = null;
	private struct_client_dataset globalRemoteDs1 = null;
	private struct_client_dataset globalRemoteDs2 = null;
	
	/**
	 * -1 until initialize finds an existing connection, or execCmdConnect creates a new one and
	 * polls its id; smart sync and diff verify read these ids.
	 */
	private int localCnnId1 = -1;
	private int localCnnId2 = -1;
	private int remoteCnnId1 = -1;
	private int remoteCnnId2 = -1;
	
	private struct_connection_status localCnn1 = null;
	private struct_connection_status localCnn2 = null;
	private struct_connection_status remoteCnn1 = null;
	private struct_connection_status remoteCnn2 = null;
	
	/**
	 * Dataset ids returned by CLIENT_CMD_NEW_DATASET, kept so execCmdConnect can attach each new
	 * connection to that server's dataset.
	 */
	private int localDsId1 = -1;
	private int localDsId2 = -1;
	private int remoteDsId1 = -1;
	private int remoteDsId2 = -1;
	/**
	 * Both come from the data panel in buildData and are then mutated in place for each server
	 * before each command.
	 */
	private StructNewConnection connParam = null;
	private struct_new_global_cnn globalCnn = null;
	
	// 存放所有的控件的主容器
	private JPanel pnlMain = new JPanel();
	// 分类容纳所有控件的选项卡
	private JTabbedPane tabPane = new JTabbedPane();
	// 选项卡数据设置
	private PanelGlobalData pnlGlobalData = new PanelGlobalData(this, new DataBindListener());
	// 选项卡通用设置
    private PanelGlobal pnlGlobal = new PanelGlobal();
	// 选项卡策略设置
    private JPanel pnlGlobalPolicy = new JPanel();
	// 策略里面的本地策略
	private PanelGlobalPolicy pnlLocalPolicy = new PanelGlobalPolicy(this);
    // 选项卡其它设置
	private PanelResIp pnlArbIp = new PanelResIp(false);
	/**
	 * Arbitration server settings; CheckValid checks this panel and the arbitral IP panel before
	 * any command is sent.
	 */
	private PanelIpAbtSrv pnlIpAbtSrv = new PanelIpAbtSrv();
	
	// 确认 取消 按钮
	private JButton btnOk = new JButton();
	private JButton btnCanel = new JButton();
	/**
	 * Set by initialize; in preview run only sends diff verify settings.
	 */
	private boolean isPreview;
	
	/**
	 * Builds the layout once; the data shown is loaded later by initialize.
	 */
	public DlgModifyGlobal(Frame parent) {
		super(parent);
		this.jbInit();
		this.setSize(originalWidth, originalHeigth);
	}
	
	/**
	 * Resolves servers and groups, loads the current global and connection state, and fills every
	 * panel; with isPreview true the other side's global is not fetched and all panels are
	 * disabled.
	 */
	public void initialize(int cluSrvId, int otherCluSrvId, struct_app_service_object job,
			StructHAGroupInfo selectGroup, StructHAGroupInfo otherGroup, boolean isPreview){
		this.isPreview = isPreview;
		String selectGrpStr = "";
		String otherGrpStr = "";
		String hostsStr = "";
		
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
		// A null other cluster server leaves localServer2 null, which makes every later step treat
		// the local side as a single server.
		ClusterHostServer otherCluSrv = RoseSys.getCluHostServer(otherCluSrvId);
		
		// 解析全局任务通用结构
		this.oldGlobal = job.getGlobal().clone();
		// Two separate clones: oldGlobal stays as loaded, global is edited by buildData.
		this.global = job.getGlobal().clone();
		this.localServer1 = cluSrv.getIoServer();
		hostsStr = this.localServer1.getServerName();
		if(otherCluSrv != null){
			this.localServer2 = otherCluSrv.getIoServer();
			hostsStr = hostsStr + (this.localServer2 == null ? "" : " & " + this.localServer2.getServerName());
		}
		// For a group named G1 on hosts A and B this yields "G1(A & B)"; without a group it yields
		// "Group#(A & B)", and without a second host "G1(A)".
		selectGrpStr = selectGrpStr + (selectGroup == null ? "Group#" : selectGroup.getGroupName());
		selectGrpStr = selectGrpStr + "(" + hostsStr + ")";
		
		// Remote servers are looked up only for valid remote host ids; an invalid index leaves
		// that server null.
		if(global.isValidRemoteHostId(0)){
			this.remoteServer1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
		}
		// hostsStr is reused here for the remote pair, so it is reset before the remote names are
		// joined.
		hostsStr = this.remoteServer1 == null ? "": this.remoteServer1.getServerName();
		if(global.isValidRemoteHostId(1)){
			this.remoteServer2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			hostsStr = hostsStr + (this.remoteServer2 == null ? "": " & " + this.remoteServer2.getServerName());
		}
		otherGrpStr = otherGrpStr + (otherGroup == null ? "Group#" : otherGroup.getGroupName());
		otherGrpStr = otherGrpStr + "(" + hostsStr + ")";
		
		this.jobName = job.getName();
		// The other side's global is read through remoteServer1; oldOtherGlobal is a clone, so
		// edits made to otherGlobal later do not change it.
		if(!isPreview){
			StructJobResGlobal otherJobGlobal = RoseSys.getOtherSideGlobal(remoteServer1, global);
			this.oldOtherGlobal = otherJobGlobal.getGlobal().clone();
			this.otherGlobal = otherJobGlobal.getGlobal();
			this.otherJobName = otherJobGlobal.getJobName();
		}
		// 得到4个服务器上的全局连接信息
		StructRsbGUID globalGuid = global.getGuid();
		// A null status (for example for a missing server) leaves the matching connection id at
		// -1.
		this.localCnn1 = RoseSys.getGlobalCnnStatus(globalGuid, this.localServer1);
		this.localCnn2 = RoseSys.getGlobalCnnStatus(globalGuid, this.localServer2);
		this.remoteCnn1 = RoseSys.getGlobalCnnStatus(globalGuid, this.remoteServer1);
		this.remoteCnn2 = RoseSys.getGlobalCnnStatus(globalGuid, this.remoteServer2);
		if(this.localCnn1 != null){
			this.localCnnId1 = this.localCnn1.getConnectID();
		}
		if(this.localCnn2 != null){
			this.localCnnId2 = this.localCnn2.getConnectID();
		}
		if(this.remoteCnn1 != null){
			this.remoteCnnId1 = this.remoteCnn1.getConnectID();
		}
		if(this.remoteCnn2 != null){
			this.remoteCnnId2 = this.remoteCnn2.getConnectID();
		}
		
		// Fills the General, Policy and Other panels from the cloned global, so editing them never
		// touches job.getGlobal() directly.
		this.pnlGlobal.updateData(global);
		this.pnlLocalPolicy.updateData(global, selectGrpStr, otherGrpStr);
		StructResIp arbIp = global.getArbitralIp();
		this.pnlArbIp.setData(this.localServer1, arbIp);
		this.pnlIpAbtSrv.setUseIpAbtSrv(global.isUseIpAbtSrv());
		this.pnlIpAbtSrv.setAbtIP(global.getAbtSrvIp().getIpString());
		this.pnlIpAbtSrv.setAbtPort(String.valueOf(global.getAbtSrvPort()));
		// 服务器ID，应用服务对象信息， 本地服务器ID,
		this.pnlGlobalData.initData(cluSrvId, otherCluSrvId, job, this.localServer1.get_server_io_id());
		
		// Preview disables every panel, so the only effect OK can have is the diff verify step in
		// run.
		if(isPreview){
			this.setEnableState(false);
			this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_PREVIEW_GLOBAL"));
		}else{
			this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_MODIFY_GLOBAL"));
		}
		
	}
	
	// 选中数据绑定的响应事件
	public void responedBindDataActionEvent(boolean isSelected) {
		// Enables or disables the connection-related policy controls to match the data binding
		// checkbox.
		this.pnlLocalPolicy.setAboutConnectionComponentsEnbale(isSelected);
	}

	// 窗口的布局和设置方法
	void jbInit() {
		// Called only from the constructor; the tab order is General, Data, Policy, Other.
		this.setTitle("Modify Global");
		this.setResizable(false);
		this.setVisible(false);
		this.getContentPane().add("Center", this.pnlMain);
		
		SymActionListener listener = new SymActionListener();
		this.btnOk.setText(GuiLanguageTools.getResource("BTN_OK"));
		this.btnOk.addActionListener(listener);
		this.btnCanel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		this.btnCanel.addActionListener(listener);
		// 设置主容器布局
		this.pnlMain.setLayout(new GridBagLayout());
		// gridx/gridy -1 is RELATIVE and gridwidth 0 is REMAINDER, so the tab pane fills a whole
		// row and takes all extra width and height (weights 1, 1).
		this.pnlMain.add(this.tabPane, new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));
		// 设置全局任务友好界面布局
		this.tabPane.add(this.pnlGlobal, GuiLanguageTools.getResource("TABTITLE_GENERAL"));
		this.tabPane.add(this.pnlGlobalData, GuiLanguageTools.getResource("TABTITLE_DATA"));
		// The probe control of the arbitral IP panel is hidden in this dialog.
		this.pnlArbIp.setStartProbeVisible(false);
		this.tabPane.add(this.pnlGlobalPolicy, GuiLanguageTools.getResource("TABTITLE_POLICY"));
		
		// 场景其他
		JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());
		pnl.add(this.pnlArbIp, new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
        // This filler takes weight 1, 1, which keeps the arbitral IP panel pinned to the top of
        // the Other tab.
        pnl.add(new JPanel(), new GridBagConstraints(-1, -1, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
        this.tabPane.add(pnl, GuiLanguageTools.getResource("TABTITLE_OTHER"));
		// 场景策略
        this.pnlGlobalPolicy.setLayout(new GridBagLayout());
        this.pnlGlobalPolicy.add(this.pnlLocalPolicy, new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		// 空panel加宽对话框 将确认取消按钮布局到右侧
		this.pnlMain.add(new JPanel(), new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// This filler stretches horizontally only (weighty 0), pushing OK and Cancel to the right;
		// Cancel uses gridwidth 0 to end the row.
		this.pnlMain.add(new JPanel(), new GridBagConstraints(-1, -1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.pnlMain.add(this.btnOk, new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 10, 10), 0, 0));
		this.pnlMain.add(this.btnCanel, new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 10, 10), 0, 0));
		
	}

	/**
	 * Returns false as soon as the arbitral IP panel or the arbitration server panel reports
	 * invalid data; the other tabs are not checked here.
	 */
	private boolean CheckValid() {
		if (!this.pnlArbIp.isDataValid()) {
			return false;
		}
		if (!this.pnlIpAbtSrv.isDataValid()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Applies one enabled state to all five editing panels; initialize uses it to lock the dialog
	 * in preview mode.
	 */
	private void setEnableState(boolean isEnable){
		this.pnlGlobal.setEnableState(isEnable);
		this.pnlGlobalData.setEnableState(isEnable);
		this.pnlLocalPolicy.setEnableState(isEnable);
		this.pnlArbIp.setEnabled(isEnable);
		this.pnlIpAbtSrv.setEnabled(isEnable);
	}

	/**
	 * Validation runs on the event thread; only valid input starts a worker thread that calls run,
	 * and run disables OK while it works.
	 */
	private void ActionOfBtnOK() {
		boolean isValid = this.CheckValid();
		if (!isValid) {
			return;
		}
		// 在后台线程中执行修改
		new Thread(this).start();
	}

	/**
	 * Closes the dialog without sending anything to any server.
	 */
	private void ActionOfBtnCanel() {
		this.dispose();
	}

	// 创建事件监听类
	private class SymActionListener implements ActionListener {
		// 按钮点击事件
		@Override
		public void actionPerformed(ActionEvent e) {
			// Buttons are told apart by reference, since one listener instance serves both.
			Object source = e.getSource();
			if (source == DlgModifyGlobal.this.btnOk) {
				DlgModifyGlobal.this.ActionOfBtnOK();
			} else if (source == DlgModifyGlobal.this.btnCanel) {
				DlgModifyGlobal.this.ActionOfBtnCanel();
			}
		}
	}
	
	/**
	 * Copies every panel's values into global and otherGlobal, the datasets, globalCnn and
	 * connParam; run calls it before any server command.
	 */
	private void buildData(){
		
		pnlGlobal.buildData(global, otherGlobal);
		pnlLocalPolicy.buildData(global, true);
		pnlLocalPolicy.buildData(otherGlobal, false);
		// 这里设置通用标签页中的是否绑定数据
		global.setRepConn(this.pnlGlobalData.isBindData());
		global.setSwitchVerify(this.pnlGlobalData.isSwitchVerify());
		global.setBringInVerify(this.pnlGlobalData.isBringVerify());
		otherGlobal.setRepConn(this.pnlGlobalData.isBindData());
		otherGlobal.setSwitchVerify(this.pnlGlobalData.isSwitchVerify());
		otherGlobal.setBringInVerify(this.pnlGlobalData.isBringVerify());
		// 修改标识取两侧的最大值加一
		int modSign = Math.max(this.oldGlobal.getModifySign(), this.oldOtherGlobal.getModifySign());
		modSign ++;
		global.setModifySign(modSign);
		otherGlobal.setModifySign(modSign);
		
		// 得到4个服务器上的数据集
		this.globalLocalDs1 = RoseSys.getGlobalDataset(this.global.getGuid(), this.localServer1);
		if(this.globalLocalDs1 == null){
			this.globalLocalDs1 = new struct_client_dataset();
		}
		this.pnlGlobalData.buildDataset(this.globalLocalDs1);
		this.localServer1.setShareDiskFlag(this.globalLocalDs1, this.global.getGuid());

		// When existing data binding is being modified, the other three datasets are read and
		// rebuilt too; otherwise only globalLocalDs1 is used later.
		if(this.pnlGlobalData.isDataModify()){
			// 修改数据集ruleID,并设置共享磁盘标识符
			// 得到4个服务器上的数据集
			this.globalLocalDs2 = RoseSys.getGlobalDataset(this.global.getGuid(), this.localServer2);
			this.globalRemoteDs1 = RoseSys.getGlobalDataset(this.global.getGuid(), this.remoteServer1);
			this.globalRemoteDs2 = RoseSys.getGlobalDataset(this.global.getGuid(), this.remoteServer2);
				
			this.pnlGlobalData.buildDataset(this.globalLocalDs2);
			this.pnlGlobalData.buildDataset(this.globalRemoteDs1);
			this.pnlGlobalData.buildDataset(this.globalRemoteDs2);
				
			// A null dataset is replaced by an empty struct only for a server that exists; the
			// share-disk flag is then set by that server.
			if(null != this.localServer2){
				if(this.globalLocalDs2 == null){
					this.globalLocalDs2 = new struct_client_dataset();
				}
				this.localServer2.setShareDiskFlag(this.globalLocalDs2, this.global.getGuid());
			}
			if(null != this.remoteServer1){
				if(this.globalRemoteDs1 == null){
					this.globalRemoteDs1 = new struct_client_dataset();
				}
				this.remoteServer1.setShareDiskFlag(this.globalRemoteDs1, this.global.getGuid());
			}
			if(null != this.remoteServer2){
				if(this.globalRemoteDs2 == null){
					this.globalRemoteDs2 = new struct_client_dataset();
				}
				this.remoteServer2.setShareDiskFlag(this.globalRemoteDs2, this.global.getGuid());
			}
		}
		// These same instances are later changed for each server by execCmdConnect and
		// execGlobalCnn.
		this.globalCnn = pnlGlobalData.getGlobalCnn();
		this.connParam = pnlGlobalData.getConnParam();
		// 设置其他界面的参数
		StructResIp resIp = new StructResIp();
		this.pnlArbIp.buildData(resIp);
		global.setArbitralIp(resIp);
		otherGlobal.setArbitralIp(resIp);
		String abtIp = this.pnlIpAbtSrv.getAbtIP();
		// Short.valueOf accepts only -32768 to 32767, so a port text such as "40000" throws
		// NumberFormatException on the worker thread.
		short abtPort = Short.valueOf(this.pnlIpAbtSrv.getAbtPort());
		global.setUseIpAbtSrv(this.pnlIpAbtSrv.isUseIpAbtSrv());
		global.setAbtSrvIp(abtIp);
		global.setAbtSrvPort(abtPort);
		otherGlobal.setUseIpAbtSrv(this.pnlIpAbtSrv.isUseIpAbtSrv());
		otherGlobal.setAbtSrvIp(abtIp);
		otherGlobal.setAbtSrvPort(abtPort);
	}

	// 分别在本地和远程服务器上修改全局任务信息
	private boolean execCmdGlobal() {
		// 两侧都未修改则直接返回
		if(this.oldGlobal.isEqual(this.global) && this.oldOtherGlobal.isEqual(this.otherGlobal)){
			return true;
		}
		
		PrServerCmdResult out = null;
		
		// 请求本地服务器1
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setJobName(this.jobName);
		jobResGlobal.setGlobal(this.global);
		// An error code of 0 means success; any other code is shown and stops the method before
		// the other side is sent.
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, jobResGlobal, true, this.localServer1, false);
		int ret = out.getError();
		if(0 != ret){
			Dlg.showMessage(this, "Modify Global Info failed. ", ret, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
	
		// 请求远程服务器1
		StructJobResGlobal otherJobGlobal = new StructJobResGlobal();
		otherJobGlobal.setJobName(this.otherJobName);
		otherJobGlobal.setGlobal(this.otherGlobal);
		
		// The other side's global goes only to remoteServer1, and the local global goes only to
		// localServer1.
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, otherJobGlobal, true, this.remoteServer1,
				false);
		
		ret = out.getError();
		if(0 != ret){
			Dlg.showMessage(this, "Modify Global Info failed. ", ret, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		return true;
	}
	
	/**
	 * In the modify path each server gets its own dataset, and only if the panel says the dataset
	 * really changed. In the create path the single struct globalLocalDs1 is sent to each server
	 * in turn: local1, local2, remote1, remote2. Its share-disk flags are recomputed before each
	 * send, and the returned ids go into the DsId fields.
	 */
	private boolean execCmdDataset() {
		PrServerCmdResult out = null;
		int ret = 0;
		if(this.pnlGlobalData.isDataModify()){
			// 判断是否真的修改过数据集
			if(this.pnlGlobalData.isDatasetChanged()){
				// 改变数据集
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DATASET, this.globalLocalDs1, true, this.localServer1, false);
				ret = out.getError();
				if(0 != ret){
					Dlg.showMessage(this, "Modify remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
				if(this.localServer2 != null){
					out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DATASET, this.globalLocalDs2, true, this.localServer2, false);
					ret = out.getError();
					if(0 != ret){
						Dlg.showMessage(this, "Modify remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				}
				
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DATASET, this.globalRemoteDs1, true, this.remoteServer1, false);
				ret = out.getError();
				if(0 != ret){
					Dlg.showMessage(this, "Modify remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
				if(this.remoteServer2 != null){
					out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DATASET, this.globalRemoteDs2, true, this.remoteServer2, false);
					ret = out.getError();
					if(0 != ret){
						Dlg.showMessage(this, "Modify remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				}
			}
		}else{
			// 取原来的job设置到dataset里面去
			struct_app_service_object localJob = RoseSys.getJobByGlobalGuid(this.global.getGuid(), this.localServer1);
			// 确定操作系统
			boolean isOsLinux = this.localServer1.get_server_type()==1 ? true : false;
			
			// 根据数据集中的rule设置每个shareDiskFlag （FlagCalActDisk包含共享磁盘及非共享磁盘）
			struct_dataset_rule.clearShareDiskFlag(this.globalLocalDs1.getDRVector());
			// With the resource manager module the server computes the flags from the global GUID;
			// otherwise they come from the local job's disk list and the Linux flag (server type
			// 1).
			if(RoseConst.SUPPORT_RESMGR_MODULE){
				this.localServer1.setShareDiskFlag(this.globalLocalDs1, this.global.getGuid());
			}else{
				struct_dataset_rule.setShareDiskFlag(this.globalLocalDs1.getDRVector(), localJob.getDiskRes().getDiskList(), isOsLinux);
			}
			
			// 先创建数据集
			out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET, this.globalLocalDs1, true, this.localServer1, false);
			ret = out.getError();
			if(0 != ret){
				Dlg.showMessage(this, "Create remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			
			// The create result carries the new dataset id; execCmdConnect needs it to build this
			// server's connection.
			struct_dataset_id RepDatasetID = (struct_dataset_id) out.getObject();
			// 数据集ID保存
			this.localDsId1 = RepDatasetID.getID();
			if(this.localServer2 != null){
				// 根据数据集中的rule设置每个shareDiskFlag （FlagCalActDisk包含共享磁盘及非共享磁盘）
				struct_dataset_rule.clearShareDiskFlag(this.globalLocalDs1.getDRVector());
				if(RoseConst.SUPPORT_RESMGR_MODULE){
					this.localServer2.setShareDiskFlag(this.globalLocalDs1, this.global.getGuid());
				}else{
					struct_dataset_rule.setShareDiskFlag(this.globalLocalDs1.getDRVector(), localJob.getDiskRes().getDiskList(), isOsLinux);
				}
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET, this.globalLocalDs1, true, this.localServer2, false);
				ret = out.getError();
				if(0 != ret){
					Dlg.showMessage(this, "Create remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
				RepDatasetID = (struct_dataset_id) out.getObject();
				// 数据集ID保存
				this.localDsId2 = RepDatasetID.getID();
			}
			
			// 第二对服务器遵照第一对服务器的顺序
			// 确定操作系统
			isOsLinux = this.remoteServer1.get_server_type()==1 ? true : false;
			// 取远程服务器上的任务
			struct_app_service_object remoteJob = RoseSys.getJobByGlobalGuid(this.global.getGuid(), this.remoteServer1);
			
			// 根据数据集中的rule设置每个shareDiskFlag （FlagCalActDisk包含共享磁盘及非共享磁盘）
			struct_dataset_rule.clearShareDiskFlag(this.globalLocalDs1.getDRVector());
			// The remote pair uses the remote job's GUID and disk list instead of the local job's,
			// and clears the flags left over from the local servers first.
			if(RoseConst.SUPPORT_RESMGR_MODULE){
				this.remoteServer1.setShareDiskFlag(this.globalLocalDs1, remoteJob.getGlobal().getGuid());
			}else{
				struct_dataset_rule.setShareDiskFlag(this.globalLocalDs1.getDRVector(), remoteJob.getDiskRes().getDiskList(), isOsLinux);
			}
			
			// 先创建数据集
			out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET, this.globalLocalDs1, true, this.remoteServer1, false);
			ret = out.getError();
			if(0 != ret){
				Dlg.showMessage(this, "Create remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			// 数据集ID保存
			RepDatasetID = (struct_dataset_id) out.getObject();
			this.remoteDsId1 = RepDatasetID.getID();
			if(this.remoteServer2 != null){
				// 根据数据集中的rule设置每个shareDiskFlag （FlagCalActDisk包含共享磁盘及非共享磁盘）
				struct_dataset_rule.clearShareDiskFlag(this.globalLocalDs1.getDRVector());
				if(RoseConst.SUPPORT_RESMGR_MODULE){
					this.remoteServer2.setShareDiskFlag(this.globalLocalDs1, remoteJob.getGlobal().getGuid());
				}else{
					struct_dataset_rule.setShareDiskFlag(this.globalLocalDs1.getDRVector(), remoteJob.getDiskRes().getDiskList(), isOsLinux);
				}
				
				// 先创建数据集
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET, this.globalLocalDs1, true, this.remoteServer2, false);
				ret = out.getError();
				if(0 != ret){
					Dlg.showMessage(this, "Create remote dataset failed. ", ret, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
				RepDatasetID = (struct_dataset_id) out.getObject();
				// 数据集ID保存
				this.remoteDsId2 = RepDatasetID.getID();
			}
		}
		return true;
	}
	
	// 在各服务器上创建或修改复制连接
	private boolean execCmdConnect() {
		// Without modify, each local server gets a new connection targeting the remote servers,
		// and each remote server gets one targeting the local servers. Each new id is polled by
		// the default connection name. With modify, connections are changed only if the panel
		// reports a change, looking each id up by that same name.
		ArrayList<Integer> srvIdList = new ArrayList<Integer>();
		if(!this.pnlGlobalData.isDataModify()){
			// Connection id -1 and the default names mark a new connection; the dataset id and
			// target list are filled per server by constructRemoteConnectionToSrv.
			this.connParam.setIsLocal(false);
			this.connParam.setConnectionID(-1);
			this.connParam.setConnectionName(RoseSys.getDefaultGlobalCnnName(this.global.getGuid()));
			this.connParam.setDatasetName(RoseSys.getDefaultGlobalDBName(this.global.getGuid()));
			// 构建本地主机连接远程主机的连接
			String cnnName = RoseSys.getDefaultGlobalCnnName(this.global.getGuid());
			srvIdList.add(this.remoteServer1.get_server_io_id());
			if(this.remoteServer2 != null){
				srvIdList.add(this.remoteServer2.get_server_io_id());
			}
			if(!constructRemoteConnectionToSrv(this.localServer1, this.localDsId1, srvIdList)){
				return false;
			}
			// 获取当前的连接ID
			this.localCnnId1 = getNewCnnId(this.localServer1, cnnName);
			
			if(this.localServer2 != null){
				if(!constructRemoteConnectionToSrv(this.localServer2, this.localDsId2, srvIdList)){
					return false;
				}
				// 获取当前的连接ID
				this.localCnnId2 = getNewCnnId(this.localServer2, cnnName);
			}
			// The target list is reused: it holds the remote ids for the local pair, then is
			// cleared and refilled with the local ids for the remote pair.
			srvIdList.clear();
			srvIdList.add(this.localServer1.get_server_io_id());
			if(this.localServer2 != null){
				srvIdList.add(this.localServer2.get_server_io_id());
			}
			// 构建远程主机连接本地主机的连接
			if(!constructRemoteConnectionToSrv(this.remoteServer1, this.remoteDsId1, srvIdList)){
				return false;
			}
			// 获取当前的连接ID
			this.remoteCnnId1 = getNewCnnId(this.remoteServer1, cnnName);
			if(this.remoteServer2 != null){
				if(!constructRemoteConnectionToSrv(this.remoteServer2, this.remoteDsId2, srvIdList)){
					
					return false;
				}
				// 获取当前的连接ID
				this.remoteCnnId2 = getNewCnnId(this.remoteServer2, cnnName);
			}
			
		}else{
			if(this.pnlGlobalData.isCnnInfoChanged()){
				// 根据4台主机情况，依次修改连接信息
				String cnnName = RoseSys.getDefaultGlobalCnnName(this.global.getGuid());
				// getCnnId gives -1 for a null server; connParam is reused, so its id is
				// overwritten before each send.
				this.connParam.setConnectionID(getCnnId(this.localServer1, cnnName));
				if(!execModifyCnn(this.localServer1, this.connParam)){
					return false;
				}
				if(this.localServer2 != null){
					this.connParam.setConnectionID(getCnnId(this.localServer2, cnnName));
					if(!execModifyCnn(this.localServer2, this.connParam)){
						return false;
					}
				}

				this.connParam.setConnectionID(getCnnId(this.remoteServer1, cnnName));
				if(!execModifyCnn(this.remoteServer1, this.connParam)){
					return false;
				}
				if(this.remoteServer2 != null){
					this.connParam.setConnectionID(getCnnId(this.remoteServer2, cnnName));
					if(!execModifyCnn(this.remoteServer2, this.connParam)){
						return false;
					}
				}
				
			}
		}
		
		return true;
	}
	
	/**
	 * Skipped when data binding is modified but the global connection parameters did not change.
	 * The local connection name is the job name only when the pair has a second server, otherwise
	 * empty. The local pair uses jobName and the remote pair otherJobName, and the create or
	 * modify command is chosen by isDataModify.
	 */
	private boolean execGlobalCnn() {
		if(this.pnlGlobalData.isDataModify() && !this.pnlGlobalData.isGlobalCnnParamChanged()){
			return true;
		}
		if(!this.pnlGlobalData.isDataModify()){
			if(this.localServer2 != null){
				this.globalCnn.setLocalCnnName(this.jobName);
			}else{
				this.globalCnn.setLocalCnnName("");
			}
			if(!constructGlobalCnn(this.localServer1)){
				return false;
			}
			if(this.localServer2 != null){
				if(!constructGlobalCnn(this.localServer2)){
					return false;
				}
			}
				
			if(this.remoteServer2 != null){
				this.globalCnn.setLocalCnnName(otherJobName);
			}else{
				this.globalCnn.setLocalCnnName("");
			}
			if(!constructGlobalCnn(this.remoteServer1)){
				return false;
			}
			if(this.remoteServer2 != null){
				if(!constructGlobalCnn(this.remoteServer2)){
					return false;
				}
			}
		}else{
			if(this.localServer2 != null){
				this.globalCnn.setLocalCnnName(this.jobName);
			}else{
				this.globalCnn.setLocalCnnName("");
			}
			if(!execModifyGlobalCnn(this.localServer1)){
				return false;
			}
			if(this.localServer2 != null){
				if(!execModifyGlobalCnn(this.localServer2)){
					return false;
				}
			}

			if(this.remoteServer2 != null){
				this.globalCnn.setLocalCnnName(this.otherJobName);
			}else{
				this.globalCnn.setLocalCnnName("");
			}
			if(!execModifyGlobalCnn(this.remoteServer1)){
				return false;
			}
			if(this.remoteServer2 != null){
				if(!execModifyGlobalCnn(this.remoteServer2)){
					return false;
				}
			}
		}
		
		return true;
	}
	
	private int getNewCnnId(IOServer ioSrv, String cnnName) {
		// 重新加载连接状态，并轮询获取新连接的ID
		int cnnId = -1;
		int nWaitTim = 40;
		
		ioSrv.get_model().load_connection_status();
		int nWaitTime = 0;
		do {
		    RoseTools.sleep(nWaitTim);
		    cnnId = ioSrv.get_model().get_connection_id(cnnName);
		} while (nWaitTime++ <= 100 && -1 == cnnId);
		
		return cnnId;
	}
	
	// 根据主机和连接名称获取连接id
	private int getCnnId(IOServer ioSrv, String cnnName) {
		// Reads the server's already loaded model without reloading it; a null server yields -1.
		int cnnId = -1;
		if(ioSrv != null){
			cnnId = ioSrv.get_model().get_connection_id(cnnName);
		}
		return cnnId;
	}
	
	// 修改连接
	private boolean execModifyCnn(IOServer ioSrv, StructNewConnection conn){
		// Failure is judged by isFailed here, and the error code is only used for the message.
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_CONNECT, conn, true, ioSrv, false);
		if (out.isFailed()) {
		   Dlg.showMessage(this, "Modify cnn failed. ", out.getError(), GuiLanguage.msgbox_title_error, 0);
		   return false;
		}
		return true;
	}
	
	// 根据本地服务器创建全局连接
	private boolean constructGlobalCnn(IOServer ioSrv) {
		// Sends the shared globalCnn as is, so the caller must set its local connection name
		// first.
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_CREATE, this.globalCnn, true, ioSrv, false);
		if (out.isFailed()) {
		   Dlg.showMessage(this, "Create global cnn failed. ", out.getError(), GuiLanguage.msgbox_title_error, 0);
		   return false;
		}
	    return true;
	}
	
	// 根据本地服务器更新全局连接
	private boolean execModifyGlobalCnn(IOServer ioSrv) {
		// Same as constructGlobalCnn but with the modify command, for bindings that already exist.
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_MODIFY, this.globalCnn, true, ioSrv, false);
		if (out.isFailed()) {
		   Dlg.showMessage(this, "Create global cnn failed. ", out.getError(), GuiLanguage.msgbox_title_error, 0);
		   return false;
		}
		return true;
	}
	
	// 公共连接方法（传入当前主机，数据集，目标主机）
	private boolean constructRemoteConnectionToSrv(IOServer sourceSrv,int datasetId, ArrayList<Integer> targetSrvList) {
		// Fills the shared connParam for one source server: group GUID, one host node per target
		// server id (host id from that server's system info, plus its name), dataset id and target
		// lock. Each call overwrites the values of the previous call.
		this.connParam.setConnGroupGUID(this.global.getGuid());
		struct_host_node_list hostNodeList = new struct_host_node_list();
		for (Integer srvId : targetSrvList) {
			IOServer ioSrv=RoseSys.getIoServerById(srvId);
			struct_host_node hostNode = new struct_host_node();
			hostNode.setTargetHostIdIn(ioSrv.get_model().getServerHostIdFromSysInfo());
			hostNode.setTargetName(ioSrv.getServerName());
			hostNodeList.addHostNode(hostNode);
		}
		this.connParam.setHostNodeList(hostNodeList);
		this.connParam.setDatasetID(datasetId);
		// UI界面设置的目标锁定
		this.connParam.setTargetLock(this.pnlGlobalData.getTagetLockStatus());
		// The orphaned-file move target is cleared on every new connection.
		this.connParam.setOrphanedFileMoveTo(null);

		PrServerCmdResult out = RoseSys.executeIOServerCommand(
				  PrServerCmd.CLIENT_CMD_NEW_CONNECT, this.connParam, sourceSrv);

		if (out.isFailed()) {
	       Dlg.showMessage(this,  "Create remote dataset failed. ", out.getError(), GuiLanguage.msgbox_title_error, 0);
	       return  false;
	    }
	    return  true;
	}
	
	/**
	 * Skipped entirely when the product constant is 0, or when data binding is modified and smart
	 * sync did not change. One struct is sent to each server with that server's connection id,
	 * narrowed to short, so -1 stays -1.
	 */
	private boolean execCmdSmartSync(){
		if(RoseProduct.SUPPORT_INTELLIGENT_TECH == 0){
			return true;
		}
		if(this.pnlGlobalData.isDataModify() && !this.pnlGlobalData.isSmartSyncChanged()){
			return true;
		}
		struct_intelligent_sync_tech smartSync = this.pnlGlobalData.getSmartSyncStruct();
		smartSync.setCnnId((short)this.localCnnId1);
		if(!execSetSmartSync(this.localServer1, smartSync)){
			return false;
		}
		if(this.localServer2 != null){
			smartSync.setCnnId((short)this.localCnnId2);
			if(!execSetSmartSync(this.localServer2, smartSync)){
				return false;
			}
		}
		smartSync.setCnnId((short)this.remoteCnnId1);
		if(!execSetSmartSync(this.remoteServer1, smartSync)){
			return false;
		}
		if(this.remoteServer2 != null){
			smartSync.setCnnId((short)this.remoteCnnId2);
			if(!execSetSmartSync(this.remoteServer2, smartSync)){
				return false;
			}
		}
		return true;
	}
	
	private boolean execSetSmartSync(IOServer ioSrv, struct_intelligent_sync_tech smartSyncStruct){
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, smartSyncStruct, true, ioSrv, false);
		if (out.isFailed()) {
		   Dlg.showMessage(this, "Set smart sync failed. ", out.getError(), GuiLanguage.msgbox_title_error, 0);
		   return false;
		}
		return true;
	}
	
	/**
	 * Runs only if the diff verify settings changed; unlike smart sync, a new struct is built from
	 * the panel for each server's connection id.
	 */
	private boolean execCmdDiffVerify(){
		if(!this.pnlGlobalData.isDiffVerifyChanged()){
			return true;
		}
		struct_dif_verify diffVerify = null;
		diffVerify = this.pnlGlobalData.getDiffVerifyStruct((short)this.localCnnId1);
		if(!execSetDiffVerify(this.localServer1, diffVerify)){
			return false;
		}
		if(this.localServer2 != null){
			diffVerify = this.pnlGlobalData.getDiffVerifyStruct((short)this.localCnnId2);
			if(!execSetDiffVerify(this.localServer2, diffVerify)){
				return false;
			}
		}
		diffVerify = this.pnlGlobalData.getDiffVerifyStruct((short)this.remoteCnnId1);
		if(!execSetDiffVerify(this.remoteServer1, diffVerify)){
			return false;
		}
		if(this.remoteServer2 != null){
			diffVerify = this.pnlGlobalData.getDiffVerifyStruct((short)this.remoteCnnId2);
			if(!execSetDiffVerify(this.remoteServer2, diffVerify)){
				return false;
			}
		}
		return true;
	}
	
	private boolean execSetDiffVerify(IOServer ioSrv, struct_dif_verify difVerifyStruct){
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, difVerifyStruct, true, ioSrv, false);
		if (out.isFailed()) {
		   Dlg.showMessage(this, "Set diff verify failed. ", out.getError(), GuiLanguage.msgbox_title_error, 0);
		   return false;
		}
		return true;
	}
	

	@Override
	public void run() {
		// OK stays disabled while commands run; every failure re-enables it so the user can retry,
		// and success closes the dialog.
		this.btnOk.setEnabled(false);
		// Preview sends only diff verify settings, with the connection ids loaded in initialize.
		if(this.isPreview){
			if(!execCmdDiffVerify()){
				this.btnOk.setEnabled(true);
				return;
			}
			this.dispose();
			return;
		}
		
		// buildData must run first, because every later step sends the structs it fills.
		this.buildData();
		// When data is not bound, only the global set runs. Otherwise the order matters: datasets
		// give ids for connections, connection ids feed smart sync and diff verify.
		if(this.pnlGlobalData.isBindData()){
			// 根据两对主机4台服务器的集群信息更新信息到结构中
			if(!execCmdDataset()){
					this.btnOk.setEnabled(true);
				return;
			}
		
			if(!execCmdConnect()){
				this.btnOk.setEnabled(true);
				return;
			}
		
			if(!execGlobalCnn()){
				this.btnOk.setEnabled(true);
				return;
			}
		
			if(!execCmdSmartSync()){
				this.btnOk.setEnabled(true);
				return;
			}
			if(!execCmdDiffVerify()){
				this.btnOk.setEnabled(true);
				return;
			}
		}
		// The global set runs last, after any dataset and connection work has succeeded.
		if(!execCmdGlobal()){
			this.btnOk.setEnabled(true);
			return;
		}
		
		this.dispose();
	}
	
	// 绑定数据按钮的事件
	class DataBindListener implements ActionListener {

		/**
		 * Empty handler; the instance passed to PanelGlobalData at field setup does nothing when
		 * fired.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
	// 选择默认组的事件
	class SelectDefGrpListener implements ActionListener {

		/**
		 * Empty handler; firing it has no effect.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
	
}
