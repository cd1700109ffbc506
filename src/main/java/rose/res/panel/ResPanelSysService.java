/*
 * Shows the name of the chosen system service in a read-only field, with a Select button that
 * opens a service-list dialog for the current host. The dialog is filled through the external
 * operation interface, given the current name and a list of names to leave out. When the user
 * confirms a service, it is stored and shown, and if its name differs from the previous one, the
 * optional script and deep-monitor listeners get the new name. initialize must supply the host and
 * the operation interface before the button is used, because the handler calls that interface
 * without a null check.
 */
package rose.res.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgSysServiceList;
import rose.res.interfaces.InterfaceNtDeepMonitor;
import rose.res.interfaces.InterfaceNtResourceScript;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructSysServiceInfo;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelSysService extends JPanel {
	private static final long serialVersionUID = 1L;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextField tfNTServicesName = (JTextField) ResComponentFactory
			.getComponent(JTextField.class);
	JButton btnSelect = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	private ResHost mResHost = null;
	private StructSysServiceInfo mSelectService = null;
	/**
	 * Service names passed to the dialog so they are not offered for selection.
	 */
	private Vector<String> removeNTSrvList = null;
	private InterfaceExtOperate mExtOperate = null;

	private InterfaceNtResourceScript interfaceNtResourceScript = null;
	
	private InterfaceNtDeepMonitor interfaceNtDeepMonitor = null;

	/**
	 * Neither listener is set, so name changes are only shown in the field.
	 */
	public ResPanelSysService() {
		this(null, null);
	}
	public ResPanelSysService(InterfaceNtResourceScript interfaceNtResourceScript, InterfaceNtDeepMonitor interfaceNtDeepMonitor) {
		this.interfaceNtResourceScript = interfaceNtResourceScript;
		this.interfaceNtDeepMonitor = interfaceNtDeepMonitor;
		putComponents();
	}
	private void putComponents() {
		try {
			// A layout failure is only printed, so construction still goes on to localization and
			// the button listener.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		installMutiLauguage();
		SymAction symAction = new SymAction();
		btnSelect.addActionListener(symAction);
		btnSelect.setMargin(new Insets(2, 2, 2, 2));
		btnSelect.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnSelect.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		tfNTServicesName.setEditable(false);
		tfNTServicesName.setEnabled(false);
		// Placeholder text; installMutiLauguage replaces it using the BTN_SELECT_L resource key.
		btnSelect.setText("btnSelect");
		btnSelect.setMnemonic('L');
		this.add(tfNTServicesName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(btnSelect, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						4, 0, 0), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = { { btnSelect, "BTN_SELECT_L" } };
		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize(ResHost resHost, InterfaceExtOperate extOperate) {
		this.mResHost = resHost;
		this.mExtOperate = extOperate;
	}
	public void setRemoveNtSrvList(Vector<String> removeNTSrvList) {
		this.removeNTSrvList = removeNTSrvList;
	}
	public void setAllEnable(boolean enable) {
		tfNTServicesName.setEnabled(enable);
		btnSelect.setEnabled(enable);
	}
	/**
	 * Sets the displayed name and tells only the deep-monitor listener; it leaves the stored
	 * service unset, so validateService stays false.
	 */
	public void setNTServiceName(String ntName) {
		tfNTServicesName.setText(ntName);
		
		if(null != interfaceNtDeepMonitor) {
			interfaceNtDeepMonitor.changeNtServerName(ntName);
		}
	}
	/**
	 * Prefers the service chosen in the dialog; otherwise returns the trimmed text of the field.
	 */
	public String getNTServiceName() {
		if (mSelectService == null) {
			return tfNTServicesName.getText().trim();
		}
		return mSelectService.getServiceName();
	}
	/**
	 * True only after a service has been confirmed in the dialog during this panel's life.
	 */
	public boolean validateService() {
		if (mSelectService == null)
			return false;
		return true;
	}
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnSelect)
				btnSelect_actionPerformed(event);
		}
	}
	private void btnSelect_actionPerformed(ActionEvent event) {
		ResDlgSysServiceList dlgNTService = new ResDlgSysServiceList(
				SwingUtilities.getWindowAncestor(this), mExtOperate);
		mExtOperate.toCenter(SwingUtilities
				.getWindowAncestor(dlgNTService), dlgNTService);
		// The name in effect before the dialog opens, used both to preselect in the dialog and to
		// detect whether the choice changed.
		String serviceName = null;
		if (mSelectService != null)
			serviceName = mSelectService.getServiceName();
		else
			serviceName = getNTServiceName();

		ResObject server = new ResObject();
		server.host = mResHost;
		// Runs the dialog's initAsync with the host, a true flag, the current name and the
		// exclusion list, before the dialog is shown.
		mExtOperate.execAsyncMethod(SwingUtilities
				.getWindowAncestor(ResPanelSysService.this), dlgNTService,
				"initAsync", new Object[] { server,
						true, serviceName, removeNTSrvList });
		
		dlgNTService.setVisible(true);
		StructSysServiceInfo service = null;
		if (dlgNTService.isOk()) {
			// Only the first selected entry is used.
			service = dlgNTService
					.getSelectedService().get(0);
			if (service != null) {
				mSelectService = service;
				tfNTServicesName.setText(service.getServiceName());

				// Listeners are told only when the chosen name differs from the earlier one;
				// choosing the same service again leaves them untouched.
				if (!ResString.isEqual(serviceName, service
						.getServiceName())) {
					if(null != interfaceNtResourceScript) {
						interfaceNtResourceScript.changeNtServerName(service
								.getServiceName());
					}
					if(null != interfaceNtDeepMonitor) {
						interfaceNtDeepMonitor.changeNtServerName(service
								.getServiceName());
					}
				}
			}
		}
	}
}
