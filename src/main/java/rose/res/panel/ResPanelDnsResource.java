/*
 * Builds and drives a Swing form for a DNS-type resource: a resource name, a provider type, a key
 * ID, a key secret, an error-count spinner and a table of DNS records. The constructor runs four
 * steps in order: it lays out the components, wires the listeners, sets up the table and installs
 * localized texts. initialize then supplies the host, group, helper and default name, and
 * initResFromStruct can fill the form from an existing resource. Records enter the table only
 * through the Add and Modify dialogs, and each row keeps its record object in column 0.
 * getDnsRecordList reads those objects back for validateResource and saveResToStruct, while Modify
 * and Remove stay enabled only while a row is selected.
 */
package rose.res.panel;

import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgDnsRecord;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResDNSRecord;
import rose.res.struct.StructResDnsData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelDnsResource extends JPanel{
    private static final long serialVersionUID = 1L;

    public static int TB_COLUMN_DNS_DOMAIN = 0;
    public static int TB_COLUMN_DNS_DOMAIN_VALUE = 0;
    public static int TB_COLUMN_DNS_RECORD_VALUE = 0;
    public static int TB_COLUMN_DNS_TTL = 0;

    /**
     * Components come from ResComponentFactory and are cast to the type each field expects. If the
     * factory returns another type for a key, construction fails with a ClassCastException.
     */
    JPanel pnlResource = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    /**
     * The literal title only applies until installMutiLauguage replaces it with the text for the
     * TB_RESOURCE key.
     */
    TitledBorder tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Resource Name");
    JLabel lbResName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfResName = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

    JLabel lbDnsType = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    JComboBox cmbDnsType = (JComboBox)ResComponentFactory.getComponent(JComboBox.class);

    JLabel lbKeyID = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfKeyID = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

    JLabel lbKeySecret = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    RPasswordField tfKeySecret = (RPasswordField)ResComponentFactory.getUserDefineComponent(12296);

    JLabel lbDnsErrCnt = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    RSpinner spDnsErrCnt = (RSpinner)ResComponentFactory.getUserDefineComponent(12294);

    /**
     * This scroll pane gets the record table as its viewport view in jbInit.
     */
    private ResScrollPaneClass spnlDnsRecoed = new ResScrollPaneClass();
    DefaultTableModel tbModel = new DefaultTableModel(){
        public boolean isCellEditable(int row, int column) {
            // No cell is edited in place: column 0 holds the record object that getDnsRecordList
            // reads back, and the other columns are display only. Every cell changes only through
            // the Add, Modify and Remove dialogs.
            return false;
        }
    };
    JTable tb = new JTable();

    private JButton btnAdd = new JButton();
    private JButton btnDel = new JButton();
    private JButton btnModify = new JButton();

    /**
     * These fields are filled by initialize. mResHost and mResGroupID back the duplicate-name
     * check when there is no manager. Add and Modify center their dialogs through extOperate, so
     * initialize must run before either is used.
     */
    private ResHost mResHost = null;
    private InterfaceExtOperate extOperate;
    private StructRsbGUID mResGroupID;
    private StructResBaseInfoList mResInfoList;

    /**
     * This field may be null. When set, it supplies the default name and the duplicate-name check
     * in place of the ResOperate lookups.
     */
    private ResPanelAllResManager resPanelAllResManager;

    public ResPanelDnsResource()
    {
        // Passes a null manager, so names are generated and checked through ResOperate.
        this(null);
    }
    
    public ResPanelDnsResource(ResPanelAllResManager resPanelAllResManager)
    {
        this.resPanelAllResManager = resPanelAllResManager;
        putComponents();
    }

    @SuppressWarnings("unchecked")
    private void putComponents(){
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
        initAddListener();
        initTable();
        installMutiLauguage();
    }

    private void initAddListener(){
        SymActionListener symActionListener = new SymActionListener();
        btnAdd.addActionListener(symActionListener);
        btnDel.addActionListener(symActionListener);
        btnModify.addActionListener(symActionListener);

        SymSelection selection = new SymSelection();
        tb.getSelectionModel().addListSelectionListener(selection);
        // Passing null is allowed because the handler ignores its event. No row is selected yet,
        // so this starts Modify and Remove disabled.
        tableSelection_valueChanged(null);
    }

    private void jbInit() throws Exception
    {
        // Each provider entry carries an integer tag from 1 to 4. saveResToStruct stores that tag
        // as the DNS type, and initResFromStruct matches the stored type back against it.
        cmbDnsType.addItem(new ResObject("ALIYUN", 1));
        cmbDnsType.addItem(new ResObject("DNSPOD", 2));
        cmbDnsType.addItem(new ResObject("QCLOUD", 3));
        cmbDnsType.addItem(new ResObject("AMAZON", 4));

        // The three captions are overwritten by installMutiLauguage. The mnemonics and sizes set
        // here remain.
        btnAdd.setText("Add");
        btnAdd.setFont(ResConst.GLOABLE_FONT);
        btnAdd.setMnemonic('A');
        btnAdd.setMargin(new Insets(2,2,2,2));
        btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        btnModify.setText("Modify");
        btnModify.setFont(ResConst.GLOABLE_FONT);
        btnModify.setMnemonic('M');
        btnModify.setMargin(new Insets(2,2,2,2));
        btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        btnDel.setText("Remove");
        btnDel.setFont(ResConst.GLOABLE_FONT);
        btnDel.setMnemonic('R');
        btnDel.setMargin(new Insets(2,2,2,2));
        btnDel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnDel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnDel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        spnlDnsRecoed.setViewportView(tb);

        tfResName.setPreferredSize(ResConst.DIM_TEXT_FIELD_PRE_SIZE);
        tfKeyID.setPreferredSize(ResConst.DIM_TEXT_FIELD_PRE_SIZE);
        tfKeySecret.setPreferredSize(ResConst.DIM_TEXT_FIELD_PRE_SIZE);
        spDnsErrCnt.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
        cmbDnsType.setPreferredSize(ResConst.DIM_COMBO_BOX_PRE_SIZE_WIN);
        
        // The table spans rows 0 to 3 of column 0 and takes all spare space. The buttons stack in
        // column 1, rows 0 to 2. The empty filler panel in row 3 has weighty 1.0, which pushes the
        // buttons to the top.
        JPanel pnlDomain = new JPanel();
        pnlDomain.setBorder(new TitledBorder(""));
        pnlDomain.setLayout(new GridBagLayout());
        pnlDomain.add(spnlDnsRecoed,new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
        pnlDomain.add(btnAdd,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        pnlDomain.add(btnModify,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        pnlDomain.add(btnDel,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        pnlDomain.add(new JPanel(),new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        
        pnlResource.setLayout(new GridBagLayout());
        pnlResource.setBorder(tbResource);
        pnlResource.add(lbResName,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
        pnlResource.add(tfResName,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        pnlResource.add(lbDnsType,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
        pnlResource.add(cmbDnsType,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        pnlResource.add(lbKeyID,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
        pnlResource.add(tfKeyID,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        pnlResource.add(lbKeySecret,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
        pnlResource.add(tfKeySecret,new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        
        // The record area spans both columns with weights of 1.0, so it alone grows when the panel
        // is resized. The label and field rows above keep their height.
        pnlResource.add(pnlDomain,new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));


        this.setLayout(new GridBagLayout());
        this.add(pnlResource,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
        this.add(lbDnsErrCnt,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 5, 0), 0, 0));
        // The ipadx of 50 widens the spinner by 50 pixels beyond its preferred width. With fill
        // NONE it does not stretch any further.
        this.add(spDnsErrCnt,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 50, 0));
    }

    private void initTable(){
        // Auto-resize is off so the preferred widths of 150, 150 and 60 set in installMutiLauguage
        // hold. Wider content scrolls horizontally instead of being squeezed.
        tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Single selection makes getSelectedRow name the one row that Modify and Remove act on.
        tb.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tb.setCellSelectionEnabled(false);
        tb.setRowSelectionAllowed(true);
        tb.setRowHeight(20);
        tb.getTableHeader().setReorderingAllowed(false);
        // Replacing the model keeps the table's selection model. The listener attached in
        // initAddListener therefore still receives selection changes.
        tb.setModel(tbModel);
    }

    @SuppressWarnings("unchecked")
    private void installMutiLauguage(){

        // Each pair binds a label, button or the titled border to a language key that
        // ResLanguageTools resolves into its text.
        Object[][] list = new Object[][]{
                {lbResName, "PANEL_RESOURCE_LB_RES_NAME"},
                {lbDnsType,"PANEL_DNS_TYPE"},
                {lbKeyID,"PANEL_DNS_KEY_ID"},
                {lbKeySecret,"PANEL_DNS_KEY_SECRET"},
                {lbDnsErrCnt,"PANEL_DNS_ERROR_CNT"},
                {tbResource,"TB_RESOURCE"},
                {btnAdd,"BTN_ADD"},
                {btnDel,"BTN_REMOVE"},
                {btnModify,"BTN_MODIFY"}
        };
        ResLanguageTools.installMultiLanguage(list);

        // Three header objects receive the localized texts of the three keys. Setting them as
        // column identifiers rebuilds the table's columns, which is why the widths are set only
        // afterwards; set earlier, they would be lost with the old columns.
        ResObject[] tbHeader = new ResObject[]{new ResObject(),new ResObject(),new ResObject()};
        Object[] tbList = {"TABLE_DNS_DOMAIN_RECORD","TABLE_DNS_RECORD_VALUE","TABLE_DNS_TTL"};
        ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
        tbModel.setColumnIdentifiers(tbHeader);
        tb.getColumnModel().getColumn(0).setPreferredWidth(150);
        tb.getColumnModel().getColumn(1).setPreferredWidth(150);
        tb.getColumnModel().getColumn(2).setPreferredWidth(60);

    }

    private String getResourceName(){
        // Surrounding spaces are trimmed, so they are neither checked nor saved as part of the
        // name.
        return tfResName.getText().trim();
    }

    /**
     * This method is for editing an existing resource, so the name field is locked. The private
     * data must be a StructResDnsData or the cast fails. If no combo tag equals the stored type,
     * the combo keeps its current selection.
     */
    public void initResFromStruct(boolean isDefault,StructResBase resource)
    {
        tfResName.setText(resource.getResourceName());
        tfResName.setEnabled(false);

        StructResDnsData dnsData = (StructResDnsData)resource.getPrivateData();
        tfKeyID.setText(dnsData.getKeyId());
        tfKeySecret.setText(dnsData.getKeySecret());
        // The stored count is cast to int for the spinner. saveResToStruct narrows it back to a
        // byte.
        spDnsErrCnt.setValue((int)dnsData.getDnsErrCnt());

        for(int i = 0; i < cmbDnsType.getItemCount(); i++){
            if(((ResObject)cmbDnsType.getItemAt(i)).tag_i == dnsData.getDnsType()){
                cmbDnsType.setSelectedIndex(i);
                break;
            }
        }
        // Rows are appended after any already in the model, because nothing here clears it. Call
        // this once on a fresh panel.
        initTableData(isDefault,dnsData.getResDnsRecord());
    }

    /**
     * When isDefault is true, each record's value is cleared on the record object itself, so the
     * caller's vector changes too. validateResource then rejects every such row until it is
     * modified with a value.
     */
    private void initTableData(boolean isDefault, Vector<StructResDNSRecord> resDnsRecordList)
    {
        for(int i = 0; i < resDnsRecordList.size(); i++)
        {
            StructResDNSRecord resDNSRecord = resDnsRecordList.get(i);

            if(isDefault)
            {
                 resDNSRecord.setRecordValue("");
            }

            // Only column 0 carries the record object, with the domain name as its text. Columns 1
            // and 2 hold display strings only; for example, a TTL of 600 shows as "600".
            Object rowData[] = new Object[3];
            rowData[0] = new ResObject(resDNSRecord,resDNSRecord.getDomainName());
            rowData[1] = new ResObject("",resDNSRecord.getRecordValue());
            rowData[2] = new ResObject("",resDNSRecord.getTTL()+"");

            tbModel.addRow(rowData);
        }
    }

    /**
     * A new StructResDnsData is built on each call. The records in it are the same objects held by
     * the table rows, and the method returns true in every case.
     */
    public boolean saveResToStruct(StructResBase resource)
    {
        resource.setResourceName(getResourceName());
        StructResDnsData dnsData = new StructResDnsData();
        // The spinner value goes through its string form to an int, then is narrowed to a byte. A
        // value above 127 wraps; for example, 200 is stored as -56.
        dnsData.setDnsErrCnt((byte)Integer.parseInt(spDnsErrCnt.getValue().toString()));
        dnsData.setKeyId(tfKeyID.getText().trim());
        dnsData.setKeySecret(tfKeySecret.getText().trim());
        dnsData.setDnsType((byte)((ResObject)cmbDnsType.getSelectedItem()).tag_i);
        dnsData.setResDnsRecord(getDnsRecordList());
        resource.setPrivateData(dnsData, (byte)11);

        return true;
    }

    /**
     * The list order follows the table's row order. Each row's column 0 must hold a ResObject
     * whose tag_o is a StructResDNSRecord, which both the Add and Modify paths and initTableData
     * guarantee.
     */
    public Vector<StructResDNSRecord> getDnsRecordList(){
        Vector<StructResDNSRecord> recordList = new Vector<StructResDNSRecord>();

        int rowCnt = tb.getRowCount();
        for(int i = 0; i < rowCnt; i++){
            recordList.add((StructResDNSRecord)((ResObject)tbModel.getValueAt(i, 0)).tag_o);
        }
        return recordList;
    }

    /**
     * This method stores the context used by validation and by the dialogs, and fills a default
     * resource name. The name comes from the manager when one was given, and otherwise from
     * ResOperate for this host and group.
     */
    public void initialize(ResHost resHost,InterfaceExtOperate extOperate,StructRsbGUID groupID,StructResBaseInfoList resInfoList){
        mResHost = resHost;
        mResGroupID = groupID;
        this.extOperate = extOperate;
        mResInfoList = resInfoList;
        tfResName.setText(null != resPanelAllResManager 
                                ? resPanelAllResManager.getDefaultResName(7)
                                : ResOperate.getDefaultResourceName(resHost, groupID, 11));
    }

    private void setFocuse(RTextField2 tf){
        // Selecting the whole text after focusing lets the user overwrite the rejected value
        // directly.
        tf.requestFocus(true);
        tf.selectAll();
    }

    /**
     * This overload uses the normal form path: it is not for the app wizard, and error dialogs are
     * shown.
     */
    public boolean validateResource(boolean isModify)
    {
        return validateResource(isModify,false,true);
    }
    
    /**
     * Checks run in a fixed order and the first failure returns false. The name is checked only
     * for a new resource outside the app wizard: first for emptiness, then for duplicates. Next
     * comes a non-blank value for each record, then at least one row, and last a key ID, which is
     * checked only when showTipBox is true. For example, with a valid name and an empty table, the
     * record loop does nothing and the row-count check fails.
     */
    public boolean validateResource(boolean isModify,boolean forAppWizard,boolean showTipBox){
        if(!isModify && !forAppWizard){
            String resName = null;
            resName = getResourceName();
            if(ResString.isNull(resName)){
                if(showTipBox)ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
                setFocuse(tfResName);
                return false;
            }else if(null != resPanelAllResManager 
                    ? resPanelAllResManager.isExistSameResName(resName) 
                    : ResOperate.isExistResource(mResHost, mResGroupID, resName)){
                if(showTipBox)ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
                setFocuse(tfResName);
                return false;
            }
        }
        
        Vector<StructResDNSRecord> dnsRecordList = getDnsRecordList();
        for(int i = 0; i < dnsRecordList.size(); i++){
            StructResDNSRecord record = dnsRecordList.get(i);
            if(ResString.isNull(record.getRecordValue().trim())){
                if(showTipBox)ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_record_value_or_domain_record_not_null.toString());
                return false;
            }
        }

        if(tb.getRowCount() <= 0){
            if(showTipBox)ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_record_not_null.toString());
            return false;
        }

        if(tfKeyID.getText().trim().length() == 0 && showTipBox){
            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_key_id_cannot_be_null.toString());
            setFocuse(tfKeyID);
            return false;
        }
        return true;
    }


    /**
     * Modify and Remove are not set from the flag. They are recomputed from the current table
     * selection, so they follow the selection, not enable.
     */
    public void setAllEnable(boolean enable){
        tfKeyID.setEnabled(enable);
        tfKeySecret.setEnabled(enable);
        tfResName.setEnabled(enable);
        cmbDnsType.setEnabled(enable);
        spDnsErrCnt.setEnabled(enable);
        spnlDnsRecoed.setEnabled(enable);
        tb.setEnabled(enable);
        btnAdd.setEnabled(enable);

        tableSelection_valueChanged(null);
    }

    /**
     * Opens a frame holding a ResPanelProcessResource and a button whose click saves that panel
     * into a fresh StructResBase.
     */
    public static void main(String[] args)
    {
        JFrame jf = new JFrame();
        jf.setSize(300,400);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        final ResPanelProcessResource panel = new ResPanelProcessResource();
        jf.getContentPane().add(panel);
        JButton bt = new JButton();
        bt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                StructResBase resource = new StructResBase();
                panel.saveResToStruct(resource);
            }
        });
        jf.getContentPane().add(bt);
        jf.setVisible(true);
    }

    public void setParamDeppendVisiable(boolean b)
    {
        lbResName.setVisible(false);
        tfResName.setVisible(b);
    }

    /**
     * One listener serves all three buttons and dispatches on the event source.
     */
    class SymActionListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if(source == btnAdd){
                btnAdd_actionPerformed();
            }else if(source == btnModify){
                btnModify_actionPerformed();
            }else if(source == btnDel){
                btnDel_actionPerformed();
            }
        }
    }
    class SymSelection implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e) {
            tableSelection_valueChanged(e);
        }
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, which disables both buttons. The event
     * itself is never read.
     */
    private void tableSelection_valueChanged(ListSelectionEvent e){
        int index = tb.getSelectedRow();
        btnModify.setEnabled(index >= 0);
        btnDel.setEnabled(index >= 0);
    }

    /**
     * The dialog's cancel state and record are read as soon as setVisible returns. A confirmed
     * record is appended as a new last row in the same three-column layout as initTableData.
     */
    public void btnAdd_actionPerformed()
    {
        ResDlgDnsRecord dlg = new ResDlgDnsRecord(SwingUtilities.getWindowAncestor(this));
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this),dlg);
        dlg.setVisible(true);
        if(dlg.isCancel())return;
        StructResDNSRecord resDNSRecord = dlg.getDnsRecord();
        Object rowData[] = new Object[3];
        rowData[0] = new ResObject(resDNSRecord,resDNSRecord.getDomainName());
        rowData[1] = new ResObject("",resDNSRecord.getRecordValue());
        rowData[2] = new ResObject("",resDNSRecord.getTTL()+"");
        tbModel.addRow(rowData);
    }

    /**
     * The record from the selected row seeds the dialog. On confirm, the old row is removed and
     * the rebuilt row inserted at the same index, so the record keeps its place in the saved
     * order.
     */
    public void btnModify_actionPerformed()
    {
        int selectIndex = tb.getSelectedRow();
        if(selectIndex == -1)return;

        StructResDNSRecord resDNSRecord = (StructResDNSRecord)(((ResObject)tbModel.getValueAt(selectIndex, 0)).tag_o);

        ResDlgDnsRecord dlg = new ResDlgDnsRecord(SwingUtilities.getWindowAncestor(this));
        dlg.initFromeStruct(resDNSRecord);
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this),dlg);
        dlg.setVisible(true);
        if(dlg.isCancel())return;
        resDNSRecord = dlg.getDnsRecord();
        Object rowData[] = new Object[3];
        rowData[0] = new ResObject(resDNSRecord,resDNSRecord.getDomainName());
        rowData[1] = new ResObject("",resDNSRecord.getRecordValue());
        rowData[2] = new ResObject("",resDNSRecord.getTTL()+"");
        tbModel.removeRow(selectIndex);
        tbModel.insertRow(selectIndex, rowData);
    }

    /**
     * This method removes the selected row at once. It does nothing when no row is selected.
     */
    public void btnDel_actionPerformed()
    {
        int selectIndex = tb.getSelectedRow();
        if(selectIndex == -1)return;
        tbModel.removeRow(selectIndex);
    }
}
