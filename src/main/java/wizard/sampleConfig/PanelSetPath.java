/*
 * Wizard step in which the user picks, for each of two cluster servers, the IP address the path
 * between them will use. The wizard calls initlize with the two server ids, which fills each combo
 * box with every IP of that server's HA NICs and then preselects defaults through
 * buildDefaultPath. Repeated calls with the same ids return early, so the user's choice is kept
 * when the step is shown again. checkDataValidity requires a selection in both boxes, and
 * getPathIp1 and getPathIp2 then return those selections as strings.
 */
package wizard.sampleConfig;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.ClusterHostServer;

import struct.StructSysNic;

import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * 让用户为源端和目的端选择同步路径IP.
 */

public class PanelSetPath extends WizardStepPanel  implements InterfaceHelpOnline,InterfaceKeyEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Description text on the first row, spanning all three grid columns.
     */
    private RLabel taDes = new RLabel();

    private JLabel lbServer1 = new JLabel();

    private JLabel lbServer2 = new JLabel();

    private JComboBox<Object> cbServer1 = new JComboBox<Object>();

    private JComboBox<Object> cbServer2 = new JComboBox<Object>();

    /**
     * 构造方法.
     * @param parent wizard對話框
     * @param step 屬于哪一步,1、2 ...
     */
    public PanelSetPath(InterfWizardParent parent, int step) {
        // The components are placed before the language keys are applied to them.
        super(parent, step);
        putComponent();
        installMultiLanguage();
    }

    /**
     * 布局.
     */
    private void putComponent() {
        // Three columns: label, combo box, and a blank label with weightx 1 that takes the spare
        // width so the combo boxes stay at preferred width; the empty panel on row 3 with weighty
        // 1 pushes the rows to the top.
        setLayout(new GridBagLayout());
        add(taDes, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(20, 0, 15, 0), 0, 0));

        add(lbServer1, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));

        add(cbServer1, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(new JLabel(), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        add(lbServer2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));

        add(cbServer2, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(new JLabel(), new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        add(new JPanel(), new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * 安装多语言.
     */
    private void installMultiLanguage() {
        Object[][] list = new Object[][]{
                {taDes, "TXT_DES_SAMPLE_CONFIG_SET_PATH"}
                };
            
        GuiLanguageTools.installMultiLanguage(list);
        // stepName is the inherited step title, loaded from a resource key rather than taken from
        // a label.
        stepName = GuiLanguageTools.getResource("WIZARD_SAMPLE_SET_PATH_IP");
    }

    /**
     * 生成默认选择IP.
     */
    private void buildDefaultPath() {

        // The same fixed string is tried on both boxes; only when the helper returns false for the
        // destination box is a pairing fallback used.
        PanelSetJob.selectMatchInfor(cbServer1, "12.12.12");
        if (!PanelSetJob.selectMatchInfor(cbServer2, "12.12.12")) {
            // The fallback passes the source box's current item to the second helper against the
            // destination box, and if that also returns false it tries the reverse direction.
            if (!PanelSetJob.selectMatchInfo(cbServer1.getSelectedItem(), cbServer2))
                PanelSetJob.selectMatchInfo(cbServer2.getSelectedItem(), cbServer1);

        }
    }

    /**
     * Ids of the servers the boxes were last filled for; -1 until the first initlize call.
     */
    private int m_server1 = -1, m_server2 = -1;

    /**
     * 初始化.
     * @param cluSrvId1 源端服务器ID
     * @param cluSrvId2 目的端服务器ID
     */
    public void initlize(int cluSrvId1, int cluSrvId2) {

        // Same pair as last time, for example initlize(3, 5) called twice: the boxes and the
        // user's selections are left untouched.
        if (m_server1 == cluSrvId1 && m_server2 == cluSrvId2)
            return;
        m_server1 = cluSrvId1;
        m_server2 = cluSrvId2;
        ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId1);
        ClusterHostServer server2 = RoseSys.getCluHostServer(cluSrvId2);
        // Both boxes are emptied first so no addresses of the previous server pair remain.
        cbServer1.removeAllItems();
        cbServer2.removeAllItems();

        if (server1 != null) {
            lbServer1.setText(server1.getServerName() + ":");
            Vector<StructSysNic> nicList = server1.getHANicList();
            // A null NIC list leaves the box empty; every IP of every HA NIC is added in list
            // order.
            for (int i = 0; nicList != null && i < nicList.size(); i++) {
                Vector<String> ipList = nicList.get(i).getIpStringList();
                for (int j = 0; j < ipList.size(); j++) {
                    cbServer1.addItem(ipList.get(j));
                }
            }
            lbServer1.setText(server1.getServerName());
        }

        // With no server found for an id, its box stays empty, so checkDataValidity returns false.
        if (server2 != null) {
            lbServer2.setText(server2.getServerName() + ":");
            Vector<StructSysNic> nicList = server2.getHANicList();
            for (int i = 0; nicList != null && i < nicList.size(); i++) {
                Vector<String> ipList = nicList.get(i).getIpStringList();
                for (int j = 0; j < ipList.size(); j++) {
                    cbServer2.addItem(ipList.get(j));
                }
            }
            lbServer2.setText(server2.getServerName());
        }
        buildDefaultPath();
    }
    
    /**
     * 获取IP从源端
     */
    public String getPathIp1()
    {
        // Call only after checkDataValidity has passed, since an empty box has no selected item to
        // convert.
        return cbServer1.getSelectedItem().toString();
    }
    
    /**
     * 获取IP从目的端
     */
    public String getPathIp2()
    {
        return cbServer2.getSelectedItem().toString();
        
    }

    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {}

    public String getHelpPageIndex() {
        return null;
    }

    /**
     * Returns false when either box has no selection; showTipBox is not used, so no message is
     * shown.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        if(cbServer1.getSelectedIndex() == -1 || cbServer2.getSelectedIndex() == -1)
            return false;
        else
            return true;
    }

    /**
     * Nothing is stored here; the chosen IPs are read later through getPathIp1 and getPathIp2.
     */
    public boolean dealData(boolean needCheckData) {
        return true;
    }
}
