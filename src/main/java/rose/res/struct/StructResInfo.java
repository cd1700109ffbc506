/*
 * Plain holder, not serialized here, for summary values about a resource group's resources. These
 * are counts, an error flag, volume names, the first active IP and a start flag, plus a group
 * status, a config-distribution flag and an unsteady flag. Callers fill it through the setters and
 * read it back through the getters. setResGroupStatus is the only method that sets status, and it
 * accepts only the four codes below.
 */
package rose.res.struct;

import java.util.Vector;

/**
 * <p>Description: 资源公共属性</p>
 */

public class StructResInfo{
	/**
	 * Status codes. setResGroupStatus accepts 0..3. Any other input, including STATUS_PENDING (4),
	 * leaves status at -1.
	 */
	public static final int STATUS_INVALID = -1;
	public static final int STATUS_ONLINE = 0;
	public static final int STATUS_OFFLINE = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_ABNORMAL = 3;
	public static final int STATUS_PENDING = 4;
	

	/**
	 * Resource type codes 0 to 11, with RES_ALL next at 12.
	 */
	public static final int RES_IP = 0;
	public static final int RES_VOLUME = 1;
	public static final int RES_REP_CONN = 2;
	public static final int RES_ALIAS = 3;
	public static final int RES_FILE_SHARED = 4;
	public static final int RES_NT_SERVICE = 5;
	public static final int RES_PROCESS = 6;
	public static final int RES_USER_DEF = 7;
	public static final int RES_PLUG = 8;
	public static final int RES_ARBITRAL = 9;
	public static final int RES_EXTERNAL = 10;
	public static final int RES_IP_ABT = 11;
	public static final int RES_ALL = 12;

	
	private int mResCount = 0;
	private int mOnlineResCnt = 0;
	private boolean mIsErrorStatus = false;
	private Vector<String> volumnList = new Vector<String>();
	private String firstActiveIp = "";
	private boolean existStart = false;

	/**------------------------------------以下为更新用*/
	private boolean isConfigDistributed;  // 资源组内的资源是否有分到配置的状态
	/**
	 * Starts at -1, the same as STATUS_INVALID, so isResError is false until a valid code is set.
	 */
	private int status = -1;       // 资源组状态
	private boolean isResUnsteady;
	public void setResCount(int count) {
		this.mResCount = count;
	}
	public int getResCount() {
		return mResCount;
	}
	public void setOnlineResCnt(int count) {
		this.mOnlineResCnt = count;
	}
	public int getOnlineResCnt() {
		return mOnlineResCnt;
	}
	public void setErrorStatus(boolean isErrorStatus) {
		mIsErrorStatus = isErrorStatus;
	}
	public boolean isErrorStatus() 
	{
		return mIsErrorStatus;
	}
	public Vector<String> getVolumnList() {
		return volumnList;
	}
	/**
	 * Stores the caller's vector itself, so later changes the caller makes to it show through
	 * getVolumnList.
	 */
	public void setVolumnList(Vector<String> volumnList) {
		this.volumnList = volumnList;
	}
	public String getFirstActiveIp() {
		return firstActiveIp;
	}
	public void setFirstActiveIp(String firstActiveIp) {
		this.firstActiveIp = firstActiveIp;
	}

	public int getStatus() {
		return status;
	}

	public void setExistStart(boolean existStart) {
		this.existStart = existStart;
	}

	public boolean isExistStart() {
		return existStart;
	}

	/**
	 * 将资源状态转化成客户端使用
	 * 
	 * @param resGrpStatus
	 */
	public void setResGroupStatus(int resGrpStatus) {
		// Each case maps a code to the constant of the same name in this class, so inputs 0..3
		// pass through unchanged. For example, 5 gives -1.
		int state = -1;
		switch (resGrpStatus) {
		case StructResInfo.STATUS_ONLINE:
			state = STATUS_ONLINE;
			break;
		case StructResInfo.STATUS_OFFLINE:
			state = STATUS_OFFLINE;
			break;
		case StructResInfo.STATUS_ERROR:
			state = STATUS_ERROR;
			break;
		case StructResInfo.STATUS_ABNORMAL:
			state = STATUS_ABNORMAL;
			break;
		default:
			break;
		}

		this.status = state;
	}

	public boolean isConfigDistributed() {
		return isConfigDistributed;
	}

	public void setConfigDistributed(boolean isConfigDistributed) {
		this.isConfigDistributed = isConfigDistributed;
	}

	public void setResGroupUnSteady(boolean resWithUnSteadyStatus) {
		isResUnsteady = resWithUnSteadyStatus;
	}

	public boolean isResUnsteady() {
		return isResUnsteady;
	}
	
	/**
     * 是否为异常状态
     */
    public boolean isResError() {
        // True only when status is exactly 2.
        return status == STATUS_ERROR;
    }
}
