/*
 * A Swing panel for editing a DNS-type cluster resource: a titled section holds a resource-name
 * field above a nested DNS settings panel. The constructor collects the cluster's servers into
 * srvList and hostList, builds the layout and installs translated labels. Callers then use
 * initialize for a new resource or initResFromStruct for an existing one, and call setModify
 * before saving, because file-name selection depends on the modify flag and on startScript.
 * saveResToStruct and commit pack script command lines and DNS configuration into the resource's
 * private data, and commit also writes per-host files before creating or modifying the resource on
 * mResHost.
 */
package rose.res.custom.anchor.panel;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.anchor.model.DnsForLinuxBase;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelForDnsResource extends JPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	JLabel lbResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	RTextField2 tfResName = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
	JPanel pnlResName = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	TitledBorder tbResource = null;

	private ResHost mResHost = null;
	private ResHost otherResHost = null;
	private InterfaceExtOperate extOperate = null;
	private String mResGroupName = null;
	private StructRsbGUID mResGroupID;
	private InterfaceAllResManager resPanelAllResManager;
	/**
	 * Nested DNS settings panel; it receives the group name, initial data and host list in
	 * initialize, and supplies the DNS configuration map and the validation result.
	 */
	private ResPanelForAbstractDns pnlAbstractDns = new ResPanelForAbstractDns();
	/**
	 * srvList holds one ResObject wrapper per server, and hostList holds the host taken from each
	 * wrapper, in the same order.
	 */
	Vector<ResObject> srvList = null;
	Vector<ResHost> hostList;
	/**
	 * modify selects the branch in getFileName; startScript is set only by initResFromStruct and
	 * is read in that method's modify branch.
	 */
	boolean modify;
	String startScript;

	public ResPanelForDnsResource(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard, InterfaceAllResManager resPanelAllResManager) {
		this.resPanelAllResManager = resPanelAllResManager;
		this.extOperate = extOperate;
		// Both server lists are filled here, before any layout, so initialize and commit can
		// iterate them right away.
		srvList = ResOperate.getClusterAllServer(this.extOperate);
		hostList = new Vector<ResHost>();
		for (ResObject resObj : srvList) {
			hostList.add((ResHost) resObj.host);
		}
		putCompontents();
		installMutiLauguage();
		iniListener();
	}

	private void putCompontents() {
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Resource Name");
		setLayout(gridBagLayout1);
		pnlResName.setLayout(gridBagLayout2);
		pnlResName.setBorder(tbResource);
		add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 0,
				0, 0), 0, 0));
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4,
				0, 0), 0, 0));
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
				0, 4), 0, 0));
		JPanel pnlDnsOuter = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDnsOuter.setLayout(gridBagLayout3);
		pnlDnsOuter.add(pnlAbstractDns, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4,
				0, 4), 0, 0));
		pnlResName.add(pnlDnsOuter, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4,
				4, 0), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = { { lbResName, "PANEL_RESOURCE_LB_RES_NAME" }, { tbResource, "TB_RESOURCE" }, };
		ResLanguageTools.installMultiLanguage(list);

	}

	private void iniListener() {

	}

	/**
	 * mResHost must be set here before any save or commit, since every bin-path lookup and
	 * resource command targets that host.
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate m_extOperate, StructRsbGUID groupID, String resGroupName, String initResName, int index) {
		mResHost = resHost;

		// otherResHost ends as the last server whose GUID differs from mResHost; with two servers
		// that is the peer, and if every GUID matches it stays null.
		if (srvList.size() > 0) {
			for (ResObject resObject : srvList) {
				ResHost tmpsrv = (ResHost) resObject.host;
				if (!tmpsrv.getServerGUID().isEqual(mResHost.getServerGUID())) {
					otherResHost = tmpsrv;
				}
			}
		}
		pnlAbstractDns.setGroupName(resGroupName);
		pnlAbstractDns.setInitData(m_extOperate.getJob2ResSrvsMap());
		pnlAbstractDns.init(resHost, hostList, m_extOperate);

		mResGroupName = resGroupName;
		mResGroupID = groupID;
		this.extOperate = extOperate;
		String resName;
		// The name comes from initResName when ResString.isNull rejects it; otherwise index -1
		// asks for the default name of type 7, from the manager when present, else from
		// ResOperate; any other index gives e.g. index 3 → "UserDef#3".
		if (!ResString.isNull(initResName))
			resName = initResName;
		else {
			if (index == -1) {
				resName = (null != resPanelAllResManager) ? resPanelAllResManager.getDefaultResName(7) : ResOperate.getDefaultResourceName(mResHost, mResGroupID,
						7);
			} else
				resName = "UserDef#" + index;
		}

		tfResName.setText(resName);
		tfResName.requestFocus(true);
	}

	/**
	 * Hosts are appended to srvList as new wrappers tagged with the server name; existing entries
	 * are kept, while hostList is replaced outright.
	 */
	public void setHostList(Vector<ResHost> hostList) {
		this.hostList = hostList;
		for (ResHost resHost : hostList) {
			ResObject roseObject = new ResObject();
			roseObject.host = resHost;
			roseObject.tag_s = resHost.getServerName();
			if (null == srvList)
				srvList = new Vector<ResObject>();
			srvList.add(roseObject);
		}
	}

	public void setAllEnable(boolean enable) {
		tfResName.setEnabled(enable);
		pnlAbstractDns.setAllEnable(enable);
	}

	/**
	 * Only the name label and field change visibility; updateUI then refreshes the panel's look.
	 */
	public void setParamDeppendVisiable(boolean b) {
		lbResName.setVisible(b);
		tfResName.setVisible(b);
		this.updateUI();
	}

	private void resNameChanged() {

	}

	private String getResourceName() {
		return tfResName.getText().trim();
	}

	protected int m_scriptType = -1;
	private StructAgentConfFile startScriptFile = null;
	private StructAgentConfFile stopScriptFile = null;
	private StructAgentConfFile agentScriptFile = null;

	/**
	 * Each of the start, stop and agent scripts is looked up first under a group-specific name on
	 * mResHost; only when that lookup returns a nonzero code is the generic name tried, and file
	 * content is copied only from a successful generic lookup.
	 */
	public void saveResToStruct(StructResBase resource) {
		resource.setResourceName(getResourceName());
		StructResUserDefData userDefine = new StructResUserDefData();
		userDefine.setScriptType((byte) m_scriptType);
		startScriptFile = new StructAgentConfFile();
		stopScriptFile = new StructAgentConfFile();
		agentScriptFile = new StructAgentConfFile();
		// With bin path "/opt/x/" and group "g1", this is "/opt/x/ADns_g1_start.sh", and the
		// fallback is "/opt/x/ADns_start.sh".
		String startfileName = ResSys.getClusterBinPath(mResHost) + "ADns_" + mResGroupName + "_start.sh";
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(startfileName);
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i != 0) {
			startfileName = ResSys.getClusterBinPath(mResHost) + "ADns_start.sh";
			agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(startfileName);
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
			if (out.tag_i == 0) {
				startScriptFile.setFile(((StructAgentConfFile) out.tag_o).getFile());
			}
		}
		startfileName = ResSys.getClusterBinPath(mResHost) + "ADns_" + mResGroupName + "_stop.sh";
		agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(startfileName);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i != 0) {
			String stopfileName = ResSys.getClusterBinPath(mResHost) + "ADns_stop.sh";
			agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(stopfileName);
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
			if (out.tag_i == 0) {
				stopScriptFile.setFile(((StructAgentConfFile) out.tag_o).getFile());
			}
		}
		startfileName = ResSys.getClusterBinPath(mResHost) + "ag_" + mResGroupName + "_ADns.sh";
		agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(startfileName);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i != 0) {
			String agfileName = ResSys.getClusterBinPath(mResHost) + "ag_ADns.sh";
			agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(agfileName);
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
			if (out.tag_i == 0) {
				agentScriptFile.setFile(((StructAgentConfFile) out.tag_o).getFile());
			}
		}
		// getStartScript calls getFileName, which for a new resource queries the host once per
		// candidate name.
		userDefine.setStartScript(getStartScript());
		userDefine.setStopScript(getStopScript());
		userDefine.setAgentScript(getAgentScript());
		userDefine.setStartScriptFile(startScriptFile);
		userDefine.setAgentScriptFile(agentScriptFile);
		userDefine.setStopScriptFile(stopScriptFile);
		userDefine.setStartScriptUser("");
		userDefine.setStopScriptUser("");
		userDefine.setAgentScriptUser("");
		resource.setDnsConfMap(pnlAbstractDns.getDnsconfMap());
		// The private data is stored with tag 13 here, while the per-host overload below uses tag
		// 7.
		resource.setPrivateData(userDefine, (byte) 13);
	}

	/**
	 * Built from the trimmed name field, e.g. "/opt/x/" + "g1" + "_" + "dns1" + ".txt" gives
	 * "/opt/x/g1_dns1.txt".
	 */
	private String getFilePath() {
		return ResSys.getClusterBinPath(mResHost) + mResGroupName + "_" + getResourceName() + ".txt";
	}

	private String getFileName() {
		// new resource: first "adns-<group>[#n].txt" not yet present on the host
		String fileName;
		if (!this.modify) {
			String path = ResSys.getClusterBinPath(mResHost);
			int index = 0;
			ResObject out;
			// The loop stops at the first name whose lookup returns a nonzero code: if adns-g1.txt
			// is found and adns-g1#1.txt is not, the result is "adns-g1#1.txt".
			do {
				fileName = "adns-" + mResGroupName + (index == 0 ? "" : "#" + index) + ".txt";
				StructAgentConfFile agentConfFile = new StructAgentConfFile();
				agentConfFile.setPath(path + fileName);
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
				index++;
			} while (out.tag_i == 0);
		} else {
			// When modifying, the name is the tail of the stored start script beginning at
			// "adns-", so initResFromStruct must have run first.
			fileName = startScript.substring(startScript.indexOf("adns-"));
		}
		return fileName;
	}

	private String getStartScript() {
		String ret = "";
		// For example "/opt/x/ADns_g1_start.sh $(role) adns-g1.txt"; $(role) stays literal text,
		// and the file name must remain the tail because initResFromStruct and initDnsPnl recover
		// it by searching for "adns-".
		ret += ResSys.getClusterBinPath(mResHost) + "ADns_" + mResGroupName + "_start.sh $(role) " + getFileName();
		return ret;
	}

	private String getStopScript() {
		String ret = "";
		ret += ResSys.getClusterBinPath(mResHost) + "ADns_" + mResGroupName + "_stop.sh";
		return ret;
	}

	private String getAgentScript() {
		String ret = "";
		ret += ResSys.getClusterBinPath(mResHost) + "ag_" + mResGroupName + "_ADns.sh $(role)";
		return ret;
	}

	public void setType(int scriptType) {
		m_scriptType = scriptType;
	}

	/**
	 * Validity rests entirely on the DNS panel; the modify and wizard flags are not consulted.
	 */
	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		return pnlAbstractDns.checkDataValidity(showTipBox);
	}

	private String fileContent(ResHost resHost, List<ResObject> list) {
		return "";
	}

	/**
	 * The start and agent file structs carry the same content and the same getFilePath path, and
	 * the agent struct doubles as the agent conf file.
	 */
	public void saveResToStruct(StructResBase resource, ResHost resHost, List<ResObject> list) {
		resource.setResourceName(getResourceName());
		StructResUserDefData userDefine = new StructResUserDefData();
		userDefine.setScriptType((byte) m_scriptType);
		String file = fileContent(resHost, list);
		startScriptFile = new StructAgentConfFile();
		agentScriptFile = new StructAgentConfFile();
		startScriptFile.setFile(file);
		agentScriptFile.setFile(file);
		startScriptFile.setPath(getFilePath());
		agentScriptFile.setPath(getFilePath());
		userDefine.setStartScript(getStartScript());
		userDefine.setAgentScript(getAgentScript());
		userDefine.setStartScriptFile(startScriptFile);
		userDefine.setAgentScriptFile(agentScriptFile);
		userDefine.setAgentConfFile(agentScriptFile);
		userDefine.setStartScriptFile(startScriptFile);
		resource.setPrivateData(userDefine, (byte) 7);
	}

	/**
	 * For each server, the private data of resBase is rebuilt with the per-host overload,
	 * replacing anything set earlier, and the file at getFilePath is read from that host; a failed
	 * read counts as empty content.
	 */
	public int commit(StructResBase resBase, boolean isModify, boolean isNeedCommitRes) {
		ResObject out = null;
		List<ResObject> list = null;
		for (ResObject resObject : srvList) {
			ResHost host = (ResHost) resObject.host;
			String fileContent = fileContent(host, list);
			saveResToStruct(resBase, host, list);
			String oldFileContent = "";
			StructAgentConfFile agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(getFilePath());
			out = ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
			if (out.tag_i != 0) {
				oldFileContent = "";
			} else {
				agentConfFile = (StructAgentConfFile) out.tag_o;
				oldFileContent = agentConfFile.getFile();
			}
			StructResUserDefData userDef = (StructResUserDefData) resBase.getPrivateData();
			// The start script file is written to the host only when the script type is 57 and the
			// new content differs from what the host holds; the first write failure returns its
			// code immediately, before any resource command.
			if ((userDef.getScriptType() == 57) && (userDef != null) && userDef.getStartScriptFile() != null && (!oldFileContent.equals(fileContent))) {
				StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
				startScriptFile.setResGroupID(resBase.getResGroupGUID());
				out = ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, startScriptFile));
				if (out.tag_i != 0)
					return out.tag_i;
			}
		}
		// The resource is sent to mResHost only, with KERNEL_CMD_MODIFY_RES when modifying and KERNEL_CMD_CREATE_RES when
		// creating. A failure shows a dialog, and the code is still returned to the caller.
		if (isNeedCommitRes) {
			if (isModify) {
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, resBase));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i, mResHost));
				}
			} else {
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, resBase));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
				}
			}
		}
		// Returns the code of the last command run; when isNeedCommitRes is false that is the last
		// per-host read or write.
		return out.tag_i;
	}

	/**
	 * The name field is disabled for an existing resource, and the start script is kept so that
	 * later saves reuse its file name.
	 */
	public void initResFromStruct(StructResBase resource) {
		tfResName.setText(resource.getResourceName());
		tfResName.setEnabled(false);
		StructResUserDefData userDefine = (StructResUserDefData) resource.getPrivateData();
		startScript = userDefine.getStartScript();
		// From ".../ADns_g1_start.sh $(role) adns-g1#1.txt" the file name passed on is
		// "adns-g1#1.txt".
		pnlAbstractDns.setFileName(startScript.substring(startScript.indexOf("adns-")));
		initDnsPnl(userDefine.getStartScript());
	}

	/**
	 * Each host's file is read from its install bin path and parsed into a DnsForLinuxBase model
	 * keyed by host; if any read fails, the method returns and the panel keeps its previous
	 * content.
	 */
	private void initDnsPnl(String filePath) {
		Map<ResHost, DnsModel> modelMap = new HashMap<ResHost, DnsModel>();
		String fileName = filePath.substring(filePath.indexOf("adns-"));

		for (ResHost resHost : hostList) {
			StructAgentConfFile agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(resHost.getInstallBinPath() + fileName);
			ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
			if (out.tag_i == 0) {
				agentConfFile = (StructAgentConfFile) out.tag_o;
			} else {
				return;
			}
			DnsForLinuxBase dd = new DnsForLinuxBase();
			dd.initfromString(agentConfFile.getFile());
			modelMap.put(resHost, dd);
		}
		// The file name is set on the DNS panel before the models are loaded into it.
		pnlAbstractDns.setFileName(fileName);
		pnlAbstractDns.initFromdnsModel(modelMap);
	}

	/**
	 * Builds a path from the cluster bin path plus the second token of the parsed agent script,
	 * cut at "--" and trimmed, e.g. tokens ["run", "cfg.txt -- opt"] give "cfg.txt", then reads
	 * that file on each server and stops at the first failed read.
	 */
	private void install(String agentScript, String startScript) {
		String binPath = ResSys.getClusterBinPath(mResHost);
		Vector<String> paramVec = ResTools.parseQuotationMark(agentScript);
		ResObject[] data = new ResObject[2];

		if (srvList.size() > 0) {
			for (ResObject resObject : srvList) {
				ResHost host = (ResHost) resObject.host;
				StructAgentConfFile agentConfFile = new StructAgentConfFile();
				if ((null == agentConfFile.getFile()) || (agentConfFile.getFile().length() < 1)) {
					String filePath = "";
					if (paramVec.size() > 0)
						filePath += (binPath + paramVec.get(1).split("--")[0].trim());
					agentConfFile.setPath(filePath);
					ResObject out = ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
					if (out.tag_i == 0) {
						agentConfFile = (StructAgentConfFile) out.tag_o;
					} else {
						return;
					}
				}

				if ((null != agentConfFile.getFile()) && (agentConfFile.getFile().length() > 0)) {

				}
			}
		}

	}

	/**
	 * The flag is passed on to the DNS panel as well, and it must be set before saving so that
	 * getFileName takes the right branch.
	 */
	public void setModify(boolean m_bModify) {
		this.modify = m_bModify;
		pnlAbstractDns.setModify(m_bModify);
	}
}
