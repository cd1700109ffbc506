/*
 * Schema for a heart_beat section at level 1 with type, name, priority, interval and maxmiss
 * leaves and repeatable socket and rs232 children.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfHeartBeat extends JsonIo {

	public StructConfHeartBeat() {
		m_conf = new JsonItem[]{
				new JsonItem(1, "heart_beat", this.getClass()),	//0
				new JsonItem(2, "type", ""),
				new JsonItem(2, "name", ""),
				new JsonItem(2, "priority", "99"),
				new JsonItem(2, "interval", "5"),
				new JsonItem(2, "maxmiss", "3"),
				new JsonItem(2, "socket", StructConfHbtSocket.class),
				new JsonItem(2, "rs232", StructConfHbtRs232.class)
		};
	}

}
