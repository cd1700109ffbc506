/*
 * Shows a confirmation dialog for switching between remote and local mode: the user picks a server
 * from a combo box, chooses whether to sync remote data, and must retype a randomly generated code
 * before OK becomes enabled. The constructor builds the layout and the code prompt, and init then
 * fills in the description and the server list. Afterwards callers read isConfirmed,
 * getSelectedServer and isRemoteDataUseful. Combo box indexes map directly to positions in the
 * stored server list.
 */
package dialog;

import com.oblenia.swing.AbstractDialog;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import language.GuiLanguageTools;

import server.IOServer;

import util.RoseString;
import util.RoseTools;

/**
 * 远程/本地切换 对话框
 *
 */
public class DlgSwitchRemote extends AbstractDialog {

	private static final long serialVersionUID = 8121461046586582045L;

	/**
	 * 描述
	 */
	private RLabel lbDesc = new RLabel();

	/**
	 * 输入验证码
	 */
	private JTextField tfCheckCode = new JTextField();

	/**
	 * 选择服务器标签
	 */
	private JLabel lbForSelectSrv = new JLabel();

	/**
	 * 服务器列表
	 */
	private JComboBox<String> cmbLocalSrvs = new JComboBox<String>();

	/**
	 * 是否同步远程 数据
	 */
	private JCheckBox cb = new JCheckBox();

	/**
	 * 本地服务器列表
	 */
	private List<IOServer> localSrvList = null;

	/**
	 * 文字注释
	 */
	private String desc;

	/**
	 * 验证码
	 */
	private String checkCode = null;

	// 是否确定
	private boolean isConfirmed = false;

	/**
	 * 构造器
	 * 
	 * @param parent
	 */
	public DlgSwitchRemote(Window parent) {
		super(parent);
		putComponents();
		// Defaults run after the components exist: the checkbox starts ticked and OK starts
		// disabled until the typed code matches.
		installDefaults();
		installMultiLanguage();
		setTitle(GuiLanguageTools.getResource("TXT_GLOBAL_SWITCH"));
		setPreferredSize(new Dimension(350, 270));
		RoseTools.toCenter(this);
	}

	/**
	 * 初始化GUI
	 */
	private void putComponents() {
		JPanel plMain = new JPanel();
		plMain.setLayout(new GridBagLayout());
		// 选择服务器
		plMain.add(buildSelServerPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));
		// 验证码
		plMain.add(buildCheckCodePane(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 5, 0, 0), 0, 0));
		// 文字 格式
		SimpleAttributeSet tempStyles = new SimpleAttributeSet();
		StyleConstants.setForeground(tempStyles, Color.black);
		StyleConstants.setFontSize(tempStyles, 12);
		StyleConstants.setFontFamily(tempStyles, "Dialog");

		// Applies black 12-point Dialog text to the inherited description area. Character
		// attributes are merged with the existing ones (false), while paragraph attributes replace
		// them (true).
		textDes.setCharacterAttributes(tempStyles, false);
		textDes.setParagraphAttributes(tempStyles, true);
		setBodyPanel(plMain);
		showOKCancelButton();
	}

	/**
	 * 构建选择服务器面板
	 * 
	 * @return
	 */
	private JPanel buildSelServerPanel() {
		JPanel plBody = new JPanel();
		JPanel plSelSrv = new JPanel();
		plSelSrv.setLayout(new BorderLayout(2, 5));
		// 服务器
		plSelSrv.add(lbForSelectSrv, BorderLayout.WEST);
		// 服务器列表
		plSelSrv.add(cmbLocalSrvs, BorderLayout.CENTER);
		plBody.setLayout(new BorderLayout());
		plBody.add(plSelSrv, BorderLayout.CENTER);
		plBody.add(cb, BorderLayout.SOUTH);
		return plBody;
	}

	/**
	 * 构建验证码面板
	 * 
	 * @return
	 */
	private JPanel buildCheckCodePane() {
		JPanel plCheckCode = new JPanel();
		plCheckCode.setLayout(new FlowLayout(FlowLayout.LEFT));
		// 输入验证码
		checkCode = RoseString.getRandomString();
		String[] params = new String[] { checkCode };
		desc = GuiLanguageTools.getResource("COMFIG_OP_INPUT_CHECKCODE");
		desc = RoseString.convertFormatString(desc, params);
		lbDesc.setText(desc);
		lbDesc.setFocusable(true);
		lbDesc.setColumns(33);
		// 验证码输入文本框
		tfCheckCode.setPreferredSize(new Dimension(100, 22));
		// Every insert, remove or attribute change in the field re-runs tfValueChange, so the OK
		// button's state follows the text as it is typed.
		tfCheckCode.getDocument().addDocumentListener(new TFValueChangeListener());
		// 添加到面板
		plCheckCode.add(lbDesc);
		plCheckCode.add(tfCheckCode);
		return plCheckCode;
	}

	/**
	 * 设置默认值
	 */
	private void installDefaults() {
		// 默认选中
		cb.setSelected(true);
		// 默认 不可以 确定
		btnOk.setEnabled(false);
	}

	/**
	 * 动态刷新多国语言
	 */
	public void installMultiLanguage() {
		// Each row pairs a component with a resource key for GuiLanguageTools. The description key
		// set here is replaced once init writes the remote or local text.
		Object[][] list = new Object[][] { { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" },
				{ lbForSelectSrv, "LB_HOST" }, { textDes, "DESC_SWITCH_BACK" }, { cb, "SYNC_REMOTE_DATA" }, };
		GuiLanguageTools.installMultiLanguage(list);

	}

	/**
	 * 初始化
	 * 
	 * @param localSrvList
	 */
	public void init(List<IOServer> localSrvList, boolean bRemote) {
		// 初始化
		this.localSrvList = localSrvList;
		// 文字注释
		if (bRemote) {
			textDes.setText(GuiLanguageTools.getResource("TEXT_SWITCH_TO_REMOTE"));
		} else {
			textDes.setText(GuiLanguageTools.getResource("TEXT_SWITCH_TO_LOCAL"));
		}
		// 服务器列表
		for (IOServer ioServer : localSrvList) {
			cmbLocalSrvs.addItem(ioServer.getServerName());
		}
		// The list must hold at least one server, since JComboBox rejects index 0 on an empty
		// model.
		cmbLocalSrvs.setSelectedIndex(0);
	}

	/**
	 * 获得选中的服务器
	 * 
	 * @return
	 */
	public IOServer getSelectedServer() {
		int selIndex = cmbLocalSrvs.getSelectedIndex();
		// Returns null when nothing is selected (index -1). Otherwise the combo index is used
		// directly as the list index, e.g. index 2 yields the third IOServer passed to init.
		return -1 == selIndex ? null : localSrvList.get(selIndex);
	}

	/**
	 * 是否要同步 数据
	 * 
	 * @return
	 */
	public boolean isRemoteDataUseful() {
		return cb.isSelected();
	}

	/**
	 * 是否确定
	 * 
	 * @return
	 */
	public boolean isConfirmed() {
		return isConfirmed;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 验证码文本框的输入的变化
	 */
	private class TFValueChangeListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent documentEvent) {
			tfValueChange();
		}

		@Override
		public void removeUpdate(DocumentEvent documentEvent) {
			tfValueChange();
		}

		@Override
		public void changedUpdate(DocumentEvent documentEvent) {
			tfValueChange();
		}
	}

	/**
	 * 验证码的输入发生变化
	 */
	private void tfValueChange() {
		String tfValue = tfCheckCode.getText().trim();
		// The text is trimmed first, so spaces around the code do not block OK. The check runs on
		// every change, so deleting a character after a match disables the button again.
		btnOk.setEnabled(null != tfValue && RoseString.isEqual(tfValue, checkCode));
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e) {
		// The flag is set only on the OK path, after the base handling; cancelling leaves
		// isConfirmed false for the caller.
		super.btnOkActionPerformend(e);
		isConfirmed = true;
	}

}
