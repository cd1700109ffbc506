/*
 * Draws one two-host cluster as a ViewClusterUnit with a title panel for the active IP, a layered
 * pane holding one or two server views, and a cluster-name label below. refresh switches the
 * layered pane between a single-host and a dual-host layout when the server count it last laid out
 * differs from the requested mode, or a re-add is already flagged. Connection and shared-disk
 * lines are moved into the same layered pane on a higher layer so they paint over the server
 * views. The title is visible only while a global GUID is set and a chosen server reports a job
 * with that GUID. The instance registers itself for language changes, and updateLanguage relabels
 * the IP fields.
 */
package view;

import Interface.LangauageObserver;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import language.GuiLanguageTools;

import rose.res.struct.StructResInfo;

import server.IOServer;

import struct.StructRsbGUID;
import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;

import util.RoseTools;

/**
 * 
 * 描述：新的两机集群高可用视图
 */
public class ViewClusterUnitEx2 extends ViewClusterUnit implements LangauageObserver {
    private static final long serialVersionUID = 1L;
    
    /**
     * Background shared by the server pane, the server container and the title panel.
     */
    private static final Color BG_SRV_COLOR = Color.decode("#F6FAFD");
    private static final Color BG_TITLE_COLOR = Color.decode("#F8F9FD");

    /**
     * One server column is 200 wide, so the dual layout is 400 wide; the whole unit is 400 high
     * and the server pane 304.
     */
    private static final int SRV_VIEW_WIDTH = 200;
    private static final int SRV_VIEW_HEIGHT = 304;
    private static final int CLUSTER_HEIGHT = 400;

    private JPanel pnlTitle = new JPanel();
    private JLabel lbJobName = new JLabel("");
    private JLabel lbForActIp = new JLabel();
    private JLabel lbActIp = new JLabel();

    private JLayeredPane pnlSrvs = new JLayeredPane();

    /**
     * Number of server views last put in pnlSrvs; starting at 0 it matches neither mode, so the
     * first refresh always lays the servers out.
     */
    private volatile int srvCnt = 0; /*servers count*/

    /* cluster name */
    private JLabel clusterName = new JLabel("集群名", SwingConstants.CENTER);

    /* global guid */
    private StructRsbGUID globalGuid = null;

    public ViewClusterUnitEx2(ViewFlat parent) {
        super(parent);

        // Align type 0 goes to the left view and 1 to the right one, which is only shown in
        // dual-host mode.
        leftServerUnit = ViewFactory.createServerUnitView(this);
        leftServerUnit.setAlignType(0);

        rightServerUnit = ViewFactory.createServerUnitView(this);
        rightServerUnit.setAlignType(1);

        setSize(500, 500);
        setBackground(Color.blue);

        Font font = SysDefine.GLOABLE_FONT;
        clusterName.setFont(font.deriveFont(Font.BOLD, font.getSize2D() + 4));
        clusterName.setPreferredSize(new Dimension(10, (int) font.getSize2D() + 4));

        pnlSrvs.setBackground(BG_SRV_COLOR);
        // installComponents runs before initComponents, which sets fonts, the server-pane layout
        // and the first language texts.
        installComponents();
        initComponents();
        setMinimumSize(new Dimension(SRV_VIEW_WIDTH, CLUSTER_HEIGHT));

        // Registered last, once all labels exist, since updateLanguage writes to them.
        GuiMain.registerLanguageObserver(this);
    }

    @Override
    public void responseServerStatusChanged(int ioSrvId) {
        // Only changes on this unit's own servers update the title.
        if (!contains(ioSrvId)) {
            return;
        }

        refreshTitle();
    }

    @Override
    public void reSizeClusterUnit() {
        // The main panel is told first, then disk lines and connections are realigned with offset
        // 0.
        ViewMainPanel.instance().notifyClusterSizeChanged();
        adjustAllShareDiskLine(0);
        reLocateAllConnection(0);
    }

    /**
     * @brief 根据依赖的集群位置，计算自己基准点位置
     */
    @Override
    public Dimension getLocationForPlusView(int serverX, int serverY) {
        // The base point is the server position unchanged.
        return new Dimension(serverX, serverY);
    }

    /**
     * @brief 设置集群GUID，由管理模块向该对象显示指定
     */
    @Override
    public void setGlobalGuid(StructRsbGUID globalGuid) {
        this.globalGuid = globalGuid;
    }

    /**
     * @brief 安装集群关联的资源
     */
    @Override
    public void filterJobByGlobalGuid(StructRsbGUID globalGuid) {
        // Stored before the base call so the following refreshTitle uses the new GUID.
        this.globalGuid = globalGuid;
        super.filterJobByGlobalGuid(globalGuid);
        refreshTitle();
    }

    /**
     * @brief 根据系统状态，让子类自己动态刷新
     */
    @Override
    public void refresh(boolean isSingleHost) {
        synchronized (this) {
            // A mismatch forces a rebuild, e.g. srvCnt 2 with isSingleHost true gives 2 != 1, so
            // the servers are re-added in single-host layout.
            if (isSingleHost && this.srvCnt != 1)
                setReAddSrvComp(true);

            if (!isSingleHost && this.srvCnt != 2)
                setReAddSrvComp(true);

            // Labels and title are refreshed on every call, even when no rebuild follows.
            super.refresh(isSingleHost);
            clusterName.setText(getClusterName());
            refreshTitle();

            if (!isReAddSrvComp())
                return;

            setReAddSrvComp(false);

            // Both views are removed first so re-adding never leaves a stale or duplicate child.
            pnlSrvs.remove(this.leftServerUnit);
            pnlSrvs.remove(this.rightServerUnit);
            pnlSrvs.setLayer(this.leftServerUnit, JLayeredPane.DEFAULT_LAYER);

            if (isSingleHost) {

                // srvCnt is set to match the layout being built, so the next refresh in the same
                // mode returns early.
                this.srvCnt = 1;
                setPreferredSize(new Dimension(SRV_VIEW_WIDTH, CLUSTER_HEIGHT));
                pnlSrvs.setPreferredSize(new Dimension(SRV_VIEW_WIDTH, SRV_VIEW_HEIGHT));
                // gridx -1 (RELATIVE) with gridwidth 0 (REMAINDER) puts the only server alone on
                // its row.
                pnlSrvs.add(leftServerUnit,
                        new GridBagConstraints(-1, -1, 0, 0, 1, 1, GridBagConstraints.SOUTH,
                                GridBagConstraints.NONE, new Insets(20, 5, 20, 5), 0, 0));

            } else {

                this.srvCnt = 2;
                setPreferredSize(new Dimension(SRV_VIEW_WIDTH * 2, CLUSTER_HEIGHT));
                pnlSrvs.setPreferredSize(new Dimension(SRV_VIEW_WIDTH * 2, SRV_VIEW_HEIGHT));
                // In dual mode the left view spans one cell and the right takes the rest of the
                // row, so they sit side by side anchored at the bottom.
                pnlSrvs.add(leftServerUnit,
                        new GridBagConstraints(-1, -1, 1, 1, 1, 1, GridBagConstraints.SOUTH,
                                GridBagConstraints.NONE, new Insets(20, 5, 20, 0), 0, 0));
                pnlSrvs.setLayer(this.rightServerUnit, JLayeredPane.DEFAULT_LAYER);
                pnlSrvs.add(rightServerUnit,
                        new GridBagConstraints(-1, -1, 0, 0, 1, 1, GridBagConstraints.SOUTH,
                                GridBagConstraints.NONE, new Insets(20, 5, 20, 5), 0, 0));
            }
        }
    }

    /**
     * @brief 刷新界面Title
     */
    private void refreshTitle() {
        // Only lbActIp is written here; lbJobName is not set.
        if (null != globalGuid) {
            IOServer ioSrv = getIOServer();

            if (null != ioSrv) {
                struct_app_service_object job = ioSrv.queryJobByGlobalGuid(this.globalGuid);

                if (null != job) {
                    lbActIp.setText(getActiveIp(job, ioSrv));
                    this.pnlTitle.setVisible(true);
                    return;
                }
            }
        }

        // Any missing step (no GUID, no server, no job with that GUID) hides the title.
        this.pnlTitle.setVisible(false);
    }

    /**
     * @brief 获取服务器节点，优先第一个服务器节点
     */
    private IOServer getIOServer() {
        // The left server is preferred; the right one is used only in dual mode when the left is
        // not ready, so a single-host unit returns the left server even when it is not ready.
        IOServer ioSrv = RoseSys.getIoServerById(this.leftServerUnit.getIOServerID());

        if (!RoseSys.isServerReady(ioSrv) && !this.isSingleHost) {
            ioSrv = RoseSys.getIoServerById(this.rightServerUnit.getIOServerID());
        }

        return ioSrv;
    }

    /**
     * @brief 该节点是否包含该服务
     */
    private boolean contains(int ioSrvId) {
        if (ioSrvId == this.leftServerUnit.getIOServerID()) {
            return true;
        }

        // The right view's id counts only in dual mode, since single mode does not show that view.
        return !this.isSingleHost && (ioSrvId == this.rightServerUnit.getIOServerID());
    }

    /**
     * 获取浮动ip
     */
    private String getActiveIp(struct_app_service_object job, IOServer ioSrv) {
        String ip = "";

        // With the resource module on, the IP is the first active IP of the job's resource, looked
        // up with index 0; otherwise it is the job's own first active IP.
        if (RoseConst.SUPPORT_RESMGR_MODULE) {
            StructResInfo resInfo = ioSrv.getResInfo(
                    RoseTools.convert2ResStructGuid(job.getBase().getResGuid()), 0);
            ip = null == resInfo ? "" : resInfo.getFirstActiveIp();
        } else {
            ip = job.getIp().getActiveIpString(0);
        }

        // An empty result is replaced by the localized NOT_CONFIG text.
        if (ip.isEmpty()) {
            ip = GuiLanguageTools.getResource("NOT_CONFIG");
        }

        return ip;
    }

    /**
     * 安装页面的元素
     * 
     */
    private void installComponents() {
        // The whole unit is one panel filling this GridBagLayout: title at the top, servers in the
        // centre and the cluster name at the bottom.
        this.setLayout(new GridBagLayout());

        // 添加顶部贴合titile的内部边框
        installTitlePanel();
        // The text set here is replaced by refresh, which writes the name without the trailing
        // space.
        clusterName.setText(getClusterName() + " ");

        JPanel pnl = new JPanel(new BorderLayout());
        pnl.setSize(SRV_VIEW_WIDTH, 360);
        pnl.add(pnlTitle, BorderLayout.NORTH);
        pnl.setOpaque(false);

        JPanel servpnl = new JPanel(new BorderLayout());
        servpnl.setSize(SRV_VIEW_WIDTH * 2, pnl.getHeight() + 400);
        servpnl.add(pnlSrvs, BorderLayout.CENTER);
        servpnl.setBackground(BG_SRV_COLOR);
        pnl.add(servpnl, BorderLayout.CENTER);

        JPanel clusteNamePan = new JPanel(new BorderLayout(0, 10));
        clusteNamePan.setOpaque(false);
        // The empty north label plus the 10-pixel vertical gap puts space between the servers and
        // the name.
        clusteNamePan.add(new JLabel(), BorderLayout.NORTH);
        clusteNamePan.add(clusterName, BorderLayout.CENTER);
        pnl.add(clusteNamePan, BorderLayout.SOUTH);
        add(pnl,
                new GridBagConstraints(-1, -1, 0, 0, 1, 1, GridBagConstraints.SOUTH,
                        GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
    }

    private void installTitlePanel() {
        pnlTitle.setBackground(BG_SRV_COLOR);
        pnlTitle.setLayout(new GridBagLayout());
        // The job name takes a full row; the IP caption (weight 0) and the IP value (rest of the
        // row) share the next one.
        pnlTitle.add(lbJobName,
                new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(20, 5, 0, 10), 0, 0));
        pnlTitle.add(lbForActIp,
                new GridBagConstraints(-1, -1, 1, 1, 0, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        pnlTitle.add(lbActIp,
                new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 10), 0, 0));
    }

    private void initComponents() {
        pnlSrvs.setBackground(BG_SRV_COLOR);
        pnlSrvs.setLayout(new GridBagLayout());

        setFont(SysDefine.GLOABLE_FONT);
        Font font = SysDefine.GLOABLE_FONT;
        // The job name is bold and 4 points larger than the global font.
        lbJobName.setFont(font.deriveFont(Font.BOLD, font.getSize2D() + 4));
        lbJobName.setPreferredSize(new Dimension(80, 26));
        // lbActIp is still empty here, so the first call shows NOT_CONFIG.
        updateLanguage();
    }

    /**
     * @brief 获取连线的父容器
     */
    @Override
    public JComponent getConnectionLineParent() {
        // Lines are parented to pnlSrvs, so their positions are relative to the server pane.
        return this.pnlSrvs;
    }
    
    /**
     * @brief 将连接心跳线添加到集群
     */
    @Override
    public void addConnection(ViewAtomicConnection line){
        super.addConnection(line);
        this.remove(line);
        // Moved into pnlSrvs on DRAG_LAYER, above the server views at DEFAULT_LAYER, so the line
        // paints over them.
        pnlSrvs.setLayer(line, JLayeredPane.DRAG_LAYER );
        pnlSrvs.add(line);
    }
    
    /**
     * @brief 将连接心跳线移出集群
     */
    @Override
    public void removeConnection(ViewAtomicConnection line){
        super.removeConnection(line);
        // Also removed from pnlSrvs, where addConnection placed it.
        pnlSrvs.remove(line);
    }
    
    /**
     * @brief 将虚线添到视图
     */
    @Override
    void addDiskDashedLine(ViewSharedDiskDashedLine diskLine){
        super.addDiskDashedLine(diskLine);
        this.remove(diskLine);
        // Same layering as connections: the dashed line sits above the server views.
        pnlSrvs.setLayer(diskLine, JLayeredPane.DRAG_LAYER );
        pnlSrvs.add(diskLine);
    }

    /**
     * @brief 将虚线移出视图
     */
    @Override
    public void removeDiskDashedLine(ViewSharedDiskDashedLine diskLine){
        super.removeDiskDashedLine(diskLine);
        pnlSrvs.remove(diskLine);
    }
    
    @Override
    public void updateLanguage() {
        lbForActIp.setText(GuiLanguageTools.getResource("DETAIL_TXT_ACTIVE_IP"));
        // A valid IP already shown is kept; anything else, including blank, becomes the localized
        // NOT_CONFIG.
        if (!RoseTools.isValidIpString(lbActIp.getText().trim())) {
            lbActIp.setText(GuiLanguageTools.getResource("NOT_CONFIG"));
        }
    }

    /**
     * 刷新群名称
     * @param clusterName
     */
    public void refreshClusterName(String clusterName) {
        // Changes only the label; the next refresh overwrites it with getClusterName().
        this.clusterName.setText(clusterName);
    }
}
