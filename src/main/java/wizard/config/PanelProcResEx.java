/*
 * A wizard step that shows a titled PanelProcRes for one server. The RoseConst.isSeparateSoftRes
 * flag picks how the inner panel is built. initialize resolves the server id and hands it to the
 * inner panel with a ResMonConfigManager. getData, containsResMonConfig and validation all
 * delegate to that inner panel.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;

import extend.PRCCShowCurrentHelp;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;

import language.GuiLanguageTools;

import manager.ResMonConfigManager;

import panel.PanelProcRes;

import server.IOServer;

import struct.StructProcRes;

import sys.RoseConst;
import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelProcResEx extends WizardStepPanel implements
		InterfaceHelpOnline {

	private static final long serialVersionUID = 1L;
	private JLabel lbTitle = new JLabel();
	private PanelProcRes pnlProcRes = null;
	
	public PanelProcResEx(JDialog owner,InterfWizardParent parent,int index) {
		super(parent, index);
		
		// The boolean passed to PanelProcRes is simply the value of isSeparateSoftRes.
		if (RoseConst.isSeparateSoftRes) {
			pnlProcRes = new PanelProcRes(owner,true);
		} else {
			pnlProcRes = new PanelProcRes(owner,false);
		}
		
		installComponents();
		updateComponents();
	}

	public void initialize(int ioSrvId , ResMonConfigManager mgr) {
		// If the id does not resolve to a server, the inner panel is left uninitialized.
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if (null != ioSrv) {
			pnlProcRes.initialize(null,ioSrv, mgr);
		}
	}
	
	public StructProcRes getData() {
		return pnlProcRes.getStructProcRes(true);
	}
	
	public boolean containsResMonConfig(String strName) {
		return pnlProcRes.containsResMonConfig(strName);
	}

	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Validation runs only when messages may be shown. A silent check always passes.
		if (showTipBox) {
			return pnlProcRes.checkDataValid();
		}
		
		return true;
	}
	
	@Override
	public boolean dealData(boolean needCheckData) {
		// needCheckData is forwarded, so dealData(false) skips validation and returns true.
		return checkDataValidity(needCheckData);
	}
	
	private void installComponents() {
		this.setLayout(new GridBagLayout());
		this.add(lbTitle, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		
		this.add(pnlProcRes, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	private void updateComponents() {
		lbTitle.setText(GuiLanguageTools.getResource("TEXT_PROC_RES"));
		lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_PROCESS_RESOURCE;
	}

}
