/*
 * Shows services in a three-column, read-only table where each row can be ticked by clicking the
 * left 20 pixels of the first column or by pressing space. Column 0 holds a ResObject whose tag_b
 * field is the tick state, flipped in place by rowSelecteStateChanged. selectService records one
 * row and a priority; that row is then excluded from toggling, and getSelectPriority hands the
 * priority back. No listeners are notified, so callers read the state from the ResObject values
 * they added.
 */
package rose.res.extend.table;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import rose.res.render.ResRenderSysServiceParallel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResObject;

public class ResTableSysServiceParallel extends ResTableClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Row fixed by selectService that clicks and the space bar may not toggle; -1 until set.
	 */
	private int m_selectedRow = -1;
	/**
	 * Priority passed to selectService and returned unchanged by getSelectPriority.
	 */
	private int m_selectedPriority = 0;
	
	ResRenderSysServiceParallel tableRender = new ResRenderSysServiceParallel();
	
	/*
	 * 服务列表数据模型,结构类型为ResObject
	 * 并作为选择服务时状态变化的数据源
	 */
	DefaultTableModel ntModel = new DefaultTableModel( 0, 3 ) {
		private static final long serialVersionUID = 1L;
		// Every cell is read-only; ticks change only through clicks and the space bar.
		public boolean isCellEditable(int row, int column )	{
	        return false;
	    }
	};
	
	private ResObject[] tableColumn = new ResObject[3];
	
	public ResTableSysServiceParallel() {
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
		// Reordering is off to keep column 0 leftmost for the 20-pixel hit test.
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setEnabled(true);
		getSelectionModel().addListSelectionListener(new SymSelectionListener());
		setModel(ntModel);
		setDefaultRenderer(Object.class, tableRender);
	}
	
	private void installMutiLauguage(){
		String serviceName = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		String des = ResLanguageTools.getResource("PANEL_SYS_SERVICE_LIST_TH_DESC");
		String priority = ResLanguageTools.getResource("WIZARD_APPLICATION_SERVICE_COLUM_PRIORITY");
		tableColumn[0] = new ResObject("", serviceName);
		tableColumn[1] = new ResObject("", des);
		tableColumn[2] = new ResObject("", priority);
		ntModel.setColumnIdentifiers(tableColumn);
		getColumnModel().getColumn(0).setPreferredWidth(230);
		getColumnModel().getColumn(1).setPreferredWidth(160);
		getColumnModel().getColumn(2).setPreferredWidth(80);
	}
	
	//-------------------------------------------------------------------------
	
	public void addService(ResObject service, String serviceName, String priority){
		Object[] rowData = new Object[3];
		// The caller's ResObject is stored as the cell value, so flipping its tag_b here is
		// visible to the caller.
		rowData[0] = service;
		rowData[1] = serviceName;
		rowData[2] = priority;
		ntModel.addRow(rowData);
	}
	
	public void selectService(int row, int priority){
		// Only stores the row and priority and scrolls to the row; the row's tag_b is left as the
		// caller set it.
		m_selectedRow = row;
		m_selectedPriority = priority;
		scrollRectToVisible(getCellRect(row, 0, true));
	}
	
	public int getSelectPriority(){
		return m_selectedPriority;
	}
	
	//--------------------------------------------------------------------
	
	private void rowSelecteStateChanged(int row){
		// Out-of-range rows and the row fixed by selectService are ignored apart from a repaint.
		// The comparison uses the view index, and this class installs no sorter.
		if ( row < 0 || row >= ntModel.getRowCount() || row == m_selectedRow){
			repaint();
			return;
		}

		row = convertRowIndexToModel(row);
		ResObject serviceObj = (ResObject)ntModel.getValueAt(row, 0);
		if (serviceObj != null){
			// Flips the tick in place, with no count or limit kept as in ResTableSysService.
			serviceObj.tag_b = !serviceObj.tag_b;
			repaint();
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

			// Left clicks within the first 20 pixels of column 0 toggle the tick; other clicks
			// only move the selection.
			if ((clomn == 0) && (p.x < 20)) {
				rowSelecteStateChanged(row);
			}
		}
	}

	private void position(String keyChar) {
		int selIndex = getSelectedRow();
		int rowCnt = getRowCount();
		// Wrap-around type-ahead: search after the current row, then from the top up to it; with
		// no selection the first pass covers every row.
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
			// Compares the leading character of the column-0 value's toString with the key in
			// either case.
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
		// Space toggles each selected row, which is at most one under single selection.
		if (c == ' ') {
			int[] indexs = getSelectedRows();

			if (indexs.length > 0) {
				for (int i = 0; i < indexs.length; i++) {
					rowSelecteStateChanged(indexs[i]);
				}
			}

		} else if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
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

				// Ignores intermediate events while the selection is adjusting, and events with no
				// lead row.
				if (e.getValueIsAdjusting())
					return;
				if (model instanceof ListSelectionModel)
					index = ((ListSelectionModel) model)
							.getLeadSelectionIndex();

				if (index == -1) {
					return;
				}

				ResTableSysServiceParallel.this.this_keyTyped(null);
			}

		}
	}
}
