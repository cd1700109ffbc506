/*
 * Lists services in a read-only three-column table: a ResObject, the service name and the priority
 * text. A left click in the first 20 pixels of column 0, or the space key on the selected row,
 * flips that ResObject's tag_b flag and repaints. selectService records one row and a priority;
 * rowSelecteStateChanged refuses to toggle that row, and getSelectPriority returns the priority.
 * Typed letters move the row selection to the next row whose first column starts with that letter,
 * wrapping to the top.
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

import rose.res.render.ResRenderNTServiceParallel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResObject;

public class ResTableNTServiceParallel extends ResTableClass {
	private static final long serialVersionUID = 1L;
	
	// 选中的行和服务优先级
	private int m_selectedRow = -1;
	/**
	 * Row fixed by selectService, which toggling skips; -1 means none has been fixed.
	 */
	private int m_selectedPriority = 0;

	// 渲染器
	ResRenderNTServiceParallel tableRender = new ResRenderNTServiceParallel();
	/**
	 * Built with three columns, which matches the three identifiers set in installMutiLauguage.
	 */
	DefaultTableModel ntModel = new DefaultTableModel(0, 3) {
		private static final long serialVersionUID = 1L;
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}		
	};
	
	private ResObject[] tableColumn = new ResObject[3];
	
	
	
	/**
	 * Default constructor
	 */
	public ResTableNTServiceParallel() {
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

		this.setModel(ntModel);
		this.setDefaultRenderer(Object.class, tableRender);
	}
	
	/**
	 * 设置多语言信息
	 * 
	 */
	private void installMutiLauguage() {
		// 获取多语言信息
		String displayName = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_DISPL_NAME");
		String serviceName = ResLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		String priority = ResLanguageTools.getResource("WIZARD_APPLICATION_SERVICE_COLUM_PRIORITY");
		
		tableColumn[0] = new ResObject("", displayName);
		tableColumn[1] = new ResObject("", serviceName);
		tableColumn[2] = new ResObject("", priority);
		ntModel.setColumnIdentifiers(tableColumn);
		
		// Preferred widths total 470 pixels.
		this.getColumnModel().getColumn(0).setPreferredWidth(230);
		this.getColumnModel().getColumn(1).setPreferredWidth(160);
		this.getColumnModel().getColumn(2).setPreferredWidth(80);
	}
	
	/**
	 * 添加服务行
	 * 
	 */
	public void addService(ResObject service, String serviceName, String priority) {
		Object[] rowData = new Object[3];
		
		// The ResObject in column 0 carries the check flag tag_b; the priority is kept only as
		// text.
		rowData[0] = service;
		rowData[1] = serviceName;
		rowData[2] = priority;
		ntModel.addRow(rowData);
	}
	
	/**
	 * 在服务列表中选中指定行的服务，设置该服务的优先级
	 * 
	 */
	public void selectService(int row, int priority) {
		// Only the row index and priority are recorded, and the view scrolls to the row; the row
		// selection and all check flags are left unchanged.
		m_selectedRow = row;
		m_selectedPriority = priority;
		
		this.scrollRectToVisible(getCellRect(row, 0, true));
	}
	
	/**
	 * 获取服务优先值
	 * 
	 */
	public int getSelectPriority() {
		return m_selectedPriority;
	}
	
	/**
	 * 选择选项值改变
	 * 
	 */
	private void rowSelecteStateChanged(int row) {
		// An out-of-range row, or the fixed row m_selectedRow, only repaints; the comparison uses
		// the view row before it is converted to the model.
		if (row < 0 || row >= ntModel.getRowCount() || row == m_selectedRow) {
			repaint();
			return;
		}
		
		row = this.convertRowIndexToModel(row);
		
		ResObject serviceObj = (ResObject) ntModel.getValueAt(row, 0);
		
		if (serviceObj != null) {
			// tag_b is flipped in place on the ResObject held by the model, and no listener is
			// told.
			serviceObj.tag_b = !serviceObj.tag_b;
			repaint(); // 重绘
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
			
			// Only the first 20 pixels of column 0 act as the check area; with reordering off,
			// column 0 always starts at x 0.
			if (clomn == 0 && p.x < 20) {
				rowSelecteStateChanged(row);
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
		// Searches from the row after the selection to the end, then wraps to the earlier rows;
		// with no selection selIndex is -1, so the first pass covers every row.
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
			// Tries both cases of the typed letter against column 0's toString, so the first
			// character matches without regard to case.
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
			// Single-selection mode means space toggles at most one row.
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
			ResTableNTServiceParallel.this.this_mouseClicked(e);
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

				ResTableNTServiceParallel.this.this_keyTyped(null);
			}
		}
	}
	
	class SymKeyAdapter extends KeyAdapter {
		@Override
		public void keyTyped(KeyEvent e) {
			ResTableNTServiceParallel.this.this_keyTyped(e);
		}
	}
	
}
