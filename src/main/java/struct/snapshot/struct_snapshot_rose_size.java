package struct.snapshot;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 快照充当主机的时候,用来由被存储管理回答的时候
 * <p>－　其中String srcDev为源卷设备名  int size为　上面所说被容灾卷占用的存储大小
 * <p>说明结构体大小的时候：<br>主要是调用sizeof(PRCCSocket socket)
 * <p>其中 int size为占用的大小
 * <br>—   return  4 + PRCCSocket.getIOWCStringOutputSize(srcDev, true);
 * */
public class struct_snapshot_rose_size implements SocketSerializable {
	
	private String srcDev;//源卷设备　　或者　源卷设备volID
	private int size; //上报的被容灾卷占用的存储大小。
	
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		// The string comes before the int, while sizeof adds the int's 4 bytes to the string size.
		out.writeIOWCString(srcDev);
		out.writeInt(size);
	}

	/**
	 * Reading is a no-op: this structure is only ever sent, never parsed.
	 */
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 4 + PRCCSocket.getIOWCStringOutputSize(srcDev, true);
	}

	/**
	 * 获取源卷设备或者源卷设备volID
	 * @return　源卷设备或者源卷设备volID
	 */
	public String getSrcDev() {
    	return srcDev;
    }

	/**
	 * 设置源卷设备或者源卷设备volID
	 * @param srcDev 源卷设备或者源卷设备volID
	 */
	public void setSrcDev(String srcDev) {
    	this.srcDev = srcDev;
    }

	/**
	 * 获取被容灾卷占用的存储大小。
	 * @return 被容灾卷占用的存储大小。
	 */
	public int getSize() {
    	return size;
    }

	/**
	 * 设置需要申请大小
	 * @param size
	 */
	public void setSize(int size) {
    	this.size = size;
    }
}
