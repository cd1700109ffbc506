/*
 * Builds one row of a heartbeat/link configuration dialog for a single host. The row offers either
 * a host chooser, an IP list with heartbeat and link ports, or a serial port with baud rate, plus
 * an optional DNAT row underneath. The owning dialog calls initial() with a server, a mode and an
 * optional existing configuration; that fills the fields, applies the mode's visibility and
 * rebuilds the IP list through adjustIpItem(), which leaves out addresses other heartbeats or
 * links already use. Picking the trailing refresh entry runs updateSysInfo() in the background,
 * which waits for the sysinfo message and then rebuilds the list on the event thread. Getters
 * expose the choices to the dialog, and clicks on the link labels call back into it.
 */
package panel;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;

import dialog.DlgSrvNetTopologyIP_new;

import gui.GuiCenter;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import rose.hbt.struct.StructHbtInfo;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructIpAddr;
import struct.StructNetworkNic;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

public class PanelOneHostHbtLink extends JPanel implements InterfaceKeyEvent, MouseListener, MsgClient
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Mode values are single bits, so a mode may combine them: isExistHbtFlag/isExistLinkFlag test
     * one bit, while isHbtMode/isLinkMode/isHostListMode need an exact match.
     */
    public static final int HBT_MODE_HOST = 0x1;
    
    public static final int HBT_MODE_HBT = 0x2;
    
    public static final int HBT_MODE_LINK = 0x4;
    
    public static final int HBT_MODE_SERIAL = 0x8;
    
    private IOServer             ioServer;
    
    private RTextField2          tfHostName       = new RTextField2();
    
    private JComboBox<RoseObject>       cbHostList       = new JComboBox<RoseObject>();
    
    private JComboBox<RoseObject>       cbIp             = new JComboBox<RoseObject>();
    
    private JComboBox<String>       cbCom            = new JComboBox<String>();
    
    private JComboBox<String>       cbRate           = new JComboBox<String>();
    
    private RTextField2          tfProtHbt        = new RTextField2();
    
    private RTextField2          tfProtLink       = new RTextField2();
    
    private JLabel               lbDNATdes        = new JLabel("DNAT");
    
    private JPanel               plDnatAppeend    = new JPanel();
    
    private RTextField2          tfDnatIp         = new RTextField2();
    
    private RTextField2          tfDnatPort       = new RTextField2();
    
    private RTextField2          tfDnatPortLink       = new RTextField2();
    
    private JLabel               lbOK             = new JLabel("<HTML><FONT color=\"#000099\"><U>新增</U></FONT></HTML>");
    
    private JLabel               lbDel            = new JLabel("<HTML><FONT color=\"#000099\"><U>取消</U></FONT></HTML>");
    
    private JLabel               lbDNAT           = new JLabel("<HTML><FONT color=\"#000099\"><U>DNAT</U></FONT></HTML>");
    
    private JLabel               lbDnatDel        = new JLabel("<HTML><FONT color=\"#000099\"><U>删除</U></FONT></HTML>");
    
    /**
     * True when the row offers an IP list; set in initial() and reset per mode by
     * adjustCompentsStatus, setShowIpPort and setShowSerial.
     */
    private boolean              isShowIp;
    
    private boolean              isShowRate;
    
    /**
     * IP string that adjustIpItem selects once it rebuilds the list; initial() takes it from the
     * existing configuration, and the IP item listener keeps it up to date before a refresh.
     */
    private String               m_needSelectIP   = "";
    
    private final String         SEPARATOR        = "SEPARATOR";
    
    private final String         REFRESH          = "刷新";
    
    private boolean              isServerRefreshFinished = false;
    
    /**
     * Sentinel items always appended after the real IPs; they are recognised by identity, and the
     * renderer also draws any item whose tag_s is SEPARATOR as a line.
     */
    private RoseObject                separator        = new RoseObject(SEPARATOR);
    
    private RoseObject                refreshObj       = new RoseObject(REFRESH);
    
    /**
     * Last real IP the user or code selected, so picking the separator or refresh item can snap
     * the selection back to it.
     */
    private RoseObject                lastSelObj;
    
    private DlgSrvNetTopologyIP_new parent;
    
    private int                  mode;
    
    /**
     * Whether the DNAT row should be visible when a mode is applied; set from the existing
     * configuration in initial() and from the text typed into the DNAT IP field.
     */
    private boolean              isNatExist       = false;
    
    public PanelOneHostHbtLink(DlgSrvNetTopologyIP_new parent)
    {
        // Order matters: components must exist and be laid out before listeners attach, and
        // initValues fills the combos after the listeners exist, so its additions reach the item
        // listeners.
        this.parent = parent;
        putComponent();
        initListener();
        initMultiLanguage();
        registMsgListener();
        initValues();
    }
    
    public void putComponent()
    {
        // Several widgets share one grid cell (host list, IP list and COM port in column 1; link
        // port and baud rate in column 3), and only the ones the current mode needs are made
        // visible.
        Dimension dim = new Dimension(160, 20);
        tfHostName.setPreferredSize(dim);
        tfHostName.setSize(dim);
        tfHostName.setMaximumSize(dim);
        tfHostName.setMinimumSize(dim);
        tfHostName.setEditable(false);
        tfHostName.setAutoscrolls(true);
        tfHostName.setEditable(false);
        tfHostName.setOpaque(false);
        tfHostName.setBorder(null);
        
        Dimension dim2 = new Dimension(90, 20);
        tfProtHbt.setInputRange(1, 65535, 3000);
        tfProtHbt.setPreferredSize(dim2);
        tfProtHbt.setMaximumSize(dim2);
        tfProtHbt.setMinimumSize(dim2);
        
        tfDnatIp.setPreferredSize(dim2);
        tfDnatIp.setMaximumSize(dim2);
        tfDnatIp.setMinimumSize(dim2);
        
        tfDnatPort.setInputRange(1, 65535, 3000);
        tfDnatPort.setPreferredSize(dim2);
        tfDnatPort.setMaximumSize(dim2);
        tfDnatPort.setMinimumSize(dim2);
        
        tfDnatPortLink.setInputRange(1, 65535, 7320);
        tfDnatPortLink.setPreferredSize(dim2);
        tfDnatPortLink.setMaximumSize(dim2);
        tfDnatPortLink.setMinimumSize(dim2);
        
        tfProtLink.setInputRange(1, 65535, 7320);
        tfProtLink.setPreferredSize(dim2);
        tfProtLink.setMaximumSize(dim2);
        tfProtLink.setMinimumSize(dim2);
        
        cbHostList.setPreferredSize(dim);
        cbHostList.setMinimumSize(dim);
        cbHostList.setSize(dim);
        
        cbIp.setPreferredSize(dim);
        cbIp.setMinimumSize(dim);
        cbIp.setSize(dim);
        cbIp.setRenderer(new ComboxIPCellRender());
        
        cbCom.setPreferredSize(dim);
        cbRate.setPreferredSize(dim2);
        
        setLayout(new GridBagLayout());
        add(tfHostName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(cbHostList, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(cbIp, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(tfProtHbt, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(tfProtLink, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(cbCom, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(cbRate, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(lbOK, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                3, 3, 3, 3), 0, 0));
        add(lbDel, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        
        add(lbDNAT, new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        
        // An empty panel with weight 1.0 in column 10 soaks up the extra width so the other cells
        // stay packed on the left.
        add(new JPanel(), new GridBagConstraints(10, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));
        
        // Row 1 is the DNAT row; its IP, heartbeat port and link port sit under the IP, heartbeat
        // port and link port cells of row 0.
        add(lbDNATdes, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 4), 0, 0));
        
        add(tfDnatIp, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        
        add(tfDnatPort, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(tfDnatPortLink, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        add(lbDnatDel, new GridBagConstraints(5, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        add(plDnatAppeend, new GridBagConstraints(9, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));
        
        // The DNAT row starts hidden; initial(), adjustMode or a click on the DNAT label reveal it
        // later.
        showDNATView(false);
    }
    
    public void initListener()
    {
        lbOK.addMouseListener(this);
        lbDel.addMouseListener(this);
        lbDNAT.addMouseListener(this);
        lbDnatDel.addMouseListener(this);
        
        tfDnatIp.addCaretListener(new CaretListener()
        {
            @Override
            public void caretUpdate(CaretEvent e)
            {
                // Empty text clears isNatExist, and text containing ':' or '.' sets it; any other
                // non-empty text, such as "abc", leaves the previous value.
                String str = tfDnatIp.getText();
                if (str == null || str.isEmpty())
                {
                    isNatExist = false;
                }
                else if (str.contains(":") || str.contains("."))
                {
                    isNatExist = true;
                    return;
                }
            }
        });
        
        cbIp.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // The separator and refresh entries are not real choices: picking one puts the
                // previous selection back, and only refresh starts a background update.
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    if (e.getItem() == refreshObj || e.getItem() == separator)
                    {
                        if (lastSelObj != null)
                            m_needSelectIP = lastSelObj.tag_s;
                        // The getSelectedItem check makes sure refresh is still the current
                        // selection when the update starts.
                        if (e.getItem() == refreshObj && cbIp.getSelectedItem() == refreshObj)
                        {
                            // The method is found by its name "updateSysInfo" and run off the
                            // event thread, so renaming that method breaks refresh.
                            RoseTools.executeAsyncMethod(PanelOneHostHbtLink.this, "updateSysInfo", ioServer);
                        }
                        if (lastSelObj == null)
                            cbIp.setSelectedIndex(0);
                        else
                            cbIp.setSelectedItem(lastSelObj);
                    }
                    else
                    {
                        // Only the first row of the dialog makes the parent match network segments
                        // when its IP changes.
                        lastSelObj = (RoseObject) e.getItem();
                        if (parent.isFirstHostHbtLink(PanelOneHostHbtLink.this))
                            parent.matchIpNetworkSegment();
                    }
                }
            }
        });
    }
    
    public void initMultiLanguage()
    {
        lbOK.setText("<HTML><FONT color=\"#000099\"><U>" + GuiLanguageTools.getResource("TXT_HBT_LB_OK")
                + "</U></FONT></HTML>");

        // In the constructor this runs before initial() sets mode, so mode is then 0 and the
        // delete texts are used.
        if(mode == PanelOneHostHbtLink.HBT_MODE_HOST) {
            lbDel.setText("<HTML><FONT color=\"#000099\"><U>" + GuiLanguageTools.getResource("TXT_HBT_LB_CANCEL")
                    + "</U></FONT></HTML>");
        } else {
            lbDel.setText("<HTML><FONT color=\"#000099\"><U>" + GuiLanguageTools.getResource("TXT_HBT_LB_DELETE")
                    + "</U></FONT></HTML>");

            lbDnatDel.setText("<HTML><FONT color=\"#000099\"><U>" + GuiLanguageTools.getResource("TXT_HBT_LB_DELETE")
                    + "</U></FONT></HTML>");
        }
        
        lbDNATdes.setText(GuiLanguageTools.getResource("TXT_HBT_LB_DNAT"));
        // The refresh item's display text comes from tag_s, so it is localised here instead of
        // using the REFRESH constant.
        refreshObj.tag_s = GuiLanguageTools.getResource("MI_POP_SERVER_REFRESH");
    }
    
    private void registMsgListener()
    {
        // The handler is registered by method name; it sets the flag that updateSysInfo polls for.
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_UPDATE_SYSINFO, this, "handle_server_update_sysinfo");
    }
    
    private void unRegistMsgListener()
    {
        MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_UPDATE_SYSINFO, this);
    }
    
    @Override
    public void setVisible(boolean bVisible)
    {
        super.setVisible(bVisible);
        // Becoming visible drops the MSG_SERVER_UPDATE_SYSINFO handler that the constructor registered, so a refresh
        // that finishes after that is only ended by the timeout in updateSysInfo.
        if (bVisible)
            unRegistMsgListener();
    }
    
    private void initValues()
    {
        // JComboBox selects the first item added, so COM1 and 4800 are the defaults until
        // initial() picks others.
        cbCom.addItem("COM1");
        cbCom.addItem("COM2");
        cbCom.addItem("COM3");
        cbCom.addItem("COM4");
        cbCom.addItem("COM5");
        cbCom.addItem("COM6");
        cbCom.addItem("COM7");
        cbCom.addItem("COM8");
        
        cbRate.addItem("4800");
        cbRate.addItem("9600");
        cbRate.addItem("19200");
        cbRate.addItem("38400");
        cbRate.addItem("57600");
        cbRate.addItem("115200");
        // With NAT unsupported every DNAT widget is hidden here once; showDNATView afterwards only
        // keeps lbDNAT hidden.
        if(RoseConst.isSupportNAT) {
            lbDNAT.setVisible(true);
            lbDnatDel.setVisible(true);
            lbDNATdes.setVisible(true);
            tfDnatIp.setVisible(true);
            tfDnatPort.setVisible(true);
            tfDnatPortLink.setVisible(true);
            plDnatAppeend.setVisible(true);
        } else {
            lbDNAT.setVisible(false);
            lbDnatDel.setVisible(false);
            lbDNATdes.setVisible(false);
            tfDnatIp.setVisible(false);
            tfDnatPort.setVisible(false);
            tfDnatPortLink.setVisible(false);
            plDnatAppeend.setVisible(false);
        }
    }
    
    public int getLinkPort()
    {
        // Throws NumberFormatException when the link port text is empty or not numeric.
        return Integer.parseInt(tfProtLink.getText());
    }
    
    public Object getSelectCom()
    {
        return cbCom.getSelectedItem();
    }
    
    public Object getSelectRate()
    {
        return cbRate.getSelectedItem();
    }
    
    public String getHbtPortStr()
    {
        return tfProtHbt.getText();
    }
    
    public RoseObject getSelectIpObj()
    {
        RoseObject selItem = (RoseObject) cbIp.getSelectedItem();
        // Maps the separator to null; any other selected item, real IP or not, is returned as is.
        return selItem == separator ? null : selItem;
    }
    
    public StructIpAddr getSelectedIpAddr()
    {
        RoseObject selItem = (RoseObject) cbIp.getSelectedItem();
        if (null != selItem && selItem != separator)
        {
            // extend on real IP items is the StructIpAddr with prefix that adjustIpItem builds.
            return (StructIpAddr) selItem.extend;
        }
        return null;
    }
    
    public rose.hbt.struct.StructIpAddr getNatIP()
    {
        String ipStr = getNatIpStr();
        // Returns an address only when the DNAT row is visible and its IP text is not empty;
        // otherwise null.
        if (isNatEnable() && ipStr != null && !ipStr.isEmpty())
        {
            rose.hbt.struct.StructIpAddr ipAddr = new rose.hbt.struct.StructIpAddr();
            if (ipStr.contains(":") || !ipStr.contains("."))
            {
                ipAddr.setFamily((byte)2);
                ipAddr.setV6(ipStr.getBytes());
            }
            else
            {
                ipAddr.setFamily((byte)1);
                ipAddr.setV4(RoseTools.strToIpv4(ipStr));
            }
            
            return ipAddr;
        }
        else
        {
            return null;
        }
    }
    
    public IOServer getIoServer()
    {
        return ioServer;
    }
    
    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
    {
    }
    
    /******************************************* MsgClient begin ********************************/
    public void handle_server_update_sysinfo(Object _owner, MsgParam _param, MsgOut _result)
    {
        // Runs when MSG_SERVER_UPDATE_SYSINFO arrives; the loop in updateSysInfo, on another
        // thread, watches this flag.
        isServerRefreshFinished = true;
    }
    
    /******************************************* MsgClient end ********************************/
    public boolean isShowIp()
    {
        return isShowIp;
    }
    
    public void setHbtPort(int port)
    {
        tfProtHbt.setText(port + "");
    }
    
    public void adjustMode(int mode) {
        // The DNAT port fields depend on the heartbeat and link bits, so the DNAT view is
        // reapplied whenever the mode changes.
        this.mode = mode;
        showDNATView(isNatExist);
    }
    
    public void showHbtPort(boolean isVisible)
    {
        tfProtHbt.setVisible(isVisible);
    }
    
    public void showLinkPort(boolean isVisible)
    {
        tfProtLink.setVisible(isVisible);
    }
    
    /**
     * 初始化与当前关联的IOServer
     * 
     * @param inServer
     *            当前关联的IOServer
     * @param inSrvList
     *            服务器集合
     * @param mode
     *            面板设置
     * @param initObj
     *            初始化对象
     * @param inIsShowIp
     *            是否显示IP地址
     * @param needShow
     *            是否需要显示
     * @return 未选中IP或串口且不需要显示时返回false
     */
    public boolean initial(IOServer inServer, List<IOServer> inSrvList, int mode, Object initObj, boolean inIsShowIp,
            boolean needShow)
    {
        this.mode = mode;
        ioServer = inServer;
        isShowIp = inIsShowIp;
        // A baud rate is shown only for a row that shows no IP and is not a host chooser.
        isShowRate = (!isShowIp && mode != HBT_MODE_HOST);
        
        // The host chooser lists only servers that are online and logged on; tag_o carries the
        // server that the OK click passes to the parent.
        cbHostList.removeAllItems();
        if (inSrvList != null)
        {
            for (IOServer srv : inSrvList)
            {
                if (srv.is_online() && srv.get_logon_model().is_logon())
                {
                    RoseObject comboboxSrvObj = new RoseObject();
                    comboboxSrvObj.tag_i = srv.get_server_io_id();
                    comboboxSrvObj.tag_s = srv.getServerName();
                    comboboxSrvObj.tag_o = srv;
                    
                    cbHostList.addItem(comboboxSrvObj);
                }
            }
            if (cbHostList.getItemCount() > 0)
                cbHostList.setSelectedIndex(0);
        }
        
        int selIpIndex = -1;
        boolean bSelCom = false;
        
        if (ioServer != null)
        {
            tfHostName.setText(ioServer.getServerName());
            m_needSelectIP = "";
            // Existing link group: the node whose host maps to this server supplies the IP to
            // reselect, the link port, the group's interval and miss count, and any DNAT address
            // and port.
            if (initObj != null && initObj instanceof struct_tcpcom_link_group)
            {
                parent.setHbtType(1);
                
                struct_tcpcom_link_group lkgrp = (struct_tcpcom_link_group) initObj;
                ArrayList<struct_tcpcom_link_node> nodeList = lkgrp.getLinkNodeList();
                for (struct_tcpcom_link_node node : nodeList)
                {
                    IOServer srv = RoseSys.getServerByHostId(node.getHostIdIn());
                    if (srv != null && srv.get_server_io_id() == ioServer.get_server_io_id())
                    {
                        m_needSelectIP = node.getIpStr();
                        tfProtLink.setText(node.getTargetListenerPort() + "");
                        parent.setIntervalforData(lkgrp.nHbtInterval);
                        parent.setMaxMissforData(lkgrp.nHbtMaxMissCnt);
                        
                        if(node.isNat()) {
                            isNatExist = true;
                            tfDnatIp.setText(node.getNatIPStr());
                            tfDnatPortLink.setText(node.getTargetNatPort() + "");
                        } else {
                            // Nodes without NAT hide the DNAT row; isNatExist is left as it was.
                            showDNATView(false);
                        }
                        break;
                    }
                }
            }
            else if (initObj != null && initObj instanceof PanelAllSrvsNetTopology_new.HbtData[])
            {
                // Existing heartbeat data: the entry whose host GUID equals this server's supplies
                // the values, and whether the heartbeat is serial is read from the array's first
                // element.
                PanelAllSrvsNetTopology_new.HbtData[] hbtDatas = (PanelAllSrvsNetTopology_new.HbtData[]) initObj;
                for(int m = 0; m < hbtDatas.length;m++)
                {
                    if (hbtDatas[m] != null &&
                            hbtDatas[m].hbt_m_hostInfo != null &&
                            hbtDatas[m].hbt_m_hostInfo.getGuid().isEqual(ioServer.getRsbGuid().getGuid()))                        
                    {
                        if (hbtDatas[0].isSerial())
                        {
                            parent.setHbtType(2);
                            String str = hbtDatas[m].getString();
                            if (str.length() > 0)
                            {
                                // Serial settings are stored as "port/rate", so "COM2/9600"
                                // selects COM2 and 9600; a string with no '/' leaves both combos
                                // and bSelCom unchanged.
                                String[] list = str.split("/");
                                if (list.length >= 2)
                                {
                                    cbCom.setSelectedItem(list[0]);
                                    cbRate.setSelectedItem(list[1]);
                                    bSelCom = true;
                                }
                            }
                            else
                            {
                                // An empty serial string falls back to COM1 and index 1, which is
                                // 9600.
                                cbCom.setSelectedIndex(0);
                                cbRate.setSelectedIndex(1);
                            }
                        }
                        else
                        {
                            parent.setHbtType(1);
                            if (hbtDatas[m].hbt_m_hostInfo != null)
                            {
                                // The index found here is in the host info's IP list, not in cbIp;
                                // later code only checks whether it is non-negative, and the IP
                                // string is kept for adjustIpItem to select.
                                int tmpCnt = 0;
                                for (rose.hbt.struct.StructIpAddr ip : hbtDatas[m].hbt_m_hostInfo.getIpList())
                                {
                                    if (ip.getIpString().equals(hbtDatas[m].getIpStr()))
                                    {
                                        selIpIndex = tmpCnt;
                                        m_needSelectIP = hbtDatas[m].getIpStr();
                                        break;
                                    }
                                    else
                                    {
                                        tmpCnt++;
                                    }
                                }
                            }
                            
                            if (!hbtDatas[m].getPortStr().isEmpty())
                                tfProtHbt.setText(hbtDatas[m].getPortStr());
                            
                            // isNatExist is taken from the heartbeat data; the DNAT port goes into
                            // the heartbeat port field.
                            isNatExist = hbtDatas[m].isDnat();
                            if(isNatExist) {
                                tfDnatIp.setText(hbtDatas[m].getDnatIp());
                                tfDnatPort.setText(hbtDatas[m].getDnatPortStr());
                            }
                        }
                        
                        // 添加心跳时间和最大检测次数
                        if (!RoseString.IsNull(hbtDatas[m].hbt_m_value))
                        {
                            parent.setInterval(hbtDatas[m].interval);
                            parent.setMaxMiss(hbtDatas[m].maxMiss);
                        }
                        
                        break;
                    }
                }
                
            }
        }
        // Visibility is set after the values are loaded because adjustCompentsStatus shows the
        // DNAT row from isNatExist.
        adjustCompentsStatus();
        
        parent.getRbLocal().setEnabled(parent.isShowAll());
        parent.getRbRemote().setEnabled(parent.isShowAll());
        
        // Rebuilding the list selects m_needSelectIP when it survives the filter; that index
        // stands in when the configuration named no IP.
        int tmpSelIpIndex = adjustIpItem();
        if (selIpIndex < 0 && cbIp.getItemCount() > 0)
        {
            selIpIndex = tmpSelIpIndex;
        }
        
        // 转入操作时，如果有IP关联，则不需要进行修改即可保存
        if (selIpIndex < 0 && !bSelCom)
        {
            // With neither an IP nor a serial port selected, a row that need not be shown reports
            // false; otherwise the first combo item is selected. With no free IP, that item is the
            // separator.
            if (!needShow)
                return false;
            
            cbIp.setSelectedIndex(0);
        }
        
        return true;
    }
    
    public int adjustIpItem()
    {
        // Without a server the IP list is left as it is and -1 is returned.
        if (null == ioServer)
            return -1;
        
        int selIpIndex = -1;
        int cnt = 0;
        // Links and heartbeats already configured for this host, used to hide IPs that are taken.
        Vector<struct_tcpcom_link_node> linkInfos = parent.getParentPnl().GetAHostColumnLink(ioServer);
        Vector<StructHbtInfo> hbtInfos = parent.getParentPnl().GetAHostColumnHbt(ioServer);
        boolean bUsed = false;
        boolean bModCurIp = false;
        boolean isSocket =false;
        int hostIndex = 0;
        String strModCurIp="";
        
        // removeAllItems and addItem fire item events, so the IP listener sees the first item
        // added as a selection while the list is rebuilt.
        Vector<StructNetworkNic> nicList = getNetworkNicList();
        cbIp.removeAllItems();
        for (StructNetworkNic nic : nicList)
        {
            String[] ipAddrList = nic.getIpStringList();
            for (int l = 0; l < ipAddrList.length; ++l)
            {
                bUsed = false;
                String ipAddr = ipAddrList[l];
                RoseObject ro = new RoseObject();
                // Each NIC entry is expected to hold the address, a space and then more text; only
                // the part before the first space is compared and stored, and an entry without a
                // space makes substring throw.
                String strMayAddIp = ipAddr.substring(0, ipAddr.indexOf(" "));
                
                // The do/while(false) block runs exactly once; its breaks only leave the inner for
                // loops.
                do
                {
                    if (isExistHbtFlag())
                    {
                        //判断当ip地址被其他心跳已经使用
                        for (StructHbtInfo aHbtInfo : hbtInfos)
                        {
                            //仅仅对socket使用的ip进行过滤;
                            if (1 != aHbtInfo.m_type)
                                continue;
                            // 在添加的过程中
                            bModCurIp = !parent.isModify();
                            // 在修改过程中，可能会出现同一IP既作为心跳的IP，也作为心跳的绑定IP
                            if (null != parent.gethbtData(0))
                            {
                                strModCurIp="";
                                // While modifying a socket heartbeat, the entry at hostIndex + 1
                                // holds this host's current IP, and a candidate equal to it stays
                                // selectable.
                                hostIndex = parent.getParentPnl().GetHostListIndex(ioServer);
                                isSocket = parent.isModify() ? (1 == parent.gethbtData(0).hbt_m_type)
                                        : false;
                                if (isSocket)
                                {
                                    if (null != parent.gethbtData(hostIndex + 1).hbt_m_obj)
                                    {
                                        strModCurIp = parent.gethbtData(hostIndex + 1).hbt_m_obj.getIpString();
                                    }
                                    // 根据新增和修改的情况，判断是否能够进行心跳配置
                                    bModCurIp |= (parent.isModify() && !strModCurIp.equalsIgnoreCase(strMayAddIp));
                                }
                            }
                            
                            // 添加绑定操作不需要在hbt中找列于绑定IP相同的hbt
                            if (parent.isShowBind())
                            {
                                // When bind heartbeats are shown every heartbeat is compared;
                                // otherwise bind heartbeats are skipped, so their local IPs stay
                                // available.
                                if (aHbtInfo.m_dataSocket.m_localIP.getIpString().equalsIgnoreCase(strMayAddIp)
                                        && bModCurIp)
                                {
                                    bUsed = true;
                                    break;
                                }
                            }
                            else
                            {
                                if (aHbtInfo.isBindHbt())
                                    continue;
                                if (aHbtInfo.m_dataSocket.m_localIP.getIpString().equalsIgnoreCase(strMayAddIp)
                                        && bModCurIp)
                                {
                                    bUsed = true;
                                    break;
                                }
                            }
                        }
                    }
                    
                    if (isExistLinkFlag())
                    {
                        for (struct_tcpcom_link_node aLinkInfo : linkInfos)
                        {
                            // While adding, any link node using the IP hides it; while modifying,
                            // only IPs that the group being edited does not already contain are
                            // hidden.
                            bModCurIp = !parent.isModify();
                            //修改时，当前link配置中已有的IP仍可选用
                            if (null != parent.getTcpLkGrup())
                                bModCurIp = !parent.isModify()
                                          || (parent.isModify() && !parent.getTcpLkGrup().existIp(strMayAddIp));
                            
                            if (aLinkInfo.getIpStr().equalsIgnoreCase(strMayAddIp) && bModCurIp)
                            {
                                bUsed = true;
                                break;
                            }
                        }
                    }
                } while (false);
                
                if (!bUsed)
                {
                    // cnt counts only items actually added, so selIpIndex is a cbIp index: with
                    // NIC IPs A, B and C where B is taken, C lands at index 1.
                    if (strMayAddIp.equalsIgnoreCase(m_needSelectIP))
                    {
                        selIpIndex = cnt;
                    }
                    
                    ro.tag_s = strMayAddIp;
                    // tag_o keeps the NIC's heartbeat IP object and extend a StructIpAddr with its
                    // prefix, which getSelectedIpAddr and responseFirstIpChanged read.
                    ro.tag_o = nic.getHbtIpList().get(l);
                    
                    StructIpAddr structIp = new StructIpAddr();
                    structIp.setPrefix(nic.getHbtIpList().get(l).getPrefixLen());
                    structIp.setIp(nic.getHbtIpList().get(l).getIpString());
                    ro.extend = structIp;
                    cbIp.addItem(ro);
                    cnt++;
                }
            }
        }
        
        if (selIpIndex >= 0)
        {
            // Selection happens before the separator and refresh items are appended, so those two
            // always end the list and never shift the real indexes.
            cbIp.setSelectedIndex(selIpIndex);
        }
        
        cbIp.addItem(separator);
        cbIp.addItem(refreshObj);
        return selIpIndex;
    }
    
    private Vector<StructNetworkNic> getNetworkNicList()
    {
        Vector<StructNetworkNic> nicList = new Vector<StructNetworkNic>();
        // An offline server or any missing level of system info gives an empty list, leaving cbIp
        // with only the separator and refresh items.
        if (ioServer.get_model() != null && ioServer.is_online()
                && ioServer.get_model().get_sys_info() != null
                && ioServer.get_model().get_sys_info().getNetworkIpList() != null)
        {
            StructNetworkNic[] nicArry = ioServer.get_model().get_sys_info().getNetworkIpList();
            for (StructNetworkNic nic : nicArry)
            {
                nicList.addElement(nic);
            }
        }
        
        return nicList;
    }
    
    public void updateSysInfo(IOServer iosrv)
    {
        if (iosrv == null)
            return;
        
        // The flag is cleared before the command is sent, so only a sysinfo message arriving after
        // this point ends the wait.
        isServerRefreshFinished = false;
        PrServerCmdResult out = iosrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_UPATE_SYSTEM_INFO, null, false);
        // A failure is logged but does not stop the wait; out is assumed to be non-null.
        if (out.isFailed())
            GuiCenter.addErrorLog(true, 189, out.getError(), iosrv.getServerName(), null);
        
        int maxCounter = 1000;
        // Waits for MSG_SERVER_UPDATE_SYSINFO to set isServerRefreshFinished, polling every 100 ms up to 1000
        // times, so at most about 100 seconds; after the timeout the list is rebuilt anyway from
        // whatever system info is present.
        while (isServerRefreshFinished == false && maxCounter > 0)
        {
            try
            {
                maxCounter--;
                Thread.sleep(100);
            }
            catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }
        }
        
        // The list is rebuilt on the event thread; the wait dialog closes only after this runs.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                adjustIpItem();
            }
        });
        return;
    }
    
    /**
     * 根据模式进行界面元素分配
     */
    private void adjustCompentsStatus()
    {
        // Each mode chooses which of the overlapping widgets show; isShowIp and isShowRate are
        // recomputed here as well.
        switch (mode)
        {
            case HBT_MODE_HOST:
                isShowIp = false;
                isShowRate = false;
                tfHostName.setVisible(false);
                cbHostList.setVisible(true);
                cbIp.setVisible(false);
                cbCom.setVisible(false);
                cbRate.setVisible(false);
                lbOK.setVisible(true);
                lbDel.setVisible(true);
                
                lbDNAT.setVisible(false);
                showDNATView(false);
                break;
            case HBT_MODE_HBT:
                // For heartbeats, the parent's serial setting chooses between IP with heartbeat
                // port and COM port with rate; the link port field appears only in the serial
                // case.
                isShowRate = parent.isSerial();
                isShowIp = !parent.isSerial();
                tfHostName.setVisible(true);
                cbHostList.setVisible(false);
                lbOK.setVisible(false);
                lbDel.setVisible(true);
                cbIp.setVisible(!parent.isSerial());
                cbCom.setVisible(parent.isSerial());
                cbRate.setVisible(parent.isSerial());
                tfProtHbt.setVisible(!parent.isSerial());
                tfProtLink.setVisible(parent.isSerial());
                
                showDNATView(isNatExist);
                break;
            case HBT_MODE_LINK:
                isShowIp = true;
                isShowRate = false;
                tfHostName.setVisible(true);
                cbHostList.setVisible(false);
                cbIp.setVisible(true);
                cbCom.setVisible(false);
                cbRate.setVisible(false);
                lbOK.setVisible(false);
                lbDel.setVisible(true);
                tfProtHbt.setVisible(false);
                tfProtLink.setVisible(true);
                
                showDNATView(isNatExist);
                break;
            // Serial mode changes nothing here; setShowSerial handles its widgets.
            case HBT_MODE_SERIAL:
                break;
            default:
                // Combined modes keep the visibility they already have; only when both the
                // heartbeat and link bits are set is the DNAT row hidden.
                if (isExistHbtFlag() && isExistLinkFlag())
                {
                    showDNATView(false);
                }
                break;
        }
    }
    
    public boolean isExistHbtFlag()
    {
        return ((mode & HBT_MODE_HBT) == HBT_MODE_HBT);
    }
    
    public boolean isHbtMode()
    {
        return mode == HBT_MODE_HBT;
    }
    
    public boolean isExistLinkFlag()
    {
        return ((mode & HBT_MODE_LINK) == HBT_MODE_LINK);
    }
    
    public boolean isLinkMode()
    {
        return mode == HBT_MODE_LINK;
    }
    
    public boolean isHostListMode()
    {
        return mode == HBT_MODE_HOST;
    }
    
    public boolean isNatEnable()
    {
        // DNAT counts as enabled exactly when its IP field is visible, so a hidden row makes the
        // NAT getters return "" and 0 even if its text remains.
        return tfDnatIp.isVisible();
    }
    
    public String getNatIpStr()
    {
        if (isNatEnable())
        {
            return tfDnatIp.getText();
        }
        else
            return "";
    }
    
    public int getNatPort()
    {
        if (isNatEnable())
        {
            String str = tfDnatPort.getText();
            // An empty port field gives 0; non-numeric text throws NumberFormatException.
            if (str != null && !str.isEmpty())
                return Integer.parseInt(str);
            else
                return 0;
        }
        else
            return 0;
    }
    
    public int getLinkNatPort()
    {
        if (isNatEnable())
        {
            String str = tfDnatPortLink.getText();
            if (str != null && !str.isEmpty())
                return Integer.parseInt(str);
            else
                return 0;
        }
        else
            return 0;
    }
    
    /**
     * Shows the IP layout without changing mode or the port fields, unlike the link branch of
     * adjustCompentsStatus.
     */
    public void setShowIpPort()
    {
        isShowIp = true;
        isShowRate = false;
        tfHostName.setVisible(true);
        cbHostList.setVisible(false);
        cbIp.setVisible(true);
        cbCom.setVisible(false);
        cbRate.setVisible(false);
        lbOK.setVisible(false);
        lbDel.setVisible(true);
        

        showDNATView(isNatExist);
    }
    
    public void setShowSerial()
    {
        // Switching mode to serial clears the heartbeat and link bits, so later DNAT views hide
        // both port fields and the DNAT label.
        mode = HBT_MODE_SERIAL;
        isShowIp = false;
        isShowRate = true;
        tfHostName.setVisible(true);
        cbHostList.setVisible(false);
        cbIp.setVisible(false);
        cbCom.setVisible(true);
        cbRate.setVisible(true);
        lbOK.setVisible(false);
        lbDel.setVisible(true);
        
        showDNATView(false);
    }
    
    private void showDNATView(boolean isVisible)
    {
        // When NAT is unsupported only the DNAT label is forced hidden; initValues has already
        // hidden the other DNAT widgets.
        if(!RoseConst.isSupportNAT) {
            lbDNAT.setVisible(false);
            return;
        }
        
        lbDNATdes.setVisible(isVisible);
        tfDnatIp.setVisible(isVisible);
        lbDnatDel.setVisible(isVisible);
        plDnatAppeend.setVisible(isVisible);
        
        // Each port field shows only for its own mode bit, so a combined heartbeat-and-link mode
        // shows both.
        tfDnatPort.setVisible(isVisible && isExistHbtFlag());
        tfDnatPortLink.setVisible(isVisible && isExistLinkFlag());
        
        // The DNAT label shows only while the row is hidden and the mode has neither the host nor
        // the serial bit: mode 0x4 gives 0x4 & 0x9 = 0, so it shows; mode 0x1 gives 1, so it
        // hides.
        lbDNAT.setVisible(!isVisible && (mode & (HBT_MODE_HOST|HBT_MODE_SERIAL)) <= 0);
    }
    
    public void responseFirstIpChanged(StructIpAddr ipSrc)
    {
        // A null source clears the selection.
        if (null == ipSrc)
            cbIp.setSelectedIndex(-1);
        else
        {
            int prefix = ipSrc.getPrefix();
            // Entries without an address, such as the sentinels, are skipped; scanning from the
            // end means the last IP in the same segment as ipSrc is selected, using each side's
            // own prefix.
            for (int i = cbIp.getItemCount() - 1; i >= 0; i--)
            {
                StructIpAddr ipDest = (StructIpAddr) cbIp.getItemAt(i).extend;
                if (ipDest != null && RoseTools.isInSameNetSegment(ipSrc, prefix, ipDest, ipDest.getPrefix()))
                {
                    cbIp.setSelectedIndex(i);
                    break;
                }
            }
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent arg0)
    {
        if (arg0.getSource() == lbOK)
        {
            if (isHostListMode())
            {
                // The server comes from the host chooser of the parent's new-server panel, and the
                // heartbeat port text is parsed, so a non-numeric port throws.
                RoseObject selObj = (RoseObject) parent.getPnlNewServer().cbHostList.getSelectedItem();
                parent.actionSureNewServer(((selObj == null) ? null : (IOServer) selObj.tag_o),
                        Integer.parseInt(getHbtPortStr()));
            }
            else if (!isHbtMode() && isLinkMode())
            {
            }
        }
        else if (arg0.getSource() == lbDel)
        {
            if (isHostListMode())
            {
                parent.actionCancelServer();
            }
            else
            {
                // Deletion is offered only when the heartbeat bit is set or the mode is exactly
                // link.
                if (isExistHbtFlag() || isLinkMode())
                    parent.actDeleteAHostCfg(this);
            }
        }
        else if (arg0.getSource() == lbDNAT)
        {
            showDNATView(true);
            lbDNAT.setVisible(false);
        }
        else if(arg0.getSource() == lbDnatDel)
        {
            showDNATView(false);
            lbDNAT.setVisible(true);
            
            // Clearing the texts means a later reopening of the DNAT row starts empty.
            tfDnatIp.setText("");
            tfDnatPort.setText("");
            tfDnatPortLink.setText("");
        }
    }
    
    @Override
    public void mouseEntered(MouseEvent arg0)
    {
        // Only the four link labels register this listener, so the source is always a JLabel.
        JLabel lbComp = (JLabel) arg0.getSource();
        lbComp.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    
    @Override
    public void mouseExited(MouseEvent arg0)
    {
        JLabel lbComp = (JLabel) arg0.getSource();
        lbComp.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    @Override
    public void mousePressed(MouseEvent arg0)
    {
    }
    
    @Override
    public void mouseReleased(MouseEvent arg0)
    {
    }
    
    /**
     * Draws the separator sentinel as a horizontal line and every other item with the default
     * renderer; its own separator field hides the outer one.
     */
    private class ComboxIPCellRender extends DefaultListCellRenderer
    {
        private static final long serialVersionUID = 5092348766938545770L;
        private JSeparator        separator        = new JSeparator(SwingConstants.HORIZONTAL);
        
        public ComboxIPCellRender()
        {
        }
        
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                boolean cellHasFocus)
        {
            // The match is on tag_s equal to SEPARATOR, not on identity, so any item with that tag
            // is drawn as a line.
            if (value instanceof RoseObject && SEPARATOR.equals(((RoseObject) value).tag_s))
                return separator;
            else
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
    
}
