/*
 * Shows one editable disk group row for each disk group found in recovered resource
 * configurations, then writes the results back. setResList must be called before initialize.
 * initialize turns each stored disk group into a new StructDiskGroup with a fresh GUID, fills in
 * its disk details per server, gives it a unique name and adds a ResPanelDiskGroupSingle row for
 * it. checkDataValidity and commit then walk those rows in order, and commit repoints
 * arbitral-disk and volume resources from each old group GUID to the GUID the row returns. A
 * per-host cache of fetched disk lists backs lookups by disk ID.
 */
package rose.res.wizard.recoverAllJobs;

import com.oblenia.config.ConfigFileObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResDiskGroupListPanelForAllJobs;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructBasicDiskList;
import rose.res.struct.StructConfigDiskGroup;
import rose.res.struct.StructConfigDiskGroupNode;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructGetAllDiskList;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelDiskGroupForAllJobs extends JPanel
        implements
            InterfaceResDiskGroupListPanelForAllJobs
{
    private static final long                   serialVersionUID    = 1L;
    private JScrollPane                         scrollPnl           = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
    private JPanel                              listPanel           = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    /**
     * Rows in the order initialize added them; validation and commit follow this order.
     */
    private List<ResPanelDiskGroupSingle>       diskGroupPanelList  = new ArrayList<ResPanelDiskGroupSingle>();
    private List<StructResourceConfig>          resList             = new ArrayList<StructResourceConfig>();

    private InterfaceExtOperate                 mExtOperate;                                                                // Implements
                                                                                                                            // of
                                                                                                                            // InterfaceExtOperate

    private Map<String, StructDiskGroup>        nicName2Host2GroupMap = new HashMap<String, StructDiskGroup>();
    /**
     * The map above is keyed by the stored group's GUID string, so a GUID repeated across
     * configurations keeps only the last group built for it. This map records which stored group
     * GUID each row came from, so commit can find resources still pointing at it.
     */
    private Map<ResPanelDiskGroupSingle, String> diskPnl2GroupGuidMap = new HashMap<ResPanelDiskGroupSingle, String>();

    /**
     * 0 selects the disk-number path; any other value selects the device-name path in the disk
     * lookups.
     */
    private int                                 osType;

    private Vector<ResObject>                   m_serverDiskInfo    = new Vector<ResObject>();                               // <ResHost,
                                                                                                                            // StructDiskInfo>

    public ResPanelDiskGroupForAllJobs(InterfaceExtOperate extOperate, int type)
    {
        mExtOperate = extOperate;
        osType = type;

        putComponents();
    }

    private void putComponents()
    {
        setLayout(new GridBagLayout());
        add(scrollPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPnl.setOpaque(false);
        scrollPnl.setPreferredSize(new Dimension(100, 100));
        scrollPnl.setViewportView(listPanel);

        listPanel.setLayout(new GridBagLayout());

    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public void initialize(Vector<ResHost> serverList)
    {
        // Rows and panel contents are cleared before rebuilding.
        listPanel.removeAll();
        diskGroupPanelList.clear();

        for (int j = 0; j < serverList.size(); j++)
        {
            // One cache slot per server, empty until a disk list is fetched for that host.
            ResObject resObj = new ResObject();
            resObj.host = serverList.get(j);
            resObj.tag_o = null;

            m_serverDiskInfo.add(resObj);
        }
        Vector<StructRsbGUID> nodeIdList = new Vector<StructRsbGUID>();
        for (int i = 0; i < serverList.size(); i++)
        {
            nodeIdList.add(serverList.get(i).getServerGUID());
        }

        // tag_b starts true for each server and turns false once a stored node entry matches it;
        // the flags are shared by every group handled in this call.
        Vector<ResObject> objList = new Vector<ResObject>();
        for (int i = 0; i < serverList.size(); i++)
        {
            ResObject obj = new ResObject();
            obj.tag_b = true;
            obj.host = serverList.get(i);
            objList.add(obj);
        }

        // Types 0, 1 and 2 ask getDiskGroupList for all three group kinds handled below.
        Vector<Integer> typeV = new Vector<Integer>();
        typeV.add(0);
        typeV.add(1);
        typeV.add(2);

        for (ConfigFileObject configFileObject : resList)
        {
            StructResourceConfig config = (StructResourceConfig) configFileObject;
            Vector<StructConfigDiskGroup> recvDiskGroups = config.getDiskGroupList(typeV);

            Vector<StructConfigDiskGroupNode> nodeList = new Vector<StructConfigDiskGroupNode>();

            // Install disk group
            for (StructConfigDiskGroup recvDiskGroup : recvDiskGroups)
            {
                StructDiskGroup diskGroup = new StructDiskGroup();
                diskGroup.setIsCreateDiskGroup(true);
                diskGroup.setIsVaildDiskGroup(false);

                // set disk group guid
                diskGroup.setGroupId(ResSys.generateGUID());
                diskGroup.setNodeList(nodeIdList);

                // Type 2 makes an arbitral disk group, 0 a basic one, and any other value a
                // dynamic one.
                if (recvDiskGroup.getType() == 2)
                {
                    diskGroup.setArbitralDiskType();
                }
                else
                {
                    if (recvDiskGroup.getType() == 0)
                    {
                        diskGroup.setBasicDiskType();
                    }
                    else
                    {
                        diskGroup.setDynamicDiskType();
                    }
                }
                nodeList = recvDiskGroup.getNodeList();

                // First pass: each server whose GUID matches a node entry is installed from that
                // entry. Because diskGroup is shared, each install overwrites its disk fields, and
                // the last server processed decides them.
                for (int i = 0; i < serverList.size(); i++)
                {
                    int selIndex = -1;
                    for (int j = 0; j < nodeList.size(); j++)
                    {
                        if (nodeList.get(j).getSrvID().isEqual(serverList.get(i).getServerGUID()))
                        {
                            selIndex = j;
                            break;
                        }
                    }
                    if (selIndex != -1)
                    {
                        StructConfigDiskGroupNode structConfigDiskGroup = nodeList.get(selIndex);
                        objList.get(i).tag_b = false;
                        recvInstallDiskGroup(serverList.get(i), recvDiskGroup, structConfigDiskGroup, diskGroup, false);

                    }
                }

                // Second pass: servers still flagged use the first node entry. Example: with two
                // servers and an entry only for server A, A installs from its entry, then B
                // installs from nodeList.get(0), which is A's entry.
                for (int i = 0; i < serverList.size(); i++)
                {
                    if (nodeList.size() > 0 && objList.get(i).tag_b == true)
                    {
                        StructConfigDiskGroupNode structConfigDiskGroup = nodeList.get(0);
                        recvInstallDiskGroup(serverList.get(i), recvDiskGroup, structConfigDiskGroup, diskGroup, false);
                    }
                }

                nicName2Host2GroupMap.put(recvDiskGroup.getGroupId().getGuidString(), diskGroup);
            }

        }

        // loop only grows, so each name candidate uses a new index; HashMap iteration order
        // decides which group gets which name.
        int loop = 0;
        List<String> usedNames = new ArrayList<String>();

        for (String guid : nicName2Host2GroupMap.keySet())
        {
            StructDiskGroup diskGroup = nicName2Host2GroupMap.get(guid);

            String groupName = buildDiskGroupName(serverList, loop);
            loop++;
            // Example: if "Disk" exists on a server, index 0 yields "Disk#1". Index 1 also yields
            // "Disk#1", which is already used, so index 2 is tried and gives "Disk#2".
            while (usedNames.contains(groupName))
            {
                groupName = buildDiskGroupName(serverList, loop);
                loop++;
            }
            usedNames.add(groupName);

            diskGroup.setDiskGroupName(groupName);

            // Every row uses the OS type of the first server rather than the osType field.
            ResPanelDiskGroupSingle pnlBasicGroup = new ResPanelDiskGroupSingle(mExtOperate, ResSys.getOSType(serverList.get(0)), true);
            diskPnl2GroupGuidMap.put(pnlBasicGroup, guid);
            pnlBasicGroup.initialize(serverList, diskGroup, groupName);

            diskGroupPanelList.add(pnlBasicGroup);
            listPanel.add(pnlBasicGroup, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }

        // A filler panel with weight 1.0 in both directions takes the spare height, keeping the
        // rows packed at the top.
        JPanel pnlAppend = (JPanel) ResComponentFactory.getComponent(JPanel.class);
        listPanel.add(pnlAppend, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        listPanel.revalidate();
        listPanel.repaint();
    }

    /**
     * Starts from "Disk" for index 0 or "Disk#<index>" otherwise. It then appends "#1", "#2" and
     * so on until the name exists as a disk group on neither of the first two servers. serverList
     * must hold at least two hosts.
     */
    private String buildDiskGroupName(Vector<ResHost> serverList, int index)
    {
        int tmpIndex = 1;
        String name = "Disk" + (index == 0 ? "" : ("#" + index));

        String tmpName = name;

        while (ResOperate.isExistDiskGroup(serverList.get(0), tmpName) || ResOperate.isExistDiskGroup(serverList.get(1), tmpName))
        {
            tmpName = name + "#" + (tmpIndex++);
        }

        return tmpName;
    }

    /**
     * Hosts are matched by reference, so only the ResHost objects given to initialize have a slot;
     * for any other host nothing is stored.
     */
    private void setServerDiskInToCache(ResHost resHost, StructDiskInfo allDiskInfo)
    {
        synchronized (m_serverDiskInfo)
        {
            for (int i = 0; i < m_serverDiskInfo.size(); i++)
            {
                ResObject item = m_serverDiskInfo.get(i);
                if (item.host == resHost) item.tag_o = allDiskInfo;
            }
        }
    }

    /**
     * Returns null when the host has no slot or nothing has been fetched for it yet.
     */
    private StructDiskInfo getServerDiskInfromCache(ResHost resHost)
    {
        synchronized (m_serverDiskInfo)
        {
            for (int i = 0; i < m_serverDiskInfo.size(); i++)
            {
                ResObject item = m_serverDiskInfo.get(i);
                if (item.host == resHost) return (StructDiskInfo) (item.tag_o);
            }
            return null;
        }
    }

    /**
     * if windows diskid || linux devname in server not exist,no need commit
     * @param resHost
     * @param diskId
     * @return
     */
    private ResObject getDiskNoAndDevNameByDiskID(ResHost resHost, String diskId)
    {
        // get all disk from cache
        StructDiskInfo allDiskInfo = getServerDiskInfromCache(resHost);

        // A miss triggers a fetch from the server; a host without a cache slot is fetched again on
        // every call because nothing can be stored for it.
        if (null == allDiskInfo)
        {
            // get all disk from server
            StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
            getAllDiskList.setGetDiskFlagBasic();

            // KERNEL_CMD_GET_ALL_DISK_LIST with the basic flag fetches the host's basic disks. The result is cached
            // only when tag_i is 0, so a failed call is retried on the next lookup.
            ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, getAllDiskList));
            if (out.tag_i == 0)
            {
                allDiskInfo = (StructDiskInfo) out.tag_o;
                setServerDiskInToCache(resHost, allDiskInfo);
            }
        }

        // Scans the basic disks for a matching disk ID. For osType 0 the result carries the disk
        // ID and disk number; otherwise it carries the drive letter and -1. recvInstallDiskGroup
        // reads the number from tag_i and the name from tag_s. Null means no match or no disk
        // list.
        if (null != allDiskInfo && null != allDiskInfo.getBasicDisk())
        {
            StructBasicDiskList basic = allDiskInfo.getBasicDisk();
            for (int i = 0; i < basic.getDiskCount(); i++)
            {
                StructBasicDiskInfo info = basic.getBasicDiskInfoByIndex(i);
                if (ResString.isEqual(info.getDiskIdString(), diskId, true))
                {
                    // if diskid find ok,use diskid instead of diskNumber or devName if they differs
                    if (osType == 0) return new ResObject(info.getDiskIdString(), info.getDiskNumber());
                    else
                        return new ResObject(info.getDriverLetter(), -1);
                }
            }
        }
        return null;
    }

    /**
     * @param resHost
     * @param recvDiskGroup
     * @param structConfigDiskGroup
     * @param diskGroup
     * @param isDiskIDMate is true,for disk group not exists in cluster,so use diskID to check whether
     *            diskName/diskNumber changes
     */
    private void recvInstallDiskGroup(ResHost resHost, StructConfigDiskGroup recvDiskGroup, StructConfigDiskGroupNode structConfigDiskGroup, StructDiskGroup diskGroup, boolean isDiskIDMate)
    {
        // Starts from the node entry's stored disk number and device name. With isDiskIDMate
        // false, obj stays null and these values are used unchanged.
        ResObject obj = null;
        int diskNo = structConfigDiskGroup.getDiskNo();
        String devName = structConfigDiskGroup.getDevName();
        try
        {
            if (isDiskIDMate)
            {
                // get diskNomber by diskId
                obj = getDiskNoAndDevNameByDiskID(resHost, structConfigDiskGroup.getDiskId());
            }

            if (null != obj)
            {
                if (osType == 0) diskNo = obj.tag_i;
                else
                    devName = obj.tag_s;
            }

            // Falls back to the stored disk number when the lookup gave -1, or to the stored
            // device name when it gave none.
            if (osType == 0) diskNo = diskNo == -1 ? structConfigDiskGroup.getDiskNo() : diskNo;
            else
                devName = ResString.isNull(devName) ? structConfigDiskGroup.getDevName() : devName;
        }
        catch (Exception e)
        {
            // On failure the stored values are restored, and the return still lets the finally
            // block run.
            diskNo = structConfigDiskGroup.getDiskNo();
            devName = structConfigDiskGroup.getDevName();

            e.printStackTrace();
            return;
        }
        finally
        {
            // Runs on every path, including after the catch returns, so the group is marked valid
            // and filled from this host's node entry each time. The disk number is narrowed to a
            // byte here.
            diskGroup.setIsVaildDiskGroup(true);
            diskGroup.setStandByMonitor(recvDiskGroup.isStandByMonitor());
            diskGroup.setAutoDiskNumber(recvDiskGroup.isAutoDiskNumber());
            diskGroup.setChkTimeOut(recvDiskGroup.getChkTimeOut());
            diskGroup.setHardWareLock(recvDiskGroup.getSupportHardWareLock());

            diskGroup.setArbitralDisk((byte) diskNo, structConfigDiskGroup.getDiskFixed(), structConfigDiskGroup.getDiskId());
            diskGroup.setDevName(devName);
            diskGroup.setDiskLock(structConfigDiskGroup.isDiskLock());
        }
    }

    @Override
    public boolean checkDataValidity(boolean showMsgBox)
    {
        // Stops at the first row that fails, so later rows are not checked.
        for (ResPanelDiskGroupSingle pnlSingle : diskGroupPanelList)
        {
            if (!pnlSingle.checkDataValidity(showMsgBox)) return false;
        }
        return true;
    }

    @Override
    public int commit()
    {
        for (ResPanelDiskGroupSingle pnlSingle : diskGroupPanelList)
        {
            // When the row's result has tag_b set, a nonzero tag_i stops commit with -1, leaving
            // later rows uncommitted and earlier ones as they are. Otherwise tag_o carries the
            // group's new GUID.
            ResObject result = pnlSingle.basicDiskGroupModify();
            if (result.tag_b == true)
            {
                if (0 != result.tag_i) return -1;

                StructRsbGUID guid = (StructRsbGUID) result.tag_o;
                String oldGroupGuid = diskPnl2GroupGuidMap.get(pnlSingle);
                // Resources still refer to the stored group GUID, so they are repointed to the new
                // one.
                updateVolumeResAndArbResGroupGuid(oldGroupGuid, guid);
            }
        }
        return 0;
    }

    /**
     * Compares the stored group GUID string of each arbitral-disk and volume resource with
     * oldGroupGuid and sets the new GUID on matches. Other resource kinds are left alone.
     */
    private void updateVolumeResAndArbResGroupGuid(String oldGroupGuid, StructRsbGUID newGuid)
    {
        Vector<Integer> typeV = new Vector<Integer>();
        typeV.add(0);
        typeV.add(1);
        typeV.add(2);

        for (ConfigFileObject configFileObject : resList)
        {
            StructResourceConfig config = (StructResourceConfig) configFileObject;
            // arb disk
            Vector<StructResBase> vArbBase = config.getResBaseVec(9);
            for (StructResBase structResBase : vArbBase)
            {
                StructResArbitralDiskData arbitralData = (StructResArbitralDiskData) structResBase.getPrivateData();
                if (ResString.isEqual(arbitralData.getRecvDiskGroupID().getGuidString(), oldGroupGuid))
                {
                    arbitralData.setDiskGroupID(newGuid);
                }
            }
            // volume resource
            Vector<StructResBase> vVolBase = config.getResBaseVec(1);
            for (StructResBase structResBase : vVolBase)
            {
                StructResVolumeData volumeResData = (StructResVolumeData) structResBase.getPrivateData();
                if (ResString.isEqual(volumeResData.getRecvDiskGroupID().getGuidString(), oldGroupGuid))
                {
                    volumeResData.setDiskGroupId(newGuid);
                }
            }
        }
    }

    @Override
    public boolean needSetDiskGroup()
    {
        Vector<Integer> typeV = new Vector<Integer>();
        typeV.add(0);
        typeV.add(1);
        typeV.add(2);

        // The return inside the loop means the first configuration decides the answer; an empty
        // resList gives false.
        for (ConfigFileObject configFileObject : resList)
        {
            StructResourceConfig config = (StructResourceConfig) configFileObject;
            Vector<StructConfigDiskGroup> recvDiskGroups = config.getDiskGroupList(typeV);
            return !recvDiskGroups.isEmpty();
        }
        return false;
    }

    @Override
    public void setResList(List<ConfigFileObject> resList)
    {
        // Appends to any configurations already held; each entry must be a StructResourceConfig or
        // the cast fails.
        for (ConfigFileObject object : resList)
        {
            StructResourceConfig config = (StructResourceConfig) object;
            this.resList.add(config);
        }
    }
}
