/*
 * Supplies the HenDian type, NT service and user-define panels to the wizard, and replaces the
 * step path with a two-step path when the simple wizard runs.
 */
package rose.res.custom.hendian.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForHenDian extends ResPanelManager 
{
    public ResPanelManagerForHenDian(InterfaceExtOperate extOperate)
    {
        super(extOperate);
    }

    /**
     * Step paths for the simple wizard; 5 and 9 are the step numbers given to the NT service panel
     * and the user-define panel below.
     */
    private static final int[] wizard_simple_windows = 
    {
        2,
        5,
    };
    
    private static final int[] wizard_simple_linux = 
    {
        2,
        9,
    };

    /**
     * The short path is used only outside recovery, with a known host and the simple wizard on. OS
     * type 0 takes the Windows path and every other value the Linux one; otherwise the base path
     * applies.
     */
    public int[] getCurrentPath()
    {
        if(!mIsRecoveryWizard && null !=mResHost && isSimpleWizard())
        {
            if(mResHost.getOSType()==0)
            {
                return wizard_simple_windows;
            }
            else
            {
                return wizard_simple_linux;
            }
        }
        return super.getCurrentPath();
    }

    public ResPanelApplicationType getTypePanel()
    {
        return new ResPanelApplicationTypeForHenDian(this,mExtOperate,12);
    }
    
    public ResPanelApplicationNTService getNTPanel()
    {
        return new ResPanelApplicationNTServiceForHenDian(this,mExtOperate,5);
    }
    
    public ResPanelApplicationUserDefine getUserDefinePanel()
    {
        return new ResPanelAppLicationUserDefineForHenDian(this,mExtOperate,9);
    }
}
