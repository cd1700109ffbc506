package rose.res.custom.hikrobot.wizard.application;

import java.util.ArrayList;
import java.util.List;

/**
 * One template line of script.conf: "type-number template-name start-script stop-script
 * monitoring-script [service-name ...]", separated by blanks. Fields the line lacks stay empty;
 * a type number that does not parse gives -1.
 */
public class UserDefTypeForHikRobot {

	private int scriptType = -1;
	private String scriptTmplateName = "";
	private String startScript = "";
	private String stopScript = "";
	private String agentScript = "";
	private List<String> params = new ArrayList<String>();

	public UserDefTypeForHikRobot(String line) {
		String[] items = line.trim().split("\\s+");
		if (items.length > 0) {
			try {
				scriptType = Integer.parseInt(items[0]);
			} catch (NumberFormatException e) {
				scriptType = -1;
			}
		}
		if (items.length > 1) {
			scriptTmplateName = items[1];
		}
		if (items.length > 2) {
			startScript = items[2];
		}
		if (items.length > 3) {
			stopScript = items[3];
		}
		if (items.length > 4) {
			agentScript = items[4];
		}
		for (int i = 5; i < items.length; i++) {
			params.add(items[i]);
		}
	}

	public int getScriptType() {
		return scriptType;
	}

	public String getScriptTmplateName() {
		return scriptTmplateName;
	}

	public String getStartScript() {
		return startScript;
	}

	public String getStopScript() {
		return stopScript;
	}

	public String getAgentScript() {
		return agentScript;
	}

	/**
	 * The service names after the three scripts.
	 */
	public List<String> getParams() {
		return params;
	}
}
