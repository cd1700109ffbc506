/*
 * Builds a titled panel with three text fields (sender, receiver and CC) and converts between
 * their text and a ValteVikEventDllMsgMailAddress. setMailAddress copies a given struct into the
 * fields. getMailAddress builds a new struct from the fields through setAddressStruct and keeps
 * it, and initTf later copies that struct back. checkDataValid gates the sender and receiver
 * before use; CC is never checked.
 */
package evvoZo;

import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgMailAddress;

public class EvvoZoMailAddress {

	/**
	 * Holds the struct from the last getMailAddress or setAddressStruct call, not the one passed
	 * to setMailAddress; it stays null until one of those runs.
	 */
	private ValteVikEventDllMsgMailAddress mailAddress = null;

	private JPanel pnlMailAddress = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private TitledBorder borderMailAddress = new TitledBorder("Mail Address");
	// 5: text field, argument is the maximum length
	private JLabel lbSender = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfSender = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[]{255});

	private JLabel lbReceiver = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfReceiver = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[]{255});

	private JLabel lbCC = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfCC = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[]{255});

	public EvvoZoMailAddress() {
		putComponent();
		initMulLanguage();
	}

	private void putComponent() {
		pnlMailAddress.setLayout(new GridBagLayout());
		pnlMailAddress.setBorder(borderMailAddress);

		lbSender.setLabelFor(tfSender);
		lbSender.setDisplayedMnemonic(KeyEvent.VK_D);
		lbSender.setText("Sender:");

		lbReceiver.setLabelFor(tfReceiver);
		tfReceiver.setToolTipText(TorvoLin.tool_tip_tf_receiver.toString());
		lbReceiver.setDisplayedMnemonic(KeyEvent.VK_R);
		lbReceiver.setText("Receiver:");

		lbCC.setLabelFor(tfCC);
		tfCC.setToolTipText(TorvoLin.tool_tip_tf_CC.toString());
		lbCC.setText("CC:");

		pnlMailAddress.add(lbSender,    new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlMailAddress.add(tfSender,    new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		pnlMailAddress.add(lbReceiver,  new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlMailAddress.add(tfReceiver,  new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));
		pnlMailAddress.add(lbCC,        new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlMailAddress.add(tfCC,        new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));
	}

	private void initMulLanguage() {
		Object[][] list={
			{borderMailAddress,  "DLG_SERVER_PPT_BORDER_MAIL_ADDRESS"},
			{lbSender,           "DLG_SERVER_PPT_LB_SENDER"},
			{lbReceiver,         "DLG_SERVER_PPT_LB_RECEIVER"},
			{lbCC,               "DLG_SERVER_PPT_LB_CC"},
		};

		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * Each call replaces the stored struct. A field's setter runs only when its raw text is
	 * non-empty, so an empty field leaves that struct value unset. A field holding only spaces
	 * passes the length test and is stored as an empty string after trim.
	 */
	public void setAddressStruct() {

		mailAddress = new ValteVikEventDllMsgMailAddress();

		if(tfSender.getText().length() != 0)
			mailAddress.setMailFromBox(tfSender.getText().trim());

		if(tfReceiver.getText().length() != 0)
			mailAddress.setMailToBox(tfReceiver.getText().trim());

		if(tfCC.getText().length() != 0)
			mailAddress.setCcMailBox(tfCC.getText().trim());
	}

	public void setMailAddress(ValteVikEventDllMsgMailAddress address) {
		tfSender.setText(address.getMailFromBox());
		tfReceiver.setText(address.getMailToBox());
		tfCC.setText(address.getCcMailBox());
	}

	/**
	 * Rebuilds on every call, so each caller gets a new struct that reflects the current field
	 * text.
	 */
	public ValteVikEventDllMsgMailAddress getMailAddress() {
		setAddressStruct();
		return mailAddress;
	}

	/**
	 * Does nothing before the first getMailAddress or setAddressStruct call.
	 */
	public void initTf() {
		if(mailAddress != null) {
			tfSender.setText(mailAddress.getMailFromBox());
			tfReceiver.setText(mailAddress.getMailToBox());
			tfCC.setText(mailAddress.getCcMailBox());
		}
	}

	/**
	 * Checks the sender first, then the receiver. Each must be non-blank after trim and contain
	 * '@'; a failure shows that field's error, focuses it and returns false. Example: a valid
	 * sender with a receiver that has no '@' passes the outer test, fails the inner one and shows
	 * the receiver error.
	 */
	public boolean checkDataValid() {
		String sender = tfSender.getText().trim();

		if ((sender.length() != 0) && (tfSender.getText().indexOf('@') != -1))
		{
			String receiver = tfReceiver.getText().trim();

			if ((receiver.length() != 0) && (tfReceiver.getText().indexOf('@') != -1))
			{
				return true;
			}
			else
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_mail_receiver_address_invalid.toString());
				tfReceiver.requestFocus();
				return false;
			}
		}
		else
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_mail_sender_address_invalid.toString());
			tfSender.requestFocus();
			return false;
		}
	}

	/**
	 * Toggles each label together with its field; the titled border is left as it is.
	 */
	public void setUseble(boolean enabled){
		lbSender.setEnabled(enabled);
		tfSender.setEnabled(enabled);

		lbReceiver.setEnabled(enabled);
		tfReceiver.setEnabled(enabled);

		lbCC.setEnabled(enabled);
		tfCC.setEnabled(enabled);
	}

	public JPanel getPanel(){
		return pnlMailAddress;
	}
}
