/*
 * Modal dialog that asks the user to choose between two exclusive radio options, a group choice
 * (SELECT_GROUP, 0) and a global choice (SELECT_GLOBAL, 1), and stores the answer for the caller.
 * The constructor builds the layout and the initial selection. setLocalClusterInfo and
 * setForDeleteGroup only set fields that initData reads, so they have to be called before
 * initData, which writes the real captions, may lock the choice to global, packs and centers.
 * After the dialog closes, the caller reads getOptionValue and getSelectedValue.
 */
package dialog;

import com.oblenia.swing.AbstractDialog;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.IOServer;

import struct.StructHAGroupInfo;
import struct.struct_app_service_object;

import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class DlgSelectGrpOrGlobal extends AbstractDialog {
    private static final long serialVersionUID = 8679515565813460725L;

    private JLabel lbDes = new JLabel();
    private JRadioButton rbGroup = new JRadioButton();
    private JRadioButton rbGlobal = new JRadioButton();
    private ButtonGroup btnGrpSelections = new ButtonGroup();

    public static final int OPTION_OK = 1;
    public static final int OPTION_CANCEL = -1;
    public static final int SELECT_GROUP = 0;
    public static final int SELECT_GLOBAL = 1;

    /**
     * Starts as SELECT_GLOBAL, and the OK handler only ever changes it to SELECT_GROUP, so it
     * stays 1 when global is chosen or when OK is never pressed.
     */
    private int selectValue = SELECT_GLOBAL;
    /**
     * Stays OPTION_CANCEL unless btnOkActionPerformend runs, so callers can tell OK apart from any
     * other way of closing.
     */
    private int optionValue = OPTION_CANCEL;

    // 默认是否选择全局方案
    private boolean isDefSelGlobal = false;
    //是否是删除组操作
    private boolean isDeleteGroup = false;

    /**
     * Switch mode, fixed in the constructor: it controls the row order in putComponents, the
     * LOCAL/REMOTE captions and the offline check in initData.
     */
    private boolean isSwitch = false;
    //是否是配管异机切换
    private boolean switchToRemote = false;
    /**
     * Standby server whose name goes into the group caption in switch mode; when it is null or
     * offline, initData disables the group option.
     */
    private IOServer localStandBySrv = null;

    /**
     * Defaults to global preselected and no switch mode.
     */
    public DlgSelectGrpOrGlobal(String title, String description) {
        this(title, description, true, false);
    }

    /**
     * Both flags are assigned before putComponents, because it reads isSwitch for the row order
     * and isDefSelGlobal for the initial selection.
     */
    public DlgSelectGrpOrGlobal(String title, String description, boolean isDefSelGlobal, boolean bSwitch) {
        super(GuiMain.instance(), true);

        this.isSwitch = bSwitch;
        this.isDefSelGlobal = isDefSelGlobal;
        this.lbDes.setText(description);
        putComponents();
        installMultiLanguage();
        setTitle(title);
        setMinimumSize(new Dimension(300, 180));
    }

    public void setLocalClusterInfo(IOServer localStandBySrv, boolean switchToRemote) {
        this.localStandBySrv = localStandBySrv;
        this.switchToRemote = switchToRemote;
    }

    //传入参数标识现在为删除组页面
    public void setForDeleteGroup() {
        isDeleteGroup = true;
    }

    //新建时候还集群设置和删除组页面显示不同
    public void initData(IOServer ioSrv, struct_app_service_object appObj) {
        // With a missing argument the placeholder captions from putComponents stay and the dialog
        // is neither packed nor centered.
        if (null == ioSrv || null == appObj) {
            return;
        }

        StringBuilder text = new StringBuilder();
        StringBuilder globalText = new StringBuilder();
        // grp may be null; then each caption holds only its base text with no names appended.
        StructHAGroupInfo grp = ioSrv.queryGroupByGuid(appObj.getBase().getGuid());
        // Switch mode is tested first, so setForDeleteGroup has no effect on captions when
        // isSwitch is set.
        if (isSwitch) {
            text.append(GuiLanguageTools.getResource("LOCAL"));
            text.append("(");
            text.append(grp != null ? grp.getGroupName() : "");
            text.append(" : " + (localStandBySrv == null ? "" : localStandBySrv.getServerName()));
            text.append(")");
            globalText.append(GuiLanguageTools.getResource("REMOTE"));
        } else if (isDeleteGroup) {
            text.append(GuiLanguageTools.getResource("SELECTED_GROUP"));
            globalText.append(GuiLanguageTools.getResource("INTEGRATED_SOLUTION_GROUP"));
        } else {
            // The opening html tag lets the later br split the group caption over two lines; the
            // tag is closed only in this mode.
            text.append("<html>");
            text.append(GuiLanguageTools.getResource("SELECTED_CLUSTER"));
            globalText.append(GuiLanguageTools.getResource("INTEGRATED_SOLUTION"));
        }

        if (null != grp) {
            if (isSwitch) {
                ClusterHostManager hostManager = null;
                StructHAGroupInfo otherSideHaGroup = null;
                List<IOServer> ioSrvList = new Vector<IOServer>();
                otherSideHaGroup = RoseSys.getOtherSideGroup(appObj.getGlobal());
                // A remote switch lists the remote servers of the global object; a local switch
                // lists the servers of grp's cluster host manager, and the list stays empty if no
                // manager is found.
                if (switchToRemote) {
                    ioSrvList.addAll(appObj.getGlobal().getRemoteServerList());
                } else {
                    hostManager = RoseSys.getClusterHostManagerByGroupInfo(grp);
                    if (hostManager != null) {
                        ioSrvList.addAll(hostManager.getIOServerList());
                    }
                }

                globalText.append("(");
                if (switchToRemote) {
                    if (otherSideHaGroup != null) {
                        globalText.append(otherSideHaGroup.getGroupName() + " : ");
                    }
                } else {
                    globalText.append(grp.getGroupName() + " : ");
                }

                // Joins the names with " & ", e.g. servers A, B, C give "A & B & C" and a single
                // server gives just "A".
                for (IOServer tmpSrv : ioSrvList) {
                    globalText.append(tmpSrv.getServerName());
                    if (ioSrvList.indexOf(tmpSrv) < ioSrvList.size() - 1) {
                        globalText.append(" & ");
                    }
                }
                globalText.append(")");
            } else {
                if (!isDeleteGroup) {
                    text.append("<br>");

                    // When this server's host id matches the group's remote host id the caption
                    // reads "Grp: (Srv)"; otherwise getDisplayNameOnlyHost builds it from "Grp:
                    // Srv".
                    if (RoseString.isEqual(ioSrv.get_host_id(), grp.getRemoteHostID())) {
                        text.append(grp.getGroupName() + ": (" + ioSrv.getServerName() + ")");
                    } else {
                        text.append(grp.getDisplayNameOnlyHost(grp.getGroupName() + ": " + ioSrv.getServerName()));
                    }
                    globalText.append("(" + appObj.getGlobal().getName() + ")");
                }
            }
        }
        if (isSwitch) {
            // 本地备用服务器不存在或离线时，只能选择远端
            if (localStandBySrv == null || !localStandBySrv.is_online()) {
                this.rbGroup.setEnabled(false);
                this.rbGlobal.setSelected(true);
            }
        } else if (!isDeleteGroup) {
            text.append("</html>");
        }

        rbGroup.setText(text.toString());
        rbGlobal.setText(globalText.toString());

        // Packing after the caption change lets the dialog grow to fit the longer html or
        // server-list text before centering.
        pack();
        RoseTools.toCenter(this);
    }

    /**
     * 设置group不可用
     */
    public void disableGroup() {
        this.rbGroup.setEnabled(false);
    }

    /**
     * 设置global不可用
     */
    public void disableGlobal() {
        this.rbGlobal.setEnabled(false);
    }

    //调用setGlobalSelected方法时必须保证global不为不可用
    public void setGlobalSelected() {
        this.rbGlobal.setSelected(true);
    }

    //调用setGroupSelected方法时必须保证group不为不可用
    public void setGroupSelected() {
        this.rbGroup.setSelected(true);
    }

    public void setOkBtnEnable(boolean enable) {
        this.btnOk.setEnabled(enable);
    }

    /**
     * Row 0 holds the description; in switch mode the group option is row 1 and global row 2,
     * otherwise the order is reversed.
     */
    private void putComponents() {
        JPanel pnlSelections = new JPanel();
        pnlSelections.setLayout(new GridBagLayout());

        pnlSelections.add(lbDes, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 10, 0), 0, 0));
        // 切换状态下Global放在第二项
        pnlSelections.add(rbGlobal, new GridBagConstraints(0, isSwitch ? 2 : 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlSelections.add(rbGroup, new GridBagConstraints(0, isSwitch ? 1 : 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        // The ButtonGroup makes the two options mutually exclusive, so exactly one is selected
        // after the default below.
        btnGrpSelections.add(rbGroup);
        btnGrpSelections.add(rbGlobal);
        // Placeholder captions that initData replaces.
        rbGroup.setText(GuiLanguageTools.getResource("SELECTED_CLUSTER"));
        rbGlobal.setText(GuiLanguageTools.getResource("INTEGRATED_SOLUTION"));
        if (isDefSelGlobal) {
            rbGlobal.setSelected(true);
        } else {
            rbGroup.setSelected(true);
        }

        JPanel plWrap = new JPanel();
        plWrap.setLayout(new BorderLayout());
        plWrap.add(pnlSelections, BorderLayout.NORTH);

        setBodyPanel(plWrap);
        showOKCancelButton();
        showPanelLine(false);
        showDescribePanel(false);
    }

    public void installMultiLanguage() {
        Object[][] list = {
                {btnOk, "BTN_OK"},
                {btnCancel, "BTN_CANCEL"}};
        GuiLanguageTools.installMultiLanguage(list);
    }

    public int getSelectedValue() {
        return selectValue;
    }

    public int getOptionValue() {
        return optionValue;
    }

    @Override
    protected void btnOkActionPerformend(ActionEvent e) {
        // Only the group case is written; otherwise selectValue keeps its initial global value.
        if (rbGroup.isSelected()) {
            selectValue = SELECT_GROUP;
        }
        optionValue = OPTION_OK;
        dispose();
    }
}
