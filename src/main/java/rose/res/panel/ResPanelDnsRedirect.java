/*
 * Builds a Swing form for a DNS-redirect cluster resource: a resource name, active and standby DNS
 * server addresses, DNS credentials, and a table that pairs an address from each of two servers
 * with a domain name. The constructor fetches the cluster's server list and lays out the widgets.
 * initialize then picks a second server, fills the table's combo boxes with both servers' NIC
 * addresses and adds one default row. On commit, each server gets its own key=value configuration
 * text, with that server's table address as RecordA; the text is pushed only when the script type
 * check passes and the text differs from what the server already stores. The resource is then
 * created or modified on the primary host, and initResFromStruct reverses this by reading each
 * server's stored file back into the form.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Each table cell holds a ResObject: host cells carry the server in host and the chosen address in
 * tag_s, and the domain cell carries the domain text in tag_s. The renderer, the editor and the
 * save and load paths all read and write that same shape.
 */
public class ResPanelDnsRedirect extends JPanel
{
    private static final long serialVersionUID = 1L;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();

    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * Column indexes into both the table and each row's data array. getTableData and fileContent
     * also rely on them as offsets into the flattened row list.
     */
    private static final int ColumnHost1 = 0;

    private static final int ColumnHost2 = 1;

    private static final int ColumnDomain = 2;

    JLabel lbResName = (JLabel)ResComponentFactory.getComponent(JLabel.class);

    /**
     * The three address and name fields come from the same factory call with the same numeric
     * argument, and each is cast to RTextField2.
     */
    RTextField2 tfResName = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

    JPanel pnlResName = (JPanel)ResComponentFactory.getComponent(JPanel.class);

    /**
     * Created in putCompontents rather than at declaration. installMutiLauguage must run after it,
     * otherwise the border entry in its list would be null.
     */
    TitledBorder tbResource = null;

    JLabel lbDNSActiveIp = (JLabel)ResComponentFactory.getComponent(JLabel.class);

    RTextField2 tfDNSActiveIp = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

    JLabel lbDNSStdbyIp = (JLabel)ResComponentFactory.getComponent(JLabel.class);

    RTextField2 tfDNSStdbyIp = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

    JLabel lbDNSUser = (JLabel)ResComponentFactory.getComponent(JLabel.class);

    RTextField2 tfDNSUser = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

    JLabel lbDNSPwd = (JLabel)ResComponentFactory.getComponent(JLabel.class);

    JPasswordField tfDNSPwd = (JPasswordField)ResComponentFactory.getComponent(JPasswordField.class);

    /**
     * Scroll pane that wraps the DNS record table. putCompontents sets the table as its viewport
     * view, so initTable must have built the table first.
     */
    JScrollPane jspn = (JScrollPane)ResComponentFactory.getComponent(JScrollPane.class);

    JPanel pnlHostPriority = (JPanel)ResComponentFactory.getComponent(JPanel.class);

    // 服务器相关变量
    private ResHost mResHost = null;

    /**
     * Set by initialize to a cluster server whose GUID differs from mResHost. It stays null when
     * no such server exists, for example in a single-server list.
     */
    private ResHost otherResHost = null;

    private InterfaceExtOperate extOperate = null;

    private String mResGroupName = null;

    /**
     * Group identity and name are kept for building the default resource name and the
     * configuration file name, so both must be set before any save.
     */
    private StructRsbGUID mResGroupID;

    private InterfaceAllResManager resPanelAllResManager;

    /**
     * One shared array that serves as the column headers. updateTableHeaderAndPriorityHostName
     * overwrites its entries with server names. Its length of three fixes the width of every row
     * that addRowtoTable and install build.
     */
    private String[] tableSnapshot_header = new String[] { "", "", "" };

    private JTable tbDNSDomainRecord;

    private DefaultTableModel modelDNSDomainRecord;

    /**
     * Cluster servers wrapped as ResObjects with the ResHost in host. commit writes one
     * configuration file per entry and install reads one per entry, so its order decides which
     * server's values win when both sides hold data.
     */
    Vector<ResObject> srvList = null;

    /**
     * Call order matters here. initTable must build the table before putCompontents puts it into
     * the scroll pane. putCompontents must create the titled border before installMutiLauguage
     * localizes it. Listeners are attached last, so the setup itself triggers no document events.
     */
    public ResPanelDnsRedirect(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard,
            InterfaceAllResManager resPanelAllResManager)

    {
        this.resPanelAllResManager = resPanelAllResManager;
        this.extOperate = extOperate;

        srvList = ResOperate.getClusterAllServer(this.extOperate);
        initTable();
        putCompontents();
        installMutiLauguage();
        iniListener();
    }

    private void initTable()
    {
        // Every cell is editable, including both host columns. Their editor is an editable combo
        // box, so a user may type an address that is not in the list.
        modelDNSDomainRecord = new DefaultTableModel()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column)
            {
                return true;
            }
        };
        tbDNSDomainRecord = new JTable();
        tbDNSDomainRecord.setModel(modelDNSDomainRecord);
        tbDNSDomainRecord.setOpaque(false);
        tbDNSDomainRecord.getTableHeader().setReorderingAllowed(false);
        tbDNSDomainRecord.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This standard JTable client property ends an open cell edit when focus leaves the table.
        // Without it, a value typed into a cell could still sit in the editor when the dialog
        // saves, and getTableData would not see it.
        tbDNSDomainRecord.putClientProperty("terminateEditOnFocusLost", true);
        modelDNSDomainRecord.setColumnIdentifiers(tableSnapshot_header);
    }

    private void putCompontents()
    {
        tbResource = new TitledBorder(
                BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Resource Name");

        setLayout(gridBagLayout1);
        pnlResName.setLayout(gridBagLayout2);

        pnlResName.setBorder(tbResource);
        // Row 0 holds the bordered form. Row 1 holds an empty panel with vertical weight 1.0,
        // which absorbs the extra height so the form stays at the top.
        add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH,
                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        add((JPanel)ResComponentFactory.getComponent(JPanel.class), new GridBagConstraints(0, 1, 1,
                1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(4, 0, 0,
                        0), 0, 0));

        pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfResName, new GridBagConstraints(1, 0, GridBagConstraints.REMAINDER, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
                        0, 4), 0, 0));
        pnlResName.add(lbDNSActiveIp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfDNSActiveIp,
                new GridBagConstraints(1, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
                                0, 4), 0, 0));
        pnlResName.add(lbDNSStdbyIp, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfDNSStdbyIp,
                new GridBagConstraints(1, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
                                0, 4), 0, 0));
        pnlResName.add(lbDNSUser, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfDNSUser,
                new GridBagConstraints(1, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
                                0, 4), 0, 0));
        pnlResName.add(lbDNSPwd, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfDNSPwd,
                new GridBagConstraints(1, 5, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
                                0, 4), 0, 0));

        jspn.setViewportView(tbDNSDomainRecord);
        // Grid width 0 equals GridBagConstraints.RELATIVE, and ipady 100 adds 100 pixels to the
        // minimum height of the table area.
        pnlResName.add(jspn, new GridBagConstraints(0, 6, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 100));

        pnlHostPriority.setLayout(gridBagLayout3);

        fillPriorityComboBox();
    }

    private void installMutiLauguage()
    {
        // Pairs each component with a resource key. ResLanguageTools replaces the placeholder
        // texts, such as the border's "Resource Name", with localized strings.
        Object[][] list = { { lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
                { tbResource, "TB_RESOURCE" },
                { lbDNSActiveIp, "LB_DNS_ACTIVE_IP" }, { lbDNSStdbyIp, "LB_DNS_STDBY_IP" },
                { lbDNSUser, "LB_DNS_USER_NAME" }, { lbDNSPwd, "LB_DNS_USER_PWD" } };
        ResLanguageTools.installMultiLanguage(list);
    }

    private void iniListener()
    {
        // Each text field gets its own listener instance that remembers its source field, so a
        // single listener class can tell the fields apart.
        SymDocumentListener dl = new SymDocumentListener(tfResName);
        tfResName.getDocument().addDocumentListener(dl);
        SymDocumentListener dnsActiveIpListener = new SymDocumentListener(tfDNSActiveIp);
        tfDNSActiveIp.getDocument().addDocumentListener(dnsActiveIpListener);
        SymDocumentListener dnsStdbyIpListener = new SymDocumentListener(tfDNSStdbyIp);
        tfDNSStdbyIp.getDocument().addDocumentListener(dnsStdbyIpListener);
    }

    /*
     * 通过服务器设置表头字取得所有该服务器的IP地址列表
     */
    private void updateTableHeaderAndPriorityHostName(ResHost actResHost, ResHost stdResHost)
    {
        // Null servers leave their header entry as it was, initially the empty string. The domain
        // header is always reloaded from the language resources.
        if (null != actResHost)
        {
            tableSnapshot_header[0] = actResHost.getServerName();
        }
        if (null != stdResHost)
        {
            tableSnapshot_header[1] = stdResHost.getServerName();
        }
        tableSnapshot_header[2] = ResLanguageTools.getResource("TBL_HEADER_DNS_ROCORD_DOMAIN");

        // setColumnIdentifiers signals a structure change, and the JTable rebuilds its columns
        // from the model, dropping any renderer or editor set earlier. That is why renderers and
        // editors are installed only after this call.
        modelDNSDomainRecord.setColumnIdentifiers(tableSnapshot_header);
        List<String> ipList1 = new ArrayList<String>();
        // Collects every address of every NIC on the first server into one flat list, in NIC order
        // and then address order. These become the choices in the first host column's combo box.
        StructNicList mNicList = ResSys.getNicList(actResHost);

        if (null != mNicList)
        {
            Vector<StructNicInfo> nicVec = mNicList.getNicInfoList();
            for (StructNicInfo nic : nicVec)
            {
                for (int i = 0; i < nic.getIpList().size(); i++)
                {
                    ipList1.add(nic.getIpList().get(i).getIpAddrStr());
                }
            }
        }

        List<String> ipList2 = new ArrayList<String>();
        // The second server is optional. With no standby server, ipList2 stays empty and the
        // second column's combo box has no entries.
        if (null != stdResHost)
        {
            StructNicList mNicList2 = ResSys.getNicList(stdResHost);

            if (null != mNicList2)
            {
                Vector<StructNicInfo> nicVec = mNicList2.getNicInfoList();

                for (StructNicInfo nic : nicVec)
                {
                    for (int i = 0; i < nic.getIpList().size(); i++)
                    {
                        ipList2.add(nic.getIpList().get(i).getIpAddrStr());
                    }
                }
            }
        }
        // A single renderer and a single editor are shared by all three columns, and they choose
        // their widget by column index. Each call builds fresh instances from the current address
        // lists.
        TableRender render = new TableRender(ipList1, ipList2);
        TableEditer editer = new TableEditer(ipList1, ipList2);

        TableColumn columnHostip1 = tbDNSDomainRecord.getColumnModel().getColumn(ColumnHost1);
        TableColumn columnHostip2 = tbDNSDomainRecord.getColumnModel().getColumn(ColumnHost2);
        TableColumn columnDomain = tbDNSDomainRecord.getColumnModel().getColumn(ColumnDomain);

        columnHostip1.setCellRenderer(render);
        columnHostip1.setCellEditor(editer);
        columnHostip2.setCellRenderer(render);
        columnHostip2.setCellEditor(editer);
        columnDomain.setCellRenderer(render);
        columnDomain.setCellEditor(editer);
        // The row height of 30 gives the combo boxes used as cell renderers enough room.
        tbDNSDomainRecord.setRowHeight(30);
    }

    //*************************************************************
    //给定相对于结构的数据(第一次加载数据之前)
    //*************************************************************

    public void initialize(ResHost resHost, InterfaceExtOperate m_extOperate, StructRsbGUID groupID,
            String resGroupName, String initResName, int index)
    {
        mResHost = resHost;

        // Walks every server and keeps the last one whose GUID differs from resHost as
        // otherResHost. With servers [A, B, C] and resHost A, otherResHost ends as C.
        if (srvList.size() > 0)
        {
            for (ResObject resObject : srvList)
            {
                ResHost tmpsrv = (ResHost)resObject.host;
                if (!tmpsrv.getServerGUID().isEqual(mResHost.getServerGUID()))
                    otherResHost = tmpsrv;
            }
        }

        updateTableHeaderAndPriorityHostName(mResHost, otherResHost);
        mResGroupName = resGroupName;
        mResGroupID = groupID;
        extOperate = extOperate;
        String resName;
        // Name choice: a non-empty initResName wins. Otherwise index -1 asks the resource manager,
        // or ResOperate when no manager was given, for a default name of resource type code 7. Any
        // other index gives "UserDef#" plus the index, for example 3 gives "UserDef#3".
        if (!(ResString.isNull(initResName)))
            resName = initResName;
        else
        {

            if (index == -1)
                resName = null != resPanelAllResManager ? resPanelAllResManager
                        .getDefaultResName(7) : ResOperate
                        .getDefaultResourceName(mResHost, mResGroupID, 7);
            else
                resName = "UserDef#" + index;
        }

        tfResName.setText(resName);
        tfResName.requestFocus(true);

        // Adds the single default row, so initialize must run before validateResource or commit on
        // a new resource.
        initDefaultData();
    }

    /**
     * Appends the given hosts to srvList and creates the list if it is null. Entries the
     * constructor already fetched are kept, and duplicate hosts are not checked.
     */
    public void setHostList(Vector<ResHost> hostList)
    {
        for (ResHost resHost : hostList)
        {
            ResObject roseObject = new ResObject();
            roseObject.host = resHost;
            roseObject.tag_s = resHost.getServerName();
            if (null == srvList)
                srvList = new Vector<ResObject>();
            srvList.add(roseObject);
        }
    }

    /**
     * Builds a row with both host cells bound to their servers and every tag_s left unset. The
     * renderer later fills the host cells' tag_s with the first address in each combo box.
     */
    private void addRowtoTable()
    {
        ResObject[] data = new ResObject[tableSnapshot_header.length];

        data[ColumnHost1] = new ResObject();
        data[ColumnHost2] = new ResObject();
        data[ColumnDomain] = new ResObject();
        data[ColumnHost1].host = mResHost;
        data[ColumnHost2].host = otherResHost;

        modelDNSDomainRecord.addRow(data);
    }

    private void initDefaultData()
    {
        addRowtoTable();
    }

    /**
     * Turns the DNS fields and the record table on or off. The resource name field and its label
     * are left alone, since initResFromStruct manages the name field on its own.
     */
    public void setAllEnable(boolean enable)
    {
        lbDNSActiveIp.setEnabled(enable);
        tfDNSActiveIp.setEnabled(enable);

        lbDNSStdbyIp.setEnabled(enable);
        tfDNSStdbyIp.setEnabled(enable);

        jspn.setEnabled(enable);
        tbDNSDomainRecord.setEnabled(enable);
        lbDNSUser.setEnabled(enable);
        tfDNSUser.setEnabled(enable);
        lbDNSPwd.setEnabled(enable);
        tfDNSPwd.setEnabled(enable);

    }

    public void setParamDeppendVisiable(boolean b)
    {

        // Only the name row is hidden. updateUI reinstalls the panel's look-and-feel delegate so
        // that the layout is refreshed.
        lbResName.setVisible(b);
        tfResName.setVisible(b);

        updateUI();

    }

    //*************************************************************
    //inner class
    //*************************************************************

    class SymDocumentListener implements DocumentListener
    {
        /**
         * Identity is compared with the panel's fields to route events. Only the resource name
         * field leads to a call, to resNameChanged.
         */
        Object source;

        SymDocumentListener(Object source)
        {
            this.source = source;
        }

        /**
         * Attribute changes, insertions and removals are handled the same way, so every kind of
         * edit to the name field ends in the same call.
         */
        @Override
        public void changedUpdate(DocumentEvent e)
        {
            if (source == tfDNSActiveIp)
            {
            }
            else if (source == tfDNSStdbyIp)
            {
            }
            else if (source == tfResName)
            {
                resNameChanged();
            }
        }

        @Override
        public void insertUpdate(DocumentEvent e)
        {
            if (source == tfDNSActiveIp)
            {
            }
            else if (source == tfDNSStdbyIp)
            {
            }
            else if (source == tfResName)
            {
                resNameChanged();
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
            if (source == tfDNSActiveIp)
            {
            }
            else if (source == tfDNSStdbyIp)
            {
            }
            else if (source == tfResName)
            {
                resNameChanged();
            }
        }
    }

    private void resNameChanged()
    {

    }

    private void fillPriorityComboBox()
    {

    }

    /**
     * Renderer that draws host cells as editable combo boxes, each holding one server's address
     * list, and draws the domain cell as a text field. The widgets are built once per renderer and
     * reused for every row.
     */
    class TableRender implements TableCellRenderer
    {
        JComboBox<String> host1IpList = new JComboBox<String>();

        JComboBox<String> host2IpList = new JComboBox<String>();

        RTextField2 tfIPAndPort = new RTextField2(25);

        public TableRender(List<String> ipList1, List<String> ipList2)
        {

            Vector<String> v = new Vector<String>();

            for (String string : ipList1)
                v.add(string);

            ComboBoxModel<String> model = new DefaultComboBoxModel<String>(v);
            host1IpList.setModel(model);
            host1IpList.setEditable(true);

            Vector<String> v2 = new Vector<String>();

            for (String string : ipList2)
                v2.add(string);

            ComboBoxModel<String> model2 = new DefaultComboBoxModel<String>(v2);
            host2IpList.setModel(model2);
            host2IpList.setEditable(true);
        }

        /**
         * Rendering also writes to the model. When a host cell has no address, the combo box
         * selects its first entry and that entry is copied into tag_s. A freshly added row
         * therefore passes validation without the user touching it. If the list is empty, tag_s
         * stays empty.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component ret = null;
            // Assumes every cell value is a ResObject. That is true of the rows built by
            // addRowtoTable and install.
            ResObject val = (ResObject)value;
            if (column == ColumnHost1)
            {
                if (null != val.tag_s && !val.tag_s.equals(""))
                {
                    host1IpList.setSelectedItem(val.tag_s);
                } else if (host1IpList.getItemCount() > 0){
                    host1IpList.setSelectedIndex(0);
                    val.tag_s =(String)host1IpList.getSelectedItem();
                }
                ret = host1IpList;
            }
            else if (column == ColumnHost2)
            {

                if (null != val.tag_s && !val.tag_s.equals(""))
                {
                    host2IpList.setSelectedItem(val.tag_s);
                } else if (host2IpList.getItemCount() > 0){
                    host2IpList.setSelectedIndex(0);
                    val.tag_s =(String)host2IpList.getSelectedItem();
                }
                ret = host2IpList;
            }
            else
            {
                tfIPAndPort.setText(val.tag_s);
                ret = tfIPAndPort;
            }

            // Always passes true, so cells take the table's own colors and mVitualColor is not
            // used from this path.
            fillColor(table, ret, true);
            return ret;
        }
    }

    private Color mVitualColor = Color.GRAY;

    /**
     * Selected components take the table's foreground color, and unselected ones take
     * mVitualColor. Both keep the table's background.
     */
    private void fillColor(JTable t, Component l, boolean isSelected)
    {
        if (isSelected)
        {
            l.setBackground(t.getBackground());
            l.setForeground(t.getForeground());
        }
        else
        {
            l.setBackground(t.getBackground());
            l.setForeground(mVitualColor);
        }
    }

    /**
     * Shared cell editor that hands out the same kind of widgets as the renderer. The last widget
     * handed out is remembered in ret, and getCellEditorValue uses it to decide where the edited
     * text is read from.
     */
    class TableEditer extends DefaultCellEditor
    {

        JComboBox<String> host1IpList = new JComboBox<String>();

        JComboBox<String> host2IpList = new JComboBox<String>();

        RTextField2 tfIPAndPort = new RTextField2(25);

        RDocument rdt;

        Component ret = null;

        public TableEditer(List<String> ipList1, List<String> ipList2)
        {
            // The JTextField passed to the superclass is only there to satisfy the constructor.
            // The delegate is replaced at once with a plain EditorDelegate that just stores the
            // value it is given and returns it.
            super(new JTextField());
            // One click starts editing, so choosing an address in a combo box opens the editor
            // right away.
            setClickCountToStart(1);
            delegate = new DefaultCellEditor.EditorDelegate()
            {

            };

            Vector<String> v = new Vector<String>();

            for (String string : ipList1)
                v.add(string);

            ComboBoxModel<String> model = new DefaultComboBoxModel<String>(v);
            host1IpList.setModel(model);
            host1IpList.setEditable(true);

            Vector<String> v2 = new Vector<String>();

            for (String string : ipList2)
                v2.add(string);

            ComboBoxModel<String> model2 = new DefaultComboBoxModel<String>(v2);
            host2IpList.setModel(model2);
            host2IpList.setEditable(true);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column)
        {
            // Mirrors the renderer: an empty host cell gets the first address in the list written
            // into its tag_s before editing begins.
            ResObject val = (ResObject)value;

            if (column == ColumnHost1)
            {
                if (null != val.tag_s && !val.tag_s.equals(""))
                {
                    host1IpList.setSelectedItem(val.tag_s);
                } else if (host1IpList.getItemCount() > 0){
                    host1IpList.setSelectedIndex(0);
                    val.tag_s =(String)host1IpList.getSelectedItem();
                }
                ret = host1IpList;
            }
            else if (column == ColumnHost2)
            {

                if (null != val.tag_s && !val.tag_s.equals(""))
                {
                    host2IpList.setSelectedItem(val.tag_s);
                } else if (host2IpList.getItemCount() > 0){
                    host2IpList.setSelectedIndex(0);
                    val.tag_s =(String)host2IpList.getSelectedItem();
                }
                ret = host2IpList;
            }
            else if (column == ColumnDomain)
            {
                tfIPAndPort.setText(val.tag_s);
                ret = tfIPAndPort;
            }

            // Stores the very ResObject from the model in the delegate. getCellEditorValue later
            // changes that same object and returns it, so the model keeps its instance with
            // updated text.
            delegate.setValue(val);
            return ret;
        }

        @Override
        public ResObject getCellEditorValue()
        {
            ResObject obj = (ResObject)delegate.getCellEditorValue();

            // Reads the combo box editor's current item rather than the selected item, so text
            // typed into the editable box is picked up. The domain text is trimmed, but host
            // addresses are taken as typed.
            if (ret == host1IpList)
            {
                String ip = host1IpList.getEditor().getItem().toString();
                obj.tag_s = ip;

            }
            else if (ret == host2IpList)
            {
                String ip = host2IpList.getEditor().getItem().toString();
                obj.tag_s = ip;

            }
            else
            {
                String demain = tfIPAndPort.getText().trim();
                obj.tag_s = demain;
            }
            return obj;
        }
    }

    private String getResourceName()
    {
        return tfResName.getText().trim();
    }

    // ##########################################################
    // 对外的接口函数
    // ##########################################################
    protected int m_scriptType = -1;

    private StructAgentConfFile startScriptFile = null;

    private StructAgentConfFile agentScriptFile = null;

    /**
     * Flattens the table into one list with three entries per row in column order, so the cell at
     * row r and column c sits at index r*3+c. An empty table yields an empty list.
     */
    private List<ResObject> getTableData()
    {
        List<ResObject> ret = new ArrayList<ResObject>();

        int cnt = modelDNSDomainRecord.getRowCount();

        if (cnt > 0)
        {
            for (int i = 0; i < cnt; i++)
            {
                @SuppressWarnings("unchecked")
                Vector<Object> rowData = (Vector<Object>)modelDNSDomainRecord.getDataVector()
                        .get(i);
                ResObject obj = (ResObject)rowData.get(ColumnHost1);
                ResObject obj2 = (ResObject)rowData.get(ColumnHost2);
                ResObject obj3 = (ResObject)rowData.get(ColumnDomain);
                ret.add(obj);
                ret.add(obj2);
                ret.add(obj3);
            }
        }

        return ret;
    }

    //从界面上参数存到结构中
    public void saveResToStruct(StructResBase resource)
    {

        resource.setResourceName(getResourceName());

        //save paraments to struct
        StructResUserDefData userDefine = new StructResUserDefData();

        //脚本类型
        userDefine.setScriptType((byte)m_scriptType);

        startScriptFile = new StructAgentConfFile();
        agentScriptFile = new StructAgentConfFile();

        startScriptFile.setPath(getFilePath());
        agentScriptFile.setPath(getFilePath());

        //启动脚本
        userDefine.setStartScript(getStartScript());

        userDefine.setStartScript("");
        //监控脚本
        userDefine.setAgentScript(getAgentScript());

        userDefine.setStartScriptFile(startScriptFile);
        userDefine.setAgentScriptFile(agentScriptFile);
        // The agent script file and the agent configuration file are set to the same object.
        userDefine.setAgentConfFile(agentScriptFile);

        //add StartScriptFile

        userDefine.setStartScriptFile(startScriptFile);
        // Stores the block under private data type code 7, the same code used for default resource
        // names.
        resource.setPrivateData(userDefine, (byte)7);
    }

    /**
     * The configuration file is named after the group and the resource. Group "G1" and resource
     * "Dns1" give the cluster bin path followed by "G1_Dns1.txt". Both mResGroupName and the name
     * field must be set before this is called.
     */
    private String getFilePath()
    {
        return ResSys.getClusterBinPath(mResHost) + mResGroupName + "_" + getResourceName()
                + ".txt";
    }

    private String getStartScript()
    {
        // Quotes the full path of agdns.exe, then passes the configuration file name without the
        // bin path, then the --start flag. getAgentScript builds the same string with --monitor,
        // and install parses that form back.
        String ret = "";

        ret += "\"" + ResSys.getClusterBinPath(mResHost) + "agdns.exe" + "\" " + mResGroupName
                + "_" + getResourceName() + ".txt --start";

        return ret;
    }

    private String getAgentScript()
    {
        String ret = "";
        ret += "\"" + ResSys.getClusterBinPath(mResHost) + "agdns.exe" + "\" " + mResGroupName
                + "_" + getResourceName() + ".txt --monitor";

        return ret;
    }

    public void setType(int scriptType)
    {
        m_scriptType = scriptType;

    }

    /**
     * Checks in a fixed order: the active address, then the standby address, then each table cell.
     * It stops at the first failure and shows a dialog only when showTipBox is true.
     */
    public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox)
    {
        if (null == tfDNSActiveIp.getText() || tfDNSActiveIp.getText().trim().length() < 1)
        {
            if (showTipBox)
            {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_active_ip_null
                        .toString());
            }

            return false;
        }

        if (null == tfDNSStdbyIp.getText() || tfDNSStdbyIp.getText().trim().length() < 1)
        {
            if (showTipBox)
            {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_stdby_ip_null
                        .toString());
            }
            return false;

        }

        List<ResObject> ss = getTableData();

        // Walks the flattened list from getTableData. The message is picked by comparing the flat
        // index i with the column constants: in a one-row table, index 0 or 1 is a host cell and
        // index 2 is the domain cell. A null or empty cell always makes the method return false.
        for (int i = 0; i < ss.size(); i++)
        {
            ResObject tmp = ss.get(i);
            if (null == tmp || null == tmp.tag_s || tmp.tag_s.equals(""))
            {
                if ((i == ColumnHost1 || i == ColumnHost2) && showTipBox)
                {
                    ResComponentFactory
                            .showErrorDialog(ResLanguage.msgbox_dns_host_ip_null.toString());
                }
                if (i == ColumnDomain && showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_domain_null
                            .toString());
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the list entry whose host has the same server GUID as resHost; when several match,
     * the last one wins. Its tag_s becomes RecordA, or an empty string if none matches. DnsName
     * always comes from list index 2, the first row's domain cell.
     */
    private String fileContent(ResHost resHost, List<ResObject> list)
    {
        ResObject tag = null;

        for (ResObject resObject : list)
        {
            if (null != resObject.host
                    && ((ResHost)resObject.host).getServerGUID().isEqual(resHost.getServerGUID()))
                tag = resObject;
        }

        int defaultDns = 1;
        // Lines are joined with CRLF, which install splits on when reading back. The retry count
        // of 3 and the intervals of 60 and 240 are fixed. The user name and password are trimmed,
        // with null treated as empty.
        String file = "#dns\u670d\u52a1\u5668IP" + "\r\nMasterDns=" + tfDNSActiveIp.getText().trim()
                + "\r\nSlaveDns=" + tfDNSStdbyIp.getText().trim() + "\r\nUser="
                + (null == tfDNSUser.getText() ? "" : tfDNSUser.getText().trim()) + "\r\nPassword="
                + (null == tfDNSPwd.getText() ? "" : tfDNSPwd.getText().trim())
                + "\r\n#\u8bbe\u7f6edns\u8bb0\u5f55\u91cd\u8bd5\u6b21\u6570" + "\r\nRepeatCount=3\r\nErrInterval="
                + "60" + "\r\nOkInterval=" + "240"
                + "\r\n#dns\u8bb0\u5f55" + "\r\nDnsName=" + list.get(ColumnDomain).tag_s
                + "\r\nRecordA=" + (null == tag ? "" : tag.tag_s);
        return file;
    }

    /**
     * Same as the single-argument save, but also sets the configuration text for one server, built
     * by fileContent. commit calls it once per server, so the struct ends up holding the text of
     * the last server it processed.
     */
    public void saveResToStruct(StructResBase resource, ResHost resHost, List<ResObject> list)
    {

        resource.setResourceName(getResourceName());

        //save paraments to struct
        StructResUserDefData userDefine = new StructResUserDefData();

        //脚本类型
        userDefine.setScriptType((byte)m_scriptType);

        String file = fileContent(resHost, list);
        startScriptFile = new StructAgentConfFile();
        agentScriptFile = new StructAgentConfFile();

        startScriptFile.setFile(file);
        agentScriptFile.setFile(file);

        startScriptFile.setPath(getFilePath());
        agentScriptFile.setPath(getFilePath());

        //启动脚本
        userDefine.setStartScript(getStartScript());

        userDefine.setAgentScript(getAgentScript());

        userDefine.setStartScriptFile(startScriptFile);
        userDefine.setAgentScriptFile(agentScriptFile);
        userDefine.setAgentConfFile(agentScriptFile);

        userDefine.setStartScriptFile(startScriptFile);
        resource.setPrivateData(userDefine, (byte)7);
    }

    /**
     * For each server, the code builds that server's configuration text, saves it into resBase,
     * and fetches the file stored at the same path on that server. A failed fetch counts as empty
     * old content, so the new text is treated as a change.
     */
    public int commit(StructResBase resBase, boolean isModify, boolean isNeedCommitRes)
    {
        ResObject out = null;
        List<ResObject> list = getTableData();
        for (ResObject resObject : srvList)
        {
            ResHost host = (ResHost)resObject.host;
            String fileContent = fileContent(host, list);
            saveResToStruct(resBase, host, list);

            String oldFileContent = "";

            StructAgentConfFile agentConfFile = new StructAgentConfFile();
            agentConfFile.setPath(getFilePath());
            out = ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
            if (out.tag_i != 0)
            {
                oldFileContent = "";
            }
            else
            {
                agentConfFile = (StructAgentConfFile)out.tag_o;
                oldFileContent = agentConfFile.getFile();
            }
            StructResUserDefData userDef = (StructResUserDefData)resBase.getPrivateData();
            // Sends the file only when script type is 57 and the text differs from what the server
            // holds. The first failing send returns its code at once, and later servers and the
            // resource command are skipped.
            if (userDef.getScriptType() == 57 && null != userDef
                    && null != userDef.getStartScriptFile() && !oldFileContent.equals(fileContent))
            {
                // 配置文件有变化时才更新到该服务器
                StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
                startScriptFile.setResGroupID(resBase.getResGroupGUID());
                out = ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, startScriptFile));
                if (out.tag_i != 0)
                {
                    return out.tag_i;
                }
            }

        }
        // The resource create or modify command goes only to mResHost, carrying resBase as last
        // written inside the loop. On failure an error dialog is shown, and the returned value is
        // the status of the last command that ran.
        if (isNeedCommitRes)
        {
            if (isModify)
            {
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, resBase));

                if (out.tag_i != 0)
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i,
                            mResHost));
            }
            else
            {
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, resBase));
                if (out.tag_i != 0)
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i,
                            mResHost));
            }
        }

        return out.tag_i;
    }

    //从结构中往界面上参数
    public void initResFromStruct(StructResBase resource)
    {
        // Loads an existing resource. The name field is disabled, so the configuration file path
        // built from the name stays the same.
        tfResName.setText(resource.getResourceName());

        //不能修改资源名|编号等
        tfResName.setEnabled(false);
        //init paraments from struct
        StructResUserDefData userDefine = (StructResUserDefData)resource.getPrivateData();

        agentScriptFile = userDefine.getAgentConfFile();
        startScriptFile = userDefine.getStartScriptFile();

        // The start script is passed in, but install only parses the agent script to find the file
        // name.
        install(userDefine.getAgentScript(), userDefine.getStartScript());

    }

    private void install(String agentScript, String startScript)
    {
        // Removes all rows and then rebuilds one row from every server's stored file, so editing
        // an existing resource always shows a single row.
        modelDNSDomainRecord.setRowCount(0);

        String binPath = ResSys.getClusterBinPath(mResHost);
        // For an agent script built by getAgentScript, the file name is taken from the second
        // parsed element, keeping the text before "--". If that element is "G1_Dns1.txt
        // --monitor", the result is "G1_Dns1.txt", and the bin path is put in front of it.
        Vector<String> paramVec = ResTools.parseQuotationMark(agentScript);
        ResObject[] data = new ResObject[tableSnapshot_header.length];

        if (srvList.size() > 0)
        {
            for (ResObject resObject : srvList)
            {
                ResHost host = (ResHost)resObject.host;
                StructAgentConfFile agentConfFile = new StructAgentConfFile();
                // The fetch runs when the newly created file object holds no text yet. The fetched
                // object then replaces it.
                if (null == agentConfFile.getFile() || agentConfFile.getFile().length() < 1)
                {
                    String filePath = "";
                    if (paramVec.size() > 0)
                    {
                        filePath += binPath + paramVec.get(1).split("--")[0].trim();
                    }
                    agentConfFile.setPath(filePath);
                    ResObject out = ResSys.executeCommand(host, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,
                            agentConfFile));

                    // If a server's file cannot be read, the server's host cell keeps only its
                    // host binding and the parsing is skipped. ColumnHost1 is used when the server
                    // is mResHost, and ColumnHost2 otherwise.
                    if (out.tag_i != 0)
                    {
                        int col = host.getServerGUID().isEqual(mResHost.getServerGUID()) ? ColumnHost1
                                : ColumnHost2;
                        data[col] = new ResObject();
                        data[col].host = host;
                        continue;
                    }

                    agentConfFile = (StructAgentConfFile)out.tag_o;

                }
                if (null != agentConfFile.getFile() && agentConfFile.getFile().length() > 0)
                {
                    // Parses CRLF-separated key=value lines. The DNS fields are shared across
                    // servers, so a later server's file overwrites values set from an earlier one.
                    // RecordA goes into the host column of the server that owns the file.
                    String[] tmpParams = agentConfFile.getFile().split("\r\n");
                    for (int i = 0; i < tmpParams.length; i++)
                    {
                        String param = tmpParams[i];

                        if (param.indexOf("MasterDns=") > -1)
                        {
                            tfDNSActiveIp.setText(param.replace("MasterDns=", ""));
                        }

                        if (param.indexOf("SlaveDns=") > -1)
                        {
                            tfDNSStdbyIp.setText(param.replace("SlaveDns=", ""));
                        }
                        if (param.indexOf("User=") > -1)
                            tfDNSUser.setText(param.replace("User=", ""));

                        if (param.indexOf("Password=") > -1)
                            tfDNSPwd.setText(param.replace("Password=", ""));

                        if (param.indexOf("DnsName=") > -1)
                        {
                            data[ColumnDomain] = new ResObject();
                            data[ColumnDomain].tag_s = param.replace("DnsName=", "");
                        }
                        if (param.indexOf("RecordA=") > -1)
                        {
                            if (host.getServerGUID().isEqual(mResHost.getServerGUID()))
                            {
                                data[ColumnHost1] = new ResObject();
                                data[ColumnHost1].host = host;
                                data[ColumnHost1].tag_s = param.replace("RecordA=", "");
                            }
                            else
                            {
                                data[ColumnHost2] = new ResObject();
                                data[ColumnHost2].host = host;
                                data[ColumnHost2].tag_s = param.replace("RecordA=", "");
                            }
                        }
                    }
                }
            }
            // Makes sure the domain cell is never null, even when no file held a DnsName. The row
            // is added only when srvList has at least one server.
            if (null == data[ColumnDomain])
                data[ColumnDomain] = new ResObject();
            modelDNSDomainRecord.addRow(data);
        }
    }
}
