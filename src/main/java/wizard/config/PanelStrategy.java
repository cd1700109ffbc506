/*
 * Wizard step that shows a bold title, an optional description row, a policy panel and an IP panel
 * stacked in one column. Its public methods pass wizard calls on to the two sub-panels: bind
 * events, the shutdown take time and the dataset go to the policy panel, and the IP structure goes
 * to the IP panel. Only the IP panel decides whether the step may be left.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;

import extend.comp.RLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import language.GuiLanguageTools;

import panel.PanelPolicy;
import panel.PanelResIp;

import struct.StructResDataset;
import struct.StructResIp;

import sys.RoseConst;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelStrategy extends WizardStepPanel implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private JLabel lbTitle = new JLabel();
	private RLabel lbDesc = new RLabel();
	/**
	 * Receives the IP structure in buildData and is the only input to checkDataValidity.
	 */
	private PanelResIp  pnlThirdIp = new PanelResIp(true);
	/**
	 * Receives bind events, the shutdown take time and the dataset.
	 */
	private PanelPolicy pnlTakeover = new PanelPolicy(true);
	
	public PanelStrategy(InterfWizardParent parent, int pageIndex)
	{
		super(parent, pageIndex);
		
		this.setLayout(new GridBagLayout());
		
		installComponents();
		updateComponents();
	}
	
	private void installComponents()
	{
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each child ends its row and the
		// children stack vertically in the order they are added.
		this.add(lbTitle, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 10, 0, 0), 0, 0));
		// The description row exists only when remote wizard mode is unsupported, although
		// updateComponents sets its text either way.
		if (!RoseConst.isSupportWizardRemoteMode)
			this.add(lbDesc,  new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 10, 0, 10), 0, 0));
		this.add(pnlTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, GridBagConstraints.RELATIVE, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 10, 0, 10), 0, 0));
		// Weights of 1.0 give the IP panel all spare space, and the NORTHWEST anchor keeps its
		// content against the top.
		this.add(pnlThirdIp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
	}
	
	private void updateComponents()
	{
		this.lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
		this.lbTitle.setText(GuiLanguageTools.getResource("TEXT_SET_REMOTE_POLICY"));
		this.lbDesc.setText("");
	}
	
	public void initData(boolean isBindData) 
	{
		this.pnlTakeover.initialize(isBindData);
	}
	
	/**
	 * Same as the one-argument overload, then sets the shutdown take time on the policy panel
	 * after it has been initialized.
	 */
	public void initData(boolean isBindData, int shutdownTakeTime) 
	{
		this.pnlTakeover.initialize(isBindData);
		this.pnlTakeover.setShutdownTakeTime(shutdownTakeTime);
	}
	
	public void responseBindDataEvent(boolean isBindData)
	{
		this.pnlTakeover.handDataBindEvent(isBindData);
	}
	
	public void buildData(StructResIp resIp, StructResDataset resDataset)
	{
		this.pnlThirdIp.buildData(resIp);
		this.pnlTakeover.buildData(resDataset);
	}
	
	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		// showTipBox is not passed on, and the policy panel is never checked here.
		return this.pnlThirdIp.isDataValid();
	}

	@Override
	public boolean dealData(boolean needCheckData)
	{
		return true;
	}
	
	@Override
	public String getHelpPageIndex()
	{
		return null;
	}
}
