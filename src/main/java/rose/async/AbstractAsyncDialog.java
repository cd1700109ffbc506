/*
 * Base type for modal wait dialogs that a worker can push integer progress values into.
 */
package rose.async;

import java.awt.Window;

import javax.swing.JDialog;

public abstract class AbstractAsyncDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public AbstractAsyncDialog( Window parent ) {
		super(parent);
	}

	public abstract void setProgressValue(int progressValue);

}
