package view;

import Interface.InterfaceDragView;

import gui.GuiImages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import sys.RoseConst;

/**
 * <p>Title: ViewSharedDiskDashedLine</p>
 *
 * <p>Description: 两台服务器同一应用服务共享磁盘的虚线视图</p>
 *
 * A disk icon between the two views of one job, joined to each side by a dashed segment whose
 * colour shows that server's volume state (0 started, 1 stopped, otherwise error). Each server
 * reports its side through setShareDiskState; the line is complete once both have.
 */
public class ViewSharedDiskDashedLine extends JPanel implements InterfaceDragView {

	private static final long serialVersionUID = 1L;

	/** Thickness of the dashed segments */
	private static final int LINE_THICKNESS = 2;

	/** 虚线所属的集群视图 */
	protected ViewClusterUnit clusterPane = null;

	/** 共享磁盘所属应用服务的名称 */
	private String jobName = "";

	/** Guards the server IDs, volume states and views of the two sides */
	protected Object dataLock = new Object();

	/** 第一个端点绑定的服务器ID */
	private int cluSrvId1 = -1;

	/** 第一个端点的卷状态 */
	private int volumeState1 = 1;

	/** 第一个端点的应用服务视图 */
	private ViewAtomicAppService appServiceView1 = null;

	/** 第二个端点绑定的服务器ID */
	private int cluSrvId2 = -1;

	/** 第二个端点的卷状态 */
	private int volumeState2 = 1;

	/** 第二个端点的应用服务视图 */
	private ViewAtomicAppService appServiceView2 = null;

	/** 磁盘图标 */
	private JLabel lbDiskIcon = new JLabel();

	/** The dashed segment left and right of the icon */
	private DashedSegment leftLine = new DashedSegment();
	private DashedSegment rightLine = new DashedSegment();

	public ViewSharedDiskDashedLine(ViewClusterUnit cluUnit, String jobName) {
		this.clusterPane = cluUnit;
		this.jobName = jobName;
		setLayout(null);
		setOpaque(false);
		lbDiskIcon.setIcon(GuiImages.opt_icon_view_center_share_disk_arrays);
		leftLine.setForeground(RoseConst.COLOR_STOP);
		rightLine.setForeground(RoseConst.COLOR_STOP);
		add(leftLine);
		add(lbDiskIcon);
		add(rightLine);
		// shown once both sides are bound
		setVisible(false);
	}

	/**
	 * 判断是否同一应用服务的共享磁盘
	 */
	public boolean isSameJob(String name) {
		if (name == null || jobName == null) {
			return false;
		}
		return name.equals(jobName);
	}

	/**
	 * 设置指定服务器上共享磁盘的卷状态. The first server reported takes side 1, any other side 2.
	 */
	public void setShareDiskState(int cluSrvId, int volumeState) {
		if (cluSrvId == -1) {
			return;
		}
		synchronized (dataLock) {
			if (cluSrvId1 == cluSrvId || (cluSrvId2 != cluSrvId && cluSrvId1 == -1)) {
				cluSrvId1 = cluSrvId;
				volumeState1 = volumeState;
			} else {
				cluSrvId2 = cluSrvId;
				volumeState2 = volumeState;
			}
		}
		adjustDiskLineStatus();
	}

	/**
	 * 删除指定服务器的端点: its server, state and view are cleared and the line is hidden.
	 */
	public void removeServerInfo(int cluSrvId) {
		if (cluSrvId == -1) {
			return;
		}
		synchronized (dataLock) {
			if (cluSrvId1 == cluSrvId) {
				cluSrvId1 = -1;
				volumeState1 = 1;
				appServiceView1 = null;
			} else if (cluSrvId2 == cluSrvId) {
				cluSrvId2 = -1;
				volumeState2 = 1;
				appServiceView2 = null;
			}
		}
		setVisible(false);
	}

	/**
	 * 两台服务器是否均已报告共享磁盘
	 */
	public boolean isCompleteLine() {
		synchronized (dataLock) {
			return cluSrvId1 != -1 && cluSrvId2 != -1;
		}
	}

	/**
	 * 两台服务器上均已没有此共享磁盘时可删除
	 */
	public boolean checkNeedRemove() {
		synchronized (dataLock) {
			return cluSrvId1 == -1 && cluSrvId2 == -1;
		}
	}

	/**
	 * 设置指定服务器相应的应用服务视图，并建立与此虚线的关联
	 */
	public void setAppServiceView(int cluSrvId, ViewAtomicAppService appServiceView) {
		if (appServiceView == null || cluSrvId == -1) {
			return;
		}
		boolean bothBound;
		synchronized (dataLock) {
			if (cluSrvId1 == cluSrvId) {
				appServiceView1 = appServiceView;
			} else {
				appServiceView2 = appServiceView;
			}
			bothBound = appServiceView1 != null && appServiceView2 != null;
		}
		if (!bothBound) {
			setVisible(false);
		} else if (!RoseConst.isSupportGlobalModule) {
			// with the global module, the global filter of the job views decides
			setVisible(true);
		}
		appServiceView.setShareDiskDashedLine(this);
		appServiceView.relocationLines();
		adjustDiskLineStatus();
	}

	/**
	 * 取指定服务器相应的应用服务视图
	 */
	public ViewAtomicAppService getAppServiceView(int cluSrvId) {
		synchronized (dataLock) {
			if (cluSrvId1 == cluSrvId) {
				return appServiceView1;
			}
			return appServiceView2;
		}
	}

	public ViewAtomicAppService getRelatedView() {
		synchronized (dataLock) {
			if (appServiceView1 != null) {
				return appServiceView1;
			}
			return appServiceView2;
		}
	}

	/**
	 * The view at the other end from getRelatedView.
	 */
	public ViewAtomicAppService getOtherAppServiceView() {
		synchronized (dataLock) {
			if (appServiceView1 != null) {
				return appServiceView2;
			}
			return null;
		}
	}

	/**
	 * Volume state of the server of getRelatedView.
	 */
	public int getCurVolumeState() {
		synchronized (dataLock) {
			return (appServiceView1 != null || appServiceView2 == null) ? volumeState1 : volumeState2;
		}
	}

	/**
	 * Volume state of the server of getOtherAppServiceView.
	 */
	public int getOtherVolumeState() {
		synchronized (dataLock) {
			return (appServiceView1 != null || appServiceView2 == null) ? volumeState2 : volumeState1;
		}
	}

	/**
	 * Both ends have their views, so the line can be placed and coloured.
	 */
	protected boolean isReady() {
		synchronized (dataLock) {
			return clusterPane != null && appServiceView1 != null && appServiceView2 != null;
		}
	}

	/**
	 * 0 when the view of getRelatedView is on the left, 1 when it is on the right.
	 */
	protected int getCurServerAlign() {
		if (!isReady()) {
			return 0;
		}
		JComponent parent = clusterPane.getConnectionLineParent();
		Point cur = getRelatedView().getCenterLocation(parent);
		Point other = getOtherAppServiceView().getCenterLocation(parent);
		return (cur.x <= other.x) ? 0 : 1;
	}

	/**
	 * Whether the connection line between the two views is shown, which takes room beside the
	 * disk icon.
	 */
	protected boolean isShowConnLine() {
		ViewAtomicAppService view = getRelatedView();
		if (null == view) {
			return false;
		}
		ViewAtomicConnection line = view.getRelateLine();
		return null != line && line.isVisible();
	}

	protected JLabel getDiskIcon() {
		return lbDiskIcon;
	}

	protected Dimension getDiskIconPreferredSize() {
		return lbDiskIcon.getPreferredSize();
	}

	/**
	 * 根据磁盘的状态返回虚线的显示颜色
	 */
	public Color volumeStateToColor(int state) {
		switch (state) {
			case 0 :
				return RoseConst.COLOR_NORMAL;
			case 1 :
				return RoseConst.COLOR_STOP;
			default :
				return RoseConst.COLOR_ERROR;
		}
	}

	/**
	 * 根据两端的卷状态调整虚线颜色, and passes each state to its view.
	 */
	public void adjustDiskLineStatus() {
		if (!isReady()) {
			return;
		}
		Color leftColor, rightColor;
		if (0 == getCurServerAlign()) {
			leftColor = volumeStateToColor(getCurVolumeState());
			rightColor = volumeStateToColor(getOtherVolumeState());
		} else {
			leftColor = volumeStateToColor(getOtherVolumeState());
			rightColor = volumeStateToColor(getCurVolumeState());
		}
		getRelatedView().notifyVolumeState(getCurVolumeState());
		getOtherAppServiceView().notifyVolumeState(getOtherVolumeState());
		leftLine.setForeground(leftColor);
		rightLine.setForeground(rightColor);
		repaint();
	}

	/**
	 * 重新计算虚线的位置: from the centres of the two views in the parent of the lines.
	 */
	public void reCalculatePosition() {
		ViewAtomicAppService src, tgt;
		synchronized (dataLock) {
			if (clusterPane == null || appServiceView1 == null || appServiceView2 == null) {
				return;
			}
			src = appServiceView1;
			tgt = appServiceView2;
		}
		JComponent parent = clusterPane.getConnectionLineParent();
		Point srcPos = src.getCenterLocation(parent);
		Point tgtPos = tgt.getCenterLocation(parent);
		rePosition(srcPos, tgtPos, src.getPreferredSize());
	}

	/**
	 * 设置大小和位置属性: the line runs between the facing edges of the two views, below their
	 * middle, with the disk icon centred on it.
	 *
	 * @param beginPos
	 *            centre of one view
	 * @param endPos
	 *            centre of the other view
	 * @param size
	 *            size of a view
	 */
	void rePosition(Point beginPos, Point endPos, Dimension size) {
		Point left = (beginPos.x <= endPos.x) ? beginPos : endPos;
		Point right = (left == beginPos) ? endPos : beginPos;
		Dimension dim = getDiskIconPreferredSize();
		int x1 = left.x + size.width / 2;
		int x2 = right.x - size.width / 2;
		// views too close for the icon: run from centre to centre
		if (x2 - x1 < dim.width) {
			x1 = left.x;
			x2 = right.x;
		}
		int midY = Math.max(left.y, right.y) + size.height / 4;
		Rectangle rect = new Rectangle(x1, midY - dim.height / 2, Math.max(x2 - x1, dim.width),
				Math.max(dim.height, LINE_THICKNESS));
		placeLine(rect, dim);
	}

	/**
	 * Places the line in the shared-disk strip that views with a shared disk have below their
	 * normal height, running from the centre of one view to the centre of the other.
	 *
	 * @param normalHeight
	 *            height of a view without the strip
	 */
	protected void rePositionInDiskStrip(Point beginPos, Point endPos, Dimension size, int normalHeight) {
		Point left = (beginPos.x <= endPos.x) ? beginPos : endPos;
		Point right = (left == beginPos) ? endPos : beginPos;
		Dimension dim = getDiskIconPreferredSize();
		int top = Math.max(left.y, right.y) - size.height / 2;
		int stripHeight = size.height - normalHeight;
		int midY = (stripHeight > 0) ? top + normalHeight + stripHeight / 2 : top + size.height;
		Rectangle rect = new Rectangle(left.x, midY - dim.height / 2, Math.max(right.x - left.x, dim.width),
				Math.max(dim.height, LINE_THICKNESS));
		placeLine(rect, dim);
	}

	/**
	 * Sets the bounds, lays the icon and the two segments out in them and recolours.
	 */
	protected void placeLine(Rectangle rect, Dimension dim) {
		setBounds(rect);
		int iconX = (rect.width - dim.width) / 2;
		int lineY = (rect.height - LINE_THICKNESS) / 2;
		lbDiskIcon.setBounds(iconX, (rect.height - dim.height) / 2, dim.width, dim.height);
		leftLine.setBounds(0, lineY, iconX, LINE_THICKNESS);
		rightLine.setBounds(iconX + dim.width, lineY, rect.width - iconX - dim.width, LINE_THICKNESS);
		adjustDiskLineStatus();
		validate();
		repaint();
	}

	/**
	 * 拖动图形绘制: paints the shown parts at the drag position.
	 */
	@Override
	public void drawDragView(Component com, Graphics g, int dx, int dy) {
		Point pos = SwingUtilities.convertPoint(this, dx, dy, com);
		for (Component child : getComponents()) {
			if (!child.isVisible() || child.getWidth() <= 0 || child.getHeight() <= 0) {
				continue;
			}
			Graphics cg = g.create(pos.x + child.getX(), pos.y + child.getY(), child.getWidth(),
					child.getHeight());
			try {
				child.paint(cg);
			} finally {
				cg.dispose();
			}
		}
	}

	/**
	 * Horizontal dashed segment in the foreground colour.
	 */
	private static class DashedSegment extends JComponent {

		private static final long serialVersionUID = 1L;

		private static final float[] DASH = { 4f, 3f };

		DashedSegment() {
			setOpaque(false);
		}

		@Override
		protected void paintComponent(Graphics g) {
			if (getWidth() <= 0 || getHeight() <= 0) {
				return;
			}
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.setColor(getForeground());
				int t = getHeight();
				g2.setStroke(new BasicStroke(t, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
						DASH, 0f));
				g2.drawLine(0, t / 2, getWidth(), t / 2);
			} finally {
				g2.dispose();
			}
		}
	}
}
