package license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.oblenia.swing.RReadOnlyTextField;

import language.GuiLanguageTools;

import server.IOServer;

import standin.ConsoleOnStandIn;

import sys.RoseSys;

import util.RoseObject;

/**
 * System > License manager against the stand-in, behind the licence check: each server is listed
 * with no licence date, and a licence file set for a server is refused, so the check stays in
 * force.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LicenseManagerTest {

    @Test
    void listsEachServerWithoutLicenceAndSettingOneIsRefused() throws Exception {
        ConsoleOnStandIn.openMainWindow();
        ConsoleOnStandIn console = new ConsoleOnStandIn();
        try {
            console.logOn();
            IOServer ioSrv = console.ioSrv;
            AtomicReference<DlgLicenseManager> dlg = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> dlg.set(new DlgLicenseManager(null)));
            JTable table = ConsoleOnStandIn.find(dlg.get(), JTable.class, t -> true);

            Set<String> names = new TreeSet<>();
            int row = -1;
            for (int i = 0; i < table.getRowCount(); i++) {
                IOServer srv = (IOServer) table.getValueAt(i, 0);
                names.add(srv.getServerName());
                row = srv == ioSrv ? i : row;
                assertEquals("", ((RoseObject) table.getValueAt(i, 1)).tag_s, "no licence, no date");
            }
            assertEquals(Set.of(console.data.servers[0].name, console.data.servers[1].name), names);

            int selected = row;
            SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(selected, selected));
            assertEquals(ioSrv.get_host_id(), ConsoleOnStandIn.find(dlg.get(), RReadOnlyTextField.class, f -> true).getText());
            assertTrue(ConsoleOnStandIn.find(dlg.get(), AbstractButton.class,
                    b -> b.getText().startsWith(GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE"))).isEnabled());

            // the file the user picks for the server: the server refuses it
            File file = File.createTempFile("licence", ".txt");
            file.deleteOnExit();
            Files.writeString(file.toPath(), "not a licence\n");
            assertEquals(523, RoseSys.doSetLicense(ioSrv, file.getPath()).tag_i);
            assertTrue(ioSrv.get_model().getLicense().isInvalidDate());
            assertTrue(ioSrv.queryLicense().isInvalidDate(), "the server still has no licence");
            SwingUtilities.invokeAndWait(dlg.get()::dispose);
        } finally {
            console.close();
        }
    }
}
