/*
 * Describes one event server as it appears on the stream: address, port, a connection state and a
 * password value. readObject and writeObject follow a fixed 12-byte layout, and getStateStr turns
 * the state byte into a readable label.
 */
package valteVik;

import java.io.IOException;

import telraNix.LvTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllEvtSrvInfo extends RseAbstractStruct
{	
	private int ip;
	private int port;
	private byte state;
	private int password;
	
	public void readObject(RseInputStream in) throws IOException
	{
		// Layout read: 4-byte ip, 2-byte unsigned port, 1-byte state, 1 padding byte, 4-byte
		// password.
		ip=in.readInt();
		port=in.readUnsignedShort();
		state=in.readByte();
		in.skipBytes(1);
		password=in.readInt();
	}
	
	public static final int EVENT_SRV_STATE_UNKNOWN = 0;
	public static final int EVENT_SRV_STATE_OFFLINE = 1;
	public static final int EVENT_SRV_STATE_OK = 2;
	public static final int EVENT_SRV_STATE_ERRPASS = 3;
	public static final int EVENT_SRV_STATE_ERRVER = 4;
	
	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(ip);
		out.writeShort(port);
		// The state is not written; two padding bytes take its place, keeping the written record
		// at 12 bytes like the read one.
		out.writePadBytes(2);
		out.writeInt(password);
	}
	
	public ValteVikEventDllEvtSrvInfo()
	{
		ip=0;
		port=0;
		state=0;
		password=0;
	}
	
	public void setIP(int ip)
	{
		this.ip=ip;
	}
	
	public void setPassword(int pw)
	{
		password=pw;
	}
	
	public void setPort(int p)
	{
		port=p;
	}
	
	// getters
	public int getIP()
	{
		return ip;
	}
	
	public int getPort()
	{
		return port;
	}
	
	public int getState()
	{
		// Read as unsigned so byte values above 127 come back as 128 to 255 instead of negatives.
		return LvTools.byteToUByte(state);
	}
	
	public String getStateStr()
	{
		switch(getState())
		{
		case EVENT_SRV_STATE_OFFLINE:
			return "Offline";
		case EVENT_SRV_STATE_OK:
			return "Ok";
		case EVENT_SRV_STATE_ERRPASS:
			return "Error(Password)";
		case EVENT_SRV_STATE_ERRVER:
			return "Error(version)";
		case EVENT_SRV_STATE_UNKNOWN:
		default:
			return "Unknown";
		}
			
	}
	
	public int getPassword()
	{
		return password;
	}
	
	@Override
	public boolean equals(Object other)
	{
		if(other==null)
			return false;
		if(other instanceof ValteVikEventDllEvtSrvInfo)
		{
			ValteVikEventDllEvtSrvInfo e=(ValteVikEventDllEvtSrvInfo)other;
			// The state is left out, so two records for the same server match even when their
			// reported states differ.
			return ip==e.ip&&port==e.port&&password==e.password;
		}
		return false;
	}
}
