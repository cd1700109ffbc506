/*
 * Holds the display-side status of one job as plain int and boolean values written by setters and
 * read by getters, with most of them guarded by a single private monitor so updates from one
 * thread are seen by readers on another. Server-level questions such as online, logon, admin
 * rights, license, path counts and align type are forwarded to an attached ViewServerState. That
 * server state may be given to the constructor or attached later through setServerState. When none
 * is attached, those forwarding queries answer false or 0 rather than failing.
 */
package view;

public class ViewJobState {
	
	/**
	 * Monitor shared by most accessors below; each synchronized setter and getter holds it for a
	 * single field assignment or read only, so no two fields are ever updated together as one
	 * step.
	 */
	private Object lock = new Object();
	/**
	 * Stays null with the no-argument constructor until setServerState is called; every forwarding
	 * query below except getServerViewID checks it for null before use.
	 */
	private ViewServerState serverState = null;	
	
	private boolean jobFocusGain = false;
	/**
	 * Starts at -1, which getJobState returns until a first setJobState call; globalState below
	 * uses the same initial value.
	 */
	private int jobState = -1;		//实时
	private int globalState = -1;	//全局状态值
	private boolean isJobStateStopErr = false;		//是否处于中间状态超时
	private int jobConfState = 0;
	private int jobAppState = 0;
	private boolean isJobUpdateOnline; 
	private boolean isJobDetached;
	private boolean isJobMonitorError;		//当前监视服务器上，该作业是否在监视状态，且有错误
	private boolean isJobSysResError;		//作业系统资源是否发生异常
	private boolean isAppendAppError;		//作业追加应用是否发生异常
	private boolean isJobMainError;			//作业主应用是否有故障
	private boolean isJobSysResEnable;		//作业系统资源监控是否启用
	private boolean isJobVolmeOnline;		//作业叠加卷是否在线
	private boolean isJobShareDiskError;	//作业共享磁盘是否发生异常
	private boolean isJobShareDiskEnable;	//作业共享磁盘监控是否启用
	
	private boolean isStdSrvCanTakeover;	//作业的备服务器是否可以有效接管
	private boolean isJobIdle;				//作业是否空闲
	
	private boolean isJobForceStart;		//是否为强制启动状态
	private boolean isJobVerify;		//是否为校验状态
	private boolean isWithDBrepRes; //是否是依赖数据库的作业

	/**
	 * Stored as an int but exposed only as a boolean: isJobNeedClearErrorFlag reports true for any
	 * nonzero value, so 1 and 2 both read as true and only 0 reads as false.
	 */
	private int jobNeedClearErrFlag = 0;
	
	/**
	 * Initial connection values differ per side (0 for source, -1 for mirror, 8 for target), and
	 * the global copies below start with the same three values, so each getter returns these until
	 * its setter runs.
	 */
	private int cnntSrcState = 0;
	private int cnntMirrorState = -1;
	private int cnntTgtState = 8;
	
	private int globalCnntTgtState = 8;	//全局状态值
	private int globalCnntSrcState = 0;		//全局状态值
	private int globalCnntMirrorState = -1;//全局状态值
	
	
	
	
	public ViewJobState() {
		
	}
	
	public ViewJobState(ViewServerState serverState) {
		this.serverState = serverState;
	}
	
	public void setServerState(ViewServerState state){
		serverState = state;
	}
	
	public void setJobFocusState(boolean gain) {
		synchronized(lock){
			jobFocusGain = gain;
		}
	}

	public void setJobState(int state) {
		synchronized(lock){
			jobState = state;
		}
	}
	
	/**
	 * globalState, the global source and target connection values, the volume-online flag and the
	 * database dependency flag are read and written without taking lock, unlike the other fields.
	 */
	public int getGlobalState() {
		return globalState;
	}

	public void setGlobalState(int globalState) {
		this.globalState = globalState;
	}
	
	
	public void setJobStateStopErr(boolean b) {
		synchronized(lock){
			isJobStateStopErr = b;
		}
	}

	public void setJobConfState(int state) {
		synchronized(lock){
			jobConfState = state;
		}
	}
	
	public void setJobAppState(int state) {
		synchronized(lock){
			jobAppState = state;
		}
	}
	
	public void setJobUpdateOnline(boolean b) {
		synchronized(lock){
			isJobUpdateOnline = b;
		}
	}
	
	public void setJobClearErrorFlag(int clearErrFlag) {
		synchronized(lock){
			this.jobNeedClearErrFlag = clearErrFlag;
		}
	}
	
	public void setCnntSrcState(int state) {
		synchronized(lock){
			cnntSrcState = state;
		}
	}

	public void setCnntMirrorState(int state) {		
		synchronized(lock){
			cnntMirrorState = state;
		}
	}

	public void setGlobalCnntMirrorState(int state) {
		synchronized(lock){
			globalCnntMirrorState = state;
		}
	}
	
	public void setCnntTgtState(int state) {
		synchronized(lock){
			cnntTgtState = state;
		}
	}

	public int getGlobalCnntTgtState(){
		return globalCnntTgtState;
	}
	
	public int getGlobalCnntSrcState() {
		return globalCnntSrcState;
	}

	public void setGlobalCnntSrcState(int globalCnntSrcState) {
		this.globalCnntSrcState = globalCnntSrcState;
	}

	public void setGlobalCnntTgtState(int globalCnntTgtState) {
		this.globalCnntTgtState = globalCnntTgtState;
	}

	public boolean isJobGainFocus() {
		synchronized(lock){
			return jobFocusGain;
		}
	}
	
	public int getJobState() {
		synchronized(lock){
			return jobState;
		}
	}

	public boolean isJobStateStopError() {
		synchronized(lock){
			return isJobStateStopErr;
		}
	}

	public int getJobConfState() {
		synchronized(lock){
			return jobConfState;
		}
	}

	public int getJobAppState() {
		synchronized(lock){
			return jobAppState;
		}
	}

	public boolean isJobUpdateOnline() {
		synchronized(lock){
			return isJobUpdateOnline;
		}
	}
	
	public boolean isJobNeedClearErrorFlag() {
		return jobNeedClearErrFlag != 0;
	}

	public int getCnntSrcState() {
		synchronized(lock){
			return cnntSrcState;
		}
	}

	public int getCnntMirrorState() {
		synchronized(lock){
			return cnntMirrorState;
		}
	}

	public int getGlobalCnntMirrorState() {
		synchronized(lock){
			return globalCnntMirrorState;
		}
	}
	
	public int getCnntTgtState() {
		synchronized(lock){
			return cnntTgtState;
		}
	}
	
	
	/**
	 * Requires a server state to have been supplied, since it dereferences serverState directly;
	 * the queries that follow instead fall back to a default when none is set.
	 */
	public int getServerViewID(){
		return serverState.getServerViewID();
	}

	/**
	 * Each of these delegating queries returns the server state's answer when one is attached and
	 * false otherwise, so a job with no server reads as not online, not logged on and without
	 * admin rights.
	 */
	public boolean TwoServerInSameGroup(){
		if(serverState != null) 
			return serverState.TwoServerInSameGroup();
		return false;
	}
	
	public boolean TwoServerIsFree(){
		if(serverState != null)
			return serverState.TwoServerIsFree();
		return false;
	}
	
	public boolean isServerGainFocus(){
		if(serverState != null)
			return serverState.isServerGainFocus();
		return false;
	}
	
	public boolean isOnline(){
		if(serverState != null) 
			return serverState.isOnline();
		return false;
	}
	
	public boolean isLogon(){
		if(serverState != null) 
			return serverState.isLogon();
		return false;
	}
	
	public boolean isAdmin(){
		if(serverState != null) 
			return serverState.isAdmin();
		return false;
	}

	public boolean isLicenseValid(){
		if(serverState != null) 
			return serverState.isLicenseValid();
		return false;
	}

	public boolean isHaAlive(){
		if(serverState != null) 
			return serverState.isHaAlive();
		return false;
	}

	public boolean isServerIdle(){
		if(serverState != null) 
			return serverState.isServerIdle();
		return false;
	}
	
	
	//此处将服务器对象中同步对齐类型也抽象过来
	public int getAlignType(){
		// Returns 0 when no server state is attached, as do the three path-count queries below;
		// with no server, getLocalPathCount and getLocalOkPathCount both read 0.
		if(serverState != null) 
			return serverState.getAlignType();
		return 0;
	}
		
	public int getLocalPathCount() {
		if(serverState != null) 
			return serverState.getLocalPathCount();
		return 0;
	}
	
	public int getLocalOkPathCount() {
		if(serverState != null) 
			return serverState.getLocalOkPathCount();
		return 0;
	}
	
	public int getOkPathCount() {
		if(serverState != null) 
			return serverState.getOkPathCount();
		return 0;
	}

	/**
	 * The flags from here down share one pattern, a setter and a getter that each hold lock for
	 * one field access, and read false until first set; only the volume-online and
	 * database-dependency flags skip the lock.
	 */
	public boolean isJobDetached() {
		synchronized(lock){
			return isJobDetached;
		}
	}

	public void setJobIsDetached(boolean isDetached) {
		synchronized(lock){
			isJobDetached = isDetached;
		}
	}

	public boolean isJobMonitorError() {
		synchronized(lock){
			return isJobMonitorError;
		}
	}

	public void setJobMonitorError(boolean b) {
		synchronized(lock){
			isJobMonitorError = b;
		}
	}

	public void setStandbyServerCanTakeover(boolean b) {
		synchronized(lock){
			isStdSrvCanTakeover = b;
		}
	}

	public boolean isStandbyServerCanTakeover() {
		synchronized(lock){
			return isStdSrvCanTakeover;
		}
	}
	
	public boolean isJobSysResError() {
		synchronized(lock){
			return isJobSysResError;
		}
	}

	public void setJobSysResError(boolean b) {
		synchronized(lock){
			isJobSysResError = b;
		}
	}

	public boolean isAppendAppError() {
		synchronized(lock){
			return isAppendAppError;
		}
	}

	public void setAppendAppError(boolean isAppendAppError) {
		synchronized(lock){
			this.isAppendAppError = isAppendAppError;
		}
	}

	public boolean isJobMainError() {
		synchronized(lock){
			return isJobMainError;
		}
	}

	public void setJobMainError(boolean isJobMainError) {
		synchronized(lock){
			this.isJobMainError = isJobMainError;
		}
	}

	public boolean isJobSysResEnable() {
		synchronized(lock){
			return isJobSysResEnable;
		}
	}

	public void setJobSysResEnable(boolean isJobSysResEnable) {
		synchronized(lock){
			this.isJobSysResEnable = isJobSysResEnable;
		}
	}

	public boolean isJobVolmeOnline() {		
		return isJobVolmeOnline;
	}
	
	public void setJobVolmeOnline(boolean isJobVolmeOnline){		
		this.isJobVolmeOnline = isJobVolmeOnline;
	}

	public boolean isJobShareDiskEnable() {
		synchronized(lock){
			return isJobShareDiskEnable;
		}
	}

	public void setJobShareDiskEnable(boolean isJobShareDiskEnable) {
		synchronized(lock){
			this.isJobShareDiskEnable = isJobShareDiskEnable;
		}
	}

	public boolean isJobShareDiskError() {
		synchronized(lock){
			return isJobShareDiskError;
		}
	}

	public void setJobShareDiskError(boolean isJobShareDiskError) {
		synchronized(lock){
			this.isJobShareDiskError = isJobShareDiskError;
		}
	}

	public boolean isJobIdle() {
		synchronized(lock){
			return isJobIdle;
		}
	}

	public void setJobIdle(boolean isJobIdle) {
		synchronized(lock){
			this.isJobIdle = isJobIdle;
		}
	}
	
	public void setJobForceStart(boolean isJobForceStart) {
		synchronized(lock){
			this.isJobForceStart = isJobForceStart;
		}
	}
	
	public boolean isJobForceStart() {
		synchronized(lock){
			return isJobForceStart;
		}
	}
	
	public void setJobVerifyState(boolean jobVerifyState) {
		synchronized(lock){
			this.isJobVerify = jobVerifyState;
		}
	}
	
	public boolean isJobVerifyState() {
		synchronized(lock){
			return isJobVerify;
		}
	}

	public boolean isWithDBrepRes() {
		return isWithDBrepRes;
	}

	
	
	public void setWithDBrepRes(boolean isWithDBrepRes) {
		this.isWithDBrepRes = isWithDBrepRes;
	}
	
}
