/*
 * Builds a Swing form for Redis settings of an active/standby host pair: active IP, standby IP,
 * install path, port and a password entered twice. A caller first fills the IP combo boxes from
 * each host's network interfaces, using init for a new setup or initFromRedisModel for a saved
 * one. The caller can then check the input with checkDataValidity and read it back with
 * getRedisParam. The browse button opens a remote directory chooser on the current host. Both IP
 * combo boxes share de-duplication state with the two vectors, so entries are never added twice,
 * even across repeated loads.
 */
package rose.res.panel.nuctech;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.custom.anchor.model.DnsModelBase;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class PanelShenmuRedisParam extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	// 主机IP地址
	private JLabel lbActHostIp = 
					(JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Editable so the user can type an address that is not among the interface IPs offered in the
	 * list.
	 */
	private JComboBox<String> tfActHostIp =
					(JComboBox<String>) ResComponentFactory.getComponent(JComboBox.class);
	// 备机IP地址
	private JLabel lbStdHostIp = 
					(JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JComboBox<String> tfStdbyHostIP = 
					(JComboBox<String>) ResComponentFactory.getComponent(JComboBox.class);
	// Redis路径
	private JLabel lbRedisPath =
					(JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPanel pnlRedisPath = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private RTextField2 tfRedisPath = (RTextField2) ResComponentFactory
				.getComponent(RTextField2.class);
	private JButton btnRedisPathBrowser = (JButton) ResComponentFactory
				.getComponent(JButton.class);
	// Redis端口
	private JLabel lbRedisPort = 
			(JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfRedisPort = (RTextField2) ResComponentFactory
			.getComponent(RTextField2.class);
	// Redis密码
	private JLabel lbRedisPwd = 
					(JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfRedisPwd = (JPasswordField)
					ResComponentFactory.getComponent(JPasswordField.class);
	// 重复Redis密码
	private JLabel lbRedisPwdRepeat = 
					(JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfRedisPwdRepeat = (JPasswordField)
					ResComponentFactory.getComponent(JPasswordField.class);

	/**
	 * Host whose directories the browse button lists; it stays null until init runs, and
	 * initFromRedisModel does not set it.
	 */
	ResHost mResHost;
	private InterfaceExtOperate extOperate = null;
	/**
	 * Mirrors the items already added to the active combo box; contains() on it keeps each IP
	 * listed once. stdIpVec does the same for the standby box.
	 */
	Vector<String> actIpVec = new Vector<String>();
	Vector<String> stdIpVec = new Vector<String>();
	public PanelShenmuRedisParam() {
		super();
		// The components are created in field initializers, so they already exist when
		// putComponents lays them out here.
		putComponents();
	}
	
	/**
	 * 放置组件到窗口
	 */
	private void putComponents() {
		// Layout must come first; the language keys are then applied to the placed labels and
		// button, and last the browse button is wired to this listener.
		jbInit();
		installMutiLauguage();
    	btnRedisPathBrowser.addActionListener(this);
	}
	
	/**
	 * 绘制窗口组件
	 */
	private void jbInit() {
		// set panel layout
		this.setLayout(new GridBagLayout());
		// The border title is empty, so the etched border gives only a frame.
		this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), ""));
		tfActHostIp.setEditable(true);
		tfStdbyHostIP.setEditable(true);
		tfActHostIp.setFont(ResConst.IPEDITOR_FONT);
		tfStdbyHostIP.setFont(ResConst.IPEDITOR_FONT);
		tfRedisPort.setText("6379");
		// 主机IP地址
		this.add(lbActHostIp, new GridBagConstraints(0, 0, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 10, 5, 10), 0, 0));		
		// Two-column grid: labels sit in column 0 with weight 0, and editors sit in column 1 with
		// weight 1 and horizontal fill, so only the editors widen when the panel grows. The rows
		// run 0 to 5 in the order the fields are declared.
		this.add(tfActHostIp, new GridBagConstraints(1, 0, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 10, 5, 10), 0, 0));
		// 备机IP地址
		this.add(lbStdHostIp, new GridBagConstraints(0, 1, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 10, 5, 10), 0, 0));
		this.add(tfStdbyHostIP, new GridBagConstraints(1, 1, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 10, 5, 10), 0, 0));
		// Redis路径
		this.add(lbRedisPath, new GridBagConstraints(0, 2, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 10, 5, 10), 0, 0));
		tfRedisPath.setText("D:\\APPS\\Redis2.8.21\\");
		// The path row nests its own grid, so the text field stretches (weight 1.0) while the
		// browse button keeps its fixed size beside it.
		pnlRedisPath.setLayout(new GridBagLayout());    
		pnlRedisPath.add(tfRedisPath, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	                    new Insets(5, 0, 5, 0), 0, 0));
		pnlRedisPath.add(btnRedisPathBrowser,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE,
	                    new Insets(5, 10, 5, 0), 0, 0));
		this.add(pnlRedisPath,
				new GridBagConstraints(1, 2, 1, 1, 1, 0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(5, 10, 5, 10), 0, 0));
		btnRedisPathBrowser.setMargin(new Insets(2, 2, 2, 2));
		btnRedisPathBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnRedisPathBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnRedisPathBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		// Redis端口
		this.add(lbRedisPort, new GridBagConstraints(0, 3, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 10, 5, 10), 0, 0));
		this.add(tfRedisPort, new GridBagConstraints(1, 3, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 10, 5, 10), 0, 0));
		// Redis密码
		tfRedisPwd.setText("REDIS_PASSWORD");
		this.add(lbRedisPwd, new GridBagConstraints(0, 4, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 10, 5, 10), 0, 0));
		this.add(tfRedisPwd, new GridBagConstraints(1, 4, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 10, 5, 10), 0, 0));
		// 重复Redis密码
		tfRedisPwdRepeat.setText("REDIS_PASSWORD");
		this.add(lbRedisPwdRepeat, new GridBagConstraints(0, 5, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 10, 5, 10), 0, 0));
		this.add(tfRedisPwdRepeat, new GridBagConstraints(1, 5, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 10, 5, 10), 0, 0));
	}
	
	/**
	 * 装入多语言信息
	 */
	private void installMutiLauguage() {
	    // Each pair joins a component with the resource key for its caption.
	    final Object[][] list = {
					{lbActHostIp, "LB_ACTHOST_IP_ADDRESS"},
					{lbStdHostIp, "LB_STDHOST_IP_ADDRESS"},
					{lbRedisPath, "LB_REDIS_PATH"},
					{btnRedisPathBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
					{lbRedisPort, "LB_REDIS_PORT"},
					{lbRedisPwd, "LB_REDIS_PWD"},
					{lbRedisPwdRepeat, "LB_REDIS_PWD_REPEAT"}};
	    ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * 初始化数据
	 */
	public void init(ResHost resHost, 
					 Vector<ResHost> mResHosts,
					 InterfaceExtOperate extOperate) {
		this.mResHost = resHost;
		this.extOperate = extOperate;
		/** 处理IP地址自动补全问题 ***/
		ResHost otherResHost = null;
		// There is no break, so the standby host is the last host whose GUID differs from the
		// current one. For example, hosts [A, B, C] with current A yield C. If every host matches,
		// it stays null and the standby box is left empty.
		for(ResHost tmpsrv: mResHosts) {
			if (!tmpsrv.getServerGUID().isEqual(mResHost.getServerGUID())) {
				otherResHost = tmpsrv;
			}
		}
		try {
			// A failure to fetch interfaces is only printed, so the active box may end up holding
			// just the communicate IP added below.
			StructNicList nicList = ResSys.getNicList(mResHost);	
			for (int i = 0; i < nicList.getNicCount(); i++) {
				StructNicInfo nicInfo = nicList.getNicInfoList().get(i);
				Vector<String> ipVect = nicInfo.getIpStringList();
				for (String ipStr: ipVect) {
					if (!actIpVec.contains(ipStr)) {
						actIpVec.add(ipStr);
						tfActHostIp.addItem(ipStr);
					}
				}
			}
			// The communicate IP is added even when no interface reports it, so setSelectedItem
			// below finds it in the list.
			if (!actIpVec.contains(resHost.getCommunicateIp())) {
				actIpVec.add(resHost.getCommunicateIp());
				tfActHostIp.addItem(resHost.getCommunicateIp());
			}
			tfActHostIp.setSelectedItem(resHost.getCommunicateIp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The standby list is filled only when another host exists; its steps mirror the active
		// ones.
		if (null != otherResHost) {
			try {
				StructNicList nicList = ResSys.getNicList(otherResHost);	
				for (int i = 0; i < nicList.getNicCount(); i++) {
					StructNicInfo nicInfo = nicList.getNicInfoList().get(i);
					Vector<String> ipVect = nicInfo.getIpStringList();
					for (String ipStr: ipVect) {
						if (!stdIpVec.contains(ipStr)) {
							stdIpVec.add(ipStr);
							tfStdbyHostIP.addItem(ipStr);
						}
					}
				}
				if (!stdIpVec.contains(otherResHost.getCommunicateIp())) {
					stdIpVec.add(otherResHost.getCommunicateIp());
					tfStdbyHostIP.addItem(otherResHost.getCommunicateIp());
				}
				tfStdbyHostIP.setSelectedItem(otherResHost.getCommunicateIp());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
    private void browseRemote_actionPerformed(ActionEvent event) {
		String defaultPath = "";

		// The current text is passed as the starting directory, and it is also the value the
		// result is compared against.
		defaultPath = tfRedisPath.getText();
		
		String path = "";
		path = ResOperate.showRemoteDir(SwingUtilities.getWindowAncestor(this),
				extOperate, mResHost, defaultPath);

		// A cancelled or empty choice, or one equal to the starting path, leaves the field
		// untouched.
		if (ResString.isNull(path) || path.equals(defaultPath))
			return;

		tfRedisPath.setText(path);
	}
	
    /**
     * 检查用户输入的IP地址信息是否正确
     */
    public boolean checkDataValidity(final boolean showTipBox) {
    	// 主机IP地址
    	String actip = (String)tfActHostIp.getSelectedItem();
    	actip = (actip == null) ? "" : actip.trim();
    	// The checks run in form order (active IP, then standby IP, then the password match), and
    	// the first failure returns false. If showTipBox is false, nothing is shown, which lets
    	// callers validate silently.
    	if (ResString.isNull(actip)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools
										.getResource("MSGBOX_ACT_HOST_IP_NULL"));
				tfActHostIp.requestFocusInWindow();
			}

			return false;
		}
    	if (!ResTools.isValidIPAddress(actip)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_iP_address_invalid.toString());
				tfActHostIp.requestFocusInWindow();
			}

			return false;
		}
    	// 备机IP地址
    	String stdip = (String)tfStdbyHostIP.getSelectedItem();
    	stdip = (stdip == null) ? "" : stdip.trim();
    	if (ResString.isNull(stdip)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools
										.getResource("MSGBOX_STD_HOST_IP_NULL"));
				tfStdbyHostIP.requestFocusInWindow();
			}

			return false;
		}
    	if (!ResTools.isValidIPAddress(stdip)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_iP_address_invalid.toString());
				tfStdbyHostIP.requestFocusInWindow();
			}

			return false;
		}
    	// 检查两次输入的Redis密码是否相同
    	if (!ResString.isEqual(tfRedisPwd.getText().trim(), 
    			tfRedisPwdRepeat.getText().trim(), true)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools
										.getResource("MSGBOX_REDIS_PWD_DIFFERENT"));
				tfRedisPwd.requestFocusInWindow();
			}

			return false;
		}
		return true;
	}
    
    /**
     * 为模型设置基础信息
     * @param model
     */
    public void saveData(DnsModel model) {
    	// The model receives a freshly built, empty base object.
    	DnsModelBase base = new DnsModelBase();
    	model.setDnsBase(base);
    }
    
    /**
	 * 从Redis参数结构体初始化
	 */
	public void
			initFromRedisModel(ResHost resHost, ResHost otherResHost, RedisParamModel model) {
		/** 处理IP地址自动补全问题 **/

		try {
			// The NIC lists are merged into the same vectors that init uses, so loading again does
			// not duplicate items. Lookup failures are only printed.
			StructNicList nicList = ResSys.getNicList(resHost);
			for (int i = 0; i < nicList.getNicCount(); i++) {
				StructNicInfo nicInfo =
						nicList.getNicInfoList().get(i);
				Vector<String> ipVect = nicInfo.getIpStringList();
				for (String ipStr : ipVect) {
					if (!actIpVec.contains(ipStr)) {
						actIpVec.add(ipStr);
						tfActHostIp.addItem(ipStr);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			StructNicList nicList = ResSys.getNicList(otherResHost);
			for (int i = 0; i < nicList.getNicCount(); i++) {
				StructNicInfo nicInfo =
						nicList.getNicInfoList().get(i);
				Vector<String> ipVect = nicInfo.getIpStringList();
				for (String ipStr : ipVect) {
					if (!stdIpVec.contains(ipStr)) {
						stdIpVec.add(ipStr);
						tfStdbyHostIP.addItem(ipStr);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The saved IPs are appended if absent, so they can be selected even when an interface
		// lookup failed or no longer reports them.
		if (!actIpVec.contains(model.getActiveIp())) {
			actIpVec.add(model.getActiveIp());
			tfActHostIp.addItem(model.getActiveIp());
		}
		if (!stdIpVec.contains(model.getStdbyIp())) {
			stdIpVec.add(model.getStdbyIp());
			tfStdbyHostIP.addItem(model.getStdbyIp());
		}
		tfActHostIp.setSelectedItem(model.getActiveIp());
		tfStdbyHostIP.setSelectedItem(model.getStdbyIp());
		tfRedisPath.setText(model.getPath());
		tfRedisPort.setText(model.getPort());
		tfRedisPwd.setText(model.getPwd());
		// Both password fields get the saved value, so a reloaded model passes the match check in
		// checkDataValidity.
		tfRedisPwdRepeat.setText(model.getPwd());
	}
    
    /**
    * Enable or disable the components in the panel.
    * @param enabled Enabled or disabled.
    */
    public void setAllEnable(boolean enabled) {
		// 主机IP地址
    	lbActHostIp.setEnabled(enabled);
		tfActHostIp.setEnabled(enabled);
		// 备机IP地址
    	lbStdHostIp.setEnabled(enabled);
		tfStdbyHostIP.setEnabled(enabled);
		// Redis路径
    	lbRedisPath.setEnabled(enabled);
		tfRedisPath.setEnabled(enabled);
		btnRedisPathBrowser.setEnabled(enabled);
		// Redis端口
    	lbRedisPort.setEnabled(enabled);
		tfRedisPort.setEnabled(enabled);
		// Redis密码
    	lbRedisPwd.setEnabled(enabled);
		tfRedisPwd.setEnabled(enabled);
		// 重复Redis密码
    	lbRedisPwdRepeat.setEnabled(enabled);
    	tfRedisPwdRepeat.setEnabled(enabled);
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		// The browse button is the only source registered with this listener.
		if (obj == btnRedisPathBrowser){
			browseRemote_actionPerformed(e);
		}
	}
	
	/**
	 * 获取Redis的配置参数
	 */
	public Vector<String> getRedisParam() {
		// Values come back in a fixed order: active IP, standby IP, path, port, password. The
		// repeated password is not included, so callers should run checkDataValidity first.
		Vector<String> param = new Vector<String>();
		String ip = (String)tfActHostIp.getSelectedItem();
		// Trimming the selected item assumes a value has been chosen or typed.
		param.add(ip.trim());
		String ip2 = (String)tfStdbyHostIP.getSelectedItem();
		param.add(ip2.trim());
		param.add(tfRedisPath.getText().trim());
		param.add(tfRedisPort.getText().trim());
		param.add(tfRedisPwd.getText().trim());
		
		return param;
	}

	
}
