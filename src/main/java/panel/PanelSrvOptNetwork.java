/*
 * Edits a server's listen ports, heartbeat timing and service-IP binding. The constructor builds
 * the layout, hooks the bind checkbox to the IP combo and loads localized texts. initialize must
 * run next: it fills the IP combo from the NIC list, reads the current StructServerPort from the
 * server, copies it into the fields and keeps it as oldValue. commit builds a new StructServerPort
 * from the fields and compares it with oldValue. In the unchanged cases it checks, it returns
 * without a request; otherwise it sends the structure with CLIENT_CMD_SET_PORT and logs the
 * outcome.
 */
package panel;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructIpAddr;
import struct.StructNetworkNic;
import struct.StructServerPort;

import util.RoseTools;

// 服务器选项 网络设置对话框
public class PanelSrvOptNetwork extends JPanel implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	
	private TitledBorder tPort 						= new TitledBorder("");
	private TitledBorder tHbt						= new TitledBorder("");
	private TitledBorder tIp 						= new TitledBorder("");
	
	private JLabel lbIconServer 					= new JLabel(GuiImages.loadImageIcon("images/dialog/3203.png"));
	private JLabel lbIconHbt 						= new JLabel(GuiImages.loadImageIcon("images/dialog/Heartbeat.png"));
	private JLabel lbIconServerWarning  			= new JLabel(GuiImages.ICON_WARN);
	private JLabel lbIconIpWarning  				= new JLabel(GuiImages.ICON_WARN);
	private JLabel lbSrvPort 						= new JLabel();
	private JLabel lbClientPort 					= new JLabel();
	private JLabel lbSrcHbtPort 					= new JLabel();
	private JLabel lbDstHbtPort 					= new JLabel();
	private JLabel lbHbtInterval 					= new JLabel();
	private JLabel lbHbtIntervalUnit 				= new JLabel();
	private JLabel lbMaxMiss 						= new JLabel();
	private JLabel lbMaxMissUnit	 				= new JLabel();
	private JCheckBox cbSetIp 						= new JCheckBox();

	private RTextField2 tfSrvPort 					= new RTextField2();
	private RTextField2 tfClientPort 				= new RTextField2();
	private RTextField2 tfSrcHbtPort 				= new RTextField2();
	private RTextField2 tfDstHbtPort 				= new RTextField2();

	/**
	 * Heartbeat interval starts at 10 and moves in steps of 1 between 5 and 30.
	 */
	private SpinnerNumberModel snmHbtInterval  		= new SpinnerNumberModel(10, 5, 30, 1);
	/**
	 * Allowed missed heartbeats start at 3 and move in steps of 1 between 3 and 10.
	 */
	private SpinnerNumberModel snmHbtMaxMiss		= new SpinnerNumberModel(3, 3, 10, 1);
	
	private JSpinner spnrHbtInterval				= new JSpinner(snmHbtInterval);
	private JSpinner spnrHbtMaxMiss					= new JSpinner(snmHbtMaxMiss);

	private JComboBox<String> cbIpList				= new JComboBox<String>();
	
	/**
	 * Stays -1 until initialize stores it; commit uses it to look the server up again.
	 */
	private int serverId = -1;
	/**
	 * Settings as read from the server; null means initialize never got a result, and commit then
	 * returns true without sending anything.
	 */
	private StructServerPort oldValue = null;
	
	// 构造函数
	public PanelSrvOptNetwork() {
		super();
		
		// put
		putComponent();
		
		// 添加侦听
		initListener();
		
		// 设置界面为指定语言
		installMultiLanguage();
	}
	
	// 界面布局
	private void putComponent() {
		// port panel
		tfSrvPort.setInputRange(1025, 65535, 7320);
		// Every port field gets the bounds 1025 to 65535 plus its own third value: 7320, 7330,
		// 7340 and 7350 in field order.
		tfClientPort.setInputRange(1025, 65535, 7330);
		tfSrcHbtPort.setInputRange(1025, 65535, 7340);
		tfDstHbtPort.setInputRange(1025, 65535, 7350);
		
		JPanel pnlPort = new JPanel(new GridBagLayout());
		pnlPort.setBorder(tPort);
		// The icon spans five rows in column 0 with vertical weight 1. The warning, labels and
		// fields stack beside it in columns 1 and 2, and only the field column takes extra width.
		pnlPort.add(lbIconServer, 			new GridBagConstraints(0, 0, 1, 5, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE , new Insets(5, 5, 5, 5), 0, 0));
		pnlPort.add(lbIconServerWarning, 	new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));
		pnlPort.add(lbSrvPort, 				new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));
		pnlPort.add(tfSrvPort, 				new GridBagConstraints(2, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , new Insets(2, 2, 2, 5), 0, 0));
		pnlPort.add(lbClientPort, 			new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));
		pnlPort.add(tfClientPort, 			new GridBagConstraints(2, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , new Insets(2, 2, 2, 5), 0, 0));

		// heartbeat panel
		JPanel pnlHbt = new JPanel(new GridBagLayout());
		pnlHbt.setBorder(tHbt);
		pnlHbt.add(lbIconHbt, 			new GridBagConstraints(0, 0, 1, 2, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE , new Insets(5, 5, 5, 5), 0, 0));
		pnlHbt.add(lbHbtInterval, 		new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));
		pnlHbt.add(spnrHbtInterval, 	new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , new Insets(2, 2, 2, 2), 0, 0));
		pnlHbt.add(lbHbtIntervalUnit, 	new GridBagConstraints(3, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));
		pnlHbt.add(lbMaxMiss, 			new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));
		pnlHbt.add(spnrHbtMaxMiss, 		new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , new Insets(2, 2, 2, 2), 0, 0));
		pnlHbt.add(lbMaxMissUnit, 		new GridBagConstraints(3, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets(2, 2, 2, 2), 0, 0));

		// ip  panel
		JPanel pnlIp = new JPanel(new GridBagLayout());
		
		// main
		setLayout(new GridBagLayout());
		// The three groups stack vertically. Only the last row has vertical weight, so spare
		// height goes below the port and heartbeat groups.
		add(pnlPort, 	new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , new Insets(5, 5, 5, 5), 0, 0));
		add(pnlHbt, 	new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , new Insets(5, 5, 5, 5), 0, 0));
		add(pnlIp, 		new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	// 添加侦听
	private void initListener() {
		// An item listener also fires for programmatic setSelected calls, so the checkbox state
		// set in initialize updates the combo too.
		cbSetIp.addItemListener(new SymItemListener());
	}
	
	// 设置为当前语言
	private void installMultiLanguage() {
		// Each pair ties a border, label or checkbox to a resource key; the two warning icons
		// share one key.
		GuiLanguageTools.installMultiLanguage(new Object[][]{
			{tPort,						"TB_SERVER_OPTIONS_LISTEN_PORT_SETTING"},
			{tHbt,						"TB_SERVER_OPTIONS_HEARTBEAT_SETTING"},
			{tIp,						"TB_SERVER_OPTIONS_TARGET_IP_BIND_OPTION"},
			
			{lbIconServerWarning,		"LB_SERVER_OPTIONS_PAGEFILE_TARGET_TIP"},
			{lbIconIpWarning,			"LB_SERVER_OPTIONS_PAGEFILE_TARGET_TIP"},
			{lbSrvPort,					"LB_SERVER_OPTIONS_LISTEN_PORT_OF_REPLICATOR_SERVICE"},
			{lbClientPort,				"LB_SERVER_OPTIONS_LISTEN_PORT_OF_REPLICATOR_GUI"},
			{lbSrcHbtPort,				"LB_SERVER_OPTIONS_LISTEN_PORT_OF_SOURCE_HEARTBEAT"},
			{lbDstHbtPort,				"LB_SERVER_OPTIONS_LISTEN_PORT_OF_TARGET_HEARTBEAT"},
			{lbHbtInterval,				"LB_SERVER_OPTIONS_HEARTBEAT_INTERVAL"},
			{lbHbtIntervalUnit,			"LB_SERVER_OPTIONS_HEARTBEAT_INTERVAL_UNIT"},
			{lbMaxMiss,					"LB_SERVER_OPTIONS_HEARTBEAT_MAX_DROPPED"},
			{lbMaxMissUnit,				"LB_SERVER_OPTIONS_HEARTBEAT_DROPPED_UNIT"},
			{cbSetIp,             		"CB_SERVER_OPTIONS_TARGET_BIND_IP"} 
	  });
	}
	
	// 初始化
	public boolean initialize(int serverId, StructNetworkNic[] nicList) {
		// ip combo
		if (nicList != null && nicList.length > 0) {
			// Every IP of every NIC becomes one combo item, in NIC order. A null or empty list
			// leaves the combo empty with nothing selected.
			for (StructNetworkNic nic : nicList) {
				String[] ipList = nic.getIpStringList();
				
				for (String ipStr : ipList) {
					cbIpList.addItem(ipStr);
				}
			}
			
			// select first
			cbIpList.setSelectedIndex(0);
		}
		
		this.serverId = serverId;
		
		// 获取当前设备
		IOServer server = IOServerManager.getInstance().findServerByIoId(serverId);
		if (server == null) {
			return false;
		}
		
		// 发送命令
		PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_PORT, null, true);
		// CLIENT_CMD_GET_PORT reads the current port and heartbeat settings; on failure the error
		// is logged and the panel stays unfilled.
		if (out.isFailed()) {
			GuiCenter.addErrorLog(true, 60, out.getError(), server.getServerName(), null);
			return false;
		}
		
		// 显示当前配置
		oldValue = (StructServerPort)out.getObject();
		// The cast assumes the GET_PORT result carries a StructServerPort; the port numbers go
		// into the text fields as decimal strings.
		tfSrvPort.setText("" + oldValue.getServicePort());
		tfClientPort.setText("" + oldValue.getClientPort());
		tfSrcHbtPort.setText("" + oldValue.getSrcHbtPort());
		tfDstHbtPort.setText("" + oldValue.getDstHbtPort());
		spnrHbtInterval.setValue(oldValue.getHbtInterval());
		spnrHbtMaxMiss.setValue(oldValue.getHbtMaxMissed());
		// The combo is disabled first. In the binding branch below, setSelected(true) changes the
		// checkbox state, which fires the item listener and re-enables the combo. The other branch
		// leaves it disabled.
		cbIpList.setEnabled(false);
		
		// 服务器IP为空的情况下,去掉绑定IP功能
		if (RoseTools.strToIpv4(oldValue.getServiceIp().getIpString()) == 0 
				&& (oldValue.getServiceIp().getIpString().indexOf(":")==-1 || oldValue.getServiceIp().getIpString().equals("::"))) {
			// This branch runs when strToIpv4 yields 0 and the string either has no colon or is
			// exactly "::". For example, "::" lands here. "fe80::1" has a colon and is not "::",
			// so it goes to the binding branch.
			cbSetIp.setSelected(false);
		}
		else {
			cbSetIp.setSelected(true);
			// Items are compared by the text before their first space. The loop does not stop at a
			// match, so the last equal item wins; with no match, the earlier selection stays.
			for(int i=0; i<cbIpList.getItemCount(); i++) {
				if (cbIpList.getItemAt(i).toString().split(" ")[0].equals(oldValue.getServiceIp().getIpString()) ) {
					cbIpList.setSelectedItem(cbIpList.getItemAt(i));
				}
			}
		}
		
		return true;
	}

	// 提交设置
	public boolean commit() {
		if (oldValue == null) {
			return true;
		}
		
		// 构型参数
		StructServerPort newValue = new StructServerPort();
		newValue.setServicePort(Integer.parseInt(tfSrvPort.getText()));
		newValue.setClientPort(Integer.parseInt(tfClientPort.getText()));
		newValue.setSrcHbtPort(Integer.parseInt(tfSrcHbtPort.getText()));
		newValue.setDstHbtPort(Integer.parseInt(tfDstHbtPort.getText()));
		newValue.setHbtInterval((Integer)spnrHbtInterval.getValue());
		newValue.setHbtMaxMissed((Integer)spnrHbtMaxMiss.getValue());
		
		StructIpAddr serviceIp = new StructIpAddr();
		if (cbSetIp.isSelected()) {
			// A colon in the selected item marks it as IPv6; the address is the text before the
			// first space. With no item selected the current binding is kept.
			Object selIp = cbIpList.getSelectedItem();
			if (selIp == null) {
				serviceIp = oldValue.getServiceIp();
			}
			else {
				serviceIp.setIp(selIp.toString().split(" ")[0]);
			}
			
			newValue.setServiceIp(serviceIp);
		}
		else {
			// When binding is off, IPv4 0 is sent, which is the value initialize reads as no
			// binding.
			serviceIp.setIPV4Address(0);
			newValue.setServiceIp(serviceIp);
		}

		// 相同
		if (newValue.equals(oldValue)) {
			// When equals reports no change and binding is off, nothing is sent. With binding on,
			// the service IP gets a second comparison before an early return.
			if (cbSetIp.isSelected() == false) {
				return true;
			}
			else {
				if (newValue.getServiceIp().equals(oldValue.getServiceIp().getIpString())) {
					return true;
				}
			}
		}
		
		// 获取当前设备
		IOServer server = IOServerManager.getInstance().findServerByIoId(serverId);
		// The server is looked up again by id, so a server removed since initialize makes commit
		// return false.
		if (server == null) {
			return false;
		}
		
		// 发送命令
		PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_PORT, newValue, true);
		// Success and failure both go to the GUI log with the server name; false tells the caller
		// the set did not take effect.
		if (out.isFailed()) {
			GuiCenter.addErrorLog(true, 67, out.getError(), server.getServerName(), null);
			return false;
		}
		else {
			GuiCenter.addInformationLog(true, 68, 0, server.getServerName(), null);
		}
		
		return true;
	}
	
	// 点击侦听器
	private class SymItemListener implements ItemListener{

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Only cbSetIp registers this listener; the source check keeps the handling tied to
			// it.
			if (e.getSource() == cbSetIp) {
				cbIpList.setEnabled(cbSetIp.isSelected());
			}
		}
		
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.SERVER_OPTION_NETWORK;
	}
}
