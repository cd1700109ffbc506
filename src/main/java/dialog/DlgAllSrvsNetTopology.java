/*
 * Shows a modal dialog with a topology panel for the servers returned by RoseSys.getAllServer,
 * above a right-aligned OK/Cancel row. The constructor only builds and wires the widgets, so
 * initialize() must be called to hand the server list to the panel. OK asks the panel to commit
 * and closes only when commit returns 0. Cancel and Escape close without committing.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import panel.PanelAllSrvsNetTopology;

import server.IOServer;

import sys.RoseSys;

public class DlgAllSrvsNetTopology extends JDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;

	private JPanel pnlBtn = new JPanel();

	private JButton btnOK = new JButton("确定(O)");

	private JButton btnCancel = new JButton("取消(C)");

	private PanelAllSrvsNetTopology pnlNetTopology = new PanelAllSrvsNetTopology();

	public DlgAllSrvsNetTopology(final Frame parent) {
		super(parent);
		putComponent();
		addListener();
		initMultiLanguage();
	}

	private void putComponent() {
		this.setTitle("主机网络拓扑图");
		this.setSize(600, 400);
		// DEFAULT_MODALITY_TYPE is application-modal, so setVisible(true) blocks the caller until
		// the dialog is hidden or disposed.
		this.setModalityType(JDialog.DEFAULT_MODALITY_TYPE);
		// button
		btnOK.setMnemonic('o');
		btnOK.setMaximumSize(new Dimension(200, 25));
		btnOK.setMinimumSize(new Dimension(78, 22));
		btnOK.setPreferredSize(new Dimension(78, 22));
		btnCancel.setMnemonic('C');
		btnCancel.setMaximumSize(new Dimension(200, 25));
		btnCancel.setMinimumSize(new Dimension(78, 22));
		btnCancel.setPreferredSize(new Dimension(78, 22));

		// buttons pannel
		pnlBtn.setLayout(new GridBagLayout());
		// An empty panel in column 0 with weightx 1.0 takes all spare width, which pushes the
		// buttons in columns 1 and 2 to the right edge.
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						3, 3, 3), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						3, 3, 3), 0, 0));

		this.setLayout(new GridBagLayout());

		// Only the topology panel has weighty 1.0, so it takes all extra height on resize while
		// the button row keeps its preferred height.
		this.add(pnlNetTopology, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
						3, 3, 3), 0, 0));
		this.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));
	}

	private void addListener() {
		final MyActionListener actionListener = new MyActionListener();
		btnOK.addActionListener(actionListener);
		btnCancel.addActionListener(actionListener);
	}

	private void initMultiLanguage() {

	}

	public void initialize() {
		final List<IOServer> srvList = RoseSys.getAllServer();
		pnlNetTopology.initialize(srvList);
	}

	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnOK) {
				btnOK_actionPerformed();
			} else if (source == btnCancel) {
				btnCancel_actionPerformed();
			}
		}
	}

	/**
	 * Both buttons stay disabled while commit runs. Any nonzero result counts as failure: the
	 * buttons are re-enabled and the dialog stays open for another try.
	 */
	private void btnOK_actionPerformed() {
		btnOK.setEnabled(false);
		btnCancel.setEnabled(false);
		int nRet = pnlNetTopology.commit();
		if (nRet == 0) {
			this.dispose();
		} else {
			btnOK.setEnabled(true);
			btnCancel.setEnabled(true);
		}
	}

	private void btnCancel_actionPerformed() {
		this.dispose();
	}

	/**
	 * Only Escape is handled, and it closes the dialog without committing, as Cancel does. keyID,
	 * keyChar and source are ignored.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.setVisible(false);
			this.dispose();
		}
	}
}
