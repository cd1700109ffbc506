/*
 * Implements a wizard page where the user builds a table of active IP resources and, for each one,
 * the NIC group it uses on every selected server. Column 0 of each row holds the IP resource cell,
 * and each later column holds one server's NIC group cell; setTableColume creates one such column
 * per server. The Add and Modify buttons open ResDlgAppWizardIP and store the row vector it
 * returns, and the current row selection decides whether Modify and Remove are enabled.
 * checkDataValidity checks the rows before the wizard moves on. initializeForRecover rebuilds the
 * rows from saved resources and matches the saved NIC group settings against each server's current
 * NICs, and the remaining getters read the rows back as IP strings, display text or NIC IDs per
 * host.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAppWizardIP;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructConfigNicGroupNode;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResAliasData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelApplicationIP extends AbstractApplicationPanel
{

    private static final long serialVersionUID = 1L;

    GridBagLayout   gridBagLayout1    = new GridBagLayout();

    GridBagLayout   gridBagLayout2    = new GridBagLayout();

    /**
     * Read-only description above the table, shown in black although disabled; its placeholder
     * text is replaced by the localized resource in installMutiLauguage.
     */
    JTextArea       taDescribe        = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);

    JPanel          pnlMain           = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    /**
     * Scroll pane that holds tbIP; it sits in row 0 of pnlMain, with the button column beside it.
     */
    JScrollPane     spnlIP            = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);

    //active IP table
    protected ResTableClass        tbIP      = new ResTableClass();

    JPanel          pnlButton         = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    protected JButton       btnAdd    = (JButton) ResComponentFactory.getComponent(JButton.class);

    JButton         btnModify         = (JButton) ResComponentFactory.getComponent(JButton.class);

    JButton         btnRemove         = (JButton) ResComponentFactory.getComponent(JButton.class);

    /**
     * Backing model of tbIP. Each row has the IP cell in column 0 and one ResObject per server
     * after it, whose tag_o is that server's StructNicGroup.
     */
    protected ResTableModelClass   tbModel   = new ResTableModelClass();

    /**
     * Server list installed by setTableColume; it is passed to the IP dialogs and to the
     * duplicate-IP check done in recovery mode.
     */
    protected Vector<ResHost>             m_srvList = null;

    /**
     * Application type, -1 until setApplicationType runs; checkMustConfigLeastOneIp tests it
     * against several ResConst types.
     */
    protected int             m_appType = -1;

    /**
     * OS type of the first server, set in setTableColume; it is passed to each IP dialog, and the
     * first clause of checkMustConfigLeastOneIp requires it to be 0.
     */
    protected int             os        = 16;

    protected InterfaceExtOperate extOperate;

    /**
     * Set only by initializeForRecover; it makes checkDataValidity also ask ResOperate whether
     * each active IP already exists.
     */
    protected boolean mIsRecoveryWizard           = false;

    private Vector<Vector<ResObject>>   recvNicGroup = new Vector<Vector<ResObject>>();

    protected ResPanelManager pnlMgr;

    /**
     * Stores the collaborators before putComponents runs, because the event and dialog code built
     * there reads extOperate and pnlMgr.
     */
    public ResPanelApplicationIP(ResPanelManager pnlMgr, InterfaceExtOperate extOperate, int step)
    {
        this.extOperate = extOperate;
        this.step = step;
        this.pnlMgr = pnlMgr;
        putComponents();
    }

    /**
     * The order matters: jbInit lays out the widgets, initTable attaches tbModel,
     * installMutiLauguage then sets header identifiers on that model, and initEvent registers the
     * listeners and disables Modify and Remove while no row is selected.
     */
    private void putComponents()
    {
        jbInit();
        initTable();
        installMutiLauguage();
        initEvent();
    }

    /**
     * Returns true only when an IP is required and the table is empty. An IP is required when any
     * clause holds: no special product flag, an ordinary app type and os == 0; a product needing
     * at least one IP resource; a CEC net agent product with a type other than NET_AGENT; or a
     * GoSun product with type C3I. Example: os 0, no product flags, type not USER_DEFINE, HOSPITAL
     * or CENSPEED, and 0 rows gives true; adding any row gives false.
     */
    public boolean checkMustConfigLeastOneIp()
    {
        return ((!ResProduct.isSupportNGINXAGENT() && !ResProduct.isWanXU()
                        && m_appType != ResConst.APP_TYPE_USER_DEFINE
                        && m_appType != ResConst.APP_TYPE_HOSPITAL
                        && m_appType != ResConst.APP_TYPE_CENSPEED && !ResProduct.isSupportCECNetAgent()
                        && os == 0) || ResProduct.isLastOneIpResource() ||
                        (ResProduct.isSupportCECNetAgent() && m_appType != ResConst.APP_TYPE_NET_AGENT )||
                        (ResProduct.isGoSunCn() && m_appType == ResConst.APP_TYPE_C3I))
                        && tbModel.getRowCount() == 0;
    }

    /**
     * Validates the table. If the at-least-one-IP rule fails, the error is shown and validation
     * fails, except in the DrAnchor remote wizard. Otherwise each row is checked for duplicates,
     * for existing IPs in recovery mode, and for empty NIC groups. showTipBox only controls
     * whether dialogs appear, and any false result keeps the wizard on this page.
     */
    public boolean checkDataValidity(boolean showTipBox)
    {
        if ((ResProduct.isDrAnchor() && pnlMgr.mIsRemoteWirard) || !checkMustConfigLeastOneIp())
        {
            // For the Dahua ICC type an empty table is allowed only after the user confirms the
            // prompt; any answer other than 0 fails validation. With showTipBox false, no prompt
            // appears and the empty table passes.
            if (ResProduct.isOemDaHuaIcc() && m_appType == ResConst.APP_TYPE_ICC)
            {
                if (tbModel.getRowCount() == 0 && showTipBox)
                {
                    if (ResComponentFactory.showConfirmDialog(
                                    ResLanguageTools.getResource("MSGBOX_RES_IP_NOT_CONFIG_TIP"),
                                    ResLanguage.msgbox_title_query.tag_s, 0,
                                    2) != 0)
                    {
                        return false;
                    }
                }
            }

            ResObject obj1, obj2;
            // Compares every pair of rows by their IP label. Labels that are empty or "..." (the
            // recovery placeholder used when there is no active IPv4 address) are never treated as
            // duplicates. Example: labels A, "...", A give a match between rows 0 and 2, so
            // validation fails.
            for (int i = 0; i < tbModel.getRowCount(); i++)
            {
                obj1 = (ResObject) tbModel.getValueAt(i, 0);
                for (int j = i + 1; j < tbModel.getRowCount(); j++)
                {
                    obj2 = (ResObject) tbModel.getValueAt(j, 0);
                    if (!ResString.isNull(obj1.tag_s)
                                    && !ResString.isEqual(obj1.tag_s, "...")
                                    && !ResString.isNull(obj2.tag_s)
                                    && !ResString.isEqual(obj2.tag_s, "..."))
                    {
                        if (ResString.isEqual(obj1.tag_s, obj2.tag_s))
                        {
                            if (showTipBox)
                            {
                                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_active_ip_repeated.tag_s);
                            }

                            return false;
                        }
                    }
                }

                // In recovery mode each non-empty active IP is checked against the servers. On a
                // hit, the row is selected and the buttons refreshed so the user can modify it;
                // the dialog itself depends on ResOperate and showTipBox.
                if (mIsRecoveryWizard)
                {
                    if (!ResString.isNull(obj1.tag_s))
                    {
                        if (ResOperate.isActiveIPExist(extOperate, m_srvList, obj1.tag_s, -1, showTipBox))
                        {
                            tbIP.setRowSelectionInterval(i, i);
                            tableSelection_valueChanged(null);

                            return false;
                        }
                    }
                }

                // Each server column must hold a NIC group with at least one NIC ID. Only when
                // showTipBox is set does an empty group select the row, show the error and fail
                // validation.
                for (int j = 1; j < tbModel.getColumnCount(); j++)
                {
                    StructNicGroup nicGroup = (StructNicGroup) ((ResObject) tbModel.getValueAt(i, j)).tag_o;
                    if (nicGroup == null || nicGroup.getNicIdList() == null || nicGroup.getNicIdList().length == 0)
                    {
                        if (showTipBox)
                        {
                            tbIP.setRowSelectionInterval(i, i);
                            tableSelection_valueChanged(null);
                            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nic_group_nic_select_null
                                            .toString());
                            return false;
                        }
                    }
                }
            }

            return true;
        }
        else
        {
            if (showTipBox)
            {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_at_least_one_ip_resource.tag_s);
            }

            // Moves focus to Add, since adding a row is the only way to satisfy the
            // at-least-one-IP rule.
            btnAdd.requestFocusInWindow();
            return false;
        }
    }

    /**
     * Builds the layout: the description spans row 0, and pnlMain in row 1 holds the table (grown
     * by ipady) and a vertical column of Add, Modify and Remove. The English texts here are
     * placeholders until installMutiLauguage replaces them.
     */
    private void jbInit()
    {
        this.setLayout(gridBagLayout1);

        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setText("Selecte Nic Group for Application");
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);

        spnlIP.setViewportView(tbIP);
        spnlIP.getViewport().setBackground(Color.WHITE);
        spnlIP.setPreferredSize(new Dimension(400, 80));

        btnAdd.setText("Add");
        btnAdd.setFont(ResConst.GLOABLE_FONT);
        btnAdd.setMnemonic('A');
        btnAdd.setMargin(new Insets(2, 2, 2, 2));

        btnRemove.setText("Remove");
        btnRemove.setFont(ResConst.GLOABLE_FONT);
        btnRemove.setMnemonic('R');
        btnRemove.setMargin(new Insets(2, 2, 2, 2));

        btnModify.setText("Modify");
        btnModify.setFont(ResConst.GLOABLE_FONT);
        btnModify.setMnemonic('M');
        btnModify.setMargin(new Insets(2, 2, 2, 2));

        pnlButton.setLayout(new GridBagLayout());
        pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        pnlMain.setLayout(gridBagLayout2);
        // The ipady of 200 adds to the scroll pane's 400x80 preferred height, so the table shows
        // several rows before scrolling.
        pnlMain.add(spnlIP, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 200));
        pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

        this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
        this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
    }

    /**
     * Localizes the description, the three buttons and the page title (stepName). The table header
     * is a single ResObject filled from a resource key and installed as the model's column
     * identifiers, which replaces the "Active IP" column added in initTable.
     */
    private void installMutiLauguage()
    {
        Object[][] list = { { taDescribe, "WIZARD_APPLICATION_IP_TA_TITLE" }, { btnAdd, "BTN_ADD" },
                        { btnRemove, "BTN_REMOVE" }, { btnModify, "BTN_MODIFY" } };
        ResLanguageTools.installMultiLanguage(list);

        ResObject[] tbHeader = { new ResObject() };
        Object[] tbList = { "WIZARD_APPLICATION_TH_ACTIVE_IP" };
        ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
        tbModel.setColumnIdentifiers(tbHeader);

        stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_IP");
    }

    /**
     * Allows only single whole-row selection, so getSelectedRow names the one row that Modify and
     * Remove act on. Auto-resize is off so server columns keep their widths and scroll
     * horizontally, and header reordering is off so the visible column order stays IP first, then
     * servers in list order.
     */
    private void initTable()
    {
        tbIP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbIP.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbIP.setCellSelectionEnabled(false);
        tbIP.setRowSelectionAllowed(true);
        tbIP.setRowHeight(20);
        tbIP.getTableHeader().setReorderingAllowed(false);

        tbIP.setModel(tbModel);
        tbModel.addColumn("Active IP");
    }

    /**
     * One SysAction serves all three buttons and dispatches by event source. The direct call with
     * null disables Modify and Remove, because no row is selected yet.
     */
    private void initEvent()
    {
        SysAction action = new SysAction();
        btnAdd.addActionListener(action);
        btnModify.addActionListener(action);
        btnRemove.addActionListener(action);

        SymSelection selection = new SymSelection();
        tbIP.getSelectionModel().addListSelectionListener(selection);
        tableSelection_valueChanged(null);

        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnModify.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMargin(new Insets(2, 2, 2, 2));

        btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    }

    /**
     * Requires a non-null, non-empty list, because element 0 is read for the OS type first. It
     * clears all rows, cuts the model back to the IP column and adds one column per server, whose
     * header ResObject carries the host and its name. Example: two servers give three columns, so
     * rows added later must hold three cells.
     */
    public void setTableColume(Vector<ResHost> serverList)
    {
        m_srvList = serverList;
        os = ResSys.getOSType(serverList.get(0));

        tbModel.setRowCount(0);
        tbModel.setColumnCount(1);
        if (serverList != null)
        {
            for (int i = 0; i < serverList.size(); i++)
            {
                ResHost srv = serverList.get(i);
                ResObject obj = new ResObject();
                obj.host = srv;
                obj.tag_s = ResSys.getServerName(srv);

                tbModel.addColumn(obj);
            }
        }

        tbIP.getColumnModel().getColumn(0).setPreferredWidth(140);
    }

    /**
     * Empty here; setApplicationType calls it after storing the new type.
     */
    public void installDefault()
    {
    }

    public void setApplicationType(int type)
    {
        m_appType = type;
        installDefault();
    }

    /**
     * Opens the same dialog as the Add button; the handler ignores its event argument, so null is
     * passed.
     */
    public void showAddIPDialog()
    {
        btnAdd_actionPerformed(null);
    }

    /**
     * Rows in table order; each row is column 0's IP cell followed by one NIC group cell per
     * server.
     */
    public Vector<Vector<ResObject>> getIPList()
    {
        Vector<Vector<ResObject>> vec = tbModel.getDataVector();
        return vec;
    }

    /**
     * Returns whether any IP resource in the table has an alias resource.
     * @return boolean
     */
    public boolean isHasAlias()
    {
        StructResBase alisRes = null;
        Vector<Vector<ResObject>> nicList = tbModel.getDataVector();
        for (int i = 0; i < nicList.size(); i++)
        {
            ResObject obj = nicList.get(i).get(0);
            // The IP cell's tag_o is either a bare StructResBase (no alias) or an Object[] of {IP
            // resource, alias resource}. A pair whose second element is non-null means the row has
            // an alias.
            if (!(obj.tag_o instanceof StructResBase))
            {
                alisRes = (StructResBase)((Object[])obj.tag_o)[1];
                if (alisRes != null)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the dialog's setServerList through extOperate.execAsyncMethod with this page's window,
     * centers and shows the dialog, then reads isCancel right after setVisible returns. If the
     * dialog was not cancelled, its row vector is appended, so that vector must match the current
     * column layout.
     */
    protected void btnAdd_actionPerformed(ActionEvent e)
    {
        ResDlgAppWizardIP dlgIP = getIPDlg();
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgIP, "setServerList",
                        new Object[] { m_srvList });
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgIP);
        dlgIP.setVisible(true);

        if (!dlgIP.isCancel())
        {
            tbModel.addRow(dlgIP.getIPResourceVec());
        }
    }

    /**
     * Factory for the IP dialog, so subclasses can supply another ResDlgAppWizardIP; it passes the
     * page's window, extOperate and os.
     */
    protected ResDlgAppWizardIP getIPDlg()
    {
        return new ResDlgAppWizardIP(SwingUtilities.getWindowAncestor(this), extOperate, os);
    }

    /**
     * Does nothing without a selection. The dialog gets a copy of the selected row, so cancelling
     * leaves the table untouched. On accept the row is replaced at the same index and reselected,
     * because removing the row drops its selection and would otherwise disable Modify and Remove.
     */
    private void btnModify_actionPerformed(ActionEvent e)
    {
        int index = tbIP.getSelectedRow();
        if (index == -1)
        {
            return;
        }

        Vector<ResObject> data = new Vector<ResObject>((Vector<ResObject>) tbModel.getDataVector().get(index));

        ResDlgAppWizardIP dlgIP = getIPDlg();
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgIP, "initAsync", new Object[] {
            m_srvList, data });
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgIP);
        dlgIP.setVisible(true);

        if (!dlgIP.isCancel())
        {
            tbModel.removeRow(index);
            tbModel.insertRow(index, dlgIP.getIPResourceVec());

            tbIP.getSelectionModel().setSelectionInterval(index, index);
        }
    }

    /**
     * Does nothing without a selection; the selection listener then updates the button states.
     */
    protected void btnRemove_actionPerformed(ActionEvent e)
    {
        int index = tbIP.getSelectedRow();

        if (index >= 0)
        {
            tbModel.removeRow(index);
        }
    }

    /**
     * Modify and Remove are enabled only when a row is selected; the event argument is ignored, so
     * callers pass null to force a refresh.
     */
    private void tableSelection_valueChanged(ListSelectionEvent e)
    {
        int index = tbIP.getSelectedRow();
        btnModify.setEnabled(index >= 0 ? true : false);
        btnRemove.setEnabled(index >= 0 ? true : false);
    }


    /**
     * Shared listener for the three buttons; it matches the event source by identity against each
     * button field.
     */
    class SysAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            if (obj == btnAdd)
            {
                btnAdd_actionPerformed(e);
            }
            else if (obj == btnModify)
            {
                btnModify_actionPerformed(e);
            }
            else if (obj == btnRemove)
            {
                btnRemove_actionPerformed(e);
            }
        }
    }

    /**
     * Forwards every selection change, including intermediate adjusting events, to the
     * button-state refresh.
     */
    class SymSelection implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            tableSelection_valueChanged(e);
        }
    }

    /**
     * For each row, takes the IP resource from column 0 (the bare resource, or element 0 of the
     * alias pair) and adds its address string. Returns an empty list when the table has no rows.
     */
    public List<String> getActIpList()
    {
        List<String> ret = new ArrayList<String>();
        Vector<Vector<ResObject>> nicList = getIPList();
        StructResIpData ipRes;
        if (null != nicList && !nicList.isEmpty())
        {
            for (int i = 0; i < nicList.size(); i++)
            {
                Vector<ResObject> nicItem = nicList.get(i);
                ResObject obj = nicItem.get(0);

                if (obj.tag_o instanceof StructResBase)
                {
                    ipRes = (StructResIpData) ((StructResBase) obj.tag_o).getPrivateData();
                }
                else
                {
                    ipRes = (StructResIpData) ((StructResBase) ((Object[]) obj.tag_o)[0]).getPrivateData();
                }
                ret.add(ipRes.getIPAddr().getIpAddrStr());
            }
        }
        return ret;
    }

    /**
     * Builds a multi-line summary. The localized active-IP label comes first, then each IP,
     * followed by a mask derived from the prefix length when the IP family value is 1, and then
     * one line per server naming its held NICs. IPs after the first are indented so they line up
     * under the first. Returns "" when the table is empty.
     */
    public String getDisplayDetail()
    {
        Vector<Vector<ResObject>> nicList = getIPList();

        StringBuilder display;
        StructResIpData ipRes;
        if (null != nicList && !nicList.isEmpty())
        {
            display = new StringBuilder("  " + ResLanguageTools.getResource("TB_ACTIVE_IP") + ":");
            for (int i = 0; i < nicList.size(); i++)
            {
                if (i != 0)
                {
                    display.append("             ");
                }
                Vector<ResObject> nicItem = nicList.get(i);
                ResObject obj = nicItem.get(0);

                if (obj.tag_o instanceof StructResBase)
                {
                    ipRes = (StructResIpData) ((StructResBase) obj.tag_o).getPrivateData();
                }
                else
                {
                    ipRes = (StructResIpData) ((StructResBase) ((Object[]) obj.tag_o)[0]).getPrivateData();
                }
                display.append("  ");
                display.append(ipRes.getIPAddr().getIpAddrStr());
                display.append("  ");

                if (ipRes.getIPFamify() == 1)
                {
                    display.append(ResTools.toIPString(ResTools.prefix2mask(ipRes.getPrefixLen())));
                }
                display.append("\n");

                // Columns 1 onward are server cells: obj.host gives the server name and tag_s the
                // concatenated NIC names chosen for it.
                for (int j = 1; j < nicItem.size(); j++)
                {
                    display.append("                ");
                    obj = nicItem.get(j);
                    ResHost resHost = (ResHost) obj.host;
                    display.append(resHost.getServerName() + " "
                                    + ResLanguageTools.getResource("TB_HOLDING_NIC") + ":  ");
                    display.append(obj.tag_s);
                    display.append("\n");
                }
            }

            return display.toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * Switches the page into recovery mode and rebuilds it from saved resources. The columns are
     * reset for serverList, and each saved IP resource becomes one row, with the same column
     * layout that the Add dialog produces.
     */
    public void initializeForRecover(Vector<ResHost> serverList, Vector<StructNicGroup> recvNicGroupList, Vector<StructResBase> resBase,
    		Vector<StructResBase> aliasResBase)
    {
        mIsRecoveryWizard = true;

        recvNicGroup.clear();
        setTableColume(serverList);

        for (int i = 0; i < resBase.size(); i++)
        {
            StructResBase  resource = resBase.get(i);
            StructResIpData ip = (StructResIpData) resource.getPrivateData();

            Vector<ResObject> rowData = new Vector<ResObject>();
            ResObject obj = new ResObject();
            obj.tag_o = resource;

            // A zero active IPv4 address is shown as "...", which the duplicate check in
            // checkDataValidity skips.
            if(ip.getActiveIp4Address() != 0)
            {
                obj.tag_s = ResTools.toIPString(ip.getActiveIp4Address());
            }
            else
            {
                obj.tag_s = "...";
            }

            // Resource IDs are reset to -1 on both the IP and alias resources.
            resource.setResourceId(-1);

            for(int j = 0; j < aliasResBase.size(); j++)
            {
                StructResAliasData alias = (StructResAliasData)aliasResBase.get(j).getPrivateData();
                aliasResBase.get(j).setResourceId(-1);

                // An alias belongs to this IP when its first dependency ID equals the IP's old
                // recovery ID; it must have at least one dependency. Each match appends "(name)"
                // to the label, and tag_o keeps the pair from the last match.
                if (aliasResBase.get(j).getDependResIdList().get(0).getResourceId() == resource.getOldRecoverResId())
                {
                	Object list[] = new Object[2];
                    list[0] = resource;
                    list[1] = aliasResBase.get(j);
                    obj.tag_s += "(" + alias.getAliasName() + ")";
                    obj.tag_o = list;
                }
            }

            rowData.add(obj);
            // The server cells are appended after the IP cell so the row matches the layout set by
            // setTableColume.
            recvInstallNicGroup(serverList, recvNicGroupList, ip.getNicGroupId(), rowData);

            tbModel.addRow(rowData);
        }
    }



    /**
     * Appends one cell per server to rowData, then tries to fill each with a NIC group rebuilt
     * from the saved group whose ID matches nicGroupId. If no saved group matches, the cells stay
     * empty. Saved config nodes are consumed as servers claim them: first by exact master-IP
     * match, then in list order by DHCP status or subnet.
     */
    private void recvInstallNicGroup(Vector<ResHost> serverList, Vector<StructNicGroup> recvNicGroupList, StructRsbGUID nicGroupId,Vector<ResObject> rowData)
    {

        Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
        Vector<ResObject> list = new Vector<ResObject>();
        StructNicGroup nicGroup = null;
        StructNicGroup recvNicGroup = null;
        for (int j = 0; j < serverList.size(); j++)
        {
            nodeList.add(serverList.get(j).getServerGUID());
            ResObject obj = new ResObject();
            obj.host = serverList.get(j);
            list.add(obj);
        }
        rowData.addAll(list);

        //取出相应的一个网卡组
        for (int k = 0; k < recvNicGroupList.size(); k++)
        {
            if (recvNicGroupList.get(k).getGroupId().isEqual(nicGroupId))
            {
                recvNicGroup = recvNicGroupList.get(k);
                break;
            }
        }
        if (recvNicGroup == null)
        {
            return;
        }

        Vector<StructConfigNicGroupNode> vecIP = recvNicGroup.getConfigNodeList();

        //先匹配有相同IP的网卡
        for (int c = serverList.size() - 1; c >= 0; c--)
        {
            StructNicList nicList = ResSys.getNicList(serverList.get(c));
            Vector<Integer> vecNicId = new Vector<Integer>();
            if (vecIP.size() <= 0)
            {
            	return;
            }
            Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();

            int selIndex = -1;
            for (int i = 0; i < vecIP.size(); i++)
            {
                Vector<StructNicInfo> ipList = vecIP.get(i).getIpList();
                for (int k = 0; k < ipList.size(); k++)
                {
                    if (!ipList.get(k).isDHCP())
                    {
                        // Only static entries that carry addresses take part in IP matching; DHCP
                        // entries and entries with an empty IP list are skipped.
                        if (ipList.get(k).getIpList().size() == 0)
                        {
                            continue;
                        }
                    }
                    else
                    {
                        continue;
                    }
                    for (int j = 0; j < vecNicInfo.size(); j++)
                    {
                        StructNicInfo item = vecNicInfo.get(j);
                        if (!ResString.isEqual(item.getMasterIPStr(), ipList.get(k).getMasterIPStr()))
                        {
                            continue;
                        }
                        // selIndex is overwritten on every hit, so the highest-index node matching
                        // any current NIC wins. Example: if nodes 0 and 2 both match, node 2 is
                        // used.
                        selIndex = i;
                    }
                }
            }
            if (selIndex != -1)
            {
                String str = "";
                Vector<StructNicInfo> ipList = vecIP.get(selIndex).getIpList();
                // Collects every current NIC whose master IP equals any entry of the chosen node.
                // vecNicId ensures each NIC is taken once, and the names are joined with no
                // separator.
                for (int k = ipList.size() - 1; k >= 0; k--)
                {
                    for (int j = 0; j < vecNicInfo.size(); j++)
                    {
                        StructNicInfo item = vecNicInfo.get(j);
                        if (vecNicId.contains( item.getNicId() ))
                        {
                            continue;
                        }
                        if (!ResString.isEqual(item.getMasterIPStr(), ipList.get(k).getMasterIPStr()))
                        {
                            continue;
                        }
                        vecNicId.add(item.getNicId());
                        str += item.getNicName();
                    }
                }
                // Removing the claimed node keeps later servers from matching the same saved
                // configuration.
                vecIP.remove(selIndex);
                nicGroup = new StructNicGroup();
                nicGroup.setMacAddr(recvNicGroup.getMacAddr());
                nicGroup.setNodeList(nodeList);
                nicGroup.setPkgCountTimeout(recvNicGroup.getPkgCountTimeout());
                nicGroup.setPkgErrorOnlyLog(recvNicGroup.getPkgErrorOnlyLog());

                if (vecNicId.size() > 0)
                {
                    // NIC IDs are narrowed with byteValue, so an ID outside -128..127 wraps
                    // around.
                    byte nicId[] = new byte[vecNicId.size()];
                    for (int i = 0; i < vecNicId.size(); i++)
                    {
                        nicId[i] = vecNicId.get(i).byteValue();
                    }
                    nicGroup.setNicIdList(nicId);
                }

                list.get(c).tag_o = nicGroup;
                list.get(c).tag_s = str;
                list.get(c).tag_b = true;
            }
        }
        // The second pass gives each server still without a group the first remaining node. When
        // no nodes remain, the cell keeps a null group but is still flagged through tag_b.
        for (int c = serverList.size() - 1; c >= 0; c--)
        {
            if (list.get(c).tag_o == null)
            {
                if (vecIP.size() <= 0)
                {
                    list.get(c).tag_o = null;
                    list.get(c).tag_b = true;
                }
                else
                {
                	StructNicList nicList = ResSys.getNicList(serverList.get(c));
                    Vector<Integer> vecNicId = new Vector<Integer>();
                    Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
                    Vector<StructNicInfo> ipList = vecIP.get(0).getIpList();
                    String str = "";
                    for (int k = 0; k < ipList.size(); k++)
                    {
                        StructNicInfo ip1 = ipList.get(k);
                        for (int j = 0; j < vecNicInfo.size(); j++)
                        {
                            StructNicInfo item = vecNicInfo.get(j);
                            if (vecNicId.contains( item.getNicId() ))
                            {
                                continue;
                            }

                            // A NIC and a saved entry must agree on DHCP. Two DHCP sides match at
                            // once, while static pairs must give equal subnet strings. The break
                            // limits each saved entry to one NIC.
                            if (item.isDHCP() && !ip1.isDHCP())
                            {
                                continue;
                            }
                            else if (!item.isDHCP() && ip1.isDHCP())
                            {
                                continue;
                            }
                            else if (item.isDHCP())
                            {
                                vecNicId.add(item.getNicId());
                                str += item.getNicName();
                                break;
                            }

                            StructIpAddr ip2 = item.getMasterIP();
                            if (ResString.isEqual(ResTools.getIpSubnetStr(ip1.getMasterIP())
                                        , ResTools.getIpSubnetStr(ip2)))
                            {
                                vecNicId.add(item.getNicId());
                                str += item.getNicName();
                                break;
                            }
                        }
                    }
                    vecIP.remove(0);

                    nicGroup = new StructNicGroup();

                    nicGroup.setMacAddr(recvNicGroup.getMacAddr());
                    nicGroup.setNodeList(nodeList);
                    nicGroup.setPkgCountTimeout(recvNicGroup.getPkgCountTimeout());
                    nicGroup.setPkgErrorOnlyLog(recvNicGroup.getPkgErrorOnlyLog());

                    if (vecNicId.size() > 0)
                    {
                        byte[] nicId = new byte[vecNicId.size()];
                        for (int i = 0; i < vecNicId.size(); i++)
                        {
                            nicId[i] = vecNicId.get(i).byteValue();
                        }
                        nicGroup.setNicIdList(nicId);
                    }

                    list.get(c).tag_o = nicGroup;
                    list.get(c).tag_s = str;
                    list.get(c).tag_b = true;
                }
            }
        }
    }

    /**
     * Scans rows in table order and matches server cells by reference identity with resHost. It
     * returns the NIC ID array from the first row whose cell for that host holds a group, skipping
     * rows where that group is null, and returns null if no row has one.
     */
    public byte[] getNicIdList(ResHost resHost)
    {
        Vector<Vector<ResObject>> nicList = getIPList();
        for (int i = 0; i < nicList.size(); i++)
        {
            StructNicGroup nicGroup = null;
            Vector<ResObject> nicItem = nicList.get(i);
            for (int j = 1; j < nicItem.size(); j++)
            {
                ResObject obj = nicItem.get(j);
                if ((ResHost)obj.host == resHost)
                {
                    nicGroup = (StructNicGroup) obj.tag_o;
                    if (nicGroup != null)
                    {
                        return nicGroup.getNicIdList();
                    }
                }
            }
        }
        return null;
    }
}
