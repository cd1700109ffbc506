/*
 * Wizard step that sets up disk groups for the replacement. The disk-group panel it wraps comes
 * from ResManager. setClusHost must run first: it builds that panel from the cluster, gives it the
 * resource GUIDs of every job, and lays it out. initData then passes the active and replacement
 * servers. The other methods forward validation, commit and the need check to the wrapped panel.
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
import rose.base.InterfaceResDiskGroupListPanel;
import rose.base.ResHost;
import rose.res.struct.StructRsbGUID;

import server.ClusterHostManager;
import server.ResIOServer;
import server.ResourceManager;

import struct.struct_app_service_object;

public class PanelSetDiskGroup extends WizardStepPanel implements InterfaceOnlineHelp {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setClusHost runs, so calling any delegating method earlier throws.
     */
    private InterfaceResDiskGroupListPanel diskListPanelInf;
    private JPanel diskListPanel;
    private ClusterHostManager clusHost;
    InterfWizardParent parent;

    public PanelSetDiskGroup(InterfWizardParent parent, int step) {
        super(parent, step);
        this.parent = parent;
    }

    private void installComponents() {
        this.setLayout(new GridBagLayout());
        this.add(diskListPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    @Override
    public String getHelpPageName(Object source) {
        return null;
    }

    public boolean checkDataValidity(boolean showMsgBox) {
        return diskListPanelInf.checkDataValidity(showMsgBox);// 判断磁盘组绑定信息是否都输入合法
    }

    public String getStepName() {
        return GuiLanguageTools.getResource("STR_STEP_DISK_GROUP_CONF");
    }

    public String getStepTitle() {
        return GuiLanguageTools.getResource("STR_STEP_DISK_GROUP_CONF");
    }

    public void setClusHost(ClusterHostManager cluster, ReplaceManager mgr) {
        this.clusHost = cluster;
        diskListPanelInf = ResManager.getDiskGroupListPanel((Window) parent, new ResourceManager(clusHost));
        // Builds one StructRsbGUID for each job, in job-list order, from that job's raw resource
        // GUID.
        List<StructRsbGUID> guidList = new ArrayList<StructRsbGUID>();
        for (struct_app_service_object obj : mgr.getJobList()) {
            guidList.add(new StructRsbGUID(obj.getBase().getResGuid().getGuid()));
        }
        diskListPanelInf.setResGuidList(guidList);

        diskListPanel = diskListPanelInf.getPanel();
        this.installComponents();
    }

    /**
     * Returns the embedded panel's commit code. executeCommand treats 0 as success.
     */
    public int updateData() {
        return diskListPanelInf.commit();
    }

    public void initData(ReplaceManager mgr) {
        // The list passed on holds two entries, active server first and replacement server second.
        Vector<ResHost> serverList = new Vector<ResHost>();
        ResHost actSrv = mgr.getActSrv().getResIOSrv();
        ResHost repSrv = mgr.getRepSrv().getResIOSrv();
        serverList.add(actSrv);
        serverList.add(repSrv);
        diskListPanelInf.initialize(serverList);
    }

    /**
     * Asks the embedded panel whether the given server needs disk-group setup.
     */
    public boolean needSetDiskGroup(ResIOServer actSrv) {
        return diskListPanelInf.needSetDiskGroup(actSrv);
    }

}
