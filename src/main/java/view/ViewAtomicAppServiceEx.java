/*
 * Draws one application-service entry as a Swing panel: a layered job icon with busy, await and
 * started-existing overlays, beside a stacked description of the job name, either the job order or
 * the active IP, and a run-state label. The constructor builds the controls and fixed sizes. The
 * grid layout is placed only on the first setState, through buildView, which reads the parent
 * view's align type. Each setAppServiceData or setState call runs refreshDesc, which recomputes
 * label text and visibility from the base class's data. refreshIcon picks a three-image set from
 * job state, resource info and target state, then one image of that set by focus; the view
 * registers as a language observer when built and is unregistered in releaseViewID.
 */
package view;

import Interface.LangauageObserver;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import rose.res.struct.StructResInfo;

import server.IOServer;

import struct.struct_app_service_object;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;

import util.RoseTools;

/**
 * Receives updateLanguage calls from GuiMain while registered, and relabels every caption through
 * GuiLanguageTools resource keys.
 */
final class ViewAtomicAppServiceEx extends ViewAtomicAppService
        implements LangauageObserver {

    private static final long serialVersionUID = 1L;

    /**
     * 作业图标的尺寸
     */
    public static final Dimension JOB_ICON_SIZE = RoseConst.isSupportSmallJobView
            ? new Dimension(57, 44) : new Dimension(77, 64);

    /**
     * Must agree with JOB_ICON_SIZE: 57 by 44 when small job views are on, else 77 by 64. Every
     * icon label is bounded to this box, and the animated icon set is loaded at it.
     */
    public static final int JOB_ICON_HEIGHT = RoseConst.isSupportSmallJobView ? 44 : 64;
    public static final int JOB_ICON_WIDTH = RoseConst.isSupportSmallJobView ? 57 : 77;
    // ////////以下为控件变量定义////////////
    private JLayeredPane iconLayeredpan = new JLayeredPane();
    /**
     * Overlay labels get the same bounds as the base icon at 0,0 in the layered pane, so each one
     * draws over lbIcon when it is made visible.
     */
    private MyIconLabel lbBusyIcon = new MyIconLabel();
    private MyIconLabel lbAwaitIcon = new MyIconLabel();
    private MyIconLabel lbExitsStartIcon = new MyIconLabel();
    private MyIconLabel lbIcon = new MyIconLabel();// 作业图标

    private JPanel pnlJobOrder = new JPanel();// 作业优先级面板
    private JLabel lbJobOrderFor = new JLabel();// 作业优先级标签
    private JLabel lbJobOrder = new JLabel();
    private JPanel pnlDesc = new JPanel();// 描述面板

    // 以下为任务IP相关控件
    private JPanel pnlActIp = new JPanel();// 任务IP面板
    private JPanel pnlJob = new JPanel();// 作业面板
    private JLabel lbForJobName = new JLabel();// 作业名称标签
    private JLabel lbJobName = new JLabel();

    private JLabel lbActIpFor = new JLabel();// 标识是任务ip的标签
    private JLabel lbActIp = new JLabel();// 任务Ip标签
    private JLabel lbUpGrading = new JLabel(); // 标识升级中标签
    private JLabel lbRunInThis = new JLabel();// 在当前iosrv运行的标签
    /**
     * Resource key for the run-state label. refreshDesc sets it and refreshRunInThisLabelText
     * reads it, so a language change re-translates the last known state.
     */
    private String appStateLanRes = "APP_OFFLINE";
    /**
     * Set by setState right after the first buildView; volatile so a write made in setState is
     * seen by other threads that read the flag.
     */
    private volatile boolean isViewBuilded = false;

    public ViewAtomicAppServiceEx(ViewAppServicePool pool) {
        super(pool);

        // 去掉所有鼠标监听器
        for (MouseMotionListener elem : this.getMouseMotionListeners()) {
            this.removeMouseMotionListener(elem);
        }

        for (MouseListener elem : this.getMouseListeners()) {
            this.removeMouseListener(elem);
        }

        // ///以下为添加控件到布局////////////
        this.setLayout(new GridBagLayout());
        pnlDesc.setLayout(new GridBagLayout());
        pnlDesc.setOpaque(false);

        this.installJobPanel();// 安装作业面板
        this.installActiveIpPanel();// 安装任务Ip面板
        if (RoseConst.isShowJobOrder) {
            this.installJobOrderPanel();
        }

        // The panel's own mouse listeners were removed above, so mouse handling for this view
        // comes only through this adapter on the job icon.
        lbIcon.addMouseListener(new view_atomic_app_service_this_mouseAdapter(this));

        this.initComponents();

        // From here GuiMain calls updateLanguage on this view until releaseViewID unregisters it.
        GuiMain.registerLanguageObserver(this);
        // Width may range from 223 to 240; the maximum height leaves room for the shared-disk line
        // and the minimum is the normal height.
        this.setMaximumSize(new Dimension(VIEW_MAX_WIDTH, VIEW_WITH_DISK_HEIGHT));
        this.setMinimumSize(new Dimension(VIEW_MIN_WIDTH, VIEW_NORMAL_HEIGHT));

        // Each overlay label gets an image only if that image loaded; if not, the empty label is
        // still added to the pane and hidden below.
        if (null != JOB_BUSY_ICON) {
            lbBusyIcon.setIcon(JOB_BUSY_ICON, true);
            lbBusyIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);
        }

        if (null != JOB_AWAIT_ICON) {
            lbAwaitIcon.setIcon(JOB_AWAIT_ICON, true);
            lbAwaitIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);
        }

        if (null != JOB_EXITS_START_ICON) {
            lbExitsStartIcon.setIcon(JOB_EXITS_START_ICON, true);
            lbExitsStartIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);
        }

        iconLayeredpan.setOpaque(false);
        // JLayeredPane paints higher layers over lower ones: the base icon sits on PALETTE, busy
        // on MODAL, await on POPUP, and the started-existing mark on DRAG at the top.
        iconLayeredpan.add(lbIcon, JLayeredPane.PALETTE_LAYER);
        iconLayeredpan.add(lbBusyIcon, JLayeredPane.MODAL_LAYER);
        iconLayeredpan.add(lbAwaitIcon, JLayeredPane.POPUP_LAYER);
        iconLayeredpan.add(lbExitsStartIcon, JLayeredPane.DRAG_LAYER);

        // Overlays start hidden; refreshIcon switches them on and off from job and resource state.
        lbBusyIcon.setVisible(false);
        lbExitsStartIcon.setVisible(false);
        lbAwaitIcon.setVisible(false);
        // A JLayeredPane has no layout manager by default, so its size is given explicitly here
        // for the grid layout to reserve the icon space.
        iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
        iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);

        if (null != JOB_BUSY_ICON) {
            iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
            iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);
        }
        if (null != JOB_AWAIT_ICON) {
            iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
            iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);
        }
        if (null != JOB_EXITS_START_ICON) {
            iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
            iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);
        }

        // Same orange that refreshRunInThisLabelText uses for the upgrade text.
        lbUpGrading.setForeground(new Color(0xff, 0x7d, 0x00));
    }

    @Override
    public void setAppServiceData(struct_app_service_object appServiceData) {
        // The base class stores the new data first, so refreshDesc reads the new name.
        super.setAppServiceData(appServiceData);
        refreshDesc();
    }

    @Override
    public void setState(struct_status_info status, int index) {
        super.setState(status, index);

        // Layout goes into the panel once, on the first status rather than in the constructor.
        // Later calls only refresh text, and reBuildView redoes the layout on demand.
        if (!isViewBuilded) {
            buildView();
            isViewBuilded = true;
        }
        refreshDesc();
    }

    /**
     * IP and run-state labels show only while active. isOemRepHIK forces the IP row, and the job
     * order when shown, to be visible anyway. Small job view always hides the run-state label. The
     * upgrade notice shows only when the service is not active and isUpdating holds.
     */
    private void refreshDesc() {
        if (null != super.GetData().getAppServiceData()) {
            lbJobName.setText(super.GetData().getAppServiceData().getName());
        }
        final boolean isActive = isAppServiceActive();

        lbActIpFor.setVisible(isActive);
        lbActIp.setVisible(isActive);


        if (RoseConst.isOemRepHIK) {
            lbActIpFor.setVisible(true);
            lbActIp.setVisible(true);
        }

        lbRunInThis.setVisible(isActive);
        if (RoseConst.isSupportSmallJobView)
            lbRunInThis.setVisible(false);

        if (RoseConst.isShowJobOrder) {
            lbJobOrderFor.setVisible(isActive);
            lbJobOrder.setVisible(isActive);
            if (isActive) {
                lbJobOrder.setText(getJobOrder());
            }
            if (RoseConst.isOemRepHIK) {
                lbJobOrderFor.setVisible(true);
                lbJobOrder.setVisible(true);
                lbJobOrder.setText(getJobOrder());
            }
        }
        // Must be set before refreshRunInThisLabelText below, which turns this key into the label
        // text; any service that is not brought in gets the offline key.
        appStateLanRes = isAppServiceBringIn() ? "JOB_RUNNING_ON_THIS_SRV" : "APP_OFFLINE";

        // Being active wins over updating: an active service hides the upgrade notice even while
        // isUpdating is true.
        if (isActive) {
            refreshRunInThisLabelText();
            lbActIp.setText(getActiveIp());
            lbUpGrading.setVisible(false);
        } else if (isUpdating()) {
            lbUpGrading.setVisible(true);
            lbUpGrading.setText(GuiLanguageTools.getResource("TXT_APP_UPGRADDING"));
        } else {
            lbUpGrading.setVisible(false);
        }
    }

    /**
     * Returns the configured order number as text, or the NOT_CONFIG resource when no job data has
     * arrived yet or the text comes out empty.
     */
    private String getJobOrder() {
        String ret = "";
        final struct_app_service_object job = super.GetData()
                .getAppServiceData();
        if (null != job) {
            ret = String.valueOf(job.getBase().getbJobOrder());
        }
        if (ret.isEmpty())
            ret = GuiLanguageTools.getResource("NOT_CONFIG");// 未配置
        return ret;
    }

    /**
     * The IP has two sources, chosen by SUPPORT_RESMGR_MODULE. With it, the IP is the first active
     * IP of the resource info that this view's IO server holds for the job's resource GUID.
     * Without it, the IP is the job's active IP at index 0. A missing server, job, base or
     * resource info gives an empty string, which ends as the NOT_CONFIG text; for example, an
     * unknown server id shows the translated not-configured label.
     */
    private String getActiveIp() {
        String ip = "";
        final struct_app_service_object job = super.GetData()
                .getAppServiceData();

        if (RoseConst.SUPPORT_RESMGR_MODULE) {
            IOServer ioSrv = RoseSys.getIoServerById(this.getIOServerID());
            if (null == ioSrv) {
                ip = "";
            } else if (null != job && null != job.getBase()) {
                // The job's resource GUID is converted to the resource-struct form before the
                // lookup; the second argument is passed as 0.
                StructResInfo resInfo = ioSrv.getResInfo(
                        RoseTools.convert2ResStructGuid(job.getBase().getResGuid()),
                        0);
                ip = null == resInfo ? "" : resInfo.getFirstActiveIp();
            } else
                ip = "";
        } else if (null != job)
            ip = job.getIp().getActiveIpString(0);

        if (ip.isEmpty()) {
            ip = GuiLanguageTools.getResource("NOT_CONFIG");// 未配置
        }

        return ip;
    }

    @Override
    public void releaseViewID() {
        // The base release runs first; unregistering afterwards stops GuiMain from calling
        // updateLanguage on a released view.
        super.releaseViewID();
        GuiMain.unRegisterLanguageObserver(this);
    }

    @Override
    public int getRealHeight() {
        // Reports the preferred height, which setSizeForScale sets.
        return getPreferredSize().height;
    }

    @Override
    public void setSizeForScale() {
        // Heights with the share-disk line: the last visible view in the pool gets 68, the others
        // 86, or 66 with small job views. Without the line the height is 64, or 44 with small job
        // views. Width is always the 240 maximum.
        if (isShareDiskLineVisible()) {
            final int height = pool.isLastIndexOfVisibleViews(this) ? LAST_VIEW_WITH_DISK_HEIGHT
                    : VIEW_WITH_DISK_HEIGHT;
            this.setPreferredSize(new Dimension(VIEW_MAX_WIDTH, height));
        } else {
            this.setPreferredSize(new Dimension(VIEW_MAX_WIDTH,
                    VIEW_NORMAL_HEIGHT));
        }
    }

    @Override
    public void refreshIcon() {
        // Returns unchanged until job data exists, and also for job state -1. States 54 to 57 map
        // directly to fixed sets. Any other state picks by active side and by flags in priority
        // order: monitor error, then abnormal, then either OK on the active side or, on the
        // standby side, OK when it can take over and warning otherwise. Each outcome has a
        // part-online variant.
        boolean isPart = false;
        final struct_app_service_object job = super.GetData()
                .getAppServiceData();
        if (null == job)
            return;// 还没有收到数据,返回

        StructResInfo resInfo = getResInfo(getIOServer(), job);
        boolean isAbnormal = false;

        boolean isMonitorErr = getJobState().isJobMonitorError();

        boolean existStart = false;
        boolean isConfigDistributed = false;

        if (
                null != resInfo) {
            isConfigDistributed = resInfo.isConfigDistributed();
            existStart = resInfo.isExistStart();
            // Part online when the online count differs from the total; for example, 3 resources
            // with 2 online selects a part-online image set.
            isPart = resInfo.getResCount() != resInfo.getOnlineResCnt();
            int resState = resInfo.getStatus();
            // Resource status 3 sets the abnormal flag. Status 2 is folded into the monitor-error
            // flag, so it shows the error icon rather than the abnormal one.
            isAbnormal = resState == 3;
            if (resState == 2)
                isMonitorErr = true;
        }
        // Only the animated set for state 56 skips zooming; it is loaded with the icon width and
        // height already.
        boolean isNeedZoom = true;

        ImageIcon[] icons;
        switch (getJobState().getJobState()) {
            case -1:
                // State -1 leaves the current icon and overlays as they are.
                return;

            case 54:
                icons = SRC_ACT_OFFLINE_ICONS;
                break;

            case 55:
                icons = STD_OFFLINE_ICONS;
                break;

            case 56:
                icons = SRC_ACT_WILL_ICONS;
                isNeedZoom = false;
                break;

            case 57:
                // State 57 always uses the standby error set, whichever side is active.
                icons = isPart ? STD_PART_ONLINE_ERR_ICONS
                        : STD_ONLINE_ERR_ICONS;
                break;

            default:

                final boolean isStdSrvCanTakeover = getJobState().isStandbyServerCanTakeover();

                // Example: active, no monitor error, abnormal and part online selects
                // SRC_ACT_PART_ONLINE_ABNORMAL_ICONS.
                if (this.isAppServiceActive()) {
                    icons = isMonitorErr ? (isPart ? SRC_ACT_PART_ONLINE_ERR_ICONS
                            : SRC_ACT_ONLINE_ERR_ICONS)
                            : isAbnormal ? (isPart ? SRC_ACT_PART_ONLINE_ABNORMAL_ICONS
                            : SRC_ACT_ONLINE_ABNORMAL_ICONS) : isPart
                            ? SRC_ACT_PART_ONLINE_OK_ICONS : SRC_ACT_ONLINE_OK_ICONS;
                } else {
                    // Target state TAR_PAUSE replaces the standby icon set with the write-pause set. In
                    // that case only the monitor error and part-online flags matter; the abnormal
                    // and takeover flags are ignored.
                    if (getCnntTargetState() == struct_target_connection_status.TAR_PAUSE) {// 目标端写暂停
                        if (isPart) {
                            icons = isMonitorErr ? STD_TGT_WPAUSE_PART_ERR_ICONS
                                    : STD_TGT_WPAUSE_PART_OK_ICONS;
                        } else {
                            icons = isMonitorErr ? STD_TGT_WPAUSE_ERR_ICONS
                                    : STD_TGT_WPAUSE_OK_ICONS;
                        }
                    } else {
                        // On the standby side without write pause, OK needs the standby server to
                        // be able to take over. For example, a healthy, fully online standby that
                        // cannot take over gets STD_ONLINE_WARNING_ICONS.
                        icons = isMonitorErr ? (isPart ? STD_PART_ONLINE_ERR_ICONS
                                : STD_ONLINE_ERR_ICONS)
                                : isAbnormal ? (isPart ? STD_PART_ONLINE_ABNORMAL_ICONS
                                : STD_ONLINE_ABNORMAL_ICONS) : isStdSrvCanTakeover ? (isPart ? STD_PART_ONLINE_OK_ICONS
                                : STD_ONLINE_OK_ICONS) : (isPart ? STD_PART_ONLINE_WARNING_ICONS
                                : STD_ONLINE_WARNING_ICONS);
                    }
                }
                break;
        }

        // Each icon array holds the normal, focus and selected images at indexes 0, 1 and 2; main
        // focus takes precedence over view focus.
        int selStateIndex = isMainFocus() ? SEL_ICON_INDEX : isViewGaindFocus()
                ? FOCUSE_ICON_INDEX : NORMAL_ICON_INDEX;
        final ImageIcon icon = icons[selStateIndex];

        lbIcon.setIcon(icon, isNeedZoom);
        lbIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);

        // The await overlay needs both a brought-in job state and unsteady resources. Busy shows
        // whenever the job is not idle. The started-existing mark needs both flags from resource
        // info, so it stays hidden when resInfo is null.
        lbAwaitIcon
                .setVisible(RoseSys.isBringInJob(getJobState().getJobState()) && this.isResUnsteady());
        lbBusyIcon.setVisible(!getJobState().isJobIdle());
        lbExitsStartIcon.setVisible(isConfigDistributed && existStart);

        // Revalidates and repaints the base label so the swapped image shows at once.
        lbIcon.validate();
        lbIcon.repaint();
    }

    /**
     * Clearing first matters because installDescPanel adds a new filler label on every run;
     * without removeAll, fillers would pile up in the description panel.
     */
    public void reBuildView() {
        clearAllChildren();
        buildView();
    }

    private void buildView() {
        // 对齐类型 0 表示左对齐
        final boolean isLeft = getParentView().getAlignType() == 0;

        // With left alignment the description sits in column 0 and the icon in column 1, anchored
        // NORTHEAST with a 16-pixel left gap. Otherwise the icon comes first and the description
        // follows after the gap. In both cases only the description has weight 1 and fills, so all
        // extra width goes to it.
        if (isLeft) {
            this.add(pnlDesc, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHEAST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));// 添加 描述面板
            this.add(
                    iconLayeredpan,
                    new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                            new Insets(0, 16, 0, 0), 0, 0));// 添加 图标面板
        } else {
            this.add(iconLayeredpan, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));// 添加 图标面板
            this.add(
                    pnlDesc,
                    new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                            new Insets(0, 16, 0, 0), 0, 0));// 添加 描述面板
        }

        // Passing isLeft anchors the stacked rows to the same side as the icon.
        this.installDescPanel(isLeft);
    }

    private void installDescPanel(boolean isLeft) {
        // A gridx and gridy of -1 mean RELATIVE and a gridwidth of 0 means REMAINDER, so each add
        // starts a new row under the previous one: job name, then job order or active IP, then the
        // run-state label.
        final int align = isLeft ? GridBagConstraints.NORTHEAST : GridBagConstraints.NORTHWEST;

        pnlDesc.add(pnlJob, new GridBagConstraints(-1, -1, 0, 1, 0, 0, align,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The job-order row replaces the active-IP row only when isShowJobOrder is set and
        // isOemGoldWind is not; the two rows never appear together.
        if (RoseConst.isShowJobOrder && !RoseConst.isOemGoldWind)
            pnlDesc.add(pnlJobOrder, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
                    align, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));// 添加任务优先级面板
        else
            pnlDesc.add(pnlActIp, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
                    align, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));// 添加任务ip面板
        pnlDesc.add(lbRunInThis, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
                align, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));// 添加当前server运行标签
        // This trailing filler has weights of 1 and a gridheight of REMAINDER, so it takes the
        // leftover space and keeps the rows above packed at the top.
        pnlDesc.add(new JLabel(), new GridBagConstraints(-1, -1, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 0, 0), 0, 0));
    }

    private void installJobPanel() {
        pnlJob.setOpaque(false);
        pnlJob.setLayout(new GridBagLayout());

        // Both labels get ACTIVE_IP_DWIDTH of extra internal height through ipady; the value label
        // takes the spare width, after a 5-pixel gap.
        pnlJob.add(lbForJobName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, ACTIVE_IP_DWIDTH));
        pnlJob.add(lbJobName, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, ACTIVE_IP_DWIDTH));
    }

    /**
     * 安装任务ip相关面板到父面板
     */
    private void installActiveIpPanel() {
        // Three cells in one row: caption, IP value, and the upgrade notice, which stays hidden
        // until refreshDesc or updateLanguage shows it.
        pnlActIp.setOpaque(false);
        pnlActIp.setLayout(new GridBagLayout());

        // 添加任务Ip标签
        pnlActIp.add(lbActIpFor, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // 添加任务Ip值标签
        pnlActIp.add(lbActIp, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        pnlActIp.add(lbUpGrading, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        lbUpGrading.setVisible(false);
    }

    /**
     * 安装任务优先级相关面板到父面板
     */
    private void installJobOrderPanel() {
        // Built only when isShowJobOrder is set, and installDescPanel adds it under the same flag.
        pnlJobOrder.setOpaque(false);
        pnlJobOrder.setLayout(new GridBagLayout());

        pnlJobOrder.add(lbJobOrderFor, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlJobOrder.add(lbJobOrder, new GridBagConstraints(1, 0, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }

    private void clearAllChildren() {
        // Empties this panel and the description panel. The inner job, order and IP panels keep
        // their labels, so a rebuild reuses them.
        this.removeAll();
        pnlDesc.removeAll();
    }

    private void initComponents() {
        RoseTools.updateFont(pnlJob, SysDefine.GLOABLE_FONT);
        RoseTools.updateFont(pnlActIp, SysDefine.GLOABLE_FONT);
        RoseTools.updateFont(pnlJobOrder, SysDefine.GLOABLE_FONT);

        lbRunInThis.setFont(SysDefine.GLOABLE_FONT);

        // The job name caption and value become bold and grow by 2 points under isOemGoldWind, or
        // by 4 otherwise; for example, a 12-point font becomes 16-point bold.
        Font font = lbForJobName.getFont();
        lbForJobName.setFont(font.deriveFont(Font.BOLD, font.getSize2D()
                + (RoseConst.isOemGoldWind ? 2 : 4)));

        font = lbJobName.getFont();
        lbJobName.setFont(font.deriveFont(Font.BOLD, font.getSize2D()
                + (RoseConst.isOemGoldWind ? 2 : 4)));

        this.initComponentsLanguage();
    }

    /**
     * Sets every fixed caption in the current language. It runs once at construction and on each
     * language change, and it ends by re-translating the run-state label from the stored key.
     */
    private void initComponentsLanguage() {
        lbActIpFor.setText(GuiLanguageTools.getResource("DETAIL_TXT_ACTIVE_IP"));// 任务Ip标签
        lbForJobName.setText(GuiLanguageTools.getResource("GROUP_NAME"));
        lbJobOrderFor.setText(
                GuiLanguageTools.getResource("LB_PRIVATE_NET_PRIORITY"));// 任务优先级
        lbUpGrading.setText(GuiLanguageTools.getResource("TXT_APP_UPGRADDING"));
        refreshRunInThisLabelText();
    }

    private void refreshRunInThisLabelText() {
        // When isUpdating and IS_OEM_DAHUA are both true, the run-state label shows the upgrade
        // text in orange. Otherwise it shows appStateLanRes with a null foreground, so Swing falls
        // back to the parent's color.
        if (isUpdating() && RoseConst.IS_OEM_DAHUA) {
            lbRunInThis.setText(GuiLanguageTools.getResource("TXT_APP_UPGRADDING"));
            lbRunInThis.setForeground(new Color(0xff, 0x7d, 0x00));
        } else {
            lbRunInThis.setText(GuiLanguageTools.getResource(appStateLanRes));
            lbRunInThis.setForeground(null);
        }
    }

    @Override
    public void updateLanguage() {
        initComponentsLanguage();
        // Any IP label text that is not a valid IP is taken as the not-configured text in the old
        // language and is replaced with the new translation; a real IP is left as it is.
        if (!RoseTools.isValidIpString(lbActIp.getText().trim()))
            lbActIp.setText(GuiLanguageTools.getResource("NOT_CONFIG"));

        // Repeats the upgrade-notice rule from refreshDesc, because initComponentsLanguage resets
        // the notice's text but not its visibility.
        if (!this.isAppServiceActive() && this.isUpdating()) {// 升级状态，显示处于升级状态标签
            lbUpGrading.setVisible(true);
        } else {
            lbUpGrading.setVisible(false);
        }
    }

    /**
     * Extra internal height that installJobPanel adds to the job name labels.
     */
    public static final int ACTIVE_IP_DWIDTH = 5;// active ip label偏移量
    // //////////控件变量定义结束////////////
    public static final int VIEW_NORMAL_HEIGHT = RoseConst.isSupportSmallJobView ? 44 : 64;
    /**
     * Height with the share-disk line; the last visible view uses LAST_VIEW_WITH_DISK_HEIGHT
     * instead, as setSizeForScale decides.
     */
    private static final int VIEW_WITH_DISK_HEIGHT = RoseConst.isSupportSmallJobView ? 66
            : 86;
    private static final int LAST_VIEW_WITH_DISK_HEIGHT = 68;
    private static final int VIEW_MIN_WIDTH = 223;
    private static final int VIEW_MAX_WIDTH = 240;
    /**
     * Each side has three directories holding the normal, focus and selected versions of the same
     * file names. Every icon array below joins them in that order, matching the index constants.
     */
    private static final String SRC_ACT_NORMAL_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/active_active/normal/";
    private static final String SRC_ACT_FOCUS_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/active_active/focus/";
    private static final String SRC_ACT_SEL_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/active_active/selected/";

    private static final String TAG_ACT_NORMAL_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/standby_active/normal/";
    private static final String TAG_ACT_FOCUS_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/standby_active/focus/";
    private static final String TAG_ACT_SEL_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/standby_active/selected/";

    private static final String STD_NORMAL_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/standby/normal/";
    private static final String STD_FOCUS_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/standby/focus/";
    private static final String STD_SEL_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/standby/selected/";

    private static final String JOB_BUSY_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/view_res_group_busy.png";
    private static final String JOB_EXITS_START_DIR = "images/optimizeIcon/view_center/resource_group/app/view_res_group_exits_start.png";
    private static final String JOB_AWAIT_ICON_DIR = "images/optimizeIcon/view_center/resource_group/app/view_res_group_await.png";

    /**
     * Indexes into every three-element icon array, chosen in refreshIcon.
     */
    private static final int NORMAL_ICON_INDEX = 0;
    private static final int FOCUSE_ICON_INDEX = 1;
    private static final int SEL_ICON_INDEX = 2;
    /**
     * Overlay images; the constructor checks each one for null before using it.
     */
    private static final ImageIcon JOB_BUSY_ICON = GuiImages
            .loadImageIcon(JOB_BUSY_ICON_DIR);
    private static final ImageIcon JOB_EXITS_START_ICON = GuiImages
            .loadImageIcon(JOB_EXITS_START_DIR);
    private static final ImageIcon JOB_AWAIT_ICON = GuiImages
            .loadImageIcon(JOB_AWAIT_ICON_DIR);
    private static final ImageIcon[] SRC_ACT_OFFLINE_ICONS = {
            GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "offline.png"),
            GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "offline.png"),
            GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR + "offline.png")};
    /**
     * Loaded as GIFs at the icon width and height, and refreshIcon shows them unzoomed for state
     * 56. Static fields initialize in text order, so JOB_ICON_WIDTH and JOB_ICON_HEIGHT at the top
     * are already set here.
     */
    private static final ImageIcon[] SRC_ACT_WILL_ICONS = {
            GuiImages.loadGifIcon(SRC_ACT_NORMAL_ICON_DIR + "will.gif", JOB_ICON_WIDTH,
                    JOB_ICON_HEIGHT),
            GuiImages.loadGifIcon(SRC_ACT_FOCUS_ICON_DIR + "will.gif", JOB_ICON_WIDTH,
                    JOB_ICON_HEIGHT),
            GuiImages.loadGifIcon(SRC_ACT_SEL_ICON_DIR + "will.gif", JOB_ICON_WIDTH,
                    JOB_ICON_HEIGHT)};
    /**
     * Active-side online sets, used when neither the error flag nor the abnormal flag is raised;
     * the part variant is chosen when not every resource is online.
     */
    private static final ImageIcon[] SRC_ACT_ONLINE_OK_ICONS = {
            GuiImages
                    .loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "online_ok.png"),
            GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "online_ok.png"),
            GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR + "online_ok.png")};
    private static final ImageIcon[] SRC_ACT_PART_ONLINE_OK_ICONS = {
            GuiImages
                    .loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "view_res_group_part_online.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "view_res_group_part_online.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_SEL_ICON_DIR + "view_res_group_part_online.png")};
    /**
     * Active-side error sets, chosen first whenever the monitor-error flag is set, including when
     * resource status 2 sets it.
     */
    private static final ImageIcon[] SRC_ACT_ONLINE_ERR_ICONS = {
            GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "online_err.png"),
            GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "online_err.png"),
            GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR + "online_err.png")};
    private static final ImageIcon[] SRC_ACT_PART_ONLINE_ERR_ICONS = {
            GuiImages
                    .loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "view_res_group_partonline_err.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "view_res_group_partonline_err.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_SEL_ICON_DIR + "view_res_group_partonline_err.png")};
    /**
     * Active-side abnormal sets, reached only when there is no monitor error and resource status
     * is 3.
     */
    private static final ImageIcon[] SRC_ACT_PART_ONLINE_ABNORMAL_ICONS = {
            GuiImages
                    .loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "view_res_group_partonline_abnormal.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "view_res_group_partonline_abnormal.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_SEL_ICON_DIR + "view_res_group_partonline_abnormal.png")};
    private static final ImageIcon[] SRC_ACT_ONLINE_ABNORMAL_ICONS = {
            GuiImages
                    .loadImageIcon(SRC_ACT_NORMAL_ICON_DIR + "view_res_group_online_abnormal.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_FOCUS_ICON_DIR + "view_res_group_online_abnormal.png"),
            GuiImages
                    .loadImageIcon(SRC_ACT_SEL_ICON_DIR + "view_res_group_online_abnormal.png")};
    /**
     * Standby abnormal sets, with the same precedence as on the active side.
     */
    private static final ImageIcon[] STD_PART_ONLINE_ABNORMAL_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR + "view_res_group_partonline_abnormal.png"),
            GuiImages
                    .loadImageIcon(STD_FOCUS_ICON_DIR + "view_res_group_partonline_abnormal.png"),
            GuiImages
                    .loadImageIcon(STD_SEL_ICON_DIR + "view_res_group_partonline_abnormal.png")};
    private static final ImageIcon[] STD_ONLINE_ABNORMAL_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR + "view_res_group_online_abnormal.png"),
            GuiImages
                    .loadImageIcon(STD_FOCUS_ICON_DIR + "view_res_group_online_abnormal.png"),
            GuiImages
                    .loadImageIcon(STD_SEL_ICON_DIR + "view_res_group_online_abnormal.png")};

    private static final ImageIcon[] TAG_ACT_OFFLINE_ICONS = {
            GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR + "offline.png"),
            GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR + "offline.png"),
            GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR + "offline.png")};
    private static final ImageIcon[] TAG_ACT_WILL_ICONS = {
            GuiImages
                    .loadImageIcon(TAG_ACT_NORMAL_ICON_DIR + "will.gif"),
            GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR + "will.gif"),
            GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR + "will.gif")};
    private static final ImageIcon[] TAG_ACT_ONLINE_OK_ICONS = {
            GuiImages
                    .loadImageIcon(TAG_ACT_NORMAL_ICON_DIR + "online_ok.png"),
            GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR + "online_ok.png"),
            GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR + "online_ok.png")};
    private static final ImageIcon[] TAG_ACT_ONLINE_ERR_ICONS = {
            GuiImages
                    .loadImageIcon(TAG_ACT_NORMAL_ICON_DIR + "online_err.png"),
            GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR + "online_err.png"),
            GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR + "online_err.png")};

    /**
     * Standby set for state 55.
     */
    private static final ImageIcon[] STD_OFFLINE_ICONS = {
            GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR + "offline.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR + "offline.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR + "offline.png")};
    private static final ImageIcon[] STD_ONLINE_OK_ICONS = {
            GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR + "online_ok.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR + "online_ok.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR + "online_ok.png")};
    private static final ImageIcon[] STD_PART_ONLINE_OK_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR
                            + "view_res_group_partonline_normal.png"),
            GuiImages
                    .loadImageIcon(STD_FOCUS_ICON_DIR
                            + "view_res_group_partonline_normal.png"),
            GuiImages
                    .loadImageIcon(STD_SEL_ICON_DIR
                            + "view_res_group_partonline_normal.png")};
    /**
     * Standby warning sets: online with no error or abnormal flag, but the standby cannot take
     * over.
     */
    private static final ImageIcon[] STD_ONLINE_WARNING_ICONS = {
            GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR + "online_warning.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR + "online_warning.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR + "online_warning.png")};
    private static final ImageIcon[] STD_PART_ONLINE_WARNING_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR
                            + "view_res_group_partonline_warning.png"),
            GuiImages
                    .loadImageIcon(STD_FOCUS_ICON_DIR
                            + "view_res_group_partonline_warning.png"),
            GuiImages
                    .loadImageIcon(STD_SEL_ICON_DIR
                            + "view_res_group_partonline_warning.png")};
    /**
     * Standby error sets, used for state 57 and for any standby monitor error outside write pause.
     */
    private static final ImageIcon[] STD_ONLINE_ERR_ICONS = {
            GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR + "online_err.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR + "online_err.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR + "online_err.png")};
    private static final ImageIcon[] STD_PART_ONLINE_ERR_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR + "view_res_group_partonline_err.png"),
            GuiImages
                    .loadImageIcon(STD_FOCUS_ICON_DIR + "view_res_group_partonline_err.png"),
            GuiImages
                    .loadImageIcon(STD_SEL_ICON_DIR + "view_res_group_partonline_err.png")};
    /**
     * Write-pause sets, chosen on the standby side when the target connection state is TAR_PAUSE.
     */
    private static final ImageIcon[] STD_TGT_WPAUSE_OK_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR + "tgt_wpause_ok.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR + "tgt_wpause_ok.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR + "tgt_wpause_ok.png")};
    private static final ImageIcon[] STD_TGT_WPAUSE_PART_OK_ICONS = {
            GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
                    + "view_res_group_partonline_write_pause_ok.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
                    + "view_res_group_partonline_write_pause_ok.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR
                    + "view_res_group_partonline_write_pause_ok.png")};
    private static final ImageIcon[] STD_TGT_WPAUSE_ERR_ICONS = {
            GuiImages
                    .loadImageIcon(STD_NORMAL_ICON_DIR + "tgt_wpause_err.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR + "tgt_wpause_err.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR + "tgt_wpause_err.png")};
    private static final ImageIcon[] STD_TGT_WPAUSE_PART_ERR_ICONS = {
            GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
                    + "view_res_group_partonline_write_pause_error.png"),
            GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
                    + "view_res_group_partonline_write_pause_error.png"),
            GuiImages.loadImageIcon(STD_SEL_ICON_DIR
                    + "view_res_group_partonline_write_pause_error.png")};
}
