/*
 * Builds and runs a Swing panel for SNMP trap settings: a send switch, a local section with three
 * OID suffix fields and a context field, a receiver table with add, modify, delete and test
 * buttons, and a policy row with an interval spinner and a unit combo. initialize copies a
 * ValteVikEventDllMsgSNMPParam into the widgets, splitting the stored seconds into hours, minutes
 * or seconds, and getSNMPParam builds a new param from the widgets. The timeInterval field is
 * shared state: initialize and checkValid write it and getSNMPParam reads it, so checkValid must
 * run before getSNMPParam for the spinner's value to be sent. Enabled state cascades: the send
 * checkbox gates the local, receiver and policy sections, and the local and interval checkboxes
 * gate their own controls.
 */
package evvoZo;

import base.InterfaceExtExec;

import command.LvCmdId;

import component.InterfaceNumberSpinner;
import component.LvComponents;

import config.InterfaceConfigLog;

import extend.lvComponent.LvComponentFactory;
import extend.lvTable.ModelPartialReadonlyTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import pelveRio.PelveRioInputIp;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import galdaTor.ReceiverTableCellRenderer;

import valteVik.ValteVikEventDllMsgRemoteSendTest;
import valteVik.ValteVikEventDllMsgSNMPAppend;
import valteVik.ValteVikEventDllMsgSNMPMain;
import valteVik.ValteVikEventDllMsgSNMPParam;
import valteVik.ValteVikEventDllMsgSNMPPolicy;
import valteVik.ValteVikEventDllMsgSNMPReceiver;
import valteVik.ValteVikEventDllMsgSNMPTest;
import valteVik.ValteVikEventDllSendTest;
import valteVik.ValteVikSendData;

import telraNix.LvObject;
import telraNix.LvString;

/**
 * SNMP 总的设置
 */

public class EvvoZoSNMPSet {
	/** SNMP 设置界面最上层面板 */
	private JPanel pnl;

	/** SNMP 设置界面 发送SNMP 复选框 */
	private JCheckBox cbSendSNMP;

	/** SNMP 设置界面 本地SNMP 复选框 */
	private JCheckBox cbLocal;

	/** SNMP 设置界面 本地SNMP 面板 */
	private JPanel pnlLocal;

	/** SNMP 设置界面 Info Trap OID 标签 */
	private JLabel lbInfoOid;

	/** SNMP 设置界面 Info Trap OID 域标签 */
	private JLabel lbInfoOidPrefix;

	/** SNMP 设置界面 Info Trap OID 文本框 */
	private JTextField tfInfoOid;

	/** SNMP 设置界面 Warn Trap OID 标签 */
	private JLabel lbWarnOid;

	/** SNMP 设置界面 Warn Trap OID 域标签 */
	private JLabel lbWarnOidPrefix;

	/** SNMP 设置界面 Warn Trap OID 文本框 */
	private JTextField tfWarnOid;

	/** SNMP 设置界面 Error Trap OID 标签 */
	private JLabel lbErrorOid;

	/** SNMP 设置界面 Error Trap OID 域标签 */
	private JLabel lbErrorOidPrefix;

	/** SNMP 设置界面 Error Trap OID 文本框 */
	private JTextField tfErrorOid;

	/** SNMP 设置界面 Context Info 标签 */
	private JLabel lbContext;

	/** SNMP 设置界面 Context Info 文本框 */
	private JTextField tfContext;

	/** SNMP 设置界面 下层 面板 包含接收端 按钮 列表 */
	private JPanel pnlReceivers;

	/** SNMP 设置界面 添加 按钮 */
	private JButton btnAdd;

	/** SNMP 设置界面 修改 按钮 */
	private JButton btnModify;

	/** SNMP 设置界面 删除 按钮 */
	private JButton btnDel;

	/** SNMP 设置界面 测试发送 按钮 */
	private JButton btnTest;

	/** SNMP 设置界面滚动面板 */
	private JScrollPane spBox;

	/** SNMP 设置界面 接收端列表 */
	private JTable tbReceiver;

	/** SNMP 设置界面 策略设置 面板 包含一个 时间间隔复选框 和一个 时间间隔调节器 */
	private JPanel pnlPolicy;

	/** SNMP 设置界面 策略 复选框说明符 */
	private JTextArea taDesp;

	/** SNMP 设置界面 策略 时间间隔调节器 */
	private InterfaceNumberSpinner spnrTimeInterval;

	/** SNMP 设置界面 策略 时间单位选择 */
	private JComboBox cbTimeType;

	/** SNMP 设置界面 策略 时间复选框 */
	private JCheckBox cbTimeInterval;
	
	/**
	 * Label for the priority interval spinner; it is laid out in the policy row but hidden at the
	 * end of putComponent, and its text comes from installMultiLanguage.
	 */
	private JLabel lbPriInterval;
	
	/**
	 * Hidden spinner whose value still makes a round trip: initialize loads the policy's priTime
	 * into it and getSNMPParam writes it back unconverted.
	 */
	private InterfaceNumberSpinner spnrPriInterval;

	/** 配置日志类 */
	private InterfaceConfigLog icl = null;

	/** 扩展命令处理类 */
	private InterfaceExtExec exec = null;

	/** 将时间间隔调节器 的时间转换为秒 */
	private int timeInterval = 0;

	/** SNMP 设置界面 接收端列表 单元格渲染器 */
	private ReceiverTableCellRenderer tableCellRenderer;

	/** SNMP 设置界面 接收端列表 table model */
	private ModelPartialReadonlyTable tableModel;

	/** SNMP 设置界面 接收端列表 头 */
	private Vector<String> tableHeader;
	
	/** SNMP OID 前缀 */
	public static final String OID_PREFIX = ".1.3.6.1.4.1.";
	/**
	 * 构造函数
	 */
	public EvvoZoSNMPSet() {
		// Must exist before pnl is built, because it is passed to the factory as the argument for
		// the titled-border panel.
		cbSendSNMP = (JCheckBox) LvComponentFactory
				.getComponent(JCheckBox.class);
		// pnl is the root that getPanel returns.
		pnl = (JPanel) LvComponentFactory.getUserDefineComponent(
				LvComponents.CID_TITLED_BORDER_PANEL, new Object[] { cbSendSNMP });
		// Same order rule as above: cbLocal is created before pnlLocal, which takes it as its
		// factory argument.
		cbLocal = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
		pnlLocal = (JPanel) LvComponentFactory.getUserDefineComponent(
				LvComponents.CID_TITLED_BORDER_PANEL, new Object[] { cbLocal });
		lbInfoOid = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		lbInfoOidPrefix = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		tfInfoOid = (JTextField) LvComponentFactory
				.getComponent(JTextField.class);
		lbWarnOid = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		lbWarnOidPrefix = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		tfWarnOid = (JTextField) LvComponentFactory
				.getComponent(JTextField.class);
		lbErrorOid = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		lbErrorOidPrefix = (JLabel) LvComponentFactory
				.getComponent(JLabel.class);
		tfErrorOid = (JTextField) LvComponentFactory
				.getComponent(JTextField.class);
		lbContext = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		tfContext = (JTextField) LvComponentFactory
				.getComponent(JTextField.class);
		pnlReceivers = (JPanel) LvComponentFactory.getComponent(JPanel.class);
		tbReceiver = (JTable) LvComponentFactory.getComponent(JTable.class);
		btnAdd = (JButton) LvComponentFactory.getComponent(JButton.class);
		btnModify = (JButton) LvComponentFactory.getComponent(JButton.class);
		btnDel = (JButton) LvComponentFactory.getComponent(JButton.class);
		btnTest = (JButton) LvComponentFactory.getComponent(JButton.class);

		spBox = (JScrollPane) LvComponentFactory
				.getComponent(JScrollPane.class);
		pnlPolicy = (JPanel) LvComponentFactory.getComponent(JPanel.class);
		taDesp = (JTextArea) LvComponentFactory.getComponent(JTextArea.class);
		// The spinner comes from the factory by id, so it is typed as InterfaceNumberSpinner and
		// cast to Component wherever Swing calls are needed.
		spnrTimeInterval = (InterfaceNumberSpinner) LvComponentFactory
				.getUserDefineComponent(LvComponents.CID_SPINNER);
		cbTimeType = (JComboBox) LvComponentFactory
				.getComponent(JComboBox.class);
		cbTimeInterval = (JCheckBox) LvComponentFactory
				.getComponent(JCheckBox.class);
		// Renderer, model and header are plain instances; putComponent attaches them to
		// tbReceiver.
		tableCellRenderer = new ReceiverTableCellRenderer();
		tableModel = new ModelPartialReadonlyTable();
		tableHeader = new Vector<String>();
		lbPriInterval = (JLabel) LvComponentFactory.getComponent(JLabel.class);
		spnrPriInterval = (InterfaceNumberSpinner) LvComponentFactory
				.getUserDefineComponent(LvComponents.CID_SPINNER);
		// putComponent wires every field above, so it must run after all of them are assigned;
		// installMultiLanguage then sets the visible texts.
		putComponent();
		// 安装多语言
		installMultiLanguage();
	}

	/**
	 * 将组件放入放到Panel 中
	 */
	private void putComponent() {
		// 设置上层面板
		pnl.setLayout(new GridBagLayout());

		// A single item listener serves all three checkboxes and the unit combo, and dispatches by
		// event source.
		SymItemListener itemListener = new SymItemListener();
		cbSendSNMP.addItemListener(itemListener);
		cbSendSNMP.setMnemonic('M');
		cbLocal.addItemListener(itemListener);
		cbLocal.setMnemonic('N');
		cbTimeInterval.addItemListener(itemListener);
		cbTimeInterval.setMnemonic('I');
		// The root panel stacks three rows in column 0; only the receiver panel in row 1 has
		// weighty 1.0, so it takes all extra height.
		pnl.add(pnlLocal, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));

		pnl.add(pnlReceivers, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 5), 0, 0));
		pnl.add(pnlPolicy, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));

		// 设置本地SNMP 面板
		lbInfoOid.setLabelFor(tfInfoOid);
		lbInfoOid.setDisplayedMnemonic('F');
		lbWarnOid.setLabelFor(tfWarnOid);
		lbWarnOid.setDisplayedMnemonic('W');
		lbErrorOid.setLabelFor(tfErrorOid);
		lbErrorOid.setDisplayedMnemonic('E');

		// The fixed prefix appears only in labels and the text fields hold just the suffix:
		// initialize strips the prefix by length, and getSNMPParam and testSNMP join label text
		// and trimmed suffix again.
		lbInfoOidPrefix.setText(OID_PREFIX);
		lbWarnOidPrefix.setText(OID_PREFIX);
		lbErrorOidPrefix.setText(OID_PREFIX);

		pnlLocal.setLayout(new GridBagLayout());
		// pnlLocal grid: column 0 holds the captions, column 1 the prefix labels, column 2 the
		// suffix fields; the context field spans columns 1 and 2 because it has no prefix.
		pnlLocal.add(lbContext, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 2, 0), 0, 0));
		pnlLocal.add(tfContext, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 2, 5), 0, 0));
		pnlLocal
				.add(lbInfoOid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 5, 2, 20), 0, 0));
		pnlLocal.add(lbInfoOidPrefix, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 2, 0), 0, 0));
		pnlLocal.add(tfInfoOid, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 1, 2, 5), 0, 0));
		pnlLocal.add(lbWarnOid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 2, 20), 0, 0));
		pnlLocal.add(lbWarnOidPrefix, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 2, 0), 0, 0));
		pnlLocal.add(tfWarnOid, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 1, 2, 5), 0, 0));
		pnlLocal.add(lbErrorOid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 2, 20), 0, 0));
		pnlLocal.add(lbErrorOidPrefix, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 2, 0), 0, 0));
		pnlLocal.add(tfErrorOid, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 1, 2, 5), 0, 0));

		// 设置接收端面板
		ActionListener actionListener = new SymActionListener();
		btnAdd.setMnemonic('A');
		btnModify.setMnemonic('M');
		btnDel.setMnemonic('D');
		btnTest.setMnemonic('T');
		btnAdd.addActionListener(actionListener);
		btnModify.addActionListener(actionListener);
		btnDel.addActionListener(actionListener);
		btnTest.addActionListener(actionListener);
		// Fixed 110x22 size, because the Test button sits under the table in column 0 with fill
		// NONE.
		btnTest.setPreferredSize(new Dimension(110, 22));
		btnTest.setMinimumSize(new Dimension(110, 22));
		btnTest.setMaximumSize(new Dimension(110, 22));
		spBox.setViewportView(tbReceiver);

		// 为table 添加监听器
		tbReceiver.addMouseListener(new SymTableListener());
		// The model is set first so that setColumnIdentifiers below defines the table's columns.
		tbReceiver.setModel(tableModel);
		tbReceiver.setDefaultRenderer(Object.class, tableCellRenderer);

		// Header text is read once here from TorvoLin; installMultiLanguage does not cover these
		// headers.
		tableHeader.add(TorvoLin.string_tableheader_ipaddress.toString());
		tableHeader.add(TorvoLin.string_tableheader_codepage.toString());

		// Two headers give two columns: column 0 holds the receiver object, which the renderer
		// draws, and column 1 always holds an empty string.
		tableModel.setColumnIdentifiers(tableHeader);

		// 设置tablePanel的边界

		pnlReceivers.setBorder(new TitledBorder(TorvoLinTools
				.getResource("PANEL_SNMP_BORDER_LIST")));
		pnlReceivers.setLayout(new GridBagLayout());
		// The scroll pane spans rows 0 to 2 next to the three buttons; btnDel's weighty 1.0 with
		// NORTHWEST anchor keeps the buttons packed at the top, and Test sits below in row 3.
		pnlReceivers.add(spBox, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
						5, 5, 5), 0, 0));
		pnlReceivers.add(btnAdd, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlReceivers.add(btnModify, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		pnlReceivers.add(btnDel, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		pnlReceivers.add(btnTest, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 5, 5), 0, 0));

		// 设置策略面板
		pnlPolicy.setLayout(new GridBagLayout());
		pnlPolicy.setBorder(new TitledBorder(TorvoLinTools
				.getResource("PANEL_SNMP_BORDER_POLICY")));
		// Spinner range is 0 to 32767 in the chosen unit with default 10; checkValid separately
		// limits the converted seconds to 3600.
		spnrTimeInterval.setMinimum(0);
		spnrTimeInterval.setStepSize(1);
		spnrTimeInterval.setIntValue(10);
		spnrTimeInterval.setMaximum(32767);
		
		spnrPriInterval.setMinimum(0);
		spnrPriInterval.setStepSize(1);
		spnrPriInterval.setIntValue(10);
		spnrPriInterval.setMaximum(32767);
		// Items are the TorvoLin objects in the order hour, minute, second, so index 0 makes hour
		// the default; initialize and checkValid compare against these same objects.
		cbTimeType.addItem(TorvoLin.string_hour);
		cbTimeType.addItem(TorvoLin.string_minute);
		cbTimeType.addItem(TorvoLin.string_second);

		cbTimeType.setSelectedIndex(0);
		// SymItemListener has no branch for the combo, so a unit change alters no enabled state.
		cbTimeType.addItemListener(itemListener);
		// The description area is read-only wrapped text that looks like a label and never takes
		// focus.
		taDesp.setLineWrap(true);
		taDesp.setEditable(false);
		taDesp.setOpaque(false);
		taDesp.setFocusable(false);
		pnlPolicy.add(taDesp, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		pnlPolicy.add(cbTimeInterval, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		// ipadx 30 widens the spinner beyond its preferred width.
		pnlPolicy.add((Component) spnrTimeInterval, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 0), 30, 0));
		pnlPolicy.add(cbTimeType, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		pnlPolicy.add(lbPriInterval, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		pnlPolicy.add((Component) spnrPriInterval, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 0), 30, 0));
		// The priority label and spinner stay invisible; nothing in this class shows them again.
		lbPriInterval.setVisible(false);
		((Component) spnrPriInterval).setVisible(false);
	}

	/**
	 * 显示面板
	 */
	public JPanel getPanel() {
		return pnl;
	}

	/**
	 * 初始化
	 */
	public void initialize(InterfaceConfigLog icl,
			ValteVikEventDllMsgSNMPParam snmpParam, boolean isSend,
			InterfaceExtExec exec) {
		// Precondition: snmpParam and its append, policy and main parts are not null. The vector
		// allocated here is replaced by the receiver list read below.
		Vector<ValteVikEventDllMsgSNMPReceiver> receiverList = new Vector<ValteVikEventDllMsgSNMPReceiver>();
		this.icl = icl;
		this.exec = exec;

		// 设置是否发送SNMP 的选项
		cbSendSNMP.setSelected(isSend);

		// 设置本地SNMP 信息
		ValteVikEventDllMsgSNMPAppend append = snmpParam.getSNMPAppend();
		// Only flag value 1 selects the box; any other value clears it.
		if (append.getFlag() == 1) {
			cbLocal.setSelected(true);
		} else {
			cbLocal.setSelected(false);
		}
		// OID_PREFIX is 13 characters, so ".1.3.6.1.4.1.9999" shows as "9999"; the first 13
		// characters are dropped whatever they are, and a stored OID shorter than 13 characters
		// throws StringIndexOutOfBoundsException.
		int len = OID_PREFIX.length();
		tfInfoOid.setText(append.getInfoOid().substring(len));
		tfWarnOid.setText(append.getWarningOid().substring(len));
		tfErrorOid.setText(append.getErrorOid().substring(len));
		tfContext.setText(append.getContext());

		// 设置时间间隔
		int timeInterval = snmpParam.getSNMPPolicy().getTimeInterval();
		// Cached in seconds so getSNMPParam can send it back unchanged if checkValid never runs.
		this.timeInterval = timeInterval;
		// The largest unit that divides evenly wins: 7200 shows as 2 hours, 120 as 2 minutes and
		// 90 as 90 seconds; 0 is excluded first, since 0 % 3600 is 0 and would otherwise show as 0
		// hours.
		if (timeInterval != 0 && timeInterval % 3600 == 0) {
			spnrTimeInterval.setIntValue(timeInterval / 3600);
			cbTimeType
					.setSelectedItem(TorvoLin.string_hour);
		} else if (timeInterval != 0 && timeInterval % 60 == 0) {
			spnrTimeInterval.setIntValue(timeInterval / 60);
			cbTimeType
					.setSelectedItem(TorvoLin.string_minute);
		} else {
			spnrTimeInterval.setIntValue(timeInterval);
			cbTimeType
					.setSelectedItem(TorvoLin.string_second);
		}
		// priTime is shown as stored, with no unit conversion.
		spnrPriInterval.setIntValue(snmpParam.getSNMPPolicy().getPriTime());
		// 设置是否使用时间间隔策略的选项
		if (snmpParam.getSNMPPolicy().GetFlag() == 1) {
			cbTimeInterval.setSelected(true);
		} else {
			cbTimeInterval.setSelected(false);
		}

		receiverList = snmpParam.getSNMPMain().getReceiverList();
		tbReceiver.removeAll();
		// Receivers whose IP string LvString.isNull rejects are skipped, and kept rows are
		// appended after any rows already in the model.
		for (int i = 0; i < receiverList.size(); i++) {
			Vector<Object> rowVector = new Vector<Object>();
			if (!LvString.isNull(receiverList.get(i).getIpString())) {
				rowVector.add(receiverList.get(i));
				rowVector.add("");
				tableModel.addRow(rowVector);
			}
		}

		// The cascade is driven by the isSend argument directly, mirroring the cbSendSNMP branch
		// of SymItemListener.
		cbLocal.setEnabled(isSend);
		setLocalPanelEnabled(isSend && cbLocal.isSelected());
		setReceiverPanelEnabled(isSend);
		setPolicyPanelEnabled(isSend);
	}

	/**
	 * 设置面板是否可以操作
	 * 
	 * @param b
	 */
	public void setAllEnabled(boolean b) {
		// Each section is enabled only if b holds and every checkbox above it is selected; for
		// example, b true with send on and local off disables only the local fields.
		cbSendSNMP.setEnabled(b);
		cbLocal.setEnabled(b && cbSendSNMP.isSelected());
		setLocalPanelEnabled(b && cbSendSNMP.isSelected()
				&& cbLocal.isSelected());
		setReceiverPanelEnabled(b && cbSendSNMP.isSelected());
		setPolicyPanelEnabled(b && cbSendSNMP.isSelected());
	}

	/**
	 * 获取界面上所有SNMP 参数
	 * 
	 * @return
	 */
	public ValteVikEventDllMsgSNMPParam getSNMPParam() {
		// New objects are built on every call, so nothing loaded by initialize is reused.
		ValteVikEventDllMsgSNMPParam snmpParam = new ValteVikEventDllMsgSNMPParam();
		ValteVikEventDllMsgSNMPPolicy policy = new ValteVikEventDllMsgSNMPPolicy();
		ValteVikEventDllMsgSNMPMain main = new ValteVikEventDllMsgSNMPMain();
		ValteVikEventDllMsgSNMPAppend append = new ValteVikEventDllMsgSNMPAppend();
		if (cbTimeInterval.isSelected()) {
			policy.SetFlag((byte) 1);
		} else {
			policy.SetFlag((byte) 0);
		}
		// Sends the seconds value cached by initialize or the last successful checkValid, not the
		// spinner's current value; the spinner and unit combo are converted only in checkValid.
		policy.SetTimeInterval(timeInterval);
		// The hidden priority spinner's value is still written into the policy.
		policy.setPriTime(spnrPriInterval.getIntValue());
		// Receivers come from column 0 of every table row, in row order.
		main.setReceiverList(getReceiverList());
		if (cbLocal.isSelected()) {
			append.setFlag((byte) 1);
		} else {
			append.setFlag((byte) 0);
		}
		// An empty suffix field produces the bare prefix as the OID.
		append.setInfoOid(lbInfoOidPrefix.getText() + tfInfoOid.getText().trim());
		append.setWarningOid(lbWarnOidPrefix.getText() + tfWarnOid.getText().trim());
		append.setErrorOid(lbErrorOidPrefix.getText() + tfErrorOid.getText().trim());
		// The context is trimmed here; testSNMP sends it untrimmed.
		append.setContext(tfContext.getText().trim());
		snmpParam.setSNMPMain(main);
		snmpParam.setSNMPAppend(append);
		snmpParam.setSNMPPolicy(policy);
		return snmpParam;
	}

	/**
	 * 有效性检测，检查本地SNMP 的OID 和上下文名称是否为空，以及时间间隔是否超出上限
	 * 
	 * @return
	 */
	public boolean checkValid() {

		// 如果没有选择发送SNMP，不检查正确性
		if (!cbSendSNMP.isSelected()) {
			// With sending off, nothing is checked and the cached timeInterval keeps its previous
			// value.
			return true;
		}
		// The local fields are checked only when the local box is both enabled and selected; a
		// blank in any of the four fails.
		if (cbLocal.isEnabled() && cbLocal.isSelected()) {
			if (LvString.isNull(tfInfoOid.getText().trim())
					|| LvString.isNull(tfWarnOid.getText().trim())
					|| LvString.isNull(tfErrorOid.getText().trim())
					|| LvString.isNull(tfContext.getText().trim())) {
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_oid_should_not_be_null.toString());
				return false;
			}
		}
		// 检查时间间隔
		int timeInterval = spnrTimeInterval.getIntValue();
		// The combo holds the TorvoLin items added in putComponent, so the comparison is by
		// those objects; any unit other than minute or hour is treated as seconds.
		LvObject unit = (LvObject) cbTimeType.getSelectedItem();
		// Conversion to seconds: 2 minutes becomes 120 and 2 hours becomes 7200, which fails the
		// 3600 limit below, so 1 hour is the largest accepted hour value.
		if (unit.equals(TorvoLin.string_minute)) {
			timeInterval *= 60;
		} else if (unit.equals(TorvoLin.string_hour)) {
			timeInterval *= 3600;
		}
		// The limit is 3600 seconds whatever the unit; the message's placeholder is filled with
		// "3600" and focus moves to the spinner.
		if (timeInterval > 3600) {
			LvComponentFactory
					.showErrorDialog(LvString
							.convertFormatString(
									TorvoLin.msgbox_time_interval_overflow.toString(),
									new String[] { "3600" }));
			((Component)spnrTimeInterval).requestFocus();
			return false;
		}
		// checkValid stores the converted interval in seconds here (initialize stores the loaded
		// one); getSNMPParam reads this field, so without checkValid the loaded value goes out
		// instead of the spinner's value.
		this.timeInterval = timeInterval;
		return true;
	}

	/**
	 * 判断是否启用SNMP
	 * 
	 * @return
	 */
	public boolean isSendSNMP() {
		// Reflects only the checkbox; whether the settings are valid is not checked.
		return cbSendSNMP.isSelected();
	}

	/**
	 * 安装多语言文字
	 */
	public void installMultiLanguage() {
		// Each pair links a component to a resource key; the table headers and the two titled
		// borders are set elsewhere and are not in this list.
		TorvoLinTools
				.installMultiLanguage(new Object[][] {
						{ lbContext, "PANEL_SNMP_CONTEXT" },
						{ lbInfoOid, "PANEL_SNMP_INFO_OID" },
						{ lbWarnOid, "PANEL_SNMP_WARN_OID" },
						{ lbErrorOid, "PANEL_SNMP_ERROR_OID" },
						{ btnAdd, "PANEL_SMS_SET_BTN_ADD" },
						{ btnModify, "PANEL_SMS_SET_BTN_MODIFY" },
						{ btnDel, "PANEL_SMS_SET_BTN_REMOVE" },
						{ btnTest, "PANEL_SNMP_BTN_TEST" },
						{ cbTimeInterval, "PANEL_SMS_SET_CB_TIME_INTERVAL" },
						{ cbLocal, "PANEL_SNMP_CB_LOCAL" },
						{ cbSendSNMP, "PANEL_SNMP_CB_SEND_SNMP" }, 
						{ lbPriInterval, "LB_PRIORITY_INTERVAL_TIME"}, 
						{ taDesp, "PANEL_SNMP_LB_DES" } });
	}

	/**
	 * 设置本地SNMP 面板内容是否可以编辑
	 * 
	 * @param b
	 */
	private void setLocalPanelEnabled(boolean b) {
		// Labels and prefix labels are toggled along with the fields so the whole section greys
		// out together.
		lbInfoOid.setEnabled(b);
		lbInfoOidPrefix.setEnabled(b);
		tfInfoOid.setEnabled(b);
		lbWarnOid.setEnabled(b);
		lbWarnOidPrefix.setEnabled(b);
		tfWarnOid.setEnabled(b);
		lbErrorOid.setEnabled(b);
		lbErrorOidPrefix.setEnabled(b);
		tfErrorOid.setEnabled(b);
		lbContext.setEnabled(b);
		tfContext.setEnabled(b);
	}

	/**
	 * 接收端列表的状态改变
	 */
	private void tableSelectionChanged() {
		// Delete and Modify need an enabled table, at least one row and a selected row; this runs
		// after a mouse release on the table and whenever the receiver panel's enabled state
		// changes.
		btnDel.setEnabled(tbReceiver.isEnabled() && tbReceiver.getRowCount() > 0
				&& tbReceiver.getSelectedRow() != -1);
		btnModify.setEnabled(tbReceiver.isEnabled() && tbReceiver.getRowCount() > 0
				&& tbReceiver.getSelectedRow() != -1);
	}

	/**
	 * 接收端列表是否可以编辑
	 * 
	 * @param b
	 */
	private void setReceiverPanelEnabled(boolean b) {
		// Table, Add and Test follow b directly; Delete and Modify are then recomputed from the
		// table's new state.
		tbReceiver.setEnabled(b);
		btnAdd.setEnabled(b);
		btnTest.setEnabled(b);
		tableSelectionChanged();
	}

	/**
	 * 时间间隔复选框状态改变
	 */
	private void cbTimeIntervalStateChanged() {
		// The spinner and unit combo are editable only when the interval box is both enabled and
		// selected.
		boolean b = cbTimeInterval.isEnabled() && cbTimeInterval.isSelected();
		((Component) spnrTimeInterval).setEnabled(b);
		cbTimeType.setEnabled(b);
	}

	/**
	 * 策略面板是否可以编辑
	 * 
	 * @param b
	 */
	private void setPolicyPanelEnabled(boolean b) {
		// The checkbox is enabled first because cbTimeIntervalStateChanged reads its isEnabled
		// state.
		cbTimeInterval.setEnabled(b);
		cbTimeIntervalStateChanged();
	}

	/**
	 * 发送测试SNMP
	 */
	public void testSNMP() {
		// checkValid also refreshes the cached timeInterval; when it fails it shows its own
		// dialog, and this second dialog follows with the error string for code 0.
		if (!checkValid()) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_snmp_invalid.toString(),
					LvString.getErrString(0, exec));
			return;
		}
		Vector<ValteVikEventDllMsgSNMPReceiver> receiverList = getReceiverList();
		// A test needs at least one receiver row.
		if (receiverList.size() == 0) {
			LvComponentFactory.showErrorDialog(TorvoLinTools
					.getResource("MSGBOX_TEST_SNMP_NO_RECEVER"));
			return;
		}
		ValteVikSendData send = null;
		ValteVikEventDllMsgSNMPMain main = new ValteVikEventDllMsgSNMPMain();
		main.setReceiverList(receiverList);
		// Local selected: the OIDs and context go in an append with flag 1, wrapped as a send-test
		// with byte 0. Otherwise only the receivers go out as a remote send-test with byte 1. Both
		// branches use EVT_CMD_SEND_TEST_MSG.
		if (cbLocal.isSelected()) {
			ValteVikEventDllMsgSNMPAppend append = new ValteVikEventDllMsgSNMPAppend();
			append.setFlag((byte) 1);
			append.setInfoOid(lbInfoOidPrefix.getText() + tfInfoOid.getText().trim());
			append.setWarningOid(lbWarnOidPrefix.getText() + tfWarnOid.getText().trim());
			append.setErrorOid(lbErrorOidPrefix.getText() + tfErrorOid.getText().trim());
			append.setContext(tfContext.getText());
			ValteVikEventDllMsgSNMPTest test = new ValteVikEventDllMsgSNMPTest(
					main, append);
			ValteVikEventDllSendTest sendData = new ValteVikEventDllSendTest(test,
					(byte) 0);
			send = new ValteVikSendData(LvCmdId.EVT_CMD_SEND_TEST_MSG,
					sendData);
		} else {
			ValteVikEventDllMsgRemoteSendTest sendData = new ValteVikEventDllMsgRemoteSendTest(
					main, (byte) 1);
			send = new ValteVikSendData(LvCmdId.EVT_CMD_SEND_TEST_MSG,
					sendData);
		}
		// A return of 0 counts as success; any other code is turned into text by
		// LvString.getErrString for the error dialog.
		int ret = exec.executeCommand(send, null);
		if (ret == 0) {
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_test_snmp_succeed.toString());
		} else {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_snmp_failed.toString(),
					LvString.getErrString(ret, exec));
		}
	}

	/**
	 * 增加一个接收端，tableModel内部的vector也被更新了
	 * 
	 * @param ipAddress
	 * @param codepage
	 */
	public void addReceiver(String ipAddress, String codepage, int port) {
		// The receiver is built before the null check, so codepage must not be null; the literal
		// "Default" is stored as "0 0" and any other value is stored as given.
		ValteVikEventDllMsgSNMPReceiver receiver = new ValteVikEventDllMsgSNMPReceiver();
		receiver.setIp(ipAddress);
		receiver.setPort(port);
		if (codepage.equals("Default")) {
			receiver.setCodepage("0 0");
		} else {
			receiver.setCodepage(codepage);
		}
		// A null address adds no row and returns without any message.
		if (ipAddress != null) {
			Vector<Object> rowVector = new Vector<Object>();
			rowVector.add(receiver);
			rowVector.add("");
			tableModel.addRow(rowVector);
		}
	}

	/**
	 * 获取当前的接收端列表
	 * 
	 * @return
	 */
	private Vector<ValteVikEventDllMsgSNMPReceiver> getReceiverList() {
		// Reads column 0 of each model row in order; an empty table gives an empty vector.
		Vector<ValteVikEventDllMsgSNMPReceiver> receiverList = new Vector<ValteVikEventDllMsgSNMPReceiver>();
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			receiverList
					.add((ValteVikEventDllMsgSNMPReceiver) tableModel.getValueAt(i, 0));
		}
		return receiverList;
	}

	/**
	 * 修改一个接收端
	 * 
	 * @param receiver
	 * @param rowCount
	 */
	public void modifyReciver(ValteVikEventDllMsgSNMPReceiver receiver, int rowCount) {
		// rowCount is a row index, not a count; the full data-changed event clears JTable's
		// selection, so the row is selected again afterwards.
		tableModel.setValueAt(receiver, rowCount, 0);
		tableModel.fireTableDataChanged();
		tbReceiver.setRowSelectionInterval(rowCount, rowCount);
	}

	/**
	 * 判断IP 地址是否存在
	 * 
	 * @param ipAddr
	 *            欲判断的IP 地址
	 * @param isModify
	 *            是否为修改中。当为修改时，要排除被修改的接收端
	 * @return true 存在，false 不存在
	 */
	public boolean isExistIPAddress(String ipAddr, boolean isModify) {
		// With isModify true the currently selected row is skipped, so an edited receiver can keep
		// its own address without matching itself.
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (isModify == true && i == tbReceiver.getSelectedRow()) {
				continue;
			}
			ValteVikEventDllMsgSNMPReceiver receiver = (ValteVikEventDllMsgSNMPReceiver) tableModel
					.getValueAt(i, 0);
			// The candidate address goes through a fresh receiver's setIp so both sides of the
			// comparison come from getIpString.
			ValteVikEventDllMsgSNMPReceiver newReceiver = new ValteVikEventDllMsgSNMPReceiver();
			newReceiver.setIp(ipAddr);
			if (receiver.getIpString().equals(newReceiver.getIpString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Routes button clicks by comparing the event source with each button field.
	 */
	class SymActionListener implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == btnAdd) {
				btnAddPerformed();
			} else if (object == btnModify) {
				btnModifyPerformed();
			} else if (object == btnDel) {
				btnDelPerformed();
			} else if (object == btnTest) {
				btnTestPerformed();
			}
		}
	}

	private void btnAddPerformed() {
		// The input dialog gets this panel and is initialized with no receiver for adding.
		PelveRioInputIp dlg = new PelveRioInputIp(this);
		dlg.initialize();
	}

	private void btnModifyPerformed() {
		if (tbReceiver.getSelectedRow() == -1) {
			return;
		}
		// The dialog gets the selected row's receiver via clone() and the row index, which
		// modifyReciver takes as rowCount.
		ValteVikEventDllMsgSNMPReceiver receiver = (ValteVikEventDllMsgSNMPReceiver) tableModel
				.getValueAt(tbReceiver.getSelectedRow(), 0);
		PelveRioInputIp dlg = new PelveRioInputIp(this);
		dlg.initialize((ValteVikEventDllMsgSNMPReceiver) receiver.clone(), tbReceiver
				.getSelectedRow());
	}

	private void btnDelPerformed() {
		if (tbReceiver.getSelectedRow() == -1) {
			return;
		}
		// After a removal no row is selected, so Delete and Modify are switched off directly.
		if (tbReceiver.isEnabled() && tbReceiver.getSelectedRow() != -1) {
			tableModel.removeRow(tbReceiver.getSelectedRow());
			btnDel.setEnabled(false);
			btnModify.setEnabled(false);
		}
	}

	private void btnTestPerformed() {
		// testSNMP runs through icl by its method name, so the string and the method's name must
		// stay in step; icl is set only in initialize, so initialize must come before any Test
		// click.
		icl.execAsyncMethod(this, "testSNMP", null);
	}

	class SymTableListener implements java.awt.event.MouseListener {
		public void mouseClicked(java.awt.event.MouseEvent event) {
		}

		public void mousePressed(java.awt.event.MouseEvent event) {
		}

		/**
		 * Button state is refreshed only on mouse release over the table; keyboard changes to the
		 * selection do not refresh it.
		 */
		public void mouseReleased(java.awt.event.MouseEvent event) {
			Object obj = event.getSource();
			if (obj == tbReceiver) {
				tableSelectionChanged();
			}
		}

		public void mouseEntered(java.awt.event.MouseEvent event) {
		}

		public void mouseExited(java.awt.event.MouseEvent event) {
		}
	}

	/**
	 * 复选框状态改变：本地SNMP、发送SNMP、时间间隔
	 */
	class SymItemListener implements java.awt.event.ItemListener {
		/**
		 * The cbSendSNMP branch repeats the cascade from initialize; events from cbTimeType match
		 * no branch and are ignored.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object obj = event.getSource();
			if (obj == cbLocal) {
				setLocalPanelEnabled(cbLocal.isSelected()
						&& cbLocal.isEnabled());
			} else if (obj == cbSendSNMP) {
				boolean b = cbSendSNMP.isSelected();
				cbLocal.setEnabled(b);
				setLocalPanelEnabled(b && cbLocal.isSelected());
				setReceiverPanelEnabled(b);
				setPolicyPanelEnabled(b);
			} else if (obj == cbTimeInterval) {
				cbTimeIntervalStateChanged();
			}
		}
	}
}
