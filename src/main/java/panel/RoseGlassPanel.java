package panel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

/**
 * Glass pane laid over a window that is not the active one: it dims the window and swallows the
 * mouse, so only the active window takes input.
 */
public class RoseGlassPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public RoseGlassPanel()
	{
		setOpaque(false);
		// Listeners of their own make the pane the target of every mouse and key event.
		MouseAdapter ma = new MouseAdapter() {};
		addMouseListener(ma);
		addMouseMotionListener(ma);
		addMouseWheelListener(ma);
		addKeyListener(new KeyAdapter() {});
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f));
		g2.setColor(Color.GRAY);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}
}
