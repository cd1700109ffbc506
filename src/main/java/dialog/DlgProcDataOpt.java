package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelProcRes.ProcRowData;
import panel.PanelSelSrvRes;

import server.IOServer;

import struct.StructServerResource;

import sys.RoseConst;

import util.RoseString;

/**
 * Adds or modifies one program of a process resource: the program with its parameters, whether it
 * runs in the background and the account it runs under.
 */
public class DlgProcDataOpt extends RDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;

	private IOServer ioSrv;
	private PanelSelSrvRes pnlScript;
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * The row being modified; null when a program is added.
	 */
	private ProcRowData oldData = null;
	private ProcRowData newData = null;
	private boolean isCanceled = true;

	public DlgProcDataOpt(JDialog owner, IOServer ioSrv) {
		super(owner);
		this.ioSrv = ioSrv;
		this.pnlScript = new PanelSelSrvRes(this);
		setModal(true);
		setResizable(false);
		installComponents();
		updateComponents();
	}

	private void installComponents() {
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlMain.add(pnlScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);
	}

	private void updateComponents() {
		pnlScript.setTimeoutVisible(false);
		pnlScript.setCbMonErrRestartVisible(false);
		pnlScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);

		btnOk.setMnemonic('O');
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOk.addActionListener(this);
		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.addActionListener(this);

		Object[][] list = {
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * @param data the row to modify, or null to add a program
	 * @param accounts the accounts a program may run under; null when there are none
	 * @param title resource key of the dialog title
	 */
	public void initialize(ProcRowData data, ArrayList<String> accounts, String title) {
		oldData = data;
		setTitle(GuiLanguageTools.getResource(title));

		StructServerResource resource = null;
		if (null != data) {
			resource = new StructServerResource(data.script, data.scriptFlag, 0);
			resource.setSpecifiedAccount(data.account);
		}
		pnlScript.initialize(ioSrv, resource, accounts);
		pack();
	}

	public boolean isCanceled() {
		return isCanceled;
	}

	/**
	 * The row as edited: a modified row keeps its monitor configuration and priority.
	 */
	public ProcRowData getData() {
		return newData;
	}

	private void doOk() {
		if (pnlScript.isPathNull() || !pnlScript.checkDataValid()) {
			Dlg.showMessage(this, GuiLanguage.msgbox_agent_params_error, 0,
					GuiLanguage.msgbox_title_error.toString(), 0);
			pnlScript.requestFocus();
			return;
		}

		StructServerResource resource = pnlScript.getServerResource();
		ProcRowData data = new ProcRowData();
		if (null != oldData) {
			data.sysResMonCfgName = oldData.sysResMonCfgName;
			data.isCfgFromService = oldData.isCfgFromService;
			data.priority = oldData.priority;
		}
		data.script = resource.getCombinationString();
		data.scriptFlag = resource.getFlag();
		data.account = resource.getSpecifiedAccount();
		data.path = RoseString.parseStr2PathAndParam(data.script)[0];

		newData = data;
		isCanceled = false;
		dispose();
	}

	private void doCancel() {
		isCanceled = true;
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			doOk();
		} else if (e.getSource() == btnCancel) {
			doCancel();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			doCancel();
		}
	}
}
