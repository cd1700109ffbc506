/*
 * Keeps a fixed table of up to 128 HA cluster managers, each in the slot given by bits 8 to 14 of
 * its cluster id, and creates, finds, renames and frees them as servers report or drop their HA
 * groups. Every read or write of the slot table happens under the static cluster_lock, while host
 * removal, view updates and most message sends run after the lock is released or on snapshot lists
 * from copyClusters. A cluster is added by createFreeGroup, createInvalidCluster or haGroupCreate,
 * each of which reserves a slot through GenerateClusterId and then sends
 * MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER with the new id. It leaves the table through
 * FreeClusterId once it is no longer valid and isNeedRemoveClusterView allows it. initialize must
 * run before getInstance returns an object, and construction registers the add, remove and rename
 * message handlers.
 */
package server;

import Interface.ClusterChangedObserver;

import gui.GuiConfig;
import gui.GuiMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import manager.GlobalManager;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import struct.StructHAGroupInfo;
import struct.StructModifyGroupName;
import struct.StructOneServer;
import struct.StructRsbGUID;
import struct.param.param_gui_cluster_config;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;

import view.ViewClusterUnit;

/**
 * Each MsgObject it builds names this object as both owner and receiver, and MsgCenter calls its
 * public handler methods by the names given in regMsgHanlde.
 */
public class ClusterManager implements MsgClient {
    public static final int INVALID_CLUSTER_ID = -1;                        /*初始化的无效的集群ID*/
    public static final int INVALID_CLUSTER_SERVER_ID = -1;                 /*初始化的无效的集群中服务器的ID*/

//    ID的位布局:
//    服务器ID从第0位开始, 共4位;
//    集群索引从第8位开始, 共7位, 与服务器ID合称CLUSTER SERVER ID;
//    随机数从第16位开始, 共8位, 用于保证HA的唯一性.
//    Cluster Server Id 由 cluId | server_io_id 生成, 所以各部分互不重叠.

    public static final int CLUSTER_SERVER_OFFSET = 0;       /*集群SERVER ID的偏移位数*/
    public static final int CLUSTER_SERVER_ID_BITS = 4;      /*集群SERVER ID的位(bit)数*/
    /**
     * 0xF covers bits 0 to 3, so server indexes 0 to 15 fit; a serverIndex of 17 keeps only 1.
     */
    public static final int CLUSTER_SERVER_INDEX_MASK = ((1 << CLUSTER_SERVER_ID_BITS) - 1);   /*集群SERVER ID的位掩码*/
    public static final int CLUSTER_INDEX_OFFSET = 8;        /*集群ID的偏移位数*/
    public static final int CLUSTER_INDEX_BITS = 7;          /*集群ID的位数*/
    public static final int MAX_CLUSTER_COUNT = (1 << CLUSTER_INDEX_BITS);       /*最大的集群个数*/
    /**
     * 0x7F00 covers bits 8 to 14; bit 15 is never set by makeClusterId, so one unused bit
     * separates the index from the random byte.
     */
    public static final int CLUSTER_INDEX_MASK = (((1 << CLUSTER_INDEX_BITS) - 1) << CLUSTER_INDEX_OFFSET);   /*集群ID的位掩码*/

    public static final int CLUSTER_RANDOM_OFFSET = 16;      /*集群随机的偏移位数*/
    public static final int CLUSTER_RANDOM_BITS = 8;         /*集群随机的位(bit)数*/
    /**
     * 0xFF0000 covers bits 16 to 23.
     */
    public static final int CLUSTER_RANDOM_MASK = (((1 << CLUSTER_RANDOM_BITS) - 1) << CLUSTER_RANDOM_OFFSET);               /*集群随机数的位掩码*/

    public static final int CLUSTER_AND_RANDOM_OFFSET = 8;      /*集群ID与随机数合并部分的偏移位数*/
    public static final int CLUSTER_AND_RANDOM_BITS = 16;       /*集群ID与随机数合并部分的位数*/
    /**
     * 0xFFFF00 spans bits 8 to 23, taking in the index, the unused bit 15 and the random byte, so
     * masking with it strips only the server bits from a cluster server id.
     */
    public static final int CLUSTER_AND_RANDOM_MASK = (((1 << CLUSTER_AND_RANDOM_BITS) - 1) << CLUSTER_AND_RANDOM_OFFSET); 

    public static int server0SType = 3;

    private static ClusterManager instance = null;                              /* 该对象的指针 */
    /**
     * Static lock guarding the singleton creation and, on the instance, the slot table,
     * mClusterCnt, maxClusterIndex and the freeze flag.
     */
    private static Object cluster_lock = new Object(); 						   /* 该对象的锁 */

    /**
     * Slot i holds the manager whose cluster id carries index i; null marks a free slot, and
     * GenerateClusterId hands out the lowest free one.
     */
    private ClusterHostManager mClusterList[] = new ClusterHostManager[MAX_CLUSTER_COUNT];     /*数据*/
    /**
     * Raised in each of the three create paths when a slot is filled; lowered only by
     * FreeClusterId.
     */
    private int mClusterCnt = 0;						       /*集群的数量*/
    /**
     * Highest index ever filled; FreeClusterId does not lower it, so it stays a high-water mark
     * after slots are freed.
     */
    private int maxClusterIndex = 0;

    /**
     * Starts true; read and written only under cluster_lock.
     */
    private boolean isFreezingConnRelated = true;                 //静默期, 不让联系

    /**
     * Guarded by observerLock, which the rename handler also holds around
     * GuiConfig.updateClusterName.
     */
    private List<ClusterChangedObserver> observerList = new ArrayList<ClusterChangedObserver>();

    private final Object observerLock = new Object();

    /**
     * Creates the singleton once under cluster_lock; later calls do nothing, and getInstance
     * returns null until the first call.
     */
    public static void initialize( ) 
    {
        synchronized(cluster_lock) {
            if(instance == null){
                instance = new ClusterManager( );
            }
        }
    }

    /**
     * Adds the observer at most once, judged by equals through List.contains.
     */
    public void addClusterObserver(ClusterChangedObserver observer) {
        synchronized(observerLock)
        {
            if (!observerList.contains(observer))
            {
                instance.observerList.add(observer);
            }
        }
    }

    /**
     * 去掉观察者
     * @param observer
     */
    public void removeClusterObserver(ClusterChangedObserver observer) {
        synchronized(observerLock)
        {
            observerList.remove(observer);
        }
    }

    private ClusterManager( )
    {
        int i = 0;
        for(i = 0; i < MAX_CLUSTER_COUNT; ++i) {
            mClusterList[i] = null;
        }

        this.regMsgHanlde();
    }

    public static ClusterManager getInstance()
    {
        return instance;
    }

    /**
     * 检查是否在静默期
     * @return
     */
    public boolean isFreezingConnRelated() {
        synchronized(cluster_lock) {
            return isFreezingConnRelated;
        }
    }

    /**
     * 是否打开静默期
     */
    public void setFreezingConnRelated(boolean isFreezingConnRelated) {
        // The flag is written under the lock, but message 6416 is posted after the lock is
        // released and only when the period is switched on; switching it off posts nothing.
        synchronized(cluster_lock) {
            this.isFreezingConnRelated = isFreezingConnRelated;
        }
        if (isFreezingConnRelated) {
            MsgObject msg = new MsgObject(6416, this, this);
            MsgCenter.post_message(msg);
        }
    }

    /**
     * 获得一个有效的集群id
     * @return
     */
    public  int getClusterId()
    {
        // Returns the id of the lowest-index occupied slot, or -1 for an empty table; which
        // cluster that is changes as slots are freed and reused.
        synchronized(cluster_lock) {
            for(int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                if (null != mClusterList[i]) {
                    return mClusterList[i].getClusterId();
                }
            }
            return ClusterManager.INVALID_CLUSTER_ID;
        }
    }

    /**
     * 根据hostid 查询HA对
     * @param oneHostId
     * @param otherHostId
     * @return
     */
    public ClusterHostManager queryCluster(String oneHostId, String otherHostId) {
        // Returns the first manager whose isEqual matches both host ids, or null; unlike
        // queryExistCluster it works whether or not the global module is supported.
        synchronized(cluster_lock) {
            for (ClusterHostManager elem : mClusterList) {
                if (null != elem && elem.isEqual(oneHostId, otherHostId)) {
                    return elem;
                }
            }
            return null;
        }
    }


    /**
     * 获得与某个hostId相关的集群列表
     * @return
     */
    public  Vector<ClusterHostManager> getClusterHostManagerList(String hostId) {
        // A new Vector each call, built from queryRelatedClusters; its elements are the live
        // managers, but changing the Vector leaves the table alone.
        return new Vector<ClusterHostManager>(queryRelatedClusters(hostId));
    }

    /**
     * 获得某个服务器相关聚类的列表信息
     * @param ioSrvId
     * @return
     */
    public  List<ClusterHostManager> getClusterHostManagerList(final int ioSrvId) {
        List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();
        // Iterates a snapshot, so isInThisCluster runs without holding cluster_lock.
        for (final ClusterHostManager elem : copyClusters()) {
            if (elem.isInThisCluster(ioSrvId)) {
                list.add(elem);
            }
        }
        return list;
    }

    /**
     * 复制当前所有集群的列表
     * @return
     */
    public Vector<ClusterHostManager> cloneIOManagerList(){
        return new Vector<ClusterHostManager>(copyClusters());
    }

  /**
   * 返回当前存在的集群个数
   * @return
   */
    public int getClusterCount() {
        synchronized(cluster_lock) {
            return mClusterCnt;
        }
    }

    /**
     * 返回当前集群列表的最大index
     * @return
     */
    public int getMaxClusterIndex() {
        synchronized(cluster_lock) {
            return maxClusterIndex;
        }
    }

    
    /**
     * 删除 一个无效集群
     * @param clusterId
     */
    public void removeInvalidCluster(int clusterId) {
        // Acts only when the slot for this id is occupied and isClusterValid is false. Passing
        // true for isRemoveServer means a replicator with the global module always drops the slot
        // and view, while outside replicator mode nothing happens. Unlike
        // removeClusterGroupAtLastRemoveSrv, the saved GuiConfig entry is kept.
        ClusterHostManager cluManager = findClusterHostManagerByCluId(clusterId);
        if (cluManager != null && !cluManager.isClusterValid()) {
            boolean isNeedRemoveUI = isNeedRemoveClusterView(cluManager, true);
            if (isNeedRemoveUI) {
                FreeClusterId(cluManager.getClusterId());
            }
            if (isNeedRemoveUI) {
                removeClusterFromCenterView(clusterId, cluManager.getGroupInfo().getGuid());
            }
        }
    }
    
    /**
     * 当一台服务器不在响应这个HA组的时候,执行清除HA对管理列表中的对应管理类
     * @param groupInfo
     * @param ioServerId
     * @param isRemoveServer
     * @return 对应的集群管理类, 不存在时返回null
     */
    private ClusterHostManager removeClusterGroupAtLastRemoveSrv(
            final StructHAGroupInfo groupInfo, 
            final int ioServerId,
            final boolean isRemoveServer
            ) 
    {
        // The manager is looked up by group under the lock, but everything after runs outside it;
        // FreeClusterId re-reads the slot under the lock and clears it only if the same id is
        // still there.
        ClusterHostManager clustGrp = null;
        synchronized(cluster_lock) {
            int i = 0;
            for (i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                if (mClusterList[i] != null && mClusterList[i].checkSameGroup(groupInfo)) {
                    clustGrp = mClusterList[i];
                    break;
                }
            }
        }
        
        if (null == clustGrp) {
            return null;
        }
        
        clustGrp.removeClusterHost(groupInfo, ioServerId);
        // If the manager stays valid after dropping this server, it remains registered and nothing
        // else changes.
        if (clustGrp.isClusterValid()) {
            return clustGrp;
        }

        // The id is taken before updateGroupInfo replaces the group info below.
        int clusterId = clustGrp.getClusterId();
        boolean isNeedRemoveUI = isNeedRemoveClusterView(clustGrp, isRemoveServer);
        if (isNeedRemoveUI) {
            FreeClusterId(clustGrp.getClusterId());
        }
        // removeClusterConfig reads the guid from the manager's current group info, so it has to
        // run before updateGroupInfo swaps in an empty StructHAGroupInfo.
        removeClusterConfig(clustGrp);
        clustGrp.updateGroupInfo(new StructHAGroupInfo());
        if (isNeedRemoveUI) {
            // The guid for the view message comes from the groupInfo argument, since the manager's
            // own group info is now empty. The manager is returned even when its slot has just
            // been freed.
            removeClusterFromCenterView(clusterId, groupInfo.getGuid());
        }
        return clustGrp;
    }

    

    /**
     * Outcomes: not a replicator gives false; replicator with the global module gives true when a
     * server is being removed or GlobalManager does not hold the cluster; replicator without the
     * module gives true. Example: replicator, module on, isRemoveServer false, cluster held by
     * GlobalManager gives false, so slot and view stay.
     */
    private boolean isNeedRemoveClusterView(final ClusterHostManager cluster, final boolean isRemoveServer) {
        if (!RoseConst.isReplicator) {
            return false;
        }
        //支持GL模块
        if (RoseConst.isSupportGlobalModule) {
            return isRemoveServer || !GlobalManager.getInstance().isContainsCluster(cluster.getClusterId());
        }
        return true;
    }

    private boolean removeClusterFromCenterView(int clusterId, StructRsbGUID guid) {
        // The cluster id travels in tag_i and the group guid in tag_o.
        MsgObject obj = new MsgObject(SysMsg.MSG_REMOVE_CLUSTER_FROM_CONTROL_CENTER, this, this);
        obj.tag_i = clusterId;
        obj.tag_o = guid;
        MsgOut out = MsgCenter.send_message(obj);
        return out.is_successful();
    }

    private void removeClusterConfig(final ClusterHostManager cluster) {
        // Deletes the saved entry keyed by the guid string and commits at once.
        GuiConfig.removeCluster(cluster.getGroupInfo().getGuid().getGuidString());
        GuiConfig.commit();
    }

    
    /**
     * 创建空的HA组信息
     * @param clusterName
     * @return
     */
    public boolean createFreeGroup(String clusterName) {
        ClusterHostManager manager = null;
        int clusterId = ClusterManager.INVALID_CLUSTER_ID;
        // Generating the id, filling the slot and raising the count run under one lock, so two
        // creators never get the same free slot. An INVALID_CLUSTER_ID from a full table makes
        // the method report failure.
        synchronized(cluster_lock) {
            clusterId = GenerateClusterId();
            if (clusterId == ClusterManager.INVALID_CLUSTER_ID) {
                return false;
            }
            // Starts with a null group info, unlike createInvalidCluster, which passes an empty
            // StructHAGroupInfo.
            manager = new ClusterHostManager(clusterName, clusterId, null);
            int clusterIndex = ClusterManager.getClusterIndexFromId(clusterId);
            if (clusterIndex > this.maxClusterIndex)
            {
                this.maxClusterIndex = clusterIndex;
            }
            //插入HA对管理列表
            mClusterList[clusterIndex] = manager;
            ++(mClusterCnt);
            manager.initialize();
        }
        
        // If the MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER message fails, the manager stays registered in its slot but the method
        // reports failure.
        MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER, this, this);
        obj.tag_i = clusterId;
        MsgOut out = MsgCenter.send_message(obj);
        if (out.is_failed()) {
            return false;
        }
        // virtualGroupInfo runs only once the control center has accepted the install message.
        manager.virtualGroupInfo();
        return true;
    }

    /**
     * Reserves a slot for a manager with an empty name and empty group info, then hands both
     * servers to virtualGroupInfo; oneSrv must be non-null, otherSrv is passed on as given.
     * Returns null when all 128 slots are taken, or when the install message fails, in which case
     * the manager stays in its slot.
     */
    public ClusterHostManager createInvalidCluster(IOServer oneSrv, IOServer otherSrv) {
        if (null == oneSrv) {
            throw new IllegalArgumentException("oneSrv is null");
        }
        ClusterHostManager manager = null;
        int clusterId = ClusterManager.INVALID_CLUSTER_ID;
        /*创建集群数据*/
        synchronized(cluster_lock) {
            clusterId = GenerateClusterId();
            if (clusterId == ClusterManager.INVALID_CLUSTER_ID) {
                return null;
            }
            StructHAGroupInfo grpInfo = new StructHAGroupInfo();
            manager = new ClusterHostManager("", clusterId, grpInfo);
            int clusterIndex = ClusterManager.getClusterIndexFromId(clusterId);
            if (clusterIndex > this.maxClusterIndex)
            {
                this.maxClusterIndex = clusterIndex;
            }
            //插入HA对管理列表
            mClusterList[clusterIndex] = manager;
            ++(mClusterCnt);
            manager.initialize();
        }
        
        MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER, this, this);
        obj.tag_i = clusterId;
        MsgOut out = MsgCenter.send_message(obj);
        if (out.is_failed()) {
            return null;
        }
        manager.virtualGroupInfo(oneSrv, otherSrv);
        return manager;
    }

    /**
     * Returns null unless the global module is supported. haGroupCreate calls it while already
     * holding cluster_lock; Java monitors are reentrant, so taking the lock again on the same
     * thread does not block.
     */
    private ClusterHostManager queryExistCluster(String oneHostId, String otherHostId) {
        if (!RoseConst.isSupportGlobalModule) {
            return null;
        }
        ClusterHostManager cluster = null;
        synchronized (cluster_lock) {
            for (int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                if (mClusterList[i] != null && mClusterList[i].isEqual(oneHostId, otherHostId)) {
                    cluster = mClusterList[i];
                    break;
                }
            }
            return cluster;
        }
    }

    /**
     * 新增HA组相关信息
     * @param clusterName
     * @param groupInfo
     * @param srvParam
     * @return
     */
    public ClusterHostManager haGroupCreate(String clusterName, StructHAGroupInfo groupInfo, RoseObject srvParam) {
        ClusterHostManager manager = null;
        int cluID = ClusterManager.INVALID_CLUSTER_ID;
        
        // A null groupInfo returns null without touching the table.
        if (groupInfo == null) {
            return null;
        }
        synchronized(cluster_lock) {
            //先做一遍全盘扫描, 检察是否已经存在
            for (int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                if (mClusterList[i] != null && mClusterList[i].getGroupInfo() != null) {
                    StructHAGroupInfo exitGrp = mClusterList[i].getGroupInfo();
                    // A manager for the same group is returned at once unless
                    // isInThisCluster(tag_s) is true while isInThisCluster(tag_i) is false; in
                    // that one case the scan goes on and the call may reach the host-pair lookup
                    // or a new slot.
                    if (exitGrp.isSameGroup(groupInfo)) {
                        ClusterHostManager hostMgr = mClusterList[i];
                        if (!hostMgr.isInThisCluster(srvParam.tag_s)
                                || hostMgr.isInThisCluster(srvParam.tag_i)) {
                            return mClusterList[i];
                        }
                    }
                }
            }
            
            // With a null srvParam the host-pair lookup is skipped.
            if (null != srvParam) {
                //查找由相同主机组成的已有集群
                manager = queryExistCluster(srvParam.tag_s, groupInfo.getRemoteHostID());
            }
            
            // A new slot is reserved only when nothing was found; a reused manager keeps its id
            // and takes the new group info instead.
            if (null == manager) {
                cluID = GenerateClusterId();
                if (cluID == ClusterManager.INVALID_CLUSTER_ID) {
                    return null;
                }
                manager = new ClusterHostManager(clusterName, cluID, groupInfo);
            
                int clusterIndex = ClusterManager.getClusterIndexFromId(cluID);
                if (clusterIndex > this.maxClusterIndex) {
                    this.maxClusterIndex = clusterIndex;
                }
                
                //插入HA对管理列表
                mClusterList[clusterIndex] = manager;
                ++(mClusterCnt);
                manager.initialize( );
            } else {
                cluID = manager.getClusterId();
                manager.updateGroupInfo(groupInfo);
            }
        }
        
        // The install message goes out after the lock is released, for new and reused managers
        // alike, and update() follows whatever it returns.
        MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER, this, this);
        obj.tag_i = cluID;
        MsgCenter.send_message(obj);
        
        manager.update();

        return manager;
    }


    /**
     * 从集群名字获得相关的集群ID
     * @param cluName 集群名称
     * @return the cluster id
     */
    public int GetClusterIdByName( String cluName )
    {
        // Returns the id of the first manager in slot order whose name equals cluName, or -1;
        // duplicate names resolve to the lowest slot.
        int cluId = ClusterManager.INVALID_CLUSTER_ID;
        synchronized(cluster_lock) {
            for(int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                if (mClusterList[i] != null && mClusterList[i].getClusterName().equals(cluName)) {
                    cluId = mClusterList[i].getClusterId();
                    break;
                }
            }
        }
        return cluId;
    }

    /**
     * 根据集群ID返回集群管理类的指针
     * @param clusterId
     * @return
     */
   public ClusterHostManager findClusterHostManagerByCluId( int clusterId ) {
       synchronized(cluster_lock) {
           // Only the index bits select the slot; the random bits of clusterId are not compared,
           // so an id from an earlier occupant of the same slot yields the current manager. An id
           // of -1 maps to index 127.
           return mClusterList[getClusterIndexFromId(clusterId)];
       }
   }

   public ClusterHostManager findClusterHostManagerByGuid(StructRsbGUID guid) {
       // Returns the first manager in slot order whose group matches guid, or null.
       synchronized(cluster_lock) {
           for (int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
               if (mClusterList[i] != null && mClusterList[i].checkSameGroup(guid)) {
                return mClusterList[i];
               }
           }
           return null;
       }
   }

    /**
     * 功能 : 生成一个集群ID
     * @param clusterIndex 集群的索引
     * @param random       随机数
     * @return 集群的ID
     */
    public static int makeClusterId(int clusterIndex, int random) {
        // Example: index 3 and random 0x5A give 0x5A0000 | 0x0300 = 0x5A0300. A negative byte is
        // cut to eight bits by the mask, so -1 gives 0xFF0000.
        return ((random << CLUSTER_RANDOM_OFFSET) & CLUSTER_RANDOM_MASK) | ((clusterIndex << CLUSTER_INDEX_OFFSET) & CLUSTER_INDEX_MASK);
    }

    /**
     * 功能 : 生成一个集群服务器ID
     * @param clusterId    集群的ID
     * @param serverIndex  服务器的索引
     * @return 集群服务器ID
     */
    public static int makeServerId(int clusterId, int serverIndex) {
        // Example: makeServerId(0x5A0300, 2) = 0x5A0302. clusterId is ORed in unmasked, so it must
        // carry no server bits of its own.
        return (clusterId | ((serverIndex << CLUSTER_SERVER_OFFSET) & CLUSTER_SERVER_INDEX_MASK));
    }
   
    /**
     * 功能 : 从集群ID or 集群服务器ID中获得集群的索引 
     * @param id  集群的ID or 集群服务器ID
     * @return 集群的索引
     */
    public static int getClusterIndexFromId(int id) {
        // Example: 0x5A0302 & 0x7F00 = 0x0300, shifted right by 8 gives 3; works on cluster ids
        // and cluster server ids alike, since both hold the index in bits 8 to 14.
        return (id & CLUSTER_INDEX_MASK) >> CLUSTER_INDEX_OFFSET;
    }

    /**
     * 功能 : 从集群服务器ID获得集群的ID
     * @param cluSrvId  集群的集群服务器ID
     * @return 集群的ID
     */
    public static int getClusterIdFromCluSrvId(int cluSrvId) {
        // Example: 0x5A0302 & 0xFFFF00 = 0x5A0300, the id makeClusterId produced.
        return cluSrvId & CLUSTER_AND_RANDOM_MASK;
    }
   
    /**
     * 功能 : 从集群服务器ID中获得服务器的索引 
     * @param cluSrvId  集群服务器ID
     * @return 服务器的索引
     */
    public static int getServerIndexFromCluSrvId(int cluSrvId) {
        // Example: 0x5A0302 & 0xF = 2.
        return (cluSrvId & CLUSTER_SERVER_INDEX_MASK) >> CLUSTER_SERVER_OFFSET;
    }
   
    /**
     * 生成一个集群的ID，用于集群生成HA对时候使用
     * @return 集群的ID
     */
    private int GenerateClusterId() {
        // Reads the slot table without locking, so callers must hold cluster_lock, as all three
        // create paths do. Picks the lowest null slot plus one random byte and returns -1 when all
        // 128 slots are taken; it only computes the id, and the caller fills the slot.
        int cluId = ClusterManager.INVALID_CLUSTER_ID;
        // Generate the random number for the random bits
        byte[] rand = new byte[1];
        Random r = new Random();
        //找到第一个有效的cluid
        for (int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
            if (mClusterList[i] == null) {
                r.nextBytes(rand);
                cluId = makeClusterId(i, rand[0]);
                break;
            }
        }
        return cluId;
    }

    /**
     * 释放一个集群ID, 并反初始化对应的集群管理类
     * @param cluId
     */
    private void FreeClusterId(int cluId) {
        int index = ClusterManager.getClusterIndexFromId(cluId);

        if (index < 0 || index >= MAX_CLUSTER_COUNT)
            return;

        ClusterHostManager hostMgr = null;
        // The slot is cleared only if it still holds a manager with exactly this id, random bits
        // included, so a stale id leaves a newer cluster in the same slot alone. unInitialize runs
        // after the lock is released, once the manager is out of the table.
        synchronized(cluster_lock) {
            hostMgr = mClusterList[index];
            if (hostMgr == null || hostMgr.getClusterId() != cluId) {
                return;
            }
            mClusterList[index] = null;
            --(mClusterCnt);
        }
        
        // Called outside the lock.
        hostMgr.unInitialize();
    }

    /**
     * 当聚类中的某个ioServer不再服务器返回的组内信息中时,移除该服务器(其实也就是删除该服务器的HOSTID信息)
     * @param ioSrv
     */
    public void removeSrvFromNotRelatedCluster(IOServer ioSrv) {
        // For each cluster holding this server whose group guid the server no longer reports, the
        // server is removed unless GuiConfig has a saved entry for that guid listing the server's
        // host id. Removals pass isRemoveServer false, so with the global module the view stays
        // while GlobalManager holds the cluster.
        int serverId = ioSrv.get_server_io_id();
        List<ClusterHostManager> managerList = getServerRelatedClusterHostManagers(serverId);
        if (managerList.isEmpty()) {
            return;
        }

        for (ClusterHostManager manager : managerList) {
            StructHAGroupInfo grpInfo = manager.getGroupInfo();
            if (null != grpInfo) {
                if (!ioSrv.containsGroup(grpInfo.getGuid())) {
                    boolean isNeedToRemoveSrv = true;
                    // Every saved config is checked; a guid match without this host id leaves
                    // isNeedToRemoveSrv true.
                    Vector<param_gui_cluster_config> guiCluster = GuiConfig.getGroupList();
                    for (param_gui_cluster_config clusterConfig : guiCluster) {
                        if (grpInfo.getGuid().isEqual(clusterConfig.getClusterGuidStr())) {
                            if (clusterConfig.containsHostId(ioSrv.get_host_id())) {
                                isNeedToRemoveSrv = false;
                                break;
                            }
                        }
                    }
                    if (isNeedToRemoveSrv) {
                        removeClusterGroupAtLastRemoveSrv(grpInfo, serverId, false);
                    }
                }
            }
        }
    }

    private List<ClusterHostManager> getServerRelatedClusterHostManagers(final int serverId) {
        // The snapshot is taken under the lock, and checkExistIOServer then runs outside it.
        List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();
        synchronized(cluster_lock) {
            for (int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                ClusterHostManager clusterHostManager = mClusterList[i];
                if (null != clusterHostManager) {
                    list.add(clusterHostManager);
                }
            }
        }
        // Walks backwards so removing by index does not shift elements still to be checked.
        for (int index = list.size() - 1; index >= 0; --index) {
            if (!list.get(index).checkExistIOServer(serverId)) {
                list.remove(index);
            }
        }
        return list;
    }


    /**
     * find related cluster
     * @param hostId
     * @return
     */
    public List<ClusterHostManager> queryRelatedClusters(String hostId) {
        List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();
        // Returns an empty list when RoseString.isNull(hostId) holds.
        if (!RoseString.isNull(hostId)) {
            for (final ClusterHostManager elem : copyClusters()) {
                if (elem.isInThisCluster(hostId)) {
                    list.add(elem);
                }
            }
        }
        return list;
    }
    
    public List<ClusterHostManager> copyClusters() {
        // Snapshot in slot order of the live managers; later table changes do not alter the
        // returned list.
        List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();
        synchronized (cluster_lock) {
            ClusterHostManager mgr = null;
            for (int index = 0; index < MAX_CLUSTER_COUNT; ++index) {
                mgr = mClusterList[index];
                if (null != mgr) {
                    list.add(mgr);
                }
            }
        }
        return list;
    }

  /**
   * 创建HA组
   * @param ioSrv
   */
    public  synchronized void dealCreateGroup(final IOServer ioSrv) {
        // Synchronized on this object's monitor, not cluster_lock, so two calls run one after the
        // other but not exclusively of other table users. For each HA group the server reports, a
        // manager is found or created and the server bound with the alignment saved for its host
        // id, or -1 when no config exists for the guid; a null list does nothing.
        Vector<StructHAGroupInfo> grpHaInfoList = null;
        StructHAGroupInfo grp = null;
        ClusterHostManager cluster = null;
        grpHaInfoList = ioSrv.get_model().get_ha_group_list();
        for (int i = 0; grpHaInfoList != null && i < grpHaInfoList.size(); ++i) {
            grp = grpHaInfoList.get(i);
            cluster = haGroupCreate("", grp, this.getServerParam(ioSrv));
            if (cluster != null) {
                param_gui_cluster_config cluConfig = GuiConfig.getCluConfig(grp.getGuid().getGuidString());
                if (cluConfig != null) {
                    cluster.updateClusterHost(ioSrv, cluConfig.getSrvAlignByHostId(ioSrv.get_host_id()));
                } else {
                    cluster.updateClusterHost(ioSrv, -1);
                }
            }
        }
    }

    /**
     * Handlers are bound by method name strings, so renaming handle_add_server_to_cluster,
     * handle_remove_server_from_cluster or handModifyClusterNameMsg means changing these strings
     * too.
     */
    private void regMsgHanlde() {
        MsgCenter.msg_handle_register(SysMsg.MSG_ADD_SERVER_TO_CLUSTER, this, "handle_add_server_to_cluster");
        MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER, this, "handle_remove_server_from_cluster");
        MsgCenter.msg_handle_register(SysMsg.MSG_MODIFY_CLUSTER_NAME, this, "handModifyClusterNameMsg");
    }

    /**
     * Adds the server to clusters for every group it reports, then drops it from clusters whose
     * groups it no longer reports.
     */
    public  void msg_handle_ha_service_is_run(Object owner, MsgParam arg, MsgOut result) {
        IOServer ioSrv = (IOServer)arg.extend;
        dealCreateGroup(ioSrv);
        removeSrvFromNotRelatedCluster(ioSrv);
    }

    /**
     * tag_o carries the group, tag_i the io server id and tag_b the isRemoveServer flag;
     * releaseAllClusterManagerOfSrv sends this message with tag_b true.
     */
    public void handle_remove_server_from_cluster(Object owner, MsgParam arg, MsgOut reslut) {
        removeClusterGroupAtLastRemoveSrv(
                (StructHAGroupInfo) arg.tag_o,
                arg.tag_i,
                arg.tag_b);

    }

    /***
     * 处理服务器加入集群的消息
     * @param owner
     * @param arg
     * @param result
     */
    public  void handle_add_server_to_cluster(Object owner, MsgParam arg, MsgOut result) {
        // Creates or reuses the manager for the added group and binds the server with alignment
        // -1, without consulting GuiConfig as dealCreateGroup does.
        ClusterHostManager cluster = null;
        StructHAGroupInfo grpAdd = (StructHAGroupInfo)arg.tag_o;
        IOServer ioSrv = (IOServer)arg.extend;
        cluster = haGroupCreate("", grpAdd, this.getServerParam(ioSrv));
        if (cluster != null) {
            cluster.updateClusterHost(ioSrv, -1);
        }
    }

    public void handModifyClusterNameMsg(Object owner, MsgParam arg, MsgOut result) {
        StructModifyGroupName data = (StructModifyGroupName) arg.tag_o;
        // A null payload is ignored.
        if (null == data) {
            return;
        }
        boolean isUpdated = false;
        synchronized(observerLock) {
            isUpdated = GuiConfig.updateClusterName(data);
        }
        
        // Nothing changes in memory and no observer is told unless GuiConfig reports the name as
        // updated; then the config is committed, every manager of that guid is renamed, and
        // observers are notified.
        if (isUpdated) {
            GuiConfig.commit();
            synchronized(cluster_lock) {
                for (int i = 0; i < MAX_CLUSTER_COUNT; ++i) {
                    if (null != mClusterList[i] && mClusterList[i].checkSameGroup(data.getGuid())) {
                        mClusterList[i].setClusterName(data.getClusterName());
                    }
                }
            }
            
            synchronized(observerLock) {
                // Observers run while observerLock is held; an observer that removes an observer
                // from this callback changes observerList mid-iteration and the loop throws
                // ConcurrentModificationException.
                for (ClusterChangedObserver observer : observerList) {
                    observer.clusterNameUpdatedEvent(data);
                }
            }
        }
    }

    /**
     * A null server yields a RoseObject with its fields left at their defaults.
     */
    private RoseObject getServerParam(final IOServer ioSrv) {
        RoseObject param = new RoseObject();
        if (null != ioSrv) {
            param.tag_s = ioSrv.get_host_id();
            param.tag_i = ioSrv.get_server_io_id();
        }
        return param;
    }

    /**
     * Configs whose guid already has a manager are skipped.
     */
    public void createClustersByCfg(Vector<param_gui_cluster_config> groupList) {
        for (int i = 0; i < groupList.size(); ++i) {
            param_gui_cluster_config cluConfig = groupList.get(i);
            if (findClusterHostManagerByGuid(cluConfig.getGuid()) == null) {
                createCluster(cluConfig);
            }
        }
    }

    private void createCluster(param_gui_cluster_config grpCfg) {
        // Runs in replicator mode, or otherwise only for configs with an invalid guid; nothing is
        // created when neither host id resolves to a known server.
        if (RoseConst.isReplicator || !grpCfg.getGuid().isValid()) { 
            String oneHostId = grpCfg.getSrvHostId1();
            String otherHostId = grpCfg.getSrvHostId2();
            IOServer oneSrv = RoseSys.getServerByHostId(oneHostId);
            IOServer otherSrv = RoseSys.getServerByHostId(otherHostId);
            if (null == oneSrv && null == otherSrv) {
                return;
            }
            StructHAGroupInfo grp = new StructHAGroupInfo();
            grp.setGroupName(grpCfg.getClusterName());
            grp.setGuid(grpCfg.getGuid().clone());
            if(null != oneSrv)
                grp.setLocalServerName(oneSrv.getServerName());

            // A remote entry with node id 0 is added whenever a second host id is configured, even
            // when that server is unknown; its name is then empty.
            if(null!= otherSrv || null != otherHostId) {
                StructOneServer remoteSrvInfo = new StructOneServer();
                remoteSrvInfo.setHostID(otherHostId);
                remoteSrvInfo.setNodeId(0);
                remoteSrvInfo.setServerName(null != otherSrv ? otherSrv.getServerName() : "");
                grp.SetGroupInfoCreate(0, remoteSrvInfo);
            }

            // srvParam is null, so haGroupCreate skips the host-pair lookup.
            ClusterHostManager cluster = haGroupCreate("", grp, null);
            if (cluster != null) {
                if (null != oneSrv) {
                    cluster.updateClusterHost(oneSrv, grpCfg.getSrvAlignByHostId(oneHostId));
                }
                if(null!= otherSrv || null != otherHostId) {
                    // otherSrv may be null here when only its host id is known.
                    cluster.updateClusterHost(otherSrv, grpCfg.getSrvAlignByHostId(otherHostId));
                }

                // createClusterHost runs when at least one side has no live server.
                if (null == oneSrv || null == otherSrv) {
                    cluster.createClusterHost();
                }
            }
        }
    }

    /**
     * Does nothing when GuiMain has no view for this id.
     */
    private void refreshClusterUI(final int clusterId) {
        ViewClusterUnit clusterUi = GuiMain.instance().getClusterUnitByCluId(clusterId);
        if (null != clusterUi) {
            clusterUi.refresh(true);
        }
    }

    public void adjustClusterWithIoServerRelation() {
        // Works on a snapshot; completeRemoteServerNode runs for every manager, the UI refresh
        // only for single-host groups.
        for (final ClusterHostManager elem : copyClusters()) {
            elem.completeRemoteServerNode();
            if (elem.isSingleHostGroup()) {
                refreshClusterUI(elem.getClusterId());
            }
        }
    }

    /**
     * 在服务器disconnect后, 需要清理该服务器下相关的集群
     * @param ioSrv
     */
    public void releaseAllClusterManagerOfSrv(IOServer ioSrv) {
        // Falls back to RoseSys.getGroupInfoList when the model reports no groups.
        Vector<StructHAGroupInfo> grpList = ioSrv.get_model().get_ha_group_list();
        if (null == grpList || 0 == grpList.size()) {
            grpList = RoseSys.getGroupInfoList(ioSrv.get_host_id());
        }
        // One MSG_REMOVE_SERVER_FROM_CLUSTER per group, with tag_b true, which the handler
        // registered in regMsgHanlde hands to removeClusterGroupAtLastRemoveSrv as isRemoveServer.
        for (int i = 0; i < grpList.size(); ++i) {
            MsgObject mObj = new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER, this);
            mObj.tag_o = grpList.get(i);
            mObj.tag_i = ioSrv.get_server_io_id();
            mObj.tag_b = true;
            MsgCenter.send_message(mObj);
        }
    }
}
