/*
 * Carries a cluster's source-host setup over to a replacement target host: jobs, append
 * applications, datasets, connections, smart sync settings, arbitration disk groups and paths.
 * Remote commands write one localized result line each into the progress dialog's step detail. The
 * shared fields tie the steps together: setActSrv and setRepSrv must run before getNewJobs,
 * getNicName, handleBringState or handleAppendStauts. create reads connMap and fills
 * oldSmartSyncMap, which modifyConnList reads later, so create must come first for smart sync
 * settings to be reapplied. Most remote commands are followed by RoseSys.waitIoSrvIdle, so the
 * next command reaches an idle host.
 */
package wizard.replace;

import gui.GuiCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructModifyHAGroup;
import struct.StructNewConnection;
import struct.StructPathObject;
import struct.StructRsbGUID;
import struct.StructSysNic;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_set;
import struct.struct_append_application_status;
import struct.struct_append_string;
import struct.struct_basic_disk_info;
import struct.struct_basic_disk_list;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

/**
 * 切换工具类
 * 
 */
public class ReplaceManager
{
    /**
     * Progress dialog whose step detail receives every line written by addMsg2DetailPanel. Every
     * method that reports a result depends on this being set through the one-argument constructor.
     */
    private DlgReplace dlgReplace;

    /**
     * 集群源主机
     */
    private ClusterHostServer actSrv = null;
    /**
     * 集群目标主机
     */
    private IOServer repSrv = null;
    /**
     * 新的作业，源主机上的作业数据偏置之后的数据
     */
    private struct_app_service_object[] newJobs = null;
    
    /**
     * 存入集群目标主机的源主机连接数据列表
     */
    private HashMap<String, StructNewConnection> connMap = new HashMap<String, StructNewConnection>();
    /**
     * 源主机的所有连接的智能同步技术配置数据
     */
    private HashMap<String, struct_intelligent_sync_tech> oldSmartSyncMap = new HashMap<String, struct_intelligent_sync_tech>();
    /**
     * 磁盘列表缓存，以主机的IO id为键
     */
    private HashMap<Integer, RoseObject> diskMap = new HashMap<Integer, RoseObject>();

    /**
     * Leaves dlgReplace null, so an instance built this way suits only calls that never reach
     * addMsg2DetailPanel, such as the disk cache, job listing and setter methods.
     */
    public ReplaceManager()
    {

    }
    /**
     * 构造方法
     * 
     * @param replace
     *            进度条模态对话框
     */
    public ReplaceManager(DlgReplace replace)
    {
        this.dlgReplace = replace;
    }

    /**
     * <pre>
     * 方法名：getArbDisks
     * 功能描述：获取仲裁盘
     * 参数说明：    [pram-name] [pram-type] 说明
     *         ：    ioSrv IOServer 主机
     * 参数说明：@return 返回对象结构中的： Vector(struct_basic_disk_info)里面的数据是  没有分区的磁盘
     * 参数说明：    [pram-name] [pram-type] 说明
     *         ：    tag_i int 返回错误码
     *         ：    tag_o Object(Vector(struct_basic_disk_info)) struct_basic_disk_info：仲裁盘的相关信息
     * </pre>
     */
    public RoseObject getArbDisks(IOServer ioSrv)
    {
        // Goes through the per-host cache, so repeated calls for the same host reuse the disk list
        // fetched the first time.
        RoseObject roseObject = getAllDisks(ioSrv);
        RoseObject arbRoseObject = new RoseObject();
        arbRoseObject.tag_i = roseObject.tag_i;
        // Only a zero code carries a disk list; on any other code tag_o stays unset and the caller
        // gets just the error code.
        if(0 == roseObject.tag_i)
        {
            struct_basic_disk_list basicDiskList = (struct_basic_disk_list)roseObject.tag_o;
            Vector<struct_basic_disk_info> diskList = basicDiskList.getDiskList();
            //将有分区的磁盘从列表中删除
            for(int i = basicDiskList.getDiskCount() - 1; i >= 0; i--)
            {
                // The loop runs backwards so that removing entry i leaves the indexes still to
                // visit unchanged. For example, with four disks where disk 2 has partitions,
                // removing it at i=2 shifts only disk 3, which was already visited.
                struct_basic_disk_info  basicDiskInfo = diskList.get(i);
                //如果有分区，删除该盘
                if(basicDiskInfo.getPartionCount() > 0)
                {
                    diskList.remove(i);
                }
            }
            // Unlike getAllDisks, tag_o here holds the Vector itself rather than the
            // struct_basic_disk_list wrapper, so callers must cast it accordingly.
            arbRoseObject.tag_o = diskList;
        }
        return arbRoseObject;
    }

    /**
     * 获取所有的磁盘
     * 
     * @param ioSrv
     *            IOServer：主机
     * @return RoseObject：磁盘列表
     */
    public RoseObject getAllDisks(IOServer ioSrv)
    {
        // The cache key is the host's IO id, so two IOServer objects with the same id share one
        // entry.
        int svrID = ioSrv.get_server_io_id();
        RoseObject ro = diskMap.get(svrID);
        if(null == ro)
        {
            // On a miss the disks are fetched from the host. A non-zero result is returned but not
            // cached, so the next call asks the host again.
            ro = RoseSys.getDisks(ioSrv);
            if(0 == ro.tag_i)
            {
                diskMap.put(svrID, ro);
            }
        }
        return ro;
    }

    /**
     * 清除对应本地的所有磁盘的缓存
     */
    public void clearDiskCache()
    {
        // Drops only the target host's entry; entries for other hosts stay cached. Does nothing
        // until setRepSrv has supplied a target host.
        if(null != repSrv)
        {
            diskMap.remove(repSrv.get_server_io_id());
        }
    }// end method

    /**
     * 修成仲裁磁盘组头的序列号：加1
     * 
     * @param grpDisk
     *            仲裁磁盘组头
     */
    public static void updateGrpDisk(StructGroupDisk[] grpDisk)
    {
        // A null array is ignored, but the loop does not check for null elements inside the array.
        if(null == grpDisk)
        {
            return;
        }// end if

        for(int i = 0; i < grpDisk.length; i++)
        {
            // Increments each group disk's modification sign by one; for example, 4 becomes 5.
            grpDisk[i].setModSign(grpDisk[i].getModSign() + 1);
        }// end for
    }// end method

    /**
     * 修改多个仲裁盘的所属组信息
     * 
     * @param grpDisk
     *            StructGroupDisk[] 仲裁磁盘头组
     * @param newGuid
     *            StructRsbGUID 新的组guid
     */
    public static void updateGrpDisk(StructGroupDisk[] grpDisk,
            StructRsbGUID newGuid)
    {
        if(null == grpDisk)
        {
            return;
        }

        for(int i = 0; i < grpDisk.length; i++)
        {
            // Every element receives the same newGuid reference.
            grpDisk[i].setGroupGuid(newGuid);
        }
    }

    /**
     * 根据内网名称获取别名
     * 
     * @param innerName
     *            String 内网名称
     * @param ioSrv
     *            IOServer 服务器
     * @return String 别名或NULL 如果没有该内网
     */
    public static String getNicAliasName(String innerName, IOServer ioSrv)
    {
        // Scans only the host model's HA NIC list in order. Returns the alias of the first entry
        // whose inner name matches, or null when no entry matches.
        Vector<StructSysNic> nicList = ioSrv.get_model().getHANicList();
        for(int i = 0; i < nicList.size(); i++)
        {
            // equals is called on the stored inner name, so a null innerName argument fails to
            // match instead of throwing.
            if(nicList.get(i).getInnerName().equals(innerName))
            {
                return nicList.get(i).getAliasName();
            }// end if
        }// end for

        return null;
    }// end method

    /**
     * <pre>
     *  方法名：createGroup
     *  功能描述： 创建组
     *  参数说明：@param ioSrv
     *  参数说明：@param clusterSrv
     *  参数说明：@return 高可用组信息结构
     *  </pre>
     */
    public StructHAGroupInfo createGroup(IOServer ioSrv,
            ClusterHostServer clusterSrv)
    {
        // Passes ioSrv, the cluster's own IO server, true and the cluster name; the group info
        // comes straight from RoseSys.createGroup.
        StructHAGroupInfo ret = RoseSys.createGroup(ioSrv, clusterSrv
                .getIoServer(), true, clusterSrv.getClusterName());

        return ret;
    }

    /**
     * <pre>
     * 方法名：createArbDisk
     * 功能描述：创建盘组
     * 参数说明：    [pram-name] [pram-type] 说明
     *         ：    ioSrv IOServer 本地（目标）主机
     *         ：    arbGroups StructGroupDisk[] 仲裁盘组
     * 参数说明：@return 创建成功否
     * </pre>
     */
    public boolean createArbDisk(IOServer ioSrv, StructGroupDisk[] arbGroups)
    {
        /* 同时新建和修改c,这两个命令处理方式是都是完全一样的，只是命令字不同 */
        return excArbDiskCmd(ioSrv, arbGroups, true);
    }

    /**
     * <pre>
     * 方法名：modifyArbDisk
     * 功能描述：修改仲裁盘的信息
     * 参数说明：    [pram-name] [pram-type] 说明
     *         ：    ioSrv IOServer 本地（目标）主机
     *         ：    arbGroups StructGroupDisk[] 仲裁盘组
     * 参数说明：@return　修改仲裁盘是否成功
     * </pre>
     */
    public boolean modifyArbDisk(IOServer ioSrv, StructGroupDisk[] arbGroups)
    {
        /* 同时新建和修改c,这两个命令处理方式是都是完全一样的，只是命令字不同 */
        return excArbDiskCmd(ioSrv, arbGroups, false);
    }

    /**
     * <pre>
     * 方法名：excArbDiskCmd
     * 功能描述：执行仲裁盘的创建和修改的命令
     * 参数说明：@param ioSrv IOServer 本地主机
     * 参数说明：@param arbGroups StructGroupDisk[] 仲裁盘组
     * 参数说明：@param isCreate 是创建还是修改
     * 参数说明：@return 执行成功否
     * </pre>
     */
    private boolean excArbDiskCmd(IOServer ioSrv, StructGroupDisk[] arbGroups,
            boolean isCreate)
    {
        // Create and modify differ only in this command word; the rest of the loop is shared.
        int cmd = isCreate ? PrServerCmd.HA_CLIENT_CMD_SINGLE_NEW_GROUP_DISK
                : PrServerCmd.HA_CLIENT_CMD_SINGLE_MOD_GROUP_DISK;
        // Sends the disk groups one at a time and stops at the first failure. Groups already sent
        // before that failure stay on the host.
        for(int i = 0; i < arbGroups.length; i++)
        {
            PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(
                    cmd, arbGroups[i], true, ioSrv, false);
            if(result.isFailed())
            {
                /* 仲裁盘创建或修改失败 */
                String key = isCreate ? "MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_ERROR"
                        : "MSG_BOX_MODIFY_ARBITRAL_DISK_GROUP_ERROR";
                
                // The failure line names the server and appends the error code, with no object
                // name.
                addMsg2DetailPanel(key, ioSrv.getServerName(), null, result.getError());
                
                return false;
            }// end if
            // Waits for the host to go idle before the next group is sent.
            RoseSys.waitIoSrvIdle(ioSrv);
        } // end for different disk

        String key = isCreate ? "MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS"
                : "MSG_BOX_MOD_ARBITRAL_DISK_GROUP_SUC";        
        
        // Success is reported once for the whole array with code 0, so no code is appended. An
        // empty array sends nothing but still reports success and returns true.
        addMsg2DetailPanel(key, ioSrv.getServerName(), null, 0);        
        return true;
    }// end method

    /**
     * <pre>
     * 方法名：create
     * 功能描述：在目标主机上创建作业、数据集和连接，失败时回滚已创建的数据
     * 参数说明：@param ioSrv 目标主机
     * 参数说明：@param clusterSrv 集群主机
     * 参数说明：@param jobVec 待创建的作业
     * 参数说明：@return 创建是否成功
     * </pre>
     */
    public boolean create(IOServer ioSrv, ClusterHostServer clusterSrv,
            struct_app_service_object[] jobVec)
    {
        // ret carries success through three phases: jobs, then datasets with their connections,
        // then rollback. The dataset phase runs only while ret is still true.
        boolean ret = true;
        // Names of jobs created so far. They are deleted at the end if any later step fails.
        List<String> jobNameList = new ArrayList<String>();
        
        for(int i = 0; i < jobVec.length; i++)
        {
            struct_app_service_object job = jobVec[i];
            RoseSys.waitIoSrvIdle(ioSrv);
            // When createJob fails on its append applications it has already deleted its own job,
            // so a failed job never enters jobNameList.
            ret = createJob(ioSrv, job, clusterSrv);
            if(!ret)
            {
                break;
            }
            else
            {
                jobNameList.add(job.getName());
            }// end if
        }// end for
        
        // One new dataset is created for each entry in the cluster host's source dataset list.
        if(ret)
        {
            List<struct_dataset_id> dsIdList = new ArrayList<struct_dataset_id>();
            List<struct_connection_id> connIdList = new ArrayList<struct_connection_id>();
            Vector<struct_client_dataset> dsVec = clusterSrv.get_source_dataset_list();
            for(int i = 0; i < dsVec.size(); i++)
            {
                struct_client_dataset ds = dsVec.get(i);
                RoseSys.waitIoSrvIdle(ioSrv);
                // createDataset sets ds's ID to -1 before sending, so the source dataset object no
                // longer holds its old ID afterwards.
                struct_dataset_id dsId = createDataset(ds, ioSrv);
                if(null == dsId)
                {
                    ret = false;
                    break;
                }
                else
                {
                    dsIdList.add(dsId);
                    // 创建连接
                    StructNewConnection conn = connMap.get(ds.getDatasetName());
                    // connMap is keyed by dataset name here. A dataset with no entry gets no
                    // connection and no smart sync copy.
                    if(null != conn)
                    {
                        // Both IDs are saved because the new connection is pointed at the new
                        // dataset, and createConn overwrites the connection ID with -1. Restoring
                        // them afterwards keeps connMap's entry describing the source host.
                        int oldConnId = conn.getConnectionID();
                        int oldDsId = conn.getDatasetID();
                        conn.setDatasetID(dsId.getID());
                        RoseSys.waitIoSrvIdle(ioSrv);
                        struct_connection_id connId = createConn(conn, ioSrv);
                        // After this restore, conn.getConnectionID() below again returns the
                        // source connection ID. That ID is what the smart sync query on the
                        // cluster's IO server needs.
                        conn.setConnectionID(oldConnId);    //恢复connId和dsId
                        conn.setDatasetID(oldDsId);
                        if(null == connId)
                        {
                            ret = false;
                            break;
                        }
                        else
                        {
                            connIdList.add(connId);
                            if (RoseConst.isSupportIntelligentTech)
                            {
                                RoseSys.waitIoSrvIdle(ioSrv);
                                // A failed read only writes an error log and returns null. The
                                // copy is then skipped without making create fail.
                                struct_intelligent_sync_tech smartSync = getSmartSyncTech(conn.getConnectionID(), clusterSrv.getIoServer());
                                if (null != smartSync)
                                {
                                    // Stored by connection name so that modifyConnList can later
                                    // apply the same settings to the re-created connection.
                                    oldSmartSyncMap.put(conn.getConnectionName(), smartSync);
                                    // The map holds this same object, so it keeps the new
                                    // connection ID until modifyConnList sets its own ID.
                                    smartSync.setCnnId(connId.getConnID());
                                    RoseSys.waitIoSrvIdle(ioSrv);
                                    // setSmartSyncTech returns true without sending anything when
                                    // the settings are disabled.
                                    ret = setSmartSyncTech(ioSrv, smartSync);
                                    if(! ret)
                                    {
                                        break;
                                    }
                                }
                            }
                        }// end if
                    }// end if
                }// end if
            }// end for
            
            // 回滚连接列表，如果有错误的情况下
            if((!ret) && (! connIdList.isEmpty()))
            {
                // Connections are removed before datasets. Each list holds only items that were
                // created before the failure.
                RoseSys.waitIoSrvIdle(ioSrv);
                rollbackConnection(connIdList, ioSrv);
            }// end if
            
            if((!ret) && (! dsIdList.isEmpty()))
            {
                RoseSys.waitIoSrvIdle(ioSrv);
                rollbackDataset(dsIdList, ioSrv);
            }// end if
        }// end if
        
        // 如果有新增Job的情况下，创建错误，则回滚创建成功的Job列表
        if((! jobNameList.isEmpty()) && (! ret))
        {
            // Jobs are deleted last. This also runs when the job phase itself stopped early, since
            // the dataset phase was then skipped and jobNameList holds only the jobs made before
            // the failure.
            RoseSys.waitIoSrvIdle(ioSrv);
            rollbackJob(jobNameList, ioSrv);
        }// end if

        return ret;
    }// end method

    /**
     * 创建SERVER上的JOB.
     * 
     * @param ioSrv
     *            目标主机
     * @param job
     *            待创建的job
     * @param clusterSrv
     *            集群主机
     * @return 创建成功为true 否则为false
     */
    private boolean createJob(IOServer ioSrv,
            struct_app_service_object job, ClusterHostServer clusterSrv )
    {
        // 设置创建job的参数
        struct_app_service_create jobCreate = new struct_app_service_create();

        jobCreate.setJob(job);                
        // The job is wrapped in struct_app_service_create and sent through PrRawServerAsync;
        // unlike the dataset and connection commands, it is not sent by calling ioSrv directly.
        PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(
                PrServerCmd.HA_CLIENT_CMD_SINGLE_NEW_JOB, jobCreate, true,
                ioSrv, false);
        if(result.isFailed())
        {
            /* ha job创建失败 */
            addMsg2DetailPanel("MSG_CREATE_JOB_FAILED", 
                    ioSrv.getServerName(),
                    job.getName(),  result.getError());
            return false;
        } // end if
        
        /* ha job创建成功 */
        addMsg2DetailPanel("MSG_CREATE_JOB_SUCCESS", 
                ioSrv.getServerName(), job.getName(), result.getError());

        RoseSys.waitIoSrvIdle(ioSrv);
        // When append applications are not supported, creating the job alone counts as success.
        if(!RoseConst.isSupportAppendAPP)
        {
            return true;
        }
        else if(createAppendAppList(job.getName(), ioSrv, clusterSrv))
        {
            return true;
        }
        // 附加应用创建失败时删除已创建的作业
        List<String> createdJob = new ArrayList<String>();
        // Deletes just this job, so create's own rollback never sees it.
        createdJob.add(job.getName());
        RoseSys.waitIoSrvIdle(ioSrv);
        rollbackJob(createdJob, ioSrv);
        return false;
    }

    /**
     * <pre>
     *  方法名：createAppendAppList
     *  功能描述：创建对应作业的附件应用列表
     *  参数说明：@param jobName
     *  参数说明：@param ioSrv
     *  参数说明：@param clusterSrv
     *  参数说明：@return 创建成功否
     *  </pre>
     */
    private boolean createAppendAppList(String jobName, IOServer ioSrv, ClusterHostServer clusterSrv)
    {
        // 获取待确认作业的相关信息
        struct_append_application_list appendAppList = getAppendAppList(jobName, clusterSrv.getIoServer());
        // A failed query on the cluster host counts as failure, which makes createJob delete the
        // job it just made.
        if(null == appendAppList)
        {
            return false;
        }
        Vector<struct_append_application> list = appendAppList.getAppendList(); 
        // 将相关作业加入到远程主机上
        for(int i = 0; i < list.size(); i++)
        {
            // Stops at the first append application that fails. An empty list returns true.
            if(! createAppendApp(list.get(i), jobName, ioSrv))
            {
                return false;
            }
            RoseSys.waitIoSrvIdle(ioSrv);
        }
        return true;
    }// end method


    /**
     * <pre>
     *  方法名：createAppendApp
     *  功能描述：创建附加应用到对立的服务器
     *  参数说明：@param appendApp
     *  参数说明：@param jobName
     *  参数说明：@param ioSrv
     *  参数说明：@return 创建成功否
     *  </pre>
     */
    private boolean createAppendApp(struct_append_application appendApp, String jobName, 
            IOServer ioSrv)
    {
        // Pairs the job name with one append application for the create command.
        struct_append_application_set appNew = new struct_append_application_set();
        appNew.setJobName(jobName);
        appNew.setAppend(appendApp);
        PrServerCmdResult res = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SINGLE_NEW_APPEND, 
                appNew, true, ioSrv, false);
        // 判断返回结果
        boolean isSuc = res.isSuccessful();
        // Both outcomes are reported, and the error code is appended only when it is non-zero.
        String resultStr =  isSuc ? "MSG_CREATE_APPEND_APP_SUCCESS" : "MSG_CREATE_APPEND_APP_FAILED";
        addMsg2DetailPanel(resultStr, ioSrv.getServerName(), 
                jobName, res.getError());
        return isSuc;
    }// end method

    /**
     * <pre>
     *  方法名：getAppendAppList
     *  功能描述：获取指定作业的附加应用列表
     *  参数说明：@return
     *  参数说明：    [pram-name] [pram-type] 说明
     *         ：    jobName String 作业名称
     *         ：    ioSrv IOServer 主机
     *  </pre>
     */
    private struct_append_application_list getAppendAppList(String jobName, IOServer ioSrv)
    {
        // Queries by job name on the host passed in. createAppendAppList passes the cluster's IO
        // server, so the list comes from the source side.
        struct_append_string appendStr = new struct_append_string();
        appendStr.setString(jobName);
        PrServerCmdResult cmdRet = ioSrv.exec_server_cmd(
                PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND, appendStr, true);        
        if(cmdRet.isFailed())
        {
            return null;
        }
        else 
        {
            // On success the reply object is the append application list.
            return (struct_append_application_list)cmdRet.getObject();
        }
    }

    /**
     * 创建数据集
     * 
     * @param ds
     *            数据集
     * @param ioSrv
     *            服务对象
     * @return struct_dataset_id 新的数据集ID，如果返回为null表示失败
     */
    private struct_dataset_id createDataset(struct_client_dataset ds,
            IOServer ioSrv)
    {
        // Resets the ID on the caller's object before sending. The object keeps -1 afterwards; the
        // new ID comes back in the result.
        ds.setDatasetID(-1);
        PrServerCmdResult result = ioSrv.exec_server_cmd(
                PrServerCmd.CLIENT_CMD_NEW_DATASET, ds, true);
        struct_dataset_id dsId = null;
        String resultStr = "";
        if(result.isFailed())
        {
            resultStr = "MSG_CREATE_DATASET_FAILED";
        }
        else
        {
            resultStr = "MSG_CREATE_DATASET_SUCCESS";
            // The new dataset ID is the command's result object.
            dsId = (struct_dataset_id) result.getObject();
        }
        
        addMsg2DetailPanel(resultStr,
                ioSrv.getServerName(), ds.getDatasetName(), result.getError());
        return dsId;
    }

    /**
     * <pre>
     *  方法名：createConn
     *  功能描述：创建连接
     *  参数说明：@return 新的连接id，如果返回null表示创建失败
     *  参数说明：    [pram-name] [pram-type] 说明
     *         ：    conn StructNewConnection
     *         ：    ioSrv IOServer
     *  </pre>
     */
    private struct_connection_id createConn(StructNewConnection conn, 
            IOServer ioSrv)
    {
        struct_connection_id connId = null;
        // Like createDataset, this resets the ID on the passed object, so conn leaves holding -1.
        conn.setConnectionID(-1);
        PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_CONNECT, conn, true);
        String resultStr = "";
        if(result.isFailed())
        {
            resultStr = "MSG_CREATE_CNN_FAILED";
        }
        else
        {
            resultStr = "MSG_CREATE_CNN_SUCCESS";
            // The new ID is not read from the reply. Instead, the host model's connection status
            // is reloaded and the ID is looked up by connection name, so the result is whatever
            // the model maps that name to.
            ioSrv.get_model().load_connection_status();
            connId = new struct_connection_id(ioSrv.get_model().get_connection_id(conn.getConnectionName()));
        }
        
        addMsg2DetailPanel(resultStr, ioSrv.getServerName(), 
                conn.getConnectionName(), result.getError());
        return connId;
    }// end method
    
    /**
     * Sends the settings only when they are enabled. Disabled settings are neither sent nor
     * reported and count as success.
     */
    private boolean setSmartSyncTech(IOServer ioSrv, struct_intelligent_sync_tech smartSync)
    {
        PrServerCmdResult result = null;
        if(smartSync.isEnable())
        {
            result = ioSrv.exec_server_cmd(
                PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, smartSync, true);
            if(result.isFailed())
            {
                // 设置智能同步作业设置失败
                addMsg2DetailPanel("MSG_SET_INTELLIGENT_VERIFY_FAILED", 
                        ioSrv.getServerName(), null, result.getError());
                return false;
            }// end if
            else
            {
                addMsg2DetailPanel("MSG_SET_INTELLIGENT_VERIFY_SUCCESS", 
                        ioSrv.getServerName(), null, result.getError());
            }// end if
        }// end if
        return true;
    }// end method
    
    /**
     * Reads the smart sync settings of connection connId from ioSrv. On failure it writes error
     * log entry 171, not a dialog line, and returns null.
     */
    private struct_intelligent_sync_tech getSmartSyncTech(int connId, IOServer ioSrv)
    {
        struct_connection_id idStruct= new struct_connection_id(connId);
        PrServerCmdResult result = ioSrv.exec_server_cmd(
                PrServerCmd.CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH, idStruct, true);
        
        if(result.isFailed())
        {
            GuiCenter.addErrorLog(true, 171,
                    0, ioSrv.getServerName(),
                    "GUI");
            return null;
        }// end if
        return (struct_intelligent_sync_tech)result.getObject();
    }
    /**
     * 回滚作业
     * 
     * @param jobNames
     *            作业名称列表
     * @param ioSrv
     *            服务对象
     */
    public void rollbackJob(List<String> jobNames, IOServer ioSrv)
    {
        // Deletes each named job in list order. Every delete result is ignored, so rollback never
        // stops early and never reports errors.
        String jobName = "";
        for(int i = 0; i < jobNames.size(); i++)
        {
            jobName = jobNames.get(i);
            StructAnsiString OneString = new StructAnsiString();
            OneString.setString(jobName);
            ioSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB,
                    OneString, true);
            RoseSys.waitIoSrvIdle(ioSrv);
        }// end for
    }// end method

    /**
     * 回滚数据集
     * 
     * @param dsIds
     *            数据集id列表
     * @param ioSrv
     *            服务对象
     */
    public void rollbackDataset(List<struct_dataset_id> dsIds, IOServer ioSrv)
    {
        // Deletes each dataset by ID in list order, ignoring every result.
        struct_dataset_id dsId = null;
        for(int i = 0; i < dsIds.size(); i++)
        {
            dsId = dsIds.get(i);
            ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_DEL_DATASET, dsId, true);
            RoseSys.waitIoSrvIdle(ioSrv);
        }
    }

    /**
     * 回滚连接
     * 
     * @param connIds
     *            连接id列表
     * @param ioSrv
     *            服务对象
     */
    public void rollbackConnection(List<struct_connection_id> connIds, IOServer ioSrv)
    {
        // Deletes each connection by ID in list order, ignoring every result.
        struct_connection_id connId = null;
        for(int i = 0; i < connIds.size(); i++)
        {
            connId = connIds.get(i);
            ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_DEL_CONNECT, connId, true);
            RoseSys.waitIoSrvIdle(ioSrv);
        }// end for
    }

    /**
     * 集群中修改组
     * 
     * @param clusterSrv
     *            集群主机
     * @param repSrv
     *            目标主机
     * @param newGrpInfo
     *            替换之后的组信息
     * @return 修改是否成功
     */
    public boolean modifyGroup(ClusterHostServer clusterSrv, IOServer repSrv,  
            StructHAGroupInfo newGrpInfo)
    {
        // The old group's GUID tells the cluster which group to replace with the new info built
        // for repSrv.
        StructHAGroupInfo oldGrp = clusterSrv.getHostGroupInfo();
        // 修改组
        // 根据目标主机生成远程组信息
        newGrpInfo = newGrpInfo.createRemoteGrpInfo(repSrv);

        // 修改主机命令
        PrServerCmdResult result = clusterSrv
                .exeClusterServerAsyncCmd(
                        2380,
                        new StructModifyHAGroup(oldGrp.getGuid(), newGrpInfo),
                        true, true);
        
        // A failure goes to both the error log (code 106) and the dialog, while success goes only
        // to the dialog.
        if (result.isFailed())
        {
            // 高可用组修改错误 修改组失败
            int logCode = 106;
            String resultStr = "MSG_MODIFY_GROUP_FAILED";
            GuiCenter.addErrorLog(true, logCode, result.getError(),
                    clusterSrv.getServerName(), null);
            
            addMsg2DetailPanel(resultStr, clusterSrv.getServerName(), 
                    null, result.getError());
            return false;
        } // end if
        else
        {
            // 修改组成功
            String resultStr = "MSG_MODIFY_GROUP_SUCCESS"; 
            addMsg2DetailPanel(resultStr, clusterSrv.getServerName(), 
                    null, result.getError());
        }
        return true;
    }

    /**
     * 修改源主机连接的目标主机信息，为目标主机
     * @param repSrv
     * @param connArray
     */
    public void changeConnTargetValue(IOServer repSrv, StructNewConnection[] connArray)
    {
        // A null array is ignored. Each connection's host node list is replaced by a fresh list
        // holding one node that names repSrv's host id and server name, dropping any earlier
        // targets.
        if(null != connArray)
        {
            for(int i = 0; i < connArray.length; i++)
            {
                StructNewConnection conn = connArray[i];
                // 将数据的host id必须为repSrv id
                struct_host_node_list hostNodeList = new struct_host_node_list();
                struct_host_node hostNode = new struct_host_node();
                hostNode.setTargetHostIdIn(repSrv.get_host_id());
                hostNode.setTargetName(repSrv.getServerName());
                hostNodeList.addHostNode(hostNode);
                conn.setHostNodeList(hostNodeList);
                
            }
        }
    }
    
    /**
     * 根据数据中心中的连接创建目标主机上的连接
     * 
     * @param repSrv
     *            IOServer
     * @param connArray
     *            StructNewConnection[] 新连接列表
     * @return boolean 创建连接成功否
     */
    public boolean modifyConnList(IOServer repSrv, StructNewConnection[] connArray)
    {
    	// 如果连接列表为空
        if(null == connArray)
        {
            // A null array counts as success.
            return true;
        }
        for(int i = 0; i < connArray.length; i++)
        {
            StructNewConnection conn = connArray[i];            
            /************************************先删除目标主机上的旧连接*******************************/
            struct_connection_id connId = new struct_connection_id(conn.getConnectionID());
            // 发送删除连接命令
            PrServerCmdResult result = repSrv.exec_server_cmd(
                    PrServerCmd.CLIENT_CMD_DEL_CONNECT, connId, true);            
            String resultStr = "";
            // A failed delete stops the whole list. Connections handled earlier in the loop stay
            // deleted and re-created.
            if(result.isFailed())
            {
                // 删除连接失败
                resultStr = "MSG_DELETE_CONN_FAILED";
                addMsg2DetailPanel(resultStr, repSrv.getServerName(), 
                        conn.getConnectionName(), result.getError());    
                
                return false;
            } // end if
            else
            {
                resultStr = "MSG_DELETE_CONN_SUCCESS";
                addMsg2DetailPanel(resultStr, repSrv.getServerName(), 
                        conn.getConnectionName(), result.getError());    
            }
            /************************************添加客户端上的新连接到目标服务器上*******************************/
            RoseSys.waitIoSrvIdle(repSrv);            
            // Rewrites conn's data for the host held in the repSrv field before the connection is
            // created again.
            RoseSys.switchConnData(conn, this.repSrv);
            
            // createConn resets conn's ID to -1, so after this call conn no longer carries the ID
            // that was deleted.
            connId = createConn(conn, repSrv);
            if(null == connId)
            {
                return false;
            }
            RoseSys.waitIoSrvIdle(repSrv);
            
            // Settings saved by create under this connection name are reapplied. Connections that
            // create did not copy have no entry and are skipped.
            struct_intelligent_sync_tech smartSync = oldSmartSyncMap.get(conn.getConnectionName());
            if(null != smartSync)
            {
                RoseSys.waitIoSrvIdle(repSrv);
                smartSync.setCnnId(connId.getConnID());
                if(!setSmartSyncTech(repSrv, smartSync))
                {
                    return false;
                }
            }
        }// end for 每个连接

        return true;
    }
    
    /**
     * 修改指定集群主机上的作业列表，与原作业配置一样，不能只修改活动位置等配置
     * @param clusterSrv
     * @param jobArray
     * @return 修改是否成功
     */
    public boolean modifyJobList(ClusterHostServer clusterSrv, struct_app_service_object[] jobArray)
    {
        // Jobs are modified in array order, stopping at the first failure. Modifications made
        // before the failure remain in place.
        for(int i = 0; i < jobArray.length; i++)
        {
            struct_app_service_create jobCreate = new struct_app_service_create();
            jobCreate.setJob(jobArray[i]);
            RoseSys.waitIoSrvIdle(clusterSrv.getIoServer());
            boolean ret = modifyJob(clusterSrv, jobCreate);
            if(!ret)
            {
                return false;
            }// end if
        }// end for
        return true;
    }

    /**
     * 修改对应的集群主机上的作业
     * @param clusterSrv
     * @param jobCreate
     * @return boolean 修改是否成功
     */
    private boolean modifyJob(ClusterHostServer clusterSrv, struct_app_service_create jobCreate)
    {
        // 修改作业
        PrServerCmdResult result = clusterSrv
			.exeClusterServerAsyncCmd(
					2379,
					jobCreate, true, false);

        // Success here is a zero error code rather than the isFailed check, and that same code
        // decides both the message and the return value.
        int ret = result.getError();
        String resultStr = "";
        if(0 != ret)
        {
            // 修改作业失败
            resultStr = "MSG_MODIFY_JOB_FAILED";
        }
        else
        {
            // 作业修改成功
            resultStr = "MSG_MODIFY_JOB_SUCCESS";
        }
        addMsg2DetailPanel(resultStr, clusterSrv.getServerName(), 
                jobCreate.getJob().getName(), ret);
        return ret == 0;
    }// end method

    /**
     * 从远程主机上删除路径
     * 
     * @param clusterSrv
     *            远程主机
     * @param pathVec
     *            将要删除的路径
     * @return boolean 删除是否成功
     */
    public boolean deleteOldPathList(ClusterHostServer clusterSrv, Vector<StructPathObject> pathVec)
    {
        // One StructAnsiString is reused for every path; its text is overwritten before each
        // delete.
        StructAnsiString pathName = new StructAnsiString();
        
        for(int i = 0; i < pathVec.size(); i++)
        {
            pathName.setString(pathVec.get(i).GetName());
            
            RoseSys.waitIoSrvIdle(clusterSrv.getIoServer());
            
            // Stops at the first path that fails to delete.
            boolean ret = deletePath(clusterSrv, pathName);
            if(!ret)
            {
                return false;
            }
        }
        return true;
    }// end method
    
    /**
     * 删除路径
     * @param clusterSrv
     * @param pathName
     * @return 是否删除路径成功
     */
    private boolean deletePath(ClusterHostServer clusterSrv, StructAnsiString pathName)
    {
        // 从远程主机上删除路径
        PrServerCmdResult result = clusterSrv
        	.exeClusterServerAsyncCmd(2355,
        						pathName, true, true);
        
        String srvName = clusterSrv.getServerName();
        int ret = result.getError();
        String resultStr = "";
        // isFailed picks the message and the log entry (118 or 119), while the return value tests
        // the error code for zero.
        if(result.isFailed())
        {
            // 删除路径失败
            int logCode = 118;
            resultStr = "MSG_DELETE_PATH_FAILED";
            GuiCenter.addErrorLog(true, logCode, ret, srvName, null);
        }
        else
        {
            int logCode = 119;
            resultStr = "MSG_DELETE_PATH_SUCCESS";
            GuiCenter.addInformationLog(true, logCode, ret, srvName, null);
        }
        addMsg2DetailPanel(resultStr, srvName, null, ret);
        return ret == 0;
    }
    /**
	 * <pre>
	 * 功能说明: 在目标机器上建立指定路径
	 * </pre>
	 * 
	 * @param ioSrv
	 *            IOServer 目标主机
	 * @param grp
	 *            StructHAGroupInfo 所属组
	 * @param pathList
	 *            Vector<StructPathObject> 路径列表
	 * @return boolean 创建成功T（全部创建） 或 F（部分或全部创建失败）
	 */
    public boolean createNewPathList(IOServer ioSrv, StructHAGroupInfo grp, 
            Vector<StructPathObject>  pathList)
    {
        // All paths are created under grp by one RoseSys.createPrivateNet call. The dialog line
        // passes 0, so it never carries an error code.
        boolean isSuc = RoseSys.createPrivateNet(ioSrv, pathList, grp);
        String resultStr = isSuc ? "MSG_CREATE_PATH_SUCCESS" : "MSG_CREATE_PATH_FAILED";
        addMsg2DetailPanel(resultStr, ioSrv.getServerName(), 
                null, 0);
        return isSuc;
    }// end method

    /**
     * 将源主机上处于拖出来池状态的作业在目标主机上拖入
     * 
     * @param jobArray
     *            struct_app_service_object[]
     * @return boolean 始终返回true
     */
    public boolean handleBringState(struct_app_service_object[] jobArray)
    {
        String jobName = "";
        boolean isBringIn = false;
        StructAnsiString OneString;
        PrServerCmdResult result;
        struct_status_info jobStatus = null;
        // For each job, finds its state by name in the source host's HA status. A job missing from
        // that status keeps isBringIn false and is skipped.
        for(int i = 0; i < jobArray.length; i++)
        {
            jobName = jobArray[i].getName();
            isBringIn = false;
            jobStatus = actSrv.getHaStatusInfo();
            for(int j = 0; j < jobStatus.getAppServiceCount(); j++)
            {
                // 找到该JOB的状态信息，并根据拖出来池状态判断是否拖入
                if(jobName.equals(jobStatus.getAppServiceName(j)))
                {
                    isBringIn = jobStatus.isActiveAndBringIn(jobStatus.getAppServiceState(j));
                    break;
                }// end if
            }// end for

            // 如果作业为拖出来池状态，需要将其拖入
            if(isBringIn)
            {
                OneString = new StructAnsiString();
                OneString.setString(jobName);
                // Results go only to the log (121 on success, 120 on failure), never to the
                // dialog. They also never change the return value.
                result = PrRawServerAsync.exec_server_cmd(
                        PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, OneString, true, repSrv, false);
                if(result.isSuccessful())
                {
                    // 将刚加入的作业进行拖出来池处理成功
                    GuiCenter.addInformationLog(true, 
                            121, 
                            result.getError(), repSrv.getServerName(),jobName);
                }
                else
                {
                    // 将刚加入的作业进行拖出来池处理失败
                    GuiCenter.addErrorLog(true,
                            120,
                            result.getError(), repSrv.getServerName(), jobName);
                }// end if
            }// end if
        }// end for

        return true;
    }// end method

    /**
     * 遍历作业状态信息列表，设置应用部分的状态，如果有在使用的应用，更改为在测试状态
     * 
     * @param appendStatusList
     *            作业附加应用状态信息
     * @return boolean 遍历的成功否
     */
    public boolean handleAppendStauts(Vector<struct_append_application_status> appendStatusList)
    {
    	// Nothing to do when no new job list has been built yet or no status list was given.
    	if(null == newJobs || null == appendStatusList)
    	{
    		return true;
    	}
    	
        String jobName = "";
        struct_append_application_status appendStatus = null;
        boolean isActive = false; //作业附加应用是否在使用状态
        for(int i = 0; i < newJobs.length; i++)
        {
            jobName = newJobs[i].getName();
            appendStatus = null;
            // 该作业是否有附加应用信息
            for(int j = 0; j < appendStatusList.size(); j++)
            {
                // Uses the first status entry whose job name matches.
                if(appendStatusList.get(j).getJobName().equals(jobName))
                {
                    appendStatus = appendStatusList.get(j);
                    break;
                }// end if
            }// end for
            
            if(null != appendStatus)
            {
                // 该作业附加应用测试状态是否启动
                Vector<String> appendNameList = appendStatus.getAppendNameList();
                for(int j = 0; j < appendNameList.size(); j++)
                {
                    // Bit 0 of the j-th status marks the application as in use; for example,
                    // status 3 has the bit set and status 2 does not.
                    isActive = (0 != (appendStatus.getAppendStatus(j) & 0x1));
                    if(isActive)
                    {
                        // 将使用中的应用改变为在测试中状态
                        struct_append_application_mark appOn = new struct_append_application_mark();
                        appOn.setJobName(jobName);
                        appOn.setAppendName(appendNameList.get(j));
                        // The command result is ignored, so the method returns true regardless of
                        // what the host answers.
                        repSrv.exec_server_cmd(
            					PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGIN, appOn, true);                
                    }// end if
                }// end if
            }// end if
        }// end for 作业
        return true;
    }// end method

    /**
     * 将结果加入到对应的信息面板中
     * @param resultStr 结果信息的资源键
     * @param srvName 主机名称
     * @param objName 对象名称，可为null
     * @param errCode 错误码
     */
    private void addMsg2DetailPanel(String resultStr, String srvName, 
            String objName, int errCode)
    {
        StringBuilder msgBuilder = new StringBuilder();
        // Builds "text(server)(object)(code)". For example, server A, object job1 and code 5 give
        // text(A)(job1)(5); a null object and code 0 give just text(A).
        String excResultSrcStr = GuiLanguageTools.getResource(resultStr);
        
        msgBuilder.append(excResultSrcStr).append("(");
        msgBuilder.append(srvName).append(")");
        if(null != objName)
        {
            msgBuilder.append("(").append(objName).append(")");
        }
        if(0 != errCode)
        {
            msgBuilder.append("(").append(errCode).append(")");
        }
        dlgReplace.getStepDetail().addLine(msgBuilder.toString());
    }// end method
    
    /**
    * 获取仲裁磁盘列表
    * 
    * @param clusterSrv
    *            ClusterHostServer 集群主机
    * @return StructGroupDisk[] 仲裁磁盘列表
    */
   public StructGroupDisk[] getArbitralDisks(ClusterHostServer clusterSrv)
   {
       StructGroupDiskList arbDiskList = clusterSrv.getArbitralDiskList();
       int arbDiskCount = arbDiskList.getGroupCount();
       // Returns null rather than an empty array when the cluster has no arbitration disk groups.
       if(0 == arbDiskCount)
       {
           return null;
       }
       StructGroupDisk[] arbDiskArray = new StructGroupDisk[arbDiskCount];
       for(int i = 0; i < arbDiskCount; i++)
       {
           // Each entry is cloned, so the array holds objects separate from the cluster's own
           // list.
           arbDiskArray[i] = arbDiskList.getGroupDisk()
                   .elementAt(i).clone();
       }// end for
       return arbDiskArray;
   }// end method
   /**
    * 获取所有的作业数据信息
    * @param clusterSrv
    * @return struct_app_service_object[] 作业列表
    */
   public struct_app_service_object[] getHAJobs(ClusterHostServer clusterSrv)
   {
       Vector<struct_app_service_object> jobVec = clusterSrv.getAppServerObjects();
       int len = jobVec.size();
       struct_app_service_object[] jobArray = new struct_app_service_object[len];
       for(int i = 0; i < len; i++)
       {
           // Copies references only; the array elements are the same job objects held in the
           // cluster's vector.
           jobArray[i] = jobVec.get(i); 
       }// end for
       return jobArray;
   }// end method
   
   /**
    * 从数据中心获取连接id
    * @param clusterSrv
    * @return Integer[]连接id
    */
   public Integer[] getConnectionIdArray(ClusterHostServer clusterSrv)
   {
	   	Vector<struct_app_service_object> jobVec = clusterSrv.getAppServerObjects();
	   	List<Integer> cnnIdList = new ArrayList<Integer>();
	   	int jobCount = jobVec.size();
	   	for(int i = 0; i < jobCount; i++)
	   	{
	   		// Looks up a connection ID by each job's name; a result of -1 is skipped.
	   		int cnnId = clusterSrv.get_connection_id(jobVec.get(i).getName());
	   		if(-1 != cnnId)
	   		{
	   			cnnIdList.add(cnnId);
	   		}// end if
	   	}// end for 连接个数
	   	
	   	int cnnIdCount = cnnIdList.size();
	   	// Returns null rather than an empty array when no job yields a connection ID.
	   	if(0 == cnnIdCount)
	   	{
	   		return null;
	   	}
	   	// 连接id列表
	   	return cnnIdList.toArray(new Integer[cnnIdCount]);
   }// end method

   /**
    * 设置活动服务器
    * @param actSrv 集群主机
    */
   public void setActSrv(ClusterHostServer actSrv)
   {
	   this.actSrv = actSrv;
   }// end method
   /**
    * 设置远程主机
    * @param repSrv 
    */
   public void setRepSrv(IOServer repSrv)
   {
	   this.repSrv = repSrv;
   }// end method
   /**
    * 修改所有源主机连接数据的所属组
    * @param guid 目标组guid
    */
   public void updateConnectArray(StructRsbGUID guid)
   {
	   // A null guid leaves the connections unchanged. Otherwise every connection in connMap gets
	   // the same guid object.
	   if(null != guid)
	   {
		   Set<String> cSet = connMap.keySet();        
	       for(String key : cSet)
	       {
	           StructNewConnection conn = connMap.get(key);
	           // 修改连接组guid
	           conn.setConnGroupGUID(guid);
	       }// end for
	   }// end if
   }// end method
   
   /**
    * 获取连接列表
    * @return StructNewConnection[] 连接列表或NULL
    */
   public StructNewConnection[] getConnectionArray()
   {
	   if(null == connMap || connMap.isEmpty())
	   {
		   return null;
	   }
	   
       // The array follows HashMap iteration order, not the order in which connections were added.
       StructNewConnection[] connArray = new StructNewConnection[connMap.size()];
       Set<String> cSet = connMap.keySet();
       int i = 0;
       for(String key : cSet)
       {
           StructNewConnection   conn = connMap.get(key);
           connArray[i++] = conn;
       }// end for       
       return connArray;
   }// end method
   
   /**
    * 修改新建JOB列表中的所屬組
    * @param newGuid
    */
   public void updateNewJobs(StructRsbGUID newGuid)
   {
	   // Changes only a job list already built by getNewJobs or set through setNewJobs; before
	   // that it does nothing.
	   if(null != newJobs)
	   {
		   for(int i = 0; i < newJobs.length; i++)
	       {
	           newJobs[i].getBase().setGuid(newGuid);
	       }// end for
	   }// end if       
   }// end method
   
   /**
    * 获取新建的作业列表，
    * @return struct_app_service_object[] or null
    */
   public struct_app_service_object[] getNewJobs()
   {
	   // Returns null until both setActSrv and setRepSrv have run.
	   if(null == actSrv || null == repSrv)
	   {
		   return null; 
	   }
	   
	   // 尚未生成新作业列表时，从源主机的作业复制
	   if(null == newJobs)
	   {
		   // Built once and cached in newJobs, so later calls return the same array. An empty
		   // source job list leaves newJobs null, so the build is tried again on the next call.
		   Vector<struct_app_service_object> jobList = actSrv.getAppServerObjects();
		    int count = jobList.size();
		    if(0 != count)
		    {
		    	newJobs = new struct_app_service_object[count];
				// 当前活动网卡的索引
				int actNicIndex = actSrv.isBigServer() ? 1 : 0;
		        for(int i = 0; i < count; i++)
		        {
		            // Each job is cloned through the source host's socket before its NIC names and
		            // default active server are changed.
		            struct_app_service_object job = jobList.get(i).clone(actSrv.getSocket());
		            
					// 如果源主机作业有活动IP，需要进行偏置数据处理
					if (0 != job.getIp().getActiveIpCount()) {
						// The active index is 1 when the source is a big server, else 0. The names
						// in that slot move to slot 1, and slot 0 gets target names from
						// getNicName.
						String[] nicNameList = job.getIp().getNicNameList();
						// 将地址加入到对应的用户选择主机上
						String actNicName = nicNameList[actNicIndex];
					    // Slot 0 gets as many target names as the source slot held. For example,
					    // "eth0;eth1" becomes "X;X", where X is the target's first HA inner name,
					    // or "*;*" when the target has none.
					    job.getIp().setNicNameList(getNicName(actNicName), 0);
					    job.getIp().setNicNameList(actNicName, 1);
					}// end if

					// 设置默认活动节点为1
					job.getBase().setDefaultActiveServer(1);
		            // Every new job also has its default active server set to 1 just before it is
		            // stored.
		            newJobs[i] = job;
		        }// end for
		    }// end if
	   }// end if
	   return newJobs;
   }// end method

   /**
    * 设置连接列表
    * @param connMap
    */
   public void setConnMap(HashMap<String, StructNewConnection> connMap)
   {
	   // Replaces the map reference itself, so connection objects in the caller's map are the ones
	   // later changed by updateConnectArray and create.
	   this.connMap = connMap;
   }// end method
   
   /**
    * 设置新作业列表
    * @param newJobs
    */
   public void setNewJobs(struct_app_service_object[] newJobs)
   {
	   // Replaces or clears the cached job list; passing null makes the next getNewJobs call
	   // rebuild it from the source host.
	   this.newJobs = newJobs;
   }
   /**
    * 设置显示信息的格式，以JOB名称为标志
    *  @param connMap 
    * @return param描述信息
    */
   public StepDetail.StepDetailParam[] getParamOfDetail(HashMap<String, StructNewConnection> connMap)
   {
       // Builds the job list on first use, so this returns null until both hosts are set or when
       // no jobs exist.
       struct_app_service_object[] jobs =  getNewJobs();
       if(null == jobs || 0 == jobs.length)
       {
           return null;
       }// end if
       // getDsByJobName removes each matched entry from dsVec as it is handed out.
       Vector<struct_client_dataset> dsVec = actSrv.get_source_dataset_list();
       StepDetail.StepDetailParam[] params = new StepDetail.StepDetailParam[jobs.length];
       for(int i = 0; i < params.length; i++)
       {
           StepDetail.StepDetailParam param = new  StepDetail.StepDetailParam();
           struct_app_service_object job = jobs[i];
           param.setJob(job);
           // 通过作业名获取数据集列表
           if(job.isUseConn())
           {
               // Only jobs that use a connection get a dataset and a connection. Both are matched
               // by job name, including the key for the passed map.
               param.setDataset(getDsByJobName(job.getName(), dsVec));
               param.setConn(connMap.get(job.getName()));
			}// end if
			// A job without a connection still gets a param holding just the job.
			params[i] = param;
		}// end for

		return params;
	}

	/**
	 * 在数据集列表中获取数据集信息，获取后，从列表中删除
	 * 
	 * @param jobName
	 *            作业名称
	 * @param dsVec
	 *            数据集列表
	 * @return struct_client_dataset数据集或null
	 */
	private struct_client_dataset getDsByJobName(String jobName, Vector<struct_client_dataset> dsVec)
	{
	    
		// Searches from the end and removes the match, so two jobs with the same name cannot
		// receive the same dataset. Returns null when no name matches.
		for (int i = dsVec.size() - 1; i >= 0; i--) {
			if (RoseString.isEqual(dsVec.get(i).getDatasetName(), jobName)) {
				return dsVec.remove(i);
			}// end if
		}// end for
		return null;
	}// end method
    
    /**
     * <pre>
     *  方法名：getNicName
     *  功能描述：获取对应网卡名称
     *  参数说明：@param nicNameStr
     *  参数说明：@return
     *  参数说明：    [pram-name] [pram-type] 说明
     *         ：    nicNameStr String 源主机的IP转发特性中的使用网卡名称列表
     *  </pre>
     */
    private String getNicName(String nicNameStr)
    {
        // The source names are split on ';' only to count them; for example, "a;b;c" yields three
        // entries and so three copies of the chosen target name.
        String[] nicNames = nicNameStr.split(";");
        String nicName = null;
        // 目标主机有内网时取第一个内网名称，否则使用"*"
        if(repSrv.get_model().getHANicList().size() > 0)
        {
        	// The target host's first HA NIC inner name is used for every position.
        	nicName = repSrv.get_model().getHANicList().get(0).getInnerName();
        }
        else
        {
        	// "*" fills each position when the target host has no HA NIC.
        	nicName = "*";
        }
        StringBuilder strBuilder = new StringBuilder(nicName);
        for(int i = 1; i < nicNames.length; i++)
        {
            strBuilder.append(';').append(nicName);
        }
        return strBuilder.toString();
    }// end method
}// end class
