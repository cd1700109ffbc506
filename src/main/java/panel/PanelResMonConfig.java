/*
 * An option panel that embeds a resource-monitor configuration panel, chosen by
 * RoseSys.getFlagForResMonitor when the panel is built. initialize binds it to one I/O server id
 * with a fresh ResMonConfigInstance, and checkValidate and commit delegate to the inner panel.
 */
package panel;

import dialog.DlgFileChooseEx;

import gui.GuiCenter;

import java.awt.BorderLayout;

import javax.swing.JDialog;

import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServerManager;

import welsanex.ResMonConfigPanel;

import renbefen.ResMonTools;

import sys.RoseSys;

public class PanelResMonConfig extends AbsOptionPanel
{
	private static final long serialVersionUID = 1L;
	
	private ResMonConfigPanel resMonConfigPanel = null;
	private ResMonConfigInstance resMonConfigInstance = null;
	
	private int ioSrvId;
	
	public PanelResMonConfig(JDialog parent)
	{
		super(parent);
		installComponents();
	}
	
	@Override
	public void initialize(int ioSrvId)
	{
		this.ioSrvId = ioSrvId;
		resMonConfigInstance = new ResMonConfigInstance();
		resMonConfigInstance.initialize(ioSrvId);
		resMonConfigPanel.initialize(ResMonServerManager.getResMonServer(ioSrvId), resMonConfigInstance, new DlgFileChooseEx(ioSrvId));
	}
	
	@Override
	public boolean commit()
	{
		// A negative result means commit failed. A positive result also logs information entry 201
		// with the server's name. Zero succeeds without a log entry.
		int ret = resMonConfigPanel.commit();
		if(ret < 0)
		{
			return false;
		}
		else if(ret > 0)
		{
			GuiCenter.addInformationLog(true, 201, 0, RoseSys.getServerNameByIoSrvId(ioSrvId), null);
		}
		return true;
	}

	@Override
	public boolean checkValidate()
	{
		return resMonConfigPanel.checkValidate();
	}

	public void setComponentsEnabled(boolean enabled)
	{
		resMonConfigPanel.setAllEnabled(enabled);
	}

	@Override
	public String getHelpPageIndex()
	{
		// No help page is provided, so null is returned.
		return null;
	}

	private void installComponents()
	{
		resMonConfigPanel = ResMonTools.getRmConfigPanel(RoseSys.getFlagForResMonitor());
		this.setLayout(new BorderLayout());
		this.add(resMonConfigPanel.getPanel(), BorderLayout.CENTER);
	}

}
