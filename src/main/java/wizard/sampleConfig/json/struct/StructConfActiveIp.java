/*
 * Schema for an active_ip section at level 2: two nic leaves, mac_addr, replace defaulting to
 * "no", and repeatable ip_res children.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfActiveIp extends JsonIo {

	public StructConfActiveIp() {
		m_conf = new JsonItem[]{
			new JsonItem(2, "active_ip", this.getClass()),	//0
			new JsonItem(3, "nic@1", ""),
			new JsonItem(3, "nic@2", ""),
			new JsonItem(3, "mac_addr", ""),
			new JsonItem(3, "replace", "no"),
			new JsonItem(3, "ip_res", StructConfIpRes.class),
		};
	}

}
