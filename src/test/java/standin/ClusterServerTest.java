package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import network.SocketAddr;

import server.IOServer;
import server.IOServerLogonModel;
import server.IOServerManager;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.StructNetworkNic;
import struct.StructOneServer;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.struct_client_login;

import util.RoseTools;

/**
 * The console's own classes against the stand-in: (a) it serves the cluster its data file holds and
 * refuses a wrong password; (b) a right password logs on, and with no licence the console's
 * licence check ends the log-on.
 */
public class ClusterServerTest implements MsgClient {

    private static final String DATA_FILE = "stubs/standin/cluster.properties";

    private ClusterState data;
    private ClusterServer server;
    private IOServer ioSrv;
    private final CountDownLatch licenceAsked = new CountDownLatch(1);

    @BeforeEach
    void start() throws Exception {
        String file = new File(System.getProperty("basedir", "."), DATA_FILE).getPath();
        data = ClusterState.load(file);
        server = new ClusterServer(0, file);
        server.start();
        ioSrv = connect(server.getPort());
    }

    @AfterEach
    void stop() {
        MsgObject release = new MsgObject(4099, this);
        release.tag_i = ioSrv.get_server_io_id();
        release.tag_o = ioSrv;
        MsgCenter.send_message(release);
        server.stop();
    }

    @Test
    void servesTheClusterOfItsDataFile() throws Exception {
        ClusterState.Server self = data.servers[0];
        ClusterState.Server partner = data.servers[1];
        assertEquals(self.name, ioSrv.getServerName());
        assertEquals(self.hostId, ioSrv.get_host_id());
        assertEquals(self.os, ioSrv.get_server_type());

        // the cluster, read when the console connected
        Vector<StructHAGroupInfo> groups = ioSrv.get_model().get_ha_group_list();
        assertEquals(1, groups.size());
        StructHAGroupInfo group = groups.get(0);
        assertEquals(data.clusterName, group.getClusterName());
        assertEquals(self.nodeId, group.getLocalNodeId());
        StructOneServer remote = group.getRemoteServerInfo();
        assertEquals(partner.name, remote.getServerName());
        assertEquals(partner.hostId, remote.getHostID());
        assertEquals(partner.nodeId, remote.getNodeId());
        assertNics(partner, remote.getSysNic());

        StructSysInfo sysInfo = ioSrv.querySysInfo();
        assertNotNull(sysInfo);
        assertEquals(self.name, sysInfo.getServerName());
        StructNetworkNic[] nics = sysInfo.getNetworkIpList();
        assertEquals(self.nics.size(), nics.length);
        for (int i = 0; i < nics.length; i++) {
            assertEquals(self.nics.get(i).name, nics[i].getNetworkCardName());
            assertEquals(self.nics.get(i).ipv4.length, nics[i].getIpCount());
        }
        assertEquals(0, ioSrv.get_model().load_ha_sysinfo());
        assertEquals(self.nics.size(), ioSrv.get_model().getHASysInfo().getNicCount());
        assertTrue(ioSrv.queryLicense().isInvalidDate(), "the stand-in has no licence");

        // a wrong password, sent as DlgServerLogon sends it: the reply DlgServerLogon shows as
        // GuiLanguage.msgbox_user_or_passwd_error
        ClusterState.User user = data.users.get(0);
        struct_client_login lgn = new struct_client_login();
        lgn.setOrgUsername(user.name);
        lgn.setOrgPassword(user.password + "x");
        lgn.setType((byte) 0);
        lgn.setUsername(user.name);
        lgn.setPassword(user.password + "x");
        ioSrv.get_logon_model().set_check_license_flag(true);
        PrServerCmdResult out = ioSrv.executeCommand(1, lgn);
        assertTrue(out.isSuccessful(), "log-on command failed: " + out.getError());
        struct_client_login reply = (struct_client_login) out.getObject();
        assertEquals(0, reply.getResult());
        assertEquals(1, reply.getLogonErrType());
        assertFalse(ioSrv.get_logon_model().is_logon());
    }

    /** Message 4101, answered as LicenseManager.setLicense does when the licence dialog is cancelled. */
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

    @Test
    void logOnEndsAtTheLicenceCheck() throws Exception {
        MsgCenter.msg_handle_register(4101, this, "noLicence");
        try {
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
            assertFalse(logon.is_logon_auto_retry());
            assertTrue(ioSrv.is_online(), "the connection stays after the log-off");
        } finally {
            MsgCenter.msg_handle_unregister(4101, this);
        }
    }

    /** Connects and installs the server, as the connect-server dialog does. */
    private IOServer connect(int port) {
        IOServerManager.initialize();
        MsgObject test = new MsgObject(4097, this, new SocketAddr("standin", "127.0.0.1", port));
        test.tag_i = 10;
        MsgOut tested = MsgCenter.send_message(test);
        assertEquals(0, tested.get_result());
        IOServer srv = (IOServer) tested.get_object();
        MsgObject install = new MsgObject(4098, this);
        install.tag_o = srv;
        install.tag_i = IOServerManager.IO_SERVER_INSTALL_FOR_CONNECT;
        assertEquals(0, MsgCenter.send_message(install).get_result());
        // connected once the console has read the server's clusters
        for (int i = 0; i < 100 && srv.get_model().get_ha_group_list() == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(srv.get_model().get_ha_group_list(), "not connected");
        return srv;
    }

    private static void assertNics(ClusterState.Server expected, Vector<StructSysNic> nics) {
        assertNotNull(nics);
        assertEquals(expected.nics.size(), nics.size());
        for (int i = 0; i < nics.size(); i++) {
            ClusterState.Nic nic = expected.nics.get(i);
            assertEquals(nic.name, nics.get(i).getNicName());
            assertEquals(nic.ipv4.length, nics.get(i).getIpv4Count());
            for (int a = 0; a < nic.ipv4.length; a++) {
                assertEquals(nic.ipv4[a], nics.get(i).getIPV4(a));
                assertEquals(nic.prefix[a], nics.get(i).getPrefixLen(a));
            }
        }
    }
}
