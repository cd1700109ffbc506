package com.oblenia.swing.plaf.flat;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * An arrow button without the raised border: a plain background, a little darker while pressed,
 * and the arrow in its middle.
 */
public class FlatArrowButton extends BasicArrowButton {
	private static final long serialVersionUID = 1L;

	public FlatArrowButton(int direction) {
		super(direction);
		setBorderPainted(false);
		setFocusPainted(false);
		setRolloverEnabled(true);
	}

	@Override
	public void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		ButtonModel model = getModel();
		Color background = getBackground();
		if (background == null) {
			background = UIManager.getColor("Button.background");
		}
		if (background != null) {
			if (model.isPressed() && model.isArmed()) {
				background = background.darker();
			} else if (model.isRollover()) {
				background = background.brighter();
			}
			g.setColor(background);
			g.fillRect(0, 0, w, h);
		}
		// The arrow takes about a third of the smaller side, at least 2 pixels.
		int size = Math.max(Math.min((h - 4) / 3, (w - 4) / 3), 2);
		paintTriangle(g, (w - size) / 2, (h - size) / 2, size, getDirection(), isEnabled());
	}
}
