package com.oblenia.swing;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.ComponentUI;

import sun.swing.SwingUtilities2;

/**
 * UI delegate that paints an {@code RSwitchButton}.
 */
public class RSwitchButtonUI extends ComponentUI {

	/**
	 * Default Text shift offset.
	 * 
	 */
	protected int defaultTextShiftOffset;

	/**
	 * Installs the mouse listener that fires action events and tracks the
	 * hover state of the button.
	 * 
	 * @param c
	 *            the {@code RSwitchButton} to install on
	 */
	@Override
	public void installUI(JComponent c) {
		// The cast means installing this delegate on any component other than an RSwitchButton
		// throws ClassCastException.
		installListeners((RSwitchButton) c);
	}

	private void installListeners(final RSwitchButton button) {
		button.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Listeners are called directly on a click instead of through a model, so a press
				// and release that are not a click fire nothing.
				if (!button.isEnabled()) {
					return;
				}
				EventListenerList listener = button.getListenerList();
				ActionListener[] actions = listener
						.getListeners(ActionListener.class);
				if (actions != null) {
					// Modifiers are taken from the event being dispatched so listeners can see
					// keys such as Shift; they stay 0 when no input or action event is current.
					int modifiers = 0;
					AWTEvent currentEvent = EventQueue.getCurrentEvent();
					if (currentEvent instanceof InputEvent) {
						modifiers = ((InputEvent) currentEvent).getModifiers();
					} else if (currentEvent instanceof ActionEvent) {
						modifiers = ((ActionEvent) currentEvent).getModifiers();
					}
					// The event source is the button, so listeners that call getSource()
					// receive the RSwitchButton.
					ActionEvent actionEvent = new ActionEvent(button,
							ActionEvent.ACTION_PERFORMED, null, EventQueue
									.getMostRecentEventTime(), modifiers);
					for (ActionListener action : actions) {
						action.actionPerformed(actionEvent);
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				button.setHover(true);
				button.repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				button.setHover(false);
				button.repaint();
			}
		});
	}

	/**
	 * Removes the listener installed by {@code installUI}.
	 * 
	 * @param c
	 *            the {@code RSwitchButton} from which this UI delegate is
	 *            being removed
	 * 
	 * @see #installUI
	 */
	@Override
	public void uninstallUI(JComponent c) {
		uninstallListeners((RSwitchButton) c);
	}

	private void uninstallListeners(RSwitchButton b) {
		// Removal depends on finding the adapter again among the button's listeners; if none
		// matches, the listener stays installed.
		MouseAdapter adapter = getButtonListener(b);
		if (adapter != null) {
			b.removeMouseListener(adapter);
		}
	}

	private MouseAdapter getButtonListener(RSwitchButton b) {
		// The search goes through the mouse motion listeners, while installListeners registered
		// the adapter only as a mouse listener.
		MouseMotionListener[] listeners = b.getMouseMotionListeners();
		if (listeners != null) {
			for (int counter = 0; counter < listeners.length; counter++) {
				if (listeners[counter] instanceof MouseAdapter) {
					return (MouseAdapter) listeners[counter];
				}
			}
		}
		return null;
	}

	/**
	 * Paints the switch track, the sliding knob and its text.
	 *
	 * @param g
	 *            the {@code Graphics} context in which to paint
	 * @param c
	 *            the component being painted
	 *
	 * @see javax.swing.plaf.ComponentUI#update
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		RSwitchButton button = (RSwitchButton) c;
		Graphics2D g2d = (Graphics2D) g.create();
		// The knob takes two thirds of the width, rounded down: a 90 px wide button gives a 60 px
		// knob.
		int h = c.getHeight(), w = c.getWidth() / 3 * 2, x = 0, y = 0;
		float alpha = 1f;
		int arcWidth = 20, arcHeight = 20;
		// Hover fades the whole drawing to 90% opacity, but only when the button is enabled and
		// not locked.
		if (button.isHover() && button.isEnabled() && !button.isLocked()) {
			alpha = 0.9f;
		}
		if (button.isOpen()) {
			x = 0;
			y = 0;
		} else {
			// When the switch is off, the knob sits at the right edge; for a 90 px button with a
			// 60 px knob it starts at x = 30.
			x = button.getWidth() - w;
			y = 0;
		}
		GradientPaint border_gp = null;
		// A pressed, unlocked knob reverses the border gradient so it looks pushed in.
		if (button.isPressed() && !button.isLocked()) {
			border_gp = new GradientPaint(0, 0, new Color(0, 0, 0), 0, h - 1,
					new Color(100, 100, 100));
		} else {
			border_gp = new GradientPaint(0, 0, new Color(100, 100, 100), 0,
					h - 1, new Color(0, 0, 0));
		}
		GradientPaint gp = null;
		GradientPaint bgGrad = new GradientPaint(0, 0, Color.white, 0, h,
				Color.white, true);
		if (button.isOpen()) {
			gp = new GradientPaint(0, 0, button.getOpenColor1(), 0, h,
					button.getOpenColor2(), true);
		} else {
			gp = new GradientPaint(0, 0, button.getCloseColor1(), 0, h,
					button.getCloseColor2(), true);
		}
		// The disabled colour wins over the open and close colours unless the button is locked.
		if (!button.isEnabled() && !button.isLocked()) {
			gp = new GradientPaint(0, 0, button.getUnEnableColor(), 0, h,
					button.getUnEnableColor(), true);
		}
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				alpha));
		if (button.isOpaque()) {
			g2d.setPaint(bgGrad);
			g2d.fillRoundRect(0, 0, button.getWidth() - 1,
					button.getHeight() - 1, arcWidth, arcHeight);
		}
		g2d.setPaint(gp);
		g2d.drawRoundRect(0, 0, button.getWidth() - 1, h - 1, arcWidth,
				arcHeight);
		// The track outline and the knob share one gradient, so both follow the open, close or
		// disabled colours.
		g2d.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
		g2d.setPaint(border_gp);
		g2d.drawRoundRect(x, y, w - 1, h - 1, arcWidth, arcHeight);
		// Text goes to the original Graphics, not g2d, so the alpha and antialiasing set above do
		// not affect it.
		paintText(g, h, w, x, button);
		g2d.dispose();
	}

	private void paintText(Graphics g, int h, int w, int x, JComponent c) {
		RSwitchButton button = (RSwitchButton) c;
		FontMetrics fm = SwingUtilities2.getFontMetrics(c, c.getFont());
		String text = layout(button, fm, w, h);
		if (text == null) {
			return;
		}
		int mnemIndex = button.getDisplayedMnemonicIndex();
		// layout() measured the rectangles relative to the knob, so they are shifted to the knob's
		// x before drawing.
		iconRect.x += x;
		textRect.x += x;
		// An icon is drawn only while locked, matching layout(), which passes the icon only in
		// that case.
		if (button.isLocked() && button.getIcon() != null) {
			button.getIcon().paintIcon(button, g, iconRect.x, iconRect.y);
		}
		// paint text.
		if (button.isPressed() && !button.isLocked()) {
			// A pressed look moves the text one pixel down and right.
			textRect.x += 1;
			textRect.y += 1;
		}
		if (button.isEnabled()) {
			g.setColor(button.getForeground());
			SwingUtilities2.drawStringUnderlineCharAt(button, g, text,
					mnemIndex, textRect.x, textRect.y + fm.getAscent());
		} else {
			// Disabled text is drawn twice, a brighter copy and a darker copy one pixel up and
			// left, giving an engraved look.
			g.setColor(button.getBackground().brighter());
			SwingUtilities2.drawStringUnderlineCharAt(button, g, text,
					mnemIndex, textRect.x, textRect.y + fm.getAscent());
			g.setColor(button.getBackground().darker());
			SwingUtilities2.drawStringUnderlineCharAt(button, g, text,
					mnemIndex, textRect.x - 1, textRect.y + fm.getAscent() - 1);
		}
	}

	/**
	 * These rectangles are shared state written by layout() and read right after in paintText, so
	 * painting must stay on one thread.
	 */
	private Rectangle iconRect = new Rectangle();
	private Rectangle textRect = new Rectangle();

	private String layout(RSwitchButton b, FontMetrics fm, int width, int height) {
		Rectangle viewRect = new Rectangle();
		Insets insets = b.getInsets();
		viewRect.x = insets.left;
		viewRect.y = insets.top;
		// The view covers only the knob's width minus the insets, so text is centred on the knob
		// rather than the whole button.
		viewRect.width = width - (insets.right + viewRect.x);
		viewRect.height = height - (insets.bottom + viewRect.y);

		// layout the text and icon
		iconRect.x = 0;
		iconRect.y = 0;
		textRect.x = 0;
		textRect.y = 0;
		return SwingUtilities
				.layoutCompoundLabel(b, fm, b.getText(), b.isLocked() ? b
						.getIcon() : null, SwingConstants.CENTER,
						SwingConstants.CENTER, SwingConstants.CENTER,
						SwingConstants.RIGHT, viewRect, iconRect, textRect,
						b.getText() == null ? 0 : b.getIconTextGap());
	}

	/**
	 * Fills the component's background if it is opaque, then invokes the
	 * {@code paint} method.
	 *
	 * @param g
	 *            the {@code Graphics} context in which to paint
	 * @param c
	 *            the component being painted
	 *
	 * @see javax.swing.plaf.ComponentUI#paint
	 * @see javax.swing.plaf.ComponentUI#update
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		if (c.isOpaque()) {
			g.setColor(c.getBackground());
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
		paint(g, c);
	}

	/**
	 * Returns the preferred size computed from the button's text, its icon
	 * (only when locked) and its insets. Returns null when the button has
	 * child components.
	 *
	 * @param c
	 *            the component whose preferred size is desired
	 * @return the preferred size of the specified component, or null
	 */
	@Override
	public Dimension getPreferredSize(JComponent c) {
		RSwitchButton b = (RSwitchButton) c;
		// With child components, null is returned so the layout manager sizes the button instead.
		if (b.getComponentCount() > 0) {
			return null;
		}
		if (c.isPreferredSizeSet()) {
			return c.getPreferredSize();
		}

		Icon icon = b.getIcon();
		// The icon counts toward the size only while locked, matching when it is painted.
		if (!b.isLocked()) {
			icon = null;
		}
		String text = b.getText();
		Font font = b.getFont();
		FontMetrics fm = b.getFontMetrics(font);

		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		// A very large view keeps layoutCompoundLabel from clipping or eliding text while
		// measuring.
		Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);

		SwingUtilities.layoutCompoundLabel(b, fm, text, icon, b
				.getVerticalAlignment(), b.getHorizontalAlignment(), b
				.getVerticalTextPosition(), b.getHorizontalTextPosition(),
				viewR, iconR, textR, text == null ? 0 : b.getIconTextGap());
		Rectangle r = iconR.union(textR);
		Insets insets = b.getInsets();
		r.width += insets.left + insets.right;
		r.height += insets.top + insets.bottom;
		return r.getSize();
	}
}
