/*
 * Shows services in a sortable, read-only table whose column 0 holds the StructNtServiceInfo
 * itself. That object's select flag serves as a check mark kept apart from the table's row
 * selection. A left click in the first 20 pixels of column 0, or the space key on the selected
 * row, toggles the flag through rowSelecteStateChanged. That method keeps selectedCount in step,
 * caps it at 240, enforces single-check mode and notifies registered ActionListeners, passing the
 * service as the event source. Typed letters move the row selection to the next row whose first
 * column starts with that letter. addService loads a list and clearServiceList empties it.
 */
package rose.res.extend.table;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import rose.res.render.ResRenderNTService;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResTableNTService extends ResTableClass {
	private static final long serialVersionUID = 1L;
	
	/**
	 * View index of the last row reported to listeners; -1 means none yet.
	 */
	int lastSelectedRow = -1;
	// 监听服务选择事件的动作
	Vector<ActionListener> selectedListeners = new Vector<>();
	// 渲染器
	ResRenderNTService tableRender = new ResRenderNTService();
	DefaultTableModel ntModel = new DefaultTableModel(0, 3) {
		private static final long serialVersionUID = 1L;
		@Override
		public boolean isCellEditable(int row, int column) {
			// All cells are read-only; check state changes only through the mouse and key
			// handlers.
			return false;
		}		
	};
	
	private ResObject[] tableColumn = new ResObject[4];
	/**
	 * When true, checking a service first unchecks every other service.
	 */
	private boolean isSingleService = false;
	
	// 服务计数
	private int selectedCount = 0; 
	
	
	
	/**
	 * Default constructor
	 */
	public ResTableNTService() {
		super();
		putComponents();
		installMutiLauguage();
	}
	
	/**
	 * 设置表格的基本属性
	 * 
	 */
	private void putComponents() {
		// 设置空余间距为0
		this.setIntercellSpacing(new Dimension(0, 0));
		// 设置行高
		this.setRowHeight(20);
		// 设置不显示水平线
		this.setShowHorizontalLines(false);

		// 监听键盘事件
		addKeyListener(new SymKeyAdapter());
		// 监听鼠标点击事件
		addMouseListener(new SymMouseAdapter());
		// 设置网格线不显示
		this.setShowGrid(false);
		
		// 设置列表选择模式，单选，并添加选择事件监听
		this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 设置表头无法拖动
		this.getTableHeader().setReorderingAllowed(false);
		// 设置表头可用
		this.getTableHeader().setEnabled(true);
		this.getSelectionModel().addListSelectionListener(new SymSelectionListener());

		// The sorter is bound to ntModel, so rows can appear in a different order than in the
		// model, and view indexes must be converted before the model is read.
		this.setModel(ntModel);
		this.setDefaultRenderer(Object.class, tableRender);
		
		// 表格排序
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(ntModel);
		this.setRowSorter(sorter);
	}
	
	/**
	 * 设置多语言信息
	 * 
	 */
	private void installMutiLauguage() {
		// 获取多语言信息
		String serviceName = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		String displayName = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_DISPL_NAME");
		String state = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_STATUS");
		String startMode = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_START_MODE");
		
		tableColumn[0] = new ResObject("", displayName);
		tableColumn[1] = new ResObject("", serviceName);
		tableColumn[2] = new ResObject("", state);
		tableColumn[3] = new ResObject("", startMode);
		// Passing four identifiers resets the model to four columns, although it was built with
		// three, so the width settings below can reach column 3.
		ntModel.setColumnIdentifiers(tableColumn);
		
		// Preferred widths total 660 pixels, with the display-name column taking the largest
		// share.
		this.getColumnModel().getColumn(0).setPreferredWidth(315);
		this.getColumnModel().getColumn(1).setPreferredWidth(165);
		this.getColumnModel().getColumn(2).setPreferredWidth(90);
		this.getColumnModel().getColumn(3).setPreferredWidth(90);
	}
	
	/**
	 * 设置是否单选
	 * 
	 */
	public void setSingleService(boolean single) {
		this.isSingleService = single;
	}
	
	/**
	 * 是否单选
	 * 
	 */
	public boolean isSingleService() {
		return this.isSingleService;
	}
	
	/**
	 * 获得选中的服务
	 * 
	 */
	public Vector<StructNtServiceInfo> getSelectedService() {
		Vector<StructNtServiceInfo> serviceList = new Vector<StructNtServiceInfo>();
		
		int rowCnt = ntModel.getRowCount();
		
		for (int row = 0; row < rowCnt; row++) {
			// Scans model rows, so the result follows insertion order rather than the sorted view;
			// column 0 must hold a StructNtServiceInfo or the cast fails.
			StructNtServiceInfo item = (StructNtServiceInfo) ntModel.getValueAt(row, 0);
			if (item.isSelect()) {
				serviceList.add(item);
			}
		}
		
		return serviceList;
	}
	
	/**
	 * 是否有选中的服务
	 * 
	 */
	public boolean isSelectService() {
		// Answers from the counter kept by selectService, rowSelecteStateChanged and
		// clearSelectedService, not from scanning the rows.
		return selectedCount > 0;
	}
	
	/**
	 * 添加一组服务信息到表格模型中，若列表已有服务信息，则清除
	 * 
	 */
	public void addService(Vector<StructNtServiceInfo> vecService) {
		// A null or empty vector returns before clearing, so the current list stays as it is.
		if (vecService == null || vecService.size() == 0)	return;
		
		clearServiceList();
		
		Iterator<StructNtServiceInfo> it = vecService.iterator();
		while (it.hasNext()) {
			addService(it.next());
		}
		
		// toggleSortOrder makes column 0 the ascending primary sort key, or reverses its direction
		// if it already is.
		this.getRowSorter().toggleSortOrder(0);
	}
	
	/**
	 * 添加单个服务信息到表格模型中
	 * 
	 */
	private void addService(StructNtServiceInfo service) {
		Object[] rowData = new Object[4];
		
		// The service object itself goes in column 0, so its select flag and its toString drive
		// the check cell and the letter search; the other columns hold derived text.
		rowData[0] = service;
		rowData[1] = service.getServiceName();
		rowData[2] = service.toStatus();
		rowData[3] = service.toStartType();
		ntModel.addRow(rowData);
	}
	
	/**
	 * 添加并选中一个虚拟服务至表格模型中
	 * 
	 */
	private void addAndSelectVirtualService(String srcName) {
		StructNtServiceInfo service = new StructNtServiceInfo();
		// Marked as not existing and already checked, so a name missing from the loaded list still
		// appears as a checked placeholder row.
		service.setExist(false);
		service.setSelect(true);
		service.setServiceName(srcName);
		service.setDisplayName(srcName);
		
		addService(service);
	}
	
	/**
	 * 在服务列表中选中指定名称的服务，若无此服务则增加一个服务占位
	 * 
	 */
	public void selectService(String service) {
		// A name that ResString.isNull rejects leaves both the list and the counter unchanged.
		if (ResString.isNull(service)) {
			return;
		}
		
		int row = getSelectService(service);
		if (row < 0) {
			// The row count is read before the append, so it is the new row's model index.
			row = getRowCount();
			addAndSelectVirtualService(service);
		}
		
		// Scrolls to the row and adds one to selectedCount on every call, whether or not the
		// matched service was already checked.
		this.scrollRectToVisible(getCellRect(row, 0, true));
		selectedCount++;
	}
	
	/**
	 * 在服务列表中选中服务
	 * 
	 */
	private int getSelectService(String serviceName) {
		int rowCnt = ntModel.getRowCount();
		
		for (int row = 0; row < rowCnt; row++) {
			StructNtServiceInfo item = (StructNtServiceInfo) ntModel.getValueAt(row, 0);
			// Checks the first row whose service name equals the argument, as a side effect of the
			// lookup, and returns its model index; -1 means no match.
			if (item.getServiceName().equals(serviceName)) {
				item.setSelect(true);	//选中该服务
				return row;
			}
		}
		
		return -1;
	}
	
	/**
	 * 清空表格列表中的服务
	 * 
	 */
	public void clearServiceList() {
		// Removing rows also resets selectedCount, since no service is left in the list to count.
		ntModel.setRowCount(0);
		this.selectedCount = 0;
		this.clearSelection();
		// With lastSelectedRow back at -1, the first row selected after a reload is reported to
		// listeners.
		this.lastSelectedRow = -1;
	}
	
	/**
	 * 从列表中移除指定的服务名对应的服务
	 * 
	 */
	public void removeServices(Vector<String> nameList) {
		// Each name removes at most the first matching row; names with no match are ignored.
		for (int i = 0; i < nameList.size(); i++) {
			removeService(nameList.get(i));
		}
	}
	
	/**
	 * 从列表中移除指定的服务名对应的服务
	 * 
	 */
	private void removeService(String serviceName) {
		int rowCnt = ntModel.getRowCount();
		
		for (int row = 0; row < rowCnt; row++) {
			StructNtServiceInfo item = (StructNtServiceInfo) ntModel.getValueAt(row, 0);
			if (item.getServiceName().equals(serviceName)) {
				ntModel.removeRow(row);
				return;
			}
		}
	}
	
	/**
	 * 添加选中服务事件动作
	 * 
	 */
	public void addServiceSelectedListener(ActionListener listner) {
		// Adding, removing and notifying all lock the vector, so the listener list cannot change
		// from another thread while a notification is running.
		synchronized (selectedListeners) {
			selectedListeners.addElement(listner);
		}
	}

	/**
	 * 移除选中服务的事件动作
	 * 
	 */
	public void removeServerStatListener(ActionListener listner) {
		synchronized (selectedListeners) {
			selectedListeners.remove(listner);
		}
	}
	
	/**
	 * 通知事件动作
	 * 
	 */
	void notifyServerStatEvent(StructNtServiceInfo service) {
		// The service is the event source, so listeners get the affected service from getSource;
		// id 0 and the empty command carry no meaning.
		ActionEvent event = new ActionEvent(service, 0, "");
		synchronized (selectedListeners) {
			Enumeration<ActionListener> enums = this.selectedListeners.elements();
			while (enums.hasMoreElements()) {
				ActionListener listener = enums.nextElement();
				listener.actionPerformed(event);
			}
		}
	}
	
	/**
	 * 取消选中所有的服务，更新服务选中数
	 * 
	 */
	public void clearSelectedService() {
		int count = 0;
		
		int rowCnt = ntModel.getRowCount();
		for (int row = 0; row < rowCnt; row++) {
			StructNtServiceInfo item = (StructNtServiceInfo) ntModel.getValueAt(row, 0);
			if (item.isSelect()) {
				item.setSelect(false);
				item.setAutoSelect(false);
				count++;
			}
		}
		
		// Subtracts only the number of rows actually unchecked; for example, 3 checked rows with
		// selectedCount at 3 bring it to 0.
		selectedCount -= count;
	}
	
	/**
	 * 取消自动选中的服务（当前不改变服务选中数）
	 * 
	 */
	public void clearAutoSelectedService() {
		selectedCount -= 0;
	}
	
	/**
	 * 自动选中所有的MSSQL服务（当前不选中任何服务）
	 * 
	 */
	public void autoSelectAllMSSQLService() {
		selectedCount += 0;
	}
	
	/**
	 * 自动选中所有的Oracle服务（当前不选中任何服务）
	 * 
	 */
	public void autoSelectAllOracleService() {
		selectedCount += 0;
	}
	
	/**
	 * 自动选中所有的Exchange服务（当前不选中任何服务）
	 * 
	 */
	public void autoSelectedAllExchangeService() {
		selectedCount += 0;
	}
	
	/**
	 * 切换指定行服务的选中状态
	 * 
	 */
	private void rowSelecteStateChanged(int row) {
		// The view row is bounds-checked against the model row count before conversion; both
		// counts match because the sorter does not filter.
		if (row < 0 || row >= ntModel.getRowCount()) {
			return;
		}
		
		row = this.convertRowIndexToModel(row);
		
		boolean isAdd = false; // 是否添加服务
		StructNtServiceInfo service = (StructNtServiceInfo) ntModel.getValueAt(row, 0);
		
		if (service != null) {
			
			if (service.isSelect()) {
				selectedCount--;
			} else {
				// A new check is refused once 240 services are already checked: an error dialog
				// appears, and the flag, counter and listeners stay untouched.
				if (selectedCount >= 240) {	//最大选成240个服务
					String[] param = {"240"};
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_nt_service_select_max_count.tag_s, param));
					return;
				}
				isAdd = true;
				selectedCount++;
			}
			
			// In single mode the counter is raised first, then clearSelectedService unchecks the
			// earlier service and subtracts it: with one service checked, selectedCount goes 1, 2,
			// then back to 1. The clicked row is still unchecked, so the clearing skips it.
			if (isAdd && isSingleService) {	//单选
				clearSelectedService();
			}
			
			// A user toggle always clears the auto-select flag, and the repaint shows the new
			// check state before listeners run.
			service.setSelect(!service.isSelect());
			service.setAutoSelect(false);
			repaint(); // 重绘
			notifyServerStatEvent(service); //通知监听事件
		}
	}
	
	/**
	 * 列表上鼠标的点击事件
	 * 
	 */
	private void this_mouseClicked(MouseEvent e) {
		synchronized (this) {
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			if (!this.isEnabled()) {
				return;
			}
			
			Point p = e.getPoint();
			int row = this.rowAtPoint(p);
			int clomn = this.columnAtPoint(p);
			
			// Only the first 20 pixels of column 0 act as the check area; because column
			// reordering is off, column 0 always starts at x 0.
			if (clomn == 0 && p.x < 20) {
				rowSelecteStateChanged(row);
			}
			
			// A click that moves the row selection also notifies listeners, so a click on the
			// check area of a new row sends two events.
			if (this.getSelectedRow() != this.lastSelectedRow) {
				this.lastSelectedRow = this.getSelectedRow();
				if (this.lastSelectedRow >= 0) {
					StructNtServiceInfo service = (StructNtServiceInfo) ntModel.getValueAt(this.convertRowIndexToModel(this.lastSelectedRow), 0);
					notifyServerStatEvent(service);
				}
			}
		}
	}
	
	/**
	 * 按键选择
	 * 
	 */
	private void position(String keyChar) {
		int selIndex = getSelectedRow();
		int rowCnt = getRowCount();
		// Searches from the row after the selection to the end, then wraps to the rows before it.
		// With rows Alpha, Beta and Bravo and Beta selected, typing b selects Bravo, and typing b
		// again wraps back to Beta. With no selection, selIndex is -1 and the first pass covers
		// every row.
		int index = findViewRowIndex(selIndex + 1, rowCnt, keyChar);

		if (index == -1) {
			index = findViewRowIndex(0, selIndex, keyChar);
		}
		
		if (index == -1) {
			return;
		}
		
		getSelectionModel().setSelectionInterval(index, index);
		Rectangle rectangle = getCellRect(index, 0, false);
		this.scrollRectToVisible(rectangle);
	}
	
	/**
	 * 查询与键盘输入字母相对应的行索引
	 * 
	 */
	private int findViewRowIndex(int starIndex, int endIndex, String keyChar) {
		for (int index = starIndex; index < endIndex; index++) {
			// Reads view rows through column 0's toString and tries both cases of the typed
			// letter, so the first character matches without regard to case.
			String str = this.getValueAt(index, 0).toString();
			if (str.startsWith(keyChar.toUpperCase())
					|| str.startsWith(keyChar.toLowerCase())) {
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * 键盘的输入事件
	 * 
	 */
	private void this_keyTyped(KeyEvent e) {
		if (e == null) {
			return;
		}
		
		char c = e.getKeyChar();
		if (c == ' ') { // 按空格
			// Single-selection mode means this holds at most one row.
			int[] indexs = getSelectedRows();
			if (indexs.length > 0) {
				for (int i = 0; i < indexs.length; i++) {
					rowSelecteStateChanged(indexs[i]);
				}
			}
		} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			position(e.getKeyChar() + "");
		}
	}
	
	class SymMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			ResTableNTService.this.this_mouseClicked(e);
		}
	}
	
	class SymSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			synchronized (this) {

				Object model = e.getSource();
				int index = -1;
				if (e.getValueIsAdjusting()) { // 选择仍在调整中
					return;
				}
				if (model instanceof ListSelectionModel) {
					index = ((ListSelectionModel) model).getLeadSelectionIndex();
				}

				if (index == -1) {
					return;
				}

				ResTableNTService.this.this_keyTyped(null);
			}
		}
	}
	
	class SymKeyAdapter extends KeyAdapter {
		@Override
		public void keyTyped(KeyEvent e) {
			ResTableNTService.this.this_keyTyped(e);
		}
	}
	
	/**
	 * 按显示名称（忽略大小写）比较服务
	 *
	 */
	private class NtServiceComparator implements Comparator<StructNtServiceInfo> {

		@Override
		public int compare(StructNtServiceInfo o1, StructNtServiceInfo o2) {
			// Null sorts before any service; otherwise display names are compared in upper case,
			// so names differing only in case compare equal.
			if (null == o1) {
				if (null == o2) {
					return 0;
				} else {
					return -1;
				}
			} else if (null == o2) {
				return 1;
			}
			
			String src = o1 == null ? "" : o1.getDisplayName().toUpperCase();
			String dest = o2 == null ? "" : o2.getDisplayName().toUpperCase();
			
			return src.compareTo(dest);
		}
		
	}
}
