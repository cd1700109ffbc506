/*
 * Draws log entries in a Swing list: each ValteVikDisplayListLog gets an icon chosen by its
 * message type, and warnings and errors also get coloured text, while other values keep the
 * default look.
 */
package galdaTor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import lvImage.LvImages;

import valteVik.ValteVikDisplayListLog;

public class LvListRender extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public, so callers may replace the text colours used for errors and warnings.
	 */
	public Color color_error = Color.red;
	public Color color_warn = new Color(185, 185, 0);
	
	public Component getListCellRendererComponent(JList list, Object value, int index, 
		boolean isSelected, boolean cellHasFocus)
	{
		// The superclass resets colours and icon on every call, so a colour set here does not
		// carry over to the next row drawn.
		JLabel label = (JLabel)super.getListCellRendererComponent(list, 
			value, index, isSelected, cellHasFocus);
		if(value instanceof ValteVikDisplayListLog)
		{
			ValteVikDisplayListLog log = (ValteVikDisplayListLog)value;
			switch (log.getMsgType())
			{
				case 1:
					label.setIcon(LvImages.icon_view_log_type_information);
					break;
				case 2:
					label.setIcon(LvImages.icon_view_log_type_warning);
					label.setForeground(color_warn);
					break;
				case 4:
					label.setIcon(LvImages.icon_view_log_type_error);
					label.setForeground(color_error);
					break;
				case 8:
					label.setIcon(LvImages.icon_view_log_type_debug);
					break;
				default:
					// Any other type gets no icon and is prefixed with its number, e.g. type 3
					// shows "[Error log type: 3]" before the text.
					label.setText("[Error log type: " + log.getMsgType() + "]" + label.getText());
			}
		}
		return label;
	}
}
