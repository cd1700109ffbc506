/*
 * Root schema: the level-0 mirrorha header wraps repeatable host, heart_beat and job sections and
 * is the marker JsonFile.ReadFile searches for.
 */
package wizard.sampleConfig.json.struct;

import wizard.sampleConfig.json.JsonIo;

public class StructConfMirrorHA extends JsonIo {

	public StructConfMirrorHA() {
		m_conf = new JsonItem[]{
				new JsonItem(0, "mirrorha", this.getClass()),	//0
				new JsonItem(1, "host", StructConfHost.class),
				new JsonItem(1, "heart_beat", StructConfHeartBeat.class),
				new JsonItem(1, "job", StructConfJob.class)
		};
	}
}
