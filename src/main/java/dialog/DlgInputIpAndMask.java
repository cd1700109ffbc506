/*
 * Modal dialog that collects either an IPv4 address with a subnet mask or an IPv6 address with a
 * prefix length. Radio buttons choose the family, and changePnlVisible shows the matching input
 * panel. OK runs checkValidate, which stores the address and prefix strings and clears the cancel
 * flag only when validation passes. After the modal dialog returns, the caller reads isCancel,
 * getIpString, getPrefixString and getIpType. initialize prefills the fields for editing, and
 * leaving the IPv4 field with no mask fills in a default mask.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RTextField2;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseTools;

public class DlgInputIpAndMask extends JDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;
	/**
	 * Type codes accepted by initialize and returned by getIpType.
	 */
	public static final int IP_TYPE_IPV4 = 1;
	public static final int IP_TYPE_IPV6 = 2;

	private JLabel lbIp = new JLabel();
	private JLabel lbPrefix = new JLabel();
	private JRadioButton rbIpv4 = new JRadioButton("ipv4");
	private JRadioButton rbIpv6 = new JRadioButton("ipv6");
	private JPanel pnlIp = new JPanel();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	private JPanel pnlIpv4 = new JPanel();
	private IPEditor ipv4Editor = new IPEditor();
	private IPEditor ipv4Mask = new IPEditor();
	private JPanel pnlIpv6 = new JPanel();
	private RTextField2 tfIpv6 = new RTextField2();
	private RTextField2 tfIpv6Prefix = new RTextField2("64");

	/**
	 * Written only by a successful checkValidate; it stays null if the dialog is cancelled before
	 * any valid OK.
	 */
	private String ipStr = null;
	private String prefix = null;
	/**
	 * Starts true and is cleared only by a valid OK, so Escape, Cancel and the close box all
	 * report a cancel.
	 */
	private boolean isCancel = true;

	/**
	 * When false, the family radio buttons are hidden and the dialog is shorter, leaving only the
	 * IPv4 panel in use.
	 */
	private boolean isSupportIPV6 = true;

	public DlgInputIpAndMask(Window owner, boolean isSupportIPV6) {
		super(owner);

		this.isSupportIPV6 = isSupportIPV6;

		// Components are laid out and the initial selection is made before listeners exist, so
		// that selection fires no item event; putComponent calls changePnlVisible itself for this
		// reason.
		putComponent();
		initListener();
		installMultiLanguage();
	}

	private void putComponent() {
		// put components
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbIpv4);
		bg.add(rbIpv6);
		rbIpv4.setSelected(true);
		Font font = new Font("Monospaced", Font.PLAIN, 12);
		ipv4Editor.setFont(font);
		ipv4Mask.setFont(font);
		// The prefix field is limited to 0 through 128 and is given 64, matching its initial text.
		tfIpv6Prefix.setInputRange(0, 128, 64);

		Container c = this.getContentPane();
		c.setLayout(new GridBagLayout());

		JPanel pnlRadioButton = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		pnlRadioButton.add(rbIpv4);
		pnlRadioButton.add(rbIpv6);

		JPanel pnlLabel = new JPanel(new GridBagLayout());
		pnlLabel.add(lbIp, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlLabel.add(lbPrefix, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		pnlIp.setLayout(new GridBagLayout());
		pnlIp.add(pnlIpv4, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlIp.add(pnlIpv6, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		// for ipv4 usage
		pnlIpv4.setLayout(new GridBagLayout());
		pnlIpv4.add(ipv4Editor, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlIpv4.add(ipv4Mask, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		// for ipv6 usage
		pnlIpv6.setLayout(new GridBagLayout());
		pnlIpv6.add(tfIpv6, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlIpv6.add(tfIpv6Prefix, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		// limit the ipv6 input length and characters
		tfIpv6.setMaxInputLength(45);
		// Hex digits of both cases plus the colon and dot separators, which covers IPv4-embedded
		// forms such as ::ffff:1.2.3.4.
		char[] chArray = { 'A', 'B', 'C', 'D', 'E', 'F', 'a', 'b', 'c', 'd', 'e', 'f', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', '.' };
		tfIpv6.setLimitedCharacters(chArray);
		tfIpv6.setIncludeLimit(false);

		JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 0));
		pnlButton.add(btnOk);
		pnlButton.add(btnCancel);
		btnOk.setMnemonic('O');
		btnCancel.setMnemonic('C');
		btnOk.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnOk.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnCancel.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);

		c.add(pnlRadioButton, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 10, 2), 0, 0));
		c.add(pnlLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 2), 0, 0));
		c.add(pnlIp, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 10, 10), 0, 0));
		c.add(pnlButton, new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 10, 2), 0, 0));

		if (isSupportIPV6) {
			rbIpv6.setVisible(true);
			rbIpv4.setVisible(true);
			// The taller size leaves room for the radio-button row; without IPv6 support that row
			// is hidden and 150 is enough.
			this.setSize(300, 200);
		} else {
			rbIpv6.setVisible(false);
			rbIpv4.setVisible(false);
			this.setSize(300, 150);
		}

		this.setTitle(GuiLanguageTools.getResource("DLG_ADD_IP"));
		changePnlVisible();
		this.setModal(true);
		this.setResizable(false);

		// Enter anywhere in the dialog triggers OK, which is why responeKeyboardEvent handles only
		// Escape.
		this.getRootPane().setDefaultButton(btnOk);
	}

	private void initListener() {
		SymItemListener il = new SymItemListener();
		rbIpv4.addItemListener(il);
		rbIpv6.addItemListener(il);
		SymActionListener al = new SymActionListener();
		btnOk.addActionListener(al);
		btnCancel.addActionListener(al);
		ipv4Editor.addFocusListener(new SymFocusListener());
	}

	private void installMultiLanguage() {
		Object[][] list = { { lbIp, "LB_IP" }, { lbPrefix, "LB_SUBNET_MASK" },
				{ btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Switches the title to the modify text and prefills the fields for the given type; any other
	 * type changes only the title. Selecting IPv6 here fires the item listener and swaps the
	 * panels, even when the radio buttons are hidden.
	 */
	public void initialize(String ipStr, String prefix, int type) {
		this.setTitle(GuiLanguageTools.getResource("DLG_MODIFY_IP"));
		switch (type) {
		case IP_TYPE_IPV4:
			rbIpv4.setSelected(true);
			ipv4Editor.setIPAddress(ipStr);
			ipv4Mask.setIPAddress(prefix);
			break;
		case IP_TYPE_IPV6:
			rbIpv6.setSelected(true);
			tfIpv6.setText(ipStr);
			tfIpv6Prefix.setText(prefix);
			break;
		default:
			break;
		}
	}

	public boolean isCancel() {
		return this.isCancel;
	}

	public String getIpString() {
		return this.ipStr;
	}

	public String getPrefixString() {
		return this.prefix;
	}

	/**
	 * Reads the live radio selection rather than a stored value, and anything other than IPv4 is
	 * reported as IPv6.
	 */
	public int getIpType() {
		if (rbIpv4.isSelected()) {
			return IP_TYPE_IPV4;
		} else {
			return IP_TYPE_IPV6;
		}
	}

	/**
	 * Only an Escape press is handled; it closes the dialog and leaves isCancel true.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}
		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Shows one family panel, hides the other, and asks for focus in the newly visible address
	 * field.
	 */
	private void changePnlVisible() {
		if (rbIpv4.isSelected()) {
			pnlIpv4.setVisible(true);
			pnlIpv6.setVisible(false);
			ipv4Editor.requestFocusInWindow();
		} else if (rbIpv6.isSelected()) {
			pnlIpv6.setVisible(true);
			pnlIpv4.setVisible(false);
			tfIpv6.requestFocusInWindow();
		}
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Only the SELECTED half of a radio switch acts, so one switch produces one panel
			// change rather than two.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				changePnlVisible();
			}
		}
	}

	class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnOk) {
				// A failed validation has already shown its message box, and the dialog stays open
				// for correction.
				if (checkValidate()) {
					isCancel = false;
					setVisible(true);
					dispose();
				}
			} else if (source == btnCancel) {
				setVisible(true);
				dispose();
			}
		}
	}

	class SymFocusListener extends FocusAdapter {
		public void focusLost(FocusEvent e) {
			// On leaving the IPv4 field with a nonzero address and a zero mask, a mask derived
			// from the address by RoseTools.getDefaultMask is filled in; a mask the user already
			// entered is left alone.
			if (e.getSource() == ipv4Editor) {
				int ip = ipv4Editor.getIPInt();
				if ((ipv4Mask.getIPInt() == 0) && (ip != 0)) {
					ipv4Mask.setIPInt(RoseTools.getDefaultMask(ip));
				}
			}
		}
	}

	private boolean checkValidate() {
		if (rbIpv4.isSelected()) {
			// A zero IPv4 address is rejected before the mask is checked.
			if (ipv4Editor.getIPInt() == 0) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_BOX_IPV6_INVALID"), 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			String mask = ipv4Mask.getText();
			// The mask is checked as text, so what the editor's getText returns is what is
			// validated and stored.
			if (RoseTools.isValidSubNetMask(mask) == false) {
				Dlg.showMessage(this, GuiLanguage.msg_box_sub_net_mask_error.tag_s, 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			// The results are written only after both checks pass, so a failed attempt keeps the
			// previous values.
			this.ipStr = ipv4Editor.getText();
			this.prefix = mask;
		}
		// ipv6
		else {
			String ipv6Str = tfIpv6.getText();
			// Only the address text is validated; the prefix text is stored as it stands, within
			// the range limit set on its field.
			if (RoseTools.isIPV6(ipv6Str) == false) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_BOX_IPV6_INVALID"), 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			this.ipStr = ipv6Str;
			this.prefix = tfIpv6Prefix.getText();
		}
		return true;
	}

}
