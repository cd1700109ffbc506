/*
 * Wizard step for the takeover policy and the third-party IP settings, stacked vertically in a
 * GridBagLayout with an optional description label on top. initData sets up the policy panel,
 * checkDataValidity checks only the IP panel, and buildData writes both panels into structs the
 * caller supplies.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import language.GuiLanguageTools;

import panel.PanelPolicy;
import panel.PanelResIp;

import struct.StructResDataset;
import struct.StructResIp;

import sys.RoseConst;

public class PanelSetStrategy extends WizardStepPanel implements InterfaceOnlineHelp{

	private static final long serialVersionUID = 1L;
	
	private RLabel lbDesc = new RLabel();
	private PanelResIp pnlThirdIp = new PanelResIp(true);
	private PanelPolicy pnlTakeover = new PanelPolicy(true);
	
	public PanelSetStrategy(InterfWizardParent parent, int index) {
		super(parent, index);
		setLayout(new GridBagLayout());
		installComponents();
	}
	
	public void initData(boolean isBindData){
		pnlTakeover.initialize(isBindData);
	}

	public boolean checkDataValidity(boolean showTipBox) {
		return pnlThirdIp.isDataValid();
	}
	
	public void buildData(StructResIp resIp,StructResDataset resDataset){
		pnlThirdIp.buildData(resIp);
		pnlTakeover.buildData(resDataset);
	}
	
	private void installComponents(){	
		// The description label is placed only when the remote wizard mode is off.
		if(!RoseConst.isSupportWizardRemoteMode)
			add(lbDesc, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(12, 10, 0, 10), 0, 0));	
		// gridx and gridy of -1 are RELATIVE and a gridwidth of 0 is REMAINDER, so each component
		// takes a full row below the previous one.
		add(pnlTakeover, new GridBagConstraints(-1,-1,0,-1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(8, 10, 0, 10), 0, 0));
		// A REMAINDER gridheight with weights of 1.0 gives the IP panel all leftover space,
		// anchored to the top left.
		add(pnlThirdIp, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(8, 8, 0, 8), 0, 0));
		
	}
	
    public String getStepTitle(){
        return GuiLanguageTools.getResource("TEXT_SET_REMOTE_POLICY");
    }
    
    public String getStepName(){
        return GuiLanguageTools.getResource("TEXT_SET_REMOTE_POLICY");
    }
    
    @Override
	public String getHelpPageName(Object param) {		
		return null;
	}
    
}
