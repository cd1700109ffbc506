/*
 * Wizard step that shows a title above a PanelAgent and passes all of its work to that panel. Data
 * loading, instance-name updates, clearing, focus, validation and the resulting StructResAgent are
 * handed to pnlAgent unchanged. The panel is built with the wizard parent cast to DlgWizard, so
 * this step only works inside a DlgWizard.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;

import extend.PRCCShowCurrentHelp;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import language.GuiLanguageTools;

import panel.PanelAgent;

import server.IOServer;

import struct.StructResAgent;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * 填写应用服务界面中的agent监视脚本
 */
public class PanelFillAppServiceAgent extends WizardStepPanel implements InterfaceHelpOnline
{
	private static final long serialVersionUID = -7621232150669546721L;
	private JLabel               lbTitle   = new JLabel();
	private PanelAgent           pnlAgent  = null;

	public PanelFillAppServiceAgent(InterfWizardParent parent,int step)
	{
		super(parent,step);
		// Throws ClassCastException when the wizard parent is not a DlgWizard.
		pnlAgent = new PanelAgent((DlgWizard)parent);
		installComponents();
		updateComponents();
	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		return pnlAgent.checkDataValidity(showTipBox);
	}

	public boolean dealData(boolean needCheckData)
	{
		// needCheckData is ignored, so every step switch validates with error boxes enabled.
		return checkDataValidity(true);
	}

	public boolean adjustfocus()
	{
		// Always reports success after moving focus to the agent panel's monitor-script field.
		pnlAgent.setMonScriptForFocus();
		return true;
	}

	public void clearData()
	{
		pnlAgent.clearData();
	}

	public void setSid(String instanceName)
	{
		pnlAgent.setSid(instanceName);
	}
	/**
	 * @param    appType         application type
	 * @param    instaceName     instance name
	 * @param    ioSrv           server connection
	 */
	public void initData(int appType, String instaceName, IOServer ioSrv)
	{
		pnlAgent.initialize(appType, instaceName, ioSrv);
	}
	//agent settings entered in the panel
	public StructResAgent getResAgent()
	{
		return pnlAgent.getResAgent();
	}
	//help page index
	public String getHelpPageIndex()
	{
		return PRCCShowCurrentHelp.WIZARD_CONFIG_FILL_SERVICE_AGENT;
	}
	//lay out the components
	private void installComponents()
	{
		this.setLayout(new GridBagLayout());
		// A relative position with width 0 (REMAINDER) ends the row, so the title takes the first
		// row and the agent panel, with full weights and BOTH fill, takes the rest of the space.
		this.add(lbTitle,  new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		this.add(pnlAgent, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,0,0,0), 0, 0));
	}
	//set the title font and text
	private void updateComponents()
	{
		// Style 1 is Font.BOLD.
		lbTitle.setFont(new Font("Dialog", 1, 20));
		lbTitle.setText(GuiLanguageTools.getResource("LB_TITLE_PANEL_APP_SERVICE_AGENT"));
	}
}
