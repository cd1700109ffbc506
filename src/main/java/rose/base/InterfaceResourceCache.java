/*
 * Contract for a store of resource state. loadData and clearData fill and empty it, dealMsg
 * applies incoming byte messages tagged with a type code, and the Reload methods refresh base
 * configuration and system data. Readers then query resource info by group GUID and numeric id,
 * base info, NIC lists and their status, database replication status by resource name, and a
 * warning flag per group. setNicCheckParam and refresh_ha_DBRep_Status report their outcome as an
 * int.
 */
package rose.base;

import java.util.Vector;

import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResGroupDBRepStatus;
import rose.res.struct.StructResInfo;
import rose.res.struct.StructRsbGUID;

import rseStruct.RseStructByte;

public  interface InterfaceResourceCache
{
    
    /**
     * ResManager.getResourceCache makes a new instance per call, so data loaded here is visible
     * only through that instance.
     */
    public void loadData();
    
    public void clearData();
    
    /**
     * 更新具体资源状态信息
     * 
     * @param _Msg
     */
    public void dealMsg(RseStructByte _Msg,int type);
    
    /**
     * 通过组ID和资源ID获取资源信息
     * 
     * @param groupId
     * @param _ResName
     * @return
     */
    public StructResInfo getResInfo(StructRsbGUID groupId,int _ResName);

    /**
     * 
     * 重新加载基础配置信息
     * 
     */
    public void ReloadAllResBaseInfo();
    
    /**
     * 
     * 重新加载系统信息
     */
    public void ReloadSystemInfo();


    
    /**
     * 
     * 获取监控配置信息
     * 
     * @return
     */
    public Vector<StructResBaseInfo> getVecBaseInfo();
     
    
    /**
     * 获取网卡列表
     * 
     * @return
     */
    public StructNicList getNicList();
    
    /**
     * 获取网卡列表状态
     * 
     * @return
     */
    public StructNicListStatus getNicListStatus();
    
    /**
     * 设置网卡检查参数
     * 
     * @param nicInfo
     * @return
     */
    public int setNicCheckParam(StructNicInfo nicInfo, boolean bReplace);
    
    /**
     * 刷新数据库复制状态
     * 
     * @return
     */
    public int refresh_ha_DBRep_Status();
    
    /**
     * 获取数据库复制状态信息
     * @return
     */
    public StructResGroupDBRepStatus getDBRepStatus(String resName);
    
    /**
     * 是否存在警告状态
     * @param groupId
     * @return
     */
    public boolean isWithWarningStatus(StructRsbGUID groupId);
}
