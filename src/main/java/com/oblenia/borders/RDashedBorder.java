package com.oblenia.borders;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one pixel border drawn as a dashed line in the given colour, as used to mark the focused
 * day of the calendar.
 */
public class RDashedBorder extends AbstractBorder {
	private static final long serialVersionUID = 1L;

	private static final float[] DASH = { 1f, 1f };

	private Color color;

	public RDashedBorder(Color color) {
		this.color = color;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setColor(color == null ? c.getForeground() : color);
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, DASH, 0f));
		g2d.drawRect(x, y, width - 1, height - 1);
		g2d.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(1, 1, 1, 1);
		return insets;
	}
}
