/*
 * Schema for an ext_app section at level 2 with name defaulting to "App1" and repeatable script
 * and nt_service children.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfExtApp extends JsonIo {

	public StructConfExtApp() {
		m_conf = new JsonItem[]{
			new JsonItem(2, "ext_app", this.getClass()),	//0
			new JsonItem(3, "name", "App1"),
			new JsonItem(3, "script", StructConfScript.class),
			new JsonItem(3, "nt_service", StructConfNtService.class)
		};
	}

}
