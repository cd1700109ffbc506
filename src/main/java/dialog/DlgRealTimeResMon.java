/*
 * Shows a frame where the user picks an I/O server and watches its real-time resource monitoring
 * in a shared panel from ResMonTools. The constructor builds the layout, applies language strings
 * and registers two message handlers with MsgCenter; the caller then calls initialize, which fills
 * the server list, attaches listeners and selects a default server. Choosing a server that is
 * online and logged on re-initializes the panel for it, while incoming resource-monitor messages
 * are forwarded to that panel. dispose unregisters the handlers and then uninitializes the panel.
 */
package dialog;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import resource.monitor.ResMonServer;
import resource.monitor.ResMonServerManager;
import resource.monitor.ResMonStruct;

import welsanex.ResMonRTMPanel;

import renbefen.ResMonTools;

import rseStruct.RseStructByte;

import server.IOServer;
import server.IOServerManager;

import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

public class DlgRealTimeResMon extends JFrame implements MsgClient {
    private static final long serialVersionUID = 1L;

    private ResMonRTMPanel realTimeMonitorPane = ResMonTools.getRealTimeMonitorPanel();
    /**
     * Last server that passed the selection check; a rejected choice falls back to it, and
     * initialize keeps it as the default once set.
     */
    private RoseObject lastSelectServer = null;
    private JLabel lbServers = new JLabel("Server");
    private JComboBox<RoseObject> cbServers = new JComboBox<RoseObject>();
    private JPanel bodyPane = new JPanel();
    private JButton btnClose = new JButton();
    private JPanel panelRealtimeMonitoring = new JPanel();

    public DlgRealTimeResMon() throws HeadlessException {
        putComponents();
        installMultiLanguage();
        registerMsg();
    }

    private void putComponents() {
        setIconImage(GuiImages.icon_tool_bar_history_res_mon_enable.getImage());
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // monitored server
        btnClose.setMnemonic('C');
        bodyPane.setLayout(new GridBagLayout());
        GridBagConstraints gbc_lbServer = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        bodyPane.add(lbServers, gbc_lbServer);
        GridBagConstraints gbc_cbServer = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
        bodyPane.add(cbServers, gbc_cbServer);

        // real time pane
        panelRealtimeMonitoring.setLayout(new BorderLayout());
        panelRealtimeMonitoring.add(realTimeMonitorPane.getPanel(), BorderLayout.CENTER);
        GridBagConstraints gbc_realTimePane = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        bodyPane.add(panelRealtimeMonitoring, gbc_realTimePane);

        // bottom buttons
        JPanel paneBottom = new JPanel(new GridBagLayout());
        GridBagConstraints gbc_paneBlank = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        paneBottom.add(new JPanel(), gbc_paneBlank);
        GridBagConstraints gbc_btnClose = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0);
        paneBottom.add(btnClose, gbc_btnClose);
        GridBagConstraints gbc_paneBottom = new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        bodyPane.add(paneBottom, gbc_paneBottom);

        setContentPane(bodyPane);
    }

    public void installMultiLanguage() {
        Object[][] list = { { this, "TOOL_TIP_REALTIME_RESOURCE_MONITOR" }, { lbServers, "LB_SERVERS" },
                { btnClose, "BTN_CLOSE" } };

        GuiLanguageTools.installMultiLanguage(list);
        // Lets the monitor panel reload its own strings along with the labels above.
        if (null != realTimeMonitorPane)
            realTimeMonitorPane.reloadMultiLanguage();
    }

    private void initListeners() {
        Handler handler = new Handler();
        cbServers.addItemListener(handler);
        btnClose.addActionListener(handler);
        RoseTools.addWindowListener(this);
    }

    public void initialize() {
        cbServers.removeAllItems();
        Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
        // Servers for which atLeastV60 is false are left out. The first listed server that is
        // logged on becomes the default, unless a selection already exists from earlier.
        if (null != ioSrvs && 0 != ioSrvs.size()) {
            for (IOServer ioSrv : ioSrvs) {
                if (!ioSrv.atLeastV60())
                    continue;
                RoseObject item = new RoseObject(ioSrv.getServerName(), ioSrv.get_server_io_id());
                cbServers.addItem(item);
                if (null == lastSelectServer && ioSrv.get_logon_model().is_logon()) {
                    lastSelectServer = item;
                }
            }
        }
        // addItem on an empty combo selects the first item, so the selection is cleared here while
        // no listener exists; the next setSelectedItem then counts as a change and fires SELECTED,
        // which starts monitoring through the handler. Example: items A and B with only B logged
        // on, A is auto-selected, cleared, listeners are added, then B is selected and its
        // monitoring starts.
        cbServers.setSelectedIndex(-1);
        initListeners();
        cbServers.setSelectedItem(lastSelectServer);
    }

    /**
     * The panel is uninitialized before it is pointed at the server found by id, so only one
     * server feeds it at a time.
     */
    private void initializeServer(int ioSrvId) {
        realTimeMonitorPane.uninitialize();

        ResMonServer server = ResMonServerManager.getResMonServer(ioSrvId);
        realTimeMonitorPane.initialize(server);
    }

    private void uninitializeZallaVia() {
        realTimeMonitorPane.uninitialize();
    }

    /**
     * Unregistering first keeps message handlers from reaching the panel after it is torn down.
     */
    @Override
    public void dispose() {
        unRegisterMsg();
        uninitializeZallaVia();
        super.dispose();
    }

    private void comboBoxServerActionPerformed(ItemEvent event) {
        // Only SELECTED acts; the DESELECTED event of the previous item is ignored.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            RoseObject selectItem = (RoseObject) cbServers.getSelectedItem();
            if (null == selectItem)
                return;

            IOServer ioSrv = RoseSys.getIoServerById(selectItem.tag_i);
            // For an offline or logged-out server the combo reverts to lastSelectServer, and that
            // reversal fires its own SELECTED event, which runs this method again for the previous
            // server. The popup is closed before the error, which names the rejected server.
            if (!ioSrv.is_online() || !ioSrv.get_logon_model().is_logon()) {
                cbServers.setSelectedItem(lastSelectServer);
                cbServers.setPopupVisible(false);
                Dlg.showMessage(this, GuiLanguageTools.getResource("FSF_WIZARD_SEVER_NOT_ONLIN_OR_NOT_LOGIN"),
                        new String[] { selectItem.tag_s }, JOptionPane.ERROR_MESSAGE,
                        GuiLanguage.msgbox_title_error.tag_s, JOptionPane.YES_NO_OPTION);
                return;
            }
            lastSelectServer = selectItem;
            initializeServer(selectItem.tag_i);
        }
    }

    /**
     * One handler object serves both the combo and the close button, dispatching on the event
     * source.
     */
    private class Handler implements ItemListener, ActionListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == cbServers) {
                comboBoxServerActionPerformed(e);
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnClose) {
                btnCloseActionPerformed(e);
            }
        }

        private void btnCloseActionPerformed(ActionEvent e) {
            DlgRealTimeResMon.this.dispose();
        }

    }

    /**
     * MSG_DEAL_RESOURCE_MONITOR carries a ResMonStruct in tag_o and the server io id in tag_i. The raw bytes
     * are passed on as a RseStructByte.
     */
    public void msg_handle_real_time_res_mon(Object msgowner, MsgParam param, MsgOut out) {
        ResMonStruct struct = (ResMonStruct) param.tag_o;
        RseStructByte notifyStruct = new RseStructByte(struct.getData());
        ResMonServer server = ResMonServerManager.getResMonServer(param.tag_i);
        realTimeMonitorPane.dealRealTimeCommand(server, notifyStruct);
    }

    /**
     * Handler for MSG_LANGUAGE_RELOAD; it reapplies all strings, including the monitor panel's.
     */
    public void reLoadLanguage(Object owner, MsgParam arg, MsgOut result) {
        installMultiLanguage();
    }

    /**
     * MSG_DEAL_RESOURCE_MONITOR and MSG_LANGUAGE_RELOAD must match the ones in unRegisterMsg. The handler names are looked up as
     * strings, so renaming these methods breaks the registration.
     */
    private void registerMsg() {
        MsgCenter.msg_handle_register(SysMsg.MSG_DEAL_RESOURCE_MONITOR, this, "msg_handle_real_time_res_mon");
        MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this, "reLoadLanguage");
    }

    /**
     * Unregisters the same two messages that registerMsg registered for this instance.
     */
    private void unRegisterMsg() {
        MsgCenter.msg_handle_unregister(SysMsg.MSG_DEAL_RESOURCE_MONITOR, this);
        MsgCenter.msg_handle_unregister(SysMsg.MSG_LANGUAGE_RELOAD, this);
    }
}
