package com.oblenia.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * The outline of a RoundBound component: a rectangle of the component's size whose chosen corners
 * are arcs. It follows the component's bounds, paints the component's background in that outline
 * and tells whether a point lies inside it.
 */
public class RoundRect {
	private int width = 0;
	private int height = 0;
	private int diameter = 0;
	private boolean leftTopIsRound = false;
	private boolean rightTopIsRound = false;
	private boolean leftBottomIsRound = false;
	private boolean rightBottomIsRound = false;
	private boolean standardByLeft = false;
	private boolean standardByTop = false;

	public RoundRect() {
	}

	/**
	 * Only the size is kept; the outline is always drawn from the component's own origin.
	 */
	public void setBounds(int x, int y, int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The arc diameter in use: the height when standardByLeft is set, else the width when
	 * standardByTop is set, else the diameter given; never more than the smaller side.
	 */
	public int getDiameter() {
		int d = diameter;
		if (standardByLeft) {
			d = height;
		} else if (standardByTop) {
			d = width;
		}
		return Math.max(0, Math.min(d, Math.min(width, height)));
	}

	public void setDiameter(int diameter) {
		this.diameter = diameter;
	}

	public int getRadius() {
		return getDiameter() / 2;
	}

	public boolean isLeftTopIsRound() {
		return leftTopIsRound;
	}

	public void setLeftTopIsRound(boolean round) {
		leftTopIsRound = round;
	}

	public boolean isRightTopIsRound() {
		return rightTopIsRound;
	}

	public void setRightTopIsRound(boolean round) {
		rightTopIsRound = round;
	}

	public boolean isLeftBottomIsRound() {
		return leftBottomIsRound;
	}

	public void setLeftBottomIsRound(boolean round) {
		leftBottomIsRound = round;
	}

	public boolean isRightBottomIsRound() {
		return rightBottomIsRound;
	}

	public void setRightBottomIsRound(boolean round) {
		rightBottomIsRound = round;
	}

	public boolean isStandardByLeft() {
		return standardByLeft;
	}

	public void setStandardByLeft(boolean standardByLeft) {
		this.standardByLeft = standardByLeft;
	}

	public boolean isStandardByTop() {
		return standardByTop;
	}

	public void setStandardByTop(boolean standardByTop) {
		this.standardByTop = standardByTop;
	}

	/**
	 * True when at least one corner is rounded with a diameter above 0.
	 */
	public boolean isShowRoundBounds() {
		return getDiameter() > 0
				&& (leftTopIsRound || rightTopIsRound || leftBottomIsRound || rightBottomIsRound);
	}

	/**
	 * The outline in the component's coordinates.
	 */
	public Shape getShape(Component c) {
		int w = c.getWidth();
		int h = c.getHeight();
		Rectangle2D rect = new Rectangle2D.Float(0, 0, w, h);
		if (!isShowRoundBounds()) {
			return rect;
		}
		int d = getDiameter();
		int r = (d + 1) / 2;
		// The rounded rectangle with all corners round, squared again where a corner is not.
		Area area = new Area(new RoundRectangle2D.Float(0, 0, w, h, d, d));
		if (!leftTopIsRound) {
			area.add(new Area(new Rectangle2D.Float(0, 0, r, r)));
		}
		if (!rightTopIsRound) {
			area.add(new Area(new Rectangle2D.Float(w - r, 0, r, r)));
		}
		if (!leftBottomIsRound) {
			area.add(new Area(new Rectangle2D.Float(0, h - r, r, r)));
		}
		if (!rightBottomIsRound) {
			area.add(new Area(new Rectangle2D.Float(w - r, h - r, r, r)));
		}
		return area;
	}

	public boolean contains(Component c, int x, int y) {
		return getShape(c).contains(x, y);
	}

	/**
	 * Fills the outline with the component's background colour.
	 */
	public void paintRoundRectangle(Component c, Graphics g) {
		if (c.getBackground() == null) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(c.getBackground());
		g2d.fill(getShape(c));
		g2d.dispose();
	}
}
