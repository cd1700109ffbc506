/*
 * Table model for service rows with six columns: display, start timeout, stop timeout, start type,
 * start order and priority. initTableView sets localized headers and then configures each column
 * by index through the table's column model. The two timeout columns get integer spinner editors
 * bounded 0 to 600. The start-order column gets a two-item combo box that maps stored values 1 and
 * 2 to list indexes 0 and 1. A shared renderer turns start-type and start-order numbers into
 * localized text and paints unknown services red. RowMoveParam holds intermediate values for
 * moving rows up or down by priority.
 */
package model;

import editor.EditorTableInputInt;

import entities.NtService;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import language.GuiLanguageTools;

public class NtServiceTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;
	
	public static final int COLUMN_DISPLAY = 0;
	public static final int COLUMN_START_TIMEOUT  = 1;
	public static final int COLUMN_STOP_TIMEOUT   = 2;
	public static final int COLUMN_START_TYPE     = 3;
	public static final int COLUMN_START_ORDER    = 4;
	public static final int COLUMN_PRIORITY       = 5;
	/**
	 * Starts true; when false, isCellEditable returns false for every cell.
	 */
	private boolean editable = true;
	
	public void initTableView(JTable table)
	{
		// Headers must be set first: they give the table its six columns, which
		// initColumnCellEditor then looks up by index. The table passed in must already use this
		// model.
		initColumnIdentifiers();
		initColumnCellEditor(table);
	}
    public boolean isCellEditable(int row, int column) {  
    	
    	if (!editable) return false;
    	
    	// Display, start type and priority are read-only; the two timeouts and start order can be
    	// edited while editable is true.
    	if ( (COLUMN_DISPLAY == column) 
    			|| (COLUMN_START_TYPE == column) 
    			|| (COLUMN_PRIORITY == column)) 
        { 
            return false; 
        } else { 
            return true; 
        } 
    } 
    public void setEditable(boolean editable) {
		this.editable = editable;
	}
    private void initColumnIdentifiers() {
    	// The order of these names must match the COLUMN_ constants, because columns are looked up
    	// by those indexes.
    	String[] columns = {
				GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_DISPLAY_NAME"),
				GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SERVICE_START_TIMEOUT"),
				GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_DISPLAY_STOP_TIMEOUT"),
				GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUM_SERVICE_STARTTYPE"),
				GuiLanguageTools.getResource("STR_START_ORDER"),
				GuiLanguageTools.getResource("STR_NT_SERVER_PRIORITY"),};
    	
		setColumnIdentifiers(columns);
	}
	/*
     * dlg new service每列的自定义长度
     */
    private void initColumnCellEditor(JTable table) {
		
    	//显示名称
    	TableColumn column = table.getColumnModel().getColumn(COLUMN_DISPLAY);
		// This renderer paints the service name red when the service reports an unknown state.
		column.setPreferredWidth(200);
		column.setCellRenderer(new NtServiceRender());
		
		//启动超时
		column = table.getColumnModel().getColumn(COLUMN_START_TIMEOUT);
		column.setPreferredWidth(100); //初始化首选宽度
		column.setMinWidth(80); //初始化最小宽度
		// The bounds 0 and 600 are passed to EditorTableInputInt, which limits the values that can
		// be entered.
		column.setCellEditor(new SpinnerEditor(0, 600));
		
		//结束超时
		column = table.getColumnModel().getColumn(COLUMN_STOP_TIMEOUT);
		column.setPreferredWidth(100); //初始化首选宽度
		column.setMinWidth(80); //初始化最小宽度
		column.setCellEditor(new SpinnerEditor(0, 600));
		
		//启动类型
		column = table.getColumnModel().getColumn(COLUMN_START_TYPE);
		column.setPreferredWidth(70); //初始化首选宽度
		column.setCellRenderer(new NtServiceRender());
		
		//启动顺序
		column = table.getColumnModel().getColumn(COLUMN_START_ORDER);
		column.setPreferredWidth(70);
		// The renderer below gets this editor back through table.getCellEditor to find the text
		// for each stored value.
		column.setCellEditor(new ComboboxEditor());
		column.setCellRenderer(new NtServiceRender());
		
		//服务优先级
		column = table.getColumnModel().getColumn(COLUMN_PRIORITY);
	    // No custom renderer or editor is set, so priority values use the table's default display.
	    column.setPreferredWidth(70); //初始化首选宽度
    }
    
	/**
	 * Start type 3 shows only its own label. Any other value shows its own label, an arrow, then
	 * type 3's label: for 2, the label for 2 followed by the arrow and the label for 3.
	 */
	private String getStartTypeString(int startType){ String st = "";
		if(3 != startType)  {
			st = GuiLanguageTools.getResource("NT_SERVICE_STARTUP_TYPE_"+startType); st+="→"; 
			st +=  GuiLanguageTools.getResource("NT_SERVICE_STARTUP_TYPE_3"); 
		}else {
			st = GuiLanguageTools.getResource("NT_SERVICE_STARTUP_TYPE_3");
		} return st; }
    
    /** 表格里spinner编辑模式 */
    private class SpinnerEditor extends EditorTableInputInt{
		private static final long serialVersionUID = 1L;
		public SpinnerEditor(int minValue, int maxValue) { super(minValue, maxValue); }
		/**
		 * The spinner value is read as text and parsed back, so the model receives an Integer.
		 */
		public Object getCellEditorValue() { return Integer.parseInt(this.tf_edit.getValue().toString()); }
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Integer cells load the spinner directly; any other value goes to the superclass's
			// handling.
			if(value instanceof Integer) {	int iValue = (int) value; this.tf_edit.setValue(iValue); return this; }
			return super.getTableCellEditorComponent(table, value, isSelected, row, column); } }
    
    /** 表格里下拉框编辑模式 */
	private class ComboboxEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;

		/**
		 * Holds two localized items, whose list indexes 0 and 1 stand for stored values 1 and 2.
		 */
		private JComboBox<String> comboBox;
		public ComboboxEditor() { super(); comboBox = new JComboBox<String>(); comboBox.addItem(GuiLanguageTools.getResource("STR_START_BEFOR_SCRIPT"));
		comboBox.addItem(GuiLanguageTools.getResource("STR_START_AFTER_SCRIPT")); }
		/** 当前编辑返回值 */
		public Object getCellEditorValue() { return convert2DataValue(comboBox.getSelectedIndex()); }
		/** 初始值设置 */
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) {
			// A stored 2 selects index 1. A non-Integer value leaves the previous selection
			// unchanged. A stored 0 becomes index -1 and clears the selection, and values above 2
			// give an index the combo box rejects.
			if(value instanceof Integer) { comboBox.setSelectedIndex(convert2ComboboxIndex((int) value)); }
			return comboBox; }
		/** 根据值获取显示内容 */
		public String getItemAt(int value) {	int index = convert2ComboboxIndex(value); return comboBox.getItemAt(index); }
		/** 实际值转换为显示顺序：实际值1对应第一项，实际值2对应第二项
		 * @param value 实际值
		 * @return combobox的顺序号 */
		private int convert2ComboboxIndex(int value) { return value - 1; }
		/** 参见转换数据格式说明
		 * @param selectIndex 当前选中列表索引
		 * @return 实际值 */
		private int convert2DataValue(int selectIndex) { return selectIndex + 1; }
	}
    
	private class NtServiceRender extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			// Text is black, or white on a selected row so it stays readable against the selection
			// background.
			Color color = Color.BLACK;
			if(isSelected) color = Color.WHITE;
			 
			//服务状态
			if(COLUMN_DISPLAY == column && value instanceof NtService){ if(((NtService)value).isUnknown()) color = Color.RED; }
			
			//启动类型
			if ((COLUMN_START_TYPE == column) && (value instanceof Integer))	value = getStartTypeString((int) value);
			//启动顺序
			else if ((COLUMN_START_ORDER == column) && (value instanceof Integer)) {
				// The cast requires a ComboboxEditor on this column; getItemAt(2) returns the
				// second item's text.
				ComboboxEditor editor = (ComboboxEditor) table.getCellEditor(row, column);
				value = editor.getItemAt((int) value); }
			
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The color is set after the superclass call so it replaces the foreground the
			// superclass chose.
			component.setForeground(color); return component; } }
	
	/**
     * 向上/向下移动表格行运算参数(中间参数)
     */
    public static class RowMoveParam
    {
    	/**
    	 * Plain holder: each field has a getter and a setter, with no checks on the values stored.
    	 */
    	private int selPriority;// 选中行优先级
    	private int selPriorityModelStartIndex;// 选中部分优先级开始行(模型)编号
    	private int selPriorityModelEndIndex;// 选中部分优先级结束行(模型)
    	private int toPriority;// 对应原优先级
    	private int toPriorityModelStartIndex;// 对应部分优先级开始行(模型)编号
    	private int toPriorityModelEndIndex;// 对应部分优先级结束行(模型)编号
    	private int toModelIndex;// 对应行模型编号
    	private int newSelViewIndex;// 选中行新的界面索引
    	
		public int getSelPriority() {
			return selPriority;
		}
		public void setSelPriority(int selPriority) {
			this.selPriority = selPriority;
		}
		public int getSelPriorityModelStartIndex() {
			return selPriorityModelStartIndex;
		}
		public void setSelPriorityModelStartIndex(int selPriorityModelStartIndex) {
			this.selPriorityModelStartIndex = selPriorityModelStartIndex;
		}
		public int getSelPriorityModelEndIndex() {
			return selPriorityModelEndIndex;
		}
		public void setSelPriorityModelEndIndex(int selPriorityModelEndIndex) {
			this.selPriorityModelEndIndex = selPriorityModelEndIndex;
		}
		public int getToPriority() {
			return toPriority;
		}
		public void setToPriority(int toPriority) {
			this.toPriority = toPriority;
		}
		public int getToPriorityModelStartIndex() {
			return toPriorityModelStartIndex;
		}
		public void setToPriorityModelStartIndex(int toPriorityModelStartIndex) {
			this.toPriorityModelStartIndex = toPriorityModelStartIndex;
		}
		public int getToPriorityModelEndIndex() {
			return toPriorityModelEndIndex;
		}
		public void setToPriorityModelEndIndex(int toPriorityModelEndIndex) {
			this.toPriorityModelEndIndex = toPriorityModelEndIndex;
		}
		public int getToModelIndex() {
			return toModelIndex;
		}
		public void setToModelIndex(int toModelIndex) {
			this.toModelIndex = toModelIndex;
		}
		public int getNewSelViewIndex() {
			return newSelViewIndex;
		}
		public void setNewSelViewIndex(int newSelViewIndex) {
			this.newSelViewIndex = newSelViewIndex;
		}
    }
}
