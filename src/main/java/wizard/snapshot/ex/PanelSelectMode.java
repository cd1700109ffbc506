/*
 * Builds the final wizard page, where the user picks what to restore (file attributes, file
 * content or a full mirror) and where to restore it. initialize reads the node chosen on the
 * previous page from the shared manager, and updateData writes the mode, destination path and
 * flags back to it. checkDataValidity checks the destination path. When the job is not running on
 * the chosen node, it offers to switch the job there through the manager's asynchronous doSwitch.
 * initialize hides the restore-to-source radio and the bring-in checkbox, so restoring to another
 * location is the visible choice.
 */
package wizard.snapshot.ex;

import com.oblenia.swing.RTextField2;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;
import dialog.DlgConfirm;
import dialog.DlgRemoteDirectory;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 *	Description :  快照恢复的向导页面3
 *	作用：添加类型和路径选择面板
 */
final class PanelSelectMode extends WizardStepPanel implements ActionListener {
    private static final long serialVersionUID = 1L ;
    /**
     * Maximum number of characters the destination field accepts.
     */
    private static final int MAX_LENGTH = 256 ;
    /**
     * Mode codes sent to setSnapshotMode; the full-mirror code is also the fallback when neither
     * of the other radios is selected.
     */
    private final int MODE_SNAPSHOT_FULL_MIRROR = 0 ;
    private final int MODE_SNAPSHOT_FILE_ATTRIBUTE = 1 ;
    private final int MODE_SNAPSHOT_FILE_CONTENT = 2 ;
    private JRadioButton rbProperty = new JRadioButton() ;
    private JRadioButton rbContent = new JRadioButton() ;
    private JRadioButton rbAll = new JRadioButton() ;
    private JCheckBox cbBringIn = new JCheckBox() ;
    private RLabel taDes = new RLabel() ;
    private JLabel lbResDestPath = new JLabel() ;
    private RTextField2 tfResDestPath = new RTextField2() ;
    private JRadioButton rbSelectSrc = new JRadioButton() ;
    private JRadioButton rbSelectDest = new JRadioButton() ;
    private JButton btnBrows = new JButton() ;
    private SnapshotRestoreManager mgr = null ;
    private ClusterHostServer cluSrv ;
    /**
     * Result of the latest checkDataValidity call, which that method returns.
     */
    private boolean isDataValid = true ;

    public PanelSelectMode(InterfWizardParent parent, int step) {
        super(parent, step);
        installComponents() ;
        initComponents() ;
    }

    /**
     * The previous page's updateData must already have set the selected node. The loop keeps the
     * last node whose host id differs, which with two nodes is the partner. With no partner, or a
     * partner that is not HA-alive, the destination option is forced and the source option
     * disabled.
     */
    public void initialize(SnapshotRestoreManager mgr) {
        this.mgr = mgr ;
        cluSrv = mgr.getSelectedCluSrv() ;
        ClusterHostServer otherCluSrv = null ;
        for (ClusterHostServer tempCluSrv : mgr.getClusterHostServers()) {
            if (!tempCluSrv.get_host_id().equals(cluSrv.get_host_id())) {
                otherCluSrv = tempCluSrv;
            }
        }
        if (null == otherCluSrv  || !otherCluSrv.isHaAlive()) {
            rbSelectDest.setSelected(true);
            rbSelectSrc.setEnabled(false);
        }
        // 隐藏快照恢复到真时服务的相关选项
        rbSelectSrc.setVisible(false);  // 隐藏恢复源
        cbBringIn.setVisible(false);    // 隐藏 置入服务 选项
        updateCompStatus() ;
    }

    public boolean updateData() {
        // rbAll, or no selection at all, falls through to the full-mirror code.
        if (rbProperty.isSelected()) {
            mgr.setSnapshotMode(MODE_SNAPSHOT_FILE_ATTRIBUTE);
        } else if (rbContent.isSelected()) {
            mgr.setSnapshotMode(MODE_SNAPSHOT_FILE_CONTENT);
        } else {
            mgr.setSnapshotMode(MODE_SNAPSHOT_FULL_MIRROR);
        }
        // The path is only sent for the other-location choice; the source flag is only ever set to
        // true here and never reset.
        if (rbSelectDest.isSelected()) {
            mgr.setSnapshotDestPath(tfResDestPath.getText()) ;
        }
        if (rbSelectSrc.isSelected()) {  //若"恢复源"被选中
            mgr.setSnapshotRecvSrcPath(true);
        }
        // Always written; it is false whenever the destination option is chosen, because
        // updateCompStatus clears the checkbox in that case.
        mgr.setSnapshotIsStart(cbBringIn.isSelected());
        return true;
    }

    /**
     * Checks the destination first, then whether the job is running on the selected node; without
     * a tip box, no dialogs appear and the switch is never attempted.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        if (rbSelectDest.isSelected()) {    //若选择"恢复到其它位置"
            // 如果没有添加恢复路径或恢复路径为空
            if (tfResDestPath.getText().equals("") || tfResDestPath.getText() == null) {
                if (showTipBox) {
                    Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_NO_DIR"), 0);
                }
                return false;
            }
            // 添加的路径非法，例如windows操作系统 输入/d/etc/rc
            if (!isPathValid(tfResDestPath.getText())) {
                if (showTipBox) {
                    Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_DLG_SNAPSHOT_INVALID_PATH"), 0);
                }
                return false;
            }
        } else {    //若选择"恢复到源目录"，进行提示确认框
            // Restoring into the source needs confirmation, and a dialog result of 0 counts as
            // yes; without a tip box the flag stays false at this point.
            isDataValid = false;
            if (showTipBox) {
                int ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_NO_PATH_NOTIC"));
                if (0 != ret) {
                    isDataValid = false;
                } else {
                    isDataValid = true;
                }
            }
        }
        // 为防止本机不是激活机，造成信息获取错误，在此进行处理
        if (!mgr.isJobRunningOnServer(cluSrv)) {
            if (showTipBox) {
                // ret starts at 2 so that closing the bring-out dialog without confirming counts
                // as declined.
                int ret = 2;
                String msg = "";
                // 真时服务执行switch操作
                if (mgr.isJobBringin(cluSrv)) {
                    msg = GuiLanguageTools.getResource("MSG_EXCHANGE_TO_ACTIVE_SERVER_ABD_BRING_OUT");
                    // This branch confirms through DlgConfirm, formatting the message with the
                    // server name and a literal "%1" as the second argument.
                    DlgConfirm confDlg = new DlgConfirm(
                            SwingUtilities.getWindowAncestor(this),
                            RoseString.convertFormatString(
                                    GuiLanguageTools.getResource("MSG_EXCHANGE_TO_ACTIVE_SERVER_ABD_BRING_OUT_WITH_CODE"),
                                    new String[]{cluSrv.getServerName(), "%1"}
                            ),
                            GuiLanguage.msgbox_title_message.tag_s
                    ) ;
                    RoseTools.toCenter(confDlg);
                    confDlg.setVisible(true);
                    if (confDlg.isConfirmed()) {
                        ret = 0;
                    }
                } else {
                    msg = GuiLanguageTools.getResource("MSG_EXCHANGE_TO_ACTIVE_SERVER");
                    ret = Dlg.showConfirm(
                            this,
                            RoseString.convertFormatString(msg, new String[]{cluSrv.getServerName()})
                        );
                }

                if (0 == ret) {
                    // doSwitch is called by name through RoseTools. Its outcome comes back in
                    // param: tag_b is success, preset to false so it defaults to failure, and
                    // tag_i is the error code. Both are read right after the call returns.
                    RoseObject param = new RoseObject() ;
                    param.tag_o = cluSrv;
                    param.tag_b = false;
                    RoseTools.executeAsyncMethod(
                        SwingUtilities.getWindowAncestor(this),
                        mgr,
                        "doSwitch",
                        param
                    );
                    isDataValid = param.tag_b;
                    if (!isDataValid) {
                        // The error box reuses the confirmation text with the server name and
                        // shows the code returned in tag_i.
                        Dlg.showErrMsg(
                                this,
                                RoseString.convertFormatString(msg, new String[]{cluSrv.getServerName()}),
                                param.tag_i
                            );
                    }
                } else {
                    isDataValid = false;
                }
            }
        } else {
            isDataValid = true ;
        }
        return isDataValid ;
    }

    /**
     * 判断路径是否合法
     *
     * @param path 布置路径字符串
     * @return 路径是否合法
     */
    private boolean isPathValid(String path) {
        // Server type 0 is treated as Windows. There the path must have ':' at index 1, so
        // "D:\data" passes and "data" fails. Other types need a leading '/'.
        int osType = mgr.getSelectedCluSrv().get_server_type() ;
        // windows 操作系统
        if (0 == osType) {
            return path.indexOf(':') == 1 ;
        } else {
            return path.startsWith("/") ;
        }
    }

    /**
     * With the other-location option on, the path field and browse button are enabled, and
     * bring-in is cleared and disabled; otherwise bring-in is enabled again.
     */
    private void updateCompStatus() {
        boolean isDestSel = rbSelectDest.isSelected() ;
        tfResDestPath.setEnabled(isDestSel) ;
        btnBrows.setEnabled(isDestSel) ;
        if (isDestSel) {
            cbBringIn.setSelected(false);
            cbBringIn.setEnabled(false) ;
        } else {
            cbBringIn.setEnabled(true) ;
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource() ;
        // Either radio changes the selection state, so both refresh the dependent controls.
        if (src == rbSelectDest || src == rbSelectSrc) {//"恢复到其它位置"和"恢复到源目录"选中状态onchange函数
            updateCompStatus() ;
        } else if (src == btnBrows) {
            btnBrowsActionPerform() ;
        }
    }

    /**
     * 恢复路径选择
     */
    private void btnBrowsActionPerform() {
        // Browses the selected node's IO server, limited to the volumes chosen on the previous
        // page; a cancelled dialog leaves the field unchanged.
        DlgRemoteDirectory dlg = new DlgRemoteDirectory(
                SwingUtilities.getWindowAncestor(this),
                mgr.getSelectedCluSrv().getIoSrvId(),
                mgr.getSelectedVolumes()
            );
        RoseTools.toCenter(dlg);
        dlg.setVisible(true) ;
        if (!dlg.isCanceled()) {
            tfResDestPath.setText(dlg.getSelectedPath());
        }
    }

    private void installComponents() {
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component added with it ends
        // its row and the page stacks them vertically.
        this.setLayout(new GridBagLayout());
        this.add(
            taDes,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5),
                0,
                0
            )
        );
        this.add(
            rbProperty,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5),
                0,
                0
            )
        );
        this.add(
            rbContent,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5),
                0,
                0
            )
        );
        this.add(
            rbAll,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5),
                0,
                0
            )
        );
        this.add(
            cbBringIn,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5),
                0,
                0
            )
        );
        // The row holds the radio (width 1), the text field (RELATIVE, next to last, taking extra
        // width) and the browse button (REMAINDER).
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.add(
            rbSelectDest,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                0
            )
        );
        tfResDestPath.setMaxInputLength(MAX_LENGTH);
        panel.add(
            tfResDestPath,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                1,
                1.0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(0, 5, 0, 5),
                0,
                0
            )
        );
        panel.add(
            btnBrows,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                0,
                0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 100),
                0,
                0
            )
        );
        this.add(
            panel,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                GridBagConstraints.RELATIVE,
                1.0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0),
                0,
                0
            )
        );
        this.add(
            rbSelectSrc,
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                GridBagConstraints.RELATIVE,
                1,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0),
                0,
                0
            )
        );
        // The empty label has weights 1 and 1 and takes the leftover space, pushing the controls
        // to the top left.
        this.add(
            new JLabel(),
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                0,
                0,
                1,
                1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0),
                0,
                0
            )
        );
    }

    private void initComponents() {
        // Pairs of component and language resource key, applied together by installMultiLanguage.
        Object list[][] = {
            {taDes, "TA_MODE_DES"},
            {rbAll, "RB_SNAPSHORT_ALL"},
            {lbResDestPath, "LB_RECOVER_SNAPSHOT_DEST_PATH"},
            {rbContent, "RB_SNAPSHORT_CONTENT"},
            {rbProperty, "RB_SNAPSHORT_PROPERTY"},
            {cbBringIn, "CB_SNAPSHORT_BRING_IN"},
            {rbSelectDest, "CB_DLG_SNAPSHOT_DEST_PATH"},
            {rbSelectSrc, "CB_DLG_SNAPSHOT_SRC_PATH"},
            {btnBrows, "BTN_SERVER_OPTIONS_BROWSE"},
        };

        stepName = GuiLanguageTools.getResource("TITLE_SNAPSHORT_MODE") ;
    	GuiLanguageTools.installMultiLanguage(list);
        rbSelectDest.addActionListener(this) ;
        rbSelectSrc.addActionListener(this) ;

        // One group makes the two destination radios exclusive and the next makes the three mode
        // radios exclusive; the defaults are the other-location option and content mode.
        ButtonGroup btnGroup = new ButtonGroup() ;
        btnGroup.add(rbSelectSrc) ;
        btnGroup.add(rbSelectDest) ;
        rbSelectDest.setSelected(true) ;

        btnGroup = new ButtonGroup() ;
        btnGroup.add(rbProperty) ;
        btnGroup.add(rbContent) ;
        btnGroup.add(rbAll) ;
        rbContent.setSelected(true) ;
        btnBrows.addActionListener(this) ;
    }
}
