/*
 * Holds the status record of one resource group as it travels through RseInputStream and
 * RseOutputStream. The record holds a group GUID, a resource count byte, an option byte, two pad
 * bytes, a 32-bit status word, an owner level, and then one StructResStatus per resource.
 * readObject builds each StructResStatus with the group GUID. The query methods scan that list to
 * find detached, warning, unsteady or online-stopped resources, or to fold them into one summary
 * code. compare matches the header fields, then matches resources by ID and compares only their
 * real status.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGroupStatus extends ResAbstractStruct {

	private final int RES_GROUP_STATUS_OK = 0x00;
	private final int RES_GROUP_STATUS_ONLINE = 0x01;// |= Indicates that the
														// resource group is
														// online.
	private final int RES_GROUP_STATUS_ERROR = 0x02;// | fault
	private final int RES_GROUP_STATUS_DETACH = 0x04;// | fault detach
	private final int RES_GROUP_STATUS_FREEZED = 0x08;// |= control
														// freezed
	private final int RES_GROUP_STATUS_PENDING = 0x10;// |= control pending
	/**
	 * Bit mask tested by isUpdateStatus. For example, a status of 0x201 has this bit set and 0x001
	 * does not.
	 */
	private final int RES_GROUP_STATE_APP_UPDATING = 0x200;
	private final int RES_GROUP_STATE_REHEARSAL = 0x400;

	/** 资源状态 */
	public static final int STATUS_INVALID = -1;
	/**
	 * Summary codes returned by getWholeResourceStatus.
	 */
	public static final int STATUS_ONLINE = 0;
	public static final int STATUS_OFFLINE = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_ABNORMAL = 3;

	/**
	 * isOwner treats any positive level as owner, so ACTIVE (1) and TGT_ACTIVE (2) count, and
	 * STANDBY (0) and TGT_STANDBY (-1) do not.
	 */
	public static final int RES_OWNER_STANDBY = 0x00;
	public static final int RES_OWNER_ACTIVE = 0x01;	
	public static final int RES_OWNER_TGT_STANDBY = (-1);
	public static final int RES_OWNER_TGT_ACTIVE = 2;

	public static final byte RES_GROUP_SYS_MONITOR_NONE = 0x00;
	public static final byte RES_GROUP_SYS_MONITOR_ERROR = 0x01;
	public static final byte RES_GROUP_SYS_MONITOR_INVALID = (byte)(-1);

	private StructRsbGUID resGroupId = new StructRsbGUID();
	/**
	 * Read as an unsigned byte, 0..255, and used as the loop bound in readObject. writeObject
	 * writes this count and the vector entries separately, so the two must agree for a reader to
	 * parse the record.
	 */
	private int resCount = 0; 			// byte resCount
	private int resGroupStatus = 0; 	// int32 rgStatus
	/**
	 * Carried unchanged through readObject and writeObject. compare does not check it.
	 */
	private byte optFlag = 0;
	private int ownerLevel = 0;		//owner level.
	private Vector<StructResStatus> vecResStatus = new Vector<StructResStatus>();

	public StructResGroupStatus() {
	}

	public StructRsbGUID getResGroupId() {
		return resGroupId;
	}
	
	public int getResGroupStatus() {
		return resGroupStatus;
	}

	public Vector<StructResStatus> getResourceStatus() {
		return vecResStatus;
	}

	/**
	 * Returns the IDs of detached resources in list order. The vector is empty when there are
	 * none.
	 */
	public Vector<Integer> getDetachedResource() {
		Vector<Integer> vecResList = new Vector<Integer>();
		StructResStatus resStatus = null;
		for (int i = 0; i < vecResStatus.size(); i++) {
			resStatus = vecResStatus.get(i);
			if (resStatus.isDetachedStatus()) {
				vecResList.add(resStatus.getResourceId());
			}
		}
		return vecResList;
	}

	/**
	 * Linear search that returns the first entry accepted by isThis, or null when no entry
	 * matches.
	 */
	public StructResStatus getResourceStatus(int resId) {
		StructResStatus resStatus = null;

		for (int i = 0; i < vecResStatus.size(); i++) {
			resStatus = vecResStatus.get(i);
			if (resStatus.isThis(resId)) {
				return resStatus;
			}
		}
		return null;
	}

	public boolean compare(StructResGroupStatus other) {
		if (other == null) {
			return false;
		}

		if (this == other) {
			return true;
		}

		if (this.resGroupId.isEqual(other.resGroupId)
				&& this.resCount == other.resCount
				&& this.resGroupStatus == other.resGroupStatus
				&& this.ownerLevel == other.ownerLevel) {

			Vector<StructResStatus> resList = other.getResourceStatus();
			// The XOR is true when exactly one of the two lists is null.
			if ((this.vecResStatus == null) ^ (resList == null)) { // one and
																	// only one
																	// has null,
																	// not equal
				return false;
			}

			if (this.vecResStatus != null) {
				if (this.vecResStatus.size() != resList.size()) {
					return false;
				}

				StructResStatus res1 = null;
				StructResStatus res2 = null;

				// Walks the other list and looks up each ID in this one, so order does not matter.
				// For example, [A,B] and [B,A] with the same real statuses compare equal. The size
				// check above makes a missing ID fail.
				for (int i = 0; i < resList.size(); i++) {
					res1 = resList.get(i);
					res2 = getResourceStatus(res1.getResourceId());
					if (res2 == null) {
						return false;
					}

					if (res2.getResRealStatus() != res1.getResRealStatus()) {
						return false;
					}
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		this.resGroupId.readObject(in, osType);
		this.resCount = in.readUnsignedByte();
		this.optFlag = in.readByte();
		in.skipBytes(2);
		this.resGroupStatus = in.readInt(); 
		this.ownerLevel = in.readInt();

		StructResStatus resStatus = null;
		// Appends to the existing list without clearing it, so it expects a freshly built
		// instance.
		for (int i = 0; i < resCount; i++) {
			resStatus = new StructResStatus(resGroupId);
			resStatus.readObject(in, osType);
			vecResStatus.add(resStatus);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		this.resGroupId.writeObject(out, osType);
		out.writeByte(resCount);
		out.writeByte(optFlag); 
		// Pad bytes that pair with skipBytes(2) in readObject.
		out.writePadBytes(2);		
		out.writeInt(resGroupStatus);
		out.writeInt(ownerLevel);

		for (int i = 0; i < vecResStatus.size(); i++) {
			vecResStatus.get(i).writeObject(out, osType);
		}

	}

	public int getOwnerLevel() {
		return ownerLevel;
	}
	
	public boolean isOwner() {	
		return ownerLevel > 0;
	}

	/**
	 * Copies the GUID value into the existing resGroupId rather than sharing the caller's object.
	 */
	public void setGroupID(StructRsbGUID createResGroup) {
		this.resGroupId.setGuid(createResGroup.getGuid());
	}

	/**
	 * 是否有资源处于警告状态
	 */
	public boolean isWithWarningStatus() {
		StructResStatus resStatus = null;
		for (int i = 0; i < vecResStatus.size(); i++) {
			resStatus = vecResStatus.get(i);
			if (resStatus.isWarnningStatus()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 资源组内资源的整体状态
	 */
	public int getWholeResourceStatus() {
		
		// Precedence runs as follows. No online resource gives OFFLINE, even if some have errors.
		// Otherwise any error gives ERROR. Otherwise an abnormal online resource gives ABNORMAL.
		// Otherwise the result is ONLINE. For example, three resources with two online, one of
		// them abnormal, and one in error give ERROR. An empty list gives OFFLINE.
		int onlineCount = 0;
		int errorCount = 0;
		int abnormalCount = 0;
		
		StructResStatus resStatus = null;
		for (int i = 0; i < vecResStatus.size(); i++) {
			
			resStatus = vecResStatus.get(i);
		    if (resStatus.isErrorStatus()) {
		        errorCount++;
		    }
			
			if (resStatus.isOnlineStatus()) {
				onlineCount++;
				if (resStatus.isAbnormalStatus()) {
					abnormalCount++;
				}
			}
		}
		
		
		if (onlineCount == 0) {
			return STATUS_OFFLINE;
		} else if (errorCount > 0){
		    return STATUS_ERROR;
		}
		else if (abnormalCount > 0) {
			return STATUS_ABNORMAL;
		}  else {
			return STATUS_ONLINE;
		}
	}

	/**
	 * 是否资源状态不稳定
	 */
	public boolean isResWithUnSteadyStatus() {
		StructResStatus resStatus = null;
		for (int i = 0; i < vecResStatus.size(); i++) {
			resStatus = vecResStatus.get(i);
			// A resource counts as unsteady here only while it is also online.
			if (resStatus.isOnlineStatus() && resStatus.isUnsteadyStatus()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 资源组内处于该状态的资源数量（"在线停止" 状态
	 */
	public int getOnlineStopResCnt() {
		int cnt = 0;
		StructResStatus resStatus = null;
		for (int i = 0; i < vecResStatus.size(); i++) {
			resStatus = vecResStatus.get(i);
			// 8: "在线停止" 状态
			if (resStatus.isOnlineStatus() && 8 == resStatus.getResRealStatus()) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * 是否资源都处于"在线停止"状态
	 */
	public boolean isAllResOnlineStopStatus() {
		// Compares against the stored resCount, not the list size. With zero resources, 0 == 0
		// gives true.
		return resCount == getOnlineStopResCnt();
	}
	
	/**
	 * 资源组是否处于更新状态 
	 *
	 */
	public boolean isUpdateStatus() {
		return (resGroupStatus & RES_GROUP_STATE_APP_UPDATING) == RES_GROUP_STATE_APP_UPDATING;
	}

}
