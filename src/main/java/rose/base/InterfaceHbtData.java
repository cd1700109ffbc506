package rose.base;

import rseStruct.RseStructByte;

public interface InterfaceHbtData
{
	/*
	 * 加载数据.
	 * 包括Version以及HbtStatusList
	 * */
	void loadData();
	/*
	 * 清理数据.
	 * 包括version以及hbtStatusList
	 * */
	void clearData();
	/*
	 * 处理广播消息.
	 * */
	void dealMsg(RseStructByte dataBcast);
	/*
	 * 重新加载所有数据.
	 * */
	void ReloadAllHbtInfo();
	/*
	 * 获取Cmd的版本号.
	 * 当前版本号保存在HbtVersion中
	 * */
	int getCmdVersion(int cmdId);
	
	/**
	 * get the IDRAC nic status
	 * @param hostId
	 * @return -1 fail, otherwise the remote host IPMI status
	 */
	int getIDRACNicStatus(String hostId);
	
	/*
	 * 获取RemoteHost的Ipmi权限.
	 * */
	boolean getBsetStatus(String remoteHostId);
}
