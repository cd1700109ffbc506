/*
 * Holds a path's int state, which starts at 2, and its focus flag under a lock, and forwards every
 * server question to an optional ViewServerState. When no ViewServerState is set, the boolean
 * queries return false and the counts return 0.
 */
package view;

public class ViewPathState {

	/**
	 * Guards pathState and pathFocusGain only; serverState is assigned and read without it.
	 */
	private Object lock = new Object();
	private ViewServerState serverState = null;
	private int pathState = 2;
	private boolean pathFocusGain = false;

	public ViewPathState() {
	}

	public ViewPathState(ViewServerState state) {
		serverState = state;
	}

	public void setServerState(ViewServerState state) {
		serverState = state;
	}

	public void setPathFocusState(boolean gain) {
		synchronized (lock) {
			pathFocusGain = gain;
		}
	}

	public void setPathState(int state) {
		synchronized (lock) {
			pathState = state;
		}
	}

	public int getPathState() {
		synchronized (lock) {
			return pathState;
		}
	}

	public boolean isPathGainFocus() {
		synchronized (lock) {
			return pathFocusGain;
		}
	}

	/**
	 * Unlike the other delegates, this one calls serverState without a null check, so a
	 * ViewServerState must be set before it is called.
	 */
	public int getServerViewID() {
		return serverState.getServerViewID();
	}

	/**
	 * 两个IO服务器是否在同一个分组中
	 */
	public boolean TwoServerInSameGroup() {
		if (serverState != null) {
			return serverState.TwoServerInSameGroup();
		}
		return false;
	}

	/**
	 * 两个IO服务器是否处于空闲
	 */
	public boolean TwoServerIsFree() {
		if (serverState != null) {
			return serverState.TwoServerIsFree();
		}
		return false;
	}

	/**
	 * 服务器是否选中
	 */
	public boolean isServerGainFocus() {
		if (serverState != null) {
			return serverState.isServerGainFocus();
		}
		return false;
	}

	/**
	 * 内核是否在线
	 */
	public boolean isOnline() {
		if (serverState != null) {
			return serverState.isOnline();
		}
		return false;
	}

	/**
	 * 是否已经实际登录
	 */
	public boolean isLogon() {
		if (serverState != null) {
			return serverState.isLogon();
		}
		return false;
	}

	/**
	 * 是否有管理权限
	 */
	public boolean isAdmin() {
		if (serverState != null) {
			return serverState.isAdmin();
		}
		return false;
	}

	/**
	 * 是否有可用系统授权信息
	 */
	public boolean isLicenseValid() {
		if (serverState != null) {
			return serverState.isLicenseValid();
		}
		return false;
	}

	/**
	 * 是否存活
	 */
	public boolean isHaAlive() {
		if (serverState != null) {
			return serverState.isHaAlive();
		}
		return false;
	}

	/**
	 * 服务器是否处于空闲的
	 */
	public boolean isServerIdle() {
		if (serverState != null) {
			return serverState.isServerIdle();
		}
		return false;
	}

	/**
	 * 对齐的类型
	 */
	public int getAlignType() {
		if (serverState != null) {
			return serverState.getAlignType();
		}
		return 0;
	}

	/**
	 * 获取本地服务器路径个数
	 */
	public int getLocalPathCount() {
		if (serverState != null) {
			return serverState.getLocalPathCount();
		}
		return 0;
	}

	/**
	 * 本地正常路径个数
	 */
	public int getLocalOkPathCount() {
		if (serverState != null) {
			return serverState.getLocalOkPathCount();
		}
		return 0;
	}

	/**
	 * 获取集群正确路径个数
	 */
	public int getClusterOKPathCount() {
		// Maps to getOkPathCount on the server state.
		if (serverState != null) {
			return serverState.getOkPathCount();
		}
		return 0;
	}

	public int getJobCount() {
		if (serverState != null) {
			return serverState.getJobCount();
		}
		return 0;
	}

}
