/*
 * Modal dialog that wraps a PanelRemoteHbt with OK and Cancel buttons. The constructor installs
 * localized texts, lays out the panel, and then hands the local active server, local standby
 * server and remote server to the panel before packing. Pressing OK makes the panel build its
 * data, records OPTION_OK and disposes the dialog. Callers then read getOptionValue and, on OK,
 * fetch the two HA group results through getters that simply forward to the panel.
 */
package dialog;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import language.GuiLanguageTools;

import panel.PanelRemoteHbt;

import server.IOServer;

import struct.StructHAGroupInfo;

import sys.SysTools;

public class DlgCreateRemoteHbt extends RDialog {

	private static final long serialVersionUID = 8481927754908853548L;

	public final static int OPTION_OK = 0;

	public final static int OPTION_CANCEL = -1;

	private static final int DLG_WIDTH = 300;

	private static final int DLG_HEIGHT = 200;

	// 面板基础
	private JPanel pnlRoot = new JPanel();

	private JLabel lbTitle = new JLabel();

	private PanelRemoteHbt pnlRemoteHbt = new PanelRemoteHbt();

	private JPanel pnlBtns = new JPanel();

	private JButton btnOK = new JButton();

	private JButton btnCancel = new JButton();

	// 实现逻辑
	private int optionValue = OPTION_CANCEL;

	public DlgCreateRemoteHbt(IOServer localActSrv, IOServer localStdSrv, IOServer remote, boolean isLocalActNeedHbt, boolean isLocalStdNeedHbt) {
		initMultiLanguage();
		putComponents();
		setModal(true);
		setTitle(this.lbTitle.getText());
		SysTools.setDialogSize(this, DLG_WIDTH, DLG_HEIGHT);
		setMaximumSize(new Dimension(DLG_WIDTH, DLG_HEIGHT));
		setResizable(false);

		// Panel data is set after layout and before pack(), so the final size is computed with the
		// panel already filled.
		this.pnlRemoteHbt.initData(localActSrv, localStdSrv, remote, isLocalActNeedHbt, isLocalStdNeedHbt);

		pack();
	}

	private void putComponents() {
		setLayout(new BorderLayout());
		add(pnlRoot, BorderLayout.CENTER);

		pnlRoot.setLayout(new GridBagLayout());
		// A gridwidth of 0 (REMAINDER) ends the row after each component, so the panel, the
		// separator and the button bar stack vertically.
		pnlRoot.add(pnlRemoteHbt, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pnlRoot.add(new JSeparator(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pnlRoot.add(pnlBtns, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// pnlBtns keeps JPanel's default FlowLayout, so the buttons sit side by side in add order,
		// with OK first.
		pnlBtns.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		pnlBtns.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		BtnListener l = new BtnListener();
		btnOK.addActionListener(l);
		btnCancel.addActionListener(l);
	}

	/**
	 * Returns OPTION_CANCEL unless OK was pressed; closing the window and pressing Cancel both
	 * leave the initial value.
	 */
	public int getOptionValue() {
		return this.optionValue;
	}

	/**
	 * Forwards to the panel, whose buildData is called only from btnOKClick.
	 */
	public StructHAGroupInfo getActHAGroup() {
		return this.pnlRemoteHbt.getActHAGroup();
	}

	public StructHAGroupInfo getStdHAGroup() {
		return this.pnlRemoteHbt.getStdHAGroup();
	}

	private void btnOKClick() {
		// buildData runs before the result switches to OK and the dialog closes, so a caller that
		// sees OPTION_OK reads groups built from the final input.
		this.pnlRemoteHbt.buildData();

		this.optionValue = OPTION_OK;
		dispose();
	}

	private void btnCancelClick() {
		dispose();
	}

	private void initMultiLanguage() {
		final Object[][] list = { { lbTitle, "LB_TITLE_PANEL_CREATE_PRIVATE_NET" }, { btnOK, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }, };

		GuiLanguageTools.installMultiLanguage(list);
	}

	private class BtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btnOK) {
				btnOKClick();
			} else if (e.getSource() == btnCancel) {
				btnCancelClick();
			}
		}
	}
}
