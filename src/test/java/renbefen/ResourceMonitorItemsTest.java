package renbefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleOnStandIn.assertFromJar;
import static standin.ConsoleOnStandIn.find;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import com.oblenia.swing.RTitledBorderPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import cylanex.ResMonHost;

import extend.comp.GenerateResMonComponents;

import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServer;

import server.IOServer;

import standin.ConsoleOnStandIn;

import sys.RoseSys;

import tools.LvRoseJarTools;

import util.RoseTools;

import welsanex.ResMonConfigPanel;
import welsanex.ResMonHistoryPanel;
import welsanex.ResMonRTMPanel;
import welsanex.ResMonResmConfigPanel;

/**
 * resmon.jar's resource monitor pages as the console loads them; on the cluster server stand-in,
 * which has no licence, a monitor item added through the resource-group monitor page: the
 * console's licence check ends the log-on, and the page is refused; and behind the licence check,
 * an item that keeps its history: the history view finds what the real-time view showed; and a
 * mount-point item added on the server options' resource monitor page reads back once saved.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ResourceMonitorItemsTest {

    /** The console's code for "not logged on". */
    private static final int NOT_LOGGED_ON = 573;

    private final File resMon = new File(LvRoseJarTools.getJarDir(), "resmon.jar");
    private ConsoleOnStandIn console;

    /** The texts of the message boxes the pages show, each closed as it opens as with its OK button. */
    private final List<String> boxes = new CopyOnWriteArrayList<String>();
    private AWTEventListener closeBoxes;

    @BeforeEach
    void start() {
        // as the console does at start (GuiConfig)
        assertTrue(ResMonTools.loadResMonBean(LvRoseJarTools.getJarDir(), new GenerateResMonComponents()));
        ResMonTools.selectLanguage(Locale.ENGLISH.toString());
        closeBoxes = ConsoleOnStandIn.closeMessageBoxes(boxes);
    }

    @AfterEach
    void stop() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(closeBoxes);
        if (console != null) {
            console.close();
        }
    }

    @Test
    void emptyNumberFieldsAreSavedAsTheirDefaults() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        ResMonHost host = new ResMonServer(console.ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(console.ioSrv));

        // the server options' resource monitor page: the days of detail, the months of summary and
        // the HA switch time left empty, as while the field still has the focus
        ResMonConfigPanel config = ResMonTools.getRmConfigPanel(RoseSys.getFlagForResMonitor());
        assertEquals(0, config.initialize(host, cfg));
        List<JTextField> fields = new ArrayList<JTextField>();
        for (char mnemonic : new char[] { 'D', 'S', 'H' }) {
            fields.add((JTextField) find(config.getPanel(), JLabel.class, l -> l.getDisplayedMnemonic() == mnemonic).getLabelFor());
        }
        SwingUtilities.invokeAndWait(() -> fields.forEach(f -> f.setText("")));
        assertEquals(1, config.commit());

        assertEquals(0, config.initialize(host, cfg));
        assertEquals(List.of("10", "6", "1"), fields.stream().map(JTextField::getText).toList());
        assertEquals(List.of(), boxes);
    }

    @Test
    void groupItemLeftWithNothingChosenIsRemoved() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        ResMonHost host = new ResMonServer(console.ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(console.ioSrv));
        ResMonHost[] hosts = { host };

        // resource group web's processor use, its history kept
        ResMonResmConfigPanel added = ResMonTools.getResGroupMonitorDlg();
        assertEquals(0, added.initialize(hosts, cfg, "", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        String keep = text(added, "CB_SAVE_HISTORY_DATA");
        JCheckBox history = find(added.getPanel(), JCheckBox.class, b -> b.getText().startsWith(keep));
        if (!history.isSelected()) {
            SwingUtilities.invokeAndWait(history::doClick);
        }
        assertEquals(0, added.commit("web"));

        // opened again for web, and its processor use (the first value) unchecked
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertEquals(0, config.initialize(hosts, cfg, "web", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_NONE));
        JDialog dlg = new JDialog();
        JList<?> values = find(config.getPanel(), JList.class, l -> true);
        SwingUtilities.invokeAndWait(() -> {
            dlg.add(config.getPanel());
            dlg.pack();
            dlg.setVisible(true);
            Rectangle first = values.getCellBounds(0, 0);
            click(values, first.x + 5, first.y + 5);
        });
        assertEquals(0, config.commit("web"));
        SwingUtilities.invokeAndWait(dlg::dispose);

        // the history offers web no more
        ResMonHistoryPanel past = ResMonTools.getHistoryRecordPanel();
        past.initialize(host);
        assertNull(find(past.getPanel(), JComboBox.class, c -> index(c, "web") >= 0));
        past.uninitialize();
        assertEquals(List.of(), boxes);
    }

    @Test
    void realTimeAndMonitorConfigPagesOpenFromResMonJar() throws Exception {
        File mainJar = new File(LvRoseJarTools.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue(mainJar.isFile(), "the console runs from its jar");
        assertEquals(mainJar.getParentFile(), new File(LvRoseJarTools.getJarDir()));
        assertTrue(resMon.isFile());

        // the real-time window: its refresh rates, "normal" chosen, and the table of the values
        ResMonRTMPanel realTime = ResMonTools.getRealTimeMonitorPanel();
        assertFromJar(realTime, resMon);
        String normal = text(realTime, "NL_REAL_TIME_NORMAL");
        assertTrue(find(realTime.getPanel(), JRadioButton.class, b -> b.getText().startsWith(normal)).isSelected());
        assertNotNull(find(realTime.getPanel(), JTable.class, t -> true));

        // the resource-group monitor page: its warning and its monitor item settings
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertFromJar(config, resMon);
        String warning = text(config, "RESM_PNL_WARNING");
        assertNotNull(find(config.getPanel(), JTextArea.class, a -> warning.equals(a.getText())));
        String history = text(config, "CB_SAVE_HISTORY_DATA");
        assertNotNull(find(config.getPanel(), JCheckBox.class, b -> b.getText().startsWith(history)));
    }

    @Test
    void itemAddIsRefusedBehindTheLicenceCheck() throws Exception {
        console = new ConsoleOnStandIn();
        IOServer ioSrv = console.ioSrv;
        console.logOnWithoutLicence();
        ResMonHost host = new ResMonServer(ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(ioSrv));

        // a resource group's processor use, as the configuration wizard adds it: the page asks the
        // server for its monitor version first, and the server refuses a console not logged on
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertEquals(NOT_LOGGED_ON, config.initialize(new ResMonHost[] { host }, cfg, "", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        assertEquals(List.of(text(config, "MSGBOX_CHECK_VERSION_ERROR")), boxes);
        assertFalse(ioSrv.get_logon_model().is_logon());
    }

    @Test
    void historyFindsWhatTheRealTimeViewShowed() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        IOServer ioSrv = console.ioSrv;
        ResMonHost host = new ResMonServer(ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(ioSrv));

        // resource group web's processor use, its history kept, as the configuration wizard adds it
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertEquals(0, config.initialize(new ResMonHost[] { host }, cfg, "", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        String keep = text(config, "CB_SAVE_HISTORY_DATA");
        JCheckBox history = find(config.getPanel(), JCheckBox.class, b -> b.getText().startsWith(keep));
        if (!history.isSelected()) {
            SwingUtilities.invokeAndWait(history::doClick);
        }
        assertEquals(0, config.commit("web"));

        // the real-time view: the curves it shows
        ResMonRTMPanel realTime = ResMonTools.getRealTimeMonitorPanel();
        realTime.initialize(host);
        JTable values = find(realTime.getPanel(), JTable.class, t -> true);
        for (int i = 0; i < 100 && values.getRowCount() == 0; i++) {
            RoseTools.sleep(100L);
        }
        realTime.uninitialize();
        List<String> shown = column(values, 1);
        assertFalse(shown.isEmpty());

        // the history of the group's item, searched for today
        ResMonHistoryPanel past = ResMonTools.getHistoryRecordPanel();
        past.initialize(host);
        JComboBox<?> object = find(past.getPanel(), JComboBox.class, c -> index(c, "web") >= 0);
        SwingUtilities.invokeAndWait(() -> object.setSelectedIndex(index(object, "web")));
        String search = text(past, "NL_HISTORY_SEARCH");
        SwingUtilities.invokeAndWait(find(past.getPanel(), JButton.class, b -> b.getText().startsWith(search))::doClick);
        JTable legend = find(past.getPanel(), JTable.class, t -> true);
        for (int i = 0; i < 100 && legend.getRowCount() == 0; i++) {
            RoseTools.sleep(100L);
        }
        assertEquals(shown, column(legend, 1));
        assertEquals(List.of(), boxes);
        past.uninitialize();
    }

    @Test
    void mountPointItemSavedIsReadBack() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        ResMonHost host = new ResMonServer(console.ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(console.ioSrv));

        JDialog options = new JDialog();
        ResMonConfigPanel config = monitoringPage(host, cfg, options);

        // Add > Mount point offers the folders the server's disks are mounted on; /data is added with
        // its first value
        JDialog dlg = add(config, "MENU_MOUNT_POINT", "DLG_TITLE_MONITOR_MOUNT_POINT");
        JComboBox<?> folder = find(dlg.getContentPane(), JComboBox.class, c -> true);
        assertTrue(index(folder, "/logs") > 0);
        JList<?> values = find(dlg.getContentPane(), JList.class, l -> true);
        SwingUtilities.invokeAndWait(() -> {
            folder.setSelectedIndex(index(folder, "/data"));
            click(values, 5, 5);
        });
        String ok = text(config, "DLG_CONFIG_BTN_OK");
        SwingUtilities.invokeAndWait(find(dlg.getContentPane(), JButton.class, b -> b.getText().startsWith(ok))::doClick);
        assertEquals(1, config.commit());

        // the page opened again reads the item back from the server
        assertEquals(0, config.initialize(host, cfg));
        JTable items = find(config.getPanel(), JTable.class, t -> true);
        assertEquals(1, items.getRowCount());
        String[] first = new String[1];
        SwingUtilities.invokeAndWait(() -> first[0] = ((JLabel) items.prepareRenderer(items.getCellRenderer(0, 0), 0, 0)).getText());
        assertEquals("/data", first[0]);
        SwingUtilities.invokeAndWait(options::dispose);
        assertEquals(List.of(), boxes);
    }

    /** The server options' resource monitor page (PanelResMonConfig) shown in the dialog, with monitoring switched on. */
    private static ResMonConfigPanel monitoringPage(ResMonHost host, ResMonConfigInstance cfg, JDialog options) throws Exception {
        ResMonConfigPanel config = ResMonTools.getRmConfigPanel(RoseSys.getFlagForResMonitor());
        assertEquals(0, config.initialize(host, cfg));
        SwingUtilities.invokeAndWait(() -> {
            options.add(config.getPanel());
            options.pack();
            options.setVisible(true);
        });
        // a click on the check box that the page's border draws
        JPanel page = find(config.getPanel(), JPanel.class, p -> p.getBorder() instanceof RTitledBorderPanel);
        SwingUtilities.invokeAndWait(() -> {
            page.paintImmediately(page.getBounds());
            click(page, 10, 8);
        });
        return config;
    }

    /** Add > the page's menu item of the first key, and the dialog it opens, titled with the second. */
    private static JDialog add(ResMonConfigPanel config, String item, String title) throws Exception {
        String add = text(config, "DLG_CONFIG_BTN_ADD");
        SwingUtilities.invokeAndWait(find(config.getPanel(), JButton.class, b -> b.getText().startsWith(add))::doClick);
        String name = text(config, item);
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        JMenuItem menuItem = find(menu, JMenuItem.class, m -> m.getText().startsWith(name));
        assertTrue(menuItem.isEnabled());
        SwingUtilities.invokeLater(menuItem::doClick);
        return ConsoleOnStandIn.showing(JDialog.class, text(config, title));
    }

    /** The index of the item with this text, or -1. */
    private static int index(JComboBox<?> combo, String text) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (text.equals(String.valueOf(combo.getItemAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** A click of the left mouse button at x, y of the component. */
    private static void click(Component c, int x, int y) {
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
            c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        }
    }

    private static List<String> column(JTable table, int column) {
        List<String> texts = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            texts.add(String.valueOf(table.getValueAt(r, column)));
        }
        return texts;
    }

    /** A text of resmon.jar's language bundle, as the page's loader has it. */
    private static String text(Object page, String key) throws Exception {
        String text = (String) page.getClass().getClassLoader().loadClass("talverio.TalveRioTools")
                .getMethod("getResource", String.class).invoke(null, key);
        assertFalse(text.isEmpty(), key);
        return text;
    }

    @Test
    void standbyItemsCopyReportsTheServerThatRefusesThem() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        ResMonHost host = new ResMonServer(console.ioSrv);
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(console.ioSrv));
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertEquals(0, config.initialize(new ResMonHost[] { host }, cfg, "", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        assertEquals(0, config.commit("web"));

        // web's item copied to node-c, connected and not logged on, as a standby is replaced
        ResMonHost nodeC = new ResMonServer(console.connect("127.0.0.3"));
        assertEquals(NOT_LOGGED_ON, ResMonTools.getAdditionFunctions().replaceStandbyResm("web", host, nodeC));
    }

    @Test
    void filePathWithItsNumberPlaceholderIsAdded() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(console.ioSrv));
        JDialog options = new JDialog();
        ResMonConfigPanel config = monitoringPage(new ResMonServer(console.ioSrv), cfg, options);

        // Add > File: a log file whose parts are numbered
        JDialog dlg = add(config, "MENU_FILE", "DLG_TITLE_MONITOR_FILE");
        JTextField path = find(dlg.getContentPane(), JTextField.class, f -> true);
        JList<?> values = find(dlg.getContentPane(), JList.class, l -> true);
        SwingUtilities.invokeAndWait(() -> {
            path.setText("/var/log/app{maxnum}.log");
            click(values, 5, 5);
        });
        String ok = text(config, "DLG_CONFIG_BTN_OK");
        SwingUtilities.invokeAndWait(find(dlg.getContentPane(), JButton.class, b -> b.getText().startsWith(ok))::doClick);
        assertEquals(List.of(), boxes);
        assertEquals(1, config.commit());
        SwingUtilities.invokeAndWait(options::dispose);
    }

    @Test
    void groupItemOpenedAgainShowsWhatWasSaved() throws Exception {
        console = new ConsoleOnStandIn();
        console.logOn();
        ResMonHost[] host = { new ResMonServer(console.ioSrv) };
        ResMonConfigInstance cfg = new ResMonConfigInstance();
        assertTrue(cfg.initialize(console.ioSrv));
        ResMonResmConfigPanel config = ResMonTools.getResGroupMonitorDlg();
        assertEquals(0, config.initialize(host, cfg, "", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        JDialog dlg = new JDialog();
        SwingUtilities.invokeAndWait(() -> {
            dlg.add(config.getPanel());
            dlg.pack();
            dlg.setVisible(true);
        });
        // web's physical memory use in place of the processor use checked at first
        JList<?> items = find(config.getPanel(), JList.class, l -> true);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                click(items, items.getCellBounds(i, i).x + 5, items.getCellBounds(i, i).y + 5);
            }
        });
        assertEquals(0, config.commit("web"));
        SwingUtilities.invokeAndWait(dlg::dispose);

        ResMonResmConfigPanel again = ResMonTools.getResGroupMonitorDlg();
        assertEquals(0, again.initialize(host, cfg, "web", ResMonResmConfigPanel.FLAG_INVALID,
                ResMonResmConfigPanel.DEFAULT_SEL_RESM_CPU_RATE));
        JList<Object> shown = find(again.getPanel(), JList.class, l -> true);
        List<Boolean> checked = new ArrayList<Boolean>();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                checked.add(((JCheckBox) shown.getCellRenderer().getListCellRendererComponent(shown,
                        shown.getModel().getElementAt(i), i, false, false)).isSelected());
            }
        });
        assertEquals(List.of(false, true), checked);
        assertEquals(List.of(), boxes);
    }
}
