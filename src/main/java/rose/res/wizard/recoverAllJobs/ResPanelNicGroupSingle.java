/*
 * A Swing panel that shows and edits one NIC group across a set of servers in the recover wizard.
 * Either initialize overload fills mServerlist, hmNicGroup and mNicGroup from the given hosts,
 * marks servers that own an online IP resource using the group as not modifiable, and hands
 * everything to the embedded ResPanelNicGroupServerNicSet. commit validates that panel, lets
 * compareServer split the servers into kept and removed ones and build a fresh StructNicGroup,
 * runs the blocking checks, then calls doModifyNicGroupAsync to send delete, create or modify
 * commands to each server. mNicGroup is set only by initialize and is read by commit's helpers, so
 * an initialize call must come first.
 */
package rose.res.wizard.recoverAllJobs;

import com.oblenia.Interface.InterfaceOnlineHelp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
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
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.nicGroup.ResPanelNicGroupServerNicSet;

public class ResPanelNicGroupSingle extends JPanel implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWeat = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlBtn = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JLabel lbNicGroupName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	JTextField tfNicGroupName = (JTextField)ResComponentFactory.getComponent(JTextField.class);
	JPanel pnlNicConfig = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	TitledBorder tbNicGroup = new TitledBorder("Nic Group Congfiguration");
	/**
	 * Embedded panel that holds the per-server NIC choices and heartbeat settings; created in
	 * jbInit with the OS type passed to the constructor.
	 */
	ResPanelNicGroupServerNicSet pnlNicGroup;//节点配置所在面板
	/**
	 * Group being edited; its id and name drive the in-use checks and the deletes. In the map
	 * overload it ends up as the value of the last entry iterated.
	 */
	private StructNicGroup mNicGroup = null;
	/**
	 * Each host's own copy of the group, looked up in the modify branch of doModifyNicGroupAsync
	 * to decide whether a modify command is needed.
	 */
	private HashMap<ResHost , StructNicGroup> hmNicGroup = new HashMap<ResHost , StructNicGroup>();
	/**
	 * Servers shown at initialize time; compareServer treats any of them missing from the current
	 * selection as removed.
	 */
	private Vector<ResObject> mServerlist = new Vector<ResObject>();
	private InterfaceExtOperate mExtOperate;

	/**
	 * Bit flags read from a server item's tag_l: ADD is checked before MODIFY, and
	 * OP_CHECK_ONLINE_OWNER selects which servers getIPResOwnerAndOnline inspects when its check
	 * flag is true.
	 */
	private static final int OP_TYPE_INVALID = -1;
	private static final int OP_TYPE_MODIFY = 1;
	private static final int OP_TYPE_ADD = 2;
	private static final int OP_CHECK_ONLINE_OWNER = 4;

	public ResPanelNicGroupSingle(InterfaceExtOperate extOperate, int osType) {
		mExtOperate = extOperate;
		putComponents(osType);
	}

	private void putComponents(int osType){
		try{
			// A layout exception is only printed, so construction still finishes and the language
			// keys below are still installed.
			jbInit(osType);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		installMutiLauguage();
	}

	private void jbInit(int osType) throws Exception {
		pnlNicGroup = new ResPanelNicGroupServerNicSet(mExtOperate, osType);
		lbNicGroupName.setText("Nic Group Name:");
		lbNicGroupName.setLabelFor(tfNicGroupName);
		lbNicGroupName.setDisplayedMnemonic('N');
		tfNicGroupName.setMinimumSize(new Dimension(6, 22));
		tfNicGroupName.setPreferredSize(new Dimension(6, 22));
		// The group name is display only; both initialize overloads fill it but it is never made
		// editable.
		tfNicGroupName.setEnabled(false);
		this.setLayout(borderLayout);
		this.add(pnlMain, BorderLayout.CENTER);
		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWeat, BorderLayout.WEST);
		pnlNicConfig.setBorder(tbNicGroup);
		pnlMain.setLayout(gridBagLayout2);
		// Column 0, row 1, two cells wide, horizontal weight 1 and fill BOTH, with a 4 pixel top
		// inset above the config box.
		pnlMain.add(pnlNicConfig, new GridBagConstraints(0,1, 2, 1,1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4,0,0,0),0,0));
		pnlNicConfig.setLayout(new BorderLayout());
		pnlNicConfig.add(pnlNicGroup, BorderLayout.CENTER);
		pnlNicGroup.hideForRecover();
	}

	private void installMutiLauguage(){
		// Each row pairs a component or border with a language key so the English defaults set in
		// jbInit are replaced by localized text.
		Object[][] list = {
			{this, "DLG_NIC_GROUP_PROPERTY_TITLE"},
			{lbNicGroupName, "DLG_NIC_GROUP_PROPERTY_LB_NIC_GROUP_NAME"},
			{tbNicGroup, "DLG_NIC_GROUP_PROPERTY_TB_NIC_GROUP_CONFIG"}
		};

		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize(String nicName, Map<ResHost , StructNicGroup> map){
		// The border title gets the group name appended, e.g. key text "Nic Group Configuration"
		// and name "grp1" give "Nic Group Configuration(grp1)".
		tbNicGroup.setTitle(ResLanguageTools.getResource("DLG_NIC_GROUP_PROPERTY_TB_NIC_GROUP_CONFIG")+"("+nicName+")");
		boolean isMonitor = false;
		tfNicGroupName.setText(nicName);
		//将传入的节点克隆到展示列表mServerList中
		ResHost resHost = null;
		ResObject item = null;
		Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
		StructNicGroup it = null;
		for(Map.Entry<ResHost, StructNicGroup> entrySet : map.entrySet()){
			resHost = entrySet.getKey();
			it = entrySet.getValue();
			item = new ResObject();
			item.tag_s = resHost.getServerName();
			item.host = resHost;
			mServerlist.add(item);

			mNicGroup = it;
			hmNicGroup.put(resHost, it);
			vecNicGroup.add(it);
			// Latches: once any host is logged on in monitor mode, the whole panel is later put in
			// monitor mode.
			if(!isMonitor){
				isMonitor = resHost.isMonitorLogon();
			}
		}
		//逐个检验mServerList，如果节点是使用该网卡组的IP资源的所有者且资源在线，则将该节点放入不能修改的列表中
		Vector<ResObject> canntModifyList = getIPResOwnerAndOnline(mServerlist, false);
		//初始化：负责显示工作
		if(!pnlNicGroup.initialize(new Vector<ResObject>(mServerlist), canntModifyList, true, vecNicGroup)){
			// When the embedded panel rejects the data, the title is grayed and every control
			// disabled rather than failing the dialog.
			tbNicGroup.setTitleColor(ResConst.TB_DISENABLE_COLOR);
			pnlNicGroup.setAllEnable(false);
		}
		if(isMonitor){//如果是监视
			tfNicGroupName.setEnabled(false);
			pnlNicGroup.setMonitorEnable(false);

		}
	}

	public void initialize(StructNicGroup nicGroup, Vector<ResHost> vecHost){
		boolean isMonitor = false;
		mNicGroup = nicGroup;
		tfNicGroupName.setText(nicGroup.getNicGroupName());
		//将传入的Vector<ResHost>克隆到展示列表mServerList中，省去后面遍历Vector<ResHost>的麻烦
		ResHost resHost = null;
		ResObject item = null;
		Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
		StructNicGroup it = null;
		
		// Null hosts are skipped. A host whose cache has no NIC group list still joins mServerlist
		// but adds nothing to hmNicGroup or vecNicGroup, so vecNicGroup can be shorter than the
		// server list.
		for(int i = 0; i < vecHost.size(); i++){
			resHost = vecHost.get(i);

			if(resHost != null){
				ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
				item = new ResObject();
				item.tag_s = resHost.getServerName();
				item.host = resHost;
				mServerlist.add(item);

				StructNicGroupList nicGroupList = resCacheImpl.getNicGroupList(false);
				if(nicGroupList != null){
					// The host's copy is looked up by the passed group's id, so each server
					// contributes its own settings for the same group.
					it = nicGroupList.getNicGroup(nicGroup.getGroupId());
					hmNicGroup.put(resHost, it);
					vecNicGroup.add(it);
					if(!isMonitor){
						isMonitor = resHost.isMonitorLogon();
					}
				}
			}
		}
		//逐个检验mServerList，如果节点是使用该网卡组的IP资源的所有者且资源在线，则将该节点放入不能修改的列表中
		Vector<ResObject> canntModifyList = getIPResOwnerAndOnline(mServerlist, false);
		//初始化：负责显示工作
		if(!pnlNicGroup.initialize(new Vector<ResObject>(mServerlist), canntModifyList, true, vecNicGroup)){
			tbNicGroup.setTitleColor(ResConst.TB_DISENABLE_COLOR);
			pnlNicGroup.setAllEnable(false);
		}

		if(isMonitor){//如果是监视
			tfNicGroupName.setEnabled(false);
			pnlNicGroup.setMonitorEnable(false);
		}
	}

	//modify nic group
	public void doModifyNicGroupAsync(Vector<ResObject> vecServerList, Vector<ResObject> delServerList, StructNicGroup modNicGroup, Vector<Vector<ResObject>> selectedNicList, ResObject result){
		ResObject out;
		StructResSysCmd cmd;
		StructNicGroup tempNicGroup = new StructNicGroup();
		String nicGroupName = mNicGroup.getNicGroupName();//要进行改动的组名称
		ResHost resHost;              //Host of nic to set up
		String serverName;            //Server name of nic to set up
		ResObject server = null;
		int i, j, nicCnt = 0;
		byte[] nicIdList = null;

		int opType = OP_TYPE_INVALID;

		//进行修改的组中去掉delServerlist中的所有节点资源的nicGroup
		if(delServerList.size() > 0){
			//delete nic card from nic group
			StructNicGroupID nicGroupID = new StructNicGroupID();
			nicGroupID.setNicGroupId(mNicGroup.getGroupId());
			Iterator<ResObject> it = delServerList.iterator();
			while(it.hasNext()){
				server = it.next();
				if(server == null){
					continue;
				}
				resHost = (ResHost)server.host;
				serverName = server.tag_s;
				// KERNEL_CMD_DEL_NIC_GROUP removes the group by id from one server; its result is not checked, so
				// a failed removal does not stop the run.
				cmd = new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, nicGroupID);
				out = ResSys.executeCommand(resHost ,cmd);
				if(out.tag_i == 0){
				}
			}
		}
		
		/*---------------------------------------------------------------
		Create or modify the nic group on each selected server
		----------------------------------------------------------------*/
		//进行修改的组中加入vecServerlist中的所有节点资源的nicGroup
		for(i=0; i<vecServerList.size(); i++){
			server = vecServerList.get(i);
			if(server == null){
				continue;
			}
			resHost = (ResHost)server.host;
			serverName = server.tag_s;
			// compareServer has OR-ed OP_TYPE_ADD into tag_l of every selected server, so on the
			// commit path every server takes the create branch below.
			opType = (int)server.tag_l; 
			// selectedNicList is indexed in parallel with vecServerList, so entry i holds the NICs
			// chosen for server i.
			Vector<ResObject> nicList = selectedNicList.get(i);
			nicCnt = nicList.size();
			// NIC ids are narrowed to a byte each; e.g. tag_i values 1 and 3 give the array {1,
			// 3}.
			nicIdList = new byte[nicCnt];
			for(j=0; j<nicCnt; j++){
				nicIdList[j] = (byte)nicList.get(j).tag_i;
			}

			// Stops the whole run before this server is touched; only enforced when the product
			// enables NIC group checking.
			if(ResProduct.isCheckNicGroup() && ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(resHost , nicList , modNicGroup)){
				return;
			}

			// One modNicGroup object is shared by all servers, so its NIC list must be overwritten
			// with this server's NICs before each command.
			modNicGroup.setNicIdList(nicIdList);

			if((opType & OP_TYPE_ADD) != 0){//modNicGroup new and add
				//create nic group
				cmd = new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, modNicGroup);
				out = ResSys.executeCommand(resHost, cmd);
				if(out.tag_i == 0){

				}
				else{
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_nic_group_failed.toString(), null, out.tag_i, resHost));
					return;
				}
			}
			else if((opType & OP_TYPE_MODIFY) != 0){//modNicgroup old and modify
				tempNicGroup = hmNicGroup.get(resHost);
				// A modify command is sent only when compareAndFlag returns false for this host's
				// stored copy.
				if(!modNicGroup.compareAndFlag(tempNicGroup)){//没有任何属性改动的组中不用加入modNicGroup的属性标记
					//modify nic group
					cmd = new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP, modNicGroup);
					out = ResSys.executeCommand(resHost, cmd);
					if(out.tag_i == 0){

					}
					else{
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_nic_group_failed.toString(), null, out.tag_i, resHost));
						return;
					}
				}
			}
		}
		result.tag_o = modNicGroup.getGroupId();
		result.tag_i = 0;
	}

	//检查数据的有效性
	public boolean checkDataValidity(boolean showTipBox){
		// Delegates entirely to the embedded panel's validation.
		return pnlNicGroup.checkDataValidity(showTipBox);
	}

	//保存所有设置
	public ResObject commit(){
		// Each failed check returns a result with tag_i -1, in this order: field validity, group
		// in use on removed servers, online IP owner on kept servers, nothing selected or removed.
		if(!pnlNicGroup.checkDataValidity(true)){
			return new ResObject(null, -1, false);
		}

		StructNicGroup modNicGroup = new StructNicGroup();
		Vector<ResObject> vecDelServerList = new Vector<ResObject>();
		Vector<Vector<ResObject>> vecServerNicList = new Vector<Vector<ResObject>>();

		//compare each server in pnlNicGroup , generate parameters for settings nic group.
		Vector<ResObject> vecServerList = pnlNicGroup.getSelectedServerList();
		compareServer(vecServerList, vecDelServerList, modNicGroup, vecServerNicList);

		if(vecDelServerList.size() > 0){
			if(isNicGroupInUse(vecDelServerList)){
				return new ResObject(null, -1, false);
			}
		}

		if(vecServerList.size() > 0){
			// With check true only servers flagged OP_CHECK_ONLINE_OWNER are examined, and the
			// first hit shows an error dialog.
			if(getIPResOwnerAndOnline(vecServerList, true).size() > 0){
				return new ResObject(null, -1, false);
			}
		}
		if(vecDelServerList.isEmpty() && vecServerList.isEmpty()){
			return new ResObject(null, -1, false);
		}

		ResObject result = new ResObject(null, -1, true);
		// result starts with tag_i -1 and is set to 0 only when every server command succeeds.
		doModifyNicGroupAsync(vecServerList, vecDelServerList, modNicGroup, vecServerNicList, result);
		return result;
	}

	private void btnOk_actionPerformed(ActionEvent e) {
		if(!pnlNicGroup.checkDataValidity(true)){
			return;
		}

		StructNicGroup modNicGroup = new StructNicGroup();
		Vector<ResObject> vecDelServerList = new Vector<ResObject>();
		Vector<Vector<ResObject>> vecServerNicList = new Vector<Vector<ResObject>>();

		//compare each server in pnlNicGroup , generate parameters for settings nic group.
		Vector<ResObject> vecServerList = pnlNicGroup.getSelectedServerList();
		// Same validation and checks as commit, but failures just keep the panel open.
		compareServer(vecServerList, vecDelServerList, modNicGroup, vecServerNicList);

		if(vecDelServerList.size() > 0){
			if(isNicGroupInUse(vecDelServerList)){
				return;
			}
		}

		if(vecServerList.size() > 0){
			if(getIPResOwnerAndOnline(vecServerList, true).size() > 0){
				return;
			}
		}
		// With no servers kept or removed the panel is hidden without sending anything.
		if(vecDelServerList.isEmpty() && vecServerList.isEmpty()){
			setVisible(false);
			return;
		}

		ResObject result = new ResObject(null, -1);
		Object[] args = {vecServerList, vecDelServerList, modNicGroup, vecServerNicList, result};
		if(result.tag_i == 0){
			setVisible(false);
		}
	}

	private void btnCancel_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

	/*
	 * Check if the nic group is in use on the given servers.
	 */
	private boolean isNicGroupInUse(Vector<ResObject> vecServerList){
		// Asks ResSys whether the edited group, by id and name, is in use on the given servers
		// before any of them lose it.
		return ResSys.isDiskOrNicGroupInUse(mNicGroup.getGroupId(), mNicGroup.getNicGroupName(), vecServerList, 0, mExtOperate, true);
	}

	/*
	 * Get owner and online status of ip address resource.
	 */
	private Vector<ResObject> getIPResOwnerAndOnline(Vector<ResObject> vecServerList , boolean check){
		// Local copy so at most one error dialog is shown per call, however many servers match.
		boolean showTipBox = check;
		ResObject item = null;
		Vector<ResObject> list = new Vector<ResObject>();
		StructRsbGUID nicGroupId = mNicGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;

		for(int i=0; i<vecServerList.size(); i++){
			item = vecServerList.get(i);
			// With check false, as during initialize, every server is inspected regardless of its
			// flags.
			if(check && (item.tag_l & OP_CHECK_ONLINE_OWNER) == 0){//如果检验的且组没有被修改过
				continue;
			}
			vecResList = ResOperate.getDiskOrNicGroupInUse((ResHost)item.host, nicGroupId, 0);
			if(vecResList != null){
				for(int j=0; j<vecResList.size(); j++){
					StructResBaseInfo resInfo = vecResList.get(j);
					StructResStatus resStatus = ResOperate.getResourceStatus((ResHost)item.host, resInfo.getResGroupId(), resInfo.getResourceId());
					if(resStatus != null && resStatus.isOnlineStatus()){
						StructResGroupStatus resGroupStatus = ResOperate.getResourceGroupStatus((ResHost)item.host, resInfo.getResGroupId());
						if(resGroupStatus != null && ResSys.isOwner(resGroupStatus)){
							if(showTipBox){
								ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_nic_group_using_by_ip_res.toString(), 
										new String[] { resInfo.getResourceName(), item.tag_s }, 0, (ResHost)item.host));
								showTipBox = false;
							}
							list.add(item);
						}
					}
				}
			}
		}
		return list;
	}

	/*
	 * Put the servers of 'mServerlist' that are not in 'vecServerList' into 'delServerList'.
	 * Set the parameters of 'modNicGroup', mark every selected server as OP_TYPE_ADD
	 * and append the selected nic list of each server to 'vecServerNicList'.
	 */
	private void compareServer(Vector<ResObject> vecServerList, Vector<ResObject> delServerList, StructNicGroup modNicGroup, Vector<Vector<ResObject>> vecServerNicList){
		//find the server to be removed
		ResObject item = null;
		for(int i=0; i<mServerlist.size(); i++){
			item = mServerlist.get(i);
			// Membership is decided by host identity, so a removed server keeps the ResObject from
			// mServerlist.
			if(!isContainsItem(vecServerList , item)){
				delServerList.add(item);
			}
		}

		//collect the node GUIDs of the selected servers
		Vector<StructRsbGUID> serverNodeIdList = new Vector<StructRsbGUID>();
		for(int i=0; i<vecServerList.size(); i++){
			StructRsbGUID nodeGuid = null;
			nodeGuid = ((ResHost)vecServerList.get(i).host).getServerGUID();
			serverNodeIdList.add(nodeGuid);
		}

		modNicGroup.setNodeList(serverNodeIdList);
		// A new GUID is generated on each call, so the id returned in result.tag_o is a new one,
		// not mNicGroup's id.
		modNicGroup.setGroupId(ResSys.generateGUID());
		modNicGroup.setNicGroupName(mNicGroup.getNicGroupName());
		//设定组中心跳参数
		modNicGroup.setMacAddr(pnlNicGroup.getMacAddress());
		modNicGroup.setPkgCountTimeout(pnlNicGroup.getPkgCountTimeout());
		modNicGroup.setPkgErrorOnlyLog(pnlNicGroup.getPkgErrorOnlyLog());
		// Must hold at least one entry per selected server, since it is indexed by the same i
		// below.
		Vector<Vector<ResObject>> selectedNicList = pnlNicGroup.getSelectedNicIDList();
		for(int i = 0; i < vecServerList.size(); i++){
			item = vecServerList.get(i);
			Vector<ResObject> nicList = selectedNicList.get(i);//i是vecServerlist的序列号，也是nicCardList的序列号
			int nicCnt = nicList.size();
			byte[] nicIdList = new byte[nicCnt];
			for(int j = 0; j < nicCnt; j++){
				nicIdList[j] = (byte)nicList.get(j).tag_i;
			}
			modNicGroup.setNicIdList(nicIdList);
			// Mutates the caller's items, which doModifyNicGroupAsync later reads through tag_l.
			vecServerList.get(i).tag_l |= OP_TYPE_ADD;
			modNicGroup.compareAndFlag(null);
		}
		// Passed on so doModifyNicGroupAsync can rebuild each server's NIC id list.
		vecServerNicList.addAll(selectedNicList);
	}

	/*
	 * check if 'vecList' already include 'item'
	 */
	private boolean isContainsItem(Vector<ResObject> vecList, ResObject item){
		Iterator<ResObject> it = vecList.iterator();
		while(it.hasNext()){
			// Compares host references, not names: two items wrapping the same ResHost object
			// match even if their tag_s differ.
			if(it.next().host == item.host){
				return true;
			}
		}
		return false;
	}

	public String getHelpPageName(Object id){
		// The id argument is ignored; without an extension operator no help page is given.
		if(mExtOperate != null){
			return mExtOperate.getNicGroupWizardHelpPage();
		}
		return null;
	}
}
