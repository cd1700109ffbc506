/*
 * Maps a connection status to a line color and an arrow icon, and always shows the arrow. Statuses
 * 1, 2 and 9 get the normal, pause and error looks, and every other value gets the stop look. The
 * arrow points left when the direction is 2 and right otherwise.
 */
package view.data;

import gui.GuiImages;

import java.awt.Color;

import javax.swing.ImageIcon;

import sys.RoseConst;

public final class GlobalConnectionParser extends ConnectionParser
{

	public GlobalConnectionParser(int status, int direction)
	{
		super(status, direction);
	}

	@Override
	public boolean showArrow()
	{
		return true;
	}

	@Override
	public Color getStatusColor()
	{
		Color color;
		// Example: status 2 gives COLOR_PAUSE, while 0 or any code other than 1, 2 or 9 gives
		// COLOR_STOP.
		switch (status)
		{
			case 1:
				color = RoseConst.COLOR_NORMAL;
				break;
			case 2:
				color = RoseConst.COLOR_PAUSE;
				break;
			case 9:
				color = RoseConst.COLOR_ERROR;
				break;
			default:
				color = RoseConst.COLOR_STOP;
				break;
		}
		return color;
	}

	@Override
	public ImageIcon getArrowIcon()
	{
		ImageIcon arrowIcon = null;
		// Uses the same status cases as getStatusColor, so the icon and the color always agree.
		switch (status)
		{
			case 1:
				arrowIcon = isLeftDirection() ? GuiImages.opt_icon_view_cnn_arrow_left_start : GuiImages.opt_icon_view_cnn_arrow_right_start;
				break;
			case 2:
				arrowIcon = isLeftDirection() ? GuiImages.opt_icon_view_cnn_arrow_left_pause : GuiImages.opt_icon_view_cnn_arrow_right_pause;
				break;
			case 9:
				arrowIcon = isLeftDirection() ? GuiImages.opt_icon_view_cnn_arrow_left_err : GuiImages.opt_icon_view_cnn_arrow_right_err;
				break;
			default:
				arrowIcon = isLeftDirection() ? GuiImages.opt_icon_view_cnn_arrow_left_stop : GuiImages.opt_icon_view_cnn_arrow_right_stop;
				break;
		}
		return arrowIcon;
	}

	/**
	 * Any direction value other than 2 selects the right-pointing icons.
	 */
	private boolean isLeftDirection()
	{
		return 2 == this.arrowDirection;
	}

}
