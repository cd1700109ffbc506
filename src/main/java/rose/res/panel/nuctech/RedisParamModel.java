package rose.res.panel.nuctech;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Redis parameters of a Shenmu Redis resource, read back from its script arguments:
 * -ippair "active IP" "standby IP" -path "install path" -port "port" -password "password".
 * A missing argument gives an empty string.
 */
public class RedisParamModel {

	private static final Pattern IP_PAIR = Pattern.compile("-ippair\\s+\"([^\"]*)\"\\s+\"([^\"]*)\"");
	private static final Pattern PATH = Pattern.compile("-path\\s+\"([^\"]*)\"");
	private static final Pattern PORT = Pattern.compile("-port\\s+\"([^\"]*)\"");
	private static final Pattern PASSWORD = Pattern.compile("-password\\s+\"([^\"]*)\"");

	private String activeIp = "";
	private String stdbyIp = "";
	private String path = "";
	private String port = "";
	private String pwd = "";

	public RedisParamModel(String script) {
		if (script == null) {
			return;
		}
		Matcher m = IP_PAIR.matcher(script);
		if (m.find()) {
			activeIp = m.group(1);
			stdbyIp = m.group(2);
		}
		path = find(PATH, script);
		port = find(PORT, script);
		pwd = find(PASSWORD, script);
	}

	private static String find(Pattern pattern, String script) {
		Matcher m = pattern.matcher(script);
		return m.find() ? m.group(1) : "";
	}

	public String getActiveIp() {
		return activeIp;
	}

	public String getStdbyIp() {
		return stdbyIp;
	}

	public String getPath() {
		return path;
	}

	public String getPort() {
		return port;
	}

	public String getPwd() {
		return pwd;
	}
}
