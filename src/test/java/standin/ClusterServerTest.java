package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.IOServer;
import server.IOServerLogonModel;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.StructNetworkNic;
import struct.StructOneServer;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.struct_client_login;

/**
 * The console's own classes against the stand-in: (a) it serves the cluster its data file holds and
 * refuses a wrong password; (b) a right password logs on, and with no licence the console's
 * licence check ends the log-on; (c) behind the licence check, the partner the console connects
 * itself is online in the same cluster.
 */
public class ClusterServerTest {

    private ConsoleOnStandIn console;
    private ClusterState data;
    private IOServer ioSrv;

    @BeforeEach
    void start() throws Exception {
        console = new ConsoleOnStandIn();
        data = console.data;
        ioSrv = console.ioSrv;
    }

    @AfterEach
    void stop() {
        console.close();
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
        PrServerCmdResult out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGIN, lgn);
        assertTrue(out.isSuccessful(), "log-on command failed: " + out.getError());
        struct_client_login reply = (struct_client_login) out.getObject();
        assertEquals(0, reply.getResult());
        assertEquals(1, reply.getLogonErrType());
        assertFalse(ioSrv.get_logon_model().is_logon());
    }

    @Test
    void logOnEndsAtTheLicenceCheck() throws Exception {
        IOServerLogonModel logon = console.logOnWithoutLicence();
        assertFalse(logon.is_logon_auto_retry());
        assertTrue(ioSrv.is_online(), "the connection stays after the log-off");
    }

    @Test
    void thePartnerComesOnlineInTheCluster() throws Exception {
        console.logOn();
        IOServer partner = console.partner();
        assertEquals(data.servers[1].name, partner.getServerName());
        assertTrue(partner.get_logon_model().is_logon());
        StructHAGroupInfo group = partner.get_model().get_ha_group_list().get(0);
        assertEquals(data.clusterName, group.getClusterName());
        assertEquals(data.servers[0].hostId, group.getRemoteServerInfo().getHostID());
        assertNics(data.servers[0], group.getRemoteServerInfo().getSysNic());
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
