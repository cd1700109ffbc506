package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.oblenia.util.ComponentsFactory;

import extend.comp.RsbComponentFactory;

import gui.GuiConfig;
import gui.GuiMain;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import network.SocketAddr;

import server.ClusterHostManager;
import server.ClusterManager;
import server.IOServer;
import server.IOServerLogonModel;
import server.IOServerManager;

import struct.StructAnsiString;

import sys.SysMsg;

import util.RoseTools;

/**
 * The console, set up as ControlCenter sets it up, connected to a stand-in started with its data
 * file, as the connect-server dialog connects its first server; the console's own log-on, which
 * ends at its licence check; and the log-on that begins behind the licence check, for the jobs.
 */
public class ConsoleOnStandIn implements MsgClient {

    private static final String DATA_FILE = "stubs/standin/cluster.properties";
    /** The port the console connects a cluster partner on. */
    private static final int PORT = 7330;

    public final ClusterState data;
    public final IOServer ioSrv;
    private final ClusterServer server;
    private final CountDownLatch licenceAsked = new CountDownLatch(1);

    public ConsoleOnStandIn() throws Exception {
        this(DATA_FILE);
    }

    /** The same with another data file (its path from the checkout), whose first server is at 127.0.0.1. */
    public ConsoleOnStandIn(String dataFile) throws Exception {
        String file = new File(System.getProperty("basedir", "."), dataFile).getPath();
        data = ClusterState.load(file);
        server = new ClusterServer(PORT, file);
        server.start();

        // as ControlCenter.sysInitial
        ComponentsFactory.setComponentFactory(new RsbComponentFactory());
        IOServerManager.initialize();
        GuiLanguageTools.select_language(GuiConfig.getLanguageID());
        GuiLanguage.instance().reinitLanguage();

        ioSrv = connect("127.0.0.1");
    }

    /** Connects the server at this address as the connect-server dialog does, and the partners the console connects itself. */
    public IOServer connect(String ip) {
        MsgObject test = new MsgObject(SysMsg.MSG_TEST_SERVER, this, new SocketAddr("standin", ip, server.getPort()));
        test.tag_i = 10;
        MsgOut tested = MsgCenter.send_message(test);
        assertEquals(0, tested.get_result());
        IOServer connected = (IOServer) tested.get_object();
        MsgObject install = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
        install.tag_o = connected;
        install.tag_i = IOServerManager.IO_SERVER_INSTALL_FOR_CONNECT;
        int installed = MsgCenter.send_message(install).get_result();
        if (installed == 20481) {
            // known already: a partner connect the console began for an earlier stand-in reached
            // this one first, and the console keeps the server it knows, as its partner connects do
            connected.destroy();
            connected = IOServerManager.getInstance()._find_server_by_hostid(connected.get_host_id());
        } else {
            assertEquals(0, installed);
        }
        // connected once the console has read the server's clusters
        for (int i = 0; i < 100 && connected.get_model().get_ha_group_list() == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(connected.get_model().get_ha_group_list(), "not connected");
        // as DlgConnOrRmServer adds the server with the partners the console connects itself
        List<IOServer> servers = new ArrayList<IOServer>();
        servers.add(connected);
        servers.addAll(IOServerManager.connectRelatedServersNow(connected));
        for (IOServer srv : servers) {
            srv.setCreateSrc(1);
            srv.saveConfig();
            srv.notifyLeftTree();
            srv.notifyHAServiceIsRun(true);
        }
        ClusterManager.getInstance().adjustClusterWithIoServerRelation();
        return connected;
    }

    /** Releases the servers from the console and stops the stand-in. */
    public void close() {
        MsgCenter.msg_handle_unregister(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, this);
        for (IOServer srv : IOServerManager.getInstance().getServerList()) {
            MsgObject release = new MsgObject(SysMsg.MSG_RELEASE_SERVER, this);
            release.tag_i = srv.get_server_io_id();
            release.tag_o = srv;
            MsgCenter.send_message(release);
        }
        server.stop();
    }

    /**
     * Logs on with the data file's first user behind the licence check: the console's own log-on,
     * its licence message answered as the licence dialog answers once a licence is accepted, then
     * the data loaded as the console loads it when the server reports a valid licence. The partner,
     * which the console connects itself, is logged on the same way; a single server has none.
     */
    public void logOn() throws Exception {
        MsgCenter.msg_handle_register(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, this, "licenceAccepted");
        logOn(ioSrv);
        if (data.servers.length > 1) {
            logOn(partner());
        }
    }

    /** Logs on to one server behind the licence check, as logOn() does; logOn() comes first. */
    public void logOn(IOServer srv) throws Exception {
        ClusterState.User user = data.users.get(0);
        IOServerLogonModel logon = srv.get_logon_model();
        if (!logon.is_logon()) {
            srv.setup_default_login_info(user.name, user.password, (byte) 0);
            assertEquals(0, srv.do_login_automatically(srv.getServerName()));
        }
        for (int i = 0; i < 100 && !logon.is_logon(); i++) {
            RoseTools.sleep(100L);
        }
        assertTrue(logon.is_logon(), srv.getServerName() + " not logged on");
        // as IOServerMsgHandle does when the server reports a valid licence
        srv.reloadData();
        MsgObject valid = new MsgObject(SysMsg.MSG_LICENSE_STATE_CHANGED, this);
        valid.tag_o = srv;
        valid.tag_i = srv.get_server_io_id();
        valid.tag_b = true;
        MsgCenter.post_message(valid);
    }

    /** The cluster partner (the data file's second server), once the console has brought it online. */
    public IOServer partner() {
        IOServer partner = null;
        for (int i = 0; i < 200 && (partner == null || !partner.is_online()); i++) {
            partner = IOServerManager.getInstance()._find_server_by_hostid(data.servers[1].hostId);
            RoseTools.sleep(100L);
        }
        assertTrue(partner != null && partner.is_online(), "the partner is not online");
        return partner;
    }

    /** Message 4101 answered as the licence dialog answers once a licence was accepted. */
    public void licenceAccepted(Object owner, MsgParam arg, MsgOut out) {
        out.set_result(0);
    }

    /**
     * Logs on with the data file's first user through the console's own log-on; with no licence
     * the console's licence check ends it.
     */
    public IOServerLogonModel logOnWithoutLicence() throws Exception {
        MsgCenter.msg_handle_register(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, this, "noLicence");
        ClusterState.User user = data.users.get(0);
        IOServerLogonModel logon = ioSrv.get_logon_model();
        ioSrv.setup_default_login_info(user.name, user.password, (byte) 0);
        assertEquals(0, ioSrv.do_login_automatically(ioSrv.getServerName()));
        assertTrue(licenceAsked.await(20, TimeUnit.SECONDS), "the console did not check the licence");
        for (int i = 0; i < 100 && logon.is_logon(); i++) {
            RoseTools.sleep(100L);
        }
        // the server took the user and password; the licence check refused the log-on
        assertEquals(1, logon.get_logon_count());
        assertFalse(logon.is_logon());
        assertFalse(logon.is_valid_license());
        return logon;
    }

    /** Message 4101, answered as LicenseManager.setLicense does when no licence can be set. */
    public void noLicence(Object owner, MsgParam arg, MsgOut out) {
        IOServer asked = (IOServer) arg.tag_o;
        if (asked != ioSrv) {
            return;
        }
        out.set_result(523);
        asked.get_logon_model().set_check_license_flag(true);
        asked.do_logout_automatically();
        licenceAsked.countDown();
    }

    /** The page's class came from the bean jar beside the main jar, not from the main class path. */
    public static void assertFromJar(Object page, File jar) throws Exception {
        assertNotNull(page);
        ClassLoader loader = page.getClass().getClassLoader();
        assertTrue(loader instanceof URLClassLoader
                && Arrays.asList(((URLClassLoader) loader).getURLs()).contains(jar.toURI().toURL()), String.valueOf(loader));
        assertThrows(ClassNotFoundException.class,
                () -> Class.forName(page.getClass().getName(), false, ConsoleOnStandIn.class.getClassLoader()));
    }

    /** The main window, opened as ControlCenter.main opens it, for jobs whose results it shows. */
    public static GuiMain openMainWindow() throws Exception {
        // ControlCenter is in the default package
        Class.forName("ControlCenter").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        return showing(GuiMain.class, null);
    }

    /** The cluster of the two servers, built as the cluster view builds it. */
    public static ClusterHostManager cluster(IOServer one, IOServer other) {
        ClusterManager.getInstance().dealCreateGroup(one);
        ClusterManager.getInstance().dealCreateGroup(other);
        return ClusterManager.getInstance().queryCluster(one.get_host_id(), other.get_host_id());
    }

    /** A service's name as the job's commands send it. */
    public static StructAnsiString name(String s) {
        StructAnsiString name = new StructAnsiString();
        name.setString(s);
        return name;
    }

    /** The window of the type (and the title, if one is given), once it shows. */
    public static <T extends Window> T showing(Class<T> type, String title) {
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((Dialog) w).getTitle()))) {
                    return type.cast(w);
                }
            }
            RoseTools.sleep(100L);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + title + " showing");
    }

    /**
     * From now on each message box is closed as it opens, as with its OK button, and its text added
     * to texts; the listener that does it is returned, to be removed.
     */
    public static AWTEventListener closeMessageBoxes(List<String> texts) {
        AWTEventListener close = e -> {
            JDialog box = e.getSource() instanceof JDialog ? (JDialog) e.getSource() : null;
            JOptionPane pane = box == null ? null : find(box.getContentPane(), JOptionPane.class, p -> true);
            if (e.getID() == WindowEvent.WINDOW_OPENED && pane != null) {
                Object message = pane.getMessage();
                texts.add(message instanceof JLabel ? ((JLabel) message).getText() : String.valueOf(message));
                SwingUtilities.invokeLater(box::dispose);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(close, AWTEvent.WINDOW_EVENT_MASK);
        return close;
    }

    /** The first component of the type below c that matches. */
    public static <T> T find(Container c, Class<T> type, Predicate<T> match) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, match);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
