package struct;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/*struct_res_disk*/
public class struct_res_disk implements SocketSerializable {
	/*标志，是否自动选择空闲盘*/
	public final static int RES_DISK_DATA_BIT_FLAG_AUTO_DISK_NO = 1;
	/*是否是并机侦探模式*/
	public final static int RES_DISK_DATA_BIT_FLAG_STANDBY_MONITOR = 2;
	
	/*file system check type*/
	public final static int DISK_FSCK_TYPE_NO = 0;//don't have file system check
	public final static int DISK_FSCK_TYPE_AUTO = 1;//auto
	public final static int DISK_FSCK_TYPE_FORCE = 2;//force
	
	/*hardware lock type*/
	public final static int SUPPORT_HARDLOCK_NONE = 0;//don't support hardware lock
	public final static int SUPPORT_HARDLOCK_SCSI2 = 1;//support scsi2 hardware lock
	public final static int SUPPORT_HARDLOCK_SCSI3 = 2;//support scsi3 hardware lock
	public final static int SUPPORT_HARDLOCK_SCSI3_NOLOCK = 4;//scsi3 without hardware lock
	
	/*disk id length*/
	public final static int DISK_ID_LEN = 16;
	
	/**
	 * The count is kept as a byte to match the wire field, so values above 127 read back as
	 * negative and the loops over it then do nothing.
	 */
	private byte count = 0;//Disk count
	private int shutdownTakeWaitTime = 0;//Shutdown wait time
	
	/*struct_res_disk_data 集合*/
	private Vector<struct_res_disk_data> diskList = new Vector<struct_res_disk_data>(0,1);
	
	public void clearDisk(){
		count = 0;
		diskList.clear();
	}
	/**
	 * The count and the list must change together, because write_object and sizeof walk count
	 * entries of diskList.
	 */
	public void addDisk(struct_res_disk_data disk){
		count++;
		diskList.add(disk);
	}
	public Vector<struct_res_disk_data> getDiskList(){
		// A copy of the list is returned, so adding to it does not change the struct; the elements
		// themselves are shared.
		return new Vector<struct_res_disk_data>(this.diskList);
	}
	/**
	 * Replaces an existing slot only; count is not changed, and an index outside the list throws.
	 */
	public void setDisk(struct_res_disk_data diskData,int index){
		diskList.setElementAt(diskData, index);
	}
	
	public int getShudownTakeWaitTime(){
		return shutdownTakeWaitTime;
	}
	public void setShutdownTakeWaitTime(int time){
		// Truncated to 16 bits to fit the wire field; for example, 70000 is stored as 4464.
		shutdownTakeWaitTime = (short)time;//short
	}
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		// Header layout is 8 bytes: count, 1 pad byte, 2-byte wait time, 4 pad bytes, which is the
		// 8 in sizeof.
		out.writeByte(count);//byte Disk count
		out.writePadBytes(1);//padding
		out.writeShort(shutdownTakeWaitTime);//short Shutdown wait time
		out.writePadBytes(4);//padding
		struct_res_disk_data dd;
		for(int i = 0;i < count;i++){
			dd = diskList.get(i);
			dd.write_object(sock, out,Tag);
		}
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {	
		this.count = in.readByte(); //byte Disk count
		in.skipBytes(1); //padding
		// Read back as unsigned, so wait times from 32768 to 65535 keep their positive value here.
		this.shutdownTakeWaitTime = in.readUnsignedShort(); //short Shutdown wait time
		in.skipBytes(4); //padding
		struct_res_disk_data dd;
		// Entries are appended without clearing first, so reading twice into one object keeps the
		// old disks in front of the new ones.
		for(int i = 0;i < count;i++){
			dd = new struct_res_disk_data();
			dd.read_object(sock, in,Tag);
			this.diskList.add(dd);
		}
	}
	public int sizeof(PRCCSocket sock) {
		int size = 8;//count + padding + wait time + padding
		for(int i = 0; i < this.count; i++){
			size += diskList.get(i).sizeof(sock);
		}
		return size;
	}
	public boolean equals(Object obj) {
		if(obj != null && obj instanceof struct_res_disk){
			struct_res_disk disk = (struct_res_disk)obj;			
			boolean b = count == disk.count && shutdownTakeWaitTime == disk.shutdownTakeWaitTime;
			for(int i = 0; i< count && b; i++)
				b = b && diskList.get(i).equals(disk.diskList.get(i));
			return b;
		}else
			return false;
	}
	/**
	 * Fills the given object, or a new one if it is null, and copies each disk entry through its
	 * clone.
	 */
	public struct_res_disk clone(struct_res_disk resDisk){
		if(resDisk == null)
			resDisk = new struct_res_disk();
		resDisk.clearDisk();
		resDisk.count = this.count;
		resDisk.shutdownTakeWaitTime = this.shutdownTakeWaitTime;
		struct_res_disk_data resDiskData;
		for(int i = 0;i < this.count;i++){
			resDiskData = diskList.get(i);
			resDisk.diskList.add(resDiskData.clone());
		}
		return resDisk;
	}
	public int getDiskCount() {
		return count;
	}
	
}
