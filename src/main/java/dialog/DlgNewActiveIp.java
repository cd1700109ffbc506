/*
 * A modal Swing dialog for editing a set of active IP address and mask pairs and choosing, for
 * each of two servers, which network cards carry them. It also holds optional replace, source IP,
 * virtual MAC and alias settings. A caller constructs it, fills the card lists with init or
 * initData, optionally preloads current values with initIpData or initIpDataForLinux, then shows
 * it. On OK the results go back to the caller's InputIpAndMaskInterface: through DealAddNetAndMask
 * when opType is OP_PLACE_IP, or through ModifyNetAndMask when it is OP_PLACE_NIC. The shared
 * state is the IP table model and the flag field of each NodeNicList in the two list models, where
 * flagged (checked) cards are kept together at the front. Every edit re-runs checkActiveButton and
 * check_btn_ok so the Add, Modify, Delete and OK buttons match that state.
 */
package dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import node.NodeNicList;

import renderer.RendererNicList;

import rose.RLUDButton;

import server.IOServer;

import struct.StructHASysInfo;
import struct.StructSysNic;
import struct.param.StructParamNic;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

/**
 * Implements InterfaceKeyEvent so Escape can cancel, InputIpAndMaskInterface so the IP input
 * dialog it opens can hand results and validity checks back to it, and ActionListener for the two
 * server checkboxes used in replicator mode.
 */
public class DlgNewActiveIp extends JDialog implements
        InterfaceKeyEvent,
        InputIpAndMaskInterface,
        ActionListener {
    private static final long serialVersionUID = 2691776179950726973L;

    /**
     * 该界面的操作类型为添加
     */
    public static final int OP_PLACE_IP = 0;
    /**
     * 该界面的操作类型为网卡类型
     */
    public static final int OP_PLACE_NIC = 1;
    /**
     * 该界面的操作类型为替换ip
     */
    public static final int OP_PLACE_REPLACE = 2;

    /**
     * Sent as the first argument to the caller with "yes" or "no" from the source IP checkbox,
     * only when source IP is supported and osType is 0.
     */
    public static final int OP_PLACE_SOURCE = 3;

    /**
     * Used both to ask the caller whether the virtual MAC is valid and to send the MAC text (empty
     * when unchecked).
     */
    public static final int OP_PLACE_MAC = 4;
    /**
     * Carries the alias text to the caller; it is sent on OK even when the alias field is empty.
     */
    public static final int OP_PLACE_ALIAS = 5;

    /**
     * Starts true and is cleared by init or initData when RoseConst disables IPv6, or when osType
     * is 0 and either server reports an OS version whose low byte is below 6. The value is handed
     * to every DlgInputIpAndMask this dialog opens.
     */
    private boolean isSupportIPV6 = true;

    /**
     * 面板1的标题:HostNIC
     */
    TitledBorder titel_border_host_nic;
    /**
     * 面板1的标题:ActiveIP
     */
    TitledBorder titel_border_active_ip;
    /**
     * pnlActiveIP stacks the IP table with its buttons (pnlSetIPAddr) above the optional MAC,
     * replace/source and alias rows (pnlIPOtherInfo).
     */
    private JPanel pnlActiveIP = new JPanel();
    private JPanel pnlSetIPAddr = new JPanel();
    private JScrollPane spTbActiveIP = new JScrollPane();
    private JTable tbActiveIP = new JTable();
    private JButton btnAddIP = new JButton();
    private JButton btnModifyIP = new JButton();
    private JButton btnDeleteIP = new JButton();
    /**
     * active ip中除table以外的信息
     */
    private JPanel pnlIPOtherInfo = new JPanel();
    private JPanel pnlMacAddr = new JPanel();
    /**
     * When checked, the MAC text is validated on OK and sent to the caller; when unchecked,
     * getVirtualMac returns an empty string.
     */
    private JCheckBox cbMacAddr = new JCheckBox();
    /**
     * Its starting text is only a placeholder; init and initData overwrite it with a random
     * address from getDefaultMacAddr.
     */
    private RTextField2 tfMacAddr = new RTextField2();

    // Replace and source
    private JCheckBox cbReplaceIP = new JCheckBox();
    private JCheckBox cbSourceIP = new JCheckBox();
    // 别名地址
    private JPanel pnlAlias = new JPanel();
    /**
     * The alias row is only added to the layout when osType is 0, and the checkbox is enabled only
     * while the first table row holds an address containing a dot.
     */
    private JCheckBox cbAlias = new JCheckBox();
    /**
     * jbInit limits this field to 15 characters, upper case, with '_' and '-' also allowed.
     */
    private RTextField2 tfAlias = new RTextField2();

    /**
     * A one-row, two-column grid: the left half shows server 1's cards and the right half shows
     * server 2's. The right half is hidden for a single host.
     */
    private JPanel pnlSrvNic = new JPanel();
    private JPanel pnlSrvLeft = new JPanel();
    private JLabel lbSrvLeft = new JLabel();
    /**
     * Shown instead of lbSrvLeft only in replicator mode; unchecking it disables the left list,
     * and check_btn_ok then ignores server 1.
     */
    private JCheckBox cbSrvLeft = new JCheckBox();
    private JPanel pnlLeftNic = new JPanel();
    private JScrollPane spListLeft = new JScrollPane();
    private JList<NodeNicList> listNicLeft = new JList<NodeNicList>();
    /**
     * The four arrow buttons reorder cards. put_components hides them when osType is 0, and
     * several handlers read their visibility as the switch for whether reordering is allowed at
     * all.
     */
    private RLUDButton btnLeftUp = new RLUDButton();
    private RLUDButton btnLeftDown = new RLUDButton();
    private JPanel pnlSrvRight = new JPanel();
    private JLabel lbSrvRight = new JLabel();
    private JCheckBox cbSrvRight = new JCheckBox();
    private JPanel pnlRightNic = new JPanel();
    private JScrollPane spListRight = new JScrollPane();
    private JList<NodeNicList> listNicRight = new JList<NodeNicList>();
    private RLUDButton btnRightUp = new RLUDButton();
    private RLUDButton btnRightDown = new RLUDButton();
    private JPanel pnlBtn = new JPanel();
    private JButton btnOK = new JButton();
    private JButton btnCancel = new JButton();

    /**
     * 服务器1可选网卡列表
     */
    private DefaultListModel<NodeNicList> model_nic_server1 = new DefaultListModel<NodeNicList>();
    /**
     * 服务器2可选网卡列表
     */
    private DefaultListModel<NodeNicList> model_nic_server2 = new DefaultListModel<NodeNicList>();
    /**
     * One renderer instance is shared by both lists.
     */
    private RendererNicList render_nic_server = new RendererNicList();

    /**
     * Column 0 holds the IP text and column 1 the mask or prefix text, both as strings;
     * put_components adds the two columns.
     */
    private ModelPartialReadonlyTable model_ip = new ModelPartialReadonlyTable(null);

    /**
     * Replaced by a new input dialog on each Add or Modify; CheckIsValid also uses it as the
     * parent of its duplicate-address message.
     */
    private DlgInputIpAndMask dlg_ip_input = null;
    /**
     * Active IP的个数
     */
    private int currentIpCount = 0;
    /**
     * 该界面的操作类型
     */
    private int opType = OP_PLACE_IP;
    /**
     * 调用该对话框的父设备
     */
    private InputIpAndMaskInterface instance = null;
    /**
     * 控制服务器2的网卡是否可以选择
     */
    private boolean isBigServerNicEnable = true;
    /**
     * 调用该对话框的当前操作系统类型
     */
    private int osType = 3;
    /**
     * 标识该机器是否是单机，如果是单机即为true，如果有两台机器即为false。
     */
    private boolean isSingleHost = false;

    public DlgNewActiveIp(java.awt.Dialog parent, String title,
                          InputIpAndMaskInterface instance, int opType, int osType) throws HeadlessException {
        // this.osType must be assigned before jbInit runs, because jbInit and
        // getReplaceAndSourcePanel choose which rows to build from osType.
        super(parent, title);
        this.instance = instance;
        this.opType = opType;
        this.osType = osType;

        setModal(true);
        try {
            // Any exception from building the layout or wiring listeners is only printed, and
            // construction carries on with put_components.
            jbInit();
            addListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // put_components installs the list and table models after the layout exists; the alias
        // check below therefore reads the table through its real model.
        put_components();
        if (tbActiveIP.getRowCount() == 0) {
            cbAlias.setEnabled(false);
            tfAlias.setEnabled(false);
        } else {
            String ipStr = tbActiveIP.getValueAt(0, 0).toString();
            // 1: IPv4, 2: IPv6
            int type = ipStr.indexOf('.') != -1 ? 1 : 2;
            if (type == 2) {
                cbAlias.setEnabled(false);
                cbAlias.setSelected(false);
                tfAlias.setEnabled(false);
                tfAlias.setText("");
            } else if (type == 1) {
                cbAlias.setEnabled(true);
                // The alias text field is enabled only when its checkbox is both selected and
                // enabled; otherwise the field is emptied.
                if ((cbAlias.isSelected() && cbAlias.isEnabled())) {
                    tfAlias.setEnabled(true);
                } else {
                    tfAlias.setEnabled(false);
                    tfAlias.setText("");
                }
            }
        }
    }

    /**
     * Builds and arranges all components but loads no data; put_components and the init methods
     * supply models and values afterwards.
     */
    private void jbInit() throws Exception {
        btnLeftDown.setSelected(false);
        btnLeftDown.setDirection(1);
        btnLeftDown.setArrowType(true);
        btnLeftDown.setPreferredSize(new Dimension(20, 20));
        btnRightDown.setSelected(false);
        btnRightDown.setDirection(1);
        btnRightDown.setArrowType(true);
        btnRightDown.setPreferredSize(new Dimension(20, 20));
        btnRightUp.setPreferredSize(new Dimension(20, 20));
        btnLeftUp.setPreferredSize(new Dimension(20, 20));
        listNicRight.setFixedCellHeight(16);
        listNicLeft.setFixedCellHeight(16);
        btnOK.setMnemonic('O');
        btnOK.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnOK.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        cbMacAddr.setBorder(null);
        btnAddIP.setMargin(new Insets(2, 2, 2, 2));
        btnAddIP.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnAddIP.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnAddIP.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnAddIP.setMnemonic('A');
        btnCancel.setMnemonic('C');
        btnCancel.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnCancel.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnDeleteIP.setMargin(new Insets(2, 2, 2, 2));
        btnDeleteIP.setMnemonic('D');
        btnDeleteIP.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnDeleteIP.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnDeleteIP.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnModifyIP.setMargin(new Insets(2, 2, 2, 2));
        btnModifyIP.setMnemonic('M');
        btnModifyIP.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnModifyIP.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnModifyIP.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        // Placeholder text that init or initData overwrites with a random address.
        tfMacAddr.setText("0C:00:00:00:00:00");
        cbReplaceIP.setBorder(null);

        cbAlias.setBorder(null);

        // These limits apply while the user types in the alias field.
        tfAlias.setMaxInputLength(15);
        tfAlias.setOnlyUpperCase();
        tfAlias.addLimitChar('_');
        tfAlias.addLimitChar('-');
        tfAlias.setIncludeLimit(true);

        btnLeftDown.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnLeftDown.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnLeftDown.setPreferredSize(RoseConst.BTN_PRE_SIZE);

        btnLeftUp.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnLeftUp.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnLeftUp.setPreferredSize(RoseConst.BTN_PRE_SIZE);

        btnRightDown.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnRightDown.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnRightDown.setPreferredSize(RoseConst.BTN_PRE_SIZE);

        btnRightUp.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnRightUp.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnRightUp.setPreferredSize(RoseConst.BTN_PRE_SIZE);

        // Both titled borders get placeholder text here; installMutiLauguage later replaces it
        // with localized strings.
        titel_border_host_nic = new TitledBorder(
                BorderFactory.createEtchedBorder(Color.white, new Color(
                        148, 145, 140)), "Host NIC");
        titel_border_active_ip = new TitledBorder(
                BorderFactory.createEtchedBorder(Color.white, new Color(
                        148, 145, 140)), "Active IP");
        spTbActiveIP.getViewport().setBackground(Color.white);
        spTbActiveIP.getViewport().setView(tbActiveIP);

        pnlActiveIP.setBorder(titel_border_active_ip);
        pnlActiveIP.setLayout(new GridBagLayout());
        pnlActiveIP.add(pnlSetIPAddr, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        pnlActiveIP.add(pnlIPOtherInfo, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));

        pnlSetIPAddr.setLayout(new GridBagLayout());
        pnlSetIPAddr.add(spTbActiveIP, new GridBagConstraints(0, 0, 1, 4, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(1, 1, 1, 1), 0, 0));
        pnlSetIPAddr.add(btnAddIP, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 2, 1), 0, 0));
        pnlSetIPAddr.add(btnModifyIP, new GridBagConstraints(1, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 2, 2), 0, 0));
        pnlSetIPAddr.add(btnDeleteIP, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 2, 2), 0, 0));
        // An empty panel with vertical weight 1.0 under the three buttons takes the spare height,
        // so the buttons stay packed at the top.
        pnlSetIPAddr.add(new JPanel(), new GridBagConstraints(1, 3, 1, 1, 0.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(4, 4, 2, 2), 0, 0));
        // rowCount counts the optional rows actually added, so the GridLayout below gets one row
        // per sub-panel. For example, with virtual MAC and replace support on and osType 3,
        // rowCount is 2. If none are added, rows is 0, which GridLayout treats as "as many rows as
        // needed" in a single column.
        int rowCount = 0;
        if (RoseConst.isSupportVirtualMacAddress) {
            pnlIPOtherInfo.add(pnlMacAddr);
            rowCount++;
        }
        if (RoseConst.isSupportReplaceIP
                || RoseConst.isSupportSourceIp) {
            pnlIPOtherInfo.add(getReplaceAndSourcePanel());
            rowCount++;
        }
        // The alias row exists only for osType 0; on other types cbAlias is never shown.
        if (0 == osType) {
            pnlIPOtherInfo.add(pnlAlias);
            rowCount++;
        }
        pnlIPOtherInfo.setLayout(new GridLayout(rowCount, 1, 0, 0));
        pnlMacAddr.setLayout(new GridBagLayout());
        pnlMacAddr.add(cbMacAddr, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 2), 0, 0));
        pnlMacAddr.add(tfMacAddr, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 2, 0, 2), 0, 0));
        pnlMacAddr.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 2, 2), 0, 0));

        pnlAlias.setLayout(new GridBagLayout());
        pnlAlias.add(cbAlias, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 2), 0, 0));
        pnlAlias.add(tfAlias, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 2, 2, 2), 110, 0));
        pnlAlias.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 2, 2), 0, 0));

        spListLeft.getViewport().setBackground(Color.white);
        spListLeft.getViewport().setView(listNicLeft);
        spListRight.getViewport().setBackground(Color.white);
        spListRight.getViewport().setView(listNicRight);

        pnlSrvNic.setBorder(titel_border_host_nic);
        pnlSrvNic.setLayout(new GridLayout(1, 2));
        pnlSrvNic.add(pnlSrvLeft);
        pnlSrvNic.add(pnlSrvRight);

        pnlSrvLeft.setLayout(new GridBagLayout());
        // In replicator mode each server gets a preselected checkbox that can switch its card list
        // off; otherwise a plain label shows the server name.
        if (RoseConst.isReplicator) {
            cbSrvLeft.addActionListener(this);
            cbSrvLeft.setSelected(true);
            pnlSrvLeft.add(cbSrvLeft, new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(-2, 3, 0, 0), 0, 0));
        } else {
            pnlSrvLeft.add(lbSrvLeft, new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(-2, 0, 0, 5), 0, 0));
        }
        pnlSrvLeft.add(pnlLeftNic, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        pnlLeftNic.setLayout(new GridBagLayout());
        pnlLeftNic.add(spListLeft, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlLeftNic.add(btnLeftUp, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlLeftNic.add(btnLeftDown, new GridBagConstraints(1, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlLeftNic.add(new JPanel(), new GridBagConstraints(1, 2, 1, 1, 0.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(1, 2, 1, 2), 0, 0));

        pnlSrvRight.setLayout(new GridBagLayout());
        if (RoseConst.isReplicator) {
            cbSrvRight.addActionListener(this);
            cbSrvRight.setSelected(true);
            pnlSrvRight.add(cbSrvRight, new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(-2, 3, 0, 0), 0, 0));
        } else {
            pnlSrvRight.add(lbSrvRight, new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(-2, 0, 0, 5), 0, 0));
        }
        pnlSrvRight.add(pnlRightNic, new GridBagConstraints(0, 1, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        pnlRightNic.setLayout(new GridBagLayout());
        pnlRightNic.add(spListRight, new GridBagConstraints(0, 0, 1, 3, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlRightNic.add(btnRightUp, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlRightNic.add(btnRightDown, new GridBagConstraints(1, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlRightNic.add(new JPanel(), new GridBagConstraints(1, 2, 1, 1, 0.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(1, 2, 1, 2), 0, 0));

        pnlBtn.setLayout(new GridBagLayout());
        pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                2, 2, 2, 2), 0, 0));
        pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                2, 2, 2, 2), 0, 0));

        this.setLayout(new GridBagLayout());
        // Vertical weights 0.4 and 0.6 share extra height between the IP panel and the card panel;
        // the button row (weight 0) keeps its preferred height.
        this.add(pnlActiveIP, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.4,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                1, 2, 1, 2), 0, 0));
        this.add(pnlSrvNic, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.6,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                1, 2, 1, 2), 0, 0));
        this.add(pnlBtn, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 2, 1, 2), 0, 0));

    }

    /**
     * Replace and source IP panel
     */
    private JPanel getReplaceAndSourcePanel() {
        // RELATIVE places each added component to the right of the previous one. The final empty
        // label uses width and height 0 (REMAINDER) and weight 1, so it takes the leftover space
        // and keeps the checkboxes left-aligned. The source IP checkbox is only added when osType
        // is 0.
        JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());

        if (RoseConst.isSupportReplaceIP) {
            pnl.add(cbReplaceIP, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        if (RoseConst.isSupportSourceIp && (0 == osType)) {
            pnl.add(cbSourceIP, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        }

        // add a suitable wildcard section for the layout
        pnl.add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        return pnl;
    }

    /**
     * Registers adapter objects on the arrow buttons, lists, OK/Cancel, IP buttons and checkboxes;
     * selection changes on both lists and the table go through one shared SymListSelection.
     */
    private void addListener() {
        btnLeftDown.addActionListener(new panel_active_ip_btn_down_1_actionAdapter(this));
        btnRightDown.addActionListener(new panel_active_ip_btn_down_2_actionAdapter(this));
        listNicLeft.addMouseListener(new panel_active_ip_list_server_1_mouseAdapter(this));
        listNicLeft.addKeyListener(new panel_active_ip_list_server_1_keyAdapter(this));
        // Single selection keeps getSelectedIndex meaningful for the arrow buttons and key
        // handlers, which act on one row.
        listNicLeft.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        btnRightUp.addActionListener(new panel_active_ip_btn_up_2_actionAdapter(this));
        btnLeftUp.addActionListener(new panel_active_ip_btn_up_1_actionAdapter(this));
        listNicRight.addKeyListener(new panel_active_ip_list_server_2_keyAdapter(this));
        listNicRight.addMouseListener(new panel_active_ip_list_server_2_mouseAdapter(this));
        listNicRight.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        btnCancel.addActionListener(new panel_active_ip_btn_cancel_actionAdapter(this));
        btnOK.addActionListener(new panel_active_ip_btn_ok_actionAdapter(this));

        cbMacAddr.addItemListener(new dlg_new_active_ip_cb_setMac_itemAdapter(this));
        btnAddIP.addActionListener(new dlg_new_active_ip_btn_ipAdd_actionAdapter(this));
        btnDeleteIP.addActionListener(new dlg_new_active_ip_btn_ipDel_actionAdapter(this));
        btnModifyIP.addActionListener(new dlg_new_active_ip_btn_ipModify_actionAdapter(this));

        cbAlias.addItemListener(new dlg_new_active_ip_cb_alias_itemAdapter(this));

        // A single instance serves all three sources and dispatches on event.getSource().
        SymListSelection selectionListener = new SymListSelection();
        listNicLeft.addListSelectionListener(selectionListener);
        listNicRight.addListSelectionListener(selectionListener);
        tbActiveIP.getSelectionModel().addListSelectionListener(selectionListener);

    }

    private void put_components() {
        // The initial 570x400 size is also made the minimum, so the dialog cannot shrink below it.
        setSize(570, 400);
        setMinimumSize(getSize());
        listNicLeft.setFixedCellHeight(16);
        listNicLeft.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listNicRight.setFixedCellHeight(16);
        listNicRight.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        listNicLeft.setModel(model_nic_server1);
        listNicRight.setModel(model_nic_server2);
        listNicLeft.setCellRenderer(render_nic_server);
        listNicRight.setCellRenderer(render_nic_server);

        // The arrow buttons and OK start disabled; selection changes and check_btn_ok enable them
        // later.
        btnLeftDown.setEnabled(false);
        btnLeftUp.setEnabled(false);
        btnRightDown.setEnabled(false);
        btnRightUp.setEnabled(false);
        btnOK.setEnabled(false);

        // The replace checkbox is shown but disabled when RoseConst.isOEMHytera is set.
        cbReplaceIP.setEnabled(!RoseConst.isOEMHytera);
        // Hiding the arrows for osType 0 also turns off keyboard reordering, because the handlers
        // check the arrows' visibility first.
        if (0 == osType) {
            btnLeftDown.setVisible(false);
            btnRightDown.setVisible(false);
            btnLeftUp.setVisible(false);
            btnRightUp.setVisible(false);
        }

        tfMacAddr.setEnabled(false);
        btnModifyIP.setEnabled(false);
        btnDeleteIP.setEnabled(false);

        tbActiveIP.setModel(model_ip);
        tbActiveIP.getTableHeader().setReorderingAllowed(false);
        tbActiveIP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Column order matters: getIp reads column 0 and getMask reads column 1.
        String columnName = GuiLanguageTools
                .getResource("LB_SERVICE_DETAIL_IP");
        model_ip.addColumn(columnName);
        columnName = GuiLanguageTools
                .getResource("LB_SERVICE_DETAIL_SUBNET_MASK");
        model_ip.addColumn(columnName);
        installMutiLauguage();
    }

    /**
     * Each pair links a component or border to a language resource key and is handed to
     * GuiLanguageTools.installMultiLanguage. It must run after jbInit has created the two titled
     * borders.
     */
    private void installMutiLauguage() {
        Object list[][] = {
                {cbReplaceIP, "CB_REPLACE"},
                {cbSourceIP, "TEXT_ACTIVE_SOURCE_IP"},
                {titel_border_active_ip, "TB_ACTIVE_IP"},
                {titel_border_host_nic, "TB_HOLDING_NIC"},
                {
                        btnAddIP, "BTN_ADD"},
                {btnModifyIP, "BTN_MODIFY"},
                {cbAlias, "CB_ALIAS"},
                {btnDeleteIP, "BTN_DEL"},
                {cbMacAddr, "CB_VIRTUAL_MAC"},
                {btnOK, "BTN_OK"},
                {
                        btnCancel, "BTN_CANCEL"}};
        GuiLanguageTools.installMultiLanguage(list);

    }

    /**
     * 初始化网卡信息
     */
    public void initData(int clusterId, int cluSrvId1, String serverName1,
                         int cluSrvId2, String serverName2, int ipCount) {
        if (RoseConst.isReplicator) {
            cbSrvLeft.setText(serverName1);
            cbSrvRight.setText(serverName2);
        } else {
            lbSrvLeft.setText(serverName1);
            lbSrvRight.setText(serverName2);
        }
        IOServer _server1 = RoseSys.getCluHostServer(cluSrvId1).getIoServer();
        IOServer _server2 = RoseSys.getCluHostServer(cluSrvId2).getIoServer();
        if (_server1 == null || _server2 == null) {
            return;
        }
        // The same io id on both sides means one machine. The right panel is hidden and
        // isSingleHost is set, so check_btn_ok and OK use only server 1's cards.
        if (_server1.get_server_io_id() == _server2.get_server_io_id()) {
            cbSrvRight.setSelected(false);
            pnlSrvRight.setVisible(false);
            isSingleHost = true;
        }
        StructHASysInfo osInfo1 = _server1.get_model().getHASysInfo();
        StructHASysInfo osInfo2 = _server2.get_model().getHASysInfo();
        // Only the low byte of the version is compared. For example, 0x0105 masks to 5, which is
        // below 6 and turns IPv6 off. A server with null system info does not count against IPv6.
        if ((0 == osType)
                && ((null != osInfo1 && (osInfo1.getOsVersion() & 0x0FF) < 6) || (null != osInfo2 && (osInfo2.getOsVersion() & 0x0FF) < 6))) {
            isSupportIPV6 = false;
        }
        if (!RoseConst.isSupportIPV6) {
            isSupportIPV6 = false;
        }
        Vector<StructSysNic> nic_list = _server1.get_model().getHANicList();
        set_nic_value(nic_list, model_nic_server1);
        // This highlights the first row for the arrow buttons; it does not check the card, whose
        // state lives in NodeNicList.flag.
        listNicLeft.setSelectedIndex(0);

        nic_list = _server2.get_model().getHANicList();
        set_nic_value(nic_list, model_nic_server2);
        listNicRight.setSelectedIndex(0);

        listNicRight.setEnabled(this.isBigServerNicEnable);

        // The IP count comes from the caller rather than from the table, and checkActiveButton
        // compares it against the limit of 8.
        currentIpCount = ipCount;
        checkActiveButton();

        // A fresh random MAC is generated on each call; initIpData replaces it when the caller
        // supplies a valid one.
        tfMacAddr.setText(getDefaultMacAddr());

    }

    /**
     * Does the same as initData but takes both servers directly. It has no null check, and it
     * explicitly re-enables the left list, which may have been disabled by an earlier uncheck.
     */
    public void init(IOServer smallServer, IOServer bigServer, int ipCount) {
        if (RoseConst.isReplicator) {
            cbSrvLeft.setText(smallServer.getServerName());
            cbSrvRight.setText(bigServer.getServerName());
        } else {
            lbSrvLeft.setText(smallServer.getServerName());
            lbSrvRight.setText(bigServer.getServerName());
        }

        if (smallServer.get_server_io_id() == bigServer.get_server_io_id()) {
            cbSrvRight.setSelected(false);
            pnlSrvRight.setVisible(false);

            isSingleHost = true;
        }

        StructHASysInfo activeHASysInfo = smallServer.get_model().getHASysInfo();
        StructHASysInfo standbyHASysInfo = bigServer.get_model().getHASysInfo();
        // As in initData, a server whose HA system info is null does not count against IPv6.
        if ((0 == osType) && ((null != activeHASysInfo && (activeHASysInfo.getOsVersion() & 0x0FF) < 6) || (null != standbyHASysInfo && (standbyHASysInfo.getOsVersion() & 0x0FF) < 6))) {
            isSupportIPV6 = false;
        }
        if (!RoseConst.isSupportIPV6) {
            isSupportIPV6 = false;
        }
        Vector<StructSysNic> nic_list = smallServer.get_model().getHANicList();
        set_nic_value(nic_list, model_nic_server1);
        listNicLeft.setSelectedIndex(0);
        listNicLeft.setEnabled(true);

        nic_list = bigServer.get_model().getHANicList();
        set_nic_value(nic_list, model_nic_server2);
        listNicRight.setSelectedIndex(0);

        listNicRight.setEnabled(this.isBigServerNicEnable);

        currentIpCount = ipCount;
        checkActiveButton();

        tfMacAddr.setText(getDefaultMacAddr());
    }

    /**
     * 设置界面中active ip其他的信息
     */
    public void initIpData(String ip, String mask, String alias, String nicName1, String nicName2, boolean isReplace, boolean isSource, String mac) {
        setIpList(ip.split(",", -1), mask.split(",", -1));
        // If none of the stored names match a card on a server, that server's checkbox is cleared
        // and its list disabled, so check_btn_ok then ignores that side in replicator mode.
        if (!selectServerNic(nicName1, model_nic_server1)) {
            cbSrvLeft.setSelected(false);
            changeNicListSelState(false, true);
        }
        if (!selectServerNic(nicName2, model_nic_server2)) {
            cbSrvRight.setSelected(false);
            changeNicListSelState(false, false);
        }
        if (RoseConst.isSupportReplaceIP) {
            cbReplaceIP.setSelected(isReplace);
        }
        if (RoseConst.isSupportSourceIp) {
            cbSourceIP.setSelected(isSource);
        }
        if (RoseConst.isSupportVirtualMacAddress) {
            // The MAC checkbox is checked only when the stored MAC passes RoseTools.isValidateMac
            // for this osType, so an empty or invalid value leaves the random default in place.
            cbMacAddr.setSelected(RoseTools.isValidateMac(mac, osType));
            if (cbMacAddr.isSelected()) {
                tfMacAddr.setText(mac);
            }
        }
        // The alias is restored only when the first row is IPv4 and the stored alias is non-empty;
        // an IPv6 first row forces the alias controls off.
        if (tbActiveIP.getRowCount() >= 1) {
            String ipStr = tbActiveIP.getValueAt(0, 0).toString();
            int type = ipStr.indexOf('.') != -1 ? 1 : 2;
            if (type == 2) {
                cbAlias.setEnabled(false);
                cbAlias.setSelected(false);
                tfAlias.setEnabled(false);
                tfAlias.setText("");
            } else if (type == 1) {
                cbAlias.setEnabled(true);
                if (!alias.isEmpty()) {
                    cbAlias.setSelected(true);
                    tfAlias.setEnabled(true);
                    tfAlias.setText(alias);
                } else {
                    tfAlias.setEnabled(false);
                    tfAlias.setText("");
                }
            }
        }

        // Re-evaluates OK now that table rows and card flags have been loaded.
        check_btn_ok();
        repaint();
    }

    /**
     * 设置界面中active ip其他的信息/on Linux
     */
    public void initIpDataForLinux(String ip, String mask, String nicName1, String nicName2, boolean isReplace, String mac) {
        // Same loading as initIpData but without alias text or the source IP flag; for the alias
        // controls it only disables them when the first row is IPv6.
        setIpList(ip.split(",", -1), mask.split(",", -1));
        if (!selectServerNic(nicName1, model_nic_server1)) {
            cbSrvLeft.setSelected(false);
            changeNicListSelState(false, true);
        }
        if (!selectServerNic(nicName2, model_nic_server2)) {
            cbSrvRight.setSelected(false);
            changeNicListSelState(false, false);
        }
        if (RoseConst.isSupportReplaceIP) {
            cbReplaceIP.setSelected(isReplace);
        }
        if (RoseConst.isSupportVirtualMacAddress) {
            cbMacAddr.setSelected(RoseTools.isValidateMac(mac, osType));
            if (cbMacAddr.isSelected()) {
                tfMacAddr.setText(mac);
            }
        }
        if (tbActiveIP.getRowCount() >= 1) {
            String ipStr = tbActiveIP.getValueAt(0, 0).toString();
            int type = ipStr.indexOf('.') != -1 ? 1 : 2;
            if (type == 2) {
                cbAlias.setEnabled(false);
                cbAlias.setSelected(false);
                tfAlias.setEnabled(false);
                tfAlias.setText("");
            }
        }
        check_btn_ok();
        repaint();
    }

    /**
     * 生成以0C开头的随机MAC地址
     */
    private String getDefaultMacAddr() {
        // Produces "0C" followed by five separated octets. Each octet is (int)(255 *
        // Math.random()), so it ranges from 0 to 254, and it is written as two lower-case hex
        // digits. For example, 171 gives "a" from 171 >> 4 = 10 and "b" from 171 & 0x0F = 11. The
        // separator comes from SysTools.getMacAddressSep for osType.
        int randomValue = 0;
        String mac = "0C";
        for (int i = 0; i < 5; ++i) {
            randomValue = (int) (255 * Math.random());
            mac += SysTools.getMacAddressSep(osType);
            mac += Integer.toHexString((randomValue >> 4) & 0x0F);
            // Shift binds tighter than &, so this is (randomValue >> 0) & 0x0F, the low nibble.
            mac += Integer.toHexString(randomValue >> 0 & 0x0F);
        }
        return mac;
    }

    /**
     * Null, empty or unequal-length arrays leave the table as it was. Otherwise the table is
     * cleared and each pair with both parts non-empty is added; for example, ip "a,,b" with mask
     * "m1,,m2" adds two rows. currentIpCount is not changed here.
     */
    private void setIpList(String[] ipList, String[] maskList) {
        if (ipList == null || ipList.length <= 0 || maskList == null || maskList.length <= 0 || (ipList.length != maskList.length)) {
            return;
        }
        model_ip.setRowCount(0);
        for (int i = 0; i < ipList.length; ++i) {
            if (ipList[i].equals("") || maskList[i].equals("")) {
                continue;
            }
            model_ip.addRow(new String[]{ipList[i], maskList[i]});
        }
    }

    /**
     * 根据逗号分隔的网卡名勾选服务器的网卡
     */
    private boolean selectServerNic(String nicName, DefaultListModel<NodeNicList> list_model) {
        // Clears every flag first, so only the names passed now end up checked; it returns true if
        // at least one name matched a card in this list.
        boolean selected = false;

        // 初始化选中状态
        for (int i = 0; i < list_model.getSize(); i++) {
            NodeNicList node1 = list_model.get(i);
            if (node1 != null) {
                node1.flag = false;
            }
        }

        if (!RoseString.isNull(nicName)) {
            String[] nicList = nicName.split(",", -1);
            for (int i = 0; i < nicList.length; ++i) {
                if (set_nic_select(nicList[i], list_model)) {
                    selected = true;
                }
            }
        }

        return selected;
    }

    /**
     * 根据内部名字进行调整顺序和勾选
     */
    private boolean set_nic_select(String name, DefaultListModel<NodeNicList> list_model) {
        boolean selected = false;
        for (int i = 0; i < list_model.getSize(); i++) {
            NodeNicList node1 = list_model.get(i);
            if (node1 != null && RoseString.isEqual(node1.InnerName, name)) {
                //将选中的网卡排在前面，并标注为已经选择
                int j = 0;
                while (j < list_model.getSize()) {
                    NodeNicList nodeTmp = list_model.get(j);
                    if (nodeTmp.flag) {
                        j++;
                    } else {
                        if (i != j) {
                            // The target j is never after i here, so removing index i first does
                            // not shift position j.
                            list_model.remove(i);
                            list_model.insertElementAt(node1, j);
                        }
                        break;
                    }
                }
                node1.flag = true;
                selected = true;
                break;
            }
        }
        return selected;
    }

    // 设置网卡列表，需要获取所有网卡
    private void set_nic_value(Vector<StructSysNic> nic_list,
                               DefaultListModel<NodeNicList> list_model) {
        // The model is always cleared, so a null card list leaves an empty list.
        list_model.removeAllElements();
        if (nic_list == null) {
            return;
        }
        for (int i = 0; i < nic_list.size(); ++i) {
            StructSysNic nic = nic_list.elementAt(i);
            String nic_name = nic.getAliasName();
            // Cards without an alias name are not listed.
            if (nic_name == null || nic_name.equals("")) {
                continue;
            }
            NodeNicList node1 = new NodeNicList();
            node1.ExtenerName = nic_name;
            node1.InnerName = nic.getInnerName();
            // Ip joins the first address string and the one at index getIpv4Count() with ';'.
            node1.Ip = nic.getIpString(0) + ";" + nic.getIpString(nic.getIpv4Count());
            list_model.addElement(node1);
        }
    }

    private String getActiveIpTableValue(int column) {
        String value = "";
        for (int i = 0; i < model_ip.getRowCount(); i++) {
            if (i > 0) {
                value += ",";
            }
            value += (String) model_ip.getValueAt(i, column);
        }
        return value;
    }

    public String getIp() {
        return getActiveIpTableValue(0);
    }

    public String getMask() {
        return getActiveIpTableValue(1);
    }

    public boolean isReplace() {
        return cbReplaceIP.isSelected();
    }

    public boolean isSetMac() {
        return cbMacAddr.isSelected();
    }

    public String getVirtualMac() {
        if (cbMacAddr.isSelected()) {
            return tfMacAddr.getText();
        } else {
            return "";
        }
    }

    /**
     * Index 0 means server 1 and any other value means server 2. The checked cards are collected
     * in list order, which after set_nic_select or the arrow buttons is the chosen priority order.
     */
    public StructParamNic getSelectedNicList(int index) {
        // 将选中的网卡转换成StructParamNic
        StructParamNic nic = new StructParamNic();
        DefaultListModel<NodeNicList> model;
        if (index == 0) {
            model = model_nic_server1;
        } else {
            model = model_nic_server2;
        }
        int i;
        int cnt = model.getSize();
        NodeNicList nicNode;
        for (i = 0; i < cnt; ++i) {
            nicNode = model.elementAt(i);
            if (nicNode.flag == false) {
                continue;
            }
            nic.addNicNode(nicNode);
        }
        return nic;
    }

    /**
     * Returns the inner names of checked cards, comma-joined in list order; for example,
     * "eth1,eth0". It returns "" when nothing is checked.
     */
    public String getServerNicNames(int index) {
        String nic_names = "";
        DefaultListModel<NodeNicList> model;
        if (index == 0) {
            model = model_nic_server1;
        } else {
            model = model_nic_server2;
        }
        int cnt = model.getSize();
        for (int i = 0; i < cnt; ++i) {
            NodeNicList nic_node = model.elementAt(i);
            if (nic_node.flag == false) {
                // 没选择
                continue;
            }
            if (nic_names.equals("")) {
                nic_names += nic_node.InnerName;
            } else {
                nic_names += "," + nic_node.InnerName;
            }

        }

        return nic_names;

    }

    /**
     * Builds the server name, the localized "holding NIC" label and each checked card's toString,
     * separated by two spaces, for display to the caller.
     */
    public String getDetailString(int index) {
        String srvName;
        DefaultListModel<NodeNicList> model;
        if (index == 0) {
            srvName = RoseConst.isReplicator ? cbSrvLeft.getText() : lbSrvLeft.getText();
            model = model_nic_server1;
        } else {
            srvName = RoseConst.isReplicator ? cbSrvRight.getText() : lbSrvRight.getText();
            model = model_nic_server2;
        }

        String detailStr = srvName + " "
                + GuiLanguageTools.getResource("TB_HOLDING_NIC")
                + ":  ";

        for (int i = 0; i < model.getSize(); i++) {
            NodeNicList node1 = model.getElementAt(i);
            if (node1.flag == true) {
                detailStr += node1.toString() + "  ";
            }
        }

        return detailStr;
    }

    /**
     * Moves the card at row one step up or down, keeping its flag, then reselects it and refreshes
     * the arrows. It does no bounds checking: the key handlers check the bounds, and the buttons
     * are only enabled by check_nic_btn_1 and check_nic_btn_2 when a move is possible.
     */
    private void adjustNicOrder(int flag, int row, boolean isUp) {
        int new_row;
        if (isUp) {
            new_row = row - 1;
        } else {
            new_row = row + 1;
        }
        if (flag == 0) {
            NodeNicList node1 = model_nic_server1
                    .getElementAt(row);
            model_nic_server1.remove(row);
            model_nic_server1.insertElementAt(node1, new_row);
            listNicLeft.setSelectedIndex(new_row);
            check_nic_btn_1(new_row);
        } else {
            NodeNicList node1 = model_nic_server2
                    .getElementAt(row);
            model_nic_server2.remove(row);
            model_nic_server2.insertElementAt(node1, new_row);
            listNicRight.setSelectedIndex(new_row);
            check_nic_btn_2(new_row);
        }
    }

    /**
     * Enables both arrows, then turns Up off at the top row and Down off at the last row. For
     * example, with 3 cards, row 0 leaves only Down on and row 2 only Up on. A negative row or
     * hidden arrows leave the buttons unchanged.
     */
    private void check_nic_btn_2(int row) {
        if (row < 0) {
            return;// 已经没有行被选择
        }
        if (!btnRightUp.isVisible()) {
            return;// 服务器2不支持该功能
        }
        int cnt = model_nic_server2.getSize();
        btnRightUp.setEnabled(true);
        btnRightDown.setEnabled(true);
        if (row == 0) {
            btnRightUp.setEnabled(false);
        }
        if (row == (cnt - 1) || cnt <= 0) {
            btnRightDown.setEnabled(false);
        }

    }

    private void check_nic_btn_1(int row) {
        if (row < 0) {
            return;// 已经没有行被选择
        }
        if (!btnLeftUp.isVisible()) {
            return;// 服务器1不支持该功能
        }

        int cnt = model_nic_server1.getSize();
        btnLeftUp.setEnabled(true);
        btnLeftDown.setEnabled(true);
        if (row == 0) {
            btnLeftUp.setEnabled(false);
        }
        if (row == (cnt - 1) || cnt <= 0) {
            btnLeftDown.setEnabled(false);
        }

    }

    /**
     * OK stays off when an active IP is required, the table is empty and RoseConst.isOEMHytera is
     * not set. In replicator mode each checked server must have a checked card, so with left
     * checked and right unchecked only server 1 is tested, and with both unchecked OK stays off.
     */
    private void check_btn_ok() {
        boolean isEnable = false;
        // Check only if active ip is required
        if (RoseConst.isNeedActiveIP && model_ip.getRowCount() <= 0 && !RoseConst.isOEMHytera) {
            isEnable = false;
        } else if (RoseConst.isReplicator) {
            if (cbSrvLeft.isSelected() && cbSrvRight.isSelected()) {
                isEnable = isNicServer1Selected() && isNicServer2Selected();
            } else if (cbSrvLeft.isSelected() && !cbSrvRight.isSelected()) {
                isEnable = isNicServer1Selected();
            } else if (!cbSrvLeft.isSelected() && cbSrvRight.isSelected()) {
                isEnable = isNicServer2Selected();
            }
        } else {
            // Outside replicator mode, both servers need at least one selected NIC. In the
            // single-host case, the right list is hidden and only the first server's NICs count.
            isEnable = isNicServer1Selected() && (isSingleHost || isNicServer2Selected());
        }
        this.btnOK.setEnabled(isEnable);
    }

    /**
     * 切换网卡的勾选状态
     *
     * @param flag =0表示服务器1的
     * @param row  网卡所在行
     */
    private void changedNicSelState(int flag, int row) {
        DefaultListModel<NodeNicList> model;
        if (flag == 0) {
            model = model_nic_server1;
        } else {
            model = model_nic_server2;
        }
        if (row >= model.getSize()) {
            return;
        }
        NodeNicList node1 = model.getElementAt(row);
        if (node1.flag == false) {
            if (0 == osType) {
                int cnt = model.getSize();
                for (int i = 0; i < cnt; i++) {
                    NodeNicList sel_node = model.getElementAt(i);
                    if (sel_node.flag == true) {
                    }
                    sel_node.flag = false;
                }
            }
        }
        node1.flag = !node1.flag;
        check_btn_ok();
    }

    /**
     * True when at least one card in server 1's list is flagged.
     */
    private boolean isNicServer1Selected() {
        int count = 0;
        int cnt = model_nic_server1.getSize();
        for (int i = 0; i < cnt; ++i) {
            NodeNicList node1 = model_nic_server1.getElementAt(i);
            if (node1.flag) {
                count++;
            }
        }
        return count > 0;
    }

    private boolean isNicServer2Selected() {
        int count = 0;
        int cnt = model_nic_server2.getSize();
        NodeNicList node1;
        for (int i = 0; i < cnt; ++i) {
            node1 = model_nic_server2.getElementAt(i);
            if (node1.flag) {
                count++;
            }
        }
        return count > 0;
    }

    /**
     * Tests server 1 before server 2. It stops at the first side with no checked card, optionally
     * showing an error and focusing that list.
     */
    private boolean checkData(boolean showTipBox) {
        if (!isNicServer1Selected()) {
            if (showTipBox) {
                Dlg.showMessage(this, GuiLanguage.msg_box_nic_count_must_more_than_one.tag_s, JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.tag_s, 0);
                listNicLeft.requestFocus();
            }
            return false;
        }

        if (!isNicServer2Selected()) {
            if (showTipBox) {
                Dlg.showMessage(this, GuiLanguage.msg_box_nic_count_must_more_than_one.tag_s, JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.tag_s, 0);
                listNicRight.requestFocus();
            }
            return false;
        }

        return true;
    }

    /**
     * With the arrows hidden (osType 0) there is nothing to update. When nothing is selected both
     * arrows are turned off here, because check_nic_btn_2 returns early on a negative row.
     */
    void list_server_2_valueChanged(ListSelectionEvent e) {
        if (!btnRightDown.isVisible()) {
            return;// 服务器2不支持该功能
        }
        int row = listNicRight.getSelectedIndex();
        if (row == -1) {
            btnRightUp.setEnabled(false);
            btnRightDown.setEnabled(false);
        }
        check_nic_btn_2(row);

    }

    void list_server_1_valueChanged(ListSelectionEvent e) {
        if (!btnLeftDown.isVisible()) {
            return;// 服务器1不支持该功能
        }
        int row = listNicLeft.getSelectedIndex();
        if (row == -1) {
            btnLeftDown.setEnabled(false);
            btnLeftUp.setEnabled(false);
        }
        check_nic_btn_1(row);
    }

    void tb_activeIp_valueChanged(ListSelectionEvent e) {
        checkActiveButton();
    }

    /**
     * The selected row is moved down; the arrow is only enabled when it is not the last row.
     */
    void btn_down_1_actionPerformed(ActionEvent e) {
        int row = listNicLeft.getSelectedIndex();
        adjustNicOrder(0, row, false);
        repaint();

    }

    void btn_down_2_actionPerformed(ActionEvent e) {
        int row = listNicRight.getSelectedIndex();
        adjustNicOrder(1, row, false);
        repaint();
    }

    void btn_up_2_actionPerformed(ActionEvent e) {
        int row = listNicRight.getSelectedIndex();
        adjustNicOrder(1, row, true);
        repaint();
    }

    void btn_up_1_actionPerformed(ActionEvent e) {
        int row = listNicLeft.getSelectedIndex();
        adjustNicOrder(0, row, true);
        repaint();
    }

    /**
     * The row is the press height divided by the fixed cell height of 16; for example, y = 37
     * gives row 2. Only presses with x from 1 to 19 toggle a card, and presses on a disabled list
     * are ignored, so unchecking a server locks its cards.
     */
    void list_server_2_mousePressed(MouseEvent e) {
        if (!listNicRight.isEnabled()) {
            return;
        }
        int x = e.getX();
        int y = e.getY();
        int row = y / listNicRight.getFixedCellHeight();
        if (row < 0 || x >= 20 || x <= 0) {
            return;// 没选择网卡或者选择的是按钮
        }
        changedNicSelState(1, row);
        repaint();
    }

    void list_server_1_mousePressed(MouseEvent e) {
        if (!listNicLeft.isEnabled()) {
            return;
        }
        int x = e.getX();
        int y = e.getY();
        int row = y / listNicLeft.getFixedCellHeight();
        if (row < 0 || x >= 20 || x <= 0) {
            return;// 没选择网卡或者选择的是按钮
        }
        changedNicSelState(0, row);
        repaint();
    }

    void list_server_2_keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Key code 32 is KeyEvent.VK_SPACE and toggles the selected card; Page Up and Page Down
        // move it, unlike the left list, which uses '=' and '-'.
        if (!(keyCode == 32 || keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_PAGE_UP)) {
            return;
        }
        int row = listNicRight.getSelectedIndex();
        if (row < 0) {
            return;// 没选择网卡
        }
        switch (keyCode) {
            case 32:
                changedNicSelState(1, row);
                break;
            case KeyEvent.VK_PAGE_UP:
                // 服务器2不支持该功能时不调整
                if (btnRightDown.isVisible() && row > 0) {
                    adjustNicOrder(1, row, true);
                }
                break;
            case KeyEvent.VK_PAGE_DOWN:
                // The bounds are checked here because adjustNicOrder itself does not check them.
                if (btnRightDown.isVisible() && row < (model_nic_server2.size() - 1)) {
                    adjustNicOrder(1, row, false);
                }
                break;
        }
        repaint();
    }

    void list_server_1_keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // For the left list, '=' moves the card up and '-' moves it down; space toggles it as on
        // the right.
        if (!(keyCode == 32 || keyCode == KeyEvent.VK_EQUALS || keyCode == KeyEvent.VK_MINUS)) {
            return;
        }
        int row = listNicLeft.getSelectedIndex();
        if (row < 0) {
            return;// 没选择网卡
        }
        switch (keyCode) {
            case 32:
                changedNicSelState(0, row);
                break;
            case KeyEvent.VK_MINUS:
                // 服务器1不支持该功能时不调整
                if (btnLeftDown.isVisible() && row < (model_nic_server1.size() - 1)) {
                    adjustNicOrder(0, row, false);
                }
                break;
            case KeyEvent.VK_EQUALS:
                if (btnLeftDown.isVisible() && row > 0) {
                    adjustNicOrder(0, row, true);
                }
                break;
        }
        repaint();
    }

    void btn_ok_actionPerformed(ActionEvent e) {
        String mac = "";
        mac = getVirtualMac();
        // A checked MAC must pass RoseTools.isValidateMac before the caller is asked anything;
        // failing either check keeps the dialog open.
        if (this.isSetMac() && !RoseTools.isValidateMac(mac, osType)) {
            Dlg.showMessage(this, "[" + mac + "] "
                            + GuiLanguage.msg_box_value_is_invalidate.tag_s,
                    JOptionPane.ERROR_MESSAGE,
                    GuiLanguage.msgbox_title_error.tag_s, 0);
            return;
        }
        if (instance != null) {
            String ip = getIp();
            String alias = tfAlias.getText();
            String mask = getMask();
            if (this.isSetMac() && (instance.CheckIsValid(OP_PLACE_MAC,
                    this.opType, mac, "") == false)) {
                return;
            }
            // For an add, the caller receives the IPs and masks, then the card lists, alias,
            // replace, source and MAC, in that order. On a single host, server 1's cards are sent
            // for both sides. For OP_PLACE_NIC the same values go through ModifyNetAndMask. Any
            // other opType sends nothing, and the dialog still closes.
            if (opType == OP_PLACE_IP) {
                instance.DealAddNetAndMask(OP_PLACE_IP, ip, mask);
                if (!isSingleHost) {
                    instance.DealAddNetAndMask(OP_PLACE_NIC,
                            getSelectedNicList(0), getSelectedNicList(1));
                } else {
                    instance.DealAddNetAndMask(OP_PLACE_NIC,
                            getSelectedNicList(0), getSelectedNicList(0));
                }
                instance.DealAddNetAndMask(OP_PLACE_ALIAS, alias, "");
                if (RoseConst.isSupportReplaceIP) {
                    instance.DealAddNetAndMask(OP_PLACE_REPLACE, this.isReplace() ? "yes" : "no", "");
                }

                if (RoseConst.isSupportSourceIp && (0 == osType)) {
                    instance.DealAddNetAndMask(OP_PLACE_SOURCE, cbSourceIP.isSelected() ? "yes" : "no", "");
                }
                if (RoseConst.isSupportVirtualMacAddress) {
                    instance.DealAddNetAndMask(OP_PLACE_MAC, this.getVirtualMac(), "");
                }

            } else if (opType == OP_PLACE_NIC) {
                instance.ModifyNetAndMask(OP_PLACE_IP, ip, mask);
                instance.ModifyNetAndMask(OP_PLACE_NIC, getSelectedNicList(0),
                        getSelectedNicList(1));
                instance.ModifyNetAndMask(OP_PLACE_ALIAS, alias, "");
                if (RoseConst.isSupportReplaceIP) {
                    instance.ModifyNetAndMask(OP_PLACE_REPLACE, this.isReplace()
                            ? "yes" : "no", "");
                }

                if (RoseConst.isSupportSourceIp && (0 == osType)) {
                    instance.ModifyNetAndMask(OP_PLACE_SOURCE, cbSourceIP.isSelected() ? "yes" : "no", "");
                }
                if (RoseConst.isSupportVirtualMacAddress) {
                    instance.ModifyNetAndMask(OP_PLACE_MAC, this.getVirtualMac(), "");
                }
            }
        }
        // The dialog is also hidden and disposed when instance is null, so nothing is reported in
        // that case.
        setVisible(false);
        dispose();
    }

    void btn_cancel_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    void btn_ipAdd_actionPerformed(ActionEvent e) {
        // The result is read as soon as setVisible(true) returns. The new row is appended and the
        // count raised; the alias controls are then re-derived from row 0, not from the new row,
        // so adding IPv4 after an IPv6 first row keeps the alias off.
        dlg_ip_input = new DlgInputIpAndMask(this, isSupportIPV6);
        RoseTools.toCenter(dlg_ip_input);
        dlg_ip_input.setVisible(true);
        if (dlg_ip_input.isCancel() == false) {
            model_ip.addRow(new String[]{dlg_ip_input.getIpString(),
                    dlg_ip_input.getPrefixString()});
            currentIpCount++;
            checkActiveButton();
            check_btn_ok();
            String ipStr = tbActiveIP.getValueAt(0, 0).toString();
            int type = ipStr.indexOf('.') != -1 ? 1 : 2;
            if (type == 2) {
                cbAlias.setEnabled(false);
                cbAlias.setSelected(false);
                tfAlias.setEnabled(false);
                tfAlias.setText("");
            } else if (type == 1) {
                cbAlias.setEnabled(true);
                if ((cbAlias.isSelected() && cbAlias.isEnabled())) {
                    tfAlias.setEnabled(true);
                } else {
                    tfAlias.setEnabled(false);
                    tfAlias.setText("");
                }
            }
        }
    }

    /**
     * Here the type is IPv6 when the text contains ':', while the alias checks elsewhere test for
     * '.'. The alias controls are refreshed from row 0 even if the input was cancelled.
     */
    void btn_ipModify_actionPerformed(ActionEvent e) {
        int row = tbActiveIP.getSelectedRow();
        if (row < 0) {
            return;
        }
        String ipStr = tbActiveIP.getValueAt(row, 0).toString();
        String prefix = tbActiveIP.getValueAt(row, 1).toString();

        int type = ipStr.indexOf(':') != -1 ? 2 : 1;
        dlg_ip_input = new DlgInputIpAndMask(this, isSupportIPV6);
        dlg_ip_input.initialize(ipStr, prefix, type);
        RoseTools.toCenter(dlg_ip_input);
        dlg_ip_input.setVisible(true);
        if (dlg_ip_input.isCancel() == false) {
            tbActiveIP.setValueAt(dlg_ip_input.getIpString(), row, 0);
            tbActiveIP.setValueAt(dlg_ip_input.getPrefixString(), row, 1);
        }
        ipStr = tbActiveIP.getValueAt(0, 0).toString();
        type = ipStr.indexOf('.') != -1 ? 1 : 2;
        if (type == 2) {
            cbAlias.setEnabled(false);
            cbAlias.setSelected(false);
            tfAlias.setEnabled(false);
            tfAlias.setText("");
        } else if (type == 1) {
            cbAlias.setEnabled(true);
            if ((cbAlias.isSelected() && cbAlias.isEnabled())) {
                tfAlias.setEnabled(true);
            } else {
                tfAlias.setEnabled(false);
                tfAlias.setText("");
            }
        }
    }

    /**
     * After removal the same index is reselected, or the new last row when the deleted row was
     * last. With an empty table the alias controls are disabled, but the alias text is left as it
     * was.
     */
    void btn_ipDel_actionPerformed(ActionEvent e) {
        int row = tbActiveIP.getSelectedRow();
        if (row < 0) {
            return;
        }
        model_ip.removeRow(row);
        if (model_ip.getRowCount() > 0) {
            if (row >= model_ip.getRowCount()) {
                row = model_ip.getRowCount() - 1;
            }
            tbActiveIP.getSelectionModel().setSelectionInterval(row, row);
        }
        currentIpCount--;
        checkActiveButton();
        check_btn_ok();
        if (tbActiveIP.getRowCount() == 0) {
            cbAlias.setEnabled(false);
            tfAlias.setEnabled(false);
        } else {
            String ipStr = tbActiveIP.getValueAt(0, 0).toString();
            int type = ipStr.indexOf('.') != -1 ? 1 : 2;
            if (type == 2) {
                cbAlias.setEnabled(false);
                cbAlias.setSelected(false);
                tfAlias.setEnabled(false);
                tfAlias.setText("");
            } else if (type == 1) {
                cbAlias.setEnabled(true);
                if ((cbAlias.isSelected() && cbAlias.isEnabled())) {
                    tfAlias.setEnabled(true);
                } else {
                    tfAlias.setEnabled(false);
                    tfAlias.setText("");
                }
            }
        }
    }

    /**
     * Add stays enabled while currentIpCount is below 8. For example, 7 keeps it on, and one more
     * add turns it off. Modify and Delete need a selected table row.
     */
    private void checkActiveButton() {
        boolean b;
        b = (currentIpCount < 8);
        this.btnAddIP.setEnabled(b);

        b = (tbActiveIP.getSelectedRow() >= 0);
        this.btnModifyIP.setEnabled(b);
        this.btnDeleteIP.setEnabled(b);
    }

    /**
     * Appends the two values' text as a new row whatever OPlace is, then refreshes the buttons and
     * OK.
     */
    @Override
    public void DealAddNetAndMask(int OPlace, Object obj1, Object obj2) {
        model_ip.addRow(new String[]{obj1.toString(), obj2.toString()});
        currentIpCount++;
        checkActiveButton();
        check_btn_ok();
    }

    /**
     * Overwrites the selected row's IP and mask; without a selection nothing changes.
     */
    @Override
    public void ModifyNetAndMask(int OPlace, Object obj1, Object obj2) {
        int row = tbActiveIP.getSelectedRow();
        if (row < 0) {
            return;
        }
        model_ip.setValueAt(obj1.toString(), row, 0);
        model_ip.setValueAt(obj2.toString(), row, 1);
    }

    @Override
    public boolean CheckIsValid(int OPlace, int Otype, Object obj1, Object obj2) {
        int row = -1;
        // 修改时跳过当前选中的行
        if (Otype == 1) {
            row = tbActiveIP.getSelectedRow();
        }
        int cnt = model_ip.getRowCount();
        for (int i = 0; i < cnt; i++) {
            if (i == row) {
                continue;
            }
            String existingIp = (String) model_ip.getValueAt(i, 0);
            if (existingIp.equals(obj1.toString())) {
                Dlg.showMessage(dlg_ip_input, "[" + obj1.toString() + "] "
                                + GuiLanguage.msg_box_ip_alread_exist.tag_s,
                        JOptionPane.ERROR_MESSAGE,
                        GuiLanguage.msgbox_title_error.tag_s, 0);
                return false;
            }
        }
        if (Otype == 0 && instance != null) {
            return instance.CheckIsValid(OP_PLACE_IP, Otype, obj1.toString(),
                    obj2.toString());
        }
        return true;
    }

    /**
     * Key releases are ignored; Escape on press acts like Cancel.
     */
    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
                                     Object source) {
        if (keyID == java.awt.event.KeyEvent.KEY_RELEASED) {
            return;
        }
        if (keyCode == java.awt.event.KeyEvent.VK_ESCAPE) {
            btn_cancel_actionPerformed(null);
        }
    }

    /**
     * Table events arrive from the table's selection model, so the source is compared with that
     * model rather than with the table.
     */
    class SymListSelection implements javax.swing.event.ListSelectionListener {
        @Override
        public void valueChanged(javax.swing.event.ListSelectionEvent event) {
            Object object = event.getSource();
            if (object == listNicLeft) {
                list_server_1_valueChanged(event);
            } else if (object == listNicRight) {
                list_server_2_valueChanged(event);
            } else if (object == tbActiveIP.getSelectionModel()) {
                tb_activeIp_valueChanged(event);
            }
        }
    }

    /**
     * The MAC text is kept while the field is disabled; getVirtualMac ignores it when the box is
     * unchecked.
     */
    void cb_setMac_itemStateChanged(ItemEvent e) {
        tfMacAddr.setEnabled(cbMacAddr.isSelected());
    }

    /**
     * Unchecking the alias box, or the box being disabled, clears the alias text.
     */
    void cd_alias_itemStateChanged(ItemEvent e) {
        if (cbAlias.isSelected() && cbAlias.isEnabled()) {
            tfAlias.setEnabled(true);
        } else {
            tfAlias.setEnabled(false);
            tfAlias.setText("");
        }
    }

    /**
     * Only the two server checkboxes register this listener, and only in replicator mode.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object component = e.getSource();
        if (cbSrvLeft == component) {
            changeNicListSelState(cbSrvLeft.isSelected(), true);
            check_btn_ok();
        } else if (cbSrvRight == component) {
            changeNicListSelState(cbSrvRight.isSelected(), false);
            check_btn_ok();
        }
    }

    /**
     * Enables or disables a server's list. On osType 0, disabling also clears all its flags; on
     * other types the flags survive, so getSelectedNicList still returns the earlier choice.
     * updateUI redraws the list so the renderer shows the new enabled state.
     */
    private void changeNicListSelState(boolean selected, boolean isLeftServer) {
        DefaultListModel<NodeNicList> model;
        JList<NodeNicList> nicList;
        if (isLeftServer) {
            model = model_nic_server1;
            nicList = listNicLeft;
        } else {
            nicList = listNicRight;
            model = model_nic_server2;
        }
        if (!selected && (0 == osType)) {
            for (int i = 0; i < model.getSize(); ++i) {
                NodeNicList nicNode = model.getElementAt(i);
                nicNode.flag = false;
            }
        }
        nicList.setEnabled(selected);
        nicList.updateUI();
    }

    /**
     * Hiding the IP panel does not change check_btn_ok, which still reads the table row count.
     */
    public void setActiveIpVisible(boolean isVisible) {
        this.pnlActiveIP.setVisible(isVisible);
    }
}
