/*
 * Swing panel that edits the data-replication side of a global job: whether data is bound, sync or
 * async mode with timeouts, the dataset rule table, connection option checkboxes, and embedded
 * smart-sync, global-connection and network-topology panels. The constructor lays out and wires
 * the controls, sets spinner ranges and defaults, and starts with the data page disabled. initData
 * then looks up the cluster servers through RoseSys and loads the connection parameters, dataset
 * rules, global connection, smart-sync and difference-verify settings from the server. The Modify
 * button edits a cloned copy of the working rules in DlgDefineDsRule and copies accepted rules
 * back. Callers then validate with checkDataValidity and collect results through buildDataset,
 * getConnParam, getGlobalCnn and the getters, which read the job and conn fields that initData
 * sets.
 */
package panel;

import com.oblenia.swing.RSpinner;

import dialog.Dlg;
import dialog.DlgDefineDsRule;
import dialog.DlgModifyGlobal;

import extend.PRCCShowCurrentHelp;

import global_cnn.PanelGlobalCnn;

import gui.GuiCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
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

import renderer.RendererAttributesCell;
import renderer.RendererTableNotSelectBorder;

import rose.res.struct.StructRsbGUID;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;
import struct.struct_new_global_cnn;
import struct.struct_one_string;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

public class PanelGlobalData extends JPanel
{
	private static final long serialVersionUID = 7979660830323797083L;
	static final int TYPE_NEW_DATASET = 0;
	static final int TYPE_SEL_DATASET = 1;
	static final int TYPE_SEL_CONN = 2;

	/**
	 * Builds the layout and registers listeners inside the try; if either throws, the trace is
	 * printed, parent stays null, and construction continues. dataBindListener is added as an
	 * extra ActionListener on the bind checkbox, so it hears user clicks alongside the panel's own
	 * item listener.
	 */
	public PanelGlobalData(JDialog parent,ActionListener dataBindListener)
	{
		super();
		try
		{
			jbInit();
			addListener();
			this.parent = parent;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Runs outside the try so spinner ranges, table columns, texts and the initial disabled
		// state are set up even when the layout step failed.
		put_components();	
		if ( (dataBindListener != null) ){
			cbBindData.addActionListener(dataBindListener);
		}
	}

	/**
	 * Two-column model (rule path, attribute node) refilled by installDataRule and emptied by
	 * clearRules.
	 */
	private ModelPartialReadonlyTable data_rule_model = new ModelPartialReadonlyTable(null);
	private RendererAttributesCell data_rule_attr_render = new RendererAttributesCell();
	private RendererTableNotSelectBorder render_tb_no_sel_border = new RendererTableNotSelectBorder();
	/**
	 * Data flag of the loaded dataset; buildDataset reuses it when the rule dialog was never
	 * opened and the value is non-zero.
	 */
	private int oldDataFlag = 0;
	/**
	 * Smart-sync settings as loaded from the server in modify mode; isSmartSyncChanged compares
	 * the panel's current struct against it, and it stays null when nothing was loaded.
	 */
	private struct_intelligent_sync_tech smartSyncTech = null;
	/**
	 * Server copy of the difference-verify setting, loaded only in modify mode;
	 * isDiffVerifyChanged compares the checkbox with it.
	 */
	private struct_dif_verify difVerify = null;
	/**
	 * Set to true by buildConnParam whenever a checkbox differs from conn, and reported through
	 * isCnnInfoChanged.
	 */
	private boolean isConnectionChanged = false;
	private boolean isGlobalCnnChanged = false;
	/**
	 * Becomes true once initDataset finds an existing dataset; initGlobalCnn, initSmartSync and
	 * initDiffVerify then load from the server instead of using defaults, and buildDataset derives
	 * the control file path.
	 */
	private boolean isDataModify = false;
	/**
	 * Set by initData when there is no other cluster host and the cluster's local and remote IO
	 * server ids are equal; the big server id then comes from the cluster's own remote id.
	 */
	private boolean isSingleHost = false;
	/**
	 * Connection parameters returned by CLIENT_CMD_GET_CONNECT_PARAM; null until initConnect
	 * succeeds, then edited in place by buildConnParam and handed out by getConnParam.
	 */
	private StructNewConnection conn = null;
	private struct_new_global_cnn globalCnn = null;
	private struct_app_service_object job = null;
	private int datasetId = -1;
	/**
	 * Server ids cached from the last initData; a repeat call with the same ids returns before any
	 * server command is sent.
	 */
	private int smallSrvId = 0;
	private int bigSrvId  = 0;
	/**
	 * Server whose dataset, IO server and volumes are used by initDataset, initConnParam and the
	 * rule dialog.
	 */
	private int activeSrvId  = 0;
	private int cluSrvId;
	/**
	 * -1 means no job type loaded yet; initData resets rules and the bind default whenever the
	 * job's type differs, and clearData sets it back to -1 so the next initData does so again.
	 */
	private int appType = -1;
	/**
	 * Server type, defaulting to 3 until initData reads it from the small server; it decides
	 * snapshot support, whether sync mode may be chosen, and the help page.
	 */
	private int osType = 3;
	
	/**
	 * Built by buildDataset from the path of an included directory rule plus "remoteControlFile";
	 * buildGlobalCnn and getGlobalCnn copy it into the global connection.
	 */
	private String remoteCnnControlFilePath = "";
	/**
	 * Rules as loaded from the server; isDatasetChanged compares them with the working copy.
	 */
	private Vector<struct_dataset_rule> old_rule_vector = new Vector<struct_dataset_rule>(10, 2);
	/**
	 * Working rule list shown in the table and edited by the rule dialog; buildDataset and
	 * getRuleVec copy from it.
	 */
	private Vector<struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule>(10, 2);
	/**
	 * initDataset displays whichever of old_rule_vector and this vector holds more rules.
	 */
	private Vector<struct_dataset_rule> old_rule_vector_other = new Vector<struct_dataset_rule>(10, 2);
	/**
	 * Loaded from the dataset and updated after the rule dialog closes; passed back into the
	 * dialog on the next edit.
	 */
	boolean isAppRevRules = true;
	/**
	 * Created on the first Modify click and reused afterwards; whether it exists changes how
	 * buildDataset sets the dataset flag.
	 */
	DlgDefineDsRule dlgDefineRule = null;
	JDialog parent = null;
	String appInstanceName = "";
	
	private JCheckBox cbBindData = new JCheckBox();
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
	private PanelAllSrvsNetTopology pnlNetTopology = new PanelAllSrvsNetTopology();
	private PanelUseSmartSynSkill pnlSmartCheckout = new PanelUseSmartSynSkill();
	
	private PanelGlobalCnn pnlGlobalCnn = new PanelGlobalCnn();
	private JPanel pnlDataSet = new JPanel();
	private JLabel lbRuleDescrib = new JLabel();
	private JScrollPane spTabelRule = new JScrollPane();
	private JTable tbDataRule = new JTable();
	private JButton btnRuleModify = new JButton();

	
	private JPanel pnlDataParam = new JPanel();
	private JCheckBox cbUseDataLock = new JCheckBox();
	private JCheckBox cbDelOrphan = new JCheckBox();
	private JCheckBox cbDifVerify = new JCheckBox();
	private JCheckBox cbAutoSnapshot = new JCheckBox();
	private JCheckBox cbDelayOverWritingData = new JCheckBox("延迟覆盖目标端数据");
	private JCheckBox cbBringInVerify = new JCheckBox();
	private JCheckBox cbSwitchVerify = new JCheckBox();
	
	/**
	 * GridBagConstraints with gridx and gridy of -1 (RELATIVE) and gridwidth 0 (REMAINDER) place
	 * each such component after the previous one and end its row, so every option checkbox gets a
	 * row of its own.
	 */
	private void buildLayout(){
		btnRuleModify.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnRuleModify.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnRuleModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		spTabelRule.setPreferredSize(new Dimension(350,100));
		pnlDataModel.setLayout(new GridBagLayout());
		// The smart-sync panel joins the layout only when RoseConst.isSupportIntelligentTech is
		// set; its data is still read through getIntellSyncTech either way.
		if (RoseConst.isSupportIntelligentTech)
			pnlDataModel.add(this.pnlSmartCheckout,new GridBagConstraints(
						0,2,1,1, 1.0, 0.0,
						GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
						new Insets(1, 2, 0, 3), 0, 0));
		pnlDataModelSet.setLayout(new GridBagLayout());
		// One row: label, spinner taking the spare width and weight, then the unit label ending
		// the row with gridwidth 0.
		pnlDataModelSet.add(lbSendDataTimeout, 	new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 0));
		pnlDataModelSet.add(spAsyncTimeout, 	new GridBagConstraints(-1, -1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 0, 0));
		pnlDataModelSet.add(lbAsyncTimeUnit, 	new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 0, 0));
		spTabelRule.getViewport().setBackground(Color.white);
		spTabelRule.getViewport().setView(tbDataRule);
		tbDataRule.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pnlDataSet.setLayout(new GridBagLayout());
		pnlDataSet.add(lbRuleDescrib,new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 0, 0));
		pnlDataSet.add(spTabelRule,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 2, 0, 2), 0, 0));
		pnlDataSet.add(btnRuleModify,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 0));
		pnlDataSet.add(pnlDataParam, new GridBagConstraints(0, 2, 2, 2, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 0, 0));
		
		pnlDataParam.setLayout(new GridBagLayout());
		pnlDataParam.add(cbSwitchVerify,new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDataParam.add(cbUseDataLock,new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The orphan-delete checkbox is only placed and given its configured default when
		// supported; it still exists and getIsDelOrphanFiles reads it otherwise.
		if(RoseConst.isSupportSyncDelOrpan)
		{
			cbDelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
			pnlDataParam.add(cbDelOrphan,new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		if (RoseConst.isSupportDifVerify){
			pnlDataParam.add(cbDifVerify,new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		pnlDataParam.add(cbAutoSnapshot,new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDataParam.add(cbDelayOverWritingData,new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDataParam.add(pnlGlobalCnn,new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Empty trailing panel with horizontal weight that takes up the leftover width of the
		// parameter area.
		pnlDataParam.add(new JPanel(),new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.setSize(new Dimension(497, 615));
		this.setLayout(new GridBagLayout());
		this.add(cbBindData, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 3), 0, 0));
		this.add(pnlDataModel,new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 6, 0, 3), 0, 0));
		this.add(pnlDataSet,new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 6, 0, 3), 0, 0));
		// Async starts selected, so the sync timeout checkbox and spinner begin disabled until
		// sync is chosen.
		rbAsync.setSelected(true);
		cbDesAnswerTimeout.setEnabled(false);
		spSyncTimeout.setEnabled(false);
		ReadioListener rl = new ReadioListener();
		rbAsync.addActionListener(rl);
		rbSync.addActionListener(rl);
		cbDesAnswerTimeout.addActionListener(rl);
	}
	/**
	 * Async disables both sync timeout controls; sync enables the timeout checkbox and enables the
	 * spinner only if that box is ticked; any other source, the timeout checkbox itself, makes the
	 * spinner follow its tick state.
	 */
	private class ReadioListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == rbAsync)
			{
				cbDesAnswerTimeout.setEnabled(false);
				spSyncTimeout.setEnabled(false);
			}
			else if (e.getSource() == rbSync){
				cbDesAnswerTimeout.setEnabled(true);
				spSyncTimeout.setEnabled(cbDesAnswerTimeout.isSelected());
			}
			else{
				spSyncTimeout.setEnabled(cbDesAnswerTimeout.isSelected());
			}
		}
	}
	/**
	 * Component initialization.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.buildLayout();  
	}

	/**
	 * Add listener for all components.
	 */
	private void addListener() {
		// The bind checkbox uses an ItemListener, which also fires when setSelected changes the
		// state in code, so forceBindData, initDataset and clearData can trigger the enable update
		// and the parent callback.
		cbBindData.addItemListener(new panel_job_data_cb_bind_data_itemAdapter(this));
		btnRuleModify.addActionListener(new panel_job_data_btn_rule_define_actionAdapter(this));
	}

	/**
	 * Force to be bound or not bound by application.
	 * 
	 */
	private void forceBindData(boolean isbindData, boolean isForce) {
		// Only the first argument is applied; the item listener reacts only when this actually
		// flips the checkbox.
		cbBindData.setSelected(isbindData);
	}

	/**
	 * Put components on container.
	 */
	private void put_components() {
		// Grouping makes the async and sync radio buttons mutually exclusive.
		ButtonGroup bg_data_rep_model = new ButtonGroup();
		bg_data_rep_model.add(rbAsync);
		bg_data_rep_model.add(rbSync);
		// Each timeout array is read as {minimum, maximum, initial value, step} for its spinner.
		spSyncTimeout.setMinimumNum(RoseConst.targetReplyTimeout[0]);
		spSyncTimeout.setMaximumNum(RoseConst.targetReplyTimeout[1]);
		spSyncTimeout.setValue(RoseConst.targetReplyTimeout[2]);
		spSyncTimeout.setIncrement(RoseConst.targetReplyTimeout[3]);
		spAsyncTimeout.setMinimumNum(RoseConst.buildPackageTimeout[0]);
		spAsyncTimeout.setMaximumNum(RoseConst.buildPackageTimeout[1]);
		spAsyncTimeout.setValue(RoseConst.buildPackageTimeout[2]);
		spAsyncTimeout.setIncrement(RoseConst.buildPackageTimeout[3]);
		
		// Bring-in and switch verify start disabled and cleared; adjustDataPageEnableState(true)
		// enables them and initGlobalDataParam loads their values.
		cbBringInVerify.setEnabled(false);
		cbBringInVerify.setSelected(false);
		cbBringInVerify.setText("BringInVerify");
		cbSwitchVerify.setEnabled(false);
		cbSwitchVerify.setSelected(false);
		cbSwitchVerify.setText("SwitchVerify");
		
		cbUseDataLock.setSelected(true);
		cbDifVerify.setSelected(RoseConst.defaultValueOfDiffVerify);
		// A selected difference-verify default also selects orphan deletion.
		if ( (cbDifVerify.isSelected()))
			cbDelOrphan.setSelected(true);
		// osType still holds its default of 3 here, so the snapshot default depends on support for
		// that type.
		if (RoseConst.isSupportSnapshot(osType))
			cbAutoSnapshot.setSelected(RoseConst.defaultValueOfSnapshot);
		cbDelayOverWritingData.setSelected(RoseConst.DEF_DELAY_OVER_WRITING);
		cbDelayOverWritingData.setVisible(!RoseConst.HIDE_DELAY_OVER_WRITING);
			/** Data Rule list of table model. */
		data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH"));
		data_rule_model.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ATTR"));
		tbDataRule.setModel(data_rule_model);
		TableColumnModel column_model = tbDataRule.getColumnModel();
		// With AUTO_RESIZE_OFF these widths (300 for the path, 170 for the attributes) are kept
		// and the scroll pane scrolls horizontally when the viewport is narrower.
		TableColumn column = column_model.getColumn(0);
		column.setPreferredWidth(300);
		column.setCellRenderer(render_tb_no_sel_border);
		column = column_model.getColumn(1);
		column.setPreferredWidth(170);
		column.setCellRenderer(data_rule_attr_render);
		installMutiLauguage();
		tbDataRule.getTableHeader().setReorderingAllowed(false);

		/** Initialize enable state according to whether to bind data or not. */
		adjustDataPageEnableState(false);
		pnlNetTopology.setPreferredSize(new Dimension(420, 150));
	}
	private void installMutiLauguage(){
		// Each row pairs a component with the resource key handed to
		// GuiLanguageTools.installMultiLanguage for its text.
		Object[][] list =new Object[][]{
				{cbBindData,"CB_NEW_JOB_BIND_DATA"},
		   		{lbSelDataModel,"LB_NEW_JOB_SEL_MODEL"},
		  		{rbSync,"RB_NEW_JOB_SYNC"},
		   		{cbDesAnswerTimeout,"CB_NEW_JOB_SYNC_TIMEOUT"},
		   		{lbSyncTimeUnit,"LB_NEW_JOB_SYNC_TIME_UNIT"},
		   		{rbAsync,"RB_NEW_JOB_ASYNC"},
		   		{lbSendDataTimeout,"LB_NEW_JOB_ASYNC_TIMEOUT"},
		   		{lbAsyncTimeUnit,"LB_NEW_JOB_ASYNC_TIME_UNIT"},
		   		{lbRuleDescrib,"LB_NEW_JOB_SEL_RULE"},
		   		{btnRuleModify,"BTN_MODIFY"},
		   		{cbUseDataLock,"CB_TARGETLOCK"},
		   		{cbDelOrphan,"CB_DELORPHAN"},
		   		{cbDifVerify,"USE_VERIFY_DIFFERENCE"},
		   		{cbAutoSnapshot,"CB_AUTOSNAPSHOT"},
		   		{cbDelayOverWritingData,"CB_DELAY_OVER_WRITING"},
		   		{cbSwitchVerify,"CB_TXT_SWITCH_VERIFY"},
		   		{cbBringInVerify,"CB_TXT_BRINGIN_VERIFY"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
    /**
	 * Clear data.
	 */
	public void clearData() {
		// Empties the working rules and table, resets the rule dialog's auth state, unticks bind
		// data (which disables the page through the item listener if it was ticked), and sets
		// appType to -1 so the next initData treats the job type as new.
		clearRules();
		resetAuth();
		forceBindData(false, false);
		setDefaultFileType();
		appType = -1;
	}
	
	/** 
	 * initialize data
	 * @param cluSrvId
	 * @param otherCluSrvId
	 * @param job
	 * @param activeSrvId
	 */
	public void initData(int cluSrvId,int otherCluSrvId,struct_app_service_object job,int activeSrvId){
		// Returns without changes when the cluster host is unknown; with no other host it goes on
		// only for a single host whose local and remote IO server ids match.
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
		ClusterHostServer otherCluSrv = RoseSys.getCluHostServer(otherCluSrvId);
		if (null == cluSrv)
			return;
		if ((null != cluSrv) && (null == otherCluSrv))
		{
			if (cluSrv.getIoSrvId() != cluSrv.getRemoteIoSrvId())
				return;
			this.isSingleHost = true;
		}
		// The small server is the cluster's own IO server; the big one is the cluster's remote id
		// for a single host and the other host's IO server otherwise.
		int smallServerId = cluSrv.getIoSrvId();
		int bigServerId = cluSrv.getRemoteIoSrvId();
		if (!isSingleHost)
			bigServerId = otherCluSrv.getIoSrvId();
		this.job = job;
		this.cluSrvId = cluSrvId;
		// A job type change clears the working rules, resets dialog auth and applies the type's
		// default bind state before any server data is loaded.
		if(this.appType != job.getBase().getType()){
			this.appType = job.getBase().getType();
			clearRules();
			resetAuth();
			initBindDataCheckbox(appType);
			setDefaultFileType();
		}
		this.activeSrvId = activeSrvId;
		// Either cached id matching ends the call: with cached ids 3 and 7, a two-host call giving
		// 4 and 7 also returns here because the big id matches, so nothing is reloaded.
		if(smallSrvId == smallServerId)
			return;
		if((!isSingleHost) && (bigSrvId == bigServerId))
			return;
		this.smallSrvId = smallServerId;
		this.bigSrvId = bigServerId;
	
		setDefaultFileType();
		IOServer smallServer = RoseSys.getIoServerById(smallSrvId);
		RoseSys.getIoServerById(bigSrvId);
		if(null != smallServer)
			osType = smallServer.get_server_type();
		// The connection id comes from the global connection status on the small server; -1 when
		// no status is found, which makes initConnect load default parameters.
		struct_connection_status cnnStatus = RoseSys.getGlobalCnnStatus(job.getGlobal().getGuid(), smallServer);
		int cnnId = -1;
		if (cnnStatus != null)
			cnnId = cnnStatus.getConnectID();
		
		// Order matters: initConnect sets conn, read by initDataset, initSmartSync and
		// initDiffVerify, and initDataset sets isDataModify, on which the three following calls
		// branch.
		initConnect(smallServer,cnnId);
		initDataset();
		initGlobalCnn(smallServer);
		initSmartSync(smallServer);
		initDiffVerify(smallServer);
		
		initGlobalDataParam(job.getGlobal());
	}
	/**
	 * Copies the switch-verify and bring-in-verify flags of the job's global resource into their
	 * checkboxes.
	 */
	private void initGlobalDataParam(StructResGlobal global){
		this.cbSwitchVerify.setSelected(global.isSwitchVerify());
		this.cbBringInVerify.setSelected(global.isBringInVerify());
	}
	/**
	 * In new mode the panel is initialized with null; in modify mode the connection named by the
	 * job's GUID is fetched and, on failure, a message is shown and the panel keeps its previous
	 * content.
	 */
	private void initGlobalCnn(IOServer activeSrv){
		if(!isDataModify){
			this.pnlGlobalCnn.initialize(null);
			return;
		}
		PrServerCmdResult out = null;
		struct_one_string strStruct = new struct_one_string();
		strStruct.setStr(RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()));
		// 178: get the global connection
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_GET, strStruct, true, activeSrv, false);
		if (out.isFailed()) {
			Dlg.showMessage(this, "CLIENT_CMD_GLOBAL_CNN_GET cmd failed,ret=" + out.getError(),	out.getError(), GuiLanguage.msgbox_title_error, 0);
		} else {
			struct_new_global_cnn getGlobalCnn = (struct_new_global_cnn)out.getObject();
			this.pnlGlobalCnn.initialize(getGlobalCnn);
		}
	}
	/**
	 * With no server, or when the command fails, conn keeps its previous value; on failure an
	 * error box is also shown.
	 */
	private void initConnect(IOServer activeSrv,int cnnt_id){
		if(activeSrv == null){
			return;
		}
		// 50: get the connection parameters
		PrServerCmdResult out = activeSrv.executeCommand(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, new struct_connection_id(cnnt_id));
		if (out.isFailed()) {
			Dlg.showMessage(this, GuiLanguage.msgbox_get_default_parameter_faild.toString(), out.getError(), GuiLanguage.msgbox_title_error, 0);
			return;
		}
		this.conn = (StructNewConnection) out.getObject();
		// Id -1 means no existing connection: initConnParam overwrites the returned template with
		// defaults, then the orphan, snapshot and delay checkboxes take the template's values.
		if(cnnt_id == -1){
			this.initConnParam();
			if (RoseConst.isSupportSyncDelOrpan)
				this.cbDelOrphan.setSelected(this.conn.isFunDelOrphan());
			if (RoseConst.isSupportSnapshot(activeSrv.get_server_type()))
				this.cbAutoSnapshot.setSelected(this.conn.isAutoSnapShot());
			this.cbDelayOverWritingData.setSelected(this.conn.isDelayOverWriting());
		}
	}
	public boolean isDataModify(){
		return isDataModify;
	}
	/**
	 * Returns the negation of RoseSys.checkDsRulesChanged applied to the loaded and working rule
	 * vectors.
	 */
	public boolean isDatasetChanged(){
		return !RoseSys.checkDsRulesChanged(old_rule_vector, new_rule_vector);
	}
	public boolean isCnnInfoChanged(){
		return this.isConnectionChanged;
	}
	
	/**
	 * Skipped entirely when the product's intelligent-tech flag is 0; the panel's enabled state
	 * follows the bind checkbox.
	 */
	private void initSmartSync(IOServer activeSrv){
		if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 0)
			return;
		this.pnlSmartCheckout.setEnabled(cbBindData.isSelected());
		if (isDataModify){
			// Modify mode reads the settings for conn's id; an id of -1 loads nothing, and a
			// failed command logs error 171 for the server and leaves smartSyncTech as it was.
			int cnntId = conn.getConnectionID();
			if (cnntId == -1)
				return;
			struct_connection_id idStruct = new struct_connection_id(cnntId);
			// 73: get the intelligent sync settings
			PrServerCmdResult out = activeSrv.executeCommand(PrServerCmd.CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH, idStruct);
			if (!out.isSuccessful()){
				GuiCenter.addErrorLog(true,171,
						0,activeSrv.getServerName(),"GUI");
				return;
			}
			smartSyncTech = (struct_intelligent_sync_tech) out.getObject();
			this.pnlSmartCheckout.iniitFromStruct(smartSyncTech);
		}else{
			// New mode only applies the default file types for the current appType.
			this.pnlSmartCheckout.setDefaultFileType(this.appType);
		}
	}
	private void initDiffVerify(IOServer activeSrv){
		if (RoseConst.isSupportDifVerify){
			if (isDataModify){
				// As in initSmartSync: id -1 loads nothing, and a failed command logs error 185
				// while difVerify keeps its previous value.
				int cnntId = conn.getConnectionID();
				if (cnntId == -1)
					return;
				struct_connection_id idStruct = new struct_connection_id(cnntId);
				// 75: get the difference verify settings
				PrServerCmdResult out = activeSrv.executeCommand(PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO, idStruct);
				if (out.isSuccessful()) {
					this.difVerify = (struct_dif_verify) out.getObject();
					this.cbDifVerify.setSelected(this.difVerify.isUsed());
				}else{
					GuiCenter.addErrorLog(true,185,
							0,activeSrv.getServerName(),"GUI");
				}
			}else{
				// Without an existing dataset the configured default is used, and a selected
				// default also selects orphan deletion.
				this.cbDifVerify.setSelected(RoseConst.defaultValueOfDiffVerify);
				if ((this.cbDifVerify.isSelected()))
					this.cbDelOrphan.setSelected(true);
			}
		}
	}
	private void initDataset(){
		// The dataset is looked up on the active server, not the small server used for the other
		// loads.
		struct_client_dataset dataset = RoseSys.getGlobalDataset(job.getGlobal().getGuid(),
				RoseSys.getIoServerById(activeSrvId));
		boolean hasRepConn = job.getGlobal().hasRepConn();
		// The bind checkbox is set only when it disagrees with whether the global has a
		// replication connection, so the item listener fires only on a real change.
		if (hasRepConn ^ this.cbBindData.isSelected())
			this.cbBindData.setSelected(hasRepConn);
		// Finding a dataset switches the panel to modify mode and loads its rules, with the
		// working vector a separate list holding the same rule objects.
		if(null != dataset){
			isDataModify = true;
			old_rule_vector = dataset.getDRVector();
			new_rule_vector = new Vector<struct_dataset_rule>(old_rule_vector);
			isAppRevRules = dataset.isRevAppRule();
			oldDataFlag = dataset.getDataFlag();
		}
		if (conn != null){
			// Replication mode 0 selects sync; any other value selects async.
			if(conn.getReplicationMode() == 0){
				rbSync.setSelected(true);
				rbAsync.setSelected(false);
			}else{
				rbSync.setSelected(false);
				rbAsync.setSelected(true);
			}
			this.cbUseDataLock.setSelected(conn.isUseTargetLock());
			if (RoseConst.isSupportSyncDelOrpan)
				this.cbDelOrphan.setSelected(conn.isFunDelOrphan());
			// The snapshot checkbox is hidden when the server type does not support snapshots,
			// rather than just disabled.
			if (RoseConst.isSupportSnapshot(osType))
			{
				this.cbAutoSnapshot.setVisible(true);
				this.cbAutoSnapshot.setSelected(conn.isAutoSnapShot());
			}else{
				this.cbAutoSnapshot.setVisible(false);
			}
			this.cbDelayOverWritingData.setSelected(conn.isDelayOverWriting());
		}
		// A tie goes to old_rule_vector_other, including both being empty, and the working vector
		// is replaced by a copy of whichever list is shown.
		if (old_rule_vector.size()>old_rule_vector_other.size())
		{
			installDataRule(old_rule_vector);
			new_rule_vector = new Vector<struct_dataset_rule>(old_rule_vector);
		}
		else
		{
			installDataRule(old_rule_vector_other);
			new_rule_vector = new Vector<struct_dataset_rule>(old_rule_vector_other);
		}
	}
	/**
	 * Ids with no known IO server are dropped before the list goes to the topology panel.
	 */
	public void initAllSrv(ArrayList<Integer> srvList){
		ArrayList<IOServer> ioSrvList = new ArrayList<IOServer>();
		for(Integer ioSrvId:srvList){
			IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
			if (ioSrv != null)
				ioSrvList.add(ioSrv);
		}
		this.pnlNetTopology.initialize(ioSrvList);
	}
	public boolean commitNetTopology(){
		// True only when the topology panel's commit returns 0.
		return this.pnlNetTopology.commit() == 0;
	}
	/**
	 * Type 10 starts unbound, type 5 starts bound only when RoseProduct.OEM_MIRRORHA_TYPE matches
	 * one specific value ignoring case, and every other type starts bound.
	 */
	private void initBindDataCheckbox(int appType){
		switch(appType) {
			case 5:
				if("TeleSky".equalsIgnoreCase(RoseProduct.OEM_MIRRORHA_TYPE)) {
					forceBindData(true, true);
				}
				else{
					forceBindData(false, false);
				}
				break;
			case 10:
				forceBindData(false, false);
				break;
			default:
				forceBindData(true, true);
				break;
		}
	}
	/**
	 * Passes the current appType to the smart-sync panel, including -1 after clearData.
	 */
	private void setDefaultFileType(){
		this.pnlSmartCheckout.setDefaultFileType(this.appType);
	}
	/**
	 * Check data validity.
	 * 
	 * @param showTipBox
	 *            flag to make the tip box be displayed.
	 * @return translation result of whether data is validy or not.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		/** Pass immediately when application is not bound by data. */
		if (!cbBindData.isSelected())
			return true;
		// The smart-sync panel is checked before the rules, so its tip box appears first and the
		// rule message is skipped when it fails.
		if (!this.pnlSmartCheckout.checkDataValid(showTipBox))
			return false;
		// A bound job needs at least one rule in the working vector.
		if ((null == new_rule_vector) || (new_rule_vector.size() == 0)) {
			if (showTipBox)
				Dlg.showMessage(this, GuiLanguage.msgbox_have_a_include_rule, 
						0, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		return true;
	}

	public boolean dealData(boolean needCheckData) {
		// Validates with tip boxes always shown.
		return checkDataValidity(true);
	}
	
	public boolean isBindData(){
		return cbBindData.isSelected();
	}
	
	/**
	 * A null dataset is ignored and left as is.
	 */
	public void buildDataset(struct_client_dataset ds) {
		if (ds == null)
			return;
		if(this.isDataModify){
			// Each included directory rule overwrites the path, so the last one in list order
			// wins; a rule path "/data/" yields "/data/remoteControlFile".
			for(struct_dataset_rule rule:new_rule_vector){
				if ( (rule.isDirRule()) && (rule.isInclude()) )
					this.remoteCnnControlFilePath= rule.getPath()+"remoteControlFile";
			}
		}
		ds.setDatasetName(RoseSys.getDefaultGlobalDBName(job.getGlobal().getGuid()));
		// Rules are cloned so later edits in the panel do not reach the dataset.
		Vector<struct_dataset_rule> new_rules = new Vector<struct_dataset_rule>(10, 2);
		for (struct_dataset_rule srcRule : new_rule_vector)
			new_rules.add(srcRule.Clone());
		ds.setDRVector(new_rules);
		ds.setDsType((short)appType);
		// With the dialog used the flag is 2 OR'ed with isRevAppRules(): a result of 4 gives 6, 0
		// gives 2. Without it a stored non-zero flag is reused, otherwise 2.
		if (dlgDefineRule != null)
			ds.setDsFlag(  2 | dlgDefineRule.isRevAppRules());
		else{
			if (oldDataFlag == 0)
				ds.setDsFlag(2);
			else
				ds.setDataFlag(oldDataFlag);
		}
		ds.setLocal(false);
	}
	/**
	 * Fills the connection template with defaults: the name from the job's GUID, flags 2, id -1,
	 * no immediate mirror or replication start, and no mapping.
	 */
	private void initConnParam(){
		IOServer ioSrv = RoseSys.getIoServerById(activeSrvId);
		conn.setConnectionName(RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()));
		conn.setConnectFlags(2);
		conn.setConnectionID(-1);
		conn.setMirrorStartAtOnce(false);
		conn.setReplicationStartAtOnce(false);
		conn.setFilesSecurity(1);
		conn.setRemirrorBitMap(1, true);
		conn.setRemirrorMethods(1, 0, true, 0);
		conn.setMapType(0);
		conn.setMapPath(null);
		// This local osType shadows the field and is read from the active server; types 0 and 2
		// take the bitmap remirror setup, every other type the startup and reconnect remirror
		// settings.
		int osType = ioSrv.get_server_type();
		if ( (0 == osType) || (2 == osType) ){
			conn.setRemirrorBitMap(1, true);
			conn.setRemirrorMethods(1, 0, false, 0);
		}
		else
		{
			conn.setRemirrorOnSourceStartup(true);
			conn.setRemirrorModeOnReconnect(0);
			conn.setRemirrorByIfNewer(false);
			conn.setRemirrorAlwaysWithBCS();
		}
	}
	
	/**
	 * The argument is only null-checked; comparisons and updates use the conn field, which
	 * getConnParam passes in. Each option is written and isConnectionChanged set only when the
	 * checkbox differs from conn, e.g. a ticked lock box with state 0 sets state 1.
	 */
	public void buildConnParam(StructNewConnection connParam){
		if (connParam == null)
			return;
		int useTargetLock = 0;
		if ( (this.cbUseDataLock.isSelected()) )			
			useTargetLock = 1;
		if ((useTargetLock != conn.getTargetLockState())){
			conn.setTargetLock(useTargetLock);
			isConnectionChanged = true;
		}
		if(this.cbDelayOverWritingData.isSelected() ^ conn.isDelayOverWriting()){
			this.conn.setDelayOverWriting(this.cbDelayOverWritingData.isSelected());
			this.isConnectionChanged = true;
		}
		if (RoseConst.isSupportSyncDelOrpan)
			if ((this.cbDelOrphan.isSelected()) ^ conn.isFunDelOrphan()){
				conn.setFunDelOrphan(this.cbDelOrphan.isSelected());
				isConnectionChanged = true;
			}
		// Snapshot support is judged by the field osType, taken from the small server.
		if (RoseConst.isSupportSnapshot(osType))
			if (this.cbAutoSnapshot.isSelected() ^ conn.isAutoSnapShot()){
				conn.setAutoSnapShot(this.cbAutoSnapshot.isSelected());
				isConnectionChanged = true;
			}
	}
	/**
	 * When nothing was loaded, smartSyncTech is null and the panel's struct is compared against
	 * null.
	 */
	public boolean isSmartSyncChanged(){
		return !this.pnlSmartCheckout.getIntellSyncTech().equals(smartSyncTech);
	}
	public struct_intelligent_sync_tech getSmartSyncStruct(){
		return this.pnlSmartCheckout.getIntellSyncTech();
	}
	/**
	 * Builds a fresh struct from the checkbox and the given id; the local variable shadows the
	 * difVerify field, which stays untouched.
	 */
	private struct_dif_verify buildDifVerifyStruct(short cnnId){
		struct_dif_verify difVerify = new struct_dif_verify();
		difVerify.setIsUsed(this.cbDifVerify.isSelected());
		difVerify.setCnnId(cnnId);
		return difVerify;
	}
	public struct_dif_verify getDiffVerifyStruct(short cnnId){
		return buildDifVerifyStruct(cnnId);
	}
	/**
	 * Unsupported or new-mode-unticked gives false; modify mode with a loaded value equal to the
	 * checkbox gives false; every other case, such as new mode ticked or a failed load in modify
	 * mode, gives true.
	 */
	public boolean isDiffVerifyChanged(){
		if (!RoseConst.isSupportDifVerify)
			return false;
		if ( (!isDataModify) && (!cbDifVerify.isSelected()) )
			return false;
		if (isDataModify && (difVerify != null) && (cbDifVerify.isSelected() == difVerify.isUsed()) )
			return false;
		return true;
	}
	
	/**
	 * Applies the checkbox states to conn and returns that same object, or null when no parameters
	 * were ever loaded.
	 */
	public StructNewConnection getConnParam(){
		this.buildConnParam(conn);
		return conn;
	}
	/**
	 * Uses the dataset name from the GUID and the control file path that buildDataset fills in
	 * modify mode, so buildDataset should run first for the path to be set.
	 */
	public void buildGlobalCnn(struct_new_global_cnn globalCnn ){
		globalCnn.setName(RoseSys.getDefaultGlobalDBName(job.getGlobal().getGuid()));
		globalCnn.setControlFileName(this.remoteCnnControlFilePath);
	}
	
	public boolean isGlobalCnnParamChanged(){
		return pnlGlobalCnn.isGlobalCnnParamChanged();
	}
	/**
	 * Only a new global connection gets the default connection name and the control file path; an
	 * existing one is returned as the panel built it.
	 */
	public struct_new_global_cnn getGlobalCnn(){
		struct_new_global_cnn globalCnn = pnlGlobalCnn.getGloablCnnStruct();
		if (pnlGlobalCnn.isNewGlobalCnn()){
			globalCnn.setName(RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()));
			globalCnn.setControlFileName(this.remoteCnnControlFilePath);
		}
		return globalCnn;
	}
	/**
	 * Leaves old_rule_vector untouched, so isDatasetChanged still compares against the loaded
	 * rules.
	 */
	private void clearRules(){
		new_rule_vector.clear();
		data_rule_model.setRowCount(0);
	}
	
	
	/**
	 * Get data rule vector.
	 * @return rule vector.
	 */
	public Vector<struct_dataset_rule> getRuleVec() {
		// Unbound jobs report no rules; otherwise a new list holding the same rule objects is
		// returned.
		if(!cbBindData.isSelected())
			return null;
		return new Vector<struct_dataset_rule>(new_rule_vector);
	}
	
	public short getDatasetType(){
		return dlgDefineRule.getAppType();
	}
	public boolean isRevAppRules(){
		return isAppRevRules;
	}
	public struct_intelligent_sync_tech getIntellSyncTech(){
		return this.pnlSmartCheckout.getIntellSyncTech();
	}
	/**
	 * Get sync mode.
	 * @return Sync mode.
	 */
	public boolean isSync() {
		return rbSync.isSelected();
	}

	/**
	 * Get sync time out.
	 * @return Sync time out.
	 */
	public int getSyncTimeOut() {
		// 0 means no reply timeout; otherwise the spinner's value is parsed from its string form,
		// e.g. 30 becomes 30.
		if (cbDesAnswerTimeout.isSelected())
			return Integer.parseInt(spSyncTimeout.getValue().toString());
		return 0;
	}
	
	public int getTagetLockStatus(){
		// Same 1/0 encoding buildConnParam compares against the connection's target lock state.
		if(cbUseDataLock.isSelected())
			return 1;
		else 
			return 0 ;
	}
	public boolean isUseDifVerify(){
		return cbDifVerify.isSelected();
	}
	public boolean getIsDelOrphanFiles(){
		return cbDelOrphan.isSelected();
	}

	/**
	 * Get async time out.
	 * @return Async time out.
	 */
	public int getAsyncTimeOut() {
		// Read regardless of the selected mode.
		return Integer.parseInt(spAsyncTimeout.getValue().toString());
	}
	public boolean isBringVerify(){
		return this.cbBringInVerify.isSelected();
	}
	public boolean isSwitchVerify(){
		return this.cbSwitchVerify.isSelected();
	}
	/**
	 * Set responds enable state.
	 */
	public void setEnableState(boolean isEnable) {
		// Applies the flag to the checkbox and the data page alike, independent of whether the
		// checkbox is ticked.
		cbBindData.setEnabled(isEnable);
		adjustDataPageEnableState(isEnable);
	}

	/**
	 * Adjust enable state of data page.
	 * 
	 * @param bind_data
	 */
	private void adjustDataPageEnableState(boolean bind_data) {
		if (bind_data) {
			lbSelDataModel.setEnabled(true);
			// Server types 0 and 2 cannot use sync mode, so it is disabled and async is forced.
			if ( (0 == osType) || (2 == osType) ){
				rbSync.setEnabled(false);	
				rbAsync.setSelected(true);
			}else
				rbSync.setEnabled(true);
			rbAsync.setEnabled(true);
			cbBringInVerify.setEnabled(true);
			cbSwitchVerify.setEnabled(true);
			cbUseDataLock.setEnabled(true);
			cbDelOrphan.setEnabled(true);
			cbDifVerify.setEnabled(true);
			cbAutoSnapshot.setEnabled(true);
			cbDelayOverWritingData.setEnabled(true);
			// The timeout controls are enabled according to the current mode rather than all at
			// once.
			adjustDataModelEnableState();
			lbRuleDescrib.setEnabled(true);
			spTabelRule.setEnabled(true);
			tbDataRule.setEnabled(true);
			btnRuleModify.setEnabled(true);
		} else {
			lbSelDataModel.setEnabled(false);
			rbSync.setEnabled(false);
			cbBringInVerify.setEnabled(false);
			cbSwitchVerify.setEnabled(false);
			cbUseDataLock.setEnabled(false);
			cbDelOrphan.setEnabled(false);
			cbAutoSnapshot.setEnabled(false);
			cbDelayOverWritingData.setEnabled(false);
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
		// The embedded panels follow the same flag in both branches.
		this.pnlSmartCheckout.setEnabled(bind_data);
		this.pnlNetTopology.setAllEnabled(bind_data);
		this.pnlGlobalCnn.setEnableState(bind_data);
	}

	/**
	 * Sync mode enables its timeout box and unit, with the spinner following the box, and disables
	 * the async timeout; async mode does the reverse.
	 */
	private void adjustDataModelEnableState() {
		if (rbSync.isSelected()) {
			lbSendDataTimeout.setEnabled(false);
			spAsyncTimeout.setEnabled(false);
			lbAsyncTimeUnit.setEnabled(false); 
			
			cbDesAnswerTimeout.setEnabled(true);
			lbSyncTimeUnit.setEnabled(true); 
			spSyncTimeout.setEnabled(cbDesAnswerTimeout.isSelected());
		} else {
			cbDesAnswerTimeout.setEnabled(false);
			spSyncTimeout.setEnabled(false);
			lbSyncTimeUnit.setEnabled(false); 

			lbSendDataTimeout.setEnabled(true);
			spAsyncTimeout.setEnabled(true);
			lbAsyncTimeUnit.setEnabled(true); 						
		}
	}

	void rb_sync_itemStateChanged(ItemEvent e) {
		adjustDataModelEnableState();
	}

	void cb_sync_timeout_itemStateChanged(ItemEvent e) {
		// The spinner only follows the checkbox while sync mode is selected.
		if (rbSync.isSelected())
			spSyncTimeout.setEnabled(cbDesAnswerTimeout.isSelected());
	}
	private void resetAuth(){
		if(null != dlgDefineRule)
			dlgDefineRule.resetAuth();
	}
	void btn_rule_define_actionPerformed(ActionEvent e) {
		// The first click creates the dialog; later clicks reuse it and clear its app selection.
		if (dlgDefineRule == null)
			dlgDefineRule = new DlgDefineDsRule(parent,  "Sel Rules", true);
		else
			dlgDefineRule.setCbappSelect(false);
		// The dialog works on clones, so cancelling leaves the working rules untouched.
		Vector<struct_dataset_rule> vec = new Vector<struct_dataset_rule>(10, 2);
		for (int i = 0; i < (new_rule_vector.size()); i++){
			struct_dataset_rule rule = new_rule_vector.elementAt(i);
			vec.add(rule.Clone());
		}
		Vector<String> shareVolumeList = new Vector<String>();
		ClusterHostServer cluSrv = null;
		// The volume list comes from the local cluster server for the job's resource when the
		// global is active here, else from the first remote server using the other side's job
		// resource; otherwise it stays empty.
		if(job.getGlobal().isDefActive()){
			cluSrv = RoseSys.getCluHostServer(cluSrvId);
			if(cluSrv != null){
				StructRsbGUID groupID  = new StructRsbGUID();
				groupID.setGuid(job.getBase().getResGuid().getGuid());
				shareVolumeList =cluSrv.getIoServer().getResIOSrv().getLocalVolumeList(groupID);
			}
		}
		else{
			if(!job.getGlobal().getRemoteServerList().isEmpty()){
				IOServer ioServer = job.getGlobal().getRemoteGroupInfo().getRemoteServerList().get(0);
				struct_app_service_object otherJob = RoseSys.getOtherSideJob(job);
				if(otherJob != null){
					StructRsbGUID groupID  = new StructRsbGUID();
					groupID.setGuid(otherJob.getBase().getResGuid().getGuid());
					shareVolumeList =ioServer.getResIOSrv().getLocalVolumeList(groupID);
				}
			}
		}
		// When initial returns false the dialog is not shown and nothing changes.
		if(dlgDefineRule.initial(appType, activeSrvId, vec,shareVolumeList,isAppRevRules)){
			RoseTools.toCenter(dlgDefineRule);
			dlgDefineRule.setVisible(true);
			dlgDefineRule.setAuthFlags(false, true);
			if (dlgDefineRule.isCancled())
				return;
			// Instance name and reverse-rule flag are taken even if the rules come back unchanged;
			// the flag is true only for a return value of 4.
			appInstanceName = dlgDefineRule.getAppInstanceName();
			isAppRevRules =  (dlgDefineRule.isRevAppRules() == 4)?true:false;
			vec = dlgDefineRule.getRuleVec();
			if(compareRuleNotChanged(vec, new_rule_vector)){
				return;
			}
			// The working vector is refilled in place, so the same list object stays referenced,
			// and the table is redrawn from the accepted rules.
			new_rule_vector.removeAllElements();
			if (vec != null)
			new_rule_vector.addAll(vec);
			installDataRule(vec);
		}
	}
	public String getAppInstanceName(){
		return appInstanceName;
	}
	/**
	 * Returns true when both lists have the same size and each old rule's path is found in the new
	 * list with an IsSame rule, order ignored: [A, B] against [B, A] is unchanged. Null on either
	 * side counts as changed. Duplicate paths are not counted separately, so [A, A] against [A, B]
	 * also returns true.
	 */
	boolean compareRuleNotChanged(Vector<struct_dataset_rule> old_vector,
			Vector<struct_dataset_rule> new_vector) {
		if ( (old_vector == null) || (new_vector == null) )
			return false;
		int old_size = old_vector.size();
		int new_size = new_vector.size();
		if (old_size != new_size)
			return false;
		for (int i = 0; i < old_size; i++) {
			struct_dataset_rule odr = old_vector.elementAt(i);
			for (int j = 0; j < new_size; j++) {
				struct_dataset_rule ndr = new_vector.elementAt(j);
				/**
				 * 1. Check the path of rule is same. 2. If path is same , check
				 * the other member of rule if is changed.
				 */
				if (!ndr.getPath().equals(odr.getPath())) {
					// Reaching the last new rule without a path match means the old rule was
					// removed.
					if ((j + 1) == new_size)
						return false;
				} else {
					if (!ndr.IsSame(odr))
						return false;
					break;
				}
			}
		}
		return true;
	}

	private void installDataRule(Vector<struct_dataset_rule> ruleVec) {
		// Rows are cleared first, so a null or empty vector leaves an empty table.
		data_rule_model.setRowCount(0);
		if ((ruleVec == null) || (ruleVec.size() <= 0))
			return;
		/**
		 * Rules are listed in reverse order for display.
		 */
		struct_dataset_rule dsRule;
		NodeRuleAttr attrNode;
		String path;

		for (int i = ruleVec.size() - 1; i >= 0; i--) {
			dsRule = ruleVec.elementAt(i);
			// Null rules and rules whose isCanMapApp is false are skipped, so the table can have
			// fewer rows than the vector.
			if ((dsRule != null) && (dsRule.isCanMapApp())) {
				attrNode = new NodeRuleAttr(dsRule);
				path = dsRule.getPath();
				Vector<Object> vec = new Vector<Object>(2, 1);
				vec.add(path);
				vec.add(attrNode);
				data_rule_model.addRow(vec);
			}
		}
	}
	
	void cb_bind_data_itemStateChanged(ItemEvent e) {
		// Runs for programmatic changes too; parent must be a DlgModifyGlobal, since it is cast
		// before the callback.
		boolean isSelected = cbBindData.isSelected();
		adjustDataPageEnableState(isSelected);
		((DlgModifyGlobal)parent).responedBindDataActionEvent(isSelected);
	}
	  public String getHelpPageIndex(){
	    // Type 0 gets one help page; every other value, including the default 3, gets the other.
	    if(0==osType)
	      return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA;
	    else
	      return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_FOR_LINUX;
	  }
	public void responeKeyboardEvent(int keyID,int keyCode,char keyChar,Object source){
		// Only presses are handled; Enter on the Modify button opens the rule dialog with a null
		// event, which the handler does not read.
		if (keyID == KeyEvent.KEY_RELEASED)
			return;
		if ((keyCode == KeyEvent.VK_ENTER) && ((Object) this.btnRuleModify == source))
			this.btn_rule_define_actionPerformed(null);
	}

	/**
	 * Inner class for listening check box with masking selection in panel job data.
	 */
	class panel_job_data_cb_bind_data_itemAdapter implements ItemListener {
		/**
		 * Forwards bind checkbox item events to cb_bind_data_itemStateChanged on the panel.
		 */
		PanelGlobalData adaptee;

		panel_job_data_cb_bind_data_itemAdapter(PanelGlobalData adaptee) {
			this.adaptee = adaptee;
		}

		public void itemStateChanged(ItemEvent e) {
			adaptee.cb_bind_data_itemStateChanged(e);
		}
	}

	/**
	 * Inner class for listening selecting sync mode in panel job data.
	 */
	class panel_job_data_rb_sync_itemAdapter implements ItemListener {
		PanelGlobalData adaptee;

		panel_job_data_rb_sync_itemAdapter(PanelGlobalData adaptee) {
			this.adaptee = adaptee;
		}

		public void itemStateChanged(ItemEvent e) {
			adaptee.rb_sync_itemStateChanged(e);
		}
	}

	/**
	 * Forwards item events to cb_sync_timeout_itemStateChanged on the panel.
	 */
	class panel_job_data_cb_sync_timeout_itemAdapter implements ItemListener {
		PanelGlobalData adaptee;

		panel_job_data_cb_sync_timeout_itemAdapter(PanelGlobalData adaptee) {
			this.adaptee = adaptee;
		}

		public void itemStateChanged(ItemEvent e) {
			adaptee.cb_sync_timeout_itemStateChanged(e);
		}
	}
	/**
	 * Inner class for listening rule define button in panel job data.
	 */
	class panel_job_data_btn_rule_define_actionAdapter implements ActionListener {
		PanelGlobalData adaptee;

		panel_job_data_btn_rule_define_actionAdapter(PanelGlobalData adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			// Delegates Modify clicks to btn_rule_define_actionPerformed.
			adaptee.btn_rule_define_actionPerformed(e);
		}
	}
}
