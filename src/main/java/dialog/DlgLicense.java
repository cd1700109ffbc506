/*
 * Shows a server's name and its license panel in a modal dialog. The constructor picks one of two
 * layouts with RoseConst.isOemHIK_MINI, then registers the same listeners for both.
 * initialize(ioSrvId) looks the server up through RoseSys, shows its name and hands the id to
 * PanelSrvOptLicense. The dialog closes through its single Close button or Escape. Both
 * window-closing and window-closed events call destroy, which unregisters the panel's messages.
 * isCancel() and isValidLicense() both read the panel's license state, not how the dialog was
 * closed.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RReadOnlyTextField;

import extend.PRCCShowCurrentHelp;

import gui.GuiImages;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import msg.MsgClient;

import oem.utils.HikMiniConst;
import oem.utils.HikMiniTools;

import panel.PanelSrvOptLicense;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

public final class DlgLicense extends JDialog implements MsgClient, InterfaceKeyEvent, InterfaceHelpOnline {
    private static final long serialVersionUID = 1L;
    private JLabel lbServerName = null;
    private RReadOnlyTextField tfServerName = new RReadOnlyTextField();
    private PanelSrvOptLicense pnlLicense = new PanelSrvOptLicense();
    /**
     * Stays 0 until initialize stores the caller's id.
     */
    private int ioSrvId = 0;
    /**
     * The only button; it is labelled from BTN_CLOSE and closes the dialog.
     */
    private JButton btnCancel = new JButton(GuiLanguageTools.getResource("BTN_CLOSE"));
    private ImagePanel bgPanel = null;//背景
    private Point point = null;

    public DlgLicense(Window parent) {
        super(parent);
        if (RoseConst.isOemHIK_MINI) {
            initLayout();
        } else {
            putComponent();
        }
        initListener();
    }

    private void putComponent() {
        // When only center licensing is supported, the title comes from getLicenseInfoLanguage and
        // the panel gets no titled border.
        String title = RoseConst.ONLY_SUPPORT_CENTER_LIC ? GuiLanguageTools.getLicenseInfoLanguage() : GuiLanguageTools.getResource("DLG_TITLE_LICENSE_SETTING");
        String borderTxt = GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_LICENSE_ROSEREPLICATOR");

        // 设置对话框的属性及位置
        setTitle(title);
        // With activation-code support the dialog is 520 wide instead of 350; the height is 450
        // either way.
        if (RoseConst.isSupportLicActivationCode) {
            setSize(520, 450);
        } else {
            setSize(350, 450);
        }
        setModal(true);
        setResizable(false);

        pnlLicense.setBorder(RoseConst.ONLY_SUPPORT_CENTER_LIC ? null : new TitledBorder(borderTxt));


        Container c = getContentPane();
        c.setLayout(new GridBagLayout());

        lbServerName = new JLabel(GuiLanguageTools.getResource("LB_LOGON_SERVER_NAME"));
        lbServerName.setLabelFor(tfServerName);
        lbServerName.setDisplayedMnemonic('E');

        // Row 0 holds the label and the name field, which stretches horizontally. Row 1 holds the
        // license panel across both columns with all spare space. Row 2 holds the right-aligned
        // button row.
        c.add(lbServerName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 5, 5), 0, 0));
        c.add(tfServerName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));

        c.add(pnlLicense, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
        pnlBtn.add(btnCancel);
        btnCancel.setMnemonic('C');
        c.add(pnlBtn, new GridBagConstraints(0, 2, 2, 1, 1.0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));

        // Making Close the default button lets Enter anywhere in the dialog close it.
        getRootPane().setDefaultButton(btnCancel);
    }

    /**
     * 初始化布局
     * @Method: initLayout
     *     
     */
	private void initLayout() {
		// A fixed 300x400 undecorated window with DO_NOTHING_ON_CLOSE, so closing happens only
		// through Close or Escape.
		setSize(300, 400);
		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		point = new Point();
		bgPanel = new ImagePanel();
		bgPanel.setBakgroudImgae(GuiImages.hik_mini_dlg_bg);
		HikMiniTools.doDrag(bgPanel,this,point);
		add(bgPanel);

		pnlLicense.setBorder(new TitledBorder(""));

		bgPanel.setLayout(new GridBagLayout());

		lbServerName = new JLabel(GuiLanguageTools.getResource("LB_LOGON_SERVER_NAME"));
		lbServerName.setLabelFor(tfServerName);
		lbServerName.setDisplayedMnemonic('E');
		// The label is transparent so the background image shows through, and it takes its text
		// color from HikMiniConst.fontColor.
		lbServerName.setOpaque(false);
		lbServerName.setForeground(HikMiniConst.fontColor);

		tfServerName.setOpaque(true);
		// The panel is styled before it is added to bgPanel. Its border is a TitledBorder with an
		// empty title.
		HikMiniTools.initComponentStyle(pnlLicense);
		bgPanel.add(lbServerName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(25, 10, 5, 5), 0, 0));
		bgPanel.add(tfServerName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(25, 5, 5, 10), 0, 0));

		bgPanel.add(pnlLicense, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.setOpaque(false);
		pnlBtn.add(btnCancel);
		btnCancel.setMnemonic('C');
		btnCancel.setOpaque(false);
		btnCancel.setForeground(HikMiniConst.fontColor);
		bgPanel.add(pnlBtn, new GridBagConstraints(0, 2, 2, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 15, 0), 0, 0));

		getRootPane().setDefaultButton(btnCancel);
	}

    /**
     * Runs after either layout, so the listeners are the same in both.
     */
    private void initListener() {
        SymActionListener l = new SymActionListener();
        btnCancel.addActionListener(l);

        addWindowListener(new SysWindowsAdaper());
    }

    /**
     * The id is stored even when the server is not found. The method then returns false without
     * touching the panel; otherwise it returns the panel's own initialize result.
     */
    public boolean initialize(int ioSrvId) {
        this.ioSrvId = ioSrvId;
        IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
        if (ioSrv != null) {
            tfServerName.setText(ioSrv.getServerName());

            return pnlLicense.initialize(ioSrvId);
        }

        return false;
    }

    public boolean isValidLicense() {
        return pnlLicense.isValidLicense();
    }

    public int getSrvId() {
        return ioSrvId;
    }

    /**
     * The negation of isValidLicense, so a dialog closed with an invalid license reads as
     * cancelled, whichever way it was closed.
     */
    public boolean isCancel() {
        return !pnlLicense.isValidLicense();
    }

    private class SymActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == btnCancel) {
                setVisible(false);
                // dispose fires windowClosed, which calls destroy.
                dispose();
            }
        }
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        // Releases are ignored so Escape acts once, on press.
        if (keyID == KeyEvent.KEY_RELEASED) {
            return;
        }
        if (keyCode == KeyEvent.VK_ESCAPE) {
            setVisible(false);
            dispose();
        }
    }

    @Override
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.SET_LICENSE;
    }

    /**
     * Both events call destroy, so destroy may run more than once during a single close.
     */
    private class SysWindowsAdaper extends WindowAdapter {
        @Override
        public void windowClosed(WindowEvent e) {
            destroy();
        }

        @Override
        public void windowClosing(WindowEvent e) {
            destroy();
        }
    }

    /**
     * Public so owners can release the panel's message registration directly, besides the
     * window-event path.
     */
    public void destroy() {
        if (null != pnlLicense) {
            pnlLicense.unregisterMsg();
        }
    }
}
