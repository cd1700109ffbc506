package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.IOServer;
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
 * The console's own classes log on to the stand-in and read back the cluster its data file holds.
 */
class ClusterServerTest {

    private static final String DATA_FILE = "stubs/standin/cluster.properties";

    private ClusterState data;
    private ClusterServer server;

    @BeforeEach
    void start() throws Exception {
        String file = new File(System.getProperty("basedir", "."), DATA_FILE).getPath();
        data = ClusterState.load(file);
        server = new ClusterServer(0, file);
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void logOnAndReadTheCluster() throws Exception {
        // connect and install the server, as the console does before its log-on dialog
        IOServerManager.initialize();
        MsgObject test = new MsgObject(4097, this, new SocketAddr("standin", "127.0.0.1", server.getPort()));
        test.tag_i = 10;
        MsgOut tested = MsgCenter.send_message(test);
        assertEquals(0, tested.get_result());
        IOServer ioSrv = (IOServer) tested.get_object();
        MsgObject install = new MsgObject(4098, this);
        install.tag_o = ioSrv;
        install.tag_i = IOServerManager.IO_SERVER_INSTALL_FOR_CONNECT;
        assertEquals(0, MsgCenter.send_message(install).get_result());

        ClusterState.Server self = data.servers[0];
        ClusterState.Server partner = data.servers[1];
        ClusterState.User admin = data.users.get(0);
        assertEquals(self.name, ioSrv.getServerName());
        assertEquals(self.hostId, ioSrv.get_host_id());
        assertEquals(self.os, ioSrv.get_server_type());
        assertFalse(ioSrv.isNeedSSL());

        // a wrong password is refused with the error type the console shows as such
        struct_client_login wrong = logOn(ioSrv, admin.name, admin.password + "x");
        assertNotNull(wrong);
        assertEquals(0, wrong.getResult());
        assertEquals(1, wrong.getLogonErrType());
        assertFalse(ioSrv.get_logon_model().is_logon());

        struct_client_login lgn = logOn(ioSrv, admin.name, admin.password);
        assertNotNull(lgn);
        assertTrue(lgn.isLogonAdmin(ioSrv));
        assertTrue(ioSrv.get_logon_model().is_logon());
        // the stand-in has no licence to report
        assertNotNull(ioSrv.queryLicense());
        assertTrue(ioSrv.queryLicense().isInvalidDate());

        // the cluster, loaded when the server said its HA service runs
        Vector<StructHAGroupInfo> groups = null;
        for (int i = 0; i < 100 && (groups == null || groups.isEmpty()); i++) {
            RoseTools.sleep(100L);
            groups = ioSrv.get_model().get_ha_group_list();
        }
        assertNotNull(groups);
        assertEquals(1, groups.size());
        StructHAGroupInfo group = groups.get(0);
        assertEquals(data.clusterName, group.getClusterName());
        assertEquals(self.nodeId, group.getLocalNodeId());
        StructOneServer remote = group.getRemoteServerInfo();
        assertEquals(partner.name, remote.getServerName());
        assertEquals(partner.hostId, remote.getHostID());
        assertEquals(partner.nodeId, remote.getNodeId());
        assertNics(partner, remote.getSysNic());

        // this server's NICs, as system information and as the HA service counts them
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
    }

    /** As DlgServerLogon does it: command 1 with a struct_client_login, the reply read back. */
    private static struct_client_login logOn(IOServer ioSrv, String user, String password) {
        struct_client_login lgn = new struct_client_login();
        lgn.setOrgUsername(user);
        lgn.setOrgPassword(password);
        lgn.setType((byte) 0);
        lgn.setUsername(user);
        lgn.setPassword(password);
        ioSrv.get_logon_model().set_check_license_flag(true);
        PrServerCmdResult out = ioSrv.executeCommand(1, lgn);
        assertTrue(out.isSuccessful(), "log-on command failed: " + out.getError());
        return (struct_client_login) out.getObject();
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
