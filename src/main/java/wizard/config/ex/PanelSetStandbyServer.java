/*
 * Standby-server selection step built on PanelSetServer, with a fixed tip text and false as its
 * boolean flag; isRemote only switches the navigation title between the remote-standby and
 * local-standby resource keys.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;

import extend.PRCCShowCurrentHelp;

import language.GuiLanguageTools;

public class PanelSetStandbyServer extends PanelSetServer  implements InterfaceOnlineHelp{

	private static final long serialVersionUID = 1581596905794386184L;
	
	private boolean isRemote = false;
	
    public PanelSetStandbyServer(InterfWizardParent parent, int index,boolean isRemote) {
        super(parent, index,false, GuiLanguageTools.getResource("EP_TIP_PANEL_SELECT_STANDBY_SERVER_EX"));
        // Assigned after the super constructor returns, so a title call made from within
        // PanelSetServer's constructor would see false.
        this.isRemote = isRemote;
    }
    
    public String getStepTitle() {
    	String str = isRemote? "WIZARD_NAV_SEL_REMOTE_STD_SERVER" : "WIZARD_NAVIGATION_SELECT_STANDBY_SERVER";
        return GuiLanguageTools.getResource(str);
    }
    
    public String getStepName() {
    	String str = isRemote? "WIZARD_NAV_SEL_REMOTE_STD_SERVER" : "WIZARD_NAVIGATION_SELECT_STANDBY_SERVER";
        return GuiLanguageTools.getResource(str);
    }
    
    @Override
    public String getHelpPageName(Object param) {   
        return PRCCShowCurrentHelp.WIZARD_CONFIG_DES_SERVER;
    }
}
