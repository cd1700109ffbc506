package struct.snapshot;

import java.io.IOException;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 快照任务
 *  <p>m_Mode: be  MODE_SNAPSHOT_INVALID
 *          MODE_SNAPSHOT_FULL_MIRROR
 *          MODE_SNAPSHOT_FILE_ATTRIBUTE
 *          MODE_SNAPSHOT_FILE_CONTENT
 *  */
public class struct_snapshot_dataset implements SocketSerializable {

	/**
	 * Stored as one byte, so setMode truncates its int argument; MODE_SNAPSHOT_INVALID (-1) is
	 * sent as 0xFF.
	 */
	private byte mode;//快照模式, 取值见 MODE_SNAPSHOT_*
	private short srcCnnId;
	private byte startCnnWhenFinished;
	
	public static int MODE_SNAPSHOT_INVALID = -1;//该模式用于取消快照
	public static int MODE_SNAPSHOT_FULL_MIRROR = 0;
	public static int MODE_SNAPSHOT_FILE_ATTRIBUTE = 1;
	public static int MODE_SNAPSHOT_FILE_CONTENT = 2;//该模式用于增量实现
	private String  destPath = new String();
	private MR_DataSetRuleList mapRule = new MR_DataSetRuleList();

	@Override
	public void  write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws IOException {
		// Header is 1+2+1+4 pad = 8 bytes, matching the constant in sizeof; the string and rule
		// list follow.
		out.writeByte(mode);
		out.writeShort(srcCnnId);
		out.writeByte(startCnnWhenFinished);
		out.writePadBytes(4);
		out.writeIOWCString(destPath);
		// Rule-list errors are passed to the caller as IOException, so a partial write is
		// reported.
		try {
	        mapRule.write_object(sock, out, Tag);
        } catch (DataFormatException e) { throw new IOException(e); } catch(IOException e){ throw e; }
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws IOException {
		mode = in.readByte();
		srcCnnId = in.readShort();
		startCnnWhenFinished = in.readByte();
		in.skipBytes(4);
		destPath = in.readIOWCString();
		try {
	        // Read errors in the rule list are passed to the caller as IOException.
	        mapRule.read_object(sock, in, Tag);
        } catch (DataFormatException e) { throw new IOException(e); } catch(IOException e){ throw e; }
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 8 + mapRule.sizeof(sock) + PRCCSocket.getIOWCStringOutputSize(destPath, true);
	}
	
	/**
	 * 哪里快照到哪里的路径
	 * @param path
	 */
	public void setDestPath(String path){
		destPath = path;
	}
	
	public String getDestPath(){
		return destPath;
	}
	
	/**
	 * 设置快照的模式,其实就是增量或者全量
	 * @param mode
	 */
	public void setMode(int mode){
		this.mode = (byte) mode;
	}
	
	/**
	 * 配置快照规则的参照结构
	 * @param ruleList
	 */
	public void setRuleList(MR_DataSetRuleList ruleList){
		mapRule = ruleList;
	}
	
	/**
	 * 获得快照规则的参照结构体
	 * @return 快照规则的参照结构体
	 */
	public MR_DataSetRuleList getMapRule(){
		return mapRule;
	}
	
	/**
	 * 设置是否完成后重新连接,默认是false
	 * @param b
	 */
	public void setStart(boolean b){
		if(b){
			startCnnWhenFinished = 1;
		}else{
			startCnnWhenFinished = 0;
		}
	}
	
	/**
	 * 带快照连接的连接ID
	 * @param connID
	 */
	public void setConnID(int connID){
		// Truncated to 16 bits; IDs above 32767 wrap to negative values on the wire.
		srcCnnId = (short) connID;
	}
}
