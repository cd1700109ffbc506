/*
 * Serialises a configuration record made of a 32-byte header (length, fixed signature, interval,
 * timeout, entry count, 12 pad bytes) followed by cnt StructMntCfg entries. read_object throws
 * DataFormatException on a wrong signature or a count outside 0..mnts.length before it reads any
 * entry. write_object sends length as stored, so callers set it through setCnt, which derives it
 * from the count and OS type.
 */
package struct;

import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructFsmCfg implements SocketSerializable
{
	public static final int MAX_MNT_COUNT = 128;
	public static final int FSM_CFG_SIGN = 0x46534D4D;
	private int length;
	private int interval;
	private int timeout;
	private int cnt = 0;
	private StructMntCfg[] mnts = new StructMntCfg[MAX_MNT_COUNT];

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		//write_object里面不用填length，调用者使用setCnt处理
		out.writeInt(length);
		// Always sent as the constant; read_object rejects any other value here.
		out.writeInt(FSM_CFG_SIGN);
		out.writeInt(interval);
		out.writeInt(timeout);
		out.writeInt(cnt);
		out.writePadBytes(12);

		// Only mnts[0..cnt-1] are written, and each of them must be non-null.
		for(int i=0; i<cnt; i++)
			mnts[i].write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		length = in.readInt();
		int sign = in.readInt();
		if(FSM_CFG_SIGN != sign)
		{
			System.err.println("sign is: "+sign);
			throw new DataFormatException("sign: " + sign);
		}
		interval = in.readInt();
		timeout = in.readInt();
		int count = in.readInt();
		// The bound follows the current array, which is 128 long unless setMnts replaced it.
		if(count < 0 || count > mnts.length)
		{
			throw new DataFormatException("cnt: " + count);
		}
		cnt = count;
		in.skipBytes(12);

		for(int i=0; i<cnt; i++)
		{
			// Each entry read is a fresh object that replaces whatever was in that slot.
			mnts[i] = new StructMntCfg();
			mnts[i].read_object(sock, in, Tag);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		// 32 = five 4-byte ints + 12 pad bytes, the fixed header.
		int ret = 32;
		
		for(int i=0; i<cnt; i++)
			ret += mnts[i].sizeof(sock);
			
		return ret;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public int getInterval()
	{
		return interval;
	}

	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public int getCnt()
	{
		return cnt;
	}

	public void setCnt(int cnt,int osType)
	{
		this.cnt = cnt;
		length = 32;
		if (osType != 0) {
			// Per-entry sizes depend on OS type, e.g. cnt 2 gives 32 + 544 = 576 for a non-zero
			// type and 32 + 32 = 64 for type 0.
			length += (272 * cnt);		// 根据mnts个数重新计算length字段
		}
		else {
			length += (16 * cnt);
		}
	}

	public StructMntCfg[] getMnts()
	{
		return mnts;
	}

	public void setMnts(StructMntCfg[] mnts)
	{
		this.mnts = mnts;
	}
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StructFsmCfg other = (StructFsmCfg) obj;
		// length is not compared; only the first cnt entries are checked, each through
		// StructMntCfg.equals.
		if (cnt != other.cnt)
			return false;
		if(interval != other.interval)
			return false;
		if(timeout != other.timeout)
			return false;
		if(cnt > 0)
		{
			for(int j = 0; j < cnt; j++)
			{
				if(!mnts[j].equals(other.mnts[j]))
					return false;
			}
		}
		return true;
	}
}
