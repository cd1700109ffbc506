package com.oblenia.swing;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

/**
 * An on/off switch painted by RSwitchButtonUI: a track with a knob that sits left when open and
 * right when closed. A click turns it over unless it is disabled or locked; the action listeners
 * are told of every click while it is enabled. While locked the icon is shown on the knob.
 */
public class RSwitchButton extends JComponent {
	private static final long serialVersionUID = 1L;

	private String text = null;
	private Icon icon = null;
	private boolean open = false;
	private boolean locked = false;
	private boolean hover = false;
	private boolean pressed = false;

	private final Color openColor1 = new Color(120, 200, 90);
	private final Color openColor2 = new Color(60, 150, 40);
	private final Color closeColor1 = new Color(220, 220, 220);
	private final Color closeColor2 = new Color(160, 160, 160);
	private final Color unEnableColor = new Color(200, 200, 200);

	private final int displayedMnemonicIndex = -1;
	private final int iconTextGap = 4;
	private final int verticalAlignment = SwingConstants.CENTER;
	private final int horizontalAlignment = SwingConstants.CENTER;
	private final int verticalTextPosition = SwingConstants.CENTER;
	private final int horizontalTextPosition = SwingConstants.RIGHT;

	public RSwitchButton() {
		this(null, false);
	}

	public RSwitchButton(String text) {
		this(text, false);
	}

	public RSwitchButton(String text, boolean open) {
		this.text = text;
		this.open = open;
		setOpaque(false);
		// Added before the UI's listener, so the state has turned over when the action
		// listeners are called.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pressed = true;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				pressed = false;
				repaint();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled() && !isLocked()) {
					setOpen(!isOpen());
				}
			}
		});
		updateUI();
	}

	@Override
	public void updateUI() {
		setUI(new RSwitchButtonUI());
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	public EventListenerList getListenerList() {
		return listenerList;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		revalidate();
		repaint();
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
		revalidate();
		repaint();
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		boolean old = this.open;
		this.open = open;
		firePropertyChange("open", old, open);
		repaint();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		revalidate();
		repaint();
	}

	public boolean isHover() {
		return hover;
	}

	public void setHover(boolean hover) {
		this.hover = hover;
	}

	public boolean isPressed() {
		return pressed;
	}

	public Color getOpenColor1() {
		return openColor1;
	}

	public Color getOpenColor2() {
		return openColor2;
	}

	public Color getCloseColor1() {
		return closeColor1;
	}

	public Color getCloseColor2() {
		return closeColor2;
	}

	public Color getUnEnableColor() {
		return unEnableColor;
	}

	public int getDisplayedMnemonicIndex() {
		return displayedMnemonicIndex;
	}

	public int getIconTextGap() {
		return iconTextGap;
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public int getVerticalTextPosition() {
		return verticalTextPosition;
	}

	public int getHorizontalTextPosition() {
		return horizontalTextPosition;
	}
}
