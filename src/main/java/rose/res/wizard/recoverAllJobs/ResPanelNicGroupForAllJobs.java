/*
 * Shows one editor panel per NIC group so that NIC groups can be set for all jobs at once,
 * matching each resource's configured NIC groups to the NICs of the selected hosts. setResList
 * must run before initialize. initialize records the hosts, then convent walks every NIC group of
 * every stored config, assigns its configured nodes to hosts and files the results under the group
 * name. initNicGroupPanelList turns each of these host maps into a ResPanelNicGroupSingle, and the
 * global checkbox limits the view to one panel whose result applies to every IP resource.
 * checkDataValidity and commit delegate to the panels, and commit writes each new group GUID back
 * into the IP resources of the stored configs.
 */
package rose.res.wizard.recoverAllJobs;

import com.oblenia.config.ConfigFileObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResNicGroupListPanelForAllJobs;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructConfigNicGroupNode;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelNicGroupForAllJobs extends JPanel implements InterfaceResNicGroupListPanelForAllJobs{
	private static final long serialVersionUID = 1L;
	private JLabel lbDesc = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private JCheckBox cbGlobalNic = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	private JScrollPane scrollPnl = (JScrollPane)ResComponentFactory.getComponent(JScrollPane.class);
	private JPanel  listPanel = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private List<ResPanelNicGroupSingle> nicGroupSinglePanelList = new ArrayList<ResPanelNicGroupSingle>();
	private Vector<ResObject> mServerlist = new Vector<ResObject>();
	private InterfaceExtOperate mExtOperate;
	/**
	 * Maps a group name to the per-host groups built by convent. A later group with the same name,
	 * from the same or another config, replaces the earlier entry.
	 */
	private Map<String,Map<ResHost,StructNicGroup>> nicName2Host2GroupMap = new HashMap<String, Map<ResHost,StructNicGroup>>();
	/**
	 * Maps a group name to the GUID string of the configured group it came from, which commit uses
	 * to find the IP resources that point at that group.
	 */
	private Map<String,String> nicName2GroupGuidMap = new HashMap<String, String>();
	/**
	 * Keyed by panel, giving the original GUID of the group that panel edits; commit reads the old
	 * GUID from here.
	 */
	private Map<ResPanelNicGroupSingle,String> groupGuid2PnlMap = new HashMap<ResPanelNicGroupSingle, String>();
	/**
	 * Holds the configs added by setResList; convent reads their NIC groups and commit rewrites
	 * their IP resources.
	 */
	private List<StructResourceConfig> resList = new ArrayList<StructResourceConfig>();
	/**
	 * Holds the hosts from the last initialize call, in the index order that convent uses for its
	 * per-host ResObject list.
	 */
	private Vector<ResHost> vec;
	private int osType;
	
	/**
	 * osType is kept only to be passed to each ResPanelNicGroupSingle. Layout, localized text and
	 * the checkbox listener are set up in that order.
	 */
	public ResPanelNicGroupForAllJobs(InterfaceExtOperate extOperate,int osType){
		this.mExtOperate = extOperate;
		this.osType = osType;
		putComponents();
		installMutiLauguage();
		initListener();
	}
	
	
	private void initListener() {
		cbGlobalNic.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Rebuilds the panels from the maps convent already filled, so toggling switches
				// between one panel and one panel per group without running the NIC matching
				// again.
				initNicGroupPanelList();	
			}
			
		});
		
	}


	private void putComponents() {
		this.setLayout(new GridBagLayout());
		// Relative placement with gridwidth REMAINDER puts the checkbox on its own row, and the
		// scroll pane below it takes the remaining height and all the weight.
		this.add(cbGlobalNic,new GridBagConstraints(-1,-1,0,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		this.add(scrollPnl,new GridBagConstraints(-1,-1,0,0,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		this.scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
		this.scrollPnl.setOpaque(false);
		// The small preferred size leaves the sizing to the surrounding layout, and the list
		// scrolls when its content is taller.
		this.scrollPnl.setPreferredSize(new Dimension(100,100));
		this.scrollPnl.setViewportView(listPanel);
		this.listPanel.setLayout(new GridBagLayout());
		this.listPanel.setFont(this.getFont());
		//非全局资源组配置
		this.cbGlobalNic.setSelected(false);
		
	}

	private void installMutiLauguage(){
		Object[][] list = {
			{cbGlobalNic,"CB_NIC_GROUP_GLOBAL_CONFIG_AND_DES"},
		};
		ResLanguageTools.installMultiLanguage(list);
		
	}
	
	/**
	 * 载入网络组数据，并进行显示
	 * @param vec
	 */
	public void initialize(Vector<ResHost> vec){
		mServerlist.clear();
		// The checkbox is reset so that the panels rebuilt below show one panel per group.
		this.cbGlobalNic.setSelected(false);
		this.vec = vec;
		ResObject item = null;
		ResHost resHost = null;
		
		for(int i=0;i<vec.size();i++){
			resHost = vec.get(i);
			if(null != resHost){
					item = new ResObject();
					item.tag_s = resHost.getServerName();
					item.host = resHost;
					mServerlist.add(item);
			}
		}
		
		// convent reads this.vec and resList, so vec must be set first and setResList must already
		// have been called.
		convent();
		
		initNicGroupPanelList();
	}
	
	private void initNicGroupPanelList() {
		listPanel.removeAll();
		nicGroupSinglePanelList.clear();
		
		// Nothing is shown before initialize or when no config has NIC groups. The list then stays
		// empty, which checkDataValidity treats as valid.
		if(null == vec)
			return;
		boolean isGlobalConfig = this.cbGlobalNic.isSelected();
		if(nicName2Host2GroupMap.isEmpty())
			return;
		
		String nicName="";
		ResPanelNicGroupSingle nicGroupPanelSingle = null;
		for(Map.Entry<String,Map<ResHost,StructNicGroup>> entrySet:nicName2Host2GroupMap.entrySet()){
			nicName = entrySet.getKey();
			nicGroupPanelSingle = new ResPanelNicGroupSingle(mExtOperate, osType);
			nicGroupPanelSingle.setFont(this.getFont());
			nicGroupSinglePanelList.add(nicGroupPanelSingle);
			// Remembers which configured group this panel edits, so commit can replace that
			// group's GUID in the IP resources.
			groupGuid2PnlMap.put(nicGroupPanelSingle, nicName2GroupGuidMap.get(nicName));
			nicGroupPanelSingle.initialize(nicName, entrySet.getValue());
			listPanel.add(nicGroupPanelSingle,new GridBagConstraints(-1,-1,0,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
			// In global mode only the first group that the HashMap yields gets a panel, and its
			// settings later apply to every IP resource.
			if(isGlobalConfig)
				break;
		}
		// validate and then repaint, so that panels added after the list was shown are laid out
		// and drawn.
		listPanel.validate();
		listPanel.repaint();
		this.repaint();
	}


	public JPanel getPanel() {
		return this;
	}


	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// No panels means there are no NIC groups to check.
		if(nicGroupSinglePanelList.size()<=0)
			return true;
		boolean isGlobalConfig = this.cbGlobalNic.isSelected();
		if(isGlobalConfig){
			// Global mode builds a single panel (see initNicGroupPanelList), so only that panel is
			// checked.
			return nicGroupSinglePanelList.get(0).checkDataValidity(showTipBox);
		}else{
			for (ResPanelNicGroupSingle groupPanel : nicGroupSinglePanelList) {
				if(!groupPanel.checkDataValidity(showTipBox))
					return false;
			}
		}
		return true;
	}


	@Override
	public int commit() {
		// Returns -1 as soon as a panel reports tag_b set with a nonzero tag_i, and 0 otherwise.
		// For a successful result, tag_o holds the new group GUID.
		boolean isGlobalConfig = this.cbGlobalNic.isSelected();
		ResObject result;
		StructRsbGUID guid;
		String oldGroupGuid;
		if(isGlobalConfig){
			result = nicGroupSinglePanelList.get(0).commit();
			if(result.tag_b){
				if(0!=result.tag_i)
					return -1;
				guid = (StructRsbGUID) result.tag_o;
				// Passes null as the old GUID. In updateIpResNicGroupGuid, an old GUID that
				// ResString.isNull accepts rewrites every IP resource, which matches the single
				// global group.
				updateIpResNicGroupGuid(null,guid);
			}
		}else{
			for(ResPanelNicGroupSingle groupPanel:nicGroupSinglePanelList){
				result = groupPanel.commit();
				if(result.tag_b){
					// Returning here leaves the GUID updates from earlier panels already applied
					// to resList.
					if(0!=result.tag_i)
						return -1;
					oldGroupGuid = groupGuid2PnlMap.get(groupPanel);
					guid = (StructRsbGUID) result.tag_o;
					updateIpResNicGroupGuid(oldGroupGuid,guid);
				}
			}
		}
		return 0;
	}
	
	/**
	 * For each config, walks the first resource-base vector and casts every entry's private data
	 * to IP data, so only IP resources are expected there. Given a real old GUID, only resources
	 * whose current group GUID string equals it are moved to newGuid.
	 */
	private void updateIpResNicGroupGuid(String oldGuid, StructRsbGUID newGuid){
		Vector<StructResBase> vBase;
		StructResIpData IPResData;
		for (ConfigFileObject configFileObject : resList) {
			StructResourceConfig config = (StructResourceConfig) configFileObject;
			vBase = config.getResBaseVec(0);
			for(StructResBase structResBase:vBase){
				IPResData = (StructResIpData) structResBase.getPrivateData();
				if(ResString.isNull(oldGuid)){
					IPResData.setNicGroupId(newGuid);
					continue;
				}
				if(ResString.isEqual(IPResData.getNicGroupId().getGuidString(), oldGuid)){
					IPResData.setNicGroupId(newGuid);
				}
			}
		}
	}

	public boolean needSetNicGroup(){
		for (ConfigFileObject configFileObject : resList) {
			StructResourceConfig config = (StructResourceConfig) configFileObject;
			Vector<StructNicGroup> nicGroupList = config.getNicGroupList();
			// The result says whether any resource has NIC groups.
			if(!nicGroupList.isEmpty())
				return true;
		}
		return false;
		
	}

	/**
	 * Appends to the stored list without clearing it, so repeated calls add up.
	 */
	public void setResList(List<ConfigFileObject> resList) {
		StructResourceConfig config;
		for (ConfigFileObject configFileObject : resList) {
			config = (StructResourceConfig) configFileObject;
			this.resList.add(config);
		}
	}
	
	/**
	 * For every NIC group of every config, builds a map from host to a new StructNicGroup. Each
	 * configured node goes to at most one host, in two passes: first by an exact master-IP match,
	 * then by handing out the nodes that are left.
	 */
	private void convent(){
		// Holds the GUIDs of all hosts; every group built below gets this same node list.
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		Vector<StructNicGroup> nicGroupVec;
		// Holds one ResObject per host at the same index as in vec, carrying the built group, the
		// joined NIC names and a done flag.
		Vector<ResObject> list = new Vector<ResObject>();
		for(int j=0;j<this.vec.size();j++){
			nodeList.add(vec.get(j).getServerGUID());
			ResObject obj = new ResObject();
			obj.host = vec.get(j);
			list.add(obj);
		}
		StructResourceConfig config;
		StructNicGroup nicGroup;
		Map<ResHost, StructNicGroup> nicGroupHost2GroupMap;
		StructNicList nicList;
		Vector<StructConfigNicGroupNode> vecIP;
		StructNicInfo item;
		StructIpAddr ipAddr;
		for(int resIdx=0;resIdx<resList.size();resIdx++){
			config = resList.get(resIdx);
			nicGroupVec = config.getNicGroupList();
			
			nicGroup = null;
			for (StructNicGroup structNicGroup : nicGroupVec) {
				nicGroupHost2GroupMap = new HashMap<ResHost, StructNicGroup>();
				// Nodes are removed from vecIP as hosts claim them.
				vecIP = structNicGroup.getConfigNodeList();
				// Hosts are walked from last to first, so when two hosts match the same node, the
				// later host in vec claims it.
				for(int c= vec.size() - 1; c>= 0;c--){
					nicList = ResSys.getNicList(this.vec.get(c));
					Vector<Integer> vecNicId = new Vector<Integer>();
					// If the group has no configured nodes left, this host is skipped in the
					// first pass.
					if(vecIP.size()<=0)
						continue;
					Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
					int selIndex = -1;
					for(int i=0;i< vecIP.size();i++){
						Vector<StructNicInfo> ipList = vecIP.get(i).getIpList();
						for(int k=0;k<ipList.size();k++){
							if(!ipList.get(k).isDHCP()  && ipList.get(k).getIpList().size()!= 0 ){
								for(int j=0;j<vecNicInfo.size();j++){
									item =  vecNicInfo.get(j);
									if(ResString.isEqual(item.getMasterIPStr(), ipList.get(k).getMasterIPStr())){
										selIndex=i;
									}
								}
							}
						}
					}
							
					if(selIndex!=-1){
						String str = "";
						Vector<StructNicInfo> ipList = vecIP.get(selIndex).getIpList();
						// Collects every host NIC whose master IP equals any entry of the chosen
						// node, taking each NIC id once. Names are joined with no separator, and
						// this match ignores the DHCP flag.
						for(int k= ipList.size() - 1;k>=0;k--){
							for(int j=0;j<vecNicInfo.size();j++){
								item =  vecNicInfo.get(j);
								if(vecNicId.contains(item.getNicId())){
									continue;
								}
								if(ResString.isEqual(item.getMasterIPStr(), ipList.get(k).getMasterIPStr())){
									vecNicId.add(Integer.valueOf(item.getNicId()));
									str +=  item.getNicName();
								}
							}
						}
						// Removing the node stops any other host from claiming it.
						vecIP.remove(selIndex);
						nicGroup = new StructNicGroup();
						nicGroup.setMacAddr(structNicGroup.getMacAddr());
						nicGroup.setNodeList(nodeList);
						nicGroup.setNicGroupName(structNicGroup.getNicGroupName());
						nicGroup.setPkgCountTimeout(structNicGroup.getPkgCountTimeout());
						nicGroup.setPkgErrorOnlyLog(structNicGroup.getPkgErrorOnlyLog());
						if(vecNicId.size()>0){
							byte[] nicId = new byte[vecNicId.size()];
							for(int i=0;i<vecNicId.size();i++){
								// byteValue keeps only the low 8 bits, so an id of 300 would be
								// stored as 44.
								nicId[i] = vecNicId.get(i).byteValue();
							}
							nicGroup.setNicIdList( nicId );
						}
						list.get(c).tag_o = nicGroup;
						list.get(c).tag_s = str;
						list.get(c).tag_b = true;
					}
					// Only a host that matched a configured node is mapped here.
					if(selIndex!=-1)
						nicGroupHost2GroupMap.put((ResHost)list.get(c).host, nicGroup);
				}
						
				// The second pass gives the remaining unmatched configured nodes to hosts that
				// have no group yet, always taking the first remaining node. Hosts already given
				// a group for this NIC group in the first pass are skipped.
				for(int c= vec.size() - 1; c>= 0;c--){
					// Hosts matched in the first pass keep their group.
					if(nicGroupHost2GroupMap.containsKey(list.get(c).host)){
						continue;
					}else{
						// When no configured nodes are left, the host is marked as handled with no
						// group, and it gets no map entry.
						if(vecIP.size()<=0){
							list.get(c).tag_o = null;
							list.get(c).tag_b = true;
						}else{
							nicList = ResSys.getNicList(this.vec.get(c));
							Vector<Integer> vecNicId = new Vector<Integer>();
						
							Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
							Vector<StructNicInfo> ipList = vecIP.get(0).getIpList();
							String str = "";
							for(int k=0;k<ipList.size();k++){
								StructNicInfo ip1 = ipList.get(k);
								for(int j=0;j<vecNicInfo.size();j++){
									item =  vecNicInfo.get(j);
									if(vecNicId.contains(item.getNicId())){
										continue;
									}
									// True only when the host NIC and the node entry are both DHCP
									// or both static. A DHCP pair is taken at once. A static pair
									// is taken only if ResTools.getIpSubnetStr gives equal strings
									// for both IPs. Each entry takes at most the first NIC that
									// fits and was not already picked.
									if((!item.isDHCP() || ip1.isDHCP()) && ( item.isDHCP() || !ip1.isDHCP() )){
										if(item.isDHCP()){
											vecNicId.add(Integer.valueOf(item.getNicId()));
											str += item.getNicName();
											break;
										}else{
											ipAddr = item.getMasterIP();
											if(ResString.isEqual(ResTools.getIpSubnetStr(ip1.getMasterIP()), ResTools.getIpSubnetStr(ipAddr))){
												vecNicId.add(Integer.valueOf(item.getNicId()));
												str += item.getNicName();
												break;
											}else{
												continue;
											}
										}
									}
								}
							}
							// The node is removed even when no NIC fit; in that case the group
							// gets no NIC id list.
							vecIP.remove(0);
							nicGroup = new StructNicGroup();
							nicGroup.setMacAddr(structNicGroup.getMacAddr());
							nicGroup.setNicGroupName(structNicGroup.getNicGroupName());
							nicGroup.setNodeList(nodeList);
							nicGroup.setPkgCountTimeout(structNicGroup.getPkgCountTimeout());
							nicGroup.setPkgErrorOnlyLog(structNicGroup.getPkgErrorOnlyLog());
							if(vecNicId.size()>0){
								byte[] nicId = new byte[vecNicId.size()];
								for(int i=0;i<vecNicId.size();i++){
									nicId[i] = vecNicId.get(i).byteValue();
								}
								nicGroup.setNicIdList( nicId );
							}
							list.get(c).tag_o = nicGroup;
							list.get(c).tag_s = str;
							list.get(c).tag_b = true;
							nicGroupHost2GroupMap.put((ResHost)list.get(c).host, nicGroup);
						}
					}
				}
				// Both maps are keyed by name, so a group with the same name in another config
				// replaces this one.
				nicName2GroupGuidMap.put(structNicGroup.getNicGroupName(), structNicGroup.getGroupId().getGuidString());
				nicName2Host2GroupMap.put(structNicGroup.getNicGroupName(), nicGroupHost2GroupMap);
			}
		}
		
	}

}
