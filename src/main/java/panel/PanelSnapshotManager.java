/*
 * Shows the volumes that have snapshots and, for the volume picked in the storage table, that
 * volume's snapshots newest first, and lets the user modify, delete or revert the chosen snapshot.
 * The owning dialog calls initSnapshotManager to hand in the cluster host server id, the volume
 * list and the modify permission. A storage-table selection rebuilds the snapshot table, and a
 * snapshot-table selection sets the button states. Each snapshot row carries its
 * MR_SnapshotProperty in the tag_o of its first cell, and modify, doDelete and revertData read it
 * back from there. Delete and revert send a command to the cluster host server and, on success,
 * ask the owning dialog to LoadConfig.
 */
package panel;

import dialog.Dlg;
import dialog.DlgSnapshotManage;
import dialog.DlgSnapshotOption;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.ClusterHostServer;
import server.PrServerCmdResult;

import struct.snapshot.MR_SnapshotProperty;
import struct.snapshot.MR_SnapshotVolume;
import struct.snapshot.MR_SnapshotVolumeAll;
import struct.snapshot.struct_remove_snapshot;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_path;
import struct.struct_status_info;
import struct.struct_target_dataset;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

/**
 *
 * 功    能:  SnapShot Manager 
 * 功能描述:  参考panelSnapshot panelSnapshotVolume 快照恢复修改
 **/
public class PanelSnapshotManager extends JPanel implements ListSelectionListener, ActionListener {
    private static final long                 serialVersionUID  = 1L;

    private JTable                            tb_snapshot;
    private JButton                           btn_revert;
    private JButton                           btn_del;
    private JButton                           btnMod;

    private JLabel                            label;
    private TitledBorder                      snapshotTitleBorder;

    /**
     * Cluster host server id, -1 until initSnapshotManager sets it; every server lookup and
     * command in this class passes it to RoseSys.getCluHostServer.
     */
    private int                               mCluSrvId         = -1;
    /**
     * Permission passed in by initSnapshotManager; while it is false, selecting a snapshot never
     * enables the buttons.
     */
    private boolean                           canModify         = false;

    /**
     * Four header objects, one per snapshot column; installMultiLanguage fills their text and sets
     * them as the model's column identifiers, which is why each row built in initSnapshotTable
     * also has exactly four cells.
     */
    private RoseObject[]                      tableSnapshot_header = new RoseObject[] { new RoseObject(), new RoseObject(), new RoseObject(), new RoseObject() };
    private RLabel                                     textDes              = new RLabel();
    private ModelPartialReadonlyTable         snapshotModel;
    private DlgSnapshotManage                 dlgManager;
    private PanelSnapshotTableStorage         plStorage;
    /**
     * 0 is the only value for which the revert button is added to the layout and may be enabled.
     */
    private int                               osType            = 0;

    /**
     * The three steps must run in this order, because the listener and language setup dereference
     * the tables, buttons, label and border that putComponents creates.
     */
    public PanelSnapshotManager(DlgSnapshotManage dlgManager,int osType) {
        this.dlgManager = dlgManager;
        this.osType = osType;
        // 1. put components
        putComponents();
        // 2. initialize various listeners
        initListener();
        // 3. Multi-language
        installMultiLanguage();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // 当选中存储（一个存储卷可能包含多个快照），选中快照
        // 当选择快照的时候，修改与恢复按钮状态
        Object source = e.getSource();
        // Both selection models report to this one listener, so the event source decides which
        // table changed.
        if (source == plStorage.getStorageTable().getSelectionModel()) {
            doSelectVolume();
        } else if (source == tb_snapshot.getSelectionModel()) {
            doSelectSnapshot();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == btn_revert) {
            doRevert();
        } else if (source == btn_del) {
            // Delete only proceeds when the confirmation returns 0; any other answer leaves the
            // snapshot untouched.
            int ret = Dlg.showConfirm(PanelSnapshotManager.this, GuiLanguageTools.getResource("MSG_IF_DELETE_SNAPSHORT"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 2);

            if (ret == 0) {
                doDelete();
            }
        }
    }

    // *****************************子控件定义******begin***************************

    protected void putComponents() {
        // 1.控件位置 main panel

        setLayout(new GridBagLayout());
        JPanel plBody = new JPanel();
        plBody.setLayout(new GridBagLayout());

        textDes.setEditable(false);
        textDes.setLineWrap(true);

        textDes.setOpaque(false);
        // Grid rows 1 to 3 stack the prompt text, the volume chooser (spanning two columns) and
        // the snapshot panel; the last two share all extra height through their weighty of 1.0.
        plBody.add(textDes, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        plBody.add(buildSelVolumePanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        plBody.add(buildSelSnapshotPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
        add(plBody, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));

    }

    private JComponent buildSelVolumePanel() {
        label = new JLabel();
        // The placeholder texts set here and on the buttons and border are overwritten by
        // installMultiLanguage.
        label.setText("选择一个卷：");
        plStorage = new PanelSnapshotTableStorage(osType);

        JPanel plWrap = new JPanel();
        plWrap.setLayout(new BorderLayout());
        plWrap.add(label, BorderLayout.NORTH);
        plWrap.add(plStorage);
        return plWrap;
    }

    private JPanel buildSelSnapshotPanel() {
        snapshotTitleBorder = new TitledBorder("选定卷的快照");
        // create volume snapshot table
        snapshotModel = new ModelPartialReadonlyTable(null);

        tb_snapshot = new JTable();
        tb_snapshot.setModel(snapshotModel);
        tb_snapshot.setBackground(Color.white);
        tb_snapshot.getTableHeader().setReorderingAllowed(false);
        // Single selection keeps getSelectedRow meaningful for modify, delete and revert, each of
        // which acts on one row.
        tb_snapshot.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(tb_snapshot);

        // create modify button
        btnMod = new JButton("修改");
        btnMod.setMnemonic('M');

        // create delete button
        btn_del = new JButton("删除");
        btn_del.setMnemonic('D');
        btn_del.setDefaultCapable(true);

        // create recover button
        btn_revert = new JButton("恢复");
        btn_revert.setMnemonic('R');

        // disable recover / delete / modify buttons
        setAllEnable(false);

        // create volsnapshot panel
        JPanel plVolSnapshot = new JPanel();
        plVolSnapshot.setBorder(snapshotTitleBorder);
        plVolSnapshot.setLayout(new GridBagLayout());
        // A gridwidth of 0 (REMAINDER) gives the scroll pane the whole first row, so the buttons
        // start a new row; btnMod's weightx of 1.0 with EAST anchoring pushes the buttons to the
        // right edge.
        plVolSnapshot.add(scrollPane, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        plVolSnapshot.add(btnMod, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        plVolSnapshot.add(btn_del, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        // The revert button is only placed in the layout when osType is 0, and then ends the
        // button row.
        if(0 == osType){
            plVolSnapshot.add(btn_revert, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        }
        return plVolSnapshot;
    }

    // *****************************子控件定义*******end*************************

    // *****************************注册监听******begin*************************
    private void initListener() {

        // selection of snapshot table and storage table
        tb_snapshot.getSelectionModel().addListSelectionListener(this);

        // Registering on the storage table's selection model is what makes a volume click refill
        // the snapshot table through valueChanged.
        plStorage.getStorageTable().getSelectionModel().addListSelectionListener(this);
        // button recover / Delete
        btn_revert.addActionListener(this);
        btn_del.addActionListener(this);
        // Modify has its own listener, so actionPerformed only has to tell revert from delete.
        btnMod.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                modify();
            }
        });
    }

    // *****************************注册监听******end*************************

    // *****************************多语言******begin***************************
    private void installMultiLanguage() {

        // Each pair maps a component to its resource key, and GuiLanguageTools applies the
        // localized text to it.
        Object[][] list = { { textDes, "TA_SNAPSHOT_MANAGER_PROMPT" }, { label, "LB_SNAPSHOT_MANAGER_VOL" }, { btn_del, "BTN_SNAPSHOT_DEL" }, { btn_revert, "BTN_SNAPSHOT_REVERT" }, { btnMod, "BTN_MODIFY" }, { snapshotTitleBorder, "TITLE_SNAPSHOT_MANAGER" } };
        GuiLanguageTools.installMultiLanguage(list);

        // Table
        Object[] objectSnapshot = { "HEADER_SNAPSHOT_CREATE_TIME", "HEADER_SNAPSHOT_STATE", "HEADER_SNAPSHOT_TYPE", "TEXT_DESC" };

        GuiLanguageTools.install_table_header_milti_language(tableSnapshot_header, objectSnapshot);
        snapshotModel.setColumnIdentifiers(tableSnapshot_header);

        // 合理调整表格属性
        tb_snapshot.getTableHeader().getColumnModel().getColumn(0).setPreferredWidth(100);

    }

    // *****************************多语言********end*************************

    public void initSnapshotManager(int cluSrvId, MR_SnapshotVolumeAll snapshotVolumeAll, boolean canModify) {

        mCluSrvId = cluSrvId;
        this.canModify = canModify;
        // Snapshot rows left from a previous volume list are dropped before the new volumes are
        // installed into the storage table.
        if (null != snapshotModel) {
            snapshotModel.setRowCount(0);
        }
        plStorage.installSnapshotStorage(snapshotVolumeAll);
    }

    /**
     * Empties both tables but keeps mCluSrvId and canModify as they are.
     */
    public void clearData() {
        // 清空数据
        if (null != plStorage.getStorageTableModel()) {
            plStorage.getStorageTableModel().setRowCount(0);
        }
        if (null != snapshotModel) {
            snapshotModel.setRowCount(0);
        }

    }

    private void initSnapshotTable(MR_SnapshotProperty[] snapshotPropertyArr) {

        // 填写表格信息
        snapshotModel.setRowCount(0);

        int len = snapshotPropertyArr.length;
        // 按创建时间降序排序
        for (int i = 0; i < len - 1; i++) {
            for (int j = 0; j < len - 1; j++) {
                if (snapshotPropertyArr[j].getCreationTimestamp() < snapshotPropertyArr[j + 1].getCreationTimestamp()) {
                    MR_SnapshotProperty temp = snapshotPropertyArr[j];
                    snapshotPropertyArr[j] = snapshotPropertyArr[j + 1];
                    snapshotPropertyArr[j + 1] = temp;

                }
            }
        }

        for (int i = 0; i < snapshotPropertyArr.length; i++) {
            MR_SnapshotProperty snapshotProperty = snapshotPropertyArr[i];

            // The first two cells keep the property in tag_o; the button handlers read it from
            // column 0 of the selected row.
            RoseObject[] data = new RoseObject[4];

            // 创建时间
            data[0] = new RoseObject(snapshotProperty.getCreationTimestampString(), false);
            data[0].tag_o = snapshotProperty;

            // 状态
            data[1] = new RoseObject(getSnapshotStateString(snapshotProperty), false);
            data[1].tag_o = snapshotProperty;

            // 触发动作类型
            data[2] = new RoseObject(getSnapshotActionTypeString(snapshotProperty), false);

            // 备注
            data[3] = new RoseObject(snapshotProperty.getDesc());

            snapshotModel.addRow(data);
        }

    }

    private void doSelectVolume() {
        // 根据被选中的Volume，设定表格
        int selectedRowIndex = plStorage.getStorageTable().getSelectedRow();
        // With no volume selected the method returns before clearing, so the snapshot table keeps
        // whatever rows it had.
        if (-1 == selectedRowIndex) {
            return;
        }
        snapshotModel.setRowCount(0);
        MR_SnapshotVolume snapshotVolume = plStorage.getSnapshotVolume(selectedRowIndex);
        // A missing volume leaves the table empty, since it was cleared just above.
        if (null == snapshotVolume) {

            return;
        }
        // 根据选中的快照Volume所包含的所有的快照信息，初始化Table
        initSnapshotTable(snapshotVolume.getAllSnapshots());
    }

    private void doSelectSnapshot() {
        int row = tb_snapshot.getSelectedRow();
        // Buttons turn on only when a snapshot row is selected and the panel was initialised with
        // modify permission.
        setAllEnable(row != -1 && canModify);
    }

    private void modify() {

        int selIndex = tb_snapshot.getSelectedRow();
        if (-1 == selIndex) {
            return;
        }
        // Reads back the MR_SnapshotProperty that initSnapshotTable stored in the first cell.
        RoseObject obj = (RoseObject) snapshotModel.getValueAt(selIndex, 0);
        MR_SnapshotProperty property = (MR_SnapshotProperty) obj.tag_o;
        // The option dialog gets the snapshot set GUID, the managing dialog's source connection id
        // and the current description.
        DlgSnapshotOption dlg = new DlgSnapshotOption(dlgManager, "TEXT_MODIFY_SNAPSHOT", mCluSrvId);
        dlg.initialize(property.getSnapshotSetGUID().getGUID(), dlgManager.getSrcCnnId(), property.getDesc());
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
        // Once setVisible returns, a non-null result triggers a configuration reload through the
        // managing dialog; a null result changes nothing.
        if (null != dlg.getResult()) {
            dlgManager.LoadConfig();
        }
    }

    private void doDelete() {
        int selectRowIndex = tb_snapshot.getSelectedRow();
        if (-1 == selectRowIndex) {
            return;
        }
        RoseObject snapshotObj = (RoseObject) snapshotModel.getValueAt(selectRowIndex, 0);
        if (null == snapshotObj) {
            return;
        }
        MR_SnapshotProperty snapshotProperty = (MR_SnapshotProperty) snapshotObj.tag_o;

        // 填充页面服务请求器
        struct_remove_snapshot snapshot = new struct_remove_snapshot(snapshotProperty.getwVolFsType(), snapshotProperty.getSnapshotGUID());
        // Name selection: a non-Windows volume first gets the snapshot device name, and for the
        // block snapshot type the next check replaces it with getSzDeviceName, so the later
        // assignment wins and the order of the two checks matters. A Windows volume gets neither
        // call.
        if (snapshotProperty.getwVolFsType() != MR_SnapshotVolume.VOLUME_FS_TYPE_WIN) {
            // 快照类型不是windows类型时设置快照名
            snapshot.setSzSnapName(snapshotProperty.getSnapshotDeviceName());
        }
        // 如果是块设备，需要重新设置字符串
        if (snapshotProperty.getwVolFsType() == MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT) {
            snapshot.setSzSnapName(snapshotProperty.getSzDeviceName());
        }
        // When the IO server is not at least V5.1, the request payload is the GUID alone;
        // otherwise the whole struct is sent.
        boolean isV50 = !RoseSys.getCluHostServer(mCluSrvId).getIoServer().atLeastV51();
        // send remove snapshot request; servers before V5.1 take only the GUID
        PrServerCmdResult out = RoseSys.executeCluHostServerCommand(165, isV50 ? snapshot.getGuid() : snapshot, RoseSys.getCluHostServer(mCluSrvId));
        // On failure nothing is reloaded and the table keeps the row.
        if (!out.isSuccessful()) {
            return;
        }
        // A reload happens only if a volume is still selected in the storage table.
        selectRowIndex = plStorage.getStorageTable().getSelectedRow();
        if (-1 == selectRowIndex) {
            return;
        }
        dlgManager.LoadConfig();
    }

    // fixme, 用结构管理这些windows卷信息，方便统一管理，容易同步改动
    private boolean isVolumeUsing(char volume) {
        // Collects the names of jobs whose datasets touch the drive letter, then reports the
        // volume as in use as soon as one of those jobs is in a state other than 54 or 55.
        ClusterHostServer server = RoseSys.getCluHostServer(mCluSrvId);
        // 1. client dataset
        Vector<String> jobNameList = new Vector<String>();

        Vector<struct_client_dataset> source_dataset_list = server.get_source_dataset_list();
        Vector<struct_target_dataset> target_dataset_list = server.get_target_dataset_list();

        // Matching compares only the first character of each rule path with the letter; the break
        // adds each source dataset at most once, on its first matching rule.
        for (int i = 0; i < source_dataset_list.size(); i++) {
            struct_client_dataset dataSet = source_dataset_list.get(i);
            Vector<struct_dataset_rule> dataRules = dataSet.getDRVector();
            for (int j = 0; j < dataRules.size(); j++) {
                String path = dataRules.get(j).getPath();
                char parthVolume = path.charAt(0);
                if (parthVolume == volume) {
                    // add a source volume in jobList
                    jobNameList.add(dataSet.getDatasetName());
                    break;
                }
            }
        }
        // add target volume in jobList.
        for (int i = 0; i < target_dataset_list.size(); i++) {
            struct_target_dataset dataSet = target_dataset_list.get(i);
            Vector<struct_path> path_vct = dataSet.getPathArray();
            for (int j = 0; j < path_vct.size(); j++) {
                struct_path path = path_vct.get(j);
                char parthVolume = path.getPath().charAt(0);
                if (parthVolume == volume) {
                    String jobName = dataSet.getConnectionName();
                    // Target datasets are listed by connection name, and a name already in the
                    // list is not added a second time.
                    if (!jobNameList.contains(jobName)) {
                        // if have this connection name,not add to jobList
                        jobNameList.add(dataSet.getConnectionName());
                    }
                }
            }
        }
        // 2. check job state: only stopped (54) or aborted (55) jobs leave the volume free
        struct_status_info statusInfo = server.getHaStatusInfo();
        // An empty job list falls through to false, so a volume used by no dataset counts as free.
        for (int i = 0; i < jobNameList.size(); i++) {
            int jobStatus = statusInfo.getAppServiceState(jobNameList.get(i));
            if (54 == jobStatus ||
                    55 == jobStatus) {
                // not to do anything
            } else {
                return true;
            }

        }
        return false;
    }

    private void doRevert() {
        // 恢复被选中快照
        String volString = "Unknown";
        // 检测快照是否被选中
        int selIndex = -1;
        int rowIndex = -1; 
        selIndex = tb_snapshot.getSelectedRow();
        if (selIndex == -1) {
            return;
        }

        // 检测卷是否被选中
        rowIndex = plStorage.getStorageTable().getSelectedRow();
        // Without a selected volume, volString stays "Unknown" and its first character 'U' is the
        // letter passed to isVolumeUsing.
        if (rowIndex != -1) {
            
            RoseObject selVolumeObj = (RoseObject) plStorage.getStorageTableModel().getValueAt(rowIndex, 0);
            volString = selVolumeObj.toString();
        }

        // 检测磁盘是否在使用
        if (isVolumeUsing(volString.charAt(0))) {
            // 磁盘正在使用，操作不能成功
            Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_DISK_IS_USEING"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 0);
            return;
        }
        // Revert needs both the free-volume check above and a confirmation returning 0; revertData
        // then reads the selection again itself.
        int ret = Dlg.showConfirm(PanelSnapshotManager.this, GuiLanguageTools.getResource("MSG_IF_RECOVER_SNAPSHORT"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 2);

        if (ret != 0) {
            return;
        } else {

            revertData();
        }
    }

    /**
     * Sends command 166 with the snapshot GUID and, on success, trims the snapshot table locally
     * before asking the managing dialog to reload.
     */
    public void revertData() {
        // 检测快照是否被选中
        int selIndex = -1;
        int rowIndex = -1;
        selIndex = tb_snapshot.getSelectedRow();
        if (selIndex == -1) {
            return;
        }
        RoseObject selSnapshotObj = (RoseObject) snapshotModel.getValueAt(selIndex, 0);
        MR_SnapshotProperty snapshotProperty = (MR_SnapshotProperty) selSnapshotObj.tag_o;

        PrServerCmdResult out = RoseSys.executeCluHostServerCommand(166, snapshotProperty.getSnapshotGUID(), RoseSys.getCluHostServer(mCluSrvId));
        if (!out.isSuccessful()) {
            return;
        }

        // remove the reverted snapshot and all newer ones above it
        for (int i = 0; i <= selIndex; i++) {
            // Because rows are sorted newest first, removing row 0 selIndex + 1 times drops the
            // reverted snapshot and every newer one; for example, selIndex 2 removes the three top
            // rows.
            snapshotModel.removeRow(0);
        }

        rowIndex = plStorage.getStorageTable().getSelectedRow();
        if (rowIndex != -1) {
            // Column 3 of the selected volume row is overwritten with "0", so the storage table
            // shows the new value before LoadConfig runs.
            plStorage.getStorageTableModel().setValueAt(new RoseObject("0", false), rowIndex, 3);
        }
        dlgManager.LoadConfig();
        // Re-evaluates the buttons, since the selected row has been removed.
        doSelectSnapshot();

    }

    // *****************************自已定义*************************
    // --------------被回调函数---------------------------
    // 1.获取状态的描述字符串
    public String getSnapshotStateString(MR_SnapshotProperty snapshot) {
        // 这些服务器给出的字符串要注意改变为本地化字符串
        if (snapshot.isUnsafe()) {
            return GuiLanguageTools.getResource("SNAPSHOT_DATA_OPPUGN");
        }
        return GuiLanguageTools.getResource("SNAPSHOT_DATA_NORMAL");
    }

    // 2.获取状态的描述字符串
    public String getDataStateString(MR_SnapshotProperty snapshot) {
        // Only data states 0 and 1 have localized texts; any other value yields an empty string.
        if (snapshot.getDataState() == 0) {
            return GuiLanguageTools.getResource("SNAPSHOT_DATA_BAD");

        } else if (snapshot.getDataState() == 1) {
            return GuiLanguageTools.getResource("SNAPSHOT_DATA_GOOD");
        } else {
            return "";
        }
    }

    // 3.根据类型返回字符串
    /**
     * 不同版本！！！！这里的字符串，供用户看的，要注意本地化
     */
    public String getSnapshotActionTypeString(MR_SnapshotProperty snapshot) {
        // Codes 1 to 3 are localized, 4 is the fixed text HA-auto, 0 gives an empty cell and any
        // other code is shown as its number, so 7 becomes "7".
        switch (snapshot.getSnapshotActionType()) {
        case 0:
            return "";
        case 1:
            return GuiLanguageTools.getResource("SNAPSHOT_TYPE_AUTO");
        case 2:
            return GuiLanguageTools.getResource("SNAPSHOT_TYPE_MANUAL");
        case 3:
            return GuiLanguageTools.getResource("SNAPSHOT_TYPE_SCHEDULE");
        case 4:
            return "HA-auto";
        default:
            return snapshot.getSnapshotActionType() + "";
        }
    }

    // 4.根据选中状态启用按钮，恢复按钮始终隐藏
    private void setAllEnable(boolean b) {
        // Revert is enabled only for osType 0 but made invisible on every call, so it never shows
        // even where putComponents added it.
        btn_del.setEnabled(b);
        btn_revert.setEnabled(b && (0 == osType));
        btn_revert.setVisible(false);
        btnMod.setEnabled(b);

    }
}
