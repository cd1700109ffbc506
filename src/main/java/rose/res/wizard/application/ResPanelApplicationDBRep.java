/*
 * Builds a wizard step panel that lists database replication resources in a two-column table and
 * lets the user add, modify or remove them through ResDlgAppWizardDBRep. initStep or
 * initializeForRecovery must run before the buttons are used, because they record the host, group,
 * app type and host list that the dialogs and checks read; initializeForRecovery also fills rows
 * from existing resources. Each row holds a type cell and a ResObject whose tag_o is the
 * StructResBase, tag_s its DB environment text and tag_i a sort key used by innerAddRow.
 * checkDataValidity walks the rows, matches the communication IPs in each resource to the hosts'
 * NICs and may prompt for an admin password, while getDBRepList and getDisplayDetail read the same
 * table model.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAppWizardDBRep;
import rose.res.dialog.dbrep.DlgDBRepModifyConfirmAdminPwd;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResDBRepData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelApplicationDBRep extends AbstractApplicationPanel{
    
    private static final long serialVersionUID = 1L;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();    
    /**
     * Read-only, word-wrapped description shown above the table; jbInit disables it but keeps the
     * text black so it reads as a label.
     */
    JTextArea taDescribe = (JTextArea)ResComponentFactory.getUserDefineComponent(12295);    
    protected JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    JScrollPane spUserDefine = (JScrollPane)ResComponentFactory.getComponent(JScrollPane.class);
    protected ResTableClass tbUserDefine = new ResTableClass();
    JPanel pnlButton = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    JButton btnAdd = (JButton)ResComponentFactory.getComponent(JButton.class);
    JButton btnModify = (JButton)ResComponentFactory.getComponent(JButton.class);
    JButton btnRemove = (JButton)ResComponentFactory.getComponent(JButton.class);
    protected ResTableModelClass tbModel = new ResTableModelClass();

    protected String m_resGroupName = null;
    protected int m_appType = -1;
    protected InterfaceExtOperate extOperate;
    /**
     * Default agent parameters handed to the add and modify dialogs; initStep replaces them only
     * when it is given a non-null vector.
     */
    protected Vector<String> m_defaultParam = new Vector<String>();
    protected ResHost mResHost;
    /**
     * OS type of the host used in the last initStep call; initStep compares against it to decide
     * whether to rebuild the table header, and the dialogs receive it.
     */
    protected int osType = 16;
    
	protected Vector<ResHost> mHostList;
    /**
     * Set by initializeForRecovery and passed to every dialog opened afterwards; nothing here
     * resets it to false.
     */
    protected boolean isRecoveryWizard = false;
    
    /**
     * Counter passed to the add dialog; btnAdd_actionPerformed advances it for each add and steps
     * it back when the dialog is cancelled.
     */
    protected int m_index = 0;

	/**
	 * Assigned only after the delegated constructor returns, so it is still null while
	 * putComponents runs.
	 */
	private ResPanelManager manager = null;
	
    public ResPanelApplicationDBRep(ResPanelManager manager,InterfaceExtOperate extOperate, int step) {
        this(extOperate, step);
        this.manager = manager;
    }
	
    public ResPanelApplicationDBRep(InterfaceExtOperate extOperate, int step) {
        this.extOperate = extOperate;
        this.step = step;
        //don't add any component in constructor.use any method called in this method  
    	putComponents();
    }

    /**
     * Order matters: jbInit places the components, initTable installs the model,
     * installMutiLauguage then relabels the components, and initEvent wires listeners last.
     */
    private void putComponents() {
        jbInit();
        initTable();
        installMutiLauguage();
        initEvent();
    }

    private void jbInit() {
        setLayout(gridBagLayout1);
        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setText("Selecte UserDef for Application");
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);
        spUserDefine.setViewportView(tbUserDefine);
        spUserDefine.getViewport().setBackground(Color.WHITE);
        spUserDefine.setPreferredSize(new Dimension(400,80));
        btnAdd.setText("Add");
        btnAdd.setFont(ResConst.GLOABLE_FONT);
        btnAdd.setMnemonic('A');
        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        btnModify.setText("Modify");
        btnModify.setFont(ResConst.GLOABLE_FONT);
        btnModify.setMnemonic('M');
        btnModify.setMargin(new Insets(2, 2, 2, 2));
        btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        btnRemove.setText("Remove");
        btnRemove.setFont(ResConst.GLOABLE_FONT);
        btnRemove.setMnemonic('R');
        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        pnlButton.setLayout(new GridBagLayout());
        pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlMain.setLayout(gridBagLayout2);
        // The 200 of internal vertical padding makes the table area much taller than the 80-pixel
        // preferred height of the scroll pane.
        pnlMain.add(spUserDefine, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 200));
        pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        // Empty filler panel with full weight in both directions soaks up spare space, keeping the
        // table and buttons pinned to the top.
        pnlMain.add(new JPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
        add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
        add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
    }
    
    private void installMutiLauguage() {
        Object[][] list = {
            {taDescribe, "WIZARD_APPLICATION_DBREP_TA_TITLE"},
            {btnAdd, "BTN_ADD"},
            {btnRemove, "BTN_REMOVE"},
            {btnModify, "BTN_MODIFY"},
        };
        ResLanguageTools.installMultiLanguage(list);        
        // stepName is the label the wizard shows for this step, looked up from the language
        // resources.
        stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_DBREP");
    }

    private void initTable() {
        // 0 switches auto-resize off, so the preferred widths set in initTableForTemplate hold;
        // selection mode 0 is single selection, so getSelectedRow names the only row Modify and
        // Remove act on.
        tbUserDefine.setAutoResizeMode(0);
        tbUserDefine.setSelectionMode(0);
        tbUserDefine.setCellSelectionEnabled(false);
        tbUserDefine.setRowSelectionAllowed(true);
        tbUserDefine.setRowHeight(20);
        tbUserDefine.getTableHeader().setReorderingAllowed(false);
        tbUserDefine.setModel(tbModel);
        // Placeholder single column; initStep sees a column count other than 2 and swaps in the
        // two-column template header.
        tbModel.addColumn("resource list");      
    }
    
    private void initEvent() {
        SysAction action = new SysAction();
        btnAdd.addActionListener(action);
        btnModify.addActionListener(action);
        btnRemove.addActionListener(action);        
        
        SymSelection selection = new SymSelection();
        tbUserDefine.getSelectionModel().addListSelectionListener(selection);
        // Called with a null event to set the initial button state: with no row selected, Modify
        // and Remove start disabled.
        tableSelection_valueChanged(null);
    }

    /**
     * This overload does nothing; the five-argument initStep is the one that sets up the panel.
     */
    public void initStep(ResHost resHost) {
    }

    /**
     * Replaces the columns with a type column (180 wide) and a resource column (280 wide), both
     * labelled from the language resources.
     */
    private void initTableForTemplate() {        
        ResObject[] tbHeader = {new ResObject(), new ResObject()};
        Object[] tbList = {"WIZARD_APPLICATION_DBREP_TH_TYPE", "PANEL_USERDEF_RESOURCE_TH_RESOURCE"};
        ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
        
        tbModel.setColumnIdentifiers(tbHeader);
        tbUserDefine.getColumnModel().getColumn(0).setPreferredWidth(180);
        tbUserDefine.getColumnModel().getColumn(1).setPreferredWidth(280);
    }
    
    public void initStep(ResHost resHost, String groupName, int appType, Vector<ResHost> hostList, Vector<String> agtParam) {
    	if(agtParam != null){
            m_defaultParam = agtParam;       
    	}
        m_resGroupName = groupName;
        m_appType = appType;
        mResHost = resHost;
        mHostList = hostList;
        // Every call clears all rows, so re-entering the step discards rows added before.
        tbModel.setRowCount(0);
        // The template header is built when the host OS type differs from the last one, or when
        // the model still has only the single "resource list" column from initTable.
        if(osType != resHost.getOSType() || tbModel.getColumnCount() != 2) {
        	initTableForTemplate();         
        }
        osType = resHost.getOSType();
    }
    
    /**
     * Sets the recovery flag, resets the step, then adds one row per resource in resList; every
     * element's private data must be a StructResDBRepData, since it is cast without a check.
     */
    public void initializeForRecovery(ResHost resHost, String resGroupName, int appType, 
        Vector<ResHost> hostList, Vector<StructResBase> resList) {
        isRecoveryWizard = true;
        
        initStep(resHost, resGroupName, appType, hostList, null);
        
        for(int i = 0; i < resList.size(); i++) {
            StructResBase res = resList.get(i);
            Vector<ResObject> rowObj = new Vector<ResObject>();
            
            StructResDBRepData dbRepData = (StructResDBRepData)res.getPrivateData();
            // Type cell built from the resource's DB type; the second cell carries the resource
            // itself.
            ResObject obj = new ResObject(dbRepData.getDbType(), false);
            rowObj.add(obj);
            obj = new ResObject();
            obj.tag_s = getResourceValue(res);
            obj.tag_o = res;
            obj.tag_i = getDependValue(obj.tag_s);
            rowObj.add(obj);
            
            innerAddRow(rowObj);
        }
    }
    
    /**
     * Rows come back as the model's data vector: column 0 holds the type cell, column 1 the
     * resource cell.
     */
    public Vector<Vector<ResObject>> getDBRepList() {
        Vector<Vector<ResObject>> vec = tbModel.getDataVector();
        return vec;
    }

    /**
     * Returns true for an empty table and false at the first row that fails. With showTipBox false
     * no dialog of any kind opens, and a row lacking temporary environment data fails instead of
     * prompting.
     */
    @Override
    public boolean checkDataValidity(boolean showTipBox){
        Vector<Vector<ResObject>> vec = tbModel.getDataVector();
        for(int i = 0; i < vec.size(); i++) {
            ResObject obj1 = (ResObject)tbModel.getValueAt(i, 1);
            StructResBase res = (StructResBase)obj1.tag_o;
            StructResDBRepData dbRepData = (StructResDBRepData)res.getPrivateData();
            String commEnvData = dbRepData.getCommEnvData();
            // Communication data is read as KEY=VALUE lines; blank lines, lines without a value
            // and keys without "_ID" are skipped.
            String[] lines = commEnvData.split("\n");
            Map<String,String> hostId2IPMap = new HashMap<String,String>();
            for(String line : lines){
                if(ResString.isNull(line.trim())) {
                    continue;
                }
                // Only the text between the first and second '=' is kept, so "A=B=C" yields the
                // value "B".
                String[] lineContent = line.trim().split("=");
                String key = lineContent[0].trim();
                String value = "";
                if(lineContent.length <= 1) {
                    continue;
                }
                if(ResString.isNull(lineContent[1].trim())){
                    continue;
                }
                value = lineContent[1].trim();
                if(key.indexOf("_ID") <= -1){
                    continue;
                }
                // Example: key "REP_HOST1_ID" keeps its first 9 characters, "REP_HOST1", and the
                // IP is looked up under "REP_HOST1_IP"; the ID value becomes the map key.
                String keyBegin = key.substring(0,"REP_HOST$".length());
                String ipKey = keyBegin + "_IP";
                String ipValue = findValueByKey(ipKey,lines);
                hostId2IPMap.put(value,ipValue);
                // Collection stops once two host IDs are mapped; later ID lines in the same data
                // are ignored.
                if(hostId2IPMap.size() == 2){
                    break;
                }
            }
            // Each host in mHostList must appear in the map under its GUID string, otherwise the
            // communication IP counts as not configured.
            for(ResHost resHost : mHostList){
                String ipStr = hostId2IPMap.get(resHost.getServerGUID().getGuidString()); 
                if(ResString.isNull(ipStr)){
                    if(showTipBox){
                    ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("TXT_DBREP_COMIP_NOT_CONFIG"));
                    }
                    return false;
                 }
                StructNicList mNicList = ResSys.getNicList(resHost);
                // The IP value may list several addresses separated by ';', and each one must be
                // found among the addresses of some NIC of that host.
                String[] ipArr = ipStr.split(";");
                for(String ip : ipArr){
                    boolean isContain = false;
                    nicLoop:for(StructNicInfo nicInfo : mNicList.getNicInfoList()){
                        for(Iterator iterator = nicInfo.getIpList().iterator(); iterator
                            .hasNext();){
                            StructIpAddr ipAddr = (StructIpAddr) iterator.next();
                            if(ResString.isEqual(ip, ipAddr.getIpAddrStr())){
                                isContain = true;
                                break nicLoop;
                            }
                        }
                    }
                    if(!isContain){
                        if(showTipBox){
                        	ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("TXT_DBREP_COMIP_CRUSH_AND_NEED_FIX"));                                                    
                        }
                        return false;
                    }
                }
            }
            // The password dialog opens only when no temporary environment data is stored; on OK
            // its result is saved into the resource, so later checks skip the prompt for that row.
            if(ResString.isNull(dbRepData.getTmpEnvData())){
                if(!showTipBox){
                    return false;
                }
                DlgDBRepModifyConfirmAdminPwd dlg = new DlgDBRepModifyConfirmAdminPwd(SwingUtilities.getWindowAncestor(this), mResHost, dbRepData.getDbType(), extOperate);    
                extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
                dlg.setDBType(dbRepData.getDbType());
                dlg.setDBEnvData(dbRepData.getDbEnvData());
                dlg.setDBCommEnvData(dbRepData.getCommEnvData());
                dlg.setResHostList(mHostList);
                dlg.setVisible(true);    
                if(!dlg.isDoOkOption()){
                    return false;
                }
                dbRepData.setTmpEnvData(dlg.getTmpEvnData());          
            }
        }        
        return true;
    }

    /**
     * Applies the same line parsing as checkDataValidity and returns the first non-empty value
     * whose key equals key exactly, or an empty string when none matches.
     */
    private String findValueByKey(String key,String[] lines){
        String ret = "";
        for(String line : lines){
            if(ResString.isNull(line.trim())) {
                continue;
            }
            String[] lineContent = line.trim().split("=");
            String lineKey = lineContent[0].trim();
            String value = "";
            if(lineContent.length <= 1) {
                continue;
            }
            if(ResString.isNull(lineContent[1].trim())){
                continue;
            }
            value = lineContent[1].trim();
            if(!ResString.isEqual(lineKey,key)){
                continue;
            }
            return value;
        }
        return ret;
    }
    
    /**
     * The resource column text is the DB environment data, or an empty string when that data is
     * empty.
     */
    protected String getResourceValue(StructResBase userDefine) {
        StringBuffer buff = new StringBuffer();
        StructResDBRepData dbRepData = (StructResDBRepData)userDefine.getPrivateData();
        String envData = dbRepData.getDbEnvData();
        if(!ResString.isNull(envData)) {
            buff.append(envData);
        }
        return buff.toString();
    }

    //add
    protected void btnAdd_actionPerformed(ActionEvent e) {
    	// The dialog is created in add mode (the false argument), and initAsync receives the host,
    	// group name, default parameters and the current m_index value.
    	ResDlgAppWizardDBRep dlg = new ResDlgAppWizardDBRep(SwingUtilities.getWindowAncestor(this), 
                extOperate, osType,m_appType, false, isRecoveryWizard);
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
        dlg.setHostList(mHostList);
        // m_index++ passes the current value and then advances it; example: m_index 3 gives the
        // dialog 3 and becomes 4, and a cancel steps it back to 3.
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlg, "initAsync", new Object[]{
            new ResObject(mResHost, ""), new ResObject(m_resGroupName, 0), m_defaultParam, new ResObject("", m_index++)});
        dlg.pack();
        dlg.setVisible(true);
        if(!dlg.isCancel()) {
            Vector<ResObject> rowObj = new Vector<ResObject>();
            ResObject obj = new ResObject();
            StructResBase resBase = dlg.getDBRepResource();
            obj.tag_s = getResourceValue(resBase);
            obj.tag_o = resBase;
            obj.tag_i = getDependValue(obj.tag_s);
            
            ResObject typeObj = dlg.getAppTypeObj();
            // The selected-row sort key is copied onto the type cell, because innerAddRow compares
            // column 0 of the new row.
            typeObj.tag_i = obj.tag_i;
            rowObj.add(typeObj);
            rowObj.add(obj);
            
            innerAddRow(rowObj);
            
            tbUserDefine.validate();
            tbUserDefine.invalidate();
            tbUserDefine.repaint();
        } else {
        	m_index--;
        }
    }
    
    /**
     * The argument is ignored; the result is the currently selected row, or -1 when nothing is
     * selected.
     */
    protected int getDependValue(String value) {
        return tbUserDefine.getSelectedRow();
    }

    /**
     * Inserts the row before the first existing row whose key is greater than the new row's column
     * 0 tag_i, and returns where it landed. Example: keys 0 and 2, new key 1 gives index 1, while
     * a key equal to an existing one goes after it.
     */
    protected int innerAddRow(Vector<ResObject> rowObj) {
        ResObject data = rowObj.get(0);
        for(int i = 0; i < tbModel.getRowCount(); i++) {
            // The row vector is cloned but only read, so the model itself is not changed by this
            // lookup.
            Vector<ResObject> rowData = (Vector<ResObject>)((Vector<ResObject>)tbModel.getDataVector().get(i)).clone();
            ResObject tmp = rowData.get(0);
            // When script templates are supported, existing rows are compared by their resource
            // cell instead of their type cell.
            if(ResProduct.isSupportScriptTemplate()){
                tmp = rowData.get(1);
            }
            if(data.tag_i < tmp.tag_i) {
                tbModel.insertRow(i, rowObj);
                return i;
            } 
        }
        tbModel.addRow(rowObj);
        return tbModel.getRowCount() - 1;        
    }
    
    //modify    
    private void btnModify_actionPerformed(ActionEvent e) {
        int index = tbUserDefine.getSelectedRow();
        // Nothing happens without a selected row, although the buttons are disabled in that case
        // anyway.
        if(index < 0) {
            return;
        }
        // The row vector is cloned, so the type cell is written back through the model below. Only
        // data, the shared ResObject in column 1, is updated in place.
        Vector<ResObject> rowObj = (Vector<ResObject>)((Vector)tbModel.getDataVector().get(index)).clone();
        ResObject data = rowObj.get(1);
        // The true argument opens the dialog in modify mode, and initAsync also receives the row's
        // current StructResBase with an index of -1.
        ResDlgAppWizardDBRep dlg = new ResDlgAppWizardDBRep(SwingUtilities.getWindowAncestor(this), 
                extOperate, osType,m_appType, true, isRecoveryWizard);
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
        dlg.setHostList(mHostList);
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlg,"initAsync", new Object[]{
        		new ResObject(mResHost, ""), new ResObject(m_resGroupName, 0), m_defaultParam, (StructResBase)data.tag_o, new ResObject("", -1)});

        dlg.pack();
        dlg.setVisible(true);
        if(!dlg.isCancel()) {        
            data.tag_o = dlg.getDBRepResource((StructResBase)data.tag_o);
            data.tag_s = getResourceValue((StructResBase)data.tag_o);
            
            ResObject typeObj = dlg.getAppTypeObj();
            // The original sort key is carried onto the new type cell so the row keeps its place
            // among the others.
            typeObj.tag_i = data.tag_i;
            tbModel.setValueAt(typeObj, index, 0);
            
            // Reselects the edited row so Modify and Remove stay enabled for it.
            tbUserDefine.getSelectionModel().setSelectionInterval(index, index);            
            tbUserDefine.validate();
            tbUserDefine.invalidate();
            tbUserDefine.repaint();
        }
    }
    
    //remove
    private void btnRemove_actionPerformed(ActionEvent e) {
        int index = tbUserDefine.getSelectedRow();
        if(index >= 0) {
            // Removing the selected row changes the selection, which in turn updates the button
            // states through SymSelection.
            tbModel.removeRow(index);
        }
    }
       
    private void tableSelection_valueChanged(ListSelectionEvent e) {
        int index = tbUserDefine.getSelectedRow();
        btnModify.setEnabled(index >= 0);
        btnRemove.setEnabled(index >= 0);
    }    

    /**
     * Routes the single listener shared by all three buttons to a handler, chosen by comparing the
     * event source with each button.
     */
    class SysAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            if(obj == btnAdd) {
                btnAdd_actionPerformed(e);
            } else if (obj == btnModify) {
                btnModify_actionPerformed(e);
            } else if (obj == btnRemove) {
                btnRemove_actionPerformed(e);
            }
        }
    }
    
    /**
     * Keeps the Modify and Remove buttons in step with the table selection.
     */
    class SymSelection implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            tableSelection_valueChanged(e);
        }
    }

    
    /**
     * Example: rows with type texts "A" and "B" give two spaces, the translated type label, then
     * "A,B"; an empty table gives an empty string.
     */
    public String getDisplayDetail() {
        Vector<Vector<ResObject>> vec = tbModel.getDataVector();
        if(vec.isEmpty()) {
            return "";
        }
        String msg = "  " + ResLanguageTools.getResource("TXT_DBREP_TYPE");
        StringBuilder sbd = new StringBuilder(msg);
        for(int i = 0; i < vec.size(); i++) {
            Vector<ResObject> vector = vec.get(i);
            ResObject obj = vector.get(0);
            sbd.append(obj.tag_s + (i == vec.size() - 1? "" : ","));
        }
        return sbd.toString();
    }
}
