/*
 * Schema for a license section at level 2 with HostID, Serial, Date and License leaves, all empty
 * by default.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfLicense extends JsonIo {

	public StructConfLicense() {
		m_conf = new JsonItem[]{
			new JsonItem(2, "license", this.getClass()),	//0
			new JsonItem(3, "HostID", ""),
			new JsonItem(3, "Serial", ""),
			new JsonItem(3, "Date", ""),
			new JsonItem(3, "License", "")
		};
	}

}
