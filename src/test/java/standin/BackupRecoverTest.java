package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileStreamFactory;

import gui.GuiMain;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;

import rose.base.InterfaceResourceWizard;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResIpData;
import rose.res.sys.ResSys;
import rose.res.util.ResTools;

import server.ClusterManager;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;

import struct.StructAnsiString;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

import view.ViewAtomicAppService;
import view.ViewLeftJobsTree;
import view.ViewServerUnit;

import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.ex.DlgBackupEx;
import wizard.backuprestore.ex.JobConfig;
import wizard.config.ex.PanelDetail;
import wizard.config.ex.PanelSetJobType;
import wizard.config.ex.WizardManager;

/**
 * A service's configuration backed up from the job pop-up's Backup (DlgBackupEx with the model
 * the service view gathers), the service deleted, and recovered from the file as Tools > Recover
 * configuration reads it and its wizard hands the file's data on; against the stand-in behind the
 * licence check, read back from both servers.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BackupRecoverTest {

    private static GuiMain main;
    private ConsoleOnStandIn console;

    @TempDir
    File dir;

    @BeforeAll
    static void openMainWindow() throws Exception {
        // Backup opens from the service's view in the main window; the console loads res.jar at start
        main = ConsoleOnStandIn.openMainWindow();
    }

    @BeforeEach
    void start() throws Exception {
        console = new ConsoleOnStandIn();
        // the main window's own licence dialogs (the server tree's and each server view's) stay
        // shut: the licence check is answered as the licence dialog answers an accepted licence
        List<MsgClient> dialogs = new ArrayList<MsgClient>();
        collect(main, dialogs);
        for (MsgClient c : dialogs) {
            MsgCenter.msg_handle_unregister(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, c);
        }
        console.logOn();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void theBackedUpServiceIsRecoveredAsItWas() throws Exception {
        IOServer act = console.ioSrv;
        IOServer std = console.partner();
        created(act, std);
        File file = backedUp();
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("Name:svc1"));

        // deleted as the job pop-up's Delete sends it; its data and resources go with it
        StructAnsiString name = ConsoleOnStandIn.name("svc1");
        ClusterManager.getInstance().dealCreateGroup(act);
        assertTrue(ClusterManager.getInstance().queryCluster(act.get_host_id(), std.get_host_id())
                .findServerByHostId(act.get_host_id()).exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB, name, true, true).isSuccessful());
        for (IOServer srv : new IOServer[] { act, std }) {
            assertNull(ServiceModifyDeleteTest.job(srv, false), srv.getServerName() + " still has svc1");
            for (int i = 0; i < 50 && !ResSys.getVecBaseInfo(srv.getResIOSrv()).isEmpty(); i++) {
                RoseTools.sleep(100L);
            }
            assertTrue(ResSys.getVecBaseInfo(srv.getResIOSrv()).isEmpty(), srv.getServerName() + " still has resources");
        }

        // Tools > Recover configuration reads the file
        BackupUnitObject cfg = read(file);
        // its wizard, as its pages hand the file's data on
        WizardManager mgr = new WizardManager(null);
        mgr.setConfigData(cfg);
        // the server pages offer the file's servers
        assertSame(act, mgr.getCfgLocalActSrv());
        assertSame(std, mgr.getCfgLocalStdSrv());
        mgr.setActSrv(act);
        mgr.setStdSrv(std);
        mgr.setGroupName(mgr.getGroupName());
        // arriving at the heartbeat page
        mgr.updateResourceRequestedParam();
        mgr.mappedConfigHosts();
        // the Name page shows the file's name
        PanelSetJobType namePage = new PanelSetJobType(null, 0, mgr.getResWizard());
        namePage.initData(mgr.getCurNoneRepeatServerList());
        assertTrue(namePage.checkDataValidity(false));
        assertTrue(namePage.updateData(mgr));
        assertEquals("svc1", mgr.getJobName());
        // the job data page with the file's rules, bound to a connection as the service was
        JobConfig job = mgr.getJobConfig();
        assertEquals("svc1", job.getConnection().getConnectionName());
        mgr.updateDataset(job.getDataset().getDRVector(), (short) 0, 2, false);
        mgr.updateConnection(job.getStrategy().UseConn(), 0, true, false);
        mgr.updateUseDifVerify(job.isUseDiff(), false);
        // the resource pages show the file's resources, each checked as the wizard's Next checks it
        // (the Volume page: is its disk in another disk group?); a message box is closed as with OK
        AWTEventListener closeBoxes = ConsoleOnStandIn.closeMessageBoxes(new ArrayList<String>());
        InterfaceResourceWizard res = mgr.getResWizard();
        for (int index : mgr.getResCurrentPath()) {
            Object page = res.getSupportResList().get(index);
            SwingUtilities.invokeAndWait(() -> {
                res.initData(page);
                assertTrue(res.checkData(page, true) && res.updateData(page), res.getPanel(page).getClass().getSimpleName());
            });
        }
        Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        assertEquals(0, mgr.execute(new PanelDetail(null, mgr, 0, false)));

        for (IOServer srv : new IOServer[] { act, std }) {
            struct_app_service_object recovered = ServiceModifyDeleteTest.job(srv, true);
            assertNotNull(recovered, srv.getServerName() + " has no svc1");
            assertEquals("svc1", recovered.getUsedConnName());
            assertEquals(0, srv.get_model().load_source_dataset());
            struct_client_dataset ds = srv.get_model().get_source_dataset("svc1");
            assertNotNull(ds, srv.getServerName() + " has no data set svc1");
            assertEquals("/data/", ds.getDRVector().get(0).getPath());
            StructResBaseInfoList resources = null;
            for (int i = 0; i < 50 && (resources = ResSys.getResBaseInfoList(srv.getResIOSrv(),
                    RoseTools.convert2ResStructGuid(recovered.getBase().getResGuid()))) == null; i++) {
                RoseTools.sleep(100L);
            }
            assertNotNull(resources, srv.getServerName() + " has no resources of svc1");
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < resources.getResBaseCount(); i++) {
                StructResBaseInfo r = resources.getResBaseInfoIndex(i);
                names.add(r.getResourceName());
                if (r.getPrivateData() instanceof StructResIpData) {
                    assertEquals("127.0.2.1", ResTools.toIPString(((StructResIpData) r.getPrivateData()).getActiveIp4Address()));
                }
            }
            assertTrue(names.contains("IP-svc1") && names.contains("Volume-svc1"), names.toString());
        }
    }

    /**
     * Backup all jobs (188) of the server view of a server in a single-server cluster: the model
     * of the cluster's jobs is built as backupAllJobs builds it before it sends the file.
     */
    @Test
    void allJobsOfASingleServerClusterAreBackedUp() throws Exception {
        console.close();
        console = new ConsoleOnStandIn("stubs/standin/single.properties");
        List<MsgClient> dialogs = new ArrayList<MsgClient>();
        collect(main, dialogs);
        for (MsgClient c : dialogs) {
            MsgCenter.msg_handle_unregister(SysMsg.MSG_LOGON_OK_BUT_INVALID_LICENSE, c);
        }
        console.logOn();
        IOServer srv = console.ioSrv;
        ViewServerUnit view = null;
        for (int i = 0; i < 100 && (view = ConsoleOnStandIn.find(main, ViewServerUnit.class,
                v -> v.getIOServerID() == srv.get_server_io_id() && v.getClusterHostServer() != null
                        && v.getClusterHostServer().getHostGroupInfo() != null)) == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(view, "no view of " + srv.getServerName());
        RoseObject result = new RoseObject();
        view.buildDataModel(result);
        assertTrue(result.tag_b, result.tag_s);
        assertNotNull(result.tag_o);
    }

    @Test
    void aDataLinkPortAbove32767IsReadBackFromTheBackup() throws Exception {
        IOServer act = console.ioSrv;
        IOServer std = console.partner();
        created(act, std);

        // a data link between the two servers on listen port 40000, set as the wizard's heartbeat step sets it
        struct_tcpcom_link_group link = new struct_tcpcom_link_group();
        StructRsbGUID guid = new StructRsbGUID();
        guid.setGuid(RoseTools.createGuid());
        link.setGuid(guid);
        link.setIsLocal(true);
        link.nHbtInterval = 3;
        ArrayList<struct_tcpcom_link_node> nodes = new ArrayList<struct_tcpcom_link_node>();
        for (IOServer srv : new IOServer[] { act, std }) {
            struct_tcpcom_link_node node = new struct_tcpcom_link_node();
            node.setTargetListenerPort(40000);
            node.setTargetNatPort(40000);
            node.setHostIdIn(srv.get_model().getServerHostIdFromSysInfo());
            node.setIpStr(srv == act ? "127.0.0.1" : "127.0.0.2");
            node.setNatIPStr("");
            nodes.add(node);
        }
        link.setLinkNodeList(nodes);
        struct_tcpcom_link_group_list links = new struct_tcpcom_link_group_list();
        links.setLinkGroupList(new ArrayList<struct_tcpcom_link_group>(Arrays.asList(link)));
        assertEquals(0, PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST, links, true, act, false).getError());

        // Tools > Recover configuration reads the backup: the link keeps its ports
        List<Integer> ports = new ArrayList<Integer>();
        for (struct_tcpcom_link_group g : read(backedUp()).getLocalCluster().getLinks().getLinkGroupList()) {
            for (struct_tcpcom_link_node node : g.getLinkNodeList()) {
                ports.add(node.getTargetListenerPort());
                ports.add(node.getTargetNatPort());
            }
        }
        assertEquals(Arrays.asList(40000, 40000, 40000, 40000), ports);
    }

    /** svc1 made by the wizard on act and std. */
    private static void created(IOServer act, IOServer std) throws Exception {
        WizardManager created = WizardCreateTest.wizard(act, std, "svc1", "/data/");
        WizardCreateTest.resources(created, "127.0.2.1");
        assertEquals(0, created.execute(new PanelDetail(null, created, 0, false)));
        ServiceModifyDeleteTest.job(act, true);
    }

    /** svc1 backed up from the job pop-up's Backup into the file the dialog is given. */
    private File backedUp() throws Exception {
        File file = new File(dir, "svc1.conf");
        ViewAtomicAppService view = null;
        for (int i = 0; i < 100 && (view = ConsoleOnStandIn.find(main, ViewAtomicAppService.class,
                v -> "svc1".equals(v.getAppServiceName()))) == null; i++) {
            RoseTools.sleep(100L);
        }
        assertNotNull(view, "no view of svc1");
        ViewAtomicAppService popUpOn = view;
        SwingUtilities.invokeLater(() -> popUpOn.actionPopCommand(RoseConst.OBJECT_ID_BACKUP));
        DlgBackupEx backup = ConsoleOnStandIn.showing(DlgBackupEx.class, null);
        SwingUtilities.invokeAndWait(() -> {
            ConsoleOnStandIn.find(backup, JTextField.class, JTextField::isEditable).setText(file.getPath());
            SwingUtilities.invokeLater(ConsoleOnStandIn.find(backup, JButton.class,
                    b -> GuiLanguageTools.getResource("BTN_LOAD").equals(b.getText()))::doClick);
        });
        JDialog done = ConsoleOnStandIn.showing(JDialog.class, GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"));
        SwingUtilities.invokeAndWait(ConsoleOnStandIn.find(done, JButton.class, b -> true)::doClick);
        for (int i = 0; i < 50 && backup.isShowing(); i++) {
            RoseTools.sleep(100L);
        }
        assertFalse(backup.isShowing());
        return file;
    }

    /** The file read as Tools > Recover configuration reads it. */
    private static BackupUnitObject read(File file) throws Exception {
        BackupUnitObject cfg = new BackupUnitObject();
        ConfigFileInput in = ConfigFileStreamFactory.getFileInput(file.getPath());
        try {
            assertEquals(0, ConfigFileStreamFactory.readConfigFileObject(in, "ConfigUnit", cfg));
        } finally {
            in.close();
        }
        return cfg;
    }

    private static void collect(Container c, List<MsgClient> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof ViewLeftJobsTree || child instanceof ViewServerUnit) {
                found.add((MsgClient) child);
            }
            if (child instanceof Container) {
                collect((Container) child, found);
            }
        }
    }
}

