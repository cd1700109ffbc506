/*
 * Schema for an ip_res section at level 3 holding ip and prefix leaves.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfIpRes extends JsonIo {

	public StructConfIpRes() {
		m_conf = new JsonItem[]{
				new JsonItem(3, "ip_res", this.getClass()),	//0
				new JsonItem(4, "ip", ""),
				new JsonItem(4, "prefix", "")
		};
	}

}
