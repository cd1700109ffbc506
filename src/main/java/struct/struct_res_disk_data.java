package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/*struct_res_disk_data*/
public class struct_res_disk_data implements SocketSerializable {
	
	/*struct_server_disk_data*/
	public class struct_res_disk_data_item implements SocketSerializable{
		//盘符,使用客户端会使用的标识
		private byte diskNo = 0;//for window
		//硬盘的UUID
		private byte[] diskId = new byte[struct_res_disk.DISK_ID_LEN];
		//盘符的长度
		private byte devNameLen = 0;//for linux,memory
		//盘符字符串存储
		private String devName = "";//for linux
		
		@Override
		public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws IOException {
			// The OS type picks the layout: type 0 sends the disk number and a 16-byte id, and any
			// other type sends the length-prefixed device name.
			if(0 == sock.get_os_type()) {//for windows
				out.writeByte(diskNo);	/* UCHAR uDiskNo */
				out.writePadBytes(7);	/* UCHAR uPad[7] */
				out.write(diskId);		/* UCHAR uDiskId[DISK_ID_LEN==16] */
			}else {//for linux
				out.writeByte(devNameLen);	/* UCHAR uDevNameLen */
				out.writePadBytes(7);		/* UCHAR uPad[7] */
				out.writeANSIString(devName,true);	/* UCHAR uDevName[uDevNameLen] */			
			}	
		}

		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws IOException {
			if(0 == sock.get_os_type()) {
				diskNo = in.readByte();	/* UCHAR uDiskNo */
				in.skipBytes(7);				/* UCHAR uPad[7] */
				in.readFully(diskId);			/* UCHAR uDiskId[DISK_ID_LEN==16] */	
			}else {//for linux
				devNameLen = in.readByte();	/* UCHAR uDevNameLen */
				in.skipBytes(7);				/* UCHAR uPad[7] */
				// The name field on the wire is padded to the aligned length, so
				// getAlignLen(devNameLen) bytes are read, not devNameLen.
				devName = in.readANSIString(PRCCSocket.getAlignLen(devNameLen));	/* UCHAR uDevName[uDevNameLen] */
			}
		}

		@Override
		public int sizeof(PRCCSocket sock) {
			if(0 == sock.get_os_type()) {//for windows
				// 1 byte of disk number, 7 pad bytes and the 16-byte id, 24 bytes in total.
				return (1+7+16);
			}else {
				return (1+7+PRCCSocket.getAlignLen(devNameLen));
			}
		}		
		@Override
		public boolean equals(Object obj) {
			if(obj != null && obj instanceof struct_res_disk_data_item){
				struct_res_disk_data_item ddi = (struct_res_disk_data_item)obj;
				if(diskNo != ddi.diskNo)
					return false;
				for(int i = 0; i < struct_res_disk.DISK_ID_LEN; i++){
					if(diskId[i] != ddi.diskId[i])
						return false;
				}
				// All three fields are compared whatever the OS, so two items differing only in a
				// field unused on the wire still count as unequal.
				return devName.equals(ddi.devName);
			}
			return false;
		}		
		
		/**
		 * Returns the disk id as a hex string.
		 * @return diskId
		 */
		public String getDiskIDStr(){
			String str = "";
			for(int i = 0; i < diskId.length; i++)
				str += RoseString.paddingLeft(Integer.toHexString(diskId[i]&0xff),2, '0');
			return str;
		}

		public String getDevStr() {
			return devName;
		}

		public void copyInfoTo(struct_res_disk_data_item resDiskDataItem){
			resDiskDataItem.devName =  this.devName;
			resDiskDataItem.devNameLen =  this.devNameLen;
			resDiskDataItem.diskNo = this.diskNo;
			
			// The id bytes are copied, so the target does not share the source's array.
			System.arraycopy(this.diskId, 0, resDiskDataItem.diskId, 0, this.diskId.length);
		}
	}
	
	//标志位
	private byte diskFlag = 0;//自动选择空闲盘or手工指定磁盘号
	//instance control script for disk
	private byte fsChkType = 0;//auto or force or no file system check
	private short checkTimeout = (short) 120;//the timeout of Disk check
	/*instance control script for disk*/
	private byte hardWareLock = 0;//support scsi3 or scsi3 lock only or no lock only
	/**
	 * On the type 0 layout this byte holds the mount-point length; on the other layout the length
	 * is recomputed from the string when writing.
	 */
	private byte mountPointCnt = 0;//Length all All Disk mountpoint
	//以;结尾的多串数据
	private String mountPoint = "";//for windows
	
	//Mirror Driver Data
	private struct_res_disk_data_item[] hostDisk = {new struct_res_disk_data_item(),new struct_res_disk_data_item()};//2
	
	//标志位的操作接口
	public int getDiskFlag() {
		return diskFlag;
	}
	public void setDiskFlag(int i) {
		diskFlag = (byte)i;
	}
	public void setAutoDiskNo(boolean b){
		/*设置第1个bit位*/
		if(b)
			diskFlag |= struct_res_disk.RES_DISK_DATA_BIT_FLAG_AUTO_DISK_NO;
		else
			diskFlag &= ~struct_res_disk.RES_DISK_DATA_BIT_FLAG_AUTO_DISK_NO;
	}
	public boolean isAutoDiskNo(){
		return (diskFlag & struct_res_disk.RES_DISK_DATA_BIT_FLAG_AUTO_DISK_NO) != 0;
	}
	
	public void setStandbyMonitor(boolean b){
		if(b)
			diskFlag |= struct_res_disk.RES_DISK_DATA_BIT_FLAG_STANDBY_MONITOR;
		else
			diskFlag &= ~struct_res_disk.RES_DISK_DATA_BIT_FLAG_STANDBY_MONITOR;
	}
	public boolean isStandbyMonitor(){
		return (diskFlag & struct_res_disk.RES_DISK_DATA_BIT_FLAG_STANDBY_MONITOR) != 0;
	}
	
	//file system check type
	public void setFsCheckType(int i){
		fsChkType = (byte)i;
	}
	public int getFsCheckType(){
		return fsChkType;
	}
	public void setCheckTimeout(int i){
		checkTimeout = (short)i;
	}
	public int getCheckTimeout(){
		return checkTimeout;
	}

	//hardware lock type
	public void setHardLock(int i){
		hardWareLock = (byte) i;
	}
	public int getHardLock(){
		return hardWareLock;
	}
	//Length all All DiskMountPoint
	public void setMountPointCnt(int i){
		mountPointCnt = (byte) i;
	}
	public int getMountPointCnt(){
		return mountPointCnt;
	}
	/*mount point*/
	public void setMountPoint(String mp){
		// Trims the value, and a null argument throws.
		mountPoint = mp.trim();	
	}
	public String getMountPoint(){
		return mountPoint;
	}
	/**
	 * The id is applied only when the string is exactly 32 hex digits, giving 16 bytes; any other
	 * length leaves the old id, while the disk number is always set.
	 */
	public void setActiveDisk(int diskNo,String diskId){
		hostDisk[0].diskNo = (byte) diskNo;
		if(diskId.length() == 32){
			for(int i = 0;i < 32;i += 2)
				/* 将字符串每两位转换为一字节 */
				hostDisk[0].diskId[(i/2)] = (byte) Integer.parseInt(diskId.substring(i,i+2),16);
		}
	}
	public int getActiveDiskNo(){
		return hostDisk[0].diskNo;
	}
	public byte[] getActiveDiskId(){
		return hostDisk[0].diskId;
	}
	public struct_res_disk_data_item getActiveDisk(){
		return hostDisk[0];
	}
	public struct_res_disk_data_item getSdandbyDisk(){
		return hostDisk[1];
	}
	public void setActiveDisk(struct_res_disk_data_item disk){
		// Stores the given object itself, so later changes through the caller's reference also
		// change this struct.
		hostDisk[0] = disk;
	}
	public void setStandbyDisk(struct_res_disk_data_item disk){
		hostDisk[1] = disk;	
	}
	public String getActiveDiskIdStr(){
		byte[] diskId = getActiveDiskId();
		String str = "";
		for(int i = 0; i < diskId.length; i++)
			str += RoseString.paddingLeft(Integer.toHexString(diskId[i]&0xff),2, '0');
		return str;
	}
	public void setStandbyDisk(int diskNo,String diskId){
		hostDisk[1].diskNo = (byte) diskNo;
		if(diskId.length() == 32){
			for(int i = 0;i < 32;i += 2)
				/* 将字符串每两位转换为一字节 */
				hostDisk[1].diskId[(i/2)] = (byte) Integer.parseInt(diskId.substring(i,i+2),16);
		}
	}
	public int getStandbyDiskNo(){
		return hostDisk[1].diskNo;
	}
	public byte[] getStandbyDiskId() {
		return hostDisk[1].diskId;
	}

	public String getStandbyDiskIdStr() {
		byte[] diskId = getStandbyDiskId();
		String str = "";
		for(int i = 0; i < diskId.length; i++)
			str += RoseString.paddingLeft(Integer.toHexString(diskId[i]&0xff),2, '0');
		return str;
	}
	public void setActiveDevName(String dev) {
		if(RoseString.isNull(dev)){
			hostDisk[0].devName = "";
			hostDisk[0].devNameLen = 0;			
		}else{
			hostDisk[0].devName = dev;
			// The length counts the terminating NUL, so "sdb" gives 4; it is cast to a byte, so
			// names of 127 or more bytes overflow.
			hostDisk[0].devNameLen = (byte) (dev.getBytes().length + 1);			
		}
	}
	public String getActiveDevName(){
		return hostDisk[0].devName;
	}
	
	public void setStandbyDevName(String dev) {
		if(RoseString.isNull(dev)){
			hostDisk[1].devName = "";
			hostDisk[1].devNameLen = 0;			
		}else{
			hostDisk[1].devName = dev;
			hostDisk[1].devNameLen = (byte) (dev.getBytes().length +1);			
		}
	}
	public String getStandbyDevName() {
		return hostDisk[1].devName;
	}
	
	/*struct_res_disk_data::write_object*/
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		//4
		out.writeByte(diskFlag);					/*UCHAR byFlag;*/
		out.writeByte(fsChkType);					/*UCHAR byFsChkType;*/
		out.writeShort(checkTimeout);				/*USHORT wCheckTimeOut;*/
		//4
		if(0 == sock.get_os_type()){// for windows
			out.writeByte(hardWareLock);			/*UCHAR byHardWareLock;*/
			out.writeByte(mountPointCnt);			/*UCHAR byMountPointCnt;*/
			out.writePadBytes(2);					/*UCHAR bypad[2];*/
			out.writeANSIString(mountPoint);		/*CHAR szMountPoint[byMountPointCnt];*/
		}else{// for linux
			// The length is computed from the trimmed string plus its NUL, not taken from
			// mountPointCnt.
			out.writeByte(mountPoint.getBytes().length + 1);/*CHAR byMountPointLen;*/
			out.writePadBytes(3);					/*UCHAR bypad[3];*/
			out.writeANSIString(mountPoint);		/*CHAR szMountPoint[byMountPointLen];*/
		}
		
		hostDisk[0].write_object(sock, out,Tag);	/*struct_server_disk_data HostDisk[1];//	(24):Host Disk return array*/
		hostDisk[1].write_object(sock, out,Tag);	/*struct_server_disk_data BackupDisk[1];//(24):BackupDisk Disk return array*/
	}
	/*struct_res_disk_data::read_object*/
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		//4
		diskFlag = in.readByte();					/*UCHAR byFlag;*/
		fsChkType = in.readByte();					/*UCHAR byFsChkType;*/
		checkTimeout = in.readShort();				/*USHORT wCheckTimeOut;*/
		//4
		if(0 == sock.get_os_type()){// for windows
			hardWareLock = in.readByte();			/*UCHAR byHardWareLock;*/
			mountPointCnt = in.readByte();			/*UCHAR byMountPointCnt;*/
			in.skipBytes(2);						/*UCHAR bypad[2];*/
			mountPoint = in.readANSIString(PRCCSocket.getAlignLen(mountPointCnt));	/*CHAR szMountPoint[byMountPointCnt];*/
		}else{// for linux
			byte mountPointLen = in.readByte();		/*CHAR byMountPointLen;*/
			in.skipBytes(3);						/*UCHAR bypad[3];*/
			// The padded field takes getAlignLen of the length byte, matching the size that sizeof
			// adds for this layout.
			mountPoint = in.readANSIString(PRCCSocket.getAlignLen(mountPointLen));	/*CHAR szMountPoint[byMountPointLen];*/
		}
		
		hostDisk[0].read_object(sock, in,Tag);		/*struct_server_disk_data HostDisk[1];//	(24):Host Disk return array*/
		hostDisk[1].read_object(sock, in,Tag);		/*struct_server_disk_data BackupDisk[1];//(24):BackupDisk Disk return array*/

	}
	/*struct_res_disk_data::sizeof */
	public int sizeof(PRCCSocket sock) {
		// 4 header bytes, then 4 more for the mount-point prefix below, then both disk items.
		int size = 4+hostDisk[0].sizeof(sock)+hostDisk[1].sizeof(sock);
		
		if(0 == sock.get_os_type()){// for windows
			// The size comes from mountPointCnt, so it is correct only if that count matches the
			// written mountPoint string.
			size += 4 + PRCCSocket.getAlignLen(mountPointCnt);
		}else{// for linux
			int mountPointLen = mountPoint.getBytes().length + 1;	/*CHAR byMountPointLen;*/
			size += 4 + PRCCSocket.getAlignLen(mountPointLen);
		}
		
		return size;
	}
	/*struct_res_disk_data::equals*/
	public boolean equals(Object obj) {
		if(null != obj && obj instanceof struct_res_disk_data){
			struct_res_disk_data dd = (struct_res_disk_data)obj;
			
			boolean b = (diskFlag == dd.diskFlag && fsChkType == dd.fsChkType && checkTimeout == dd.checkTimeout);
			b = (b && hardWareLock == dd.hardWareLock && mountPointCnt == dd.mountPointCnt && mountPoint.equals(dd.mountPoint));
			b = (b && hostDisk[0].equals(dd.hostDisk[0]) && hostDisk[1].equals(dd.hostDisk[1]));
			
			return b;
		}
		
		return false;
	}
	public struct_res_disk_data clone(){
		struct_res_disk_data resDiskData = new struct_res_disk_data();
		resDiskData.checkTimeout = checkTimeout;
		resDiskData.diskFlag = diskFlag;
		resDiskData.fsChkType = fsChkType;
		resDiskData.hardWareLock = hardWareLock;
		// Strings are immutable, so sharing mountPoint is enough; the disk items are copied field
		// by field.
		resDiskData.mountPoint = mountPoint;
		resDiskData.mountPointCnt = mountPointCnt;
		
		hostDisk[0].copyInfoTo(resDiskData.hostDisk[0]);
		hostDisk[1].copyInfoTo(resDiskData.hostDisk[1]);
		return resDiskData;
	}

}
