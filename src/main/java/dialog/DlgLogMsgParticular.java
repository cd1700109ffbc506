/*
 * Shows a detail dialog for one record of a log table model supplied by the caller. The header
 * shows date, time, note type, source and log ID, followed by a note text and a two-column table
 * of the extended messages stored in that record. The constructor builds the layout, applies
 * localized texts, configures the message table and then fills everything for the starting row. Up
 * and Next move the shared `row` index one record at a time: `setData` checks the range and shows
 * a start or end notice, and the caller's `table` selection follows the index. Keyboard events
 * reaching `responeKeyboardEvent` map Escape to closing the dialog and Enter to the button the
 * event came from.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import extend.comp.RLabel;

import factory.UIFactories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import renderer.RendererTableTooltip;

import struct.struct_a_extend_log;

import sys.RoseConst;

import util.RoseObject;

public class DlgLogMsgParticular extends JDialog implements InterfaceKeyEvent {
	private static final long serialVersionUID = -5072240825740805014L;

	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel pl_button = new JPanel();
	JButton btn_ok = new JButton();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel pl_base = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JTabbedPane tbp_data = new JTabbedPane();
	JPanel pl_notesData = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JButton btn_up = new JButton();
	JButton btn_next = new JButton();
	GridLayout gridLayout3 = new GridLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JLabel lb_date_lb = new JLabel();
	JLabel lb_date = new JLabel();
	JLabel lb_time_lb = new JLabel();
	JLabel lb_time = new JLabel();
	JLabel lb_type_lb = new JLabel();
	JLabel lb_noteType = new JLabel();
	TitledBorder titledBorder1;
	JPanel jPanel25 = new JPanel();
	JPanel jPanel27 = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	JLabel lb_owner_lb = new JLabel();
	JLabel lb_source = new JLabel();
	GridLayout gridLayout7 = new GridLayout();
	JPanel jPanel31 = new JPanel();
	JPanel jPanel32 = new JPanel();
	BorderLayout borderLayout16 = new BorderLayout();
	JLabel jLabel5 = new JLabel();
	JPanel jPanel33 = new JPanel();
	BorderLayout borderLayout17 = new BorderLayout();
	JLabel lb_id_lb = new JLabel();
	JLabel lb_logid = new JLabel();
	JPanel jPanel37 = new JPanel();
	JPanel jPanel38 = new JPanel();
	BorderLayout borderLayout19 = new BorderLayout();
	JPanel jPanel39 = new JPanel();
	BorderLayout borderLayout20 = new BorderLayout();
	JPanel jPanel40 = new JPanel();
	TitledBorder titledBorder2;
	BorderLayout borderLayout21 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	RLabel ta_noteData = new RLabel();
	JPanel jPanel41 = new JPanel();
	BorderLayout borderLayout22 = new BorderLayout();
	JPanel jPanel42 = new JPanel();
	TitledBorder titledBorder;
	BorderLayout borderLayout23 = new BorderLayout();
	JScrollPane jScrollPane2 = new JScrollPane();
	JTable table_exnoteData = new JTable();
	/**
	 * Stores the caller's table whose selection the Up and Next handlers move; both handlers call
	 * its selection model, so it must be set before either button can be used.
	 */
	public void setTable(JTable _table) {
		table = _table;
	}
	private void setTaNoteData(String _noteData) {
		ta_noteData.setText(_noteData);
	}
	JTable table;
	JPanel jPanel26 = new JPanel();
	/**
	 * Holds the extended-message rows for the record currently shown; `setTableModel` clears and
	 * refills it on every record change.
	 */
	private ModelPartialReadonlyTable table_model = new ModelPartialReadonlyTable(null);;
	/**
	 * Index into `tab_model` of the record on display; the navigation handlers change it before
	 * asking `setData` to load it.
	 */
	private int row;
	/**
	 * Caller's model of log records; the constructor replaces this initial instance with the one
	 * passed in. Column 0 carries the note type in `tag_i` and the message vector in `tag_o`,
	 * column 1 a "date time" string, column 2 the log ID, column 3 the source and column 4 the
	 * note text.
	 */
	private ModelPartialReadonlyTable tab_model = new ModelPartialReadonlyTable(null);

	/**
	 * One entry per message-table column, holding its header name and its preferred pixel width in
	 * `tag_i`. The names are handed to the language tools in `installMultiLanguage`; the widths
	 * are read in `install_table_param`.
	 */
	private RoseObject[] log_header = {
		new RoseObject("ID",65),
		new RoseObject("Message",295)
	};
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout7 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel11 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	FlowLayout flowLayout6 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	FlowLayout flowLayout5 = new FlowLayout();

	/**
	 * Order matters here: layout first, then localized texts, then the column setup that reads
	 * `log_header`, and only then `setDatax`, which needs the model and the configured table. Any
	 * exception is printed and the dialog is left partly set up.
	 */
	public DlgLogMsgParticular(JFrame frame, String title, boolean modal,
			int _row , ModelPartialReadonlyTable _table_model) {
		super(frame, title, modal);
		try {
			this.row = _row;
			if(tab_model != null){
				tab_model = null;
			}
			this.tab_model = _table_model;
			jbInit();
			TitleBorderInit();
			installMultiLanguage();
			install_table_param();
			setDatax(row);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the column identifiers from `log_header`, which creates one column per entry (two
	 * here). It then gives each column a header renderer without tooltips and its preferred width.
	 * Because `jbInit` turned auto-resize off, the widths 65 and 295 stay as set instead of being
	 * stretched to the viewport.
	 */
	private void install_table_param(){
		table_model.setColumnIdentifiers(log_header);
		table_exnoteData.setModel(table_model);
		TableColumnModel colmodel = table_exnoteData.getColumnModel();
		RendererTableTooltip headerRenderer = new RendererTableTooltip();
		RendererTableTooltip cellRenderer = new RendererTableTooltip();
		headerRenderer.setShowTip(false);
		cellRenderer.setShowTip(true);
		// Relies on `setColumnIdentifiers` above having produced exactly `log_header.length`
		// columns; `getColumn(i)` is indexed by that count.
		for(int i = 0;i<log_header.length;i++){
			TableColumn col = colmodel.getColumn(i);
			col.setHeaderRenderer(headerRenderer);
			col.setPreferredWidth(log_header[i].tag_i);
		}
		table_exnoteData.setIntercellSpacing(new Dimension(0,0));
		table_exnoteData.getTableHeader().setBorder(BorderFactory.createEmptyBorder());
		table_exnoteData.getTableHeader().setReorderingAllowed(false);
		// Cells for every value class fall back to this renderer with tooltips on, so long message
		// text can be read without widening the column.
		table_exnoteData.setDefaultRenderer(Object.class, cellRenderer);
		table_exnoteData.setShowGrid(false);
		// Only one message row can be selected at a time.
		table_exnoteData.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane2.getViewport().setBackground(Color.white);
		jScrollPane2.getViewport().setForeground(Color.white);
		table_exnoteData.repaint();
	}

	private void TitleBorderInit() { };

	/**
	 * Builds the whole component tree. The labels, button texts and border titles set here are
	 * defaults, and `installMultiLanguage` overwrites most of them afterwards.
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("Note");
		titledBorder = new TitledBorder("Details");
		panel1.setLayout(borderLayout1);
		btn_ok.setPreferredSize(new Dimension(80, 23));
		btn_ok.setMnemonic('O');
		btn_ok.setText("OK");
		btn_ok.addActionListener(new dlg_log_msg_particular_btn_ok_actionAdapter(this));
		jPanel1.setLayout(borderLayout2);
		pl_button.setLayout(flowLayout1);
		pl_base.setLayout(borderLayout3);
		pl_notesData.setLayout(borderLayout4);
		jPanel4.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		gridLayout2.setRows(1);
		btn_up.setPreferredSize(new Dimension(71, 23));
		btn_up.setMnemonic('U');
		btn_up.setText("UP");
		btn_up.addActionListener(new dlg_log_msg_particular_btn_up_actionAdapter(this));
		btn_next.setPreferredSize(new Dimension(71, 23));
		btn_next.setMnemonic('N');
		btn_next.setText("Next");
		btn_next.addActionListener(new dlg_log_msg_particular_btn_next_actionAdapter(this));
		jPanel5.setLayout(gridLayout3);
		gridLayout3.setColumns(0);
		gridLayout3.setHgap(2);
		gridLayout3.setRows(3);
		gridLayout3.setVgap(5);
		jPanel3.setLayout(borderLayout5);
		jPanel6.setLayout(gridLayout4);
		gridLayout4.setRows(3);
		gridLayout4.setVgap(2);
		jPanel8.setLayout(flowLayout7);
		lb_date_lb.setPreferredSize(new Dimension(31, 18));
		lb_date_lb.setText("Date:");
		jPanel9.setLayout(flowLayout2);
		jPanel10.setLayout(flowLayout3);
		lb_time_lb.setText("Time:");
		lb_type_lb.setText("NoteType:");
		jPanel7.setLayout(borderLayout6);
		lb_owner_lb.setText("Source:");
		jPanel31.setLayout(borderLayout16);
		jLabel5.setText("ModuleType:");
		jPanel32.setLayout(borderLayout17);
		gridLayout7.setColumns(2);
		gridLayout7.setHgap(2);
		jPanel27.setLayout(flowLayout4);
		lb_id_lb.setText("LogID:");
		jPanel37.setLayout(borderLayout19);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel39.setLayout(borderLayout20);
		jPanel40.setBorder(titledBorder2);
		jPanel40.setPreferredSize(new Dimension(76, 160));
		jPanel40.setLayout(borderLayout21);
		jPanel41.setLayout(borderLayout22);
		jPanel42.setBorder(titledBorder);
		jPanel42.setPreferredSize(new Dimension(466, 300));
		jPanel42.setLayout(borderLayout23);
		jPanel41.setPreferredSize(new Dimension(466, 300));
		jScrollPane1.setPreferredSize(new Dimension(64, 130));
		ta_noteData.setPreferredSize(new Dimension(0, 18));
		jPanel37.setPreferredSize(new Dimension(100, 79));
		jPanel5.setPreferredSize(new Dimension(90, 79));
		jScrollPane2.setPreferredSize(new Dimension(454, 300));
		table_exnoteData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(5);
		flowLayout7.setAlignment(FlowLayout.LEFT);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setVgap(5);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jPanel11.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(2);
		flowLayout6.setAlignment(FlowLayout.LEFT);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		jPanel25.setLayout(flowLayout5);
		flowLayout5.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(pl_button, BorderLayout.EAST);
		pl_button.add(btn_ok, null);
		panel1.add(pl_base,  BorderLayout.CENTER);
		pl_base.add(tbp_data,  BorderLayout.CENTER);
		// Under this constant flag the tab pane gets the look from the UI factory instead of the
		// default one.
		if(RoseConst.isOemHIK){
			tbp_data.setUI(UIFactories.createTabedPanelUI());
		}
		tbp_data.add(pl_notesData,  GuiLanguageTools.getResource("EXTEND_LOG_TITLE"));
		pl_notesData.add(jPanel3,  BorderLayout.NORTH);
		jPanel3.add(jPanel4,  BorderLayout.WEST);
		jPanel3.add(jPanel37, BorderLayout.EAST);
		jPanel37.add(jPanel38, BorderLayout.EAST);
		jPanel37.add(jPanel5,  BorderLayout.WEST);
		jPanel5.add(btn_up, null);
		jPanel5.add(btn_next, null);
		pl_notesData.add(jPanel39,  BorderLayout.CENTER);
		jPanel39.add(jPanel40,  BorderLayout.NORTH);
		jPanel40.add(jScrollPane1,  BorderLayout.NORTH);
		jPanel39.add(jPanel41,  BorderLayout.CENTER);
		jPanel41.add(jPanel26, BorderLayout.NORTH);
		jPanel41.add(jPanel42, BorderLayout.CENTER);
		jPanel42.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(table_exnoteData, null);
		jScrollPane1.getViewport().add(ta_noteData, null);
		jPanel4.add(jPanel6, null);
		jPanel6.add(jPanel8, null);
		jPanel8.add(lb_date_lb, null);
		jPanel8.add(lb_date, null);
		jPanel6.add(jPanel9, null);
		jPanel9.add(lb_time_lb, null);
		jPanel9.add(lb_time, null);
		jPanel6.add(jPanel10, null);
		jPanel4.add(jPanel7, null);
		jPanel10.add(lb_type_lb, null);
		jPanel10.add(lb_noteType, null);
		jPanel11.add(jPanel25,  BorderLayout.SOUTH);
		jPanel25.add(lb_owner_lb,  BorderLayout.WEST);
		jPanel25.add(lb_source, null);
		jPanel31.add(jLabel5, BorderLayout.CENTER);
		jPanel32.add(jPanel33, BorderLayout.EAST);
		jPanel11.add(jPanel27,  BorderLayout.NORTH);
		jPanel27.add(lb_id_lb, null);
		jPanel27.add(lb_logid, null);
		jPanel7.add(jPanel2, BorderLayout.WEST);
		jPanel7.add(jPanel11, BorderLayout.CENTER);
	}
	/**
	 * Pairs each component or border with a resource key and lets the language tools set its text.
	 * The title is set from the same key used for the tab.
	 */
	public void installMultiLanguage() {
	   	Object[][] list = {
       		{lb_date_lb,"LB_EXTEND_LOG_DATE_TEXT"},
       		{lb_time_lb,"LB_EXTEND_LOG_TIME_TEXT"},
       		{lb_type_lb,"LB_EXTEND_LOG_TYPE_TEXT"},
       		{lb_owner_lb,"LB_EXTEND_LOG_OWNER_TEXT"},
       		{lb_id_lb,"LB_EXTEND_LOG_MSGID_TEXT"},
       		{titledBorder2,"LB_REPLICATOR_LOG_TITLE_LOG_DETAIL"},
       		{titledBorder,"EXTEND_LOG"},
       		{btn_ok,"BTN_OK"},
       		{btn_next,"BTN_REPLICATOR_LOG_NEXT_LOG"},
       		{btn_up,"BTN_REPLICATOR_LOG_PREV_LOG"}
   	    };
   	GuiLanguageTools.installMultiLanguage(list);

   	// Header keys are in the same order as `log_header`, ID first and Message second, so each key
   	// lands on the matching column.
   	Object[] object = {"TH_REPLICATOR_LOG_ID","TH_REPLICATOR_LOG_MESSAGE"} ;
   	GuiLanguageTools.install_table_header_milti_language(log_header, object);
   	setTitle(GuiLanguageTools.getResource("EXTEND_LOG_TITLE"));
	}
	private void setTextFieldData(String _date,String _time,String _noteType,
			String _source,String _logid) {
		lb_date.setText(_date);
		lb_time.setText(_time);
		lb_noteType.setText(_noteType);
		lb_source.setText(_source);
		lb_logid.setText(_logid);
	}
	// Splits a "date time" string into its date part and time part
	private void setFlag(Vector<String> _vector,String _string) {
		int indexof = _string.indexOf(" ");
		int eindexof = _string.lastIndexOf(" ");
		if (indexof != -1 && indexof != _string.length()-1) {
			String time = _string.substring(eindexof+1);
			String date = _string.substring(0,indexof);
			_vector.addElement(date);
			_vector.addElement(time);
		}
	}
	/**
	 * Reads the record's message vector from `tag_o` of column 0 and rebuilds the message table
	 * from it. Each entry becomes a row holding its numeric message ID as text and its `toString`
	 * text. An empty vector leaves the table empty.
	 */
	private void setTableModel(int row){
		Vector<struct_a_extend_log> vt_log = (Vector<struct_a_extend_log>) ((RoseObject)tab_model.getValueAt(row, 0)).tag_o;
		table_model.setRowCount(0);
		if(vt_log.size() > 0){
			for (int i = 0; i < vt_log.size(); i++){
				struct_a_extend_log log = vt_log.elementAt(i);
				String ID = ""+log.getMsgID();
				String buff = log.toString();
				Object[] data =new Object[2];
				data[0] = new RoseObject(ID,1);
				data[1] = new RoseObject(buff,2);
				// The model was just cleared and `i` rises by one each pass, so inserting at `i`
				// appends the rows in vector order.
				table_model.insertRow(i,data);
			}
		}
	}
	/**
	 * Refuses indexes outside the model and shows a start notice below 0 or an end notice past the
	 * last row, returning false without touching the display. With 5 records, row -1 gives the
	 * start notice, row 5 gives the end notice, and rows 0 to 4 are loaded.
	 */
	private boolean setData(int row){
		if (0 > row){
			Dlg.showConfirm(this,GuiLanguageTools.getResource("MSG_INFO_START"),
					0,
					GuiLanguageTools.getResource("EXTEND_LOG_NOTE_TYPE_WARNING"),
					1,
					-1);
			return false;
		} else if (row > tab_model.getRowCount() - 1){
			Dlg.showConfirm(this,GuiLanguageTools.getResource("MSG_INFO_END"),
					0,
					GuiLanguageTools.getResource("EXTEND_LOG_NOTE_TYPE_WARNING"),
					1,
					-1 );
			return false;
		}
		setDatax(row);
		return true;
	}
	/**
	 * Fills every part of the dialog from record `row`. The first two elements of `vt_msg` are
	 * read, so column 1 must hold a date and a time separated by a space. The note type comes from
	 * `tag_i` of column 0 and is turned back into text for `setNoteType`.
	 */
	private void setDatax(int row){
		Vector<String> vt_msg = new Vector<String>(0,1);
		setFlag(vt_msg,((RoseObject)tab_model.getValueAt(row, 1)).toString());
		String logType = Integer.toString(((RoseObject)tab_model.getValueAt(row, 0)).tag_i);
		// The argument order is date, time, type, source, ID, so column 3 (source) comes before
		// column 2 (log ID).
		setTextFieldData(vt_msg.elementAt(0).toString(),
				vt_msg.elementAt(1).toString(),
				setNoteType(logType),
				tab_model.getValueAt(row,3)
					.toString(),tab_model.getValueAt(row, 2).toString());
		setTaNoteData(tab_model.getValueAt(row, 4).toString());
		setTableModel(row);
		table_exnoteData.repaint();
	}
	/**
	 * Maps the type codes 1, 2, 4 and 8 to localized info, warning, error and bug texts. Any other
	 * code gives an empty string. The input always parses because the caller builds it with
	 * `Integer.toString`.
	 */
	private String setNoteType(String _noteType) {
		int type = Integer.parseInt(_noteType);
		String typeStr = "";
		switch (type) {
		case 1:{
			typeStr = GuiLanguageTools.getResource("EXTEND_LOG_NOTE_TYPE_INFO") ;
			break;
		}
		case 2:{
			typeStr = GuiLanguageTools.getResource("EXTEND_LOG_NOTE_TYPE_WARNING") ;
			break;
		}
		case 4:{
			typeStr = GuiLanguageTools.getResource("EXTEND_LOG_NOTE_TYPE_ERROR") ;
			break;
		}
		case 8:{
			typeStr = GuiLanguageTools.getResource("EXTEND_LOG_NOTE_TYPE_BUG") ;
			break;
		}
		}
		return typeStr;
	}
	/**
	 * Closes the dialog. Escape and Enter on other components also come here through
	 * `responeKeyboardEvent`.
	 */
	void btn_ok_actionPerformed(ActionEvent e) {
		dispose();
		}
	/**
	 * Steps back one record. If `setData` refuses, for example at row 0 where -1 gives the start
	 * notice, the index is restored, and the caller's selection is set to `row` in both cases.
	 */
	void btn_up_actionPerformed(ActionEvent e) {
		if(row >= 0 && tab_model.getRowCount() >= row){
			row--;
			boolean falg = setData(row);
			if(!falg){
				row++;
			}
			table.getSelectionModel().setSelectionInterval(row, row);
		}
	}
	/**
	 * Steps forward one record and moves the caller's selection only if loading succeeded. On
	 * refusal `row` stays one past the last record. A later Next then does nothing because the
	 * guard fails, while Up decrements back to the last record and loads it.
	 */
	void btn_next_actionPerformed(ActionEvent e) {
		if( row >= 0 && tab_model.getRowCount() - 1 >= row ){
			row++;
			boolean falg = setData(row);
			if(falg){
				table.getSelectionModel().setSelectionInterval(row, row);
			}
		}
	}
	/**
	 * Ignores key releases so each key press acts once. Enter runs the navigation button the event
	 * came from; from any other source it closes the dialog only while OK is enabled.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if(keyID == KeyEvent.KEY_RELEASED){
			return ;
		}
		if( keyCode == KeyEvent.VK_ESCAPE )
		{
			btn_ok_actionPerformed(null);
		}
		else if(keyCode == KeyEvent.VK_ENTER)
		{
			if( source == btn_next)
			{
				btn_next_actionPerformed(null);
			}
			else if( source == btn_up)
			{
				btn_up_actionPerformed(null);
			}
			else if(btn_ok.isEnabled())
			{
				btn_ok_actionPerformed(null);
			}
		}
	}
}
