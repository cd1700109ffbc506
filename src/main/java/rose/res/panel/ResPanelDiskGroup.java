/*
 * Swing property page that edits one disk group across cluster nodes, showing a basic or a dynamic
 * sub-panel through a CardLayout. initialize loads each logged-on host's cached copy of the group
 * into mServerlist and hmDiskGroup, decides which nodes must stay fixed (online owned resources,
 * replace mode or partial login) and fills the visible sub-panel. commit then compares the panel's
 * selections with those cached copies, sets add, modify and check bits in each node's tag_l and
 * drops unchanged nodes. It then runs the in-use and online-owner checks and hands the remaining
 * work to an asynchronous method that deletes the group from removed nodes and creates or modifies
 * it on the rest. initialize must run before commit, and setDoReplace before both, because they
 * read the state it leaves.
 */
package rose.res.panel;

import java.awt.CardLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.data.ResourceCacheImpl;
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
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * ResPanelDiskGroup
 * <p>
 * Title: 磁盘组配置属性页
 * <p>
 * Description: 磁盘组配置属性页
 */
public class ResPanelDiskGroup extends JPanel
{
	private static final long serialVersionUID = 1L;
	// 节点操作类型标识
	private final static int OP_TYPE_MODIFY = 1; // 修改
	/**
	 * The three operation values are separate bits OR-ed into a node's tag_l by the compare
	 * methods, so a node can hold MODIFY plus CHECK (5) or ADD alone (2); doModifyDiskGroup tests
	 * ADD before MODIFY.
	 */
	private final static int OP_TYPE_ADD = 2; // 新增
	private final static int OP_CHECK_ONLINE_OWNER = 4; // 是否在线，是否Owner
	private InterfaceExtOperate extOperate; // 外部接口
	// 服务器列表
	private Vector<ResObject> mServerlist = new Vector<ResObject>();
	// 服务器磁盘组
	private HashMap<ResHost, StructDiskGroup> hmDiskGroup = new HashMap<ResHost, StructDiskGroup>();

	/**
	 * Assigned only while still null, so a second initialize call keeps the first group; commit,
	 * the compare methods and the in-use checks read the group ID, name and old settings from
	 * here.
	 */
	private StructDiskGroup mDiskGroup = null; // 要显示和修改的磁盘组
	private int osType = 16; // 操作系统类型
	/**
	 * Copied from the group's getType in initialize; 1 selects the dynamic card and the dynamic
	 * settings, while basicDiskGroupModify maps 0 and 2 to the basic and arbitral types.
	 */
	private int diskType = 0;
	/**
	 * Set to true in initialize when some host is not logged on, and nothing here sets it back;
	 * while it is true outside replace mode, basicCompareServer keeps the old node list instead of
	 * building one from the selection.
	 */
	private boolean isOnlyCanModifyDiskLock = false; // 是否只能修改Disklock...
	/**
	 * Read by initialize to lock only the first listed node and by basicCompareServer to allow
	 * rebuilding the node list, so setDoReplace has to be called before initialize and commit.
	 */
	private boolean isDoReplace; // 是否做Replace动作

	// 内部控件
	ResPanelBasicDiskGroup pnlBasicGroup = null;
	ResPanelDynamicDiskGroup pnlDynamicGroup = null;
	/**
	 * Holds the "basic" and "dynamic" cards added in jbInit; initialize picks one by showing it by
	 * name.
	 */
	CardLayout groupLayout = new CardLayout();
	/**
	 * The title set here is replaced in initialize with the group name plus a localized suffix.
	 */
	TitledBorder tbDiskGroup = new TitledBorder(
			"Disk Group");

	/**
	 * Used for the Windows-cluster test, the active window and running the modify work
	 * asynchronously.
	 */
	private InterfaceExtOperate mExtOperate;

	/**
	 * 构造函数
	 */
	public ResPanelDiskGroup(InterfaceExtOperate extOperate, int osType,
			boolean isModify)
	{
		// Both sub-panels are built before putComponents adds them as cards; isModify reaches only
		// the basic panel.
		this.mExtOperate = extOperate;
		pnlBasicGroup = new ResPanelBasicDiskGroup(extOperate, osType, isModify);
		pnlDynamicGroup = new ResPanelDynamicDiskGroup(extOperate);
		this.extOperate = extOperate;
		this.osType = osType;
		putComponents();
	}

	/**
	 * 生成控件
	 */
	private void putComponents()
	{
		try
		{
			// Any exception from layout setup is printed and swallowed, so construction still
			// returns a panel.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化控制
	 */
	private void jbInit()
	{
		// The cards are registered as "basic" and "dynamic"; the show calls in initialize must use
		// the same strings.
		this.setLayout(groupLayout);
		add(pnlBasicGroup, "basic");
		add(pnlDynamicGroup, "dynamic");
	}

	/********************************************* 数据相关 ************************************ */
	/**
	 * 控件数据初始化
	 * 
	 * @param vecHost
	 *            服务器资源列表
	 * @param diskGroup
	 *            磁盘组
	 */
	public void initialize(Vector<ResHost> vecHost, StructDiskGroup diskGroup)
	{
		// mServerlist and hmDiskGroup are rebuilt on every call, so they reflect only the hosts
		// passed this time.
		mServerlist.clear();
		tbDiskGroup.setTitle(diskGroup.getDiskGroupName()
				+ " "
				+ ResLanguageTools
						.getResource("DLG_DISK_GROUP_PROPERTY_TB_DISK_GROUP_CONFIG"));
		this.setBorder(tbDiskGroup);
		ResHost resHost = null;
		boolean isMonitor = false;
		ResObject item = null;
		Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();
		StructDiskGroup it = null;
		hmDiskGroup.clear();
		boolean isAllServerLogin = true; // 所有服务器是否均以旗監視或管理員登入.
		// A host enters mServerlist only when it is non-null, logged on and has a resource cache.
		// Its cached group goes into hmDiskGroup and vecDiskGroup only if the disk group list
		// reloads and contains this group's ID. So a node can be listed in mServerlist yet have no
		// baseline in hmDiskGroup, and the compare methods then treat it as an add.
		for (int i = 0; i < vecHost.size(); i++)
		{
			resHost = vecHost.get(i);
			if (null == resHost)
				continue;
			// A host that is not logged on clears isAllServerLogin and is then skipped.
			isAllServerLogin &= resHost.isServerLogon();
			if (!resHost.isServerLogon())
				continue;
			ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost
					.getResourceCache();
			if (resCacheImpl == null)
				continue;
			// One monitor-logon host is enough to make the whole page read-only at the end of
			// initialize.
			if (!isMonitor)
				isMonitor = resHost.isMonitorLogon();
			item = new ResObject();
			item.tag_s = resHost.getServerName();
			item.host = resHost;
			mServerlist.add(item);
			if (resCacheImpl.ReloadDiskGroupList())
			{
				it = resCacheImpl.getDiskGroupList(false).getDiskGroup(
						diskGroup.getGroupId());
				if (it != null)
				{
					hmDiskGroup.put(resHost, it);
					vecDiskGroup.add(it);
				}
			}
		}

		if (mDiskGroup == null)
			mDiskGroup = diskGroup;

		// The card is chosen twice; the diskType test below runs last, so diskType 1 decides the
		// visible card whatever isDynamicDiskGroup returned.
		diskType = diskGroup.getType();
		if (diskGroup.isDynamicDiskGroup() == true)
		{
			groupLayout.show(this, "dynamic");
			pnlDynamicGroup.setSize(600, 600);
		} else
			groupLayout.show(this, "basic");

		if (diskType == 1)
		{
			this.setSize(600, 600);
			groupLayout.show(this, "dynamic");
		} else
		{
			groupLayout.show(this, "basic");
			// Only the basic panel is told about arbitral groups; the dynamic path has no such
			// switch.
			if (diskGroup.isArbitralDiskGroup())
				pnlBasicGroup.setForArbitral(true);
		}

		int resType = diskGroup.isArbitralDiskGroup() ? 9 : 1;

		// canntModifyList names nodes whose group settings must stay fixed. Example: with all
		// hosts logged on and no replace, a node where a resource using this group is online and
		// its resource group is owned there is locked. With one host logged off, every listed node
		// is locked and only disk-lock changes remain.
		Vector<ResObject> canntModifyList = null;
		// When all hosts are logged on and replace is off, getVolumeResOwnerAndOnline runs with
		// check false, so there is no flag filter and no dialog, and every node is tested.
		if (isAllServerLogin)
		{
			if (isDoReplace)
			{
				Vector<ResObject> list = new Vector<ResObject>();

				// Replace mode locks just the first listed node; mServerlist must hold at least
				// one host here, or get(0) throws.
				list.add(mServerlist.get(0));
				canntModifyList = list;
			} else
			// 获取其中不能做修改的节点列表.包括在线，Owner,仲裁资源.
				canntModifyList = getVolumeResOwnerAndOnline(mServerlist,
						false, resType);
		} else
		{
			if (isDoReplace)
			{
				Vector<ResObject> list = new Vector<ResObject>();

				list.add(mServerlist.get(0));
				canntModifyList = list;
			} else
				canntModifyList = new Vector<ResObject>(mServerlist);
			// 只能修改diskLock.
			isOnlyCanModifyDiskLock = true;
		}

		// 针对Dynamic Disk特殊处理. 不能修改节点的信息更新会有问题.
		if (diskType == 1)
		{
			// 动态磁盘, 对于作用是Replace操作,原有均不应显示,包括Reload Cache也过的ResourceCache.
			if (isDoReplace) // 特殊处理..
			{
				// Only the first node is queried, with resource type 1, and only the first
				// resource it returns decides whether the lock list is cleared.
				Vector<StructResBaseInfo> vecResList = ResOperate
						.getDiskOrNicGroupInUse((ResHost) mServerlist.get(0).host,
								diskGroup.getGroupId(), 1);
				if (vecResList != null && vecResList.size() > 0)
				{
					StructResStatus status = ResOperate.getResourceStatus(
							(ResHost) mServerlist.get(0).host, vecResList.get(0)
									.getResGroupId(), vecResList.get(0)
									.getResourceId());
					// During replace on a dynamic group, if the first resource using it is
					// offline or has no status, no node is locked, as in
					// getVolumeResOwnerAndOnline.
					if (status == null || !status.isOnlineStatus())
						canntModifyList.clear();
				}
			}
			// A false return from the sub-panel's initialize disables the whole panel, except the
			// controls it re-enables when it reports a lost disk. A true return with locked nodes
			// still turns off the test-disk-lock and the timeout/auto controls.
			if (!pnlDynamicGroup.initialize(mServerlist, canntModifyList,
					vecDiskGroup))
			{
				pnlDynamicGroup.setAllEnabled(false);
				if (pnlDynamicGroup.isDiskLost() == true)
					pnlDynamicGroup.setEnabledForDiskLost();
			} else if (canntModifyList.size() > 0)
			{
				pnlDynamicGroup.setTestDiskLockEnabled(false);
				pnlDynamicGroup.setTimeAndAutoEnable(false);
			}
		} else
		// 针对Basic Disk特殊处理. 不能修改节点的信息更新会有问题.
		{
			// Same handling as the dynamic branch; the basic panel receives true as its first
			// argument.
			if (!pnlBasicGroup.initialize(true, mServerlist, canntModifyList,
					vecDiskGroup))
			{
				pnlBasicGroup.setAllEnabled(false);
				if (pnlBasicGroup.isDiskLost() == true)
					pnlBasicGroup.setEnabledForDiskLost();
			} else if (canntModifyList.size() > 0)
			{
				pnlBasicGroup.setTestDiskLockEnable(false);
				pnlBasicGroup.setTimeAndAutoEnable(false);
			}
		}
		// Runs after the sub-panel's initialize, so the timeout, auto-number and standby values
		// from mDiskGroup are written into the panel after its own setup.
		initiComponents();

		// Monitor logon overrides every enable decision above by disabling both panels.
		if (isMonitor)
		{
			pnlBasicGroup.setAllEnabled(false);
			pnlDynamicGroup.setAllEnabled(false);
		}

		// Both panels receive this call whichever card is visible and whether or not replace mode
		// is on.
		pnlBasicGroup.hideSomeComponentsForReplace();
		pnlDynamicGroup.hideSomeComponentsForReplace();
	}

	/**
	 * 初始化控件
	 */
	private void initiComponents()
	{
		// 初始化
		int nTemp = 0;
		// Both basic branches set the same three values; only the target panel differs between
		// dynamic and basic. The timeout is stored as a short: commit narrows the panel's int with
		// a (short) cast, so 40000 is stored as -25536, and ResTools.shortToUShort is applied on
		// the way back into the panel.
		if (diskType == 1)
		{

			nTemp = ResTools.shortToUShort(mDiskGroup.getChkTimeOut());
			pnlDynamicGroup.setCheckTimeout(nTemp);
			pnlDynamicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
			pnlDynamicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
		} else
		{
			if (mDiskGroup.isArbitralDiskGroup() == true)
			{
				nTemp = ResTools.shortToUShort(mDiskGroup
						.getChkTimeOut());
				pnlBasicGroup.setCheckTimeout(nTemp);
				pnlBasicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
				pnlBasicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
			} else
			{
				nTemp = ResTools.shortToUShort(mDiskGroup
						.getChkTimeOut());
				pnlBasicGroup.setCheckTimeout(nTemp);
				pnlBasicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
				pnlBasicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
			}
		}
	}

	/**
	 * 取得使用磁盘组中资源所在的节点列表节点
	 * 
	 * @param vecServerList
	 *            要检查的节点列表
	 * @param check
	 *            是否检查资源状态
	 * @param resType
	 *            1 -- 共享 ， 9 -- 仲裁资源.
	 * @return 正在使用资源的节点列表
	 */
	private Vector<ResObject> getVolumeResOwnerAndOnline(
			Vector<ResObject> vecServerList, boolean check, int resType)
	{
		StructResBaseInfo resInfo = null; // 资源信息
		StructResStatus resStatus = null; // 资源状态
		StructResGroupStatus resGroupStatus = null; // 资源组状态
		// showTipBox starts equal to check, so a call shows at most one dialog, and none when
		// check is false.
		boolean showTipBox = check;// 是否显示提示框
		Vector<ResObject> list = new Vector<ResObject>();
		StructRsbGUID diskGroupId = mDiskGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null; // 使用磁盘或磁盘组资源列表
		for (ResObject item : vecServerList)
		{
			// With check true, only nodes the compare methods flagged OP_CHECK_ONLINE_OWNER are
			// examined; other nodes cannot block the commit.
			if (check && (item.tag_l & OP_CHECK_ONLINE_OWNER) == 0)
				continue;
			// 获得正在使用diskGroup 的存储资源列表,基础磁盘组List：vecResList
			vecResList = ResOperate.getDiskOrNicGroupInUse(
					(ResHost) item.host, diskGroupId, resType);
			if (vecResList == null)
				continue;

			for (int j = 0; j < vecResList.size(); j++)
			{
				resInfo = vecResList.get(j);
				resStatus = ResOperate.getResourceStatus(
						(ResHost) item.host, resInfo.getResGroupId(),
						resInfo.getResourceId());
				// A resource with no status or not online never locks a node.
				if (resStatus == null || !resStatus.isOnlineStatus())
					continue;

				// For a non-arbitral group, a node whose tag_b is true (its disk flag changed
				// while shared disk lock is supported) skips the owner test and is never added, so
				// a lock-only change is not blocked. Otherwise the node is added when it owns the
				// resource group, once for each such resource, so callers only test whether the
				// list is empty.
				if (mDiskGroup.isArbitralDiskGroup() || !item.tag_b)
				{ // 不能对含有动态卷的节点做Disklock的操作..
					resGroupStatus = ResOperate.getResourceGroupStatus(
							(ResHost) item.host, resInfo.getResGroupId());
					if (resGroupStatus == null || !resGroupStatus.isOwner())
						continue;
					if (showTipBox)
					{
						String msg = (resType == 9) ? ResLanguage.msgbox_disk_group_using_by_arbitral_res
								.toString()
								: ResLanguage.msgbox_disk_group_using_by_volume_res
										.toString();
						ResComponentFactory.showErrorDialog(ResString
								.getErrorMessage(msg, new String[] {
										resInfo.getResourceName(), item.tag_s },
										0, (ResHost) item.host));
						showTipBox = false;
					}
					list.add(item);
				}
			}
		}

		return list;
	}

	/**
	 * 修改基本磁盘组
	 * 
	 * @return 0 成功, -1 失败
	 */
	private int basicDiskGroupModify()
	{
		// 检查数据合法性
		if (!pnlBasicGroup.checkDataValidity())
			return -1;

		// basicCompareServer fills these vectors in parallel with vecServerList: index i in each
		// belongs to the node at index i after unchanged nodes have been removed.
		Vector<ResObject> vecDelServerList = new Vector<ResObject>(); // 删除节点列表
		Vector<Integer> vecPartitionCountList = new Vector<Integer>(); // 分区数量
		Vector<ResObject> vecDiskList = new Vector<ResObject>(); // 磁盘号
		Vector<String> vecDiskIdList = new Vector<String>(); // 磁盘签名
		Vector<Boolean> vecDiskLockList = new Vector<Boolean>();

		// basicCompareServer changes this selection in place: nodes get tag_l bits and unchanged
		// ones are removed.
		Vector<ResObject> vecServerList = pnlBasicGroup
				.getSelectedServerList(); // 节点列表
		Vector<Byte> vecFix = new Vector<Byte>();
		StructDiskGroup modDiskGroup = new StructDiskGroup(); // 磁盘组
		// Only types 0 and 2 are mapped here; the type has to be set before basicCompareServer,
		// which branches on isArbitralDiskGroup and isBasicDiskGroup.
		if (diskType == 0)
			modDiskGroup.setBasicDiskType();
		else if (diskType == 2)
			modDiskGroup.setArbitralDiskType();
		// ////////////////////////////////////////////////////////////////
		// AIX: 检查节点列表是否变化
		// ////////////////////////////////////////////////////////////////
		// 寻找需要删除的节点列表，将要新增到磁盘组内的节点的属性置为true，同时将不变的节点移除
		basicCompareServer(vecServerList, vecDelServerList, modDiskGroup,
				vecPartitionCountList,vecDiskList, vecDiskIdList, vecFix,
				 vecDiskLockList);

		// Nodes dropped from the selection are checked first: if any still has a resource using
		// the group, an error is shown and nothing changes.
		if (vecDelServerList.size() > 0) // 删除节点列表不为空
			if (this.isDiskGroupInUse(vecDelServerList)) // 磁盘组使用检查
				return -1;
		// Because check is true, only nodes flagged OP_CHECK_ONLINE_OWNER are tested.
		int resType = modDiskGroup.isArbitralDiskGroup() ? 9 : 1;
		if (vecServerList.size() > 0
				&& getVolumeResOwnerAndOnline(vecServerList, true, resType)
						.size() > 0) // 资源是否在线检查
			return -1;

		// With no removed node and no changed node there is nothing to send; this returns -1 just
		// like a failure, so the return value alone does not tell the two apart.
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) // 是否变化
			return -1;// 要操作的磁盘组没改变则返回

		ResObject server = null;
		// modDiskGroup is loaded with each node's disk values in turn so that ResSys.isDiskUsed
		// checks that node's own disk; the async step loads them again per node because the object
		// is shared.
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			int diskNo = vecDiskList.get(i).tag_i;
			int partitionCnt = vecPartitionCountList.get(i);

			if (modDiskGroup.isBasicDiskGroup())
			{
				modDiskGroup.setBasicDisk((byte) diskNo, vecFix.get(i),
						vecDiskIdList.get(i), partitionCnt);
				modDiskGroup.setDiskLock(vecDiskLockList.get(i));
			} else if (modDiskGroup.isArbitralDiskGroup())
				modDiskGroup.setArbitralDisk((byte) diskNo, vecFix.get(i),
						vecDiskIdList.get(i));

			if (osType != 0)
				modDiskGroup.setDevName(vecDiskList.get(i).tag_s);

			// AIX每个节点的磁盘Id均互不相同, Windows每个节点的是一致的. 合法性检查时不必检查本节点.
			if (ResSys.isDiskUsed((ResHost) server.host, modDiskGroup, false,
					osType) != null)
			{
				// The message names the disk ID on a Windows cluster and the device name
				// otherwise.
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(
						ResLanguage.msgbox_disk_have_been_used.tag_s,
						new String[] {
								mExtOperate.isWindowsCluster() ? modDiskGroup.getDiskId() : modDiskGroup.getDevName(),
								ResSys.getServerName((ResHost) server.host) }));
				return -1;
			}
		}

		ResHost minResHost = null;
		if (modDiskGroup.isArbitralDiskGroup() && !isHasOnlyModifyNode(vecServerList)) // Windows下仲裁盘组并且有新机插入
		{
			boolean showFormatTip = false;
			minResHost = ResOperate.getMinNodeDiskGroupHost(mExtOperate,
					mDiskGroup);
			String disk = "";
			if (osType == 0)
				disk = vecDiskIdList.get(0);
			else
				disk = vecDiskList.get(0).tag_s;

		}

		// Only when osType is 0 does the basic panel's adjustTestDiskState get a last chance to
		// stop the commit.
		if (osType == 0) // 检查磁盘是否可以做测试磁盘
			if (!pnlBasicGroup.adjustTestDiskState())
				return -1;

		// result starts at -1, and only doModifyBasicDiskGroupAsync sets it to 0, after every node
		// succeeds. The method is named by string and receives args in this exact order, so
		// renaming it or reordering its parameters must be matched here. The value returned is
		// whatever result holds when execAsyncMethod returns.
		ResObject result = new ResObject(null, -1);
		Object[] args = new Object[]
		{ vecServerList, vecDelServerList, modDiskGroup, vecPartitionCountList,
				vecDiskList, vecDiskIdList, vecDiskLockList, vecFix, result };
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this,
				"doModifyBasicDiskGroupAsync", args);
		return result.tag_i;
	}

	/**
	 * 修改基本磁盘组(线程处理)
	 * 
	 * @param vecServerList
	 *            服务器列表
	 * @param vecDelServerList
	 *            要删除的服务器列表
	 * @param modDiskGroup
	 *            修改的磁盘组信息
	 * @param vecPartitionCountList
	 *            分区数量
	 * @param vecDiskList
	 *            磁盘号
	 * @param vecDiskIdList
	 *            磁盘签名
	 * @param vecDiskLockList
	 *            保护磁盘
	 * @param result
	 *            操作结果 0 成功 -1 失败
	 */
	public void doModifyBasicDiskGroupAsync(Vector<ResObject> vecServerList,
			Vector<ResObject> vecDelServerList, StructDiskGroup modDiskGroup,
			Vector<Integer> vecPartitionCountList,
			Vector<ResObject> vecDiskList, Vector<String> vecDiskIdList,
			Vector<Boolean> vecDiskLockList, Vector<Byte> Vecfix, ResObject result)
	{
		// Removals run before adds and modifies; a later failing node undoes neither the deletions
		// nor the changes already sent to earlier nodes.
		String diskGroupName = mDiskGroup.getDiskGroupName();
		ResObject server = null;
		// 删除旧磁盘组
		if (vecDelServerList.size() > 0)
			doDeleteDiskGroup(vecDelServerList, diskGroupName);
		boolean isModifyArbitralDisk = false;
		// Computed once before the loop: if any node's arbitral disk differs from its cached copy,
		// every existing node gets the modify command even where its own compare finds no change.
		if (modDiskGroup.isArbitralDiskGroup())
			isModifyArbitralDisk = this.isModifyArbitralDisk(modDiskGroup,
					vecServerList, vecDiskIdList, vecDiskList, Vecfix);

		// The loop returns at the first node that fails, leaving result at -1; the error dialog
		// for that node is shown inside doModifyDiskGroup.
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			if (server == null)
				continue;
			int partitionCnt = vecPartitionCountList.get(i);
			int diskNo = vecDiskList.get(i).tag_i;
			if (modDiskGroup.isBasicDiskGroup())
			{
				modDiskGroup.setBasicDisk((byte) diskNo, Vecfix.get(i),
						vecDiskIdList.get(i), partitionCnt);

				modDiskGroup.setDiskLock(vecDiskLockList.get(i));
			} else if (modDiskGroup.isArbitralDiskGroup())
			{
				// The rebuild marker is cleared on each pass and set to 1 only at index 0, when
				// the new disk ID differs from the original group's.
				modDiskGroup.setRebuildDisk(0);
				modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i),
						vecDiskIdList.get(i));
				// 第一个磁盘并且磁盘签名不一致..则重新构建.
				if (i == 0 && !ResString.isEqual(modDiskGroup.getDiskId(),
						mDiskGroup.getDiskId(), false))
				{
					modDiskGroup.setRebuildDisk(1);
				}
			}

			if (osType != 0)
				modDiskGroup.setDevName(vecDiskList.get(i).tag_s);

			// 修改磁盘组
			if (!doModifyDiskGroup(server, modDiskGroup, diskGroupName,
					isModifyArbitralDisk))
				return;
		}
		result.tag_i = 0;
	}

	private boolean doModifyDiskGroup(ResObject server,
			StructDiskGroup modDiskGroup, String diskGroupName,
			boolean isModifyArbitalDisk)
	{
		if (server == null)
			return false;

		String diskId =mExtOperate.isWindowsCluster() ? mDiskGroup.getDiskId() : null;// 磁盘签名（Windows使用）

		ResHost resHost = (ResHost) server.host;
		String serverName = server.tag_s;
		int opType = (int) server.tag_l;
		// ADD is tested before MODIFY; a node with neither bit gets no command and counts as
		// success.
		if ((opType & OP_TYPE_ADD) != 0) // 新增磁盘组
		{
			// 检查磁盘是否已被使用

			if (ResSys.isDiskUsed(resHost, modDiskGroup, false, osType) != null)
			{
				ResComponentFactory
						.showErrorDialog(ResString
								.convertFormatString(
										ResLanguage.msgbox_disk_have_been_used
												.tag_s,
										new String[]
										{ mExtOperate.isWindowsCluster() ? modDiskGroup.getDiskId()
												: modDiskGroup.getDevName(),
												ResSys
														.getServerName(resHost) }));
				return false;
			}

			// The create command carries the whole modDiskGroup as loaded for this node; any
			// non-zero tag_i counts as failure and is reported with that code.
			ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, modDiskGroup));
			if (out.tag_i != 0)
			{
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_disk_group_failed.toString(),
						null, out.tag_i, resHost));
				return false;
			}
		} else if ((opType & OP_TYPE_MODIFY) != 0) // 修改磁盘组
		{
			// The cached copy from initialize is the baseline; when compareAndFlag finds no
			// difference the command is skipped, unless the arbitral disk moved.
			StructDiskGroup tempDiskGroup = hmDiskGroup.get(resHost);
			if (isModifyArbitalDisk || !modDiskGroup.compareAndFlag(tempDiskGroup))
			{
				ResObject out = ResSys.executeCommand(resHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP,
								modDiskGroup));
				if (out.tag_i != 0)
				{
					ResComponentFactory
							.showErrorDialog(ResString
									.getErrorMessage(
											ResLanguage.msgbox_modify_disk_group_failed
													.toString(), null,
											out.tag_i, resHost));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 概述：判断是否在Windows下仲裁磁盘位置发生变化.需要重新做格式化.
	 * 
	 * @param modDiskGroup
	 * @param vecServerList
	 * @param vecDiskIdList
	 * @param vecDiskList
	 * @return true --变，false --不变.
	 */
	private boolean isModifyArbitralDisk(StructDiskGroup modDiskGroup, Vector<ResObject> vecServerList,
			Vector<String> vecDiskIdList, Vector<ResObject> vecDiskList, Vector<Byte> Vecfix)
	{
		boolean isModifyArbitralDisk = false;
		if (modDiskGroup.isArbitralDiskGroup())
		{
			// Uses the same per-node loading as the main loop and returns true at the first node
			// whose compareAndFlag against its hmDiskGroup entry fails. Afterwards modDiskGroup
			// holds the values of the node where it stopped, which is why the caller loads each
			// node again before sending.
			for (int i = 0; i < vecServerList.size(); i++)
			{
				ResObject server = vecServerList.get(i);
				if (server == null)
					continue;
				StructDiskGroup diskGroup = hmDiskGroup.get(server.host);
				int diskNo = vecDiskList.get(i).tag_i;
				modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i),
						vecDiskIdList.get(i));
				if (osType != 0)
					modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
				if (!modDiskGroup.compareAndFlag(diskGroup))
				{
					isModifyArbitralDisk = true;
					break;
				}
			}
		}
		return isModifyArbitralDisk;
	}

	/**
	 * 
	 * 概述：判断srvList中是否存在只做修改（非新增）或未改变的节点.
	 * 
	 * @param srvList --
	 *            要判定的列表
	 * @return true 存在这样的节点；否则，false.
	 */
	private boolean isHasOnlyModifyNode(Vector<ResObject> srvList)
	{
		boolean isHasOnlyModifyNode = false;
		for (ResObject srv : srvList)
		{
			// The mask keeps every bit except OP_TYPE_MODIFY, so tag_l 0 or 1 passes while 2 (add)
			// or 5 (modify plus check) does not; one passing node makes the result true.
			if ((srv.tag_l & ~OP_TYPE_MODIFY) == 0)
			{
				isHasOnlyModifyNode = true;
			}
		}
		return isHasOnlyModifyNode;

	}

	/**
	 * 是否包含某一节点
	 * 
	 * @param vecList
	 *            服务器列表
	 * @param item
	 *            节点对象
	 * @return true，包含 false，不包含
	 */
	private boolean isContainsItem(Vector<ResObject> vecList, ResObject item)
	{
		Iterator<ResObject> it = vecList.iterator();
		while (it.hasNext())
		{
			// Matches by ResHost reference, not by name, so it relies on the selection lists
			// holding the same host objects that were passed to initialize.
			if (it.next().host == item.host)
				return true;
		}
		return false;
	}

	/**
	 * 基础磁盘组选择节点比较
	 * 
	 * @param vecServerList
	 *            选择的服务器列表
	 * @param delServerList
	 *            删除的节点列表
	 * @param modDiskGroup
	 *            修改后的磁盘组信息
	 * @param vecPartitionCountList
	 *            分区数量
	 * @param vecDiskList
	 *            磁盘号
	 * @param vecDiskIdList
	 *            磁盘签名
	 * @param vecFix
	 *            装配情况
	 * @param vecDiskLockList
	 *            保护磁盘
	 */
	private void basicCompareServer(Vector<ResObject> vecServerList,
			Vector<ResObject> delServerList, StructDiskGroup modDiskGroup,
			Vector<Integer> vecPartitionCountList,
			Vector<ResObject> vecDiskList, Vector<String> vecDiskIdList,
			Vector<Byte> vecFix, Vector<Boolean> vecDiskLockList)
	{
		ResObject item = null; // 选择的item对象

		// 查找删除要删除的磁盘组
		for (int i = 0; i < mServerlist.size(); i++)
		{
			item = mServerlist.get(i);
			if (!isContainsItem(vecServerList, item))
				delServerList.add(item);
		}

		// 设置磁盘组配置信息
		Vector<Integer> partitionCountList = pnlBasicGroup
				.getSelectedServerPartionCountList(); // 分区列表
		// These panel lists are indexed like vecServerList and are trimmed together with it below,
		// before being copied into the caller's vectors.
		Vector<ResObject> diskList = pnlBasicGroup.getSelectedDiskList(); // 磁盘列表
		Vector<String> diskIdList = pnlBasicGroup.getSelectedDiskIdList(); // 签名列表
		Vector<Boolean> diskLockList = pnlBasicGroup.getSelectDiskLockList();

		Vector<Byte> vecSrvSelecedFixList = pnlBasicGroup
				.getSelectedDiskFixed(); // 装配情况列表

		// 新的属性
		modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName()); // 磁盘组名称
		modDiskGroup.setGroupId(mDiskGroup.getGroupId()); // 磁盘组Id
		// The panel's int timeout is narrowed with a (short) cast before storing.
		modDiskGroup.setChkTimeOut((short) pnlBasicGroup.getCheckTimeout()); // 磁盘检测超时
		modDiskGroup.setStandByMonitor(pnlBasicGroup.isStandbyMonitor()); // 是否为监控磁盘

		// 是否通电自动编号
		if (osType == 0 || ResProduct.isSupportLinuxAutoDisk())
			modDiskGroup.setAutoDiskNumber(pnlBasicGroup.isAutoDiskNumber());

		// As with auto-numbering above, the hardware-lock setting is copied only when osType is 0
		// or the product supports the Linux variant; otherwise modDiskGroup keeps its own default.
		if (osType == 0 || ResProduct.isSupportLinuxDiskLock())

			modDiskGroup.setHardWareLock(pnlBasicGroup.getSupportHardLock()); // 保护磁盘

		// 计算NodeList列表
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();

		// 需要修改的的节点列表. 如果本身已经建立了资源或不是全部管理员登入，则不应该做任何的磁盘组的修改，只能修改状态.
		if (isOnlyCanModifyDiskLock && !isDoReplace)
		{
			modDiskGroup.setNodeList(mDiskGroup.getNodeList()); // 将旧的节点列表传递给新的磁盘组
		} else
		{
			// In replace mode the node list is always rebuilt from the selection, even when some
			// host was logged off.
			for (int i = 0; i < vecServerList.size(); i++)
			{
				item = vecServerList.get(i);
				nodeList.add(((ResHost) item.host).getServerGUID()); // 将新增加的节点的Guid取得
			}
			modDiskGroup.setNodeList(nodeList);
		}

		// 循环判断选择的节点，相关属性	是否和原节点中属性相同
		for (int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);

			// The single modDiskGroup is overwritten with each node's disk values before
			// comparing, so each compare sets that node's disk against that node's cached group.
			if (modDiskGroup.isArbitralDiskGroup())
			{
				modDiskGroup.setArbitralDisk(
						(byte) diskList.get(i).tag_i,
						vecSrvSelecedFixList.get(i), diskIdList.get(i));
			} else if (modDiskGroup.isBasicDiskGroup())
			{
				modDiskGroup.setBasicDisk((byte) diskList.get(i).tag_i,
						vecSrvSelecedFixList.get(i), diskIdList.get(i),
						partitionCountList.get(i));
				// AIX需要设置diskGroup lock disk
				modDiskGroup.setDiskLock(diskLockList.get(i));
			}
			modDiskGroup.setDiskFixed(vecSrvSelecedFixList.get(i));

			// Windows不需要设置设备名
			if (osType != 0)
				modDiskGroup.setDevName(diskList.get(i).tag_s);

			// 若此节点磁盘组是新增的节点，则直接为新增状态
			if (!isContainsItem(mServerlist, item))
			{
				// New nodes keep their entries in every list and trigger setFlag(16) on the shared
				// group object; no compare is done for them.
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				modDiskGroup.setFlag(16);
			} else
			{
				StructDiskGroup tmpDiskGroup = hmDiskGroup.get(item.host);
				if (tmpDiskGroup == null) // 新增
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				else if (!modDiskGroup.compare(tmpDiskGroup)) // 判断磁盘组配置发生变化
				{
					// MODIFY is set for any difference; CHECK is added below only when the disk
					// itself changed, so a change to the timeout alone does not trigger the
					// online-owner test.
					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;

					if (!modDiskGroup.isArbitralDiskGroup()
							&& ResProduct.isSupportShareDiskLock()
							&& modDiskGroup.getDiskFlag() != tmpDiskGroup
									.getDiskFlag())
						// 对保留磁盘状态有变... 标记为true,已免弹出不能做磁盘锁定框..
						vecServerList.get(i).tag_b = true;
					else
						vecServerList.get(i).tag_b = false;

					// 如果node list发生变化，则设置为重新加载标识
					if (!modDiskGroup.compareNodeIdList(tmpDiskGroup))
						modDiskGroup.setFlag(16);

					// 若是磁盘属性或是配置属性有变化，则需检测该节点是否在线或Owner
					switch (osType)
					{
					// With osType 0 the disk number and disk flag decide; on any other osType only
					// the device name does.
					case 0:
					{
						if (modDiskGroup.getDiskNo() != tmpDiskGroup
								.getDiskNo()
								|| modDiskGroup.getDiskFlag() != tmpDiskGroup
										.getDiskFlag())
							vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
					}
						break;
					default:
					{
						if (!ResString.isEqual(
								modDiskGroup.getDevName(),
								tmpDiskGroup == null ? null : tmpDiskGroup
										.getDevName()))
						{
							vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
						}
					}
						break;
					}
				} else
				// 如果磁盘组没有变化，将节点从要操作的列表中删除
				{
					// Partition counts, disk IDs and fixed flags are removed along with the node,
					// so their indices keep lining up with vecServerList.
					partitionCountList.remove(i);
					diskIdList.remove(i);
					vecSrvSelecedFixList.remove(i);

					diskList.remove(i);
					diskLockList.remove(i);
					// i-- makes the loop revisit the same index, which now holds the next node.
					// Example: nodes [A, B, C] with B unchanged at i 1: B and its entries are
					// removed, i drops to 0, and the increment brings it back to 1, where C now
					// sits.
					vecServerList.remove(i--);
				}
			}
		}

		// The trimmed lists are appended, so the caller's vectors must start empty for the indices
		// to line up.
		vecPartitionCountList.addAll(partitionCountList);
		vecDiskList.addAll(diskList);
		vecDiskIdList.addAll(diskIdList);
		vecFix.addAll(vecSrvSelecedFixList);
		vecDiskLockList.addAll(diskLockList);
	}

	/**
	 * 检查要操作的节点服务器上的磁盘组是否被使用
	 * 
	 * @param vecServerList
	 *            服务器列表
	 * @return true，正在使用 false，其它
	 */
	private boolean isDiskGroupInUse(Vector<ResObject> vecServerList)
	{
		ResObject item = null;
		StructRsbGUID groupId = mDiskGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null; // 使用磁盘或磁盘组资源列表
		int resType = 1;

		// Stops at the first removed node that still has resources using the group and shows one
		// dialog listing them, for example "vol1,vol2," with a trailing comma.
		for (int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);
			resType = mDiskGroup.isArbitralDiskGroup() ? 9 : 1;
			vecResList = ResOperate.getDiskOrNicGroupInUse(
					(ResHost) item.host, groupId, resType);
			if (vecResList == null || vecResList.size() <= 0)
				continue;

			StringBuffer buff = new StringBuffer();
			for (int j = 0; j < vecResList.size(); j++)
			{
				buff.append(vecResList.get(j).getResourceName() + ",");
			}
			String[] paramList = new String[3];
			paramList[0] = item.tag_s;
			paramList[1] = buff.toString();
			paramList[2] = mDiskGroup.getDiskGroupName();
			ResComponentFactory
					.showErrorDialog(ResString.getErrorMessage(
							ResLanguage.msgbox_disk_group_in_using.toString(),
							paramList, 0, (ResHost) item.host));
			return true;
		}
		return false;
	}

	/**
	 * 动态磁盘组选择节点比较
	 * 
	 * @param vecServerList
	 *            选择的服务器列表
	 * @param delServerList
	 *            删除的节点列表
	 * @param modDiskGroup
	 *            修改后的磁盘组信息
	 * @param vecDiskList
	 *            磁盘号
	 * @param vecDiskIdList
	 *            磁盘签名
	 * @param vecVolumeList
	 *            动态卷
	 * @param vecDiskFixedList
	 *            装配情况列表
	 * @param vecDiskLockList
	 *            保护磁盘
	 */
	private void dynamicCompareServer(Vector<ResObject> vecServerList,
			Vector<ResObject> delServerList, StructDiskGroup modDiskGroup,
			Vector<Vector<Byte>> vecDiskList,
			Vector<Vector<byte[]>> vecDiskIdList,
			Vector<StructDynamicVolBase> vecVolumeList,
			Vector<Vector<Byte>> vecDiskFixedList,
			Vector<Boolean> vecDiskLockList)
	{
		ResObject item = null; // 选择的节点服务器对象

		// 查找删除要删除的磁盘组
		for (int i = 0; i < mServerlist.size(); i++)
		{
			item = mServerlist.get(i);
			if (!isContainsItem(vecServerList, item))
				delServerList.add(item);
		}

		Vector<Vector<Byte>> diskList = pnlDynamicGroup.getSelectedDiskList(); // 磁盘列表
		Vector<Vector<byte[]>> diskIdList = pnlDynamicGroup
				.getSelectedDiskIDList(); // 磁盘签名列表
		Vector<Vector<Byte>> diskFixedList = pnlDynamicGroup
				.getSelectedDiskFixedList(); // 固定磁盘列表
		Vector<StructDynamicVolBase> volumeList = pnlDynamicGroup
				.getSelectedVolumeList(); // 动态卷列表
		Vector<Boolean> diskLockList = pnlDynamicGroup
				.getSelectDiskLockList();

		// 新的属性
		modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName()); // 磁盘组名称
		modDiskGroup.setGroupId(mDiskGroup.getGroupId()); // 磁盘组Id
		modDiskGroup.setHardWareLock(pnlDynamicGroup.getSupportHardLock()); // 设置是否支持硬件保护
		modDiskGroup.setAutoDiskNumber(pnlDynamicGroup.isAutoDiskNumber()); // 设置是否通电自动编号
		modDiskGroup.setStandByMonitor(pnlDynamicGroup.isStandbyMonitor()); // 设置是否设置备用监视
		modDiskGroup.setChkTimeOut((short) pnlDynamicGroup.getCheckTimeout());// 设置磁盘超时时间

		// 计算NodeList列表
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		// Unlike the basic path, the node list is always rebuilt from the selection, whatever
		// isOnlyCanModifyDiskLock holds.
		for (int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);
			nodeList.add(((ResHost) item.host).getServerGUID()); // 将新增加的节点的Guid取得
		}
		modDiskGroup.setNodeList(nodeList);
		// 循环判断选择的节点的动态磁盘配置是否改变
		for (int i = 0; i < vecServerList.size(); i++)
		{
			item = vecServerList.get(i);
			// New nodes are marked ADD without loading their disks into modDiskGroup; the async
			// step loads each node's disks before sending.
			if (!isContainsItem(mServerlist, item)) // 新增节点
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
			else
			{
				// volumeList is the same for every node; only disks, disk IDs, fixed flags and the
				// lock flag vary by index.
				modDiskGroup.setDynamicDisk(diskList.get(i),
						diskIdList.get(i), volumeList, diskFixedList.get(i));
				
				modDiskGroup.setDiskLock(diskLockList.get(i));
				
				StructDiskGroup tmpDiskGroup = hmDiskGroup.get(item.host);
				if (tmpDiskGroup == null) // 新增
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				else if (!modDiskGroup.compare(tmpDiskGroup)) // 判断磁盘组配置发生变化
				{
					if (!modDiskGroup.isArbitralDiskGroup()
							&& ResProduct.isSupportShareDiskLock()
							&& modDiskGroup.getDiskFlag() != tmpDiskGroup
									.getDiskFlag())
						// 对保留磁盘状态有变... 标记为true,已免弹出不能做磁盘锁定框..
						vecServerList.get(i).tag_b = true;
					else
						vecServerList.get(i).tag_b = false;
					// 设置是否为修改磁盘，若是则需要检测离线标识
					if (tmpDiskGroup != null)
					{
						// CHECK is then raised when the disk number arrays, the dynamic volume
						// arrays (compared deeply) or the disk flag differ from the cached group.
						vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;

						// 对有状态的判定也是有必要的.已解决只做disklock而不重新导入HD.
						if (!Arrays.equals(modDiskGroup.getDiskNoList(), tmpDiskGroup.getDiskNoList())
								|| !Arrays.deepEquals(modDiskGroup.getDynamicVolList(), tmpDiskGroup.getDynamicVolList())
								|| modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag())
						{// 磁盘、动态卷配置发生变化，检测是否在线或Owner
							vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
						}
					} else
						// 原始磁盘组配置不存在
						vecServerList.get(i).tag_l |= OP_TYPE_ADD;

				} else
				// 如果磁盘组没有变化，将节点从要操作的列表中删除
				{

					// Disk, disk-ID, fixed and disk-lock lists are trimmed in step with
					// vecServerList; volumeList is shared by all nodes.
					diskList.remove(i);
					diskIdList.remove(i);
					diskFixedList.remove(i);

					diskLockList.remove(i);

					vecServerList.remove(i--);
				}
			}
		}

		vecDiskList.addAll(diskList);
		vecDiskIdList.addAll(diskIdList);
		vecVolumeList.addAll(volumeList);
		vecDiskFixedList.addAll(diskFixedList);

		vecDiskLockList.addAll(diskLockList);
	}

	/**
	 * 修改动态磁盘组
	 * 
	 * @return 0 成功, -1 失败
	 */
	private int dynamicDiskGroupModify()
	{
		if (pnlDynamicGroup.checkDataValidity() == false)
			return -1;

		StructDiskGroup modDiskGroup = new StructDiskGroup();
		modDiskGroup.setDynamicDiskType();
		Vector<ResObject> vecDelServerList = new Vector<ResObject>(); // 删除节点列表
		Vector<ResObject> vecServerList = pnlDynamicGroup
				.getSelectedServerList(); // 获取选择的节点列表
		Vector<Vector<Byte>> vecDiskList = new Vector<Vector<Byte>>(); // 动态磁盘列表
		Vector<Vector<Byte>> vecDiskFixedList = new Vector<Vector<Byte>>(); // 固定磁盘列表
		Vector<Vector<byte[]>> vecDiskIdList = new Vector<Vector<byte[]>>(); // 磁盘签名列表
		Vector<StructDynamicVolBase> vecVolumeList = new Vector<StructDynamicVolBase>(); // 动态卷列表
		Vector<Boolean> vecDiskLockList = new Vector<Boolean>();

		// //////////////////////////////////////////////////////////////////////////////////////
		// AIX: 检查节点列表是否变化
		// //////////////////////////////////////////////////////////////////////////////////////
		dynamicCompareServer(vecServerList, vecDelServerList, modDiskGroup,
				vecDiskList, vecDiskIdList, vecVolumeList, vecDiskFixedList,
				vecDiskLockList);
		if (vecDelServerList.size() > 0) // 删除节点列表不为空
			if (this.isDiskGroupInUse(vecDelServerList)) // 磁盘组使用检查
				return -1;
		// The online-owner check here always uses resource type 1.
		if (vecServerList.size() > 0
				&& getVolumeResOwnerAndOnline(vecServerList, true, 1).size() > 0) // 资源是否在线检查
			return -1;

		if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) // 要操作的磁盘组没改变则退出
			return -1;

		ResObject server = null;
		String diskId = null;

		// When the new disk ID list string equals the original group's, a disk reported as used is
		// taken to be this group's own and the in-use error is not shown; any change to the ID
		// list makes such a hit stop the commit.
		boolean modName = true;
		if (modDiskGroup.getDiskIDListStr().equals(
				mDiskGroup.getDiskIDListStr()))
			modName = false;

		for (int i = 0; i < vecServerList.size(); i++) // 每个节点服务器检验磁盘和磁盘组的属性值
		{
			server = vecServerList.get(i);

			// ////////////////////////////////////////////////////////////////////////////////////////////////
			// AIX每个节点的磁盘Id均互不相同, Windows每个节点的是一致的. 合法性检查时不必检查本节点.
			// Windows: 获取第一个动态磁盘，检查磁盘是否已使用，如果未使用继续遍历磁盘
			// ////////////////////////////////////////////////////////////////////////////////////////////////
			diskId = ResSys.isDiskUsed((ResHost) server.host, modDiskGroup,
					false, osType);
			if (modName && diskId != null)
			{
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(
						ResLanguage.msgbox_disk_have_been_used.tag_s,
						new String[] { mExtOperate.isWindowsCluster() ? diskId  : modDiskGroup.getDevName(),
								ResSys.getServerName((ResHost) server.host) }));
				return -1;
			}
		}

		if (osType == 0) // 检查是否可以做测试磁盘
			if (!pnlDynamicGroup.adjustTestDiskState())
				return -1;
		// As in the basic path, result stays -1 unless doModifyDynamicDiskGroupAsync finishes
		// every node, and the string name and args order must match its signature.
		ResObject result = new ResObject(null, -1);
		Object[] args = new Object[]
		{ vecServerList, vecDelServerList, modDiskGroup, vecDiskList,
				vecDiskIdList, vecVolumeList, vecDiskFixedList, vecDiskLockList,
				result };
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this,
				"doModifyDynamicDiskGroupAsync", args);
		return result.tag_i;
	}

	/**
	 * 修改动态磁盘组(线程处理)
	 * 
	 * @param vecServerList
	 *            服务器列表
	 * @param vecDelServerList
	 *            要删除的服务器列表
	 * @param modDiskGroup
	 *            修改的磁盘组信息
	 * @param vecDiskList
	 *            动态磁盘列表
	 * @param vecDiskIdList
	 *            磁盘签名列表
	 * @param vecVolumeList
	 *            动态卷列表
	 * @param vecDiskLockList
	 * @param result
	 *            操作结果 0 成功 -1 失败
	 */
	public void doModifyDynamicDiskGroupAsync(Vector<ResObject> vecServerList,
			Vector<ResObject> vecDelServerList, StructDiskGroup modDiskGroup,
			Vector<Vector<Byte>> vecDiskList,
			Vector<Vector<byte[]>> vecDiskIdList,
			Vector<StructDynamicVolBase> vecVolumeList,
			Vector<Vector<Byte>> vecDiskFixedList,
			Vector<Boolean> vecDiskLockList, ResObject result)
	{
		String diskGroupName = mDiskGroup.getDiskGroupName();
		ResObject server = null;

		// 删除旧磁盘组
		if (vecDelServerList.size() > 0)
		{
			doDeleteDiskGroup(vecDelServerList, diskGroupName);
		}

		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			if (server == null)
				continue;
			// Each node's disks are loaded into the shared modDiskGroup just before its command;
			// false is passed as the arbitral flag, so an existing node gets a modify command only
			// when compareAndFlag finds a difference.
			modDiskGroup.setDynamicDisk(vecDiskList.get(i), vecDiskIdList
					.get(i), vecVolumeList, vecDiskFixedList.get(i));

			modDiskGroup.setDiskLock(vecDiskLockList.get(i));

			if (!doModifyDiskGroup(server, modDiskGroup, diskGroupName, false))
				return;
		}
		result.tag_i = 0;
	}

	/**
	 * 删除选择的磁盘组
	 * 
	 * @param vecDelServerList
	 *            删除服务器列表
	 * @param diskGroupName
	 *            磁盘组名称
	 */
	private void doDeleteDiskGroup(Vector<ResObject> vecDelServerList,
			String diskGroupName)
	{
		if (vecDelServerList.size() > 0)
		{
			StructDiskGroupID diskGroupID = new StructDiskGroupID();
			diskGroupID.setDiskGroupId(mDiskGroup.getGroupId());
			for (Iterator<ResObject> it = vecDelServerList.iterator(); it
					.hasNext();)
			{
				ResObject server = it.next();
				if (server == null)
					continue;
				ResHost resHost = (ResHost) server.host;
				String serverName = server.tag_s;
				// One delete command per node carries only the group ID; a non-zero code is not
				// treated as failure, so it stops neither the later nodes nor the modify step.
				ResObject out = ResSys.executeCommand(resHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
								diskGroupID.getDiskGroupId()));
				if (out.tag_i == 0)
				{
					// diskgroup被成功删除从事件消息得出
					// 更新其它服务器资源随之改变
				}
			}
		}
	}

	/**
	 * 提交界面修改的属性
	 * 
	 * @return 0，设置成功 -1，失败
	 */
	public int commit()
	{
		// Branches on mDiskGroup's own dynamic test. Both paths return 0 only when the async work
		// set it, and -1 for invalid input, in-use or owned resources, no change or a failed node.
		if (mDiskGroup.isDynamicDiskGroup())
			return dynamicDiskGroupModify();
		else
			return basicDiskGroupModify();
	}

	/********************************************** 数据相关结束 *********************************************/
	public void setDoReplace(boolean b)
	{
		// Must be set before initialize and commit, since both read it.
		isDoReplace = b;
	}

	/**
	 * check data valid for replace disk
	 * 
	 * @param showMsgBox
	 *            show msg box or not
	 * @return true if all is ok
	 */
	public boolean checkDataValidityForReplace(boolean showMsgBox)
	{
		// For dynamic groups showMsgBox is not passed on; the dynamic panel's ordinary
		// checkDataValidity is used instead.
		if (mDiskGroup.isDynamicDiskGroup())
			return pnlDynamicGroup.checkDataValidity();
		else
			return pnlBasicGroup.checkDataValidityForReplace(showMsgBox);
	}
}
