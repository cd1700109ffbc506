/*
 * Builds a wizard step for a cluster group name and for the heartbeat and data-link topology among
 * the selected servers. One initData overload reads saved links and heartbeats from the manager's
 * backup object, first re-pointing node host ids at the current active and standby servers by IP.
 * The other takes the lists directly. Either way, the topology panel is initialized only when more
 * than one server is selected. checkDataValidity needs a non-blank name and, while the topology
 * panel is visible, a heartbeat and, where job connect is supported, a data link or the user's
 * consent; commit then delegates to the topology panel.
 */
package wizard.backuprestore.alljobs;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RTextField2;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import server.IOServer;
import server.IOServerManager;

import struct.StructHbt;
import struct.StructHbtList;
import struct.StructHbtNode;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;

public class PanelHbtCom extends WizardStepPanel implements InterfaceOnlineHelp {
	private static final long serialVersionUID = -7508259507570445321L; 

	private JLabel lbGrpName = new JLabel();
	private RTextField2 tfGrpName = new RTextField2();
	
	protected PanelAllSrvsNetTopology_new localHbtComPnl = new PanelAllSrvsNetTopology_new();
	
	/**
	 * Set only by initData(WizardManager); replaceOldHostIdByMatchIp reads its active and standby
	 * servers, so that method needs this overload first.
	 */
	private WizardManager mgr;
	
	public PanelHbtCom(InterfWizardParent parent,
			  int step) {
		super(parent, step);
		installComponents();
		// The group name is capped at 31 characters of input.
		tfGrpName.setMaxInputLength(31);
	}
	
	public void initData(WizardManager mgr) {
		this.mgr = mgr;
		updateComponents(mgr.getGroupName(),null);
		List<IOServer> selSrvs = mgr.getCurNoneRepeatServerList();
		// With one server or none there is no link to draw, so the topology panel keeps whatever
		// state it already had.
		if (selSrvs.size()>1) {
			// Saved config is loaded before initialize, so the panel starts from the stored links
			// and heartbeats.
			initWithConfigData(this.localHbtComPnl, mgr.getJobsData(), HBTCOMTYPE.LOCAL);
			localHbtComPnl.initialize(IOServerManager.getInstance().getServerList(), selSrvs, false, EnumHbtLinkshowType.showType_local);
		}
	}		
	
	/**
	 * Takes ready-made lists and sets no manager, so no host-id rewriting happens on this path.
	 */
	public void initData(String groupName, List<IOServer> srvs, struct_tcpcom_link_group_list link, StructHbtList hbts) {
		updateComponents(groupName,null);
		List<IOServer> selSrvs = srvs;
		if (selSrvs.size()>1) {
			localHbtComPnl.setLinkList(link);
			localHbtComPnl.setHbtInfoList(hbts);
			localHbtComPnl.initialize(IOServerManager.getInstance().getServerList(), selSrvs, false, EnumHbtLinkshowType.showType_local);
		}
	}		
	
	//解决netParam中的LinkNode和Hbt中的HostId不在当前配置文件中之问题
	private void replaceOldHostIdByMatchIp(StructHbtList hbts, struct_tcpcom_link_group_list links) {
		// Host ids are compared by string equality, so a node carrying an id from another
		// configuration counts as missing even if its IP belongs to one of the servers.
		boolean isNeedDoReplace = false;
		IOServer actSrv = mgr.getActSrv();
		IOServer stdSrv = mgr.getStdSrv();
		
		String actHostId = actSrv.get_host_id();
		String stdHostId = stdSrv.get_host_id();
		
		boolean linkContainsAct = false;
		boolean linkContainsStd = false;
		for (struct_tcpcom_link_group linkGroup : links.getLinkGroupList()) {
			for (struct_tcpcom_link_node linkNode : linkGroup.getLinkNodeList()) {
				if (RoseString.isEqual(actHostId, linkNode.getHostIdIn())) {
					linkContainsAct = true;
				}
				if (RoseString.isEqual(stdHostId, linkNode.getHostIdIn())) {
					linkContainsStd = true;
				}
			}
		}
		
		boolean hbtContainsAct = false;
		boolean hbtContainsStd = false;
		for (StructHbt hbt : hbts.getStructHbts()) {
			for (StructHbtNode hbtNode : hbt.getNodes()) {
				if (RoseString.isEqual(actHostId, hbtNode.getHostId())) {
					hbtContainsAct = true;
				}
				if (RoseString.isEqual(stdHostId, hbtNode.getHostId())) {
					hbtContainsStd = true;
				}
			}
		}
		
		// A rewrite is triggered if either server is absent from either structure.
		if (!linkContainsAct || !linkContainsStd 
				|| !hbtContainsAct || !hbtContainsStd) {
			isNeedDoReplace = true;
		}
		
		if (isNeedDoReplace) {
			// Only the structure that is missing a server gets rewritten; for example, if
			// heartbeats already name both servers but links lack the standby, only link nodes
			// change.
			if (!linkContainsAct || !linkContainsStd) {
				for (struct_tcpcom_link_group linkGroup : links.getLinkGroupList()) {
					for (struct_tcpcom_link_node linkNode : linkGroup.getLinkNodeList()) {
						String linkIp = linkNode.getIpStr();
						// The active check runs before the standby one, so an IP found on both
						// servers ends up with the standby id; an IP on neither keeps its old id.
						if(RoseSys.isExsitIpInSrv(actSrv, linkIp)) {
							linkNode.setHostIdIn(actHostId);
						}
						if(RoseSys.isExsitIpInSrv(stdSrv, linkIp)) {
							linkNode.setHostIdIn(stdHostId);
						}
					}
				}
			}
			
			if (!hbtContainsAct || !hbtContainsStd) {
				for (StructHbt hbt : hbts.getStructHbts()) {
					for (StructHbtNode hbtNode : hbt.getNodes()) {
						String hbtIpStr = hbtNode.getIpString();
						if (RoseSys.isExsitIpInSrv(actSrv, hbtIpStr)) {
							hbtNode.setHostId(actHostId);
						}
						if(RoseSys.isExsitIpInSrv(stdSrv, hbtIpStr)) {
							hbtNode.setHostId(stdHostId);
						}
					}
				}
			}
		}
	}
	
	/**
	 * A null backup object leaves the panel untouched.
	 */
	private void initWithConfigData(PanelAllSrvsNetTopology_new pnl, BackupAllJobsObject buo, HBTCOMTYPE type) {
		if (null == buo)
			return;
		
		struct_tcpcom_link_group_list links;
		StructHbtList hbts;
		// Only LOCAL reads saved data; any other type gets empty lists, so the panel starts with
		// no links or heartbeats.
		switch (type) {
			case LOCAL:
				links = buo.getLocalCluster().getLinks();
				hbts = buo.getLocalCluster().getHbts();
				break;
			default:
				links = new struct_tcpcom_link_group_list();
				hbts = new StructHbtList();
				break;
		}
		// Rewriting happens on the objects taken from the backup object before the panel receives
		// them, so the panel sees the corrected host ids.
		replaceOldHostIdByMatchIp(hbts, links);
		
		pnl.setLinkList(links);
		pnl.setHbtInfoList(hbts);
		pnl.setBackupAllJobsObject(buo);
	}

	/** 
	 * get the group name entered in the text field
	 * @return
	 */
	public String getGroupName() {
		return tfGrpName.getText();
	}

	/**
	 * judge that data-link is exist or not
	 * @return  true  : data link size > 0
	 * 			false : data link size = 0
	 */
	public boolean containsDataLink(){
		return localHbtComPnl.isExsitLink();
	}
	
	/**
	 * @return <0 : happen exception
	 * 			0 : execution success.
	 */
	public int commit() {
		int errNo = 0;
		// A hidden topology panel is skipped and the result is 0.
		if (localHbtComPnl.isVisible()) {
			try{
				// A non-zero code from the topology panel is returned as is; any exception is
				// printed and reported as -1.
				errNo = localHbtComPnl.commit();
				if(0 != errNo)
				{
					return errNo;
				}
			}catch(Exception e){
				e.printStackTrace();
				return -1;
			}
		}
		return errNo;
	}
	
	private void installComponents() {
		setLayout(new GridBagLayout());
		add(lbGrpName, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 5, 5, 5), 0, 0));
		add(tfGrpName, new GridBagConstraints(
			GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE, 1, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(5, 5, 5, 5), 0, 0));
		
		// The empty filler panel has grid width 0 (REMAINDER), which closes the name row so the
		// topology panel gets a row of its own.
		add(new JPanel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		
		// A vertical weight of 1.0 gives the topology panel all spare height.
		add(localHbtComPnl, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 0.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			new Insets(5, 5, 5, 5), 0, 0));
	}
	
	private void updateComponents(String grpName, String globalName) {
		tfGrpName.setText(grpName);
		
		// A non-null globalName selects the remote-group label; with null, the label depends on
		// whether the global module is supported.
		if (null != globalName) {
			lbGrpName.setText(GuiLanguageTools.getResource("TXT_REMOTE_GROUP"));
		}else{
			lbGrpName.setText(GuiLanguageTools.getResource(
					RoseConst.isSupportGlobalModule ? "TXT_LOCAL_GROUP" : "TXT_GROUP_NAME"));
		}
		
		// When cluster names are not shown, both name widgets are hidden, but checkHbtComPanel
		// still requires the field to be non-blank.
		if(!RoseConst.SUPPORT_SHOW_CLUSTER_NAME){
			lbGrpName.setVisible(false);
			tfGrpName.setVisible(false);
		}
	}
	
	private void updateRTextField2(RTextField2 rtf2, int maxInputLen){
		// Registers underscore, hyphen and hash as limit characters and sets the maximum input
		// length.
		rtf2.addLimitChar('_');
		rtf2.addLimitChar('-');
		rtf2.addLimitChar('#');
		rtf2.setIncludeLimit(true);
		rtf2.setMaxInputLength(maxInputLen);
	}
	
	public boolean checkDataValidity(boolean showTipBox) {
		if(!this.checkHbtComPanel(this.localHbtComPnl, showTipBox)){
			return false;
		}
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure: name, heartbeat, then data link.
	 */
	private boolean checkHbtComPanel(PanelAllSrvsNetTopology_new hbtComPnl, boolean showTipBox){
		//group name should not be empty
		if(RoseString.isNull(tfGrpName.getText().trim())){
			// This error box appears even when showTipBox is false.
			Dlg.showMessage(GuiMain.instance(), GuiLanguageTools.getResource("MSG_CLUSTER_NAME_NOT_NULL"), 
					0, GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}
		
		if(hbtComPnl.isVisible()){
			if (!hbtComPnl.isExsitHbt()) {
				if (showTipBox) {
					Dlg.showMessage(this, GuiLanguageTools.getResource("TXT_NO_HBT_PATH"), -1,
							GuiLanguage.msgbox_title_error, 0);
				}
				return false;
			}
			
			// A missing data link is checked only when job connect is supported.
			if (RoseConst.isSupportJobConnect) {
				if (!hbtComPnl.isExsitLink()) {
					if (showTipBox) {
						int reply = Dlg.showConfirm(SwingUtilities.getWindowAncestor(this),
							GuiLanguageTools.getResource("TXT_CFM_NO_DATA_LINK"),
							0,
							GuiLanguage.msgbox_title_message,
							2, 0);
						// When the user is asked, the step passes only on reply 0; without a
						// prompt, a missing data link is accepted.
						return (reply == 0);
					}else{
						return true;
					}
				}
			}			
		}
		
		return true;
	}

	@Override
	public String getStepTitle() {
		return GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
	}

	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
	}
	
	@Override
	public String getHelpPageName(Object arg) {
		return null;
	}

	/**
     * The enumeration class of link show mode
     */
    enum HBTCOMTYPE 
    {
    	LOCAL,
    	REMOTE,
    	GLOBAL;
    }
}
