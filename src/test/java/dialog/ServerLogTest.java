package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleOnStandIn.find;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import gui.GuiMain;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;

import standin.ConsoleOnStandIn;

import struct.StructAnsiString;
import struct.StructPageFile;
import struct.struct_app_service_create;
import struct.struct_client_login;

import tools.LvRoseLvTools;

import util.RoseString;
import util.RoseTools;

/**
 * The server log and the switch log behind the licence check. The server's pop-up "Server log"
 * window of lvbean.jar lists what the server logged of this session, exports it to a file and
 * filters it by level; Tools > Switch log lists the bring in and bring out of a service; what the
 * server logs shows in the online messages.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ServerLogTest {

    private ConsoleOnStandIn console;

    /** Takes the next dialog that opens with check boxes: the log viewer's filter or export. */
    private volatile Consumer<JDialog> next;
    /** Message boxes are closed as they open, as with their OK button. */
    private final AWTEventListener dialogs = e -> {
        if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
            JDialog dlg = (JDialog) e.getSource();
            Consumer<JDialog> take = next;
            if (find(dlg.getContentPane(), JOptionPane.class, p -> true) != null) {
                SwingUtilities.invokeLater(dlg::dispose);
            } else if (take != null && find(dlg.getContentPane(), JCheckBox.class, b -> true) != null) {
                next = null;
                SwingUtilities.invokeLater(() -> take.accept(dlg));
            }
        }
    };

    @BeforeEach
    void start() throws Exception {
        Toolkit.getDefaultToolkit().addAWTEventListener(dialogs, AWTEvent.WINDOW_EVENT_MASK);
        console = new ConsoleOnStandIn();
    }

    @AfterEach
    void stop() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(dialogs);
        console.close();
    }

    @Test
    void serverLogListsExportsAndFiltersThisSessionsEntries() throws Exception {
        IOServer ioSrv = console.ioSrv;
        // a log-on with a wrong password, as the log-on dialog sends it, which the server refuses;
        // then the log-on and a change
        String user = console.data.users.get(0).name;
        struct_client_login wrong = new struct_client_login();
        wrong.setOrgUsername(user);
        wrong.setOrgPassword("wrong");
        wrong.setUsername(user);
        wrong.setPassword("wrong");
        assertEquals(0, ((struct_client_login) ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGIN, wrong).getObject()).getResult());
        console.logOn();
        assertEquals(0, ioSrv.setAlias("alpha"));

        DlgShowServerLog dlg = DlgShowServerLog.getInstance(ioSrv);
        dlg.initialize();
        SwingUtilities.invokeAndWait(() -> dlg.setVisible(true));
        JTable table = find(dlg.getContentPane(), JTable.class, t -> true);
        List<String> all = List.of("A log-on was refused: wrong user name or password.", "User admin logged on.",
                "User admin renamed the server.");
        assertEquals(all, messages(table));

        // Export, to a file of the console's folder
        File file = new File(System.getProperty("user.dir"), "server-log.txt");
        file.delete();
        next = export -> {
            JLabel path = find(export.getContentPane(), JLabel.class, l -> text("PANEL_LOG_FILTER_LB_PATH_TIP").equals(l.getText()));
            ((JTextField) path.getLabelFor()).setText(file.getPath());
            button(export, "BTN_OK").doClick();
        };
        SwingUtilities.invokeLater(button(dlg, "PANEL_LOG_MESSAGE_BTN_EXPORT")::doClick);
        String exported = "";
        for (int i = 0; i < 100 && !exported.contains(all.get(2)); i++) {
            RoseTools.sleep(100L);
            exported = file.isFile() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        for (String message : all) {
            assertTrue(exported.contains(message), exported);
        }

        // Filter: warnings and errors only
        next = filter -> {
            find(filter.getContentPane(), JCheckBox.class, b -> text("PANEL_LOG_FILETER_CHKBX_MESSAGE").equals(b.getText())).doClick();
            button(filter, "BTN_OK").doClick();
        };
        SwingUtilities.invokeLater(button(dlg, "PANEL_LOG_MESSAGE_BTN_FILTER")::doClick);
        for (int i = 0; i < 100 && table.getRowCount() != 1; i++) {
            RoseTools.sleep(100L);
        }
        assertEquals(all.subList(0, 1), messages(table));
        SwingUtilities.invokeAndWait(() -> dlg.setVisible(false));
    }

    @Test
    void switchLogListsTheBringInAndOutOfAService() throws Exception {
        console.logOn();
        IOServer ioSrv = console.ioSrv;
        // a service, made and brought in and out through the console's commands
        struct_app_service_create job = new struct_app_service_create();
        job.getJob().getBase().setName("web");
        StructAnsiString name = ConsoleOnStandIn.name("web");
        assertTrue(PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_JOB, job, true, ioSrv, false).isSuccessful());
        assertTrue(PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, name, true, ioSrv, false).isSuccessful());
        assertTrue(PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT, name, true, ioSrv, false).isSuccessful());

        DlgSwitchLog dlg = new DlgSwitchLog(null);
        dlg.initialize();
        JTable table = find(dlg.getContentPane(), JTable.class, t -> true);
        String server = ioSrv.getServerName();
        List<List<String>> rows = new ArrayList<List<String>>();
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                List<String> row = new ArrayList<String>();
                for (int c = 2; c < 6; c++) {
                    Component cell = table.getCellRenderer(r, c).getTableCellRendererComponent(table, table.getValueAt(r, c),
                            false, false, r, c);
                    // the renderer's text label, between its two empty ones
                    row.add(find((Container) cell, JLabel.class, l -> l.getText() != null && !l.getText().isEmpty()).getText());
                }
                rows.add(row);
            }
        });
        String manual = GuiLanguageTools.getResource("TXT_MANUAL");
        String success = GuiLanguageTools.getResource("SWITCH_LOG_RESULT_SUCCESS");
        assertEquals(List.of(List.of("web", manual, switched("SWITCH_LOG_SERVER_BECOME_ACTHOST", server), success),
                List.of("web", manual, switched("SWITCH_LOG_SERVER_BECOME_STDHOST", server), success)), rows);
        SwingUtilities.invokeAndWait(dlg::dispose);
    }

    @Test
    void anEntryTheServerLogsShowsInTheOnlineMessagesWithTheServersName() throws Exception {
        // the main window, whose pane lists the online messages
        SwingUtilities.invokeAndWait(GuiMain::new);
        JList<?> list = find(GuiMain.instance(), JList.class, l -> true);
        console.logOn();
        IOServer ioSrv = console.ioSrv;
        // the page file options read and saved with the commands of the server options' page file tab
        StructPageFile pageFile = (StructPageFile) ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_PAGEFILE, null, true).getObject();
        assertTrue(ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_PAGEFILE, pageFile, true).isSuccessful());

        // the pane's line: its time, the message, the server's name
        showsLine(list, "  |  User admin changed the page file options.    [ " + ioSrv.getServerName() + " ]");
        // Tools > Language > Chinese as it relabels the console (not saved): the server's Chinese text
        SwingUtilities.invokeAndWait(() -> {
            GuiLanguageTools.select_language(1);
            GuiMain.instance().reloadLanguage();
        });
        showsLine(list, "  |  用户 admin 修改了页面文件选项。    [ " + ioSrv.getServerName() + " ]");
    }

    /** Waits for a line of the online messages that ends with line. */
    private static void showsLine(JList<?> list, String line) throws Exception {
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < 100 && lines.stream().noneMatch(l -> l.endsWith(line)); i++) {
            RoseTools.sleep(100L);
            lines.clear();
            SwingUtilities.invokeAndWait(() -> {
                for (int r = 0; r < list.getModel().getSize(); r++) {
                    lines.add(String.valueOf(list.getModel().getElementAt(r)));
                }
            });
        }
        assertTrue(lines.stream().anyMatch(l -> l.endsWith(line)), lines.toString());
    }

    private static String switched(String key, String server) {
        return RoseString.convertFormatString(GuiLanguageTools.getResource(key), new String[] { server });
    }

    /** The log messages the table shows, in its last column. */
    private static List<String> messages(JTable table) {
        List<String> messages = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            messages.add(String.valueOf(table.getValueAt(r, table.getColumnCount() - 1)).trim());
        }
        return messages;
    }

    /** A text of lvbean.jar's language bundle. */
    private static String text(String key) {
        try {
            return (String) LvRoseLvTools.getLvBeanMethod("torvoLin.TorvoLinTools", "getResource", String.class).invoke(null, key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static AbstractButton button(Window w, String key) {
        return find(w, AbstractButton.class, b -> text(key).equals(b.getText()));
    }
}
