/*
 * Shows a log table with Export, Filter and Refresh buttons below it. The constructor lays out the
 * buttons and applies localized texts; initialize then inserts the table, hands it the query and
 * the optional async executor, and loads data at once. Button clicks go through one shared
 * listener to the table's export or filter dialog or to refreshData. The panel state (0 enables
 * everything, 1 disables everything, 2 re-enables Refresh) is reduced to a normal-state flag on
 * every refresh.
 */
package evvoZo;

import base.InterfaceExtAsyncExec;
import base.InterfaceExtExec;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import torvoLin.TorvoLinTools;

import query.InterfaceLogPanel;
import query.InterfaceQueryLog;

/**
 * 日志信息界面面板
 * @see InterfaceLogPanel
 *
 */
public class EvvoZoLogMessage
	implements InterfaceLogPanel
{
	private JButton btnExport = (JButton)LvComponentFactory.getComponent(JButton.class);
	private JButton btnFilter = (JButton)LvComponentFactory.getComponent(JButton.class);
	private JButton btnRefresh = (JButton)LvComponentFactory.getComponent(JButton.class);
	/**
	 * The table gets a back reference to this panel as well as its own container panel.
	 */
	private EvvoZoLogMsgTable pnlTable =
		new EvvoZoLogMsgTable( (JPanel)LvComponentFactory.getComponent(JPanel.class), this);
	private JPanel pnl = null;

	private InterfaceExtAsyncExec asyncExec = null;
	/**
	 * Set through setPanelState; refreshData passes state == 0 to the table.
	 */
	private int state = 0;

	/**
	 * 获取本实例对象
	 * @return
	 */
	public static EvvoZoLogMessage getLogPanelInstance()
	{
		return new EvvoZoLogMessage();
	}
	
	private EvvoZoLogMessage()
	{
		
		putComponents();
		initListener();
		// Runs after putComponents, so the English placeholder texts set there are replaced by
		// resource-key texts.
		installMutiLanguage();
	}
	
	/**
	 * 在面板中添加构件
	 */
	private void putComponents()
	{
		pnl = (JPanel)LvComponentFactory.getComponent(JPanel.class);
		pnl.setLayout(new BorderLayout(0, 0));
		
		JPanel pnlBottom = (JPanel)LvComponentFactory.getComponent(JPanel.class);
		pnl.add(pnlBottom,BorderLayout.SOUTH);
			btnExport.setText("Export Log...");
			btnExport.setMnemonic('E');
			btnExport.setFont(LvComponentFactory.getDefaultFont("Dialog",Font.PLAIN,12));
			btnFilter.setText("Filter");
			btnFilter.setMnemonic('R');
			btnFilter.setFont(LvComponentFactory.getDefaultFont("Dialog",Font.PLAIN,12));
			btnRefresh.setText("Refresh");
			btnRefresh.setMnemonic('F');
			btnRefresh.setFont(LvComponentFactory.getDefaultFont("Dialog",Font.PLAIN,12));
			pnlBottom.setLayout(new GridBagLayout());
				// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the separator spans the
				// whole first row.
				pnlBottom.add(new JSeparator(),
					new GridBagConstraints(0, 0, 0, 1, 0, 0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),0,0));
					// An empty filler with weightx 1 takes the spare width, pushing the three
					// buttons to the right end of the second row.
					pnlBottom.add((JPanel)LvComponentFactory.getComponent(JPanel.class),
						new GridBagConstraints(0,1,1,1,1,0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(3,0,5,3),0,0));
					pnlBottom.add(btnExport,new GridBagConstraints(1,1,1,1,0,0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(3,0,5,3),0,0));
					pnlBottom.add(btnFilter,new GridBagConstraints(2,1,1,1,0,0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(3,0,5,3),0,0));
					pnlBottom.add(btnRefresh,new GridBagConstraints(3,1,1,1,0,0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(3,0,5,3),0,0));
	}
	
	/**
	 * 初始化构件的监听
	 */
	private void initListener()
	{
		SymAction aSymAction = new SymAction();
		btnExport.addActionListener(aSymAction);
		btnFilter.addActionListener(aSymAction);
		btnRefresh.addActionListener(aSymAction);
	}
	
	
	
	
	/**
	 * 安装多语言界面
	 */
	private void installMutiLanguage()
	{
		// Each row pairs a component with the resource key whose text it receives.
		Object[][] list =
		{
			{btnExport,"PANEL_LOG_MESSAGE_BTN_EXPORT"},
			{btnFilter,"PANEL_LOG_MESSAGE_BTN_FILTER"},
			{btnRefresh,"PANEL_LOG_MESSAGE_BTN_REFRESH"}
		};
		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * 初始化本面板的实例
	 * @param query
	 * @param asyncExec
	 * @param iee
	 */
	public void initialize(InterfaceQueryLog query,InterfaceExtAsyncExec asyncExec,InterfaceExtExec iee)
	{
		// The table is added to the center only here, so getPanel shows just the button row until
		// initialize runs; the refresh at the end uses the async executor if one was given.
		pnlTable.initialize(iee);
		pnl.add(pnlTable.getPanel(),BorderLayout.CENTER);
		pnlTable.setQuery(query);
		this.asyncExec = asyncExec;
		refreshData();
		
	}
	

	public void initialize(InterfaceQueryLog query,InterfaceExtAsyncExec asyncExec)
	{
		// Passes null as the executor handed to the table.
		this.initialize(query, asyncExec, null);
	}

	public void unInitialize()
	{
		pnlTable.unInitialize();
	}
	
	/**
	 * 获取本面板
	 * @return
	 */
	public JPanel getPanel()
	{
		return pnl;
	}
	
	/**
	 * 重新安装多语言界面
	 */
	public void reloadMultiLanguage()
	{
		installMutiLanguage();
		pnlTable.installMutiLanguage();
	}
	
	/**
	 * 刷新数据表格,
	 */
	public void refreshData()
	{
		// The async path calls the table's refreshData by name, with this flag as its single
		// argument.
		boolean isNormalState = state == 0;
		if(asyncExec == null)
		{
			pnlTable.refreshData(isNormalState);
		}
		else
		{
			asyncExec.execAsyncMethod(pnlTable, "refreshData", new Object[]{isNormalState});
		}
	}
	
	
	/**
	 * 设置所有按钮的可用状态
	 */
	public void enableButtons(boolean b)
	{
		btnExport.setEnabled(b);
		btnFilter.setEnabled(b);
		btnRefresh.setEnabled(b);
	}

	
	/**
	 * 设置触发按钮和表格对象的状态
	 */
	public void setAllEnabled(boolean b)
	{
		btnExport.setEnabled(b);
		btnFilter.setEnabled(b);
		btnRefresh.setEnabled(b);
		pnlTable.setAllEnabled(b);
	}

	/**
	 * 设置当前面板的状态
	 * @param state 面板状态
	 */
	public void setPanelState(int state)
	{
		// Stored before the switch, so an unknown value is kept and only changes the refresh flag.
		this.state =state;
		switch (state)
		{
		case 0:
			setAllEnabled(true);
			break;
		case 1:
			//执行任务时，设置所有按钮和表格为不可用
			setAllEnabled(false);
			break;
		case 2:
			// Only Refresh is re-enabled; the other buttons and the table keep their current
			// state.
			btnRefresh.setEnabled(true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置异步执行对象
	 * @param asyncExec
	 */
	public void setAsyncExec(InterfaceExtAsyncExec asyncExec)
	{
		this.asyncExec = asyncExec;
	}

	/**
	 * 获取当前面板的状态
	 * @return
	 */
	public int getPanelState()
	{
		return state;
	}
	
	/**
	 * 响应导出按钮的动作
	 * @param e
	 */
	private void btnExport_actionPerformed(ActionEvent e)
	{
		pnlTable.showExportDialog();
	}
	
	/**
	 * 响应过滤按钮的动作
	 * @param e
	 */
	private void btnFilter_actionPerformed(ActionEvent e)
	{
		pnlTable.showFilterDialog();
	}
	
	/**
	 * 响应刷新按钮的动作
	 * @param e
	 */
	private void btnRefresh_actionPerformed(ActionEvent e)
	{
		refreshData();
	}

	private class SymAction
		implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Dispatches by source identity; events from any other source are ignored.
			Object obj = e.getSource();
			if (obj == btnExport)
				btnExport_actionPerformed(e);
			else if (obj == btnFilter)
				btnFilter_actionPerformed(e);
			else if (obj == btnRefresh)
				btnRefresh_actionPerformed(e);
		}
	}

}
