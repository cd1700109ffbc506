/*
 * Agent field for agents run as an executable with the config file as a quoted argument, so the
 * script path takes the form "exe" "configfile". The button is hidden and showVirtualScript is
 * turned on. The editor receives the config path taken back out of the second quoted part.
 */
package rose.res.panel.agentFiled;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResTools;

public abstract class ResPanelAgentEditorFiledForExe extends ResPanelAgentEditorFiled {
	private static final long serialVersionUID = 1L;

	public ResPanelAgentEditorFiledForExe(InterfaceExtOperate extOperate) {
		super(extOperate);
		setBtnVisible(false);
		showVirtualScript = true;
	}

	protected abstract String getExe();

	@Override
	public String getEditorScriptPath() {
		// Starts from the default config name. It is replaced by the first parameter of the second
		// quoted part, when there is one.
		String fileName = mResHost.getInstallBinPath() + groupName + "_" + resName;
		Vector<String> vecQuotation = ResTools.parseQuotationMark(getScriptPath());
		if (vecQuotation.size() > 1) {
			Vector<String> param = ResTools.parseParam(vecQuotation.get(1));

			if (param.size() > 0) {
				fileName = param.get(0);
			}
		}
		return fileName;
	}

	@Override
	public String getDefaultAgentPath() {
		return ("\"" + getExe() + "\" \"" + getDefaultFile() + "\"");
	}

	@Override
	public String getAgentByConfPath(String confPath) {
		return ("\"" + getExe() + "\" \"" + confPath + "\"");
	}
}
