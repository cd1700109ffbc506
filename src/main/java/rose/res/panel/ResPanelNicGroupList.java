/*
 * Shows and edits NIC group settings for a set of hosts, with one ResPanelNicGroup sub-panel per
 * NIC group inside a scrollable list. initialize stores the hosts and builds server entries.
 * initNicGroupPanelList then reads each host's cached NIC group list and creates either one shared
 * "global" panel or one panel for each group bound to a resource group from setResGuidList.
 * checkDataValidity and commit walk nicGroupPanelList. commit compares each panel's selected
 * servers with mServerlist, works out which nodes need the group added, changed or removed, and
 * hands doModifyNicGroupAsync to the external operator to send the kernel commands.
 */
package rose.res.panel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResNicGroupListPanel;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.data.ResourceCacheImpl;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Also serves as InterfaceResNicGroupListPanel; getPanel returns the instance itself so callers
 * can embed it.
 */
public class ResPanelNicGroupList extends JPanel implements InterfaceResNicGroupListPanel {
	private static final long serialVersionUID = 1L;

	private JLabel		lbDesc = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * When selected, only the first NIC group of the first host is shown and its settings are
	 * committed to every group. initialize selects it, and toggling it rebuilds the list.
	 */
	private JCheckBox 	cbGlobalNic = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JScrollPane scrollPnl = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JPanel		listPanel = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
	/**
	 * Sub-panels in creation order, including panels never added to listPanel. In global mode
	 * index 0 is the shared panel whose values commit and checkDataValidity use.
	 */
	private List<ResPanelNicGroup> nicGroupPanelList = new ArrayList<ResPanelNicGroup>(); 
	/**
	 * Holds one ResObject per non-null host from initialize, with tag_s set to the server name and
	 * host to the ResHost. It is the baseline compareServer diffs the selection against, so hosts
	 * missing from a selection are scheduled for deletion.
	 */
	private Vector<ResObject> mServerlist = new Vector<ResObject>();

	private InterfaceExtOperate mExtOperate	= null;
	
	/**
	 * Bit flags kept in ResObject.tag_l of selected servers; they are combined with bitwise OR, so
	 * one server can carry ADD and CHECK_ONLINE_OWNER at once.
	 */
	private static final int OP_TYPE_INVALID		= -1;
	private static final int OP_TYPE_MODIFY			= 0x01;
	private static final int OP_TYPE_ADD			= 0x02;
	private static final int OP_CHECK_ONLINE_OWNER	= 0x04;
	/**
	 * Host vector from initialize; while it is null, initNicGroupPanelList only clears the list.
	 */
	private Vector<ResHost> vec;
	private int osType;
	/**
	 * Resource group ids whose NIC groups get their own panel in per-group mode and make
	 * needSetNicGroup true; null or empty matches nothing.
	 */
	private List<StructRsbGUID> 	guidList;
	
	/**
	 * Installs the layout, language strings and listener; no sub-panels exist until initialize is
	 * called.
	 */
	public ResPanelNicGroupList(InterfaceExtOperate extOperate, int osType) {
		mExtOperate = extOperate;
		this.osType = osType;

		putComponents();
		installMutiLauguage();
		initListener();
	}
	
	private void initListener()
	{
		cbGlobalNic.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Rebuilds every sub-panel from the cached lists, so unsaved edits in the old
				// sub-panels are lost.
				initNicGroupPanelList();
			}
		});
	}

	private void putComponents() {
		this.setLayout(new GridBagLayout());
		this.add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cbGlobalNic, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The scroll pane takes the remaining space (weights 1 and 1, fill BOTH) below the label
		// and checkbox, which each take a full row because gridwidth 0 means REMAINDER.
		this.add(scrollPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
		scrollPnl.setOpaque(false);
		// A small preferred size lets the surrounding layout shrink the list, and the scroll pane
		// scrolls whatever does not fit.
		scrollPnl.setPreferredSize(new Dimension(100, 100));
		scrollPnl.setViewportView(listPanel);

		listPanel.setLayout(new GridBagLayout());
		listPanel.setFont(this.getFont());
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{cbGlobalNic, "CB_NIC_GROUP_GLOBAL_CONFIG_AND_DES"}
				};
				
		ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Needs at least two entries, since the tip text uses the server name at index 1. Null entries
	 * are skipped for mServerlist but still count for that index. Resets the checkbox to global
	 * mode before building the sub-panels.
	 */
	public void initialize(Vector<ResHost> vec)
	{
		mServerlist.clear();
		cbGlobalNic.setSelected(true);
		lbDesc.setText(ResString.convertFormatString(ResLanguageTools.getResource("LB_NIC_GROUP_CONF_TIPS"), new String[] { vec.get(1).getServerName() }));
		this.vec = vec;
		ResHost resHost = null;
		Vector<ResHost> vecHost = vec;
		ResObject item = null;
		for (int i = 0; i < vecHost.size(); i++) {
			resHost = vecHost.get(i);
			
			if (resHost != null) {
				item = new ResObject();
				item.tag_s = resHost.getServerName();
				item.host = resHost;

				mServerlist.add(item);
			}
		}	
		initNicGroupPanelList();
	}
	
	/**
	 * Matches with StructRsbGUID.isEqual rather than by reference, so a guid from findResGuid
	 * matches an equal entry in guidList.
	 */
	private boolean isInResGuidList(StructRsbGUID guid)
	{
		if(null == guidList || guidList.size() == 0 || null == guid)
			return false;
		for(StructRsbGUID tmpGuid : guidList){
			if(tmpGuid.isEqual(guid)){
				return true;
			}
		}
		return false;
	}
	
	private void initNicGroupPanelList()
	{
		// Clearing happens before the null check, so a call before initialize leaves an empty
		// list.
		listPanel.removeAll();
		nicGroupPanelList.clear();
		boolean isMonitor = false;
		if(null == vec)
			return;
		Vector<ResHost> vecHost = vec;
		StructNicGroup nicGroup = null;
		ResHost resHost = null;
		ResPanelNicGroup nicGroupPanel = null;
		StructRsbGUID guid = null;
		boolean isGlobalConfig = cbGlobalNic.isSelected();
		// Stops before the last host, so the final entry of vec never contributes NIC groups;
		// hosts whose cache returns no NIC group list are skipped.
		for (int i = 0; i < vecHost.size()-1; i++) {
			resHost = vecHost.get(i);
			if (resHost != null) {
				ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
				StructNicGroupList nicGroupList = resCacheImpl.getNicGroupList(false);
				if(nicGroupList == null) continue;
				
				if(isMonitor == false)
					isMonitor = resHost.isMonitorLogon();
				
				// Per-group mode gives each NIC group on each host a visible panel only if
				// findResGuid links it to a resource group in guidList. For example, a host with
				// G1 (used by resource group R1) and G2 (unused) and guidList {R1} shows only G1,
				// labelled with R1's name followed by G1's name.
				if(isGlobalConfig == false)
				{
					int cnt = nicGroupList.getNicGroupCnt();
					for(int j = 0; j < cnt; j++)
					{
						Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
						nicGroup = nicGroupList.getNicGroupList().get(j);
						guid = findResGuid(resHost, nicGroup);
						if(isInResGuidList(guid) == true){
							nicGroupPanel = new  ResPanelNicGroup(mExtOperate,osType);
							nicGroupPanel.setFont(getFont());
							listPanel.add(nicGroupPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
									0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
							nicGroupPanelList.add(nicGroupPanel);
							// putNicGroup runs before initialize, so the sub-panel knows its host
							// and group when it builds its server and NIC lists.
							nicGroupPanel.putNicGroup(resHost, nicGroup);
							vecNicGroup.add(nicGroup);
							// Lists servers where an online resource using the group belongs to a
							// resource group that server owns; the sub-panel gets them as the
							// cannot-modify list. check is false, so no dialog appears here.
							Vector<ResObject>  canntModifyList = getIPResOwnerAndOnline(mServerlist, nicGroup.getGroupId(),false);
							nicGroupPanel.initialize(new Vector<ResObject>(mServerlist),canntModifyList, true, vecNicGroup);
							nicGroupPanel.setStructNicGroup(nicGroup);
							nicGroupPanel.doReplaceWizard();
							
							nicGroupPanel.setJobNameTips(nicGroup.getNicGroupName());
							if(null != guid){
								nicGroupPanel.setJobNameTips(mExtOperate.getResourceGroupName(resHost, guid)+"  "+nicGroup.getNicGroupName());
							}
						}
					}
				}
				else
				{
					// Global mode reads only the host at index 0; every other host is skipped.
					if(i > 0)
						continue;
					if(nicGroupList.getNicGroupCnt() > 0)
					{
						Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
						StructNicGroup globalNicGroup = null;
						// The first group becomes the shared panel. It is the only panel added to
						// listPanel in this mode and is labelled with the global-config text.
						nicGroup = globalNicGroup = nicGroupList.getNicGroupList().get(0);
						vecNicGroup.add(nicGroup);
						nicGroupPanel = new  ResPanelNicGroup(mExtOperate,osType);
						nicGroupPanel.setFont(getFont());
						nicGroupPanel.putNicGroup(resHost, nicGroup);
						nicGroupPanelList.add(nicGroupPanel);
						Vector<ResObject>  canntModifyList = getIPResOwnerAndOnline(mServerlist, nicGroup.getGroupId(),false);
						listPanel.add(nicGroupPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
								0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						nicGroupPanel.initialize(new Vector<ResObject>(mServerlist),canntModifyList, true, vecNicGroup);
						nicGroupPanel.setStructNicGroup(nicGroup);
						nicGroupPanel.doReplaceWizard();
						nicGroupPanel.setJobNameTips(ResLanguageTools.getResource("CB_NIC_GROUP_GLOBAL_CONFIG"));
						
						int cnt = nicGroupList.getNicGroupCnt();
						for(int j = 0; j < cnt; j++)
						{
							vecNicGroup = new Vector<StructNicGroup>();
							nicGroup = nicGroupList.getNicGroupList().get(j);
							
							// Compares by reference, skipping the exact object already used for
							// the shared panel.
							if(globalNicGroup == nicGroup)
								continue;
							
							// These panels are created, initialized and kept in nicGroupPanelList
							// but never added to listPanel, so they stay off screen. commit uses
							// each one only for its group's id and name and takes all settings
							// from panel 0.
							nicGroupPanel = new  ResPanelNicGroup(mExtOperate,osType);
							nicGroupPanelList.add(nicGroupPanel);
							nicGroupPanel.putNicGroup(resHost, nicGroup);
							vecNicGroup.add(nicGroup);
							canntModifyList = getIPResOwnerAndOnline(mServerlist, nicGroup.getGroupId(),false);
							nicGroupPanel.initialize(new Vector<ResObject>(mServerlist),canntModifyList, true, vecNicGroup);
							nicGroupPanel.setStructNicGroup(nicGroup);
							nicGroupPanel.doReplaceWizard();
							
							nicGroupPanel.setJobNameTips(nicGroup.getNicGroupName());
							guid = findResGuid(resHost, nicGroup);
							if(null != guid){
								nicGroupPanel.setJobNameTips(mExtOperate.getResourceGroupName(resHost, guid)+"  "+nicGroup.getNicGroupName());
								// Groups bound to a resource group are also marked invisible.
								nicGroupPanel.setVisible(false);
							}
						}
					}
				}
			}
		}
		// Repaints after removeAll and add so the scroll view shows the new sub-panels.
		listPanel.repaint();
	}
	
	/**
	 * Returns the resource group id of the first resource on this host that uses the group and has
	 * a known status, online or not. Returns null when there is none, which isInResGuidList treats
	 * as no match.
	 */
	private StructRsbGUID findResGuid(ResHost item, StructNicGroup structNicGroup)
	{
		Vector<StructResBaseInfo> vecResList = null;
		vecResList = ResOperate.getDiskOrNicGroupInUse(item, structNicGroup.getGroupId(), 0);
		if (vecResList != null) {
			for (int j = 0; j < vecResList.size(); j++) {
				StructResBaseInfo resInfo = vecResList.get(j);
				StructResStatus resStatus = ResOperate.getResourceStatus(item, resInfo.getResGroupId(), resInfo.getResourceId());
				if (resStatus == null) {
					continue;
				}				
				return resInfo.getResGroupId();
			}
		}
		return null;
	}

	/**
	 * Checks the groups in vector order and returns the first one used by an online resource on
	 * this host, or null.
	 */
	private StructNicGroup findUseNicGroup(ResHost item, Vector<StructNicGroup> v) {
		Vector<StructResBaseInfo> vecResList = null;
		for (StructNicGroup structNicGroup : v) {
			vecResList = ResOperate.getDiskOrNicGroupInUse(item, structNicGroup.getGroupId(), 0);
			for (int j = 0; j < vecResList.size(); j++) {
				StructResBaseInfo resInfo = vecResList.get(j);
				StructResStatus resStatus = ResOperate.getResourceStatus(item, resInfo
						.getResGroupId(), resInfo.getResourceId());
				if (resStatus == null) {
	                continue;
	            }
				if (resStatus.isOnlineStatus()) {
					return structNicGroup; 
				}
			}
		}
		return null;
	}

	public JPanel getPanel() {
		return this;
	}
	
	/**
	 * Collects servers where a resource using nicGroupId is online and the server owns that
	 * resource's group. A server is added once per qualifying resource, so it can appear more than
	 * once. When check is true, only servers flagged OP_CHECK_ONLINE_OWNER are examined.
	 */
	private Vector<ResObject> getIPResOwnerAndOnline(Vector<ResObject> vecServerList, StructRsbGUID nicGroupId, boolean check) {
		boolean showTipBox = check;
		ResObject item = null;
		Vector<ResObject> list = new Vector<ResObject>();
		Vector<StructResBaseInfo> vecResList = null;
		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);
			if (check && ((item.tag_l & OP_CHECK_ONLINE_OWNER) == 0)) {
				continue;
			}
			vecResList = ResOperate.getDiskOrNicGroupInUse((ResHost) item.host, nicGroupId, 0);
			if (vecResList != null) {
				for (int j = 0; j < vecResList.size(); j++) {
					StructResBaseInfo resInfo = vecResList.get(j);
					StructResStatus resStatus = ResOperate.getResourceStatus((ResHost) item.host,
							resInfo.getResGroupId(), resInfo.getResourceId());
					if (resStatus == null) {
		                continue;
		            }
					if (resStatus.isOnlineStatus()) {
						// Get the res group and is the owner not ?
						StructResGroupStatus resGroupStatus = ResOperate.getResourceGroupStatus((ResHost) item.host,
								resInfo.getResGroupId());
						if (null == resGroupStatus) {
			                continue;
			            }
						if (!ResSys.isOwner(resGroupStatus)) {
							continue;
						}						
						// The online IP resource uses this NIC group, so it cannot be modified
						if (showTipBox) {
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
									ResLanguage.msgbox_nic_group_using_by_ip_res.toString(),
									new String[] { resInfo.getResourceName(),
											item.tag_s }, 0, (ResHost) item.host));
							// Sets showTipBox to false so later matches are still collected but
							// only the first one raises a dialog.
							showTipBox = !showTipBox;
						}
						list.add(item);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * In global mode only panel 0 is validated, because every group receives its values; otherwise
	 * each panel is checked and the first failure stops the loop.
	 */
	public boolean checkDataValidity(boolean showTipBox) 
	{
		if(nicGroupPanelList.size() <= 0)
			return true;
		
		boolean isGlobalConfig = cbGlobalNic.isSelected();
		if(isGlobalConfig == true){
			return  nicGroupPanelList.get(0).checkDataValidity(showTipBox);
		}
		
		for(ResPanelNicGroup groupPanel : nicGroupPanelList){
			if(groupPanel.checkDataValidity(showTipBox) == false)
				return false;
		}
		return true;
	}

	/**
	 * Returns -1 at the first group whose doCommit fails, and groups committed before it stay
	 * committed; returns 0 otherwise.
	 */
	public int commit() 
	{
		boolean isGlobalConfig = cbGlobalNic.isSelected();
		if(isGlobalConfig == true){
			for(ResPanelNicGroup groupPanel : nicGroupPanelList){
				// In global mode each group keeps its own id and name from groupPanel but takes
				// servers, NICs and settings from panel 0.
				if(0 != doCommit(groupPanel, nicGroupPanelList.get(0)))
					return -1;
			}
		}else{
			for(ResPanelNicGroup groupPanel : nicGroupPanelList){
				if(0 != doCommit(groupPanel, groupPanel))
					return -1;
			}
		}
		
		return 0;
	}
	
	/**
	 * pnlNicGroup supplies the group id and name, and tagPnlNicGroup supplies the selected
	 * servers, NICs and other values. In per-group mode they are the same panel.
	 */
	public int doCommit(ResPanelNicGroup	pnlNicGroup, ResPanelNicGroup	tagPnlNicGroup)
	{
		if(tagPnlNicGroup.checkDataValidity(true) == false)
			return -1;
		StructNicGroup modNicGroup = new StructNicGroup();
		Vector<ResObject> vecDelServerList = new Vector<ResObject>();
		Vector<Vector<ResObject>> vecServerNicList = new Vector<Vector<ResObject>>();
		Vector<ResObject> vecServerList = tagPnlNicGroup.getSelectedServerList();
		
		// Fills vecDelServerList, vecServerNicList and modNicGroup and can remove unchanged
		// servers from vecServerList, so the emptiness check below depends on this call running
		// first.
		compareServer(vecServerList, vecDelServerList, modNicGroup, vecServerNicList,tagPnlNicGroup);
		
		// Replaces the id and name compareServer copied from tagPnlNicGroup, so in global mode the
		// commands target the group being committed.
		modNicGroup.setGroupId(pnlNicGroup.getStructNicGroup().getGroupId());
		modNicGroup.setNicGroupName(pnlNicGroup.getStructNicGroup().getNicGroupName());
		
		if (vecDelServerList.size() > 0) {
			// Deletion is refused when ResSys reports the group in use; that check uses
			// tagPnlNicGroup's group id and name.
			if(isNicGroupInUse(vecDelServerList, tagPnlNicGroup.getStructNicGroup()))
				return -1;
		}
		
		// When there is nothing to add, modify or delete, the panel hides itself and reports
		// 0, so commit() moves on to the next group.
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) {
			this.setVisible(false);
			return 0;
		}
		
		// tag_i starts at -1, and doModifyNicGroupAsync sets it to 0 only when no command failed.
		ResObject result = new ResObject(null, -1);
		
		Object[] args = new Object[] { vecServerList, vecDelServerList, modNicGroup, vecServerNicList, tagPnlNicGroup, result };
		// The method is passed by its name string together with args, so renaming
		// doModifyNicGroupAsync or reordering its parameters must be matched here.
		mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "doModifyNicGroupAsync", args);
		// The panel hides itself only when tag_i is 0, but doCommit returns 0 either way.
		if (result.tag_i == 0) {
			this.setVisible(false);
		}
		
		return 0;
	}
	
	/**
	 * Sends deletions first, then an add or modify for each selected server. A failure shows a
	 * dialog and returns with result.tag_i left at -1. vecServerList and selectedNicList must stay
	 * index-aligned, as compareServer leaves them.
	 */
	public void doModifyNicGroupAsync(Vector<ResObject> vecServerList, Vector<ResObject> delServerList, StructNicGroup modNicGroup,
			Vector<Vector<ResObject>> selectedNicList, ResPanelNicGroup	pnlNicGroup, ResObject result) {
		StructNicGroup tempNicGroup = new StructNicGroup();
		pnlNicGroup.getNicGroupName();
		String serverName = null;
		ResObject out = null;
		ResObject server = null;
		int nicCnt = 0;
		byte[] nicIdList = null;
		int opType = OP_TYPE_INVALID;

		// Each server left out of the selection gets KERNEL_CMD_DEL_NIC_GROUP carrying only the
		// group id.
		if (delServerList.size() > 0) {
			StructNicGroupID nicGroupID = new StructNicGroupID();
			nicGroupID.setNicGroupId(modNicGroup.getGroupId());
			for(Iterator<ResObject> it = delServerList.iterator(); it.hasNext(); ) {
				server = it.next();
				if (server == null) {
					continue;
				}
				ResHost resHost = (ResHost) server.host;
				serverName = server.tag_s;
				// remove the NIC group from this node
				out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, nicGroupID));
				if (out.tag_i == 0) {
					
				}
			}
		}

		for (int i = 0; i < vecServerList.size(); i++) {
			server = vecServerList.get(i);
			if (server == null) {
				continue;
			}
			ResHost resHost = (ResHost) server.host;
			serverName = server.tag_s;
			// compareServer only ORs in ADD and CHECK_ONLINE_OWNER, so the modify branch below
			// runs only if MODIFY was already set in tag_l.
			opType = (int) server.tag_l;
			Vector<ResObject> nicList = selectedNicList.get(i);
			nicCnt = nicList.size();
			// Each NIC id is cast to byte, which keeps only its low 8 bits.
			nicIdList = new byte[nicCnt];
			for (int j = 0; j < nicCnt; j++) {
				nicIdList[j] = (byte) nicList.get(j).tag_i;
			}
            
            if (ResProduct.isCheckNicGroup()) {
    			// With the product check on, a NIC already used by another group ends the whole
    			// run here, with tag_i still -1.
    			if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(resHost, nicList, modNicGroup)) {
    				return;
    			}
            }
			// modNicGroup is shared across servers, so its NIC list is replaced for each server
			// before the command is built.
			modNicGroup.setNicIdList(nicIdList);

			if ((opType & OP_TYPE_ADD) != 0) {
				// add the NIC group to this node
				out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, modNicGroup));

				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
							ResLanguage.msgbox_create_nic_group_failed.toString(), null,
							out.tag_i, resHost));
					return;
				}
			} else if ((opType & OP_TYPE_MODIFY) != 0) {
				tempNicGroup = pnlNicGroup.getNicGroup(resHost);
				// As in compareServer, true means the node already holds the same group, so no
				// command is sent.
				if(modNicGroup.compareAndFlag(tempNicGroup)) continue;
				// modify the NIC group on this node
				out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP, modNicGroup));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
							ResLanguage.msgbox_modify_nic_group_failed.toString(), null,
							out.tag_i, resHost));
					return;
				}
			}
		}
		// Reached only when no command failed and no early return occurred.
		result.tag_i = 0;
		return;
	}

	/**
	 * Passes the servers to be removed with the group's id and name; true means deletion must not
	 * go ahead.
	 */
	private boolean isNicGroupInUse(Vector<ResObject> vecServerList, StructNicGroup mNicGroup) {
		return ResSys.isDiskOrNicGroupInUse(mNicGroup.getGroupId(),mNicGroup.getNicGroupName(),vecServerList,0,mExtOperate,true);
	}

	/**
	 * Diffs the selection against mServerlist. For example, with mServerlist {A, B, C} and
	 * selection {A, B}, C goes to delServerList. If A's current group equals the new one, A is
	 * removed from both vectors; if B's NIC ids changed, B gets OP_CHECK_ONLINE_OWNER.
	 * vecServerNicList then holds only B's NIC list.
	 */
	private void compareServer(Vector<ResObject> vecServerList, Vector<ResObject> delServerList, StructNicGroup modNicGroup,
			Vector<Vector<ResObject>> vecServerNicList,ResPanelNicGroup	pnlNicGroup) {
		ResObject item = null;

		for (int i = 0; i < mServerlist.size(); i++) {
			item = mServerlist.get(i);
			if (!isContainsItem(vecServerList, item)) {
				delServerList.add(item);
			}
		}

		// The node list is built before the loop, so it includes every selected server, even ones
		// later dropped as unchanged.
		Vector<StructRsbGUID> serverNodeIdList = new Vector<StructRsbGUID>();
		for (int i = 0; i < vecServerList.size(); i++) {
			StructRsbGUID nodeGuid = null;
			nodeGuid = ((ResHost) vecServerList.get(i).host).getServerGUID();
			serverNodeIdList.add(nodeGuid);
		}
		modNicGroup.setNodeList(serverNodeIdList);
		modNicGroup.setGroupId(pnlNicGroup.getStructNicGroup().getGroupId());
		modNicGroup.setNicGroupName(pnlNicGroup.getStructNicGroup().getNicGroupName());
		modNicGroup.setMacAddr(pnlNicGroup.getMacAddress());
		modNicGroup.setPkgCountTimeout(pnlNicGroup.getPkgCountTimeout());
		modNicGroup.setPkgErrorOnlyLog(pnlNicGroup.getPkgErrorOnlyLog());

		// Index i of this vector is the NIC list of selected server i; both vectors are shortened
		// together below so they stay aligned.
		Vector<Vector<ResObject>> selectedNicList = pnlNicGroup.getSelectedNicIDList();
		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);
			
			Vector<ResObject> nicList = selectedNicList.get(i);
			int nicCnt = nicList.size();
			byte[] nicIdList = new byte[nicCnt];
			for (int j = 0; j < nicCnt; j++) {
				nicIdList[j] = (byte) nicList.get(j).tag_i;
			}
			modNicGroup.setNicIdList(nicIdList);

			// A server missing from the baseline is new, so the group must be created there.
			if (!isContainsItem(mServerlist, item)) {
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				modNicGroup.compareAndFlag(null);
			} else {
				StructNicGroup tmpNicGroup = pnlNicGroup.getNicGroup((ResHost) item.host);
				// The host has no copy of this group yet, so it is also treated as an add.
				if(tmpNicGroup == null){
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				}
				else if (tmpNicGroup != null && !modNicGroup.compareAndFlag(tmpNicGroup)) {
					// Only a change in NIC ids sets the owner check; a change in other fields,
					// such as the MAC address or timeouts, leaves tag_l as it is.
					byte[] nicList1 = modNicGroup.getNicIdList();
					byte[] nicList2 = tmpNicGroup.getNicIdList();

					if (!Arrays.equals(nicList1, nicList2)) {
						vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
					}
				} else {
					// unchanged on this server, nothing to commit
					selectedNicList.remove(i);
					// The i-- makes the loop revisit the same index, which now holds the next
					// server.
					vecServerList.remove(i--);
					continue;
				}
			}
		}
		// vecServerNicList receives the same list objects, so doModifyNicGroupAsync reads index i
		// for server i.
		vecServerNicList.addAll(selectedNicList);
	}

	/**
	 * True if any entry wraps the same ResHost object as item; distinct host objects never match,
	 * even if they are equal.
	 */
	private boolean isContainsItem(Vector<ResObject> vecList, ResObject item) {
		ResObject obj = null;

		for (Iterator<ResObject> it = vecList.iterator(); it.hasNext();) {
			obj = it.next();
			if (obj.host == item.host) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True when any NIC group in the active server's cache is used by a resource group in
	 * guidList; a null server or an empty cache gives false.
	 */
	public boolean needSetNicGroup(ResHost activeSrv)
	{
		if (activeSrv == null)
			return false;
		ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) activeSrv.getResourceCache();
		StructNicGroupList	nicGroupList = resCacheImpl.getNicGroupList(false);
		if(null != nicGroupList && nicGroupList.getNicGroupCnt()> 0)
		{
			StructNicGroup nicGroup = null;
			StructRsbGUID guid = null;
			int cnt = nicGroupList.getNicGroupCnt();
			for(int j = 0; j < cnt; j++)
			{
				nicGroup = nicGroupList.getNicGroupList().get(j);
				guid = findResGuid(activeSrv, nicGroup);
				if(isInResGuidList(guid) == true){
					return true;
				}
			}
		}
		
		return false;
	}

	public void setResGuidList(List<StructRsbGUID> guidList)
	{
		// Keeps the caller's list reference. It takes effect at the next rebuild of the sub-panels
		// or the next needSetNicGroup call.
		this.guidList = guidList;
	}
}
