package rose.res.wizard.application;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelManager implements InterfaceResourceWizard
{
	private static final int[] wizard_iis_step  = {0, 1, 2, 5, 9};
	private static final int[] wizard_sql_step  = {0, 1, 2, 3, 5, 9};
	private static final int[] wizard_oracle_step = wizard_sql_step;
	private static final int[] wizard_exchange_step = {0, 1, 2, 3, 5};
	private static final int[] wizard_postgre_step = {0, 1, 2, 3, 5};
	private static final int[] wizard_postgre_with_processanduserdefine_step = {0, 1, 2, 3, 5, 6, 9};
	protected static final int[] wizard_user_define = {0, 1, 2, 3, 4, 5, 6, 7, 9};
	protected static final int[] wizard_net_agent = {0, 1, 2, 3, 5, 6, 7, 9, 11};
	protected static final int[] wizard_net_agent_simple = {2, 3, 5, 6, 7, 9, 11};
	private static final int[] wizard_hospital = {2, 3, 5, 6, 9};
	private static final int[] wizard_censpeed = {2, 3, 5};
	private static final int[] wizard_Hikvision_win = {2, 5, 9};
	private static final int[] wizard_Hikvision_lnx = {2, 9};
	private static final int[] wizard_HikAbroadvision_win = {2,4,5};
	private static final int[] wizard_Sanyzn_lnx = {2, 9};

	protected static final int[] wizard_linux = { 0, 1, 2, 3, 4, 8, 9};
	protected static final int[] wizard_linux_ICC = { 0, 1, 2, 3, 9};
	protected int[] wizard_recovery = null;

	//----------------------------------
	private ResPanelApplicationArbitral panelApplicationArbitral;
	private ResPanelApplicationVolume panelApplicationVolume;
	protected ResPanelApplicationIP panelApplicationIP;
	private ResPanelApplicationNTService panelApplicationNTService;
	protected ResPanelApplicationProcess panelApplicationProcess;
	private ResPanelApplicationFileShare panelApplicationFileShare;
	private ResPanelApplicationSysService panelApplicationSysService;
	private ResPanelApplicationDBRep panelApplicationDBRep;
	protected ResPanelApplicationUserDefine panelApplicationUserDefine;
	protected ResPanelApplicationRole panelApplicationRole;
	protected ResPanelApplicationType panelApplicationType;
	private ResPanelApplicationDns panelApplicationDns;
	private ResPanelApplicationNetAgent panelApplicationNetAgent;
	protected String m_groupName = "";
	protected Vector <ResHost> mResHosts = null;
	protected ResHost mResHost = null;
	
	private Vector <String> m_appDefParam = null;
	protected Vector<StructResBase> typeRoleResourceVector = new Vector<StructResBase>();
	protected InterfaceExtOperate mExtOperate;
	protected int mOsType;
	protected int mAppType = -1;

	protected Vector <String> m_appDefService = new Vector <String> ();
	protected int []mCurrentPath;
	
	//Remote Wirard
	protected ResHost mLocalResHost;
	private StructRsbGUID mLocalResGroupID;
	protected boolean mIsRemoteWirard = false;
	private String mAppName = "";
	private boolean mIsDefault = true;
	private int mLocalAppType;
	
	//Recover resource wirard
	protected StructResourceConfig config = new StructResourceConfig();
	protected boolean mIsRecoveryWizard = false;
	
	/**
	 * Chooses the ordered list of step indexes the wizard walks through, based on the
	 * simple-wizard flag, product checks, OS type, application type and recovery mode. Each number
	 * is a step index that initData and getResHelp switch on.
	 */
	public void adjustCurrentPath() {
		// The product-specific simple-wizard paths return early, so they skip the step 10
		// insertion, the step 8 removal and the setSimpleWizardVisible call at the end.
		if (panelApplicationType.isSimpleWizard() ) {
			if (ResProduct.isOemHikvision()) {
				// In recovery mode a preset wizard_recovery path wins over the product default; if
				// it is null, the product path is used instead.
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
				this.mCurrentPath = wizard_Sanyzn_lnx;
				return;
			}
			else if (ResProduct.isSupportCECNetAgent()) {
				if (this.mIsRecoveryWizard && wizard_recovery != null) {
					this.mCurrentPath = wizard_recovery;
					return;
				} else if (this.mAppType == 82) { 
					this.mCurrentPath = wizard_net_agent_simple;
					return;
				}
			}
		}

		if (this.mOsType != 0) {
			if (ResProduct.isOemDaHuaIcc()) {
				// For this product, recovery on a non-zero OS type returns with mCurrentPath
				// unchanged and skips the visibility update.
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
			case 21: {
				this.mCurrentPath = wizard_iis_step;
				break;
			}
			case 0: {
				this.mCurrentPath = wizard_exchange_step;
				break;
			}
			case 12: {
				this.mCurrentPath = wizard_sql_step;
				break;
			}
			case 1: {
				this.mCurrentPath = wizard_oracle_step;
				break;
			}
			case 17: {
				this.mCurrentPath = wizard_hospital;
				break;
			}
			case 11: {
				this.mCurrentPath = wizard_postgre_step;
				// The longer path, with steps 6 and 9, replaces the plain one only when the
				// product flag is set.
				if (ResProduct.isSupportPGsqlshowProcessAndUsedefine()) {
					this.mCurrentPath = wizard_postgre_with_processanduserdefine_step;
				}
				break;
			}
			case 31: {
				this.mCurrentPath = wizard_censpeed;
				break;
			}
			case 82: {
				this.mCurrentPath = wizard_net_agent;
				break;
			}

			default: {
				this.mCurrentPath = wizard_user_define;

				break;
			}
			}

		}

		if (!this.mIsRecoveryWizard) {

			// Insert step 10 before a step above 10, or append it after the last step
			if (ResProduct.SUPPORT_ACTSTB_RES() && !ResProduct.isGoldWind()) {

				// The new array is always one longer, and step 10 ends up either in front of the
				// first entry above 10 or after the last entry. Example: {0,1,2,3,5,6,7,9,11}
				// becomes {0,1,2,3,5,6,7,9,10,11}, and {0,1,2,5,9} becomes {0,1,2,5,9,10}.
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

			// Step 8 is dropped from non-zero OS type paths when system service resources are not
			// supported for these hosts, or for the simple wizard on that product. Example:
			// {0,1,2,3,4,8,9,10} becomes {0,1,2,3,4,9,10}.
			if (this.mOsType != 0) {
				if (!ResProduct.isSupportSysServiceResource()||!ResSys.isSupportLinuxSysRes(this.mResHosts)
						|| (ResProduct.isOemYouIBot() && panelApplicationType.isSimpleWizard()))  {
					// The check keeps newLen from being one short of the real count when step 8 is
					// missing.
					if (isExistsSysresPath()) {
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

		// This runs only on paths that reach the end; the early returns above leave the visibility
		// as it was.
		panelApplicationType.setSimpleWizardVisible(isWizardStepShowSimpleWizard());
	}
	
	/**
	 * Reports whether step 8, the system service step, is in the current path.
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
		AbstractApplicationPanel pnl = (AbstractApplicationPanel)resObj;
		return pnl.getTitle();
	}

	@Override
	public JPanel getPanel(Object resObj) {
		return (JPanel)resObj;
	}
	
	@Override
	public String getResHelp(Object resObj) {
		// Without an operation object no help page can be looked up, so null is returned. Steps
		// with no mapping also fall through to null.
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
				// Application type 15 on OS type 0 uses its own set of help pages for steps 0, 1,
				// 2 and 5.
				if(mAppType == 15){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.4");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.3");
			case 1:
				if(mAppType == 15){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.5");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.4");
			case 2:
				if(mAppType == 15){
					return ResOperate.getResWizardHelpPage(mExtOperate, "2.6");
				}
				return ResOperate.getResWizardHelpPage(mExtOperate, "1.5");
			case 5:
				if(mAppType == 15){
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
		AbstractApplicationPanel pnl = (AbstractApplicationPanel)resObj;
		switch (pnl.getStepIndex()) {
		case 0:
			if (!this.mIsRecoveryWizard) {
				this.panelApplicationArbitral.initialize(this.mResHosts);				
			} else {
				// The recovery load runs asynchronously by method name, so "initializeForRecover"
				// must keep matching the panel's method name.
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
				// The DNS resource already in the local group is loaded only for the remote
				// wizard.
				if (mIsRemoteWirard) {
					dnsResBase = getPreDnsRes();
				}
				this.panelApplicationDns.initStep(mResHost, dnsResBase, mIsRemoteWirard && panelApplicationType.isDefault());
			}else {
				Vector<StructResBase> dnsList = config.getResBaseVec(11);
				// Only the first saved DNS resource is used; an empty list passes null.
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
			// If the current default NT service list is not valid, it is reloaded from the type
			// panel before the step is set up.
			if (!this.isAppDefaultNTValid()) {
				this.m_appDefService = this.panelApplicationType.getAppDefService();
			}
			this.panelApplicationNTService.initStep(this.mResHost, this.mResHosts, this.mAppType, this.m_appDefService);
			break;
		case 6:
			if(this.mIsRecoveryWizard){
				this.panelApplicationProcess.setDnsSupport(this.mAppType == 96);
				if(this.mAppType == 96){
					this.panelApplicationProcess.setInitData(mExtOperate.getJob2ResSrvsMap());
					this.panelApplicationProcess.setAppType(this.mAppType);
					this.panelApplicationProcess.setResHostList(mResHosts);
				}
				// The last flag tells the panel whether the application type is 82.
				this.panelApplicationProcess.initializeForRecovery(this.mResHost, config.getResBaseVec(6), this.mAppType == 82);
			}else{
				this.panelApplicationProcess.setDnsSupport(this.mAppType == 96);
				if(this.mAppType == 96){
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
				// For this product and type 97, the type 13 resources are appended to the vector
				// returned for type 7 before the panel gets it.
				if(ResProduct.isAnchor()&&mAppType==97){
					resBaseV = config.getResBaseVec(7);
					resBaseV.addAll(config.getResBaseVec(13));
				}else {
					resBaseV = config.getResBaseVec(7);
				}
				this.panelApplicationUserDefine
						.initializeForRecovery(this.mResHost,
								this.getAppName(), this.mAppType,
								this.mResHosts, resBaseV);
				// The role resources are kept aside only when the type-role check passes;
				// otherwise the vector is left as it was.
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
				this.panelApplicationNetAgent.initializeForRecovery(mResHost, getAppName(), mResHosts, 
					config.getResBaseVecForProcessNetAgent(mResHost, 6));
			}
			else{
				this.panelApplicationNetAgent.initStep(mResHost, getAppName(),  mAppType, mResHosts, m_appDefParam);
			}
			
			break;
		case 12: {
			// Remote mode takes priority over recovery mode when both are set.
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
	
	/**
	 * Looks in the local group for the first type 11 resource whose detail command succeeds (tag_i
	 * == 0) and returns its data. If none is found, it returns null.
	 */
	public StructResBase getPreDnsRes() {
		StructResBaseInfoList list = ResSys.getResBaseInfoList(mLocalResHost, mLocalResGroupID);
		for (int i = 0; i < list.getResBaseCount(); i ++) {
			StructResBaseInfo info = list.getResBaseInfoIndex(i);
			if (info.getResourceType() == 11) {
				StructResGidRid resID = new StructResGidRid(info.getResGroupId(), info.getResourceId());
				ResObject out = ResSys.executeCommand(mLocalResHost, new StructResSysCmd(34, resID));
				if (out.tag_i == 0) {
					return (StructResBase)out.tag_o;
				}
			}
		}
		return null;
	}

	@Override
	public boolean updateData(Object resObj){
		AbstractApplicationPanel pnl = (AbstractApplicationPanel) resObj;

		// A non-empty remote application name becomes the group name, but on the type panel step
		// it is overwritten right below.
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

			// The path has to be rebuilt after the type changes, because the later steps depend on
			// mAppType.
			adjustCurrentPath();
			// The remote default mode returns before the default services and parameters are read,
			// so the previous values stay.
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
		return pnl.checkDataValidity(isShowTip);
	}

	// 根据指定资源信息，自动生成存储资源的名称

	private String buildDiskGroupName(int index) {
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
	 * Same naming rule as buildDiskGroupName, using the "Nic-" prefix and checking NIC groups.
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
	
	/**
	 * Returns the name unchanged if it is free; otherwise it tries name#1, name#2 and so on across
	 * all hosts.
	 */
	public String buildResourceName(String name) {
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
	
	/**
	 * Unlike buildResourceName, the bare name is never used; the first candidate already has the
	 * "#1" suffix.
	 */
	public String buildResourceNameEx(String name) {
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
		// Characters in ResConst.nameLimitArr are filtered out of the service name before the
		// prefix is added.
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
}
