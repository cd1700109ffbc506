/*
 * Paints a strip whose upper part is a pale blue band over a white background, with a small
 * downward-pointing triangle hanging from the band's bottom edge near the left. The component
 * paints its whole area itself and asks for a fixed height.
 */
package extend.comp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * 描述:在标题后面多个三角箭头的标题
 */
public class ArrawLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private static Color BACKGROUND = Color.WHITE;
	
	private static Color ARRAW_BACKGROUND = new Color(180, 201, 230);
	
	private static int HEIGHT = 40;
	
	private static int ARRAW_OFFSET = 10;
	
	private static int ARRAW_HEIGHT = 10;
	
	private static int ARRAW_WIDTH = 14;
	
	public ArrawLabel() {
		super();
		setOpaque(true);
		// A width of 1 leaves the width to the layout, while the height stays at 40.
		setPreferredSize(new Dimension(1, HEIGHT));
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth();//获得组件的宽和高
		int h = getHeight();
		//填充组件的背景颜色
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, w, h);
		g.setColor(ARRAW_BACKGROUND);
		// The band stops 10 pixels short of the bottom, and the triangle fills part of that gap:
		// it spans x 10 to 24, with its tip at y = h.
		g.fillRect(0, 0, w, h - ARRAW_HEIGHT);
		g.fillPolygon(
				new int[]{ARRAW_OFFSET, ARRAW_OFFSET + ARRAW_WIDTH/2, ARRAW_OFFSET + ARRAW_WIDTH},
				new int[]{h - ARRAW_HEIGHT, h, h - ARRAW_HEIGHT}, 3);
	}
}
