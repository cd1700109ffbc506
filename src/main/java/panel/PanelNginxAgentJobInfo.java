/*
 * Edits how one job is spread over a primary and a standby host. Each table row holds a protocol
 * with its listen string, an IP and port for each host, and a delete button. After construction,
 * one of the two initialize methods must run. It titles the host columns, loads the rows, fills
 * the shared dropdown lists with NIC addresses and installs one renderer and one editor on every
 * column. The cell panels write edits back into the row's RoseObject cells. checkValidate,
 * getJobsConf and getJob then read those cells back out for the caller.
 */
package panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;

import language.GuiLanguageTools;

import model.nginxagent.ModelJobNode;
import model.nginxagent.ModelJobsConf;
import model.nginxagent.ModelJobsNode;

import server.IOServer;

import struct.StructHASysInfo;
import struct.StructSysNic;
import struct.struct_app_service_object;

import sys.SysDefine;

import util.RoseObject;

/**
 * isModify comes from whichever initialize ran last. It makes getJob and getJobsConf take the name
 * and guid from jobsConf (saved configuration) or from job (new job).
 */
public class PanelNginxAgentJobInfo extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Cells 0, 1 and 2 of a row are read as protocol, primary host and standby host by initialize,
	 * checkValidate and getJobsConf. initTable, the renderer and the editor use the literals 0 to
	 * 3 for the same columns.
	 */
	private final int        COLUMN_PROTOCOL   = 0;
	private final int        COLUMN_HOSTNAME1  = 1;
	private final int        COLUMN_HOSTNAME2  = 2;
	private final int        COLUMN_OPERATE    = 3;

	private JLabel           lbJobSelect;
	private JLabel           tfJobNameSelect;
	private JButton          btnRemoveTable;
	private JButton          btnAddRow;
	private JTable           tbNginxForJob;
	private DefaultTableModel modelNginxForJob;
	/**
	 * installMultiLanguage passes this array to GuiLanguageTools. Both initialize methods then
	 * overwrite the protocol and host entries, appending a server name or node IP in parentheses,
	 * before setColumnIdentifiers gives it to the model.
	 */
	private String[]         tableSnapshot_header = { "PROTOCOL", "主机", "备机", "" };

	private PanelNginxAgentInfo parent;
	private struct_app_service_object job;
	private ModelJobsConf    jobsConf;
	private List<IOServer>   srvList;
	private boolean          isModify;

	/**
	 * The same list objects are handed to the renderer, the editor and every HostIPPortPanel. An
	 * address added in HostIPPortPanel.focusLost therefore appears in the dropdown of every later
	 * cell in that column.
	 */
	private volatile List<String> protocolList = new ArrayList<String>();
	private volatile List<String> host1IpStrList = new ArrayList<String>();
	private volatile List<String> host2IpStrList = new ArrayList<String>();
	/**
	 * One renderer and one editor serve all four columns and choose their component by column
	 * index. They stay without lists until initialize calls their initialize.
	 */
	volatile TableRender             tableRender              = new TableRender();
	volatile TableEditer             tableEditer              = new TableEditer();

	/**
	 * Wizard form: the remove button stays hidden and parent stays null. Components and the table
	 * model must exist before installMultiLanguage uses them, and the buttons before initListener.
	 */
	public PanelNginxAgentJobInfo() {
		putCompents(true);
		installMultiLanguage();
		initListener();
	}
	
	/**
	 * Embedded form: the remove button is shown and asks this parent to drop the panel.
	 */
	public PanelNginxAgentJobInfo(PanelNginxAgentInfo panelNginxAgentInfo) {
		this.parent = panelNginxAgentInfo;
		putCompents(false);
		installMultiLanguage();
		initListener();
	}

	private void initListener() {
		btnAddRow.addActionListener(this);
		btnRemoveTable.addActionListener(this);
	}

	private void installMultiLanguage()
	{
		Object[][] list = {
				{ lbJobSelect, "LB_APPLICATION_DELIVERY_GUOUP_NAME" },
				{ btnRemoveTable, "BTN_APPLICATION_DELIVERY_CONF_DELETE" },
				{ btnAddRow, "BTN_APPLICATION_DELIVERY_ADD_ROW" },
		};
		GuiLanguageTools.installMultiLanguage(list);
		//国际化表头
		Object[] tableHeader = null;
		// Both host columns use the same key; initialize tells them apart by appending a server
		// name. The delete column has no title.
		tableHeader = new Object[] { "TBL_HEADER_APPLICATION_DELIVERY_PROTOCOL", "TBL_HEADER_APPLICATION_DELIVERY_HOST", "TBL_HEADER_APPLICATION_DELIVERY_HOST", "" };
		GuiLanguageTools.install_table_header_milti_language(tableSnapshot_header, tableHeader );
		// On DefaultTableModel, setColumnIdentifiers fires a structure change, and JTable then
		// rebuilds its TableColumn objects. Widths, renderers and editors set before that are
		// dropped, which is why initialize sets them again after its own call.
		modelNginxForJob.setColumnIdentifiers(tableSnapshot_header);
	}

	/**
	 * GridBag cells use RELATIVE (-1) positions, so each component follows the previous one, and
	 * REMAINDER (0) widths end a row. Visible, the remove button ends the first row and the add
	 * button gets a second row. GridBagLayout skips hidden components, so in wizard mode the add
	 * button joins the first row. initTable runs first because the scroll pane wraps the table it
	 * creates.
	 */
	private void putCompents(boolean isforWizard) {
		this.initTable();
		this.setLayout( new GridBagLayout() );
		lbJobSelect = new JLabel( "job" );
		this.add( lbJobSelect, new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		tfJobNameSelect = new JLabel( );
		this.add( tfJobNameSelect, new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		btnRemoveTable = new JButton( );
		this.add( btnRemoveTable, new GridBagConstraints( -1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		btnRemoveTable.setVisible( false );
		if( !isforWizard )btnRemoveTable.setVisible( true );
		btnAddRow = new JButton( );
		this.add( btnAddRow, new GridBagConstraints( -1, -1, 0, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(tbNginxForJob);
		scrollPane.setPreferredSize( new Dimension( 100, 160) );
		this.add( scrollPane, new GridBagConstraints( -1, -1, 0, 0, 1,1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
	}

	private void initTable()
	{
		// Every cell is editable, including the delete column, because the delete button only
		// receives clicks as the editor component.
		modelNginxForJob = new DefaultTableModel( ) {
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int row, int column) {
				return true;
			}
		};
		tbNginxForJob = new JTable( );
		tbNginxForJob.setModel( modelNginxForJob );
		if(SysDefine.isCurOSWindows){
			tbNginxForJob.setRowHeight( 30 );
		}else{
			tbNginxForJob.setRowHeight( 40 );
		}
		tbNginxForJob.setBackground(Color.white);
		tbNginxForJob.getTableHeader().setReorderingAllowed( false );
		tbNginxForJob.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
		// JTable stops editing when focus leaves the table, so a typed value reaches the model
		// through getCellEditorValue without pressing Enter.
		tbNginxForJob.putClientProperty("terminateEditOnFocusLost", true);
		modelNginxForJob.setColumnIdentifiers(tableSnapshot_header);
		// getColumn needs the four identifiers set just above; on an empty column model these
		// calls throw.
		TableColumn columnProtocol = tbNginxForJob.getColumnModel().getColumn(0 );
		TableColumn columnHost1 = tbNginxForJob.getColumnModel().getColumn(1 );
		TableColumn columnHost2 = tbNginxForJob.getColumnModel().getColumn(2 );
		TableColumn columnOperate = tbNginxForJob.getColumnModel().getColumn(3 );
		columnProtocol.setPreferredWidth( 200 );
		columnHost1.setPreferredWidth( 185 );
		columnHost2.setPreferredWidth( 185 );
		columnOperate.setPreferredWidth( 70 );
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Only the two buttons register this listener, in initListener.
		Object o = e.getSource();
		if( o == btnAddRow )
		{
			addRowtoTable();
		}else if( o == btnRemoveTable )
		{
			removeTable();
		}
	}

	private void addRowtoTable() {
		// Each new row gets the protocol TCP and, when servers are known, the first two servers as
		// the host tags; getJobsConf casts tag_o to IOServer when it is not a ModelJobNode. With a
		// single server the standby tag stays null and its node is saved without a guid.
		RoseObject[] data = new RoseObject[tableSnapshot_header.length];
		data[0] = new RoseObject("TCP");
		data[1] = new RoseObject();
		data[2] = new RoseObject();
		if( null != srvList && srvList.size() > 0 ) {
			data[1].tag_o = srvList.get(0);
			if( srvList.size() > 1 ) data[2].tag_o = srvList.get(1);
		}
		modelNginxForJob.addRow(data);
	}

	private void removeTable() {
		// Only the non-wizard constructor sets parent and shows the button that leads here.
		parent.removeTable(this);
	}

	/**
	 * Sets up a new job with one default row. Any later non-null server overwrites srv2. With
	 * servers [A, B, C], srv1 is A and srv2 ends as C, and a null first entry leaves srv1 null.
	 * TCP, UDP and the NIC addresses are appended to the shared lists.
	 */
	public void initialize(struct_app_service_object job, List<IOServer> srvList, boolean isModify)
	{
		this.job = job;
		this.isModify = isModify;
		this.srvList = srvList;
		tfJobNameSelect.setText( job.getName() );
		tableSnapshot_header[COLUMN_PROTOCOL] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_PROTOCOL");
		IOServer srv1 = null;
		IOServer srv2 = null;
		if( null != srvList )
		{
			for (int i = 0; i < srvList.size(); i++) {
				IOServer srv = srvList.get(i);
				if( null != srv ) {
					if( i == 0 ) {
						srv1 = srv;
						tableSnapshot_header[COLUMN_HOSTNAME1] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+srv.getServerName()+")";
					}else {
						srv2 = srv;
						tableSnapshot_header[COLUMN_HOSTNAME2] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+srv.getServerName()+")";
					}
				}
			}
		}
		modelNginxForJob.setColumnIdentifiers(tableSnapshot_header);
		// addRowtoTable reads the srvList field, so that field must be set above. The row it adds
		// is what setRowSelectionInterval(0, 0) needs, because that call throws on an empty table.
		addRowtoTable();
		tbNginxForJob.setRowSelectionInterval(0, 0);
		protocolList.add("TCP");protocolList.add("UDP");
		if( null != srv1 ) {
			// Addresses are collected only when HA system info is present. Every IP of every NIC
			// is added in NIC order, so two NICs with two and one IPs give three entries.
			StructHASysInfo haSysInfo = srv1.get_model().getHASysInfo();
			if( null != haSysInfo )
			{
				Vector<StructSysNic> nicVec = srv1.get_model().getHANicList();
				for (StructSysNic structSysNic : nicVec) {
					for (int i = 0; i < structSysNic.getIpCount(); i++) host1IpStrList.add(structSysNic.getIpString(i));
				}
			}
		}
		if( null != srv2 ) {
			StructHASysInfo haSysInfo = srv2.get_model().getHASysInfo();
			if( null != haSysInfo )
			{
				Vector<StructSysNic> nicVec = srv2.get_model().getHANicList();
				for (StructSysNic structSysNic : nicVec) {
					for (int i = 0; i < structSysNic.getIpCount(); i++) host2IpStrList.add(structSysNic.getIpString(i));
				}
			}
		}
		
		// The lists must reach the renderer and editor before they draw any cell. Renderers,
		// editors and widths go on the TableColumn objects rebuilt by the setColumnIdentifiers
		// call above.
		tableRender.initialize(protocolList, host1IpStrList, host2IpStrList);
		tableEditer.initialize(protocolList, host1IpStrList, host2IpStrList);
		TableColumn columnProtocol = tbNginxForJob.getColumnModel().getColumn(COLUMN_PROTOCOL );
		TableColumn columnHost1 = tbNginxForJob.getColumnModel().getColumn(COLUMN_HOSTNAME1 );
		TableColumn columnHost2 = tbNginxForJob.getColumnModel().getColumn(COLUMN_HOSTNAME2 );
		TableColumn columnOperate = tbNginxForJob.getColumnModel().getColumn(COLUMN_OPERATE );
		columnProtocol.setCellRenderer(tableRender);
		columnProtocol.setCellEditor( tableEditer );
		columnHost1.setCellRenderer(tableRender);
		columnHost1.setCellEditor( tableEditer );
		columnHost2.setCellRenderer(tableRender);
		columnHost2.setCellEditor( tableEditer );
		columnOperate.setCellRenderer(tableRender );
		columnOperate.setCellEditor( tableEditer );
		columnProtocol.setPreferredWidth( 200 );
		columnHost1.setPreferredWidth( 185 );
		columnHost2.setPreferredWidth( 185 );
		columnOperate.setPreferredWidth( 70 );
	}

	/**
	 * Sets up editing of a saved configuration. Each saved ModelJobsNode becomes one row, and
	 * every later server in srvList overwrites srv2.
	 */
	public void initialize(ModelJobsConf conf, List<IOServer> srvList, boolean isModify)
	{
		this.jobsConf = conf;
		this.isModify = isModify;
		this.srvList = srvList;
		// Without servers, addRowtoTable would leave the primary host tag empty, and getJobsConf
		// reads a host id from that tag. Adding rows is switched off instead.
		if( null == srvList ) {
			btnAddRow.setEnabled( false );
		}
		tfJobNameSelect.setText( conf.getName() );
		List<ModelJobsNode> jobsNode = conf.getApp();
		tableSnapshot_header[COLUMN_PROTOCOL] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_PROTOCOL");
		IOServer srv1 = null;
		IOServer srv2 = null;
		int index = 0;
		if( null != srvList )
		{
			for (IOServer srv : srvList) {
				if( index == 0 ) {
					srv1 = srv;
					tableSnapshot_header[COLUMN_HOSTNAME1] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+srv1.getServerName()+")";
				}else{
					srv2 = srv;
					tableSnapshot_header[COLUMN_HOSTNAME2] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+srv2.getServerName()+")";
				}
				index++;
			}
		}
		if( null != jobsNode )
		{
			for (ModelJobsNode modelJobsNode : jobsNode) {
				RoseObject[] data = new RoseObject[tableSnapshot_header.length];
				// The protocol cell keeps the protocol name and the listen string. ProtocolPanel
				// shows both, and checkValidate parses the listen port from that string.
				data[COLUMN_PROTOCOL] = new RoseObject(modelJobsNode.getProtocol());
				data[COLUMN_PROTOCOL].tag_o = modelJobsNode.getListen();
				List<ModelJobNode> nodes = modelJobsNode.getNode();
				// Node 0 fills the primary column, and each later node overwrites the standby
				// column, so with three nodes the third is shown. The headers end up reflecting
				// the last row read.
				for( int i = 0; i < nodes.size(); i++ ) {
					ModelJobNode modelJobNode = nodes.get(i);
					if( i == 0 ) {
						data[COLUMN_HOSTNAME1] = new RoseObject(modelJobNode.getIp(), modelJobNode.getPort());
						if( null != srv1 ) {
							tableSnapshot_header[COLUMN_HOSTNAME1] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+srv1.getServerName()+")";
							data[COLUMN_HOSTNAME1].tag_o = srv1;
						}else {
							tableSnapshot_header[COLUMN_HOSTNAME1] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+modelJobNode.getIp()+")";
							// Without a known server, the saved node itself becomes the tag, so
							// getJobsConf keeps its stored guid.
							data[COLUMN_HOSTNAME1].tag_o = modelJobNode;
						}
					}else {
						data[COLUMN_HOSTNAME2] = new RoseObject(modelJobNode.getIp(), modelJobNode.getPort());
						if( null != srv2 ) {
							tableSnapshot_header[COLUMN_HOSTNAME2] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+srv2.getServerName()+")";
							data[COLUMN_HOSTNAME2].tag_o = srv2;
						}else {
							tableSnapshot_header[COLUMN_HOSTNAME2] = GuiLanguageTools.getResource("TBL_HEADER_APPLICATION_DELIVERY_HOST")+"("+modelJobNode.getIp()+")";
							data[COLUMN_HOSTNAME2].tag_o = modelJobNode;
						}
					}
				}
				modelNginxForJob.addRow(data);
			}
		}
		// Identifiers are applied after the rows; the row data is kept and only the columns are
		// rebuilt.
		modelNginxForJob.setColumnIdentifiers(tableSnapshot_header);
		protocolList.add("TCP");protocolList.add("UDP");
		if( null != srv1 ) {
			StructHASysInfo haSysInfo = srv1.get_model().getHASysInfo();
			if( null != haSysInfo )
			{
				Vector<StructSysNic> nicVec = srv1.get_model().getHANicList();
				for (StructSysNic structSysNic : nicVec) {
					for (int i = 0; i < structSysNic.getIpCount(); i++) host1IpStrList.add(structSysNic.getIpString(i));
				}
			}
		}
		if( null != srv2 ) {
			StructHASysInfo haSysInfo = srv2.get_model().getHASysInfo();
			if( null != haSysInfo )
			{
				Vector<StructSysNic> nicVec = srv2.get_model().getHANicList();
				for (StructSysNic structSysNic : nicVec) {
					for (int i = 0; i < structSysNic.getIpCount(); i++) host2IpStrList.add(structSysNic.getIpString(i));
				}
			}
		}
		tableRender.initialize(protocolList, host1IpStrList, host2IpStrList);
		tableEditer.initialize(protocolList, host1IpStrList, host2IpStrList);
		TableColumn columnProtocol = tbNginxForJob.getColumnModel().getColumn(COLUMN_PROTOCOL );
		TableColumn columnHost1 = tbNginxForJob.getColumnModel().getColumn(COLUMN_HOSTNAME1 );
		TableColumn columnHost2 = tbNginxForJob.getColumnModel().getColumn(COLUMN_HOSTNAME2 );
		TableColumn columnOperate = tbNginxForJob.getColumnModel().getColumn(COLUMN_OPERATE );
		columnProtocol.setCellRenderer(tableRender);
		columnProtocol.setCellEditor( tableEditer );
		columnHost1.setCellRenderer(tableRender);
		columnHost1.setCellEditor( tableEditer );
		columnHost2.setCellRenderer(tableRender);
		columnHost2.setCellEditor( tableEditer );
		columnOperate.setCellRenderer(tableRender );
		columnOperate.setCellEditor( tableEditer );
		columnProtocol.setPreferredWidth( 200 );
		columnHost1.setPreferredWidth( 185 );
		columnHost2.setPreferredWidth( 185 );
		columnOperate.setPreferredWidth( 70 );
	}

	/**
	 * Builds a fresh component for each edit and keeps it in ret. getCellEditorValue uses ret to
	 * tell whether a HostIPPortPanel produced the value.
	 */
	class TableEditer extends DefaultCellEditor implements ActionListener
	{
		private static final long serialVersionUID = 1L;
		List<String> protocolList;
		List<String> host1IpStrList;
		List<String> host2IpStrList;
		Component ret = null;

		public void initialize(List<String> protocolList, List<String> host1IpStrList, List<String> host2IpStrList)
		{
			this.protocolList = protocolList;
			this.host1IpStrList = host1IpStrList;
			this.host2IpStrList = host2IpStrList;
		}

		public TableEditer() {
			super(new JTextField( ) );
			// A single click starts editing, so the delete button and the combos react to the
			// first click.
			this.setClickCountToStart(1);

			// The replacement EditorDelegate only stores whatever setValue receives and hands it
			// back, ignoring the JTextField passed to super.
			delegate = new EditorDelegate( ) {

			};
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column)
		{
			RoseObject val = (RoseObject) value;
			if( column == 0 ) {
				ret = new ProtocolPanel(protocolList, val );
			}else if( column == 1 ) {
				ret = new HostIPPortPanel(host1IpStrList, val);
			}else if( column == 2 ) {
				ret = new HostIPPortPanel(host2IpStrList, val);
			}else if( column == 3 )
			{
				ret = new JButton( GuiLanguageTools.getResource("BTN_DELETE") );
				((JButton)ret).addActionListener( this );
			}
			// For the protocol and delete columns, the value handed back is this same RoseObject.
			// ProtocolPanel changes it in place, so returning it commits those edits.
			delegate.setValue( val );
			return( ret );
		}

		@Override
		public RoseObject getCellEditorValue()
		{
			// getValue builds a new RoseObject from the combo text and port field, keeping the
			// host tag.
			if( ret instanceof HostIPPortPanel ) {
				return ((HostIPPortPanel)ret).getValue();
			}
			RoseObject obj = (RoseObject)delegate.getCellEditorValue( );

			return obj;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Editing is cancelled first, so nothing is written back through setValueAt and the
			// editor is detached before the row disappears.
			cancelCellEditing( );
			int index = tbNginxForJob.getSelectedRow();
			// With no selected row, index is -1 and nothing is removed.
			if( index > -1 ) modelNginxForJob.removeRow(tbNginxForJob.getSelectedRow());
			tbNginxForJob.revalidate( );
			tbNginxForJob.repaint( );
		}

	}

	/**
	 * Draws cells with the same panel types as the editor, built again on every paint call. The
	 * delete button it shows has no listener; clicks go to the editor's button.
	 */
	class TableRender implements TableCellRenderer {
		List<String> protocolList;
		List<String> host1IpStrList;
		List<String> host2IpStrList;

		public void initialize(List<String> protocolList, List<String> host1IpStrList, List<String> host2IpStrList)
		{
			this.protocolList = protocolList;
			this.host1IpStrList = host1IpStrList;
			this.host2IpStrList = host2IpStrList;
		}


		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component ret = null;
			RoseObject val = (RoseObject) value;
			if( column == 0 ) {
				ret = new ProtocolPanel(protocolList, val );
			}else if( column == 1 ) {
				ret = new HostIPPortPanel(host1IpStrList, val);
			}else if( column == 2 ) {
				ret = new HostIPPortPanel(host2IpStrList, val);
			}else if( column == 3 )
			{
				ret = new JButton( GuiLanguageTools.getResource("BTN_DELETE") );
			}
			return( ret );
		}
	}

	/**
	 * Shows a protocol combo and a listen text field. Edits go straight into val, the RoseObject
	 * held by the table cell.
	 */
	class ProtocolPanel extends JPanel implements ItemListener, DocumentListener{
		JComboBox<String>    combox = new JComboBox<String>( );
		RTextField2 tfIPAndPort = new RTextField2(25);
		RDocument rdt;
		RoseObject val;

		public ProtocolPanel(List<String> protocolList, RoseObject val) {
			putCompents();
			this.val = val;
			if( null != protocolList )
				initParam(protocolList, val);
		}

		public void initParam(List<String> protocolList, RoseObject val) {
			Vector<String> v = new Vector<String>( );
			for (String string : protocolList) {
				v.add(string);
			}
			ComboBoxModel<String> model = new DefaultComboBoxModel<String>( v );
			combox.setModel( model );
			combox.setSelectedItem(val.tag_s);
			// The field shows tag_o as text, or stays empty when tag_o is null or prints as empty.
			if( null != val.tag_o && !"".equals(String.valueOf(val.tag_o)) ) tfIPAndPort.setText(String.valueOf(val.tag_o));
			else tfIPAndPort.setText("");
		}

		public void putCompents() {
			rdt = (RDocument) tfIPAndPort.getDocument();
			this.setLayout( new GridBagLayout() );
			combox.addItemListener(this);
			// A document listener makes every keystroke run updatePort, so the cell value follows
			// the text without a commit step.
			rdt.addDocumentListener(this);

			this.add( combox, new GridBagConstraints(-1, -1, -1, 0, 0.2,1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			this.add( tfIPAndPort, new GridBagConstraints(-1, -1, 0, 0, 0.8, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0 ) );
		}

		private void updatePort() {
			String s = "";
			try {
				s = rdt.getText(0, rdt.getLength());
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			// Only non-empty text is copied, trimmed, into tag_o.
			if( null != s && !s.equals("") )
			{
				if( null == val ) val = new RoseObject();
				val.tag_o = tfIPAndPort.getText().trim();
			}
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			updatePort();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			updatePort();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			updatePort();
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			if( null == val ) val = new RoseObject();
			val.tag_s = (String)e.getItem();
		}
	}

	/**
	 * Shows an editable IP combo and a port field. tag_s holds the IP, tag_i the port, and tag_o
	 * the server or saved node that getJobsConf needs for the guid.
	 */
	class HostIPPortPanel extends JPanel implements ItemListener, DocumentListener, FocusListener{
		JComboBox<String>    combox = new JComboBox<String>( );
		RTextField2 tfPort = new RTextField2( 5 );
		RDocument rdt;
		RoseObject val;
		List<String> hostIpStrList;
		List<String> oldHostIpStrList;

		public HostIPPortPanel(List<String> hostIpStrList, RoseObject val) {
			putCompents();
			// The combo is editable so an address missing from the NIC list can be typed.
			combox.setEditable(true);
			this.val = val;
			this.hostIpStrList = hostIpStrList;
			oldHostIpStrList = new ArrayList<>(hostIpStrList);
			if( null != hostIpStrList )
				initParam(hostIpStrList, val);
		}

		public RoseObject getValue() {
			String str = "";
			try {
				// The editor text includes typed text that has not yet become the selection.
				str = combox.getEditor().getItem().toString();
			} catch (Exception e) {
				// 读取编辑器内容失败时改用选中项
				str = combox.getSelectedItem().toString();
			}
			// An empty or non-numeric port field is committed as zero, which checkValidate then
			// rejects.
			int port = 0;
			try {
				port = Integer.parseInt(tfPort.getText());
			} catch (NumberFormatException e) {
				port = 0;
			}
			// Keeping tag_o means getJobsConf still finds the server or node, and replacing val
			// makes later reads return the committed value.
			RoseObject ret = new RoseObject(str, port );
			ret.tag_o = val.tag_o;
			val = ret;
			return val;
		}

		public void initParam(List<String> hostIpStrList, RoseObject val) {
			Vector<String> v = new Vector<String>( );
			int selIndex = -1;
			// If the list repeats an address, the last match wins. When tag_s is null, equals is
			// false and nothing matches.
			for( int i = 0; i < hostIpStrList.size(); i++ ) {
				String str = hostIpStrList.get(i);
				if( str.equals(val.tag_s) ) {
					selIndex = i;
				}
				v.add(str);
			}
			ComboBoxModel<String> model = new DefaultComboBoxModel<String>( v );
			combox.setModel( model );
			// A known IP is selected by index. An unknown one is set as the editable text. With no
			// IP at all, the first list entry is selected when the list is not empty.
			if( null != val && null != val.tag_s && !"".equals(val.tag_s) ) {
				if( selIndex >= 0 )
					combox.setSelectedIndex(selIndex);
				else
					combox.setSelectedItem(val.tag_s);
			}else {
				if( v.size() > 0 )	{
					combox.setSelectedIndex(0);
				}
			}
			tfPort.setText(String.valueOf(val.tag_i));
			combox.revalidate();
		}

		public void putCompents() {
			rdt = (RDocument) tfPort.getDocument();
			tfPort.setMaximumSize(new Dimension( 65, 25 ) );
			tfPort.setPreferredSize(new Dimension( 65, 25 ) );
			tfPort.setInputRange(0, 65535, 0);
			this.setLayout( new GridBagLayout() );
			combox.addItemListener(this);
			rdt.addDocumentListener(this);
			combox.addFocusListener(this);
			this.addFocusListener(this);
			this.add( combox, new GridBagConstraints(-1, -1, -1, 0, 0.7,1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			// An ipadx of 50 widens the port field beyond its preferred size inside the 0.3 weight
			// share.
			this.add( tfPort, new GridBagConstraints(-1, -1, 0, 0, 0.3, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 50, 0 ) );
		}

		private void updatePort() {
			String s = "";
			try {
				s = rdt.getText(0, rdt.getLength());
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			// Non-empty port text is parsed into tag_i as the user types.
			if( null != s && !s.equals("") )
			{
				if( null == val ) val = new RoseObject();
				val.tag_i = Integer.parseInt(tfPort.getText());
			}
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			updatePort();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			updatePort();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			updatePort();
		}

		/**
		 * Exact-text linear search over the combo items; returns -1 when absent.
		 */
		private int findComBoBoxIndex(String s) {
			int cnt = combox.getItemCount();
			if( cnt > 0 ) for( int i = 0; i < cnt; i++ ) {
				String obj = combox.getItemAt(i);
				if( null != obj && s.equals(obj) )
					return i;
			}
			return -1;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			// A typed address missing from the combo is appended and selected, so it stays in this
			// panel's dropdown.
			String inputStr = (String) e.getItem();
			if( findComBoBoxIndex(inputStr) < 0 )
			{
				combox.addItem(inputStr);
				combox.setSelectedItem(inputStr);
			}
			val.tag_s = inputStr;
		}

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Unlike itemStateChanged, this also appends the typed address to hostIpStrList. That
			// is the shared list from the outer panel, so later cells in the column offer it.
			if( null == val ) val = new RoseObject();
			String inputStr = (String)combox.getSelectedItem();
			if( findComBoBoxIndex(inputStr) < 0 )
			{
				combox.addItem(inputStr);
				combox.setSelectedItem(inputStr);
				hostIpStrList.add(inputStr);
			}
			val.tag_s = inputStr;
		}
	}

	/**
	 * When modifying, the result carries the configuration name and jobsConf, with srvList in
	 * extend. Otherwise it carries the job name and the job object.
	 */
	public RoseObject getJob()
	{
		if( isModify ) {
			RoseObject ret = new RoseObject( jobsConf.getName(), jobsConf);
			ret.extend = srvList;
			return ret;
		}
		return new RoseObject( job.getName(), job);
	}

	/**
	 * Rows are checked in order, and the first failure shows its message and returns false. An
	 * empty table fails at once. For each row, the listen value is checked first, then its port,
	 * then the two host ports.
	 */
	public boolean checkValidate() {
		int cnt = modelNginxForJob.getRowCount();
		if( cnt == 0 ) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_APPLICATION_DELIVERY_NOT_CONFIG"), 0);
			return false;
		}
		for( int i = 0; i < cnt; i++ )
		{
			// DefaultTableModel stores each row as a Vector, so cells 0 to 2 come back as the
			// RoseObjects added by addRow.
			Vector<Object> rowData = (Vector<Object>) modelNginxForJob.getDataVector().get( i );
			RoseObject obj = (RoseObject) rowData.get( 0 );
			RoseObject obj2 = (RoseObject) rowData.get( 1 );
			RoseObject obj3 = (RoseObject) rowData.get( 2 );
			
			//校验协议与监听,必填项
			if( null == obj.tag_o || "".equals(String.valueOf(obj.tag_o)) ) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_APPLICATION_DELIVERY_NOT_CONFIG_PROTOCOL_LISTEN"), 0);
				return false;
			}
			
			//检查监听端口合法性
			String listenStr = String.valueOf(obj.tag_o);
			// The port is the text after the last colon. "host:8080" gives 8080 and a bare "8080"
			// gives 8080. "host:" splits to just ["host"] because trailing empty strings are
			// dropped, so parsing fails.
			String[] listenStrArr = listenStr.split(":");
			String portStr = listenStrArr[listenStrArr.length-1];
			int port = 0;
			try {
				port = Integer.parseInt(portStr);
				// A number outside 1 to 65535 gets an info message; text that is not a number gets
				// an error message.
				if( port > 65535 || port < 1 ) {
					Dlg.showInfoMsg(this, GuiLanguageTools.getResource("MSGBOX_APPLICATION_DELIVERY_NOT_CONFIG_PROTOCOL_LISTEN_PORT_RANGE"));
					return false;
				}
			} catch (Exception e) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_APPLICATION_DELIVERY_PROTOCOL_LISTEN_PORT_INVALID"), 0);
				return false;
			}
			
			
			//校验主备机端口,必填项
			if( 0 == obj2.tag_i || 0 == obj3.tag_i ) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_APPLICATION_DELIVERY_NOT_CONFIG_HOST_PORT"), 0);
				return false;
			}
			int host1Port = obj2.tag_i;
			int host2Port = obj3.tag_i;
			if( host1Port > 65535 || host1Port < 1 || host2Port > 65535 || host2Port < 1 )
			{
				Dlg.showInfoMsg(this, GuiLanguageTools.getResource("MSGBOX_APPLICATION_DELIVERY_HOST_LISTEN_PORT_RANGE"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds a configuration from the table: the guid and name come from jobsConf when
	 * modifying, or from the job's resource guid otherwise. Each row becomes one ModelJobsNode
	 * with a primary and a standby ModelJobNode. setApp is called only when rows exist.
	 */
	public ModelJobsConf getJobsConf() {
		ModelJobsConf ret = new ModelJobsConf();
		if( isModify ) {
			ret.setGuid(jobsConf.getGuid());
			ret.setName(jobsConf.getName());
		}else {
			if( null != job ) {
				ret.setGuid(job.getBase().getResGuid().getGuidString());
				ret.setName(job.getName());
			}
		}
		int cnt = modelNginxForJob.getRowCount();
		List<ModelJobsNode> app = new ArrayList<ModelJobsNode>( );
		if( cnt > 0 ) {
			for( int i = 0; i < cnt; i++ ) {
				ModelJobsNode protocolNod = new ModelJobsNode();
				List<ModelJobNode> protocolAppNode = new ArrayList<ModelJobNode>( );
				Vector<Object> rowData = modelNginxForJob.getDataVector().get( i );
				RoseObject obj = (RoseObject) rowData.get( 0 ); 
				RoseObject obj2 = (RoseObject) rowData.get( 1 ); 
				RoseObject obj3 = (RoseObject) rowData.get( 2 ); 
				protocolNod.setProtocol(obj.tag_s);
				protocolNod.setListen(String.valueOf(obj.tag_o));
				ModelJobNode jnod = new ModelJobNode();
				// A saved node keeps its own guid; a server tag supplies its host id instead.
				if( obj2.tag_o instanceof ModelJobNode ) {
					jnod.setGuid(((ModelJobNode)obj2.tag_o).getGuid());
				}else {
					jnod.setGuid(((IOServer)obj2.tag_o).get_host_id());
				}
				jnod.setIp(obj2.tag_s);
				jnod.setPort(obj2.tag_i);
				
				ModelJobNode jnod2 = new ModelJobNode();
				if( obj3.tag_o instanceof ModelJobNode ) {
					jnod2.setGuid(((ModelJobNode)obj3.tag_o).getGuid());
				}else if( null != obj3.tag_o ) {
					jnod2.setGuid(((IOServer)obj3.tag_o).get_host_id());
				}
				jnod2.setIp(obj3.tag_s);
				jnod2.setPort(obj3.tag_i);
				// Primary comes first and standby second, the order in which the modifying
				// initialize reads nodes back.
				protocolAppNode.add(jnod);protocolAppNode.add(jnod2);
				if( protocolAppNode.size() > 0 )
					protocolNod.setNode(protocolAppNode);
				app.add(protocolNod);
			}
			ret.setApp(app);
		}
		return ret;
	}

}
