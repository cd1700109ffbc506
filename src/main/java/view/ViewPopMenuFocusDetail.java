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
		// Only the bring-in and bring-out items can be fetched. Any other id, including ones
		// setMenuVisable accepts, returns null, so callers must check for null.
		switch(objId){ 
		case 161:
			return miBringIn;  
		case 162:
			return miBringOut; 
		default:
			return null;
		}
	}

	
	// 裁决盘菜单
	JMenuItem miCreateArbitralDisk = new JMenuItem();
	JMenuItem miModifyArbitralDisk = new JMenuItem();
	JMenuItem miDeleteArbitralDisk = new JMenuItem();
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

	/**
	 * Texts and visibility are set first, then listeners, then popup order, then mnemonics, then
	 * localized labels.
	 */
	public ViewPopMenuFocusDetail() {
		SymActionListener symAction = new SymActionListener();

		// 设置局部对象至组件
		miCreateArbitralDisk.setText("create");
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
		this.add(miModifyArbitralDisk);
		this.add(miDeleteArbitralDisk);
		
		// 计算机停机监控时间配置菜单
		this.add(miModifyEnableMonitorTime);

		this.add(miCreateHbt);
		this.add(miDeleteHbt);
		// The application items are added to the popup only when RoseConst.isSeparateSoftRes is
		// set. Otherwise they still exist and get listeners, but never appear, and setMenuVisable
		// or setMenuEnable on their ids has no visible effect.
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
		
		// This must run before initMutilLanguge, which appends "(M)" to texts to match the
		// mnemonics set here.
		setMenuKey();
		initMutilLanguge();
	}
	
	private void setMenuKey() {
		// Several items share a mnemonic ('C', 'D', 'M'). When more than one of them is visible,
		// the key matches whichever item Swing finds first.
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

		// Several items share one language key, so after installation their labels match:
		// miCreateHbt uses the create-disk key, and miDeleteHbt and miDeleteAppendApp use the
		// delete-disk key. Give an item its own key here if its label must differ.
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

		// Labels are overwritten here, so the literal texts set in the constructor only show if a
		// key has no entry. Any suffix must be appended after this call or it is lost.
		GuiLanguageTools.installMultiLanguage(list);
		
		// modify 快捷键设置
		miModifyAppendApp.setText(miModifyAppendApp.getText() + "(M)");
		// The "(M)" suffix shows the 'M' mnemonic set in setMenuKey. Calling this method again
		// appends a second suffix unless the language step first resets the text.
		miModifyAppservice.setText(miModifyAppservice.getText() + "(M)");
		miModifyAbtRes.setText(miModifyAbtRes.getText() + "(M)");
		miModifyIpRes.setText(miModifyIpRes.getText() + "(M)");
		miModifyDiskRes.setText(miModifyDiskRes.getText() + "(M)");
		
		// 计算机停机监控时间配置菜单
        miModifyEnableMonitorTime.setText(miModifyEnableMonitorTime.getText() + "(M)");

	}

	/**
	 * Id 0 applies to every item at once, and other ids address a single item. Unknown ids are
	 * ignored. Showing an item that was never added to the popup has no effect on what the user
	 * sees.
	 */
	public void setMenuVisable(int menuId, boolean isVisable) {
		switch (menuId) {
		case 0:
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
		case 30:
			miCreateHbt.setVisible(isVisable);
			break;
		case 40:
			miDeleteHbt.setVisible(isVisable);
			break;
		case 70:
			miCreateArbitralDisk.setVisible(isVisable);
			break;
		case 71:
			miModifyArbitralDisk.setVisible(isVisable);
			break;
		case 72:
			miDeleteArbitralDisk.setVisible(isVisable);
			break;
		case 150:
			miManageAppendApp.setVisible(isVisable);
			break;
		case 151:
			miModifyAppendApp.setVisible(isVisable);
			break;
		case 152:
			miDeleteAppendApp.setVisible(isVisable);
			break;
		case 153:
			miStartAppendApp.setVisible(isVisable);
			break;
		case 154:
			miStopAppendApp.setVisible(isVisable);
			break;
		case 160:
			miModifyAppservice.setVisible(isVisable);
			break;
		case 161:
			miBringIn.setVisible(isVisable);
			break;
		case 162:
			miBringOut.setVisible(isVisable);
			break;
		case 170:
			miModifyAbtRes.setVisible(isVisable);
			break;
		case 171:
			miModifyIpRes.setVisible(isVisable);
			break;
		case 172:
			miModifyDiskRes.setVisible(isVisable);
			break;
		
		// 计算机停机监控时间配置菜单
		case 186:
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
		// Uses the same id scheme as setMenuVisable. Id 0 enables or disables all items, including
		// the monitor-time item.
		switch (menuId) {
		case 0:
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
		case 30:
			miCreateHbt.setEnabled(isEnable);
			break;
		case 40:
			miDeleteHbt.setEnabled(isEnable);
			break;
		case 70:
			miCreateArbitralDisk.setEnabled(isEnable);
			break;
		case 71:
			miModifyArbitralDisk.setEnabled(isEnable);
			break;
		case 72:
			miDeleteArbitralDisk.setEnabled(isEnable);
			break;
		case 150:
			miManageAppendApp.setEnabled(isEnable);
			break;
		case 151:
			miModifyAppendApp.setEnabled(isEnable);
			break;
		case 152:
			miDeleteAppendApp.setEnabled(isEnable);
			break;
		case 153:
			miStartAppendApp.setEnabled(isEnable);
			break;
		case 154:
			miStopAppendApp.setEnabled(isEnable);
			break;
		case 160:
			miModifyAppservice.setEnabled(isEnable);
			break;
		case 161:
			miBringIn.setEnabled(isEnable);
			break;
		case 162:
			miBringOut.setEnabled(isEnable);
			break;
		case 170:
			miModifyAbtRes.setEnabled(isEnable);
			break;
		case 171:
			miModifyIpRes.setEnabled(isEnable);
			break;
		case 172:
			miModifyDiskRes.setEnabled(isEnable);
			break;
		
		// 计算机停机监控时间配置菜单
		case 186:
			miModifyEnableMonitorTime.setEnabled(isEnable);
		     break;
		
		default:
			break;
		}
	}

	/**
	 * Finds the clicked item by reference and forwards its numeric id to actionTBMCommand. A click
	 * from an item not listed here does nothing.
	 */
	class SymActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			// Each branch passes the same number that setMenuVisable and setMenuEnable use for
			// that item. Keep the three switches and getMenuItem in step when adding an item, or
			// an item's action and its visibility will be keyed differently.
			if (source == miCreateArbitralDisk) {
				actionTBMCommand(70);
			} else if (source == miDeleteArbitralDisk) {
				actionTBMCommand(72);
			} else if (source == miModifyArbitralDisk) {
				actionTBMCommand(71);
			} else if (source == miCreateHbt) {
				actionTBMCommand(30);
			} else if (source == miDeleteHbt) {
				actionTBMCommand(40);
			} else if (source == miManageAppendApp) {
				actionTBMCommand(150);
			} else if (source == miModifyAppendApp) {
				actionTBMCommand(151);
			} else if (source == miDeleteAppendApp) {
				actionTBMCommand(152);
			} else if (source == miStartAppendApp) {
				actionTBMCommand(153);
			} else if (source == miStopAppendApp) {
				actionTBMCommand(154);
			}else if (source == miModifyAppservice) {
				actionTBMCommand(160);
			}
			else if (source == miBringIn) {
				actionTBMCommand(161);
			}
			else if (source == miBringOut) {
				actionTBMCommand(162);
			}else if (source == miModifyAbtRes) {
				actionTBMCommand(170);
			} else if (source == miModifyIpRes) {
				actionTBMCommand(171);
			} else if (source == miModifyDiskRes) {
				actionTBMCommand(172);
			}else if (source == miModifyEnableMonitorTime) {
				// 用户运行过程中计算机停机监控时间设置（添加弹出菜单修改计算机监控时间的设置）
				actionTBMCommand(186);
			}
			
		}
	}

}
