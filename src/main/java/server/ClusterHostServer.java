/*
 * Holds one cluster host's identity and settings (cluster server id, group GUID, cached HA group,
 * alignment) around an IOServer that can be swapped out while this object stays alive. Nearly
 * every method forwards a query, load or setter to that IOServer, its model or its logon model,
 * and most return a fixed fallback (null, empty string or vector, false, true or a numeric code)
 * when no IOServer is attached. The group GUID and StructHAGroupInfo are filled by
 * updateClusterInfo, getGuid or getHostGroupInfo. The group-scoped getters use them to narrow the
 * model's path, job and arbitral disk lists to this host's group, and narrow connection and
 * dataset lists by matching names against that group's jobs. Methods that read the cached group
 * field directly, rather than through getHostGroupInfo, return their fallback until one of those
 * has run, and setIoServer and clearGroupInfo drop that cache.
 */
package server;

import com.oblenia.util.RoseTools;

import gui.GuiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketAddr;
import network.SocketSerializable;

import query.InterfaceQueryLog;

import rose.res.struct.StructNicListStatus;

import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructHASysInfo;
import struct.StructJobBindList;
import struct.StructModifyGroupName;
import struct.StructNetworkNic;
import struct.StructPathObject;
import struct.StructRsbGUID;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.StructSysResStatusInfo;
import struct.struct_app_service;
import struct.struct_app_service_object;
import struct.struct_append_application_status;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_rsp_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;
import struct.struct_target_dataset;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

/**
 * 本模块是IOServer的关联结构，主要是该结构不销毁，但IOServer销毁；
 * 本结构主要缓存本机的操作参数，并传递到IOServer模块实现运行功能
 */
public class ClusterHostServer
{
    /**
     * The IOServer this host forwards to; may be null, and setIoServer may replace it at any time,
     * so most methods check it on every call.
     */
    private IOServer ioServer = null;
    /**
     * Source of both the cluster id, derived by ClusterManager, and the group GUID, looked up by
     * RoseSys.
     */
    private int clusterSrvId = -1;
    public static final short NULL_CONN_ID = -1;
    public static final int NULL_DS_ID = -1;

    /**
     * Resolved lazily from clusterSrvId; modifyClusterName reads this field directly and gives up
     * while it is still null.
     */
    private StructRsbGUID groupGuid = null;
    /**
     * Cached group of this host. In replicator mode only updateClusterInfo sets it; otherwise
     * getHostGroupInfo fills it on demand and replaces it whenever the cached object is not a
     * group.
     */
    private StructHAGroupInfo hostGroupInfo = null;
    /**
     * Alignment setting from the server configuration, written to GuiConfig together with the host
     * id by updateServerCfg.
     */
    private int mAlign = -1; //server config setting

    /**
     * Only stores the arguments; the group GUID and group info stay unresolved until
     * updateClusterInfo, getGuid or getHostGroupInfo runs.
     */
    public ClusterHostServer(IOServer ioSrv, int clusterSrvId, int align)
    {
        this.ioServer = ioSrv;
        this.clusterSrvId = clusterSrvId;
        this.mAlign = align;
    }

    /**
     * Re-resolves the GUID from the current clusterSrvId and asks the model for that group, so an
     * IOServer must be attached. A null model result leaves hostGroupInfo null, and outside
     * replicator mode getHostGroupInfo refills it later.
     */
    public void updateClusterInfo()
    {
        groupGuid = RoseSys.getGuidByClusterServerId(clusterSrvId);

        hostGroupInfo = ioServer.get_model().get_ha_group_info(groupGuid);
        if(null != hostGroupInfo)
        {
            // The group object comes from the model and is updated in place with this host's
            // server name.
            hostGroupInfo.setLocalServerName(ioServer.getServerName());
        }
    }

    /**
     * Resolves the GUID only once; after setClusterSrvId, only updateClusterInfo picks up the new
     * id's GUID.
     */
    public StructRsbGUID getGuid()
    {
        if(null == groupGuid)
        {
            groupGuid = RoseSys.getGuidByClusterServerId(clusterSrvId);
        }
        return groupGuid;
    }

    /**
     * Forces the next getHostGroupInfo call to rebuild the cache; methods that read the field
     * directly see null until then.
     */
    public void clearGroupInfo() { this.hostGroupInfo = null; }

    public IOServer getIoServer()
    {
        return ioServer;
    }

    public int getIoSrvId()
    {
        if(null != ioServer)
        {
            return ioServer.get_server_io_id();
        }
        return 0;
    }

    /**
     * Goes through getHostGroupInfo and RoseSys to the partner host's IOServer; returns 0 when the
     * group is invalid or that host has no server.
     */
    public int getRemoteIoSrvId()
    {
        IOServer ioSrv = getRemoteIoServer();
        if(null != ioSrv)
        {
            return ioSrv.get_server_io_id();
        }
        return 0;
    }

    public IOServer getRemoteIoServer()
    {
        // getHostGroupInfo may hand back a freshly built empty StructHAGroupInfo, so isValid
        // decides whether the remote host id can be used.
        StructHAGroupInfo grpInfo = getHostGroupInfo();
        if(null != grpInfo && grpInfo.isValid())
        {
            return RoseSys.getServerByHostId(grpInfo.getRemoteHostID());
        }
        return null;
    }

    /**
     * Outside replicator mode, swapping the IOServer discards the cached group and rewrites the
     * GuiConfig entry for the new server's host id; in replicator mode the old group cache is
     * kept.
     */
    public void setIoServer(IOServer ioServer)
    {
        this.ioServer = ioServer;

        if(!RoseConst.isReplicator)
        {
            this.hostGroupInfo = null;
            updateServerCfg();
        }
    }

    /**
     * Derived again on every call, so it follows later setClusterSrvId changes, unlike getGuid.
     */
    public int getClusterId()
    {
        return ClusterManager.getClusterIdFromCluSrvId(clusterSrvId);
    }

    public int getClusterSrvId()
    {
        return clusterSrvId;
    }

    /**
     * Leaves groupGuid and hostGroupInfo as they are, so both still describe the old id until
     * updateClusterInfo runs.
     */
    public void setClusterSrvId(int clusterSrvId) { this.clusterSrvId = clusterSrvId; }

    /**
     * Falls back to 3 when no IOServer is attached.
     */
    public int get_server_type()
    {
        if (ioServer != null)
            return ioServer.get_server_type();
        else
            return 3;
    }

    public String getServerName()
    {
        if(ioServer != null)
        {
            return ioServer.getServerName();
        }
        return "";
    }

    public String getServerHostIdFromSysInfo()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().getServerHostIdFromSysInfo();
        }
        return null;
    }

    /**
     * Returns null when no IOServer is attached, and modifyClusterName turns that null into an
     * error code.
     */
    public PrServerCmdResult execClusterHostCmd(int cmdID, SocketSerializable cmdData,
                                                boolean waitAccomplished)
    {
        if(ioServer != null)
        {
            return ioServer.exec_server_cmd(cmdID, cmdData, waitAccomplished);
        }
        return null;
    }

    /**
     * Same contract as execClusterHostCmd, but routed through PrRawServerAsync, which also
     * receives the IOServer and the showDlg flag.
     */
    public PrServerCmdResult exeClusterServerAsyncCmd(int cmd, SocketSerializable cmdData, boolean wait_accomplished, boolean showDlg)
    {
        if(ioServer != null)
        {
            return PrRawServerAsync.exec_server_cmd(cmd, cmdData, wait_accomplished, ioServer,  showDlg);
        }
        return null;
    }

    /**
     * Replicator mode returns the cache as it is, possibly null. Otherwise a missing or non-group
     * cache is replaced by the first group in the model's HA group list, or by a new empty
     * StructHAGroupInfo when there is no IOServer or that list is null or empty. Because the
     * IsGroup check runs on every call, a cached non-group is replaced again on the next call.
     */
    public StructHAGroupInfo getHostGroupInfo()
    {
        if(RoseConst.isReplicator)
        {
            return hostGroupInfo;
        }

        if(null == hostGroupInfo || !hostGroupInfo.IsGroup())
        {
            if(null == ioServer || null == ioServer.get_model().get_ha_group_list()
                    || 0 == ioServer.get_model().get_ha_group_list().size())
            {
                hostGroupInfo = new StructHAGroupInfo();
            }
            else
            {
                // Only element 0 is used, so with several groups in the model list this host is
                // always bound to the first.
                hostGroupInfo = ioServer.get_model().get_ha_group_list().elementAt(0);
                hostGroupInfo.setLocalServerName(ioServer.getServerName());
            }
        }
        return hostGroupInfo;
    }

    /**
     * Unfiltered: returns every path the model holds for all groups, passing through whatever the
     * model returns.
     */
    public Vector<StructPathObject> getServerAllPathsList()
    {
        if(ioServer != null)
        {
            Vector<StructPathObject> allPaths = ioServer.get_model().get_ha_path_list();
            return allPaths;
        }

        return new Vector<>();
    }

    //get the paths owned by this host's group
    public Vector<StructPathObject> getHaPathList()
    {
        Vector<StructPathObject> vecPaths = new Vector<>();
        if(ioServer != null)
        {
            Vector<StructPathObject> allPaths = ioServer.get_model().get_ha_path_list();
            StructPathObject path = null;

            for (int i = 0; allPaths != null && i < allPaths.size(); i++)
            {
                path = allPaths.get(i);
                // Keeps a path when its owner group GUID equals the cached group's GUID.
                // getHostGroupInfo is called per path but rebuilds the cache only when it is
                // missing or not a group.
                if(null != getHostGroupInfo() && path.getPathOwnerGroup().isEqual(getHostGroupInfo().getGuid()))
                {
                    vecPaths.add(path);
                }
            }
        }
        return vecPaths;
    }

    //     The function of getting the healthy path list ( must be available )
    public Vector<String> getPathOkVec()
    {
        // Reads the cache field directly, so an empty vector comes back until the group info has
        // been loaded.
        if(ioServer != null && hostGroupInfo != null)
        {
            return RoseSys.getOkPathVec(ioServer, hostGroupInfo.getGuid());
        }
        return new Vector<>();
    }

    public struct_status_info getHaStatusInfo()
    {
        if(ioServer != null)
        {
            return ioServer.get_model().get_ha_status_info();
        }
        return null;
    }

    public StructNicListStatus getResNicListStatus()
    {
        if(ioServer != null)
        {
            return ioServer.get_model().getResNicListStatus();
        }
        return null;
    }

    /**
     * Unfiltered job list across all groups; getAppServerObjects narrows it to this group.
     */
    public Vector<struct_app_service_object>  getServerAppAllJobs()
    {
        if(ioServer != null)
        {
            Vector<struct_app_service_object> allJobs = ioServer.get_model().get_ha_job_list();
            return allJobs;
        }
        return new Vector<>();
    }

    /**
     * Keeps the model's jobs whose owner group GUID equals the host group's GUID, skipping null
     * entries. Its names are the set that the connection and dataset filters below match against.
     */
    public Vector<struct_app_service_object>  getAppServerObjects()
    {
        Vector<struct_app_service_object> VecappServerObjs = new Vector<struct_app_service_object>();
        struct_app_service_object job = null;

        if (getHostGroupInfo() != null && ioServer != null )
        {
            Vector<struct_app_service_object> allJobs = ioServer.get_model().get_ha_job_list();
            if(allJobs != null)
            {
                for (int index = 0; index < allJobs.size(); index++)
                {
                    job = allJobs.get(index);
                    if(job != null
                            && job.getJobGroupOwner().isEqual(getHostGroupInfo().getGuid()))
                    {
                        VecappServerObjs.add(job);
                    }
                }
            }
        }
        return VecappServerObjs;
    }

    /**
     * Keeps a source connection when its connect name equals the name of any job in this group;
     * break stops at the first match, so each status is added at most once. Example: statuses A,
     * B, C and group jobs C, B give B then C, in model order.
     */
    public Vector<struct_connection_status> getConnSrcStatus()
    {
        Vector<struct_connection_status> vecGroupSrcConn = new Vector<struct_connection_status>();
        Vector<struct_app_service_object>  clusterJobs   = getAppServerObjects();

        if(ioServer != null)
        {
            struct_rsp_connection_status allConn = ioServer.get_model().get_connection_source_status();

            Vector<struct_connection_status> vecAllConnStatus = null;
            if (allConn != null)
            {
                vecAllConnStatus = allConn.getVector();
            }

            for(int m = 0; null != vecAllConnStatus && m < vecAllConnStatus.size(); m++)
            {
                for (int i = 0; i < clusterJobs.size(); i++)
                {
                    if(vecAllConnStatus.get(m)
                            .getConnectName().equals(clusterJobs.get(i).getName()))
                    {
                        vecGroupSrcConn.add(vecAllConnStatus.get(m));
                        break;
                    }
                }
            }
        }
        return vecGroupSrcConn;
    }

    /**
     * Same name filter as getConnSrcStatus, applied to target connection states by their
     * connection name.
     */
    public Vector<struct_target_connection_status> getTargetConnectStatus()
    {
        Vector<struct_target_connection_status> tgtConnState = new Vector<struct_target_connection_status>();
        Vector<struct_app_service_object> clusterJobs = getAppServerObjects();

        if(ioServer != null)
        {
            Vector<struct_target_connection_status> allTgt = ioServer.get_model().get_target_connect_status();
            for(int m = 0; null != allTgt && m < allTgt.size(); m++)
            {
                for (int i = 0; i < clusterJobs.size(); i++)
                {
                    if(allTgt.get(m).getConnectionName()
                            .equals(clusterJobs.get(i).getName()))
                    {
                        tgtConnState.add(allTgt.get(m));
                        break;
                    }
                }
            }
        }
        return tgtConnState;
    }

    /**
     * Keeps a source dataset only when its name exactly equals a group job's name.
     */
    public Vector<struct_client_dataset> get_source_dataset_list()
    {
        Vector<struct_client_dataset> retCliDs = new Vector<struct_client_dataset>();

        if(ioServer != null)
        {
            Vector<struct_client_dataset> vecCliDataset = ioServer.get_model().get_source_dataset_list();
            Vector<struct_app_service_object> clusterJobs = getAppServerObjects();

            for(int m = 0;null != vecCliDataset && m < vecCliDataset.size(); m++)
            {
                for (int i = 0; i < clusterJobs.size(); i++)
                {
                    if((vecCliDataset.get(m)).getDatasetName()
                            .equals(clusterJobs.get(i).getName()))
                    {
                        retCliDs.add(vecCliDataset.get(m));
                        break;
                    }
                }
            }
        }
        return retCliDs;
    }

    /**
     * Wider match than get_source_dataset_list. A dataset also belongs to the group when its name
     * equals the default global DB name that RoseSys derives from the job's global GUID, compared
     * through RoseString.isEqual with its extra flag set.
     */
    public List<struct_client_dataset> getSourceDatasetList()
    {
        List<struct_client_dataset> dsList = new ArrayList<struct_client_dataset>();

        if(ioServer != null)
        {
            List<struct_client_dataset> allDsList = ioServer.get_model().get_source_dataset_list();
            List<struct_app_service_object> jobList = getAppServerObjects();

            for( struct_client_dataset ds : allDsList)
            {
                for(struct_app_service_object job : jobList)
                {
                    String dsName = ds.getDatasetName();
                    if(RoseString.isEqual(dsName, RoseSys.getDefaultGlobalDBName(job.getGlobal().getGuid()), true)
                            || RoseString.isEqual(dsName, job.getName()))
                    {
                        dsList.add(ds);
                        break;
                    }
                }
            }
        }
        return dsList;
    }

    /**
     * Keeps a target dataset when its target dataset name equals a group job's name, each added at
     * most once.
     */
    public Vector<struct_target_dataset> get_target_dataset_list()
    {
        Vector<struct_target_dataset> retTgtDs = new Vector<struct_target_dataset>();
        if(ioServer != null)
        {
            Vector<struct_target_dataset> vecTgtDs = ioServer.get_model().get_target_dataset_list();
            Vector<struct_app_service_object> clusterJobs = getAppServerObjects();
            for(int m = 0; null != vecTgtDs && m < vecTgtDs.size(); m++)
            {
                for (int i = 0; i < clusterJobs.size(); i++)
                {
                    if(vecTgtDs.get(m).getTargetDatasetName()
                            .equals(clusterJobs.get(i).getName()))
                    {
                        retTgtDs.add(vecTgtDs.get(m));
                        break;
                    }
                }
            }
        }
        return retTgtDs;
    }

    /**
     * Prefers the cluster name stored on the model's current copy of the group. It falls back to
     * the GuiConfig name for this host id when the server cannot rename groups, when the cache or
     * the model's group is missing, or when RoseString.isNull reports the stored name.
     */
    public String getClusterName()
    {
        if(!ioServer.isSupportModifyGroupName())
        {
            return GuiConfig.getClusterName(ioServer.get_host_id());
        }

        StructHAGroupInfo grp = getGroupFromIOServer();
        if (null == grp)
        {
            return GuiConfig.getClusterName(ioServer.get_host_id());
        }
        else
        {
            if(RoseString.isNull(grp.getClusterName()))
            {
                return GuiConfig.getClusterName(ioServer.get_host_id());
            }
            else
            {
                return grp.getClusterName();
            }
        }
    }

    /**
     * Fetches the group again from the model by the cached GUID rather than returning the cache,
     * so it reflects the latest loaded group data; null when either the cache or the IOServer is
     * missing.
     */
    private StructHAGroupInfo getGroupFromIOServer()
    {
        if(null == hostGroupInfo || null == ioServer)
        {
            return null;
        }
        return ioServer.get_model().get_ha_group_info(hostGroupInfo.getGuid());
    }

    public struct_append_application_status getAppStatus(String name)
    {
        if(ioServer != null)
        {
            return ioServer.get_model().getAppStatus(name);
        }
        return null;
    }

    /**
     * Returns 0 until the group cache is loaded, since it reads the field directly.
     */
    public int getHAGroupNodeId()
    {
        if(hostGroupInfo != null)
        {
            return hostGroupInfo.getLocalNodeId();
        }
        return 0;
    }

    /**
     * Looks up the partner host within the same cluster by the remote server node id recorded in
     * the cached group; null while the cache is empty.
     */
    public ClusterHostServer getPartnerHost()
    {
        if(hostGroupInfo != null)
        {
            return RoseSys.getCluHostServerByNodeId(getClusterId(), hostGroupInfo.getRemoteServerNodeId());
        }
        return null;
    }

    /**
     * Defaults to true when the group cache or the IOServer is missing.
     */
    public boolean isBigServer()
    {
        if(null == hostGroupInfo  || null == ioServer)
        {
            return true;
        }
        return ioServer.isBigServer(hostGroupInfo.getGuid());
    }

    public boolean isHaAlive()
    {
        boolean alive = false;
        if(ioServer != null)
        {
            alive = ioServer.get_model().is_ha_alive();
        }
        return alive;
    }

    /**
     * Without an IOServer this reports idle, whereas isHaAlive reports not alive.
     */
    public boolean isHaServerIdle()
    {
        boolean idle = true;
        if(ioServer != null)
        {
            idle = ioServer.get_model().is_ha_server_idle();
        }
        return idle;
    }

    public boolean isServerOnline()
    {
        if (ioServer != null)
        {
            return ioServer.is_online();
        }
        return false;
    }

    public boolean isServerLogon()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().is_logon();
        }
        return false;
    }

    public boolean is_logon_admin()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().is_logon_admin();
        }
        return false;
    }

    public int get_logon_level()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().get_logon_level();
        }
        return 0;
    }

    public boolean is_logon_engineer()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().is_logon_engineer();
        }
        return false;
    }

    /**
     * Builds a new list with only the disks whose group GUID matches the cached group. The list is
     * empty, not null, when the IOServer or the cache is missing.
     */
    public StructGroupDiskList getArbitralDiskList()
    {
        StructGroupDiskList groupList = new StructGroupDiskList();
        StructGroupDisk disk = null;

        if(ioServer != null && hostGroupInfo != null)
        {
            Vector<StructGroupDisk> allDisks = ioServer.get_model().getArbitralDiskList().getGroupDisk();
            for(int i = 0; i < allDisks.size(); i++)
            {
                disk = allDisks.get(i);
                if(disk != null && disk.getGroupGuid().isEqual(hostGroupInfo.getGuid()))
                {
                    groupList.addGroupDisk(disk);
                }
            }
        }

        return groupList;
    }

    public StructJobBindList getJobBindList()
    {
        if(ioServer != null)
        {
            return ioServer.get_model().getJobBindList();
        }
        return null;
    }

    public SocketAddr get_sock_info()
    {
        if (ioServer != null)
        {
            return ioServer.get_sock_info();
        }
        return null;
    }

    public String get_host_id()
    {
        if (ioServer != null)
        {
            return ioServer.get_host_id();
        }
        return "";
    }

    public StructSysInfo get_sys_info()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().get_sys_info();
        }
        return null;
    }

    public Vector<StructNetworkNic> getReplicatorNicList()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().getReplicatorNicList();
        }
        return new Vector<>();
    }

    public void destroy(boolean flag)
    {
        if (ioServer != null)
        {
            ioServer.destroy(flag);
        }
    }

    /**
     * 32767 takes the place of a load result when no IOServer is attached; load_connection_status
     * does the same.
     */
    public int load_sys_info()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().load_sys_info();
        }
        return 32767;
    }

    public int load_connection_status()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().load_connection_status();
        }
        return 32767;
    }

    public StructHASysInfo getHASysInfo()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().getHASysInfo();
        }
        return null;
    }

    /**
     * Turns a null NIC list from the model into an empty vector, so callers get a non-null vector
     * in every case.
     */
    public Vector<StructSysNic> getHANicList()
    {
        if (ioServer != null)
        {
            Vector<StructSysNic> haNicList = ioServer.get_model().getHANicList();

            return null == haNicList ? new Vector<>() : haNicList;
        }
        return new Vector<>();
    }

    public boolean isVirtualMachine()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().isVirtualMachine();
        }
        return false;
    }

    /**
     * Returns 0 without an IOServer, unlike the other load methods, which return 32767 or 6.
     */
    public int load_nt_service_info()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().load_nt_service_info();
        }
        return 0;
    }

    /**
     * Unlike most list getters here, this returns null rather than an empty vector when no
     * IOServer is attached.
     */
    public Vector<struct_app_service> get_ha_nt_service_list()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().get_ha_nt_service_list();
        }
        return null;
    }

    /**
     * Returns -1 for the job's connection id when no IOServer is attached.
     */
    public int get_connection_id(String jobName)
    {
        if (ioServer != null)
        {
            return ioServer.get_model().get_connection_id(jobName);
        }
        return -1;
    }

    public void set_check_license_flag(boolean needCheckLicense)
    {
        if (ioServer != null)
        {
            ioServer.get_logon_model().set_check_license_flag(needCheckLicense);
        }
    }

    /**
     * Returns null when the server, model, map or entry is missing. Otherwise it hands out the
     * result of copy() on the stored entry rather than the entry itself.
     */
    public StructSysResStatusInfo getSysResStatusInfo(String jobName)
    {
        if(null == ioServer)
        {
            return null;
        }

        IOServerModel srvModel = ioServer.get_model();
        if(null == srvModel || null == srvModel.getSysResStatusInfoMap())
        {
            return null;
        }

        StructSysResStatusInfo statusInfo =
                srvModel.getSysResStatusInfoMap().get(jobName);
        return (null == statusInfo) ? null : statusInfo.copy();
    }

    public void set_deal_show_license_dlg(boolean deal)
    {
        if (ioServer != null)
        {
            ioServer.get_logon_model().set_deal_show_license_dlg(deal);
        }
    }

    /**
     * Defaults to true without an IOServer.
     */
    public boolean is_deal_show_license_dlg()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().is_deal_show_license_dlg();
        }
        return true;
    }

    /**
     * Passes both the new and the old flag value to the logon model and returns its answer; true
     * without an IOServer.
     */
    public boolean exchange_set_license_dlg(boolean newDeal, boolean oldDeal)
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().exchange_set_license_dlg(newDeal, oldDeal);
        }
        return true;
    }

    public boolean is_need_check_license()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().is_need_check_license();
        }
        return false;
    }

    public boolean is_valid_license()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().is_valid_license();
        }
        return false;
    }

    public InterfaceQueryLog getQueryLogInterface()
    {
        if (ioServer != null)
        {
            return ioServer.getQueryLogInterface();
        }
        return null;
    }

    public void set_host_id(String hostID)
    {
        if (ioServer != null)
        {
            ioServer.set_host_id(hostID);
        }
    }

    public void set_event_notification(IOServerEventNotification evtNotify)
    {
        if (ioServer != null)
        {
            ioServer.set_event_notification(evtNotify);
        }
    }

    public void set_connection_status_refresh_interval(int connectionStatusRefreshInterval)
    {
        if (ioServer != null)
        {
            ioServer.set_connection_status_refresh_interval(connectionStatusRefreshInterval);
        }
    }

    public void set_DBRep_status_refresh_interval(int connectionStatusRefreshInterval)
    {
        if (ioServer != null)
        {
            ioServer.set_DBRep_status_refresh_interval(connectionStatusRefreshInterval);
        }
    }

    public void set_heartbeat_param(int heartbeatTimeout)
    {
        if (ioServer != null)
        {
            ioServer.set_heartbeat_param(heartbeatTimeout);
        }
    }

    public void set_reconnect_interval(int serverReconnectInterval)
    {
        if (ioServer != null)
        {
            ioServer.set_reconnect_interval(serverReconnectInterval);
        }
    }

    public void setup_default_login_info(String userName, String password, byte accType)
    {
        if (ioServer != null)
        {
            ioServer.setup_default_login_info(userName, password, accType);
        }
    }

    public void refresh_connecton_status_immediately()
    {
        if (ioServer != null)
        {
            ioServer.refresh_connecton_status_immediately();
        }
    }

    /**
     * Makes the same call as set_heartbeat_param.
     */
    public void set_server_heartbeat(int heartBeatTimeout)
    {
        if (ioServer != null)
        {
            ioServer.set_heartbeat_param(heartBeatTimeout);
        }
    }

    public void clearAppList()
    {
        if (ioServer != null)
        {
            ioServer.get_model().clearAppList();
        }
    }

    /**
     * Returns 6 when no IOServer is attached; load_dataset, load_ha_job_info and load_ha_path_info
     * use the same fallback.
     */
    public int loadArbitralDiskList()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().loadArbitralDiskList();
        }
        return 6;
    }

    /**
     * The model's load runs only for its effect. This method returns 6 whether or not an IOServer
     * is attached.
     */
    public int load_ha_status_info()
    {
        if (ioServer != null)
        {
            ioServer.get_model().load_ha_status_info();
        }
        return 6;
    }

    public void do_logout_automatically()
    {
        if (ioServer != null)
        {
            ioServer.do_logout_automatically();
        }
    }

    public int load_dataset()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().load_dataset();
        }
        return 6;
    }

    public int load_ha_job_info()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().load_ha_job_info();
        }
        return 6;
    }

    public int load_ha_path_info()
    {
        if (ioServer != null)
        {
            return ioServer.get_model().load_ha_path_info();
        }
        return 6;
    }

    public void do_login_automatically(String loginName)
    {
        if (ioServer != null)
        {
            ioServer.do_login_automatically(loginName);
        }
    }

    public void load_ha_group_info()
    {
        if (ioServer != null)
        {
            ioServer.get_model().load_ha_group_info();
        }
    }

    public PRCCSocket getSocket()
    {
        if (ioServer != null)
        {
            return ioServer.getSocket();
        }
        return null;
    }

    public String get_username()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().get_username();
        }
        return "";
    }

    public String get_password()
    {
        if (ioServer != null)
        {
            return ioServer.get_logon_model().get_password();
        }
        return "";
    }

    /**
     * Returns 502 when no IOServer is attached.
     */
    public int runup()
    {
        if (ioServer != null)
        {
            return ioServer.runup();
        }
        return 502;
    }

    /**
     * Stores the new alignment and writes it to GuiConfig at once through updateServerCfg.
     */
    public void SetAlign(int align)
    {
       mAlign = align;
       updateServerCfg();
    }

    /**
     * In replicator mode the GuiConfig entry is keyed by the model's copy of the cached group, and
     * nothing is written when that is null; otherwise a new blank StructHAGroupInfo is passed. The
     * entry records the host id, an empty string and mAlign, and GuiConfig.commit follows each
     * write.
     */
    private void updateServerCfg()
    {
        StructHAGroupInfo grp = RoseConst.isReplicator
                ? getGroupFromIOServer()
                : new StructHAGroupInfo();
        if ( null == grp || null == ioServer)
        {
            return;
        }

        GuiConfig.setClusterSrvHostId(grp , ioServer.get_host_id(), "", mAlign);
        GuiConfig.commit();
    }

    public int getAlign()
    {
        return mAlign;
    }

    /**
     * Needs the cached GUID; without it 32767 is returned. Servers that support renaming get
     * HA_CLIENT_CMD_MOD_GROUP_NAME and wait for it to finish, and a null result maps to 32767.
     * Otherwise the name is changed only in GuiConfig, committed when updateClusterName reports
     * true, and 0 is returned either way.
     */
    public int modifyClusterName(String clusterName)
    {
        // Reads the field rather than calling getGuid, so the GUID must already be resolved by
        // updateClusterInfo or getGuid.
        if(null == groupGuid)
        {
            return 32767;
        }

        StructModifyGroupName modGrpName = new StructModifyGroupName(groupGuid, clusterName);
        if(ioServer.isSupportModifyGroupName())
        {
            PrServerCmdResult result = execClusterHostCmd(PrServerCmd.HA_CLIENT_CMD_MOD_GROUP_NAME, modGrpName, true);
            return (null == result) ? 32767 : result.getError();
        }
        else
        {
            if(GuiConfig.updateClusterName(modGrpName))
            {
                GuiConfig.commit();
            }
            return 0;
        }
    }

    public boolean isUsePathObject()
    {
        // True only when the OEM flag is set, an IOServer exists and atLeastV60 reports false.
        if( RoseConst.isOemKorea  // Korea version
                && null != ioServer )
            return !ioServer.atLeastV60();

        return false;
    }

    public boolean isSupportResMode()
    {
        // Resource mode needs the module flag and is ruled out whenever isUsePathObject is true.
        if(!RoseConst.SUPPORT_RESMGR_MODULE)
        {
            return false;
        }
        return !isUsePathObject();
    }

    public int getHeartbeatState()
    {
        if(null == ioServer)
        {
            return 0;
        }
        // Uses getGuid, so it resolves the GUID itself instead of depending on the group cache;
        // returns 0 without an IOServer.
        return ioServer.getGroupPathState(getGuid());
    }

    public String getSrvVersionInfo()
    {
        if (ioServer != null)
        {
            // V60 and later servers report their package version string. Older ones give the
            // version without build info, followed by the communication version in hex through
            // RoseTools.
            if (ioServer.atLeastV60())
            {
                return ioServer.get_model().getSrvPkgVer();
            }
            return ioServer.get_model().getSysInfo().getServerVersionNoBuildInfo()
                    + RoseTools.toHexString(ioServer.getCommunicationVersion());
        }
        // Fixed version string returned when no IOServer is attached.
        return "0000.0000";
    }

    /**
     * This method and the ones after it call the IOServer directly, so they require an attached
     * IOServer; isNeedRefresh reports when there is none.
     */
    public boolean isAfterConcurrency() {
        return ioServer.isAfterConcurrency();
    }

    public boolean isNeedRefresh()
    {
        // True exactly when no IOServer is attached.
        return (null == ioServer);
    }

    public boolean isNeedSSL()
    {
        return ioServer.isNeedSSL;
    }

    public boolean isExistsJobBind()
    {
        return ioServer.isExistsJobBind();
    }

    /**
     * Overloads that ask the IOServer by group GUID or by job name.
     */
    public boolean isWithDBRepRes(StructRsbGUID guid)
    {
        return ioServer.isWithDBRepRes(guid);
    }

    public boolean isWithDBRepRes(String jobName)
    {
        return ioServer.isWithDBRepRes(jobName);
    }

    public String getSN()  { return ioServer.getSn(); }
}
