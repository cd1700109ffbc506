/*
 * Builds a Swing settings panel for SMS sending and moves values between it and a
 * ValteVikEventDllMsgSMSParam. initialize loads receivers, license, resend policies and serial
 * settings into the widgets. checkValid checks the user's input and stores the receiver string and
 * the two intervals in seconds in fields. getSMSParam builds a new parameter object from those
 * fields and the widgets, so checkValid must run first. The Test SMS and Clear buttons send
 * commands through the InterfaceExtExec given to initialize, and a chain of item listeners keeps
 * each control's enabled state in step with the checkbox that governs it.
 */
package evvoZo;

import base.InterfaceExtExec;

import command.LvCmdId;

import component.InterfaceNumberSpinner;
import component.LvComponents;

import config.InterfaceConfigLog;

import extend.lvComponent.LvComponentFactory;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgRemoteSendTest;
import valteVik.ValteVikEventDllMsgSMSAppend;
import valteVik.ValteVikEventDllMsgSMSMain;
import valteVik.ValteVikEventDllMsgSMSParam;
import valteVik.ValteVikEventDllMsgSMSPolicy;
import valteVik.ValteVikEventDllMsgSMSTest;
import valteVik.ValteVikEventDllMsgSingleSMSPolicy;
import valteVik.ValteVikEventDllSendTest;
import valteVik.ValteVikSendData;

import telraNix.LvObject;
import telraNix.LvString;
import telraNix.LvTools;

/**
 * Each instance owns its own widget tree; every field below is created when the object is built,
 * before the constructor body runs.
 */
public class EvvoZoSMSSet {
	/**
	 * Master switch: when it is cleared, setSMS_itemChanged disables almost every control and
	 * getSMSParam returns the stored parameter untouched.
	 */
	private JCheckBox cbSetSMS = (JCheckBox) LvComponentFactory
			.getComponent(JCheckBox.class);
	/**
	 * Outer panel returned by getPanel; the factory is given cbSetSMS so that checkbox belongs to
	 * the panel's titled border.
	 */
	private JPanel pnl = (JPanel) LvComponentFactory
			.getUserDefineComponent(LvComponents.CID_TITLED_BORDER_PANEL,
					new Object[] { cbSetSMS });
	private JPanel pnlReceiver = (JPanel) LvComponentFactory
			.getComponent(JPanel.class);
	private JList lsReceiver = (JList) LvComponentFactory.getComponent(JList.class);
	/**
	 * Holds each receiver number as a String. Add and Remove change it; checkValid and
	 * btnLocal_actionPerformed read it.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JScrollPane sp = (JScrollPane) LvComponentFactory.getComponent(JScrollPane.class);
	private JButton btnAdd = (JButton) LvComponentFactory.getComponent(JButton.class);
	private JButton btnRemove = (JButton) LvComponentFactory
			.getComponent(JButton.class);
	private JPanel pnlPolicy = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	// trialPanel
	private JPanel pnlLicense = new JPanel();
	private JLabel lbLicense = (JLabel) LvComponentFactory
			.getComponent(JLabel.class);
	private JTextField tfLicense = (JTextField) LvComponentFactory
			.getUserDefineComponent(
					LvComponents.CID_RTEXT_FIELD,
					new Object[] { Integer.valueOf(32) });
	private JLabel lbLicenseState = (JLabel) LvComponentFactory
			.getComponent(JLabel.class);
	//trialPanel
	
	private JButton btnClear = (JButton) LvComponentFactory.getComponent(JButton.class);
	private JCheckBox cbTimeInterval = (JCheckBox) LvComponentFactory
			.getComponent(JCheckBox.class);
	private JPanel pnlTimeInterval = (JPanel) LvComponentFactory
			.getComponent(JPanel.class);
	private JTextArea taDesp = (JTextArea) LvComponentFactory
			.getComponent(JTextArea.class);
	/**
	 * Counts in the unit picked in cbUnit; checkValid turns it into seconds.
	 */
	private InterfaceNumberSpinner spnrTimeInterval = (InterfaceNumberSpinner) LvComponentFactory
			.getUserDefineComponent(LvComponents.CID_SPINNER);
	private JComboBox cbUnit = (JComboBox) LvComponentFactory
			.getComponent(JComboBox.class);
	private JCheckBox cbPriority = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);  
	private JPanel pnlSingleSMSPolicy = (JPanel) LvComponentFactory
	.getComponent(JPanel.class);
	private JCheckBox cbSingleResend = (JCheckBox) LvComponentFactory
	.getComponent(JCheckBox.class);
	private JLabel lbSingleIntevalTime = (JLabel) LvComponentFactory
	.getComponent(JLabel.class);
	/**
	 * Single-SMS resend interval, counted in the unit picked in cbSingleSmsUnit.
	 */
	private InterfaceNumberSpinner spnrSingleTime = (InterfaceNumberSpinner) LvComponentFactory
	.getUserDefineComponent(LvComponents.CID_SPINNER);
	private JComboBox cbSingleSmsUnit = (JComboBox) LvComponentFactory
			.getComponent(JComboBox.class);
	private JLabel lbSingleTime = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JLabel lbRepeat = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	/**
	 * Single-SMS repeat count, limited to 0..255 in putComponent.
	 */
	private InterfaceNumberSpinner spnrSingleTimes = (InterfaceNumberSpinner) LvComponentFactory
	.getUserDefineComponent(LvComponents.CID_SPINNER);
	private JLabel lbSingleTimes =(JLabel) LvComponentFactory.getComponent(JLabel.class);
	
	/**
	 * Set by initialize; getSMSParam returns this same object while SMS sending is off.
	 */
	private ValteVikEventDllMsgSMSParam smsParam = null;
	/**
	 * Both intervals are in seconds and only checkValid writes them; until it succeeds they stay
	 * 0.
	 */
	private int timeInterval = 0;
	private int singleSmsTimeInterval = 0;
	/**
	 * The receivers joined with a trailing ";" each, for example "123;456;". checkValid writes it
	 * and getSMSParam reads it; it stays null until checkValid passes the receiver check.
	 */
	private String receiverBuffer = null; //use for return receiver String;
	private byte LOCAL_SEND_SMS = 0;
	private byte REMOTE_SEND_SMS = 1;
	/**
	 * cbLocalSend_itemChanged switches this between the two values, and testSMS picks the command
	 * shape from it.
	 */
	private byte sendType = REMOTE_SEND_SMS;
	/**
	 * Set by initialize and needed by it at once for the OS type; btnLocal_actionPerformed later
	 * uses it to run testSMS asynchronously.
	 */
	private InterfaceConfigLog icl = null;
	/**
	 * Runs the test and clear-list commands; it is null until initialize is called, so both
	 * buttons rely on that call.
	 */
	private InterfaceExtExec exec = null;
	
	//for local test
	private JCheckBox cbLocalSend = (JCheckBox) LvComponentFactory
			.getComponent(JCheckBox.class);
	/**
	 * Serial port and baud selection, shown only when setSupportSMSANCHOR(false) is used; the
	 * factory is given cbLocalSend for its titled border.
	 */
	private JPanel pnlLocalTest = (JPanel) LvComponentFactory
			.getUserDefineComponent(
					LvComponents.CID_TITLED_BORDER_PANEL,
					new Object[] { cbLocalSend });
	private JPanel pnlLocalSend = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JLabel lbSerial = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JComboBox cbSerial = (JComboBox) LvComponentFactory.getComponent(JComboBox.class);
	private JLabel lbBaud = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JComboBox cbBaud = (JComboBox) LvComponentFactory.getComponent(JComboBox.class);
	private JButton btnTest = (JButton) LvComponentFactory.getComponent(JButton.class); 
	/**
	 * Receiver list built by btnLocal_actionPerformed just before testSMS reads it.
	 */
	private String strPhoneNum = null;
	private JLabel lbPriInterval = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	/**
	 * Set up and loaded like the other spinners, but putComponent hides it and its label.
	 */
	private InterfaceNumberSpinner spnrPriInterval = (InterfaceNumberSpinner) LvComponentFactory
	.getUserDefineComponent(LvComponents.CID_SPINNER);
	
	/**
	 * Each call returns a new, separate instance.
	 */
	public static EvvoZoSMSSet get() {
		return new EvvoZoSMSSet();
	}

	/**
	 * The order matters: listeners are attached only after the layout and the first enable pass,
	 * so building the panel fires no handler.
	 */
	public EvvoZoSMSSet() {
		putComponent();
		initListener();
		installMultiLanguage();
	}

	/**
	 * Sets up every widget, nests the panels in the outer panel and applies the first enable
	 * state.
	 */
	private void putComponent() {
		cbSetSMS.setMnemonic(KeyEvent.VK_M);
		
		//receiver
		lsReceiver.setOpaque(false);
		// The list needs to sit in the scroll pane's viewport to scroll, and it needs the shared
		// model so changes to listModel show up.
		sp.setViewportView(lsReceiver);
		lsReceiver.setModel(listModel);
		btnAdd.setText("Add");
		btnAdd.setMnemonic(KeyEvent.VK_A);
		btnRemove.setText("Remove");
		btnRemove.setMnemonic(KeyEvent.VK_E);
		btnClear.setText("Clear");
		btnClear.setMnemonic(KeyEvent.VK_C);
		
		pnlReceiver.setBorder(new TitledBorder(TorvoLinTools.getResource("PANEL_SMS_SET_TITLED_RECEIVER")));
		pnlReceiver.setLayout(new GridBagLayout());
		// The scroll pane spans three rows beside the button column and takes 95% of the extra
		// width.
		pnlReceiver.add(sp,
				new GridBagConstraints(0, 0, 1, 3, 0.95, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		pnlReceiver.add(btnAdd, new GridBagConstraints(1, 0, 1, 1, 0.05, 0.00,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));
		// Remove's cell takes all the extra height, and its NORTHWEST anchor keeps Add and Remove
		// stacked at the top next to the list.
		pnlReceiver.add(btnRemove, new GridBagConstraints(1, 1, 1, 1, 0.05, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));
		
		//trial license panel
		lbLicense.setText("License");
		// Binds the label's mnemonic to the license field, so Alt+L moves focus there.
		lbLicense.setLabelFor(tfLicense);
		lbLicense.setDisplayedMnemonic(KeyEvent.VK_L);
		//end trial license panel

		cbTimeInterval.setMnemonic(KeyEvent.VK_I);
		taDesp.setLineWrap(true);
		taDesp.setEditable(false);
		taDesp.setOpaque(false);
		taDesp.setFocusable(false);
		
		// All interval spinners allow 0..32767 in steps of 1 and start at 10; checkValid then
		// limits the result to at most 3600 seconds.
		spnrTimeInterval.setMinimum(0);
		spnrTimeInterval.setStepSize(1);
		spnrTimeInterval.setIntValue(10);
		spnrTimeInterval.setMaximum(32767);
		
		spnrPriInterval.setMinimum(0);
		spnrPriInterval.setStepSize(1);
		spnrPriInterval.setIntValue(10);
		spnrPriInterval.setMaximum(32767);
		
		// The items go in as hour, minute, second, and the first one is selected. initialize
		// selects these same TorvoLin objects, and checkValid compares against them with equals to
		// convert to seconds.
		cbUnit.addItem(TorvoLin.string_hour);
		cbUnit.addItem(TorvoLin.string_minute);
		cbUnit.addItem(TorvoLin.string_second);
		cbUnit.setSelectedIndex(0);
		
		cbSingleResend.setMnemonic(KeyEvent.VK_S);
		spnrSingleTime.setMinimum(0);
		spnrSingleTime.setStepSize(1);
		spnrSingleTime.setIntValue(10);
		spnrSingleTime.setMaximum(32767);
		cbSingleSmsUnit.addItem(TorvoLin.string_hour);
		cbSingleSmsUnit.addItem(TorvoLin.string_minute);
		cbSingleSmsUnit.addItem(TorvoLin.string_second);
		cbSingleSmsUnit.setSelectedIndex(0);
		
		// The repeat count stops at 255, the most an unsigned byte can hold; getSMSParam casts it
		// to byte.
		spnrSingleTimes.setMinimum(0);
		spnrSingleTimes.setStepSize(1);
		spnrSingleTimes.setIntValue(10);
		spnrSingleTimes.setMaximum(255);
		
		pnlSingleSMSPolicy.setLayout(new GridBagLayout());
		// With RELATIVE for x and y, each component goes to the right of the one before it on the
		// current row.
		pnlSingleSMSPolicy.add(lbSingleIntevalTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 5, 3), 0, 0));
		pnlSingleSMSPolicy.add((Component) spnrSingleTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 5, 3), 30, 0));
		pnlSingleSMSPolicy.add(cbSingleSmsUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 5, 3), 0, 0));
 
		pnlSingleSMSPolicy.add(lbSingleTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 5, 3), 0, 0));
		pnlSingleSMSPolicy.add(lbRepeat, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 8, 3, 3), 0, 0));
		pnlSingleSMSPolicy.add((Component) spnrSingleTimes, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 5, 3), 30, 0));
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so this label ends
		// the row; its weightx of 1 takes the spare width and keeps the other items packed to the
		// left.
		pnlSingleSMSPolicy.add(lbSingleTimes, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 0.0,  //last column
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 5, 3), 0, 0));  //extendable X
		
		pnlLicense.setLayout(new GridBagLayout());
		pnlLicense.add(lbLicense, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 0, 0));
		pnlLicense.add(tfLicense, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));
		pnlLicense.add(lbLicenseState, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 0, 0));
		
		pnlTimeInterval.setLayout(new GridBagLayout());
		
		// A gridwidth of 0 (REMAINDER) gives the description text a full row of its own above the
		// checkboxes.
		pnlTimeInterval.add(taDesp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 1,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3),
					0, 0));
		
		pnlTimeInterval.add(cbTimeInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
				0, 0));
		pnlTimeInterval.add((Component) spnrTimeInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3),
				30, 0));
		// This unit combo ends the time-interval row, and its weightx of 1.0 takes the spare
		// width.
		pnlTimeInterval.add(cbUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
				0, 0));
		
		// The resend checkbox ends its row, and the nested single-SMS policy panel fills the next
		// row, indented by 10 pixels.
		pnlTimeInterval.add(cbSingleResend, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 3),
				0, 0));  //end of line		
		pnlTimeInterval.add(pnlSingleSMSPolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 3, 0),
				0, 0));   //end of line
		
		pnlTimeInterval.add(cbPriority, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
				0, 0));
		pnlTimeInterval.add(lbPriInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
				0, 0));
		pnlTimeInterval.add((Component) spnrPriInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3),
				30, 0));

		// Clear ends the priority row and is anchored to the east edge.
		pnlTimeInterval.add(btnClear, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 3, 3),
				0, 0));   //end of line
		
		//invisible priority interval
		lbPriInterval.setVisible(false);
		((Component) spnrPriInterval).setVisible(false);
		//invisible priority interval end
		
		pnlPolicy.setBorder(new TitledBorder(TorvoLinTools.getResource("PANEL_SMS_SET_TITLED_POLICY")));
		pnlPolicy.setLayout(new GridBagLayout());
		// The policy panel holds only the time-interval panel, which fills its width.
		pnlPolicy.add(pnlTimeInterval, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3),
				0, 0));
		
		pnl.setLayout(new GridBagLayout());
		pnlLocalTest.setLayout(new GridBagLayout());
		lbSerial.setText("Serial:");
		lbSerial.setLabelFor(cbSerial);
		cbSerial.setEditable(false);
		lbBaud. setText("Baund:");
		lbBaud.setLabelFor(cbBaud);
		cbBaud.setEditable(false);
		// The list is emptied before the fixed rates are added, so the combo holds exactly these
		// six entries.
		cbBaud.removeAllItems();
		cbLocalSend.setText("Local Send");
		cbLocalSend.setMnemonic(KeyEvent.VK_N);
		// The ints are autoboxed to Integer, which is why getSMSParam and getSMSAppend cast the
		// selected item back to Integer.
		cbBaud.addItem(4800);
		cbBaud.addItem(9600);
		cbBaud.addItem(19200);
		cbBaud.addItem(38400);
		cbBaud.addItem(57600);
		cbBaud.addItem(115200);
		cbBaud.setSelectedIndex(0);
		btnTest.setText("Test SMS");
		btnTest.setMnemonic(KeyEvent.VK_T);
		pnlLocalTest.add(lbSerial, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3),
				0, 0));
		pnlLocalTest.add(cbSerial, new GridBagConstraints(1, 0, 1, 1, 1., 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3),
				0, 0));
		pnlLocalTest.add(lbBaud, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3),
				0, 0));
		pnlLocalTest.add(cbBaud, new GridBagConstraints(3, 0, 1, 1, 1., 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3),
				0, 0));
		// The outer panel stacks its parts in rows 0 to 5: serial test, local send, receivers,
		// Test button, policy, license.
		pnl.add(pnlLocalTest, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 3),
				0, 0));
		
		//for ANCHOR server
		pnlLocalSend.setLayout(new GridBagLayout());
		pnlLocalSend.add(cbLocalSend, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3),
				0, 0));
		pnlLocalSend.add(new JLabel(), new GridBagConstraints(1, 0, 1, 1, 1., 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3),
				0, 0));
		// The local-send panel holds the checkbox plus an empty label that takes the spare width
		// and keeps the checkbox at the left.
		pnl.add(pnlLocalSend, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 3),
				0, 0));
		//end ANCHOR for anchor server
		
		pnl.add(pnlReceiver, new GridBagConstraints(0, 2, 1, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 3, 2, 3),
				0, 0));
		pnl.add(btnTest, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 3, 1, 3),
				0, 0));
		
		pnl.add(pnlPolicy, new GridBagConstraints(0, 4, 1, 1, 1, 0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 3),
							0, 0));
		
		pnl.add(pnlLicense, new GridBagConstraints(0, 5, 1, 1, 1., 0,
				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 1, 3), 
				  0, 0));

		// No listeners are attached yet, so the enable state of the dependent controls has to be
		// worked out directly, once.
		setSMS_itemChanged();
		cbLocalSend_itemChanged();
	}

	/**
	 * One shared listener of each kind sends events to a handler chosen by the event source.
	 */
	private void initListener() {
		SymItemListener il = new SymItemListener();
		cbSetSMS.addItemListener(il);
		cbLocalSend.addItemListener(il);
		cbTimeInterval.addItemListener(il);
		cbSingleResend.addItemListener(il);
		
		SymActionListener l = new SymActionListener();
		btnAdd.addActionListener(l);
		btnRemove.addActionListener(l);
		btnTest.addActionListener(l);
		btnClear.addActionListener(l);
		
		// Keeps the Remove button enabled only while a row is selected.
		lsReceiver.addListSelectionListener(new SymListSelectionListener());
		
	}

	/**
	 * Each row pairs a component with the resource key whose text is applied to it; cbSetSMS is
	 * listed too, so the border checkbox gets translated.
	 */
	public void installMultiLanguage() {
		Object[][] objs = new Object[][] {
				{ btnAdd, "PANEL_SMS_SET_BTN_ADD" },
				{ btnRemove, "PANEL_SMS_SET_BTN_REMOVE" },
				{ cbSetSMS, "PANEL_SMS_SET_CB_SEND_SMS" },
				{ lbLicense, "PANEL_SMS_SET_LB_LICENSE" }, 
				{ cbTimeInterval, "PANEL_SMS_SET_CB_TIME_INTERVAL" },
				{ cbSingleResend, "PANEL_SMS_SING_RETRANSMISSON_POLICY" },
				{ lbSingleIntevalTime, "PANEL_SMS_SET_LB_SINGLE_INTERVAL_TIME" },
				{ lbSingleTime, "PANEL_SMS_SET_SEND_ONCE" },
				{ lbRepeat, "PANEL_SMS_SET_SEND_REPEAT" },
				{ lbSingleTimes, "PANEL_SMS_SET_SINGLE_TIMES" },
				{ taDesp, "PANEL_SMS_SET_TEXT_AREA_DESCRIPTION" },
				{ lbSerial, "PANEL_SMS_SET_LB_SERIAL"},		
				{ lbBaud, "PANEL_SMS_SET_LB_BAUD" },
				{ btnTest, "PANEL_SMS_SET_TEST_SMS" },
				{ cbLocalSend, "DLG_SERVER_PPT_CB_LOCAL_SEND" },
				{ cbPriority, "PANEL_SMS_SET_PRIORITY" },
				{ lbPriInterval, "LB_PRIORITY_INTERVAL_TIME" },
				{ btnClear, "PANEL_SMS_SET_BTN_CLEAR" }
		};
		TorvoLinTools.installMultiLanguage(objs);
	}
	
	/**
	 * Loads every widget from smsParam. icl must not be null, since its OS type is read here.
	 */
	public void initialize(InterfaceConfigLog icl, ValteVikEventDllMsgSMSParam smsParam, boolean isSend, InterfaceExtExec exec){
		this.smsParam = smsParam;
		this.icl = icl;
		this.exec = exec;
		// The item listeners are already attached, so a change here runs setSMS_itemChanged and
		// updates the enable state.
		cbSetSMS.setSelected(isSend);
		ValteVikEventDllMsgSMSMain main = smsParam.getSMSMain();
		// Receivers are stored as one ";"-separated string; "123;456;" splits into "123" and
		// "456".
		String[] recvList = main.getReceiver().split(";");
		listModel.removeAllElements();
		for(int i = 0; i < recvList.length; i++) { 
			// Skips empty parts, such as those produced by doubled separators.
			if(!recvList[i].isEmpty()) {
				listModel.addElement(recvList[i]);
			}
		}
		
		ValteVikEventDllMsgSMSPolicy policy = smsParam.getSMSpolicy();
		tfLicense.setText(policy.getLicense());
		lbLicenseState.setText("(" + policy.getLicenseStateStr() + ")");
		// Nothing makes the license panel visible again later in this class; setVisible(true) is
		// never called on it.
		if(policy.isNoNeedLicense())
			pnlLicense.setVisible(false); //hide the license panel
		cbTimeInterval.setSelected(policy.isUseTimeInterval());
		// This local shadows the field of the same name, so loading a value leaves the field at
		// whatever checkValid last stored.
		int timeInterval = policy.getTimeInterval();
		// Seconds are shown in the largest unit that divides them exactly: 7200 gives 2 hours, 120
		// gives 2 minutes, 90 stays 90 seconds. Zero is excluded from the first two branches, so
		// it shows as 0 seconds.
		if(timeInterval != 0 && timeInterval % 3600 == 0) {//hours
			spnrTimeInterval.setIntValue(timeInterval / 3600);
			cbUnit.setSelectedItem(TorvoLin.string_hour);
		} else if(timeInterval != 0 && timeInterval % 60 == 0) {//minute
			spnrTimeInterval.setIntValue(timeInterval / 60);
			cbUnit.setSelectedItem(TorvoLin.string_minute);
		} else {//second
			spnrTimeInterval.setIntValue(timeInterval);
			cbUnit.setSelectedItem(TorvoLin.string_second);
		}
		cbPriority.setSelected(policy.isUsePriority());
		spnrPriInterval.setIntValue(policy.getPriTime());
		
		//single sms policy
		ValteVikEventDllMsgSingleSMSPolicy singleSmsPolicy = policy.getSingleSmsPolicy();
		// The enabled flag comes from the policy itself, not from the nested single-SMS object.
		cbSingleResend.setSelected(policy.isUseSingleSmsPolicy());		
		//single time
		int interval = singleSmsPolicy.getInterval();
		if(interval != 0 && interval % 3600 == 0) {//hours
			spnrSingleTime.setIntValue(interval / 3600);
			cbSingleSmsUnit.setSelectedItem(TorvoLin.string_hour);
		} else if(interval != 0 && interval % 60 == 0) {//minute
			spnrSingleTime.setIntValue(interval / 60);
			cbSingleSmsUnit.setSelectedItem(TorvoLin.string_minute);
		} else {//second
			spnrSingleTime.setIntValue(interval);
			cbSingleSmsUnit.setSelectedItem(TorvoLin.string_second);
		}
		//repeat time
		spnrSingleTimes.setIntValue(singleSmsPolicy.getSendCnt());
		
		ValteVikEventDllMsgSMSAppend append = smsParam.getSMSAppend();
		String str = null;
		char startChar;
		// Picks the port-name prefix and first suffix character by OS type: 2 gives ttyS0 to
		// ttyS7, 3 gives ttya to ttyh, and anything else gives COM1 to COM8.
		switch(icl.getOSType()) {
			case 2:
				str = "ttyS";
				startChar = '0';
				break;
			case 3:
				str = "tty";
				startChar = 'a';
				break;
			default:
				str = "COM";
				startChar = '1';
		}
		cbSerial.removeAllItems();
		// Adding i to the start character steps through eight names, for example '1' + 7 gives
		// '8'.
		for(int i = 0; i < 8; i++)
			cbSerial.addItem(str + (char)(startChar + i));
		// JComboBox throws IllegalArgumentException for an index outside -1..7 here, so the stored
		// index must fit the eight names.
		cbSerial.setSelectedIndex(append.getComIndex());
		// The combo cannot be edited, so a rate that is not one of the six entries leaves the
		// current selection unchanged.
		cbBaud.setSelectedItem(append.getBaudRate());
		cbLocalSend.setSelected(append.isLocalSend());
	}

	public boolean isSendSMS() {
		return cbSetSMS.isSelected();
	}

	public JPanel getPanel() {
		return pnl;
	}
	
	/**
	 * After the master checkbox's enabled state changes, it runs the whole enable cascade again.
	 */
	public void setAllEnabled(boolean b) {
		pnl.setEnabled(b);
		cbSetSMS.setEnabled(b);
		setSMS_itemChanged();
	}
	
	/**
	 * Validates the input and, on success, stores the receiver string and both intervals in
	 * seconds for getSMSParam. On the first failure it shows an error and returns false.
	 */
	public boolean  checkValid()  {
		//skip receiver check
		if(!cbSetSMS.isSelected())
			return true;
		
		int size = listModel.getSize();
		StringBuilder strBuff = new StringBuilder("");
		// Every number is followed by ";", so two numbers "123" and "45" give "123;45;" with a
		// length of 7.
		for(int i = 0; i < size; i++) {
			strBuff.append(listModel.get(i).toString());
			strBuff.append(";");  //add ";" at end
		}
		// The joined string must stay under 1023 characters; for example, 64 numbers of 15 digits
		// give 64 × 16 = 1024 characters and are rejected.
		if(strBuff.length() >= 1023) {
			LvComponentFactory.showErrorDialog(LvString.convertFormatString(
					TorvoLin.msgbox_receiver_too_many.toString(),
					new String[] {"1023"}));
			return false;
		}
		receiverBuffer = strBuff.toString();
		
		//ckeck license
		if(tfLicense.getText().trim().length() != 32) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_sms_license_error.toString());
			tfLicense.requestFocus();
			return false;		
		}
		//check time interval
		int timeInterval = spnrTimeInterval.getIntValue();
		LvObject unit = (LvObject) cbUnit.getSelectedItem(); //time sec
		if(unit.equals(TorvoLin.string_minute))
			timeInterval = timeInterval * 60;
		else if(unit.equals(TorvoLin.string_hour))
			timeInterval = timeInterval * 3600;
		// The check runs even when the time-interval checkbox is cleared, so a disabled spinner
		// can still block saving.
		if(timeInterval > 3600) {
			LvComponentFactory.showErrorDialog(LvString.convertFormatString(
					TorvoLin.msgbox_time_interval_overflow.toString(),
					new String[] {"3600"}));
			((JComponent) spnrTimeInterval).requestFocus();
			return false;		
		}
		this.timeInterval = timeInterval;
		
		//ckeck single sms 
		int singleTimeInterval = spnrSingleTime.getIntValue();
		LvObject singleUnit = (LvObject) cbSingleSmsUnit.getSelectedItem(); //time sec
		if(singleUnit.equals(TorvoLin.string_minute))
			singleTimeInterval = singleTimeInterval * 60;
		else if(singleUnit.equals(TorvoLin.string_hour))
			singleTimeInterval = singleTimeInterval * 3600;
		if(singleTimeInterval > 3600) {
			LvComponentFactory.showErrorDialog(LvString.convertFormatString(
					TorvoLin.msgbox_time_interval_overflow.toString(),
					new String[] {"3600"}));
			((JComponent) spnrSingleTime).requestFocus();
			return false;		
		}	
		// Saved for getSMSParam, where it is cast to short; values up to 3600 fit easily.
		this.singleSmsTimeInterval = singleTimeInterval;
		return true;
	}

	/**
	 * Builds a new parameter object from the widgets and from the fields checkValid filled in, so
	 * checkValid must have returned true just before this call.
	 */
	public ValteVikEventDllMsgSMSParam getSMSParam() {
		if(!cbSetSMS.isSelected())
			return smsParam; //unchanged
		ValteVikEventDllMsgSMSParam param =
			new ValteVikEventDllMsgSMSParam();
		ValteVikEventDllMsgSMSPolicy policy = new ValteVikEventDllMsgSMSPolicy();
		ValteVikEventDllMsgSingleSMSPolicy singleSmsPolicy = new ValteVikEventDllMsgSingleSMSPolicy();
		ValteVikEventDllMsgSMSMain main = new ValteVikEventDllMsgSMSMain();
		ValteVikEventDllMsgSMSAppend append = new ValteVikEventDllMsgSMSAppend();
		
		// The license is stored untrimmed, even though checkValid measured the trimmed length.
		policy.setLicense(tfLicense.getText());
		
		policy.setTimeInterval(timeInterval);
		policy.setUseTimeInterval(cbTimeInterval.isSelected());
		policy.setUseSingleTimeInterval(cbSingleResend.isSelected());
		
		policy.setUsePriority(cbPriority.isSelected());
		policy.setPriTime(spnrPriInterval.getIntValue());
		//single sms policy
		singleSmsPolicy.setParam((byte)spnrSingleTimes.getIntValue() ,(short) singleSmsTimeInterval);  //set time interval return by checkValid
		policy.setSingleSmsPolicy(singleSmsPolicy);
		
		// receiverBuffer is the ";"-joined string that checkValid built.
		main.setReceiver(receiverBuffer);
		append.setLocalSend(cbLocalSend.isSelected());
		// The port is saved as an index into the eight names that initialize generated.
		append.setComIndex(cbSerial.getSelectedIndex());
		append.setBaudRate((Integer) cbBaud.getSelectedItem());
		
		param.setSMSPolicy(policy);
		param.setSMSMain(main);
		param.setSMSAppend(append);
		return param;					
	}

	/**
	 * Serial controls follow the local-send checkbox only while it is enabled, and the test send
	 * type is switched to match.
	 */
	private void cbLocalSend_itemChanged() {
		boolean b = cbLocalSend.isEnabled() && cbLocalSend.isSelected();
		lbSerial.setEnabled(b);	
		lbBaud.setEnabled(b);
		cbSerial.setEnabled(b);
		cbBaud.setEnabled(b);
		if(b)
			sendType = LOCAL_SEND_SMS;
		else
			sendType = REMOTE_SEND_SMS;
	}
	
	/**
	 * Each dependent control is enabled here before its own handler runs, because those handlers
	 * test isEnabled() && isSelected() on their own checkbox.
	 */
	private void setSMS_itemChanged() {
		boolean b = cbSetSMS.isEnabled() && cbSetSMS.isSelected();
		//receiver
		lsReceiver.setEnabled(b);
		// Must run after lsReceiver.setEnabled, since both button updates read the list's enabled
		// state.
		listItemCntChanged();
		listSelectionChanged();
		//enable other JComponent
		lbLicense.setEnabled(b);
		tfLicense.setEnabled(b);
		lbLicenseState.setEnabled(b);
		btnTest.setEnabled(b);
		cbTimeInterval.setEnabled(b);
		
		cbSingleResend.setEnabled(b);

		// These run after their checkboxes were just enabled or disabled, so a disabled master
		// checkbox also turns off the spinners and unit combos.
		timeInterval_itemChanged();
		singleResend_itemChanged();
		cbPriority.setEnabled(b);
		
		cbLocalSend.setEnabled(b);
		// cbLocalSend was just updated, so this also resets sendType to remote whenever SMS
		// sending is off.
		cbLocalSend_itemChanged();
		btnClear.setEnabled(b);

	}

	/**
	 * The spinner and its unit combo are usable only while their checkbox is both enabled and
	 * selected.
	 */
	private void timeInterval_itemChanged() {
		boolean b = cbTimeInterval.isEnabled() && cbTimeInterval.isSelected();
		((Component) spnrTimeInterval).setEnabled(b);
		cbUnit.setEnabled(b);
	}
	
	/**
	 * The same rule applies to the single-SMS controls: the checkbox must be both enabled and
	 * selected.
	 */
	private void singleResend_itemChanged() {
		boolean b = cbSingleResend.isEnabled() && cbSingleResend.isSelected();
		lbSingleIntevalTime.setEnabled(b);
		lbSingleTime.setEnabled(b);
		lbRepeat.setEnabled(b);
		lbSingleTimes.setEnabled(b);
		this.cbSingleSmsUnit.setEnabled(b);
		((Component) spnrSingleTime).setEnabled(b);
		((Component) spnrSingleTimes).setEnabled(b);
	}

	/**
	 * If the button is disabled, or there are fewer than 64 entries, it takes the list's enabled
	 * state. Only a button that is enabled while the list holds 64 or more entries is turned off.
	 */
	private void listItemCntChanged() {
		if(!btnAdd.isEnabled() || listModel.getSize() < 64)
			btnAdd.setEnabled(lsReceiver.isEnabled());
		else
			btnAdd.setEnabled(false);
	}

	/**
	 * Prompts for a number until it gets a non-blank value that passes validation and is not
	 * already in the list, or until the dialog is cancelled.
	 */
	private void btnAdd_actionPerformed() {
		String telNumber = "";
		// An invalid or duplicate number is reset to "", which keeps the loop going and shows the
		// dialog again.
		while(telNumber.trim().length() == 0) {
			telNumber = (String) LvComponentFactory.showInputDialog(
					SwingUtilities.getWindowAncestor(pnl), TorvoLin.msgbox_input_tel_number
							.toString(), TorvoLin.msgbox_input_tel_number_title
							.toString(), JOptionPane.INFORMATION_MESSAGE, null, null,
					telNumber);
			// A cancelled dialog returns null; the loop stops and the check below adds nothing.
			if(telNumber == null)
				break;
			// An invalid entry is cleared, so the duplicate check that follows compares "" against
			// the list.
			if(!LvTools.isValidTelNumber(telNumber)) {
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_invalidate_tel_number.toString());
				telNumber = "";
			}
			// Duplicates need an exact string match, so "123" and " 123" count as different
			// numbers.
			for(int i = 0; i < listModel.getSize(); i++) { //check have duplicate number?
				
				if(telNumber.equals(listModel.getElementAt(i).toString())) {
					LvComponentFactory.showErrorDialog(TorvoLinTools.getResource("MSG_HAVE_SAME_NUMBER").toString());
					telNumber = "";
				}
			}
		}
		// This catches both a cancel and the case where the number was cleared.
		if(telNumber == null || telNumber.equals("")) {
			return;
		}
		
		// Adding may bring the list to 64 entries, so the Add button state is worked out again.
		listModel.addElement(telNumber);
		listItemCntChanged();
	}

	/**
	 * Removes every selected row and then refreshes both button states.
	 */
	private void btnRemove_actionPerformed() {
		int[] sels = lsReceiver.getSelectedIndices();

		// Going from the highest index down stops earlier removals from shifting later indices:
		// with {1, 3} selected, removing 3 and then 1 hits the right rows.
		for(int i = sels.length - 1; i >= 0; i--)//reverse order
			listModel.remove(sels[i]);
		// Clearing the selection fires the selection listener, which disables Remove.
		lsReceiver.clearSelection();
		listItemCntChanged();
	}
	
	/**
	 * Builds the serial settings for a local test from the current combo selections.
	 */
	public ValteVikEventDllMsgSMSAppend getSMSAppend() {
		ValteVikEventDllMsgSMSAppend append = new ValteVikEventDllMsgSMSAppend();
		// The local-send flag is always written as false in this object, whatever cbLocalSend
		// shows.
		append.setLocalSend(false);
		append.setComIndex(cbSerial.getSelectedIndex());
		append.setBaudRate((Integer) cbBaud.getSelectedItem());
		return append;
	}

	/**
	 * Sends a test SMS to strPhoneNum through exec and shows whether it worked. exec returns 0 on
	 * success; any other code is turned into an error text.
	 */
	public void testSMS() {
		ValteVikSendData send = null;
		ValteVikEventDllMsgSMSMain main = new ValteVikEventDllMsgSMSMain();
		main.setReceiver(strPhoneNum);
		ValteVikEventDllMsgSMSAppend append = new ValteVikEventDllMsgSMSAppend();
		// A local test sends the serial settings along; a remote test sends only the receivers and
		// the send type.
		if(sendType == LOCAL_SEND_SMS) {
			append = getSMSAppend();
			ValteVikEventDllMsgSMSTest test = new ValteVikEventDllMsgSMSTest(main, append);
			ValteVikEventDllSendTest sendData = new ValteVikEventDllSendTest(test, sendType);
			send = new ValteVikSendData(LvCmdId.EVT_CMD_SEND_TEST_MSG, sendData);
		}
		else {
			ValteVikEventDllMsgRemoteSendTest sendData = new ValteVikEventDllMsgRemoteSendTest(main, sendType);
			send = new ValteVikSendData(LvCmdId.EVT_CMD_SEND_TEST_MSG, sendData);
		}			
		int ret = exec.executeCommand(send, null);
		if(ret == 0)
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_test_sms_succeed.toString());
		else
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_sms_failed.toString(), LvString.getErrString(ret, exec));
	}
	
	/**
	 * Checks every listed number and joins them into strPhoneNum, for example "123;456;", then
	 * starts the test.
	 */
	private void btnLocal_actionPerformed() {
		strPhoneNum = ""; //clear old number

		for(int i = 0; i < listModel.size(); i++) {//chech phone number.
			String number = (String) listModel.elementAt(i);
			if(!LvTools.isValidTelNumber(number)) {
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_invalidate_tel_number.toString() + "(" + number + ")");
				return;
			}
			// The string is built one number at a time, so a failed check partway through leaves a
			// partial list in strPhoneNum.
			strPhoneNum += (number + ";");
		}
		// An empty list fails here with its own message; the loop above does nothing for it.
		if(listModel.size() == 0) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_no_tel_number.toString());
			return;
		}
		// If execAsyncMethod returns false, testSMS runs straight away on the current thread
		// instead.
		if(!icl.execAsyncMethod(this, "testSMS", null))
			testSMS();
	}
	
    /**
     * Asks exec to clear the SMS send list and reports the result; 0 means success.
     */
    private void btnClear_actionPerformed() {
    	ValteVikSendData sendData = new ValteVikSendData();
    	sendData.setCmdId(LvCmdId.EVT_CMD_CLEAN_SMS_SEND_LIST);
    	int ret = exec.executeCommand(sendData, null);
		if(ret == 0)
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_clear_sms_list_succeed.toString());
		else
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_clear_sms_list_failed.toString(), LvString.getErrString(ret, exec));
    }


	/**
	 * Sends each button's action to its handler by comparing the event source; the Test button
	 * goes to btnLocal_actionPerformed.
	 */
	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if(source == btnAdd)
				btnAdd_actionPerformed();
			else if(source == btnRemove)
				btnRemove_actionPerformed();
			else if(source == btnTest)
				btnLocal_actionPerformed();
			else if(source == btnClear)
				btnClear_actionPerformed();
		}
	}
	
    /**
     * Remove is usable only while the list is enabled and has a selection; getSelectedIndex
     * returns -1 when nothing is selected.
     */
    private void listSelectionChanged() {
    	btnRemove.setEnabled(lsReceiver.isEnabled() && lsReceiver.getSelectedIndex() != -1);
    }
	
	class SymListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			listSelectionChanged();
		}
	}
	
  /**
   * Each checkbox state change runs the handler for that checkbox, and the master handler runs all
   * the others in turn.
   */
  class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			if(source == cbSetSMS)
				setSMS_itemChanged();
			else if(source == cbTimeInterval)
				timeInterval_itemChanged();
			else if(source == cbSingleResend)
				singleResend_itemChanged();
			else if(source == cbLocalSend)
				cbLocalSend_itemChanged();
		}

  }

	/**
	 * Shows either the serial test panel or the local-send checkbox, never both.
	 */
	public void setSupportSMSANCHOR(boolean supportSMSANCHOR) {
		pnlLocalTest.setVisible(!supportSMSANCHOR);
		pnlLocalSend.setVisible(supportSMSANCHOR);
		// Changing the selection fires cbLocalSend_itemChanged, which updates the serial controls
		// and sendType.
		cbLocalSend.setSelected(supportSMSANCHOR);
	}
}
