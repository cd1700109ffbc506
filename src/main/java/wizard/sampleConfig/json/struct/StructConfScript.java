/*
 * Schema for a script section at level 3: start, stop and agent leaves with matching timeouts, all
 * empty, plus check_interval 5 and restart_count 3.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfScript extends JsonIo {

	public StructConfScript() {
		m_conf = new JsonItem[]{
				new JsonItem(3, "script", this.getClass()),	//0
				new JsonItem(4, "start", ""),
				new JsonItem(4, "start_timeout", ""),
				new JsonItem(4, "stop", ""),
				new JsonItem(4, "stop_timeout", ""),
				new JsonItem(4, "agent", ""),
				new JsonItem(4, "agent_timeout", ""),
				new JsonItem(4, "check_interval", "5"),
				new JsonItem(4, "restart_count", "3")
		};
	}

}
