/*
 * Holds one dataset rule (a path with include, recursion, visibility, application and flag bits,
 * plus snapshot volume data) and moves it over the socket protocol and the config file. Socket
 * reads, writes and size calculations each branch on the peer's protocol version (V50, V51 or the
 * current layout), and the three must stay in step byte for byte. Static helpers build rules from
 * paths and mark rules that lie on shared disks. Comparison methods match rules by path and flags,
 * and the snapshot methods rewrite the path onto a device name set beforehand with setDevName.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.util.RoseTools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import struct.snapshot.MR_SnapshotVolume;

import sys.RoseConst;
import sys.SysTools;

import util.RoseString;

public class struct_dataset_rule implements SocketSerializable,ConfigFileObject{

	/**
	 * Byte length of snapGUID; the current wire layout writes and reads exactly this many bytes,
	 * and sizeof counts 16 for it.
	 */
	public static final int SNANPGUID_LEN = 16;
	
	/**
	 * Bit values kept in the flag byte; setNotTargetLock, setCheckPoint and setUsePagefile each
	 * set or clear one bit, and the matching getter tests it.
	 */
	public static int DATA_RULE_FLAG_NOT_TARGET_LOCK = 4;
	public static int DATA_RULE_FLAG_MYSQL_CHECK_POINT = 8;
	public static int DATA_RULE_FLAG_LOGIC_OK = 16;

	public byte ruleId = -1;
	public byte isInclude = 1;
	public byte isRecSub = 1;
	public byte flag = 0;
	public byte bVolRepRule = 0;
	public byte isVisiable = 1;
	public byte isApp = 0;
	public byte isCanMapApp = 1;
	private short wVolFsType =MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	public byte volIndex = 0;
	public byte bShareDeviceRule = 0;
	/**
	 * Low and high halves of a millisecond time joined by setTimestamp; both zero means no
	 * timestamp, which makes changeToSnapshotPath do nothing.
	 */
	private int tsRuleTimeStampLow=0;
	private int tsRuleTimeStampHigh=0;
	private String szVolumeName=""; 
	private String szSnapName="";
	private String mountPointPath="";
	
	protected String path; // path为字符型位WIN32 OR LINUX RULE

	protected boolean isDirRule = true; // if true ,path ended with '\\' on Windows, ended with '/' on LINUX;if false,path without '\\' on
							// Windows, without '/' on LINUX;

	private short pathLen = 0;
	/**
	 * Device name prefixed onto the path by the snapshot methods; it is also saved to and loaded
	 * from the config file.
	 */
	private String devName;
	/**
	 * Path as it was before setPathSnapshort rewrote it.
	 */
	private String convertPath;

	/**
	 * When RoseConst.isOEMHytera or isDefUseLogicallyConsistentRule holds, every new rule starts
	 * with the DATA_RULE_FLAG_LOGIC_OK bit set.
	 */
	public struct_dataset_rule() {
        if (RoseConst.isOEMHytera || RoseConst.isDefUseLogicallyConsistentRule) {
            setUsePagefile(true);
        }
	}
	
	// 是否能映射应用
	public boolean isCanMapApp() {
		return isCanMapApp == 1;
	}

	public String getConvertPath() {
		return convertPath;
	}

	public void setConvertPath(String convertPath) {
		this.convertPath = convertPath;
	}

	public void setApp(boolean isApp) {
		this.isApp = (byte) (isApp ? 1 : 0);
	}

	public boolean isApp() {
		return isApp == 1;
	}

	public void setVisiable(boolean isVisiable) {
		this.isVisiable = (byte) (isVisiable ? 1 : 0);
	}

	public void setMapAppFlag(boolean isCanMapApp0) {
		this.isCanMapApp = isCanMapApp0?(byte)1:(byte) 0 ;
	}
	
	public void isRevRule() {

	}

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * For each rule, sets or clears the shared-device flag and the mount point by matching the
	 * rule path against the disks' mount points, and the first matching disk wins because of the
	 * break. On Windows a disk matches when its mount point contains the first character of the
	 * trimmed path, so "D:\data\" matches mount point "D:\" and the mount point stays empty. On
	 * Linux the trimmed path must start with the trimmed mount point, so "/mnt/s/a/" matches
	 * "/mnt/s" and "/mnt/s" is stored. Every rule path must be non-empty, since charAt(0) is taken
	 * on both branches.
	 */
	public static void setShareDiskFlag(Vector<struct_dataset_rule> ruleVec, Vector<struct_res_disk_data> diskList,
			boolean isOsLinux) {
		if(ruleVec==null || diskList==null)
			return;
		for (struct_dataset_rule rule : ruleVec) {
			char diskNo = rule.getPath().trim().charAt(0);
			boolean isFound = false;
			for (struct_res_disk_data disk : diskList) {
				String mountPoint = disk.getMountPoint();
				if(isOsLinux==false){
					if(mountPoint.indexOf(diskNo)==-1)
						continue;
					rule.setShareDeviceRule(true);
					rule.setMountPointPath("");
					isFound = true;
				}else{
					if(rule.getPath().trim().startsWith(mountPoint.trim())==false)
						continue;
					rule.setShareDeviceRule(true);
					rule.setMountPointPath(mountPoint);
					isFound = true;
				}
				break;
			}
			// No disk matched, so any share flag and mount point left from an earlier call are
			// reset.
			if(!isFound){
				rule.setShareDeviceRule(false);
				rule.setMountPointPath("");
			}
			
				
		}
	}

	public static void clearShareDiskFlag(Vector<struct_dataset_rule> ruleVec) {
		if(ruleVec==null)
			return;
		for (struct_dataset_rule rule : ruleVec) {
			rule.setShareDeviceRule(false);
		}
	}

	
	public boolean isVisiable() {
		return isVisiable == 1;
	}

	private byte[] snapGUID = new byte[SNANPGUID_LEN];

	/**
	 * The size must equal what write_object emits for the same protocol version. The current
	 * layout has 40 fixed bytes: six flag bytes, the 2-byte file system type, volIndex,
	 * bShareDeviceRule, flag, bVolRepRule, 4 pad bytes, two 4-byte timestamps and the 16-byte
	 * GUID. Four strings follow.
	 */
	public int sizeof(PRCCSocket sock) {
		if (sock.isCommunicationV50()) {
			return sizeof_v50(sock);
		}else if (sock.isCommunicationV51()) {
			return sizeof_v51(sock);
		}
		return 40 + PRCCSocket.getIOWCStringOutputSize(szVolumeName, true)+
				PRCCSocket.getIOWCStringOutputSize(szSnapName, true)
				+ PRCCSocket.getIOWCStringOutputSize(mountPointPath, true) + PRCCSocket.getIOWCStringOutputSize(path, true);
	}

	/**
	 * Eight bytes (six flags, volIndex, one zero byte) plus two 4-byte timestamps give 16, and the
	 * path string follows.
	 */
	private int sizeof_v50(PRCCSocket sock) {
		return 16 + PRCCSocket.getIOWCStringOutputSize(path, true);
	}
	
	
	/**
	 * Six flag bytes, the 2-byte file system type, volIndex and 7 pad bytes make 16, and two
	 * timestamps bring it to 24. Three strings follow.
	 */
	private int sizeof_v51(PRCCSocket sock) {
		return 24 + PRCCSocket.getIOWCStringOutputSize(szVolumeName, true)+
				PRCCSocket.getIOWCStringOutputSize(szSnapName, true)
				+ PRCCSocket.getIOWCStringOutputSize(path, true);
	}

	public void set_array() {
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		if (sock.isCommunicationV50()) {
			write_object_v50(sock, out, Tag);
			return;
		}else if (sock.isCommunicationV51()) {
			write_object_v51(sock, out, Tag);
			return;
		}
		out.writeByte(ruleId);
		out.writeByte(isInclude);
		out.writeByte(isRecSub);
		out.writeByte(isVisiable);
		out.writeByte(isApp);
		out.writeByte(isCanMapApp);
		out.writeShort(wVolFsType);
		out.writeByte(volIndex);
		out.writeByte(bShareDeviceRule);
		
		// On this build the LOGIC_OK bit is always set in the byte sent, while the flag field
		// itself is left unchanged.
		if (RoseConst.isOEMHytera) {
			out.writeByte(flag | DATA_RULE_FLAG_LOGIC_OK);
		} else {
			out.writeByte(flag);
		}
		out.writeByte(bVolRepRule);
		out.writePadBytes(4);
		out.writeInt(tsRuleTimeStampLow);
		out.writeInt(tsRuleTimeStampHigh);
		// Writes the whole array, so its length must be SNANPGUID_LEN for sizeof to match.
		out.write(snapGUID);

		out.writeIOWCString(szVolumeName);
		out.writeIOWCString(szSnapName);
		out.writeIOWCString(mountPointPath);
		out.writeIOWCString(path);
	}
	
	private void write_object_v50(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {


		out.writeByte(ruleId);
		out.writeByte(isInclude);
		out.writeByte(isRecSub);
		out.writeByte(isVisiable);
		out.writeByte(isApp);
		out.writeByte(isCanMapApp);
		out.writeByte(volIndex);
		out.writeByte(0);

		out.writeInt(tsRuleTimeStampLow);
		out.writeInt(tsRuleTimeStampHigh);
		out.writeIOWCString(path);
	}

	
	private void write_object_v51(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {


		out.writeByte(ruleId);
		out.writeByte(isInclude);
		out.writeByte(isRecSub);
		out.writeByte(isVisiable);
		out.writeByte(isApp);
		out.writeByte(isCanMapApp);
		out.writeShort(wVolFsType);
		out.writeByte(volIndex);
		out.writePadBytes(7);
		out.writeInt(tsRuleTimeStampLow);
		out.writeInt(tsRuleTimeStampHigh);
		out.writeIOWCString(szVolumeName);
		out.writeIOWCString(szSnapName);
		out.writeIOWCString(path);
	}

	
	/**
	 * Reads fields in exactly the order the matching write_object version writes them. Only the
	 * current layout derives isDirRule from the path's trailing separator; the V50 and V51 readers
	 * leave isDirRule as it was.
	 */
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		if (sock.isCommunicationV50()) {
			read_object_v50(sock, in, Tag);
			return;
		}else if (sock.isCommunicationV51()) {
			read_object_v51(sock, in, Tag);
			return;
		}
		ruleId = in.readByte();
		isInclude = in.readByte();
		isRecSub = in.readByte();
		isVisiable = in.readByte();
		isApp = in.readByte();
		isCanMapApp = in.readByte();

		wVolFsType = in.readShort();
		volIndex = in.readByte();
		bShareDeviceRule = in.readByte();

		flag = in.readByte();
		bVolRepRule = in.readByte();
		in.skipBytes(4);
		tsRuleTimeStampLow = in.readInt();
		tsRuleTimeStampHigh = in.readInt();
		in.readFully(snapGUID);

		szVolumeName = in.readIOWCString();
		szSnapName = in.readIOWCString();
		mountPointPath = in.readIOWCString();
		path = in.readIOWCString();
		// An OS type of 0 makes a trailing backslash mark a directory rule; any other OS type uses
		// a trailing slash.
		if (sock.get_os_type() == 0) {
			setDirRule(path != null ? path.endsWith("\\") : false);
		} else {
			setDirRule(path != null ? path.endsWith("/") : false);
		}
	}

	private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		ruleId = in.readByte();
		isInclude = in.readByte();
		isRecSub = in.readByte();
		isVisiable = in.readByte();
		isApp = in.readByte();
		isCanMapApp = in.readByte();
		
		volIndex = in.readByte();
		// Discards the zero byte that write_object_v50 writes after volIndex.
		in.readByte();

		tsRuleTimeStampLow = in.readInt();
		tsRuleTimeStampHigh = in.readInt();
		path = in.readIOWCString();
	}

	
	private void read_object_v51(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		ruleId = in.readByte();
		isInclude = in.readByte();
		isRecSub = in.readByte();
		isVisiable = in.readByte();
		isApp = in.readByte();
		isCanMapApp = in.readByte();

		wVolFsType = in.readShort();
		volIndex = in.readByte();

		in.skipBytes(7);
		tsRuleTimeStampLow = in.readInt();
		tsRuleTimeStampHigh = in.readInt();
		szVolumeName = in.readIOWCString();
		szSnapName = in.readIOWCString();
		path = in.readIOWCString();
	}

	
	/**
	 * A null argument is ignored and the current path is kept.
	 */
	public void setPath(String dpath) {
		if (dpath != null) {
			path = dpath;
		}
	}

	public String getPath() {
		return path;
	}

	public String getMountPointPath() {
		return mountPointPath;
	}
	
	public void setMountPointPath(String path) {
		if (path != null) {
			mountPointPath = path;
		}
	}
	
	public boolean isInclude() {
		return isInclude == 1;
	}

	public void setInclude(boolean inc) {
		isInclude = (byte) (inc ? 1 : 0);
	}

	public void setRecsub(boolean rec) {
		isRecSub = (byte) (rec ? 1 : 0);
	}

	/**
	 * The pagefile setting is stored as the DATA_RULE_FLAG_LOGIC_OK bit, which is the same bit the
	 * constructor and the OEM write path set.
	 */
	public void setUsePagefile(boolean b) {
		if(b){
			flag |= DATA_RULE_FLAG_LOGIC_OK;
		}else
			flag &= ~DATA_RULE_FLAG_LOGIC_OK;
	}

	public void setCheckPoint(boolean checkP) {
		if(checkP){
			flag |= DATA_RULE_FLAG_MYSQL_CHECK_POINT;
		}else{
			flag &= ~DATA_RULE_FLAG_MYSQL_CHECK_POINT;
		}
	}

	public void setNotTargetLock(boolean notTargetLock) {
		if(notTargetLock){
			flag |= DATA_RULE_FLAG_NOT_TARGET_LOCK;
		}else{
			flag &= ~DATA_RULE_FLAG_NOT_TARGET_LOCK;
		}
	}
	
	public boolean isRecsub() {
		return isRecSub == 1;
	}

	public boolean isUsePagefile() {
		return (flag & DATA_RULE_FLAG_LOGIC_OK) != 0;
	}

	public boolean isCheckPoint() {
		return (flag & DATA_RULE_FLAG_MYSQL_CHECK_POINT) != 0;
	}

	public boolean isNotTargetLock() {
		return (flag & DATA_RULE_FLAG_NOT_TARGET_LOCK) != 0;
	}
	
	public void setDirRule(boolean isdir) {
		isDirRule = isdir;
	}

	public boolean isDirRule() {
		return isDirRule;
	}

	/**
	 * Maps the drive letter to a zero-based index: "C:\..." gives 'C' - 'A' = 2. Only uppercase
	 * letters give 0 to 25, and the path must be non-empty.
	 */
	public void setVolIndex(String dpath) {
		char vol = dpath.charAt(0);
		volIndex = (byte) (vol - 'A');
	}

	public boolean isThis(String rule_string) {
		if (rule_string == null || path == null)
			return false;
		return rule_string.equals(path);
	}
	
	public void setShareDeviceRule(boolean bShareDevice ){
		bShareDeviceRule =  (byte) (bShareDevice?1 : 0);
	}

	public boolean isShareDeiceRule(){
		return  bShareDeviceRule!=0;
	}	
	
	/**
	 * Matches only when the include flag, directory flag, exact path and share flag all agree;
	 * either path being null gives false.
	 */
	public boolean isSamePath(struct_dataset_rule rule) {
		if (rule.path == null || path == null)
			return false;
		 return (isInclude == rule.isInclude &&
		 isDirRule == rule.isDirRule &&
		 path.equals(rule.path)&&
		 bShareDeviceRule==rule.bShareDeviceRule );
	}

	/**
	 * True when the two rules have opposite include flags and this path equals the other path or
	 * starts with it, e.g. an exclude on "C:\a\b\" against an include on "C:\a\".
	 */
	public boolean isLogicIRQ(struct_dataset_rule dataset_rule) {
		if (dataset_rule == null || path == null)
			return false;
		if (dataset_rule.isInclude == isInclude) {
			return false;
		}
		return (dataset_rule.path.equals(path) || path.indexOf(dataset_rule.path) == 0);
	}

	/**
	 * Compares include, recursion, flag byte, directory flag, share flag, mount point and trimmed
	 * paths. It also stores the trimmed path back into this rule's path field, so calling it
	 * changes this object. equals delegates here.
	 */
	public boolean IsSame(struct_dataset_rule dataset_rule) {
		if (dataset_rule == null || path == null)
			return false;
		if (dataset_rule.isInclude != isInclude || dataset_rule.isRecSub != isRecSub || dataset_rule.flag != flag
				|| dataset_rule.isDirRule() ^ isDirRule || dataset_rule.getPath() == null
				||dataset_rule.bShareDeviceRule!=bShareDeviceRule)
			return false;
		if(RoseString.isEqual(mountPointPath, dataset_rule.mountPointPath)==false)
			return false;
		path = path.trim();
		return path.equals(dataset_rule.getPath().trim());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj instanceof struct_dataset_rule == false)
			return false;
		struct_dataset_rule dsRule = (struct_dataset_rule) obj;
		return IsSame(dsRule);
	}

	/**
	 * rulePath counts as a parent only if it ends with the separator, which is a backslash when
	 * ignoreCase is true and a slash otherwise; this path must then start with it. With
	 * ignoreCase, "C:\A\b\" is a child of "c:\a\", and an equal path also returns true.
	 */
	public boolean isChildOf(String rulePath, boolean ignoreCase) {
		if (null == path || null == rulePath)
			return false;

		// 非目录不能成为父目录

		if (rulePath.lastIndexOf(ignoreCase ? '\\' : '/') != rulePath.length() - 1)
			return false;
		if (ignoreCase) {
			String str1 = path.toLowerCase();
			String str2 = rulePath.toLowerCase();
			return str1.indexOf(str2) == 0;
		}
		return path.indexOf(rulePath) == 0;
	}

	/**
	 * Mirror of isChildOf: this rule's own path must end with the separator and be a prefix of
	 * rulePath.
	 */
	public boolean isParentOf(String rulePath, boolean ignoreCase) {
		if (null == path || null == rulePath)
			return false;

		if (path.lastIndexOf(ignoreCase ? '\\' : '/') != path.length() - 1)
			return false;
		if (ignoreCase) {
			String str1 = rulePath.toLowerCase();
			String str2 = path.toLowerCase();
			return str1.indexOf(str2) == 0;
		}

		return rulePath.indexOf(path) == 0;
	}

	/**
	 * Unlike the one-argument isSamePath, the share flag is not compared here, and case is folded
	 * when ignoreCase is true.
	 */
	public boolean isSamePath(struct_dataset_rule rule, boolean ignoreCase) {
		if (rule.path == null || path == null)
			return false;
		String str1;
		String str2;
		if (ignoreCase) {
			str1 = path.toLowerCase();
			str2 = rule.getPath().toLowerCase();
		} else {
			str1 = path;
			str2 = rule.getPath();
		}
		return (isInclude == rule.isInclude && isDirRule == rule.isDirRule && str1.equals(str2));
	}

	public boolean isSamePath(String rulePath, boolean ignoreCase) {
		if (rulePath == null || path == null)
			return false;
		if (ignoreCase) {
			return path.equalsIgnoreCase(rulePath);
		}
		return path.equals(rulePath);
	}

	/**
	 * Copies fields one by one into a fresh rule, including both timestamp halves and the volume,
	 * snapshot and mount point names. devName, convertPath, snapGUID and the formatted timestamp
	 * string keep the new rule's defaults.
	 */
	public struct_dataset_rule Clone() {
		struct_dataset_rule other = new struct_dataset_rule();
		other.isApp = this.isApp;
		other.ruleId = this.ruleId;
		other.isInclude = this.isInclude;
		other.isVisiable = this.isVisiable;
		other.path = this.path;
		other.isRecSub = this.isRecSub;
		other.flag = this.flag;
		other.isDirRule = this.isDirRule;
		other.isCanMapApp = this.isCanMapApp;
		other.bShareDeviceRule=this.bShareDeviceRule;
		other.wVolFsType = this.wVolFsType;
		other.volIndex = this.volIndex;
		other.tsRuleTimeStampLow=this.tsRuleTimeStampLow;
		other.tsRuleTimeStampHigh=this.tsRuleTimeStampHigh;
		other.szVolumeName=this.szVolumeName;
		other.szSnapName=this.szSnapName;
		other.mountPointPath=this.mountPointPath;
		return other;
	}

	/**
	 * Rewriting only happens when devName is non-empty and a timestamp is set. The first two
	 * characters of the path (the drive prefix) are replaced. pathLen holds the byte length
	 * counted at 2 bytes per char.
	 */
	public void changeToSnapshotPath() {

		if (devName == null || devName.equals("")) {
			return;
		}
		if (this.tsRuleTimeStampLow == 0 && this.tsRuleTimeStampHigh == 0) {
			return;
		}
		// Keeps everything after the two-character drive prefix: devName "S" with path "C:\dir\"
		// gives "S\dir\", and pathLen becomes 6 * 2 = 12.
		this.path = devName + this.path.substring(2);
		pathLen = (short) (path.length() * 2);
	}
	
	/**
	 * Saves the original path in convertPath and strips the drive prefix for the Windows file
	 * system type. For other types it strips the mount point prefix, unless the mount point is
	 * "/". It then prefixes the devName field, so setDevName must come first. Example: mount point
	 * "/data" and path "/data/a/" give devName + "/a/". Here pathLen counts only the stripped
	 * part, without devName.
	 */
	public void setPathSnapshort(String path,String volName,
			String mountPoint,
			String snapshotDevName){	
		this.convertPath = path;
		if(this.wVolFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN)
			path = path.substring(2);
		else{
			if(!mountPoint.equals("/"))//根目录不用转换
				path = path.substring(mountPoint.length());
		}

		szVolumeName = volName;
		szSnapName=snapshotDevName;
		this.path = devName+path;
		pathLen = (short) (path.length() * 2);
	}

	public int getTimestampHigh() {
		return this.tsRuleTimeStampHigh;
	}

	public int getTimestampLow() {
		return this.tsRuleTimeStampLow;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getDevName() {
		return this.devName;
	}

	private String createTimestampString;

	/**
	 * Joins high and low into milliseconds via RoseTools.twoIntToLong and caches a display string:
	 * the date, two spaces, then SysTools.getTimeStr of the same instant.
	 */
	public void setTimestamp(int low, int high) {
		this.tsRuleTimeStampHigh = high;
		this.tsRuleTimeStampLow = low;

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(RoseTools.twoIntToLong(this.tsRuleTimeStampHigh, this.tsRuleTimeStampLow));
		this.createTimestampString = dateFormat.format(cal.getTime()) + "  " + SysTools.getTimeStr(cal);
	}

	/**
	 * Copies a different field set from Clone: devName is copied and setTimestamp rebuilds the
	 * display string. szSnapName, mountPointPath, isVisiable, isDirRule, snapGUID and convertPath
	 * keep the new rule's defaults.
	 */
	public Object clone() {
		struct_dataset_rule new_rule = new struct_dataset_rule();
		new_rule.ruleId = this.ruleId;
		new_rule.isInclude = this.isInclude;
		new_rule.isRecSub = this.isRecSub;
		new_rule.flag = this.flag;
		new_rule.isApp = this.isApp;
		
		new_rule.isApp = this.isApp;
		new_rule.isCanMapApp = this.isCanMapApp;
		new_rule.setwVolFsType(wVolFsType);
		new_rule.ruleId = this.ruleId;
		new_rule.volIndex = this.volIndex;
		new_rule.szVolumeName = szVolumeName;
		new_rule.devName = devName;
		new_rule.bShareDeviceRule=this.bShareDeviceRule;
		new_rule.setTimestamp(this.tsRuleTimeStampLow,this.tsRuleTimeStampHigh);		

		new_rule.path = this.path;
		return new_rule;
	}

	public short getwVolFsType() {
		return wVolFsType;
	}

	public void setwVolFsType(short wVolFsType) {
		this.wVolFsType = wVolFsType;
	}

	public String getSzVolumeName() {
		return szVolumeName;
	}

	public void setSzVolumeName(String szVolumeName) {
		this.szVolumeName = szVolumeName;
	}

	public byte[] getSnapGUID() {
		return snapGUID;
	}

	/**
	 * Stores the given array itself; write_object later writes its full length.
	 */
	public void setSnapGUID(byte[] snapGUID) {
		this.snapGUID = snapGUID;
	}

	/**
	 * Reads each attribute with a default for when it is absent, so a loaded rule without RuleId
	 * gets 0 rather than the field default of -1. Always returns 0.
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		ruleId = in.readAttribute("RuleId", (byte)0);
		isDirRule = in.readAttribute("IsDirRule",true);
		isInclude = in.readAttribute("Include", (byte) 1);
		isRecSub = in.readAttribute("RecSub", (byte) 1);
		flag = in.readAttribute("Flag", (byte) 0);
		isVisiable = in.readAttribute("Visible", (byte) 1);
		isApp = in.readAttribute("isApp", (byte) 0);
		isCanMapApp = in.readAttribute("CanMapApp", (byte) 1);
		wVolFsType = in.readAttribute("VolumeFSType", MR_SnapshotVolume.VOLUME_FS_TYPE_WIN);
		volIndex = in.readAttribute("VolumeIndex", (byte) 0);
		in.readAttribute("ShareRule", (byte) 0);
		tsRuleTimeStampLow =in.readAttribute("RuleTimeStampLow", 0);
		tsRuleTimeStampHigh = in.readAttribute("RuleTimeStampHigh", 0);
		szVolumeName= in.readAttribute("VolumeName", "");
		szSnapName= in.readAttribute("SnapName", "");
		mountPointPath = in.readAttribute("MountPointPath", "");
		path = in.readAttribute("Path", "");
		devName = in.readAttribute("DeviceName", "");
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("RuleId",ruleId);
		out.writeAttribute("IsDirRule", isDirRule);
		out.writeAttribute("Include",isInclude);
		out.writeAttribute("RecSub",isRecSub);
		out.writeAttribute("Flag",flag);
		out.writeAttribute("Visible",isVisiable);
		out.writeAttribute("isApp",isApp);
		out.writeAttribute("CanMapApp",isCanMapApp);
		out.writeAttribute("VolumeFSType",wVolFsType);
		out.writeAttribute("VolumeIndex",volIndex);
		out.writeAttribute("RuleTimeStampLow",tsRuleTimeStampLow);
		out.writeAttribute("RuleTimeStampHigh",tsRuleTimeStampHigh);
		out.writeAttribute("VolumeName",szVolumeName);
		out.writeAttribute("SnapName",szSnapName);
		out.writeAttribute("MountPointPath",mountPointPath);
		// A null path or devName is written as an empty string.
		out.writeAttribute("Path",null==path?"":path);
		out.writeAttribute("DeviceName",null==devName?"":devName);
	}

	public static struct_dataset_rule newInstance(String path,boolean include, boolean recursive, boolean isApp){
		struct_dataset_rule rule = new struct_dataset_rule();
		rule.setPath(path);
		rule.setInclude(include);
		rule.setRecsub(recursive);
		rule.setApp(isApp);
		return rule;
	}
	
	/**
	 * Builds one rule per path with the given include and application flags. Recursion is on when
	 * the path's last character equals dirChar, e.g. "C:\a\" with '\\'. Paths must be non-empty,
	 * and isDirRule keeps its default of true.
	 */
	public static List<struct_dataset_rule> convert2DatasetRules(List<String> paths , char dirChar,boolean isApp,boolean isInclude){
		List<struct_dataset_rule> dsRules = new ArrayList<struct_dataset_rule>();
		for(String path:paths){
			struct_dataset_rule dsRule = new struct_dataset_rule();
			dsRule.setPath(path);
			dsRule.setInclude(isInclude);
			dsRule.setRecsub(path.charAt(path.length()-1)==dirChar);
			dsRule.setApp(isApp);
			dsRules.add(dsRule);
		}
		return dsRules;
	}
}
