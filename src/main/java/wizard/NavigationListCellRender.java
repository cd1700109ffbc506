/*
 * Renders each wizard navigation list entry as a numbered, centred label with an arrow strip on
 * its right edge, drawn to blend into the next cell's colour. One shared panel is set up and
 * returned on every call. isLastCell and nextItemBackground are set in
 * getListCellRendererComponent and read later when the arrow label paints, so they must be set
 * before painting.
 */
package wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class NavigationListCellRender extends JPanel implements ListCellRenderer<NavigationNode>
{
	private static final long serialVersionUID = 1L;
	private static final Color BACKGROUND = new Color(176, 218, 255);
	private static final Color SELECT_BACKGROUND = new Color(58, 163, 254);
	private static final Color FOREGROUND = Color.BLACK;
	private static final Color SELECT_FOREGROUND = Color.WHITE;
	
	private boolean isLastCell = false;
	
	private Color nextItemBackground = null;
	
	private JLabel lbText = new JLabel();
	
	/**
	 * Paints white, then a triangle in the cell's background pointing right to two-thirds of the
	 * width. Unless this is the last cell, it fills the top-right and bottom-right corners with
	 * the next cell's colour. Example at 20x30: the tip sits at (13,15), and the corner triangles
	 * run from x=6 to the right edge.
	 */
	private JLabel lbArraw = new JLabel()
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g)
		{
			int width = lbArraw.getWidth();
			int height = lbArraw.getHeight();
			
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
			
			g.setColor(NavigationListCellRender.this.getBackground());
			
			int[] xPoints = {0, (width * 2 / 3), 0, 0};
			int[] yPoints = {0, height / 2, height, 0};
			g.fillPolygon(xPoints, yPoints, 4);
			
			if (!isLastCell)
			{
				g.setColor(nextItemBackground);
				int[] xPoints2 = {width, width * 1 / 3, width, width};
				int[] yPoints2 = {height / 2, 0, 0, height / 2};
				g.fillPolygon(xPoints2, yPoints2, 4);
				
				int[] xPoints3 = {width, width * 1 / 3, width, width};
				int[] yPoints3 = {height / 2, height, height, height / 2};
				g.fillPolygon(xPoints3, yPoints3, 4);
			}
		}
	};

	NavigationListCellRender()
	{
		setBorder(null);
		setLayout(new BorderLayout());
		add(lbText);
		add(lbArraw, BorderLayout.EAST);
		lbText.setHorizontalAlignment(SwingConstants.CENTER);
		lbArraw.setPreferredSize(new Dimension(20, 30));
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends NavigationNode> list, NavigationNode value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The last cell is the one at size-1; it gets no corner fill.
		isLastCell = (index == list.getModel().getSize() - 1);
		String s = value.toString();
		if (isSelected)
		{
			setBackground(SELECT_BACKGROUND);
			setForeground(SELECT_FOREGROUND);
			if (!isLastCell)
			{
				nextItemBackground = BACKGROUND;
			}
		}
		else
		{
			setBackground(BACKGROUND);
			setForeground(FOREGROUND);
			if (!isLastCell)
			{
				// An unselected cell takes the next cell's colour from whether index+1 is
				// selected; a selected cell always uses BACKGROUND for the next one.
				nextItemBackground = list.isSelectedIndex(index + 1) ? SELECT_BACKGROUND : BACKGROUND;
			}
		}

		// Steps are numbered from 1: index 0 named "Setup" shows "1 Setup", while the tooltip
		// shows the bare name.
		lbText.setText((index + 1) + " " + s);
		lbText.setToolTipText(s);
		lbText.setEnabled(list.isEnabled());
		lbText.setFont(list.getFont());
		return this;
	}
}
