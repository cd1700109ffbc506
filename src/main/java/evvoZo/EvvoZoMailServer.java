/*
 * Builds a Swing settings panel for an outgoing mail server and an optional mail proxy, fills it
 * from two mail structs and writes edited values back into them. The constructor lays out the
 * components first, then attaches listeners, then installs translated texts. Callers load values
 * with setMaiiMain and setProxy, gate saving with checkDataValid, and read values back with
 * getMainStruct and getProxyStruct. Text edits, Backspace presses and proxy mode changes are
 * reported to the InterfaceComponentChange passed to setIcc. The proxy detail fields are enabled
 * only while a proxy mode with a non-zero tag is selected and the mode combo is enabled.
 */
package evvoZo;

import component.InterfaceComponentChange;
import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgMailMain;
import valteVik.ValteVikEventDllMsgMailProxy;

import telraNix.LvObject;

/**发送邮件服务器设置面板
 *
 */
public class EvvoZoMailServer {
	private JPanel pnlMailServer = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private TitledBorder		borderSMTPServer = new TitledBorder("Mail Server");
	private JLabel				lbSMTPServer = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField			tfSMTPServer = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD,new Object[]{127});
	private JPanel              pnlSSLAndPort = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JLabel				lbSMTPPort = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField			tfSMTPPort = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD,new Object[]{0,65535,25});
	private JLabel				lbUserName = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField			tfUserName = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD,new Object[]{63});
	private JLabel				lbPassword = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JPasswordField		tfPassword = (JPasswordField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RPASSWORD_FIELD,new Object[]{63});
	private JPanel				pnlMailProxy = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JCheckBox			cbEanbleSSL = new JCheckBox();
	private TitledBorder		borderMailProxy = new TitledBorder("Mail Proxy");
	private JLabel				lbProxyMode = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JComboBox			cbProxyMode= (JComboBox)LvComponentFactory.getComponent(JComboBox.class);
	private JLabel				lbProxyPort = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField			tfProxyPort = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD,new Object[]{0,65535,0});
	private JLabel				lbProxyServer = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField			tfProxyServer = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD,new Object[]{127});
	private JLabel				lbProxyUserName = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JTextField			tfProxyUserName = (JTextField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD,new Object[]{63});
	private JLabel				lbProxyPassword = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JPasswordField		tfProxyPassword = (JPasswordField)LvComponentFactory.getUserDefineComponent(LvComponents.CID_RPASSWORD_FIELD,new Object[]{63});
	
	/**
	 * Receiver of change notifications; while it is null, every listener below skips notifying.
	 */
	private InterfaceComponentChange icc = null;
	/**
	 * putComponent runs before addListener, so the initial combo selection made during layout
	 * reaches no listener and does not notify icc.
	 */
	public EvvoZoMailServer(){
		putComponent();
		addListener();
		
		initMulLanguage();
	}
	
	public JPanel getMailServerPanel(){
		return pnlMailServer;
	}
	
	/**
	 * Sets the English label texts and mnemonics, lays out the three nested GridBag panels and
	 * fills the proxy mode combo. Because each label is bound with setLabelFor, pressing its
	 * mnemonic moves focus to the bound field.
	 */
	private void putComponent(){
		lbSMTPServer.setLabelFor(tfSMTPServer);
		lbSMTPServer.setDisplayedMnemonic(KeyEvent.VK_S);
		lbSMTPServer.setText("Server(SMTP):");
		
		lbSMTPPort.setLabelFor(tfSMTPPort);
		lbSMTPPort.setDisplayedMnemonic(KeyEvent.VK_P);
		lbSMTPPort.setText("Port:");
		
		lbUserName.setLabelFor(tfUserName);
		lbUserName.setText("User Name:");
		lbUserName.setDisplayedMnemonic(KeyEvent.VK_U);
		
		lbPassword.setLabelFor(tfPassword);
		lbPassword.setText("Password:");
		lbPassword.setDisplayedMnemonic(KeyEvent.VK_W);		
		
		lbProxyMode.setLabelFor(cbProxyMode);
		lbProxyMode.setText("Mode:");
		
		lbProxyPort.setLabelFor(tfProxyPort);
		lbProxyPort.setText("Proxy Port:");
		
		lbProxyUserName.setLabelFor(tfProxyUserName);
		lbProxyUserName.setText("User Name:");
		
		lbProxyPassword.setLabelFor(tfProxyPassword);
		lbProxyPassword.setText("Password:");
		
		// Groups the SSL checkbox, the port label and the port field into one cell of the server
		// row; the port field has weight 1.0, so it takes all spare width in that cell.
		pnlSSLAndPort.setLayout(new GridBagLayout());
		pnlSSLAndPort.add(cbEanbleSSL, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlSSLAndPort.add(lbSMTPPort, new GridBagConstraints(1, 0, 1,1,0, 0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlSSLAndPort.add(tfSMTPPort, new GridBagConstraints(2,0,1,1,1.0,0,
			GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0,0,0,10),0,0));
		
		pnlMailServer.setLayout(new GridBagLayout());
		pnlMailServer.setBorder(borderSMTPServer);
		pnlMailServer.add(lbSMTPServer, new GridBagConstraints(0, 0, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlMailServer.add(tfSMTPServer, new GridBagConstraints(1, 0, 1, 1, 1, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// Spans columns 2 and 3, so the SSL/port group sits above the password label and field of
		// row 1.
		pnlMailServer.add(pnlSSLAndPort, new GridBagConstraints(2,0,2,1,0.4,0,
			GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));
		
		pnlMailServer.add(lbUserName, new GridBagConstraints(0, 1, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlMailServer.add(tfUserName, new GridBagConstraints(1, 1, 1, 1, 0.5, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		pnlMailServer.add(lbPassword, new GridBagConstraints(2, 1, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		pnlMailServer.add(tfPassword, new GridBagConstraints(3, 1, 1, 1, 0.5, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));
		
		// The proxy panel fills row 2 across all four columns of the server panel.
		pnlMailServer.add(pnlMailProxy,new GridBagConstraints(0,2,4,1,1.0,0,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
				new Insets(5,5,0,10),0,0));
		pnlMailProxy.setLayout(new GridBagLayout());
		pnlMailProxy.setBorder(borderMailProxy);
		pnlMailProxy.add(lbProxyMode,new GridBagConstraints(0,0,1,1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
		pnlMailProxy.add(cbProxyMode, new GridBagConstraints(1,0,1,1,0.5,0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0,5,0,0),0,0));
		pnlMailProxy.add(lbProxyPort, new GridBagConstraints(2,0,1,1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
		pnlMailProxy.add(tfProxyPort, new GridBagConstraints(3,0,1,1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,5,0,0),0,0));
		
		pnlMailProxy.add(lbProxyServer,new GridBagConstraints(0,1,1,1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,10,0,0),0,0));
		pnlMailProxy.add(tfProxyServer,new GridBagConstraints(1,1,3,1,1,0,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));
		
		pnlMailProxy.add(lbProxyUserName,new GridBagConstraints(0,2,1,1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,10,0,0),0,0));
		pnlMailProxy.add(tfProxyUserName,new GridBagConstraints(1,2,1,1,0.5,0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));
		
		pnlMailProxy.add(lbProxyPassword,new GridBagConstraints(2,2,1,1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,10,0,0),0,0));
		pnlMailProxy.add(tfProxyPassword,new GridBagConstraints(3,2,1,1,0.5,0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));
		// Each item carries a tag of 0, 1 or 2 equal to its index. getProxyMode, setProxyMode and
		// cbProxyMode_itemChanged match by tag, but getProxyStruct and setUseble use the index, so
		// items must stay in tag order.
		cbProxyMode.addItem(new LvObject("No Proxy",0));
		cbProxyMode.addItem(new LvObject("HTTP", 1));
		cbProxyMode.addItem(new LvObject("SOCKET5", 2));
		cbProxyMode.setSelectedIndex(0);
		// Called directly because no listener is attached yet; with "No Proxy" selected, it starts
		// the proxy detail fields disabled.
		cbProxyMode_itemChanged();
	}
	
	/**
	 * One shared listener instance serves each kind of source; SymItemListener tells the combo and
	 * the checkbox apart with getSource.
	 */
	private void addListener(){
		SymItemListener itemListen = new SymItemListener();
		cbProxyMode.addItemListener(itemListen);
		
		// Backspace is reported even when it removes nothing, such as in an empty field, which the
		// document listener would not see.
		SymKeyAdapter keyListen = new SymKeyAdapter();
		tfPassword.addKeyListener(keyListen);
		tfProxyPassword.addKeyListener(keyListen);
		tfProxyPort.addKeyListener(keyListen);
		tfProxyServer.addKeyListener(keyListen);
		tfProxyUserName.addKeyListener(keyListen);
		tfSMTPPort.addKeyListener(keyListen);
		tfSMTPServer.addKeyListener(keyListen);
		tfUserName.addKeyListener(keyListen);
		
		SymDocument aSymDocument = new SymDocument();
		tfPassword.getDocument().addDocumentListener(aSymDocument);
		tfProxyPassword.getDocument().addDocumentListener(aSymDocument);
		tfProxyPort.getDocument().addDocumentListener(aSymDocument);
		tfProxyServer.getDocument().addDocumentListener(aSymDocument);
		tfProxyUserName.getDocument().addDocumentListener(aSymDocument);
		tfSMTPPort.getDocument().addDocumentListener(aSymDocument);
		tfSMTPServer.getDocument().addDocumentListener(aSymDocument);
		tfUserName.getDocument().addDocumentListener(aSymDocument);
		
		// Toggling SSL rewrites the port text, and that setText in turn fires the document
		// listener on the port field, so icc is notified through that path.
		cbEanbleSSL.addItemListener(itemListen);
	}
	
	public void setIcc(InterfaceComponentChange icc){
		this.icc = icc;
	}
	
	/**
	 * Checks fields in a fixed order and stops at the first failure: it shows an error dialog,
	 * focuses the bad field and returns false. User names and passwords are not checked. Example:
	 * port "70000" parses but is above 65535 and fails; "abc" is mapped to -1 and fails; "0"
	 * passes.
	 */
	public boolean checkDataValid(){
		String smtpServer = tfSMTPServer.getText().trim();
		if(smtpServer.length() == 0){
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_mail_smtp_server_not_null.toString());
			tfSMTPServer.requestFocus();
			return false;
		}
		int smtpPort = -1;
		try{
			smtpPort = Integer.parseInt(tfSMTPPort.getText().trim());
		}catch(NumberFormatException ex){
			smtpPort = -1;
		}
		if(smtpPort < 0 || smtpPort > 65535){
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_mail_smtp_port_invalid.toString());
			tfSMTPPort.requestFocus();
			return false;
		}
		// Proxy server and port are checked only when the selected tag is non-zero; with "No
		// Proxy" their contents are ignored.
		if(getProxyMode() != 0){
			String proxySrc = tfProxyServer.getText().trim();
			if(proxySrc.length() == 0){
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_mail_proxy_server_not_null.toString());
				tfProxyServer.requestFocus();
				return false;
			}
			int proxyPort = -1;
			try{
				proxyPort = Integer.parseInt(tfProxyPort.getText().trim());
			}catch(NumberFormatException ex){
				proxyPort = -1;
			}
			if(proxyPort < 0 || proxyPort > 65535){
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_mail_proxy_port_invalid.toString());
				tfProxyPort.requestFocus();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the tag of the selected item, or 0, which counts as no proxy, when nothing is
	 * selected.
	 */
	private int getProxyMode(){
		LvObject obj = (LvObject)cbProxyMode.getSelectedItem();
		if(obj != null){
			return obj.tag_i;
		}
		return 0;
	}
	
	/**
	 * Pairs each border or label with a text key for TorvoLinTools. The SSL checkbox and the combo
	 * item names have no key and keep their literal texts.
	 */
	private void initMulLanguage(){
	   Object[][] list = new Object[][]{
		   {borderSMTPServer,"DLG_SERVER_PPT_BORDER_MAIL_SERVER"},
		   {borderMailProxy,"DLG_SERVER_PPT_BORDER_MAIL_PROXY"},
		   {lbSMTPServer,"DLG_SERVER_PPT_LB_SMTP_SERVER"},
		   {lbSMTPPort,"DLG_SERVER_PPT_LB_SMTP_PORT"},
		   {lbUserName,"DLG_SERVER_PPT_LB_SMTP_USER_NAME"},
		   {lbPassword,"DLG_SERVER_PPT_LB_SMTP_PASSWORD"},
		   {lbProxyMode,"DLG_SERVER_PPT_LB_PROXY_MODE"},
		   {lbProxyPort,"DLG_SERVER_PPT_LB_PROXY_PORT"},
		   {lbProxyServer,"DLG_SERVER_PPT_LB_PROXY_SERVER"},
		   {lbProxyUserName,"DLG_SERVER_PPT_LB_PROXY_USER_NAME"},
		   {lbProxyPassword,"DLG_SERVER_PPT_LB_PROXY_PASSWORD"}
	   };
	   cbEanbleSSL.setText("SSL");
	   TorvoLinTools.installMultiLanguage(list);
   }
	
	/**
	 * The SSL flag is set before the port on purpose: if the flag changes, the item listener
	 * resets the port text to 25 or 465, and the following setText then restores the stored port.
	 * Every setText also fires document events, so icc is notified while loading if it is already
	 * set.
	 */
	public void setMaiiMain(ValteVikEventDllMsgMailMain main){
		cbEanbleSSL.setSelected(main.isSSLEnable());
		tfSMTPServer.setText(main.getSmtpSrvAddress());
		tfSMTPPort.setText(""+main.getPort());
		tfUserName.setText(main.getUserName());
		tfPassword.setText(main.getPassword());
	}
	
	/**
	 * Selecting the mode first lets the item listener enable or disable the proxy fields before
	 * their texts are filled; a mode with no matching tag leaves the current selection unchanged.
	 */
	public void setProxy(ValteVikEventDllMsgMailProxy proxy){
		setProxyMode(proxy.getProxyMode());
		tfProxyPort.setText(""+proxy.getProxyServerPort());
		tfProxyServer.setText(proxy.getProxyServer());
		tfProxyUserName.setText(proxy.getUserName());
		tfProxyPassword.setText(proxy.getPassword());
	}
	
	/**
	 * Linear search over the combo items by tag; it stops at the first match and selects nothing
	 * new when no item matches.
	 */
	private void setProxyMode(int mode){
		for(int i = 0; i < cbProxyMode.getItemCount(); i ++){
			LvObject obj = (LvObject)cbProxyMode.getItemAt(i);
			if(obj != null && obj.tag_i == mode){
				cbProxyMode.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Copies trimmed text from the SMTP fields into the given struct. The password is taken from
	 * the char array, so surrounding spaces are kept. Port text that does not parse is stored as
	 * 25, the field's default.
	 */
	public void getMainStruct(ValteVikEventDllMsgMailMain main){
		int smtpPort = 25;
		try{
			smtpPort = Integer.parseInt(tfSMTPPort.getText().trim());
		}catch(NumberFormatException ex){
			smtpPort = 25;
		}
		main.setPort(smtpPort);
		// The user name is trimmed here, unlike the proxy user name in getProxyStruct.
		main.setLoginInfo(tfUserName.getText().trim(), new String(tfPassword.getPassword()));
		main.setSmtpSrvAddress(tfSMTPServer.getText().trim());
		main.setSSLEnable(cbEanbleSSL.isSelected());
	}
	
	/**
	 * The mode written is the combo index, which equals the tag only while items stay in tag
	 * order. Proxy server text is passed without trimming; port text that does not parse is
	 * stored as 0, the field's default.
	 */
	public void getProxyStruct(ValteVikEventDllMsgMailProxy proxy){
		// With no selection the index is -1, and -1 is written as the mode.
		short mode = (short)cbProxyMode.getSelectedIndex();
		proxy.setProxyMode(mode);
		int proxyPort = 0;
		try{
			proxyPort = Integer.parseInt(tfProxyPort.getText().trim());
		}catch(NumberFormatException ex){
			proxyPort = 0;
		}
		proxy.setProxyServerInfo(tfProxyServer.getText(), proxyPort);
		// The proxy user name is also passed untrimmed.
		proxy.setUserInfo(tfProxyUserName.getText(), new String(tfProxyPassword.getPassword()));
	}
	
	/**
	 * Proxy detail fields are touched only when the selected index is non-zero. With "No Proxy"
	 * selected, setUseble(true) leaves them disabled, which keeps the same rule as
	 * cbProxyMode_itemChanged.
	 */
	public void setUseble(boolean b){
		cbEanbleSSL.setEnabled(b);
		lbSMTPServer.setEnabled(b);
		tfSMTPServer.setEnabled(b);
		lbSMTPPort.setEnabled(b);
		tfSMTPPort.setEnabled(b);
		lbUserName.setEnabled(b);
		tfUserName.setEnabled(b);
		lbPassword.setEnabled(b);
		tfPassword.setEnabled(b);
		lbProxyMode.setEnabled(b);
		cbProxyMode.setEnabled(b);
		if(cbProxyMode.getSelectedIndex() != 0){
			lbProxyPort.setEnabled(b);
			tfProxyPort.setEnabled(b);
			lbProxyServer.setEnabled(b);
			tfProxyServer.setEnabled(b);
			lbProxyUserName.setEnabled(b);
			tfProxyUserName.setEnabled(b);
			lbProxyPassword.setEnabled(b);
			tfProxyPassword.setEnabled(b);
		}
	}
	
	/**
	 * Enables the proxy fields only if the selected tag is non-zero and the combo itself is
	 * enabled. Example: HTTP (tag 1) in an enabled combo gives true; the same selection after
	 * setUseble(false) gives false, and so does "No Proxy". With no selection the fields are
	 * disabled.
	 */
	public void cbProxyMode_itemChanged(){
		LvObject obj = (LvObject)cbProxyMode.getSelectedItem();
		boolean isSetProxy = false;
		if(obj != null){
			isSetProxy = (obj.tag_i != 0 && cbProxyMode.isEnabled());
		}
		lbProxyPort.setEnabled(isSetProxy);
		tfProxyPort.setEnabled(isSetProxy);
		lbProxyServer.setEnabled(isSetProxy);
		tfProxyServer.setEnabled(isSetProxy);
		lbProxyUserName.setEnabled(isSetProxy);
		tfProxyUserName.setEnabled(isSetProxy);
		lbProxyPassword.setEnabled(isSetProxy);
		tfProxyPassword.setEnabled(isSetProxy);
	}
	
	/**
	 * Sets 465 when SSL is on and 25 when it is off, replacing any port typed before. This runs on
	 * every change of the checkbox state, including changes made with setSelected.
	 */
	private void cbEanbleSSL_itemChanged(){
		boolean isSelect = cbEanbleSSL.isSelected();
		if(!isSelect){
			tfSMTPPort.setText("25");
		}else{
			tfSMTPPort.setText("465");
		}
	}
	/**
	 * Compares the typed character with VK_BACK_SPACE, whose value 8 equals the '\b' character
	 * that Backspace produces; every other key is ignored. The notification passes null as the
	 * source.
	 */
	class SymKeyAdapter extends KeyAdapter{
		public void keyPressed(KeyEvent e) {
			int code = e.getKeyChar();
			if(code != KeyEvent.VK_BACK_SPACE){
				return;
			}else{
				if(icc != null){
					icc.componentChanged(null);
				}
			}
		}
	}
	
	/**
	 * JComboBox fires one event for the deselected item and one for the newly selected item, so a
	 * mode change runs this twice and notifies icc twice; only the combo passes itself as the
	 * source.
	 */
	class SymItemListener implements ItemListener{
		@Override
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if(obj == cbProxyMode){
				cbProxyMode_itemChanged();
				if(icc != null){
					icc.componentChanged(cbProxyMode);
				}
			}else if(obj == cbEanbleSSL){
				cbEanbleSSL_itemChanged();
			}
		}
	}
	
	/**
	 * Reports insertions and removals in any of the eight text fields to icc with a null source.
	 * changedUpdate stays empty because it covers attribute changes, which plain text fields do
	 * not produce.
	 */
	class SymDocument implements DocumentListener{
		@Override
		public void changedUpdate(DocumentEvent e) {
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			if(icc != null){
				icc.componentChanged(null);
			}
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			if(icc != null){
				icc.componentChanged(null);
			}
		}
	}
	
}
