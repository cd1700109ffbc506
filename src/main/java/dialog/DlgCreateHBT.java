/*
 * A modal Swing dialog that defines a heartbeat path between two servers, either over TCP sockets
 * or over RS232 serial ports, and either sends it to both servers or hands it to a wizard parent.
 * The constructor builds the form, and one of initial, initialSocket or initialRS232 must then
 * fill it and resolve server1 and server2 from the server ids. Pressing OK, or Enter, reads the
 * type combo and routes to SocketAction or RS232Action. Outside wizard mode those actions validate
 * against both servers' existing paths and issue HA_CLIENT_CMD_NEW_PATH to server one, then to
 * server two. In wizard mode they write the values into modifyPath and pass it to the
 * InterfacePrivateNet parent.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import Interface.InterfacePrivateNet;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructPathBase;
import struct.StructPathCreate;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructRsbGUID;
import struct.StructServerSocket;
import struct.StructSysNic;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;
import sys.SysTools;

import util.RoseObject;
import util.RoseTools;

/**
 * Implements the keyboard and online-help interfaces: Escape and Enter are handled in
 * responeKeyboardEvent, and getHelpPageIndex picks a help page from the path type and the wizard
 * flag.
 */
public class DlgCreateHBT extends RDialog implements InterfaceKeyEvent, InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private JPanel pnl =new JPanel();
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
	
	/**
	 * Index 0 is always "Socket"; index 1 is "RS232" only when RoseConst.isSupportRS232 is set.
	 * Several branches compare the selected item to the literal "Socket", so that string must stay
	 * in step with the entry added in putComponent.
	 */
	private JComboBox<String> cbHBTType=new JComboBox<String>();
	
	private JPanel plBase=new JPanel();
	private JPanel plBtnBox=new JPanel();
	
	private RTextField2 tfHBTName=new RTextField2();
	private RTextField2 tfPriority=new RTextField2();
	private RTextField2 tfHBTInterval=new RTextField2();
	private RTextField2 tfMaxMiss=new RTextField2();
	private JTextField tfHostName1=new JTextField();
	private JTextField tfHostName2=new JTextField();
	private JComboBox<RoseObject> cbIpAddress1=new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cbIpAddress2=new JComboBox<RoseObject>();
	private RTextField2 tfPort1=new RTextField2();
	private RTextField2 tfPort2=new RTextField2();
	private JComboBox<String> cbDevice1=new JComboBox<String>();
	private JComboBox<String> cbDevice2=new JComboBox<String>();
	private JComboBox<String> cbBandrate=new JComboBox<String>();
	
	private JButton btnOK=new JButton();
	private JButton btnCancel=new JButton();
	
	/**
	 * The IP models hold RoseObject items. tag_s is the address text read by the actions, tag_i is
	 * 0 for an IPv4 entry and 1 for any other entry, and tag_l is the prefix length. The init
	 * methods only append to these models and never clear them.
	 */
	DefaultComboBoxModel<RoseObject> modelIpAddress1 =new DefaultComboBoxModel<RoseObject>();
	DefaultComboBoxModel<RoseObject> modelIpAddress2 =new DefaultComboBoxModel<RoseObject>();
	DefaultComboBoxModel<String> modelDevice1 =new DefaultComboBoxModel<String>();
	DefaultComboBoxModel<String> modelDevice2 =new DefaultComboBoxModel<String>();
	DefaultComboBoxModel<String> modelBandrate =new DefaultComboBoxModel<String>();
	DefaultComboBoxModel<String> modelHBTType =new DefaultComboBoxModel<String>();
	/**
	 * Server ids passed in by the initial methods; server1 and server2 are looked up from them
	 * through IOServerManager. Every check and command here dereferences server1 and server2, so
	 * one initial method must run before OK is pressed.
	 */
	private int ioSrvId1;
	private int ioSrvId2;
	private IOServer server1;
	private IOServer server2;
	
	/**
	 * -1 means no cluster, and in that case haGroupID stays null. That null is what gets passed to
	 * setGroupOwner when the path is built.
	 */
	private int clusterId = -1;
	private StructRsbGUID haGroupID = null;
	/**
	 * Holds the same three characters that putComponent registers as extra allowed characters in
	 * the name field.
	 */
	private Vector<String> jobRule = new Vector<String>(0,1);
	/**
	 * Used only in wizard mode. It is edited in place with the form values and then given to the
	 * parent's add or modify call. initial replaces it only when a non-null path is passed.
	 */
	private StructPathObject modifyPath =new StructPathObject();
	
	/**
	 * isWizard picks the parent-callback flow over direct server commands. isModifyWizard is set
	 * when an initialSocket or initialRS232 call passes modifyByWizard, and it makes the parent's
	 * modify call run instead of its add call.
	 */
	private boolean isWizard = false;
	private boolean isModifyWizard = false;	
	/**
	 * Values for the modifyType argument of initialSocket and initialRS232. Only modifyByWizard is
	 * tested; any other byte leaves isModifyWizard false.
	 */
	public static final  byte modifyByWizard = 0x00;
	public static final  byte modifyByOther = 0x01;
    /**
     * Set only by the wizard constructor, so it is null in dialogs built with a Frame. initial's
     * wizard branch calls parent.getPathList() without a null check.
     */
    private InterfacePrivateNet parent;
	
	/**
	 * Passed to the SysTools helpers that supply the serial device prefix and base character, so
	 * the device names shown depend on it.
	 */
	private int osType = 3;
	
	/**
	 * Non-wizard constructor: parent stays null and isWizard false, so OK will validate and send
	 * commands to the servers itself.
	 */
	public DlgCreateHBT(Frame parent, int osType)
	{
		super(parent);
		this.osType = osType;
		
		setModal(true);
		putComponent();
	}
	
	/**
	 * Wizard-capable constructor. The isWizard argument decides whether OK talks to the servers or
	 * to the given InterfacePrivateNet.
	 */
	public DlgCreateHBT(InterfacePrivateNet parent, boolean isWizard, int osType)
	{
	   this.parent = parent;
	   this.isWizard = isWizard;
	   this.osType = osType;
	   setModal(true);
	   putComponent();
	}
	
	/**
	 * Builds the whole form: a type row, the plBase grid of paired server-one/server-two fields
	 * (columns 1 and 3), and the button row. It also fills the fixed combo lists, sets the input
	 * limits, attaches listeners and loads the translated texts. Finally it sizes the dialog for
	 * the initially selected type and uses that size as the minimum.
	 */
	private void putComponent()
	{
		getContentPane().setLayout(new BorderLayout());
		add(pnl,BorderLayout.CENTER);
		
		pnl.setLayout(new GridBagLayout());
		plBase.setLayout(new GridBagLayout());
		plBtnBox.setLayout(new GridBagLayout());
		
		// Row 0 of pnl holds the type selector, row 1 the field grid spanning both columns, and
		// row 2 the button box, which takes all extra space.
		pnl.add(lbHBType,new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10,
						0, 0), 0, 0));
		
		pnl.add(cbHBTType,new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10,
						0, 0), 0, 0));
		
		pnl.add(plBase,new GridBagConstraints(0, 1, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
						0, 10), 0, 0));
		
		pnl.add(plBtnBox,new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0,
						10, 0), 0, 0));
		
		plBase.add(lbHBTName,new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
						0, 0), 0, 0));
		
		plBase.add(tfHBTName,new GridBagConstraints(1, 1, 1, 1, 0.5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
						0, 0), 0, 0));
		
		plBase.add(lbPriority,new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10,
						0, 0), 0, 0));
		plBase.add(tfPriority,new GridBagConstraints(3, 1, 1, 1, 0.5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
						0, 0), 0, 0));
		
		plBase.add(lbHBTInterval,new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(tfHBTInterval,new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(lbMaxMiss,new GridBagConstraints(2, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
						0, 0), 0, 0));
		plBase.add(tfMaxMiss,new GridBagConstraints(3, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		
		plBase.add(lbHostName1,new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(tfHostName1,new GridBagConstraints(1, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(lbHostName2,new GridBagConstraints(2, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
						0, 0), 0, 0));
		plBase.add(tfHostName2,new GridBagConstraints(3, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		
		plBase.add(lbIpAddress1,new GridBagConstraints(0, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(cbIpAddress1,new GridBagConstraints(1, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(lbIpAddress2,new GridBagConstraints(2, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
						0, 0), 0, 0));
		plBase.add(cbIpAddress2,new GridBagConstraints(3, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0,
						0, 0), 0, 0));
		
		plBase.add(lbPort1,new GridBagConstraints(0, 5, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(tfPort1,new GridBagConstraints(1, 5, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(lbPort2,new GridBagConstraints(2, 5, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
						0, 0), 0, 0));
		plBase.add(tfPort2,new GridBagConstraints(3, 5, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		
		plBase.add(lbDevice1,new GridBagConstraints(0, 6, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(cbDevice1,new GridBagConstraints(1, 6, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(lbDevice2,new GridBagConstraints(2, 6, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
						0, 0), 0, 0));
		plBase.add(cbDevice2,new GridBagConstraints(3, 6, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		
		plBase.add(lbBandrate,new GridBagConstraints(0, 7, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		plBase.add(cbBandrate,new GridBagConstraints(1, 7, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,
						0, 0), 0, 0));
		
		plBtnBox.add(btnOK,new GridBagConstraints(0, 0, 1,1, 0, 0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,5),0,0));
		plBtnBox.add(btnCancel,new GridBagConstraints(1, 0, 1,1, 0, 0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,5,0,0),0,0));
		
		cbBandrate.setModel(modelBandrate);
		cbDevice1.setModel(modelDevice1);
		cbDevice2.setModel(modelDevice2);
		cbHBTType.setModel(modelHBTType);
		
		cbIpAddress1.setModel(modelIpAddress1);
		cbIpAddress2.setModel(modelIpAddress2);
		
		cbIpAddress1.setMaximumSize(new Dimension(60,25));
		cbIpAddress1.setMinimumSize(new Dimension(50,25));
		
		cbIpAddress2.setMaximumSize(new Dimension(60,25));
		cbIpAddress2.setMinimumSize(new Dimension(50,25));
		
		// Read-only; the initial methods fill these fields with the server names, and the
		// duplicate-device messages reuse that text.
		tfHostName1.setEditable(false);
		tfHostName2.setEditable(false);
		
		cbIpAddress1.setRenderer(new ComboBoxListCellRenderer());
		cbIpAddress2.setRenderer(new ComboBoxListCellRenderer());
		
		jobRule.addElement("_");
		jobRule.addElement("-");
		jobRule.addElement("#");
		
		// Names are limited to 31 characters. The three registered characters are admitted besides
		// the field's normal input because setIncludeLimit(true) is set.
		tfHBTName.setText(jobRule.toString());
		tfHBTName.setEditable(true);
		tfHBTName.setMaxInputLength(31);
		tfHBTName.addLimitChar('_');
		tfHBTName.addLimitChar('-');
		tfHBTName.addLimitChar('#');
		tfHBTName.setIncludeLimit(true);
		
		
		modelHBTType.addElement("Socket");
		// The RS232 entry exists only when serial support is enabled. initialRS232 selects index
		// 1, so it relies on this entry being present.
		if(RoseConst.isSupportRS232)
		{
			modelHBTType.addElement("RS232");
		}
		
		
		// The order here must match the index-to-rate switch in RS232Action. For example, index 2
		// is "19200" here and maps to 19200 there.
		modelBandrate.addElement("9600");
		modelBandrate.addElement("14400");
		modelBandrate.addElement("19200");
		modelBandrate.addElement("38400");
		modelBandrate.addElement("57600");
		
		// Each ++ch steps the base character before use, so with a base character c the four
		// entries are prefix+(c+1) through prefix+(c+4). Combo index i therefore names device
		// number i+1, which is the value RS232Action stores.
		char ch = SysTools.getRS232No(osType);
		String preRS232Name = SysTools.getPreRS232Name(osType);
		
		// device numbering starts one above the base RS232 number
		modelDevice1.addElement(preRS232Name + ++ch);
		modelDevice1.addElement(preRS232Name + ++ch);
		modelDevice1.addElement(preRS232Name + ++ch);
		modelDevice1.addElement(preRS232Name + ++ch);
		
		// The character is reset so the second list gets the same four names as the first, rather
		// than continuing from c+5.
		ch = SysTools.getRS232No(osType);
		
		modelDevice2.addElement(preRS232Name + ++ch);
		modelDevice2.addElement(preRS232Name + ++ch);
		modelDevice2.addElement(preRS232Name + ++ch);
		modelDevice2.addElement(preRS232Name + ++ch);
		
		cbDevice1.setSelectedIndex(0);
		cbDevice2.setSelectedIndex(0);
		cbBandrate.setSelectedIndex(0);
		cbHBTType.setSelectedIndex(0);
		
		tfHBTInterval.setDigtalInput();
		tfHBTInterval.setMaxInputLength(2);
		// With the 3x3 heartbeat option the interval's lower bound is fixed at 3 and the third
		// argument is 3. Otherwise the private-net MIN/MAX/DEF constants are used. Input is digits
		// only, at most two characters.
		if(RoseConst.isUse3X3HBT)
		{
			tfHBTInterval.setInputRange(3,
					RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX,3);
		}
		else
		{
			tfHBTInterval.setInputRange(RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MIN, 
					RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX,RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF);
		}
		
		tfMaxMiss.setDigtalInput();
		tfMaxMiss.setMaxInputLength(2);
		tfMaxMiss.setInputRange(RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_MIN, RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_MAX,
				RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_DEF);
		
		tfPriority.setDigtalInput();
		tfPriority.setMaxInputLength(3);
		// Priority accepts 0 to 99 with 99 as the third argument. Three digits of input are
		// allowed so that the range check, not the length limit, rejects values like 100.
		tfPriority.setInputRange(0, 99,99);
		
		tfPort1.setDigtalInput();
		tfPort1.setMaxInputLength(5);
		// Ports are limited to 1025..65535, with 3000 as the third argument. initial and
		// initialSocket overwrite the text later.
		tfPort1.setInputRange(1025, 65535,3000);
		
		tfPort2.setDigtalInput();
		tfPort2.setMaxInputLength(5);
		tfPort2.setInputRange(1025, 65535,3000);
		
		tfPort1.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		
		SymActionListener aActionListener = new SymActionListener();
		btnOK.addActionListener(aActionListener);
		btnCancel.addActionListener(aActionListener);
		
		// Only the type combo gets an item listener; it swaps the socket and serial rows and
		// resizes the dialog.
		SymItemChange aItemChange = new SymItemChange();
		cbHBTType.addItemListener(aItemChange);
		
		btnOK.setMnemonic('O');
		btnCancel.setMnemonic('C');
		setResizable(false);
		
		initMultiLanguage();
		// Index 0 was just selected, so this normally takes the socket branch: 449x236 for socket,
		// 449x266 for serial. The resulting size becomes the minimum size.
		if(cbHBTType.getSelectedItem().toString().equals("Socket"))
		{
			setSocketComponentsEnable(true);
			setRS232ComponentsEnable(false);
			SysTools.setDialogSize(this, 449, 236);
		}else{
			setSocketComponentsEnable(false);
			setRS232ComponentsEnable(true);
			SysTools.setDialogSize(this, 449, 266);
		}
		setMinimumSize(this.getSize());
	}
	
	/**
	 * Toggles only the port rows. The IP rows stay as they are here; only the type listener hides
	 * and shows them.
	 */
	private void setSocketComponentsEnable(boolean enabled)
	{
		lbPort1.setVisible(enabled);
		tfPort1.setVisible(enabled);
		lbPort2.setVisible(enabled);
		tfPort2.setVisible(enabled);
	}
	/**
	 * Toggles the two device combos, their labels and the baud-rate row together.
	 */
	private void setRS232ComponentsEnable(boolean enabled)
	{
		lbDevice1.setVisible(enabled);
		lbDevice2.setVisible(enabled);
		cbDevice1.setVisible(enabled);
		cbDevice2.setVisible(enabled);
		lbBandrate.setVisible(enabled);
		cbBandrate.setVisible(enabled);
	}
	
	
    /**
     * Each row pairs a component with a language key; the dialog itself is included so its title
     * is translated too.
     */
    private void initMultiLanguage()
    {
    	Object[][] list=
    	{
    		{this,"FR_PRIVATE_NET_CREATE_PATH"},
    		{lbHBType,"LB_PRIVATE_NET_TYPE"},
    		
    		{lbBandrate,"LB_PRIVATE_NET_BANDRATE"},
    		{lbDevice1,"LB_PRIVATE_NET_DEVICE_NAME"},
    		
    		{lbDevice2,"LB_PRIVATE_NET_DEVICE_NAME"},
    		
    		{lbHBTInterval,"LB_PRIVATE_NET_HEARTBET_INTERVAL"},
    		
    		{lbMaxMiss,"LB_PRIVATE_NET_HEARTBET_MAX_MISS"},
    		
    		{lbHostName1,"LB_PRIVATE_NET_HOSTNAME"},
    		{lbHostName2,"LB_PRIVATE_NET_HOSTNAME"},
    		
    		{lbHBTName,"LB_PRIVATE_NET_PATH_NAME"},
    		{lbPriority,"LB_PRIVATE_NET_PRIORITY"},
    		
    		{lbIpAddress1,"LB_PRIVATE_NET_IP"},
    		{lbIpAddress2,"LB_PRIVATE_NET_IP"},
    		
    		{lbPort1,"LB_PRIVATE_NET_PORT"},
    		{lbPort2,"LB_PRIVATE_NET_PORT"},
    		
    		
    		{btnOK,"BTN_OK"},
    		{btnCancel,"BTN_CANCEL"},
    		
    	};
    	GuiLanguageTools.installMultiLanguage(list);
    }
    
    public  void setVirtualMachine()
    {
    	
    }
    
    /**
     * Fills the form from an existing serial path for editing, then loads both servers' system
     * info and appends their HA NIC addresses. modifyType equal to modifyByWizard turns on the
     * wizard modify mode.
     */
    public void initialRS232(int clusterId, int server_id_1, int server_id_2, StructPathObject socket,byte modifyType)
	{

		if(modifyType == modifyByWizard)
			isModifyWizard= true;
		
		// Switching to index 1 fires the type listener, which shows the serial rows and resizes
		// the dialog. It requires the RS232 entry to exist.
		cbHBTType.setSelectedIndex(1);
		
		modifyPath = socket;
		ioSrvId1 = server_id_1;
		ioSrvId2 = server_id_2;
		this.clusterId = clusterId;
		
		server1 = IOServerManager.getInstance().findServerByIoId(ioSrvId1);
		server2 = IOServerManager.getInstance().findServerByIoId(ioSrvId2);
		
		tfHBTName.setText(socket.GetName());
		
		tfHostName1.setText(server1.getServerName());
		tfHostName2.setText(server2.getServerName());
		
		tfHBTInterval.setText(String.valueOf(socket.getBase().getInterval()));
		tfPriority.setText(String.valueOf(socket.getBase().getPriority()));
		tfMaxMiss.setText(String.valueOf(socket.getBase().getMaxMiss()));
		String preRS232Name = SysTools.getPreRS232Name(osType);
		// Selects a device by building prefix plus the stored port value as text and comparing it
		// to each entry. Both lists are walked with the same index because they have the same
		// length.
		for(int i = 0; i < modelDevice1.getSize(); i++)
		{
			if(modelDevice1.getElementAt(i).toString().equals(preRS232Name + socket.getSerialPath().getPorts()[0]))
				modelDevice1.setSelectedItem(modelDevice1.getElementAt(i));
			if(modelDevice2.getElementAt(i).toString().equals(preRS232Name + socket.getSerialPath().getPorts()[1]))
			modelDevice2.setSelectedItem(modelDevice2.getElementAt(i));
		}
		// The stored baud rate is matched as text, so a rate not among the five listed leaves the
		// current selection unchanged.
		for(int i =0 ;i< modelBandrate.getSize();i++){
			if(modelBandrate.getElementAt(i).toString().equals(String.valueOf(socket.getSerialPath().getBandrate())))
				modelBandrate.setSelectedItem(modelBandrate.getElementAt(i));
		}
		
		// System info is reloaded unconditionally before the HA NIC list is read. Each NIC's IPv4
		// addresses are added before its other addresses.
		server1.get_model().load_sys_info();
		Vector<StructSysNic> vec = server1.get_model().getHANicList();
		for(int i = 0; vec != null && i < vec.size(); i++)
		{
			initIpCombobox(vec.elementAt(i),modelIpAddress1);
		}
		// Index 0 is selected only when server1 reported at least one HA NIC address.
		if(modelIpAddress1.getSize() > 0)
			cbIpAddress1.setSelectedIndex(0);
		
		//get server2's ComboBox
		server2.get_model().load_sys_info();
		vec = server2.get_model().getHANicList();
		for(int i = 0; vec != null && i < vec.size(); i++)
		{
			initIpCombobox(vec.elementAt(i),modelIpAddress2);
		}
		
		if(modelIpAddress2.getSize() > 0)
			cbIpAddress2.setSelectedIndex(0);
	
	}
    
	/**
	 * Prepares a new path: it resolves the servers, fetches a usable name, priority and port, and
	 * fills both IP lists. ip1 and ip2 are preselected if they are found, otherwise adjustTwoIP
	 * pairs them.
	 */
	public void initial(int clusterId, int ioSrvId1, int ioSrvId2, String ip1, String ip2, StructPathObject path)
	{
		if(path != null)
			modifyPath = path;
		
		this.ioSrvId1 = ioSrvId1;
		this.ioSrvId2 = ioSrvId2;
		this.clusterId = clusterId;
		// The HA group id is looked up only for a real cluster id; with -1 it stays null.
		if(this.clusterId != -1)
			haGroupID = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).
			getGroupInfo().getGuid();
		
		server1 = IOServerManager.getInstance().findServerByIoId(this.ioSrvId1);
		server2 = IOServerManager.getInstance().findServerByIoId(this.ioSrvId2);
		
		StructPathBase hbtBase = null;
		int port;
		// In wizard mode the usable base and port are computed with the parent's current path
		// list, so paths already queued in the wizard are taken into account.
		if(isWizard)
		{
			hbtBase = RoseSys.getUsableHbtBase(ioSrvId1,ioSrvId2,parent.getPathList());
			port = RoseSys.getUsablePort(ioSrvId1,ioSrvId2,parent.getPathList());
		}
		else
		{
			port = RoseSys.getUsablePort(ioSrvId1, ioSrvId2);
			hbtBase = RoseSys.getUsableHbtBase(ioSrvId1,ioSrvId2);
		}
		
		// Both port fields get the same usable port. Name and priority come from the computed
		// base.
		tfHBTName.setText(hbtBase.getName());
		tfPriority.setText(String.valueOf(hbtBase.getPriority()));
		tfPort1.setText(String.valueOf(port));
		tfPort2.setText(String.valueOf(port));
		
		if(server1.get_model().isVirtualMachine() || server2.get_model().isVirtualMachine())
			setVirtualMachine();
		
		tfHostName1.setText(server1.getServerName());
		tfHostName2.setText(server2.getServerName());
		
		// Passing null for both addresses makes initIpCombobox fall back to adjustTwoIP.
		initIpCombobox(ip1, ip2);
	}
	
	/**
	 * Fills the form from an existing socket path for editing. modifyType equal to modifyByWizard
	 * turns on the wizard modify mode.
	 */
	public void initialSocket(int clusterId, int server_id_1, int server_id_2, StructPathObject path,byte modifyType)
	{
		if(modifyType == modifyByWizard)
			isModifyWizard= true;
		
		cbHBTType.setSelectedIndex(0);
		
		modifyPath = path;
		ioSrvId1 = server_id_1;
		ioSrvId2 = server_id_2;
		this.clusterId = clusterId;
		
		server1 = IOServerManager.getInstance().findServerByIoId(ioSrvId1);
		server2 = IOServerManager.getInstance().findServerByIoId(ioSrvId2);
		
		tfHBTName.setText(path.GetName());
		tfHostName1.setText(server1.getServerName());
		tfHostName2.setText(server2.getServerName());
		
		if(server1.get_model().isVirtualMachine() || server2.get_model().isVirtualMachine())
			setVirtualMachine();
		
		tfHBTInterval.setText(String.valueOf(path.getBase().getInterval()));
		tfMaxMiss.setText(String.valueOf(path.getBase().getMaxMiss()));
		tfPriority.setText(String.valueOf(path.getBase().getPriority()));
		
		String ip1 = null;
		String ip2 = null;
		// Ports and addresses are read only when the path has at least two server sockets.
		// Otherwise both addresses stay null and the IP lists are paired automatically.
		if(path.getSocketPath().getServerCount() >= 2)
		{
			tfPort1.setText(String.valueOf(path.getSocketPath().getServerSockets().get(0).getPort()));
			tfPort2.setText(String.valueOf(path.getSocketPath().getServerSockets().get(1).getPort()));
			ip1 = path.getSocketPath().getServerSockets().get(0).getStringIp();
			ip2 = path.getSocketPath().getServerSockets().get(1).getStringIp();
		}
		initIpCombobox(ip1, ip2);
	}
	
	/**
	 * Appends every address of every HA NIC of each server to that server's IP model and selects
	 * the entry whose text equals the given address. If a server's NIC list is null or empty, its
	 * system info is loaded once and the list is read again.
	 */
	private void initIpCombobox(String ip1, String ip2)
	{
		Vector<StructSysNic> vec = server1.get_model().getHANicList();
		if(vec == null || vec.size() == 0)
		{
			server1.get_model().load_sys_info();
			vec = server1.get_model().getHANicList();
		}
			
		for(int i = 0; vec != null && i < vec.size(); i++)
		{
			StructSysNic nic = vec.elementAt(i);
			// Indices run from last to first, so for a NIC with two IPv4 and one other address the
			// order is index 2, then 1, then 0. The non-IPv4 entry comes before the IPv4 ones.
			for(int j = nic.getIpCount() -1 ; j >=0 ; j--)
			{
				String ip = nic.getIpString(j);
				RoseObject item = new RoseObject(ip);
				// Indices below getIpv4Count are IPv4 and tagged 0; the rest are tagged 1.
				// isIpTypeSame relies on this tag.
				item.tag_i = j < nic.getIpv4Count() ? 0 : 1;
				item.tag_l = nic.getPrefixLen(j);
				modelIpAddress1.addElement(item);
				if(ip != null && ip.equals(ip1))
				{
					cbIpAddress1.setSelectedItem(item);
				}
			}
		}
		
		//get serve2's ip comboBox
		vec = server2.get_model().getHANicList();
		if(vec == null || vec.size() == 0)
		{
			server2.get_model().load_sys_info();
			vec = server2.get_model().getHANicList();
		}

		for(int i = 0; vec != null && i < vec.size(); i++)
		{
			StructSysNic nic = vec.elementAt(i);
			for(int j = nic.getIpCount() -1 ; j >=0 ; j--)
			{
				String ip = nic.getIpString(j);
				RoseObject item = new RoseObject(ip);
				item.tag_i = j < nic.getIpv4Count() ? 0 : 1;
				item.tag_l = nic.getPrefixLen(j);
				modelIpAddress2.addElement(item);
				if(ip != null && ip.equals(ip2))
				{
					cbIpAddress2.setSelectedItem(item);
				}
			}
		}
		
		// Automatic pairing runs only when neither address was supplied. A supplied address that
		// matches nothing leaves that combo at its default selection.
		if(ip1 == null && ip2 == null)
			adjustTwoIP();
	}
	
	/**
	 * Unlike the string overload, this one adds addresses in ascending order, IPv4 first and then
	 * the rest, and selects nothing.
	 */
	private void initIpCombobox(StructSysNic nic,DefaultComboBoxModel<RoseObject> ipModel)
	{
		
			for(int index = 0 ; index < nic.getIpv4Count(); index++)
			{
				RoseObject item = new RoseObject(nic.getIpString(index));
				item.tag_i = 0;
				item.tag_l = nic.getPrefixLen(index);
				ipModel.addElement(item);
			}
			
			for(int index = nic.getIpv4Count() ; index <nic.getIpCount(); index++)
			{
				RoseObject item = new RoseObject(nic.getIpString(index));
				item.tag_i = 1;
				item.tag_l = nic.getPrefixLen(index);
				ipModel.addElement(item);
			}	
	}
	
	/**
	 * Chooses server one's first address, then the first server-two address that
	 * RoseTools.isInSameNetSegment accepts against it. For example, if list two entries 0 and 1
	 * fail and entry 2 passes, index 2 is selected. If none pass, index 0 is used. Nothing happens
	 * when either list is empty.
	 */
	private void adjustTwoIP()
	{
		int size1 = modelIpAddress1.getSize();
		int size2 = modelIpAddress2.getSize();
		if(0 == size1 || 0 == size2)
			return;
		cbIpAddress1.setSelectedIndex(0);
		
		for(int i=0;i<size2;i++)
		{
			if(RoseTools.isInSameNetSegment(modelIpAddress1.getElementAt(0), 
					modelIpAddress2.getElementAt(i)))
			{
				cbIpAddress2.setSelectedIndex(i);
				return;
			}
		}
		
		cbIpAddress2.setSelectedIndex(0);
	}
	
	
	/**
	 * Returns true if either server already has a path with this name, checking server one first.
	 */
	private boolean CheckPathNameWethereRepeat(String name)
	{
		if(RoseSys.isPathNameExist(name,server1))
			return true;
		if(RoseSys.isPathNameExist(name,server2))
			return true;
		return false;
	}
	
	/**
	 * Returns true if any HA path on either server already uses this priority. Both socket and
	 * serial paths count.
	 */
	private boolean checkPriorityWhereRepeat(int priorty)
	{
		Vector<StructPathObject> vec = server1.get_model().get_ha_path_list();
		for(int i = 0; vec != null && i < vec.size() ; i++)
		{
			StructPathObject path = vec.elementAt(i);
			if(path.getBase().getPriority() == priorty)
				return true;
		}
		
		vec = server2.get_model().get_ha_path_list();
		for(int i = 0; vec != null && i < vec.size() ; i++)
		{
			StructPathObject path = vec.elementAt(i);
			if(path.getBase().getPriority() == priorty)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Scans serial paths on both servers and stops at the first conflict, showing a message that
	 * names the host and device. The device character is rs232No plus the number, which reproduces
	 * the combo text.
	 */
	private boolean checkComWethereRepeat(int com1, int com2)
	{
		Vector<StructPathObject> vec = server1.get_model().get_ha_path_list();
		char rs232No = SysTools.getRS232No(osType);
		String preRS232Name = SysTools.getPreRS232Name(osType);
		
		for(int i = 0; vec != null && i < vec.size() ; i++)
		{
			StructPathObject path = vec.elementAt(i);
			if(path.IsSocketType())
				continue;
			else
			{
				StructPathSerial path_serial = path.getSerialPath();
				// A conflict means an existing path uses com1 on its first side or com2 on its
				// second side. Sides are compared position by position, not across.
				if(path_serial.getPorts()[0] == com1)
				{
					String server_name = tfHostName1.getText();
					Dlg.showMessage(this, server_name + "'s " + preRS232Name + (char)(rs232No + com1) + " " +
							GuiLanguage.msg_box_device_is_used_when_create_path,
							0, GuiLanguage.msgbox_title_error, 0);
					return true;
				}
				else if(path_serial.getPorts()[1] == com2){
					String server_name = tfHostName2.getText();
					
					if(0 != osType)
						com2--;
					
					Dlg.showMessage(this, server_name + "'s " + preRS232Name + (char)(rs232No + com2) + " " +
							GuiLanguage.msg_box_device_is_used_when_create_path,
							0, GuiLanguage.msgbox_title_error, 0);
					return true;
				}
			}			
		}
		
		// Same scan over server two's paths. Messages still name host one for com1 and host two
		// for com2.
		vec = server2.get_model().get_ha_path_list();
		for(int i = 0; vec != null && i < vec.size() ; i++)
		{
			StructPathObject path = vec.elementAt(i);
			if(path.IsSocketType())
				continue;
			else
			{
				StructPathSerial path_serial = path.getSerialPath();
				if(path_serial.getPorts()[0] == com1)
				{
					String server_name = tfHostName1.getText();
					Dlg.showMessage(this, server_name + "'s " + preRS232Name + (char)(rs232No + com1) + " " +
							GuiLanguage.msg_box_device_is_used_when_create_path,
							0, GuiLanguage.msgbox_title_error, 0);
					return true;
				}
				else if(path_serial.getPorts()[1] == com2){
					String server_name = tfHostName2.getText();
					
					if(0 != osType)
						com2--;
					
					Dlg.showMessage(this, server_name + "'s " + preRS232Name + (char)(rs232No + com2) + " " +
							GuiLanguage.msg_box_device_is_used_when_create_path,
							0, GuiLanguage.msgbox_title_error, 0);
					return true;
				}
			}			
		}
		
		return false;
	}
	
	/**
	 * Checks the trimmed name. Any inner space is rejected first, then an empty name; either
	 * failure shows a message and returns focus to the name field.
	 */
	private boolean CheckParameterValid()
	{
		String path_name = tfHBTName.getText().trim();
		if(path_name.indexOf(" ") != -1)
		{
			Dlg.showMessage(this, GuiLanguage.msg_box_path_name_not_allowd_include_space, 
					0, GuiLanguage.msgbox_title_error,0);
			tfHBTName.requestFocus();
			return false;
		}
		
		if(path_name.equals(""))
		{
			Dlg.showMessage(this, GuiLanguage.msg_box_path_name_is_empty_when_create_path, 
					0,  GuiLanguage.msgbox_title_error, 0);
			tfHBTName.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * Checks only socket paths on the given server and returns true on the first one that already
	 * uses this ip and port. A null or empty path list means no conflict.
	 */
	private boolean checkIpPortWhereRepeat(String ip, int port, IOServer server1)
	{
		Vector<StructPathObject> pathList= server1.get_model().get_ha_path_list();
		if(null == pathList || pathList.size() == 0)
			return false;
		
		for(StructPathObject path :pathList)
		{
			if(!path.IsSocketType())
				continue;
			
			if(checkRepeat(server1.getServerName(), ip,port,path))
				return true;
		}
		return false;
	}
	
	/**
	 * Compares the new address and port against both endpoints of an existing socket path. It
	 * therefore needs that path to hold at least two server sockets. A match shows an error naming
	 * the server, address and port.
	 */
	private boolean checkRepeat(String serverName,String newIp, int newPort, StructPathObject existPath)
	{
		String existOneIp = existPath.getSocketPath().getServerSockets().get(0).getStringIp();
		int existOnePort = existPath.getSocketPath().getServerSockets().get(0).getPort();
		
		String existOtherIp = existPath.getSocketPath().getServerSockets().get(1).getStringIp();
		int existOtherPort = existPath.getSocketPath().getServerSockets().get(1).getPort();
		
		if( (existOneIp.equals(newIp) && existOnePort == newPort) || 
				(existOtherIp.equals(newIp) && existOtherPort == newPort))
		{
			Dlg.showMessage(this,
					serverName + " [IP:"+ newIp+",Port:"+newPort + "] "+ GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s,
					0, GuiLanguage.msgbox_title_error.tag_s, 0);
			return true;
		}
		return false;
	}
	
	/**
	 * Both endpoints must be the same family according to tag_i (0 for IPv4, 1 otherwise). A
	 * mismatch shows an error and returns false.
	 */
	private boolean isIpTypeSame(RoseObject ip1, RoseObject ip2)
	{
	   if(ip1.tag_i != ip2.tag_i)
		  {
		     Dlg.showMessage(this, GuiLanguage.msg_box_ip_diff_when_create_path, 0,
				   GuiLanguage.msgbox_title_error, 0);
		
		     return false;
		  }
	   return true;
	}
	
	/**
	 * Dispatches on the selected type text: anything other than "Socket" goes to the serial
	 * action.
	 */
	private void btnOKActionPerformed()
	{
		if(cbHBTType.getSelectedItem().toString().equals("Socket"))
		{
			SocketAction();
		}else
		{
			RS232Action();
		}
	}
    
	/**
	 * Builds a serial path from the form. In wizard mode it goes to the parent; otherwise it is
	 * validated and created on both servers.
	 */
	private void RS232Action()
	{
		 boolean faild=true;
		 int index = cbBandrate.getSelectedIndex();
		 // Combo index plus one gives the stored device number, matching the +1 offset used when
		 // the names were listed.
		 int com1 = cbDevice1.getSelectedIndex() + 1;
		 int com2 = cbDevice2.getSelectedIndex() + 1;
		 
		 int bandrate = 0;
		 // A selection outside 0..4, such as -1 with nothing selected, returns without closing the
		 // dialog.
		 switch(index)
		 {
			 case 0:
				 bandrate = 9600;
				 break;
			 case 1:
				 bandrate = 14400;
				 break;
			 case 2:
				 bandrate = 19200;
				 break;
			 case 3:
				 bandrate = 38400;
				 break;
			 case 4:
				 bandrate = 57600;
				 break;
			 default:
				 return;
		 }
		 int priorty = Integer.parseInt(tfPriority.getText());
		 String path_name = tfHBTName.getText().trim();
		 // The wizard path skips the local name, priority and device checks. Validation is left to
		 // parent.checkParameter, which receives a throwaway copy of the values.
		 if(isWizard)
		 {
			 StructPathObject pathItem = new StructPathObject();
			 pathItem.getBase().setSocket(false);
	      	 pathItem.getBase().setPriority(priorty);
	      	 pathItem.getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
	      	 pathItem.getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
	      	 pathItem.getBase().setName(path_name);
	      
	      	 pathItem.getSerialPath().setBandrate(bandrate);
	      	 pathItem.getSerialPath().getPorts()[0] = (byte)com1;
	      	 pathItem.getSerialPath().getPorts()[1] = (byte)com2;
			  // A false result from the parent keeps the dialog open; with no parent the values
			  // are applied without any check.
			  if(parent != null)
				 if(!parent.checkParameter(this,true,pathItem, 
						tfHostName1.getText(),tfHostName2.getText(),isModifyWizard))
					 return;
			
			  // The same values are written into modifyPath, the object the parent receives, so
			  // its earlier socket or serial settings are overwritten in place.
			  modifyPath.getBase().setSocket(false);
			  modifyPath.getBase().setPriority(priorty);
			  modifyPath.getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
			  modifyPath.getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
			  modifyPath.getBase().setName(path_name);
				   
			   modifyPath.getSerialPath().setBandrate(bandrate);
			   modifyPath.getSerialPath().getPorts()[0] = (byte)com1;
			   modifyPath.getSerialPath().getPorts()[1] = (byte)com2;
			   
			   if(isModifyWizard)
			   {
				   if( parent != null)
					   parent.modifyPrivateNetPath(modifyPath);
			   }
			   else
			   {
				   if(parent != null)
					  parent.addPrivateNetPath(modifyPath); 
			   }
			  dispose();
		 }else
		 {
			 // Checks run in order: name text, name uniqueness, priority uniqueness, then device
			 // use. The first failure returns and leaves the dialog open.
			 if(!CheckParameterValid())
				return;
			 
			 if( CheckPathNameWethereRepeat(path_name))
			 {
				Dlg.showMessage(this, GuiLanguage.msg_box_path_name_repeat,
				0, GuiLanguage.msgbox_title_error, 0);
				tfHBTName.requestFocus();
				return;
			 }
			 
			 if(checkPriorityWhereRepeat(priorty))
			 {
				Dlg.showMessage(this, GuiLanguage.msg_box_path_priorty_repeat, 
				0, GuiLanguage.msgbox_title_error, 0);
				tfPriority.requestFocus();
				return;
			 }

			if(checkComWethereRepeat(com1, com2))
				return;

			// The path carries the HA group id, which is null when no cluster was given.
			StructPathCreate path = new StructPathCreate();
			path.getPathObject().getBase().setGroupOwner(haGroupID);
			path.getPathObject().getBase().setSocket(false);
			path.getPathObject().getBase().setPriority(priorty);
			path.getPathObject().getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
			path.getPathObject().getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
			path.getPathObject().getBase().setName(path_name);

			path.getPathObject().getSerialPath().setBandrate(bandrate);
			path.getPathObject().getSerialPath().getPorts()[0] = (byte)com1;
			path.getPathObject().getSerialPath().getPorts()[1] = (byte)com2;
			
			 faild=true;
			 // This local variable shadows the field. If the lookup fails the method returns
			 // without closing the dialog, while the logs below use the field's server name.
			 IOServer  server1 = IOServerManager.getInstance().
			 				findServerByIoId(ioSrvId1);
			 if(server1 == null)
				 return;
			 PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(
	           		PrServerCmd.HA_CLIENT_CMD_NEW_PATH,
		      		path,true,server1,true);
			  faild=out.isFailed();
			  if(faild)
			  {
	            GuiCenter.addErrorLog(true, 
	           		 104, 
	    			 out.getError(), this.server1.getServerName(), null);
	           
			  }
	          else
	          {
	        	  GuiCenter.addInformationLog(true, 
	        			  105, 
					      0, this.server1.getServerName(), null);
	          }
	            
			 // Server two is asked to create the path only if server one succeeded, so a
			 // server-one failure never reaches server two.
			 if(!faild)
			  {
			    IOServer  server_2 = IOServerManager.getInstance().
										findServerByIoId(ioSrvId2);
				out=PrRawServerAsync.exec_server_cmd(
								PrServerCmd.HA_CLIENT_CMD_NEW_PATH,
								path,true,server_2,true	);
				faild=out.isFailed();
				if(faild)
				{
				    GuiCenter.addErrorLog(true, 
			           		 104, 
			    			 out.getError(), server2.getServerName(), null);
				}
				else
		        {
		        	  GuiCenter.addInformationLog(true, 
		        			  105, 
						      0, server2.getServerName(), null);
		        }
			  }
		 }
		 
		 // Closes the dialog in every branch that gets here, whether the commands succeeded or
		 // failed; failures are reported only through the error log.
		 dispose();
	}
	
	/**
	 * Socket counterpart of RS232Action. It first checks that the two selected addresses are of
	 * the same family and asks before using a pair in different segments, then follows the same
	 * wizard and non-wizard split.
	 */
	private void SocketAction()
	{
		String path_name;
		 int priorty;
		 boolean faild=true;
		
		 path_name = tfHBTName.getText().trim();
		 priorty = Integer.parseInt(tfPriority.getText());
		 
		 RoseObject ip1 = (RoseObject)cbIpAddress1.getSelectedItem();
		 RoseObject ip2 = (RoseObject)cbIpAddress2.getSelectedItem();
		 
		 if(!isIpTypeSame(ip1,ip2))
			return;
		 
		 // Different segments are not rejected outright: a confirm dialog appears, and any reply
		 // other than 0 returns focus to server two's address.
		 if (!RoseTools.isInSameNetSegment(ip1, ip2))
		 {
			int reply = Dlg.showConfirm(this, GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment,
					0, GuiLanguage.msgbox_title_query, 0);
			if (reply != 0)
			{
				cbIpAddress2.requestFocus();
				return;
			}
		}
		 
		 int port1 = Integer.parseInt(tfPort1.getText());
		 int port2 = Integer.parseInt(tfPort2.getText());

		 if(isWizard)
		 {
			 StructPathObject pathItem = new StructPathObject();
			 pathItem.getBase().setSocket(true);
	      	 pathItem.getBase().setPriority(priorty);
	      	 pathItem.getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
	      	 pathItem.getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
	      	 pathItem.getBase().setName(path_name);
	      	 // Sockets are cleared, then added in server-one, server-two order. checkRepeat and
	      	 // initialSocket read index 0 and 1 in that order.
	      	 pathItem.getSocketPath().clearServerSockets();
	      	 pathItem.getSocketPath().addTcpSock(
	      			 ip1.tag_s, port1);
	      	 pathItem.getSocketPath().addTcpSock(
	      			 ip2.tag_s, port2);
			  if(parent != null)
				 if(!parent.checkParameter(this,true,pathItem, 
						tfHostName1.getText(),tfHostName2.getText(),isModifyWizard))
					 return;
			   modifyPath.getBase().setSocket(true);
			   modifyPath.getBase().setPriority(priorty);
			   modifyPath.getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
			   modifyPath.getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
			   modifyPath.getBase().setName(path_name);
			   modifyPath.getSocketPath().clearServerSockets();
			   modifyPath.getSocketPath().addTcpSock(
					   ip1.tag_s, port1);
			   modifyPath.getSocketPath().addTcpSock(
					   ip2.tag_s, port2);
			   
			   if(isModifyWizard)
			   {
				   if( parent != null)
					   parent.modifyPrivateNetPath(modifyPath);
			   }
			   else
			   {
				   if(parent != null)
					  parent.addPrivateNetPath(modifyPath); 
			   }

			  dispose();
		 }
		 else
		 {
			 if(!CheckParameterValid())
					return;
				 
				 if( CheckPathNameWethereRepeat(path_name))
				 {
					Dlg.showMessage(this, GuiLanguage.msg_box_path_name_repeat,
					0, GuiLanguage.msgbox_title_error, 0);
					tfHBTName.requestFocus();
					return;
				 }
				 
				 if(checkPriorityWhereRepeat(priorty))
				 {
					Dlg.showMessage(this, GuiLanguage.msg_box_path_priorty_repeat, 
					0, GuiLanguage.msgbox_title_error, 0);
					tfPriority.requestFocus();
					return;
				 }
				 
				    // Each endpoint is checked only against its own server's paths: ip1/port1 on
				    // server one and ip2/port2 on server two.
				    if(checkIpPortWhereRepeat(ip1.tag_s, port1,this.server1))
						return;
				    if(checkIpPortWhereRepeat(ip2.tag_s, port2,server2))
						return;
				 
				 StructPathCreate path = new StructPathCreate();
				 path.getPathObject().getBase().setGroupOwner(haGroupID);
				 path.getPathObject().getBase().setSocket(true);
				 path.getPathObject().getBase().setPriority(priorty);
				 path.getPathObject().getBase().setInterval(Integer.parseInt(tfHBTInterval.getText()));
				 path.getPathObject().getBase().setMaxMiss(Integer.parseInt(tfMaxMiss.getText()));
				 path.getPathObject().getBase().setName(path_name);
				 path.getPathObject().getSocketPath().addTcpSock(
						 ip1.tag_s, port1);
				 path.getPathObject().getSocketPath().addTcpSock(
						 ip2.tag_s, port2);
				 
				 faild=true;
				 // Here the server is looked up through RoseSys rather than IOServerManager; a
				 // null result returns and leaves the dialog open.
				 IOServer  server1 = RoseSys.getIoServerById(ioSrvId1);
				 if(server1 == null)
					 return;
				 PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(
		           		PrServerCmd.HA_CLIENT_CMD_NEW_PATH,
			      		path,true,server1,true	); 
				 faild=out.isFailed();
				 if(faild)
				 {
		           GuiCenter.addErrorLog(true, 
		           		 104, 
		    			 out.getError(), this.server1.getServerName(), null);
		           
				 }
		          else
		          {
		        	  GuiCenter.addInformationLog(true, 
		        			  105, 
						      0, this.server1.getServerName(), null);
		          }
				 
				 // As in RS232Action, server two receives the command only after server one
				 // reports success, and each result is logged under its server's name.
				 if(!faild)
				  {
				    IOServer  ioSrv = RoseSys.getIoServerById(ioSrvId2);
					out=PrRawServerAsync.exec_server_cmd(
									PrServerCmd.HA_CLIENT_CMD_NEW_PATH,
									path,true,ioSrv,true	);
					faild=out.isFailed();
				 
					if(faild)
					{
			           GuiCenter.addErrorLog(true, 
			           		 104, 
			    			 out.getError(), server2.getServerName(), null);
					}
	                else
	                {
	               	  GuiCenter.addInformationLog(true, 
	               			  105, 
	     					      0, server2.getServerName(), null);
	                }
				  }
				 // Closes the dialog after the attempts whatever their outcome.
				 dispose();
		 }
	}
	
	private void btnCancelActionPerformed()
	{
		dispose();
	}
	
	 /**
	  * One listener serves both buttons and dispatches by event source.
	  */
	 class SymActionListener implements ActionListener
	 {
		public void actionPerformed(ActionEvent e)
		{
	      	Object obj=e.getSource();
	      	if (obj==btnOK)
	      	{
	      		btnOKActionPerformed();
	      	}
	        
	      	else if(obj==btnCancel)
	      	{
	      		btnCancelActionPerformed();
	      	}
	    }
    }
    
    /**
     * Swaps the socket rows (IP and port) with the serial rows (devices and baud rate) when the
     * type changes. Unlike the constructor's helpers, it also toggles the IP rows.
     */
    class  SymItemChange  implements  ItemListener
    {
	    public void itemStateChanged(ItemEvent e)
	    {
	      Object obj=e.getSource();
	      if(obj==cbHBTType)
	      {
	      	  if(cbHBTType.getSelectedItem().toString().equals("Socket"))
	      	  {
	      		lbDevice1.setVisible(false);
	      		lbDevice2.setVisible(false);
	      		cbDevice1.setVisible(false);
	      		cbDevice2.setVisible(false);
	      		lbBandrate.setVisible(false);
	      		cbBandrate.setVisible(false);
	      		
	      		lbIpAddress1.setVisible(true);
	      		lbIpAddress2.setVisible(true);
	      		cbIpAddress1.setVisible(true);
	      		cbIpAddress2.setVisible(true);
	      		lbPort1.setVisible(true);
	      		tfPort1.setVisible(true);
	      		lbPort2.setVisible(true);
	      		tfPort2.setVisible(true);
				// These sizes match the ones putComponent uses, so the dialog looks the same
				// whether a type is chosen at start or later.
				SysTools.setDialogSize(DlgCreateHBT.this, 449, 236);
	      		
	      	  }
	      	  else
	      	  {
	      		lbDevice1.setVisible(true);
	      		lbDevice2.setVisible(true);
	      		cbDevice1.setVisible(true);
	      		cbDevice2.setVisible(true);
	      		lbBandrate.setVisible(true);
	      		cbBandrate.setVisible(true);
	      		
	      		lbIpAddress1.setVisible(false);
	      		lbIpAddress2.setVisible(false);
	      		cbIpAddress1.setVisible(false);
	      		cbIpAddress2.setVisible(false);
	      		lbPort1.setVisible(false);
	      		tfPort1.setVisible(false);
	      		lbPort2.setVisible(false);
	      		tfPort2.setVisible(false);
	      		
				SysTools.setDialogSize(DlgCreateHBT.this, 449, 266);
	      	  }
	      	  repaint();
	      }
	    }
    }

	/**
	 * Escape hides and disposes the dialog. Enter runs the OK handler only when the OK button does
	 * not own focus.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source)
	{
    	if(keyCode==KeyEvent.VK_ESCAPE)
    	{
    		this.setVisible(false);
    		this.dispose();
    	}
    	else if(keyCode==KeyEvent.VK_ENTER)
    	{
    		if(!btnOK.isFocusOwner())
    			btnOKActionPerformed();
    	}
	}

	/**
	 * Returns a help page key chosen from the selected type and the wizard flag.
	 */
	@Override
	public String getHelpPageIndex()
	{
		if(cbHBTType.getSelectedItem().toString().equals("Socket"))
		{
			if(isWizard)
				return PRCCShowCurrentHelp.WIZARD_CONFIG_CREATE_PARIVATE_NET_SOCKET;
			else
				return PRCCShowCurrentHelp.PRIVATE_NET_SOCKET;
		}
		else
		{
			if(isWizard)
				return PRCCShowCurrentHelp.PRIVATE_NET_SOCKET;
			else
				return PRCCShowCurrentHelp.PRIVATE_NET_RS232;
		}
	}
	
	/**
	 * Renders IP items as their text on white, with white text on the list's selection colour when
	 * selected, and uses the global font.
	 */
	class ComboBoxListCellRenderer extends JLabel implements ListCellRenderer<Object>
	{
		private static final long serialVersionUID = 1L;
		// Constructor
		public  ComboBoxListCellRenderer()
		{
			setOpaque (true);
		}

		public Component getListCellRendererComponent (JList<?>  list,
				Object  value , int  index , boolean  isSelected ,
				boolean  cellHasFocus)
		{
			Color  background;
			Color  foreground;
			if(value != null)
			{
				setText(value.toString());
			}
			
			// Check if this cell is selected
			if (isSelected )
			{
				background = list .getSelectionBackground();
				foreground = Color.WHITE;
			}			
			// Unselected
			else
			{
				background = Color.WHITE;
				foreground = Color.BLACK;
			};
			
			// The tooltip belongs to the whole list, so it shows the text of the row rendered most
			// recently; index -1, the closed combo's display, leaves it untouched.
			if(index != -1)
			{
				String str =  list.getModel().getElementAt(index).toString();
				list.setToolTipText(str);
			}
			setBackground (background);
			setForeground (foreground);	
			setFont(SysDefine.GLOABLE_FONT);
			return this;
		}
	}

}
