/*
 * Lays out a single row of labelled IP and port editors for an endpoint and an optional NAT
 * endpoint, fills them from saved settings or from the job's active IPs, checks them, and packs
 * them back into a ModelLocalSrvInfo that carries a nested NAT entry. The constructor builds the
 * widgets before it installs the language strings. A caller runs initialize to fill the fields,
 * then checkValidate before getLocalSrvInfo, because getLocalSrvInfo parses the port text without
 * checking it first.
 */
package panel;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import model.nginxagent.ModelLocalSrvInfo;

import rose.res.struct.StructResIpData;

import server.IOServer;

import struct.struct_app_service_object;

import sys.RoseConst;

import util.RoseTools;

/**
 * Edits the arbitration endpoint: IP and port plus an optional NAT IP and port.
 */
public class PanelNginxConfLocalSrvInfo extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel lbLocalSrvIP;
	private IPEditor tfLocalSrvIP;

	private JLabel lbLocalSrvPort;
	private RTextField2 tfLocalSrvPort;

	private JLabel lbLocalSrvNatIp;
	private IPEditor tfLocalSrvNatIp;

	private JLabel lbLocalSrvNatPort;
	private RTextField2 tfLocalSrvNatPort;

	private TitledBorder localSrvBorder;

	public PanelNginxConfLocalSrvInfo() {
		this.putCompents();
		// This must run after putCompents, because the language table holds the label and border
		// objects created there, and before that call they are still null.
		this.installMultiLanguage();
		this.initNatIpAndPort();
	}

	private void putCompents() {
		lbLocalSrvIP = new JLabel("lbLocalSrvIP");
		tfLocalSrvIP = new IPEditor();
		tfLocalSrvIP.setPreferredSize(new Dimension(52, 22));
		tfLocalSrvIP.setFont(new Font("Monospaced", Font.PLAIN, 12));
		lbLocalSrvPort = new JLabel("lbLocalSrvPort");
		tfLocalSrvPort = new RTextField2(5);
		// Port fields accept 0..65535 with 4000 as the default; checkValidate further demands at
		// least 1.
		tfLocalSrvPort.setInputRange(0, 65535, 4000);

		lbLocalSrvNatIp = new JLabel("lbLocalSrvNatIp");
		tfLocalSrvNatIp = new IPEditor();
		tfLocalSrvNatIp.setPreferredSize(new Dimension(52, 22));
		tfLocalSrvNatIp.setFont(new Font("Monospaced", Font.PLAIN, 12));

		lbLocalSrvNatPort = new JLabel("lbLocalSrvNatPort");
		tfLocalSrvNatPort = new RTextField2(5);
		// The NAT port uses the same 0..65535 range and the same 4000 default as the main port, so
		// a blank NAT form still shows 4000 here.
		tfLocalSrvNatPort.setInputRange(0, 65535, 4000);

		localSrvBorder = new TitledBorder("");

		this.setLayout(new GridBagLayout());
		this.setBorder(localSrvBorder);

		// Gridx and gridy of -1 mean RELATIVE placement, so each component goes to the right of
		// the one before it and all eight share one row.
		this.add(lbLocalSrvIP, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		this.add(tfLocalSrvIP, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));

		this.add(lbLocalSrvPort, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(2, 5, 2, 5), 0, 0));
		this.add(tfLocalSrvPort, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));

		this.add(lbLocalSrvNatIp, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		this.add(tfLocalSrvNatIp, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));

		this.add(lbLocalSrvNatPort, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		this.add(tfLocalSrvNatPort, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));

		// A gridwidth of 0 is REMAINDER and the weightx is 1.0, so this empty label takes up the
		// spare width and keeps the fields packed to the left.
		this.add(new JLabel(), new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
	}

	private void installMultiLanguage() {
		// Each row pairs a component with its language resource key, and the border is included so
		// that its title is set as well.
		Object list[][] = { { localSrvBorder, "BD_APPLICATION_DELIVERY_ARBITRATIONAL" },
				{ lbLocalSrvIP, "LB_LOCAL_SRV_IP" }, { lbLocalSrvPort, "LB_LOCAL_SRV_PORT" },
				{ lbLocalSrvNatIp, "LB_LOCAL_SRV_NAT_IP" }, { lbLocalSrvNatPort, "LB_LOCAL_SRV_NAT_PORT" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * With no saved info, ioSrv and job must be non-null; the IP field is prefilled with the first
	 * active IP of the job.
	 */
	public void initialize(IOServer ioSrv, struct_app_service_object job, ModelLocalSrvInfo localSrvInfo) {
		if (null == localSrvInfo) {
			StringBuilder ipStr = new StringBuilder();
			Vector<String> ipVec = null;
			Vector<StructResIpData> ipDataVec = null;
			// With the resource manager module on, the server is asked for the job's active IPs by
			// resource GUID and only the first is used; a null or empty answer leaves the IP field
			// blank.
			if (RoseConst.SUPPORT_RESMGR_MODULE) {
				ipDataVec = ioSrv
						.getAllActiveIPStr(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()));
				if (ipDataVec != null && !ipDataVec.isEmpty())
					ipStr.append(ipDataVec.get(0).getIPAddr().toString());
			} else {
				ipVec = job.getIp().getActiveIpString();
				for (String ip : ipVec) {
					// indexOf(ip) == 0 keeps only the first element, so at most one IP is
					// appended.
					if (ipVec.indexOf(ip) == 0) {
						ipStr.append(ip);
					}
				}
			}

			// In this branch only the IP field is written, so the port and NAT fields keep
			// whatever text they already hold.
			tfLocalSrvIP.setText(ipStr.toString());
		} else {
			tfLocalSrvIP.setText(localSrvInfo.getIp());

			// A saved port below 1 (e.g. 0 from an unset field) is shown as the default 4000.
			if(localSrvInfo.getPort() < 1) {
				tfLocalSrvPort.setText(String.valueOf(4000));
			} else {
				tfLocalSrvPort.setText(String.valueOf(localSrvInfo.getPort()));
			}
			// Without a saved NAT entry the NAT fields are left untouched rather than cleared.
			if (null != localSrvInfo.getNat()) {
				tfLocalSrvNatIp.setText(localSrvInfo.getNat().getIp());
				tfLocalSrvNatPort.setText(String.valueOf(localSrvInfo.getNat().getPort()));
			}
		}
	}

	private void initNatIpAndPort() {
	}

	/**
	 * Each call builds a new model from the current field text; empty or non-numeric port text
	 * makes Integer.parseInt throw NumberFormatException, so checkValidate should pass first.
	 */
	public ModelLocalSrvInfo getLocalSrvInfo() {
		ModelLocalSrvInfo srvInfo = new ModelLocalSrvInfo();
		srvInfo.setIp(tfLocalSrvIP.getText());
		srvInfo.setPort(Integer.parseInt(tfLocalSrvPort.getText()));

		ModelLocalSrvInfo nat = new ModelLocalSrvInfo();
		nat.setIp("0.0.0.0");
		nat.setPort(0);
		// An IP editor with no digits shows only dots, so stripping them detects an empty NAT
		// address.
		if (null != tfLocalSrvNatIp.getText() && !"".equals(tfLocalSrvNatIp.getText().replace(".", ""))) {
			nat.setIp(tfLocalSrvNatIp.getText());
			nat.setPort(Integer.parseInt(tfLocalSrvNatPort.getText()));
		}

		srvInfo.setNat(nat);

		return srvInfo;
	}

	public boolean checkValidate() {
		// The checks run in a fixed order and stop at the first failure, each with its own
		// message: IP present, IP valid as IPv4 or IPv6, port present, port in range, then the NAT
		// fields.
		if (null == tfLocalSrvIP.getText() || "".equals(tfLocalSrvIP.getText())) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_IP_NULL"),
					0);
			return false;
		}

		String ipStr = tfLocalSrvIP.getText();
		if (!RoseTools.isIPV4(ipStr) && !RoseTools.isIPV6(ipStr)) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_IP_INVALID"),
					0);
			return false;
		}

		if (null == tfLocalSrvPort.getText() || "".equals(tfLocalSrvPort.getText())) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_PORT_NULL"),
					0);
			return false;
		}

		// Assumes the port field holds digits only; the range check then enforces 1..65535.
		int port = Integer.parseInt(tfLocalSrvPort.getText());
		if (port > 65535 || port < 1) {
			// Range failures use an info dialog, while missing or malformed values use the error
			// dialog.
			Dlg.showInfoMsg(this,
					GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_PORT_RANGE"));
			return false;
		}

		// NAT fields are checked only when a NAT address is entered; left empty, NAT is optional.
		if (null != tfLocalSrvNatIp.getText() && !"".equals(tfLocalSrvNatIp.getText().replace(".", ""))) {
			ipStr = tfLocalSrvNatIp.getText();
			if (!RoseTools.isIPV4(ipStr) && !RoseTools.isIPV6(ipStr)) {
				Dlg.showErrMsg(this,
						GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_NAT_IP_INVALID"),
						0);
				return false;
			}
			if (null == tfLocalSrvNatPort.getText() || "".equals(tfLocalSrvNatPort.getText())) {
				Dlg.showErrMsg(this,
						GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_NAT_PORT_NULL"),
						0);
				return false;
			}
			port = Integer.parseInt(tfLocalSrvNatPort.getText());
			// The NAT port follows the same 1..65535 rule as the main port; for example, 70000 or
			// 0 is rejected and 8080 passes.
			if (port > 65535 || port < 1) {
				Dlg.showInfoMsg(this,
						GuiLanguageTools.getResource("APPLICATION_DELIVERY_ARBITRATE_NAT_PORT_RANGE"));
				return false;
			}
		}

		return true;
	}

}
