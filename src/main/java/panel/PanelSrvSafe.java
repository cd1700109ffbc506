/*
 * Shows and changes the disk ID page mode (Page0, Page80, Page83, Page88) for a server of type 0.
 * For any other type, initialize returns true without reading anything. For type 0 it runs a
 * system-info command, then reads a StructScriptAccount whose disk ID page selects the combo
 * entry. commit turns the selected entry back into its page code and tells the account whether
 * that code differs from the one read. It sends HA_CLIENT_CMD_SET_SECURITY_INFO only when the
 * account's getMap() is nonzero.
 */
package panel;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructScriptAccount;

import sys.RoseSys;

// 安全设置: 磁盘ID生成模式
public class PanelSrvSafe extends PanelServerProperty {
	private static final long serialVersionUID = -4974295415236806922L;
	
	private TitledBorder diskModelBorder 			= new TitledBorder("磁盘");
	private TitledBorder userBorder 				= new TitledBorder("");

	private JLabel diskModelLabel			    	= new JLabel("生成磁盘ID模式");
	private JComboBox<String> diskModelCombo		= new JComboBox<String>();
	
	private JLabel lbIconServerWarning  			= new JLabel(GuiImages.ICON_WARN);
	
	private int serverId							= -1;
	/**
	 * Page code read in initialize; it stays 0 until then.
	 */
	private int oldDiskIdPage                       = 0;
	/**
	 * Starts nonzero, so commit does nothing until initialize records a type-0 server.
	 */
	private int osType                              = 3;
	
	public PanelSrvSafe() {
		super();
		
		PutComponent();
		InstallMultiLanguage();
	}
	
	// 放置控件
	private void PutComponent() {
		setLayout(new GridBagLayout());
		
		{ // 磁盘生成ID
			JPanel diskModelPanel = new JPanel(new GridBagLayout());
			diskModelPanel.setBorder(diskModelBorder);
			diskModelPanel.add(lbIconServerWarning, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 5, 0), 0, 0));
			diskModelPanel.add(diskModelLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 25, 5, 0), 0, 0));
			diskModelPanel.add(diskModelCombo, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
			add(diskModelPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}

		// Item order must match the indices used in setDisIdPage, and the texts must match those
		// tested in getDiskIdPage.
		diskModelCombo.addItem("Page0");
		diskModelCombo.addItem("Page80");
		diskModelCombo.addItem("Page83");
		diskModelCombo.addItem("Page88");
	}
	
	// 设置当前语言
	private void InstallMultiLanguage() {
		GuiLanguageTools.installMultiLanguage(new Object[][]{
  			{diskModelLabel,				"PANEL_SERVER_SAFE_LB_DISK_MODE"},
  			{diskModelBorder, 				"PANEL_SERVER_SAFE_LB_DISK_MODE_TITLE"},
			
  			{lbIconServerWarning,			"LB_SERVER_OPTIONS_PAGEFILE_TARGET_TIP"},
			{userBorder,				    "TB_SERVER_OPTIONS_OS_USER_INFO"}
  	  });
	}
	
	// 初始化
	@Override
	public boolean initialize(int serverId) {
		this.serverId = serverId;
		
		// 获取当前设备
		IOServer server = RoseSys.getIoServerById(serverId);
		if (server == null) {
			return false;
		}
		
		osType = server.get_server_type();
		// Only type-0 servers use this panel's settings; any other type succeeds without a
		// request.
		if (0 != osType) {
			return true;
		}
		
		PrServerCmdResult out;
		// CLIENT_CMD_GET_SYS_INFOR must succeed before the account is read with
		// HA_CLIENT_CMD_GET_SECURITY_INFO; only its failure is used here.
		out = server.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_SYS_INFOR, null, true);
		if (out.isFailed()) {
			GuiCenter.addErrorLog(true, 57, out.getError(), server.getServerName(), null);
			return false;
		}

		// 发送命令
		out = server.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GET_SECURITY_INFO, null, true);
		if (out.isFailed()) {
			GuiCenter.addErrorLog(true, 140, out.getError(), server.getServerName(), null);
			return false;
		}
		
		// 显示当前配置
		StructScriptAccount account = (StructScriptAccount) out.getObject();
		// A missing account counts as failure, and the combo stays on its first item, which it
		// selected when the items were added.
		if (account == null) {
			return false;
		}
		oldDiskIdPage = account.getDiskIdPage();
		setDisIdPage(oldDiskIdPage);
		return true;
	}
	
	@Override
	public boolean checkDataValid() {
		return true;
	}
	
	private void setDisIdPage(int diskIdPage) {
		// Codes 0x00, 0x80, 0x83 and 0x88 map to indices 0 to 3. Any other code, for example 0x81,
		// falls back to index 0; an unchanged commit then yields 0x00, which differs from 0x81.
		switch (diskIdPage) {
		case 0x00:
			diskModelCombo.setSelectedIndex(0);
			break;
		case 0x80:
			diskModelCombo.setSelectedIndex(1);
			break;
		case 0x83:
			diskModelCombo.setSelectedIndex(2);
			break;
		case 0x88:
			diskModelCombo.setSelectedIndex(3);
			break;
		default:
			diskModelCombo.setSelectedIndex(0);
			break;
		}
	}
	
	private int getDiskIdPage() {
		// The code is chosen by item text; the final return covers text that matches none of the
		// four.
		String idPage = diskModelCombo.getSelectedItem().toString();
		if (idPage.equals("Page0")) {
			return 0x00;
		} else if (idPage.equals("Page80")) {
			return 0x80;
		} else if (idPage.equals("Page83")) {
			return 0x83;
		} else if (idPage.equals("Page88")) {
			return 0x88;
		}
		return 0x00;
	}
	
	// 确认修改
	@Override
	public boolean commit() {
		if (0 != osType) {
			return true;
		}
		
		StructScriptAccount account = new StructScriptAccount();
		int diskPage = getDiskIdPage();
		// Example: a read of 0x83 shows Page83. Picking Page88 gives 0x88, which differs, so
		// setDiskMap(true); keeping Page83 gives setDiskMap(false).
		if (diskPage == oldDiskIdPage) {
			account.setDiskMap(false);
		} else {
			account.setDiskMap(true);
		}
		
		// 获取当前设备
		IOServer server = IOServerManager.getInstance().findServerByIoId(serverId);
		if (server == null) {
			return false;
		}
		
		// The page code is set on the account only on the path that sends the command.
		if (account.getMap() == 0) {
			return true;
		} else {
			account.setDiskIdPage(diskPage);
			
			// 发送命令
			PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SET_SECURITY_INFO, account, true);
			if (out.isFailed()) {
				GuiCenter.addErrorLog(true, 143, out.getError(), server.getServerName(), null);
				return false;
			}
			else {
				GuiCenter.addInformationLog(true, 144, 0, server.getServerName(), null);
			}
		} 
		
		return true;
	}
}
