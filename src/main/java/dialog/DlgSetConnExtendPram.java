/*
 * Shows and edits the extended parameters of master-slave connections: encryption, bandwidth
 * limit, compression level and a snapshot switch. The constructor builds the layout and wires the
 * listeners. initialize then reads the current parameters from the first host and connection in
 * the given lists, fills the controls and keeps both lists. It must return true before OK is used,
 * because the OK handler walks those stored lists. On OK, one parameter set built from the
 * controls goes to every listed host whose id is not -1, and sending stops at the first failure.
 * OK, Cancel and Escape hide the dialog without disposing it.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import gui.GuiCenter;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructCnnExtendParam;
import struct.struct_connection_id;

import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;

/**
 * <p>
 * Title: 设置主从节点扩展参数
 * </p>
 */
public class DlgSetConnExtendPram extends RDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;
	
	// Snapshort 复选框
	private JCheckBox cb_snapshort = new JCheckBox();

	// Snapshort 空间的 标签
	private JLabel lb_snapshortSpace = new JLabel();

	// Snapshort 空间的 文本框
	private RSpinner tf_snapshortSpace = new RSpinner();

	// 最大 Snapshort 空间 标签
	private JLabel lbMaxSnapshortSpace = new JLabel();

	// 加密 复选框
	private JCheckBox cbIsEncrypt = new JCheckBox();

	// 启用带宽限制 复选框
	private JCheckBox cbBandwidthLimit = new JCheckBox();

	// 文本框 限制带宽
	private RTextField2 tfBandwidthLimit = new RTextField2();

	// 标签 KB/S
	private JLabel lbKB = new JLabel();

	// 标签,压缩等级
	private JLabel lbCompressLevel = new JLabel();

	// tar 切换时启用 Snapshort 复选框
	private JCheckBox cbTarSwitchBack = new JCheckBox();

	// 下拉列表 压缩等级
	private JComboBox<RoseObject> cbCompressLevel = new JComboBox<RoseObject>();

	// 下拉列表 压缩等级 model
	private DefaultComboBoxModel<RoseObject> modelCompressLevel = new DefaultComboBoxModel<RoseObject>();

	// 按钮 确定
	private JButton btn_ok = new JButton();

	// 按钮 取消
	private JButton btn_cancel = new JButton();

	// 主从服务器的id 列表
	private int[] cluSrvIdList = null;

	// 主从连接的id 列表
	private int[] connIdList = null;

	/**
	 * 构造,基本的布局
	 * 
	 * @param parent
	 *            : 父窗口
	 * @param osType
	 *            : 操作系统类型
	 */
	public DlgSetConnExtendPram(Frame parent, int osType) {
		// If jbInit throws, the stack trace is printed and construction goes on, so the listeners
		// and put_components are still set up.
		super(parent);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		cbBandwidthLimit.addActionListener(this);
		cb_snapshort.addActionListener(this);
		btn_ok.addActionListener(this);
		btn_cancel.addActionListener(this);

		put_components();
	}

	/**
	 * 基本的界面布局
	 */
	private void jbInit() {
		// 启用Snapshort 和 Snapshort 的最大容量
		cb_snapshort.setMnemonic('S');
		cb_snapshort.setText("Snapshort");
		lb_snapshortSpace.setText("Snapshort space");
		// The spinner starts at 1024 with a floor of 300. initialize later replaces that value
		// with the server's stored maximum.
		tf_snapshortSpace.setMinimumNum(300);
		tf_snapshortSpace.setMaximumNum(Integer.MAX_VALUE);
		tf_snapshortSpace.setValue(1024);
		// 快照设置 主面板
		JPanel plSnapshot = new JPanel();
		plSnapshot.setLayout(new GridBagLayout());
		plSnapshot.setBorder(new TitledBorder(GuiLanguageTools.getResource("TITLE_BORDER_SNAPSHOT")));
		plSnapshot.add(this.cbTarSwitchBack, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 2, 5), 0, 0));
		// 连接设置
		JPanel plConnection = new JPanel();
		plConnection.setLayout(new GridBagLayout());
		plConnection.setBorder(new TitledBorder(GuiLanguageTools.getResource("TITLE_BORDER_CONN")));
		cbIsEncrypt.setText("Encrypt");
		cbCompressLevel.setModel(modelCompressLevel);
		// Each entry's tag_i (0 to 3) is the compression level sent to the server. Its position in
		// the model equals that level, which the switch in initialize relies on when it selects by
		// index.
		RoseObject obj = new RoseObject(GuiLanguageTools.getResource("TXT_COMPREASS_LEVEL_NONE"), 0);
		modelCompressLevel.addElement(obj);
		obj = new RoseObject(GuiLanguageTools.getResource("TXT_COMPREASS_LEVEL_FAST"), 1);
		modelCompressLevel.addElement(obj);
		obj = new RoseObject(GuiLanguageTools.getResource("TXT_COMPREASS_LEVEL_NORMAL"), 2);
		modelCompressLevel.addElement(obj);
		obj = new RoseObject(GuiLanguageTools.getResource("TXT_COMPREASS_LEVEL_SMALL"), 3);
		modelCompressLevel.addElement(obj);
		lbKB.setText("KB/S");
		plConnection.add(cbIsEncrypt, new GridBagConstraints(0, 0, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 2, 5), 0, 0));
		plConnection.add(cbBandwidthLimit, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 2, 0), 0, 0));
		plConnection.add(tfBandwidthLimit, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 2, 5), 0, 0));
		plConnection.add(lbKB, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 2, 5), 0, 0));
		plConnection.add(lbCompressLevel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 2, 0), 0, 0));
		plConnection.add(cbCompressLevel, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 2, 5), 0, 0));
		plConnection.add(new JLabel(), new GridBagConstraints(0, 3, 3, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 2, 5), 0, 0));
		// 主面板
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.add(plConnection, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 2, 5), 0, 0));
		// 按钮
		this.btn_ok.setMnemonic('O');
		this.btn_ok.setText("确定(O)");
		this.btn_cancel.setMnemonic('C');
		this.btn_cancel.setText("取消(C)");

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 3));
		pnlBtn.add(btn_ok, null);
		pnlBtn.add(btn_cancel, null);

		// Pressing Enter in the dialog triggers OK, since OK is the default button.
		this.getRootPane().setDefaultButton(btn_ok);
		this.setLayout(new GridBagLayout());
		this.add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 2), 0, 0));
		this.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 2), 0, 0));
	}

	/**
	 * 调整组件
	 */
	private void put_components() {
		this.setResizable(false);
		SysTools.setDialogSize(this, 300, 180);
		// The snapshot space controls start disabled. Only toggling cb_snapshort in
		// actionPerformed enables them.
		lb_snapshortSpace.setEnabled(false);
		tf_snapshortSpace.setEnabled(false);
		// 增加国际化机制
		installMutiLauguage();
	}

	/**
	 * 国际化支持
	 */
	private void installMutiLauguage() {
		// These resource keys replace the literal texts set in jbInit, such as the button labels
		// and check box captions, so those literals act only as fallbacks.
		Object[][] list = { 
			{ this, "DLG_TITLE_CONNECTION_EXTEND_PATAM" },
			{ btn_ok, "BTN_OK" }, 
			{ btn_cancel, "BTN_CANCEL" },
			{ cb_snapshort, "CB_USE_SNAPSHOT" },
			{ lb_snapshortSpace, "LB_MAX_SNAPSHOT_SPACE" },
			{ lbMaxSnapshortSpace, "LB_MAX_SNAPSHOT_SPACE" },
			{ cbIsEncrypt, "CB_CONN_EXTEND_PARAM_IS_ENCRYPT" },
			{ cbBandwidthLimit, "LB_CONN_EXTEND_PARAM_BANDWIDTH_LIMIT" },
			{ lbCompressLevel, "LB_CONN_EXTEND_PARAM_COMPRESS_LEVEL" },
			{ cbTarSwitchBack, "CB_CONN_EXTEND_PARAM_TAR_SWITCH_BACK" }
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 两个节点时的初始化
	 * 
	 * @param cluSrvId1
	 *            : 节点1
	 * @param cluSrvId2
	 *            : 节点2
	 * @param smallConnectId
	 *            : 小连接id
	 * @param bigConnectId
	 *            : 大连接id
	 * @param canModify
	 *            : 是否可修改
	 * @return boolean : 初始化是否成功
	 */
	public boolean initialize(int cluSrvId1, int cluSrvId2, int smallConnectId, int bigConnectId, boolean canModify) {
		// Index 0 pairs the first node with the small connection id and index 1 pairs the second
		// node with the big one. The OK handler uses the same pairing when it sends.
		return initialize(new int[] { cluSrvId1, cluSrvId2 }, new int[] { smallConnectId, bigConnectId }, canModify);
	}

	/**
	 * 初始化方法
	 * 
	 * @param cluSrvIDs
	 *            : 主从服务器列表
	 * @param connIDs
	 *            : 连接列表
	 * @param canModify
	 *            : 是否可修改
	 * @return : 初始化是否成功
	 */
	public boolean initialize(int[] cluSrvIDs, int[] connIDs, boolean canModify) {
		// Server ids and connection ids are matched by index, so lists of unequal length are
		// refused before any server call.
		if (cluSrvIDs.length != connIDs.length) {
			return false;
		}
		// 调用服务端获取扩展参数信息
		struct_connection_id connId = new struct_connection_id();
		// Empty lists return false here, which makes sure index 0 exists for the lookups below.
		if (cluSrvIDs.length != 0 && connIDs.length != 0) {
			if (cluSrvIDs.length != connIDs.length) {
				return false;
			}
		} else {
			return false;
		}
		// 保存数据
		this.cluSrvIdList = cluSrvIDs;
		this.connIdList = connIDs;
		// 获取扩展参数
		connId.setConnID(connIDs[0]);
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_GET_EXTEND_PARAM, connId, RoseSys.getCluHostServer(cluSrvIDs[0]));
		// On failure the error is shown and false is returned, and the controls keep their
		// defaults. The caller decides whether to show the dialog anyway.
		if (out.isFailed()) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("UNSUCC_GET_CONN_EXTEND_PARAM"), out.getError(), GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		StructCnnExtendParam extParam = (StructCnnExtendParam) out.getObject();
		if (extParam == null) {
			return false;
		}
		// 更新控件
		cbTarSwitchBack.setSelected(extParam.isSnapshortEnabled());
		cbIsEncrypt.setSelected(extParam.getIsEncrypt());
		tf_snapshortSpace.setValue(extParam.getMaxSnapshortSpace());
		// The package size becomes the lowest value the bandwidth field accepts, and also its
		// default when no limit is set.
		int minValue = extParam.getPackageSize();
		int bandWidthLimit = extParam.getBandwidthLimit();
		int defValue;
		// For example, a stored 262144 checks the box and shows 256 (KB/S). A stored 0 leaves the
		// box unchecked and the field disabled, and the field shows the package size.
		if (0 == bandWidthLimit) { // 0表示未限制
			cbBandwidthLimit.setSelected(false);
			tfBandwidthLimit.setEnabled(false);
			defValue = minValue;
		} else {
			cbBandwidthLimit.setSelected(true);
			defValue = bandWidthLimit / 1024;
		}
		tfBandwidthLimit.setInputRange(minValue, 2097151, defValue);
		// 选中压缩等级
		switch (extParam.getCompressLevel()) {
			case 0:
				cbCompressLevel.setSelectedIndex(0);
				break;
			case 1:
				cbCompressLevel.setSelectedIndex(1);
				break;
			case 2:
				cbCompressLevel.setSelectedIndex(2);
				break;
			case 3:
				cbCompressLevel.setSelectedIndex(3);
				break;
		}
		// 设置使能
		this.setCheckboxEnable(canModify);
		this.cbCompressLevel.setEnabled(canModify);
		this.btn_ok.setEnabled(canModify);
		return true;
	}

	/**
	 * 接收行为接口 InterfaceKeyEvent 事件
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Escape acts like Cancel: it only hides the dialog, and only while Cancel is enabled.
		if ((keyCode == KeyEvent.VK_ESCAPE) && btn_cancel.isEnabled()) {
			setVisible(false);
		}
	}

	/**
	 * 接收行为接口 ActionListener 事件
	 * 
	 * @param event
	 *            : 界面事件
	 */
	public void actionPerformed(ActionEvent event) {
		Object obj = event.getSource();
		if (obj == btn_ok) {
			btn_ok_actionPerformed();
		} else if (obj == btn_cancel) {
			// The dialog is hidden, not disposed, so the caller can still read it or show it
			// again.
			setVisible(false);
		} else if (obj == cb_snapshort) {
			lb_snapshortSpace.setEnabled(cb_snapshort.isSelected());
			tf_snapshortSpace.setEnabled(cb_snapshort.isSelected());
		} else if (obj == cbBandwidthLimit) {
			// Only the enabled state follows the check box. The typed value stays, so unchecking
			// and then rechecking brings back the previous number.
			tfBandwidthLimit.setEnabled(cbBandwidthLimit.isSelected());
		}
	}

	/**
	 * 设置拓展参数
	 * 
	 * @param cluSrvId
	 *            : 服务器id
	 * @param cnnId
	 *            : 主从连接id
	 * @return boolean : 是否设置成功
	 */
	private boolean setSingleSrvCnnExtParam(int cluSrvId, int cnnId) {
		ClusterHostServer hostServer = RoseSys.getCluHostServer(cluSrvId);
		// An unknown host id fails silently here. The loop in btn_ok_actionPerformed then stops
		// without a message.
		if (null == hostServer) {
			return false;
		}

		StructCnnExtendParam extParam = new StructCnnExtendParam();
		extParam.setUseAll();
		// The id is narrowed to short, so only its low 16 bits are sent.
		extParam.setConnectId((short) cnnId);
		extParam.setSnapshortEnabled(cbTarSwitchBack.isSelected());
		// The spinner value is written even when snapshot space is disabled, so the value loaded
		// in initialize is sent back in that case.
		extParam.setMaxSnapshortSpace(Integer.parseInt(tf_snapshortSpace.getValue().toString()));
		// 带宽限制以 KB/S 输入,最小 128,发送时换算为字节
		int bandwidthLimit = 0;
		if (cbBandwidthLimit.isSelected()) {
			int bwl;
			try {
				// For example, "256" becomes 262144 bytes. Both "50" and non-numeric text such as
				// "abc" fall back to 128, which sends 131072.
				bwl = Integer.parseInt(tfBandwidthLimit.getText().trim());
			} catch (Exception ex) {
				bwl = 128;
			}
			if (bwl < 128) {
				bwl = 128;
			}

			bandwidthLimit = bwl * 1024;
		}
		// When the box is unchecked this stays 0, the value initialize reads as no limit.
		extParam.setBandwidthLimit(bandwidthLimit);
		// tag_i is the 0 to 3 level given to each combo entry in jbInit.
		extParam.setCompressLevel(((RoseObject) this.cbCompressLevel.getSelectedItem()).tag_i);
		extParam.setIsEncrypt(cbIsEncrypt.isSelected());

		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_SET_EXTEND_PARAM, extParam, hostServer);
		if (out.isFailed()) {
			Dlg.showMessage(this, GuiLanguage.msg_box_set_snapshort_faild + "(" + hostServer.getServerName() + ")", out.getError(), GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A successful set is also logged as information with the host's name.
		GuiCenter.addInformationLog(true, 170, out.getError(), hostServer.getServerName(), null);
		return true;
	}

	/**
	 * 确定按钮事件，设置主从节点扩展参数
	 */
	private void btn_ok_actionPerformed() {
		// Hosts with id -1 are skipped. The first failure returns at once and leaves the dialog
		// open. Hosts earlier in the list keep the parameters already sent to them, because
		// nothing is rolled back.
		for (int i = 0; i < this.cluSrvIdList.length; i++) {
			if (cluSrvIdList[i] != -1) {
				if (!setSingleSrvCnnExtParam(cluSrvIdList[i], connIdList[i])) {
					return;
				}
			}
		}
		// The dialog is hidden only after every host that was not skipped was set successfully.
		setVisible(false);
	}

	/**
	 * 设置 CheckBox 使能
	 * 
	 * @param enabled
	 *            : boolean 可不可以使用CheckBox
	 */
	private void setCheckboxEnable(boolean enabled) {
		cbIsEncrypt.setEnabled(enabled);
		cb_snapshort.setEnabled(enabled);
		cbBandwidthLimit.setEnabled(enabled);
		cbTarSwitchBack.setEnabled(enabled);
	}
}
