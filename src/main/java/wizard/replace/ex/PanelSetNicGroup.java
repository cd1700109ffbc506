/*
 * Wraps a NIC group list panel, obtained from ResManager, as a wizard step for the active server
 * and its replacement. The constructor builds nothing; setClusHost creates the inner panel from
 * the cluster, hands it the resource GUIDs of the manager's jobs and lays it out. Until that runs,
 * nicListPanelInf is null, so setClusHost must come before initData, checkDataValidity, updateData
 * or needSetNicGroup.
 */
package wizard.replace.ex;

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
import rose.base.InterfaceResNicGroupListPanel;
import rose.base.ResHost;
import rose.res.struct.StructRsbGUID;

import server.ClusterHostManager;
import server.ResIOServer;
import server.ResourceManager;

import struct.struct_app_service_object;

public class PanelSetNicGroup extends WizardStepPanel implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = 1L;

	private InterfaceResNicGroupListPanel	nicListPanelInf			= null;
	private JPanel							nicListPanel;

	private ClusterHostManager clusHost;

	/**
	 * Kept so setClusHost can cast it to a Window as the owner of the inner panel.
	 */
	InterfWizardParent parent;
	public PanelSetNicGroup(InterfWizardParent parent, int stepNum)
	{
		super(parent, stepNum);
		this.parent = parent;
	}

	public String getHelpPageName(Object arg0)
	{
		return null;
	}

	public boolean checkDataValidity(boolean showMsgBox)
	{
		return nicListPanelInf.checkDataValidity(showMsgBox);
	}

	public void initData(ReplaceManager mgr)
	{
		// The inner panel gets exactly two hosts, the active server first and then the replacement
		// server.
		Vector<ResHost> serverList = new Vector<ResHost>();
		ResHost actSrv = mgr.getActSrv().getResIOSrv();
		ResHost repSrv = mgr.getRepSrv().getResIOSrv();
		serverList.add(actSrv);
		serverList.add(repSrv);
		nicListPanelInf.initialize(serverList);
	}

	/**
	 * Adds nicListPanel, which is only set in setClusHost, as the single component filling the
	 * whole step.
	 */
	private void installComponents()
	{
		setLayout(new GridBagLayout());

		add(nicListPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1d, 1d,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public String getStepName()
	{
		return GuiLanguageTools.getResource("STR_STEP_NIC_GROUP_CONF");
	}

	public String getStepTitle()
	{
		return GuiLanguageTools.getResource("STR_STEP_NIC_GROUP_CONF");
	}

	public void setClusHost(ClusterHostManager cluster, ReplaceManager mgr) {
		this.clusHost = cluster;
		nicListPanelInf = ResManager.getNicGroupListPanel((Window) parent, new ResourceManager(clusHost));

		List<StructRsbGUID> guidList = new ArrayList<StructRsbGUID>();
		// Each job contributes one GUID, taken from its base resource, in job-list order.
		for(struct_app_service_object obj : mgr.getJobList()) {
			guidList.add(new StructRsbGUID(obj.getBase().getResGuid().getGuid()));
		}
		nicListPanelInf.setResGuidList(guidList);

		nicListPanel = nicListPanelInf.getPanel();
		installComponents();
	}

	public int updateData()
	{
		// Passes on the inner panel's return code unchanged.
		return nicListPanelInf.commit();
	}
	
	public boolean needSetNicGroup(ResIOServer resIOServer) {
		return nicListPanelInf.needSetNicGroup(resIOServer);
	}
	
}
