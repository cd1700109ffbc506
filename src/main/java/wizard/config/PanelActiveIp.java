/*
 * Collects the floating ("active") IP groups for a pair of servers in one wizard step and turns
 * them into StructResIp data. initData must run first: it stores both servers, builds the table
 * columns for the first server's type through initColumn, and shows the DNS redirect block only
 * for job type 8. Rows are created and edited through DlgNewActiveIp, which is handed this panel.
 * DealAddNetAndMask and ModifyNetAndMask write into the last or selected row by an OPlace code,
 * and CheckIsValid rejects duplicate IPs or MACs. dealData runs checkDataValidity, and
 * buildActiveIp then copies every row into the result, with replace rows first.
 */
package wizard.config;

import Interface.InputIpAndMaskInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RTextFieldForSun;

import dialog.Dlg;
import dialog.DlgNewActiveIp;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import node.NodeNicList;

import panel.PanelResIp;

import renderer.RendererTableActiveIpNicName;
import renderer.RendererTableNotSelectBorder;

import server.IOServer;

import struct.StructResIp;
import struct.StructSysNic;
import struct.param.StructParamNic;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseString;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Every table access below uses fixed model column numbers, and those numbers depend on osType (0
 * or another type) and on the RoseConst replace, source-IP and virtual-MAC switches. Any change to
 * the column order in initColumn has to be mirrored in the index helpers and in both OPlace
 * dispatchers.
 */
public class PanelActiveIp
    extends WizardStepPanel
    implements InputIpAndMaskInterface, InterfaceHelpOnline
               , InterfaceKeyEvent {
  /**
   * Model column holding the StructParamNic selection for each server: 3 and 4 in the type 0
   * layout, 2 and 3 otherwise. initData sets them, and checkActiveIpCountOfServer reads them.
   */
  private int server1ColumnIndex;
  private int server2ColumnIndex;

  private static final long serialVersionUID = 1646782076750291563L;
  //service
  private IOServer smallServer = null;
  private IOServer bigServer = null;
  /**
   * Starts at -1 so the first initData always runs the job-type branch; job type 8 shows the DNS
   * block and turns on its validation.
   */
  private int jobType = -1;

  /**
   * Filled by checkDataValidity for job type 8 with the trimmed, validated ';'-separated entries,
   * at most 4; cleared at the start of each run.
   */
  private Vector<String> redirectoryDnsServerIP = new Vector<String>(4, 1);
  private RendererTableNotSelectBorder table_render_no_border = new
      RendererTableNotSelectBorder();
  private RendererTableActiveIpNicName table_render_nic = new
      RendererTableActiveIpNicName();
  /**
   * The table's only data source. Each row is one IP group: comma-separated IP and mask strings,
   * an optional alias, one StructParamNic per server, and "yes"/"no"-style flag strings in the
   * optional columns.
   */
  private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(null);
  //对话框的引用
  private DlgNewActiveIp dlg_ip_input;
  TitledBorder titel_border_active_ip;
  TitledBorder title_border_dns_redirect;

  /**
   * Kept as Object but cast to Dialog when dialogs are created and to DlgWizard in
   * checkActiveIpCountOfServer, so the wizard parent must be both.
   */
  Object parent;

  private JLabel lbTitle = new JLabel();
  private RLabel taDescrib = new RLabel();
  //活跃IP
  private JPanel pnlActiveIP = new JPanel();
  private JScrollPane spActiveIP = new JScrollPane();
  private JTable tbActiveIP = new JTable();
  private JPanel pnlBtn = new JPanel();
  //skip setting disk_for OEM_14
  private JCheckBox skipSetDisk = null;
  private JButton btnAdd = new JButton();
  private JButton btnModify = new JButton();
  private JButton btnDelete = new JButton();
  /**
   * Set by setRemoteWizardFlag; when true, arbitration data is not built by buildActiveIp and the
   * dialogs hide their active-IP part.
   */
  private boolean isRemoteWizard = false;
  //仲裁、探针
  private PanelResIp pnlArbi = null;
  //DNS重定向
  private JPanel pnlDnsRedirect = new JPanel();
  private JLabel lbDNSSrv = new JLabel();
  private RTextFieldForSun tfDNSSrv = new RTextFieldForSun();

  private JLabel lbSrv1 = new JLabel();
  private IPEditor tfSrv1IP = new IPEditor();
  private JLabel lbSrv2 = new JLabel();
  private IPEditor tfSrv2IP = new IPEditor();

  //servre type
  private int osType = 3;

  /**
   * Build order matters: jbInit lays out the components, addListener wires the buttons and DNS
   * field, put_components binds the model and texts, and the selection listener is attached last.
   * An exception from the first two is printed and construction goes on, so a half-built panel is
   * possible. The table has no columns until initData calls initColumn.
   */
  public PanelActiveIp(InterfWizardParent parent, int type) {
    super(parent, type);
    try {
      // inital object
      this.parent = parent;
      jbInit();
      // add event listener
      addListener();
    }catch (Exception e) {
      e.printStackTrace();
    }
    put_components();

    //添加活跃IP的选择检测
    PanelActiveIp.SymListSelection selectionListener = new
        PanelActiveIp.SymListSelection();
    tbActiveIP.getSelectionModel().addListSelectionListener(selectionListener);

  }

  /**
   * Stacks title, description, active-IP table and button bar in grid rows 0 to 2. The arbitration
   * panel goes in row 3 only for the Hytera OEM, so the DNS block ends up in row 3 or 4.
   */
  private void jbInit() throws Exception {
    titel_border_active_ip = new TitledBorder(BorderFactory.createEtchedBorder(
        Color.white, new Color(148, 145, 140)), "Active IP");
    title_border_dns_redirect = new TitledBorder(BorderFactory.
        createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                                 "DNS");
    this.setLayout(new GridBagLayout());
    this.setSize(new Dimension(497, 434));

    spActiveIP.getViewport().setBackground(Color.white);
    spActiveIP.getViewport().setView(tbActiveIP);

    // The scroll pane takes all spare space (weights 1.0, BOTH), while the button bar below only
    // stretches horizontally.
    pnlActiveIP.setBorder(titel_border_active_ip);
    pnlActiveIP.setLayout(new GridBagLayout());
    pnlActiveIP.add(spActiveIP,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.
                                           WEST, GridBagConstraints.BOTH,
                                           new Insets(2, 2, 2, 2), 0, 0));
    pnlActiveIP.add(pnlBtn,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.
                                           WEST, GridBagConstraints.HORIZONTAL,
                                           new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.setLayout(new GridBagLayout());

    // The padding component in column 0 takes weight 1.0, which pushes Add, Modify and Delete to
    // the right edge; for OEM 14 it is the checked skip-disk box.
    JComponent padComp = null;
    if(14 == RoseProduct.OEM_DEF) {
      skipSetDisk = new JCheckBox("SkipSetDisk");
      skipSetDisk.setSelected(true);
      padComp = skipSetDisk;
    }else {
      padComp = new JLabel();
    }
    pnlBtn.add(padComp,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.
                                      EAST, GridBagConstraints.HORIZONTAL,
                                      new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.add(btnAdd,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.
                                      EAST, GridBagConstraints.NONE,
                                      new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.add(btnModify,
               new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.
                                      EAST, GridBagConstraints.NONE,
                                      new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.add(btnDelete,
               new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.
                                      EAST, GridBagConstraints.NONE,
                                      new Insets(2, 2, 2, 2), 0, 0));

    // DNS block: the redirect field spans three cells on row 0, and the two per-server DNS editors
    // sit on row 1 with their labels.
    pnlDnsRedirect.setBorder(title_border_dns_redirect);
    pnlDnsRedirect.setLayout(new GridBagLayout());
    pnlDnsRedirect.add(lbDNSSrv, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 2, 2), 0, 0));
    pnlDnsRedirect.add(tfDNSSrv, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));
    pnlDnsRedirect.add(lbSrv1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 2, 2), 0, 0));
    pnlDnsRedirect.add(tfSrv1IP, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));
    pnlDnsRedirect.add(lbSrv2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 2, 2), 0, 0));
    pnlDnsRedirect.add(tfSrv2IP, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));

    this.add(lbTitle,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.
                                    WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(taDescrib,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.
                                    WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 5, 3, 5), 0, 0));
    this.add(pnlActiveIP,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.BOTH,
                                    new Insets(3, 5, 3, 5), 0, 0));

    // rowIndex is advanced only when the arbitration panel is added, so the DNS block always sits
    // directly below the last panel placed.
    int rowIndex = 3;
    if(RoseConst.isOEMHytera) {
      pnlArbi = new PanelResIp(true);
      this.add(pnlArbi,
               new GridBagConstraints(0, rowIndex++, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(3, 5, 3, 5), 0, 0));
    }
    this.add(pnlDnsRedirect,
             new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.
                                    WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 5, 3, 5), 0, 0));

    // Style 1 is Font.BOLD.
    lbTitle.setFont(new Font("Dialog", 1, 20));
    btnDelete.setMaximumSize(RoseConst.BTN_MAX_SIZE);
    btnDelete.setMinimumSize(RoseConst.BTN_MIN_SIZE);
    btnDelete.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    btnDelete.setMnemonic('D');

    btnModify.setMaximumSize(RoseConst.BTN_MAX_SIZE);
    btnModify.setMinimumSize(RoseConst.BTN_MIN_SIZE);
    btnModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    btnModify.setMnemonic('M');

    btnAdd.setMaximumSize(RoseConst.BTN_MAX_SIZE);
    btnAdd.setMinimumSize(RoseConst.BTN_MIN_SIZE);
    btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    btnAdd.setMnemonic('A');

    // setLabelFor ties each label to its editor for mnemonic and accessibility focus.
    lbDNSSrv.setLabelFor(tfDNSSrv);

    lbSrv2.setLabelFor(tfSrv2IP);

    tfSrv2IP.setFont(new Font("Monospaced", Font.PLAIN, 12));
    lbSrv1.setLabelFor(tfSrv1IP);
    tfSrv1IP.setFont(new Font("Monospaced", Font.PLAIN, 12));

    // Narrow preferred width for the IP editors; the HORIZONTAL fill with weights 0.5 and 1.0
    // still lets them widen with the panel.
    tfSrv1IP.setPreferredSize(new Dimension(52, 22));
    tfSrv2IP.setPreferredSize(new Dimension(52, 22));

  }
  /**
   * 是否跳过磁盘设置
   * @return boolean
   */
  public boolean isSkipSetDisk() {
    // Returns the checkbox state only when the OEM 14 box exists; every other build reports false.
    if(null != skipSetDisk) {
      return skipSetDisk.isSelected();
    }
    return false;
  }

  private void put_components() {
    // set button margin
    btnAdd.setMargin(new Insets( -1, 4, -1, 4));
    btnDelete.setMargin(new Insets( -1, 4, -1, 4));
    btnModify.setMargin(new Insets( -1, 4, -1, 4));
    // The model is bound here rather than in jbInit, so initColumn's later addColumn calls show up
    // in the table's column model.
    tbActiveIP.setModel(model_acticve_ip);
    //添加HIK的BUG
    if(RoseConst.isOemHIK) {
      tbActiveIP.setBackground(Color.WHITE);
    }

    // Reordering is blocked because initColumn assigns renderers and initData renames headers by
    // view position, which must match model position.
    tbActiveIP.getTableHeader().setReorderingAllowed(false);
    // Single selection, because modify, delete and the OPlace writes act on the one row from
    // getSelectedRow.
    tbActiveIP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    tfDNSSrv.setToolTipText(GuiLanguage.text_tip_dns_redirection_input.tag_s);
    // The tip text doubles as a placeholder: the focus, key and mouse handlers clear or restore
    // it, and checkDataValidity treats it as an empty entry.
    tfDNSSrv.setText(GuiLanguage.text_tip_dns_redirection_input.tag_s);
    // Modify and Delete stay disabled until the selection listener sees a selected row.
    btnDelete.setEnabled(false);
    btnModify.setEnabled(false);
    installMutiLauguage();

  }

  private void addListener() {
    // Each listener object receives this panel; the handlers it targets are the package-private
    // methods named after the same components below.
    btnAdd.addActionListener(new panel_active_ip_btn_add_actionAdapter(this));
    btnModify.addActionListener(new panel_active_ip_btn_modify_actionAdapter(this));
    btnDelete.addActionListener(new panel_active_ip_btn_delete_actionAdapter(this));
    tfDNSSrv.addMouseListener(new panel_active_ip_tf_dns_server_mouseAdapter(this));
    tfDNSSrv.addKeyListener(new panel_active_ip_tf_dns_server_keyAdapter(this));
    tfDNSSrv.addFocusListener(new panel_active_ip_tf_dns_server_focusAdapter(this));
  }

  private void initColumn(int osType) {
    // Rebuilds columns only when the server type changes. osType starts at 3, so the first call
    // builds columns for any other type. A rebuild discards the previous column set before adding
    // the new one.
    if(this.osType == osType) {
      return;
    }
    this.osType = osType;
    if(0 != model_acticve_ip.getColumnCount()) {
      model_acticve_ip.setColumnCount(0);
    }
    String columnName;
    /*
     *  column 0: active ip
     *  column 1: net mask
     *  column 2: alias
     *  column 3: server 1 network card
     *  column 4: server 2 network card
     */

    if(0 == osType) {
      //column 0: active ip
      columnName = GuiLanguageTools.getResource("LB_SERVICE_DETAIL_IP");
      // Type 0 layout with every switch on: IP 0, mask 1, alias 2, Server1 3, Server2 4, replace
      // 5, source IP 6, virtual MAC 7. With replace off, source IP becomes 5 and MAC 6, matching
      // getSourceIpColumnIndex and getVirtualMacAddrColumnIndex.
      model_acticve_ip.addColumn(columnName);
      //column 1: net mask
      columnName = GuiLanguageTools.getResource(
          "LB_SERVICE_DETAIL_SUBNET_MASK");
      model_acticve_ip.addColumn(columnName);
      //column 2: alias
      columnName = GuiLanguageTools.getResource("LB_ALIAS");
      model_acticve_ip.addColumn(columnName);
      //column 3: server 1 network card
      model_acticve_ip.addColumn("Server1");
      //column 4: server 2 network card
      model_acticve_ip.addColumn("Server2");
      //column 5: 是否替换
      if(RoseConst.isSupportReplaceIP) {
        columnName = GuiLanguageTools.getResource("CB_REPLACE");
        model_acticve_ip.addColumn(columnName);
      }
      //source IP
      if(RoseConst.isSupportSourceIp) {
        columnName = GuiLanguageTools.getResource("TEXT_ACTIVE_SOURCE_IP");
        model_acticve_ip.addColumn(columnName);
      }
      //Virtual MAC address
      if(RoseConst.isSupportVirtualMacAddress) {
        columnName = GuiLanguageTools.getResource("CB_VIRTUAL_MAC");
        model_acticve_ip.addColumn(columnName);
      }
      // Walks the freshly built column model: the two NIC columns (3 and 4) get the NIC-name
      // renderer, and every other column gets the borderless one.
      TableColumnModel column_model = tbActiveIP.getColumnModel();
      for(int index = column_model.getColumnCount() - 1; index >= 0; index--) {
        TableColumn column = column_model.getColumn(index);
        if(index == 3 || index == 4) {
          column.setCellRenderer(table_render_nic);
        }else {
          column.setCellRenderer(table_render_no_border);
        }
      }
    }else {
      //column 0: active ip
      columnName = GuiLanguageTools.getResource("LB_SERVICE_DETAIL_IP");
      // Layout for other server types, which has no alias or source-IP column: IP 0, mask 1,
      // Server1 2, Server2 3, then replace at 4 and MAC at 5, or MAC at 4 when replace is off.
      model_acticve_ip.addColumn(columnName);
      //column 1: net mask
      columnName = GuiLanguageTools.getResource(
          "LB_SERVICE_DETAIL_SUBNET_MASK");
      model_acticve_ip.addColumn(columnName);
      //没有Alias 为Linux Mac IP
      //column 2: server 1 network card
      model_acticve_ip.addColumn("Server1");
      //column 3: server 2 network card
      model_acticve_ip.addColumn("Server2");
      //column 4: 是否替换
      if(RoseConst.isSupportReplaceIP) {
        columnName = GuiLanguageTools.getResource("CB_REPLACE");
        model_acticve_ip.addColumn(columnName);
      }
      //Virtual MAC address
      if(RoseConst.isSupportVirtualMacAddress) {
        columnName = GuiLanguageTools.getResource("CB_VIRTUAL_MAC");
        model_acticve_ip.addColumn(columnName);
      }
      // Same renderer assignment as above, shifted one column left because there is no alias
      // column.
      TableColumnModel column_model = tbActiveIP.getColumnModel();
      for(int index = column_model.getColumnCount() - 1; index >= 0; index--) {
        TableColumn column = column_model.getColumn(index);
        if(index == 2 || index == 3) {
          column.setCellRenderer(table_render_nic);
        }else {
          column.setCellRenderer(table_render_no_border);
        }
      }

    }

  }
  /**
   * 安装多国语言隔离环境
   */
  private void installMutiLauguage() {
    // The description is the base help text, plus the replace-IP help appended when that feature
    // is on.
    String text = GuiLanguageTools.getResource("EP_TIP_PANEL_SET_ACTIVE_IP");
    if(RoseConst.isSupportReplaceIP) {
      text += ( GuiLanguageTools.getResource("EP_TIP_PANEL_SET_REPLACE_IP"));
    }
    taDescrib.setText(text);

    // Each pair links a component or border with its resource key for
    // GuiLanguageTools.installMultiLanguage to apply.
    Object[][] list = {
        {
        lbTitle, "LB_PANEL_SET_ACTIVE_IP_TITLE"},
        {
        btnAdd, "BTN_ADD"},
        {
        btnDelete, "BTN_DEL"}, {
        btnModify, "BTN_MODIFY"}, {
        titel_border_active_ip, "TB_ACTIVE_IP"}, {
        lbDNSSrv, "LB_DNS_SERVER"},
        {
        title_border_dns_redirect, "TITLE_BORDER_DNS_REDIRECT"}, {
        skipSetDisk, "CB_SKIP_DISK_SETUP"}
    };
    GuiLanguageTools.installMultiLanguage(list);
  }

  /**
   * 创建活跃IP数据
   * @param res StructResIp
   */
  public void buildActiveIp(StructResIp res) {
    // Rebuilds the result from scratch on each call: the IP list is cleared, then each row is
    // turned into a ParamGroupIp and added back, replace rows first. Example: rows A (plain), B
    // (replace), C (plain) are added in the order B, A, C, each carrying osType.
    res.clearIpList(); /*this is for reset*/

    List<StructResIp.
        ParamGroupIp>
        replaceGroupIpList = new ArrayList<StructResIp.ParamGroupIp>();
    List<StructResIp.
        ParamGroupIp>
        groupIpList = new ArrayList<StructResIp.ParamGroupIp>();

    int rowCount = model_acticve_ip.getRowCount();
    for(int index = 0; index < rowCount; index++) {
      int flag = 0;
      StructResIp.ParamGroupIp param = new StructResIp.
          ParamGroupIp();
      param.setIpArray(this.getActiveIp(index).split(",", -1));
      param.setMaskArray(this.getNetMask(index).split(",", -1));
      param.setActSrvNicName(getServerNicInnerName(index, 0));
      param.setStdSrvNicName(getServerNicInnerName(index, 1));
      param.setMacAddr(getMacAddress(index));
      // Flag bits: 2 marks a source IP, 1 a replace IP; a row that is both gets 3. The flag is
      // stored after the list choice, which the param object reference allows.
      boolean isSource = this.isSourceIp(index);
      if(isSource) {
        // source ip flag
        flag |= 2;
      }
      boolean isReplace = this.isReplaceIp(index);
      if(isReplace) {
        // replace ip flag
        flag |= 1;
        replaceGroupIpList.add(param);
      }else {
        groupIpList.add(param);
      }
      param.setGroupIpFlag(flag);
    }

    if(!replaceGroupIpList.isEmpty()) {
      for(StructResIp.ParamGroupIp paramGroupIp : replaceGroupIpList) {
        res.
            addActiveIp(paramGroupIp.getIpArray()
                        , paramGroupIp.getMaskArray()
                        , paramGroupIp.getActSrvNicName()
                        , paramGroupIp.getStdSrvNicName()
                        , paramGroupIp.getMacAddr()
                        , paramGroupIp.getGroupIpFlag()
                        , osType);
      }
    }
    if(!groupIpList.isEmpty()) {
      for(StructResIp.ParamGroupIp paramGroupIp : groupIpList) {
        res.
            addActiveIp(paramGroupIp.getIpArray()
                        , paramGroupIp.getMaskArray()
                        , paramGroupIp.getActSrvNicName()
                        , paramGroupIp.getStdSrvNicName()
                        , paramGroupIp.getMacAddr()
                        , paramGroupIp.getGroupIpFlag()
                        , osType);

      }
    }
    //build arbitral ip information
    if(null != pnlArbi && !isRemoteWizard) {
      pnlArbi.buildData(res);
    }

  }

  /*
   * 可是调整焦点
   */
  public boolean adjustfocus() {
    // Always reports success after asking the table for focus.
    tbActiveIP.requestFocus();
    return true;
  }
  /**
   * getActiveIPTable
   *
   * @return JTable
   */
  public JTable getActiveIPTable() {
    return tbActiveIP;
  }
  /**
   * 创建仲裁IP数据
   * @param arbIp StructResIp
   */
  public void buildArbitralIp(StructResIp arbIp) {
    // Without the Hytera arbitration panel there is nothing to add, and the structure is left
    // untouched.
    if(null == pnlArbi) {
      return;
    }
    pnlArbi.buildData(arbIp);
  }
  public void DealAddNetAndMask(int OPlace, Object value1, Object value2) {
    // OPlace selects what to write: 0 appends a new row from IP and mask with empty placeholders,
    // 5 alias, 1 both NIC selections, 2 replace flag, 3 source-IP flag, 4 MAC. Every code except 0
    // writes into the last row, so 0 has to come first for each new entry.
    if(0 == osType) {
      if(OPlace == 0) {
        Vector<String> vec = new Vector<String>();
        vec.add(value1.toString());
        vec.add(value2.toString());
        //alias
        vec.add("");
        //server1 nic and server2 nic
        vec.add("");
        vec.add("");
        if(RoseConst.isSupportReplaceIP) {
          //is replace
          vec.add("");
        }
        if(RoseConst.isSupportVirtualMacAddress) {
          //Virtual MAC address
          vec.add("");
        }
        model_acticve_ip.addRow(vec);
        // Adding stops at 4 rows; btn_delete_actionPerformed turns Add back on once the count
        // drops below that.
        if(model_acticve_ip.getRowCount() >= 4
           || getActiveipCount() >= 8) {
          btnAdd.setEnabled(false);
        }
      }else if(OPlace == 5) {
        // The last row is the one just appended by OPlace 0, for example index 2 when the table
        // holds 3 rows.
        int index = model_acticve_ip.getRowCount() - 1;
        model_acticve_ip.setValueAt(value1, index, 2);
      }else if(OPlace == 1) {
        int index = model_acticve_ip.getRowCount() - 1;
        model_acticve_ip.setValueAt(value1, index, 3);
        model_acticve_ip.setValueAt(value2, index, 4);
      }else if(OPlace == 2) {
        // With replace support off there is no replace column, so the flag is dropped instead of
        // landing in another column.
        if(RoseConst.isSupportReplaceIP) {
          int index = model_acticve_ip.getRowCount() - 1;
          model_acticve_ip.setValueAt(value1, index, 5);
        }
      }else if(3 == OPlace) {
        int index = model_acticve_ip.getRowCount() - 1;
        model_acticve_ip.setValueAt(value1, index, getSourceIpColumnIndex());
      }else if(OPlace == 4) {
        if(RoseConst.isSupportVirtualMacAddress) {
          int index = model_acticve_ip.getRowCount() - 1;
          model_acticve_ip.setValueAt(value1, index, getVirtualMacAddrColumnIndex());
        }
      }
    }else {
      // Other server types use the same codes, except that there is no alias (5) or source-IP (3)
      // handling, and the NIC pair lands in columns 2 and 3.
      if(OPlace == 0) {
        Vector<String> vec = new Vector<String>();
        vec.add(value1.toString());
        vec.add(value2.toString());
        //server1 nic and server2 nic
        vec.add("");
        vec.add("");
        if(RoseConst.isSupportReplaceIP) {
          //is replace
          vec.add("");
        }
        if(RoseConst.isSupportVirtualMacAddress) {
          //Virtual MAC address
          vec.add("");
        }
        model_acticve_ip.addRow(vec);
        if(model_acticve_ip.getRowCount() >= 4
           || getActiveipCount() >= 8) {
          btnAdd.setEnabled(false);
        }
      }else if(OPlace == 1) {
        int index = model_acticve_ip.getRowCount() - 1;
        model_acticve_ip.setValueAt(value1, index, 2);
        model_acticve_ip.setValueAt(value2, index, 3);
      }else if(OPlace == 2) {
        if(RoseConst.isSupportReplaceIP) {
          int index = model_acticve_ip.getRowCount() - 1;
          model_acticve_ip.setValueAt(value1, index, 4);
        }
      }else if(OPlace == 4) {
        if(RoseConst.isSupportVirtualMacAddress) {
          int index = model_acticve_ip.getRowCount() - 1;
          model_acticve_ip.setValueAt(value1, index, getVirtualMacAddrColumnIndex());
        }
      }
    }
  }

  public boolean CheckIsValid(int Oplace, int OType, Object value1, Object value2) {
    int row = -1;
    Vector<String>
        ipList = new Vector<String>(0, 1);
    if(OType == 1) {
      row = tbActiveIP.getSelectedRow();
    }

    int cnt = model_acticve_ip.getRowCount();
    for(int i = 0; i < cnt; i++) {
      if(i != row) {
        String message;
        ipList.clear();
        if(Oplace == 4) {
          ipList.add(getMacAddress(i));
          message = GuiLanguage.msg_box_mac_alread_exist.tag_s;
        }else {
          ipList.addAll(Arrays.asList(getActiveIp(i).split(",", -1)));
          message = GuiLanguage.msg_box_ip_alread_exist.tag_s;
        }
        if(ipList.contains(value1.toString())) {
          Dlg.showMessage(dlg_ip_input
                          , "[" + value1 + "] "
                          + message
                          , 0
                          , GuiLanguage.msgbox_title_error.tag_s
                          , 0);
          return false;
        }
      }
    }
    return true;
  }

  public void ModifyNetAndMask(int OPlace, Object value1, Object value2) {
    // Same OPlace codes as DealAddNetAndMask, applied to the selected row; with no selection the
    // call does nothing.
    int row = tbActiveIP.getSelectedRow();
    if(row == -1) {
      return;
    }
    if(0 == osType) {
      if(OPlace == 0) {
        model_acticve_ip.setValueAt(value1, row, 0);
        model_acticve_ip.setValueAt(value2, row, 1);
      }else if(OPlace == 5) {
        model_acticve_ip.setValueAt(value1, row, 2);
      }
      else if(OPlace == 1) {
        model_acticve_ip.setValueAt(value1, row, 3);
        model_acticve_ip.setValueAt(value2, row, 4);
      }
      else if(OPlace == 2) {
        if(RoseConst.isSupportReplaceIP) {
          model_acticve_ip.setValueAt(value1, row, 5);
        }
      }
      else if(3 == OPlace) {
        model_acticve_ip.setValueAt(value1, row, getSourceIpColumnIndex());
      }else if(OPlace == 4) {
        if(RoseConst.isSupportVirtualMacAddress) {
          model_acticve_ip.setValueAt(value1, row, getVirtualMacAddrColumnIndex());
        }
      }
    }else {
      if(OPlace == 0) {
        model_acticve_ip.setValueAt(value1, row, 0);
        model_acticve_ip.setValueAt(value2, row, 1);
      }else if(OPlace == 1) {
        model_acticve_ip.setValueAt(value1, row, 2);
        model_acticve_ip.setValueAt(value2, row, 3);
      }
      else if(OPlace == 2) {
        if(RoseConst.isSupportReplaceIP) {
          model_acticve_ip.setValueAt(value1, row, 4);
        }
      }else if(OPlace == 4) {
        if(RoseConst.isSupportVirtualMacAddress) {
          model_acticve_ip.setValueAt(value1, row, getVirtualMacAddrColumnIndex());
        }
      }
    }
  }

  public int getActiveipCount() {
    // Counts view rows; with no sorter or filter on the table this equals the model row count.
    return tbActiveIP.getRowCount();
  }

  void btn_add_actionPerformed(ActionEvent e) {
    // Creates a new add-mode (0) dialog each time, owned by the wizard dialog. It receives the
    // current row count and both servers, so initData must already have run.
    dlg_ip_input = new DlgNewActiveIp( (Dialog) parent
                                      , GuiLanguageTools.getResource("FR_ADD_IP_AND_MASK")
                                      , this
                                      , 0
                                      , osType);
    dlg_ip_input.init(smallServer, bigServer, getActiveipCount());
    updateActiveIpVisibleStatus();
    RoseTools.toCenter(dlg_ip_input);
    dlg_ip_input.setVisible(true);

  }

  //smallServer,bigSever 不能为null
  void btn_modify_initData(int row) {
    // A row outside the model leaves dlg_ip_input unchanged. Otherwise a new modify-mode (1)
    // dialog is built and filled from the row: type 0 includes the alias and source flag, and
    // other types use the Linux-style init without them. NIC values are passed as comma-joined
    // inner names, or "*" when none is set.
    if(0 == osType) {
      if(row == -1
         || row >= model_acticve_ip.getRowCount()) {
        return;
      }
      dlg_ip_input = new DlgNewActiveIp( (Dialog) parent
                                        , GuiLanguageTools.getResource(
          "FR_MODIFY_IP_AND_MASK")
                                        , this
                                        , 1
                                        , osType);
      String ip = getActiveIp(row);
      String alias = getAlias(row);
      String mask = getNetMask(row);
      String nic1 = getServerNicInnerName(row, 0);
      String nic2 = getServerNicInnerName(row, 1);
      boolean replace = isReplaceIp(row);
      String mac = getMacAddress(row);
      dlg_ip_input.init(smallServer, bigServer, getActiveipCount());
      boolean isSource = this.isSourceIp(row);
      dlg_ip_input.
          initIpData(ip, mask, alias, nic1, nic2, replace, isSource, mac);

    }else {
      if(row == -1
         || row >= model_acticve_ip.getRowCount()) {
        return;
      }
      dlg_ip_input = new DlgNewActiveIp( (Dialog) parent
                                        , GuiLanguageTools.getResource(
          "FR_MODIFY_IP_AND_MASK")
                                        , this
                                        , 1
                                        , osType);
      String ip = getActiveIp(row);
      String mask = getNetMask(row);
      String nic1 = getServerNicInnerName(row, 0);
      String nic2 = getServerNicInnerName(row, 1);
      boolean replace = isReplaceIp(row);
      String mac = getMacAddress(row);
      dlg_ip_input.init(smallServer, bigServer, getActiveipCount());
      dlg_ip_input.
          initIpDataForLinux(ip, mask, nic1, nic2, replace, mac);
    }
  }

  void btn_modify_actionPerformed(ActionEvent e) {
    // Checks the row before btn_modify_initData, so the visibility update and show below always
    // act on the dialog that was just created.
    int row = tbActiveIP.getSelectedRow();
    if(row == -1
       || row >= model_acticve_ip.getRowCount()) {
      return;
    }
    btn_modify_initData(row);
    updateActiveIpVisibleStatus();
    RoseTools.toCenter(dlg_ip_input);
    dlg_ip_input.setVisible(true);
  }

  private void updateActiveIpVisibleStatus() {
    // Must only run after dlg_ip_input has been created; both button handlers call it right after
    // building the dialog.
    dlg_ip_input.setActiveIpVisible(!isRemoteWizard);
  }

  void active_ip_select_valueChanged(ListSelectionEvent event) {
    int row;
    // An empty model forces -1 so the buttons turn off even while a stale selection index is
    // reported.
    if(model_acticve_ip.getRowCount() <= 0) {
      row = -1;
    }else {
      row = tbActiveIP.getSelectedRow();
    }

    btnModify.setEnabled(row >= 0);
    btnDelete.setEnabled(row >= 0);
  }

  void btn_delete_actionPerformed(ActionEvent e) {
    // cnt is read before the removal. After removing, the selection moves to the row above, or
    // stays at 0 when the first row went. Example: deleting row 2 of 3 selects row 1, and deleting
    // row 0 of 3 selects the former row 1, now 0. When cnt was 1 the table is empty, so both
    // buttons turn off. The decremented cnt then decides whether Add comes back (below 4).
    int row = tbActiveIP.getSelectedRow();
    int cnt = tbActiveIP.getRowCount();
    if(row < 0 || row >= model_acticve_ip.getRowCount()) {
      return;
    }
    model_acticve_ip.removeRow(row);
    if(cnt == 1) {
      btnDelete.setEnabled(false);
      btnModify.setEnabled(false);
    }else {
      if(row == 0) {
        tbActiveIP.setRowSelectionInterval(0, 0);
      }
      else {
        tbActiveIP.setRowSelectionInterval(row - 1, row - 1);
      }
    }
    cnt--;
    btnAdd.setEnabled(cnt < 4
                      && getActiveipCount() < 8);
  }

  public Vector<String> getActiveIpList() {
    // One display line per row: the IP string passed through RoseString.paddingRight to width 15,
    // a space, then the mask string.
    Vector<String>
        vec = new Vector<String>(0, 1);
    int cnt = getActiveipCount();
    for(int i = 0; i < cnt; i++) {
      String ip = getActiveIp(i);
      vec.
          add(RoseString.paddingRight(ip, 15, ' ')
              + " "
              + getNetMask(i));
    }
    return vec;
  }

  public String getActiveIp(int i) {
    return (String) model_acticve_ip.getValueAt(i, 0);
  }
  /**
   * 获取IP别名
   * @param row int
   * @return String
   */
  private String getAlias(int row) {
    // Column 2 is the alias only in the type 0 layout, which is the only branch that calls this.
    return model_acticve_ip.getValueAt(row, 2).toString();
  }

  public String getNetMaskList() {
    Vector<String> vec = new Vector<String>(0, 1);
    int cnt = getActiveipCount();
    for(int i = 0; i < cnt; i++) {
      vec.add(getNetMask(i));
    }
    return vec.toString();
  }

  public String getNetMask(int i) {
    return (String) model_acticve_ip.getValueAt(i, 1);
  }

  public Vector<String> getReplaceFlagList() {
    // The replace column is 5 for type 0 and 4 otherwise; without replace support each row reports
    // "no".
    Vector<String> vec = new Vector<String>(0, 1);
    int cnt = model_acticve_ip.getRowCount();
    if(RoseConst.isSupportReplaceIP) {
      int i = 0, valueIndex = 0 == osType ? 5 : 4;
      for(; i < cnt; i++) {
        vec.add( (String) model_acticve_ip.getValueAt(i, valueIndex));
      }
    }else {
      for(int i = 0; i < cnt; i++) {
        vec.add("no");
      }
    }
    return vec;
  }

  public boolean isReplaceIp(int row) {
    // A row counts as replace only when its replace cell equals "yes"; the empty placeholder from
    // DealAddNetAndMask reads as not replace.
    if(!RoseConst.isSupportReplaceIP) {
      return false;
    }
    if(0 == osType) {
      //column 5 store replace_ip information.
      return RoseString.isEqual("yes", (String) model_acticve_ip.getValueAt(row, 5));
    }
    //column 4 store replace_ip information.
    return RoseString.isEqual("yes", (String) model_acticve_ip.getValueAt(row, 4));
  }

  private boolean isSourceIp(int index) {
    // Source IP exists only in the type 0 layout with that switch on; every other case is false.
    if(RoseConst.isSupportSourceIp
       && (0 == osType)) {
      return RoseString.isEqual( (String) model_acticve_ip.getValueAt(index, getSourceIpColumnIndex()), "yes");
    }
    return false;
  }

  /**
   * getVirtualMacAddrColumnIndex
   *
   * @return int
   */
  private int getVirtualMacAddrColumnIndex() {

    // Type 0 example: base 5, +1 with replace, +1 with source IP, giving 7 with both; other types
    // use 5 with replace or 4 without.
    if(0 == osType) {
      int index = 5;
      if(RoseConst.isSupportReplaceIP) {
        index++;
      }
      if(RoseConst.isSupportSourceIp) {
        index++;
      }
      return index;
    }
    //for linux
    return RoseConst.isSupportReplaceIP ?
        5 : 4;

  }
  /**
   * getSourceIpColumnIndex
   *
   * @return int
   */
  private int getSourceIpColumnIndex() {
    // Used only for type 0 rows: source IP follows replace (6) or takes its place (5).
    return RoseConst.isSupportReplaceIP ? 6 : 5;
  }

  /**
   * getMacAddress
   *
   * @param i int
   * @return String
   */
  public String getMacAddress(int i) {

    // Without virtual-MAC support every row reports an empty MAC, which the MAC checks in
    // checkActiveIp skip.
    if(RoseConst.isSupportVirtualMacAddress) {
      int columnIndex = getVirtualMacAddrColumnIndex();
      return (String) model_acticve_ip.getValueAt(i, columnIndex);
    }
    return "";
  }

  public Vector<String> getDetailString(int si) {
    // For each row this rebuilds the modify dialog and asks it for the row's detail text for
    // server si. As a side effect dlg_ip_input ends up holding the last row's dialog.
    Vector<String>
        vec = new Vector<String>(0, 1);
    int cnt = model_acticve_ip.getRowCount();
    for(int i = 0; i < cnt; i++) {
      btn_modify_initData(i);
      vec.add(dlg_ip_input.getDetailString(si));
    }
    return vec;
  }
  public String getServerNicInnerName(int i, int si) {
    // si selects the server: 0 reads the Server1 NIC column and 1 the Server2 column.
    return getActiveIpNicNames(i, si, true);
  }

  private String getActiveIpNicNames(int row, int col, boolean innerName) {
    // Reads the StructParamNic at column 3+col (type 0) or 2+col and joins its NIC inner or
    // external names with commas. Example: two NICs give "a,b", one gives "a", and an empty list
    // or null cell gives "*".
    String value = "";
    StructParamNic paramNic;

    if(0 == osType) {
      paramNic = (StructParamNic)model_acticve_ip.
          getValueAt(row, 3 + col);
    }else {
      paramNic = (StructParamNic)model_acticve_ip.
          getValueAt(row, 2 + col);
    }
    if(null != paramNic) {
      Vector<NodeNicList> nicList = paramNic.getNicList();
      int nicSize = nicList.size();
      for(int i = 0; i < nicSize; i++) {
        if(innerName) {
          value += (nicList.get(i).InnerName);
        }
        else {
          value += (nicList.get(i).ExtenerName);
        }
        if(i != nicSize - 1) {
          value += ",";
        }
      }
    }
    return RoseString.isNull(value) ? "*" : value;
  }

  private Vector<String>
      getServerNicDisplayNameList(int i, int si) {
    String nics = getActiveIpNicNames(i, si, false);
    // When no NIC is set the string is "*", so the list holds the single entry "*" rather than
    // being empty.
    String[] list = nics.split(",");
    return new Vector<String>(Arrays.asList(list));
  }

  private Vector<String>
      getServerNicInnerNameList(int i, int si) {
    // Same as above with inner names; index j in both lists refers to the same NIC, since both
    // come from one nic list in the same order.
    String nics = getActiveIpNicNames(i, si, true);
    String[] list = nics.split(",");
    return new Vector<String>(Arrays.asList(list));
  }

  public boolean dealData(boolean isMustPass) {
    // isMustPass is not consulted; the full validation always runs with message boxes on.
    return checkDataValidity(true);
  }
  /**
   * 检测活跃IP是不是在ioServer上已经存在
   * @param ioServer IOServer
   * @return boolean
   */
  private boolean checkActiveIp(IOServer ioServer) {
    // Returns false at the first table IP cell (column 0, compared as a whole string) that equals
    // any IP bound to a NIC in the server's HA NIC list.
    Vector<StructSysNic> nic_list = ioServer.get_model().getHANicList();
    for(int index_a = 0; index_a < model_acticve_ip.getRowCount();
        index_a++) {
      String activeIp = (String) model_acticve_ip.getValueAt(index_a, 0);
      for(int index_n = 0; index_n < nic_list.size(); index_n++) {
        StructSysNic nic = nic_list.elementAt(index_n);
        for(int index_i = 0; index_i < nic.getIpCount(); index_i++) {
          if(nic.getIpString(index_i).equals(activeIp)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  private boolean checkActiveIp(boolean showTipBox) {
    // Two rules, each per server. A NIC may carry only one replace row, and only one row with a
    // virtual MAC. nicR1/nicR2 and nicM1/nicM2 collect inner names row by row, and a repeat is
    // reported by display name. Example: rows 0 and 2 both replace on Server1 NIC "a"; at row 2
    // the message reads "<server1>:a", row 2 is selected and Modify gets focus. showTipBox is not
    // consulted here.
    Vector<String>
        nicR1 = new Vector<String>(0, 1),
        nicR2 = new Vector<String>(0, 1);
    String nicError1 = "", nicError2 = "";
    int cnt = getActiveipCount();
    for(int i = 0; i < cnt; i++) {
      if(isReplaceIp(i)) {
        Vector<String>
            nicDis = getServerNicDisplayNameList(i, 0),
            nicInner = getServerNicInnerNameList(i, 0);
        int j = 0;
        for(; j < nicInner.size(); j++) {
          if(nicR1.contains(nicInner.elementAt(j))) {
            if(!RoseString.isNull(nicError1)) {
              nicError1 += ",";
            }
            nicError1 += nicDis.elementAt(j);
          }
        }
        nicR1.addAll(nicInner);

        nicDis = getServerNicDisplayNameList(i, 1);
        nicInner = getServerNicInnerNameList(i, 1);
        for(j = 0; j < nicInner.size(); j++) {
          if(nicR2.contains(nicInner.elementAt(j))) {
            if(!RoseString.isNull(nicError2)) {
              nicError2 += ",";
            }
            nicError2 += nicDis.elementAt(j);
          }
        }
        nicR2.addAll(nicInner);

        // The error strings build up across rows, but the method returns at the first row that
        // causes a conflict, so the message lists only that row's repeats.
        final boolean error1 = !RoseString.isNull(nicError1);
        final boolean error2 = !RoseString.isNull(nicError2);

        if(error1 || error2) {
          // The message joins both servers' lists with two spaces when both have conflicts, for
          // example "<s1>:a  <s2>:b".
          String message = (error1) ?
              (smallServer.getServerName() + ":" + nicError1
               + (error2 ? "  " : ""))
              : "";
          message += (error2 ?
                      (bigServer.getServerName() + ":" + nicError2)
                      : "");

          Dlg.showMessage(this
                          , GuiLanguage.
                          msg_box_active_ip_replace_error.tag_s
                          , new String[] {message}
                          ,
                          0,
                          GuiLanguage.msgbox_title_error.tag_s,
                          0);
          ///选择错误的表格行
          tbActiveIP.getSelectionModel().setSelectionInterval(i, i);
          btnModify.requestFocusInWindow();
          return false;
        }
      }
    }

    //check MAC address;
    if(RoseConst.isSupportVirtualMacAddress) {
      Vector<String>
          nicM1 = new Vector<String>(0, 1),
          nicM2 = new Vector<String>(0, 1);
      String macError1 = "", macError2 = "";
      for(int i = 0; i < model_acticve_ip.getRowCount(); i++) {
        String mac = getMacAddress(i);
        // Rows without a MAC take no part in the MAC rule, so several such rows may share NICs.
        if(RoseString.isNull(mac)) {
          continue;
        }
        Vector<String>
            nicDis = getServerNicDisplayNameList(i, 0),
            nicInner = getServerNicInnerNameList(i, 0);
        int j = 0;
        for(; j < nicInner.size(); j++) {
          if(nicM1.contains(nicInner.get(j))) {
            if(!RoseString.isNull(macError1)) {
              macError1 += ",";
            }
            macError1 += nicDis.get(j);
          }
        }
        nicM1.addAll(nicInner);

        nicDis = getServerNicDisplayNameList(i, 1);
        nicInner = getServerNicInnerNameList(i, 1);
        for(j = 0; j < nicInner.size(); j++) {
          if(nicM2.contains(nicInner.get(j))) {
            if(!RoseString.isNull(macError2)) {
              macError2 += ",";
            }
            macError2 += nicDis.get(j);
          }
        }
        nicM2.addAll(nicInner);

        final boolean error1 = !RoseString.isNull(macError1);
        final boolean error2 = !RoseString.isNull(macError2);
        if(error1 || error2) {
          String message =
              (error1) ?
              ( (smallServer.getServerName() + ":" + macError1
                 + (error2 ? "  " : ""))) : "";
          message += (error2 ?
                      (bigServer.getServerName() + ":" + macError2) : "");

          Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_mac_error.tag_s,
                          new String[] {message},
                          0,
                          GuiLanguage.msgbox_title_error.tag_s,
                          0);
          ///选择错误的表格行
          tbActiveIP.getSelectionModel().setSelectionInterval(i, i);
          btnModify.requestFocusInWindow();
          return false;
        }
      }
    }

    return true;
  }

  public boolean checkDataValidity(boolean showTipBox) {
    // Checks run in this order and stop at the first failure: at least one NIC row per server
    // (when isNeedActiveIP), NIC conflicts, arbitration panel data, then the DNS redirect fields
    // for job type 8 only.
    if(RoseConst.isNeedActiveIP && !checkActiveIpCountOfServer(showTipBox)) {
      return false;
    }
    if(!checkActiveIp(showTipBox)) {
      return false;
    }
    if(null != pnlArbi) {
      if(!pnlArbi.isDataValid()) {
        return false;
      }
    }
    //this is for redirectory dns
    if(jobType == 8) {
      // Cleared first, so after a failed run the vector may hold only the entries accepted before
      // the bad one.
      redirectoryDnsServerIP.removeAllElements();
      String tempStr = tfDNSSrv.getText();
      if(RoseString.isNull(tempStr)
         || tempStr.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s)) {
        // An empty field or the placeholder tip means no redirection, and the per-server DNS
        // checks below are skipped too.
        return true;
      }
      int cnt = 0;
      while(!tempStr.equals("")) {
        int index = tempStr.indexOf(";");
        String entry;
        if(index == -1) {
          entry = tempStr;
          tempStr = "";
        }else {
          entry = tempStr.substring(0, index);
          tempStr = tempStr.substring(index + 1);
        }
        if(RoseString.isNull(entry)) {
          continue;
        }
        entry = entry.trim();
        if(!RoseTools.isValidIpString(entry)) {
          if(showTipBox) {
            Dlg.showMessage(this
                            , "[" + entry + "] "
                            + GuiLanguage.msgbox_invlid_ip_address
                            , null
                            , 0
                            , GuiLanguage.msgbox_title_error
                            , 0);
          }
          tfDNSSrv.requestFocus();
          return false;
        }
        redirectoryDnsServerIP.add(entry);
        cnt++;
        if(cnt > 4) {
          if(showTipBox) {
            Dlg.showMessage(this
                            , GuiLanguage.
                            msgbox_dns_redirectory_ip_count_must_less_or_equal_than_4
                            , 0
                            , GuiLanguage.msgbox_title_error
                            , 0);
          }
          return false;
        }
      }
      String server1DnsIP = tfSrv1IP.getText();
      if(!server1DnsIP.equals("0.0.0.0")) {
        if(!RoseTools.isValidIpString(server1DnsIP)) {
          if(showTipBox) {
            Dlg.showMessage(this
                            , "[" + server1DnsIP + "] "
                            + GuiLanguage.msgbox_invlid_ip_address
                            , null
                            , 0
                            , GuiLanguage.msgbox_title_error
                            , 0);
          }
          tfSrv1IP.requestFocus();
          return false;
        }
      }
      else {
        server1DnsIP = "";
      }

      String server2DnsIP = tfSrv2IP.getText();
      if(!server2DnsIP.equals("0.0.0.0")) {
        if(!RoseTools.isValidIpString(server2DnsIP)) {
          if(showTipBox) {
            Dlg.showMessage(this
                            , "[" + server2DnsIP + "] "
                            + GuiLanguage.msgbox_invlid_ip_address
                            , null
                            , 0
                            , GuiLanguage.msgbox_title_error
                            , 0);
          }
          tfSrv2IP.requestFocus();
          return false;
        }
      }
      else {
        server2DnsIP = "";
      }

      //只有A和B之一为空时，才需要检测错误
      if(RoseString.isNull(server1DnsIP) ^ RoseString.isNull(server2DnsIP)) {
        if(showTipBox) {
          Dlg.showMessage(this, GuiLanguage.
                          msgbox_server_dns_not_allowed_set_one_server
                          , 0
                          , GuiLanguage.msgbox_title_error
                          , 0);

        }
        return false;
      }

    }
    return true;
  }

  private boolean checkActiveIpCountOfServer(boolean showTipBox) {
    DlgWizard dlg = (DlgWizard) parent;
    // App type 10 skips the per-server requirement.
    if(10 == dlg.getAppType()) {
      return true;
    }
    // Each server needs at least one row whose NIC cell for its column holds a NIC; the message
    // names the server that has none.
    if(getActiveIpCountOfServer(server1ColumnIndex) == 0) {
      if(showTipBox) {
        Dlg.showMessage(this
                        , GuiLanguage.msg_box_active_ip_must_more_than_one.tag_s
                        , new String[] {smallServer.getServerName()}
                        , 0
                        , GuiLanguage.msgbox_title_error.tag_s
                        , 0);
        btnAdd.requestFocus();

      }
      return false;
    }
    if(getActiveIpCountOfServer(server2ColumnIndex) == 0) {
      if(showTipBox) {
        Dlg.showMessage(this
                        , GuiLanguage.msg_box_active_ip_must_more_than_one.tag_s
                        , new String[] {bigServer.getServerName()}
                        , 0
                        , GuiLanguage.msgbox_title_error.tag_s
                        , 0);
        btnAdd.requestFocus();

      }
      return false;
    }
    return true;
  }

  private int getActiveIpCountOfServer(int index) {
    int rowCount = model_acticve_ip.getRowCount();
    // Counts rows whose StructParamNic in the given column has a non-empty NIC list; an empty
    // table gives 0.
    if(0 >= rowCount) {
      return 0;
    }
    int count = 0;
    for(int i = 0; i < rowCount; i++) {
      StructParamNic nic = (StructParamNic)model_acticve_ip.getValueAt(i, index);
      if(nic.getNicList().size() > 0) {
        ++count;
      }
    }
    return count;
  }

  public Vector<String> getRedirectoryDnsIPVec() {
    // Returns a copy, so callers cannot change the list that checkDataValidity fills.
    return new Vector<String>(redirectoryDnsServerIP);
  }

  public String getServer1DnsIP() {
    String dnsIp = tfSrv1IP.getText();
    if(dnsIp.equals("0.0.0.0")) {
      dnsIp = "";
    }
    return dnsIp;
  }

  public String getServer2DnsIP() {
    String dnsIp = tfSrv2IP.getText();
    if(dnsIp.equals("0.0.0.0")) {
      dnsIp = "";
    }
    return dnsIp;
  }

/**
 * listener for active ip table
 */
  class SymListSelection
      implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent event) {
      Object object = event.getSource();
      // Reacts only to events from the table's own selection model.
      if(object == tbActiveIP.getSelectionModel()) {
        active_ip_select_valueChanged(event);
      }
    }
  }

  public void clearData() {
    if(null != model_acticve_ip) {
      // Drops every row but keeps the columns and the stored servers and job type.
      model_acticve_ip.setRowCount(0);
    }
    if(null != pnlArbi) {
      pnlArbi.resetData();
    }
  }

  public void setRemoteWizardFlag(boolean isRemoteWizard) {
    // Going remote hides the probe start control on the arbitration panel; passing false later
    // does not show it again.
    this.isRemoteWizard = isRemoteWizard;
    if(null != pnlArbi) {
      //对于REMOTE.不需要探针操作
      if(isRemoteWizard) {
        pnlArbi.setStartProbeVisible(false);
      }
    }
  }
  /**
   * 初始化数据
   * @param jobType int
   * @param smallServer IOServer
   * @param bigServer IOServer
   */
  public void initData(int jobType, IOServer smallServer, IOServer bigServer) {
    // Skips everything when the same servers and job type come again, so existing rows survive.
    // Otherwise rows are cleared, columns rebuilt for the first server's type, and the NIC headers
    // and DNS labels renamed to the server names. Both servers must be non-null because equals and
    // getServerName are called on them.
    if( (smallServer.equals(this.smallServer))
       && (bigServer.equals(this.bigServer))
       && (jobType == this.jobType)) {
      return;
    }
    this.smallServer = smallServer;
    this.bigServer = bigServer;
    this.initColumn(smallServer.get_server_type());
    lbSrv1.setText(smallServer.getServerName());
    lbSrv2.setText(bigServer.getServerName());

    model_acticve_ip.setRowCount(0);
    TableColumnModel column_model = tbActiveIP.getColumnModel();
    if(0 == osType) {
      server1ColumnIndex = 3;
      server2ColumnIndex = 4;
    }else {
      server1ColumnIndex = 2;
      server2ColumnIndex = 3;
    }
    // Header renaming goes through the column model by position, which matches model position only
    // while no column has been removed.
    column_model.
        getColumn(server1ColumnIndex).setHeaderValue(smallServer.
        getServerName());

    column_model.getColumn(server2ColumnIndex).setHeaderValue(bigServer.
        getServerName());
    // The DNS block is visible only for job type 8, which is also the only job type that
    // checkDataValidity's DNS branch checks.
    if(jobType != this.jobType) {
      this.jobType = jobType;
      pnlDnsRedirect.setVisible(false);
      if(8 == jobType) {
        pnlDnsRedirect.setVisible(true);
      }
      this.repaint();
    }
    //this is for same host
    if(smallServer.get_server_io_id() == bigServer.get_server_io_id()) {
      column_model.removeColumn(column_model.getColumn(3));
    }
  }

  void tf_dns_server_focusGained(FocusEvent e) {
    // Selecting all on focus lets the first keystroke replace the placeholder or old text.
    tfDNSSrv.selectAll();
  }

  void tf_dns_server_focusLost(FocusEvent e) {
    // Leaving the field blank, or with spaces only, puts the placeholder tip back.
    String text = tfDNSSrv.getText();
    text = text.trim();
    if(text.equals("")) {
      tfDNSSrv.setText(GuiLanguage.text_tip_dns_redirection_input.tag_s);
    }
  }

  void tf_dns_server_keyPressed(KeyEvent e) {
    // Tab is ignored so moving focus through the field does not wipe the placeholder.
    if(e.getKeyCode() == KeyEvent.VK_TAB) {
      return;
    }
    String text = tfDNSSrv.getText();
    if(text.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s)) {
      tfDNSSrv.setText("");
    }
  }

  void tf_dns_server_mousePressed(MouseEvent e) {
    // Clicking into the field clears the placeholder, the same as typing.
    String text = tfDNSSrv.getText();
    if(text.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s)) {
      tfDNSSrv.setText("");
    }
  }

  public String getHelpPageIndex() {
    // Type 0 and the other server types open different help pages.
    if(0 == osType) {
      return PRCCShowCurrentHelp.WIZARD_CONFIG_ACTIVE_IP;
    }else {
      return PRCCShowCurrentHelp.WIZARD_CONFIG_ACTIVE_IP_FOR_LINUX;
    }
  }
  /**
   * InterfaceKeyEvent接口
   */
  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
    // Releases are ignored; Enter pressed on one of the three buttons runs that button's handler
    // with a null event, which the handlers never read.
    if(keyID == KeyEvent.KEY_RELEASED) {
      return;
    }
    //当按下的是回车键时，触发其处理
    if(keyCode == KeyEvent.VK_ENTER) {
      if(source == btnAdd) {
        btn_add_actionPerformed(null);
      }else  if(source == btnDelete) {
        btn_delete_actionPerformed(null);
      }else if(source == btnModify) {
        btn_modify_actionPerformed(null);
      }
    }
  }

}
