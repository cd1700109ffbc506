/*
 * A wizard panel for picking an application type from a fixed list of typed ResObject entries and
 * setting the options that go with it. Selecting a type hides and clears the optional checkboxes,
 * shows the ones that type and the product flags allow, regenerates the default application name,
 * and then notifies pnlManager. Both the deep-monitor and the type-role checkbox share
 * tfTypeRoleResPort: itemStateChanged fills it with a default port chosen from m_appType, and
 * checkDataValidity requires it and range-checks it for some types. In recover-wizard mode,
 * installDefaultData restores the saved choices from pnlManager and locks those controls.
 */
package rose.res.custom.goldwind.wizard.application;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rose.base.InterfaceExtOperate;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForJinFeng extends ResPanelApplicationType
        implements ItemListener {

    private final static long serialVersionUID = 1L;

    /**
     * Hint text shown by showToolTip when the port field gains focus while empty; it is loaded
     * from the language resources in the constructor.
     */
    protected String toolTip = null;

    public ResPanelApplicationTypeForJinFeng(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);
        // The focus listener reads toolTip only when a focus event arrives, so toolTip being
        // assigned after this call still works.
        initEvent();
        toolTip = ResLanguageTools.getResource("PANEL_PROCESS_RESOURCE_TT_INFO");
        // Both checkboxes report to itemStateChanged, which keeps the shared port field in step
        // with their selection.
        cbDeepGradeMonitor.addItemListener(this);
        cbTypeRoleRes.addItemListener(this);
    }

    private void initEvent() {
        SymFocusListener l = new SymFocusListener();
        tfTypeRoleResPort.addFocusListener(l);
    }

    /**
     * Routes focus on the port field to showToolTip, which decides whether a hint is needed.
     */
    class SymFocusListener extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            showToolTip(e.getSource());
        }
    }

    /**
     * Enables the port field only while cbTypeRoleRes is selected and ignores changes from any
     * other source.
     */
    class MyChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            Object o = e.getSource();
            if (cbTypeRoleRes == o) {
                boolean selected = cbTypeRoleRes.isSelected();
                tfTypeRoleResPort.setEnabled(selected);
            }
        }
    }


    public void initEventListener() {
        // Keeps the default application name in step with the front number while the user types,
        // for the types tagged 28 and 83 (DAFront and Leap in initType).
        tfJobFrontNum.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                String order = tfJobFrontNum.getText().trim();
                ResObject obj = (ResObject) cbApplicationType.getSelectedItem();
                if (null != obj && (obj.tag_i == 28 || obj.tag_i == 83)) {
                    String appTypeName = ResSys.getAppName(obj.tag_i);
                    String appName = tfApplicationName.getText();
                    // The name is rewritten only while it is still the bare type name or that name
                    // plus "_" and a suffix, so a name the user typed by hand is left alone; e.g.
                    // with type name "DAFront" and field "DAFront_1", typing 2 gives "DAFront_12".
                    if (ResString.isEqual(appName, appTypeName) || appName.startsWith(appTypeName + "_")) {
                        tfApplicationName.setText(appTypeName + "_" + order);
                        pnlManager.appTypeChanged();
                        // Marks the IP panel for refresh, because the application name it depends
                        // on has changed.
                        pnlManager.addNeedRefreshIndex(pnlManager.get_IPPanelIndex());
                    }
                }
            }
        });
    }

    /**
     * The ResObject tag is the numeric type code that the rest of the panel switches on; the order
     * of these calls is the order shown in the combo box. osType is not consulted.
     */
    public void initType(int osType) {
        cbApplicationType.addItem(new ResObject("HighgoDB", 24));
        cbApplicationType.addItem(new ResObject("PostGreDB", 77));
        cbApplicationType.addItem(new ResObject("GoldenDB", 25));
        cbApplicationType.addItem(new ResObject("DataProcess", 26));
        cbApplicationType.addItem(new ResObject("ScadaApp", 27));
        cbApplicationType.addItem(new ResObject("DAFront", 28));
        cbApplicationType.addItem(new ResObject("Leap", 83));
        cbApplicationType.addItem(new ResObject("EMS", 51));
        cbApplicationType.addItem(new ResObject("EDS", 52));
        cbApplicationType.addItem(new ResObject("UserDefine", 22));
    }

    /**
     * Runs the base checks first. Then it needs a selected type, and when either checkbox is on it
     * needs a non-blank port list, which for some types must also parse as ports.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        if (!super.checkDataValidity(showTipBox)) {
            return false;
        }
        ResObject obj = (ResObject) cbApplicationType.getSelectedItem();
        if (obj == null) {
            return false;
        }

        // Types 90 and 91 hand validation over to the appended sub-panel instead of checking ports
        // here.
        if (obj.tag_i == 90 || obj.tag_i == 91)
            return pnlAppTypeAppend.checkDataValidity(showTipBox);
        else if (obj.tag_i == 90 || obj.tag_i == 91)
            return pnlAppTypeAppend.checkDataValidity(showTipBox);
        else {
            if (cbTypeRoleRes.isSelected() || cbDeepGradeMonitor.isSelected()) {
                String postListStr = tfTypeRoleResPort.getText().trim();
                if (RoseString.IsNull(postListStr)) {
                    if (showTipBox) {
                        ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_APP_TYPE_INPUT_PORT"));
                    }
                    // Focus goes back to the port field on failure even when no dialog is shown,
                    // so silent checks still point the user at the bad input.
                    tfTypeRoleResPort.requestFocusInWindow();
                    return false;
                }

                // 对特定类型差错处理
                if (obj.tag_i == 27 || obj.tag_i == 51 || obj.tag_i == 52) {
                    String portStr;
                    int port;
                    Vector<String> vecPort = new Vector<String>();
                    StringTokenizer st = new StringTokenizer(postListStr, ";");
                    while (st.hasMoreTokens()) {
                        portStr = st.nextToken().trim();
                        try {
                            port = Integer.parseInt(portStr);
                            if (port <= 1 || port >= 65535) {
                                if (showTipBox) {
                                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
                                }
                                tfTypeRoleResPort.requestFocusInWindow();
                                return false;
                            }
                        } catch (Exception e) {
                            if (showTipBox) {
                                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
                            }
                            tfTypeRoleResPort.requestFocusInWindow();
                            return false;
                        }

                        vecPort.add(portStr);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returning null means cbApplicationType_itemChanged never attaches an extra type-specific
     * panel for this customisation.
     */
    protected ResPanelApplicationType.PanelAppType adjustAppPanel(int appType) {
        return null;
    }


    /**
     * Shows the hint only for an RTextField2 that is on screen and empty, so a field already
     * holding ports gets no tooltip.
     */
    private void showToolTip(Object source) {
        if (!(source instanceof RTextField2)) {
            return;
        }
        RTextField2 tfPort = (RTextField2) source;
        if (!tfPort.isShowing()) {
            return;
        }
        if (tfPort.getText().trim().length() == 0) {
            tfPort.showToolTipText(toolTip);
        }
    }

    /**
     * 以应用名称为主键，对界面显示内容进行安装
     */
    protected void installDefaultData(String appName, int defType) {
        // The base class fills in the panel first; the recover branch then overrides the option
        // controls with the values pnlManager saved.
        super.installDefaultData(appName, defType);
        if (isRecoverWizard) {
            cbDeepGradeMonitor.setEnabled(false);
            cbTypeRoleRes.setEnabled(false);
            cbDistributeRes.setEnabled(false);
            tfTypeRoleResPort.setEnabled(false);
            lbTypeRoleResPort.setEnabled(false);
            lbJobFrontNum.setEnabled(false);
            tfJobFrontNum.setEnabled(false);
            cbDeepGradeMonitor.setSelected(pnlManager.getDeepGradeMonitor());
            cbTypeRoleRes.setSelected(pnlManager.isExsitsTypeRoleRes());
            cbDistributeRes.setSelected(pnlManager.isUserDefDisTribute());
            tfTypeRoleResPort.setText(pnlManager.getPorts());
            // The front number is restored only when its field is visible, which
            // resetAppTypeChangeData allows just for types 28 and 83.
            if (tfJobFrontNum.isVisible()) {
                tfJobFrontNum.setText(pnlManager.getFrontNum());
            }
        }
    }

    public void cbApplicationType_itemChanged(ItemEvent e) {
        // JComboBox sends a DESELECTED event for the old item before SELECTED for the new one, so
        // returning early here handles each change once.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        ResObject obj = (ResObject) e.getItem();
        if (obj == null) {
            return;
        }
        // The name is built before resetAppTypeChangeData runs. In recover mode the built name is
        // discarded so the restored name stays.
        String appName = getAppTypeChangeAppName(obj);
        resetAppTypeChangeData(obj);
        if (!isRecoverWizard) {
            tfApplicationName.setText(appName);
        }
        // m_appType is set only after the reset, so any item events fired while the reset clears
        // the checkboxes still see the previous type.
        m_appType = obj.tag_i;


        PanelAppType pnl = adjustAppPanel(m_appType);
        // The append area is rebuilt only when the sub-panel object actually changes; with
        // adjustAppPanel returning null, an existing sub-panel is removed and nothing new is
        // added.
        if (pnl != pnlAppTypeAppend) {
            pnlAppTypeAppend = pnl;
            pnlAppend.removeAll();
            if (pnl != null) {
                pnlAppend.add(pnl, BorderLayout.CENTER);
                pnl.setBtnVisible(m_resHost != null);
            }
        }
        // validate lays the panel out again after its children or their visibility changed.
        validate();

        pnlManager.appTypeChanged();
    }

    /**
     * Puts the option controls into a known state for the chosen type: everything optional is
     * hidden and cleared first, then shown only for the listed types.
     */
    protected void resetAppTypeChangeData(ResObject obj) {
        if (obj.tag_i == 28 || obj.tag_i == 83) {
            lbJobFrontNum.setVisible(true);
            tfJobFrontNum.setVisible(true);
        } else {
            lbJobFrontNum.setVisible(false);
            tfJobFrontNum.setVisible(false);
        }
        cbDeepGradeMonitor.setVisible(false);
        cbDistributeRes.setVisible(false);
        pnlTypeRoleRes.setVisible(false);
        cbTypeRoleRes.setVisible(false);
        // Clearing the boxes can fire itemStateChanged: deselecting deep-monitor while type-role
        // is still on refills the port field for the old type, and deselecting type-role then
        // clears it. The explicit clear below guarantees an empty field whatever the listener did.
        cbDeepGradeMonitor.setSelected(false);
        cbDistributeRes.setSelected(false);
        cbTypeRoleRes.setSelected(false);
        tfTypeRoleResPort.setText("");
        switch (obj.tag_i) {
            // These two database types keep every optional control hidden, as does any code not
            // listed here.
            case 24:  //HighgoDB
            case 77:  //PostGreDB
                break;
            case 83:  //Leap
            case 28:  //DAFront
            case 27:  //ScadaApp
            case 51:  //EMS
            case 52:  //EDS
            case 50:
            case 26:  //DataProcess
            case 58:
            case 45:
            case 46:
            case 47:
            case 49:
            case 101:
                // Distribution is offered to every listed type, while deep monitoring and the
                // type-role port each also need their product feature flag.
                if (ResProduct.SUPPORT_DEEP_AGENT()) {
                    cbDeepGradeMonitor.setVisible(true);
                }
                cbDistributeRes.setVisible(true);
                if (ResProduct.SUPPORT_ACTSTB_RES()) {
                    cbTypeRoleRes.setVisible(true);
                    pnlTypeRoleRes.setVisible(true);
                }
                switch (obj.tag_i) {
                    case 26:
                    case 45:
                    case 46:
                        if (!isRecoverWizard) {
                        }
                        break;
                    case 27:
                    case 58:
                    case 47:
                        if (!isRecoverWizard) {
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 应用名称默认生成
     */
    protected String getAppTypeChangeAppName(ResObject obj) {
        // The default name is the type's tag string, plus "_" and the front number for types 28
        // and 83; e.g. front number 3 gives "DAFront_3", and an empty field gives "DAFront_".
        String appName = obj.tag_s;
        if (obj.tag_i == 28 || obj.tag_i == 83) { //DAFront, Leap
            appName = appName + "_" + tfJobFrontNum.getText().trim();
        }
        return appName;
    }

    @Override
    protected Vector<String> getLeapSupportTypeRolePort() {
        // Splits the port field on ";" and trims each entry without checking the numbers; a blank
        // field gives an empty vector.
        String postListStr = tfTypeRoleResPort.getText().trim();
        Vector<String> vecPort = new Vector<String>();
        StringTokenizer st = new StringTokenizer(postListStr, ";");
        while (st.hasMoreTokens()) {
            vecPort.add(st.nextToken().trim());
        }
        return vecPort;
    }

    @Override
    protected String getTypeRolePortByIndex(int index) {
        String postListStr = tfTypeRoleResPort.getText().trim();
        Vector<String> vecPort = new Vector<String>();
        StringTokenizer st = new StringTokenizer(postListStr, ";");
        while (st.hasMoreTokens()) {
            vecPort.add(st.nextToken().trim());
        }
        // Uses the same split as above and returns "" when index is at or past the number of
        // entries, e.g. index 2 on "8900;8910".
        return vecPort.size() > index ? vecPort.get(index) : "";
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object o = e.getSource();
        // Both checkbox branches apply one rule. If deep-monitor is on, or if it is off and
        // type-role is on, the field gets 8900 for the data-process types or 8910 for the SCADA,
        // EMS and EDS types. If both are off, it is cleared.
        if (o == cbDeepGradeMonitor) {
            if (cbDeepGradeMonitor.isSelected()) {

                switch (m_appType) {
                    case ResConst.APP_TYPE_DATA_PROCESS:
                    case ResConst.APP_TYPE_DATA_PROCESS_1:
                    case ResConst.APP_TYPE_DATA_PROCESS_2:
                        tfTypeRoleResPort.setText("8900");
                        break;
                    case ResConst.APP_TYPE_SCADA_APP:
                    case ResConst.APP_TYPE_SCADA_APP_1:
                    case ResConst.APP_TYPE_EMS_1:
                    case ResConst.APP_TYPE_EMS_2:
                    case ResConst.APP_TYPE_EMS:
                    case ResConst.APP_TYPE_EDS:
                    case ResConst.APP_TYPE_SCADA_APP_2:
                        tfTypeRoleResPort.setText("8910");
                        // For a type not in this switch, the field keeps whatever text it had,
                        // including text the user typed.
                        break;
                }
            } else {
                if (cbTypeRoleRes.isSelected()) {
                    switch (m_appType) {
                        case ResConst.APP_TYPE_DATA_PROCESS:
                        case ResConst.APP_TYPE_DATA_PROCESS_1:
                        case ResConst.APP_TYPE_DATA_PROCESS_2:
                            tfTypeRoleResPort.setText("8900");
                            break;
                        case ResConst.APP_TYPE_SCADA_APP:
                        case ResConst.APP_TYPE_SCADA_APP_1:
                        case ResConst.APP_TYPE_EMS_1:
                        case ResConst.APP_TYPE_EMS_2:
                        case ResConst.APP_TYPE_EMS:
                        case ResConst.APP_TYPE_EDS:
                        case ResConst.APP_TYPE_SCADA_APP_2:
                            tfTypeRoleResPort.setText("8910");
                            break;
                    }
                } else {
                    tfTypeRoleResPort.setText("");
                }

            }
        } else if (o == cbTypeRoleRes) {
            if (cbDeepGradeMonitor.isSelected()) {

                switch (m_appType) {
                    case ResConst.APP_TYPE_DATA_PROCESS:
                    case ResConst.APP_TYPE_DATA_PROCESS_1:
                    case ResConst.APP_TYPE_DATA_PROCESS_2:
                        tfTypeRoleResPort.setText("8900");
                        break;
                    case ResConst.APP_TYPE_SCADA_APP:
                    case ResConst.APP_TYPE_SCADA_APP_1:
                    case ResConst.APP_TYPE_EMS_1:
                    case ResConst.APP_TYPE_EMS_2:
                    case ResConst.APP_TYPE_EMS:
                    case ResConst.APP_TYPE_EDS:
                    case ResConst.APP_TYPE_SCADA_APP_2:
                        tfTypeRoleResPort.setText("8910");
                        break;
                }
            } else {
                if (cbTypeRoleRes.isSelected()) {
                    switch (m_appType) {
                        case ResConst.APP_TYPE_DATA_PROCESS:
                        case ResConst.APP_TYPE_DATA_PROCESS_1:
                        case ResConst.APP_TYPE_DATA_PROCESS_2:
                            tfTypeRoleResPort.setText("8900");
                            break;
                        case ResConst.APP_TYPE_SCADA_APP:
                        case ResConst.APP_TYPE_SCADA_APP_1:
                        case ResConst.APP_TYPE_EMS_1:
                        case ResConst.APP_TYPE_EMS_2:
                        case ResConst.APP_TYPE_EMS:
                        case ResConst.APP_TYPE_EDS:
                        case ResConst.APP_TYPE_SCADA_APP_2:
                            tfTypeRoleResPort.setText("8910");
                            break;
                    }
                } else {
                    tfTypeRoleResPort.setText("");
                }
            }
        }
    }
}
