package com.oblenia.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

/**
 * A popup holding one component at a screen position, used for the input tips of the text
 * fields. show(delay) hides it again by itself after delay milliseconds.
 */
public class RPopup2 {
	private Popup popup;
	private Timer hideTimer = null;
	private boolean showing = false;

	public RPopup2(Component owner, Component contents, int x, int y) {
		if (contents == null) {
			throw new IllegalArgumentException("Contents must be non-null");
		}
		popup = PopupFactory.getSharedInstance().getPopup(owner, contents, x, y);
	}

	public void show() {
		show(0);
	}

	/**
	 * A delay of 0 or less keeps the popup until hide is called.
	 */
	public void show(int delay) {
		popup.show();
		showing = true;
		if (delay > 0) {
			hideTimer = new Timer(delay, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					hide();
				}
			});
			hideTimer.setRepeats(false);
			hideTimer.start();
		}
	}

	public void hide() {
		if (hideTimer != null) {
			hideTimer.stop();
			hideTimer = null;
		}
		if (showing) {
			showing = false;
			popup.hide();
		}
	}

	public boolean isShowing() {
		return showing;
	}
}
