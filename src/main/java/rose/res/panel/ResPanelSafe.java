/*
 * Server property page that edits the cluster account: a disk ID policy chosen from a combo box, a
 * checkbox copied into the account's allow-no-arbitral flag, and a path field that can be filled
 * by browsing the remote host. initialize(host, ...) first adapts the widgets to the host OS
 * through setServer, then fetches the current account with a kernel command and shows it. commit
 * builds a fresh account from the widgets and sends the set command only when it differs from the
 * fetched snapshot. checkValidate checks a non-empty path against the host's path separator.
 */
package rose.res.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResConfigPanel;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructStructString;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Title: ResPanelSafe
 * Description: Server property dlg中处理用户相关的一页
 */

public class ResPanelSafe extends JPanel  implements InterfaceResConfigPanel{

	private static final long serialVersionUID = -1732002568072695967L;
	
	/**
	 * Each entry pairs a display name with the policy code in tag_i. The codes 0 to 3 match the
	 * cases in initialize, and getClusterAccout sends them back as a byte.
	 */
	public final static ResObject DISK_POLICY_PAGE83=  new ResObject("Page83",1);
	public final static ResObject DISK_POLICY_PAGE80=  new ResObject("Page80",0);
	public final static ResObject DISK_POLICY_PAGE8083=  new ResObject("Page8083",2);
	public final static ResObject DISK_POLICY_PAGE0=  new ResObject("Page0",3);
	
	private JPanel pnlDiskMode = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbCreateDiskIDMode = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private JComboBox cbCreateDiskIDMode = (JComboBox)ResComponentFactory.getComponent(JComboBox.class);
	private JCheckBox cbBringIn = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);	

	private TitledBorder borderDiskMode = new TitledBorder("");

	private JPanel pnlUserInfo = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	private TitledBorder borderUserInfo = new TitledBorder("OS User Infomation");

	// message info components
	private JTextArea ta = (JTextArea)ResComponentFactory.getComponent(JTextArea.class);
	private JLabel lbFilePath = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);
	private JTextField tfFilePath = (JTextField) ResComponentFactory
			.getComponent(JTextField.class);
	private JButton btnBrowse = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	/**
	 * Set by setServer; checkValidate, the browse action and the set command all need it, so
	 * setServer must run before them.
	 */
	private ResHost mResHost = null;
	private JDialog	 parent = null; 
	
	/**
	 * Account last read from the host; doSetClusterAccount compares against it to skip sending
	 * unchanged data. It stays null if the read fails.
	 */
	private StructClusterAccount  m_clusterAccount; 
	private InterfaceExtOperate mExtOperate = null;
	
	/**
	 * mExtOperate must be assigned before putComponent, which calls getMaxClusterNode on it.
	 */
	public ResPanelSafe(JDialog owner,InterfaceExtOperate extOperate) {
		super();
		parent = owner;
		mExtOperate =  extOperate;
		putComponent();
		installMulLanguage();
		
		initDiskMode();
	}
	
	private void putComponent(){
		setLayout(new GridBagLayout());

		//disk id mode
		lbCreateDiskIDMode.setFont(ResConst.GLOABLE_FONT);
		lbCreateDiskIDMode.setDisplayedMnemonic('M');
		lbCreateDiskIDMode.setLabelFor(cbCreateDiskIDMode);
		
		cbBringIn.setFont(ResConst.GLOABLE_FONT);
		cbBringIn.setMnemonic('B');
		cbBringIn.setEnabled(ResConst.isEnableIgnoreArbitral);
		
		cbCreateDiskIDMode.setFont(ResConst.GLOABLE_FONT);
		
		pnlDiskMode.setBorder(borderDiskMode);
		pnlDiskMode.setLayout(new GridBagLayout());
		pnlDiskMode.add(lbCreateDiskIDMode,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pnlDiskMode.add(cbCreateDiskIDMode,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, new Insets(5, 8, 5, 5), 0, 0));
				
		// message info: components
		pnlUserInfo.setBorder(borderUserInfo);
		pnlUserInfo.setLayout(new GridBagLayout());
		pnlUserInfo.add(ta, new GridBagConstraints(
				0, 0, 3, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		pnlUserInfo.add(lbFilePath, new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlUserInfo.add(tfFilePath, new GridBagConstraints(
				1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(0, 5, 0, 5), 0, 0));
		pnlUserInfo.add(btnBrowse, new GridBagConstraints(
				2, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

		add(pnlDiskMode, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		// The checkbox is added only when more than two cluster nodes are possible and the product
		// does not support stor; grid row 1 is always left empty.
		if (mExtOperate.getMaxClusterNode() > 2 && !ResProduct.isSupportStor()) {
			add(cbBringIn, new GridBagConstraints(
					0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}
		
		// Filler with weighty 1 takes up spare height so the real content stays at the top.
		add(new Panel(), new GridBagConstraints(
			0, 3, 1, 1, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));	
		// message info

		ta.setEditable(false);
		ta.setFocusable(false);
		ta.setOpaque(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		
		SymActionListener sym = new SymActionListener();		
		btnBrowse.addActionListener(sym);
		
		//set margin
		btnBrowse.setMargin(new Insets(2, 2, 2, 2));

		//set size of the browse button
		btnBrowse.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnBrowse.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnBrowse.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

	}

	private void installMulLanguage(){
		Object list[][] = {
				{lbCreateDiskIDMode,		"PANEL_SERVER_SAFE_LB_DISK_MODE"},
				{borderDiskMode,	"PANEL_SERVER_SAFE_LB_DISK_MODE_TITLE"},
				{cbBringIn,				"PANEL_SERVER_SAFE_CB_BRING_IN"},
				{borderUserInfo, 		"DLG_SERVER_PPT_BORDER_OS_USER_INFO"},
				{ta, 					"DLG_SERVER_PPT_TA_USER"},
				{lbFilePath, 			"DLG_SERVER_PPT_LB_PATH"},
				{btnBrowse, 			"PANEL_RES_SCRIPT_BTN_BROWSE"},
		};
		ResLanguageTools.installMultiLanguage(list);

	}
	
	private void initDiskMode(){
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE80);
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE83);
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE8083);
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE0);

		// Index 0 is Page80, code 0, the default until an account is loaded.
		cbCreateDiskIDMode.setSelectedIndex(0);
	}
	
	/**
	 * OS type 0 is treated as Windows; on any other OS the Page8083 entry is removed from the
	 * combo box and the user-info panel is hidden.
	 */
	public void setServer(ResHost resHost){
		
		mResHost = resHost;
		pnlDiskMode.setVisible(true);
		// OS type 0 is Windows
		if(mResHost.getOSType() == 0){
			pnlUserInfo.setVisible(true);			
		}else{
			cbCreateDiskIDMode.removeItem(DISK_POLICY_PAGE8083);
			pnlUserInfo.setVisible(false);
		}
	}
	
	class SymActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (source == btnBrowse)
				browseRemote_actionPerformed(e);
		}
	}
	
	//根据面板上的信息获得StructClusterAccount
	public StructClusterAccount getClusterAccout(){
		StructStructString userAccount = new StructStructString();
		StructClusterAccount clusterAccout = new StructClusterAccount();
		
		byte diskIdPolicy;
		
		ResObject select =(ResObject)cbCreateDiskIDMode.getSelectedItem();
		diskIdPolicy  = (byte)select.tag_i;
		userAccount.setStringValue(tfFilePath.getText().trim());
		clusterAccout.setDiskIdPolicy(diskIdPolicy);	
		
		clusterAccout.setAllowNoArbitral(cbBringIn.isSelected());
		clusterAccout.setUserAccount(userAccount);
		
		return clusterAccout;
	}
	
	//根据StructClusterAccount显示页面	
	public void initialize(StructClusterAccount clusterAccount) throws UnsupportedEncodingException{		
					
		if(clusterAccount.isAllowNoArbitral()){
			cbBringIn.setSelected(true);
		}else
			cbBringIn.setSelected(false);		
		
		switch(clusterAccount.getDiskIdPolicy()){
		case 0:
			cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE80);
			break;
		case 1:
			cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE83);
			break;
		case 2:
			cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE8083);
			break;
		case 3:
			cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE0);
			break;
		default:
			System.out.println("error disk id mode");
			break;
		}

		tfFilePath.setText(clusterAccount.getUserAccount().getStringValue());
	}
	
	/**
	 * The path field is made read-only rather than disabled, so its text can still be selected.
	 */
	public void setAllEnabel(boolean b) {
		cbBringIn.setEnabled(b);
		cbCreateDiskIDMode.setEnabled(b);
		tfFilePath.setEditable(b);
		btnBrowse.setEnabled(b);
	}
	/**
	 * checkValidate:校验用户输入的脚本信息是否正确。
	 * @return boolean true - 正确；false - 不正确。
	 */	
	@Override
	public boolean checkValidate() {
		String path = tfFilePath.getText();

		// The separator is a backslash for OS type 0 and a slash otherwise, for example
		// "C:\\run.bat" is checked with a backslash. An empty path passes without a check.
		int osType = ResSys.getOSType(mResHost);
		if (!ResString.isNull(path)) {
			if (!ResTools.isValidScriptPath(path,
					(osType == 0) ? '\\' : '/')) {
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_script_path_invalid.toString());
				return false;
			}
		}
		return true;
	
	}

	private void browseRemote_actionPerformed(ActionEvent e)
	{
		String defaultPath = tfFilePath.getText();
		// An empty field starts browsing at C:\ on a Windows cluster and at / otherwise.
		if (ResString.isNull(defaultPath)) {
			if (ResSys.isWindowsCluster(mResHost))
				defaultPath = "C:\\";
			else
				defaultPath = "/";
		}
		
		String path = mExtOperate.showRemoteFile(
				SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		
		// A null result means the dialog was cancelled, so the field keeps its text.
		if (path == null) return;
		
		if (defaultPath == path) return;
		
		tfFilePath.setText(path);
	}
	
	private boolean initClusterAccountInfo(ResHost resHost){
			
		// command 53 reads the cluster account
		ResObject out = ResSys
		.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, null));
		// A non-zero status returns false before m_clusterAccount or the widgets are touched.
		if (out.tag_i != 0){
			return false;			
		}
			
		m_clusterAccount = (StructClusterAccount)out.tag_o;
		try {
			// An encoding failure is only printed; the snapshot is already stored, so commit still
			// compares against it.
			initialize(m_clusterAccount);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
	private int doSetClusterAccount(){		
		StructClusterAccount clusterAccount = getClusterAccout();
					
		// Under the usual equals contract, a null snapshot (failed read) never matches, so the
		// account is always sent in that case.
		if (clusterAccount!=null && !clusterAccount.equals(m_clusterAccount))
		{
			// command 54 writes the cluster account
			ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_CLUSTER_ACCOUNT,clusterAccount ));
					if (out.tag_i != 0)
					{
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_cluster_account_set_failed
										.toString(), null, out.tag_i, mResHost));
								// The command's non-zero status is shown to the user and returned
								// as commit's result; 0 means nothing was sent or the send
								// succeeded.
								return out.tag_i;
					}
		}
		return 0;
	}
	
	public int doModifyServerPropertyAsync(){
		return doSetClusterAccount();
	}

	@Override
	public int commit(Object... args) {
		return doModifyServerPropertyAsync();
	}

	@Override
	public void unInitialize() {
	
	}

	@Override
	public void setAllEnabled(boolean enable) {
		
	}

	@Override
	public javax.swing.JPanel getPanel() {
		return this;
	}

	@Override
	public void initialize(ResHost resHost, StructRsbGUID resGruopID,
			String resName) {
		// setServer runs first so mResHost is set and the combo list is trimmed before the fetched
		// policy is selected.
		setServer(resHost);
		initClusterAccountInfo(resHost);
	} 	
}
