/*
 * Property dialog holding a single log-filter tab, used either to filter a log query or to set up
 * an export, as chosen by the type argument. It builds on PelveRioProperty's dialog, tab pane and
 * button handlers, and checks the filter panel's data before OK or Apply takes effect. Callers
 * show the dialog, then read isCancel and getLogFilter from it; for exports they also read the
 * export flag and the file path, all taken from the same panel.
 */
package pelveRio;

import extend.lvComponent.LvComponentFactory;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import torvoLin.TorvoLinTools;

import evvoZo.EvvoZoLogFilter;

import valteVik.ValteVikLogFilter;

import query.InterfaceQueryLog;

public class PelveRioLogFilter extends PelveRioProperty
{
	public static int DLG_FILTER = 0;
	public static int DLG_EXPORT = 1;
	
	private EvvoZoLogFilter pnlLogFilter = null;
	
	/**
	 * Stays true unless OK passes validation, so closing the dialog any other way reads as a
	 * cancel.
	 */
	boolean isCancel = true;

	private int type;
	
	public PelveRioLogFilter(JDialog dlg, InterfaceQueryLog query, int type)
	{
		super(dlg, true);
		this.type = type;
		pnlLogFilter = new EvvoZoLogFilter((JPanel)LvComponentFactory.getComponent(JPanel.class), query);
		putComponents();
	}
	
	private void putComponents()
	{
		dlg.setModal(true);
		
		tbPaneCenter.addTab("Log Filter", pnlLogFilter.getPanel());

		this.installMutiLanguage();
	}
	
	@Override
	protected void installMutiLanguage()
	{
		super.installMutiLanguage();
		
		// Any type other than DLG_FILTER gets the export title and tab text.
		if (type == DLG_FILTER)
		{
			Object list[][] = new Object[][]
			{
				{dlg, "DLG_TABBED_PANE_LOG_FILTER"}
			};
			TorvoLinTools.installMultiLanguage(list);
			
			Object[] tpList = new Object[]
			{
				"DLG_TABBED_PANE_LOG_FILTER"
			};
			TorvoLinTools.installTabbedPanelTitleMultiLanguage(tbPaneCenter, tpList);
		}
		else
		{
			Object list[][] = new Object[][]
			{
				{dlg, "DLG_TABBED_PANE_LOG_EXPORT"}
			};
			TorvoLinTools.installMultiLanguage(list);
			
			Object[] tpList = new Object[]
			{
				"DLG_TABBED_PANE_LOG_EXPORT"
			};
			TorvoLinTools.installTabbedPanelTitleMultiLanguage(tbPaneCenter, tpList);
		}
	}
	
	public void initialize(ValteVikLogFilter filter)
	{
		// A null filter leaves the panel in its initial state.
		if (filter != null)
		{
			pnlLogFilter.initialize(filter, this);
		}
	}
	
	private boolean checkDataValidity()
	{
		return pnlLogFilter.checkDataValid();
	}
	
	public boolean isCancel()
	{
		return isCancel;
	}
	
	public ValteVikLogFilter getLogFilter()
	{
		return pnlLogFilter.getLogFilter();
	}
	
	public void setForExport()
	{
		pnlLogFilter.setForExportLog();
	}
	
	public boolean isForExport()
	{
		return pnlLogFilter.isForExportLog();
	}
	
	public String getExportFilePath()
	{
		return pnlLogFilter.getFilePath();
	}

	@Override
	public void btnOK_actionPerformed(ActionEvent e)
	{
		// Invalid data returns early, keeping the dialog open with isCancel still true.
		if (!this.checkDataValidity())
		{
			return;
		}
		
		isCancel = false;
		
		dlg.setVisible(false);
		dlg.dispose();
	}
	
	@Override
	public void btnApply_actionPerformed(ActionEvent e)
	{
		if (!this.checkDataValidity())
		{
			return;
		}
		
		super.btnApply_actionPerformed(e);
	}
}
