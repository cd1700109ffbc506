/*
 * Schema for an agent section at level 2 with sid, user and install leaves and repeatable script
 * children.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfAgent extends JsonIo {

	public StructConfAgent() {
		m_conf = new JsonItem[]{
			new JsonItem(2, "agent", this.getClass()),	//0
			new JsonItem(3, "script", StructConfScript.class),
			new JsonItem(3, "sid", ""),
			new JsonItem(3, "user", ""),
			new JsonItem(3, "install", "")
		};
	}

}
