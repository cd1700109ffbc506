package view;

/**
 * Display state of one server. Setters and most getters lock on one object, so each field is read
 * and written as a unit, but no two fields are read together atomically.
 */
public class ViewServerState {
//////////////////////////////////////////////////////////////
// 变量+实例化
//////////////////////////////////////////////////////////////
	private Object lock = new Object();
	private ViewClusterState clusterState = null;//group state对象
	private int serverViewID = -1;//server view id
	private boolean serverFocusGaind = false;//server是否获取焦点
	private boolean isOnline = false;//是否在线
	private boolean isLogon = false;//是否登录
	private int loginLevel = 0;//登录级别
	private boolean isValidLicense = false;//license是否有效
	private boolean serverIdle = false;//server是否空闲
	private boolean haAlive = false;//ha是否存活
	private int alignType = 0;//group,logic,backup,third group
	//
	private int jobCount = 0;//job数量
	private int localPathCount = 0;//本服务器下所属路由个数
	private int localOkPathCount = 0;//本服务器下所属正常路由个数
	//true-虚拟机
	private boolean isVirtualMachine;

	private boolean isAfterConCurrency6 = false;//当前版本是否大于6
	private int communicationVersion;
//////////////////////////////////////////////////////////////
	public ViewServerState(){}
	public ViewServerState(ViewClusterState state){
		clusterState = state;
	}
//////////////////////////////////////////////////////////////
	/**
	 * @param count int 设置server job count
	 */
	public void setJobCount(int count){
		synchronized(lock){
			jobCount = count;
		}
	}
	/**
	 * @param count int 设置server local path count
	 */
	public void setLocalPathCount(int count){
		synchronized(lock){
			localPathCount = count;
		}
	}
	/**
	 * @param count int 设置server local ok path count
	 */
	public void setLocalOkPathCount(int count){
		synchronized(lock){
			localOkPathCount = count;
		}
	}
	/**
	 * @param id int 初始化server view id
	 */
	public void setServerViewID(int id){
		// Unlike the other setters this one takes no lock; the id defaults to -1 until it is set.
		serverViewID = id;
	}
	/**
	 * @param state ViewClusterState
	 */
	public void setClusterState(ViewClusterState state){
		synchronized(lock){
			clusterState = state;
		}
	}
	/**
	 * @param gain boolean 设置server焦点状态
	 */
	public void setServerFocusState(boolean gain){
		synchronized(lock){
			serverFocusGaind = gain;
		}
	}
	/**
	 * @param online boolean 设置server online状态
	 */
	public void setOnlineState(boolean online){
		synchronized(lock){
			isOnline = online;
		}
	}
	/**
	 * @param logon boolean 设置server logon状态
	 */
	public void setLogonState(boolean logon){
		synchronized(lock){
			isLogon = logon;
		}
	}
	/**
	 * @param level int 设置server logon level
	 */
	public void setLogonLevel(int level){
		synchronized(lock){
			loginLevel = level;
		}
	}
	/**
	 * @param valid boolean 设置server license 状态
	 */
	public void setLicenseState(boolean valid){
		synchronized(lock){
			isValidLicense = valid;
		}
	}
	/**
	 * @param alive boolean 设置server HA存活状态
	 */
	public void setHAState(boolean alive){
		synchronized(lock){
			haAlive = alive;
		}
	}

	public void setVirtualMachine(boolean isVirtualMachine) {
		synchronized(lock){
			this.isVirtualMachine = isVirtualMachine;
		}
	}
	/**
	 * Reads without the lock, while setVirtualMachine writes under it.
	 */
	public boolean isVirtualMachine() {
		return isVirtualMachine;
	}
	/**
	 * @param idle boolean 设置server idle状态
	 */
	public void setServerState(boolean idle){
		// The argument sets the idle flag, not a general state.
		synchronized(lock){
			serverIdle = idle;
		}
	}
	/**
	 * @param type int 设置server遍历模式状态
	 */
	public void setAlignType(int type){
		synchronized(lock){
			alignType = type;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return int 获取server登陆的server个数
	 */
	public int getServerLogonCount(){
		// Each group-level query falls back to 0 or false when no cluster state is attached, as
		// with the no-argument constructor.
		if(clusterState != null)
			return clusterState.getLogonServerCount();
		return 0;
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean 获取当前server对应的group下面是否存在其他同组同在线server
	 */
	public boolean TwoServerInSameGroup(){
		if(clusterState != null)
			return clusterState.TwoServerInSameGroup();
		return false;
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean 获取当前server对应的group下面是否存在其他同组同在线且空闲的server
	 */
	public boolean TwoServerIsFree(){
		if(clusterState != null)
			return clusterState.TwoServerIsFree();
		return false;
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return int 获取当前组ok路由数量
	 */
	public int getOkPathCount(){
		if(clusterState != null)
			return clusterState.getOkPathCount();
		return 0;
	}
	/**
	 * @return int 获取server view id
	 */
	public int getServerViewID(){
		return serverViewID;
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean 获取server焦点状态
	 */
	public boolean isServerGainFocus(){
		synchronized(lock){
			return serverFocusGaind;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isOnline(){
		synchronized(lock){
			return isOnline;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isLogon(){
		synchronized(lock){
			return isLogon;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isAdmin(){
		synchronized(lock){
			//通讯版本24及以上使用新的登录级别值
			if(this.communicationVersion>= 24){
				return loginLevel == 3840;
			}else{
				return loginLevel == 2;
			}
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isEngineer(){
		synchronized(lock){
			// Engineer and monitor levels are the same values regardless of the communication
			// version.
			return loginLevel == 16;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isMonitoe(){
		synchronized(lock){
			return loginLevel == 1;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return int
	 */
	public int getLoginLevel(){
		synchronized(lock){
			return loginLevel;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isLicenseValid(){
		synchronized(lock){
			return isValidLicense;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isHaAlive(){
		synchronized(lock){
			return haAlive;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean
	 */
	public boolean isServerIdle(){
		synchronized(lock){
			return serverIdle;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return int 获取 align type
	 */
	public int getAlignType(){
		synchronized(lock){
			return alignType;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return int 获取job count
	 */
	public int getJobCount(){
		synchronized(lock){
			return jobCount;
		}
	}
	/**
	 * @return int 获取local path count
	 */
	public int getLocalPathCount(){
		synchronized(lock){
			return localPathCount;
		}
	}
	/**
	 * @return int 获取local ok path count
	 */
	public int getLocalOkPathCount(){
		synchronized(lock){
			return localOkPathCount;
		}
	}
//////////////////////////////////////////////////////////////
	/**
	 * @return boolean 当前版本是否大于6
	 */
	public boolean isAfterConCurrency6(){
		synchronized(lock){
			return isAfterConCurrency6;
		}
	}
	/**
	 * @param isAfterConCurrency6 boolean
	 */
	public void setAfterConCurrency6(boolean isAfterConCurrency6){
		synchronized(lock){
			this.isAfterConCurrency6 = isAfterConCurrency6;
		}
	}
	public void setCommunicationVersion(int communicationVersion) {
		synchronized(lock){
			// This value chooses which login level counts as admin in isAdmin.
			this.communicationVersion =communicationVersion;
		}
		
	}
}
