package panel;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import util.RoseString;
import util.RoseTools;

/**
 * IP仲裁服务器设置: whether the IP arbitration server is used, and its address and port.
 */
public class PanelIpAbtSrv extends JPanel {

	private static final long serialVersionUID = 1L;

	private JCheckBox cbUseIpAbtSrv = new JCheckBox();
	private JLabel lbAbtIp = new JLabel();
	private RTextField2 tfAbtIp = new RTextField2();
	private JLabel lbAbtPort = new JLabel();
	private RTextField2 tfAbtPort = new RTextField2();

	/**
	 * Panel level enable flag; the address fields also need the check box ticked.
	 */
	private boolean isPanelEnabled = true;

	public PanelIpAbtSrv() {
		super();
		installComponents();
		updateComponents();
		installMultiLanguage();
	}

	private void installComponents() {
		this.setLayout(new GridBagLayout());
		this.add(cbUseIpAbtSrv, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		this.add(lbAbtIp, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 25, 0, 0), 0, 0));
		this.add(tfAbtIp, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(lbAbtPort, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
		this.add(tfAbtPort, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		// Filler keeps the row left-aligned.
		this.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void updateComponents() {
		cbUseIpAbtSrv.setText("Use IP arbitration server");
		cbUseIpAbtSrv.setSelected(false);
		cbUseIpAbtSrv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateEnableState();
			}
		});

		lbAbtIp.setText("IP:");
		tfAbtIp.setPreferredSize(new Dimension(150, 22));
		tfAbtIp.setMaxInputLength(46);

		lbAbtPort.setText("Port:");
		tfAbtPort.setPreferredSize(new Dimension(60, 22));
		tfAbtPort.setDigtalInput();
		tfAbtPort.setMaxInputLength(5);
		tfAbtPort.setText("0");

		updateEnableState();
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ cbUseIpAbtSrv, "CB_USE_IP_ABT_SRV" },
				{ lbAbtIp, "LB_IP_ABT_SRV_IP" },
				{ lbAbtPort, "LB_IP_ABT_SRV_PORT" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void updateEnableState() {
		boolean fieldEnabled = isPanelEnabled && cbUseIpAbtSrv.isSelected();
		cbUseIpAbtSrv.setEnabled(isPanelEnabled);
		lbAbtIp.setEnabled(fieldEnabled);
		tfAbtIp.setEnabled(fieldEnabled);
		lbAbtPort.setEnabled(fieldEnabled);
		tfAbtPort.setEnabled(fieldEnabled);
	}

	public boolean isUseIpAbtSrv() {
		return cbUseIpAbtSrv.isSelected();
	}

	public void setUseIpAbtSrv(boolean isUse) {
		cbUseIpAbtSrv.setSelected(isUse);
		updateEnableState();
	}

	public String getAbtIP() {
		return tfAbtIp.getText().trim();
	}

	public void setAbtIP(String ip) {
		tfAbtIp.setText(null == ip ? "" : ip);
	}

	/**
	 * An empty field reads as "0", the port of an unused server.
	 */
	public String getAbtPort() {
		String port = tfAbtPort.getText().trim();
		return RoseString.isNull(port) ? "0" : port;
	}

	public void setAbtPort(String port) {
		tfAbtPort.setText(null == port ? "" : port);
	}

	/**
	 * The port must be a number that the global structure can hold (a signed 16-bit value); when
	 * the server is used, the address must be a valid IP and the port must not be 0.
	 */
	public boolean isDataValid() {
		int port;
		try {
			port = Integer.parseInt(getAbtPort());
		} catch (NumberFormatException e) {
			port = -1;
		}
		if (port < 0 || port > Short.MAX_VALUE || (isUseIpAbtSrv() && 0 == port)) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_INVALID_IP_ABT_SRV_PORT"),
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			tfAbtPort.requestFocus();
			return false;
		}

		if (!isUseIpAbtSrv()) {
			return true;
		}

		String ip = getAbtIP();
		if (RoseString.isNull(ip) || !RoseTools.isValidIpString(ip)) {
			Dlg.showMessage(this, "[" + ip + "] " + GuiLanguage.msgbox_invlid_ip_address, null,
					JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error, 0);
			tfAbtIp.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		isPanelEnabled = enabled;
		updateEnableState();
	}
}
