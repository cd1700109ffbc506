/*
 * Single shared, non-modal dialog showing the detail message and parameter tabs of a log entry.
 * getInstance creates it on first use with no owner window, and on every call rebinds it to the
 * given table and retitles it from that table's query. initialize creates the two panels once,
 * adds the tabs on that first call, and loads the entry at the given index.
 * closeDetailDialogByQuery disposes the dialog and drops the shared instance only when it is bound
 * to the query passed in, so the next getInstance builds a new one.
 */
package pelveRio;

import extend.lvComponent.LvComponentFactory;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import lvImage.LvImages;

import torvoLin.TorvoLinTools;

import evvoZo.EvvoZoLogMsgDetail;
import evvoZo.EvvoZoLogMsgParamter;
import evvoZo.EvvoZoLogMsgTable;

import valteVik.ValteVikLogViewPage;

import query.InterfaceQueryLog;

public class PelveRioLogMsgProperty extends PelveRioProperty
{
	private static PelveRioLogMsgProperty instance = null;
	
	private EvvoZoLogMsgDetail pnlLogMsgDetail = null;
	private EvvoZoLogMsgParamter pnlLogMsgParameter = null;
	
	private InterfaceQueryLog query = null;
	
	public static PelveRioLogMsgProperty getInstance(EvvoZoLogMsgTable table)
	{
		if (instance == null)
		{
			instance = new PelveRioLogMsgProperty(
				LvComponentFactory.getDialog(JDialog.class, new Object[]{null}), false);
		}
		instance.setTable(table);
		return instance;
	}
	
	public static void closeDetailDialogByQuery(InterfaceQueryLog query)
	{
		// Compared by reference, so only the exact query object bound by setTable matches.
		if (null != instance && instance.query == query)
		{
			instance.getDialog().setVisible(false);
			instance.getDialog().dispose();
			instance = null;
		}
	}
	
	public static void instalMultiLanguage()
	{
		if (instance == null)
		{
			return;
		}
		instance.reInstallLanguage();
	}
	
	private PelveRioLogMsgProperty(JDialog dlg, boolean modal)
	{
		super(dlg, modal);
		
		dlg.setIconImage(LvImages.icon_view_log_title.getImage());
	}
	
	private void putComponents()
	{
		tbPaneCenter.addTab("Log Detail Message", pnlLogMsgDetail.getPanel());
		
		tbPaneCenter.addTab("Log Detail Parameter", pnlLogMsgParameter);
		
		// Apply is switched off here; OK below only hides the dialog.
		this.btnApply.setEnabled(false);

		this.installMutiLanguage();
	}
	
	@Override
	protected void installMutiLanguage()
	{
		super.installMutiLanguage();
		
		Object list[][] = new Object[][]
		{
			{dlg, "DLG_LOG_TABBED_PANE_LOG_DETAIL_MESSAGE"}
		};
		TorvoLinTools.installMultiLanguage(list);
		
		Object[] tpList = new Object[]
		{
			"DLG_LOG_TABBED_PANE_LOG_DETAIL_MESSAGE",
			"DLG_LOG_TAB_PANEL_LOG_MSG_PARAMETER"
		};
		TorvoLinTools.installTabbedPanelTitleMultiLanguage(tbPaneCenter, tpList);
	}
	
	@Override
	public void reInstallLanguage()
	{
		super.reInstallLanguage();
		
		this.pnlLogMsgDetail.installMutiLanguage();
		this.installMutiLanguage();
	}
	
	public void initialize(EvvoZoLogMsgTable table, ValteVikLogViewPage logViewPage, int index)
	{
		if (pnlLogMsgParameter == null)
		{
			pnlLogMsgParameter = new EvvoZoLogMsgParamter();
		}
		
		// Tabs are added only when the detail panel is first created, so later calls reuse them
		// and just reload the entry.
		if (pnlLogMsgDetail == null)
		{
			pnlLogMsgDetail = new EvvoZoLogMsgDetail(
				(JPanel)LvComponentFactory.getComponent(JPanel.class), table);
			this.putComponents();
		}
		
		pnlLogMsgDetail.setParameterPanel(pnlLogMsgParameter);
		
		pnlLogMsgDetail.initialize(logViewPage, index);
	}
	
	public void setTable(EvvoZoLogMsgTable table)
	{
		query = table.getQuery();
		this.dlg.setTitle(TorvoLinTools.getResource("DLG_LOG_TABBED_PANE_LOG_DETAIL_MESSAGE") + " - " + query.getLogSourceString());
		
		// Before the first initialize no detail panel exists; initialize hands the table to the
		// panel when it creates it.
		if (pnlLogMsgDetail != null)
		{
			pnlLogMsgDetail.setTable(table);
		}
	}

	@Override
	public void btnOK_actionPerformed(ActionEvent e)
	{
		// Hides without disposing so the shared instance can be shown again.
		dlg.setVisible(false);
	}
}
