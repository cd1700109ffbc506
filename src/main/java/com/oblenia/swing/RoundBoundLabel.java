package com.oblenia.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label with rounded corners whose background may be drawn from three images: the left one at
 * the start, the right one at the end and the middle one stretched between them. With the
 * vertical orientation (1) the images run from top to bottom instead. The images are cut to the
 * rounded outline; the background colour is painted in it unless the label is transparent.
 */
public class RoundBoundLabel extends JLabel implements RoundBound {
	private static final long serialVersionUID = 1L;

	public static final int ORIENTATION_HORIZONTAL = 0;
	public static final int ORIENTATION_VERTICAL = 1;

	private RoundRect roundRect = new RoundRect();
	private boolean transparent = true;
	private int orientation = ORIENTATION_HORIZONTAL;
	private ImageIcon leftBackImage = null;
	private ImageIcon midBackImage = null;
	private ImageIcon rightBackImage = null;

	public RoundBoundLabel() {
		super();
		super.setOpaque(false);
	}

	/**
	 * The label paints its own rounded background, so Swing always sees it as not opaque; an
	 * opaque label is one that is not transparent.
	 */
	@Override
	public void setOpaque(boolean isOpaque) {
		transparent = !isOpaque;
		super.setOpaque(false);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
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
		paintBackImages(this, g, roundRect.getShape(this), leftBackImage, midBackImage, rightBackImage,
				orientation);
		super.paintComponent(g);
	}

	/**
	 * Draws the three background images inside the outline. The end images keep their length along
	 * the orientation and take the full thickness across it.
	 */
	static void paintBackImages(Component c, Graphics g, Shape clip, ImageIcon left, ImageIcon mid,
			ImageIcon right, int orientation) {
		if (left == null && mid == null && right == null) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.clip(clip);
		int w = c.getWidth();
		int h = c.getHeight();
		boolean vertical = orientation == ORIENTATION_VERTICAL;
		int length = vertical ? h : w;
		int startLen = left == null ? 0 : Math.max(vertical ? left.getIconHeight() : left.getIconWidth(), 0);
		int endLen = right == null ? 0 : Math.max(vertical ? right.getIconHeight() : right.getIconWidth(), 0);
		Rectangle start = vertical ? new Rectangle(0, 0, w, startLen) : new Rectangle(0, 0, startLen, h);
		Rectangle end = vertical ? new Rectangle(0, h - endLen, w, endLen)
				: new Rectangle(w - endLen, 0, endLen, h);
		int midLen = length - startLen - endLen;
		Rectangle middle = vertical ? new Rectangle(0, startLen, w, midLen)
				: new Rectangle(startLen, 0, midLen, h);
		drawImage(c, g2d, mid, middle);
		drawImage(c, g2d, left, start);
		drawImage(c, g2d, right, end);
		g2d.dispose();
	}

	private static void drawImage(Component c, Graphics g, ImageIcon icon, Rectangle r) {
		if (icon == null || icon.getImage() == null || r.width <= 0 || r.height <= 0) {
			return;
		}
		g.drawImage(icon.getImage(), r.x, r.y, r.width, r.height, c);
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
