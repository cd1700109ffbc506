/*
 * Schema for a rule section at level 3: recurse and include defaulting to "yes", and an empty
 * path.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructJobDataRule extends JsonIo {

	public StructJobDataRule() {
		m_conf = new JsonItem[]{
				new JsonItem(3, "rule", this.getClass()),	//0
				new JsonItem(4, "recurse", "yes"),
				new JsonItem(4, "include", "yes"),
				new JsonItem(4, "path", "")
		};
	}

}
