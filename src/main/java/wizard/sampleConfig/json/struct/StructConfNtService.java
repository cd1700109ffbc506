/*
 * Schema for an nt_service section at level 2: name, start and stop timeouts defaulting to 120 and
 * 150, and start_after_script.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfNtService extends JsonIo {

	public StructConfNtService() {
		m_conf = new JsonItem[]{
				new JsonItem(2, "nt_service", this.getClass()),	//0
				new JsonItem(3, "name", ""),
				new JsonItem(3, "start_timeout", "120"),
				new JsonItem(3, "stop_timeout", "150"),
				new JsonItem(3, "start_after_script", "yes")
		};
	}

}
