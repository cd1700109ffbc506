/*
 * Groups one local service info object, a list of server nodes and a list of job configurations
 * into a single bean; the lists are stored and returned as given, not copied.
 */
package model.nginxagent;

import java.util.List;

public class ModelNginxServerConf {

	private ModelLocalSrvInfo local;

    
    private List<ModelSrvNode> node;
    

    private List<ModelJobsConf> job;

	
	public ModelLocalSrvInfo getLocal() {
		return local;
	}

	public void setLocal(ModelLocalSrvInfo local) {
		this.local = local;
	}

	public List<ModelSrvNode> getNode() {
		return node;
	}

	public void setNode(List<ModelSrvNode> node) {
		this.node = node;
	}

	public List<ModelJobsConf> getJob() {
		return job;
	}

	public void setJob(List<ModelJobsConf> job) {
		this.job = job;
	}

}
