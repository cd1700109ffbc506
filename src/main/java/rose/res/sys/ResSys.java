/*
 * Static helper layer that the cluster-management UI calls to query and act on one server
 * (ResHost) or a list of servers. Most lookups cast the host's resource cache to ResourceCacheImpl
 * and read disk groups, NIC groups, NICs, IP lists and resource lists from it. Commands to the
 * server go through executeCommand, which checks command versions against the cache before sending
 * a StructResSysCmd and decodes the reply into a ResObject (tag_i status, tag_o payload). Conflict
 * checks (shared disks, NIC MAC reuse, groups in use) scan these cached lists and, for some, show
 * an error dialog before returning. The local OS name, architecture and version are read once when
 * the class loads and shared by the isWindows, isSolaris and isUnix tests.
 */
package rose.res.sys;

import java.awt.Window;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.korea.wizard.diskGroup.ResDlgDiskGroupWizardForKorea;
import rose.res.data.ResourceCacheImpl;
import rose.res.dialog.ResDlgEditorScript;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructGetAllDiskList;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructRsbGUID;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.diskGroup.ResDlgDiskGroupWizard;

import rseStruct.RseStructByte;

public class ResSys {
	/**
	 * Filled by the static initializer below; the OS tests do a substring search on it, so they
	 * all answer false while it stays empty.
	 */
	private static String osName = "";
	private static String osArch = "";
	private static String osVersion = "";

	static {
		// Runs once per class load, so the values never change afterwards.
		osName = ResTools.getSystemName();
		osArch = ResTools.getSystemArchitecture();
		osVersion = ResTools.getSystemVersion();
	}

	/**
	 * Prints the stack trace only when ResConst.IS_DEBUG is set; otherwise the exception is
	 * dropped silently.
	 */
	public static void showException(Exception e) {
		if (ResConst.IS_DEBUG) {
			e.printStackTrace();
		}
	}

	/**
	 * Debug-only console output, gated by the same ResConst.IS_DEBUG flag as showException.
	 */
	public static void printf(String string) {
		if (ResConst.IS_DEBUG) {
			System.out.println(string);
		}
	}

	public final static String OS_WINDOWS = "Windows";
	public final static String OS_SOLARIS = "Solaris";
	public final static String OS_UNIX = "Linux";

	/**
	 * Defaults to true. The setter below stores its argument here unchanged, so passing true to
	 * setExternalMenuVisible means the external menu is hidden.
	 */
	public static boolean isHideExternalMenu = true;

	public static void setExternalMenuVisible(boolean bHideExternalMenu) {
		isHideExternalMenu = bHideExternalMenu;
	}

	public static boolean isHideExternalMenu() {
		return isHideExternalMenu;
	}

	/**
	 * Lists the online, offline, attach, detach, force-start and abort commands. executeCommand
	 * sends these with the extra false argument to resHost.executeCommand; every other command
	 * uses the two-argument call.
	 */
	public static boolean isResCmdWithoutResult(int cmd) {
		return cmd == ResCmdId.KERNEL_CMD_ONLINE_RES
				|| cmd == ResCmdId.KERNEL_CMD_ONLINE_VOLUME_RES
				|| cmd == ResCmdId.KERNEL_CMD_FORCE_START_RES_GROUP
				|| cmd == ResCmdId.KERNEL_CMD_OFFLINE_RES
				|| cmd == ResCmdId.KERNEL_CMD_DETACH_RES
				|| cmd == ResCmdId.KERNEL_CMD_ABORT_RES_GROUP
				|| cmd == ResCmdId.KERNEL_CMD_ATTACH_RES;
	}

	/**
	 * Returns a ResObject whose tag_i is the status (0 on success) and whose tag_o is the decoded
	 * reply data. Example: if the cache reports version 2 for a command but send.getUICmdVersion()
	 * is 1, then 1 < 2 and the command is never sent; tag_i gets the fixed error code and tag_o
	 * stays unset.
	 */
	public static ResObject executeCommand(ResHost resHost,
			StructResSysCmd send) {
		ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost
				.getResourceCache();
		RseStructByte recv = new RseStructByte();
		ResObject ret = new ResObject();

		short cmdServiceVersion = 0;
		short cmdUIVersion = 0;

		// KERNEL_CMD_GET_VERSION always goes out with both versions at 0, without asking the cache for a
		// service version.
		if (send.getCmdID() == ResCmdId.KERNEL_CMD_GET_VERSION) {
			cmdServiceVersion = 0;
			cmdUIVersion = 0;
		} else {
			// Without a service version table from the cache, the service version is taken as 1
			// and the UI version as 0, so the check below fails for every command other than KERNEL_CMD_GET_VERSION.
			if (null != resCacheImpl.getDllVersion()) {
				cmdServiceVersion = resCacheImpl.getDllVersion()
						.getCmdVersion(send.getCmdID());
				cmdUIVersion = send.getUICmdVersion();
			} else {
				cmdServiceVersion = 1;
				cmdUIVersion = 0;
			}
		}

		// A negative service version, or a UI version lower than the service version, rejects the
		// command locally. For KERNEL_CMD_GET_VERSION both values are 0, and 0 < 0 is false, so it
		// is always sent.
		if (cmdServiceVersion < 0 || cmdUIVersion < cmdServiceVersion) { // old
																			// dll,
																			// command
																			// not
																			// supported;
			ret.tag_i = 285212696;
		} else { // pipe data

			// The agreed versions are written into the command before it is serialized, so the
			// server receives the values that passed the check above.
			send.setcmdVersion(cmdServiceVersion);
			send.setcmdUIVersion(cmdUIVersion);

			if (isResCmdWithoutResult(send.getCmdID())) {
				ret.tag_i = resHost.executeCommand(send.toByteArray(resHost
						.getOSType()), recv, false);
			} else {
				ret.tag_i = resHost.executeCommand(send.toByteArray(resHost
						.getOSType()), recv);
			}
		}

		// The reply is decoded only on status 0 and only when bytes came back. Otherwise tag_o
		// stays unset, and callers that cast it, such as getAllDiskList, get null.
		if (ret.tag_i == 0) {
			StructResSysCmd rCmd = new StructResSysCmd();

			if (recv.getByteArray() != null) {
				rCmd.toObject(recv, resHost.getOSType());
				ret.tag_o = rCmd.getData();
			}
		}
		return ret;
	}

	public static boolean isServerLogon(ResHost resHost) {
		return resHost.isServerLogon();
	}

	/**
	 * On a Windows host (OS type 0) the disk is matched by disk number. On any other host it is
	 * matched by device name, and an empty devName never matches there. With a null host or no
	 * match, the same fixed fallback id string is returned.
	 */
	public static String getDiskIdStringByDiskNo(ResHost resHost, byte diskNo,
			String devName) {
		if (resHost == null) {
			return "00000000000000000000000000000000";
		}
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost
				.getResourceCache();

		// false asks the cache for its current list without a reload.
		StructDiskGroupList dgList = resourceCacheImpl.getDiskGroupList(false);
		if (dgList != null) {
			StructDiskGroup dg = null;
			Vector<StructDiskGroup> vecDiskGroup = dgList.getDiskGroupList();
			int size = vecDiskGroup.size();

			for (int i = 0; i < size; i++) {
				dg = vecDiskGroup.get(i);

				if (resHost.getOSType() == 0) {
					if (dg.getDiskNo() == diskNo) {
						return dg.getDiskId();
					}
				} else {
					if (!ResString.isNull(devName)
							&& ResString.isEqual(dg.getDevName(), devName)) {
						return dg.getDiskId();
					}
				}
			}
		}
		return "00000000000000000000000000000000";
	}

	public static boolean isWindows() {
		// Substring match, so any OS name containing the constant counts. isUnix below looks for
		// the text held in OS_UNIX.
		return osName.indexOf(OS_WINDOWS) >= 0;
	}

	public static boolean isSolaris() {
		return osName.indexOf(OS_SOLARIS) >= 0;
	}

	public static boolean isUnix() {
		return osName.indexOf(OS_UNIX) >= 0;
	}

	public static String getOsArch() {
		return osArch;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static boolean isServerOnline(ResHost resHost) {
		return resHost.isServerOnline();
	}

	public static String getServerName(ResHost resHost) {
		return resHost.getServerName();
	}

	/**
	 * True when any non-null cell in the table holds a disk group from the same host object
	 * (compared by reference) that findSharedDisk reports as clashing with disk.
	 */
	public static boolean isDiskInVector(ResObject disk,
			Vector<Vector<ResObject>> diskVec, int osType) {
		// Rows may differ in length, so each row's size is read again inside the outer loop.
		int rowCount = diskVec.size(), size = 0;
		ResObject rObj = null;
		StructDiskGroup diskGroup = (StructDiskGroup) disk.tag_o;
		Object obj = null;
		StructDiskGroup dg = null;

		for (int i = 0; i < rowCount; i++) {
			size = diskVec.get(i).size();
			for (int j = 0; j < size; j++) {
				rObj = diskVec.get(i).get(j);
				if (null != rObj) {
					obj = rObj.tag_o;
					if (obj instanceof StructDiskGroup) {
						dg = (StructDiskGroup) rObj.tag_o;
						// The reference comparison on host means only cells from the same ResHost
						// object count; a clash on another server is ignored.
						if ((rObj.host == disk.host)
								&& null != findSharedDisk(diskGroup, dg, osType)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns the id or device name of the disk the two groups share, or null when they do not
	 * clash.
	 */
	public static String findSharedDisk(StructDiskGroup diskGroup1,
			StructDiskGroup diskGroup2, int osType) {
		// a dynamic disk group is only compared with other dynamic disk groups
		boolean isDynamicDiskGroup = diskGroup1.isDynamicDiskGroup();
		// Example: dynamic versus dynamic compares disk number lists. If diskGroup1 is not
		// dynamic, control falls to the OS-type branches even when diskGroup2 is dynamic.
		if (isDynamicDiskGroup && !diskGroup2.isDynamicDiskGroup()) {
			return null;
		} else if (isDynamicDiskGroup) {
			byte[] diskNo1 = diskGroup1.getDiskNoList();
			byte[] diskNo2 = diskGroup2.getDiskNoList();
			if (diskNo1 == null || diskNo2 == null)
				return null;
			for (int i = 0; i < diskNo1.length; i++) {
				for (int j = 0; j < diskNo2.length; j++) {
					if (diskNo1[i] == diskNo2[j]) {
						// The result is taken from position j of diskGroup2's semicolon-separated
						// id string, so that string must list ids in the same order as its disk
						// number list. Example: diskNo1 {3,5}, diskNo2 {5,7}, ids "A;B" gives i=1,
						// j=0 and returns "A".
						String[] str = diskGroup2.getDiskIDListStr().split(";");
						return str[j];
					}
				}
			}
		} else if (osType == 0) {
			// Same disk number on Windows is a clash when diskGroup1 is being created or belongs
			// to a different group. The same group id means it is the same group, so null is
			// returned.
			if (diskGroup1.getDiskNo() == diskGroup2.getDiskNo()) {
				if (diskGroup1.isCreateDiskGroup()) {
					return diskGroup1.getDiskId();
				} else if (!diskGroup1.getGroupId().isEqual(
						diskGroup2.getGroupId())) {
					return diskGroup1.getDiskId();
				} else {
					return null;
				}
			}
		} else {
			// Non-Windows hosts use the same rule but compare device names and return the device
			// name, not the disk id.
			if (diskGroup1.getDevName().equals(diskGroup2.getDevName())) {
				if (diskGroup1.isCreateDiskGroup()) {
					return diskGroup1.getDevName();
				} else if (!diskGroup1.getGroupId().isEqual(
						diskGroup2.getGroupId())) {
					return diskGroup1.getDevName();
				} else {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first disk id or device name that diskGroup shares with any cached disk group on
	 * the host, or null. A null cached list leaves size at 0, so nothing is scanned.
	 */
	public static String isDiskUsed(ResHost resHost, StructDiskGroup diskGroup, boolean isCreate, int osType) {
		int size = 0;
		Vector<StructDiskGroup> list = null;
		StructDiskGroup dg = null;
		String diskId = null;

		StructDiskGroupList dgList = getDiskGroupList(resHost);
		if (dgList != null) {
			list = dgList.getDiskGroupList();
			size = list.size();
		}

		for (int i = 0; i < size; i++) {
			dg = list.get(i);
			// When editing rather than creating, the group's own cached entry is skipped;
			// otherwise findSharedDisk would compare the group with itself.
			if (!isCreate && dg.getGroupId().isEqual(diskGroup.getGroupId())) {
				continue;
			}

			diskId = findSharedDisk(diskGroup, dg, osType);
			if (diskId != null) {
				return diskId;
			}
		}

		return null;
	}

	public static boolean isServerWin2008OrLater(ResHost host) {
		return host.isServerWin2008OrLater();
	}

	/**
	 * Wraps each host in a ResObject with the host in host and its server name in tag_s, keeping
	 * the input order. isDiskOrNicGroupInUse reads exactly these two fields.
	 */
	public static Vector<ResObject> getResObjectSrvListByServerList(Vector<ResHost> serverList) {
		Vector<ResObject> roseObjList = new Vector<ResObject>();
		for (int i = 0; i < serverList.size(); i++) {
			ResObject roseObject = new ResObject();
			roseObject.host = serverList.get(i);
			roseObject.tag_s = serverList.get(i).getServerName();
			roseObjList.add(roseObject);
		}
		return roseObjList;
	}

	public static ResHost getResHostByServerName(Vector<ResHost> vecServer,
			String serverName) {
		for (int i = 0; i < vecServer.size(); i++) {
			// Objects.equals lets a null serverName match a host whose name is null. The first
			// match in vector order wins.
			if (Objects.equals(vecServer.get(i).getServerName(), serverName)) {
				return vecServer.get(i);
			}
		}
		return null;
	}

	public static int getOSType(ResHost host) {
		return host.getOSType();
	}

	public static StructIpAddr[] getIPList(ResHost resHost) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
		return resourceCacheImpl.getIPList();
	}

	public static char getDirSplitter(ResHost resHost) {
		return resHost.getDirSplitter();
	}

	public static String getClusterBinPath(ResHost resHost) {
		return resHost.getInstallBinPath();
	}

	/**
	 * get the disk group name
	 * 
	 * @param resHost
	 *            ResHost
	 * @param diskGroupId
	 *            StructRsbGUID
	 * @return String
	 */
	public static String getDiskGroupName(ResHost resHost,
			StructRsbGUID diskGroupId) {
		if (resHost == null)
			return null;
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost
				.getResourceCache();
		if (resourceCacheImpl != null) {
			// The list returned by the cache is used directly without a null check; only the group
			// found in it is checked.
			StructDiskGroup dg = resourceCacheImpl.getDiskGroupList(false)
					.getDiskGroup(diskGroupId);
			if (dg != null) {
				return dg.getDiskGroupName();
			}
		}
		return null;
	}

	public static Vector<StructResBaseInfo> getVecBaseInfo(ResHost resHost) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost
				.getResourceCache();
		return resourceCacheImpl.getVecBaseInfo();
	}

	public static StructResBaseInfoList getResBaseInfoList(ResHost resHost,
			StructRsbGUID guid) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost
				.getResourceCache();
		return resourceCacheImpl.getResBaseInfoList(guid);
	}

	/*
	 * @param resHost ResHost
	 * @param nicList NIC List(containing NIC Id and NIC Name)
	 * @return If the mac addr of NIC in nicList is used by other NIC Group ,
	 *         return true, or false.
	 */
	public static boolean isNicCardUsedByOtherNicGroupAndReplacrMacAddr(
			ResHost resHost, Vector<ResObject> nicList, StructNicGroup modNicGroup) {
		if (resHost == null)
			return false;
		// Each NIC's id is read from tag_i and narrowed to a byte, so it is compared on its low 8
		// bits only.
		byte[] nicIdList = new byte[nicList.size()];
		for (int i = 0; i < nicIdList.length; i++) {
			nicIdList[i] = (byte) nicList.get(i).tag_i;
		}

		Vector<StructNicGroup> list = getNicGroupList(resHost, false).getNicGroupList();

		for (int i = 0; i < list.size(); i++) {
			StructNicGroup nicGroup = list.get(i);
			byte[] idList = nicGroup.getNicIdList();
			for (int j = 0; j < idList.length; j++) {
				for (int k = 0; k < nicIdList.length; k++) {
					// A NIC counts as taken only if the owning group has a valid MAC address. A
					// group with the same id as modNicGroup is ignored, so editing a group does
					// not flag its own NICs.
					if (idList[j] == nicIdList[k]
							&& nicGroup.isValidMacAddr()) {
						if (modNicGroup == null
								|| !modNicGroup.getGroupId().isEqual(nicGroup
										.getGroupId())) {
							// The message is filled with the server name, the display text of the
							// clashing NIC (index k in nicList) and the owning group's name. The
							// method returns right after the first dialog, so at most one dialog
							// appears.
							String str = ResString
									.convertFormatString(
											ResLanguage.msgbox_nic_mac_addr_been_replaced
													.toString(),
											new String[] {
													resHost.getServerName(),
													nicList.get(k).toString(),
													nicGroup.getNicGroupName() });
							ResComponentFactory.showErrorDialog(str);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	public static StructNicList getNicList(ResHost resHost) {
		if (null == resHost) {
			return null;
		}

		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost
				.getResourceCache();

		return resourceCacheImpl.getNicList();
	}

	public static StructDiskGroupList getDiskGroupList(ResHost resHost) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
		return resourceCacheImpl.getDiskGroupList(false);
	}

	/**
	 * Builds a list of the names of resources of resType whose private data points at groupId,
	 * each followed by " ; ", for example "ip1 ; ip2 ; ". Only types 0 (IP, NIC group), 1 (volume,
	 * disk group) and 9 (arbitral, disk group) are checked; other types yield "".
	 */
	public static String getUsedGroupByResource(ResHost resHost, StructRsbGUID groupId,
			int resType) {
		StringBuffer buff = new StringBuffer();
		Vector<StructResBaseInfo> resList = ResOperate.getResourceList(resHost, resType);
		if (resList == null || resList.size() == 0) {
			return "";
		}
		for (Iterator<StructResBaseInfo> it = resList.iterator(); it.hasNext(); ) {
			StructResBaseInfo resInfo = it.next();
			// Entries of other types are skipped before their private data is cast, so each cast
			// in the switch only sees data of the matching resource type.
			if (resInfo.getResourceType() != resType) {
				continue;
			} else {
				switch (resType) {
				case 0: // ip resource
					StructResIpData IPResData = (StructResIpData)resInfo.getPrivateData();
					if (IPResData.getNicGroupId().isEqual(groupId)) {
						buff.append(resInfo.getResourceName() + " ; ");
					}
					break;
				case 1: // volume
					StructResVolumeData volumeResData = (StructResVolumeData) resInfo
							.getPrivateData();
					if (volumeResData.getDiskGroupId().isEqual(groupId)) {
						buff.append(resInfo.getResourceName() + " ; ");
					}
					break;
				case 9: // arbitral
					StructResArbitralDiskData arbitralResData = (StructResArbitralDiskData) resInfo
							.getPrivateData();
					if (arbitralResData.getDiskGroupID().isEqual(groupId)) {
						buff.append(resInfo.getResourceName() + " ; ");
					}
					break;
				}
			}
		}
		return buff.toString();
	}

	/**
	 * Checks whether the disk or NIC group is used by resources on any server
	 * and shows an error dialog for the first server where it is.
	 * 
	 * @param groupId        id of the group
	 * @param groupName      name of the group
	 * @param vecServerList  servers to check; all servers when null
	 * @param resType
	 * @param extOperate
	 * @param isDelete       whether the group is about to be deleted
	 * @return true if the group is in use, or false.
	 */
	public static boolean isDiskOrNicGroupInUse(StructRsbGUID groupId,
			String groupName, Vector<ResObject> vecServerList, int resType,
			InterfaceExtOperate extOperate, boolean isDelete) {
		// A null server list is replaced by every server known to extOperate.
		if (null == vecServerList) {
			vecServerList = ResOperate.getServerList(extOperate);
		}

		ResObject item = null;
		Vector<StructResBaseInfo> vecResList = null;
		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);
			// Each ResObject must carry a ResHost in host and the server name in tag_s, as built
			// by getResObjectSrvListByServerList.
			vecResList = ResOperate.getDiskOrNicGroupInUse((ResHost)item.host, groupId, resType);
			if (vecResList != null && vecResList.size() > 0) {
				StringBuffer buff = new StringBuffer();
				for (int j = 0; j < vecResList.size(); j++) {
					buff.append(vecResList.get(j).getResourceName() + ",");
				}

				String[] paramList = new String[3];
				paramList[0] = item.tag_s;
				paramList[1] = buff.toString();
				paramList[2] = groupName;

				// The dialog depends on resType: NIC text for 0, disk text for 1 or 9 (delete or
				// only-use wording). Any other type shows no dialog but still returns true.
				if (resType == 0) {
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_nic_group_in_using.tag_s,
							paramList));
				} else if (resType == 1 || resType == 9) {
					String str = isDelete ? ResLanguage.msgbox_disk_group_in_using.tag_s
									: ResLanguage.msgbox_disk_group_only_use.tag_s;
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(str, paramList));
				}
				return true;
			}
		}

		return false;
	}

	public static boolean isOwner(StructResGroupStatus resGroupStatus) {
		// Any owner level above zero counts as owner.
		return resGroupStatus.getOwnerLevel() > 0;
	}

	/**
	 * Unlike isServerPending below, this counts pending servers whether or not they are online.
	 */
	public static boolean isExistServerPending(List<ResHost> resHosts) {
		for (int i = 0; i < resHosts.size(); i++) {
			if (resHosts.get(i).isServerPending()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHasMonitorUser(List<ResHost> resHosts) {
		for (int i = 0; i < resHosts.size(); i++) {
			if (resHosts.get(i).isMonitorLogon()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHasEngineerUser(List<ResHost> resHosts) {
		for (int i = 0; i < resHosts.size(); i++) {
			if (resHosts.get(i).isEngineerLogon()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty vector returns true, because no server fails the check.
	 */
	public static boolean isAllServerLogon(Vector<ResHost> resHosts) {
		for (int i = 0; i < resHosts.size(); i++) {
			if (!resHosts.get(i).isServerLogon()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only servers that are both online and pending count.
	 */
	public static boolean isServerPending(Vector<ResHost> clusterAllServer) {
		for (int i = 0; i < clusterAllServer.size(); i++) {
			if (clusterAllServer.get(i).isServerOnline()
					&& clusterAllServer.get(i).isServerPending()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isWindowsCluster(ResHost resHost) {
		return resHost.getOSType() == 0;
	}

	/**
	 * to generate GUID
	 */
	public static StructRsbGUID generateGUID() {
		// The UUID's 128 random bits are written most significant half first into a 16-byte
		// big-endian buffer, the ByteBuffer default, and that array becomes the GUID.
		StructRsbGUID guid = new StructRsbGUID();
		UUID uuid = UUID.randomUUID();
		long highBits = uuid.getMostSignificantBits();
		long lowBits = uuid.getLeastSignificantBits();
		ByteBuffer bb = ByteBuffer.allocate(16);
		bb.putLong(highBits);
		bb.putLong(lowBits);
		guid.setGuid(bb.array());
		return guid;
	}

	public static StructDiskGroupList getDiskGroupList(ResHost resHost,
			boolean reload) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
		return resourceCacheImpl.getDiskGroupList(reload);
	}

	public static StructNicGroupList getNicGroupList(ResHost resHost,
			boolean reload) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
		return resourceCacheImpl.getNicGroupList(reload);
	}

	/**
	 * Each true flag sets the matching request bit before the command is sent. On status 0 the
	 * decoded payload is cast to StructDiskInfo; on any other status the result is null.
	 */
	public static StructDiskInfo getAllDiskList(ResHost resHost,
			boolean isGetBasic, boolean isGetDynamic, boolean isRefreshRaid) {
		StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
		if (isGetBasic) {
			getAllDiskList.setGetDiskFlagBasic();
		}
		if (isGetDynamic) {
			getAllDiskList.setGetDiskFlagDynamic();
		}
		if (isRefreshRaid) {
			getAllDiskList.setRefreshRaidDevice();
		}
		ResObject out = ResSys.executeCommand(resHost,
				new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, getAllDiskList));
		if (out.tag_i == 0) {
			return (StructDiskInfo) out.tag_o;
		} else {
			return null;
		}
	}

	public static StructResBaseInfoList getResListExclusiveVisibleRes(ResHost resHost, StructRsbGUID groupID) {
		StructResBaseInfoList resBaseInfoList = ResSys
				.getResBaseInfoList(resHost, groupID);
		StructResBaseInfoList newBaseList = new StructResBaseInfoList();
		// A null list from the cache gives null rather than an empty list.
		if (resBaseInfoList == null) {
			return null;
		}
		newBaseList.setResInfoList(resBaseInfoList.getResInfoList());
		// The loop runs from the end so that removing entry i leaves the indices of the entries
		// not yet visited unchanged. Resources of type 2 and 12 are removed; all others stay.
		for (int i = newBaseList.getResBaseCount() - 1; i >= 0; i--) {
			if (newBaseList.getResBaseInfoIndex(i).getResourceType() == 2) {
				newBaseList.deleteResourceBaseInfo(newBaseList.getResBaseInfoIndex(i).getResourceId());
			} else if (newBaseList.getResBaseInfoIndex(i).getResourceType() == 12) {
				newBaseList.deleteResourceBaseInfo(newBaseList.getResBaseInfoIndex(i).getResourceId());
			}
		}
		return newBaseList;
	}

	/**
	 * Codes 0 through 10 map to themselves, 11 maps to 12, and anything else, including negatives,
	 * gives -1. Example: 11 -> 12, 12 -> -1.
	 */
	public static int convertResTypeToInnerResType(int resType) {

		switch (resType) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		case 6:
			return 6;
		case 7:
			return 7;
		case 8:
			return 8;
		case 9:
			return 9;
		case 10:
			return 10;
		case 11:
			return 12;
		default:
			return -1;
		}

	}

	public static boolean isSupportResourceDelayError() {
		return false;
	}

	/**
	 * Reads the cached status of the group; false when the cache has no status for it.
	 */
	public static boolean isUpdateState(ResHost resHost, StructRsbGUID groupId) {
		ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
		StructResGroupStatus grpStatus = resourceCacheImpl.getResGroupStatus(groupId);
		if (null != grpStatus) {
			return grpStatus.isUpdateStatus();
		}
		return false;
	}

	/**
	 * Maps a script type code to a fixed application name. Codes not listed (for example 30, 32,
	 * 48 or 55) return "Unknown", and several codes share a name, such as 27, 92 and 93, or 54 and
	 * 111.
	 */
	public static String getAppName(int scriptType) {

		switch (scriptType) {
		case 0:
			return "Exchange";
		case 1:
			return "Oracle";
		case 2:
			return "Sybase";
		case 3:
			return "Informix";
		case 4:
			return "DB2";
		case 5:
			return "NFS";
		case 6:
			return "Samba";
		case 7:
			return "Apache";
		case 8:
			return "MySQL";
		case 9:
			return "LotusNotes";
		case 10:
			return "Iplanet";
		case 11:
			return "PostgreSQL";
		case 12:
			return "MSSQL";
		case 13:
			return "Tomcat";
		case 14:
			return "Domino";
		case 15:
			return "UserDefine";
		case 16:
			return "Tibero";
		case 17:
			return "Hospital";
		case 18:
			return "Tcpsvr";
		case 19:
			return "MCS";
		case 20:
			return "EPC";
		case 21:
			return "IIS";
		case 22:
			return "UserDefineEx";
		case 23:
			return "Simba";
		case 24:
			return "HighgoDB";
		case 25:
			return "GoldenDB";
		case 26:
			return "DataProcess";
		case 27:
		case 92:
		case 93:
			return "ScadaApp";
		case 28:
			return "DAFront";
		case 29:
			return "SCADA";
		case 31:
			return "CenSpeed";
		case 33:
			return "SYSC_Msql";
		case 34:
			return "SYSC_Redis";
		case 35:
			return "SYSC_InFluxDB";
		case 36:
			return "SYSC_DataPlatform";
		case 37:
			return "SYSC_TransferLauncher";
		case 38:
			return "SYSC_Sync";
		case 39:
			return "SYSC_SanyJob";
		case 40:
			return "SYSC_FTPcopy";
		case 41:
			return "SYSC_Bootstrap";
		case 42:
			return "SYSC_DataPlatformStarter";
		case 43:
			return "HighgoDB_1";
		case 44:
			return "HighgoDB_2";
		case 45:
			return "DataProcess_1";
		case 46:
			return "DataProcess_2";
		case 47:
			return "ScadaApp_1";
		case 49:
			return "EMS_1";
		case 50:
			return "EMS_2";
		case 51:
			return "EMS";
		case 52:
			return "EDS";
		case 53:
			return "PreSentation";
		case 54:
			return "RouteAdd";
		case 56:
			return "AppDelivery";
		case 58:
			return "ScadaApp_2";
		case 71:
			return "C3I";
		case 77:
			return "PostGreDB";
		case 78:
			return "DSS";
		case 79:
			return "WPPS";
		case 81:
			return "WS_APP";
		case 82:
			return "NetAG";
		case 83:
			return "Leap";
		case 84:
			return "Influxdb";
		case 85:
			return "Mywind";
		case 86:
			return "WCS";
		case 87:
			return "fleet";
		case 88:
			return "tms";
		case 89:
			return "fleet_tms";
		case 90:
		case 91:
		case 94:
			return "Redis";
		case 96:
			return "HostNamed";
		case 97:
			return "DNS";
		case 98:
			return "QTApp";
		case 99:
			return "ICC";
		case 100:
			return "MariaDB";
		case 101:
			return "IEMP";
		case 102:
			return "IEMP Redis";
		case 103:
			return "FT_TONGBU";
		case 104:
			return "KJ133J";
		case 105:
			return "Spfsagc";
		case 106:
			return "SpxAGCcontrol";
		case 107:
			return "SpxArchive";
		case 108:
			return "SpxAVCcontrol";
		case 109:
			return "SpxMonitor";
		case 110:
			return "Glassfish3";
		case 111:
			return "RouteAdd";
		case 112:
			return "DetectIP";
		case 113:
			return "GEEK";
		case 114:
			return "AGV";
		case 115:
			return "shenmu";
		case 116:
			return "Redis";
		case 117:
			return "MySql";
		case 118:
			return "DMP";
		case 119:
			return "Elabel";
		case 120:
			return "GMS";
		case 121:
			return "GSS";
		case 122:
			return "IOP";
		case 123:
			return "Dashboard";
		case 124:
			return "IPS";
		case 125:
			return "Nginx";
		case 126:
			return "RMS";
		case 127:
			return "WES";
		case 128:
			return "Redis";
		case 129:
			return "GPS";
		case 130:
			return "SPRIXIN";
		default:
			return "Unknown";
		}
	}

	/**
	 * True only for resource types 0, 1, 3 and 9.
	 */
	public static boolean isHardwareResource(int resType) {
		if (resType != 9
				&& resType != 1
				&& resType != 0
				&& resType != 3) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The dialog's extra flag is on when extendParam.tag_l is nonzero. The dialog is initialized
	 * through extOperate's async call, centered on parent and shown. Once setVisible returns, a
	 * cancelled dialog yields the configFile argument unchanged; otherwise the dialog's edited
	 * file is returned.
	 */
	public static StructAgentConfFile doEditorScript(final Window parent,
			ResHost resHost, InterfaceExtOperate extOperate,
			StructRsbGUID resGroupID, String scriptPath,
			StructAgentConfFile configFile, boolean isMod,
			boolean isCanModify, ResObject extendParam) {
		ResDlgEditorScript dlg = new ResDlgEditorScript(parent,
				isMod, isCanModify, extendParam.tag_l != 0);
		ResObject result = new ResObject();
		result.tag_b = false;
		extOperate.execAsyncMethod(parent, dlg, "initAsync",
				new Object[] { new ResObject(resHost, false),
						scriptPath,
						new ResObject(resGroupID, true),
						new ResObject(configFile, true),
						new ResObject(extOperate, false), result, extendParam });
		extOperate.toCenter(parent, dlg);
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			return dlg.getAgentConfFile();
		} else {
			return configFile;
		}
	}

	/**
	 * Linear search by group id over the cached list; null when no group matches. The list itself
	 * is not checked for null.
	 */
	public static StructDiskGroup getDiskGroup(ResHost resHost,
			StructRsbGUID groupId) {
		ResourceCacheImpl cache = (ResourceCacheImpl) resHost.getResourceCache();
		StructDiskGroupList dgList = cache.getDiskGroupList(false);
		for (int i = 0; i < dgList.getDiskGroupCnt(); i++) {
			StructDiskGroup dg = dgList.getDiskGroup(i);
			if (dg.getGroupId().isEqual(groupId)) {
				return dg;
			}
		}
		return null;
	}

	/**
	 * nicIdList order sets priority: the first id that matches a NIC in the cached list returns
	 * that NIC's master IP string. A null NIC list, or no match, gives null.
	 */
	public static String getNicIPByNicID(ResHost resHost, byte[] nicIdList) {
		StructNicList list = getNicList(resHost);
		if (list != null) {
			for (int i = 0; i < nicIdList.length; i++) {
				Vector<StructNicInfo> nicList = list.getNicInfoList();
				int size = nicList.size();
				StructNicInfo nicInfo = null;
				for (int j = 0; j < size; j++) {
					nicInfo = nicList.get(j);
					if (nicInfo.getNicId() == nicIdList[i]) {
						return nicInfo.getMasterIPStr();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the master IP of a NIC group used by an IP resource of resGroupID, but only if that
	 * group's node list is exactly the servers in vecResHost. Example: hosts {A,B} with group
	 * nodes {A} returns null at once; nodes {A,C} fail on B and the next group is tried.
	 */
	public static String getNicIPByResGroup(ResHost resHost, StructRsbGUID resGroupID,
			Vector<ResHost> vecResHost) {
		if (null == resGroupID || !resGroupID.isValid()) {
			return null;
		}

		Vector<Integer> type = new Vector<Integer>();
		type.add(Integer.valueOf(0));
		Vector<StructResBaseInfo> vecResInfo = ResOperate.getResBaseInfoByResTypes(resHost, resGroupID,
						type);
		StructNicGroupList nicGroupList = ResSys.getNicGroupList(resHost, false);
		if (null != nicGroupList) {
			Vector<StructNicGroup> vecNicGrp = nicGroupList.getNicGroupList();
			for (int i = 0; i < vecNicGrp.size(); i++) {
				StructNicGroup nicGroup = vecNicGrp.get(i);
				int c = 0;
				// c stops at the first IP resource that points at this NIC group; c equal to the
				// size means no IP resource of the group uses it.
				for (; c < vecResInfo.size(); c++) {
					StructResBaseInfo info = vecResInfo.get(c);
					StructResIpData ipData = (StructResIpData) info.getPrivateData();
					if (ipData.getNicGroupId().isEqual(nicGroup.getGroupId())) {
						break; // find the nic group
					}
				}
				
				if (c < vecResInfo.size()) {
					Vector<StructRsbGUID> vecNode = nicGroup.getNodeList();
					// A size mismatch returns null for the whole call instead of moving on to the
					// next NIC group.
					if (vecNode.size() != vecResHost.size()) {
						return null;
					}
					int j = 0;
					for (j = 0; j < vecResHost.size(); j++) {
						int k = 0;
						for (k = 0; k < vecNode.size(); k++) {
							if (vecResHost.get(j).getServerGUID().isEqual(vecNode.get(k))) {
								break;
							}
						}
						// k reaching the node count means host j is not among the group's nodes,
						// so the outer loop stops early with j below the host count.
						if (k >= vecNode.size()) {
							break;
						}
					}
					if (j >= vecResHost.size()) {
						String ipStr = ResSys.getNicIPByNicID(
							resHost, nicGroup.getNicIdList());
						// An empty IP string does not end the search; the next NIC group is tried.
						if(!ResString.isNull(ipStr)) {
							return ipStr;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Returns a localized label looked up by resource key. Types not listed (2, 8, 10, 12, 15 and
	 * anything else) return the literal "Unknown", which is not localized.
	 */
	public static String getResTypeNameByResType(int resType) {
		switch (resType) {
		case 0:
			return ResLanguageTools.getResource("TEXT_IP_RESOURCE");
		case 1:
			return ResLanguageTools.getResource("TEXT_VOLUME_RESOURCE");
		case 3:
			return ResLanguageTools.getResource("TEXT_ALIAS_RESOURCE");
		case 4:
			return ResLanguageTools.getResource("TEXT_FILESHARED_RESOURCE");
		case 5:
			return ResLanguageTools.getResource("TEXT_NTSERVICE_RESOURCE");
		case 6:
			return ResLanguageTools.getResource("TEXT_PROCESS_RESOURCE");
		case 7:
			return ResLanguageTools.getResource("TEXT_SCRIPT_RESOURCE");
		case 9:
			return ResLanguageTools.getResource("TEXT_ARBITRAL_RESOURCE");
		case 11:
			return ResLanguageTools.getResource("TEXT_DNS_RESOURCE");
		case 13:
			return ResLanguageTools.getResource("VIEW_POPUP_MI_TYPE_ROLE_RESOURCE");
		case 14:
			return ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_SYS");
		case 16:
			return ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_DBREP");
		default:
			return "Unknown";
		}
	}

	public static ResDlgDiskGroupWizard createDiskGroup(final Window parent,
			InterfaceExtOperate extOperate, int osType) {
		ResDlgDiskGroupWizard diskGroupWizard = null;
		// ResProduct.isHanGuo() picks the ResDlgDiskGroupWizardForKorea variant; otherwise the
		// standard wizard is used.
		if (ResProduct.isHanGuo()) {
			diskGroupWizard = new ResDlgDiskGroupWizardForKorea(parent, extOperate, osType);
		} else {
			diskGroupWizard = new ResDlgDiskGroupWizard(parent, extOperate, osType);
		}
		// The wizard is centered on extOperate's active window, not on parent. It is returned
		// after setVisible so the caller can read its outcome.
		extOperate.toCenter(extOperate.getActiveWindow(), diskGroupWizard);
		diskGroupWizard.setVisible(true);
		return diskGroupWizard;
	}
	
	/**
	 * 功能描述：判断制定服务器是否都支持Linux内容系统资源
	 * @param vecResHost 指定的服务器
	 * @return 如果都支持Linux内容系统资源则返回true，否则返回false
	 */
	public static boolean isSupportLinuxSysRes(Vector<ResHost> vecResHost) {
		// A null or empty list gives false, not true, so at least one server is required.
		if (null == vecResHost || vecResHost.isEmpty()) {
			return false;
		}
		for (ResHost resHost : vecResHost) {
			if (!resHost.isSupportLinuxSysRes()) {
				return false;
			}
		}
		return true;
	}
}
