/*
 * Shows system services in a three-column, read-only, sortable table. Each service can be checked
 * through a box at the left edge of the name column or with the space bar. Rows hold the service
 * object itself in column 0, so its select flag is the check state that callers and the renderer
 * read. Mouse clicks and key presses go through rowSelecteStateChanged, which updates the shared
 * selectedCount, applies a 240-service limit and single-select mode, then notifies the registered
 * ActionListeners. Callers fill the list with addService, mark entries with selectService and read
 * checked entries with getSelectedService.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import rose.res.render.ResRenderSysService;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructSysServiceInfo;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResTableSysService extends ResTableClass {

	private static final long serialVersionUID = 1L;
	
	/**
	 * View index of the row last reported to listeners after a click; -1 means none, and
	 * clearServiceList resets it.
	 */
	int lastSelectedRow = -1;
	
	/**
	 * Listeners told when a service is toggled or a different row is clicked; access is guarded by
	 * locking on the vector itself.
	 */
	Vector<ActionListener> selectedListeners = new Vector<ActionListener>();

	ResRenderSysService tableRender = new ResRenderSysService();
	
	/*
	 * 服务列表数据模型,结构类型为StructSysServiceInfo
	 * 并作为选择服务时状态变化的数据源
	 */
	DefaultTableModel ntModel = new DefaultTableModel( 0, 3 ) {
		private static final long serialVersionUID = 1L;
		// Every cell is read-only; the check state changes only through clicks and the space bar,
		// never through a cell editor.
		public boolean isCellEditable(int row, int column ) {
	        return false;
	    }
	};
	
	private ResObject[] tableColumn = new ResObject[3];
	/**
	 * When true, checking a service first unchecks all the others.
	 */
	private boolean isSingleService = false;
	
	/**
	 * Running count of checked services. Toggles, selectService and clearSelectedService keep it
	 * up to date, and clearServiceList sets it to zero. isSelectService tests it and the 240 limit
	 * reads it.
	 */
	private int selectedCount = 0;
	
	public ResTableSysService() {
		putComponents();
		installMutiLauguage();
	}
	
	private void putComponents(){
		this.setIntercellSpacing(new Dimension(0, 0));
		this.setRowHeight(20);
		this.setShowHorizontalLines(false);
		this.addKeyListener(new SymKeyAdapter());
		this.addMouseListener(new SymMouseAdapter());
		this.setShowGrid(false);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column reordering is off so column 0 stays leftmost, which the 20-pixel checkbox hit
		// test in this_mouseClicked relies on.
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setEnabled(true);
		getSelectionModel().addListSelectionListener(new SymSelectionListener());
		setModel(ntModel);
		setDefaultRenderer(Object.class, tableRender);
		// The sorter is built over ntModel, so view rows map to model rows through
		// convertRowIndexToModel.
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(ntModel);
		setRowSorter(sorter);
	}
	
	private void installMutiLauguage(){
		String serviceName = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		String state = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_STATUS");
		String startMode = ResLanguageTools.getResource("PANEL_SYS_SERVICE_LIST_TH_DESC");
		
		tableColumn[0] = new ResObject("", serviceName);
		tableColumn[1] = new ResObject("", state);
		tableColumn[2] = new ResObject("", startMode);
		// Headers are ResObject wrappers around localized text; the widths below assume exactly
		// three columns.
		ntModel.setColumnIdentifiers(tableColumn);
		getColumnModel().getColumn(0).setPreferredWidth(315);
		getColumnModel().getColumn(1).setPreferredWidth(165);
		getColumnModel().getColumn(2).setPreferredWidth(200);
	}
	
	/**
	 * 设置是否单选
	 * @param single
	 */
	public void setSingleService(boolean single){
		this.isSingleService = single;
	}
	
	/**
	 * 是否单选
	 * @return
	 */
	public boolean isSingleService(){
		return this.isSingleService;
	}
	
	//外部获取服务列表
	public List<StructSysServiceInfo> getSelectedService(){
		List<StructSysServiceInfo> serviceList = new ArrayList<StructSysServiceInfo>();
		int rowCnt = ntModel.getRowCount();
		for (int row = 0; row < rowCnt; row ++){
			// Reads the model directly, so the result is in insertion order whatever the current
			// sort.
			StructSysServiceInfo item = (StructSysServiceInfo)ntModel.getValueAt(row, 0);
			if (item.isSelect()){
				serviceList.add(item);
			}
		}
		return serviceList;
	}

	public boolean isSelectService() {
		return selectedCount>0;
	}
	
	//-------------------------------------------------------------------------
	
	//外部设置服务列表
	public void addService(List<StructSysServiceInfo> vecService){
		// A null or empty list returns early and leaves the current rows in place rather than
		// clearing them.
		if (null == vecService || vecService.size() == 0){
			return;
		}
		
		clearServiceList();
		
		Iterator<StructSysServiceInfo> it = vecService.iterator();
		while(it.hasNext()){
			StructSysServiceInfo service = it.next();
			addService(service);
		}
		// Toggles sorting on the name column after the reload.
		getRowSorter().toggleSortOrder(0);
	}
	
	private void addService(StructSysServiceInfo service){
		Object[] rowData = new Object[3];
		// The service object itself is the column-0 value; status and description are taken from
		// it at insert time.
		rowData[0] = service;
		rowData[1] = service.getStatus();
		rowData[2] = service.getDescription();
		ntModel.addRow(rowData);
	}
	
	/**
	 * 创建一个选中的Service对象，并且设置exist为false
	 */
	private void addAndSelectVirtualService(String srcName){
		// Placeholder row for a name that is not in the list: marked as not existing and already
		// checked.
		StructSysServiceInfo service = new StructSysServiceInfo();
		service.setExist(false);
		service.setSelect(true);
		service.setServiceName(srcName);
		addService(service);
	}
	
	public void selectService(String service){
		if (ResString.isNull(service)){
			return;
		}
		int row = getSelectService(service);
		
		// When the name is not found the placeholder is appended, so its index equals the row
		// count before adding; for example, 12 rows gives row 12.
		if (row < 0){
			row = getRowCount();
			addAndSelectVirtualService(service);
		}
		
		scrollRectToVisible(getCellRect(row, 0, true));
		// Counted once per call, for both a found row and a placeholder.
		selectedCount++;
	}
	
	/**
	 * Linear scan by exact, case-sensitive service name. The first match is checked as a side
	 * effect and its model index returned, or -1 if none.
	 */
	private int getSelectService(String serviceName){
		int rowCnt = ntModel.getRowCount();
		for (int row = 0; row < rowCnt; row ++){
			StructNtServiceInfo item = (StructNtServiceInfo)ntModel.getValueAt(row, 0);
			if (item.getServiceName().equals(serviceName)){
				item.setSelect(true);
				return row;
			}
		}
		return -1;
	}
	
	public void clearServiceList(){
		// The selectedCount is reset here along with the rows.
		selectedCount = 0;
		ntModel.setRowCount(0);
		clearSelection();
		lastSelectedRow = -1;
	}
	
	public void removeServices(Vector<String> nameList){
		for (int i = 0; i < nameList.size(); i++)
			removeService(nameList.get(i));
	}
	
	private void removeService(String serviceName){
		int rowCnt = ntModel.getRowCount();
		for (int row = 0; row < rowCnt; row ++){
			StructSysServiceInfo item = (StructSysServiceInfo)ntModel.getValueAt(row, 0);
			// Only the first row with this name is removed.
			if (item.getServiceName().equals(serviceName)){
				ntModel.removeRow(row);
				return;
			}
		}
	}
	
	//-------------------------------------------------------------------
	public void addServiceSelectedListener(ActionListener listner) {
		synchronized (selectedListeners) {
			selectedListeners.addElement(listner);
		}
	}

	public void removeServerStatListener(ActionListener listner) {
		synchronized (selectedListeners) {
			selectedListeners.remove(listner);
		}
	}
	
	//发生选中事件
	void notifyServerStatEvent(StructSysServiceInfo service) {
		// The event source is the affected service, so listeners get it through getSource(); the
		// id and command carry nothing.
		ActionEvent event = new ActionEvent(service, 0, "");
		// Holding the lock keeps add and remove calls from other threads out while the listeners
		// run.
		synchronized (selectedListeners) {
			Enumeration<ActionListener> enums = selectedListeners.elements();
			while (enums.hasMoreElements()) {
				ActionListener listener = enums
						.nextElement();
				listener.actionPerformed(event);
			}
		}
	}
	
	//清除多选的服务
	public void clearSelectedService(){
		int count = 0;
		int rowCnt = ntModel.getRowCount();
		for (int row = 0; row < rowCnt; row ++){
			StructSysServiceInfo item = (StructSysServiceInfo)ntModel.getValueAt(row, 0);
			if (item.isSelect()){
				item.setSelect(false);
				item.setAutoSelect(false);
				count++;
			}
		}
		// Subtracts only the rows that were checked; for example, 5 checked rows bring a count of
		// 5 down to 0.
		selectedCount-=count;
	}
	
	public void clearAutoSelectedService() {
		int count = 0;
		
		selectedCount-=count;
	}
	
	public void autoSelectAllMSSQLService(){
		int count = 0;
		
		selectedCount+=count;
	}
	
	public void autoSelectAllOracleService(){
		int count = 0;
		
		selectedCount+=count;
	}
	
	public void autoSelectedAllExchangeService() {
		int count = 0;
		
		selectedCount+=count;
	}
	
	private class NtServiceComparator implements Comparator<StructNtServiceInfo>
	{
		@Override
		public int compare(StructNtServiceInfo o1, StructNtServiceInfo o2)
		{
			if (null == o1)
			{
				if (null == o2)
				{
					return 0;
				}
				else
				{
					return -1;
				}
			}
			if (null == o2)
			{
				return 1;
			}

			String src = o1 == null ? "" : o1.getDisplayName().toUpperCase();
			String dest = o2 == null ? "" : o2.getDisplayName().toUpperCase();
			return (src.compareTo(dest));
		}
	}
	
	//--------------------------------------------------------------------
	
	private void rowSelecteStateChanged(int row){
		// Rejects -1, which rowAtPoint returns for empty space, and indices past the end.
		if ( row < 0 || row >= ntModel.getRowCount() ){
			return;
		}

		// The index arrives in view order and must be mapped through the sorter before the model
		// is read.
		row = convertRowIndexToModel(row);
		boolean isAdd = false;
		StructSysServiceInfo service = (StructSysServiceInfo)ntModel.getValueAt(row, 0);
		if (service != null){
			if (service.isSelect()){
				selectedCount--;
			}else{
				// At 240 checked services a further check is refused with an error dialog and
				// nothing changes; unchecking is always allowed.
				if (selectedCount >= 240){
					String[] param = new String[1]; 			
					param[0] = "240";
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_sys_service_select_max_count.tag_s,param));
					return;
				}else{
					isAdd = true;
					selectedCount++;
				}
			}
			
			// In single mode the others are cleared first. This service is not flagged yet, so
			// clearSelectedService subtracts only the old count: with 1 checked, the count goes 1,
			// then 2, then back to 1.
			if(isAdd && isSingleService){
				clearSelectedService();
			}
			// The flag flips only after the count is settled, and any auto-select mark is dropped
			// because the user chose this state.
			service.setSelect(!service.isSelect());
			service.setAutoSelect(false);
			repaint();
			notifyServerStatEvent(service);
		}
	}

	private void this_mouseClicked(MouseEvent e) {
		synchronized (this) {
			if (e.getButton() != MouseEvent.BUTTON1){
				return;
			}
			
			if (!isEnabled()){
				return;
			}
			Point p = e.getPoint();
			int row = rowAtPoint(p);
			int clomn = columnAtPoint(p);

			// Only a left click within the first 20 pixels of the name column counts as a checkbox
			// hit; clicks elsewhere just select the row.
			if ((clomn == 0) && (p.x < 20)) {
				rowSelecteStateChanged(row);
			}
			
			// Listeners hear about a row change once per newly selected row, not on repeated
			// clicks on the same row.
			if (getSelectedRow() != lastSelectedRow){
				lastSelectedRow = getSelectedRow();
				if (lastSelectedRow >= 0) {
					// getSelectedRow is a view index, so it is converted before the model is read.
					StructSysServiceInfo service = (StructSysServiceInfo)ntModel.getValueAt(convertRowIndexToModel(lastSelectedRow), 0);
					notifyServerStatEvent(service);
				}
			}
		}
	}

	private void position(String keyChar) {
		int selIndex = getSelectedRow();
		int rowCnt = getRowCount();
		// Type-ahead search starts just after the current row and wraps to the top. With no
		// selection (-1) the first pass covers all rows and the second is empty.
		int index = findViewRowIndex(selIndex + 1, rowCnt, keyChar);
		if (index == -1) {
			index = findViewRowIndex(0, selIndex, keyChar);
		}
		if (index == -1) {
			return;
		}

		getSelectionModel().setSelectionInterval(index, index);
		Rectangle rectangle = getCellRect(index, 0, false);
		scrollRectToVisible(rectangle);
	}

	private int findViewRowIndex(int starIndex, int endIndex, String keyChar) {
		for (int index = starIndex; index < endIndex; index++) {
			// Matches the toString of the column-0 value by its leading character in either case;
			// for example, 'w' finds both "Windows Update" and "wuauserv".
			String str = getValueAt(index, 0).toString();
			if (str.startsWith(keyChar.toUpperCase())
					|| str.startsWith(keyChar.toLowerCase())) {
				return index;
			}
		}
		return -1;
	}

	private void this_keyTyped(KeyEvent e) {
		if (e == null) {
			return;
		}

		char c = e.getKeyChar();
		// Space toggles the check on each selected row; the selection mode is single, so there is
		// at most one row.
		if (c == ' ') {
			int[] indexs = getSelectedRows();

			if (indexs.length > 0) {
				for (int i = 0; i < indexs.length; i++) {
					rowSelecteStateChanged(indexs[i]);
				}
			}

		} else if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
			// Letters jump to the next service whose name starts with that letter.
			position(e.getKeyChar() + "");
		}
	}

	class SymMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			this_mouseClicked(e);
		}
	}

	class SymKeyAdapter extends KeyAdapter {
		public void keyTyped(KeyEvent e) {
			this_keyTyped(e);
		}
	}

	class SymSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			synchronized (this) {
				Object model = e.getSource();

				int index = -1;

				// Ignores intermediate events while the selection is still adjusting, and events
				// with no lead row.
				if (e.getValueIsAdjusting())
					return;
				if (model instanceof ListSelectionModel)
					index = ((ListSelectionModel) model)
							.getLeadSelectionIndex();

				if (index == -1) {
					return;
				}

				ResTableSysService.this.this_keyTyped(null);
			}

		}
	}
}
