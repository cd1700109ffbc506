/*
 * Draws one server as a vertical card: the application-service pool view on top, then a 40-pixel
 * gap, then a bottom panel with a state banner (holding the NIC heartbeat view), a host icon, the
 * server name and an optional status line. jbInit must have built the bottom-panel widgets before
 * the constructor runs installBottomPanel and resetNicHbtPanelStyle, since both use those fields.
 * refreshTitleIcon looks the server up by ID, classifies it into a ServerState with a language
 * key, swaps the host and banner images, and then updates the status text. reAdjustBounds sizes
 * the card to the pool's height and asks the owning cluster unit to resize.
 */
package view;

import com.oblenia.swing.RoundBoundLabelPanel;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;

import sys.RoseSys;
import sys.SysDefine;

import util.RoseTools;

public final class ViewServerUnitEx2 extends ViewServerUnit {
    private static final long serialVersionUID = 1L;

    private JPanel pnlSrv;

    private RoundBoundLabelPanel pnlSrvState;
    private JLabel lbForSrvName;
    private JLabel lbSrvName;
    private JLabel lbHostIcon;

    private JLabel lbSrvNotReady;

    /**
     * Language key for the status line; null means no status text is shown.
     */
    private String srvStateLan;
    private ServerState srvState;

    /**
     * Top inset between the pool view and the bottom panel; also part of the height sum in
     * reAdjustBounds.
     */
    private static final int GAP_BETWEEN_APPPOOL_AND_SERVER = 40;
    private static final int BOTTOM_HEIGHT = 95;
    private static final int SRVPANEL_WIDTH = 200;
    private static final int SRV_STATE_BG_HEIGHT = 34;

    private static final int WIDTH = 200;

    private static final String NORMAL_ICON_DIR = "images/optimizeIcon/view_center/view_server/global/normal/";
    private static final String FOCUS_ICON_DIR = "images/optimizeIcon/view_center/view_server/global/focus/";
    private static final String SEL_ICON_DIR = "images/optimizeIcon/view_center/view_server/global/selected/";

    /**
     * Indexes into the three-image icon arrays, which are ordered normal, focus, selected.
     */
    private static final int NORMAL_ICON_INDEX = 0;
    private static final int SEL_ICON_INDEX = 2;

    /**
     * Transparent, borderless card, so the banner images and parent background show through.
     */
    public ViewServerUnitEx2(ViewClusterUnit clusterUnit) {
        super(clusterUnit);

        setOpaque(false);

        installBottomPanel();

        resetNicHbtPanelStyle();

        setBorder(null);
    }

    @Override
    public void setAlignType(int type) {
        super.setAlignType(type);
    }

    @Override
    public void reAdjustBounds() {
        // Height is the pool's real height plus the fixed bottom panel and gap; a pool of 300
        // gives 300 + 95 + 40 = 435 at a fixed width of 200.
        ViewAppServicePool pool = GetViewPool();
        int poolHeight = pool.getRealHeight();
        OPTIMIZE_SERVER_UNIT_HEIGHT = poolHeight + BOTTOM_HEIGHT + GAP_BETWEEN_APPPOOL_AND_SERVER;
        this.setPreferredSize(new Dimension(SRVPANEL_WIDTH, OPTIMIZE_SERVER_UNIT_HEIGHT));
        this.setSize(SRVPANEL_WIDTH, OPTIMIZE_SERVER_UNIT_HEIGHT);
        // The cluster unit is told afterwards so it can lay out against this card's new size.
        getClusterUnit().reSizeClusterUnit();
    }

    void jbInit() throws Exception {
        // Writes the shared width field that the inherited sizing code reads.
        OPTIMIZE_SERVER_UNIT_WIDTH = WIDTH;
        this.setLayout(new GridBagLayout());

        this.addMouseListener(new view_server_unit_this_mouseAdapter(this));

        pl_nic.setOpaque(false);
        pl_nic.setLayout(new BorderLayout());

        pnlSrv = new JPanel();
        pnlSrv.setOpaque(false);

        pnlSrv.setLayout(new GridBagLayout());
        pnlSrv.setPreferredSize(new Dimension(SRVPANEL_WIDTH, BOTTOM_HEIGHT));
        pnlSrv.setMinimumSize(new Dimension(SRVPANEL_WIDTH, BOTTOM_HEIGHT));

        pnlSrvState = new RoundBoundLabelPanel();
        pnlSrvState.setOpaque(false);
        pnlSrvState.setLayout(new GridBagLayout());
        // The banner image is drawn at icon alignment type 1 behind the NIC heartbeat view added
        // in installBottomPanel.
        pnlSrvState.setIconAlignType(1);
        pnlSrvState.setTransparent(true);

        // One listener instance is shared by the banner, host icon and both name labels, so a
        // click on any of them is handled the same way.
        view_server_unit_lb_title_mouseAdapter ml = new view_server_unit_lb_title_mouseAdapter(this);
        pnlSrvState.addMouseListener(ml);

        pnlSrvState.setPreferredSize(new Dimension(SRVPANEL_WIDTH, SRV_STATE_BG_HEIGHT));
        pnlSrvState.setMinimumSize(new Dimension(SRVPANEL_WIDTH, SRV_STATE_BG_HEIGHT));

        lbHostIcon = new JLabel();
        lbHostIcon.setIcon(PM_OFFLINE_ICON);
        lbHostIcon.addMouseListener(ml);

        lbForSrvName = new JLabel(GuiLanguageTools.getResource("HOST_NAME"));
        lbForSrvName.addMouseListener(ml);
        // The "host name" caption starts hidden; language reload still updates its text.
        lbForSrvName.setVisible(false);
        // Placeholder until refreshTitleName sets the real server name.
        lbSrvName = new JLabel("<Unknown>");
        lbSrvName.addMouseListener(ml);

        // Status line; refreshServerStateText controls its visibility, text and colour.
        lbSrvNotReady = new JLabel();
        lbSrvNotReady.setFont(SysDefine.GLOABLE_FONT);
        lbSrvNotReady.setVisible(false);
    }

    private void installBottomPanel() {
        // The heartbeat view fills the banner, inset 15 pixels at the sides and 7 at the bottom.
        pnlSrvState.add(getNicHbtPoolView(), new GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 15, 7, 15), 0, 0));

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the banner takes a whole row; the
        // host icon and caption then share the next row, which lbSrvName ends.
        pnlSrv.add(pnlSrvState, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        pnlSrv.add(lbHostIcon, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));

        pnlSrv.add(lbForSrvName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 5));

        pnlSrv.add(lbSrvName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0,
                0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(7, 2, 0, 0), 0, 5));

        pnlSrv.add(lbSrvNotReady, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // An empty filler spanning the remaining rows and columns with full weight takes up spare
        // space, keeping the labels packed at the top-left.
        pnlSrv.add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

        // The pool view takes the weighted first row; the bottom panel sits below it, offset by
        // the gap inset.
        this.add(GetViewPool(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        this.add(pnlSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(GAP_BETWEEN_APPPOOL_AND_SERVER, 0, 0, 0),
                0, 0));
    }

    void refreshTitleIcon() {
        // Does nothing when no server is registered under this unit's ID, leaving the previous
        // images in place.
        IOServer server = RoseSys.getIoServerById(getIOServerID());
        if (null == server) {
            return;
        }

        boolean isVM = server.get_model().isVirtualMachine();
        ImageIcon[] icons;

        // Checks run in priority order: offline first, then not logged on, then HA not alive, so
        // an offline server shows only the offline state.
        if (!server.is_online()) {
            srvStateLan = "SRV_OFFLINE";
            lbHostIcon.setIcon(isVM ? VM_OFFLINE_ICON : PM_OFFLINE_ICON);
            icons = SRV_UNKNOWN_ICONS;
            srvState = ServerState.OFFLINE;
        } else if (!server.get_logon_model().is_logon()) {
            srvStateLan = "SRV_NOT_LOGGED_IN";
            lbHostIcon.setIcon(isVM ? VM_ICON : PM_ICON);
            icons = SRV_UNKNOWN_ICONS;
            srvState = ServerState.NOT_LOGGEDIN;
        } else if (!server.get_model().is_ha_alive()) {
            srvStateLan = "TEXT_HA_ERROR";
            lbHostIcon.setIcon(isVM ? VM_ICON : PM_ICON);
            icons = SRV_OK_ICONS;
            srvState = ServerState.HA_ERROR;
        } else {
            // A healthy server shows no status line; its banner tells idle from busy through the
            // icon set.
            srvStateLan = null;
            lbHostIcon.setIcon(isVM ? VM_ICON : PM_ICON);
            srvState = ServerState.OK;
            icons = (server.get_model().is_ha_server_idle() ? SRV_OK_ICONS : SRV_BUSY_ICONS);
        }

        // Run after srvState and srvStateLan are set, because it reads both.
        refreshServerStateText();

        // A focused view uses the selected image, otherwise the normal one.
        int selStateIndex = (isViewGaindFocus() ? SEL_ICON_INDEX : NORMAL_ICON_INDEX);

        int heigh = 0;
        ImageIcon icon = null;
        if (icons[selStateIndex] != null) {
            heigh = icons[selStateIndex].getIconHeight();
            // The image is scaled to the card width of 200 while keeping its natural height.
            icon = new ImageIcon(RoseTools.scaleImageIcon(icons[selStateIndex], WIDTH, heigh));
            pnlSrvState.setIcon(icon);
        } else {
            setIcon(null);
        }

        this.repaint();
    }

    void refreshBackground(boolean requestFocus) {
        // Recomputes the whole title state; refreshTitleIcon reads focus itself to choose the
        // image.
        refreshTitleIcon();
    }

    void refreshTitleName() {
        IOServer server = RoseSys.getIoServerById(getIOServerID());
        if (null == server) {
            return;
        }
        lbSrvName.setText(server.getServerName());
    }

    /**
     * Re-reads translated strings after a language switch, as the label texts are looked up only
     * when set.
     */
    public void view_server_language_reload(Object owner, MsgParam arg, MsgOut result) {
        refreshServerStateText();
        lbForSrvName.setText(GuiLanguageTools.getResource("HOST_NAME"));
    }

    private void refreshServerStateText() {
        if (null == srvStateLan) {
            lbSrvNotReady.setVisible(false);
        } else {
            lbSrvNotReady.setVisible(true);
            lbSrvNotReady.setText(GuiLanguageTools.getResource(srvStateLan));

            // HA_ERROR is red, OFFLINE grey; NOT_LOGGEDIN falls to the default case, and a null
            // foreground makes Swing inherit the parent's colour.
            switch (srvState) {
            case HA_ERROR:
                lbSrvNotReady.setForeground(Color.RED);
                break;
            case OFFLINE:
                lbSrvNotReady.setForeground(Color.GRAY);
                break;
            default:
                lbSrvNotReady.setForeground(null);
                break;
            }
        }
    }

    private void resetNicHbtPanelStyle() {
        // Strips the heartbeat view's images, rounding and opacity so it blends into the banner
        // image behind it.
        ViewNicHbtPoolOptimize pnl = getNicHbtPoolView();
        pnl.setLeftBackImage(null);
        pnl.setMidBackImage(null);
        pnl.setRightBackImage(null);
        pnl.setOpaque(false);
        pnl.setDiameter(0);

        pnl.setLeftBottomRound(false);
        pnl.setRightBottomRound(false);

        Font font = SysDefine.GLOABLE_FONT;
        // Bold and 4 points larger than the global font; a 12-point base gives 16 points.
        font = font.deriveFont(Font.BOLD, font.getSize2D() + 4);

        lbForSrvName.setFont(font);
        lbSrvName.setFont(font);
    }

    /**
     * Classification computed by refreshTitleIcon and used to colour the status line.
     */
    private enum ServerState {
        NOT_LOGGEDIN, HA_ERROR, OFFLINE, OK;
    }

    private static final ImageIcon[] SRV_OK_ICONS;
    private static final ImageIcon[] SRV_BUSY_ICONS;
    private static final ImageIcon[] SRV_UNKNOWN_ICONS;
    private static final ImageIcon VM_ICON;
    private static final ImageIcon VM_OFFLINE_ICON;
    private static final ImageIcon PM_ICON;
    private static final ImageIcon PM_OFFLINE_ICON;

    static {
        // Each set holds three images in normal, focus, selected order, matching the index
        // constants.
        SRV_OK_ICONS = new ImageIcon[] { GuiImages.loadImageIcon(NORMAL_ICON_DIR + "ok.png"),
                GuiImages.loadImageIcon(FOCUS_ICON_DIR + "ok.png"), GuiImages.loadImageIcon(SEL_ICON_DIR + "ok.png") };

        SRV_BUSY_ICONS = new ImageIcon[] { GuiImages.loadImageIcon(NORMAL_ICON_DIR + "busy.png"),
                GuiImages.loadImageIcon(FOCUS_ICON_DIR + "busy.png"), GuiImages.loadImageIcon(SEL_ICON_DIR + "busy.png") };

        SRV_UNKNOWN_ICONS = new ImageIcon[] { GuiImages.loadImageIcon(NORMAL_ICON_DIR + "unknown.png"),
                GuiImages.loadImageIcon(FOCUS_ICON_DIR + "unknown.png"),
                GuiImages.loadImageIcon(SEL_ICON_DIR + "unknown.png") };

        // Host icons for virtual and physical machines, each with an offline variant chosen by
        // refreshTitleIcon.
        VM_ICON = GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/global/vm.png");
        VM_OFFLINE_ICON = GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/global/vm_offline.png");

        PM_ICON = GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/global/pm.png");
        PM_OFFLINE_ICON = GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/global/pm_offline.png");
    }
}
