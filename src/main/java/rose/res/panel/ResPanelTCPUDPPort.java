/*
 * A Swing panel where the user turns port settings on with a checkbox and types TCP and UDP ports
 * as semicolon-separated lists. setPortList writes short vectors into the two text fields as
 * "port;" tokens, and getTCPPortList and getUCPPortList parse them back. validateResource checks
 * the text before it is read. The checkbox state is shared by all paths: it gates which controls
 * are enabled, whether getters return anything, and whether validation runs. Listeners show a hint
 * tooltip whenever a field is empty and gains focus or has its text edited.
 */
package rose.res.panel;

import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelTCPUDPPort extends JPanel {
	private static final long serialVersionUID = 1L;
	JLabel lbTCPPort = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	RTextField2 tfTCPPort = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
	JLabel lbUDPPort = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	RTextField2 tfUDPPort = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
	JCheckBox cbSetPort = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * Field initializers run in declaration order, so cbSetPort already exists when it is handed
	 * to the factory to build the surrounding panel.
	 */
	JPanel pnlSetPort = (JPanel) ResComponentFactory.getUserDefineComponent(196610,
			new Object[] { cbSetPort });

	/**
	 * Stays null until installMutiLauguage loads it; showToolTip passes whatever value is current.
	 */
	private String toolTip = null;

	/**
	 * constructor of <b>ResPanelTCPUDPPort</b>
	 */
	public ResPanelTCPUDPPort() {
		this.setLayout(new BorderLayout());
		this.add(pnlSetPort);

		lbTCPPort.setText("TCP Port");
		lbTCPPort.setLabelFor(tfTCPPort);
		lbTCPPort.setDisplayedMnemonic('T');

		tfTCPPort.setMaxInputLength(512);

		lbUDPPort.setText("UDP Port");
		lbUDPPort.setLabelFor(tfUDPPort);
		lbUDPPort.setDisplayedMnemonic('U');

		tfUDPPort.setMaxInputLength(512);

		cbSetPort.setText("Set port");

		pnlSetPort.setLayout(new GridBagLayout());
		pnlSetPort.add(lbTCPPort, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		pnlSetPort.add(tfTCPPort, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		pnlSetPort.add(lbUDPPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlSetPort.add(tfUDPPort, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

		putComponents();
	}

	/**
	 * install texts and associate listeners to the controls
	 */
	private void putComponents() {
		this.installMutiLauguage();

		SymDocumentListener symTCPDoc = new SymDocumentListener(tfTCPPort);
		tfTCPPort.getDocument().addDocumentListener(symTCPDoc);

		SymDocumentListener symUDPDoc = new SymDocumentListener(tfUDPPort);
		tfUDPPort.getDocument().addDocumentListener(symUDPDoc);

		SymFocusListener l = new SymFocusListener();
		tfTCPPort.addFocusListener(l);
		tfUDPPort.addFocusListener(l);

		SymItemListener symItem = new SymItemListener();
		cbSetPort.addItemListener(symItem);
		// Called once with a null event so that the labels and fields match the checkbox's
		// starting state before the user ever toggles it; the handler never reads the event.
		this.cbSetPort_itemChanged(null);
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ this.lbTCPPort, "PANEL_PROCESS_RESOURCE_LB_TCP_PORT" },
				{ this.lbUDPPort, "PANEL_PROCESS_RESOURCE_LB_UDP_PORT" },
				{ this.cbSetPort, "PANEL_PROCESS_RESOURCE_CB_SET_PORT" } };

		ResLanguageTools.installMultiLanguage(list);

		toolTip = ResLanguageTools.getResource("PANEL_PROCESS_RESOURCE_TT_INFO");
	}

	/**
	 * The fields need both flags: with enable true but the box unchecked, the checkbox is enabled
	 * while both labels and fields stay disabled.
	 */
	public void setAllEnable(boolean enable) {
		boolean b = this.cbSetPort.isSelected();

		this.cbSetPort.setEnabled(enable);
		this.lbTCPPort.setEnabled(enable && b);
		this.tfTCPPort.setEnabled(enable && b);
		this.lbUDPPort.setEnabled(enable && b);
		this.tfUDPPort.setEnabled(enable && b);
	}

	/**
	 * A null list leaves its field's text untouched, while an empty list clears it to "". The box
	 * is selected only if at least one list has an entry, and a change of selection fires the item
	 * listener, which re-enables or disables the fields.
	 */
	public void setPortList(Vector<Short> TCPList, Vector<Short> UDPList) {
		if (TCPList != null) {
			setPortList(true, TCPList);
		}

		if (UDPList != null) {
			setPortList(false, UDPList);
		}

		boolean setPort = (TCPList != null && TCPList.size() > 0) || (UDPList != null && UDPList.size() > 0);
		this.cbSetPort.setSelected(setPort);
	}
	
	private void setPortList(boolean isTCP, Vector<Short> vecPortList) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < vecPortList.size(); i++) {
			// Each value is followed by ';', so [80, 443] becomes "80;443;". The trailing
			// separator is harmless because StringTokenizer skips empty tokens when the text is
			// read back.
			buff.append(ResTools.shortToUShort(vecPortList.elementAt(i)) + ";");
		}
		if (isTCP) {
			this.tfTCPPort.setText(buff.toString());
		} else {
			this.tfUDPPort.setText(buff.toString());
		}
	}

	public Vector<Short> getTCPPortList() {
		return this.getPortList(true);
	}

	/**
	 * Returns the parsed list from the UDP field.
	 */
	public Vector<Short> getUCPPortList() {
		return this.getPortList(false);
	}

	/**
	 * Only checks that the box is ticked and that at least one field holds non-whitespace text;
	 * the port values themselves are not validated here.
	 */
	public boolean isPortSet() {
		return this.cbSetPort.isSelected()
				&& (!ResString.isNull(this.tfTCPPort.getText().trim()) || !ResString.isNull(this.tfUDPPort.getText()
						.trim()));
	}

	private Vector<Short> getPortList(boolean isTCP) {
		RTextField2 tf = null;
		if (isTCP) {
			tf = tfTCPPort;
		} else {
			tf = tfUDPPort;
		}

		String portList = tf.getText().trim();
		Vector<Short> vecPort = new Vector<Short>();
		// With the box unchecked an empty vector is returned whatever the field holds.
		if (!cbSetPort.isSelected()) {
			return vecPort;
		}
			
		StringTokenizer st = new StringTokenizer(portList, ";");
		while (st.hasMoreTokens()) {
			// The int is narrowed to short, so 8080 stays 8080 but 65535 becomes -1. A non-numeric
			// token throws NumberFormatException out of this method; validateResource reports such
			// tokens without throwing.
			short port = (short) Integer.parseInt(st.nextToken().trim());
			vecPort.add(Short.valueOf(port));
		}
		return vecPort;
	}

	public void setFocuse(boolean isTCP) {
		RTextField2 tf = isTCP ? tfTCPPort : tfUDPPort;
		tf.selectAll();
		tf.requestFocus(true);
	}

	public boolean validateResource(boolean showTipBox) {
		if (this.cbSetPort.isSelected()) {
			// The check fails when both fields are blank or when any non-blank field is invalid,
			// so one blank field is allowed. With the box unchecked, nothing is checked at all.
			boolean tcpBlank = ResString.isNull(this.tfTCPPort.getText().trim());
			boolean udpBlank = ResString.isNull(this.tfUDPPort.getText().trim());
			// These silent checks still call requestFocus and select on a failing field, so focus
			// can move even when showTipBox is false.
			boolean tcpOk = !tcpBlank && this.validatePort(this.tfTCPPort, false);
			boolean udpOk = !udpBlank && this.validatePort(this.tfUDPPort, false);
			// Example: TCP "80;" and UDP "" passes. Both blank fails, and with dialogs on the else
			// branch re-checks TCP, which shows the empty-field message.
			if ((tcpBlank && udpBlank) || (!tcpBlank && !tcpOk) || (!udpBlank && !udpOk)) {
				if (showTipBox) {
					// When a dialog is wanted, only the failing field is checked again with dialogs
					// on, so at most one error dialog appears.
					if (tcpOk || (tcpBlank && !udpBlank)) { // tcp port validation passed
						this.validatePort(this.tfUDPPort, true); // validate for udp port
					} else {
						this.validatePort(this.tfTCPPort, true);
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Tokens are split on ';', and empty tokens are skipped, so "80;;90" passes. Each token must
	 * parse as an int in 1..65535 and appear only once. On the first failure the method requests
	 * focus, selects the offending text, optionally shows one dialog, and returns false.
	 */
	private boolean validatePort(RTextField2 tf, boolean showTipBox) {
		String portList = tf.getText().trim();
		// Text made only of whitespace fails here.
		if (ResString.isNull(portList)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
			}
			tf.requestFocus();
			return false;
		}

		String portStr = null;
		Vector<Integer> vecPort = new Vector<Integer>();
		StringTokenizer st = new StringTokenizer(portList, ";");
		while (st.hasMoreTokens()) {
			try {
				portStr = st.nextToken().trim();

				// Reached for a token made only of spaces, such as the middle one in "80; ;90".
				if (ResString.isNull(portStr)) {
					if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
					}
					tf.requestFocus();
					tf.selectAll();
					return false;
				}
                int port = Integer.parseInt(portStr);
				if (vecPort.contains(port)) {
					if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_duplicate.toString());
					}
					// lastIndexOf points at the later copy: in "80;443;80" the second "80", at
					// index 7, is selected.
					int index = portList.lastIndexOf(portStr);
					tf.requestFocus();
					tf.select(index, index + portStr.length());
					return false;
				}

                if(!(port >= 1 && port <= 65535)){
                	if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
					}
					// Selects the first place the token's text appears, for example characters 3
					// to 8 in "80;70000".
					int index = portList.indexOf(portStr);
					tf.requestFocus();
					tf.select(index, index + portStr.length());
					return false;
                }

				vecPort.add(Integer.valueOf(port));
			} catch (Exception ex) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
				}
				tf.requestFocus();
				tf.selectAll();
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps the field itself, because a DocumentEvent reports only the document, not the component
	 * that owns it.
	 */
	class SymDocumentListener implements DocumentListener {
		Object source;

		SymDocumentListener(Object source) {
			this.source = source;
		}

		public void changedUpdate(DocumentEvent e) {
			showToolTip(source);
		}

		public void insertUpdate(DocumentEvent e) {
			showToolTip(source);
		}

		public void removeUpdate(DocumentEvent e) {
			showToolTip(source);
		}
	}

	class SymFocusListener extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			showToolTip(e.getSource());
		}
	}

	/**
	 * The hint appears only while the trimmed text is empty, so typing suppresses it and deleting
	 * all text (via removeUpdate) brings it back.
	 */
	private void showToolTip(Object source) {
		if (!(source instanceof RTextField2)) {
			return;
		}
		RTextField2 tfPort = (RTextField2) source;
		if (tfPort.getText().trim().length() == 0) {
			tfPort.showToolTipText(toolTip);
		}
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();

			if (obj == cbSetPort) {
				cbSetPort_itemChanged(e);
			}
		}
	}

	/**
	 * Reads the checkbox directly, so it works with the null event passed from putComponents.
	 */
	private void cbSetPort_itemChanged(ItemEvent e) {
		boolean b = this.cbSetPort.isSelected();

		this.lbTCPPort.setEnabled(b);
		this.tfTCPPort.setEnabled(b);

		this.lbUDPPort.setEnabled(b);
		this.tfUDPPort.setEnabled(b);
	}
}
