/*
 * Caches one server's state on the client: system and HA system info, source and target connection
 * status, source and target datasets, HA groups, paths, jobs and status, NT services, arbitral
 * disks, global resources and global binds. Data arrives two ways. load_* methods send commands
 * through IOServer and parse the PrServerCmdResult replies, while add, remove and update methods
 * patch the cache in place. Most fields are guarded by the single lock object, while
 * globalBindList is guarded by its own monitor. _data_loading posts every query first, then parses
 * the replies in a fixed order, skipping HA data when HA is down or the license is invalid, and
 * reports progress through IOServerEventNotification and MsgCenter messages. Many getters return
 * copies of the cached vectors or clones of single entries.
 */
package server;

import gui.GuiCenter;
import gui.GuiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import language.GuiLanguage;

import model.ResModelSysNic;

import msg.MsgCenter;
import msg.MsgObject;
import msg.task.TaskTaker;

import network.SocketSerializable;

import rose.res.data.ResourceCacheImpl;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;

import struct.StructAnsiString;
import struct.StructGetLicense;
import struct.StructGlobalBindList;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructGlobalPairList;
import struct.StructGroupDisk;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructHAGroupInfoList;
import struct.StructHASysInfo;
import struct.StructHAVersionInfo;
import struct.StructJobBindList;
import struct.StructJobDetachTime;
import struct.StructJobDetachTimeList;
import struct.StructJobResGlobal;
import struct.StructModifyGroupName;
import struct.StructNetworkNic;
import struct.StructPathCreate;
import struct.StructPathList;
import struct.StructPathObject;
import struct.StructRepVersionInfo;
import struct.StructResBase;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.StructStructByte;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.StructSysResStatusInfo;
import struct.struct_app_service;
import struct.struct_app_service_create;
import struct.struct_app_service_list;
import struct.struct_app_service_object;
import struct.struct_append_application_status;
import struct.struct_append_string;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_dataset_id;
import struct.struct_dataset_or_rules_count;
import struct.struct_nt_service_list;
import struct.struct_rsp_connection_status;
import struct.struct_rsp_target_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;
import struct.struct_target_dataset;
import struct.struct_target_dataset_count;

import sys.RoseConst;
import sys.RoseProduct;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class IOServerModel 
{
	
	/**
	 * Every command goes through this server, which also supplies the host id and name, the logon
	 * model and the resource cache.
	 */
	private IOServer		_server 			= null;
	/**
	 * Guards most cached fields below. notification is read under it but called only after
	 * release, so listener code never runs while the lock is held.
	 */
	private Object          lock                = new Object();
	private IOServerEventNotification  notification = null;
	
	/**
	 * host_id starts non-null, so even the first data_sync_from_server can report an id change.
	 * host_name starts null, so the first sync never reports a name change.
	 */
	private String				host_id    			= new String();  
	private String		        host_name    		= null;
	/**
	 * Filled by load_sys_info through CLIENT_CMD_GET_SYS_INFOR. It is separate from sysInfo, which
	 * getSysInfo fills through querySysInfo.
	 */
	private StructSysInfo       sys_info       		= null;
	/**
	 * The HA sysinfo loaders and setHASysInfo write this without the lock. Whether it is present
	 * decides if cached HA status gets a NIC list.
	 */
	private StructHASysInfo     haSysInfo      		= null;
	private struct_rsp_connection_status           source_connection_status        	= null;
	private struct_rsp_target_connection_status    target_connection_status        	= null;	
	private boolean 							   isVirtualMachine						= false;	
	private Vector<struct_client_dataset>          source_dataset_list 			= null;
	private Vector<struct_target_dataset>		   target_dataset_list              = null;
	private StructGlobalPairList					globalList						= null;
	private StructHAGroupInfoList  				   ha_group_list      				= null;
	private boolean                        is_ha_alive                         	= false;
	private StructPathList                   ha_path_list                        = null;
	private struct_app_service_list  ha_job_list                         		= null;
	/**
	 * Created on the first putSysResStatusInfo and keyed by job name, so a later status for the
	 * same job replaces the earlier one.
	 */
	private Map<String, StructSysResStatusInfo>   sysResStatusInfoMap			= null;
	private struct_status_info           ha_status_info                          = null;
	/**
	 * Starts true, and fix_ha_server_idle_state sets it back to true whenever a loaded group list
	 * holds no group.
	 */
	private boolean                      is_ha_server_idle                       = true;
	private struct_nt_service_list       ha_nt_service_info                      = null;
	
	/**
	 * While the license is valid, this many set_ha_status calls may pass before a status report
	 * can change license validity. resetSkipLicenseCount restores it to 3.
	 */
	private int                          skipLicenseCount                        = 3;   	
	
	/**
	 * Per-job append application status, with at most one entry per job name when filled through
	 * setAppStatus. clearAppList sets it to null and getAppStatus recreates it.
	 */
	private Vector<struct_append_application_status> appStatusList	                = new Vector<struct_append_application_status>() ;
	
    private StructGroupDiskList                       arbitralDiskList              = new StructGroupDiskList();

	private StructJobBindList                         jobBindList                   = new StructJobBindList();

	private StructGetLicense                        license                         = null;

    /**
     * Guarded by its own monitor rather than lock. loadGlobalBindList and updateGlobalBind replace
     * its contents through setList and never reassign the field, so the object used as the monitor
     * stays the same.
     */
    private StructGlobalBindList                globalBindList                  = new StructGlobalBindList();
    
    private StructRepVersionInfo repVersionInfo;
    private StructHAVersionInfo haVersionInfo;
    private StructSysInfo sysInfo;

    /**
     * Set by _parse_Enable_monitor_time and read without the lock by getEnableMonitorTimeStr.
     */
    private StructJobDetachTimeList jobDetachTimeList;
	StructNicListStatus nicListStatus;
	

	/**
	 * Keeps the server for all later commands. When SUPPORT_BIND_GLOBAL is set, the bind list is
	 * created afresh here.
	 */
	public IOServerModel( IOServer server )
	{
		_server	= server;
		
		if ( RoseConst.SUPPORT_BIND_GLOBAL )
		{
		   globalBindList = new StructGlobalBindList();
		}
	}
	
	public void resetSkipLicenseCount()
	{
		skipLicenseCount = 3;
	}
	public void set_event_notification( IOServerEventNotification _n )
	{
		synchronized( lock )
		{
			this.notification = _n;
		}
	}
	/**
	 * Copies the listener under the lock and calls it outside, so a listener may call back into
	 * this model. With no listener registered the event is dropped.
	 */
	private void notification_of_server_property_changed( int id , RoseObject obj  )
	{
		IOServerEventNotification  _n  = null;
		
		synchronized( lock )
		{
			_n = this.notification;
		}
		
		if ( _n == null ) return;
		_n.server_event_notify( _server  , id , obj );
	}
	/**
	 * Swaps in the server's current host id and name together under the lock, then reports each
	 * real change after release: id 1 for a host id change (tag_s old id, tag_o new id) and id 2
	 * for a name change (tag_o new name). Nothing is reported when either value is null or the two
	 * are equal.
	 */
	public void data_sync_from_server() 
	{
		String _new_host_id  = _server.get_host_id();
		String _new_host_name= _server.getServerName();		
		String _old_host_id  = null;
		String _old_host_name= null;
		
		synchronized ( lock )
		{
			_old_host_id = this.host_id;
			_old_host_name=this.host_name; 
						
			this.host_id = _new_host_id;
			this.host_name= _new_host_name;
		}
		
		if ( _old_host_id != null
			 && _new_host_id != null
			 && _old_host_id.equals( _new_host_id ) == false )
		{					
			RoseObject obj = new RoseObject();
			obj.tag_s = _old_host_id;
			obj.tag_o = _new_host_id;
			this.notification_of_server_property_changed( 1 , obj );
		}
		
		if ( _old_host_name!= null
			 && _new_host_name != null
			 && _old_host_name.equals( _new_host_name ) == false )
		{					
			RoseObject obj = new RoseObject();
			obj.tag_s = _old_host_id;
			obj.tag_o = _new_host_name;
			this.notification_of_server_property_changed( 2 , obj );
		}
	}
	
	public String get_host_id() 
	{
		return host_id;
	}
	
	/**
	 * Prefers the host id in the loaded system info and falls back to the server's own id while
	 * none is loaded. It does not trigger a load.
	 */
	public String getServerHostIdFromSysInfo()
	{
		if( sys_info == null ) {
			return _server.get_host_id();
		} 
		
		return sys_info.getHostId();
	}
	
	public String get_server_name() 
	{

		return host_name;
	}
	
	public StructJobBindList getJobBindList()
	{
		return jobBindList;
	}
	
	/**
	 * Waits on HA_CLIENT_CMD_JOB_BIND_ALL through executeCommand and returns its error code. On
	 * failure the previous bind list stays in place.
	 */
	public int loadJobBindList()
	{
		PrServerCmdResult result = _server.executeCommand(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_ALL, null);
		
		if (result.isFailed())
		    return result.getError();
		
		synchronized (lock)
		{
		    this.jobBindList = (StructJobBindList) result.getObject();
		}
	    return 0;
	}	
	
	/**
	 * Stores the system info and its virtual machine flag together under the lock, then passes the
	 * current host id to GuiConfig. On failure neither field changes.
	 */
	public int load_sys_info()
	{
		PrServerCmdResult result = _server.executeCommand( PrServerCmd.CLIENT_CMD_GET_SYS_INFOR, null );
		
		if ( result.isFailed() ) return result.getError();
		
		synchronized ( lock )
		{
			this.sys_info = (StructSysInfo) result.getObject();
			this.isVirtualMachine = sys_info.isVirtualMachine();			
		}
		GuiConfig.updateSrvInfo(this.host_id);		
		return 0;
	}
	
	/**
	 * Blocking variant of the HA sysinfo query that _data_loading posts through
	 * _post_cmd_load_ha_sys_info. A failure clears haSysInfo, so getHANicList then returns null.
	 */
	public int load_ha_sysinfo()
	{
		byte[] buf = new byte[8];
		buf[0] = 0;
		StructStructByte structByte = new StructStructByte(buf);		
		PrServerCmdResult result = _server.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_SYSINFO, structByte );
		
		if ( result.isFailed() ) 
		{
			this.haSysInfo = null;
			return result.getError();
		}
		this.haSysInfo = (StructHASysInfo) result.getObject();
		return 0;
	}
	/**
	 * Loads the system info on first use. A failed load returns null, and the next call tries
	 * again.
	 */
	public StructSysInfo get_sys_info()
	{
		if ( sys_info == null )
		{
			int error = load_sys_info();
			if ( error != 0 )  return null;
		}
		
		return this.sys_info;
	}
	
	/**
	 * Server type 0 always reports support. Any other type needs SUPPORT_LNX_SNAPSHOT set and
	 * system info available, which may trigger load_sys_info, and then uses the info's own flag.
	 */
	public boolean isSupportSnapshort()
	{
		if ( _server.get_server_type() == 0 )
		    return true;		
		
		if ( RoseProduct.SUPPORT_LNX_SNAPSHOT != 0 
			 && get_sys_info() != null )
		{		    
			return this.sys_info.isSupportRoseSnapshort();
		}
		
		return false;
	}
	
	/**
	 * Copies the network address list of the loaded system info into a new vector, or returns an
	 * empty vector when that list is absent. sys_info is read directly and is not loaded here.
	 */
	public Vector<StructNetworkNic> getReplicatorNicList()
	{
		StructNetworkNic[] list = sys_info.getNetworkIpList();
		Vector<StructNetworkNic>  vec = new Vector<StructNetworkNic>();
		
		if ( list != null )
		{
			for( int i  = 0 ; i < list.length ; i++ )
			{
			    vec.add( list[i] );
			}
		}
		
		return vec;
	}
	
	/**
	 * Returns null while no HA sysinfo is loaded. Otherwise the NICs come from the resource cache,
	 * each converted to a StructSysNic. When the cache or its NIC list is absent, an empty vector
	 * is returned.
	 */
	public Vector<StructSysNic> getHANicList()
	{ 
		if ( haSysInfo == null )  return null;
		
		ResourceCacheImpl resourceCache = (ResourceCacheImpl) _server.getResIOSrv().getResourceCache();
		if ( null != resourceCache )
		{
			StructNicList nicList = resourceCache.getNicList();
			if ( nicList != null )
			{
				Vector<StructSysNic> list = new Vector<StructSysNic>();
				for ( StructNicInfo nicInfo : nicList.getNicInfoList() )
				{
					StructSysNic nic = new StructSysNic();
					nic.installFromNicInfo(nicInfo);
					list.add(nic);
				}
				return list;
			}
		}
		
		return new Vector<StructSysNic>();
	}

	/**
	 * Returns a clone, so callers can change the result without touching the cached group. Returns
	 * null when no list is loaded or no group has the GUID.
	 */
	public StructHAGroupInfo get_ha_group_info( StructRsbGUID guid )
	{
		synchronized( lock )
		{
			if ( ha_group_list != null )
			{
				StructHAGroupInfo haGroupInfo = ha_group_list.getGroupByGUID(guid);
				if ( null != haGroupInfo )  return haGroupInfo.Clone();
			}
			
			return null;
		}
	}
	
	/**
	 * Finds the group under the lock but renames the cached object itself after releasing it.
	 * Nothing happens when the list is absent or the GUID is unknown.
	 */
	public void updateClusterName(StructModifyGroupName modGrpName)
	{
		StructHAGroupInfo haGroupInfo = null;
		
		synchronized( lock )
		{
			if ( null != ha_group_list)  
				haGroupInfo = ha_group_list.getGroupByGUID(modGrpName.getGuid());
		}
		
		if ( null != haGroupInfo )  
			haGroupInfo.setGroupName( modGrpName.getClusterName() );
	}
		
	/**
	 * The new vector holds the cached group objects. Adding or removing entries leaves the cache
	 * alone, but changes made to the groups themselves do reach it.
	 */
	public Vector<StructHAGroupInfo> get_ha_group_list()
	{
		synchronized( lock )
		{
			if ( ha_group_list != null )
			{
				return new Vector<StructHAGroupInfo>( ha_group_list.getGroupInfoList() );
			}
			
			return null;
		}
	}
	
	public boolean is_ha_alive()
	{
		synchronized( lock )
		{
			return this.is_ha_alive;
		} 
	}
	public boolean isVirtualMachine()
	{
		synchronized( lock )
		{
			return this.isVirtualMachine;		
		} 
	}
	

	
	public void setVirtualMachine( boolean isVirtual )
	{
		synchronized( lock )
		{
			this.isVirtualMachine = isVirtual;			
		} 
	}
	
	
	
	public void set_ha_alive( boolean flag )
	{
		synchronized( lock )
		{
			this.is_ha_alive = flag;
		}
	}	
	
	public boolean is_ha_server_idle()
	{
		synchronized( lock )
		{
			return this.is_ha_server_idle;
		}
	}
	
	
	
	public struct_rsp_connection_status get_connection_source_status()
	{
		synchronized( lock )
		{
			return this.source_connection_status;
		}
	}
	
	public struct_rsp_target_connection_status get_connection_target_status()
	{
		synchronized( lock )
		{
			return this.target_connection_status;
		}
	}
	
	public void set_ha_server_idle( boolean flag )
	{
		synchronized( lock )
		{
			this.fix_ha_server_idle_state( flag );
		}
	}
	
	
	/**
	 * Callers hold lock. A loaded but empty group list overrides flag and marks the server idle.
	 * With groups present, or with no list loaded at all, flag is stored as given. Example: zero
	 * groups and flag false still store true.
	 */
	private void fix_ha_server_idle_state( boolean flag )
	{
		if ( this.ha_group_list != null
			 && this.ha_group_list.getGroupInfoList().size() == 0 )
		{
			this.is_ha_server_idle = true;
		} else {
			this.is_ha_server_idle = flag;
		}
	}
	
	/**
	 * Both helpers call exec_server_cmd and differ only in its last argument, false here and true
	 * in _send_cmd. The _parse methods that receive these results call wait_accomplished before
	 * reading them.
	 */
	private PrServerCmdResult _post_cmd( int cmd , SocketSerializable struct )
	{
		return _server.exec_server_cmd( cmd , struct , false );
	}
	
	private PrServerCmdResult _send_cmd( int cmd , SocketSerializable struct )
	{
		return _server.exec_server_cmd( cmd , struct , true );
	}
	private PrServerCmdResult _post_cmd_load_connection_source_status()
	{
		struct_connection_id query_conn = new struct_connection_id( -1 );
		return this._post_cmd( PrServerCmd.CLIENT_CMD_CONNECT_STATUS , query_conn );
	}
	
	/**
	 * Blocks until the reply arrives. Then, under the lock, a failure keeps the previous status
	 * and a success replaces it.
	 */
	private int _parse_connection_source_status(PrServerCmdResult result)
	{
		result.wait_accomplished();
		synchronized( lock )
		{				
			if ( result.isFailed() ) return result.getError();
			this.source_connection_status = (struct_rsp_connection_status) result.getObject();			
			return 0;
		}
	}
	
	private int load_connection_source_status()
	{
		PrServerCmdResult result = this._post_cmd_load_connection_source_status();
		return this._parse_connection_source_status(result);
	}
	private PrServerCmdResult _post_cmd_load_connection_target_status()
	{
		return _post_cmd(PrServerCmd.CLIENT_CMD_TARGET_CONNECT_STATUS, null);
	}
	
	private PrServerCmdResult _post_cmd_load_Enable_monitor_time()
	{
		return _post_cmd(PrServerCmd.HA_CLIENT_CMD_GET_JOB_DETACH_TIME, null);
	}
	
	/**
	 * Same pattern as the source variant: wait, then under the lock either keep the old target
	 * status on failure or store the new one.
	 */
	private int _parse_connection_target_status(PrServerCmdResult result)
	{
		result.wait_accomplished ();
		
		synchronized (lock)
		{
			if ( result.isFailed() ) return result.getError();

			target_connection_status = (struct_rsp_target_connection_status) result.getObject();
			
			return 0;
		}
	}
	
	/**
	 * On success stores the detach time list under the lock, then calls post_update_jobDetachTime
	 * outside it. A failure returns the error, sends no notification and keeps the old list.
	 */
	private int _parse_Enable_monitor_time(PrServerCmdResult result)
	{
		result.wait_accomplished ();
		
		synchronized (lock)
		{
			if ( result.isFailed() ) return result.getError();
			
			jobDetachTimeList = (StructJobDetachTimeList) result.getObject();	
		}	
		_server.post_update_jobDetachTime();
		return 0;
	} 
	
	private int load_connection_target_status()
	{
		PrServerCmdResult result = this._post_cmd_load_connection_target_status();
		return this._parse_connection_target_status(result);
	}
	
	private int load_Enable_monitor()
	{
		PrServerCmdResult result = this._post_cmd_load_Enable_monitor_time();
		return this._parse_Enable_monitor_time(result);
	}
	
	/**
	 * Loads target status first and source status second, waiting on each in turn. The first error
	 * stops the chain and skips the notification, so post_update_connection_status_message only
	 * receives lists that both loaded successfully in this call.
	 */
	public int load_connection_status()
	{
		int error = this.load_connection_target_status();
		if ( error != 0 ) return error;
		error = this.load_connection_source_status();
		if ( error != 0 ) return error;
		
		_server.post_update_connection_status_message( this.get_source_connect_status() , this.get_target_connect_status() );
		return error;
	}
	
	public int load_Enable_monitor_time()
	{
		int error = this.load_Enable_monitor();
		
		return error;
	}
	
	private PrServerCmdResult _post_cmd_load_source_dataset()
	{
		return _post_cmd( PrServerCmd.CLIENT_CMD_QUERY_DATASET , null );
	}
	
	private PrServerCmdResult _send_cmd_load_source_dataset()
	{
		return _post_cmd( PrServerCmd.CLIENT_CMD_QUERY_DATASET , null );
	}	

	/**
	 * Builds the whole new source dataset list before publishing it. A failed list query, or a
	 * failed rule query for any dataset, sets the cached list to null and returns that error. A
	 * reply without a list object stores an empty list and returns 526.
	 */
	private int _parse_source_dataset(PrServerCmdResult result)
	{
		result.wait_accomplished();
		
		if ( result.isFailed() )
		{
			synchronized ( lock )
			{
				this.source_dataset_list = null;
				return result.getError();
			}
		}
		
		
		struct_dataset_or_rules_count src_ds_list = (struct_dataset_or_rules_count)result.getObject();
		
		if ( src_ds_list == null )
		{
			synchronized ( lock )
			{
				this.source_dataset_list = new Vector<struct_client_dataset>();
				return 526;
			}
		}
		
		
		// Only the struct_client_dataset entries of the reply are kept. Other objects in the
		// vector are dropped.
		Vector<SocketSerializable> list = src_ds_list.getVector();		
		Vector<struct_client_dataset> dataset_list = new Vector<struct_client_dataset>();
		
		for( SocketSerializable obj : list )
		{
			if ( obj instanceof struct_client_dataset )
			{
				dataset_list.add( (struct_client_dataset)obj );
			}
		}


		struct_client_dataset src_ds = null;
		struct_dataset_or_rules_count src_ds_rule_list = null;		
		struct_dataset_id get_src_ds_param = null;
		
		// Each dataset's rules come from a blocking CLIENT_CMD_GET_DATASET_RULE, last dataset
		// first. One failure discards everything gathered so far. A reply without a rule list
		// leaves that dataset's rules as they arrived.
		for( int i = dataset_list.size() - 1 ; i >= 0 ; i-- )
		{
			src_ds = dataset_list.elementAt( i ) ;
			get_src_ds_param = new struct_dataset_id ( src_ds.getDatasetID() );
			
			result = _server.executeCommand( PrServerCmd.CLIENT_CMD_GET_DATASET_RULE , get_src_ds_param );
			
			if ( result.isFailed() )
			{
				synchronized ( lock )
				{
					this.source_dataset_list = null;
					return result.getError();
				}
			}
			
			
			src_ds_rule_list = (struct_dataset_or_rules_count) result.getObject();
		
			if ( src_ds_rule_list != null )
			{
				src_ds.setDataSetRuleList( src_ds_rule_list.getVector() );
			}
		}
		
		// Publishing only after every rule query has succeeded means readers never see datasets
		// without their rules.
		synchronized ( lock )
		{
			this.source_dataset_list = dataset_list;
		}
	
		return 0;
	}
	
	public int load_source_dataset()
	{
		PrServerCmdResult result  = this._post_cmd_load_source_dataset();
		return this._parse_source_dataset( result );
	}
	
	
	public int load_source_datasetEx()
	{
		PrServerCmdResult result  = this._send_cmd_load_source_dataset();
		return this._parse_source_dataset( result );
	}


	
	/**
	 * When arbitral disks are unsupported or the resource manager module is on, the query is still
	 * posted, but its parse returns 0 without waiting.
	 */
	public int loadArbitralDiskList()
	{
		PrServerCmdResult result  = this._post_cmd_load_arbitral_disk_list();
		return this._parse_arbitral_disk_list( result );
	}
	
	private PrServerCmdResult _post_cmd_load_target_dataset()
	{
		return _post_cmd( PrServerCmd.CLIENT_CMD_GET_TARGET_DATASET , null );
	}
	
	/**
	 * Unlike the source list, a reply without a target list object counts as success and stores an
	 * empty list. A failed reply sets the list to null.
	 */
	private int _parse_target_dataset(PrServerCmdResult result)
	{		
		Vector<struct_target_dataset> dataset_list = new Vector<struct_target_dataset>();
		
		result.wait_accomplished();
		
		if ( result.isFailed() )
		{
			synchronized ( lock )
			{
				this.target_dataset_list = null;
				return result.getError();				
			}
		}
		
		struct_target_dataset_count tgt_ds_list = (struct_target_dataset_count)result.getObject();
	
		if ( tgt_ds_list != null )
		{
			Vector<struct_target_dataset> vector = tgt_ds_list.getTargetDatasetArray();
			int cnt = vector.size();
			struct_target_dataset tgt_ds;
			for( int i = 0 ; i < cnt ; i++ )
			{
				tgt_ds = vector.elementAt( i );
				dataset_list.add( tgt_ds );
			}
		}
		
		synchronized ( lock )
		{
			this.target_dataset_list = dataset_list;
		}
		return 0;
	}
	
	public int load_target_dataset()
	{
		PrServerCmdResult result = this._post_cmd_load_target_dataset();
		return this._parse_target_dataset( result );
	}
	
	/**
	 * Loads source datasets first. The target list is loaded only when that returns 0, so a source
	 * failure leaves the target list as it was.
	 */
	public int load_dataset()
	{
		int error = this.load_source_dataset();
		if ( error != 0 ) return error;
		return this.load_target_dataset();
	}
	
	private PrServerCmdResult _post_cmd_load_ha_group_info()
	{
		return _post_cmd( PrServerCmd.HA_CLIENT_CMD_GET_GROUP , null );
	}
	
	/**
	 * A failed group query also marks HA as not alive. On success every group is stamped with this
	 * server's name before MSG_HA_GROUP_CHANGED announces the new list.
	 */
	private int _parse_ha_group_info(PrServerCmdResult result)
	{
		result.wait_accomplished();
		if ( result.isFailed() )
		{
			synchronized ( lock )
			{
				this.is_ha_alive = false;				
				this.ha_group_list = null;
			}
			return result.getError();
		}
		
		synchronized ( lock )
		{
			this.ha_group_list  = (StructHAGroupInfoList) result.getObject();
			Vector<StructHAGroupInfo> list = this.ha_group_list.getGroupInfoList();
			for( StructHAGroupInfo group : list )
			{
				group.setLocalServerName( this.host_name );
			}
		}
		
		MsgObject mobj = new MsgObject( SysMsg.MSG_HA_GROUP_CHANGED , this );
		mobj.tag_o= ha_group_list;
		mobj.extend = _server;
		MsgCenter.post_message( mobj );
		
		return 0;
	}
	
	public int load_ha_group_info()
	{
		PrServerCmdResult result = this._post_cmd_load_ha_group_info();
		return this._parse_ha_group_info( result );
	}
		
	/**
	 * Servers reporting atLeastV60 get no path query. The null result makes _parse_ha_path_info
	 * return 0 and leave ha_path_list unchanged.
	 */
	private PrServerCmdResult _post_cmd_load_ha_path_info()
	{
		if (_server.atLeastV60())
		{
			return null;
		}
		else
		{
			return _post_cmd( PrServerCmd.HA_CLIENT_CMD_GET_ALLPATH , null );
		}
	}
	
	/**
	 * Linear search of getGlobalList by global GUID, so it may trigger a lazy load. A null GUID or
	 * no match gives null.
	 */
	public StructGlobalPair queryGlobal( StructRsbGUID guid )
	{
		if ( null != guid )
		{
			List<StructGlobalPair> list = this.getGlobalList();
			for ( StructGlobalPair global : list )
			{
				if ( guid.isEqual( global.getGlobalGuid() ) )
				{
					return global;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns a new empty list while the server is offline. Otherwise the global list is loaded on
	 * first use. If loading leaves it null, an empty list is returned and the next call tries
	 * again.
	 */
	public List<StructGlobalPair> getGlobalList()
	{
		if ( !_server.is_online() )
		{
			return new ArrayList<StructGlobalPair>();
		}
		
		if ( null == this.globalList )
		{			
			this.loadGlobal();
				
			if ( null == this.globalList )
			{
				return new ArrayList<StructGlobalPair>();				
		    }
		}
		
		return this.globalList.getGlobalPairList();
	}
	
	/**
	 * Returns null without adding when any pair already has resGlobal's GUID. Otherwise it builds
	 * a pair from resBase and appends it to the list from getGlobalList. While the server is
	 * offline that list is a new one, so the pair is returned but kept nowhere.
	 */
	public StructGlobalPair addGlobal( StructResBase resBase , String jobName , StructResGlobal resGlobal )
	{
		if ( null == resBase || null == resGlobal )
		{
			throw new IllegalArgumentException( "clusterGuid or resGlobal is null" );
		}
		
		StructGlobalPair global = null;
		List<StructGlobalPair> list = this.getGlobalList();
		boolean isExist = false;
		for ( int i = list.size() - 1 ; i >= 0 ; i-- )
		{
			if ( !list.get( i ).isGobalGuidEqual( resGlobal.getGuid() ) )
			{
				continue;
			}
			isExist = true;
			break;
		}
		
		if ( !isExist )
		{
			global = this.createStructGlobalPair( resBase , jobName , resGlobal );					
			list.add( global );
		} else
		{
			global = null;	
		}
		
		return global;
	}
	
	/**
	 * An invalid cluster GUID selects every cached job, and a valid one selects only jobs whose
	 * base GUID equals it. The result is always a new list, empty when no jobs are cached.
	 */
	public List<struct_app_service_object> getRelatedJobList( StructRsbGUID clusterGuid )
	{
		if ( null == clusterGuid )
		{
			throw new IllegalArgumentException( "clusterGuid is null" );
		}
		
		if ( null == this.ha_job_list || this.ha_job_list.getJobList().isEmpty() )
		{			
			return new ArrayList<struct_app_service_object>();
		}
		
		List<struct_app_service_object> jobList;
		if( clusterGuid.isValid() )
		{
			jobList = new ArrayList<struct_app_service_object>();			
			for ( struct_app_service_object job : this.ha_job_list.getJobList() )
			{
				if ( job.getBase().getGuid().isEqual( clusterGuid ) )
				{
					jobList.add( job );
				}
			}
		} else 
		{
			jobList = new ArrayList<struct_app_service_object>( this.ha_job_list.getJobList() );
		}
		
		return jobList;
	}
	
	/**
	 * Scans from the end, so only the last pair whose job name equals jobName is removed and
	 * returned. Returns null when none matches.
	 */
	public StructGlobalPair removeGlobal( String jobName )
	{
		List<StructGlobalPair> list = this.getGlobalList();
		StructGlobalPair global = null;
		for ( int i = list.size() - 1 ; i >= 0 ; i-- )
		{
			global = list.get( i );
			if ( !RoseString.isEqual( jobName , global.getJobName() ) )
			{
				continue;
			}
			list.remove( i );
			return global;
		}
		
		return null;
	}
	
	/**
	 * Only the first pair with the job's name is examined. The name is written, and true returned,
	 * only when it differs from data's global name.
	 */
	public boolean updateGlobalName( StructJobResGlobal data )
	{
		assert ( null != data );
		
		boolean updated = false;
		List<StructGlobalPair> list = this.getGlobalList();
		
		String globalName;
		for ( StructGlobalPair global : list )
		{
			if ( !RoseString.isEqual( global.getJobName() , data.getJobName() ) )
			{
				continue;
			}
			
			globalName = data.getGlobal().getName();
			
			if ( !RoseString.isEqual( global.getGlobalName() , globalName ) )
			{
				global.getGlobal().getGlobal().setName( globalName );
				updated = true;
			}
			break;
		}
		
		return updated;
	}
	
	/**
	 * Acts on the last pair with data's job name. Same global GUID: the pair is updated in place
	 * if its content differs, and tag_o and extend both hold it. Different GUID: the old pair is
	 * removed into tag_o, and a new pair built from data is appended and put in extend. tag_b is
	 * set true only on a change. With no matching job the returned object stays as constructed.
	 */
	public RoseObject updateGlobalList( StructJobResGlobal data )
	{
		RoseObject retObj = new RoseObject();
				
		List<StructGlobalPair> list = this.getGlobalList();
		StructGlobalPair newGlobal = null;
		for ( int i = list.size() - 1 ; i >= 0 ; i-- )
		{
			StructGlobalPair global = list.get( i );
			if ( !RoseString.isEqual( global.getJobName() , data.getJobName() ) )
			{
				continue;
			}
			
			if ( global.isGobalGuidEqual( data.getGlobalGuid() ) )
			{
				if ( this.updateGlobal( global , data ) )
				{
					retObj.tag_b = true;
					retObj.tag_o = global;	
					retObj.extend = global;
				}
			} else
			{
				retObj.tag_b = true;
				retObj.tag_o = list.remove( i );
				newGlobal = this.createStructGlobalPair( data );
				list.add( newGlobal );
				retObj.extend = newGlobal;
			}
			
			break;
		}
		
		return retObj;
	}
	
	/**
	 * Returns false without writing when data already equals the stored global, so callers can
	 * tell a real change from a repeat.
	 */
	private boolean updateGlobal( StructGlobalPair global , StructJobResGlobal data )
	{
		if ( data.isEqual( global.getGlobal() ) )
		{
			return false;
		}
		
		global.setGlobal( data );
		
		return true;
	}
	
	/**
	 * The group GUID, job GUID and job sign come from the cached job of the same name. When no
	 * such job is cached they stay unset on the new pair.
	 */
	private StructGlobalPair createStructGlobalPair( StructJobResGlobal data )
	{
		struct_app_service_object job = this.queryJob( data.getJobName() );
		StructGlobalPair global = new StructGlobalPair();
		global.setGlobal( data );
		if ( job != null )
		{
			global.setLocalGroup( job.getBase().getGuid() );
			global.setJobGuid( job.getBase().getResGuid() );
			global.setJobModSign( job.getBase().getJobSign() );
		}
		
		return global;
	}
	
	private StructGlobalPair createStructGlobalPair( StructResBase resBase , String jobName , StructResGlobal data )
	{
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setGlobal( data );
		jobResGlobal.setJobName( jobName );
		
		StructGlobalPair global = new StructGlobalPair();
		global.setGlobal( jobResGlobal );
		global.setLocalGroup( resBase.getGuid() );
		global.setJobGuid( resBase.getResGuid() );
		global.setJobModSign( resBase.getJobSign() );
		
		return global;
	}
		
	/**
	 * Replicator version info is always queried, HA version info only while HA is alive. A dead HA
	 * therefore keeps any older HA version info.
	 */
	public void loadVersionInfo()
	{
		repVersionInfo = _server.queryRepVersionInfo();
		if ( this.is_ha_alive() )
		{
		   haVersionInfo = _server.queryHaVersionInfo();
		}
	}
	
	public StructRepVersionInfo getRepVersionInfo()
	{
		if ( repVersionInfo == null )
		{
			repVersionInfo = _server.queryRepVersionInfo();
		}
		return repVersionInfo;
	}
	
	public void upDateRepVersionInfo(StructRepVersionInfo info)
	{
		repVersionInfo = info;
	}
	
	
	/**
	 * Queries lazily only while HA is alive. Otherwise returns whatever was stored, which may be
	 * null.
	 */
	public StructHAVersionInfo getHaVersionInfo()
	{
		if ( this.is_ha_alive() && haVersionInfo == null )
		{
			haVersionInfo = _server.queryHaVersionInfo();
		}
		return haVersionInfo;
	}
	
    public void upDateHAVersionInfo(StructHAVersionInfo info)
	{
    	haVersionInfo = info;
	}
	
	public StructSysInfo getSysInfo()
	{
		if ( sysInfo == null )
		{
			sysInfo = _server.querySysInfo();
		}
		return sysInfo;
	}
	
	/**
	 * Falls back to the fixed string 0000.0000 when no replicator version info can be obtained.
	 */
	public String getSrvPkgVer()
	{
		StructRepVersionInfo repVersion = this.getRepVersionInfo();
		
		if ( repVersion != null )
		{
			return repVersion.getPkgVer();
		}
		
		return "0000.0000";
	}
	
	/**
	 * Leaves the previous license untouched when HA is not alive.
	 */
	public void loadLicense()
	{
		if ( this.is_ha_alive() )
		{
		    license = _server.queryLicense();	
		}
	}
	
	public StructGetLicense getLicense()
 	{
 		return license;
 	}
	
	public void setLicense( StructGetLicense license )
	{
		this.license = license;
	}
	
	/**
	 * The global list query runs only when the global module is supported. The bind list is loaded
	 * only after that query succeeded or was skipped, and its result then becomes the return
	 * value.
	 */
	public int loadGlobal()
	{
		int errNo = 0;
		if ( RoseConst.isSupportGlobalModule )
		{
			PrServerCmdResult result = this._post_cmd( PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_LIST , null );
			errNo = this.parseGlobalCmdResult( result );
		}
		
		if ( 0 == errNo && RoseConst.SUPPORT_BIND_GLOBAL )
		{
			return this.loadGlobalBindList();				
		}
		
		return errNo;
	}
	
	/**
	 * On failure globalList keeps its previous value. If that value is null, getGlobalList returns
	 * an empty list. The field is written without the lock.
	 */
	private int parseGlobalCmdResult( PrServerCmdResult result )
	{
		assert ( null != result );
		result.wait_accomplished();
		if ( result.isFailed() )
		{
			return result.getError();
		}
		
		this.globalList = (StructGlobalPairList)result.getObject();			
		return 0;
	}
	
	/**
	 * A null result means no query was posted and counts as success.
	 */
	private int _parse_ha_path_info(PrServerCmdResult result)
	{
		if (null == result)
		{
			return 0;
		}
		result.wait_accomplished();
		
		synchronized ( lock )
		{			
			if ( result.isFailed() )
			{
				this.ha_path_list = null;
				return result.getError();				
			}
			
			this.ha_path_list = (StructPathList) result.getObject();
			return 0;
		}
		
	}
	
	public int load_ha_path_info()
	{
		PrServerCmdResult result = this._post_cmd_load_ha_path_info();
		return this._parse_ha_path_info( result );
	}
		
	private PrServerCmdResult _post_cmd_load_ha_job_info()
	{
		return _post_cmd(  PrServerCmd.HA_CLIENT_CMD_GET_ALLJOB , null );
	}
	
	private PrServerCmdResult _post_cmd_load_ha_sys_info()
	{
		byte[] buf = new byte[8];
		buf[0] = 0;
		StructStructByte structByte = new StructStructByte(buf);	
		return _post_cmd(  PrServerCmd.HA_CLIENT_CMD_GET_SYSINFO , structByte );
	}
	
	/**
	 * After storing the job list, refreshes per-job append status (when supported) and system
	 * resource status with blocking commands. Their errors are not passed on, so this returns 0
	 * once the job list itself has loaded.
	 */
	private int _parse_ha_job_info(PrServerCmdResult result)
	{
		result.wait_accomplished();	
		
		synchronized ( lock )
		{
			if ( result.isFailed() )
			{
				this.ha_job_list = null;
				return result.getError();				
			}
            this.ha_job_list = (struct_app_service_list) result.getObject();
		}
		
		if ( RoseConst.isSupportAppendAPP )
		{
		    parse_load_append_status();
		}
		
		load_sysres_status();
		
		return 0;
	}
	
	/**
	 * Issues one synchronous HA_CLIENT_CMD_GET_SYSRES_STATUS per job. A failed job is logged in hex
	 * and skipped, and the remaining jobs are still queried.
	 */
	private int load_sysres_status()
	{
		if ( !RoseConst.isSupportSysersMonitor )  return 0;
		
		// Works on a copy of the job list, so jobs added or removed during this pass are not seen.
		Vector<struct_app_service_object> jobList = this.get_ha_job_list();
		if( null == jobList || jobList.isEmpty() )  return 0;
		
		int cmd = PrServerCmd.HA_CLIENT_CMD_GET_SYSRES_STATUS;
		struct_append_string jobName = null;
		PrServerCmdResult out = null;
		
		for ( struct_app_service_object job : jobList )
		{
			jobName = new struct_append_string();
			jobName.setString( job.getName() );
			out = _server.executeCommand( cmd , jobName );
			if ( out.isFailed() )
			{
				System.out.println( "exec " + RoseTools.toHexString( cmd ) 
						          + " failed, errno = " 
						          + RoseTools.toHexString( out.getError() ) );
	            continue;
			}
			
			if( null != out.getObject() )
			{
			    StructSysResStatusInfo status = (StructSysResStatusInfo)out.getObject();
			    this.putSysResStatusInfo( status );
			}			
			
		}
		
		return 0;
	}
	
	public int load_ha_job_info()
	{
		PrServerCmdResult result = this._post_cmd_load_ha_job_info();
		return this._parse_ha_job_info( result );
	}
	
	private PrServerCmdResult _post_cmd_load_ha_status_info()
	{
		return _post_cmd(  PrServerCmd.HA_CLIENT_CMD_GET_STATUS , null );
	}

	private PrServerCmdResult _post_cmd_load_arbitral_disk_list()
	{
		return _post_cmd( PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL , null );
	}
		
	/**
	 * Blocks once per cached job on HA_CLIENT_CMD_GET_APPEND_STATUS. A failed reply is printed and
	 * skipped. A null reply stops the loop and returns 0x7FFF, which _parse_ha_job_info does not
	 * check.
	 */
	private int parse_load_append_status()
	{
		Vector<struct_app_service_object> job_list = this.get_ha_job_list();
		PrServerCmdResult out = null;
		if ( job_list == null )  return 0;
		
		struct_append_string jobName = null;
		for( int i =  0 ; i< job_list.size() ; i++ )
		{
			jobName = new struct_append_string();
			jobName.setString( job_list.get( i).getName() );			
			out = _server.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_APPEND_STATUS , jobName );
			if ( out == null )  return 0x7FFF;
			if ( out.isFailed() )
			{
				System.out.println( GuiLanguage.msg_box_get_status_faild.toString() 
						          + "[0x" 
						          + Integer.toHexString( out.getError() ) + "]" );
			} else if(out.getObject()!=null)
			{
				struct_append_application_status status = (struct_append_application_status)out.getObject();
				this.setAppStatus( status );
			}
		}
		return 0;
	}
	
	/**
	 * Attaches the HA NIC list to a status before it is cached: null while no HA sysinfo is
	 * loaded, otherwise the list built by getHANicList. A null status passes through unchanged.
	 */
	private struct_status_info __ha_status_info_setup( struct_status_info status )
	{
		if ( status != null )
		{
			if ( this.haSysInfo == null )
			{
				status.setNicList( null );
			} else
			{
				status.setNicList( this.getHANicList() );
			}
		}
		
		return status;		
	}
	
	/**
	 * Same handling as load_ha_sysinfo, but for a posted result, and haSysInfo is written without
	 * the lock. Id 512 comes before 128 in _data_loading's list, so the status parsed afterwards
	 * gets the freshly loaded NIC list.
	 */
	private int _parse_ha_sys_info( PrServerCmdResult result )
	{
		result.wait_accomplished();
		
		if ( result.isFailed() )
		{
			this.haSysInfo = null;
			return result.getError();
		}
		
		this.haSysInfo = (StructHASysInfo) result.getObject();
		return 0;
	}
	
	
	 /**
	  * A failure clears the status and marks the server idle. A success caches the status with its
	  * NIC list and sets idleness through fix_ha_server_idle_state, so an empty group list still
	  * yields idle.
	  */
	 private int _parse_ha_status_info(PrServerCmdResult result)
	 {
		 result.wait_accomplished();
		 synchronized ( lock )
		 {
			 if ( result.isFailed() )
			 {
				this.ha_status_info = null;
				this.is_ha_server_idle = true;
				return result.getError(); 
			 }
			 
			 this.ha_status_info = __ha_status_info_setup( (struct_status_info) result.getObject() );
			 this.fix_ha_server_idle_state( this.ha_status_info.isServerIdle() );
			 return 0;
		 }
	 }
	 
	/**
	 * Returns 0 without waiting when arbitral disks are off or the resource manager module is on,
	 * which is exactly the case where _data_loading passes a null result. A failure stores an
	 * empty list rather than null, so addArbitralDisk and similar methods can use it directly. A
	 * success triggers a detail refresh with -1.
	 */
	private int _parse_arbitral_disk_list(PrServerCmdResult result)
	{
		if ( !RoseConst.isSupportArbitralDisk || 
			 RoseConst.SUPPORT_RESMGR_MODULE )
		{
			return 0;
		}
		result.wait_accomplished();
		synchronized ( lock )
		{
			if( result.isFailed() )
			{   
				this.arbitralDiskList = new StructGroupDiskList();				
                return result.getError();				
			}
		    
			this.arbitralDiskList = (StructGroupDiskList) result.getObject();
		}
		
		GuiCenter.notifyRefreshViewFocusDetailState( -1 );
		return 0;
	}
	
	 public int load_ha_status_info()
	 {
		 PrServerCmdResult result = this._post_cmd_load_ha_status_info();
		 return this._parse_ha_status_info( result );
	 }
	 
  private PrServerCmdResult _post_cmd_load_nt_service_info()
  {
	return _post_cmd( PrServerCmd.CLIENT_CMD_GET_NT_SERVICE_LIST , null );
  }	
  
  private int _parse_nt_service_info(PrServerCmdResult result)
  {
	  result.wait_accomplished ();
	  
	  synchronized ( lock )
	  {
		  if ( result.isFailed() )
		  {
               this.ha_nt_service_info = null;
               return result.getError();
		  }
		  
		  this.ha_nt_service_info = (struct_nt_service_list) result.getObject();
		  return 0;
	  }
  }
  
  /**
   * Blocks on the bind list query. On failure the previous bind list is kept.
   */
  private int loadGlobalBindList()
  {
  	PrServerCmdResult result = _server.executeCommand( PrServerCmd.HA_CLIENT_CMD_BIND_GLOBAL_LIST , null);
  	
  	if ( result.isFailed() ) return result.getError();
  	
      StructGlobalBindList resultObj = (StructGlobalBindList)result.getObject();
      synchronized ( this.globalBindList )
      {
          this.globalBindList.setList( resultObj.getList() );
      }
  	
      return 0;
  }
  
  /**
   * Takes the copy under the list's own monitor, so callers may change it freely.
   */
  public List<StructGlobalBindUnit> getGlobalBindList() 
  {
  	  List<StructGlobalBindUnit> list ;
  	  synchronized ( this.globalBindList )
  	  {	  
  	  	  list = new ArrayList<StructGlobalBindUnit>( globalBindList.getList() );
  	  }
  	  
	  return list;
  }  
  
  /**
   * Edits a snapshot and writes it back. A unit with an unknown GUID is appended, even when it
   * reports itself invalid. A known GUID is removed when the unit is invalid and replaced
   * otherwise. The search runs from the end, so with duplicate GUIDs the last one is affected.
   */
  public void          updateGlobalBind( StructGlobalBindUnit unit )
  {
      if ( null == unit )
      {
       	throw new NullPointerException( "unit is null" );
      }
      
  	  List<StructGlobalBindUnit> list = this.getGlobalBindList();
  	  
  	  int       toIndex = -1;
  	  for( int index = list.size() - 1 ; index >= 0 ; index-- )
  	  {
   		if ( list.get( index ).getGuid().isEqual( unit.getGuid() ) )
   		{
   			toIndex = index;
   			break;
   		}
  	  }

      if ( -1 == toIndex )
      {
       	list.add( unit );
      } else
      {
          if( unit.isInvalid() )
          {
          	list.remove( toIndex );
          } else
          {
           	list.set( toIndex , unit );
          }
      }
      
      synchronized ( this.globalBindList )
      {
          this.globalBindList.setList( list );
      }
      
  }
  /**
   * Replaces the entry with the same job name, or appends one. Null statuses and null entries
   * already in the list are skipped.
   */
  public void setAppStatus( struct_append_application_status appStatus)
  {
	  if ( appStatus == null )  return;
	  
	  synchronized ( lock )
	  {		  
	      if( appStatusList == null )  appStatusList = new Vector<struct_append_application_status>() ;
	      for ( int i = 0 ; i < appStatusList.size() ; i++ )
	      {
	    	  if ( appStatusList.get( i) == null )  continue;	    	  
	    	  if ( appStatusList.get( i).getJobName().equals( appStatus.getJobName() ) )
	    	  {
	    		  appStatusList.set( i , appStatus );
	    		  return;
	    	  }
	      }
		  
		  appStatusList.add( appStatus );
	  }
  }
  
  /**
   * Reads appStatusList without the lock and recreates an empty list if clearAppList has nulled
   * it. Returns the first entry for the job name, or null.
   */
  public struct_append_application_status getAppStatus( String name )
  {
	  if ( appStatusList == null )
	      appStatusList = new Vector<struct_append_application_status>();
	  
	  for( int i  = 0 ; i< appStatusList.size() ; i++ )
	  {
		  if ( appStatusList.get( i) == null )  continue;
		  if ( appStatusList.get( i).getJobName().equals( name ) )
	      {
			   return appStatusList.get( i);
	      }
	  }

	  return null;
  }
  
     /**
      * Returns a copy, or null after clearAppList until a status is stored again.
      */
     public Vector<struct_append_application_status> getAppStatusList()
  {
	  if ( null == appStatusList )
	  {
		  return null;
	  }
	  return new Vector<struct_append_application_status>( appStatusList );
  }
  
  /**
   * Null is ignored, so the field stays non-null for the add, modify and delete methods.
   */
  public void setArbitralDiskList( StructGroupDiskList arbitralDiskList )
  {
	  if ( arbitralDiskList == null )  return;
	  
      this.arbitralDiskList = arbitralDiskList;
  }
  
  public StructGroupDiskList getArbitralDiskList()
  {
	  return this.arbitralDiskList;
  }
  
  public void clearArbitralList()
  {
	  this.arbitralDiskList = new StructGroupDiskList();
	  GuiCenter.notifyRefreshViewFocusDetailState( -1 );
  }
  
  public void addArbitralDisk( StructGroupDisk disk )
  {
	  synchronized( lock )
	  {
        this.arbitralDiskList.addGroupDisk( disk );
	  }
	  GuiCenter.notifyRefreshViewFocusDetailState( -1 );
  }
  
  /**
   * Matches by group name and replaces only the first match. An unknown name changes nothing, but
   * the refresh is still triggered.
   */
  public void modifyArbitralDisk( StructGroupDisk disk )
  {
	  synchronized( lock )
	  {
	      for ( int i  = 0 ; i < this.arbitralDiskList.getGroupCount() ; i++ )
	      {
	    	  if ( this.arbitralDiskList.getGroupDisk().get( i).getGroupName().equals( disk.getGroupName() ) )
	    	  {
	             this.arbitralDiskList.getGroupDisk().set( i , disk );
	             break;
	    	  }
	      }
	  }
	  GuiCenter.notifyRefreshViewFocusDetailState( -1 );
  }
  
  /**
   * Matches by group id instead of name and removes only the first match. The refresh is triggered
   * either way.
   */
  public void deleteArbiralDisk( StructGroupDiskDelete disk )
  {
	  synchronized( lock )
	  {
	      for( int i = 0 ; i < this.arbitralDiskList.getGroupCount() ; i++ )
	      {
		     if ( this.arbitralDiskList.getGroupDisk().get( i).getGroupId()  == disk.getGroupId() )
		     {
    		     this.arbitralDiskList.deleteGroupDisk( i );
    		     break;
		     }
	      }
	  }
	  GuiCenter.notifyRefreshViewFocusDetailState( -1 );
  }
  
  public int load_nt_service_info()
  {
	 PrServerCmdResult result = this._post_cmd_load_nt_service_info();
	 return this._parse_nt_service_info( result );
  }
  
  /**
   * Sends event 3 with tag_i as the progress code, tag_b as success, tag_l as the error and tag_s
   * as the server name. Dropped when no listener is registered.
   */
  private void post_data_loading_progress( int progress , boolean succ , int error )
  {
	  IOServerEventNotification  _n  = null;
	
	  synchronized ( lock )
	  {
		_n = this.notification;
	  }
	
	  if ( _n == null ) return;
	  
	  RoseObject obj = new RoseObject();
	  obj.tag_l = error;
	  obj.tag_i = progress;
	  obj.tag_b = succ;
	  obj.tag_s = this.get_server_name();
	
	  _n.server_event_notify( _server  , 3 , obj );  
  }
  
  /**
   * Each id is a single-bit flag for one kind of data. A start event goes out before parsing and
   * an end event with id | 0x10000 after it. Example: id 64 sends 64, then 0x10040 with the job
   * list result. An unknown id parses nothing and reports success.
   */
  private int __data_parse( int id , PrServerCmdResult result )
  {
  	  int error = 0;
  	  
	  post_data_loading_progress( id , true , 0 );
	  
  	  switch( id )
  	  {
   	   case 1:
  		   error = this._parse_connection_source_status( result );
  		   break;
  		   
  	   case 2:
  		   error = this._parse_connection_target_status( result );
  		   break;
  		   
  	   case 4:
  		   error = this._parse_source_dataset( result );
  		   break;
   		   
  	   case 8:
  		   error = this._parse_target_dataset( result );
   		   break;
   		   
  	   case 16:
 		   error = this._parse_ha_group_info( result );
  		   break;
  		   
  	   case 32:
  		   error = this._parse_ha_path_info( result );
  		   break;
  		   
  	   case 64:
  		   error = this._parse_ha_job_info( result );
  		   break;
  		   
  	   case 128:
  		   error = this._parse_ha_status_info( result );
  		   break;
  		   
  	   case 256:
  		   error = this._parse_nt_service_info( result );
  		   break;
  	
  	   case 512:
  		   error = this._parse_ha_sys_info( result );
  		   break;
  		   
  	   case 1024:
  		   error = this._parse_arbitral_disk_list( result );
  		 
  		   break;
  		   
  	   case 2048:
  		   error = this._parse_Enable_monitor_time( result );
  		   break;
  		   
  	  }
  	  
  	  boolean succ = ( error == 0 );
  	  post_data_loading_progress( (id | 0x10000) , succ , error );
  	  
  	  // a failed service list query does not abort loading
  	  if( id == 256 )
  	  {
  		  return 0;
  	  }
  	  
  	  return error;
  }
  
  /**
   * Loads all server data in two phases. It first posts every query without waiting, then parses
   * the replies one at a time in list order. A failed parse stops the remaining parses and is
   * reported through compatible: tag_l holds the data id and tag_i holds the error code. The
   * method also returns that error code, or 0 when no parse fails.
   */
  private int _data_loading( RoseObject compatible )
  {
  	  int error = 0;  	  
  	  int loadError = 0;

	  PrServerCmdResult result_src_dataset   = null;
	  PrServerCmdResult result_tgt_dataset   = null;
	  PrServerCmdResult result_ha_group_info = null;
	  PrServerCmdResult result_ha_path_info  = null;
	  PrServerCmdResult result_ha_job_info   = null;
	  PrServerCmdResult result_ha_status_info= null;
	  PrServerCmdResult result_nt_service_info=null;
	  PrServerCmdResult result_ha_sys_info   = null;
	  PrServerCmdResult result_arbitral_disk = null;
	  PrServerCmdResult result_jobDetachTime = null;
	  
  	  
  	  // Connection status is refreshed right away instead of joining the posted batch below.
  	  this._server.refresh_connecton_status_immediately();
  	  // Dataset, job and detach time queries need a logged-on session. Their result variables stay
  	  // null otherwise, and the same logon check below decides whether their entries join the
  	  // parse list.
  	  if ( this._server.get_logon_model().is_logon() )      
  	  {
		  result_src_dataset   = this._post_cmd_load_source_dataset();
		  result_tgt_dataset   = this._post_cmd_load_target_dataset();
		  result_ha_job_info   = this._post_cmd_load_ha_job_info();
		  result_jobDetachTime = this._post_cmd_load_Enable_monitor_time();
  	  }
	  
	  result_ha_group_info = this._post_cmd_load_ha_group_info();
	  
	  result_ha_path_info  = this._post_cmd_load_ha_path_info();
	  result_ha_sys_info   = this._post_cmd_load_ha_sys_info();	  
	  result_ha_status_info= this._post_cmd_load_ha_status_info();
	  if ( RoseConst.isSupportArbitralDisk  && 
			  !RoseConst.SUPPORT_RESMGR_MODULE )
	  {
		  result_arbitral_disk = this._post_cmd_load_arbitral_disk_list();
	  }
	  
	  // Job binds and global data are loaded here with blocking calls. Their errors are ignored
	  // and do not stop loading.
	  if ( RoseConst.isSupportJobBind )
	  {
		  this.loadJobBindList();
	  }
	  
	  if ( RoseConst.SUPPORT_BIND_GLOBAL )
	  {
	     this.loadGlobal();
	  }

	  if ( this._server.get_server_type() == 0 )
	  {
		  result_nt_service_info= this._post_cmd_load_nt_service_info();
	  }
	  
  	  // Each entry pairs a data id, read back as tag_i, with its pending result in tag_o, and
  	  // parsing follows list order. When logged on, job info (64) is parsed before the group list
  	  // (16), so its group check below uses the group list left by the previous load.
  	  List<RoseObject> _dataList = new ArrayList<RoseObject>();
  	  
  	  if ( this._server.get_logon_model().is_logon() )  
  	  {
		  _dataList.add( new RoseObject( 4  , result_src_dataset ) );
		  _dataList.add( new RoseObject( 8  , result_tgt_dataset ) );
		  _dataList.add( new RoseObject( 64          , result_ha_job_info ) );	
		  _dataList.add( new RoseObject( 2048               , result_jobDetachTime ) );
  	  }
  	  _dataList.add( new RoseObject( 16        , result_ha_group_info ) );
  	  _dataList.add( new RoseObject( 32         , result_ha_path_info ) );  
  	  _dataList.add( new RoseObject( 512          , result_ha_sys_info ) );
  	  _dataList.add( new RoseObject( 128            , result_ha_status_info ) );
  	  // Added even when the arbitral query was not posted. In that case its parse returns 0 before
  	  // touching the null result.
  	  _dataList.add( new RoseObject( 1024     , result_arbitral_disk ) );
  	  if ( this._server.get_server_type() == 0 )
  	  {
  	      _dataList.add( new RoseObject( 256  , result_nt_service_info ) );
  	  }
  	  
  	  // HA data is parsed only while HA is alive with a valid license
  	  RoseObject obj = null;
  	  for( int i = 0 ; i < _dataList.size() ; i++ )
  	  {
  		  obj = _dataList.get( i );
  		  
  		  if ( obj == null ) continue;
  		  
  		  if ( obj.tag_i == 16
  			   || obj.tag_i == 512 )
  		  {
  			  if ( !is_ha_alive
  				   ||!this._server.get_logon_model().is_valid_license() )
  			  {
  				  continue;
  			  }
  		  } else if ( obj.tag_i == 32
	                  || obj.tag_i == 64
	                  || obj.tag_i == 128
	                  || obj.tag_i == 1024 )
		  {
			  if ( !is_ha_alive 
				   ||!this._server.get_logon_model().is_valid_license() )
			  {
				  continue;
			  }
			  
			  // For paths, jobs and arbitral disks, a loaded group list with no group causes the
			  // parse to be skipped. HA status (128) is parsed regardless. A null group list skips
			  // nothing.
			  StructHAGroupInfoList groupList;
			  synchronized ( lock )
			  {
				  groupList = this.ha_group_list;
			  }
			  
			  if ( obj.tag_i != 128
				   && null != groupList 
				   && !groupList.isExistGroup() )
			  {
				  continue;				  	
			  }
		  }
  		  
 		  error = this.__data_parse( obj.tag_i , (PrServerCmdResult) obj.tag_o );
 		  
 		  // A path failure (32) is reported but does not stop loading. Any other failure records
 		  // the data id and error in compatible and ends the loop, leaving later results neither
 		  // parsed nor waited on.
 		  if ( error != 0 && obj.tag_i != 32 )
		  {
			  compatible.tag_l = obj.tag_i;
			  compatible.tag_i = error;
			  loadError = error;
			  break;
 		  }
  	  }
  	  
  	  // error holds the return of the last parse that ran. After a break it is non-zero, so the
  	  // resource cache is not loaded.
  	  if ( RoseConst.SUPPORT_RESMGR_MODULE && error == 0 
  		   && this.is_ha_alive() && this._server.isValidLicense() )
  	  {
  		  this._server.loadResCache();
  	  }
  	  
	  // MSG_HA_STATUS_CHANGED is posted whether or not loading succeeded. It carries the current HA status,
	  // which may be null.
	  MsgObject mobj = new MsgObject( SysMsg.MSG_HA_STATUS_CHANGED , this );
	  mobj.tag_o = this.get_ha_status_info();
	  mobj.tag_i = _server.get_server_io_id();  
	  mobj.extend = _server;
	  MsgCenter.post_message( mobj );
  	  
  	  return loadError;
  }
  
  
  
  /**
   * On success also posts message 5154 with tag_b true and the server as tag_o. set_ha_status
   * posts the same message with tag_b false when the license becomes invalid.
   */
  public int loadData( RoseObject compatible )
  {
	  int ret = data_load( compatible );
	  if (0 == ret)
	  {
		  MsgObject msgObj = new MsgObject(5154, this);
		  msgObj.tag_i = _server.get_server_io_id();
		  msgObj.tag_o = _server;
		  msgObj.tag_b = true;
		  MsgCenter.post_message(msgObj);
	  }
	  return ret;
  }
  
  /**
   * Resets compatible.tag_i to 0 on success. On failure compatible keeps the data id and error set
   * by _data_loading.
   */
  public int data_load( RoseObject compatible )
  {
	    int error = this._data_loading( compatible );
		
  	    if ( error == 0 )
  	    {
  		    compatible.tag_i = 0;
  		    return 0;
  	    }
  	  
        return error;  
  }

  
  /**
   * Entries are keyed by dataset id. Returns 502 for a null dataset and 20481 when an entry with
   * the same id and name exists. An entry with the same id but another name is removed and the new
   * dataset appended at the end. The list is created if none is loaded.
   */
  public int add_source_dataset( struct_client_dataset dataset )
  {
	  if ( dataset == null )  return 502;
	  
	  int dsID = dataset.getDatasetID();
	  
	  synchronized( lock )
	  {		  
		  if ( source_dataset_list == null )
		  {
			  source_dataset_list = new Vector<struct_client_dataset>();
		  }
		  
          struct_client_dataset src_ds;
          for( int i = 0 ; i < source_dataset_list.size() ; i++ )
          {
	          src_ds = source_dataset_list.elementAt( i );
	          
	          if ( src_ds.getDatasetID() == dsID )
	          {
	        	  if ( RoseString.isEqual( src_ds.getDatasetName() , dataset.getDatasetName() ) )
	        	  {
	        		  return 20481;
	        	  } else {
	        		  source_dataset_list.remove( i );
	        		  break;
	        	  }
	          }
           }
          
	      source_dataset_list.add( dataset );
	  }
	  
	  return 0;
  }
  
  /**
   * Returns 3 both when no list is loaded and when no dataset has the id.
   */
  public int remove_a_source_dataset( int dsID )
  {  
	  synchronized( lock )
	  {		  
		  if ( source_dataset_list == null )  return 3;
   
          struct_client_dataset src_ds = null;
          for( int i = 0 ; i < source_dataset_list.size() ; i++ )
          {
	          src_ds = source_dataset_list.elementAt( i );
	          
	          if ( src_ds.getDatasetID() == dsID )
	          {
	        	  source_dataset_list.remove( i );
	        	  return 0;
	          }
           }
           
           return 3;
	  }
  }
  
  
  /**
   * Renames the cached entry in place. Codes follow add_source_dataset: 502 for a null name, 20481
   * when the name is unchanged, 3 for no list or an unknown id.
   */
  public int update_source_dataset_name( int dsID , String dsName )
  {
	  if ( dsName == null )  return 502; 
	  
	  synchronized( lock )
	  {	  
		  if ( source_dataset_list == null )  return 3;
		  struct_client_dataset src_ds = null;
		  for ( int i = 0 ; i < source_dataset_list.size() ; i++ )
		  {
			  src_ds = source_dataset_list.elementAt( i );
			  if ( src_ds.getDatasetID() == dsID )
			  {
				  if ( dsName.equals( src_ds.getDatasetName() ) )
				  {
					  return 20481; 
				  } else
				  {
					  src_ds.setDatasetName( dsName );
					  return 0;
				  }
			  }
		  }
       return 3;
	  }
  }
  
  /**
   * Copies the data flag and a new vector of src_ds's rules into the cached entry, then returns a
   * clone of src_ds rather than of the cached entry. Returns null when the id is unknown or no
   * list is loaded.
   */
  public struct_client_dataset refresh_source_dataset( int dsID , struct_client_dataset src_ds )
  {
	  synchronized( lock )
	  {
		  if ( source_dataset_list == null )  return null;
          struct_client_dataset old_src_ds = null;
          
          for( int i = 0 ; i < source_dataset_list.size() ; i++ )
          {
	          old_src_ds = source_dataset_list.elementAt( i );
	          if ( old_src_ds.getDatasetID() == dsID )
	          {

	        	  old_src_ds.setDataFlag( src_ds.getDataFlag() );
	        	  old_src_ds.setDataSetRuleList(  new Vector<>( src_ds.getDRVector() ) );
	        	  return (struct_client_dataset) src_ds.clone();
	          }
           }
	  }
      return null;
  }
  
  /**
   * In one locked step, removes the group and what is tied to it: its jobs, the append status of
   * each removed job, its paths and its arbitral disks. ha_group_list must be loaded before this
   * is called.
   */
  public void remove_ha_group( StructHAGroupInfo delGrp )
  {
	  synchronized( lock )
	  {
		  ha_group_list.remogeHAGroup( delGrp );
		  
		  if ( ha_job_list != null )
		  {
			   List<String> jobNameList = ha_job_list.removeHAJobs( delGrp );
			   if ( null != jobNameList )
			   {
				   for ( int index = 0 ; index < jobNameList.size() ; index++ )
				   {
					   this.remove_append_application( jobNameList.get( index ) );
				   }
			   }
		  }
		  
	      if ( ha_path_list != null )
	      {
			   ha_path_list.removeHAPaths( delGrp );
	      }
	      
	      if ( arbitralDiskList != null )
	      {
			   arbitralDiskList.deleteGroupDisk( delGrp );
	      }
	  }
  }
  
  /**
   * Ignored until a group list has been loaded. Otherwise the group is stamped with the local host
   * name, as _parse_ha_group_info does, and appended.
   */
  public void add_ha_group( StructHAGroupInfo groupInfo )
  {
	  synchronized( lock )
	  {
		  if ( null != ha_group_list )
		  {
		      groupInfo.setLocalServerName( this.host_name );
		      ha_group_list.addHAGroupInfo( groupInfo );
		  }
	  }
  }
    
  public void remove_a_path_from_server( StructAnsiString OneString )
  {
	  synchronized( lock )
	  {
		  if ( ha_path_list == null )  return;		  
		  ha_path_list.remove_a_path( OneString.getString() );
	  }
  }
  
  /**
   * Also drops the job's append status, so getAppStatus no longer reports the removed job.
   */
  public void remove_a_job_from_server( StructAnsiString OneString )
  {
	  synchronized( lock )
	  {
		  if ( ha_job_list == null )  return;
		  String jobName = OneString.getString();
		  ha_job_list.remove_a_job( jobName );
		  remove_append_application( jobName );
	  } 
  }
  
  /**
   * Callers hold lock. Removes only the first entry with the job name.
   */
  private void remove_append_application( String jobName )
  {
    if ( null == appStatusList )
    {
     	return;
    }

    for ( int index = 0 ; index < appStatusList.size() ; index++ )
    {
    	struct_append_application_status  appendAppStatus = appStatusList.get( index );
    	if ( RoseString.isEqual( jobName , appendAppStatus.getJobName() ) )
    	{
    		appStatusList.removeElementAt( index );
    		break;
    	}
    }
  }
  
  
  public void add_a_path_to_server( StructPathCreate pathCreate )
  {
	  synchronized( lock )
	  {
		  if ( ha_path_list == null )  ha_path_list = new StructPathList();		  
		  ha_path_list.add_a_path( pathCreate.getPathObject() );		  
	  }
  }
  
  /**
   * The job list is created before the null check, so even a null request leaves an empty list in
   * place of null.
   */
  public void add_a_job_to_server( struct_app_service_create jobCreate )
  {
	  synchronized( lock )
	  {
		  if ( ha_job_list == null )  ha_job_list = new struct_app_service_list();
		  
		  if ( jobCreate == null ) 
		  { 
			  return;
		  }
		  
		  ha_job_list.add_a_job( jobCreate.getJob() );
	  }
  }
  
  public void change_job_config( struct_app_service_create jobCreate )
  {
	  if ( jobCreate == null )  return;
	  
	  synchronized( lock )
	  {
		  if ( ha_job_list == null )  return; 
		  
		  ha_job_list.change_a_app_service( jobCreate.getJob() );
	  }
  }
  
  /**
   * Unlike _parse_ha_status_info, this does not change is_ha_server_idle.
   */
  public void updateHAStatus( struct_status_info status )
  {
	  if ( null == status )
	  {
		  return;
	  }
	  
	  synchronized( lock )
	  {
		  this.ha_status_info = this.__ha_status_info_setup( status );  
	  }
  }
  
  
  /**
   * Caches the status and, under the same lock, sets license validity. While the license is valid,
   * the reported validity is applied only after skipLicenseCount reaches 0. Starting from 3, the
   * first two calls keep the license and the third applies the report. An invalid license is
   * updated on every call.
   */
  @Deprecated
  public void set_ha_status( struct_status_info status )
  {
		if ( status == null ) return;
		
		IOServerLogonModel _logon_model = _server.get_logon_model();
		
		synchronized( lock )
		{
		    this.ha_status_info = this.__ha_status_info_setup( status );  
		    boolean _old_valid_license = _logon_model.is_valid_license();
		    
		    if ( this.skipLicenseCount > 0 )
		    {
		    	this.skipLicenseCount--;
		    }
		    
		    if ( this.skipLicenseCount <= 0 ||
		    	 !_old_valid_license )
		    {
 		        _logon_model.set_valid_license( status.isServerHaLicenseValid() );	
		    }
		    
		    // Going from valid to invalid while logged on posts 5377, then 5154 with tag_b false.
		    // Going from invalid to valid while logged on starts a TaskTaker job named loadData on
		    // this model, with a new RoseObject as its only parameter.
		    if ( _old_valid_license
		    	 && !_logon_model.is_valid_license()
		    	 && _logon_model.is_logon() )
		    {
		        MsgObject mobj = new MsgObject( 5377 , this );
		        mobj.tag_i   = _server.get_server_io_id();  
		    	mobj.tag_o   = _server;
		    	MsgCenter.post_message( mobj );
		    	
		    	mobj = new MsgObject( 5154 , this );
		    	mobj.tag_i = _server.get_server_io_id();  
		    	mobj.tag_o = _server;
		    	mobj.tag_b = false;
		    	MsgCenter.post_message( mobj );
		    } else if ( !_old_valid_license
		    			&& _logon_model.is_valid_license()
		    			&& _logon_model.is_logon() )
		    {
		    	Object param[] = new Object[1];
		    	param[0] = new RoseObject();
		    	
	    	    TaskTaker.working_start( "loadData" 
        				               , this
        				               , param );
	    	    
		    }
		}
  }
  
  
  /**
   * Empties the connection and dataset containers in place instead of nulling them, then drops
   * path, job and status info. The HA group list survives here, unlike with
   * remove_ha_job_path_status_info.
   */
  public void clear_all_data()
  {
	  synchronized( lock )
  	  {	  
	      if ( this.source_connection_status != null )
	      {
	           this.source_connection_status.removeAllData();	   
	      }
   
          if ( this.target_connection_status != null )
          {
        	   this.target_connection_status.removeAllData();
          }
          
          if ( this.source_dataset_list != null )
          {
        	  this.source_dataset_list.removeAllElements();
          }
   
          if ( this.target_dataset_list != null )
          {
        	  this.target_dataset_list.removeAllElements();
          }
           
          this.remove_ha_path_job_info();
          
          if ( RoseConst.SUPPORT_RESMGR_MODULE )
          {
        	  this._server.clearResCache();
          }
          if ( RoseConst.isSupportIpmi )
          {
       	    this._server.clearIDRACNicStatus();
          }
  	  }
  }
  
  public void clearLicense()
  {
	  synchronized( lock )
	  {
		  this.license = null;
	  }
  }
  
  public void clearAppList()
  {
	  this.appStatusList = null;
  }
  
  /**
   * Same as remove_ha_path_job_info, but also forgets the group list.
   */
  public void remove_ha_job_path_status_info()
  {
	  synchronized( lock )
  	  {     
          this.ha_path_list = null;
          this.ha_job_list = null;
          this.ha_status_info = null;      
          this.ha_group_list = null;	    
  	  }
  }
  
  
  public void remove_ha_path_job_info()
  {
	  synchronized( lock )
  	  {  
          this.ha_path_list = null;
          this.ha_job_list = null;
          this.ha_status_info = null;       
  	  }
  }
  
  
 
  /**
   * Returns a clone, so callers cannot change the cached dataset. Returns null for an unknown id
   * or an empty list.
   */
  public struct_client_dataset get_source_dataset( int dsID )
  {
	  synchronized( lock )
	  {
		  if ( source_dataset_list == null || source_dataset_list.isEmpty() ) return null;
		  
          struct_client_dataset src_ds = null;
          for( int i = 0 ; i < source_dataset_list.size() ; i++ )
          {
	          src_ds = source_dataset_list.elementAt( i );
	          if ( src_ds.getDatasetID() == dsID )  
	          {
	        	  return (struct_client_dataset) src_ds.clone();
	          }
          }
	  }
      return null;
  }
  
  public struct_client_dataset get_source_dataset( String ds_name )
  {
	  return this.querySourceDataset( ds_name , false );
  }
  
  /**
   * Returns the first dataset whose name matches, compared with or without case, as a clone.
   */
  public struct_client_dataset querySourceDataset( String ds_name , boolean ignoreCase )
  {
	  struct_client_dataset dataset = null;
	  
	  synchronized( lock )
	  {
		  if ( null == source_dataset_list || source_dataset_list.isEmpty() ) return dataset;
		  
		  for( struct_client_dataset ds : this.source_dataset_list )
		  {
			  if( RoseString.isEqual( ds.getDatasetName() , ds_name , ignoreCase ) )
			  {
				  dataset = (struct_client_dataset)ds.clone();
				  break;
			  }
		  }
	  }
	  
      return dataset;
  }
   
  
  public String get_source_dataset_name( int dsID )
  {
	  struct_client_dataset   ds = this.get_source_dataset( dsID );
	  if ( ds == null ) return null;
	  
	  return ds.getDatasetName();
  }
  
  public struct_target_dataset get_target_dataset( int dsID )
  {
	  synchronized( lock )
  	  {
		  if ( target_dataset_list == null || target_dataset_list.isEmpty() ) return null;
		  
          struct_target_dataset tgt_ds = null;
          for( int i = 0 ; i < target_dataset_list.size() ; i++ )
          {
	          tgt_ds = target_dataset_list.elementAt( i );
	          if ( tgt_ds.getDatasetID() == dsID )
	          {
	        	  return (struct_target_dataset)tgt_ds.clone();
	          }
          }
  	  }
      return null;      
  }
  /**
   * Matching is left to struct_target_dataset.isThis, and the match is returned as a clone.
   */
  public struct_target_dataset get_target_dataset( String ds_name )
  {
	  synchronized( lock )
  	  {
		  if ( target_dataset_list == null || target_dataset_list.isEmpty() ) return null;
		  
          struct_target_dataset tgt_ds = null;
          for( int i = 0 ; i < target_dataset_list.size() ; i++ )
          {
	          tgt_ds = target_dataset_list.elementAt( i );
	          
	          if ( tgt_ds.isThis( ds_name ) )  return (struct_target_dataset)tgt_ds.clone();
          }
  	  }
      return null;      
  }
  /**
   * Returns the source dataset name recorded on the target entry.
   */
  public String get_target_dataset_name( int dsID )  
  {
	  struct_target_dataset ds = this.get_target_dataset( dsID );
	  if ( ds == null )  return null;
	 
	  return ds.getSourceDatasetName();
  }
  
  public int get_source_dataset_count()
  {
	  synchronized( lock )
  	  {
		  if ( source_dataset_list == null || source_dataset_list.isEmpty() ) {
			  return 0;
		  }
		 
	      return source_dataset_list.size() ;
  	  }
  }
  
  public int get_target_dataset_count()
  {
	  synchronized( lock )
  	  {
		  if ( target_dataset_list == null || target_dataset_list.isEmpty() )
		  {
			  return 0;
		  }
		  
	      return target_dataset_list.size() ;
  	  }
  }
  
  /**
   * An id of -1 counts every source connection. Any other id is turned into its dataset name, and
   * connections on that dataset name are counted. An unknown id gives 0. Example: connections on
   * datasets A, A and B, with an id naming A, give 2.
   */
  public int get_connection_count( int datasetID )
  {
	  synchronized( lock )
  	  {
		  if ( source_connection_status == null ) return 0;
		  
	      Vector<struct_connection_status> list = source_connection_status.getVector();
	      struct_connection_status cs;
	      
	      if ( list == null ) return 0;
	      
	      if ( datasetID == -1 )
	         return list.size();
	      
	      int cnt = 0;
	      String dsName = this.get_source_dataset_name( datasetID );
	      
	      if ( RoseString.isNull( dsName ) )  return 0;
	      for ( int i = 0 ; i < list.size() ; i++ )
	      {
	    	 cs = list.elementAt( i );
	   	     if ( cs == null ) continue;
	   	     
	         if ( dsName.equals( cs.getDatasetName() ) ) 
	         {
		        cnt++;
	         }
	      }
	     
	      return cnt; 
  	  }
  }
  
  /**
   * Returns the first connection for which isThis(connName) holds, or null when none does or no
   * status is loaded.
   */
  public struct_connection_status get_source_connection( String connName )
  { 
	  Vector<struct_connection_status> list = null;
	  synchronized( lock )
	  {
  
	      if ( source_connection_status != null )
	      {
			   list = source_connection_status.getVector();
	      }
			   
      
          if ( list == null ) return null;
		
          int cnt = list.size() , i ;  
	      struct_connection_status   src_cs;
		
	      for ( i = 0 ; i < cnt ; i++ )
	      {
		      src_cs = list.elementAt( i );
		      if ( src_cs.isThis( connName ) )
		      {
		    	  return src_cs;
		      }
	      }
      
	      return null;
	  }   
  }
  
  
  /**
   * Compares the exact connect name, while get_connection_id uses isThis. Both return -1 when
   * nothing matches or no status is loaded.
   */
  public int get_source_connection_id( String conn_name )
  {
	  synchronized( lock )
  	  { 	  
		  if ( source_connection_status == null )  return -1;
		  
	      Vector<struct_connection_status> list = source_connection_status.getVector();
	      struct_connection_status cs;
	      
	      if ( list == null ) return -1;
	        
	      int cnt = list.size();
	      
	      for ( int i = 0 ; i < cnt ; i++ )
	      {
             cs = list.elementAt( i );
		     if ( cs == null ) continue;
		     
		     if ( conn_name.equals( cs.getConnectName() ) ) 
		     {
			    return  cs.getConnectID();
		     }
	      }
	      
	      return -1;
	  }
  }
  
  public struct_target_connection_status get_target_connection( String srcHostID , String connName )
  {
	  Vector<struct_target_connection_status> list = null;
	  
	  synchronized( lock )
	  {
		  
		  if ( target_connection_status == null ) return null;
		  
		  list = target_connection_status.getStatusList();
		  if ( list == null ) return null;
	      
          int cnt = list.size() , i;  
          struct_target_connection_status tgt_cs;
          
          for ( i = 0 ; i < cnt ; i++ )
	      {
		      tgt_cs = list.elementAt( i );
		      if ( tgt_cs.isThis( srcHostID , connName ) )
		      {
		    	  return tgt_cs;
		      }
	      }
      
	      return null;
	  } 
  }

  /**
   * Returns 1 when any source connection is named cnntName, otherwise 0. That includes a null
   * cnntName and no loaded status.
   */
  public int find_connection( int sip , int tip , String dsName , String cnntName )
  {
	  Vector<struct_connection_status> list = null;
	  
	  synchronized( lock )
	  {
		  if ( source_connection_status == null )  return 0;
		  
		  list = source_connection_status.getVector();
		  if ( list == null || list.isEmpty() ) 
		  {
			  return 0;
		  }
		  
		  struct_connection_status cs;
		  for ( int i = 0 ; i < list.size() ; i++ )
		  {			  
		      cs = list.elementAt( i );
		     
		      if ( cnntName != null )
		      {
			      if ( cnntName.equals( cs.getConnectName() ) )  return 1;
		      }
		  }
		  return 0;
	  } 
  }
  
  
  public Vector<struct_connection_status> get_connection_list()
  {
	  synchronized( lock )
	  {
		  if ( source_connection_status == null )  return null;
	      return source_connection_status.getVector();
	  }
  }
  
  /**
   * Returns the first HA connection that uses the named source dataset, or null.
   */
  public struct_connection_status get_ha_connection_based_dataset_name( String ds_name )
  {
	  if ( ds_name == null )  return null;
	  synchronized( lock )
	  {
	      Vector<struct_connection_status> list = null;
	   
	      if ( source_connection_status == null ) return null;
	      
	      list = source_connection_status.getVector();

          if ( list == null ) return null;
	      
          int cnt = list.size();   
          struct_connection_status cs;
          
	      for ( int i = 0 ; i < cnt ; i++ )
	      {
	    	  cs = list.elementAt( i );	    	  
	    	  if ( cs == null )  continue;
	    	  if ( cs.IsHaConnect() && cs.IsUsedForSourceDataset( ds_name ) )
	          {
		         return cs;
	          }
	       }
       return null;
	  }
  }
   
  public struct_connection_status querySourceConnectionStatus( String name , boolean ignoreCase )
  {
	  synchronized(lock)
	  {
		if ( null != this.source_connection_status )
		{
		   for( struct_connection_status elem : this.source_connection_status.getVector() )
		   {
		      if ( null == elem )
		      {
			      continue;
		      }

		     if ( RoseString.isEqual( name , elem.getConnectName() , ignoreCase ) )
		     {
			     return elem;
		     }
		   }
		}
		
		return null;
	  }
 }
   
  public struct_target_connection_status queryTargetConnectionStatus( String name , boolean ignoreCase )
  {
	  synchronized( lock )
	  {
		if((null != this.target_connection_status))
		{
		  for( struct_target_connection_status elem : this.target_connection_status.getStatusList() )
		  {
		      if ( null == elem )
			      continue;

		      if ( RoseString.isEqual( name, elem.getConnectionName() , ignoreCase ) )
		          return elem;
		  }
		}
		
		return null;
	  }
  }
     
  public struct_target_connection_status get_target_connection( String conn_name )
  {
	  return this.queryTargetConnectionStatus( conn_name , false );
  }
   
   /**
    * The name is trimmed first. A null or blank name, or no connections, gives false.
    */
   public boolean is_dataset_used_by_source_connection( String  datasetName )
   {
	   struct_connection_status   cs;
	   int cnt ;
	   
	   synchronized( lock )
  	   { 
		  if ( source_connection_status == null  || datasetName == null ) 
		  {
			  return false;
		  }
	      
	      Vector<struct_connection_status> vec = source_connection_status.getVector();
	      datasetName = datasetName.trim();
	      
	      if ( vec == null || (cnt = vec.size() ) == 0 || datasetName.equals( "" ) )
	      {
		     return false;
	      }

	      for ( int i = 0 ; i < cnt ; i++ )
	      {
		     cs = vec.elementAt( i );
		     if ( cs.IsUsedForSourceDataset( datasetName ) )
		     {
		    	 return true;
		     }
	      }
	      
	      return false;
	   }
   }
   
   /**
    * Collects the names of all source connections using the dataset, and returns an empty vector
    * when the status holds no list. Source connection status must be loaded before calling.
    */
   public Vector<String> get_connection_list_use_data( String datasetName )
   {
	   struct_connection_status conn;
	   Vector<String> conn_name_vec = new Vector<String>();
	   synchronized( lock )
  	   { 
	      Vector<struct_connection_status> vec = source_connection_status.getVector();
	      if ( vec== null ) 
          {
		      return conn_name_vec;
	      }
	      int cnt= vec.size();
	      for ( int i = 0 ; i < cnt ; i++ )
	      {
	    	  conn = vec.elementAt( i );
		      if ( conn.IsUsedForSourceDataset( datasetName ) )
		      {
              	  conn_name_vec.add( conn.getConnectName() );
		      }
	      }
	      return  conn_name_vec;
	   }
   }
   
   /**
    * Target-side counterpart, with the same trimming and blank-name handling.
    */
   public boolean is_dataset_used_by_target_connection( String datasetName )
   {
	   struct_target_connection_status   cs;
	   int cnt;
	   
	   synchronized( lock )
  	   { 
		   if ( target_connection_status == null  ||  datasetName == null ) 
		   {
			   return false;
		   }
	      
	      Vector<struct_target_connection_status> vec = target_connection_status.getStatusList();
	      datasetName = datasetName.trim();

	      if ( vec == null || (cnt = vec.size()) == 0 || datasetName.equals( "" ) )
	      {
		      return false;
	      }
	      
	      for ( int i = 0 ; i < cnt ; i++ )
	      {
		      cs = vec.elementAt( i );
		      if ( cs.IsUsedForSourceDataset( datasetName ) )
		      {
			      return true;
		      }
	      }
	      
	      return false;
	   }
   }
   
   public boolean is_have_ha_dataset()
   { 
	   synchronized( lock )
   	   { 
	       if ( source_dataset_list == null ) return false;
	       
	       int cnt = 0;
	       if ( (cnt= source_dataset_list.size() )== 0 ) 
	       {
               return false;
	       }
           
	       struct_client_dataset src_ds;
	       for( int i = 0 ; i < cnt ; i++ )
	       {
	  	       src_ds = source_dataset_list.elementAt( i );
	  	       if ( src_ds.isHaDataset() ) 
	  	       {
	  	    	   return true;
	  	       }
	       }
	       
           return false;
	   }
   }
   
   /**
    * Compares dataset against each cached one with IsSame, over a copy of the list, and returns
    * the first result other than NameNotSame.
    */
   public int is_have_dataset( struct_client_dataset dataset )
   {
	   synchronized( lock )
  	   { 
		   if ( dataset == null || source_dataset_list == null )  return struct_client_dataset.NameNotSame;
	      
		   Vector<struct_client_dataset> vec = new Vector<struct_client_dataset>( this.source_dataset_list );
		   int cnt = vec.size();
		   int flag;
		   struct_client_dataset  ds;
		   for  ( int i = 0 ; i < cnt ; i++ )
		   {
			   ds = vec.elementAt( i );
			   flag = dataset.IsSame( ds );			
			   if ( flag != struct_client_dataset.NameNotSame ) 
			   {
				   return flag;
			   }
		   }
		   return struct_client_dataset.NameNotSame; 
	   }
   }
   
  /**
   * ds must not be null. Any match level other than NameNotSame and
   * NameAndUsedDatasetNameAndHostIDIsSame is returned at once. A full match also compares dataset
   * rules through is_have_dataset: equal rules give
   * NameAndUsedDatasetNameAndHostIDAndDatasetRuleSame, anything else gives
   * NameAndUsedDatasetNameAndHostIDIsSameButDatasetRuleNotSame. Without a full match the result is
   * NameNotSame.
   */
  public int is_have_connection( String conn_name , 
		                         String target_host_id , 
		                         struct_client_dataset   ds ) 
  {
	  boolean need_check_dataset = false;
	  
	   synchronized( lock )
  	   { 
		   String ds_name = ds.getDatasetName();
		   
		   if ( this.get_connection_list() == null )
		   {
			   return struct_connection_status.NameNotSame;
		   }
		   
	       Vector<struct_connection_status> vec = new Vector<struct_connection_status>( this.get_connection_list() );
	       if ( vec == null || conn_name == null || ds_name == null )  
		   {
		       return struct_connection_status.NameNotSame;
		   }
	       conn_name = conn_name.trim();
	       ds_name = ds_name.trim();
	       
	       struct_connection_status conn_status; 
	       int cnt = vec.size();
	       int flag;
	       for ( int i = 0 ; i < cnt ; i++ )
	       {
		       conn_status = vec.elementAt( i );
		
		       flag = conn_status.IsSame( conn_name , ds_name , target_host_id );		
	         
	           if ( flag != struct_connection_status.NameNotSame ) 
	           {
	    	       if ( flag == struct_connection_status.NameAndUsedDatasetNameAndHostIDIsSame )
	    	       {
	    	    	   need_check_dataset = true;	    	    	   
	    	       }
	    	       else
	    	       {
	    	           return flag;
	    	       }
	    	   }
   	       }
	       
	       if ( !need_check_dataset )   return struct_connection_status.NameNotSame;
	       flag = this.is_have_dataset( ds );
	       if ( flag == struct_client_dataset.NameAndRuleIsSame )
	       {
	    	   return struct_connection_status.NameAndUsedDatasetNameAndHostIDAndDatasetRuleSame;
	       }
	       else
	       {
	    	   return struct_connection_status.NameAndUsedDatasetNameAndHostIDIsSameButDatasetRuleNotSame;
	       }
	   }
  }

  /**
   * Reduces to the name-based check. A null conn or host id gives NameNotSame.
   */
  public int is_have_connection( struct_connection_status   conn , 
		                         String                     target_host_id , 
		                         struct_client_dataset      ds ) 
  {
	  synchronized( lock )
  	   { 
	      if ( conn == null || target_host_id == null ) 
		  {
	    	  return struct_connection_status.NameNotSame;
		  }
		  
	      String conn_name = conn.getConnectName();
	      return this.is_have_connection ( conn_name, target_host_id, ds);
	   }
   }
   
   /**
    * False unless this server has at least one HA group and groupInfo is in its list.
    */
   public boolean is_belong_to( StructHAGroupInfo groupInfo )
   {
	   synchronized( lock )
	   { 
		   if ( ha_group_list == null || !this.is_cluster_server() || groupInfo == null )  return false;
		
		   return ha_group_list.isExistGroupInfo( groupInfo );		
	   }
   }
   
   public boolean is_cluster_server()
   {
	  synchronized( lock )
	  { 
		  return ( this.ha_group_list != null && ha_group_list.isExistGroup() );
	  }
   }
  
   public int get_connection_id( String conn_name )
   {
	  synchronized( lock )
   	  { 	  
		  if ( source_connection_status == null )  return -1;
	      Vector<struct_connection_status> list = null;
	      struct_connection_status cs;
	      
	      list = source_connection_status.getVector();
	      
	      if ( list == null ) return -1;
	        
	      int cnt = list.size();
	      
	      for ( int i = 0 ; i < cnt ; i++ )
	      {
             cs = list.elementAt( i );
		     if ( cs == null ) continue;
		     
             if ( cs.isThis( conn_name ) )
		     {
			    return  cs.getConnectID() ;
		     }
	      }
	      
	      return -1;
	   }
   }

   public struct_status_info get_ha_status_info()
   {
	   synchronized( lock )
	   { 
		   return this.ha_status_info;
	   }
   }
   
   /**
    * Returns the cached map itself, or null before the first put. It is not a copy, so later puts
    * show through it.
    */
   public Map<String, StructSysResStatusInfo> getSysResStatusInfoMap()
   {
	   Map<String, StructSysResStatusInfo> map = null;
	   synchronized( lock )
	   {
		   map = this.sysResStatusInfoMap;
	   }
	   return map;
   }
   
   public void putSysResStatusInfo( StructSysResStatusInfo statusInfo )
   {
	   if( null == statusInfo )  return;
	   synchronized( lock )
	   {
		   if( null == this.sysResStatusInfoMap )
		   {
			   this.sysResStatusInfoMap = new HashMap<String, StructSysResStatusInfo>();
		   }
		   
		   this.sysResStatusInfoMap.put( statusInfo.getJobName(), statusInfo );
	   }
   }
   
   /**
    * Filters the path list from get_ha_path_list by owner group GUID. Empty when no paths are
    * loaded.
    */
   public Vector<StructPathObject>       get_cluster_ha_path( StructRsbGUID guid )
   {
	   Vector<StructPathObject> vecPaths = this.get_ha_path_list();
	   Vector<StructPathObject> retPaths = new Vector<StructPathObject>();
	   StructPathObject path = null;
	   for( int i = 0 ; null != vecPaths && i< vecPaths.size() ; i++ )
	   {
		    path = vecPaths.get( i );
		    if( null != path 
		        && path.getPathOwnerGroup().isEqual( guid ) )
		    {
		        retPaths.add( path );
		    }
	   }
	   return retPaths;
   }
   public Vector<StructPathObject>       get_ha_path_list()
   {
	   synchronized( lock )
	   { 
		   if ( this.ha_path_list == null )  return null;
	       return ha_path_list.Clone().getPaths();
	   }
   }
   
   public Vector<struct_client_dataset>  get_source_dataset_list()
   {
	   synchronized( lock )
	   { 	  
		   if ( source_dataset_list == null )  return null; 
	       return new Vector<struct_client_dataset>( this.source_dataset_list );
	   }
   }
	   
   public Vector<struct_target_dataset>  get_target_dataset_list()   
   {
	   synchronized( lock )
	   { 
		   if ( target_dataset_list == null )  return null;
	       return new Vector<struct_target_dataset>( this.target_dataset_list );
	   }
   }
   
   public Vector<struct_app_service_object>     get_ha_job_list()    
   {
	   synchronized( lock )
	   { 
		   if ( ha_job_list == null ) return null;
	       return new Vector<struct_app_service_object>( ha_job_list.getJobList() );
	   }
   }

   /**
    * Always returns a list, empty when no jobs are loaded.
    */
   public List<String> getHaJobNameList()
   {
	   List<String> ret = new ArrayList<String>();
	   synchronized( lock )
	   { 
		   if ( this.ha_job_list == null )  return ret;
		   
		   for ( struct_app_service_object jobObj : this.ha_job_list.getJobList() )
		   {
			   ret.add( jobObj.getName() );
		   }
		   return ret;
	   }
	   
   }
   
   public Vector<struct_connection_status>               get_source_connect_status()    
   {
	   synchronized( lock )
	   { 
		   if ( this.source_connection_status == null ) 
		   {
			   return null;
		   }
	       return this.source_connection_status.getVector();
	   }	  
   }
   
   public Vector<struct_target_connection_status>        get_target_connect_status()
   {
	   synchronized( lock )
	   { 
		   if ( this.target_connection_status == null )
		   {
			   return null;
		   }
		   
        return this.target_connection_status.getStatusList();		   
	   }
   }
   
   public Vector<struct_app_service>    get_ha_nt_service_list()  
   {
	   synchronized( lock )
	   { 
		   if ( ha_nt_service_info == null )  return null; 
	       return new Vector<struct_app_service>( ha_nt_service_info.getServiceList() );
	   }
   }
   
	public StructHASysInfo getHASysInfo()
	{
		return haSysInfo;
	}
	
	public void setHASysInfo( StructHASysInfo haSysInfo )
	{
		this.haSysInfo = haSysInfo;
	}
	
	public int getNodeId()
	{
		
		return 0;
		
	}
	
   /**
    * Sets the global on the cached job with that name. ha_job_list must be loaded.
    */
   public void setGlobalInfo( StructJobResGlobal jobResGlobal )
   {
	   struct_app_service_object job = this.ha_job_list.findJobByName( jobResGlobal.getJobName() );
	   if ( null != job )
	   {
		   job.setGlobal( jobResGlobal.getGlobal() );
	   }
   }
   
   /**
    * Returns -1 when no list is loaded, the list is empty or no dataset matches.
    */
   public int queryDatasetId( String dsName )
   {
	   synchronized( lock )
	   {
		   if( null == this.source_dataset_list || this.source_dataset_list.isEmpty() )  return -1;
		   
		   for( struct_client_dataset ds : this.source_dataset_list )
		   {
			    if( ds.isThis( dsName ) )
			    {
			    	return ds.getDatasetID();
			    }
		   }
		   
		   return -1;
	   }
   }
   
   /**
    * Searches a copy of the job list by exact name. The job returned is the cached object, since
    * the copy holds the same references.
    */
   public struct_app_service_object queryJob( String jobName )
   {
	   List<struct_app_service_object> list = this.get_ha_job_list();
	   if ( null == list || list.isEmpty() )  return null;
	   
	   for ( struct_app_service_object job : list )
	   {
		   if ( job.getName().equals( jobName ) )
		   {
			   return job;
		   }
	   }
	   return null;
   }
   
   public struct_app_service_object queryJob( StructRsbGUID resGuid )
   {
	   List<struct_app_service_object> list = this.get_ha_job_list();
	   if ( null == list || list.isEmpty() )  return null;
	   
	   for ( struct_app_service_object job : list )
	   {
		   if ( resGuid.isEqual( job.getBase().getResGuid() ) )
		   {
		      return job;
		   }
	   }
	   
	   return null;
   }
   
   public boolean containsJob( StructRsbGUID grpGuid )
   {		
	   return !this.queryGroupJobs( grpGuid ).isEmpty();
   }
   
   /**
    * Filters the fresh copy from get_ha_job_list in place, removing from the end so indexes of
    * unvisited entries stay valid. The cache itself is untouched.
    */
   public List<struct_app_service_object> queryGroupJobs( StructRsbGUID grpGuid )
   {
	   List<struct_app_service_object> list = this.get_ha_job_list();
	   if ( null == list || list.isEmpty() )  return new ArrayList<struct_app_service_object>();
	   
	   for ( int index = list.size() - 1 ; index >= 0 ; index-- )
	   {
		   if ( !list.get( index ).getBase().getGuid().isEqual( grpGuid ) )
		   {
			   list.remove( index );
		   }
	   }
	   return list;
   }
   
   /**
    * Formats the job's delay exit time, in seconds, as hours, minutes and seconds, leaving out
    * zero hours or minutes. For example, 3725 gives 1h:2m:5s, 3605 gives 1h:5s and 65 gives 1m:5s.
    * An unknown job, a delay of 0 or less, or no list gives the empty string. Exceptions are
    * printed and also give the empty string.
    */
   public String getEnableMonitorTimeStr(String jobName)
   {
	   String ret="";
	   try{
		   if( null != jobDetachTimeList &&
			   jobDetachTimeList.getbJobCount() > 0 )
		   {
			  List<StructJobDetachTime > timeList = jobDetachTimeList.getDetachTimeList();
			  StructJobDetachTime  jobDetachtime = null;
			  
			  for( int i = 0 ; i < jobDetachTimeList.getbJobCount() ; i++ )
			  {
				   jobDetachtime = timeList.get( i );
				   if( jobDetachtime.getJobName().equals( jobName ) )
				   {
					   if( jobDetachtime.getDelayExitTime() > 0 )
					   {
						   int enableMonitorTime = jobDetachtime.getDelayExitTime();
						   int hour = enableMonitorTime / 3600;
						   int minute = (enableMonitorTime % 3600) / 60;
						   int second = (enableMonitorTime % 3600) % 60;
						   String str = "";
						   if( hour > 0 )
							   str += ( Integer.toString(hour) + "h:");
						   if(minute > 0 ) 
							   str += ( Integer.toString(minute) + "m:");
						   str += (Integer.toString(second) + "s");
						   ret = str; 
					   }
					   break;
				   }
			   }
		   }
	   } catch( Exception e)
	   {
		   e.printStackTrace();
	   }
	   return ret;
   }

	/**
	 * Same conversion as getHANicList, but into ResModelSysNic and without the HA sysinfo check,
	 * so it returns an empty vector instead of null.
	 */
	public Vector<ResModelSysNic> getResNicList() 
	{
		ResourceCacheImpl resourceCache = (ResourceCacheImpl) _server.getResIOSrv().getResourceCache();
		if ( null != resourceCache )
		{
			StructNicList nicList = resourceCache.getNicList();
			if ( nicList != null )
			{
				Vector<ResModelSysNic> list = new Vector<ResModelSysNic>();
				for ( StructNicInfo nicInfo : nicList.getNicInfoList() )
				{
					ResModelSysNic nic = new ResModelSysNic();
					nic.installFromNicInfo(nicInfo);
					list.add(nic);
				}
				return list;
			}
		}
		
		return new Vector<ResModelSysNic>();
	}

	/**
	 * Returns null when the resource cache is absent.
	 */
	public StructNicListStatus getResNicListStatus() 
	{
		ResourceCacheImpl resourceCache = (ResourceCacheImpl) _server.getResIOSrv().getResourceCache();
		if ( null != resourceCache )
		{
			StructNicListStatus nicListStatus = resourceCache.getNicListStatus();		
			return nicListStatus;
		}

		return null;
	}

	/**
	 * Holds the bind list monitor while getGlobalBindList takes it again. Java monitors are
	 * reentrant, so this does not block.
	 */
	public boolean isExistsJobBind()
	{
	      synchronized ( this.globalBindList )
	      {
			  for ( StructGlobalBindUnit bindUnit : this.getGlobalBindList() )
			  {
				   if ( bindUnit.isBdJob() )
				   {
					   return true;
				   }
			  }
		
			return false;
		} 
	   
	}
   
   /**
    * Looks up by job GUID under the lock, or returns null while no job list is loaded.
    */
   public struct_app_service_object         findJobByGuid( StructRsbGUID jobGuid )
   {
	   synchronized( this.lock )
	   {
		   if ( null == this.ha_job_list )
		   {
			   return null;
		   }
		   
		   return this.ha_job_list.findJobByGuid( jobGuid );
	   }
   }

		
}
