package rose.res.extend;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows the tip of components that build their own tip component (ResTooltipInterface): when the
 * mouse rests on a registered component, its getToolTipContain() is shown in a popup below the
 * mouse, and hidden again when the mouse leaves or presses. The content is rebuilt first when
 * TipContentChanged() says so.
 */
public class ResToolTipControl extends MouseAdapter
{
	private static final int INITIAL_DELAY = 750;
	private static final int Y_OFFSET = 20;

	private static ResToolTipControl instance = null;

	private Timer showTimer;
	private JComponent insideComponent = null;
	private Point mouseLocation = null;
	private Popup tipPopup = null;

	private ResToolTipControl()
	{
		showTimer = new Timer(INITIAL_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showTip();
			}
		});
		showTimer.setRepeats(false);
	}

	public static synchronized ResToolTipControl sharedInstance()
	{
		if (instance == null)
		{
			instance = new ResToolTipControl();
		}
		return instance;
	}

	/**
	 * The component must implement ResTooltipInterface to get a tip.
	 */
	public void registerComponent(JComponent component)
	{
		component.removeMouseListener(this);
		component.removeMouseMotionListener(this);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
	}

	public void unregisterComponent(JComponent component)
	{
		component.removeMouseListener(this);
		component.removeMouseMotionListener(this);
		if (component == insideComponent)
		{
			hideTip();
			insideComponent = null;
		}
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		hideTip();
		insideComponent = (JComponent) e.getSource();
		mouseLocation = e.getPoint();
		showTimer.restart();
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		mouseLocation = e.getPoint();
		if (tipPopup == null)
		{
			showTimer.restart();
		}
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		hideTip();
		insideComponent = null;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		hideTip();
	}

	private void showTip()
	{
		if (insideComponent == null || !insideComponent.isShowing() || tipPopup != null
				|| !(insideComponent instanceof ResTooltipInterface))
		{
			return;
		}
		ResTooltipInterface tip = (ResTooltipInterface) insideComponent;
		if (tip.TipContentChanged())
		{
			tip.initToolTipContent();
		}
		Component content = tip.getToolTipContain();
		if (content == null)
		{
			return;
		}
		Point p = new Point(mouseLocation == null ? 0 : mouseLocation.x,
				(mouseLocation == null ? 0 : mouseLocation.y) + Y_OFFSET);
		SwingUtilities.convertPointToScreen(p, insideComponent);
		tipPopup = PopupFactory.getSharedInstance().getPopup(insideComponent, content, p.x, p.y);
		tipPopup.show();
	}

	private void hideTip()
	{
		showTimer.stop();
		if (tipPopup != null)
		{
			tipPopup.hide();
			tipPopup = null;
		}
	}
}
