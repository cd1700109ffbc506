/*
 * Shows a modal dialog for entering one IPv4 or IPv6 address and passing it to an
 * InterfaceIPManager. Radio buttons pick the address family and enable the matching editor; DNS
 * mode uses a separate pair of buttons. On OK the dialog checks the selected editor, builds
 * StructIpAddr records in getIP, and asks the manager to approve each one with isValidIP. Only
 * when all are approved does it call respondAddIP for each and dispose; any rejection leaves the
 * dialog open. In DNS mode the caller decides whether IPv6 is offered. Otherwise IPv6 is offered
 * only if the given NIC already holds an address of family 2.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.IPEditor;
import com.oblenia.swing.IPv6Editor;
import com.oblenia.swing.RDialog;
import com.oblenia.util.RoseTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import rose.base.InterfaceExtOperate;
import rose.res.interfaces.InterfaceIPManager;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResDlgAddIP extends RDialog implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;

	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	BorderLayout borderLayout1 = new BorderLayout();

	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	

	// 支持DNS IP改造 ---------------------------------------------------------
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JRadioButton rbDnsIP4 = (JRadioButton) ResComponentFactory.getComponent(JRadioButton.class);
	JRadioButton rbDnsIP6 = (JRadioButton) ResComponentFactory.getComponent(JRadioButton.class);
	ButtonGroup btnDnsGroup = new ButtonGroup();
	IPEditor tfIP = (IPEditor) ResComponentFactory
			.getUserDefineComponent(196611);
	JPanel pnlIPApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Decides which radio pair is placed. True places rbDnsIP4/rbDnsIP6. False places rbIP4/rbIP6,
	 * and only when IPv6 is supported.
	 */
	boolean isDNS = true;
	// ---------------------------------------------------------------------
	// 添加IP 支持IP6改造 ---------------------------------------------------------
	JPanel pnlIP4App = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlIP6App = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ButtonGroup btnGroup = new ButtonGroup();
	JRadioButton rbIP4 = (JRadioButton) ResComponentFactory.getComponent(JRadioButton.class);
	JRadioButton rbIP6 = (JRadioButton) ResComponentFactory.getComponent(JRadioButton.class);
	IPv6Editor tfIP6 = (IPv6Editor) ResComponentFactory
			.getUserDefineComponent(196613);
	JPanel pnlIP4 = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlIP6 = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	// ---------------------------------------------------------------------
	private InterfaceIPManager mIPManager = null;
	/** IP类型：第一个IP，第三方IP，DNS IP **/
	private int mIPType = -1;

	private StructNicInfo nicInfo = null;
	private boolean isSupportIP6 = false;
	private InterfaceExtOperate mExtOperate;
	
	// 添加IP
	public ResDlgAddIP(Window parent, InterfaceIPManager IPManager, int IPType,
			boolean isSupportIP6,InterfaceExtOperate extOperate) {
		// Passes no NIC and isDNS true, so this form shows the DNS radio pair and takes IPv6
		// support from the argument.
		this(parent, IPManager, IPType, null, true, isSupportIP6,extOperate);
	}

	// DNS IP
	public ResDlgAddIP(Window parent, InterfaceIPManager IPManager, int IPType,
			StructNicInfo nicInfo, boolean isDNS , boolean isSupportIP6,InterfaceExtOperate extOperate) {
		super(parent);
		mExtOperate = extOperate;
		this.isDNS = isDNS;
		this.nicInfo = nicInfo;
		mIPManager = IPManager;
		mIPType = IPType;
		if(isDNS == false){
			// 非DNS形式：是否支持IP6取决于网卡已有的IP6地址
			this.isSupportIP6 = isSupportIP6();
		}else{
			this.isSupportIP6 = isSupportIP6;
		}
		putComponents();
	}

	/**
	 * Returns true as soon as one NIC address has family 2, which is the family getIP writes for
	 * IPv6. Returns false when there is no NIC or no such address.
	 */
	private boolean isSupportIP6(){
		if(nicInfo==null){
			return false;
		}
		Vector<StructIpAddr> vecIpAddr = nicInfo.getIpList();
		StructIpAddr ipAddr;
		for (int i = 0; i < vecIpAddr.size(); i++) {
			ipAddr = vecIpAddr.get(i);
			if (ipAddr.getFamily() == 2) {
				return true;
			}
		}
		return false;
	}
	
	private void putComponents() {
		try {
			// A failure in jbInit is only printed. The label and listener setup below still runs
			// on the partly built layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		installMutiLauguage();
		SymAction symAction = new SymAction();
		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);

		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setDefaultCapable(true);
		
		btnCancel.setDefaultCapable(true);
		this.btnOk.setDefaultCapable(true);
		// One listener serves all four radio buttons. When a button becomes selected, it enables
		// that button's editor and disables the other. Deselection events match no branch.
		SysItemListener item = new SysItemListener();
		rbIP4.addItemListener(item);
		rbIP6.addItemListener(item);

		rbDnsIP4.addItemListener(item);
		rbDnsIP6.addItemListener(item);

		// Lets the Enter key trigger OK.
		getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit() throws Exception {
		// 不可改变窗口大小
		this.setResizable(false);
		this.setModal(true);
		this.setTitle("IP");
		this.setPreferredSize(new Dimension(350, 120));

		this.setSize(350, 120);
		rbDnsIP4.setMnemonic(KeyEvent.VK_4);
		rbDnsIP6.setMnemonic(KeyEvent.VK_6);
		btnDnsGroup.add(rbDnsIP4);
		btnDnsGroup.add(rbDnsIP6);
		tfIP.setFont(ResConst.IPEDITOR_FONT);
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnGroup.add(rbIP4);
		btnGroup.add(rbIP6);
		this.setLayout(new GridBagLayout());

		add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
		pnlMain.setLayout(gridBagLayout2);
		// At most one pair of radio buttons is placed. Without DNS mode and without IPv6 support,
		// only the IPv4 editor is shown.
		if (isDNS) {
			rbDnsIP4.setSelected(true);
			pnlMain.add(rbDnsIP4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 10, 4, 4), 0, 0));
			pnlMain.add(rbDnsIP6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 10, 4, 4), 0, 0));
		} else {
			// rbIP4 is selected even when it is not placed, because isValidateIP and getIP read
			// the selection to decide which editor to use.
			rbIP4.setSelected(true);
			
			if (isSupportIP6) {
				// 第三方IP
				pnlMain.add(rbIP4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 10, 4, 4), 0, 0));
				pnlMain.add(rbIP6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 10, 4, 4), 0, 0));
			}
		}
		pnlMain.add(pnlIP4App, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(4, 14, 4, 10), 0, 0));
		
		if (isSupportIP6) {
			pnlMain.add(pnlIP6App, new GridBagConstraints(1, 1, 1, 1, 1.0,
					0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(4, 14, 4, 10), 0,
					0));
		}
		
		pnlIP4App.setLayout(new BorderLayout());
		pnlIP4App.add(tfIP, BorderLayout.CENTER);
		pnlIP6App.setLayout(borderLayout1);
		// The IPv6 editor starts disabled to match the default IPv4 selection. The item listener
		// enables it once an IPv6 button is chosen.
		tfIP6.setEnabled(false);
		pnlIP6App.add(tfIP6, BorderLayout.CENTER);

		if (!isSupportIP6) {
			// 不支持IP6
			tfIP6.setEnabled(false);
			rbIP6.setEnabled(false);
			rbDnsIP6.setEnabled(false);
		}


		pnlBtn.setLayout(gridBagLayout);
		// The empty pnlApp, with full weight and a 195-pixel left inset, pushes OK and Cancel to
		// the right edge.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 4), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 4), 0, 0));
	}

	private void installMutiLauguage() {
		String title = null;
		// Type 1 gets the third-party title and type 2 the DNS title. For any other type the title
		// stays null, and only the button texts are localized.
		switch(mIPType){
		case 1:
			title = "DLG_ADD_THIRD_IP_TITLE";
			break;
		case 2:
			title = "DLG_ADD_DNS_IP_TITLE";
			break;
		default:
			break;
		}
		
		if(title == null){
			Object[][] list = {
					{btnOk, "BTN_OK" },
					{btnCancel, "BTN_CANCEL" },
			};
			ResLanguageTools.installMultiLanguage(list);
		}else{
			Object[][] list = {
					{this, title },
					{btnOk, "BTN_OK" },
					{btnCancel, "BTN_CANCEL" },
			};
			ResLanguageTools.installMultiLanguage(list);
		}
	}

	private void btnOk_actionPerformed(ActionEvent event) {
		if (!isValidateIP()) {
			// IP地址不合法
			String invalidIP = null;
			// Picks the message by mIPType. For a type outside 0 to 2, invalidIP is left null.
			switch (mIPType) {
			case 0:
				invalidIP = ResLanguage.msgbox_iP_address_invalid.toString();
				break;
			case 1:
				invalidIP = ResLanguage.msgbox_third_iP_address_invalid
						.toString();
				break;
			case 2:
				invalidIP = ResLanguage.msgbox_dns_iP_address_invalid
						.toString();
				break;
			default:
				break;
			}
			ResComponentFactory.showErrorDialog(invalidIP);
			// Returns focus to the editor of the selected family so the user can correct the
			// entry.
			if (rbIP4.isSelected() || rbDnsIP4.isSelected()) {
				tfIP.requestFocus();
			} else {
				tfIP6.requestFocus();
			}
			return;
		}

		// Every address is checked before any is added, so one rejection by the manager stops the
		// whole batch without adding anything.
		Vector<StructIpAddr> vecIpAddr = getIP();
		for (int i = 0; i < vecIpAddr.size(); i++) {
			if (!mIPManager.isValidIP(vecIpAddr.get(i))) {
				// 处理: IP合法性检查失败！
				return;
			}
		}
		// 响应添加IP操作
		for (int i = 0; i < vecIpAddr.size(); i++) {
			mIPManager.respondAddIP(vecIpAddr.get(i));
		}
		this.setVisible(false);
		this.dispose();
	}

	private void btnCancel_actionPerformed(ActionEvent event) {
		this.setVisible(false);
		this.dispose();
	}

	private boolean isValidateIP() {
		// An IPv4 entry fails only when getIPInt returns 0; an IPv6 entry is checked by the
		// editor's own isValidIPAddress. If no family button is selected, the result is true.
		if (this.rbIP4.isSelected() || this.rbDnsIP4.isSelected()) {
			if (tfIP.getIPInt() == 0)
				return false;
		} else if (this.rbIP6.isSelected() || this.rbDnsIP6.isSelected()) {
			if (!tfIP6.isValidIPAddress()) {
				return false;
			}
		}
		return true;
	}

	public Vector<StructIpAddr> getIP() {
		Vector<StructIpAddr> vecIpAddr = new Vector<StructIpAddr>();
		// Each selected family adds at most one record. IPv4 is added only with a nonzero value
		// and gets family 1. IPv6 is added only with non-empty text, parsed by RoseTools.str2ip6
		// into 16 bytes, and gets family 2.
		if ((rbDnsIP4.isSelected() || rbIP4.isSelected())
				&& tfIP.getIPInt() != 0) {
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.setActiveIp4Address(tfIP.getIPInt());
			ipAddr.setFamily((byte) 1);
			vecIpAddr.add(ipAddr);
		}

		if ((rbDnsIP6.isSelected() || rbIP6.isSelected())
				&& !ResString.isNull(tfIP6.getText())) {
			StructIpAddr ipAddr = new StructIpAddr();
			byte[] b = new byte[16];
			RoseTools.str2ip6(tfIP6.getText(), b);
			ipAddr.setIP6Address(b);
			ipAddr.setFamily((byte) 2);
			vecIpAddr.add(ipAddr);
		}
		return vecIpAddr;
	}

	class SymAction implements ActionListener {
		/**
		 * Routes the event by its source button; events from any other source are ignored.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == ResDlgAddIP.this.btnOk)
				ResDlgAddIP.this.btnOk_actionPerformed(event);
			else if (object == ResDlgAddIP.this.btnCancel)
				ResDlgAddIP.this.btnCancel_actionPerformed(event);
		}
	}

	class SysItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			if (source == rbIP4 && rbIP4.isSelected()) {
				tfIP.setEnabled(true);
				tfIP6.setEnabled(false);
			} else if (rbIP6 == source && rbIP6.isSelected()) {
				tfIP6.setEnabled(true);
				tfIP.setEnabled(false);
			} else if (source == rbDnsIP4 && rbDnsIP4.isSelected()) {
				tfIP.setEnabled(true);
				tfIP6.setEnabled(false);
			} else if (source == rbDnsIP6 && rbDnsIP6.isSelected()) {
				tfIP6.setEnabled(true);
				tfIP.setEnabled(false);
			}
		}
	}
	/**
	 * Returns an empty page name whatever the argument is.
	 */
	@Override
	public String getHelpPageName(Object arg0) {
		return "";
	}
}
