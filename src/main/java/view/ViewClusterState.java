/*
 * Holds a cluster's path count, logged-on server count and two flags for whether both servers
 * share a group and are free; every read and write goes through one private lock.
 */
package view;

public class ViewClusterState {
	/**
	 * Each call is atomic on its own, but two getter calls in a row can see values from different
	 * updates.
	 */
	private Object lock = new Object();
	private boolean towServerIsSameGroup = false;
	private boolean twoServerIsFree = false;
	private int okPathCount = 0;
	// 服务器登录数量
	private int logonServerCount = 0;

	public void setOkPathCount(int count) {
		synchronized (lock) {
			okPathCount = count;
		}
	}

	public void setLogonServerCount(int count) {
		synchronized (lock) {
			logonServerCount = count;
		}
	}

	public void setTwoServerGroupState(boolean sameGroup) {
		synchronized (lock) {
			towServerIsSameGroup = sameGroup;
		}
	}

	public void setTwoServerFreeState(boolean free) {
		synchronized (lock) {
			twoServerIsFree = free;
		}
	}

	public int getOkPathCount() {

		synchronized (lock) {
			return okPathCount;
		}
	}

	public int getLogonServerCount() {

		synchronized (lock) {
			return logonServerCount;
		}
	}

	public boolean TwoServerInSameGroup() {
		synchronized (lock) {
			return towServerIsSameGroup;
		}
	}

	public boolean TwoServerIsFree() {
		synchronized (lock) {
			return twoServerIsFree;
		}
	}
}
