/*
 * Static helpers that list, create and delete group disks through an IOServer, each returning 0 on
 * success or the first non-zero error code. The batch methods walk their lists from last to first
 * and stop at the first failure, so any operations already done stay applied.
 */
package sys;

import java.util.List;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructGroupDisk;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;

public class DataOpTools {
	public static int queryAllArbDisks(IOServer ioSrv, List<StructGroupDisk> resultList) {
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL, null);
		int ret = result.getError();
		// On error, resultList is returned unchanged.
		if (0 != ret) {
			return ret;
		}
		StructGroupDiskList grpList = (StructGroupDiskList) result.getObject();
		List<StructGroupDisk> list = grpList.getGroupDisk();
		// Clones are appended in reverse order, and the count comes from getGroupCount rather than
		// from the list size.
		for (int index = grpList.getGroupCount() - 1; index >= 0; index--) {
			StructGroupDisk disk = list.get(index).clone();
			resultList.add(disk);
		}
		return 0;
	}

	public static int createArbDisks(IOServer ioSrv, List<StructGroupDisk> newArbDiskList) {
		if (null == newArbDiskList || 0 == newArbDiskList.size()) {
			return 0;
		}
		for (int index = newArbDiskList.size() - 1; index >= 0; index--) {
			int ret = createArbDisk(ioSrv, newArbDiskList.get(index));
			if (0 != ret) {
				return ret;
			}
		}
		return 0;
	}

	public static int createArbDisk(IOServer ioSrv, StructGroupDisk newArbDisk) {
		if (null == ioSrv) {
			// 32767 is the code returned when no server is given; a null disk is a no-op that
			// returns 0.
			return 32767;
		}
		if (null == newArbDisk) {
			return 0; // all right.
		}
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_NEW, newArbDisk, true, ioSrv,
				false);
		return result.getError();
	}

	public static int deleteArbDisks(IOServer ioSrv, List<StructGroupDisk> arbDiskList) {
		if (null == arbDiskList) {
			return 0; // all right
		}
		for (int index = arbDiskList.size() - 1; index >= 0; index--) {
			StructGroupDiskDelete delete = new StructGroupDiskDelete();
			StructGroupDisk disk = arbDiskList.get(index);
			// The delete request carries the disk's group id, and its group GUID is passed as the
			// cluster GUID.
			delete.setGroupId(disk.getGroupId());
			delete.setClusterGuid(disk.getGroupGuid());
			int ret = deleteArbDisk(ioSrv, delete);
			if (0 != ret) {
				return ret;
			}
		}
		return 0;
	}

	public static int deleteArbDisk(IOServer ioSrv, StructGroupDiskDelete delete) {
		if (null == ioSrv) {
			return 32767;
		}
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_DEL, delete, true, ioSrv, false);
		return result.getError();
	}
}
