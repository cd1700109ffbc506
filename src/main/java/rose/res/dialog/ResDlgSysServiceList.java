/*
 * A modal dialog for choosing system services from a ResPanelSysServiceList. The constructor
 * builds the layout, the localized texts and the button listeners. The caller then loads a host
 * through initAsync or initialize, optionally applies the selection mode, a preselected name and
 * names to remove, and shows the dialog. Because the dialog is modal, showing it blocks until OK
 * or Cancel closes it. The caller then reads isOk and getSelectedService. OK only closes when the
 * panel reports a selection; otherwise an error box appears and the dialog stays open.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelSysServiceList;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructSysServiceInfo;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * 描述 选择系统服务对话框.
 */
public class ResDlgSysServiceList extends RDialog implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	/**
	 * pnlApp, pnlEast, pnlWest and pnlNorth hold no content; they only pad the list and fill the
	 * button row.
	 */
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlNorth = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ResPanelSysServiceList pnlSysServiceList = new ResPanelSysServiceList();

	/**
	 * Written by initialize and initAsync to the host last loaded into the panel.
	 */
	private ResHost mResHost = null;
	/**
	 * Stays false unless OK passes the selection check, so closing by Cancel leaves it false.
	 */
	boolean isOk = false;
	
	/**
	 * May be null, in which case getHelpPageName returns an empty string.
	 */
	private InterfaceExtOperate mExtOperate = null; 

	public ResDlgSysServiceList(Window parent, InterfaceExtOperate extOperate) {
		super(parent);
		mExtOperate = extOperate;
		putComponents();
	}

	/**
	 * 描述 put and initialize components.
	 */
	private void putComponents() {
		jbInit();
		installMutiLauguage();
		// One listener serves both buttons and dispatches by comparing the event source against
		// each button.
		SymAction symAction = new SymAction();
		this.btnOk.addActionListener(symAction);
		this.btnCancel.addActionListener(symAction);
		this.btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		this.btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		this.btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		this.btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		this.btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		this.btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		// Enter fires OK through the default button, so it goes through the same selection check
		// as a mouse click.
		this.getRootPane().setDefaultButton(btnOk);
	}

	/**
	 * 描述 初始化控件
	 */
	private void jbInit() {
		this.setResizable(false);
		// Modal, so a caller's setVisible(true) returns only after one of the button handlers
		// hides and disposes the dialog.
		this.setModal(true);
		this.setPreferredSize(new Dimension(735, 560));
		this.setSize(735, 560);

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');

		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');

		this.setLayout(borderLayout);
		this.add(pnlSysServiceList, BorderLayout.CENTER);

		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);
		this.add(pnlNorth, BorderLayout.NORTH);

		this.pnlBtn.setLayout(gridBagLayout);
		// Column 0 has weight 1.0 and fills both ways, and it adds a 195-pixel left inset. It
		// absorbs all spare width, which pushes OK (column 1) and Cancel (column 2) to the right
		// edge, with Cancel keeping a 10-pixel right margin.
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
	 * 描述 初始化多语言.
	 */
	private void installMutiLauguage() {
		// Each row pairs a component with a language key for ResLanguageTools; the dialog itself
		// receives the title key.
		Object[][] list = { { this, "DLG_SYS_SERVICE_LIST_TITLE" },
				{ this.btnOk, "BTN_OK" }, { this.btnCancel, "BTN_CANCEL" }, };
		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 描述 初始化对话框.
	 * 
	 * @param server
	 *            服务器
	 * @param bSingleService
	 *            true 单选 false 多选
	 * @param selectServiceName
	 *            已经选择的服务名
	 * @param rmoveNTSrvList
	 *            移除的服务名
	 */
	public void initAsync(ResObject server,
			Boolean bSingleService, String selectServiceName,
			Vector<String> rmoveNTSrvList) {
		// server.host must be a ResHost or the cast throws ClassCastException; a null server
		// throws NullPointerException.
		mResHost = (ResHost) server.host;
		// The host is loaded into the panel first, and the mode, preselection and removals are
		// applied to it afterwards.
		initialize(mResHost);
		// Unboxing means a null bSingleService throws NullPointerException before selection or
		// removal are applied.
		setSingleService(bSingleService.booleanValue());
		setSelectService(selectServiceName);
		removeServices(rmoveNTSrvList);
	}

	/**
	 * 描述 初始化对话框.
	 * 
	 * @param resHost
	 *            服务器
	 */
	public void initialize(ResHost resHost) {
		mResHost = resHost;
		this.pnlSysServiceList.initialize(resHost);
	}

	/**
	 * 描述 获得选择服务列表.
	 * 
	 * @return 选择的服务列表.
	 */
	public List<StructSysServiceInfo> getSelectedService() {
		return this.pnlSysServiceList.getSelectedService();
	}

	/**
	 * 描述 设置选择服务名.
	 * 
	 * @param service
	 *            服务名
	 */
	public void setSelectService(String service) {
		this.pnlSysServiceList.setSelectService(service);
	}

	/**
	 * 描述 删除指定的服务名.
	 * 
	 * @param nameList
	 *            服务名
	 */
	public void removeServices(Vector<String> nameList) {
		this.pnlSysServiceList.removeServices(nameList);
	}

	/**
	 * 描述 设置是否单选模式.
	 * 
	 * @param single
	 *            true: 单选 false: 多选
	 */
	public void setSingleService(boolean single) {
		this.pnlSysServiceList.setSingleService(single);
	}

	/**
	 * 描述 点击了确定按钮
	 * 
	 * @param event
	 *            事件
	 */
	private void btnOk_actionPerformed(java.awt.event.ActionEvent event) {
		// Blocks closing when the panel reports nothing selected, showing the localized error
		// message instead.
		if (!this.pnlSysServiceList.isSelectService()) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_sys_service_select_null.toString());
			return;
		}
		this.isOk = true;
		this.setVisible(false);
		// The isOk field is kept after dispose, so the caller can still read the result once the
		// dialog is gone.
		this.dispose();
	}

	/**
	 * 描述 点击了取消按钮.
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
	 * 描述 是否点击确定按钮
	 * 
	 * @return true: 点击确定 false: 点击取消
	 */
	public boolean isOk() {
		return isOk;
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

	public String getHelpPageName(Object obj) {
		if (mExtOperate != null) {
			// The help page is resolved through ResOperate with the fixed page key "10".
			return ResOperate.getResHelpPage(mExtOperate, "10");
		} else {
			return "";
		}
	}
}
