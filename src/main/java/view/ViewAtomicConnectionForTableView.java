/*
 * Draws a connection for a table layout. One centred label above the line shows a force-start
 * notice, a mount point change with its server name, or the speed and remaining bytes; a label
 * below the line shows data changes. Status callbacks update the cached speed, the remaining bytes
 * and the change flags, and refreshDetailPanel builds texts and colours and applies them on the
 * Swing event thread. relocationChild sizes the view from the base class's start point and width,
 * centres it in a 230-pixel band, and places both panels, the arrow and the line. Language changes
 * and active server checks rebuild the texts through initComponentsLanguage.
 */
package view;

import Interface.LangauageObserver;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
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

import sys.RoseConst;
import sys.SysDefine;

import util.RoseObject;

public class ViewAtomicConnectionForTableView extends ViewAtomicConnection implements
		LangauageObserver {
	private static final long serialVersionUID = 1L;
	
	private static final long KB = 1000; //1KB
	private static final long MB = KB * KB; //1MB
	private static final long GB = MB * KB; //1GB
	private static final long TB = GB * KB; //1TB
	
	private static final int H_GAP = 5;
	
	//标签描述内容。包括：增量速度，剩余容量，源改变，目标改变等.
	private JPanel pnlDesc = new JPanel();
	private JLabel lbDesc = new JLabel();
	
	//下划线的面板
	private JPanel nuderLinePnlDesc = new JPanel();
	private JLabel lbDataChangedDesc = new JLabel();
	
	/**
	 * Cached values from the last active-server report that differed; speed is never negative.
	 */
	private long speed = 0;
	private long left = 0;
	private String mntPointChangedSrvName ;
	private AtomicBoolean isMntPointChanged = new AtomicBoolean(false);
	private String dataChangedSrvName ;
	private AtomicBoolean isDataChanged = new AtomicBoolean(false);
	
	public ViewAtomicConnectionForTableView(String cnnt_name, ViewClusterUnit cluster_unit) {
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
			// refreshSpeedAndLeftBytes runs as an argument, so the cache follows each
			// active-server report even while a warning text replaces the numbers.
			refreshDetailPanel(isDataChanged(), isMountPointChanged(), refreshSpeedAndLeftBytes(src_status));
		}
	}
	
	@Override
	public void setCnntTargetState(int server_id, struct_target_connection_status tgt_status) {
		super.setCnntTargetState(server_id, tgt_status);
		//如果这个信息不是来自于源端，刷新下面的标签.
		if(!isActSrvId(server_id)) {
			// Reports from other servers carry no speed data, so only the change flags can trigger
			// a refresh.
			refreshDetailPanel(isDataChanged(), isMountPointChanged(), false);
		}
	}
	
	/**
	 * Proceeds when any change flag was set before or is set now, so clearing a flag triggers one
	 * update that restores the normal text; with no flag it proceeds only when speed or remaining
	 * changed. Texts and colours are computed here and applied on the event thread.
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
		String tempMntPointTipsTxt = "";
		Color fgColor;
		Color datachangedColor;
		String tempDataTipsTxt;
		// Uses the parameter, not the field: with no data change the lower label is blanked and
		// its foreground reset to null.
		if(isDataChanged) {
			datachangedColor = Color.RED;
			tempDataTipsTxt = GuiLanguageTools.getResource("DATA_CHANGED") + ":" + dataChangedSrvName;
		} else {
			datachangedColor = null;
			tempDataTipsTxt = "";
		}
		// Force start outranks a mount point change, which outranks the speed and remaining text;
		// only the last uses a null foreground.
		if(isForceStartNeedsyncData()) {
			fgColor = Color.RED;
			tempMntPointTipsTxt = GuiLanguageTools.getResource("LABEL_FOR_FORCE_START_SYNC_DATA");
		} else if(isMntPointChanged){
			fgColor = Color.RED;
			tempMntPointTipsTxt += GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" + mntPointChangedSrvName;
		} else {
			fgColor = null;
			tempMntPointTipsTxt = getSpeedAndLeft();
		}
		// Copied into a final local so the runnable can capture it; the other locals are assigned
		// once and so are effectively final.
		final String txt = tempMntPointTipsTxt;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				lbDesc.setForeground(fgColor);
				lbDesc.setText(txt);
				lbDesc.setToolTipText(txt);
				lbDataChangedDesc.setForeground(datachangedColor);
				lbDataChangedDesc.setText(tempDataTipsTxt);
				lbDataChangedDesc.setToolTipText(tempDataTipsTxt);
			}
		});
	}
	
	/**
	 * True only when the report differs from the cached pair; null counts as no change, and
	 * negative speeds are cached as 0.
	 */
	private boolean refreshSpeedAndLeftBytes(struct_connection_status conn) {
		if(null == conn) return false;
		if(speed == conn.getIOSpeed() && left == conn.getReplicationLeft() ) {
			return false;
		}
		speed = Math.max(conn.getIOSpeed(), 0);
		left = conn.getReplicationLeft();
		return true;
	}
	
	/**
	 * Returns the force-start notice instead of numbers when that state is set. Example: speed
	 * 2,500,000 and remaining 3,000,000,000 give the speed caption, "   2 M/S", five spaces, the
	 * remaining caption and "   3 G".
	 */
	private String getSpeedAndLeft() {
		if(isForceStartNeedsyncData())
			return GuiLanguageTools.getResource("LABEL_FOR_FORCE_START_SYNC_DATA");
		String speedStr = GuiLanguageTools.getResource("LABEL_FOR_SPEED");
		speedStr += "   "+convert2UpUnit(speed)+"/S";
		String leftStr = GuiLanguageTools.getResource("LABEL_FOR_LEFT");
		leftStr += "   "+convert2UpUnit(left);
		return speedStr +"     "+leftStr;
	}
	
	/**
	 * Red for force start, otherwise null so the label takes its parent's foreground.
	 */
	private Color getLbDescForeground() {
		if(isForceStartNeedsyncData())
			return Color.RED;
		return null;
	}
	
	@Override
	protected boolean checkActSrvIdChanged() {
		boolean ret = super.checkActSrvIdChanged();
		initComponentsLanguage();
		return ret;
	}
	
    /**
     * Decimal, truncating conversion: a value must be strictly above a unit to use it, so 1000
     * prints as "1000B" and 1,999,999 as "1 M".
     */
    private String convert2UpUnit(long bytes) {
        String str = null;
        if (bytes > TB) {
            str = bytes / TB + " T";
        } else if (bytes > GB) {
            str = bytes / GB + " G";
        } else if (bytes > MB) {
            str = bytes / MB + " M";
        } else if (bytes > KB) {
            str = bytes / KB + " K";
        } else {
            str = bytes + "B";
        }
        return str;
    }

	@Override
	public void deleteRelationAndAppService() {
		super.deleteRelationAndAppService();
		// Undoes the registration made in the constructor.
		GuiMain.unRegisterLanguageObserver(this);
	}
	
	@Override
	public boolean  reCalculateCooridinate() {
		AdjustArrow();
		return true;
	}
	
	/**
	 * Width is the reported width as is; height is the line plus both panels and two 5-pixel gaps.
	 * Both branches move the origin down by (230 - rectH)/2, centring the view in a 230-pixel
	 * band: a 10-pixel line and two 20-pixel panels give rectH 60 and a shift of 85. Returns false
	 * only when there is no start point.
	 */
	private boolean setViewRectangle()  {
		//arrow与component之间的空白，应该比较小。此参数可能要不断变化
		int dw = 13;
		RoseObject retObj = getStartPointAndRectangleWidth();
		if(null == retObj) return false;
		int rectW = retObj.tag_i;
		int lineHeght = getLineHeight();
		int rectH = lineHeght + pnlDesc.getPreferredSize().height + 5
				+ nuderLinePnlDesc.getPreferredSize().height + 5;
		Point point = (Point)retObj.tag_o;
		if(isShowShareDiskLine()) {
			point.setLocation(point.getX(), 
					point.getY()+(230 - rectH) / 2);
		} else {
			point.setLocation(point.getX(), 
					point.getY() + (230 - rectH)/2 );
		}
		setBounds(point.x, point.y, rectW, rectH);
		return true;
	}
	
	@Override
	void relocationChild() {
		// Without a start point nothing is moved and the previous layout stays.
		if(!setViewRectangle()) return;
		final Rectangle rect = getBounds();
		final Dimension dim = pnlDesc.getPreferredSize();
		if(dim.width > rect.width) dim.width = rect.width;
		
		//标签放在顶端，一行5个像素的空白，水平居中.
		pnlDesc.setBounds((rect.width-dim.width)/2, 5, dim.width, dim.height);
		
		///先放置箭头，线已经得到
		int dx = 4; //这个是lineWidth与箭头文件之间的差.
		RLine line = getLine();
		JLabel lbArrow = getArrow();
		Dimension arrowPreSize = lbArrow.getPreferredSize();
		int arrowX = 0;
		int lineX = 0;
		// Direction 0 puts the arrow at the left with the line starting dx inside it; direction 1
		// puts it at the right edge with the line from 0. The line is dx wider than the space
		// beside the arrow, so they overlap. Other values draw only a line.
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
		
		Dimension dim2 = nuderLinePnlDesc.getPreferredSize();
		if(null != lbArrow) {
			lbArrow.setBounds(arrowX, dim.height + 5, arrowPreSize.width, arrowPreSize.height);
			// The line's centre is measured up from the bottom edge: half the arrow height plus
			// the lower panel and its 5-pixel gap.
			int lineY = rect.height - arrowPreSize.height/2 - line.getLineThickness()/2 - dim2.height - 5;
			line.setBounds(lineX, lineY, rect.width - arrowPreSize.width + dx, line.getLineThickness());
		} else {
			int lineY = rect.height - line.getLineThickness()/2 - dim2.height - 5;
			line.setBounds(0, lineY, rect.width, line.getLineThickness());
		}
		
		//下划线中的标签，放在底端，一行5个像素的空白，水平居中.
		if(dim2.width > rect.width) dim2.width = rect.width;
		
		// Sits below the top panel and the line band, 5 pixels further down.
		nuderLinePnlDesc.setBounds((rect.width-dim2.width)/2, 
				dim.height+getLineHeight() + 5, 
				dim2.width, dim2.height);	
		
		// Makes the panels lay out their labels again after bounds or texts change.
		invalidate();
		validate();
	}
	
	private void installComponents() {
		pnlDesc.setLayout(new GridBagLayout());
		pnlDesc.add(lbDesc, new GridBagConstraints( GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
		
		nuderLinePnlDesc.setLayout(new GridBagLayout());
		nuderLinePnlDesc.add(lbDataChangedDesc, new GridBagConstraints( GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, 1, 1,1.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));

		add(pnlDesc);
		add(nuderLinePnlDesc);
	}
	
	private void initComponents() {
		pnlDesc.setOpaque(false);
		lbDesc.setFont(SysDefine.GLOABLE_FONT);
		int lbDescHeight = 20;
		// The small job view uses a 12-pixel label, which shrinks the view height computed in
		// setViewRectangle.
		if(RoseConst.isSupportSmallJobView)
			lbDescHeight = 12;
		lbDesc.setPreferredSize(new Dimension(240, lbDescHeight));
		lbDesc.setMinimumSize(new Dimension(240, lbDescHeight));
		lbDesc.setHorizontalAlignment(SwingConstants.CENTER);
		
		nuderLinePnlDesc.setOpaque(false);
		lbDataChangedDesc.setFont(SysDefine.GLOABLE_FONT);
		lbDataChangedDesc.setPreferredSize(new Dimension(240, 20));
		lbDataChangedDesc.setMinimumSize(new Dimension(240, 20));
		lbDataChangedDesc.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Fills the texts from the current flags and cached values.
		initComponentsLanguage();
	}

	private void initComponentsLanguage() {
		// A mount point change shows its server name and leaves the colour as it is; otherwise the
		// force-start notice or the speed and remaining text is shown with the matching colour.
		if(isMntPointChanged.get()) {
			lbDesc.setText(GuiLanguageTools.getResource("MOUNT_POINT_CHANGED") + ":" + mntPointChangedSrvName);
		} else {
			lbDesc.setForeground(getLbDescForeground());
			lbDesc.setText(getSpeedAndLeft());
			lbDesc.setToolTipText(getSpeedAndLeft());
		}
		
		// The lower label is filled here only when a data change is flagged; clearing it is left
		// to refreshDetailPanel.
		if(isDataChanged.get()) {
			lbDataChangedDesc.setText(GuiLanguageTools.getResource("DATA_CHANGED") + ":" + dataChangedSrvName);
		}
	}
	
	@Override
	public void updateLanguage() {
		initComponentsLanguage();
		relocationChild();
	}
}
