/*
 * Schema for a socket section at level 2 with two IP leaves, each paired with a port defaulting to
 * 3000.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfHbtSocket extends JsonIo {

	public StructConfHbtSocket() {
		m_conf = new JsonItem[]{
				new JsonItem(2, "socket", this.getClass()),	//0
				new JsonItem(3, "ip@1", ""),
				new JsonItem(3, "port@1", "3000"),
				new JsonItem(3, "ip@2", ""),
				new JsonItem(3, "port@2", "3000")
		};
	}

}
