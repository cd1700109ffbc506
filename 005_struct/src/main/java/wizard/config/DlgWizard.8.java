package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import java.awt.CardLayout;
import java.util.List;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;

import language.GuiLanguage;

import manager.ResMonConfigManager;
import msg.MsgClient;

import renderer.RenderWizardStepTree;
import server.IOServer;
import server.IOServerManager;
import server.PrServerCmdResult;
import struct.StructNewConnection;
import struct.StructNtService;
import struct.StructProcData;
import struct.StructProcRes;
import struct.StructResAgent;
import struct.StructResDataset;
import struct.StructResNTService;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_connection_id;
import struct.struct_dataset_rule;
import struct.struct_res_disk_data;
import sys.RoseConst;
import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.TreeStepNode;
import wizard.WizardStepPanel;

/*
 * 配置向导对话框
 */

public class DlgWizard extends JDialog implements Runnable, MsgClient,
		InterfWizardParent, InterfaceHelpOnline, InterfaceKeyEvent,
		IResMonConfigHelper 
{
	/**
	 * Index of the step panel now shown in pl_swap. It stays -1 until the first step is inserted,
	 * so every real step compares greater on the first selection.
	 */
	private int currentStepIndex = -1;
	StructNewConnection connParam = null;
	struct_app_service_create appServiceCreate = null;
	/**
	 * Dataset rules of the bound data. checkDiskAndRule compares the first character of each rule
	 * path against the shared disk mount points.
	 */
	Vector<struct_dataset_rule> bindDataRules = new Vector<struct_dataset_rule>();
	struct_append_application appendApp = new struct_append_application();
	/**
	 * One append application per NT service and per process. It is rebuilt from scratch by
	 * buildSeparatedAppendApps each time.
	 */
	Vector<struct_append_application> separateAppendApps = new Vector<struct_append_application>();
	private boolean isRemoteWizard = false;
	private boolean isRemoteCnnBindData = false;
	private StructNewConnection remoteConnParam;

	private boolean isNeedDeleteGroup = false;

	// panel
	PanelSelectJobType pl_select_job_type = new PanelSelectJobType(this, 6);
	PanelActiveIp pl_active_ip = new PanelActiveIp(this, 9);
	private PanelStrategy pnlStrategy = new PanelStrategy(this, 16);
	PanelArbitralDisk plArbitral = new PanelArbitralDisk(this, 10);
	panelShareDisk pl_res_disk = new panelShareDisk(this, 11, plArbitral);
	PanelSelectNtService pl_nt_service = new PanelSelectNtService(this, 12);
	PanelFileShared pl_file_shared = new PanelFileShared(this, 13);
	PanelProcResEx pl_proc_res = new PanelProcResEx(this, this, 14);
	PanelFillAppServiceAgent pl_fill_app_service_agent = new PanelFillAppServiceAgent(
			this, 15);
	PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this, 18);

	boolean createPrivateNet = false;
	boolean deletePrivateNet = false;
	boolean deleteHADataset = false;
	boolean deleteConnection = false;
	boolean deleteJob = false;
	boolean executeDeleteOperate = false;
	boolean bindData = false;
	boolean wizardFinshed = false;
	private String job_name = null;
	private int jobType = -1;
	private String active_server_hostID = "";
	private String standby_server_hostID = "";

	int activeServerID = 0;
	int standbyServerID = 0;
	private ResMonConfigManager resMonCfgMgr = null;

	/**
	 * Guards exitWizard, which run() reads between long steps. Once the dialog is being closed,
	 * the worker thread stops touching the UI.
	 */
	private Object exitWizardLock = new Object();
	private boolean exitWizard = false;
	JButton btn_previous = new JButton();
	JButton btn_next = new JButton();
	JButton btn_cancel = new JButton();
	JLabel lb_close = new JLabel();
	JPanel pl_swap = new JPanel();
	JTree tr_step = new JTree();
	private JList<PageStep> stepList = null;
	private DefaultListModel<PageStep> listModel = null;
	JButton btn_finish = new JButton();
	CardLayout swapManager = new CardLayout();

	/**
	 * Fills appServiceCreate from the wizard panels. The fields that follow osType only apply when
	 * the active server type is 0. An unknown server falls back to type 3, which skips them.
	 */
	private void buildAppServiceData() {
		appServiceCreate = new struct_app_service_create();

		String text;
		text = pl_select_job_type.getAppServiceName();
		int appType = pl_select_job_type.getAppServiceType();
		int groupId = pl_select_job_type.getGroupID();

		appServiceCreate.getJob().getBase().setName(text);
		appServiceCreate.getJob().getBase().setType(appType);
		appServiceCreate.getJob().getBase().setGroupId(groupId);
		if (RoseConst.isSupportJobUpgrade) {
			appServiceCreate.getJob().getUpgrade()
					.setSign(pl_select_job_type.getUpgradeSign());
		}
		text = RoseSys.getServerNameByIoSrvId(activeServerID);

		// Both branches set setUseDataset(true). Only the used connection name differs: the job
		// name when data is bound, null otherwise.
		if (bindData) {
			appServiceCreate.getJob().getDataset().setUsedConnName(job_name);
			appServiceCreate.getJob().getBase().setUseDataset(true);
		} else {
			appServiceCreate.getJob().getBase().setUseDataset(true);
			appServiceCreate.getJob().getDataset().setUsedConnName(null);
		}

		appServiceCreate.getJob().getDataset().setVerifyBringIn(true);
		appServiceCreate.getJob().getDataset().setVerifyTakeOver(false);
		appServiceCreate.getJob().getDataset().setShutdownTake(true);
		appServiceCreate.getJob().getDataset().setErrorSwitch(true);
		StructResDataset resDs = appServiceCreate.getJob().getDataset();
		// Single start is turned on only for jobs without bound data. The OEM branch below can
		// still force it on.
		if (RoseConst.isSupportSingleStart&&!bindData) {
			resDs.setSingleStart(true);
		}
		

		if (RoseConst.isOEMHytera||RoseConst.isOemGoldWind||RoseConst.isOemSunYard||RoseConst.isOemAnchor||RoseConst.isOemNuctech||RoseConst.isOemDRAnchor) {
			resDs.setShutdownTakeDataSame((byte) 1);
			resDs.setShutdownTakeCnn(true);
		}
		else if(RoseConst.isOemNone||RoseConst.isOemThunder ||RoseConst.isOemHIK_Kylin)
		{
			resDs.setShutdownTakeDataSame((byte) 1);
		}
		else{
		   resDs.setShutdownTakeDataSame((byte) 0);	
		}
		
		
		appServiceCreate.getJob().getDataset().setDataStrictSameTime(0
				);
		appServiceCreate.getJob().getDataset().setdwDataStrictSameValue(0
				);
		if(RoseConst.isOEMHytera)
		{
			appServiceCreate.getJob().getDataset().setSingleStart(true);
			appServiceCreate.getJob().getDataset().setSyncTime(true);
		}
		
		IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
		// A missing active server is treated as type 3, so the file share, alias, NT service and
		// process sections are left empty.
		int osType = null == ioSrv ? 3 : ioSrv.get_server_type();
		pl_active_ip.buildActiveIp(appServiceCreate.getJob().getIp());
		if (0 == osType) {
			text = pl_file_shared.getFileSharedString();
			if (null != text) {
				appServiceCreate.getJob().getFileShare().setFileShare(text);
			}

			// Builds one alias entry per active IP row from column 2. An empty cell becomes "*",
			// so two rows ("", "srvA") give "*;srvA;".
			text = "";
			for (int i = 0; i < pl_active_ip.getActiveIPTable().getRowCount(); i++) {
				if (pl_active_ip.getActiveIPTable().getValueAt(i, 2)
						.toString().equals("")) {
					text += "*;";
				} else {
					text += pl_active_ip.getActiveIPTable().getValueAt(i, 2)
							.toString() + ";";
				}
			}
			appServiceCreate.getJob().getAlias().setAliasName(text);
		}

		appServiceCreate.getJob().getIp().setThirdMaxLost(3);
		appServiceCreate.getJob().getIp().setThirdTimeout(1);
		Vector<struct_res_disk_data> diskList = pl_res_disk
				.getDiskStructList();
		// The disk list is cleared before the panel's disks are copied in. Without the clear,
		// repeated runs would add the same disks twice.
		appServiceCreate.getJob().getDiskRes().clearDisk();
		for (int i = 0; i < diskList.size(); i++) {
			struct_res_disk_data disk = diskList.get(i);
			appServiceCreate.getJob().getDiskRes().addDisk(disk);
		}
		if (RoseConst.isSupportArbitralDisk) {
			appServiceCreate.getJob().setArbitral(plArbitral.getStruct());
		}
		appServiceCreate.getJob().getAgent().setLicense("");
		if (jobType == 8) {
			appServiceCreate.getJob().setDnsRedirectoryString(pl_active_ip.getRedirectoryDnsIPVec());
			appServiceCreate.getJob().setServerDns(
					pl_active_ip.getServer1DnsIP(), pl_active_ip.getServer2DnsIP());
		}
		// There are three layouts. Integrated merges the service, process and agent into one
		// append app. Separated makes one append app per item. Otherwise they are set directly on
		// the job.
		if (RoseConst.isIntegrateSoftRes) {
			// 综合资源: 服务、进程与代理合并为一个追加应用对象
			StructResNTService nt = null;
			if (0 == osType) {
				nt = pl_nt_service.getData();
			}
			StructProcRes proc = pl_proc_res.getData();
			StructResAgent agent = pl_fill_app_service_agent.getResAgent();

			// 追加应用对象
			buildAppendAppStruct(nt, proc, agent);
		} else if (RoseConst.isSeparateSoftRes) {
			// Unlike the other branches, this reads the NT service data regardless of osType.
			StructResNTService ntStruct = pl_nt_service.getData();
			StructProcRes proc = pl_proc_res.getData();
			buildSeparatedAppendApps(ntStruct, proc);

		} else {
			if (0 == osType) {
				StructResNTService ntStruct = pl_nt_service.getData();
				appServiceCreate.getJob().setNtservice(ntStruct);
			}
			if (RoseConst.isSupportProcRes && 0 == osType) {
				appServiceCreate.getJob().setProcRes(pl_proc_res.getData());
			}
			appServiceCreate.getJob().setAgent(
					pl_fill_app_service_agent.getResAgent());
			if (RoseConst.isOEMHytera) {
				appServiceCreate.getJob().getAgent().setRestartCount(0);
			}
		}
	}

	private void buildAppendAppStruct(StructResNTService nt, StructProcRes proc, StructResAgent agent) {
		appendApp.setAppendName("Default Append App");
		appendApp.setResNtService(nt);
		appendApp.setProcRes(proc);
		// The agent's restart-reset flag is stored as the append app's just-monitor flag.
		appendApp.setJustMonitor(agent.isRestartReset());
		appendApp.getUserdef().setStartScript(agent.getStartScript());
		appendApp.getUserdef().setStartTimeout(agent.getStartTimeOut());
		appendApp.getUserdef().setStopScript(agent.getStopScript());
		appendApp.getUserdef().setStopTimeout(agent.getStopTimeOut());
		appendApp.getUserdef().setAgentScript(agent.getAgentScript());
		appendApp.getUserdef().setAgentTimeout(agent.getAgentTimeOut());
		appendApp.getUserdef().setCheckInterval(agent.getbAgentCheckInterval());
		appendApp.getUserdef().setStartScriptFlag(agent.getStartScriptFlag());
		appendApp.getUserdef().setStartScriptAccount(
				agent.getStartScriptAccount());
		appendApp.getUserdef().setStopScriptFlag(agent.getStopScriptFlag());
		appendApp.getUserdef()
				.setStopScriptAccount(agent.getStopScriptAccount());
		appendApp.getUserdef().setAgentScriptFlag(agent.getAgentScriptFlag());
		appendApp.getUserdef().setAgentScriptAccount(
				agent.getAgentScriptAccount());
	}

	/**
	 * Each NT service and each process gets its own wrapper holding a single item. The order comes
	 * from the service order or the process priority.
	 */
	private void buildSeparatedAppendApps(StructResNTService nt, StructProcRes proc) {
		separateAppendApps.clear();
		List<StructNtService> ntList = nt.getNtServices();
		for (StructNtService ntService : ntList) {
			StructResNTService ntRes = new StructResNTService();
			struct_append_application separatedApp = new struct_append_application();
			ntRes.addNtService(ntService);
			separatedApp.setResNtService(ntRes);
			separatedApp.getBase().setOrder(ntService.getOrder());

			String resMonCfgName = ntService.getResMonCfgName();
			// The name prefers the resource monitor configuration name, e.g. "APP#cfgA". It falls
			// back to the service name when that is null or empty.
			if (null != resMonCfgName && resMonCfgName.length() != 0) {
				separatedApp
						.setAppendName("APP#" + ntService.getResMonCfgName());
			} else {
				separatedApp.setAppendName("APP#" + ntService.getName());
			}

			separateAppendApps.add(separatedApp);
		}

		// 进程资源
		StructProcData[] procList = proc.getProcList();
		for (StructProcData procData : procList) {
			StructProcData[] procArray = new StructProcData[1];
			StructProcRes procRes = new StructProcRes();
			struct_append_application separatedApp = new struct_append_application();
			procArray[0] = procData;
			procRes.setProcList(procArray);
			separatedApp.setProcRes(procRes);
			separatedApp.getBase().setOrder(procData.getAppPriority());
			separatedApp.setAppendName("APP#" + procData.getDisplayName());
			separateAppendApps.add(separatedApp);
		}
	}

	/**
	 * Fetches default connection parameters from the active server with command 50 only when none
	 * are cached. The result is cached separately for the local and the remote case. Returns false
	 * after showing an error if the command fails.
	 */
	private boolean initDefaultConnParam(boolean isRemote) {
		StructNewConnection connParam = null;
		if (!isRemote) {
			connParam = this.connParam;
		} else {
			connParam = remoteConnParam;
		}
		if (connParam == null) {
			IOServer actSrv = IOServerManager.getInstance().findServerByIoId(
					activeServerID);
			PrServerCmdResult out = RoseSys.executeIOServerCommand(
					50,
					new struct_connection_id(-1), actSrv);
			if (out.isFailed()) {
				Dlg.showMessage(
						this,
						GuiLanguage.msgbox_get_default_parameter_faild
								.toString(), out.getError(),
						GuiLanguage.msgbox_title_error, 0);
				return false;
			}

			connParam = (StructNewConnection) out.getObject();
			connParam.setConnectionName(job_name);
			connParam.setConnectFlags(2);
			initHAConnDefaultValue(connParam);

			if (isRemote) {
				remoteConnParam = connParam;
			} else {
				this.connParam = connParam;
			}
		}
		return true;
	}

	private void buildConnectionData(boolean isRemote) {

		// The return value of initDefaultConnParam is ignored here. If it fails, connParam stays
		// null and the following setConnectionName call throws.
		if (!isRemote) {
			if (connParam == null)
				initDefaultConnParam(false);
			IOServer activeSrv = RoseSys.getIoServerById(activeServerID);
			IOServer standbySrv = RoseSys.getIoServerById(standbyServerID);
			// Both servers must resolve here. A null IOServer throws on get_host_id.
			standby_server_hostID = standbySrv.get_host_id();
			active_server_hostID = activeSrv.get_host_id();
			connParam.setConnectionName(job_name);
			connParam.setDatasetName(job_name);
		} else {
			if (remoteConnParam == null)
				initDefaultConnParam(true);
			IOServer activeSrv = RoseSys.getIoServerById(activeServerID);
			IOServer standbySrv = RoseSys.getIoServerById(standbyServerID);
			standby_server_hostID = standbySrv.get_host_id();
			active_server_hostID = activeSrv.get_host_id();
			remoteConnParam.setConnectionName(job_name);
			remoteConnParam.setDatasetName(job_name);
		}
	}

	/**
	 * Order matters: connection data needs the dataset built first, and setShutdownTakeTime reads
	 * the job that buildAppServiceData has just created.
	 */
	private void buildData() {
		resMonCfgMgr.updateKeyPrefix(job_name, "");

		if (createPrivateNet) {
			buildPirvateNetData();
		}

		if (bindData) {
			buildHADatasetData(false);
			buildConnectionData(false);
			buildIntelligentSyncData(false);

		}
		if (isRemoteWizard && isRemoteCnnBindData) {
			buildHADatasetData(true);
			buildConnectionData(true);
			buildIntelligentSyncData(true);
		}
		buildAppServiceData();
		setShutdownTakeTime();
	}
	private void setShutdownTakeTime(){
		// With strategy support, the strategy panel writes the shutdown take time into the job.
		// Otherwise it is forced to 0.
		if(this.isSupportSetStrategy()){
			struct_app_service_object job = appServiceCreate.getJob();
			pnlStrategy.buildData(job.getIp(), job.getDataset());
  		}else{
  			appServiceCreate.getJob().getDataset().setShutdownTakeTime(0);
  		}
	}
	/**
	 * Returns true if either server already has a job with this name. If either server or its job
	 * list is missing, it reports no repeat.
	 */
	private boolean CheckJobNameWethereRepeat(String name) {

		Vector<struct_app_service_object> vecAct = null;
		Vector<struct_app_service_object> vecStand = null;
		IOServer active = IOServerManager.getInstance().findServerByIoId(
				activeServerID);
		IOServer standby = IOServerManager.getInstance().findServerByIoId(
				standbyServerID);
		if (active != null)
			vecAct = active.get_model().get_ha_job_list();
		if (standby != null)
			vecStand = standby.get_model().get_ha_job_list();
		if (vecStand == null || vecAct == null) {
			return false;
		}

		int cnt = vecAct.size();
		for (int i = 0; i < cnt; i++) {
			struct_app_service_object job = (struct_app_service_object) vecAct
					.elementAt(i);
			if (job.isThis(name)) {
				return true;
			}
		}
		cnt = vecStand.size();
		for (int i = 0; i < cnt; i++) {
			struct_app_service_object job = (struct_app_service_object) vecStand
					.elementAt(i);
			if (job.isThis(name)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Type 1 servers skip the check. On the other types, a rule whose drive letter (upper-cased)
	 * appears anywhere in a disk mount point is rejected. For example, rule "d:\\data" against
	 * mount point "D:" fails.
	 */
	private boolean checkDiskAndRule()
	{
		IOServer actSrv = RoseSys.getIoServerById(activeServerID);
		if(null == actSrv)
		{
			return false;
		}
		else if(1 == actSrv.get_server_type())
		{
			return true;
		}
		
		Vector<struct_res_disk_data> diskList = appServiceCreate.getJob().getDiskRes().getDiskList();
		for(int i=0;i<bindDataRules.size();i++)
		{
			struct_dataset_rule rule =(struct_dataset_rule) bindDataRules.get(i);
			for(int j=0;j<diskList.size();j++)
			{
				struct_res_disk_data diskNew = (struct_res_disk_data)diskList.get(j);
				// The rule path must be non-empty, otherwise charAt(0) throws.
				char driveLetter = rule.getPath().charAt(0);
				driveLetter = Character.toUpperCase(driveLetter);
				String mountPoint = diskNew.getMountPoint();
				for(int m=0;m<mountPoint.length();m++)
				{
					char mountChar = mountPoint.charAt(m);
					if(driveLetter == mountChar)
					{
						Dlg.showMessage(this, GuiLanguage.msgbox_munt_point_and_rule_is_same, 0, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				}
			}
			
		}
		return true;
	}
	
	@Override
	public void run() {

		btn_next.setEnabled(false);
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		tr_step.setEnabled(false);

		pl_display_detail.AddString("", true);
		pl_display_detail.AddString(
				GuiLanguage.wizard_detail_info_start_configure.tag_s, true);
		if (CheckJobNameWethereRepeat(job_name)) {
			Dlg.showMessage(this,
					GuiLanguage.msg_box_job_name_repeat.tag_s, 0,
					GuiLanguage.msgbox_title_error.tag_s, 0);
			tr_step.setEnabled(true);
			btn_previous.setEnabled(true);
			btn_finish.setEnabled(true);

			return;
		}
		if(RoseConst.isSupportJobConnect && !checkDiskAndRule())
		{
			tr_step.setEnabled(true);
			btn_previous.setEnabled(true);
			btn_finish.setEnabled(true);
			return;
		}

		// 标志复位
		deleteConnection = false;
		deleteJob = false;
		deleteHADataset = false;
		deletePrivateNet = false;
		executeDeleteOperate = false;

		wizardFinshed = StartConstruct();
		pl_display_detail.AddString((GuiLanguage.wizard_detail_info_end_configure.tag_s),
				true);
		// If the dialog was closed during construction, it returns without rollback or messages.
		synchronized (exitWizardLock) {
			if (exitWizard) {
				return;
			}
		}
		if (!wizardFinshed) {
			// On failure, it rolls back the local and remote objects, and an empty group created
			// for this job as well.
			if (isNeedDeleteGroup) {
				deleteEmptyGroup();
			}
			delConstructObject();
			delRemoteConstructObject();
			Dlg.showMessage(
					this,
					GuiLanguage.msgbox_wizard_config_faild.tag_s,
					0,GuiLanguage.msgbox_title_message.tag_s, 1);
			btn_finish.setEnabled(true);
		}

		if (!wizardFinshed) {
			synchronized (exitWizardLock) {
				if (exitWizard) {
					return;
				}
			}

			tr_step.setEnabled(true);
			btn_previous.setEnabled(true);
			return;
		}

		pl_display_detail.setLabTip("");
		// On success the cancel button is relabelled with the close text, so it now closes the
		// dialog.
		btn_cancel.setText(lb_close.getText());
		btn_cancel.requestFocus();
	}


	public void dealKeyEvent(int code, Object source) {
	}

	// 界面
	RenderWizardStepTree renderer = new RenderWizardStepTree();
	TreeStepNode root = new TreeStepNode("root", -1);
	DefaultTreeModel model = new DefaultTreeModel(root);
	// 要跳过的页码数组
	// 非法节点个数
	private int[] InvalidStepArray = new int[19];
	/**
	 * Starts at 19, matching the array size.
	 */
	private int InvalidStepArrayIndex = 19;

	private void initNavigation() {
		if (RoseConst.isOemNuctech) {
			initNavigationList();
		} else {
			initNavigationTree();
		}
	}

	private void initNavigationList() {
		listModel = new DefaultListModel<PageStep>();
		stepList.setModel(listModel);
		stepList.setVisibleRowCount(1);
		stepList.setFixedCellHeight(25);
		stepList.setPrototypeCellValue(getMaxCellValue());

		// 设置单元显示内容和格式
		stepList.setCellRenderer(new StepListCellRender());
		stepList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		stepList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				stepList.repaint();
				// Only the final selection event is handled. Intermediate adjusting events would
				// trigger navigation repeatedly.
				if (e.getValueIsAdjusting())// 值是否在调整, 只处理其真正结束后的那一次
					return;
				int selIndex = stepList.getSelectedIndex();
				if (-1 == selIndex) {
					return;
				}
				dealSelectAction(listModel.getElementAt(selIndex).step);
			}
		});

		insertNodeToTree(currentStepIndex, true);
	}

	/**
	 * Finds the longest step text among the 19 steps and builds a prototype cell "index text", so
	 * that every list cell gets room for the widest label.
	 */
	private PageStep getMaxCellValue() {
		String maxLenStr = "";
		int maxLenStrIndex = 0;
		for (int i = 0; i < 19; i++) {
			String stepText = getStepText(i);

			if (maxLenStr.length() < stepText.length()) {
				maxLenStr = stepText;
				maxLenStrIndex = i;
			}
		}
		maxLenStr = maxLenStrIndex + " " + maxLenStr;
		return new PageStep(maxLenStrIndex, maxLenStr);
	}

	private void dealSelectAction(int stepIndex) {

		// Forward jumps are allowed only if every skipped page validates. Otherwise focus returns
		// to the current or first incomplete step.
		if (stepIndex == currentStepIndex) {
			return;
		}

		// 处理向后跳转
		if (stepIndex > currentStepIndex) {
			if (!DealBackwardSkip(currentStepIndex)) {
				// 返回到当前第一个没有填写完全的节点, 或者是当前的节点
				selectNode(currentStepIndex);
				return;
			}
		}
		// 处理向前跳转
		else {
			// Backward jumps always proceed. DealForwardSkip only records what is left behind.
			DealForwardSkip(currentStepIndex);
		}

		initStepPanel(true, stepIndex);

		currentStepIndex = stepIndex;

		adjustTree(currentStepIndex, getMinInvalidStep(),
				getLastArrivedStep(false));

		// show this panel
		WizardStepPanel stepPanel = (WizardStepPanel) pl_swap
				.getComponent(currentStepIndex);
		swapManager.show(pl_swap, stepPanel.getStepName());
		selectNode(currentStepIndex);

		// The XOR updates the button only when its enabled state actually has to change. Step 0
		// has no previous step and step 18 has no next step.
		if (btn_previous.isEnabled() ^ (currentStepIndex != 0)) {
			btn_previous.setEnabled(currentStepIndex != 0);
		}
		if (btn_next.isEnabled() ^ (currentStepIndex != 18)) {
			btn_next.setEnabled(currentStepIndex != 18);
		}

		// When the panel takes no focus itself, focus goes to Finish if enabled, else to Next. A
		// button that is already the default is skipped.
		if (!stepPanel.adjustfocus()) {
			if (btn_finish.isEnabled()) {
				if (!btn_finish.isDefaultButton()) {
					btn_finish.requestFocus();
				}
			} else {
				if (btn_next.isEnabled() && !btn_next.isDefaultButton()) {
					btn_next.requestFocus();
				}
			}
		}
	}

}
