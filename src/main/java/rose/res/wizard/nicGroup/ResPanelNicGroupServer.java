/*
 * Hosts the server and NIC selection step of the NIC group wizard, wrapping a
 * ResPanelNicGroupServerNicSet under a description text. Nearly every method forwards to that
 * inner panel. The inner panel holds the selections, the group name, the MAC address and the
 * packet settings that doFinishAsync in ResDlgNicGroupWizard reads to build the group. The inner
 * panel is only created in putComponents, so the forwarding methods depend on the constructor
 * having run.
 */
package rose.res.wizard.nicGroup;

import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 *Server Panel of NIC Group
 *
 */
public class ResPanelNicGroupServer extends WizardStepPanel{
	private static final long serialVersionUID = 1L;

	private JPanel pnlSettingTipText = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
    private JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
   
    private ResPanelNicGroupServerNicSet pnlServerNic;
    
    private JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    
    InterfaceExtOperate mExtOperate;

    public ResPanelNicGroupServer(InterfWizardParent wizardDialog, 
    								int wizardStep, 
    								InterfaceExtOperate extOperate, int osType) {
		super(wizardDialog, wizardStep);
		
		mExtOperate = extOperate;
		
		putComponents(osType);
	}

	private void putComponents(int osType) {
		
		// The inner panel is built first so it can be added to the layout below; osType comes from
		// the wizard's host and is passed only to this panel.
		pnlServerNic = new ResPanelNicGroupServerNicSet(mExtOperate, osType);
    	
    	// The description sits on top, the server/NIC panel fills the centre, and pnlApp takes the
    	// bottom.
    	this.setLayout(new BorderLayout(0, 5));
    	this.add(pnlSettingTipText, BorderLayout.NORTH);
    	this.add(pnlServerNic, BorderLayout.CENTER);
    	this.add(pnlApp, BorderLayout.SOUTH);
    	
    	taDescribe.setEnabled(false);
    	taDescribe.setBorder(null);
    	taDescribe.setFont(new Font("Dialog", Font.PLAIN, 12));
    	taDescribe.setText("Choose server in the left list, then choose corresponding NIC in the right list");
    	taDescribe.setDisabledTextColor(Color.black);
    	taDescribe.setEditable(false);
    	taDescribe.setLineWrap(true);
    	taDescribe.setWrapStyleWord(true);
    	
    	pnlSettingTipText.setLayout(new BorderLayout(0,0));
    	pnlSettingTipText.add(taDescribe, BorderLayout.CENTER);
    	
    	installMutiLanguage();
    }
	
	private void installMutiLanguage(){
		Object[][] list = { 
				{taDescribe, 	"WIZARD_NIC_GROUP_CONFIG_TA_CONFIG"},
		};		
		
		ResLanguageTools.installMultiLanguage(list);
		stepName = ResLanguage.wizard_nic_group_tree_node_group_config.toString();
	}
	
	public void setNicGroupName(String nicGroupName){
		pnlServerNic.setNicGroupName(nicGroupName);
	}
	
	public String getNicGroupName(){
		return pnlServerNic.getNicGroupName();
	}
	
	/**
	 * Loads every server in the cluster; the wizard calls this only on the first arrival at this
	 * step, so coming back through Previous keeps the earlier selections.
	 */
	public void setServerList(ResHost resHost){
		Vector<ResObject> srvList = ResOperate.getClusterAllServer(mExtOperate);
		pnlServerNic.initServerList(srvList);
	}
	
	public Vector<ResObject> getSelectedServerList(){
		return pnlServerNic.getSelectedServerList();
	}
	
	/**
	 * Holds one inner vector of NICs per selected server, in the same order as
	 * getSelectedServerList, because doFinishAsync pairs index i of both lists.
	 */
	public Vector<Vector<ResObject>> getSelectedNicIDList(){
		return pnlServerNic.getSelectedNicIDList();
	}
	
	public byte[] getMacAddr(){
		return pnlServerNic.getMacAddress();
	}
	
	/**
	 * All validation for this step is done by the inner panel.
	 */
	public boolean checkDataValidity(boolean showTipBox)
	{
		return pnlServerNic.checkDataValidity(showTipBox);
	}
	
    public int getPkgCountTimeout(){
    	return pnlServerNic.getPkgCountTimeout();
    }
    
    public int getPkgErrorOnlyLog(){
    	return pnlServerNic.getPkgErrorOnlyLog();
    }
}
