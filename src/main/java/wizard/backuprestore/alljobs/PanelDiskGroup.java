/*
 * Wraps a disk-group list panel obtained from ResManager as a wizard step covering the active and
 * standby servers. setClusHost must run first: it creates the inner panel, gives it the manager's
 * resource list and lays it out. initData then hands the panel both servers' hosts. Validation and
 * commit both pass straight through to the inner panel.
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
import rose.base.InterfaceResDiskGroupListPanelForAllJobs;
import rose.base.ResHost;

import server.IOServer;
import server.ResourceManager;

public class PanelDiskGroup extends WizardStepPanel implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setClusHost runs; initData, checkDataValidity and commit dereference it without a
	 * check.
	 */
	private InterfaceResDiskGroupListPanelForAllJobs diskListPanelInf;
	private JPanel diskListPanel;
	InterfWizardParent parent;

	public PanelDiskGroup(InterfWizardParent parent, int step) {
		super(parent, step);

		this.parent = parent;
	}
	
	public boolean needSetDiskGroup() {
		// Reports false before setClusHost, so callers can ask before the step is built.
		if (null != diskListPanelInf) {
			return diskListPanelInf.needSetDiskGroup();
		} else {
			return false;
		}
	}
	
	public void setClusHost(WizardManager manager) {
		// Each call builds a new inner panel owned by the parent window, which the parent is cast
		// to.
		diskListPanelInf = ResManager.getRecoverDiskGroupListPanel((Window) parent, new ResourceManager(null));
		List<IOServer> tmpRepSrv = new ArrayList<IOServer>();
		diskListPanelInf.setResList(manager.getResList());
		diskListPanel = diskListPanelInf.getPanel();
		installComponents();
	}

	private void installComponents() {
		setLayout(new GridBagLayout());
		// A grid width of 0 (REMAINDER) with both weights at 1.0 makes the inner panel fill the
		// whole step.
		add(diskListPanel, new GridBagConstraints(
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Maps validation onto the wizard's int convention, showing message boxes: -1 when the inner
	 * panel rejects its data, 0 otherwise.
	 */
	public int updateData() {
		if (!checkDataValidity(true))			
			return -1;
		else
			return 0;
	}
	
	public void initData(WizardManager manager) {
		Vector<ResHost> serverList = new Vector<ResHost>();
		
		// The active server's host goes at index 0 and the standby's at index 1, and the inner
		// panel receives them in that order.
		ResHost actSrv = manager.getActSrv().getResIOSrv();
		ResHost repSrv = manager.getStdSrv().getResIOSrv();
		serverList.add(actSrv);
		serverList.add(repSrv);
		
		diskListPanelInf.initialize(serverList);
	}

	@Override
	public String getHelpPageName(Object arg) {
		return null;
	}
	
	public boolean checkDataValidity(boolean showMsgBox) {
		return diskListPanelInf.checkDataValidity(showMsgBox);
	}

	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("STR_STEP_DISK_GROUP_CONF");
	}

	@Override
	public String getStepTitle() {
		return GuiLanguageTools.getResource("STR_STEP_DISK_GROUP_CONF");
	}

	public int commit() {
		// Returns the inner panel's result code unchanged.
		return diskListPanelInf.commit();
	}
}
