/*
 * Modal dialog that lists wizard entries, each a PnlWizardItem whose clickable label opens a
 * wizard, the server connection dialog or license management. The constructor builds the layout,
 * sizes and centers the dialog, applies localized texts, registers for HA status change messages,
 * wires the label listeners and then sets the remote-wizard item's enabled state. Each HA status
 * message re-runs that enabled-state check, and the registration is removed again when the window
 * is closed.
 */
package dialog.allwizard;

import com.oblenia.swing.AbstractDialog;

import dialog.DlgConnOrRmServer;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSeparator;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseTools;

public class DlgAllWizard extends AbstractDialog implements MsgClient
{
    private static final long serialVersionUID = 5743360630883037830L;

    private PnlWizardItem pnlNewWizard = new PnlWizardItem();

    private PnlWizardItem pnlNewRemoteWizard = new PnlWizardItem();

    private JPanel pnlMain = new JPanel();

    private PnlWizardItem pnlConnServer = new PnlWizardItem();

    private PnlWizardItem pnlLicenseMng = new PnlWizardItem();

    /**
     * Items added through addComponentBeforeApp; its size gives the grid row for the next item and
     * it is used to skip an instance already added.
     */
    private Vector<PnlWizardItem> wizardItems = new Vector<PnlWizardItem>();

    public DlgAllWizard(Window window)
    {
	super(window);

	// The order matters: registerMsg runs before initListener adds the windowClosed handler that
	// undoes it, and updateStatus runs last so the items it touches already exist.
	setModal(true);
	putComponent();
	setSize(new Dimension(470, 340));
	RoseTools.toCenter(this);
	installMultiLanguage();
	registerMsg();
	initListener();

	updateStatus();
    }

    private void putComponent()
    {
	pnlMain.setLayout(new GridBagLayout());
	// Grid rows: connect server at 0, license at 1, separator at 11, configuration wizard at 12
	// and filler at 14, leaving rows 2 to 10 free for extra items.
	pnlMain.add(pnlConnServer,
		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(20, 20, 5, 0), 0, 0));
	pnlMain.add(pnlLicenseMng,
		new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));
	pnlMain.add(new JSeparator(),
		new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(20, 0, 20, 0), 0, 0));
	pnlMain.add(pnlNewWizard, new GridBagConstraints(0, 12, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0), 0, 0));
	if (RoseConst.isSupportGlobalModule)
	{
	    
	}
	// The empty panel takes all extra vertical space (weighty 1.0), so the items stay packed at
	// the top instead of spreading as the dialog grows.
	pnlMain.add(new JPanel(), new GridBagConstraints(0, 14, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	setBodyPanel(pnlMain);
	showDescribePanel(false);
	showPanelLine(false);
	showCloseButtonOnly();
    }

    private void initListener()
    {
	pnlNewWizard.addActionLabelListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		showNewWizard();
	    }
	});

	pnlNewRemoteWizard.addActionLabelListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		showRemoteWizard();
	    }

	});

	pnlConnServer.addActionLabelListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		showConnectServerDlg();
	    }
	});

	pnlLicenseMng.addActionLabelListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		showLicenseDlg();
	    }
	});

	addWindowListener(new WindowAdapter()
	{
	    @Override
	    public void windowClosed(WindowEvent e)
	    {
		unregisterMsg();
	    }
	});
    }

    /**
     * Adds an item in row 1 plus the number already added, so the first goes to row 1 and the
     * fourth to row 4; the same instance is added only once.
     */
    public void addComponentBeforeApp(PnlWizardItem item)
    {
	// Locking on the dialog keeps the contains check, the row calculation and addElement together,
	// so two callers can't take the same row.
	synchronized (this)
	{
	    if (!wizardItems.contains(item))
	    {
		pnlMain.add(item, new GridBagConstraints(0, 1 + wizardItems.size(), 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		wizardItems.addElement(item);
	    }
	}
    }

    public void installMultiLanguage()
    {
	// Pairs each component with its resource key; btnOk and btnClose come from AbstractDialog.
	Object[][] list = { { this, "DLG_ALL_WIZARD_TITLE" }, { btnOk, "BTN_OK" }, { btnClose, "BTN_CLOSE" } };

	pnlNewWizard.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_CONFIG_WIZARD"));
	pnlNewWizard.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_CONFIG_WIZARD"));

	pnlNewRemoteWizard.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_CREATE_REMOTE"));
	pnlNewRemoteWizard.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_CREATE_REMOTE"));

	pnlConnServer.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_CONNECT_SERVER"));
	pnlConnServer.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_CONNECT_SERVER"));

	pnlLicenseMng.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_LICENSE_MANAGER"));
	pnlLicenseMng.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_LICENSE_MANAGER"));

	GuiLanguageTools.installMultiLanguage(list);
    }

    protected void showNewWizard()
    {
	RoseSys.configureWizard();
    }

    private void showRemoteWizard()
    {
	GuiMain.instance().addRemoteInfo();
    }

    private void showConnectServerDlg()
    {
	// Called from the label's listener; the dialog is disposed once setVisible returns, so each
	// click builds a fresh instance.
	DlgConnOrRmServer dlg = new DlgConnOrRmServer(GuiMain.instance(), false);
	RoseTools.toCenter(dlg);
	dlg.setVisible(true);
	dlg.dispose();
    }

    private void showLicenseDlg()
    {
	GuiMain.instance().manageLicense();
    }

    /**
     * The handler is passed by name as a string and must match the ha_status_changed_event method
     * below.
     */
    public void registerMsg()
    {
	// server HA status changed
	MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED, this, "ha_status_changed_event");
    }

    public void unregisterMsg()
    {
	MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_STATUS_CHANGED, this);
    }

    /**
     * Owner, argument and result are ignored; any HA status change just re-checks the remote item.
     */
    public void ha_status_changed_event(Object owner, MsgParam arg, MsgOut result)
    {
	updateStatus();
    }

    /**
     * Without the global module the remote-wizard item is always disabled; with it, GuiMain
     * decides.
     */
    private void updateStatus()
    {
	if (RoseConst.isSupportGlobalModule)
	{
	    pnlNewRemoteWizard.setEnabled(GuiMain.instance().isRemoteWizardEnable());
	}
	else
	{
	    pnlNewRemoteWizard.setEnabled(false);
	}
    }
}
