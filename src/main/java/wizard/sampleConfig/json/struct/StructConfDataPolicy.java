/*
 * Schema for a data_policy section at level 2. All seven leaves have non-empty defaults, so a
 * fresh instance writes each one and GetInvalidItem reports none.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfDataPolicy extends JsonIo {

	public StructConfDataPolicy() {
		m_conf = new JsonItem[]{
			new JsonItem(2, "data_policy", this.getClass()),	//0
			new JsonItem(3, "switch_back", "yes"),
			new JsonItem(3, "bring_verify", "yes"),
			new JsonItem(3, "take_verify", "no"),
			new JsonItem(3, "shutdown_take_start_connection", "no"),

			new JsonItem(3, "shutdown_take_mode", "C"),
			new JsonItem(3, "deviation_value", "1024"),
			new JsonItem(3, "deviation_time", "30")
		};
	}

}
