/*
 * Builds a modal dialog that wraps a remote shutdown settings panel with OK and Cancel buttons.
 * The caller constructs it, passes the host list to initialize, then shows the JDialog from
 * getDlg. OK commits the panel through doCommit, either directly or through the external operator
 * when one was given. The dialog closes only when the commit returns 0, while Cancel closes it
 * without committing.
 */
package rose.hbt.dialog;

import com.oblenia.util.RoseTools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import rose.base.InterfaceHbtExtOperate;
import rose.base.InterfaceHbtHost;
import rose.hbt.panel.PanelRemoteShutdown;
import rose.hbt.util.HbtComponentFactory;
import rose.hbt.util.HbtLanguage;
import rose.hbt.util.HbtObject;

public class DlgRemoteShutDownConf {
	private JDialog dlg = null;
	private PanelRemoteShutdown pnl = new PanelRemoteShutdown();
	private JButton btnOk = (JButton)HbtComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton)HbtComponentFactory.getComponent(JButton.class);
	private InterfaceHbtExtOperate extOperate;
	
	/**
	 * Passing null for extOperate is allowed, and then OK commits on the calling thread.
	 */
	public DlgRemoteShutDownConf(JFrame parent, InterfaceHbtExtOperate extOperate) {
		this.extOperate = extOperate;
		dlg = (JDialog)HbtComponentFactory.getComponent(JDialog.class, new Object[]{parent});
		dlg.setLayout(new GridBagLayout());
		// The settings panel takes row 0 and gets all extra space, so it grows with the dialog
		// while the button row keeps its natural size.
		dlg.add(pnl.getComponent(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
		JPanel plBtnBox = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
		plBtnBox.setLayout(new GridBagLayout());
		dlg.add(plBtnBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		plBtnBox.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		plBtnBox.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		SymActionLitener aAction = new SymActionLitener();
		btnOk.addActionListener(aAction);
		btnOk.setMaximumSize(new Dimension(240, 25));
		btnOk.setMinimumSize(new Dimension(78, 25));
		btnOk.setPreferredSize(new Dimension(88, 25));
		btnCancel.addActionListener(aAction);
		btnCancel.setMaximumSize(new Dimension(240, 25));
		btnCancel.setMinimumSize(new Dimension(78, 25));
		btnCancel.setPreferredSize(new Dimension(88, 25));
		// Making OK the default button lets Enter run the same commit path as clicking OK.
		dlg.getRootPane().setDefaultButton(btnOk);

		dlg.setMinimumSize(new Dimension(700, 450));

		dlg.setTitle(HbtLanguage.hbtRemoteShutdownConf.tag_s);
		// Because the dialog is modal, showing it blocks the caller until the dialog is disposed.
		dlg.setModal(true);
		btnOk.setText(HbtLanguage.hbtOk.tag_s);
		btnCancel.setText(HbtLanguage.hbtCancel.tag_s);
		// Centering comes after the minimum size is set, so the position is computed from that
		// size.
		RoseTools.toCenter(dlg);
	}

	/**
	 * This must run before the dialog is shown, since showing a modal dialog blocks the caller.
	 */
	public void initialize(Vector<InterfaceHbtHost> hostList) {
		pnl.initialize(hostList);
	}

	public JDialog getDlg() {
		return dlg;
	}

	/**
	 * The panel's return code is passed back through result.tag_i, because this method may be
	 * invoked by name through the external operator and has no return value.
	 */
	public void doCommit(HbtObject result) {
		int ret = pnl.commit();
		result.tag_i = ret;
	}
	
	public void btnOk_actionListener() {
		HbtObject result = new HbtObject();
		if(null != extOperate) {
			extOperate.execAsyncMethod(dlg, this, "doCommit", new Object[]{result});
		} else {
			doCommit(result);
		}
		// A nonzero commit code keeps the dialog open.
		if(0 == result.tag_i) {
			dlg.dispose();
		}
	}

	class SymActionLitener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (source == btnOk)
				btnOk_actionListener();
			else if (source == btnCancel)
				dlg.dispose();
		}
	}
}
