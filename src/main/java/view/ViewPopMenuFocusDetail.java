/*
 * Builds a Swing popup menu of up to seventeen items and sends each click to a shared command
 * method as a numeric RoseConst id. The constructor labels the items, registers one listener on
 * them and adds them to the popup, then sets mnemonics and installs language text. The
 * arbitral-disk, heartbeat and monitor-time items are always added, while the rest are added only
 * when RoseConst.isSeparateSoftRes is set. Callers show, hide, enable or disable items with the
 * same ids the inner listener passes to actionTBMCommand, so one id names one item on all three
 * paths.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

public class ViewPopMenuFocusDetail extends RPopupMenuManager {

	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * @param objId
	 * @return menuItem
	 */
	public JMenuItem getMenuItem(int objId){ 
		// Only the bring-in and bring-out items can be fetched by id. Every other id,
		// OBJECT_ID_ALL included, falls through to null, so callers must check the result before
		// using it.
		switch(objId){ 
		case RoseConst.OBJECT_ID_MI_BRING_IN:
			return miBringIn;  
		case RoseConst.OBJECT_ID_MI_BRING_OUT:
			return miBringOut; 
		default:
			return null;
		}
	}

	
	// 裁决盘菜单
	JMenuItem miCreateArbitralDisk = new JMenuItem();
	JMenuItem miModifyArbitralDisk = new JMenuItem();
	JMenuItem miDeleteArbitralDisk = new JMenuItem();
	/**
	 * Each item is created once and kept for the life of the menu. The listener and both switch
	 * methods work on these exact instances, so replacing a field after construction would cut it
	 * off from its listener and from the popup.
	 */
	private JMenuItem miCreateHbt = new JMenuItem();
	private JMenuItem miDeleteHbt = new JMenuItem();
	private JMenuItem miManageAppendApp = new JMenuItem();
	private JMenuItem miModifyAppendApp = new JMenuItem();
	private JMenuItem miDeleteAppendApp = new JMenuItem();
	private JMenuItem miStartAppendApp = new JMenuItem();
	private JMenuItem miStopAppendApp = new JMenuItem();
	private JMenuItem miModifyAppservice = new JMenuItem();
	private JMenuItem miBringIn = new JMenuItem();
	private JMenuItem miBringOut = new JMenuItem();
	private JMenuItem miModifyAbtRes = new JMenuItem();
	private JMenuItem miModifyIpRes = new JMenuItem();
	private JMenuItem miModifyDiskRes = new JMenuItem();
	
    // 计算机停机监控时间配置菜单
	private JMenuItem miModifyEnableMonitorTime = new JMenuItem();

	public ViewPopMenuFocusDetail() {
		// A single listener instance serves every item and tells them apart by event source.
		SymActionListener symAction = new SymActionListener();

		// 设置局部对象至组件
		miCreateArbitralDisk.setText("create");
		// These labels are set before initMutilLanguge runs at the end of the constructor, which
		// hands each item to the language tool with a key. The monitor-time item gets no label and
		// no setVisible call here.
		miModifyArbitralDisk.setText("modify");
		miDeleteArbitralDisk.setText("delete");

		miCreateHbt.setText("Create");
		miDeleteHbt.setText("Delete");
		miManageAppendApp.setText("Create");
		miModifyAppendApp.setText("Modify");
		miDeleteAppendApp.setText("Delete");
		miStartAppendApp.setText("Start");
		miStopAppendApp.setText("Stop");
		miModifyAppservice.setText("Modify");
		miBringIn.setText("BringIn");
		miBringOut.setText("BringOut");

		miModifyAbtRes.setText("Modify");
		miModifyIpRes.setText("Modify");
		miModifyDiskRes.setText("Modify");

		// Swing menu items start out visible, so these calls only make the starting state
		// explicit. setMenuVisable changes it later.
		miCreateArbitralDisk.setVisible(true);
		miModifyArbitralDisk.setVisible(true);
		miDeleteArbitralDisk.setVisible(true);

		miCreateHbt.setVisible(true);
		miDeleteHbt.setVisible(true);
		miManageAppendApp.setVisible(true);
		miModifyAppendApp.setVisible(true);
		miDeleteAppendApp.setVisible(true);
		miStartAppendApp.setVisible(true);
		miStopAppendApp.setVisible(true);
		miModifyAppservice.setVisible(true);
		miBringIn.setVisible(true);
		miBringOut.setVisible(true);

		miModifyAbtRes.setVisible(true);
		miModifyIpRes.setVisible(true);
		miModifyDiskRes.setVisible(true);

		miCreateArbitralDisk.addActionListener(symAction);
		miModifyArbitralDisk.addActionListener(symAction);
		miDeleteArbitralDisk.addActionListener(symAction);

		miCreateHbt.addActionListener(symAction);
		miDeleteHbt.addActionListener(symAction);
		miManageAppendApp.addActionListener(symAction);
		miModifyAppendApp.addActionListener(symAction);
		miDeleteAppendApp.addActionListener(symAction);
		miStartAppendApp.addActionListener(symAction);
		miStopAppendApp.addActionListener(symAction);
		miModifyAppservice.addActionListener(symAction);
		miBringIn.addActionListener(symAction);
		miBringOut.addActionListener(symAction);
		miModifyAbtRes.addActionListener(symAction);
		miModifyIpRes.addActionListener(symAction);
		miModifyDiskRes.addActionListener(symAction);
		
		// 计算机停机监控时间配置菜单
		miModifyEnableMonitorTime.addActionListener(symAction);
		
		
		// 菜单栏设置
		this.add(miCreateArbitralDisk);
		// The order of the add calls sets the order in the popup: the arbitral-disk items, then
		// the monitor-time item, then the heartbeat items, then the optional block.
		this.add(miModifyArbitralDisk);
		this.add(miDeleteArbitralDisk);
		
		// 计算机停机监控时间配置菜单
		this.add(miModifyEnableMonitorTime);

		this.add(miCreateHbt);
		this.add(miDeleteHbt);
		// The flag is read only once, during construction. When it is false, these eleven items
		// are never attached to the popup. They still keep their listener and still accept
		// setMenuVisable and setMenuEnable calls, but nothing shows on screen.
		if (RoseConst.isSeparateSoftRes) {
			this.add(miManageAppendApp);
			this.add(miModifyAppendApp);
			this.add(miDeleteAppendApp);
			this.add(miStartAppendApp);
			this.add(miStopAppendApp);
			this.add(miModifyAppservice);
			this.add(miBringIn);
			this.add(miBringOut);
			this.add(miModifyAbtRes);
			this.add(miModifyIpRes);
			this.add(miModifyDiskRes);
		}
		
		// These two calls run last, after every item exists and holds a label, because
		// initMutilLanguge works from each item's current text.
		setMenuKey();
		initMutilLanguge();
	}
	
	private void setMenuKey() {
		// Several items share a letter. Both create items use 'C', both arbitral and heartbeat
		// delete use 'D', and every modify item uses 'M', including the monitor-time item, and
		// they sit together in one popup.
		miCreateArbitralDisk.setMnemonic('C');
		miModifyArbitralDisk.setMnemonic('M');
		miDeleteArbitralDisk.setMnemonic('D');

		miCreateHbt.setMnemonic('C');
		miDeleteHbt.setMnemonic('D');
		miManageAppendApp.setMnemonic('A');
		miModifyAppendApp.setMnemonic('M');
		miDeleteAppendApp.setMnemonic('D');
		miStartAppendApp.setMnemonic('T');
		miStopAppendApp.setMnemonic('E');
		
		miModifyAppservice.setMnemonic('M');
		
		miBringIn.setMnemonic('I');
		miBringOut.setMnemonic('O');
		
		miModifyAbtRes.setMnemonic('M');
		miModifyIpRes.setMnemonic('M');
		miModifyDiskRes.setMnemonic('M');
		
		// 计算机停机监控时间配置菜单
		miModifyEnableMonitorTime.setMnemonic('M');
	}

    /**
	 * 国际化设置
	 * 
	 */
	public void initMutilLanguge() {

		// Each row pairs an item with a language key for GuiLanguageTools. Some rows reuse a key:
		// five modify items all use MI_MAIN_MENU_APP_SERVICE_MODIFY, and the heartbeat create and
		// delete items use the arbitral-disk keys.
		Object[][] list = { { miCreateArbitralDisk, "MI_CREATE_ARBITRAL_DISK" },
				{ miModifyArbitralDisk, "MI_MODIFY_ARBITRAL_DISK" },
				{ miDeleteArbitralDisk, "MI_DELETE_ARBITRAL_DISK" }, 

				{ miCreateHbt, "MI_CREATE_ARBITRAL_DISK" },
				{ miDeleteHbt, "MI_DELETE_ARBITRAL_DISK" },
				{ miManageAppendApp, "MI_MANAGE_APPEND_APP" },
				{ miModifyAppendApp, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
				{ miDeleteAppendApp, "MI_DELETE_ARBITRAL_DISK" },
				{ miStartAppendApp, "MI_SOFT_START" },
				{ miStopAppendApp, "MI_SOFT_STOP" },
				{ miModifyAppservice, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
				{ miBringIn, "MI_BRING_IN" },
				{ miBringOut, "MI_BRING_OUT" },
				{ miModifyAbtRes, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
				{ miModifyIpRes, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
				{ miModifyDiskRes, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
				// 计算机停机监控时间配置菜单
                { miModifyEnableMonitorTime, "MI_MAIN_MENU_APP_ENABLE_MONITOR_MODIFY" },

		};

		GuiLanguageTools.installMultiLanguage(list);
		
		// modify 快捷键设置
		miModifyAppendApp.setText(miModifyAppendApp.getText() + "(M)");
		// Each suffix is appended to whatever text the item holds once the install call has
		// returned. Calling this public method a second time therefore adds another "(M)" unless
		// that call has replaced the text. The arbitral-disk modify item gets no suffix.
		miModifyAppservice.setText(miModifyAppservice.getText() + "(M)");
		miModifyAbtRes.setText(miModifyAbtRes.getText() + "(M)");
		miModifyIpRes.setText(miModifyIpRes.getText() + "(M)");
		miModifyDiskRes.setText(miModifyDiskRes.getText() + "(M)");
		
		// 计算机停机监控时间配置菜单
        miModifyEnableMonitorTime.setText(miModifyEnableMonitorTime.getText() + "(M)");

	}

	/**
	 * OBJECT_ID_ALL shows or hides all seventeen items at once. Java requires distinct case
	 * constants, so any other id reaches at most one item, and an unknown id does nothing. Some
	 * ids do not match the field name: OBJECT_ID_DELETE_PRIVATE_NET drives miDeleteHbt,
	 * OBJECT_ID_MI_CREATE_APPEND_APP drives miManageAppendApp, and OBJECT_ID_MI_MODIFY_JOB drives
	 * miModifyAppservice.
	 */
	public void setMenuVisable(int menuId, boolean isVisable) {
		switch (menuId) {
		case RoseConst.OBJECT_ID_ALL:
			miCreateArbitralDisk.setVisible(isVisable);
			miModifyArbitralDisk.setVisible(isVisable);
			miDeleteArbitralDisk.setVisible(isVisable);

			miCreateHbt.setVisible(isVisable);
			miDeleteHbt.setVisible(isVisable);
			miManageAppendApp.setVisible(isVisable);
			miModifyAppendApp.setVisible(isVisable);
			miDeleteAppendApp.setVisible(isVisable);
			miStartAppendApp.setVisible(isVisable);
			miStopAppendApp.setVisible(isVisable);
			miModifyAppservice.setVisible(isVisable);
			miBringIn.setVisible(isVisable);
			miBringOut.setVisible(isVisable);
			miModifyAbtRes.setVisible(isVisable);
			miModifyIpRes.setVisible(isVisable);
			miModifyDiskRes.setVisible(isVisable);
			
			// 计算机停机监控时间配置菜单
			miModifyEnableMonitorTime.setVisible(isVisable);
			break;
		// For example, setMenuVisable(RoseConst.OBJECT_ID_CREATE_HBT, false) hides only
		// miCreateHbt and leaves the other sixteen items as they were.
		case RoseConst.OBJECT_ID_CREATE_HBT:
			miCreateHbt.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_DELETE_PRIVATE_NET:
			miDeleteHbt.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_CREATE_ARBITRAL:
			miCreateArbitralDisk.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_ARBITRAL:
			miModifyArbitralDisk.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_DELETE_ARBITRAL:
			miDeleteArbitralDisk.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_CREATE_APPEND_APP:
			miManageAppendApp.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_APPEND_APP:
			miModifyAppendApp.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_DELETE_APPEND_APP:
			miDeleteAppendApp.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_START_APPEND_APP:
			miStartAppendApp.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_STOP_APPEND_APP:
			miStopAppendApp.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_JOB:
			miModifyAppservice.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_BRING_IN:
			miBringIn.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_BRING_OUT:
			miBringOut.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_ABT_RES:
			miModifyAbtRes.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_IP_RES:
			miModifyIpRes.setVisible(isVisable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_DISK_RES:
			miModifyDiskRes.setVisible(isVisable);
			break;
		
		// 计算机停机监控时间配置菜单
		case RoseConst.OBJECT_ID_MI_ENABLE_MONITOR:
 		    miModifyEnableMonitorTime.setVisible(isVisable);
 		     break;
		
		default:
			break;
		}
	}
	
	/**
	 * 设置按钮是否可用
	 */
	public void setMenuEnable(int menuId, boolean isEnable) {
		// Mirrors setMenuVisable case for case, calling setEnabled instead. A disabled item stays
		// on screen but fires no action event, whereas a hidden one is not shown at all. The two
		// states are independent, so re-enabling does not make a hidden item visible.
		switch (menuId) {
		case RoseConst.OBJECT_ID_ALL:
			miCreateArbitralDisk.setEnabled(isEnable);
			miModifyArbitralDisk.setEnabled(isEnable);
			miDeleteArbitralDisk.setEnabled(isEnable);

			miCreateHbt.setEnabled(isEnable);
			miDeleteHbt.setEnabled(isEnable);
			miManageAppendApp.setEnabled(isEnable);
			miModifyAppendApp.setEnabled(isEnable);
			miDeleteAppendApp.setEnabled(isEnable);
			miStartAppendApp.setEnabled(isEnable);
			miStopAppendApp.setEnabled(isEnable);
			miModifyAppservice.setEnabled(isEnable);
			miBringIn.setEnabled(isEnable);
			miBringOut.setEnabled(isEnable);
			miModifyAbtRes.setEnabled(isEnable);
			miModifyIpRes.setEnabled(isEnable);
			miModifyDiskRes.setEnabled(isEnable);
			miModifyEnableMonitorTime.setEnabled(isEnable);

			break;
		case RoseConst.OBJECT_ID_CREATE_HBT:
			miCreateHbt.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_DELETE_PRIVATE_NET:
			miDeleteHbt.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_CREATE_ARBITRAL:
			miCreateArbitralDisk.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_ARBITRAL:
			miModifyArbitralDisk.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_DELETE_ARBITRAL:
			miDeleteArbitralDisk.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_CREATE_APPEND_APP:
			miManageAppendApp.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_APPEND_APP:
			miModifyAppendApp.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_DELETE_APPEND_APP:
			miDeleteAppendApp.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_START_APPEND_APP:
			miStartAppendApp.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_STOP_APPEND_APP:
			miStopAppendApp.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_JOB:
			miModifyAppservice.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_BRING_IN:
			miBringIn.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_BRING_OUT:
			miBringOut.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_ABT_RES:
			miModifyAbtRes.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_IP_RES:
			miModifyIpRes.setEnabled(isEnable);
			break;
		case RoseConst.OBJECT_ID_MI_MODIFY_DISK_RES:
			miModifyDiskRes.setEnabled(isEnable);
			break;
		
		// 计算机停机监控时间配置菜单
		case RoseConst.OBJECT_ID_MI_ENABLE_MONITOR:
			miModifyEnableMonitorTime.setEnabled(isEnable);
		     break;
		
		default:
			break;
		}
	}

	/**
	 * Dispatches by object identity, comparing the event source with each field in turn. It
	 * forwards the matching item's id to actionTBMCommand of the enclosing menu, using the same id
	 * that setMenuVisable and setMenuEnable accept. A source that matches no field is ignored.
	 */
	class SymActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			if (source == miCreateArbitralDisk) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_CREATE_ARBITRAL);
			} else if (source == miDeleteArbitralDisk) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_DELETE_ARBITRAL);
			} else if (source == miModifyArbitralDisk) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_ARBITRAL);
			} else if (source == miCreateHbt) {
				actionTBMCommand(RoseConst.OBJECT_ID_CREATE_HBT);
			} else if (source == miDeleteHbt) {
				// The heartbeat delete item sends OBJECT_ID_DELETE_PRIVATE_NET, the same id that
				// controls this item in both switch methods.
				actionTBMCommand(RoseConst.OBJECT_ID_DELETE_PRIVATE_NET);
			} else if (source == miManageAppendApp) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_CREATE_APPEND_APP);
			} else if (source == miModifyAppendApp) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_APPEND_APP);
			} else if (source == miDeleteAppendApp) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_DELETE_APPEND_APP);
			} else if (source == miStartAppendApp) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_START_APPEND_APP);
			} else if (source == miStopAppendApp) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_STOP_APPEND_APP);
			}else if (source == miModifyAppservice) {
				// miModifyAppservice sends OBJECT_ID_MI_MODIFY_JOB, which matches its case in both
				// switch methods.
				actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_JOB);
			}
			else if (source == miBringIn) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_BRING_IN);
			}
			else if (source == miBringOut) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_BRING_OUT);
			}else if (source == miModifyAbtRes) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_ABT_RES);
			} else if (source == miModifyIpRes) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_IP_RES);
			} else if (source == miModifyDiskRes) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_DISK_RES);
			}else if (source == miModifyEnableMonitorTime) {
				// 用户运行过程中计算机停机监控时间设置（添加弹出菜单修改计算机监控时间的设置）
				actionTBMCommand(RoseConst.OBJECT_ID_MI_ENABLE_MONITOR);
			}
			
		}
	}

}
