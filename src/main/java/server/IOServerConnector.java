/*
 * Connects the server-connection framework to IOServer handling. It checks whether a node is
 * already managed by its identifier, and installs a server through a synchronous
 * MSG_INSTALL_SERVER message. It probes an address by posting MSG_TEST_SERVER and polling the
 * returned tracker. For each server in a connect result, it marks the server's source, saves its
 * config and refreshes the tree, the HA state and the cluster relations.
 */
package server;

import com.oblenia.server.executor.ConnectResult;
import com.oblenia.server.interfaces.IConnector;
import com.oblenia.server.interfaces.IServer;
import com.oblenia.server.interfaces.IServerNode;

import gui.GuiCenter;

import java.util.List;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgTracker;

import network.SocketAddr;
import sys.SysMsg;

import util.RoseTools;

/**
 * 默认的服务器连接器
 */
public final class IOServerConnector implements IConnector {
	public void broadcastResult(ConnectResult result) {
		List<IServer> servers = result.getRelatedServers();
		// The cluster adjustment runs once per server in the list, not once after the loop.
		for (IServer iServer : servers) {
			IOServer ioSrv = (IOServer) iServer;
			// 记录服务器来源
			ioSrv.setCreateSrc(1);
			// 保存配置
			ioSrv.saveConfig();
			// 刷新左侧树
			ioSrv.notifyLeftTree();
			// 通知高可用服务是否启动
			ioSrv.notifyHAServiceIsRun();
			// 调整集群服务器相关信息
			ClusterManager.getInstance().adjustClusterWithIoServerRelation();
		}
	}

	public boolean isManaged(IServerNode node) {
		return IOServerManager.contains(node.getIdentfy().toString());
	}

	/**
	 * Always returns true, even when sending MSG_INSTALL_SERVER fails; success only gates the
	 * manual-source setup and the log entry.
	 */
	public boolean manageServer(IServer server) {
		// 建立IO连接
		IOServer ioSrv = (IOServer) server;
		MsgObject _mobj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
		_mobj.tag_o = ioSrv;
		_mobj.tag_i = 0;
		MsgOut _out = MsgCenter.send_message(_mobj);
		if (_out.is_successful()) {
			// 设置该连接为用户手动新建
			ioSrv.setCreateSrc(0);
			// 初始化连接参数
			ioSrv.only_initial_connection_parameter(10);
			// 添加服务器连接成功信息
			GuiCenter.addInformationLog(true, 30, 0, server.getServerName() + " : "
					+ 7330, null);
		}

		return true;
	}

	public IServer testServer(String ip) {
		SocketAddr sa = new SocketAddr(ip, ip, 7330);
		MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, sa);
		obj.tag_i = 5;// 超时等待
		MsgTracker traker = MsgCenter.post_message(obj);
		// The tracker is checked before each one-second sleep, so the last check comes after about
		// six seconds and null is returned after about seven without checking again.
		for (int m = 0; m < 7; m++) {
			if (traker.is_accomplished()) {
				return (IOServer) traker.getResult().get_object();
			}
			RoseTools.sleep(1000L);// 每次等待1秒，最多等待7秒
		}
		// 表示连接失败
		return null;
	}

}
