/*
 * A wizard step that gathers a job's data settings: whether the job binds data, sync or async
 * replication and their timeouts, target locking, orphan deletion, difference verification, and
 * the dataset rules shown in a two-column table. The constructor builds the layout, wires
 * listeners, then sets spinner ranges, table columns and texts, and leaves the data controls
 * disabled until the bind checkbox is ticked. The wizard supplies server and app-type context
 * through initData and setDefaultData. Rules live in new_rule_vector, are edited in a
 * DlgDefineDsRule dialog on cloned copies, and are mirrored into data_rule_model by
 * installDataRule. The getters read the controls back, and checkDataValidity rejects a bound job
 * that has no rules.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RSpinner;

import dialog.Dlg;
import dialog.DlgDefineDsRule;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import node.NodeRuleAttr;

import panel.PanelAllSrvsNetTopology;
import panel.PanelUseSmartSynSkill;

import renderer.RendererAttributesCell;
import renderer.RendererTableNotSelectBorder;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_rule;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Help lookup picks its page from osType, and the keyboard hook only reacts to Enter on the
 * rule-modify button.
 */
public class PanelJobData  extends WizardStepPanel implements InterfaceHelpOnline,InterfaceKeyEvent {
	private static final long serialVersionUID = 1514203272343144563L;
	//////////////////////////////////////////////////////////////////////////////////
	//		组件
	//////////////////////////////////////////////////////////////////////////////////
	static final int TYPE_NEW_DATASET = 0;
	/**
	 * These and TYPE_NEW_DATASET are dataset source kinds, but getDatasetType in this panel
	 * returns only TYPE_NEW_DATASET.
	 */
	static final int TYPE_SEL_DATASET = 1;
	static final int TYPE_SEL_CONN = 2;
	
	/**
	 * Backs tbDataRule. The path and attribute columns are added in put_components, and
	 * installDataRule rebuilds the rows from a rule vector.
	 */
	private ModelPartialReadonlyTable data_rule_model = new ModelPartialReadonlyTable(null);
	private RendererAttributesCell data_rule_attr_render = new RendererAttributesCell();
	private RendererTableNotSelectBorder render_tb_no_sel_border = new RendererTableNotSelectBorder();

	/**
	 * Together with bigSrvId, this is the last server pair passed to initData. Passing the same
	 * pair again makes initData return before any per-server work.
	 */
	private int smallSrvId = 0;
	private int bigSrvId = 0;
	/**
	 * Passed to the rule dialog as its server context. initData updates it on every call, even
	 * when the server pair is unchanged.
	 */
	private int activeSrvId = 0;
	/**
	 * -1 means no app type has been applied yet, so the first initData call with any real type
	 * counts as a type change.
	 */
	private int appType = -1;
	/**
	 * Taken from the small server in initData. A value of 0 or 2 forces async mode, and 0 selects
	 * the first help page. The start value 3 matches neither case.
	 */
	private int osType = 3;

	/**
	 * The panel's own rule list. The dialog edits clones of it, and getRuleVec hands out a new
	 * Vector holding the same rule objects.
	 */
	private Vector<struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule>(10,2);
	/**
	 * Passed into the rule dialog. After a confirmed edit it becomes true only if the dialog's
	 * isRevAppRules() returns 4.
	 */
	boolean isAppRevRules = true;

	/**
	 * Created on the first press of the modify button and reused afterwards. resetAuth forwards to
	 * it only once it exists.
	 */
	DlgDefineDsRule dlgDefineRule = null;
	/**
	 * Set by casting the wizard parent in the constructor. It is used as the dialog owner and to
	 * pass the app instance name on to pl_fill_app_service_agent.
	 */
	DlgWizard parent = null;
 	
	String appInstanceName = "";
	
	private JLabel lbTitle = new JLabel();
	private RLabel lbDesc = new RLabel();
	private JCheckBox cbBindData = new JCheckBox();
	
	/**
	 * Filled by initAllSrv, enabled together with the bind checkbox, and written back through
	 * commitNetTopology.
	 */
	private PanelAllSrvsNetTopology pnlNetTopology = new PanelAllSrvsNetTopology();

	private JPanel pnlDataModel = new JPanel();
	private JLabel lbSelDataModel = new JLabel();
	private JPanel pnlDataModelSet = new JPanel();
	private JRadioButton rbSync = new JRadioButton();
	private JCheckBox cbDesAnswerTimeout = new JCheckBox();
	private RSpinner spSyncTimeout = new RSpinner();
	private JLabel lbSyncTimeUnit = new JLabel();
	private JRadioButton rbAsync = new JRadioButton();
	private JLabel lbSendDataTimeout = new JLabel();
	private RSpinner spAsyncTimeout = new RSpinner();
	private JLabel lbAsyncTimeUnit = new JLabel();
	/**
	 * Added to the layout only when intelligent sync tech is supported, but it is still validated,
	 * enabled and read in every case.
	 */
	private PanelUseSmartSynSkill pnlSmartCheckout = new PanelUseSmartSynSkill();
	private JPanel pnlDataSet = new JPanel();
	private JLabel lbRuleDescrib = new JLabel();
	private JScrollPane spTabelRule = new JScrollPane();
	private JTable tbDataRule = new JTable();
	private JButton btnRuleModify = new JButton();
	private JPanel pnlDataParam = new JPanel();
	private JCheckBox cbUseDataLock = new JCheckBox();
	private JCheckBox cbDelOrphan = new JCheckBox();
	private JCheckBox cbDifVerify = new JCheckBox();
	
	/**
	 * The order matters: layout, then listeners, then the parent cast. If any of these throws, the
	 * trace is printed and the remaining steps in the try are skipped. put_components still runs,
	 * so the defaults and texts are always set.
	 */
	public PanelJobData(InterfWizardParent parent,int index) {
		super(parent,index);
		try {
			jbInit();
			addListener();
			this.parent = (DlgWizard) parent;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		put_components();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//		界面显示
	//////////////////////////////////////////////////////////////////////////////////
	private void jbInit() throws Exception {
		btnRuleModify.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnRuleModify.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnRuleModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
		// Gives the rules table a usable height of 100 pixels before the layout grants any extra
		// space.
		spTabelRule.setPreferredSize(new Dimension(350, 100));
		
		pnlDataModel.setLayout(new GridBagLayout());	//数据模式
		pnlDataModel.add(pnlDataModelSet,      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 1), 0, 0));

		// The smart-sync panel takes row 2 only when the feature flag is on; otherwise the row is
		// left out.
		if(RoseConst.isSupportIntelligentTech)
			pnlDataModel.add(pnlSmartCheckout,new GridBagConstraints(0, 2, 1, 1,1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 3), 0, 0));
		
		pnlDataModelSet.setLayout(new GridBagLayout());

		// gridx and gridy of -1 are GridBagConstraints.RELATIVE, which places each control right
		// after the previous one in the same row. The gridwidth of 0 on the unit label is
		// REMAINDER, which ends that row.
		pnlDataModelSet.add(lbSendDataTimeout,  new GridBagConstraints(-1, -1,1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(1, 2, 0, 2), 0, 0));
		pnlDataModelSet.add(spAsyncTimeout,  new GridBagConstraints(-1, -1,1, 1, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(1, 2, 0, 2), 0, 0));
		pnlDataModelSet.add(lbAsyncTimeUnit,  new GridBagConstraints(-1, -1,0, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(1, 2, 0, 2), 0, 0));
		
		spTabelRule.getViewport().setBackground(Color.white);
		spTabelRule.getViewport().setView(tbDataRule);
		// With auto-resize off, the preferred widths of 300 and 170 set in put_components are
		// kept, and the scroll pane scrolls sideways instead of squeezing the columns.
		tbDataRule.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	//关闭列自动调整大小

		pnlDataSet.setLayout(new GridBagLayout());
		pnlDataSet.add(lbRuleDescrib,      new GridBagConstraints(0, 0, 2, 1,1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(1, 2, 0, 2), 0, 0));
		pnlDataSet.add(spTabelRule,                   new GridBagConstraints(0, 1, 1, 1,1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(1, 2, 0, 2), 0, 0));
		pnlDataSet.add(btnRuleModify,       new GridBagConstraints(1, 1, 1, 1,	0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(1, 2, 0, 2), 0, 0));
		
		// Spans both grid columns so that the option checkboxes sit under the table and the modify
		// button.
		pnlDataSet.add(pnlDataParam,	new GridBagConstraints(0, 2, 2, 2,1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(1, 2, 0, 2), 0, 0));	//锁定选项
		pnlDataParam.setLayout(new GridBagLayout());
		// The optional checkboxes below use RELATIVE placement too, so a disabled feature flag
		// simply closes the gap in the row.
		pnlDataParam.add(cbUseDataLock,     	new GridBagConstraints(-1, -1,1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));
		//同步删孤文件
		if (RoseConst.isSupportSyncDelOrpan) {
			cbDelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
			pnlDataParam.add(cbDelOrphan,new GridBagConstraints(-1, -1,1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 3, 0,0), 0, 0));
		}
		//数据校验
		if (RoseConst.isSupportDifVerify) {
			pnlDataParam.add(cbDifVerify,new GridBagConstraints(-1, -1,1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 3, 0,0), 0, 0));
		}
		// A filler with weightx 1 and REMAINDER width takes up the spare width, which keeps the
		// checkboxes packed to the left.
		pnlDataParam.add(new JPanel(),new GridBagConstraints(-1, -1,0, 1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0,0), 0, 0));
		//弹性占位符
		
		this.setSize(new Dimension(497, 615));
		this.setLayout(new GridBagLayout());
		// A style value of 1 is Font.BOLD, so the title is bold at 20 points.
		lbTitle.setFont(new Font("Dialog", 1, 20));
		
		this.add(lbTitle,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 0, 0));

		this.add(lbDesc,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 3), 0, 0));
		
		this.add(cbBindData,     new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 3), 0, 0));
		
		this.add(pnlDataModel,       new GridBagConstraints(0, 4, 1, 1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(1, 6, 0, 3), 0, 0));
		// This is the only row with weighty 1.0, so the rules panel takes all extra vertical space
		// when the dialog grows.
		this.add(pnlDataSet,                    new GridBagConstraints(0, 5, 1, 1,1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(1, 6, 0, 3), 0, 0));
		
		// The panel starts in async mode, so the sync-only timeout controls are disabled to match.
		rbAsync.setSelected(true);
		cbDesAnswerTimeout.setEnabled(false);
		spSyncTimeout.setEnabled(false);
		
		// A single listener handles both radio buttons and the timeout checkbox, and tells them
		// apart by event source.
		ReadioListener rl = new ReadioListener();
		rbAsync.addActionListener(rl);	//设置异步
		rbSync.addActionListener(rl);	//设置同步
		cbDesAnswerTimeout.addActionListener(rl);
	}
	
	/**
	 * Registers adapters, built around this panel, for item changes on the bind checkbox and for
	 * clicks on the modify button.
	 */
	private void addListener() {
		cbBindData.addItemListener(
				new  panel_job_data_cb_bind_data_itemAdapter(this));
		btnRuleModify.addActionListener(
				new panel_job_data_btn_rule_define_actionAdapter(this));
	}
	
	/**
	 * Only the selection is set here. A real change of state fires the checkbox's item listeners,
	 * which update the page's enabled state.
	 */
	private void forceBindData(boolean isbindData,boolean isForce) {
		this.cbBindData.setSelected(isbindData);
	}
	
	private void put_components() {
		// The group keeps async and sync mutually exclusive. Selecting one deselects the other.
		ButtonGroup bg_data_rep_model =new ButtonGroup();	//数据模式
		bg_data_rep_model.add(rbAsync);
		bg_data_rep_model.add(rbSync);
		
		spSyncTimeout.setMinimumNum(RoseConst.targetReplyTimeout[0]);	//同步超时：最小值，最大值，默认值，步长
		spSyncTimeout.setMaximumNum(RoseConst.targetReplyTimeout[1]);
		spSyncTimeout.setValue(RoseConst.targetReplyTimeout[2]);
		spSyncTimeout.setIncrement(RoseConst.targetReplyTimeout[3]);
		
		spAsyncTimeout.setMinimumNum(RoseConst.buildPackageTimeout[0]);	//异步超时：最小值，最大值，默认值，步长
		spAsyncTimeout.setMaximumNum(RoseConst.buildPackageTimeout[1]);
		spAsyncTimeout.setValue(RoseConst.buildPackageTimeout[2]);
		spAsyncTimeout.setIncrement(RoseConst.buildPackageTimeout[3]);
		
		cbUseDataLock.setSelected(true);
		
		// When difference verification starts selected, orphan deletion is turned on as well.
		// initData may later change orphan deletion again from the server's connection parameters.
		cbDifVerify.setSelected(RoseConst.defaultValueOfDiffVerify);
		
		if (cbDifVerify.isSelected()) {
			this.cbDelOrphan.setSelected(true);
		}
		
		// Both columns must exist before setModel, because the table builds its columns from the
		// model and getColumn(1) below would otherwise throw.
		data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH"));
		data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ATTR"));
		tbDataRule.setModel(data_rule_model);
		
		//设定表格信息
		TableColumnModel column_model = tbDataRule.getColumnModel();
		TableColumn column = column_model.getColumn(0);
		column.setPreferredWidth(300);
		column.setCellRenderer(render_tb_no_sel_border);
		column = column_model.getColumn(1);
		column.setPreferredWidth(170);
		column.setCellRenderer(data_rule_attr_render);
		
		// Texts are applied after the components and columns exist, since each entry points at a
		// live component.
		installMutiLauguage();
		//锁定列不能移动
		tbDataRule.getTableHeader().setReorderingAllowed(false);
		
		// Everything starts disabled, which matches the bind checkbox starting unselected.
		adjustDataPageEnableState(false);
	}
	
	private void installMutiLauguage() {
		// Each row pairs a component with its resource key, and installMultiLanguage sets the
		// localized text from that key.
		Object[][] list = {
				{ lbDesc, "EP_WIZARD_SET_JOB_DATA" },
				{ lbTitle, "LB_TITLE_PANEL_JOB_DATA" },
				{ cbBindData, "CB_NEW_JOB_BIND_DATA" },
				{ lbSelDataModel, "LB_NEW_JOB_SEL_MODEL" },
				{ rbSync, "RB_NEW_JOB_SYNC" },
				{ cbDesAnswerTimeout, "CB_NEW_JOB_SYNC_TIMEOUT" },
				{ lbSyncTimeUnit, "LB_NEW_JOB_SYNC_TIME_UNIT" },
				{ rbAsync, "RB_NEW_JOB_ASYNC" },
				{ lbSendDataTimeout, "LB_NEW_JOB_ASYNC_TIMEOUT" },
				{ lbAsyncTimeUnit, "LB_NEW_JOB_ASYNC_TIME_UNIT" },
				{ lbRuleDescrib, "LB_NEW_JOB_SEL_RULE" },
				{ btnRuleModify, "BTN_MODIFY" },
				{ cbUseDataLock, "CB_TARGETLOCK" },
				{ cbDelOrphan, "CB_DELORPHAN" },
				{ cbDifVerify, "USE_VERIFY_DIFFERENCE" }};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//		结构装载
	//////////////////////////////////////////////////////////////////////////////////
	@Override
	public void clearData() {
		// setDefaultFileType runs before appType is set back to -1, so it still uses the previous
		// type. The reset makes the next initData treat any type as new.
		clearRules();
		resetAuth();
		this.forceBindData(false,false);
		setDefaultFileType();
		appType = -1;
	}
	
	/**
	 * 设置模版数据
	 * @param isRemote
	 * @param localJob
	 * @param localSrv
	 */
	public void setDefaultData(boolean isRemote, struct_app_service_object localJob,IOServer localSrv) {
		// Remote mode does nothing unless both the job and its server are given. Local mode adds
		// the default rules for the current appType.
		if(isRemote) {
			if(localJob != null && localSrv != null) {
				setDefaultRemoteData(localJob,localSrv);
			}
		} else {
			setDefaultDsByJobType();
		}
	}
	
	private void setDefaultRemoteData(struct_app_service_object localJob,IOServer localSrv) {
		// Loads the source dataset stored under the job's name on the given server. Its rules are
		// appended to the current ones rather than replacing them.
		struct_client_dataset defSet = localSrv.get_model().get_source_dataset(localJob.getName());
		
		boolean isUseConn = localJob.isUseConn();
		// This can only turn binding on, never off, so a job without a connection leaves the
		// checkbox as it was.
		if(isUseConn) {
			this.cbBindData.setSelected(isUseConn);
		}

		new_rule_vector.addAll(defSet.getDRVector());
		installDataRule(new_rule_vector);
	}
    
	/**
	 * 设置服务器初始化操作 清除各类数据
	 * @param smallServerId
	 * @param smallServerName
	 * @param bigServerId
	 * @param bigServerName
	 * @param appType
	 * @param activeSrvId
	 */
	public void initData(int smallServerId,String smallServerName,int bigServerId,String bigServerName,int appType,int activeSrvId) {
		//新建时初始化参数
		if(this.appType != appType) {
			// A new app type clears the rules and the dialog's auth, picks the bind default for
			// that type and refreshes the smart-sync file type. The same type keeps all of these.
			this.appType = appType;
			
			//更新
			clearRules();
			resetAuth();
			this.initBindDataCheckbox(appType);
			this.setDefaultFileType();
		}
		this.activeSrvId = activeSrvId;
		
		// For example, with stored ids 0 and 0, a call with 3 and 4 continues past here; a second
		// call with 3 and 4 stops here.
		if(smallSrvId == smallServerId && this.bigSrvId == bigServerId)
			return;
		this.smallSrvId = smallServerId;
		this.bigSrvId = bigServerId;
		
		this.setDefaultFileType();
		
		
		//服务器ID信息已经更新
		StructNewConnection defConn = this.initConnectParam(smallSrvId);
		// Connection parameters come from the small server. With the OEM flag set, orphan deletion
		// is forced on; otherwise it follows the server's setting. A null result leaves the
		// checkbox alone.
		if(RoseConst.isSupportSyncDelOrpan && null!=defConn){
			//OEM版本默认同步删除孤立文件
			if(RoseConst.isOEMHytera)
				this.cbDelOrphan.setSelected(true);
			else
				this.cbDelOrphan.setSelected(defConn.isFunDelOrphan());
		}
		
		// osType changes only when both servers resolve, so an unknown id keeps the previous type,
		// which starts as 3.
		IOServer smallServer = RoseSys.getIoServerById(smallSrvId);
		IOServer bigServer = RoseSys.getIoServerById(bigSrvId);
		if(null != smallServer && null != bigServer)
			osType = smallServer.get_server_type();
	}

	/**
	 * 初始化服务器任务列表拓扑
	 * @param srvList
	 */
	public void initAllSrv(ArrayList<Integer> srvList) {
		ArrayList<IOServer> ioSrvList = new ArrayList<IOServer>();
		// Ids with no matching server are skipped, so the topology may show fewer servers than
		// were requested.
		for(Integer ioSrvId:srvList) {
			IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
			if(ioSrv != null) {
				ioSrvList.add(ioSrv);
			}
		}
		
		pnlNetTopology.initialize(ioSrvList);
	}
	
	public void setRemoteModeLangRes() {
		this.lbTitle.setText("远程数据");
		this.lbDesc.setText("Remote dataset");
	}
	
	public boolean commitNetTopology() {
		// commit() returns 0 on success, so this returns true only in that case.
		return (pnlNetTopology.commit()==0);
	}
	
	private void initBindDataCheckbox(int appType) {
		//按插件类型设定默认是否绑定数据
		switch(appType) {
		// Type 5 binds data by default only when the product type string matches, ignoring case.
		// Type 10 never binds. Any other type, for example 7, binds by default.
		case 5:
			if("TeleSky".equalsIgnoreCase(RoseProduct.OEM_MIRRORHA_TYPE)) {
				forceBindData(true,true);
			} else {
				forceBindData(false,false);
			}
			break;
		case 10:
			forceBindData(false,false);
			break;
		default:
			forceBindData(true,true);
			break;
		}
	}
	
	private StructNewConnection initConnectParam(int srvId) {
		IOServer ioSrv = IOServerManager.getInstance().findServerByIoId(srvId);
		// A fresh struct_connection_id is sent with the get-connect-param command. A null or
		// unsuccessful result makes this return null.
		PrServerCmdResult out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, new struct_connection_id());
		if(out != null && out.isSuccessful()) {
			return (StructNewConnection)out.getObject();
		}
		
		return null;
	}
	
	private void setDefaultFileType() {
		pnlSmartCheckout.setDefaultFileType(appType);
	}
	
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// An unbound job is always valid. For a bound job, the smart-sync check runs first, so its
		// message appears before the empty-rules message.
		if(!cbBindData.isSelected())
			return true;

		//检测是否设置数据变化侦测
		if(!pnlSmartCheckout.checkDataValid(showTipBox)) {
			return false;
		}
		
		//数据集
		if(new_rule_vector == null || new_rule_vector.size()==0) {
			if(showTipBox) {
				Dlg.showMessage(this, GuiLanguage.msgbox_have_a_include_rule, 0, GuiLanguage.msgbox_title_error, 0);
			}
			return false;
		}
		
		return true;
	}

	@Override
	public boolean dealData(boolean needCheckData) {
		// needCheckData is not read here. This always validates and shows message boxes on
		// failure.
		return checkDataValidity(true);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//		信息获取
	//////////////////////////////////////////////////////////////////////////////////
	public boolean isBindData() {
		return this.cbBindData.isSelected();
	}
	
	private void clearRules() {
		// Clears the list and the table together so they cannot drift apart.
		new_rule_vector.clear();
		data_rule_model.setRowCount(0);
	}
	
	public Vector<struct_dataset_rule> getRuleVec() {
		// Returns null for an unbound job. Otherwise it returns a new Vector, so callers can add
		// or remove entries without touching the panel's list.
		if(!cbBindData.isSelected())
			return null;
		
		return new Vector<struct_dataset_rule>(new_rule_vector);
	}
	
	public short getDatasetType() {
		//全部新建
		return TYPE_NEW_DATASET;
	}

	public boolean isRevAppRules() {
		return isAppRevRules;
	}

	public struct_intelligent_sync_tech getIntellSyncTech() {
		return this.pnlSmartCheckout.getIntellSyncTech();
	}
	
	public boolean isSync() {
		return rbSync.isSelected();
	}
	
	//只有同步才有应答超时
	public int getSyncTimeOut() {
		// Depends only on the checkbox. Unticked gives 0, meaning no timeout; ticked parses the
		// spinner's text, so a spinner at 30 returns 30.
		if(cbDesAnswerTimeout.isSelected()) {
			return Integer.parseInt(spSyncTimeout.getValue().toString());
		}
		return 0;	//无超时
	}
	
	public int getTagetLockStatus() {
		// Maps the lock checkbox to 1 when selected and 0 when not.
		if(cbUseDataLock.isSelected())
			return 1; 
		return 0; 
	}
	
	public boolean isUseDifVerify(){
		return cbDifVerify.isSelected();
	}
	
	public boolean getIsDelOrphanFiles() {
		return cbDelOrphan.isSelected();
	}
	
	public int getAsyncTimeOut() {
		// Read whatever mode is selected. The spinner's displayed value is parsed as an int.
		return Integer.parseInt(spAsyncTimeout.getValue().toString());
	}

	//设置组件状态
	private void adjustDataPageEnableState(boolean bind_data) {
		if(bind_data) {
			lbSelDataModel.setEnabled(true);
			// Calling setSelected on the radio button fires no ActionEvent, so ReadioListener does
			// not run. The call to adjustDataModelEnableState below sets the timeout controls for
			// the forced async mode instead.
			if(0 == osType || 2 == osType) {	//此类服务器只能使用异步
				rbSync.setEnabled(false);
				rbAsync.setSelected(true);
			} else {
				rbSync.setEnabled(true);
			}
			rbAsync.setEnabled(true);
			cbUseDataLock.setEnabled(true);
			cbDelOrphan.setEnabled(true);
			cbDifVerify.setEnabled(true);
			
			adjustDataModelEnableState();
			lbRuleDescrib.setEnabled(true);
			spTabelRule.setEnabled(true);
			tbDataRule.setEnabled(true);
			btnRuleModify.setEnabled(true);
		} else {
			lbSelDataModel.setEnabled(false);
			rbSync.setEnabled(false);
			cbUseDataLock.setEnabled(false);
			cbDelOrphan.setEnabled(false);
			cbDifVerify.setEnabled(false);
			
			cbDesAnswerTimeout.setEnabled(false);
			spSyncTimeout.setEnabled(false);
			lbSyncTimeUnit.setEnabled(false);
			rbAsync.setEnabled(false);
			lbSendDataTimeout.setEnabled(false);
			spAsyncTimeout.setEnabled(false);
			lbAsyncTimeUnit.setEnabled(false);
			lbRuleDescrib.setEnabled(false);
			spTabelRule.setEnabled(false);
			tbDataRule.setEnabled(false);
			btnRuleModify.setEnabled(false);
		}
		
		//add smart sync control
		pnlSmartCheckout.setEnabled(bind_data);
		pnlNetTopology.setAllEnabled(bind_data);
	}
	
	private void adjustDataModelEnableState() {
		if(rbSync.isSelected()) {
			lbSendDataTimeout.setEnabled(false);
			spAsyncTimeout.setEnabled(false);
			lbAsyncTimeUnit.setEnabled(false);

			//同步
			cbDesAnswerTimeout.setEnabled(true);
			lbSyncTimeUnit.setEnabled(true);

			// Within sync mode, the spinner is usable only while the timeout checkbox is ticked.
			spSyncTimeout.setEnabled(cbDesAnswerTimeout.isSelected());
		} else {
			cbDesAnswerTimeout.setEnabled(false);
			spSyncTimeout.setEnabled(false);
			lbSyncTimeUnit.setEnabled(false);
			
			//异步
			lbSendDataTimeout.setEnabled(true);
			spAsyncTimeout.setEnabled(true);
			lbAsyncTimeUnit.setEnabled(true);
		}
	}
	
	/**
	 * Async disables both sync-timeout controls. Sync enables the checkbox and lets the spinner
	 * follow it. The checkbox's own events only update the spinner.
	 */
	private class ReadioListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == rbAsync) {
				PanelJobData.this.cbDesAnswerTimeout.setEnabled(false);
				PanelJobData.this.spSyncTimeout.setEnabled(false);
			} else if (e.getSource() == rbSync) {
				PanelJobData.this.cbDesAnswerTimeout.setEnabled(true);
				PanelJobData.this.spSyncTimeout.setEnabled(PanelJobData.this.cbDesAnswerTimeout.isSelected());
			} else {
				PanelJobData.this.spSyncTimeout.setEnabled(PanelJobData.this.cbDesAnswerTimeout.isSelected());
			}
		}
		
	}
	
	void rb_sync_itemStateChanged(ItemEvent e) {
		adjustDataModelEnableState();
	}
	
	void cb_sync_timeout_itemStateChanged(ItemEvent e) {
		// Outside sync mode the spinner stays disabled whatever the checkbox says.
		if(rbSync.isSelected())
			spSyncTimeout.setEnabled(cbDesAnswerTimeout.isSelected());
	}

	//复位认证
	private void resetAuth() {
		if(dlgDefineRule != null)
			dlgDefineRule.resetAuth();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//		选择规则：
	//////////////////////////////////////////////////////////////////////////////////
	void btn_rule_define_actionPerformed(ActionEvent e) {
		// The dialog is built once. On reuse, setCbappSelect(false) is applied before it is shown
		// again.
		if(dlgDefineRule == null) {
			dlgDefineRule = new DlgDefineDsRule(parent, "Sel Rules", true);
		} else {
			dlgDefineRule.setCbappSelect(false);
		}
		
		Vector<struct_dataset_rule>  vec = new  Vector<struct_dataset_rule>(10,2);
		struct_dataset_rule r;
		// The dialog gets clones, so cancelling or editing in the dialog leaves new_rule_vector
		// untouched until a confirmed, changed result comes back.
		for(int i = 0; i < new_rule_vector.size(); i++){
			r = new_rule_vector.elementAt(i);
			vec.add(r.Clone());
		}
		
		// If initial returns false, the dialog is not shown and nothing changes.
		if(dlgDefineRule.initial(appType,activeSrvId,vec,new Vector<String>(), isAppRevRules)) {
			RoseTools.toCenter(dlgDefineRule);
			dlgDefineRule.setVisible(true);
			dlgDefineRule.setAuthFlags(false,true);
			// A cancel returns before the app instance name, the reverse-rules flag or the rules
			// are updated.
			if(dlgDefineRule.isCancled()) 
				return;
			
			appInstanceName = dlgDefineRule.getAppInstanceName();
			
			isAppRevRules = dlgDefineRule.isRevAppRules() == 4;
			parent.pl_fill_app_service_agent.setSid(appInstanceName);
			vec = dlgDefineRule.getRuleVec();
			
			//没有修改，不需要更新
			if(compareRuleNotChanged(vec, new_rule_vector))
				return;
			
			// A null result from the dialog leaves the list empty, and installDataRule(null) then
			// clears the table.
			new_rule_vector.removeAllElements();
			
			if(vec != null) {
				new_rule_vector.addAll(vec);
			}
			installDataRule(vec);
		}
	}
	
	public String getAppInstanceName(){
		return appInstanceName;
	}
	
	/**
	 * 比较数据集是否改变，比较数目、路径与属性
	 */
	boolean compareRuleNotChanged(Vector<struct_dataset_rule> old_vector, Vector<struct_dataset_rule> new_vector) {
		// A null on either side counts as changed, so the caller goes on to replace the rules.
		if(old_vector == null || new_vector == null)
			return false;
		struct_dataset_rule r1, r2;
		
		int old_size = old_vector.size();
		int new_size = new_vector.size();
		
		if(old_size != new_size)
			return false;
		
		// Matching is by path in any order. For example, old [A, B] and new [B, A] with equal
		// attributes count as unchanged. A path match with different attributes, or reaching the
		// last new rule with no path match, counts as changed.
		for(int i = 0; i < old_size; i++) {
			r1 = old_vector.elementAt(i);
			for(int j = 0; j < new_size; j++) {
				r2 = new_vector.elementAt(j);
				//查找规则同名
				if(r2.getPath().equals(r1.getPath())){
					//属性相同
					if(r2.IsSame(r1)){
						// The first new rule with the same path decides. If paths repeat, several
						// old rules can match the same new rule: old [A, A] against new [A, B]
						// gives true.
						break;
					}
					else{
						return false;
					}	
				}
				else {
					//未找到同名规则
					if((j+1) == new_size)
						return false;
				}
			}
		}
		return true;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//		设定默认规则
	//////////////////////////////////////////////////////////////////////////////////
	void job_type_itemStateChanged(String appName) {
		// Only product code 14 reacts to the job type. The name comparison here is case-sensitive,
		// unlike the one in initBindDataCheckbox.
		if(14 == RoseProduct.OEM_DEF) {
			if(RoseProduct.OEM_MIRRORHA_TYPE.equals(appName)) {
				cbBindData.setSelected(true);
			}
			else  {
				cbBindData.setSelected(false);
			}
		}
	}
		
	private void setDefaultDsByJobType() {
		int type = appType;
		// Default rules apply only under the OEM flag and only for types 13, 14 and 15. Any other
		// type adds no rules.
		if(RoseConst.isOEMHytera) {
			// 某些选择默认规则
			if (type == 13) {
				setHyteraDefaultDsForNull();  
			} else if (type == 14) {// mysql
				setHyteraDefaultDsForMySql(); 
			} else if (type == 15) {// oracle
				setHyteraDefaultDsForOracle();
			}
		}
	}

	private void addDatasetRule(String path,boolean isDir,boolean isInclude,boolean isRecsub,boolean isCheckPoint,boolean isNotTargetLock,boolean isApp){
		struct_dataset_rule dsRule = new struct_dataset_rule();
		dsRule.setDirRule(isDir);     //是否是目录
		dsRule.setInclude(isInclude); //是否是包含
		dsRule.setRecsub(isRecsub); //是否递归子目录
		dsRule.setCheckPoint(isCheckPoint); //是否是检测点
		dsRule.setNotTargetLock(isNotTargetLock);    //是否目标方禁止写入
		dsRule.setPath(path);// 路径
		dsRule.setApp(isApp);
	
		// The whole table is rebuilt after each rule is added, so a preset of four rules rebuilds
		// it four times, and the final table shows all four.
		new_rule_vector.add(dsRule);
		installDataRule(new_rule_vector);
	}
	
	private void setHyteraDefaultDsForNull() {
		addDatasetRule("/tmp/rose1228",false,true,false,false,false,false);
	}
	
	private void setHyteraDefaultDsForMySql() {
		addDatasetRule("/opt/local/mysql/data/",true,true,true,true,false,false);
		addDatasetRule("/opt/local/bin/VOS/db/db_backup/latest/",true,true,true,false,false,false);
		addDatasetRule("/opt/local/bin/VOS/db/db_backup/normal/",true,true,true,false,false,false);
		// The last rule is a single file with isNotTargetLock set, unlike the directory rules
		// above it.
		addDatasetRule("/opt/local/bin/VOS/cur/DSS.db",false,true,false,false,true,false);
	}

	private void setHyteraDefaultDsForOracle() {
		addDatasetRule("/opt/local/oracle/app/oradata/oradb/",true,true,true,false,false,false);
		addDatasetRule("/opt/local/oracle/app/flash_recovery_area/oradb/control02.ctl",false,true,false,false,false,false);
		addDatasetRule("/opt/local/bin/VOS/cur/DSS.db",false,true,false,false,true,false);
	}
	
	private void installDataRule(Vector<struct_dataset_rule> ruleVec) {
		data_rule_model.setRowCount(0);
		if (ruleVec != null && ruleVec.size() > 0) {
		    NodeRuleAttr ruleNode;
		    struct_dataset_rule dsRule;
		    Vector<Object> vec;
		    //倒序添加可映射的规则
			for (int i = ruleVec.size() - 1; i >= 0; i--) {
				dsRule = ruleVec.elementAt(i);
				if(dsRule != null && dsRule.isCanMapApp()) {
					ruleNode = new NodeRuleAttr(dsRule);
					String path = dsRule.getPath();
			        vec = new Vector<Object>(2, 1);
			        vec.add(path);
			        // Column 1 holds a NodeRuleAttr rather than text, and RendererAttributesCell
			        // draws it.
			        vec.add(ruleNode);
			        data_rule_model.addRow(vec);
		    	}
		    }
	  	}
	}
	
	void cb_bind_data_itemStateChanged(ItemEvent e) {
		// The enabled state is updated before the wizard is notified, so the wizard sees the page
		// already adjusted.
		adjustDataPageEnableState(cbBindData.isSelected());
		super.contentChanged();
	}

	@Override
	public String getHelpPageIndex() {
		// Any osType other than 0, including the start value 3, gets the second help page.
		if(0==this.osType)//Windows
			return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA;
		
		return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_FOR_LINUX;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if(keyID == KeyEvent.KEY_RELEASED)
			return;
		
		// KEY_TYPED events carry VK_UNDEFINED as their key code, so only a KEY_PRESSED Enter gets
		// past these two checks.
		if(keyCode != KeyEvent.VK_ENTER)
			return;

		if (source == this.btnRuleModify) {
			// The handler does not use its event argument, so passing null is enough to open the
			// rule dialog.
			btn_rule_define_actionPerformed(null);
		}
	}
}
