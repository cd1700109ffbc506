package dialog;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

/**
 * The main window's busy indicator. It listens for the progress messages: MSG_PROGRESS_START
 * (0xff04) shows it with the message's text, MSG_PROGRESS_STOP (0xff05) hides it again. Made once
 * when the main window is built; it lives as long as the program.
 */
public class DlgProgress extends RDialog implements MsgClient {

	private static final long serialVersionUID = 1L;

	/** SysMsg.MSG_PROGRESS_START and SysMsg.MSG_PROGRESS_STOP */
	private static final int MSG_PROGRESS_START = 0xff04;
	private static final int MSG_PROGRESS_STOP = 0xff05;

	private JLabel lbText = new JLabel(" ");
	private JProgressBar pb = new JProgressBar();

	public DlgProgress(Frame owner) {
		super(owner);
		setModal(false);
		setResizable(false);
		// Only the stop message closes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		initComponent();
		setSize(360, 70);

		MsgCenter.msg_handle_register(MSG_PROGRESS_START, this, "handle_msg_progress_start");
		MsgCenter.msg_handle_register(MSG_PROGRESS_STOP, this, "handle_msg_progress_stop");
	}

	private void initComponent() {
		JPanel pnl = new JPanel(new BorderLayout(0, 5));
		pnl.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		pnl.add(lbText, BorderLayout.NORTH);
		pb.setIndeterminate(true);
		pnl.add(pb, BorderLayout.CENTER);
		getContentPane().add(pnl);
	}

	/**
	 * tag_s: the text to show, may be null.
	 */
	public void handle_msg_progress_start(Object from, MsgParam param, MsgOut out) {
		final String text = null == param ? null : param.tag_s;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lbText.setText(null == text || text.length() == 0 ? " " : text);
				if (!isVisible()) {
					setLocationRelativeTo(getOwner());
					setVisible(true);
				}
			}
		});
	}

	public void handle_msg_progress_stop(Object from, MsgParam param, MsgOut out) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(false);
			}
		});
	}
}
