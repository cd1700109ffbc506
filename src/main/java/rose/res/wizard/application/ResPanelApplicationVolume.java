/*
 * Builds the wizard step where the user lists volume resources for an application, as a table
 * whose first column holds a volume's mount-point string and whose other columns, one per server
 * set through setTableColume, hold that server's disk entry. Rows come from the Add dialog,
 * checked by existsNullItem and checkDiskHasUsed, from the Modify dialog, checked by
 * checkDiskHasUsed, or from initializeForRecover. initializeForRecover rebuilds rows from saved
 * resources and disk groups and matches each saved disk to the current servers' disks.
 * checkDataValidity gates leaving the step, and getVolumeList hands the rows to the caller. Disk
 * lists fetched from servers during recovery are cached per server in m_serverDiskInfo.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructBasicDiskList;
import rose.res.struct.StructConfigDiskGroup;
import rose.res.struct.StructConfigDiskGroupNode;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.struct.StructGetAllDiskList;
import rose.res.struct.StructMountPoint;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Description: Choose volume for application resource panel;  <br>
 *
 */
public class ResPanelApplicationVolume extends AbstractApplicationPanel {

    private static final long serialVersionUID = 1L;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JTextArea taDescribe = (JTextArea)ResComponentFactory
                              .getUserDefineComponent(12295);
    JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    JScrollPane spnlVolume = (JScrollPane)ResComponentFactory.getComponent(JScrollPane.class);
    ResTableClass tbVolume = new ResTableClass();
    JPanel pnlButton = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    JButton btnAdd = (JButton)ResComponentFactory.getComponent(JButton.class);
    JButton btnModify = (JButton)ResComponentFactory.getComponent(JButton.class);
    JButton btnRemove = (JButton)ResComponentFactory.getComponent(JButton.class);
    /**
     * Backs tbVolume; each row is a Vector of ResObject cells. Column 0 carries the volume, with
     * the mount-point string in tag_s and, for recovered rows, the resource in tag_o. Column i
     * carries the entry for server i-1, a disk group in tag_o with its display text in tag_s.
     */
    private ResTableModelClass tbModel = new ResTableModelClass();
    private ResPanelManager manager = null;
    /**
     * Servers shown as table columns, in column order; passed to the Add and Modify dialogs.
     */
    private Vector<ResHost> m_srvList = null;
    /**
     * Stays -1 until setApplicationType is called; only the application types listed in
     * checkDataValidity require a disk row.
     */
    private int m_appType = -1;
    /**
     * OS type of the first server, set in setTableColume, and 16 until then. The code treats 0
     * specially: disks are identified and shown by disk number ("Disk" plus the number, or a
     * dynamic disk list) and mount-point nesting is not checked. Any other value uses device
     * names.
     */
    protected int os = 16;
    protected InterfaceExtOperate extOperate;

    /**
     * Set by initializeForRecover; turns on the recheck of recovered rows in checkDataValidity.
     */
    private boolean mIsRecoveryWizard = false;
    /**
     * Per-server disk-list cache used during recovery: one ResObject per server, with host set and
     * tag_o holding the fetched StructDiskInfo, or null until fetched. Entries exist only for
     * servers added by initializeForRecover, and lookups compare hosts by identity.
     */
    private Vector<ResObject> m_serverDiskInfo = new Vector<ResObject>();

    public ResPanelApplicationVolume(ResPanelManager manager, InterfaceExtOperate extOperate_, int step) {
        this.extOperate = extOperate_;
        this.manager = manager;
        // step is inherited from AbstractApplicationPanel.
        this.step = step;
        putComponents();
    }

    private void putComponents() {
        // Order matters: initTable adds a placeholder column that installMutiLauguage then
        // replaces with the localized header, and initEvent runs last so its first button-state
        // update sees the finished table.
        jbInit();
        initTable();
        installMutiLauguage();
        initEvent();
    }

    /**
     * check data Validity for arbitral panel
     * @param showTipBox
     * @return if return true: means checking ok;  false means check notok;
     */
    @Override
    public boolean checkDataValidity(boolean showTipBox) {
        // Database and mail application types need at least one volume row, but only when os is 0
        // and extOperate reports a Rose cluster; other types and other OS values skip this check.
        switch (m_appType) {
            case ResConst.APP_TYPE_EXCHANGE:
            case ResConst.APP_TYPE_ORACLE:
            case ResConst.APP_TYPE_SYBASE:
            case ResConst.APP_TYPE_INFORMIX:
            case ResConst.APP_TYPE_DB2:
            case ResConst.APP_TYPE_MYSQL:
            case ResConst.APP_TYPE_POSTGRESQL:
            case ResConst.APP_TYPE_MSSQL:
            case ResConst.APP_TYPE_TIBERO:
                if (tbModel.getRowCount() == 0 && os == 0 && extOperate.isRoseCluster()) {
                    if (showTipBox) {
                        ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_at_least_one_disk_resource.toString());
                    }
                    // Focus moves and false is returned even when showTipBox is false; only the
                    // dialog is suppressed.
                    btnAdd.requestFocusInWindow();
                    return false;
                }
                break;
        }
        //recovery wizard
        if (mIsRecoveryWizard) {
            ResObject obj;
            boolean isExistDefault = false;
            // Recovered rows are marked by tag_b on their server cells, set in
            // recvInstallDiskGroup. Each is rechecked because the disk matching may have left
            // cells empty or picked disks already in use. The recheck runs only when showTipBox is
            // true.
            for (int i = 0; i < tbModel.getRowCount(); i++) {
                obj = (ResObject)tbModel.getValueAt(i, 1);
                if (obj.tag_b == true && showTipBox) {
                    Vector<ResObject> tmp = (Vector<ResObject>)tbModel.getDataVector().get(i);
                    Vector<ResObject> data = (Vector<ResObject>)tmp.clone();
                    // The row is taken out before checkDiskHasUsed so its own disks, still listed
                    // in getVolumeList, don't count as already used; both branches put it back at
                    // the same index.
                    tbModel.removeRow(i);
                    if (existsNullItem(data) || checkDiskHasUsed(null, data)) {
                        tbModel.insertRow(i, data);
                        // Selecting the failed row and refreshing the button state lets the user
                        // press Modify on it right away.
                        tbVolume.setRowSelectionInterval(i, i);
                        tableSelection_valueChanged(null);
                        return false;
                    } else {
                        isExistDefault = true;
                        tbModel.insertRow(i, data);
                    }
                }
            }
        }
        // Collects each row's column-0 tag_s, the mount-point string, for the nesting check.
        Vector vec = this.tbModel.getDataVector();
        Vector<ResObject> tmpVector = null;
        Vector<String> vecStr = new Vector<String>();
        for (Iterator iterator = vec.iterator(); iterator.hasNext();) {
            tmpVector = (Vector<ResObject>)iterator.next();
            ResObject tmpObj = tmpVector.get(0);
            vecStr.add(tmpObj.tag_s);
        }
        if (isExistMountPointContains(vecStr) && showTipBox) {
            // Any answer other than the first option (YES, value 0) keeps the user on this step.
            if (0 != ResComponentFactory.showConfirmDialog(ResLanguageTools.getResource("MSGBOX_VOLUME_MOUNT_POINT_EXSIT_CONTAIN"),
                    ResLanguage.msgbox_title_query.toString(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether one mount point lies under another. Both strings get a trailing slash before
     * comparing, so only whole path segments match. For "/data" and "/data/log", "/data/log/"
     * starts with "/data/", giving true; for "/data" and "/database", neither "/data/" nor
     * "/database/" prefixes the other, giving false. Fewer than two entries, or os 0, give false.
     */
    private boolean isExistMountPointContains(Vector<String> vecStr) {
        if (vecStr.isEmpty() || vecStr.size() == 1) {
            return false;
        }
        if (os == 0) {
            return false;
        }
        String mountPoint;
        String containPoint;
        String innerPoint;
        String comparePoint;
        for (int i = 0; i < vecStr.size(); i++) {
            mountPoint = vecStr.get(i);
            containPoint = mountPoint + "/";
            for (int j = 0; j < vecStr.size(); j++) {
                innerPoint = vecStr.get(j);
                comparePoint = innerPoint + "/";
                // Equal strings, including a point compared with itself, are skipped, so a
                // duplicate entry alone never reports nesting.
                if (ResString.isEqual(containPoint, comparePoint)) {
                    continue;
                }
                if (containPoint.startsWith(comparePoint) || comparePoint.startsWith(containPoint)) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Component initialization
     */
    private void jbInit() {
        // Texts set here are defaults; installMutiLauguage overwrites them with localized
        // resources.
        this.setLayout(gridBagLayout1);
        // Disabled and non-editable, with black disabled text, so the description reads as a plain
        // label.
        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setText("Selecte Volumn for Application");
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);

        spnlVolume.setViewportView(tbVolume);
        spnlVolume.getViewport().setBackground(Color.WHITE);
        spnlVolume.setPreferredSize(new Dimension(400, 80));

        btnAdd.setText("Add");
        btnAdd.setFont(ResConst.GLOABLE_FONT);
        btnAdd.setMnemonic('A');
        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        btnModify.setText("Modify");
        btnModify.setFont(ResConst.GLOABLE_FONT);
        btnModify.setMnemonic('M');
        btnModify.setMargin(new Insets(2, 2, 2, 2));
        btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        btnRemove.setText("Remove");
        btnRemove.setFont(ResConst.GLOABLE_FONT);
        btnRemove.setMnemonic('R');
        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        pnlButton.setLayout(new GridBagLayout());

        pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 5, 0, 5),
                                                     0, 0));
        pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(5, 5, 0, 5),
                                                        0, 0));
        pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(5, 5, 0, 5),
                                                        0, 0));

        pnlMain.setLayout(gridBagLayout2);
        // The 200-pixel internal vertical padding adds to the scroll pane's 80-pixel preferred
        // height, giving the volume table its room.
        pnlMain.add(spnlVolume, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0),
                                                       0, 200));
        pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 10),
                                                      0, 0));
        this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 0, 5, 10),
                                                    0, 0));
        this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 10),
                                                 0, 0));

    }

    /**
     * install multi lauguages for this panel
     */
    private void installMutiLauguage() {
        // Pairs each component with its resource key for ResLanguageTools.
        Object list[][] = {
            {taDescribe, "WIZARD_APPLICATION_VOLUME_TA_TITLE"},
            {btnAdd, "BTN_ADD"},
            {btnRemove, "BTN_REMOVE"},
            {btnModify, "BTN_MODIFY"}
        };
        ResLanguageTools.installMultiLanguage(list);
        // The single header object receives the localized mount-point title; setColumnIdentifiers
        // then leaves the model with just this one column.
        ResObject tbHeader[] = { new ResObject() };
        Object tbList[] = { "PANEL_VOLUME_RESOURCE_TH_MOUNT_POINT" };
        ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
        tbModel.setColumnIdentifiers(tbHeader);
        // stepName is inherited and names this step in the wizard tree.
        stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_VOLUME");
    }

    /**
     * initiate volume table
     */
    private void initTable() {
        // Auto-resize is off so the widths set in setTableColume hold and extra server columns
        // scroll horizontally.
        tbVolume.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbVolume.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbVolume.setCellSelectionEnabled(false);
        tbVolume.setRowSelectionAllowed(true);
        tbVolume.setRowHeight(20);
        tbVolume.getTableHeader().setReorderingAllowed(false);
        tbVolume.setModel(tbModel);
        // Placeholder column; installMutiLauguage replaces its header.
        tbModel.addColumn("Mount Point");
    }

    /**
     * initiate events for this panel
     */
    private void initEvent() {
        // One shared listener dispatches all three buttons by event source.
        SysAction action = new SysAction();
        btnAdd.addActionListener(action);
        btnModify.addActionListener(action);
        btnRemove.addActionListener(action);
        SymSelection selection = new SymSelection();
        tbVolume.getSelectionModel().addListSelectionListener(selection);
        // Called with null to disable Modify and Remove while nothing is selected.
        tableSelection_valueChanged(null);
    }

    /**
     * service trans data interface for recover
     * @param serverList    server list
     * @param recvDiskGroupList Disk group list
     * @param volumeRes  Volume data
     */
    public void initializeForRecover(Vector<ResHost> serverList, Vector<StructConfigDiskGroup> recvDiskGroupList, Vector<StructResBase> volumeRes) {
        // Rebuilds the table from saved configuration: columns come from serverList, and one row
        // is added per volume resource, in the order of volumeRes. The disk-list cache is reset to
        // one empty entry per server, so each server's disks are fetched on first lookup.
        mIsRecoveryWizard = true;
        setTableColume(serverList);
        //Initiate server disk information mapping relationship Vector
        m_serverDiskInfo.clear();

        //Initiate recovered server ID list
        Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
        ResObject resObj;
        StructResBase resource;
        StructResVolumeData volume;
        Vector<ResObject> rowData;

        for (int j = 0; j < serverList.size(); j++) {
            nodeList.add(serverList.get(j).getServerGUID());
            resObj = new ResObject();
            resObj.host = serverList.get(j);
            resObj.tag_o = null;
            m_serverDiskInfo.add(resObj);
        }

        //Recovery disk resource
        for (int i = 0; i < volumeRes.size(); i++) {
            resource = volumeRes.get(i);
            // getPrivateData is cast to StructResVolumeData, so every resource passed here must
            // carry volume data.
            volume = (StructResVolumeData)resource.getPrivateData();
            rowData = new Vector<ResObject>();
            ResObject obj = new ResObject();
            obj.tag_o = resource;
            // tag_s is the concatenated mount-point string shown in column 0 and used by the
            // nesting check.
            obj.tag_s = buildVolumeMountPointStr(volume);
            //May all volume resources is new
            resource.setResourceId(-1);
            rowData.add(obj);
            // Appends one disk cell per server after the volume cell, in serverList order,
            // matching the table columns.
            recvInstallDiskGroup(serverList, recvDiskGroupList, volume.getRecvDiskGroupID(), rowData);
            tbModel.addRow(rowData);
        }
    }

    /**
     * Build server corresponding disk group
     * @param serverList          Recovered Server list
     * @param recvDiskGroupList   Recovered Disk group List
     * @param diskGroupId         Recovered Disk group ID
     * @param rowData             Volume resource associated each server disk group data list(ResObject Vector)
     */
    private void recvInstallDiskGroup(Vector<ResHost> serverList, Vector<StructConfigDiskGroup> recvDiskGroupList, StructRsbGUID diskGroupId, Vector<ResObject> rowData) {
        // Appends one cell per server to rowData, then fills each cell's disk group from the saved
        // group whose id equals diskGroupId. If no saved group matches, the cells keep tag_o null,
        // which existsNullItem later rejects.
        StructConfigDiskGroup recvDiskGroup = null;
        Vector<ResObject> objList = new Vector<ResObject>();
        Vector<StructRsbGUID> nodeIdList = new Vector<StructRsbGUID>();
        Vector<StructConfigDiskGroupNode> nodeList = new Vector<StructConfigDiskGroupNode>();
        //Adjust the order according to server list of existed cluster system, make sure disk group corresponding to all active nodes exist.

        for (int i = 0; i < serverList.size(); i++) {
            ResObject obj = new ResObject();
            // tag_b marks the row as recovered for checkDataValidity.
            obj.tag_b = true;
            obj.host = serverList.get(i);
            nodeIdList.add(serverList.get(i).getServerGUID());
            objList.add(obj);
        }
        rowData.addAll(objList);

        //Obtaining recovered disk group info according to the needed disk group
        for (int k = 0; k < recvDiskGroupList.size(); k++) {
            if (recvDiskGroupList.get(k).getGroupId().isEqual(diskGroupId)) {
                recvDiskGroup = recvDiskGroupList.get(k);
                break;
            }
        }
        if (recvDiskGroup == null) {
            return;
        }
        nodeList = recvDiskGroup.getNodeList();
        // First pass: a server whose GUID appears in the saved group's node list gets that node,
        // and its disks are looked up by disk id on that server.
        int selIndex;
        //Disk ID matched first, if failed, using disk number precedence to match
        for (int i = 0; i < serverList.size(); i++) {
            selIndex = -1;
            for (int j = 0; j < nodeList.size(); j++) {
                if (nodeList.get(j).getSrvID().isEqual(serverList.get(i).getServerGUID())) {
                    selIndex = j;
                    break;
                }
            }
            if (selIndex != -1) {
                StructDiskGroup diskGroup = new StructDiskGroup();
                recvInstallDiskGroup(serverList.get(i), nodeIdList, recvDiskGroup, nodeList.get(selIndex), diskGroup, true);
                objList.get(i).tag_o = diskGroup;
                if (os == 0) {
                    if (diskGroup.isDynamicDiskGroup()) {
                        objList.get(i).tag_s = diskGroup.getDiskListStr();
                    } else {
                        objList.get(i).tag_s = "Disk" + diskGroup.getDiskNo();
                    }
                } else {
                    objList.get(i).tag_s = diskGroup.getDevName();
                }
                //Deleting corresponding node has matched to prevent matching twice
                nodeList.remove(selIndex);
            }
        }
        //Disk ID matched failed, using disk number precedence to match disk
        for (int i = 0; i < serverList.size(); i++) {
            // Second pass: servers still without a group take the leftover nodes in order. No id
            // lookup is done, so the saved disk numbers and names are kept. Example: servers A, B,
            // C with saved nodes for A and X. A gets its own node in the first pass, B gets X's
            // node here, and C stays empty because no nodes are left.
            if (nodeList.size() > 0 && objList.get(i).tag_o == null) {
                StructDiskGroup diskGroup = new StructDiskGroup();
                recvInstallDiskGroup(serverList.get(i), nodeIdList, recvDiskGroup, nodeList.get(0), diskGroup, false);
                objList.get(i).tag_o = diskGroup;
                if (os == 0) {
                    if (diskGroup.isDynamicDiskGroup()) {
                        objList.get(i).tag_s = diskGroup.getDiskListStr();
                    } else {
                        objList.get(i).tag_s = "Disk" + diskGroup.getDiskNo();
                    }
                } else {
                    objList.get(i).tag_s = diskGroup.getDevName();
                }
                nodeList.remove(0);
            }
        }
    }

    /**
     * Finds where saved disks are now on resHost. Uses the cached disk list if there is one;
     * otherwise asks the server for basic and dynamic disks, refreshing RAID devices, and caches a
     * successful reply. Returns null when no disk list is available, the disk type is neither 0
     * nor 1, the needed basic or dynamic part is missing, or a basic disk id is not found.
     */
    private ResObject getDiskNoAndDevNameByDiskID(ResHost resHost, int diskType, String diskId, Vector<byte[]> diskIdList) {
        StructDiskInfo allDiskInfo = getServerDiskInfromCache(resHost);
        StructBasicDiskList basic = null;
        StructDynamicDiskInfo dynamicInfo = null;
        //Do not select any disk on recovered management, disk information need be collected on recovery process.
        //Here check cache first, it will reduce lots of interactions
        if (null == allDiskInfo) {
            StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
            getAllDiskList.setGetDiskFlagBasic();
            getAllDiskList.setGetDiskFlagDynamic();
            //for (recovery wizard)
            getAllDiskList.setRefreshRaidDevice();
            ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, getAllDiskList));
            // A tag_i of 0 means the command succeeded; on failure nothing is cached, so the next
            // lookup for this host asks the server again.
            if (out.tag_i == 0) {
                allDiskInfo = (StructDiskInfo)out.tag_o;
                setServerDiskInToCache(resHost, allDiskInfo);
            }
        }

        if (null != allDiskInfo) {
            switch (diskType) {
                // Type 1 (dynamic): maps every saved disk id to its current disk number, keeping
                // list order; the caller replaces entries of -1 with the saved numbers.
                case 1:
                    if (null != allDiskInfo.getDynamicDisk()) {
                        Vector<Byte> diskNoList = new Vector<Byte>();
                        dynamicInfo = allDiskInfo.getDynamicDisk();
                        for (int i = 0; i < diskIdList.size(); i++) {
                            diskNoList.add(dynamicInfo.getDiskNoById(diskIdList.get(i)));
                        }
                        ResObject obj = new ResObject();
                        obj.tag_o = diskNoList;
                        return obj;
                    }
                    break;
                // Type 0 (basic): the first disk whose id string matches diskId wins. With os 0
                // the result carries the disk number; otherwise it carries the drive letter and
                // -1.
                case 0:
                    if (null != allDiskInfo.getBasicDisk()) {
                        basic = allDiskInfo.getBasicDisk();
                        StructBasicDiskInfo info;
                        for (int i = 0; i < basic.getDiskCount(); i++) {
                            info = basic.getBasicDiskInfoByIndex(i);
                            if (ResString.isEqual(info.getDiskIdString(), diskId, true)) {
                                if (os == 0) {
                                    return new ResObject(info.getDiskIdString(), info.getDiskNumber());
                                } else {
                                    return new ResObject(info.getDriverLetter(), -1);
                                }
                            }
                        }
                    }
                    break;
                default :
                    break;
            }
        }
        return null;
    }

    /**
     * build disk map information for one server
     * @param resHost          recovered server ID
     * @param nodeIdList       Recovered nodes list
     * @param recvDiskGroup    Recovered server disk group
     * @param node             corresponding Disk Node information
     * @param diskGroup        Recovered Disk group
     * @param isDiskIDMate     Determine if disk ID match or not
     */
    private void recvInstallDiskGroup(ResHost resHost, Vector<StructRsbGUID> nodeIdList, StructConfigDiskGroup recvDiskGroup, StructConfigDiskGroupNode node, StructDiskGroup diskGroup, boolean isDiskIDMate) {
        // Fills diskGroup for one server from the saved group settings and one saved node. When
        // isDiskIDMate is true, the saved disk ids are looked up on resHost, and any number or
        // device name found replaces the saved one. Otherwise, or on any exception, the saved
        // values are used.
        ResObject obj = null;
        int diskNo = node.getDiskNo();
        String devName = node.getDevName();
        Vector<Byte> diskNoList = node.getDiskNoList();
        try {
            if (isDiskIDMate) {
                obj = getDiskNoAndDevNameByDiskID(resHost, recvDiskGroup.getType(), node.getDiskId(), node.getDiskIdList());
            }
            //according to the new disk ID to return disk number and drive letter
            switch (recvDiskGroup.getType()) {
                // Basic group: os 0 takes the new disk number unless it is -1; other OS values
                // take the new device name unless ResString.isNull reports it.
                case 0:
                    if (null != obj) {
                        if (os == 0) {
                            diskNo = (obj.tag_i != -1) ? obj.tag_i : diskNo;
                        } else {
                            devName = ResString.isNull(obj.tag_s) ? devName : obj.tag_s;
                        }
                    }
                    break;
                case 1:
                    if (null != obj && null != obj.tag_o) {
                        Vector<Byte> tmpDiskNoList = node.getDiskNoList();
                        diskNoList = (Vector<Byte>)obj.tag_o;
                        //Need check single disk whether missing.if missing,changing original disk number
                        for (int j = 0; j < diskNoList.size(); j++) {
                            // A -1 entry means that disk id was not found, so it gets the saved
                            // number at the same position. Example: lookup [3, -1] and saved [2,
                            // 5] give [3, 5].
                            if (diskNoList.get(j) == -1) {
                                if (j < tmpDiskNoList.size()) {
                                    diskNoList.set(j, tmpDiskNoList.get(j));
                                }
                            }
                        }
                    }
                    break;
                default :
                    break;
            }
        } catch (Exception e) {
            //set original disk info
            diskNo = node.getDiskNo();
            devName = node.getDevName();
            diskNoList = node.getDiskNoList();
            e.printStackTrace();
        } finally {
            // Runs in every case, so diskGroup is populated with either lookup results or saved
            // values. Every group gets the full recovered node id list and is marked to be
            // created.
            diskGroup.setType(recvDiskGroup.getType());
            diskGroup.setIsCreateDiskGroup(true);
            diskGroup.setStandByMonitor(recvDiskGroup.isStandByMonitor());
            diskGroup.setAutoDiskNumber(recvDiskGroup.isAutoDiskNumber());
            diskGroup.setChkTimeOut(recvDiskGroup.getChkTimeOut());
            diskGroup.setHardWareLock(recvDiskGroup.getSupportHardWareLock());
            diskGroup.setNodeList(nodeIdList);
            switch (diskGroup.getType()) {
                case 1:
                    diskGroup.setDynamicDiskType();
                    diskGroup.setDynamicDisk(diskNoList, node.getDiskIdList(), node.getVol(), node.getDiskFixedList());
                    diskGroup.setDiskLock(node.isDiskLock());
                    break;
                case 0:
                    diskGroup.setBasicDiskType();
                    // The disk number is narrowed to a byte here.
                    diskGroup.setBasicDisk((byte)diskNo, node.getDiskFixed(), node.getDiskId(), node.getPartitionCnt());
                    diskGroup.setDevName(devName);
                    diskGroup.setDiskLock(node.isDiskLock());
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * write disk to cache model
     * @param allDiskInfo
     */
    private void setServerDiskInToCache(ResHost resHost, StructDiskInfo allDiskInfo) {
        // Stores allDiskInfo on every cache entry whose host is the same object as resHost; a host
        // without an entry is not cached.
        synchronized (m_serverDiskInfo) {
            for (int i = 0; i < m_serverDiskInfo.size(); i++) {
                ResObject item = m_serverDiskInfo.get(i);
                if (item.host == resHost) {
                    item.tag_o = allDiskInfo;
                }
            }
        }
    }

    /**
     * get disk from cache
     * @param resHost
     * @return
     */
    private StructDiskInfo getServerDiskInfromCache(ResHost resHost) {
        // Returns the cached disk list of the first entry whose host is the same object as
        // resHost. Returns null if the host has no entry or nothing has been fetched for it.
        synchronized (m_serverDiskInfo) {
            for (int i = 0; i < m_serverDiskInfo.size(); i++) {
                ResObject item = m_serverDiskInfo.get(i);
                if (item.host == resHost) {
                    return (StructDiskInfo)item.tag_o;
                }
            }
            return null;
        }
    }

    /**
     * according to the StructResVolumeData to return mountPoint string
     * @param volume
     * @return
     */
    private String buildVolumeMountPointStr(StructResVolumeData volume) {
        // Concatenates the mount-point names with no separator, writing "*" for a name
        // ResString.isNull reports, which stands for the volume root. Example: names "/a" and null
        // give "/a*"; an empty list gives "".
        String ret = "";
        Vector<StructMountPoint> list = volume.getVecMountPointList();
        StructMountPoint point;
        for (int i = 0; i < list.size(); i++) {
            point = list.get(i);
            //Support $VolumeRoot$ by returning "*"
            if (ResString.isNull(point.getMountPointName())) {
                ret = ret + "*";
            } else {
                ret = ret + point.getMountPointName();
            }
        }
        return ret;
    }

    /**
     * set table column for this panel
     * @param serverList Server List
     */
    public void setTableColume(Vector<ResHost> serverList) {
        // Rebuilds the table for serverList: clears all rows, keeps only the mount-point column
        // and adds one column per server, headed by its name, in list order. Rows added earlier
        // are lost, so call this before adding rows. os is taken from the first server and kept
        // unchanged when the list is null or empty.
        m_srvList = serverList;//Get server list
        if (m_srvList != null && !m_srvList.isEmpty()) {
            os = ResSys.getOSType(m_srvList.get(0));
        }
        tbModel.setRowCount(0);
        tbModel.setColumnCount(1);
        if (serverList != null) {
            for (int i = 0; i < serverList.size(); i++) {
                ResHost srv = serverList.get(i);
                tbModel.addColumn(new ResObject(srv, ResSys.getServerName(srv)));
            }
        }
        // These widths hold because auto-resize is off.
        tbVolume.getColumnModel().getColumn(0).setPreferredWidth(100);
        for (int i = 1; i < tbVolume.getColumnCount(); i++) {
            tbVolume.getColumnModel().getColumn(i).setPreferredWidth(120);
        }
    }

    /**
     * This applicationType use for check resouce type
     * @param type int
     */
    public void setApplicationType(int type) {
        // Read only by checkDataValidity.
        this.m_appType = type;
    }

    /**
     * Add new volume
     */
    public void showAddVolumeDialog() {
        // Runs the same dialog loop as the Add button, so a row is added only if it passes the
        // same checks.
        btnAdd_actionPerformed(null);
    }

    /**
     * This function use for the outer panel use
     * @return Vector
     */
    public Vector<Vector<ResObject>> getVolumeList() {
        // Hands out the model's data vector with an unchecked cast; each element is one row Vector
        // of ResObject cells, column 0 first.
        Vector vec = this.tbModel.getDataVector();
        return vec;
    }

    /*
     * Included to prevent user clike ok
     * when do not choose any rows on disk group conf.
     */
    private boolean existsNullItem(Vector<ResObject> rowData) {
        // Returns true and shows the error at the first cell that is null or has no tag_o, so the
        // message appears at most once per call. Column 0 is checked as well as the server cells.
        int size = rowData.size();
        for (int i = 0; i < size; i++) {
            if (rowData.get(i) == null || rowData.get(i).tag_o == null) {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_conf_should_not_be_null.toString());
                return true;
            }
        }
        return false;
    }

    private boolean isDiskUsed(Vector<ResObject> selRowData, Vector<ResObject> newRowDataVec) {
        for (ResObject newRowData : newRowDataVec) {
            if (isExistInCache(newRowData)) {
                return true;
            } else if (isExistInCurrentTableModel(newRowData)) {
                return true;
            } else if (manager.getArbitralPanel().isExistInCurrentTableModel(newRowData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if disk used checking base on cache model
     * @param newRowData
     * @return
     */
    private boolean isExistInCache(ResObject newRowData) {
        ResHost resHost = (ResHost)newRowData.host;
        StructDiskGroup diskGrp = (StructDiskGroup)newRowData.tag_o;
        return null != ResSys.isDiskUsed(resHost, diskGrp, true, os);//force refresh check
    }

    /**
     * isExistInCurrentTableModel
     * @param newRowData ResObject
     * @return boolean
     */
    public boolean isExistInCurrentTableModel(ResObject newRowData) {
        ResObject rObj = null;
        int rowCount = tbModel.getRowCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            Vector<ResObject> curTableRowData = (Vector<ResObject>)tbModel.getDataVector().get(rowIndex);
            for (int colIndex = 0; colIndex < curTableRowData.size(); colIndex++) {
                rObj = curTableRowData.get(colIndex);
                if (rObj.tag_o instanceof StructDiskGroup) {
                    StructDiskGroup tag_o = (StructDiskGroup)rObj.tag_o;
                }
            }
        }
        return false;
    }

    /*
     * Checks whether a disk of the row is already used;
     * shows an error message if so.
     */
    private boolean checkDiskHasUsed(Vector<ResObject> data, Vector<ResObject> rowData) {
        // Returns true, and shows an error naming the disk and server, at the first disk-group
        // cell of rowData already in use. A disk counts as used if ResSys.isDiskUsed reports it on
        // its server (with refresh), or if it is in any row of this table or in the arbitral
        // panel's disk list. data, when not null, is the row before editing; disks found in it are
        // skipped so an unchanged disk doesn't clash with itself.
        if (rowData == null || rowData.size() == 0) {
            return false;
        }
        int size = rowData.size();
        ResObject roseObj = null;
        ResHost resHost = null;
        Object obj = null;
        StructDiskGroup diskGroup = null;
        ResPanelApplicationArbitral pnlArbitral = manager.getArbitralPanel();
        String diskId = null;
        for (int i = 0; i < size; i++) {
            roseObj = rowData.get(i);
            if (roseObj != null) {
                resHost = (ResHost)roseObj.host;
                obj = roseObj.tag_o;
                if (obj instanceof StructDiskGroup) //If it is not StructDiskGroup,There be a exception when edit Volume
                {
                    //Ignore if disk is same as before
                    if (data != null) {
                        Vector<Vector<ResObject>> vecSelf = new Vector<Vector<ResObject>>();
                        vecSelf.add(data);
                        if (ResSys.isDiskInVector(roseObj, vecSelf, os)) {
                            continue;
                        }
                    }
                    diskGroup = (StructDiskGroup)roseObj.tag_o;
                    diskId = ResSys.isDiskUsed(resHost, diskGroup, true, os);
                    if (diskId != null ||
                            ResSys.isDiskInVector(roseObj, this.getVolumeList(), os) ||
                            ResSys.isDiskInVector(roseObj, pnlArbitral.getDiskList(), os)) {
                        // When the conflict came from the table or the arbitral list, isDiskUsed
                        // gave no id, so the group's display name is shown instead.
                        if (diskId == null) {
                            diskId = diskGroup.getDisplayName();
                        }
                        // With os 0 the message names the disk id or display name; otherwise it
                        // names the device name.
                        ResComponentFactory.showErrorDialog(ResString.convertFormatString(
                                ResLanguage.msgbox_disk_have_been_used.tag_s,
                                new String[] {
                                ((os == 0) ? diskId : diskGroup.getDevName()),
                                ResSys.getServerName(resHost)}));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Passed to the volume dialogs.
     */
    public boolean isHasArbitralRes() {
        return this.manager.isHasArbitral();
    }

    /**
     * Add button action event interface
     * @param e ActionEvent
     */
    private void btnAdd_actionPerformed(ActionEvent e) {
        // Shows the dialog repeatedly until it is cancelled or returns a row that passes both
        // checks. A rejected row resets the dialog and shows it again, and only an accepted row is
        // appended.
        ResDlgAppWizardVolume dlgVolume = getAppWizardVolumeDlg(false);
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgVolume);
        // initAsync receives only the server list, so the dialog starts empty.
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgVolume, "initAsync", new Object[] {m_srvList});
        dlgVolume.setVisible(true);
        while (!dlgVolume.isCancel()) //whether cancel
        {
            Vector<ResObject> rowData = dlgVolume.getVolumeResourceVec();
            if (existsNullItem(rowData)) //prevent user clike ok
            {
                dlgVolume.reset();
                dlgVolume.setVisible(true);
                continue;
            } else {
                //Check disk have been used or not
                if (checkDiskHasUsed(null, rowData)) {
                    dlgVolume.reset();
                    dlgVolume.setVisible(true);
                    continue;
                }
            }
            tbModel.addRow(rowData);
            break;
        }
    }

    /**
     * Builds the add dialog for the current window, OS type and arbitral state; subclasses can
     * supply a different dialog.
     */
    protected ResDlgAppWizardVolume getAppWizardVolumeDlg(boolean isModify) {
        return new ResDlgAppWizardVolume(SwingUtilities.getWindowAncestor(this), extOperate, os, isModify, this.isHasArbitralRes());
    }

    /**
     * Modify button action event interface
     * @param e ActionEvent
     */
    private void btnModify_actionPerformed(ActionEvent e) {
        // Edits the selected row: a copy of it goes to the dialog, and an accepted result replaces
        // the old row at the same index and is reselected. Nothing happens without a selection.
        int index = tbVolume.getSelectedRow(); //Current selected row
        if (index < 0) {
            return;
        }
        Vector<Vector<ResObject>> tmp = (Vector<Vector<ResObject>>)tbModel.getDataVector();
        Vector<ResObject> data = tmp.get(index);
        // The copy serves as the dialog's initial values and as the reference checkDiskHasUsed
        // uses to skip disks already in this row.
        data = (Vector<ResObject>)data.clone();
        ResDlgAppWizardVolume dlgVolume = new ResDlgAppWizardVolume(SwingUtilities.getWindowAncestor(this), extOperate, os, false, this.isHasArbitralRes());
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgVolume);
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgVolume, "initAsync", new Object[] {m_srvList, data });
        dlgVolume.setVisible(true);
        while (!dlgVolume.isCancel()) //whether cancel
        {
            Vector<ResObject> rowData = dlgVolume.getVolumeResourceVec();
            if (checkDiskHasUsed(data, rowData)) {
                dlgVolume.reset();
                dlgVolume.setVisible(true);
                continue;
            }
            // Removing then inserting keeps the row at its position, and reselecting keeps Modify
            // and Remove enabled.
            tbModel.removeRow(index);
            tbModel.insertRow(index, rowData);
            tbVolume.getSelectionModel().setSelectionInterval(index, index);
            break;
        }
    }

    /**
     * remove button action event interface
     * @param e ActionEvent
     */
    private void btnRemove_actionPerformed(ActionEvent e) {
        // Removes the selected row; without a selection nothing happens.
        int index = tbVolume.getSelectedRow(); //Current selected row
        if (index >= 0) {
            tbModel.removeRow(index);
        }
    }

    /**
     * table selection model value changed  event interface
     * @param e ListSelectionEvent
     */
    private void tableSelection_valueChanged(ListSelectionEvent e) {
        // Modify and Remove are enabled only while a row is selected; the event argument is not
        // read, so null is accepted.
        int index = tbVolume.getSelectedRow(); //Current selected row
        btnModify.setEnabled(index >= 0);
        btnRemove.setEnabled(index >= 0);
    }

    /**
     * Routes each button's action to its handler by comparing the event source.
     */
    class SysAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            if (obj == btnAdd) {
                btnAdd_actionPerformed(e);
            } else if (obj == btnModify) {
                btnModify_actionPerformed(e);
            } else if (obj == btnRemove) {
                btnRemove_actionPerformed(e);
            }
        }
    }


    /**
     * Forwards every selection change to tableSelection_valueChanged.
     */
    class SymSelection implements javax.swing.event.ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            tableSelection_valueChanged(e);
        }
    }
}
