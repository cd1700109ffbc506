/*
 * Defines what a cluster host connection must provide to the resource code: sending a command
 * buffer and filling a response buffer, turning result codes into text, and reporting login,
 * online, pending, OS and protocol-version state. It also gives install paths and the path
 * separator, the host's GUID, icon and resource cache, and a signal method that callers use after
 * data changes. All of it is an interface, so the behaviour comes from the implementing class.
 */
package rose.base;

import javax.swing.Icon;

import rose.res.struct.StructRsbGUID;

import rseStruct.RseStructByte;

public interface ResHost
{
    /**
     * Scope passed to resDataChange: ALL asks for a full refresh, while RES, DISK and NIC each
     * name one area; INVALID is the first constant and so has ordinal 0.
     */
    public static enum SignalType
    {
        INVALID,
        ALL,
        RES,
        DISK,
        NIC;
    }
    
    /**
     * 执行命令 
     */
    public int executeCommand(RseStructByte mCmdReq, 
                              RseStructByte mClusterRsp);
    
    /**
     * Same request and response buffers as the two-argument form, plus a boolean the
     * implementation receives alongside them; both forms return an int result that getErrorString
     * can turn into text.
     */
    public int executeCommand(RseStructByte mCmdReq, 
                              RseStructByte mClusterRsp, 
                              boolean bHeartBeatOk);
    
    public String getErrorString(int iResult);
    
    public String getServerName();
    
    /**
     * 是否登录了主机
     */
    public boolean isServerLogon();
    
    /**
     * 是否登录了主机用于监视,无法进行集群操作
     * @return
     */
    public boolean isMonitorLogon();
    
    /**
     * 是否是工程师登录状态
     * @return
     */
    public boolean isEngineerLogon();
    
    /**
     * 主机是否在线
     * @return
     */
    public boolean isServerOnline();
    
    /**
     * 是否windows2008以后的版本
     * @return
     */
    public boolean isServerWin2008OrLater();
    
    /**
     * 获取系统类型
     * @return
     */
    public int getOSType();
    
    /**
     * 路径分割符号
     * @return
     */
    public char getDirSplitter();
    
    /**
     * 安装路径的bin子目录
     * @return
     */
    public String getInstallBinPath();
    
    public String getInstallPath();
    
    
    /**
     * 健康节点存在且状态完好
     * @return
     */
    public boolean isExistHeartBeatOk(StructRsbGUID mGuid);
    
    /**
     * 获取服务对应的图标
     * @return
     */
    public Icon getServerIcon();
    
    /**
     * 获取资源对象缓存对象
     * @return
     */
    public InterfaceResourceCache getResourceCache();
    
    /**
     * 主机是否在pending等网状态
     * @return
     */
    public boolean isServerPending();
    
    /**
     * 获取主机的GUID
     * @return
     */
    public StructRsbGUID getServerGUID();
    
    /**
     * 资源相关数据或服务器状态改变后调用，让整个程序随之变更
     * @param emSignal: ALL-数据变更所有部分需要更新;
     *                  RES-资源相关数据变更;DISK-磁盘相关变更;NIC-网卡相关变更
     */
    public void resDataChange(SignalType emSignal);
    
    /**
     * Takes the target's GUID as raw bytes rather than the StructRsbGUID used by
     * isExistHeartBeatOk and getServerGUID.
     */
    public void forceStart(byte[] abyGuid);
    
    /**
     * 获得通信连接的本端IP
     */
    public String getCommunicateIp();
    
    /**
     * This flag and isCommunicationGreaterV0x22 let callers branch on the protocol level of the
     * current connection.
     */
    public boolean isCommunicationV0x17();
    
    /**
     * 是否支持以MB为单位的基础系统资源监控
     */
    public boolean isSupportLinuxSysRes();
    
    public boolean isCommunicationGreaterV0x22();
}
