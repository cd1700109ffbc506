/*
 * A modal, undecorated, draggable Swing dialog that creates or edits an HA job spanning two
 * servers, A and B, with optional datasets, replication connections, a heartbeat path and SNMP
 * targets. The constructor reads StructJobParam: a null job means create mode, and a null dataset
 * means the datasets and connections are new. Selections in the server combos drive doSelectSrv_A
 * and doSelectSrv_B, which refill the NIC, heartbeat and replication IP combos and the SNMP fields
 * from the chosen IOServer objects. OK validates the input, may prompt a login, and then starts
 * doSave, which works through the group, heartbeat, job, datasets, connections and SNMP in that
 * order and stops at the first failing step.
 */
package oem.dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import config.InterfaceSpecificallySNMP;
import config.LvGetComponents;

import dialog.Dlg;
import dialog.DlgConnOrRmServer;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import language.GuiLanguage;
import language.GuiLanguageTools;

import oem.utils.HikMiniConst;
import oem.utils.HikMiniTools;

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
import struct.StructNtService;
import struct.StructPathBase;
import struct.StructPathObject;
import struct.StructResAgent;
import struct.StructResNTService;
import struct.StructRsbGUID;
import struct.StructSysNic;
import struct.param.StructJobParam;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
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

/**
 * 添加Hik-mini的向导对话框
 * <p>
 *
 */
public class DlgHikMiniWizard extends RDialog implements InterfaceKeyEvent
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Dialog height while the heartbeat panel is shown; DLG_HEIGHT applies otherwise, and
	 * initHbtModel and resizeDialog switch between the two.
	 */
	private static final int DLG_HEIGHT_WITH_HBT = 600;
	private static final int DLG_HEIGHT = 500;
	private static final int DLG_WIDTH = 650;
	/**
	 * Point size passed to HikMiniTools.getFont for all four IPEditor fields of the dialog.
	 */
	private static final int IP_FONT_SIZE = 13;
	private static final int GAP_LEFT = 20;
	private static final int GAP_RIGHT = 20;
	
	//!< 服务器控件
	private JPanel pnlSrvs = new JPanel();
	private JLabel lbSrv_A = new JLabel();
	private JLabel lbSrv_B = new JLabel();
	/**
	 * Items are RoseObjects whose tag_s is the server name and tag_o the IOServer itself; both
	 * combos list the same servers.
	 */
	private JComboBox<RoseObject> cmbSrv_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbSrv_B = new JComboBox<RoseObject>();
	private JButton btnSrv_A = new JButton();
	private JButton btnSrv_B = new JButton();
	
	//!< 心跳控件
	private JPanel pnlHbt = new JPanel();
	private JLabel lbHbtIp_A = new JLabel();
	private JLabel lbHbtIp_B = new JLabel();
	private JLabel lbHbtPort_A = new JLabel();
	private JLabel lbHbtPort_B = new JLabel();
	private JComboBox<RoseObject> cmbHbtIp_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbHbtIp_B = new JComboBox<RoseObject>();
	/**
	 * Both heartbeat port fields get their digit-only input, length and range rules in
	 * initHtbPanel.
	 */
	private RTextField2 tfHbtPort_A = new RTextField2(14);
	private RTextField2 tfHbtPort_B = new RTextField2(14);
	
	//!< hikDVR控件
	private JPanel pnlJob = new JPanel();
	private JLabel lbJobName = new JLabel();
	private RTextField2 tfName = new RTextField2(14);
	private JPanel pnlType = new JPanel();
	
	//!< 浮动IP控件
	private JPanel pnlActIp = new JPanel();
	private JLabel lbActIp = new JLabel();
	private JLabel lbActMask = new JLabel();
	private JLabel lbActNic_A = new JLabel();
	private JLabel lbActNic_B = new JLabel();
	private IPEditor ipEdtActIp = new IPEditor();
	private IPEditor ipEdtActMask = new IPEditor();
	private JComboBox<RoseObject> cmbNic_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbNic_B = new JComboBox<RoseObject>();
	
	//!< 数据同步IP控件
	private JPanel pnlRepIp = new JPanel();
	private JLabel lbRepIp_A = new JLabel();
	private JLabel lbRepIp_B = new JLabel();
	private JComboBox<RoseObject> cmbRepIp_A = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbRepIp_B = new JComboBox<RoseObject>();
	
	//!< SNMP
	private JPanel pnlSnmp = new JPanel();
	private JLabel lbSnmpIp_A = new JLabel();
	private JLabel lbSnmpIp_B = new JLabel();
	private JLabel lbSnmpPort_A = new JLabel();
	private JLabel lbSnmpPort_B = new JLabel();
	private IPEditor ipEdtSnmpIp_A = new IPEditor();
	private IPEditor ipEdtSnmpIp_B = new IPEditor();
	private RTextField2 tfSnmpPort_A = new RTextField2(14);
	private RTextField2 tfSnmpPort_B = new RTextField2(14);
	/**
	 * Nested row for B's SNMP address; it starts hidden and updateSNMP shows it only when at least
	 * one server reports an SNMP setting.
	 */
	private JPanel pnlSnmp_B = new JPanel();
	
	//!< 按钮
	private JPanel pnlBtn = new JPanel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	
	//!< 服务器列表
	private IOServer ioSrv_A = null;
	private IOServer ioSrv_B = null;
	
	/**
	 * Fixed by the constructor: true when jobParam carries no job. It enables the server combos
	 * and the name field and chooses between the new-job and modify-job commands.
	 */
	private boolean isJobCreate = true; //!< 是否是创建任务
	private boolean isDsAndCnnCreate = true; //!< 是否创建数据集跟连接
	/**
	 * Raised by buildJob and its helpers whenever the job to send differs from the loaded one;
	 * saveJob contacts no server while it stays false, and create mode always raises it.
	 */
	private boolean isJobChanged = false; //!< 是否有参数需要修改
	/**
	 * Kept by CheckBoxListener; a nonzero count enables the replication combos, makes the
	 * replication IPs mandatory and makes doSave save datasets and connections.
	 */
	private byte selectedCount = 0; //!< 同步类型选中数
	
	//!< job参数
	private struct_app_service_create jobStruct = new struct_app_service_create();
	private struct_app_service_object job = null;
	
	//!< cnn参数
	private StructNewConnection cnnStruct = null;
	
	//!< ds参数
	private struct_client_dataset dataset = null;
	
	//!< 父所有者传入的参数
	private StructJobParam jobParam = null;
	
	/**
	 * SNMP IP in tag_s and port in tag_i as read from each server by updateSNMP, or null;
	 * commitSnmp compares new input against them to skip unchanged writes.
	 */
	private RoseObject snmp_A = null;
	private RoseObject snmp_B = null;
	
	//!< 同步类型
	private List<RoseObject> typeList = null;
	
	//!< 背景图片
	private ImagePanel bgPanel = null;
	
	/**
	 * Looked up on the first call of getSrvSNMP and reused afterwards; while it stays null,
	 * saveSNMP writes nothing.
	 */
	private InterfaceSpecificallySNMP snmp = null;
	
	//!< 鼠标拖动控件用
	private Point point = new Point();
	
	//!< 多语
	private String dataInvalidOrRepeat = null;
	private String excFailed = null;
	
	//!< 临时变量
	private int conn_id_a = -1;
	/**
	 * -1 means no object. In edit mode initConnAndDsId fills these four ids from jobParam; saveDs
	 * and saveCnn replace them with the ids the servers report, and the rollback deletes reset
	 * them to -1.
	 */
	private int conn_id_b = -1;
	private int ds_id_a = -1;
	private int ds_id_b = -1;
	
	/** 
	 * 构造函数.
	 * <p> 
	 * @param isAdvance
	 * @param jobParam
	 */
	public DlgHikMiniWizard(boolean isAdvance, StructJobParam jobParam)
	{
		// The main frame is the owner, and setModal below makes the dialog block input to it while
		// open.
		super(GuiMain.instance());
		
		this.jobParam = jobParam;
		dataset = jobParam.getDataset();
		// A missing dataset means both datasets and both connections must be created instead of
		// updated.
		isDsAndCnnCreate = (null == dataset);
		job = jobParam.getJobStruct();

		setModal(true);
		setResizable(true);
		// The RoseObjects in this list hold each type's checked state in tag_b; initType and
		// CheckBoxListener write it and HikMiniTools reads it when building rules and services.
		typeList = HikMiniConst.getTypes();
		
		if (null == job)
		{
			isJobCreate = true;
			setTitle(GuiLanguage.title_create_new_job.tag_s);
		}
		else
		{
			isJobCreate = false;
			setTitle(GuiLanguage.title_modify_job.tag_s);
		}

		// The window close action does nothing and the frame is undecorated, so the dialog closes
		// only through Cancel, Escape or a successful save.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		
		bgPanel = new ImagePanel();
		bgPanel.setBakgroudImgae(GuiImages.hik_mini_dlg_bg);
		
		// The shared point field lets HikMiniTools move the undecorated dialog when the background
		// panel is dragged.
		HikMiniTools.doDrag(bgPanel, this, point);

		// initLayout registers the item listeners before initComponentDataModel fills the combos,
		// so selections made while filling already reach doSelectSrv_A/B; initMultiLanguage sets
		// the label texts before setLabelSize receives the labels.
		initLayout();
		initMultiLanguage();
		initComponentDataModel();
		setLabelSize();
		// This sets the height to DLG_HEIGHT regardless of the size initHbtModel chose earlier in
		// construction.
		setSize(DLG_WIDTH, DLG_HEIGHT);
	}

	/**
	 * 执行保存.
	 * <p>
	 */
	public boolean doSave()
	{
		//!< 1.先处理组的事情
		StructHAGroupInfo grpInfoA = RoseSys.getGroupInfo(ioSrv_A, ioSrv_B.get_host_id());
		// The OK handler starts this method by passing its name string to
		// RoseTools.executeAsyncMethod, so the name must stay. grpInfoA and grpInfoB are the group
		// info each server reports for the other host. Any failing step shows the error code and
		// returns false, and the dialog is disposed only when every step returns 0.
		StructHAGroupInfo grpInfoB = RoseSys.getGroupInfo(ioSrv_B, ioSrv_A.get_host_id());
		
		// Cases: neither server reports a group, so a new one is created; exactly one does, so
		// that group is deleted on that server and a new one created; both do, so the pair is
		// treated as grouped and grpInfoA is reused.
		boolean isInSameGrp = true;
		IOServer ioSrv = null;
		StructHAGroupInfo grpInfo = null;
		if (null == grpInfoA)
		{
			if (null == grpInfoB)
			{
				isInSameGrp = false;  // 2台服务器都不在group中
			}
			else
			{
				ioSrv = ioSrv_B;
				grpInfo = grpInfoB;
				isInSameGrp = false;
			}
		}
		else
		{
			if (null == grpInfoB)
			{
				ioSrv = ioSrv_A;
				grpInfo = grpInfoA;
				isInSameGrp = false;
			}
			else 
			{
				// 2台服务器在一个group中, pass
			}
		}
		
		//!< 先删除已有group
		if (!isInSameGrp && null != grpInfo)
		{
			// Only runs in the one-sided case, where ioSrv and grpInfo name the server that still
			// holds a group.
			int ret = RoseSys.deleteGrp(ioSrv, new StructDelHAGroup(grpInfo.getGuid(), true));
			if (0 != ret)
			{
				showCmdExcFaildDlg(ret);
				return false;
			}
		}
		
		//!< 创建服务器组
		if (!isInSameGrp)
		{
			// Each step that changes the group, its heartbeat or the job is preceded by
			// RoseSys.waitGroupIdle on both servers.
			RoseSys.waitGroupIdle(ioSrv_A, ioSrv_B);
			RoseObject obj =  RoseSys.createGrp(ioSrv_A, ioSrv_B);
			int ret = obj.tag_i;
			if (0 != ret)
			{
				showCmdExcFaildDlg(ret);
				return false;
			}
			
			// The new group's info replaces grpInfoA, which every later step uses for the group
			// GUID and for deciding whether A is the big server.
			grpInfoA = (StructHAGroupInfo)obj.tag_o;
		}
		
		// The heartbeat is added only when its panel is visible, which the selection code sets
		// when the servers were not in the same group; the same path list goes to both servers.
		if (this.pnlHbt.isVisible())
		{
			RoseSys.waitGroupIdle(ioSrv_A, ioSrv_B);
			Vector<StructPathObject> paths = getPaths(grpInfoA.getGuid());
			int ret = RoseSys.createHeartbeat(ioSrv_A, paths, grpInfoA);
			if (0 != ret)
			{
				showCmdExcFaildDlg(ret);
				return false;
			}
			
			ret = RoseSys.createHeartbeat(ioSrv_B, paths, grpInfoA);
			if (0 != ret)
			{
				showCmdExcFaildDlg(ret);
				return false;
			}
			
			// A nonzero wait result on either server ends the save without an error message and
			// without a rollback.
			if (0 != RoseSys.waitSrvPathState(ioSrv_A, paths) 
					|| 0 != RoseSys.waitSrvPathState(ioSrv_B, paths))
			{
				return false;
			}
		}
		
		//!< 保存任务
		RoseSys.waitGroupIdle(ioSrv_A, ioSrv_B);
		// Datasets and connections are saved only when at least one type is checked, and the
		// connections only after both datasets succeed.
		int ret = this.saveJob(grpInfoA);
		if (0 == ret && this.selectedCount > 0)
		{
			// Must run before saveDs so that, in edit mode, the dataset and connection commands
			// address the existing ids.
			this.initConnAndDsId(grpInfoA);
			
			//!< 保存数据集
			if ((ret = this.saveDs(grpInfoA)) == 0)
			{
				ret = saveCnn(grpInfoA);
			}
		}
		
		// A failure in the job, dataset or connection step triggers rollback; a later SNMP failure
		// does not.
		if (0 != ret)
		{
			showCmdExcFaildDlg(ret);
			this.rollback();
			return false;
		}
		
		ret = this.saveSNMP();
		if (0 != ret)
		{
			showCmdExcFaildDlg(ret);
			return false;
		}
		
		// Reached only when every step returned 0.
		this.dispose();
		return true;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		// Released events are ignored, so Escape closes the dialog on the press.
		if (keyID == KeyEvent.KEY_RELEASED)
		{
			return;
		}
		
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			doCancel();
		}
	}
	
	private void initConnAndDsId(StructHAGroupInfo grpInfo)
	{
		// Create mode leaves all four ids at -1, so saveDs and saveCnn create new objects.
		if(isJobCreate)
		{
			return;
		}
		
		// jobParam keys its ids by small and big role while the dialog works by A and B, so the
		// mapping flips when A is the group's big server; for example, with A big, conn_id_a takes
		// getBigCnnId and conn_id_b takes getSmCnnId.
		if(!ioSrv_A.isBigServer(grpInfo.getGuid()))
		{
			conn_id_a = jobParam.getSmCnnId();
			ds_id_a = jobParam.getSmDsId();
			
			conn_id_b = jobParam.getBigCnnId();
			ds_id_b = jobParam.getBigDsId();
		}
		else
		{
			conn_id_b = jobParam.getSmCnnId();
			ds_id_b = jobParam.getSmDsId();
			
			conn_id_a = jobParam.getBigCnnId();
			ds_id_a = jobParam.getBigDsId();
		}
	}
	
	private void initLayout()
	{
		// Each panel below is added with gridwidth 0, which is GridBagConstraints.REMAINDER, so
		// each fills a full row, stacked in the order of these add calls.
		bgPanel.setLayout(new GridBagLayout());
		this.add(bgPanel);
		initPanels();
		
		bgPanel.add(pnlJob, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(30, GAP_LEFT, 0, GAP_RIGHT), 0, 0));

		bgPanel.add(pnlSrvs, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		bgPanel.add(pnlHbt, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		bgPanel.add(pnlActIp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		bgPanel.add(pnlRepIp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		bgPanel.add(pnlSnmp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));
		
		// The separator is the only row with weight 1 in both directions, so it takes any extra
		// height and keeps the button row at the bottom.
		bgPanel.add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(10, GAP_LEFT, 0, GAP_RIGHT), 0, 0));

		// The button row keeps its preferred size and is anchored to the right.
		bgPanel.add(this.pnlBtn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, GAP_LEFT, 20, GAP_RIGHT), 0, 0));
	}
	
	private void initPanels()
	{
		initSrvsPanel();
		initJobPanel();
		initHtbPanel();
		initActIpPanel();
		initRepIpPanel();
		initSnmpPanel();
		// initBtnPanel replaces pnlBtn and the two buttons, so it must run before initLayout adds
		// this.pnlBtn and before initMultiLanguage sets the button texts.
		initBtnPanel();
	}
	
	/**
	 * 初始化服务器选择的Panel.
	 * <p>
	 */
	private void initSrvsPanel()
	{
		pnlSrvs.setBorder(HikMiniTools.getTitleBoder(pnlSrvs, GuiImages.hik_mini_simple_dlg_border_servers, 
				GuiLanguageTools.getResource("STR_SERVERS")));
		
		pnlSrvs.setLayout(new GridBagLayout());
		pnlSrvs.add(lbSrv_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		cmbSrv_A.setEditable(false);
		// Servers can only be changed in create mode; the "..." buttons next to the combos stay
		// enabled in both modes.
		cmbSrv_A.setEnabled(isJobCreate);
		// Each combo gets its own ItemChangeListener, which dispatches on the event source.
		cmbSrv_A.addItemListener(new ItemChangeListener());
		pnlSrvs.add(cmbSrv_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));

		btnSrv_A.setPreferredSize(new Dimension(25, 18));
		btnSrv_A.addActionListener(new  BtnActionLister());
		btnSrv_A.setOpaque(false);
		pnlSrvs.add(btnSrv_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlSrvs.add(lbSrv_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 10, 5, 0), 0, 0));
		
		cmbSrv_B.setEditable(false);
		cmbSrv_B.setEnabled(isJobCreate);
		cmbSrv_B.addItemListener(new ItemChangeListener());
		pnlSrvs.add(cmbSrv_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		btnSrv_B.setPreferredSize(new Dimension(25, 18));
		btnSrv_B.addActionListener(new  BtnActionLister());
		pnlSrvs.add(btnSrv_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 5), 0, 0));
		
		HikMiniTools.initComponentStyle(pnlSrvs);
	}
	
	/**
	 * 初始化Job属性Panel.
	 * <p>
	 */
	private void initJobPanel()
	{
		pnlJob.setBorder(HikMiniTools.getTitleBoder(pnlJob, GuiImages.hik_mini_simple_dlg_border_job, 
				GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_GENERAL")));
		pnlJob.setLayout(new GridBagLayout());
		
		pnlJob.add(lbJobName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		// gridwidth 0 ends the row after the name field; pnlType then spans the rest of the panel,
		// and initType adds its checkboxes later.
		pnlJob.add(tfName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlType.setBorder(new TitledBorder(""));
		pnlType.setLayout(new GridBagLayout());
		
		pnlJob.add(pnlType, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * 初始化心跳Panel.
	 * <p>
	 */
	private void initHtbPanel()
	{
		pnlHbt.setBorder(HikMiniTools.getTitleBoder(pnlHbt, GuiImages.hik_mini_simple_dlg_border_heartbeat, 
				GuiLanguageTools.getResource("STR_HTB_INFO")));
		pnlHbt.setLayout(new GridBagLayout());
		
		pnlHbt.add(lbHbtIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlHbt.add(cmbHbtIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlHbt.add(lbHbtPort_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 10, 5, 0), 0, 0));
		
		// Digit-only input of at most five characters, with range 1025 to 65535 and 3000 passed as
		// the default to setInputRange.
		tfHbtPort_A.setDigtalInput();
		tfHbtPort_A.setMaxInputLength(5);
		tfHbtPort_A.setInputRange(1025, 65535, 3000);
		// gridwidth 0 ends the row, so B's heartbeat widgets start a second row.
		pnlHbt.add(tfHbtPort_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.5, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 5), 0, 0));
		
		pnlHbt.add(lbHbtIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlHbt.add(cmbHbtIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlHbt.add(lbHbtPort_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 10, 5, 0), 0, 0));

		tfHbtPort_B.setDigtalInput();
		tfHbtPort_B.setMaxInputLength(5);
		tfHbtPort_B.setInputRange(1025, 65535, 3000);
		pnlHbt.add(tfHbtPort_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.5, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 5), 0, 0));
		
		HikMiniTools.initComponentStyle(pnlHbt);
	}
	
	/**
	 * 初始化Active IP的Panel.
	 * <p>
	 */
	private void initActIpPanel()
	{
		pnlActIp.setBorder(HikMiniTools.getTitleBoder(pnlActIp, GuiImages.hik_mini_simple_dlg_border_act_ip, 
				GuiLanguageTools.getResource("TB_ACTIVE_IP")));
		
		pnlActIp.setLayout(new GridBagLayout());
		pnlActIp.add(lbActIp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		ipEdtActIp.setFont(HikMiniTools.getFont(IP_FONT_SIZE));
		// When the active IP loses focus, FocusListenerEx fills a default mask if none has been
		// entered.
		ipEdtActIp.addFocusListener(new FocusListenerEx());
		pnlActIp.add(ipEdtActIp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlActIp.add(lbActMask, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 15, 5, 0), 0, 0));
		
		ipEdtActMask.setFont(HikMiniTools.getFont(IP_FONT_SIZE));
		// gridwidth 0 ends the address row, so the two NIC combos form a second row.
		pnlActIp.add(ipEdtActMask, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 10), 0, 0));
		
		pnlActIp.add(lbActNic_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlActIp.add(cmbNic_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlActIp.add(lbActNic_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 15, 5, 0), 0, 0));
	
		pnlActIp.add(cmbNic_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 10), 0, 0));

		HikMiniTools.initComponentStyle(pnlActIp);
	}
	
	/**
	 * 初始化拷贝IP的Panel.
	 * <p>
	 */
	private void initRepIpPanel()
	{
		pnlRepIp.setBorder(HikMiniTools.getTitleBoder(pnlRepIp, GuiImages.hik_mini_simple_dlg_border_rep_ip, 
				GuiLanguageTools.getResource("BORDER_SAMPLE_CONFIG_SET_REP_IP")));
		
		pnlRepIp.setLayout(new GridBagLayout());
		pnlRepIp.add(lbRepIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));

		// Both replication combos start disabled; CheckBoxListener enables them once a type is
		// checked.
		cmbRepIp_A.setEnabled(false);
		pnlRepIp.add(cmbRepIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlRepIp.add(lbRepIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 15, 5, 0), 0, 0));
		
		cmbRepIp_B.setEnabled(false);
		pnlRepIp.add(cmbRepIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 10), 0, 0));

		HikMiniTools.initComponentStyle(pnlRepIp);
	}
	
	/**
	 * 初始化Snmp的Panel.
	 * <p>
	 */
	private void initSnmpPanel()
	{
		// The SNMP title is a literal rather than a language resource.
		pnlSnmp.setBorder(HikMiniTools.getTitleBoder(pnlSnmp, GuiImages.hik_mini_simple_dlg_border_snmp, "SNMP"));
		
		pnlSnmp.setLayout(new GridBagLayout());
		pnlSnmp.add(lbSnmpIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 0), 0, 0));
		
		ipEdtSnmpIp_A.setFont(HikMiniTools.getFont(IP_FONT_SIZE));
		pnlSnmp.add(ipEdtSnmpIp_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 2.3, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlSnmp.add(lbSnmpPort_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 15, 5, 0), 0, 0));
		
		tfSnmpPort_A.setDigtalInput();
		tfSnmpPort_A.setMaxInputLength(5);
		// Range 0 to 65535 with 162 as the default given to setInputRange; updateSNMP also writes
		// 162 when a server has no SNMP setting.
		tfSnmpPort_A.setInputRange(0, 65535, 162);
		pnlSnmp.add(tfSnmpPort_A, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 10), 0, 0));
		
		pnlSnmp_B.setLayout(new GridBagLayout());
		pnlSnmp_B.add(lbSnmpIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 0), 0, 0));
		
		ipEdtSnmpIp_B.setFont(HikMiniTools.getFont(IP_FONT_SIZE));
		pnlSnmp_B.add(ipEdtSnmpIp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 2.3, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 0), 0, 0));
		
		pnlSnmp_B.add(lbSnmpPort_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 15, 5, 0), 0, 0));

		tfSnmpPort_B.setDigtalInput();
		tfSnmpPort_B.setMaxInputLength(5);
		tfSnmpPort_B.setInputRange(0, 65535, 162);
		pnlSnmp_B.add(tfSnmpPort_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 10), 0, 0));
		
		// B's SNMP row is nested in its own panel so that one setVisible call shows or hides it.
		pnlSnmp.add(pnlSnmp_B, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		HikMiniTools.initComponentStyle(pnlSnmp);
		// Hidden only after initComponentStyle, so the styling also reaches B's widgets.
		pnlSnmp_B.setVisible(false);
	}

	/**
	 * 初始化按钮.
	 * <p>
	 */
	private void initBtnPanel()
	{
		// These new instances replace the ones created by the field initializers; initLayout adds
		// this new pnlBtn, and BtnActionLister compares event sources against these new buttons.
		pnlBtn = new JPanel();
		// ButtonAreaLayout(true, 5) gives both buttons the same width with 5 pixels of padding.
		pnlBtn.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true, 5));
		
		btnOK = new JButton();
		btnOK.addActionListener(new  BtnActionLister());
		btnCancel = new JButton();
		btnCancel.addActionListener(new  BtnActionLister());
		
		pnlBtn.add(btnOK);
		pnlBtn.add(btnCancel);
		HikMiniTools.initComponentStyle(pnlBtn);
	}

	/**
	 * 初始化组件的数据模型.
	 * <p>
	 */
	private void initComponentDataModel()
	{
		// initSrvs runs first because every later step reads ioSrv_A and ioSrv_B.
		initSrvs();
		initJob();
		initHbtModel();
		initRepIp();
		updateSNMP(); 
	}
	
	/**
	 * 初始化服务器列表.
	 * <p>
	 */
	private void initSrvs()
	{
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		// With no servers registered, both combos keep whatever they had and both servers stay
		// null.
		if ((null == ioSrvs) || (0 == ioSrvs.size()))
		{
			return;
		}
		
		// An id of 0 means no server is stored for that side; the small id goes to A and the big
		// id to B.
		int ioSrvId_A = jobParam.getSmSrvId();
		int ioSrvId_B = jobParam.getBigSrvId();
		cmbSrv_A.removeAllItems();
		cmbSrv_B.removeAllItems();
		
		for (int index = 0; index < ioSrvs.size(); index++)
		{
			IOServer ioSrv = ioSrvs.elementAt(index);
			// Both combos list every server at the same index, so one index serves for either
			// side.
			cmbSrv_A.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			cmbSrv_B.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			
			if (ioSrvId_A == ioSrv.get_server_io_id())
			{
				// The item listeners are already registered, so each change of selection here also
				// runs doSelectSrv_A or doSelectSrv_B.
				cmbSrv_A.setSelectedIndex(index);
				ioSrv_A = ioSrv;
			}
			
			if (ioSrvId_B == ioSrv.get_server_io_id())
			{
				cmbSrv_B.setSelectedIndex(index);
				ioSrv_B = ioSrv;
			}
		}
		
		// Defaults: with three servers and both ids 0, A gets index 0 and B index 1; with only one
		// server, B is left unselected and ioSrv_B stays null.
		if (0 == ioSrvId_A)
		{
			cmbSrv_A.setSelectedIndex(0);
			ioSrv_A = ioSrvs.get(0);
		}
		
		if (0 == ioSrvId_B)
		{
			if (ioSrvs.size() > 1)
			{
				cmbSrv_B.setSelectedIndex(1);
				ioSrv_B = ioSrvs.get(1);
			}
			else
			{
				cmbSrv_B.setSelectedIndex(-1);
			}
		}
	}

	/**
	 * 初始化Job配置.
	 * <p>
	 * @return
	 */
	private boolean initJob()
	{
		if (isJobCreate)
		{
			// Create mode starts from a fixed default name that the user can edit.
			tfName.setText("iVMS-5200");
		}
		else
		{
			tfName.setText(job.getName());
			tfName.setEditable(false); //!< 不能修改名称
			// Edit mode shows the first active IP and mask stored in the job.
			ipEdtActIp.setIPAddress(job.getIp().getActiveIpString(0));
			ipEdtActMask.setIPAddress(job.getIp().getGroupMaskString(0));
		}
		
		initType();
		initActIpModel();
		
		return true;
	}

	/**
	 * 初始化同步类型设置.
	 * <p>
	 */
	private void initType()
	{
		// In edit mode each NT service of the job marks its matching type as checked; services
		// without a matching type are skipped.
		if (!isJobCreate)
		{
			StructResNTService ntService = job.getNTService();
			for(StructNtService nt : ntService.getNtServices())
			{
				RoseObject type = HikMiniConst.getTypeByNT(nt.getName(), typeList);
				if (null == type)
				{
					continue;
				}
				
				type.tag_b = true;
			}
		}
		
		// One listener instance is shared by all checkboxes and finds the type by the checkbox
		// text.
		CheckBoxListener listener = new CheckBoxListener();
		int size = typeList.size();
		pnlType.removeAll();
		
		for (int index = 0; index < size; index++)
		{
			RoseObject type = typeList.get(index);
			JCheckBox cb = new JCheckBox(type.tag_s);
			cb.setActionCommand(type.tag_s);
			cb.addItemListener(listener);
			// Selecting after the listener is attached makes each preselected box fire it, which
			// is how selectedCount counts the job's existing types.
			cb.setSelected(type.tag_b);
			
			int gridwidth = 1;
			double weightx = 0.0;
			double weighty = 0.0;
			
			// Rows wrap after every fifth box and after the last one; with seven types, indexes 4
			// and 6 end the rows, giving rows of five and two.
			if ((((index + 1) % 5) == 0) || (index == (size - 1)))
			{
				gridwidth = GridBagConstraints.REMAINDER;
				weightx = 1.0;
				weighty = 1.0;
			}
			
			pnlType.add(cb, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					gridwidth, 1, weightx, weighty,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 0, 0), 0, 0));
		}
		
		// Styling is applied to pnlJob only after the checkboxes exist, so it reaches them as
		// well.
		HikMiniTools.initComponentStyle(pnlJob);
	}

	/**
	 * 初始化Hbt心跳的设置.
	 * <p>
	 */
	private void initHbtModel()
	{
		boolean showHbt = false;
		
		// With either server missing it returns before setVisible, so the heartbeat panel keeps
		// its current visibility.
		if ((null == ioSrv_A) || (null == ioSrv_B))
		{
			return;
		}
		
		if (RoseSys.checkIoSrvValid(ioSrv_A)
				&& RoseSys.checkIoSrvValid(ioSrv_B))
		{
			// The heartbeat is offered only when both servers are valid and not already in the
			// same group.
			showHbt = !RoseSys.isInSameGroup(ioSrv_A, ioSrv_B);
		}
		
		if (showHbt)
		{
			initHbtCmb(ioSrv_A, cmbHbtIp_A);
			initHbtCmb(ioSrv_B, cmbHbtIp_B);
			this.setSize(DLG_WIDTH, DLG_HEIGHT_WITH_HBT);
		}
		else
		{
			this.setSize(DLG_WIDTH, DLG_HEIGHT);
		}
		
		pnlHbt.setVisible(showHbt);
	}

	/**
	 * 初始化浮动IP.
	 * <p>
	 */
	private void initActIpModel()
	{
		if (isJobCreate)
		{
			initNicCmb(ioSrv_A, cmbNic_A);
			initNicCmb(ioSrv_B, cmbNic_B);
		}
		else
		{
			// Edit mode preselects the NICs named by the job's first and second NIC name lists.
			initNicCmb(ioSrv_A, job.getIp().getNicNameList(0), cmbNic_A);
			initNicCmb(ioSrv_B, job.getIp().getNicNameList(1), cmbNic_B);
		}
	}
	
	/**
	 * 初始化同步IP的设置.
	 * <p>
	 */
	private void initRepIp()
	{
		// Without both stored connection ids, the replication combos are filled fresh. Otherwise
		// the existing connection is loaded from A into cnnStruct.
		if (isJobCreate  
				|| (-1 == jobParam.getSmCnnId())
				|| (-1 == jobParam.getBigCnnId()))
		{
			initRepIpCmb(ioSrv_A, cmbRepIp_A);
			initRepIpCmb(ioSrv_B, cmbRepIp_B);
		}
		else
		{
			StructNewConnection cnn = new StructNewConnection();
			cnn.setConnectionID(jobParam.getSmCnnId());
			// Only A is queried, with the small-role connection id; the returned parameters become
			// cnnStruct, which saveCnn reuses in edit mode.
			PrServerCmdResult out = ioSrv_A.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, cnn, true);
			int ret = out.getError();
			if (0 != ret)
			{
				// On failure the error is shown and cnnStruct stays null.
				showCmdExcFaildDlg(ret);
				return;
			}
			
			this.cnnStruct = (StructNewConnection)out.getObject();
		}
	}

	private RoseObject getSrvSNMP(IOServer ioSrv)
	{
		// SNMP is read only from a non-null server that is valid and logged on; in every other
		// case the result is null.
		if ((null != ioSrv) 
				&& RoseSys.checkIoSrvValid(ioSrv) 
				&& (ioSrv.get_logon_model().is_logon()))
		{
			if (null == snmp)
			{
				// The component is looked up once and cached in snmp; if the lookup yields
				// nothing, this returns null.
				snmp = (InterfaceSpecificallySNMP)LvGetComponents.getComponents(53);
				if (null == snmp)
				{
					return null;
				}
			}

			Vector<Object> result = new Vector<Object>();
			snmp.getSnmpSpecificallySrvInfo(ioSrv, result);
			if (result.size() <= 0)
			{
				return null;
			}
			
			// The result vector holds the IP string at index 0 and the port as an Integer at index
			// 1; an empty vector means no SNMP setting.
			return new RoseObject((String)result.get(0), ((Integer)result.get(1)).intValue());
		}
		
		return null;
	}
	
	private void updateSNMP()
	{
		this.snmp_A = getSrvSNMP(ioSrv_A);
		if (null != snmp_A)
		{
			ipEdtSnmpIp_A.setIPAddress(snmp_A.tag_s);
			tfSnmpPort_A.setText(String.valueOf(snmp_A.tag_i));
		}
		else
		{
			ipEdtSnmpIp_A.setIPAddress("");
			// With no setting, the IP is cleared and the port falls back to 162.
			tfSnmpPort_A.setText(String.valueOf(162));
		}
		
		snmp_B = getSrvSNMP(ioSrv_B);
		if (null != snmp_B)
		{
			ipEdtSnmpIp_B.setIPAddress(snmp_B.tag_s);
			tfSnmpPort_B.setText(String.valueOf(snmp_B.tag_i));
		}
		else
		{
			ipEdtSnmpIp_B.setIPAddress("");
			tfSnmpPort_B.setText(String.valueOf(162));
		}
		
		boolean visibled = true;
		// When HikMiniTools.isSnmpNull reports no setting, a single row labelled "IP:" is shown;
		// otherwise A's row takes the active-server label and B's row is shown.
		if (HikMiniTools.isSnmpNull(snmp_A, snmp_B))
		{
			lbSnmpIp_A.setText("IP:");
			visibled = false;
		}
		else
		{
			visibled = true;
			lbSnmpIp_A.setText(lbSrv_A.getText());
		}
		
		// The XOR is true only when the current visibility differs from the wanted one, so
		// setVisible is called only on a change.
		if (pnlSnmp_B.isVisible() ^ visibled)
		{
			pnlSnmp_B.setVisible(visibled);
		}
	}
	
	/**
	 * 检测服务器是否有效.
	 * <p>
	 * @return
	 */
	private String checkServerData()
	{
		// The returned text ends up in the error message; the first failing check wins and moves
		// focus to its combo.
		if (null == this.ioSrv_A)
		{
			cmbSrv_A.requestFocus();
			return "Active server";
		}
		
		if (null == this.ioSrv_B)
		{
			cmbSrv_B.requestFocus();
			return "Standby server";
		}
		
		// Choosing the same server on both sides is rejected by comparing io ids.
		if (ioSrv_A.get_server_io_id() == ioSrv_B.get_server_io_id())
		{
			cmbSrv_B.requestFocus();
			return ioSrv_B.getServerName();
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv_A))
		{
			cmbSrv_A.requestFocus();
			return ioSrv_A.getServerName();
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv_B))
		{
			cmbSrv_B.requestFocus();
			return ioSrv_B.getServerName();
		}
		
		return null;
	}
	
	/**
	 * 检测通用基础选项是否有效.
	 * <p>
	 * @return
	 */
	private String checkValid_GeneralPanel()
	{
		String jobName = tfName.getText().trim();
		if (RoseString.isNull(jobName))
		{
			this.tfName.requestFocus();
			return "Name";
		}
		
		// The name is checked on both servers, but a clash only counts in create mode, because an
		// edited job keeps its existing name.
		boolean isJobNameRepeat = (RoseSys.isJobNameExsit(jobName, this.ioSrv_A)
				|| RoseSys.isJobNameExsit(jobName, this.ioSrv_B));
		
		if (this.isJobCreate && isJobNameRepeat)
		{
			this.tfName.requestFocus();
			return tfName.getText();
		}
		
		return null;
	}
	
	/**
	 * 检测心跳是否有效.
	 * <p>
	 * @return
	 */
	private String checkValid_HbtPanel()
	{
		// A hidden heartbeat panel needs no checks, since doSave skips the heartbeat.
		if (!this.pnlHbt.isVisible())
		{
			return null;
		}
		
		RoseObject selectItem = (RoseObject)this.cmbHbtIp_A.getSelectedItem();
		if (null == selectItem)
		{
			this.cmbHbtIp_A.requestFocus();
			return "HBT IP";			
		}
		
		String actSrvIp = selectItem.tag_s;
		int actPort = Integer.parseInt(tfHbtPort_A.getText());
		// A true result means the IP and port are already in use on that server; the message then
		// gives the IP and port joined by a colon.
		if (RoseSys.checkIpPortWhereRepeat(actSrvIp, actPort, this.ioSrv_A))
		{
			this.cmbHbtIp_A.requestFocus();
			return (actSrvIp + ":" + actPort);
		}
		
		selectItem = (RoseObject)this.cmbHbtIp_B.getSelectedItem();
		if (null == selectItem)
		{
			this.cmbHbtIp_B.requestFocus();
			return "HBT IP";			
		}
		
		String stdSrvIp = selectItem.tag_s;
		int stdPort = Integer.parseInt(tfHbtPort_B.getText());
		if (RoseSys.checkIpPortWhereRepeat(stdSrvIp, stdPort, this.ioSrv_B))
		{
			this.cmbHbtIp_B.requestFocus();
			return (stdSrvIp + ":" + stdPort);
		}
		
		return null;
	}
	
	/**
	 * 检测浮动ip是否有效.
	 * <p>
	 * @return
	 */
	private String checkValid_ActIpPanel()
	{
		// An IP that reads as 0 has not been entered.
		if (0 == ipEdtActIp.getIPInt())
		{
			ipEdtActIp.requestFocus();
			return "Active IP";
		}
		
		String mask = ipEdtActMask.getText();
		// The mask is judged by its text with RoseTools.isValidSubNetMask.
		if (!RoseTools.isValidSubNetMask(mask))
		{
			this.ipEdtActMask.requestFocus();
			return "Active mask";
		}
		
		return null;
	}
	
	/**
	 * 检测拷贝ip是否有效.
	 * <p>
	 * @return
	 */
	private String checkValid_RepIpPanel()
	{
		// Replication IPs are needed only when at least one type is checked, because otherwise
		// doSave saves no connections.
		if (0 == this.selectedCount)
		{
			return null;
		}
		
		if (null == cmbRepIp_A.getSelectedItem())
		{
			cmbRepIp_A.requestFocus();
			return "Replicator IP";
		}
		
		if (null == cmbRepIp_B.getSelectedItem())
		{
			cmbRepIp_B.requestFocus();
			return "Replicator IP";
		}
		
		return null;
	}

	private Vector<StructPathObject> getPaths(StructRsbGUID guid)
	{
		Vector<StructPathObject> paths = new Vector<StructPathObject>();
		
		// The casts rely on both heartbeat IP combos having a selection, which checkValid_HbtPanel
		// ensures before doSave runs.
		String smallSrvIp = ((RoseObject)cmbHbtIp_A.getSelectedItem()).tag_s;

		int smallSrvPort = Integer.parseInt(this.tfHbtPort_A.getText());
		String bigSrvIp = ((RoseObject)cmbHbtIp_B.getSelectedItem()).tag_s;
		int bigSrvPort = Integer.parseInt(tfHbtPort_B.getText());
		
		StructPathObject path = new StructPathObject();
		// The base comes from RoseSys.getUsableHbtBase, is marked as a socket path and is owned by
		// the group GUID.
		StructPathBase base = RoseSys.getUsableHbtBase(ioSrv_A, ioSrv_B);
		base.setSocket(true);
		base.setGroupOwner(guid);
		path.setBase(base);
		path.getBase().setSocket(true);
		
		// One path carries two TCP endpoints, A's IP and port first, then B's.
		path.getSocketPath().addTcpSock(smallSrvIp, smallSrvPort);
		path.getSocketPath().addTcpSock(bigSrvIp, bigSrvPort);
		paths.add(path);
		
		return paths;
	}
	
	/**
	 * 构造job参数.
	 * <p>
	 * @param grpInfo
	 */
	private void buildJob(StructHAGroupInfo grpInfo)
	{
		String jobName = this.tfName.getText().trim();
		// Create mode builds a fresh job; edit mode clones the loaded job through A's socket, and
		// the steps below only overwrite what changed.
		if (this.isJobCreate)
		{
			isJobChanged = true;
			jobStruct.getJob().getBase().setName(jobName);
			jobStruct.getJob().getBase().setGroupId(0);
			jobStruct.getJob().getBase().setGuid(grpInfo.getGuid());
			jobStruct.getJob().getBase().setType(5);
			jobStruct.getJob().getBase().setUseDataset(true);
			
			jobStruct.getJob().getDataset().setShutdownTakeTime(0);
			jobStruct.getJob().getAlias().setAliasName("*;");
			this.setDfValueForAgent(jobStruct.getJob().getAgent());
		}
		else
		{
			jobStruct.setJob(job.clone(ioSrv_A.getSocket()));
		}
		
		// Each of these steps may raise isJobChanged in edit mode.
		updateActIp(grpInfo);
		setValueForData(jobName);
		setValueForNtService();
	}

	private void setValueForData(String jobName)
	{
		boolean isUsedCnn = (selectedCount > 0);
		// The XOR flags a change when the job's connection use differs from whether any type is
		// checked; for example, a job that used a connection and now has all boxes unchecked.
		if (!isJobCreate && (job.isUseConn() ^ isUsedCnn))
		{
			isJobChanged = true;
		}
		
		// The connection name is the job name while types are checked, and null otherwise.
		String cnnName = isUsedCnn ? jobName : null;
		jobStruct.getJob().getDataset().setUsedConnName(cnnName);
	}
	
	/**
	 * jobStruct设置ntServices.
	 * <p>
	 */
	private void setValueForNtService()
	{
		List<RoseObject> ntList = HikMiniTools.getNtServices(typeList);
		// In edit mode an unchanged service list returns early and keeps the services of the
		// cloned job.
		if (!isJobCreate && !HikMiniTools.checkNtChanged(ntList, job.getNTService()))
		{
			return;
		}
		
		isJobChanged = true;
		StructResNTService ntService = jobStruct.getJob().getNTService();
		// Otherwise the list is rebuilt from the checked types, taking each service's name from
		// tag_s and its last argument from tag_i.
		ntService.clearService();
		
		for (int index = 0; index < ntList.size(); index++)
		{
			RoseObject ntObj = ntList.get(index);
			ntService.addAService(ntObj.tag_s, 240, 240, 1, ntObj.tag_i);
		}
	}

	/**
	 * 设置agent默认值.
	 * <p>
	 * @param agent
	 */
	private void setDfValueForAgent(StructResAgent agent)
	{
		// Defaults used only for a newly created job: empty scripts and account fields, with
		// timeouts from RoseConst and fixed values.
		agent.setStartScript("");
		agent.setStopScript("");
		agent.setAgentScript("");
		agent.setStartTimeOut(RoseConst.APP_SERVICE_START_TIME_OUT_DEF);
		agent.setStopTimeOut(RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF);
		agent.setAgentTimeOut(20);
		agent.setbAgentCheckInterval(RoseConst.APP_SERVICE_CHECK_INTERVAL_DEF);
		agent.setUser("");
		agent.setSID("");
		agent.setInstall("");
		agent.setLicense("");
		agent.setRestartReset(true);
		agent.setRecoverTimeout(600);
	}

	private void updateActIp(StructHAGroupInfo grpInfo)
	{
		String ip = ipEdtActIp.getText().trim();
		String mask = ipEdtActMask.getText().trim();
		// Edit mode skips the update when the job had exactly one active IP and both the IP and
		// mask text still match it.
		if (!isJobCreate && (job.getIp().getActiveIpCount() == 1)
				&& ip.equals(job.getIp().getActiveIpString(0))
				&& mask.equals(job.getIp().getGroupMaskString(0)))
		{
			return;
		}

		isJobChanged = true;
		String[] actIp = { ip };
		String[] actMask = { mask };
		String smNicName;
		String bigNicName;
		// addActiveIp expects the small server's NIC before the big one's, so the A and B combos
		// are swapped when A is the big server.
		if (!ioSrv_A.isBigServer(grpInfo.getGuid()))
		{
			// tag_o of a NIC item is the NIC's inner name, as set by initNicCmb.
			smNicName = ((RoseObject)this.cmbNic_A.getSelectedItem()).tag_o.toString();
			bigNicName = ((RoseObject)this.cmbNic_B.getSelectedItem()).tag_o.toString();
		}
		else
		{
			smNicName = ((RoseObject)this.cmbNic_B.getSelectedItem()).tag_o.toString();
			bigNicName = ((RoseObject)this.cmbNic_A.getSelectedItem()).tag_o.toString();
		}

		jobStruct.getJob().getIp().clearIpList();
		// The IP list is cleared first, so the job ends with a single active IP entry.
		jobStruct.getJob().getIp().addActiveIp(actIp, actMask, smNicName, bigNicName, "", 0, ioSrv_A.get_server_type());
	}
	
	/**
	 * 判断数据集是否需要修改.
	 * <p>
	 * @param rules
	 * @return
	 */
	private boolean checkDsChanged(Vector<struct_dataset_rule> rules)
	{
		// A new dataset always counts as changed; an existing one only when its rules differ from
		// the checked types.
		if (isDsAndCnnCreate)
		{
			return true;
		}
		
		return HikMiniTools.checkDsRulesChanged(dataset.getDRVector(), rules);
	}
	
	private void buildDataset(Vector<struct_dataset_rule> rules)
	{
		// Only a new dataset gets its flags, type and the job's name; an existing one from
		// jobParam keeps them and only its rules are replaced.
		if (isDsAndCnnCreate)
		{
			 dataset = new struct_client_dataset();
			 dataset.setDsFlag(6);
			 dataset.setDsType((short) 5);
			 dataset.setDatasetName(this.tfName.getText().trim());
		}
		
		dataset.setDRVector(rules);
	}
	
	private void buildConn(IOServer targetIoSrv, Vector<StructIpAddr> sourceSrvIps, Vector<StructIpAddr> targetSrvIps, int cnnId, int dsId)
	{
		// The connection id is -1 for a new connection and the existing id in edit mode; the
		// dataset id comes from saveDs.
		cnnStruct.setConnectionID(cnnId);
		cnnStruct.setDatasetID(dsId);
		
		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		// The host node list holds just the target server, by host id and name.
		hostNode.setTargetHostIdIn(targetIoSrv.get_host_id());
		hostNode.setTargetName(targetIoSrv.getServerName());
		hostNodeList.addHostNode(hostNode);
		cnnStruct.setHostNodeList(hostNodeList);
		
		// Defaults are applied on each call, so both connections get the same settings.
		setDfValueForConnection();
	}

	private void setDfValueForConnection()
	{
		cnnStruct.setConnectFlags(2);
		cnnStruct.setMirrorStartAtOnce(false);
		cnnStruct.setReplicationStartAtOnce(false);
		cnnStruct.setFilesSecurity(1);
		
		// Common remirror settings come first; the branch below then overrides them by A's server
		// type.
		cnnStruct.setRemirrorBitMap(1, true);
		cnnStruct.setRemirrorMethods(1, 0, true, 0);
		
		cnnStruct.setMapType(0);
		cnnStruct.setMapPath(null);
		
		int osType = ioSrv_A.get_server_type();
		if ((0 == osType) || (2 == osType))
		{
			cnnStruct.setRemirrorBitMap(1, true);
			cnnStruct.setRemirrorMethods(1, 0, false, 0);
		}
		else
		{
			cnnStruct.setRemirrorOnSourceStartup(true);
			cnnStruct.setRemirrorModeOnReconnect(0);
			cnnStruct.setRemirrorByIfNewer(false);
			cnnStruct.setRemirrorAlwaysWithBCS();
		}
	}
	
	/**
	 * 从server端获取默认cnn参数.
	 * <p>
	 * @return
	 */
	private int getConnDefValueFromServer()
	{
		// An empty connection id asks A for default connection parameters; cnnStruct is replaced
		// only when the command succeeds.
		PrServerCmdResult result = ioSrv_A.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, new struct_connection_id(), true);

		int ret = result.getError();
		if (0 == ret)
		{
			cnnStruct = (StructNewConnection)result.getObject();
		} 
		
		return ret;
	}
	
	//!< 保存
	private int saveJob(StructHAGroupInfo grpInfo)
	{
		this.buildJob(grpInfo);
		// In edit mode with nothing changed, no command is sent and 0 is returned.
		if (!isJobChanged)
		{
			return 0;
		}
		
		// The job is created or modified. It is sent only to A, asynchronously.
		int cmd = isJobCreate ? PrServerCmd.HA_CLIENT_CMD_NEW_JOB : PrServerCmd.HA_CLIENT_CMD_MOD_JOB; 
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(cmd, 
				jobStruct, true,
				ioSrv_A,
				false);
		
		return out.getError();
	}

	private int saveDs(StructHAGroupInfo grpInfo)
	{
		// The rules come from the checked types in typeList.
		Vector<struct_dataset_rule> rules = HikMiniTools.getRules(typeList);
		if (!checkDsChanged(rules))
		{
			return 0;
		}
		
		// The dataset is created when new, changed when it exists. An unchanged
		// rule set sends nothing.
		int cmd = isDsAndCnnCreate ? PrServerCmd.CLIENT_CMD_NEW_DATASET : PrServerCmd.CLIENT_CMD_SET_DATASET;
		buildDataset(rules);

		//!< A server
		dataset.setDatasetID(ds_id_a);
		PrServerCmdResult out = ioSrv_A.executeCommand(cmd, dataset);
		if (out.isFailed())
		{
			return out.getError();
		}
		
		struct_dataset_id dsId = (struct_dataset_id) out.getObject();
		ds_id_a = dsId.getID();
		
		//!< B server
		dataset.setDatasetID(ds_id_b);
		out = ioSrv_B.executeCommand(cmd, dataset);
		if (out.isFailed())
		{
			return out.getError();
		}
		
		dsId = (struct_dataset_id) out.getObject();
		ds_id_b = dsId.getID();
		
		return 0;
	}
	
	private int saveCnn(StructHAGroupInfo grpInfo)
	{
		String jobName = tfName.getText().trim();
		// Edit mode deletes both existing connections and then recreates them from the cnnStruct
		// that initRepIp loaded.
		if (!isDsAndCnnCreate)
		{
			int ret = HikMiniTools.deleteCnn(conn_id_a, ioSrv_A);
			if (0 != ret)
			{
				return ret;
			}
			
			ret = HikMiniTools.deleteCnn(conn_id_b, ioSrv_B);
			if (0 != ret)
			{
				return ret;
			}
		}
		else
		{
			// Create mode starts from A's defaults and names both the connection and its dataset
			// after the job within the group.
			int ret = getConnDefValueFromServer();
			if (0 != ret)
			{
				return ret;
			}
			
			cnnStruct.setConnectionName(jobName);
			cnnStruct.setDatasetName(jobName);
			cnnStruct.setConnGroupGUID(grpInfo.getGuid());
			cnnStruct.setOrphanedFileMoveTo(null);
		}
		
		int cmd = PrServerCmd.CLIENT_CMD_NEW_CONNECT;
		Vector<StructIpAddr> srvAIps = new Vector<StructIpAddr>();
		Vector<StructIpAddr> srvBIps = new Vector<StructIpAddr>();
		// tag_o of a replication item is its StructIpAddr; checkValid_RepIpPanel has ensured that
		// both combos have a selection.
		srvAIps.add((StructIpAddr)((RoseObject)cmbRepIp_A.getSelectedItem()).tag_o);
		srvBIps.add((StructIpAddr)((RoseObject)cmbRepIp_B.getSelectedItem()).tag_o);
		
		//!< 保存大机的连接
		buildConn(ioSrv_B, srvAIps, srvBIps, conn_id_a, ds_id_a);
		PrServerCmdResult out = ioSrv_A.executeCommand(cmd, cnnStruct);
		if (out.isFailed())
		{
			return out.getError();
		}
		
		// A's connection status is reloaded and, after a 500 ms pause, conn_id_a is looked up by
		// the job name so that rollback can delete it.
		ioSrv_A.get_model().load_connection_status();
		RoseTools.sleep(500);
		conn_id_a = ioSrv_A.get_model().get_connection_id(jobName);

		//!< 保存小机的连接
		buildConn(ioSrv_A, srvBIps, srvAIps, conn_id_b, ds_id_b);
		out = ioSrv_B.executeCommand(cmd, cnnStruct);
		if (out.isFailed())
		{
			return out.getError();
		}
		
		ioSrv_B.get_model().load_connection_status();
		RoseTools.sleep(500);
		conn_id_b = ioSrv_B.get_model().get_connection_id(jobName);
		
		return 0;
	}
	
	/**
	 * 保存snmp配置.
	 * <p>
	 * @return
	 */
	private int saveSNMP()
	{
		// Without the SNMP component nothing is committed and 0 is returned.
		if (null == snmp)
		{
			return 0;
		}
		
		int ip = ipEdtSnmpIp_A.getIPInt();
		// An IP of 0 becomes an empty string, which commitSnmp treats as removing the setting.
		String ipStr = (ip == 0) ? "" : IPEditor.IPIntToString(ip);
		String portStr = tfSnmpPort_A.getText();
		// An empty port field counts as port 0.
		int port = RoseString.isNull(portStr) ? 0 : Integer.parseInt(portStr);
		
		int ret = commitSnmp(ioSrv_A, new RoseObject(ipStr, port), snmp_A);
		if (0 != ret)
		{
			return ret;
		}
		
		// While B's row is hidden, the IP and port read for A are committed to B as well.
		if (this.pnlSnmp_B.isVisible())
		{
			ip = ipEdtSnmpIp_B.getIPInt();
			ipStr = (ip == 0) ? "" : IPEditor.IPIntToString(ip);
			portStr = tfSnmpPort_B.getText();
			port = RoseString.isNull(portStr) ? 0 : Integer.parseInt(portStr);
		}
		
		return commitSnmp(ioSrv_B, new RoseObject(ipStr, port), snmp_B);
	}
	
	private int commitSnmp(IOServer ioSrv, RoseObject newValue, RoseObject oldValue)
	{
		// Cases: empty new IP with no old value sends nothing; empty with an old value commits
		// with flag false; a value equal to the old one sends nothing; any other value commits
		// with flag true.
		if (RoseString.isNull(newValue.tag_s))
		{
			if (null == oldValue)
			{
				return 0;
			}
			
			newValue.tag_b = false;
		}
		else
		{
			if (HikMiniTools.isSameSNMP(newValue, oldValue))
			{
				return 0;
			}
			
			newValue.tag_b = true;
		}
		
		int ret = snmp.commitSnmp2SpecificallySrv(ioSrv, (byte)1, newValue.tag_i, newValue.tag_s, newValue.tag_b);
		return ret;
	}

	//!< 回退
	private boolean deleteSrvACnn()
	{
		// Only A's connection is deleted here; on success the id is reset so a second call sends
		// nothing.
		if (-1 != conn_id_a)
		{
			int ret = HikMiniTools.deleteCnn(conn_id_a, ioSrv_A);
			if (0 != ret)
			{
				return false;
			}
			
			conn_id_a = -1;
		}
		
		return true;
	}
	
	private boolean deleteDs()
	{
		// Both deletes are attempted even when the first fails; the result is true only when
		// neither failed.
		int faildCount = 0;
		
		if (-1 != ds_id_a)
		{
			PrServerCmdResult out = ioSrv_A.executeCommand(PrServerCmd.CLIENT_CMD_DEL_DATASET, 
					 new struct_dataset_id(ds_id_a));
			
			if (out.isFailed())
			{
				++faildCount;
			}
			else
			{
				ds_id_a = -1;
			}
		}
		
		if (-1 != ds_id_b)
		{
			PrServerCmdResult out = ioSrv_B.executeCommand(PrServerCmd.CLIENT_CMD_DEL_DATASET, 
					new struct_dataset_id(ds_id_b));
			
			if (out.isFailed())
			{
				++faildCount;
			}
			else
			{
				ds_id_b = -1;
			}
		}
		
		return (0 == faildCount);
	}
	
	/**
	 * Deletes the job on A by its name.
	 */
	private void deleteJob()
	{
		// The job is identified by the name field's current text.
		StructAnsiString OneString = new StructAnsiString();
		OneString.setString(tfName.getText());
		ioSrv_A.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB,
				OneString, true);
	}
	
	private void rollback()
	{
		// The && chain stops at the first failed delete, and the job is deleted only when it was
		// created in this run; in edit mode, or with an existing dataset, nothing is undone.
		if (isDsAndCnnCreate 
				&& deleteSrvACnn()
				&& deleteDs() && isJobCreate)
		{
			deleteJob();
		}
	}

	private void doCancel()
	{
		// Closes without saving; nothing that earlier save attempts created is undone here.
		dispose();
	}

	private void doCnnSrv(boolean isLeft)
	{
		// Opens the server dialog modally at screen centre; a cancel leaves both selections
		// unchanged.
		DlgConnOrRmServer dlg = new DlgConnOrRmServer(this, false);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isCanceled())
		{
			return;
		}
		
		// When the dialog yields no server, id 0 is passed on, and updateSrvRelations then clears
		// that side.
		int ioSrvId =(dlg.getInputSrv() == null) ? 0 : dlg.getInputSrv().get_server_io_id();
		updateSrvRelations(ioSrvId, isLeft);
	}
	
	private void updateSrvRelations(final int ioSrvId, final boolean isLeft)
	{
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		if ((null == ioSrvs) || (0 == ioSrvs.size()))
		{
			return;
		}
		
		// Current selections are captured before the combos are emptied, so the other side can be
		// restored afterwards.
		RoseObject srvAObj = (RoseObject)cmbSrv_A.getSelectedItem();
		RoseObject srvBObj = (RoseObject)cmbSrv_B.getSelectedItem();
		cmbSrv_A.removeAllItems();
		cmbSrv_B.removeAllItems();
		
		int ioSrvId_A = srvAObj == null ? 0 : ((IOServer)srvAObj.tag_o).get_server_io_id();
		int ioSrvId_B = srvBObj == null ? 0 : ((IOServer)srvBObj.tag_o).get_server_io_id();
		
		// Only the side whose button was pressed takes the new id.
		if (isLeft)
		{
			ioSrvId_A = ioSrvId; 
		}
		else
		{
			ioSrvId_B = ioSrvId; 
		}
		
		for (int index = 0; index < ioSrvs.size(); index++)
		{
			IOServer ioSrv = ioSrvs.get(index);
			cmbSrv_A.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			cmbSrv_B.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			
			if (ioSrvId_A == ioSrv.get_server_io_id())
			{
				cmbSrv_A.setSelectedIndex(index);
				ioSrv_A = ioSrv;
			}
			
			if (ioSrvId_B == ioSrv.get_server_io_id())
			{
				cmbSrv_B.setSelectedIndex(index);
				ioSrv_B = ioSrv;
			}
		}
		
		// An id of 0 leaves the side unselected and calls doSelectSrv_A directly to reset that
		// side's server and dependent combos.
		if (0 == ioSrvId_A)
		{
			cmbSrv_A.setSelectedIndex(-1);
			this.doSelectSrv_A();
		}
		
		if (0 == ioSrvId_B)
		{
			cmbSrv_B.setSelectedIndex(-1);
			this.doSelectSrv_B();
		}
		
		// SNMP is refreshed because either server may have changed.
		updateSNMP();
	}
	
	/**
	 * Active server选择事件触发.
	 * <p>
	 */
	private void doSelectSrv_A()
	{
		RoseObject selectedObj = (RoseObject)cmbSrv_A.getSelectedItem();
		if (null == selectedObj)
		{
			ioSrv_A = null;
		}
		else
		{
			ioSrv_A = (IOServer)selectedObj.tag_o;
		}
		
		//!< 选择了小机, 赋值新网卡
		initNicCmb(ioSrv_A, cmbNic_A);
		// The heartbeat is wanted whenever the pair is not already in the same group.
		boolean showHbt = !RoseSys.isInSameGroup(ioSrv_B, ioSrv_A);
		
		//!< 重新赋值心跳
		initHbtCmb(ioSrv_A, cmbHbtIp_A);
		
		//!< 调整Panel显示或隐藏状态
		if (showHbt ^ pnlHbt.isVisible())
		{
			// resizeDialog is called only when the wanted visibility differs from the current one,
			// and it shows or hides the panel.
			resizeDialog(showHbt);
		}

		//!< 重新赋值数据同步IP
		initRepIpCmb(ioSrv_A, cmbRepIp_A);
		updateSNMP();
	}
	
	/**
	 * Standby server选择事件触发.
	 * <p>
	 */
	private void doSelectSrv_B()
	{
		RoseObject selectedObj = (RoseObject)cmbSrv_B.getSelectedItem();
		if (null == selectedObj)
		{
			ioSrv_B = null;
		}
		else
		{
			ioSrv_B = (IOServer)selectedObj.tag_o;
		}
		
		//!< 选择了standby, 赋值新网卡
		initNicCmb(ioSrv_B, cmbNic_B);
		// Same rule as for side A.
		boolean showHbt = !RoseSys.isInSameGroup(ioSrv_B, ioSrv_A);

		//!< 重新赋值心跳
		initHbtCmb(ioSrv_B, cmbHbtIp_B);
		
		//!< 调整Panel显示或隐藏状态
		if (showHbt ^ pnlHbt.isVisible())
		{
			resizeDialog(showHbt);
		}

		//!< 重新赋值数据同步IP
		initRepIpCmb(ioSrv_B, cmbRepIp_B);
		updateSNMP();
	}
	
	/**
	 * 从ioServer中提取所有IP填入到下拉列表.
	 * <p>
	 * @param ioSrv
	 * @param cmbHbt
	 */
	private void initHbtCmb(IOServer ioSrv, JComboBox<RoseObject> cmbHbt)
	{
		// The combo is cleared first, so entries from a previous server never remain, even when
		// the new one is missing or invalid.
		cmbHbt.removeAllItems();
		if (null == ioSrv)
		{
			return;
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv))
		{
			return;
		}
		
		Vector<StructSysNic> haNics = ioSrv.get_model().getHANicList();
		if (null == haNics || 0 == haNics.size())
		{
			return;
		}
		
		// Every IP of every HA NIC becomes a bare item with only the IP text.
		for (StructSysNic nic : haNics)
		{
			for (String ip : nic.getIpStringList())
			{
				cmbHbt.addItem(new RoseObject(ip));
			}
		}
	}
	
	private void initNicCmb(IOServer ioSrv, JComboBox<RoseObject> cmbNic)
	{
		// Passes an empty name, so no particular NIC is requested for preselection.
		initNicCmb(ioSrv, "", cmbNic);
	}
	
	private void initNicCmb(IOServer ioSrv, String nicName, JComboBox<RoseObject> cmbNic)
	{
		cmbNic.removeAllItems();
		if (null == ioSrv)
		{
			return;
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv))
		{
			return;
		}
		
		Vector<StructSysNic> haNics = ioSrv.get_model().getHANicList();
		if (null == haNics || 0 == haNics.size())
		{
			return;
		}
		
		for (int index = 0; index < haNics.size(); index++)
		{
			StructSysNic nic = haNics.elementAt(index);
			// Items show the NIC's display name and first IP, while tag_o keeps the inner name
			// that updateActIp sends to the server.
			cmbNic.addItem(new RoseObject(nic.getShowName() + "(" + nic.getIpString(0) + ")", nic.getInnerName()));
			
			if (nic.getInnerName().equals(nicName))
			{
				cmbNic.setSelectedIndex(index);
			}
		}
	}
	
	/**
	 * 从ioServer中提取所有IP填入到下拉列表.
	 * <p>
	 * @param ioSrv
	 * @param cmbRepIp
	 */
	private void initRepIpCmb(IOServer ioSrv, JComboBox<RoseObject> cmbRepIp)
	{
		initRepIpCmb("", ioSrv, cmbRepIp);
	}
	
	private void initRepIpCmb(String ipStr, IOServer ioSrv, JComboBox<RoseObject> cmbRepIp)
	{
		cmbRepIp.removeAllItems();
		if (null == ioSrv)
		{
			return;
		}
		
		if (!RoseSys.checkIoSrvValid(ioSrv))
		{
			return;
		}
		
		StructNetworkNic[] repNics = ioSrv.get_model().get_sys_info().getNetworkIpList();
		
		if (null == repNics || 0 == repNics.length)
		{
			return;
		}
		
		// itemIndex counts items across all NICs; for example, with two IPs on the first NIC and
		// one on the second, the third item has index 2.
		int itemIndex = 0;
		for (StructNetworkNic nic : repNics)
		{
			StructIpAddr[] ips = nic.getIpList();
			for (int count = nic.getIpCount(), index = 0; index < count; index++)
			{
				StructIpAddr ip = ips[index];
				cmbRepIp.addItem(new RoseObject(ip.getIpString(), ip));
				
				if (ipStr.equals(ip.getIpString()))
				{
					cmbRepIp.setSelectedIndex(itemIndex);
				}
				
				++itemIndex;
			}
		}
	}
	
	private void resizeDialog(boolean showHbt)
	{
		pnlHbt.setVisible(showHbt);
		
		if (showHbt)
		{
			// The dialog is resized and re-centred only when its height differs from the target.
			if (DLG_HEIGHT_WITH_HBT != getHeight())
			{
				setSize(DLG_WIDTH, DLG_HEIGHT_WITH_HBT);
				RoseTools.toCenter(this);
				repaint();
			}
		}
		else
		{
			if (DLG_HEIGHT != getHeight())
			{
				setSize(DLG_WIDTH, DLG_HEIGHT);
				RoseTools.toCenter(this);
				repaint();
			}
		}
	}
	
	private String checkDataValid()
	{
		// Checks run in a fixed order and the first failure's text is returned; null means all
		// passed.
		String errMsg = checkValid_GeneralPanel();
		if (null != errMsg)
		{
			return errMsg;
		}
		
		errMsg = checkValid_HbtPanel();
		if (null != errMsg)
		{
			return errMsg;
		}
		
		errMsg = checkValid_ActIpPanel();
		if (null != errMsg)
		{
			return errMsg;
		}

		errMsg = checkValid_RepIpPanel();
		if (null != errMsg)
		{
			return errMsg;
		}
		
		return null;
	}
	
	/**
	 * 检测服务器是否成功登录.
	 * <p>
	 */
	private boolean checkSrvLogon()
	{
		// With either server missing, false is returned at once.
		if ((null == ioSrv_A) || (null == ioSrv_B))
		{
			return false;
		}
		
		boolean isShowDlgLogin = false;
		if (!ioSrv_A.get_logon_model().is_logon())
		{
			if (!RoseSys.doLogin(this, ioSrv_A))
			{
				return false;
			}
			
			isShowDlgLogin = true;
		}
		
		if (!ioSrv_B.get_logon_model().is_logon())
		{
			if (!RoseSys.doLogin(this, ioSrv_B))
			{
				return false;
			}
			
			isShowDlgLogin = true;
		}
		
		// After any login prompt the SNMP fields are refreshed and false is returned, so the user
		// presses OK again with updated values; true means both servers were already logged on.
		if (isShowDlgLogin)
		{
			updateSNMP();
		}
		
		return !isShowDlgLogin;
	}
	
	private void initMultiLanguage()
	{
		// Some labels are literal English text rather than language resources.
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		
		String lbIp = "IP:";
		String lbPort = "Port:";
		String lbActSrv = GuiLanguageTools.getResource("LB_ACTIVE_SERVER");
		String lbStdbSrv = GuiLanguageTools.getResource("LB_STANDBY_HOST");
		
		//!< server
		lbSrv_A.setText(lbActSrv);
		lbSrv_B.setText(lbStdbSrv);
		btnSrv_A.setText("...");
		btnSrv_B.setText("...");
		
		//!< hik job
		lbJobName.setText(GuiLanguageTools.getResource("LB_NAME"));
		
		//!< heartbeat
		lbHbtIp_A.setText(lbActSrv);
		lbHbtIp_B.setText(lbStdbSrv);
		lbHbtPort_A.setText(lbPort);
		lbHbtPort_B.setText(lbPort);
		
		//!< active ip
		lbActIp.setText(lbIp);
		lbActMask.setText("Mask:");
		lbActNic_A.setText(lbActSrv);
		lbActNic_B.setText(lbStdbSrv);
		
		//!< replication ip
		lbRepIp_A.setText(lbActSrv);
		lbRepIp_B.setText(lbStdbSrv);
		
		//!< snmp
		lbSnmpIp_A.setText("IP:");
		lbSnmpIp_B.setText(lbStdbSrv);
		lbSnmpPort_A.setText(lbPort);
		lbSnmpPort_B.setText(lbPort);
		
		//!< 其它
		dataInvalidOrRepeat = GuiLanguageTools.getResource("INVALIDATE_DATA");
		excFailed = GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR");
	}
	
	private void setLabelSize()
	{
		// All labels are passed to HikMiniTools.setLabelSize in one array, after initMultiLanguage
		// has set their texts.
		JLabel[] lbArray = {this.lbSrv_A, lbSrv_B,
				lbJobName,
				lbHbtIp_A, lbHbtIp_B,
				lbHbtPort_A, lbHbtPort_B,
				lbActIp, lbActMask, lbActNic_A, lbActNic_B,
				lbRepIp_A, lbRepIp_B,
				lbSnmpIp_A, lbSnmpIp_B,
				lbSnmpPort_A, lbSnmpPort_B};
		
		HikMiniTools.setLabelSize(lbArray);
	}
	
	private void showCmdExcFaildDlg(int ret)
	{
		// Shows the command-failed text together with the numeric error code.
		Dlg.showMessage(this,
				this.excFailed,
				ret,
				GuiLanguage.msgbox_title_error,
				0);
	}
	
	/**
	 * 按钮事件
	 * <p>
	 */
	private class BtnActionLister implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == btnCancel)
			{
				doCancel();
			}
			else if(e.getSource() == btnOK)
			{
				// Server checks run first; the logon prompt and the other checks follow only when
				// the servers pass.
				String errMsg = checkServerData();
				if (null == errMsg)
				{
					if (!checkSrvLogon())
					{
						return;
					}
					
					errMsg = checkDataValid();
				}
				
				if (null != errMsg)
				{
					// The detail from the failing check is wrapped in parentheses after the
					// localized invalid-data message.
					errMsg = dataInvalidOrRepeat + "("+errMsg+")";
					Dlg.showMessage(
							DlgHikMiniWizard.this,
							errMsg,
							0,
							GuiLanguage.msgbox_title_error,
							0);
					return;
				}
				
				// The save is started through RoseTools.executeAsyncMethod rather than called
				// directly.
				RoseTools.executeAsyncMethod(DlgHikMiniWizard.this, "doSave");
			}
			else if (e.getSource() == btnSrv_A)
			{
				doCnnSrv(true);
			} 
			else if (e.getSource() == btnSrv_B)
			{
				doCnnSrv(false);
			}
		}
	}
	
	/**
	 * 下来框状态变化监听.
	 * <p>
	 */
	private class ItemChangeListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Only SELECTED events are handled; the DESELECTED event of the previous item is
			// ignored.
			if (ItemEvent.SELECTED == e.getStateChange())
			{
				if (e.getSource() == cmbSrv_A)
				{
					doSelectSrv_A();
				} 
				else if (e.getSource() == cmbSrv_B)
				{
					doSelectSrv_B();
				}
			}
		}
	}
	
	/**
	 * Checkbox事件
	 * <p>
	 */
	private class CheckBoxListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			JCheckBox cb = (JCheckBox) e.getSource();
			if (cb.isSelected())
			{
				// selectedCount moves by one per state change, including the programmatic
				// selections made in initType.
				selectedCount++;
			}
			else
			{
				selectedCount--;
			}

			boolean isEnable = (selectedCount > 0);
			// The combos are enabled or disabled only when the count crosses between zero and
			// nonzero.
			if(isEnable ^ cmbRepIp_A.isEnabled()) 
			{
				cmbRepIp_A.setEnabled(isEnable);
				cmbRepIp_B.setEnabled(isEnable);
			}
			
			String typeName = cb.getText();
			// The checkbox text is the type's tag_s, so the type can be looked up by that text in
			// typeList.
			RoseObject type = HikMiniConst.getTypeByName(typeName, typeList);
			if (null != type)
			{
				type.tag_b = cb.isSelected();
			}
		}
	}
	
	private class FocusListenerEx implements FocusListener
	{
		@Override
		public void focusGained(FocusEvent e) 
		{
			
		}

		@Override
		public void focusLost(FocusEvent e) 
		{
			if (e.getSource() == ipEdtActIp)
			{
				int ip = ipEdtActIp.getIPInt();
				// A default mask derived from the IP is filled only when the mask is still empty
				// and the IP is nonzero.
				if (0 == ipEdtActMask.getIPInt())
				{
					if (0 != ip)
					{
						ipEdtActMask.setIPInt(RoseTools.getDefaultMask(ip));
					}
				}
			}
		}
	}
}
