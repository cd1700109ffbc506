/*
 * Wizard step that sets up database replication resources for the replacement. All the real work
 * is done by a panel obtained from ResManager, and this class only wraps it. setClusHost must run
 * first: it builds the embedded panel from the cluster, gives it a map from job resource GUID
 * string to job name, and lays it out. After that, initData passes the active and replacement
 * servers to it, and updateData, checkDataValidity and needSetDBRep are forwarded to it.
 */
package wizard.replace.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import rose.ResManager;
import rose.base.InterfaceDBRepResListPanel;
import rose.base.ResHost;

import server.ClusterHostManager;
import server.ResIOServer;
import server.ResourceManager;

import struct.struct_app_service_object;

public class PanelSetDBRep extends WizardStepPanel implements InterfaceOnlineHelp {
    /**
     * Stays null until setClusHost runs, so calling any delegating method earlier throws.
     */
    private InterfaceDBRepResListPanel DBRepResListPanelInf;
    private JPanel DBRepResListPanel;
    private ClusterHostManager clusHost;

    InterfWizardParent parent;

    public PanelSetDBRep(InterfWizardParent parent, int step) {
        super(parent, step);
        this.parent = parent;
    }

    private void installComponents() {
        this.setLayout(new GridBagLayout());
        this.add(DBRepResListPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    @Override
    public String getHelpPageName(Object source) {
        return null;
    }

    public boolean checkDataValidity(boolean showMsgBox) {
        return DBRepResListPanelInf.checkDataValidity(showMsgBox);// 判断镜像资源添加信息是否合法
    }

    public String getStepName() {
        return DBRepResListPanelInf.getStepName();
    }

    public String getStepTitle() {
        return DBRepResListPanelInf.getStepTitle();
    }

    public void setClusHost(ClusterHostManager cluster, ReplaceManager mgr) {
        this.clusHost = cluster;
        // The parent is cast to Window, so this panel can only be used inside a window-based
        // wizard such as DlgReplaceEx.
        DBRepResListPanelInf = ResManager.getDBRepResListPanel((Window) parent, new ResourceManager(clusHost));

        // Keyed by each job's resource GUID string. If two jobs share a GUID, the later job's name
        // wins.
        Map<String, String> guid2JobNameMap = new HashMap<String, String>();
        for (struct_app_service_object obj : mgr.getJobList()) {
            guid2JobNameMap.put(obj.getBase().getResGuid().getGuidString(), obj.getName());
        }

        DBRepResListPanelInf.setResGuidList(guid2JobNameMap);

        DBRepResListPanel = DBRepResListPanelInf.getPanel();

        this.installComponents();
    }

    /**
     * Returns the embedded panel's commit code. executeCommand treats 0 as success.
     */
    public int updateData() {
        return DBRepResListPanelInf.commit();
    }

    public void initData(ReplaceManager mgr) {
        Vector<ResHost> serverList = new Vector<ResHost>();
        ResHost actSrv = mgr.getActSrv().getResIOSrv();
        ResHost repSrv = mgr.getRepSrv().getResIOSrv();
        ResHost stbSrv = null;
        if (null != mgr.getStdSrv()) {
            stbSrv = mgr.getStdSrv().getResIOSrv();
        }
        serverList.add(repSrv);
        // The embedded panel is initialized with the active server and the chosen replacement
        // server.
        DBRepResListPanelInf.initialize(actSrv, repSrv);
    }

    public boolean needSetDBRep(ResIOServer resIOSrv) {
        return DBRepResListPanelInf.needSetDBRep(resIOSrv);
    }

}
