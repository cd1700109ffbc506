/*
 * Plain bean holding a protocol, a listen value and a list of ModelJobNode entries; the accessors
 * store and return the list as given, with no checks.
 */
package model.nginxagent;

import java.util.List;

public class ModelJobsNode {

	private String protocol;

    
    private String listen;

    private List<ModelJobNode> node;

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getListen() {
		return listen;
	}

	public void setListen(String listen) {
		this.listen = listen;
	}

	public List<ModelJobNode> getNode() {
		return node;
	}

	public void setNode(List<ModelJobNode> node) {
		this.node = node;
	}

}
