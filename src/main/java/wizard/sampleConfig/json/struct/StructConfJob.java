/*
 * Schema for a job section at level 1 with general, isolation and probe leaves and repeatable
 * active_ip, data, data_policy, nt_service, agent and ext_app children.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfJob extends JsonIo {

	public StructConfJob() {
		// WriteToFile emits leaves and children in this order, so reordering entries changes the
		// written file.
		m_conf = new JsonItem[]{
				new JsonItem(1, "job", this.getClass()),	//0
				new JsonItem(2, "name", ""),
				new JsonItem(2, "type", ""),
				new JsonItem(2, "active", "0"),
				new JsonItem(2, "active_ip", StructConfActiveIp.class),

				new JsonItem(2, "isolation_ip", ""),
				new JsonItem(2, "nic_error_delay", "0"),
				new JsonItem(2, "probe_maxlost", "5"),
				new JsonItem(2, "probe_timeout", "1"),
				new JsonItem(2, "probe_ip", ""),

				new JsonItem(2, "data", StructConfData.class),
				new JsonItem(2, "data_policy", StructConfDataPolicy.class),
				new JsonItem(2, "nt_service", StructConfNtService.class),
				new JsonItem(2, "fileshared", ""),
				new JsonItem(2, "alias", ""),
				new JsonItem(2, "agent", StructConfAgent.class),
				new JsonItem(2, "ext_app", StructConfExtApp.class)
		};
	}

}
