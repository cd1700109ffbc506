package com.oblenia.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints an image behind its children. The image is drawn at its own size from the
 * top left corner, or stretched over the whole panel when overcastAll is set.
 */
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private ImageIcon backgroundImage = null;
	private boolean overcastAll = false;

	public ImagePanel() {
		super();
	}

	public void setBakgroudImgae(ImageIcon image) {
		backgroundImage = image;
		repaint();
	}

	public void setOvercastAll(boolean overcastAll) {
		this.overcastAll = overcastAll;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// An empty ImageIcon has no image, and one that failed to load has no size.
		if (backgroundImage == null) {
			return;
		}
		Image image = backgroundImage.getImage();
		if (image == null || backgroundImage.getIconWidth() <= 0 || backgroundImage.getIconHeight() <= 0) {
			return;
		}
		if (overcastAll) {
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		} else {
			g.drawImage(image, 0, 0, this);
		}
	}
}
