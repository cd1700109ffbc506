/*
 * Shows and edits the properties of one disk group across the cluster's servers, using a card
 * layout to show either a basic or a dynamic sub-panel depending on the group's type. initialize
 * must run first: it records the logged-on servers in mServerlist, maps each host to the group in
 * hmDiskGroup, keeps the original group in mDiskGroup and decides which controls stay editable.
 * The modify entry points then compare the user's selection with that state, collect servers to
 * delete from, and check whether the group is in use, owned online or on an already used disk.
 * Only after those checks do they send delete, create or modify kernel commands to each server.
 * Each server's ResObject.tag_l carries OP_* bit flags, set by the compare methods and read by
 * doModifyDiskGroup, getVolumeResOwnerAndOnline and isHasOnlyModifyNode.
 */
package rose.res.wizard.recoverAllJobs;

import com.oblenia.Interface.InterfaceOnlineHelp;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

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
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelDiskGroupSingle extends JPanel implements InterfaceOnlineHelp {

    private static final long serialVersionUID = 1L;

    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlWeat = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlGroup = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    /**
     * Switches pnlGroup between the "basic" and "dynamic" cards added in jbInit; initialize picks
     * the card from diskType.
     */
    CardLayout groupLayout = new CardLayout();

    /**
     * Both sub-panels are built in the constructor and live for the panel's lifetime, so each one
     * exists whichever card is shown.
     */
    ResPanelBasicDiskGroup pnlBasicGroup = null;

    ResPanelDynamicDiskGroup pnlDynamicGroup = null;

    /**
     * Starts true and is set false only when a sub-panel's initialize fails and that panel reports
     * a lost disk.
     */
    boolean initSucc = true;

    private int diskType = 0; // 0: basic 1:dynamic 2:arbital

    /**
     * Set only on the first initialize call while still null, so later calls keep the first group
     * as the baseline for IDs, names and comparisons.
     */
    private StructDiskGroup mDiskGroup = null;

    /**
     * Filled by initialize with each logged-on host whose cache reload succeeded; every entry
     * points at the same diskGroup argument. The modify paths look hosts up here to compare the
     * edited group against what that host had.
     */
    private HashMap<ResHost, StructDiskGroup> hmDiskGroup = new HashMap<ResHost, StructDiskGroup>();

    /**
     * Baseline server list from initialize, where tag_s is the server name and host is the
     * ResHost. The compare methods treat any entry missing from the new selection as a server to
     * delete the group from.
     */
    private java.util.Vector<ResObject> mServerlist = new java.util.Vector<ResObject>();

    /**
     * A value of 0 selects disk-ID handling; any other value also copies the device name from the
     * selected disk's tag_s into the group.
     */
    private int osType = 16;
    private InterfaceExtOperate mExtOperate;

    /**
     * Bit flags ORed into a server's tag_l. OP_TYPE_ADD wins over OP_TYPE_MODIFY in
     * doModifyDiskGroup, and OP_CHECK_ONLINE_OWNER limits which servers getVolumeResOwnerAndOnline
     * inspects when check is true.
     */
    private static final int OP_TYPE_MODIFY = 0x00000001;
    private static final int OP_TYPE_ADD = 0x00000002;
    private static final int OP_CHECK_ONLINE_OWNER = 0x00000004;

    /**
     * Set true by initialize when not all of the group's nodes are logged on. basicCompareServer
     * then keeps the original node list instead of rebuilding it from the selection.
     */
    private boolean isOnlyCanModifyDiskLock = false;

    public ResPanelDiskGroupSingle(InterfaceExtOperate extOperate, int osType, boolean isModify) {
        this.osType = osType;
        mExtOperate = extOperate;
        pnlBasicGroup = new ResPanelBasicDiskGroup(extOperate, osType, isModify);
        pnlDynamicGroup = new ResPanelDynamicDiskGroup(extOperate);
        // Layout and language installation run only after both sub-panels exist, because jbInit
        // adds them as cards.
        putComponents();
    }

    private void putComponents() {
        try {
            // A layout exception is printed, not rethrown, so the language installation below
            // still runs and construction completes.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        installMutiLauguage();
    }

    private void jbInit() throws Exception {
        // Default size; initialize resizes per group type.
        this.setPreferredSize(new Dimension(545, 330));
        this.setSize(545, 330);
        this.setLayout(borderLayout);
        this.add(pnlMain, BorderLayout.CENTER);
        this.add(pnlEast, BorderLayout.EAST);
        this.add(pnlWeat, BorderLayout.WEST);
        pnlGroup.setLayout(groupLayout);
        pnlGroup.add(pnlBasicGroup, "basic");
        pnlGroup.add(pnlDynamicGroup, "dynamic");
        pnlMain.setLayout(gridBagLayout2);
        // Places the card panel in grid row 1, spanning two columns with weight 1.0 both ways so
        // it fills pnlMain, with an 8-pixel top inset.
        pnlMain.add(pnlGroup, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(8, 0, 0, 0), 0, 0));
    }

    private void installMutiLauguage() {
        // Installs a generic title key; initialize replaces it with a type-specific key once the
        // group is known.
        Object[][] list = new Object[][] { { this, "DLG_DISK_GROUP_PROPERTY_TITLE" } };
        ResLanguageTools.installMultiLanguage(list);
    }

    /**
     * Lays out the panel for the group's type, rebuilds mServerlist and hmDiskGroup from the
     * logged-on hosts, and works out which servers can't be modified. It then initializes the
     * matching sub-panel and applies the stored timeout, auto-number and standby settings. The
     * groupName argument is not read here.
     */
    public void initialize(Vector<ResHost> vecHost, StructDiskGroup diskGroup, String groupName) {
        int nodeId = -1;
        int minNode = Integer.MAX_VALUE;
        ResHost resHost = null;
        boolean isMonitor = false;

        ResObject item = null;

        java.util.Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();

        StructDiskGroup it = null;

        diskType = diskGroup.getType(); // 0: basic 1:dynamic 2:arbital

        String title = "";

        // Type 1 gets a 600x600 dynamic card. Otherwise the basic card is shown, 630 wide when the
        // product supports share disk lock and the group is not arbitral (type 2), else 545; for
        // example, type 0 with share lock support gives 630x330.
        if (diskType == 1) {
            this.setSize(600, 600);
            groupLayout.show(pnlGroup, "dynamic");
            title = "DLG_DYNAMIC_DISK_GROUP_PROPERTY_TITLE";
        } else {
            if (ResProduct.isSupportShareDiskLock() && diskType != 2) {
                this.setSize(630, 330);
            } else {
                this.setSize(545, 330);
            }
            groupLayout.show(pnlGroup, "basic");
            if (diskGroup.isArbitralDiskGroup()) {
                pnlBasicGroup.setForArbitral(true);
                title = "DLG_ARBITRAL_DISK_GROUP_PROPERTY_TITLE";
            } else
                title = "DLG_BASIC_DISK_GROUP_PROPERTY_TITLE";
        }
        ResLanguageTools.installMultiLanguage(new Object[][] { { this, title } });

        // Cleared so a repeated initialize call does not keep servers or mappings from an earlier
        // call.
        mServerlist.clear();
        hmDiskGroup.clear();

        for (int i = 0; i < vecHost.size(); i++) {
            resHost = vecHost.get(i);
            // Null hosts, hosts that are not logged on and hosts without a resource cache are left
            // out of every list built here.
            if (null != resHost && resHost.isServerLogon()) {
                ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
                if (resCacheImpl != null) {
                    // Once any included host is a monitor logon, isMonitor stays true; the end of
                    // this method then disables both sub-panels.
                    if (!isMonitor)
                        isMonitor = resHost.isMonitorLogon();
                    item = new ResObject();
                    item.tag_s = resHost.getServerName();
                    item.host = resHost;
                    mServerlist.add(item);
                    // A host is mapped to the group only when its disk group list reloads
                    // successfully, so vecDiskGroup gets one entry (the same object) per such
                    // host.
                    if (resCacheImpl.ReloadDiskGroupList() == true) {
                        it = diskGroup;
                        if (it != null) {
                            hmDiskGroup.put(resHost, it);
                            vecDiskGroup.add(it);
                        }
                    }
                }
            }
        }

        if (mDiskGroup == null) {
            mDiskGroup = diskGroup;
        }

        // Resource type passed to ResOperate lookups: 9 for an arbitral group, 1 for any other
        // group; the same mapping is used in basicDiskGroupModify and isDiskGroupInUse.
        int resType = diskGroup.isArbitralDiskGroup() ? 9 : 1;
        Vector<ResObject> canntModifyList = null;
        // With every node logged on, only servers where a resource using the group is online and
        // owned are locked, and no dialog is shown (check is false). Otherwise every server counts
        // as locked and only the disk lock may be changed.
        if (ResOperate.isAllServerLogon(mExtOperate, diskGroup.getNodeList())) {
            canntModifyList = getVolumeResOwnerAndOnline(mServerlist, false, resType);
        } else {
            canntModifyList = new Vector<ResObject>(mServerlist);
            isOnlyCanModifyDiskLock = true;
        }

        if (diskType == 1) {
            // A failed sub-panel initialize disables all of its controls; if a disk is lost,
            // initSucc becomes false and only the controls for the lost-disk case are re-enabled.
            if (pnlDynamicGroup.initialize(mServerlist, canntModifyList, vecDiskGroup) != true) {
                pnlDynamicGroup.setAllEnabled(false);
                if (pnlDynamicGroup.isDiskLost()) {
                    initSucc = false;
                    pnlDynamicGroup.setEnabledForDiskLost();
                }
            } else {
                // Any locked server disables the test-disk-lock option and the timeout and
                // auto-number controls, even though initialization succeeded.
                if (canntModifyList.size() > 0) {
                    pnlDynamicGroup.setTestDiskLockEnabled(false);
                    pnlDynamicGroup.setTimeAndAutoEnable(false);
                }
            }

        } else {
            if (pnlBasicGroup.initialize(true, mServerlist, canntModifyList, vecDiskGroup) != true) {
                pnlBasicGroup.setAllEnabled(false);
                if (pnlBasicGroup.isDiskLost()) {
                    initSucc = false;
                    pnlBasicGroup.setEnabledForDiskLost();
                }
            } else {
                if (canntModifyList.size() > 0) {
                    pnlBasicGroup.setTestDiskLockEnable(false);
                    pnlBasicGroup.setTimeAndAutoEnable(false);
                }
            }
        }
        // Runs after the sub-panel's initialize, so the stored timeout, auto-number and standby
        // values from mDiskGroup are the last ones written to it.
        initiComponents();

        // Applied last, so a monitor logon overrides every enabling done above.
        if (isMonitor) {
            pnlBasicGroup.setAllEnabled(false);
            pnlDynamicGroup.setAllEnabled(false);
        }
    }

    /**
     * Copies mDiskGroup's settings into whichever sub-panel diskType selects. The stored short
     * timeout goes through ResTools.shortToUShort here, and the compare methods cast the panel's
     * value back to short when saving.
     */
    private void initiComponents() {
        if (diskType == 1) {
            pnlDynamicGroup.setCheckTimeout(ResTools.shortToUShort(mDiskGroup.getChkTimeOut()));
            pnlDynamicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
            pnlDynamicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
        } else {
            pnlBasicGroup.setCheckTimeout(ResTools.shortToUShort(mDiskGroup.getChkTimeOut()));
            pnlBasicGroup.setAutoDiskNumber(mDiskGroup.isAutoDiskNumber());
            pnlBasicGroup.setStandbyMonitor(mDiskGroup.isStandByMonitor());
        }
    }

    /**
     * Sends KERNEL_CMD_DEL_DISK_GROUP with the group ID to each server in the list. A per-server failure code is
     * not acted on, so the remaining servers are still processed.
     */
    private void doDeleteDiskGroup(Vector<ResObject> vecDelServerList, String diskGroupName) {
        // delete disk group
        if (vecDelServerList.size() > 0) {
            // One ID object, built from the original group, is reused for the command sent to
            // every server.
            StructDiskGroupID diskGroupID = new StructDiskGroupID();
            diskGroupID.setDiskGroupId(mDiskGroup.getGroupId());

            Iterator<ResObject> it = vecDelServerList.iterator();
            while (it.hasNext()) {
                ResObject server = it.next();
                // Null entries are skipped so a gap in the list does not stop deletion on the
                // remaining servers.
                if (server == null)
                    continue;
                ResHost resHost = (ResHost) server.host;
                String serverName = server.tag_s;
                ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
                                diskGroupID.getDiskGroupId()));
                if (out.tag_i == 0) {
                }
            }
        }
    }

    /**
     * Applies modDiskGroup to one server according to the flags in its tag_l. A server flagged
     * OP_TYPE_ADD is checked for a used disk and then gets a create command; a server flagged only
     * OP_TYPE_MODIFY gets a modify command. It returns false, after showing an error dialog, when
     * the disk is used or a command returns a nonzero code, and false for a null server.
     * Otherwise, including when no flag is set, it returns true.
     */
    private boolean doModifyDiskGroup(ResObject server, StructDiskGroup modDiskGroup, String diskGroupName,
                    boolean isModifyArbitalDisk) {
        if (server == null)
            return false;

        mDiskGroup.getDiskId();
        ResHost resHost = (ResHost) server.host;
        String serverName = server.tag_s;

        // Both compare methods OR OP_TYPE_ADD into every selected server's tag_l before this runs,
        // so those servers take the create branch.
        int opType = (int) server.tag_l;

        if ((opType & OP_TYPE_ADD) != 0) {
            // The disk must be unused on that server before KERNEL_CMD_CREATE_DISK_GROUP creates the group there.
            if (ResSys.isDiskUsed(resHost, modDiskGroup, false, osType) != null) {
                // The disk is named by ID on a Windows cluster and by device name otherwise,
                // followed by the server name.
                ResComponentFactory
                                .showErrorDialog(ResString.convertFormatString(
                                                ResLanguage.msgbox_disk_have_been_used.tag_s,
                                                new String[] {
                                                                mExtOperate.isWindowsCluster() ? modDiskGroup.getDiskId()
                                                                                : modDiskGroup.getDevName(),
                                                                ResSys.getServerName(resHost) }));
                return false;
            }

            ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, modDiskGroup));
            // A nonzero tag_i is the command's error code; it is passed into the error text
            // together with the host.
            if (out.tag_i != 0) {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                                ResLanguage.msgbox_create_disk_group_failed.toString(), null, out.tag_i, resHost));
                return false;
            }
        } else if ((opType & OP_TYPE_MODIFY) != 0) {
            // The group this host had at initialize, or null if the host was not recorded in
            // hmDiskGroup.
            StructDiskGroup tempDiskGroup = hmDiskGroup.get(resHost);
            // compareAndFlag returning false means the groups differ, so KERNEL_CMD_MODIFY_DISK_GROUP is sent only
            // when something changed or isModifyArbitalDisk forces it.
            if (isModifyArbitalDisk || !modDiskGroup.compareAndFlag(tempDiskGroup)) {
                ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP, modDiskGroup));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                                    ResLanguage.msgbox_modify_disk_group_failed.toString(), null, out.tag_i, resHost));
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Deletes the group from the removed servers, then applies it server by server. The parallel
     * lists are indexed by server position and must be at least as long as vecServerList, while
     * the volume list is shared by all servers. Before each send, modDiskGroup is rewritten in
     * place with that server's disks and lock. The first failing server stops the loop and leaves
     * result untouched, so callers see the value they created it with.
     */
    public void doModifyDynamicDiskGroupAsync(Vector<ResObject> vecServerList, Vector<ResObject> vecDelServerList,
                    StructDiskGroup modDiskGroup, Vector<Vector<Byte>> vecDiskList, Vector<Vector<byte[]>> vecDiskIdList,
                    Vector<StructDynamicVolBase> vecVolumeList, Vector<Vector<Byte>> vecDiskFixedList,
                    Vector<Boolean> vecDiskLockList, ResObject result) {
        String diskGroupName = mDiskGroup.getDiskGroupName();
        if (vecDelServerList.size() > 0) {
            doDeleteDiskGroup(vecDelServerList, diskGroupName);
        }

        for (int i = 0; i < vecServerList.size(); i++) {
            ResObject server = vecServerList.get(i);
            if (server != null) {
                modDiskGroup.setDynamicDisk(vecDiskList.get(i), vecDiskIdList.get(i), vecVolumeList,
                                vecDiskFixedList.get(i));

                modDiskGroup.setDiskLock(vecDiskLockList.get(i));

                // need set rebuild disk when arbitral disk group
                if (modDiskGroup.isArbitralDiskGroup()) {
                    // Only the server at index 0 is marked as the rebuild disk; with three servers
                    // the values are 1, 0, 0.
                    modDiskGroup.setRebuildDisk(0 == i ? 1 : 0);
                }

                if (!doModifyDiskGroup(server, modDiskGroup, diskGroupName, false)) {
                    return;
                }
            }
        }
        // Reached only when every non-null server succeeded; tag_i 0 is what
        // dynamicDiskGroupModify checks before hiding the panel.
        result.tag_o = modDiskGroup.getGroupId(); // add disk group id for return
        result.tag_i = 0;
    }

    /**
     * Basic and arbitral counterpart of the dynamic apply method. It deletes the group from
     * removed servers, works out once whether an arbitral disk change forces modify commands, then
     * rewrites modDiskGroup per server index and applies it. It stops at the first failure without
     * touching result.
     */
    public void doModifyBasicDiskGroupAsync(Vector<ResObject> vecServerList, Vector<ResObject> vecDelServerList,
                    StructDiskGroup modDiskGroup, Vector<Integer> vecPartitionCountList, Vector<ResObject> vecDiskList,
                    Vector<String> vecDiskIdList, Vector<Boolean> vecDiskLockList, ResObject result) {
        String diskGroupName = mDiskGroup.getDiskGroupName();
        // Fixed-disk flags are re-read from the basic panel and indexed by server position
        // alongside the other lists.
        Vector<Byte> Vecfix = pnlBasicGroup.getSelectedDiskFixed();

        if (vecDelServerList.size() > 0) {
            doDeleteDiskGroup(vecDelServerList, diskGroupName);
        }

        // When true, every server flagged only for modify gets the modify command even if
        // compareAndFlag finds no difference for it.
        boolean isModifyArbitralDisk = false; // flag for modify arbitral disk
        if (modDiskGroup.isArbitralDiskGroup()) {
            isModifyArbitralDisk = isModifyArbitralDisk(modDiskGroup, vecServerList, vecDiskIdList, vecDiskList);
        }

        for (int i = 0; i < vecServerList.size(); i++) {
            ResObject server = vecServerList.get(i);
            if (server != null) {
                int partitionCnt = vecPartitionCountList.get(i);
                int diskNo = vecDiskList.get(i).tag_i;

                if (modDiskGroup.isBasicDiskGroup()) {
                    modDiskGroup.setBasicDisk((byte) diskNo, Vecfix.get(i), vecDiskIdList.get(i), partitionCnt);
                    modDiskGroup.setDiskLock(vecDiskLockList.get(i));
                } else if (modDiskGroup.isArbitralDiskGroup()) {
                    // The rebuild flag is cleared for each server and set again only for index 0,
                    // so the first server alone carries rebuild disk 1.
                    modDiskGroup.setRebuildDisk(0);
                    modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i), vecDiskIdList.get(i));
                    if (i == 0)
                        modDiskGroup.setRebuildDisk(1);
                }

                // A nonzero osType also sends the device name taken from the selected disk's
                // tag_s.
                if (osType != 0) {
                    modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
                }

                // Stops at the first failing server; servers after it receive nothing, and the
                // deletes already sent are not undone.
                if (!doModifyDiskGroup(server, modDiskGroup, diskGroupName, isModifyArbitralDisk)) {
                    return;
                }
            }
        }
        result.tag_o = modDiskGroup.getGroupId(); // add disk group id for return
        result.tag_i = 0;
    }

    /**
     * @return true for modify arbital disk
     * */
    private boolean isModifyArbitralDisk(StructDiskGroup modDiskGroup, Vector<ResObject> vecServerList,
                    Vector<String> vecDiskIdList, Vector<ResObject> vecDiskList) {
        // Loads each selected server's disk into modDiskGroup and compares it with the group
        // recorded for that host, returning true at the first difference. The caller's loop
        // overwrites modDiskGroup afterwards, so the disk left here from the last server examined
        // does not reach the commands.
        boolean isModifyArbitralDisk = false;
        Vector<Byte> Vecfix = pnlBasicGroup.getSelectedDiskFixed();

        if (modDiskGroup.isArbitralDiskGroup()) {
            for (int i = 0; i < vecServerList.size(); i++) {
                ResObject server = vecServerList.get(i);
                if (server != null) {
                    StructDiskGroup diskGroup = hmDiskGroup.get(server.host);
                    int diskNo = vecDiskList.get(i).tag_i;
                    modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i), vecDiskIdList.get(i));

                    if (osType != 0) {
                        modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
                    }

                    if (!modDiskGroup.compareAndFlag(diskGroup)) {
                        isModifyArbitralDisk = true;
                        return isModifyArbitralDisk;
                    }
                }
            }
        }
        return isModifyArbitralDisk;
    }

    private boolean isHasOnlyModifyNode(Vector<ResObject> srvList) {
        for (ResObject srv : srvList) {
            // True when the server has no bit other than OP_TYPE_MODIFY set: tag_l 0 or 1 returns
            // true, while 3 (modify plus add) or 4 (online-owner check) does not.
            if ((srv.tag_l & ~OP_TYPE_MODIFY) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Validates and applies the basic or arbitral group edit. Every early exit returns a fresh
     * ResObject(null, -1, false). The order is: panel validity, comparison with the original,
     * in-use check on servers being removed, online-owner check on selected servers, nothing-to-do
     * check, used-disk check per server, test-disk adjustment, and finally the commands. Success
     * shows in the returned object only when the apply step sets tag_i to 0 and tag_o to the group
     * ID.
     */
    public ResObject basicDiskGroupModify() {
        if (!pnlBasicGroup.checkDataValidity()) {
            return new ResObject(null, -1, false);
        }

        Vector<ResObject> vecDelServerList = new Vector<ResObject>();

        Vector<Integer> vecPartitionCountList = new Vector<Integer>();
        Vector<ResObject> vecDiskList = new Vector<ResObject>();
        Vector<String> vecDiskIdList = new Vector<String>();

        Vector<Boolean> vecDiskLockList = new Vector<Boolean>();

        Vector<ResObject> vecServerList = pnlBasicGroup.getSelectedServerList();

        Vector<Byte> vecFix = new Vector<Byte>();

        StructDiskGroup modDiskGroup = new StructDiskGroup();
        // Only types 0 and 2 are set here; dynamic groups go through dynamicDiskGroupModify.
        if (diskType == 0)
            modDiskGroup.setBasicDiskType();
        else if (diskType == 2)
            modDiskGroup.setArbitralDiskType();

        // compare the original disk groups and modified disk groups.
        basicCompareServer(vecServerList, vecDelServerList, modDiskGroup, vecPartitionCountList, vecDiskList,
                        vecDiskIdList, vecFix, vecDiskLockList);

        // check if disk group in use
        if (vecDelServerList.size() > 0 && isDiskGroupInUse(vecDelServerList)) {
            return new ResObject(null, -1, false);
        }

        int resType = modDiskGroup.isArbitralDiskGroup() ? 9 : 1;
        // With check set to true, only servers flagged OP_CHECK_ONLINE_OWNER are inspected, and
        // the first match has already shown its dialog by the time this returns.
        if (vecServerList.size() > 0 && getVolumeResOwnerAndOnline(vecServerList, true, resType).size() > 0) {
            return new ResObject(null, -1, false);
        }

        // Nothing was removed and nothing is selected, so there is no change to send.
        if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) {
            return new ResObject(null, -1, false);
        }

        ResObject server = null;
        int diskNo;

        // Loads each selected server's disk into modDiskGroup in turn, so the used-disk check sees
        // that server's disk. The first used disk aborts before any command is sent.
        for (int i = 0; i < vecServerList.size(); i++) {
            server = vecServerList.get(i);
            diskNo = vecDiskList.get(i).tag_i;
            int partitionCnt = vecPartitionCountList.get(i);
            if (modDiskGroup.isBasicDiskGroup()) {
                modDiskGroup.setBasicDisk((byte) diskNo, vecFix.get(i), vecDiskIdList.get(i), partitionCnt);
                modDiskGroup.setDiskLock(vecDiskLockList.get(i));
            } else if (modDiskGroup.isArbitralDiskGroup()) {
                modDiskGroup.setArbitralDisk((byte) diskNo, vecFix.get(i), vecDiskIdList.get(i));
            }

            if (osType != 0) {
                modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
            }

            if (ResSys.isDiskUsed(((ResHost) server.host), modDiskGroup, false, osType) != null) {
                ResComponentFactory
                                .showErrorDialog(ResString.convertFormatString(
                                                ResLanguage.msgbox_disk_have_been_used.tag_s,
                                                new String[] {
                                                                modDiskGroup.getDevName(),
                                                                ResSys.getServerName(((ResHost) server.host)) }));
                return new ResObject(null, -1, false);
            }
        }

        ResHost minResHost = null;
        if (modDiskGroup.isArbitralDiskGroup() && !isHasOnlyModifyNode(vecServerList)) {
            boolean showFormatTip = false;
            minResHost = ResOperate.getMinNodeDiskGroupHost(mExtOperate, mDiskGroup);

            String disk = "";
            if (osType == 0) {
                disk = vecDiskIdList.get(0);
            } else {
                disk = vecDiskList.get(0).tag_s;
            }
            if (osType == 0) {
                showFormatTip = ResString.isEqual(mDiskGroup.getDiskId(), disk) ? false : true;
            } else {
                showFormatTip = ResString.isEqual(mDiskGroup.getDevName(), disk) ? false : true;
            }
            if (!showFormatTip && (minResHost != ((ResHost) vecServerList.get(0).host))) {
                showFormatTip = true;
            }
        }

        // Only when osType is 0 is the panel asked to adjust the test disk state; a false result
        // aborts before any command is sent.
        if (osType == 0 && !pnlBasicGroup.adjustTestDiskState()) {
            return new ResObject(null, -1, false);
        }

        ResObject out = new ResObject(null, -1, true);

        Object[] args = { vecServerList, vecDelServerList, modDiskGroup, vecPartitionCountList, vecDiskList,
            vecDiskIdList, vecDiskLockList, out };
        doModifyBasicDiskGroupAsync(vecServerList, vecDelServerList, modDiskGroup, vecPartitionCountList, vecDiskList,
                        vecDiskIdList, vecDiskLockList, out);

        return out;
    }

    /**
     * Dynamic counterpart of basicDiskGroupModify, returning nothing and signalling success by
     * hiding the panel. It runs the same checks in the same order, but the used-disk check only
     * aborts when the set of disk IDs has changed. It also hides the panel without sending
     * anything when no server is removed or selected.
     */
    private void dynamicDiskGroupModify() {
        if (pnlDynamicGroup.checkDataValidity() != true) {
            return;
        }

        StructDiskGroup modDiskGroup = new StructDiskGroup();
        // The dynamic type is always set here, whatever diskType holds.
        modDiskGroup.setDynamicDiskType();

        Vector<ResObject> vecDelServerList = new Vector<ResObject>();
        Vector<ResObject> vecServerList = pnlDynamicGroup.getSelectedServerList();

        Vector<Vector<Byte>> vecDiskList = new Vector<Vector<Byte>>();
        Vector<Vector<Byte>> vecDiskFixedList = new Vector<Vector<Byte>>();
        Vector<Vector<byte[]>> vecDiskIdList = new Vector<Vector<byte[]>>();
        Vector<StructDynamicVolBase> vecVolumeList = new Vector<StructDynamicVolBase>();
        Vector<Boolean> vecDiskLockList = new Vector<Boolean>();

        dynamicCompareServer(vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList, vecVolumeList,
                        vecDiskFixedList, vecDiskLockList);

        if (vecDelServerList.size() > 0) {
            if (isDiskGroupInUse(vecDelServerList)) {
                return;
            }
        }

        if (vecServerList.size() > 0) {
            // Always checks with resource type 1, including the dialog shown for a match.
            if (getVolumeResOwnerAndOnline(vecServerList, true, 1).size() > 0) {
                return;
            }
        }

        if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) {
            this.setVisible(false);
            return;
        }

        boolean modName = true;

        // When the disk ID list string matches the original, modName is false and the used-disk
        // results below are not acted on, since the disks are those the group already holds.
        if (modDiskGroup.getDiskIDListStr().equals(mDiskGroup.getDiskIDListStr())) {
            modName = false;
        }

        ResObject server = null;
        String diskId = null;

        for (int i = 0; i < vecServerList.size(); i++) {
            server = vecServerList.get(i);

            diskId = ResSys.isDiskUsed(((ResHost) server.host), modDiskGroup, false, osType);
            if (modName) {
                if (diskId != null) {
                    ResComponentFactory
                                    .showErrorDialog(ResString.convertFormatString(
                                                    ResLanguage.msgbox_disk_have_been_used.tag_s,
                                                    new String[] {
                                                                    mExtOperate.isWindowsCluster() ? diskId
                                                                                    : modDiskGroup.getDevName(),
                                                                    ResSys.getServerName(((ResHost) server.host)) }));
                    return;
                }
            }
        }

        if (osType == 0 && !pnlDynamicGroup.adjustTestDiskState()) {
            return;
        }

        // Starts with tag_i -1, so the panel stays visible unless the apply step reaches its end
        // and sets 0.
        ResObject result = new ResObject(null, -1);

        Object[] args = { vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList, vecVolumeList,
            vecDiskFixedList, vecDiskLockList, result };
        doModifyDynamicDiskGroupAsync(vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList,
                        vecVolumeList, vecDiskFixedList, vecDiskLockList, result);

        // need set visible false
        if (result.tag_i == 0) {
            this.setVisible(false);
        }
    }

    /**
     * Collects the servers on which a resource using this disk group is online and whose resource
     * group the server owns. A server is added once per matching resource, so it can appear more
     * than once. With check true, only servers flagged OP_CHECK_ONLINE_OWNER are inspected and at
     * most one dialog is shown. With check false, every server is inspected silently.
     */
    private Vector<ResObject> getVolumeResOwnerAndOnline(Vector<ResObject> vecServerList, boolean check, int resType) {
        boolean showTipBox = check;
        Vector<ResObject> list = new Vector<ResObject>();
        StructRsbGUID diskGroupId = mDiskGroup.getGroupId();
        Vector<StructResBaseInfo> vecResList = null;

        for (ResObject item : vecServerList) {
            if (check) {
                // check online owner only for flagged servers
                if ((item.tag_l & OP_CHECK_ONLINE_OWNER) == 0)
                    continue;
            }

            // check if volume resource use this disk group (using by volume or arbital resouece)
            vecResList = ResOperate.getDiskOrNicGroupInUse(((ResHost) item.host), diskGroupId, resType);
            // A null lookup result means nothing to inspect on this server, so it is skipped.
            if (vecResList == null) {
                continue;
            }

            for (int j = 0; j < vecResList.size(); j++) {
                StructResBaseInfo resInfo = vecResList.get(j);
                StructResStatus resStatus = ResOperate.getResourceStatus(((ResHost) item.host),
                                resInfo.getResGroupId(), resInfo.getResourceId());

                // For a non-arbitral group, a server whose tag_b is true is not counted even when
                // the resource is online; an arbitral group counts it regardless.
                if (resStatus != null && resStatus.isOnlineStatus() && (mDiskGroup.isArbitralDiskGroup() || !item.tag_b)) {
                    StructResGroupStatus resGroupStatus = ResOperate.getResourceGroupStatus(
                                    ((ResHost) item.host), resInfo.getResGroupId());
                    if (resGroupStatus != null && resGroupStatus.isOwner()) {
                        if (showTipBox) {
                            String msg = resType == 9 ? ResLanguage.msgbox_disk_group_using_by_arbitral_res
                                            .toString()
                                            : ResLanguage.msgbox_disk_group_using_by_volume_res.toString();
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(msg, new String[] {
                                            resInfo.getResourceName(), item.tag_s }, 0, (ResHost) item.host));
                            showTipBox = false;
                        }
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns true at the first server where any resource references the group, after showing a
     * dialog with the server name, the comma-joined resource names (for example "A,B," for
     * resources A and B) and the group name. Servers after that one are not checked.
     */
    private boolean isDiskGroupInUse(Vector<ResObject> vecServerList) {
        ResObject item = null;
        StructRsbGUID groupId = mDiskGroup.getGroupId();
        Vector<StructResBaseInfo> vecResList = null;

        for (int i = 0; i < vecServerList.size(); i++) {
            item = vecServerList.get(i);

            int resType = mDiskGroup.isArbitralDiskGroup() ? 9 : 1;
            vecResList = ResOperate.getDiskOrNicGroupInUse(((ResHost) item.host), groupId, resType);
            if (vecResList != null && vecResList.size() > 0) {
                StringBuffer buff = new StringBuffer();
                for (int j = 0; j < vecResList.size(); j++) {
                    buff.append(vecResList.get(j).getResourceName() + ",");
                }

                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                                ResLanguage.msgbox_disk_group_in_using.toString(), new String[] { item.tag_s,
                                                buff.toString(), mDiskGroup.getDiskGroupName() }, 0, (ResHost) item.host));
                return true;
            }
        }
        return false;
    }

    /**
     * Servers in mServerlist but not in the selection, matched by host identity, go into
     * delServerList. modDiskGroup keeps the original name and ID, takes its settings from the
     * dynamic panel and its node list from the selected hosts' GUIDs in selection order. Every
     * selected server is flagged OP_TYPE_ADD, and the panel's per-server lists are appended to the
     * output lists in the same order.
     */
    private void dynamicCompareServer(Vector<ResObject> vecServerList, Vector<ResObject> delServerList,
                    StructDiskGroup modDiskGroup, Vector<Vector<Byte>> vecDiskList,
                    Vector<Vector<byte[]>> vecDiskIdList, Vector<StructDynamicVolBase> vecVolumeList,
                    Vector<Vector<Byte>> vecDiskFixedList, Vector<Boolean> vecDiskLockList) {
        ResObject item = null;

        // check deleted disk group
        for (int i = 0; i < mServerlist.size(); i++) {
            item = mServerlist.get(i);
            if (!isContainsItem(vecServerList, item)) {
                delServerList.add(item);
            }
        }

        Vector<Vector<Byte>> diskList = pnlDynamicGroup.getSelectedDiskList();
        Vector<Vector<byte[]>> diskIdList = pnlDynamicGroup.getSelectedDiskIDList();
        Vector<Vector<Byte>> diskFixedList = pnlDynamicGroup.getSelectedDiskFixedList();
        Vector<StructDynamicVolBase> volumeList = pnlDynamicGroup.getSelectedVolumeList();
        Vector<Boolean> diskLockList = pnlDynamicGroup.getSelectDiskLockList();

        modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName());
        modDiskGroup.setGroupId(mDiskGroup.getGroupId());
        modDiskGroup.setHardWareLock(pnlDynamicGroup.getSupportHardLock());
        modDiskGroup.setAutoDiskNumber(pnlDynamicGroup.isAutoDiskNumber());
        modDiskGroup.setStandByMonitor(pnlDynamicGroup.isStandbyMonitor());
        // The panel's timeout is narrowed to a short, the reverse of the ResTools.shortToUShort
        // conversion done in initiComponents.
        modDiskGroup.setChkTimeOut((short) pnlDynamicGroup.getCheckTimeout());

        Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
        for (int i = 0; i < vecServerList.size(); i++) {
            item = vecServerList.get(i);
            nodeList.add(((ResHost) item.host).getServerGUID());
        }
        modDiskGroup.setNodeList(nodeList);

        for (int i = 0; i < vecServerList.size(); i++) {
            item = vecServerList.get(i);
            // Leaves any bits already in tag_l in place, so a server can carry both ADD and
            // MODIFY; doModifyDiskGroup then takes the add branch.
            vecServerList.get(i).tag_l |= OP_TYPE_ADD;
        }

        vecDiskList.addAll(diskList);
        vecDiskIdList.addAll(diskIdList);
        vecVolumeList.addAll(volumeList);
        vecDiskFixedList.addAll(diskFixedList);
        vecDiskLockList.addAll(diskLockList);
    }

    /**
     * Basic and arbitral counterpart of dynamicCompareServer. Auto disk numbering and hardware
     * lock are copied only when osType is 0 or the product supports them on Linux. The original
     * node list is kept when only the disk lock may change. Each selected server's disk is loaded
     * into modDiskGroup, and the server is flagged OP_TYPE_ADD with group flag 16.
     */
    private void basicCompareServer(Vector<ResObject> vecServerList, Vector<ResObject> delServerList,
                    StructDiskGroup modDiskGroup, Vector<Integer> vecPartitionCountList,
                    Vector<ResObject> vecDiskList, Vector<String> vecDiskIdList, Vector<Byte> vecFix,
                    Vector<Boolean> vecDiskLockList) {
        ResObject item = null;

        // check deleted disk group
        for (int i = 0; i < mServerlist.size(); i++) {
            item = mServerlist.get(i);
            if (!isContainsItem(vecServerList, item)) {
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

        if (osType == 0 || ResProduct.isSupportLinuxAutoDisk())
            modDiskGroup.setAutoDiskNumber(pnlBasicGroup.isAutoDiskNumber());

        if (osType == 0 || ResProduct.isSupportLinuxDiskLock())
            modDiskGroup.setHardWareLock(pnlBasicGroup.getSupportHardLock());

        Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
        // Set by initialize when some of the group's nodes were not logged on; the original node
        // list is kept so the saved group still lists those nodes.
        if (isOnlyCanModifyDiskLock) {
            modDiskGroup.setNodeList(mDiskGroup.getNodeList());
        } else {
            for (int i = 0; i < vecServerList.size(); i++) {
                item = vecServerList.get(i);
                nodeList.add(((ResHost) item.host).getServerGUID());
            }
            modDiskGroup.setNodeList(nodeList);
        }

        for (int i = 0; i < vecServerList.size(); i++) {
            item = vecServerList.get(i);
            if (modDiskGroup.isArbitralDiskGroup()) {
                modDiskGroup.setArbitralDisk((byte) diskList.get(i).tag_i, vecSrvSelecedFixList.get(i), diskIdList.get(i));
            } else if (modDiskGroup.isBasicDiskGroup()) {
                modDiskGroup.setBasicDisk((byte) diskList.get(i).tag_i, vecSrvSelecedFixList.get(i), diskIdList.get(i),
                                partitionCountList.get(i));
                modDiskGroup.setDiskLock(diskLockList.get(i));
            }
            modDiskGroup.setDiskFixed(vecSrvSelecedFixList.get(i));

            if (osType != 0) {
                modDiskGroup.setDevName(diskList.get(i).tag_s);
            }
            vecServerList.get(i).tag_l |= OP_TYPE_ADD;
            modDiskGroup.setFlag(16);
        }

        // Appended in the panel's order so index i in each output list matches server i in
        // vecServerList.
        vecPartitionCountList.addAll(partitionCountList);
        vecDiskList.addAll(diskList);
        vecDiskIdList.addAll(diskIdList);
        vecFix.addAll(vecSrvSelecedFixList);
        vecDiskLockList.addAll(diskLockList);
    }

    /**
     * Matches by reference equality on host, not equals, so only the same ResHost instance counts
     * as present.
     */
    private boolean isContainsItem(Vector<ResObject> vecList, ResObject item) {
        Iterator<ResObject> it = vecList.iterator();
        while (it.hasNext()) {
            if (it.next().host == item.host) {
                return true;
            }
        }
        return false;
    }

    // define the help page for the wizard
    public String getHelpPageName(Object arg0) {
        // Returns null when there is no external operate object to ask for the page.
        if (mExtOperate != null) {
            return mExtOperate.getDiskGroupWizardHelpPage();
        }
        return null;
    }

    /**
     * check data validity of the basic disk group panel.
     * 
     * @param showMsgBox
     *            flag for show message box or not when data invalidity
     * @return true if the data is valid
     */
    public boolean checkDataValidity(boolean showMsgBox) {
        // for basic disk group
        if (!pnlBasicGroup.checkDataValidity(showMsgBox))
            return false;
        return true;
    }

}
