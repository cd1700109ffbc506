/*
 * Receives the login public key together with a client GUID. read_object decodes the GUID first
 * and then the key string; the getters only return what that read produced.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_login_publickey implements SocketSerializable
{
	StructRsbGUID guid = new StructRsbGUID();
	private String publicKey;
	
	/**
	 * 公钥
	 * @return 返回公钥
	 */
	public String getPublicKey()
	{
		return publicKey;
	}
	
	//设置公钥
	public void setPublicKey(String publicKey)
	{
		this.publicKey = publicKey;
	}
	
	/**
	 * 客户端guid
	 * @return guid
	 */
	public String getGuidStr()
	{
		// The GUID's own string form is returned, so it is usable only after read_object has run.
		return guid.getGuidString();
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		guid.read_object(sock, in, Tag);
		// The key follows the GUID directly; readStringToBytes is given 4096 as its size argument.
		publicKey = in.readStringToBytes(4096);
	}

	public int sizeof(PRCCSocket sock)
	{
		return 0;
	}
}
