/*
 * A modal dialog that copies every row of a source JTable into a ResTableSysServiceParallel. It
 * flags rows whose priority equals the chosen row's priority, and marks the chosen row itself. The
 * constructor builds the table inside a scroll pane, the button row and the localized texts.
 * initialize or initAsync then fills the table from the source. After the dialog closes, the
 * caller checks isOk and reads getSelectPriority or getTableParallel. Unlike a validated dialog,
 * OK closes at once without checking anything.
 */
package rose.res.dialog;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResTableSysServiceParallel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructSysServiceInfo;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * 描述 系统服务并行优先级列表对话框.
 */
public class ResDlgSysServiceParallelList extends RDialog {
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlNorth = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlNTServiceList = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	ResTableSysServiceParallel tableNTService = new ResTableSysServiceParallel();
	ResScrollPaneClass spnlNT = new ResScrollPaneClass();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Set true only by OK; Cancel sets it false before closing.
	 */
	boolean isOk = false;

	public ResDlgSysServiceParallelList(Window parent) {
		super(parent);
		putComponents();
	}

	/**
	 * 描述 put components.
	 */
	private void putComponents() {
		jbInit();
		installMutiLauguage();
		SymAction symAction = new SymAction();
		this.btnOk.addActionListener(symAction);
		this.btnCancel.addActionListener(symAction);
		this.btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		this.btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		this.btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		this.btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		this.btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		this.btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		this.getRootPane().setDefaultButton(btnOk);
	}

	/**
	 * 描述 初始化控件
	 */
	private void jbInit() {
		this.setResizable(false);
		// Modal, so showing the dialog blocks the caller until a button handler hides and disposes
		// it.
		this.setModal(true);
		this.setPreferredSize(new Dimension(500, 380));
		this.setSize(500, 380);

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');

		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');

		this.pnlNTServiceList.setLayout(borderLayout1);
		tableNTService.setBackground(Color.white);
		pnlNTServiceList.add(spnlNT, BorderLayout.CENTER);
		// The table scrolls inside spnlNT, which fills the centre of pnlNTServiceList.
		spnlNT.setViewportView(tableNTService);

		this.setLayout(borderLayout);
		this.add(pnlNTServiceList, BorderLayout.CENTER);

		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);
		this.add(pnlNorth, BorderLayout.NORTH);

		this.pnlBtn.setLayout(gridBagLayout);
		// The filler pnlApp takes all spare width (weight 1.0, 195-pixel left inset), keeping OK
		// and Cancel at the right end of the row.
		this.pnlBtn.add(this.pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 195, 5, 0), 0, 0));
		this.pnlBtn.add(this.btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 5), 0, 0));
		this.pnlBtn.add(this.btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 10), 0, 0));
	}

	/**
	 * 描述 初始化多语言
	 */
	private void installMutiLauguage() {
		Object[][] list = { { this, "DLG_NT_SERVICE_PARALLEL_TITLE" },
				{ this.btnOk, "BTN_OK" }, { this.btnCancel, "BTN_CANCEL" }, };
		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 描述 初始化对话框.
	 * 
	 * @param srcTable
	 *            源NT服务表
	 * @param selRow
	 *            选择行
	 */
	public void initAsync(JTable srcTable, Integer selRow) {
		// Unboxing a null selRow throws NullPointerException before any row is read.
		initialize(srcTable, selRow.intValue());
	}

	/**
	 * 描述 初始化对话框.
	 * 
	 * @param srcTable
	 *            源NT服务表
	 * @param selRow
	 *            选择行
	 */
	public void initialize(JTable srcTable, int selRow) {
		// Column 4 of the source must hold a ResObject whose tag_i is the priority; selRow must be
		// a valid row index.
		ResObject objPriority = (ResObject) srcTable.getValueAt(selRow, 4);
		int selPriority = objPriority.tag_i;
		// Every source row is passed to addService, so the new table receives one entry per source
		// row.
		for (int i = 0; i < srcTable.getRowCount(); i++) {
			Object itemObj = srcTable.getValueAt(i, 0);
			ResObject objService;
			// Column 0 can hold three forms. A StructResBase yields its resource name. A ResObject
			// wraps a StructResBase in tag_o whose private data is StructResSysServiceData, and
			// yields that service name. Anything else is cast to StructSysServiceInfo; any other
			// type throws ClassCastException.
			if (itemObj instanceof StructResBase) {
				StructResBase resBase = (StructResBase) itemObj;
				objService = new ResObject(resBase.getResourceName(), 0);
			} else if (itemObj instanceof ResObject) {
				StructResBase resBase = (StructResBase) ((ResObject) itemObj).tag_o;
				objService = new ResObject(
						((StructResSysServiceData) resBase.getPrivateData())
								.getServiceName(), 0);
			} else {
				StructSysServiceInfo ntServiceInfo = (StructSysServiceInfo) itemObj;
				objService = new ResObject(ntServiceInfo.getServiceName(), 0);
			}
			// Column 1 must be a String; it is passed as the service name beside the built
			// ResObject.
			String serviceName = (String) srcTable.getValueAt(i, 1);
			objPriority = (ResObject) srcTable.getValueAt(i, 4);

			// 与选择行优先级相同的服务
			if (selPriority == objPriority.tag_i)
				objService.tag_b = true;
			if (i == selRow)
				objService.tag_i = 1;

			// The priority's tag_s is handed to the table along with the service object and name.
			tableNTService.addService(objService, serviceName, objPriority.tag_s);
		}
		// Called after the loop so all rows have already been passed to addService when the
		// selected row and its priority are applied.
		tableNTService.selectService(selRow, selPriority);
	}

	/**
	 * 点击确定按钮.
	 * 
	 * @param event
	 *            事件
	 */
	private void btnOk_actionPerformed(java.awt.event.ActionEvent event) {
		this.isOk = true;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * 点击取消按钮.
	 * 
	 * @param event
	 *            事件
	 */
	private void btnCancel_actionPerformed(java.awt.event.ActionEvent event) {
		this.isOk = false;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * 是否点击确定按钮.
	 * 
	 * @return true: 点击确定 false: 点击取消
	 */
	public boolean isOk() {
		return isOk;
	}

	/**
	 * 获得优先级列表框.
	 * 
	 * @return 优先级列表框
	 */
	public ResTableSysServiceParallel getTableParallel() {
		return tableNTService;
	}

	/**
	 * 描述 获得选择行的优先级.
	 * 
	 * @return 选择行的优先级
	 */
	public int getSelectPriority() {
		// Delegates to the table, so the value reflects whatever the table holds when called,
		// typically after OK.
		return tableNTService.getSelectPriority();
	}

	class SymAction implements java.awt.event.ActionListener {
		@Override
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}
}
