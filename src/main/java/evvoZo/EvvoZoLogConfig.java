/*
 * Builds a Swing panel that lists log configuration entries in a table, grouped under headers by
 * classify name, and filters the visible rows with three exclusive radio buttons (all, selected,
 * disselected) and three type check boxes (info, warn, error). The constructor lays out the
 * components and wires the listeners, but initialize() must be called next to load the
 * configuration list into dataList, split the entries into classifyNodeVec and noClassifyVec,
 * restore the filter state from the InterfaceConfigLog and fill the table. Each Refresh click or
 * filter change rebuilds every row from those two vectors and, once initialization has finished,
 * commits the filter bitmask back through icl. getLogConfig turns each dataList group back into
 * one config entry.
 */
package evvoZo;

import base.InterfaceExtExec;

import config.InterfaceConfigLog;
import config.LvGetComponentsID;

import extend.lvComponent.LvComponentFactory;
import extend.lvLogConfTable.LogConfTable;
import extend.lvLogConfTable.LogConfTableObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import torvoLin.TorvoLinTools;

import drameFen.DrameFenTools;

import valteVik.ValteVikEventDllMsgLogConf;
import valteVik.ValteVikEventDllMsgLogConfList;
import valteVik.ValteVikEventDllMsgSupportable;
import valteVik.ValteVikLogInfo;

import daltaRix.DaltaRix;

public class EvvoZoLogConfig {
	/**主面板*/
	private JPanel pnl = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	/**记录过滤面板*/
	private JPanel pnlFilt = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	/**主面板边框*/
	private TitledBorder title = new TitledBorder("Log Config");
	/**过滤边框*/
	private TitledBorder titleFilt = new TitledBorder("Filt");
	/**支持滚动，装载JTable*/
	private JScrollPane jspnlLogList = (JScrollPane) LvComponentFactory.getComponent(JScrollPane.class);
	/**记录配置表格*/
	private LogConfTable tbPnl = new LogConfTable();
	/**表格数据模型*/
	private DefaultTableModel tableModel = null;
	/**描述标签*/
	private JTextPane lbDescription = (JTextPane) LvComponentFactory.getComponent(JTextPane.class);
	/**单选按钮1*/
	private JRadioButton rbAll = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	/**单选按钮2*/
	private JRadioButton rbSelected = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	/**单选按钮3*/
	private JRadioButton rbDisselected = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	/**复选框1**/
	private JCheckBox cbInfo = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
	/**复选框2**/
	private JCheckBox cbWarn = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
	/**复选框3**/
	private JCheckBox cbError = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
	/**单选按钮组，自动互斥*/
	private ButtonGroup btnGrp = new ButtonGroup();
	/**刷新按钮*/
	private JButton btnRefresh = (JButton) LvComponentFactory.getComponent(JButton.class);
	/**恢复默认按钮*/
	private JButton btnDefaultLog = (JButton) LvComponentFactory.getComponent(JButton.class);
	/**保存数据*/
	private Vector<Vector<LogConfTableObject>> dataList = new Vector<Vector<LogConfTableObject>>();
	/**分类节点*/
	private Vector<LogConfTableObject> classifyNodeVec = new Vector<LogConfTableObject>();
	/**不分类节点*/
	private Vector<LogConfTableObject> noClassifyVec = new Vector<LogConfTableObject>();
	/**日志配置接口*/
	private InterfaceConfigLog icl;
	/**初始化是否完成*/
	private boolean isInitFinished = false;
	/**位表，访问方式*/
	private int bitMap;
	/**不支持记录ID*/
	private Integer[] notSupportLogIds;
	/**
	 * 构造函数
	 */
	public EvvoZoLogConfig(int bitMap,Integer[] notSupportLogIds){
		// refresh reads both values; notSupportLogIds is walked with a for-each loop for every
		// grouped child, so it must be a non-null array, though it may be empty.
		this.bitMap = bitMap;
		this.notSupportLogIds = notSupportLogIds;
		// putComponent sets tableModel, which refresh relies on, and listeners are attached only
		// after the components exist.
		putComponent();
		initListener();
		installMultiLanguage();
	}

	/**
	 * 放置组件
	 */
	private void putComponent(){	
		// The scroll pane shows the table that LogConfTable wraps, so all row operations go
		// through tbPnl.getTable().
		jspnlLogList.setViewportView(tbPnl.getTable());
		lbDescription.setEditable(false);
		lbDescription.setOpaque(false);
		rbAll.setText("All");
		rbAll.setMnemonic(KeyEvent.VK_A);
		rbSelected.setText("Selected");
		rbSelected.setMnemonic(KeyEvent.VK_S);
		rbDisselected.setText("Disselected");
		rbDisselected.setMnemonic(KeyEvent.VK_D);
		cbInfo.setText("Info");
		cbInfo.setMnemonic(KeyEvent.VK_I);
		cbWarn.setText("Warn");
		cbWarn.setMnemonic(KeyEvent.VK_W);
		cbError.setText("Error");
		cbError.setMnemonic(KeyEvent.VK_E);
		btnRefresh.setText("Refresh");
		btnRefresh.setMnemonic(KeyEvent.VK_R);
		// Both buttons share the same maximum size; only their minimum and preferred widths
		// differ, 98 against 128.
		btnRefresh.setMaximumSize(new Dimension(220, 25));
		btnRefresh.setMinimumSize(new Dimension(98, 22));
		btnRefresh.setPreferredSize(new Dimension(98, 22));
		btnDefaultLog.setMnemonic(KeyEvent.VK_F);
		btnDefaultLog.setText("Default Log");
		btnDefaultLog.setMnemonic(KeyEvent.VK_F);
		btnDefaultLog.setMaximumSize(new Dimension(220, 25));
		btnDefaultLog.setMinimumSize(new Dimension(128, 22));
		btnDefaultLog.setPreferredSize(new Dimension(128, 22));
		// Grouping makes the radios exclusive, but none starts selected; setShowLogComponentState
		// or the Default Log button selects one.
		btnGrp.add(rbAll);
		btnGrp.add(rbSelected);
		btnGrp.add(rbDisselected);
		// The cast requires LogConfTable's model to be a DefaultTableModel; refresh uses
		// setRowCount and addRow on it.
		tableModel = (DefaultTableModel) tbPnl.getTable().getModel();
		pnl.setBorder(title);
		pnl.setLayout(new GridBagLayout());
		// Row 0 takes all extra space in both directions, so the table grows with the panel while
		// the description (row 1) and the filter panel (row 2) only stretch horizontally.
		pnl.add(jspnlLogList, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));	
		pnl.add(lbDescription, 	new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));
		JPanel btnPnl = (JPanel) LvComponentFactory.getComponent(JPanel.class);
		btnPnl.setLayout(new GridBagLayout());
		pnlFilt.setLayout(new GridBagLayout());
		pnlFilt.setBorder(titleFilt);
		pnlFilt.add(rbAll,new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		pnlFilt.add(rbSelected,new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		pnlFilt.add(rbDisselected,new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		// Extra width is split 0.1 to column 3 and 0.9 to column 2, so most slack goes to the
		// checkbox column and the buttons stay pinned at the east edge.
		pnlFilt.add(btnRefresh,new GridBagConstraints(3, 0, 1, 1, 0.1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		pnlFilt.add(cbInfo,new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		pnlFilt.add(cbWarn,new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		pnlFilt.add(cbError,new GridBagConstraints(2, 1, 1, 1, 0.9, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2),0,0));
		pnlFilt.add(btnDefaultLog,new GridBagConstraints(3, 1, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0));
		pnl.add(pnlFilt, new GridBagConstraints(0, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void installMultiLanguage(){
		// Each row pairs a component or border with a resource key and is handed to
		// TorvoLinTools.installMultiLanguage as one table.
		Object[][] list = 
		{
			{title,"PANEL_LOG_CONF_TITB_LOG_CONF"},
			{titleFilt,"PANEL_LOG_CONF_TITB_LOG_FILT"},
			{lbDescription,"PANEL_LOG_CONF_LB_DESCRIPTION"},
			{rbAll,"PANEL_LOG_CONF_RB_ALL_LOG"},
			{rbSelected,"PANEL_LOG_CONF_RB_SEL_LOG"},
			{rbDisselected,"PANEL_LOG_CONF_RB_DIS_SEL_LOG"},
			{cbInfo,"PANEL_LOG_CONF_RB_INFO_LOG"},
			{cbWarn,"PANEL_LOG_CONF_WARN_LOG"},
			{cbError,"PANEL_LOG_CONF_ERROR_LOG"},
			{btnRefresh,"PANEL_LOG_CONF_BTN_REFRESH"},
			{btnDefaultLog,"PANEL_LOG_CONF_BTN_DEFAULT_LOG"}
		};
		TorvoLinTools.installMultiLanguage(list);
		// Column widths are set again after the language pass; initialize also calls this method
		// after tbPnl.initialize.
		tbPnl.setColumnWidth();
	}
	/**
	 * 初始化监听器
	 */
	private void initListener(){
		// One listener of each kind serves all its sources and dispatches on the event source.
		// Switching a radio button fires a DESELECTED event on the old one and a SELECTED event on
		// the new one, so it triggers two refreshes.
		SymActionListener actl = new SymActionListener();
		btnRefresh.addActionListener(actl);
		btnDefaultLog.addActionListener(actl);
		SymItemListener itml = new SymItemListener();
		rbAll.addItemListener(itml);
		rbSelected.addItemListener(itml);
		rbDisselected.addItemListener(itml);
		cbInfo.addItemListener(itml);
		cbWarn.addItemListener(itml);
		cbError.addItemListener(itml);
	}
	
	/**
	 * 是否在分类分割数据列表中
	 * @param name
	 * @return
	 */
	private boolean isInClassifyVec(String name){
		// Linear search by classify name; name must be non-null, which doLogClassify checks before
		// calling.
		LogConfTableObject node = null;
		for(int i = 0;i < classifyNodeVec.size();i++){
			node = classifyNodeVec.get(i);
			if(name.equals(node.getClassifyName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * 在分类节点中增加子节点
	 * @param confObject
	 */
	private void vecClassifyNodeAddChild(LogConfTableObject confObject){
		LogConfTableObject node = null;
		// The child is a new LogConfTableObject built from the entry's index, log info and conf,
		// so the node kept in classifyNodeVec and its child row are separate objects.
		LogConfTableObject child = new LogConfTableObject(confObject.getIndex(),confObject.getLogInfo(),confObject.getConf());
		String name = null;
		for(int i = 0;i < classifyNodeVec.size();i++){
			node = classifyNodeVec.get(i);
			name = confObject.getClassifyName();
			// The break attaches the child to the first matching header only; names are unique in
			// classifyNodeVec because a new header is added only when isInClassifyVec finds none.
			if(name.equals(node.getClassifyName())){
				child.setClassifyNode(false);
				node.addChild(child);
				break;
			}
		}
	}
	/**
	 * 添加新的分类节点
	 * @param confObject
	 */
	private void vecClassifyNodeAddNewNode(LogConfTableObject confObject){
		// The first entry seen with a given name becomes the header itself and also gets a copy of
		// itself as its first child. Example: entries A and B both named X give classifyNodeVec
		// [A] with A's children [copy of A, copy of B].
		confObject.setClassifyNode(true);
		confObject.setExpend(true);
		classifyNodeVec.add(confObject);
		vecClassifyNodeAddChild(confObject);
	}
	/**
	 * 记录分类动作
	 */
	private void doLogClassify(){
		// Walks every entry of every dataList group once. Running it again would add headers and
		// children a second time, and initialize calls it once.
		Vector<LogConfTableObject> vecConfObject = null;
		LogConfTableObject confObject = null;
		int type = 0;
		String classifyName = null;
		boolean isClassify = false;
		for(int i = 0;i < dataList.size();i++){
			vecConfObject = dataList.get(i);
			for(int j = 0;j < vecConfObject.size();j++){
				confObject = vecConfObject.get(j);
				type = confObject.getLogType();
				// Entries whose log type equals 4 are skipped here and land in neither vector, so
				// they never appear in the table.
				if(type == 4){
					continue;
				}
				classifyName = confObject.getClassifyName();
				if(classifyName != null){
					isClassify = isInClassifyVec(classifyName);
					if(isClassify){
						vecClassifyNodeAddChild(confObject);
					}else{
						vecClassifyNodeAddNewNode(confObject);
					}
				}else{
					// Entries without a classify name are kept flat and shown after all grouped
					// rows.
					confObject.setClassifyNode(false);
					noClassifyVec.add(confObject);
				}				
			}
		}
	}

	/**
	 * 初始化日志配置面板
	 * @param icl
	 * @param logConfList
	 */
	public void initialize(InterfaceConfigLog icl,ValteVikEventDllMsgLogConfList logConfList,
			ValteVikEventDllMsgSupportable isSupport,
			InterfaceExtExec exec){
		// The order matters. dataList is filled before classifying, the controls are set from icl
		// before the first refresh, and isInitFinished is set last, so refreshes during setup
		// (including those fired by setSelected) do not commit back to icl.
		this.icl = icl;
		tbPnl.initialize(isSupport);
		installMultiLanguage();
		ValteVikLogInfo logInfo = DaltaRix.getLogInfo(exec);
		DrameFenTools.setInterface(exec);
		DrameFenTools.reload(logInfo);
		Vector<ValteVikEventDllMsgLogConf> list = logConfList.getLogConfList();
		ValteVikEventDllMsgLogConf conf = null;
		for(int i = 0;i < list.size();i++){
			conf = list.get(i);
			// dataList holds one vector of table objects per config entry, in list order, and
			// getLogConfig converts them back in that same order.
			dataList.add(LogConfTableObject.bulidTableVector(icl,conf));
		}
		doLogClassify();
		setShowLogComponentState();
		refresh();
		isInitFinished = true;
	}
	
	/**
	 * 设置组件的状态
	 */
	private void setShowLogComponentState(){
		// With no icl the controls keep their state. If no radio is selected, refresh then adds
		// only the group header rows.
		if(icl == null){
			return;
		}
		// Each setSelected that changes a control fires SymItemListener and so a refresh.
		cbError.setSelected(icl.isShowErrorLog());
		cbInfo.setSelected(icl.isShowInformationLog());
		cbWarn.setSelected(icl.isShowWarningLog());
		rbAll.setSelected(icl.isShowAllLog());
		rbDisselected.setSelected(icl.isShowNotSelectedLog());
		rbSelected.setSelected(icl.isShowSelectedLog());
	}
	
	/**
	 * 获得组件的状态
	 * @return
	 */
	private int getShowLogComponentState(){
		// Bits: 1 all, 2 selected, 4 disselected, 8 info, 0x10 warn, 0x20 error. Example: All with
		// Info and Error checked gives 1 | 8 | 0x20 = 0x29 (41).
		int ret = 0;
		if(cbError.isSelected()){
			ret |= 0x20;
		}
		if(cbInfo.isSelected()){
			ret |= 8;
		}
		if(cbWarn.isSelected()){
			ret |= 0x10;
		}
		if(rbAll.isSelected()){
			ret |= 1;
		}
		if(rbDisselected.isSelected()){
			ret |= 4;
		}
		if(rbSelected.isSelected()){
			ret |= 2;
		}
		return ret;
	}
	
	public JPanel getPanel() {
		return pnl;
	}
	
	public void setAllEnabled(boolean b){
		// Every filter control, both buttons and the table follow the flag; the read-only
		// description pane is left as is.
		pnl.setEnabled(b);
		tbPnl.setAllEnabled(b);
		rbAll.setEnabled(b);
		rbSelected.setEnabled(b);
		rbDisselected.setEnabled(b);
		btnRefresh.setEnabled(b);
		btnDefaultLog.setEnabled(b);
		cbError.setEnabled(b);
		cbInfo.setEnabled(b);
		cbWarn.setEnabled(b);
		
	}

	/**
	 * 应用
	 * @return
	 */
	public boolean checkValid(){
		// Stopping an active cell editor writes the pending edit into the table before the
		// configuration is read. The method returns true in every case.
		TableCellEditor e = tbPnl.getTable().getCellEditor();
		if(e != null){
			e.stopCellEditing();
		}
		return true;
	}
	
	
	/**
	 * 获得日志配置
	 * @return
	 */
	public ValteVikEventDllMsgLogConfList getLogConfig(){
		// Groups whose conversion yields null are dropped, so the result can hold fewer entries
		// than dataList.
		ValteVikEventDllMsgLogConfList lcl = new ValteVikEventDllMsgLogConfList();
		Vector<ValteVikEventDllMsgLogConf> list = new Vector<ValteVikEventDllMsgLogConf>();
		for(int i = 0;i < dataList.size();i++){	
			ValteVikEventDllMsgLogConf conf = LogConfTableObject.getLogConfig(dataList.get(i));
			if(null != conf)
				list.add(conf);
		}
		lcl.setLogConfList(list);
		return lcl;
	}
	
	/**
	 * 刷新
	 */
	private void btnRefresh_actionPerformed() {
		refresh();
	}

	/**
	 * 恢复默认配置
	 */
	private void btnDefaultLog_actionPerformed() {
		// Only the first object of each group is reset, so every group vector must be non-empty.
		// The setSelected calls that follow fire item events, and after initialization each
		// resulting refresh commits the filter state.
		int size = dataList.size();
		for(int i= 0; i < size; i++){
			dataList.get(i).get(0).setDefaults();
		}
		refresh();
		rbAll.setSelected(true);
		cbError.setSelected(true);
		cbInfo.setSelected(true);
		cbWarn.setSelected(true);
	}

	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Dispatch is by object identity against the two button fields; other sources are
			// ignored.
			Object source = e.getSource();
			if (source == btnRefresh) {
				btnRefresh_actionPerformed();
			}else if(source == btnDefaultLog){
				btnDefaultLog_actionPerformed();
			}
		}
	}
	/**
	 * 排序分类节点
	 */
	private void orderClassNode(){
		// Insertion sort by classifyId into a new vector. Example: ids 5, 2, 8 give [5], then [2,
		// 5] since 2 < 5, then 8 > 5 at the last slot is appended, giving [2, 5, 8]. All
		// comparisons are strict, so a node whose classifyId equals one already placed matches no
		// branch and is not copied.
		Vector<LogConfTableObject> temp = new Vector<LogConfTableObject>(0);
		LogConfTableObject conf = null;
		for(int i = 0;i < classifyNodeVec.size();i++){
			conf = classifyNodeVec.get(i);
			if(temp.size() != 0){
				for(int j = 0;j < temp.size();j++){	
					if(j == 0 && conf.getClassifyId() < temp.get(j).getClassifyId()){
						temp.add(0,conf);
						break;
					}else if((j + 1) < temp.size() &&
							 conf.getClassifyId() > temp.get(j).getClassifyId() &&
							 conf.getClassifyId() < temp.get(j + 1).getClassifyId()){
						temp.add(j + 1,conf);
						break;
					}else if((j + 1) == temp.size() && conf.getClassifyId() > temp.get(j).getClassifyId()){
						temp.add(conf);
						break;
					}
				}
			}else{
			temp.add(conf);
			}
		}
		// The field is replaced, not sorted in place; this runs on every refresh.
		classifyNodeVec = temp;
	}
	/**
	 * 刷新数据
	 */
	private void refresh(){		
		// Every row is removed first, so each refresh rebuilds the whole table from the vectors.
		tableModel.setRowCount(0);
		LogConfTableObject obj = null;
		LogConfTableObject classifyNode = null;
		orderClassNode();
		// The SMS, SNMP and UMS send flags only count toward the Selected and Disselected filters
		// when bitMap marks that channel as supported.
		boolean isSupportSMSFlag = ((bitMap & LvGetComponentsID.SUPPORT_FUNC_SMS_CONF) != 0);// 是否支持短信
		boolean isSupportSnmpFlag = ((bitMap & LvGetComponentsID.SUPPORT_FUNC_SNMP_CONF) != 0);// 是否支持SNMP
		boolean isSupportUMSFlag = ((bitMap & LvGetComponentsID.SUPPORT_FUNC_UMS_CONF) != 0);// 是否支持UMS
		for(int i = 0;i < classifyNodeVec.size();i++){
			classifyNode = classifyNodeVec.get(i);
			// Headers are forced expanded on every refresh, so all children are always considered
			// below their header.
			if(!classifyNode.isExpended()){
				classifyNode.setExpend(true);
			}
			if(classifyNode.isClassifyNode()){
				// The header row is a new object with a cloned conf plus the node's name, expand
				// state, child vector and index, so the row shown is not the node kept in
				// classifyNodeVec.
				LogConfTableObject temp = new LogConfTableObject(0,null,classifyNode.getConf().clone());
				temp.setClassifyNode(classifyNode.isClassifyNode());
				temp.setClassifyName(classifyNode.getClassifyName());
				temp.setExpend(classifyNode.isExpended());
				temp.setChildVec(classifyNode.getChildVec());
				temp.setIndex(classifyNode.getIndex());
				tableModel.addRow(new Object[]{temp});
			}else{
				tableModel.addRow(new Object[]{classifyNode});
			}
			Vector<LogConfTableObject> vecChildren = classifyNode.getChildVec();
			for(int j = 0;j < vecChildren.size();j++){
				obj = vecChildren.get(j);
				if(j == 0 ){
					obj.setClassifyNode(false);
				}
				boolean isNotSupport = false;
				// The loop does not stop at a match; it only sets the flag.
				for(Integer notSupportLogId : this.notSupportLogIds){
					//所有不支持的记录不添加到列表中。即不显示
					if(notSupportLogId.intValue() == obj.getLogId()){
						isNotSupport = true;
					}
				}
				// Unsupported or invalid-type children are marked not displayed and get no row.
				if(isNotSupport || obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_INVALID ){
					obj.setDisplay(false);
					continue;
				}
				// Radio filter. All passes everything. Selected passes if mail is sent or any
				// supported SMS, SNMP or UMS flag is set. Disselected passes only if none of those
				// hold. Example: with SMS unsupported, an entry sending only SMS fails Selected
				// and passes Disselected.
				if(rbAll.isSelected() 
						|| (rbSelected.isSelected() && obj.isSendMail())
						|| (rbSelected.isSelected() && isSupportSMSFlag && obj.isSendSMS())
						|| (rbSelected.isSelected() && isSupportSnmpFlag && obj.isSendSNMP())
						|| (rbSelected.isSelected() && isSupportUMSFlag && obj.isSendUMS())
						|| (rbDisselected.isSelected() 
								&& !obj.isSendMail()
								&& !(isSupportUMSFlag && obj.isSendUMS()) 
								&& !(isSupportSMSFlag && obj.isSendSMS()) 
								&& !(isSupportSnmpFlag && obj.isSendSNMP() ))){
					// Type filter. The entry's type must match a checked box; if no box is
					// checked, nothing passes.
					if( (cbInfo.isSelected() &&(obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_INFO))
							||(cbWarn.isSelected() && (obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_WARNING))
							||(cbError.isSelected() && (obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_ERROR))){
						tableModel.addRow(new Object[]{obj});
						obj.setDisplay(true);
					}else{
						obj.setDisplay(false);
					}
				}else{
					obj.setDisplay(false);
				}			
			}	
		}
		for(int i = 0;i < noClassifyVec.size();i++){	
			obj = noClassifyVec.get(i);
			// Flat entries are filtered only by the invalid type and the two filters;
			// notSupportLogIds is not consulted and setDisplay is not called here.
			if(obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_INVALID){
				continue;
			}
			if(rbAll.isSelected() 
					|| (rbSelected.isSelected() && obj.isSendMail())
					|| (rbSelected.isSelected() && isSupportSMSFlag && obj.isSendSMS())
					|| (rbSelected.isSelected() && isSupportSnmpFlag && obj.isSendSNMP())
					|| (rbSelected.isSelected() && isSupportUMSFlag && obj.isSendUMS())
					|| (rbDisselected.isSelected() 
							&& !obj.isSendMail() 
							&& !(isSupportUMSFlag && obj.isSendUMS()) 
							&& !(isSupportSMSFlag && obj.isSendSMS()) 
							&& !(isSupportSnmpFlag && obj.isSendSNMP()))){
				if((cbInfo.isSelected() && (obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_INFO))
						||(cbWarn.isSelected() && (obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_WARNING))
						||(cbError.isSelected() && (obj.getLogType() == ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_ERROR))){
					tableModel.addRow(new Object[]{obj});
				}
			}
		}	
		// The header is repainted after the rows change, in case the header rendering depends on
		// the rows.
		tbPnl.getTable().getTableHeader().repaint();
		// The commit sends the current control bitmask through icl and is skipped until initialize
		// has finished.
		if(icl != null && isInitFinished){
			synchronized (this) {
				icl.commitConfig(getShowLogComponentState());
			}
		}
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Any item event, whether select or deselect, on any of the six controls rebuilds the
			// table.
			refresh();
		}
	}
	
}
