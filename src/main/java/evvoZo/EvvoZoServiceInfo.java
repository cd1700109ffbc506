package evvoZo;

import component.InterfaceIpEditor;
import component.LvComponents;

import config.InterfaceConfigLog;

import extend.lvComponent.LvComponentFactory;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllEvtSrvInfo;
import valteVik.ValteVikEventDllVersion;

import telraNix.LvString;
import telraNix.LvTools;

public class EvvoZoServiceInfo
{
	private JPanel pnl								= (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private TitledBorder tbVersion					= new TitledBorder("Version");
	private JLabel lbCommVern						= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfCommVern					= (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbDispVern						= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfDispVern					= (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbDllVern						= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfDllVern					= (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbLogCenterState					= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfLogCenterState				= (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbLogCenterIp					= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private InterfaceIpEditor tipLogCenterIp		= (InterfaceIpEditor)LvComponentFactory
														.getUserDefineComponent(LvComponents.CID_IP_EDITOR);
	private JLabel lbLogCenterPort					= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfLogCenterPort				= (JTextField)LvComponentFactory
														.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[]{
															Integer.valueOf(1025),
															Integer.valueOf(65535),
															Integer.valueOf(7535)
														});
	private JLabel lbLogCenterPassword				= (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfLogCenterPassword		= (JPasswordField)LvComponentFactory
														.getUserDefineComponent(LvComponents.CID_RPASSWORD_FIELD, new Object[]{Integer.valueOf(63)});
	private JCheckBox cbDispatch					= (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox cbSynToLogView				= (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
	private ValteVikEventDllEvtSrvInfo oldInfo		= null;
	
	public EvvoZoServiceInfo()
	{
		putComponent();
		installMutiLauguage();
	}
	
	private void putComponent()
	{
		lbLogCenterState.setLabelFor(tfLogCenterState);
		if(System.getProperty("os.name").indexOf("Windows") >= 0)//在windows下, JTextField的边缘会比较大
		{
			tfLogCenterState.setBorder(BorderFactory.createEmptyBorder());
		}
		//JCB
		cbDispatch.setText("Local dispatch");
		cbDispatch.setMnemonic('D');
		cbSynToLogView.setText("Synchro log");
		cbSynToLogView.setMnemonic('S');
		//LAB
		lbLogCenterIp.setLabelFor((Component)tipLogCenterIp);
		((Component)tipLogCenterIp).setFont(LvComponentFactory.getDefaultFont("monospaced",Font.PLAIN,12));
		lbLogCenterIp.setDisplayedMnemonic('I');
		lbLogCenterIp.setText("Log Center IP:");
		lbLogCenterPort.setLabelFor(tfLogCenterPort);
		lbLogCenterPort.setDisplayedMnemonic('P');
		lbLogCenterPort.setText("Log Center Port:");
		lbLogCenterPassword.setLabelFor(tfLogCenterPassword);
		lbLogCenterPassword.setDisplayedMnemonic('W');
		lbLogCenterPassword.setText("Login Password:");
		
		JPanel pnlModify = (JPanel)LvComponentFactory.getComponent(JPanel.class);
		pnlModify.setLayout(new GridBagLayout());
		pnlModify.setBorder(new TitledBorder(TorvoLinTools.getResource("DLG_SERVER_PPT_LB_LOG_CENTER_INFO")));
		pnlModify.add(lbLogCenterIp, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		pnlModify.add((Component)tipLogCenterIp, new GridBagConstraints(1,0,1,1,0.5,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,10),0,0));
		pnlModify.add(lbLogCenterPort, new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		pnlModify.add(tfLogCenterPort, new GridBagConstraints(3,0,1,1,0.5,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		pnlModify.add(lbLogCenterPassword, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		pnlModify.add(tfLogCenterPassword, new GridBagConstraints(1,1,1,1,0.5,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,10),0,0));
		pnlModify.add(lbLogCenterState, new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		pnlModify.add(tfLogCenterState, new GridBagConstraints(3,1,1,1,0.5,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		
		JPanel pnlVersion = (JPanel)LvComponentFactory.getComponent(JPanel.class);
		pnlVersion.setBorder(tbVersion);
		pnlVersion.setLayout(new GridBagLayout());
		pnlVersion.add(lbCommVern, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		pnlVersion.add(tfCommVern, new GridBagConstraints(1,0,1,1,1.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 0), 0, 0));
		pnlVersion.add(lbDispVern, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		pnlVersion.add(tfDispVern, new GridBagConstraints(1,1,1,1,1.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 0), 0, 0));
		pnlVersion.add(lbDllVern, new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		pnlVersion.add(tfDllVern, new GridBagConstraints(1,2,1,1,1.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 0), 0, 0));
		
		pnl.setLayout(new GridBagLayout());
		pnl.add(pnlModify, new GridBagConstraints(0,0,1,1,1.0,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 5, 5), 0, 0));
		pnl.add(pnlVersion, new GridBagConstraints(0,1,1,1,1.0,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 5, 5), 0, 0));
		pnl.add(cbDispatch, new GridBagConstraints(0,2,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 2, 0, 0), 0, 0));
		pnl.add(cbSynToLogView, new GridBagConstraints(0,3,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 2, 0, 0), 0, 0));
		pnl.add(new JPanel(), new GridBagConstraints(0,4,1,1,1.0,10,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void installMutiLauguage()
	{
		Object[][] list = {
				{tbVersion, "PANEL_EVT_SRV_INFO_TB_VERN"},
				{lbCommVern, "PANEL_EVT_SRV_INFO_LB_COMM_VERN"},
				{lbDispVern, "PANEL_EVT_SRV_INFO_LB_DISPATCH"},
				{lbDllVern, ""},
				
				{lbLogCenterIp, "DLG_SERVER_PPT_LB_LOG_CENTER_IP"},
				{lbLogCenterPort, "DLG_SERVER_PPT_LB_LOG_CENTER_PORT"},
				{lbLogCenterPassword, "DLG_SERVER_PPT_LB_LOG_CENTER_PASSWORD"},
				{lbLogCenterState, ""},
				{cbDispatch, "DLG_SERVER_PPT_CB_DISPATCH"},
				{cbSynToLogView, "DLG_SERVER_PPT_CB_SYNLOG"}
		};
		TorvoLinTools.installMultiLanguage(list);
	}

	public void initialize(InterfaceConfigLog icl, ValteVikEventDllVersion vern,
		ValteVikEventDllEvtSrvInfo info, boolean isDispatch, boolean isServiceSync)
	{
		/*********************************版本信息*****************************/
		tfCommVern.setText(LvTools.intToHexString(vern.getInnerComm()));
		tfDispVern.setText(LvTools.intToHexString(vern.getDispatch())
			+ "(" + LvTools.intToHexString(vern.getRWApi()) + ")");
		tfDllVern.setText(LvTools.intToHexString(vern.getDllApi()));
		
		/***************************日志中心以及同步等信息*********************/
		oldInfo = info;
		if(info != null)
		{
			cbDispatch.setSelected(isDispatch);
			cbSynToLogView.setSelected(isServiceSync);
			
			tipLogCenterIp.setIp(info.getIP());
			tfLogCenterPort.setText(info.getPort() + "");
			tfLogCenterState.setText(info.getStateStr());
			tfLogCenterPassword.setText(new String(new char[]{'\u0001'}));
		}
	}

	public void setAllEnabled(boolean b)
	{
		lbLogCenterState.setEnabled(b);
		tfLogCenterState.setEnabled(b);
		lbCommVern.setEnabled(b);
		tfCommVern.setEnabled(b);
		lbDllVern.setEnabled(b);
		tfDllVern.setEnabled(b);
		lbDispVern.setEnabled(b);
		tfDispVern.setEnabled(b);
		cbDispatch.setEnabled(b);
		cbSynToLogView.setEnabled(b);
		((JComponent)tipLogCenterIp).setEnabled(b);
		tfLogCenterPort.setEnabled(b);
		tfLogCenterPassword.setEnabled(b);
	}

	public JPanel getPanel()
	{
		return pnl;
	}

	public boolean checkDataValid()
	{
		if(!tipLogCenterIp.checkValid())
		{
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_ip_address_invalidate.toString(),
					TorvoLin.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			((JComponent)tipLogCenterIp).requestFocus();
			return false;
		}
		int port = Integer.parseInt(tfLogCenterPort.getText());
		if(port < 1025 || port > 65535)
		{
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_port_invalid.toString(),
				TorvoLin.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			tfLogCenterPort.requestFocus();
			return false;
		}
		//密码以'\u0001'开头表示未修改
		char[] pwd = tfLogCenterPassword.getPassword();
		if(pwd.length == 0 || (pwd[0] != '\u0001' && String.valueOf(pwd).trim().length() == 0))
		{
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_password_not_be_null.toString(),
				TorvoLin.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			tfLogCenterPassword.requestFocus();
			return false;
		}
		return true;
	}

	public boolean isDispatch()
	{
		return cbDispatch.isSelected();
	}
	
	public boolean isServiceSync()
	{
		return cbSynToLogView.isSelected();
	}

	public ValteVikEventDllEvtSrvInfo getEventServerStruct()
	{
		ValteVikEventDllEvtSrvInfo info = new ValteVikEventDllEvtSrvInfo();
		info.setIP(tipLogCenterIp.getIp());
		info.setPort((short)Integer.parseInt(tfLogCenterPort.getText()));
		String strPW = new String(tfLogCenterPassword.getPassword());
		if(!LvString.isNull(strPW))
		{
			info.setPassword(LvTools.simpleEncode(strPW));
		}

		if(oldInfo.getIP() == info.getIP() && oldInfo.getPort() == info.getPort()
			&& ((strPW.length() > 0 && strPW.charAt(0) == '\u0001')
			|| oldInfo.getPassword() == info.getPassword()))//如果没有改变任何数据, 则返回null
		{
			return null;
		}
		return info;
	}
}
