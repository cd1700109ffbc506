/*
 * Shows a fixed-size modal dialog with one centred blue label whose text callers can change while
 * background work runs.
 */
package rose.async;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import util.FontUtils;

public class RDefaultLabelDialog extends AbstractAsyncDialog {
	private static final long serialVersionUID = 1L;
	private JLabel lb = new JLabel("Please wait......", SwingConstants.CENTER);


	public RDefaultLabelDialog( Window parent ) {
		super(parent);
		this.putComponent();
	}

	private void putComponent() {
		this.setModal(true);
		this.setResizable(false);
		// The window's close button is ignored, so the dialog stays up until code hides or
		// disposes it; initialize later switches this to dispose on close.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(320, 80);
		lb.setForeground(Color.BLUE);
		lb.setFont(FontUtils.getDefaultFont());

		Container c = this.getContentPane();
		c.setLayout(new GridBagLayout());
		Insets inset = new Insets(5,5,5,5);
		// A weightx of 1 with horizontal fill stretches the label across the dialog width, so its
		// centred text stays in the middle.
		c.add(lb, new GridBagConstraints(0,0,1,1,1,0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0,0));
	}

	public void setShowText(String text) {
		lb.setText(text);
	}

	public void setProgressValue(int progressValue) {
	}

	public void initialize(boolean setVisible) {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
}
