/*
 * Connection parser that always draws a green line with an arrow. The icon is the left start arrow
 * when the direction is 2, which is the base default, and the right start arrow for any other
 * value.
 */
package util;

import gui.GuiImages;

import java.awt.Color;

import javax.swing.ImageIcon;

public final class GlobalConnectionParser extends ConnectionParser {

	public GlobalConnectionParser(int status, int arrowDirection) {
		super(status, arrowDirection);
	}

	@Override
	public boolean showArrow() {
		return true;
	}

	@Override
	public Color getStatusColor() {
		return Color.GREEN;
	}

	@Override
	public ImageIcon getArrowIcon() {
		return 2 == arrowDirection ? GuiImages.opt_icon_view_cnn_arrow_left_start
				: GuiImages.opt_icon_view_cnn_arrow_right_start;
	}
}
