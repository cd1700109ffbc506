/*
 * A host the heartbeat code talks to: it runs encoded commands into an output buffer, reports its
 * name and guid, and owns its HbtData.
 */
package rose.base;

import rose.hbt.struct.StructGuid;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public interface InterfaceHbtHost
{
	/*
	 * 执行Cmd.
	 * */
	int executeCommand(RseAbstractStruct cmd,RseStructByte outByte);
	/*
	 * 获取HostName.
	 * */
	String getHostName();
	/**
	 * 获取服务Guid.
	 * */
	StructGuid getGuid();
	/*
	 * 获取该Host对应的HbtData.
	 * */
	InterfaceHbtData getHbtData();
	/*
	 * 通知数据改变.
	 * 对应的Host将会接到广播消息.
	 * */
	void notifyDataChange();
}
