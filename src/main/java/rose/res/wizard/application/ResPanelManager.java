/*
 * Runs a multi-step wizard that creates cluster resources for one application group. It holds one
 * Swing panel per resource kind and chooses the visible steps, stored in mCurrentPath, from
 * product flags, the owner server's OS type, the app type and whether the wizard is in recovery or
 * remote mode. initData loads each panel with its data. On commit it creates resources on the
 * owner server in a fixed order: arbitral disks, volumes, IP and alias, DNS, database replication,
 * NT services, processes, file shares, system services, user-defined, net-agent and type-role
 * resources. The shared m_appendList passes dependencies forward from step to step, and per-kind
 * id lists let rollback delete earlier steps when a later one fails. Recovery queues resources in
 * recoverRes and creates them in createRecoverResource; remote mode copies chosen local resources
 * through createDefaultResource.
 */
package rose.res.wizard.application;

import com.oblenia.config.ConfigFileObject;
import com.oblenia.util.RoseString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceCreateResMon;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.goldwind.wizard.application.ResPanelApplicationTypeForJinFengV2;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.panel.netAgent.StructNetAgentInfo;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructSysServiceInfo;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Manage Resource Panels.
 */
public class ResPanelManager implements InterfaceResourceWizard
{
	    /**
	     * Step ids for the wizard panels, numbered 0 to 12 in this order. Each panel is built with
	     * its id, and the wizard_* tables list these ids as the step sequence a path shows.
	     * Because each id is derived from the previous one, inserting a new id shifts every later
	     * one. initData, getResHelp, rollback, adjustCurrentPath and getCurrentPath all compare
	     * against the literal numbers 0 to 12, so those literals must be changed in step with this
	     * chain.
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
	    * Path built by the three-argument setRecoverWizardData from the resource types found in
	    * the recovery config. It stays null until that runs; adjustCurrentPath and getCurrentPath
	    * read null as having no recovery path to keep.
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

	/**
	 * Owner server set by setOwnerServer. Creation commands, pushed script files and single-server
	 * rollback commands go to this host, while mResHosts lists every node the resources are
	 * registered on.
	 */
	protected ResHost mResHost = null;

   //资源面板的集合
	protected List<Object> resObjects = new Vector<Object>();
	//返回到资源面板
	protected Vector<StructResID> m_appendList = new Vector<StructResID>();
	/**
	 * IP and alias ids from the current commit. It is cleared at the start of createIPResource,
	 * and the DNS resource depends on this list instead of m_appendList, so DNS depends only on
	 * the addresses and not on volumes or other earlier resources.
	 */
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
	/**
	 * Ids of database-replication resources created by createDBRepResource; deleteDBRepResource
	 * removes them during rollback.
	 */
	private Vector<StructResGidRid> m_DBRep = new Vector<StructResGidRid>();
	/**
	 * Id of the DNS resource created in this commit, or null when none was created.
	 * deleteDnsResource sends nothing while it is null.
	 */
	private StructResGidRid m_dns = null;

	/**恢复向导 角色部分配置数据*/
	protected Vector<StructResBase> typeRoleResourceVector = new Vector<StructResBase>();

	/**将被删除的资源*/
	private Vector<StructResGidRid> vecDeleteRes = new Vector<StructResGidRid>(0);
	//实现外部访问接口
	protected InterfaceExtOperate mExtOperate;
	/**
	 * Resource group GUID received by commit. The resources created in that commit and the agent
	 * files pushed for them are tagged with it.
	 */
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
	/**
	 * Default flag of the type panel as last stored by setResType or updateData. In remote mode a
	 * change of this flag alone is enough to recompute the path.
	 */
	private boolean mIsDefault = true;

	/**
	 * App type of the local group passed to setRemoteWizardDefaultResource; the type-panel step
	 * hands it to initializeForRemote.
	 */
	private int mLocalAppType;

	/**
	 * Mount points of the volume resources handled in the last createVolumeResource call, returned
	 * by getRemoteVolumeList. Each such call clears it first.
	 */
	private Vector<String> remoteVolumeList = new Vector<String>();

	/**
	 * Resources queued for creation in recovery mode, each carrying an old recover id that other
	 * queued resources may list as a dependency. createDefaultResource also creates whatever this
	 * holds when it starts.
	 */
	protected Vector<StructResBase> recoverRes = new Vector<StructResBase>();


	//全局配置
	protected StructResourceConfig config = new StructResourceConfig();
	//是否是恢复向导
	protected boolean mIsRecoveryWizard = false;
	/**
	 * Group name given to setRecoverWizardData. createRecoverResource replaces it inside queued
	 * resource names with the current m_groupName and then stores m_groupName here.
	 */
	private String mOldAppName;

	/**IP类型资源对象*/
	protected StructResID sanyiznIPResId;

	/**MYSQL类型资源对象*/
	private StructResID sanyiznMYSQLResId;

	/**REDIS类型资源对象*/
	private StructResID sanyiznREDISResId;

	/**INfluxDB类型资源对象*/
	private StructResID sanyiznINfluxDBResId;

	/**
	 * Optional callback. When set, each NT service and process resource created outside recovery
	 * also gets a monitor config through createMonConfig.
	 */
	protected InterfaceResourceCreateResMon interfaceResourceCreateResmon;

	//存储切换时重新刷新步骤面板的下标
	private List<Integer> needRefreshStepIndex=new ArrayList<Integer>();
	/**
	 * True when recovery started without step panels. commit then keeps recoverRes as loaded from
	 * the config instead of clearing it.
	 */
	boolean isRecoverWithoutStepPnl;
	/**
	 * Builds one instance of every panel and fixes the starting step path. mExtOperate is assigned
	 * first because the get*Panel factory methods pass it to the panels they create. resObjects
	 * holds the panels in step-id order from 0 to 9, followed by the role and net-agent panels
	 * only when their product flags are set. The type panel is kept apart and is not in that list.
	 * setOwnerServer, setResType and updateData later recompute the path through
	 * adjustCurrentPath.
	 */
	public ResPanelManager(InterfaceExtOperate extOperate)
	{
		mExtOperate = extOperate;
		panelApplicationType = getTypePanel();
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
		// The role panel is listed only when the product supports that resource kind. Without it,
		// the net-agent panel, if listed, sits at position 10 of resObjects instead of 11.
		if(ResProduct.SUPPORT_ACTSTB_RES()){
			resObjects.add(panelApplicationRole);
		}
		if(ResProduct.isSupportCECNetAgent())
		{
			resObjects.add(panelApplicationNetAgent);
		}
		
		// Starting path from OEM product flags and the platform. The OS test here asks about the
		// local platform, while adjustCurrentPath later uses the owner server's OS type.
		if (ResProduct.isOemHikvision()){
			if(ResSys.isWindows()){
				mCurrentPath = wizard_Hikvision_win;
			}else{
				mCurrentPath = wizard_Hikvision_lnx;
			}
		}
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
	/**
	 * Each factory call builds a new panel. The constructor stores the one it receives, so calling
	 * these again later does not change which panel the wizard uses.
	 */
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
		// The panel is bound to this manager and gets the user-define step id, which must match
		// INDEX_APP_USER_DEFINE_PANEL for initData and rollback to find it.
		return new ResPanelApplicationUserDefine(this,mExtOperate,INDEX_APP_USER_DEFINE_PANEL);
	}
	/**
	*获取进程资源
	*/
	public ResPanelApplicationProcess getProcessPanel(){
		// Builds the same kind of process panel as getProcessPnl, which is the one the constructor
		// calls.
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
	/**
	 * Returns the panel instance built in the constructor, not a new one.
	 */
	public ResPanelApplicationArbitral getArbitralPanel() {
		return panelApplicationArbitral;
	}

	/**
	 * Asks the arbitral panel, so the answer reflects what the user selected on that step.
	 */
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
	 * Starts from the per-resource-type defaults and then applies app-type overrides. For the
	 * first group of app types, resource type 13 gets restart count 0, clear-error count -1,
	 * clear-error interval 10, start and stop timeouts of 60 and an agent delay of 60, while other
	 * types keep the defaults. The second switch then sets distributed stop for the two lite app
	 * types, except on type 13. Example: a lite type with resType 7 keeps the type-7 timeouts of
	 * 300 and gains distributed stop.
	 */
	public static StructResBase get_resourceDefaultParam(int appType, int resType)
	{
		StructResBase resBase=get_resourceDefaultParam(resType);

		switch (appType)
		{
			case ResConst.APP_TYPE_SCADA_APP:
			case ResConst.APP_TYPE_SCADA_APP_1:
			case ResConst.APP_TYPE_PRESENTATION:
		  case ResConst.APP_TYPE_SCADA_APP_2:
			case ResConst.APP_TYPE_SCADA_APP_SERVER:
			case ResConst.APP_TYPE_SCADA_APP_LITE:
		 // Only type 13 gets the timing overrides. The cast requires that type's private data to
		 // be StructResUserDefData.
		 if(resType==13)
		 	{
			 resBase.setRestartCount((byte)0);
			 resBase.setClearErrCount((byte)-1);
			 resBase.setClearErrInterval((byte)10);
			 resBase.setStartTimeOut((short) 60);
			 resBase.setStopTimeOut((short) 60);
			 StructResUserDefData userDefine=(StructResUserDefData)resBase.getPrivateData();
			 userDefine.setAgentDelayTime((short) 60);
			 }
			 	  break;
      	//故障清除次数为-1,不清除;重启次数为0
      	case ResConst.APP_TYPE_EMS:
       	// These two app types only change error clearing and restarts; timeouts stay at the
       	// per-type defaults.
       	case ResConst.APP_TYPE_EDS:
       		resBase.setClearErrCount((byte)-1);
		    resBase.setRestartCount((byte)0);
				break;
			// Same overrides as the first group, but with an agent delay of 10 and monitoring-only
			// switched off. Every other resource type in these app types only gets clear-error
			// count -1.
			case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
			case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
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
			 // After setting their values, these two cases continue into default, which only
			 // breaks, so nothing else changes.
			 case ResConst.APP_TYPE_GOLD_WIND_REDIS:
			 case ResConst.APP_TYPE_IEMP:
				 resBase.setClearErrCount((byte) -1);
				 resBase.setRestartCount((byte) 0);
				 resBase.setClearErrInterval((byte) 5);
				default:
					break;


			}

				// A separate second pass lets the lite types keep their first-switch values and
				// also gain this flag.
				switch(appType)
				{
				case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
				 case ResConst.APP_TYPE_SCADA_APP_LITE:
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
  		// Returns the fixed user-define step id, the same value initData and getResHelp use for
  		// that panel.
  		return INDEX_APP_USER_DEFINE_PANEL;
  	}
  	public int get_IPPanelIndex()
  	{
  		return INDEX_APP_IP_PANEL;
  	}
	//获取资源的默认参数
	public static StructResBase get_resourceDefaultParam(int resType)
	{
		// Builds a fresh StructResBase with general defaults: check interval 5 and start and stop
		// timeouts of 90. It then adjusts the values by resource type and product flags, and sets
		// the type last. Example: resType 7 gives timeouts of 300 and the default error count and
		// time; resType 11 keeps timeouts of 90 and is monitoring-only; a type not listed keeps
		// the general values.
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
		// Types 5, 14 and 16 take their start and stop timeouts from the NT constants in ResConst.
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

		// Product flags are applied after both type switches and add restart-other and
		// distributed-stop settings on top of the type values.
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
		res.setResType((byte)resType);
		return res;
	}
	@Override
	public void setRemoteWizardDefaultResource(ResHost resHost,String resGroupName,
			StructRsbGUID resGroupID, int appType)
	{
		// Switches the manager into remote mode and records the local host, group and app type.
		// getPreDnsRes, createDefaultResource, getLocalVolumeList and getNicIP read these later.
		// The name goes to mAppName, which updateData copies into m_groupName on every call while
		// remote mode is on.
		mLocalResHost = resHost;
		mLocalResGroupID = resGroupID;
		mLocalAppType = appType;
		//使用局部变量保存应用名称,不更改m_groupName变量
		mAppName = resGroupName;
		mIsRemoteWirard = true;
	}

	private boolean isHasResType(Vector<StructResBase> vecResBase, int resType){
		// Scans from the end and returns at the first match; an empty vector gives false.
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
		// True when some resource of the given type has a process entry whose name contains
		// netAgent.exe and whose arguments contain netAgent.conf. The cast requires every resource
		// of that type to carry StructResProcessData.
		String agexeFile = "netAgent.exe";
		String agexeConf = "netAgent.conf";
		for(int i=vecResBase.size()-1;i>=0;--i){
			if(vecResBase.get(i).getResType()==resType){
				StructResProcessData processRes = (StructResProcessData)vecResBase.get(i).getPrivateData();
				java.util.Vector<StructProcessInfo>  vecProcessInfo = processRes.getProcessInfoList();
				for(int j=0;j<vecProcessInfo.size();++j){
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
		// Recovery entry used when no step panels are shown. Every resource of the config is
		// copied straight into recoverRes (type -1 is the argument the code uses to fetch all of
		// them), and isRecoverWithoutStepPnl keeps commit from clearing it. A null config is
		// replaced by an empty one so later lookups need no null checks.
		this.config = (StructResourceConfig) config;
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
		if(withOutPnl) {
			Vector<StructResBase> vecResBase = this.config.getResBaseVec(-1);
			if(vecResBase.size()>0)
				recoverRes.addAll(vecResBase);
		}
	}

	@Override
	public void setRecoverWizardData(ConfigFileObject config, String resGroupName,int appType) {
		// Recovery entry with step panels. The path becomes just the steps whose resource types
		// exist in the config, kept in fixed step order. Example: a config holding types 0, 5 and
		// 7 gives wizard_recovery {2, 5, 9}. An empty config leaves mCurrentPath and
		// wizard_recovery as they were. Unlike the other overload, this one neither sets
		// m_groupName nor fills recoverRes.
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
			// Twelve slots, one per check below, so cnt cannot run past the array.
			int[] indexList = new int[12];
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
			// A type-6 resource adds the net-agent step only when it runs netAgent.exe with
			// netAgent.conf; the check above already added the process step for any type-6
			// resource.
			if (isHasNetAGResType(vecResBase, 6))
				indexList[cnt++] = ResPanelManager.INDEX_APP_NET_AGENT_PANEL;

			wizard_recovery = new int[cnt];
			for(int i=0;i<cnt;++i)
				wizard_recovery[i] = indexList[i];
			mCurrentPath = wizard_recovery;
		}
	}


	//所有面板
	@Override
	public List<Object> getSupportResList() {
		// Returns the live panel list built in the constructor, in the order described there.
		return resObjects;
	}

	@Override
	public void setServers(Vector<ResHost> resHosts) {
		// Stores the caller's node list; setOwnerServer only builds its own list when this has not
		// run first.
		mResHosts = resHosts;
	}

	/**
	 * Sets the host that receives creation commands. When setServers has not run, the host becomes
	 * a one-element node list. The host's OS type then drives adjustCurrentPath, so the path is
	 * only meaningful after this call.
	 */
	@Override
    public void setOwnerServer(ResHost resHost)
    {
        mResHost = resHost;
        if (null == mResHosts)
        {
        	mResHosts = new Vector<ResHost>();
        	mResHosts.add(resHost);
        }
    	mOsType = mResHost.getOSType();
    	adjustCurrentPath();
    }

	@Override
	public void setResType(int type) {
		// Ignores repeats. The call returns early when the type is unchanged and, in remote mode,
		// the default flag is unchanged too, so a first callback reporting the already-known type
		// does not rebuild the path. Otherwise the type and flag are stored and the path is
		// recomputed.
		if (mAppType == type && (!mIsRemoteWirard || mIsDefault == panelApplicationType.isDefault()))
		{
			return;
		}
		mAppType = type;
		mIsDefault = panelApplicationType.isDefault();
		//设置类型时调整路径
		adjustCurrentPath();
	}
	
	/**
	 * Recomputes mCurrentPath in three stages. In simple mode, some OEM flags pick a fixed table
	 * and return at once, keeping wizard_recovery when it exists. Otherwise any OS type other than
	 * 0 gets wizard_linux, or a shorter table for one OEM in simple mode; OS type 0 outside
	 * recovery picks a table by app type. Outside recovery, the role step 10 may then be inserted
	 * and, for non-zero OS types, the system-service step 8 removed. Last, the simple-wizard
	 * option's visibility is refreshed.
	 */
	public void adjustCurrentPath() {
		if (panelApplicationType.isSimpleWizard() ) {
			if (ResProduct.isOemHikvision()) {
				// A recovery path built from the config takes precedence over the OEM tables.
				if (this.mIsRecoveryWizard && wizard_recovery != null) {
					this.mCurrentPath = wizard_recovery;
				} else if (this.mOsType != 0) {
					this.mCurrentPath = wizard_Hikvision_lnx;
				} else {
					this.mCurrentPath = wizard_Hikvision_win;
				}
				return;
			} else if (ResProduct.isHikAbroadNormalLevel()) {
				if (this.mIsRecoveryWizard && wizard_recovery != null) {
					this.mCurrentPath = wizard_recovery;
				} else if (this.mOsType != 0) {
					this.mCurrentPath = wizard_Hikvision_lnx;
				} else {
					this.mCurrentPath = wizard_HikAbroadvision_win;
				}
				return;
			} else if (ResProduct.isSANYZN()) {
				// This OEM returns its fixed table even in recovery, without consulting
				// wizard_recovery.
				this.mCurrentPath = wizard_Sanyzn_lnx;
				return;
			}
			else if (ResProduct.isSupportCECNetAgent()) {
				if (this.mIsRecoveryWizard && wizard_recovery != null) {
					this.mCurrentPath = wizard_recovery;
					return;
				} else if (this.mAppType == ResConst.APP_TYPE_NET_AGENT) { 
					this.mCurrentPath = wizard_net_agent_simple;
					return;
				}
			}
		}

		// Reached for simple mode on the remaining products and for every call outside simple
		// mode.
		if (this.mOsType != 0) {
			if (ResProduct.isOemDaHuaIcc()) {
				// In recovery this OEM returns here and keeps the path it already has, skipping
				// the role insertion and system-service removal below.
				if (this.mIsRecoveryWizard) {
					return;
				}
				if (panelApplicationType.isSimpleWizard()) {
					this.mCurrentPath = wizard_linux_ICC;
					return;
				}
			}

			this.mCurrentPath = wizard_linux;
		} else if (!this.mIsRecoveryWizard) {
			switch (this.mAppType) {
			case ResConst.APP_TYPE_IIS: {
				this.mCurrentPath = wizard_iis_step;
				break;
			}
			case ResConst.APP_TYPE_EXCHANGE: {
				this.mCurrentPath = wizard_exchange_step;
				break;
			}
			case ResConst.APP_TYPE_MSSQL: {
				this.mCurrentPath = wizard_sql_step;
				break;
			}
			case ResConst.APP_TYPE_ORACLE: {
				this.mCurrentPath = wizard_oracle_step;
				break;
			}
			case ResConst.APP_TYPE_HOSPITAL: {
				this.mCurrentPath = wizard_hospital;
				break;
			}
			case ResConst.APP_TYPE_POSTGRESQL: {
				this.mCurrentPath = wizard_postgre_step;
				// One product flag swaps in the longer table that adds the process and user-define
				// steps.
				if (ResProduct.isSupportPGsqlshowProcessAndUsedefine()) {
					this.mCurrentPath = wizard_postgre_with_processanduserdefine_step;
				}
				break;
			}
			case ResConst.APP_TYPE_CENSPEED: {
				this.mCurrentPath = wizard_censpeed;
				break;
			}
			case ResConst.APP_TYPE_NET_AGENT: {
				this.mCurrentPath = wizard_net_agent;
				break;
			}

			default: {
				this.mCurrentPath = wizard_user_define;

				break;
			}
			}

		}

		// Recovery paths are used as built; the role insertion and system-service removal below
		// only shape fresh wizards.
		if (!this.mIsRecoveryWizard) {

			// Insert step 10 before a step above 10, or append it after the last step
			if (ResProduct.SUPPORT_ACTSTB_RES() && !ResProduct.isGoldWind()) {

				// The new array is one longer and gains step 10. Example: wizard_user_define
				// {0,1,2,3,4,5,6,7,9} becomes {0,1,2,3,4,5,6,7,9,10}. wizard_net_agent, which ends
				// in 11, becomes {0,1,2,3,5,6,7,9,10,11}, because 10 is written in front of the
				// step above 10.
				int newLen = this.mCurrentPath.length + 1;
				int[] newPathWithActStbResPath = new int[newLen];
				int i = 0;
				int k = 0;
				while (i < this.mCurrentPath.length) {
					int path = this.mCurrentPath[i];
					int compConsistency = 10;

					if (path > compConsistency) {
						newPathWithActStbResPath[i] = compConsistency;
						newPathWithActStbResPath[i + 1] = path;
					} else {
						if (i == this.mCurrentPath.length - 1) {
							newPathWithActStbResPath[i] = path;
							newPathWithActStbResPath[i + 1] = compConsistency;
						} else {
							newPathWithActStbResPath[i] = path;
						}
					}
					++i;
					++k;
				}// End While
				this.mCurrentPath = newPathWithActStbResPath;
			}

			if (this.mOsType != 0) {
				// Step 8 is dropped when the product lacks system-service resources, when ResSys
				// reports the nodes cannot hold them, or for one OEM in simple mode. Example:
				// wizard_linux {0,1,2,3,4,8,9} with the role step inserted becomes
				// {0,1,2,3,4,9,10}.
				if (!ResProduct.isSupportSysServiceResource()||!ResSys.isSupportLinuxSysRes(this.mResHosts)
						|| (ResProduct.isOemYouIBot() && panelApplicationType.isSimpleWizard()))  {
					if (isExistsSysresPath()) {
						// The array is one shorter, since isExistsSysresPath has just found step 8
						// in the path.
						int newLen = this.mCurrentPath.length - 1;
						int[] newPathWithoutSysresPath = new int[newLen];
						int k = 0;
						for (int i = 0; i < this.mCurrentPath.length; i++) {
							int path = this.mCurrentPath[i];
							if (path != 8) {
								newPathWithoutSysresPath[k] = path;
								++k;
							}
						}
						this.mCurrentPath = newPathWithoutSysresPath;
					}// End of if
				}
			}
		}

		// getCurrentPath is used here so the test sees the product-filtered steps, not the raw
		// table.
		panelApplicationType.setSimpleWizardVisible(isWizardStepShowSimpleWizard());
	}
	
	/**
	 * Step 8 is INDEX_APP_SYS_SERVICE_PANEL.
	 */
	private boolean isExistsSysresPath() {
		for (int i : this.mCurrentPath) {
			if (i == 8) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String getResTitle(Object resObj) {
		// Every object in resObjects is an AbstractApplicationPanel that is also a JPanel, which
		// this cast and the one in getPanel rely on.
		AbstractApplicationPanel pnl = (AbstractApplicationPanel)resObj;
		return pnl.getTitle();
	}

	@Override
	public JPanel getPanel(Object resObj) {
		return (JPanel)resObj;
	}
	
	@Override
	public String getResHelp(Object resObj) {
		// Maps a step id to a help page key through ResOperate. OS types other than 0 have pages
		// only for steps 0 to 2. OS type 0 also covers steps 5, 6, 7 and 9, and the user-define
		// app type has its own keys for steps 0, 1, 2 and 5. Unlisted steps and a missing
		// mExtOperate both give null.
		if (mExtOperate == null) {
			return null;
		}

		AbstractApplicationPanel pnl = (AbstractApplicationPanel)resObj;
		if (this.mOsType != 0) {
			switch (pnl.getStepIndex()) {
			case 0:
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.3");
			case 1:
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.4");
			case 2:
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.5");
			}
		} else {
			switch (pnl.getStepIndex()) {
			case 0:
				if(mAppType == ResConst.APP_TYPE_USER_DEFINE){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.4");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.3");
			case 1:
				if(mAppType == ResConst.APP_TYPE_USER_DEFINE){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.5");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.4");
			case 2:
				if(mAppType == ResConst.APP_TYPE_USER_DEFINE){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.6");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.5");
			case 5:
				if(mAppType == ResConst.APP_TYPE_USER_DEFINE){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.7");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.6");
			case 6:
				return ResOperate.getResWizardHelpPage(mExtOperate, "2.8");		
			case 7:
				return ResOperate.getResWizardHelpPage(mExtOperate, "2.10");
			case 9:
				return ResOperate.getResWizardHelpPage(mExtOperate, "2.11");
			}
		}

		return null;
	}

	@Override
	public void initData(Object resObj) {
		// Loads one panel when the wizard reaches its step, branching on recovery mode. A fresh
		// wizard initializes the panel from the node list and the settings the type panel
		// produced. A recovery wizard passes the config's stored resources of the matching type so
		// the panel shows them. Every branch reads mResHost or mResHosts, so setOwnerServer or
		// setServers must have run first.
		AbstractApplicationPanel pnl = (AbstractApplicationPanel)resObj;
		switch (pnl.getStepIndex()) {
		case 0:
			if (!this.mIsRecoveryWizard) {
				this.panelApplicationArbitral.initialize(this.mResHosts);				
			} else {
				// In recovery the arbitral and volume panels are loaded through execAsyncMethod,
				// which is told the method name initializeForRecover as a string, plus its
				// arguments and the panel's window as parent. Renaming that method breaks this
				// call without a compile error.
				mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this.panelApplicationArbitral),
						this.panelApplicationArbitral, "initializeForRecover",
						new Object[] { this.mResHosts, config.getDiskGroupList(2), config.getResBaseVec(9), });
			}
			
			this.panelApplicationArbitral.setApplicationType(this.mAppType);
			break;
		case 1:
			if (!this.mIsRecoveryWizard) {
				this.panelApplicationVolume.setTableColume(this.mResHosts);
			}else{
				// Disk groups of types 0 and 1 are both offered to the volume panel.
				Vector<Integer> tmpType = new Vector<Integer>();
				tmpType.add(0);
				tmpType.add(1);
				mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this.panelApplicationVolume),
						this.panelApplicationVolume, "initializeForRecover",
						new Object[] { this.mResHosts, config.getDiskGroupList(tmpType), config.getResBaseVec(1), });
			}
			this.panelApplicationVolume.setApplicationType(this.mAppType);
			break;
		case 2:
			if(!this.mIsRecoveryWizard) {
				this.panelApplicationIP.setTableColume(this.mResHosts);
			}else{
				this.panelApplicationIP.initializeForRecover(
						this.mResHosts, 
						config.getNicGroupList(),
						config.getResBaseVec(0), 
						config.getResBaseVec(3));
			}
			this.panelApplicationIP.setApplicationType(this.mAppType);
			break;
		case 3:{//DNS
			StructResBase dnsResBase  = null;
			if(!this.mIsRecoveryWizard) {
				// Remote mode seeds the DNS step from the local group's existing DNS resource. The
				// last argument is true only in remote default mode.
				if (mIsRemoteWirard) {
					dnsResBase = getPreDnsRes();
				}
				this.panelApplicationDns.initStep(mResHost, dnsResBase, mIsRemoteWirard && panelApplicationType.isDefault());
			}else {
				// Only the first stored type-11 resource is used; when there is none, null is
				// passed.
				Vector<StructResBase> dnsList = config.getResBaseVec(11);
				if (!dnsList.isEmpty()) {
					dnsResBase = dnsList.get(0);
				}
				this.panelApplicationDns.initializeForRecovery(mResHost, dnsResBase);
			}
			
			break;
		}
		case 4:{
			if(this.mIsRecoveryWizard) {
				Vector<StructResBase> resBaseV = config.getResBaseVec(16);
				this.panelApplicationDBRep.initializeForRecovery(mResHost, this.getAppName(), mAppType, this.mResHosts,resBaseV);
			}else{
				this.panelApplicationDBRep.initStep(mResHost, this.getAppName(), this.mAppType, this.mResHosts, this.m_appDefParam);
			}
			break;
		}
		case 5:
			if (this.mIsRecoveryWizard) {
				this.panelApplicationNTService.initializeForRecover(mResHost,
						this.mResHosts, this.mAppType, config.getResBaseVec(5));
				break;
			}
			// The default service list is refreshed from the type panel only when it is empty or
			// holds a blank name; see isAppDefaultNTValid.
			if (!this.isAppDefaultNTValid()) {
				this.m_appDefService = this.panelApplicationType.getAppDefService();
			}
			this.panelApplicationNTService.initStep(this.mResHost, this.mResHosts, this.mAppType, this.m_appDefService);
			break;
		case 6:
			if(this.mIsRecoveryWizard){
				// Both branches enable DNS support for the host-named app type and hand the panel
				// the job-to-servers map from mExtOperate. Recovery also gives the panel the node
				// list.
				this.panelApplicationProcess.setDnsSupport(this.mAppType == ResConst.APP_TYPE_HOST_NAMED);
				if(this.mAppType == ResConst.APP_TYPE_HOST_NAMED){
					this.panelApplicationProcess.setInitData(mExtOperate.getJob2ResSrvsMap());
					this.panelApplicationProcess.setAppType(this.mAppType);
					this.panelApplicationProcess.setResHostList(mResHosts);
				}
				this.panelApplicationProcess.initializeForRecovery(this.mResHost, config.getResBaseVec(6), this.mAppType == ResConst.APP_TYPE_NET_AGENT);
			}else{
				this.panelApplicationProcess.setDnsSupport(this.mAppType == ResConst.APP_TYPE_HOST_NAMED);
				if(this.mAppType == ResConst.APP_TYPE_HOST_NAMED){
					this.panelApplicationProcess.setInitData(mExtOperate.getJob2ResSrvsMap());
					this.panelApplicationProcess.setAppType(this.mAppType);
				}
				this.panelApplicationProcess.initStep(this.mResHost, this.mResHosts);
				
				if(ResProduct.isOemYTO()){
					this.panelApplicationProcess.setAppType(this.mAppType);
				}
			}
			break;
		case 7:
			if(this.mIsRecoveryWizard) {
				this.panelApplicationFileShare.initializeForRecovery(this.mResHost, this.mResHosts, config.getResBaseVec(4));
			}else{
				this.panelApplicationFileShare.initStep(this.mResHost, this.mResHosts);
			}
			break;
		case 8:
			if(this.mIsRecoveryWizard) {
				this.panelApplicationSysService.initializeForRecover(
						this.mResHost, 
						this.mResHosts,
						this.mAppType, 
						config.getResBaseVec(14));
				break;
			}
			if (!this.isAppDefaultSysValid()) {
				this.m_appDefService = this.panelApplicationType.getAppDefService();
			}
			this.panelApplicationSysService.initStep(this.mResHost,
					this.mResHosts, this.mAppType, this.m_appDefService);
			break;
		case 9:
			if (this.mIsRecoveryWizard) {
				Vector<StructResBase> resBaseV;
				// For one product flag with the DNS app type, type-13 resources are added to the
				// type-7 list shown on this step.
				if(ResProduct.isAnchor()&&mAppType==ResConst.APP_TYPE_DNS){
					resBaseV = config.getResBaseVec(7);
					resBaseV.addAll(config.getResBaseVec(13));
				}else {
					resBaseV = config.getResBaseVec(7);
				}
				this.panelApplicationUserDefine
						.initializeForRecovery(this.mResHost,
								this.getAppName(), this.mAppType,
								this.mResHosts, resBaseV);
				// When the type panel supports role types, the stored type-13 resources replace
				// typeRoleResourceVector, and createTypeRoleResource later queues them from there.
				if (isLeapSupportTypeRole()) {
					typeRoleResourceVector.clear();
					typeRoleResourceVector.addAll(config
							.getResBaseVec(13));
				}
				break;
			}
			this.panelApplicationUserDefine.initStep(this.mResHost,
					this.getAppName(), this.mAppType, this.mResHosts,
					this.m_appDefParam);
			break;
		case 10:
			if(this.mIsRecoveryWizard){
				Vector<StructResBase> resBaseV = 
					config.getResBaseVec(13);
				this.panelApplicationRole.initializeForRecovery(
						this.mResHost, 
						this.getAppName(), 
						this.mAppType, 
						this.mResHosts, 
						resBaseV);
			}else{
				this.panelApplicationRole.initStep(this.mResHost, this.getAppName(),this.mAppType, this.mResHosts, this.m_appDefParam);
			}
			
			break;
		case 11:
			
			if(this.mIsRecoveryWizard){
				// Recovery takes only the owner host's net-agent process resources, through
				// getResBaseVecForProcessNetAgent.
				this.panelApplicationNetAgent.initializeForRecovery(mResHost, getAppName(), mResHosts, 
					config.getResBaseVecForProcessNetAgent(mResHost, 6));
			}
			else{
				this.panelApplicationNetAgent.initStep(mResHost, getAppName(),  mAppType, mResHosts, m_appDefParam);
			}
			
			break;
		case 12: {
			// The type panel is initialized for remote, recovery or a fresh wizard, checked in
			// that priority, and then told the current app type.
			if(mIsRemoteWirard) {
				this.panelApplicationType.initializeForRemote(mResHost,mAppName,mLocalAppType);
			} else if (mIsRecoveryWizard) {
				this.panelApplicationType.initializeForRecovery(mResHost, mAppName, mAppType);
			} else {
				this.panelApplicationType.initialize(mResHost);
			}
			this.panelApplicationType.setApplicationType(this.mAppType);
			break;
		}
		}
	}
	
	public StructResBase getPreDnsRes() {
		// Looks through the local group given to setRemoteWizardDefaultResource and returns the
		// full details of the first type-11 resource whose detail query succeeds (tag_i 0). It
		// returns null when there is no such resource or every query fails.
		StructResBaseInfoList list = ResSys.getResBaseInfoList(mLocalResHost, mLocalResGroupID);
		for (int i = 0; i < list.getResBaseCount(); i ++) {
			StructResBaseInfo info = list.getResBaseInfoIndex(i);
			if (info.getResourceType() == 11) {
				StructResGidRid resID = new StructResGidRid(info.getResGroupId(), info.getResourceId());
				ResObject out = ResSys.executeCommand(mLocalResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, resID));
				if (out.tag_i == 0) {
					return (StructResBase)out.tag_o;
				}
			}
		}
		return null;
	}

	@Override
	public boolean updateData(Object resObj){
		// Only the type panel changes manager state here; other panels return true with nothing
		// done. From the type panel it takes the group name and app type and recomputes the path.
		// Unless remote default mode returns early, it then refreshes the default services when
		// they differ from the panel's and re-reads the default parameters.
		AbstractApplicationPanel pnl = (AbstractApplicationPanel) resObj;

		// In remote mode the name passed to setRemoteWizardDefaultResource is applied first; the
		// type-panel branch below then replaces it with the panel's name when this update comes
		// from the type panel.
		if(ResString.isNull(this.mAppName) == false && mIsRemoteWirard) {
			this.m_groupName = this.mAppName;
		}
		
		if (pnl == this.panelApplicationType) {
			this.m_groupName = this.panelApplicationType.getAppResGroupName();
			int type = this.panelApplicationType.getApplicationType();
			if (this.mAppType != type || 
					(mIsRemoteWirard && mIsDefault != this.panelApplicationType.isDefault())) {
				this.mAppType = type;
				mIsDefault = this.panelApplicationType.isDefault();
			}

			// Called on every type-panel update, not only when the type changed.
			adjustCurrentPath();
			if (mIsRemoteWirard && panelApplicationType.isDefault()) {
				return true;
			}
		
			if (isAppDefaultNTChanged()) {
				this.m_appDefService = this.panelApplicationType.getAppDefService();
			}
			this.m_appDefParam = this.panelApplicationType.getAppDefParam();
		}
		return true;
	}

	@Override
	public boolean checkData(Object resObj, boolean isShowTip) {
		AbstractApplicationPanel pnl = (AbstractApplicationPanel) resObj;
		// Delegates entirely to the panel; isShowTip decides whether the panel may show its own
		// message.
		return pnl.checkDataValidity(isShowTip);
	}

	// 根据指定资源信息，自动生成存储资源的名称

	private String buildDiskGroupName(int index) {
		// Builds Disk-<group>, plus #index when index is not 0, then appends #1, #2 and so on
		// until no node in mResHosts has a disk group of that name. Example: group App with index
		// 2 gives Disk-App#2, or Disk-App#2#1 if that name exists.
		int tmpIndex = 1;
		String name = "Disk-" + m_groupName + (index == 0 ? "" : "#" + index);
		String tmpName = name;

		while (true) {
			if (ResOperate.isExistDiskGroup(mResHosts, tmpName) == false) {
				break;
			}else{
				tmpName = name + "#" + (tmpIndex++);
			}
		}

		return tmpName;
	}
	
	/**
	 * Same naming scheme as the disk-group name but with the Nic- prefix, checked against existing
	 * NIC groups on the nodes.
	 */
	public String buildNicGroupName(int index) {
		int tmpIndex = 1;
		String name = "Nic-" + m_groupName + (index == 0 ? "" : "#" + index);
		String tmpName = name;

		while (true) {
			if (ResOperate.isExistNicGroup(mResHosts, tmpName) == false) {
				break;
			}else{
				tmpName = name + "#" + (tmpIndex++);
			}
		}

		return tmpName;
	}
	
	public String buildResourceName(String name) {
		// Returns name unchanged when no node has a resource of that name, otherwise the first
		// free name among name#1, name#2 and so on. The loop ends only when a free name is found.
		int tmpIndex = 1;
		String tmpName = name;
		
		while (true) {
			if (ResOperate.isExistResource(mResHosts, tmpName) == false) {
				break;
			}
			tmpName = name + "#" + (tmpIndex++);
		}
		
		return tmpName;
	}
	
	public String buildResourceNameEx(String name) {
		// Like buildResourceName, but the result always carries a # suffix starting from name#1,
		// even when the bare name is free.
		int tmpIndex = 1;
		String tmpName = name + "#" + tmpIndex;
		
		while (true) {
			if (ResOperate.isExistResource(mResHosts, tmpName) == false) {
				break;
			}
			tmpName = name + "#" + (tmpIndex++);
		}
		
		return tmpName;
	}

	// 根据相应资源信息，自动生成对应资源的名称
	private String buildArbitralResName(int index) {
		// Arbitral names follow the same Prefix-<group>[#index] pattern as the other helpers below
		// before buildResourceName makes them unique. Example: index 0 for group App gives
		// Arbitral-App.
		return buildResourceName("Arbitral-" + m_groupName
				+ (index == 0 ? "" : "#" + index));
	}

	private String buildVolumeResName(int index) {
		return buildResourceName("Volume-" + m_groupName
				+ (index == 0 ? "" : "#" + index));
	}

	public String buildIPResName(int index) {
		return buildResourceName("IP-" + m_groupName + (index == 0 ? "" : "#" + index));
	}

	public String buildAlisResName(int index) {
		return buildResourceName("Alias-" + m_groupName + (index == 0 ? "" : "#" + index));
	}

	public String buildNTResName(String srvName) {
		// Characters listed in ResConst.nameLimitArr are filtered out of the service name first.
		// Two services differing only in those characters therefore share a base name and are told
		// apart by the # suffix.
		srvName = ResTools.filtString(srvName, ResConst.nameLimitArr);
		return buildResourceName("NT-" + srvName);
	}

	private String buildSysResName(String srvName) {
		srvName = ResTools.filtString(srvName, ResConst.nameLimitArr);
		return buildResourceName("Sys-" + srvName);
	}

	protected String buildProcessResName(int index) {
		return buildResourceName("Process-" + m_groupName
				+ (index == 0 ? "" : "#" + index));
	}

	
	private String buildnetAgentProcessResName(int index) {
		return buildResourceName("NetAgent-" + m_groupName
				+ (index == 0 ? "" : "#" + index));
	}

    public String buildScriptResName(String appName, String resName){
        // Chooses a script resource name by product. The UserDefineEx app keeps resName as the
        // base. Other apps go through product branches: one replaces UserDef with the app name,
        // one uses appName_resName with a forced # suffix, one returns UserDef#<app> with no
        // uniqueness check, and one gives a null resName a fixed default.
        if(RoseString.isEqual(appName, "UserDefineEx")){
            //使用 buildResourceName()函数生成脚本资源名称
            return buildResourceName(resName);
        }else{
            if(ResProduct.isGoldWind()){
                //将资源名中的"UserDef"替换为应用名称
                return buildResourceName(resName).replace("UserDef", appName);
            }else if(ResProduct.isOemDaHuaIcc()){
                return buildResourceNameEx(appName + "_" + resName);
            }else if(ResProduct.isSANYZN()){
                String str = "UserDef#" + appName;
                return str;
            }else if(ResProduct.isSuportMSSQLEX() && null == resName){
                resName = "MSSQLAdvance";
            }
        }
        // A further product flag names the resource after the app alone, with a forced # suffix.
        if(ResProduct.isSupportHikRobot()){
            return buildResourceNameEx(appName);
        }
        // Otherwise the base is the app name, or app-resource. Example: app A and resource R give
        // A-R, or A-R#1 when A-R exists.
        if(ResString.isNull(resName))
            return buildResourceName(appName);
        return buildResourceName(appName + "-" + resName);
    }
    //构造Plug资源名字函数
    private String buildPlugResName() {
        // Plug names carry only the group name, so a second plug resource would get a # suffix
        // from buildResourceName.
        return buildResourceName("Plug-" + m_groupName);
    }

    //构造FileShare资源名字函数
    private String buildFSResName(String fsName) {
        fsName = ResTools.filtString(fsName, ResConst.nameLimitArr);
        // Share names are filtered like service names before FileShare- is prefixed.
        return buildResourceName("FileShare-" + fsName);
    }

    //构造UserDefine资源名字函数
    private String buildUserDefineResName(int index) {
        // User-defined names have no prefix: <group>, then <group>#index, made unique across the
        // nodes.
        return buildResourceName(m_groupName + (index == 0 ? "" : "#" + index));
    }

    //构造数据库复制资源名字函数
    private String buildDBrepResName(int index) {
        // Replication names use the DBRep- prefix with the same index rule.
        return buildResourceName("DBRep-" + m_groupName + (index == 0 ? "" : "#" + index));
    }

    //类型角色插件的资源名称
    private String buildTypeRoleResName(int index) {
        // Names start at Role#index. The counter first moves past names that exist on the nodes,
        // then past names already queued in typeRoleResourceVector. Example: index 0 with Role#0
        // on a node and Role#1 queued gives Role#2.
        String baseName = "Role";
        int tmpIndex = index;
        String tmpName = baseName + "#" + index;
        while (ResOperate.isExistResource(mResHosts, tmpName)) {
            tmpName = baseName + "#" + tmpIndex++;
        }
        while (isExistResourceRoleType(tmpName)) {
            tmpName = baseName + "#" + tmpIndex++;
        }
        return tmpName;
    }

    private boolean isExistResourceRoleType(String tmpName) {
        // Compares with ResString.isEqual against queued role resources that have not been created
        // yet, so two roles queued in one commit do not get the same name.
        for (StructResBase resBase : typeRoleResourceVector) {
            if (ResString.isEqual(tmpName, resBase.getResourceName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from a copy of nodeList, so the caller's list is left unchanged. For each host in
     * vecObj whose server GUID is not matched, the host's own GUID is appended. If the list is
     * empty, guid stays null and nothing is added.
     */
    private Vector<StructRsbGUID> getModifyDiskGroupNodeList(Vector<ResObject> vecObj, Vector<StructRsbGUID> nodeList) {
        Vector<StructRsbGUID> vecGUID = new Vector<>(nodeList);
        boolean isFound = false;
        for (int i = 0; i < vecObj.size(); i++) {
            ResHost resHost = (ResHost) vecObj.get(i).host;
            StructRsbGUID guid = null;
            isFound = false;
            for (int j = 0; j < vecGUID.size(); j++) {
                guid = vecGUID.get(j);
                if (guid.isEqual(resHost.getServerGUID())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound && guid != null) {
                vecGUID.add(resHost.getServerGUID());
            }
        }
        return vecGUID;
    }

    /*
     *获得新的用于恢复的resourceId，与原有的相比一定不相同
     */
    protected int getNewRecoverResourceId() {
        /*
         * 新的resourceId在int的最大值向小的方向逐次递减
         */
        for (int newResId = Integer.MAX_VALUE; true; newResId--) {
            // Counts down from Integer.MAX_VALUE and returns the first id that no resource in the
            // config or already in recoverRes uses as an old recover id. Example: the config uses
            // MAX_VALUE and recoverRes holds MAX_VALUE-1, so the result is MAX_VALUE-2. Because
            // queued resources are checked, a caller must add the resource to recoverRes before
            // asking again, or the same id comes back.
            boolean bFound = false;
            /*
             * 在配置中匹配相同
             */
            for (StructResBase res : config.getResBaseVec(-1)) {
                if (res.getOldRecoverResId() == newResId) {
                    bFound = true;
                    break;
                }
            }
            /*
             * 在已备份池中匹配, 是否已经被分配出去
             */
            {
                for (StructResBase res : recoverRes) {
                    if (res.getOldRecoverResId() == newResId) {
                        bFound = true;
                        break;
                    }
                }

            }
            /*
             * 返回一个未被匹配到的resourceId
             */
            if (!bFound) {
                return newResId;
            }
        }
    }

    /**
     * Reuses existing disks picked for arbitration. For each host entry it builds a new arbitral
     * group record from the selected one, flags only the first entry as the rebuild disk, and
     * widens the node list with the hosts missing from it. OS type 0 copies the disk fields with
     * copyArbitralDisk, any other OS type with copyArbitralDiskForLinux. Each host's change is
     * recorded in m_arbitralModifyList so deleteArbitralResource can undo it. A false return means
     * a dialog was shown and the wizard should stop.
     */
    private boolean modifySelectDisk(Vector<ResObject> diskList) {
        ResObject out = null;
        for (int k = 0; k < diskList.size(); k++) {
            StructDiskGroup diskGroup = (StructDiskGroup) diskList.get(k).tag_o;
            StructDiskGroup modDiskGroup = new StructDiskGroup();
            StructDiskGroup oldDiskGroup = new StructDiskGroup();
            ResObject modItem = new ResObject();
            ResHost resHost = (ResHost) diskList.get(k).host;
            /* 设置磁盘组属性 */
            modDiskGroup.setArbitralDiskType();
            modDiskGroup.setRebuildDisk(0 == k ? 1 : 0);
            modDiskGroup.setDiskGroupName(diskGroup.getDiskGroupName());
            modDiskGroup.setGroupId(diskGroup.getGroupId());
            modDiskGroup.setChkTimeOut(diskGroup.getChkTimeOut());
            modDiskGroup.setStandByMonitor(diskGroup.isStandByMonitor());
            modDiskGroup.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
            modDiskGroup.setHardWareLock(diskGroup.getSupportHardWareLock());
            modDiskGroup.setNodeList(getModifyDiskGroupNodeList(diskList, diskGroup.getNodeList()));
            switch (mOsType) {
                case 0:
                    modDiskGroup.copyArbitralDisk(diskGroup);
                    break;
                default:
                    modDiskGroup.copyArbitralDiskForLinux(diskGroup);
                    break;
            }
            // If the group already exists on this host, it is modified with KERNEL_CMD_MODIFY_DISK_GROUP. Otherwise
            // it is created with KERNEL_CMD_CREATE_DISK_GROUP. Either way, what is needed to undo it is recorded in
            // m_arbitralModifyList.
            if (ResOperate.isExistDiskGroup(resHost, diskGroup.getDiskGroupName())) {
                // compareAndFlag returning true is treated as no difference: nothing is sent and
                // no undo entry is kept for this host.
                if (modDiskGroup.compareAndFlag(diskGroup)) {
                    continue;
                }
                out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP, modDiskGroup));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_disk_group_failed.toString(),
							null, out.tag_i, resHost));

                    return false;
                }

                /* 设置磁盘组属性 */
                oldDiskGroup.setArbitralDiskType();
                oldDiskGroup.setDiskGroupName(diskGroup.getDiskGroupName());
                oldDiskGroup.setGroupId(diskGroup.getGroupId());
                oldDiskGroup.setChkTimeOut(diskGroup.getChkTimeOut());
                oldDiskGroup.setStandByMonitor(diskGroup.isStandByMonitor());
                oldDiskGroup.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
                oldDiskGroup.setHardWareLock(diskGroup.getSupportHardWareLock());
                oldDiskGroup.setNodeList(diskGroup.getNodeList());
                // The undo record holds the previous settings. When they match the new ones,
                // modItem is still added but with null tag_o, which deleteArbitralResource skips.
                if (!oldDiskGroup.compareAndFlag(modDiskGroup)) {
                    modItem.tag_o = oldDiskGroup;
                    modItem.host = resHost;
                }
            } else {
    			// A group missing on this host is created, but only after checking that the disk
    			// is not already in use. The message names the disk by id when the owner is a
    			// Windows cluster and by device name otherwise.
    			if (ResSys.isDiskUsed(resHost, modDiskGroup, true, mOsType) != null) {
    				ResComponentFactory.showErrorDialog(ResString.convertFormatString(
    						ResLanguage.msgbox_disk_have_been_used.tag_s, new String[]{
								ResSys.isWindowsCluster(mResHost) ? modDiskGroup.getDiskId() : modDiskGroup.getDevName(),
                                ResSys.getServerName(resHost)}));
    				return false;
    			}
                out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, modDiskGroup));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_create_disk_group_failed.tag_s);
                    return false;
                }
                // For a newly created group, the object returned by the create command is stored.
                // Rollback deletes it with KERNEL_CMD_DEL_DISK_GROUP when it is a StructDiskGroupID.
                modItem.tag_o = out.tag_o;
                modItem.host = resHost;
            }
            m_arbitralModifyList.add(modItem);
        }
        return true;
    }

    /**
     * @return true－继续，false－中断向导
     */
    protected boolean createArbitralResource() {
        // Builds one arbitral resource per disk entry from the arbitral panel. Each entry is a
        // list of per-host disk records. A new group triggers a format confirmation and is created
        // on every host with one shared group id, while an existing group goes through
        // modifySelectDisk. Outside recovery the resource is created and its id kept in
        // m_arbitralList; in recovery it is queued in recoverRes. Arbitral resources are not added
        // to m_appendList, so later resources do not depend on them.
        ResObject item = null;
        Vector<Vector<ResObject>> diskList = panelApplicationArbitral.getDiskList();

        if (diskList.isEmpty()) {
            return true;
        }
        StructResBase arbitralRes = null;
        StructDiskGroup diskGroup = null;
        StructResGidRid arbitralResID = null;
        StructDiskGroupID diskGroupID = null;
        ResObject obj = null;
        StructRsbGUID guid = null;

        for (int n = 0; n < diskList.size(); n++) {
            Vector<ResObject> diskItem = diskList.get(n);
            diskGroupID = null;
            // The first record's flag decides for the whole entry. The loops below skip null
            // records for hosts without a disk.
            if (((StructDiskGroup) diskItem.get(0).tag_o).isCreateDiskGroup()) {
                /* 拿到第一个不为NULL的磁盘信息 */
                ResHost resHost = null;
                int index = -1;
                for (int i = 0; i < diskItem.size(); i++) {
                    item = diskItem.get(i);
                    if (null != item) {
                        resHost = (ResHost) item.host;
                        index = i;
                        break;
                    }
                }
                // No non-null record means there is nothing to format or create, and the wizard
                // stops without a dialog.
                if (resHost == null) {
                    return false;
                }

                String diskStr = resHost.getServerName() + " : ";
                if (mOsType == 0) {
                    diskStr += diskItem.get(index).tag_s + "; ";
                } else {
                    diskStr += diskItem.get(index).tag_s + "; ";
                }

                /* 提示将要格式化的磁盘，用户取消时中断 */
                if (ResComponentFactory.showConfirmDialog(ResString.convertFormatString(
                        ResLanguage.msgbox_arbitral_will_format_following_disk.tag_s, new String[]{diskStr}),
                        ResLanguage.msgbox_title_warn.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                    return false;
                }

                // The group name comes from the entry position n, and the record at position 0 is
                // flagged as the rebuild disk.
                String diskGroupName = buildDiskGroupName(n);
                for (int j = 0; j < diskItem.size(); j++) {
                    obj = diskItem.get(j);
                    if (obj != null) {
                        diskGroup = (StructDiskGroup) obj.tag_o;

                        diskGroup.setRebuildDisk(0 == j ? 1 : 0);
                        diskGroup.setDiskGroupName(diskGroupName);
                        // A record without a valid id gets a fresh GUID. From the second host on,
                        // the id returned by the first create overrides it, so all hosts share one
                        // group id.
                        if (diskGroup.getGroupId() == null || !diskGroup.getGroupId().isValid()) {
                            diskGroup.setGroupId(ResSys.generateGUID());
                        }
                        if (diskGroupID != null) {
                            diskGroup.setGroupId(diskGroupID.getDiskGroupId());
                        }
                        resHost = (ResHost) obj.host;
                        ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, diskGroup));
                        if (out.tag_i != 0) {
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_disk_group_failed.toString(),
									null, out.tag_i, resHost));
                            return false;
                        }
                        // Only the first successful create records the id for rollback;
                        // deleteArbitralResource sends its delete to every online node.
                        if (diskGroupID == null) {
                            diskGroupID = new StructDiskGroupID();
                            diskGroupID.setDiskGroupId((StructRsbGUID) out.tag_o);
                            m_arbitralDiskGroupList.add(diskGroupID);
                        }
                    }
                }
            } else { //如果选择的是现有磁盘
                if (!modifySelectDisk(diskList.get(n))) {
                    return false;
                }

                // For existing disks, the group id of the first record is used as it is.
                diskGroupID = new StructDiskGroupID();
                diskGroupID.setDiskGroupId(((StructDiskGroup) diskItem.get(0).tag_o).getGroupId());
            }
            arbitralRes = new StructResBase();
            StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
            arbitralData.setDiskGroupID(diskGroupID.getDiskGroupId());
            arbitralRes.setResGroupGUID(mGuid);
            String resourceName = buildArbitralResName(n);
            arbitralRes.setResourceName(resourceName);
            arbitralRes.setPrivateData(arbitralData, (byte) 9);
            /* 恢复向导中不直接创建资源，只记录待恢复的资源 */
            if (!mIsRecoveryWizard) {
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, arbitralRes));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                arbitralResID = (StructResGidRid) out.tag_o;

                m_arbitralList.add(arbitralResID);
            } else {
                // tag_l of -1 marks a resource that was not in the config, so it needs a fresh
                // recover id; otherwise the stored id is kept and other queued resources can still
                // refer to it.
                if (diskItem.get(0).tag_l == -1) {
                    arbitralRes.setOldRecoverResId(getNewRecoverResourceId());
                } else {
                    arbitralRes.setOldRecoverResId((int) diskItem.get(0).tag_l);
                }
                recoverRes.add(arbitralRes);
            }

        }
        return true;
    }

    private void deleteArbitralResource() {
        // Undoes createArbitralResource in reverse order. It deletes the resources through one
        // server and waits, deletes the created disk groups on all online nodes, and then replays
        // m_arbitralModifyList: groups created by modifySelectDisk are deleted and modified groups
        // are restored to their recorded settings.
        vecDeleteRes.removeAllElements();
        for (int i = 0; i < m_arbitralList.size(); i++) {
            if (sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_arbitralList.get(i), true)) {
                vecDeleteRes.add(m_arbitralList.get(i));
            }
        }
        waitBcastDelResID();
        m_arbitralList.clear();
        for (int i = 0; i < m_arbitralDiskGroupList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, m_arbitralDiskGroupList.get(i), false);
        }
        m_arbitralDiskGroupList.clear();
        for (int i = 0; i < m_arbitralModifyList.size(); i++) {
            ResObject obj = m_arbitralModifyList.get(i);
            if (obj.tag_o instanceof StructDiskGroupID) {
                ResSys.executeCommand((ResHost) obj.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, (StructDiskGroupID) obj.tag_o));
            } else if (obj.tag_o instanceof StructDiskGroup) {
                ResSys.executeCommand((ResHost) obj.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP, (StructDiskGroup) obj.tag_o));
            }
        }
        m_arbitralModifyList.clear();
    }

    /**
     * @return true－继续，false－中断向导
     */
    protected boolean createVolumeResource() {
        // In each volume entry, position 0 holds the volume resource and positions 1 onward hold
        // the per-host disk groups. Those groups are created with one shared group id and the name
        // Disk-<group>[#i]. The volume records that id and its mount points, which also go to
        // remoteVolumeList. Outside recovery the volume is created and its id appended to
        // m_appendList; in recovery it is queued and its recover id appended. Volumes are not
        // chained to each other, so later resources depend on all of them.
        Vector<Vector<ResObject>> volumeList = panelApplicationVolume.getVolumeList();
        remoteVolumeList.clear();
        if (volumeList.isEmpty()) {
            return true;
        }
        StructResBase volumeRes = null;
        StructDiskGroup diskGroup = null;
        StructResGidRid volumeResID = null;
        StructDiskGroupID diskGroupID = null;
        Vector<ResObject> volumeItem = null;
        ResObject obj = null;
        for (int i = 0; i < volumeList.size(); i++) {
            volumeRes = null;
            diskGroup = null;
            volumeResID = null;
            diskGroupID = null;
            volumeItem = volumeList.get(i);
            obj = volumeItem.get(0);
            volumeRes = (StructResBase) obj.tag_o;
            /*
             *构造磁盘组名
			 */
            String diskGroupName = buildDiskGroupName(i);
            for (int j = 1; j < volumeItem.size(); j++) {
                obj = volumeItem.get(j);
                if (obj != null) {
                    diskGroup = (StructDiskGroup) obj.tag_o;
                    diskGroup.setDiskGroupName(diskGroupName);
                    if (diskGroup.getGroupId() == null || !diskGroup.getGroupId().isValid()) {
                        diskGroup.setGroupId(ResSys.generateGUID());
                    }
                    if (diskGroupID != null) {
                        diskGroup.setGroupId(diskGroupID.getDiskGroupId());
                    }
                    // Disk groups are created per host, on the host named in the record, not on
                    // the owner server.
                    ResObject out = ResSys.executeCommand((ResHost)obj.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, diskGroup));
                    if (out.tag_i != 0) {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_disk_group_failed.toString(),
								null, out.tag_i, (ResHost)obj.host));
                        return false;
                    }
                    if (diskGroupID == null) {
                        diskGroupID = new StructDiskGroupID();
                        diskGroupID.setDiskGroupId((StructRsbGUID) out.tag_o);
                        m_diskGroupList.add(diskGroupID);
                    }
                }
            }
            ((StructResVolumeData) volumeRes.getPrivateData()).setDiskGroupId(diskGroupID.getDiskGroupId());
            // Mount points are read for the owner OS type and collected across all volume entries
            // of this call.
            remoteVolumeList.addAll(((StructResVolumeData) volumeRes.getPrivateData()).getMountPointVec(mOsType));
            volumeRes.setResGroupGUID(mGuid);

            String resourceName = buildVolumeResName(i);
            
            if (!mIsRecoveryWizard) {
                volumeRes.setResourceName(resourceName);
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, volumeRes));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                volumeResID = (StructResGidRid) out.tag_o;
                m_volumeList.add(volumeResID);
                m_appendList.add(volumeResID.getResId());
            } else {
                if (volumeRes.getOldRecoverResId() == -1) {
                    volumeRes.setOldRecoverResId(getNewRecoverResourceId());
                }
                m_appendList.add(new StructResID(volumeRes.getOldRecoverResId()));
                recoverRes.add(volumeRes);
            }

        }
        return true;
    }

    private void deleteVolumeResource() {
        // Volume resources are deleted before the disk groups they point to, and the disk groups
        // are then deleted on every online node.
        vecDeleteRes.removeAllElements();
        for (int i = 0; i < m_volumeList.size(); i++) {
            if (sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_volumeList.get(i), true)) {
                vecDeleteRes.add(m_volumeList.get(i));
            }
        }
        waitBcastDelResID();
        m_volumeList.clear();
        for (int i = 0; i < m_diskGroupList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, m_diskGroupList.get(i), false);
        }
        m_diskGroupList.clear();

    }

	/**
	 * 创建网卡组、IP地址资源及其别名资源
	 * 
	 * @param nicList
	 *        IP项列表,每项第一个是IP对象,其余是网卡组对象
	 * @return 创建成功true,失败false
	 */
	public boolean createIPResource(Vector<Vector<ResObject>> nicList) {

		// Only this call's IP and alias ids are kept here, while m_appendList keeps growing across
		// the earlier steps.
		m_appendIpList.clear();

		for (int i = 0; i < nicList.size(); i++) {
			// IP和别名资源ID
			StructResGidRid ipResID = null;
			StructResGidRid alisResID = null;

			// IP和Alias资源结构
			StructResBase ipRes = null;
			StructResBase alisRes = null;
			StructNicGroup nicGroup = null;
			StructNicGroupID nicGroupID = null;

			// 得到一个组对象,第一个是有效IP对象
			Vector<ResObject> nicItem = nicList.get(i);

			ResObject obj = nicItem.get(0);
			// Position 0 holds either a bare IP resource or an Object array of IP and alias
			// resources.
			if (obj.tag_o instanceof StructResBase)
			{
				ipRes = (StructResBase) obj.tag_o;
			}
			else
			{
				ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
				alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
			}

			String nicGroupName = buildNicGroupName(i);
			for (int j = 1; j < nicItem.size(); j++) {
				obj = nicItem.get(j);
				nicGroup = (StructNicGroup) obj.tag_o;// 必须每次都重新取
				if (nicGroup == null) {
					continue;
				} else {
					nicGroup.setNicGroupName(nicGroupName);

					// 对于多节点网卡组，需要设置网卡组ID,同名同id
					if (null != nicGroupID) {
						nicGroup.setGroupId(nicGroupID.getNicGroupId());
					}

					if (nicGroup.getGroupId() == null || !nicGroup.getGroupId().isValid()) { // 新建
						nicGroup.setGroupId(ResSys.generateGUID());// 生成ID
					}
					// 检查网卡是否被其他网卡组使用
					if (ResProduct.isCheckNicGroup()) {
						// Names and ids are paired by position, so tag_s must hold one
						// semicolon-separated name for each NIC id; fewer names cause an index
						// error.
						byte[] nicIdList = nicGroup.getNicIdList();
						String[] nicNameList = obj.tag_s.split(";");// 一个网卡组的所有网卡名
						Vector<ResObject> nicList2 = new Vector<>();// 网卡项列表
						for (int k = 0; k < nicIdList.length; k++) {
							nicList2.add(new ResObject(nicNameList[k], nicIdList[k]));
						}
						// A true result stops creation here and returns false to commit, which
						// then rolls back.
						if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr((ResHost) obj.host, nicList2, null)) {
							return false;
						}
					}
				}
				// 创建网卡组
				nicGroup.compareAndFlag(null);

				ResObject out = ResSys.executeCommand(((ResHost) obj.host), new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nicGroup));

				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_nic_group_failed.toString(), null,
							        out.tag_i, (ResHost) obj.host));
					return false;
				}
				// Only the first host's returned id is kept. Later hosts receive it through
				// setGroupId above, and m_nicGroupList holds it once for rollback.
				if (nicGroupID == null) {
					nicGroupID = new StructNicGroupID();
					nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
					m_nicGroupList.add(nicGroupID);// 新建的网卡组保存,存储的时候使用nicGroupID,
				}
			}
			// 将网卡组的ID加入到IP的私有数据中
			((StructResIpData) ipRes.getPrivateData()).setNicGroupId(nicGroupID.getNicGroupId());

			ipRes.setResGroupGUID(mGuid);

			String resourceName = buildIPResName(i);

			if (!mIsRecoveryWizard) {// 是否是修复向导
				ipRes.setResourceName(resourceName);

				if (ResProduct.isSupportRestartOther()) {// ip和alis都设置关联重启
					ipRes.setRestartOther(true);
				}

				// One OEM flag makes the IP depend on everything created so far, which at this
				// point is the volume ids and any earlier IPs.
				if (ResProduct.isOemGeek()) {// 创建ip资源时将已创建的资源加入依赖资源列表中
					ipRes.setDependResIdList(m_appendList);
				}

				// 创建IP资源
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, ipRes));

				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}
				// 保存IP资源
				ipResID = (StructResGidRid) out.tag_o;

				// One OEM branch keeps the latest IP id, which createUserDefineResource later uses
				// for dependencies by script type.
				if (ResProduct.isSANYZN()) {
					sanyiznIPResId = ipResID.getResId();
				}

				m_ipList.add(ipResID);

				m_appendList.add(ipResID.getResId());
				m_appendIpList.add(ipResID.getResId());

			} else {
				if (ipRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					ipRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
				}
				m_appendList.add(new StructResID(ipRes.getOldRecoverResId()));
				m_appendIpList.add(new StructResID(ipRes.getOldRecoverResId()));
				recoverRes.add(ipRes);
			}

			if (alisRes != null) {// 有Alias资源
				alisRes.setResGroupGUID(mGuid);
				resourceName = buildAlisResName(i);
				alisRes.setResourceName(resourceName);

				if (!mIsRecoveryWizard) {

					if (ResProduct.isSupportRestartOther()) {// ip和alis都设置关联重启
						alisRes.setRestartOther(true);
					}

					// The alias depends only on its own IP and is restarted together with related
					// resources.
					Vector<StructResID> append = new Vector<>(1, 0);
					append.add(ipResID.getResId());
					alisRes.setDependResIdList(append);
					alisRes.setRestartRelated(true);

					// 创建alias资源
					ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, alisRes));
					if (out.tag_i != 0) {
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
								        out.tag_i, mResHost));
						return false;
					}
					alisResID = (StructResGidRid) out.tag_o;
					// Example: after volume V and IPs ip1 and ip2, where ip2 has alias a2,
					// m_appendList becomes {V, ip1, a2} while m_appendIpList stays {ip1, ip2}.
					m_alisList.add(alisResID);

					// 别名资源替代IP资源作为后续资源的依赖
					removeAppendIDInList(ipResID.getResId());
					m_appendList.add(alisResID.getResId());
				} else {
					if (alisRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
						alisRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					}
					Vector<StructResID> idList = new Vector<>();
					idList.addElement(new StructResID(ipRes.getOldRecoverResId()));
					alisRes.setDependResIdList(idList);

					// In recovery mode the alias recovery id replaces the IP recovery id in
					// m_appendList, and it is also added to m_appendIpList.
					removeAppendIDInList(new StructResID(ipRes.getOldRecoverResId()));
					m_appendList.add(new StructResID(alisRes.getOldRecoverResId()));
					m_appendIpList.add(new StructResID(alisRes.getOldRecoverResId()));
					recoverRes.add(alisRes);
				}
			}
		}
		return true;
	}

	protected boolean createIPResource() {
		// Uses the IP panel's current list; createIPResource can also be called with a list built
		// elsewhere.
		return createIPResource(panelApplicationIP.getIPList());
	}

	protected void removeAppendIDInList(StructResID resId) {
		// Matches by numeric resource id, so a StructResID built from a recover id removes the
		// queued entry with that id.
		for (int i = 0; i < m_appendList.size(); i++) {
			if (m_appendList.get(i).getResourceId() == resId.getResourceId()) {
				m_appendList.remove(i);
			}
		}
	}

	// 删除已经创建的IP,网卡组等资源
	private void deleteIPResource() {
		// 先删除Alias
		for (int i = 0; i < m_alisList.size(); i++) {
			// Aliases depend on their IPs, so they are removed before the IPs. NIC groups go last,
			// on every online node.
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_alisList.get(i), true);
		}
		m_alisList.clear();

		vecDeleteRes.removeAllElements();

		for (int i = 0; i < m_ipList.size(); i++) {
			if (sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_ipList.get(i), true)) {
				vecDeleteRes.add(m_ipList.get(i));
			}
		}

		// 等待监控广播结束
		waitBcastDelResID();

		m_ipList.clear();
		for (int i = 0; i < m_nicGroupList.size(); i++) {
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, m_nicGroupList.get(i), false);
		}
		m_nicGroupList.clear();
	}

	/**
	 * 创建NT(Service)资源
	 * 
	 * @param objList
	 *        服务信息(StructNtServiceInfo)或已填充好的资源(StructResBase)列表
	 * @return 创建成功true;失败false
	 */
	public boolean createNtResource(Vector<Object> objList) {
		StructResBase ntService;
		// Services are grouped by priority in list order. Every service in a group is created with
		// the same m_appendList; when a higher priority starts, m_appendList becomes the ids of
		// the group just finished. Example: priorities 1, 1, 2 with an incoming list {V} create
		// the first two with {V} and the third with their two ids, and afterwards m_appendList
		// holds only the third id. A priority lower than the previous one does not start a new
		// group.
		Vector<StructResID> appendList = new Vector<>();
		boolean hikPostSqlScriptAdded = false;
		String resourceName;
		// 多节点应用，按关联序列不同服务加到不同资源依赖列表中
		int lastPriority = -1; // 关联序列
		if (objList.isEmpty()) {
			return true;
		}
		for (int i = 0; i < objList.size(); i++) {
			ntService = null;
			StructNtServiceInfo ntInfo = null;
			// Entries are either service infos to build a resource from, or ready resources, which
			// keep their own settings and only get the group GUID.
			if (objList.get(i) instanceof StructNtServiceInfo) {
				ntInfo = (StructNtServiceInfo) objList.get(i);
			} else {
				ntService = (StructResBase) objList.get(i);
				ntService.setResGroupGUID(mGuid);
			}

			if (ntInfo != null) {
				String ntName = ntInfo.getServiceName();

				if (ResString.isNull(ntName)) {
					continue;
				}
				// Defaults come from get_resourceDefaultParam(5); the info's own timeouts then
				// replace the NT default timeouts.
				ntService = get_resourceDefaultParam(5);
				StructResNtServiceData ntdata = new StructResNtServiceData();

				ntService.setRestartCount((byte) ResConst.defRestartCnt());
				ntService.setCheckInterval(5);
				ntService.setStartTimeOut(ntInfo.getStartTimeout());
				ntService.setStopTimeOut(ntInfo.getStopTimeout());
				
				if(mAppType==ResConst.APP_TYPE_MSSQL_ADVANCE){
					ntService.setDistributedRes(true);
				}
				
				ntdata.setServiceName(ntName);

				ntdata.setKillSrvTimeout(ResProduct.isNTStopKillTimeOut());
				if (ResProduct.isAnchor() || ResProduct.isDrAnchor()) {
					ntdata.setKillSrvTimeout(true);
					ntdata.setStopDependent(true);
				}

				if (ResProduct.isOemDaHua() && mAppType == ResConst.APP_TYPE_DSS) {
					ntService.setRestartCount((byte) 0);

					if (ResString.isEqual(ntName, "DSS Professional")) {
						ntdata.setKillSrvTimeout(false);
					}

					if (ResString.isEqual(ntName, "HALicenseService")) {
						ntdata.setStopDependent(true);
						ntService.setDistributedRes(true);
						ntService.setDistributedResStop(true);
					}
				}

				// 可以修改NT服务的分布式参数
				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					ntService.setDistributedRes(ntInfo.isDistribute()); // 是否分布式
					ntService.setDistributedResStop(ntInfo.isDistributeStop()); // 是否分布式下停止
				}

				// Services listed as app defaults for one database app type, or in the type
				// panel's list under two OEM flags, get before-online and after-offline scripts.
				// Each script is a quoted batch file under the owner's install bin path followed
				// by the quoted service name.
				if ((mAppType == ResConst.APP_TYPE_POSTGRESQL && ResString.getMatchIndex(m_appDefService, ntName, true) != -1)
						|| ((ResProduct.isOemHikvision() || ResProduct.isHikAbroadNormalLevel()) && ResString.getMatchIndex(panelApplicationType
								.getPostSqlDefParam(), ntName, true) != -1)) {
					// postgresql服务上线前和下线后执行脚本
					hikPostSqlScriptAdded = true;
					String binPath = mResHost.getInstallBinPath();
					ntService.setBeforeOnlineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
					ntService.setAfterOfflineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
					ntService.setAlways((byte) 9);
				} else if (mAppType == ResConst.APP_TYPE_DSS) {
					if (ResString.getMatchIndex(m_appDefService, ntName, true) != -1) {
					}
				}

				ntService.setPrivateData(ntdata, (byte) 5);
				resourceName = buildNTResName(ntName);
				ntService.setResourceName(resourceName);
				ntService.setResGroupGUID(mGuid);
				ntService.setResourceId(-1);

				// 多节点应用，按关联序列不同服务加到不同资源依赖列表中
				ntService.setPriority(ntInfo.getPriority());
			}

			// Ready resources use the priority they already carry.
			int newPriority = ntService.getPriority();
			if (lastPriority != -1) {
				if (newPriority > lastPriority) {
					m_appendList.clear();
					m_appendList.addAll(appendList);
					appendList.clear();
				}
			}
			lastPriority = newPriority;

			if (!mIsRecoveryWizard) {
				// The list passed here is m_appendList as it stands for the current priority
				// group.
				ntService.setDependResIdList(m_appendList);
				// 创建NT服务
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, ntService));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}

				// 保存NT服务信息
				StructResGidRid ntID = (StructResGidRid) out.tag_o;
				m_ntList.add(ntID);
				appendList.add(ntID.getResId());
				// The monitor config is keyed by the owner server GUID string, the resource name
				// and the app group name.
				if (null != interfaceResourceCreateResmon) {
					interfaceResourceCreateResmon.createMonConfig(mResHost.getServerGUID().getGuidString(), ntService.getResourceName(), getAppName());
				}
			} else {
				// Resources loaded from the config keep their dependency lists; only new ones get
				// a copy of m_appendList. createRecoverResource later repairs lists that point
				// outside the queue.
				if (ntService.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					ntService.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					Vector<StructResID> deps = new Vector<>();
					deps.addAll(m_appendList);
					ntService.setDependResIdList(deps);
				}
				appendList.add(new StructResID(ntService.getOldRecoverResId()));

				recoverRes.addElement(ntService);
			}
		}
		// After the loop m_appendList holds only the last priority group, so later steps depend on
		// those services and no longer directly on the IPs or volumes.
		m_appendList.clear();// 多个优先级的服务
		m_appendList.addAll(appendList);

		return true;
	}

	protected boolean createNTResource() {

		return createNtResource(panelApplicationNTService.getNTServiceList());
	}

	// 删除已经创建的默认资源
	protected void deleteDefaultResource() {
		// Deletes what createRecoverResource or createDefaultResource created, through one server.
		for (int i = 0; i < m_defaultList.size(); i++) {
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_defaultList.get(i), true);
		}
		m_defaultList.clear();
	}

	// 删除已经创建的NT服务资源
	private void deleteNTResource() {
		// m_ntList also holds the system-service ids made by createSysServiceResource, so this
		// deletes both kinds.
		for (int i = 0; i < m_ntList.size(); i++) {
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_ntList.get(i), true);
		}
		m_ntList.clear();
	}

	/**
	 * 创建进程资源
	 * 
	 * @return 创建成功true;失败false
	 */
	protected boolean createProcessResource() {
		StructResBase processRes;
		String resourceName;
		// Builds one process resource per panel entry from position 0 of the entry, named
		// Process-<group>[#i] outside recovery. Normally each process is created with m_appendList
		// and then replaces it with its own id, which chains the processes in list order. Example:
		// with m_appendList {N1}, processes P0 and P1 are created with {N1} and {P0}. The hospital
		// app type leaves m_appendList as it is, so all its processes get the same earlier
		// dependencies.
		ResPanelApplicationProcess pnlProc = panelApplicationProcess;
		Vector<Vector<ResObject>> list = pnlProc.getProcessList();
		if (list.size() <= 0) {
			return true;
		}
		for (int i = 0; i < list.size(); i++) {
			processRes = (StructResBase) list.get(i).get(0).tag_o;
			processRes.setResourceId(-1);

			// 设置资源组ID
			processRes.setResGroupGUID(mGuid);

			if (!mIsRecoveryWizard) {
				// Hospital processes restart related resources, and restart-other is turned off
				// when the product offers it.
				if (mAppType == ResConst.APP_TYPE_HOSPITAL) {
					processRes.setRestartRelated(true);
					if (ResProduct.isSupportRestartOther()) {
						processRes.setRestartOther(false);
					}
				}

				// One app type gets stop timeout 0, error confirm time 0, clear-error count -1 and
				// clear-error interval 10.
				if (mAppType == ResConst.APP_TYPE_WCS) {
					processRes.setStopTimeOut((short) 0);
					processRes.setErrConfirmTime(0);
					processRes.setClearErrCount((byte) -1);
					processRes.setClearErrInterval((byte) 10);
				}

				if (mAppType == ResConst.APP_TYPE_HOST_NAMED) {// dns 在各主机上创建agent配置文件
					Map<ResHost, StructAgentConfFile> dnsConfMap = processRes.getDnsConfMap();
					if (null != dnsConfMap) {
						for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) {
							StructAgentConfFile agentConfFile = entry.getValue();
							agentConfFile.setResGroupID(mGuid);
							ResObject out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE,
									        agentConfFile));
							if (out.tag_i != 0) {
								ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),
										        null, out.tag_i, mResHost));
								return false;
							}
						}
					}
				}

				// 重新设置进程名称
				resourceName = buildProcessResName(i);
				// One OEM flag keeps a name the panel already set instead of the generated one.
				if (ResProduct.isOemTelezone()) {
					// 已有名称时沿用原名称
					if (!ResString.isNull(processRes.getResourceName())) {
						resourceName = processRes.getResourceName();
					}
				}
				processRes.setResourceName(resourceName);
				processRes.setDependResIdList(m_appendList);

				// 创建进程资源
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, processRes));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}
				m_process.addElement((StructResGidRid) out.tag_o);
				if (mAppType != ResConst.APP_TYPE_HOSPITAL) {
					// For one OEM and app type, tag_i of the next entry is its level, and a
					// process becomes the dependency only when the following entry has level 1;
					// the last entry always does. Example: levels x, 2, 1 create entries 0 and 1
					// with the incoming list, entry 2 with entry 1, and later steps with entry 2.
					if (ResProduct.isOemTelezone() && mAppType == ResConst.APP_TYPE_KJ133J) {
						// 不是最后一个时，只有下一个进程的等级为1才让后续资源依赖当前资源
						if (i < (list.size() - 1)) {
							int level = list.get(i + 1).get(0).tag_i;
							if (level == 1) {
								m_appendList.clear();
								m_appendList.add(((StructResGidRid) out.tag_o).getResId());
							}
						} else {
							m_appendList.clear();
							m_appendList.add(((StructResGidRid) out.tag_o).getResId());
						}
					} else {
						m_appendList.clear();
						m_appendList.add(((StructResGidRid) out.tag_o).getResId());
					}
				}
				
				if (null != interfaceResourceCreateResmon) {
					interfaceResourceCreateResmon.createMonConfig(mResHost.getServerGUID().getGuidString(), processRes.getResourceName(), getAppName());
				}
			} else {
				// Recovery applies the same chaining with recover ids. Only new processes copy the
				// current list, and hospital entries leave it unchanged.
				if (processRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					processRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					Vector<StructResID> deps = new Vector<>();
					deps.addAll(m_appendList);
					processRes.setDependResIdList(deps);
				}

				if (mAppType != ResConst.APP_TYPE_HOSPITAL) {
					m_appendList.clear();
					m_appendList.add(new StructResID(processRes.getOldRecoverResId()));
				}
				recoverRes.add(processRes);
			}
		}
		return true;
	}

	// 用于创建回滚
	private void deleteProcessResource() {
		// Rollback deletes through one server, in creation order.
		for (int i = 0; i < m_process.size(); i++) {
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_process.get(i), true);
		}
		m_process.clear();
	}

	// 用于创建回滚
	private void deleteNetAgentResource() {
		// Uses the same m_process list that createNetAgentResource clears and refills with its own
		// ids.
		for (int i = 0; i < m_process.size(); i++) {
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_process.get(i), true);
		}
		m_process.clear();
	}

	/**
	 * 创建共享资源
	 * 
	 * @return 创建成功true,失败false
	 */
	protected boolean createFileShareResource() {
		StructResBase fsRes;
		String resourceName;
		// Each share is named FileShare-<share name> outside recovery, is created with
		// m_appendList, and then becomes its only entry, so shares form a chain in list order.
		Vector<StructResBase> fsList = panelApplicationFileShare.getFileShareList();
		if (fsList.isEmpty()) {
			return true;
		}

		for (int i = 0; i < fsList.size(); i++) {
			fsRes = fsList.get(i);
			fsRes.setResourceId(-1);

			// 新建资源组中创建资源
			fsRes.setResGroupGUID(mGuid);

			if (!mIsRecoveryWizard) {
				// 名称
				resourceName = buildFSResName(((StructResFsData) fsRes.getPrivateData()).getFileShareName());
				fsRes.setResourceName(resourceName);
				fsRes.setDependResIdList(m_appendList);

				// 创建共享资源
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, fsRes));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}
				// 保存共享资源信息
				StructResGidRid fsID = (StructResGidRid) out.tag_o;
				m_fsList.add(fsID);
				m_appendList.clear();
				m_appendList.add(fsID.getResId());
			} else {
				if (fsRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					fsRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					// In recovery mode, only new shares get a copy of m_appendList, because that
					// list is cleared on the next line. The shares being repaired keep their
					// existing dependencies.
					fsRes.setDependResIdList(new Vector<StructResID>(m_appendList));
				}
				m_appendList.clear();
				m_appendList.add(new StructResID(fsRes.getOldRecoverResId()));
				recoverRes.add(fsRes);
			}
		}
		return true;
	}

	// 用于创建回滚
	private void deleteFileShareResource() {
		for (int i = 0; i < m_fsList.size(); i++) {
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_fsList.get(i), true);
		}
		m_fsList.clear();
	}
    
    /**
     * 创建网元进程资源
     */
    protected boolean createNetAgentResource()
    {
        // For each net-agent resource, its agent config files are pushed before the resource is
        // created. The first NetAgentInfo entry goes to the owner server, matched by server GUID,
        // and the second goes to every other node, so more than one node needs at least two
        // entries. A failed push only shows a dialog; creation goes on.
        ResPanelApplicationNetAgent pnlNetAgent = panelApplicationNetAgent;
        
        if (pnlNetAgent.getNetAgentList().size() <= 0)
            return true;
            
        Vector<StructResBase> list = pnlNetAgent.getNetAgentList();
        // m_process is cleared and refilled with net-agent ids for rollback. The resources are
        // created with m_appendList but do not change it.
        m_process.clear();
        
        for (int i = 0; i < list.size(); i++)
        {
            StructResBase processRes = list.get(i);
            StructResProcessData process = (StructResProcessData) processRes.getPrivateData();
            
            List<StructNetAgentInfo> netAgentList = process.getNetAgentInfoList();
            
            ResObject out = null;
            
            if (netAgentList.size() > 0)
            {
                for (ResHost resHost : mResHosts)
                {
                	if(mResHost.getServerGUID().isEqual(resHost.getServerGUID()))
                	{
                        StructAgentConfFile agentConfFile = new StructAgentConfFile();
                        agentConfFile.setPath(netAgentList.get(0).getFilePath());
                        agentConfFile.setFile(netAgentList.get(0).getFileContent());
                        agentConfFile.setResGroupID(mGuid);
                        out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile));
                        
                        if (out.tag_i != 0)
                        {
                            String strMsg = ResLanguage.msgbox_set_script_failed.toString();
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
                        }
                        continue;
                	}
                	
                    StructAgentConfFile agentConfFile = new StructAgentConfFile();
                    agentConfFile.setPath(netAgentList.get(1).getFilePath());
                    agentConfFile.setFile(netAgentList.get(1).getFileContent());
                    agentConfFile.setResGroupID(mGuid);
                    out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile));
                    
                    if (out.tag_i != 0)
                    {
                        String strMsg = ResLanguage.msgbox_set_script_failed.toString();
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
                    }
                    
                }
                
            }
            
            // Net-agent resources are named NetAgent-<group>[#i], and all of them share one
            // dependency list.
            processRes.setResourceId(-1);
            processRes.setResGroupGUID(mGuid);
            if( !mIsRecoveryWizard )
            {
                String resourceName = this.buildnetAgentProcessResName(i);
                processRes.setResourceName(resourceName);
                processRes.setDependResIdList(m_appendList);
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, processRes));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                
                m_process.addElement((StructResGidRid) out.tag_o);
            }
            else
            {
                if(processRes.getOldRecoverResId()==-1)
                {
                      processRes.setOldRecoverResId(getNewRecoverResourceId());
                      processRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                this.recoverRes.add(processRes);
            }
            
        }
        return true;
    }

    public boolean createDBRepResource(ResPanelApplicationDBRep pnlDBRep)
    {

        // Groups replication entries by tag_i at position 1. Consecutive entries with the same
        // non-zero tag_i share one dependency list, and the next group depends on all of them;
        // tag_i 0 chains each entry to the previous one. Example: tags 1, 1, 2 create entries 0
        // and 1 with the incoming list, entry 2 with both of their ids, and leave later steps
        // depending on entry 2. In recovery each entry simply becomes the only dependency of the
        // next.
        Vector<Vector<ResObject>> list = pnlDBRep.getDBRepList();
        
        if (list.size() <= 0)
            return true;
            
        String resourceName = "";
        Vector<StructResID> dependList = new Vector<StructResID>();

        for (int i = 0; i < list.size(); i++)
        {
            ResObject obj = list.elementAt(i).get(1);

            StructResBase userDefineRes = (StructResBase) obj.tag_o;
            resourceName = buildDBrepResName(i);

            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(mGuid);
            if( !mIsRecoveryWizard)
            {

                userDefineRes.setResourceName(resourceName);
                // Both branches pass the same list; the grouping happens after creation, when
                // m_appendList is reset.
                if (obj.tag_i > 0)
                    userDefineRes.setDependResIdList(m_appendList);
                else
                    userDefineRes.setDependResIdList(m_appendList);
            }

            ResObject out = null;
            
            if( ! mIsRecoveryWizard)
            {
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                m_DBRep.add((StructResGidRid) out.tag_o);
                
                StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
                dependList.add(redResId);

                // When the next entry starts a new group, or this entry's tag_i is 0, the ids
                // gathered so far become the dependency list for what follows.
                if (i + 1 < list.size())
                {
                    ResObject afterObj  = list.elementAt(i + 1).get(1);
                    if (obj.tag_i == 0 || afterObj.tag_i != obj.tag_i)
                    {
                        m_appendList.clear();
                        m_appendList.addAll(dependList);
                        dependList.clear();
                    }
                }
                else
                {
                    m_appendList.clear();
                    m_appendList.add(redResId);
                }
               

            }
            else
            {      
                if(userDefineRes.getOldRecoverResId()==-1)
                {
                    userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
                    userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                m_appendList.clear();
                m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
                this.recoverRes.add(userDefineRes);
            }
           
        }

        return true;
    }
    
    /**
     * 创建系统服务资源
     */
    public boolean createSysServiceResource(ResPanelApplicationSysService pnlSysService)
    {
        // Uses the same priority grouping as createNtResource, but for system services: defaults
        // come from type 14 and names are Sys-<service>. The created ids go to m_ntList, so
        // deleteNTResource rolls them back.
        Vector<Object> objList = pnlSysService.getSysSrviceList();
        
        int lastPriority = -1;
        if (objList.isEmpty())
            return true;
        Vector<StructResID> appendList = new Vector<StructResID>();

        for (int i = 0; i < objList.size(); i++)
        {
            StructResBase resBase = null;
            StructSysServiceInfo ntInfo = null;            
            if(objList.get(i) instanceof StructSysServiceInfo)
            {
                ntInfo = (StructSysServiceInfo) objList.get(i);
            }
            else
            {
                resBase = (StructResBase) objList.get(i);
                resBase.setResGroupGUID(mGuid);
            }
            if(ntInfo != null)
            {
                String ntName = ntInfo.getServiceName();
                if (ResString.isNull(ntName))
                    continue;
                resBase = get_resourceDefaultParam(14);
                StructResSysServiceData sysService = new StructResSysServiceData();
                resBase.setRestartCount((byte)ResConst.defRestartCnt());
                resBase.setCheckInterval(5);
                resBase.setStartTimeOut(ntInfo.getStartTimeout());
                resBase.setStopTimeOut(ntInfo.getStopTimeout());
                sysService.setServiceName(ntName);
                resBase.setPrivateData(sysService, (byte) 14);
                String resourceName = buildSysResName(ntName);
                resBase.setResourceName(resourceName);
                resBase.setResGroupGUID(mGuid);
                resBase.setResourceId(-1);
                resBase.setPriority(ntInfo.getPriority());
            }
      
           
            // Ready resources from the panel use their stored priority, as in the NT step.
            int newPriority = resBase.getPriority();
            if (lastPriority != -1 && (newPriority > lastPriority))
            {
                m_appendList.clear();
                m_appendList.addAll(appendList);
                appendList.clear();
            }
            lastPriority = newPriority;

            if( ! mIsRecoveryWizard )
            {
                resBase.setDependResIdList(m_appendList);
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, resBase));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                StructResGidRid ntID = (StructResGidRid) out.tag_o;
                m_ntList.add(ntID);
                appendList.add(ntID.getResId());
            }
            else
            {
                // New recovery entries copy the current list; entries loaded from the config keep
                // the dependencies they were saved with.
                if(resBase.getOldRecoverResId()==-1)
                {
                    resBase.setOldRecoverResId( getNewRecoverResourceId());
                    resBase.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                appendList.add(new StructResID(resBase.getOldRecoverResId()));
                this.recoverRes.addElement(resBase);
            }
           
        }

        m_appendList.clear();
        m_appendList.addAll(appendList);
        return true;
    }

    /**
     * 创建用户自定义资源
     */
    public boolean createUserDefineResource(ResPanelApplicationUserDefine pnlUserDefine)
    {     
        // Creates user-defined resources from the panel list. Without script templates, position 0
        // holds the resource and its name is <group>[#i]; with templates, position 1 holds it and
        // position 0's tag_s is the app name passed to buildScriptResName. Before each create,
        // scripts and config files are pushed to the owner server, and a failed push stops
        // creation. Dependencies are grouped by tag_i as in createDBRepResource, with OEM-specific
        // variations, and resources marked as type-role also queue a role resource.
        if(!mIsRecoveryWizard)
        {
            // One product flag pair clears the queued role resources before a fresh run, so this
            // run's loop rebuilds them.
            if(!ResProduct.isSupportHideCreateTypeRoleResource())
            {
                //GoldWind上清空已有的高级类角色资源
                if(ResProduct.isGoldWind()==true){
                    typeRoleResourceVector.clear();
                }
            }
        }

        Vector<Vector<ResObject>> list = pnlUserDefine.getUserDefineList();
        if (list.size() <= 0)
            return true;
        String resourceName = "";
        Vector<StructResID> dependList = new Vector<StructResID>();
        StructResID redisId = null;
        String roleTypePort = null;
        for (int i = 0; i < list.size(); i++)
        {
            ResObject obj ;
            StructResBase userDefineRes;
            if(!ResProduct.isSupportScriptTemplate())
            {
                 obj = list.elementAt(i).get(0);
                 userDefineRes = (StructResBase) obj.tag_o;
                 resourceName=buildUserDefineResName(i, userDefineRes);
            }
            else
            {
                 obj = list.elementAt(i).get(1);
                 userDefineRes = (StructResBase) obj.tag_o;
                 resourceName=buildScriptResName(list.elementAt(i).get(0).tag_s,userDefineRes.getResourceName());
            }

            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(mGuid);  
            if(!mIsRecoveryWizard)
            {     
                // Two OEM flags keep the name the resource already has.
                if(!ResProduct.isSupportHikRobot() && !ResProduct.isOemJinShi())
                {
                    userDefineRes.setResourceName(resourceName);
                }
                // Both branches pass the same list; grouping is done after creation by resetting
                // m_appendList.
                if (obj.tag_i > 0)
                    userDefineRes.setDependResIdList(m_appendList);
                else
                    userDefineRes.setDependResIdList(m_appendList);//应用依赖始终置在最前

                // For OS types other than 0, two database app types get start timeout 240 and stop
                // timeout 300.
                if(mOsType != 0)
                {
                    switch(mAppType)
                    {
                        case ResConst.APP_TYPE_ORACLE:
                        case ResConst.APP_TYPE_TIBERO:
                            userDefineRes.setStartTimeOut((short)240);
                            userDefineRes.setStopTimeOut((short)300);
                            break;
                        default:
                            break;
                    }
                }
                
                if(mAppType==ResConst.APP_TYPE_MSSQL_ADVANCE)
                {
                    userDefineRes.setRestartRelated(true);
                }

                // Per-host DNS agent files are written before the resource exists, and a failed
                // write returns false.
                if (ResProduct.isAnchor() && mAppType == ResConst.APP_TYPE_DNS) {
                    Map<ResHost, StructAgentConfFile> dnsConfMap = userDefineRes.getDnsConfMap();
                    if (null != dnsConfMap) {
                        for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) {
                            StructAgentConfFile agentConfFile = entry.getValue();
                            agentConfFile.setResGroupID(mGuid);

                            // A DNS config write that fails aborts the whole creation.
                            ResObject out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile));
                            if (out.tag_i != 0) {
                                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),
                                        null, out.tag_i, mResHost));
                                return false;
                            }
                        }
                    }
                }
                
                if(mAppType==ResConst.APP_TYPE_SIMBA)
                {
                    userDefineRes.setRestartRelated(true);
                }
                else if(mAppType==ResConst.APP_TYPE_HOSPITAL)
                {
                    // Hospital resources restart related resources; restart-other is set only when
                    // tag_i is 1.
                    if(ResProduct.isSupportRestartOther())
                    {
                        if(obj.tag_i==1){
                            userDefineRes.setRestartOther(true);
                        }else{
                            userDefineRes.setRestartOther(false);
                        }
                    }
                    userDefineRes.setRestartRelated(true);
                }
             
            }
            ResObject out = null;
            
            StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
            // 自定义场景支持设置相关应用
            if (ResProduct.isSANYZN() && ((StructResUserDefData)userDefineRes.getPrivateData()).getScriptType() == 41) {
                userDefineRes.setRestartRelated(true);
            }
            if(ResProduct.isHanGuo()){
                userDef.setAgentRestartCnt((byte) 0);
            }
            // Script type 57 skips the file pushes, except for one product flag with the DNS app
            // type. In recovery, the agent config path is reset to the owner's install bin path
            // plus the file name, so it points at this host.
            if(userDef.getScriptType() != 57
                    || ResProduct.isAnchor() && mAppType == ResConst.APP_TYPE_DNS && userDef.getScriptType() == 57) {
                //自定义场景中的start/stop/agent脚本文件
                if (userDef != null && userDef.getAgentConfFile() != null) {
                	StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
                	agentConfFile.setResGroupID(mGuid);
                    if (mIsRecoveryWizard) {
                        agentConfFile.setPath(mResHost.getInstallBinPath() + agentConfFile.getFileName());
                    }
                    // A failed script or config file push stops the creation.
                    if (!pushConfFile(agentConfFile))
                        return false;
                }
                if (userDef != null && userDef.getStartScriptFile() != null) {
                    StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
                    startScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(startScriptFile))
                        return false;
                }
                if (userDef != null && userDef.getStopScriptFile() != null) {
                    StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
                    stopScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(stopScriptFile))
                        return false;
                }
                if (userDef != null && userDef.getAgentScriptFile() != null) {
                    StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(agentScriptFile))
                        return false;
                }

                if (userDef != null && userDefineRes.getForceStopScriptFile() != null) {
                    StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(agentScriptFile))
                        return false;
                }
            }
            if(!mIsRecoveryWizard)
            {
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                m_userDefine.add((StructResGidRid) out.tag_o);
                
                StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
                dependList.add(redResId);
                // A type-role resource queues a matching role resource on the panel's port,
                // depending on every resource gathered in the current group so far.
                if(userDefineRes.getResTypeParamPnl() != null && userDefineRes.getResTypeParamPnl().isTypeRoleRes()) {
             	   getTypeRolePortFromExAaent(userDefineRes);
             	   //把该资源添加到高级类角色资源中
             	   typeRoleResourceVector.add(createDefaultTypeRoleResource(userDef.getScriptType(),userDefineRes.getResTypeParamPnl(),dependList,userDefineRes.getResTypeParamPnl().getPort()+"",i));
                }
                // For one product flag, the first port from the type panel is remembered; after
                // the loop a single role resource on that port is queued.
                if(ResProduct.isGoldWind()){
                    if(isLeapSupportTypeRole()){
                        getTypeRolePortFromExAaent(userDefineRes);
                        
                        //{默认使用第一个作为默认端口
                        roleTypePort =  getTypeRolePortByIndex(0);
                    }
                }
                if (i + 1 < list.size())
                {
                    ResObject afterObj ;
                    if(!ResProduct.isSupportScriptTemplate())
                    {
                        afterObj = list.elementAt(i + 1).get(0);
                    }
                    else{
                         afterObj = list.elementAt(i + 1).get(1);
                    }
                    // For one OEM, the resource with tag_i 73 is remembered, and a following group
                    // with tag_i 76 depends only on it.
                    if(ResProduct.isGoSunCn()){
                        if((73 == obj.tag_i))
                        {
                            redisId = ((StructResGidRid) out.tag_o).getResId();
                        }
                    }
                    if (obj.tag_i == 0 || afterObj.tag_i != obj.tag_i)
                    {
                        m_appendList.clear();
                        if(ResProduct.isGoSunCn() && 76 == afterObj.tag_i) {
                            dependList.clear();
                            if(null != redisId) {
                                dependList.add(redisId);
                            }
                            m_appendList.addAll(dependList);
                        } else if (ResProduct.isOemGnrx()) {
                            if(0==afterObj.tag_i){
                                m_appendList.addAll(dependList);
                            }else{
                                m_appendList.add(redResId);
                            }
                        }
                        else
                        {
                            m_appendList.addAll(dependList);
                        }
                        // One OEM replaces the grouping result according to the script type of the
                        // resource just created. After 33 or 34, the next resources depend on the
                        // saved IP id. After 35 to 42, they depend on the id saved for type 35
                        // and, after 40, also on the ids saved for 34 and 33. After any other
                        // type, m_appendList stays empty.
                        if(ResProduct.isSANYZN())
                        {
                            m_appendList.clear();
                            dependList.clear();
                            int scriptType = userDef.getScriptType();
                            if(scriptType==33)
                            {
                                 sanyiznMYSQLResId=new StructResID(redResId.getResourceId());     
                            }
                            if(scriptType==34)
                            {
                                 sanyiznREDISResId=new StructResID(redResId.getResourceId());     
                            }
                            if(scriptType==35)
                            {
                                 sanyiznINfluxDBResId=new StructResID(redResId.getResourceId());     
                            }
                            if(scriptType>=33&&scriptType<=34)
                            {
                                if(null!=sanyiznIPResId)
                                { 
                                    dependList.add(sanyiznIPResId);
                                }
                                m_appendList.addAll(dependList);
                            }
                            if(scriptType>=35&&scriptType<=42)
                            {
                                if(null!=sanyiznREDISResId&&scriptType==40)
                                {
                                    dependList.add(sanyiznREDISResId);
                                }
                                if(null!=sanyiznINfluxDBResId)
                                {
                                    dependList.add(sanyiznINfluxDBResId);
                                }
                                if(null!=sanyiznMYSQLResId&&scriptType==40)
                                {
                                    dependList.add(sanyiznMYSQLResId);
                                }                               
                                m_appendList.addAll(dependList);
                            }
                        }
                        dependList.clear();
                    }
                }
                else
                {
                    // The last entry becomes the only dependency for later steps, whatever its
                    // group.
                    m_appendList.clear();
                    m_appendList.add(redResId);
                }
                
            }
            else
            {      
                // In recovery each entry becomes the only dependency of the next, and only new
                // entries copy the current list.
                if(userDefineRes.getOldRecoverResId()==-1)
                {
                    userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
                    userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                m_appendList.clear();
                m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
                this.recoverRes.add(userDefineRes);
            }
        }
        
        //创建高级类角色资源,只有JF上才有此功能
        if(ResProduct.isGoldWind()){
            // The role resource made here depends on dependList, which holds the ids gathered
            // since the last group change, including the final entry.
            if(isLeapSupportTypeRole()==true && RoseString.IsNull(roleTypePort)==false)
            {
                typeRoleResourceVector.add(createDefaultTypeRoleResource(dependList,roleTypePort,0));
            }
        }
        return true;
    }

    /**
     * 创建用户自定义资源
     */
    protected boolean createUserDefineResource()
    {
        return createUserDefineResource(panelApplicationUserDefine);
    }
    /**
     * 创建数据库复制资源
     */
    protected boolean createDBRepResource()
    {
        return createDBRepResource(panelApplicationDBRep);
    }
    /**
     * 创建系统服务资源
     */
    protected boolean createSysServiceResource()
    {
      return createSysServiceResource(panelApplicationSysService);
    }
    /**
     * 创建默认的高级类角色
     * 
     * @param dependList 依赖
     * @param port 端口
     * @param index 端口索引
     */
    protected StructResBase createDefaultTypeRoleResource(int scriptType,ResPanelApplicationTypeForJinFengV2.PanelResParam resTypeParamPnl,Vector<StructResID> dependList,String port,int index)
    {
        // Builds the base role resource and copies the panel's distributed flag. For script types
        // 90 and 91 it swaps in role-action scripts under the install bin path, with an empty stop
        // script, agent delay 10 and monitoring-only turned off.
        StructResBase res = createDefaultTypeRoleResource(dependList,port,index);
        if(resTypeParamPnl != null) {
            res.setDistributedRes(resTypeParamPnl.isDistributeRes());
        }
        if(scriptType == 91 || scriptType == 90){
            res.setOnlyMonitoring(false);
            StructResUserDefData userDefResData = (StructResUserDefData)res.getPrivateData();
            userDefResData.setAgentDelayTime((short)10);
            String binPath = mResHost.getInstallBinPath();
            String startFile = "\""+binPath+"RdsRole_action.sh\"" + " $(role)";
            String agentFile = "\""+binPath+"ag_RdsRole.sh\"" + " $(role)";
            userDefResData.setStartScript(startFile);
            userDefResData.setStopScript("");
            userDefResData.setAgentScript(agentFile);
        }
        return res;
    }
	
	protected String getTypeRolePortFromExAaent(StructResBase resBase){
		// Reads the ex-agent script, takes the second part returned by
		// ResTools.parseQuotationMark, trims it and returns its second space-separated word. The
		// result is an empty string when either part is missing. Example: if that second part is x
		// 9000, the result is 9000.
		String ret = "";
		StructResBaseExAgent exAgent = resBase.getExAgent();
		Vector<String> vecQuotation = ResTools.parseQuotationMark(exAgent.getScript());
		if(vecQuotation.size() > 1){
			String args = vecQuotation.get(1).trim();
			String argArr[] = args.split(" ");
			if(argArr.length > 1){
				ret = ret + argArr[1];
			}
		}
		return ret;
	}

	public String getTypeRolePortByIndex(int index){
		// Delegates to the type panel, which holds the ports offered for role resources.
		return panelApplicationType.getTypeRolePortByIndex(index);
	}
	
	protected StructResBase createDefaultTypeRoleResource(Vector<StructResID> dependList, String port, int index){
		// Builds a monitoring-only type-13 resource with role scripts under the owner's install
		// bin path. Start passes $(role) and the port, stop passes the literal Standby and the
		// port, and the agent passes $(role) and the port. Example: bin path /b/ and port 9000
		// give start "/b/role_action.sh" $(role) 9000 and stop "/b/role_action.sh" Standby 9000.
		// The name comes from buildTypeRoleResName.
		StructResBase userDefineRes = get_resourceDefaultParam(13);
		StructResUserDefData userDefResData = (StructResUserDefData)userDefineRes.getPrivateData();
		String binPath = mResHost.getInstallBinPath();
		String startFile = "\"" + binPath + "role_action.sh\" $(role) " + port;
		String stopFile = "\"" + binPath + "role_action.sh\"" + " Standby " + port;
		String agentFile = "\"" + binPath + "ag_role.sh\"" + " $(role) " + port;
		userDefResData.setStartScript(startFile);
		userDefResData.setStopScript(stopFile);
		userDefResData.setAgentScript(agentFile);
		userDefResData.setScriptType(15);
		
		// Distributed mode follows the type panel's setting; the five-argument overload may
		// override it afterwards.
		userDefineRes.setDistributedRes(isLeapSupportDistributedRes());
		
		String resourceName = buildTypeRoleResName(index);
		userDefineRes.setResourceId(-1);
		userDefineRes.setResGroupGUID(mGuid);
		userDefineRes.setResourceName(resourceName);
		userDefineRes.setDependResIdList(dependList);
		userDefineRes.setOnlyMonitoring(true);
		userDefineRes.setRestartRelated(true);
		
		// Agent restart count -1, ex-agent restart count 0, clear-error count -1 and interval 10,
		// with timeouts and agent delay of 60.
		userDefResData.setAgentRestartCnt((byte) -1);
		userDefineRes.getExAgent().setRestartCnt(0);
		userDefineRes.setClearErrCount((byte) -1);
		userDefineRes.setClearErrInterval((byte)(10));
		userDefineRes.setStartTimeOut((short)60);
		userDefineRes.setStopTimeOut((short)60);
		userDefResData.setAgentDelayTime((short) 60);
		return userDefineRes;
	}
	
	/**
	 * Creates the type-role resources one after another, each depending on everything created
	 * before it in this call. m_appendList is seeded with dependList before each create.
	 * dependList is empty for the first resource, so the first one gets no dependencies on earlier
	 * resources. In recovery mode nothing is sent. Each resource instead gets an old recover id
	 * and a copy of the current dependency list, is queued in recoverRes, and its id is added to
	 * dependList, which the trailing clear/addAll copies into m_appendList.
	 */
	protected boolean createTypeRoleResource(){
		Vector<StructResID> dependList = new Vector<StructResID>();
		for(StructResBase userDefineRes : typeRoleResourceVector){
			ResObject out = null;
			if(!mIsRecoveryWizard){
				// Files are pushed to the owner server before the create, as in
				// createUserDefineResource.
				StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
				if (userDef != null && userDef.getAgentConfFile() != null) {
					StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
					agentConfFile.setResGroupID(mGuid);
					if (mIsRecoveryWizard) {
						agentConfFile.setPath(mResHost.getInstallBinPath() + agentConfFile.getFileName());
					}
					if (!pushConfFile(agentConfFile))
						return false;
				}
				if (userDef != null && userDef.getStartScriptFile() != null) {
					StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
					startScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(startScriptFile))
						return false;
				}
				if (userDef != null && userDef.getStopScriptFile() != null) {
					StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
					stopScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(stopScriptFile))
						return false;
				}
				if (userDef != null && userDef.getAgentScriptFile() != null) {
					StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
					agentScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(agentScriptFile))
						return false;
				}
				if (userDef != null && userDefineRes.getForceStopScriptFile() != null) {
					StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
					agentScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(agentScriptFile))
						return false;
				}
				userDefineRes.setDependResIdList(m_appendList);
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));
				if(out.tag_i!=0){
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
					return false ;
				}
				this.m_typeRole.add((StructResGidRid)out.tag_o);
				StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
				dependList.add(redResId);
			}else{
				if(userDefineRes.getOldRecoverResId() == -1){
					userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
					userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
				}
				m_appendList.clear();
				m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
				dependList.add(new StructResID(userDefineRes.getOldRecoverResId()));
				recoverRes.add(userDefineRes);
			}
			// After each resource, m_appendList is rebuilt from every role id created so far in
			// this call.
			m_appendList.clear();
			m_appendList.addAll (dependList); 
		}
		return true;
	}
	
	protected boolean pushConfFile(StructAgentConfFile file) {
		// Sends the file to the owner server only. A failure shows the create-failed dialog and
		// returns false so the caller aborts.
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, file));
		if (out.tag_i != 0) {
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
			return false;
		}
		return true;
	}

	public String buildUserDefineResName(int index, StructResBase userDefineRes){
		// The name depends only on the index; the resource argument does not change it.
		return buildUserDefineResName(index);
	}
	
	protected void deleteTypeRoleResource() {
		// Removes the role resources recorded in m_typeRole through one server; commit calls this
		// before rollback when the role step fails.
		for( int i = 0 ; i < m_typeRole.size();i++ ){
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_typeRole.get(i),true);
		}
		m_typeRole.clear();
	}
	
	private void deleteUserDefineResource() {
		for( int i = 0 ; i < m_userDefine.size();i++ ){
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_userDefine.get(i),true);
		}
		m_userDefine.clear();
	}
	
	private void deleteDBRepResource() {
		for( int i = 0 ; i < m_DBRep.size();i++ ){
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_DBRep.get(i),true);
		}
		m_DBRep.clear();
	}
	
	private void deleteSysServiceResource() {
		for( int i = 0 ; i < m_sysService.size();i++ ){
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_sysService.get(i),true);
		}
		m_sysService.clear();
	}
	
	protected boolean createDnsResource() {
		// Creates at most one DNS resource, and only when the DNS panel has one set. Its
		// dependencies are the IP and alias ids in m_appendIpList. Outside recovery, m_appendList
		// is left as it is, so later steps do not depend on DNS; in recovery, the DNS recover id
		// replaces m_appendList.
		ResPanelApplicationDns pnlDns = panelApplicationDns;
		if (!pnlDns.isSetDnsResource()){
	        // When Dns panel is not active, then return true.
	        return true;
	    }
		
		if(!mIsRecoveryWizard){
			// Type-11 defaults come first, and the panel then writes its values into that object.
			StructResBase dnsRes = get_resourceDefaultParam(11);
			pnlDns.getDnsResource(dnsRes);
			dnsRes.setResourceId(-1);
			dnsRes.setResGroupGUID(mGuid); 
			String resourceName = buildDnsResName();
			dnsRes.setResourceName(resourceName);
			dnsRes.setDependResIdList(m_appendIpList);
			ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, dnsRes));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
				return false;
			}
			m_dns = (StructResGidRid)out.tag_o;
		}else{
			StructResBase dnsRes = pnlDns.getDnsResource();
			dnsRes.setResourceId(-1);
			dnsRes.setResGroupGUID(mGuid); 
			// A DNS resource loaded from the config keeps its dependencies; a new one copies the
			// IP ids.
			if(dnsRes.getOldRecoverResId() == -1){
				dnsRes.setOldRecoverResId(getNewRecoverResourceId());
				dnsRes.setDependResIdList(new Vector<StructResID>(m_appendIpList));
			}
			m_appendList.clear();
			m_appendList.add(new StructResID(dnsRes.getOldRecoverResId()));
			recoverRes.add(dnsRes);
		}
		return true;
	}
	
	private String buildDnsResName() {
		return buildResourceName("Dns-"+ m_groupName);
	}

	private void deleteDnsResource() {
		if(m_dns != null){
			sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_dns,true);
		}
	}

	protected boolean canDoStep(int step){
		// Checks the raw mCurrentPath, not the filtered result of getCurrentPath.
		for( int i = 0 ; i < mCurrentPath.length; i++){
			if(mCurrentPath[i] == step)
				return true;
		}
		return false; 
	}
	
	/**
	 * Creates everything the wizard collected under the given group GUID, in step order, and rolls
	 * back on the first failure. A false return means creation was undone. After the panel steps,
	 * recovery creates the queued resources and remote mode copies chosen local resources. A
	 * failure in createDefaultResource only deletes what it made, and commit still returns true.
	 */
	@Override
	public boolean commit(StructRsbGUID guid){
		mGuid = guid;
		/**
		 *0 ResPanelApplicationArbitral
		 *1 ResPanelApplicationVolume
		 *2 ResPanelApplicationIP
		 *3 ResPanelApplicationDns
		 *4 ResPanelApplicationDBRep
		 *5 ResPanelApplicationNT
		 *6 ResPanelApplicationProcess
		 *7 ResPanelApplicationFileShare
		 *8 ResPanelApplicationSysService 
		 *9 ResPanelApplicationUserDefine 
		 */
		if(!isRecoverWithoutStepPnl){
			// Recovery with step panels rebuilds recoverRes from the steps; recovery without
			// panels keeps what setRecoverWizardData loaded.
			recoverRes.clear(); //刷新恢复数据
		}
		
		if(!createArbitralResource()){
			rollback(0);
			return false;
		}
		
		if(!createVolumeResource()){
			rollback(1);
			return false;
		}
		
		if(!createIPResource()){
			rollback(2);
			return false;
		}
		
		if(!createDnsResource()){
			rollback(3);
			return false;
		}
		// The empty branch means non-recovery remote default mode skips every step from
		// replication to type roles; createDefaultResource below supplies those resources instead.
		if (!mIsRecoveryWizard && mIsRemoteWirard && panelApplicationType.isDefault()){
		}else{
			// Role-panel entries are queued before the other steps so createTypeRoleResource sees
			// them together with the role resources queued by the user-defined step.
			addTypeRoleResource2Vector();
			if(!createDBRepResource()){
				rollback(4);
				return false;
			}
			
			if(!createNTResource() ){
				rollback(5);
				return false;
			}
			
			// Only the process step also checks the raw path for step 6; the other steps always
			// run and return early when their panel lists are empty.
			if ( canDoStep(6) && !createProcessResource() ){
				rollback(6);
				return false;
			}
			
			if(!createFileShareResource()){
				rollback(7);
				return false;
			}
			
			if(!createSysServiceResource())
			{
				rollback(8);
				return false;
			}
		
			if(!createUserDefineResource())
			{
				rollback(9);
				return false;
			}
			
			// The net-agent step needs a product flag and app type 82 from the type panel.
			if( (ResProduct.isSupportCECNetAgent()) && panelApplicationType.getApplicationType() == 82){
				if(!createNetAgentResource())
				{
					rollback(11);
					return false;
				}
			}
			
			// Runs when role resources were queued or the type panel supports role types, even if
			// the queue turns out empty.
			if(typeRoleResourceVector.size() > 0 || isLeapSupportTypeRole()){
				if(!createTypeRoleResource())
				{
					// Type-role failures delete the type-role resources already created and
					// then roll back the earlier steps.
					deleteTypeRoleResource();
					rollback(11);
					return false;
				}
			}
		}
		
		// True for a remote or recovery wizard with at most one node.
		boolean isRemoteOne = (mIsRemoteWirard||mIsRecoveryWizard) && (mResHosts == null || mResHosts.size() == 1);
		if(mIsRecoveryWizard){
			try{
				if(!createRecoverResource())
				{
					deleteDefaultResource();
					// -1 matches no case in rollback, so besides deleteDefaultResource only the
					// disk and NIC group deletion at the end of rollback runs.
					rollback(-1);
					return false;
				}
				
			}catch(Exception e){
				e.printStackTrace();
				deleteDefaultResource();
				rollback(-1);
				return false;
			}
		}else{
			// Remote mode copies the local resources when there is at most one node or the type
			// panel is in default mode.
			if(mIsRemoteWirard && 
				(isRemoteOne || panelApplicationType.isDefault())){
				if(!createDefaultResource()){
					deleteDefaultResource();
				}
			}
		}
		
		return true;
	}
	
	protected void addTypeRoleResource2Vector() {
			// Queues every role-panel entry in typeRoleResourceVector, named like a user-defined
			// resource, so createTypeRoleResource creates them after the user-defined step.
			// Entries hold the resource at position 0, or at position 1 with the app name at
			// position 0 when script templates are on.
			Vector<Vector<ResObject>> list = panelApplicationRole.getUserDefineList();
			
			if (list.size() <= 0) {
				return;
			}
			 
			Vector<StructResID> t_m_staretType_id = new Vector<StructResID> ();
			StructResID redisId = null;
			int i = 0 ; 
			String roleTypePort = null;
			for( i = 0;i < list.size() ;i ++ ){
				StructResBase userDefineRes = null ;
				String resourceName = "";
				
				if (!ResProduct.isSupportScriptTemplate()) {
					ResObject obj = list.elementAt(i).get(0);
					//取出userDefineRes
					userDefineRes = (StructResBase) obj.tag_o;
					resourceName = buildUserDefineResName(i, userDefineRes);
				}else{
					ResObject obj = list.elementAt(i).get(1);
					//取出userDefineRes
					userDefineRes = (StructResBase) obj.tag_o;
					resourceName = buildScriptResName(list.elementAt(i).get(0).tag_s, userDefineRes.getResourceName());
				}
				userDefineRes.setResourceName(resourceName);
				userDefineRes.setResourceId(-1);
				userDefineRes.setResGroupGUID(mGuid);
				typeRoleResourceVector.add(userDefineRes);
			}

	}
	
	// remove depend ids that refer to no other resource in the list
	private void removeNotExistDependResID(Vector<StructResBase> vecResBase) {
		// Keeps only dependencies on other resources in the same list, compared by old recover id
		// in recovery and by resource id otherwise; a dependency on the resource itself is dropped
		// too. Scanning each dependency list backwards lets removal by index go on without
		// skipping entries.
		for (int i = 0; i < vecResBase.size(); i++) {
			Vector<StructResID> idList = vecResBase.get(i).getDependResIdList();
			if (idList != null) {
				for (int j = idList.size() - 1; j >= 0; j--) {
					boolean isFind = false;
					for (int k = 0; k < vecResBase.size(); k++) {
						if (k == i) {
							continue;
						}
						int resId = -1;
						if (mIsRecoveryWizard == true) {
							resId = vecResBase.get(k).getOldRecoverResId();
						} else {
							resId = vecResBase.get(k).getResourceId();
						}
						if (idList.get(j).getResourceId() == resId) {
							isFind = true;
							break;
						}
					}

					if (isFind == false) {
						idList.remove(j);
					}
				}

				vecResBase.get(i).setDependResIdList(idList);
			}
		}
	}
	
	private StructResBase getResourceFromList(Vector<StructResBase> list, int id) {
		// A resource not yet created (id -1) is matched by its old recover id and a created one by
		// its resource id; the first match wins.
		for (StructResBase res : list) {
			if (res.getResourceId() == -1) {
				if (res.getOldRecoverResId() == id) {
					return res;
				}
			} else {
				if (res.getResourceId() == id) {
					return res;
				}
			}
		}

		return null;
	}
	
	private boolean isDependResFromList(
			StructResBase res1, StructResBase res2,
			Vector<StructResBase> list) {
		// True when res1 depends on res2 directly or through a chain of dependencies found in
		// list; ids that are not in list end that branch of the search.
		Vector<StructResID> depList = res1.getDependResIdList();
		for (StructResID id : depList) {
			if (id.getResourceId() == (res2.getResourceId() == -1 ? res2.getOldRecoverResId() : res2.getResourceId())) {
				return true;
			}
		}

		for (StructResID id : depList) {
			StructResBase depRes = getResourceFromList(list, id.getResourceId());
			if(depRes != null){
				if(isDependResFromList(depRes, res2, list)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	private boolean isIdInDependList(Vector<StructResID> depList, int id) {
		for (StructResID resId : depList) {
			if (resId.getResourceId() == id) {
				return true;
			}
		}
		
		return false;
	}
	
	private void adjustRecoverSysResource() {
		// Rebuilds the priority chaining among queued type-14 resources in recoverRes order.
		// Dependencies on other type-14 resources are kept only when they belong to the previous
		// priority group, and missing ids of that group are added; dependencies on other types are
		// left alone. Example: priorities 1 then 2 make the second depend on the first, while two
		// resources of priority 1 keep no dependency on each other.
		Vector<StructResBase> resList = new Vector<StructResBase>(recoverRes);
		Vector<StructResBase> ntList = new Vector<StructResBase>();
		for (StructResBase res : resList) {
			if (res.getResType() == 14) {
				ntList.add(res);
			}
		}
		
		int lastPriority = -1;
		Vector<StructResID> depList = new Vector<StructResID>();
		Vector<StructResID> appendList = new Vector<StructResID>();
		for (int i = 0; i < ntList.size(); i++) {
			StructResBase nt = ntList.get(i);
			if (lastPriority == -1) {				
			} else {
				if (nt.getPriority() > lastPriority) {
					depList.clear();
					depList.addAll(appendList);
					appendList.clear();
					lastPriority = nt.getPriority();
				}
			}
			
			lastPriority = nt.getPriority();
			
			Vector<StructResID> oldDepList = nt.getDependResIdList();
			for (int j = oldDepList.size() - 1; j >= 0; j--) {
				int id = oldDepList.get(j).getResourceId();
				if (getResourceFromList(ntList, id) != null) {
					if (isIdInDependList(depList, id)) {
					} else {						
						oldDepList.remove(j);
					}
				}
			}
			
			for (StructResID depId : depList) {
				if (isIdInDependList(oldDepList, depId.getResourceId()) == false) {
					oldDepList.add(new StructResID(depId.getResourceId()));
				}
			}
			
			nt.setDependResIdList(oldDepList);
			if (nt.getResourceId() == -1) {
				appendList.add(new StructResID(nt.getOldRecoverResId()));
			} else {
				appendList.add(new StructResID(nt.getResourceId()));
			}
		}
	}

	private void adjustRecoverNTResource() {
		// Same rebuilding as adjustRecoverSysResource, applied to queued type-5 resources.
		Vector<StructResBase> resList = new Vector<StructResBase>(recoverRes);
		Vector<StructResBase> ntList = new Vector<StructResBase>();
		for (StructResBase res : resList) {
			if (res.getResType() == 5) {
				ntList.add(res);
			}
		}
		
		int lastPriority = -1;
		Vector<StructResID> depList = new Vector<StructResID>();
		Vector<StructResID> appendList = new Vector<StructResID>();
		for (int i = 0; i < ntList.size(); i++) {
			StructResBase nt = ntList.get(i);
			if (lastPriority == -1) {				
			} else {
				if (nt.getPriority() > lastPriority) {
					depList.clear();
					depList.addAll(appendList);
					appendList.clear();
					lastPriority = nt.getPriority();
				}
			}
			
			lastPriority = nt.getPriority();
			
			Vector<StructResID> oldDepList = nt.getDependResIdList();
			for (int j = oldDepList.size() - 1; j >= 0; j--) {
				int id = oldDepList.get(j).getResourceId();
				if (getResourceFromList(ntList, id) != null) {
					if (isIdInDependList(depList, id)) {
					} else {						
						oldDepList.remove(j);
					}
				}
			}
			
			for (StructResID depId : depList) {
				if (isIdInDependList(oldDepList, depId.getResourceId()) == false) {
					oldDepList.add(new StructResID(depId.getResourceId()));
				}
			}
			
			nt.setDependResIdList(oldDepList);
			if (nt.getResourceId() == -1) {
				appendList.add(new StructResID(nt.getOldRecoverResId()));
			} else {
				appendList.add(new StructResID(nt.getResourceId()));
			}
		}
	}

    /**
     * Creates the queued recovery resources in four stages. It repairs dependency lists,
     * optionally re-chains NT services, orders the queue so that dependencies come first, then
     * creates each resource and rewrites later resources' dependencies to the new ids. After a
     * false return, the ids already created are in m_defaultList for deleteDefaultResource.
     */
    protected boolean createRecoverResource()
    { // 恢复资源
      // 需要去除非恢复资源的依赖,并从原有配置中找回其依赖
        // 从配置文件中得到所有资源
        Vector<StructResBase> resConfig = config.getResBaseVec(-1);
        Vector<StructResBase> resList = new Vector<StructResBase>(recoverRes);
        for (int i = 0; i < resList.size(); i++)
        {
            StructResBase res = resList.get(i);
            Vector<StructResID> depList = res.getDependResIdList();

            // A dependency on a resource that is not being recovered is replaced by that
            // resource's own dependencies from the config, repeatedly, so the chain skips the
            // missing links. Example: A depends on B, B is not queued and depends on C, so A ends
            // up depending on C. The loop stops when nothing was removed or none of the removed
            // ids is in the config.
            while (true)
            { // 去除非恢复的资源,从原有配置文件中找回资源的依赖
                boolean bFound = false;
                Vector<Integer> delList = new Vector<Integer>();
                for (int j = depList.size() - 1; j >= 0; j--)
                {
                    int depId = depList.get(j).getResourceId();
                    if (getResourceFromList(resList, depId) == null)
                    {
                        depList.remove(j);
                        delList.add(new Integer(depId));
                    }
                }
                if (delList.isEmpty())
                    break;

                for (int j = 0; j < delList.size(); j++)
                {
                    StructResBase delRes = getResourceFromList(resConfig, delList.get(j).intValue());
                    if (delRes != null)
                    {
                        depList.addAll(delRes.getDependResIdList());
                        bFound = true;
                    }
                }
                if (!bFound)
                    break;
            }
            res.setDependResIdList(depList);
        }

        // 调整恢复的NT资源的依赖
        if (!ResProduct.isSupportNuctechShenmu() && mAppType == ResConst.APP_TYPE_SHENMU)
            adjustRecoverNTResource();

        // 调整资源列表里的前后依赖关系,被依赖的资源在前
        for (int i = 0; i < resList.size(); i++)
        {
            // When res1 depends on res2, directly or indirectly, the two swap places, and scanning
            // continues with the moved resource at position i. Example: {X, Y} with X depending on
            // Y becomes {Y, X}.
            StructResBase res1 = resList.get(i);
            for (int j = i + 1; j < resList.size(); j++)
            {
                StructResBase res2 = resList.get(j);
                if (isDependResFromList(res1, res2, resList))
                { // res1依赖res2，需要将res2移动到res1前面
                    resList.remove(j); // 先移除,后插入
                    resList.insertElementAt(res1, j);
                    resList.remove(i);
                    resList.insertElementAt(res2, i);
                    res1 = res2;
                }
            }
        }

        // The previous name is captured before mOldAppName is updated, so a later call renames
        // from the name used this time.
        String oldName = mOldAppName;
        mOldAppName = m_groupName;

        m_defaultList.clear();
        for (int i = 0; i < resList.size(); i++)
        {
            StructResBase res = resList.get(i);
            // 修改默认名称
            String resName = res.getResourceName();
            // 修改资源名中的应用名
            if (!ResString.isEqual(oldName, m_groupName) && resName.indexOf(oldName) >= 0)
            {
                // The old group name is replaced inside the resource name; replaceAll treats it as
                // a regular expression. Example: old App1 and new App2 turn IP-App1 into IP-App2.
                String tmpName = resName;
                resName = tmpName.replaceAll(oldName, m_groupName);
                if (ResProduct.isOemTelezone() && mAppType == ResConst.APP_TYPE_KJ133J)// 该OEM版本下的此类应用保留原名
                    resName = tmpName;
                res.setResourceName(resName);
            }
            // The id other queued resources use for this one: its old recover id when not yet
            // created, otherwise its current id.
            int oldResId = res.getResourceId() == -1 ? res.getOldRecoverResId() : res.getResourceId();
            res.setResGroupGUID(mGuid);
            res.setResourceId(-1);
            // A name already used on a node is regenerated from the resource type, except for one
            // OEM app type, which keeps its name.
            if (ResOperate.isExistResource(mResHosts, res.getResourceName()))
            {
                /* 该OEM版本下的此类应用保留原名 */
                if (!ResProduct.isOemTelezone() || mAppType != ResConst.APP_TYPE_KJ133J)
                    res.setResourceName(buildResourceByResource(res));
            }
            if (ResProduct.isAnchor()
                    && (mAppType == ResConst.APP_TYPE_HOST_NAMED || mAppType == ResConst.APP_TYPE_DNS))
            {
                Map<ResHost, StructAgentConfFile> dnsConfMap = res.getDnsConfMap();
                if (null != dnsConfMap)
                {
                    StructAgentConfFile agentConfFile;
                    for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet())
                    {
                        agentConfFile = entry.getValue();
                        agentConfFile.setResGroupID(mGuid);

                        ResObject out = ResSys.executeCommand(entry.getKey(),
                                new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile));
                        if (out.tag_i != 0)
                        {
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                                    ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                            return false;
                        }
                    }
                }
            }
            // 创建资源
            ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, res));
            if (out.tag_i != 0)
            {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                // The previous id is restored so the resource can still be found by it.
                res.setResourceId(oldResId);
                return false;
            }
            StructResGidRid ridGid = (StructResGidRid) out.tag_o;
            m_defaultList.addElement(ridGid);
            res.setResourceId(ridGid.getResId().getResourceId()); // 唯一标示
            // Later resources in the ordered queue that list the old id get the new id instead.
            for (int j = i + 1; j < resList.size(); j++)
            { // 找到后面的依赖关系,修改成当前生成的资源
                StructResBase upRes = resList.get(j);
                if (isIdInDependList(upRes.getDependResIdList(), oldResId))
                {
                    upRes.updateResIDList(ridGid.getResId());
                }
            }
        }
        return true;
    }

    /**
     * 创建默认资源
     * @return 创建是否成功
     */
    protected boolean createDefaultResource()
    {
        // Copies chosen resources from the local group into the new one in remote mode. Local
        // resources of types 9, 0, 1, 3 and 11 are not copied; they only mark dependencies to
        // strip. Resources of types 5, 6, 4 and 7 are fetched in full and created in dependency
        // layers, and each new id replaces the old local id in the others' dependency lists.
        // Queued recoverRes entries are created last with names rebuilt by type. A false return
        // means a fetch or create failed; m_defaultList holds what was made.
        int i, j;

        Vector<StructResBase> tmp = new Vector<StructResBase>(recoverRes);

        // 本地资源组中可被依赖的资源类型
        Vector<Integer> vecType = new Vector<Integer>();
        vecType.add(Integer.valueOf(9));
        vecType.add(Integer.valueOf(0));
        vecType.add(Integer.valueOf(1));
        vecType.add(Integer.valueOf(3));
        vecType.add(Integer.valueOf(11));

        Vector<StructResBaseInfo> vecBaseInfo = ResOperate.getResBaseInfoByResTypes(mLocalResHost, mLocalResGroupID,
                vecType);

        vecType.clear();
        vecType.add(Integer.valueOf(5));
        vecType.add(Integer.valueOf(6));
        vecType.add(Integer.valueOf(4));
        vecType.add(Integer.valueOf(7));
        Vector<StructResBase> vecResBase = getRemoteWizardDefaultResource(vecType);
        if (vecResBase == null)
            return false;

        // bFind is declared outside the loop and only ever set to true, so the flag passed to
        // setDependSpecifiedResource carries over from earlier resources in this loop.
        boolean bFind = false;
        for (i = 0; i < vecResBase.size(); i++)
        {
            StructResBase resource = vecResBase.get(i);

            for (j = 0; j < vecBaseInfo.size(); j++)
            {
                boolean b = removeDependResource(resource, vecBaseInfo.get(j).getResourceId());
                if (b)
                    bFind = b;
            }
            resource.setDependSpecifiedResource(bFind);
        }

        // After this, the copied resources depend only on each other.
        removeNotExistDependResID(vecResBase); // 去除选择依赖之外的其他依赖

        m_defaultList.clear();
        int level = -1;
        // Each pass creates the resources that isUpdateFinish reports ready, scanning from the end
        // so that removal by index is safe, and rewrites other resources' dependencies from the
        // old local id to the new one. level counts passes; only the first pass gives a resource
        // without remaining dependencies the current m_appendList, and only when it lost a
        // stripped dependency.
        while (vecResBase.size() != 0)
        {
            level++;
            for (i = vecResBase.size() - 1; i >= 0; i--)
            {
                StructResID id = null;
                StructResBase resource = vecResBase.get(i);
                if (!resource.isUpdateFinish())
                {
                    continue;
                }
                if (!mIsRecoveryWizard && level == 0) // 第一层,不属于恢复模式需要将资源的依赖加到指定的资源上
                { // 无依赖时,需要将指定的依赖加上
                    if (resource.getDependResIdList().size() == 0 && resource.isDependSpecifiedResource())
                        resource.setDependResIdList(m_appendList);
                }
                // Captured before the id is reset to -1; the loop below uses it to find the
                // resources that depended on this one.
                int oldResId = resource.getResourceId(); // 原资源id作为依赖该id的资源的依赖项
                resource.setResGroupGUID(mGuid); // 资源所属的资源组Id
                resource.setResourceId(-1); // 唯一标示
                if (ResOperate.isExistResource(mResHosts, resource.getResourceName()))
                {
                    resource.setResourceName(buildResourceByResource(resource));
                }

                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES,
                        resource));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                StructResGidRid ridGid = (StructResGidRid) out.tag_o;
                m_defaultList.addElement(ridGid);
                resource.setResourceId(ridGid.getResId().getResourceId()); // 唯一标示

                id = ridGid.getResId();
                vecResBase.remove(i);
                for (j = 0; j < vecResBase.size(); j++)
                {
                    Vector<StructResID> idList = vecResBase.get(j).getDependResIdList();
                    for (int k = 0; k < idList.size(); k++)
                    {
                        if (idList.get(k).getResourceId() == oldResId)
                        { // 找到依赖该资源的其他资源
                            vecResBase.get(j).updateResIDList(id); // 更新其依赖项为刚生成的资源
                        }
                    }
                }
            }
        }

        // 默认需要生成的资源
        for (i = 0; i < tmp.size(); i++)
        {
            // These come from the snapshot taken at the start and are created as queued, with no
            // dependency rewriting.
            StructResBase resource = tmp.get(i);
            // 修改默认名称
            resource.setResourceName(buildResourceByResource(resource));
            ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, resource));
            if (out.tag_i != 0)
            {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                return false;
            }
            StructResGidRid ridGid = (StructResGidRid) out.tag_o;
            m_defaultList.addElement(ridGid);
        }

        return true;
    }

    private String buildResourceByResource(StructResBase resource)
    {
        // Regenerates a name by resource type, using index 0 or the service or share name. Types 1
        // and 9 both use the volume pattern, and unknown types give an empty string.
        int resType = resource.getResType();
        switch (resType)
        {
            case 0:
                return buildIPResName(0);
            case 1:
            case 9:
                return buildVolumeResName(0);
            case 3:
                return buildAlisResName(0);
            case 6:
                return buildProcessResName(0);
            case 5:
                StructResNtServiceData ntData = (StructResNtServiceData) resource.getPrivateData();
                return buildNTResName(ntData.getServiceName());
            case 4:
                StructResFsData fsData = (StructResFsData) resource.getPrivateData();
                return buildFSResName(fsData.getFileShareName());
            case 7:
                if (ResProduct.isSupportScriptTemplate())
                {
                    StructResUserDefData userdefine = (StructResUserDefData) resource.getPrivateData();
                    return buildScriptResName(ResSys.getAppName(userdefine.getScriptType()), m_groupName);
                }
                else
                    return buildUserDefineResName(0);
            case 14:
                StructResSysServiceData sysData = (StructResSysServiceData) resource.getPrivateData();
                return buildSysResName(sysData.getServiceName());
            default:
                return "";
        }
    }

    /**
     * 获取远程wizard中勾选的默认资源
     * @param vecResType 资源类型列表
     * @return 资源列表
     */
    private Vector<StructResBase> getRemoteWizardDefaultResource(Vector<Integer> vecResType)
    {
        // Fetches the full details of the local group's resources of the given types; any failed
        // fetch returns null. One product flag leaves out NT resources for one named service.
        Vector<StructResBaseInfo> baseInfoList = ResOperate.getResBaseInfoByResTypes(mLocalResHost, mLocalResGroupID,
                vecResType);

        Vector<StructResBase> vecRes = new Vector<StructResBase>();
        StructResBase oldRes = new StructResBase();
        StructResBaseInfo resBaseInfo;
        for (int i = 0; i < baseInfoList.size(); i++)
        {
            resBaseInfo = baseInfoList.get(i);
            StructResGidRid resID = new StructResGidRid(mLocalResGroupID, resBaseInfo.getResourceId());

            ResObject out = ResSys.executeCommand(mLocalResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO,
                    resID));
            if (out.tag_i != 0)
            {
                return null;
            }
            oldRes = (StructResBase) out.tag_o;
            // 推送NT服务时不需要推送mssql_publish服务
            StructResNtServiceData ntservice;
            if (ResProduct.isDrAnchor() && (oldRes.getResType() == 5)
                    && (RoseString.isEqual((ntservice = (StructResNtServiceData) oldRes.getPrivateData())
                            .getServiceName(), "mssql_publish")))
                continue;
            vecRes.add(oldRes);
        }

        return vecRes;
    }

    public boolean removeDependResource(StructResBase resource, int resId)
    {
        // Removes only the first matching id and returns true; with no match it stores the
        // unchanged list back and returns false.
        Vector<StructResID> vecResId = resource.getDependResIdList();
        // eject resource depend same resource

        for (int i = 0; i < vecResId.size(); i++)
        {
            if (vecResId.get(i).getResourceId() == resId)
            {
                vecResId.remove(i);
                return true;
            }
        }
        resource.setDependResIdList(vecResId);
        return false;
    }

    protected void rollback(int index)
    {
        // m_appendList is cleared so that a later commit does not start with dependencies on
        // resources being deleted.
        m_appendList.clear();

        // The cases have no break on purpose: starting at a given step, each lower step is also
        // rolled back, in the order listed, down to the arbitral resources. Disk and NIC
        // groups are deleted after every rollback, whatever the index.
        switch (index)
        {
            case 11:
                deleteNetAgentResource();
            case 9:
                deleteUserDefineResource();
            case 4:
                deleteDBRepResource();
            case 8:
                deleteSysServiceResource();
            case 7:
                deleteFileShareResource();
            case 6:
                deleteProcessResource();
            case 5:
                deleteNTResource();
            case 3:
                deleteDnsResource();
            case 2:
                deleteIPResource();
            case 1:
                deleteVolumeResource();
            case 0:
                deleteArbitralResource();

                break;
            default:
                break;
        }

        // These delete every id still in m_diskGroupList and m_nicGroupList on every node, online
        // or not, without clearing the lists. The delete methods above already clear those lists
        // when their cases run, so this matters mostly for an index that matches no case, such as
        // -1.
        deleteDiskGroup();
        deleteNicGroup();
    }

    private void deleteNicGroup()
    {
        // Each group id is sent to every node in mResHosts, and results are not checked.
        for (int j = 0; j < m_nicGroupList.size(); j++)
        {
            for (int i = 0; i < mResHosts.size(); i++)
            {
                ResHost resHost = mResHosts.get(i);
                ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP,
                        m_nicGroupList.get(j)));
            }
        }
    }

    private void deleteDiskGroup()
    {
        for (int j = 0; j < m_diskGroupList.size(); j++)
        {
            for (int i = 0; i < mResHosts.size(); i++)
            {
                ResHost resHost = mResHosts.get(i);
                ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
                        m_diskGroupList.get(j)));
            }
        }
    }

    // 判断默认的NT服务是否合法：列表非空且每个服务都不为空，才认为合法
    private boolean isAppDefaultNTValid()
    {
        if (m_appDefService.isEmpty())
            return false;

        for (String str : m_appDefService)
        {
            if (ResString.isNull(str))
                return false;
        }
        return true;
    }

    // 判断默认的系统服务是否合法：列表非空且每个服务都不为空，才认为合法
    private boolean isAppDefaultSysValid()
    {
        if (m_appDefService.isEmpty())
            return false;

        for (String str : m_appDefService)
        {
            if (ResString.isNull(str))
                return false;
        }
        return true;
    }

    private void waitBcastDelResID()
    {
        // Polls every 500 ms while vecDeleteRes has entries and gives up after 21 polls, about
        // 10.5 seconds, so rollback cannot block here longer than that.
        int waitTime = 0;
        int maxWaitTime = 20; // 10s
        while (!vecDeleteRes.isEmpty())
        {
            ResTools.sleep(500);
            waitTime++;

            if (waitTime > maxWaitTime)
                break;
        }
    }

    public boolean sendRollbackCommand(int command, ResAbstractStruct struct, boolean onlyOneServer)
    {
        // A null struct counts as done. With onlyOneServer, the command goes to the owner when it
        // is online and logged on, and that result is not checked. Otherwise it goes to the first
        // other online, logged-on node, whose result is returned; with no such node the result is
        // true. Without onlyOneServer, every online, logged-on node gets the command and the first
        // failure returns false.
        if (struct == null)
            return true;

        if (onlyOneServer)
        {
            if (ResSys.isServerOnline(mResHost) && ResSys.isServerLogon(mResHost))
            {
                ResSys.executeCommand(mResHost, new StructResSysCmd(command, struct));
            }
            else if (mResHosts.size() > 1)
            {// 当前主机不可用时，使用其他在线主机
                for (int i = 0; i < mResHosts.size(); i++)
                {
                    ResHost resHost = mResHosts.get(i);
                    if (resHost != mResHost && ResSys.isServerOnline(resHost) && ResSys.isServerLogon(resHost))
                    {
                        ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(command, struct));
                        if (out.tag_i != 0)
                        {
                            return false;
                        }
                        return true;
                    }
                }

                // 没有可用的主机，则无需执行回退命令
                return true;
            }
        }
        else
        {
            for (int i = 0; i < mResHosts.size(); i++)
            {
                ResHost resHost = mResHosts.get(i);
                if (ResSys.isServerOnline(resHost) && ResSys.isServerLogon(resHost))
                {
                    ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(command, struct));
                    if (out.tag_i != 0)
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int[] getCurrentPath()
    {
        // Filters mCurrentPath by product support and wizard mode. In recovery, steps in
        // wizard_recovery are always kept. Otherwise steps 0 and 1 need product support, no
        // one-node remote or recovery wizard, and no simple mode. Step 3 is dropped in recovery.
        // Steps 4, 5, 6, 7 and 9 are dropped in remote default mode outside recovery; step 7 is
        // also dropped in simple mode, and step 9 in simple mode on OS type 0 or for one OEM app
        // type. Steps 8, 10, 11 and 12 always pass.
        Vector<Integer> pathList = new Vector<Integer>();

        Vector<Integer> recoverPathList = new Vector<Integer>();// 恢复向导中需要显示的面板

        // 远程或恢复向导，且只有一台主机
        boolean isRemoteOne = (mIsRemoteWirard || mIsRecoveryWizard)
                && (mResHosts == null || mResHosts.size() == 1);
        // A one-node remote wizard counts as remote default mode even when the type panel is not
        // in default mode.
        boolean isRemoteDefault = mIsRemoteWirard && (isRemoteOne || panelApplicationType.isDefault());

        if (wizard_recovery != null)
        {
            for (int i = 0; i < wizard_recovery.length; i++)
                recoverPathList.add(wizard_recovery[i]);
        }
        boolean isSimpleWizard = panelApplicationType.isSimpleWizard();

        for (int i = 0; i < mCurrentPath.length; i++)
        {
            // Example: a fresh wizard in simple mode on OS type 0, with all product flags on and
            // path {0,1,2,3,4,5,6,7,9,10}, returns {2,3,4,5,6,10}.
            if ((mIsRecoveryWizard) && (wizard_recovery != null) && (recoverPathList.contains(mCurrentPath[i])))
            {
                pathList.add(mCurrentPath[i]);
                continue;
            }
            // 根据产品特性裁剪向导
            if (((ResProduct.isSupportArbitralResource() && !isRemoteOne && !isSimpleWizard) || !(mCurrentPath[i] == 0))
                    && ((ResProduct.isSupportVolumeResource() && !isRemoteOne && !isSimpleWizard) || mCurrentPath[i]
                            != 1)
                    && (ResProduct.isSupportIPResource() || mCurrentPath[i] != 2)
                    && (ResProduct.isSupportDnsResource() && !mIsRecoveryWizard || mCurrentPath[i] != 3)
                    && (ResProduct.isSupportDBRepResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            || (mCurrentPath[i] != 4))
                    && (ResProduct.isSupportNTResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            || mCurrentPath[i] != 5)
                    && (ResProduct.isSupportFileShareResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            && !isSimpleWizard || mCurrentPath[i] != 7)
                    && (ResProduct.isSupportProcessResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            || mCurrentPath[i] != 6)
                    && (mCurrentPath[i] != 9
                            || ResProduct.isSupportUserDefResource()
                                    && (!isRemoteDefault || mIsRecoveryWizard)
                                    && (!isSimpleWizard || !ResProduct.isOemDaHuaIcc()
                                            || mAppType != ResConst.APP_TYPE_ICC)
                                    && (!isSimpleWizard || mOsType != 0)))
                pathList.add(mCurrentPath[i]);
        }

        int[] path = new int[pathList.size()];
        for (int i = 0; i < path.length; i++)
            path[i] = pathList.get(i);
        return path;
    }

    @Override
    public String getDetail()
    {
        // Shows the app type name, then the detail text of the IP and replication panels.
        StringBuilder builder = new StringBuilder();
        builder.append("  ").append(ResLanguageTools.getResource("LB_TYPE")).append(" ")
                .append(getApplicationTypeName()).append("\n");
        builder.append(panelApplicationIP.getDisplayDetail()).append("\n");
        builder.append(this.panelApplicationDBRep.getDisplayDetail());
        return builder.toString();
    }

    public String getApplicationTypeName()
    {
        // Name for the manager's stored app type, which may lag behind the type panel until
        // updateData or setResType runs.
        return ResSys.getAppName(mAppType);
    }

    @Override
    public Object getAppTypeObject()
    {
        return this.panelApplicationType;
    }

    @Override
    public String getAppName()
    {
        // Reads the live name from the type panel, not m_groupName, so it can differ from the
        // group name used to build resource names.
        return this.panelApplicationType.getAppResGroupName();
    }

    @Override
    public String getSID()
    {
        return this.panelApplicationType.getSID();
    }

    @Override
    public int getApplicationType()
    {
        return this.panelApplicationType.getApplicationType();
    }

    // 检查应用类型是否改变
    public void appTypeChanged()
    {
        // 检测是否修改过应用
        if (mAppType != panelApplicationType.getApplicationType())
        {
            // 应用类型改变后，修改向导路径
            mAppType = panelApplicationType.getApplicationType();

            // Only a real type change recomputes the path here, whereas setResType also reacts to
            // the default flag.
            adjustCurrentPath();
        }
    }

    // 定制NT服务发生了改变
    private boolean isAppDefaultNTChanged()
    {
        // Compares element by element in order, so the same services in a different order count as
        // changed.
        return !Arrays.equals(m_appDefService.toArray(), this.panelApplicationType.getAppDefService().toArray());
    }

    // 依赖参数发生了改变
    private boolean isAppDependParamChanged()
    {
        Vector<String> defParam = this.panelApplicationType.getAppDefParam();
        // A null stored list always counts as changed.
        return (m_appDefParam == null || !Arrays.equals(m_appDefParam.toArray(), defParam.toArray()));
    }

    @Override
    public Vector<String> getLocalVolumeList()
    {
        // Collects the mount points of the local group's type-1 resources for the owner OS type.
        // It needs the local host and group from setRemoteWizardDefaultResource.
        Vector<String> volumeList = new Vector<String>();

        Vector<Integer> vecType = new Vector<Integer>();
        vecType.add(Integer.valueOf(1));

        Vector<StructResBaseInfo> vecBaseInfo = ResOperate.getResBaseInfoByResTypes(mLocalResHost, mLocalResGroupID,
                vecType);
        StructResVolumeData volume;
        for (int i = 0; i < vecBaseInfo.size(); i++)
        {
            volume = (StructResVolumeData) vecBaseInfo.get(i).getPrivateData();
            volumeList.addAll(volume.getMountPointVec(mOsType));
        }

        return volumeList;
    }

    @Override
    public Vector<String> getRemoteVolumeList()
    {
        return this.remoteVolumeList;
    }

    @Override
    public int getApplicationID()
    {
        return this.panelApplicationType.getAppID();
    }

	@Override
	public void setApplicationID(int id) {
		this.panelApplicationType.setAppID(id);

	}

	@Override
	public JComponent getPriority() {
		return panelApplicationType.getPriority();
	}

	@Override
	public void setPriority(JComponent compPriority) {
		panelApplicationType.setPriority(compPriority);
	}

	/**
	 * 获取默认的应用起停监控脚本
	 * 
	 * @param appType       应用类型
	 * @param osType        当前操作系统类型
	 * @param startObj      返回的应用启动脚本
	 * @param stopObj       返回的应用停止脚本
	 * @param agentObj      返回的应用监控脚本
	 * 
	 * 
	 * */
	public static void getDefaultAppScript(int appType, int osType, ResObject startObj, ResObject stopObj,
			ResObject agentObj) {
		// Fills the three ResObjects with the default start, stop and agent script file names for
		// the app type. App types without defaults get empty strings, and some types choose names
		// by product flag or OS type.
		String start = "";
		String stop = "";
		String agent = "";
		switch (appType) {
		case ResConst.APP_TYPE_ORACLE:
			start = "ora_start.sh";
			stop = "ora_stop.sh";
			agent = "ag_oracle.bin";
			break;

		case ResConst.APP_TYPE_SYBASE:
			start = "syb_start.sh";
			stop = "syb_stop.sh";
			agent = "agsybase.bin";
			break;

		case ResConst.APP_TYPE_INFORMIX:
			start = "informix_start.sh";
			stop = "informix_stop.sh";
			agent = "ag_informix.bin";
			break;

		case ResConst.APP_TYPE_DB2:
			start = "db2_start.sh";
			stop = "db2_stop.sh";
			agent = "agdb2.bin";
			break;

		case ResConst.APP_TYPE_NFS:
			start = "nfs_start.sh";
			stop = "nfs_stop.sh";
			agent = "ag_nfs.bin";
			break;

		case ResConst.APP_TYPE_SAMBA:
			start = "smb_start.sh";
			stop = "smb_stop.sh";
			agent = "ag_smb.bin";
			break;

		case ResConst.APP_TYPE_APACHE:
			start = "apache_start.sh";
			stop = "apache_stop.sh";
			agent = "ag_apache.bin";
			break;

		case ResConst.APP_TYPE_MYSQL:
			// One product flag swaps in alternative script names for this app type.
			if (ResProduct.isOEMHyteraBroadbandCore()) {
				start = "msql_start_wide.sh";
				stop = "msql_stop_wide.sh";
				agent = "ag_msql_wide.sh";
			} else {
				start = "msql_start.sh";
				stop = "msql_stop.sh";
				agent = "ag_msql.sh";
			}
			break;

		case ResConst.APP_TYPE_POSTGRESQL:
			// This app type gets defaults only when the OS type is not 0; OS type 0 keeps empty
			// names.
			if (osType != 0) {
				start = "postgre_start.sh";
				stop = "postgre_stop.sh";
				agent = "ag_postgre.sh";
			}
			break;

		case ResConst.APP_TYPE_TOMCAT:
			start = "tomcat_start.sh";
			stop = "tomcat_stop.sh";
			agent = "ag_tomcat.sh";
			break;

		case ResConst.APP_TYPE_DOMINO:
			start = "notes_start.sh";
			stop = "notes_stop.sh";
			agent = "ag_notes.bin";
			break;

		case ResConst.APP_TYPE_USER_DEFINE:
			if (ResProduct.isOEMHyteraBroadbandCore()) {
				start = "tmp_start.sh";
				stop = "tmp_stop.sh";
				agent = "ag_tmp.sh";
			}
			break;

		case ResConst.APP_TYPE_TIBERO:
			start = "tibero_start.sh";
			stop = "tibero_stop.sh";
			agent = "ag_tibero.sh";
			break;

		case ResConst.APP_TYPE_TCPSVR: // TCPSVR 所用脚本
		{
			start = "tcpsvr_start.sh";
			stop = "tcpsvr_stop.sh";
			agent = "ag_tcpsvr.sh";
			break;
		}

		case ResConst.APP_TYPE_MCS:
			start = "mcs_msql_start.sh";
			stop = "mcs_msql_stop.sh";
			agent = "mcs_ag_msql.sh";
			break;
		case ResConst.APP_TYPE_EPC:
			// EPC-MySQL 启动停止监控脚本文件
			start = "epc_msql_start.sh";
			stop = "epc_msql_stop.sh";
			agent = "epc_ag_msql.sh";
			break;
		default:
			break;
		}
		startObj.tag_s = start;
		stopObj.tag_s = stop;
		agentObj.tag_s = agent;
		return;
	}

	/**
	 * 获取默认用户自定义编辑的应用资源对象
	 * 
	 * @param appType       应用类型
	 * @param osType        当前操作系统类型
	 * @param agtParam      CONSOLE应用脚本列表参数
	 * @param clusterBinPath          应用启停监控脚本所在目录
	 * 
	 * */
	public static StructResBase getDefaultAppResource(int appType, int osType, Vector<String> agtParam,
			String clusterBinPath) {
		ResObject startObj = new ResObject("", false);
		ResObject stopObj = new ResObject("", false);
		ResObject agentObj = new ResObject("", false);

		String start = ""; // 启动脚本
		String stop = ""; // 停止脚本
		String agent = ""; // 监控脚本

		String startParam = ""; // 启动参数
		String stopParam = ""; // 停止参数
		String agentParam = ""; // 监控参数

		StructResBase res = get_resourceDefaultParam(appType, 7);
		getDefaultAppScript(appType, osType, startObj, stopObj, agentObj);
		start = startObj.tag_s;
		stop = stopObj.tag_s;
		agent = agentObj.tag_s;

		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		// Agent restart count 3 and agent timeout 20 are fixed for every app type.
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);

		// 根据应用类型配置脚本参数
		switch (appType) {
		case ResConst.APP_TYPE_ORACLE:
			// agtParam index 0 is quoted first, then index 2 (or an empty quoted string when it is
			// blank), then index 1, so this case needs at least three entries.
			if (agtParam != null) {
				agentParam = " \"" + agtParam.get(0) + "\"";
				if (!ResString.isNull(agtParam.get(2)))
					agentParam += " \"" + agtParam.get(2) + "\" \"" + agtParam.get(1) + "\"";
				else
					agentParam += " \"\" \"" + agtParam.get(1) + "\"";
			}
			break;

		case ResConst.APP_TYPE_SYBASE:
			if (ResProduct.isSupportScriptTemplate()) {
				startParam = " -f sybase_dp.txt";
				stopParam = " -f sybase_dp.txt";
				agentParam = " sybase_dp.txt";
			}
			break;

		case ResConst.APP_TYPE_DB2:
			if (ResProduct.isSupportScriptTemplate()) {
				startParam = " -f db2_dp.txt";
				stopParam = " -f db2_dp.txt";
				agentParam = " db2_dp.txt";
			}
			break;
		case ResConst.APP_TYPE_TIBERO:
			if (agtParam != null) {
				agentParam = " \"" + agtParam.get(0) + "\"";
			}
			break;
		default:
			break;
		}

		String path = clusterBinPath; // 应用监控脚本所在目录

		// Parameters set by the switch take precedence; the joined agtParam list only fills the
		// ones still empty.
		if (ResString.isNull(startParam))
			startParam = ResTools.listToString(agtParam); // 设置启动脚本参数

		if (ResString.isNull(stopParam))
			stopParam = ResTools.listToString(agtParam); // 设置停止脚本参数

		if (ResString.isNull(agentParam))
			agentParam = ResTools.listToString(agtParam); // 设置监控脚本参数

		String startScriptName = (!ResString.isNull(start)) ? ("\"" + path + start + "\"" + startParam) : "";
		String stopScriptName = (!ResString.isNull(stop)) ? ("\"" + path + stop + "\"" + stopParam) : "";
		String agentScriptName = (!ResString.isNull(agent)) ? ("\"" + path + agent + "\"" + agentParam) : "";

		userDefine.setStartScript(startScriptName);
		userDefine.setStopScript(stopScriptName);
		userDefine.setAgentScript(agentScriptName);
		userDefine.setAgentLicense("");
		userDefine.setScriptType(15);
		return res;
	}

	@Override
	public String[] getNicIP(Vector<ResHost> vecResHost, Vector<ResHost> localClusterHost) {
		// Returns one IP per given host. Hosts that are also in mResHosts, compared by reference,
		// use the NICs picked on the IP panel; other hosts are looked up through the local group
		// and the cluster hosts.
		String[] ipArr = new String[vecResHost.size()];
		for (int i = 0; i < vecResHost.size(); i++) {
			boolean isFind = false;
			for (int j = 0; j < mResHosts.size(); j++) {
				if (vecResHost.get(i) == mResHosts.get(j)) {
					ipArr[i] = ResSys.getNicIPByNicID(vecResHost.get(i),
							this.panelApplicationIP.getNicIdList(vecResHost.get(i)));
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				ipArr[i] = ResSys.getNicIPByResGroup(vecResHost.get(i), mLocalResGroupID, localClusterHost);
			}
		}
		return ipArr;
	}

	public String getApplicationOrder() {
		return this.panelApplicationType.getOrder();
	}

	/**
	 * @return application instance front name
	 */
	public String getApplicationFrontNum() {
		return this.panelApplicationType.getFrontNum();
	}

	/**
	 * @return true if need the simple wizard, otherwise for false
	 */
	@Override
	public boolean isSimpleWizard() {
		return this.panelApplicationType.isSimpleWizard();
	}

	/**
	 * if support deep monitor
	 * 
	 * @return true for support, false for not
	 */
	public boolean isLeapSupportDeepMonitor() {
		return this.panelApplicationType.isLeapSupportDeepMonitor();
	}

	/**
	 * is support DistributedRes
	 * 
	 * @return true for support, false for not
	 */
	public boolean isLeapSupportDistributedRes() {
		return this.panelApplicationType.isLeapSupportDistributedRes();
	}

	/**
	 * is support type role
	 * 
	 * @return true for support, false for not
	 */
	public boolean isLeapSupportTypeRole() {
		return this.panelApplicationType.isLeapSupportTypeRole();
	}

	public Vector<String> getLeapSupportTypeRolePort() {
		return this.panelApplicationType.getLeapSupportTypeRolePort();
	}

	public boolean getDeepGradeMonitor() {
		// True when some stored type-7 resource has an ex-agent with a non-empty script.
		boolean ret = false;
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			StructResBaseExAgent ext = structResBase.getExAgent();
			if (null != ext) {
				if (!RoseString.IsNull(ext.getScript())) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 当前是否存在角色类资源
	 */
	public boolean isExsitsTypeRoleRes() {
		Vector<StructResBase> v = this.config.getResBaseVec(13);
		// Reads the recovery config, not the resources created in this wizard run.
		return v.size() > 0;
	}

	/**
	 * 用户自定义资源中 是分布式监控或分布式在线是否已经使用
	 */
	public boolean isUserDefDisTribute() {
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			if (structResBase.isDistributedRes())
				return true;
		}
		return false;
	}

	public StructResBase getSacdaAppRes() {
		// First stored type-7 resource whose script type is 92 or 93. The cast requires every
		// type-7 resource to carry user-defined data.
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			StructResUserDefData userData = (StructResUserDefData) structResBase.getPrivateData();
			if ((userData.getScriptType() == 93)
					|| (userData.getScriptType() == 92)) {
				return structResBase;
			}
		}
		return null;
	}

	public StructResBase getSacdaAppRoleTypeRes() {
		// First stored type-13 resource that depends on a resource with script type 92 or 93. Each
		// dependency id must be found in the config, since the result of the lookup is used
		// without a null check.
		Vector<StructResBase> v = this.config.getResBaseVec(13);
		for (StructResBase structResBase : v) {
			Vector<StructResID> depList = structResBase.getDependResIdList();
			for (StructResID structResID : depList) {
				StructResBase depRes = getResourceFromList(this.config.getResBaseVec(-1), structResID.getResourceId());
				StructResUserDefData userData = (StructResUserDefData) depRes.getPrivateData();
				if ((userData.getScriptType() == 93)
						|| (userData.getScriptType() == 92)) {
					return structResBase;
				}
			}
		}
		return null;
	}

	public StructResBase getPreSentationRes() {
		// Same search as getSacdaAppRes, but for script type 53.
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			StructResUserDefData userData = (StructResUserDefData) structResBase.getPrivateData();
			if (userData.getScriptType() == 53) {
				return structResBase;
			}
		}
		return null;
	}

	public StructResBase getPreSentationRoleTypeRes() {
		// Same search as getSacdaAppRoleTypeRes, but for dependencies with script type 53.
		Vector<StructResBase> v = this.config.getResBaseVec(13);
		for (StructResBase structResBase : v) {
			Vector<StructResID> depList = structResBase.getDependResIdList();
			for (StructResID structResID : depList) {
				StructResBase depRes = getResourceFromList(this.config.getResBaseVec(-1), structResID.getResourceId());
				StructResUserDefData userData = (StructResUserDefData) depRes.getPrivateData();
				if (userData.getScriptType() == 53) {
					return structResBase;
				}
			}
		}
		return null;
	}

	/**
	 * 获取资源命令中使用的端口号字符串
	 */
	public String getPorts() {
		// Joins port words with semicolons. When deep monitoring is in use, they come from the
		// ex-agent scripts of type-7 resources; otherwise from the agent scripts of type-13
		// resources. Each port is the second space-separated word of the second part from
		// parseQuotationMark, as in getTypeRolePortFromExAaent. Example: two resources giving 9000
		// and 9001 yield 9000;9001.
		String ret = "";
		if (getDeepGradeMonitor()) {
			Vector<StructResBase> v = this.config.getResBaseVec(7);
			for (StructResBase structResBase : v) {
				StructResBaseExAgent exAgent = structResBase.getExAgent();
				Vector<String> vecQuotation = ResTools.parseQuotationMark(exAgent.getScript());
				if (vecQuotation.size() > 1) {
					String args = vecQuotation.get(1).trim();
					String[] argArr = args.split(" ");
					if (argArr.length > 1) {
						ret += ((RoseString.IsNull(ret)) ? "" : ";") + argArr[1];
					}
				}
			}
		} else if (isExsitsTypeRoleRes()) {
			Vector<StructResBase> v = this.config.getResBaseVec(13);
			for (StructResBase structResBase : v) {
				StructResUserDefData userDefData = (StructResUserDefData) structResBase.getPrivateData();
				String agentScript = userDefData.getAgentScript();
				Vector<String> vecQuotation = ResTools.parseQuotationMark(agentScript);
				if (vecQuotation.size() > 1) {
					String args = vecQuotation.get(1).trim();
					String[] argArr = args.split(" ");
					if (argArr.length > 1) {
						ret += ((RoseString.IsNull(ret)) ? "" : ";") + argArr[1];
					}
				}
			}
		}
		return ret;
	}

	public String getFrontNum() {
		// Only in recovery: returns the first non-empty value found, trying the start, stop and
		// agent scripts of type-7 resources with script type 28 or 83 in that order. Once a value
		// is found, later scripts are not read.
		String ret = "";
		if (mIsRecoveryWizard) {
			if (this.config == null)
				return ret;

			Vector<StructResBase> userdefV = this.config.getResBaseVec(7);
			for (StructResBase structResBase : userdefV) {
				StructResUserDefData userDefData = (StructResUserDefData) structResBase //
						.getPrivateData();
				if ((userDefData.getScriptType() == 28) //
						|| (userDefData.getScriptType() == 83)) {
					String startScript = userDefData.getStartScript();
					if (!RoseString.IsNull(startScript)) {
						if (RoseString.IsNull(ret)) {
							Vector<String> vecQuotation = ResTools //
									.parseQuotationMark(startScript);
							if (vecQuotation.size() > 1) {
								String args = vecQuotation.get(1).trim();
								String[] argArr = args.split(" ");
								if (argArr.length > 1) {
									ret += argArr[1];
								}
							}
						}
					}
					String stopScript = userDefData.getStopScript();
					if (!RoseString.IsNull(stopScript)) {
						if (RoseString.IsNull(ret)) {
							Vector<String> vecQuotation = ResTools //
									.parseQuotationMark(stopScript);
							if (vecQuotation.size() > 1) {
								String args = vecQuotation.get(1).trim();
								String[] argArr = args.split(" ");
								if (argArr.length > 1) {
									ret += argArr[1];
								}
							}
						}
					}
					String agentScript = userDefData.getAgentScript();
					if (!RoseString.IsNull(agentScript)) {
						if (RoseString.IsNull(ret)) {
							Vector<String> vecQuotation = ResTools //
									.parseQuotationMark(agentScript);
							if (vecQuotation.size() > 1) {
								String args = vecQuotation.get(1).trim();
								String[] argArr = args.split(" ");
								if (argArr.length > 1) {
									ret += argArr[1];
								}
							}
						}
					}
				}
			}
		}

		return ret;
	}

	@Override
	public void setResmonCreateInterface(InterfaceResourceCreateResMon interfaceResourceCreateResMon) {
		this.interfaceResourceCreateResmon = interfaceResourceCreateResMon;
	}

	public void addNeedRefreshIndex(int get_IPPanelIndex) {
		// Duplicates are allowed; isNeedRefresh only asks whether the step appears.
		this.needRefreshStepIndex.add(new Integer(get_IPPanelIndex));
	}

	@Override
	public boolean isNeedRefresh(int step) {
		for (int i : this.needRefreshStepIndex) {
			if (i == step)
				return true;
		}
		return false;
	}

	public boolean isRecovery() {
		return mIsRecoveryWizard;
	}

	public String getGroupName() {
		return m_groupName;
	}

	@Override
	public StructResBase getDefaultResBaseByResType(int resType) {
		return get_resourceDefaultParam(resType);
	}

	@Override
	public boolean create(StructRsbGUID resGroupGuid, Vector<StructResBase> resVec) {
		// Creates the given resources in order in the group, each depending on the previous one;
		// the first depends on m_appendList as earlier calls left it. Only types 0 and 6 get
		// generated names, with the index counting all resources. Example: resources of types 0
		// and 6 become IP-<group> and Process-<group>#1.
		ResObject out = null;
		int index = 0;
		for (StructResBase structResBase : resVec) {
			structResBase.setResGroupGUID(resGroupGuid);
			structResBase.setResourceId(-1);
			int resType = structResBase.getResType();
			String resName = "";
			if (resType == 0) {
				resName = buildIPResName(index);
			} else if (resType == 6) {
				resName = buildProcessResName(index);
			} else {
				resName = "unknow type res";
			}
			structResBase.setDependResIdList(m_appendList);
			structResBase.setResourceName(resName);
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, structResBase));
			if (out.tag_i != 0) {

				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
				return false;
			}
			m_appendList.clear();
			StructResGidRid ipResID = (StructResGidRid) out.tag_o;
			m_appendList.add(ipResID.getResId());
			index++;
		}
		return true;
	}

	@Override
	public StructRsbGUID createNicGroup(Vector<String> scrIpInfo, Vector<String> tgtIpInfo) {
		// Sets the group name to UserDefine, so the NIC group is named Nic-UserDefine and made
		// unique, and creates it on each node from last to first with a node list of all nodes.
		// The mask is compared as a dotted string made from the NIC's prefix length, so prefix 24
		// matches 255.255.255.0. Returns null after a dialog when a node has no matching NIC or a
		// create fails.
		m_groupName = "UserDefine";
		String srcIp = scrIpInfo.get(0);
		String srcMask = scrIpInfo.get(1);
		String tgtIp = tgtIpInfo.get(0);
		String tgtMask = tgtIpInfo.get(1);

		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		for (int j = 0; j < mResHosts.size(); j++) {
			nodeList.add(mResHosts.get(j).getServerGUID());
		}

		StructNicGroup nicGroup = null;
		StructNicGroupID nicGroupID = null;
		String nicGroupName = buildNicGroupName(0);
		// create the nic group on every node, reusing the group id returned by the previous node
		for (int c = mResHosts.size() - 1; c >= 0; c--) {
			StructNicList nicList = ResSys.getNicList(mResHosts.get(c));
			Vector<Integer> vecNicId = new Vector<Integer>();
			Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
			for (int j = 0; j < vecNicInfo.size(); j++) {
				StructNicInfo item = vecNicInfo.get(j);
				if ((ResString.isEqual(item.getMasterIPStr(), srcIp)
						&& ResString.isEqual(ResTools.toIPString(ResTools.prefix2mask((byte) item.getMasterIPMaskInt())),
								srcMask)
						|| ResString.isEqual(item.getMasterIPStr(), tgtIp)
								&& ResString.isEqual(ResTools.toIPString(ResTools.prefix2mask((byte) item.getMasterIPMaskInt())),
										tgtMask))
						&& !vecNicId.contains(item.getNicId())) {
					vecNicId.add(Integer.valueOf(item.getNicId()));
					// Because of the break, only one NIC per node joins the group, namely the
					// first that matches the source or target pair.
					break;
				}
			}

			nicGroup = new StructNicGroup();
			nicGroup.setNodeList(nodeList);
			if (vecNicId.size() <= 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_nic_group_failed.toString(), null, 0, mResHosts.get(c)));
				return null;
			}

			byte[] nicId = new byte[vecNicId.size()];
			for (int i = 0; i < vecNicId.size(); i++) {
				nicId[i] = vecNicId.get(i).byteValue();
			}
			nicGroup.setNicIdList(nicId);
			nicGroup.setNicGroupName(nicGroupName);
			// Nodes after the first reuse the group id returned by the previous create, so all
			// nodes share one id, and that id is what the method returns.
			if (nicGroupID != null) {
				nicGroup.setGroupId(nicGroupID.getNicGroupId());
			}
			if (nicGroup.getGroupId() == null || !nicGroup.getGroupId().isValid()) {
				nicGroup.setGroupId(ResSys.generateGUID());
			}
			nicGroup.compareAndFlag(null);

			ResObject out = ResSys.executeCommand(mResHosts.get(c), new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nicGroup));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_nic_group_failed.toString(), null, out.tag_i, mResHosts.get(c)));
				return null;
			}
			nicGroupID = new StructNicGroupID();
			nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
		}
		return nicGroupID.getNicGroupId();
	}

	@Override
	public boolean checkProcessName(String processName, boolean showTips) {
		// Rejects empty names and names that ResTools.isValidProcessName refuses for the owner's
		// directory separator; dialogs appear only when showTips is set.
		String proName = processName;
		if (ResString.isNull(proName)) {
			if (showTips) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_name_null.toString());
			}
			return false;
		}

		if (!ResTools.isValidProcessName(proName, ResSys.getDirSplitter(mResHost))) {
			if (showTips) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_name_invalid.toString());
			}
			return false;
		}
		return true;
	}

	public boolean isWithSysService() {
		// True only when the system-service panel exists and its list is not empty.
		if (null != this.panelApplicationSysService && !this.panelApplicationSysService.getSysSrviceList().isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isWithDBRepRes() {
		if (null != this.panelApplicationDBRep && !this.panelApplicationDBRep.getDBRepList().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @return true为简单向导 false为高级向导
	 */
	public boolean isWizardStepShowSimpleWizard() {
		// Uses the filtered path from getCurrentPath, so the result is true only while step 0 or 1
		// survives product and mode filtering.
		int[] steps = getCurrentPath();
		if (null != steps) {
			for (int i : steps) {
				if (i == 0 || i == 1) {
					return true;
				}
			}
		}
		return false;
	}

}
