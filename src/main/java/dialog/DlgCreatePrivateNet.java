/*
 * Builds a modal dialog that gathers up to three private-net paths, socket or RS232, between an
 * active and a standby server, and shows them in a four-column table. The table rows and pathList
 * are kept in step, so row i always describes pathList element i. Add and Modify open a
 * DlgCreateHBT editor with this dialog as parent, and Delete removes the matching entry from both
 * stores. On OK the data is checked, an HA group is created if none was passed in, and
 * RoseSys.createPrivateNet runs for the active server and then the standby server. Callers read
 * getOptionValue and getHAGroupInfo once the modal dialog has closed.
 */
package dialog;

import Interface.InterfaceKeyEvent;
import Interface.InterfacePrivateNet;

import com.oblenia.swing.RTextField2;

import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructPathObject;
import struct.StructServerSocket;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

/**
 * Serves as its own listener for the buttons, table selection and keys, and as the
 * InterfacePrivateNet host whose add and modify methods write path rows.
 */
public class DlgCreatePrivateNet extends JDialog implements InterfaceKeyEvent, ActionListener,
		ListSelectionListener, InterfacePrivateNet {
	
	/** to represents ok for the dialog */
	public static final int OPTION_OK = JOptionPane.OK_OPTION;
	/** to represents cancel for the dialog */
	public static final int OPTION_CANCEL = -1;
	
	private static final long serialVersionUID = -1774870003987004155L;
	
	/**
	 * Passed to SysTools.setDialogSize, and the resulting size then becomes the minimum size.
	 */
	private static final int DLG_WIDTH = 600;
	private static final int DLG_HEIGHT = 400;
	
	/**
	 * Written to column 1 of the table, chosen by the path base's socket flag.
	 */
	private static final String TYPE_SOCKET = "Socket";
	private static final String TYPE_RS232 = "RS232";
	
	private JLabel lbTitle = new JLabel();
	private RLabel taDes = new RLabel();
	
    private JLabel lbClusterName = new JLabel();
    /**
     * Placed in the layout only when SUPPORT_SHOW_CLUSTER_NAME is set, but OK still reads its
     * trimmed text when it creates a group.
     */
    private RTextField2 tfClusterName = new RTextField2();
	
	private JTable tblHBTList = new JTable();
	/**
	 * Set to four read-only columns in putComponent: name, type, interval and max miss.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();
	
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnDel = new JButton();
	
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * Parallel to the table rows. The isModify checks skip an index equal to the selected row, and
	 * this only works because the lists they scan begin with a copy of this vector.
	 */
	private Vector<StructPathObject> pathList = new Vector<StructPathObject>();

	/** the panel for container */
	private JPanel pnl = new JPanel();
	/** the panel for the table box */
	private JPanel plTabelBox = new JPanel();
	private JScrollPane spBox = new JScrollPane();
	/** the panel for the option buttons */
	private JPanel plOptionBtn = new JPanel();
	/** the panel for the operation buttons */
	private JPanel plOperationBtn = new JPanel();
	
	/** the label for tabel's header 1 */
	private JLabel lbTabelHeader1 = new JLabel();
	/** the label for tabel's header 2 */
	private JLabel lbTabelHeader2 = new JLabel();
	/** the label for tabel's header 3 */
	private JLabel lbTabelHeader3 = new JLabel();
	/** the label for tabel's header 4 */
	private JLabel lbTabelHeader4 = new JLabel();
	
	/** first server */
	private IOServer activeServer = null;
	/** second server */
	private IOServer standbyServer = null;
	/** ha group information */
	private StructHAGroupInfo haGroupInfo = null;
	/** option value */
	private int optionValue = OPTION_CANCEL;
	
	/**
	 * constructor.
	 * @param activeServer IOServer
	 * @param standbyServer IOServer
	 * @param haGroupInfo StructHAGroupInfo
	 */
	public DlgCreatePrivateNet(IOServer activeServer, IOServer standbyServer, StructHAGroupInfo haGroupInfo) {
		// The fields must be assigned before initMultiLanguage, because it reads haGroupInfo to
		// choose the title key and calls getServerName on both servers.
		super(GuiMain.instance());
		this.haGroupInfo = haGroupInfo;
		
		this.activeServer = activeServer;
		this.standbyServer = standbyServer;
		
		// Runs before putComponent so the header labels already hold text when they are used as
		// column identifiers.
		initMultiLanguage();
		
		setModal(true);
		setTitle(lbTitle.getText());
		SysTools.setDialogSize(this, DLG_WIDTH, DLG_HEIGHT);
		// Locks the minimum size to whatever setDialogSize produced.
		setMinimumSize(getSize());
		setResizable(false);
		pack();
		
		putComponent();
		
		// Runs last, so the cluster field starts as "cluster#". A later initClusterName call
		// replaces that text.
		updateComponents();
	}
	
	/**
	 * initial haGroupName.
	 * @param clusterName String
	 */
	public void initClusterName(String clusterName) {
		// Overwrites the default text that updateComponents set in the constructor.
		this.tfClusterName.setText(clusterName);
	}
	
	/**
	 * to get the createdHAGroup.
	 * @return StructHAGroupInfo
	 */
	public StructHAGroupInfo getHAGroupInfo() {
		// Returns the group passed to the constructor, or the one created by OK. It is null if
		// none was passed and OK never created one.
		return this.haGroupInfo;
	}
	
	/**
	 * to get the optionValue of this dialog.
	 * @return int
	 */
	public int getOptionValue() {
		// This is OPTION_OK only after both createPrivateNet calls succeed.
		return this.optionValue;
	}
	
	/** Add Components to the Panel */
	private void putComponent() {
		setLayout(new BorderLayout());
		add(pnl, BorderLayout.CENTER);
		// Positions are RELATIVE (-1) and most widths are REMAINDER (0), so each component ends
		// its own row and the rows stack top to bottom.
		pnl.setLayout(new GridBagLayout());
		
		plOptionBtn.setLayout(new GridBagLayout());
		plOperationBtn.setLayout(new GridBagLayout());
		plTabelBox.setLayout(new GridBagLayout());		
		plTabelBox.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Active IP"));
		
		/* add components */
	    pnl.add(taDes, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	    if (RoseConst.SUPPORT_SHOW_CLUSTER_NAME) {
		    // The label has a width of 1, so the field that follows it with REMAINDER fills the
		    // rest of the same row.
		    pnl.add(lbClusterName, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
		            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		    pnl.add(tfClusterName, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
		            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
	    }
	    // Only the table's scroll pane has non-zero weight on both axes, so it takes all the extra
	    // space when the dialog is resized.
	    pnl.add(spBox, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
	    pnl.add(plOperationBtn, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	    		,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 5), 0, 0));
	    pnl.add(new JSeparator(), new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	    // A gridheight of REMAINDER makes the OK and Cancel panel the last row.
	    pnl.add(plOptionBtn, new GridBagConstraints(-1, -1, 0, 0, 1.0, 0.0
	            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		lbTitle.setFont(new Font(Font.DIALOG, Font.BOLD, 20));
		
		// The column titles come from header labels whose text initMultiLanguage already
		// installed.
		tableModel.setColumnCount(4);
		tableModel.setColumnIdentifiers(new Object[] {
				lbTabelHeader1.getText(),
				lbTabelHeader2.getText(),
				lbTabelHeader3.getText(),
				lbTabelHeader4.getText()});
		tblHBTList.setModel(tableModel);
		tableModel.setRowCount(0);
		// The cells cannot be edited in place; changes go through the Modify dialog and
		// modifyPrivateNetPath.
		tableModel.setEditable(false);
		/* add listerner for table */
		tblHBTList.getSelectionModel().addListSelectionListener(this);
		
		spBox.setViewportView(tblHBTList);
		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		spBox.setOpaque(true);
		
		/* add button */
		btnAdd.setMnemonic('A');
		btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnAdd.addActionListener(this);

		btnModify.setMnemonic('M');
		btnModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnModify.addActionListener(this);

		btnDel.setMnemonic('D');
		btnDel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnDel.addActionListener(this);
		
		// Nothing is selected yet, so Modify and Delete start disabled.
		setButtonEnableState();
		
		// Giving Add a weight of 1.0 and anchoring it EAST pushes all three buttons to the right
		// edge. The OK and Cancel row uses the same method.
		plOperationBtn.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		plOperationBtn.add(btnModify, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		plOperationBtn.add(btnDel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		btnOK.setMnemonic('O');
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOK.addActionListener(this);

		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.addActionListener(this);
		
		plOptionBtn.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		plOptionBtn.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	/**
	 * set up the cluster name components.
	 */
    private void updateComponents() {
        /* cluster name */
        this.lbClusterName.setText(GuiLanguageTools.getResource("LB_CREATE_CLUSTER_NAME"));
        // Input is capped at 31 characters before the default text is applied.
        this.tfClusterName.setMaxInputLength(31);
        this.tfClusterName.setText("cluster#");
        this.tfClusterName.setLimitedInput();
    }
	
	/**
	 * when press the Add button.
	 */
	private void btnAddActionPerformed() {
		/* at most three paths can be added */
		if (tableModel.getRowCount() < 3) {
			// The editor receives a fresh empty path object. Both servers' io ids are read, so
			// neither server may be null.
			StructPathObject path = new StructPathObject();
			DlgCreateHBT dlgHBT = new DlgCreateHBT(this, true, activeServer.get_server_type());
			dlgHBT.initial(-1, activeServer.get_server_io_id(), standbyServer.get_server_io_id(), null, null, path);
			RoseTools.toCenter(dlgHBT);
			dlgHBT.setVisible(true);
		} else {
			// A fourth path is refused with an error message, and no editor opens.
			Dlg.showMessage(
					this,
	                GuiLanguage.msg_box_path_must_less_than_three.tag_s,
					JOptionPane.ERROR_MESSAGE,
	                GuiLanguage.msgbox_title_error.tag_s,
					0);
		}
		// Called on both branches, after the modal editor has closed or after the error message.
		RoseSys.dialogShowFinished();
	}
	
	/**
	 * when press the Modify button.
	 */
	private void btnMotifyActionPerformed() {
		// With no row selected nothing happens, and dialogShowFinished is not called.
		if (tblHBTList.getSelectedRow() != -1) {
			for (int i = 0; i < pathList.size(); i++) {
				// The selected row is matched to its path by the name in column 0, not by its
				// index.
				String string = tblHBTList.getValueAt(tblHBTList.getSelectedRow(), 0).toString();
				if (string.equals(pathList.get(i).GetName())) {
					DlgCreateHBT dlgHBT = 
						new DlgCreateHBT(this, true, activeServer.get_server_type());
					// The socket or RS232 initializer is picked from the path base's socket flag.
					if (pathList.get(i).getBase().IsSocketType()) {
						dlgHBT.initialSocket(
								-1,
								activeServer.get_server_io_id(),
								standbyServer.get_server_io_id(),
								pathList.get(i), (byte) 0);
					} else {
						dlgHBT.initialRS232(
								-1,
								activeServer.get_server_io_id(),
								standbyServer.get_server_io_id(),
								pathList.get(i), (byte) 0);
					}
					RoseTools.toCenter(dlgHBT);
					dlgHBT.setVisible(true);
				}
			}
			RoseSys.dialogShowFinished();
		}
	}
	
	/**
	 * when press the Delete button.
	 */
	private void btnDelActionPerformed() {
		// Delete removes the first path whose name matches the selected row and then that table
		// row. The break stops a second removal when names repeat.
		if (tblHBTList.getSelectedRow() != -1) {
			for (int i = 0; i < pathList.size(); i++) {
				String string = tblHBTList.getValueAt(tblHBTList.getSelectedRow(), 0).toString();
				if (string.equals(pathList.get(i).GetName())) {
					pathList.removeElementAt(i);
					tableModel.removeRow(tblHBTList.getSelectedRow());
					break;
				}
			}
		}
	}
	
	/**
	 * when press the OK button.
	 */
	private void btnOKActionPerformed() {
	    // checking path data before create group.
	    if (! checkData()) {
	        // Invalid data leaves the dialog open with nothing created.
	        return;
	    }
	    
	    // create group firstly
	    if (null == this.haGroupInfo) {
            // A group is created only when none was supplied. It is kept in the field, so retrying
            // OK after a private-net failure reuses it and does not create a second one.
            this.haGroupInfo = RoseSys.createGroup(
                    this.activeServer, 
                    this.standbyServer, 
                    false, 
                    this.tfClusterName.getText().trim());
            if (null == this.haGroupInfo) {
                // If group creation fails, the dialog stays open.
                return;
            }
	    }
	    
	    // create private net for both servers
        if (RoseSys.createPrivateNet(this.activeServer, getPathList(), this.haGroupInfo)
            && RoseSys.createPrivateNet(this.standbyServer, getPathList(), this.haGroupInfo)) {
            // Because of the short-circuit &&, the standby server is tried only when the active
            // one succeeds. Either failure leaves the dialog open with optionValue unchanged.
            this.optionValue = OPTION_OK;
            dispose();
        }
	}
	
	/** Init MultiLanguage for componentes */
	private void initMultiLanguage() {
        // With an existing group the title speaks of creating a private net; without one it speaks
        // of creating a cluster.
        String titleStr = (null != this.haGroupInfo ? 
                "LB_TITLE_PANEL_CREATE_PRIVATE_NET" : "TITLE_CREATE_CLUSTER");
		Object [][] list = {
				{lbTitle, titleStr},
				{taDes, "EP_TIP_PANEL_CREATE_PRIVATE_NET"},
				
				{btnAdd, "BTN_ADD"},
				{btnModify, "BTN_MODIFY"},
				{btnDel, "BTN_DEL"},
				
				{btnOK, "BTN_OK"},
				{btnCancel, "BTN_CANCEL"},
				
				{lbTabelHeader1, "LB_TABLE_HEADER_1"},
				{lbTabelHeader2, "LB_TABLE_HEADER_2"},
				{lbTabelHeader3, "LB_TABLE_HEADER_3"},
				{lbTabelHeader4, "LB_TABLE_HEADER_4"},
		};
		
		// Each component gets its text from its key. The title is then extended with both server
		// names, so a title T for servers A and B becomes "T A & B".
		GuiLanguageTools.installMultiLanguage(list);
		titleStr = lbTitle.getText();
		titleStr += " " + this.activeServer.getServerName()
		        + " & " + this.standbyServer.getServerName();
		lbTitle.setText(titleStr);
	}
	
	@Override
	public Vector<StructPathObject> getPathList() {
		// Returns the live vector, not a copy. OK hands this same vector to createPrivateNet for
		// both servers.
		return pathList;
	}
	
	/**
	 * Returns true at the first entry whose name matches. In modify mode the entry at the selected
	 * row's index is skipped, because that is the path being edited.
	 */
	private boolean CheckPathNameWethereRepeat(
	        String pathName, 
	        Vector<StructPathObject> tmpPathList, 
	        boolean isModify) {
		for (int i = 0; i < tmpPathList.size(); i ++) {
			if (isModify && (tblHBTList.getSelectedRow() == i)) {
				continue;
			}
			if (tmpPathList.get(i).GetName().equals(pathName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * To check Priority Where Repeat.
	 * @param priority int
	 * @param tmpPathList Vector
	 * @param isModify boolean
	 * @return boolean
	 */
	private boolean checkPriorityWhereRepeat(
			int priority, 
			Vector<StructPathObject> tmpPathList, 
			boolean isModify) {
		// Works the same way as the name check but compares base priorities. For example, adding
		// priority 2 when any other entry already has 2 returns true.
		for (int i = 0; i < tmpPathList.size(); i ++) {
			if (isModify && (tblHBTList.getSelectedRow() == i)) {
				continue;
			}
			if (tmpPathList.get(i).getBase().getPriority() == priority) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * To check IpPortWhereRepeat.
	 * @param dlgParent Component
	 * @param path StructPathObject
	 * @param tmpPathList Vector
	 * @param isModify boolean
	 * @return boolean
	 */
	private boolean checkIpPortWhereRepeat(
			Component dlgParent, 
			StructPathObject path, 
			Vector<StructPathObject> tmpPathList, 
			boolean isModify) {
		// Socket 0 is read as the active server's side and socket 1 as the standby's, so the path
		// must carry at least two server sockets.
		String activeNewIp = 
			path.getSocketPath().getServerSockets().get(0).getStringIp();
		int activeNewPort = 
			path.getSocketPath().getServerSockets().get(0).getPort();
		
		String standbyNewIp = 
			path.getSocketPath().getServerSockets().get(1).getStringIp();
		int standbyNewPort = 
			path.getSocketPath().getServerSockets().get(1).getPort();
		
		for (int i = 0; i < tmpPathList.size(); i ++) {
			StructPathObject existPath = tmpPathList.elementAt(i);
			
			if (isModify && (tblHBTList.getSelectedRow() == i)) {
				continue;
			}
			
			// Serial paths have no sockets to compare, so they are skipped.
			if (! existPath.IsSocketType()) {
				continue;
			}
			
			/* to check socket ip and port */
			if (checkRepeat(
					dlgParent,
					this.activeServer.getServerName(),
					activeNewIp, activeNewPort, 
					existPath)) {
				// Stops at the first conflict. checkRepeat has already shown the message, so the
				// caller only returns false.
				return true;
			}
			
			if (checkRepeat(
					dlgParent, 
					this.standbyServer.getServerName(),
					standbyNewIp, standbyNewPort, 
					existPath)) {
				return true;
			}
		}
		
		
		return false;
	}
	
	/**
	 * 
	 * @param dlgParent Component
	 * @param serverName String
	 * @param newIp String
	 * @param newPort int
	 * @param existPath StructPathObject
	 * @return boolean
	 */
	private boolean checkRepeat(
			Component dlgParent, 
			String serverName,
			String newIp, int newPort, 
			StructPathObject existPath) {
		
		// The new pair is compared with both sockets of the existing path, so a new active IP and
		// port that match an existing standby socket also count as repeated.
		String existOneIp = 
			existPath.getSocketPath().getServerSockets().get(0)
				.getStringIp();
		
		int existOnePort = 
			existPath.getSocketPath().getServerSockets().get(0)
				.getPort();
		
		String existOtherIp = 
			existPath.getSocketPath().getServerSockets().get(1)
				.getStringIp();
		
		int existOtherPort =
			existPath.getSocketPath().getServerSockets().get(1)
				.getPort();
		
		// For example, a new pair with port 5000 clashes when either existing socket has the same
		// IP string and port 5000. A different port on the same IP passes.
		if ((existOneIp.equals(newIp) && existOnePort == newPort)
			|| (existOtherIp.equals(newIp) && existOtherPort == newPort)) {
			Dlg.showMessage(
					dlgParent,
					serverName + " [IP:" + newIp + "," +
					"Port:" + newPort + "] " + 
					GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s,
					JOptionPane.ERROR_MESSAGE,
					GuiLanguage.msgbox_title_error.tag_s,
					0);
			return true;
		}
		return false;
	}
	
	/** 
	 * check the com device is repeat or not
	 * 
	 * @param dlgParent						dialog box
	 * @param path							the path to check
	 * @param pathList						local path list
	 * @param isModify							is modified or add new path
	 * @return								true if com is repeat and vice versa
	 */
	private boolean checkComWethereRepeat(
			Component dlgParent, 
			StructPathObject path, 
			Vector<StructPathObject> pathList, 
			boolean isModify) {
		// Port index 0 belongs to the active server and index 1 to the standby.
		int activeCom = path.getSerialPath().getPorts()[0];
		int standCom = path.getSerialPath().getPorts()[1];
		
		int osType = this.activeServer.get_server_type();
		// The OS-specific base character and prefix are used only to build the device name in the
		// error message.
		char rs232No = SysTools.getRS232No(osType);
		String preRS232Name = SysTools.getPreRS232Name(osType);
		
		for (int i = 0; i < pathList.size(); i++) {
			StructPathObject existPath = pathList.get(i);
			
			/* skip the selected row */
			if (isModify && (tblHBTList.getSelectedRow() == i)) {
				continue;
			}
			if (existPath.IsSocketType()) {
				continue;
			}
			
			// Each side is compared only with the same side of existing serial paths.
			if (existPath.getSerialPath().getPorts()[0] == activeCom) {
				// The device name is the prefix followed by the base character shifted by the port
				// number, so port 2 yields the character two code points after the base.
				Dlg.showMessage(
						dlgParent,
						activeServer.getServerName() + "'s " +
						preRS232Name + (char) (rs232No + activeCom) + " " +
						GuiLanguage.msg_box_device_is_used_when_create_path.tag_s,
						JOptionPane.ERROR_MESSAGE,
						GuiLanguage.msgbox_title_error.tag_s,
						0);
				return true;
			}
			if (existPath.getSerialPath().getPorts()[1] == standCom) {
				Dlg.showMessage(
						dlgParent,
						standbyServer.getServerName() + "'s " +
						preRS232Name + (char) (rs232No + standCom) + " " +
						GuiLanguage.msg_box_device_is_used_when_create_path.tag_s,
						JOptionPane.ERROR_MESSAGE,
						GuiLanguage.msgbox_title_error.tag_s,
						0);
				return true;
			}
		}
		return false;
	}
	
	/** 
	 * check the data
	 * all paths can not same name
	 * 
	 * @return true if there is not same name path between two server's
	 */
	private boolean checkData() {
        // cluster name
        if (RoseConst.SUPPORT_SHOW_CLUSTER_NAME) {
            // An empty or blank name is rejected only when the cluster name is shown.
            String clusterName = tfClusterName.getText().trim();
            if (RoseString.isNull(clusterName)) {
                Dlg.showMessage(
                    GuiMain.instance(),
                    GuiLanguageTools.getResource("MSG_CLUSTER_NAME_NOT_NULL"), 
                    JOptionPane.ERROR_MESSAGE,
                    GuiLanguage.msgbox_title_error, 
                    0);
                return false;
            }
        }
    
		// At least one path is required before anything is created.
		if (this.pathList.isEmpty()) {
			Dlg.showMessage(
					this, 
	                GuiLanguage.msg_box_path_must_more_than_one.tag_s,
					JOptionPane.ERROR_MESSAGE,
	                GuiLanguage.msgbox_title_error.tag_s,
					0);
			return false;
		}
		
		// to check path name is exist ot not
		StructPathObject path = getRepeatedPath();
		// Rejects a local path whose name already exists on either server.
		if (null != path) {
			String errMsg = "[" + path.GetName() + "]" + 
				GuiLanguage.msg_box_path_name_repeat.toString();
			Dlg.showMessage(
					this,
					errMsg,
					JOptionPane.ERROR_MESSAGE,
	                GuiLanguage.msgbox_title_error,
					0);
			return false;
		}
		
		return true;
	}
	
	/**
	 * @return StructPathObject
	 */
	private StructPathObject getRepeatedPath() {
		// Returns the first path, in list order, whose name is already used, or null if none is.
		for (StructPathObject path : this.pathList) {
			if (isPathRepeated(path.GetName())) {
				return path;
			}
		}
		return null;
	}
	
	/**
	 * To Check the path name which is exist on server
	 * @param pathName String
	 * @return boolean
	 */
	private boolean isPathRepeated(String pathName) {
		// The standby server is queried only when the active server does not already have the
		// name.
		if (RoseSys.isPathNameExist(pathName, this.activeServer)) {
			return true;
		}
		return RoseSys.isPathNameExist(pathName, this.standbyServer);
	}
	
	public boolean initData(Vector<StructPathObject> tmpPathList) {
		// A null or empty list returns false and leaves the table and pathList untouched.
		if (null == tmpPathList || 0 == tmpPathList.size()) {
			return false;
		}
		// clear model before set it
		tableModel.setRowCount(0);
		int rowCount = tmpPathList.size();
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			StructPathObject path = tmpPathList.elementAt(rowIndex);
			// Each path is appended to both the table and pathList, which keeps their indices
			// aligned.
			addPrivateNetPath(path);
		}
		//update over
		return true;
	}
	
	//-------------------------------------------------------------
	//1.implementation interface ActionListener
	/**
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		
		// Dispatches on the identity of the event source. Events from any other source are
		// ignored.
		if (obj == btnAdd) {
			this.btnAddActionPerformed();
		} else if (obj == btnModify) {
			this.btnMotifyActionPerformed();
		} else if (obj == btnDel) {
			this.btnDelActionPerformed();
			// Refreshes Modify and Delete after the row count and selection change.
			setButtonEnableState();
		} else if (obj == btnOK) {
			this.btnOKActionPerformed();
		} else if (obj == btnCancel) {
			// A group created by an earlier failed OK stays in haGroupInfo even though the result
			// is cancel.
			this.optionValue = OPTION_CANCEL;
			dispose();
		}
	}
	
	//2.implement interface ListSectionListener
	/**
	 * @param e ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent e) {
		/* to set the right button state */
		setButtonEnableState();
	}
	
	private void setButtonEnableState() {
		// One selected row enables both buttons. Two selected rows enable only Delete, and none
		// disables both.
		int selectedCount = tblHBTList.getSelectedRowCount();
		this.btnModify.setEnabled(selectedCount == 1);
		this.btnDel.setEnabled(selectedCount > 0);
	}
	
	//3.impletment interface InterfaceKeyEvent
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Escape behaves exactly like Cancel; every other key is ignored.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.optionValue = OPTION_CANCEL;
			dispose();
		}
	}
	
	//------------------------------------------------------------------
	//4.implement interface InterfacePrivateNet
	public boolean addPrivateNetPath(StructPathObject pathObj) {
		// The new row goes at index rowCount, the same index the path takes in pathList. The
		// method always returns false.
		int rowIndex = tableModel.getRowCount();
		tableModel.setRowCount(rowIndex + 1);
		tableModel.setValueAt(pathObj.GetName(), rowIndex, 0);
		
		String pathType = pathObj.getBase().IsSocketType() ? TYPE_SOCKET : TYPE_RS232;
		tableModel.setValueAt(pathType, rowIndex, 1);
		tableModel.setValueAt(pathObj.getBase().getInterval(), rowIndex, 2);
		tableModel.setValueAt(pathObj.getBase().getMaxMiss(), rowIndex, 3);
		
		pathList.add(pathObj);
		return false;
	}
	
	public boolean modifyPrivateNetPath(StructPathObject pathObj) {
		// Writes over the cells of the currently selected row, so that selection must still point
		// at the path being edited. pathList is not touched here.
		int rowIndex = this.tblHBTList.getSelectedRow();
		tableModel.setValueAt(pathObj.GetName(), rowIndex, 0);
		
		String pathType = pathObj.getBase().IsSocketType() ? TYPE_SOCKET : TYPE_RS232;
		tableModel.setValueAt(pathType, rowIndex, 1);
		tableModel.setValueAt(pathObj.getBase().getInterval(), rowIndex, 2);
		tableModel.setValueAt(pathObj.getBase().getMaxMiss(), rowIndex, 3);
		/* update over  for modfiy path*/
		return false;
	}
	
	public int getPrivateNetPathCount() {
		return tableModel.getRowCount();
	}
	
	public boolean checkParameter(					
			Component c,							//the component show of tip information
			boolean showTipBox,						//if true, will show the information box else no top box
			StructPathObject path,					//the path would to add
			String hostName1,						//hostName of activce AM
			String hostName2,						//hostName of standBy AM
			boolean isModigy) {						//if true the path will to modify
		
		/* path name is not allow to include " "(space)
		 * if include, interprate when command line is used
		 * will cause path not to be fond.
		 */
		String pathName = path.GetName();
		// The space test runs before the empty test, so a name of one space fails here.
		if (pathName.indexOf(" ") != -1) {
			if (showTipBox) {
				Dlg.showMessage(
						c,
		                GuiLanguage.msg_box_path_name_not_allowd_include_space.tag_s,
						JOptionPane.ERROR_MESSAGE,
		                GuiLanguage.msgbox_title_error.tag_s,
						0);
			}
			return false;
		}
		
		if (pathName.equals("")) {
			if (showTipBox) {
				Dlg.showMessage(
						c,
		                GuiLanguage.msg_box_path_name_is_empty_when_create_path.tag_s,
						JOptionPane.ERROR_MESSAGE,
		                GuiLanguage.msgbox_title_error.tag_s,
						0);
			}
			return false;
		}

		/* all paths of two HA  */
		Vector<StructPathObject> totalPathList = new Vector<StructPathObject>(this.pathList);
		Vector<StructPathObject> serverPathList = this.activeServer.get_model().get_ha_path_list();
        if (null != serverPathList) {
            totalPathList.addAll(serverPathList);
        }
		serverPathList = this.standbyServer.get_model().get_ha_path_list();
        if (null != serverPathList) {
            totalPathList.addAll(serverPathList);
        }
		

		/* to check path name */
		if (CheckPathNameWethereRepeat(pathName, totalPathList, isModigy)) {
			if (showTipBox) {
				Dlg.showMessage(
						c,
		                GuiLanguage.msg_box_path_name_repeat.tag_s,
						JOptionPane.ERROR_MESSAGE,
		                GuiLanguage.msgbox_title_error.tag_s,
						0);
			}
			return false;
		}
		
		/* to check priority */
		if (checkPriorityWhereRepeat(
				path.getBase().getPriority(), totalPathList, isModigy)) {
			if (showTipBox) {
				Dlg.showMessage(
						c,
		                GuiLanguage.msg_box_path_priorty_repeat.tag_s,
						JOptionPane.ERROR_MESSAGE,
		                GuiLanguage.msgbox_title_error.tag_s,
						0);
			}
			return false;
		}
		
		// Socket and serial conflicts are checked by path type. These two checks show their own
		// messages whatever showTipBox says.
		if (path.IsSocketType()) {
			if (checkIpPortWhereRepeat(
					c, path, totalPathList, isModigy)) {
				return false;
			}
		} else {
			if (checkComWethereRepeat(c, path, totalPathList, isModigy)) {
				return false;
			}
		}
		
		// Reached only when every check passes. Each earlier check returns false at the first
		// problem, so at most one error is reported.
		return true;
	}
}
