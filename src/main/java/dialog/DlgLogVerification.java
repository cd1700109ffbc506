/*
 * Shows a modal dialog for paging through a verification log that an I/O server builds on request.
 * initialize fills the server combo box with the online, logged-on I/O servers. Choosing a server
 * records ioSrvId, closes any view still open on the previous server and asks the new server for
 * its connection names. Load asks the chosen server to create a log view for one connection, or
 * for all connections when the first combo entry is chosen; it keeps the returned logviewID and
 * shows the returned block of lines, after which First, Last, Next and Prev fetch other blocks of
 * that same view. The where flags in each reply enable or disable Prev and Next, and closing the
 * dialog by button, menu, Esc or the window frame tells the server to drop the view.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.AcceptNotAllFileFilter;
import extend.PRCCShowCurrentHelp;
import extend.RFileChooser;
import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.MenuEvent;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_create_verify_log_view;
import struct.struct_get_all_connection;
import struct.struct_get_log_record;
import struct.struct_log_view_id;
import struct.struct_verify_log_msg;

import sys.RoseSys;

import util.RoseObject;

/**
 * Replicator have a special log window  , these all mirror task  public a common
 * verification log . The operation of this log window is : First , Last , Next , Prev
 * , Close
 */
public final class DlgLogVerification extends JDialog implements InterfaceHelpOnline, InterfaceKeyEvent {

	private static final long serialVersionUID = 5156156340122950083L;

	/** big font size */
	final static int BIG_FONT = 15;

	/** middle font size */
	final static int MIDDLE_FONT = 13;

	/** small font size */
	final static int SMALL_FONT = 12;

	/** log view id allocated on the server */
	int logviewID = -1;

	/** id of the selected I/O server */
	int ioSrvId = 0;

	/** default title */
	String title = null;

	/** last save file path */
	String save_file_last_path = null;

	/**
	 * Builds the components, wires one listener object per event kind, installs the language texts
	 * and then calls finalize to set the thread panel border. The server list stays empty until
	 * initialize is called on the constructed dialog.
	 */
	public DlgLogVerification(JFrame parent) {
		super(parent);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// new SymWindow setting window listen object for general window listen
		SymWindow aSymWindow = new SymWindow();
		// Closing the window from its frame goes through the Close handler, so the server-side
		// view is released just as with the Close button.
		this.addWindowListener(aSymWindow);

		// new SymAction setting button , radio button etc. component general listen
		SymAction lSymAction = new SymAction();
		// All buttons and menu items share one SymAction instance, which picks the handler by
		// comparing the event source with each component.
		btn_load.addActionListener(lSymAction);
		btn_close.addActionListener(lSymAction);
		btn_first.addActionListener(lSymAction);
		btn_prev.addActionListener(lSymAction);
		btn_next.addActionListener(lSymAction);
		btn_last.addActionListener(lSymAction);
		mi_close.addActionListener(lSymAction);

		mi_font_big.addActionListener(lSymAction);
		mi_font_middle.addActionListener(lSymAction);
		mi_font_small.addActionListener(lSymAction);

		// new SymFocus setting general menu listen
		SymFocus aSymFocus = new SymFocus();
		mn_operation.addFocusListener(aSymFocus);

		// new SymItem setting combo box component general listen object
		SymItem lSymItem = new SymItem();
		// Only the server combo box gets an item listener; picking a connection does nothing until
		// Load is pressed.
		Svrname_Cb.addItemListener(lSymItem);
		
		// save as
		mi_save_as.addActionListener(lSymAction);
		
		// handle key event
		SymKey aSymKey = new SymKey();
		// Releasing Esc while the dialog itself has key focus closes it through the same handler
		// as the Close button.
		this.addKeyListener(aSymKey);
		initMultiLanguage();
		// finalize is called directly here rather than by the garbage collector; its visible
		// effect is setting threadBorder on pl_thread_spead.
		finalize();
	}

	/**
	 * Lays out a split pane with the server and connection choices and the navigation buttons on
	 * the left and the scrolling log list on the right. Load and all four navigation buttons start
	 * disabled: Load is enabled once a server is selected, and First and Last only after a
	 * successful load.
	 */
	private void jbInit() throws Exception {
		this.setJMenuBar(Lmirror_MenuBar);
		this.setTitle("RoseReplicator Verification Log View");
		this.setModal(true);
		this.getContentPane().setLayout(new BorderLayout(0, 0));
		this.setVisible(false);
		Center_Panel.setLayout(new BorderLayout(0, 4));
		mn_operation.addMenuListener(new dlg_log_verification_mn_operation_menuAdapter(this));
		jPanel1.setLayout(borderLayout1);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel6.setLayout(borderLayout5);
		jPanel13.setLayout(borderLayout11);
		jPanel14.setLayout(borderLayout12);
		pl_thread_spead.setLayout(borderLayout13);
		ta_help.setText("Help");
		jPanel5.setLayout(flowLayout1);
		flowLayout1.setHgap(10);
		flowLayout1.setVgap(0);
		ta_note.setText("File attr");
		btn_load.setMnemonic('D');
		this.getContentPane().add(Center_Panel, BorderLayout.CENTER);
		Prompt_Panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		Center_Panel.add(Prompt_Panel, "North");
		Center1_panel.setLayout(borderLayout6);
		Center_Panel.add(Center1_panel, "Center");
		logwind_Sp.setDividerSize(4);
		Center1_panel.add(logwind_Sp, "Center");

		// right side is show log buffer
		logwind_Sp.add(logmsg_Panel, "right");

		// left side is query condition and button panel
		logwind_Sp.add(condition_Panel, "left");
		condition_Panel.setLayout(new BorderLayout(0, 0));

		// add blank panel left
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		condition_Panel.add(JPanel1, BorderLayout.WEST);
		// add blank panel right
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		condition_Panel.add(JPanel2, BorderLayout.EAST);

		// first level
		JPanel3.setLayout(new BorderLayout(0, 0));
		condition_Panel.add(JPanel3, "Center");

		// first level - first row
		Grid1_Panel.setLayout(new GridLayout(2, 1, 0, 0));
		JPanel3.add(Grid1_Panel, "North");
		lb_server_name.setText("Server Option:");
		Grid1_Panel.add(lb_server_name);
		Grid1_Panel.add(Svrname_Cb);

		// first level - second row
		Svrname_Panel.setLayout(new BorderLayout(0, 4));
		JPanel3.add(Svrname_Panel, "Center");
		Grid2_Panel.setLayout(new GridLayout(2, 1, 0, 0));
		Svrname_Panel.add(Grid2_Panel, "North");
		lb_connection_name.setText("Connection Option:");
		Grid2_Panel.add(lb_connection_name);
		Cnnname_Cb.setModel(Cnnname_model);
		Cnnname_Cb.setRequestFocusEnabled(false);
		Grid2_Panel.add(Cnnname_Cb);

		// first level - second row - buttom panel
		scCenter_Panel.setLayout(new BorderLayout(0, 15));
		Svrname_Panel.add(scCenter_Panel, "Center");
		SCGrid_Panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		scCenter_Panel.add(SCGrid_Panel, "North");
		// Three rows of two cells, filled in add order: Load and Close, First and Last, Prev and
		// Next.
		Grid_Panel.setLayout(new GridLayout(3, 2, 8, 4));
		SCGrid_Panel.add(Grid_Panel);
		btn_load.setText("Load");
		btn_load.setActionCommand("Load");
		btn_load.setEnabled(false);
		Grid_Panel.add(btn_load);
		btn_close.setText("Close");
		btn_close.setActionCommand("Close");
		btn_close.setMnemonic(KeyEvent.VK_C);
		Grid_Panel.add(btn_close);
		btn_first.setText("First");
		btn_first.setActionCommand("First");
		btn_first.setMnemonic('T');
		btn_first.setEnabled(false);
		Grid_Panel.add(btn_first);
		btn_last.setText("Last");
		btn_last.setActionCommand("Last");
		btn_last.setMnemonic(KeyEvent.VK_L);
		btn_last.setEnabled(false);
		Grid_Panel.add(btn_last);
		btn_prev.setText("Prev");
		btn_prev.setActionCommand("Prev");
		btn_prev.setMnemonic(KeyEvent.VK_P);
		btn_prev.setEnabled(false);
		Grid_Panel.add(btn_prev);
		btn_next.setText("Next");
		btn_next.setActionCommand("Next");
		btn_next.setMnemonic(KeyEvent.VK_N);
		btn_next.setEnabled(false);
		Grid_Panel.add(btn_next);

		JPanel1_x.setLayout(new BorderLayout(0, 0));
		scCenter_Panel.add(JPanel1_x, BorderLayout.SOUTH);
		// The attribute legend built below is created hidden, so its letter and description labels
		// take no room in the dialog.
		JPanel1_x.setVisible(false);

		JPanel2_x.setLayout(new BorderLayout(10, 0));
		JPanel1_x.add(JPanel2_x, "North");
		JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel2_x.add(JPanel4, BorderLayout.NORTH);
		JPanel5.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel2_x.add(JPanel5, BorderLayout.SOUTH);
		JPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel2_x.add(JPanel6, BorderLayout.WEST);
		JPanel7.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel2_x.add(JPanel7, BorderLayout.EAST);
		JPanel8.setLayout(new BorderLayout(20, 0));
		JPanel2_x.add(JPanel8, BorderLayout.CENTER);
		JPanel3_x.setLayout(new BorderLayout(0, 15));
		JPanel8.add(JPanel3_x, BorderLayout.WEST);
		JPanel5_x.setLayout(new GridLayout(4, 1, 0, 0));
		JPanel3_x.add(JPanel5_x, BorderLayout.NORTH);
		JLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel3.setText("f");
		JPanel5_x.add(JLabel3);
		JLabel22.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel22.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel22.setText("d");
		JPanel5_x.add(JLabel22);
		JLabel21.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel21.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel21.setText("l");
		JPanel5_x.add(JLabel21);
		JLabel20.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel20.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel20.setText("p");
		JPanel5_x.add(JLabel20);
		JPanel6_x.setLayout(new GridLayout(9, 1, 0, 0));
		JPanel3_x.add(JPanel6_x, BorderLayout.CENTER);
		JLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel1.setText("T");
		JPanel6_x.add(JLabel1);
		JLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel2.setText("S");
		JPanel6_x.add(JLabel2);
		JLabel10.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel10.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel10.setText("O");
		JPanel6_x.add(JLabel10);
		JLabel9.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel9.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel9.setText("M");
		JPanel6_x.add(JLabel9);
		JLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel8.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel8.setText("L");
		JPanel6_x.add(JLabel8);
		JLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel7.setText("D");
		JPanel6_x.add(JLabel7);
		JLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel6.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel6.setText("I");
		JPanel6_x.add(JLabel6);
		JLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel5.setText("A");
		JPanel6_x.add(JLabel5);
		JLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel4.setText("X");
		JPanel6_x.add(JLabel4);
		JPanel4_x.setLayout(new BorderLayout(0, 15));
		JPanel8.add(JPanel4_x, BorderLayout.CENTER);
		JPanel7_x.setLayout(new GridLayout(4, 1, 0, 0));
		JPanel4_x.add(JPanel7_x, BorderLayout.NORTH);
		JLabel23.setText("file");
		JPanel7_x.add(JLabel23);
		JLabel24.setText("directory");
		JPanel7_x.add(JLabel24);
		JLabel25.setText("link");
		JPanel7_x.add(JLabel25);
		JLabel26.setText("PIPE");
		JPanel7_x.add(JLabel26);
		JPanel8_x.setLayout(new GridLayout(9, 1, 0, 0));
		JPanel4_x.add(JPanel8_x, BorderLayout.CENTER);
		JLabel11.setText("time");
		JPanel8_x.add(JLabel11);
		JLabel12.setText("size");
		JPanel8_x.add(JLabel12);
		JLabel13.setText("owner");
		JPanel8_x.add(JLabel13);
		JLabel14.setText("read/write,hide etc");
		JPanel8_x.add(JLabel14);
		JLabel15.setText("link source");
		JPanel8_x.add(JLabel15);
		JLabel16.setText("device number");
		JPanel8_x.add(JLabel16);
		JLabel17.setText("hardlink source");
		JPanel8_x.add(JLabel17);
		JLabel18.setText("ACL");
		JPanel8_x.add(JLabel18);
		JLabel19.setText("Mstream");
		JPanel8_x.add(JLabel19);

		scCenter_Panel.add(jPanel1, BorderLayout.CENTER);
		jPanel2.add(jPanel4, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(ta_note, BorderLayout.CENTER);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(ta_help, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.WEST);

		jPanel1.add(jPanel14, BorderLayout.NORTH);
		jPanel14.add(pl_thread_spead, BorderLayout.CENTER);
		jPanel1.add(jPanel13, BorderLayout.CENTER);
		jPanel13.add(jPanel2, BorderLayout.NORTH);

		// second level right side is log window
		logmsg_Panel.setLayout(new BorderLayout(0, 0));
		log_scroll.setOpaque(true);
		logmsg_Panel.add(log_scroll, BorderLayout.CENTER);

		// second level - common message scroll list
		log_List.setModel(log_model);
		// The list is backed by log_model, so createInputStream and the status messages of the
		// server change update the display just by editing the model.
		log_scroll.getViewport().add(log_List);
		log_List.setBounds(0, 0, 262, 522);
		// Starts at plain size 12, the same as SMALL_FONT, although no font menu item is checked
		// at this point.
		log_List.setFont(new Font(this.getFont().getName(), Font.PLAIN, 12));

		// add all connection item option
		Cnnname_model.addElement(new RoseObject("all connection", 0));

		// menu panel
		mn_operation.setText("Operation");
		mn_operation.setActionCommand("Operation");
		mn_operation.setBorderPainted(false);
		mn_operation.setMnemonic(KeyEvent.VK_O);
		this.Lmirror_MenuBar.add(mn_operation);
		mn_operation.add(JSeparator1);
		mi_save_as.setText("Save As...");
		mi_save_as.setActionCommand("Load");
		mi_save_as.setBorderPainted(false);
		mi_save_as.setMnemonic(KeyEvent.VK_A);
		mn_operation.add(mi_save_as);
		mn_operation.add(JSeparator4);
		mi_close.setText("Close");
		mi_close.setActionCommand("Close");
		mi_close.setBorderPainted(false);
		mi_close.setMnemonic(KeyEvent.VK_C);
		mn_operation.add(mi_close);

		// set font size
		mn_font.setText("Font");
		mn_font.setActionCommand("Font");
		// The Font menu is added to the menu bar but hidden, so its three size items cannot be
		// reached while it stays invisible.
		mn_font.setVisible(false);
		mn_font.setBorderPainted(false);
		mn_font.setMnemonic(KeyEvent.VK_F);
		this.Lmirror_MenuBar.add(mn_font);

		mi_font_big.setText("Big");
		mi_font_big.setActionCommand("Big");
		mi_font_big.setBorderPainted(false);
		mi_font_big.setMnemonic(KeyEvent.VK_B);
		mn_font.add(mi_font_big);

		mi_font_middle.setText("Middle");
		mi_font_middle.setActionCommand("Middle");
		mi_font_middle.setBorderPainted(false);
		mi_font_middle.setMnemonic(KeyEvent.VK_M);
		mn_font.add(mi_font_middle);

		mi_font_small.setText("Small");
		mi_font_small.setActionCommand("Small");
		mi_font_small.setBorderPainted(false);
		mi_font_small.setMnemonic(KeyEvent.VK_S);
		mn_font.add(mi_font_small);
	}

	/** also applies the separator border to the thread panel */
	public void finalize() {
		// Runs the inherited finalize first and ignores anything it throws, then sets the two-tone
		// top border; the constructor calls this once at the end of setup.
		try {
			super.finalize();
		} catch (Throwable ex) {
		}
		pl_thread_spead.setBorder(threadBorder);
	}

	/**
	 * Forwards activation and closing events only when their source is this dialog.
	 */
	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowActivated(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == DlgLogVerification.this) {
				dlgVerificationlogwindow_windowActivated(event);
			}
		}

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == DlgLogVerification.this) {
				dlg_verificationlogwindow_WindowClosing(event);
			}
		}
	}

	void dlg_verificationlogwindow_WindowClosing(java.awt.event.WindowEvent event) {
		// Passes null as the event; the close handler never reads its argument.
		closeBtn_actionPerformed(null);
	}

	void initMultiLanguage() {
		// Each pair maps a component to a text key; GuiLanguageTools.installMultiLanguage applies
		// the texts for the current language in place of the English defaults set in jbInit.
		Object[][] list = {

		        // dialog title
		        { this, "DLG_TITLE_VERIFICATION_LOG" },

		        // verify server name
		        { lb_server_name, "LB_VERIFICATION_LOG_SERVER_SELECTION" },

		        // verify connection option
		        { lb_connection_name, "LB_VERIFICATION_LOG_CONNECTION_OPTION" },

		        // more log description
		        { ta_note, "TA_VERIFICATION_NOTE" },

		        // note
		        { ta_help, "TA_VERIFICATION_HELP_DETAIL" },

		        // btn_load
		        { btn_load, "BTN_VERIFICATION_LOG_LOAD" },

		        { btn_first, "BTN_VERIFICATION_LOG_FIRST" },

		        { btn_prev, "BTN_VERIFICATION_LOG_PREV" },

		        { btn_next, "BTN_VERIFICATION_LOG_NEXT" },

		        { btn_last, "BTN_VERIFICATION_LOG_LAST" },

		        // btn_close
		        { btn_close, "BTN_VERIFICATION_LOG_CLOSE" },

		        // mi close
		        { mi_close, "MI_VERIFICATION_LOG_CLOSE" },

		        // mi_operation
		        { mn_operation, "MN_VERIFICATION_LOG_OPERATION" },

		        { mn_font, "MN_VERIFICATION_LOG_FONT" },

		        { mi_font_big, "MI_VERIFICATION_LOG_FONT_BIG" },

		        { mi_font_middle, "MI_VERIFICATION_LOG_FONT_MIDDLE" },

		        { mi_font_small, "MI_VERIFICATION_LOG_FONT_SMALL" },

		        { mi_save_as, "MI_VERIFICATION_LOG_FONT_SAVEAS" }

		};

		// install multi - language
		GuiLanguageTools.installMultiLanguage(list);
		// The title is read back after the texts are installed and kept in title;
		// SvrnameCb_itemStateChanged builds its bracketed server suffix on this stored value, not
		// on the window's current title.
		title = getTitle();
	}

	JPanel Center_Panel = new javax.swing.JPanel();

	JPanel Prompt_Panel = new javax.swing.JPanel();

	JPanel Center1_panel = new javax.swing.JPanel();

	JSplitPane logwind_Sp = new JSplitPane();

	JPanel condition_Panel = new javax.swing.JPanel();

	JPanel JPanel1 = new javax.swing.JPanel();

	JPanel JPanel2 = new javax.swing.JPanel();

	JPanel JPanel3 = new javax.swing.JPanel();

	JPanel Grid1_Panel = new javax.swing.JPanel();

	JLabel lb_server_name = new javax.swing.JLabel();

	JComboBox<RoseObject> Svrname_Cb = new JComboBox<RoseObject>();

	JPanel Svrname_Panel = new javax.swing.JPanel();

	JPanel Grid2_Panel = new javax.swing.JPanel();

	JLabel lb_connection_name = new javax.swing.JLabel();

	JComboBox<RoseObject> Cnnname_Cb = new JComboBox<RoseObject>();

	JPanel scCenter_Panel = new javax.swing.JPanel();

	JPanel SCGrid_Panel = new javax.swing.JPanel();

	JPanel Grid_Panel = new javax.swing.JPanel();

	JButton btn_load = new JButton();

	JButton btn_close = new JButton();

	JButton btn_first = new JButton();

	JButton btn_last = new JButton();

	JButton btn_prev = new JButton();

	JButton btn_next = new JButton();

	JPanel JPanel1_x = new javax.swing.JPanel();

	JPanel JPanel2_x = new javax.swing.JPanel();

	JPanel JPanel4 = new javax.swing.JPanel();

	JPanel JPanel5 = new javax.swing.JPanel();

	JPanel JPanel6 = new javax.swing.JPanel();

	JPanel JPanel7 = new javax.swing.JPanel();

	JPanel JPanel8 = new javax.swing.JPanel();

	JPanel JPanel3_x = new javax.swing.JPanel();

	JPanel JPanel5_x = new javax.swing.JPanel();

	JLabel JLabel3 = new javax.swing.JLabel();

	JLabel JLabel22 = new javax.swing.JLabel();

	JLabel JLabel21 = new javax.swing.JLabel();

	JLabel JLabel20 = new javax.swing.JLabel();

	JPanel JPanel6_x = new javax.swing.JPanel();

	JLabel JLabel1 = new javax.swing.JLabel();

	JLabel JLabel2 = new javax.swing.JLabel();

	JLabel JLabel10 = new javax.swing.JLabel();

	JLabel JLabel9 = new javax.swing.JLabel();

	JLabel JLabel8 = new javax.swing.JLabel();

	JLabel JLabel7 = new javax.swing.JLabel();

	JLabel JLabel6 = new javax.swing.JLabel();

	JLabel JLabel5 = new javax.swing.JLabel();

	JLabel JLabel4 = new javax.swing.JLabel();

	JPanel JPanel4_x = new javax.swing.JPanel();

	JPanel JPanel7_x = new javax.swing.JPanel();

	JLabel JLabel23 = new javax.swing.JLabel();

	JLabel JLabel24 = new javax.swing.JLabel();

	JLabel JLabel25 = new javax.swing.JLabel();

	JLabel JLabel26 = new javax.swing.JLabel();

	JPanel JPanel8_x = new javax.swing.JPanel();

	JLabel JLabel11 = new javax.swing.JLabel();

	JLabel JLabel12 = new javax.swing.JLabel();

	JLabel JLabel13 = new javax.swing.JLabel();

	JLabel JLabel14 = new javax.swing.JLabel();

	JLabel JLabel15 = new javax.swing.JLabel();

	JLabel JLabel16 = new javax.swing.JLabel();

	JLabel JLabel17 = new javax.swing.JLabel();

	JLabel JLabel18 = new javax.swing.JLabel();

	JLabel JLabel19 = new javax.swing.JLabel();

	JPanel logmsg_Panel = new javax.swing.JPanel();

	JScrollPane log_scroll = new javax.swing.JScrollPane();

	JList<String> log_List = new JList<String>();

	/**
	 * Light grey one-pixel top line, used as the inner part of threadBorder.
	 */
	Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230, 230, 230));

	/**
	 * A darker grey top line outside the lighter one gives a two-tone separator; it is applied to
	 * pl_thread_spead in finalize.
	 */
	Border threadBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
	        new Color(146, 146, 146)), inner);

	/**
	 * Holds the lines shown in log_List. Every page load replaces its contents, and Save As writes
	 * them out in this order.
	 */
	DefaultListModel<String> log_model = new DefaultListModel<String>();

	/**
	 * Connection choices. Index 0, when present, is the all-connections entry, which Load sends as
	 * a null name; Load reads the connection name of any later entry from its tag_o.
	 */
	DefaultComboBoxModel<RoseObject> Cnnname_model = new DefaultComboBoxModel<RoseObject>();

	JMenuBar Lmirror_MenuBar = new JMenuBar();

	JMenu mn_operation = new JMenu();

	JSeparator JSeparator1 = new JSeparator();

	JMenuItem mi_save_as = new JMenuItem();

	JSeparator JSeparator4 = new JSeparator();

	JMenuItem mi_close = new JMenuItem();

	JMenu mn_font = new JMenu();

	JCheckBoxMenuItem mi_font_big = new JCheckBoxMenuItem();

	JCheckBoxMenuItem mi_font_middle = new JCheckBoxMenuItem();

	JCheckBoxMenuItem mi_font_small = new JCheckBoxMenuItem();

	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel2 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel3 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();

	JPanel jPanel4 = new JPanel();

	BorderLayout borderLayout4 = new BorderLayout();

	JPanel jPanel6 = new JPanel();

	JPanel jPanel13 = new JPanel();

	BorderLayout borderLayout11 = new BorderLayout();

	JPanel jPanel14 = new JPanel();

	BorderLayout borderLayout12 = new BorderLayout();

	JPanel pl_thread_spead = new JPanel();

	BorderLayout borderLayout13 = new BorderLayout();

	JPanel jPanel5 = new JPanel();

	RLabel ta_help = new RLabel();

	BorderLayout borderLayout5 = new BorderLayout();

	FlowLayout flowLayout1 = new FlowLayout();

	RLabel ta_note = new RLabel();

	BorderLayout borderLayout6 = new BorderLayout();

	/**
	 * initialize 
	 */
	public boolean initialize() {
		// Sets the split pane sides and a 320-pixel divider, then adds one item per online and
		// logged-on I/O server, with the server id in tag_i and its name in tag_s. With the
		// default combo model, adding the first item selects it and fires the item listener, so
		// the first server's connections are requested during this loop.
		logwind_Sp.setLeftComponent(condition_Panel);
		logwind_Sp.setRightComponent(logmsg_Panel);
		logwind_Sp.setDividerLocation(320);

		lb_server_name.setDisplayedMnemonic('S');
		lb_connection_name.setDisplayedMnemonic('C');

		// get online and logon server list
		Vector<IOServer> ioSrvList = RoseSys.getOnlineAndLogonIoSrvList();

		for (int i = 0; i < ioSrvList.size(); i++) {
			IOServer ioSrv = ioSrvList.elementAt(i);
			RoseObject item = new RoseObject();
			item.tag_i = ioSrv.get_server_io_id();
			item.tag_s = ioSrv.getServerName();
			Svrname_Cb.addItem(item);
		}

		// Returns false when no server qualifies, so the caller can tell there is nothing to page
		// through.
		if (Svrname_Cb.getItemCount() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * encapsulation log content format to input buffer 
	 */
	void createInputStream(String logmsg) {

		try {
			// Replaces the list contents with the message split at line breaks, one element per
			// line: "a\nb\r\nc" becomes the three entries a, b and c. An empty message leaves the
			// list empty. A null message makes the StringReader constructor throw before the list
			// is cleared, and the exception is swallowed, so the previous lines stay.
			StringReader rd = new StringReader(logmsg);
			BufferedReader brd = new BufferedReader(rd);

			log_model.removeAllElements();

			String line = null;
			while ((line = brd.readLine()) != null) {
				log_model.addElement(line);
			}

			brd.close();
		} catch (Exception ex) {

		}
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			// Save As is tested in a separate if after the chain; because each source is a
			// different component, one event still runs at most one handler.
			if (object == btn_load) {
				loadBtn_actionPerformed(event);
			} else if (object == btn_close) {
				closeBtn_actionPerformed(event);
			} else if (object == btn_first) {
				firstBtn_actionPerformed(event);
			} else if (object == btn_prev) {
				prevBtn_actionPerformed(event);
			} else if (object == btn_next) {
				nextBtn_actionPerformed(event);
			} else if (object == btn_last) {
				lastBtn_actionPerformed(event);
			} else if (object == mi_close) {
				closeBtn_actionPerformed(event);
			} else if (object == mi_font_big) {
				bigCbItem_actionPerformed(event);
			} else if (object == mi_font_middle) {
				middleCbItem_actionPerformed(event);
			} else if (object == mi_font_small) {
				smallCbItem_actionPerformed(event);
			}
			if (object == mi_save_as) {
				SaveAsItem_actionPerformed(event);
			}
		}
	}

	private boolean isFirstPage(int where) {
		// Bit value 1 of where marks the first block. For where = 3 both this and isLastPage are
		// true, so Prev and Next are both disabled; for where = 0 both are enabled.
		if ((where & 1) > 0) {
			return true;
		}
		return false;
	}

	private boolean isLastPage(int where) {
		// Bit value 2 marks the last block; where = 2 enables Prev and disables Next.
		if ((where & 2) > 0) {
			return true;
		}
		return false;
	}

	/** load log of the connection */
	void loadBtn_actionPerformed(java.awt.event.ActionEvent event) {

		// ioSrvId stays 0 until a server is chosen, and index -1 means the connection box is
		// empty; in either case Load does nothing.
		String selConnectName = null;

		// no IO server selection
		if (ioSrvId == 0 || Cnnname_Cb.getSelectedIndex() == -1) {
			return;
		}

		// connection name is null
		String name = Cnnname_model.getSelectedItem().toString();
		// An entry with blank text returns focus to the connection box instead of querying the
		// server.
		if (name == null || name.trim().length() == 0) {
			Cnnname_Cb.requestFocus();
			return;
		}

		// close original log view  
		if (logviewID != -1) {
			// A view already open for this dialog is closed first with a no-response command, so
			// the server can drop it before a new view is requested.
			struct_log_view_id closeview = new struct_log_view_id(logviewID);
			RoseSys.executeIOServerCommand(PrServerCmd.CMD_NO_NEED_RSP | PrServerCmd.CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW, closeview, RoseSys
			        .getIoServerById(ioSrvId));
		}

		// connection name is specified or all connection
		if (Cnnname_Cb.getSelectedIndex() != 0) {
			// Index 0 is the all-connections entry, so selConnectName stays null for it; any other
			// entry supplies its name from tag_o.
			selConnectName = (String) ((RoseObject) Cnnname_Cb.getSelectedItem()).tag_o;
		}

		// build command argument
		struct_create_verify_log_view cvlv = new struct_create_verify_log_view(selConnectName);

		// send command
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_VERIFY_LOG_VIEW,
		        cvlv, RoseSys.getIoServerById(ioSrvId));

		// disable all button first
		btn_first.setEnabled(false);
		// The navigation buttons are disabled before the reply is examined, so a failed load
		// leaves none of them pointing at the old view.
		btn_last.setEnabled(false);
		btn_prev.setEnabled(false);
		btn_next.setEnabled(false);

		// On failure the list is cleared and shows only the error text. A null reply object
		// instead appends its message under the old lines, because that path does not clear the
		// list.
		if (out.isFailed()) {
		    log_model.removeAllElements();
			log_model.addElement(out.getError( ) + "  create verification log view failed");
			return;
		}

		struct_verify_log_msg vlog = (struct_verify_log_msg) out.getObject();

		if (vlog == null) {
		    log_model.addElement( "create verification log view failed" );
			return;
		}

		// save view id
		logviewID = vlog.getLogviewid();

		// encapsulation log message
		createInputStream(vlog.getLogMsg());

		// First and Last become usable after any successful load, while Prev and Next follow the
		// where flags of the returned block; where = 1 gives Prev off and Next on.
		btn_first.setEnabled(true);
		btn_last.setEnabled(true);
		btn_prev.setEnabled(!isFirstPage(vlog.getWhere()));
		btn_next.setEnabled(!isLastPage(vlog.getWhere()));
	}

	/** close log view on the server , the server side program maintain a log message list */
	void closeBtn_actionPerformed(java.awt.event.ActionEvent event) {

		// if clos log view , then inform server side to delete log view
		if (logviewID != -1) {
			// The server is told to drop the view only if one was opened; the command carries
			// CMD_NO_NEED_RSP, so no reply content is used, and the dialog is disposed whatever
			// the outcome.
			struct_log_view_id closeview = new struct_log_view_id(logviewID);
			PrServerCmdResult out = RoseSys.executeIOServerCommand(
			        PrServerCmd.CMD_NO_NEED_RSP | PrServerCmd.CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW, closeview, RoseSys.getIoServerById(ioSrvId));

			if (out.isSuccessful()) {
				;
			}
		}
		dispose();
	}

	/** load first log message to log panel */
	void firstBtn_actionPerformed(java.awt.event.ActionEvent event) {

		// Request code 1 asks the open view for its first block; the other handlers send 4 for
		// previous, 3 for next and 2 for last in the same structure. All four use logviewID as set
		// by Load, since only a successful Load enables First and Last.
		struct_get_log_record getLog = new struct_get_log_record(logviewID, 1);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, getLog,
		        RoseSys.getIoServerById(ioSrvId));

		// A failed request or an empty reply leaves both the list and the button states unchanged.
		if (out.isFailed()) {
			return;
		} else {

			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();

			if (record == null) {
				return;
			}
			createInputStream(record.getLogMsg());

			// Prev and Next are recomputed from every reply, so reaching the last block disables
			// Next without the client keeping any block count.
			btn_prev.setEnabled(!isFirstPage(record.getWhere()));
			btn_next.setEnabled(!isLastPage(record.getWhere()));

			return;
		}
	}

	/** load previous log message to log panel */
	void prevBtn_actionPerformed(java.awt.event.ActionEvent event) {

		// Code 4 steps back one block from the server's current position in this view.
		struct_get_log_record getLog = new struct_get_log_record(logviewID, 4);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, getLog,
		        RoseSys.getIoServerById(ioSrvId));

		if (out.isFailed()) {
			return;
		} else {

			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();

			if (record == null) {
				return;
			}
			createInputStream(record.getLogMsg());

			btn_prev.setEnabled(!isFirstPage(record.getWhere()));
			btn_next.setEnabled(!isLastPage(record.getWhere()));

			return;
		}
	}

	/** load next log message to log panel */
	void nextBtn_actionPerformed(java.awt.event.ActionEvent event) {

		// Code 3 steps forward one block from the server's current position in this view.
		struct_get_log_record getLog = new struct_get_log_record(logviewID, 3);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, getLog,
		        RoseSys.getIoServerById(ioSrvId));

		if (out.isFailed()) {
			return;
		} else {

			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();

			if (record == null) {
				return;
			}
			createInputStream(record.getLogMsg());

			btn_prev.setEnabled(!isFirstPage(record.getWhere()));
			btn_next.setEnabled(!isLastPage(record.getWhere()));

			return;
		}
	}

	/** load last log message to log panel */
	void lastBtn_actionPerformed(java.awt.event.ActionEvent event) {

		// Code 2 jumps to the last block of the view.
		struct_get_log_record getLog = new struct_get_log_record(logviewID, 2);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_VERIFY_LOG, getLog,
		        RoseSys.getIoServerById(ioSrvId));

		if (out.isFailed()) {
			return;
		} else {

			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();

			if (record == null) {
				return;
			}
			createInputStream(record.getLogMsg());

			btn_prev.setEnabled(!isFirstPage(record.getWhere()));
			btn_next.setEnabled(!isLastPage(record.getWhere()));

			return;
		}
	}

	/**
	 * Has an empty body; SymFocus calls it when the Operation menu gains focus.
	 */
	void OperationMenu_focusGained(java.awt.event.FocusEvent event) {
	}

	/**
	 * Reinstalls the language texts and repaints, without adding the server name to the title.
	 */
	void dlgMirrorlog_windowActivated(java.awt.event.WindowEvent event) {
		// reset multi lang item
		this.initMultiLanguage();

		// based current language paint label and button etc component again
		this.repaint();
		return;
	}

	/** set font size */
	void bigCbItem_actionPerformed(java.awt.event.ActionEvent event) {

		// Behaves like a radio group. When this item becomes checked, the other two are unchecked
		// and the list font becomes bold 15. The final setSelected(true) keeps it checked even
		// when the click has just cleared it, so clicking a checked size again does not uncheck
		// it.
		if (mi_font_big.isSelected()) {
			mi_font_middle.setSelected(false);
			mi_font_small.setSelected(false);
			log_List.setFont(new Font(this.getFont().getName(), Font.BOLD, BIG_FONT));
			log_List.repaint();
		}
		mi_font_big.setSelected(true);
	}

	/** set font size */
	void middleCbItem_actionPerformed(java.awt.event.ActionEvent event) {

		// Same pattern as the big size, with a plain 13-point font.
		if (mi_font_middle.isSelected()) {
			mi_font_big.setSelected(false);
			mi_font_small.setSelected(false);
			log_List.setFont(new Font(this.getFont().getName(), Font.PLAIN, MIDDLE_FONT));
			log_List.repaint();
		}
		mi_font_middle.setSelected(true);
	}

	/** set font size */
	void smallCbItem_actionPerformed(java.awt.event.ActionEvent event) {

		// Same pattern again, with the plain 12-point font that jbInit sets at the start.
		if (mi_font_small.isSelected()) {
			mi_font_big.setSelected(false);
			mi_font_middle.setSelected(false);
			log_List.setFont(new Font(this.getFont().getName(), Font.PLAIN, SMALL_FONT));
			log_List.repaint();
		}
		mi_font_small.setSelected(true);
	}

	/**
	 * Forwards focus gains of the Operation menu to OperationMenu_focusGained.
	 */
	class SymFocus extends java.awt.event.FocusAdapter {
		public void focusGained(java.awt.event.FocusEvent event) {
			Object object = event.getSource();
			if (object == mn_operation) {
				OperationMenu_focusGained(event);
			}
		}
	}

	/**
	 * Runs on every activation: it reinstalls the language texts, which also refreshes the stored
	 * title, then appends the selected server in brackets, so a title T with server S reads T[S].
	 */
	void dlgVerificationlogwindow_windowActivated(java.awt.event.WindowEvent event) {
		// reset multi lang item
		this.initMultiLanguage();

		// append the selected server name to the dialog title
		RoseObject sname = (RoseObject) Svrname_Cb.getSelectedItem();
		if (sname != null && sname.toString().length() != 0) {
			this.setTitle(this.getTitle() + "[" + sname + "]");
		}

		// based current language paint label and button etc component again
		this.repaint();
		return;
	}

	/**
	 * Routes item events from the server combo box to SvrnameCb_itemStateChanged.
	 */
	class SymItem implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			if (object == Svrname_Cb) {
				SvrnameCb_itemStateChanged(event);
			}
		}
	}

	/**
	 * Runs for both the deselect and the select event of a server change. Since getSelectedItem
	 * already returns the new server in both, the first call switches ioSrvId and the second stops
	 * at the equality check. The title and the Load button are refreshed on every call.
	 */
	void SvrnameCb_itemStateChanged(java.awt.event.ItemEvent event) {

		RoseObject server1 = (RoseObject) Svrname_Cb.getSelectedItem();
		this.setTitle(this.title + "[" + server1.toString() + "]");
		btn_load.setEnabled(true);

		// no server select one server
		if (server1 == null || ioSrvId == server1.tag_i)
			return;

		// close the log view opened on the previously selected server
		if (logviewID != -1) {
			// The old view is closed while ioSrvId still names the previous server, so the command
			// goes to the server that owns it. Resetting logviewID stops Load and Close from later
			// sending that id to the new server.
			struct_log_view_id closeview = new struct_log_view_id(logviewID);
			RoseSys.executeIOServerCommand(PrServerCmd.CMD_NO_NEED_RSP | PrServerCmd.CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW, closeview, RoseSys.getIoServerById(ioSrvId));
			logviewID = -1;
		}

		ioSrvId = server1.tag_i;

		// get connection on the server all connections
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_GET_ALL_CONNECT, null,
		        RoseSys.getIoServerById(ioSrvId));

		// Both lists are cleared before the result is checked, so no connections or lines from the
		// previous server remain. On failure, a null reply or zero connections the connection box
		// stays empty, and Load then returns at its index -1 check.
		Cnnname_model.removeAllElements();
		log_model.removeAllElements();

		// failed to get all connection of the server
		if (out.isFailed()) {
			log_model.addElement("failed to get all connection name on the server -- " + Svrname_Cb.getSelectedItem());
			log_model.addElement("you may manually input the connection name to query the verification log");
			log_model.addElement("you may also select 'all connections' to query the all verifycation log");
			return;
		}

		struct_get_all_connection gac = (struct_get_all_connection) out.getObject();
		if (gac == null) {
			return;
		}

		// no exist mirror job on the server
		int count = 0;
		if ((count = gac.getConnectCount()) == 0) {
			log_model.addElement("no exist connections on the server -- " + Svrname_Cb.getSelectedItem()
			        + " at current");
			log_model.addElement("you may manually input the ago connection name to query the verification log");
			log_model.addElement("you may also select 'all connections' to query the all verifycation log");
			return;
		}

		// add -all connection- to select
		Cnnname_model.addElement(new RoseObject("All Job", "All Job"));
		for (int i = 0; i < count; i++) {

			String cnnt_name = gac.getConnectName(i);
			String job_name = cnnt_name;
			// Entry 0 is the all-jobs item, so connection i lands at index i + 1; with two
			// connections the box holds three entries, and the display text and the sent name are
			// the same string.
			Cnnname_model.addElement(new RoseObject(job_name, cnnt_name));
		}

		// default select all jobs
		Cnnname_Cb.setSelectedIndex(0);
	}

	/**
	 * Writes every line of log_model to a chosen .txt file, one line each, ending each line with
	 * the platform line separator.
	 */
	void SaveAsItem_actionPerformed(java.awt.event.ActionEvent event) {

		boolean append = true;

		// file path
		String savePath = null;

		// show file dialog
		RFileChooser saveFile = new RFileChooser("Save");

		// text file filter
		AcceptNotAllFileFilter filter = new AcceptNotAllFileFilter(".txt");

		// filter
		saveFile.setFileFilter(filter);

		// Opens the chooser where the previous save went; save_file_last_path is set on each
		// approved choice.
		if (save_file_last_path != null) {

			File file = null;
			try {
				file = new File(save_file_last_path);
			} catch (Exception ex) {
			}

			if (file != null) {
				saveFile.setCurrentDirectory(file);
			}
		}

		// choose a file
		int flag = saveFile.showSaveDialog(this);
		// Cancelling or closing the chooser returns without writing anything.
		if (flag == JFileChooser.APPROVE_OPTION) {

			savePath = saveFile.getSelectedFile().getPath();

			File file = null;
			// The extension is added only when ".txt" occurs nowhere in the path: "log" becomes
			// "log.txt", while "log.txt.old" is kept as it is.
			if (savePath.indexOf(".txt") == -1) {
				savePath = savePath + ".txt";

				try {
					file = new File(savePath);
				} catch (Exception ex) {
					return;
				}
			} else {
				file = saveFile.getSelectedFile();
			}

			// file is exist
			try {
				// The path is remembered before the overwrite question, so even a declined save
				// changes where the chooser opens next time.
				save_file_last_path = savePath;
				if (file.exists()) {

					flag = JOptionPane.showConfirmDialog(this, GuiLanguage.msgbox_file_is_exist_when_save_file_tip.tag_s,
					        GuiLanguage.msgbox_title_query.tag_s, JOptionPane.YES_NO_OPTION);

					// Yes replaces the existing file by turning append off; No or closing the
					// question cancels the save. A file that does not exist yet is simply created,
					// with append still true.
					switch (flag) {
						case JOptionPane.YES_OPTION:
							append = false;
							break;
						case JOptionPane.NO_OPTION:
						default:
							return;
					}
				}
			} catch (Exception ex) {
			}

			try {

				// savePath and the chosen file name the same path in both branches; append false
				// truncates an existing file before writing.
				BufferedWriter writer = new BufferedWriter(new FileWriter(savePath, append));

				int count = log_model.getSize();

				String lst = null;
				for (int i = 0; i < count; i++) {

					lst = log_model.getElementAt(i);
					writer.write(lst.toString());
					writer.newLine();
				}
				writer.close();

			} catch (IOException ex) {
				// A write error is shown in an error dialog that uses the dialog's current title.
				JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/** handle press Esc key */
	class SymKey extends KeyAdapter {
	    /**
	     * For Esc, getKeyChar returns the escape character, whose code 27 equals VK_ESCAPE, so
	     * this comparison matches the Esc key.
	     */
	    public void keyReleased(KeyEvent event) {
	        if (event.getKeyChar() == KeyEvent.VK_ESCAPE) {
	            closeBtn_actionPerformed(null);

	            return;
	        }
	    }
	}

    /**
     * Enables Save As only when the list holds at least one line and the connection box at least
     * one entry, and disables it otherwise.
     */
    void mn_operation_menuSelected(MenuEvent e) {
        mi_save_as.setEnabled(log_model.getSize() > 0 && Cnnname_model.getSize() > 0);
    }
    
    /**
     * Supplies the help page key for this dialog through InterfaceHelpOnline.
     */
    public String getHelpPageIndex( ) {
        return PRCCShowCurrentHelp.SERVER_LOG_VERIFICATION;
    }

    /**
     * Acts only on events other than key release. Esc closes the dialog, and Enter runs the
     * handler of the button that reported the key: First, Last, Load, Prev or Next. Enter from any
     * other source closes the dialog when Close is enabled, and every handler here receives null,
     * which none of them reads.
     */
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        if (keyID == KeyEvent.KEY_RELEASED) {
            return;
        }

        if (keyCode == KeyEvent.VK_ESCAPE) {
            closeBtn_actionPerformed(null);
        } else if (keyCode == KeyEvent.VK_ENTER) {

            if (source == btn_first) {
                firstBtn_actionPerformed(null);
            } else if (source == btn_last) {
                lastBtn_actionPerformed(null);
            } else if (source == btn_load) {
                loadBtn_actionPerformed(null);
            } else if (source == btn_prev) {
                prevBtn_actionPerformed(null);
            } else if (source == btn_next) {
                nextBtn_actionPerformed(null);
            } else if (btn_close.isEnabled()) {
                closeBtn_actionPerformed(null);
            }
        }

    }

}
