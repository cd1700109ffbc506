package com.oblenia.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

/**
 * A border made of eight images, given clockwise from the top edge: the edge images are stretched
 * along their side, the corner images are drawn at their own size. A null image leaves its part
 * empty. Each side is as thick as its images plus its gap; setIsDrawIcon(false) keeps that space
 * but paints nothing in it.
 */
public class ShadowBorder extends AbstractBorder {
	private static final long serialVersionUID = 1L;

	private ImageIcon top;
	private ImageIcon topRight;
	private ImageIcon right;
	private ImageIcon bottomRight;
	private ImageIcon bottom;
	private ImageIcon bottomLeft;
	private ImageIcon left;
	private ImageIcon topLeft;

	private int topGap = 0;
	private int rightGap = 0;
	private int bottomGap = 0;

	private boolean isDrawIcon = true;

	public ShadowBorder(ImageIcon top, ImageIcon topRight, ImageIcon right, ImageIcon bottomRight,
			ImageIcon bottom, ImageIcon bottomLeft, ImageIcon left, ImageIcon topLeft) {
		this.top = top;
		this.topRight = topRight;
		this.right = right;
		this.bottomRight = bottomRight;
		this.bottom = bottom;
		this.bottomLeft = bottomLeft;
		this.left = left;
		this.topLeft = topLeft;
	}

	public void setTopGap(int gap) {
		topGap = gap;
	}

	public void setRightGap(int gap) {
		rightGap = gap;
	}

	public void setBottomGap(int gap) {
		bottomGap = gap;
	}

	public void setIsDrawIcon(boolean isDrawIcon) {
		this.isDrawIcon = isDrawIcon;
	}

	private static int width(ImageIcon icon) {
		return icon == null ? 0 : Math.max(icon.getIconWidth(), 0);
	}

	private static int height(ImageIcon icon) {
		return icon == null ? 0 : Math.max(icon.getIconHeight(), 0);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = Math.max(height(top), Math.max(height(topLeft), height(topRight))) + topGap;
		insets.bottom = Math.max(height(bottom), Math.max(height(bottomLeft), height(bottomRight))) + bottomGap;
		insets.left = Math.max(width(left), Math.max(width(topLeft), width(bottomLeft)));
		insets.right = Math.max(width(right), Math.max(width(topRight), width(bottomRight))) + rightGap;
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		if (!isDrawIcon) {
			return;
		}
		drawImage(c, g, topLeft, x, y, width(topLeft), height(topLeft));
		drawImage(c, g, topRight, x + w - width(topRight), y, width(topRight), height(topRight));
		drawImage(c, g, bottomLeft, x, y + h - height(bottomLeft), width(bottomLeft), height(bottomLeft));
		drawImage(c, g, bottomRight, x + w - width(bottomRight), y + h - height(bottomRight),
				width(bottomRight), height(bottomRight));

		drawImage(c, g, top, x + width(topLeft), y, w - width(topLeft) - width(topRight), height(top));
		drawImage(c, g, bottom, x + width(bottomLeft), y + h - height(bottom),
				w - width(bottomLeft) - width(bottomRight), height(bottom));
		drawImage(c, g, left, x, y + height(topLeft), width(left), h - height(topLeft) - height(bottomLeft));
		drawImage(c, g, right, x + w - width(right), y + height(topRight), width(right),
				h - height(topRight) - height(bottomRight));
	}

	private static void drawImage(Component c, Graphics g, ImageIcon icon, int x, int y, int w, int h) {
		if (icon == null || icon.getImage() == null || w <= 0 || h <= 0) {
			return;
		}
		g.drawImage(icon.getImage(), x, y, w, h, c);
	}
}
