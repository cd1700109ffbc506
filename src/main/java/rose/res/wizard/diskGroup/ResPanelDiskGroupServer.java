/*
 * Wizard step where the user chooses, per server, the disks for the group in a table. Its getters
 * forward to the disk-set panel made by getDiskSelectPnl, which holds the table state; this class
 * adds the layout around it and the final checks. The group name comes in through setDiskGroupName
 * and, together with the servers picked in the table, drives the existence check in
 * checkDataValidity.
 */
package rose.res.wizard.diskGroup;

import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelDiskGroupServer extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;

	private ResPanelDiskGroupServerDiskSet pnlDiskSelect = null;

	private JPanel pnlLayTop = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlLayCenter = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlLayBottom = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private JPanel pnlSettingTipText = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlOtherSetting = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private JTextArea taDescribe = (JTextArea) ResComponentFactory
			.getUserDefineComponent(12295);

	// Data Define
	GridBagLayout gridBagLayout = new GridBagLayout();

	private String mDiskGroupName = null;
	private InterfaceExtOperate mExtOperate;

	/**
	 * pnlDiskSelect has to exist before putComponents, because jbInit places it in the layout.
	 * getDiskSelectPnl is called from the constructor, so an override runs before the subclass's
	 * own field initializers.
	 */
	public ResPanelDiskGroupServer(	InterfWizardParent wParent, 
									InterfaceExtOperate extOperate, 
									int wstep, 
									int wInstallType)
	{
		super(wParent, wstep);
		
		mExtOperate = extOperate;
		pnlDiskSelect = getDiskSelectPnl(extOperate, wInstallType);
		putComponents();
	}

	private void putComponents()
	{
		this.jbInit();
		this.installMutiLauguage();
	}

	private void jbInit()
	{
		// Top holds the description under a spacer, center holds the disk table with
		// pnlOtherSetting below it, and the bottom panel uses a centered FlowLayout.
		this.setLayout(new BorderLayout(0, 10));

		this.add(pnlLayTop, BorderLayout.NORTH);
		this.add(pnlLayCenter, BorderLayout.CENTER);
		this.add(pnlLayBottom, BorderLayout.SOUTH);

		pnlLayTop.setLayout(new BorderLayout(0, 0));
		pnlLayTop.add(pnlSettingTipText, BorderLayout.NORTH);

		pnlLayBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 3));

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setFont(new Font("Dialog", Font.PLAIN, 12));
		taDescribe.setText("Choose server disk in the disk column of below table");
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		pnlSettingTipText.setLayout(new BorderLayout(0, 0));
		// An empty FlowLayout panel with vertical gap 10 is 20 pixels tall, which puts space above
		// the description.
		pnlSettingTipText.add(new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10)), BorderLayout.NORTH);
		pnlSettingTipText.add(taDescribe, BorderLayout.CENTER);

		pnlLayCenter.setLayout(new BorderLayout(0, 10));
		pnlLayCenter.add(pnlDiskSelect, BorderLayout.CENTER);
		pnlLayCenter.add(pnlOtherSetting, BorderLayout.SOUTH);
		pnlOtherSetting.setLayout(gridBagLayout);
	}

	/**
	 * Overridable factory for the disk table panel; the base passes the extension operations and
	 * install type on, with false as the third argument.
	 */
	protected ResPanelDiskGroupServerDiskSet getDiskSelectPnl(	InterfaceExtOperate extOperate, 
																int wInstallType)
	{
		return new ResPanelDiskGroupServerDiskSet(extOperate, wInstallType, false);
	}

	private void installMutiLauguage()
	{
		Object installComponentList[][] = { { taDescribe, "WIZARD_DISK_GROUP_CONFIG_TA_TITLE" } };
		stepName = ResLanguage.wizard_disk_group_tree_node_group_config.toString();
		ResLanguageTools.installMultiLanguage(installComponentList);
	}

	public boolean adjustTestDiskState()
	{
		return pnlDiskSelect.adjustTestDiskState();
	}

	public void setServerList(Vector<ResObject> serverList)
	{
		pnlDiskSelect.initServerDiskTable(serverList);
	}

	/**
	 * Stored only for the existence check in checkDataValidity; it starts null, so it should be
	 * set before validation.
	 */
	public void setDiskGroupName(String gName)
	{
		this.mDiskGroupName = gName;
	}

	public int getDiskTableRowCount()
	{
		return pnlDiskSelect.getDiskTableRowCount();
	}

	public int getCheckTimeout()
	{
		return pnlDiskSelect.getCheckTimeout();
	}

	public boolean isAutoDiskNumber()
	{
		return pnlDiskSelect.isAutoDiskNumber();
	}

	public boolean isStandbyMonitor()
	{
		return pnlDiskSelect.isStancbyMonitor();
	}

	public byte getUserHardWareLock()
	{
		return pnlDiskSelect.getSupportHardWareLock();
	}

	public Vector<ResObject> getSelectedServerList()
	{
		return pnlDiskSelect.getSelectedServerList();
	}

	public Vector<StructRsbGUID> getSelectedNodeList()
	{
		return pnlDiskSelect.getSelectedNodeList();
	}

	public Vector<ResObject> getSelectedDiskList()
	{
		return pnlDiskSelect.getSelectedDiskList();
	}
	
	public Vector<Boolean> getSelectDiskLockList()
	{
		return pnlDiskSelect.getSelectDiskLockList();
	}

	public Vector<Integer> getSelectedPartitionCountList()
	{
		return pnlDiskSelect.getSelectedServerPartionCountList();
	}

	public Vector<Byte> getSelectedDiskFixedList()
	{
		return pnlDiskSelect.GetSelectedDiskFixedList();
	}

	public Vector<String> getSelectedDiskIdList()
	{
		return pnlDiskSelect.getSelectedDiskIdList();
	}

	public void setForArbitral(boolean isArbitrl)
	{
		pnlDiskSelect.setForArbitral(isArbitrl);
	}

	/**
	 * Checks run in order and the first failure returns false: unless mExtOperate.isRoseCluster()
	 * is true every server needs a disk, then the disk panel validates itself, then the name must
	 * not already exist on a selected server.
	 */
	public boolean checkDataValidity(boolean isAlert)
	{
		if (!mExtOperate.isRoseCluster() && !pnlDiskSelect.isAllServerSelectedDisk())
		{
			if (isAlert)
			{
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_must_select_all_disk_for_server.tag_s);
			}
			return false;
		}

		if (!pnlDiskSelect.checkDataValidity(isAlert))
		{
			return false;
		}

		// Check whether the disk group already exists.
		if (isNameExists(mDiskGroupName, isAlert))
		{
			return false;
		}

		return true;
	}

	/**
	 * Asks ResOperate about each selected server's host in turn and stops at the first one that
	 * already has the group; isAlert only decides whether a dialog is shown, and the result is
	 * true either way. Each server's host must be a ResHost or the cast fails.
	 */
	private boolean isNameExists(String diskGroupName, boolean isAlert)
	{
		ResObject server = null;
		ResHost resHost = null;

		Vector<ResObject> serverList = getSelectedServerList();

		for (int i = 0; i < serverList.size(); i++)
		{
			server = serverList.get(i);
			resHost = (ResHost) server.host;

			if (ResOperate.isExistDiskGroup(resHost, diskGroupName))
			{
				if (isAlert)
				{
					String[] msgParameters = new String[2];
					msgParameters[0] = server.tag_s;
					msgParameters[1] = diskGroupName;

					String msg = ResLanguage.msgbox_disk_group_exist.tag_s;
					ResComponentFactory.showErrorDialog(msg);

					return true;
				}

				return true;
			}
		}
		return false;
	}
}
