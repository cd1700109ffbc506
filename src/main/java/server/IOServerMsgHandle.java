/*
 * Dispatches command codes arriving from one IO server connection. Each case casts the payload to
 * its struct type and updates the server's model, caches or managers, and most cases also pick a
 * SysMsg code. Cases that set msg_code reach one shared post at the end, which sends the server
 * name, payload, io id and server. Cases that build their own message, or need none, return early.
 * Helpers keep the model's global pairs in step with job and cluster changes and connect related
 * servers after a group appears or HA starts. The static specialStatusTag list is shared by every
 * handler instance and filters repeated special-status notices.
 */
package server;

import gui.GuiHASpecialStatusLog;
import gui.GuiLicCenterState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import manager.LicenseManager;
import manager.ResStateLogManager;

import msg.MsgCenter;
import msg.MsgObject;

import network.SocketSerializable;

import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructGetLicense;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructGroupDisk;
import struct.StructGroupDiskDelete;
import struct.StructHAGroupInfo;
import struct.StructHASpecialStatusLogNotify;
import struct.StructHAStatusLog;
import struct.StructHAStatusLogDel;
import struct.StructHAVersionInfo;
import struct.StructJobBind;
import struct.StructJobResGlobal;
import struct.StructModifyGroupName;
import struct.StructModifyHAGroup;
import struct.StructPathCreate;
import struct.StructRepVersionInfo;
import struct.StructResBase;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.snapshot.MR_Integer;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_id;
import struct.struct_job_modify_flag;
import struct.struct_license_state;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;

public class IOServerMsgHandle {

	public static final int MSG_SET_DATASET = 2;
	/*
	 * 解决IDRAC告警，重复、并发的问题!
	 * 保存最近收到的特殊状态标记（最多20个），用于过滤重复通知
	 */
	public static Vector<String> specialStatusTag = new Vector<String>(20);
		
	/**
	 * The IOServer whose traffic this instance handles; every message posted here carries its name
	 * and io id.
	 */
	private IOServer	_server = null;
	
	public IOServerMsgHandle(IOServer server)
	{
		_server = server;
	}
	
	/**
	 * Returns 0 on every path that completes; an unknown cmd hits default and posts nothing. A
	 * payload of the wrong struct type throws ClassCastException at the cast.
	 */
	public int handle_server_msg(int cmd, SocketSerializable data)
	{
		// Stays -1 for cases that post nothing or post their own message, which keeps the shared
		// post at the end from running.
		int msg_code = -1;
		
		IOServerModel _model = _server.get_model();
		IOServerLogonModel _logon_model = _server.get_logon_model();
		
		switch(cmd)
		{
			case 8198:
				msg_code = SysMsg.MSG_ONLINEMSG;
				break;
				
			case 8199:
			{
				_server.get_model().load_sys_info();
				msg_code = SysMsg.MSG_SERVER_UPDATE_SYSINFO;
				break;
			}
			
			case 8204:
			{
				// Builds its own message without tag_s and returns at once, so the shared post
				// does not send a second copy.
				MsgObject mobj = new MsgObject(SysMsg.MSG_HOST_ALIAS_CHANGED, this);
				mobj.tag_o = data;
				mobj.tag_i = _server.get_server_io_id();
				mobj.extend = _server;
				MsgCenter.post_message(mobj);
				return 0;
			}
				
			case 8208:
				{
					// The XOR is true only when validity changes: a server already valid that gets
					// a valid notice does nothing. A server that was invalid and gets a valid
					// notice stores the flag, reloads its data and posts 6400 with tag_b true.
					struct_license_state licenseState = (struct_license_state)data;
					boolean isLicenseValid =licenseState.isValideLicense();
					
					if (isLicenseValid ^ _server.isValidLicense()) {
						_logon_model.set_valid_license(isLicenseValid);
						if (isLicenseValid) {
							_server.reloadData();
						}
						
						int ioSrvId = _server.get_server_io_id();
						MsgObject mobj = new MsgObject(6400, this);
						mobj.tag_o = _server;
						mobj.tag_i = ioSrvId;
						mobj.tag_b = isLicenseValid;
						MsgCenter.post_message(mobj);
						
						if (!isLicenseValid) {
							// Runs only on the change to invalid, after the 6400 message has gone
							// out.
							LicenseManager.setLicense(ioSrvId); 
						}
					}
				}
				return 0;
				
			case 8225:
			{				
				// The model gets the dataset only while logged on, but the refresh and its
				// MSG_NEW_DATASET message run either way; msg_code stays -1.
				struct_client_dataset ds = (struct_client_dataset)data;
				if (ds != null)
				{
					if (_logon_model.is_logon())
						_model.add_source_dataset(ds);
					refresh_a_source_dataset_for_new_dataset(ds);
				}
				break;
			}
			
			case 8226:
			{					
				struct_client_dataset ds = (struct_client_dataset)data;
				if (ds != null)
				{
					int error = _model.update_source_dataset_name(ds.getDatasetID(), ds.getDatasetName());
					// When the rename succeeds, msg_code is set and the break skips the refresh.
					// The refresh and its MSG_SET_DATASET message run only when the rename returns nonzero.
					if (error == 0) {
						msg_code = SysMsg.MSG_SET_DATASET;
						break;
					}
					refresh_a_source_dataset_for_set_dataset(ds);
				}
				break;
			}
			
			case 8227:
			{						
				// msg_code is set before the null check, so MSG_DEL_DATASET is posted even when
				// the payload is null.
				msg_code = SysMsg.MSG_DEL_DATASET;
				struct_dataset_id del_dataset = (struct_dataset_id)data;
				if (del_dataset != null)
					_model.remove_a_source_dataset(del_dataset.getID());
				break;
			}
			
			case 8288:
			{
				// The helper posts MSG_REFRESH_TARGET_DATASET itself, so msg_code stays -1.
				update_target_dataset_and_all_connection_status();
				break;
			}		
			case 8374:
			{
				msg_code = SysMsg.MSG_SERVER_UPDATE;
				_model.upDateRepVersionInfo((StructRepVersionInfo)data);				
				
				break;
			}
			case 10516:
			{
				msg_code = SysMsg.MSG_MODIFY_CLUSTER_NAME;
				_server.get_model().updateClusterName((StructModifyGroupName) data);
				break;
			}
			case 10572:
			{
				// Order of steps: the globals tied to the old guid are dropped, then the old group
				// is deleted and datasets are reloaded, then the new group is added and the
				// connect and notify check runs. Nothing is posted through msg_code.
				StructModifyHAGroup grp = (StructModifyHAGroup) data;
				
				StructRsbGUID guid = grp.getGuid();
				removeFromGlobalLocalCache(guid);
				
				deleteGroup(guid);
				
				StructHAGroupInfo newGrp = grp.getNewGrp();				
				_model.add_ha_group(newGrp);
				dealNewGroupOrHAStartEvent(newGrp);
				break;
			}
			case 10761:
			{	
				// Shares MSG_SERVER_UPDATE with case 8374, so listeners receive both version updates under
				// one message code.
				msg_code = SysMsg.MSG_SERVER_UPDATE;	
				_model.upDateHAVersionInfo((StructHAVersionInfo)data);
				break;
			}
			case 10583:
			{
				msg_code = SysMsg.MSG_APPEND_APPLICATION_STATUS;
				break;
			}
			case 10578:
			case 10579:{
			     // Cases 10578 and 10579 post with tag_b false; case 10580 posts the same message
			     // with tag_b true, and that flag is the only difference.
			     MsgObject mobj = new MsgObject(SysMsg.MSG_APPEND_APPLICATION_CHANGE, this);
		         mobj.tag_s = _server.getServerName();
		         mobj.tag_o = data;
		         mobj.tag_b = false;
		         mobj.tag_i = _server.get_server_io_id();
		         mobj.extend = _server;
		    	 MsgCenter.post_message(mobj);
		         return 0;
			}
			case 10580:{
			     MsgObject mobj = new MsgObject(SysMsg.MSG_APPEND_APPLICATION_CHANGE, this);
		         mobj.tag_s = _server.getServerName();
		         mobj.tag_o = data;
		         mobj.tag_b = true;
		         mobj.tag_i = _server.get_server_io_id();
		         mobj.extend = _server;
		    	 MsgCenter.post_message(mobj);
		         return 0;
			}
			case 10499:
				// The method is synchronized and does nothing while HA is already marked alive, so
				// repeated start notices load data only once.
				ha_service_start_event();
				break;
				
			case 10500:
			{
				// Clearing the alive flag lets the next 10499 start event reload everything.
				_server.get_model().set_ha_alive(false);
				_server.get_model().remove_ha_job_path_status_info();
				if(RoseConst.isSupportIpmi){
					_server.clearIDRACNicStatus();
				}
				_server.clearResCache();
				msg_code = SysMsg.MSG_HA_SERVICE_IS_DIE;
				break;
			}
				
	        case 10506:
	    	{	
	    		_server.getResIOSrv().refreshSystemInfo();
	    		msg_code = SysMsg.MSG_SERVER_UPDATE_SYSINFO;
	    		break;
	    	}
	        case 10513:
	        {	        	
	            StructHAGroupInfo grp = (StructHAGroupInfo) data;
	            _model.add_ha_group(grp);
	        	dealNewGroupOrHAStartEvent(grp);
				break;
	        }
	        case 10514:
	        {		        	
	        	// Globals tied to this guid are removed first, whether or not the guid is valid.
	        	StructRsbGUID delGuid = ((StructDelHAGroup)data).guid;
	        	removeFromGlobalLocalCache(delGuid);
	        	
	        	/*
	        	 * 删除所有的Cluster，包括资源。因为没有资源与cluster guid的对应信息
	        	 */
	        	if (delGuid.isValid()) {
	        		deleteGroup(delGuid);
	        	}
	        	else {
	        		deleteGroupList();
	        	}
				break;
	        }
			
			case 10657:
			{
				StructJobResGlobal global = (StructJobResGlobal)data;
				// The shared MSG_MODIFY_APP_SERVICE post carries the StructJobResGlobal and runs
				// only after updateLocalGlobalList has sent its own messages.
				_server.get_model().setGlobalInfo(global);
				
				msg_code = SysMsg.MSG_MODIFY_APP_SERVICE;
				
				updateLocalGlobalList(global);
				break;
			}
			case 10546:
			{
				msg_code = SysMsg.MSG_ADD_PRIVATE_NET_TO_SERVER;
				_model.add_a_path_to_server((StructPathCreate)data);
				break;
			}
			case 10547: 
			{
				msg_code = SysMsg.MSG_REMOVE_PRIVATE_NET_FROM_SERVER;
				_model.remove_a_path_from_server((StructAnsiString)data);
				break;
			}
			case 10562: 
			{
				msg_code = SysMsg.MSG_ADD_APP_SERVICE_TO_SERVER;	
				
				struct_app_service_create jobCreate = (struct_app_service_create)data;
				// The job goes into the model before its global pair is cached.
				_model.add_a_job_to_server(jobCreate);				
				add2GlobalLocalCache(jobCreate);
				break;
			}
			case 10563: 
			{
				msg_code = SysMsg.MSG_MODIFY_APP_SERVICE;
				struct_app_service_create job = (struct_app_service_create)data;
				_model.change_job_config(job);
				break;
			}
			case 10768:
			{
				msg_code = SysMsg.MSG_MODIFY_APP_SERVICE;

				struct_job_modify_flag temp = (struct_job_modify_flag)data;
				// The payload only wraps a job, so it is rewrapped as struct_app_service_create.
				// Reassigning data makes the shared post carry the same payload type as case
				// 10563.
				struct_app_service_create create = new struct_app_service_create();
				create.setJob(temp.getJob());
				_model.change_job_config(create);
				data = create;
				break;
			}
			
			case 10564:
			{				
				msg_code = SysMsg.MSG_REMOVE_APP_SERVICE_FROM_SERVER;

				StructAnsiString jobNameStruct = (StructAnsiString)data;
				// The global pair is dropped by job name before the job itself leaves the model.
				removeFromGlobalLocalCache(jobNameStruct.getString());
				_model.remove_a_job_from_server(jobNameStruct);
				break; 
			}
			case 10598:{				
				// Cases 10598 to 10600 only change arbitral disks in the model; msg_code stays -1,
				// so nothing is posted.
				_server.get_model().addArbitralDisk((StructGroupDisk)data);
				break;
			}
			case 10599:
			{				
				_server.get_model().modifyArbitralDisk((StructGroupDisk)data);
				break;
			}
			case 10600:{				
				_server.get_model().deleteArbiralDisk((StructGroupDiskDelete)data);
				break;
			}
			case 10609:{
				// Cases 10609 to 10611 reload HA status info before editing the bind list. Each
				// then posts its own bind message with tag_b false and returns.
				MsgObject mobj = new MsgObject(SysMsg.MSG_BIND_JOB_ADD, this);
				_server.get_model().load_ha_status_info();
				_server.get_model().getJobBindList().addJobBind((StructJobBind)data);
		         mobj.tag_s = _server.getServerName();
		         mobj.tag_o = data;
		         mobj.tag_b = false;
		         mobj.tag_i = _server.get_server_io_id();
		         mobj.extend = _server;
		    	 MsgCenter.post_message(mobj);
		         return 0;
			}
			case 10610:{
				MsgObject mobj = new MsgObject(SysMsg.MSG_BIND_JOB_MODIFY, this);
				_server.get_model().load_ha_status_info();
				_server.get_model().getJobBindList().modifyBind((StructJobBind)data);
		         mobj.tag_s = _server.getServerName();
		         mobj.tag_o = data;
		         mobj.tag_b = false;
		         mobj.tag_i = _server.get_server_io_id();
		         mobj.extend = _server;
		    	 MsgCenter.post_message(mobj);
		         return 0;
			}
			case 10611:{
				MsgObject mobj = new MsgObject(SysMsg.MSG_BIND_JOB_DELETE, this);
				_server.get_model().load_ha_status_info();
				// The MR_Integer value is the key of the bind to remove.
				_server.get_model().getJobBindList().removeBind(((MR_Integer)data).getValue());
		         mobj.tag_s = _server.getServerName();
		         mobj.tag_o = data;
		         mobj.tag_b = false;
		         mobj.tag_i = _server.get_server_io_id();
		         mobj.extend = _server;
		    	 MsgCenter.post_message(mobj);
		         return 0;
			}
			case 10639:
				// Accepted and ignored.
				return 0;

		case      10667:{				
				StructGlobalBindUnit temp= (StructGlobalBindUnit)data;
				_server.get_model().updateGlobalBind(temp);
				msg_code = SysMsg.MSG_PRIRATIA_UPDATE;
				break;
			}
		
		case 10640:
		{
			// The dedupe key is the host id, a dash and the element sign, for example "H1-3". A
			// key already in the list breaks out with msg_code -1, so nothing is logged or posted.
			// When 20 keys are held, the oldest is evicted first. The lock makes the check and the
			// add atomic with respect to clearIDRACNicStatus.
			StructHASpecialStatusLogNotify notify=(StructHASpecialStatusLogNotify)data;	
			int tag=notify.getHaStatusLog().getElemSign();
			synchronized (specialStatusTag) {
				String tempStr=notify.getSzHostId()+"-"+tag;
				if(specialStatusTag.contains(tempStr)){
					break;
				}
				if(specialStatusTag.size()>=20){
					specialStatusTag.remove(0);
				}
				specialStatusTag.add(tempStr);
			}
			// Runs outside the lock, only for keys not seen before.
			GuiHASpecialStatusLog log=new GuiHASpecialStatusLog(notify);	
			log.notifyServiceStatus();
			break;
		}
		
		case 10645:
		{
			msg_code=SysMsg.MSG_DEAL_RESOURCE_MONITOR;
			break;
		}
		
		case 10647:
		{
			if(RoseConst.isSupportStatusLog){
				// Cases 10647 and 10648 act only when status logs are supported. They stamp the
				// record with this server's id or with the server itself before passing it to
				// ResStateLogManager.
				StructHAStatusLogDel logDel=(StructHAStatusLogDel)data;
				logDel.setIoSrvId(_server.get_server_io_id());
				ResStateLogManager.removeLog(logDel);
			}
			break;
		}
		
		case 10648:
		{
			if(RoseConst.isSupportStatusLog){
				StructHAStatusLog log=(StructHAStatusLog)data;
				log.setIoSrv(_server);
				ResStateLogManager.addLog(log);
			}
			break;
		}
		
		case 10656:
		{
			// Other payload types are ignored. The 6400 message carries true in tag_b unless the
			// license has expired; a second message, 6442, is posted only when the license's
			// version check holds.
			if(data instanceof StructGetLicense){
				StructGetLicense license=(StructGetLicense)data;
				GuiLicCenterState.addLicAppendState(license, _server.get_server_io_id(), _server.getServerName());
				_server.get_model().setLicense(license);
				
				int ioSrvId = _server.get_server_io_id();
				MsgObject mobj = new MsgObject(6400, this);
				mobj.tag_o = _server;
				mobj.tag_i = ioSrvId;
				mobj.tag_b = !license.isExpire();
				MsgCenter.post_message(mobj);
				
				if(license.isDaHuaVersion()){
					MsgObject mobjEx = new MsgObject(6442, this);
					mobjEx.tag_o = data;
					mobjEx.tag_i = _server.get_server_io_id();
					mobjEx.extend = _server;
					MsgCenter.post_message(mobjEx);
				}
			}
			return 0;
		}
		
		default:
			return 0;
		}
		
		// Shared post for every case that chose a message code; tag_o is data, which case 10768
		// may have replaced.
		if(msg_code != -1)
		{
			MsgObject mobj = new MsgObject(msg_code, this);
             mobj.tag_s = _server.getServerName();
             mobj.tag_o = data;
             mobj.tag_i = _server.get_server_io_id();
             mobj.extend = _server;
        	 MsgCenter.post_message(mobj);
		}
		
		return 0;
	}
	
	/**
	 * addGlobal returns null when nothing was added, and then nothing is posted. When the global
	 * includes servers that are not managed yet, related servers are connected before the update
	 * is posted. The pair travels in extend, while the removal helpers put it in tag_o.
	 */
	public void add2GlobalLocalCache(struct_app_service_create jobCreate) {		
		struct_app_service_object job = jobCreate.getJob();
		StructResBase resBase = job.getBase();
		String jobName = job.getName();
		StructResGlobal resGlobal = job.getGlobal();
		
		StructGlobalPair global = _server.get_model().addGlobal(resBase, jobName, resGlobal);
		if (null != global) {			
			if (global.getGlobal().getGlobal().containsNotManagedServer()) {
				dealAutoConnectedServers();
			}
			
			List<RoseObject> list = new ArrayList<RoseObject>();
			
			RoseObject item = new RoseObject();
			item.extend = global;
			list.add(item);		
			
			RoseSys.postGlobalUpdatedMessage(_server, list, this);
		}
	}
	
	/*
	 * 当修改或删除Cluster时，删除相关的Global
	 */
	private void removeFromGlobalLocalCache(StructRsbGUID clusterGuid) {		
		// Collects every pair removed for the cluster's jobs into one send. No related jobs, or no
		// pair actually removed, means no message.
		List<struct_app_service_object> jobList = _server.get_model().getRelatedJobList(clusterGuid);
		if (jobList.isEmpty()) {
			return;
		}
		
		List<RoseObject> itemList = new ArrayList<RoseObject>();
		
		for (struct_app_service_object job : jobList) {
			StructGlobalPair global = _server.get_model().removeGlobal(job.getName());
			if (null != global) {
				RoseObject item = new RoseObject();
				item.tag_o = global;
				itemList.add(item);
			}
		}
		
		if (!itemList.isEmpty()) {
			RoseSys.sendGlobalUpdatedMessage(_server, itemList, this);
		}
	}
	
	/**
	 * Removes one job's global pair and sends an update only if a pair existed.
	 */
	public void removeFromGlobalLocalCache(String jobName) {
		StructGlobalPair global = _server.get_model().removeGlobal(jobName);
		
		if (null != global) {
			List<RoseObject> list = new ArrayList<RoseObject>();
			
			RoseObject item = new RoseObject();
			item.tag_o = global;
			list.add(item);
			
			RoseSys.sendGlobalUpdatedMessage(_server, list, this);
		}
	}

	/**
	 * updateGlobalList's result must not be null; its tag_b tells whether the list changed, and an
	 * update is posted only then.
	 */
	private void updateLocalGlobalList(StructJobResGlobal global) {
		/*
		 * 在有全局属性更新后，需要更新Tree上Job的名称
		 */
		if (_server.get_model().updateGlobalName(global)) {
			postUpdateGlobalNameMessage(global.getGlobal());
		}
		RoseObject item = _server.get_model().updateGlobalList(global);
		if (item.tag_b) {
			if (global.getGlobal().containsNotManagedServer()) {
				dealAutoConnectedServers();
			}
			
			List<RoseObject> itemList = new ArrayList<RoseObject>();
			itemList.add(item);
			
			RoseSys.postGlobalUpdatedMessage(_server, itemList, this);			
		} 
	}
	
	/**
	 * Each server that connectRelatedServersNow returns is marked with create source 1, saved and
	 * shown in the tree.
	 */
	private void dealAutoConnectedServers() {
		for (IOServer elem : IOServerManager.connectRelatedServersNow(_server)) {

			//标示自动添加的
			elem.setCreateSrc(1);
			
			elem.saveConfig();

			elem.notifyLeftTree();
		}
	}
	
    /**
     * The group is looked up before removal so the UI notice can carry it; datasets are reloaded
     * after the group is gone.
     */
    private void deleteGroup(StructRsbGUID guid)
    {
    	IOServerModel ioServerModel = _server.get_model();
        StructHAGroupInfo group = ioServerModel.get_ha_group_info(guid);
		ioServerModel.remove_ha_group(group);
	
		/*Update data set after group change.
		 */
		ioServerModel.load_dataset();
		
		notifyUIRemoveServerUnitFromCluster(group);
    }    
    
    /**
     * Deletes each group in the model by its guid; a null list deletes nothing.
     */
    private void deleteGroupList() {
    	Vector<StructHAGroupInfo> groupInfoList = _server.get_model().get_ha_group_list();
    	if (null != groupInfoList) {
    		for (StructHAGroupInfo groupInfo : groupInfoList) {
    			deleteGroup(groupInfo.getGuid());
      		}
    	}
    }
    
	/**
	 * A null dataset does nothing. Otherwise the model entry with the same id is refreshed, then
	 * msg_for is posted with the dataset as payload.
	 */
	private void __refresh_a_source_dataset_from_server(struct_client_dataset ds, int msg_for)
	{		
		if (ds == null)
			return;

		int ds_id = ds.getDatasetID();
		_server.get_model().refresh_source_dataset(ds_id, ds);		
		
		MsgObject mobj = new MsgObject(msg_for, this);
         mobj.tag_s = _server.getServerName();
         mobj.tag_o = ds;
         mobj.tag_i = _server.get_server_io_id();
         mobj.extend = _server;
    	 MsgCenter.post_message(mobj);
	}
	
	public void refresh_a_source_dataset_for_new_dataset(struct_client_dataset ds)
	{
		__refresh_a_source_dataset_from_server(ds, SysMsg.MSG_NEW_DATASET);
	}
	
	public void refresh_a_source_dataset_for_set_dataset(struct_client_dataset ds)
	{
		__refresh_a_source_dataset_from_server(ds, SysMsg.MSG_SET_DATASET);
	}
	
	/**
	 * The target datasets are reloaded and connection status refreshed before the message goes
	 * out; the message carries the server itself, not a payload.
	 */
	public void update_target_dataset_and_all_connection_status()
	{
		_server.get_model().load_target_dataset();
		_server.refresh_connecton_status_immediately();
		
		MsgObject mobj = new MsgObject(SysMsg.MSG_REFRESH_TARGET_DATASET, this);
        mobj.tag_s = _server.getServerName();
        mobj.tag_i = _server.get_server_io_id();
        mobj.tag_o = _server;

        MsgCenter.post_message(mobj);
	}
	
	/**
	 * A create source of 2 suppresses this notice, the same check used before
	 * notifyHAServiceIsRun.
	 */
	public void notifyUIRemoveServerUnitFromCluster(StructHAGroupInfo groupInfo) {
		if (2 != _server.getCreateSrc()) {
			MsgObject mobj = new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER, this);
			mobj.tag_o = groupInfo;
			mobj.tag_i = _server.get_server_io_id();
			MsgCenter.post_message(mobj);
		}
	}
	
	/**
	 * Group info, system info and globals always load. Status, job, path and resource data load
	 * only when logged on with a valid license. The alive flag is set after those loads and before
	 * the license load and the connect step.
	 */
	public synchronized void ha_service_start_event()
	{
		IOServerModel _model = _server.get_model();
		if ( _model.is_ha_alive() ) //Already have deal with start ha message.
			return;
		
		IOServerLogonModel _logon_model = _server.get_logon_model();
		
		_model.load_ha_group_info();		
		_model.load_ha_sysinfo();							
		_model.loadGlobal();
		_server.baseDataLoadfinished();
		
		if (_logon_model.is_logon() && _logon_model.is_valid_license()) {
			_model.load_ha_status_info();
			_model.load_ha_job_info();				
			_model.load_ha_path_info();
			if (RoseConst.SUPPORT_RESMGR_MODULE) {
				_server.loadResCache();
			}
			
			_server.bcastCenterLicenseState();
		}
		_model.set_ha_alive(true);		
		
		_model.loadLicense();
		
		dealNewGroupOrHAStartEvent(null);
		_server.notifyHAServiceStart();	
		
		if (_server.isFirstHAStart()) {
			_server.setFirstHAStart(false);
		}
	}
	
	private void postUpdateGlobalNameMessage(StructResGlobal global) {
		MsgObject msg1 = new MsgObject(SysMsg.MSG_UPDATE_GLOBALUI_NAME, this);
		msg1.tag_o = _server;
		msg1.extend = global;
		MsgCenter.post_message(msg1);
	}
	
	/**
	 * A create source of 0 does nothing. On replicator builds a null group (an HA start) always
	 * connects related servers. A group connects them only when its remote host id is non-empty
	 * and not yet known to IOServerManager; for example, remote "H2" with no "H2" server present
	 * triggers a connect.
	 */
	private void dealNewGroupOrHAStartEvent(StructHAGroupInfo grp) {
		int crtSrc = _server.getCreateSrc();
		if (0 == crtSrc) {
			return;
		}
		if(RoseConst.isReplicator)
	    {
			boolean willCnnRelatedSrvs = false;//flag表示是否连接关联服务器
	        
	        //called from the HA service start event
	        if (null == grp) {  
	            willCnnRelatedSrvs = true; 
	        }
	        else {
	            String hostId = grp.getRemoteHostID();
	            willCnnRelatedSrvs = !RoseString.isNull(hostId) && !IOServerManager.contains(hostId);
	        } 
	        if (willCnnRelatedSrvs)
	        {
	            IOServerManager.connectRelatedServers(_server);//create related servers
	        }
	    }
		
		if( 2 != crtSrc ){
			_server.notifyHAServiceIsRun();
		}
	}

	/**
	 * Drops every cached tag that contains the host id anywhere in the string, then notifies the
	 * heartbeat host server outside the lock.
	 */
	public void clearIDRACNicStatus(String hostId) {
		synchronized (specialStatusTag) {
			Iterator<String> it=specialStatusTag.iterator();
			while(it.hasNext()){
				String temp=it.next();
				if(temp.indexOf(hostId)>-1){
					it.remove();
				}
			}
		}
		_server.getHbtHostServer().notifyDataChange();
	}
}
