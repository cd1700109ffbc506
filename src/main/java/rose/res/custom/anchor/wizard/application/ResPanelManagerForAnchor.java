/*
 * Picks the wizard's panel sequence for the Anchor variant and supplies its own type, process and
 * user-define panels. getCurrentPath chooses one of the static step arrays by simple or full
 * wizard, host OS type and application type, and stores it in the inherited mCurrentPath. It then
 * returns whatever super.getCurrentPath() yields. The Nginx-support getter and setter go through
 * the type panel, so they depend on panelApplicationType being the Anchor type panel that
 * getTypePanel builds.
 */
package rose.res.custom.anchor.wizard.application;

import java.util.List;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationProcess;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForAnchor extends ResPanelManager implements InterfaceResourceWizardForAnchor
{
    /**
     * Simple-wizard step sequence for hosts whose OS type is not 0; getCurrentPath sets it before
     * checking the application type.
     */
    private static final int[] wizard_Nginx_Lix =
    {
        2,
        8,
        9
    };
    
    /**
     * Used instead of wizard_Nginx_Lix in the simple wizard when the application type is 97.
     */
    private static final int[] wizard_Nginx_Lix_With_DNS =
    {
        2,
        8,
        9
    };
    
    /**
     * 向导的面板序列路径, Windows only.
     */
    private static final int[] wizard_Nginx_Win =
    {
        2,
        5,
        6,
        7,
        9
    };
    
    /**
     * 根据应用类型选择不同路径, Windows only.
     */
    protected static final int[] wizard_Full_Win_Path =
    {
        0,
        1,
        2,
        5,
        6,
        7,
        9
    };
    
    /**
     * 根据应用类型选择不同路径, Linux only.
     */
    protected static final int[] wizard_Full_Lux_Path =
    {
        0,
        1,
        2,
        8,
        9
    };
    
    /**
     * 根据应用类型选择不同路径, Linux withDNS only.
     */
    protected static final int[] wizard_Full_Lux_Path_With_DNS =
    {
        0,
        1,
        2,
        8,
        9
    };
    
    /**
     * 构造面板，初始化向导环境参数。
     * 
     * @param extOperate Container
     * */
    public ResPanelManagerForAnchor( final InterfaceExtOperate extOperate )
    {
        super( extOperate );
    }
    
    /**
     * 获得面板面积路径
     *
     * @return 面板面板路径, PAth[], 代表面板的顺序,
     * 详细数据见面板路径结构
     */
    @Override
    public int[] getCurrentPath()
    {
        // A recovery wizard, or a null mResHost, skips the whole selection, so mCurrentPath keeps
        // its earlier value when the base call runs.
        if ( !mIsRecoveryWizard && null != mResHost )
        {
            // The simple wizard uses the shorter arrays; otherwise the full arrays, which begin
            // with steps 0 and 1, are used.
            if ( isSimpleWizard() )
            {
                // OS type 0 takes the Windows arrays and any other value takes the Linux ones; for
                // example, the simple wizard on OS type 0 gives {2, 5, 6, 7, 9}.
                if ( mResHost.getOSType() == 0 )
                {
                    mCurrentPath = wizard_Nginx_Win;
                    if ( getApplicationType() == 96 )
                    { 
                    }
                }
                else
                {
                    mCurrentPath = wizard_Nginx_Lix;
                    if ( getApplicationType() == 97 )
                    {
                        mCurrentPath = wizard_Nginx_Lix_With_DNS;
                    }
                }
            }
            else
            {
                if ( mResHost.getOSType() == 0 )
                {
                    mCurrentPath = wizard_Full_Win_Path;
                }
                else
                {
                    if ( getApplicationType() == 97 )
                    {
                        mCurrentPath = wizard_Full_Lux_Path_With_DNS;
                    }
                    
                    mCurrentPath = wizard_Full_Lux_Path;
                }
            }
        }
        
        // mCurrentPath is set above before this call, and the base result then replaces it and is
        // what callers get.
        mCurrentPath = super.getCurrentPath();
        
        return mCurrentPath;
    }
    
    /**
     * 构造外部处理面板
     * 
     * @return ProcessPanel
     */
    @Override
    public ResPanelApplicationProcess getProcessPnl()
    {
        // Each call builds a new process panel with this manager as parent and step 6.
        return new ResPanelApplicationProcessForAnchor( this, mExtOperate, 6 );
    }
    @Override
    public ResPanelApplicationType getTypePanel()
    {
        // Builds a new Anchor type panel at step 12; the Nginx-support methods below cast
        // panelApplicationType to this type.
        return new ResPanelApplicationTypeForAnchor( this, mExtOperate, 12 );
    }
    /**
    *
    * 返回用户自定义资源向导。
    *
    * @return ResPanelApplicationUserDefine
    */
   @Override
   public ResPanelApplicationUserDefine getUserDefinePanel()
   {
       // Builds a new Anchor user-define panel at step 9.
       return new ResPanelApplicationUserDefineForAnchor( this, mExtOperate, 9 );
   }
    
    /**
     * 获得当前应用类型的名称。
     * <BR>在不同产品中，应用类型可能会有差异。
     *
     *@return String, 应用类型的名称
     */
    @Override
    public String getApplicationTypeName()
    {
        // Application type 22 is reported as "UserDefine"; every other type falls through to the
        // base name.
        if ( getApplicationType() == 22 )
        {
            return "UserDefine";
        }    
        
        return super.getApplicationTypeName();
        
    }
    public String getResGroupName()
    {
        // Returns the group name field inherited from ResPanelManager.
        return m_groupName;
    }
    @Override
    public boolean getSuooprtNginxAnget()
    {
        // The cast throws ClassCastException unless panelApplicationType holds a
        // ResPanelApplicationTypeForAnchor.
        return ( (ResPanelApplicationTypeForAnchor)panelApplicationType ).isNginxSupport();
    }
    @Override
    public void setSuooprtNginxAnget(boolean isSuooprtNginxAnget)
    {
        ( (ResPanelApplicationTypeForAnchor)panelApplicationType ).setSuooprtNginxAnget(isSuooprtNginxAnget);
    }

    @Override
    public List<String> getActIp() {
       
        // Reads the active IP list from the IP panel held by the base manager.
        return panelApplicationIP.getActIpList();
    }
}
