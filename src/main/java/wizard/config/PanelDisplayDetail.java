/*
 * Builds the last page of a configuration wizard: a read-only text summary of private network
 * paths, an application service, its dataset rules, replication mode and target lock, plus a
 * checkbox asking whether to add a remote server afterwards. initData is the entry point. It
 * orders the two server names, then calls the fill* helpers, which format text through the
 * get*DetailString methods. The text is written with SetString (replace) or AddString (append
 * after a newline), and both keep DetailString and the text area in step. The first header written
 * replaces any earlier text and later ones append. Validation and data handling accept
 * unconditionally, so this step never blocks the wizard.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RReadOnlyTextArea;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructPathBase;
import struct.StructPathCreate;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructPathTcpSocket;
import struct.StructServerSocket;
import struct.struct_app_service_object;
import struct.struct_dataset_rule;

import sys.SysTools;

import util.RoseString;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * A wizard step that only displays text; the help interface supplies its help page index, and
 * keyboard events reach it and are ignored.
 */
public class PanelDisplayDetail extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent {
    private static final long serialVersionUID = -8052649461534092036L;

    /**
     * Holds exactly what the text area shows, because both writers set the area from this string;
     * setDetailCartLast relies on that to find the end.
     */
    String DetailString = "";
    /**
     * Selected by default. In the remote wizard, initData hides, clears and disables it, so
     * isAutoToRemote then returns false.
     */
    private JCheckBox cbAutoToRemote = new JCheckBox();
    JPanel JPanel1 = new JPanel();
    JPanel JPanel2 = new JPanel();
    JLabel lb_tip = new JLabel();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JScrollPane JScrollPane1 = new JScrollPane();
    RReadOnlyTextArea ta_conn_detail = new RReadOnlyTextArea();
    JPanel JPanel5 = new JPanel();
    JLabel lb_tip_bottom = new JLabel();
    JPanel JPanel6 = new JPanel();
    JPanel JPanel7 = new JPanel();
    JPanel JPanel8 = new JPanel();
    /**
     * Assigned only after jbInit returns without throwing; if jbInit fails, it stays null.
     */
    Object parent;
    /**
     * Overwritten by initData; SysTools reads it to choose the serial port name prefix and the
     * base port character.
     */
    private int osType = 3;

    /**
     * If jbInit throws, the stack trace is printed and construction goes on, so put_components
     * still runs on a possibly half-built layout.
     */
    public PanelDisplayDetail(InterfWizardParent parent, int index) {
        super(parent, index);

        try {
            jbInit();
            this.parent = parent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        put_components();
    }

    /**
     * Layout tree: JPanel1 on top as spacing, and JPanel2 in the centre with the tip label above
     * JPanel3. JPanel3 holds the scrolling text area in its centre and JPanel5 at the bottom,
     * which carries the bottom label and, on its east side, the checkbox. JPanel6, JPanel7 and
     * JPanel8 are empty flow panels that only add space.
     */
    private void jbInit() throws Exception {
        setLayout(new BorderLayout(0, 0));
        setSize(430, 270);
        JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
        ta_conn_detail.setEditable(false);
        add("North", JPanel1);

        JPanel2.setLayout(new BorderLayout(0, 0));

        add("Center", JPanel2);
        lb_tip.setText("\u8fde\u63a5\u7684\u8be6\u7ec6\u914d\u7f6e\u4fe1\u606f\u5982\u4e0b\uff1a");
        JPanel2.add("North", lb_tip);

        JPanel3.setLayout(new BorderLayout(0, 0));

        JPanel2.add("Center", JPanel3);

        JPanel4.setLayout(new BorderLayout(0, 0));

        JPanel3.add("Center", JPanel4);
        JScrollPane1.setOpaque(true);
        JScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        JPanel4.add("Center", JScrollPane1);
        // Adding the text area to the viewport makes it the scrolled view, so long summaries
        // scroll instead of clipping.
        JScrollPane1.getViewport().add(ta_conn_detail);
        ta_conn_detail.setBounds(0, 0, 426, 186);

        JPanel5.setLayout(new BorderLayout(0, 0));

        JPanel3.add("South", JPanel5);
        lb_tip_bottom.setText("\u70b9\u51fb\u5b8c\u6210\u5f00\u59cb\u5efa\u7acb\u8fde\u63a5");
        JPanel5.add("Center", lb_tip_bottom);

        // Placeholder text; installMutiLauguage later maps this checkbox to a resource key.
        cbAutoToRemote.setText("Add remote server after job creating finished.");

        cbAutoToRemote.setSelected(true);
        JPanel5.add("East", cbAutoToRemote);

        JPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JPanel5.add("North", JPanel6);

        JPanel7.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JPanel5.add("South", JPanel7);

        JPanel8.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JPanel3.add("North", JPanel8);
    }

    private void put_components() {
        ta_conn_detail.setBackground(new Color(192, 192, 192));

        // Runs after jbInit, so the labels and checkbox it handles already exist.
        this.installMutiLauguage();
    }

    private void installMutiLauguage() {
        // Each row pairs a component with a resource key; the whole table goes to GuiLanguageTools
        // in one call.
        Object[][] list = {
                {this.lb_tip,"LB_PANEL_DISPLAY_CONN_DETAIL_TIP"},
                {this.lb_tip_bottom,"LB_PANEL_DISPLAY_EXPLAIN"},
                {this.cbAutoToRemote,"DLG_TITLE_REMOTE_WIZARD"},
        };
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Changes the bottom label (lb_tip_bottom), not lb_tip.
     */
    public void setLabTip(String text) {
        lb_tip_bottom.setText(text);
    }

    public boolean isAutoToRemote(){
        return this.cbAutoToRemote.isSelected();
    }

    /**
     * Sections appear in a fixed order: private network first, then the application service with
     * its optional dataset, connection and target lock lines. FirstInit makes the first header
     * replace earlier text and later ones append. The caret returns to the top at the end.
     */
    public void initData(boolean createPrivateNet, boolean bindData, String activeServerName, String standbyServerName,
                         boolean repSync, int timeout, Vector<String> selNicStrLeft, Vector<String> selNicStrRight,
                         Vector<String> ipReplaceList, Vector<StructPathCreate> pNetObj, struct_app_service_object jobData,
                         Vector<struct_dataset_rule> bindDataRuleVec, Vector<String> activeIpList,
                         int useTagetLock, int osType, boolean isRemoteWizard ) {
        String smallServerName;
        String bigServerName;
        boolean FirstInit = true;

        this.osType = osType;
        if( isRemoteWizard ){
            cbAutoToRemote.setVisible(false);
            cbAutoToRemote.setSelected(false);
            cbAutoToRemote.setEnabled(false);
        }
        // order the two servers by name
        if(activeServerName.compareTo(standbyServerName) > 0){
            smallServerName = standbyServerName;
            bigServerName = activeServerName;
        }else{
            smallServerName = activeServerName;
            bigServerName = standbyServerName;
        }
        // Needs both the flag and a non-null list; since FirstInit is still true here, the header
        // replaces the previous content and the path entries are appended.
        if(createPrivateNet){
            if(pNetObj != null){
                addStringToDetail("---------------  "+GuiLanguageTools.getResource("WIZARD_PAGE_PRIVATE_NET")+" ----------", !FirstInit, false);
                fillPrivateNetDetail(!FirstInit, smallServerName, bigServerName, pNetObj);
                FirstInit = false;
            }
        }
        if( jobData != null ){
            // AddString("") appends only a newline, which leaves a blank line between the private
            // network and service sections.
            if( !FirstInit ){
                AddString("",true);
            }
            addStringToDetail("---------------  "+GuiLanguageTools.getResource("WIZARD_PAGE_APPLICATION_SERVICE")+" ----------", !FirstInit, false);
            fillAppServiceDetail(FirstInit, activeServerName, jobData, activeIpList, selNicStrLeft, selNicStrRight, ipReplaceList);
            // From here on every write appends, whichever sections came before.
            FirstInit = false;
            // With bindData, the dataset, connection and target lock lines nest under the service.
            // Their headers are indented two spaces and their bodies eight.
            if( bindData ){
                addStringToDetail("  "+GuiLanguageTools.getResource("WIZARD_PAGE_DATASET")+":", !FirstInit, false);
                fillDatasetDetail(false, bindDataRuleVec);

                addStringToDetail("  "+GuiLanguageTools.getResource("WIZARD_PAGE_CONNECTION")+":", !FirstInit, false);
                fillConnDetail(false, activeServerName, standbyServerName, repSync, timeout);

                // Only the value 1 prints On; any other value, including 0 or negatives, prints
                // Off.
                if( useTagetLock == 1 ){
                    addStringToDetail("  "+GuiLanguageTools.getResource("WIZARD_PAGE_TARGETLOCK")+": On", !FirstInit, false);
                }
                else{
                    addStringToDetail("  "+GuiLanguageTools.getResource("WIZARD_PAGE_TARGETLOCK")+": Off", !FirstInit, false);
                }

                FirstInit = false;
            }
        }
        // The appends above leave the caret wherever setText put it; resetting it to 0 shows the
        // summary from its first line.
        this.setDetailCartFirst();
    }

    /**
     * Appends after whatever is already shown and does not move the caret, so a call after
     * initData adds a line below the summary.
     */
    public void addOrphan(boolean isOn){
        String txt = "  "+GuiLanguageTools.getResource("CB_DELORPHAN");
        txt += ": ";
        txt += isOn == true ? "On" : "Off" ;
        addStringToDetail(txt,true,false);
    }

    private void fillAppServiceDetail(boolean SetDetail, String activeServerName, struct_app_service_object obj,
                                      Vector<String> activeIpList, Vector<String> selNicStrLeft, Vector<String> selNicStrRight,
                                      Vector<String> ipReplaceList) {
        String TempStr;
        TempStr = getAppServiceDetailString(activeServerName, obj, activeIpList, selNicStrLeft, selNicStrRight, ipReplaceList);
        // A null object gives a null string, and then nothing is written, though a header may
        // already be shown.
        if(TempStr == null){
            return;
        }
        if(SetDetail){
            SetString(TempStr);
        }else{
            AddString(TempStr,false);
        }
    }

    private void fillConnDetail(boolean SetDetail, String activeServerName, String standbyServerName, boolean repSync, int timeout){
        String str;

        // Never null, so this section always writes something.
        str = getConnDetailString(activeServerName, standbyServerName, repSync, timeout);
        if(SetDetail){
            SetString(str);
        }else{
            AddString(str,false);
        }
    }

    private void fillDatasetDetail(boolean b, Vector<struct_dataset_rule> ruleList) {
        String str = null;

        // A null or empty rule list returns null, so the dataset header stays with no lines under
        // it.
        str = getDatasetDetailString(ruleList);
        if(str == null){
            return;
        }
        if(b){
            SetString(str);
        }else{
            AddString(str,false);
        }
    }

    /**
     * initData passes false for b, so entries are appended. With b true, each entry would replace
     * the previous text.
     */
    private void fillPrivateNetDetail(boolean b, String smallServerName, String bigServerName, Vector<StructPathCreate> private_net) {
        String str;

        for(int i = 0; i < private_net.size(); i++){
            // The first entry with a null path name ends the loop, and later entries are skipped
            // even if named.
            if(private_net.get(i).getPathObject().GetName() == null){
                break;
            }
            str = getPrivateNetDetailString(smallServerName, bigServerName, private_net.get(i).getPathObject());
            // A null path object stops the whole method, not just this entry.
            if(str == null){
                return;
            }
            if(b){
                SetString(str);
            }else{
                AddString(str,false);
            }
        }
    }


    /** append one line to detail
     *
     * @param isAppend false: set String(will not scroll to end)
     */
    public void addStringToDetail(String string, boolean isAppend, boolean isScroll ) {
        if( isAppend ) {
            AddString(string,isScroll);
        } else {
            SetString(string);
        }
    }

    /**
     * Builds a name line, then type, priority, heartbeat interval and max-miss lines each ending
     * in a newline, followed by the endpoint lines, which have no trailing newline.
     */
    private String getPrivateNetDetailString(String smallServerName, String bigServerName, StructPathObject private_net) {
        String str;

        if(private_net == null){
            return null;
        }
        str = "";
        StructPathBase private_net_base = private_net.getBase();
        boolean isSocketType = true;
        // IsSocketType decides both the printed type word and which branch formats the endpoints
        // below.
        isSocketType = private_net_base.IsSocketType();
        str += GuiLanguageTools.getResource("LB_PRIVATE_NET_PATH_NAME") + " " + private_net_base.getName() + "\n";
        str += "    " + GuiLanguageTools.getResource("LB_TYPE")+" "+(isSocketType ? "Socket" : "RS232") + "\n";
        str += "    " + GuiLanguageTools.getResource("LB_PRIVATE_NET_PRIORITY") + "  " + private_net_base.getPriority() + "\n";
        str += "    " + GuiLanguageTools.getResource("LB_PRIVATE_NET_HEARTBET_INTERVAL") + "  "+ private_net_base.getInterval() + "\n";
        str += "    "+GuiLanguageTools.getResource("LB_PRIVATE_NET_HEARTBET_MAX_MISS") + "  "+ private_net_base.getMaxMiss()+"\n";
        if(isSocketType){
            StructPathTcpSocket pnsocket = private_net.getSocketPath();
            Vector<StructServerSocket> tsockets = pnsocket.getServerSockets();
            // Socket 0 is labelled with the smaller server name. Every later socket starts a new
            // line and is labelled with the bigger name, so a third socket would also show the
            // bigger name.
            for( int tsk=0; tsk < tsockets.size(); tsk++ ) {
                StructServerSocket tsocket = tsockets.elementAt(tsk);
                String serverName = "";
                if( tsk == 0 ) {
                    serverName = smallServerName;
                } else {
                    str += "\n";
                    serverName = bigServerName;
                }
                str += "    "+serverName+":  "+tsocket.getStringIp()+" : "+tsocket.getPort();
            }
        }else{
            StructPathSerial pserial = private_net.getSerialPath();
            // The port name is the prefix plus a character offset from rs232No by the port number.
            // If getRS232No returned '0' and getPorts()[0] were 2, the name would end in '2'. Both
            // ports share one baud rate.
            char rs232No = SysTools.getRS232No(this.osType);
            String commName = SysTools.getPreRS232Name(this.osType);
            String serverName = smallServerName;

            str += "    "+serverName+":  "+commName+(char)( rs232No + pserial.getPorts()[0]) + " : "+pserial.getBandrate()+"\n";
            serverName = bigServerName;
            str += "    "+serverName+":  "+commName+(char)( rs232No+pserial.getPorts()[1]) + " : "+pserial.getBandrate();
        }
        return str;
    }

    private String getAppServiceDetailString(String activeServerName, struct_app_service_object obj, Vector<String> activeIpList,
                                             Vector<String> selNicStrLeft, Vector<String> selNicStrRight, Vector<String> ipReplaceList) {
        String str;

        if(obj == null){
            return null;
        }
        str = "";
        Font font = ta_conn_detail.getFont();
        str += GuiLanguageTools.getResource("LB_NAME") + "  " + obj.getName()+"\n";
        str += "  " + GuiLanguageTools.getResource("LB_TYPE")+obj.getBase().getStringType()+"\n";
        str += "  "+GuiLanguageTools.getResource("LB_ACTIVE_SERVER")+activeServerName+"\n";
        // activeIpList must not be null. selNicStrLeft, and selNicStrRight when present, need at
        // least tipCount entries, or elementAt throws ArrayIndexOutOfBoundsException.
        int tipCount = activeIpList.size();
        int tipWidth = 0;
        if( 0 != tipCount ){
            str += "  " +GuiLanguageTools.getResource("TB_ACTIVE_IP")+":  ";
            // The label prefix is measured once in the text area's font, and that pixel width sets
            // the padding used for every IP entry below.
            tipWidth=RoseString.getStringLength(ta_conn_detail, "  " +GuiLanguageTools.getResource("TB_ACTIVE_IP")+":  ", font);
            for(int i=0;i<tipCount;i++){
                // Every IP after the first repeats the label on a new line; the previous entry
                // ended without a newline only when selNicStrRight was given.
                if( i != 0 ){
                    str += "\n"+"  "+ GuiLanguageTools.getResource("TB_ACTIVE_IP")+":  ";
                }
                // NIC lines are indented to line up under the IP
                str += activeIpList.elementAt(i)+"\n";
                str += RoseString.paddRight( null, font, tipWidth, ' ', ta_conn_detail );
                str += selNicStrLeft.elementAt(i)+"\n";
                str += RoseString.paddRight( null, font, tipWidth, ' ', ta_conn_detail );
                if( selNicStrRight != null ) {
                    str += selNicStrRight.elementAt(i);
                }
            }
        }
        return str;
    }

    /**
     * Sync mode with timeout 0 prints "Never Time Out". For example, sync with timeout 30 prints
     * the reply timeout label, two spaces, "30" and the unit. Async mode always prints its timeout
     * on a second, deeper-indented line.
     */
    private String getConnDetailString(String activeServerName, String standbyServerName,boolean repSync,int timeout){
        String str = "";
        String s_value;

        str="        "+GuiLanguageTools.getResource("WIZARD_DATA_REPLICATION_MODE") + ":   ";
        if(repSync){
            s_value = GuiLanguageTools.getResource("WIZARD_DATA_REP_MODEL_SYNC") + " ";
            if(timeout == 0){
                s_value += "Never Time Out";
            }else{
                s_value += GuiLanguageTools.getResource("WIZARD_SYNC_TARGET_REPLY_TIME_OUT") + "  " + timeout + GuiLanguageTools.getResource("WIZARD_DATA_TARGET_REPLY_TIMEOUT_UNIT");
            }
        }else{
            s_value = GuiLanguageTools.getResource("WIZARD_DATA_REP_MODEL_ASYNC") + "  ";
            s_value += "\n                " + GuiLanguageTools.getResource("WIZARD_DATA_REP_ASYNC_TIME_OUT") + "  " + timeout + GuiLanguageTools.getResource("WIZARD_DATA_BUILD_PACKET_TIMEOUT_UNIT");
        }
        // The mode line ends with a newline, unlike the dataset and private network texts.
        str+="        "+s_value+"\n";

        return str;
    }

    private String getDatasetDetailString(Vector<struct_dataset_rule> ruleList) {
        String str = "";
        struct_dataset_rule path=null;
        // Null or empty input returns null, which tells fillDatasetDetail to write nothing.
        if(ruleList == null || ruleList.size() == 0){
            return null;
        }
        for(int i = 0 ; i < ruleList.size() ; i++){
            // Rules are joined with newlines and have no trailing one; each line holds the include
            // or exclude tag, then the path.
            if(i!=0){
                str +="\n";
            }
            path = ruleList.elementAt(i);
            if(path.isInclude()){
                str += "        "+GuiLanguage.text_dataset_rule_include.tag_s+":  ";
            }else{
                str += "        "+GuiLanguage.text_dataset_rule_exclude.tag_s+":  ";
            }
            str += path.getPath()+"";
        }
        return str;
    }

    /**
     * Replaces the string and the area together so they never differ.
     */
    private void SetString(String string) {
        DetailString = string;
        ta_conn_detail.setText(DetailString);
    }

    public void setDetailCartLast(){
        // Because the area shows exactly DetailString, its length is always a valid end position
        // for the caret.
        int cnt = DetailString.length();
        ta_conn_detail.setCaretPosition(cnt);
    }

    /**
     * scroll to top of the components.
     */
    private void setDetailCartFirst(){
        ta_conn_detail.setCaretPosition(0);
    }
    /**
     * A newline always comes first, so appending to an empty DetailString leaves a blank first
     * line.
     */
    public void AddString(String string, boolean srollBottom){
        DetailString += ("\n" + string );
        ta_conn_detail.setText(DetailString);
        if(srollBottom){
            setDetailCartLast();
        }
    }

    @Override
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.WIZARD_CONFIG_DISPLAY_DETAIL;
    }

    @Override
    public boolean checkDataValidity(boolean showTipBox) {
        return true;
    }

    @Override
    public boolean dealData(boolean needCheckData) {
        return true;
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {

    }
}
