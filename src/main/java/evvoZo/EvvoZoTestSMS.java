/*
 * Builds a Swing panel for choosing the serial port and baud rate used to send SMS, for writing
 * them back, and for sending a test message. The constructor only lays out the widgets, wires
 * listeners and installs texts. initialize must run before commit, testSMS or the test button,
 * because it stores the its collaborator, fills the port list and reads the current parameters
 * that commit compares against. Any combo change is passed to icc. The test button asks for
 * receivers, checks each number, then runs testSMS through its or directly.
 */
package evvoZo;

import base.InterfaceExtExec;

import component.InterfaceComponentChange;

import config.InterfaceTestSMS;
import config.InterfaceTestSMSPanel;

import extend.lvComponent.LvComponentFactory;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgParamGet;
import valteVik.ValteVikEventDllMsgSMSAppend;
import valteVik.ValteVikEventDllMsgSMSMain;
import valteVik.ValteVikEventDllMsgSMSTest;
import valteVik.ValteVikEventDllSendTest;
import valteVik.ValteVikEvtSMSParam;

import telraNix.LvString;
import telraNix.LvTools;

import rseStruct.RseStructByte;

public class EvvoZoTestSMS implements InterfaceTestSMSPanel
{
	/**
	 * Passed with each test request in testSMS; nothing here changes it from 0.
	 */
	private byte LOCAL_SEND_SMS										= 0;
	private JPanel pnl												= (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlTest											= (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JLabel lbSerial											= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JComboBox cbSerial										= (JComboBox)LvComponentFactory.getComponent(JComboBox.class);
	private JLabel lbBaud											= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JComboBox cbBaud										= (JComboBox)LvComponentFactory.getComponent(JComboBox.class);
	private JButton btnTest											= (JButton)LvComponentFactory.getComponent(JButton.class);
	private InterfaceTestSMS its									= null;
	private InterfaceComponentChange icc							= null;
	private ValteVikEvtSMSParam param								= null;
	/**
	 * Kept between button presses so the input dialog reopens with the last list. It holds null
	 * after the user cancels that dialog.
	 */
	private String receiver											= "";
	private InterfaceExtExec exec									= null;
	
	public static EvvoZoTestSMS getTestSMSPanelInstance()
	{
		return new EvvoZoTestSMS();
	}
	
	public EvvoZoTestSMS()
	{
		putComponent();
		initListener();
		iniMulLanguage();
	}
	
	private void putComponent()
	{
		lbSerial.setText("Serial");
		lbSerial.setDisplayedMnemonic('S');
		lbSerial.setLabelFor(cbSerial);
		lbBaud.setText("Baud");
		lbBaud.setDisplayedMnemonic('B');
		lbBaud.setLabelFor(cbBaud);
		// The baud items stay Integers because getSMSAppend and commit cast the selected item back
		// to Integer.
		cbBaud.removeAllItems();
		cbBaud.addItem(4800);
		cbBaud.addItem(9600);
		cbBaud.addItem(19200);
		cbBaud.addItem(38400);
		cbBaud.addItem(57600);
		cbBaud.addItem(115200);
		cbBaud.setSelectedIndex(0);
		
		pnlTest.setBorder(new TitledBorder(TorvoLinTools.getResource("PANEL_SMS_SET_TITLED_SET")));
		pnlTest.setLayout(new GridBagLayout());
		pnlTest.add(lbSerial, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlTest.add(cbSerial, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pnlTest.add(lbBaud, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlTest.add(cbBaud, new GridBagConstraints(3, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pnlTest.add(btnTest, new GridBagConstraints(4, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		
		pnl.setLayout(new GridBagLayout());
		pnl.add(pnlTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * One listener object serves each source of its kind; the item listener only forwards the
	 * change to icc.
	 */
	private void initListener()
	{
		SymActionListener l = new SymActionListener();
		btnTest.addActionListener(l);
		SymItemListener il = new SymItemListener();
		cbSerial.addItemListener(il);
		cbBaud.addItemListener(il);
	}
	
	public void iniMulLanguage()
	{
		TorvoLinTools.installMultiLanguage(new Object[][]{
			{lbSerial,"PANEL_SMS_SET_LB_SERIAL"},{lbBaud,"PANEL_SMS_SET_LB_BAUD"},
			{btnTest,"PANEL_SMS_SET_TEST_SMS"}
		});
	}
	
	public void reloadMultiLanguage()
	{
		TorvoLinTools.installMultiLanguage(new Object[][]{
			{lbSerial,"PANEL_SMS_SET_LB_SERIAL"},{lbBaud,"PANEL_SMS_SET_LB_BAUD"},
			{btnTest,"PANEL_SMS_SET_TEST_SMS"}
		});		
	}
	
	/**
	 * Returns false and leaves param null when reading the SMS parameters fails; the error text
	 * comes from the returned code.
	 */
	public boolean initialize(InterfaceTestSMS its, InterfaceComponentChange icc, InterfaceExtExec exec)
	{
		this.its = its;
		this.icc = icc;
		this.exec = exec;
		
		/**********************************************************/
		String str = null;
		char startChar = 0;
		// Port names are startChar plus 0 to 7. For example, case 3 gives a to h, case 2 gives 0
		// to 7, and any other type gives 1 to 8.
		switch(its.getOSType())
		{
		case 2:
			str = "";
			startChar = '0';
			break;
		case 3:
			str = "";
			startChar = 'a';
			break;
		default:
			str = "";
			startChar = '1';
			break;
		}
		cbSerial.removeAllItems();
		for(int i=0; i<8; i++)
		{
			cbSerial.addItem(str + (char)(startChar + i));
		}
		
		ValteVikEventDllMsgParamGet get = new ValteVikEventDllMsgParamGet();
		get.setGetMail(false);
		get.setGetSMS(true);
		RseStructByte recv = new RseStructByte();
		int ret = its.getSMSParam(get, recv);
		if(ret != 0)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_msg_param_failed.toString(),
				LvString.getErrString(ret, exec));
			return false;
		}
		param = new ValteVikEvtSMSParam();
		param.toObject(recv);
		// The stored com index is a position in the eight-entry list, not a label.
		cbSerial.setSelectedIndex(param.getComIndex());
		cbBaud.setSelectedItem(param.getBaudRate());
		return true;
	}
	
	public void setTestPanelVisible(boolean b)
	{
		pnlTest.setVisible(b);
	}
	public void setAllEnabled(boolean b)
	{
		lbSerial.setEnabled(b);
		cbSerial.setEnabled(b);
		lbBaud.setEnabled(b);
		cbBaud.setEnabled(b);
		btnTest.setEnabled(b);
	}
	public JPanel getPanel()
	{
		return pnl;
	}
	
	/**
	 * The com index sent is the selected list position. For example, picking the third entry sends
	 * 2.
	 */
	public ValteVikEventDllMsgSMSAppend getSMSAppend()
	{
		ValteVikEventDllMsgSMSAppend append = new ValteVikEventDllMsgSMSAppend();
		append.setLocalSend(false);
		append.setComIndex(cbSerial.getSelectedIndex());
		append.setBaudRate((Integer)cbBaud.getSelectedItem());
		return append;
	}

	/**
	 * Returns 0 without calling its when the chosen values equal those read in initialize.
	 * Otherwise it returns the setSMSParam code and shows an error dialog when that code is
	 * nonzero.
	 */
	public int commit()
	{
		ValteVikEvtSMSParam smsParam = new ValteVikEvtSMSParam();
		smsParam.setComIndex(cbSerial.getSelectedIndex());
		smsParam.setBaudRate((Integer)cbBaud.getSelectedItem());
		
		if(!smsParam.equals(param))
		{
			int ret = its.setSMSParam(smsParam, null);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_set_evt_msg_param_failed.toString(),
					LvString.getErrString(ret, exec));
			}
			return ret;
		}
		return 0;
	}
	
	class SymActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if(source == btnTest)
				btnTest_actionPerformed();
		}
	}

	/**
	 * A combo change fires both a deselect and a select event, so icc may hear of one change
	 * twice.
	 */
	class SymItemListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if(icc != null)
				icc.componentChanged((Component)e.getSource());
		}
	}
	
	private void btnTest_actionPerformed()
	{
		boolean b = true;
		// The b flag forces the first prompt and asks again after an invalid number. Cancelling
		// makes receiver null and leaves the loop; on the next press b short-circuits before trim
		// is reached.
		while(b || receiver.trim().length() == 0)
		{
			b = false;
			receiver = (String)LvComponentFactory.showInputDialog(
				SwingUtilities.getWindowAncestor(pnl), TorvoLin.msgbox_input_receiver_list.toString(),
				TorvoLin.msgbox_title_input.toString(), JOptionPane.QUESTION_MESSAGE, null, null, receiver);
			if(receiver == null)
				break;
			
			// A single number such as 12345 becomes 12345; so the split below still yields it as
			// one entry.
			if(receiver.indexOf(';') == -1)//如果没有分号, 则添加之
			{
				receiver = receiver + ";";
			}
			// split drops trailing empty strings, so 123;456; gives two numbers, each checked in
			// turn.
			String[] recvList = receiver.split(";");
			for(int i=0; i<recvList.length; i++)
			{
				if(!LvTools.isValidTelNumber(recvList[i]))
				{
					LvComponentFactory.showErrorDialog(TorvoLin.msgbox_invalidate_tel_number.toString()
						+ "(" + recvList[i] + ")");
					b = true;
					break;
				}
			}
			
			//此处开始发送测试信息
			if(!b)
			{
				// testSMS is passed to its only as a name string. When execAsyncMethod returns
				// false, the test runs here on the calling thread.
				if(!its.execAsyncMethod(this, "testSMS", null))
					testSMS();
			}
		}
	}
	
	/**
	 * Returns the last entered list, with a semicolon added when none was typed, or null after a
	 * cancelled prompt.
	 */
	public String getSendToString()
	{
		return receiver;
	}
	
	/**
	 * Sends to the current receiver string using the port and baud now selected, not the committed
	 * ones. A zero code shows success; any other code shows its error text.
	 */
	public void testSMS()
	{
		ValteVikEventDllMsgSMSMain main = new ValteVikEventDllMsgSMSMain();
		main.setReceiver(receiver);
		ValteVikEventDllMsgSMSAppend append = getSMSAppend();
		ValteVikEventDllMsgSMSTest test = new ValteVikEventDllMsgSMSTest(main, append);
		int ret = its.testSMS(new ValteVikEventDllSendTest(test, LOCAL_SEND_SMS), null);
		if(ret == 0)
		{
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_test_sms_succeed.toString());
		}
		else
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_sms_failed.toString(),
				LvString.getErrString(ret, exec));
		}
	}
}
