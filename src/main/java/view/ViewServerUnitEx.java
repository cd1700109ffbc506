/*
 * Renders one server tile inside a cluster view: a pool of application-service views on top, and a
 * fixed-size bottom panel below. The bottom panel shows the host icon, the host name, a status
 * text and the NIC heartbeat pool inside a rounded state panel. jbInit creates the bottom widgets,
 * the constructor lays them out and restyles the heartbeat view, and setAlignType rebuilds the
 * outer layout for left or right alignment. refreshTitleIcon looks up the server by ID, derives
 * one of four states, and stores a language key and state that refreshServerStateText turns into
 * colored text. reAdjustBounds recomputes the tile height from the pool and asks the cluster unit
 * to resize.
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

/**
 * Alignment type 0 means left-aligned everywhere in this class; any other value is treated as
 * right-aligned.
 */
@SuppressWarnings("serial")
public final class ViewServerUnitEx extends ViewServerUnit
{
	/**
	 * installBottomPanel reads pnlSrv and its child widgets, which jbInit creates, so they must
	 * already exist here or the call fails with a NullPointerException.
	 */
	public ViewServerUnitEx(ViewClusterUnit clusterUnit)
	{
		super(clusterUnit);
		this.installBottomPanel();
		this.resetNicHbtPanelStyle();
		this.setBorder(null);
		return;
	}
	
	/**
	 * Changing alignment discards every child and re-adds them in the new arrangement, then
	 * rebuilds each app-service view to match.
	 */
	public void setAlignType(int type)
	{
		super.setAlignType(type);
		this.removeAll();
		this.buildView();
		this.reBuildAppServiceView();
		return;
	}
	
	private void reBuildAppServiceView()
	{
		// Each view in the pool must be a ViewAtomicAppServiceEx, or the cast throws
		// ClassCastException.
		for (ViewAtomicAppService elem : this.GetViewPool().GetViewList())
		{
			((ViewAtomicAppServiceEx)elem).reBuildView();
		}
		
		return;
	}
	
	@Override
	public void reAdjustBounds()
	{
		ViewAppServicePool pool = this.GetViewPool();
		int poolHeight = pool.getRealHeight();
		// With a pool height of 200, the unit becomes 200 + 95 + 0 = 295 pixels high and 250 wide;
		// the height is kept in OPTIMIZE_SERVER_UNIT_HEIGHT as well as applied through setSize.
		OPTIMIZE_SERVER_UNIT_HEIGHT = poolHeight + BOTTOM_HEIGHT + GAP_BETWEEN_APPPOOL_AND_SERVER;
		this.setSize(WIDTH, OPTIMIZE_SERVER_UNIT_HEIGHT);
		
		// The cluster unit is resized afterwards so it accounts for this unit's new height.
		this.getClusterUnit().reSizeClusterUnit();
		
		return;
	}
	
	/**
	 * Only creates and configures the bottom widgets; placing them is left to installBottomPanel
	 * and buildView.
	 */
	void jbInit() throws Exception
	{
		OPTIMIZE_SERVER_UNIT_WIDTH = WIDTH;
		this.setLayout(new GridBagLayout());
		this.setOpaque(true);
		this.setBackground(Color.RED);
		this.addMouseListener(new view_server_unit_this_mouseAdapter(this));
		
		this.pl_app_service.setOpaque(false);
		this.pl_app_service.setLayout(new BorderLayout());
		
		this.pl_nic.setOpaque(false);
		this.pl_nic.setLayout(new BorderLayout());
		
		this.pnlSrv = new JPanel();
		this.pnlSrv.setOpaque(false);
		this.pnlSrv.setLayout(new GridBagLayout());
		this.pnlSrv.setPreferredSize(new Dimension(SRVPANEL_WIDTH, BOTTOM_HEIGHT));
		this.pnlSrv.setMinimumSize(new Dimension(SRVPANEL_WIDTH, BOTTOM_HEIGHT));
		
		this.pnlSrvState = new RoundBoundLabelPanel();
		this.pnlSrvState.setOpaque(false);
		this.pnlSrvState.setLayout(new GridBagLayout());
		this.pnlSrvState.setIconAlignType(1);
		this.pnlSrvState.setTransparent(true);
		// One listener instance is shared by the state panel and the three labels, so a click on
		// any of them is handled the same way.
		view_server_unit_lb_title_mouseAdapter ml = new view_server_unit_lb_title_mouseAdapter(this);
		this.pnlSrvState.addMouseListener(ml);
		// The state panel is SRV_STATE_BG_HEIGHT = 95 - 48 - 13 = 34 pixels high, inside the
		// 95-pixel bottom panel.
		this.pnlSrvState.setPreferredSize(new Dimension(SRVPANEL_WIDTH, SRV_STATE_BG_HEIGHT));
		this.pnlSrvState.setMinimumSize(new Dimension(SRVPANEL_WIDTH, SRV_STATE_BG_HEIGHT));
		
		this.lbHostIcon = new JLabel();
		// Until refreshTitleIcon and refreshTitleName run, the tile shows the offline
		// physical-machine icon and the placeholder name.
		this.lbHostIcon.setIcon(PM_OFFLINE_ICON);
		this.lbHostIcon.addMouseListener(ml);
		
		this.lbForSrvName = new JLabel(GuiLanguageTools.getResource("HOST_NAME"));
		this.lbForSrvName.addMouseListener(ml);
		
		this.lbSrvName = new JLabel("<Unknown>");
		this.lbSrvName.addMouseListener(ml);
		
		this.lbSrvNotReady = new JLabel();
		this.lbSrvNotReady.setFont(SysDefine.GLOABLE_FONT);
		// Stays hidden until refreshTitleIcon stores a status key.
		this.lbSrvNotReady.setVisible(false);
		return;
	}
	
	private void buildView()
	{
		// Left alignment anchors content east with a 12-pixel right gap; any other value mirrors
		// this, anchoring west with a 12-pixel left gap.
		boolean isLeft = (0 == this.getAlignType());
		
		int align;
		int leftPad;
		int rightPad;
		
		if (isLeft)
		{
			align = GridBagConstraints.EAST;
			leftPad = 0;
			rightPad = APPVIEWPOOL_LEFT_RIGHT_PAD;
		}
		else
		{
			align = GridBagConstraints.WEST;
			leftPad = APPVIEWPOOL_LEFT_RIGHT_PAD;
			rightPad = 0;
		}
		
		// The app-service pool takes row 0 with full weight and BOTH fill, so it absorbs all extra
		// space; pnlSrv sits in row 1 at its fixed preferred size.
		this.add(
				this.pl_app_service, 
				new GridBagConstraints(
						0, 
						0, 
						1, 
						1, 
						1.0, 
						1.0, 
						align, 
						GridBagConstraints.BOTH, 
						new Insets(0, leftPad, 0, rightPad), 
						0, 
						0)
				);
		
		this.add(
				this.pnlSrv,
				new GridBagConstraints(
						0,
						1,
						1, 
						1, 
						0.0, 
						0.0, 
						align, 
						GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 
						0, 
						0)
				);
		
		this.installServerStatePanel(isLeft);
		
		return;
	}
	
	/**
	 * Uses RELATIVE positions with gridwidth 0 (REMAINDER) to end rows: the state panel fills row
	 * one alone, the host icon, caption and name share row two, and the status text takes row
	 * three.
	 */
	private void installBottomPanel()
	{
		this.pnlSrv.add(
				this.pnlSrvState, 
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, 
						GridBagConstraints.RELATIVE, 
						0, 
						1, 
						0.0, 
						0.0, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 
						0, 
						0)
				);
		
		this.pnlSrv.add(
				this.lbHostIcon, 
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, 
						GridBagConstraints.RELATIVE, 
						1, 
						1, 
						0.0, 
						0.0, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.NONE, 
						new Insets(7, 0, 0, 0), 
						0, 
						0)
				);
		
		// ipady 5 adds 5 pixels of height to both name labels, and the caption's 5-pixel left
		// inset separates it from the host icon.
		this.pnlSrv.add(
				this.lbForSrvName, 
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, 
						GridBagConstraints.RELATIVE, 
						1, 
						1, 
						0.0, 
						0.0, 
						GridBagConstraints.SOUTHWEST, 
						GridBagConstraints.NONE, 
						new Insets(7, 5, 0, 0), 
						0, 
						5)
				);
		
		this.pnlSrv.add(
				this.lbSrvName, 
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, 
						GridBagConstraints.RELATIVE, 
						0, 
						1, 
						0.0, 
						0.0, 
						GridBagConstraints.SOUTHWEST, 
						GridBagConstraints.NONE, 
						new Insets(7, 0, 0, 0), 
						0, 
						5)
				);
		
		this.pnlSrv.add(
				this.lbSrvNotReady, 
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, 
						GridBagConstraints.RELATIVE, 
						0, 
						1, 
						0.0, 
						0.0, 
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 
						0, 
						0)
				);
		
		// filler taking up the remaining space
		this.pnlSrv.add(
				new JLabel(), 
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, 
						GridBagConstraints.RELATIVE, 
						0, 
						0, 
						1.0, 
						1.0, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.NONE, 
						new Insets(1, 0, 0, 0), 
						0, 
						0)
				);
		
		return;
	}
	
	private void installServerStatePanel(boolean isLeft)
	{
		// Cleared first so only the heartbeat view, with the current alignment's constraints,
		// remains in the state panel.
		this.pnlSrvState.removeAll();
		
		// Left alignment anchors the heartbeat view west with a 15-pixel left inset, right
		// alignment anchors it east with a 15-pixel right inset, and both keep 7 pixels below.
		if (isLeft)
		{
			this.pnlSrvState.add(
					this.getNicHbtPoolView(), 
					new GridBagConstraints(
							GridBagConstraints.RELATIVE, 
							GridBagConstraints.RELATIVE, 
							1, 
							1, 
							1.0, 
							1.0, 
							GridBagConstraints.WEST, 
							GridBagConstraints.NONE, 
							new Insets(0, 15, 7, 0), 
							0, 
							0)
					);
		}
		else
		{
			this.pnlSrvState.add(
					this.getNicHbtPoolView(),
					new GridBagConstraints(
							GridBagConstraints.RELATIVE, 
							GridBagConstraints.RELATIVE, 
							1, 
							1, 
							1.0, 
							1.0, 
							GridBagConstraints.EAST, 
							GridBagConstraints.NONE, 
							new Insets(0, 0, 7, 15), 
							0, 
							0)
					);
		}
		
		return;
	}
	
	void refreshTitleIcon()
	{
		IOServer server = RoseSys.getIoServerById(this.getIOServerID());
		// If no server matches the ID, the icon and status text keep their previous values.
		if (null == server)
		{
			return;
		}
		
		boolean isVM = server.get_model().isVirtualMachine();
		ImageIcon[] icons;
		
		// States are tested in priority order: offline, then not logged in, then HA not alive,
		// then OK. For example, an online, logged-in server whose HA is down gets TEXT_HA_ERROR
		// but still uses the OK icons.
		if (!server.is_online())
		{
			this.srvStateLan = "SRV_OFFLINE";
			this.lbHostIcon.setIcon(isVM ? VM_OFFLINE_ICON : PM_OFFLINE_ICON);
			// Only the offline and not-logged-in states choose icons by alignment.
			icons = ((0 == this.getAlignType()) ? SRV_UNKNOWN_LEFT_ICONS : SRV_UNKNOWN_RIGHT_ICONS);
			this.srvState = ServerState.OFFLINE;
		}
		else if (!server.get_logon_model().is_logon())
		{
			this.srvStateLan = "SRV_NOT_LOGGED_IN";
			this.lbHostIcon.setIcon(isVM ? VM_ICON : PM_ICON);
			icons = ((0 == this.getAlignType()) ? SRV_UNKNOWN_LEFT_ICONS : SRV_UNKNOWN_RIGHT_ICONS);
			this.srvState = ServerState.NOT_LOGGEDIN;
		}
		else if (!server.get_model().is_ha_alive())
		{
			this.srvStateLan = "TEXT_HA_ERROR";
			this.lbHostIcon.setIcon(isVM ? VM_ICON : PM_ICON);
			icons = SRV_OK_ICONS;
			this.srvState = ServerState.HA_ERROR;
		}
		else
		{
			// A null key makes refreshServerStateText hide the status label.
			this.srvStateLan = null;
			this.lbHostIcon.setIcon(isVM ? VM_ICON : PM_ICON);
			
			ViewServerUnitEx.this.srvState = ServerState.OK;
			// An idle HA server selects the ok icons, otherwise the busy icons.
			icons = server.get_model().is_ha_server_idle() ? SRV_OK_ICONS : SRV_BUSY_ICONS;
		}
		
		// Must follow the state assignments above, since it reads srvStateLan and srvState.
		this.refreshServerStateText();
		// Each icon array holds normal, focus and selected images at indexes 0, 1 and 2; this
		// picks 2 when the view has focus and 0 otherwise.
		int selStateIndex = this.isViewGaindFocus() ? SEL_ICON_INDEX : NORMAL_ICON_INDEX;
		
		this.pnlSrvState.setIcon(icons[selStateIndex]);
		this.repaint();
		
		return;
	}
	
	void refreshBackground(boolean requestFocus)
	{
		// Delegates to refreshTitleIcon, which also picks the focus-dependent icon.
		this.refreshTitleIcon();
		return;
	}
	
	void refreshTitleName()
	{
		IOServer server = RoseSys.getIoServerById(this.getIOServerID());
		// With no matching server, the label keeps its previous text, initially the placeholder.
		if (null == server)
		{
			return;
		}
		
		this.lbSrvName.setText(server.getServerName());
		return;
	}
	
	/**
	 * Re-resolves both language-dependent texts; srvStateLan holds a resource key rather than
	 * text, so the status can be looked up again in the new language.
	 */
	public void view_server_language_reload(Object owner, MsgParam arg, MsgOut result)
	{
		this.refreshServerStateText();
		this.lbForSrvName.setText(GuiLanguageTools.getResource("HOST_NAME"));
		return;
	}
	
	private void refreshServerStateText()
	{
		if (null == this.srvStateLan)
		{
			this.lbSrvNotReady.setVisible(false);
		}
		else
		{
			this.lbSrvNotReady.setVisible(true);
			this.lbSrvNotReady.setText(GuiLanguageTools.getResource(this.srvStateLan));
			// Only reached when a key is set, and every branch of refreshTitleIcon that sets a key
			// also sets srvState. HA_ERROR shows red, OFFLINE gray, and NOT_LOGGEDIN gets a null
			// foreground, so Swing uses the parent's color.
			switch (this.srvState)
			{
				case HA_ERROR:
					this.lbSrvNotReady.setForeground(Color.RED);
					break;
				case OFFLINE:
					this.lbSrvNotReady.setForeground(Color.GRAY);
					break;
				default:
					this.lbSrvNotReady.setForeground(null);
					break;
			}
		}
		
		return;
	}
	
	private void resetNicHbtPanelStyle()
	{
		// Strips the heartbeat view's background images, rounding and opacity so it draws flat
		// inside the rounded state panel.
		ViewNicHbtPoolOptimize pnl = this.getNicHbtPoolView();
		
		pnl.setLeftBackImage(null);
		pnl.setMidBackImage(null);
		pnl.setRightBackImage(null);
		pnl.setOpaque(false);
		pnl.setDiameter(0);
		
		pnl.setLeftBottomRound(false);
		pnl.setRightBottomRound(false);
		
		Font font = SysDefine.GLOABLE_FONT;
		// Bold and 4 points larger than the global font, so 12 pt becomes 16 pt bold; the status
		// label keeps the plain global font.
		font = font.deriveFont(Font.BOLD, font.getSize2D() + 4.0f);
		this.lbForSrvName.setFont(font);
		this.lbSrvName.setFont(font);
		
		return;
	}
	
	/**
	 * Set in refreshTitleIcon and read only to choose the status text color.
	 */
	private enum ServerState
	{
		NOT_LOGGEDIN, HA_ERROR, OFFLINE, OK
	}
	
	private JPanel pnlSrv;
	private RoundBoundLabelPanel pnlSrvState;
	private JLabel lbForSrvName;
	private JLabel lbSrvName;
	private JLabel lbHostIcon;
	private JLabel lbSrvNotReady;
	
	/**
	 * Resource key for the status text, or null when the server is OK.
	 */
	private String srvStateLan;
	private ServerState srvState;
	
	private static final long serialVersionUID = 1L;
	private static final int GAP_BETWEEN_APPPOOL_AND_SERVER = 0;
	private static final int BOTTOM_HEIGHT = 95;
	private static final int WIDTH = 250;
	private static final int APPVIEWPOOL_LEFT_RIGHT_PAD = 12;
	private static final int SRVPANEL_WIDTH = 235;
	private static final int SRV_STATE_BG_HEIGHT = BOTTOM_HEIGHT - 48 - 13;
	private static final String NORMAL_ICON_DIR = "images/optimizeIcon/view_center/view_server/normal/";
	private static final String FOCUS_ICON_DIR = "images/optimizeIcon/view_center/view_server/focus/";
	private static final String SEL_ICON_DIR = "images/optimizeIcon/view_center/view_server/selected/";
	private static final int NORMAL_ICON_INDEX = 0;
	private static final int SEL_ICON_INDEX = 2;
	
	/**
	 * Each array is indexed normal, focus, selected and is loaded once when the class initializes.
	 */
	private static final ImageIcon[] SRV_OK_ICONS =
		{
			GuiImages.loadImageIcon(NORMAL_ICON_DIR + "ok.png"),
			GuiImages.loadImageIcon(FOCUS_ICON_DIR + "ok.png"),
			GuiImages.loadImageIcon(SEL_ICON_DIR + "ok.png")
		};
	
	private static final ImageIcon[] SRV_BUSY_ICONS =
		{
			GuiImages.loadImageIcon(NORMAL_ICON_DIR + "busy.png"),
			GuiImages.loadImageIcon(FOCUS_ICON_DIR + "busy.png"),
			GuiImages.loadImageIcon(SEL_ICON_DIR + "busy.png")
		};
	
	private static final ImageIcon[] SRV_UNKNOWN_LEFT_ICONS = 
		{
			GuiImages.loadImageIcon(NORMAL_ICON_DIR + "unknown_left.png"),
			GuiImages.loadImageIcon(FOCUS_ICON_DIR + "unknown_left.png"),
			GuiImages.loadImageIcon(SEL_ICON_DIR + "unknown_left.png")
		};
	
	private static final ImageIcon[] SRV_UNKNOWN_RIGHT_ICONS =
		{
			GuiImages.loadImageIcon(NORMAL_ICON_DIR + "unknown_right.png"),
			GuiImages.loadImageIcon(FOCUS_ICON_DIR + "unknown_right.png"),
			GuiImages.loadImageIcon(SEL_ICON_DIR + "unknown_right.png")
		};
	
	private static final ImageIcon VM_ICON =
			GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/vm.png");
	private static final ImageIcon VM_OFFLINE_ICON =
			GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/vm_offline.png");
	private static final ImageIcon PM_ICON =
			GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/pm.png");
	private static final ImageIcon PM_OFFLINE_ICON =
			GuiImages.loadImageIcon("images/optimizeIcon/view_center/view_server/pm_offline.png");
}
