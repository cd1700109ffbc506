/*
 * Describes one snapshot as received from the socket: its set and snapshot GUIDs, creation time,
 * attribute and state words, data state, action type, file-system type, original drive and several
 * strings. read_object picks the field layout from the connection. For V50 the volume name, mount
 * point and device name are absent and keep their earlier values, which are null on a fresh
 * object. The getters derive display values from these raw fields: a drive string or mount point
 * depending on file-system type, a GMT date string, and an unsafe flag taken from the state word.
 */
package struct.snapshot;

import com.oblenia.util.RoseTools;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_SnapshotProperty implements SocketSerializable,Serializable{

	private static final long serialVersionUID = -4433520095390939709L;
	
	/*START 快照状态=========================================*/
	//快照状态标志nSnapshotState的第一位比特位含义
	public static final int SNAPSHOTSTATE_BITS_RISK = 1;	//第1个低位（最低位）比特位定义： 快照数据损坏 (快照Overflow)
	//快照类型定义
	public static final int SNAPSHOT_UNKNOWN   = 0;
	public static final int SNAPSHOT_AUTO      = 1;
	public static final int SNAPSHOT_MANUAL    = 2;
	public static final int SNAPSHOT_SCHEDULE  = 3;
	public static final int SNAPSHOT_TAKEOVER  = 4;
	/*END 快照状态===========================================*/
	
	
    private MR_SnapshotGUID snapshotSetGUID = new MR_SnapshotGUID();
    
	/**
	 * Like snapshotSetGUID above, this is created up front because read_object fills both GUIDs in
	 * place and the getters hand them out directly.
	 */
	private MR_SnapshotGUID snapshotGUID = new MR_SnapshotGUID();
	
    private int tsCreationTimestampLow = 0;					//长度4字节
    
    private int tsCreationTimestampHigh = 0;					//长度4字节
    
    private int nSnapshotAtrrs = 0;							//长度4字节
    
    private int nSnapshotState = 0;							//长度4字节
    
    /**
     * Starts at -1, which isDataOK treats as good data; only 0 reports bad data.
     */
    private short dataState =-1;						        //长度2字节
    
    private short snapshotActionType = 0;			            //长度2字节
    														//0x0001:Auto, 0x0002:Manual, 0x0003:Schedule   
    
    private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
    
    private short wOrigVolumeDrive = 0;						//长度2字节: Windows原始卷对应的卷标
												
    private String szVolumeName = null;
    
    private String szMountPoint = null;
    
    private String szDeviceName = null;

    private String szSnapshotDeviceName;
    
    private String szDesc;
    
    
    /**
     * A shared static formatter fixed to a zero GMT offset, so getCreationTimestampString gives
     * the same text for a timestamp whatever the local time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    static{
    	dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
    }
    
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		// The V50 check must run before anything is read, since the two layouts differ after the
		// fixed 56-byte part.
		if(sock.isCommunicationV50()){
			read_object_v50(sock, in, Tag);
			return;
		}
		
		// Field order here is the wire order; moving any read shifts every later field.
		snapshotSetGUID.read_object(sock, in, Tag);
		snapshotGUID.read_object(sock, in, Tag);
		tsCreationTimestampLow = in.readInt();
		tsCreationTimestampHigh = in.readInt();
		nSnapshotAtrrs = in.readInt();
		nSnapshotState = in.readInt();
		dataState = in.readShort();
		snapshotActionType = in.readShort();
		wVolFsType = in.readShort();
		wOrigVolumeDrive = in.readShort();
		szVolumeName = in.readIOWCString();
		szMountPoint = in.readIOWCString();
		szDeviceName = in.readIOWCString();
		szSnapshotDeviceName = in.readIOWCString();
		szDesc = in.readIOWCString();
		
		
	}
	
	//V50通信协议的读取：不含卷名、挂载点和设备名
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
		snapshotSetGUID.read_object(sock, in, Tag);
		snapshotGUID.read_object(sock, in, Tag);
		tsCreationTimestampLow = in.readInt();
		tsCreationTimestampHigh = in.readInt();
		nSnapshotAtrrs = in.readInt();
		nSnapshotState = in.readInt();
		dataState = in.readShort();
		snapshotActionType = in.readShort();
		wVolFsType = in.readShort();
		wOrigVolumeDrive = in.readShort();
		
		szSnapshotDeviceName = in.readIOWCString();
		szDesc = in.readIOWCString();
		
	}
	

	@Override
	public int sizeof(PRCCSocket sock) {
    	// The fixed part is two 16-byte GUIDs, four 4-byte ints and four 2-byte shorts: 32 + 16 +
    	// 8 = 56.
    	int size=56;
    	//volume name, mount point, device name, snapshot device name
    	size = size + PRCCSocket.getIOWCStringOutputSize(szVolumeName, true);
    	size = size + PRCCSocket.getIOWCStringOutputSize(szMountPoint, true);
    	size = size + PRCCSocket.getIOWCStringOutputSize(szDeviceName, true);
    	size = size + PRCCSocket.getIOWCStringOutputSize(szSnapshotDeviceName, true);
    	return size;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {
		
	}

	public short getSnapshotActionType() {
		return snapshotActionType;
	}

	public short getDataState() {
		return dataState;
	}

	public MR_SnapshotGUID getSnapshotSetGUID() {
		return snapshotSetGUID;
	}

	public MR_SnapshotGUID getSnapshotGUID() {
		return snapshotGUID;
	}
	
	public int getCreationTimestampHigh() {
		return tsCreationTimestampHigh;
	}
	
	public int getCreationTimestampLow() {
		return tsCreationTimestampLow;
	}
	
	public long getCreationTimestamp(){
		// The high and low words go to RoseTools.twoIntToLong in that order;
		// getCreationTimestampString uses the same result as milliseconds for java.util.Date.
		long createTimestamp=RoseTools.twoIntToLong(tsCreationTimestampHigh, tsCreationTimestampLow);
		return createTimestamp;
	}
	
	public String getCreationTimestampString(){
		long createTimestamp=RoseTools.twoIntToLong(tsCreationTimestampHigh, tsCreationTimestampLow);
		// Renders through the shared GMT formatter, e.g. a combined value of 0 gives 1970-01-01
		// 00:00:00.
		return dateFormat.format(new Date(createTimestamp));
	}

	public String getSnapshotDeviceName() {
		return szSnapshotDeviceName;
	}

	public String getDesc() {
		return szDesc;
	}
	
	public boolean isDataOK(){
		if(dataState==0){
			return false;
		}else{
			return true;
		}
	}
	
	public int getSnapshotAtrrs(){
		return nSnapshotAtrrs;
	}
	
	//Snapshot Volume状态
	public int getSnapshotState(){
		return nSnapshotState;
	}
	
	public String getOrigVolumeDriveString(){
		// Windows volumes show the drive value as a character plus a colon, e.g. 67 gives "C:".
		// Any other file-system type returns the mount point, which is null after a V50 read into
		// a fresh object.
		if(wVolFsType==MR_SnapshotVolume.VOLUME_FS_TYPE_WIN){
			return new String(new char[]{(char)wOrigVolumeDrive})+":";
		}else{
			return getSzMountPoint();
		}
	}
	
	public String toString(){
		return getOrigVolumeDriveString();
	}

	public short getwVolFsType() {
		return wVolFsType;
	}

	public String getSzVolumeName() {
		return szVolumeName;
	}

	public String getSzMountPoint() {
		return szMountPoint;
	}

	public String getSzDeviceName() {
		return szDeviceName;
	}
	
	//快照数据是否冲突
    public boolean isUnsafe() {
		// Tests only the lowest bit, e.g. a state of 3 is unsafe while 2 is not.
		return (nSnapshotState & SNAPSHOTSTATE_BITS_RISK) != 0;
	}

}
