/*
 * Shows and edits one existing disk group across the cluster's logged-on nodes in a modal dialog.
 * The dialog uses a basic or a dynamic card panel, depending on the group's type. initialize loads
 * each node's own copy of the group from its resource cache into hmDiskGroup and records the
 * loaded nodes in mServerlist. It also works out which nodes are locked, because a resource using
 * the group is online and owned there. On OK, a compare method diffs the panel's selection against
 * those loaded nodes: it marks each remaining node with op bits in tag_l and collects the nodes to
 * drop. After validation, a doModify...Async method runs through mExtOperate.execAsyncMethod and
 * sends kernel delete, create or modify commands node by node. initialize must run before OK is
 * pressed, because every OK path reads mDiskGroup and mServerlist.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.data.ResourceCacheImpl;
import rose.res.panel.ResPanelBasicDiskGroup;
import rose.res.panel.ResPanelDynamicDiskGroup;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructDynamicVolBase;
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
import rose.res.util.ResTools;

public class ResDlgDiskGroupProperty extends RDialog implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = 1L;
	
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	
	/**
	 * pnlEast and pnlWeat are added empty to the east and west edges by jbInit. They get no other
	 * content here.
	 */
	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWeat = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	/**
	 * panelApp is an empty filler with weight 1.0 and a 195 left inset in the button row. It takes
	 * up the spare width so OK and Cancel sit at the right.
	 */
	JPanel panelApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
	
	
	JLabel lbDiskGroupName = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);
	JTextField tfDiskGroupName = (JTextField) ResComponentFactory
			.getComponent(JTextField.class);
	
	JPanel pnlGroup = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Switches pnlGroup between the "basic" and "dynamic" cards. The card names added in jbInit
	 * must match the names shown in initialize.
	 */
	CardLayout groupLayout = new CardLayout();
	
	ResPanelBasicDiskGroup pnlBasicGroup = null;
	ResPanelDynamicDiskGroup pnlDynamicGroup = null;
	
	/**
	 * Becomes false when the panel could not initialize because a disk is lost. OK then takes the
	 * unInitDiskGroupModify path instead of the normal compare-and-modify path.
	 */
	boolean initSucc = true;
	/**
	 * Copied from the group in initialize. 1 selects the dynamic panel; 0 and 2 use the basic
	 * panel, and basicDiskGroupModify turns them into a basic or an arbitral group.
	 */
	private int diskType = 0;

	/**
	 * Set by initialize only while still null, so a second initialize call keeps the first group
	 * as the baseline for names, ids and disk comparisons.
	 */
	private StructDiskGroup mDiskGroup = null;
	/**
	 * Each node's own copy of the group, keyed by host. A node whose cache reload failed or whose
	 * cache lacks the group has no entry, and the compare methods then mark that node as an
	 * addition.
	 */
	private HashMap<ResHost,StructDiskGroup> hmDiskGroup = new HashMap<ResHost,StructDiskGroup>();
	/**
	 * The logged-on nodes that had a resource cache when initialize ran, with the server name in
	 * tag_s and the host in host. This is the "before" list that the compare methods diff the
	 * panel's selection against.
	 */
	private Vector<ResObject> mServerlist = new Vector<ResObject>();
	
	/**
	 * 0 selects the disk id and disk number path in validation and compares. Any other value uses
	 * the device name carried in each disk entry's tag_s.
	 */
	private int osType = 16;
	private InterfaceExtOperate mExtOperate;
	
	/**
	 * Bits OR'ed into each node's ResObject.tag_l by the compare methods, and they can combine:
	 * for example 0x05 means modify plus a check for online owned resources. doModifyDiskGroup
	 * tests the add bit before the modify bit.
	 */
	private static final int OP_TYPE_MODIFY = 0x01;//已存在的节点
	private static final int OP_TYPE_ADD = 0x01<<1;//后添加的节点
	private static final int OP_CHECK_ONLINE_OWNER = 0x01<<2;//需检查资源在线及属主
	
	/**
	 * Set when not every node in the group's node list is logged on. In that case every loaded
	 * node counts as locked, and basicCompareServer keeps the original node list instead of
	 * rebuilding it.
	 */
	private boolean isOnlyCanModifyDiskLock = false;
	
	/**
	 * The two panels are built before putComponents, because jbInit adds them into the card panel.
	 * isModify and osType reach only the basic panel.
	 */
	public ResDlgDiskGroupProperty(Window parent, InterfaceExtOperate extOperate, boolean isModify,int osType)
	{
		super(parent);

		this.osType = osType;
		
		mExtOperate = extOperate;
		
		pnlBasicGroup = new ResPanelBasicDiskGroup(extOperate,osType,isModify);
		pnlDynamicGroup = new ResPanelDynamicDiskGroup(extOperate);
		putComponents();
	}
	
	private void putComponents()
	{
		try
		{
			// An exception from layout setup is printed and construction continues, so the dialog
			// can still open with a partial layout.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Runs after jbInit so that the language texts replace the English defaults set there.
		installMutiLauguage();
		SymAction symAction = new SymAction();
		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);
		
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnOk.setDefaultCapable(true);
		btnCancel.setDefaultCapable(true);
		// OK is the root pane's default button, so pressing Enter runs the same handler as
		// clicking OK.
		this.getRootPane().setDefaultButton(btnOk);
	}
	
	private void  jbInit() throws Exception
	{
		setResizable(false);
		setModal(true);
		// 545x330 is only the starting size. initialize resizes the dialog to fit the group type.
		setPreferredSize(new Dimension(545, 330));
		setSize(545, 330);
		getContentPane().setLayout(borderLayout);
		getContentPane().add(pnlMain, BorderLayout.CENTER);
		// On a JDialog, add forwards to the content pane, so these panels share the BorderLayout
		// set just above.
		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWeat, BorderLayout.WEST);
		
		lbDiskGroupName.setText("Disk Group Name:");
		lbDiskGroupName.setLabelFor(tfDiskGroupName);
		lbDiskGroupName.setDisplayedMnemonic('N');
		
		tfDiskGroupName.setMinimumSize(new Dimension(6, 22));
		tfDiskGroupName.setPreferredSize(new Dimension(6, 22));
		// The name is shown read-only. None of the modify paths read this field; they take the
		// name from mDiskGroup.
		tfDiskGroupName.setEnabled(false);
		
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');
		
		pnlGroup.setLayout(groupLayout);
		pnlGroup.add(pnlBasicGroup, "basic");
		pnlGroup.add(pnlDynamicGroup, "dynamic");
		
		pnlMain.setLayout(gridBagLayout2);
		pnlMain.add(lbDiskGroupName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		pnlMain.add(tfDiskGroupName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlMain.add(pnlGroup, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 0, 0), 0, 0));
		
		
		pnlBtn.setLayout(gridBagLayout);
		pnlBtn.add(panelApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 4), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
	}
	
	/**
	 * Pairs each component with a language key. The title key set for this dialog here is replaced
	 * in initialize by a type-specific one.
	 */
	private void installMutiLauguage()
	{
		Object[][] list = new Object[][]{
				{this,"DLG_DISK_GROUP_PROPERTY_TITLE"},
				{lbDiskGroupName,"DLG_DISK_GROUP_PROPERTY_LB_DISK_GROUP_NAME"},
				{btnOk,"BTN_OK"},
				{btnCancel,"BTN_CANCEL"}
		};
		ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Loads the group's state from every logged-on node and sets up the matching panel. It decides
	 * which nodes may be changed and disables controls when the panel rejects the data or the
	 * login is a monitor login.
	 */
	public void initialize(Vector<ResHost> vecHost, StructDiskGroup diskGroup)
	{
		int nodeId = -1;
		int minNode = Integer.MAX_VALUE;
		ResHost resHost = null;
		ResObject item = null;
		boolean isMonitor = false;
		
		Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();
		StructDiskGroup it = null;
		
		
		diskType = diskGroup.getType();
		String title = "";
		// A dynamic group gets the larger 600x600 size and the dynamic card. Every other type
		// shares the basic card.
		if (diskType == 1)
		{
			setSize(600, 600);
			groupLayout.show(pnlGroup, "dynamic");
			title = "DLG_DYNAMIC_DISK_GROUP_PROPERTY_TITLE";
		}
		else
		{
			// The wider 630 layout is used only when shared disk lock is supported and the group
			// is not type 2.
			if(ResProduct.isSupportShareDiskLock() && !(diskType == 2))
			{
				setSize(630, 330);
			}
			else
			{
				setSize(545, 330);
			}
			
			groupLayout.show(pnlGroup, "basic");
			if (diskGroup.isArbitralDiskGroup())
			{
				pnlBasicGroup.setForArbitral(true);
				title = "DLG_ARBITRAL_DISK_GROUP_PROPERTY_TITLE";
			}
			else
			{
				title = "DLG_BASIC_DISK_GROUP_PROPERTY_TITLE";
			}
		}
		ResLanguageTools.installMultiLanguage(new Object[][]{
				{this,title}
			});
		
		// Both collections are cleared so that a repeated call rebuilds them rather than appending
		// to them.
		mServerlist.clear();
		hmDiskGroup.clear();
		
		for (int i = 0; i < vecHost.size(); i++)
		{
			resHost = vecHost.get(i);
			// Hosts that are not logged on never enter mServerlist. The compare methods therefore
			// never list them for deletion.
			if (null == resHost || !resHost.isServerLogon())
			{
				continue;
			}
			ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
			if(resCacheImpl != null)
			{
				// Stays true once any included host reports a monitor login. All editing is then
				// disabled at the end of this method.
				if(!isMonitor)
					isMonitor = resHost.isMonitorLogon();
				
				item = new ResObject();
				item.tag_s = resHost.getServerName();
				item.host = resHost;
				mServerlist.add(item);
				// The host is already in mServerlist even if this reload fails. It just gets no
				// hmDiskGroup entry, which later marks it as an addition.
				if (resCacheImpl.ReloadDiskGroupList())
				{
					it = resCacheImpl.getDiskGroupList(false).getDiskGroup(diskGroup.getGroupId());
					if (it != null)
					{
						hmDiskGroup.put(resHost, it);
						vecDiskGroup.add(it);
					}
				}
			}
		}
		
		if (mDiskGroup == null)
		{
			mDiskGroup = diskGroup;
		}
		
		// Resource type 9 is queried for arbitral groups and 1 otherwise. The same mapping recurs
		// in the OK paths and isDiskGroupInUse.
		int resType = diskGroup.isArbitralDiskGroup()?9:1;
		Vector<ResObject> canntModifyList = null;
		// With every node of the group logged on, only nodes that have an online, owned resource
		// using the group are locked. check=false here means no error box and no tag_l filter.
		// Otherwise every loaded node is locked.
		if(ResOperate.isAllServerLogon(mExtOperate, diskGroup.getNodeList()))
		{
			canntModifyList = getVolumeResOwnerAndOnline(mServerlist,false, resType);
		}else
		{
			canntModifyList = new Vector<ResObject>(mServerlist) ;
			isOnlyCanModifyDiskLock = true;
		}
		if (this.diskType == 1)
		{
			// When the panel rejects the data, all controls and OK are disabled. A lost disk
			// re-enables OK in a reduced mode, and initSucc=false sends the click to
			// unInitDiskGroupModify.
			if (!pnlDynamicGroup.initialize(mServerlist,canntModifyList, vecDiskGroup))
			{
				btnOk.setEnabled(false);
				pnlDynamicGroup.setAllEnabled(false);
				if (pnlDynamicGroup.isDiskLost())
				{
					initSucc = false;
					btnOk.setEnabled(true);
					pnlDynamicGroup.setEnabledForDiskLost();
				}
			}
			else if(canntModifyList.size() > 0)
			{
				// If any node is locked, the disk lock test and the timeout and auto-number
				// controls are disabled, while other edits stay open.
				pnlDynamicGroup.setTestDiskLockEnabled(false);
				pnlDynamicGroup.setTimeAndAutoEnable(false);
			}
		}
		else
		{
			if (!pnlBasicGroup.initialize(true, mServerlist,canntModifyList, vecDiskGroup))
			{
				btnOk.setEnabled(false);
				pnlBasicGroup.setAllEnabled(false);
				if (pnlBasicGroup.isDiskLost())
				{
					initSucc = false;
					btnOk.setEnabled(true);
					pnlBasicGroup.setEnabledForDiskLost();
				}
			}
			else if(canntModifyList.size() > 0)
			{
				pnlBasicGroup.setTestDiskLockEnable(false);
				pnlBasicGroup.setTimeAndAutoEnable(false);
			}
		}
		
		// Runs after the panel's own initialize, so these values are written over whatever
		// defaults the panel set.
		initiComponents();
		if (isMonitor)
		{
			tfDiskGroupName.setEnabled(false);
			pnlBasicGroup.setAllEnabled(false);
			pnlDynamicGroup.setAllEnabled(false);
		}
	}

	private void initiComponents()
	{
		tfDiskGroupName.setText(mDiskGroup.getDiskGroupName());
		if (this.diskType == 1)
		{
			// The stored timeout is a short. It is shown through shortToUShort here, and the
			// compare methods write it back with a (short) cast.
			pnlDynamicGroup.setCheckTimeout(ResTools.shortToUShort(mDiskGroup.getChkTimeOut()));
			pnlDynamicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
			pnlDynamicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
		}
		else
		{
			pnlBasicGroup.setCheckTimeout(ResTools.shortToUShort(mDiskGroup.getChkTimeOut()));
			pnlBasicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
			pnlBasicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
		}
	}
	
	/**
	 * Sends the delete command, carrying only the group id, to each listed host and skips null
	 * entries. The loop moves on to the next host whatever code out.tag_i returns.
	 */
	private void doDeleteDiskGroup(Vector<ResObject> vecDelServerList , String diskGroupName)
	{
		if (vecDelServerList.size() > 0)
		{
			ResObject server = null;
			StructDiskGroupID diskGroupID = new StructDiskGroupID();
			diskGroupID.setDiskGroupId(mDiskGroup.getGroupId());
			for (Iterator<ResObject> it = vecDelServerList.iterator(); it
					.hasNext();)
			{
				server = it.next();
				if (server == null)
				{
					continue;
				}
				ResHost resHost = (ResHost) server.host;
				String serverName = server.tag_s;
				ResObject out = ResSys.executeCommand(resHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, diskGroupID.getDiskGroupId()));
				if (out.tag_i != 0)
				{
					
				}
				
			}
		}
	}
	
	/**
	 * Applies modDiskGroup to a single node according to its tag_l bits. It returns false after
	 * showing an error, which stops the caller's loop. A node with neither bit set gets no command
	 * and counts as success.
	 */
	private boolean doModifyDiskGroup(ResObject server, StructDiskGroup modDiskGroup, String diskGroupName, boolean isModifyArbitalDisk)
	{
		if (server == null)
		{
			return false;
		}
		if(mExtOperate.isWindowsCluster())
			mDiskGroup.getDiskId();
		ResHost resHost = (ResHost) server.host;
		String serverName = server.tag_s;
		int opType = (int)server.tag_l;
		// The add branch is tested first, so a node carrying both bits is created rather than
		// modified.
		if((opType&OP_TYPE_ADD) != 0x00)//添加节点
		{
			// A new node is refused if the disk is already used there. The message names the disk
			// id on a Windows cluster and the device name otherwise.
			if (ResSys.isDiskUsed(resHost, modDiskGroup, false , osType) != null)
			{
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_have_been_used.tag_s,
						new String[] {mExtOperate.isWindowsCluster()?modDiskGroup.getDiskId():modDiskGroup.getDevName(),
						ResSys.getServerName(resHost)}));
				return false;
			}
			
			ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, modDiskGroup));
			if (out.tag_i != 0)
			{
				String msg = ResString.getErrorMessage(ResLanguage.msgbox_create_disk_group_failed.toString(), null, out.tag_i, resHost);
				ResComponentFactory.showErrorDialog(msg);
				return false;
			}
		}
		else if((opType&OP_TYPE_MODIFY) != 0x00)//已有节点
		{
			// A modify command is sent only when the arbitral disk changed anywhere, or when
			// compareAndFlag reports a difference from this node's own copy. An existing node that
			// still matches is left alone.
			StructDiskGroup tempDiskGroup = hmDiskGroup.get(resHost);
			
			if (isModifyArbitalDisk || !modDiskGroup.compareAndFlag(tempDiskGroup))
			{
				ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(
						ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP, modDiskGroup));
				if (out.tag_i != 0)
				{
					String msg = ResString.getErrorMessage(ResLanguage.msgbox_modify_disk_group_failed.toString(), null, out.tag_i, resHost);
					ResComponentFactory.showErrorDialog(msg);
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Called by name through execAsyncMethod, so its name and parameter order must match the args
	 * array built in dynamicDiskGroupModify. All per-node lists are index-aligned with
	 * vecServerList.
	 */
	public void doModifyDynamicDiskGroupAsync(Vector<ResObject> vecServerList,Vector<ResObject> vecDelServerList,StructDiskGroup modDiskGroup,
			Vector<Vector<Byte>> vecDiskList,Vector<Vector<byte[]>> vecDiskIdList,Vector<StructDynamicVolBase> vecVolumeList,Vector<Vector<Byte>> vecDiskFixedList,Vector<Boolean> vecDiskLockList,ResObject result)
	{
		// Deletions for removed nodes are sent before any create or modify.
		String diskGroupName = mDiskGroup.getDiskGroupName();
		if (vecDelServerList.size() > 0)
		{
			doDeleteDiskGroup(vecDelServerList, diskGroupName);
		}
		
		ResObject server = null;
		
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			if (server == null)
			{
				continue;
			}
			// modDiskGroup is one shared object that is overwritten with each node's disks, disk
			// ids and fixed flags before it is sent. The volume list is the same for every node.
			modDiskGroup.setDynamicDisk(vecDiskList.get(i),vecDiskIdList.get(i),vecVolumeList,vecDiskFixedList.get(i));
			modDiskGroup.setDiskLock(vecDiskLockList.get(i));
			// The first failing node stops the loop. result.tag_i then keeps the caller's value,
			// so the dialog stays open.
			if(!doModifyDiskGroup(server,modDiskGroup,diskGroupName,false))
			{
				return;
			}		
		}
		// 0 is written only after every node has succeeded, and the caller closes the dialog only
		// on 0.
		result.tag_i = 0;
	}
	/**
	 * The basic and arbitral counterpart of doModifyDynamicDiskGroupAsync, also invoked by name
	 * with the args array from basicDiskGroupModify. The lists are aligned by index with
	 * vecServerList.
	 */
	public void doModifyBasicDiskGroupAsync(Vector<ResObject> vecServerList,Vector<ResObject> vecDelServerList,StructDiskGroup modDiskGroup,
			Vector<Integer> vecPartitionCountList,Vector<ResObject> vecDiskList,Vector<String> vecDiskIdList,Vector<Boolean> vecDiskLockList,Vector<Byte> Vecfix,ResObject result)
	{
		int diskNo;
		int partitionCnt;
		String diskGroupName = mDiskGroup.getDiskGroupName();
		if (vecDelServerList.size() > 0)
		{
			doDeleteDiskGroup(vecDelServerList, diskGroupName);
		}
		
		ResObject server = null;
		
		boolean isModifyArbitalDisk = false;
		
		// This is decided once, before the send loop. If any node's arbitral disk differs, every
		// existing node is sent a modify, even one whose own copy matches.
		if (modDiskGroup.isArbitralDiskGroup())
		{
			isModifyArbitalDisk = isModifyArbitralDisk(modDiskGroup, vecServerList,vecDiskIdList,vecDiskList,Vecfix);
		}
		
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			if (server == null)
			{
				continue;
			}
			
			partitionCnt = vecPartitionCountList.get(i);
			diskNo = vecDiskList.get(i).tag_i;
			if (modDiskGroup.isBasicDiskGroup())
			{
				modDiskGroup.setBasicDisk((byte) diskNo, Vecfix.get(i),vecDiskIdList.get(i),partitionCnt);
				modDiskGroup.setDiskLock(vecDiskLockList.get(i));
			}
			else if (modDiskGroup.isArbitralDiskGroup())
			{
				// The rebuild flag is cleared for each node. It is raised only for the first node,
				// and only when its disk id differs from the original group's.
				modDiskGroup.setRebuildDisk(0);
				modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i),vecDiskIdList.get(i));
				if (i == 0 && !ResString.isEqual(modDiskGroup.getDiskId(), mDiskGroup.getDiskId(), false))
				{
					modDiskGroup.setRebuildDisk(1);
				}
			}
			// Outside osType 0 the device name travels in the disk entry's tag_s.
			if(osType != 0)
				modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
			
			if(!doModifyDiskGroup(server,modDiskGroup,diskGroupName,isModifyArbitalDisk))
			{
				return;
			}
		}
		result.tag_i = 0;
	}

	/**
	 * Returns true as soon as one node's arbitral disk settings differ from that node's stored
	 * copy. It writes each node's disk into modDiskGroup as it goes; the caller's loop overwrites
	 * these values again.
	 */
	private boolean isModifyArbitralDisk(StructDiskGroup modDiskGroup,Vector<ResObject> vecServerList,Vector<String> vecDiskIdList, Vector<ResObject> vecDiskList, Vector<Byte> Vecfix)
	{
		boolean isModifyArbitalDisk = false;
		
		if (modDiskGroup.isArbitralDiskGroup())
		{
			ResObject server = null;
			int diskNo;
			for (int i = 0; i < vecServerList.size(); i++)
			{
				server = vecServerList.get(i);
				if (server == null)
				{
					continue;
				}
				StructDiskGroup diskGroup = hmDiskGroup.get(server.host);
				
				diskNo = vecDiskList.get(i).tag_i;
				modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i),vecDiskIdList.get(i));
				if(osType != 0)
					modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
				if (!modDiskGroup.compareAndFlag(diskGroup))
				{
					isModifyArbitalDisk = true;
					break;
				}
			}
		}
		return isModifyArbitalDisk;
	}
	/**
	 * Returns true when any node's tag_l has no bit other than the modify bit. For example 0x01 or
	 * 0 returns true, while 0x02 or 0x05 does not.
	 */
	private boolean isHasOnlyModifyNode(Vector<ResObject> srvList)
	{
		for(ResObject srv:srvList)
		{
			if((srv.tag_l &(~OP_TYPE_MODIFY)) == 0)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * OK handler for basic and arbitral groups. It validates the panel and diffs the nodes, blocks
	 * deletion of nodes with resources in use and blocks changes where a resource is online and
	 * owned. It then checks that disks are free, may ask before formatting, and runs the async
	 * modify.
	 */
	private void basicDiskGroupModify()
	{
		if(!pnlBasicGroup.checkDataValidity())
			return;
		
		int diskNo;
		int partitionCnt;
		
		Vector<ResObject> vecDelServerList = new Vector<ResObject>();
		Vector<Integer> vecPartitionCountList = new Vector<Integer>();
		Vector<ResObject> vecDiskList = new Vector<ResObject>();
		Vector<String> vecDiskIdList = new Vector<String>();
		Vector<Boolean> vecDiskLockList = new Vector<Boolean>();
		
		Vector<ResObject> vecServerList = pnlBasicGroup.getSelectedServerList();
		Vector<Byte> vecFix = new Vector<Byte>();
		
		// diskType 0 produces a basic group and 2 an arbitral one.
		StructDiskGroup modDiskGroup = new StructDiskGroup();
		if (this.diskType == 0)
		{
			modDiskGroup.setBasicDiskType();
		}
		else if(this.diskType == 2)
		{
			modDiskGroup.setArbitralDiskType();
		}
		//获取变更节点的相关信息
		basicCompareServer(vecServerList,vecDelServerList,modDiskGroup,vecPartitionCountList,vecDiskList,vecDiskIdList,vecFix,vecDiskLockList);
		// A node can be dropped only when no resource on it uses the group. The first node with
		// such a resource shows an error and cancels the whole OK.
		if (vecDelServerList.size() > 0)
		{
			if (isDiskGroupInUse(vecDelServerList))
			{
				return;
			}
		}
		
		
		int resType = modDiskGroup.isArbitralDiskGroup()?9:1;
		// check=true limits this test to nodes flagged OP_CHECK_ONLINE_OWNER by
		// basicCompareServer. Only the first hit shows a message, and any hit cancels.
		if(vecServerList.size() > 0 && getVolumeResOwnerAndOnline(vecServerList,true, resType).size() > 0)
		{
			return ;
		}
		
		// When the compare step pruned every unchanged node and nothing is to be deleted, the
		// dialog closes without sending any command.
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty())
		{
			setVisible(false);
			dispose();
			return;
		}
		
		ResObject server = null;
		
		// Every remaining node, whether added or modified, is checked for a disk already in use
		// before any command is sent. The first node that fails cancels the OK.
		for(int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			diskNo = vecDiskList.get(i).tag_i;
			partitionCnt = vecPartitionCountList.get(i);
			if (modDiskGroup.isBasicDiskGroup())
			{
				modDiskGroup.setBasicDisk((byte) diskNo, vecFix.get(i),vecDiskIdList.get(i),partitionCnt);
				modDiskGroup.setDiskLock(vecDiskLockList.get(i));
			}
			else if(modDiskGroup.isArbitralDiskGroup())
			{
				modDiskGroup.setArbitralDisk((byte) diskNo, vecFix.get(i),vecDiskIdList.get(i));
			}
			if(osType != 0)
				modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
			if (ResSys.isDiskUsed((ResHost) server.host, modDiskGroup,
					false,osType) != null)
			{
				ResComponentFactory
						.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_have_been_used.tag_s,
								new String[] {mExtOperate.isWindowsCluster()?modDiskGroup.getDiskId():modDiskGroup.getDevName(),
							ResSys.getServerName((ResHost) server.host) }));
				return;
			}
		}
		
		ResHost minResHost = null;
		// The warning is considered only when at least one node carries a bit beyond the modify
		// bit.
		if (modDiskGroup.isArbitralDiskGroup()&&!isHasOnlyModifyNode(vecServerList))
		{
			boolean showFormatTip = false;
			minResHost = ResOperate.getMinNodeDiskGroupHost(mExtOperate, mDiskGroup);
			String disk = "";
			if(osType == 0)
				disk = vecDiskIdList.get(0);
			else
				disk = vecDiskList.get(0).tag_s;
			if(osType == 0)
				showFormatTip = !ResString.isEqual(mDiskGroup.getDiskId(), disk);
			else
				showFormatTip = !ResString.isEqual(mDiskGroup.getDevName(), disk);
			// The format warning is shown when the first node's disk differs from the original
			// disk id or device name. It is also shown when the first node's host is not the one
			// getMinNodeDiskGroupHost returns. Any answer other than 0 cancels.
			if(!showFormatTip && minResHost != vecServerList.get(0).host)
				showFormatTip = true;
				
			if(showFormatTip&&ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_arbitral_will_format_disk.tag_s,
					ResLanguage.msgbox_title_warn.tag_s, 0, 2)!=0)
					return ;
		}
		
		// On osType 0 the panel gets a last chance to adjust the test disk state and can cancel
		// the OK.
		if(osType == 0 && !pnlBasicGroup.adjustTestDiskState())
			return;
		
		
		// result stays at its initial value unless the async method reaches its end. It is read
		// right after execAsyncMethod returns.
		ResObject result = new ResObject(null,-1);
		
		Object[] args = new Object[]{vecServerList,vecDelServerList,modDiskGroup,vecPartitionCountList,vecDiskList,vecDiskIdList,vecDiskLockList,vecFix,result};
		// The method name string has to match doModifyBasicDiskGroupAsync exactly.
		mExtOperate.execAsyncMethod(this,this,"doModifyBasicDiskGroupAsync",args);
		
		if(result.tag_i == 0)
		{
            if(ResProduct.isSupportHikRobot())
            {
            	// The final local copy lets the anonymous Runnable reach the field's value.
            	final InterfaceExtOperate mExtOperate = this.mExtOperate;
            	final List<ResHost> resHostList = new ArrayList<>();
    			for (ResObject resObj : vecServerList) {
    				//获取节点列表
    				resHostList.add((ResHost) resObj.host);
    			}
            	// The backup runs on its own thread with the hosts left in vecServerList, which
            	// are the nodes that changed. The dialog closes without waiting for it.
            	new Thread(new Runnable() {
    				@Override
    				public void run() {
    					mExtOperate.doAutoBackupConfig(resHostList);
    				}
    			}).start();
            	
            }
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * OK handler for dynamic groups. It follows the same sequence as basicDiskGroupModify, but
	 * does not show a format prompt, and it skips the disk-in-use check when the disk id list is
	 * unchanged.
	 */
	private void dynamicDiskGroupModify()
	{
		if (!pnlDynamicGroup.checkDataValidity())
		{
			return;
		}
		
		StructDiskGroup modDiskGroup = new StructDiskGroup();
		modDiskGroup.setDynamicDiskType();
		
		Vector<ResObject> vecDelServerList = new Vector<ResObject>();
		
		Vector<ResObject> vecServerList = pnlDynamicGroup.getSelectedServerList();
		
		Vector<Vector<Byte>> vecDiskList = new Vector<Vector<Byte>>();
		Vector<Vector<Byte>> vecDiskFixedList = new Vector<Vector<Byte>>();
		Vector<Vector<byte[]>> vecDiskIdList = new Vector<Vector<byte[]>>();
		Vector<StructDynamicVolBase> vecVolumeList = new Vector<StructDynamicVolBase>();
		Vector<Boolean> vecDiskLockList = new Vector<Boolean>();
		
		// Prunes unchanged nodes from vecServerList and fills the index-aligned per-node lists and
		// the removal list.
		dynamicCompareServer(vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList, vecVolumeList,vecDiskFixedList,vecDiskLockList);
		if (vecDelServerList.size() > 0)
		{
			if (isDiskGroupInUse(vecDelServerList))
			{
				return;
			}
		}
		
		if(vecServerList.size() > 0 && getVolumeResOwnerAndOnline(vecServerList,true, 1).size() > 0)
		{
			return ;
		}
		
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty())
		{
			setVisible(false);
			dispose();
			return;
		}
		
		// When the disk id list matches the original group's, a disk that shows up as in use is
		// not treated as an error.
		boolean modName = true;
		if (modDiskGroup.getDiskIDListStr().equals(mDiskGroup.getDiskIDListStr()))
		{
			modName = false;
		}
		
		ResObject server = null;
		String diskId = null;
		for(int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			
			// The id returned for the in-use disk is shown on a Windows cluster; otherwise the
			// device name is shown.
			diskId = ResSys.isDiskUsed((ResHost) server.host, modDiskGroup,
					false,osType);
			if (modName && diskId != null)
			{
				ResComponentFactory
						.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_have_been_used.tag_s,
								new String[] {mExtOperate.isWindowsCluster()?diskId:modDiskGroup.getDevName(),
							ResSys.getServerName((ResHost) server.host) }));
				return;
			}
		}
		
		if(osType == 0 && !pnlDynamicGroup.adjustTestDiskState())
		{
			return;
		}
		
		ResObject result = new ResObject(null,-1);
		
		Object[] args = new Object[]{vecServerList,vecDelServerList,modDiskGroup,
				vecDiskList,vecDiskIdList,vecVolumeList,vecDiskFixedList,vecDiskLockList,result};
		// The method name string has to match doModifyDynamicDiskGroupAsync exactly.
		mExtOperate.execAsyncMethod(this,this,"doModifyDynamicDiskGroupAsync",args);
		
		if(result.tag_i == 0)
		{
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * The OK path taken when a disk was lost during initialize. It keeps the original disk layout
	 * from mDiskGroup and takes only the timeout, auto number, standby monitor and hardware lock
	 * from the panel.
	 */
	private void unInitDiskGroupModify()
	{
		StructDiskGroup group = new StructDiskGroup();
		group.setAutoDiskNumber(diskType == 1 ? pnlDynamicGroup.isAutoDiskNumber() : pnlBasicGroup.isAutoDiskNumber());
		group.setStandByMonitor(diskType == 1 ? pnlDynamicGroup.isStandbyMonitor() : pnlBasicGroup.isStandbyMonitor());
		
		// The disk configuration is copied from the stored group according to its type, so no disk
		// selection from the panel is used.
		if (mDiskGroup.isDynamicDiskGroup())
		{
			group.setDynamicDiskType();
			group.copyDynamicDisk(mDiskGroup);
		}
		else if (mDiskGroup.isBasicDiskGroup())
		{
			group.setBasicDiskType();
			group.copyBasicDisk(mDiskGroup);
		}
		else if (mDiskGroup.isArbitralDiskGroup())
		{
			group.setArbitralDiskType();
			group.copyArbitralDisk(mDiskGroup);
		}
		group.setChkTimeOut((short) (diskType == 1 ? pnlDynamicGroup.getCheckTimeout() : pnlBasicGroup.getCheckTimeout()));
		group.setDevName(mDiskGroup.getDevName());
		group.setDiskGroupName(mDiskGroup.getDiskGroupName());
		group.setGroupId(mDiskGroup.getGroupId());
		group.setHardWareLock(diskType == 1 ? pnlDynamicGroup.getSupportHardLock() : pnlBasicGroup.getSupportHardLock());
		group.setNodeList(mDiskGroup.getNodeList());
		group.setType(mDiskGroup.getType());
		
		ResObject server = null;
		for (int i = 0; i < mServerlist.size(); i++)
		{
			server = mServerlist.get(i);
			if (server == null)
			{
				continue;
			}
			// tag_l is overwritten with the modify bit alone, so each loaded node gets a modify
			// command only where compareAndFlag reports a difference.
			server.tag_l = OP_TYPE_MODIFY;
			if(!doModifyDiskGroup(server,group,group.getDiskGroupName(),false))
			{
				break;
			}
		}
		
		// The dialog closes even when a node failed and the loop broke early.
		setVisible(false);
		dispose();
	}

	private void btnOk_actionPerformed(ActionEvent e)
	{
		// When initSucc is false, the reduced lost-disk modify runs instead of the normal compare
		// path.
		if (!initSucc)
		{
			unInitDiskGroupModify();
			return;
		}
		
		if (diskType == 1)
		{
			dynamicDiskGroupModify();
		}
		else
		{
			basicDiskGroupModify();
		}
	}

	/**
	 * Closes the dialog without sending any command.
	 */
	private void btnCancel_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}
	
	/**
	 * Returns the nodes on which a resource of resType using this group is online and its resource
	 * group is owned there. With check=true, only nodes flagged OP_CHECK_ONLINE_OWNER are
	 * examined, and the first hit shows one error box.
	 */
	private Vector<ResObject> getVolumeResOwnerAndOnline(Vector<ResObject> vecServerList, boolean check, int resType)
	{
		// Cleared after the first message, so later hits are collected silently.
		boolean showTipBox = check;
		Vector<ResObject> list = new Vector<ResObject>();
		StructRsbGUID diskGroupId = mDiskGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;
		for(ResObject item : vecServerList)
		{
			if(check && (item.tag_l&OP_CHECK_ONLINE_OWNER)==0)
				continue;
			vecResList = ResOperate.getDiskOrNicGroupInUse((ResHost)item.host, diskGroupId, resType);
			if(vecResList == null)
				continue;
			for(int j = 0 ; j< vecResList.size(); j++)
			{
				StructResBaseInfo resInfo = vecResList.get(j);
				StructResStatus resStatus = ResOperate.getResourceStatus((ResHost) item.host, resInfo.getResGroupId(), resInfo.getResourceId());
				// For non-arbitral groups, a node whose tag_b is true is skipped. The compare
				// methods set tag_b when the disk flag changes and shared disk lock is supported.
				if (resStatus != null && resStatus.isOnlineStatus() && (mDiskGroup.isArbitralDiskGroup()||!item.tag_b))
				{
					StructResGroupStatus resGroupStatus = ResOperate.getResourceGroupStatus((ResHost) item.host, resInfo.getResGroupId());
					if(resGroupStatus!=null && resGroupStatus.isOwner())
					{
						if(showTipBox)
						{
							String msg = resType==9?
									ResLanguage.msgbox_disk_group_using_by_arbitral_res.toString():ResLanguage.msgbox_disk_group_using_by_volume_res.toString();
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(msg,
									new String[]{resInfo.getResourceName(),item.tag_s},0,(ResHost)item.host));
							showTipBox = false;
						}
						// A node is added once per matching resource, so it can appear more than
						// once. Callers here only test size() > 0, and initialize also passes the
						// list to the panel.
						list.add(item); 
					}
				}
			}
		}
		return list;
	}

	/**
	 * Returns true at the first node where any resource uses the group and shows one error for
	 * that node. Nodes after it are not checked.
	 */
	private boolean isDiskGroupInUse(Vector<ResObject> vecServerList)
	{
		ResObject item = null;
		StructRsbGUID groupId = mDiskGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;
		for (int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);
			int resType = mDiskGroup.isArbitralDiskGroup()?9:1;
			vecResList = ResOperate.getDiskOrNicGroupInUse((ResHost) item.host, groupId,resType);
			if (vecResList == null || vecResList.size() <= 0)
			{
				continue;
			}
			
			// Resource names are joined with a trailing comma. For example, resources A and B give
			// "A,B,".
			StringBuffer buff = new StringBuffer();
			for (int j = 0; j < vecResList.size(); j++)
			{
				buff.append(vecResList.get(j).getResourceName() + ",");
			}
			
			String[] paramList = new String[3];
			paramList[0] = item.tag_s;
			paramList[1] = buff.toString();
			paramList[2] = mDiskGroup.getDiskGroupName();
			
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_disk_group_in_using.toString(), paramList, 0, (ResHost)item.host));
			return true;
		}
		return false;
	}

	class SymAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// Dispatches by the event's source object, so the action commands set in jbInit are
			// not read.
			Object object = event.getSource();
			if (object == btnOk)
			{
				btnOk_actionPerformed(event);
			}
			else if (object == btnCancel)
			{
				btnCancel_actionPerformed(event);
			}
		}
	}

	/**
	 * Fills the removal list and the index-aligned per-node lists for a dynamic group. It also
	 * tags each kept node with op bits and removes unchanged nodes from vecServerList in place.
	 */
	private void dynamicCompareServer(Vector<ResObject> vecServerList,Vector<ResObject> delServerList,StructDiskGroup modDiskGroup,
			Vector<Vector<Byte>> vecDiskList,Vector<Vector<byte[]>> vecDiskIdList,Vector<StructDynamicVolBase> vecVolumeList, Vector<Vector<Byte> > vecDiskFixedList, Vector<Boolean> vecDiskLockList)
	{
		ResObject item = null;
		// A loaded node that the panel no longer selects is marked for deletion. Nodes are matched
		// by host reference.
		for (int i = 0; i < mServerlist.size(); i++)
		{
			item = mServerlist.get(i);
			
			if (!isContainsItem(vecServerList,item))
			{
				delServerList.add(item);
			}
		}
		
		Vector<Vector<Byte>> diskList = pnlDynamicGroup.getSelectedDiskList();  //变更后磁盘信息
		Vector<Vector<byte[]>> diskIdList = pnlDynamicGroup.getSelectedDiskIDList();
		Vector<Vector<Byte>> diskFixedList = pnlDynamicGroup.getSelectedDiskFixedList();
		Vector<StructDynamicVolBase> volumeList = pnlDynamicGroup.getSelectedVolumeList();
		Vector<Boolean> diskLockList = pnlDynamicGroup.getSelectDiskLockList();
		
		// The common fields come from the original group and the panel. The node list is built
		// from every selected node before unchanged nodes are pruned, so it still includes them.
		modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName());
		modDiskGroup.setGroupId(mDiskGroup.getGroupId());
		modDiskGroup.setHardWareLock(pnlDynamicGroup.getSupportHardLock());
		modDiskGroup.setAutoDiskNumber(pnlDynamicGroup.isAutoDiskNumber());
		modDiskGroup.setStandByMonitor(pnlDynamicGroup.isStandbyMonitor());
		modDiskGroup.setChkTimeOut((short) pnlDynamicGroup.getCheckTimeout());
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		for (int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);	
			nodeList.add(((ResHost) item.host).getServerGUID());
		}
		modDiskGroup.setNodeList(nodeList);
		
		StructDiskGroup tmpDiskGroup;
		for(int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);
			
			// A node that was not loaded is marked as an addition.
			if (!isContainsItem(mServerlist,item))
			{
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
			}
			else
			{
				modDiskGroup.setDynamicDisk(diskList.get(i),diskIdList.get(i),volumeList,diskFixedList.get(i));
				modDiskGroup.setDiskLock(diskLockList.get(i));
				tmpDiskGroup = hmDiskGroup.get(item.host);
				if (tmpDiskGroup == null)
				{
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;

				}
				else if (!modDiskGroup.compare(tmpDiskGroup))
				{
					// tag_b marks a disk flag change on a non-arbitral group when shared disk lock
					// is supported. getVolumeResOwnerAndOnline then skips such a node.
					if (!modDiskGroup.isArbitralDiskGroup() && ResProduct.isSupportShareDiskLock() && modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag())
					{
						vecServerList.get(i).tag_b =  true;
					}
					else
					{
						vecServerList.get(i).tag_b =  false;
					}
					if (tmpDiskGroup != null)
					{
						vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;
						// A change in disk numbers, the volume list or the disk flag also requires
						// the online/owner check for this node.
						if(!Arrays.equals(modDiskGroup.getDiskNoList(), tmpDiskGroup.getDiskNoList())
							||!Arrays.deepEquals(modDiskGroup.getDynamicVolList(), tmpDiskGroup.getDynamicVolList()) || modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag())
						{
							vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
						}
					}
					else
					{
						vecServerList.get(i).tag_l |= OP_TYPE_ADD;
					}
				}
				else
				{
					// An identical node is dropped together with its entries in each per-node
					// list. The i-- keeps the loop on the entry that moved into slot i.
					diskList.remove(i);
					diskIdList.remove(i);
					diskFixedList.remove(i);
					diskLockList.remove(i);
					vecServerList.remove(i--);
				}
			}
		}
		
		// The results are copied into the caller's vectors, which the async method later indexes
		// in step with vecServerList.
		vecDiskList.addAll(diskList);
		vecDiskIdList.addAll(diskIdList);
		vecVolumeList.addAll(volumeList);
		vecDiskFixedList.addAll(diskFixedList);
		vecDiskLockList.addAll(diskLockList);
	}

	/**
	 * The basic and arbitral counterpart of dynamicCompareServer. It sets the common fields on
	 * modDiskGroup, marks each selected node for addition or modification, and removes nodes that
	 * have not changed.
	 */
	private void basicCompareServer(Vector<ResObject> vecServerList,Vector<ResObject> delServerList,StructDiskGroup modDiskGroup,
			Vector<Integer> vecPartitionCountList,Vector<ResObject> vecDiskList,Vector<String> vecDiskIdList, Vector<Byte> vecFix,Vector<Boolean> vecDiskLockList)
	{
		ResObject item = null;
		for (int i = 0; i < mServerlist.size(); i++)
		{
			// 原来的值
			item = mServerlist.get(i);
			
			if (!isContainsItem(vecServerList,item))
			{
				delServerList.add(item);
			}
		}
		
		Vector<Integer> partitionCountList = pnlBasicGroup.getSelectedServerPartionCountList();
		Vector<ResObject> diskList = pnlBasicGroup.getSelectedDiskList();
		Vector<String> diskIdList = pnlBasicGroup.getSelectedDiskIdList();
		Vector<Boolean> diskLockList = pnlBasicGroup.getSelectDiskLockList();
		Vector<Byte> vecSrvSelecedFixList = pnlBasicGroup.getSelectedDiskFixed();
		
		modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName());
		modDiskGroup.setGroupId(mDiskGroup.getGroupId());
		modDiskGroup.setChkTimeOut((short) pnlBasicGroup.getCheckTimeout());
		modDiskGroup.setStandByMonitor(pnlBasicGroup.isStandbyMonitor());
		
		// Outside osType 0, auto disk numbering and the hardware lock are taken from the panel
		// only when the product supports them on Linux. Otherwise they stay at the new group's
		// defaults.
		if(osType == 0 || ResProduct.isSupportLinuxAutoDisk())
		{
			modDiskGroup.setAutoDiskNumber(pnlBasicGroup.isAutoDiskNumber());
		}
		
		if(osType == 0 || ResProduct.isSupportLinuxDiskLock())
		{
			modDiskGroup.setHardWareLock(pnlBasicGroup.getSupportHardLock());
		}
		
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		
		// When some of the group's nodes are not logged on, the original node list is kept
		// unchanged.
		if(isOnlyCanModifyDiskLock)
		{
			modDiskGroup.setNodeList(mDiskGroup.getNodeList());
		}else
		{
			for (int i = 0; i <vecServerList.size(); i++)
			{
				item = vecServerList.get(i);	
				nodeList.add(((ResHost) item.host).getServerGUID());
			}
			modDiskGroup.setNodeList(nodeList);
		}
		
		StructDiskGroup tmpDiskGroup;
		for(int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);
			if(modDiskGroup.isArbitralDiskGroup())
			{
				modDiskGroup.setArbitralDisk((byte) diskList.get(i).tag_i, vecSrvSelecedFixList.get(i),diskIdList.get(i));
			}
			else if(modDiskGroup.isBasicDiskGroup())
			{
				modDiskGroup.setBasicDisk((byte) diskList.get(i).tag_i, vecSrvSelecedFixList.get(i),
						diskIdList.get(i),partitionCountList.get(i));
				modDiskGroup.setDiskLock(diskLockList.get(i));
			}
			// modDiskGroup is overwritten with this node's disk before the comparison, so each
			// compare sees the values for this node.
			modDiskGroup.setDiskFixed(vecSrvSelecedFixList.get(i));
			if(osType != 0)
			{
				modDiskGroup.setDevName(diskList.get(i).tag_s);
			}
			
			// A node that was not loaded is added and gets the 0x10 flag. A node that was loaded
			// but has no stored copy is only added.
			if (!isContainsItem(mServerlist,item))
			{
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				modDiskGroup.setFlag(0x10);
			}
			else
			{
				tmpDiskGroup = hmDiskGroup.get(item.host);
				if (tmpDiskGroup == null)
				{
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				}
				else if (!modDiskGroup.compare(tmpDiskGroup))
				{
					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;
					if (!modDiskGroup.isArbitralDiskGroup() && ResProduct.isSupportShareDiskLock() && modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag())
					{
						vecServerList.get(i).tag_b =  true;
					}
					else
					{
						vecServerList.get(i).tag_b =  false;
					}
					// The 0x10 flag is also set when the node id list differs from the node's
					// stored copy.
					if(!modDiskGroup.compareNodeIdList(tmpDiskGroup))
					{
						modDiskGroup.setFlag(0x10);
					}
					// On osType 0 a changed disk number or disk flag requires the online/owner
					// check. Any other osType compares device names.
					switch (osType)
					{
						case 0:
							if ((modDiskGroup.getDiskNo() != tmpDiskGroup.getDiskNo() ||
								modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag()))
							{
								vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
							}
							break;
						default:
							if (!ResString.isEqual(modDiskGroup.getDevName(), tmpDiskGroup==null?null:tmpDiskGroup.getDevName()))
							{
								vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
							}
							break;
					}
					
				}
				else
				{
					// Partition counts and disk ids are removed along with the node, so later
					// indexes into them keep lining up with vecServerList.
					partitionCountList.remove(i);
					diskIdList.remove(i);
					diskList.remove(i);
					diskLockList.remove(i);
					vecServerList.remove(i);
					vecSrvSelecedFixList.remove(i--);
				}
			}
		}
		
		// The results are copied into the caller's vectors in the same order as the pruned
		// vecServerList.
		vecPartitionCountList.addAll(partitionCountList);
		vecDiskList.addAll(diskList);
		vecDiskIdList.addAll(diskIdList);
		vecFix.addAll(vecSrvSelecedFixList);
		vecDiskLockList.addAll(diskLockList);
	}
	
	/**
	 * Matches by host reference only. Two ResObjects that wrap the same ResHost match even when
	 * their tag fields differ.
	 */
	private boolean isContainsItem(Vector<ResObject> vecList, ResObject item)
	{
		Iterator<ResObject> it = vecList.iterator();
		while(it.hasNext())
		{
			if(it.next().host == item.host)
				return true;
		}
		return false;
	}

	/**
	 * Without an ext operate object there is no help page, and the method returns null.
	 */
	@Override
	public String getHelpPageName(Object context)
	{
		if(mExtOperate!=null)
		{
			return mExtOperate.getDiskGroupWizardHelpPage();
		}
		return null;
	}
	
}
