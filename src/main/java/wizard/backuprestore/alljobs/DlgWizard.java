/*
 * Drives a multi-step restore wizard whose step panels are numbered 1 to 7 by the index constants,
 * with 0 as the welcome panel, and all of them share one WizardManager from getWizardManager. The
 * constructor builds the panels, registers them, sets the path lists and shows the first step. As
 * the user moves, initPanel fills a panel from the manager, updateData pushes a panel's choices
 * back into the manager on Next, and getCurrentWizardPath recomputes which steps are shown.
 * executeCommand commits setHbtPnl and then has the manager execute. Server events registered in
 * the constructor update the server choices until exitWizard unregisters them.
 */
package wizard.backuprestore.alljobs;

import com.oblenia.wizard.DlgWizardExtend;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardNavigationType;
import com.oblenia.wizard.WizardStepPanel;

import gui.GuiImages;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;

import struct.StructHAGroupInfo;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;
import sys.SysMsg;

import wizard.PanelWelcome;
import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;
import wizard.config.ex.PanelSetActiveServer;
import wizard.config.ex.PanelSetLicense;
import wizard.config.ex.PanelSetResource;
import wizard.config.ex.PanelSetStandbyServer;
import wizard.replace.ex.PanelSetServer;

public class DlgWizard extends DlgWizardExtend implements
		InterfWizardParent, MsgClient {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each panel is built with one of these indexes, and initPanel, updateData and the path lists
	 * all switch on the same values.
	 */
	protected static final int INDEX_SET_ACTIVE_SERVER    = 1;
	protected static final int INDEX_SET_STANDBY_SERVER   = 2;
	protected static final int INDEX_SET_LICENSE          = 3;
	protected static final int INDEX_SET_HBTCOM_AND_TCPCOM = 4;
	protected static final int INDEX_SET_NICGROUP = 5;
	protected static final int INDEX_SET_DISKGROUP         = 6;
	protected static final int INDEX_DETAIL         = 7;
	
	/**
	 * Assigned in the constructor after the manager is obtained, not here with the other panels.
	 */
	protected PanelSetActiveServer setActSrvPnl;//1
	protected PanelSetStandbyServer setStdSrvPnl;//2
	protected PanelSetLicense setLicPnl = new PanelSetLicense(this, INDEX_SET_LICENSE);//3
	protected PanelHbtCom setHbtPnl = new PanelHbtCom(this, INDEX_SET_HBTCOM_AND_TCPCOM);//4
	protected PanelNicGroup setNicGroupPnl = new PanelNicGroup(this, INDEX_SET_NICGROUP);//5
	protected PanelDiskGroup setDiskGroupPnl = new PanelDiskGroup(this, INDEX_SET_DISKGROUP);//6
	/**
	 * Built in installAllStepPanels rather than as a field initializer because it needs manager,
	 * which is still null while field initializers run.
	 */
	protected PanelDetail detailPnl = null;
	WizardManager manager ;
	/**
	 * Steps in beforeResPathList may be dropped by getCurrentWizardPath; steps in afterResPathList
	 * are always appended at the end.
	 */
	protected List<Integer> beforeResPathList = new ArrayList<Integer>();
	protected List<Integer> afterResPathList = new ArrayList<Integer>();
	
	public DlgWizard(java.awt.Window parent) {
		super(parent);
		initButtonLanguage();

		// The manager must exist before installAllStepPanels, which hands it to PanelDetail.
		manager = getWizardManager();
		setActSrvPnl = new PanelSetActiveServer(this, INDEX_SET_ACTIVE_SERVER, false);//1
		setStdSrvPnl = new PanelSetStandbyServer(this, INDEX_SET_STANDBY_SERVER, false);//2

		initWelcomeAndTitle();

		//init all step panel's instance.
		installAllStepPanels();

		//init cfg path
		initWizardPath();
		
		setWizardImage(
				GuiImages.icon_wizard_main_left,
				GuiImages.icon_wizard_step_sel,
				GuiImages.icon_wizard_step_sel,
				GuiImages.icon_wizard_step_not_sel,
				GuiImages.icon_wizard_step_sel
		);
		
		showFirstStep();
		// These handlers stay registered until exitWizard calls unRegisterMsg.
		registerMsg();
		setNavigationLocation(10, 10);
	}
	protected void initWizardPath(){
		beforeResPathList.add(INDEX_SET_ACTIVE_SERVER);
		beforeResPathList.add(INDEX_SET_STANDBY_SERVER);
		beforeResPathList.add(INDEX_SET_LICENSE);
		beforeResPathList.add(INDEX_SET_HBTCOM_AND_TCPCOM);
		beforeResPathList.add(INDEX_SET_NICGROUP);
		beforeResPathList.add(INDEX_SET_DISKGROUP);
		
		afterResPathList.add(INDEX_DETAIL);
	}
	private void initButtonLanguage() {
		btn_previous.setText(GuiLanguageTools.getResource("BTN_PREVIOUS"));
		btn_next.setText(GuiLanguageTools.getResource("BTN_NEXT"));
		btn_cancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		btn_finish.setText(GuiLanguageTools.getResource("BTN_FINSHED"));
		setCloseBtnText(GuiLanguageTools.getResource("BTN_CLOSE"));
	}
	
	/**
	 * Called once from the constructor, so an override in a subclass runs before that subclass's
	 * own field initializers.
	 */
	protected WizardManager getWizardManager(){
		return new WizardManager();
	}
	
	protected void initWelcomeAndTitle(){
		this.setTitle(GuiLanguageTools.getResource("TXT_RECOVER_CONFIGURATION"));
		this.setWizardWelcomeDes(
				GuiLanguage.wizard_navigation_welcom.tag_s, 
				GuiLanguageTools.getResource("EP_TIP_PANEL_WIZARD_FIRST"), 
				null);
	}

	protected WizardStepPanel createWizardWelcomeStepPanel() {
		PanelWelcome pnl = new PanelWelcome(this, 0);
		pnl.initialize(GuiLanguageTools.getResource("EP_TIP_PANEL_WIZARD_FIRST_EX"),
                       GuiLanguageTools.getResource("LB_PANEL_WIZARD_FIRST_TITLE"));
		// Build flags choose a five-line or a three-line welcome description; otherwise the
		// default two-point description is used.
		if( RoseConst.IS_OEM_DAHUA_ICC) {
			List<String> list = new ArrayList<String>() {
				{
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_ONE_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_TMO_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_THREE_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_FOUR_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_FIVE_FOR_DAHUA_ICC"));
				}
			};
			pnl.setDesByList(list);
		} else if(RoseConst.isOEMHikAbroad) {
			List<String> list = new ArrayList<String>() {
				{
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_ONE_FOR_HAIKANG_ABROAD"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_TMO_FOR_HAIKANG_ABROAD"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_THREE_FOR_HAIKANG_ABROAD"));
				}
			};
			pnl.setDesByList(list);
		}else {
			pnl.setTwoPointDes(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_ONE"), GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_TWO"));
		}
		return pnl;
	}

	/**
	 * Returns null while the detail step itself is showing, otherwise the detail panel.
	 */
	protected WizardStepPanel getDetailPanel(){
		if(getCurrentStepIndex()==INDEX_DETAIL)
			return null;

		return detailPnl;
	}
	
	protected void installAllStepPanels(){
		PanelAdd(setActSrvPnl);
		PanelAdd(setStdSrvPnl);
		PanelAdd(setLicPnl);
		PanelAdd(setHbtPnl);
		PanelAdd(setNicGroupPnl);
		PanelAdd(setDiskGroupPnl);
		detailPnl = new PanelDetail(this, this.manager, INDEX_DETAIL, false);
		PanelAdd(detailPnl);
	}
	
	@Override
	public int getShouldDisplayStepPanel( int stepIndex, boolean isNext ) {
		return super.getShouldDisplayStepPanel(stepIndex, isNext);
	}
	
	public String getHelpPageName(Object param) {
		return null;
	}

	/**
	 * Returns 0 only if setHbtPnl.commit returns 0 and then manager.execute returns 0; because &&
	 * stops at the first failure, execute never runs after a failed commit, and any failure gives
	 * -1.
	 */
	public int executeCommand() {
		int ret = 0;
		if (0 == ret
				&& 0 == setHbtPnl.commit()
				&& 0 == manager.execute(detailPnl, setNicGroupPnl, setDiskGroupPnl)) {
			return ret;
		}
		return -1;
	}

	public void exitWizard() {
		unRegisterMsg();
	}

	/**
	 * The license step is dropped when the manager needs no license, and the NIC or disk group
	 * step is dropped when its panel has nothing to set, but the current step is always kept so
	 * the page on screen stays in the path. Example: on step 1 with no license and no NIC group
	 * needed, the path is [1, 2, 4, 6, 7].
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel panel, int stepIndex) {
		List<Integer> list = new ArrayList<Integer>();
		int curStepIndex = getCurrentStepIndex();
		for(Integer index:beforeResPathList){
			if(index!=curStepIndex && (
					(!manager.isNeedSetLicense()&&INDEX_SET_LICENSE==index)
					 || (INDEX_SET_NICGROUP==index&&!setNicGroupPnl.needSetNicGroup())
					 || (INDEX_SET_DISKGROUP==index&&!setDiskGroupPnl.needSetDiskGroup())
					 )){
				continue;
			}
			list.add(index);
		}
		for(Integer index:afterResPathList){
			list.add(index);
		}
		int len = list.size();
		int[] iArray = new int[len];
		for(int i=0;i<len;i++){
			iArray[i] = list.get(i).intValue();
		}
		return iArray;
	}
	
	/**
	 * The list navigation layout is 700 high; every other layout is 650.
	 */
	public int getDialogHight() {
		if( getNavigationType() == WizardNavigationType.NAVIGATION_LIST )
			return 700;
		else
			return 650;
	}
	
	/**
	 * List navigation is 650 wide. Otherwise the width is 825 on Windows or 925 elsewhere, and
	 * Spanish adds 225 to either value.
	 */
	public int getDialogWidth() {
		if( getNavigationType() == WizardNavigationType.NAVIGATION_LIST )
			return 650;
		
		int width = 0;
		if( SysDefine.isCurOSWindows ) {
			if( GuiLanguageTools.is_language_spanish() )
				width = 1050;
			else
				width = 825;
		}
		else {
			if( GuiLanguageTools.is_language_spanish() )
				width = 1150;
			else
				width = 925;
		}
		return width;
	}

	/**
	 * The detail panel is rebuilt from the manager every time it is entered, so it shows choices
	 * made on earlier steps. Every other panel is filled only while isArrived(false) is false, and
	 * setArrived is then called.
	 */
	public int initPanel(WizardStepPanel pnl, boolean isNext) {
		if(detailPnl == pnl){
			detailPnl.initData(manager.getDetailPanelParam(false));
			pnl.setArrived();
			return 0;
		}
		if(!pnl.isArrived(false)){
			switch (pnl.getStepIndex()) {
				case 0: break;
				case INDEX_SET_ACTIVE_SERVER: initSetServerPanel(INDEX_SET_ACTIVE_SERVER); break;
				case INDEX_SET_STANDBY_SERVER: initSetServerPanel(INDEX_SET_STANDBY_SERVER); break;
				case INDEX_SET_LICENSE: 
						setLicPnl.initData(manager.getNoLicSrvList()); break;
				case INDEX_SET_HBTCOM_AND_TCPCOM: 
					// mappedConfigHosts runs on every first arrival, but setHbtPnl is reloaded
					// only while the manager's refresh flag is set, and the flag is cleared right
					// afterwards.
					manager.mappedConfigHosts();
					if (manager.isNeedRefreshHbtComPnl()) {
						setHbtPnl.initData(manager);
						manager.setNeedRefreshHbtComPnl(false);
					}
					break;
				case INDEX_SET_NICGROUP: setNicGroupPnl.initData(manager);;break;
				case INDEX_SET_DISKGROUP: setDiskGroupPnl.initData(manager);;break;
				// Any other index is filled only when its panel is a PanelSetResource.
				default:
					if(pnl instanceof PanelSetResource)
						((PanelSetResource)pnl).initData();
					break;
			}
			pnl.setArrived();
		}
		return 0;
	}

	
	/**
	 * Going back returns 0 without saving anything. On Next, the server steps return 32767 when a
	 * check fails, and the NIC and disk group steps return their panel's updateData result only
	 * when that panel needs setting.
	 */
	public int updateData(WizardStepPanel panel, boolean isNext) {
		int ret = 0;
		if (!isNext) 
			return ret;

		switch (panel.getStepIndex()) {
			case INDEX_SET_ACTIVE_SERVER://1
				// Both checks must pass; a failure sets ret to 32767, which the method returns.
				if(!setActSrvPnl.updateData() || !setActSrvPnl.checkRecoveryServerConflict(true)){
					ret = 32767;
					break;
				}
				// This is an identity comparison: only a different server object replaces the
				// manager's active server and triggers clearBackStepArrived, so confirming the
				// same server again leaves the arrived flags alone.
				IOServer ioSrv = setActSrvPnl.getServer();
				if(ioSrv != manager.getActSrv()){
					manager.setActSrv(ioSrv);
					clearBackStepArrived(INDEX_SET_ACTIVE_SERVER, false);
				}
				break;
			
			case INDEX_SET_STANDBY_SERVER://2
				if(!setStdSrvPnl.updateData() 
						|| (setActSrvPnl.checkRecoveryServerConflict(false)) 
						|| !setStdSrvPnl.checkRecoveryServerConflict(true)){
					ret = 32767;
					break;
				}
				ioSrv = setStdSrvPnl.getServer();
				if(ioSrv != manager.getStdSrv()){
					manager.setStdSrv(ioSrv);
					clearBackStepArrived(INDEX_SET_STANDBY_SERVER, false);
				}
				break;
			
			case INDEX_SET_LICENSE://3
				// The manager's list of servers without a license is cleared only when the license
				// panel's updateData returns true.
				if(setLicPnl.updateData()){
					manager.clearNonLicenseServerList();
				}
				break;
			
			case INDEX_SET_HBTCOM_AND_TCPCOM://4
				manager.setGroupName(setHbtPnl.getGroupName());
				break;
			
			case INDEX_SET_NICGROUP://5
			if(setNicGroupPnl.needSetNicGroup())
				ret = setNicGroupPnl.updateData();
				break;
				
			case INDEX_SET_DISKGROUP: 
			if(setDiskGroupPnl.needSetDiskGroup())
				ret = setDiskGroupPnl.updateData();
				break;
			default: break;
		}
		
		return ret;
	}

	//if stepIndex == 1, init active server panel.
	//if stepIndex == 2, init standby server panel, which is given the active server.
	private void initSetServerPanel(int stepIndex){
		List<IOServer> ioSrvs = getIOServers(stepIndex);//get all io server list.
		
		if(INDEX_SET_ACTIVE_SERVER == stepIndex){
			// The active panel gets no preset server; the standby panel is given the active server
			// already chosen.
			setActSrvPnl.initData(ioSrvs, null);
		}else
			setStdSrvPnl.initData(ioSrvs, manager.getActSrv());
		
	}
	
	/**
	 * Takes the online servers minus this step's exclusions, then moves the step's default server
	 * to the front. For the standby step the default is the configured standby server, unless that
	 * is the same object as the chosen active server, in which case the configured active server
	 * is used.
	 */
	private List<IOServer> getIOServers(int stepIndex){
		List<IOServer> exclueSrvList = getExclueServerList(stepIndex);
		
		//1.get all exclude online server list.
		List<IOServer> ioSrvs = RoseSys.getOnlineServerList(exclueSrvList);
		
		//2.get default server instance.
		IOServer ioSrv = null;
		if(stepIndex == 2){
			ioSrv = manager.getCfgLocalStdSrv();
			if(manager.getActSrv()==ioSrv)
				ioSrv=manager.getCfgLocalActSrv();
		}else{
			ioSrv = manager.getCfgLocalActSrv();
		}
		
		//3.if default server is not null and included in ioSrvs, add it into first position.
		if(ioSrv!=null && ioSrvs.contains(ioSrv)){
			ioSrvs.remove(ioSrv);
			ioSrvs.add(0,ioSrv);
		}
		return ioSrvs;
	}
	
	/**
	 * Only the standby step gets exclusions, so the active step returns an empty list. The standby
	 * step always excludes the chosen active server, which is added even when it is null. When
	 * onlySupportOneCluster is set, more servers may be added from the active server's HA groups
	 * and from the pair check below.
	 */
	private List<IOServer> getExclueServerList(int stepIndex){
		List<IOServer> exclueSrvList = new ArrayList<IOServer>();
		if(INDEX_SET_STANDBY_SERVER == stepIndex){
		    exclueSrvList.add(manager.getActSrv());
			if (RoseConst.onlySupportOneCluster) {
                if ( null !=  manager.getActSrv()) {
                	Vector<StructHAGroupInfo> groupV = manager.getActSrv().get_model().get_ha_group_list();
        			List<IOServer> includeSrv = new ArrayList<IOServer>();
        			// Groups with a server count of 1 are skipped. For each other group, the
        			// server for its remote host id is looked up and put at the front of
        			// includeSrv.
        			if(groupV.size()>0){
        				for (StructHAGroupInfo haGroupInfo:groupV) {
        					if(haGroupInfo.getServerCount() == 1)
        						continue;
    						String remoteHostId = haGroupInfo.getRemoteHostID();
    						IOServer srv = RoseSys.getIoServerByHostId(remoteHostId);
    						includeSrv.add(0,srv);
        				}
        				if(!includeSrv.isEmpty()){
        					// The servers returned by getOnlineServerList for the collected remote
        					// servers are added to the exclusions.
        					List<IOServer> tmpExcludeSrv = RoseSys.getOnlineServerList(includeSrv);
        					exclueSrvList.addAll(tmpExcludeSrv);
        				}
        			}            	
                }   
                
    			//一个工作组中的两个服务器只能配置成主备间容灾恢复   
    			boolean isExitsGroup = false;
    			List<IOServer> checkList = new ArrayList<IOServer>(RoseSys.getOnlineServerList(exclueSrvList));
    			IOServer ioSrv, ioSrv2;
    			int srvCount = checkList.size();
    			// Compares every pair with i < j. At the first pair for which getTwoServerGroup
    			// returns non-null, both servers are excluded and the method returns at once. With
    			// n servers this takes up to n(n-1)/2 lookups; 4 servers take 6.
    			for(int i = 0; i < srvCount; i++) {
    				ioSrv = checkList.get(i);
    				for(int j = i + 1; j < srvCount; j++) {
    					ioSrv2 = checkList.get(j);
    					isExitsGroup = null != RoseSys.getTwoServerGroup(ioSrv, ioSrv2);
    					if( isExitsGroup ) {
    						exclueSrvList.add(ioSrv);
    						exclueSrvList.add(ioSrv2);
    						return exclueSrvList;
    					}
    				}
    			}
            }   		
		}
			
		return exclueSrvList;
	}
	

	/**
	 * The manager takes the backed-up data first, and only then are the NIC and disk group panels
	 * given the manager.
	 */
	public void setConfigData(BackupAllJobsObject data) {
		manager.setConfigData(data);
		setNicGroupPnl.setClusHost(manager);
		setDiskGroupPnl.setClusHost(manager);
	}

	//server events that may change the selectable server list
	private void registerMsg(){
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "dealServerEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "dealServerEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "dealServerEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "dealServerEvent");		
	}

	private void unRegisterMsg(){
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_DIE, this);						
	}
	
	/**
	 * Acts only while a server-selection step is showing. arg.tag_i is used as the server id, and
	 * the current step panel is cast to PanelSetServer.
	 */
	public void dealServerEvent(Object owner, MsgParam arg, MsgOut result) {
		int curIndex = this.getCurrentStepIndex();
		if(INDEX_SET_ACTIVE_SERVER == curIndex || INDEX_SET_STANDBY_SERVER == curIndex){
			updateSelectServerPanel(arg.tag_i, (PanelSetServer)this.getStepPanel(curIndex));			
		}		
	}
	
	  /**
	   * An id with no known server is ignored. A server that passes checkIoSrvValid is added to
	   * the combobox; any other server is removed.
	   */
	  private void updateSelectServerPanel(int ioSrvId, PanelSetServer stepPnl)
	     {
	            IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
	            if(null == ioSrv)
	            {
	                return;
	            }
	            if(RoseSys.checkIoSrvValid(ioSrv))
	            {
	                stepPnl.addServerToCombobox(ioSrv);
	            } else
	            {
	               stepPnl.removeServerFromCombobox(ioSrv);
	            }
	     }

}
