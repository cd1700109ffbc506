/*
 * A Swing panel that edits DNS parameters for up to two hosts. The domain, TTL and sync-interval
 * fields are shared by both hosts, while each host has its own listen port, sync IP and sync port
 * in one of two titled sub-panels placed side by side. The constructor builds the layout and then
 * attaches localized label resources. Callers fill the panel through init, or through
 * initFromdnsModel and initFromdnsModelEx, which also record which host owns which column.
 * checkDataValidity is meant to run before saveData, whose Integer.parseInt calls throw on blank
 * text, and the host1 field decides which column saveData reads.
 */
package rose.res.custom.anchor.panel;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseTools;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.ResHost;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.custom.anchor.model.DnsParamBase;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResPanelDnsParam extends JPanel {
	private static final long serialVersionUID = 1L;
	/* 域名 */
	private JLabel lbDomain = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDomain = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	/* ttl值 */
	private JLabel lbTtl = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfTtl = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	/* 域名同步间隔时间 */
	private JLabel lbSyncDnsInterval = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfSyncDnsInterval = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	/* 监听dns1端口和同步dns1相关ip和监听dns2端口和同步dns2相关ip */
	/* dns1 */
	private JPanel pnlForHost1 = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbListenDnsPort1 = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfListenDnsPort1 = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	/* dns2 */
	private JLabel lbListenDnsPort2 = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfListenDnsPort2 = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	private JPanel pnlForHost2 = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/* 同步dns ip host1 */
	private JLabel lbSyncDnsIpForHost1 = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfSyncDnsIpForHost1 = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	/* 同步dns ip host2 */
	private JLabel lbSyncDnsIpForHost2 = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfSyncDnsIpForHost2 = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	/* 同步dns port host1 */
	private JLabel lbSyncDnsPortForHost1 = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfSyncDnsPortForHost1 = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	/* 同步dns port host2 */
	private JLabel lbSyncDnsPortForHost2 = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfSyncDnsPortForHost2 = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	ResHost resHost;
	/**
	 * The host whose values are in the left column. init and initFromdnsModel set it, and saveData
	 * compares against it by reference (==), not with equals.
	 */
	ResHost host1;
	/**
	 * Set only by initFromdnsModelEx. saveData never reads it, because any host that is not the
	 * same object as host1 falls through to the right column.
	 */
	ResHost host2;

	public ResPanelDnsParam() {
		putComponents();
	}

	/**
	 * The layout is built first so the labels already exist in the panel when installMutiLauguage
	 * pairs them with their resource keys.
	 */
	private void putComponents() {
		jbInit();
		installMutiLauguage();
	}

	private void jbInit() {
		setLayout(new GridBagLayout());
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), ""));
		{
			// The TTL and interval fields are bounded below by 1. The four port fields are bounded
			// to the port range 1..65535.
			tfTtl.setInputRange(1, Integer.MAX_VALUE, 300);
			tfSyncDnsInterval.setInputRange(1, Integer.MAX_VALUE, 300);
			tfListenDnsPort1.setInputRange(1, 65535, 10241);
			tfListenDnsPort2.setInputRange(1, 65535, 10241);

			tfSyncDnsPortForHost1.setInputRange(1, 65535, 10241);
			tfSyncDnsPortForHost2.setInputRange(1, 65535, 10241);
		}
		{
			// Outer grid: column 0 holds labels with no weight and no fill, and column 1 holds
			// text fields with weightx 1 and horizontal fill so they take any extra width. Rows 0
			// to 2 are the shared fields.
			add(lbDomain, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			add(tfDomain, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));

			add(lbTtl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0));
			add(tfTtl, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));

			add(lbSyncDnsInterval, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0));
			add(tfSyncDnsInterval, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));

			{
				// The "host1" title is temporary and is replaced by a server name in init or
				// initFromdnsModel.
				pnlForHost1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "host1"));
				// Row 3 holds the two host panels: host1 spans grid columns 0-1 and host2 spans
				// columns 2-3. Both have weightx 1, so they share the width.
				add(pnlForHost1, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
			}
			{
				pnlForHost2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "host2"));
				add(pnlForHost2, new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			}

			// Each host sub-panel has three label/field rows: listen port, sync IP and sync port.
			// Every row after the first gets a 3-pixel top inset.
			pnlForHost1.setLayout(new GridBagLayout());
			pnlForHost1.add(lbListenDnsPort1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			pnlForHost1.add(tfListenDnsPort1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			pnlForHost1.add(lbSyncDnsIpForHost1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			pnlForHost1.add(tfSyncDnsIpForHost1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
			pnlForHost1.add(lbSyncDnsPortForHost1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			pnlForHost1.add(tfSyncDnsPortForHost1, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));

			pnlForHost2.setLayout(new GridBagLayout());
			pnlForHost2.add(lbListenDnsPort2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			pnlForHost2.add(tfListenDnsPort2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			pnlForHost2.add(lbSyncDnsIpForHost2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			pnlForHost2.add(tfSyncDnsIpForHost2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
			pnlForHost2.add(lbSyncDnsPortForHost2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			pnlForHost2.add(tfSyncDnsPortForHost2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		}

	}

	/** 安装多语言资源 */
	private void installMutiLauguage() {
		// Each entry pairs a component with a resource key. Labels for both host columns share the
		// same keys, so both columns show identical captions.
		Object[][] list = { 
				{ lbDomain, "LB_PROCESS_DOMAIN" }, // 域名
				{ lbTtl, "LB_PROCESS_TTL_VALUE" },// ttl值
				{ lbSyncDnsInterval, "LB_PROCESS_SYNC_DNS_INTERVAL" },// 域名同步间隔
				{ lbListenDnsPort1, "LB_PROCESS_LISTEN_DNS_PORT" }, // 监听DNS端口
				{ lbListenDnsPort2, "LB_PROCESS_LISTEN_DNS_PORT" }, // 监听DNS端口
				{ lbSyncDnsIpForHost1, "LB_PROCESS_SYNC_DNS_IP" }, // 同步DNS ip地址
				{ lbSyncDnsIpForHost2, "LB_PROCESS_SYNC_DNS_IP" }, // 同步DNS ip地址
				{ lbSyncDnsPortForHost1, "LB_PROCESS_SYNC_DNS_PORT" }, // 同步DNS端口
				{ lbSyncDnsPortForHost2, "LB_PROCESS_SYNC_DNS_PORT" }, // 同步DNS端口
		};
		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Tells the panel which host is being edited. The host in mResHosts that is the same object as
	 * resHost2 becomes host1 and gives its server name to the left panel. Every other host
	 * retitles the right panel, so with more than two hosts the last non-matching one keeps the
	 * title. Example: list [A, B] with resHost2 = B sets host1 = B, titles left "B" and titles
	 * right "A". If resHost2 is not in the list, host1 keeps its previous value, and host2 is
	 * never set here.
	 */
	public void init(ResHost resHost2, Vector<ResHost> mResHosts) {
		this.resHost = resHost2;
		for (ResHost rh : mResHosts) {
			if (resHost2 == rh) {{
					host1 = rh;
					pnlForHost1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), rh.getServerName()));
				}
			} else {
				pnlForHost2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), rh.getServerName()));
			}
		}
	}

	/** 保存dns相关信息到 DnsModel 中 */
	public void saveData(DnsModel dnsModel, ResHost resHost) {
		// A new DnsParamBase is built on each call and then replaces the model's DNS parameters
		// through setDnsParam. Integer.parseInt throws NumberFormatException on blank or
		// non-numeric text, so unvalidated input aborts the save before the model is touched.
		DnsParamBase dnsParam = new DnsParamBase();
		{
			dnsParam.setDomain(tfDomain.getText().trim());
			dnsParam.setTtl(Integer.parseInt(tfTtl.getText().trim()));
			dnsParam.setSyncDnsInterval(Integer.parseInt(tfSyncDnsInterval.getText().trim()));
			// The column is chosen by reference identity. Only the exact host1 object reads the
			// left column, and any other host reads the right one.
			if (host1 == resHost) {
				dnsParam.setListenDnsPort(Integer.parseInt(tfListenDnsPort1.getText().trim()));
				dnsParam.setSyncDnsIp(tfSyncDnsIpForHost1.getText().trim());
				dnsParam.setSyncDnsPort(Integer.parseInt(tfSyncDnsPortForHost1.getText().trim()));
			} else {
				dnsParam.setListenDnsPort(Integer.parseInt(tfListenDnsPort2.getText().trim()));
				dnsParam.setSyncDnsIp(tfSyncDnsIpForHost2.getText().trim());
				dnsParam.setSyncDnsPort(Integer.parseInt(tfSyncDnsPortForHost2.getText().trim()));
			}
		}
		dnsModel.setDnsParam(dnsParam);
	}

	/** 从 DnsModel中初始化 dns中的相关信息 */
	public void initFromdnsModel(DnsParamBase dnsParam, ResHost host) {
		// Loads the shared fields and the left column from one host's parameters and records that
		// host as host1. The host must be non-null because its server name retitles the left
		// panel.
		this.host1 = host;
		{
			pnlForHost1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), host.getServerName()));
		}
		{
			tfDomain.setText(dnsParam.getDomain());
			// Integer values are written back as decimal text, for example a TTL of 300 becomes
			// "300".
			tfTtl.setText(String.valueOf(dnsParam.getTtl()));
			tfSyncDnsInterval.setText(String.valueOf(dnsParam.getSyncDnsInterval()));
			tfListenDnsPort1.setText(String.valueOf(dnsParam.getListenDnsPort()));

			tfSyncDnsIpForHost1.setText(dnsParam.getSyncDnsIp());
			tfSyncDnsPortForHost1.setText(String.valueOf(dnsParam.getSyncDnsPort()));
		}
	}

	/** 从 DnsModel中初始化 dns中的相关信息 */
	public void initFromdnsModelEx(DnsParamBase dnsParam, ResHost host) {
		// Loads only the right column. The domain, TTL and interval fields are left as they are,
		// so they keep whatever initFromdnsModel wrote. Because the two loaders write different
		// fields, the order in which they are called does not matter.
		this.host2 = host;
		{
			pnlForHost2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), host.getServerName()));
		}
		{
			tfListenDnsPort2.setText(String.valueOf(dnsParam.getListenDnsPort()));
			tfSyncDnsIpForHost2.setText(dnsParam.getSyncDnsIp());
			tfSyncDnsPortForHost2.setText(String.valueOf(dnsParam.getSyncDnsPort()));
		}
	}

	/** 检查dns相关数据是否正确 */
	public boolean checkDataValidity(boolean showTipBox) {
		// Checks run in a fixed order and stop at the first failure, which returns false. With
		// showTipBox set, a localized error dialog is shown and focus moves to the offending
		// field. With it cleared, the check is silent.
		if (ResString.isNull(tfDomain.getText().trim())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_DOMAIN_NULL"));
				tfDomain.requestFocusInWindow();
			}
			return false;
		}
		if (ResString.isNull(tfTtl.getText().trim())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_TTL_NULL"));
				tfTtl.requestFocusInWindow();
			}
			return false;
		}
		if (ResString.isNull(tfSyncDnsInterval.getText().trim())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_SYNC_DNS_INTERVAL_NULL"));
				tfSyncDnsInterval.requestFocusInWindow();
			}
			return false;
		}

		// 监听dns1端口、dns2端口
		String listenerPortValue1 = tfListenDnsPort1.getText().trim();
		String listenerPortValue2 = tfListenDnsPort2.getText().trim();
		// Both listen ports are required. When both are empty, focus goes to the host1 field. Only
		// emptiness is tested here.
		if (ResString.isNull(listenerPortValue1) || ResString.isNull(listenerPortValue2)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_PORT_INVALID_RANGE"));
				if (ResString.isNull(listenerPortValue1)) {
					tfListenDnsPort1.requestFocusInWindow();
				} else {
					tfListenDnsPort2.requestFocusInWindow();
				}
			}
			return false;
		}
		/* 同步dns ip */
		{
			String syncDnsIp1 = tfSyncDnsIpForHost1.getText().trim();
			String syncDnsIp2 = tfSyncDnsIpForHost2.getText().trim();
			if (ResString.isNull(syncDnsIp1)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
					tfSyncDnsIpForHost1.requestFocusInWindow();
				}
				return false;
			}
			// The IPv4 format check runs only after the blank check has passed, so a blank IP
			// always reports the "null" message and never the "invalid" one.
			if (!RoseTools.isIpv4(syncDnsIp1)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_INVALID"));
					tfSyncDnsIpForHost1.requestFocusInWindow();
				}
				return false;
			}
			// The host2 IP is checked only after host1's IP has passed both of its checks.
			if (ResString.isNull(syncDnsIp2)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
					tfSyncDnsIpForHost2.requestFocusInWindow();
				}
				return false;
			}
			if (!RoseTools.isIpv4(syncDnsIp2)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_INVALID"));
					tfSyncDnsIpForHost2.requestFocusInWindow();
				}
				return false;
			}
		}
		/* 同步dns port */
		{
			String syncDnsPortValue1 = tfSyncDnsPortForHost1.getText().trim();
			String syncDnsPortValue2 = tfSyncDnsPortForHost2.getText().trim();
			// Follows the same pattern as the listen ports: both must be non-empty, and focus
			// prefers the host1 field.
			if (ResString.isNull(syncDnsPortValue1) || ResString.isNull(syncDnsPortValue2)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_PORT_INVALID_RANGE"));
					if (ResString.isNull(syncDnsPortValue1)) {
						tfSyncDnsPortForHost1.requestFocusInWindow();
					} else {
						tfSyncDnsPortForHost2.requestFocusInWindow();
					}
				}
				return false;
			}
		}
		// Reached only when all nine text fields are non-empty and both sync IPs pass
		// RoseTools.isIpv4.
		return true;
	}

	/** 设置所有接口是否可用 */
	public void setAllEnable(boolean isEnable) {
		// Only the text fields are toggled. Labels and the host sub-panels keep their enabled
		// state.
		tfDomain.setEnabled(isEnable);
		tfTtl.setEnabled(isEnable);
		tfSyncDnsInterval.setEnabled(isEnable);

		tfListenDnsPort1.setEnabled(isEnable);
		tfListenDnsPort2.setEnabled(isEnable);

		tfSyncDnsIpForHost1.setEnabled(isEnable);
		tfSyncDnsIpForHost2.setEnabled(isEnable);

		tfSyncDnsPortForHost1.setEnabled(isEnable);
		tfSyncDnsPortForHost2.setEnabled(isEnable);
	}
}
