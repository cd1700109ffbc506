/*
 * Builds a socket message that names a link group to delete by its GUID; the body is only the
 * serialized GUID. Call one of the setGuid overloads first, since the GUID starts as null and both
 * write_object and sizeof use it.
 */
package struct.tcpcom;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import struct.StructRsbGUID;

/**
 * 删除链路组
 * */
public class struct_tcpcom_delete_link_group implements SocketSerializable{

	private StructRsbGUID groupGuid = null;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		groupGuid.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return groupGuid.sizeof(sock);
	}
	
	/**
	 * 设置组ID,之后可根据此ID来进行配置链路组的删除动作
	 * @param guid 组ID
	 */
	public void setGuid(byte []guid){
		groupGuid = new StructRsbGUID();
		groupGuid.setGuid(guid);
	}
	
	/**
	 * 设置组ID,也就是设置guid的字符串形式
	 * @param guidStr
	 */
	public void setGuid(String guidStr){
		groupGuid = new StructRsbGUID();
		groupGuid.setGuidString(guidStr);
	}

}
