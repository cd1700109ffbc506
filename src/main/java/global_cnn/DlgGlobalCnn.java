package global_cnn;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import dialog.Dlg;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmdResult;

import struct.struct_app_service_object;
import struct.struct_new_global_cnn;
import struct.struct_one_string;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;

/**
 * Shows the global connections of one server, one application service at a time, and applies
 * changed connection parameters to that server.
 */
public class DlgGlobalCnn extends RDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;

	/** 178: get the global connection, 179: modify it */
	private static final int CMD_GLOBAL_CNN_GET = 178;
	private static final int CMD_GLOBAL_CNN_MODIFY = 179;

	private JLabel lbJob = new JLabel();
	private JComboBox<RoseObject> cmbJob = new JComboBox<RoseObject>();
	private PanelGlobalCnn pnlGlobalCnn = new PanelGlobalCnn();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	private int ioSrvId;

	public DlgGlobalCnn(Frame parent, int ioSrvId) {
		super(parent);
		this.ioSrvId = ioSrvId;
		setModal(true);
		setResizable(false);
		installComponents();
		updateComponents();
		installMultiLanguage();
		initialize();
		pack();
	}

	private void installComponents() {
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		pnlMain.add(lbJob, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		pnlMain.add(cmbJob, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		pnlMain.add(pnlGlobalCnn, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);
	}

	private void updateComponents() {
		btnOk.setMnemonic('O');
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOk.addActionListener(this);
		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.addActionListener(this);

		cmbJob.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (ItemEvent.SELECTED == e.getStateChange()) {
					loadGlobalCnn();
				}
			}
		});
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, "DLG_TITLE_GLOBAL_CNN" },
				{ lbJob, "TH_APP_SERVICE" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Lists the application services of the server that have a global connection. Changing them
	 * needs the server on line with an administrator logged on.
	 */
	private void initialize() {
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if (null == ioSrv) {
			setEditable(false);
			return;
		}

		for (struct_app_service_object job : ioSrv.get_model().get_ha_job_list()) {
			if (ioSrv.containsGlobalConnection(job.getName())) {
				String cnnName = RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid());
				cmbJob.addItem(new RoseObject(job.getName(), cnnName));
			}
		}

		boolean canModify = ioSrv.isOnline() && ioSrv.get_logon_model().is_logon_admin();
		setEditable(canModify && cmbJob.getItemCount() > 0);
		if (cmbJob.getItemCount() > 0) {
			loadGlobalCnn();
		}
	}

	private void setEditable(boolean b) {
		pnlGlobalCnn.setEnableState(b);
		btnOk.setEnabled(b);
	}

	private String getSelectedCnnName() {
		RoseObject obj = (RoseObject) cmbJob.getSelectedItem();
		return null == obj ? null : (String) obj.tag_o;
	}

	private void loadGlobalCnn() {
		String cnnName = getSelectedCnnName();
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if (null == cnnName || null == ioSrv) {
			return;
		}
		struct_one_string strStruct = new struct_one_string();
		strStruct.setStr(cnnName);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(CMD_GLOBAL_CNN_GET, strStruct, true,
				ioSrv, false);
		if (out.isFailed()) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_GET_GLOBAL_CNN_FAILED"), out.getError());
			pnlGlobalCnn.initialize(null);
			btnOk.setEnabled(false);
			return;
		}
		pnlGlobalCnn.initialize((struct_new_global_cnn) out.getObject());
		btnOk.setEnabled(ioSrv.isOnline() && ioSrv.get_logon_model().is_logon_admin());
	}

	private void doOk() {
		if (!pnlGlobalCnn.checkDataValidity(true)) {
			return;
		}
		if (pnlGlobalCnn.isNewGlobalCnn() || !pnlGlobalCnn.isGlobalCnnParamChanged()) {
			dispose();
			return;
		}
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if (null == ioSrv) {
			return;
		}
		struct_new_global_cnn globalCnn = pnlGlobalCnn.getGloablCnnStruct();
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(CMD_GLOBAL_CNN_MODIFY, globalCnn, true,
				ioSrv, false);
		if (out.isFailed()) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_MODIFY_GLOBAL_CNN_FAILED"),
					out.getError(), GuiLanguage.msgbox_title_error, 0);
			return;
		}
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == btnOk) {
			doOk();
		} else if (src == btnCancel) {
			dispose();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			dispose();
		}
	}
}
