/*
 * Wizard step that checks the licenses of the source and destination servers and lets the user
 * enter one for any server without a valid license. needCheckLicense must run first: it records
 * both ids and sets an OK flag and a need-to-set flag per server. initData then shows one or both
 * license panels, and dealData re-checks only the panels still needed, reporting the failing
 * servers by name and rebuilding the layout. checkDataValidity just returns whether both flags are
 * OK.
 */
package wizard.sampleConfig;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSrvOptLicense;

import server.ClusterHostServer;

import struct.struct_client_login;

import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelVerifyLicense extends WizardStepPanel implements InterfaceHelpOnline,
        InterfaceKeyEvent {

    private static final long serialVersionUID = 3430100631137519900L;

    /**
     * Cluster server ids set by needCheckLicense; -1 until then.
     */
    int sourceCluSrvID = -1;

    int destCluSrvID = -1;

    /**
     * Each need flag is kept as the negation of the matching OK flag whenever either is updated.
     */
    boolean sourceNeedSetLicense = false;

    boolean targetNeedSetLicense = false;

    boolean sourceLicenseOK = false;

    boolean targetLicenseOK = false;
    
    /**
     * Assigned only when jbInit completes without an exception; otherwise it stays null.
     */
    Object parent;

    // 服务器是否登录成功
    boolean isServerLogon1 = false;

    boolean isServerLogon2 = false;
    
    /** 序列号界面. */
    private PanelSrvOptLicense plLeftLicense = new PanelSrvOptLicense();

    /**
     * License panel for the destination server, shown on the right.
     */
    private PanelSrvOptLicense plRigthLicense = new PanelSrvOptLicense();

    /**
     * 构造方法.
     * @param parent owner
     * @param step 第几步
     */
    public PanelVerifyLicense(InterfWizardParent parent, int step) {
        // A layout failure is printed and construction goes on, so the panel may be incomplete but
        // still built.
        super(parent, step);
        try {
            jbInit();
            this.parent = parent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after jbInit so the title text it sets is replaced by the language resource.
        put_component();

    }

    /**
     * The title sits north; the center chain JPanel12, JPanel14, plfjdkjfkdfjdiotu leads to
     * pl_parent, whose center holds the two-column grid of license panels with gap panels to the
     * west and east.
     */
    private void jbInit() throws Exception {

        this.setLayout(borderLayout1);

        this.setSize(430, 361);
        JPanel1.setLayout(new FlowLayout(1, 5, 5));
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(5);
        gridLayout1.setRows(1);
        gridLayout1.setVgap(0);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(5);
        gridLayout2.setVgap(15);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(5);
        gridLayout3.setVgap(15);

        this.add(JPanel1, BorderLayout.NORTH);
        JPanel2.setLayout(borderLayout2);
        this.add(JPanel2, BorderLayout.CENTER);
        // Placeholder title, overwritten once installMutiLauguage applies the resource key.
        lb_title.setText("设置序列号");

        JPanel2.add(lb_title, BorderLayout.NORTH);
        lb_title.setFont(new Font("Dialog", 1, 20));
        JPanel12.setLayout(borderLayout3);
        JPanel2.add(JPanel12, BorderLayout.CENTER);
        JPanel13.setLayout(new FlowLayout(1, 5, 2));

        JPanel12.add(JPanel13, BorderLayout.NORTH);
        JPanel14.setLayout(borderLayout4);

        JPanel12.add(JPanel14, BorderLayout.CENTER);
        plfjdkjfkdfjdiotu.setLayout(borderLayout5);
        JPanel14.add(plfjdkjfkdfjdiotu, BorderLayout.CENTER);
        pl_parent.setLayout(borderLayout6);

        plfjdkjfkdfjdiotu.add(pl_parent, BorderLayout.CENTER);
        panel_right_left.setLayout(gridLayout1);
        pl_parent.add(panel_right_left, BorderLayout.CENTER);
        panel_right_left.add(plLeftLicense);
        panel_right_left.add(plRigthLicense);

        pl_gap_right.setLayout(new FlowLayout(1, 5, 0));
        pl_parent.add(pl_gap_right, BorderLayout.WEST);
        pl_gap_left.setLayout(new FlowLayout(1, 5, 0));
        pl_parent.add(pl_gap_left, BorderLayout.EAST);

        JPanel33.setLayout(new FlowLayout(1, 180, 0));
        JPanel14.add(JPanel33, BorderLayout.NORTH);

    }

    JPanel JPanel1 = new JPanel();

    JPanel JPanel2 = new JPanel();

    JLabel lb_title = new JLabel();

    JPanel JPanel12 = new JPanel();

    JPanel JPanel13 = new JPanel();

    JPanel JPanel14 = new JPanel();

    JPanel plfjdkjfkdfjdiotu = new JPanel();

    JPanel pl_parent = new JPanel();

    JPanel panel_right_left = new JPanel();

    JPanel pl_gap_right = new JPanel();

    JPanel pl_gap_left = new JPanel();

    JPanel JPanel33 = new JPanel();

    Border bevelBorder1 = BorderFactory.createLoweredBevelBorder();

    BorderLayout borderLayout1 = new BorderLayout();

    BorderLayout borderLayout2 = new BorderLayout();

    BorderLayout borderLayout3 = new BorderLayout();

    BorderLayout borderLayout4 = new BorderLayout();

    BorderLayout borderLayout5 = new BorderLayout();

    BorderLayout borderLayout6 = new BorderLayout();

    GridLayout gridLayout1 = new GridLayout();

    BorderLayout borderLayout7 = new BorderLayout();

    BorderLayout borderLayout8 = new BorderLayout();

    BorderLayout borderLayout9 = new BorderLayout();

    GridLayout gridLayout2 = new GridLayout();

    BorderLayout borderLayout10 = new BorderLayout();

    BorderLayout borderLayout11 = new BorderLayout();

    BorderLayout borderLayout12 = new BorderLayout();

    BorderLayout borderLayout13 = new BorderLayout();

    BorderLayout borderLayout14 = new BorderLayout();

    BorderLayout borderLayout15 = new BorderLayout();

    GridLayout gridLayout3 = new GridLayout();

    BorderLayout borderLayout16 = new BorderLayout();

    BorderLayout borderLayout17 = new BorderLayout();

    BorderLayout borderLayout18 = new BorderLayout();

    BorderLayout borderLayout19 = new BorderLayout();

    /**
     * 布局组件.
     */
    private void put_component() {
        installMutiLauguage();
    }

    /**
     * 安装多国语言.
     */
    private void installMutiLauguage() {
        Object objs[][] = new Object[][]{
                {lb_title, "LB_PANEL_VERIFY_LICENSE_TITLE"}                
                };
        GuiLanguageTools.installMultiLanguage(objs);    }

    /**
     * needCheckData is not used; the result is that of SetServerLicense.
     */
    public boolean dealData(boolean needCheckData) {
       
           return this.SetServerLicense();
        
    }

    /**
     * A missing server counts as unlicensed. Example: source valid, destination invalid gives
     * sourceNeedSetLicense false, targetNeedSetLicense true, and a return of true.
     */
    public boolean needCheckLicense(int cluSrvId1, int cluSrvId2) {
        sourceCluSrvID = cluSrvId1;
        destCluSrvID = cluSrvId2;
        ClusterHostServer _server = RoseSys.getCluHostServer(sourceCluSrvID);
        if (_server != null) {
            sourceLicenseOK = _server.is_valid_license();
        } else {
            sourceLicenseOK = false;
        }
        sourceNeedSetLicense = !sourceLicenseOK;

        _server = RoseSys.getCluHostServer(destCluSrvID);
        if (_server != null) {
            targetLicenseOK = _server.is_valid_license();
        } else {
            targetLicenseOK = false;
        }
        targetNeedSetLicense = !targetLicenseOK;
        return sourceNeedSetLicense || targetNeedSetLicense;
    }

    public void initData() {
        // Both panels are bordered and initialised even when AdjustLayOut shows only one of them.
        this.AdjustLayOut(sourceNeedSetLicense, targetNeedSetLicense);
        plLeftLicense.setBorder(new TitledBorder(RoseSys.getServerNameByCluSrvId(sourceCluSrvID)));
        plRigthLicense.setBorder(new TitledBorder(RoseSys.getServerNameByCluSrvId(destCluSrvID)));
        plLeftLicense.initialize(sourceCluSrvID);
        plRigthLicense.initialize(destCluSrvID);
    }

    /**
     * Uses only the flags from needCheckLicense or SetServerLicense; showTipBox is not used.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        return targetLicenseOK && sourceLicenseOK;
    }

    /**
     * Once a server's license is accepted its need flag turns false, so later calls never re-check
     * it.
     */
    private boolean SetServerLicense() {
        String string = "";
        if (sourceNeedSetLicense) {
            sourceLicenseOK = plLeftLicense.isValidLicense();
            sourceNeedSetLicense = !sourceLicenseOK;
        }
        if (targetNeedSetLicense) {
            targetLicenseOK = plRigthLicense.isValidLicense();
            targetNeedSetLicense = !targetLicenseOK;
        }
        if (!sourceNeedSetLicense && !targetNeedSetLicense) {
            return true;
        }
        // With both still failing the message reads sourceName And destName followed by the
        // invalid-license text.
        if (sourceNeedSetLicense) {
            string = string + RoseSys.getServerNameByCluSrvId(sourceCluSrvID);
        }
        if (targetNeedSetLicense) {
            if (string.length() > 0)
                string = string + " And ";
            string = string + RoseSys.getServerNameByCluSrvId(destCluSrvID);
        }
        Dlg.showMessage(this,
                string + " " + GuiLanguage.msgbox_license_is_invalid.toString(), 0,
                GuiLanguage.msgbox_title_error.toString(), 0);
        // Rebuilds the layout from the updated flags, so a server just fixed drops out and only
        // the failing panel stays visible.
        initData();
        return false;
    }

    /**
     * All three candidates are removed first so pl_parent's center holds exactly one component.
     */
    private void AdjustLayOut(boolean DisplayLeft, boolean DisplayRight) {
        pl_parent.remove(panel_right_left);
        pl_parent.remove(plLeftLicense);
        pl_parent.remove(plRigthLicense);
        if (DisplayLeft && DisplayRight) {
            pl_gap_right.setLayout(new FlowLayout(1, 0, 0));
            pl_gap_left.setLayout(new FlowLayout(1, 0, 0));
            // A Swing component has a single parent, so a panel that was placed directly in
            // pl_parent was taken out of the grid and must be added back.
            panel_right_left.add(plLeftLicense);
            panel_right_left.add(plRigthLicense);
            pl_parent.add(BorderLayout.CENTER, panel_right_left);
        } else {
            // With one panel shown, both side gap panels get a 40 pixel horizontal gap; when
            // neither flag is set, the else branch shows the destination panel.
            pl_gap_right.setLayout(new FlowLayout(1, 40, 0));
            pl_gap_left.setLayout(new FlowLayout(1, 40, 0));
            JPanel panel;
            if (DisplayLeft)
                panel = plLeftLicense;
            else
                panel = plRigthLicense;
            pl_parent.add(BorderLayout.CENTER, panel);
        }
        // Forces the changed hierarchy to be laid out and drawn again right away.
        this.invalidate();
        this.validate();
        this.repaint();
    }

    /**
     * 获得配置向导的“帮助主题”ID.
     */
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.WIZARD_CONFIG_LICENSE;
    }

    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {}

    /**
     * isSource picks which login flag is set; host is not stored.
     */
    public void setServerInfo(boolean isSource, boolean isLogon, struct_client_login host) {
        if (isSource) {
            isServerLogon1 = isLogon;
        } else {
            isServerLogon2 = isLogon;
        }
    }
}
