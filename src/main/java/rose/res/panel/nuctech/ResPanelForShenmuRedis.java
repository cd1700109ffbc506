package rose.res.panel.nuctech;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Resource panel of the Shenmu Redis script resource (script type 116): the resource name and the
 * Redis parameters. The parameters travel as arguments of redis-role-action (.bat on Windows, .sh
 * elsewhere) in the cluster bin path, in the form the Nuctech wizard writes them:
 * -ippair "active IP" "standby IP" -path "path" -port "port" -password "password", followed by
 * -start or -agent "$(role)". The resource has no stop script.
 */
public class ResPanelForShenmuRedis extends JPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel lbResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	RTextField2 tfResName = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
	JPanel pnlResName = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	TitledBorder tbResource = null;

	private static final String REDIS_ARGS = "-ippair  \"%1\" \"%2\"  -path  \"%3\"  -port  \"%4\"  -password  \"%5\"";

	private ResHost mResHost = null;
	private ResHost otherResHost = null;
	private InterfaceExtOperate extOperate = null;
	private StructRsbGUID mResGroupID;
	private InterfaceAllResManager resPanelAllResManager;
	private PanelShenmuRedisParam pnlRedisParam = new PanelShenmuRedisParam();
	Vector<ResObject> srvList = null;
	Vector<ResHost> hostList;
	boolean modify;
	protected int m_scriptType = -1;

	public ResPanelForShenmuRedis(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard, InterfaceAllResManager resPanelAllResManager) {
		this.resPanelAllResManager = resPanelAllResManager;
		this.extOperate = extOperate;
		this.modify = bModify;
		srvList = ResOperate.getClusterAllServer(this.extOperate);
		// hostList holds the same hosts as srvList, in the same order
		hostList = new Vector<ResHost>();
		for (ResObject resObj : srvList) {
			hostList.add((ResHost) resObj.host);
		}
		putCompontents();
		installMutiLauguage();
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
		pnlResName.add(pnlRedisParam, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 4,
				4, 4), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = { { lbResName, "PANEL_RESOURCE_LB_RES_NAME" }, { tbResource, "TB_RESOURCE" }, };
		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize(ResHost resHost, InterfaceExtOperate m_extOperate, StructRsbGUID groupID, String resGroupName, String initResName, int index) {
		mResHost = resHost;
		mResGroupID = groupID;
		this.extOperate = m_extOperate;
		otherResHost = null;
		for (ResHost tmpsrv : hostList) {
			// the last host that is not mResHost is the standby
			if (!tmpsrv.getServerGUID().isEqual(mResHost.getServerGUID())) {
				otherResHost = tmpsrv;
			}
		}
		pnlRedisParam.init(resHost, hostList, m_extOperate);

		String resName;
		if (!ResString.isNull(initResName))
			resName = initResName;
		else if (index == -1)
			resName = (null != resPanelAllResManager) ? resPanelAllResManager.getDefaultUserDefResName("Redis")
					: ResOperate.getDefaultResourceName(mResHost, mResGroupID, "", "Redis");
		else
			resName = "Redis#" + index;

		tfResName.setText(resName);
		tfResName.requestFocus(true);
	}

	/**
	 * Hosts are appended to srvList and replace hostList.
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
		pnlRedisParam.setAllEnable(enable);
	}

	public void setModify(boolean m_bModify) {
		this.modify = m_bModify;
	}

	public void setType(int scriptType) {
		m_scriptType = scriptType;
	}

	private String getResourceName() {
		return tfResName.getText().trim();
	}

	private String getScriptName() {
		return (0 == mResHost.getOSType()) ? "redis-role-action.bat" : "redis-role-action.sh";
	}

	public void saveResToStruct(StructResBase resource) {
		resource.setResourceName(getResourceName());
		StructResUserDefData userDefine = new StructResUserDefData();
		userDefine.setScriptType((byte) m_scriptType);

		Vector<String> param = pnlRedisParam.getRedisParam();
		String args = ResString.convertFormatString(REDIS_ARGS, param.toArray(new String[0]));
		String script = "\"" + ResSys.getClusterBinPath(mResHost) + getScriptName() + "\" " + args;
		userDefine.setStartScript(script + " -start \"$(role)\"");
		userDefine.setStopScript("");
		userDefine.setAgentScript(script + " -agent \"$(role)\"");
		userDefine.setStartScriptUser("");
		userDefine.setStopScriptUser("");
		userDefine.setAgentScriptUser("");
		resource.setPrivateData(userDefine, (byte) 13);
	}

	public void initResFromStruct(StructResBase resource) {
		tfResName.setText(resource.getResourceName());
		// an existing resource keeps its name
		tfResName.setEnabled(false);
		StructResUserDefData userDefine = (StructResUserDefData) resource.getPrivateData();
		RedisParamModel model = new RedisParamModel(userDefine.getStartScript());
		pnlRedisParam.initFromRedisModel(mResHost, otherResHost, model);
	}

	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		// only the Redis parameters are checked, as for the other script panels
		return pnlRedisParam.checkDataValidity(showTipBox);
	}
}
