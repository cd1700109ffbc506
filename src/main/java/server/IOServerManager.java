/*
 * Keeps the client's single registry of IO servers. A lazily created singleton holds a Vector of
 * IOServer objects guarded by the static lock_server, and message handlers registered with
 * MsgCenter test, install, release and reconfigure servers by adding to or removing from that
 * list. Other methods read snapshots of the list and push global timing settings to every server.
 * They also map each server's online, logon, HA and virtual-machine flags to an icon index, and
 * drive cluster adjustment, auto-login and connection of related servers through ClusterManager
 * and ConnectExecutor. initialize must run before getInstance or the static contains can return
 * anything useful.
 */
package server;

import com.oblenia.server.executor.ConnectExecutor;
import com.oblenia.server.executor.ConnectResult;
import com.oblenia.server.interfaces.IServer;
import com.oblenia.server.interfaces.IServerNode;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiImages;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import network.SocketAddr;

import rose.res.struct.StructRsbGUID;

import struct.StructHAGroupInfo;
import struct.param.param_gui_server_config;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;

import view.ViewLeftJobsTree;

/**
 *
 * IO Server Manager of Client.
 */
public class IOServerManager implements MsgClient {
    /**
     * Static monitor that guards both creation of the singleton and every synchronized walk or
     * change of server_list; being a Java monitor it is reentrant, which add_server relies on when
     * it calls _find_server_by_hostid while already holding it.
     */
    private static Object lock_server = new Object();
    /**
     * Stays null until initialize runs, so getInstance returns null and contains would throw
     * before that.
     */
    private static IOServerManager instance = null;

    public static IOServerManager getInstance() {
        return instance;
    }

    /**
     * Creates the manager and its connector once under the lock and hands the connector to
     * ConnectExecutor. It then calls ClusterManager.initialize outside the lock on every call,
     * including repeated ones.
     */
    public static void initialize() {
        synchronized (IOServerManager.lock_server) {
            if (instance == null) {
                instance = new IOServerManager();
                // The connector is assigned after the constructor returns, so the message handlers
                // registered in the constructor exist before ConnectExecutor is given its
                // connector.
                instance.connector = new IOServerConnector();
                ConnectExecutor.initialize(instance.connector);
            }
        } // synchronized
        ClusterManager.initialize();
    }

    /**
     * Install sources of a server.
     */
    public static final int IO_SERVER_INSTALL_FOR_CONNECT = 0;
    /**
     * Values stored as a server's create source: handle_msg_install_server copies tag_i into it,
     * adjustClusters sets FOR_MANAGER and initLeftTreeView sets INTO_GROUP.
     */
    public static final int IO_SERVER_INSTALL_FOR_MANAGER = 1;
    public static final int IO_SERVER_INSTALL_INTO_GROUP = 2;

    /**
     * Icon indexes 0 to 11 select the plain tree icons in serverImages; adding
     * INDEX_ICON_SERVER_TO_VISUAL selects the matching visual icon in the second half of the
     * array.
     */
    public static final int INDEX_ICON_SERVER_ADMIN_HA_BUSY = 0;
    public static final int INDEX_ICON_SERVER_ADMIN_HA_ERROR = 1;
    public static final int INDEX_ICON_SERVER_MONITOR_HA_BUSY = 2;
    public static final int INDEX_ICON_SERVER_MONITOR_HA_ERROR = 3;
    public static final int INDEX_ICON_SERVER_UNLOGON_HA_ERROR = 4;
    public static final int INDEX_ICON_SERVER_ON_UNLOGON = 5;
    public static final int INDEX_ICON_SERVER_ON_ADMIN = 6;
    public static final int INDEX_ICON_SERVER_ON_MONITOR = 7;
    public static final int INDEX_ICON_SERVER_OFF_UNLOGON = 8;
    public static final int INDEX_ICON_SERVER_OFF_ADMIN = 9;
    public static final int INDEX_ICON_SERVER_OFF_MONITOR = 10;
    public static final int INDEX_ICON_SERVER_VIRTUAL = 11;

    /**
     * Offset between the two halves of serverImages, which each hold twelve entries in the same
     * order.
     */
    public static final int INDEX_ICON_SERVER_TO_VISUAL = 12;

    /**
     * Twenty-four icons indexed by getServerState's result; index 11 and its visual counterpart 23
     * both use the off-monitor image. For example, an online, admin, HA-alive, idle server on a
     * virtual machine gives 6 + 12 = 18, which is visual_server_on_admin.
     */
    private static final ImageIcon[] serverImages = {
            GuiImages.icon_server_admin_ha_busy,
            GuiImages.icon_server_admin_ha_error,
            GuiImages.icon_server_monitor_ha_busy,
            GuiImages.icon_server_monitor_ha_error,
            GuiImages.icon_server_unlogon_ha_error,
            GuiImages.icon_server_on_unlogon,
            GuiImages.icon_server_on_admin,
            GuiImages.icon_server_on_monitor,
            GuiImages.icon_server_off_unlogon,
            GuiImages.icon_server_off_admin,
            GuiImages.icon_server_off_monitor,
            GuiImages.icon_server_off_monitor,

            GuiImages.visual_server_habusy_admin,
            GuiImages.visual_server_hadied_admin,
            GuiImages.visual_server_habusy_monitor,
            GuiImages.visual_server_hadied_monitor,
            GuiImages.visual_server_hadied,
            GuiImages.visual_server_on_unlogon,
            GuiImages.visual_server_on_admin,
            GuiImages.visual_server_on_monitor,
            GuiImages.visual_server_off_unlogon,
            GuiImages.visual_server_off_admin,
            GuiImages.visual_server_off_monitor,
            GuiImages.visual_server_off_monitor
        };

    /**
     * 
     * @param ioServer
     * @return the integer of the IO server state
     */
    public int getServerState(IOServer ioServer) {
        // A null server maps to -1, which getServerStateIcon turns into a null icon.
        if (null == ioServer) {
            return -1;
        }
        // Only online, logged-on servers distinguish HA state. An offline server is classed purely
        // by its logon and admin flags, and an online server that is not logged on is ON_UNLOGON
        // whatever its HA flags.
        boolean isOnline = ioServer.is_online();
        boolean isLogon = ioServer.get_logon_model().is_logon();
        boolean isAdmin = ioServer.get_logon_model().is_logon_admin();
        boolean isHAAlive = ioServer.get_model().is_ha_alive();
        boolean isServerIdle = ioServer.get_model().is_ha_server_idle();
        boolean isVirtualMachine = ioServer.get_model().isVirtualMachine();
        int state = -1;
        if (isOnline) {
            if (isLogon) {
                if (isAdmin) {
                    // For a logged-on online server, a dead HA gives the error icon; a live HA
                    // gives the plain icon only when the HA server is idle, and the busy icon
                    // otherwise.
                    if (isHAAlive) {
                        if (isServerIdle) {
                            state = INDEX_ICON_SERVER_ON_ADMIN;
                        } else {
                            state = INDEX_ICON_SERVER_ADMIN_HA_BUSY;
                        }
                    } else {
                        state = INDEX_ICON_SERVER_ADMIN_HA_ERROR;
                    }
                } else {
                    if (isHAAlive) {
                        if (isServerIdle) {
                            state = INDEX_ICON_SERVER_ON_MONITOR;
                        } else {
                            state = INDEX_ICON_SERVER_MONITOR_HA_BUSY;
                        }
                    } else {
                        state = INDEX_ICON_SERVER_MONITOR_HA_ERROR;
                    }
                }
            } else {
                state = INDEX_ICON_SERVER_ON_UNLOGON;
            }
        } else {
            if (isLogon) {
                if (isAdmin) {
                    state = INDEX_ICON_SERVER_OFF_ADMIN;
                } else {
                    state = INDEX_ICON_SERVER_OFF_MONITOR;
                }
            } else {
                state = INDEX_ICON_SERVER_OFF_UNLOGON;
            }
        }
        if (state == -1) {
            return state;
        }
        // Virtual machines shift every state into the visual half, e.g. OFF_ADMIN 9 becomes 21,
        // visual_server_off_admin.
        if (isVirtualMachine) {
            state += INDEX_ICON_SERVER_TO_VISUAL;
        }
        return state;
    }

    /**
     * Get the server image icon.
     * 
     * @param state
     * @return state image
     */
    public ImageIcon getServerStateIcon(int state) {
        // -1 yields no icon; any other value must lie in 0 to 23 or the array access throws
        // ArrayIndexOutOfBoundsException.
        if (-1 == state) {
            return null;
        }
        return serverImages[state];
    }

    // ***************************************************************************
    // Instance Construction
    // ***************************************************************************
    private Vector<IOServer> server_list = new Vector<IOServer>();
    /**
     * Assigned only in initialize. server_list above holds the installed servers in insertion
     * order, and most methods read and change it under lock_server.
     */
    private IOServerConnector connector;

    private IOServerManager() {
        regeditFucntion();
    }

    /**
     * Handler names are passed as strings, so renaming one of the public handle_msg_ methods
     * requires changing the matching string here.
     */
    private void regeditFucntion() {
        MsgCenter.msg_handle_register(SysMsg.MSG_TEST_SERVER, this, "handle_msg_server_test");
        MsgCenter.msg_handle_register(SysMsg.MSG_INSTALL_SERVER, this, "handle_msg_install_server");
        MsgCenter.msg_handle_register(SysMsg.MSG_RELEASE_SERVER, this, "handle_msg_release_server");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE, this, "handle_msg_change_server_communication_param");
    }

    // ***************************************************************************
    // Message Handling Function
    // ***************************************************************************

    /**
     * handle_msg_server_test
     * 
     *      <li>tag_i = server's timeout parameter value.
     *      <li>tag_o = SocketAddr.
     * Result object: server instance with test result.
     */
    public void handle_msg_server_test(Object from, MsgParam param, MsgOut out) {
        // tag_i is the timeout handed to initialize and tag_o the address; an optional
        // param_gui_server_config in extend supplies the host id to preset.
        int timeout = param.tag_i;
        SocketAddr sa = (SocketAddr) param.tag_o;
        IOServer server = new IOServer(sa);
        param_gui_server_config mgc = (param_gui_server_config) param.extend;
        if (mgc != null) {
            server.set_host_id(mgc.getHostID());
        }
        // The server is stored in the output before initialize runs, so the caller gets the probe
        // object together with whatever code initialize returns; the server is not added to
        // server_list here.
        out.set_object(server);

        int error = server.initialize(timeout);
        out.set_result(error);
    }

    /**
     * Installs the server into the server manager.
     * 
     * <li>tag_o: IOServer object.
     * <li>tag_i: type of installing server (to connection / to manager)
     */
    public void handle_msg_install_server(Object owner, MsgParam arg,
            MsgOut result) {
        // A missing server yields 502, the same code add_server and remove_server use for null.
        IOServer server = (IOServer) arg.tag_o;
        if (server == null) {
            result.set_result(502);
            return;
        }

        // tag_i becomes the create source, one of the IO_SERVER_INSTALL_ values. The result is
        // add_server's code: 20481 for a duplicate host id, or runup's return otherwise.
        server.setCreateSrc(arg.tag_i);
        int error = this.add_server(server);
        result.set_result(error);
        System.out.println("handle_msg_install_server");
    }

    /**
     * This function will release the server from server manager and delete the
     * group of server if need.
     * 
     * <li>tag_i: IOServer ID,
     * <li>tag_o: IOServer object if existed
     */
    public void handle_msg_release_server(Object owner, MsgParam arg,
            MsgOut result) {
        // The server object in tag_o wins; the id in tag_i is looked up only when it is absent.
        int server_io_id = arg.tag_i;
        IOServer server = (IOServer) arg.tag_o;
        if (server == null) {
            server = this.findServerByIoId(server_io_id);
        }

        if (server != null) {
            // Cluster membership and the saved GUI configuration entry for the host are dropped
            // and committed before the server is removed and destroyed.
            ClusterManager.getInstance().releaseAllClusterManagerOfSrv(
                    server);

            GuiConfig.deleteServer(server.get_host_id());
            GuiConfig.commit();
        }

        // If neither source gave a server, remove_server returns 502 and nothing else changes.
        int error = this.remove_server(server);
        result.set_result(error);

    }

    /**
     * change_server_communication_parameter
     */
    public void handle_msg_change_server_communication_param(Object owner,
            MsgParam arg, MsgOut result) {
        // An unknown IO id gives result code 3 without touching any server.
        IOServer _server = this.findServerByIoId(arg.tag_i);
        if (_server == null) {
            result.set_result(3);
            return;
        }

        String ip = arg.tag_s;
        // tag_l is narrowed to int, keeping only its low 32 bits.
        int port = (int) arg.tag_l;
        int error = _server.change_server_communication_parameter(ip, port);

        result.set_result(error);
    }

    // ****************************************************************************
    // Utilities
    // ****************************************************************************

    /**
     * The IOServer specified by this hostID.
     * 
     * @param hostId
     * @return IOServer object.
     */
    public IOServer queryServerByHostId(String hostId) {
        // Matches on get_host_id, whereas _find_server_by_hostid and add_server's duplicate check
        // match the host id reported in the model's system info, a different source.
        if (RoseString.isNull(hostId)) {
            return null;
        }
        IOServer server = null;
        synchronized (lock_server) {
            for (IOServer ioServer : server_list) {
                if (RoseString.isEqual(hostId, ioServer.get_host_id())) {
                    server = ioServer;
                    break;
                }
            }

        }
        return server;
    }

    /**
     * Returns the first server with a matching IO id, or null when none matches.
     */
    public IOServer findServerByIoId(int ioSrvId) {
        IOServer server = null;
        for (int i = 0; i < server_list.size(); i++) {
            server = server_list.elementAt(i);
            if (server.get_server_io_id() == ioSrvId) {
                return server;
            }
        }
        return null;
    }

    /**
     * 
     * @param serverName
     * @return
     */
    public IOServer findServerByName(String serverName) {
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer server = server_list.elementAt(i);
                // Exact, case-sensitive name match; the first match in list order wins.
                if (server.getServerName().equals(serverName)) {
                    return server;
                }
            }
        }
        return null;
    }

    /**
     * _find_server_by_hostid
     * 
     * @param hostid
     *            String
     * @return IOServer
     */
    public IOServer _find_server_by_hostid(String hostid) {
        // Null or empty ids match nothing.
        if (hostid == null || hostid.equals(""))
            return null;

        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer server = server_list.elementAt(i);
                // Compares against the host id taken from the model's system info, not
                // get_host_id.
                if (hostid.equals(server.get_model().getServerHostIdFromSysInfo())) {
                    return server;
                }
            }

        }
        return null;
    }

    /**
     * Add the server into this server manager.
     * <li>check if the server is already existed.
     * <li>start the server's component.
     * 
     * @param server
     *            : the server described by the information.
     * @returns error_code
     */
    public int add_server(IOServer server) {
        // Returns 502 for null and 20481 when a server with the same system-info host id is
        // already listed.
        if (server == null)
            return 502;
        int ret = 0;
        synchronized (lock_server) {
            // The duplicate check and the add happen under one hold of the lock, so two concurrent
            // installs of the same host through this method cannot both pass; the lock taken
            // inside _find_server_by_hostid is simply re-entered.
            if (_find_server_by_hostid(server.get_host_id()) != null) {
                return 20481;
            }
            // runup's code is returned, but the server is added to the list whatever that code is.
            ret = server.runup();
            server_list.add(server);
        }

        return ret;
    }

    /**
     * remove_server
     * 
     * @param server
     *            IOServer
     * @return int
     */
    public int remove_server(IOServer server) {
        if (server == null)
            return 502;

        // Only the list change is locked; destroy runs after the lock is released. A server that
        // was not in the list is still destroyed, and the method still returns 0.
        synchronized (lock_server) {
            server_list.remove(server);
        }
        server.destroy();

        return 0;
    }

    /**
     * Get the server IO id by the host id .
     * 
     * @param hostID
     * @return IoSrvId or -1 if not find.
     */
    public int get_server_id_by_hostid(String hostID) {
        // Uses the system-info host id lookup; -1 means no match.
        IOServer server = _find_server_by_hostid(hostID);
        if (server == null) {
            return -1;
        }
        return server.get_server_io_id();
    }

    // ************************************************************************
    // Global parameters
    // ************************************************************************

    /**
     * set_server_heartbeat
     * 
     * @param seconds
     *            int
     * @return int
     */
    public int set_server_heartbeat(final int seconds) {
        // Applies the same value to every listed server and always returns 0; the two setters
        // below follow the same pattern for the refresh and reconnect intervals.
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer server = server_list.elementAt(i);
                server.set_heartbeat_param(seconds);
            }

        }
        return 0;
    }

    /**
     * set_connection_status_refresh_interval
     * 
     * @param seconds
     *            int
     * @return int
     */
    public int set_connection_status_refresh_interval(final int seconds) {
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                _server.set_connection_status_refresh_interval(seconds);
            }

        }
        return 0;
    }

    /**
     * set_server_reconnect_interval
     * 
     * @param seconds
     *            int
     * @return int
     */
    public int set_server_reconnect_interval(int seconds) {
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                _server.set_reconnect_interval(seconds);
            }

        }
        return 0;
    }

    // *************************************************************
    // PUBLIC INTERFACE
    // *************************************************************
    /**
     * Get a list of the servers that are on-line and valid to current user.
     * 
     * @return
     */
    public Vector<RoseObject> getStateOKServerList() {
        // Each entry pairs the server name with its IO id. A server qualifies only if it is
        // online, has a valid license, is logged on as admin and reports a live HA; null elements
        // are skipped.
        Vector<RoseObject> list = new Vector<RoseObject>();
        // Get the server list which is on-line and logged in with Admin.
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                if (_server != null && _server.is_online()
                        && _server.get_logon_model().is_valid_license()
                        && _server.get_logon_model().is_logon()
                        && _server.get_logon_model().is_logon_admin()
                        && _server.get_model().is_ha_alive()) {
                    RoseObject item = new RoseObject(_server.getServerName(),
                            _server.get_server_io_id());
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * set_all_server_check_license_flag
     */
    public void set_all_server_need_check_license() {
        // Only sets the check-license flag on each server's logon model; nothing is checked here.
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                if (_server != null) {
                    _server.get_logon_model().set_check_license_flag(true);
                }
            }
        }
    }

    /**
     * get_server_list
     * 
     * @return Vector
     */
    public Vector<IOServer> getServerList() {
        // Returns a new Vector filled under the lock, so callers can iterate or modify it without
        // holding lock_server; the IOServer objects themselves are shared with the registry.
        Vector<IOServer> list = new Vector<IOServer>();
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                list.add(_server);
            }
        }
        return list;
    }

    /**
     * Get the 'on_line' and 'logoned' servers list.
     * 
     * @return
     */
    public Vector<IOServer> getOnlineAndLogonIoSrvList() {
        Vector<IOServer> list = new Vector<IOServer>();
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                // Unlike getStateOKServerList, admin rights, license and HA state are not checked.
                if (_server.is_online() && _server.get_logon_model().is_logon()) {
                    list.add(_server);
                }
            }
        }
        return list;
    }

    /**
     * Refreshes the connection status of all servers immediately.
     * 
     * @return
     */
    public int refresh_connect_status_from_all_server_immediately() {
        // Holds the lock for the whole pass, so the list cannot change through the locked methods
        // while each server is asked to refresh.
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer _server = server_list.elementAt(i);
                _server.refresh_connecton_status_immediately();
            }
        }
        return 0;
    }

    public void initLeftTreeView() {
        // With grouping support the tree comes from saved configuration; otherwise each server is
        // posted as MSG_NEW_CONNED_IOSRV, marked as installed into a group.
        if (RoseConst.SUPPORT_GROUPING_HOST) {
            ViewLeftJobsTree leftTree = ViewLeftJobsTree.getInstance();
            leftTree.initTreeModel(GuiConfig.getConfigTreeModel());
        } else {
            List<IOServer> ioSrvList = this.getServerList();
            if (ioSrvList.isEmpty())
                return;

            for (IOServer ioSrv : ioSrvList) {
                ioSrv.setCreateSrc(IO_SERVER_INSTALL_INTO_GROUP);
                // post the server to be added into the view tree
                MsgObject mobj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV,this);
                mobj.tag_o=ioSrv;
                // tag_i carries the create source just set, IO_SERVER_INSTALL_INTO_GROUP.
                mobj.tag_i=ioSrv.getCreateSrc();
                MsgCenter.post_message(mobj);
            }
        }
    }
    /**
     * 将服务器标记为管理安装，并在复制模式下为在线且HA存活的服务器调整cluster.
     */
    public void adjustClusters() {
        // Works on a snapshot, so servers installed during the pass are not touched. In replicator
        // mode, each online, HA-alive server is first removed from clusters it is not related to
        // and then given its group. The whole cluster set is adjusted once after every server is
        // handled.
        List<IOServer> serverList = this.getServerList();
        ClusterManager manager = ClusterManager.getInstance();
        if (RoseConst.isReplicator) {
            for (IOServer server : serverList) {
                server.setCreateSrc(IO_SERVER_INSTALL_FOR_MANAGER);// install for INSTALL_FOR_MANAGER
                if (server.is_online() && server.get_model().is_ha_alive()) {
                    manager.removeSrvFromNotRelatedCluster(server);
                    manager.dealCreateGroup(server);
                }
            } // end for.
            manager.adjustClusterWithIoServerRelation();
        } else {
            for (IOServer server : serverList) {
                server.setCreateSrc(IO_SERVER_INSTALL_FOR_MANAGER);// install for INSTALL_FOR_MANAGER
            }
        }
    }

    /**
     * 遍历所有online的server, 连接与之有关联的server.
     */
    public void connRelatedSrvs() {
        // Each online server in a snapshot is connected in turn. connectRelatedServers may wait up
        // to about ten seconds per server for related IPs, so the pass can take that long for each
        // online server.
        List<IOServer> list = new ArrayList<IOServer>();
        for (IOServer elem : this.getServerList()) {
            if (elem.is_online()) {
                connectRelatedServers(elem);
            }
        }
        for (IOServer elem : list) {
            elem.notifyLeftTree();
        }
    }

    /**
     * 自动登录所有on_line状态且允许自动重试登录的server.
     */
    public void autoLogin() {
        // Walks server_list from last to first and asks each online server whose logon model
        // allows auto retry to log in under its own server name.
        for (int index = server_list.size() - 1; index >= 0; index--) {
            IOServer ioSrv = server_list.get(index);
            if (ioSrv.is_online()
                    && ioSrv.get_logon_model().is_logon_auto_retry()) {
                ioSrv.do_login_automatically(ioSrv.getServerName());
            }
        }
    }

    /**
     * 遍历与之有HA组的server,查看是否都存在服务器列表中.
     * 
     * @param ioSrv
     * @return
     */
    public boolean checkRelatedSrvsExist(IOServer ioSrv) {
        // A null HA group list counts as all present. Otherwise each group's remote host id must
        // match a listed server's system-info host id, and the first miss returns false.
        Vector<StructHAGroupInfo> grpList = ioSrv.get_model().get_ha_group_list();
        StructHAGroupInfo grpInfo;
        if (grpList == null)
            return true;
        for (int i = 0; i < grpList.size(); i++) {
            grpInfo = grpList.get(i);
            if (this._find_server_by_hostid(grpInfo.getRemoteHostID()) == null)
                return false;
        }
        return true;
    }

    /**
     * 把源列表之间的服务器列表合并.
     * 
     * @param srcList
     * @param destList
     */
    public static void mergerServerList(List<IOServer> srcList,
            List<IOServer> destList) {
        // Appends to srcList every server of destList not already in it, and strips those
        // duplicates out of destList, so afterwards destList holds only what was added. Example:
        // src [A, B] and dest [B, C] give dest [C] and src [A, B, C]. Equality is equals().
        if (destList.isEmpty())
            return;
        if (srcList.isEmpty()) {
            // With an empty srcList, everything in destList is copied without any duplicate check
            // within destList.
            srcList.addAll(destList);
            return;
        }
        boolean isExist;
        // Iterating from the end keeps the indexes of unvisited entries stable while entries are
        // removed.
        for (int index = destList.size() - 1; index >= 0; index--) {
            isExist = false;
            for (IOServer src : srcList) {
                if (src.equals(destList.get(index))) {
                    isExist = true;
                    break;
                }
            }// end for
            if (isExist) {
                destList.remove(index);
            } // 存在则删除.
        } // end for index.
        if (!destList.isEmpty())
            srcList.addAll(destList);
    }

    /**
     * 从服务器列表srcList中过滤掉在destList中存在的服务器列表.
     * 
     * @param srcList
     * @param destList
     */
    public static void filterServerList(List<IOServer> srcList,
            List<IOServer> destList) {
        // Removes from srcList every server that equals one in destList and leaves destList
        // unchanged; e.g. src [A, B, C] with dest [B] leaves src [A, C]. An empty list on either
        // side makes this a no-op.
        if (destList.isEmpty() || srcList.isEmpty())
            return;
        boolean isExist;
        for (int index = srcList.size() - 1; index >= 0; index--) {
            isExist = false;
            for (IOServer ioSrv : destList) {
                if (ioSrv.equals(srcList.get(index))) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) { // 存在是的删除,否则保留.
                srcList.remove(index);
            }
        }
    }

    /**
     * Retrieve if the server manager contains the server by specified the host
     * id.
     */
    public static boolean contains(String hostId) {
        // Requires initialize to have run, since instance is dereferenced; matches get_host_id
        // against a snapshot of the list.
        if (!RoseString.isNull(hostId)) {
            for (IOServer ioSrv : instance.getServerList()) {
                if (ioSrv.get_host_id().equals(hostId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 等待所有关联服务器IP地址同步上来，最多等待10秒钟.
     */
    private static void waitReleatedSrvSyncIP(IOServer ioSrv) {
        // Each pass re-reads the related nodes and stops at the first node with no IPs, spending
        // one of ten one-second waits on it. The loop ends once a pass finds that every node has
        // IPs or all ten waits are used, so it blocks for at most about ten seconds.
        int waitCnt = 10;
        boolean isExistEmptyIPSrv = true;
        System.out.println("check related server ips begin");
        while (isExistEmptyIPSrv && waitCnt > 0) {
            isExistEmptyIPSrv = false;
            List<IServerNode> srvList = ioSrv.getRelatedServerNodes();
            for (IServerNode node : srvList) {
                if (node.getIps() == null || node.getIps().isEmpty()) {
                    isExistEmptyIPSrv = true;
                    waitCnt--;
                    System.out.println("Wait related server sync ips.............");
                    try {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                        isExistEmptyIPSrv = true;
                        break;
                    }
                    break;
                }
            }
        }
        System.out.println("check related server ips end");
    }

    /**
     * 
     * @param ioSrv
     *            : 被连接的服务器.
     */
    public static void connectRelatedServers(IOServer ioSrv) {
        try {
            waitReleatedSrvSyncIP(ioSrv);
            // Hands the server to ConnectExecutor.execute. Any exception, including one from the
            // wait, is printed and swallowed, so callers get no failure signal.
            ConnectExecutor.execute(ioSrv);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 马上执行连接关联的服务器，并返回时候的相关服务器控制对象.
     * 
     * @param ioSrv
     * @return
     */
    public static List<IOServer> connectRelatedServersNow(IOServer ioSrv) {
        List<IOServer> ioSrvs = new ArrayList<IOServer>();
        try {
            waitReleatedSrvSyncIP(ioSrv);
            // Blocks until ConnectExecutor returns a result and collects its related servers, each
            // cast to IOServer. On the caught exceptions, the list is returned with whatever was
            // added so far, possibly empty.
            ConnectResult result = ConnectExecutor.executeNowWithResult(ioSrv);
            for (IServer iSrv : result.getRelatedServers()) {
                ioSrvs.add((IOServer) iSrv);
            }
        }
        catch (IllegalStateException | InterruptedException
                | ExecutionException e) {
            e.printStackTrace();
        }
        return ioSrvs;
    }

    /**
     * 获取该机器的所有相关服务器（包括自身）.
     * @param ioSrv
     * @return
     */
    public List<IOServer> getAllRelatedServers(IOServer ioSrv) {
        // Walks related servers transitively from ioSrv, with ioSrv first in the result. Servers
        // already in the result are skipped, so cycles end: if A relates to B, and B relates to A
        // and C, the result is [A, B, C]. The list from getRelatedServersFromView is modified in
        // place, so it must be mutable.
        List<IOServer> ioSrvList = new ArrayList<IOServer>();
        ioSrvList.add(ioSrv);
        List<IOServer> relatedServers = RoseSys.getRelatedServersFromView(ioSrv.get_host_id());
        while (!relatedServers.isEmpty()) {
            IOServer srv = relatedServers.remove(0);
            if (ioSrvList.contains(srv)) {
                continue;
            }
            else {
                ioSrvList.add(srv);
                List<IOServer> tmpList = RoseSys.getRelatedServersFromView(srv.get_host_id());
                if(!tmpList.isEmpty()) {
                    relatedServers.addAll(tmpList);
                }
            }
        }
        return ioSrvList;
    }

    /**
     * Do logout for all server.
     */
    public void logoutAllServerByTimeout() {
        // Each logged-on server is logged out and gets an information log entry with code 211 and
        // its name, all while the lock is held.
        synchronized (lock_server) {
            for (int i = 0; i < server_list.size(); i++) {
                IOServer server = server_list.elementAt(i);
                if (server.get_logon_model().is_logon()) {
                    server.do_logout_automatically();
                    GuiCenter.addInformationLog(true, 211,
                            0, server.getServerName(), null);
                }
            }

        }
    }

    /**
     * Finds the server whose host id, as a GUID string, equals the given one.
     *
     * @param hostGuid
     * @return
     */
    public IOServer findServerByHostGuid( final String hostGuid )
    {
        // Null or empty input matches nothing. For every server, a fresh StructRsbGUID is built
        // from the bytes of get_host_id in the platform default charset. Its string form is
        // compared with hostGuid, and the first match wins.
        if ( hostGuid == null || hostGuid.equals("") )
            return null;
        synchronized(lock_server) {
            for ( int i = 0; i < server_list.size(); i ++){
                IOServer server = server_list.elementAt(i);
                StructRsbGUID guid = new StructRsbGUID();
                guid.setGuid(server.get_host_id().getBytes());
                if ( hostGuid.equals( guid.getGuidString() ) )
                    return server;
            }
        }
        return null;
    }
}
