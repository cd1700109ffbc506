/*
 * Counts down once per second on a Swing timer and writes the seconds left onto an option button.
 * It clicks the button when the count reaches zero. Stopping, whether called directly or after the
 * click, puts back the button's plain label.
 */
package com.oblenia.swing.optionpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.Timer;

public class OptionButtonTimer implements ActionListener {
	private static final int DEFAULT_PERIOD = 10;
	private static final int INVALID_LEFT_TIME = -1;
	private static final int ACTION_TIME = 0;

	private Timer timer = null;
	private JButton button = null;

	private int period = DEFAULT_PERIOD;
	private int leftTime = INVALID_LEFT_TIME;

	public OptionButtonTimer(final OptionButton button, final int period) {
		this.timer = new Timer(1 * 1000, this);
		this.button = button;
		this.period = period;
	}

	public void startTimer() {
		leftTime = period;
		// A period of 0 still shows "(0)", and a negative period shows no count.
		if (leftTime > INVALID_LEFT_TIME) {
			((OptionButton) button).setLeftTime(leftTime);
		}
		timer.start();
	}

	public void stopTimer() {
		timer.stop();
		leftTime = INVALID_LEFT_TIME;
		((OptionButton) button).revertText();
	}

	public boolean isTimerActive() {
		return timer.isRunning();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		leftTime--;
		boolean stopTimerNow = false;
		if (leftTime <= INVALID_LEFT_TIME) {
			stopTimerNow = true;
		}
		// With period 3 the label shows 3, 2, 1, and the third tick clicks the button and stops. A
		// period of 0 drops past zero to -1 and stops without a click.
		if (leftTime == ACTION_TIME) {
			if (null != button) {
				button.doClick();
			}
			stopTimerNow = true;
		}
		else {
			((OptionButton) button).setLeftTime(leftTime);
		}
		if (stopTimerNow && isTimerActive()) {
			stopTimer();
		}
	}

}
