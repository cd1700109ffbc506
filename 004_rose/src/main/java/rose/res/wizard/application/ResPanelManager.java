package rose.res.wizard.application;

import com.oblenia.config.ConfigFileObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceCreateResMon;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;

/**
 * Manage Resource Panels.
 */
public class ResPanelManager implements InterfaceResourceWizard
{
	    /**
	     * These indices are chained by +1 and must stay contiguous, because resObjects is filled
	     * in the same order and the step arrays hold these values.
	     */
	    protected static final int INDEX_APP_ARBITRAL_PANEL = 0;
	    protected static final int INDEX_APP_VOLUME_PANEL = INDEX_APP_ARBITRAL_PANEL + 1;
	    protected static final int INDEX_APP_IP_PANEL = INDEX_APP_VOLUME_PANEL + 1;
	    protected static final int INDEX_APP_DNS_PANEL = INDEX_APP_IP_PANEL + 1;
	    protected static final int INDEX_APP_DB_REP_PANEL = INDEX_APP_DNS_PANEL + 1;
	    protected static final int INDEX_APP_NT_PANEL = INDEX_APP_DB_REP_PANEL + 1;
	    protected static final int INDEX_APP_PROCESS_PANEL = INDEX_APP_NT_PANEL + 1;
	    protected static final int INDEX_APP_FILE_SHARE_PANEL = INDEX_APP_PROCESS_PANEL + 1;
	    protected static final int INDEX_APP_SYS_SERVICE_PANEL = INDEX_APP_FILE_SHARE_PANEL + 1;
	    protected static final int INDEX_APP_USER_DEFINE_PANEL = INDEX_APP_SYS_SERVICE_PANEL + 1;
	    protected static final int INDEX_APP_ROLE_PANEL = INDEX_APP_USER_DEFINE_PANEL + 1;
	    protected static final int INDEX_APP_NET_AGENT_PANEL = INDEX_APP_ROLE_PANEL + 1;
	    protected static final int INDEX_APP_TYPE_PANEL = INDEX_APP_NET_AGENT_PANEL + 1;

	    //-----------------IIS Service Resource-------------------------------
	    private static final int[] wizard_iis_step = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_NT_PANEL,
	        INDEX_APP_USER_DEFINE_PANEL};

	    //-----------------SQL Service Resource-------------------------------
	    private static final int[] wizard_sql_step = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL, INDEX_APP_NT_PANEL,
	        INDEX_APP_USER_DEFINE_PANEL};

	    //-----------------ORACLE Service Resource-------------------------------
	    private static final int[] wizard_oracle_step = wizard_sql_step;

	    //-----------------Exchange Service Resource-------------------------------
	    private static final int[] wizard_exchange_step = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL, INDEX_APP_NT_PANEL};

	    //-----------------PostgreSql Service Resource-------------------------------
	    private static final int[] wizard_postgre_step = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL, INDEX_APP_NT_PANEL};
	    //-----------------PostgreSql Service Resource-------------------------------
	    private static final int[] wizard_postgre_with_processanduserdefine_step = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL, INDEX_APP_NT_PANEL,
	        INDEX_APP_PROCESS_PANEL, INDEX_APP_USER_DEFINE_PANEL};

	    //-----------------User Defined Service Resource-------------------------------
	    protected static final int[] wizard_user_define = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,
	        INDEX_APP_DB_REP_PANEL, INDEX_APP_NT_PANEL,
	        INDEX_APP_PROCESS_PANEL, INDEX_APP_FILE_SHARE_PANEL, INDEX_APP_USER_DEFINE_PANEL};

	    //-----------------Norm Service Resource-------------------------------
	    protected static final int[] wizard_net_agent = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,
	        INDEX_APP_NT_PANEL, INDEX_APP_PROCESS_PANEL,
	        INDEX_APP_FILE_SHARE_PANEL, INDEX_APP_USER_DEFINE_PANEL,INDEX_APP_NET_AGENT_PANEL};

	    //-----------------convMgr.exe-------------------------------
	    protected static final int[] wizard_net_agent_simple = {
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,
	        INDEX_APP_NT_PANEL, INDEX_APP_PROCESS_PANEL,
	        INDEX_APP_FILE_SHARE_PANEL, INDEX_APP_USER_DEFINE_PANEL,INDEX_APP_NET_AGENT_PANEL};
	    //---------------------医院HIS资源向导
	    private static final int[] wizard_hospital = {

	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,

	        INDEX_APP_NT_PANEL, INDEX_APP_PROCESS_PANEL, INDEX_APP_USER_DEFINE_PANEL};
	      //---------------------OEM资源向导
	    private static final int[] wizard_censpeed = {
	            INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,
	            INDEX_APP_NT_PANEL};	 
	    /**
	    * OEM资源向导_windows
	    */
		private static final int[] wizard_Hikvision_win = new int[]{
		   INDEX_APP_IP_PANEL,INDEX_APP_NT_PANEL,
		   INDEX_APP_USER_DEFINE_PANEL	
		};	
		/**
		*OEM资源向导_linux
		*/
		private static final int[] wizard_Hikvision_lnx = new int[]{
			INDEX_APP_IP_PANEL,INDEX_APP_USER_DEFINE_PANEL	
		};
		
		
		
		//增加资源向导
		private static final int[] wizard_HikAbroadvision_win = new int[]{
			   INDEX_APP_IP_PANEL,INDEX_APP_DB_REP_PANEL,
			   INDEX_APP_NT_PANEL	
		};
		
		//--------------OEM资源向导_linux
		private static final int[] wizard_Sanyzn_lnx=new int[]{
			INDEX_APP_IP_PANEL,INDEX_APP_USER_DEFINE_PANEL
		};

	    //linux资源向导
	    protected static final int[] wizard_linux = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,
	        INDEX_APP_DB_REP_PANEL, INDEX_APP_SYS_SERVICE_PANEL,
	        INDEX_APP_USER_DEFINE_PANEL};

	    //linux ICC资源向导
	    protected static final int[] wizard_linux_ICC = {
	        INDEX_APP_ARBITRAL_PANEL, INDEX_APP_VOLUME_PANEL,
	        INDEX_APP_IP_PANEL, INDEX_APP_DNS_PANEL,
	        INDEX_APP_USER_DEFINE_PANEL};
	    
	    
	   /**
	    * This is filled only by setRecoverWizardData, and only when the config has at least one
	    * resource.
	    */
	   protected int[] wizard_recovery = null;

	//仲裁资源面板
	private ResPanelApplicationArbitral panelApplicationArbitral;
	//卷设备资源面板
	private ResPanelApplicationVolume panelApplicationVolume;
	//IP,别名,网线资源面板
	protected ResPanelApplicationIP panelApplicationIP;
	//NT服务资源面板
	private ResPanelApplicationNTService panelApplicationNTService;
	//工作进程资源面板
	protected ResPanelApplicationProcess panelApplicationProcess;
	//文件共享资源面板
	private ResPanelApplicationFileShare panelApplicationFileShare;
	//系统服务资源
	private ResPanelApplicationSysService panelApplicationSysService;
	//复制资源
	private ResPanelApplicationDBRep panelApplicationDBRep;
	//用户自定义资源面板
	protected ResPanelApplicationUserDefine panelApplicationUserDefine;
	//角色资源
	protected ResPanelApplicationRole panelApplicationRole;
	//应用类型面板
	protected ResPanelApplicationType panelApplicationType;
    //Dns资源
	private ResPanelApplicationDns panelApplicationDns;
	//agent资源
	private ResPanelApplicationNetAgent panelApplicationNetAgent;
	//应用名称
	protected String m_groupName = "";
	//资源注册的目标计算机
	protected Vector<ResHost> mResHosts = null;

	protected ResHost mResHost = null;

   //资源面板的集合
	protected List<Object> resObjects = new Vector<Object>();
	//返回到资源面板
	protected Vector<StructResID> m_appendList = new Vector<StructResID>();
	protected Vector<StructResID> m_appendIpList = new Vector<StructResID>();

	//应用自定义参数
	private Vector<String> m_appDefParam = null;
	//公共数据磁盘列表,从向导配置数据文件中加载
	private Vector<StructDiskGroupID> m_diskGroupList = new Vector<StructDiskGroupID>();
	//仲裁资源使用,不拥有此数据
	private Vector<StructDiskGroupID> m_arbitralDiskGroupList = new Vector<StructDiskGroupID> ();
	//修改仲裁
	private Vector<ResObject> m_arbitralModifyList=new Vector<ResObject>();

   //远程桌面评注使用的IP
	protected Vector<StructNicGroupID> m_nicGroupList = new Vector<StructNicGroupID>();

   //仲裁资源列表,接收从向导配置数据文件中加载的仲裁资源
	private Vector<StructResGidRid> m_arbitralList = new Vector<StructResGidRid>();
  //卷类型资源列表,接收从向导配置数据文件中加载的卷类型资源
	private Vector<StructResGidRid> m_volumeList = new Vector<StructResGidRid>();
  //IP类型资源列表,接收从向导配置数据文件中加载的IP类型资源
	protected Vector<StructResGidRid> m_ipList = new Vector<StructResGidRid>();
  //IP上标识的别名列表,接收从向导配置数据文件中加载的别名
	protected Vector<StructResGidRid> m_alisList = new Vector<StructResGidRid>();
   //NT SERVICE类型资源列表,接收从向导配置数据文件中加载的NT-SERVICE类型资源
	protected Vector<StructResGidRid> m_ntList = new Vector<StructResGidRid>();
  //保留类型资源列表,接收从向导配置数据文件中加载的保留类型资源
  private Vector<StructResGidRid> m_defaultList = new Vector<StructResGidRid>();
  //工作进程类型资源列表,接收从向导配置数据文件中加载的工作进程类型资源
	protected Vector<StructResGidRid> m_process = new Vector<StructResGidRid>();
  //文件共享类型资源列表,接收从向导配置数据文件中加载的文件共享类型资源
	private Vector<StructResGidRid>    m_fsList = new Vector<StructResGidRid>();
  //用户自定义
	protected Vector<StructResGidRid> m_userDefine = new Vector<StructResGidRid>();
	//角色和复制资源
	protected Vector<StructResGidRid> m_typeRole = new Vector<StructResGidRid>();
	//系统服务资源列表
	private Vector<StructResGidRid> m_sysService = new Vector<StructResGidRid>();
	private Vector<StructResGidRid> m_DBRep = new Vector<StructResGidRid>();
	private StructResGidRid m_dns = null;

	/**恢复向导 角色部分配置数据*/
	protected Vector<StructResBase> typeRoleResourceVector = new Vector<StructResBase>();

	/**将被删除的资源*/
	private Vector<StructResGidRid> vecDeleteRes = new Vector<StructResGidRid>(0);
	//实现外部访问接口
	protected InterfaceExtOperate mExtOperate;
	protected StructRsbGUID mGuid = null;
	//操作系统类型
	protected int mOsType;
	//应用类型，用来确保对第一次回调设置资源类型事件的过滤
	protected int mAppType = -1;
	//记录安装业务类型
	protected Vector<String> m_appDefService = new Vector<String>();
	//当前面板的索引路径
	protected int[] mCurrentPath;
	//远程同步使用,要同步的资源宿主
	protected ResHost mLocalResHost;
	//远程同步使用,要同步的资源组id
	private StructRsbGUID mLocalResGroupID;
	//是否远程同步静默向导
	protected boolean mIsRemoteWirard = false;
	//资源组名称
	private String mAppName = "";
	private boolean mIsDefault = true;

	private int mLocalAppType;

	private Vector<String> remoteVolumeList = new Vector<String>();

	protected Vector<StructResBase> recoverRes = new Vector<StructResBase>();


	//全局配置
	protected StructResourceConfig config = new StructResourceConfig();
	//是否是恢复向导
	protected boolean mIsRecoveryWizard = false;
	private String mOldAppName;

	/**IP类型资源对象*/
	protected StructResID sanyiznIPResId;

	/**MYSQL类型资源对象*/
	private StructResID sanyiznMYSQLResId;

	/**REDIS类型资源对象*/
	private StructResID sanyiznREDISResId;

	/**INfluxDB类型资源对象*/
	private StructResID sanyiznINfluxDBResId;

	protected InterfaceResourceCreateResMon interfaceResourceCreateResmon;

	//存储切换时重新刷新步骤面板的下标
	private List<Integer> needRefreshStepIndex=new ArrayList<Integer>();
	boolean isRecoverWithoutStepPnl;
	public ResPanelManager(InterfaceExtOperate extOperate)
	{
		mExtOperate = extOperate;
		panelApplicationType = getTypePanel();
		// The panels are built in the constructor. The getters they use read mExtOperate, so that
		// field must be set first, as the line above does.
		panelApplicationArbitral = new ResPanelApplicationArbitral(extOperate,this, INDEX_APP_ARBITRAL_PANEL);
		panelApplicationVolume = getVolumeResPanel();
		panelApplicationIP = getIPPanel();
		panelApplicationNTService = getNTPanel();
		panelApplicationProcess = getProcessPnl();
		panelApplicationFileShare = new ResPanelApplicationFileShare(extOperate,INDEX_APP_FILE_SHARE_PANEL);
		panelApplicationDBRep  = new ResPanelApplicationDBRep(this,extOperate,INDEX_APP_DB_REP_PANEL);
		panelApplicationUserDefine = getUserDefinePanel();
		panelApplicationRole = getRolePanel();

		panelApplicationSysService = new ResPanelApplicationSysService(this,extOperate,INDEX_APP_SYS_SERVICE_PANEL);
		panelApplicationDns = new ResPanelApplicationDns(extOperate,INDEX_APP_DNS_PANEL);
		panelApplicationNetAgent=new ResPanelApplicationNetAgent(extOperate,INDEX_APP_NET_AGENT_PANEL);
		// The order of insertion follows the INDEX_APP_* values 0 through 9, so that a list
		// position matches the panel index. Role and net agent are added only when the product
		// supports them, which leaves gaps for those later indices.
		resObjects.add(panelApplicationArbitral);
		resObjects.add(panelApplicationVolume);
		resObjects.add(panelApplicationIP);
		resObjects.add(panelApplicationDns);
		resObjects.add(panelApplicationDBRep);
		resObjects.add(panelApplicationNTService);
		resObjects.add(panelApplicationProcess);
		resObjects.add(panelApplicationFileShare);
		resObjects.add(panelApplicationSysService);
		resObjects.add(panelApplicationUserDefine);
		// When role support is off, the net agent panel takes list position 10 instead of its
		// index 11.
		if(ResProduct.SUPPORT_ACTSTB_RES()){
			resObjects.add(panelApplicationRole);
		}
		if(ResProduct.isSupportCECNetAgent())
		{
			resObjects.add(panelApplicationNetAgent);
		}
		
		if (ResProduct.isOemHikvision()){
			if(ResSys.isWindows()){
				mCurrentPath = wizard_Hikvision_win;
			}else{
				mCurrentPath = wizard_Hikvision_lnx;
			}
		}
		// This is a separate if, not an else-if of the check above. When isHasResType-style
		// product checks fall through to the final else, it replaces any path set by the check
		// above.
		if(ResProduct.isHikAbroadNormalLevel()){
			if(ResSys.isWindows()){
				mCurrentPath = wizard_HikAbroadvision_win;
			}else{
				mCurrentPath = wizard_Hikvision_lnx;
			}		
		}else if(ResProduct.isCenSpeed()){
			mCurrentPath = wizard_censpeed;
		}else {
			if(ResSys.isWindows()){
				mCurrentPath=wizard_user_define;
			}else{
				mCurrentPath=wizard_linux;
			}
		}
	}
	public ResPanelApplicationRole getRolePanel() {
		return new ResPanelApplicationRole(this, mExtOperate, INDEX_APP_ROLE_PANEL);
	}
	public ResPanelApplicationType getTypePanel() {
		return new ResPanelApplicationType(this, mExtOperate, INDEX_APP_TYPE_PANEL);
	}
	/**
	*获取用户自定义
	*/
	public ResPanelApplicationUserDefine getUserDefinePanel(){
		return new ResPanelApplicationUserDefine(this,mExtOperate,INDEX_APP_USER_DEFINE_PANEL);
	}
	/**
	*获取进程资源
	*/
	public ResPanelApplicationProcess getProcessPanel(){
		return new ResPanelApplicationProcess(mExtOperate,INDEX_APP_PROCESS_PANEL);
	}
	//IP
	public ResPanelApplicationIP getIPPanel(){
		return  new ResPanelApplicationIP(this,mExtOperate,INDEX_APP_IP_PANEL);
	}
	//NT
	public ResPanelApplicationNTService getNTPanel(){
		return new ResPanelApplicationNTService(this,mExtOperate,INDEX_APP_NT_PANEL);
	}
	//工作进程
	public ResPanelApplicationProcess getProcessPnl(){
		return new ResPanelApplicationProcess(mExtOperate,INDEX_APP_PROCESS_PANEL);
	}
	//卷设备
	public ResPanelApplicationVolume getVolumeResPanel(){
		return new ResPanelApplicationVolume(this, mExtOperate, INDEX_APP_VOLUME_PANEL);
	}
	public ResPanelApplicationArbitral getArbitralPanel() {
		return panelApplicationArbitral;
	}

	public boolean isHasArbitral() {
		return panelApplicationArbitral.isHasArbitralRes();
	}

	public ResPanelApplicationVolume getVolumePanel() {
		return panelApplicationVolume;
	}

	public boolean isHasAlias()
	{
		return panelApplicationIP.isHasAlias();
	}

	/**
	 * This builds the per-resource defaults first and then applies overrides by application type.
	 * Later setters overwrite the base values; for example, type 13 starts with 300 s timeouts,
	 * which become 60 s for app type 27.
	 */
	public static StructResBase get_resourceDefaultParam(int appType, int resType)
	{
		StructResBase resBase=get_resourceDefaultParam(resType);

		switch (appType)
		{
			case 27:
			case 47:
			case 53:
		  case 58:
			case 92:
			case 93:
		 if(resType==13)
		 	{
			 resBase.setRestartCount((byte)0);
			 // The byte value -1 stands for "do not clear the fault count", together with a
			 // restart count of 0, as the comment on case 51 says.
			 resBase.setClearErrCount((byte)-1);
			 resBase.setClearErrInterval((byte)10);
			 resBase.setStartTimeOut((short) 60);
			 resBase.setStopTimeOut((short) 60);
			 // For resource type 13 the private data is cast to StructResUserDefData. A different
			 // private data object would throw ClassCastException here.
			 StructResUserDefData userDefine=(StructResUserDefData)resBase.getPrivateData();
			 userDefine.setAgentDelayTime((short) 60);
			 }
			 	  break;
      	//故障清除次数为-1,不清除;重启次数为0
      	case 51:
       	case 52:
       		resBase.setClearErrCount((byte)-1);
		    resBase.setRestartCount((byte)0);
				break;
			case 90:
			case 91:
				if(resType==13)
		 		{
					resBase.setRestartCount((byte)0);
					resBase.setClearErrCount((byte)-1);
					resBase.setClearErrInterval((byte)10);
					resBase.setStartTimeOut((short) 60);
					resBase.setStopTimeOut((short) 60);
					resBase.setOnlyMonitoring(false);
					StructResUserDefData userDefine=(StructResUserDefData)resBase.getPrivateData();
					userDefine.setAgentDelayTime((short) 10);
		 		}else{
		 			resBase.setClearErrCount((byte) -1);
		 		}
			 	  	break;
			 case 94:
			 case 101:
				 resBase.setClearErrCount((byte) -1);
				 resBase.setRestartCount((byte) 0);
				 resBase.setClearErrInterval((byte) 5);
				// Case 94/101 has no break, so it falls into default, which only breaks. Any
				// statement added to default will also run for 94 and 101.
				default:
					break;


			}

				// This second switch runs after the first one has applied its case values. For app
				// types 91 and 93, every resource type except 13 is also marked as a distributed
				// stop.
				switch(appType)
				{
				case 91:
				 case 93:
				 	 if(resType!=13)
				 	 {
                       resBase.setDistributedResStop(true);
				 	 }
                       break;

			default:
				break;
				}

		return resBase;
	}
    /**
     * 获取用户自定义面板索引
     */
	@Override
  	public int get_UserDefinePanelIndex()
  	{
  		return INDEX_APP_USER_DEFINE_PANEL;
  	}
  	public int get_IPPanelIndex()
  	{
  		return INDEX_APP_IP_PANEL;
  	}
	//获取资源的默认参数
	public static StructResBase get_resourceDefaultParam(int resType)
	{
		// The base values for every type are a 5 check interval and 90 s start and stop timeouts.
		// The switch below overrides them by resource type.
		StructResBase res = new StructResBase();
        //设置切换热备时不停启动失败的资源
		res.setNotStopStbResWhenBringInOut(ResProduct.def_DonotStopStbResWhenBringInOrOut());
		res.setResetReStartCountTimeOut((short)ResConst.DEF_RES_CLEAR_RESTART_COUNT_INTERVAL);
		res.setRestartCount((byte)ResConst.defRestartCnt());
		res.setCheckInterval( 5);
		res.setStopTimeOut( (short)90);
		res.setStartTimeOut( (short)90);

		switch (resType)
		{
		case 5:
		case 14:
		case 16:
			res.setStopTimeOut( (short)ResConst.DEF_NT_STOP_TIMEOUT);
			res.setStartTimeOut( (short)ResConst.DEF_NT_START_TIMEOUT);
			res.setClearErrCount((byte)ResConst.DEFAULT_CLEAR_ERR_COUNT);
			res.setClearErrInterval((byte)ResConst.DEFAULT_CLEAR_ERR_TIME);
			break;
		case 6:
			res.setClearErrCount((byte)ResConst.DEFAULT_CLEAR_ERR_COUNT);
			res.setClearErrInterval((byte)ResConst.DEFAULT_CLEAR_ERR_TIME);
			break;
		case 7:
		case 13:
		  //默认启动、停止超时时间为300
			res.setStopTimeOut( (short)300);
			res.setStartTimeOut( (short)300);
			if(ResProduct.isOEMHyteraBroadbandCore()){
				res.setDistributedRes(true);
			}
			res.setClearErrCount((byte)ResConst.DEFAULT_CLEAR_ERR_COUNT);
			res.setClearErrInterval((byte)ResConst.DEFAULT_CLEAR_ERR_TIME);
			break;
			default:
				break;
		}

		switch (resType)
		{
		case 11:
			res.setOnlyMonitoring(true);
			break;
			default:
				break;
		}

		if(ResProduct.isSupportRestartOther())
		{
			res.setRestartOther(true);
		}
		if(ResProduct.isHanGuo())
		{
		}
		if(ResProduct.isOemNuctech())
		{
			res.setDistributedResStop(true);
			res.setDistributedResStdDelayStart(true);
		}
		// The type is narrowed to a byte, so values above 127 wrap to negative numbers.
		res.setResType((byte)resType);
		return res;
	}
	@Override
	public void setRemoteWizardDefaultResource(ResHost resHost,String resGroupName,
			StructRsbGUID resGroupID, int appType)
	{
		mLocalResHost = resHost;
		mLocalResGroupID = resGroupID;
		mLocalAppType = appType;
		//使用局部变量保存应用名称,不更改m_groupName变量
		mAppName = resGroupName;
		mIsRemoteWirard = true;
	}

	private boolean isHasResType(Vector<StructResBase> vecResBase, int resType){
		// This is a linear scan that returns true on the first match. An empty vector gives false.
		for(int i=vecResBase.size()-1;i>=0;--i){
			if(vecResBase.get(i).getResType()==resType)
				return true;
		}
		return false;
	}
	/**
	 * 是否有网络代理资源
	 */
	private boolean isHasNetAGResType(Vector<StructResBase> vecResBase, int resType){
		String agexeFile = "netAgent.exe";
		String agexeConf = "netAgent.conf";
		for(int i=vecResBase.size()-1;i>=0;--i){
			if(vecResBase.get(i).getResType()==resType){
				// Every resource of the given type is cast to process data, so the caller must
				// pass the process resource type.
				StructResProcessData processRes = (StructResProcessData)vecResBase.get(i).getPrivateData();
				java.util.Vector<StructProcessInfo>  vecProcessInfo = processRes.getProcessInfoList();
				for(int j=0;j<vecProcessInfo.size();++j){
					// A match needs both the executable name in the process name and the config
					// file name in the args. getProcessName and getArgs must not be null.
					if(vecProcessInfo.get(j).getProcessName().indexOf(agexeFile)>-1 && vecProcessInfo.get(j).getArgs().indexOf(agexeConf) > -1){
						return true;
					}
				}
			}
		}

		return false;
	}
	//恢复向导使用的代码
	@Override
	public void setRecoverWizardData(ConfigFileObject config, String resGroupName,int appType,boolean withOutPnl) {
		this.config = (StructResourceConfig) config;
		// A null config, or a null cast result, is replaced by an empty config, so the calls below
		// never run on null.
		if(this.config==null)
		{
			this.config=new StructResourceConfig();
		}
		this.isRecoverWithoutStepPnl=withOutPnl;
		mIsRecoveryWizard = true;
		mOldAppName = resGroupName;
		mAppName = resGroupName;
		mAppType = appType;
		m_groupName = resGroupName;
		recoverRes.clear();
		// Only the no-panel mode copies the config resources into recoverRes. Otherwise recoverRes
		// is left empty by the clear above.
		if(withOutPnl) {
			Vector<StructResBase> vecResBase = this.config.getResBaseVec(-1);
			// Nothing is added when the vector is empty; recoverRes simply stays cleared.
			if(vecResBase.size()>0)
				recoverRes.addAll(vecResBase);
		}
	}

	@Override
	public void setRecoverWizardData(ConfigFileObject config, String resGroupName,int appType) {
		this.config = (StructResourceConfig) config;
		if(this.config==null)
		{
			this.config=new StructResourceConfig();
		}
		mIsRecoveryWizard = true;
		mOldAppName = resGroupName;
		mAppName = resGroupName;
		mAppType = appType;

		Vector<StructResBase> vecResBase = this.config.getResBaseVec(-1);
		if(vecResBase.size()>0) {
			int cnt = 0;
			// Sized for the twelve resource checks below, so every check can add an index without
			// overflow. cnt counts the matches; for example, finding types 0, 5 and 7 gives cnt 3
			// and the path {IP, NT, USER_DEFINE}.
			int[] indexList = new int[12];
			// The order of these checks sets the order of the recovery steps. It follows the
			// INDEX_APP_* order, and the resource type numbers themselves are not in that order.
			if (isHasResType(vecResBase, 9))
				indexList[cnt++] = ResPanelManager.INDEX_APP_ARBITRAL_PANEL;
			if (isHasResType(vecResBase, 1))
				indexList[cnt++] = ResPanelManager.INDEX_APP_VOLUME_PANEL;
			if (isHasResType(vecResBase, 0))
				indexList[cnt++] = ResPanelManager.INDEX_APP_IP_PANEL;
			if (isHasResType(vecResBase, 11))
				indexList[cnt++] = ResPanelManager.INDEX_APP_DNS_PANEL;
			if (isHasResType(vecResBase, 16))
				indexList[cnt++] = ResPanelManager.INDEX_APP_DB_REP_PANEL;
			if (isHasResType(vecResBase, 5))
				indexList[cnt++] = ResPanelManager.INDEX_APP_NT_PANEL;
			if (isHasResType(vecResBase, 6))
				indexList[cnt++] = ResPanelManager.INDEX_APP_PROCESS_PANEL;
			if (isHasResType(vecResBase, 4))
				indexList[cnt++] = ResPanelManager.INDEX_APP_FILE_SHARE_PANEL;
			if (isHasResType(vecResBase, 14))
				indexList[cnt++] = ResPanelManager.INDEX_APP_SYS_SERVICE_PANEL;
			if (isHasResType(vecResBase, 7))
				indexList[cnt++] = ResPanelManager.INDEX_APP_USER_DEFINE_PANEL;
			if (isHasResType(vecResBase, 13))
				indexList[cnt++] = ResPanelManager.INDEX_APP_ROLE_PANEL;
			// This check also looks at type 6 (process), like the process check above. A config
			// holding the net agent process therefore gets both PROCESS and NET_AGENT steps.
			if (isHasNetAGResType(vecResBase, 6))
				indexList[cnt++] = ResPanelManager.INDEX_APP_NET_AGENT_PANEL;

			// The path is copied out to exactly cnt entries so that no trailing zero is read as
			// the arbitral panel index, which is 0. When the config holds no resources, this block
			// is skipped and mCurrentPath keeps its earlier value.
			wizard_recovery = new int[cnt];
			for(int i=0;i<cnt;++i)
				wizard_recovery[i] = indexList[i];
			mCurrentPath = wizard_recovery;
		}
	}


	//所有面板
	@Override
	public List<Object> getSupportResList() {
		return resObjects;
	}

	@Override
	public void setServers(Vector<ResHost> resHosts) {
		mResHosts = resHosts;
	}

	@Override
    public void setOwnerServer(ResHost resHost)
    {
        mResHost = resHost;
        // With no server list set yet, the owner alone becomes the list. A list set earlier is
        // kept as it is, even if it does not contain this host.
        if (null == mResHosts)
        {
        	mResHosts = new Vector<ResHost>();
        	mResHosts.add(resHost);
        }
    	// mResHost must not be null here; a null host throws before the path is adjusted.
    	mOsType = mResHost.getOSType();
    	adjustCurrentPath();
    }

	@Override
	public void setResType(int type) {
		// Nothing is done when the type is unchanged. For a remote wizard, the default flag of the
		// type panel must also be unchanged. This filters out the first callback that repeats the
		// type already set.
		if (mAppType == type && (!mIsRemoteWirard || mIsDefault == panelApplicationType.isDefault()))
		{
			return;
		}
		mAppType = type;
		// The type and the default flag are stored before adjustCurrentPath runs, so the path it
		// builds sees the new values.
		mIsDefault = panelApplicationType.isDefault();
		//设置类型时调整路径
		adjustCurrentPath();
	}

}
