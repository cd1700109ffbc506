/*
 * Caches the resource-management data that the host returns through ResSys.executeCommand: the
 * version, per-group resource base info lists, group statuses, the NIC list with a flattened IP
 * list, NIC status, NIC groups, disk groups and database replication status. loadData fills the
 * cache in one pass, and dealMsg then applies incremental messages chosen by command ID. Every
 * handled message and every reload is followed by a resDataChange signal to the host. mResDataLock
 * guards configuration data and mStatusLock guards status data. While loadData runs, isInitialize
 * makes the incremental updaters wait in waitLoadData until the full load has finished.
 */
package rose.res.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import rose.base.InterfaceResourceCache;
import rose.base.ResHost;
import rose.base.ResHost.SignalType;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructDllVersion;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicCheckParam;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGroup;
import rose.res.struct.StructResGroupDBRepStatus;
import rose.res.struct.StructResGroupList;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResInfo;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseStruct.RseStructByte;

public class ResourceCacheImpl implements InterfaceResourceCache {

	/**
	 * Operation codes passed to refreshResBaseInfo, refreshNicGroup and refreshDiskGroup to choose
	 * between add, modify and delete.
	 */
	private static final int TYPE_ADD     = 0x00;

	private static final int TYPE_MODIFY  = 0x01;

	private static final int TYPE_DELETE  = 0x02;

	private ResHost                         mResHost          = null;

	/**
	 * Holds one StructResBaseInfoList per resource group, matched by group ID. Entry order is not
	 * stable, because updates remove a group's entry and append it again.
	 */
	private Vector<StructResBaseInfoList>   mBaseInfoVec      = new Vector<StructResBaseInfoList>();

	/**
	 * Group status entries, matched by group ID and guarded by mStatusLock.
	 */
	private Vector<StructResGroupStatus>    mStructResGroupStatus = new Vector<StructResGroupStatus>();
	
	/**
	 * Keyed by the group GUID string. Filled by refresh_ha_DBRep_Status and cleared for a group
	 * when dealMsg deletes that group.
	 */
	private Map<String,StructResGroupDBRepStatus> guid2dbRepStatusMap = new HashMap<String, StructResGroupDBRepStatus>();
	
	private StructDllVersion                mDllVersion       = null;

	/**
	 * IP addresses of all NICs in mNicList, concatenated in NIC order. Null until the first NIC
	 * load, and set back to null by clearData.
	 */
	private Vector<StructIpAddr>            mIpList           = null;

	private StructNicList                   mNicList           = null;

	private StructNicListStatus             mNicStatusList      = null;

	private StructNicGroupList              mNicGroupList     = null;

	private StructDiskGroupList             mDiskGroupList    = null;

	/**
	 * mStatusLock guards group statuses, NIC status and the replication map. mResDataLock guards
	 * base info lists, NIC and disk groups, the NIC list and the IP list.
	 */
	private Object mStatusLock = new Object();
	private Object mResDataLock = new Object();

	/**
	 * True while loadData runs; waitLoadData polls it. It is set inside mResDataLock but cleared
	 * outside any lock.
	 */
	private boolean	isInitialize = false;

	/**res ver compatible flag*/
	private boolean											mIsUICompatible = false;


	/**
	 * The host is used both to run commands and to receive change signals.
	 */
	public ResourceCacheImpl(ResHost resHost) {
		mResHost = resHost;
	}

	/**
	 * Reads the version first. Only a version that reports UI compatibility triggers the remaining
	 * loads and the ALL signal. An incompatible version shows an error dialog, and a failed
	 * version read shows nothing and sends no signal.
	 */
	@Override
	public void loadData() {
		
		synchronized (mResDataLock) {
			isInitialize = true;
		}
		
		loadDllVersion();
		//2 res可以兼容时，再读取其他资源
		if ((mDllVersion != null) && (mDllVersion.isUICompatible())) {
			mIsUICompatible = true;
			loadResourceGroupList();
			loadDiskGroupList();
			loadNicGroupList();
			loadNicList();
			loadNicStatusList();
		}
		
		// Cleared on every path, including the incompatible one, so that callers blocked in
		// waitLoadData can continue.
		isInitialize = false;
		
		//2 信号初始化
		if (mIsUICompatible) {
			mResHost.resDataChange(SignalType.ALL);
		} else if (mDllVersion != null) {
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
			        ResLanguage.msgbox_res_ui_version_uncompatible.toString(), null, 0,
			        mResHost));
		}
	}
	
	/**
	 * Sleeps in 100 ms steps until isInitialize is false. An interrupt is printed and the loop
	 * continues, so the method returns only after the flag clears.
	 */
	private void waitLoadData() {
		while(isInitialize == true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void clearData() {
		// Waits for any running loadData so the clear is not interleaved with it. The DLL version
		// and NIC status list are not cleared.
		waitLoadData();
		synchronized (mResDataLock) {
			mBaseInfoVec.clear();
			mStructResGroupStatus.clear();
			mDiskGroupList = null;
			mNicGroupList = null;
			mIpList = null;
			mNicList = null;
			guid2dbRepStatusMap.clear();
		}
		mResHost.resDataChange(SignalType.ALL);
	}
	
	/**
	 * Decodes the command header from the raw bytes using osType and updates one part of the cache
	 * according to the command ID. The chosen signal is then sent; an unhandled ID still sends
	 * INVALID.
	 */
	@Override
	public void dealMsg(RseStructByte data, int osType) {
		SignalType signal = SignalType.INVALID;
		StructResSysCmd cmdHead = new StructResSysCmd();
		cmdHead.toObject(data, osType);

		//2 更新配置/重启资源菜单状态
		ResAbortDetail.instance.updateMenuState();
		
		switch (cmdHead.getCmdID()) {
			
		// 4102 deletes a NIC group by GUID, 4100 adds one, and 4101 modifies one. Each of these
		// sends the NIC signal.
		case 4102: {
			StructRsbGUID nicGroupID = (StructRsbGUID)cmdHead.getData();
			refreshNicGroup(null, nicGroupID, TYPE_DELETE);
			signal = SignalType.NIC;
			break;
		}
		case 4100: {
			StructNicGroup createNicGroup = (StructNicGroup) cmdHead.getData();
			refreshNicGroup(createNicGroup, null, TYPE_ADD);
			signal = SignalType.NIC;
			break;
		}
		case 4101: {
			StructNicGroup modifyNicGroup = (StructNicGroup) cmdHead.getData();
			refreshNicGroup(modifyNicGroup, null, TYPE_MODIFY);
			signal = SignalType.NIC;
			break;
		}
		// Updates one NIC in place inside the cached NIC list.
		case 4110: {
			StructNicInfo nicInfo = (StructNicInfo) cmdHead.getData();
			updateNicInfo(nicInfo);
			signal = SignalType.NIC;
			break;
		}
		// 4105, 4106 and 4107 add, modify and delete a disk group, and each sends the DISK signal.
		case 4105: {
			StructDiskGroup createDiskGroup = (StructDiskGroup) cmdHead.getData();
			refreshDiskGroup(createDiskGroup, null, TYPE_ADD);
			signal = SignalType.DISK;
			break;
		}
		case 4106: {
			StructDiskGroup modifyDiskGroup = (StructDiskGroup) cmdHead.getData();
			refreshDiskGroup(modifyDiskGroup, null, TYPE_MODIFY);
			signal = SignalType.DISK;
			break;
		}
		case 4107: {
			StructRsbGUID diskGroupID = (StructRsbGUID) cmdHead.getData();
			refreshDiskGroup(null, diskGroupID, TYPE_DELETE);
			signal = SignalType.DISK;
			break;
		}
		// Both IDs carry a complete NIC status list, which replaces the cached one. They send the
		// RES signal, not NIC.
		case 4122: 
		case 8229: {
			StructNicListStatus nicListStatus = new StructNicListStatus();
			nicListStatus = (StructNicListStatus) cmdHead.getData();
			updateNicStatus(nicListStatus);
			signal = SignalType.RES;
			break;
		}
			
			
			//resource base info
		case 4116: {
			StructResGidRid delRes = new StructResGidRid();
			delRes = (StructResGidRid) cmdHead.getData();
			refreshResBaseInfo(null, delRes , TYPE_DELETE);
			signal = SignalType.RES;
			break;
		}
		
		case 4115: {
			StructResBaseInfo modifyResBaseInfo = new StructResBaseInfo();
			modifyResBaseInfo = (StructResBaseInfo) cmdHead.getData();
			refreshResBaseInfo(modifyResBaseInfo, null, TYPE_MODIFY);
			signal = SignalType.RES;
			break;
		}
		
		case 4114: {
            StructResBaseInfo createResBaseInfo = new StructResBaseInfo();
            createResBaseInfo = (StructResBaseInfo) cmdHead.getData();
            refreshResBaseInfo(createResBaseInfo, null, TYPE_ADD);
            signal = SignalType.RES;
            break;
        }
			
			
			
		/**2 resource status*/
		case 4131: {
			StructRsbGUID createResGroup = new StructRsbGUID();
			createResGroup = (StructRsbGUID) cmdHead.getData();
			createResGroup(createResGroup);
			signal = SignalType.RES;
			break;
		}
		case 4132: {
			StructRsbGUID delResGroup = new StructRsbGUID();
			delResGroup = (StructRsbGUID)cmdHead.getData();
			delResGroup(delResGroup);
			signal = SignalType.RES;
			break;
		}
		// Replaces the status of a group that is already cached.
		case 4124: {
			StructResGroupStatus resGroupStaus = new StructResGroupStatus();
			resGroupStaus = (StructResGroupStatus) cmdHead.getData();
			updateResourceGroupStatus(resGroupStaus);
			signal = SignalType.RES;
			break;
		}

		}

		mResHost.resDataChange(signal);
	}

	//2 更新nic状态
	private void updateNicStatus(StructNicListStatus nicStaus){
		synchronized (mStatusLock) {
			mNicStatusList = nicStaus;
		}
	}
	
	//2 更新NicInfo部分状态
	private void updateNicInfo(StructNicInfo nicInfo){
		synchronized (mResDataLock) {
			if (mNicList != null) {
				mNicList.updateNicInfo(nicInfo);
			}
		}
	}
	//2 更新DBRepStatus部分状态
	private void upDateDBRepStatus (String guid , StructResGroupDBRepStatus dbRepStatus) {
		synchronized (mStatusLock) {
			guid2dbRepStatusMap.put(guid, dbRepStatus);
		}
	}
	//2 获取DBRepStatus
	@Override
	public StructResGroupDBRepStatus getDBRepStatus (String guidString) {
		synchronized (mStatusLock) {
			return guid2dbRepStatusMap.get(guidString);
		}
	}

	
	/**
	 * Returns the cached reference without taking mStatusLock.
	 */
	@Override
	public StructNicListStatus getNicListStatus(){
		return mNicStatusList;
	}
	
	/**2 创建，修改，删除单个资源事件，更新resourceBaseInfoList缓存信息*/
	private void refreshResBaseInfo(StructResBaseInfo resBaseInfo,
			StructResGidRid resGidRid, int type) {
		// Add and modify both read resBaseInfo, while delete passes null and uses resGidRid
		// instead. Resources of types 12 and 2 are never added or modified here.
		if ((type == TYPE_ADD || type == TYPE_MODIFY)
				&& (resBaseInfo.getResourceType() == 12 || resBaseInfo.getResourceType() == 2)) {
			return;
		}

		StructResBaseInfoList oldBaseInfoList = null;
		StructResBaseInfoList newBaseInfoList = new StructResBaseInfoList();
		waitLoadData();
		synchronized (mResDataLock) {

			StructRsbGUID groupID = null;
			if(type == TYPE_ADD || type == TYPE_MODIFY){
				groupID = resBaseInfo.getResGroupId();
			}else{
				groupID = resGidRid.getGroupId();
			}

			//2 备份旧数组
			for (int i = 0; i < mBaseInfoVec.size(); i++) {
				StructResBaseInfoList baseInfoList = mBaseInfoVec.get(i);
				if (groupID.isEqual(baseInfoList.getResGroupID())) {
					oldBaseInfoList = baseInfoList;
				}
			}
			
			// If the group is not cached, the message changes nothing.
			if(oldBaseInfoList == null){
				return;
			}
			
			//2 更新新数组
			mBaseInfoVec.remove(oldBaseInfoList);// 先从vector中删除老的StructResBaseInfoList
			newBaseInfoList.setResGroupID(oldBaseInfoList.getResGroupID());
			newBaseInfoList.setResInfoList(oldBaseInfoList.getResInfoList());

			if (type == TYPE_ADD) {
				newBaseInfoList.addResourceBaseInfo(resBaseInfo);
			} else if (type == TYPE_MODIFY) {
				newBaseInfoList.modifyResourceBaseInfo(resBaseInfo);
			} else if (type == TYPE_DELETE) {
				newBaseInfoList.deleteResourceBaseInfo(resGidRid.getResId().getResourceId());
			}

			mBaseInfoVec.addElement(newBaseInfoList);
		}
	}

	/**2 更新网卡组缓存*/
	private void refreshNicGroup(StructNicGroup nicGroup,
			StructRsbGUID groupID, int type) {
		// Builds a new list object from the current groups, applies the change and swaps the
		// field. Nothing happens if no NIC group list is loaded.
		StructNicGroupList newNicGroupList = new StructNicGroupList();
		waitLoadData();
		synchronized (mResDataLock) {

			if (mNicGroupList == null) {
				return;
			}
		
			newNicGroupList.addNicGroupList(mNicGroupList.getNicGroupList());

			if (type == TYPE_MODIFY) {
				newNicGroupList.modifyNicGroup(nicGroup);
			} else if (type == TYPE_ADD) {
				newNicGroupList.addNicGroup(nicGroup);
			} else if (type == TYPE_DELETE) {
				newNicGroupList.deleteNicGroup(groupID);
			}

			mNicGroupList = newNicGroupList;
		}
	}

	/**2 更新磁盘组缓存*/
	private void refreshDiskGroup(StructDiskGroup diskGroup,
			StructRsbGUID groupID, int type) {
		// Follows the same copy-change-swap steps as refreshNicGroup, but for disk groups. It is
		// skipped when mDiskGroupList is null.
		StructDiskGroupList newDiskGroupList = new StructDiskGroupList();
		waitLoadData();
		synchronized (mResDataLock) {
			if (mDiskGroupList == null) {
				return;
			}
			
			newDiskGroupList.addNicGroupList(mDiskGroupList.getDiskGroupList());

			if (type == TYPE_MODIFY) {
				newDiskGroupList.modifyDiskGroup(diskGroup);
			} else if (type == TYPE_ADD) {
				newDiskGroupList.addDiskGroup(diskGroup);
			} else if (type == TYPE_DELETE) {
				newDiskGroupList.deleteDiskGroup(groupID);
			}

			mDiskGroupList = newDiskGroupList;
		}
	}

	/**2 删除资源组缓存*/
	private void delResGroup(StructRsbGUID delResGroup) {
		
		// Waits before each lock. Base info is removed under mResDataLock, then status and
		// replication data under mStatusLock. A group that is not cached changes nothing.
		waitLoadData();
		
		//2 删除basInfoLis缓存
		synchronized (mResDataLock) {
			removeResBaseInfo(delResGroup);
		}
		
		waitLoadData();
		
		//2 删除资源组状态缓存
		synchronized (mStatusLock) {
			removeResGroupStatus(delResGroup);
			guid2dbRepStatusMap.remove(delResGroup.getGuidString());
		}

	}
	
	
	private void createResGroup(StructRsbGUID createResGroup) {
		
		
		// Both entries carry only the group ID. They are appended without checking for an existing
		// entry, so a repeated create for the same GUID leaves duplicates.
		StructResGroupStatus resGroupStatus = new StructResGroupStatus();
		StructResBaseInfoList baseInfoList = new StructResBaseInfoList();
		
		resGroupStatus.setGroupID(createResGroup);
		baseInfoList.setResGroupID(createResGroup);
		
		waitLoadData();
		//2 添加基本资源列表缓存
		synchronized (mResDataLock) {
			mBaseInfoVec.addElement(baseInfoList);
		}
		
		waitLoadData();
		
		//2 添加资源组状态缓存
		synchronized (mStatusLock) {
			mStructResGroupStatus.addElement(resGroupStatus);
		}
	}

	/**
	 * Re-queries base info and then status for one group. mResDataLock is held across both host
	 * commands, and loadResGroupStatus takes mStatusLock inside it.
	 */
	public void ReloadResGroup(StructRsbGUID groupID){
		waitLoadData();
		synchronized (mResDataLock) {
			loadResBaseInfo(groupID);
			loadResGroupStatus(groupID);
		}
		
	} 
	
	/***请求读取dllversion数据*/
	private boolean loadDllVersion() {
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_VERSION, null));
		if (out.tag_i == 0) {
			mDllVersion = (StructDllVersion) out.tag_o;
			return true;
		}
		return false;
	}

	/***读取resgroup列表*/
	private boolean loadResourceGroupList() {
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_RES_GROUP_LIST, null));
		if (out.tag_i == 0) {
			StructResGroupList resGroupList = (StructResGroupList) out.tag_o;
			refreshResourceGroupList(resGroupList);
			return true;
		}
		return false;
	}

	/***刷新数据库复制状态*/
	@Override
	public int refresh_ha_DBRep_Status() {
		
		Vector<StructResBaseInfo> redsBaseV = getVecBaseInfo();
		
		for(StructResBaseInfo structResBaseInfo : redsBaseV) {
			if(structResBaseInfo.getResourceType() == 16) {
				StructRsbGUID guid = structResBaseInfo.getResGroupId();

				ResObject out = ResSys.executeCommand(mResHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_DB_REP_RES_STATUS, guid));	
				if (out.tag_i == 0) {
					StructResGroupDBRepStatus dbRepStatus =  (StructResGroupDBRepStatus)out.tag_o;
					upDateDBRepStatus(guid.getGuidString(), dbRepStatus);
				} else {
					return out.tag_i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Reloads base info and status for each listed group. Cached groups that are missing from the
	 * list are left as they are.
	 */
	private void refreshResourceGroupList(StructResGroupList resGroupList) {

		//2 遍历资源组ID表，更新携带的基本信息表和资源状态
		Vector<StructResGroup> vecResGroup = resGroupList.getResourceGroup();

		for (int i = 0; i < vecResGroup.size(); i++) {
			StructResGroup resGroup = vecResGroup.get(i);
			loadResBaseInfo(resGroup.getRsbGuid());
			loadResGroupStatus(resGroup.getRsbGuid());
		}

	}

	/**请求读取resBaseInfoList数据*/
	private boolean loadResBaseInfo(StructRsbGUID groupId) {
		StructResBaseInfoList resBaseInfoList = null;
		
		removeResBaseInfo(groupId);
		
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_RES_BASE_INFO_LIST, groupId));
		
		synchronized (mResDataLock) {
			if (out.tag_i == 0) {
				resBaseInfoList = (StructResBaseInfoList) out.tag_o;
				resBaseInfoList.setResGroupID(groupId);
				mBaseInfoVec.add(resBaseInfoList);
				
			} else if(out.tag_i != 285212698){
				resBaseInfoList = new StructResBaseInfoList();
				resBaseInfoList.setResGroupID(groupId);
				mBaseInfoVec.add(resBaseInfoList);
			}
		}
		
		return true;
	}
	
	/**
	 * Removes only the first entry that matches.
	 */
	private void removeResBaseInfo(StructRsbGUID groupId){
		synchronized (mResDataLock) {
			
			for(int i = 0; i < mBaseInfoVec.size(); i++){
				StructResBaseInfoList baseInfoList = mBaseInfoVec.get(i);
				if (baseInfoList.getResGroupID().isEqual(groupId)) {
					mBaseInfoVec.remove(i);
					break;
				}
			}
		}
	}
	/**请求读取resGroupStatus数据*/
	private void loadResGroupStatus(StructRsbGUID groupId) {
		
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_RES_GROUP_STATUS, groupId));
		if (out.tag_i == 0) {
			synchronized (mStatusLock) {				
				
				removeResGroupStatus(groupId);

				mStructResGroupStatus.addElement((StructResGroupStatus)out.tag_o);
			}
		}
	}
	
	/**
	 * The caller must hold mStatusLock, as both callers do. Entries are removed by object
	 * identity.
	 */
	private void removeResGroupStatus(StructRsbGUID groupId){
		for(int i = 0; i < mStructResGroupStatus.size(); i++){
			StructResGroupStatus item =  mStructResGroupStatus.get(i);
			if(groupId.isEqual(item.getResGroupId())){
				mStructResGroupStatus.remove(item);
			}
		}
	}
	/**
	 * 请求读取网卡列表
	 */
	public boolean loadNicList() {
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_NIC_LIST, null));
		if (out.tag_i == 0) {
			
			synchronized (mResDataLock){
				
				mNicList = (StructNicList) out.tag_o;
				
				if(mIpList == null){
					mIpList = new Vector<StructIpAddr>();
				}
				mIpList.clear();
				for (int i = 0; i < mNicList.getNicCount(); i++) {
					StructNicInfo nicInfo = mNicList.getNicInfoList().get(i);
					mIpList.addAll(nicInfo.getIpList());
				}
			}
			return true;
		}
		return false;
	}
	
	/***请求读取网卡状态列表*/
	public boolean loadNicStatusList() {
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				ResCmdId.KERNEL_CMD_GET_NIC_LIST_STATUS, null));
		if (out.tag_i == 0) {
			synchronized (mStatusLock){
				mNicStatusList = (StructNicListStatus) out.tag_o;
			}
			return true;
		}
		return false;
	}
	
	/**激活系统信息*/
	public boolean updateSysInfo(){
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_UPDATE_SYS_INFO, null));
		if(out.tag_i == 0){
			return true;
		}
		return false;
	}

	/***请求读取rsenicgrouplist数据*/
	private boolean loadNicGroupList() {
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_NIC_GROUP_LIST, null));
		if (out.tag_i == 0) {
			synchronized (mResDataLock){
				mNicGroupList = (StructNicGroupList) out.tag_o;
			}
			return true;
		}
		return false;
	}

	/***请求读取磁盘列表*/
	private boolean loadDiskGroupList() {
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST, null));
		if (out.tag_i == 0) {
			synchronized (mResDataLock){
				mDiskGroupList = (StructDiskGroupList) out.tag_o;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Waits for loadData, then reloads under mResDataLock. On failure the previous list stays
	 * cached and false is returned.
	 */
	public boolean ReloadDiskGroupList() {
		waitLoadData();
		synchronized(mResDataLock){
			return loadDiskGroupList();
		}
		
	}

	/** 资源组状态变化信号*/
	private void updateResourceGroupStatus(StructResGroupStatus resGroupStaus) {
		synchronized (mStatusLock) {
			for(int i = 0; i < mStructResGroupStatus.size(); i++){
				if(resGroupStaus.getResGroupId().isEqual(mStructResGroupStatus.get(i).getResGroupId()) ){
					mStructResGroupStatus.setElementAt(resGroupStaus, i);
					break;
				}
			}
		}
	}


	
	
	/**2 获取资源状态值*/
	public int getResStatus(StructRsbGUID resGroupID, int resourceId) {

		StructResGroupStatus resGroupStatus = getResGroupStatus(resGroupID);

		if (resGroupStatus == null) {
			return -1;
		}

		StructResStatus resStatus = resGroupStatus
		        .getResourceStatus(resourceId);

		if (resStatus == null) {
			return -1;
		}

		return resStatus.getResRealStatus(resGroupStatus.getOwnerLevel());

	}

	/**2 获取指定资源在指定资源组下的资源状态*/
	public StructResStatus getResourceStatus(StructRsbGUID guid, int resourceId) {
		synchronized (mStatusLock) {
			int cnt = mStructResGroupStatus.size();
			for (int i = 0; i < cnt; i++) {
				StructResGroupStatus resGroupStatus = mStructResGroupStatus.get(i);
				if (guid.isEqual(resGroupStatus.getResGroupId()) && resGroupStatus != null) {
					return resGroupStatus.getResourceStatus(resourceId);
				}
			}
			
			return null;
		}
	}
	
	/**
	 * Collects the names of all resources in all groups, in mBaseInfoVec order. Duplicate names
	 * are kept.
	 */
	public Vector<String> getAllResourceList() {

		Vector<String> vec = new Vector<String>();
		Vector<StructResBaseInfo> resBaseInfos = getVecBaseInfo();

		for (int i = 0; i < resBaseInfos.size(); i++) {

			StructResBaseInfo item = resBaseInfos.get(i);
			vec.add(item.getResourceName());
		}

		return vec;
	}
	
	/***返回vecbaseinfo*/
	@Override
	public Vector<StructResBaseInfo> getVecBaseInfo(){
		
		Vector<StructResBaseInfo> baseInfos = new Vector<StructResBaseInfo>();
		
		synchronized (mResDataLock) {
			
			int cnt = mBaseInfoVec.size();
			
			for(int i = 0; i < cnt; i++){
				baseInfos.addAll(mBaseInfoVec.get(i).getResInfoList());
			}
			
		}
		
		return baseInfos;
		
	}
	

	/**
	 * Returns null until a version has been read successfully.
	 */
	public StructDllVersion getDllVersion() {

		return mDllVersion;
	}

	@Override
	public StructNicList getNicList() {
		return mNicList;
	}
	
	/**
	 * 设置生存检查的参数 :资源检查间隔 网卡检查间隔 超时 显示的IP
	 * */
	@Override
	public int setNicCheckParam(StructNicInfo nicInfo, boolean isShowAttr) {
			
		// 1 查找对应网卡
		StructNicInfo item = null;
		for (int i = 0; i < mNicList.getNicCount(); i++) {
			item = mNicList.getNicInfoList().get(i);
			if (item.isThis(nicInfo.getNicId())) {
				break;
			}
		}
	
		if(null == item){
			return 0;
		}
		
		//只修改显示属性且显示属性未变化时，不进行这步操作
		if(isShowAttr && nicInfo.isShow() == item.isShow()){
			return 0;
		}
		
			

		// 2 组成参数传送命令给res
		StructNicCheckParam nicCheckParam = new StructNicCheckParam();

		nicCheckParam.setCheckInterval(nicInfo.getCheckInterval());
		nicCheckParam.setMaxMissCount(nicInfo.getMaxMissCnt());
		nicCheckParam.setNicId((byte) nicInfo.getNicId());
		nicCheckParam.setPingTimeOut(nicInfo.getPingTimeOut());
		nicCheckParam.setShow(nicInfo.isShow());

		// Each third-party IP is sent as family 1, with its string converted to an int by
		// ResTools.IPStringToInt.
		Vector<StructIpAddr> list = new Vector<StructIpAddr>();
		for (int i = 0; i < nicInfo.getThirdIpList().size(); i++) {
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.setFamily((byte) 1);
			String ipString = nicInfo.getThirdIpList().get(i).getIpAddrStr();
			ipAddr.setActiveIp4Address(ResTools.IPStringToInt(ipString));
			list.add(ipAddr);
		}
		
		nicCheckParam.setThirdIpList( list);

		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		        ResCmdId.KERNEL_CMD_SET_NIC_CHECK_PARAM, nicCheckParam));
		// A nonzero code shows an error dialog and is still returned to the caller.
		if (out.tag_i != 0) {
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage("",
			        null, out.tag_i, mResHost));
		}

	    return out.tag_i;
	}

	/**
	 * Copies the references into an array and reads mIpList without a lock. It returns an empty
	 * array when no IPs are cached.
	 */
	public StructIpAddr[] getIPList() {

		if (mIpList == null || mIpList.isEmpty()) {
			return new StructIpAddr[] {};
		}
		
		StructIpAddr[] ipAddrs = new StructIpAddr[mIpList.size()];
		for (int i = 0; i < mIpList.size(); i++) {
			ipAddrs[i] = mIpList.get(i);
		}

		return ipAddrs;
	}

	/**
	 * Returns the cached object of the first matching group, or null if none matches.
	 */
	public StructResGroupStatus getResGroupStatus(StructRsbGUID groupId) {
		
		synchronized (mStatusLock) {
			for (int i = 0; i < mStructResGroupStatus.size(); i++) {
				StructResGroupStatus item = mStructResGroupStatus.get(i);
				
				if (groupId.isEqual(item.getResGroupId())) {
					return item;
				}
			}
			
			return null;
		}
	
	}
	
	/**
	 * Filters the snapshot by each resource's own group ID.
	 */
	public Vector<StructResBaseInfo> getResourceList(StructRsbGUID guid) {

		Vector<StructResBaseInfo> resList = new Vector<StructResBaseInfo>();
		Vector<StructResBaseInfo> srcResList = getVecBaseInfo();

		for (int i = 0; i < srcResList.size(); i++) {

			StructResBaseInfo item = srcResList.get(i);
			if (guid.isEqual(item.getResGroupId())) {
				resList.addElement(item);
			}
		}
		return resList;
	}

	/**
	 * Returns the cached list object itself, not a copy.
	 */
	public StructResBaseInfoList getResBaseInfoList(StructRsbGUID resGroupID) {

		synchronized (mResDataLock) {
			
			int cnt = mBaseInfoVec.size();
			for (int i = 0; i < cnt; i++) {
				StructResBaseInfoList baseInfoList = mBaseInfoVec.get(i);
				if (resGroupID.isEqual(baseInfoList.getResGroupID())) {
					return baseInfoList;
				}
			}
			
			return null;
		}
	}

	/**
	 * With reload set, the host is queried while mResDataLock is held. A failed reload still
	 * returns the previous list, which may be null.
	 */
	public StructDiskGroupList getDiskGroupList(boolean reload) {
		synchronized (mResDataLock) {
			
			if(reload){
				loadDiskGroupList();
			}
			
			return mDiskGroupList;
		}
	}
	
	public StructNicGroupList getNicGroupList(boolean reload) {
		synchronized (mResDataLock) {
			
			if(reload){
				loadNicGroupList();
			}
			
			return mNicGroupList;
		}
	}

	public Vector<String> getResNameListByGroupID(StructRsbGUID groupID) {
		
		Vector<String> vecResName = new Vector<String>();
	
		StructResBaseInfoList baseInfoList = getResBaseInfoList(groupID);
		
		// A group with no cached list gives null here, and an empty name list is returned.
		if (baseInfoList == null) {
			return vecResName;
		}
		for (int i = 0; i < baseInfoList.getResBaseCount(); i++) {
			vecResName.add(baseInfoList.getResBaseInfoIndex(i).getResourceName());
		}

		return vecResName;
	}

	/**
	 * Returns false for a group that is not cached.
	 */
	@Override
	public boolean isWithWarningStatus(StructRsbGUID resGroupID) {

		StructResGroupStatus resGroupStatus = getResGroupStatus(resGroupID);
		if (null != resGroupStatus) {
			return resGroupStatus.isWithWarningStatus();
		}

		return false;
	}

	/**
	 * Summarises one group for one resource type. resType 12 covers every resource and takes the
	 * overall state from the group status. Other types are converted to an inner type, and only
	 * resources of that type are counted. For example, 3 matching resources with 2 cached as
	 * online give resCount 3 and onlineResCnt 2.
	 */
	@Override
	public StructResInfo getResInfo(StructRsbGUID resGroupID, int resType) {

		int onlineCnt = 0;
		int resCnt = 0;
		boolean isFind = false;
		
		int type = -1;
		boolean existStart = false;
		boolean isConfigDistributed = false;

		StructResInfo resInfo = new StructResInfo();
		StructResBaseInfoList baseInfoList = getResBaseInfoList(resGroupID);

		// When resType is 12, type stays -1, so the switch below does nothing.
		if (resType != 12) {
			type = ResSys.convertResTypeToInnerResType(resType);
		} else {
			StructResGroupStatus resGroupStatus = getResGroupStatus(resGroupID);
			if (null != resGroupStatus) {
				resInfo.setResGroupStatus(resGroupStatus
				        .getWholeResourceStatus());
				resInfo.setResGroupUnSteady(resGroupStatus
				        .isResWithUnSteadyStatus());
			}
		}

		// Only inner type 1 also fetches the volume list from the host.
		switch (type) {
			case 1:
				resInfo.setVolumnList(ResOperate.getVolumeList(mResHost,
				        resGroupID));
				break;
			default:
				break;
		}

		// A group with no cached base info returns only the fields set so far.
		if (baseInfoList == null) {
			return resInfo;
		}

		for (int i = 0; i < baseInfoList.getResBaseCount(); i++) {
			StructResBaseInfo baseInfo = baseInfoList.getResBaseInfoIndex(i);

			// resType 12 matches every resource in the group.
			if ((resType == 12)|| (baseInfo.getResourceType() == type)) {

				//获取第一个有效的ip
				if (resType == 0 && isFind == false) {
					StructResIpData ipData = (StructResIpData) baseInfo.getPrivateData();
					if (ipData.getIPAddr().getFamily() != 0) {
						isFind = true;
						resInfo.setFirstActiveIp(ipData.getIPAddr().getIpAddrStr());
					}
				}

				StructResStatus status = getResourceStatus(resGroupID,baseInfo.getResourceId());

				//如果是配置分发中，则资源组为起
				int status2 = ResOperate.getResStatus(mResHost, baseInfo);
				// Status 11 from the live query marks a start in progress. status comes from the
				// cache and may be null.
				if (status2 == 11) {
					existStart |= true;
					if (status != null) {
						isConfigDistributed |= status.isConfigDISTRIBUTEDStatus();
					}
                }
                
                // Online count and error flag use the cached status, so resources without one are
                // counted but never online.
                if (status != null) {
                    if (status.isOnlineStatus()) {
                        onlineCnt++;
                    }
                    
                    if (status.isErrorStatus()) {
                        resInfo.setErrorStatus(true);
                    }
                }
				
				resCnt++;
			}
		}

		resInfo.setConfigDistributed(isConfigDistributed);
		resInfo.setExistStart(existStart);
		resInfo.setOnlineResCnt(onlineCnt);
		resInfo.setResCount(resCnt);
		
		return resInfo;
	}
	
	
	/**重新读取所有资源组*/
	@Override
	public void ReloadAllResBaseInfo(){					
		
		waitLoadData();
		
		synchronized (mResDataLock) {			
			loadResourceGroupList();
		}
		mResHost.resDataChange(SignalType.RES);
	}
	
	@Override
	public void ReloadSystemInfo(){
		// Only runs after a compatible loadData. It refreshes system info, re-reads the NIC list
		// and sends the NIC signal. NIC status is not reloaded.
		if(mIsUICompatible){
			updateSysInfo();
			loadNicList();
			mResHost.resDataChange(SignalType.NIC);
		}
		
	}
	

}
