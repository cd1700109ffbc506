/*
 * Parses the server's reply to an authentication request. read_object fills the 32-byte auth code,
 * result code, server type, feature mask, version, host id and server name. It then forces a
 * failure result when the reported communication version does not fit the local one. Getters
 * expose these values; write_object sends nothing.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;

public class struct_rsp_auth implements SocketSerializable {
	byte[] auth;
	int rspAuth;
	int serverType;
	int alignedBytes;
	int version;
	String hostID;
	String serverName;
	int suitMark;
	public static final int STRUCT_RSP_AUTH_SUITMARK_BIT_SSL_LOGIN = 0x01;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		//not be used
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		auth = new byte[32];
		in.readFully(auth);			/*UCHAR Auth[32]*/
		rspAuth = in.readInt();		/*ULONG RspAuth;*/	/* 0: success. 1: Auth Failed. 5: SNO Out of Date*/
		serverType = in.readInt();	/* ULONG ServerType; */
		suitMark = in.readInt();	/*ULONG uSuitMark;*/
		alignedBytes = in.readInt();/* reserved bytes */
		/*SSHORT wVersion;*/
		version = in.readShort();			
		// Six pad bytes follow the two-byte version to reach the host id field.
		in.skipBytes(6);					
		hostID = in.readUTFString(16);	/*CHAR hostid[1+15];*/
		serverName = in.readIOWCString();	/*wchar_t ServerName[BUF_LEN];*/

		// An incompatible communication version turns a successful auth result into a failure
		if(RoseConst.isOEMHIKROBOT ? version != RoseConst.MIRRORHA_COMM_STRUCT_VER : version > RoseConst.MIRRORHA_COMM_STRUCT_VER){
			// Only a success result (0) is downgraded to 1; any other failure code from the server
			// is kept as received.
			if(0 == rspAuth)
				rspAuth = 1;
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// The fixed part is a constant, and the variable-length server name is added using the UTF
		// output size.
		int size = 88;
		size += PRCCSocket.getUTFOutPutSize(serverName,true);
		return size;
	}

	public byte[] getAuthCode(){
		return auth;
	}
	
	/**
	 * The code matches only if the input is exactly 32 bytes and equal to the received code byte
	 * for byte; null or another length returns false.
	 */
	public boolean is_auth_code_success(byte[] input_auth_code){
		if(input_auth_code == null || input_auth_code.length != 32)
			return false;
		for(int i = 0; i < 32; i++){
			if(input_auth_code[i] != auth[i])
				return false;
		}
		return true;
	}
	
	public int get_auth_result(){
		return this.rspAuth;
	}
	public String get_server_name(){
		return serverName;
	}
	
	public int get_server_os_type(){
		return serverType;
	}
	
	public String get_hostid(){
		return hostID;
	}
	
	public int getCommunicationVersion(){
		return this.version;
	}

	public boolean isNeedSSl(){
		// Tests bit 0x01 of the feature mask; for example, a mask of 0x03 needs SSL and 0x02 does
		// not.
		return (this.suitMark & STRUCT_RSP_AUTH_SUITMARK_BIT_SSL_LOGIN) == STRUCT_RSP_AUTH_SUITMARK_BIT_SSL_LOGIN;
	}
}
