/*
 * Wizard step for selecting dynamic disks, wrapping a ResPanelDynamicDiskSelect that fills the
 * whole step. initialize hands the selected servers to that panel, and every getter and the
 * validity check forward to it; the per-server getters take one of those server objects.
 */
package rose.res.wizard.diskGroup;

import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.panel.ResPanelDynamicDiskSelect;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructDynamicVolBase;
import rose.res.util.ResObject;

public class ResPanelDynamicDiskGroupDisk extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;

	private ResPanelDynamicDiskSelect pnlSynamicDisk;

	public ResPanelDynamicDiskGroupDisk(InterfWizardParent wizardParent, 
										InterfaceExtOperate extOperate, 
										int wstep, 
										int wInstallType)
	{
		super(wizardParent, wstep);

		this.setLayout(new BorderLayout());

		// Dynamic disk selection panel
		pnlSynamicDisk = new ResPanelDynamicDiskSelect(extOperate);
		// add without a constraint places the panel in BorderLayout.CENTER, so it takes all the
		// space.
		this.add(pnlSynamicDisk);

		installMutiLauguage();
	}

	private void installMutiLauguage()
	{
		stepName = ResLanguage.wizard_disk_group_tree_node_dynamic_disk.toString();
	}

	/**
	 * Sets tag_b on the caller's own ResObject entries, so the change shows wherever those objects
	 * are held. A null list skips the loop but is still passed to initAsync.
	 */
	public void initialize(Vector<ResObject> selectedServers)
	{
		if (selectedServers != null)
		{
			for (int i = 0; i < selectedServers.size(); i++)
			{
				selectedServers.get(i).tag_b = true;
			}
		}

		pnlSynamicDisk.initAsync(selectedServers);
	}

	public int getCheckTimeout()
	{
		return pnlSynamicDisk.getCheckTimeout();
	}

	public boolean isAutoDiskNumber()
	{
		return pnlSynamicDisk.isAutoDiskNumber();
	}

	public boolean isStandbyMonitor()
	{
		return pnlSynamicDisk.isStancbyMonitor();
	}

	public byte getUserHardWareLock()
	{
		return pnlSynamicDisk.getUserHardWareLock();
	}

	public Vector<Byte> getDiskNoList(ResObject rObject)
	{
		return pnlSynamicDisk.getSelectedDiskNoList(rObject);
	}

	public Vector<Byte> getDiskFixedList(ResObject rObject)
	{
		return pnlSynamicDisk.getSelectedDiskFixedList(rObject);
	}

	public Vector<byte[]> getDiskIDList(ResObject rObject)
	{
		return pnlSynamicDisk.getSelectedDiskIDList(rObject);
	}

	public Vector<StructDynamicVolBase> getAllVolumeList()
	{
		return pnlSynamicDisk.getSelectedVolumeList();
	}
	
	public Vector<Boolean> getDiskLockList()
	{
		return pnlSynamicDisk.getSelectDiskLockList();
	}
	
	public Boolean getDiskLock(ResObject rObject)
	{
		return pnlSynamicDisk.getSelectDiskLock(rObject);
	}

	/**
	 * Validity depends only on the select panel; isAlert is passed on so it decides about dialogs.
	 */
	public boolean checkDataValidity(boolean isAlert)
	{
		if (!pnlSynamicDisk.checkDataValidity(isAlert))
		{
			return false;
		}

		return true;
	}

	public boolean adjuestTestDiskState()
	{
		return pnlSynamicDisk.adjustTestDiskState();
	}
}
