/*
 * Runs background work while a modal dialog is on screen. Because a modal setVisible(true) blocks
 * its caller, the worker has to be started before the dialog is shown. The listener registered in
 * the constructor then updates the dialog on progress events and closes it at DONE.
 */
package rose.async;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

/**
 * SwingWorker that reports its progress to an AbstractAsyncDialog<br>
 * and hides and disposes the dialog when the work is done.
 */
public abstract class RSwingWorker extends SwingWorker<Object, Object> {
	private AbstractAsyncDialog dlg = null;

	/** initialize */
	public RSwingWorker( AbstractAsyncDialog asyncDialog ) {
		if (asyncDialog == null) {
			throw new NullPointerException("asyncDialog is null.");
		}
		dlg	 = asyncDialog;
		// Passing null centres the dialog on the screen.
		dlg.setLocationRelativeTo(null);
		this.addPropertyChangeListener(createDefaulePropertyChangeListener());
	}

	protected void setValue(int minValue, int maxMalue) {
		// setProgress accepts only 0 to 100, so minValue must lie in that range; the value reaches
		// the dialog through the progress event.
		this.setProgress(minValue);
	}

	@Override
	protected Object doInBackground() throws Exception {
		// wait until the dialog has been shown
		while (!dlg.isVisible()) {
			Thread.sleep(10);
		}

		return null;
	}

	protected PropertyChangeListener createDefaulePropertyChangeListener() {
		return new SwingWorkerPropertyChangeListener();
	}

	private class SwingWorkerPropertyChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String strPropertyName = evt.getPropertyName();
			if ("progress".equals(strPropertyName)) {
				// SwingWorker fires these events on the event dispatch thread, so the dialog is
				// updated there.
				dlg.setProgressValue((Integer)evt.getNewValue());
			} else if ("state".equals(strPropertyName)) {
				if (evt.getNewValue().equals(SwingWorker.StateValue.DONE)) {
					try {Thread.sleep(50);} catch(Exception ex) {}
					dlg.setVisible(false);
					dlg.dispose();
				}
			}
		}
	}

}
