/*
 * Modal tabbed dialog for viewing and editing the options of one server. putComponent picks which
 * tabs exist from RoseConst feature flags, isHaAlive and osType. initialize loads every present
 * panel for a server id, removes tabs that fail to load or do not apply, then shows the dialog
 * later on the event thread. OK runs the panel validations and then commit, which writes each
 * panel and closes only when every write succeeds; Cancel and Escape close without writing. The
 * panel fields are shared by all these methods, and a null field marks a tab that is absent, which
 * commit and getHelpPageIndex check.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.PRCCShowCurrentHelp;

import factory.UIFactories;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import panel.PanelResMonConfig;
import panel.PanelServerProperty;
import panel.PanelServerSafeRes;
import panel.PanelSrvOptBuffer;
import panel.PanelSrvOptDisk;
import panel.PanelSrvOptFileSystemMon;
import panel.PanelSrvOptGenerate;
import panel.PanelSrvOptLicense;
import panel.PanelSrvOptLog;
import panel.PanelSrvOptNetwork;
import panel.PanelSrvOptStatusLogPath;
import panel.PanelSrvSafe;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class DlgServerProperties extends JDialog implements InterfaceKeyEvent, InterfaceHelpOnline, ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Base size used outside the OEM HIK branch, which sizes from the preferred size instead.
     */
    private static final int DLG_WIDTH = 515;
    private static final int DLG_HEIGHT = 600;

    private PanelSrvOptGenerate pnlGenerate = new PanelSrvOptGenerate();
    /**
     * Created only in putComponent when isHaAlive holds, and pnlSafe and pnlResMonCfg also need
     * their feature flags; otherwise they stay null.
     */
    private PanelSrvOptLicense pnlLicense = null;
    private PanelSrvOptDisk pnlDisk = new PanelSrvOptDisk();
    private PanelSrvOptNetwork pnlNetwork = new PanelSrvOptNetwork();
    private PanelSrvOptBuffer pnlBuffer = new PanelSrvOptBuffer();
    private PanelSrvOptLog pnlLog = new PanelSrvOptLog();
    private PanelServerProperty pnlSafe = null;
    private PanelResMonConfig pnlResMonCfg = null;
    private PanelSrvOptFileSystemMon pnlFileSystemMon = new PanelSrvOptFileSystemMon();
    private PanelSrvOptStatusLogPath pnlStatusLogPath = new PanelSrvOptStatusLogPath();

    private JTabbedPane tbPnl = new JTabbedPane();
    private JButton btnOK = null;
    private JButton btnCancel = null;
    /**
     * Zero gives the shorter dialog height and the buffer help page and leaves out the status log
     * path tab; any other value selects the Linux buffer help page.
     */
    private int osType = 3;

    public DlgServerProperties(Window parent, boolean isHaAlive, int osType) {
        super(parent);
        this.osType = osType;
        putComponent(isHaAlive);
    }

    /**
     * Tabs appear in the order they are added here, each guarded by the same flags that
     * initialize, commit and actionPerformed test later.
     */
    private void putComponent(boolean isHaAlive) {
        if (RoseConst.isOemHIK) {
            tbPnl.setUI(UIFactories.createTabedPanelUI());
        }
        tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_GENERAL"), pnlGenerate);
        if (isHaAlive) {
            pnlLicense = new PanelSrvOptLicense();
            if (RoseConst.ONLY_SUPPORT_CENTER_LIC) {
                pnlLicense.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
            }
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_LICENSE"), pnlLicense);
        }
        if (RoseConst.isSupportJobConnect) {
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_DISK"), pnlDisk);
        }
        tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_NETWORK"), pnlNetwork);
        if (RoseConst.isSupportJobConnect) {
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_PAGEFILE"), pnlBuffer);
        }
        if (isHaAlive && !RoseConst.isNotSupportSafePage && !RoseConst.isOEMHikAbroad) {
            // Both variants are handled through the PanelServerProperty type, so later code does
            // not care which one was built.
            pnlSafe = RoseConst.SUPPORT_RESMGR_MODULE ? new PanelServerSafeRes() : new PanelSrvSafe();
            tbPnl.add(GuiLanguageTools.getResource("DLG_SRV_PPT_SAFE_TAB"), pnlSafe);
        }
        if (RoseConst.isSupportViewServerLog) {
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_LOGFILE"), pnlLog);
        }
        if (isHaAlive && RoseConst.isSupportSysersMonitor) {
            pnlResMonCfg = new PanelResMonConfig(this);
            if (RoseConst.isOemHIK) {
                pnlResMonCfg.setPreferredSize(new Dimension(DLG_WIDTH, 550));
            }
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_RESOURCE_MONITOR"), pnlResMonCfg);
        }
        if (RoseConst.isSuooprtFSMDriver) {
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_FILESYSTEM_MONITOR"), pnlFileSystemMon);
        }
        if (RoseConst.isSupportStatusLog && RoseConst.isOemKorea && 0 != osType) {
            tbPnl.add(GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_EVENT_FILE_PATH"), pnlStatusLogPath);
        }

        // The buttons must exist before they go into the button panel and before their font is
        // read for the height.
        initButtons();

        Container c = getContentPane();
        c.setLayout(new GridBagLayout());
        c.add(tbPnl, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
        btnPnl.add(btnOK);
        btnPnl.add(btnCancel);
        c.add(btnPnl, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        setTitle(GuiLanguageTools.getResource("DLG_TITLE_SERVER_OPTIONS"));
        setResizable(false);
        setModal(true);
        getRootPane().setDefaultButton(btnOK);

        // For example, with osType 0 and a 12-point font the height is 600; with osType 1 and a
        // 14-point font it is 625 plus (14 - 12) * 10, giving 645.
        int width = DLG_WIDTH;
        int height = DLG_HEIGHT;
        if (RoseConst.isOemHIK) {
            Dimension size = this.getPreferredSize();
            width = (int) size.getWidth();
            height = (int) (size.getHeight() + 12);
        } else {
            height = 0 == osType ? DLG_HEIGHT : DLG_HEIGHT + 25;
            height += (btnOK.getFont().getSize() - 12) * 10;
        }
        // Spanish overrides the width with 645 in every branch, including the OEM HIK one.
        if (GuiLanguageTools.is_language_spanish()){
            width=645;
        }
        setSize(width, height);
    }

    private void initButtons() {
        btnOK = new JButton(GuiLanguageTools.getResource("BTN_OK"));
        btnOK.setMnemonic('O');
        btnOK.addActionListener(this);
        btnCancel = new JButton(GuiLanguageTools.getResource("BTN_CANCEL"));
        btnCancel.setMnemonic('C');
        btnCancel.addActionListener(this);
    }

    /**
     * Any exception is printed and turns into a false return, and the dialog is then not scheduled
     * to show.
     */
    public boolean initialize(Integer ioServerId, Boolean canModify) {
        try {
            btnOK.setEnabled(canModify);
            pnlGenerate.initialize(ioServerId);
            if (null != pnlLicense) {
                pnlLicense.initialize(ioServerId);
            }
            if (RoseConst.isSupportJobConnect) {
                pnlDisk.initialize(ioServerId);
            }
            // The network panel is loaded after the general panel because it takes the network
            // card list from it.
            pnlNetwork.initialize(ioServerId, pnlGenerate.getNetworkCardList());
            if (RoseConst.isSupportJobConnect) {
                pnlBuffer.initialize(ioServerId);
            }
            if (RoseConst.isSuooprtFSMDriver) {
                // A panel that fails to load is hidden and its tab removed, while the dialog still
                // opens.
                if (!pnlFileSystemMon.initialize(ioServerId)) {
                    pnlFileSystemMon.setVisible(false);
                    tbPnl.remove(pnlFileSystemMon);
                }
            }
            if (RoseConst.isSupportStatusLog && RoseConst.isOemKorea && 0 != osType) {
                if (!pnlStatusLogPath.initialize(ioServerId)) {
                    pnlStatusLogPath.setVisible(false);
                    tbPnl.remove(pnlStatusLogPath);
                }
            }
            IOServer ioSrv = RoseSys.getIoServerById(ioServerId);
            // For Korean OEM servers using V50 or V51 communication, the log, safe and resource
            // monitor tabs are removed and their fields set to null, so commit, the OK check and
            // the help lookup treat them as absent.
            if (RoseConst.isOemKorea && (ioSrv.isCommunicationV50() || ioSrv.isCommunicationV51())) {
                tbPnl.remove(pnlLog);
                tbPnl.remove(pnlSafe);
                tbPnl.remove(pnlResMonCfg);
                pnlLog = null;
                pnlSafe = null;
                pnlResMonCfg = null;
            } else {
                if (RoseConst.isSupportViewServerLog) {
                    pnlLog.initialize(ioServerId);
                }
                if (null != pnlSafe) {
                    pnlSafe.initialize(ioServerId);
                }
                if (null != pnlResMonCfg) {
                    pnlResMonCfg.initialize(ioServerId);
                }
            }
            // Showing is deferred to the event queue so initialize returns first; with a modal
            // dialog, setVisible would otherwise block here until it closes.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    RoseTools.toCenter(DlgServerProperties.this);
                    DlgServerProperties.this.setVisible(true);
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void commit() {
        // Absent or unsupported panels count as a successful commit.
        boolean commitLog = RoseConst.isSupportViewServerLog && null != pnlLog ? pnlLog.commit() : true;
        boolean commitSafe = pnlSafe == null ? true : pnlSafe.commit();
        boolean commitResMon = pnlResMonCfg == null ? true : pnlResMonCfg.commit();
        boolean commitFSMMon = true;
        boolean commitDiskAndBuffer = true;
        if (RoseConst.isSuooprtFSMDriver) {
            commitFSMMon = pnlFileSystemMon.commit();
        }
        if (RoseConst.isOemKorea && RoseConst.isSupportStatusLog && 0 != osType) {
            // This is combined with the file-system monitor result, so when both conditions hold
            // either failure keeps the dialog open.
            commitFSMMon = pnlStatusLogPath.commit() && commitFSMMon;
        }
        if (RoseConst.isSupportJobConnect) {
            commitDiskAndBuffer = pnlDisk.commit() && pnlBuffer.commit();
        }
        // The && chain short-circuits, so if the general commit fails the network commit is
        // skipped; the log, safe, resource, file-system, status log and disk/buffer commits above
        // have already run.
        if (pnlGenerate.commit() && pnlNetwork.commit()
                && commitLog && commitSafe && commitResMon
                && commitFSMMon && commitDiskAndBuffer) {
            dispose();
        }
    }

    /**
     * Escape closes the dialog with no validation and no commit.
     */
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        if (keyID == KeyEvent.KEY_PRESSED) {
            if (keyCode == KeyEvent.VK_ESCAPE) {
                dispose();
            }
        }
    }

    /**
     * Maps the selected tab to its help page key; the log panel chooses its own, and any other
     * tab, such as the file-system or status log tab, gives null.
     */
    public String getHelpPageIndex() {
        Component component = this.tbPnl.getSelectedComponent();
        if (component == pnlGenerate) {
            return PRCCShowCurrentHelp.SERVER_OPTION_GENERAL;
        } else if (component == pnlLicense) {
            return PRCCShowCurrentHelp.SERVER_OPTION_LICENSE;
        } else if (component == pnlDisk) {
            return PRCCShowCurrentHelp.SERVER_OPTION_DISK;
        } else if (component == pnlNetwork) {
            return PRCCShowCurrentHelp.SERVER_OPTION_NETWORK;
        } else if (component == pnlBuffer) {
            return 0 == osType ? PRCCShowCurrentHelp.SERVER_OPTION_BUFFER : PRCCShowCurrentHelp.SERVER_OPTION_BUFFER_FOR_LINUX;
        } else if (component == pnlSafe) {
            return PRCCShowCurrentHelp.SERVER_OPTION_SAFE;
        } else if (component == pnlLog) {
            return pnlLog.getHelpPageIndex();
        } else if (component == pnlResMonCfg) {
            return PRCCShowCurrentHelp.SERVER_OPTION_SYSTEM_RESOURCE_MONITOR;
        } else {
            return null;
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == btnOK) {
            // Each validation failure returns early and leaves the dialog open; the disk panel is
            // validated whatever the job-connect flag is.
            boolean isLogValid = RoseConst.isSupportViewServerLog && null != pnlLog ? pnlLog.checkDataValid() : true;
            boolean isResMonValid = pnlResMonCfg == null ? true : pnlResMonCfg.checkValidate();
            if (!isLogValid || !pnlDisk.isValide() || !isResMonValid) {
                return;
            }
            if (RoseConst.isSuooprtFSMDriver) {
                if (!pnlFileSystemMon.isValide()) {
                    return;
                }
            }
            if (RoseConst.isOemKorea && RoseConst.isSupportStatusLog && 0 != osType) {
                if (!pnlStatusLogPath.isValide()) {
                    return;
                }
            }
            // commit itself decides whether to close, so a failed write also keeps the dialog
            // open.
            commit();
        } else if (source == btnCancel) {
            dispose();
        }
    }
}
