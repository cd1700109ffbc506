/*
 * Schema for a host section at level 1 with name and ip leaves, both empty until set.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfHost extends JsonIo {

	public StructConfHost() {
		m_conf = new JsonItem[]{
				new JsonItem(1, "host", this.getClass()),	//0
				new JsonItem(2, "name", ""),
				new JsonItem(2, "ip", "")
		};
	}

}
