/*
 * Schema for an rs232 section at level 2: two com leaves and baudrate defaulting to 9600.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfHbtRs232 extends JsonIo {

	public StructConfHbtRs232() {
		m_conf = new JsonItem[]{
				new JsonItem(2, "rs232", this.getClass()),	//0
				new JsonItem(3, "com@1", ""),
				new JsonItem(3, "com@2", ""),
				new JsonItem(3, "baudrate", "9600")
		};
	}

}
