/*
 * Shows a fixed-size modal dialog with a blue text label above a progress bar that
 * setProgressValue drives; the window's close button is ignored, so only code can close it.
 */
package rose.async;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class RDefaultProgressDialog extends AbstractAsyncDialog {
	private static final long serialVersionUID = 1L;
	private JLabel lb = new JLabel("Please wait......", SwingConstants.CENTER);
	private JProgressBar pb = new JProgressBar();

	public RDefaultProgressDialog( Window parent ) {
		super(parent);
		this.putComponent();
	}

	private void putComponent() {
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(320, 80);

		lb.setForeground(Color.BLUE);
		Container c = this.getContentPane();
		c.setLayout(new GridBagLayout());
		// The label sits in row 0 and the bar in row 1; the larger outer top and bottom insets pad
		// the pair away from the dialog edges, and a weightx of 1 with horizontal fill lets both
		// span the width.
		c.add(lb, new GridBagConstraints(0,0,1,1,1,0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10,5,5,5), 0,0));
		c.add(pb, new GridBagConstraints(0,1,1,1,1,0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,10,5), 0,0));
	}

	public void setShowText(String text) {
		lb.setText(text);
	}

	public void setProgressValue(int progressValue) {
		pb.setValue(progressValue);
	}
}
