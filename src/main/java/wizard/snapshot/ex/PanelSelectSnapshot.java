/*
 * Builds the wizard page where the user picks one node and the data to restore from its snapshots.
 * initialize builds one ContentPanel per cluster server held in the manager. Each panel puts its
 * radio in a titled border and shares one ButtonGroup, so only one node can be selected, and
 * selecting a node enables its tree. updateData and checkDataValidity pass on to the selected
 * panel. That panel writes its rules, volumes, node and connection id into the manager, where the
 * mode page reads them.
 */
package wizard.snapshot.ex;

import com.oblenia.swing.RTitledBorderPanel;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguageTools;

import server.ClusterHostServer;

import struct.snapshot.MR_DataSetRuleList;
import struct.snapshot.MR_SnapshotProperty;

import sys.RoseSys;

import wizard.snapshot.sp_recover_dataset_tree;

/**
 *	Description :  快照恢复的向导页面2
 *	作用：选择要恢复的节点及快照
 */
public final class PanelSelectSnapshot extends WizardStepPanel {
    private static final long serialVersionUID = 1L ;
    private RLabel lbDesc = new RLabel();
    private JPanel pnlContent = new JPanel() ;
    private ButtonGroup btnGrp = new ButtonGroup() ;
    /**
     * Rebuilt on every initialize, in the same order as the manager's server list.
     */
    private List<ContentPanel> contentPnls = new ArrayList<>();
    /**
     * 快照恢复管理类
     */
    private SnapshotRestoreManager mgr = null ;

    public PanelSelectSnapshot(InterfWizardParent parent, int step) {
        super(parent, step);
        installComponents() ;
        initComponents();
    }

    /**
     * An empty server list returns early and leaves the previous panels in place. The list is
     * copied before use.
     */
    public void initialize(SnapshotRestoreManager mgr) {
        this.mgr = mgr ;
        List<ClusterHostServer> list = mgr.getClusterHostServers();
        if (list.isEmpty()) {
            return ;
        }
        // 复制节点列表
        List<ClusterHostServer> newlist = new ArrayList<>();
        for (ClusterHostServer tempCluSrv : list) {
            newlist.add(tempCluSrv);
        }
        list = newlist;
        // 超过两个节点时分两列显示，否则单行显示
        int col, row;
        // With more than two nodes, GridLayout(0, 2) gives two columns and as many rows as needed,
        // so three nodes take two rows. Otherwise GridLayout(1, 0) puts every node side by side in
        // one row.
        if (list.size() > 2) {
            col = 2 ;
            row = 0 ;
        } else {
            col = 0 ;
            row = 1 ;
        }
        // 开始初始化快照面板
        pnlContent.setLayout(new GridLayout(row, col, 5, 10));
        // Needed because initialize runs on each forward arrival; without it the node panels would
        // be added a second time.
        pnlContent.removeAll();
        contentPnls.clear();
        // 遍历所有的节点服务
        for (ClusterHostServer elem : list) {
            ContentPanel contentPnl;
            // The snapshot restriction applies only when both defaults are set. The node check
            // uses ==, so the default must be the same object as the one in the list.
            if (mgr.isWithDefaultCluster() && mgr.isWithDefaultSnapshotProperty() && elem == mgr.getDefaultCluster()) {
                contentPnl = new ContentPanel(elem, btnGrp,mgr.getDefaultSnapshotProperty());
            } else {
                contentPnl = new ContentPanel(elem, btnGrp);
            }
            contentPnls.add(contentPnl);
            pnlContent.add(contentPnl);
            // Only the default node is preselected; if a default is set but not found in the list,
            // no panel is selected.
            if (mgr.isWithDefaultCluster() && elem == mgr.getDefaultCluster()) {
                contentPnl.select();
            }
        }
        if (!mgr.isWithDefaultCluster()) {
            contentPnls.get(0).select();
        }
    }

    public boolean updateData() {
	    // Only the first selected panel writes to the manager; with none selected, the method
	    // returns true without changing anything.
	    for (ContentPanel elem : contentPnls) {
	        if (elem.isSelected()) {
	            return elem.updateData() ;
	        }
	    }
	    return true ;
    }

    public boolean checkDataValidity(boolean isShowTipBox) {
	    // Validation likewise checks only the selected panel, and passes when none is selected.
	    for (ContentPanel elem : contentPnls) {
            if (elem.isSelected()) {
                return elem.checkDataValidity(isShowTipBox) ;
            }
        }
	    return true ;
    }

    private void installComponents() {
        this.setLayout(new GridBagLayout());
        this.add(
            lbDesc,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0
            )
        );
        // The content panel takes weights 1.0 and 1.0, so it absorbs the extra space below the
        // description.
        this.add(
            pnlContent,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0),
                0,
                0
            )
        );
    }

    private void initComponents() {
        stepName = GuiLanguageTools.getResource("TITLE_SNAPSHORT_SELECT");
        lbDesc.setText(GuiLanguageTools.getResource("TA_SELECT_DES"));
    }

    /**
     * 快照恢复配置面板上每个节点的设置显示
     */
    private class ContentPanel extends JPanel implements ItemListener {
        private static final long serialVersionUID = 1L ;
        private JRadioButton rbTitle = new JRadioButton();
        private sp_recover_dataset_tree dsTree = new sp_recover_dataset_tree();
        private ClusterHostServer cluSrv ;
        /**
         * Stays -1 when the node is not ready and the connection id is never queried.
         */
        private int cnnId = -1 ;
        private boolean isDataValid = false ;

        /**
         * Uses the outer page's mgr, so it must only be built after initialize has set it. A node
         * that is not ready gets a tree initialised with -1 ids and a disabled radio. The tree
         * starts disabled until itemStateChanged enables it.
         */
        ContentPanel(ClusterHostServer cluSrv, ButtonGroup btnGrp) {
            this.cluSrv = cluSrv;
            this.setBorder(new RTitledBorderPanel(rbTitle, this));
            this.setLayout(new GridBagLayout());
            dsTree.setPreferredSize(new Dimension(100, 200));
            this.add(
                dsTree,
                new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0),
                    0,
                    0
                )
            );
            btnGrp.add(rbTitle);
            rbTitle.addItemListener(this);
            rbTitle.setText(cluSrv.getServerName());
            // 节点在线时查询连接ID并据此初始化快照树，否则禁用该节点
            if (RoseSys.isServerReady(cluSrv.getIoServer())) {
                cnnId = mgr.queryConnectionId(cluSrv);
                dsTree.init(null, cluSrv.getClusterSrvId(), cnnId);
            } else {
                dsTree.init(null, -1, -1);
                rbTitle.setEnabled(false);
            }
            dsTree.setItemEnable(false);
        }

        /**
         * 设置快照恢复要显示的快照
         * @param cluSrv 节点服务
         * @param btnGrp 按钮选择
         * @param defaultSnapshotProperty 快照属性
         */
        public ContentPanel(ClusterHostServer cluSrv, ButtonGroup btnGrp, MR_SnapshotProperty defaultSnapshotProperty) {
            this.cluSrv = cluSrv;
            this.setBorder(new RTitledBorderPanel(rbTitle, this));
            this.setLayout(new GridBagLayout());
            dsTree.setPreferredSize(new Dimension(100, 200));
            this.add(
                    dsTree,
                    new GridBagConstraints(
                            0,
                            0,
                            1,
                            1,
                            1.0,
                            1.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0),
                            0,
                            0
                    )
            );
            btnGrp.add(rbTitle);
            rbTitle.addItemListener(this);
            rbTitle.setText(cluSrv.getServerName());

            if (RoseSys.isServerReady(cluSrv.getIoServer())) {
                cnnId = mgr.queryConnectionId(cluSrv);
                //设置快照恢复显示快照属性
                dsTree.setOnlyShowNode(defaultSnapshotProperty);
                dsTree.init(null, cluSrv.getClusterSrvId(), cnnId);
            } else {
                //设置快照显示
                dsTree.setOnlyShowNode(defaultSnapshotProperty);
                //初始化
                dsTree.init(null, -1, -1);
                rbTitle.setEnabled(false);
            }
            dsTree.setItemEnable(false);
        }

        /** 更新显示快照的设置属性
         * @param defaultSnapshotProperty 设置属性
         * */
        public void setDefaultSnapshotProperty(MR_SnapshotProperty defaultSnapshotProperty){
            // Changes only the tree's restriction; it does not call init again.
            dsTree.setOnlyShowNode(defaultSnapshotProperty);
        }

        void select() {
            rbTitle.setSelected(true) ;
        }

        boolean isSelected() {
            return rbTitle.isSelected() ;
        }

        /**
         * Passes this node's choices to the manager, which the mode page reads in its initialize
         * and in isPathValid.
         */
        boolean updateData() {
            // 设置规则信息
            MR_DataSetRuleList ruleList = new MR_DataSetRuleList() ;
            ruleList.setRuleList(dsTree.getRuleVec());
            mgr.setRuleList(ruleList);
            mgr.setSelectedVolumes(dsTree.getSelectedVolumes()) ;
            mgr.setSelectedCluSrv(cluSrv);
            mgr.setConnectionId(cnnId);
            return true ;
        }

        boolean checkDataValidity(boolean isShowTipBox) {
            // 未选择恢复路径
            if (dsTree.getRuleVec().isEmpty()) {
                if (isShowTipBox) {
                    Dlg.showErrMsg(
                        this,
                        GuiLanguageTools.getResource("MSG_NO_PATH_SELECT"),
                        0
                    );
                }
                return false ;
            }
            return true ;
        }

        public void itemStateChanged(ItemEvent e) {
            // Fires both when a radio is selected and when it is deselected, so the tree of the
            // node losing the selection is disabled too.
            dsTree.setItemEnable(rbTitle.isSelected());
            pnlContent.repaint() ;
        }
    }
}
