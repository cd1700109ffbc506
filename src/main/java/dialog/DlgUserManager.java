/*
 * Modal dialog that lists user accounts fetched from an IOServer and offers add, modify, delete
 * and close buttons. The constructor builds the layout, table, listeners and localized texts, but
 * rows only appear once initialize is called with a server, which also stores the server every
 * later command uses. Each row keeps the full user record as the tag of its first-column
 * RoseObject, and selection-driven actions read it back from there. Add and modify open child
 * dialogs and reload only when those report option 0, while delete sends a set command and then
 * reloads asynchronously through initialize.
 */
package dialog;

import com.oblenia.Interface.InterfaceMultiLanguage;
import com.oblenia.swing.RDialog;
import com.oblenia.util.RoseString;
import com.oblenia.util.RoseTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_user_manager_list;
import struct.struct_user_manager_set;
import struct.struct_user_manager_userinfo;

import sys.RoseSys;

import util.RoseObject;

public class DlgUserManager extends RDialog implements InterfaceMultiLanguage,
		ActionListener {
	private static final long serialVersionUID = 1L;

	private JTable table = new JTable();

	/**
	 * Overriding isCellEditable to return false makes every cell read-only, so a double-click
	 * never starts an editor and changes go only through the buttons.
	 */
	private DefaultTableModel model = new DefaultTableModel() {

		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			return false;// 禁止编辑
		}
	};

	/**
	 * Header objects whose display text installMultiLanguage fills in before they become the
	 * column identifiers; their count fixes the model at two columns, indices 0 and 1.
	 */
	RoseObject tb_header[] = { new RoseObject("用户名"), new RoseObject("权限") };
	private JButton btnClose = new JButton();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton("修改");
	private JButton btnDelete = new JButton("删除");
	/**
	 * Stays null until initialize runs; isCanModify, deleteUserInfo, modifyUserInfo, addUserInfo
	 * and refresh all pass or dereference it.
	 */
	private IOServer ioSrv;

	/**
	 * Components are placed before the table is configured, and languages are installed before
	 * adjustButtonStatus runs, so the dialog opens with localized headers and with modify and
	 * delete disabled because no row is selected yet.
	 */
	public DlgUserManager(Window parent) {
		super(parent);
		setModal(true);
		putComponent();
		initTable();
		initListener();
		installMultiLanguage();
		adjustButtonStatus();
	}

	private void initTable() {
		table.setModel(model);
		table.setBackground(Color.white);
		table.getTableHeader().setReorderingAllowed(false);
		// With single selection, getSelectedRow identifies the one record that modify and delete
		// act on.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void initListener() {
		btnAdd.addActionListener(this);
		btnClose.addActionListener(this);
		btnModify.addActionListener(this);
		btnDelete.addActionListener(this);
		// Every selection change re-runs adjustButtonStatus, which keeps modify and delete enabled
		// exactly while a valid row is selected.
		table.getSelectionModel().addListSelectionListener(
				new UserManagerTbaleSelectListener());
	}

	/**
	 * Lays the body out as three grid rows: the add/modify/delete bar at top right, the table in
	 * the middle, and the close button at bottom right.
	 */
	private void putComponent() {
		// 设置对话框大小
		setSize(new Dimension(600, 370));
		// 表格容器
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBackground(Color.WHITE);
		scrollPane.setViewportView(table);
		scrollPane.getViewport().setBackground(Color.WHITE);
		// body panel
		JPanel pnl = new JPanel();
		getContentPane().add(pnl);

		// 操作面板
		JPanel pnlOperate = new JPanel();
		pnlOperate.setLayout(new GridBagLayout());
		pnlOperate.add(
				btnAdd,
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 10), 0, 0));
		pnlOperate.add(
				btnModify,
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 10), 0, 0));
		pnlOperate.add(
				btnDelete,
				new GridBagConstraints(2, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 10), 0, 0));
		// 将按钮面板，表格面板，关闭按钮添加到主面板。
		pnl.setLayout(new GridBagLayout());
		pnl.add(
				pnlOperate,
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 10), 0, 0));
		// This is the only cell with nonzero weights and BOTH fill, so the table takes all extra
		// space when the dialog is larger than the buttons need.
		pnl.add(
				scrollPane,
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10), 0, 0));
		pnl.add(
				btnClose,
				new GridBagConstraints(0, 2, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 10, 10), 0, 0));

	}

	/**
	 * 安装多国语言
	 */
	public void installMultiLanguage() {

		// Each pair is a component and the resource key whose localized text GuiLanguageTools
		// applies to it, for example the dialog title from DLG_USER_MANAGER.
		Object list[][] = {
				{ this, "DLG_USER_MANAGER" },
				{ btnAdd, "BTN_ADD_USER" },
				{ btnModify, "BTN_MODIFY" },
				{ btnDelete, "BTN_DELETE" },
				{ btnClose, "BTN_CLOSE" }
		};
		GuiLanguageTools.installMultiLanguage(list);
		Object objectHeader[] = { "TABLE_HEADER_USER", "TABLE_HEADER_PERMISSION"};
		GuiLanguageTools.install_table_header_milti_language(tb_header,
				objectHeader);
		// Headers are set only after their texts are localized, so the table shows translated
		// column names.
		model.setColumnIdentifiers(tb_header);
		table.setRowHeight(28);
		table.getTableHeader().getColumnModel().getColumn(0)
				.setPreferredWidth(100);
	}

	/**
	 * Loads the user list from the server and refills the table. On failure the
	 * table is emptied and adding is disabled, so no stale rows stay editable. Returns whether
	 * loading worked.
	 */
	public boolean initialize(IOServer ioSrv) {
		this.ioSrv = ioSrv;
		// Runs the list command synchronously with no payload; the caller blocks until the server
		// answers or fails.
		PrServerCmdResult out = RoseSys.executeIOServerCommand(
				PrServerCmd.CLIENT_CMD_USER_MANGER_LIST, null, ioSrv);
		if (out.isFailed()) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_GET_USER_MANAGER_LIST_FILED"), out.getError());
			model.setRowCount(0);
			btnAdd.setEnabled(false);
			return false;
		}
		// A successful result is expected to carry a struct_user_manager_list; any other object
		// type would raise a ClassCastException here.
		struct_user_manager_list mgrList = (struct_user_manager_list) out
				.getObject();
		installTableData(mgrList.getList());
		return true;
	}

	/**
	 * Builds a sample user list in memory without contacting the server.
	 */
	private struct_user_manager_list getTestUserManagerList() {
		struct_user_manager_list mgrList = new struct_user_manager_list();
		Vector<struct_user_manager_userinfo> list = mgrList.getList();
		struct_user_manager_userinfo info = new struct_user_manager_userinfo();
		info.setUsername("admin");
		info.setPasswd("admin");
		info.setPermission("admin");
		list.add(info);

		info.setUsername("Administrator");
		info.setPasswd("mirror-0");
		info.setPermission("mirror-0");
		list.add(info);

		for (int i = 0; i < 5; i++) {
			info = new struct_user_manager_userinfo();
			info.setUsername("info" + i);
			info.setPasswd("sysamd");
			info.setPermission("sysamd");
			list.add(info);
		}
		return mgrList;
	}

	/**
	 * Clears all rows and then appends one row per record, so an empty list leaves an empty table.
	 * Column 0 shows the username and carries the record as its tag, and column 1 shows the
	 * permission.
	 */
	private void installTableData(Vector<struct_user_manager_userinfo> list) {
		model.setRowCount(0);
		for (struct_user_manager_userinfo userInfo : list) {
			model.addRow(new Object[] {
					new RoseObject(userInfo.getUsername(), userInfo),
					new RoseObject(userInfo.getPermission()) });
		}
	}

	public static void main(String[] args) {
		DlgUserManager dlg = new DlgUserManager(null);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	/**
	 * True when the logged-in user is an administrator, or when the record's username equals the
	 * logged-in username. For example, a non-admin "info1" may modify only the "info1" row.
	 */
	public boolean isCanModify(struct_user_manager_userinfo userInfo) {
		return ioSrv.get_logon_model().is_logon_admin()
				|| RoseString.isEqual(userInfo.getUsername(), ioSrv
						.get_logon_model().get_username());
	}

	/**
	 * True only when the logged-in user is an administrator and the record's username is "admin";
	 * both conditions must hold.
	 */
	public boolean isCanDelete(struct_user_manager_userinfo userInfo) {
		return ioSrv.get_logon_model().is_logon_admin()
				&& RoseString.isEqual("admin", userInfo.getUsername());
	}

	// 删除用户记录
	public void deleteUserInfo(struct_user_manager_userinfo userInfo) {
		// Sends a delete request carrying the whole record. On failure the dialog
		// shows an error and the table is left as it was.
		struct_user_manager_set delete = new struct_user_manager_set();
		// The operation code tells the server that this set command is a deletion of the attached
		// user record.
		delete.setOp(struct_user_manager_set.USER_MANAGER_SET_OP_DEL);
		delete.setUserinfo(userInfo);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(
				PrServerCmd.CLIENT_CMD_USER_MANGER_SET, delete, ioSrv);
		if (out.isFailed()) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_DELETE_USER_FILED"), out.getError());
			return;
		}
		// Clearing the selection first fires the selection listener, which disables modify and
		// delete so no row index survives into the reload.
		table.clearSelection();// 清除表格选中记录
		// initialize is invoked by name through reflection with ioSrv as its argument, so renaming
		// or changing the signature of initialize breaks this refresh without a compile error.
		util.RoseTools.executeAsyncMethod(this, this, "initialize", ioSrv);// 刷新
	}

	/**
	 * The child dialog is modal, so setVisible blocks until it closes; the list reloads only when
	 * the dialog reports option 0.
	 */
	public void modifyUserInfo(struct_user_manager_userinfo userInfo) {
		DlgModifyUser dlg = new DlgModifyUser(this, ioSrv, userInfo);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.getOption() == 0) {
			refresh();
		}
	}

	private void addUserInfo() {
		DlgAddUser dlg = new DlgAddUser(this, ioSrv);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.getOption() == 0) {
			refresh();
		}
	}

	/**
	 * The username is captured before the reload and the row is then looked up by name rather than
	 * by index, because row positions can change after reloading.
	 */
	private void refresh() {
		String userName = getSelectUserName();
		util.RoseTools.executeAsyncMethod(this, this, "initialize", ioSrv);// 刷新
		setSelectRowByUsername(userName);// 设置选中行
	}

	/**
	 * Returns null when nothing is selected (getSelectedRow gives -1); otherwise it reads the
	 * username from the record stored in column 0's tag.
	 */
	private String getSelectUserName() {
		int selRow = table.getSelectedRow();
		if (selRow >= 0 && selRow < table.getRowCount()) {
			struct_user_manager_userinfo userInfo = (struct_user_manager_userinfo) (((RoseObject) model
					.getValueAt(selRow, 0)).tag_o);
			return userInfo.getUsername();
		}
		return null;
	}

	/**
	 * Scans rows in order and selects the first one whose username matches. An absent name, or a
	 * name with no matching row, leaves the current selection unchanged.
	 */
	private void setSelectRowByUsername(String userName) {
		int selRow = -1;
		if (!RoseString.IsNull(userName)) {
			int rowCnt = table.getRowCount();
			for (int i = 0; i < rowCnt; i++) {
				struct_user_manager_userinfo userInfo = (struct_user_manager_userinfo) (((RoseObject) model
						.getValueAt(i, 0)).tag_o);
				if (RoseString.isEqual(userName, userInfo.getUsername())) {
					selRow = i;
					break;
				}
			}
			if (selRow >= 0) {
				table.setRowSelectionInterval(selRow, selRow);
			}
		}
	}

	/**
	 * 调整按钮状态
	 */
	private void adjustButtonStatus() {
		// getSelectedRow returns -1 with no selection; the upper bound check also rejects an index
		// left over from rows that have since been removed.
		int selectRow = table.getSelectedRow();
		if (selectRow >= 0 && selectRow < table.getRowCount()) {
			btnDelete.setEnabled(true);
			btnModify.setEnabled(true);
		} else {
			btnDelete.setEnabled(false);
			btnModify.setEnabled(false);
		}
	}

	/**
	 * 操作行渲染器
	 */
	class UserManagerRender extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (column == 2) {
				JPanel pnl = new JPanel();
				JButton btnModify = new JButton("修改");
				JButton btnDelete = new JButton("删除");

				pnl.setLayout(new GridBagLayout());
				btnModify.setText(GuiLanguageTools.getResource("BTN_MODIFY"));
				btnDelete.setText(GuiLanguageTools.getResource("BTN_DEL"));
				btnModify
						.setEnabled(isCanModify((struct_user_manager_userinfo) value));
				btnDelete
						.setEnabled(isCanDelete((struct_user_manager_userinfo) value));
				pnl.add(btnModify, new GridBagConstraints(
						GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE, 1, 1, 1, 1,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 5), 0, 0));
				// Grid width and height 0 equal GridBagConstraints.REMAINDER, which makes the
				// delete button the last cell in its row after the modify button.
				pnl.add(btnDelete, new GridBagConstraints(
						GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE, 0, 0, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 10), 0, 0));
				return pnl;
			}
			return super.getTableCellRendererComponent(table, value, false,
					false, row, column);
		}

	}

	/**
	 * Builds its button panel once and reuses it for every edit. getTableCellEditorComponent
	 * records the cell's user record and refreshes the buttons' enabled state, and a button click
	 * runs the matching dialog action before ending the edit.
	 */
	class UserManagerOperateEditor extends DefaultCellEditor implements
			ActionListener {
		private static final long serialVersionUID = 1L;

		private JButton btnModify = new JButton("修改");
		private JButton btnDelete = new JButton("删除");
		private JPanel pnl = new JPanel();
		private int row;
		private struct_user_manager_userinfo userInfo;

		// 实例化时，只创建一次面板，不会每次都创建组件。
		public UserManagerOperateEditor() {
			// DefaultCellEditor requires a delegate component, so a text field is passed here, but
			// the button panel is what the editor actually returns.
			super(new JTextField());
			btnModify.setText(GuiLanguageTools.getResource("BTN_MODIFY"));
			btnDelete.setText(GuiLanguageTools.getResource("BTN_DEL"));
			btnModify.addActionListener(this);
			btnDelete.addActionListener(this);
			pnl.setLayout(new GridBagLayout());
			pnl.add(btnModify, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					1, 1, 1, 1, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
			pnl.add(btnDelete, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 0, 0, 0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 10), 0, 0));
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			userInfo = (struct_user_manager_userinfo) value;
			btnModify
					.setEnabled(isCanModify((struct_user_manager_userinfo) value));
			btnDelete
					.setEnabled(isCanDelete((struct_user_manager_userinfo) value));
			return pnl;
		}

		// 记录组件的事件。 --------------------------------------------------------------------------------------------
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btnModify) {
				btnModify_actionPerformed(e);
			} else if (e.getSource() == btnDelete) {
				btnDelete_actionPerformed(e);
			}
			// Stopping the edit after each click makes the table take getCellEditorValue, which
			// returns the unchanged record, and leave edit mode.
			fireEditingStopped(); // 停止编辑单元格的内容并通知监听器
			System.out.println(this.row);
		}

		// 删除事件。
		private void btnDelete_actionPerformed(ActionEvent e) {
			deleteUserInfo(userInfo);
		}

		// 修改事件
		private void btnModify_actionPerformed(ActionEvent e) {
			modifyUserInfo(userInfo);
		}

		@Override
		public Object getCellEditorValue() {
			return userInfo;
		}

	}

	/**
	 * Any source other than add or close is treated as modify or delete. Those two buttons are
	 * enabled only while a valid row is selected, so selectRow indexes an existing row when they
	 * fire.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnAdd) {
			addUserInfo();
		} else if (e.getSource() == btnClose) {
			dispose();
			setVisible(false);
		} else {
			// 修改、删除
			int selectRow = table.getSelectedRow();
			struct_user_manager_userinfo userInfo = (struct_user_manager_userinfo) (((RoseObject) model
					.getValueAt(selectRow, 0)).tag_o);
			if (e.getSource() == btnModify) {
				modifyUserInfo(userInfo);
			} else if (e.getSource() == btnDelete) {
				deleteUserInfo(userInfo);
			}
		}
	}

	/**
	 * Bridges table selection events to adjustButtonStatus.
	 */
	class UserManagerTbaleSelectListener implements ListSelectionListener{

		public void valueChanged(ListSelectionEvent e) {
			//调整按钮状态
			adjustButtonStatus();
		}
		
	}
}
