/*
 * Shows one page at a time of a queried log view in a table, with a filter description above it
 * and paging controls below it, and keeps a shared log property dialog in step with the selected
 * row. A caller sets the query interface with setQuery and calls initialize. refreshData then runs
 * the query with the stored filter, records the returned view index, page count and first page in
 * the shared state object, and fills the table. The paging buttons, the page spinner and row moves
 * past either end of a page all go through jumpToPage, which fetches another page of that same
 * view and reloads the rows and button states. The outer panel's state value 0, set after a
 * successful query, gates view destruction, description double-clicks and cross-page row moves.
 */
package evvoZo;

import base.InterfaceExtExec;

import component.InterfaceNumberSpinner;
import component.LvComponents;

import extend.lvComponent.LvComponentFactory;
import extend.lvTable.ModelViewRightTable;
import extend.lvTable.RenderViewRightTable;
import extend.lvThread.ThreadExport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pelveRio.PelveRioDoAsyncExport;
import pelveRio.PelveRioLogFilter;
import pelveRio.PelveRioLogMsgProperty;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import drameFen.DrameFenTools;

import valteVik.ValteVikLog;
import valteVik.ValteVikLogFilter;
import valteVik.ValteVikLogInfo;
import valteVik.ValteVikLogViewIndex;
import valteVik.ValteVikLogViewPage;
import valteVik.ValteVikRtTableRowData;

import daltaRix.DaltaRix;

import telraNix.LvObject;
import telraNix.LvTools;

import query.InterfaceQueryLog;

import rseStruct.RseStructByte;

/**
 * 日志信息表格对象。
 */
public class EvvoZoLogMsgTable {
	/** 顶部布局层 */
	private JPanel pnlLayTop = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	/** 命令布局层 */
	private JPanel pnlLayBottom = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	/** 底部填充面板 */
	private JPanel pnlPad = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	/** 右表格滚动面板 */
	private JScrollPane scrlpnTable = (JScrollPane) LvComponentFactory.getComponent(JScrollPane.class);
	/** 过滤条件描述 */
	private JLabel lblDescription = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	/** 查看第一页信息 */
	private JButton btnFirstPage = (JButton) LvComponentFactory.getComponent(JButton.class);
	/** 查看最后一页信息 */
	private JButton btnLastPage = (JButton) LvComponentFactory.getComponent(JButton.class);
	/** 查看上一页信息 */
	private JButton btnPrevPage = (JButton) LvComponentFactory.getComponent(JButton.class);
	/** 查看下一页信息 */
	private JButton btnNextPage = (JButton) LvComponentFactory.getComponent(JButton.class);
	/** 总页数 */
	private JLabel lblTotalPage = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	/** 指定查看哪页 */
	private InterfaceNumberSpinner spnrWhichPage =
		(InterfaceNumberSpinner) (LvComponentFactory.getUserDefineComponent(LvComponents.CID_SPINNER));
	/** 跳转到指定页 */
	private JButton btnJump = (JButton) LvComponentFactory.getComponent(JButton.class);
	/** 右边信息值表格 */
	private JTable rtTable = (JTable) LvComponentFactory.getComponent(JTable.class);
	/** table model */
	private ModelViewRightTable table_model = new ModelViewRightTable();
	/** table render */
	private RenderViewRightTable tableRender = new RenderViewRightTable();
	/** QE用于日志信息查询的接口 */
	private InterfaceQueryLog query = null;
	/** 外部执行接口 */
	private InterfaceExtExec iee = null;
	/** 日志表状态信息 */
	private EvvoZoLogMsgTableState state = new EvvoZoLogMsgTableState();
	/** 日志知识库信息 */
	private ValteVikLogInfo logInfo = null;
	/** 该对象所在的基类面板 */
	private JPanel pnl = null;
	/** 根面板 */
	private EvvoZoLogMessage pnlLogMessage = null;
	/** 是否有日志源 */
	private boolean isHasource = false;

	/**
	 * 构造函数
	 */
	public EvvoZoLogMsgTable(JPanel pnl, EvvoZoLogMessage pnlLogMsg) {
		this.pnl = pnl;
		this.pnlLogMessage = pnlLogMsg;
		// Layout and listeners are set up before any query exists. All paging controls, and the
		// outer panel's buttons through enableButtons, start disabled until a page is loaded.
		putComponents();
		initListener();
		enableButtons(false);
	}

	/**
	 * 将所有的组件放入到界面上
	 */
	private void putComponents() {
		// The description bar sits above the scrolling table and the paging bar below it, so the
		// table takes all the extra space in the centre.
		pnl.setLayout(new BorderLayout(0, 0));
		pnl.add(pnlLayTop, BorderLayout.NORTH);
		pnl.add(scrlpnTable, BorderLayout.CENTER);
		pnl.add(pnlLayBottom, BorderLayout.SOUTH);
		// 条件名
		pnlLayTop.setLayout(new GridBagLayout());
		pnlLayTop.setBackground(Color.LIGHT_GRAY);
		// A zero preferred width with a fixed height keeps a long filter description from widening
		// the panel. The horizontal fill and weight 1.0 below give the label whatever width the
		// top bar has.
		lblDescription.setPreferredSize(new Dimension(0, 20));
		lblDescription.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		pnlLayTop.add(lblDescription, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		// 按钮信息窗口
		btnFirstPage.setText("First Page");
		btnFirstPage.setMnemonic('I');
		btnFirstPage.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		btnPrevPage.setText("Prev Page");
		btnPrevPage.setMnemonic('P');
		btnPrevPage.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		btnNextPage.setText("Next Page");
		btnNextPage.setMnemonic('N');
		btnNextPage.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		btnLastPage.setText("Last Page");
		btnLastPage.setMnemonic('L');
		btnLastPage.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		lblTotalPage.setText("");
		lblTotalPage.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		// Pages are numbered from 1. The maximum is set later from the total page count, each time
		// setButtonSatuts recomputes the button states.
		spnrWhichPage.setMinimum(1);
		spnrWhichPage.setIntValue(1);
		spnrWhichPage.setStepSize(1);
		((Component) spnrWhichPage).setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		int dw = (((Component) spnrWhichPage).getFont().getSize() - 12) * 10;
		btnJump.setText("Go...");
		btnJump.setMnemonic('G');
		btnJump.setMaximumSize(new Dimension(80, 25));
		btnJump.setPreferredSize(new Dimension(76, 25));
		btnJump.setMinimumSize(new Dimension(76, 25));
		btnJump.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		// The bottom bar is a single grid row: four navigation buttons at the left, then a padding
		// cell, then the page label, the spinner and the Go button.
		pnlLayBottom.setLayout(new GridBagLayout());
		pnlLayBottom.add(btnFirstPage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 3), 0, 0));
		pnlLayBottom.add(btnPrevPage, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(btnNextPage, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(btnLastPage, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
		pnlPad.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		// The padding panel is the only cell with horizontal weight, so it absorbs spare width and
		// pushes the page label, spinner and Go button to the right edge.
		pnlLayBottom.add(pnlPad, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 0, 0));
		pnlLayBottom.add(lblTotalPage, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
		pnlLayBottom.add((Component) spnrWhichPage, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
		pnlLayBottom.add(btnJump, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 5), 20, 0));
		scrlpnTable.setViewportView(rtTable);
		// The white viewport background fills the area below the last row when a page has few
		// entries.
		scrlpnTable.getViewport().setBackground(Color.WHITE);
		initTable();
	}

	/**
	 * 安装多语言的语言资源
	 */
	protected void installMutiLanguage() {
		// Each pair binds a component to a language resource key, which TorvoLinTools uses to set
		// that component's text.
		Object[][] list =
			{
				{ btnFirstPage, "PANEL_LOG_MSG_TABLE_BTN_FIRST_PAGE" },
				{ btnLastPage, "PANEL_LOG_MSG_TABLE_BTN_LAST_PAGE" },
				{ btnPrevPage, "PANEL_LOG_MSG_TABLE_BTN_PREV_PAGE" },
				{ btnNextPage, "PANEL_LOG_MSG_TABLE_BTN_NEXT_PAGE" },
				{ btnJump, "PANEL_LOG_MSG_TABLE_BTN_JUMP" }, };
		TorvoLinTools.installMultiLanguage(list);
		// Headers, row texts and the description are rebuilt after a language change because all
		// three use translated strings. Rows are reloaded from the cached page without a new
		// query.
		setColumnIdentifiers();
		installLogMsgLanguage();
		rtTable.repaint();
		pnl.repaint();

	}

	/**
	 * 初始化日志信息表格，包括初始化语言资源，表格属性，界面属性
	 * 
	 * @param iee
	 */
	public void initialize(InterfaceExtExec iee) {
		// iee must be stored before installMutiLanguage runs, because setColumnIdentifiers passes
		// it to DrameFenTools before reading the log knowledge base that decides whether a source
		// column exists.
		this.iee = iee;
		// Clearing the state forgets any previous filter, view index and cached page, so the first
		// refreshData starts from a fresh view.
		state.clearAll();
		installMutiLanguage();
	}

	/**
	 * 返回基类面板
	 * 
	 * @return
	 */
	public JPanel getPanel() {
		return pnl;
	}

	/**
	 * 设置查询日志使用的QE接口
	 * 
	 * @param query
	 */
	public void setQuery(InterfaceQueryLog query) {
		this.query = query;
	}

	/**
	 * 反初始化日志信息表格，包括反初始化语言资源，表格属性，界面属性
	 */
	public void unInitialize() {
		table_model.removeAllRows();
		if (query != null) {
			// The view is destroyed only while the outer panel state is 0, the value refreshData
			// sets after a successful query. In any other state the index is just dropped locally.
			if (pnlLogMessage.getPanelState() == 0) {
				query.destroyLogView(state.getLogViewIndex(), null);
			}
			state.setLogViewIndex(null);
			// With query cleared, later calls to refreshData, jumpToPage and loadLogMsgIntoTable
			// do nothing until setQuery is called again.
			query = null;
		}
		state.clearAll();
	}

	/**
	 * 获取查询日志使用的QE接口
	 */
	public InterfaceQueryLog getQuery() {
		return query;
	}

	/**
	 * 设置按钮状态
	 * 
	 * @param b
	 *            指定是否为可用
	 */
	public void enableButtons(boolean b) {
		// Switches every paging control together and forwards the flag to the outer panel.
		// setAllEnabled, by contrast, leaves the outer panel alone.
		btnFirstPage.setEnabled(b);
		btnLastPage.setEnabled(b);
		btnPrevPage.setEnabled(b);
		btnNextPage.setEnabled(b);
		btnJump.setEnabled(b);
		((Component) spnrWhichPage).setEnabled(b);
		lblTotalPage.setEnabled(b);
		pnlLogMessage.enableButtons(b);
	}

	/**
	 * 安装日志信息的语言资源
	 */
	private void installLogMsgLanguage() {
		// Passing false keeps the current button states and only redraws the row texts from the
		// cached page. Nothing is loaded before the first successful query, because no page is
		// cached yet.
		loadLogMsgIntoTable(state.getLogViewPage(), false);
		ValteVikLogFilter logFilter = state.getLogFilter();
		if (logFilter != null && null != query)
			lblDescription.setText(logFilter.getDescription(query.getResource()));
	}

	/**
	 * 对各制作的特定控件加上事件监听器
	 */
	private void initListener() {
		// Each listener kind uses one adapter instance for several sources, and each handler
		// dispatches on the event source.
		SymMouseAdapter mouseAdapter = new SymMouseAdapter();
		rtTable.addMouseListener(mouseAdapter);
		lblDescription.addMouseListener(mouseAdapter);

		SymFocusAdapter focusAdapter = new SymFocusAdapter();
		rtTable.addFocusListener(focusAdapter);

		SymAction aSymAction = new SymAction();
		btnFirstPage.addActionListener(aSymAction);
		btnLastPage.addActionListener(aSymAction);
		btnPrevPage.addActionListener(aSymAction);
		btnNextPage.addActionListener(aSymAction);
		btnJump.addActionListener(aSymAction);

		// Pressing Enter in the spinner's text field triggers the same jump as the Go button,
		// because SymAction routes any source it does not recognise to btnJump_actionPerformed.
		if (spnrWhichPage instanceof JSpinner) {
			JComponent editor = ((JSpinner) spnrWhichPage).getEditor();
			if (editor instanceof JSpinner.DefaultEditor)
				((JSpinner.DefaultEditor) editor).getTextField().addActionListener(aSymAction);
			else if (editor instanceof JTextField)
				((JTextField) editor).addActionListener(aSymAction);
		}
	}

	/**
	 * 对表格进行初始化
	 */
	private void initTable() {
		rtTable.setShowVerticalLines(false);
		rtTable.setShowGrid(false);// 去掉表格线
		// With auto-resize off, the widths set by setColumnWidth stay as given, and a horizontal
		// scroll bar appears when they exceed the viewport.
		rtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		rtTable.getTableHeader().setReorderingAllowed(false); // 单击不能拖动列标题换列
		rtTable.setModel(table_model);
		rtTable.setDefaultRenderer(Object.class, tableRender);
		rtTable.setRowHeight(20);
		rtTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * 查询日志并将日志信息显示到表格中来
	 */
	public void refreshData(Boolean destroyOld) {
		// The description is updated before the query runs, so it shows the new filter even if the
		// query then fails.
		if (state.getLogFilter() != null && null != query)
			lblDescription.setText(state.getLogFilter().getDescription(query.getResource()));
		else
			lblDescription.setText("");
		if (query != null) {
			// destroyOld is unboxed in this test whenever query is set, so it must not be null.
			// When it is true, the previous view is released through its index before that index
			// is overwritten below.
			if (destroyOld && state.getLogViewIndex() != null)
				query.destroyLogView(state.getLogViewIndex(), null);
			RseStructByte recv = new RseStructByte();
			// A nonzero return leaves the old view index, page count, cached page and table rows
			// as they were.
			if (query.queryLogMessage(state.getLogFilter(), recv) != 0)
				return;
			// The reply bytes decode into the first page together with the new view index and
			// total page count. Later page jumps and exports reuse both values.
			ValteVikLogViewPage logViewPage = new ValteVikLogViewPage();
			logViewPage.toObject(recv);
			state.setLogViewIndex(new ValteVikLogViewIndex(logViewPage.getViewIndex()));
			state.setTotalPage(logViewPage.getPageNumber());
			state.setLogViewPage(logViewPage);
			loadLogMsgIntoTable(logViewPage, true);
			// State 0 enables description double-clicks and cross-page row moves, and lets
			// unInitialize destroy the view.
			pnlLogMessage.setPanelState(0);
		}
	}

	/**
	 * 设置翻页相关组件的可用状态
	 */
	public void setAllEnabled(boolean b) {
		// Enabling recomputes the states from the cached page, so setAllEnabled(true) needs a page
		// to have been loaded. Disabling turns off every paging control, including the label and
		// spinner handled after the branch.
		if (b) {
			setButtonSatuts(state.getLogViewPage().getPageNumber());
		}
		else {
			btnFirstPage.setEnabled(false);
			btnLastPage.setEnabled(false);
			btnPrevPage.setEnabled(false);
			btnNextPage.setEnabled(false);
			btnJump.setEnabled(false);
		}
		lblTotalPage.setEnabled(b);
		((JComponent) spnrWhichPage).setEnabled(b);
	}

	/**
	 * 根据页码调整按钮的状态
	 * 
	 * @param pageNumber
	 */
	private void setButtonSatuts(int pageNumber) {
		// Example with 5 total pages: page 1 disables First and Prev and enables Next and Last,
		// page 5 does the reverse, and page 3 enables all of them through enableButtons. On page 3
		// the label reads "3  /  5" and the spinner's maximum becomes 5.
		int totalPage = state.getTotalPage();
		// With one page or none, the navigation buttons are disabled, but the label and spinner
		// below are still enabled and the outer panel's buttons are not touched.
		if (totalPage <= 1) {
			btnFirstPage.setEnabled(false);
			btnLastPage.setEnabled(false);
			btnPrevPage.setEnabled(false);
			btnNextPage.setEnabled(false);
			btnJump.setEnabled(false);
		}
		else {
			pnlLogMessage.enableButtons(true);
			btnJump.setEnabled(true);
			if (pageNumber == 1) {
				btnFirstPage.setEnabled(false);
				btnLastPage.setEnabled(true);
				btnPrevPage.setEnabled(false);
				btnNextPage.setEnabled(true);
			}
			else if (pageNumber == totalPage) {
				btnFirstPage.setEnabled(true);
				btnLastPage.setEnabled(false);
				btnPrevPage.setEnabled(true);
				btnNextPage.setEnabled(false);
			}
			else {
				// A middle page enables every paging control, and the outer panel's buttons as
				// well, through enableButtons.
				enableButtons(true);
			}
		}
		lblTotalPage.setEnabled(true);
		lblTotalPage.setText(pageNumber + "  /  " + totalPage);
		((Component) spnrWhichPage).setEnabled(true);
		spnrWhichPage.setMaximum(totalPage);
		spnrWhichPage.setIntValue(pageNumber);
	}

	/**
	 * 将日志信息显示到表格中来，如果doAdjustBtnStatus为真的情况，则会根据页数最大值调整按钮的状态: 如果总页数不大于一，则翻页按钮置成非可用状态；
	 * 如果当前页为第一页，将移到第一页的按钮置为非可用状态； 如果当前页为最后页，将移到最后页的按钮置为非可用状态；
	 * 
	 * @param logViewPage
	 */
	private void loadLogMsgIntoTable(ValteVikLogViewPage logViewPage, boolean doAdjustBtnStatus) {
		// Both the page and the query are needed, because the query's resource properties
		// translate the source and message texts.
		if (logViewPage != null && query != null) {
			table_model.removeAllRows();
			// 使按钮可用
			if (doAdjustBtnStatus)
				setButtonSatuts(logViewPage.getPageNumber());
			// 装入日志消息
			Vector<ValteVikLog> mStructLogList = logViewPage.getLogList();
			ValteVikRtTableRowData rowData = null;
			Properties res = query.getResource();
			for (ValteVikLog log : mStructLogList) {
				// Bit 1 of the log source flag selects the five-value row that includes a source
				// cell. This must match the same test in setColumnIdentifiers, so that row values
				// line up with the headers.
				if (logInfo != null && (logInfo.getLogSource() & 1) != 0)
					rowData =
						new ValteVikRtTableRowData(log.getLogType(), log.getLogID(), log.getSource(res),
							log.getLogDateTimeString(), log.getLogMsgString(res, false));
				else
					rowData =
						new ValteVikRtTableRowData(log.getLogType(), log.getLogID(), log.getLogDateTimeString(),
							log.getLogMsgString(res, false));
				table_model.addRow(rowData.getRowData());
			}

			// 显示日志属性框
			PelveRioLogMsgProperty dlg = PelveRioLogMsgProperty.getInstance(this);
			if (rtTable.getRowCount() > 0) {
				setTableSelectionRow(0);
				dlg.initialize(this, logViewPage, 0);
			}
			else
				dlg.getDialog().setVisible(false);
		}
	}

	/**
	 * 设置表格中选中行。如果该行为负数，则询问后跳到上一页并选中最后一行；如果该行超过了表格总行数，则询问后跳到下一页并选中第一行；
	 * 相应页不存在时不选中
	 */
	public boolean setTableSelectionRow(int row) {
		// An empty table never takes a selection. Moves past either end of the page are allowed
		// only while the outer panel state is 0, and each move asks for confirmation first.
		if (rtTable.getRowCount() <= 0)
			return false;
		int currentPage = state.getCurrentPage(), totalPage = state.getTotalPage();
		int flag = -1;
		int realRow = row;
		// Example: row -1 on page 3 of 5 asks to go back. On yes, page 2 is loaded, which first
		// selects its row 0; realRow then becomes that page's last row and replaces the selection.
		if (row < 0) {
			if (pnlLogMessage.getPanelState() != 0)
				return false;
			if (currentPage <= totalPage && currentPage > 1) {
				flag =
					LvComponentFactory.showConfirmDialog(
						TorvoLin.msgbox_log_message_jump_to_previous_page.toString(),
						TorvoLin.msgbox_title_query.toString(), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (flag != JOptionPane.YES_OPTION)
					return false;
				btnPrevPage_actionPerformed(null);
				realRow = rtTable.getRowCount() - 1;
			}
			else if (currentPage <= 1) {
				LvComponentFactory.showMessageDialog(
					TorvoLin.msgbox_log_message_jump_to_previous_page_failed.toString(),
					TorvoLin.msgbox_title_message.toString(), JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		else if (row >= rtTable.getRowCount()) {
			if (pnlLogMessage.getPanelState() != 0)
				return false;
			// Example: a row equal to the row count on page 2 of 5 loads page 3 after confirmation
			// and selects its first row. On page 5 of 5 only a message appears.
			if (currentPage < totalPage && currentPage > 0) {
				flag =
					LvComponentFactory.showConfirmDialog(
						TorvoLin.msgbox_log_message_jump_to_next_page.toString(),
						TorvoLin.msgbox_title_query.toString(), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (flag != JOptionPane.YES_OPTION)
					return false;
				btnNextPage_actionPerformed(null);
				realRow = 0;
			}
			else if (currentPage >= totalPage) {
				LvComponentFactory.showMessageDialog(
					TorvoLin.msgbox_log_message_jump_to_next_page_failed.toString(),
					TorvoLin.msgbox_title_message.toString(), JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		rtTable.setRowSelectionInterval(realRow, realRow);
		// After selecting the row, the table scrolls so that row's first cell is visible.
		LvTools.scrollRectToVisible(scrlpnTable, rtTable.getCellRect(realRow, 0, true));
		return true;
	}

	/**
	 * 显示首页
	 */
	private void btnFirstPage_actionPerformed(ActionEvent e) {
		jumpToPage(1);
	}

	/**
	 * 显示末页
	 */
	private void btnLastPage_actionPerformed(ActionEvent e) {
		// Last uses the total page count from the most recent query, while Prev and Next step from
		// the cached page's own number.
		jumpToPage(state.getTotalPage());
	}

	/**
	 * 显示前一页
	 */
	private void btnPrevPage_actionPerformed(ActionEvent e) {
		jumpToPage(state.getLogViewPage().getPageNumber() - 1);
	}

	/**
	 * 显示后一页
	 */
	private void btnNextPage_actionPerformed(ActionEvent e) {
		jumpToPage(state.getLogViewPage().getPageNumber() + 1);
	}

	/**
	 * 显示指定页
	 */
	private void btnJump_actionPerformed(ActionEvent e) {
		// setButtonSatuts sets the spinner's range to 1 through the total page count each time it
		// recomputes the button states.
		jumpToPage(spnrWhichPage.getIntValue());
	}

	/**
	 * 跳转到指定的一页
	 * 
	 * @param pageNo
	 */
	private void jumpToPage(int pageNo) {
		// Needs a view index from a successful refreshData, because the page is fetched from that
		// view. A null result leaves the table and buttons on the previous page.
		if (query != null) {
			ValteVikLogViewPage logViewPage =
				DaltaRix.gotoPage(query, state.getLogViewIndex().getIndex(), 5, pageNo);
			if (logViewPage == null)
				return;
			// The cached page is replaced before loading, so the next Prev or Next steps from the
			// new page number.
			state.setLogViewPage(logViewPage);
			loadLogMsgIntoTable(logViewPage, true);
		}
	}

	/**
	 * 对lblDescription上的事件进行处理
	 * 
	 * @param e
	 */
	private void lblDescription_mouseClicked(MouseEvent e) {
		int clickCount = e.getClickCount();
		// Only a left double-click opens the filter dialog, and SymMouseAdapter further limits
		// this to outer panel state 0.
		if (SwingUtilities.isLeftMouseButton(e) && clickCount == 2) {
			showFilterDialog();
		}
	}

	/**
	 * 获取当前最后一行的行索引
	 */
	public int getLastRowIndex() {
		return rtTable.getRowCount() - 1;
	}

	/**
	 * 显示日志过滤器条件选择对话框
	 */
	public void showFilterDialog() {
		// The dialog is parented to this panel's window and starts from the current filter.
		PelveRioLogFilter dlg =
			new PelveRioLogFilter(LvComponentFactory.getDialog(JDialog.class,
				new Object[] { SwingUtilities.getWindowAncestor(pnl) }), query, PelveRioLogFilter.DLG_FILTER);
		dlg.initialize(state.getLogFilter());
		dlg.getDialog().setVisible(true);
		// 如果该对话框没有按取消键退出，则刷新日志信息列表
		if (!dlg.isCancel()) {
			state.setLogFilter(dlg.getLogFilter());
			pnlLogMessage.refreshData();
		}
	}

	/**
	 * 显示日志导出对话框
	 */
	public void showExportDialog() {
		PelveRioLogFilter dlg =
			new PelveRioLogFilter(LvComponentFactory.getDialog(JDialog.class,
				new Object[] { SwingUtilities.getWindowAncestor(pnl) }), query, PelveRioLogFilter.DLG_EXPORT);
		// The export dialog starts from the current filter, but the export thread below reads from
		// the existing view index. It therefore exports the view built by the last refreshData.
		dlg.initialize(state.getLogFilter());
		dlg.setForExport();
		dlg.getDialog().setVisible(true);
		// 如果该对话框没有按取消键退出，则导出日志
		if (!dlg.isCancel() && dlg.isForExport()) {
			PelveRioDoAsyncExport dlgExport =
				new PelveRioDoAsyncExport(LvComponentFactory.getDialog(JDialog.class,
					new Object[] { SwingUtilities.getWindowAncestor(dlg.getDialog()) }));
			// isHasource tells the thread whether the table has a source column, matching the
			// header layout chosen in setColumnIdentifiers.
			ThreadExport thd = new ThreadExport(dlgExport, isHasource, rtTable);
			thd.initliaze(query, state.getLogViewIndex().getIndex(), dlg.getExportFilePath(), query.getResource());
			// The progress dialog receives the total page count together with the thread it
			// drives.
			dlgExport.initialize(state.getTotalPage(), thd);
		}
	}

	/**
	 * 对rtTable上的事件进行处理
	 * 
	 * @param e
	 */
	private void rtTable_mouseClicked(MouseEvent e) {
		int clickCount = e.getClickCount();
		// A single left click points the property dialog at the selected row and passes false as
		// its visibility. Two or more clicks pass true, which shows it.
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (clickCount == 1)
				showLogMsgProperty(false);
			else if (clickCount >= 2)
				showLogMsgProperty(true);
		}
	}

	/**
	 * 显示日志事件属性信息
	 */
	private void showLogMsgProperty(boolean isShowDlg) {
		int row = rtTable.getSelectedRow();
		ValteVikLogViewPage logViewPage = state.getLogViewPage();
		// The row bound uses the cached page's log count, so a selection outside the loaded logs
		// is ignored.
		if (logViewPage != null && row >= 0 && row < logViewPage.getLogCount()) {
			PelveRioLogMsgProperty dlg = PelveRioLogMsgProperty.getInstance(this);
			dlg.initialize(this, logViewPage, row);
			dlg.getDialog().setVisible(isShowDlg);
		}
	}

	/**
	 * 翻页按钮及页码输入框的动作事件监听对象
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Sources are compared by identity. Anything not matched here, meaning the Go button
			// or the spinner text field registered in initListener, jumps to the spinner value.
			Object obj = e.getSource();
			if (obj == btnFirstPage)
				btnFirstPage_actionPerformed(e);
			else if (obj == btnLastPage)
				btnLastPage_actionPerformed(e);
			else if (obj == btnPrevPage)
				btnPrevPage_actionPerformed(e);
			else if (obj == btnNextPage)
				btnNextPage_actionPerformed(e);
			else
				// 跳转按钮或页码输入框
				btnJump_actionPerformed(e);
		}
	}

	/**
	 * 鼠标点击事件监听对象
	 */
	class SymMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			Object obj = e.getSource();
			if (obj == rtTable)
				rtTable_mouseClicked(e);
			else if (obj == lblDescription && pnlLogMessage.getPanelState() == 0)
				lblDescription_mouseClicked(e);
		}
	}

	/**
	 * 对focus事件进行处理
	 */
	class SymFocusAdapter extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			// The whole table is repainted on both focus gain and focus loss, so every cell is
			// redrawn by the renderer under the new focus state.
			if (e.getSource() == rtTable)
				rtTable.repaint();
		}

		public void focusLost(FocusEvent e) {
			if (e.getSource() == rtTable)
				rtTable.repaint();
		}
	}

	/**
	 * 获取指定表头列名对于的索引
	 * 
	 * @param columnIdentifiers
	 *            表格所有表头列名向量
	 * @param identifier
	 *            指定表头列名
	 * @return 指定表头列名对于的索引，若没找到，返回-1
	 */
	private int getColumnIndex(Vector<LvObject> columnIdentifiers, Object identifier) {
		// Matching is by identity rather than equals. For the freshly built entries from
		// setColumnIdentifiers, the index found for entry i is therefore i itself.
		for (int i = 0; i < columnIdentifiers.size(); i++) {
			if (identifier == columnIdentifiers.get(i))
				return i;
		}
		return -1;
	}

	/**
	 * 设置表头列宽
	 * 
	 * @param columnIdentifiers
	 *            表头列名向量及其配置信息
	 */
	private void setColumnWidth(Vector<LvObject> columnIdentifiers) {
		// Each entry's tag_i is applied as the preferred width of the table column at the same
		// position as that entry.
		if (columnIdentifiers == null || columnIdentifiers.isEmpty())
			return;
		LvObject ro_column = null;
		TableColumn column = null;
		for (int i = 0; i < columnIdentifiers.size(); i++) {
			ro_column = columnIdentifiers.get(i);
			int index = getColumnIndex(columnIdentifiers, ro_column);
			column = rtTable.getColumnModel().getColumn(index);// 每一列赋给一个TableColumn对象
			if (column != null)
				column.setPreferredWidth(ro_column.tag_i);
		}
	}

	/**
	 * 读取日志知识库信息，为表格设置表头
	 */
	public void setColumnIdentifiers() {
		// The log knowledge base is read again on each call, and the result is kept in logInfo so
		// loadLogMsgIntoTable can make the same source-column test.
		if (iee != null)
			DrameFenTools.setInterface(iee);
		logInfo = DrameFenTools.getLogInfo();
		DefaultTableModel tableModel = (DefaultTableModel) rtTable.getModel();
		if (tableModel != null) {
			Vector<LvObject> columnIdentifiers = new Vector<LvObject>();
			columnIdentifiers
				.add(new LvObject(TorvoLin.panel_log_msg_table_th_type.toString(), 90));
			columnIdentifiers
				.add(new LvObject(TorvoLin.panel_log_msg_table_th_log_id.toString(), 60));
			// Bit 1 of the log source flag inserts a source column between the log ID and
			// date/time columns. isHasource is set here for the export thread.
			if (logInfo != null && (logInfo.getLogSource() & 1) != 0) {
				columnIdentifiers
					.add(new LvObject(TorvoLin.panel_log_msg_table_th_log_source.toString(), 100));
				isHasource = true;
			}
			columnIdentifiers
				.add(new LvObject(TorvoLin.panel_log_msg_table_th_log_date_time.toString(), 150));
			columnIdentifiers
				.add(new LvObject(TorvoLin.panel_log_msg_table_th_log_message.toString(), 700));
			// Setting new identifiers recreates the table columns, so column widths can only be
			// applied after this call.
			tableModel.setColumnIdentifiers(columnIdentifiers);
			setColumnWidth(columnIdentifiers);
		}
	}
}
