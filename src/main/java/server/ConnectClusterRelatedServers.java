/*
 * Connects the servers that share an HA relation group with an initial server, then those related
 * to each newly connected server in turn, and hands each one to the tree through
 * MSG_NEW_CONNED_IOSRV messages. startConnect runs the work on a new thread and connRelatedSrvs on
 * the caller's thread. Both seed mServerList from the initial server's groups through
 * dealServerConnected and then call doConnRelatedSrv, which takes queued nodes, connects them with
 * connectRemoteSrv, moves successes to mConnectedServerList and queues their own related hosts.
 * mListLock guards both lists, and mConnLock guards isConnecting so that only one run happens at a
 * time.
 */
package server;

import gui.GuiCenter;
import gui.GuiConfig;

import java.util.Vector;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgTracker;

import network.SocketAddr;

import struct.StructHAGroupInfo;
import struct.StructSysNic;
import sys.SysMsg;

import util.RoseString;
import util.RoseTools;

//连接在同一个集群中的服务器

public class ConnectClusterRelatedServers implements Runnable{
	//连接模式，即连接下一个服务器，立即将服务器添加到UI上去，还是只要连接上一个服务器，剩余服务器等全部连接完成后再添加到UI上去
	public static final int 	CONNECT_MODE_CNN_IMEDIATELY_REFRESH_UI = 0;
	/**
	 * Mode 0 adds each related server to the tree right after it is installed; mode 1, the
	 * default, adds all of them in one pass once the queue is empty. In both modes the initial
	 * server is added last.
	 */
	public static final int 	CONNECT_MODE_CNN_LATER_REFRESH_UI = 1;
	/*******************************************************
	/*		数据成员
	/******************************************************/
	/*连接模式，默认情况下是全部连接好后再更新UI*/
	private int				mConnectMode = CONNECT_MODE_CNN_LATER_REFRESH_UI;
	/*是否正在连接*/
	private boolean 		isConnecting = false;
	/*是否终止连接*/
	private boolean			bStop = false;
	/*连接锁*/
	private Object			mConnLock = new Object();
	/*列表锁*/
	private Object			mListLock = new Object();
	/*初始连接的服务器*/
	private ConnectServerNode	mInitSrv = null;

	/*即将连接的服务器列表*/
	private Vector<ConnectServerNode>		mServerList = new Vector<ConnectServerNode>();
	/*连接完成后的服务器列表*/
	private Vector<ConnectServerNode>		mConnectedServerList = new Vector<ConnectServerNode>();
	
	/*******************************************************
	/*		构造函数
	/******************************************************/
	/**
	 * 构造函数
	 */
	public ConnectClusterRelatedServers(){}
	
	/**
	 * 构造函数
	 * 
	 * @param cnnMode：连接模式 
	 */
	public ConnectClusterRelatedServers(int cnnMode)
	{
		this.mConnectMode = cnnMode;
	}

	/**
	 * 初始化，前进行处理，以便正式连接时更加迅速
	 * 
	 * @param ioSrv：初始连接的服务器
	 */
	private void reInit(IOServer ioSrv)
	{
		// Both lists are emptied so the duplicate checks only see hosts found in this run; reInit
		// is only reached while isConnecting is false.
		mServerList.removeAllElements();
		mConnectedServerList.removeAllElements();
		this.dealServerConnected(ioSrv);
	}
	
	/**
	 * 处理服务器连接上之后要做的事情，添加其包含的所有服务器
	 * 
	 * @param ioSrv：连接成功的服务器
	 */
	private void dealServerConnected(IOServer ioSrv)
	{
		//将服务器会话信息加载的数据对象上
		ioSrv.get_model().load_ha_group_info();
		ioSrv.get_model().load_ha_sysinfo();
		//获取所有的关联组，添加到关联组列表上
		Vector<StructHAGroupInfo> grpList = ioSrv.get_model().get_ha_group_list();
		if (grpList == null)
			return ;
		synchronized (mListLock){
			for (int i = 0; i < grpList.size(); i++){
				StructHAGroupInfo grpInfo = grpList.get(i);
				//检查重复性,若其有两个关联组，列表中已经有一个，则其根本不再重复连接
				if (checkSrvExist(grpInfo.getRemoteHostID())){
					// A host already queued or connected is skipped, so when two groups name the
					// same remote host only the first one yields a node.
					continue;
				}
				//检查连接的服务器是否在服务器管理器中
				if (IOServerManager.getInstance()._find_server_by_hostid(grpInfo.getRemoteHostID()) != null){
					continue;
				}
				//创建远程组信息
				StructHAGroupInfo remoteGrpInfo = grpInfo.createRemoteGrpInfo(ioSrv);
				//创建服务器连接节点
				Vector<StructSysNic> nicList = grpInfo.getRemoteServerInfo().getSysNic();
				// A node is queued only when a remote group info could be built and the remote
				// server lists at least one NIC, since connectRemoteSrv needs an address to try.
				if (remoteGrpInfo != null && nicList.size() > 0){
					ConnectServerNode srvNode = new ConnectServerNode(grpInfo.getRemoteServerName(), 
							grpInfo.getRemoteHostID(), grpInfo.getRemoteServerInfo().getSysNic(), remoteGrpInfo);
					mServerList.add(srvNode);
				}//if || if
			}//for
		}//synchronized (mListLock)
	}
	
	/**
	 * 检查服务器Id是否存在于列表中
	 * 
	 * @param hostId：服务器Id
	 * @return 存在或不存在
	 */
	private boolean checkSrvExist(String hostId)
	{
		synchronized(mListLock)
		{
			for(int i=0; i<mServerList.size(); ++i)
			{
				ConnectServerNode srvNode = mServerList.get(i);
				if (RoseString.isEqual(srvNode.getHostId(), hostId))
					return true;
			}
			for(int i=0; i<mConnectedServerList.size(); ++i)
			{
				ConnectServerNode srvNode = mConnectedServerList.get(i);
				if (RoseString.isEqual(srvNode.getHostId(), hostId))
					return true;
			}
			return false;
		}
	}
	
	/**
	 * 连接远程的服务器
	 * 
	 * @param srvNode：连接服务器节点
	 * @return 连接成功的服务器，失败时为null
	 */
	private IOServer connectRemoteSrv(ConnectServerNode srvNode)
	{
		Vector<StructSysNic> nicList = srvNode.getNicList();
		// Short.MAX_VALUE stays if no address ever answers; it becomes 0 on success or the install
		// result code on failure.
		srvNode.setConnRet(Short.MAX_VALUE);
		//循环尝试连接
		for(int i=0; i<nicList.size(); ++i)
		{
			StructSysNic nic = nicList.get(i);	
			// Addresses are tried NIC by NIC in list order, each IP in turn; a timeout after 7
			// one-second polls, or a break out of the wait loop, moves on to the next address.
			for(int j=0; j<nic.getIpCount(); ++j)
			{
				SocketAddr sa = new SocketAddr(srvNode.getServerName(), nic.getIpString(j), 7330);
				MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, sa);
				obj.tag_i = 5;
				
				//发送连接打开消息
				MsgTracker traker = MsgCenter.post_message(obj);
				//开始等待，最多7秒，每秒检测一次
				for(int m=0; m<7; ++m)
				{
					if(traker.is_accomplished())
					{
						//获取返回ioSrv，并发送安装处理器消息
						MsgOut out = traker.getResult();
						obj = traker.get_msg_object();
						IOServer ioSrv = (IOServer)out.get_object();
						if (!ioSrv.is_online())
						{
							//未上线且不是最后一个地址时，尝试下一个地址
							if (i != nicList.size()-1 || j != nic.getIpCount()-1)
								break;
							// On the last address an offline server is still installed, with the
							// node's host id set, so the host is added even when no address
							// reports it online.
							ioSrv.set_host_id(srvNode.getHostId());
						}
						//安装服务器
						MsgObject _mobj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
						_mobj.tag_o = ioSrv;
						_mobj.tag_i = 0;
						MsgOut _out = MsgCenter.send_message(_mobj);
						if(!_out.is_failed())
						{
							//往客户端日志显示面板添加日志
							GuiCenter.addInformationLog(true, 30, out.get_result(),
									new StringBuilder().append(ioSrv.getServerName()).append(" : ").append(7330).toString(), null);
							srvNode.setConnRet(0);
							srvNode.setIOServer(ioSrv);
							return ioSrv;
						}
						else
						{
							srvNode.setConnRet(_out.get_result());
							// Result 20481 ends the whole node at once; any other install failure
							// moves on to the next address.
							if(_out.get_result() == 20481)
								return null;
							break;
						}
					}
					else
					{
						RoseTools.sleep(1000);
					}
				}//for 连接服务器循环等待
			}
		}//for ip循环等待
		return null;
	}
	
	/**
	 * 将服务器添加到树节点上
	 * 
	 * @param srvNode：服务器节点
	 */
	private void addIoSrvToTreeNode(ConnectServerNode srvNode)
	{
		IOServer ioSrv = srvNode.getIOServer();
		//存储服务器的配置信息 
		GuiConfig.insertServer(ioSrv.getServerName(), ioSrv.get_host_id(), ioSrv.get_sock_info().get_ip(),
				ioSrv.get_sock_info().get_port(), ioSrv.get_model().isVirtualMachine());
		GuiConfig.commit();
		
		//往树结构上添加一个服务器，用户登陆成功后添加到树上 
		MsgObject obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this, this);
		//创建源为2时直接给树节点添加服务器
		if (2 == ioSrv.getCreateSrc())
		{
			// Create source 2 is passed through unchanged; any other source is overwritten with 1
			// before the message is sent, and only an online server also gets
			// MSG_HA_SERVICE_IS_RUN.
			obj.tag_o = ioSrv;
			obj.tag_i = ioSrv.getCreateSrc();
			MsgCenter.send_message(obj);
		}
		else
		{
			ioSrv.setCreateSrc(1);
			obj.tag_o = ioSrv;
			obj.tag_i = ioSrv.getCreateSrc();
			MsgCenter.send_message(obj);
			//用户已经登陆，加载其树节点
			if (srvNode.getIOServer().is_online())
			{
				obj = new MsgObject(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
				obj.tag_i = ioSrv.get_server_io_id();
				obj.extend = ioSrv;
				MsgCenter.send_message(obj);
			}
		}
		
	}
	
	/**
	 * 将连接好的服务器添加到树节点上
	 */
	private void addAllIoSrvToTreeNode()
	{
		synchronized(mListLock)
		{
			for(int i=0; i<mConnectedServerList.size(); ++i)
			{
				this.addIoSrvToTreeNode( mConnectedServerList.get(i) );
			}
		}
	}
	
	/**
	 * 开始连接
	 * 
	 * @param ioSrv：初始连接的服务器 
	 */
	public boolean startConnect(IOServer ioSrv)
	{
		synchronized(mConnLock)
		{
			if(!isConnecting)
			{
				reInit(ioSrv);
				mInitSrv = null;
				if(mServerList.size() > 0)
				{
					// The initial server is wrapped in a node with no group info so it can be
					// added to the tree at the end and its create source copied onto each related
					// server.
					mInitSrv = new ConnectServerNode(ioSrv.getServerName(), ioSrv.get_host_id(), ioSrv.get_model().getHANicList(), null);
					mInitSrv.setIOServer(ioSrv);
					isConnecting = true;
					bStop = false;
					Thread thread = new Thread(this);
					thread.start();
					return true;
				}
			}
			// False means a run is already in progress or the initial server has no eligible
			// related servers; nothing is connected or added to the tree then.
			return false;
		}
	}
	
	/**
	 * 停止连接
	 */
	public void stopConnect()
	{
		// The flag is read only at the top of the connect loop, so the attempt in progress
		// finishes, queued nodes stay unconnected, and the tree and cluster updates after the loop
		// still run.
		bStop = true;
	}

	/**
	 * 连接关联的服务器，此方法为外界调用，与startConnect的主要区别在与其不使用线程的方式连接其
	 * 
	 * @param ioSrv：初始连接的服务器 
	 */
	public boolean connRelatedSrvs(IOServer ioSrv)
	{
		synchronized(mConnLock)
		{
			if(!isConnecting)
			{
				reInit(ioSrv);
				mInitSrv = null;
				if(mServerList.size() > 0)
				{
					mInitSrv = new ConnectServerNode(ioSrv.getServerName(), ioSrv.get_host_id(), ioSrv.get_model().getHANicList(), null);
					mInitSrv.setIOServer(ioSrv);
					isConnecting = true;
					bStop = false;
					// The whole run happens on the caller's thread while mConnLock is held, so
					// other threads calling startConnect, connRelatedSrvs or
					// isConnectingRelatedServers block until it returns.
					this.doConnRelatedSrv();
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * 执行连接
	 */
	@Override
	public void run()
	{
		doConnRelatedSrv();
	}

	/**
	 * 照模式连接服务器
	 */
	private void doConnRelatedSrv()
	{
		while(!bStop)
		{
			ConnectServerNode srvNode = null;
			//获取一个要连接的服务器节点
			synchronized(mListLock)
			{
				if(mServerList.size() <= 0)
					break;
				// Nodes are taken from the head while dealServerConnected appends newly found
				// hosts at the tail, so the run spreads breadth-first until no unconnected related
				// host remains.
				srvNode = mServerList.remove(0);
			}
			//连接节点的服务器
			IOServer ioSrv = connectRemoteSrv(srvNode);
			//连接成功
			if(ioSrv != null )
			{
				// A failed node is simply dropped; a connected one is recorded, takes the initial
				// server's create source, and has its groups reloaded so its related hosts join
				// the queue.
				if (srvNode.getConnRet() != 20481)
					synchronized(mListLock)
					{
						mConnectedServerList.add(srvNode);
					}	
				//使用初始服务器的创建源
				ioSrv.setCreateSrc(mInitSrv.getIOServer().getCreateSrc());
				//若设置连接一个添加一个，则在这里将服务器添加到树节点上
				if (this.mConnectMode == CONNECT_MODE_CNN_IMEDIATELY_REFRESH_UI)
					this.addIoSrvToTreeNode(srvNode);
				//加载关联组
				ioSrv.get_model().load_ha_group_info();
				//添加到关联组列表上
				dealServerConnected(ioSrv);
			}
		}
		
		//若设置全部连接完成后再添加，则在这里统一将服务器添加到树节点上
		if (this.mConnectMode == CONNECT_MODE_CNN_LATER_REFRESH_UI)
			this.addAllIoSrvToTreeNode();
		this.addIoSrvToTreeNode(mInitSrv);
		//调整服务器关联关系
		ClusterManager.getInstance().adjustClusterWithIoServerRelation();
		
		synchronized(mConnLock)
		{
			isConnecting = false;
		}
	}

	/**
	 * 连接中
	 * 
	 * @return boolean
	 */
	public boolean isConnectingRelatedServers()
	{
		boolean connecting = false;	
		synchronized(mConnLock)
		{
			connecting = this.isConnecting;
		}
		return connecting;
	}
}
