package panel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * Glass pane of the main window: while visible it greys the window, blocks mouse and key input
 * and draws a progress bar in its middle.
 */
public class ProgressGlassPane extends JComponent
{
	private static final long serialVersionUID = 1L;

	private static final int BAR_WIDTH = 240;
	private static final int BAR_HEIGHT = 14;

	/**
	 * 0 to 100.
	 */
	private int progress = 0;

	public ProgressGlassPane()
	{
		setOpaque(false);
		MouseAdapter ma = new MouseAdapter() {};
		addMouseListener(ma);
		addMouseMotionListener(ma);
		addMouseWheelListener(ma);
		addKeyListener(new KeyAdapter() {});
		setFocusTraversalKeysEnabled(false);
	}

	/**
	 * Values outside 0..100 are clipped to that range.
	 */
	public void setProgress(int progress)
	{
		int old = this.progress;
		this.progress = Math.max(0, Math.min(100, progress));
		if (old != this.progress)
		{
			repaint();
		}
	}

	public int getProgress()
	{
		return progress;
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if (visible)
		{
			requestFocusInWindow();
		}
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setComposite(AlphaComposite.SrcOver);

		int x = (getWidth() - BAR_WIDTH) / 2;
		int y = (getHeight() - BAR_HEIGHT) / 2;

		g2.setColor(Color.WHITE);
		g2.fillRect(x, y, BAR_WIDTH, BAR_HEIGHT);
		g2.setColor(new Color(0x3C, 0x7F, 0xD0));
		g2.fillRect(x + 1, y + 1, (BAR_WIDTH - 2) * progress / 100, BAR_HEIGHT - 2);
		g2.setColor(Color.GRAY);
		g2.drawRect(x, y, BAR_WIDTH, BAR_HEIGHT);
		g2.dispose();
	}
}
