/*
 * Builds a Swing settings panel for database replication with two parts: a bordered group of
 * database parameters, and a scrollable grid with one row block per cluster host holding its
 * replication IPs, its port and, where NAT is supported, a DNAT address and group. Callers
 * construct it, call init with the host list, may call initByDbRepData to fill the fields from
 * stored newline-separated KEY=value text, and later call validateResource and then getDBEnvData
 * and getDBCommEnvData to read the edited values back in the same text form. Two maps tie this
 * together: DBBaseKey2ComponentMap links each database key to its editor, and host2ParamMap links
 * each host to its per-host keys and editors. NAT rows are shown by the item listener and hidden
 * by the remove buttons. Validation may open a confirmation dialog, which needs setResHost to have
 * supplied the host and operation helper first.
 */
package rose.res.panel.dbrep;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;
import com.oblenia.swing.selectableCombobox.RSelectableComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgNTServiceList;
import rose.res.dialog.ResDlgSysServiceList;
import rose.res.dialog.dbrep.DlgDBRepModifyConfirmAdminPwd;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructSysServiceInfo;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Acts as its own ActionListener for the browse buttons, the access-segment checkbox and the two
 * password toggles, and as the ItemListener of every per-host DNAT checkbox; the remove buttons
 * use the inner MyActionListener instead.
 */
public class ResPanelForDBRepAtPGForParam extends JPanel implements ItemListener,ActionListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * Both titled borders are kept as fields so installMutiLauguage can put them in its language
     * table; they stay null until initPanel creates them.
     */
    TitledBorder DBParamborder;
    TitledBorder DBCommunicationBorder;
    
    /**
     * Editors come from ResComponentFactory, except the four password fields, which are plain
     * JPasswordField instances. getDBEnvData and initByDbRepData branch on these concrete types,
     * so changing a field's class changes how its value is read and written.
     */
    private JLabel lbDBServerName                               = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBServerName                         = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBServerCommandDir                         = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBServerCommandDir                   = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBServerDataDir                            = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBServerDataDir                      = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBbaseName                                 = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBbaseName                           = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBRepSlot                                  = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBRepSlot                            = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBRepRepUserAccount                        = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBRepRepUserAccount                  = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBRepRepUserPwd                            = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private JPasswordField tfDBRepRepUserPwd                                   = new JPasswordField();
    private JLabel lbDBRepRepUserPwdEx                          = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private JPasswordField tfDBRepRepUserPwdEx                                 = new JPasswordField();
    private JLabel lbDBRepAdminUserAccount                      = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfDBRepAdminUserAccount                = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    private JLabel lbDBRepAdminUserPwd                          = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private JPasswordField tfDBRepAdminUserPwd                                 = new JPasswordField();
    private JLabel lbDBRepAdminUserPwdEx                        = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private JPasswordField tfDBRepAdminUserPwdEx                               = new JPasswordField();
    /**
     * When checked, this enables tfDBRepAccessSegment through
     * cbDBRepAccessSegment_actionPerformed; its own state is saved as REP_DB_ACCESS_ENABLE, either
     * 1 or 0.
     */
    private JCheckBox cbDBRepAccessSegment                      = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
    private RTextField2 tfDBRepAccessSegment                   = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    
    /**
     * Row holding the data-difference label, spinner and unit label; initPanel limits the spinner
     * to 1..1048576 with 512 as its first value, and the value is saved under
     * REP_DIFF_MAX_DATA_SIZE.
     */
    private JPanel
     pnlMaxDiffAmountByPermitTakeover           = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    private JLabel lbMaxDiffAmountByPermitTakeover              = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RSpinner spMaxDiffAmountByPermitTakeover            =
                 (RSpinner)ResComponentFactory.getUserDefineComponent(12294);
    private JLabel lbMaxDiffAmountByPermitTakeoverUnit          = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    
    /**
     * Same arrangement for the time difference: the spinner range is 1..1024, it starts at 200,
     * and it is saved under REP_DIFF_MAX_DATA_TIME.
     */
    private JPanel 
    pnlMaxDiffTimeByPermitTakeover              = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    private JLabel lbMaxDiffTimeByPermitTakeover                = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RSpinner spMaxDiffTimeByPermitTakeover              =
                (RSpinner)ResComponentFactory.getUserDefineComponent(12294);
    private JLabel lbMaxDiffTimeByPermitTakeoverUnit            = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    
    
    /**
     * Stored under REP_DB_DISABLE, so a checked box writes REP_DB_DISABLE=1 and an unchecked one
     * REP_DB_DISABLE=0.
     */
    private JCheckBox cbEnableDBRep                             = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
    /**
     * Rebuilt with the per-host grid on every init call. It sits inside jspnlRepCommunication
     * through a vertical box, so the grid stays at the top and scrolls when it is taller than the
     * fixed 290-pixel area.
     */
    private JPanel pnlDBrepCommunicationParam                   = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    private JPanel pnlDBRepDBParam                              = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    private JButton dbServiceNameBrowser                        = (JButton)ResComponentFactory.getComponent(JButton.class);
    private JButton dbBinPathBrowser                            = (JButton)ResComponentFactory.getComponent(JButton.class);
    private JButton dbDataPathBrowser                           = (JButton)ResComponentFactory.getComponent(JButton.class);
    private ResScrollPaneClass jspnlRepCommunication  = new ResScrollPaneClass();
    
    /**
     * Toggle the replication password and its repeat field between masked and plain display; each
     * keeps its current mode in repUserPwdEncodeChar or repUserPwdExEncodeChar.
     */
    private JButton BtnDBRepUserPwdController                                     = (JButton)ResComponentFactory.getComponent(JButton.class);
    private JButton BtnDBRepUserPwdExController                                   = (JButton)ResComponentFactory.getComponent(JButton.class);
    
    /**
     * Each inner map goes from a keyList template to either the host's GUID string (for the ID
     * key) or the editor that holds that value. init fills it, and validateResource,
     * getDBCommEnvData, initByDbRepData and setReplaceWizard read it.
     */
    private Map<ResHost,Map<String,Object>> host2ParamMap = new HashMap<ResHost,Map<String,Object>>();//对主机列表中每一个主机管理IP下的多个值,此值为keyList的长度的值
    /**
     * Only hosts that init gave DNAT controls have entries here and in host2NatComponentListMap;
     * validateResource treats a missing entry as DNAT off.
     */
    private Map<ResHost,JCheckBox> host2NatCheckBocMap = new HashMap<ResHost,JCheckBox>();
    /**
     * The hidden DNAT and group components of each host; they are shown together when the host's
     * DNAT box is checked and hidden together by its remove button.
     */
    private Map<ResHost,List<JComponent>> host2NatComponentListMap = new HashMap<ResHost,List<JComponent>>();
    
    
    /**
     * Iteration order of this HashMap decides the line order written by getDBEnvData. A stored key
     * that is not mapped here is ignored when initByDbRepData loads text.
     */
    private Map<String,JComponent> DBBaseKey2ComponentMap = new HashMap<String,JComponent>();//对DBKey和component的Map,以便取值
    private String dBType;
    /**
     * Templates for the per-host keys, where '$' stands for the host index. getDBCommEnvData
     * replaces it with 0, 1, and so on, and initByDbRepData turns stored keys back into this
     * template form before it looks editors up by these exact strings.
     */
    private List<String> keyList = new ArrayList<String>(){//此List为页面代表的keyList
        {
            add("REP_HOST$_ID");
            add("REP_HOST$_IP");
            add("REP_HOST$_PORT");
            add("REP_HOST$_DNAT_ENABLE");
            add("REP_HOST$_DNAT_IP");
            add("REP_HOST$_DNAT_PORT");
            add("REP_HOST$_GROUP");
         }
    };
    
    /**
     * Values of these four keys as last loaded by initByDbRepData, all empty until then;
     * needConfirmAdminUser compares the current editor values against them.
     */
    private Map<String,String> modifyKey2ValueMap = new HashMap<String,String>(){//修改配置时对关键用户名有修改时提示添加
        {//需要改变原来的值
            put("REP_DB_SERVICE","");
            put("REP_DB_DATAPATH","");
            put("REP_DB_REP_USERNAME","");
            put("REP_DB_REP_PASSWORD","");
        }
    };
    
    /**
     * Host and operation helper come from setResHost. Browsing and the confirmation dialog in
     * validateResource use them, so setResHost has to be called before either runs.
     */
    private ResHost mResHost;
    private List<ResHost> mResHostList;
    private InterfaceExtOperate extOperate;
    
    /**
     * The last record given to initByDbRepData; getOldDBRepParamDataKey2Value reads its database
     * text back.
     */
    private StructResDBRepData oldDBRepData;
    
    /**
     * encodeChar is the echo character used while a password is masked. decodeChar never becomes
     * an echo character; it only marks, in the toggle state fields, that the password is currently
     * shown.
     */
    private char encodeChar = '*';
    private char decodeChar = '0';
    
    private char repUserPwdEncodeChar = encodeChar;
    private char repUserPwdExEncodeChar = encodeChar;
    /**
     * Set from the confirmation dialog once it is accepted in validateResource; getTmpEvnData
     * returns it, or an empty string if it was never set.
     */
    String tmpEvnData;
    
    /**
     * initPanel must run before installMutiLauguage, because the language table refers to the
     * borders that initPanel creates; initEvent runs between them and syncs the access-segment
     * field with its checkbox.
     */
    public ResPanelForDBRepAtPGForParam() {
         initPanel();
         initEvent();
         installMutiLauguage();
     }
     
     /**
      * Lays out the database section row by row in a GridBagLayout. Each label uses width RELATIVE
      * and its editor REMAINDER, which ends the row, so the order of the add calls decides the
      * rows. Each editor is registered in DBBaseKey2ComponentMap next to the place where it is
      * added. The host grid is not built here; init builds it.
      */
     private void initPanel()
     {
         this.setLayout(new GridBagLayout());
         lbDBServerName.setText("数据库服务名:");
         lbDBServerCommandDir.setText("数据库命令目录：");
         lbDBServerDataDir.setText("数据库数据目录：");
         lbDBbaseName.setText("数据库名：");
         tfDBbaseName.setText("replica");
         lbDBRepSlot.setText("复制槽：");
         lbDBRepRepUserAccount.setText("数据库复制用户名：");
         tfDBRepRepUserAccount.setText("replica");
         lbDBRepRepUserPwd.setText("数据库复制用户密码: ");
         tfDBRepRepUserPwd.setText("replica");
         tfDBRepRepUserPwdEx.setText("replica");
         lbDBRepAdminUserAccount.setText("数据库管理用户名：");
         tfDBRepAdminUserAccount.setText("postgres");
         lbDBRepAdminUserPwd.setText("数据库管理用户密码："); 
         cbDBRepAccessSegment.setText("复制访问网段：");
         tfDBRepAccessSegment.setText("0.0.0.0/0");
         lbMaxDiffAmountByPermitTakeover.setText("允许接管的最大数据差异量");
         // Limits the data-difference spinner to 1..1048576 with 512 as its first value; the unit
         // label beside it reads KB.
         spMaxDiffAmountByPermitTakeover.setMaximumNum(1048576);
         spMaxDiffAmountByPermitTakeover.setMinimumNum(1);
         spMaxDiffAmountByPermitTakeover.setValue(512);
         lbMaxDiffAmountByPermitTakeoverUnit.setText("KB");
         lbMaxDiffTimeByPermitTakeover.setText("允许接管最大时间差异量");
         // The time-difference spinner takes 1..1024 and starts at 200, with a seconds unit label.
         spMaxDiffTimeByPermitTakeover.setMaximumNum(1024);
         spMaxDiffTimeByPermitTakeover.setMinimumNum(1);
         spMaxDiffTimeByPermitTakeover.setValue(200);
         lbMaxDiffTimeByPermitTakeoverUnit.setText("S");
         
         // The three browse buttons share one fixed size from ResConst and 2-pixel margins, so
         // they fit beside their text fields.
         dbServiceNameBrowser.setText("浏览");
         dbServiceNameBrowser.setMargin(new Insets(2, 2, 2, 2));
         dbServiceNameBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
         dbServiceNameBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE); 
         dbServiceNameBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
         
         dbBinPathBrowser.setText("浏览");
         dbBinPathBrowser.setMargin(new Insets(2, 2, 2, 2));
         dbBinPathBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
         dbBinPathBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE); 
         dbBinPathBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
         
         dbDataPathBrowser.setText("浏览");
         dbDataPathBrowser.setMargin(new Insets(2, 2, 2, 2));
         dbDataPathBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
         dbDataPathBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE); 
         dbDataPathBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
         
         // These two buttons take their text straight from resources rather than through
         // installMutiLauguage, and actionPerformed swaps that text between the show and hide
         // resources.
         BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
         BtnDBRepUserPwdController.setMargin(new Insets(2, 2, 2, 2));
         BtnDBRepUserPwdController.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
         BtnDBRepUserPwdController.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE); 
         BtnDBRepUserPwdController.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE); 
         
         BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
         BtnDBRepUserPwdExController.setMargin(new Insets(2, 2, 2, 2));
         BtnDBRepUserPwdExController.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
         BtnDBRepUserPwdExController.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE); 
         BtnDBRepUserPwdExController.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
         
         // The replication password and its repeat start masked with encodeChar, which matches the
         // starting value of both toggle state fields.
         tfDBRepRepUserPwd.setEchoChar(encodeChar);
         tfDBRepRepUserPwdEx.setEchoChar(encodeChar);
         
         cbEnableDBRep.setText("禁用数据库复制");
         
         pnlDBrepCommunicationParam.setLayout(new GridBagLayout());
         // The title sits on the border of the scroll pane rather than on the inner panel, so it
         // stays in place while the host grid scrolls.
         DBCommunicationBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                  Color.white, new Color(148, 145, 140)),  "复制通信参数");
         jspnlRepCommunication.setBorder(DBCommunicationBorder);
         jspnlRepCommunication.setOpaque(false);
         // Preferred, minimum and maximum heights are all fixed at 290, so a long host list
         // scrolls vertically inside this area instead of making the panel taller.
         jspnlRepCommunication.setPreferredSize(new Dimension(100, 290));     
         jspnlRepCommunication.setMaximumSize(new Dimension(100, 290));     
         jspnlRepCommunication.setMinimumSize(new Dimension(100, 290));
         
         // A BoxLayout column inside the viewport lets the grid keep its preferred height, and the
         // vertical glue below it takes the spare height.
         JPanel panel = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         
         panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));  

         panel.add(pnlDBrepCommunicationParam);
         panel.add(Box.createVerticalGlue());
         jspnlRepCommunication.setViewportView(panel);         
         jspnlRepCommunication.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
         
         pnlDBRepDBParam.setLayout(new GridBagLayout());
         DBParamborder = new TitledBorder(BorderFactory.createEtchedBorder(
                 Color.white, new Color(148, 145, 140)),  "数据库参数");
         pnlDBRepDBParam.setBorder(DBParamborder);
         pnlDBRepDBParam.add(lbDBServerName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         // The key is registered next to its editor. The browse button shares the editor's row
         // through pnlDBserverAndBrowser, where the text field stretches and the button keeps its
         // fixed size.
         DBBaseKey2ComponentMap.put("REP_DB_SERVICE", tfDBServerName);
         
         JPanel pnlDBserverAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         pnlDBserverAndBrowser.setLayout(new GridBagLayout());
         pnlDBserverAndBrowser.add(tfDBServerName, new GridBagConstraints(0, 0, 2, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         pnlDBserverAndBrowser.add(dbServiceNameBrowser, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         
         pnlDBRepDBParam.add(pnlDBserverAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
         
         pnlDBRepDBParam.add(lbDBServerCommandDir, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         DBBaseKey2ComponentMap.put("REP_DB_BINPATH", tfDBServerCommandDir);
         
         JPanel pnlDBBinPathAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         pnlDBBinPathAndBrowser.setLayout(new GridBagLayout());
         pnlDBBinPathAndBrowser.add(tfDBServerCommandDir, new GridBagConstraints(0, 0, 2, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         pnlDBBinPathAndBrowser.add(dbBinPathBrowser, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         
         pnlDBRepDBParam.add(pnlDBBinPathAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
         
         pnlDBRepDBParam.add(lbDBServerDataDir, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         
         JPanel pnlDBDataPathAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         pnlDBDataPathAndBrowser.setLayout(new GridBagLayout());
         pnlDBDataPathAndBrowser.add(tfDBServerDataDir, new GridBagConstraints(0, 0, 2, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         pnlDBDataPathAndBrowser.add(dbDataPathBrowser, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         
         // Registering the data directory here ties it to REP_DB_DATAPATH, one of the four keys
         // whose change can trigger the admin confirmation in validateResource.
         DBBaseKey2ComponentMap.put("REP_DB_DATAPATH", tfDBServerDataDir);
         pnlDBRepDBParam.add(pnlDBDataPathAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
         
         pnlDBRepDBParam.add(lbDBRepSlot, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         DBBaseKey2ComponentMap.put("REP_DB_REP_SLOT", tfDBRepSlot);
         pnlDBRepDBParam.add(tfDBRepSlot, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
         
         pnlDBRepDBParam.add(lbDBRepRepUserAccount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         DBBaseKey2ComponentMap.put("REP_DB_REP_USERNAME", tfDBRepRepUserAccount);
         pnlDBRepDBParam.add(tfDBRepRepUserAccount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
        
         pnlDBRepDBParam.add(lbDBRepRepUserPwd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         // Only this password field is mapped, not its repeat, so one replication password is
         // saved; initByDbRepData copies a loaded value into both fields.
         DBBaseKey2ComponentMap.put("REP_DB_REP_PASSWORD", tfDBRepRepUserPwd);
         JPanel pnlDBRepRepUserPwd = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         pnlDBRepRepUserPwd.setLayout(new GridBagLayout());
         pnlDBRepRepUserPwd.add(tfDBRepRepUserPwd, new GridBagConstraints(0, 0, 2, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         pnlDBRepRepUserPwd.add(BtnDBRepUserPwdController, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         
         pnlDBRepDBParam.add(pnlDBRepRepUserPwd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
         
         pnlDBRepDBParam.add(lbDBRepRepUserPwdEx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         
         JPanel pnlDBRepRepUserPwdEx = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         pnlDBRepRepUserPwdEx.setLayout(new GridBagLayout());
         pnlDBRepRepUserPwdEx.add(tfDBRepRepUserPwdEx, new GridBagConstraints(0, 0, 2, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         pnlDBRepRepUserPwdEx.add(BtnDBRepUserPwdExController, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         
         pnlDBRepDBParam.add(pnlDBRepRepUserPwdEx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
     
         // The checkbox and its segment field are separate keys. Loading REP_DB_ACCESS_ENABLE
         // re-runs cbDBRepAccessSegment_actionPerformed, so the field's enabled state follows the
         // loaded value.
         DBBaseKey2ComponentMap.put("REP_DB_ACCESS_ENABLE", cbDBRepAccessSegment);
         pnlDBRepDBParam.add(cbDBRepAccessSegment, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
         DBBaseKey2ComponentMap.put("REP_DB_ACCESS_SEGMENT", tfDBRepAccessSegment);
         pnlDBRepDBParam.add(tfDBRepAccessSegment, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
         
         //允许接管的最大数据差异量
         pnlMaxDiffAmountByPermitTakeover.setLayout(new GridBagLayout());
         // Label, spinner and unit share one inner row; the label and unit have a 2-pixel top
         // inset so they line up with the spinner's text.
         pnlMaxDiffAmountByPermitTakeover.add(lbMaxDiffAmountByPermitTakeover, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
         pnlMaxDiffAmountByPermitTakeover.add(spMaxDiffAmountByPermitTakeover, new GridBagConstraints(1, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
         pnlMaxDiffAmountByPermitTakeover.add(lbMaxDiffAmountByPermitTakeoverUnit, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
         pnlDBRepDBParam.add(pnlMaxDiffAmountByPermitTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 2, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));  
         ((Map)DBBaseKey2ComponentMap).put("REP_DIFF_MAX_DATA_SIZE", spMaxDiffAmountByPermitTakeover);
         
         pnlMaxDiffTimeByPermitTakeover.setLayout(new GridBagLayout());
         pnlMaxDiffTimeByPermitTakeover.add(lbMaxDiffTimeByPermitTakeover, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
         pnlMaxDiffTimeByPermitTakeover.add(spMaxDiffTimeByPermitTakeover, new GridBagConstraints(1, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
         pnlMaxDiffTimeByPermitTakeover.add(lbMaxDiffTimeByPermitTakeoverUnit, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
         pnlDBRepDBParam.add(pnlMaxDiffTimeByPermitTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));  
         ((Map)DBBaseKey2ComponentMap).put("REP_DIFF_MAX_DATA_TIME", spMaxDiffTimeByPermitTakeover);
         pnlDBRepDBParam.add(cbEnableDBRep, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         
         DBBaseKey2ComponentMap.put("REP_DB_DISABLE", cbEnableDBRep);
         // The database section takes only its preferred height, while the communication scroll
         // pane below it gets all the vertical weight.
         this.add(pnlDBRepDBParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)); 
         this.add(jspnlRepCommunication, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0)); 
         
         // When ResProduct's product-level check passes, the service name, replication user and
         // slot get fixed texts, the directory and slot rows are hidden, and the replication user
         // name cannot be edited. The hidden fields stay in DBBaseKey2ComponentMap, so their
         // values are still saved.
         if(ResProduct.isHikAbroadNormalLevel())//境外普通版使用固定默认值并隐藏部分参数
         {
             tfDBServerName.setText("PostgreSQL");
             tfDBRepRepUserAccount.setText("hcp_replica_user");
             tfDBRepRepUserPwd.setText("hcp_replica_user");
             tfDBRepRepUserPwdEx.setText("hcp_replica_user");
             
             lbDBServerCommandDir.setVisible(false);
             pnlDBBinPathAndBrowser.setVisible(false);
             lbDBServerDataDir.setVisible(false);
             pnlDBDataPathAndBrowser.setVisible(false);
             lbDBRepSlot.setVisible(false);
             tfDBRepSlot.setVisible(false);
             // The slot text is set after the row is hidden, so getDBEnvData still writes
             // REP_DB_REP_SLOT with this value although the user never sees it.
             tfDBRepSlot.setText("hcp_sync_slot");
             
             tfDBRepRepUserAccount.setEnabled(false);
         }
     }    
     
     private void initEvent()
     {
         dbServiceNameBrowser.addActionListener(this);
         dbBinPathBrowser.addActionListener(this);
         dbDataPathBrowser.addActionListener(this);
         cbDBRepAccessSegment.addActionListener(this);
         // Called once with null, so the segment field starts enabled only when its checkbox is
         // both enabled and selected; the handler ignores its event argument.
         cbDBRepAccessSegment_actionPerformed(null);
         BtnDBRepUserPwdController.addActionListener(this);
         BtnDBRepUserPwdExController.addActionListener(this);
     }
     
     /**
      * Pairs each component or border with a resource key and hands the table to
      * ResLanguageTools.installMultiLanguage. Components missing from the table, such as the two
      * password toggle buttons, keep the texts given in initPanel.
      */
     private void installMutiLauguage() {
         Object[][] llist = 
             new Object[][]{
                 {lbDBServerName,"LB_DB_SERVICE_NAME"},
                 {dbServiceNameBrowser,"PANEL_RES_SCRIPT_BTN_BROWSE"},
                 {lbDBServerCommandDir,"LB_DB_SERVER_COMMAND_DIR"},
                 {dbBinPathBrowser,"PANEL_RES_SCRIPT_BTN_BROWSE"},
                 {lbDBServerDataDir,"LB_DB_SERVER_DATA_DIR"},
                 {dbDataPathBrowser,"PANEL_RES_SCRIPT_BTN_BROWSE"},
                 {lbDBbaseName,"LB_DB_BASE_NAME"},
                 {lbDBRepSlot,"LB_DB_REP_SLOT"},
                 {lbDBRepRepUserAccount,"LB_DBREP_REP_USER_ACCOUNT"}, 
                 {lbDBRepRepUserPwd,"LB_DBREP_REP_USER_PWD"}, 
                 {lbDBRepRepUserPwdEx,"LB_DBREP_REP_USER_PWD_REPEAT"}, 
                 {lbDBRepAdminUserPwdEx,"LB_DBREP_ADMIN_USER_PWD_REPEAT"}, 
                 {lbDBRepAdminUserAccount,"LB_DBREP_ADMIN_USER_ACCOUNT"}, 
                 {lbDBRepAdminUserPwd,"LB_DBREP_ADMIN_USER_PWD"},  
                 {cbDBRepAccessSegment,"LB_DBREP_ACCESS_SEGMENT"},   
                 {lbMaxDiffAmountByPermitTakeover,"LB_MAX_DIFF_AMOUNT_BY_PERMIT_TAKEOVER"}, 
                 {lbMaxDiffAmountByPermitTakeoverUnit,"LB_MAX_DIFF_AMOUNT_BY_PERMIT_TAKEOVER_UNIT"}, 
                 {lbMaxDiffTimeByPermitTakeover,"LB_MAX_DIFF_TIME_BY_PERMIT_TAKEOVER"},
                 {lbMaxDiffTimeByPermitTakeoverUnit,"STRING_SECOND"},
                 {cbEnableDBRep,"CB_ENABLE_DBREP"},
                 {DBCommunicationBorder,"DB_COMMUNICATUON_BORDER"},
                 {DBParamborder,"DB_PARAM_BORDER"},
         
         };
         ResLanguageTools.installMultiLanguage(llist);
     }
     
     /**
      * Builds the host grid from hostList: a header row, then one block per host, and stores each
      * host's editors in host2ParamMap. It must run before initByDbRepData, which needs
      * mResHostList and these editors. Each host's IP box lists every address of every NIC that
      * ResSys.getNicList reports, and its port starts at 5432.
      */
     public void init(Vector<ResHost> hostList) {
         this.mResHostList = hostList;
         // Only the grid panel is cleared. The three host maps are not cleared, and put replaces
         // the entry of any host that is passed again.
         pnlDBrepCommunicationParam.removeAll();
         JPanel DBRepCommmucationBySrv = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         DBRepCommmucationBySrv.setLayout(new GridBagLayout());
         
         DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("PANEL_DYNAMIC_DISK_SELECTED_TABLE_SERVER")),
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
         
         DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("STRING_IP")),
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
         
         DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("STRING_PORT")),
                 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
         
         DBRepCommmucationBySrv.add(new JLabel(""),
                 new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
         
         // The last header cell takes all the horizontal weight, so the other columns keep their
         // preferred widths and stay to the left.
         DBRepCommmucationBySrv.add(new JLabel(""),
                 new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,0), 0, 0));
         
         
         // Read once per init call, so every host in one build gets the same layout.
         boolean isSupportNat = ResProduct.isSupportNat();
         // With NAT support, each host uses three grid rows (main row, DNAT row, group row);
         // without it, one row.
         int step = isSupportNat?3:1;
         int rowNum = 1;
         for(int i=0;i<hostList.size();i++)
         {
             ResHost resHost = hostList.get(i);
             Map<String,Object> key2JComponentMap = new HashMap<String,Object>();
             // rowNum grows by step*i, so with step 3 the blocks start at rows 1, 4 and 10 for the
             // first three hosts. The rows keep increasing, so hosts appear in list order, and the
             // DNAT and group rows at rowNum+1 and rowNum+2 never reach the next block.
             rowNum+=step*i;
             JLabel lbSerName = new JLabel(resHost.getServerName());
             lbSerName.setToolTipText(resHost.getServerName());
             lbSerName.setPreferredSize(new Dimension(100, 25));
             lbSerName.setMaximumSize(new Dimension(100, 25));
             lbSerName.setMinimumSize(new Dimension(100, 25));
             // The ID key holds the host's GUID string itself, not a component. The writers pass
             // it through unchanged, and initByDbRepData skips it when loading.
             key2JComponentMap.put(keyList.get(0), resHost.getServerGUID().getGuidString());//ID
             DBRepCommmucationBySrv.add(lbSerName,
                     new GridBagConstraints(0, rowNum, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,30), 0, 0));
             
           StructNicList mNicList = ResSys.getNicList(resHost);
           RSelectableComboBox cbxIp = (RSelectableComboBox)ResComponentFactory.getComponent(RSelectableComboBox.class);;
           cbxIp.setReadOnly(false);
           cbxIp.setMultiple(true);
           cbxIp.setPreferredSize(new Dimension(200, 25));
           cbxIp.setMinimumSize(new Dimension(200, 25));
           cbxIp.setMinimumSize(new Dimension(200, 25));
           key2JComponentMap.put(keyList.get(1), cbxIp);
           // Addresses start unselected unless the product-level check passes, the NIC is not
           // DHCP, a cached NIC status exists and that NIC's state is 0; when all of these hold,
           // every IP of that NIC is preselected.
           for(StructNicInfo nicInfo : mNicList.getNicInfoList())
           {
               boolean defSelect = false;
               if(ResProduct.isHikAbroadNormalLevel())
               {
                   if(!nicInfo.isDHCP())
                   {
                       StructNicListStatus nicListStatus = resHost.getResourceCache().getNicListStatus();
                       if(null != nicListStatus)
                       {
                           int nicstate = nicListStatus.getNicState(nicInfo.getNicId());
                           defSelect = (nicstate == 0 );
                       }
                   }
               }
               for(StructIpAddr ipAddr : nicInfo.getIpList())
               {
                   cbxIp.addItem(ipAddr.getIpAddrStr());
                   cbxIp.setItemSelected(ipAddr.getIpAddrStr(), defSelect);
               }
           }
           cbxIp.setEditable(true);
           DBRepCommmucationBySrv.add(cbxIp,
                   new GridBagConstraints(1, rowNum, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,30), 0, 0));
           
           RTextField2 tfSrvPort = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);;
           tfSrvPort.setPreferredSize(new Dimension(50, 25));
           tfSrvPort.setMaximumSize(new Dimension(50, 25));
           tfSrvPort.setMinimumSize(new Dimension(50, 25));
           // The port field starts at 5432; initByDbRepData overwrites it when the stored data has
           // a non-empty port for this host.
           tfSrvPort.setText("5432");
           key2JComponentMap.put(keyList.get(2), tfSrvPort);
           DBRepCommmucationBySrv.add(tfSrvPort,
                 new GridBagConstraints(2, rowNum, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,30), 0, 0));
           
           // With NAT support, the host gets a DNAT checkbox on its main row, plus a hidden DNAT
           // row (label, IP, port, remove button) and a hidden group row. All the hidden parts go
           // into host2NatComponentListMap so they can be shown and hidden together.
           if(isSupportNat)
           {
               //NAT部分:三行--a
               JCheckBox cbDNAT = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
               cbDNAT.setText("DNAT");
               // Selecting this box triggers itemStateChanged, which shows this host's hidden rows
               // and disables the box; host2NatCheckBocMap lets that handler and the remove button
               // find the host again.
               cbDNAT.addItemListener(this);
               key2JComponentMap.put(keyList.get(3), cbDNAT);
               host2NatCheckBocMap.put(resHost, cbDNAT);
               DBRepCommmucationBySrv.add(cbDNAT,
                       new GridBagConstraints(3, rowNum, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,30), 0, 0));
               //空部分:
               DBRepCommmucationBySrv.add(new JLabel(""),
                       new GridBagConstraints(4, rowNum, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,30), 0, 0));
               
               List<JComponent> componentList = new ArrayList<JComponent>();
               //dnat部分第二行
               JLabel lbDnat = (JLabel)ResComponentFactory.getComponent(JLabel.class);;
               lbDnat.setText("DNAT");
               lbDnat.setHorizontalAlignment(JLabel.RIGHT);
               lbDnat.setPreferredSize(new Dimension(100, 25));
               lbDnat.setMaximumSize(new Dimension(100, 25));
               lbDnat.setMinimumSize(new Dimension(100, 25));
               // Every DNAT and group part starts hidden; only itemStateChanged makes these parts
               // visible.
               lbDnat.setVisible(false);
               DBRepCommmucationBySrv.add(lbDnat,
                       new GridBagConstraints(0, rowNum+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10,0,0,30), 0, 0));
               componentList.add(lbDnat);
               
                RTextField2 tfSrvDnatIp = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);;
                tfSrvDnatIp.setPreferredSize(new Dimension(200, 25));
                tfSrvDnatIp.setMaximumSize(new Dimension(200, 25));
                tfSrvDnatIp.setMinimumSize(new Dimension(200, 25));
                tfSrvDnatIp.setVisible(false);
                componentList.add(tfSrvDnatIp);
                key2JComponentMap.put(keyList.get(4), tfSrvDnatIp);
                DBRepCommmucationBySrv.add(tfSrvDnatIp,
                         new GridBagConstraints(1, rowNum+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
                   
                RTextField2 tfSrvDnatPort = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
                tfSrvDnatPort.setPreferredSize(new Dimension(50, 25));
                tfSrvDnatPort.setMaximumSize(new Dimension(50, 25));
                tfSrvDnatPort.setMinimumSize(new Dimension(50, 25));
                tfSrvDnatPort.setText("5432");
                tfSrvDnatPort.setVisible(false);
                componentList.add(tfSrvDnatPort);
                key2JComponentMap.put(keyList.get(5), tfSrvDnatPort);
                DBRepCommmucationBySrv.add(tfSrvDnatPort,
                       new GridBagConstraints(2, rowNum+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
                // The remove button is created directly rather than by ResComponentFactory. It
                // gets its own MyActionListener, which still finds its host by searching every
                // list in host2NatComponentListMap.
                JButton btnNatDalete = new JButton(ResLanguageTools.getResource("BTN_REMOVE"));
                btnNatDalete.setVisible(false);
                btnNatDalete.addActionListener(new MyActionListener());
                componentList.add(btnNatDalete);
                DBRepCommmucationBySrv.add(btnNatDalete,
                        new GridBagConstraints(3, rowNum+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
                
                //第三行
                JLabel lbSrvGroup = (JLabel)ResComponentFactory.getComponent(JLabel.class);;
                lbSrvGroup.setText(ResLanguageTools.getResource("STRING_HOST_GROUP"));
                lbSrvGroup.setHorizontalAlignment(JLabel.RIGHT);
                lbSrvGroup.setPreferredSize(new Dimension(100, 25));
                lbSrvGroup.setMaximumSize(new Dimension(100, 25));
                lbSrvGroup.setMinimumSize(new Dimension(100, 25));
                lbSrvGroup.setVisible(false);
                DBRepCommmucationBySrv.add(lbSrvGroup,
                        new GridBagConstraints(0, rowNum+2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10,0,0,30), 0, 0));
                componentList.add(lbSrvGroup);
                
                RTextField2 tfSrvGroup = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);;
                 tfSrvGroup.setPreferredSize(new Dimension(200, 25));
                 tfSrvGroup.setMaximumSize(new Dimension(200, 25));
                 tfSrvGroup.setMinimumSize(new Dimension(200, 25));
                 tfSrvGroup.setVisible(false);
                 componentList.add(tfSrvGroup);
                 key2JComponentMap.put(keyList.get(6), tfSrvGroup);
                 DBRepCommmucationBySrv.add(tfSrvGroup,
                         new GridBagConstraints(1, rowNum+2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
                   
                 host2NatComponentListMap.put(resHost, componentList);
           }
           else
           {
               // Without NAT support, the DNAT and group keys still receive components that are
               // never added to the grid, so every host carries all keyList keys: getDBCommEnvData
               // writes DNAT_ENABLE as 0 and the text of the detached fields for the rest.
               key2JComponentMap.put(keyList.get(3), (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class));
               key2JComponentMap.put(keyList.get(4), (RTextField2)ResComponentFactory.getComponent(RTextField2.class));
               key2JComponentMap.put(keyList.get(5), (RTextField2)ResComponentFactory.getComponent(RTextField2.class));
               key2JComponentMap.put(keyList.get(6), (RTextField2)ResComponentFactory.getComponent(RTextField2.class));
           }
           
           host2ParamMap.put(resHost,key2JComponentMap);
         }
         
         DBRepCommmucationBySrv.add(new JLabel(),
                 new GridBagConstraints(0, hostList.size()*step+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,10,0), 0, 0));
         JPanel borderOuter = (JPanel)ResComponentFactory.getComponent(JPanel.class);
         borderOuter.setLayout(new BorderLayout());
         borderOuter.add(DBRepCommmucationBySrv,BorderLayout.CENTER);
         // The grid is wrapped in a BorderLayout panel and followed by an empty label with full
         // vertical weight, which pushes the grid to the top of pnlDBrepCommunicationParam.
         pnlDBrepCommunicationParam.add(borderOuter,
                 new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                         0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         pnlDBrepCommunicationParam.add(new JLabel(),
                 new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0,
                         1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
         }
     
     /**
      * Handles the remove button of a DNAT row. It finds the host whose hidden list contains the
      * clicked button, hides that whole list again, and re-enables and clears the host's DNAT
      * checkbox. Text typed into the DNAT fields is kept; with the box cleared, validateResource
      * no longer checks the DNAT IP, and DNAT_ENABLE is saved as 0.
      */
     class MyActionListener implements ActionListener
     {
         @Override
         public void actionPerformed(ActionEvent e) {
             Object o = e.getSource();
             // The search runs over every host because the listener holds no host reference; only
             // the list that contains the clicked button is changed.
             for(Map.Entry<ResHost, List<JComponent>> entry : host2NatComponentListMap.entrySet())
             {
                 List<JComponent> list = entry.getValue();
                 for(JComponent jComponent : list)
                 {
                     if(jComponent == o)
                     {
                         List<JComponent> tgtList = host2NatComponentListMap.get(entry.getKey());
                         for(JComponent jComponent2 : tgtList)
                         {
                             jComponent2.setVisible(false);
                         }
                         // Clearing the box raises a DESELECTED event, which itemStateChanged
                         // ignores, so the rows stay hidden.
                         host2NatCheckBocMap.get(entry.getKey()).setEnabled(true);
                         host2NatCheckBocMap.get(entry.getKey()).setSelected(false);
                     }
                 }
             }
         }
     }
     
     /**
      * Reacts only when a DNAT checkbox becomes selected. It shows that host's hidden DNAT and
      * group rows and disables the box, so the rows can be closed again only with their remove
      * button. It also runs when initByDbRepData selects a box from stored data, which is how a
      * loaded DNAT setting becomes visible.
      */
     @Override
     public void itemStateChanged(ItemEvent e) {
         if(e.getStateChange() == ItemEvent.SELECTED)
         {
             Object o = e.getSource();
             for (Map.Entry<ResHost, JCheckBox> entry : host2NatCheckBocMap.entrySet()) 
             {
                 JComponent component =  entry.getValue();
                 if(o == component)
                 {
                     List<JComponent> componentList = host2NatComponentListMap.get(entry.getKey());
                     for(JComponent componentInList : componentList)
                     {
                         componentInList.setVisible(true);
                     }
                     component.setEnabled(false);
                 }
             }
             pnlDBrepCommunicationParam.repaint();
             this.repaint();
         }
     }

    /**
     * Checks the form in a fixed order and returns false at the first failure, showing the error
     * dialog only when showTipBox is true. A service name alone satisfies both directory checks;
     * without one, both the command and the data directory are needed. Then the replication user
     * must be set, the two replication passwords must match, the admin user must be set, and each
     * host needs at least one IP.
     */
    public boolean validateResource(boolean isModify,boolean forAppWizard,boolean showTipBox)
    {
        if(ResString.isNull(tfDBServerName.getText()) && ResString.isNull(tfDBServerCommandDir.getText()))
        {
            if(showTipBox)
            {
            //数据库服务名和命令目录不能同时为空
            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_dbservicename_and_databasebinpath_null.toString());
            }
            return false;
        }
        if(ResString.isNull(tfDBServerName.getText()) && ResString.isNull(tfDBServerDataDir.getText()))
        {
            if(showTipBox)
            {
                //请确认您设置的数据库服务和路径，数据目录不能同时为空，请重新进行设置
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_dbservicename_and_databasedatapath_null.toString());
            }
            return false;
        }
        
        if(ResString.isNull(tfDBRepRepUserAccount.getText()))
        {
            if(showTipBox)
            {
                //数据库复制用户名不能为空。
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_repuser_name_null.toString());
            }
            
            return false;
        }
        
        // Both fields are compared as plain strings taken from getText; only the replication pair
        // is compared here, not the admin pair.
        if(!ResString.isEqual(tfDBRepRepUserPwd.getText(),tfDBRepRepUserPwdEx.getText()))
        {
            if(showTipBox)
            {
                //两次输入的复制用户密码不一致。
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_repuser_pwd_repeat_error.toString());
            }
            
            return false;
        }
        
        if(ResString.isNull(tfDBRepAdminUserAccount.getText()))
        {
            if(showTipBox)
            {
                //管理用户名不能为空。
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_adminuser_name_null.toString());
            }
            
            return false;
        }
        
        // For each host, DNAT checks apply only if that host has a DNAT box and the box is
        // selected; hosts built without NAT support never have one.
        for(Map.Entry<ResHost, Map<String,Object>>  entry : host2ParamMap.entrySet()) {
            ResHost srv = entry.getKey();
            JCheckBox natJbox = host2NatCheckBocMap.get(srv);
            boolean isSupportNat = false;
            if(null != natJbox)
            {
                isSupportNat = natJbox.isSelected();
            }
            Map<String,Object> innerMap = entry.getValue();
            for(Map.Entry<String,Object>  innerEntry : innerMap.entrySet()) {
                Object valueObj = innerEntry.getValue();
                String value = "";
                // Values are rendered exactly as getDBCommEnvData renders them: the GUID string as
                // it is, a checkbox as 1 or 0, a text field as its text, and an IP box as its
                // selected items joined by ';', so two selected addresses a and b give a;b.
                if(valueObj instanceof String)
                {
                    value = valueObj.toString();
                }
                else if(valueObj instanceof JCheckBox)
                {
                    value = ((JCheckBox)valueObj).isSelected()?"1":"0";
                }
                else if(valueObj instanceof RTextField2)
                {
                    value = ((RTextField2)valueObj).getText();
                }
                else if(valueObj instanceof RSelectableComboBox)
                {
                    Vector<?> selectedItems = (((RSelectableComboBox)valueObj).getSelectedItems());
                    for(int i=0;i<selectedItems.size();i++)
                    {
                        Object obj = selectedItems.get(i);
                        if(i>0)
                        {
                            value+=";";
                        }
                        value+=obj.toString();
                    }
                }
                
                String key = innerEntry.getKey();
                // An IP box with nothing selected joins to an empty string and fails here.
                if(ResString.isEqual(key,keyList.get(1)))//IP
                {
                    if(ResString.isNull(value))
                    {
                        if(showTipBox)
                        {
                            ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
                        }
                        return false;
                    }
                }
                
                if(isSupportNat)
                {
                    if(ResString.isEqual(key,keyList.get(4)))//DNAT_IP
                    {
                        if(ResString.isNull(value))
                        {
                            if(showTipBox)
                            {
                                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
                            }
                            return false;
                        }
                    }
                }
            }
        }
        // Even when the wizard or a key change calls for confirmation, no dialog opens while
        // showTipBox is false; validation then passes without touching tmpEvnData. The dialog
        // setup dereferences extOperate, so setResHost must have been called. Cancelling the
        // dialog makes validation fail; accepting it stores the dialog's environment text.
        if((forAppWizard || needConfirmAdminUser()) && showTipBox)//配置向导或关键参数有修改时弹出确认
        {
            DlgDBRepModifyConfirmAdminPwd dlg = new DlgDBRepModifyConfirmAdminPwd(SwingUtilities.getWindowAncestor(this),mResHost,dBType,extOperate);
            extOperate.toCenter(SwingUtilities.getWindowAncestor(this),dlg);
           // The dialog receives the current, still unsaved database and per-host texts from this
           // panel, in the same format the panel itself saves.
           dlg.setDBEnvData(this.getDBEnvData());
           dlg.setDBCommEnvData(this.getDBCommEnvData());
           dlg.setDBType(dBType);
           dlg.setResHostList(mResHostList);
           dlg.setVisible(true);
           if(!dlg.isDoOkOption())
           {
               return false;
           }
           tmpEvnData = dlg.getTmpEvnData();
        }
        return true;
    }

    /**
     * Returns true when any of the four tracked keys no longer appears with its loaded value in
     * the current KEY=value text. Example: REP_DB_REP_USERNAME was loaded as replica; after the
     * user types repl2, the text holds REP_DB_REP_USERNAME=repl2, the probe for replica is absent,
     * and the result is true. Before any load, all four remembered values are empty, so any
     * non-empty current value counts as a change.
     */
    private boolean needConfirmAdminUser()
    {
        String newValue = this.getDBRepParamDataKey2Value();
        for(Map.Entry<String,String> entry : modifyKey2ValueMap.entrySet())
        {
            // The trailing newline in the probe makes a longer new value count as a change even
            // when it starts with the old one, for example replica2 after replica.
            String key2Value = entry.getKey()+"="+entry.getValue()+"\n";
            if(!newValue.contains(key2Value))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Rebuilds the stored database text from oldDBRepData, keeping blank lines as they are and
     * only the lines whose key this panel maps, and dropping the REP_DB_TYPE line; each kept line
     * ends with a newline. Returns an empty string when nothing was loaded or the stored text is
     * empty.
     */
    private String getOldDBRepParamDataKey2Value()
    {
        StringBuilder sbd = new StringBuilder();
        if(null != oldDBRepData && !ResString.isNull(oldDBRepData.getDbEnvData()) )
        {
            String []lines = oldDBRepData.getDbEnvData().split("\n");
            for(String line : lines)
            {
                if(ResString.isNull(line.trim()))
                {
                    sbd.append(line+"\n");
                    continue;
                }
                
                if(line.startsWith("REP_DB_TYPE="))//数据库类型行不参与
                {
                    continue;
                }
                // Only the part before the first '=' is used, to look up the key; the line itself
                // is copied unchanged.
                String []lineContent = line.trim().split("=");
                String key = lineContent[0].trim();
                if(DBBaseKey2ComponentMap.get(key) != null)
                {
                    sbd.append(line+"\n");
                }
            }
        }
        return sbd.toString();
    }

    /**
     * Renders every mapped database editor as one KEY=value line ending in a newline, in the map's
     * iteration order: checkboxes as 1 or 0, spinners through their value's toString, text fields
     * by their text and password fields from getPassword. needConfirmAdminUser searches this text
     * for the remembered values.
     */
    public String getDBRepParamDataKey2Value()
    {
        StringBuilder sbd = new StringBuilder();
        for(Map.Entry<String,JComponent> entry : DBBaseKey2ComponentMap.entrySet())
        {
            JComponent jc = entry.getValue();
            String value = "";
            if(jc instanceof JCheckBox)
            {
                value = ((JCheckBox)jc).isSelected()?"1":"0";
            }
            else if((Object)jc instanceof RSpinner)
            {
                // The RSpinner test and cast go through Object, matching the raw Map cast used in
                // initPanel to store spinners in a map declared for JComponent values.
                value = ((RSpinner)(Object)jc).getValue().toString();
            }
            else if(jc instanceof RTextField2)
            {
                value = ((RTextField2)jc).getText();
            }
            else if(jc instanceof JPasswordField)
            {
                char[] pwd = ((JPasswordField)jc).getPassword();
                value = new String(pwd);
            }
            sbd.append(entry.getKey()+"="+value+"\n");
        }
        return sbd.toString();
    }

    /**
     * Fills the editors from a stored record in two passes. The database text sets the mapped
     * editors and remembers the four tracked values; then the per-host text is grouped by host
     * GUID and applied to each host's editors. Nothing is loaded when the database text is empty
     * or init has not supplied a host list, even if per-host text exists. Any exception is printed
     * and stops the rest of the load, and fields already set keep their new values.
     */
    public void initByDbRepData(StructResDBRepData dbRepData) 
    {
        // Stored before any of the checks, so getOldDBRepParamDataKey2Value sees this record even
        // when the load below is skipped.
        oldDBRepData = dbRepData;
     if(!ResString.isNull(dbRepData.getDbEnvData()) && null != mResHostList)
     {
         try
         {
             String []lines = dbRepData.getDbEnvData().split("\n");
             Map<ResHost,Map<String,String>> host2recordDataMap = new HashMap<ResHost,Map<String,String>>();
             Map<String,String> recordDataMap = new HashMap<String,String>();
             // Every host starts marked as not found; a host becomes found when some stored _ID
             // value equals its GUID.
             Map<ResHost,Boolean> resHostFindMap = new HashMap<ResHost,Boolean>(){
                 {
                     for(ResHost host : mResHostList)
                     {
                         put(host,false);
                     }
                 }
             };
             /*******下面为处理表头数据的部分*******************************/
             for(String line : lines)
             {
                 if(ResString.isNull(line.trim()))
                 {
                     continue;
                 }
                 // Splitting on the first "=" only keeps the whole value, even if it contains "=".
                 // Lines with an empty value are skipped, so the field keeps its default.
                 String []lineContent = line.trim().split("=", 2);
                 String key = lineContent[0].trim();
                 String value = "";
                 if(lineContent.length>1 && !ResString.isNull(lineContent[1].trim()))
                 {
                     value = lineContent[1].trim();
                 }
                 else
                 {
                     continue;
                 }
                 // Only lines with a non-empty value reach this point, so a tracked key stored
                 // with an empty value keeps its previous remembered value, which is empty at
                 // first.
                 if(modifyKey2ValueMap.containsKey(key))//记录原值,用于判断关键参数是否被修改
                 {
                     modifyKey2ValueMap.put(key,value);
                 }
                 // Keys this panel does not map, such as a REP_DB_TYPE line, give null, match no
                 // branch and are ignored.
                 JComponent jc = DBBaseKey2ComponentMap.get(key);
                 // Any stored value other than 0 checks the box, so both 1 and any other text
                 // select it.
                 if(jc instanceof JCheckBox)
                 {
                     ((JCheckBox) jc).setSelected(!ResString.isEqual(value,"0"));
                     if(jc == cbDBRepAccessSegment)
                     {
                         cbDBRepAccessSegment_actionPerformed(null);//刷新状态
                     }
                 }
                 else if((Object)jc instanceof RSpinner)
                 {
                     int spinnerValue = 0;
                     try
                     {
                         // A value that is not an integer prints the exception and leaves
                         // spinnerValue at 0, which is then passed to setValue.
                         spinnerValue = Integer.parseInt(value);
                     }catch(Exception e)
                     {
                         e.printStackTrace();
                     }
                     ((RSpinner)(Object)jc).setValue(spinnerValue);
                 }
                 else if(jc instanceof RTextField2)
                 {
                     ((RTextField2)jc).setText(value);
                 }
                 else if(jc instanceof JPasswordField)
                 {
                     ((JPasswordField)jc).setText(value);
                     // A loaded password is copied into its repeat field, so the match check in
                     // validateResource passes without the user typing it again.
                     if(jc == tfDBRepAdminUserPwd)
                     {
                         tfDBRepAdminUserPwdEx.setText(value);
                     }
                     if(jc == tfDBRepRepUserPwd)
                     {
                         tfDBRepRepUserPwdEx.setText(value);
                     }
                 }
             }
             
             /*******下面为处理主机列表部分*******************************/
             if(ResString.isNull(dbRepData.getCommEnvData()) || null == mResHostList)
             {
                 // The host-list test repeats the outer condition, so at this point only an empty
                 // per-host text ends the load.
                 return;
             }
             lines = dbRepData.getCommEnvData().split("\n");
             
             for(String line : lines)
             {
                 if(ResString.isNull(line.trim()))
                 {
                     continue;
                 }
                 // Unlike the first pass, these lines are split on every '=', so only the text
                 // between the first and the second '=' is kept as the value.
                 String []lineContent = line.trim().split("=");
                 String key = lineContent[0].trim();
                 String value = "";
                 if(lineContent.length>1 && !ResString.isNull(lineContent[1].trim()))
                 {
                     value = lineContent[1].trim();
                 }
                 else
                 {
                     continue;
                 }
                 // Every key containing REP_HOST is kept under its stored name, such as
                 // REP_HOST1_PORT; the ID keys also mark which listed hosts appear in the data.
                 if(key.indexOf("REP_HOST")>-1)
                 {
                     recordDataMap.put(key, value);
                     if(key.indexOf("_ID")>-1)
                     {
                         for(ResHost host : mResHostList)
                         {
                             if(ResString.isEqual(value,host.getServerGUID().getGuidString()))
                             {
                                 resHostFindMap.put(host, true);
                                 break;
                             }
                         }
                     }
                 }
             }
             //数据处理
             boolean isAllHostFind = true;
            // isAllHostFind stays true only if every host in mResHostList has its GUID among the
            // stored IDs; an empty host list leaves it true.
            for (Map.Entry<ResHost, Boolean> entry : resHostFindMap.entrySet()) {
                if (!entry.getValue()) {
                    isAllHostFind = false;
                }
            }
             // Both branches group the stored keys by host and then apply them. The fallback below
             // also skips hosts whose GUID was not found and hosts with nothing to apply, while
             // this branch relies on every host having a prefix.
             if(isAllHostFind)//全能获取到服务器
             {
                 for(int i=0;i<mResHostList.size();i++)
                 {
                     ResHost host = mResHostList.get(i);
                     // keyBegin is the stored prefix of this host's entries, for example REP_HOST1
                     // when REP_HOST1_ID holds this host's GUID.
                     String keyBegin = findKeyBeginByHostInRecordMap(host,recordDataMap,i);
                     Map<String,String> tmpRecordMap = new HashMap<String,String>();
                     for(Map.Entry<String,String> entry :recordDataMap.entrySet())
                     {
                         if(entry.getKey().indexOf(keyBegin)>-1)
                         {
                             String key = entry.getKey();
                             // Swaps the stored prefix back to the template form: REP_HOST1_PORT
                             // becomes REP_HOST$ plus _PORT, that is REP_HOST$_PORT, the keyList
                             // entry that host2ParamMap uses.
                             key = "REP_HOST$"+key.substring("REP_HOST$".length());
                             tmpRecordMap.put(key, entry.getValue());
                         }
                     }
                     host2recordDataMap.put(host,tmpRecordMap);
                 }
                 
                 for(int i=0;i<mResHostList.size();i++)
                 {
                     ResHost host = mResHostList.get(i);
                     Map<String,String> tmpRecordMap = host2recordDataMap.get(host);
                     Map<String,Object> tmpMap = host2ParamMap.get(host);
                     for(Map.Entry<String,String> entry :tmpRecordMap.entrySet())
                     {
                         String key = entry.getKey();
                         String value = entry.getValue();
                         // A key with no editor for this host gives null and falls through every
                         // branch; the ID entry is a String and is skipped, so the GUID is never
                         // overwritten.
                         Object valueObj = tmpMap.get(key);
                         if(valueObj instanceof String)
                         {
                             continue;
                         }
                         else if(valueObj instanceof JCheckBox)
                         {
                             ((JCheckBox)valueObj).setSelected(!ResString.isEqual(value,"0"));
                         }
                         else if(valueObj instanceof RSpinner)
                         {
                             ((RSpinner)valueObj).setValue(value);
                         }
                         else if(valueObj instanceof RTextField2)
                         {
                             ((RTextField2)valueObj).setText(value);
                         }
                         else if(valueObj instanceof RSelectableComboBox)
                         {
                             ((RSelectableComboBox)valueObj).setAllItemsSelected(false);
                             
                             // The box is cleared first, so only stored addresses end up selected;
                             // a stored a;b selects a and b, each trimmed.
                             String []ipArr = value.split(";");
                             for(String string : ipArr)
                             {
                                 ((RSelectableComboBox)valueObj).setItemSelected(string.trim(), true);
                             }
                             
                         }
                     }
                 }
             }
             else//并非所有主机都能找到
             {
                 for(int i=0;i<mResHostList.size();i++)
                 {
                     ResHost host = mResHostList.get(i);
                     String keyBegin = findKeyBeginByHostInRecordMap(host,recordDataMap,i);
                     // A host whose GUID was not found gets an empty prefix. Skipping it matters
                     // because indexOf with an empty string matches every key, which would hand
                     // other hosts' values to this one.
                     if(ResString.isNull(keyBegin))
                     {
                         continue;
                     }
                     Map<String,String> tmpRecordMap = new HashMap<String,String>();
                     for(Map.Entry<String,String> entry :recordDataMap.entrySet())
                     {
                         if(entry.getKey().indexOf(keyBegin)>-1)
                         {
                             String key = entry.getKey();
                             key = "REP_HOST$"+key.substring("REP_HOST$".length());
                             tmpRecordMap.put(key, entry.getValue());
                         }
                     }
                     host2recordDataMap.put(host,tmpRecordMap);
                 }
                 for(int i=0;i<mResHostList.size();i++)
                 {
                     ResHost host = mResHostList.get(i);
                     Map<String,String> tmpRecordMap = host2recordDataMap.get(host);
                     // Hosts skipped above have no entry in host2recordDataMap and keep the values
                     // set by init.
                     if(null == tmpRecordMap || tmpRecordMap.isEmpty())
                     {
                         continue;
                     }
                     Map<String,Object> tmpMap = host2ParamMap.get(host);
                     for(Map.Entry<String,String> entry :tmpRecordMap.entrySet())
                     {
                         String key = entry.getKey();
                         String value = entry.getValue();
                         Object valueObj = tmpMap.get(key);
                         if(valueObj instanceof String)
                         {
                             continue;
                         }
                         else if(valueObj instanceof JCheckBox)
                         {
                             ((JCheckBox)valueObj).setSelected(!ResString.isEqual(value,"0"));
                         }
                         else if(valueObj instanceof RSpinner)
                         {
                             ((RSpinner)valueObj).setValue(value);
                         }
                         else if(valueObj instanceof RTextField2)
                         {
                             ((RTextField2)valueObj).setText(value);
                         }
                         else if(valueObj instanceof RSelectableComboBox)
                         {
                             ((RSelectableComboBox)valueObj).setAllItemsSelected(false);
                             
                             String []ipArr = value.split(";");
                             for(String string : ipArr)
                             {
                                 ((RSelectableComboBox)valueObj).setItemSelected(string.trim(), true);
                             }
                             
                         }
                     }
                 }
             }
         }
         catch(Exception e)
         {
             e.printStackTrace();
         }
     }
    }
    
    /**
     * Returns the first nine characters of the first stored key, in map iteration order, whose
     * value equals the host's GUID: REP_HOST plus one more character, so REP_HOST2_ID gives
     * REP_HOST2. Returns an empty string when no value matches.
     */
    private String findKeyBeginByHostInRecordMap(ResHost host,Map<String,String> recordDataMap,int i)
    {
        String ret = "";
        for(Map.Entry<String,String> entry :recordDataMap.entrySet())
        {
            if(ResString.isEqual(host.getServerGUID().getGuidString(), entry.getValue()))
            {
                ret = entry.getKey().substring(0,"REP_HOST".length()+1);
                break;
            }
        }
        return ret;
    }

    
    /**
     * Holds the text the confirmation dialog returned on the last accepted validateResource call;
     * empty when no dialog has been accepted.
     */
    public String getTmpEvnData()
    {
        return ResString.isNull(tmpEvnData)?"":tmpEvnData;
    }
    
    /**
     * Renders host2ParamMap as KEY=value lines with '$' in each key replaced by a running host
     * index. The index starts at 0 and follows the map's iteration order, not the order of the
     * list given to init; the second host visited writes, for example, REP_HOST1_IP=a;b and
     * REP_HOST1_ID with its GUID. initByDbRepData finds each host again through its stored ID
     * value, so the index does not need to match the list position.
     */
    public String getDBCommEnvData() {
        StringBuilder sbd = new StringBuilder();
        int index = 0;
        for(Map.Entry<ResHost, Map<String,Object>>  entry : host2ParamMap.entrySet()) {
            Map<String,Object> innerMap = entry.getValue();
            for(Map.Entry<String,Object>  innerEntry : innerMap.entrySet())
            {
                Object valueObj = innerEntry.getValue();
                String value = "";
                // Same rendering as in validateResource, so the values written are the ones that
                // were validated.
                if(valueObj instanceof String)
                {
                    value = valueObj.toString();
                }
                else if(valueObj instanceof JCheckBox)
                {
                    value = ((JCheckBox)valueObj).isSelected()?"1":"0";
                }
                else if(valueObj instanceof RTextField2)
                {
                    value = ((RTextField2)valueObj).getText();
                }
                else if(valueObj instanceof RSelectableComboBox)
                {
                    Vector<?> selectedItems = (((RSelectableComboBox)valueObj).getSelectedItems());
                    for(int i=0;i<selectedItems.size();i++)
                    {
                        Object obj = selectedItems.get(i);
                        if(i>0)
                        {
                            value+=";";
                        }
                        value+=obj.toString();
                    }
                }
                String key = innerEntry.getKey();
                // String.replace swaps every '$', so each template's single '$' becomes the index;
                // an index of 12 gives REP_HOST12_PORT.
                key = key.replace("$", String.valueOf(index));
                sbd.append(key+"="+value+"\n");
            }
            // The index advances once per host, after all of that host's keys have been written.
            index++;
        }
        
        return sbd.toString();
    }
    
    /**
     * Produces the database text that gets saved and that the confirmation dialog receives; it
     * renders exactly as getDBRepParamDataKey2Value does, one KEY=value line per mapped editor.
     */
    public String getDBEnvData()
    {
        StringBuilder sbd = new StringBuilder();
        for(Map.Entry<String,JComponent> entry : DBBaseKey2ComponentMap.entrySet())
        {
            JComponent jc = entry.getValue();
            String value = "";
            if(jc instanceof JCheckBox)
            {
                value = ((JCheckBox)jc).isSelected()?"1":"0";
            }
            else if((Object)jc instanceof RSpinner)
            {
                value = ((RSpinner)(Object)jc).getValue().toString();
            }
            else if(jc instanceof RTextField2)
            {
                value = ((RTextField2)jc).getText();
            }
            else if(jc instanceof JPasswordField)
            {
                char[] pwd = ((JPasswordField)jc).getPassword();
                value = new String(pwd);
            }
            sbd.append(entry.getKey()+"="+value+"\n");
        }
        return sbd.toString();
    }

    /**
     * browseRemoteServiceName returns early when no host is set, but the path browsers and the
     * confirmation dialog use the host and extOperate without checking them, so call this before
     * any of those can run.
     */
    public void setResHost(ResHost resHost, InterfaceExtOperate extOperate)
    {
        this.mResHost = resHost;
        this.extOperate = extOperate;
    }

    /**
     * Routes clicks by comparing the event source with each button in turn; the two password
     * toggles return right after flipping their field.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
     Object o = e.getSource();
     if(o == dbServiceNameBrowser)
     {
             this.browseRemoteServiceName(e);
     }
     else if(o == dbBinPathBrowser)
     {
         this.browseRemoteBinPathActionPerformed(e);
     }
     else if(o == dbDataPathBrowser)
     {
         this.browseRemoteDatPathActionPerformed(e);
     }
     else if(o == cbDBRepAccessSegment)
     {
         this.cbDBRepAccessSegment_actionPerformed(e);
     }
     else if(o == BtnDBRepUserPwdController)
	 {
	     // The stored char only records the current mode: equal to encodeChar means masked, so the
	     // click shows the text by setting echo char 0, which JPasswordField treats as no masking,
	     // and marks the mode with decodeChar. The next click restores encodeChar.
	     if(repUserPwdEncodeChar == encodeChar){
	         repUserPwdEncodeChar = decodeChar;
	     	tfDBRepRepUserPwd.setEchoChar((char)0);
			BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
		} else {
		    repUserPwdEncodeChar = encodeChar;
			tfDBRepRepUserPwd.setEchoChar(encodeChar);
			BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
		}
		return;
	 }//eof if
     else if(o == BtnDBRepUserPwdExController)
     {
         if(repUserPwdExEncodeChar == encodeChar){
             repUserPwdExEncodeChar = decodeChar;
         	tfDBRepRepUserPwdEx.setEchoChar((char)0);
    		BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
    	} else {
    	    repUserPwdExEncodeChar = encodeChar;
    		tfDBRepRepUserPwdEx.setEchoChar(encodeChar);
    		BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
    	}
    	return;
     }//eof if
    }
    
    /**
     * The event is never read, which is why initEvent and initByDbRepData call this with null. The
     * segment field is editable only while its checkbox is both enabled and selected.
     */
    private void cbDBRepAccessSegment_actionPerformed(ActionEvent event) {
        tfDBRepAccessSegment.setEnabled(cbDBRepAccessSegment.isEnabled() && cbDBRepAccessSegment.isSelected());
    }

    /**
     * Lets the user pick a service on the remote host and writes its name into tfDBServerName;
     * without a host it does nothing. OS type 0 uses the NT service list dialog and any other type
     * uses the system service list. Either dialog is filled by calling its initAsync through
     * extOperate with the host, true, the current name and an empty list, and is then shown.
     */
    private void browseRemoteServiceName(ActionEvent event) {
        if ( null == mResHost ) {
            return;
        }

        // The name is trimmed here, so a cancelled dialog still writes back the trimmed previous
        // text at the end.
        String serviceName = tfDBServerName.getText().trim();

        if (mResHost.getOSType() == 0 ) {
            //搜索select服务器中的服务

            ResDlgNTServiceList dlgNTService = new ResDlgNTServiceList(
                    SwingUtilities.getWindowAncestor(this),extOperate);
            extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgNTService);
            ResObject server = new ResObject();
            server.host = mResHost;
            Vector<String> removeNTSrvList = new Vector<String>();
            extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgNTService,
                    "initAsync", new Object[] {server, true, serviceName,
                            removeNTSrvList});
            dlgNTService.setVisible(true);
            StructNtServiceInfo service = null;
            // Only the first selected service is used.
            if (dlgNTService.isOk()) {
                service = dlgNTService
                        .getSelectedService().get(0);
                    if(service != null)
                     {
                        serviceName = service.getServiceName();
                     }
            }
        } else {
            //搜索非Windows系统中的服务
            ResDlgSysServiceList dlgNTService = new ResDlgSysServiceList(SwingUtilities.getWindowAncestor(this),extOperate);
            extOperate.toCenter(SwingUtilities.getWindowAncestor(dlgNTService), dlgNTService);
            ResObject server = new ResObject();
            server.host = mResHost;
            Vector<String> removeNTSrvList = new Vector<String>();
            extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgNTService, "initAsync",
                    new Object[] { server, true, serviceName, removeNTSrvList });
            dlgNTService.setVisible(true);
            StructSysServiceInfo service = null;
            if (dlgNTService.isOk()) {
                service = dlgNTService.getSelectedService().get(0);
                if(service != null)
                {
                    serviceName = service.getServiceName();
                }
            }
        }
        tfDBServerName.setText(serviceName);
    }
    
    /**
     * An empty data directory starts browsing at the path ResSys.getClusterBinPath gives for the
     * host, the same starting point the command-directory browser uses. An empty result, or the
     * unchanged starting path, leaves the field as it is, so cancelling does not clear it.
     */
    private void browseRemoteDatPathActionPerformed(ActionEvent event) {
        String defaultPath = tfDBServerDataDir.getText();
        if(ResString.isNull(defaultPath))
        {
            defaultPath = ResSys.getClusterBinPath( mResHost );
        }
        String path = "";
        //默认的目录开始进行浏览
        path = extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(this),mResHost,defaultPath);
        if(ResString.isNull(path) || path.equals(defaultPath))
        {
            return;
        }
        tfDBServerDataDir.setText(path);
    }
    
    /**
     * Same flow as the data-path browser, but the chosen path goes into the command directory
     * field.
     */
    private void browseRemoteBinPathActionPerformed(ActionEvent event) {
        String defaultPath = tfDBServerCommandDir.getText();
        if(ResString.isNull(defaultPath))
        {
            defaultPath = ResSys.getClusterBinPath( mResHost );
        }
        String path = "";
        //默认的目录开始进行浏览
        path = extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(this),mResHost,defaultPath);
        if(ResString.isNull(path) || path.equals(defaultPath))
        {
            return;
        }
        tfDBServerCommandDir.setText(path);
    }
    
    /**
     * Sets the enabled state of every database-section component, and of the host grid through
     * ResTools.setPanelEnabled.
     */
    public void setAllEnable(boolean enable)
    {
        this.setEnabled(enable);
        lbDBServerName.setEnabled(enable);
        tfDBServerName.setEnabled(enable);
        lbDBServerCommandDir.setEnabled(enable);
        tfDBServerCommandDir.setEnabled(enable);
        lbDBServerDataDir.setEnabled(enable);
        tfDBServerDataDir.setEnabled(enable);
        lbDBbaseName.setEnabled(enable);
        tfDBbaseName.setEnabled(enable);
         lbDBRepSlot.setEnabled(enable);
         tfDBRepSlot.setEnabled(enable);
         lbDBRepRepUserAccount.setEnabled(enable);
         tfDBRepRepUserAccount.setEnabled(enable);
         lbDBRepRepUserPwd.setEnabled(enable);
         tfDBRepRepUserPwd.setEnabled(enable);
         tfDBRepRepUserPwdEx.setEnabled(enable);
         lbDBRepRepUserPwdEx.setEnabled(enable);
         
         lbDBRepAdminUserAccount.setEnabled(enable);
         tfDBRepAdminUserAccount.setEnabled(enable);
         lbDBRepAdminUserPwdEx.setEnabled(enable);
         lbDBRepAdminUserPwd.setEnabled(enable);
         tfDBRepAdminUserPwd.setEnabled(enable);
         tfDBRepAdminUserPwdEx.setEnabled(enable);
         BtnDBRepUserPwdController.setEnabled(enable);
         BtnDBRepUserPwdExController.setEnabled(enable);
         
         cbDBRepAccessSegment.setEnabled(enable);
         tfDBRepAccessSegment.setEnabled(enable);
         
         pnlMaxDiffAmountByPermitTakeover.setEnabled(enable);
         lbMaxDiffAmountByPermitTakeover.setEnabled(enable);
         spMaxDiffAmountByPermitTakeover.setEnabled(enable);
         lbMaxDiffAmountByPermitTakeoverUnit.setEnabled(enable);
         
         pnlMaxDiffTimeByPermitTakeover.setEnabled(enable);
         lbMaxDiffTimeByPermitTakeover.setEnabled(enable);
         spMaxDiffTimeByPermitTakeover.setEnabled(enable);
         lbMaxDiffTimeByPermitTakeoverUnit.setEnabled(enable);
         
         cbEnableDBRep.setEnabled(enable);
         pnlDBrepCommunicationParam.setEnabled(enable);
         pnlDBRepDBParam.setEnabled(enable);
         dbServiceNameBrowser.setEnabled(enable);
         dbBinPathBrowser.setEnabled(enable);
         dbDataPathBrowser.setEnabled(enable);
         jspnlRepCommunication.setEnabled(enable);
         // The host grid rows are created by init rather than held in fields, so they are reached
         // through their panel.
         ResTools.setPanelEnabled(pnlDBrepCommunicationParam, enable);
    }
    
    /**
     * actSrv must be one of the hosts passed to init, because its editor map is read without a
     * null check. The ID entry is a String, not a component, and is left alone. The DNAT checkbox
     * and the DNAT and group fields are in the map and get disabled; the DNAT labels and remove
     * button are not in it.
     */
    public void setReplaceWizard(ResHost actSrv) //将该主机的参数设为不可用并隐藏数据库参数
    {
         Map<String,Object> innerMap = host2ParamMap.get(actSrv);
         for(Map.Entry<String,Object>  innerEntry : innerMap.entrySet()) 
         {
             Object valueObj = innerEntry.getValue();
             String value = "";
             if(valueObj instanceof JComponent)
             {
                 ((JComponent)valueObj).setEnabled(false);
             }
             else if(valueObj instanceof JCheckBox)
             {
                 ((JCheckBox)valueObj).setEnabled(false);
             }
             else if(valueObj instanceof RTextField2)
             {
                 ((RTextField2)valueObj).setEnabled(false);
             }
             else if(valueObj instanceof JComboBox)
             {
                 ((JComboBox)valueObj).setEnabled(false);
             }
       }
       pnlDBRepDBParam.setVisible(false);
    }
    
    /**
     * Passed on to the confirmation dialog in validateResource, the only place in the panel that
     * reads it.
     */
    public void setDBType(String dBType) {
        this.dBType = dBType;
    }
}
