/*
 * Shows a combo box of application types and, below it, one of seven child editor panels for the
 * chosen type; the resource is loaded, saved, validated and named through whichever panel matches
 * the chosen type. The combo box's item listener drives the switching: each selection stores the
 * item's integer tag in m_appType and calls initByResObject, which makes exactly one child panel
 * visible. initResFromStruct, saveResToStruct, validateResource, getResourceName and
 * setInterfaceResNameChange repeat the same tag tests to pick their panel, and a resType of 13
 * adds its own early branches. Callers set resType and any hik script templates before initialize,
 * because initType reads both when it fills the combo box.
 */
package rose.res.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.anchor.panel.ResPanelForDnsResource;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.nuctech.ResPanelForShenmuRedis;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * Subclasses can swap the two user-define panels by overriding getUserDefinePnl and
 * getUserDefineExPnl, and can change the script-template switch by overriding
 * isSupportScriptTemplate.
 */
public class ResPanelTemplate extends JPanel
{

    /**
     * The label and combo box come from ResComponentFactory and are cast to the requested types.
     * The combo items are ResObject values whose tag_i carries the type tag that every dispatch
     * below branches on.
     */
    protected JLabel lbApplicationType = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    protected JComboBox<ResObject> cbApplicationType = (JComboBox<ResObject>)ResComponentFactory.getComponent(JComboBox.class);
    JPanel pnl_pad = (JPanel)ResComponentFactory.getComponent(JPanel.class);

    /**
     * The seven child panels are built once in jbInit and stay in the layout for the panel's whole
     * life; changing the type only changes which one is visible.
     */
    protected ResPanelUserDefineResource pnlUserDefineResource;
    protected ResPanelUserDefineResource pnlUserDefineExResource;
    protected ResPanelUserDefineResource pnlTcpSvrResource;
    protected ResPanelTemplateResource pnlTemplate;
    protected ResPanelDnsRedirect pnlDnsRedirect;
    protected ResPanelForDnsResource pnlDnsResource;
    protected ResPanelForShenmuRedis pnlShenmuRedis;

    /**
     * Handed unchanged to the child panels that take it, both at construction and in initialize.
     */
    protected InterfaceExtOperate m_extOperate;

    /**
     * Current application type tag. It stays -1 until the first SELECTED event from the combo box
     * or until initResFromStruct sets it.
     */
    protected int m_appType = -1;
    /**
     * Written by initType from the host's OS type. Only 0 and "anything else" are told apart
     * there, and only for products without a dedicated list.
     */
    protected int osType;
    /**
     * These two constructor flags are passed to every child panel in jbInit and never change
     * afterwards, unlike isModify and isForWizard below.
     */
    protected boolean m_bForWizard = false;
    protected boolean m_bModify = false;

    /**
     * Receives templateChange on type changes. The selection handler skips it when it is null, but
     * initResFromStruct calls it without a null check.
     */
    protected InterfaceTemplate m_tmplateDlg = null;
    /**
     * Set to true only by initResFromStruct. While it is true and isForWizard is false, combo
     * selections stop calling templateChange on the dialog.
     */
    protected boolean isModify = false;
    /**
     * Copied from the argument of initResFromStruct. It combines with isModify to decide whether
     * selection events report to the dialog.
     */
    protected boolean isForWizard = false;
    /** <br>[Explain]应用模板恢复资源ID */
    protected int oldRecvResId = -1;
    /**
     * This is null when the four-argument constructor is used, and it is passed to the child
     * panels as is.
     */
    protected InterfaceAllResManager resPanelAllResManager;

    /**
     * Null until setHikRobotScriptTmplates runs. initType reads it to append one combo item per
     * template, and isExitsInhikTmplates treats null and empty alike.
     */
    List<UserDefTypeForHikRobot> hikRobotScriptTmplates; // 脚本模板集合

    //资源类型
    protected int resType ;


    /**
     * Delegates with a null resource manager.
     */
    public ResPanelTemplate(InterfaceTemplate tmplateDlg, InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard) {
        this(tmplateDlg, extOperate, bModify, bForWizard, null);
    }

    public ResPanelTemplate(InterfaceTemplate tmplateDlg, InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard, InterfaceAllResManager resPanelAllResManager){
        // All fields are assigned before putComponent, because jbInit reads them while building
        // the child panels. Assigning them later would give the children false and null defaults.
        this.resPanelAllResManager = resPanelAllResManager;
        m_extOperate = extOperate;
        m_bModify = bModify;
        m_tmplateDlg = tmplateDlg;
        m_bForWizard = bForWizard;
        putComponent();
    }

    private void putComponent(){
        // The order is fixed: components first, then the language text on the label, then the
        // listener.
        jbInit();
        installMutiLauguage();
        // The listener is attached while the combo box is still empty. The items that initType
        // adds later, from initialize, therefore fire selection events that set m_appType and pick
        // the visible panel.
        initEvent();
    }

    private void initEvent() {
        // One listener instance is registered, and it forwards only events whose source is the
        // combo box.
        SymItem lSymItem = new SymItem();
        cbApplicationType.addItemListener(lSymItem);
    }

    /**
     * Row 0 holds the label and the combo box. Rows 1 to 7 each hold one child panel spanning both
     * columns with weight 1.0, so the visible panel takes the free space.
     */
    private void jbInit(){
        setLayout(new GridBagLayout());
        // These overridable factory calls run inside the constructor, so an override executes
        // before any field initializer or constructor body of the subclass has run.
        pnlUserDefineResource = getUserDefinePnl();
        pnlUserDefineExResource = getUserDefineExPnl();
        // The TCP panel is fixed to tag 18 here, which is why initByResObject never calls setType
        // on it.
        pnlTcpSvrResource = new ResPanelUserDefineResource(18, m_bModify, resPanelAllResManager);
        pnlTemplate = new ResPanelTemplateResource(m_extOperate, m_bModify, m_bForWizard , this.resPanelAllResManager);
        pnlDnsRedirect = new ResPanelDnsRedirect(m_extOperate, m_bModify, m_bForWizard, this.resPanelAllResManager);
        pnlDnsResource = new ResPanelForDnsResource(m_extOperate,m_bModify,m_bForWizard, this.resPanelAllResManager);
        pnlShenmuRedis = new ResPanelForShenmuRedis(m_extOperate,m_bModify,m_bForWizard, this.resPanelAllResManager);
        // These two panels get the modify flag again through setModify after construction.
        pnlDnsResource.setModify(m_bModify);
        pnlShenmuRedis.setModify(m_bModify);

        this.add(lbApplicationType,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,   new Insets(3, 3, 0, 0), 0, 0));
        this.add(cbApplicationType,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,   new Insets(3, 0, 0, 0), 0, 0));
        // Unlike the later rows, the user-define panel fills only horizontally, so it keeps its
        // preferred height.
        this.add(pnlUserDefineResource, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,   new Insets(3, 0, 0, 0), 0, 0));
        this.add(pnlTemplate,           new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,   new Insets(3, 0, 0, 0), 0, 0));
        this.add(pnlTcpSvrResource,     new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,   new Insets(3, 0, 0, 0), 0, 0));
        this.add(pnlUserDefineExResource,new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,   new Insets(3, 0, 0, 0), 0, 0));
        this.add(pnlDnsRedirect,        new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,   new Insets(3, 0, 0, 0), 0, 0));
        this.add(pnlDnsResource,        new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,   new Insets(3, 0, 0, 0), 0, 0));
        this.add(pnlShenmuRedis,        new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,   new Insets(3, 0, 0, 0), 0, 0));

    }

    /**
     * Builds the extended panel with tag 22 and, unlike getUserDefinePnl, without the wizard flag.
     * Every tag in the extended lists loads, saves and validates through the panel returned here.
     */
    protected ResPanelUserDefineResource getUserDefineExPnl() {
        return new ResPanelUserDefineResource(22,m_bModify, this.resPanelAllResManager);
    }

    /**
     * Builds the plain user-define panel with tag 15, the tag that initByResObject's first branch
     * shows.
     */
    protected ResPanelUserDefineResource getUserDefinePnl() {
        return new ResPanelUserDefineResource(15,m_bModify,m_bForWizard, this.resPanelAllResManager);
    }

    private void installMutiLauguage(){
        // Only the label is bound to a language key; the combo item texts are the literal strings
        // given in initType.
        Object[][] list = {
            {lbApplicationType, "WIZARD_APPLICATION_SCRIPT_LB_TEMPLATE"}
          };
        ResLanguageTools.installMultiLanguage(list);
    }
    /**
     * @description 初始化控件
     * @param resHost
     * @param groupID
     * @param resGroupName
     * @param initResName 应用名称
     * @param appAppendIdx 应用索引
     */
    public void initialize(ResHost resHost,StructRsbGUID groupID, String resGroupName, String initResName, int appAppendIdx ){

        // The template list has to reach pnlTemplate before its initialize call below. It
        // therefore has to be set through setHikRobotScriptTmplates before this method runs, or
        // neither pnlTemplate nor initType sees it.
        if (ResProduct.isSupportHikRobot()){
            pnlTemplate.setHikRobotScriptTmplates(hikRobotScriptTmplates);
        }

        // 脚本模板
        pnlTemplate.initialize(resHost,groupID);

        // tcp转发
        pnlTcpSvrResource.initialize(resHost, m_extOperate, groupID,  resGroupName,  initResName,   appAppendIdx);
        // Each child receives the same host, group, name and index values, so whichever panel ends
        // up visible starts from the same defaults.
        pnlUserDefineResource.initialize(resHost,m_extOperate,groupID,resGroupName,initResName,appAppendIdx);
        pnlUserDefineExResource.initialize(resHost,m_extOperate,groupID,resGroupName,initResName,appAppendIdx);

        pnlDnsRedirect.initialize(resHost,m_extOperate,groupID,resGroupName,initResName,appAppendIdx);
        pnlDnsResource.initialize(resHost,m_extOperate,groupID,resGroupName,initResName,appAppendIdx);
        pnlShenmuRedis.initialize(resHost,m_extOperate,groupID,resGroupName,initResName,appAppendIdx);

        // initType runs after every child is initialized, because filling the combo box fires the
        // selection handler. That handler calls setType, and for extended tags also
        // initDefaultData, on the panel it shows.
        initType(resHost.getOSType());
        // Without script-template support, the chooser and the template and TCP panels are hidden
        // and tag 15 is selected. If initType's list has no item with tag 15, setApplicationType
        // changes nothing and the first selection stays.
        if (!isSupportScriptTemplate()) {
            pnlTemplate.setVisible(false);
            pnlTcpSvrResource.setVisible(false);
            lbApplicationType.setVisible(false);
            cbApplicationType.setVisible(false);
            setApplicationType(15);
        }

    }

    /**
     * [Explain]函数名：是否支持应用模板
     * @return
     */
    protected boolean isSupportScriptTemplate() {
        // The default defers to the product setting; subclasses may override it.
        return ResProduct.isSupportScriptTemplate();
    }

    /**
     * Only the four panels that take a host list receive it; the user-define and TCP panels do
     * not.
     */
    public void setHostList(Vector<ResHost> hostList){
        pnlTemplate.setHostList(hostList);
        pnlDnsRedirect.setHostList(hostList);
        pnlDnsResource.setHostList(hostList);
        pnlShenmuRedis.setHostList(hostList);
    }
    /**
     * Rebuilds the combo list for the product and OS type, then chooses an initial item. Each
     * change to the selection fires the listener, so m_appType and the visible panel follow along.
     */
    private void initType(int osType){
        // removeAllItems fires a DESELECTED event, which the handler ignores. The first addItem on
        // the empty model then selects that item and fires SELECTED.
        cbApplicationType.removeAllItems();
        this.osType = osType;
        // resType 13 gets its own short list and returns before the product lists, the QTApp
        // append and the product-specific selection below. Without Shenmu support, the single item
        // is labelled UserDefine but carries tag 22, so it routes through the extended list in
        // initByResObject.
        if(resType==13) {
            if(ResProduct.isSupportNuctechShenmu() ){
                cbApplicationType.addItem(new ResObject("Redis", 116));
                cbApplicationType.addItem(new ResObject("UserDefineEx", 22));
                cbApplicationType.addItem(new ResObject("UserDefine", 15));
            } else {
                cbApplicationType.addItem(new ResObject("UserDefine", 22));
            }
            // Index 0 was already selected by the first addItem, and reselecting the same index
            // fires no new SELECTED event.
            cbApplicationType.setSelectedIndex(0);
            return;
        }
        // The product tests are tried in order and only the first true one fills the list; later
        // branches are not checked once one matches.
        if (ResProduct.isOemDaHua()) {
            cbApplicationType.addItem( new ResObject( "UserDefineEx", 22));
            cbApplicationType.addItem( new ResObject( "UserDefine", 15 ));
            cbApplicationType.addItem(new ResObject("DSSProcessCheck", 78));
        }
        else if ( ResProduct.isSimba() ) {
            cbApplicationType.addItem( new ResObject( "UserDefine", 15 ));
            cbApplicationType.addItem( new ResObject( "Simba", 23 ));
        }
        else if( ResProduct.isOEMHyteraBroadbandCore() ){
            cbApplicationType.addItem(new ResObject("UserDefineEx", 22));
            cbApplicationType.addItem(new ResObject("UserDefine", 15));
            cbApplicationType.addItem(new ResObject("EPC", 20));
            cbApplicationType.addItem(new ResObject("MCS", 19));
        }
        else if(ResProduct.isSANYZN()){
            cbApplicationType.addItem(new ResObject("UserDefineEx", 22));
            cbApplicationType.addItem(new ResObject("SYSC_Msql", 33));
            cbApplicationType.addItem(new ResObject("SYSC_Redis", 34));
            cbApplicationType.addItem(new ResObject("SYSC_InFluxDB", 35));
            cbApplicationType.addItem(new ResObject("SYSC_DataPlatform", 36));
            cbApplicationType.addItem(new ResObject("SYSC_TransferLauncher", 37));
            cbApplicationType.addItem(new ResObject("SYSC_Sync", 38));
            cbApplicationType.addItem(new ResObject("SYSC_SanyJob", 39));
            cbApplicationType.addItem(new ResObject("SYSC_FTPcopy", 40));
            cbApplicationType.addItem(new ResObject("SYSC_Bootstrap", 41));
            cbApplicationType.addItem(new ResObject("SYSC_DataPlatformStarter", 42));
        }
        else if(ResProduct.isSupportHikRobot()){
            cbApplicationType.addItem(new ResObject("UserDefine", 15));
            cbApplicationType.addItem(new ResObject("Oracle", 1));
            // Each stored template adds an item with its name and script type after the fixed
            // UserDefine and Oracle items. A null or empty list adds nothing more.
            if (null != hikRobotScriptTmplates && hikRobotScriptTmplates.size() > 0) {
                for (UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
                    cbApplicationType.addItem(new ResObject(userDefTypeForHikRobot.getScriptTmplateName(),userDefTypeForHikRobot.getScriptType()));
                }
            }
        }
        else if (ResProduct.isGoSunCn()){
            cbApplicationType.addItem( new ResObject( "UserDefine", 15));
            cbApplicationType.addItem( new ResObject( "UserDefineEx", 22));
            cbApplicationType.addItem( new ResObject( "MySQL", 8));
            cbApplicationType.addItem( new ResObject( "Redis", 72));
            cbApplicationType.addItem( new ResObject( "FrontEndConsole", 73));
            cbApplicationType.addItem( new ResObject( "IMS", 74));
            cbApplicationType.addItem( new ResObject( "DCS", 75));
            cbApplicationType.addItem( new ResObject( "BIS", 76));
            cbApplicationType.addItem( new ResObject( "Oracle", 1 ));
        }
        else {
            // Products without a dedicated branch use the OS type. 0 gives the short list; every
            // other value gives the longer default list.
            switch(osType){
            case 0:
                // Hospital, when supported, goes first and so becomes index 0. With Hospital, DNS
                // redirect and HenDian all off, the list is UserDefineEx (22) then UserDefine
                // (15), and index 0 selects 22.
                if(ResProduct.isSupportHospital()){
                    cbApplicationType.addItem( new ResObject( "Hospital", 17));
                }
                cbApplicationType.addItem(new ResObject("UserDefineEx", 22));
                cbApplicationType.addItem(new ResObject("UserDefine", 15));
                if( ResProduct.isSupportDnsRedirect() ){
                    cbApplicationType.addItem(new ResObject("Dnsredirect", 57));
                }
                if (ResProduct.isOemHenDian()){
                	cbApplicationType.addItem( new ResObject( "FT_TONGBU", 103) );
                }
                break;
            default:
                // These optional items are placed ahead of the main list, so each one shifts the
                // positions of everything after it.
                if(ResProduct.isSupportMYWIND()){
                    cbApplicationType.addItem(new ResObject("Mywind",  85));
                    cbApplicationType.addItem(new ResObject("Influxdb",  84));
                }
                if(ResProduct.isSupportNGINXAGENT()){
                }
                // ICC and Hospital exclude each other here; ICC wins when both checks hold.
                if(ResProduct.isOemDaHuaIcc()){
                    cbApplicationType.addItem( new ResObject( "ICC", 99 ) );
                }else if (ResProduct.isSupportHospital()){
                    cbApplicationType.addItem( new ResObject( "Hospital", 17));
                }
                if (ResProduct.isGoldWind()) {
                    cbApplicationType.addItem( new ResObject( "HighgoDB", 24));
                    cbApplicationType.addItem( new ResObject( "PostGreDB", 77));
                    cbApplicationType.addItem( new ResObject( "GoldenDB", 25));
                    cbApplicationType.addItem( new ResObject( "DataProcess", 26));
                    cbApplicationType.addItem( new ResObject( "ScadaApp Server", 92));
                    cbApplicationType.addItem( new ResObject( "ScadaApp Lite", 93));
                    cbApplicationType.addItem( new ResObject( "Redis Server", 90));
                    cbApplicationType.addItem( new ResObject( "Redis Lite", 91));
                    cbApplicationType.addItem( new ResObject( "DAFront", 28));
                    cbApplicationType.addItem( new ResObject( "Leap", 83));
                    cbApplicationType.addItem( new ResObject( "EMS", 51));
                    cbApplicationType.addItem( new ResObject( "IEMP", 101));
                    cbApplicationType.addItem( new ResObject( "IEMP Redis", 102));
                    cbApplicationType.addItem( new ResObject( "EDS", 52));
                    cbApplicationType.addItem( new ResObject( "PreSentation", 53));
                    cbApplicationType.addItem( new ResObject( "RouteAdd", 54) );
                    cbApplicationType.addItem( new ResObject( "UserDefineEx", 22));
                    cbApplicationType.addItem( new ResObject( "UserDefine", 15 ));
                }
                else if( ResProduct.isOemGnrx() ){
                    cbApplicationType.addItem( new ResObject( "UserDefineEx", 22));
                    cbApplicationType.addItem( new ResObject( "UserDefine", 15 ));
                    cbApplicationType.addItem( new ResObject( "Oracle", 1));
                    cbApplicationType.addItem( new ResObject( "MySQL", 8));
                    cbApplicationType.addItem(new ResObject("Tomcat", 13) );
                    cbApplicationType.addItem(new ResObject("PostgreSQL", 11) );

                    cbApplicationType.addItem(new ResObject("Spfsagc", 105) );
                    cbApplicationType.addItem(new ResObject("SpxAGCcontrol", 106) );
                    cbApplicationType.addItem(new ResObject("SpxArchive", 107) );
                    cbApplicationType.addItem(new ResObject("SpxAVCcontrol", 108) );
                    cbApplicationType.addItem(new ResObject("SpxMonitor", 109) );
                    cbApplicationType.addItem(new ResObject("Glassfish3", 110) );
                    cbApplicationType.addItem(new ResObject("RouteAdd", 111) );
                    cbApplicationType.addItem(new ResObject("DetectIP", 112) );

                    if( ResProduct.isSupportDnsRedirect() ){
                        cbApplicationType.addItem(new ResObject("Dnsredirect", 57));
                    }
                } else if( ResProduct.isOemYTO() ){
                    cbApplicationType.addItem( new ResObject( "UserDefine", 15 ));
                    cbApplicationType.addItem( new ResObject( "Oracle", 1));
                } else {
                    cbApplicationType.addItem( new ResObject( "UserDefineEx", 22));
                    cbApplicationType.addItem(new ResObject("UserDefine", 15));

                    // On Anchor products DNS (97) is inserted right after the two user-define
                    // items, which shifts every later index by one.
                    if( ResProduct.isAnchor()){
                        cbApplicationType.addItem(new ResObject("DNS", 97));
                    }

                    cbApplicationType.addItem( new ResObject( "Sybase",    2 ));
                    cbApplicationType.addItem( new ResObject( "DB2",       4 ));
                    cbApplicationType.addItem(new ResObject("Tomcat",  13) );
                    if( ResProduct.isSupportSunyard() ){
                        cbApplicationType.addItem(new ResObject("Tcpsvr", 18) );
                    }
                    if( ResProduct.isZhongNeng() ){
                        cbApplicationType.addItem( new ResObject( "Appserver",    80 ));
                    }
                    if (ResProduct.isOemHenDian()){
                    	cbApplicationType.addItem( new ResObject( "FT_TONGBU", 103) );
                    }
                    cbApplicationType.addItem( new ResObject( "Oracle",    1 ));
                    if( ResProduct.isSupportTiberoApp() ){
                        cbApplicationType.addItem( new ResObject( "Tibero",    16 ));
                    }
                    cbApplicationType.addItem( new ResObject( "MariaDB",    100 ));
                    cbApplicationType.addItem( new ResObject( "MySQL",    8 ));
                    cbApplicationType.addItem( new ResObject( "Informix",  3 ));
                    cbApplicationType.addItem( new ResObject( "Apache",    7 ));
                    cbApplicationType.addItem( new ResObject( "Domino",    14 ));
                    cbApplicationType.addItem( new ResObject( "NFS",       5 ));
                    cbApplicationType.addItem( new ResObject( "Samba",     6 ));
                    cbApplicationType.addItem( new ResObject( "PostgreSQL",11 ));
                    // The break leaves the switch. The other branches reach the end of the switch
                    // without one, so the effect is the same.
                    break;
                }
            }
        }
        // QTApp is appended after whichever list was built above, for any product and OS type;
        // only the resType 13 path misses it, because it returned earlier.
        if( ResProduct.isOemChaoYue() ){
            cbApplicationType.addItem(new ResObject( "QTApp", 98 ));
        }
        // The initial item is also chosen in order. Simba, GoldWind and ZhongNeng select by tag,
        // which does nothing when that tag is missing. Hikvision selects by position: it takes the
        // second item and needs at least two, since JComboBox.setSelectedIndex rejects an index
        // past the end. In the plain default list with no optional items ahead, index 1 is
        // UserDefine (15).
        if (ResProduct.isSimba()) {
			setApplicationType(23);
		} else if (ResProduct.isOemHikvision() || ResProduct.isHikAbroadNormalLevel()) {
            cbApplicationType.setSelectedIndex(1);
        } else if (ResProduct.isGoldWind()){
            setApplicationType(22);
        } else if (ResProduct.isZhongNeng()) {
            setApplicationType(80);
        } else {
            // Any other product keeps the first item, which the first addItem already selected.
            cbApplicationType.setSelectedIndex(0);
        }
    }

    /**
     * Returns -1 until a selection event or initResFromStruct has set the type.
     */
    public int getApplicationType(){
        return m_appType;
    }
    /**
     * Searches linearly for the first item whose tag equals type, selects it and stops, so a
     * duplicate tag further down is never chosen. With no match, the selection, m_appType and the
     * visible panel all stay as they were.
     */
    public void setApplicationType(int type){
        for( int i = 0; i < cbApplicationType.getItemCount(); i++ ){
            ResObject obj = cbApplicationType.getItemAt(i);
            if( obj != null && obj.tag_i == type ){
                cbApplicationType.setSelectedIndex(i);
                break;
            }
        }
    }
    /**
     * Loads an existing resource into the child panel for its stored script type.
     */
    public void initResFromStruct(StructResBase resource, boolean isForWizard){
        // Outside the wizard, the type cannot be changed once a resource is loaded.
        if(!isForWizard){
            cbApplicationType.setEnabled(false);
        }
        // Both flags are set before any selection is made below, so the events that
        // setApplicationType fires already see them. Those events skip templateChange unless this
        // load is for the wizard.
        isModify = true;
        this.isForWizard = isForWizard;

        // The private data must be a StructResUserDefData, or this cast throws ClassCastException.
        StructResUserDefData userDefine = (StructResUserDefData)resource.getPrivateData();
        // Kept so that saveResToStruct writes the same recover id back.
        oldRecvResId = resource.getOldRecoverResId();

        // The stored script type becomes m_appType directly. The selection event from
        // setApplicationType overwrites it with the same tag when a matching item exists and
        // leaves it alone otherwise.
        m_appType = userDefine.getScriptType();
        // This tests the loaded resource's own type, while save, validate and naming test the
        // resType field set through setResType.
        if(resource.getResType()==13) {
            setApplicationType(m_appType);
            // Tag 15 always lands in initByResObject's first branch, so the user-define panel is
            // shown first and then replaced by the type-specific panel below.
            ResObject obj = new ResObject("UserDefine", 15 );
            initByResObject(obj);
            // The DNS and Redis cases show their panel, load it and return, so the templateChange
            // call at the end is not reached for them.
            if(ResProduct.isAnchor() && m_appType == ResConst.APP_TYPE_DNS ) {
            	obj = new ResObject("UserDefine", 97 );
                initByResObject(obj);
                pnlDnsResource.initResFromStruct( resource );
                return;
            }
            else if(ResProduct.isSupportNuctechShenmu() && m_appType == ResConst.APP_TYPE_SHENMU_REDIS ) {
            	obj = new ResObject("UserDefine", 116 );
                initByResObject(obj);
                pnlShenmuRedis.initResFromStruct( resource );
                return;
            }
            // For every other type under resType 13, the panel is chosen by the stored tag, the
            // same way a user selection would choose it.
            obj = new ResObject("UserDefine", m_appType );
            initByResObject(obj);
        } else {
            // Here the panel switch comes only from the selection event. If no item carries
            // m_appType, no event fires and the panel from initType's selection stays visible.
            setApplicationType(m_appType);
        }

        // A type that matches a hik script template loads into pnlTemplate and returns before
        // templateChange, even when the tag is also in the extended list below.
        if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
            pnlTemplate.initResFromStruct(resource);
            return;
        }
        // The tag list below must match the lists in saveResToStruct, validateResource,
        // initByResObject, getResourceName and setInterfaceResNameChange. A tag added to only one
        // of them would load into one panel and save or validate through another. The lists are
        // not all the same today: 77, 78 and 83 are not in the setInterfaceResNameChange list.
        // Compare all six before editing any one.
        if(m_appType == ResConst.APP_TYPE_USER_DEFINE ){
            // Each type loads into exactly one panel; any type that no specific test matches falls
            // through to pnlTemplate at the end.
            pnlUserDefineResource.initResFromStruct(resource);
        } else if (!isExitsInhikTmplates(m_appType)
            && (m_appType == ResConst.APP_TYPE_USER_DEFINE_EX
                || m_appType == ResConst.APP_TYPE_HIGHGO_DB
                || m_appType == ResConst.APP_TYPE_POSTGREDB
                || m_appType == ResConst.APP_TYPE_GOLDEN_DB
                || m_appType == ResConst.APP_TYPE_DATA_PROCESS
                || m_appType == ResConst.APP_TYPE_SCADA_APP
                || m_appType == ResConst.APP_TYPE_SCADA_APP_LITE
                || m_appType == ResConst.APP_TYPE_SCADA_APP_SERVER
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER
                || m_appType == ResConst.APP_TYPE_DAFRONT
                || m_appType == ResConst.APP_TYPE_LEAP
                || m_appType == ResConst.APP_TYPE_MYSQL_4_SANY
                || m_appType == ResConst.APP_TYPE_REDIS
                || m_appType == ResConst.APP_TYPE_INFLUXDB
                || m_appType == ResConst.APP_TYPE_DATAPLATFORM
                || m_appType == ResConst.APP_TYPE_TRANSFERLAUNCHER
                || m_appType == ResConst.APP_TYPE_SYNC
                || m_appType == ResConst.APP_TYPE_SANYJOB
                || m_appType == ResConst.APP_TYPE_FTPCOPY
                || m_appType == ResConst.APP_TYPE_BOOTSTRAP
                || m_appType == ResConst.APP_TYPE_DATAPLATFORMSTARTER
                || m_appType == ResConst.APP_TYPE_EDS
                || m_appType == ResConst.APP_TYPE_EMS
                || m_appType == ResConst.APP_TYPE_IEMP
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_IEMP_REDIS
                || m_appType == ResConst.APP_TYPE_PRESENTATION
                || m_appType == ResConst.APP_TYPE_ROUTEADD
                || m_appType == ResConst.APP_TYPE_NGINX
                || m_appType == ResConst.APP_TYPE_QTAPP
                || m_appType == ResConst.APP_TYPE_DSS
                || m_appType == ResConst.APP_TYPE_ICC
                    || m_appType == ResConst.APP_TYPE_FT_TONGBU)){
            pnlUserDefineExResource.initResFromStruct(resource);
        }
        else if(m_appType == ResConst.APP_TYPE_TCPSVR){
            // Only tag types equal to TCPSVR reach the TCP panel built with tag 18.
            pnlTcpSvrResource.initResFromStruct(resource);
        }
        else if(m_appType == ResConst.APP_TYPE_DNS_REDIRECT){
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
                pnlTemplate.initResFromStruct(resource);
            } else{
                pnlDnsRedirect.initResFromStruct(resource);
            }
        }
        else if(ResProduct.isAnchor() && m_appType == ResConst.APP_TYPE_DNS ) {
        	pnlDnsResource.initResFromStruct( resource );
        }
        else if(ResProduct.isSupportNuctechShenmu() && m_appType == ResConst.APP_TYPE_SHENMU_REDIS ) {
        	pnlShenmuRedis.initResFromStruct( resource );
        }
        else{
            pnlTemplate.initResFromStruct(resource);
        }
        // Only types that did not return early get here. The dialog must be non-null, because no
        // null check guards this call.
        m_tmplateDlg.templateChange(m_appType);
    }
    /**
     * Writes the data of the current type's panel into resource, choosing the panel from the
     * resType field and m_appType.
     */
    public void saveResToStruct(StructResBase resource){
        // This is written first, so every branch, including the early returns, carries the id
        // loaded by initResFromStruct, or -1 for a new resource.
        resource.setOldRecoverResId(oldRecvResId);
        // Under resType 13, the DNS and Redis panels save and return; all other types continue to
        // the common dispatch.
        if(resType==13) {
            if (ResProduct.isAnchor() && m_appType == ResConst.APP_TYPE_DNS ){
                pnlDnsResource.saveResToStruct(resource);
                return;
            }
            else if (ResProduct.isSupportNuctechShenmu() && m_appType == ResConst.APP_TYPE_SHENMU_REDIS ){
                pnlShenmuRedis.saveResToStruct(resource);
                return;
            }
            //else 按照资源类型,保存相应资源类型的资源面板数据
        }
        // There is no early hik-template return here. Hik types reach pnlTemplate through the
        // final else only after every specific test has failed.
        if(m_appType == ResConst.APP_TYPE_USER_DEFINE ){
            pnlUserDefineResource.saveResToStruct(resource);
        } else if(!isExitsInhikTmplates(m_appType) && (
            m_appType == ResConst.APP_TYPE_USER_DEFINE_EX
                || m_appType == ResConst.APP_TYPE_HIGHGO_DB
                || m_appType == ResConst.APP_TYPE_POSTGREDB
                || m_appType == ResConst.APP_TYPE_GOLDEN_DB
                || m_appType == ResConst.APP_TYPE_DATA_PROCESS
                || m_appType == ResConst.APP_TYPE_SCADA_APP
                || m_appType == ResConst.APP_TYPE_SCADA_APP_LITE
                || m_appType == ResConst.APP_TYPE_SCADA_APP_SERVER
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER
                || m_appType == ResConst.APP_TYPE_DAFRONT
                || m_appType == ResConst.APP_TYPE_LEAP
                || m_appType == ResConst.APP_TYPE_MYSQL_4_SANY
                || m_appType == ResConst.APP_TYPE_REDIS
                || m_appType == ResConst.APP_TYPE_INFLUXDB
                || m_appType == ResConst.APP_TYPE_DATAPLATFORM
                || m_appType == ResConst.APP_TYPE_TRANSFERLAUNCHER
                || m_appType == ResConst.APP_TYPE_SYNC
                || m_appType == ResConst.APP_TYPE_SANYJOB
                || m_appType == ResConst.APP_TYPE_FTPCOPY
                || m_appType == ResConst.APP_TYPE_BOOTSTRAP
                || m_appType == ResConst.APP_TYPE_DATAPLATFORMSTARTER
                || m_appType == ResConst.APP_TYPE_EDS
                || m_appType == ResConst.APP_TYPE_EMS
                || m_appType == ResConst.APP_TYPE_IEMP
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_IEMP_REDIS
                || m_appType == ResConst.APP_TYPE_PRESENTATION
                || m_appType == ResConst.APP_TYPE_NGINX
                || m_appType == ResConst.APP_TYPE_QTAPP
                || m_appType == ResConst.APP_TYPE_ROUTEADD
                || m_appType == ResConst.APP_TYPE_DSS
                || m_appType == ResConst.APP_TYPE_ICC
                || m_appType == ResConst.APP_TYPE_FT_TONGBU	)){
            pnlUserDefineExResource.saveResToStruct(resource);
        }
        else if(m_appType == ResConst.APP_TYPE_TCPSVR){
            pnlTcpSvrResource.saveResToStruct(resource);
        }
        else if(m_appType == ResConst.APP_TYPE_DNS_REDIRECT){
            // The inner test is true only when a hik template uses the DNS-redirect tag;
            // pnlTemplate then holds the data.
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
                pnlTemplate.saveResToStruct(resource);
            } else {
                pnlDnsRedirect.saveResToStruct(resource);
            }
        }
        else if (ResProduct.isAnchor() && m_appType == ResConst.APP_TYPE_DNS ){
	        pnlDnsResource.saveResToStruct( resource );
	    }
        else if (ResProduct.isSupportNuctechShenmu() && m_appType == ResConst.APP_TYPE_SHENMU_REDIS ){
	        pnlShenmuRedis.saveResToStruct( resource );
	    }
        else{
            pnlTemplate.saveResToStruct(resource);
        }
    }

    /**
     * Forwarded to five panels; the DNS resource and Redis panels are not included.
     */
    public void setParamDeppendVisiable(boolean b){
        pnlDnsRedirect.setParamDeppendVisiable(b);
        pnlTemplate.setParamDeppendVisiable(b);
        pnlUserDefineResource.setParamDeppendVisiable(b);
        pnlUserDefineExResource.setParamDeppendVisiable(b);
        pnlTcpSvrResource.setParamDeppendVisiable(b);
    }
    /**
     * Returns the verdict of the panel that matches the current type, with the flags passed
     * through unchanged. The extended list is tested before the user-define tag, the reverse of
     * the order in load and save.
     */
    public boolean validateResource(boolean isModify,boolean forAppWizard,boolean showTipBox){
        // Under resType 13, only the DNS and Redis types return early; everything else continues
        // below.
        if(resType==13) {
            if(ResProduct.isAnchor() &&  m_appType == ResConst.APP_TYPE_DNS ){
                return pnlDnsResource.validateResource(isModify,forAppWizard,showTipBox);
            }
            else if(ResProduct.isSupportNuctechShenmu() &&  m_appType == ResConst.APP_TYPE_SHENMU_REDIS ){
                return pnlShenmuRedis.validateResource(isModify,forAppWizard,showTipBox);
            }

        }
        // This list holds the same tags as the save list, so these tags are validated by the same
        // extended panel that saves them.
        if (!isExitsInhikTmplates(m_appType) &&
            ( m_appType == ResConst.APP_TYPE_USER_DEFINE_EX
                || m_appType == ResConst.APP_TYPE_NGINX
                || m_appType == ResConst.APP_TYPE_QTAPP
                || m_appType == ResConst.APP_TYPE_HIGHGO_DB
                || m_appType == ResConst.APP_TYPE_POSTGREDB
                || m_appType == ResConst.APP_TYPE_GOLDEN_DB
                || m_appType == ResConst.APP_TYPE_DATA_PROCESS
                || m_appType == ResConst.APP_TYPE_SCADA_APP
                || m_appType == ResConst.APP_TYPE_SCADA_APP_LITE
                || m_appType == ResConst.APP_TYPE_SCADA_APP_SERVER
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER
                || m_appType == ResConst.APP_TYPE_DAFRONT
                || m_appType == ResConst.APP_TYPE_LEAP
                || m_appType == ResConst.APP_TYPE_MYSQL_4_SANY
                || m_appType == ResConst.APP_TYPE_REDIS
                || m_appType == ResConst.APP_TYPE_INFLUXDB
                || m_appType == ResConst.APP_TYPE_DATAPLATFORM
                || m_appType == ResConst.APP_TYPE_TRANSFERLAUNCHER
                || m_appType == ResConst.APP_TYPE_SYNC
                || m_appType == ResConst.APP_TYPE_SANYJOB
                || m_appType == ResConst.APP_TYPE_FTPCOPY
                || m_appType == ResConst.APP_TYPE_BOOTSTRAP
                || m_appType == ResConst.APP_TYPE_DATAPLATFORMSTARTER
                || m_appType == ResConst.APP_TYPE_EDS
                || m_appType == ResConst.APP_TYPE_EMS
                || m_appType == ResConst.APP_TYPE_IEMP
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_IEMP_REDIS
                || m_appType == ResConst.APP_TYPE_PRESENTATION
                || m_appType == ResConst.APP_TYPE_ROUTEADD
                || m_appType == ResConst.APP_TYPE_DSS
                || m_appType == ResConst.APP_TYPE_ICC
                || m_appType == ResConst.APP_TYPE_FT_TONGBU
            )){
            return pnlUserDefineExResource.validateResource(isModify, forAppWizard, showTipBox);
        } else if(m_appType == ResConst.APP_TYPE_USER_DEFINE){
            return pnlUserDefineResource.validateResource(isModify, forAppWizard, showTipBox);
        } else if(m_appType == ResConst.APP_TYPE_DNS_REDIRECT){
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
                return pnlTemplate.validateResource(isModify, forAppWizard, showTipBox);
            } else{
                return pnlDnsRedirect.validateResource(isModify, forAppWizard, showTipBox);
            }
        } else if(ResProduct.isAnchor() &&  m_appType == ResConst.APP_TYPE_DNS ){
            return pnlDnsResource.validateResource(isModify,forAppWizard,showTipBox);
        } else if(ResProduct.isSupportNuctechShenmu() &&  m_appType == ResConst.APP_TYPE_SHENMU_REDIS ){
            return pnlShenmuRedis.validateResource(isModify,forAppWizard,showTipBox);
        } else{
            return pnlTemplate.validateResource(isModify, forAppWizard, showTipBox);
        }
    }

    /**
     * Acts on SELECTED events only. The DESELECTED event for the previous item, fired by
     * removeAllItems or by a selection change, is ignored, so each change is handled once.
     */
    public void cbApplicationType_itemChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED){
            ResObject obj = (ResObject)e.getItem();
            // A null item is ignored, leaving m_appType and the visible panels unchanged.
            if( obj == null ){
                return;
            }
            // m_appType is updated before initByResObject, because its extended-list test reads
            // m_appType rather than the item's tag.
            m_appType = obj.tag_i;
            // The dialog hears about the change for new resources and in the wizard. When editing
            // outside the wizard, initResFromStruct reports the type itself at its end.
            if (isForWizard || !isModify){
                if( null != m_tmplateDlg ){
                    m_tmplateDlg.templateChange(m_appType);
                }
            }
            // Under resType 13, the DNS and Redis tags switch panels inline and set the panel's
            // type; every other tag goes through initByResObject.
            if(resType==13) {
                if(ResProduct.isAnchor() &&  m_appType == ResConst.APP_TYPE_DNS ){
                    pnlUserDefineResource.setVisible(false);
                    pnlUserDefineExResource.setVisible(false);
                    pnlTcpSvrResource.setVisible(false);
                    pnlTemplate.setVisible(false);
                    pnlDnsRedirect.setVisible(false);
                    pnlDnsResource.setVisible(true);
                    pnlShenmuRedis.setVisible(false);
                    // The DNS panel is given the selected tag so that it knows which type it is
                    // editing.
                    pnlDnsResource.setType(obj.tag_i);
                    } else if(ResProduct.isSupportNuctechShenmu() && m_appType == ResConst.APP_TYPE_SHENMU_REDIS ){
                    pnlUserDefineResource.setVisible(false);
                    pnlUserDefineExResource.setVisible(false);
                    pnlTcpSvrResource.setVisible(false);
                    pnlTemplate.setVisible(false);
                    pnlDnsRedirect.setVisible(false);
                    pnlDnsResource.setVisible(false);
                    pnlShenmuRedis.setVisible(true);
                    // The Redis panel likewise receives the selected tag.
                    pnlShenmuRedis.setType(obj.tag_i);
                    } else{
                    initByResObject(obj);
                }
            }else{
                // Outside resType 13, every tag is routed by initByResObject.
                initByResObject(obj);
            }

            // 模板
            pnlTemplate.updateUI();
            // For each child, updateUI reinstalls its look-and-feel delegate, repaint schedules a
            // redraw and validate lays it out again after the visibility change.
            pnlTemplate.repaint();
            pnlTemplate.validate();
            // 自定义
            pnlUserDefineResource.updateUI();
            pnlUserDefineResource.repaint();
            pnlUserDefineResource.validate();
            pnlTcpSvrResource.updateUI();
            pnlTcpSvrResource.repaint();
            pnlTcpSvrResource.validate();

            pnlDnsResource.updateUI();
            pnlDnsResource.repaint();
            pnlDnsResource.validate();

            pnlShenmuRedis.updateUI();
            pnlShenmuRedis.repaint();
            pnlShenmuRedis.validate();


            // pnl_pad gets the same refresh sequence as the child panels.
            pnl_pad.updateUI();
            pnl_pad.repaint();
            pnl_pad.validate();

            // Revalidating this panel last lays out the grid after the visibility changes, so the
            // single visible child takes the free rows.
            this.updateUI();
            this.repaint();
            this.validate();

        }
    }
    /**
     * Shows the child panel for the tag in obj and hides the other six. Every branch sets the
     * visibility of all seven panels, so exactly one is visible afterwards. The extended-list test
     * reads m_appType, so callers set it first; initResFromStruct's early call with tag 15 stops
     * in the first branch before that test.
     */
    private void initByResObject(ResObject obj){
        // 自定义
        if(obj.tag_i == 15 ){// 通用自定义
            pnlUserDefineResource.setVisible(true);
            pnlUserDefineExResource.setVisible(false);
            pnlTcpSvrResource.setVisible(false);
            pnlTemplate.setVisible(false);
            pnlDnsRedirect.setVisible(false);
            pnlDnsResource.setVisible(false);
            pnlShenmuRedis.setVisible(false);
            pnlUserDefineResource.setType(obj.tag_i);
        }
        else if (!isExitsInhikTmplates(m_appType)
            && (obj.tag_i == 22
                || obj.tag_i == 24
                || obj.tag_i == 77
                || obj.tag_i == 25
                || obj.tag_i == 26
                || obj.tag_i == 27
                || obj.tag_i == 93
                || obj.tag_i == 92
                || obj.tag_i == 91
                || obj.tag_i == 90
                || obj.tag_i == 28
                || obj.tag_i == 83
                || obj.tag_i == 33
                || obj.tag_i == 34
                || obj.tag_i == 35
                || obj.tag_i == 36
                || obj.tag_i == 37
                || obj.tag_i == 38
                || obj.tag_i == 39
                || obj.tag_i == 40
                || obj.tag_i == 41
                || obj.tag_i == 42
                || obj.tag_i == 52
                || obj.tag_i == 51
                || obj.tag_i == 101
                || obj.tag_i == 102
                || obj.tag_i == 53
                || obj.tag_i == 56
                || obj.tag_i == 98
                || obj.tag_i == 54
                || obj.tag_i == 78
                || obj.tag_i == 99
                    || obj.tag_i == 103 )){
            // 默认隐藏DAFront相关参数
            pnlUserDefineExResource.setDAFrontParamVisible(false);
            // The DAFront parameters were hidden just above. They are shown again only for tags 28
            // and 83 on GoldWind or SANYZN products, so switching from one of those tags to
            // another extended tag hides them again.
            pnlUserDefineResource.setVisible(false);
            pnlUserDefineExResource.setVisible(true);
            pnlTcpSvrResource.setVisible(false);
            pnlTemplate.setVisible(false);
            pnlDnsRedirect.setVisible(false);
            pnlDnsResource.setVisible(false);
            pnlShenmuRedis.setVisible(false);
            pnlUserDefineExResource.setType(obj.tag_i);
            // initDefaultData runs on every selection of an extended tag. That includes the
            // selection fired by setApplicationType during loading, which comes before
            // initResFromStruct fills the panel.
            pnlUserDefineExResource.initDefaultData();
            // For these two products, setType and initDefaultData run a second time with the same
            // tag.
            if (ResProduct.isGoldWind()
                    || ResProduct.isSANYZN()){
                pnlUserDefineExResource.setType(obj.tag_i);
                pnlUserDefineExResource.initDefaultData();
                // Tags 28 and 83 are the items labelled DAFront and Leap in initType's GoldWind
                // list.
                if(obj.tag_i == 28
                        || obj.tag_i == 83){
                    pnlUserDefineExResource.setDAFrontParamVisible(true);
                }
            }
        }
        else if (obj.tag_i == 18){
            pnlUserDefineResource.setVisible(false);
            pnlUserDefineExResource.setVisible(false);
            pnlTcpSvrResource.setVisible(true);
            pnlTemplate.setVisible(false);
            pnlDnsRedirect.setVisible(false);
            pnlDnsResource.setVisible(false);
            pnlShenmuRedis.setVisible(false);
        }
        else if(obj.tag_i == 57 ){ // DNS重定向
            pnlUserDefineResource.setVisible(false);
            pnlUserDefineExResource.setVisible(false);
            pnlTcpSvrResource.setVisible(false);
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(obj.tag_i)) {
                pnlTemplate.setVisible(true);
                pnlDnsRedirect.setVisible(false);
                pnlTemplate.setType(obj.tag_i);
            } else {
                pnlTemplate.setVisible(false);
                pnlDnsRedirect.setVisible(true);
                pnlDnsRedirect.setType(obj.tag_i);
            }

            pnlDnsResource.setVisible(false);
            pnlShenmuRedis.setVisible(false);
        }
        else if(ResProduct.isAnchor() &&  obj.tag_i == 97 ){// DNS
            pnlUserDefineResource.setVisible(false);
            pnlUserDefineExResource.setVisible(false);
            pnlTcpSvrResource.setVisible(false);
            pnlTemplate.setVisible(false);
            pnlDnsRedirect.setVisible(false);
            pnlDnsResource.setVisible(true);
            pnlDnsResource.setType(obj.tag_i);
            pnlShenmuRedis.setVisible(false);
        }
        else if(ResProduct.isSupportNuctechShenmu() &&  obj.tag_i == 116 ){// Redis
            pnlUserDefineResource.setVisible(false);
            pnlUserDefineExResource.setVisible(false);
            pnlTcpSvrResource.setVisible(false);
            pnlTemplate.setVisible(false);
            pnlDnsRedirect.setVisible(false);
            pnlDnsResource.setVisible(false);
            pnlShenmuRedis.setVisible(true);
            pnlShenmuRedis.setType(obj.tag_i);
        }
        else {
            // Every tag not matched above, including Oracle, MySQL, Tomcat and the hik script
            // types, is shown through pnlTemplate with that tag.
            pnlUserDefineResource.setVisible(false);
            pnlUserDefineExResource.setVisible(false);
            pnlTcpSvrResource.setVisible(false);
            pnlTemplate.setVisible(true);
            pnlDnsRedirect.setVisible(false);
            pnlDnsResource.setVisible(false);
            pnlTemplate.setType(obj.tag_i);
            pnlShenmuRedis.setVisible(false);
        }
    }
    /**
     * The inner class reaches the enclosing panel's combo box and handler, so it only works
     * attached to this panel's combo box.
     */
    class SymItem implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent event)
        {
            Object object = event.getSource();
            // The source check keeps the handler from reacting if this listener is added to
            // another component.
            if (object == cbApplicationType)
                cbApplicationType_itemChanged(event);
        }
    }
    /**
     * Returns the selected ResObject, or null when nothing is selected.
     */
    public ResObject getAppTypeObj(){
        return (ResObject)cbApplicationType.getSelectedItem();
    }

    /**
     * Enables or disables the chooser, its label and all seven child panels together, whichever
     * one is visible.
     */
    public void setAllEnable( boolean enable ){
        cbApplicationType.setEnabled( enable );
        lbApplicationType.setEnabled( enable );
        pnlDnsRedirect.setAllEnable( enable );
        pnlTemplate.setAllEnable(enable);
        pnlUserDefineResource.setAllEnable(enable);
        pnlUserDefineExResource.setAllEnable(enable);
        pnlTcpSvrResource.setAllEnable(enable);
        pnlDnsResource.setAllEnable(enable);
        pnlShenmuRedis.setAllEnable(enable);
    }

    /**
     * Under resType 13, the name comes from pnlTemplate for hik types and from
     * pnlUserDefineResource otherwise, including while the DNS or Redis panel is the one shown.
     */
    public String getResourceName() {
        if(resType==13) {
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
                return pnlTemplate.getResourceName();
            } else {
                return pnlUserDefineResource.getResourceName();
            }
        }
        if(m_appType == ResConst.APP_TYPE_USER_DEFINE ){// 通用自定义
        	return pnlUserDefineResource.getResourceName();
        }
        else if (!isExitsInhikTmplates(m_appType) && (m_appType == ResConst.APP_TYPE_USER_DEFINE_EX
                || m_appType == ResConst.APP_TYPE_HIGHGO_DB
                || m_appType == ResConst.APP_TYPE_QTAPP
                || m_appType == ResConst.APP_TYPE_GOLDEN_DB
                || m_appType == ResConst.APP_TYPE_DATA_PROCESS
                || m_appType == ResConst.APP_TYPE_SCADA_APP
                || m_appType == ResConst.APP_TYPE_SCADA_APP_LITE
                || m_appType == ResConst.APP_TYPE_SCADA_APP_SERVER
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER
                || m_appType == ResConst.APP_TYPE_DAFRONT
                || m_appType == ResConst.APP_TYPE_MYSQL_4_SANY
                || m_appType == ResConst.APP_TYPE_REDIS
                || m_appType == ResConst.APP_TYPE_INFLUXDB
                || m_appType == ResConst.APP_TYPE_DATAPLATFORM
                || m_appType == ResConst.APP_TYPE_TRANSFERLAUNCHER
                || m_appType == ResConst.APP_TYPE_SYNC
                || m_appType == ResConst.APP_TYPE_SANYJOB
                || m_appType == ResConst.APP_TYPE_FTPCOPY
                || m_appType == ResConst.APP_TYPE_BOOTSTRAP
                || m_appType == ResConst.APP_TYPE_DATAPLATFORMSTARTER
                || m_appType == ResConst.APP_TYPE_EDS
                || m_appType == ResConst.APP_TYPE_EMS
                || m_appType == ResConst.APP_TYPE_IEMP
                || m_appType == ResConst.APP_TYPE_GOLD_WIND_IEMP_REDIS
                || m_appType == ResConst.APP_TYPE_PRESENTATION
                || m_appType == ResConst.APP_TYPE_NGINX
                || m_appType == ResConst.APP_TYPE_ROUTEADD
                || m_appType == ResConst.APP_TYPE_POSTGREDB
                || m_appType == ResConst.APP_TYPE_DSS
                || m_appType == ResConst.APP_TYPE_LEAP
                || m_appType == ResConst.APP_TYPE_ICC
                || m_appType == ResConst.APP_TYPE_FT_TONGBU)){ // 自定义扩展资源
        	return pnlUserDefineExResource.getResourceName();
        }
        else if(m_appType == ResConst.APP_TYPE_TCPSVR){ // tcp服务端
        	return pnlTcpSvrResource.getResourceName();
        }
        else if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)){
            return pnlTemplate.getResourceName();
        }
        else{
        	// 普通模板、DNS重定向
            return pnlTemplate.getResourceName();
        }
    }

    /**
     * Registers change on one child panel, picked from m_appType at call time. A later type change
     * does not move it, so this should be called once the type is settled. Under resType 13, the
     * listener goes to pnlTemplate or pnlUserDefineResource only.
     */
    public void setInterfaceResNameChange(InterfaceResNameChange change){
        if(resType==13) {
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)){
                pnlTemplate.setInterfaceResNameChange(change);
            } else {
                pnlUserDefineResource.setInterfaceResNameChange(change);
            }
            return;
        }
        if(m_appType == ResConst.APP_TYPE_USER_DEFINE ){// 通用自定义
            pnlUserDefineResource.setInterfaceResNameChange(change);
        }
        else if(!isExitsInhikTmplates(m_appType) && (m_appType == ResConst.APP_TYPE_USER_DEFINE_EX
            || m_appType == ResConst.APP_TYPE_HIGHGO_DB
            || m_appType == ResConst.APP_TYPE_GOLDEN_DB
            || m_appType == ResConst.APP_TYPE_DATA_PROCESS
            || m_appType == ResConst.APP_TYPE_SCADA_APP
            || m_appType == ResConst.APP_TYPE_SCADA_APP_LITE
            || m_appType == ResConst.APP_TYPE_SCADA_APP_SERVER
            || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE
            || m_appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER
            || m_appType == ResConst.APP_TYPE_DAFRONT
            || m_appType == ResConst.APP_TYPE_MYSQL_4_SANY
            || m_appType == ResConst.APP_TYPE_REDIS
            || m_appType == ResConst.APP_TYPE_INFLUXDB
            || m_appType == ResConst.APP_TYPE_DATAPLATFORM
            || m_appType == ResConst.APP_TYPE_TRANSFERLAUNCHER
            || m_appType == ResConst.APP_TYPE_SYNC
            || m_appType == ResConst.APP_TYPE_SANYJOB
            || m_appType == ResConst.APP_TYPE_FTPCOPY
            || m_appType == ResConst.APP_TYPE_BOOTSTRAP
            || m_appType == ResConst.APP_TYPE_DATAPLATFORMSTARTER
            || m_appType == ResConst.APP_TYPE_EDS
            || m_appType == ResConst.APP_TYPE_EMS
            || m_appType == ResConst.APP_TYPE_IEMP
            || m_appType == ResConst.APP_TYPE_GOLD_WIND_IEMP_REDIS
            || m_appType == ResConst.APP_TYPE_PRESENTATION
            || m_appType == ResConst.APP_TYPE_NGINX
            || m_appType == ResConst.APP_TYPE_QTAPP
            || m_appType == ResConst.APP_TYPE_ROUTEADD
            || m_appType == ResConst.APP_TYPE_ICC
                || m_appType == ResConst.APP_TYPE_FT_TONGBU)){ // 自定义扩展资源
            pnlUserDefineExResource.setInterfaceResNameChange(change);
        }
        else if(m_appType == ResConst.APP_TYPE_TCPSVR){ // tcp服务端
            pnlTcpSvrResource.setInterfaceResNameChange(change);
        }
        else if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)){
            pnlTemplate.setInterfaceResNameChange(change);
        }
        else {
            // 普通模板、DNS重定向
            pnlTemplate.setInterfaceResNameChange(change);
        }
    }

    /**
     * <br>[Explain]函数名：保存有效的脚本模板
     * @param hikRobotScriptTmplates 脚本模板类型集合
     */
    public void setHikRobotScriptTmplates(List<UserDefTypeForHikRobot>  hikRobotScriptTmplates) {
        // Stores the list reference itself rather than a copy, so later changes to the list show
        // up in isExitsInhikTmplates. initialize and initType read it, so set it before
        // initialize.
        this.hikRobotScriptTmplates = hikRobotScriptTmplates;
    }

    /**
     * <br>[Explain]函数名：commit
     * @param result 保存提交结果
     * @param resBase 资源结构体
     * @param isModify 是否编辑资源
     */
    public void commit(ResObject result, StructResBase resBase, Boolean isModify) {
        // Same as the four-argument form with isNeedCommitRes set to true.
        commit(result, resBase, isModify, true);
    }

    /**
     * <br>[Explain]函数名：commit
     * @param result 保存提交结果
     * @param resBase 资源结构体
     * @param isModify 是否编辑资源
     * @param isNeedCommitRes 是否需要提交资源
     */
    public void commit(ResObject result, StructResBase resBase, Boolean isModify
        , Boolean isNeedCommitRes) {
        // Whatever the current type, the commit goes through pnlDnsRedirect. Its integer result is
        // written into result.tag_i for the caller to read.
        result.tag_i = pnlDnsRedirect.commit(resBase, isModify, isNeedCommitRes);
    }

    /**
     * <br>[Explain]函数名：判断类型是否在脚本模板中
     * @param scriptType 模板类型
     * @return true/false
     */
    private boolean isExitsInhikTmplates(int scriptType) {
        // Scans linearly and returns at the first match; a null or empty list gives false. For
        // templates with script types 200 and 201, a query for 201 returns true at the second
        // entry, while 15 returns false after both are checked.
        if (null != hikRobotScriptTmplates && hikRobotScriptTmplates.size() > 0){
            for (UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
                if (userDefTypeForHikRobot.getScriptType() == scriptType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the type read by initType, the selection handler, save, validate and both naming
     * methods. Call it before initialize, so that initType builds the resType 13 list.
     */
    public void setResType(int resType)
    {
        this.resType = resType;
        if(resType==13) {
            ResObject obj;
            if(ResProduct.isSupportNuctechShenmu() ){
                obj = new ResObject("Redis", 116 );
            }else{
                obj = new ResObject("UserDefine", 15 );
            }
            // The type is forwarded only for 13, and only to the user-define panel. The null test
            // covers a getUserDefinePnl override that returns null.
            if(null!=pnlUserDefineResource)
                pnlUserDefineResource.setResType(resType);
            return;

        }

    }

}
