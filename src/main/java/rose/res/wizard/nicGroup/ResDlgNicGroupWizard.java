package rose.res.wizard.nicGroup;

import com.oblenia.wizard.DlgWizardExtend;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resImage.ResImages;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 *  NIC Group Wizard Dialog
 *
 */
public class ResDlgNicGroupWizard extends DlgWizardExtend
{
	private static final long serialVersionUID = 1L;


	private static final int INDEX_NICGROUP_WELCOME_PANEL       = 0;
    private static final int INDEX_NICGROUP_NAME_PANEL    = 1;
    private static final int INDEX_NICGROUP_SERVER_NIC_SET_PANEL   = 2;
	
	private static final int[] wizard_step_path = 
    {
		INDEX_NICGROUP_NAME_PANEL,
		INDEX_NICGROUP_SERVER_NIC_SET_PANEL
    };
     
	private ResPanelNicGroupName               pnlNicGroupName = null;

	private ResPanelNicGroupServer		pnlSrvNicSetting = null;

		
	/** The list stored for deal error occurs */
	private Vector<ResObject> m_nicGroupList = new Vector<ResObject>();
	
	/** The NIC Group Name used for create NIC group */
	private String mNicGroupName = null;
	

	private InterfaceExtOperate mExtOperate;
	private ResHost                mResHost;
	

	public ResDlgNicGroupWizard(Window owner, InterfaceExtOperate extOperate, ResHost resHost)
	{
		super(owner);
		mExtOperate = extOperate;
		mResHost = resHost;
		put_components(mResHost.getOSType());
	}
	
	/**
	 *  Set wizard dialog properties and add the wizard steps
	 */
	private void put_components(int osType)
	{
		
		this.setResizable(false);
		
		this.setWizardImage(ResImages.icon_wizard_nic_group, 
				ResImages.icon_wizard_step_sel, 
	            ResImages.icon_wizard_step_can_sel, 
	            ResImages.icon_wizard_step_not_sel,
	            ResImages.icon_wizard_step_invalid_sel);
		
		this.setWizardSize(675, 500);
		this.zoomMatchWidth(800);

		this.setNavigationLocation(0, 80); 
		
		pnlNicGroupName                  = new ResPanelNicGroupName(this,           INDEX_NICGROUP_NAME_PANEL);
		pnlSrvNicSetting = new ResPanelNicGroupServer(this, INDEX_NICGROUP_SERVER_NIC_SET_PANEL, mExtOperate, osType);
		

		setWizardWelcomeStep(new ResPanelNicGroupWelcome(this, INDEX_NICGROUP_WELCOME_PANEL));

		
		/** Wizard Content Step. */
		this.PanelAdd(pnlNicGroupName);
		this.PanelAdd(pnlSrvNicSetting);

		

		/** Initial multi-language process. */
		installMutiLauguage();

		/** Show the first wizard step dialog. */ 
    	this.showFirstStep();
    	
    	btn_previous.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
    	btn_previous.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
    	btn_previous.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
    	
    	btn_next.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
    	btn_next.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
    	btn_next.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
    	
    	btn_cancel.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
    	btn_cancel.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
    	btn_cancel.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
    	 
    	btn_finish.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
    	btn_finish.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
    	btn_finish.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
	}

	/**
	 *  Set multi-language text.
	 */
	private void installMutiLauguage()
	{
		/** The item list to be set. */
		Object[][] list = { 
				{this,                             "DLG_WIZARD_NIC_GROUP_TITLE"},
				{btn_previous,                     "BTN_PREVIOUS"},
				{btn_next,                         "BTN_NEXT"},
				{btn_cancel,                       "BTN_CANCEL"},
				{btn_finish,                       "BTN_FINISH"}};
		
		/** Set the composition text of the language list. */
	    ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Executes the wizard setting, with a call back operation.
	 * @return result code
	 */
	public int executeCommand()
	{	
		// The result starts at -1, and only a completed doFinishAsync sets it to 0. If the call
		// returns before the async method has finished, or the method fails, the caller sees -1.
		ResObject result = new ResObject(null, -1);
		mExtOperate.execAsyncMethod(this, 
				this, 
				"doFinishAsync", 
				new Object[]{result});		
		return result.tag_i;
	}
	
	/**
	 * Async command to be executed.
	 * @param ret result object
	 * @return true/false
	 */
	public boolean doFinishAsync(ResObject ret )
	{	
		/** Settings step */
		Vector<ResObject> selectedSrvList = null;
		Vector<Vector<ResObject>> selectedNicList = null;		
			
		selectedSrvList = pnlSrvNicSetting.getSelectedServerList();		
		selectedNicList = pnlSrvNicSetting.getSelectedNicIDList();	
		
		StructNicGroup nicGroup = new StructNicGroup();
		//the unique ID of NIC group
		nicGroup.setGroupId(ResSys.generateGUID());
		//NIC Group name
		nicGroup.setNicGroupName(mNicGroupName);
		//the MAC address between servers
		nicGroup.setMacAddr(pnlSrvNicSetting.getMacAddr());	
		nicGroup.setPkgCountTimeout(pnlSrvNicSetting.getPkgCountTimeout());
		nicGroup.setPkgErrorOnlyLog(pnlSrvNicSetting.getPkgErrorOnlyLog());
		StructRsbGUID nodeGuid = null;		
		/** The server list of the created NIC group, each server is a node. */
		Vector<StructRsbGUID> serverNodeIdList = new Vector<StructRsbGUID>();
		for (int i = 0; i < selectedSrvList.size(); i++) {
			nodeGuid = ((ResHost) selectedSrvList.get(i).host).getServerGUID();
			serverNodeIdList.add(nodeGuid);
		}
		//the server list of the created NIC group,each server is a node
		nicGroup.setNodeList(serverNodeIdList);
		
		String serverName  = null;
		StructNicGroupID nicGroupId = null;
		StructRsbGUID groupID = null;
		ResObject out = null;

		
		// Each server's NIC list is taken from selectedNicList by the same index, so both lists
		// must have the same length and order.
		for (int i = 0; i < selectedSrvList.size(); i++) {
			//every server is a node
			ResHost resHost = (ResHost)selectedSrvList.get(i).host;
		
			serverName = ResSys.getServerName(resHost);
									
			Vector<ResObject> nicList = selectedNicList.get(i);
			
			int nicCnt = nicList.size();
			// Each NIC index is cast to a byte, so a tag_i value above 127 becomes negative and
			// one above 255 wraps.
			byte[] nicIdList = new byte[nicCnt];
			
			for (int j = 0; j < nicCnt; j++) {
				nicIdList[j] = (byte) nicList.get(j).tag_i;
			}
		
			// This return calls rollBack, so groups already created on earlier servers in
			// this loop are deleted.
			if(		ResProduct.isCheckNicGroup() &&
					ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(resHost, nicList, null)){
				rollBack();
				return false;
			} 
			
			//save the indexes of NIC card on current server.
			nicGroup.setNicIdList(nicIdList);		

			//compare and flag the members before the NIC group is created
			nicGroup.compareAndFlag(null);
			
			// 4: create NIC group
			out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP,
					nicGroup));
			if (0 != out.tag_i){
				ResComponentFactory.showErrorDialog(
						ResString.getErrorMessage(
								ResLanguage.msgbox_create_nic_group_failed.toString(), 
								null, 
								out.tag_i, 
								resHost));
				// Deletes the groups already created on earlier servers; the server that just
				// failed was never added to m_nicGroupList.
				rollBack();
				return false;
			}
			
			groupID = (StructRsbGUID)out.tag_o;
			// The id returned by the first server replaces the generated GUID, so every later
			// server is given that same group id.
			nicGroup.setGroupId(groupID);
			
			ResObject info = new ResObject(groupID, -1);
			info.host = resHost;
			// Each created group is recorded with its host so rollBack can delete it if a later
			// server fails.
			m_nicGroupList.add(info);
		}
					
		ret.tag_i = 0;
		return true;		
	}
	
	/**
	 * If action fails, we should delete nic group we have created through "CREATE Action".
	 */
	private void rollBack(){
		// Delete results are ignored, so one failed delete does not stop the rest. m_nicGroupList
		// is never cleared, so a second run would try to delete these entries again.
		for (int i = 0; i < m_nicGroupList.size(); i++) {
			ResObject info = m_nicGroupList.get(i);
			ResHost resHost = (ResHost)info.host;
			StructRsbGUID struct = (StructRsbGUID)info.tag_o;
			// 6: delete NIC group
			ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP,
					struct));
		} 
	}
	
	public void exitWizard()
	{
	}
	
	/**
	 *  Confirm Exit
	 */
	protected boolean ensureToExitWizard()
	{
		int ret = ResComponentFactory.showConfirmDialog(
				ResLanguage.msgbox_ensure_exit_create_nic_group_wizard.toString(), 
				ResLanguage.msgbox_title_query.toString(), 
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return ret == JOptionPane.YES_OPTION;
	}
	
	/**
	 * Get the path of the wizard pages.
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel currentStep, int op)
	{
		// The path is the same for every step and direction; the welcome step is set separately
		// and is not part of it.
		return wizard_step_path;
	}
	
	/**
	 * Check whether a NIC group with the given name is exist in the cluster system.
	 * @param name NIC group name
	 * @return true: NIC group name is exist. false: NIC group name is not exist
	 */
	private boolean isExistNicGroupName(String name) {
		
		Vector<ResHost> cluSrvList = mExtOperate.getClusterAllServer();
		// Only servers related to the first cluster server are searched, so an empty cluster list
		// throws here.
		Vector<ResHost> relationSrvList = mExtOperate.getRelationServer(cluSrvList.get(0));
		for (int i = 0; i < relationSrvList.size(); i++) {
			if (ResOperate.isExistNicGroup(relationSrvList.get(i), name))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Get the default NIC group name.
	 * @param name NIC group name
	 */
	private String getDefaultNicGroupName(String name) {
		String tmpName = name;
		int index = 1;
		// Appends #1, #2 and so on until the name is free. For example, if "Nic" and "Nic#1" both
		// exist, the result is "Nic#2". This loop queries the servers on every attempt.
		while (isExistNicGroupName(tmpName))
			tmpName = name + "#" + index++;
		return tmpName;
	}
	
	/**
	 * Initialize the wizard step
	 * 
	 * @param currentStep the current step, setting items on this step should be done.
	 * @param isNext indicates the side we come from: true (next side) / false (previous side)
	 */
	public int initPanel(WizardStepPanel currentStep, boolean isNext)
	{
		switch(currentStep.getStepIndex()){
		
		case INDEX_NICGROUP_NAME_PANEL:
			{
				// A default name is proposed only until updateData has stored a name, so a name
				// the user typed is not overwritten when coming back to this step.
				if (mNicGroupName == null) {
					String name = ((ResPanelNicGroupName)currentStep).getNicGroupName();
					((ResPanelNicGroupName)currentStep).setNicGroupName(getDefaultNicGroupName(name));
				}
			}
			break;
		case INDEX_NICGROUP_SERVER_NIC_SET_PANEL:
			{
				ResPanelNicGroupServer pnlSrvNicSetting = (ResPanelNicGroupServer)currentStep;			
				
				// The server list is loaded only on the first arrival, so coming back to this step
				// keeps the earlier server and NIC choices.
				if (!currentStep.isArrived(false)) 
					pnlSrvNicSetting.setServerList(mResHost);

				// The name is pushed to the server panel only when it differs, so an unchanged
				// name does not reset that panel.
				if(!ResString.isEqual(mNicGroupName,pnlSrvNicSetting.getNicGroupName()))
					pnlSrvNicSetting.setNicGroupName(mNicGroupName);
			}
			break;
		default:
			break;
		}
		
		// The step is marked arrived after the switch, so the isArrived check above sees only
		// earlier visits.
		currentStep.setArrived();
		return 0;
	}
	
	/**
	 * Update data when user click the button next.
	 * @return 0
	 */
	public int updateData(WizardStepPanel currentStep, boolean isNext)
	{
		//only step1 will be called.
		switch (currentStep.getStepIndex()) {
			case INDEX_NICGROUP_NAME_PANEL: {
					ResPanelNicGroupName pnlName = (ResPanelNicGroupName)currentStep;			
					// Only this step saves data on Next; the server step's data is read directly
					// in doFinishAsync.
					mNicGroupName = pnlName.getNicGroupName();
				}
				break;
			default:
				break;
		}
		return 0;
	}
	
	/**
	 * Get help page name.
	 * @param info
	 * @return help page name
	 */
	public String getHelpPageName(Object info)
	{
		if (mExtOperate != null) {
		
			switch (getCurrentStepIndex()) {
				case INDEX_NICGROUP_NAME_PANEL:
					// The strings "2" and "3" select the help page for each step; any other step
					// falls back to the wizard's general help page.
					return ResOperate.getNicGroupWizardHelpPage(mExtOperate, "2");
				case INDEX_NICGROUP_SERVER_NIC_SET_PANEL:
					return ResOperate.getNicGroupWizardHelpPage(mExtOperate, "3");
				default:
					return mExtOperate.getNicGroupWizardHelpPage();
			}
		
		}
		
		
		return null;
	}
	
	public int getDialogHight() {
		return 0;
	}
	
	public int getDialogWidth() {
		return 0;
	}


}
