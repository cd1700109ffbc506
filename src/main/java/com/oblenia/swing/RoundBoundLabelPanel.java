package com.oblenia.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A panel with rounded corners, painted like RoundBoundLabel: its background colour in the
 * rounded outline unless it is set transparent, then the left, middle and right background
 * images from left to right. An icon may be drawn over them, at the top left corner or, with
 * icon align type 1, in the middle.
 */
public class RoundBoundLabelPanel extends JPanel implements RoundBound {
	private static final long serialVersionUID = 1L;

	public static final int ICON_ALIGN_LEFT = 0;
	public static final int ICON_ALIGN_CENTER = 1;

	private RoundRect roundRect = new RoundRect();
	private boolean transparent = false;
	private ImageIcon leftBackImage = null;
	private ImageIcon midBackImage = null;
	private ImageIcon rightBackImage = null;
	private Icon icon = null;
	private int iconAlignType = ICON_ALIGN_LEFT;

	public RoundBoundLabelPanel() {
		super();
		super.setOpaque(false);
	}

	/**
	 * The panel paints its own rounded background, so Swing always sees it as not opaque; whether
	 * the background is painted is set with setTransparent only.
	 */
	@Override
	public void setOpaque(boolean isOpaque) {
		super.setOpaque(false);
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
		repaint();
	}

	public void setIconAlignType(int type) {
		iconAlignType = type;
		repaint();
	}

	public void setLeftBackImage(ImageIcon image) {
		leftBackImage = image;
		repaint();
	}

	public void setMidBackImage(ImageIcon image) {
		midBackImage = image;
		repaint();
	}

	public void setRightBackImage(ImageIcon image) {
		rightBackImage = image;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (!transparent) {
			roundRect.paintRoundRectangle(this, g);
		}
		RoundBoundLabel.paintBackImages(this, g, roundRect.getShape(this), leftBackImage, midBackImage,
				rightBackImage, RoundBoundLabel.ORIENTATION_HORIZONTAL);
		if (icon != null) {
			int x = 0;
			int y = 0;
			if (iconAlignType == ICON_ALIGN_CENTER) {
				x = (getWidth() - icon.getIconWidth()) / 2;
				y = (getHeight() - icon.getIconHeight()) / 2;
			}
			icon.paintIcon(this, g, x, y);
		}
		super.paintComponent(g);
	}

	@Override
	public boolean contains(int x, int y) {
		return roundRect.contains(this, x, y);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		roundRect.setBounds(x, y, width, height);
	}

	@Override
	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	public int getDiameter() {
		return roundRect.getDiameter();
	}

	public void setDiameter(int diameter) {
		roundRect.setDiameter(diameter);
		repaint();
	}

	public int getRadius() {
		return roundRect.getRadius();
	}

	public boolean isLeftTopRound() {
		return roundRect.isLeftTopIsRound();
	}

	public void setLeftTopRound(boolean showRound) {
		roundRect.setLeftTopIsRound(showRound);
		repaint();
	}

	public boolean isRightTopRound() {
		return roundRect.isRightTopIsRound();
	}

	public void setRightTopRound(boolean showRound) {
		roundRect.setRightTopIsRound(showRound);
		repaint();
	}

	public boolean isLeftBottomRound() {
		return roundRect.isLeftBottomIsRound();
	}

	public void setLeftBottomRound(boolean showRound) {
		roundRect.setLeftBottomIsRound(showRound);
		repaint();
	}

	public boolean isRightBottomRound() {
		return roundRect.isRightBottomIsRound();
	}

	public void setRightBottomRound(boolean showRound) {
		roundRect.setRightBottomIsRound(showRound);
		repaint();
	}

	public boolean isShowRound() {
		return roundRect.isShowRoundBounds();
	}

	public boolean isStandardByLeft() {
		return roundRect.isStandardByLeft();
	}

	public void setStandardByLeft(boolean standardByLeft) {
		roundRect.setStandardByLeft(standardByLeft);
		repaint();
	}

	public boolean isStandardByTop() {
		return roundRect.isStandardByTop();
	}

	public void setStandardByTop(boolean standardByTop) {
		roundRect.setStandardByTop(standardByTop);
		repaint();
	}

	public boolean isTransparent() {
		return transparent;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
		repaint();
	}
}
