package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelNginxConf;

import server.IOServer;

import struct.struct_app_service_object;

import sys.RoseConst;

/**
 * Application delivery (nginx agent) configuration of an application service: reads it from the
 * first local server and, on OK, sends it to every local server. Without the right to modify it is
 * only shown.
 */
public class DlgNginxAgentConf extends RDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;

	private PanelNginxConf pnlNginxConf = new PanelNginxConf();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	private boolean isModify = true;

	public DlgNginxAgentConf(Window parent) {
		super(parent);
		setModal(true);
		installComponents();
		installMultiLanguage();
		setSize(720, 520);
	}

	private void installComponents() {
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlMain.add(pnlNginxConf, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);

		btnOk.setMnemonic('O');
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOk.addActionListener(this);
		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.addActionListener(this);
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, "MI_APPLICATION_DELIVERY_CONFIG" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Whether the configuration may be changed; otherwise OK is off.
	 */
	public void setModifyFlag(boolean isModify) {
		this.isModify = isModify;
		btnOk.setEnabled(isModify);
	}

	/**
	 * @param localSrvList the servers of the service, the one to read from first
	 * @param job2SrvsMap other services and the servers they run on
	 */
	public void initialize(List<IOServer> localSrvList, struct_app_service_object job, String jobName,
			Map<struct_app_service_object, List<IOServer>> job2SrvsMap) {
		pnlNginxConf.initialize(localSrvList, job, jobName, job2SrvsMap);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			if (isModify && pnlNginxConf.checkValidate() && pnlNginxConf.commit()) {
				dispose();
			}
		} else if (e.getSource() == btnCancel) {
			dispose();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			dispose();
		}
	}
}
