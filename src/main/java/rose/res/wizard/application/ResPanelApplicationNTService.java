/*
 * Builds a wizard step where the user assembles an ordered list of NT services for an application,
 * with a start timeout, stop timeout and priority per row, plus a distribution value when
 * ResProduct supports it. Rows come from a host's service list, fetched through
 * ResSys.executeCommand, in three ways: the default selection in initStep, the Add dialog, or a
 * loaded text file. initializeForRecover builds rows from existing StructResBase resources
 * instead. Column 4 holds the priority and drives row order: Up, Down and Parallel rewrite
 * priority values and then sortRowByPriority reorders the rows. getNTServiceList writes the edited
 * cells back into the row objects and returns them ordered by priority. initStep should run before
 * other use, because mResHost, m_appType and m_appAppend feed the Add dialog, the file load and
 * the default timeouts.
 */
package rose.res.wizard.application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.dialog.DlgLoadFile;
import rose.res.dialog.ResDlgNTServiceList;
import rose.res.dialog.ResDlgNTServiceParallelList;
import rose.res.editor.ResEditorTableDisTribute;
import rose.res.editor.ResEditorTableInputInt;
import rose.res.extend.table.ResTableNTServiceParallel;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.mode.ResModelForNtDisTribute;
import rose.res.mode.ResModelPartialReadonlyTable;
import rose.res.render.ResRenderTableDisTribute;
import rose.res.render.ResRendererTableNotSelectBorder;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructNtServiceList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResID;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelApplicationNTService extends AbstractApplicationPanel{

	private static final long serialVersionUID = 1L;

	private static final  boolean  Sel_default_depend_services = false;

	/**
	 * Description text above the table; jbInit makes it disabled and read-only with black disabled
	 * text, so it reads as a label but still wraps on word boundaries.
	 */
	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlNTList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JScrollPane spnlNT = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	/**
	 * Row layout shared by every getValueAt(i, n) in this class: 0 is the row object
	 * (StructResBase or StructNtServiceInfo), 1 is the service name String, 2 and 3 are the start
	 * and stop timeout ResObjects, 4 is the priority ResObject, and 5 is the distribution
	 * ResObject when supported.
	 */
	protected JTable tb_nt_service = (JTable) ResComponentFactory.getComponent(JTable.class);
	/**
	 * Created in putComponents with the column indices 2, 3 and 5. Rows are added only through the
	 * helper methods below, which always build vectors in the layout above.
	 */
	protected ResModelPartialReadonlyTable NT_service_model;
	ResRendererTableNotSelectBorder table_render_no_border = new ResRendererTableNotSelectBorder();
	/**
	 * Integer cell editors for the start-timeout (2) and stop-timeout (3) columns, created with
	 * the arguments 1 and 7200. Button handlers call stopCellEditing on them before changing rows,
	 * so pending input is committed first.
	 */
	ResEditorTableInputInt editor_NT_service_table_2 = new ResEditorTableInputInt(1, 7200);
	ResEditorTableInputInt editor_NT_service_table_3 = new ResEditorTableInputInt(1, 7200);
	
	/**
	 * Editor and renderer for column 5. initRenderer installs them only when the distribution
	 * parameter is supported.
	 */
	ResEditorTableDisTribute editor_NT_service_table_5 = new ResEditorTableDisTribute();
	ResRenderTableDisTribute render_NT_service_table_5 = new ResRenderTableDisTribute();

	JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnAdd = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnRemove = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	
	private JPanel pnlButtonRight = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlButtonLeft = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	protected JButton btnParallel = (JButton) ResComponentFactory.getComponent(JButton.class);
	protected JButton btnUp = (JButton) ResComponentFactory.getComponent(JButton.class);
	protected JButton btnDown = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnLoadNtService = (JButton) ResComponentFactory.getComponent(JButton.class);

	/**
	 * -1 until initStep runs. initStep compares it to detect a new application type, and it
	 * selects the timeout defaults and the checks in checkDataValidity.
	 */
	protected int m_appType = -1;
	/**
	 * Default service names or patterns from the last initStep. ResString.getMatchIndex checks new
	 * rows against it to decide whether they get application-specific timeouts.
	 */
	protected Vector<String> m_appAppend = null;
	/**
	 * Primary host. It is used by the Add dialog and the file load, and
	 * checkNTServiceInstalledOneHost skips picked-service rows when checking it.
	 */
	private ResHost mResHost = null;
	/**
	 * All hosts to check for installed services. When it is null or empty, only mResHost is
	 * checked.
	 */
	private Vector<ResHost> mResHostVec = null;
	protected ResPanelManager pnlManager;
	private InterfaceExtOperate extOperate;

	/**
	 * Set by every constructor call, so it refers to the most recently built panel. SysAction uses
	 * it to find the owner window of the load-file dialog.
	 */
	private static ResPanelApplicationNTService instance;

	/**
	 * jbInit lays out the components first, and putComponents then sets the model, columns and
	 * listeners on them. An exception from jbInit is only printed, and construction still
	 * continues into putComponents.
	 */
	public ResPanelApplicationNTService(ResPanelManager parent, InterfaceExtOperate extOperate, int step){
		this.pnlManager = parent;
		this.extOperate = extOperate;
		this.step = step;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.putComponents();

		instance = this;
	}

	//*-----------------------------------------------------------------------------------------------------*
	private void putComponents() {
		// Indices 2, 3 and 5 are the timeout and distribution columns. They are handed to the
		// partially read-only model, so its behaviour follows this list rather than the order of
		// addColumn calls.
		final int columns[] = {2, 3, 5};
		// Only Add starts enabled. The selection listener and the row-adding helpers enable
		// Remove, Parallel, Up and Down once a row is selected.
		btnRemove.setEnabled(false);
		btnParallel.setEnabled(false);
		btnUp.setEnabled(false);
		btnDown.setEnabled(false);

		NT_service_model = new ResModelPartialReadonlyTable(columns);
		tb_nt_service.getTableHeader().setReorderingAllowed(false);
		// Rows are 55 pixels high when the distribution column exists, and 20 otherwise.
		tb_nt_service.setRowHeight(ResProduct.isSupportResNtDistrbuiteParameter()? 55 : 20);
		tb_nt_service.setModel(NT_service_model);
		tb_nt_service.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tb_nt_service.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Listens to the global focus owner. When focus moves to a component that is neither the
		// table nor inside it while a cell is being edited, stopCellEditing commits the typed
		// value into the model. Clicking a wizard button therefore does not lose an unfinished
		// edit.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				Component newFocus = (Component) evt.getNewValue();
				// isChildOfTable excludes the editor's own components, which sit inside the table,
				// so moving focus within the editor does not end the edit.
				if (null != newFocus && newFocus != tb_nt_service && ! isChildOfTable(newFocus) && tb_nt_service.isEditing()) {
					TableCellEditor editor = tb_nt_service.getCellEditor();
					if (editor != null) {
						editor.stopCellEditing();
					}
				}
			}
		});

		// The order of these addColumn calls fixes the indices 0 to 5 used everywhere in this
		// class.
		String string = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_DISPL_NAME");
		NT_service_model.addColumn(string);

		string = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		NT_service_model.addColumn(string);

		string = ResLanguageTools.getResource("WIZARD_APPLICATION_SERVICE_COLUMN_START_TIMEOUT");
		NT_service_model.addColumn(string);

		string = ResLanguageTools.getResource("WIZARD_APPLICATION_SERVICE_COLUMN_STOP_TIMEOUT");
		NT_service_model.addColumn(string);

		string = ResLanguageTools.getResource("WIZARD_APPLICATION_SERVICE_COLUM_PRIORITY");
		NT_service_model.addColumn(string);

		// The sixth column exists only under this product flag. Code that reads column 5 therefore
		// checks the same flag before doing so.
		if (ResProduct.isSupportResNtDistrbuiteParameter()) {
			string = ResLanguageTools.getResource("WIZARD_APPLICATION_SERVICE_COLUM_PARAMETER");
			NT_service_model.addColumn(string);			
		}

		// initRenderer walks the table's column model, so it must run after the columns have been
		// added to the data model.
		initRenderer();
		this.initEvent();
		this.installMutiLauguage();
	}
	/**
	 * Walks up the parent chain from comp and returns true when it reaches the table itself. A
	 * null comp returns false.
	 */
	private boolean isChildOfTable(Component comp) {
		while(null != comp) {
			if (comp == tb_nt_service) {
				return true;
			}

			comp = comp.getParent();
		}

		return false;
	}

	//*-----------------------------------------------------------------------------------------------------*
	private void initRenderer() {
		// Sets preferred widths on columns 0, 1 and 4 and integer editors on 2 and 3. Column 5
		// gets its own editor, width and renderer only when supported. Every column other than 5
		// uses the renderer without a selection border.
		TableColumnModel column_model = tb_nt_service.getColumnModel();

		int cnt = column_model.getColumnCount();
		TableColumn column;
		for(int i=0; i<cnt; ++i) {
			column = column_model.getColumn(i);
			if(null == column) {
				continue;
			}

			switch(i) {
			case 0:
				column.setPreferredWidth(160);
				break;
			case 1:
				column.setPreferredWidth(100);
				break;
			case 2:
				column.setCellEditor(editor_NT_service_table_2);
				break;
			case 3:
				column.setCellEditor(editor_NT_service_table_3);
				break;
			case 4:
				column.setPreferredWidth(40);
				break;
			case 5:
				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					column.setPreferredWidth(350);
					column.setCellEditor(editor_NT_service_table_5);						
				}
			}

			if (i == 5) {
				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					column.setCellRenderer(render_NT_service_table_5);						
				}
			} else {
				column.setCellRenderer(table_render_no_border);
			}
		}
	}

	/**
	 * Fetches the host's NT service list and looks up each table row's service name in it,
	 * ignoring case. A failed command or an empty list returns true without prompting. Missing
	 * names are joined into one string and shown in a yes/no dialog; the method returns false
	 * unless the dialog returns 1.
	 */
	private boolean checkNTServiceInstalledOneHost(ResHost resHost) {
		Vector<StructNtServiceInfo> vecNTList = null;
		String ntServiceNames = "";
		ResObject out = null;
		StructNtServiceInfo ntServiceInfo = null;
		String ntServiceName;
		Object itemObj;
		String ntServiceDispalyName;
		boolean isNeedShowTip = false;

		out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_NT_SRV_LIST, null));
		if (0 != out.tag_i) {
			return true;
		}
		vecNTList = ((StructNtServiceList) out.tag_o).getNtServiceInfoList();
		if (null == vecNTList || 0 == vecNTList.size()) {
			return true;
		}

		for (int i = 0; i < NT_service_model.getRowCount(); i++) {
			itemObj = NT_service_model.getValueAt(i, 0);
			// Rows rebuilt from resources carry only the name in column 1, so that name is also
			// shown as the display name. Rows picked from a service list are checked only on hosts
			// other than mResHost.
			if (itemObj instanceof StructResBase) {
				ntServiceName = (String) NT_service_model.getValueAt(i, 1);
				ntServiceDispalyName = ntServiceName;
			} else {
				if (resHost.getServerGUID().isEqual(mResHost.getServerGUID())) {//如果是主机,则跳过
					continue;
				}
				ntServiceInfo = (StructNtServiceInfo)itemObj;
				ntServiceName = ntServiceInfo.getServiceName();
				ntServiceDispalyName = ntServiceInfo.getDisplayName();
			}

			boolean isFind = false;
			for (int j = 0; j < vecNTList.size(); j++) {
				if (vecNTList.get(j).getServiceName().equalsIgnoreCase(ntServiceName)) {
					isFind = true;
					break;
				}
			}

			if (!isFind) {
				isNeedShowTip = true;
				// Keeps the message short. For example, with 75 characters collected and a
				// 10-character display name, 85 is over 80, so "..." is appended and the scan
				// stops. Services after that point are not listed, but the prompt is still shown.
				if (ntServiceNames.length() + ntServiceDispalyName.length() > 80) {
					ntServiceNames += "...";
					break;
				}
				ntServiceNames += "(" + ntServiceDispalyName + ")";
			}
		}

		if (isNeedShowTip) {
			if (1 != ResComponentFactory.showConfirmDialog(
					ResString.convertFormatString(ResLanguage.msgbox_nt_resource_no_installed.toString(), new String[]{resHost.getServerName(), ntServiceNames}), 
					ResLanguage.msgbox_title_query.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks each host in mResHostVec in order and stops at the first host where the user
	 * declines. Without a host list, only the primary host is checked.
	 */
	private boolean checkNTServiceInstalled() {
		if (null == mResHostVec || 0 == mResHostVec.size()) {
			return checkNTServiceInstalledOneHost(mResHost);
		}

		for (int i = 0; i < mResHostVec.size(); i++) {			
			if (! checkNTServiceInstalledOneHost(mResHostVec.get(i))) {
				return false;
			}
		}		
		return true;
	}

	//*-----------------------------------------------------------------------------------------------------*
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Runs in order: the installation check (only when showTipBox is set and rows exist), then
		// the 240-row cap, then rules per application type. Types not listed in the switch return
		// true at the default branch, so an empty list passes for them. The listed types
		// additionally need at least one row.
		boolean isPublishFind = false;
		boolean isMssqlFind = false;

		if (showTipBox && NT_service_model.getRowCount() > 0) {
			if (! this.checkNTServiceInstalled()){
				return false;
			}
		}

		if (NT_service_model.getRowCount() > 0) {
			// The cap error is shown even when showTipBox is false.
			if (NT_service_model.getRowCount() > 240) {
				String[] param = {"240"};
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_nt_service_select_max_count.tag_s, param));
				return false;
			}
		}

		switch(m_appType) {
		case ResConst.APP_TYPE_EXCHANGE:
		case ResConst.APP_TYPE_ORACLE:
		case ResConst.APP_TYPE_POSTGRESQL:
			break;
		case ResConst.APP_TYPE_MSSQL:
		case ResConst.APP_TYPE_MSSQL_ADVANCE:
			// Scans service names for "mssql_publish" and for another name that starts with MSSQL,
			// ignoring case, and has no "AD" in its upper-case form. "mssql_publish" itself is
			// caught by the first branch. The scan stops once both are found.
			for (int i = 0; i < NT_service_model.getRowCount(); i++) {
				String serviceNameTmp = NT_service_model.getValueAt(i, 1).toString();
				if (serviceNameTmp.equalsIgnoreCase("mssql_publish")) {
					isPublishFind = true;
				} else if (! isMssqlFind && serviceNameTmp.toUpperCase().startsWith("MSSQL") 
						&& -1 == serviceNameTmp.toUpperCase().indexOf("AD")) {//名字中含AD的服务不算
					isMssqlFind = true;
				}
				if (isPublishFind && isMssqlFind) {
					break;
				}
			}
			// A publish service needs an MSSQL service row and an alias resource from pnlManager.
			// Each failure returns false, and shows an error only when showTipBox is set.
			if (isPublishFind) {
				if (!isMssqlFind) {
					if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_mssql_publish_must_has_mssql_nt_resource.tag_s);
					}
					// Focus moves to Add even when no dialog was shown, guiding the user to add
					// the missing service.
					btnAdd.requestFocusInWindow();
					return false;
				} else {
					if (!pnlManager.isHasAlias()) {
						if (showTipBox) {
							ResComponentFactory.showErrorDialog(ResLanguage.msgbox_mssql_publish_must_has_alias_resource.tag_s);
						}
						return false;
					}
				}
			}
			break;
		default:
			return true;
		}

		// Reached only for the application types handled in the switch above.
		if (NT_service_model.getRowCount() == 0) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_at_least_one_nt_resource.tag_s);
			}
			btnAdd.requestFocusInWindow();
			return false;
		}

		return true;
	}
	
	/**
	 * Always stores the host list. The default selection is redone when this is the first call,
	 * the host is a different object, the application type changed, or the default list differs.
	 * Rebuilding through selectDefaultNTService clears the table and discards the user's edits, so
	 * an unchanged call keeps them.
	 */
	public void initStep(ResHost resHost, Vector<ResHost> resHostVec, int appType, Vector<String> def) {
		this.mResHostVec = resHostVec;
		boolean isChange = (mResHost == null) || (mResHost != resHost) || (m_appType != appType) || (m_appAppend == null || m_appAppend.size() != def.size());

		// The lists count as equal when their sizes match and each old entry appears in the new
		// list. For example, [A, B] then [B, A] is no change, while [A, B] then [A, C] is a
		// change.
		if (!isChange) {
			for (int i = 0; i < m_appAppend.size(); i++) {
				boolean isFind = false;
				for (int j = 0; j < def.size(); j++) {
					if (m_appAppend.get(i).equals(def.get(j))) {
						isFind = true;
						break;
					}
				}

				if (!isFind) {
					isChange = true;
					break;
				}
			}
		}

		//更新数据
		mResHost = resHost;
		m_appAppend = def;
		m_appType = appType;

		if (isChange) {
			selectDefaultNTService(resHost, appType, def);
		}
	}
	
	/**
	 * First copies columns 2 to 5 back into each row object: timeouts are cast to short, and
	 * column 5 is decoded through ResModelForNtDisTribute. It then builds the result by insertion
	 * on priority. Each row goes after the last already-placed item whose priority is not larger,
	 * so rows with equal priority keep their table order.
	 */
	public Vector<Object> getNTServiceList() {
		Vector<Object> vec = new Vector<Object>();
		boolean isNeedAdd;
		int itemPriority;
		Object itemObj;
		int itemPriorityTmp;
		ResObject obj;
		StructResBase resBase;
		StructNtServiceInfo ntServiceInfo;
		Object itemObjTmp;
		ResModelForNtDisTribute mode;

		for(int i = 0; i < NT_service_model.getRowCount(); ++i) {
			itemObj = NT_service_model.getValueAt(i, 0);
			if (itemObj instanceof StructResBase) {
				resBase = (StructResBase) itemObj;
				obj = (ResObject) NT_service_model.getValueAt(i, 2);
				resBase.setStartTimeOut((short)(obj.tag_i));
				obj = (ResObject) NT_service_model.getValueAt(i, 3);
				resBase.setStopTimeOut((short)(obj.tag_i));
				obj = (ResObject) NT_service_model.getValueAt(i, 4);

				resBase.setPriority(obj.tag_i);
				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					obj = (ResObject) NT_service_model.getValueAt(i, 5);
					mode = new ResModelForNtDisTribute(obj.tag_i);
					resBase.setDistributedRes(mode.isDistribute());
					resBase.setDistributedResStop(mode.isDistributeStop());
				}
				itemPriority = resBase.getPriority();
			}else {
				ntServiceInfo = (StructNtServiceInfo)itemObj;
				obj = (ResObject) NT_service_model.getValueAt(i, 2);
				ntServiceInfo.setStartTimeout((short)obj.tag_i);
				obj = (ResObject) NT_service_model.getValueAt(i, 3);
				ntServiceInfo.setStopTimeout((short)obj.tag_i);
				obj = (ResObject) NT_service_model.getValueAt(i, 4);
				ntServiceInfo.setPriority(obj.tag_i);
				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					obj = (ResObject) NT_service_model.getValueAt(i, 5);
					mode = new ResModelForNtDisTribute(obj.tag_i);
					ntServiceInfo.setDistribute(mode.isDistribute());
					ntServiceInfo.setDistributeStop(mode.isDistributeStop());
				}
				itemPriority = ntServiceInfo.getPriority();
			}
			isNeedAdd = true;
			// Example: placed priorities [1, 3] and a new item with priority 2. j=1 sees 3 > 2 and
			// continues; j=0 sees 1 ≤ 2 and inserts at 1, giving [1, 2, 3]. If every placed item
			// is larger, isNeedAdd stays true and the item goes to the front.
			for(int j = vec.size() -1; j >= 0; --j) {
				itemObjTmp = vec.get(j);
				if (itemObjTmp instanceof StructResBase) {
					resBase = (StructResBase)itemObjTmp;
					itemPriorityTmp = resBase.getPriority();
				} else {
					ntServiceInfo = (StructNtServiceInfo)itemObjTmp;
					itemPriorityTmp = ntServiceInfo.getPriority();
				}

				if(itemPriorityTmp > itemPriority) {
					continue;
				}

				isNeedAdd = false;
				if(j==vec.size()-1) {
					vec.add(itemObj);
				} else {
					vec.add(j+1, itemObj);
				}
				break;
			}

			if(isNeedAdd) {
				vec.add(0, itemObj);
			}
		}
		return vec;
	}	

	/**
	 * Tries each default name through autoSelectNTService and collects the names that matched
	 * nothing. For type 12 or 32, a missing "mssql_publish" is not reported. For type 21,
	 * IISADMIN, WAS and W3SVC are also tried, and "WAS" is reported only when neither IISADMIN nor
	 * WAS matched. The result for W3SVC is not used.
	 */
	public void doSelectDefaultNTService(ResHost resHost,
	                                      Vector<StructNtServiceInfo> vecNTList/*所有的NT服务*/,
	                                      Integer type/*应用类型*/,
	                                      Vector<String> def/*默认的服务*/) {
		Vector<String> notSelList = new Vector<String>();
		int i;
		for(i = 0; i < def.size(); i++) {
			if(autoSelectNTService(vecNTList, def.get(i)))
				continue;
			if(type.intValue() == 12
					|| type.intValue() == 32) {
				if(def.get(i).equalsIgnoreCase("mssql_publish"))
					continue;
			}
			notSelList.add(def.get(i));
		}

		if(21 == type.intValue()) {
			boolean isIIS = autoSelectNTService(vecNTList, "IISADMIN");
			boolean isWAS = autoSelectNTService(vecNTList, "WAS");
			autoSelectNTService(vecNTList, "W3SVC");
			if(!(isIIS || isWAS))
				notSelList.add("WAS");
		}
		if(!notSelList.isEmpty()) {
			String notSelStr = "";
			// Joins the names with " , " and breaks the line after every third name. For example,
			// [a, b, c, d] becomes "a , b , c\nd".
			for(i = 0; i < notSelList.size(); i++) {
				notSelStr += notSelList.get(i) + (
						(i + 1) % 3 == 0 ? "\n" :
						i < notSelList.size() -1 ? " , " : "");
			}

			ResComponentFactory.showMessageDialog(
					SwingUtilities.getWindowAncestor(this),
					ResString.convertFormatString(
							ResLanguage.msgbox_not_all_default_service_selected.tag_s,
							new String[]{
									ResSys.getServerName(resHost),
									notSelStr
							}
					),
					ResLanguage.msgbox_title_warn.toString(),
					JOptionPane.OK_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null
					);
		}  
	}

	/**
	 * Builds a row from an existing resource. The service name comes from its private data, cast
	 * to StructResNtServiceData, and the timeouts, priority and distribution flags come from the
	 * resource itself. The row is appended as given, so callers must add resources in the order
	 * they want shown.
	 */
	protected void addNTResToTable(StructResBase item) {
		StructResNtServiceData ntData = (StructResNtServiceData) item.getPrivateData();
		int priority;

		Vector<Object> rowData = new Vector<Object>(6,0);
		rowData.addElement(item);
		rowData.addElement(ntData.getServiceName());
		rowData.addElement(new ResObject("" + item.getStartTimeOut(), item.getStartTimeOut()));
		rowData.addElement(new ResObject("" + item.getStopTimeOut(), item.getStopTimeOut()));
		priority =  item.getPriority();
		rowData.addElement(new ResObject("" + priority, priority));
		
		if (ResProduct.isSupportResNtDistrbuiteParameter()) {
			ResModelForNtDisTribute mode = new ResModelForNtDisTribute(0);
			mode.setDistribute(item.isDistributedRes());
			mode.setDistributeStop(item.isDistributedResStop());
			rowData.addElement(new ResObject(""+mode.getValue(), mode.getValue()));			
		}
		NT_service_model.addRow(rowData);

		// Refreshes the button states for the current selection. Up and Down compare the selected
		// priority with the first and last rows, which assumes the rows are sorted by ascending
		// priority.
		int row = tb_nt_service.getSelectedRow();
		if(-1 != row) {
			ResObject obj;
			int firstPriority, lastPriority;

			btnParallel.setEnabled(tb_nt_service.getRowCount()>1);
			obj = (ResObject) tb_nt_service.getValueAt(row, 4);

			ResObject firstObj = (ResObject) tb_nt_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_nt_service.getValueAt(tb_nt_service
					.getRowCount()-1, 4);
			priority = obj.tag_i;
			firstPriority = firstObj.tag_i;
			lastPriority = lastObj.tag_i;

			btnUp.setEnabled(priority>firstPriority);
			btnDown.setEnabled(priority<lastPriority);
		}
	}
	
	/**
	 * Used by the file load. The priority comes from the item itself and the index is not used for
	 * placement. When a row with the same service name (column 1) already exists, it is
	 * overwritten instead of adding a duplicate.
	 */
	private void addAndUpdateNTServiceToTableWithoutAdjustPriority(StructNtServiceInfo item, int index) {
		
		boolean isExistNTService = isExistNTService(item);
		
		int priority;

		Vector<Object> rowData = new Vector<Object>(6,0);
		rowData.addElement(item);
		rowData.addElement(item.getServiceName());
		ResObject startTimeOut, stopTimeOut;
		// The case labels fall through on purpose. Exchange, Oracle and Tibero services listed in
		// m_appAppend get 240/300 seconds, or 120/500 for Exchange. An unlisted service falls into
		// the PostgreSQL check, fails it again and reaches the default. Listed PostgreSQL services
		// get 120/240. The default is ResConst's values, or 300/300 under the OEM product flag.
		switch(m_appType) {
		case ResConst.APP_TYPE_EXCHANGE:
		case ResConst.APP_TYPE_ORACLE:
		case ResConst.APP_TYPE_TIBERO:
			if(ResString.getMatchIndex(this.m_appAppend, item.getServiceName())>=0) {
				int start = 240, stop = 300;
				switch(m_appType) {
				case ResConst.APP_TYPE_EXCHANGE:
					start = 120;
					stop = 500;
				}
				startTimeOut = new ResObject("" + start, start);	
				stopTimeOut = new ResObject("" + stop, stop);	
				break;
			}
		case ResConst.APP_TYPE_POSTGRESQL:
			if(ResString.getMatchIndex(this.m_appAppend, item.getServiceName())>=0) {
				startTimeOut = new ResObject("120", 120);	
				stopTimeOut = new ResObject("240", 240);	
				break;
			}
		default : 
			int startTimeOutvalue = ResConst.DEF_NT_START_TIMEOUT;
			int stopTimeOutvalue = ResConst.DEF_NT_STOP_TIMEOUT;
			if (ResProduct.isOemDaHua()) {
				startTimeOutvalue = 300;
				stopTimeOutvalue = 300;
			}
			startTimeOut = new ResObject("" + startTimeOutvalue, startTimeOutvalue);	
			stopTimeOut = new ResObject("" + stopTimeOutvalue, stopTimeOutvalue);	
		}
		rowData.addElement(startTimeOut);	
		rowData.addElement(stopTimeOut);
		priority = item.getPriority();
		rowData.addElement(new ResObject("" + priority, priority));	
		
		if (ResProduct.isSupportResNtDistrbuiteParameter()) {
			ResModelForNtDisTribute mode = new ResModelForNtDisTribute(0);
			mode.setDistribute(item.isDistribute());
			mode.setDistributeStop(item.isDistributeStop());
			rowData.addElement(new ResObject(""+mode.getValue(), mode.getValue()));			
		}
		if (!isExistNTService) {
			NT_service_model.addRow(rowData);			
		} else { //存在,则重新设置值
			// Overwrites cells directly in the model's data vector, matching on the string form of
			// the column-0 object. Every matching row is rewritten. Direct vector writes raise no
			// table event, which is why each changed row is reported with fireTableRowsUpdated.
			Vector vc = NT_service_model.getDataVector();
			for (int i = 0; i < vc.size(); i++) {
				Vector tempRow = (Vector) vc.get(i);
				String srvName = String.valueOf(tempRow.get(0));				
				if (srvName.equalsIgnoreCase(item.getServiceName())) {
					tempRow.set(0, item);
					tempRow.set(1, item.getServiceName());
					tempRow.set(2, startTimeOut);
					tempRow.set(3, stopTimeOut);
					tempRow.set(4, new ResObject("" + priority, priority));
					
					if (ResProduct.isSupportResNtDistrbuiteParameter()) {
						ResModelForNtDisTribute mode = new ResModelForNtDisTribute(0);
						mode.setDistribute(item.isDistribute());
						mode.setDistributeStop(item.isDistributeStop());
						tempRow.set(5, new ResObject(""+mode.getValue(), mode.getValue()));									
					}
					
					NT_service_model.fireTableRowsUpdated(i, i);//刷新下,上面不会自动刷新
				}
			}
		}


		int row = tb_nt_service.getSelectedRow();
		if(-1 != row) {
			ResObject obj;
			int firstPriority, lastPriority;

			btnParallel.setEnabled(tb_nt_service.getRowCount()>1);
			ResObject firstObj = (ResObject) tb_nt_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_nt_service.getValueAt(tb_nt_service
					.getRowCount()-1, 4);
			firstPriority = firstObj.tag_i;
			lastPriority = lastObj.tag_i;

			obj = (ResObject) tb_nt_service.getValueAt(row, 4);
			priority = obj.tag_i;

			btnUp.setEnabled(priority>firstPriority);
			btnDown.setEnabled(priority<lastPriority);
		}
	}

	/**
	 * Uses the same timeout defaults as addAndUpdateNTServiceToTableWithoutAdjustPriority. A
	 * positive index inserts the row there with priority one above row index-1. Index 0 appends at
	 * the end with the last priority plus one, or 1 in an empty table. For example, with
	 * priorities [1, 2, 3], inserting at 1 gives [1, 2, 2, 3], so the new row runs alongside the
	 * old row 1.
	 */
	protected void addNTServiceToTable(StructNtServiceInfo item, int index) {

		int priority;

		Vector<Object> rowData = new Vector<Object>(6,0);
		rowData.addElement(item);
		rowData.addElement(item.getServiceName());
		ResObject startTimeOut, stopTimeOut;
		switch(m_appType) {
		case ResConst.APP_TYPE_EXCHANGE:
		case ResConst.APP_TYPE_ORACLE:
		case ResConst.APP_TYPE_TIBERO:
			if(ResString.getMatchIndex(this.m_appAppend, item.getServiceName())>=0) {
				int start = 240, stop = 300;
				switch(m_appType) {
				case ResConst.APP_TYPE_EXCHANGE:
					start = 120;
					stop = 500;
				}
				startTimeOut = new ResObject("" + start, start);	
				stopTimeOut = new ResObject("" + stop, stop);	
				break;
			}
		case ResConst.APP_TYPE_POSTGRESQL:
			if(ResString.getMatchIndex(this.m_appAppend, item.getServiceName())>=0) {
				startTimeOut = new ResObject("120", 120);	
				stopTimeOut = new ResObject("240", 240);	
				break;
			}
		default : 
			int startTimeOutvalue = ResConst.DEF_NT_START_TIMEOUT;
			int stopTimeOutvalue = ResConst.DEF_NT_STOP_TIMEOUT;
			if (ResProduct.isOemDaHua()) {
				startTimeOutvalue = 300;
				stopTimeOutvalue = 300;
			}
			startTimeOut = new ResObject("" + startTimeOutvalue, startTimeOutvalue);	
			stopTimeOut = new ResObject("" + stopTimeOutvalue, stopTimeOutvalue);	
		}
		rowData.addElement(startTimeOut);	
		rowData.addElement(stopTimeOut);
		if(index > 0)
		{
			ResObject obj = (ResObject) NT_service_model.getValueAt(index - 1, 4);
			int priority1 = obj.tag_i + 1;
			rowData.addElement(new ResObject("" + priority1, priority1));		

			if (ResProduct.isSupportResNtDistrbuiteParameter()) {
				ResModelForNtDisTribute mode = new ResModelForNtDisTribute(0);
				mode.setDistribute(item.isDistribute());
				mode.setDistributeStop(item.isDistributeStop());
				rowData.addElement(new ResObject(""+mode.getValue(), mode.getValue()));			
			}

			NT_service_model.insertRow(index, rowData);
		}else {
			if(tb_nt_service.getRowCount()>0) {
				ResObject lastObj = (ResObject) tb_nt_service.getValueAt(tb_nt_service
						.getRowCount()-1, 4);
				priority = lastObj.tag_i + 1;
			}else{
				priority = 1;
			}
			rowData.addElement(new ResObject("" + priority, priority));	

			if (ResProduct.isSupportResNtDistrbuiteParameter()) {
				ResModelForNtDisTribute mode = new ResModelForNtDisTribute(0);
				mode.setDistribute(item.isDistribute());
				mode.setDistributeStop(item.isDistributeStop());
				rowData.addElement(new ResObject(""+mode.getValue(), mode.getValue()));			
			}

			NT_service_model.addRow(rowData);
		}


		int row = tb_nt_service.getSelectedRow();
		if(-1 != row) {
			ResObject obj;
			int firstPriority, lastPriority;

			btnParallel.setEnabled(tb_nt_service.getRowCount()>1);
			ResObject firstObj = (ResObject) tb_nt_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_nt_service.getValueAt(tb_nt_service
					.getRowCount()-1, 4);
			firstPriority = firstObj.tag_i;
			lastPriority = lastObj.tag_i;

			obj = (ResObject) tb_nt_service.getValueAt(row, 4);
			priority = obj.tag_i;

			btnUp.setEnabled(priority>firstPriority);
			btnDown.setEnabled(priority<lastPriority);
		}
	}
	
	/**
	 * The table is cleared before the query. If the command fails, the table stays empty and an
	 * error built from the result code is shown.
	 */
	private void selectDefaultNTService(ResHost resHost, int type, Vector<String> def) {
		NT_service_model.setRowCount(0); 
		ResObject out = null;
		out = ResSys.executeCommand(
				resHost,

				new StructResSysCmd(
						ResCmdId.KERNEL_CMD_GET_NT_SRV_LIST,
						null
				)
		);
		if(out.tag_i != 0) {
			ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage(ResLanguage.msgbox_nt_get_services_failed,
							null, out.tag_i, resHost));
			return;
		}

		Vector<StructNtServiceInfo> vecNTList = ((StructNtServiceList) out.tag_o).getNtServiceInfoList();
		doSelectDefaultNTService(resHost, vecNTList, type, def);
	}
	
	/**
	 * An empty name selects nothing. An exact, case-insensitive name match selects that service
	 * and returns at once. Otherwise the name is also used as a regular expression, and every full
	 * match is selected while the scan continues. Pattern.compile throws PatternSyntaxException
	 * for invalid syntax, and it is not caught here.
	 */
	public boolean autoSelectNTService(Vector<StructNtServiceInfo> list,
			String name) {
		if(ResString.isNull(name))
			return false;

		boolean isSelect = false;

		for(int i = 0; i < list.size(); i++) {
			StructNtServiceInfo info = list.get(i);
			String srvName = info.getServiceName();
			if(ResString.isEqual(srvName, name, true)) {
				autoSelectNTServiceAndDeppend(list, info);
				return true;
			}

			if(isMatch(srvName, name)) {
				autoSelectNTServiceAndDeppend(list, info);
				isSelect = true;
			}
		}

		return isSelect;
	}

	/**
	 * Compiles the pattern on each call and requires the whole service name to match,
	 * case-sensitively.
	 */
	public boolean isMatch(String srvName, String match) {
		Pattern pt = Pattern.compile(match);
		return pt.matcher(srvName).matches();
	}

	// about Priority
	private void sortPriorityForRecover(Vector<StructResBase> ntResList) {
		// Resets every priority to 1, then raises each resource to one above any dependency found
		// earlier in the list; dependencies later in the list are ignored. Example: A with no
		// dependencies, B depending on A, and C depending on A and B gives A=1, B=2, C=3.
		for(int i = 0; i < ntResList.size(); i++) {
			StructResBase resBase = ntResList.get(i);
			resBase.setPriority(1);

			Vector<StructResID> resIDVec = resBase.getDependResIdList();
			if(null == resIDVec || resIDVec.isEmpty() || 0 == i)
				continue;

			for(int j = 0; j < resIDVec.size(); j++) {
				int resIdDep = resIDVec.get(j).getResourceId();

				for(int k = 0; k < i; k++) {
					StructResBase resBaseDep = ntResList.get(k);
					if(resIdDep != resBaseDep.getResourceId())
						continue;

					if(resBase.getPriority() <= resBaseDep.getPriority())
						resBase.setPriority(resBaseDep.getPriority() + 1);

					break;
				}
			}
		}
	}
	// about Priority
	public void initializeForRecover(ResHost resHost, Vector<ResHost> resHostVec, int appType, Vector<StructResBase> ntResList) {
		// initStep with an empty default list may still run the default selection when something
		// changed. The table is therefore cleared again below, before the recovered resources are
		// added in list order.
		this.initStep(resHost, resHostVec, appType, new Vector<String>());
		sortPriorityForRecover(ntResList);

		NT_service_model.setRowCount(0);
		for(int i = 0; i < ntResList.size(); i++)
			addNTResToTable(ntResList.get(i));
	}

	/**
	 * The isSelect flag stops the same service from being added twice when several names or
	 * patterns match it. A selected service is appended after the existing rows with the next
	 * priority.
	 */
	private void autoSelectNTServiceAndDeppend(Vector<StructNtServiceInfo> list, StructNtServiceInfo item) {
		if(item == null || item.isSelect())
			return;

		item.setSelect(true);
		item.setAutoSelect(true);
		addNTServiceToTable(item, 0);
	}

	/**
	 * Follows dependency indices into list depth-first and skips negative indices and services
	 * already selected. Each dependency's own dependencies are appended before it. For example, if
	 * S depends on D and D depends on E, then E is added, then D.
	 */
	private void autoSelectNTAppendService(Vector<StructNtServiceInfo> list,
			StructNtServiceInfo service) {
		if(list == null || list.size() == 0 || service == null || service.getDependServiceCnt() <= 0)
			return;

		for(int i = 0; i < service.getDependServiceCnt(); i++) {
			int index = service.getDependServiceList()[i].shortValue();
			if(index < 0) continue;
			StructNtServiceInfo deppend = list.get(index);
			if(deppend == null || deppend.isSelect()) continue;

			deppend.setSelect(true);
			deppend.setAutoSelect(true);
			autoSelectNTAppendService(list, deppend);
			addNTServiceToTable(deppend, 0);
		}
	}

	//*-----------------------------------------------------------------------------------------------------*
	/**
	 * Component initialization
	 */
	private void jbInit() {
		// Places the description on grid row 0 stretching horizontally, and the main panel on row
		// 1 filling the rest. Inside, the table's scroll pane sits above a button bar with
		// Parallel, Up and Down on the left and Add and Remove on the right.
		this.setLayout(new GridBagLayout());

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true); 

		spnlNT.setViewportView(tb_nt_service);
		spnlNT.getViewport().setBackground(Color.WHITE);

		btnAdd.setText("Add");
		btnAdd.setFont(ResConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2,2,2,2));

		btnRemove.setText("Remove");
		btnRemove.setFont(ResConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2,2,2,2));

		pnlButtonRight.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		pnlButtonRight.add(btnAdd, null);
		pnlButtonRight.add(btnRemove, null);
		
		btnLoadNtService.setMnemonic('L');
		// The load button is placed only when supported, but it still gets a listener and sizes in
		// initEvent.
		if (ResProduct.isSuportLoadNt()) {
			pnlButtonRight.add(btnLoadNtService, null);
		}

		btnParallel.setText("Parallel");
		btnParallel.setFont(ResConst.GLOABLE_FONT);
		btnParallel.setMnemonic('P');
		btnParallel.setMargin(new Insets(2,2,2,2));

		btnUp.setText("Up");
		btnUp.setFont(ResConst.GLOABLE_FONT);
		btnUp.setMnemonic('U');
		btnUp.setMargin(new Insets(2,2,2,2));

		btnDown.setText("Down");
		btnDown.setFont(ResConst.GLOABLE_FONT);
		btnDown.setMnemonic('D');
		btnDown.setMargin(new Insets(2,2,2,2));

		pnlButtonLeft.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		pnlButtonLeft.add(btnParallel, null);
		pnlButtonLeft.add(btnUp, null);
		pnlButtonLeft.add(btnDown, null);

		pnlButton.setLayout(new BorderLayout(0, 0));
		pnlButton.add(pnlButtonLeft, BorderLayout.WEST);
		pnlButton.add(pnlButtonRight, BorderLayout.EAST);
		pnlNTList.setLayout(new BorderLayout(0, 0));
		pnlNTList.add(spnlNT, BorderLayout.CENTER);
		pnlNTList.add(pnlButton, BorderLayout.SOUTH);

		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(pnlNTList, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 5));

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	/**
	 * Install multi language
	 */	
	private void installMutiLauguage()
	{
		// Pairs of component and language key passed to ResLanguageTools.installMultiLanguage. The
		// step's tree label is set separately through stepName.
		Object[][] list = new Object[][]{
				{this.taDescribe, "WIZARD_APPLICATION_NT_TA_TITLE" },
				{this.btnAdd, "BTN_ADD" },
				{this.btnRemove, "BTN_REMOVE" },
				{this.btnLoadNtService, "BTN_LOAD_NT_SERVICE" },				
				{this.btnParallel, "BTN_PARALLEL" },
				{this.btnUp, "BTN_UP" },
				{this.btnDown, "BTN_DOWN" }

		};

		//install multi language.
		ResLanguageTools.installMultiLanguage(list);
		
		//name
		this.stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_NT");
	}
	/**
	 * Initialize  event.
	 */	
	private void initEvent()
	{
		//action event
		SysAction action = new SysAction();
		// One SysAction instance handles every button and dispatches on the event source.
		btnAdd.addActionListener(action);
		btnRemove.addActionListener(action);
		btnParallel.addActionListener(action);
		btnUp.addActionListener(action);
		btnDown.addActionListener(action);
		btnLoadNtService.addActionListener(action);
		
		//list event.
		SymListSelection lSymListSelection = new SymListSelection();
		tb_nt_service.getSelectionModel().addListSelectionListener(lSymListSelection);

		//size....
		this.btnAdd.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnAdd.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnAdd.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		this.btnRemove.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnRemove.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnRemove.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		this.btnParallel.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnParallel.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnParallel.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		this.btnUp.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnUp.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnUp.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		this.btnDown.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnDown.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnDown.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		this.btnLoadNtService.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnLoadNtService.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnLoadNtService.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);		
	}
	//*-----------------------------------------------------------------------------------------------------*
	private void insertServiceAjustDppend(StructNtServiceInfo service) {
		// Inserts the service after its last dependency. It then removes every row that depends on
		// this service and reinserts each one the same way, so dependents end up below it.
		// Example: table [X], where X depends on S. S is appended with priority 2, X is removed
		// and reinserted after S with priority 3, giving [S, X].
		insertServiceAfterDepend(service);
		Vector<StructNtServiceInfo> removeList = this.removeServiceDependService(service.getIndex());
		for(int i=0; i<removeList.size(); ++i) {
			insertServiceAjustDppend(removeList.get(i));
		}
	}
	/**
	 * Scans from the bottom for the last picked-service row whose index appears in the service's
	 * dependency list, and inserts just after it. Rows rebuilt from resources are not considered.
	 * Without such a row, the service is appended at the end.
	 */
	private void insertServiceAfterDepend(StructNtServiceInfo service) {
		if(null==service) {
			return;
		}
		if(service.getDependServiceCnt()>0) {
			Object itemObj;
			StructNtServiceInfo item;
			Short[] list = service.getDependServiceList();

			for(int i=NT_service_model.getRowCount()-1; i>=0; --i) {
				itemObj = NT_service_model.getValueAt(i, 0);
				if (itemObj instanceof StructNtServiceInfo) {
					item = (StructNtServiceInfo) itemObj;				
					for(int j=0; j<list.length; ++j) {
						if(list[j].shortValue()==item.getIndex()) {
							addNTServiceToTable(service, i+1);
							return;
						}
					}
				}
				
			}
		}
		addNTServiceToTable(service, 0);
	}
	/**
	 * Removes and returns rows other than the one with this index that list it as a dependency.
	 * i-- re-reads the position after each removal, because later rows shift up.
	 */
	private Vector<StructNtServiceInfo> removeServiceDependService(int index) {
		Object itemObj;
		StructNtServiceInfo item;
		Vector<StructNtServiceInfo> vec = new Vector<StructNtServiceInfo>();

		for(int i=0; i<NT_service_model.getRowCount(); ++i) {
			itemObj = NT_service_model.getValueAt(i, 0);

			if (itemObj instanceof StructNtServiceInfo) {
				item = (StructNtServiceInfo) itemObj;				
				if(item.getIndex()!=index) {
					if(item.getDependServiceCnt()>0) {
						Short[] list = item.getDependServiceList();
						for(int j=0; j<list.length; ++j) {
							if(list[j].shortValue()==index) {
								vec.add(item);
								NT_service_model.removeRow(i--);
								break;
							}
						}
					}
				}
			}
		}
		return vec;
	}
	
	/**
	 * Collects the names of all rows, not just the selected one. They are passed to the Add
	 * dialog's initAsync call.
	 */
	private Vector<String> getSelectedServiceNameList() {
		Vector<String> selNameList = new Vector<String>();
		for (int i = 0; i < NT_service_model.getRowCount(); i++) {
			selNameList.add(NT_service_model.getValueAt(i, 1).toString());
		}
		return selNameList;
	}

	//*-----------------------------------------------------------------------------------------------------*
	private void btnAdd_actionPerformed(ActionEvent e) {
		// The dialog is initialised asynchronously through extOperate with the primary host,
		// false, an empty string and the current row names. After setVisible returns, isOk decides
		// whether the chosen services are inserted one by one, each followed by the dependency
		// adjustment.
		ResDlgNTServiceList dlgNT = new ResDlgNTServiceList(
				SwingUtilities.getWindowAncestor(this),extOperate);		
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgNT);
		Vector<String> removeList = getSelectedServiceNameList();
		ResObject server = new ResObject();
		server.host = mResHost;
		extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgNT, "initAsync", new Object[]{server, false, "", removeList});
		
		dlgNT.setVisible(true);

		if (dlgNT.isOk()) {
			Vector<StructNtServiceInfo> selList = dlgNT.getSelectedService();
			if (selList != null && selList.size() > 0)
				for (int i = 0; i < selList.size(); i++) {
					StructNtServiceInfo service = selList.get(i);
					insertServiceAjustDppend(service);
				}
		}
	}
	/**
	 * Open edits are committed before the row indices shift. Removal clears the selection, so
	 * Remove, Up, Down and Parallel are disabled, and Add stays enabled while fewer than 240 rows
	 * remain.
	 */
	private void btnRemove_actionPerformed(ActionEvent e) {
		final int sel = tb_nt_service.getSelectedRow();

		if (sel != -1) {
			editor_NT_service_table_2.stopCellEditing();
			editor_NT_service_table_3.stopCellEditing();
			editor_NT_service_table_5.stopCellEditing();
			NT_service_model.removeRow(sel);

			btnRemove.setEnabled(false);
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
			btnParallel.setEnabled(false);
			btnAdd.setEnabled(NT_service_model.getRowCount() < 240);
		}
	}
	/**
	 * Swaps two rows cell by cell through the table. Header reordering is disabled in
	 * putComponents, so view column i is model column i.
	 */
	private void switchRow(int row1,int row2) { 
		int columnTotal=tb_nt_service.getColumnCount();
		for(int i=0;i<columnTotal;i++){
			Object objPre=tb_nt_service.getValueAt(row1, i); 
			Object obj=tb_nt_service.getValueAt(row2, i);
			tb_nt_service.setValueAt(objPre, row2, i);
			tb_nt_service.setValueAt(obj, row1, i);
		}
	}
	/**
	 * Bubble sort on column 4 in ascending order. Only a strictly larger priority swaps, so rows
	 * with equal priority keep their relative order. With n rows it makes up to n(n-1)/2
	 * comparisons.
	 */
	private void sortRowByPriority() {
		for(int i=0;i< this.tb_nt_service.getRowCount();i++){ 
			for(int j=0;j< this.tb_nt_service.getRowCount()-1-i;j++){ 
				ResObject priorityObjPre = (ResObject) tb_nt_service.getValueAt(j, 4);
				ResObject priorityObj = (ResObject) tb_nt_service.getValueAt(j+1, 4);
				if(priorityObjPre.tag_i>priorityObj.tag_i) {
					switchRow(j, j+1);
				}
			}
		} 
		tb_nt_service.repaint();
	}
	/**
	 * Finds the first row whose name matches, ignoring case, selects it, and refreshes Up and Down
	 * against the first and last priorities. Used after sorting, because the moved row's index has
	 * changed.
	 */
	private void setSelSerivce(String serviceName) {
		int row = -1;
		for(int i = 0;i < this.tb_nt_service.getRowCount();i++){
			String serviceNameTmp = (String)tb_nt_service.getValueAt(i, 1);
			if (serviceNameTmp.equalsIgnoreCase(serviceName)) {
				row = i;
				break;
			}
		}
		if (row >= 0) {
			tb_nt_service.getSelectionModel().setSelectionInterval(row, row);
			row = tb_nt_service.getSelectedRow();
			if(-1 != row) {
				ResObject obj;
				int firstPriority, lastPriority;

				ResObject firstObj = (ResObject) tb_nt_service.getValueAt(0, 4);
				ResObject lastObj = (ResObject) tb_nt_service.getValueAt(tb_nt_service
						.getRowCount()-1, 4);
				firstPriority = firstObj.tag_i;
				lastPriority = lastObj.tag_i;

				obj = (ResObject) tb_nt_service.getValueAt(row, 4);
				int priority = obj.tag_i;

				btnUp.setEnabled(priority>firstPriority);
				btnDown.setEnabled(priority<lastPriority);
			}
		}
	}
	/**
	 * Swaps the selected priority with the nearest lower priority above it, applied to every row,
	 * so whole parallel groups trade places. Example: [1, 2, 2, 3] with row 2 selected gives [2,
	 * 1, 1, 3], which sorts to [1, 1, 2, 3]. The priority ResObjects are changed in place, with
	 * tag_s kept in step for display.
	 */
	private void btnUp_actionPerformed(ActionEvent e) {//上移
		int row = tb_nt_service.getSelectedRow();
		// The top row, or no selection, has nothing to move above.
		if(row<=0)return;

		editor_NT_service_table_2.stopCellEditing();
		editor_NT_service_table_3.stopCellEditing();
		editor_NT_service_table_5.stopCellEditing();

		String selServiceName = (String)tb_nt_service.getValueAt(row, 1);
		ResObject priorityObj = (ResObject) tb_nt_service.getValueAt(row, 4);
		int priority = priorityObj.tag_i;
		int priorityPre = -1;
		for(int i=row-1; i>=0; --i) {
			ResObject priorityObjPre = (ResObject) tb_nt_service.getValueAt(i, 4);
			if(priorityObjPre.tag_i<priority) {
				priorityPre = priorityObjPre.tag_i;
				break;
			}
		}
		if(priorityPre<0) {
			return;
		}

		for(int i=0; i< tb_nt_service.getRowCount(); ++i) {
			priorityObj = (ResObject) tb_nt_service.getValueAt(i, 4);
			if(priorityObj.tag_i == priorityPre) {
				priorityObj.tag_i = priority;
				priorityObj.tag_s = ""+priority;
			} else if(priorityObj.tag_i == priority) {
				priorityObj.tag_i = priorityPre;
				priorityObj.tag_s = ""+priorityPre;
			}
		}

		sortRowByPriority();
		setSelSerivce(selServiceName);
	}
	/**
	 * Mirror of the Up handler: swaps the selected priority with the nearest higher one below it
	 * across all rows. Example: [1, 2, 3] with row 0 selected gives [2, 1, 3], which sorts to [1,
	 * 2, 3] with the former row 1 first.
	 */
	private void btnDown_actionPerformed(ActionEvent e) {//下移
		int row = tb_nt_service.getSelectedRow();
		if(row == -1 || row>(tb_nt_service.getRowCount() -1))return;

		editor_NT_service_table_2.stopCellEditing();
		editor_NT_service_table_3.stopCellEditing();
		editor_NT_service_table_5.stopCellEditing();

		String selServiceName = (String) tb_nt_service.getValueAt(row, 1);

		ResObject priorityObj = (ResObject) tb_nt_service.getValueAt(row, 4);
		int priority = priorityObj.tag_i;
		int priorityAfter = -1;
		for(int i=row + 1; i< tb_nt_service.getRowCount(); ++i) {
			ResObject priorityObjAfter = (ResObject) tb_nt_service.getValueAt(i, 4);
			if(priorityObjAfter.tag_i > priority) {
				priorityAfter = priorityObjAfter.tag_i;
				break;
			}
		}
		if(priorityAfter < 0) {
			return;
		}

		for(int i=0; i<tb_nt_service.getRowCount(); ++i) {
			priorityObj = (ResObject) tb_nt_service.getValueAt(i, 4);
			if(priorityObj.tag_i == priorityAfter) {
				priorityObj.tag_i = priority;
				priorityObj.tag_s = ""+priority;
			} else if(priorityObj.tag_i == priority) {
				priorityObj.tag_i = priorityAfter;
				priorityObj.tag_s = ""+priorityAfter;
			}
		}

		sortRowByPriority();
		setSelSerivce(selServiceName);
	}
	/**
	 * The dialog returns a table whose column 0 ResObject flags, in tag_b, which rows join the
	 * selected one, and a chosen priority. Flagged rows take that priority. An unflagged row that
	 * already had it moves up by one, and every other row at that value or above shifts up too,
	 * keeping it separate. Example: [1, 1, 2], row 0 selected, priority 1, row 1 unflagged gives
	 * [1, 2, 3].
	 */
	private void btnParallel_actionPerformed(ActionEvent e) {//并行
		editor_NT_service_table_2.stopCellEditing();
		editor_NT_service_table_3.stopCellEditing();
		editor_NT_service_table_5.stopCellEditing();

		ResTableNTServiceParallel tb;
		ResObject objService;
		ResObject objPriority;

		int row = tb_nt_service.getSelectedRow();
		if(row==-1 || row>(tb_nt_service.getRowCount()-1))return;

		ResDlgNTServiceParallelList dlgNT = new ResDlgNTServiceParallelList(
				SwingUtilities.getWindowAncestor(this));
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgNT);
		extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgNT, "initAsync", new Object[]{tb_nt_service, row});
		dlgNT.setVisible(true);
		if (dlgNT.isOk()) {
			tb = dlgNT.getTableParallel();
			int priority = dlgNT.getSelectPriority();

			String selServiceName = (String)tb_nt_service.getValueAt(row, 1);

			// The selected row's own priority is left as it is. Rows in the dialog table are
			// assumed to line up index by index with the main table.
			for(int i=0; i<tb.getRowCount(); ++i) {
				if(i==row) {
					continue;
				}

				objPriority = (ResObject) tb_nt_service.getValueAt(i, 4);
				objService = (ResObject) tb.getValueAt(i, 0);
				if(objService.tag_b) {
					objPriority.tag_i = priority;
					objPriority.tag_s = ""+priority;
				} else {
					if(priority==objPriority.tag_i) {
						objPriority.tag_i = priority+1;
						objPriority.tag_s = ""+objPriority.tag_i;

						for(int j=0; j<tb_nt_service.getRowCount(); ++j) {
							if(i==j) {
								continue;
							}
							ResObject objPriorityTmp = (ResObject) tb_nt_service.getValueAt(j, 4);
							if(objPriorityTmp.tag_i>=priority+1) {
								++objPriorityTmp.tag_i;
								objPriorityTmp.tag_s = ""+objPriorityTmp.tag_i;
							}
						}
					}
				}
			}
			sortRowByPriority();
			setSelSerivce(selServiceName);
		}
	}

	/**
	 * Remove follows the selection, and Parallel needs at least two rows. Up and Down compare the
	 * selected priority with the first and last rows, which are the lowest and highest after
	 * sorting. While a cell is being edited, the table is revalidated and repainted so the editor
	 * is redrawn.
	 */
	private void NT_service_select_valueChanged(ListSelectionEvent event) {
		int row = tb_nt_service.getSelectedRow();
		btnRemove.setEnabled(row >= 0);
		btnParallel.setEnabled(tb_nt_service.getRowCount()>1);

		if(row >= 0) {
			ResObject obj;
			int firstPriority, lastPriority;

			ResObject firstObj = (ResObject) tb_nt_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_nt_service.getValueAt(tb_nt_service
					.getRowCount()-1, 4);
			firstPriority = firstObj.tag_i;
			lastPriority = lastObj.tag_i;

			obj = (ResObject) tb_nt_service.getValueAt(row, 4);
			int priority = obj.tag_i;

			btnUp.setEnabled(priority>firstPriority);
			btnDown.setEnabled(priority<lastPriority);
		}

		if(tb_nt_service.isEditing()) {
			tb_nt_service.invalidate();
			tb_nt_service.validate();
			tb_nt_service.repaint();
		}
	}
	//*-----------------------------------------------------------------------------------------------------*
	//class <SysAction>
	//*-----------------------------------------------------------------------------------------------------*
	class SysAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Routes each button to its handler. The load-file branch is handled here directly.
			Object obj = e.getSource();
			if (obj == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(e);
			}else if (obj == btnUp) {
				btnUp_actionPerformed(e);
			}else if (obj == btnDown) {
				btnDown_actionPerformed(e);
			}else if (obj == btnParallel) {
				btnParallel_actionPerformed(e);
			}else if (obj == btnLoadNtService) {    
				// title
				String title = ResLanguageTools.getResource("TEXT_LOAD_NT_SERVICE");
				// text
				String des = ResLanguageTools.getResource("TEXT_LOAD_NT_SERVICE_DES");
				// file type
				String type = "txt";
				// Loads a txt file of lines in the form priority/serviceName, for example
				// "2/ServiceA". An empty file, or one that would push the row count past 240, is
				// rejected before any change. Existing rows that will only be updated still count
				// toward the 240.
				DlgLoadFile dlg = new DlgLoadFile(SwingUtilities.getWindowAncestor(instance),title,des,type);    
				extOperate.toCenter(SwingUtilities.getWindowAncestor(instance), dlg);
				dlg.setVisible(true);
				if(dlg.isFinished()){
					List<String> retList = dlg.getRetList();
					if(retList.size() == 0){
						ResComponentFactory.showErrorDialog(
								ResLanguageTools.getResource(
										"ERR_LOAD_NT_SERVICE_FILE_EMPTY"
								)
						);
						return;
					}
					int index = NT_service_model.getRowCount();
					if(index+retList.size() > 240){
						String[] param = {"240"};
						ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_nt_service_select_max_count.tag_s, param));
						return;
					}
					StructNtServiceInfo tempInfo = null;
					ResObject out = null;
					out = ResSys.executeCommand(
							mResHost,
							new StructResSysCmd(
									ResCmdId.KERNEL_CMD_GET_NT_SRV_LIST,
									null
							)
					);
					if(0 != out.tag_i) {
						ResComponentFactory.showErrorDialog(
								ResString.getErrorMessage(ResLanguage.msgbox_nt_get_services_failed,
										null, out.tag_i, mResHost));
						return;
					}
					// Names from the file are checked against this host list, ignoring case, and
					// the host's display name is copied into the new entry.
					Vector<StructNtServiceInfo> vecNTList = ((StructNtServiceList) out.tag_o).getNtServiceInfoList();
					
					for (String string : retList) {
						tempInfo = new StructNtServiceInfo();
						String[] paramArr = string.split("/");
						try{
							if(paramArr.length != 2){throw new Exception();}
							int priority = Integer.parseInt(paramArr[0].trim());
							// A line that does not split into exactly two parts, has a non-numeric
							// priority, or has a negative priority stops the load with an error.
							// For a negative priority, the offending line is appended to the
							// message. Rows added from earlier lines stay in the table.
							if(priority < 0){throw new Exception(string);}
							tempInfo.setPriority(priority);
						}catch (Exception e2) {
							ResComponentFactory.showErrorDialog(
									ResLanguageTools.getResource(
											"ERR_LOAD_NT_SERVICE_FILE_FMT"
									)+e2.getMessage()
							);
							return;
						}
						tempInfo.setServiceName(paramArr[1].trim());
						boolean isMatch = false;
						for (StructNtServiceInfo ntInfo : vecNTList) {
							String serviceName = ntInfo.getServiceName();
							String disPlayName = ntInfo.getDisplayName();
							if(paramArr[1].trim().equalsIgnoreCase(serviceName)){
								isMatch = true;
								tempInfo.setDisplayName(disPlayName);
								break;
							}
						}
						if(!isMatch){
							ResComponentFactory.showErrorDialog(
									ResLanguageTools.getResource(
											"ERR_LOAD_NT_SERVICE_NOT_MATCH"
									)+paramArr[1].trim()
							);
							return;
						}
						// Keeps the file's priority and updates an existing row with the same name
						// instead of duplicating it. index advances for every line.
						addAndUpdateNTServiceToTableWithoutAdjustPriority(tempInfo, index++);
					}
				}else{
					return;
				}    			
			}
		}
	}
	
	/**
	 * Returns the first row whose column-0 string form equals the service name, ignoring case.
	 * Because the no-match result is also 0, a 0 can mean either the first row or no match.
	 */
	private int getTheNtServieIndex(StructNtServiceInfo info) {
		int total = this.NT_service_model.getRowCount();
		for (int i = 0; i < total; i++) {
			String ntSrvNAme = String.valueOf(this.NT_service_model.getValueAt(i, 0));
			if (info.getServiceName().equalsIgnoreCase(ntSrvNAme)) {// 存在
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Compares against the column-1 service name, ignoring case. This decides between adding and
	 * updating in addAndUpdateNTServiceToTableWithoutAdjustPriority.
	 */
	private boolean isExistNTService(StructNtServiceInfo info) {
		int total = this.NT_service_model.getRowCount();
		for (int i = 0; i < total; i++) {
			String ntSrvNAme = String.valueOf(this.NT_service_model.getValueAt(i, 1));
			if (info.getServiceName().equalsIgnoreCase(ntSrvNAme)) {// 存在
				return true;
			}
		}
		return false;
	}
	
	//*-----------------------------------------------------------------------------------------------------*
	//class <SymListSelection>
	//*-----------------------------------------------------------------------------------------------------*
	class SymListSelection implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent event) {
			Object object = event.getSource();
			// Only events from this table's selection model are handled.
			if(object == tb_nt_service.getSelectionModel()) {
				NT_service_select_valueChanged(event);
			}
		}
	}
}
