/*
 * Wizard step that hosts a PanelJobPolicy sub-panel and forwards validation, data loading and
 * saving to it. initData first seeds the job's dataset flags from the WizardManager and then hands
 * the manager to the sub-panel. updateData passes the manager back to the sub-panel for saving.
 * The step title depends on build-time RoseConst flags and on whether the install is remote.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelJobPolicy;

import struct.struct_app_service_object;

import sys.RoseConst;

public class PanelSetJobPolicy extends WizardStepPanel implements InterfaceOnlineHelp{

	private static final long serialVersionUID = 1L;

	private boolean isRemote = false; // 是否以远程方式安装
	
	private PanelJobPolicy jobPolicy = new PanelJobPolicy();
	
	public PanelSetJobPolicy(InterfWizardParent parent,int step,boolean isRemote) {
		super(parent,step);
		this.isRemote = isRemote;
		putComponents();
		initMultiLanguage();
	}
	
	private void putComponents(){
		setLayout(new GridBagLayout());
		
		add(jobPolicy, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));	
		
		// An empty panel with weight 1.0 in both directions takes up the spare space, which keeps
		// the policy panel pinned to the top of the step.
		add(new JPanel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));				
	}
	
	private void initMultiLanguage(){
		Object[][] list = new Object[][]{
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	@Override
	public String getHelpPageName(Object context){
		return "";
	}
	

	public String getStepTitle() {
		return getStepStr();
	}
	
	public String getStepName() {
		return 	getStepStr();
	}
	
	private String getStepStr(){
		// The ICC flag takes precedence over everything else; after it, SINGLE_HOST_ONLY_REMOTE
		// gives the same generic title whether isRemote is true or false.
		if (RoseConst.IS_OEM_DAHUA_ICC) {
			return GuiLanguageTools.getResource("TEXT_ISOLATION_ARBITRAL_IP");
		} else if( isRemote ){
			if(RoseConst.SINGLE_HOST_ONLY_REMOTE){
				return GuiLanguageTools.getResource("LB_TITLE_PANEL_JOB_POLICY");
			}
			return GuiLanguageTools.getResource("LB_TITLE_PANEL_REMOTE_JOB_POLICY");
		}else{
			if(RoseConst.SINGLE_HOST_ONLY_REMOTE){
				return GuiLanguageTools.getResource("LB_TITLE_PANEL_JOB_POLICY");
			}
			return GuiLanguageTools.getResource("LB_TITLE_PANEL_LOCAL_JOB_POLICY");
		}		
	}
	
	public boolean checkDataValidity(final boolean showTipBox){
		return jobPolicy.checkDataValidity(showTipBox);
	}
	
	public void initData(WizardManager mgr){
		// Defaults are seeded only for a new job, so a recover wizard keeps the dataset values it
		// already has. A job that uses a connection is marked as not single-start.
		if(!mgr.isRecoverWizard()){
			mgr.getJob().getDataset().setSingleStart(! mgr.getJob().isUseConn());

			if(RoseConst.IS_OEM_DAHUA){
				// 大华仅对特定资源类型开启时间同步
				struct_app_service_object j = mgr.getJob();
				int resType = mgr.getAppType();
				// Time sync is switched on for app types 78 and 15 only and explicitly switched
				// off for every other type.
				if(resType == 78 || resType == 15){
					j.getDataset().setSyncTime(true);
				}else{
					j.getDataset().setSyncTime(false);
				}
			}
		}
		
		// Runs after the dataset defaults above, for new and recovered jobs alike.
		jobPolicy.initData(mgr);
	}
	
	/**
	 * Always returns true, whatever the sub-panel does with the data.
	 */
	public boolean updateData(WizardManager mgr){
		jobPolicy.updateData(mgr);
		
		return true;
	}
}
