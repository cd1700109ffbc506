/*
 * Wraps a command id and an optional payload struct for the stream protocol, and converts the
 * payload between the UI command version and the service command version. On write, the struct is
 * stepped down with toLowVersion from cmdUIVersion to cmdVersion and serialized after a fixed
 * header of id, length, async byte, pad byte and version. On read, the header is parsed, the
 * payload bytes are read, a struct class is picked by command id, and parseServiceStruct fills it.
 * It recurses down to the service version and rebuilds upward with fromLowVersion. setcmdVersion
 * and setcmdUIVersion should be called before writeObject; while both stay 0, no conversion
 * happens.
 */
package rose.res.struct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import rose.res.command.ResCmdId;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseStructByte;

public class StructResSysCmd extends ResAbstractStruct
{
	/**
	 * Command id; its low byte also indexes the UI version table in getUICmdVersion.
	 */
	private int             cmd;
	private int             dataLen;
	/**
	 * Version of the payload as carried on the wire; written and read in the header.
	 */
	private short           cmdVersion;
	/**
	 * Version the in-memory struct is in; writeObject steps down from here to cmdVersion.
	 */
	private short			cmdUIVersion;
	/**
	 * Raw payload bytes, filled either from the serialized struct in writeObject or from the
	 * stream in readObject.
	 */
	private byte[]          data;
	private ResAbstractStruct       struct;
	private byte            bAsync;

	public StructResSysCmd() 
	{
	}

	public StructResSysCmd(int cmd, ResAbstractStruct struct)
	{
		this.cmd = cmd;
		this.struct = struct;
	}
	
	public void writeObject(RseOutputStream out,int osType) throws IOException
	{
		if(struct != null)
		{
			// write data as UICmdVersion to Service
			ResAbstractStruct sb = struct;
			// Each pass lowers the struct by one version, so with UI version 3 and service version
			// 1 toLowVersion runs twice; when cmdUIVersion is not above cmdVersion the struct is
			// sent as is.
			for(int uiVer = cmdUIVersion; uiVer > cmdVersion; uiVer --) {
				sb = sb.toLowVersion(true);
			}
			// Serializing after conversion makes dataLen match the bytes actually sent.
			data        = sb.toByteArray(osType).getByteArray();
			dataLen     = data.length;
		}
		else
		{
			dataLen = 0;
		}
		// The header written here is 12 bytes: 4 for the id, 4 for the length, 1 async byte, 1 pad
		// byte and 2 for the version, followed by dataLen payload bytes.
		out.writeInt(cmd);
		out.writeInt(dataLen);
		out.writeByte(bAsync);
		out.writePadBytes(1);
		out.writeShort(cmdVersion);

		if(dataLen != 0)
		{
			out.write(data, 0, dataLen);
		}
	}

	public  void readObject(RseInputStream in,int osType) throws IOException
	{
		// Cleared first so that a header-only command or an unmapped id leaves getData returning
		// null rather than an earlier struct.
		struct = null;
		cmd = in.readInt();
		dataLen = in.readInt();
		bAsync = in.readByte();
		// Skips the pad byte that writeObject emits with writePadBytes(1).
		in.readByte();
		cmdVersion = in.readShort();

		if(dataLen <= 0) return;

		// The returned array may be shorter than dataLen if the stream ends early.
		data = readPayload(in, dataLen);

		// Ids not listed here, and 8231, keep struct null, so their payload stays only as raw
		// bytes in data.
		switch(cmd)
		{
            case 4100:
            case 4101:
                struct = new StructNicGroup();
                break;
            case 4102:
            case 4107:
            case 4131:
            case 4132:
            case 8196:
            case 8197:
            case 8201:
            case 8202:
                struct = new StructRsbGUID();
                break;
            case 4105:
            case 4106:
                struct = new StructDiskGroup();
                break;
            case 4110:
                struct = new StructNicInfo();
                break;
            case 4114:
            case 4115:
                struct = new StructResBaseInfo();
                break;
            case 4116:
            case 8210:
            case 8211:
                struct = new StructResGidRid();
                break;
            case 4122:
            case 8229:
                struct = new StructNicListStatus();
                break;
            case 4124:
            case 8221:
                struct = new StructResGroupStatus();
                break;
            case 8193:
                struct = new StructDllVersion();
                break;
            case 8194:
                struct = new StructNicList();
                break;
            case 8195:
                struct = new StructNicGroupList();
                break;
            case 8199:
                struct = new StructDiskInfo();
                break;
            case 8200:
                struct = new StructDiskGroupList();
                break;
            case 8204:
                struct = new StructBasicDiskInfo();
                break;
            case 8224:
                struct = new StructResGroupList();
                break;
            case 8225:
                struct = new StructResBaseInfoList();
                break;
            case 8226:
                struct = new StructResBase();
                break;
            case 8230:
                struct = new StructResGroupDBRepStatus();
                break;
            case 8231:
                // no payload structure for this command
                break;
            case 8240:
            	struct = new StructResTestDisk();
            	break;
            case 8241:
            	struct = new StructStrParam();
            	break;
            case 8242:
            	struct = new StructShareFileList();
                break;
            case 8243:
            	struct = new StructResFsData();
				break;
            case 8244: 
            	struct = new StructNtServiceList();
            	break;
            case 8245:
            	struct = new StructClusterAccount();
            	break;
            case 8247:
            	struct = new StructAgentConfFile();
            	break;
            case 8252:
            	struct = new StructSysServiceTestRet();
            	break;
            case 8253:
            	struct = new StructSysServiceList();
            	break;
		}

		if(struct != null)
		{
			// The target version comes from the lookup table; when it is -1 or not above
			// cmdVersion, the buffer is parsed directly into the chosen struct.
			parseServiceStruct(new RseStructByte(data), struct, getUICmdVersion(), cmdVersion, osType);
		}
	}
	
	/**
	 * Reads up to len bytes in chunks of at most 8192 and stops early when read returns 0 or less;
	 * with full reads, len 20000 takes reads of 8192, 8192 and 3616.
	 */
	private static byte[] readPayload(RseInputStream in, int len) throws IOException
	{
		// Capping the buffer keeps a large declared length from allocating it all before any bytes
		// arrive.
		int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while(remaining > 0)
		{
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if(n <= 0)
			{
				break;
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}
	
	/**
	 * While uiVer exceeds cmdVer, a one-step-lower struct is made, parsed at uiVer-1, then lifted
	 * back; for uiVer 3 and cmdVer 1, the v1 struct reads the buffer, then v2.fromLowVersion(v1)
	 * and v3.fromLowVersion(v2) run.
	 */
	private void parseServiceStruct(RseStructByte buffer, ResAbstractStruct newerStruct, short uiVer, short cmdVer, int osType)
	throws IOException
	{
		if(uiVer > cmdVer) {
			// 需要将buffer数据按照uiVer版本进行解析，并对结构的版本号进行降级
			ResAbstractStruct sb = newerStruct.toLowVersion(false);
			parseServiceStruct(buffer, sb, (short)(uiVer - 1), cmdVer, osType);
			// build up
			newerStruct.fromLowVersion(sb);
		} else {
			// 按照该结构的争取的版本号进行解析
			newerStruct.toObject(buffer, osType);
		}
	}
	
	public ResAbstractStruct getData()
	{
		return struct;
	}

	public int getCmdID()
	{
		return cmd;
	}

	public void setcmdVersion(short cmdServiceVersion)
	{
		cmdVersion = cmdServiceVersion;
	}
	
	public void setcmdUIVersion(short cmdVersion)
	{
		this.cmdUIVersion = cmdVersion;
	}
	
	public short getUICmdVersion()
	{
		short version;
		// Only the low byte selects the table entry: 8193 (0x2001) uses index 1, 4100 (0x1004)
		// index 4, and any low byte of 64 or more yields -1.
		int cmdAbs = cmd & 0xff;
		if(cmdAbs >= 64) {
			return -1;
		} else {
			version = ResCmdId.m_uiCmdVersionArray[cmdAbs];
		}
		return version;
	}
}
