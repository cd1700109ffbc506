/*
 * Builds a wizard step where the user chooses system services for an application on a host and
 * sets their start timeout, stop timeout and start priority in a five-column table. initStep
 * stores the host, application type and list of default service names; when any of them changes,
 * it asks the host for its services (command 61) and adds every service whose name equals or fully
 * matches a default entry as a regular expression. initializeForRecover instead rebuilds the rows
 * from saved resources. The buttons add, remove, reorder and group rows, and the rows are kept
 * sorted by the priority in column 4. getSysSrviceList writes the edited cells back into the row
 * objects and returns them ordered by priority, while checkDataValidity enforces the 240-row limit
 * and checks on each host (command 52) that the chosen services are installed.
 */
package rose.res.wizard.application;

import com.oblenia.util.RoseString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgSysServiceList;
import rose.res.dialog.ResDlgSysServiceParallelList;
import rose.res.editor.ResEditorTableInputInt;
import rose.res.extend.table.ResTableSysServiceParallel;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.mode.ResModelPartialReadonlyTable;
import rose.res.render.ResRendererTableNotSelectBorder;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructSysServiceInfo;
import rose.res.struct.StructSysServiceList;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelApplicationSysService extends AbstractApplicationPanel {

	private static final long serialVersionUID = 1L;

	private static final boolean Sel_default_depend_services = false;

	/**
	 * 描述
	 */
	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	/**
	 * 主面板
	 */
	JPanel pnlMain = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	/**
	 * Windows NT 选择面板
	 */
	JPanel pnlSysList = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);

	/**
	 * Windows NT 列表滚动
	 */
	JScrollPane spnlSys = (JScrollPane) ResComponentFactory
			.getComponent(JScrollPane.class);
	/**
	 * Each row holds five cells: column 0 is the service object (a StructSysServiceInfo, a
	 * StructResBase, or a ResObject whose tag_o is a StructResBase), column 1 a display string,
	 * and columns 2 to 4 ResObjects whose tag_i holds the start timeout, stop timeout and
	 * priority.
	 */
	JTable tb_sys_service = (JTable) ResComponentFactory
			.getComponent(JTable.class);
	/**
	 * Created in putComponents, so it stays null until the constructor has run jbInit and then
	 * putComponents.
	 */
	protected ResModelPartialReadonlyTable sys_service_model;
	ResRendererTableNotSelectBorder table_render_no_border = new ResRendererTableNotSelectBorder();
	/**
	 * Cell editor for the start-timeout column (index 2), constructed with the values 1 and 7200;
	 * the stop-timeout column gets its own instance below.
	 */
	ResEditorTableInputInt editor_sys_service_table_2 = new ResEditorTableInputInt(
			1,
			7200);
	ResEditorTableInputInt editor_sys_service_table_3 = new ResEditorTableInputInt(
			1,
			7200);

	JPanel pnlButton = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	JButton btnAdd = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JButton btnRemove = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	private JPanel pnlButtonRight = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	private JPanel pnlButtonLeft = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	private JButton btnParallel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	private JButton btnUp = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	private JButton btnDown = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	/**
	 * Starts at -1 and mResHost starts at null, so the first initStep always counts as a change
	 * and always runs the default selection.
	 */
	protected int m_appType = -1;
	/**
	 * Default service names from the last initStep call. addSysServiceToTable looks each new
	 * service up in it to pick type-specific timeouts.
	 */
	private Vector<String> m_appAppend = null;

	// 当前选中的主机
	private ResHost mResHost = null;
	//支持多个服务器
	private Vector<ResHost> mResHostVec = null;

	protected ResPanelManager pnlManager;
	/**
	 * Used to center dialogs over this panel and to run their initAsync methods.
	 */
	private InterfaceExtOperate extOperate;

	/**
	 * Each construction overwrites this with the newest panel.
	 */
	private static ResPanelApplicationSysService instance;

	/**
	 * The order matters: jbInit lays out the components, then putComponents builds the table
	 * model, the renderers, the listeners and the language strings that depend on that layout. An
	 * exception in jbInit is only printed, and construction goes on.
	 */
	public ResPanelApplicationSysService(ResPanelManager parent,
			InterfaceExtOperate extOperate, int step) {
		pnlManager = parent;
		this.extOperate = extOperate;
		this.step = step;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		putComponents();
		instance = this;
	}

	private void putComponents() {
		// Column indexes 2 and 3 are the two timeout columns. They are passed to the table model
		// when it is created.
		int[] list = new int[] { 2, 3 };
		btnRemove.setEnabled(false);
		btnParallel.setEnabled(false);
		btnUp.setEnabled(false);
		btnDown.setEnabled(false);
		sys_service_model = new ResModelPartialReadonlyTable(list);
		// With column reordering off, view column indexes stay equal to model column indexes,
		// which switchRow and the button handlers rely on.
		tb_sys_service.getTableHeader().setReorderingAllowed(false);
		tb_sys_service.setRowHeight(20);
		tb_sys_service.setModel(sys_service_model);
		tb_sys_service.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		String string = ResLanguageTools
				.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		// The order in which columns are added fixes the indexes used throughout: 0 service, 1
		// name or description, 2 start timeout, 3 stop timeout, 4 priority.
		sys_service_model.addColumn(string);
		string = ResLanguageTools
				.getResource("PANEL_SYS_SERVICE_LIST_TH_DESC");
		sys_service_model.addColumn(string);
		string = ResLanguageTools
				.getResource("WIZARD_APPLICATION_SERVICE_COLUMN_START_TIMEOUT");
		sys_service_model.addColumn(string);
		string = ResLanguageTools
				.getResource("WIZARD_APPLICATION_SERVICE_COLUMN_STOP_TIMEOUT");
		sys_service_model.addColumn(string);
		string = ResLanguageTools
				.getResource("WIZARD_APPLICATION_SERVICE_COLUM_PRIORITY");
		sys_service_model.addColumn(string);
		// This must come after the columns are added, because initRenderer walks the column model
		// that those additions fill.
		initRenderer();
		initEvent();
		installMutiLauguage();
	}

	/**
	 * Sets preferred widths for columns 0, 1 and 4, installs the integer editors on columns 2 and
	 * 3, and gives every column the renderer without a selection border.
	 */
	private void initRenderer() {
		TableColumnModel column_model = tb_sys_service.getColumnModel();
		int cnt = column_model.getColumnCount();
		for (int i = 0; i < cnt; i++) {
			TableColumn column = column_model.getColumn(i);
			if (column != null) {
				switch (i) {
				case 0:
					column.setPreferredWidth(120);
					break;
				case 1:
					column.setPreferredWidth(100);
					break;
				case 2:
					column.setCellEditor(editor_sys_service_table_2);
					break;
				case 3:
					column.setCellEditor(editor_sys_service_table_3);
					break;
				case 4:
					column.setPreferredWidth(50);
					break;
				}
				column.setCellRenderer(table_render_no_border);
			}
		}
	}

	/**
	 * 检查某个节点上所有安装的服务
	 * @param resHost
	 * @return
	 */
	private boolean checkNTServiceInstalledOneHost(ResHost resHost) {

		// Returns false only when at least one listed service is missing and the user does not
		// confirm the warning; in every other case it returns true.
		String ntServiceDispalyName = "";
		String ntServiceNames = "";

		ResObject out = null;
		boolean isNeedShowTip = false;
		//获得主机的服务列表
		out = ResSys.executeCommand(resHost, new StructResSysCmd(
				52, null));
		// A nonzero tag_i means the service query failed. The check then passes, so a host that
		// cannot be queried never blocks the wizard.
		if (0 != out.tag_i) {
			return true;
		}
		List<StructSysServiceInfo> vecSysList = ((StructSysServiceList) out.tag_o)
				.getServiceList();

		if ((null == vecSysList) || (0 == vecSysList.size())) {
			return true;
		}

		// For a row built from a saved resource (StructResBase in column 0), the text in column 1
		// is the name looked up. Other rows are checked only on hosts other than the current
		// mResHost.
		for (int i = 0; i < sys_service_model.getRowCount(); i++) {
			Object itemObj = sys_service_model.getValueAt(i, 0);
			String ntServiceName;
			if (itemObj instanceof StructResBase) {
				ntServiceName = (String)sys_service_model.getValueAt(i, 1);
				ntServiceDispalyName = ntServiceName;
			} else {
				//不是要选中的资源,而且不是本地资源的服务
				if (resHost.getServerGUID().isEqual(mResHost.getServerGUID())) {
					// On the current host, rows that came from the live service list are skipped,
					// so only the other hosts in mResHostVec are checked for them.
					continue;
				}
				if (itemObj instanceof ResObject) {
					ntServiceName = ((StructResSysServiceData) ((StructResBase) ((ResObject) itemObj).tag_o)
							.getPrivateData()).getServiceName();
				} else {
					StructSysServiceInfo ntServiceInfo = (StructSysServiceInfo) itemObj;
					ntServiceName = ntServiceInfo.getServiceName();
				}
			}
			// Names are compared with the host's service names without regard to case.
			boolean isFind = false;
			for (int j = 0; j < vecSysList.size(); j++) {
				if (vecSysList.get(j).getServiceName()
						.equalsIgnoreCase(ntServiceName)) {
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				//没有找到服务
				isNeedShowTip = true;
				// The length is tested before the parentheses are added. For example, 70 collected
				// characters plus a 10-character name is not over 80, so the text grows to 82
				// characters. With 78 collected and a 5-character name (83), "..." is appended and
				// scanning stops.
				if ((ntServiceNames.length() + ntServiceDispalyName.length()) > 80) {
					ntServiceNames += "...";
					break;
				}
				else {
					ntServiceNames += "("+ ntServiceDispalyName +")";
				}
			}

		}
		//显示提示信息
		if (isNeedShowTip) {
			//有服务没有安装
			if (ResComponentFactory.showConfirmDialog(
					ResString.convertFormatString(
							ResLanguage.msgbox_nt_resource_no_installed
									.toString(), new String[] { resHost.getServerName(),
									ntServiceNames }),
					ResLanguage.msgbox_title_query.tag_s, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE) != 1) {
				// Any dialog result other than 1 fails the check; only a result of 1 lets
				// validation go on.
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查NT服务是否安装
	 *
	 * @return
	 */
	private boolean checkNTServiceInstalled() {
		// With no host vector, only mResHost is checked. Otherwise every host in the vector is
		// checked, stopping at the first one that fails, and mResHost is not checked on its own.
		if ((null == mResHostVec) || (0 == mResHostVec.size())) {
			return checkNTServiceInstalledOneHost(mResHost);
		} else {
			for (int i = 0; i < mResHostVec.size(); i++) {
				if (!checkNTServiceInstalledOneHost(mResHostVec.get(i))) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * 检查数据的有效性<br>
	 * 1.选中的服务是否已在主机上安装<br>
	 * 2.选中的服务数量是否超过上限<br>
	 *
	 * @param showTipBox
	 * @return
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// The installation check can open dialogs, so it runs only when showTipBox is set and the
		// table has rows.
		if (showTipBox && sys_service_model.getRowCount() > 0 && !checkNTServiceInstalled()) {
			return false;
		}
		if (sys_service_model.getRowCount() > 0) {
			// Up to 240 rows pass; at 241 rows an error dialog is shown and validation fails.
			if (sys_service_model.getRowCount() > 240) {
				String[] param = {
						"240"
				};
				ResComponentFactory
						.showErrorDialog(ResString
								.convertFormatString(
										ResLanguage.msgbox_sys_service_select_max_count.tag_s,
										param));
				return false;
			}
		}
		return true;
	}

	public void initStep(ResHost resHost, Vector<ResHost>resHostVec, int appType, Vector<String> def) {
		mResHostVec = resHostVec;
		boolean isChange = false;
		// A change of host object, type or default list size forces a reselect. With equal sizes,
		// the loop below sets the flag as soon as an element differs at the same position.
		if (mResHost == null || mResHost != resHost || m_appType != appType || m_appAppend == null
				|| m_appAppend.size() != def.size()) {
			isChange = true;
		}
		if (!isChange) {
			for (int i = 0; i < m_appAppend.size(); i++) {
				if (!m_appAppend.get(i).equals(def.get(i))) {
					isChange = true;
					break;
				}
			}
		}
		// The fields are updated even when nothing changed, so the next call compares against the
		// latest values. The host is compared by reference, not by content.
		mResHost = resHost;
		m_appAppend = def;
		m_appType = appType;
		// Only a change reselects. Because selectDefaultNTService returns early on an empty list,
		// an empty default list leaves the existing rows alone.
		if (isChange) {
			//列表中选中windows NT 资源
			selectDefaultNTService(resHost, appType, def);
		}
	}

	/**
	 * First copies each row's timeout and priority cells into its service object, casting the
	 * timeouts to short. Then it inserts the object into vec in ascending priority order. A
	 * ResObject row contributes the StructResBase it wraps, not the ResObject itself.
	 */
	public Vector<Object> getSysSrviceList() {
		Vector<Object> vec = new Vector<Object>();
		for (int i = 0; i < sys_service_model.getRowCount(); i++) {
			Object itemObj = sys_service_model.getValueAt(i, 0);
			int itemPriority = 0;
			if (itemObj instanceof StructResBase) {
				StructResBase resBase =(StructResBase)itemObj;
				ResObject obj = (ResObject) sys_service_model.getValueAt(i, 2);
				resBase.setStartTimeOut((short) obj.tag_i);

				obj = (ResObject) sys_service_model.getValueAt(i, 3);
				resBase.setStopTimeOut((short) obj.tag_i);

				obj = (ResObject) sys_service_model.getValueAt(i, 4);
				resBase.setPriority(obj.tag_i);

				itemPriority = resBase.getPriority();
			}
			else if (itemObj instanceof ResObject) {
				StructResBase resBase = (StructResBase)((ResObject) itemObj).tag_o;
				ResObject obj = (ResObject) sys_service_model.getValueAt(i, 2);
				resBase.setStartTimeOut((short) obj.tag_i);

				obj = (ResObject) sys_service_model.getValueAt(i, 3);
				resBase.setStopTimeOut((short) obj.tag_i);

				obj = (ResObject) sys_service_model.getValueAt(i, 4);
				resBase.setPriority(obj.tag_i);

				itemPriority = resBase.getPriority();
			}
			else {
			StructSysServiceInfo sysServiceInfo = (StructSysServiceInfo) itemObj;

			ResObject obj = (ResObject) sys_service_model.getValueAt(i, 2);
			sysServiceInfo.setStartTimeout((short) obj.tag_i);

			obj = (ResObject) sys_service_model.getValueAt(i, 3);
			sysServiceInfo.setStopTimeout((short) obj.tag_i);

			obj = (ResObject) sys_service_model.getValueAt(i, 4);
			sysServiceInfo.setPriority(obj.tag_i);

			itemPriority = sysServiceInfo.getPriority();
			}
			// Stable insertion: scanning from the end, the new object goes right after the last
			// entry whose priority is not greater than its own. For example, with vec priorities
			// [1,3] and a new priority of 2, index 1 (3) is skipped and index 0 (1) matches, so
			// the result is [1,2,3]. Equal priorities keep their table order.
			boolean isNeedAdd = true;
			for (int j = vec.size() - 1; j >= 0; j--) {
				Object itemObjTmp = vec.get(j);
				int itemPriorityTmp = 0;
				if (itemObjTmp instanceof StructResBase) {
					StructResBase resBase = (StructResBase) itemObjTmp;
					itemPriorityTmp = resBase.getPriority();
				}
				else if (itemObjTmp instanceof ResObject) {
					StructResBase resBase = (StructResBase) ((ResObject) itemObj).tag_o;
					itemPriorityTmp = resBase.getPriority();
				}
				else {
				StructSysServiceInfo sysServiceInfo = (StructSysServiceInfo) itemObjTmp;
				itemPriorityTmp = sysServiceInfo.getPriority();
				}
				if (itemPriorityTmp > itemPriority) {
					continue;
				} else {
					isNeedAdd = false;
					if (j == vec.size() - 1) {
						if (itemObj instanceof StructResBase) {
							StructResBase resBase = (StructResBase) itemObj;
							vec.add(resBase);
						} else if (itemObj instanceof ResObject) {
							StructResBase resBase = (StructResBase) ((ResObject) itemObj).tag_o;
							vec.add(resBase);
						} else {
							vec.add(itemObj);
						}
					} else {
						if (itemObj instanceof StructResBase) {
							StructResBase resBase = (StructResBase) itemObj;
							vec.add(j + 1, resBase);
						} else if (itemObj instanceof ResObject) {
							StructResBase resBase = (StructResBase) ((ResObject) itemObj).tag_o;
							vec.add(j + 1, resBase);
						} else {
							vec.add(j + 1, itemObj);
						}
					}
					break;
				}
			}
			// Every entry already in vec has a higher priority, or vec is empty, so the object
			// goes to the front.
			if (isNeedAdd) {
				if (itemObj instanceof StructResBase) {
					StructResBase resBase = (StructResBase) itemObj;
					vec.add(0, resBase);
				}
				else if (itemObj instanceof ResObject) {
					StructResBase resBase = (StructResBase) ((ResObject) itemObj).tag_o;
					vec.add(0, resBase);
				}
				else {
					vec.add(0, itemObj);
				}
			}
		}
		return vec;
	}

	/**
	 * 选中默认的服务
	 * @param resHost
	 * @param vecSysList
	 * @param type
	 * @param def
	 */
	public void doSelectDefaultSysService(ResHost resHost, List<StructSysServiceInfo> vecSysList, Integer type, Vector<String> def) {
		// Collects the default names that matched none of the host's services and reports them in
		// one warning. For types 12 and 32, a missing "mssql_publish" (any case) is left out of
		// the warning.
		Vector<String> notSelList = new Vector<String>();
		for (int i = 0; i < def.size(); i++) {
			if (!autoSelectSysService(vecSysList, def.get(i))) {
				//发布服务中SQL Server Publish不用添加
				if (type.intValue() == 12 || type.intValue() == 32) {
					if (!def.get(i).equalsIgnoreCase("mssql_publish")) {
						notSelList.add(def.get(i));
					}
				}
				else {
					notSelList.add(def.get(i));
				}
			}
		}
		if (!notSelList.isEmpty()) {
			String notSelStr = "";
			// A newline follows every third name, and " , " separates the others with no trailing
			// separator. For example, the names a, b, c, d become "a , b , c\nd".
			for (int i = 0; i < notSelList.size(); i++) {
				notSelStr += notSelList.get(i)
						+ ((i + 1) % 3 == 0 ? "\n"
								: ((i < (notSelList.size() - 1)) ? " , "
										: ""));
			}
			ResComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(this), ResString
					.convertFormatString(ResLanguage.msgbox_not_all_default_service_selected
							.tag_s,
							new String[] {
									resHost.getServerName(),
									notSelStr }),
									ResLanguage.msgbox_title_warn.toString(), JOptionPane.OK_OPTION,
									JOptionPane.WARNING_MESSAGE, null);
		}
	}

	/**
	 * Adds a row for a saved resource: column 0 wraps the resource in a ResObject labeled with its
	 * service name, and columns 2 to 4 carry its stored timeouts and priority. The row is appended
	 * without regard to its priority.
	 */
	protected void addNTResToTable(StructResBase item, String des) {
		StructResSysServiceData info = (StructResSysServiceData)item.getPrivateData();
		//添加资源
		Vector<Object> rowData = new Vector<Object>(6, 0);
		rowData.addElement(new ResObject(item, info.getServiceName()));
		rowData.addElement(des);
		rowData.addElement(new ResObject("" + item.getStartTimeOut(), item.getStartTimeOut()));
		rowData.addElement(new ResObject("" + item.getStopTimeOut(), item.getStopTimeOut()));
		rowData.addElement(new ResObject("" + item.getPriority(), item.getPriority()));
		sys_service_model.addRow(rowData);

		// Up is enabled only when the selected priority is above the first row's, and Down only
		// when it is below the last row's. This works because rows are kept in ascending priority.
		// With priorities [1,2,2,3], a selected 2 enables both buttons and a selected 1 disables
		// Up.
		int row = tb_sys_service.getSelectedRow();
		if (-1 != row) {
			btnParallel.setEnabled(tb_sys_service.getRowCount() > 1);
			ResObject obj = (ResObject) tb_sys_service.getValueAt(row, 4);
			ResObject firstObj = (ResObject) tb_sys_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_sys_service.getValueAt(tb_sys_service.getRowCount() - 1, 4);
			int priority = obj.tag_i;
			int firstPriority = firstObj.tag_i;
			int lastPriority = lastObj.tag_i;
			btnUp.setEnabled(priority > firstPriority);
			btnDown.setEnabled(priority < lastPriority);
		}
	}

	/**
	 * 添加或更新NT服务到Table中，不调整优先级
	 *
	 * @param item
	 */
	private void addAndUpdateNTServiceToTableWithoutAdjustPriority(
			StructSysServiceInfo item, int index) {
		 // Builds a row from a live service using its service name in column 1 and its own
		 // priority, with no renumbering. A service already in the table is overwritten in place.
		 boolean isExistNTService=isExistSysService(item);

		Vector<Object> rowData = new Vector<Object>(6, 0);
		rowData.addElement(item);
		rowData.addElement(item.getServiceName());
		ResObject dt1;
		ResObject dt2;
		// The cases fall through on purpose. For Exchange, Oracle and Tibero, a service found in
		// m_appAppend gets fixed timeouts (Exchange 120/500, the others 240/300); otherwise
		// control drops into the PostgreSQL case, whose identical match test fails again, and then
		// into default. For example, an Oracle service in the default list gets 240/300.
		switch (this.m_appType) {
		case ResConst.APP_TYPE_EXCHANGE:
		case ResConst.APP_TYPE_ORACLE:
		case ResConst.APP_TYPE_TIBERO:
			if (ResString.getMatchIndex(m_appAppend, item.getServiceName()) >= 0) {
				switch (this.m_appType) {
				case ResConst.APP_TYPE_EXCHANGE:
					dt1 = new ResObject("120", 120);
					dt2 = new ResObject("500", 500);
					break;

				default:
					dt1 = new ResObject("240", 240);
					dt2 = new ResObject("300", 300);
					break;
				}
				break;
			}
		case ResConst.APP_TYPE_POSTGRESQL:
			if (ResString.getMatchIndex(m_appAppend, item.getServiceName()) >= 0) {
				dt1 = new ResObject("120", 120);
				dt2 = new ResObject("240", 240);
				break;
			}
		// Services not in the default list use the ResConst default timeouts, or 300/300 when the
		// ResProduct check returns true.
		default:
			int startTime = ResConst.DEF_NT_START_TIMEOUT;
			int stopTime = ResConst.DEF_NT_STOP_TIMEOUT;
			if (ResProduct.isOemDaHua()) {
				startTime = 300;
				stopTime = 300;
			}
			dt1 = new ResObject(startTime + "", startTime);
			dt2 = new ResObject(stopTime + "", stopTime);
			break;
		}
		rowData.addElement(dt1);
		rowData.addElement(dt2);
		int priority = item.getPriority();
		rowData.addElement(new ResObject("" + priority, priority));

		// A service already in the table, matched by name, has its row overwritten in place rather
		// than a duplicate being added; the rows-updated event makes the table repaint that row.
		if (!isExistNTService) {         //does not exist
			sys_service_model.addRow(rowData);
		} else {
			// The existence check compares column 1, but this update loop compares the text of
			// column 0, and it updates every row whose text matches.
			Vector<Object> vc = sys_service_model.getDataVector();
			for(int i=0;i<vc.size();i++){
			Vector<Object>	tempRow=(Vector<Object>)vc.get(i);
			String srvName=String.valueOf(tempRow.get(0));
			if(srvName.equalsIgnoreCase(item.getServiceName())) {
		      tempRow.set(0,item);
		      tempRow.set(1,item.getServiceName());
		      tempRow.set(2,dt1);
		      tempRow.set(3,dt2);
		      tempRow.set(4,new ResObject("" + priority, priority));
		      sys_service_model.fireTableRowsUpdated(i, i);
			 }

			}
		}
		int row = tb_sys_service.getSelectedRow();
		if (-1 != row) {
			btnParallel.setEnabled(tb_sys_service.getRowCount() > 1);
			ResObject firstObj = (ResObject) tb_sys_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_sys_service.getValueAt(tb_sys_service.getRowCount() - 1, 4);
			int firstPriority = firstObj.tag_i;
			int lastPriority = lastObj.tag_i;
			ResObject obj = (ResObject) tb_sys_service.getValueAt(row, 4);
			priority = obj.tag_i;
			btnUp.setEnabled(priority > firstPriority);
			btnDown.setEnabled(priority < lastPriority);
		}
	}

	/**
	 * 添加NT服务到Table中
	 *
	 * @param item
	 */
	private void addSysServiceToTable(StructSysServiceInfo item, int index) {
		// Chooses the timeouts the same way as addAndUpdateNTServiceToTableWithoutAdjustPriority,
		// but column 1 shows the service description, and the priority is derived from the
		// neighboring rows.
		Vector<Object> rowData = new Vector<Object>(6, 0);
		rowData.addElement(item);
		rowData.addElement(item.getDescription());
		ResObject dt1;
		ResObject dt2;
		switch (this.m_appType) {
		case ResConst.APP_TYPE_EXCHANGE:
		case ResConst.APP_TYPE_ORACLE:
		case ResConst.APP_TYPE_TIBERO:
			if (ResString.getMatchIndex(m_appAppend, item.getServiceName()) >= 0) {
				switch (this.m_appType) {
				case ResConst.APP_TYPE_EXCHANGE:
					dt1 = new ResObject("120", 120);
					dt2 = new ResObject("500", 500);
					break;

				default:
					dt1 = new ResObject("240", 240);
					dt2 = new ResObject("300", 300);
					break;
				}
				break;
			}
		case ResConst.APP_TYPE_POSTGRESQL:
			if (ResString.getMatchIndex(m_appAppend, item.getServiceName()) >= 0) {
				dt1 = new ResObject("120", 120);
				dt2 = new ResObject("240", 240);
				break;
			}
		default:
			int startTime = ResConst.DEF_NT_START_TIMEOUT;
			int stopTime = ResConst.DEF_NT_STOP_TIMEOUT;
			if (ResProduct.isOemDaHua()) {
				startTime = 300;
				stopTime = 300;
			}
			dt1 = new ResObject(startTime + "", startTime);
			dt2 = new ResObject(stopTime + "", stopTime);
			break;
		}
		rowData.addElement(dt1);
		rowData.addElement(dt2);
		int priority;
		// With a positive index, the new row takes the previous row's priority plus 1 and is
		// inserted there, with no shift of later rows. For rows [1,2] and index 1, it gets 2,
		// equal to the row after it.
		if (index > 0) {
			ResObject obj = (ResObject) sys_service_model.getValueAt(index - 1, 4);
			int priority1 = obj.tag_i + 1;
			rowData.addElement(new ResObject("" + priority1, priority1));
			sys_service_model.insertRow(index, rowData);
		} else {
			// Index 0, which every call shown passes, appends the row after the last one with the
			// last priority plus 1: a last priority of 4 gives 5, and an empty table gives 1.
			if (tb_sys_service.getRowCount() > 0) {
				ResObject lastObj = (ResObject) tb_sys_service.getValueAt(tb_sys_service.getRowCount() - 1, 4);
				priority = lastObj.tag_i + 1;
			} else {
				priority = 1;
			}
			rowData.addElement(new ResObject("" + priority, priority));
			sys_service_model.addRow(rowData);
		}
		int row = tb_sys_service.getSelectedRow();
		if (-1 != row) {
			btnParallel.setEnabled(tb_sys_service.getRowCount() > 1);
			ResObject firstObj = (ResObject) tb_sys_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_sys_service.getValueAt(tb_sys_service.getRowCount() - 1, 4);
			int firstPriority = firstObj.tag_i;
			int lastPriority = lastObj.tag_i;
			ResObject obj = (ResObject) tb_sys_service.getValueAt(row, 4);
			priority = obj.tag_i;
			btnUp.setEnabled(priority > firstPriority);
			btnDown.setEnabled(priority < lastPriority);
		}
	}

	private void selectDefaultNTService(ResHost resHost, int type,
			Vector<String> def) {
		// An empty default list returns before the table is cleared. Otherwise the rows are always
		// dropped first, even if the host query then fails.
		if (def.isEmpty()) {
			return;
		}

		sys_service_model.setRowCount(0);

		ResObject out = null;
		out = ResSys.executeCommand(resHost, new StructResSysCmd(
				61, null));
		// If the query fails, an error dialog is shown and the table is left empty.
		if (out.tag_i != 0) {
			ResComponentFactory
					.showErrorDialog(ResString
							.getErrorMessage(
									ResLanguage.msgbox_sys_get_services_failed,
									null, out.tag_i, resHost));
			return;
		}
		@SuppressWarnings("unchecked")
		List<StructSysServiceInfo> vecSysList = ((StructSysServiceList) out.tag_o)
				.getServiceList();
        doSelectDefaultSysService(resHost, vecSysList, type, def);
	}
	
	/**
	 * 是否自动选中系统服务
	 *
	 * @param list
	 * @param name
	 *            系统服务名称
	 * @return
	 */
	public boolean autoSelectSysService(List<StructSysServiceInfo> list,
			String name) {
		// A name that ResString.isNull rejects selects nothing and returns false.
		if (ResString.isNull(name)) {
			return false;
		}
		boolean isSelect = false;
		// An exact name match selects that service and returns at once. Otherwise every service
		// whose whole name matches the regular expression is selected, and scanning continues. For
		// example, "Sql.*" selects both "SqlAgent" and "SqlBrowser".
		for (int i = 0; i < list.size(); i++) {
			StructSysServiceInfo info = list.get(i);
			String srvName = info.getServiceName();
			//完全匹配
			if (ResString.isEqual(srvName, name, true)) {
				autoSelectSysServiceAndDeppend(list, info);
				return true;
			}
			if (isMatch(srvName, name)) {
				//正则表达式匹配
				autoSelectSysServiceAndDeppend(list, info);
				isSelect = true;
			}
		}
		return isSelect;
	}

	/**
	 * The match is case-sensitive and must cover the whole name. A name that is not a valid
	 * pattern throws PatternSyntaxException from Pattern.compile.
	 */
	public boolean isMatch(String srvName, String match) {
		Pattern pt = Pattern.compile(match);
		return pt.matcher(srvName).matches();
	}

	/**
	 * 恢复时资源的顺序
	 * @param ntResList
	 */
	private void sortPriorityForRecover(Vector<StructResBase>ntResList){
		// Resets every priority to 1, then raises each resource above any earlier resource it
		// depends on. Dependencies on later entries are ignored, so the list must put dependencies
		// first. For example, A with no dependencies gets 1, B depending on A gets 2, and C
		// depending on A and B gets 2 and then 3.
		for (int i = 0; i < ntResList.size(); i++) {
			StructResBase resBase = ntResList.get(i);
			resBase.setPriority(1);
			Vector<StructResID>resIDVec = resBase.getDependResIdList();
			if (null == resIDVec) {
				continue;
			}
			if (resIDVec.isEmpty()) {
				continue;
			}
			// The first entry has no earlier entries to depend on, so it keeps priority 1.
			if (0 == i) {
				continue;
			}
			//查找依赖资源
			for (int j = 0; j < resIDVec.size(); j++) {
				int resIdDep = resIDVec.get(j).getResourceId();
				for (int j2 = 0; j2 < i; j2++) {
					StructResBase resBaseDep = ntResList.get(j2);
					if (resIdDep == resBaseDep.getResourceId()){
						if (resBase.getPriority() <= resBaseDep.getPriority()) {
							resBase.setPriority(resBaseDep.getPriority() + 1);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 恢复工程时初始化操作
	 * @param resHost
	 * @param resHostVec
	 * @param appType
	 * @param sysResList
	 */
	public void initializeForRecover(ResHost resHost, Vector<ResHost>resHostVec,
			int appType, Vector<StructResBase> sysResList) {
		// Passing an empty default list stores the host and type without default selection. It
		// also leaves m_appAppend empty, so a later initStep with a non-empty list counts as a
		// change and replaces these rows.
		initStep(resHost, resHostVec, appType, new Vector<String>());
		//恢复工程之前对列表进行重新排序
		sortPriorityForRecover(sysResList);
		sys_service_model.setRowCount(0);
		if (!sysResList.isEmpty()) {
			ResObject out = null;
			//获得主机的服务列表
			out = ResSys.executeCommand(resHost,
					new StructResSysCmd(
							61, null));
			if (out.tag_i != 0) {
				ResComponentFactory
						.showErrorDialog(ResString
								.getErrorMessage(
										ResLanguage.msgbox_sys_get_services_failed,
										null, out.tag_i, resHost));
				return;
			}
			@SuppressWarnings("unchecked")
			List<StructSysServiceInfo> vecSysList = ((StructSysServiceList) out.tag_o)
					.getServiceList();
			// Each saved resource is matched to a host service by its service name. The stored
			// timeouts and priority are copied onto that service entry, and a row is added with
			// the service's description. A resource whose service is not on the host gets no row.
			for (int i = 0; i < sysResList.size(); i++) {
				StructResBase resBase = sysResList.get(i);
				StructResSysServiceData sysinfo = (StructResSysServiceData)resBase.getPrivateData();
				String des = "";
				//查找表格中是否添加该服务
				for (StructSysServiceInfo tmpSysInfo : vecSysList) {
					if (!RoseString.isEqual(tmpSysInfo.getServiceName(),
							sysinfo.getServiceName())) {
						continue;
					}
					tmpSysInfo.setStartTimeout(resBase.getStartTimeOut());
					tmpSysInfo.setStopTimeout(resBase.getStopTimeOut());
					tmpSysInfo.setPriority(resBase.getPriority());
					addNTResToTable(resBase, tmpSysInfo.getDescription());
					break;
				}
			}
			//提示服务没有全部找到
			if (!sysResList.isEmpty()
					&& sys_service_model.getRowCount() != sysResList.size()) {
				// The warning lists the names of all saved resources, separated by ", ", not only
				// the ones that were not found.
				String serviceName = "";
				for (StructResBase resBase : sysResList) {
					StructResSysServiceData sysinfo = (StructResSysServiceData)resBase.getPrivateData();
					if (!RoseString.IsNull(serviceName)) {
						serviceName += ", " + sysinfo.getServiceName();
					} else {
						serviceName += sysinfo.getServiceName();
					}
				}
				ResComponentFactory
						.showMessageDialog(SwingUtilities.getWindowAncestor(this), ResString
								.convertFormatString(ResLanguage.msgbox_not_all_condifured_service_selected.tag_s,
										new String[] {
												resHost.getServerName(),
												serviceName }),
										ResLanguage.msgbox_title_warn.toString(),
										JOptionPane.OK_OPTION,
										JOptionPane.WARNING_MESSAGE, null);
			}
		}
	}

	/**
	 * 自动选择NT服务
	 *
	 * @param item
	 */
	private void autoSelectSysServiceAndDeppend(List<StructSysServiceInfo> list,
			StructSysServiceInfo item) {
		// A service that is already selected is not added again. This matters when two default
		// patterns match the same service object.
		if (item == null) {
			return;
		}
		if (item.isSelect() == false) {
			item.setSelect(true);
			item.setAutoSelect(true);
			addSysServiceToTable(item, 0);
		}
	}

	private void autoSelectSysAppendService(List<StructSysServiceInfo> list,
			StructSysServiceInfo service) {
	}

	/**
	 * 组件初始化
	 */
	private void jbInit() {

		// The panel stacks the description area (row 0, no vertical weight) above pnlMain (row 1,
		// takes all extra space). pnlMain holds the table scroll pane with a button bar below it:
		// Parallel, Up and Down on the left, Add and Remove on the right.
		setLayout(new GridBagLayout());

		// The area is disabled and read-only, and its disabled text color is set to black so the
		// text stays readable.
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		spnlSys.setViewportView(tb_sys_service);
		spnlSys.getViewport().setBackground(Color.WHITE);

		btnAdd.setText("Add");
		btnAdd.setFont(ResConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));

		btnRemove.setText("Remove");
		btnRemove.setFont(ResConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));

		pnlButtonRight.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		pnlButtonRight.add(btnAdd, null);
		pnlButtonRight.add(btnRemove, null);

		btnParallel.setText("Parallel");
		btnParallel.setFont(ResConst.GLOABLE_FONT);
		btnParallel.setMnemonic('P');
		btnParallel.setMargin(new Insets(2, 2, 2, 2));

		btnUp.setText("Up");
		btnUp.setFont(ResConst.GLOABLE_FONT);
		btnUp.setMnemonic('U');
		btnUp.setMargin(new Insets(2, 2, 2, 2));

		btnDown.setText("Down");
		btnDown.setFont(ResConst.GLOABLE_FONT);
		btnDown.setMnemonic('D');
		btnDown.setMargin(new Insets(2, 2, 2, 2));

		pnlButtonLeft.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		pnlButtonLeft.add(btnParallel, null);
		pnlButtonLeft.add(btnUp, null);
		pnlButtonLeft.add(btnDown, null);

		pnlButton.setLayout(new BorderLayout(0, 0));
		pnlButton.add(pnlButtonLeft, BorderLayout.WEST);
		pnlButton.add(pnlButtonRight, BorderLayout.EAST);

		pnlSysList.setLayout(new BorderLayout(0, 0));
		pnlSysList.add(spnlSys, java.awt.BorderLayout.CENTER);
		pnlSysList.add(pnlButton, java.awt.BorderLayout.SOUTH);

		pnlMain.setLayout(new GridBagLayout());
		// The ipady of 5 adds 5 pixels to the list panel's minimum height.
		pnlMain.add(pnlSysList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 5));

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Pairs each component with a resource key for ResLanguageTools, and sets the inherited step
	 * name shown for this wizard step.
	 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{
						taDescribe,
						"WIZARD_APPLICATION_SYS_TA_TITLE"
				},
				{
						btnAdd,
						"BTN_ADD"
				},
				{
						btnRemove,
						"BTN_REMOVE"
				},
				{
						btnParallel,
						"BTN_PARALLEL"
				},
				{
						btnUp, "BTN_UP"
				},
				{
						btnDown, "BTN_DOWN"
				} };
		ResLanguageTools.installMultiLanguage(list);
		stepName = ResLanguageTools
				.getResource("WIZARD_APPLICATION_TREE_NODE_SYS");
	}

	/**
	 * One SysAction serves all five buttons and dispatches on the event source. All five buttons
	 * get the same size limits.
	 */
	private void initEvent() {
		SysAction action = new SysAction();
		btnAdd.addActionListener(action);
		btnRemove.addActionListener(action);
		btnParallel.addActionListener(action);
		btnUp.addActionListener(action);
		btnDown.addActionListener(action);

		SymListSelection lSymListSelection = new SymListSelection();
		tb_sys_service.getSelectionModel().addListSelectionListener(
				lSymListSelection);

		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		btnParallel.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnParallel.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnParallel.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		btnUp.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnUp.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnUp.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		btnDown.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnDown.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnDown.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
	}


	/**
	 * 插入Service，依赖服务并调整表格中的服务顺寻
	 *
	 * @param service
	 *            选中的服务
	 */
	private void insertServiceAjustDppend(StructSysServiceInfo service) {
		//在依赖服务之后插入
		insertServiceAfterDepend(service);
	}

	/**
	 * 依赖之后插入
	 * @param service
	 */
	private void insertServiceAfterDepend(StructSysServiceInfo service) {
		// A null service is ignored. Otherwise the service is appended with the next priority, but
		// its isSelect flag is not set, unlike the automatic path.
		if (service == null) {
			return;
		}
		// 添加NT服务
		addSysServiceToTable(service, 0);
	}

	/**
	 * 返回该服务的被依赖服务列表，当前总为空
	 *
	 * @param index
	 */
	private List<StructSysServiceInfo> removeServiceDependService(int index) {
		List<StructSysServiceInfo> vec = new ArrayList<StructSysServiceInfo>();
		return vec;
	}

	/**
	 * 获得已经选择的服务
	 *
	 * @return
	 */
	private java.util.Vector<String> getSelectedServiceNameList() {
		// Uses each row's column 0 value converted to text. The list is passed to the add dialog
		// so it receives what the table already holds.
		java.util.Vector<String> selNameList = new java.util.Vector<String>();
		for (int i = 0; i < sys_service_model.getRowCount(); i++) {
			selNameList.add(sys_service_model.getValueAt(i, 0).toString());
		}
		return selNameList;
	}

	private void btnAdd_actionPerformed(ActionEvent e) {
		ResDlgSysServiceList dlgSys = new ResDlgSysServiceList(SwingUtilities.getWindowAncestor(this),
				extOperate);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgSys);
		Vector<String> removeList = getSelectedServiceNameList();
		ResObject server = new ResObject();
		server.host = mResHost;
		// The boolean result is ignored, and the dialog is shown whatever it returns.
		if (extOperate.execAsyncMethod(dlgSys, dlgSys, "initAsync",
				new Object[] {
						server, Boolean.FALSE, "", removeList })) {
		}
		dlgSys.setVisible(true);
		// isOk is read as soon as setVisible returns.
		if (dlgSys.isOk()) {
			List<StructSysServiceInfo> selList = dlgSys.getSelectedService();
			if (selList != null && selList.size() > 0){
				for (int i = 0; i < selList.size(); i++) {
					StructSysServiceInfo service = selList.get(i);
					// The limit is tested before each insert with "> 240", and Add is disabled
					// once the count reaches 240.
					if (sys_service_model.getRowCount() > 240) {
						//配置的服务数量超过规定
						String[] param = {
								"240"
						};
						//提示信息
						ResComponentFactory
								.showErrorDialog(ResString
										.convertFormatString(
												ResLanguage.msgbox_sys_service_select_max_count.tag_s,
												param));
						btnAdd.setEnabled(false);
						return;
					}
					//向表格中插入Windows NT服务并调整依赖列表
					insertServiceAjustDppend(service);
					btnAdd.setEnabled(!(sys_service_model
							.getRowCount() >= 240));
				}
			}
		}
	}

	private void btnRemove_actionPerformed(ActionEvent e) {
		// Any edit in the timeout columns is ended before the removal, so the editor does not
		// write into a row whose index the removal shifts. Priorities are not renumbered
		// afterwards; Up and Down work by value, so gaps are harmless.
		int sel = tb_sys_service.getSelectedRow();
		if (sel == -1) {
			return;
		}
		// 完成未完成的编辑行
		editor_sys_service_table_2.stopCellEditing();
		editor_sys_service_table_3.stopCellEditing();
		//从列表中删除Windows NT 服务
		sys_service_model.removeRow(sel);
		btnRemove.setEnabled(false);
		btnUp.setEnabled(false);
		btnDown.setEnabled(false);
		btnParallel.setEnabled(false);
		// Removing a row never leaves a selection, so the selection-dependent buttons are turned
		// off, and Add comes back once fewer than 240 rows remain.
		btnAdd.setEnabled(sys_service_model.getRowCount() < 240);
	}

	/**
	 * 交换
	 *
	 * @param row1
	 * @param row2
	 */
	private void switchRow(int row1, int row2) {
		// Swaps all five cells of the two rows through the table.
		for (int i = 0; i < 5; i++) {
			Object objPre = tb_sys_service.getValueAt(row1, i);
			Object obj = tb_sys_service.getValueAt(row2, i);
			tb_sys_service.setValueAt(objPre, row2, i);
			tb_sys_service.setValueAt(obj, row1, i);
		}
	}

	/**
	 * 按优先级排行
	 */
	private void sortRowByPriority() {
		// Bubble sort by the column 4 priority in ascending order. Rows swap only on a strictly
		// greater priority, so equal priorities keep their relative order. For example, [3,1,2]
		// becomes [1,3,2] and then [1,2,3].
		for (int i = 0; i < tb_sys_service.getRowCount(); i++) {
			for (int j = 0; j < tb_sys_service.getRowCount() - 1 - i; j++) {
				ResObject priorityObjPre = (ResObject) tb_sys_service.getValueAt(j, 4);
				ResObject priorityObj = (ResObject) tb_sys_service.getValueAt(j + 1, 4);
				if (priorityObjPre.tag_i > priorityObj.tag_i) {
					switchRow(j, j + 1);
				}
			}
		}
		tb_sys_service.repaint();
	}

	/**
	 * Selects the first row whose column 1 text equals the name, ignoring case, then refreshes Up
	 * and Down. If no row matches, nothing changes.
	 */
	private void setSelSerivce(String serviceName) {
		int row = -1;
		for (int i = 0; i < tb_sys_service.getRowCount(); i++) {
			String serviceNameTmp = (String)tb_sys_service.getValueAt(i, 1);
			if (serviceNameTmp.equalsIgnoreCase(serviceName)) {
				row = i;
				break;
			}
		}
		if (row >= 0) {
			tb_sys_service.getSelectionModel().setSelectionInterval(row, row);
			row = tb_sys_service.getSelectedRow();
			if (-1 != row) {
				ResObject obj = (ResObject) tb_sys_service.getValueAt(row, 4);
				ResObject firstObj = (ResObject) tb_sys_service.getValueAt(0, 4);
				ResObject lastObj = (ResObject) tb_sys_service.getValueAt(tb_sys_service.getRowCount() - 1, 4);
				int priority = obj.tag_i;
				int firstPriority = firstObj.tag_i;
				int lastPriority = lastObj.tag_i;
				btnUp.setEnabled(priority > firstPriority);
				btnDown.setEnabled(priority < lastPriority);
			}
		}
	}

	/**
	 * 修改优先级（上移）
	 *
	 * @param e
	 */
	private void btnUp_actionPerformed(ActionEvent e) {
		// Row 0 or no selection cannot move up.
		int row = tb_sys_service.getSelectedRow();
		if (row <= 0) {
			return;
		}
		// 完成编辑
		editor_sys_service_table_2.stopCellEditing();
		editor_sys_service_table_3.stopCellEditing();

		String selServiceName = (String) tb_sys_service
				.getValueAt(row, 1);
		ResObject priorityObj = (ResObject) tb_sys_service
				.getValueAt(row, 4);
		int priority = priorityObj.tag_i;

		// 查询前一个优先级
		int priorityPre = -1;
		// Finds the nearest earlier row with a strictly lower priority. Earlier rows with the same
		// priority belong to the same group and are passed over.
		for (int i = row - 1; i >= 0; i--) {
			ResObject priorityObjPre = (ResObject) tb_sys_service
					.getValueAt(i, 4);
			if (priorityObjPre.tag_i < priority) {
				priorityPre = priorityObjPre.tag_i;
				break;
			}
		}
		if (priorityPre < 0) {
			return;
		}
		// 更新优先级
		for (int i = 0; i < tb_sys_service.getRowCount(); i++) {
			// The two priority values are swapped across all rows, so whole groups trade places.
			// For example, [1,2,2,3] with a 2 selected becomes [2,1,1,3], which sorts to
			// [1,1,2,3]. The ResObjects are changed in place, so the model sees new values without
			// setValueAt.
			priorityObj = (ResObject) tb_sys_service.getValueAt(i, 4);
			if (priorityObj.tag_i == priorityPre) {
				priorityObj.tag_i = priority;
				priorityObj.tag_s = priority + "";
			} else if (priorityObj.tag_i == priority) {
				priorityObj.tag_i = priorityPre;
				priorityObj.tag_s = priorityPre + "";
			}
		}
		// 按优先级排行
		sortRowByPriority();

		// After the sort the service's row index may have changed, so it is found again by name.
		setSelSerivce(selServiceName);
	}

	/**
	 * 下移一个位置
	 *
	 * @param e
	 */
	private void btnDown_actionPerformed(ActionEvent e) {
		int row = tb_sys_service.getSelectedRow();
		if (row == -1) {
			return;
		}

		if (row > tb_sys_service.getRowCount() - 1) {
			return;
		}
		// 完成编辑
		editor_sys_service_table_2.stopCellEditing();
		editor_sys_service_table_3.stopCellEditing();

		String selServiceName = (String) tb_sys_service
				.getValueAt(row, 1);
		ResObject priorityObj = (ResObject) tb_sys_service
				.getValueAt(row, 4);
		int priority = priorityObj.tag_i;
		// 查询后一个优先级
		int priorityAfter = -1;
		// Mirror of Up: finds the nearest later row with a strictly higher priority. For [1,2,3]
		// with row 0 selected, the values 1 and 2 swap and the sort puts the selected service
		// second.
		for (int i = row + 1; i < tb_sys_service.getRowCount(); i++) {
			ResObject priorityObjAfter = (ResObject) tb_sys_service
					.getValueAt(i, 4);
			if (priorityObjAfter.tag_i > priority) {
				priorityAfter = priorityObjAfter.tag_i;
				break;
			}
		}
		if (priorityAfter < 0) {
			return;
		}
		// 更新优先级
		for (int i = 0; i < tb_sys_service.getRowCount(); i++) {
			priorityObj = (ResObject) tb_sys_service.getValueAt(i, 4);
			if (priorityObj.tag_i == priorityAfter) {
				priorityObj.tag_i = priority;
				priorityObj.tag_s = priority + "";
			} else if (priorityObj.tag_i == priority) {
				priorityObj.tag_i = priorityAfter;
				priorityObj.tag_s = priorityAfter + "";
			}
		}
		// 按优先级排行
		sortRowByPriority();

		setSelSerivce(selServiceName);
	}

	/**
	 * 设置同级服务
	 */
	private void btnParallel_actionPerformed(ActionEvent e) {
		// 完成编辑
		editor_sys_service_table_2.stopCellEditing();
		// Any edit is ended first, so the dialog reads the table's current values.
		editor_sys_service_table_3.stopCellEditing();

		int row = tb_sys_service.getSelectedRow();
		if ((row == -1)) {
			return;
		}

		if (row > tb_sys_service.getRowCount() - 1) {
			return;
		}

		ResDlgSysServiceParallelList dlgSysParallelList = new ResDlgSysServiceParallelList(SwingUtilities.getWindowAncestor(this));
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgSysParallelList);
		// The dialog is given the main table and the selected row index.
		extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgSysParallelList, "initAsync",
				new Object[] {
						tb_sys_service, row });
		dlgSysParallelList.setVisible(true);
		if (dlgSysParallelList.isOk()) {
			ResTableSysServiceParallel tb = dlgSysParallelList.getTableParallel();
			int priority = dlgSysParallelList.getSelectPriority();
			String selServiceName = (String)tb_sys_service.getValueAt(row, 1);
			// Rows are matched by index between the dialog's table and this one, so both must list
			// the services in the same order. The selected row itself is not changed here.
			for (int i = 0; i < tb.getRowCount(); i++) {

				if (i == row) {
					continue;
				}
				ResObject objPriority = (ResObject) tb_sys_service.getValueAt(i, 4);
				ResObject objService = (ResObject) tb.getValueAt(i, 0);
				// A row checked in the dialog (tag_b) takes the chosen priority. For example, with
				// [1,2,3], chosen priority 1 and only row 1 checked, the result is [1,1,3].
				if (objService.tag_b) {
					objPriority.tag_i = priority;
					objPriority.tag_s = (priority) + "";
				} else {
					// An unchecked row that already has the chosen priority moves to priority+1,
					// and every other row at or above priority+1 also moves up by one so the order
					// after it is kept.
					if (priority == objPriority.tag_i) {
						objPriority.tag_i = priority + 1;
						objPriority.tag_s = (objPriority.tag_i) + "";
						for (int j = 0; j < tb_sys_service.getRowCount(); j++) {
							if (i == j) {
								continue;
							}
							ResObject objPriorityTmp = (ResObject) tb_sys_service
									.getValueAt(j, 4);
							if (objPriorityTmp.tag_i >= priority + 1) {
								++objPriorityTmp.tag_i;
								objPriorityTmp.tag_s = (objPriorityTmp.tag_i) + "";
							}
						}
					}
				}
			}
			// 按优先级排行
			sortRowByPriority();
			setSelSerivce(selServiceName);
		}
	}

	/**
	 * 选择事件处理
	 *
	 * @param event
	 */
	private void NT_service_select_valueChanged(ListSelectionEvent event) {
		// Remove depends on a selection, and Parallel needs at least two rows. Up and Down compare
		// the selected priority with the first and last rows' priorities.
		int row = tb_sys_service.getSelectedRow();
		btnRemove.setEnabled(row >= 0);
		btnParallel.setEnabled(tb_sys_service.getRowCount() > 1);
		if (row >= 0) {
			ResObject obj = (ResObject) tb_sys_service.getValueAt(row, 4);
			ResObject firstObj = (ResObject) tb_sys_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject) tb_sys_service.getValueAt(tb_sys_service.getRowCount() - 1, 4);
			int priority = obj.tag_i;
			int firstPriority = firstObj.tag_i;
			int lastPriority = lastObj.tag_i;
			btnUp.setEnabled(priority > firstPriority);
			btnDown.setEnabled(priority < lastPriority);
		}
		// While a cell is being edited, the table is revalidated and repainted after a selection
		// change.
		if (tb_sys_service.isEditing()) {
			tb_sys_service.invalidate();
			tb_sys_service.validate();
			tb_sys_service.repaint();
		}
	}

	/**
	 * 按钮事件处理
	 */
	class SysAction implements ActionListener {
		/**
		 * Buttons are matched by identity with the event source. A source that is none of the five
		 * buttons is ignored.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();

			if (obj == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(e);
			} else if (obj == btnUp) {
				btnUp_actionPerformed(e);
			} else if (obj == btnDown) {
				btnDown_actionPerformed(e);
			} else if (obj == btnParallel) {
				btnParallel_actionPerformed(e);
			}
		}
	}

	/**
	 * Returns the index of the first row whose column 0 text equals the service name, ignoring
	 * case. It returns 0 both for a match in the first row and for no match.
	 */
	private int getTheSysServieIndex(StructSysServiceInfo info){
		int total=sys_service_model.getRowCount();
		for(int i=0;i<total;i++){
			String ntSrvNAme=String.valueOf(sys_service_model.getValueAt(i, 0));
			if(info.getServiceName().equalsIgnoreCase(ntSrvNAme))  return i;
		}
		return 0;
	}

	/**
	 * Compares against column 1 text, ignoring case.
	 */
	private boolean isExistSysService(StructSysServiceInfo info){

		int total=sys_service_model.getRowCount();
		for(int i=0;i<total;i++){
			String ntSrvNAme=String.valueOf(sys_service_model.getValueAt(i, 1));
			if(info.getServiceName().equalsIgnoreCase(ntSrvNAme))  return true;
		}
		return false;

	}

	class SymListSelection implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent event) {
			Object object = event.getSource();
			// Reacts only to events from the table's own selection model.
			if (object == tb_sys_service.getSelectionModel())
				NT_service_select_valueChanged(event);
		}
	}

}
