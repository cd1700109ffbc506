/*
 * Draws a connection between cluster units as an arrow and a line, with a speed-and-remaining
 * panel above it and two red warning labels for mount point and data changes. Status callbacks
 * from the base class feed setCnntState and setCnntTargetState. These update the cached speed, the
 * remaining bytes and the change flags, then pass the visible text changes to the Swing event
 * thread. Geometry is recomputed on every repaint: setViewRectangle sizes and places this view
 * from the base class's point and width, and relocation lays out the panel, arrow, line and labels
 * inside it. The constructor registers the view as a language observer and
 * deleteRelationAndAppService unregisters it.
 */
package view;

import Interface.LangauageObserver;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import rose.RLine;

import struct.struct_connection_status;
import struct.struct_target_connection_status;

import sys.SysDefine;

import util.RoseObject;

public class ViewAtomicConnectionEx2 extends ViewAtomicConnection implements
		LangauageObserver {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Decimal units: each step is a factor of 1000, not 1024, and TB is 10^12, well inside the
	 * long range.
	 */
	private static final long KB = 1000; //1KB
	private static final long MB = KB * KB; //1MB
	private static final long GB = MB * KB; //1GB
	private static final long TB = GB * KB; //1TB
	
	private static final int H_GAP = 5;
	
	//增量速度的面板.
	private JPanel pnlSpeedAndLeft = new JPanel();
	
	//标签关于变化速度
	private JLabel lbForSpeed = new JLabel();
	private JLabel lbSpeed = new JLabel();
	
	//标签关于剩余容量
	private JLabel lbForLeft = new JLabel();
	private JLabel lbLeft = new JLabel();
	
	//当挂载的源改变时，需要提示.
	private JLabel lbMntChanged = new JLabel();
	
	//当目标端或者源端，相关的数据改变时，需要提示.
	private JLabel lbDataChangedDesc = new JLabel();
	
	/**
	 * Written by the status callbacks and read inside the runnable queued on the Swing event
	 * thread, hence volatile; speed never holds a negative value because refreshSpeedAndLeftBytes
	 * clamps it to 0.
	 */
	private volatile long speed = 0;
	private volatile long left = 0;
	/**
	 * Server names are captured only while a change flag is being set or cleared in
	 * refreshDetailPanel; they keep their last value afterwards and appear in the warning labels.
	 */
	private String mntPointChangedSrvName ;
	private AtomicBoolean isMntPointChanged = new AtomicBoolean(false);
	private String dataChangedSrvName ;
	private AtomicBoolean isDataChanged = new AtomicBoolean(false);
	
	public ViewAtomicConnectionEx2(String cnnt_name, ViewClusterUnit cluster_unit) {
		super(cnnt_name, cluster_unit);
		installComponents();
		initComponents();
		GuiMain.registerLanguageObserver(this);
	}
	
	@Override
	public void setCnntState(int cluSrvId, int cnnt_id, int cnnt_state, 
			int trans_state, struct_connection_status src_status) {
		super.setCnntState(cluSrvId, cnnt_id, cnnt_state, trans_state, src_status);
		if(isActSrvId(cluSrvId)) {
			// refreshSpeedAndLeftBytes runs as an argument, so the cached speed and remaining
			// bytes follow every active-server report even while a warning hides them.
			refreshDetailPanel(isDataChanged(), isMountPointChanged(), refreshSpeedAndLeftBytes(src_status));
		}
	}
	
	@Override
	public void setCnntTargetState(int server_id, struct_target_connection_status tgt_status) {
		super.setCnntTargetState(server_id, tgt_status);
		//如果这个信息不是来自于源端，刷新下面的标签.
		if(!isActSrvId(server_id)) {
			// Reports from other servers can only change the warning flags, so false is passed for
			// the speed-and-remaining change.
			refreshDetailPanel(isDataChanged(), isMountPointChanged(), false);
		}
	}
	
	/**
	 * Does work when any change flag was set before or is set now, so clearing a flag still
	 * triggers one update that hides its label; with no flag at all it runs only when speed or
	 * remaining changed. Label texts are set on the calling thread, while visibility and the speed
	 * and remaining text are set later on the event thread.
	 */
	private void refreshDetailPanel(boolean isDataChanged, boolean isMntPointChanged, 
			boolean speedAndLeftChanged) {
		if(this.isMntPointChanged.get() || isMntPointChanged 
				|| this.isDataChanged.get() || isDataChanged) {
			this.isMntPointChanged.set(isMntPointChanged);
			this.isDataChanged.set(isDataChanged);
			this.mntPointChangedSrvName = getMountPointSrvName();		
			this.dataChangedSrvName = getDataChangedSrvName();
		} else {
			if(!speedAndLeftChanged) return;
		}
		lbDataChangedDesc.setText(GuiLanguageTools.getResource("DATA_CHANGED") + ":" + dataChangedSrvName);
		lbDataChangedDesc.setToolTipText(GuiLanguageTools.getResource("DATA_CHANGED") + ":" + dataChangedSrvName);
		lbMntChanged.setText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" + mntPointChangedSrvName);
		lbMntChanged.setToolTipText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" + mntPointChangedSrvName);
		// The runnable reads the parameters, not the atomic fields: any warning hides the speed
		// panel, otherwise the panel is shown with fresh numbers from the volatile fields.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if(isMntPointChanged || isDataChanged) {
					pnlSpeedAndLeft.setVisible(false);
				} else {
					pnlSpeedAndLeft.setVisible(true);
					lbSpeed.setText(convert2UpUnit(speed)+"/S");
					lbLeft.setText(convert2UpUnit(left));
				}
				lbMntChanged.setVisible(isMntPointChanged);
				lbDataChangedDesc.setVisible(isDataChanged);
			}
		});
	}
	
	/**
	 * Returns true only when the report differs from the cached pair; a null report counts as no
	 * change.
	 */
	private boolean refreshSpeedAndLeftBytes(struct_connection_status conn) {
		if(null == conn) return false;
		if(speed == conn.getIOSpeed() && left == conn.getReplicationLeft() ) {
			return false;
		}
		// Negative speeds are stored as 0.
		speed = Math.max(conn.getIOSpeed(), 0);
		left = conn.getReplicationLeft();
		return true;
	}
	
	/**
	 * Picks the largest unit the value strictly exceeds and truncates: 1,500,000 is over MB, so
	 * 1,500,000/1,000,000 gives "1 M", while exactly 1000 is not over KB and prints as "1000B".
	 */
	private String convert2UpUnit(long bytes) {
		String str = null;
		if(bytes > TB) {
			str = bytes/TB + " T";
		} else if(bytes > GB) {
			str = bytes/GB + " G";
		} else if(bytes > MB) {
			str = bytes/MB + " M";
		} else if(bytes > KB) {
			str = bytes/KB + " K";
		} else {
			str = bytes + "B";
		}
		return str;
	}

	@Override
	public void deleteRelationAndAppService() {
		super.deleteRelationAndAppService();
		// Pairs with the registration in the constructor.
		GuiMain.unRegisterLanguageObserver(this);
	}
	
	@Override
	public boolean  reCalculateCooridinate() {
		AdjustArrow();
		return true;
	}
	
	/**
	 * Returns false, leaving the bounds unchanged, when the base class gives no point or the
	 * shifted origin would be negative. Width adds dw on both sides; height stacks the line, the
	 * speed panel, two gaps and the data change label. With a 10-pixel line and a 45-pixel panel,
	 * dy is 5+45+5 = 55, so the origin moves up 55-28 = 27 pixels and left 13.
	 */
	private boolean setViewRectangle()  {
		//arrow与component之间的空白，应该比较小。此参数可能要不断变化
		int dw = 13;
		RoseObject retObj = getPointAndRectangleWidth();
		if(null == retObj) return false;
		int rectW = retObj.tag_i + dw*2;
		int lineHeght = getLineHeight();
		int rectH = lineHeght + pnlSpeedAndLeft.getPreferredSize().height + H_GAP*2 
				+ lbDataChangedDesc.getPreferredSize().height;
		Point point = (Point)retObj.tag_o;
		int dy = lineHeght/2 + pnlSpeedAndLeft.getPreferredSize().height + H_GAP;
		point.y = point.y - (dy - 28);
		point.x = point.x-dw;
		if(point.x < 0 || point.y < 0) return false;
		setBounds(point.x, point.y, rectW, rectH);
		return true;
	}
	
	@Override
	public void repaint() {
		// Bounds and child positions are recomputed before every repaint, so the layout follows
		// the base class's current line and arrow.
		relocation();
		super.repaint();
	}
	
	private void relocation() {
		if(!setViewRectangle()) return;
		final Rectangle rect = getBounds();
		final Dimension dim = pnlSpeedAndLeft.getPreferredSize();
		// Narrowing the panel to the view width keeps the centred x from going negative.
		if(dim.width > rect.width) dim.width = rect.width;
		
		int py = 0;
		//增量，剩余容量放置中间.
		pnlSpeedAndLeft.setBounds((rect.width-dim.width)/2, py, dim.width, dim.height);
		py += dim.height;
		
		//先放置箭头，线已经得到
		int dx = 4; //这个是lineWidth与箭头文件之间的差.
		RLine line = getLine();
		JLabel lbArrow = getArrow();
		Dimension arrowPreSize = lbArrow.getPreferredSize();
		int arrowX = 0;
		int lineX = 0;
		// Direction 0 puts the arrow at the left and starts the line dx pixels inside it;
		// direction 1 puts the arrow at the right edge with the line starting at 0. In both cases
		// the line is dx wider than the space beside the arrow, so they overlap. Any other value
		// draws only a full-width line.
		switch (getArrowDirection()) {
		case 0:
			lineX = arrowPreSize.width - dx;
			arrowX = 0;
			break;
		case 1:
			lineX = 0;
			arrowX = rect.width - arrowPreSize.width;
			break;
		default:
			lbArrow = null;
			break;
		}
		
		py = py+H_GAP;
		if(null != lbArrow) {
			lbArrow.setBounds(arrowX, py, arrowPreSize.width, arrowPreSize.height);
			// Centres the line vertically on the arrow: a 20-pixel arrow and a 2-pixel line give
			// an offset of 9.
			int tmpY = py + (arrowPreSize.height - line.getLineThickness())/2;
			line.setBounds(lineX, tmpY, rect.width - arrowPreSize.width + dx, line.getLineThickness());
			
			py += arrowPreSize.height;
		} else {
			line.setBounds(0, py, rect.width, line.getLineThickness());
			py += line.getLineThickness();
		}
		
		Dimension dimc = lbMntChanged.getPreferredSize();
		// Centred in the height left after the arrow; arrowPreSize is used here even when no arrow
		// is drawn.
		lbMntChanged.setBounds(
				(rect.width-dimc.width)/2, 
				(rect.height-dimc.height-arrowPreSize.height)/2, 
				dimc.width, dimc.height);
		
		Dimension dimDc = lbDataChangedDesc.getPreferredSize();
		// Placed one gap below the arrow or line row.
		lbDataChangedDesc.setBounds(
				(rect.width-dimDc.width)/2, 
				py+H_GAP, dimDc.width, dimDc.height);
	}
	
	@Override
	void relocationChild() {
	}
	
	/**
	 * Two left-aligned rows, each a caption plus a value, in a grid bag panel. gridwidth 0
	 * (REMAINDER) ends the first row, and the second row takes the rest with full weight and an
	 * H_GAP top inset.
	 */
	private void installComponents() {
		pnlSpeedAndLeft.setLayout(new GridBagLayout());
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, H_GAP, 0));
		pnl.setOpaque(false);
		pnl.add(lbForSpeed);
		pnl.add(lbSpeed);
		pnlSpeedAndLeft.add(pnl, new GridBagConstraints( GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, 0, 1,0.0, 0.0, GridBagConstraints.CENTER, 
				GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));
		pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, H_GAP, 0));
		pnl.setOpaque(false);
		pnl.add(lbForLeft);
		pnl.add(lbLeft);
		pnlSpeedAndLeft.add(pnl, new GridBagConstraints( GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, 0, 0,1.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.NONE,new Insets(H_GAP, 0, 0, 0), 0, 0));
		
		add(pnlSpeedAndLeft);
		add(lbMntChanged);
		add(lbDataChangedDesc);
	}
	
	private void initComponents() {
		pnlSpeedAndLeft.setOpaque(false);
		pnlSpeedAndLeft.setFont(SysDefine.GLOABLE_FONT);
		// Fixed 120x45 size; setViewRectangle and relocation read this preferred height to size
		// and fill the view.
		pnlSpeedAndLeft.setPreferredSize(new Dimension(120, 45));
		pnlSpeedAndLeft.setMinimumSize(new Dimension(120, 45));
		
		lbMntChanged.setForeground(Color.RED);
		lbMntChanged.setFont(SysDefine.GLOABLE_FONT);
		// Warnings start hidden and are shown only by refreshDetailPanel.
		lbMntChanged.setVisible(false);
		lbMntChanged.setPreferredSize(new Dimension(120, 20));
		lbMntChanged.setHorizontalAlignment(SwingConstants.CENTER);
		
		lbDataChangedDesc.setForeground(Color.RED);
		lbDataChangedDesc.setFont(SysDefine.GLOABLE_FONT);
		lbDataChangedDesc.setVisible(false);
		lbDataChangedDesc.setPreferredSize(new Dimension(120, 20));
		lbDataChangedDesc.setHorizontalAlignment(SwingConstants.CENTER);
		
		lbSpeed.setFont(SysDefine.GLOABLE_FONT);		
		lbLeft.setFont(SysDefine.GLOABLE_FONT);
		lbForLeft.setFont(SysDefine.GLOABLE_FONT);
		lbForSpeed.setFont(SysDefine.GLOABLE_FONT);
		
		lbSpeed.setText("0B/S");
		// Zero takes the last branch of convert2UpUnit and shows "0B".
		lbLeft.setText(convert2UpUnit(0));
		updateLanguage();
	}
	
	@Override
	public void updateLanguage() {
		lbMntChanged.setText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED"));
		lbForSpeed.setText(GuiLanguageTools.getResource("LABEL_FOR_SPEED"));
		lbForLeft.setText(GuiLanguageTools.getResource("LABEL_FOR_LEFT"));
		lbMntChanged.setText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED"));
	}
	
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(0,1);
	}
}
