/*
 * Models one cluster resource record: a shared header (group GUID, resource id, name length, type
 * code, restart and check settings, level and dependency counts), the ids of the resources it
 * depends on, its name, and then a type-specific payload. readObject consumes these in that fixed
 * order and hands the remaining bytes to the payload class picked by the type code. The same type
 * code later decides which payload field getPrivateData returns, the sort rank from getTypeLevel,
 * and whether auto-recovery is reported as on. The two static helpers answer dependency questions
 * for a type code without needing an instance.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.sys.ResProduct;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

//微软的资源信息和Rose所需要的资源信息类型定义
//基础部分(所有类型资源都有的部分)
//变长部分(在资源定义部分之后,由不同类型资源用不同的方式解释其内容)

//资源对象基本信息
public class StructResBaseInfo extends ResAbstractStruct {
	/**
	 * Default of resType, so a record that was never read or typed matches no case in any switch:
	 * getPrivateData returns null and getTypeLevel returns 3.
	 */
	public static final int RES_INVALID = -1; // 非法的资源类型
	
	//群集服务概念
	public static final int RES_IP = 0; //群集服务的IP地址资源(如果是IP-GEEK，就不做参考IP、掩码和适配器名定义)
	public static final int RES_VOLUME = 1; //群集服务的卷资源
	public static final int RES_REP_CONN = 2; //群集服务的镜像连接(新增)
	public static final int RES_ALIAS = 3; //群集服务的主机别名(新增)
	public static final int RES_FILE_SHARED = 4; //群集服务的存储卷共享资源
	public static final int RES_NT_SERVICE = 5; //群集服务管理的NT及以上服务资源
	public static final int RES_PROCESS = 6; //群集服务的本地NT或DOS进程
	public static final int RES_USER_DEF = 7; //用户自定义的群集服务资源(对服务资源的扩展)
	public static final int RES_PLUG = 8; //插件(暂时无用)
	public static final int RES_ARBITRAL = 9; //isp仲裁盘资源(新增)
	public static final int RES_EXTERNAL = 10; //群集服务DR或者服务级应用级别资源
	
	//Rose能够配置的资源类型
	public static final int RES_DNS = 11; //Rose配置群集资源的DNS名称资源 
	public static final int RES_IP_ABT = 12; //Rose配置群集资源的虚IP地址定义
	public static final int RES_TYPE_ROLE = 13; //rose的资源类型库定义
	public static final int RES_SYS_SERVICE = 14; //  rose的系统服务资源类型库定义
	public static final int RES_TYPE_DB_REP = 16;//rose DB镜像资源类型库定义
	//资源组的内部标识GUID
	private StructRsbGUID groupId = new StructRsbGUID(); //资源组的ID(RsRoseGroup中定义)
	
	//资源基础信息(远程图要获取的部分)
	private int resId = 0; //群集资源的ID标识(配置工具中的ID标识)
	/**
	 * Held as a signed byte; readObject passes it through ResTools.byteToUByte before using it as
	 * the name length.
	 */
	private byte resNameLen = 0; //资源名字的长度
	private byte resType = RES_INVALID; //资源类型(见资源对象类型定义)
	private byte restartCount = 0; //资源最大重启次数
	private byte checkInterval = 0; //资源健康度检查间隔
	private byte isErrAutoRecover = 0; //是否支持出错自动恢复
	/**
	 * Read unsigned, so 0 to 255; StructResBaseInfoList sorts records by it first, then by
	 * getTypeLevel, then by id.
	 */
	private int level = 0; //资源的四层级别
	/**
	 * Number of ids that readObject reads into dependResIdList; setDependResIdList keeps it in
	 * step with the list it is given.
	 */
	private int dependResCount = 0; //资源要依赖的资源列表
	private int depentResCount = 0; //依赖本资源的资源数量
	private Vector<Integer> dependResIdList = new Vector<Integer>(); // 依赖的资源id列表，初始count个
	private String resName = null; //资源名(windows机器上存在的实际资源名)

	//不同类型的资源定义
	private StructResIpData IPResData = null; //IP类型资源对象数据 
	private StructResVolumeData volumeResData = null; //Volume类型资源对象数据
	private StructResAliasData aliasResData = null; //别名资源对象数据
	private StructResFsData fileShareResData = null; //文件共享资源对象数据
	private StructResNtServiceData ntServiceResData = null; //NT服务资源对象数据
	private StructResProcessData processResData = null; //进程资源对象数据
	private StructResUserDefData userDefResData = null; //自定义资源对象数据(包括类型库定义)
	private StructResPlugData plugResData = null; //插件资源对象数据(暂未使用)
	private StructResArbitralDiskData arbitralData = null; //仲裁盘资源对象数据
	private StructResExternalData extData = null; //user defined(扩展用户自定义的DR和应用级)
	private StructResDnsData dnsData = null; //DNS名称资源对象数据
	private StructResSysServiceData sysServiceData = null;   //系统服务资源数据
	private StructResDBRepData dbRepData = null; // DB镜像资源数据
	
	public StructResBaseInfo() {}
	
	@Override
	public void readObject(RseInputStream iStream, int osType) throws IOException {
		// Every field is positional, so the reads must keep this order: GUID, int id, five signed
		// bytes, three unsigned bytes, then dependResCount ints, the name and the payload. For
		// example a count of 2 means two readInt calls before the name.
		int mResId = 0;
		//基础数据定义(16字节)
		groupId.readObject(iStream, osType);
		//配置文件是版本相关的
		resId = iStream.readInt();
		resNameLen = iStream.readByte();
		resType = iStream.readByte();
		restartCount = iStream.readByte();
		checkInterval = iStream.readByte();
		isErrAutoRecover = iStream.readByte();
		level = iStream.readUnsignedByte();
		dependResCount = iStream.readUnsignedByte();
		depentResCount = iStream.readUnsignedByte();
		//可变数据部分
		for (int i = 0; i < dependResCount; i++) {
			mResId = iStream.readInt();
			dependResIdList.add(new Integer(mResId));
		}
		// The name is read after the dependency ids even though its length byte came earlier, and
		// the payload that follows it is chosen by resType, which is already set at this point.
		resName = 
			iStream.readAnsiString(ResTools.byteToUByte(resNameLen));
		//读取资源私有数据
		readPrivateData(iStream, osType);
	}
	
	@Override
	public void writeObject(RseOutputStream oStream, int osType) throws IOException {
	}
	
	/**
	 * Creates the payload object for resType and lets it consume its own bytes. Codes with no case
	 * (RES_REP_CONN, RES_IP_ABT, RES_INVALID or any unknown value) read nothing, leaving the
	 * stream right after the name.
	 */
	private void readPrivateData(RseInputStream iStream, int osType) throws IOException {
		//根据资源类型读入专用数据
		switch (resType) {
			case RES_IP:
				IPResData = new StructResIpData();
				IPResData.readObject(iStream, osType);
				break;
			case RES_VOLUME:
				volumeResData = new StructResVolumeData();
				volumeResData.readObject(iStream, osType);
				break;
			case RES_ALIAS:
				aliasResData = new StructResAliasData();
				aliasResData.readObject(iStream, osType);
				break;
			case RES_FILE_SHARED:
				fileShareResData = new StructResFsData();
				fileShareResData.readObject(iStream, osType);
				break;
			case RES_NT_SERVICE:
				ntServiceResData = new StructResNtServiceData();
				ntServiceResData.readObject(iStream, osType);
				break;
			case RES_PROCESS:
				processResData = new StructResProcessData();
				processResData.readObject(iStream, osType);
				break;
			case RES_USER_DEF:
			case RES_TYPE_ROLE:
				userDefResData = new StructResUserDefData();
				userDefResData.readObject(iStream, osType);
				break;
			case RES_PLUG:
				plugResData = new StructResPlugData();
				plugResData.readObject(iStream, osType);
				break;
			case RES_ARBITRAL:
				arbitralData = new StructResArbitralDiskData();
				arbitralData.readObject(iStream, osType);
				break;
			case RES_EXTERNAL:
				extData = new StructResExternalData();
				extData.readObject(iStream, osType);
				break;
			case RES_DNS:
				dnsData = new StructResDnsData();
				dnsData.readObject(iStream, osType);
				break;
			case RES_SYS_SERVICE:
				sysServiceData = new StructResSysServiceData();
				sysServiceData.readObject(iStream, osType);
				break;
			case RES_TYPE_DB_REP:
				dbRepData = new StructResDBRepData();
				dbRepData.readObject(iStream, osType);
				break;
		}
	}
	
	public int getResourceId() {
		return resId;
	}
	
	public byte getResourceType() {
		return resType;
	}
	
	/**
	 * Returns false for RES_ARBITRAL, for RES_IP unless ResProduct.isOemGeek() is true, and for
	 * RES_VOLUME when os is 0; every other code, listed or not, gives true. Example: (RES_VOLUME,
	 * 0) gives false, (RES_VOLUME, 1) gives true.
	 */
	public static boolean isResourceCanDepend(int type, int os) {
		switch(type) {
			case RES_IP:
			case RES_ARBITRAL:
				// IP and arbitral share this branch; the type test keeps the product check from
				// applying to the arbitral disk, which is always false.
				if (ResProduct.isOemGeek() && type == RES_IP) {
					return true;
				} else {
					return false;
				}
			case RES_VOLUME:
				if (os != 0) {
					return true;
				} else {
					return false;
				}
			case RES_REP_CONN:
			case RES_ALIAS:
			case RES_FILE_SHARED:
			case RES_NT_SERVICE:
			case RES_PROCESS:
			case RES_USER_DEF:
			case RES_PLUG:
			case RES_EXTERNAL:
			case RES_DNS:
			case RES_TYPE_ROLE:
				return true;
		}
		return true;
	}
	
	/**
	 * os is not used; RES_ARBITRAL is the only code that gives false, and every other value,
	 * including unlisted ones, gives true.
	 */
	public static boolean isResourceCanDepent(int type, int os) {
		switch(type) {
			case RES_IP:
			case RES_IP_ABT:
			case RES_VOLUME:
			case RES_REP_CONN:
			case RES_ALIAS:
			case RES_FILE_SHARED:
			case RES_NT_SERVICE:
			case RES_PROCESS:
			case RES_USER_DEF:
			case RES_PLUG:
			case RES_DNS:
			case RES_TYPE_ROLE:
				return true;
			case RES_ARBITRAL:
				return false;
		}
		return true;
	}
	
	public byte getRestartCount() {
		return restartCount;
	}
	
	public byte getCheckInterval() {
		return checkInterval;
	}
	
	//是否支持故障自恢复
	//在判断时清额外注意磁盘仲裁
	public boolean isErrAutoRecover() {
		// IP, volume and arbitral-disk records report true whatever the stored flag; for other
		// types any nonzero byte counts as true, e.g. setIsErrAutoRecover((byte) 2) makes this
		// return true.
		switch(resType) {
			case RES_IP:
			case RES_VOLUME:
			case RES_ARBITRAL:
				return true;
			default:
				return isErrAutoRecover == 0 ? false : true;
		}
	}
	
	public int getLevel() {
		return level;
	}
	
	// Prior display level
	// 3:other resources
	// 2:volume
	// 1:res ip node
	// 0:Main cluster disk
	public int getTypeLevel() {
		// StructResBaseInfoList uses this as the second sort key after getLevel, so within one
		// level an arbitral disk sorts before IP, IP before volume, and volume before everything
		// else.
		switch(resType) {
			case RES_IP:
				return 1;
			case RES_VOLUME:
				return 2;
			case RES_ARBITRAL:
				return 0;
		}
		return 3;
	}
	
	public Vector<Integer> getDependResIdList() {
		// Returns the internal vector itself; a caller that changes it does not update
		// dependResCount.
		return dependResIdList;
	}
	
	public String getResourceName() {
		return resName;
	}
	
	public int getDepentResCount() {
		return depentResCount;
	}
	
	public Object getPrivateData() {
		// Chooses by the current resType, so a payload stored under another type by an earlier
		// setPrivateData call is kept but no longer returned.
		switch (resType) {
			case RES_IP:
				return IPResData;
			case RES_VOLUME:
				return volumeResData;
			case RES_ALIAS:
				return aliasResData;
			case RES_FILE_SHARED:
				return fileShareResData;
			case RES_NT_SERVICE:
				return ntServiceResData;
			case RES_PROCESS:
				return processResData;
			case RES_USER_DEF:
			case RES_TYPE_ROLE:
				return userDefResData;
			case RES_PLUG:
				return plugResData;
			case RES_ARBITRAL:
				return arbitralData;
			case RES_EXTERNAL:
				return extData;
			case RES_DNS:
				return dnsData;
			case RES_SYS_SERVICE:
				return sysServiceData;
			case RES_TYPE_DB_REP:
				return dbRepData;
		}
		return null;
	}
	
	public boolean isThis(int resId) {
		return this.resId == resId;
	}
	
	public StructRsbGUID getResGroupId() {
		return groupId;
	}
	
	public void setGroupId(StructRsbGUID groupId) {
		this.groupId = groupId;
	}
	
	public void setResId(int resId) {
		this.resId = resId;
	}
	
	public void setIsErrAutoRecover(byte isErrAutoRecover) {
		this.isErrAutoRecover = isErrAutoRecover;
	}
	
	public void setResName(String resName) {
		this.resName = resName;
	}
	
	public void setRestartCount(byte restartCount) {
		this.restartCount = restartCount;
	}
	
	public void setDependResIdList(Vector<Integer> dependResIdList) {
		// A null list resets to a fresh empty vector and a zero count; otherwise the caller's
		// vector is adopted as is, not copied.
		if (null == dependResIdList) {
			dependResCount = 0;
			this.dependResIdList = new Vector<Integer>();
			return;
		}
		// The size passes through a byte cast, so sizes above 127 wrap: 200 elements store -56.
		dependResCount = (byte) dependResIdList.size();
		this.dependResIdList = dependResIdList;
	}
	
	public void setPrivateData(Object obj, byte resType) {
		// The type is stored before the cast, so an obj of the wrong class throws
		// ClassCastException after resType has already changed; an unknown type stores the type
		// but no payload.
		this.resType = resType;
		switch(resType) {
			case RES_IP:
				IPResData = (StructResIpData)obj;
				break;
			case RES_VOLUME:
				volumeResData = (StructResVolumeData)obj;
				break;
			case RES_ALIAS:
				aliasResData = (StructResAliasData)obj;
				break;
			case RES_FILE_SHARED:
				fileShareResData = (StructResFsData)obj;
				break;
			case RES_NT_SERVICE:
				ntServiceResData = (StructResNtServiceData)obj;
				break;
			case RES_PROCESS:
				processResData = (StructResProcessData)obj;
				break;
			case RES_TYPE_ROLE:
			case RES_USER_DEF:
				userDefResData = (StructResUserDefData)obj;
				break;
			case RES_PLUG:
				plugResData = (StructResPlugData)obj;
				break;
			case RES_ARBITRAL:
				arbitralData = (StructResArbitralDiskData)obj;
				break;
			case RES_EXTERNAL:
				extData = (StructResExternalData)obj;
				break;
			case RES_DNS:
				dnsData = (StructResDnsData)obj;
				break;
			case RES_SYS_SERVICE:
				sysServiceData = (StructResSysServiceData)obj;
				break;
			case RES_TYPE_DB_REP:
				dbRepData = (StructResDBRepData)obj;
				break;
		}
	}

	@Override
	public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
		return this;
	}

	@Override
	public void fromLowVersion(ResAbstractStruct low) throws IOException {
	}
}
