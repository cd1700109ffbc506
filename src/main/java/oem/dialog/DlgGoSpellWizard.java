/*
 * Drives a modal dialog that pairs an active server (side A) with a standby server (side B) into a
 * job, then creates or updates that job on both servers. The constructor builds the panels, sets
 * the texts and fills the combos from the job parameters. Choosing a server refills that side's
 * NIC, heartbeat IP and replication IP combos, and shows the heartbeat panel only while the two
 * servers are not in one group. Pressing OK checks the servers, logon, license, fields and
 * replication subnet, then runs doSave. doSave makes sure an HA group spans both servers, adds a
 * heartbeat path if needed, and saves the job, the datasets and the connections in that order; for
 * a new job it also adds two default append applications. Any failure after the group step calls
 * rollback, which reads the shared state fields (group info, connection and dataset ids, create
 * flags) to undo what was made.
 */
package oem.dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgConnOrRmServer;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructHAGroupInfo;
import struct.StructIpAddr;
import struct.StructNetworkNic;
import struct.StructNewConnection;
import struct.StructPathBase;
import struct.StructPathObject;
import struct.StructResAgent;
import struct.StructResIp;
import struct.StructRsbGUID;
import struct.StructSysNic;
import struct.param.StructJobParam;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_set;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_host_node;
import struct.struct_host_node_list;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public final class DlgGoSpellWizard extends RDialog implements InterfaceKeyEvent{
	private static final long serialVersionUID = 1L;
	private static final String APP_MYCAS = "APP#mycas";
	private static final String APP_TOMCAT = "APP#tomcat";
	/**
	 * Default start, stop and monitor script names for each append application name. It is filled
	 * once in the static block with only the APP_MYCAS and APP_TOMCAT keys, and
	 * buildAppendApplicationStruct looks names up here, so any other name would get null back.
	 */
	private static final HashMap<String, AppendApplicationDefaultScript> SCRIPT_MAP = new HashMap<String, AppendApplicationDefaultScript>();
	/**
	 * Monospaced font shared by the active IP and mask editors; assigned in the static block.
	 */
	private static final Font ipEditorFont;
	//面板组件
	private JPanel pnlSrvs = new JPanel();
	private JLabel lbSrv_A = new JLabel();
	private JLabel lbSrv_B = new JLabel();
	/**
	 * Server combos hold RoseObject items whose tag_o is an IOServer. Selecting an item sets
	 * ioSrv_A or ioSrv_B through ItemChangeListener.
	 */
	private JComboBox<RoseObject> cmbSrv_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbSrv_B = new JComboBox<RoseObject>();
	private JButton btnSrv_A = new JButton();
	private JButton btnSrv_B = new JButton();
	
	private JPanel pnlHbt = new JPanel();
	private JLabel lbHbtIp_A = new JLabel();
	private JLabel lbHbtIp_B = new JLabel();
	private JLabel lbHbtPort_A = new JLabel();
	private JLabel lbHbtPort_B = new JLabel();
	/**
	 * Heartbeat IP combos hold RoseObject items that carry only an IP string in tag_s, taken from
	 * the server's HA NIC list.
	 */
	private JComboBox<RoseObject> cmbHbtIp_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbHbtIp_B = new JComboBox<RoseObject>();
	/**
	 * Heartbeat port fields; initHtbPanel limits them to digits, at most 5 characters, range 1025
	 * to 65535 with default 3000.
	 */
	private RTextField2 tfHbtPort_A = new RTextField2(14);
	private RTextField2 tfHbtPort_B = new RTextField2(14);
	
	private JPanel pnlJob = new JPanel();
	private JLabel lbJobName = new JLabel();
	private RTextField2 tfName = new RTextField2(14);
	
	private JPanel pnlActIp = new JPanel();
	private JLabel lbActIp = new JLabel();
	private JLabel lbActMask = new JLabel();
	private JLabel lbActNic_A = new JLabel();
	private JLabel lbActNic_B = new JLabel();
	/**
	 * An IP value of 0 means no active IP: the mask is then not validated and updateActIp leaves
	 * the job's IP list empty.
	 */
	private IPEditor ipEdtActIp = new IPEditor();
	private IPEditor ipEdtActMask = new IPEditor();
	/**
	 * NIC combos show "showName(first IP)" and keep the NIC's inner name in tag_o, which
	 * updateActIp reads back.
	 */
	private JComboBox<RoseObject> cmbNic_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbNic_B = new JComboBox<RoseObject>();
	
	private JPanel pnlRepIp = new JPanel();
	private JLabel lbRepIp_A = new JLabel();
	private JLabel lbRepIp_B = new JLabel();
	/**
	 * Replication IP combos keep a StructIpAddr in tag_o, which saveCnn and
	 * checkRepIpInSameNetsgment read.
	 */
	private JComboBox<RoseObject> cmbRepIp_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbRepIp_B = new JComboBox<RoseObject>();
	
	private JPanel pnlBtn = new JPanel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	//内部变量
	private IOServer ioSrv_A = null;
	private IOServer ioSrv_B = null;
	/**
	 * True when jobParam carries no job; it decides the create or modify command, name editing,
	 * and whether append applications are added.
	 */
	private boolean isJobCreate = true;//Job是否创建
	/**
	 * True when jobParam carries no dataset. saveDs then creates datasets, saveCnn starts from the
	 * server's default connection, and rollback may delete what was made.
	 */
	private boolean isDsAndCnnCreate = true;//DataSet和Connection是否需要创建
	/**
	 * Set by buildJob for a new job, or by updateActIp when the IP list differs from the original;
	 * saveJob sends nothing while it is false.
	 */
	private boolean isJobChanged = false;	//Job是否需要改变
	/**
	 * Set once doSave has asked for a new group; rollback then deletes that group and does nothing
	 * else.
	 */
	private boolean isGroupCreate = false;//Group是否是本次创建
	/**
	 * Group used by the current save, kept so deleteGrp can remove it during rollback.
	 */
	private StructHAGroupInfo haGroupInfo = null;//组信息
	/**
	 * Job sent by saveJob; buildAppendApplicationStruct later reads the job name from it.
	 */
	private struct_app_service_create jobStruct = new struct_app_service_create();//Job数值
	private struct_app_service_object job = null;//Job原始值
	/**
	 * Loaded by initRepIp for an existing job or by getConnDefValueFromServer for a new one, then
	 * overwritten by buildConn for each server in turn.
	 */
	private StructNewConnection cnnStruct = null;//connection
	private struct_client_dataset dataset = null;//dataset
	private StructJobParam jobParam = null;
	/**
	 * -1 means no id. initConnAndDsId copies the ids of an existing job; saveDs and saveCnn store
	 * the ids the servers return; the delete helpers reset them to -1.
	 */
	private int conn_id_a = -1;		//源端连接ID
	private int conn_id_b = -1;		//目标连接ID
	private int ds_id_a = -1;		//源端DataSetID
	private int ds_id_b = -1;		//目标DataSetID
	//界面响应参数
	private String dataInvalidOrRepeat = null;
	private String excFailed = null;
	
	
	/**
	 * Dialog heights with and without the heartbeat panel; initHbtModel and resizeDialog switch
	 * between them while the width stays fixed.
	 */
	private static final int DLG_HEIGHT_WITH_HBT = 300;
	private static final int DLG_HEIGHT = 250;
	private static final int DLG_WIDTH = 650;
	
	/**
	 * Left and right insets of every top-level row in initLayout.
	 */
	private static final int GAP_LEFT = 20;
	private static final int GAP_RIGHT = 20;
	
	static{
		// Each application gets its own holder object, because the map keeps the reference it was
		// given.
		AppendApplicationDefaultScript ads = new AppendApplicationDefaultScript();
		ads.start = "mycas_start.sh";
		ads.stop = "mycas_stop.sh";
		ads.monitor = "ha_ag_mycas.sh";
		SCRIPT_MAP.put(APP_MYCAS, ads);
		
		ads = new AppendApplicationDefaultScript();
		ads.start = "tomcat_start.sh";
		ads.stop = "tomcat_stop.sh";
		ads.monitor = "ha_ag_tomcat.sh";
		SCRIPT_MAP.put(APP_TOMCAT, ads);
		
		ipEditorFont = new Font("Monospaced", Font.PLAIN, 13);
	}
	
	
	/**
	 * jobParam must not be null, since it is read at once. initLayout must run before
	 * initMultiLanguage, because initBtnPanel replaces the OK and Cancel buttons and the texts
	 * must land on the new ones. initComponentDataModel comes last because it fills the combos
	 * that the layout has already placed.
	 */
	public DlgGoSpellWizard(StructJobParam jobParam){
		super(GuiMain.instance());
		
		this.jobParam = jobParam;
		this.dataset = jobParam.getDataset();
		// A missing dataset means the dataset and both connections still have to be created.
		this.isDsAndCnnCreate  = (null == dataset);
		this.job = jobParam.getJobStruct();
		
		setModal(true);
		setResizable(true);
		
		if(null == job){
			isJobCreate = true;								//新建
			setTitle(GuiLanguage.title_create_new_job.tag_s);
		}else{
			isJobCreate = false;							//修改，不能更改名字
			setTitle(GuiLanguage.title_modify_job.tag_s);
		}
		initLayout();
		initMultiLanguage();
		initComponentDataModel();
		setSize(650, 250);
		// OK stays disabled when the job may not be modified; Cancel and Escape still close the
		// dialog.
		btnOK.setEnabled(jobParam.isCanModify());
	}
	
	/**
	 * Saves in steps, each step waiting for the servers to be idle first. Returns true only after
	 * every step succeeds and the dialog is disposed. On any failure it shows the error code and
	 * returns false with the dialog still open; failures after the group step also call rollback.
	 */
	public boolean doSave(){
		// Each side is asked for its group with the other side's host id; null means that side
		// reports no group with the peer.
		StructHAGroupInfo grpInfoA = RoseSys.getGroupInfo(ioSrv_A, ioSrv_B.get_host_id());
		StructHAGroupInfo grpInfoB = RoseSys.getGroupInfo(ioSrv_B, ioSrv_A.get_host_id());
		boolean isInSameGrp = true;
		
		IOServer ioSrv = null;//服务器对象
		StructHAGroupInfo grpInfo = null;
		// Four cases: only B has a group, so delete it on B; only A has one, so delete it on A;
		// neither has one, so create one; both have one, so keep A's view of the group and create
		// nothing.
		if(null == grpInfoA && null != grpInfoB){
			ioSrv = ioSrv_B;
			grpInfo = grpInfoB;
		}else if(null != grpInfoA && null == grpInfoB){
			ioSrv = ioSrv_A;
			grpInfo = grpInfoA;
		}else if(null == grpInfoA && null == grpInfoB){
			isInSameGrp = false;
		}
		
		//只有一端存在组时，先删除该组
		if(null != ioSrv){
			isInSameGrp = false;
			// The one-sided group is removed before a fresh group is made on both sides. A failure
			// here returns without rollback because nothing has been created yet.
			int ret = RoseSys.deleteGrp(ioSrv, new StructDelHAGroup(grpInfo.getGuid(), true));
			if(0 != ret){
				showCmdExcFaildDlg(ret);
				return false;
			}
		}

		isGroupCreate = false;
		if(!isInSameGrp){
			RoseSys.waitGroupIdle(ioSrv_A, ioSrv_B);
			RoseObject obj = RoseSys.createGrp(ioSrv_A, ioSrv_B);
			// The flag is set before the result is checked; a failed create returns straight away
			// without rollback.
			isGroupCreate = true;
			int ret = obj.tag_i;
			if (0 != ret){
				showCmdExcFaildDlg(ret);
				return false;
			}
			// tag_i carries the error code and tag_o the new group, which replaces grpInfoA for
			// all later steps.
			grpInfoA = (StructHAGroupInfo)obj.tag_o;
		}
		haGroupInfo = grpInfoA;//新建的grp保存
		// The panel is visible only when the servers were not in one group at selection time. The
		// same path vector is registered on A and then B, and both must reach their path state,
		// otherwise the fixed code 1012 is shown and the save is rolled back.
		if(pnlHbt.isVisible()){
			RoseSys.waitGroupIdle(ioSrv_A, ioSrv_B);
			Vector<StructPathObject> paths = getPaths(grpInfoA.getGuid());
			int ret = RoseSys.createHeartbeat(ioSrv_A, paths, grpInfoA);
			if(0 != ret){
				showCmdExcFaildDlg(ret);
				rollback();
				return false;
			}
			ret = RoseSys.createHeartbeat(ioSrv_B, paths, grpInfoA);
			if(0 != ret){
				showCmdExcFaildDlg(ret);
				rollback();
				return false;
			}
			
			if((0 != RoseSys.waitSrvPathState(ioSrv_A, paths))
			|| (0 != RoseSys.waitSrvPathState(ioSrv_B, paths))){
				showCmdExcFaildDlg(1012);
				rollback();
				return false;
			}
		}
		
		// Saves the job first, then lines up ids, then datasets, then connections, stopping at the
		// first nonzero code.
		RoseSys.waitGroupIdle(ioSrv_A, ioSrv_B);
		int ret = saveJob(grpInfoA);
		if(0 == ret){
			//将新建的CONNECTION ID，DATASET ID和JOB参数中的ID保持一致
			initConnAndDsId(grpInfoA);
			if((ret = saveDs(grpInfoA)) == 0){
				ret = saveCnn(grpInfoA);
			}
		}
		if(0 != ret){
			showCmdExcFaildDlg(ret);
			rollback();
			return false;
		}
		
		// Only a new job gets the two default append applications, which are created and then
		// brought in on side A.
		if(isJobCreate){
			ret = createDefaultAppendApplication();
			if(0 == ret){
				ret = bringInAppendApplication();
			}
			if(0 != ret){
				showCmdExcFaildDlg(ret);
				rollback();
				return false;
			}
		}
		dispose();
		return true;
	}
	
	/**
	 * Creates APP_MYCAS and then APP_TOMCAT on A, waiting for A to be idle before each, and
	 * returns the first nonzero code or the last result.
	 */
	private int createDefaultAppendApplication(){
		RoseSys.waitIoSrvIdle(ioSrv_A);
		int ret = RoseSys.createAppendApplication(buildAppendApplicationStruct(APP_MYCAS), ioSrv_A);
		if(0 != ret){
			return ret;
		}
		RoseSys.waitIoSrvIdle(ioSrv_A);
		return RoseSys.createAppendApplication(buildAppendApplicationStruct(APP_TOMCAT), ioSrv_A);
	}
	
	/**
	 * name must be a SCRIPT_MAP key. Start, stop and check values use the RoseConst defaults, and
	 * the agent timeout is 20, the same value setDfValueForAgent uses. It reads the job name from
	 * jobStruct, so buildJob must have run first.
	 */
	private struct_append_application_set buildAppendApplicationStruct(String name){
		//append
		struct_append_application app = new struct_append_application();
		app.setAppendName(name);
		AppendApplicationDefaultScript ads = SCRIPT_MAP.get(name);
		
		//user define
		app.getUserdef().setStartScript(ads.start);
		app.getUserdef().setStartTimeout(RoseConst.APP_SERVICE_START_TIME_OUT_DEF);
		app.getUserdef().setStopScript(ads.stop);
		app.getUserdef().setStopTimeout(RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF);
		app.getUserdef().setAgentScript(ads.monitor);
		app.getUserdef().setAgentTimeout(20);
		app.getUserdef().setCheckInterval(RoseConst.APP_SERVICE_CHECK_INTERVAL_DEF);
		
		//final
		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(jobStruct.getJob().getName());
		appNew.setAppend(app);
		
		return appNew;
	}
	
	/**
	 * Brings in APP_MYCAS and then APP_TOMCAT for the job named in tfName, the same trimmed text
	 * buildJob gave the job, stopping at the first error.
	 */
	private int bringInAppendApplication(){
		RoseSys.waitIoSrvIdle(ioSrv_A);
		String jobName = tfName.getText().trim();
		int ret = RoseSys.bringInAppendApplication(jobName, APP_MYCAS, ioSrv_A);
		if(0 != ret){
			return ret;
		}
		RoseSys.waitIoSrvIdle(ioSrv_A);
		return RoseSys.bringInAppendApplication(jobName, APP_TOMCAT, ioSrv_A);
	}
	
	/**
	 * 处理键盘事件
	 * @param keyID
	 * @param keyCode
	 * @param keyChar
	 * @param source
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source){
		//不处理KeyRealeas
		if (keyID == KeyEvent.KEY_RELEASED){
			return;
		}
		
		if (keyCode == KeyEvent.VK_ESCAPE){
			doCancel();
		}
	}
	
	
	/**
	 * For a new job the ids stay -1 and the servers assign them. For a modified job the small and
	 * big ids are mapped to sides: when A is not the big server of the group, A takes the small
	 * connection and dataset ids and B the big ones, and the other way round otherwise.
	 */
	private void initConnAndDsId(StructHAGroupInfo grpInfo){
		if(isJobCreate){
			return;
		}
		if(!ioSrv_A.isBigServer(grpInfo.getGuid())){
			conn_id_a = jobParam.getSmCnnId();
			ds_id_a = jobParam.getSmDsId();
			conn_id_b = jobParam.getBigCnnId();
			ds_id_b = jobParam.getBigDsId();
		}else{
			conn_id_b = jobParam.getSmCnnId();
			ds_id_b = jobParam.getSmDsId();	
			conn_id_a = jobParam.getBigCnnId();
			ds_id_a = jobParam.getBigDsId();
		}
	}
	
	/**
	 * Each panel fills its own row because gridwidth 0 ends the row. Only the separator and the
	 * button panel carry weight, so extra height opens space above the buttons, and the buttons
	 * sit on the right.
	 */
	private void initLayout(){
		this.setLayout(new GridBagLayout());

		// Must come before the adds below, because initBtnPanel swaps in a new pnlBtn and adding
		// the old one would show an empty panel.
		initPanels();
		
		//项目名称
		this.add(pnlJob, new GridBagConstraints(GridBagConstraints.RELATIVE, 
			GridBagConstraints.RELATIVE, 0, 1, 0, 
			0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
			new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		//主备服务器
		this.add(pnlSrvs, new GridBagConstraints(GridBagConstraints.RELATIVE, 
			GridBagConstraints.RELATIVE, 0, 1, 0, 
			0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		//心跳信息
		this.add(pnlHbt, new GridBagConstraints(GridBagConstraints.RELATIVE, 
			GridBagConstraints.RELATIVE, 0, 1, 0, 
			0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		//活动IP和掩码
		this.add(pnlActIp, new GridBagConstraints(GridBagConstraints.RELATIVE, 
			GridBagConstraints.RELATIVE, 0, 1, 0, 
			0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		//复制 IP
		this.add(pnlRepIp, new GridBagConstraints(GridBagConstraints.RELATIVE, 
			GridBagConstraints.RELATIVE, 0, 1, 0, 
			0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		//分割线
		this.add(new JSeparator(JSeparator.HORIZONTAL), 
			new GridBagConstraints(GridBagConstraints.RELATIVE, 
					GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0,
					GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
					new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		//按钮
		this.add(pnlBtn, new GridBagConstraints(GridBagConstraints.RELATIVE, 
			GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(10, GAP_LEFT, 10, GAP_RIGHT), 0, 0));
	}
	
	private void initPanels(){
		initSrvsPanel();
		initJobPanel();
		initHtbPanel();
		initActIpPanel();
		initRepIpPanel();
		initBtnPanel();
	}
	
	/**
	 * Each row holds a label, a combo that takes the spare width, and a "..." button that opens
	 * the connect dialog through doCnnSrv. The combos are enabled only for a new job, so an
	 * existing job keeps its servers. The listener is attached before initSrvs fills the combos,
	 * and in Swing adding the first item to an empty combo selects it and fires this listener.
	 */
	private void initSrvsPanel(){
		//TITLE_SRV_LST_RELATED
		pnlSrvs.setBorder(BorderFactory.createTitledBorder(
				GuiLanguageTools.getResource("TITLE_SRV_LST_RELATED")));
		pnlSrvs.setLayout(new GridBagLayout());
		pnlSrvs.add(lbSrv_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 5, 5, 0), 0, 0));
		cmbSrv_A.setEditable(false);
		cmbSrv_A.setEnabled(isJobCreate);
		cmbSrv_A.addItemListener(new ItemChangeListener());
		pnlSrvs.add(cmbSrv_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 5, 0), 0, 0));
		btnSrv_A.setPreferredSize(new Dimension(25, 18));
		btnSrv_A.addActionListener(new BtnActionLister());
		btnSrv_A.setOpaque(false);
		pnlSrvs.add(btnSrv_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlSrvs.add(lbSrv_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 10, 5, 0), 0, 0));
		cmbSrv_B.setEditable(false);
		cmbSrv_B.setEnabled(isJobCreate);
		cmbSrv_B.addItemListener(new ItemChangeListener());
		pnlSrvs.add(cmbSrv_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,	
				new Insets(0, 5, 5, 0), 0, 0));
		btnSrv_B.setPreferredSize(new Dimension(25, 18));
		btnSrv_B.addActionListener(new BtnActionLister());
		pnlSrvs.add(btnSrv_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 5), 0, 0));
	}
	
	private void initJobPanel(){
		//TABTITLE_SERVER_OPTIONS_GENERAL
		pnlJob.setBorder(BorderFactory.createTitledBorder(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_GENERAL")));
		pnlJob.setLayout(new GridBagLayout());
		//Name（名称）
		pnlJob.add(lbJobName, new GridBagConstraints(GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, 1, 1, 0, 
				0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		// gridwidth and gridheight 0 with fill NONE keep the name field at its 14-column width,
		// anchored left.
		pnlJob.add(tfName, new GridBagConstraints(GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 0), 0, 0));
		
	}
	
	/**
	 * Two rows, active and then standby, each laid out as label, IP combo, port label and port
	 * field; the port field ends its row.
	 */
	private void initHtbPanel(){
		// STR_HTB_INFO
		pnlHbt.setBorder(BorderFactory.createTitledBorder(
				GuiLanguageTools.getResource("STR_HTB_INFO")));
		pnlHbt.setLayout(new GridBagLayout());
		
		int gap = 10;
		pnlHbt.add(lbHbtIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, gap/2, 5, 0), 0, 0));
		pnlHbt.add(cmbHbtIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, gap/2, 5, 0), 0, 0));
		
		pnlHbt.add(lbHbtPort_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, gap, 5, 0), 0, 0));
		tfHbtPort_A.setDigtalInput();
		tfHbtPort_A.setMaxInputLength(5);
		tfHbtPort_A.setInputRange(1025, 65535, 3000);
		pnlHbt.add(tfHbtPort_A, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.5, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, gap/2, 5, gap/2), 0, 0));
		
		//Standby Server
		pnlHbt.add(lbHbtIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, gap/2, 5, 0), 0, 0));
		pnlHbt.add(cmbHbtIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,	
				new Insets(0, gap/2, 5, 0), 0, 0));
		pnlHbt.add(lbHbtPort_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, gap, 5, 0), 0, 0));
		tfHbtPort_B.setDigtalInput();
		tfHbtPort_B.setMaxInputLength(5);
		tfHbtPort_B.setInputRange(1025, 65535, 3000);
		pnlHbt.add(tfHbtPort_B, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.5, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, gap/2, 5, gap/2), 0, 0));
	}
	
	/**
	 * The first row holds the IP and mask editors, the second row each server's NIC combo. The
	 * focus listener on the IP editor fills in a default mask.
	 */
	private void initActIpPanel(){
		pnlActIp.setBorder(BorderFactory.createTitledBorder(
			GuiLanguageTools.getResource("TB_ACTIVE_IP")));
		pnlActIp.setLayout(new GridBagLayout());
		int gap = 10;
		
		pnlActIp.add(lbActIp, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 0), 0, 0));
		ipEdtActIp.addFocusListener(new FocusListenerEx());
		ipEdtActIp.setFont(ipEditorFont);
		pnlActIp.add(ipEdtActIp, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 0), 0, 0));
		
		pnlActIp.add(lbActMask, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 3*gap/2, 5, 0), 0, 0));
		ipEdtActMask.setFont(ipEditorFont);
		pnlActIp.add(ipEdtActMask, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 2*gap/2), 0, 0));
		
		//NIC：网卡
		pnlActIp.add(lbActNic_A, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 0), 0, 0));
		pnlActIp.add(cmbNic_A, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 0), 0, 0));
		
		pnlActIp.add(lbActNic_B, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 3*gap/2, 5, 0), 0, 0));
		pnlActIp.add(cmbNic_B, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,	
			new Insets(0, gap/2, 5, 2*gap/2), 0, 0));
		
	}
	
	/**
	 * One row: the replication IP combo for each server, each preceded by its label.
	 */
	private void initRepIpPanel(){
		pnlRepIp.setBorder(BorderFactory.createTitledBorder(
			GuiLanguageTools.getResource("DATA_LINK_REP_IP")));
		pnlRepIp.setLayout(new GridBagLayout());
		int gap = 10;
		
		pnlRepIp.add(lbRepIp_A, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 0), 0, 0));
		pnlRepIp.add(cmbRepIp_A, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, gap/2, 5, 0), 0, 0));
		
		pnlRepIp.add(lbRepIp_B, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 3*gap/2, 5, 0), 0, 0));
		pnlRepIp.add(cmbRepIp_B, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,	
			new Insets(0, gap/2, 5, 2*gap/2), 0, 0));
		
	}

	
	/**
	 * Creates a new panel and new buttons, which replace the field instances, so their texts are
	 * set later in initMultiLanguage. ButtonAreaLayout(true, 5) gives both buttons the same width
	 * with a 5 pixel gap.
	 */
	private void initBtnPanel(){
		pnlBtn = new JPanel();
		pnlBtn.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true, 5));
		btnOK = new JButton();	//“确定”按钮
		btnOK.addActionListener(new BtnActionLister());
		btnCancel = new JButton();	//“取消”按钮
		btnCancel.addActionListener(new BtnActionLister());
		pnlBtn.add(btnOK);
		pnlBtn.add(btnCancel);
	}
	
	/**
	 * initSrvs must come first, because the other steps read ioSrv_A and ioSrv_B.
	 */
	private void initComponentDataModel(){
		initSrvs();
		initJob();
		initHbtModel();
		initRepIp();
	}
	
	/**
	 * Fills both combos with every known server and selects the ids from jobParam. An id of 0
	 * means none was given: A then falls back to the first server, and B to the second, or to no
	 * selection when only one server exists. For example, three servers with both ids 0 give A the
	 * first server and B the second. With an empty list the combos stay empty and the server
	 * fields stay null.
	 */
	private void initSrvs(){
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		if((null == ioSrvs) || (0 == ioSrvs.size())){
			return;
		}
		int ioSrvId_A = jobParam.getSmSrvId();
		int ioSrvId_B = jobParam.getBigSrvId();
		cmbSrv_A.removeAllItems();
		cmbSrv_B.removeAllItems();
		
		for(int index=0;index<ioSrvs.size();index++){
			IOServer ioSrv = ioSrvs.elementAt(index);
			cmbSrv_A.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			cmbSrv_B.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			
			if(ioSrvId_A == ioSrv.get_server_io_id()){
				cmbSrv_A.setSelectedIndex(index);
				this.ioSrv_A = ioSrv;
			}
			if(ioSrvId_B == ioSrv.get_server_io_id()){
				cmbSrv_B.setSelectedIndex(index);
				this.ioSrv_B = ioSrv;
			}
		}
		
		if(0 == ioSrvId_A){
			cmbSrv_A.setSelectedIndex(0);
			ioSrv_A = ioSrvs.get(0);
		}
		
		if(0 == ioSrvId_B){
			if(ioSrvs.size()>1){
				cmbSrv_B.setSelectedIndex(1);
				ioSrv_B = ioSrvs.get(1);
			}else{
				cmbSrv_B.setSelectedIndex(-1);
			}
		}
	}
	
	/**
	 * A new job gets the editable default name "Job#". A modified job shows its fixed name and
	 * entry 0 of its active IP and mask. The NIC combos are filled afterwards, using the servers
	 * chosen by initSrvs. Always returns true.
	 */
	private boolean initJob(){
			if(isJobCreate){
				tfName.setText("Job#");
			}else{						
				tfName.setText(job.getName());										
				this.tfName.setEditable(false);
				
				this.ipEdtActIp.setIPAddress(
					job.getIp().getActiveIpString(0));
				this.ipEdtActMask.setIPAddress(
					job.getIp().getGroupMaskString(0));
			}
			initActIpModel();
		
		return true;
	}
	
	/**
	 * The heartbeat panel is shown only when both servers are valid and not already in one group;
	 * the dialog height follows that choice.
	 */
	private void initHbtModel(){
		//base是否有关，需要根据主备服务器是否在同一个组中
		boolean showHbt = false;
		if (RoseSys.checkIoSrvValid(ioSrv_A)
			&& RoseSys.checkIoSrvValid(ioSrv_B)){
			showHbt = !RoseSys.isInSameGroup(ioSrv_A, ioSrv_B);
		}
		if(showHbt){
			initHbtCmb(ioSrv_A, cmbHbtIp_A);
			initHbtCmb(ioSrv_B, cmbHbtIp_B);
			setSize(DLG_WIDTH, DLG_HEIGHT_WITH_HBT);
		}else{
			setSize(DLG_WIDTH, DLG_HEIGHT);
		}
		pnlHbt.setVisible(showHbt);
	}
	
	/**
	 * A new job leaves the default NIC selection. An existing job preselects the NIC whose inner
	 * name matches list 0 of the job's IP for A and list 1 for B.
	 */
	private void initActIpModel(){
		if(isJobCreate){
			//全新的
			initNicCmb(ioSrv_A, cmbNic_A);
			initNicCmb(ioSrv_B, cmbNic_B);
		}else{
			initNicCmb(ioSrv_A, job.getIp().getNicNameList(0), cmbNic_A);
			initNicCmb(ioSrv_B, job.getIp().getNicNameList(1), cmbNic_B);
		}
	}
	
	/**
	 * A new job, or a job missing either connection id, gets fresh replication IP lists for both
	 * sides. Otherwise the existing small connection is read from A; on error the message is shown
	 * and cnnStruct stays null.
	 */
	private void initRepIp(){
		if(isJobCreate
			|| (-1 == jobParam.getSmCnnId())
			|| (-1 == jobParam.getBigCnnId())){
			initRepIpCmb(ioSrv_A, cmbRepIp_A);
			initRepIpCmb(ioSrv_B, cmbRepIp_B);
		}else{
			StructNewConnection cnn = new StructNewConnection();
			cnn.setConnectionID(jobParam.getSmCnnId());
			// This loads the existing connection from server A into cnnStruct, which saveCnn
			// later rebuilds for an unchanged dataset.
			PrServerCmdResult out = ioSrv_A.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, cnn, true);
			int ret = out.getError();
			if(0 != ret){
				showCmdExcFaildDlg(ret);
				return;
			}
			this.cnnStruct = (StructNewConnection)out.getObject();
		}
	}
	
	/**
	 * 检查服务器数据
	 * @return null正确，否则，返回错误提示
	 */
	private String checkServerData(){
		if(null == ioSrv_A){
			cmbSrv_A.requestFocus();
			return "Active server";
		}
		if(null == ioSrv_B){
			cmbSrv_B.requestFocus();
			return "Standby server";
		}
		if(ioSrv_A.get_server_io_id() 
			== ioSrv_B.get_server_io_id()){
			cmbSrv_B.requestFocus();
			return ioSrv_B.getServerName();
		}
		if(!RoseSys.checkIoSrvValid(ioSrv_A)){
			cmbSrv_A.requestFocus();
			return ioSrv_A.getServerName();
		}
		if(!RoseSys.checkIoSrvValid(ioSrv_B)){
			cmbSrv_B.requestFocus();
			return ioSrv_B.getServerName();
		}
		return null;
	}
	
	/**
	 * 检查通用配置页面数据
	 * @return null正确，否则，返回错误提示
	 */
	private String checkValid_GeneralPanel(){
		String jobName = tfName.getText().trim();
		//1.名称（必填项）
		if(RoseString.isNull(jobName)){
			tfName.requestFocus();
			return "Name";
		}
		
		//2.名称是否已经存在
		boolean isJobNameRepeat = RoseSys.isJobNameExsit(jobName, ioSrv_A) 
								|| RoseSys.isJobNameExsit(jobName, ioSrv_B);
		if(isJobCreate && isJobNameRepeat){
				tfName.requestFocus();
				return tfName.getText();
		}
		return null;
	}
	
	/**
	 * 检查心跳配置页面数据
	 * @return null正确，否则，返回错误提示
	 */
	private String checkValid_HbtPanel(){
		if(!pnlHbt.isVisible()){
			return null;
		}
		
		//1.active端
		RoseObject selectItem = (RoseObject)cmbHbtIp_A.getSelectedItem();
		if(null == selectItem){
			cmbHbtIp_A.requestFocus();
			return "HBT IP";
		}
		String actSrvIp = selectItem.tag_s;
		int actPort = Integer.parseInt(tfHbtPort_A.getText());
		if(RoseSys.checkIpPortWhereRepeat(actSrvIp, actPort, ioSrv_A)){
			cmbHbtIp_A.requestFocus();
			return actSrvIp+":"+actPort;
		}
		
		//2 standby端
		selectItem = (RoseObject)cmbHbtIp_B.getSelectedItem();
		if(null == selectItem){
			cmbHbtIp_B.requestFocus();
			return "HBT IP";
		}
		String stdSrvIp = selectItem.tag_s;
		int stdPort = Integer.parseInt(tfHbtPort_B.getText());
		if(RoseSys.checkIpPortWhereRepeat(stdSrvIp, stdPort, ioSrv_B)){
			cmbHbtIp_B.requestFocus();
			return stdSrvIp+":"+stdPort;
		}
		
		return null;
	}
	
	/**
	 * An empty active IP (value 0) needs no mask; otherwise the mask must be a valid subnet mask.
	 */
	private String checkValid_ActIpPanel(){
		if(ipEdtActIp.getIPInt() == 0){
			return null;
		} 
	
		String mask = ipEdtActMask.getText();
		
		//掩码，必须是正确的子网掩码
		if(!RoseTools.isValidSubNetMask(mask)){
			ipEdtActMask.requestFocus();
			return "Active mask";
		}
		return null;
	}
	
	/**
	 * Both replication IPs must be selected; checkRepIpInSameNetsgment and saveCnn rely on this.
	 */
	private String checkValid_RepIpPanel(){
		//复制IP，底层必须出错提示
		if(null == cmbRepIp_A.getSelectedItem()){
			cmbRepIp_A.requestFocus();
			return "Replicator IP";
		}
		
		if(null == cmbRepIp_B.getSelectedItem()){
			cmbRepIp_B.requestFocus();
			return "Replicator IP";
		}
		
		return null;
	}
	
	/**
	 * Builds one socket path holding two TCP endpoints, A's heartbeat IP and port first and then
	 * B's, on a base from getUsableHbtBase marked as socket and owned by the given group.
	 * checkValid_HbtPanel has already ensured both IP combos have a selection.
	 */
	private Vector<StructPathObject> getPaths(StructRsbGUID guid){
		Vector<StructPathObject> paths = new Vector<StructPathObject>();
		//获取主备IP和端口
		String smallSrvIp = ((RoseObject)cmbHbtIp_A.getSelectedItem()).tag_s;
		int smallSrvPort = Integer.parseInt(tfHbtPort_A.getText());
		
		String bigSrvIp = ((RoseObject)cmbHbtIp_B.getSelectedItem()).tag_s;
		int bigSrvPort = Integer.parseInt(tfHbtPort_B.getText());
		
		StructPathObject path = new StructPathObject();
		StructPathBase base = RoseSys.getUsableHbtBase(ioSrv_A,ioSrv_B);
		base.setSocket(true);
		base.setGroupOwner(guid);
		path.setBase(base);
		path.getBase().setSocket(true);
		path.getSocketPath().addTcpSock(smallSrvIp, smallSrvPort);
		path.getSocketPath().addTcpSock(bigSrvIp, bigSrvPort);
		paths.add(path);
		
		return paths;
	}
	
    /**
     * 构建Job
     */
	private void buildJob(StructHAGroupInfo grpInfo){
		final String jobName = tfName.getText().trim();
		if(isJobCreate){
			isJobChanged = true;
			//base信息
			this.jobStruct.getJob().getBase().setName(jobName);
			this.jobStruct.getJob().getBase().setGroupId(0);
			this.jobStruct.getJob().getBase().setGuid(grpInfo.getGuid());
			this.jobStruct.getJob().getBase().setType(5);
			this.jobStruct.getJob().getBase().setUseDataset(true);
			
			//Dataset
			this.jobStruct.getJob().getDataset().setShutdownTakeTime(0);
			this.jobStruct.getJob().getAlias().setAliasName("*;");
			setDfValueForAgent(jobStruct.getJob().getAgent());
		}else{
			jobStruct.setJob(job.clone(ioSrv_A.getSocket()));
		}
		
		//ip信息，名称必须在DATASET的前面设置
        updateActIp(grpInfo);
		//DataSet
		this.jobStruct.getJob().getDataset().setUsedConnName(jobName);
	}
	
	/**
	 * Clears the scripts and login fields and applies the default timeouts, an agent timeout of 20
	 * and a recover timeout of 600.
	 */
	private void setDfValueForAgent(StructResAgent agent){
		agent.setStartScript("");
		agent.setStopScript("");
		agent.setAgentScript("");
		
		agent.setStartTimeOut(RoseConst.APP_SERVICE_START_TIME_OUT_DEF);
		agent.setStopTimeOut(RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF);
		agent.setAgentTimeOut(20);
		agent.setbAgentCheckInterval(RoseConst.APP_SERVICE_CHECK_INTERVAL_DEF);
		
		//设置DataBase默认值
		agent.setUser("");
		agent.setSID("");
		agent.setInstall("");
		agent.setLicense("");
		
		//设置其他默认值
		agent.setRestartReset(true);
		agent.setRecoverTimeout(600);
	}
	
    /**
     * Rebuilds the IP list from scratch. A nonzero IP adds one entry whose small and big NIC names
     * are chosen by role: when A is not the big server, A's NIC is the small one. For a modified
     * job, any difference from the original IP list marks the job as changed.
     */
    private void updateActIp(StructHAGroupInfo grpInfo){
        StructResIp resIp = this.jobStruct.getJob().getIp();
        String ip = this.ipEdtActIp.getText().trim();
        String mask = this.ipEdtActMask.getText().trim();
        resIp.clearIpList();
        if(ipEdtActIp.getIPInt() != 0){
            String[] actIp = new String[]{ip};
            String[] actMask = new String[]{mask};
            String smNicName;
            String bigNicName;
            if(!ioSrv_A.isBigServer(grpInfo.getGuid())){
            	smNicName = ((RoseObject)cmbNic_A.getSelectedItem()).tag_o.toString();
            	bigNicName = ((RoseObject)cmbNic_B.getSelectedItem()).tag_o.toString();
            }else{
            	smNicName = ((RoseObject)cmbNic_B.getSelectedItem()).tag_o.toString();
            	bigNicName = ((RoseObject)cmbNic_A.getSelectedItem()).tag_o.toString();
            }
            resIp.addActiveIp(actIp, actMask, smNicName, bigNicName , "", 0, this.ioSrv_A.get_server_type());
        }
        if(!isJobCreate){
        	if(!resIp.equals(this.job.getIp())){
        		isJobChanged = true;
        	}
        }
    }

    
    /**
     * 构建DATASET
     */
	private void createDataset(){
		dataset = new struct_client_dataset();
		dataset.setDsFlag(6);
		dataset.setDsType((short) 5);
		dataset.setDatasetName(tfName.getText().trim());
		Vector<struct_dataset_rule> rules = new Vector<struct_dataset_rule>();
		struct_dataset_rule rule = new struct_dataset_rule();
	
		rule.setPath("/var/lib/mysql/");
		rule.setRecsub(true);
		rule.setInclude(true);
		rules.add(rule);
		rule = new struct_dataset_rule();
		
		rule.setPath("/etc/Gos_CAS/services/");
		rule.setRecsub(true);
		rule.setInclude(true);
		rules.add(rule);
		dataset.setDRVector(rules);
	}

    private boolean checkConnChanged(){
    	StructIpAddr newSrcIp = (StructIpAddr) ((RoseObject) cmbRepIp_A.getSelectedItem()).tag_o;
    	StructIpAddr newTargetIp = (StructIpAddr) ((RoseObject) cmbRepIp_B.getSelectedItem()).tag_o;
    	return false;
    }
    
    /**
     * Reuses the shared cnnStruct: it sets the connection and dataset ids, replaces the host node
     * list with a single node naming the peer server, and reapplies the defaults.
     */
    private void buildConn(IOServer targetIoSrv,
    		Vector<StructIpAddr> sourceSrvIps,
    		Vector<StructIpAddr> targetSrvIps,
    		int cnnId, 
    		int dsId){
		cnnStruct.setConnectionID(cnnId);
		cnnStruct.setDatasetID(dsId);
		
		//新增有关主机节点的信息
		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		hostNode.setTargetHostIdIn(targetIoSrv.get_host_id());//重要的一点
		hostNode.setTargetName(targetIoSrv.getServerName());
		hostNodeList.addHostNode(hostNode);
		cnnStruct.setHostNodeList(hostNodeList);//重要的一点
		setDfValueForConnection();
	}
	
    /**
     * First sets the common flags and remirror settings, then overrides them by A's server type:
     * types 0 and 2 get another remirror method call, and any other type gets the startup,
     * reconnect and newer-file settings.
     */
    private void setDfValueForConnection(){
		cnnStruct.setConnectFlags(2);
		cnnStruct.setMirrorStartAtOnce(false);
		cnnStruct.setReplicationStartAtOnce(false);
		cnnStruct.setFilesSecurity(1);    	
		cnnStruct.setRemirrorBitMap(1, true);
		cnnStruct.setRemirrorMethods(1, 0, true, 0);//mirror +db rose,=0mirror only
		cnnStruct.setMapType(0);
		cnnStruct.setMapPath(null);
		
		//按服务器平台类型设置
		int osType = this.ioSrv_A.get_server_type();
		if(0 == osType || 2 == osType){
			cnnStruct.setRemirrorBitMap(1, true);//RS_REMIRROR_MODE_BITMAP2赋值1
			cnnStruct.setRemirrorMethods(1, 0, false, 0);
		}else{
			cnnStruct.setRemirrorOnSourceStartup(true);
			cnnStruct.setRemirrorModeOnReconnect(0);
			cnnStruct.setRemirrorByIfNewer(false); 
			cnnStruct.setRemirrorAlwaysWithBCS();
		}
    }
    
   /**
    * Asking with an empty connection id fetches the server's default connection, which is the
    * base for a new connection.
    */
   private int getConnDefValueFromServer(){
	   PrServerCmdResult result = ioSrv_A.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, new struct_connection_id(), true);
		// cnnStruct changes only on success; the caller gets the error code either way.
		int ret = result.getError();
		if(0 == ret){
			cnnStruct = (StructNewConnection)result.getObject();
		}
		return ret;
	}
   
    /**
     * buildJob always runs, even when nothing changed, because the append application step reads
     * the job name from jobStruct. The create or modify command goes to side A only, and its error
     * code is returned.
     */
    private int saveJob(StructHAGroupInfo grpInfo){
    	buildJob(grpInfo);
    	if(!isJobChanged){
    		return 0;
    	}
    	int cmd;
    	if (this.isJobCreate){
			cmd = PrServerCmd.HA_CLIENT_CMD_NEW_JOB;//create
		}else{
			cmd = PrServerCmd.HA_CLIENT_CMD_MOD_JOB;//modify;
		}
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(cmd, jobStruct, true, ioSrv_A, false);
		return out.getError();
    }
    
    /**
     * Runs only when datasets are being created. The same dataset struct is sent to A and then B,
     * each time with that side's current id (-1 for a new job). The id each server returns
     * replaces the stored one, and the first error stops the rest.
     */
    private int saveDs(StructHAGroupInfo grpInfo){
    	if(!isDsAndCnnCreate){
			return 0;
		}
		
		int cmd = PrServerCmd.CLIENT_CMD_NEW_DATASET;
		createDataset();
		dataset.setDatasetID(ds_id_a);
		PrServerCmdResult out = ioSrv_A.executeCommand(cmd, dataset);
		int ret = out.getError();
		if(0 != ret){
			return ret;
		}
		struct_dataset_id dsId = (struct_dataset_id)out.getObject();
		ds_id_a = dsId.getID();
		
		dataset.setDatasetID(ds_id_b);
		out = ioSrv_B.executeCommand(cmd, dataset);
		ret = out.getError();
		if(0 != ret){
			return ret;
		}
		dsId = (struct_dataset_id)out.getObject();
		ds_id_b = dsId.getID();
		return ret;
    }
    
    /**
     * For an existing dataset it either returns 0 or deletes both old connections; for a new one
     * it starts from the server default connection, named after the job and bound to the group. It
     * then creates the connection on A with B as target, and on B with A as target.
     */
    private int saveCnn(StructHAGroupInfo grpInfo){
    	String jobName = tfName.getText().trim();
    	if(!isDsAndCnnCreate){
			//history
			if(!checkConnChanged()){
				return 0;
			}		
			
			int ret = RoseSys.deleteConnection(conn_id_a, ioSrv_A);
			if(0 != ret){
				return ret;
			}
			
			ret = RoseSys.deleteConnection(conn_id_b, ioSrv_B);
			if(0 != ret){
				return ret;
			}
    	}else{
    	    int ret = getConnDefValueFromServer();
    		if(0 != ret){
    			return ret;
    		}
    		cnnStruct.setConnectionName(jobName);
    		cnnStruct.setDatasetName(jobName);
    		cnnStruct.setConnGroupGUID(grpInfo.getGuid());
    		cnnStruct.setOrphanedFileMoveTo(null);
    	}
    	
    	//save
        int cmd = PrServerCmd.CLIENT_CMD_NEW_CONNECT;
		
		Vector<StructIpAddr> srvAIps = new Vector<StructIpAddr>();
		Vector<StructIpAddr> srvBIps = new Vector<StructIpAddr>();
		
		srvAIps.add((StructIpAddr)((RoseObject)cmbRepIp_A.getSelectedItem()).tag_o);
		srvBIps.add((StructIpAddr)((RoseObject)cmbRepIp_B.getSelectedItem()).tag_o);
		
		buildConn(ioSrv_B, srvAIps, srvBIps, conn_id_a, ds_id_a);
		PrServerCmdResult out = ioSrv_A.executeCommand(cmd, cnnStruct);
		if(out.isFailed()){
			return out.getError();
		}
		// The new id is not taken from the command result: the model is reloaded, given 500 ms,
		// and then asked for the id under the job name.
		ioSrv_A.get_model().load_connection_status();
		RoseTools.sleep(500L);
		conn_id_a = ioSrv_A.get_model().get_connection_id(jobName);
		
		buildConn(ioSrv_A, srvBIps, srvAIps, conn_id_b, ds_id_b);
		out = ioSrv_B.executeCommand(cmd, cnnStruct);
		if(out.isFailed()){
			return out.getError();
		}
		ioSrv_B.get_model().load_connection_status();
		RoseTools.sleep(500L);
		conn_id_b = ioSrv_B.get_model().get_connection_id(jobName);
		return 0;
    }
    
    /**
     * Deletes only A's connection. It does nothing for -1 and resets the id after a successful
     * delete, so a later call does not retry it.
     */
    private boolean deleteSrvACnn(){
    	if(-1 != conn_id_a){
    		int ret = RoseSys.deleteConnection(conn_id_a, ioSrv_A);
    		if(0 != ret){
    			return false;
    		}
    		conn_id_a = -1;
    	}
    	return true;
    }
    
    /**
     * Tries both datasets even if the first delete fails, resets each id that was deleted, and
     * returns true only when neither failed.
     */
    private boolean deleteDs(){
    	int faildCount = 0;
    	if(-1 != ds_id_a){
    		PrServerCmdResult out = ioSrv_A.executeCommand(
					PrServerCmd.CLIENT_CMD_DEL_DATASET, 
					new struct_dataset_id(ds_id_a));
    		if(out.isFailed()){
    			faildCount++;
    		} else {
    			ds_id_a = -1;
    		}
    	}
		
		if(-1 != ds_id_b){
			PrServerCmdResult out = ioSrv_B.executeCommand(
					PrServerCmd.CLIENT_CMD_DEL_DATASET, 
					new struct_dataset_id(ds_id_b));	
			if(out.isFailed()){
				faildCount++;
			} else {
				ds_id_b = -1;
			}
		}
		return (faildCount==0);
    }
    
    /**
     * Deletes the job by the name in tfName through A; the result is not checked.
     */
    private void deleteJob(){
    	StructAnsiString OneString = new StructAnsiString();
		OneString.setString(tfName.getText());
		ioSrv_A.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB, OneString, true);
    }
    
    /**
     * Deletes the saved group on A and then B, showing the error and stopping at the first
     * failure.
     */
    private void deleteGrp(){
    	StructDelHAGroup delGroup = new StructDelHAGroup(haGroupInfo.getGuid(), true);
		int ret = RoseSys.deleteGrp(ioSrv_A, delGroup);
		if(0 != ret){
			showCmdExcFaildDlg(ret);
			return;
		}
		ret = RoseSys.deleteGrp(ioSrv_B, delGroup);
		if(0 != ret){
			showCmdExcFaildDlg(ret);
			return;
		}    	
    }
    
    /**
     * 出现异常，进行回滚操作，
     * 将创建的失败组件进行删除。
     */
    private void rollback(){
		//删除Group
    	if(isGroupCreate){
    		deleteGrp();
    		return;
    	}
    	if(!isDsAndCnnCreate){
    		return;
    	}
    	//step1.删除connection
    	if(!deleteSrvACnn()){
    		return;
    	}
    	//step2.删除dataset
    	if(!deleteDs()){
    		return;
    	}
		//step3.删除Job;
    	if(isJobCreate){
    		deleteJob();
    	}
    }
    
	/**
	 * Closes the dialog without saving or rolling back anything.
	 */
	private void doCancel(){
		dispose(); //先关闭
	}
	
	/**
	 * After the connect dialog, unless it was canceled, the returned server's id (or 0 when none
	 * came back) becomes the new selection for the chosen side.
	 */
	private void doCnnSrv(boolean isLeft){
		DlgConnOrRmServer dlg = new DlgConnOrRmServer(this, false);
        RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if(!dlg.isCanceled()){
			int ioSrvId = dlg.getInputSrv()==null ? 0 : dlg.getInputSrv().get_server_io_id();
			updateSrvRelations(ioSrvId, isLeft);
		}
	}

	  /**
	   * Rebuilds both server combos from the current list. The untouched side keeps its old id and
	   * the chosen side takes ioSrvId. An id of 0 clears that side; selecting index -1 fires only
	   * a deselect event, which the listener ignores, so doSelectSrv is called directly to null
	   * the server and empty its dependent combos.
	   */
	  private void updateSrvRelations(int ioSrvId, boolean isLeft) {
			Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
			if ( (null == ioSrvs) || (0 == ioSrvs.size()) ){
				return;
			}
			
			RoseObject srvAObj = (RoseObject)cmbSrv_A.getSelectedItem();
			RoseObject srvBObj = (RoseObject)cmbSrv_B.getSelectedItem();
			
			cmbSrv_A.removeAllItems();
			cmbSrv_B.removeAllItems();
			
			int ioSrvId_A = srvAObj==null ? 0 : ((IOServer)srvAObj.tag_o).get_server_io_id();
			int ioSrvId_B = srvBObj==null ? 0 : ((IOServer)srvBObj.tag_o).get_server_io_id();
			if(isLeft){
				ioSrvId_A = ioSrvId;
			}else{
				ioSrvId_B = ioSrvId;
			}
			
			for (int index =0; index<ioSrvs.size(); index++){
				IOServer ioSrv = ioSrvs.get(index);
				cmbSrv_A.addItem(new RoseObject(ioSrv.getServerName(),ioSrv));
				cmbSrv_B.addItem(new RoseObject(ioSrv.getServerName(),ioSrv));
		
				if (ioSrvId_A == ioSrv.get_server_io_id()){
					cmbSrv_A.setSelectedIndex(index);
					ioSrv_A = ioSrv;
				}
				
				if (ioSrvId_B == ioSrv.get_server_io_id()){
					cmbSrv_B.setSelectedIndex(index);
					ioSrv_B = ioSrv;
				}
			}
			
			if(0 == ioSrvId_A){
				cmbSrv_A.setSelectedIndex(-1);
				doSelectSrv_A();//更改下之前的默认值
			}
			if(0 == ioSrvId_B){
				cmbSrv_B.setSelectedIndex(-1);
				doSelectSrv_B();
			}
		}

	
	/**
	 * 选择源服务器动作
	 */
	private void doSelectSrv_A(){
		//设置服务器内部变量值
		RoseObject selectedObj = (RoseObject)cmbSrv_A.getSelectedItem();
		if(null == selectedObj){
			ioSrv_A = null;
		}else{
			ioSrv_A = (IOServer)selectedObj.tag_o;
		}
		
		//net card
		initNicCmb(ioSrv_A, cmbNic_A);
		
				//base是否有关，需要根据主备服务器是否在同一个组中
		boolean showHbt = !RoseSys.isInSameGroup(ioSrv_B, ioSrv_A);
		initHbtCmb(ioSrv_A, cmbHbtIp_A);
		if(showHbt ^ pnlHbt.isVisible()){
			resizeDialog(showHbt);
		}
		
		//复制IP
		initRepIpCmb(ioSrv_A, cmbRepIp_A);
	}
	
	/**
	 * Same steps as doSelectSrv_A for side B.
	 */
	private void doSelectSrv_B(){
		//设置服务器内部变量值
		RoseObject selectedObj = (RoseObject)cmbSrv_B.getSelectedItem();
		if(null == selectedObj){
			ioSrv_B = null;
		}else{
			ioSrv_B = (IOServer)selectedObj.tag_o;
		}
		
		//net card
		initNicCmb(ioSrv_B, cmbNic_B);

		//base是否有关，需要根据主备服务器是否在同一个组中
		boolean showHbt = !RoseSys.isInSameGroup(ioSrv_B, ioSrv_A);
		initHbtCmb(ioSrv_B, cmbHbtIp_B);
		if(showHbt ^ pnlHbt.isVisible()){
			resizeDialog(showHbt);
		}
		
		//复制IP
		initRepIpCmb(ioSrv_B, cmbRepIp_B);
	}
	
	/**
	 * Always clears the combo first; it stays empty for a null or invalid server or one with no HA
	 * NICs. Otherwise it adds one item for every IP of every HA NIC.
	 */
	private void initHbtCmb(IOServer ioSrv, JComboBox<RoseObject> cmbHbt){
		cmbHbt.removeAllItems();
		if(null == ioSrv){
			return;
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv)){
			return;
		}
		Vector<StructSysNic> haNics = ioSrv.get_model().getHANicList();
		if( (null == haNics) || (0 == haNics.size())){
			return;
		}
		
		for(StructSysNic nic : haNics){
			for(String ip : nic.getIpStringList()){
				cmbHbt.addItem(new RoseObject(ip));
			}
		}
	}
	
	private void initNicCmb(IOServer ioSrv, JComboBox<RoseObject> cmbNic){
		initNicCmb(ioSrv, "", cmbNic);
	}
	
	/**
	 * Adds one item per HA NIC and selects the NIC whose inner name equals nicName. With no match,
	 * Swing's default selection of the first added item remains.
	 */
	private void initNicCmb(IOServer ioSrv, String nicName, JComboBox<RoseObject> cmbNic){
		cmbNic.removeAllItems();
		if(null == ioSrv){
			return;
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv)){
			return;
		}
		Vector<StructSysNic> haNics = ioSrv.get_model().getHANicList();
		if( (null == haNics) || (0 == haNics.size())){
			return;
		}
		
		for(int index=0;index<haNics.size();index++){
			StructSysNic nic = haNics.elementAt(index);
			cmbNic.addItem(new RoseObject(nic.getShowName()+
					"("+nic.getIpString(0)+")", nic.getInnerName()));
			
			if(nic.getInnerName().equals(nicName)){
				cmbNic.setSelectedIndex(index);
			}
		}
	}
	
	private void initRepIpCmb(IOServer ioSrv, JComboBox<RoseObject> cmbRepIp){
		initRepIpCmb("",  ioSrv, cmbRepIp);
	}
	
	/**
	 * Lists the first getIpCount addresses of every network NIC. itemIndex counts across all NICs
	 * so that it matches the combo position; for example, with two IPs on the first NIC, the
	 * second NIC's first IP is index 2. The one whose text equals ipStr is selected.
	 */
	private void initRepIpCmb(String ipStr, IOServer ioSrv, JComboBox<RoseObject> cmbRepIp){
		cmbRepIp.removeAllItems();
		if(null == ioSrv){
			return;
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv)){
			return;
		}
		StructNetworkNic[] repNics = ioSrv.get_model()
						.get_sys_info().getNetworkIpList();
		if( (null == repNics) || (0 == repNics.length)){
			return;
		}
		
		int itemIndex = 0;
		for(StructNetworkNic nic : repNics){
			StructIpAddr[] ips = nic.getIpList();
			int ipCount = nic.getIpCount();
			for(int index=0;index<ipCount;index++){
				StructIpAddr ip = ips[index];
				cmbRepIp.addItem(new RoseObject(ip.getIpString(), ip));
				
				if (ipStr.equals(ip.getIpString())){
					cmbRepIp.setSelectedIndex(itemIndex);
				}
				itemIndex ++;
			}
		}
	}
	
	/**
	 * Reacts only to selection events, so the deselect half of each change and selections cleared
	 * to -1 are ignored.
	 */
	private class ItemChangeListener implements ItemListener{

		@Override
		public void itemStateChanged(ItemEvent e){
			//ItemEvent.SELECTED为1
			int selected = 1;
			if(selected == e.getStateChange()){
				if(e.getSource() == cmbSrv_A){
					doSelectSrv_A();
				}else if(e.getSource() == cmbSrv_B){
					doSelectSrv_B();
				}
			}
			
		}
		
	}
	
	/**
	 * On OK: server checks first. When those pass, logon and license are checked, and either of
	 * them can stop the flow silently after its own dialog. Then the fields are validated and any
	 * error is shown as the localized prefix with the field in brackets. Last, the user must
	 * confirm a replication IP pair in different subnets. Only then does doSave run.
	 */
	private class BtnActionLister implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnCancel){
				doCancel();
			}else if(e.getSource() == btnOK){
				String errMsg = checkServerData();
				if (null == errMsg){
					if(!checkSrvLogon()){
						return;
					}
					
					if(!checkLicense()){
						return;
					}
					
					errMsg = checkDataValid();
				}
				if(null != errMsg){
					errMsg = dataInvalidOrRepeat+"("+errMsg+")";
					Dlg.showMessage(DlgGoSpellWizard.this, errMsg, 
							0, GuiLanguage.msgbox_title_error, 0);
					return;
				}
				
				if(!checkRepIpInSameNetsgment()){
					return;
				}
				// doSave is passed by its name as a string, so renaming it or narrowing its access
				// would break this call.
				RoseTools.executeAsyncMethod(DlgGoSpellWizard.this, "doSave");
			}else if(e.getSource() == btnSrv_A){
				doCnnSrv(true);//连接主Server
			}else if(e.getSource() == btnSrv_B){
				doCnnSrv(false);//连接从Server
			}
		}
	}
	
	/**
	 * Shows or hides the heartbeat panel and resizes only when the height is not already the
	 * target one.
	 */
	private void resizeDialog(boolean showHbt){
		//更改大小
		pnlHbt.setVisible(showHbt);
		if(showHbt){
			if(DLG_HEIGHT_WITH_HBT != getHeight()){
				setSize(DLG_WIDTH, DLG_HEIGHT_WITH_HBT);
				repaint();
			}
		}else{
			if(DLG_HEIGHT != getHeight()){
				setSize(DLG_WIDTH, DLG_HEIGHT);
				repaint();
			}
		}
	}
	
	/**
	 * Runs the panel checks in order (general, heartbeat, active IP, replication) and returns the
	 * first error, or null.
	 */
	private String checkDataValid(){
		String errMsg = checkValid_GeneralPanel();
		if(null != errMsg){
			return errMsg;
		}
		
		
		errMsg = checkValid_HbtPanel();
		if(null != errMsg){
			return errMsg;
		}
		errMsg = checkValid_ActIpPanel();
		if(null != errMsg){
			return errMsg;
		}
		errMsg = checkValid_RepIpPanel();
		if(null != errMsg){
			return errMsg;
		}
		return null;
	}
	
	/**
	 * Prompts for logon only on servers that are not logged on, A before B; a failed A logon skips
	 * B. Returns false when either server is null.
	 */
	private boolean checkSrvLogon(){
		if(null == ioSrv_A ||null == ioSrv_B){
			return false;
		}
		
		boolean isLoginSuccess = true;
		if(!ioSrv_A.get_logon_model().is_logon()){
			isLoginSuccess = RoseSys.doLogin(this, ioSrv_A, false);
			if(!isLoginSuccess){
				return isLoginSuccess;
			}
		}
		
		if(!ioSrv_B.get_logon_model().is_logon()){
			isLoginSuccess  = RoseSys.doLogin(this, ioSrv_B,false);
		}
		return isLoginSuccess;
	}
	
	/**
	 * check License
	 * @return boolean
	 */
	private boolean checkLicense(){
		IOServer[] ioSrvIdArray = new IOServer[]{null, null};
		boolean isLicInValid = false;
		//Warning the user that the license is not valid
		if (!ioSrv_A.get_logon_model().is_valid_license()){
			ioSrvIdArray[0] = ioSrv_A;
			isLicInValid = true;
		}
		if (!ioSrv_B.get_logon_model().is_valid_license()){
			ioSrvIdArray[1] = ioSrv_B;
			isLicInValid = true;
		}
		if (isLicInValid){
			//Bring up the dialog for license update
			DlgClusterLicense dlg = new DlgClusterLicense(this, ioSrvIdArray);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
			return ioSrv_A.get_logon_model().is_valid_license() &&
					ioSrv_B.get_logon_model().is_valid_license();
		}
		return true; //The license is still valid, the user continues 
	}
	
	/**
	 * Compares the two replication IPs, each with its own prefix. Different subnets lead to a
	 * confirmation that names the job in brackets, and only OK lets the save go on.
	 */
	private boolean checkRepIpInSameNetsgment(){
		StructIpAddr actSrvRepIp = (StructIpAddr)((RoseObject)cmbRepIp_A.getSelectedItem()).tag_o;
		StructIpAddr stdSrvRepIp = (StructIpAddr)((RoseObject)cmbRepIp_B.getSelectedItem()).tag_o;
		
		if(RoseTools.isInSameNetSegment(actSrvRepIp, actSrvRepIp.getPrefix(), stdSrvRepIp, stdSrvRepIp.getPrefix())){
			return true;
		}
		String[] param = null;
		String msg = "["+this.tfName.getText().trim()+"] ";
		param = new String[] {msg};
		int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment, 
				param, 0,  GuiLanguage.msgbox_title_query, 0);
		if(reply != JOptionPane.OK_OPTION){
			return false;
		}
		return true;
	}
	
	/**
	 * The heartbeat, NIC and replication rows reuse the active and standby server labels. The two
	 * stored message texts are the prefixes used in the error dialogs.
	 */
	private void initMultiLanguage(){
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		
		final String lbIp = "IP:", lbPort="Port:";

		String lbActSrv  = GuiLanguageTools.getResource("LB_ACTIVE_SERVER");
		String lbStdbSrv = GuiLanguageTools.getResource("LB_STANDBY_HOST");

		lbSrv_A.setText(lbActSrv);
		lbSrv_B.setText(lbStdbSrv);
		btnSrv_A.setText("...");
		btnSrv_B.setText("...");
		
		lbJobName.setText(GuiLanguageTools.getResource("LB_NAME"));
		
		lbHbtIp_A.setText(lbActSrv);
		lbHbtIp_B.setText(lbStdbSrv);
		lbHbtPort_A.setText(lbPort);
		lbHbtPort_B.setText(lbPort);
		
		lbActIp.setText(lbIp);
		lbActMask.setText("Mask:");
		lbActNic_A.setText(lbActSrv);
		lbActNic_B.setText(lbStdbSrv);
		
		lbRepIp_A.setText(lbActSrv);
		lbRepIp_B.setText(lbStdbSrv);
		
		dataInvalidOrRepeat = GuiLanguageTools.getResource("INVALIDATE_DATA");
		excFailed = GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR");
	}
	
	
	/**
	 * Script names for one append application, kept in SCRIPT_MAP.
	 */
	private static class AppendApplicationDefaultScript{
		String start;
		String stop;
		String monitor;
	}
	
	/**
	 * When the IP editor loses focus with a nonzero IP and an empty mask (0), the mask gets the
	 * default mask for that IP; a mask already entered is never overwritten.
	 */
	private class FocusListenerEx implements FocusListener{

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			if(e.getSource() == ipEdtActIp){
				int ip = ipEdtActIp.getIPInt();
				if (ipEdtActMask.getIPInt() == 0 && ip != 0){
					ipEdtActMask.setIPInt(RoseTools.getDefaultMask(ip));
				}
			}
		}
	}
	
	/**
	 * Shows the localized failure text together with the given error code.
	 */
	private void showCmdExcFaildDlg(int ret){
		Dlg.showMessage(this, excFailed, 
				ret, GuiLanguage.msgbox_title_error, 0);
	}
}
