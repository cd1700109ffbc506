/*
 * Holds one server that ConnectClusterRelatedServers will try to reach: its name, host id, NIC
 * list and HA group info, plus the outcome connectRemoteSrv records, a result code and the
 * IOServer once installed.
 */
package server;

import java.util.Vector;

import struct.StructHAGroupInfo;
import struct.StructSysNic;

public class ConnectServerNode
{
	/*******************************************************
	/*		数据成员
	/******************************************************/
	/*服务器名*/
	private String						mServerName;
	/*服务器Id*/
	private String						mHostId;
	/*服务器网卡列表，不损坏StructSysNic中Ip地址的顺序*/
	private Vector<StructSysNic>		mVecNicList = new Vector<StructSysNic>();
	/*服务器与Ha有关联组信息，其中保存着ha信息*/
	private StructHAGroupInfo			mHaGroupInfo = null;
	/*连接后的结果*/
	private int							mConnectRet = 0;
	/*连接成功的服务器*/
	private IOServer mIoSrv = null;
	
	/*******************************************************
	/*		构造函数
	/******************************************************/
	/**
	 * 构造函数
	 */
	public ConnectServerNode(String srvName, String hostId, Vector<StructSysNic> nicList, StructHAGroupInfo haGroupInfo)
	{
		mServerName = srvName;
		mHostId = hostId;
		for(int i=0; i<nicList.size(); ++i)
		{
			// Each NIC's clone() result is added in the given order, which is the order
			// connectRemoteSrv tries addresses in.
			mVecNicList.add( nicList.get(i).clone() );
		}
		mHaGroupInfo = haGroupInfo;
	}
	
	/**
	 * 获取服务器名
	 * 
	 * @return String
	 */
	public String getServerName()
	{
		return mServerName;
	}
	
	/**
	 * 获取服务器Id
	 * 
	 * @return String
	 */
	public String getHostId()
	{
		return mHostId;
	}
	
	/**
	 * 获取服务器网卡列表
	 * 
	 * @return Vector<StructSysNic>
	 */
	public Vector<StructSysNic> getNicList()
	{
		// The stored vector itself is returned, so changes made by a caller show up in this node.
		return mVecNicList;
	}
	
	/**
	 * 获取服务器的Ha关联组信息
	 * 
	 * @return StructHAGroupInfo
	 */
	public StructHAGroupInfo getHaGroupInfo()
	{
		return mHaGroupInfo;
	}
	
	/**
	 * 设置连接结果
	 * @param cnnRet
	 */
	public void setConnRet(int cnnRet)
	{
		// connectRemoteSrv sets Short.MAX_VALUE before trying, 0 on success and the install result
		// code on failure; the default is 0.
		mConnectRet = cnnRet;
	}
	
	/**
	 * 获取连接结果
	 * @return int
	 */
	public int getConnRet()
	{
		return mConnectRet;
	}
	
	/**
	 * 设置IOServer
	 * @param ioSrv
	 */
	public void setIOServer(IOServer ioSrv)
	{
		mIoSrv = ioSrv;
	}
	
	/**
	 * 获取IOServer
	 * @return IOServer
	 */
	public IOServer getIOServer()
	{
		return mIoSrv;
	}
}
