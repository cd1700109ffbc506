/*
 * Wraps a NIC-group list panel from ResManager as a wizard step for the active and standby
 * servers. setClusHost comes first: it creates the inner panel, passes it the manager's resource
 * list and installs it. initData then supplies both servers' hosts. Validation and commit pass
 * through to the inner panel unchanged.
 */
package wizard.backuprestore.alljobs;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import language.GuiLanguageTools;

import rose.ResManager;
import rose.base.InterfaceResNicGroupListPanelForAllJobs;
import rose.base.ResHost;

import server.IOServer;
import server.ResourceManager;

public class PanelNicGroup extends WizardStepPanel implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	InterfWizardParent parent;
	/**
	 * Stays null until setClusHost; initData, checkDataValidity and commit use it without a null
	 * check.
	 */
	private InterfaceResNicGroupListPanelForAllJobs nicListPanelInf = null;
	private JPanel nicListPanel;

	public PanelNicGroup(InterfWizardParent parent, int step) {
		super(parent, step);
		
		this.parent = parent;
	}
	
	public void initData(WizardManager mgr) {
        Vector<ResHost> serverList = new Vector<ResHost>();
		// The active host is added first and the standby second, and the inner panel receives them
		// in that order.
		ResHost actSrv = mgr.getActSrv().getResIOSrv();
		ResHost repSrv = mgr.getStdSrv().getResIOSrv();
		serverList.add(actSrv);
		serverList.add(repSrv);
		nicListPanelInf.initialize(serverList);
	}

	private void installComponents() {
		setLayout(new GridBagLayout());
		// A grid width of 0 (REMAINDER) with full weights lets the inner panel take the whole
		// step.
		add(nicListPanel, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void setClusHost(WizardManager mgr) {
		// Each call creates a fresh inner panel, with the parent window (cast from the wizard
		// parent) as its owner.
		nicListPanelInf = ResManager.getRecoverNicGroupListPanel((Window) parent, new ResourceManager(null));
		
		List<IOServer> tmpRepSrv = new ArrayList<IOServer>();
				
		nicListPanelInf.setResList(mgr.getResList());
		nicListPanel = nicListPanelInf.getPanel();
		installComponents();
	}

	/**
	 * Returns -1 when the inner panel's validation fails (message boxes enabled) and 0 when it
	 * passes.
	 */
	public int updateData() {
		if (!checkDataValidity(true))
			return -1;
		else
			return 0;
	}

	@Override
	public String getHelpPageName(Object arg) {
		return null;
	}
	
	public boolean checkDataValidity(boolean showMsgBox) {
		return nicListPanelInf.checkDataValidity(showMsgBox);
	}

	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("STR_STEP_NIC_GROUP_CONF");
	}

	@Override
	public String getStepTitle() {
		return GuiLanguageTools.getResource("STR_STEP_NIC_GROUP_CONF");
	}
	
	public boolean needSetNicGroup() {
		// Gives false before setClusHost has built the inner panel.
		if (null != nicListPanelInf) {
			return nicListPanelInf.needSetNicGroup();
		} else {
			return false;
		}
	}

	public int commit() {
		return nicListPanelInf.commit();
	}
}
