/*
 * Schema for a snapshot section at level 3 with interval defaulting to 60 and an empty
 * started_time.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfSnapshot extends JsonIo {

	public StructConfSnapshot() {
		m_conf = new JsonItem[]{
				new JsonItem(3, "snapshot", this.getClass()),	//0
				new JsonItem(4, "interval", "60"),
				new JsonItem(4, "started_time", "")
		};
	}

}
