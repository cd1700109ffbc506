/*
 * Wizard step wrapping a PanelJobData that edits a job's dataset rules and connection options,
 * either for the remote side or the local side depending on isRemote. initData copies a
 * WizardManager's state into the panel: defaults when the manager holds no saved configuration,
 * the saved values otherwise. updateData writes the panel's values back through the manager's
 * update methods, passing isRemote each time. Validation and the instance name are delegated to
 * the panel.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import custom.dahua.wizard.config.WizardManagerForDaHua;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import language.GuiLanguageTools;

import struct.struct_client_dataset;

import sys.RoseConst;

import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.ex.ClusterConfig;

public class PanelSetJobData extends WizardStepPanel implements InterfaceOnlineHelp {

	private static final long serialVersionUID = 1514203272343144563L;

	private RLabel lbDesc = new RLabel();
	/**
	 * Created through the overridable getJobDataPnl while fields are initialized, before the
	 * constructor body runs, so an override must not rely on its own class's fields, which are not
	 * set yet.
	 */
	protected PanelJobData pnl = getJobDataPnl();
	private boolean isRemote = false;
	
	public PanelSetJobData(InterfWizardParent parent, int index, boolean isRemote) {
		super(parent, index);
		this.isRemote = isRemote;
		installComponents();
		initComponents();
	}

	public void initData(WizardManager mgr) {
		ParamLocalGroup local = mgr.getLocalGroupInfo();
		BackupUnitObject cfgData = mgr.getConfigData();
		
		if (isRemote) {
			// Remote mode fills the panel from the local group. Without saved configuration it
			// takes the group's rules and the manager's volume paths; with one, it takes the
			// global dataset, connection and binding.
			pnl.initData(local);
	        if (null == cfgData) {
	        	pnl.initDataset(local.getDatasetRules(), mgr.getLocalVolumePathList());
	       	} else {
	            struct_client_dataset ds = cfgData.getGlobalDataset();
	            if (null != ds) {
	                pnl.initDataset(ds.getDRVector(), new ArrayList<>());
	            }
	            pnl.initConnection(cfgData.getGlobalConnection(), cfgData.isUseDiff());
	            pnl.setBindData(cfgData.getGlobal().hasRepConn());
	        }
		}else{
			// Local mode starts from the active server and the job details, and adds the standby
			// server only when N2N rule mapping is supported.
			pnl.initData(mgr.getActSrv(), mgr.getJobType(), mgr.getJobName(), mgr.getAppType());
			if(RoseConst.isSupportRuleMapN2N)
				pnl.initData(mgr.getStdSrv());
	        if (null == cfgData) {
	           // Without saved configuration, a remote wizard that carries a connection takes the
	           // local group rules and binds data only when at least one rule exists. A non-remote
	           // wizard gets default rules; when IS_OEM_DAHUA is set, the manager is first cast to
	           // WizardManagerForDaHua, so it must be that type.
	           if(mgr.isRemoteWizard() && mgr.isRemoteContainsConnection()) {
					pnl.initDataset(local.getDatasetRules(), mgr.getLocalVolumePathList());
					pnl.setBindData(local.getDatasetRules().size() > 0);
				}else if (!mgr.isRemoteWizard()) {
					if (RoseConst.IS_OEM_DAHUA) {
						pnl.setPath(((WizardManagerForDaHua) mgr).getDaHuaDefaultNtPath());
					}
					pnl.setDefaultRules();
				}
	            
	        } else {
	            // The cluster is chosen by the manager's wizard kind, not by isRemote.
	            ClusterConfig cluster = (mgr.isRemoteWizard() ? cfgData.getRemoteCluster() : cfgData.getLocalCluster());
	            
	            struct_client_dataset ds = cluster.getJob().getDataset();
	            if (null != ds) {
	                pnl.initDataset(ds.getDRVector(), new ArrayList<>());
	              	if(RoseConst.isSupportRuleMapN2N) {
	            }
	        }

        // Connection and binding come from the chosen cluster's job.
        pnl.initConnection(cluster.getJob().getConnection(), cluster
                .getJob().isUseDiff());

        pnl.setBindData(cluster.getJob().getStrategy().UseConn());
	        }
		}
        // This applies in both modes; a manager without a data link forces binding off, overriding
        // any value set above.
        pnl.setInstanceName(mgr.getInstanceName());
        if(!mgr.isContainsDataLink()) pnl.setBindData(false);
	}

	public boolean checkDataValidity(boolean showTipBox) {
		return pnl.checkDataValid(showTipBox);
	}
	public String getAppInstanceName() {
		return pnl.getAppInstanceName();
	}

	public boolean updateData(WizardManager mgr) {
		 // rule flags: 4 reverse rules, 0 normal rules, always combined with 2
		 int flag = pnl.isRevAppRules() ? 4 : 0;
	 	 flag |= 2;
	 	 mgr.updateDataset(pnl.getDatasetRules(), pnl.getDatasetType(), flag, isRemote);
	 	 // The standby dataset is written only under N2N rule mapping, the same condition initData
	 	 // uses when loading the standby server.
	 	 if(RoseConst.isSupportRuleMapN2N) {
		 		mgr.updateStdDataset(pnl.getStdDatasetRules(), pnl.getDatasetType(), flag, isRemote);
		 }
	 	mgr.updateConnection(pnl.isBindData(),pnl.getTagetLockStatus(),pnl.isDelOrphanFiles(), isRemote);
	 	mgr.updateSmartVerify(pnl.getIntellSyncTech(), isRemote);
	 	mgr.updateUseDifVerify(pnl.isUseDifVerify(), isRemote);
	 	mgr.upAutoSnapshot(pnl.isAutoSnapshot(), isRemote);
		mgr.upMonitorDataChange(pnl.isMonitorDataChange(),isRemote);
		mgr.upDelayOverWriting(pnl.isDelayOverWriting(), isRemote);
		mgr.upAutoSuitRules(pnl.isAutoSuitRules(), isRemote);
	 	
		return true;
	}
	
	public String getHelpPageName(Object arg0) {
		// An OS type of 0 selects the general job-data help page; any other value selects the
		// Linux page.
		if (0 == this.pnl.getOSType())
			return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA;
		else
			return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_FOR_LINUX;
	}

	public String getStepTitle() {
		return getStepStr();
	}

	public String getStepName() {
        return getStepStr();
	}
	
	private String getStepStr(){
		
		// When SINGLE_HOST_ONLY_REMOTE is set, the generic job-data title is used for both sides;
		// otherwise the title names the remote or local side.
		if (isRemote) {
			if(RoseConst.SINGLE_HOST_ONLY_REMOTE)
				return GuiLanguageTools.getResource("LB_TITLE_PANEL_JOB_DATA");
			else return GuiLanguageTools
					.getResource("LB_TITLE_PANEL_REMOTE_JOB_DATA");
		}
		if(RoseConst.SINGLE_HOST_ONLY_REMOTE)
			return GuiLanguageTools.getResource("LB_TITLE_PANEL_JOB_DATA");
		return GuiLanguageTools
				.getResource("LB_TITLE_PANEL_LOCAL_JOB_DATA");
	}

	private void installComponents() {
		setLayout(new GridBagLayout());

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label fills a row of its own.
		// The panel below uses REMAINDER for both width and height with full weights, so it takes
		// all remaining space under a 10-pixel top inset.
		add(lbDesc, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,
						0, 0, 0), 0, 0));
	}

	private void initComponents() {
		final String key = isRemote ? "EP_WIZARD_SET_JOB_DATA" : "EP_WIZARD_SET_JOB_DATA";
		lbDesc.setText(GuiLanguageTools.getResource(key));
	}

	/**
	 * Subclasses can override this to supply a different job-data panel; it is called from the
	 * initializer of pnl.
	 */
	protected PanelJobData getJobDataPnl() {
		return new PanelJobData();
	}
}
