/*
 * Adapts one IOServer to the ResHost interface used by the resource module. Most methods delegate
 * to the server, its model, its HA system info or its logon model. Commands go out through
 * PrRawServerAsync with HA_CLIENT_CMD_RESMSG_DEAL, and resource data lives in a cache obtained
 * from ResManager at construction. resDataChange turns a change signal into messages posted on
 * MsgCenter.
 */
package server;

import com.oblenia.util.RoseString;

import gui.GuiCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

import model.ModelDBRepStatus;

import msg.MsgCenter;
import msg.MsgObject;

import rose.ResManager;
import rose.base.InterfaceResourceCache;
import rose.base.ResHost;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResDBRepStatus;
import rose.res.struct.StructResGroupDBRepStatus;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;

import rseStruct.RseStructByte;

import struct.StructAnsiString;
import struct.StructResource;
import struct.struct_app_service_object;

import sys.RoseSys;
import sys.SysMsg;

public class ResIOServer implements ResHost {
	private IOServer ioSrv;
	private InterfaceResourceCache resCache;

	public ResIOServer(IOServer ioSrv) {
		this.ioSrv = ioSrv;

		// The cache is requested with this host, so it is bound to this server for the object's
		// lifetime; every cache method below uses it.
		this.resCache = ResManager.getResourceCache(this);
	}

	/**
	 * Sends the buffer as HA_CLIENT_CMD_RESMSG_DEAL and waits for the reply. recvBuf is filled
	 * only when the error code is 0 and a reply object came back; otherwise it is left untouched.
	 */
	public int executeCommand(RseStructByte sendBuf, RseStructByte recvBuf) {
		StructResource struct = new StructResource(sendBuf);

		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_RESMSG_DEAL,
				struct, true, this.ioSrv, false);
		int ret = result.getError();
		if (0 == ret) {
			struct = (StructResource) result.getObject();
			if (struct != null) {
				recvBuf.setByteArray(struct.getData());
			}
		}
		return ret;
	}

	/**
	 * Works like the two-argument form except that the caller decides whether exec_server_cmd
	 * waits; recvBuf is still filled only on error code 0 with a returned object.
	 */
	public int executeCommand(RseStructByte sendBuf, RseStructByte recvBuf,
			boolean isWaitResult) {
		StructResource struct = new StructResource(sendBuf);

		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_RESMSG_DEAL,
				struct, isWaitResult, this.ioSrv, false);
		int ret = result.getError();
		if (0 == ret) {
			struct = (StructResource) result.getObject();
			if (struct != null) {
				recvBuf.setByteArray(struct.getData());
			}
		}
		return ret;

	}

	public char getDirSplitter() {
		return this.ioSrv.get_dir_char();
	}

	public String getErrorString(int errno) {
		return this.ioSrv.getErrorString(errno);
	}

	public String getInstallBinPath() {
		String installPath = this.ioSrv.get_model().getHASysInfo()
				.getHaHomePath();
		// The home path is joined without adding a separator, so it must already end with one; for
		// example "/opt/ha/" with splitter '/' gives "/opt/ha/bin/".
		return installPath + "bin" + getDirSplitter();
	}
	
	public boolean isSupportLinuxSysRes() {
		// Server type 0 is always treated as supporting system resources; other types ask the HA
		// system info.
		if (this.ioSrv.get_server_type() == 0) {
			return true;
		}
		
		return this.ioSrv.get_model().getHASysInfo().isSupportSysRes();
	}

	public String getInstallPath() {
		return this.ioSrv.get_model().getHASysInfo().getHaHomePath();
	}

	public int getOSType() {
		return this.ioSrv.get_server_type();
	}

	public InterfaceResourceCache getResourceCache() {
		return this.resCache;
	}

	public Icon getServerIcon() {
		int state = IOServerManager.getInstance().getServerState(this.ioSrv);
		return IOServerManager.getInstance().getServerStateIcon(state);
	}

	public String getServerName() {
		return this.ioSrv.getServerName();
	}

	public boolean isExistHeartBeatOk(StructRsbGUID guid) {
		if (null == guid) {
			return false;
		}

		// The caller's GUID type differs from the one queryJob takes, so the bytes are copied into
		// a struct.StructRsbGUID first.
		struct.StructRsbGUID toGuid = new struct.StructRsbGUID();
		toGuid.setGuid(guid.getGuid());

		struct_app_service_object job = this.ioSrv.get_model().queryJob(toGuid);
		if (null == job) {
			return false;
		}

		// Being the active server for the job is enough; otherwise at least one OK path must exist
		// for the job's base GUID.
		if (RoseSys.isActiveServer(this.ioSrv, job.getName())) {
			return true;
		}

		toGuid = job.getBase().getGuid();
		return RoseSys.getOKPathCount(this.ioSrv, toGuid) > 0;
	}

	public boolean isMonitorLogon() {
		return this.ioSrv.get_logon_model().is_logon_monitor();
	}

	public boolean isEngineerLogon() {
		return this.ioSrv.get_logon_model().is_logon_engineer();
	}

	public boolean isServerLogon() {
		return this.ioSrv.get_logon_model().is_logon();
	}

	public boolean isServerOnline() {
		// Both the connection and the HA service must be up; if either is down the result is
		// false.
		return this.ioSrv.is_online() && this.ioSrv.get_model().is_ha_alive();
	}

	public boolean isServerPending() {
		return !this.ioSrv.get_model().is_ha_server_idle();
	}
	
	public boolean isServerWin2008OrLater() {
        if (0 == getOSType()) {
            // Only the low byte of the OS version is compared; for example 0x0106 masks to 6 and
            // passes, while 0x0105 masks to 5 and fails. Non-zero server types always return
            // false.
            return (this.ioSrv.get_model().getHASysInfo().getOsVersion() & 0xff) >= 6;
        } else {
            return false;
        }
	}

	public IOServer getIOServer() {
		return this.ioSrv;
	}

	
	public int loadCache() {
		// Older servers skip loading, and the method returns 0 in both cases.
		if (this.ioSrv.atLeastV60()) {
			this.resCache.loadData();
		}
		return 0;
	}
	
	public void dealMsg(RseStructByte buf) {
		this.resCache.dealMsg(buf, this.getOSType());
	}

	public void clear() {
		this.resCache.clearData();
	}

	public StructRsbGUID getServerGUID() {
		StructRsbGUID guid = new StructRsbGUID();
		guid.setGuid(this.ioSrv.get_host_id().getBytes());
		return guid;
	}

	public void resDataChange(ResHost.SignalType type) {
		// Every change posts MSG_RES_DATA_UPDATED with this server's IO id and the signal type; a RES
		// change also posts MSG_MODIFY_APP_SERVICE after it.
		MsgObject msg = new MsgObject(SysMsg.MSG_RES_DATA_UPDATED, this);
		msg.tag_i = this.ioSrv.get_server_io_id();
		msg.tag_o = type;
		MsgCenter.post_message(msg);

		if (ResHost.SignalType.RES == type) {
			msg = new MsgObject(SysMsg.MSG_MODIFY_APP_SERVICE, this);
			msg.tag_i = this.ioSrv.get_server_io_id();
			MsgCenter.post_message(msg);
		}
	}

	public void refreshCache() {
		this.resCache.ReloadAllResBaseInfo();
	}

	public void refreshSystemInfo() {
		this.resCache.ReloadSystemInfo();
	}

	public void forceStart(byte[] resGuid) {
		struct.StructRsbGUID guid = new struct.StructRsbGUID();
		guid.setGuid(resGuid);
		// A GUID that matches no job makes this return without sending anything or logging.
		struct_app_service_object job = this.ioSrv.queryJobByGlobalGuid(guid);
		if (null == job) {
			return;
		}

		StructAnsiString struct = new StructAnsiString();
		struct.setString(job.getName());
		// The group name is sent with HA_CLIENT_CMD_SERVERSTART; success and failure are both
		// logged with the server and group name.
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_SERVERSTART, struct, true, this.ioSrv, true);
		int ret = result.getError();
		if (0 == ret) {
			GuiCenter.addInformationLog(true, 129, ret, this.ioSrv
					.getServerName(), struct.getString());
		} else {
			GuiCenter.addErrorLog(true, 128, ret, this.ioSrv.getServerName(),
					struct.getString());
		}

	}

	public Vector<String> getLocalVolumeList(StructRsbGUID groupGuid) {
		Vector<String> volumeList = new Vector<String>();

		Vector<Integer> vecType = new Vector<Integer>();
		// Only resources of type 1 are requested, and each one's private data is cast to volume
		// data, so the cast relies on that type filter.
		vecType.add(1);
		Vector<StructResBaseInfo> vecBaseInfo = ResOperate.getResBaseInfoByResTypes(this, groupGuid, vecType);
		for (int i = 0; i < vecBaseInfo.size(); ++i) {
			StructResVolumeData volume = (StructResVolumeData) vecBaseInfo.get(i).getPrivateData();
			// Mount points are appended in resource order, duplicates included, with the list
			// chosen by this server's OS type.
			volumeList.addAll(volume.getMountPointVec(getOSType()));
		}

		return volumeList;
	}

	public String getCommunicateIp() {
		// Returns an empty string rather than null when the server or its socket info is missing.
		if (null == this.ioSrv || null == this.ioSrv.get_sock_info()) {
			return "";
		}

		return this.ioSrv.get_sock_info().get_ip();
	}

	public boolean isCommunicationV0x17() {
		return this.ioSrv.isCommunicationV0x17();
	}

	public boolean isCommunicationGreaterV0x22() {
		if (null != this.ioSrv) {
			return this.ioSrv.getSocket().isCommunicationGreaterV0x22();
		}

		return false;
	}

	public boolean isExsitsDBRepRes() {
		Vector<StructResBaseInfo> redsBaseV = resCache.getVecBaseInfo();
		for (StructResBaseInfo structResBaseInfo : redsBaseV) {
			// Scans the cached base info for any resource of type 16; isWithDBRepRes applies the
			// same test within one group.
			if (structResBaseInfo.getResourceType() == 16) {
				return true;
			}
		}
		return false;
	}

	public int refresh_ha_DBRep_Status() {
		return resCache.refresh_ha_DBRep_Status();
	}

	public boolean isWithDBRepRes(struct.StructRsbGUID guid) {
		Vector<StructResBaseInfo> redsBaseV = resCache.getVecBaseInfo();
		for (StructResBaseInfo structResBaseInfo : redsBaseV) {
			// Groups are matched by GUID string through RoseString.isEqual, and the resource must
			// also be type 16.
			if (RoseString.isEqual(guid.getGuidString(), structResBaseInfo
					.getResGroupId().getGuidString())
					&& structResBaseInfo.getResourceType() == 16) {
				return true;
			}
		}
		return false;
	}

	public List<ModelDBRepStatus> getDBRepStatus(String guidString) {
		List<ModelDBRepStatus> ret = new ArrayList<ModelDBRepStatus>();
		StructResGroupDBRepStatus redsBase = resCache
				.getDBRepStatus(guidString);
		// With no cached status for the GUID, or an empty status list, an empty list is returned,
		// never null.
		if (null != redsBase) {
			List<StructResDBRepStatus> dbRepStatuslist = redsBase
					.getStatusList();
			if (dbRepStatuslist.size() > 0) {
				for (StructResDBRepStatus repStatus : dbRepStatuslist) {
					ModelDBRepStatus status = new ModelDBRepStatus();
					status.setName(repStatus.getName());
					status.setStatus(repStatus.getStData());
					ret.add(status);
				}
			}
		}
		return ret;
	}

}
