/*
 * Wizard step that hands every call to an InterfaceResourceWizard, passing along the resource
 * object it was built with, so title, help page, validation, data update and commit all come from
 * that wizard. Its content is the wizard's own panel, added once in the constructor.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.BorderLayout;

import rose.base.InterfaceResourceWizard;

import struct.StructRsbGUID;

import util.RoseTools;

public class PanelSetResource extends WizardStepPanel implements InterfaceOnlineHelp{
	private static final long serialVersionUID = 1L;
	
	private InterfaceResourceWizard resWizard;
	private Object resObj;
	
    public PanelSetResource(ParamResPanel param){
    	super(param.parent,param.step);
    	resObj = param.resObj;
    	resWizard = param.resWizard;
    	installComponents();
    }
    
    public void initData(){
        resWizard.initData(resObj);
    }
    
    public boolean isNeedRefresh(int step) {
    	return resWizard.isNeedRefresh(step);
    }
    
    public boolean checkDataValidity(boolean showTipBox) {
        return resWizard.checkData(resObj,showTipBox);
    }
    
    public boolean updateData(){
    	return resWizard.updateData(resObj);
    }
    
    /**
     * The job GUID is converted to the resource GUID type with RoseTools before commit.
     */
    public boolean commit(StructRsbGUID jobGuid){
    	return resWizard.commit(RoseTools.convert2ResStructGuid(jobGuid));
    }
	
    
	public String getStepTitle() {
    	return resWizard.getResTitle(resObj);
	}
    
	public String getStepName() {
    	return resWizard.getResTitle(resObj);
	}
	 
    @Override
    public String getHelpPageName(Object param) {
    	return resWizard.getResHelp(resObj);
    }
    
    
	private void installComponents(){
		setLayout(new BorderLayout());
		// Added without a constraint, so BorderLayout puts it in the center.
		add(resWizard.getPanel(resObj));
	}
}
