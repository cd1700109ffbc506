package com.oblenia.swing.optionpane;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**<p>
 * <b>PopupDialogListener</b> is the listener to listen to the state of a 
 * popup dialog
 * 
 * @see javax.swing.JDialog
 */
public class PopupDialogListener extends ComponentAdapter {
	/**
	 * May be null, in which case showing and hiding the dialog has no timer effect.
	 */
	private OptionButtonTimer timer = null;
	
	public PopupDialogListener(final OptionButtonTimer timer) {
		super();
		this.timer = timer;
	}

	@Override
	public void componentShown(final ComponentEvent e) {
		super.componentShown(e);
		if (null != timer) {
			// The countdown starts only once the dialog is visible, so hidden time is not counted.
			timer.startTimer();
		}
	}

	@Override
	public void componentHidden(final ComponentEvent e) {
		super.componentHidden(e);
		// Hiding the dialog by any means ends the countdown and restores the button caption.
		if (null != timer && timer.isTimerActive()) {
			timer.stopTimer();
		}
	}
}
