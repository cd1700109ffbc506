/*
 * Wizard manager that swaps in the Nginx-specific type panel (step 12) and user-define panel (step
 * 9). It chooses step sequences by wizard mode, host OS type and application type. The support
 * getters and setter cast panelApplicationType to the Nginx type panel, the class getTypePanel
 * creates.
 */
package rose.res.custom.nginx.wizard.application;

import java.util.List;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * 自定义向导实现panel
 * @ClassName: ResPanelManagerForNginx
 *
 */
public class ResPanelManagerForNginx extends ResPanelManager implements InterfaceResourceWizardForNginx {

	
	// 根据不同的资源组类型计算要创建的步骤
	private final static int[] wizard_Nginx_Lix = 
		{ 2, 9 };

	/**
	 * The Linux simple path with step 3 added, used when the application type is 97.
	 */
	private final static int[] wizard_Nginx_Lix_With_DNS = 
		{ 2, 3, 9 };

	private final static int[] wizard_Nginx_Win = 
		{ 2, 5, 6, 7, 9 };
    // Windows类型高级向导步骤集合
    protected final static int[] wizard_Full_Win_Path = { 0,
            1, 2, 5, 6, 7, 9 };

    // AIX、HP-UX、Solaris、Linux类型高级向导步骤集合
    protected final static int[] wizard_Full_Lux_Path = { 0,
            1, 2, 9 };
    
	// AIX、HP-UX、Solaris、Linux类型带DNS的高级向导步骤集合
    protected final static int[] wizard_Full_Lux_Path_With_DNS = { 0,
            1, 2, 3, 9 };
    
    /**
     * 当前类构造方法
     * @param extOperate
     */
	public ResPanelManagerForNginx(InterfaceExtOperate extOperate) {
		super(extOperate);
	}
	
	public int[] getCurrentPath() {
		// Before a host is known, the last stored path is returned unchanged.
		if (null == mResHost) {
            return mCurrentPath;
		}
		
		// Simple mode stores its chosen path in mCurrentPath before returning it. Full mode
		// returns arrays without updating that field.
		if(isSimpleWizard()){
			if(mResHost.getOSType() == 0){
				mCurrentPath = wizard_Nginx_Win;
				if(getApplicationType() == 96){
					
				}
			}else{
				mCurrentPath = wizard_Nginx_Lix;
				// On non-Windows hosts, application type 97 inserts step 3 between 2 and 9.
				if(getApplicationType() == 97){
					mCurrentPath = wizard_Nginx_Lix_With_DNS;
				}
			}
			return mCurrentPath;
		}else{
			if (mResHost.getOSType() == 0){
				return wizard_Full_Win_Path;
			}else{
				// Full mode keeps the same type-97 rule, giving 0, 1, 2, 3, 9.
				if(getApplicationType() == 97){
					return wizard_Full_Lux_Path_With_DNS;
				}
				return wizard_Full_Lux_Path;
			}
		}
	}
	
	/**
	 * 重写父类ResPanelApplicationType<br>
	 * 覆盖为自己的Panel.
	 * @return ResPanelApplicationType
	 */
	public ResPanelApplicationType getTypePanel() {
		return new ResPanelApplicationTypeForNginx(this, mExtOperate, 12);
	}
	
	/**
	 * 获取自定义的向导界面
	 * 
	 * @Title：getUserDefinePanel
	 * @return
	 */
	@Override
	public ResPanelApplicationUserDefine getUserDefinePanel() {
		return new ResPanelApplicationUserDefineForNginx(this, mExtOperate, 9);
	}

	public String getApplicationTypeName() {
		// Application type 22 is reported as "UserDefine". Any other type uses the superclass
		// name.
		if (getApplicationType() == 22){
			return "UserDefine";
		}else{
			return super.getApplicationTypeName();
		}
	}
	
	/**
	 * 获取组名称
	 * @return String
	 */
	public String getResGroupName(){
	    return m_groupName;
	}
	
	
	/* (non-Javadoc)
	 * @see rose.res.wizard.application.ResPanelManager#buildScriptResName(java.lang.String, java.lang.String)
	 */
	@Override
	public String buildScriptResName(String appname, String resourceName) {
		// Both arguments are ignored; every script resource gets a freshly generated "UserDef"
		// name.
		return buildResourceName("UserDef");
	}
	
	public boolean isNginxSupport(){
		return ((ResPanelApplicationTypeForNginx)panelApplicationType).isNginxSupport();
	}

	@Override
	public boolean getSuooprtNginxAnget() {
		return ((ResPanelApplicationTypeForNginx)panelApplicationType).isNginxSupport();
	}
	
	@Override
	public void setSuooprtNginxAnget(boolean isSuooprtNginxAnget) {
		((ResPanelApplicationTypeForNginx)panelApplicationType).setSuooprtNginxAnget(isSuooprtNginxAnget);
	}
	
	@Override
	public List<String> getActIp() {
		// Delegates to the IP step panel's list of addresses.
		return this.panelApplicationIP.getActIpList();
	}
}
