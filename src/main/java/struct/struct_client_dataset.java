/*
 * Describes one data set and carries it two ways: over the socket in a fixed field order
 * (write_object, read_object, sized by sizeof) and to a config file as named attributes
 * (readObject, writeObject). The rules live in a struct_dataset_or_rules_count. getDRVector
 * filters that collection down to its struct_dataset_rule entries, and rule comparison, share-disk
 * marking and clearing all work on those entries. IsSame compares the name first and then the
 * rules as a multiset. setShareDiskFlag picks path-prefix matching for Linux and drive-letter
 * matching otherwise.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_client_dataset implements SocketSerializable ,ConfigFileObject{
	/**
	 * Masks tested against dsFlag: the copy bit by isRelay, the HA bit by isHaDataset and the
	 * reverse bit by isRevAppRule. No other bit is tested in this class.
	 */
	public static final int DS_FLAG_COPY_BIT             = 0x1;
	public static final int DS_FLAG_HA_BIT                 = 0x2;
	public static final int DS_FLAG_REVERSE_BIT             = 0x4;
	public static final int DS_FLAG_RECOVER_BIT            = 0x8;
	public static final int DS_FLAG_SNAPSHOT_RECOVER_BIT    = 0x10;
	public static final int DS_FLAG_DATA_REP                = 0x20;
	public static final int DS_FLAG_DATA_REP_VIRTUAL        = 0x40;
	public static final int DS_FLAG_BACKUP                = 0x80;
	public static final int DS_FLAG_BACKUP_RECOVER        = 0x100;
	public static final int DS_FLAG_BACKUP_POOL            = 0x200;
	/**
	 * This is the int sign bit, so a dsFlag that carries it reads as a negative number.
	 */
	public static final int DS_FLAG_ONLINE_MODIFY        = 0x80000000;
	private short id = 0;
	private short dsType = 0; // SHORT wType;
	/**
	 * The default equals DS_FLAG_HA_BIT, the same default readObject uses when the Flag attribute
	 * is absent, so a fresh object reports isHaDataset as true.
	 */
	private int dsFlag = 0x2; // DWORD dwFlag;data set flag,0 no use
	/**
	 * setLocal stores 1 or 0 here; the value goes out as one byte on the socket and as LocalFlag
	 * in the config file.
	 */
	private byte bLocal = 1;
	/**
	 * Holds one of the MODE_* values. It is read from the socket, but readObject does not load it
	 * from the config file.
	 */
	private byte mapMode = 0; //映射方式: 0 - 1:1, 1 - N:1, 2 - N:N
	public static final int MODE_ONE_TO_ONE = 0; //1:1
	public static final int MODE_N_TO_ONE = 1;   //N:1
	public static final int MODE_N_TO_N = 2;     //N:N
	public static final int MODE_ONE_TO_N = 3;   //1:N 
	
	/**
	 * clone shares this object with the copy instead of duplicating it.
	 */
	private struct_app_info appInfo = new struct_app_info();// struct_app_info
													// ruleArrayInfo;rule
													// array belong to this
													// data set
	private String Name = null;
	/**
	 * Travels only on the socket; it is not in the config attributes and clone does not carry it.
	 */
	private String mapNto1Path = null;
	private struct_dataset_or_rules_count rules=new struct_dataset_or_rules_count(false);

	public static int NameNotSame = -1; // 数据集名称不相同
	public static int NameAndRuleIsSame = 0; // 数据集名称相同，规则也相同
	public static int NameIsSameButRuleNotSame = 1; // 数据集名称相同，但规则不相同

	@Override
	public int sizeof(PRCCSocket sock) {
		// The 40 fixed bytes are 2 id + 2 type + 4 flag + 1 local + 1 mapMode + 30 padding. The
		// variable parts follow in the same order as write_object, so the two must change
		// together.
		return 2+2+4+1+1+30+appInfo.sizeof(sock)+PRCCSocket.getIOWCStringOutputSize(Name,true)+PRCCSocket.getIOWCStringOutputSize(mapNto1Path,true)+rules.sizeof(sock);
	}

	public boolean isRevAppRule() {
		return (dsFlag & DS_FLAG_REVERSE_BIT) != 0;
	}

	public struct_client_dataset() {

	}
	public void setLocal(boolean isLocal){
		if(isLocal)
			this.bLocal = 1;
		else
			this.bLocal = 0;
	}

	public void setAppInfo(struct_app_info _appInfo) {
		appInfo = _appInfo;
	}

	public void setDsFlag(int dsFlag) {
		this.dsFlag = dsFlag;
	}

	/**
	 * The field order here must match read_object and sizeof exactly, or the peer misreads every
	 * later field.
	 */
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {

		out.writeShort(id);
		out.writeShort(dsType);
		out.writeInt(dsFlag);
		out.writeByte(bLocal);
		out.writeByte(mapMode);
		// These 30 padding bytes are skipped again by read_object.
		out.writePadBytes(30);
		appInfo.write_object(sock, out, Tag);
		out.writeIOWCString(Name);
		out.writeIOWCString(mapNto1Path);
		rules.write_object(sock,out,Tag);

	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		id = in.readShort();
		dsType = in.readShort();
		dsFlag = in.readInt();
		bLocal = in.readByte();
		mapMode = in.readByte();
		in.skipBytes(30);
		appInfo.read_object(sock, in, Tag);
		Name = in.readIOWCString();
		mapNto1Path = in.readIOWCString();
		rules.read_object(sock, in, Tag);
	}

	public boolean isAppDataset() {
		return dsType > 0;
	}

	public void setDsType(short dsType) {
		this.dsType = dsType;
	}

	public boolean isRelay() {
		return (dsFlag & DS_FLAG_COPY_BIT) != 0;
	}

	public void setDatasetName(String name) {
		if (name != null)
			this.Name = name;
	}

	public String getDatasetName() {
		return this.Name;
	}

	public short getDatasetID() {
		return this.id;
	}

	/**
	 * Parent ids 0 and 1 both mean no parent; every other value, negatives included, counts as
	 * having one.
	 */
	public static boolean hasParent(int parent_ID) {
		if (parent_ID == 0x0 || parent_ID == 0x1)
			return false;
		return true;
	}

	public boolean hasParent() {

		return dsFlag == 0x0;
	}

	/**
	 * The int is narrowed to short, so 70000 is stored as 4464.
	 */
	public void setDatasetID(int id) {
		this.id = (short) id;
	}

	/**
	 * Copies the caller's vector into a new Vector first, so later changes to the caller's vector
	 * do not reach the stored rules.
	 */
	public void setDRVector(Vector<struct_dataset_rule> vector) {
		this.rules.setRules(new Vector(vector));
	}
	
	public void setDataSetRuleList(Vector<SocketSerializable> list){
		this.rules.setRules(list);
	}

	/**
	 * Builds a new Vector on each call, keeping only the struct_dataset_rule entries. The entries
	 * are the stored objects themselves, so setting flags on them changes this data set's rules;
	 * clearShareDiskFlag and setShareDiskFlag rely on this.
	 */
	public Vector<struct_dataset_rule> getDRVector() {
		Vector<SocketSerializable> rlist =this.rules.getVector();
		Vector<struct_dataset_rule> list = new Vector();
		for(SocketSerializable obj:rlist){
			if(obj instanceof struct_dataset_rule)
				list.add((struct_dataset_rule)obj);
		}
		return list;
	}

	/**
	 * The copy gets the name, type, flag, id, local flag and a clone of the rules. appInfo is the
	 * same object, and mapMode and mapNto1Path stay at their constructor defaults.
	 */
	public Object clone() {
		struct_client_dataset new_cds = new struct_client_dataset();
		new_cds.setDatasetName(this.getDatasetName());

		new_cds.dsType = this.dsType;
		new_cds.dsFlag = this.dsFlag;
		new_cds.id = this.id;
		new_cds.rules = (struct_dataset_or_rules_count) this.rules
				.clone();
		new_cds.appInfo = this.appInfo;
		new_cds.bLocal = this.bLocal;
		return new_cds;
		
		
	}

	/**
	 * Returns false when either name is null or the argument is blank after trimming. Otherwise
	 * both names are trimmed and compared exactly, case included, so " db1 " matches a stored
	 * "db1".
	 */
	public boolean isThis(String ds_name) {
		if (ds_name == null || this.Name == null)
			return false;
		ds_name = ds_name.trim();
		if (ds_name.equals("")) {
			return false;
		}
		return ds_name.equals(this.Name.trim());
	}

	public boolean isHaDataset() {
		return (dsFlag & DS_FLAG_HA_BIT) != 0;
	}

	/**
	 * A null argument gives NameNotSame; otherwise the other data set's name and filtered rule
	 * vector are compared.
	 */
	public int IsSame(struct_client_dataset ds) {
		if (ds == null)
			return NameNotSame;
		return IsSame(ds.getDatasetName(), ds.getDRVector());
	}

	/**
	 * Returns NameNotSame, NameIsSameButRuleNotSame or NameAndRuleIsSame. The stored name is
	 * compared whole, after trimming, with the trimmed ds_name.
	 */
	public int IsSame(String ds_name, Vector<struct_dataset_rule> dr_vec) {
		// Holds the stored rules still unmatched. Each match removes its entry, so one stored rule
		// can satisfy only one incoming rule.
		Vector<struct_dataset_rule> vec = new Vector();
		int i, j;
		int cnt;
		if (ds_name == null || this.Name == null || this.rules == null
				|| dr_vec == null)
			return NameNotSame;
		ds_name = ds_name.trim();
		// The trimmed name is written back to this.Name, so later getDatasetName calls return it
		// trimmed.
		this.Name = this.Name.trim();
		// Both names are compared whole once trimmed.
		if (!ds_name.equals(this.Name)) {
			return NameNotSame;
		}
		cnt = dr_vec.size();
		// The count check runs before any rule-by-rule work, so a differing count returns at once.
		if (cnt != this.rules.getRulesCount()) {
			return NameIsSameButRuleNotSame;
		}
		Vector<SocketSerializable> rlist =this.rules.getVector();
		for(SocketSerializable obj:rlist){
			if(obj instanceof struct_dataset_rule)
				vec.add((struct_dataset_rule)obj);
		}
		// The rules are matched as a multiset: incoming [A, A] against stored [A, B] removes the
		// stored A for the first A, finds only B for the second, and returns
		// NameIsSameButRuleNotSame. Order does not matter, so [B, A] against [A, B] gives
		// NameAndRuleIsSame.
		for (i = 0; i < this.rules.getRulesCount(); i++) {
			struct_dataset_rule dataset_rule = dr_vec.elementAt(i);
			boolean find = false;
			cnt = vec.size();
			for (j = 0; j < cnt; j++) {
				struct_dataset_rule ds_rule = vec.elementAt(j);
				if (dataset_rule.IsSame(ds_rule)) {
					vec.remove(j);
					find = true;
					break;
				}
			}
			if (!find) {
				return NameIsSameButRuleNotSame;
			}
		}
		return NameAndRuleIsSame;
	}

	/**
	 * Does the same as setDsFlag.
	 */
	public void setDataFlag(int dsFlag) {
		this.dsFlag = dsFlag;
	}

	public int getDataFlag() {
		return this.dsFlag;
	}

	/**
	 * Compares id, type, flag, appInfo, name and rules; bLocal, mapMode and mapNto1Path take no
	 * part.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof struct_client_dataset))
			return false;
		struct_client_dataset cds = (struct_client_dataset) obj;
		return (id == cds.id && dsType == cds.dsType && dsFlag == cds.dsFlag
				&& appInfo.equals(cds.appInfo) && Name.equals(cds.Name) && rules
				.equals(cds.rules));
	}

	public short getDsType() {
		return this.dsType;
	}

	public struct_app_info getAppInfo() {
		return this.appInfo;
	}
	
	/**
	 * Turns the share-device mark off on every rule; the mount point paths are left as they are.
	 */
	public void clearShareDiskFlag() {

		for(struct_dataset_rule elem : this.getDRVector()) {
			elem.setShareDeviceRule(false);
		}

	}

	public void setShareDiskFlag(List<String> mountPoints, boolean isOsLinux) {

		// A null or empty list returns without touching any rule, so earlier marks stay. Otherwise
		// every rule is re-marked, and a rule with no match is cleared.
		if((null == mountPoints) || (mountPoints.isEmpty())) return;

		if(isOsLinux) {
			for(struct_dataset_rule elem : this.getDRVector()) {
				this.setShareDiskFlagLinux(elem, mountPoints);
			}
		} else {
			for(struct_dataset_rule elem : this.getDRVector()) {
				this.setShareDiskFlagWin(elem, mountPoints);
			}
		}

	}
	
	/**
	 * Only true sets mode 2; false leaves the current mode unchanged rather than resetting it.
	 */
	public  void setMapModeN2N(boolean b) {
		
		if(b) {
			this.mapMode = 2;
		}
		
	}

	/**
	 * Matches on the uppercased first character of the trimmed rule path, so "d:\data" matches the
	 * mount point "D:\". The mount point path is always set to "". A path that is blank after
	 * trimming, or an empty mount point entry, makes charAt(0) throw
	 * StringIndexOutOfBoundsException.
	 */
	private void setShareDiskFlagWin(struct_dataset_rule rule, List<String> mountPoints) {

		// 获取路径的盘符
		char diskNo = Character.toUpperCase(rule.getPath().trim().charAt(0));

		String mountPoint = null;
		for(String elem :  mountPoints) {
			if(Character.toUpperCase(elem.charAt(0)) == diskNo) {
				mountPoint = elem;
				break;
			}
		}

		rule.setShareDeviceRule((null != mountPoint));
		rule.setMountPointPath("");

	}

	/**
	 * The first mount point, in list order, whose trimmed text is a prefix of the trimmed path
	 * wins, and the untrimmed entry is stored. The test is a plain string prefix, so "/mnt" also
	 * matches "/mnt2/x".
	 */
	private void setShareDiskFlagLinux(struct_dataset_rule rule, List<String> mountPoints) {

		String path = rule.getPath().trim();
		String mountPoint = null;
		for(String elem : mountPoints) {
			if(path.startsWith(elem.trim())) {
				mountPoint = elem;
				break;
			}
		}

		if(null == mountPoint) {
			rule.setShareDeviceRule(false);
			rule.setMountPointPath("");
		} else {
			rule.setShareDeviceRule(true);
			rule.setMountPointPath(mountPoint);
		}

	}

	/**
	 * Defaults are LocalFlag 1, Type 0, Flag the HA bit and Name "". id, mapMode, appInfo and
	 * mapNto1Path are not in the config file and keep their current values. The return value comes
	 * from reading the Rules child.
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		bLocal = in.readAttribute("LocalFlag", (byte) 1);
		dsType = in.readAttribute("Type", (short) 0);
		dsFlag = in.readAttribute("Flag", DS_FLAG_HA_BIT);

		Name = in.readAttribute("Name", "");
		return ConfigFileStreamFactory.readConfigFileObject(in,"Rules",rules);
		
	}

	/**
	 * Writes the same five keys that readObject reads.
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("LocalFlag", bLocal);
		out.writeAttribute("Type", dsType);
		out.writeAttribute("Flag", dsFlag);
		out.writeAttribute("Name", Name);
		ConfigFileStreamFactory.writeConfigFileObject(out, "Rules", rules);
	}

}
