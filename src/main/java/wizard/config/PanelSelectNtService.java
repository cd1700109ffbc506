package wizard.config;

import Interface.InterfaceHelpOnline;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;

import language.GuiLanguageTools;

import manager.ResMonConfigManager;

import panel.PanelNtServiceList;

import server.IOServer;

import struct.StructResBase;
import struct.StructResNTService;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelSelectNtService extends WizardStepPanel implements InterfaceHelpOnline {
	private static final long serialVersionUID = -7635572014847595568L;

	// GUI components for Panel
	private JLabel lbTitle = new JLabel();
	private RLabel lbDesc = new RLabel();

	// "panel nt service list".
	private PanelNtServiceList panelNtList;
	private int jobType;

	/**
	 * Constructor for PanelSelectNtService.
	 * 
	 * @param parent
	 *            the wizard dialog that contains all wizard panels.
	 * @param indexID
	 *            the step index of this panel.
	 */
	public PanelSelectNtService(InterfWizardParent parent, int indexID) {
		// init global variables
		super(parent, indexID);
		// parent must be a JDialog, otherwise the cast throws ClassCastException.
		panelNtList = new PanelNtServiceList((JDialog) parent, true);

		// init GUIs
		setLayout(new GridBagLayout());
		installComponents();
		updateComponents();
	}

	public void initData(int thisServer, int remoteServer, int jobType,
			String jobName, ResMonConfigManager resMonManager) {
		// Data loads only once until clearData() resets initFinished.
		if (initFinished) {
			return;
		}

		// init data
		this.jobType = jobType;
		IOServer curServer = RoseSys.getIoServerById(thisServer);
		IOServer remoteServ = RoseSys.getIoServerById(remoteServer);
		// initialize must come first. The filter and default values operate on the list it builds.
		panelNtList.initialize(curServer, remoteServ, resMonManager);
		
		// filter out services already used by other jobs
		panelNtList.filter(RoseSys.queryAllJobUsedNtServices(curServer, remoteServ));
		
		// Defaults are applied after filtering, so they apply only to the services still listed.
		panelNtList.setDefaultValue(jobType, jobName);

		initFinished = true;
	}

	public boolean containsResMonConfig(String jobName) {
		return panelNtList.containsResMonConfig(jobName);
	}

	public StructResNTService getData() {
		// Returns whatever the list panel builds. This panel keeps no copy.
		return panelNtList.getData(true);
	}

	public void job_type_itemStateChanged(String jobTypeName) {
		// for the TeleSky OEM, clear the list when the job type is not the OEM default type.
		if (RoseConst.isOemTeleSky && !RoseProduct.OEM_MIRRORHA_TYPE.equals(jobTypeName)){
			panelNtList.clearData();			
		}
	}

	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_NT_SERVICE;
	}

	public boolean checkDataValidity(boolean isNeedTip) {
		if (isNeedTip) {
			// Validation runs only when tips are wanted. Without tips this always returns true.
			return panelNtList.isDataValid(StructResBase.getJobTypeString(jobType));
		} else {
			return true;
		}
	}

	public boolean dealData(boolean needCheckData) {
		// With needCheckData false, nothing is validated.
		return checkDataValidity(needCheckData);
	}

	public void clearData(){
		// Resetting the flag lets the next initData call reload the list, for example for other
		// servers.
		initFinished = false;
		panelNtList.clearData();
	}
	
	/**
	 * add components to panel.
	 * 
	 */
	private void installComponents() {
		add(lbTitle, new GridBagConstraints(-1, -1, // grid place
				0, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 10, 0, 0), // insets
				0, 0)); // padx, pady
		// gridheight -1 (RELATIVE) leaves the final row to panelNtList, which fills the remaining
		// space in both directions.
		add(lbDesc, new GridBagConstraints(-1, -1, // grid place
				0, -1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(12, 10, 0, 10), // insets
				0, 0)); // padx, pady
		add(this.panelNtList, new GridBagConstraints(-1, -1, // grid place
				0, 0, // gridwidth, gridheight
				1.0, 1.0, // weightx,weighty
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(8, 0, 0, 10), 0, 0)); // padx, pady
	}

	/**
	 * update the size, position or text of component
	 */
	private void updateComponents() {
		// set text for labels
		lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
		lbTitle.setText(GuiLanguageTools
				.getResource("LB_TITLE_PANEL_SET_NT_SERVICE"));
		lbDesc.setText(GuiLanguageTools
				.getResource("EP_TIP_PANEL_SET_NT_SERVICE"));
	}

}
