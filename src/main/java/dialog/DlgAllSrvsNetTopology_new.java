/*
 * Builds a modal OK/Cancel layout around a topology panel that receives two server lists. The
 * first is every server from RoseSys.getAllServer. The second comes from a separate call with its
 * last entry removed. The panel also gets a true flag and the
 * EnumHbtLinkshowType.showType_localAndRemote display type. The constructor asks the panel to
 * install its own language strings, and initialize() must run before the panel has any data. OK
 * commits through the panel and disposes only on a 0 result; Cancel and Escape close without
 * committing.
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

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import server.IOServer;

import sys.RoseSys;

public class DlgAllSrvsNetTopology_new extends JDialog implements
		InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;

	private JPanel pnlBtn = new JPanel();

	private JButton btnOK = new JButton("确定(O)");

	private JButton btnCancel = new JButton("取消(C)");

	private PanelAllSrvsNetTopology_new pnlNetTopology = new PanelAllSrvsNetTopology_new();

	public DlgAllSrvsNetTopology_new(final Frame parent) {
		super(parent);
		putComponent();
		addListener();
		initMultiLanguage();
	}

	private void putComponent() {
		this.setTitle("主机网络拓扑图");
		this.setSize(600, 400);
		// DEFAULT_MODALITY_TYPE is application-modal, so showing the dialog blocks the caller
		// until it is hidden or disposed.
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
		// Cell (0,0) has weightx 1.0 and takes the spare width, so OK and Cancel in columns 1 and
		// 2 sit at the right.
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));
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

		// The topology panel alone has weighty 1.0, so it absorbs extra height while the button
		// row keeps its preferred height.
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

	/**
	 * Only the panel's texts go through its own initMultiLanguage. The button captions stay as the
	 * literals set when the fields were created.
	 */
	private void initMultiLanguage() {
		pnlNetTopology.initMultiLanguage();
	}

	public void initialize() {
		final List<IOServer> allSrvList = RoseSys.getAllServer();
		final List<IOServer> slnSrvList = RoseSys.getAllServer();
		// The index comes from allSrvList's size, so the last entry is dropped. An empty server
		// list is left as it is.
		if (!allSrvList.isEmpty()) {
			slnSrvList.remove(allSrvList.size() - 1);
		}
		// The true flag and the display type are passed unchanged on every call, so only the two
		// lists depend on the current server set.
		pnlNetTopology.initialize(allSrvList, slnSrvList, true,
				EnumHbtLinkshowType.showType_localAndRemote);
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
	 * Buttons are disabled while commit runs. A nonzero result re-enables them and leaves the
	 * dialog open; 0 disposes it.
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
	 * Only Escape is handled; it hides and disposes without calling commit.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.setVisible(false);
			this.dispose();
		}
	}
}
