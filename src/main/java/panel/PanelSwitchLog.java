/*
 * Shows a list of job switch log records as a read-only, six-column table, one page at a time,
 * with paging controls in a bottom bar. initialize copies the records into switchLogList and opens
 * the last page. The paging buttons, the Go button and the page-size combo then change pageNumber
 * or pageSize and call refreshTable. refreshTable updates the controls, then fills the model with
 * the current slice. Each row holds the same record object six times, and RenderViewRightTable
 * picks the field to show from the column index, translating the reason, operation and result
 * codes into localized text.
 */
package panel;

import com.oblenia.util.RoseString;

import extend.comp.BasicNumberSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import language.GuiLanguageTools;

import server.IOServer;

import struct.StructJobOperationLogItem;

import util.RoseObject;

/**
 * Serves as its own listener, so actionPerformed and itemStateChanged tell controls apart by
 * comparing the event source with each field.
 */
public class PanelSwitchLog extends JPanel implements ActionListener, ItemListener{
	private static final long serialVersionUID = 1L;
	private JPanel pnlLayBottom = new JPanel();
	private JPanel pnlPad = new JPanel();	
	private JButton btnFirstPage = new JButton();
	private JButton btnLastPage = new JButton();
	private JButton btnPrevPage = new JButton();
	private JButton btnNextPage = new JButton();
	private JLabel lblTotalPage = new JLabel();
	private JLabel lbPageSize = new JLabel();
	private JComboBox<Integer> cbxPageSize = new JComboBox<Integer>();
	private BasicNumberSpinner spnrWhichPage = new BasicNumberSpinner();
	private JButton btnJump = new JButton();
	private JButton btnClose = new JButton();

	private JScrollPane scrlpnTable = new JScrollPane();
	
	/**
	 * Owning dialog, disposed by the Close button; it may be null, in which case Close does
	 * nothing visible.
	 */
	private JDialog parent;
	
	private JTable rtTable = new JTable();
	
	/**
	 * Private copy of the records filled by initialize; refreshTable reads pages from it with
	 * subList.
	 */
	private List<StructJobOperationLogItem> switchLogList = new ArrayList<StructJobOperationLogItem>();
	
	/**
	 * Model with six columns once initMultiLanguage sets the headers; isCellEditable returning
	 * false keeps every cell read-only.
	 */
	private DefaultTableModel table_model = new DefaultTableModel() 
	{
		private static final long serialVersionUID = 1L;
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public void removeAllRows() {
			this.setRowCount(0);
		}
		
		// Matches headers by reference identity, so only the very same header object finds its
		// column; anything else returns -1.
		public int getColumnIndex(Object identifier) {
			for (int i = 0; i < columnIdentifiers.size(); i++) {
				if (identifier == columnIdentifiers.get(i)) {
					return i;
				}
			}
			return -1;
		}
	};
	/**
	 * One renderer instance is shared by every cell, so it must reset all state it sets on each
	 * call.
	 */
	private PanelSwitchLog.RenderViewRightTable tableRender = new RenderViewRightTable();
	
	/**
	 * pageNumber is 1-based, and miniPage is the lowest page Prev can reach; pageNumber and
	 * totalPage stay 0 until initialize or a page-size change sets them.
	 */
	private int miniPage = 1,totalPage,pageNumber;
	/**
	 * Must equal the combo's first item, 40, because adding that item selects it before any
	 * listener is attached, so no event syncs the two.
	 */
	private int pageSize = 40;
	
	/**
	 * The order matters: initMultiLanguage must run before initTable, since the column identifiers
	 * it sets create the six table columns that initTable then sizes by index 0 to 5.
	 */
	public PanelSwitchLog(JDialog parent) {
		this.parent = parent;
		putComponents();
		initMultiLanguage();
		initListener();
		initTable();
	}
	private void initTable(){
		//disable horizontal lines, vertical lines and gridLines
		rtTable.setShowVerticalLines(false);
		rtTable.setShowGrid(false);

		rtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		// set auto size to off for supporting horizontal scroll
		rtTable.getTableHeader().setReorderingAllowed(false);	//set header cells is not supported for dragging columns
		rtTable.setModel(table_model);
		// DefaultTableModel reports Object.class for every column, so this renderer draws all
		// cells.
		rtTable.setDefaultRenderer(Object.class, tableRender);
		rtTable.setRowHeight(20);		  // set row height 20 pixels high
		rtTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	// set selection mode to single selection
		
		//initialize column size of table		
		rtTable.getColumnModel().getColumn(0).setPreferredWidth(200);		
		rtTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		rtTable.getColumnModel().getColumn(2).setPreferredWidth(200);
		rtTable.getColumnModel().getColumn(3).setPreferredWidth(200);
		rtTable.getColumnModel().getColumn(4).setPreferredWidth(300);
		rtTable.getColumnModel().getColumn(5).setPreferredWidth(400);
	}
	
	/**
	 * Listeners are attached only after putComponents has filled the combo, so the initial
	 * selection of 40 fires no itemStateChanged.
	 */
	private void initListener(){
		btnFirstPage.addActionListener(this);
		btnPrevPage.addActionListener(this);
		btnNextPage.addActionListener(this);
		btnLastPage.addActionListener(this);
		btnJump.addActionListener(this);
		btnClose.addActionListener(this);
		cbxPageSize.addItemListener(this);
	}
	private void putComponents() {		
		this.setLayout(new BorderLayout(0, 0));
		this.add(scrlpnTable, BorderLayout.CENTER);
		this.add(pnlLayBottom, BorderLayout.SOUTH);
		
		btnFirstPage.setText("First Page");
		btnFirstPage.setMnemonic('I');	//set shortcut key
		btnPrevPage.setText("Prev Page");
		btnPrevPage.setMnemonic('P');	//set shortcut key
		btnNextPage.setText("Next Page");
		btnNextPage.setMnemonic('N');	//set shortcut key
		btnLastPage.setText("Last Page");
		btnLastPage.setMnemonic('L');	//set shortcut key
		lblTotalPage.setText("");
		
		cbxPageSize.addItem(new Integer(40));
		cbxPageSize.addItem(new Integer(60));
		cbxPageSize.addItem(new Integer(80));
		cbxPageSize.addItem(new Integer(100));
		
		// The upper bound is set later by setButtonSatuts from totalPage.
		spnrWhichPage.setMinimum(1);
		spnrWhichPage.setIntValue(1);	//set initial value of spinner
		spnrWhichPage.setStepSize(1);
		int dw = (spnrWhichPage.getFont().getSize() - 12) * 10;
		
		btnJump.setText("Go...");
		btnJump.setMnemonic('G');	//set shortcut key
		btnJump.setMaximumSize(new Dimension(80, 25));
		btnJump.setPreferredSize(new Dimension(76, 25));
		btnJump.setMinimumSize(new Dimension(76, 25));
		
		btnClose.setText("Close");
		btnClose.setMnemonic('C');	//set shortcut key
		btnClose.setMaximumSize(new Dimension(80, 25));
		btnClose.setPreferredSize(new Dimension(76, 25));
		btnClose.setMinimumSize(new Dimension(76, 25));
		
		// All controls sit in a single GridBag row, with grid x positions 0 to 10 fixing their
		// left-to-right order.
		pnlLayBottom.setLayout(new GridBagLayout());
		pnlLayBottom.add(btnFirstPage, new GridBagConstraints(0, 0, 1, 1,
				0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(3, 5, 3, 3), 0, 0));
		pnlLayBottom.add(btnPrevPage, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(btnNextPage, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(btnLastPage, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 0, 3, 0), 0, 0));
		pnlPad.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		// The only cell with weightx 1.0 and horizontal fill, so this empty pad absorbs extra
		// width and pushes the four paging buttons left and the page-size, page and action
		// controls right.
		pnlLayBottom.add(pnlPad, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(3, 0, 3, 0), 0, 0));
		pnlLayBottom.add(lbPageSize, new GridBagConstraints(5, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(cbxPageSize, new GridBagConstraints(6, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(lblTotalPage, new GridBagConstraints(7, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 10, 3, 3), 0, 0));
		pnlLayBottom.add(spnrWhichPage, new GridBagConstraints(8, 0, 1, 1, 0,
				0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(3, 0, 3, 3), 0, 0));
		// ipadx 20 widens Go and Close beyond their preferred 76 pixels.
		pnlLayBottom.add(btnJump, new GridBagConstraints(9, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						3, 0, 3, 5), 20, 0));
		pnlLayBottom.add(btnClose, new GridBagConstraints(10, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(3, 0, 3, 5), 20, 0));
		
		scrlpnTable.setViewportView(rtTable);
		scrlpnTable.getViewport().setBackground(Color.WHITE);
	}
	void initMultiLanguage(){
		// Each pair links a component to a resource key for GuiLanguageTools; the panel itself is
		// included with the title key.
		Object components[][] = 
		{
			{this, "DLG_TITLE_VERIFICATION_LOG"},			
			{btnFirstPage, "BTN_VERIFICATION_LOG_FIRST"},
			{btnPrevPage, "BTN_VERIFICATION_LOG_PREV"},
			{btnNextPage, "BTN_VERIFICATION_LOG_NEXT"},
			{lbPageSize, "LB_SSWITCH_LOG_PAGESIZE"},
			{btnLastPage, "BTN_VERIFICATION_LOG_LAST"},
			{btnClose, "BTN_VERIFICATION_LOG_CLOSE"},
			{btnJump, "BTN_REPLICATOR_LOG_GO"},
		};
		GuiLanguageTools.installMultiLanguage(components);	
		
		// The six header objects are passed to GuiLanguageTools together with keys in the same
		// order. That order must match the renderer's columns: 0 start, 1 end, 2 job name, 3
		// reason, 4 operation, 5 result.
		RoseObject tb_header[] = 
		{
			new RoseObject("开始时间"), new RoseObject("结束时间"), new RoseObject("应用名"), new RoseObject("原因"), new RoseObject("操作"), new RoseObject("结果")
		};
		Object objectHeader[] = 
		{
			"TABLE_HEADER_SWITCH_LOG_START_TIME", "TABLE_HEADER_SWITCH_LOG_END_TIME", "TABLE_HEADER_SWITCH_LOG_APP_NAME", "TABLE_HEADER_SWITCH_LOG_REASON", "TABLE_HEADER_SWITCH_LOG_OPT", "TABLE_HEADER_SWITCH_LOG_RESULT"
		};
		GuiLanguageTools.install_table_header_milti_language(tb_header, objectHeader);
		table_model.setColumnIdentifiers(tb_header);
	}
	/**
	 * Uses the totalPage and pageNumber present when it is called. Example: totalPage 3 and
	 * pageNumber 3 disable Last and Next and enable First, Prev and Go; totalPage 1 disables all
	 * four buttons and Go.
	 */
	private void setButtonSatuts(){
		if (totalPage <= 1) {
			btnFirstPage.setEnabled(false);
			btnLastPage.setEnabled(false);
			btnPrevPage.setEnabled(false);
			btnNextPage.setEnabled(false);
			btnJump.setEnabled(false);
		} 
		else {
			btnJump.setEnabled(true);
			if (pageNumber == 1) {
				btnFirstPage.setEnabled(false);
				btnLastPage.setEnabled(true);
				btnPrevPage.setEnabled(false);
				btnNextPage.setEnabled(true);
			} else if (pageNumber == totalPage) {
				btnFirstPage.setEnabled(true);
				btnLastPage.setEnabled(false);
				btnPrevPage.setEnabled(true);
				btnNextPage.setEnabled(false);
			} else {
				enableButtons(true);
			}
		}
		lblTotalPage.setEnabled(true);
		// refreshTable replaces this text right after with a compact "page/total" form.
		lblTotalPage.setText(pageNumber + "  /  " + totalPage);
		spnrWhichPage.setEnabled(true);
		// Caps the spinner so Go cannot ask for a page beyond the current total.
		spnrWhichPage.setMaximum(totalPage);
		spnrWhichPage.setIntValue(pageNumber);
	}
	
	/**
	 * Toggles the spinner and page label as well as the buttons, so a true argument re-enables
	 * every paging control at once.
	 */
	public void enableButtons(boolean b) {
		btnFirstPage.setEnabled(b);
		btnLastPage.setEnabled(b);
		btnPrevPage.setEnabled(b);
		btnNextPage.setEnabled(b);
		btnJump.setEnabled(b);
		spnrWhichPage.setEnabled(b);
		lblTotalPage.setEnabled(b);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Close disposes the dialog and returns early, so it skips the table refresh the other
		// buttons trigger.
		if(o == btnClose){
			if(null != parent)
				parent.dispose();
			return;
		} else if (o == btnFirstPage) {
			pageNumber = 1;
		} else if (o == btnPrevPage) {
			// Prev stops at miniPage and Next at totalPage, so repeated clicks at either end leave
			// pageNumber unchanged.
			if (pageNumber > miniPage)
				pageNumber--;
		} else if (o == btnNextPage) {
			if (pageNumber < totalPage)
				pageNumber++;
		} else if (o == btnLastPage) {
			pageNumber = totalPage;
		} else if (o == btnJump) {		
			// Takes the spinner value as is; its range is the one setButtonSatuts set from
			// totalPage.
			pageNumber = spnrWhichPage.getIntValue();
		}
		refreshTable();
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		// The value 1 is ItemEvent.SELECTED. A combo change fires a DESELECTED event for the old
		// item first, and this check ignores it so the table reloads once.
		if(e.getStateChange() == 1) {
			pageSize = (Integer)e.getItem();
			System.out.println("pageSize:" + pageSize);
			// An empty list counts as one record, so totalPage is at least 1. Example: 95 records
			// at size 60 give ceil(95/60) = 2 pages, and the view moves to page 2.
			int totalSize = switchLogList.size() == 0 ? 1 : switchLogList.size();
			totalPage = (int) Math.ceil(totalSize*1.0/pageSize);
			pageNumber = totalPage;
			refreshTable();
		}
		
	}
	/**
	 * Refreshes the controls first, then recomputes totalPage from the true size, which yields 0
	 * for an empty list, and then loads the rows of pageNumber.
	 */
	private void refreshTable(){
		setButtonSatuts();
		table_model.setRowCount(0);
		totalPage = (int) Math.ceil(switchLogList.size()*1.0/pageSize);	
		// Example: 95 records, pageSize 40, pageNumber 3 give startIndex 80 and endIndex min(120,
		// 95) = 95, so the page shows 15 rows.
		int startIndex = (pageNumber-1)*pageSize;
		int endIndex = startIndex + pageSize > switchLogList.size() ? switchLogList.size() : startIndex + pageSize;
		lblTotalPage.setText(pageNumber + "/" + totalPage);
		// subList is a view of switchLogList; it is read right away and not kept.
		List<StructJobOperationLogItem> tmpList = switchLogList.subList(startIndex, endIndex);
		for(int i = 0; i < tmpList.size(); i ++){
			// The same record fills all six cells; the renderer chooses the field by column, so
			// the model itself holds no text.
			Vector<StructJobOperationLogItem> rowData = new Vector<StructJobOperationLogItem>();
			StructJobOperationLogItem item = tmpList.get(i);
			rowData.add(item);
			rowData.add(item);
			rowData.add(item);
			rowData.add(item);
			rowData.add(item);
			rowData.add(item);
			table_model.addRow(rowData);
		}
		// Clearing and re-adding rows goes through the model; validate and repaint then redraw the
		// table with the new page.
		rtTable.validate();
		rtTable.repaint();
	}
	
	/**
	 * Zero means success and returns only the success text. For other codes the failure text gets
	 * a bracketed detail, chosen in this order: a localized "ERROR_" + code string; else the
	 * server query log interface's resource for that key, shown with the hex code; else only the
	 * hex code, e.g. 255 gives "[0xff]".
	 */
	private String getResultStr(int result, IOServer srv){
		if(result == 0)
			return GuiLanguageTools.getResource("SWITCH_LOG_RESULT_SUCCESS");
		
		String ret = GuiLanguageTools.getResource("SWITCH_LOG_RESULT_FAILED");		
		String errMsg = GuiLanguageTools.getResource("ERROR_" + result);
		// The server lookup runs only when no local text exists for the code.
		if(RoseString.IsNull(errMsg)){
			String lvbeanMsg = (String)srv.getQueryLogInterface().getResource().get("ERROR_" + result);
			if(RoseString.IsNull(lvbeanMsg)){
				ret += ("[0x" + Integer.toHexString(result) + "]");
			}
			else{
				ret += ("[0x" + Integer.toHexString(result) + " : " + lvbeanMsg + "]");
			}
		}
		else{
			ret += "[" + errMsg + "]";
		}
		return ret;
	}
	/**
	 * Codes 2 to 12 put a resource name into one shared error template. Codes 16 to 20 map to
	 * their own texts, and 0, 1 and any other code fall back to the unknown text.
	 */
	private String getOPReasonStr(int type){
		switch(type){
		case 0:
		case 1:
			return GuiLanguageTools.getResource("TEXT_UNKNOWN");
			
		case 2:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_ARBITRAL_RES")});
		case 3:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_DISK_RES")});
		case 4:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_IP_RES")});
		case 5:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_PROBE_RES")});
		case 6:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_NT_RES")});
		case 7:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_USERDEF_RES")});
		case 8:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_RESOURCE_MONITOR")});
		case 9:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_PROC_RES")});
		case 10:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_N_START")});
		case 11:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_ALIAS_RES")});
		case 12:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_SWITCH_LOG_RES_ERROR"), new String[]{GuiLanguageTools.getResource("TXT_FS_RES")});
		
		case 16:
			return GuiLanguageTools.getResource("TXT_MANUAL");
		case 17:
			return GuiLanguageTools.getResource("TXT_ADJUST");
		case 18:
			return GuiLanguageTools.getResource("TXT_SELECT_DATA_SRC");
		case 19:
			return GuiLanguageTools.getResource("TOOL_BAR_TIP_JOB_FORCE_START");
		case 20:
			return GuiLanguageTools.getResource("TXT_SHUT_DWOM_TAKEOVER");
		default:
			return GuiLanguageTools.getResource("TEXT_UNKNOWN");
		}
	}
	/**
	 * Codes 2 and 3 put the server name into a role-change template; any other code returns a
	 * fixed literal instead of a localized resource.
	 */
	private String getOptStr(int type, String srvName){
		switch(type){
		case 2:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("SWITCH_LOG_SERVER_BECOME_STDHOST"), new String[]{srvName});
		case 3:
			return RoseString.convertFormatString(GuiLanguageTools.getResource("SWITCH_LOG_SERVER_BECOME_ACTHOST"), new String[]{srvName});
		default:
			return "未知";
		}
	}
	
	/**
	 * A panel with labels in the west, center and east. Only the center label receives text and
	 * colour; the side labels keep their 4-pixel bottom border.
	 */
	class RenderViewRightTable extends JPanel implements
	TableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		
		private JLabel lbl_left = new JLabel();
		private JLabel lbl_text = new JLabel(); // text info label
		private JLabel lbl_right = new JLabel();

		public RenderViewRightTable()
		{
			putComponents();
		}

		private void putComponents()
		{
			this.setLayout(new BorderLayout(3, 0));
			
			lbl_left.setBorder(new EmptyBorder(0, 0, 4, 0));
			this.add(lbl_left, BorderLayout.WEST);
			
			this.add(lbl_text, BorderLayout.CENTER);
			
			lbl_right.setBorder(new EmptyBorder(0, 0, 4, 0));
			this.add(lbl_right, BorderLayout.EAST);
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// Text, icon and foreground start as null on each call, so nothing carries over from
			// the previously rendered cell.
			Color fg = null;
			Icon icon = null;
			String text = null;
			StructJobOperationLogItem mValue = null;
			// A null value or any other type leaves the text empty and takes the default colours
			// below.
			if(value != null && value instanceof StructJobOperationLogItem){
				mValue = (StructJobOperationLogItem)value;
				if(column == 0){
					text = mValue.getBeginDataAndTime();
				}
				else if(column == 1){
					text = mValue.getEndDataAndTime();
				}
				else if(column == 2){
					text = mValue.getSzJobName();
				}
				else if(column == 3){
					text = getOPReasonStr(mValue.getbOPReason());
				}
				else if(column == 4){
					text = getOptStr(mValue.getbOPType(), mValue.getServerName());
				}
				else if(column == 5){
					text = getResultStr(mValue.getDwOPResult(), mValue.getSrv());
				}
				
				// A nonzero result turns the text red in all six cells of that row; the later
				// branches keep red and only choose the background.
				if(mValue.getDwOPResult() != 0){
					fg = Color.RED;
				}
			}
			lbl_text.setIcon(icon);
			lbl_text.setText(text);
			Color bg = null;
			if (isSelected) {	// set background color for selected row

				// A selected row uses the table's selection colours while the table has focus, and
				// a fixed RGB 236,233,216 background with black text otherwise.
				if (table.isFocusOwner()) {
					bg = table.getSelectionBackground();
					if(fg == null)
						fg = Color.WHITE;
				} 
				else {
					bg = new Color(236, 233, 216);
					if(fg == null)
						fg = Color.BLACK;
				}
			}
			else {	// set background color for no selected row
				bg = Color.WHITE;
				if(fg == null)
					fg = Color.BLACK;
			}
			lbl_text.setForeground(fg);
			this.setBackground(bg);
			// Returning the shared panel is why every call sets icon, text, foreground and
			// background again.
			return this;
		}
		
	}
	/**
	 * Copies the given records into the panel's own list, so later changes to the caller's list do
	 * not alter the table until initialize runs again.
	 */
	public void initialize(List<StructJobOperationLogItem> switchLogList){
		this.switchLogList.clear();
		this.switchLogList.addAll(switchLogList);
		
		// An empty list is counted as one record, giving totalPage 1 and pageNumber 1, so
		// startIndex is 0 and the shown page has no rows.
		int totalSize = this.switchLogList.size() == 0 ? 1 : this.switchLogList.size();
		totalPage = (int) Math.ceil(totalSize*1.0/pageSize);
		// Opens on the last page. Example: 95 records at the default size 40 give 3 pages, and
		// page 3 is shown first.
		pageNumber = totalPage;
		refreshTable();
	}
	
}
