/*
 * Imports a two-server cluster setup from a user-chosen XML document and drives its creation, with
 * progress written to the read-only text area through printLine. The browse action reads the XML
 * into `config` and checks that both host entries carry an IP. It then runs doCreate
 * asynchronously. doCreate connects to and logs into the active and standby servers, validates the
 * heartbeat link, datasets and resource data against them, and creates link groups, an HA group,
 * the job, datasets, connections and resources in that order. The fields activeSrv, stdbySrv,
 * config, job, localDataset, localConn and idCacheMap are filled by earlier steps and read by
 * later ones, so the steps cannot be reordered freely.
 */
package wizard.config.xml;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RReadOnlyTextArea;

import dialog.Dlg;

import extend.RFileChooser;

import gui.GuiCenter;
import gui.GuiConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import rose.ResManager;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.hbt.struct.StructHbtDataSocket;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructIpAddr;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructRsbGUID;
import rose.res.util.UnicodeReader;

import server.HbtHostServer;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;
import server.ResourceManager;

import struct.StructDelHAGroup;
import struct.StructHAGroupInfo;
import struct.StructHbtList;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.param.DelGroupOp;
import struct.param.StructParamLog;
import struct.param.param_gui_server_config;
import struct.struct_app_service_create;
import struct.struct_client_dataset;
import struct.struct_client_login;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_host_node_list;
import struct.struct_login_publickey;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;
import util.rsa.RSAUtil;

import wizard.config.ex.PanelHbtCom;
import wizard.config.xml.model.DataSetConfig;
import wizard.config.xml.model.HbtDataLinkConfig;
import wizard.config.xml.model.HostIpConfig;
import wizard.config.xml.model.IpResConfig;
import wizard.config.xml.model.NicGroupIpConfig;
import wizard.config.xml.model.ProcessResConfig;
import wizard.config.xml.model.ResDataConfig;
import wizard.config.xml.model.XMLDataSet;
import wizard.config.xml.model.XmlConfig;
import wizard.config.xml.model.XmlModelBase;

public class DlgXmlImportWizard extends RDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JLabel lbDes = new JLabel();

	private JLabel lbBrowFile = new JLabel();

	private JTextField tfFilePath = new JTextField();

	private JButton btnBrowFile = new JButton();

	private JLabel lbStepName = new JLabel();

	private JScrollPane scrollPnl = new JScrollPane();

	private RReadOnlyTextArea taContent = new RReadOnlyTextArea();

	private JButton btnOK = new JButton();

	private JButton btnClose = new JButton();

	private static final String NEW_LINE = "\n";

	/**
	 * Built up in several stages: initJob sets defaults, initJobEx sets type and name, doCreate
	 * adds dataset options, and createJob sets the group GUID. Its name, read through getJobName,
	 * also names the dataset and connection and is the key rollback uses to delete the job.
	 */
	protected struct_app_service_create job = new struct_app_service_create();

	/**
	 * Per-server dataset and connection ids returned by the servers. It is only filled by
	 * initLocalIDCache after createJob succeeds. doCreateDataset, doCreateConnection and
	 * doSetDiffVerify look up the server they are given and need an entry to exist.
	 */
	private HashMap<IOServer, IDCache> idCacheMap = new HashMap<IOServer, IDCache>();

	/**
	 * One dataset definition, filled by initDataSet, that is sent to every distinct server in
	 * turn.
	 */
	private struct_client_dataset localDataset = new struct_client_dataset();

	/**
	 * Assigned only by buildConnection when isLocal is true. createLocalConnection then swaps its
	 * host node list between the two sends.
	 */
	private StructNewConnection localConn = null;

	/**
	 * Created with a ResourceManager built from null. doCreate later gives it the owner server,
	 * and createResource gives it the server list before creating anything.
	 */
	protected InterfaceResourceWizard resWizard = null;

	/**
	 * Set by doCreate from the first login. Path checks, link building and getOsType all
	 * dereference it, so they may only run after doCreate has assigned it.
	 */
	IOServer activeSrv;

	/**
	 * Set by doCreate from the second login. It may be the same server as activeSrv, which
	 * getCurNoneRepeatServerList and createGroup both account for.
	 */
	IOServer stdbySrv;

	/**
	 * Parsed XML model set by brower. It is null when reading or parsing failed, and brower stops
	 * in that case before anything reads it.
	 */
	XmlConfig config;

	/**
	 * Builds the dialog in a fixed order: the resource wizard, then localized texts for the
	 * components, then the layout, then the job defaults.
	 */
	public DlgXmlImportWizard(Window parent) {
		super(parent);
		this.resWizard = ResManager.getResourceWizard(new ResourceManager(null));
		this.installMutiLauguage();
		this.installComponent();
		this.setSize(850, 640);
		setMinimumSize(new Dimension(850, 640));
		// DOCUMENT_MODAL blocks input to the other windows of the parent's document while this
		// dialog is shown.
		this.setModalityType(ModalityType.DOCUMENT_MODAL);
		// Fills job defaults once per dialog, including a fresh resource GUID. initJobEx later
		// overrides part of these when doCreate runs.
		initJob();
	}

	/**
	 * Lays out a top row with a label, the path field and the browse button, a grey scrolling log
	 * area in the centre, and a right-aligned close button at the bottom. The empty west and east
	 * panels only act as margins.
	 */
	private void installComponent() {
		this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_XML_WIZARD"));

		this.btnBrowFile.setText("...");
		// The path can only be set through the chooser, so the path checked is always one the
		// chooser returned.
		this.tfFilePath.setEditable(false);
		this.tfFilePath.setText(null);
		this.btnBrowFile.addActionListener(this);
		this.setLayout(new BorderLayout(50, 10));

		JPanel selectPnl = new JPanel();
		selectPnl.setLayout(new GridBagLayout());
		selectPnl.add(this.lbBrowFile, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				10, 5, 0, 0), 0, 0));

		selectPnl.add(this.tfFilePath, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 0), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the browse button ends the row. The
		// path field's weightx of 1.0 gives it all the extra width.
		selectPnl.add(this.btnBrowFile, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 5), 0, 0));
		this.taContent.setEditable(false);
		this.taContent.setBounds(10, 10, 400, 450);
		this.taContent.setBackground(new Color(192, 192, 192));
		this.scrollPnl.getViewport().add(taContent);
		this.scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());

		JPanel pnlTmp = new JPanel();
		pnlTmp.setLayout(new BorderLayout(0, 10));
		pnlTmp.add(selectPnl, BorderLayout.NORTH);
		pnlTmp.add(this.scrollPnl, BorderLayout.CENTER);

		this.add(pnlTmp, BorderLayout.CENTER);
		this.add(new JPanel(), BorderLayout.WEST);
		this.add(new JPanel(), BorderLayout.EAST);

		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		this.btnClose.addActionListener(this);
		btnClose.setMnemonic('C');
		btnPnl.add(this.btnClose);

		this.add(btnPnl, BorderLayout.SOUTH);
	}

	/**
	 * Returns the parsed model or null. Any exception, including a failed cast of tag_o to
	 * XmlConfig, shows a format-error box and yields null.
	 */
	private XmlConfig readConfig(String filePath) {
		XmlConfig obj = null;
		try {
			RoseObject roseObj = new RoseObject();
			readFile(filePath, roseObj);
			obj = (XmlConfig) roseObj.tag_o;
		} catch (Exception e) {
			String msg = GuiLanguageTools.getResource("ERR_XML_FILE_FORMAT_ERROR");
			Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error, 0);
			return null;
		}
		return obj;
	}

	/**
	 * Static reader that returns 0 on success or 500 after any exception. In the failure case it
	 * has already printed the stack trace and shown an error box naming the path, and obj.tag_o is
	 * not set by this call.
	 */
	public static int readFile(String fielPath, RoseObject obj) {
		FileInputStream fs = null;
		InputStream in = null;
		BufferedReader reader = null;
		File file = new File(fielPath);
		try {
			fs = new FileInputStream(file);
			in = fs;
			if (null != in) {
				// UnicodeReader is given the platform default charset name as its fallback
				// encoding.
				reader = new BufferedReader(new UnicodeReader(in, Charset.defaultCharset().name()));
				String line = "";
				String xmlStr = "";
				// Lines are trimmed and joined with no separator. For example, "  <a>" and "<b/>
				// " become "<a><b/>", so text that spans several lines loses its line breaks.
				while ((line = reader.readLine()) != null) {
					// Only lines whose very first character is '#' are skipped. The test runs
					// before trimming, so an indented "#" line is kept as XML text.
					if (line.startsWith("#")) {
						// 说明一行是注释的
					} else {
						xmlStr += line.trim();
					}
				}
				// Parsing happens once, on the whole joined string. A parse error lands in the
				// catch and returns 500.
				obj.tag_o = XmlModelBase.fromXML(xmlStr, XmlConfig.class);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Dlg.showErrMsg(null, GuiLanguageTools.getResource("ERR_XML_FILE_FORMAT_ERROR") + "   \r\n" + GuiLanguageTools.getResource("LB_DLG_REMOTE_DIRECTOR_PATH")
					+ fielPath, 0);
			return 500;
		} finally {
			// Only the reader is closed here; it wraps the stream it was built on.
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
				}
				;
			}
		}
		return 0;
	}

	/**
	 * Returns false, after an error box, for a path that RoseString.isNull reports as empty.
	 */
	private boolean checkValidity(String filePath) {
		if (RoseString.isNull(filePath)) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_NO_PATH"), 0);
			return false;
		}
		return true;
	}

	/**
	 * Pairs each component with a resource key and hands the table to installMultiLanguage to set
	 * its text.
	 */
	private void installMutiLauguage() {
		Object[][] list = { { this.lbStepName, "STR_BROW_FILE" }
				, { this.lbDes, "LB_DES" }
				, { this.btnOK, "BTN_OK" }
				, { this.btnClose, "BTN_CLOSE" }
				, { this.lbBrowFile, "LB_BROW_FILE" }
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the identity of the event source. An event from any other component is
		// ignored.
		Object obj = e.getSource();
		if (obj == this.btnBrowFile) {
			this.brower();
		} else if (obj == this.btnOK) {
			this.sure();
		} else if (obj == this.btnClose) {
			this.cancel();
		}
	}

	/**
	 * Opens a chooser in the "etc" folder under the working directory, filtered to .xml. Cancel or
	 * no selection returns without change. Otherwise the XML is read, checked, and handed to
	 * doCreate.
	 */
	private void brower() {
		String dir = System.getProperty("user.dir") + File.separator + "etc";
		RFileChooser dlgChooseFile = new RFileChooser(dir);
		dlgChooseFile.setFileFilter(new FileNameExtensionFilter("*.xml", "xml"));
		dlgChooseFile.setDialogType(RFileChooser.OPEN_DIALOG);
		int flag = dlgChooseFile.showOpenDialog(this);
		File file = dlgChooseFile.getSelectedFile();
		if (RFileChooser.APPROVE_OPTION != flag || null == file) {
			return;
		}
		this.tfFilePath.setText(file.getPath());
		// The path is read back from the field, trimmed, so the value checked is the one on
		// display.
		String filePath = this.tfFilePath.getText().trim();
		if (!this.checkValidity(filePath)) {
			return;
		}
		config = readConfig(filePath);
		// 读取失败时已提示错误
		if (null == config) {
			return;
		}

		if (doCheckConfigBefore()) {
			// doCreate is named by string, so renaming that method requires changing this literal.
			// It only starts after the host-IP precheck passes.
			RoseTools.executeAsyncMethod(this, this, "doCreate");
		}
	}

	/**
	 * Checks only that both host entries exist and carry a non-empty IP. Everything else needs
	 * live servers and is deferred to doCheckConfig after login.
	 */
	private boolean doCheckConfigBefore() {
		if (!doCheckHostIp(config.getActHostIpConfig()) || !doCheckHostIp(config.getStdHostIpConfig())) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_INVALID_HOST_INFO"), 0);
			return false;
		}
		return true;
	}

	/**
	 * Runs the heartbeat, dataset and resource checks in that order and stops at the first
	 * failure. It prints a log line for the first two, while doCheckResData prints its own.
	 */
	private boolean doCheckConfig() {
		if (!doCheckHbtLink(config.getHbtDataLinkConfig())) {
			printLine(GuiLanguageTools.getResource("ERR_INVALID_HBT_LINK"));
			return false;
		}
		if (!doCheckDataSet(config.getDatasetConfig())) {
			printLine(GuiLanguageTools.getResource("DATASET_CHECK_FAILED"));
			return false;
		}
		if (!doCheckResData(config.getResDataConfig())) {
			return false;
		}
		return true;
	}

	/**
	 * Validates the IP and process resources. Names are resolved through InetAddress.getByName; an
	 * unresolvable name keeps its original text, which the IPv4 test then rejects. The resource IP
	 * must not already be a communication IP of either server, must be IPv4, and its mask must
	 * pass isValidateMask.
	 */
	private boolean doCheckResData(ResDataConfig resDataConfig) {
		if (null == resDataConfig || null == resDataConfig.getIpResConfig() || null == resDataConfig.getProcessResConfig()) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_INVALID_RES_DATA_INFO"), 0);
			printLine(GuiLanguageTools.getResource("TXT_INVALID_RES_DATA_INFO"));
			return false;
		}

		IpResConfig ipResConfig = resDataConfig.getIpResConfig();
		String activeIpStr = ipResConfig.getActiveIpStr();
		String maskStr = ipResConfig.getMaskStr();
		if (RoseString.isNull(activeIpStr) || RoseString.isNull(maskStr)) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_INVALID_IP_RES_DATA_INFO"), 0);
			printLine(GuiLanguageTools.getResource("TXT_INVALID_IP_RES_DATA_INFO"));
			return false;
		}
		try {
			activeIpStr = InetAddress.getByName(activeIpStr).getHostAddress();
			maskStr = InetAddress.getByName(maskStr).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		// This runs before the IPv4 format check. The error names the active server when the IP is
		// found there, otherwise the standby.
		if (RoseSys.isExsitIpInSrv(this.activeSrv, activeIpStr) || RoseSys.isExsitIpInSrv(this.stdbySrv, activeIpStr)) {
			String srvName = RoseSys.isExsitIpInSrv(this.activeSrv, activeIpStr) ? this.activeSrv.getServerName() : this.stdbySrv.getServerName();
			String[] paramList = new String[] { activeIpStr, srvName };
			String msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_IN_SERVER_COMMUNICATE_IP"), paramList);
			Dlg.showErrMsg(this, msg, 0);
			printLine(msg);
			return false;
		}
		if (!RoseTools.isIPV4(activeIpStr) || !RoseTools.isIPV4(maskStr) || !RoseTools.isValidateMask(com.oblenia.util.RoseTools.ChangeIPtoInt(maskStr))) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_INVALID_IP_RES_DATA_INFO"), 0);
			printLine(GuiLanguageTools.getResource("TXT_INVALID_IP_RES_DATA_INFO"));
			return false;
		}

		NicGroupIpConfig nivGroup = ipResConfig.getNicGroupIpConfig();
		// A missing or empty NIC group fails here without a message box or log line.
		if (null == nivGroup || nivGroup.getIpConfig().isEmpty()) {
			return false;
		}

		// Every NIC group entry must carry an IP and mask that resolve to IPv4, with a valid mask.
		// The first bad entry stops the check.
		for (Iterator<HostIpConfig> iter = nivGroup.getIpConfig().iterator(); iter.hasNext();) {
			HostIpConfig ipConfig = iter.next();
			String nicIpStr = ipConfig.getIpStr();
			String nicMaskStr = ipConfig.getMaskStr();
			if (RoseString.isNull(nicIpStr) || RoseString.isNull(nicMaskStr)) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_INVALID_NIC_GROUP_INFO"), 0);
				printLine(GuiLanguageTools.getResource("TXT_INVALID_NIC_GROUP_INFO"));
				return false;
			}
			try {
				nicIpStr = InetAddress.getByName(nicIpStr).getHostAddress();
				nicMaskStr = InetAddress.getByName(nicMaskStr).getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			if (RoseTools.isIPV4(nicIpStr) && RoseTools.isIPV4(nicMaskStr) && RoseTools.isValidateMask(com.oblenia.util.RoseTools.ChangeIPtoInt(nicMaskStr))) {
			} else {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_INVALID_NIC_GROUP_INFO"), 0);
				printLine(GuiLanguageTools.getResource("TXT_INVALID_NIC_GROUP_INFO"));
				return false;
			}
		}
		ProcessResConfig processRes = resDataConfig.getProcessResConfig();
		// The process name check goes through resWizard, which doCreate has already pointed at the
		// active server. The meaning of the second argument is not shown.
		if (!this.resWizard.checkProcessName(processRes.getProcessName(), true)) {
			return false;
		}
		return true;
	}

	/**
	 * Rejects an empty dataset list. Each path must pass beforeAddCheck, and the converted rules
	 * must then pass checkDataValid as a whole.
	 */
	private boolean doCheckDataSet(DataSetConfig datasetConfig) {
		if (null == datasetConfig || datasetConfig.getDatasetList().isEmpty()) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_HAVE_A_INCLUDE_RULE"), 0);
			return false;
		}
		List<XMLDataSet> dataSet = datasetConfig.getDatasetList();

		Vector<struct_dataset_rule> vector = new Vector<struct_dataset_rule>();
		for (Iterator<XMLDataSet> iter = dataSet.iterator(); iter.hasNext();) {
			XMLDataSet xmlDataSet = iter.next();
			//校验数据集
			if (!beforeAddCheck(xmlDataSet.getFilePath())) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("DATASET_CHECK_FAILED"), 0);
				return false;
			}

			struct_dataset_rule rule = new struct_dataset_rule();
			rule.setPath(xmlDataSet.getFilePath());
			rule.setInclude(xmlDataSet.isInclude());
			rule.setRecsub(xmlDataSet.isRecsub());
			vector.add(rule);
		}
		if (!checkDataValid(vector, true)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false, after a box, for no rules or for more than 128 rules. For each rule it takes
	 * the nearest related rule among the others: an include must have none, and an exclude must
	 * have one that is an include. For example, an exclude /a/b passes only if the rule found for
	 * it, such as an include /a, is an include.
	 */
	public boolean checkDataValid(Vector<struct_dataset_rule> vector, boolean showTipBox) {
		if (vector == null || vector.size() == 0) {
			if (showTipBox) {
				Dlg.showMessage(this, GuiLanguage.msgbox_have_a_include_rule, 0, GuiLanguage.msgbox_title_error, 0);
			}
			return false;
		}

		if (vector.size() > 128) {
			Toolkit.getDefaultToolkit().beep();
			// Exceeding 128 rules beeps and shows a warning through showConfirm, but the result is
			// always a rejection.
			Dlg.showConfirm(SwingUtilities.getWindowAncestor(this), GuiLanguage.msg_box_rule_count.tag_s, 0, GuiLanguage.msgbox_title_warn.tag_s, 2, -1);
			return false;
		}

		for (Iterator<struct_dataset_rule> ite = vector.iterator(); ite.hasNext();) {
			struct_dataset_rule rule = ite.next();
			// A fresh copy is made for every rule, so removing the rule itself never changes the
			// caller's vector or affects later iterations.
			Vector<struct_dataset_rule> tempRules = new Vector<struct_dataset_rule>(5, 5);
			tempRules.addAll(vector);
			// Only the last rule with the same path is removed. That keeps the rule from being
			// matched against itself.
			struct_dataset_rule oldRule = getRuleBasedPath(tempRules, rule.getPath());
			if (oldRule != null) {
				tempRules.remove(oldRule);
			}
			struct_dataset_rule dsRule = getParentRuleBasedPath(tempRules, rule.getPath(), true);

			if (rule.isInclude()) {

				if (dsRule != null) {
					Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error.toString(), 0);
					return false;
				}
			} else {
				// exclude 规则必须位于 include 规则之下
				if (dsRule != null && dsRule.isInclude()) {} else {
					Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Returns the last rule, scanning from the end, whose path equals the given path. Server type
	 * 0 compares without case, the same type that seprator gives a backslash.
	 */
	private struct_dataset_rule getRuleBasedPath(Vector<struct_dataset_rule> vec, String path) {
		if (vec == null || vec.size() == 0 || path == null) {
			return null;
		}
		boolean pathIgnorCase = 0 == this.activeSrv.get_server_type();
		for (int i = vec.size() - 1; i >= 0; i--) {
			struct_dataset_rule dsRule = vec.elementAt(i);
			if (dsRule.isSamePath(path, pathIgnorCase)) {
				return dsRule;
			}
		}
		return null;
	}

	/**
	 * Scans the rules from the end for ones related to the path through isParentOf or isChildPath.
	 * With onlyNear false it returns the first match found. Otherwise a later match replaces the
	 * current pick only when it is a child of it. For example, rules /a and /a/b with path /a/b/c
	 * end at /a/b in either order.
	 */
	private struct_dataset_rule getParentRuleBasedPath(Vector<struct_dataset_rule> vec, String path, boolean onlyNear) {
		String string = null;
		boolean pathIgnorCase = 0 == this.activeSrv.get_server_type();

		if (vec == null || vec.size() == 0 || path == null) {
			return null;
		}

		struct_dataset_rule nearRule = null;
		for (int i = vec.size() - 1; i >= 0; i--) {
			struct_dataset_rule rule = vec.elementAt(i);
			// The OS type passed to isChildPath follows the case rule: case-insensitive means
			// OS_WIN, and anything else OS_UNIX.
			if (rule.isParentOf(path, pathIgnorCase) || com.oblenia.util.RoseTools.isChildPath(path, rule.getPath(), pathIgnorCase ? com.oblenia.util.RoseTools.EnumOsType.OS_WIN : com.oblenia.util.RoseTools.EnumOsType.OS_UNIX, true)) {
				if (!onlyNear) {
					return rule;
				}
				if (string == null || rule.isChildOf(string, pathIgnorCase) || com.oblenia.util.RoseTools.isChildPath(rule.getPath(), string, pathIgnorCase ? com.oblenia.util.RoseTools.EnumOsType.OS_WIN : com.oblenia.util.RoseTools.EnumOsType.OS_UNIX, true)) {
					string = rule.getPath();
					nearRule = rule;
				}
			}
		}

		return nearRule;
	}

	/**
	 * Both link IPs must be non-empty IPv4 strings. The link passes if the source has a subnet on
	 * the active server and the target on the standby, or the other way round. Because && binds
	 * tighter than ||, each pairing is checked as a whole.
	 */
	private boolean doCheckHbtLink(HbtDataLinkConfig hbtDataLinkConfig) {
		if (null != hbtDataLinkConfig && !RoseString.isNull(hbtDataLinkConfig.getScrIpStr()) && !RoseString.isNull(hbtDataLinkConfig.getTgtIpStr())
				&& RoseTools.isIPV4(hbtDataLinkConfig.getScrIpStr()) && RoseTools.isIPV4(hbtDataLinkConfig.getTgtIpStr())) {
			if ((!RoseString.isNull(RoseSys.getMaskStrByIpInSrv(this.activeSrv, hbtDataLinkConfig.getScrIpStr())) //主机网段存在
					&& !RoseString.isNull(RoseSys.getMaskStrByIpInSrv(this.stdbySrv, hbtDataLinkConfig.getTgtIpStr()))) //从机网段存在
					|| //心跳网络至少有一个网段是存在的
					!RoseString.isNull(RoseSys.getMaskStrByIpInSrv(this.stdbySrv, hbtDataLinkConfig.getScrIpStr())) //从机网段存在
					&& !RoseString.isNull(RoseSys.getMaskStrByIpInSrv(this.activeSrv, hbtDataLinkConfig.getTgtIpStr())) // 主机网段存在
			) {
				return true;
			}
		}
		Dlg.showErrMsg(this, GuiLanguageTools.getResource("ERR_INVALID_HBT_LINK"), 0);
		return false;
	}

	/**
	 * Only presence is checked here. A malformed IP shows up later, when doConnectAndLogin builds
	 * the socket address.
	 */
	private boolean doCheckHostIp(HostIpConfig hostIp) {
		if (null != hostIp && !RoseString.isNull(hostIp.getIpStr())) {
			return true;
		}
		return false;
	}

	/**
	 * Runs off the event thread through executeAsyncMethod. Every early return leaves what was
	 * already created in place. Only a failure returned while creating the job, dataset,
	 * connection or resources calls rollback.
	 */
	public void doCreate() {
		int ret = 0;
		// A null result means the connection failed. A server returned while not logged on means
		// doLogin failed or stopped early. Either way the wizard ends here with nothing created.
		activeSrv = doConnectAndLogin(config.getActHostIpConfig());
		if (null == activeSrv || !activeSrv.get_logon_model().is_logon()) {
			return;
		}
		stdbySrv = doConnectAndLogin(config.getStdHostIpConfig());
		if (null == stdbySrv || !stdbySrv.get_logon_model().is_logon()) {
			return;
		}
		// Set before doCheckConfig, because its process-name check runs through resWizard.
		resWizard.setOwnerServer(activeSrv.getResIOSrv());

		if (!doCheckConfig()) {
			return;
		}

		//校验license
		if (!activeSrv.isValidLicense() || !stdbySrv.isValidLicense()) {
			// Only the servers with an invalid license are passed to the license dialog. The
			// wizard continues only if that dialog reports a valid license afterwards.
			List<IOServer> licSevs = new ArrayList<IOServer>();
			if (!activeSrv.isValidLicense()) {
				licSevs.add(activeSrv);
			}
			if (!stdbySrv.isValidLicense()) {
				licSevs.add(stdbySrv);
			}
			DlgLicenseSet dlg = new DlgLicenseSet(SwingUtilities.getWindowAncestor(this));
			dlg.initData(licSevs);
			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
			if (!dlg.validLic()) {
				printLine(GuiLanguageTools.getResource("ERR_INVALID_HA_LISENCE"));
				return;
			}
		}

		// If the two servers already form a group, the wizard stops instead of reusing it.
		StructHAGroupInfo grp = RoseSys.getTwoServerGroup(activeSrv, stdbySrv);
		if (null != grp) {
			printLine(GuiLanguageTools.getResource("WIZARD_DETAIL_EXISTS_GROUP"));
			return;
		}

		// 设置链路网络
		struct_tcpcom_link_group_list list = buildLinkGroup(config.getHbtDataLinkConfig());
		StructHbtList hbtList = buildHbtList(config.getHbtDataLinkConfig());
		// The panel is built without a parent and used only to validate and commit the link
		// groups. A non-zero commit result only skips the success line, and creation goes on to
		// the group.
		PanelHbtCom hbtCom = new PanelHbtCom(null, 1);
		hbtCom.initData("Local Cluster", getCurNoneRepeatServerList(), list, hbtList);
		if (!hbtCom.checkDataValidity(true)) {
			printLine(GuiLanguageTools.getResource("ERR_INVALID_HBT_LINK"));
			return;
		}
		ret = hbtCom.commit();
		if (0 == ret) {
			printLine(GuiLanguageTools.getResource("WIZARD_DETAIL_HBT_LINK_SUCC"));
		}
		//创建组
		printLine(GuiLanguage.wizard_detail_info_start_create_group.tag_s);
		grp = createGroup();
		if (null == grp) {
			printLine(GuiLanguageTools.getResource("WIZARD_DETAIL_INFO_CREATE_GROUP_FAIL"));
			return;
		}

		//创建应用
		initJobEx();
		initDataSet(config.getDatasetConfig());
		job.getJob().getDataset().setUsedConnName(getJobName());
		job.getJob().getDataset().setSingleStartCnn(true);
		printLine(GuiLanguage.wizard_detail_info_start_create_app_service.tag_s);

		try {
			// The id cache is only filled on success, so a non-zero ret from createJob stops
			// the wizard here.
			ret = createJob(grp);
		} catch (Exception e) {
			printLine(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s + e.getMessage());
			return;
		}
		if (0 != ret) {
			printLine(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s);
			rollback(false);
			return;
		}

		//创建数据集,连接
		if (job.getJob().isUseConn()) {
			ret = createLocalData(grp);
			if (0 != ret) {
				rollback(false);
				return;
			}
		}
		// 创建资源
		ret = createResource(getJobName());
		if (ret == 0) {
			printLine(GuiLanguage.wizard_detail_info_all_configure_succ.tag_s);
			printLine(GuiLanguage.wizard_detail_info_end_configure.tag_s);
			// The dialog closes only after complete success. On every failure path it stays open
			// with the log visible.
			dispose();
		} else {
			printLine(GuiLanguage.wizard_detail_info_create_res_failed.tag_s);
			rollback(false);
			return;
		}
	}

	/**
	 * Creates the IP resource, then the process resource, each with its own create call under the
	 * job's resource GUID. Every failure returns 32767. Before that, resWizard is given every
	 * distinct server and a NIC group built from the config.
	 */
	private int createResource(String jobName) {
		/*
		 * 重新设置一下该接口的服务器对象.
		 */
		Vector<ResHost> resHosts = new Vector<ResHost>();
		List<IOServer> ioSrvList = getCurNoneRepeatServerList();
		for (int i = 0; i < ioSrvList.size(); i++) {
			resHosts.add(ioSrvList.get(i).getResIOSrv());
		}
		resWizard.setServers(resHosts);

		Vector<StructResBase> resVec = new Vector<StructResBase>();

		NicGroupIpConfig nicGroupConfig = config.getResDataConfig().getIpResConfig().getNicGroupIpConfig();
		if (null == nicGroupConfig) {
			printLine(GuiLanguage.wizard_detail_info_create_res_failed.tag_s);
			return 32767;
		}
		Vector<String> scrIpInfo = new Vector<String>();
		Vector<String> tgtIpInfo = new Vector<String>();
		for (int index = 0; index < nicGroupConfig.getIpConfig().size(); index++) {
			HostIpConfig ipConfig = nicGroupConfig.getIpConfig().get(index);
			if (index == 0) {
				scrIpInfo.add(ipConfig.getIpStr());
				scrIpInfo.add(ipConfig.getMaskStr());
			} else {
				tgtIpInfo.add(ipConfig.getIpStr());
				tgtIpInfo.add(ipConfig.getMaskStr());
			}
		}
		StructRsbGUID nicGroupId = this.resWizard.createNicGroup(scrIpInfo, tgtIpInfo);
		if (null == nicGroupId) {
			return 32767;
		}

		// IP资源
		StructResBase ipRes = resWizard.getDefaultResBaseByResType(0);
		StructResIpData ipData = new StructResIpData();
		ipData.setIPFamify((byte) 1);
		String ipStr;
		String maskStr;
		try {
			// As in doCheckResData, names are resolved to dotted form. On failure the raw strings
			// are used, and those already passed the IPv4 check.
			ipStr = InetAddress.getByName(this.config.getResDataConfig().getIpResConfig().getActiveIpStr()).getHostAddress();
			maskStr = InetAddress.getByName(this.config.getResDataConfig().getIpResConfig().getMaskStr()).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ipStr = this.config.getResDataConfig().getIpResConfig().getActiveIpStr();
			maskStr = this.config.getResDataConfig().getIpResConfig().getMaskStr();
		}
		ipData.setActiveIpAddress(com.oblenia.util.RoseTools.ChangeIPtoInt(ipStr));
		// 子网掩码
		ipData.setIP4PrefixLen(com.oblenia.util.RoseTools.ChangeIPtoInt(maskStr));
		ipData.setNicGroupId(nicGroupId);

		/*	资源的私有数据	*/
		ipRes.setPrivateData(ipData, (byte) 0);
		resVec.add(ipRes);
		boolean excResult = resWizard.create(RoseTools.convert2ResStructGuid(job.getJob().getBase().getResGuid()), resVec);
		if (!excResult) {
			return 32767;
		}
		resVec.clear();

		if (null == this.config.getResDataConfig()) {
			return 32767;
		}
		// 进程资源
		StructResBase processRes = resWizard.getDefaultResBaseByResType(6);
		StructResProcessData proResData = (StructResProcessData) processRes.getPrivateData();
		Vector<StructProcessInfo> proVec = proResData.getProcessInfoList();
		StructProcessInfo proInfo = new StructProcessInfo();
		String processName = this.config.getResDataConfig().getProcessResConfig().getProcessName(); //路径
		String args = this.config.getResDataConfig().getProcessResConfig().getArgs(); //命令行参数

		// Builds the command as the quoted path, a space, then the arguments. For example, path
		// C:\app\run.exe with args -d gives "C:\app\run.exe" -d. With null args the string ends in
		// a trailing space.
		String ss = '"' + processName + '"' + ' ' + (args != null ? args : "");
		proInfo.setStringValue(ss);

		proVec.add(proInfo);
		proResData.setProcessInfoList(proVec);
		processRes.setPrivateData(proResData, (byte) 6);
		proResData.setKillChildProcess(true);
		proResData.setDataForeground((short) 1);
		resVec.add(processRes);
		boolean excResult1 = resWizard.create(RoseTools.convert2ResStructGuid(job.getJob().getBase().getResGuid()), resVec);
		if (excResult1) {
			return 0;
		}
		return 32767;
	}

	/**
	 * Sets the job type from resource app type 15 and the fixed name "UserDefine", which every
	 * import shares. When job ordering is supported, it also sets order value 3.
	 */
	void initJobEx() {
		int resAppType = 15;
		this.setJobType(RoseTools.convert2ThisProjectJobType(resAppType), resAppType);
		this.job.getJob().getBase().setName("UserDefine");

		// 设置应用服务顺序
		if (RoseConst.isSupportJobOrder) {
			this.job.getJob().getBase().setbJobOrder(3);
		}

	}

	/**
	 * Runs after initJob, so it overrides the shutdown data-same and shutdown take-connection
	 * defaults set there with 1 and true.
	 */
	void setJobType(int jobType, int resAppType) {
		this.job.getJob().getBase().setType(jobType);
		this.job.getJob().getBase().setResAppType(resAppType);
		job.getJob().getDataset().setShutdownTakeDataSame((byte) 1);
		job.getJob().getDataset().setShutdownTakeCnn(true);
	}

	/**
	 * Wraps the single heartbeat group under the active host's GUID.
	 */
	private StructHbtList buildHbtList(HbtDataLinkConfig hbtDataLinkConfig) {
		StructHbtList ret = new StructHbtList();
		HbtHostServer acthost = new HbtHostServer(this.activeSrv);
		HbtHostServer stdhost = new HbtHostServer(this.stdbySrv);

		ret.addStructHbtInfo(buildHostHbtInfoGrpList(acthost, stdhost, hbtDataLinkConfig), acthost.getGuid());

		return ret;
	}

	/**
	 * grpCnt is raised only when a group is added, so it matches grpList's size.
	 */
	public StructHbtInfoGroupList buildHostHbtInfoGrpList(HbtHostServer acthost, HbtHostServer stdhost, HbtDataLinkConfig hbtDataLinkConfig) {
		StructHbtInfoGroupList hbtInfoGrpList = new StructHbtInfoGroupList();

		hbtInfoGrpList.grpCnt = 0;
		StructHbtInfoGroup aGrp = buildHostHbtAGrp(acthost, stdhost, hbtDataLinkConfig);
		if (null != aGrp) {
			hbtInfoGrpList.grpCnt++;
			hbtInfoGrpList.grpList.add(aGrp);

		}
		return hbtInfoGrpList;
	}

	/**
	 * Builds one data-channel heartbeat (type 1) from the source IP on port 3000 to the target IP
	 * on port 3000. It uses an interval of 5 and 3 allowed misses, is aimed at the standby and
	 * owned by the active host. The list always holds this one entry, so a group is always
	 * returned.
	 */
	public StructHbtInfoGroup buildHostHbtAGrp(HbtHostServer acthost, HbtHostServer stdhost, HbtDataLinkConfig hbtDataLinkConfig) {
		Vector<StructHbtInfo> list = new Vector<StructHbtInfo>();

		StructHbtInfo hbt = new StructHbtInfo();

		hbt.m_tgtHost = stdhost.getGuid();// 填写HBT目标主机标识
		hbt.m_type = 1; // 数据通道

		hbt.m_dataSocket = new StructHbtDataSocket(); // 数据连接
		StructIpAddr localIp = new StructIpAddr(); // 本地连接地址
		localIp.setFamily((byte) 1);
		localIp.setV4(RoseTools.strToIpv4(hbtDataLinkConfig.getScrIpStr()));

		hbt.m_dataSocket.m_localIP = localIp;
		hbt.m_dataSocket.m_localPort = 3000;
		StructIpAddr remoteIp = new StructIpAddr(); // 远程连接地址
		remoteIp.setFamily((byte) 1);
		remoteIp.setV4(RoseTools.strToIpv4(hbtDataLinkConfig.getTgtIpStr()));

		hbt.m_dataSocket.m_remoteIP = remoteIp;
		hbt.m_dataSocket.m_remotePort = 3000;

		hbt.m_interval = 5;
		hbt.m_maxMisses = 3;

		hbt.m_grpHost = acthost.getGuid(); // 本机组对象主机标识

		list.add(hbt);

		if (list.size() > 0) {
			StructHbtInfoGroup aGrp = new StructHbtInfoGroup();
			aGrp.m_count = list.size();
			aGrp.hbtGuid = list.get(0).m_grpHost;
			for (int i = 0; i < aGrp.m_count; i++) {
				aGrp.m_list[i] = list.get(i);
			}
			return aGrp;
		}
		return null;
	}

	/**
	 * Builds one local link group with a fresh GUID, using the same interval of 5 and 3 misses as
	 * the heartbeat. Node 0 is the active host with the source IP and node 1 the standby with the
	 * target IP, both on listener port 7320.
	 */
	private struct_tcpcom_link_group_list buildLinkGroup(HbtDataLinkConfig hbtDataLinkConfig) {
		struct_tcpcom_link_group_list ret = new struct_tcpcom_link_group_list();

		ArrayList<struct_tcpcom_link_group> linkGroupList = new ArrayList<struct_tcpcom_link_group>();
		struct_tcpcom_link_group group = new struct_tcpcom_link_group();
		group.setIsLocal(true);
		struct.StructRsbGUID guid = new struct.StructRsbGUID();
		guid.setGuid(RoseTools.createGuid());
		group.setGuid(guid);

		group.nHbtInterval = (byte) 5;
		group.nHbtMaxMissCnt = (byte) 3;

		ArrayList<struct_tcpcom_link_node> linkNodeList = new ArrayList<struct_tcpcom_link_node>();
		for (int i = 0; i < 2; i++) {
			struct_tcpcom_link_node node = new struct_tcpcom_link_node();
			if (i == 0) {
				node.setHostIdIn(this.activeSrv.get_host_id());
				node.setIpStr(hbtDataLinkConfig.getScrIpStr());
				node.setTargetListenerPort(7320);
			} else {
				node.setHostIdIn(this.stdbySrv.get_host_id());
				node.setIpStr(hbtDataLinkConfig.getTgtIpStr());
				node.setTargetListenerPort(7320);
			}
			linkNodeList.add(node);
		}
		group.setLinkNodeList(linkNodeList);
		linkGroupList.add(group);
		ret.setLinkGroupList(linkGroupList);
		return ret;
	}

	/**
	 * Converts the XML entries to rules the same way doCheckDataSet does. It names the dataset
	 * after the job, so getJobName must already return the final name.
	 */
	private void initDataSet(DataSetConfig datasetConfig) {
		Vector<struct_dataset_rule> vector = new Vector<struct_dataset_rule>();
		for (Iterator<XMLDataSet> iter = datasetConfig.getDatasetList().iterator(); iter.hasNext();) {
			XMLDataSet data = iter.next();
			struct_dataset_rule rule = new struct_dataset_rule();
			rule.setPath(data.getFilePath());
			rule.setInclude(data.isInclude());
			rule.setRecsub(data.isRecsub());
			vector.add(rule);
		}
		this.localDataset.setDatasetName(getJobName());
		this.localDataset.setDRVector(vector);
		this.localDataset.setDsType((short) 5);
		this.localDataset.setDsFlag(6);
		this.localDataset.setLocal(true);
	}

	/**
	 * Deletes the job by name from the active server, then clears the group config on both
	 * servers. The empty GUID asks each server to clear its whole configuration, which removes
	 * the group created here as well.
	 */
	private void rollback(boolean isRemoteData) {
		this.activeSrv.deleteJob(getJobName());
		RoseSys.deleteGrp(activeSrv, new StructDelHAGroup(new struct.StructRsbGUID(), true), DelGroupOp.clearcfg, false);
		RoseSys.deleteGrp(stdbySrv, new StructDelHAGroup(new struct.StructRsbGUID(), true), DelGroupOp.clearcfg, false);
	}

	/**
	 * Creates the dataset, then the connection, then, when both RoseConst flags allow, difference
	 * verification. It returns the first non-zero code, and doCreate rolls back on it.
	 */
	private int createLocalData(StructHAGroupInfo grp) {
		int ret = 0;

		//创建数据集
		printLine(GuiLanguage.wizard_detail_info_start_create_dataset.tag_s);
		ret = createLocalDataset(grp);
		if (0 != ret) {
			return ret;
		}
		//创建连接
		printLine(GuiLanguage.wizard_detail_info_start_create_conn.tag_s);
		ret = createLocalConnection(grp);
		if (0 != ret) {
			return ret;
		}
		//设置差异验证
		if (RoseConst.isSupportDifVerify && RoseConst.defaultValueOfDiffVerify) {
			ret = doSetDiffVerify(getCurNoneRepeatServerList());
			if (0 != ret) {
				return ret;
			}
		}
		return ret;
	}

	/**
	 * Uses each server's cached connection id, so it must run after createLocalConnection. It
	 * stops at the first failing server and logs that code.
	 */
	private int doSetDiffVerify(List<IOServer> ioSrvs) {
		int ret = 0;

		for (IOServer elem : ioSrvs) {
			ret = elem.setDiffVerify(this.idCacheMap.get(elem).connId);
			if (0 != ret) {
				break;
			}
		}
		if (ret != 0) {
			printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			printLine(GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_FAILED"));
		} else {
			printLine(GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS"));
		}

		return ret;
	}

	/**
	 * Each server's connection lists the other server as its host node. The standby connection is
	 * only attempted after the active one succeeds.
	 */
	private int createLocalConnection(StructHAGroupInfo grp) {
		int ret = buildConnection(true, this.getJobName(), grp.getGuid());
		if (ret != 0) {
			printLine(GuiLanguage.msgbox_get_default_parameter_faild.tag_s);
			return ret;
		}
		this.localConn.setHostNodeList(struct_host_node_list.newInstance(stdbySrv));
		ret = doCreateConnection(this.localConn, activeSrv);
		if (0 == ret) {
			this.localConn.setHostNodeList(struct_host_node_list.newInstance(activeSrv));
			ret = doCreateConnection(this.localConn, stdbySrv);
		}

		if (0 == ret) {
			printLine(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s);
		} else {
			printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			printLine(GuiLanguage.wizard_detail_info_create_conn_faild.tag_s);
		}
		return ret;
	}

	/**
	 * Takes the dataset id cached for this server, so doCreateDataset must have succeeded there
	 * first. On success it reloads the connection status and caches the id found under the
	 * connection's name, narrowed to short.
	 */
	private int doCreateConnection(StructNewConnection conn, IOServer ioSrv) {
		IDCache cache = this.idCacheMap.get(ioSrv);
		conn.setDatasetID(cache.datasetId);
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT, conn);
		int ret = result.getError();
		if (0 == ret) {
			ioSrv.get_model().load_connection_status();
			cache.connId = (short) ioSrv.get_model().get_connection_id(conn.getConnectionName());
		}
		return ret;
	}

	/**
	 * Starts from the active server's default connection parameters, returning 32767 when none
	 * come back. Connection and dataset share the job name, which ties the connection to
	 * localDataset. The id is -1 and the group GUID is the new group's.
	 */
	private int buildConnection(boolean isLocal, String name, struct.StructRsbGUID guid) {
		StructNewConnection conn = RoseSys.getConnectDefaultParam(activeSrv);
		if (null == conn) {
			return 32767;
		}

		RoseSys.setConnectionDefaultValue(conn, getOsType());

		conn.setIsLocal(isLocal);
		conn.setConnectionID(-1);
		conn.setConnectionName(name);
		conn.setDatasetName(name);
		conn.setConnGroupGUID(guid);

		if (isLocal) {
			conn.setTargetLock(1);
			conn.setFunDelOrphan(RoseConst.defaultEnableSyncDelOrpan);
			conn.setAutoSnapShot(RoseConst.defaultValueOfSnapshot);
			conn.setMonitorDataChange(RoseConst.DEF_MOINITOR_DATACHANGE);
			// Only a local connection is kept; for isLocal false the built object is dropped and 0
			// returned.
			this.localConn = conn;
		}
		return 0;
	}

	/**
	 * Type 0 is handled elsewhere in this class as Windows, with case-insensitive paths and a
	 * backslash separator.
	 */
	public int getOsType() {
		return this.activeSrv.get_server_type();
	}

	/**
	 * On failure it logs the code and also shows a box with the code in hex and its localized
	 * text.
	 */
	private int createLocalDataset(StructHAGroupInfo grp) {
		int ret = doCreateDataset(this.getCurNoneRepeatServerList(), this.localDataset);
		if (0 == ret) {
			printLine(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s);

		} else {
			printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");

			String errStr = GuiLanguageTools.getResource(SysTools.getErrorKey(ret));
			String hexErrno = RoseTools.toHexString(ret);
			Dlg.showMessage(this, hexErrno + errStr + GuiLanguage.msgbox_new_dataset_failed, 0, GuiLanguage.msgbox_title_error, 0);
			printLine(GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s);
		}

		return ret;
	}

	/**
	 * Stops at the first failing server. Datasets already created on earlier servers remain until
	 * doCreate's rollback.
	 */
	private int doCreateDataset(List<IOServer> ioSrvs, struct_client_dataset dataset) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateDataset(elem, dataset);
			if (0 != ret) {
				break;
			}
		}
		return ret;
	}

	private int doCreateDataset(IOServer ioSrv, struct_client_dataset dataset) {
		IDCache cache = this.idCacheMap.get(ioSrv);
		// The same object goes to each server, so its id is reset to -1 before every send. The id
		// the server returns is cached for that server only.
		dataset.setDatasetID(-1);
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset);
		int ret = result.getError();
		if (0 == ret) {
			struct_dataset_id dsId = (struct_dataset_id) result.getObject();
			cache.datasetId = dsId.getID();
		}
		return ret;
	}

	public String getJobName() {
		return this.job.getJob().getBase().getName();
	}

	/**
	 * Binds the job to the group GUID. It marks the active server as default-active (1) only when
	 * isBigServer is true for that GUID, and names the global module "Global#" plus the job name
	 * when that module is supported. Only success fills the id cache.
	 */
	protected int createJob(StructHAGroupInfo grp) {
		job.getJob().getBase().setGuid(grp.getGuid());
		job.getJob().getBase().setDefaultActiveServer(this.activeSrv.isBigServer(grp.getGuid()) ? 1 : 0);
		if (RoseConst.isSupportGlobalModule) {
			StructResGlobal global = job.getJob().getGlobal();
			global.initialize("Global#" + job.getJob().getName());
		}
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_JOB, job, true, this.activeSrv, false);
		int ret = result.getError();
		if (0 == ret) {
			printLine(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s);
			initLocalIDCache();
		} else {
			printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
		}
		return ret;
	}

	/**
	 * Clears old entries and gives each distinct server a fresh IDCache with both ids at -1.
	 */
	private void initLocalIDCache() {
		this.idCacheMap.clear();
		for (IOServer elem : this.getCurNoneRepeatServerList()) {
			this.idCacheMap.put(elem, new IDCache());
		}
	}

	/**
	 * Always puts the active server first and adds the standby only when it is a different server.
	 * A single-server setup therefore makes every per-server loop run once.
	 */
	public List<IOServer> getCurNoneRepeatServerList() {
		List<IOServer> list = new ArrayList<IOServer>();
		list.add(activeSrv);
		if (!activeSrv.equals(stdbySrv)) {
			list.add(stdbySrv);
		}
		return list;
	}

	private StructHAGroupInfo createGroup() {
		// The third argument tells the group creation whether both roles are the same server.
		StructHAGroupInfo grp = RoseSys.createGroup(this.activeSrv, this.stdbySrv, this.stdbySrv.equals(this.activeSrv), "Local Cluster");
		if (null == grp) {
			printLine(GuiLanguage.wizard_detail_info_create_group_faild.tag_s);
		} else {
			printLine(GuiLanguage.wizard_detail_info_create_group_succ.tag_s);
		}
		return grp;
	}

	/**
	 * Sets defaults from RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN: 1 sets data-same 0 and strict value
	 * 0, 2 sets data-same 1, and 3 sets data-same 2. With 2 and diff takeover enabled, the later
	 * block sets strict value 0x200, time 200 and data-same 0, replacing the 1 set here.
	 */
	void initJob() {
		RoseSys.setJobStrategyDefaultValue(this.job.getJob());
		this.job.getJob().getBase().setResGuid(struct.StructRsbGUID.generateGuid());
		this.job.getJob().getDataset().setTakeoverCnn(true);
		this.job.getJob().getDataset().setShutdownTake(true);
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 1) {
			this.job.getJob().getDataset().setShutdownTakeDataSame((byte) 0);
			this.job.getJob().getDataset().setdwDataStrictSameValue(0);
		} else if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 2) {
			this.job.getJob().getDataset().setShutdownTakeDataSame((byte) 1);
		}
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 3) {
			this.job.getJob().getDataset().setShutdownTakeDataSame((byte) 2);
		}
		this.job.getJob().getDataset().setShutdownTakeCnn(RoseConst.isDefShutdownTakeCnn());
		this.job.getJob().getDataset().setReverseConnAfterDiffTakeover(RoseConst.isDefReverseConnAfterDiffTakeover());
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 2 && RoseConst.isDefDiffTakeover()) {
			this.job.getJob().getDataset().setdwDataStrictSameValue(0x200);
			this.job.getJob().getDataset().setDataStrictSameTime(200);
			this.job.getJob().getDataset().setShutdownTakeDataSame((byte) 0);
		}
		this.job.getJob().getDataset().setSyncTime(RoseConst.supportSyncTimeWhenSwitch);
	}

	/**
	 * Connects on the fixed port 7330 and logs in only when the server is not logged on yet. It
	 * returns null on connection failure, but returns the server even if login failed, which
	 * leaves doCreate to check is_logon.
	 */
	IOServer doConnectAndLogin(HostIpConfig host) {
		SocketAddr sockAddr = null;
		String ip = host.getIpStr();
		int port = 7330;

		try {
			sockAddr = new SocketAddr("", ip, port);
		} catch (NumberFormatException e) {
			printLine("");
			GuiCenter.addErrorLog(true, 88);
		}
		ConnectServerParam param = new ConnectServerParam();
		param.ip = ip;
		param.port = port;
		param.sockAddr = sockAddr;
		// doConnect is named by string. The results are read from param right after this call, so
		// doConnect must have finished by the time the call returns.
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "doConnect", param);
		if (param.errMsg != null) {
			printLine(param.errMsg + "[" + param.errNo + "]");
			return null;
		}
		printLine(GuiLanguageTools.getLocalLog(30) + " : " + param.connectedSrv.getServerName());
		if (!param.connectedSrv.get_logon_model().is_logon()) {
			doLogin(param.connectedSrv);
		}
		return param.connectedSrv;
	}

	/**
	 * Logs in with fixed admin credentials. When the server needs SSL, it first fetches a public
	 * key with CLIENT_CMD_GET_LOGIN_PUBLIC_KEY, then sends RSA-encrypted credentials with
	 * CLIENT_CMD_SAFE_LOGIN. Otherwise it sends plain credentials with CLIENT_CMD_LOGIN. A login
	 * that is not admin is logged out with CLIENT_CMD_LOGOUT.
	 */
	void doLogin(IOServer ioSrv) {
		PrServerCmdResult out = null;

		String password = null;
		String username = null;
		String hostID = null;

		String serverName = ioSrv.getServerName();

		struct_client_login lgn = new struct_client_login();

		//开始登录
		struct_login_publickey pkey = new struct_login_publickey();

		//下载公钥进行加密
		if (ioSrv.isNeedSSL()) {
			// The server's key replaces the empty pkey. Its GUID is copied into the login request,
			// so the encrypted login can be matched to that key.
			out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_GET_LOGIN_PUBLIC_KEY, null); //登录的第一步：获取登录公钥

			if (out.isFailed()) {
				String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_server_error.toString();
				printLine(msg);
				GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				return;
			}

			pkey = (struct_login_publickey) out.getObject(); //强制转化成为公钥结构并获取公钥内容

			//填充私有数据
			lgn.setGuid(pkey.getGuidStr());
		}

		//将登录信息采用RSA模式加密
		try {
			// The plain values are kept in the org fields, and only the values sent with the
			// request are replaced by their RSA-encrypted form.
			password = new String("admin");
			lgn.setOrgPassword(password);

			//加密密码
			if (ioSrv.isNeedSSL()) {
				password = RSAUtil.encrypt(password, pkey.getPublicKey());
			}

			username = "admin";
			lgn.setOrgUsername(username);

			//加密用户名
			if (ioSrv.isNeedSSL()) {
				username = RSAUtil.encrypt(username, pkey.getPublicKey());
			}
		} catch (Exception ex) {
			// Without SSL no encryption runs, so this catch can only stop the login when SSL is in
			// use.
			if (ioSrv.isNeedSSL()) {
				String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_server_error.toString();
				printLine(msg);
				return;
			}
		}

		//预先设置用户登录类型
		lgn.setType((byte) 0);

		lgn.setPassword(password);
		lgn.setUsername(username);
		lgn.setSource(this);

		struct_client_login host = new struct_client_login();

		host.setPassword(new String("admin"));

		host.setUsername("admin");

		host.setType((byte) 0);

		// The license is not checked during login. It is checked through isValidLicense after a
		// successful admin login.
		ioSrv.get_logon_model().set_check_license_flag(false); //登录时不检测LISCENSE

		out = ioSrv.executeCommand(ioSrv.isNeedSSL() ? PrServerCmd.CLIENT_CMD_SAFE_LOGIN : PrServerCmd.CLIENT_CMD_LOGIN, lgn);

		lgn = (struct_client_login) out.getObject();

		// A failed command counts as a login failure, and so does a returned result of 0. All
		// three branches log the same local message and error 48.
		if (out.isFailed() || lgn != null && lgn.getResult() == 0) {
			try {
				Toolkit.getDefaultToolkit().beep();

				if (lgn == null) {
					printLine(GuiLanguageTools.getLocalLog(48));
					GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				} else if (lgn.getLogonErrType() == 1) {
					printLine(GuiLanguageTools.getLocalLog(48));
					GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				} else {
					printLine(GuiLanguageTools.getLocalLog(48));
					GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				}

				return;
			} catch (Exception e) {
				;
			}

		} else {
			//判断登录类型是否为管理员
			if (!lgn.isLogonAdmin(ioSrv)) {
				// A login without admin rights is logged out at once, so the wizard never keeps a
				// lower-rights session.
				ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null); //退出登录
				String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_must_logon_as_administrator.toString();
				printLine(msg);
				return;
			}

			//保存配置中的用户名密码
			hostID = ioSrv.get_host_id();

			// Stores the used credentials with auto login for this host in the GUI configuration.
			updateSrvCfg(hostID, "admin", new String("admin"), ioSrv);

			ioSrv.get_logon_model().is_valid_license();

			// An error type or an invalid license ends here without the information log or the
			// final success line.
			if (lgn.getErrorType() != 0 || !lgn.isValidLicense())
				return;
			GuiCenter.addInformationLog(true, 47, 0, serverName + " : " + (lgn.isLogonAdmin() ? "ADMIN" : (lgn.isLogonEngineer() ? "Engineer" : "MONITOR")), null);
		}
		printLine(GuiLanguageTools.getLocalLog(47) + " : " + serverName);
		ioSrv.get_logon_model().is_logon();
	}

	/**
	 * Looks up the stored settings for the host, inserting and re-reading them when absent. When
	 * no logon info is recorded yet, it stores the username, password, user type 0 and auto login.
	 * Otherwise it updates only the fields that differ. The configuration is committed only when
	 * something changed.
	 */
	private void updateSrvCfg(String hostId, String username, String password, IOServer ioSrv) {
		boolean isDiff = false;
		byte userType = 0;

		param_gui_server_config srvCfg = GuiConfig.getServerConfig(hostId);

		if (null == srvCfg) {
			GuiConfig.insertServer(ioSrv.getServerName(), ioSrv.get_host_id(), ioSrv.get_sock_info().get_ip(), ioSrv.get_sock_info().get_port(), ioSrv.get_model().isVirtualMachine());
			srvCfg = GuiConfig.getServerConfig(hostId);
		}

		boolean isAutoLogin = true;

		if (!srvCfg.isRecordLogonInfo()) { //还没记录登录信息
			isDiff = true;
			srvCfg.setLogonInfo(username, password, userType);
			srvCfg.setAutoLogin(isAutoLogin);
		} else {
			//检测是否有自动登录设置的变更
			if (srvCfg.isAutoLogin() ^ isAutoLogin) {
				isDiff = true;
				srvCfg.setAutoLogin(isAutoLogin);
			}

			//检测用户名的变更
			if (!RoseString.isEqual(username, srvCfg.getUserName())) {
				isDiff = true;
				srvCfg.setUserName(username);
			}

			if (!RoseString.isEqual(password, srvCfg.getPassword())) {
				isDiff = true;
				srvCfg.setPassword(password);
			}

			if (userType != srvCfg.getUserType()) {
				isDiff = true;
				srvCfg.setUserType(userType);
			}
		}

		if (isDiff)
			GuiConfig.commit();
	}

	/**
	 * Sends MSG_TEST_SERVER to the address. On success it either reuses a server already known by
	 * the same host id, updating its address, or installs the new one. On failure it fills errMsg
	 * and errNo, and a non-null errMsg is what doConnectAndLogin treats as failure.
	 */
	public void doConnect(ConnectServerParam param) {
		MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, param.sockAddr);
		MsgOut out = MsgCenter.send_message(obj);
		int ret = out.get_result();

		if (out.is_successful()) {
			IOServer tmpSrv = (IOServer) out.get_object();
			IOServer ioSrv = IOServerManager.getInstance()._find_server_by_hostid(tmpSrv.get_host_id());
			// A known host id means the temporary server object is destroyed and the existing one
			// reused under the new IP and port.
			if (ioSrv != null) {
				tmpSrv.destroy(true);
				ioSrv.get_logon_model().set_check_license_flag(false); //修改IP地址之前不检测License状态
				sendConnectionIPChangedMessage(param, ioSrv);
				param.connectedSrv = ioSrv;
			} else {
				manageServer(param, tmpSrv);
			}
		} else {
			// Result 505 gets a busy message with errNo 0. Any other code is shown in hex with its
			// localized text and the server-missing message.
			if (ret == 505) {
				param.errMsg = GuiLanguage.msgbox_server_too_busy.tag_s;
				param.msgType = 2;
				param.errNo = 0;

			} else {
				String ErrorKey = SysTools.getErrorKey(ret);
				String errMsg = RoseTools.toHexString(ret) + GuiLanguageTools.install_online_message_multi_language(ErrorKey) + GuiLanguage.msgbox_server_no_exist;
				param.errMsg = errMsg;
				param.msgType = 0;
				param.errNo = ret;
			}
		}
	}

	/**
	 * Registers the new server. On success it announces it when running as replicator, logs it,
	 * adds it to the GUI config if it is missing, and returns it in param. On failure it logs
	 * error 49 and fills errMsg.
	 */
	private void manageServer(ConnectServerParam param, IOServer ioSrv) {
		MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
		obj.tag_o = ioSrv;
		obj.tag_i = 1; //主动添加
		MsgOut out = MsgCenter.send_message(obj);

		String serverName = ioSrv.getServerName();

		if (out.is_successful()) {
			if (RoseConst.isReplicator) {
				this.sendServerConnectedMsg(ioSrv);
			}

			GuiCenter.addInformationLog(true, 50, 0, serverName, null);
			if (!GuiConfig.findServer(ioSrv.get_host_id())) {
				GuiConfig.insertServer(serverName, ioSrv.get_host_id(), param.ip, param.port);
				GuiConfig.commit();
			}

			param.connectedSrv = ioSrv;
		} else {
			int errNo = out.get_result();
			GuiCenter.addErrorLog(true, 49, errNo, serverName, null);
			param.errMsg = GuiLanguage.msgbox_install_server_failed.tag_s;
			param.msgType = 0;
			param.errNo = errNo;
		}
	}

	/**
	 * Tells listeners the server's communication address changed and saves the new IP and port in
	 * the GUI configuration.
	 */
	private void sendConnectionIPChangedMessage(ConnectServerParam param, IOServer ioSrv) {
		MsgObject obj = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE, this);
		obj.tag_i = ioSrv.get_server_io_id();
		obj.tag_s = param.ip;
		obj.tag_l = param.port;
		MsgCenter.send_message(obj);

		GuiConfig.modifyServerInfo(ioSrv.get_host_id(), param.ip, param.port);
		GuiConfig.commit();
	}

	private void sendServerConnectedMsg(IOServer ioSrv) {
		MsgObject obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
		obj.tag_o = ioSrv;
		obj.tag_i = 1; //连接服务
		MsgCenter.send_message(obj);
	}

	/**
	 * Appends a newline before each line, so the log starts with an empty line. The caret is moved
	 * to the end so the scroll pane follows the newest entry.
	 */
	public void printLine(String line) {
		String contentStr = this.taContent.getText() + this.NEW_LINE;
		contentStr = contentStr + line;
		this.taContent.setText(contentStr);
		this.taContent.setCaretPosition(contentStr.length());
	}

	private void sure() {
	}

	private void cancel() {
		this.dispose();
	}

	/**
	 * Carries the address into doConnect and the result back out: connectedSrv on success, errMsg
	 * and errNo on failure.
	 */
	private class ConnectServerParam {
		String ip;

		int port;

		SocketAddr sockAddr;

		IOServer connectedSrv;

		String errMsg;

		int errNo;

		int msgType;
	}

	/**
	 * A value of -1 means the server has not returned an id yet.
	 */
	private class IDCache {
		short connId = -1;

		short datasetId = -1;
	}

	/**
	 * Server type 0 uses a backslash, and every other type a forward slash.
	 */
	private char seprator() {
		return 0 == activeSrv.get_server_type() ? '\\' : '/';
	}

	/**
	 * Returns 6, which beforeAddCheck reports as a rule-length error, when the path is longer than
	 * maxLength. For example, a path of 256 characters with maxLength 255 gives 6.
	 */
	private int checkPathLength(String path, int maxLength) {
		if (path.length() > maxLength) {
			return 6;
		}
		return 0;
	}

	/**
	 * Returns true only when checkpathvalid returns 0 and the path is at most 255 characters. The
	 * length check only runs on paths that passed the first check. Codes 1 to 6 each show their
	 * own message, and any other non-zero code fails with no message.
	 */
	private boolean beforeAddCheck(String path) {
		String string = path;
		int res = RoseTools.checkpathvalid(this, true, string, seprator());

		if (res == 0) {
			res = checkPathLength(string, 255);
		}
		if (res != 0) {
			switch (res) {
				case 1:
					Dlg.showMessage(this, GuiLanguage.msgbox_rule_path_is_null, 0, GuiLanguage.msgbox_title_error.toString(), 0);
					break;
				case 2:
					Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error.toString(), 0);
					break;
				case 3:
					Dlg.showMessage(this, GuiLanguage.msgbox_character_pair_error, 0, GuiLanguage.msgbox_title_error, 1);
					break;
				case 4:
					Dlg.showMessage(this, GuiLanguage.msgbox_filename_include_particular_character + ":" + string, 0, GuiLanguage.msgbox_title_error.toString(), 0);
					break;
				case 5:
					Dlg.showMessage(this, GuiLanguage.msgbox_os_path_format_error + ":" + string, 0, GuiLanguage.msgbox_title_error, 0);
					break;
				case 6: {
					Dlg.showConfirm(this, GuiLanguage.msg_box_rule_length.tag_s + ":" + string, 0, GuiLanguage.msgbox_title_error.tag_s, 0, -1);
					break;
				}
				default:
					break;
			}
			return false;
		}
		return true;
	}
}
