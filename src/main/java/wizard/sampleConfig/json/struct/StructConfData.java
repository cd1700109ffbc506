/*
 * Schema for a data section at level 2: two IP leaves, sync and async transmit settings,
 * lock_target_data defaulting to "yes", and repeatable snapshot and rule children.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfData extends JsonIo {

	public StructConfData() {
		m_conf = new JsonItem[]{
			new JsonItem(2, "data", this.getClass()),	//0
			new JsonItem(3, "ip@1", ""),
			new JsonItem(3, "ip@2", ""),
			new JsonItem(3, "sync_transmit", "no"),
			new JsonItem(3, "sync_transmit_timeout", ""),

			new JsonItem(3, "async_transmit_timeout", "50"),
			new JsonItem(3, "lock_target_data", "yes"),
			new JsonItem(3, "snapshot", StructConfSnapshot.class),
			new JsonItem(3, "rule", StructJobDataRule.class)
		};
	}

}
