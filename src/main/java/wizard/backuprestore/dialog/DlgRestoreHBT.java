/*
 * A modal dialog for editing an existing heartbeat path between two servers, carried either over
 * TCP sockets or over RS232 serial ports. The constructor builds the layout, fills the fixed
 * choice lists, sets numeric input limits and shows the socket fields. The caller then calls
 * initialSocket or initialRS232 with two host ids and a path object; that path is kept in
 * modifyPath and its values fill the form. On OK or Enter, the form values are written back into
 * that same object, which is then passed to the parent panel's checkParameter, and the dialog
 * closes only when that returns true. Changing the type combo swaps the visible field group and
 * resizes the dialog.
 */
package wizard.backuprestore.dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;

import struct.StructPathObject;
import struct.StructServerSocket;
import struct.StructSysNic;

import sys.RoseConst;
import sys.SysTools;

import wizard.backuprestore.PanelHTB;

/**
 * Listens to its own buttons and type combo, handles keys through responeKeyboardEvent, and
 * reports a help page that depends on the chosen type.
 */
public class DlgRestoreHBT extends JDialog implements InterfaceKeyEvent,InterfaceHelpOnline, ActionListener, ItemListener
{	
	private static final long serialVersionUID = 1L;
	/**
	 * The RS232 height is also used for socket mode in putComponent when osType is 1.
	 */
	private static final int DLG_WIDTH = 449;
	private static final int DLG_HEIGHT_SOCKET = 236;
	private static final int DLG_HEIGHT_RS232 = 266;
	
	/**
	 * Outer panel with three rows: the type selector, plBase with the path fields, and the button
	 * box.
	 */
	private JPanel pnl=new JPanel();
	// Item
	private JLabel lbHBType=new JLabel();
	private JLabel lbHBTName=new JLabel();
	private JLabel lbPriority=new JLabel();
	private JLabel lbHBTInterval=new JLabel();
	private JLabel lbMaxMiss=new JLabel();
	private JLabel lbHostName1=new JLabel();
	private JLabel lbHostName2=new JLabel();
	private JLabel lbIpAddress1=new JLabel();
	private JLabel lbIpAddress2=new JLabel();
	private JLabel lbPort1=new JLabel();
	private JLabel lbPort2=new JLabel();
	private JLabel lbDevice1=new JLabel();
	private JLabel lbDevice2=new JLabel();
	private JLabel lbBandrate=new JLabel();
	
	// ComboBox
	private JComboBox<String> cbHBTType = new JComboBox<String>();
	
	// Panel
	private JPanel plBase = new JPanel();
	private JPanel plBtnBox = new JPanel();
	
	// Text Field
	private JTextField  tfHBTName = new JTextField();
	private RTextField2  tfPriority=new RTextField2();
	private RTextField2  tfHBTInterval=new RTextField2();
	private RTextField2  tfMaxMiss=new RTextField2();
	private JTextField tfLeftHostName = new JTextField();
	private JTextField tfRightHostName = new JTextField();
	private JComboBox<String> cbLeftIpAddress = new JComboBox<String>();
	private JComboBox<String> cbRightIpAddress = new JComboBox<String>();
	private RTextField2 tfLeftPort = new RTextField2();
	private RTextField2 tfRightPort = new RTextField2();
	private JComboBox<Object> cbDevice1 = new JComboBox<Object>();
	private JComboBox<Object> cbDevice2 = new JComboBox<Object>();
	private JComboBox<String> cbBandrate = new JComboBox<String>();
	
	// Button
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	
	// Modle
	DefaultComboBoxModel<String> modelLeftIpAddress = new DefaultComboBoxModel<String>();
	DefaultComboBoxModel<String> modelRightIpAddress = new DefaultComboBoxModel<String>();
	DefaultComboBoxModel<Object> modelLeftDevice = new DefaultComboBoxModel<Object>();
	DefaultComboBoxModel<Object> modelRightDevice = new DefaultComboBoxModel<Object>();
	DefaultComboBoxModel<String> modelBandrate = new DefaultComboBoxModel<String>();
	DefaultComboBoxModel<String> modelHBTType = new DefaultComboBoxModel<String>();

	// find server
	private IOServer leftServer = null;
	private IOServer rightServer = null;
	/**
	 * Holds the three characters "_", "-" and "#"; its Vector toString puts "[_, -, #]" into the
	 * name field at build time, until an initial method overwrites the field.
	 */
	private Vector<String> jobRule = new Vector<String>(0, 1);
	/**
	 * Starts as a new empty path and is replaced by the caller's object in initialRS232 or
	 * initialSocket, before the host lookup, so it is replaced even when that lookup fails; both
	 * save methods change this object in place.
	 */
	private StructPathObject modifyPath = new StructPathObject();
	
	/**
	 * Alias of this, used in itemStateChanged to resize and repaint.
	 */
	private DlgRestoreHBT self = this;
	private PanelHTB parentRecover ;
	/**
	 * Default of 3 is overwritten in the constructor; it picks the serial device names through
	 * SysTools, and the value 1 selects the taller height in socket mode.
	 */
	private int osType = 3;
	
	public DlgRestoreHBT(PanelHTB parentRecover, GuiMain GUI)
	{
		super(GUI);
		this.parentRecover = parentRecover;
		// osType must be set before putComponent runs, because the device lists and the initial
		// height are built from it; parentRecover must therefore be non-null.
		this.osType = parentRecover.getOSType();
		this.setModal(true);
		
		// put all item to dialog.
		putComponent();
	}
	
	/**
	 * Builds the whole form once: layout, combo models and their fixed entries, input limits, the
	 * initial socket view and the listeners, in that order.
	 */
	private void putComponent()
	{
		getContentPane().setLayout(new BorderLayout());
		add(pnl, BorderLayout.CENTER);
		pnl.setLayout(new GridBagLayout());
		plBase.setLayout(new GridBagLayout());
		plBtnBox.setLayout(new GridBagLayout());
		
		// first line
		pnl.add(lbHBType, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnl.add(cbHBTType, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		// second line
		pnl.add(plBase, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		// third line
		pnl.add(plBtnBox, new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));
		
		// base components
		plBase.add(lbHBTName, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// plBase is a four-column grid, with columns 0 and 1 holding label and field for the left
		// (first) server and columns 2 and 3 for the right; only the name and priority fields
		// carry a horizontal weight of 0.5, which sets how the two field columns share the extra
		// width.
		plBase.add(tfHBTName, new GridBagConstraints(1, 1, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		plBase.add(lbPriority, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		plBase.add(tfPriority, new GridBagConstraints(3, 1, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		plBase.add(lbHBTInterval, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(tfHBTInterval, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbMaxMiss, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		plBase.add(tfMaxMiss, new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbHostName1, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(tfLeftHostName, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbHostName2, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		plBase.add(tfRightHostName, new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbIpAddress1, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(cbLeftIpAddress, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbIpAddress2, new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		plBase.add(cbRightIpAddress, new GridBagConstraints(3, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbPort1, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(tfLeftPort, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbPort2, new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		plBase.add(tfRightPort, new GridBagConstraints(3, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbDevice1, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(cbDevice1, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbDevice2, new GridBagConstraints(2, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		plBase.add(cbDevice2, new GridBagConstraints(3, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(lbBandrate, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		plBase.add(cbBandrate, new GridBagConstraints(1, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		
		// button components
		plBtnBox.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		plBtnBox.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
		// Models are bound before any entries are added, so each combo shows exactly what is added
		// to its model below.
		cbBandrate.setModel(modelBandrate);
		cbDevice1.setModel(modelLeftDevice);
		cbDevice2.setModel(modelRightDevice);
		cbHBTType.setModel(modelHBTType);
		cbLeftIpAddress.setModel(modelLeftIpAddress);
		cbRightIpAddress.setModel(modelRightIpAddress);
		
		// Minimum, maximum and preferred sizes are all fixed, so the addresses added later by
		// initialSocket do not set the preferred width of these combos.
		cbLeftIpAddress.setMaximumSize(new Dimension(50, 25));
		cbLeftIpAddress.setMinimumSize(new Dimension(50, 25));
		cbLeftIpAddress.setPreferredSize(new Dimension(50, 25));
		
		cbRightIpAddress.setMaximumSize(new Dimension(50, 25));
		cbRightIpAddress.setMinimumSize(new Dimension(50, 25));
		cbRightIpAddress.setPreferredSize(new Dimension(50, 25));
		
		// Host names are only displayed; initialSocket and initialRS232 fill them from the
		// looked-up servers.
		tfLeftHostName.setEnabled(false);
		tfRightHostName.setEnabled(false);
		
		// import restrict input words into job rule
		jobRule.addElement("_");
		jobRule.addElement("-");
		jobRule.addElement("#");
		tfHBTName.setText(this.jobRule.toString());
		tfHBTName.setEditable(true);

		// Order matters: index 0 is Socket and index 1 is RS232, because initialSocket and
		// initialRS232 select by index while the rest of the class compares the selected string
		// with "Socket".
		modelHBTType.addElement("Socket");
		modelHBTType.addElement("RS232");
		
		// Entry order must match the switch in doSaveRS232Path, which maps indexes 0 to 4 back to
		// these same rates.
		modelBandrate.addElement("9600");
		modelBandrate.addElement("14400");
		modelBandrate.addElement("19200");
		modelBandrate.addElement("38400");
		modelBandrate.addElement("57600");
		
		// ch is a char, so each (++ch) appends the next character to the prefix: the list gets
		// prefix+(ch+1) through prefix+(ch+4), and doSaveRS232Path stores the chosen index plus
		// one, from 1 to 4.
		char ch = SysTools.getRS232No(osType);
		String preRS232Name = SysTools.getPreRS232Name(osType);
		modelLeftDevice.addElement(preRS232Name + (++ch));
		modelLeftDevice.addElement(preRS232Name + (++ch));
		modelLeftDevice.addElement(preRS232Name + (++ch));
		modelLeftDevice.addElement(preRS232Name + (++ch));
		
		// ch is reset so the right list gets the same four names as the left, which lets
		// initialRS232 scan both lists with one index.
		ch = SysTools.getRS232No(osType);
		modelRightDevice.addElement(preRS232Name + (++ch));
		modelRightDevice.addElement(preRS232Name + (++ch));
		modelRightDevice.addElement(preRS232Name + (++ch));
		modelRightDevice.addElement(preRS232Name + (++ch));
		
		cbDevice1.setSelectedIndex(0);
		cbDevice2.setSelectedIndex(0);
		
		cbBandrate.setSelectedIndex(0);
		// The type is set before the item listener is attached further down, so this does not
		// trigger itemStateChanged; visibility is set directly below.
		cbHBTType.setSelectedIndex(0);

		// limit input length
		tfHBTInterval.setDigtalInput();
		// Interval and max miss accept digits only, within their RoseConst ranges, at most 2
		// characters; priority allows 3 and the ports 5.
		tfHBTInterval.setInputRange(RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MIN, RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX, RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF);
		tfHBTInterval.setMaxInputLength(2);

		tfMaxMiss.setDigtalInput();
		tfMaxMiss.setInputRange(RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_MIN, RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_MAX, RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_DEF);
		tfMaxMiss.setMaxInputLength(2);

		tfPriority.setDigtalInput();
		tfPriority.setInputRange(RoseConst.PRIVATE_NET_PRIORITY_MIN, RoseConst.PRIVATE_NET_PRIORITY_MAX, RoseConst.PRIVATE_NET_PRIORITY_DEF);
		tfPriority.setMaxInputLength(3);

		tfLeftPort.setDigtalInput();
		tfLeftPort.setInputRange(RoseConst.PRIVATE_NET_PORT_MIN, RoseConst.PRIVATE_NET_PORT_MAX, RoseConst.PRIVATE_NET_PORT_DEF);
		tfLeftPort.setMaxInputLength(5);

		tfRightPort.setDigtalInput();
		tfRightPort.setInputRange(RoseConst.PRIVATE_NET_PORT_MIN, RoseConst.PRIVATE_NET_PORT_MAX, RoseConst.PRIVATE_NET_PORT_DEF);
		tfRightPort.setMaxInputLength(5);

		// At this point the selection is always Socket, because index 0 was just selected; the IP
		// labels and combos are not touched and stay visible as created.
		if(this.cbHBTType.getSelectedItem().toString().equals("Socket"))
		{
			lbDevice1.setVisible(false);
			lbDevice2.setVisible(false);
			cbDevice1.setVisible(false);
			cbDevice2.setVisible(false);
			lbBandrate.setVisible(false);
			cbBandrate.setVisible(false);
			lbPort1.setVisible(true);
			tfLeftPort.setVisible(true);
			lbPort2.setVisible(true);
			tfRightPort.setVisible(true);
			int height = DLG_HEIGHT_SOCKET;
			// With osType 1 the socket view is given the RS232 height; itemStateChanged does not
			// repeat this check and uses the socket height.
			if(1 == osType) {
				height = DLG_HEIGHT_RS232;
			}
			SysTools.setDialogSize(this, DLG_WIDTH, height);
			// Minimum size is pinned to the size just set, and the dialog is made non-resizable
			// below.
			this.setMinimumSize(this.getSize());
		}
		else
		{
			lbDevice1.setVisible(true);
			lbDevice2.setVisible(true);
			cbDevice1.setVisible(true);
			cbDevice2.setVisible(true);
			lbBandrate.setVisible(true);
			cbBandrate.setVisible(true);
			lbPort1.setVisible(false);
			tfLeftPort.setVisible(false);
			lbPort2.setVisible(false);
			tfRightPort.setVisible(false);
			SysTools.setDialogSize(this, DLG_WIDTH, DLG_HEIGHT_RS232);
			this.setMinimumSize(this.getSize());
		}

		// Listeners are attached only after the initial state is set, so the setup steps above
		// fire no handlers.
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		
		cbHBTType.addItemListener(this);
		
		setResizable(false);
		
		// Labels, buttons and the title have no text until the language keys are installed here.
		initMultiLanguage();
	}

	private void initMultiLanguage()
	{
		// Each pair binds a component to a language key; the first entry gives the dialog its
		// title.
		Object[][] list = {
			{ this, "FR_PRIVATE_NET_CREATE_PATH" },

			{ lbHBType, "LB_PRIVATE_NET_TYPE" },
			{ lbBandrate, "LB_PRIVATE_NET_BANDRATE" },
			{ lbDevice1, "LB_PRIVATE_NET_DEVICE_NAME" },
			{ lbDevice2, "LB_PRIVATE_NET_DEVICE_NAME" },
			{ lbHBTInterval, "LB_PRIVATE_NET_HEARTBET_INTERVAL" },
			{ lbMaxMiss, "LB_PRIVATE_NET_HEARTBET_MAX_MISS" },
			{ lbHostName1, "LB_PRIVATE_NET_HOSTNAME" },
			{ lbHostName2, "LB_PRIVATE_NET_HOSTNAME" },
			{ lbHBTName, "LB_PRIVATE_NET_PATH_NAME" },
			{ lbPriority, "LB_PRIVATE_NET_PRIORITY" },
			{ lbIpAddress1, "LB_PRIVATE_NET_IP" },
			{ lbIpAddress2, "LB_PRIVATE_NET_IP" },
			{ lbPort1, "LB_PRIVATE_NET_PORT" },
			{ lbPort2, "LB_PRIVATE_NET_PORT" },

			{ btnOK, "BTN_OK" },
			{ btnCancel, "BTN_CANCEL" }, };

		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Removes every "RS232" entry from the type combo. The loop starts at getItemCount(), one past
	 * the last index, where the model returns null, which the null check skips; walking downwards
	 * keeps the indexes still to visit from shifting after a removal.
	 */
	public void setVirtualMachine()
	{
		for(int i = cbHBTType.getItemCount(); i >=0; i--){
			String item = cbHBTType.getItemAt(i);
			if(item != null && item.equals("RS232")){
				cbHBTType.removeItemAt(i);
			}
		}
	}
	
	// fill the dialog from an existing RS232 path
	public void initialRS232(String smallServerHostId, String bigServerHostId, StructPathObject path)
	{
		// The current type is Socket after construction, so selecting index 1 fires
		// itemStateChanged, which shows the RS232 fields and resizes the dialog.
		cbHBTType.setSelectedIndex(1);
		this.modifyPath = path;
		this.leftServer = IOServerManager.getInstance()._find_server_by_hostid(smallServerHostId);
		this.rightServer = IOServerManager.getInstance()._find_server_by_hostid(bigServerHostId);
		// If either host id finds no server, the form keeps its defaults, but modifyPath already
		// refers to the caller's path.
		if(null == this.leftServer || null == this.rightServer) return ;
		
		tfHBTName.setText(path.GetName());
		tfLeftHostName.setText(leftServer.getServerName());
		tfRightHostName.setText(rightServer.getServerName());
		tfHBTInterval.setText(String.valueOf(path.getBase().getInterval()));
		tfPriority.setText(String.valueOf(path.getBase().getPriority()));
		tfMaxMiss.setText(String.valueOf(path.getBase().getMaxMiss()));
		
		// Compares the stored rate as a string with each entry; if none matches, the earlier
		// selection, 9600 by default, is kept.
		for(int i = 0; i < modelBandrate.getSize(); i++){
			if(modelBandrate.getElementAt(i).toString().equals(String.valueOf(path.getSerialPath().getBandrate()))){
				modelBandrate.setSelectedItem(modelBandrate.getElementAt(i));
			}
		}
		
		String preRS232Name = SysTools.getPreRS232Name(osType);
		// The stored port minus one is appended as a decimal number, so a stored port of 2 gives
		// prefix+"1"; doSaveRS232Path stores index plus one instead.
		String leftHostServerCom = preRS232Name + (path.getSerialPath().getPorts()[0] - 1 );
		String rightHostServerCom = preRS232Name + (path.getSerialPath().getPorts()[1] - 1);
		
		// Both device lists hold four entries, so one index scans both; an entry is selected only
		// on an exact string match, otherwise index 0 stays selected.
		for(int i = 0; i < modelLeftDevice.getSize(); i++){
			if(modelLeftDevice.getElementAt(i).toString().equals(leftHostServerCom)){
				modelLeftDevice.setSelectedItem(modelLeftDevice.getElementAt(i));
			}
			
			if(modelRightDevice.getElementAt(i).toString().equals(rightHostServerCom)){
				modelRightDevice.setSelectedItem(modelRightDevice.getElementAt(i));
			}
		}
	}
	
	// fill the dialog from an existing socket path
	public void initialSocket(String smallServerHostId,String bigServerHostId,StructPathObject path)
	{
		// Socket is already selected after construction, so this normally fires no item event and
		// the socket fields stay as putComponent set them.
		cbHBTType.setSelectedIndex(0);
		this.modifyPath=path;		
		this.leftServer=IOServerManager.getInstance()._find_server_by_hostid(smallServerHostId);
		this.rightServer=IOServerManager.getInstance()._find_server_by_hostid(bigServerHostId);
		if ((null == this.leftServer) || (null == this.rightServer))
			return ;
		
		// A path with fewer than two server sockets leaves both IP combos empty, so
		// doSaveSocketPath later stops at its null check.
		if(path.getSocketPath().getServerCount() < 2) return;
		
		tfHBTName.setText(path.GetName());
		
		// Type is already Socket here, so removing RS232 does not remove the selected item; either
		// side being a virtual machine is enough.
		if(this.leftServer.get_model().isVirtualMachine() || this.rightServer.get_model().isVirtualMachine()){
			setVirtualMachine();
		}
        
		tfLeftHostName.setText(this.leftServer.getServerName());
		tfRightHostName.setText(this.rightServer.getServerName());
		tfHBTInterval.setText(String.valueOf(path.getBase().getInterval()));
		tfMaxMiss.setText(String.valueOf(path.getBase().getMaxMiss()));
		tfPriority.setText(String.valueOf(path.getBase().getPriority()));
		
		// Socket entry 0 belongs to the left (small host id) server and entry 1 to the right, the
		// same order doSaveSocketPath adds them in.
		String leftHostServerIp = path.getSocketPath().getServerSockets().get(0).getStringIp();
		String rightHostServerIp = path.getSocketPath().getServerSockets().get(1).getStringIp();
		int leftHostServerPort = path.getSocketPath().getServerSockets().get(0).getPort();
		int rightHostServerPort = path.getSocketPath().getServerSockets().get(1).getPort();
		tfLeftPort.setText(String.valueOf(leftHostServerPort));
		tfRightPort.setText(String.valueOf(rightHostServerPort));
		
		// The left server's system info is loaded on its model before its HA NIC list is read.
		this.leftServer.get_model().load_sys_info();
		Vector<StructSysNic> leftHostServerNicList = this.leftServer.get_model().getHANicList();
		for(int i = 0; i < leftHostServerNicList.size(); i++){
			StructSysNic nic = leftHostServerNicList.elementAt(i);
			// Each NIC's addresses are added from the last index down. The stored address is
			// selected before it is added, which DefaultComboBoxModel allows; if it is never
			// found, the model selects the first address added. The model is not cleared, so a
			// second call appends the addresses again.
			for(int j = nic.getIpCount() - 1; j >= 0; j--){
				String ip = nic.getIpString(j);
				if(ip != null && ip.equals(leftHostServerIp)){
					modelLeftIpAddress.setSelectedItem(ip);
				}
				modelLeftIpAddress.addElement(ip);				
			}
		}
		
											
		// Same steps as for the left server, filling the right address list and selecting its
		// stored address.
		this.rightServer.get_model().load_sys_info();
		Vector<StructSysNic> rightHostServerNicList = this.rightServer.get_model().getHANicList();
		
		for(int i = 0; i < rightHostServerNicList.size(); i++){
			StructSysNic nic = rightHostServerNicList.elementAt(i);
			for(int j = nic.getIpCount() - 1; j >= 0; j--){
				String ip = nic.getIpString(j);
				if(ip != null && ip.equals(rightHostServerIp)){
					modelRightIpAddress.setSelectedItem(ip);
				}
				modelRightIpAddress.addElement(ip);
			}
		}	
		
	}
	// when press OK button
	private void btnOKActionPerformed() 
	{
		// The save path follows the selected type string, so the choice in the combo at OK time
		// decides which fields are written.
		if (this.cbHBTType.getSelectedItem().toString().equals("Socket"))
		{
			doSaveSocketPath();
		}
		else
		{
			doSaveRS232Path();
		}
	}

	/**
	 * save RS232 path into data
	 * 
	 */
	private void doSaveRS232Path()
	{
		int bandrate;
		// Index -1, when nothing is selected, falls to the default and returns without saving,
		// leaving the dialog open.
		switch (cbBandrate.getSelectedIndex())
		{
			case 0: // 9600
				bandrate = 9600;
				break;
			case 1: // 14400
				bandrate = 14400;
				break;
			case 2: // 19200
				bandrate = 19200;
				break;
			case 3: // 38400
				bandrate = 38400;
				break;
			case 4: // 57600
				bandrate = 57600;
				break;
			default:
				return;
		}
		
		// Port numbers are 1-based: device index 0 is stored as 1, and the value is narrowed to
		// byte below.
		int com1 = cbDevice1.getSelectedIndex()+1 ;
		int com2 = cbDevice2.getSelectedIndex()+1 ;
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, which leaves
		// this handler before the path is changed.
		int priorty = Integer.parseInt(tfPriority.getText()) ;
		String path_name = tfHBTName.getText().trim();
		
		// The caller's path is changed before validation, so when checkParameter returns false the
		// object already holds the new values while the dialog stays open.
		this.modifyPath.getBase().setSocket(false);
		this.modifyPath.getBase().setPriority(priorty);
		modifyPath.getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
		modifyPath.getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
		modifyPath.getBase().setName(path_name);
		
		modifyPath.getSerialPath().setBandrate(bandrate);
		modifyPath.getSerialPath().getPorts()[0]=(byte)com1;
		modifyPath.getSerialPath().getPorts()[1]=(byte)com2;
		
		// Only a true result from the parent's check closes the dialog; the left host name text is
		// passed along with the path.
		if( !parentRecover.checkParameter(true , modifyPath, tfLeftHostName.getText(),true) ) return ;
		
		// close current dialog
		this.dispose() ;
	}
	
	/**
	 * save Socket path into data
	 * 
	 */
	private void doSaveSocketPath()
	{
		String path_name= tfHBTName.getText().trim() ;
		// Priority is parsed before the address check, so empty priority text throws even when no
		// address was loaded.
		int priorty = Integer.parseInt(tfPriority.getText()) ;
		
		// getSelectedItem is null when no address was loaded, as after an early return in
		// initialSocket, and the dialog then stays open without saving.
		if (null == this.cbLeftIpAddress.getSelectedItem() || null == this.cbRightIpAddress.getSelectedItem()) return;
		String leftHostServerIp = this.cbLeftIpAddress.getSelectedItem().toString();
		String rightHostServerIp = this.cbRightIpAddress.getSelectedItem().toString();
		int leftHostServerPort = Integer.parseInt(this.tfLeftPort.getText());
		int rightHostServerPort = Integer.parseInt(this.tfRightPort.getText());
		this.modifyPath.getBase().setSocket(true);
		this.modifyPath.getBase().setPriority(priorty);
		modifyPath.getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
		modifyPath.getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
		this.modifyPath.getBase().setName(path_name);
		
		// Clearing first and adding left then right keeps entry 0 as the left server, which
		// initialSocket relies on when reading get(0) and get(1).
		modifyPath.getSocketPath().clearServerSockets();
		modifyPath.getSocketPath().addTcpSock(leftHostServerIp, leftHostServerPort);
		modifyPath.getSocketPath().addTcpSock(rightHostServerIp, rightHostServerPort);
		if( !parentRecover.checkParameter(true , modifyPath, tfLeftHostName.getText(),true ) ) return ;
		
		// close current dialog
		this.dispose() ;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,Object source)
	{
		// close this dialog if press ESC key
		if(keyCode == KeyEvent.VK_ESCAPE) 
		{
			setVisible(false);
			dispose();
		}
		else if(keyCode == KeyEvent.VK_ENTER)
		{
			btnOKActionPerformed();
		}	
	}

	/**
	 * Picks the help page for the type selected at the time of the call.
	 */
	public String getHelpPageIndex()
	{
		if (this.cbHBTType.getSelectedItem().toString().equals("Socket"))
			return PRCCShowCurrentHelp.PRIVATE_NET_SOCKET;
		else
			return PRCCShowCurrentHelp.PRIVATE_NET_RS232;
	}

	/**
	 * Only the two buttons are registered with this listener; Cancel disposes without changing
	 * modifyPath.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource() ;
		
		if( obj == btnOK   ) btnOKActionPerformed() ;	
		else if(obj == btnCancel ) dispose() ;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object obj=e.getSource() ;
		if( obj == cbHBTType)
		{
			if (this.cbHBTType.getSelectedItem().toString().equals("Socket"))
			{
				setSocketComponentsVisiable(true);
				setRS232ComponentsVisiable(false);
				SysTools.setDialogSize(self, DLG_WIDTH, DLG_HEIGHT_SOCKET);
			}	
			else 
			{
				setSocketComponentsVisiable(false);
				setRS232ComponentsVisiable(true);
				SysTools.setDialogSize(self, DLG_WIDTH, DLG_HEIGHT_RS232);
			}			
			self.repaint();
		}		
	}
	
	/**
	 * Socket group: IP labels and combos plus ports; name, priority, interval, max miss and host
	 * names are in neither group and stay visible.
	 */
	private void setSocketComponentsVisiable(boolean isVisiable)
	{
		lbIpAddress1.setVisible(isVisiable);
		lbIpAddress2.setVisible(isVisiable);
		cbLeftIpAddress.setVisible(isVisiable);
		cbRightIpAddress.setVisible(isVisiable);
		lbPort1.setVisible(isVisiable);
		tfLeftPort.setVisible(isVisiable);
		lbPort2.setVisible(isVisiable);
		tfRightPort.setVisible(isVisiable);
	}
	
	/**
	 * RS232 group: device names and baud rate.
	 */
	private void setRS232ComponentsVisiable(boolean isVisiable)
	{
		lbDevice1.setVisible(isVisiable);
		lbDevice2.setVisible(isVisiable);
		cbDevice1.setVisible(isVisiable);
		cbDevice2.setVisible(isVisiable);
		lbBandrate.setVisible(isVisiable);
		cbBandrate.setVisible(isVisiable);
	}
}
