/*
 * Draws the floating connection marker between two cluster views: a status icon, the combined
 * transfer speed and the remaining replication amount, or red "mount point changed" and "data
 * changed" notices in their place. refresh(conn, otherConn, tgtCnn) may run off the event thread,
 * so it only compares the incoming status objects with volatile fields and records whether
 * anything changed. When something did change, it posts one Runnable that rebuilds every label
 * from those fields. Every repaint also moves the panel next to the first cluster view of the
 * parent, because its preferred size gives it no room in the layout.
 */
package view;

import Interface.LangauageObserver;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import struct.struct_connection_status;
import struct.struct_target_connection_status;

import sys.SysDefine;

public class ViewGlobalConnectionEx extends JPanel implements LangauageObserver
{
	private static final long serialVersionUID = 1L;

	private static final String ICON_DIR = "images/optimizeIcon/view_center/" + "global_cnn_lines/";

	/**
	 * Order matters: getConnectionIcon picks by index, with 0 from error.png, 1 from pause.png, 2
	 * from start.png and 3 from normal.png; RIGHT_ICONS keeps the same order.
	 */
	private static final ImageIcon[] LEFT_ICONS =
	{
			GuiImages.loadImageIcon(ICON_DIR + "left/error.png"),
			GuiImages.loadImageIcon(ICON_DIR + "left/pause.png"),
			GuiImages.loadImageIcon(ICON_DIR + "left/start.png"),
			GuiImages.loadImageIcon(ICON_DIR + "left/normal.png") };

	private static final ImageIcon[] RIGHT_ICONS =
	{
			GuiImages.loadImageIcon(ICON_DIR + "right/error.png"),
			GuiImages.loadImageIcon(ICON_DIR + "right/pause.png"),
			GuiImages.loadImageIcon(ICON_DIR + "right/start.png"),
			GuiImages.loadImageIcon(ICON_DIR + "right/normal.png") };

	private JPanel pnlSpeedAndLeft = new JPanel();

	private JLabel lbForSpeed = new JLabel();

	private JLabel lbSpeed = new JLabel();

	private JLabel lbForLeft = new JLabel();

	private JLabel lbLeft = new JLabel();
	
	private JLabel lbMntChanged = new JLabel();
	private JLabel statusIcon = new JLabel();
	
	/**
	 * Each of these fields is written by refresh on the caller's thread and read later by the
	 * posted Runnable, so volatile makes the newest values visible on the event thread.
	 */
	private JLabel lbDataChanged = new JLabel("lbDataChanged");

	// direction
	private volatile int direction = 2;
	
	// Connection's status
	private volatile int status = -1;
	private volatile long speed = 0L;
	private volatile long left = 0L;
	private volatile boolean srcConnShow = false;
	private volatile boolean otherConnShow = false;
	private volatile long otherConnleft = 0L;
	
	//Mount point and data chagnged
	private volatile boolean isMntPointChanged = false;
	private volatile boolean isDataChanged = false;
	
	private ViewGlobalEx parent = null;
	
	private Object data_lock = new Object();

	/**
	 * Kept so that updateLanguage can rebuild the notice texts with the server names from the last
	 * UI update.
	 */
	String activeServerName = "";
	String dataChangedSrvName = "";
	String mntPointChangedSrvName = "";
	
	// ------------------------------------------------------------------------
	/**
	 * ViewGlobalConnectionEx constructor
	 */
	public ViewGlobalConnectionEx(ViewGlobalEx parent)
	{
		// parent must be set before anything calls repaint, since relocation reads it to place
		// this panel.
		this.parent = parent;
		installComponents();
		initComponents();
		GuiMain.registerLanguageObserver(this);
	}

	// ------------------------------------------------------------------------
	public void setActiveSrvName(String activeServerName)
	{
		this.activeServerName = activeServerName;
	}

	// ------------------------------------------------------------------------
	public void refresh(final struct_connection_status conn, struct_connection_status otherConn, 
			final struct_target_connection_status tgtCnn)
	{
		boolean updated = false;
		boolean mntChanged = false;
		boolean dataChanged = false;

		if (null == conn)
		{
			if (srcConnShow)
			{
				srcConnShow = false;
				updated = true;
			}
			
		}else
		{
			if(!srcConnShow)
			{
				srcConnShow = true;
				updated = true;
			}
			
			long srcConnSpeed = conn.getIOSpeed();
			// A distinct second connection adds its speed to the total, so 300 and 200 bytes per
			// second show as "500 /S". Passing the same object twice counts it once.
			if (null != otherConn && otherConn != conn)
			{
				long tmpSpeed = otherConn.getIOSpeed();
				if (speed != (srcConnSpeed + tmpSpeed))
				{
					speed = srcConnSpeed + tmpSpeed;
					updated = true;
				}
			}else
			{
				if (speed != srcConnSpeed)
				{
					speed = srcConnSpeed;
					updated = true;
				}
			}
		}
		
		if(null != otherConn && otherConn.getReplicationLeft() > 0)
		{
			otherConnShow = true;
			if (otherConnleft != otherConn.getReplicationLeft())
			{
				otherConnleft = otherConn.getReplicationLeft();
				updated = true;
			}
		}else
		{
			otherConnShow = false;
			otherConnleft = 0;
			updated = true;
		}
		
		if(conn == otherConn)
		{
			otherConnShow = false;
			updated  = true;
		}else if(null == otherConn)
		{
			otherConnShow = false;
			updated  = true;
		}
	
		// srcConnShow was just made to follow conn, so it is true only when conn is non-null and
		// this dereference cannot hit null.
		if (srcConnShow && left != conn.getReplicationLeft())
		{
			left = conn.getReplicationLeft();
			updated = true;
		}
		
		if(tgtCnn != null)
			dataChanged = tgtCnn.isDataChanged();
		
		if (srcConnShow)
		{
			mntChanged = conn.isMountpointChanged();
			if(tgtCnn != null)
				mntChanged = mntChanged || tgtCnn.isMountpointChanged();
			if (mntChanged != isMntPointChanged || dataChanged != isDataChanged)
			{
				isMntPointChanged = mntChanged;
				isDataChanged = dataChanged;
				updated = true;
			}
		}

		struct_connection_status tmpConn = null;
		// The icon state comes from conn, or from otherConn when conn is null. If both are null,
		// status keeps its last value.
		if (null == conn){
			tmpConn = otherConn;
		}else{
			tmpConn = conn;
		}
		
		if (null != tmpConn && status != tmpConn.getConnectionState())
		{
			status = tmpConn.getConnectionState();
			updated = true;
		}
		if (!updated)
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (srcConnShow)
				{
					dataChangedSrvName = getDataChangedSrvName(tgtCnn);
					lbDataChanged.setText(GuiLanguageTools.getResource("DATA_CHANGED") + ":" +dataChangedSrvName);
					lbDataChanged.setToolTipText(GuiLanguageTools.getResource("DATA_CHANGED") + ":" +dataChangedSrvName);
					mntPointChangedSrvName = getMntPointChangedSrvName(conn, tgtCnn);
					lbMntChanged.setText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" +mntPointChangedSrvName);
					lbMntChanged.setToolTipText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" +mntPointChangedSrvName);
				}
				String leftStr = "";
				// Speed and remaining amount are shown only when neither change notice is active;
				// otherwise their captions are hidden and the values blanked.
				if(!isDataChanged && !isMntPointChanged)
				{
					lbForLeft.setVisible(true); 
					lbForSpeed.setVisible(true);
					lbSpeed.setText(convert2UpUnit(speed) + "/S");
					if(srcConnShow)
						leftStr += convert2UpUnit(left);
					if(otherConnShow){
						// Every convert2UpUnit result has at least two characters ("0B"), so
						// length above 1 means the source amount is already present, giving for
						// example "5 M + 2 K".
						if(leftStr.length() > 1)
							leftStr += " + ";
						leftStr += convert2UpUnit(otherConnleft);
					}
					if(!srcConnShow && !otherConnShow)
						leftStr += convert2UpUnit(0);
					lbLeft.setText(leftStr);
					lbForLeft.setToolTipText(leftStr);
				}else{
					lbForLeft.setVisible(false);
					lbForSpeed.setVisible(false);
					lbSpeed.setText(" ");
					lbLeft.setText(" ");
				}
				
				lbLeft.validate();
				lbLeft.repaint();
				lbDataChanged.setVisible(isDataChanged);
				lbMntChanged.setVisible(isMntPointChanged);
				// The icon is set again here because status may have changed even when direction
				// did not.
				statusIcon.setIcon(getConnectionIcon());
				
				lbDataChanged.validate();
				lbDataChanged.repaint();
				lbMntChanged.validate();
				lbMntChanged.repaint();
				ViewGlobalConnectionEx.this.validate();
				ViewGlobalConnectionEx.this.repaint();
			}
		});
	}
	
	//--------------------------------------------------------------------------------------
	private String getMntPointChangedSrvName(struct_connection_status conn, struct_target_connection_status tgtConn)
	{
		// Joins the active server name and the target name with a comma when both report a
		// mount-point change, for example "srvA,srvB". Returns an empty string when neither does.
		String mntPointChangedSrvName = "";
		
		if(conn != null && conn.isMountpointChanged())
			mntPointChangedSrvName += activeServerName;
		
		if(tgtConn != null && tgtConn.isMountpointChanged()){
			if(!mntPointChangedSrvName.equals(""))
				mntPointChangedSrvName += ",";
			mntPointChangedSrvName += tgtConn.getTargetName();
		}
		
		return mntPointChangedSrvName;
	}
	
	//--------------------------------------------------------------------------------------
	private String getDataChangedSrvName(struct_target_connection_status tgtConn)
	{
		String dataChangedSrvName = "";
	
		if(tgtConn != null && tgtConn.isDataChanged())
			dataChangedSrvName += tgtConn.getTargetName();
		
		return dataChangedSrvName;
	}
	
	// ------------------------------------------------------------------------
	/** 
	 * @Description : set the ViewGlobalConnection's position
	 */
	private void relocation()
	{
		// Without a parent or any cluster view there is no anchor, so the current bounds are kept.
		if (null == parent || parent.getClusterViews().isEmpty())
		{
			return;
		}
		
		Component left = parent.getClusterViews().get(0);

		Point p = SwingUtilities.convertPoint(left, new Point(), parent);

		Dimension preferedSize = left.getSize();

		// Puts a 130 by 95 box starting 50 pixels to the left of the first cluster's right edge
		// and 150 pixels below its top, in parent coordinates.
		setBounds(p.x + preferedSize.width - 50, p.y + 150, 130, 95);
	}

	// ------------------------------------------------------------------------
	@Override
	public void repaint()
	{
		// Each repaint request also repositions the panel, so callers that repaint after a resize
		// or a visibility change keep the marker aligned.
		super.repaint();

		relocation();
	}

	// ------------------------------------------------------------------------
	/** 
	 * Description : Refresh the UI
	 */
	public void refresh(int direct)
	{
		// the direction is same, then nothing to do
		if (direction == direct)
		{
			return;
		}
		direction = direct;

		// refresh the UI
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				statusIcon.setIcon(getConnectionIcon());
				repaint();
			}
		});
	}

	// ------------------------------------------------------------------------
	private void installComponents()
	{
		// layout
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);
		
		// panel for speed and left
		pnlSpeedAndLeft.setLayout(new GridBagLayout());
		pnlSpeedAndLeft.setOpaque(false);
		
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pnl.setOpaque(false); 
		pnl.add(lbForSpeed);
		pnl.add(lbSpeed);
		// gridwidth 0 (REMAINDER) ends the row, so the speed row and the remaining-amount row
		// stack vertically.
		pnlSpeedAndLeft.add(pnl, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		
		pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pnl.setOpaque(false);
		pnl.add(lbForLeft);
		pnl.add(lbLeft);
		pnlSpeedAndLeft.add(pnl, new GridBagConstraints(-1, -1, 0, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		
		// build the panel for speed and left
		this.add(pnlSpeedAndLeft, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		
		// add conneciton's status
		this.add(lbMntChanged, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), -7, 0));
		this.add(statusIcon, new GridBagConstraints(-1, -1, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20,
						0, 0), 0, 0));
		this.add(lbDataChanged, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), -7, 0));
		// filler label taking the remaining space
		this.add(new JLabel(), new GridBagConstraints(-1, -1, 0, 0, 1, 1, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void updateLanguage()
	{
		this.lbForSpeed.setText(GuiLanguageTools.getResource("LABEL_FOR_SPEED"));
		this.lbForLeft.setText(GuiLanguageTools.getResource("LABEL_FOR_LEFT"));
		// The cached server names are appended again so that switching language keeps the names
		// shown after the colon.
		this.lbDataChanged.setText(GuiLanguageTools.getResource("DATA_CHANGED") + ":" + dataChangedSrvName);
		this.lbMntChanged.setText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" + mntPointChangedSrvName);
	}
	
	//--------------------------------------------------------------------------------------
	private void initComponents()
	{
		this.setFont(SysDefine.GLOABLE_FONT);
		this.setPreferredSize(new Dimension(140, 95));
		
		// Sets the caption texts through the same path that a later language switch uses.
		this.updateLanguage();
		
		this.lbSpeed.setText("0B/S");
		this.lbSpeed.setFont(SysDefine.GLOABLE_FONT);
		this.lbForSpeed.setFont(SysDefine.GLOABLE_FONT);
		
		this.lbLeft.setText(this.convert2UpUnit(0));
		this.lbLeft.setFont(SysDefine.GLOABLE_FONT);
		this.lbForLeft.setFont(SysDefine.GLOABLE_FONT);
		
		this.lbMntChanged.setForeground(Color.RED);
		this.lbMntChanged.setVisible(false);
		this.lbMntChanged.setFont(SysDefine.GLOABLE_FONT);
		
		this.lbDataChanged.setForeground(Color.RED);
		this.lbDataChanged.setVisible(false);
		this.lbDataChanged.setFont(SysDefine.GLOABLE_FONT);
	}

	// ------------------------------------------------------------------------
	/** 
	 * @Description : convert bytes to KB/MB/GB/TB
	 * 
	 */
	private String convert2UpUnit(long bytes)
	{
		String result = null;

		// Uses decimal steps of 1000, a strict greater-than and integer division. For example
		// 1,500,000 gives "1 M", and exactly 1000 stays "1000B".
		if (bytes > (1000 * 1000 * 1000 * 1000L))
		{
			result = (bytes / (1000 * 1000 * 1000 * 1000L)) + " T";

		} else if (bytes > (1000 * 1000 * 1000))
		{
			result = (bytes / (1000 * 1000 * 1000)) + " G";

		} else if (bytes > (1000 * 1000))
		{
			result = (bytes / (1000 * 1000)) + " M";

		} else if (bytes > 1000)
		{
			result = (bytes / 1000) + " K";
		} else
		{
			result = bytes + "B";
		}

		return result;
	}

	// ------------------------------------------------------------------------
	/**
	 * @Description : get ImageIcon of connection by status
	 * 
	 */
	private ImageIcon getConnectionIcon()
	{
		// A direction of 2 selects the left-pointing set; any other value selects the
		// right-pointing set.
		ImageIcon[] icons = (2 == direction) ? LEFT_ICONS : RIGHT_ICONS;

		switch (status)
		{
		// A status of 9 maps to the first icon and 2 to the second. A status of 0 maps to the
		// fourth, and every other value, including the initial -1, maps to the third.
		case 9:
			return icons[0];
		case 2:
			return icons[1];
		case 0:
			return icons[3];
		default:
			return icons[2];
		}
	}

	// ------------------------------------------------------------------------
	/**
	 * @Description : keeps the panel from taking space in the parent's layout
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// Because the layout sees almost no size here, the real bounds come only from relocation.
		return new Dimension(0, 1);
	}

	
	//--------------------------------------------------------------------------------------
	public void clearData()
	{
		// This resets only the stored values and posts nothing to the event thread. The next
		// refresh compares against these zeros and redraws.
		isMntPointChanged = false;
		isDataChanged = false;
		left = 0;
		otherConnleft = 0;
		otherConnShow = false;
	}
}
