package model;

/**
 * Database replication status of one resource of a job: the resource name and its status text,
 * lines of "key = value" (for example "rep_state = stop").
 */
public class ModelDBRepStatus {

	private String name = "";
	private String status = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
