/*
 * Modal dialog that collects a database administrator account and a password typed twice, then
 * checks them on the hosts before a replication setting is changed. jbInit builds the layout,
 * initEvent sends all four buttons to actionPerformed, and the setters supply the environment
 * strings, host list and type that the check reads. On OK, checkDataValidity tests the fields
 * locally, then runs doResourceAsync through extOperate, which sends a prepare command carrying
 * getTmpEvnData's key=value text to each host. The dialog closes only on Cancel or a passing OK,
 * and isDoOkOption then tells the caller which one happened.
 */
package rose.res.dialog.dbrep;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructPrepareResDBRep;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * 修改数据库复制配置时用到的管理员用户名密码验证窗口
 */
public class DlgDBRepModifyConfirmAdminPwd extends RDialog implements
		ActionListener {

	private static final long serialVersionUID = 1L;
	
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	private JLabel lbDes = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JLabel lbDBRepAdminUserAccount = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBRepAdminUserAccount = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbDBRepAdminUserPwd = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfDBRepAdminUserPwd = new JPasswordField();
	private JLabel lbDBRepAdminUserPwdEx = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfDBRepAdminUserPwdEx = new JPasswordField();
	/**
	 * Maps the key names sent to the hosts to the inputs that supply their values; getTmpEvnData
	 * walks it, so a field added here is sent automatically.
	 */
	private Map<String,JComponent> DBBaseKey2ComponentMap = new HashMap<String,JComponent>();

	private JButton BtnDBRepAdminUserPwdController = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton BtnDBRepAdminUserPwdExController = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	/** 确定选项 */
	public static final int OPTION_OK = 0;

	/** 取消选项 */
	public static final int OPTION_CANCEL = 2;
	
	/**
	 * Starts as OPTION_CANCEL and becomes OPTION_OK only after validation passes, so any other way
	 * of closing reads as cancel.
	 */
	private int optionValue = OPTION_CANCEL;
	private ResHost mResHost;
	private String dbEnvData;
	private String dbCommEnvData;
	private String dBType;
	/**
	 * encodeChar masks the password; decodeChar is only a marker for the shown state, because the
	 * field itself gets echo char 0 when shown.
	 */
	private char encodeChar = '*', decodeChar = '0'; 
	/**
	 * Per-field show/hide state for the two password fields, so each toggle button works on its
	 * own.
	 */
	private char adminUserPwdEncodeChar = encodeChar; 
	private char adminUserPwdExEncodeChar = encodeChar; 
	
	protected InterfaceExtOperate extOperate;
	protected String dbType;
	protected List<ResHost> mHostList;
	
	/**
	 * The dialog is modal, so showing it blocks the caller until dispose runs in actionPerformed.
	 */
	public DlgDBRepModifyConfirmAdminPwd (Window owner,ResHost currHost,String dBType, InterfaceExtOperate extOperate){
		super(owner, true);
		this.extOperate = extOperate;
		mResHost = currHost;
		this.dBType = dBType;
		setResizable(false);
		setModal(true);
		putComponents();
	}
	
	/**
	 * Components must exist and be laid out before listeners and language texts are attached to
	 * them.
	 */
	private void putComponents()
	{
		jbInit();
		initEvent();
		installMutiLauguage();
		// On the product level this check reports, the account stays at its preset value and
		// cannot be edited.
		if(ResProduct.isHikAbroadNormalLevel())
		{
			tfDBRepAdminUserAccount.setEnabled(false);
		}	
	}
	
	private void jbInit() 
	{
		this.setLayout(new BorderLayout());

		lbDes.setText("请输入数据库管理员用户和密码验证");
		
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
		
		btnOk.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);

		btnCancel.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);

		BtnDBRepAdminUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
		BtnDBRepAdminUserPwdController.setMargin(new Insets(2, 2, 2, 2));
		BtnDBRepAdminUserPwdController.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		BtnDBRepAdminUserPwdController.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		BtnDBRepAdminUserPwdController.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		BtnDBRepAdminUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
		BtnDBRepAdminUserPwdExController.setMargin(new Insets(2, 2, 2, 2));
		BtnDBRepAdminUserPwdExController.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		BtnDBRepAdminUserPwdExController.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		BtnDBRepAdminUserPwdExController.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		tfDBRepAdminUserPwd.setEchoChar(encodeChar); //设置char
		tfDBRepAdminUserPwdEx.setEchoChar(encodeChar); //设置char
		// Preset account; setDBType replaces it with "root" for the type "mysql".
		tfDBRepAdminUserAccount.setText("postgres");   
	
		JPanel pnlSelections = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlSelections.setLayout(new GridBagLayout());
		JPanel pnlLbDes = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlLbDes.setLayout(new GridBagLayout());
		pnlLbDes.add(lbDes, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,
						0, 0, 5), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the tips panel fills a whole row;
		// each label below uses RELATIVE width and its field uses REMAINDER, which gives
		// label/field pairs per row.
		pnlSelections.add(pnlLbDes, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,
				new Insets(10, 0, 0, 0), 0, 0));
		
		pnlSelections.add(lbDBRepAdminUserAccount, new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						0, 4, 0), 0, 0));
		DBBaseKey2ComponentMap.put("REP_DB_ADMIN_USERNAME", tfDBRepAdminUserAccount);
		pnlSelections.add(tfDBRepAdminUserAccount, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 4, 0), 0, 0));
		
		pnlSelections.add(lbDBRepAdminUserPwd, new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 4, 0), 0, 0));
		DBBaseKey2ComponentMap.put("REP_DB_ADMIN_PASSWORD", tfDBRepAdminUserPwd);
		
		JPanel pnlDBRepAdminUserPwdt = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepAdminUserPwdt.setLayout(new GridBagLayout());
		// The password field takes weight 1 so it stretches, while the show/hide button to its
		// right keeps its preferred size.
		pnlDBRepAdminUserPwdt.add(tfDBRepAdminUserPwd, new GridBagConstraints(
				0, 0,2, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		//tfDBRepAdminUserPwd加一个按钮
		pnlDBRepAdminUserPwdt.add(BtnDBRepAdminUserPwdController, new GridBagConstraints(
				2, 0,1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlSelections.add(pnlDBRepAdminUserPwdt, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,0, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 4, 0), 0, 0));
		pnlSelections.add(lbDBRepAdminUserPwdEx, new GridBagConstraints(
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 4, 0), 0, 0));
		//tfDBRepAdminUserPwdEx加一个按钮
		JPanel pnlDBRepAdminUserPwdtEx = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepAdminUserPwdtEx.setLayout(new GridBagLayout());
		pnlDBRepAdminUserPwdtEx.add(tfDBRepAdminUserPwdEx, new GridBagConstraints(
				0, 0,1, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepAdminUserPwdtEx.add(BtnDBRepAdminUserPwdExController, new GridBagConstraints(
				1, 0,1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlSelections.add(pnlDBRepAdminUserPwdtEx, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,0, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 4, 0), 0, 0));		
		
		// Empty label with vertical weight 1.0 takes up spare height so the rows above stay at the
		// top.
		pnlSelections.add(new JLabel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 10, 0), 0, 0));
		
		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new GridBagLayout());
		// Empty panel with horizontal weight 1 pushes OK and Cancel to the right edge.
		pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1,
						0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
						0));
		pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 12,2),0, 0));

		pnlButton
				.add(btnCancel,
						new GridBagConstraints(2, 0,1, 1, 0, 0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,12, 12), 0, 0));
		this.add(pnlSelections, BorderLayout.CENTER);
		this.add(pnlButton, BorderLayout.SOUTH);
		
		// Empty panels on the east and west sides act as side margins around the center panel.
		JPanel pNorth = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		JPanel pSouth = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		this.add(pNorth, BorderLayout.EAST);
		this.add(pSouth, BorderLayout.WEST);
	}
	
	private void initEvent() 
	{
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		BtnDBRepAdminUserPwdController.addActionListener(this);//加上事件
		BtnDBRepAdminUserPwdExController.addActionListener(this);//加上事件
	}
	
	private void installMutiLauguage() 
	{
		// Pairs each component with its resource key; the title, buttons, labels and tips text are
		// set from these keys.
		Object[][] list = new Object[][] {
				{			this,					 "DLG_DBREP_RESOURCE_TITLE"},
				{			btnOk,										"BTN_OK"},
				{			lbDBRepAdminUserPwdEx,		"LB_DBREP_ADMIN_USER_PWD_REPEAT"},
				{			lbDBRepAdminUserAccount,		"LB_DBREP_ADMIN_USER_ACCOUNT"},
				{			lbDBRepAdminUserPwd,			"LB_DBREP_ADMIN_USER_PWD"},
				{			lbDes,						"LB_DBREP_ADMIN_USER_COMMIT_TIPS"}, 
				{			btnCancel,									"BTN_CANCEL"} };

		ResLanguageTools.installMultiLanguage(list);
	}
	public boolean isDoOkOption()
	{
		return optionValue == OPTION_OK;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// The two show/hide buttons return early, so only OK and Cancel reach dispose at the end.
		Object o = e.getSource();
		if (o == btnOk) 
		{
			// If validation fails, the dialog stays open with optionValue unchanged.
			if (!checkDataValidity(true)) 
			{
				return;
			}
			optionValue = OPTION_OK;
		} 
		else if (o == btnCancel) 
		{
			optionValue = OPTION_CANCEL;
		}
		else if(o == BtnDBRepAdminUserPwdController)
		{
			// Toggles the mask: echo char 0 makes a JPasswordField show its text in plain form,
			// and the button text flips between the show and hide resources.
			if(adminUserPwdEncodeChar == encodeChar )
			{
				adminUserPwdEncodeChar = decodeChar;
				tfDBRepAdminUserPwd.setEchoChar((char)00);
				BtnDBRepAdminUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
			}
			else
			{
				adminUserPwdEncodeChar = encodeChar;
				tfDBRepAdminUserPwd.setEchoChar(encodeChar); //设置char
				BtnDBRepAdminUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
			}
			tfDBRepAdminUserPwd.validate();
			tfDBRepAdminUserPwd.repaint();
			return;
		}
		else if(o == BtnDBRepAdminUserPwdExController)
		{
			if(adminUserPwdExEncodeChar == encodeChar )
			{
				adminUserPwdExEncodeChar = decodeChar;
				tfDBRepAdminUserPwdEx.setEchoChar((char)00);
				BtnDBRepAdminUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
			}
			else
			{
				adminUserPwdExEncodeChar = encodeChar;
				tfDBRepAdminUserPwdEx.setEchoChar(encodeChar); //设置char
				BtnDBRepAdminUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
			}
			return;
		}
		// Reached only after Cancel or a passing OK, and it closes the modal dialog.
		this.dispose();
	}

	private boolean checkDataValidity(boolean showTipBox) 
	{
		// Checks run in order, and the first failure shows its message (if showTipBox) and returns
		// false: empty account, then mismatched passwords, then the host check.
		if(ResString.isNull(tfDBRepAdminUserAccount.getText()))
		{
			if (showTipBox) 
			{
				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_dbrep_adminuser_name_null.toString());
			}
			return false;
		}
		// Only the two entries are compared; an empty password in both fields passes this step.
		if(!ResString.isEqual(tfDBRepAdminUserPwd.getText(), tfDBRepAdminUserPwdEx.getText()))
		{
			if (showTipBox) 
			{
				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_dbrep_adminuser_pwd_repeat_error.toString());
			}
			return false;
		}
		ResObject result;
		// With no current host, the remote check is skipped and local checks alone decide.
		if (null != mResHost) 
		{
			result = new ResObject();
			// Preset to -1 so the result counts as a failure unless doResourceAsync writes 0 into
			// it.
			result.tag_i = -1;
			extOperate.execAsyncMethod(this, this, "doResourceAsync", new Object[] {
							result});
			
			// A nonzero code is turned into an error message for the current host's server name.
			if (result.tag_i != 0) 
			{
				if (showTipBox) 
				{
					ResComponentFactory.showErrorDialog(ResString
							.getErrorMessage(mResHost.getServerName(),null, result.tag_i,
									mResHost));
				}
				return false;
			}
		}
		return true;
	}

	// 在每台主机上执行校验命令，第一个失败的返回码写入 result.tag_i
	public void doResourceAsync(ResObject result) 
	{
		// Builds one request, with the current host's GUID as the active node plus the environment
		// strings and type, and sends the same object to every host.
		StructPrepareResDBRep perData = new StructPrepareResDBRep();
		perData.setCurrActNode(mResHost.getServerGUID());
		StructResDBRepData repData = new StructResDBRepData();
		repData.setTmpEnvData(getTmpEvnData());
		repData.setCommEnvData(dbCommEnvData);
		repData.setDbEnvData(dbEnvData);
		repData.setDbType(dBType);
		perData.setDbRepData(repData);
		// A null or empty host list sends nothing and reports success (0).
		if (null != mHostList && !mHostList.isEmpty())
		{
			ResObject out = null;
			for (ResHost resHost : mHostList) 
			{
				out = ResSys.executeCommand(resHost,new StructResSysCmd(
								ResCmdId.KERNEL_CMD_PREPARE_DB_REP_RES,perData));
				// Stops at the first host that returns nonzero, so later hosts are not contacted;
				// e.g. codes 0, 5, 0 give result 5 after two commands.
				if (0 != out.tag_i) 
				{
					result.tag_i = out.tag_i;
					return;
				}
			}
		}
		result.tag_i = 0;
	}
	
	public String getTmpEvnData()
	{
		StringBuilder sbd = new StringBuilder();
		// Produces one "key=value" line per map entry, e.g.
		// "REP_DB_ADMIN_USERNAME=postgres\nREP_DB_ADMIN_PASSWORD=abc\n"; the line order follows
		// HashMap iteration.
		for (Map.Entry<String, JComponent> entry : DBBaseKey2ComponentMap.entrySet()) 
		{
		    JComponent jc = entry.getValue();
		    String value = "";
		    // Checkboxes become "1" or "0". Spinners use their value's toString, and text and
		    // password fields use their text. A component of any other type gives an empty value.
		    if(jc instanceof JCheckBox)
		    {
		    	value = ((JCheckBox)jc).isSelected() ? "1" : "0";
		    }
		    else if((Object)jc instanceof RSpinner)
		    {
		    	value = ((RSpinner)(Object)jc).getValue().toString();
		    }
		    else if(jc instanceof RTextField2)
		    {
		    	value = ((RTextField2)jc).getText();
		    }
			else if(jc instanceof JPasswordField)
		    {
		    	char[] pwd = ((JPasswordField)jc).getPassword();
		    	value = new String(pwd);
		    }
		    sbd.append(entry.getKey()+"="+value+"\n");
		}
		return sbd.toString();
	}
	
	/**
	 * The two environment strings are passed unchanged into the request built by doResourceAsync.
	 */
	public void setDBEnvData(String s)
	{
		dbEnvData = s;
	}
	
	public void setDBCommEnvData(String s)
	{
		dbCommEnvData = s;
	}
	
	/**
	 * Changes the visible layout: for "nvxdb" every account and password row is hidden and only
	 * the tips text stays; otherwise the dialog is sized to 520x250 and centered.
	 */
	public void setDBType(String type)
	{
		dbType = type;
		if(ResString.isEqual(type, "nvxdb"))
		{
			lbDBRepAdminUserAccount.setVisible(false); 
			tfDBRepAdminUserAccount.setVisible(false);
			lbDBRepAdminUserPwd.setVisible(false);  
			tfDBRepAdminUserPwd.setVisible(false);
			lbDBRepAdminUserPwdEx.setVisible(false); 
			tfDBRepAdminUserPwdEx.setVisible(false);
			BtnDBRepAdminUserPwdController.setVisible(false);
			BtnDBRepAdminUserPwdExController.setVisible(false);
			lbDes.setText(ResLanguageTools.getResource("LB_DBREP_COMMIT_TIPS_FOR_MYSQL"));
		}
		else
		{
			if(ResString.isEqual(type, "mysql"))
			{
				tfDBRepAdminUserAccount.setText("root");
			}
			// Size and centering are applied only in this branch, so the caller needs to call this
			// before showing the dialog to get that size.
			setPreferredSize(new Dimension(520, 250));
			setSize(520, 250);
			extOperate.toCenter(SwingUtilities.getWindowAncestor(this), this);
		}
	}
	
	/**
	 * Hosts that doResourceAsync sends the prepare command to; it can be left unset, in which case
	 * no host is contacted.
	 */
	public void setResHostList(List<ResHost> mResHostList)
	{
		mHostList = mResHostList;
	}

}
