/*
 * Shows one server's audit log as a four-column table (time, client IP, event, result) in a frame
 * with Export and Refresh buttons. getInstance keeps one window per server io id in the static
 * map, and the constructor builds the table, registers for server and language messages and
 * installs the labels, but loads no rows. A refresh, from the button, F5 or a reconnect message,
 * runs initialize in the background, or on the calling thread if that cannot start. initialize
 * fetches the log with a server command, replaces the table rows and keeps the raw list for
 * export. A disconnect clears the rows, and a release message removes, unregisters and disposes
 * the window.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.PRCCShowCurrentHelp;
import extend.async.PRCCAsyncExec;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import rose.async.RDefaultLabelDialog;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAuditLog;
import struct.StructAuditLogList;

import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

public class DlgShowServerAuditLog extends JFrame implements InterfaceKeyEvent ,MsgClient,InterfaceHelpOnline,ActionListener{

	private static final long serialVersionUID = 1L;

	/**
	 * One window per server io id; entries are removed only when the server is released.
	 */
	public static HashMap<Integer, DlgShowServerAuditLog> dlgMap = new HashMap<Integer, DlgShowServerAuditLog>();

	/**
	 * The server whose log refresh passes to initialize; set once in the constructor.
	 */
	private IOServer server;

	private JTable table = new JTable();
	private ModelPartialReadonlyTable model = new ModelPartialReadonlyTable(null);
	private JButton btnExport = new JButton();
	private JButton btnRefresh = new JButton();
	
	/**
	 * Compared against each message's tag_i, so a window only reacts to events for its own server.
	 */
	private int ioServerId;
	
	/**
	 * Stays null until the first initialize, so an export before any load hands null to the export
	 * dialog.
	 */
	private Vector<StructAuditLog> list;

	/**
	 * Returns null when no server has this io id.
	 */
	public static DlgShowServerAuditLog getInstance(int ioServerId) {
		return getInstance(IOServerManager.getInstance().findServerByIoId(ioServerId));
	}

	/**
	 * Lazily creates the window, so repeated calls for the same io id return the same frame and
	 * its loaded rows.
	 */
	public static DlgShowServerAuditLog getInstance(IOServer ioServer) {
		if (null == ioServer) {
			return null;
		}

		int ioServerId = ioServer.get_server_io_id();
		DlgShowServerAuditLog dlg = dlgMap.get(ioServerId);

		if (dlg == null) {
			dlg = new DlgShowServerAuditLog(ioServer);
			dlgMap.put(ioServerId, dlg);
		}

		return dlg;
	}

	/**
	 * Any exception during setup is printed and swallowed, leaving a partly built window in the
	 * map.
	 */
	private DlgShowServerAuditLog(IOServer server) {
		try {
			this.server = server;
			ioServerId = server.get_server_io_id();
			
			table.setModel(model);
			table.setRowHeight(20);
			table.setBackground(Color.white);
			table.setShowVerticalLines(false);
			table.setShowHorizontalLines(false);
			table.setIntercellSpacing(new Dimension(0, 0));
			// With resizing off, the preferred widths set in reloadMultiLanguage are kept as
			// given, and since they add up to 1200 the scroll pane shows a horizontal bar when the
			// window is narrower.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.getTableHeader().setReorderingAllowed(false);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			btnExport.addActionListener(this);
			btnRefresh.addActionListener(this);
			
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setViewportView(table);
			scrollPane.getViewport().setBackground(Color.white);

			JPanel pnlBtn = new JPanel();
			pnlBtn.setLayout(new GridBagLayout());
			// This empty panel takes all spare width (weight 1.0, horizontal fill), which pushes
			// Export and Refresh to the right edge.
			pnlBtn.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 5), 0, 0));
			pnlBtn.add(btnExport, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 5), 0, 0));
			pnlBtn.add(btnRefresh, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 5), 0, 0));

			setLayout(new BorderLayout());
			add(scrollPane, BorderLayout.CENTER);
			add(pnlBtn, BorderLayout.SOUTH);

			// The size follows the screen, e.g. a 1920 x 1080 screen gives a 1720 x 980 window.
			setSize(RoseTools.getScreenWidth() - 200, RoseTools.getScreenHeight() - 100);
			setIconImage(GuiImages.icon_prcc_title.getImage());

			// Handlers registered here stay active until handle_release_server unregisters them.
			registerMsg();
			reloadMultiLanguage();

			RoseTools.toCenter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reloadMultiLanguage() {
		GuiLanguageTools.installMultiLanguage( //
				new Object[][] { //
						{ this, "DLG_SHOW_SERVER_AUDIT_LOG" }, //
						{ btnExport, "BTN_EXPORT" }, //
						{ btnRefresh, "MI_POP_SERVER_REFRESH" }, //
						});

		// These header strings are fixed text, not resource keys, so a language reload leaves them
		// unchanged.
		RoseObject[] table_header = { //
				new RoseObject("time"), //
				new RoseObject("client IP"), //
				new RoseObject("event"), //
				new RoseObject("result") };

		model.setColumnIdentifiers(table_header);

		// Column widths are reset after every header change, since setting identifiers rebuilds
		// the columns; indexes 0 to 3 match the four headers.
		table.getColumnModel().getColumn(0).setPreferredWidth(200);
		table.getColumnModel().getColumn(1).setPreferredWidth(200);
		table.getColumnModel().getColumn(2).setPreferredWidth(700);
		table.getColumnModel().getColumn(3).setPreferredWidth(100);
	}

	/**
	 * Runs initialize(server) in the background behind a modal wait label; returns false only if
	 * starting it throws.
	 */
	private boolean asyncRefresh(){
		RDefaultLabelDialog dlg = new RDefaultLabelDialog(this);
		RoseTools.toCenter(dlg);
		dlg.setShowText(GuiLanguageTools.getResource("MSGBOX_ASYNC_TIP"));
		
		try {
			// initialize is named here by string, together with the server it is called with.
			new PRCCAsyncExec(dlg, this, "initialize", server).execute();
			dlg.setVisible(true);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Falls back to loading on the calling thread when the async start fails.
	 */
	private void refresh(){
		if( !asyncRefresh() ){
			initialize(server);
		}
	}
	
	public void initialize( IOServer server){
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_AUDIT_LOG, null , server);
		StructAuditLogList logs = (StructAuditLogList)out.getObject();
		// The raw list is kept for export, so export shows what the last load returned rather than
		// what is on screen.
		this.list = logs.getLoglist();
		// This local shadows the field but refers to the same returned list.
		List<StructAuditLog> list = logs.getLoglist();
		// Rows are cleared before reloading so a refresh replaces, not appends.
		model.setRowCount(0);
		for (int i = 0; i < list.size(); i++) {
			// Cells go in header order: time, IP, event, result.
			RoseObject[] rowData = new RoseObject[4];
			StructAuditLog log = list.get(i);
			rowData[0] = new RoseObject(log.getTimeStr());
			rowData[1] = new RoseObject(log.getIpStr());
			rowData[2] = new RoseObject(log.getEventStr());
			rowData[3] = new RoseObject(log.getResultStr());
			model.addRow(rowData);
		}
	}
	
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// Only F5 is handled; every other key is ignored.
		if(keyCode == KeyEvent.VK_F5){
			refresh();
		}
	}

	public void handle_server_disconnect(Object owner, MsgParam arg, MsgOut result) {
		// Messages carry the server io id in tag_i; other servers' events are ignored.
		if(ioServerId == arg.tag_i){
			// Only the rows are cleared; the list field keeps the last load, so Export still
			// offers it after a disconnect.
			model.setRowCount(0);
		}
	}

	public void handle_server_reconnected(Object owner, MsgParam arg, MsgOut result) {
		if(ioServerId == arg.tag_i){
			// A reconnect reloads the log, so rows cleared on disconnect come back without user
			// action.
			refresh();
		}
	}

	public void handle_release_server(Object owner, MsgParam arg, MsgOut result) {
		if(ioServerId == arg.tag_i){
			// Removal from the map, unregistering and disposing happen together so a later
			// getInstance builds a fresh window.
			DlgShowServerAuditLog dlg = dlgMap.remove(ioServerId);
			if(dlg != null){
				dlg.unregisterMsg();
				dlg.dispose();
			}
		}
	}

	public void handle_reload_language(Object owner, MsgParam arg, MsgOut result) {
		// Reinstalls labels and headers, which also resets the column widths.
		reloadMultiLanguage();
	}

	public void registerMsg() {
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "handle_server_disconnect");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "handle_server_reconnected");
		MsgCenter.msg_handle_register(SysMsg.MSG_RELEASE_SERVER, this, "handle_release_server");
		MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this, "handle_reload_language");
	}
	
	public void unregisterMsg() {
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_RELEASE_SERVER, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_LANGUAGE_RELOAD, this);
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.SERVER_LOG;
	}
	
	private void btnExportActionPerformed() {
		// Exports the list from the last load, not the table model.
		DlgExportAuditLog dlgExportAuditLog = new DlgExportAuditLog(this,list);
		dlgExportAuditLog.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == btnExport){
			btnExportActionPerformed();
		}else if(e.getSource() == btnRefresh){
			refresh();
		}
	}
}
