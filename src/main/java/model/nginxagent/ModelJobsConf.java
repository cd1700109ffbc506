package model.nginxagent;

import java.util.List;

/**
 * Delivery configuration of one job: its GUID and name and the protocol entries under it; every
 * field stays null until set.
 */
public class ModelJobsConf {

	private String guid;

	private String name;

	private List<ModelJobsNode> app;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ModelJobsNode> getApp() {
		return app;
	}

	public void setApp(List<ModelJobsNode> app) {
		this.app = app;
	}

}
