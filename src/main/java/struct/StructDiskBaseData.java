/*
 * Describes one disk in one of two wire forms chosen by sock.get_os_type(). Type 0 sends a disk
 * number and a 16-byte disk ID; any other type sends the device name's length and the name itself.
 * Both forms begin with one byte plus 7 pad bytes. sizeof gives 24 for type 0 and 8 plus the
 * encoded name size otherwise, so it must be called with the same socket as write_object.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class StructDiskBaseData implements SocketSerializable {
	public final static int DISK_ID_DATA_LEN = 16;   

    private byte diskNo;     /* 磁盘号 */
    private byte[] diskId;  /*  磁盘ID(扇区0~15的数据，取样MBR) */
    private byte devNameLen;  /* 设备名称长度(含结尾\0) */
    private String devName;  /* 磁盘设备名称(SOLARIS) */ 
   

    public StructDiskBaseData() {
        super();
        diskNo = 0;
        diskId = new byte[DISK_ID_DATA_LEN];
        devNameLen = 0;
        devName = new String();
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		if (0== sock.get_os_type()) {
			out.writeByte(diskNo);
		    out.writePadBytes(7);
			out.write(diskId);
		}
		else {
			// unsigned char
			out.writeByte(devNameLen);
			// c_data_aligner
			out.writePadBytes(7);
			out.writeANSIString(devName);
		}
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		if (0== sock.get_os_type()) {
			diskNo = in.readByte();
		    in.skipBytes(7);
			// readFully fills the existing diskId array, so its current length decides how many
			// bytes are read; sizeof assumes 16, so an array set through setDiskId must also be 16
			// long.
			in.readFully(diskId);
		}
		else {
			devNameLen = in.readByte();
			in.skipBytes(7);
		    // Reads as many bytes as devNameLen says; setDevName counts the trailing NUL in that
		    // length.
		    devName = in.readANSIString(devNameLen);
		}
	}

	public int sizeof(PRCCSocket sock) {
		if (0== sock.get_os_type()) {
			// 1 byte disk number + 7 pad bytes + 16 ID bytes.
			return 24;
		}
		else {
			return 8+PRCCSocket.getANSIOutPutSize(devName, true);
		}
	}
    
    public String getDevName() {
        return devName;
    }

    public String getDiskId() {
	String idStr = "";
	for (int i = 0; i < diskId.length; i++) {
	    // Each byte becomes two hex digits, e.g. 0x0A gives "0a", so 16 bytes give a 32-character
	    // string; masking with 0xFF stops sign extension, so (byte)0xF0 gives "f0", not
	    // "fffffff0".
	    idStr += RoseString.paddingLeft(Integer.toHexString(diskId[i] & 0xFF), 2,'0');
	}
	return idStr;
    }

    public int getDiskNo() {
        return diskNo;
    }

    public byte[] getDiskIdEx() {
        return diskId;
    }

	public void setDevName(String name) {
		devName = name;
		// Byte count in the platform default charset plus one for the NUL, e.g. "sda" gives 4.
		devNameLen = (byte) (devName.getBytes().length + 1);// 最后的\0符
	}

    public void setDiskId(byte[] diskId) {
        this.diskId = diskId;
    }

    public void setDiskNo(int diskNo) {
        this.diskNo = (byte)diskNo;
    }
    public boolean equales(StructDiskBaseData data)
    {
    	// Compares the ID through its hex text, then diskNo, then devName.
    	if(!this.getDiskId().equals(data.getDiskId()))
    	{
    		return false;
    	}
    	else if(this.diskNo != data.getDiskNo())
    	{
    		return false;
    	}
    	else if(!this.devName.equals(data.getDevName()))
    	{
    		return false;
    	}
    	return true;
    }
    public StructDiskBaseData clone()
    {
    	StructDiskBaseData baseData = new StructDiskBaseData();
    	baseData.setDevName(devName);
    	// Passes the same array, so the copy and the original share diskId.
    	baseData.setDiskId(diskId);
    	baseData.setDiskNo(diskNo);
    	return baseData;
    }
}
