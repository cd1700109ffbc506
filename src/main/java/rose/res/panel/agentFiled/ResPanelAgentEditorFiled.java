/*
 * Holds the agent script path and the pending agent config file for one resource in a resource
 * group on a host, as a Swing field built on ResPanelEditorFiled. initialize stores the host,
 * group and modify flag, looks up the group name and fills in the default path. Later name changes
 * rebuild that path, and the config file path, only while a new resource is being created. The
 * edit button runs ResSys.doEditorScript, whose result replaces configFile. commit then sends
 * configFile to the host. Subclasses supply the default path, the path derived from a config path
 * and the template type.
 */
package rose.res.panel.agentFiled;

import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelEditorFiled;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelAgentEditorFiled extends ResPanelEditorFiled {
	private static final long serialVersionUID = 1L;

	protected String groupName;
	protected String resName;

	public ResPanelAgentEditorFiled(InterfaceExtOperate extOperate) {
		super(extOperate);
	}

	public void initialize(ResHost resHost, StructRsbGUID groupId, boolean isModify, String resName) {
		mResHost = resHost;
		this.groupId = groupId;
		this.isModify = isModify;
		groupName = extOperate.getResourceGroupName(resHost, groupId);
		this.resName = resName;
		setDefaultData();
	}

	public void setDefaultData() {
		setDefaultPath(getDefaultAgentPath());
	}

	/**
	 * Plain concatenation: with install bin path "/opt/bin/", group "g1" and resource "web", this
	 * gives "/opt/bin/g1_web".
	 */
	public String getDefaultFile() {
		return (mResHost.getInstallBinPath() + groupName + "_" + resName);
	}

	public String getDefaultAgentPath() {
		return "";// default
	}

	/**
	 * If the script path is still empty, it goes through setDefaultPath. Otherwise the defaultPath
	 * field and the script path are both overwritten. The config path is rewritten only when a
	 * config exists and already has a non-empty path.
	 */
	private void innerResNameChange(String resName) {
		this.resName = resName;

		String agent = getDefaultAgentPath();

		if (ResString.isNull(getScriptPath())) {
			setDefaultPath(agent);
		}
		else {
			defaultPath = agent;
			setScriptPath(agent);
		}

		if (null != configFile && !ResString.isNull(configFile.getPath())) {
			configFile.setPath(getDefaultFile());
		}
	}

	/**
	 * The name is always recorded, but paths are refreshed only for new resources, so editing an
	 * existing resource keeps its saved script path.
	 */
	public void resNameChange(String resName) {
		this.resName = resName;
		if (!isModify) {
			innerResNameChange(resName);
		}
	}

	public String getEditorScriptPath() {
		return getScriptPath();
	}

	public String getAgentByConfPath(String confPath) {
		return confPath;
	}

	@Override
	public void btnEditorScript_actionPerformed() {
		// The template type travels to the editor boxed as the only element of the ResObject list.
		ResObject obj = new ResObject();
		obj.list = new Object[] { new Integer(getTemplateType()) };

		StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), mResHost,
				extOperate, groupId, getEditorScriptPath(), configFile, isModify, allEnabled, obj);

		// A null result means the editor changed nothing, so configFile keeps its previous value.
		if (config != null) {
			if (config.isDel()) {
				setScriptPath("");
				config = null;
			}
			else {
				// The second argument to setScriptPath is true only when the returned file text
				// lacks "enable=1".
				boolean isExistEnable = config.getFile().indexOf("enable=1") > -1;
				setScriptPath(getAgentByConfPath(config.getPath()), !isExistEnable);
				// A disabled config keeps the new script path but clears configFile, so commit
				// will not send it.
				if (config.isDisable()) {
					config = null;
				}
			}
			configFile = config;
		}
	}

	public int getTemplateType() {
		return -1;
	}

	/**
	 * An empty path passes only when isCanEmpty is true; otherwise the error dialog is shown on
	 * request and false is returned.
	 */
	public boolean validateResource(boolean isCanEmpty, boolean showTipBox) {
		if (isCanEmpty || getScriptPath().length() > 0) {
			return (validateScript(showTipBox));
		}

		if (showTipBox) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_user_define_all_null.toString());
		}

		return false;
	}

	/**
	 * Unlike resNameChange, this refreshes the paths even when isModify is set.
	 */
	public void initResourceName(String name) {
		this.resName = name;
		innerResNameChange(name);
	}

	public void initResFromStruct(StructResBaseExAgent exAgent) {
		setSpecAccountUser(exAgent.getUser());
		setScriptPath(exAgent.getScript());
	}

	public void saveResToStruct(StructResBaseExAgent exAgent) {
		exAgent.setScript(getScriptPath());
		exAgent.setUser(getSpecAccountUser());
	}

	/**
	 * Sends the config only for a new resource in editor-script mode, fully enabled, with a
	 * non-empty path and a pending config. It returns the command's tag_i, or 0 when nothing was
	 * sent.
	 */
	public int commit() {
		ResObject out = new ResObject("", 0);
		if (isEditorScript()) {
			if (allEnabled) {
				if ((!isModify) && !ResString.isNull(getScriptPath()) && configFile != null) {
					configFile.setResGroupID(groupId);
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, configFile));
				}
			}
		}
		return out.tag_i;
	}

	public void updateDefaultParam(int templateType) {

	}
}
