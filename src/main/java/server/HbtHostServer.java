/*
 * Adapts one IOServer connection to the heartbeat-host interface. Commands are serialized into a
 * byte struct and sent through the IOServer with a server command code, and any reply bytes are
 * copied into the caller's receive buffer. The heartbeat data object is fetched from HbtManager
 * once, at construction, with this host as the key. Loading, message handling and clearing are
 * then delegated to that object. Data changes are announced by posting a message tagged with the
 * server's IO id.
 */
package server;

import java.io.IOException;

import msg.MsgCenter;
import msg.MsgObject;

import rose.HbtManager;
import rose.base.InterfaceHbtData;
import rose.base.InterfaceHbtHost;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtHostsIpList;
import rose.hbt.struct.StructQueryHostIp;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import struct.StructStructByte;
import sys.SysMsg;

import util.RoseObject;

/**
 * 单个服务器与心跳主机的数据连接
 */
public class HbtHostServer implements InterfaceHbtHost {
	private IOServer ioServer;
	private InterfaceHbtData hbtData;

	public HbtHostServer(IOServer ioSrv) {
		this.ioServer = ioSrv;
		// Passes this before construction ends, so while getHbtData runs this host's hbtData field
		// is still null.
		this.hbtData = HbtManager.getHbtData(this);
	}

	// 获得相关Server相关信息
	/**
	 * @see rose.base.InterfaceHbtHost#queryRelatedServerInfo()
	 */
	public RoseObject queryRelatedServerInfo() {
		// 查询相关Server的相关信息 功能号 // command codes
		RoseObject retObj = new RoseObject();

		RseStructByte recv = new RseStructByte();

		StructCmd cmd = new StructCmd(StructCmd.HBT_CMD_QUERY_REG_HOSTS_IP_LIST, hbtData, new StructQueryHostIp());

		// Uses HA_CLIENT_CMD_QUERY_HBT_HOSTS instead of the default HA_CLIENT_CMD_HBT_DEAL used by
		// executeCommand(send, recv).
		int errNo = executeCommand(PrServerCmd.HA_CLIENT_CMD_QUERY_HBT_HOSTS, cmd, recv);
		// On a nonzero error the reply is not parsed and tag_o is never assigned, so only tag_i
		// carries the error code.
		if (0 == errNo) {
			StructHbtHostsIpList result = new StructHbtHostsIpList();
			result.toObject(recv);
			retObj.tag_o = result;
		}
		retObj.tag_i = errNo;
		return retObj;
	}

	// 实现server与心跳主机数据的连接 command codes
	/**
	 * @see rose.base.InterfaceHbtHost#executeCommand(rseStruct.RseAbstractStruct, rseStruct.RseStructByte)
	 */
	@Override
	public int executeCommand(RseAbstractStruct send, RseStructByte recv) {
		return executeCommand(PrServerCmd.HA_CLIENT_CMD_HBT_DEAL, send, recv);
	}

	public int executeCommand(int cmd, RseAbstractStruct send, RseStructByte recv) {
		StructStructByte dataBuf = new StructStructByte(send.toByteArray().getByteArray());
		PrServerCmdResult ret = ioServer.executeCommand(cmd, dataBuf);
		int errNo = ret.getError();
		if (0 == errNo) {
			// On success the reply object is cast to StructStructByte. A null recv lets callers
			// discard the reply while still getting the error code.
			dataBuf = (StructStructByte) ret.getObject();
			if (null != recv)
				recv.setByteArray(dataBuf.getBytes());
		}
		return errNo;
	}

	// 得到IOServer
	public IOServer getIOServer() {
		return this.ioServer;
	}

	// 返回主机名
	/**
	 * @see rose.base.InterfaceHbtHost#getHostName()
	 */
	public String getHostName() {
		return this.ioServer.getServerName();
	}

	// 返回主机Guid
	/**
	 * @see rose.base.InterfaceHbtHost#getGuid()
	 */
	@Override
	public StructGuid getGuid() {
		// Returns null when getRsbGuid gives null, and otherwise wraps its GUID in a new
		// StructGuid, so callers must handle a missing GUID.
		if (ioServer.getRsbGuid() == null) {
			return null;
		}
		return new StructGuid(ioServer.getRsbGuid().getGuid());
	}

	// 主机ID结构
	private class HbtHostId extends RseAbstractStruct {

		int id = 0;

		// 实现接口中的读方法
		public void readObject(RseInputStream is) throws IOException {
		}

		// 实现接口中的写方法
		public void writeObject(RseOutputStream os) throws IOException {
			os.writeInt(id);
		}
	}

	// 返回Rose心跳数据
	/**
	 * @see rose.base.InterfaceHbtHost#getHbtData()
	 */
	@Override
	public InterfaceHbtData getHbtData() {
		return hbtData;
	}

	// 加载缓存数据（仅V60及以上版本）
	/**
	 * @see rose.base.InterfaceHbtHost#loadCache()
	 */
	public int loadCache() {
		// The return value is 0 whether or not loadData ran.
		if (ioServer.atLeastV60())
			hbtData.loadData();
		return 0;
	}

	// 处理心跳数据相关消息
	/**
	 * @see rose.base.InterfaceHbtHost#dealMsg(rseStruct.RseStructByte)
	 */
	public void dealMsg(RseStructByte buf) {
		hbtData.dealMsg(buf);
	}

	// 清理心跳数据
	/**
	 * @see rose.base.InterfaceHbtHost#clear()
	 */
	public void clear() {
		hbtData.clearData();
	}

	/**
	 * 在手动修改数据情况下，需要调用通知这个函数（该函数将引起界面更变） <br>
	 * 
	 * @see rose.base.InterfaceHbtHost#notifyDataChange()
	 */
	@Override
	public void notifyDataChange() {
		// 更新消息
		MsgObject msg = new MsgObject(SysMsg.MSG_HBT_DATA_UPDATED, this);
		msg.tag_i = this.ioServer.get_server_io_id();
		MsgCenter.post_message(msg);
	}
}
