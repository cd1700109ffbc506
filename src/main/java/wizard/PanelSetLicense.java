/*
 * Wizard step that shows one license panel per I/O server, side by side, and checks all of them
 * before the step can pass. initData clears and rebuilds the panels together with two parallel
 * lists. checkDataValidity names every server whose license is invalid; when all are valid, it
 * clears the panels and sets the success flag. updateData reports that flag.
 */
package wizard;

import com.oblenia.Interface.InterfaceOnlineHelp;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSrvOptLicense;

import server.IOServer;

import util.RoseString;

public class PanelSetLicense extends com.oblenia.wizard.WizardStepPanel implements InterfaceOnlineHelp{
	private static final long serialVersionUID = 3430100631137519900L;
	
	private GridLayout layout = new GridLayout();
	
	/**
	 * Parallel to licPnlList: entry i of each belongs to the same server.
	 */
	private List<IOServer> ioSrvList = new ArrayList<IOServer>();
	private boolean isSetLicSucc = false;
	private List<PanelSrvOptLicense> licPnlList = new ArrayList<PanelSrvOptLicense>();
	
	public PanelSetLicense(com.oblenia.wizard.InterfWizardParent parent, int wizardPanelIndex)
	{
		super(parent, wizardPanelIndex);
		this.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		this.setLayout(layout);
	}
	
	public void initData(List<IOServer> ioSrvList)
	{
		reset();
		
		int size = ioSrvList.size();
		// One row with one column per server; three servers give a 1x3 grid with 10-pixel gaps.
		layout.setColumns(size);
		layout.setRows(1);
		layout.setHgap(10);
		
		PanelSrvOptLicense licPnl = null;
		for (IOServer ioSrv : ioSrvList) {
			licPnl = createLicensePanel(ioSrv);
			add(licPnl);
			licPnlList.add(licPnl);
			this.ioSrvList.add(ioSrv);
		}
	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		String errMsg = "";
		// Walks backwards, so names appear last to first: with servers A, B, C and A and C
		// invalid, the message starts "C And A".
		for (int i = ioSrvList.size() - 1; i >= 0; i--) {
			if (!licPnlList.get(i).isValidLicense()) {
				if (!errMsg.isEmpty())
					errMsg += " And ";
				errMsg += ioSrvList.get(i).getServerName();
			}
		}
		
		// An empty message means every panel reported a valid license.
		if (RoseString.isNull(errMsg)) {
			reset();
			isSetLicSucc = true;
			return true;
		}
		
		isSetLicSucc = false;
		if (showTipBox){
			// The localized invalid-license text is appended after the server names.
			errMsg += " " + GuiLanguage.msgbox_license_is_invalid.toString();
			Dlg.showMessage(this, errMsg, JOptionPane.OK_OPTION,
					GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
		}
		
		return false;
	}

	/**
	 * Removes the panels, empties both lists and drops the column gap to 0.
	 */
	private void reset() {
		ioSrvList.clear();
		licPnlList.clear();
		this.removeAll();
		layout.setHgap(0);
	}

	public boolean updateData() {
		if (isSetLicSucc) {
			unregisterMsg();
			return true;
		}
		
		return false;
	}

	private void unregisterMsg() {
		for (PanelSrvOptLicense elem : licPnlList)
			elem.unregisterMsg();
	}

	private PanelSrvOptLicense createLicensePanel(IOServer ioSrv) {
		PanelSrvOptLicense licPnl = new PanelSrvOptLicense();
		licPnl.setBorder(new TitledBorder(ioSrv.getServerName()));
		// Each panel is initialised with its server's io id.
		licPnl.initialize(ioSrv.get_server_io_id());
		
		return licPnl;
	}
	
	@Override
	public String getHelpPageName(Object context) {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_LICENSE;
	}
	
	public String getStepTitle()
	{
		return GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE");
	}
	
	public String getStepName()
	{
		return GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE");
	}
}
