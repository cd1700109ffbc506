/*
 * A Swing panel that edits the process list of a resource as a single-selection table whose rows
 * each hold a StructScript in column 0. initResFromStruct appends rows from a StructResProcessData
 * and decodes a per-row foreground bitmask; saveResToStruct rebuilds the process list and the mask
 * from the rows. Add and Modify open a dialog picked by the type set through setAppType:
 * ResDlgProcess for the host-named type, ResDlgAddProcess otherwise. Net agent data returned by
 * Modify is held until the next save. The button handlers use mResHost and extOperate, so
 * initialize must be called before the dialogs can open.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.anchor.dialog.ResDlgProcess;
import rose.res.dialog.ResDlgAddProcess;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResBasicTable;
import rose.res.mode.ResModelReadonlyTableModel;
import rose.res.panel.netAgent.ModelNetAgent;
import rose.res.panel.netAgent.StructNetAgentInfo;
import rose.res.render.ResRendererProcessTable;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructScript;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Panel listing the processes of a resource
 */
public class ResPanelProcessList extends JPanel
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Three header identifiers; installMutiLauguage fills them with localized titles and then
	 * installs them as the model's columns.
	 */
	private ResObject[]							columnIndetifiers	= { new ResObject(), new ResObject(), new ResObject()};
	
	private ResModelReadonlyTableModel	tableModel			= new ResModelReadonlyTableModel();
	private JTable						table				= new ResBasicTable(tableModel);
	
	private JPanel						pnlApp				= (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel						pnlWest				= (JPanel) ResComponentFactory.getComponent(JPanel.class);
	BorderLayout						borderLayout1		= new BorderLayout();
	GridBagLayout						gridBagLayout1		= new GridBagLayout();
	private ResScrollPaneClass						spnlProcess			= new ResScrollPaneClass();
	private JButton						btnAdd				= (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton						btnRemove			= (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton						btnModify			= (JButton) ResComponentFactory.getComponent(JButton.class);
	TitledBorder						tbProcess			= new TitledBorder("Process List");

	/**
	 * When false, listProcess_selectionChanged leaves Remove and Modify as setAllEnable set them,
	 * so a disabled panel stays fully disabled.
	 */
	private boolean						isAllEnable			= true;
	/**
	 * Foreground bitmask where bit i set means row i runs in the foreground; getConfigProcess
	 * rebuilds it and saveResToStruct writes it out.
	 */
	private short						foreground			= 0;
	/**
	 * Last non-empty net agent data from a confirmed Modify; it is kept here and only written out
	 * by saveResToStruct.
	 */
	List<ModelNetAgent> tmpNetDataList;
	
	private ResHost						mResHost			= null;
	
	private Vector<ResHost>	mResHosts;
	private InterfaceExtOperate	extOperate;
	int mAppType;
	/**
	 * Most recent ResDlgProcess opened by Add or Modify in host-named mode, cancelled or not;
	 * getDnsconfMap reads from it.
	 */
	ResDlgProcess dlgProcess;
	String mGroupName;
	StructRsbGUID resGroupGUID;
	/**
	 * default constructor
	 */
	public ResPanelProcessList()
	{
		// Builds the layout, installs localized text and columns, then wires the listeners, in
		// that order.
		putComponents();
	}
	
	private void putComponents()
	{
		try
		{
			// A failure in jbInit is printed and construction still goes on to the language and
			// listener setup.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Must come before initComponents and after jbInit: the column widths it sets exist only
		// once setColumnIdentifiers has created the three columns.
		installMutiLauguage();
		initComponents();
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		this.setBorder(tbProcess);
		this.add(spnlProcess, BorderLayout.CENTER);
		table.setDefaultRenderer(Object.class, new ResRendererProcessTable());
		// Auto-resize is off so the 220/80/80 preferred widths set later hold, and the scroll pane
		// scrolls sideways when the columns are wider than the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(22);
		spnlProcess.getViewport().add(table);
		spnlProcess.setPreferredSize(new Dimension(420, 150));
		
		this.add(pnlApp, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);
		
		// A 5-pixel-wide strip that keeps the table off the left edge.
		pnlWest.setPreferredSize(new Dimension(5, 0));
		
		pnlApp.setLayout(gridBagLayout1);

		btnAdd.setText("Add");
		btnAdd.setMnemonic('A');
		btnRemove.setText("Remove");
		btnRemove.setMnemonic('R');
		btnModify.setText("Modify");
		btnModify.setMnemonic('M');

		// Buttons are stacked in grid column 0, rows 0 to 2 (Add, Modify, Remove), with 5-pixel
		// top, left and right insets.
		pnlApp.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,
		                0, 5), 0, 0));
		
		pnlApp.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,
		                0, 5), 0, 0));
		
		pnlApp.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,
		                0, 5), 0, 0));
			
	}
	
	private void initComponents()
	{
		SymAction symAction = new SymAction();
		btnRemove.addActionListener(symAction);
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.addActionListener(symAction);
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnModify.addActionListener(symAction);
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		
		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new SymMouseListener());
		
		// Nothing is selected yet, so this starts Remove and Modify disabled.
		listProcess_selectionChanged();
	}
	
	private void installMutiLauguage()
	{
		// Pairs each component with the language key for its text.
		Object[][] list = { { btnAdd, "BTN_ADD" }, { btnRemove, "BTN_REMOVE" }, { btnModify, "BTN_MODIFY" }, { tbProcess, "PANEL_PROCESS_RESOURCE_TB_PROCESS_LIST" } };
		ResLanguageTools.installMultiLanguage(list);
		ResLanguageTools.installTableHeaderMultiLanguage(columnIndetifiers, new Object[] { "DLG_PROCESS_TBH_PROCESS_NAME", "DLG_PROCESS_TBH_BACK_EXE", "DLG_PROCESS_TBH_SPEC_ACCOUNT" });
		tableModel.setColumnIdentifiers(columnIndetifiers);
		
		// Column widths
		TableColumnModel cm = table.getTableHeader().getColumnModel(); 
		cm.getColumn(0).setPreferredWidth(220); 
		cm.getColumn(1).setPreferredWidth(80); 
		cm.getColumn(2).setPreferredWidth(80); 
	}

	/**
	 * Initializes the panel
	 * 
	 * @param resHost
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate extOperate)
	{
		mResHost = resHost;
		this.extOperate = extOperate;
	}
	
	/**
	 * Fills the process list from the struct.
	 * 
	 * @param processRes   This struct contains properties values.
	 */

	public void initResFromStruct(StructResProcessData processRes)
	{
		// A null or empty list returns without touching the table; otherwise the rows are appended
		// to any rows already present.
		Vector<StructProcessInfo> vecProcesslist = processRes.getProcessInfoList();
		
		if(vecProcesslist == null || vecProcesslist.size() == 0)
		{
			return;
		}
		
		this.initializeProcessList(vecProcesslist, processRes.getDataForeground());
	}

	/**
	 * Stores all properties in a struct.
	 * 
	 * @param  processRes
	 */
	public void saveResToStruct(StructResProcessData processRes)
	{
		processRes.setProcessInfoList(getConfigProcess());
		if (ResProduct.isSupportCECNetAgent()) {
			processRes.setNetAgentInfoList(getNetAgentInfoList());
		}
		processRes.setDataForeground(foreground);
	}
	
	/**
	 * Row i gets foreground true when bit i of the mask is set; for example, a mask of 5 (binary
	 * 101) over three processes marks rows 0 and 2 as foreground and row 1 as background.
	 */
	private void initializeProcessList(Vector<StructProcessInfo> vecProcesslist, short dataForeground)
	{
		Iterator<StructProcessInfo> it = vecProcesslist.iterator();
		StructProcessInfo item = null;
		int i = 0;
		while(it.hasNext())
		{
			item = it.next();
			StructScript script = new StructScript();
			script.setScriptName(item.getProcessName());
			script.setScriptArgs(item.getArgs());
			script.setForeground((dataForeground & (1 << i)) != 0);
			script.setSpecAccount(item.getSpecUser());
			tableModel.addRow(new Object[] { script });
			++ i;
		}
	}
	
	/**
	 * Builds one entry per held net agent item, each with the path netAgent.conf under the host's
	 * install bin path and that item's toString as the content. Returns an empty list when no
	 * Modify has stored data.
	 */
	private List<StructNetAgentInfo> getNetAgentInfoList()
	{
		List<StructNetAgentInfo> ret = new ArrayList<StructNetAgentInfo>();
		if (null == tmpNetDataList) {
			return ret;
		}
		for (int i = 0; i < tmpNetDataList.size(); i++) {
			StructNetAgentInfo info = new StructNetAgentInfo();
			info.setFilePath(mResHost.getInstallBinPath() + "netAgent.conf");
			info.setFileContent(tmpNetDataList.get(i).toString());
			ret.add(info);
		}
		return ret;
	}
	
	/**
	 * Resets and recomputes the foreground field as a side effect, which is why saveResToStruct
	 * calls this before it reads foreground. Each row's StructScript text becomes the
	 * StructProcessInfo argument.
	 */
	private Vector<StructProcessInfo> getConfigProcess()
	{
		Vector<StructProcessInfo> vecProcesslist = new Vector<StructProcessInfo>();
		StructProcessInfo item = null;
		StructScript pro = null;
		foreground = 0;

		for (int i = 0 ; i < tableModel.getRowCount(); i ++)
		{
			pro = (StructScript)tableModel.getValueAt(i, 0);
			item = new StructProcessInfo(pro.toString());
			if (pro.getForeground())
			{
				// The compound assignment narrows the result to short, so only rows 0 to 15 can be
				// recorded. For example, foreground rows 0 and 2 give 1 | 4 = 5.
				foreground |= (1 << i);
			}
			item.setSpecUser(pro.getSpecAccount());
			vecProcesslist.add(item);
		}
		
		return vecProcesslist;
	}
	
	/**
	 * Compares proName with the text of each row's column-0 value; an empty cell is compared as
	 * null.
	 */
	public boolean isExistProcess(String proName)
	{
		String pro = null;

		for (int i = 0 ; i <tableModel.getRowCount(); i ++ )
		{
			// rows hold StructScript objects, compare by their text
			Object value = tableModel.getValueAt(i, 0);
			pro = (value == null) ? null : value.toString();
			if(ResString.isEqual(proName, pro))
			{				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Valid only when the table holds at least one row.
	 */
	public boolean validateProcess()
	{
		if ( table.getRowCount() <= 0)
			return false;
		return true;
	}
	
	public void setAllEnable(boolean enable)
	{
		isAllEnable = enable;
		table.setEnabled(enable);
		spnlProcess.setEnabled(enable);
		btnAdd.setEnabled(enable);
		btnModify.setEnabled(enable);
		btnRemove.setEnabled(enable);
		
		Color color = enable ? ResConst.TB_ENABLE_COLOR: ResConst.TB_DISENABLE_COLOR;
		tbProcess.setTitleColor(color);
		// Runs after the flag is updated; when the panel is re-enabled, this disables Remove and
		// Modify again unless a row is selected.
		listProcess_selectionChanged();
	}
	
	// Local Methods ---------------------------------------------------------------------------

	private void btnAdd_actionPerformed(ActionEvent event)
	{
		// The third dialog argument is 0 here and 1 in the Modify handler. The result is read
		// right after setVisible returns, and a row is appended only when the dialog was not
		// cancelled.
		if(mAppType==ResConst.APP_TYPE_HOST_NAMED){
			ResDlgProcess addProcess = new ResDlgProcess(SwingUtilities.getWindowAncestor(this), this, 0);
			addProcess.initialize(mResHost, this.extOperate);
			this.dlgProcess=addProcess;
			dlgProcess.setGroupName(mGroupName);
			extOperate.toCenter(SwingUtilities.getWindowAncestor(this), addProcess);
			addProcess.setVisible(true);
			if (!addProcess.isCancel())
			{
				tableModel.addRow(new Object[] { addProcess.getScript() });
			}
		}else{
			ResDlgAddProcess addProcess = new ResDlgAddProcess(SwingUtilities.getWindowAncestor(this), this, 0);
			addProcess.initialize(mResHost, this.extOperate);
			// Inside this branch mAppType equals APP_TYPE_WCS, so the argument is always false and
			// the background option starts cleared.
			if (mAppType == ResConst.APP_TYPE_WCS && ResProduct.isOemYTO()) {
				addProcess.setBackgroundExeSelected(mAppType != ResConst.APP_TYPE_WCS);
			}	
			extOperate.toCenter(SwingUtilities.getWindowAncestor(this), addProcess);
			addProcess.setVisible(true);
			if (!addProcess.isCancel())
			{
				tableModel.addRow(new Object[] { addProcess.getScript() });
			}
		}	
	}
	
	private void btnRemove_actionPerformed(ActionEvent event)
	{
		boolean isExistSelect = (table.getSelectedRow() != -1);
		if (isExistSelect)
		{
			// The table uses single selection, so the minimum selection index is the selected row.
			tableModel.removeRow(table.getSelectionModel().getMinSelectionIndex());
		}
		
		listProcess_selectionChanged();
	}
	
	private void btnModify_actionPerformed(ActionEvent event)
	{
		// This flag is true when nothing is selected, which makes the method return early.
		boolean isExistSelect = (table.getSelectedRow() == -1);
		if (isExistSelect)
		{
			return;
		}
		
		// The host-named dialog gets the group name, the group GUID and every cluster server from
		// extOperate. The other branch instead uses the hosts given to setResHosts and any held
		// net agent data.
		if(mAppType==ResConst.APP_TYPE_HOST_NAMED){
			ResDlgProcess modifyProcess = new ResDlgProcess(SwingUtilities.getWindowAncestor(this), this, 1);
			this.dlgProcess =  modifyProcess;
			dlgProcess.setGroupName(mGroupName);
			dlgProcess.setResGroupGuid(resGroupGUID);
			modifyProcess.setResHosts(extOperate.getClusterAllServer());
			modifyProcess.initialize(mResHost, this.extOperate);

			StructScript script = (StructScript)table.getValueAt(table.getSelectedRow(), 0);
			// The dialog shows a background checkbox, so it is seeded with the inverse of the
			// row's foreground flag.
			modifyProcess.setBackgroundExeSelected(!script.getForeground());
			modifyProcess.setSpecAccount(script.getSpecAccount());
			extOperate.toCenter(SwingUtilities.getWindowAncestor(this), modifyProcess);
			modifyProcess.setVisible(true);
			
			if (!modifyProcess.isCancel())
			{
				// The row is replaced in place by removing it and inserting the dialog's script at
				// the same index. It is then selected again so it stays highlighted.
				int index = table.getSelectedRow();
				tableModel.removeRow(index);
				tableModel.insertRow(index, new Object[] { modifyProcess.getScript() });
				// Only non-empty data replaces the held list, so confirming a Modify with no net
				// agent data keeps the earlier entries.
				if (modifyProcess.getNetAgentData().size() > 0) {
					// 记录netAgent 信息，在ok 时候再保存
					tmpNetDataList = modifyProcess.getNetAgentData();
				}
				table.getSelectionModel().setSelectionInterval(index, index);
			}
		}else{
			ResDlgAddProcess modifyProcess = new ResDlgAddProcess(SwingUtilities.getWindowAncestor(this), this, 1);
			// Passes data held from an earlier Modify so the dialog can show it again.
			if (null != tmpNetDataList) {
				modifyProcess.setNetAgentDataList(tmpNetDataList);
			}
			// These hosts come from setResHosts and are null until it is called.
			modifyProcess.setResHosts(mResHosts);
			modifyProcess.initialize(mResHost, this.extOperate);
			
			StructScript script = (StructScript)table.getValueAt(table.getSelectedRow(), 0);
			modifyProcess.setBackgroundExeSelected(!script.getForeground());
			modifyProcess.setSpecAccount(script.getSpecAccount());
			extOperate.toCenter(SwingUtilities.getWindowAncestor(this), modifyProcess);
			modifyProcess.setVisible(true);
			
			if (!modifyProcess.isCancel())
			{
				int index = table.getSelectedRow();
				tableModel.removeRow(index);
				tableModel.insertRow(index, new Object[] { modifyProcess.getScript() });
				if (modifyProcess.getNetAgentData().size() > 0) {
					// 记录netAgent 信息，在ok 时候再保存
					tmpNetDataList = modifyProcess.getNetAgentData();
				}
				table.getSelectionModel().setSelectionInterval(index, index);
			}
		}
		
	}
	
	// Returns the selected process name in the table.
	public String getSelectProcess()
	{
		Object obj = null;
		// Returns the text of column 0 in the selected row, or null when no row is selected or the
		// cell is empty.
		if (table.getSelectedRow() != -1)
		{
			obj = table.getValueAt(table.getSelectedRow(), 0);
		}
		
		if (obj != null)
		{
			return obj.toString();
		}
		
		return null;
	}

	private void listProcess_selectionChanged()
	{
		if (!isAllEnable) return;
		// Remove and Modify are usable only while a row is selected.
		boolean b = (table.getSelectedRow() >= 0);
		btnRemove.setEnabled(b);
		btnModify.setEnabled(b);
	}

	/**
	 * Routes each button's action to its handler by comparing the event source.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnAdd)
			{
				btnAdd_actionPerformed(event);
			}
			else if (object == btnRemove)
			{
				btnRemove_actionPerformed(event);
			}
			else if (object == btnModify)
			{
				btnModify_actionPerformed(event);
			}
		}
	}
	
	class SymMouseListener extends MouseAdapter
	{
		/**
		 * Only mouse clicks refresh the button state here; Remove and setAllEnable refresh it
		 * themselves.
		 */
		public void mouseClicked(MouseEvent e)
		{
			listProcess_selectionChanged();
		}
	}

	public void setResHosts(Vector<ResHost> mResHosts) {
		this.mResHosts = mResHosts;
	}

	public void setAppType(int mAppType) {
		this.mAppType = mAppType;
	}

	/**
	 * Returns null unless the type is host-named and a ResDlgProcess has been opened; the map
	 * comes from the most recent such dialog.
	 */
	public Map<ResHost, StructAgentConfFile> getDnsconfMap() {
		Map<ResHost, StructAgentConfFile> map = null;
		if(mAppType==ResConst.APP_TYPE_HOST_NAMED&& null!=dlgProcess) {
			map = dlgProcess.getDnsconfMap();
		}
		return map;
	}

	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}

	public void setResGroupGuid(StructRsbGUID groupId) {
		this.resGroupGUID = groupId;
	}
}
