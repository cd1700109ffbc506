/*
 * Adapts the application-type wizard step for this build. It fills the application-type combo
 * according to the product and the host OS, and keeps the Nginx support checkbox hidden and
 * cleared. initType builds a two-entry list when ResProduct.isOemRoseDNS() is true; otherwise it
 * builds a Windows list for osType 0 and a Unix list for any other value, and then selects a
 * default. Each selection event resets the inner Nginx panel and clears and hides the checkbox
 * before the superclass handler runs. When the current type is APP_TYPE_NGINX, getAppDefParam
 * returns only the Nginx panel's application name.
 */
package rose.res.custom.anchor.wizard.application;

import com.oblenia.swing.RTextField2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForAnchor extends ResPanelApplicationType {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Created in the constructor and reset on every selection event. Only a type tagged 56 makes
	 * it the append panel.
	 */
	private PanelAppTypeNginx pnlAppendNginx = null;

	public ResPanelApplicationTypeForAnchor(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
		
		installMutiLauguage();
		
		pnlAppendNginx  = new PanelAppTypeNginx();
		// The simple-wizard checkbox is shown, and the Nginx support checkbox stays hidden after
		// the superclass has built both.
		cbSimpleWizard.setVisible(true);
		cbNginxSupport.setVisible(false);
	}
	
	@Override
	protected void installMutiLauguage()
	{	super.installMutiLauguage();
		Object obj[][] = {
				{cbNginxSupport, "CB_APPLICATION_DELIVERY_SUPPORT" }
				};
		ResLanguageTools.installMultiLanguage(obj);
	}
	
	public boolean isNginxSupport() {
		return cbNginxSupport.isSelected();
	}
	
	public void setSuooprtNginxAnget(boolean isSuooprtNginxAnget){
		// The selection is forced back off when the current type is APP_TYPE_NGINX. For example,
		// passing true while that type is selected leaves the box unchecked.
		cbNginxSupport.setSelected(isSuooprtNginxAnget);
		if(m_appType == ResConst.APP_TYPE_NGINX){
			cbNginxSupport.setSelected(false);
		}
	}

	
	public void initType(int osType) {
		cbApplicationType.removeAllItems();
		if(ResProduct.isOemRoseDNS()){
			cbApplicationType.addItem(new ResObject("UserDefine", 15));// 用户自定义
			cbApplicationType.addItem(new ResObject("DNS", 97));
			
			// In the DNS product, 97 is preselected and the simple-wizard box is checked.
			setApplicationType(97);
			cbSimpleWizard.setSelected(true);
			
		}else{
		// Only osType 0 gets the Windows list; every other value falls through to the Unix list.
		switch (osType) {
			case 0: // for windows
				cbApplicationType.addItem(new ResObject("UserDefine", 15));// 用户自定义
				cbApplicationType.addItem(new ResObject("MSSQL", 12));// Microsoft SQL SERVER
				cbApplicationType.addItem(new ResObject("Oracle", 1));// Oracle
				cbApplicationType.addItem(new ResObject("IIS", 21));// IIS
				cbApplicationType.addItem(new ResObject("PostgreSQL", 11));// PostgreSQL

				cbApplicationType.addItem(new ResObject("HostNamed", 96));// HostNamed（for windows）
				break;
			default: // for Unix
				cbApplicationType.addItem(new ResObject("UserDefine", 15));// 用户自定义
				cbApplicationType.addItem(new ResObject("DNS", 97));// 域名解析
				cbApplicationType.addItem(new ResObject("Oracle", 1));// Oracle
				cbApplicationType.addItem(new ResObject("Sybase", 2));// Sybase
				cbApplicationType.addItem(new ResObject("MySQL", 8));// MySQL
				cbApplicationType.addItem(new ResObject("MariaDB", 100));//Mariadb
				cbApplicationType.addItem(new ResObject("PostgreSQL", 11));// PostgreSQL
				cbApplicationType.addItem(new ResObject("Informix", 3));// Informix
				cbApplicationType.addItem(new ResObject("DB2", 4));// DB2
				cbApplicationType.addItem(new ResObject("Apache", 7));// Apache HTTP Server
				cbApplicationType.addItem(new ResObject("Tomcat", 13));// Tomcat
				cbApplicationType.addItem(new ResObject("Domino", 14));// IBM Domino
				cbApplicationType.addItem(new ResObject("NFS", 5));// NFS
				cbApplicationType.addItem(new ResObject("Samba", 6));// Samba
				break;
			}
			// Both OS lists end with 15 selected.
			setApplicationType(15);
			if(ResProduct.isSupportNGINXAGENT()){
			}
		}
	}
	
	public void cbApplicationType_itemChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			ResObject obj = (ResObject) e.getItem();

			if (obj == null)
			{
				return;
			}
			
			// initialize reads m_resHost's OS type, so m_resHost has to be set before any item is
			// selected.
			pnlAppendNginx.initialize();
			
			switch (obj.tag_i)
			{
				
			// Both branches clear and hide the checkbox and the panel. Only this case also assigns
			// pnlAppTypeAppend.
			case 56:
				pnlAppTypeAppend = pnlAppendNginx;
				cbNginxSupport.setSelected(false);
				cbNginxSupport.setVisible(false);
				pnlAppendNginx.setVisible(false);
				break;
			default:
				cbNginxSupport.setSelected(false);
				cbNginxSupport.setVisible(false);;
				pnlAppendNginx.setVisible(false);
				break;
				
			}
			
		}
		// Deselection events skip the block above and go straight to the superclass. A null
		// selected item returns early and never reaches it.
		super.cbApplicationType_itemChanged(e);
	}
	
	
	public Vector<String> getAppDefParam(){
		// For the Nginx type the parameter list holds just the trimmed application name.
		if(m_appType == ResConst.APP_TYPE_NGINX ){
			Vector<String> list = new Vector<String>();
			list.add(pnlAppendNginx.getAppName());
			
			if( pnlAppendNginx.isVisible()){
			}
			
			return list;
		}else{
			return super.getAppDefParam();
		}
	}
	

	class PanelAppTypeNginx extends PanelAppType implements ActionListener
	{
		private static final long serialVersionUID = 1L;

		JLabel lbNginxInstallPath = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfNginxInstallPath = new RTextField2();
		
		/**
		 * The literal title is a default; installMutiLauguage later applies the language key to
		 * the border.
		 */
		TitledBorder borderNginxConf = new TitledBorder("Nginx 参数");
		JButton btnBrowse = (JButton) ResComponentFactory.getComponent(JButton.class);
		
		public PanelAppTypeNginx()
		{
			super();
			putCompents();
			installMutiLauguage();
		}
		public String getAppName(){
			return  tfApplicationName.getText().trim();
		}
		
		public String getNginxInstallPath()
		{
			return tfNginxInstallPath.getText().trim();
		}
		private void putCompents()
		{
			setLayout(new GridBagLayout());
			setBorder(borderNginxConf);
			
			lbNginxInstallPath.setText("Nginx install DIR:");
			btnBrowse.setText("browse");
			btnBrowse.addActionListener(this);
			
			add(lbNginxInstallPath, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
			add(tfNginxInstallPath, new GridBagConstraints(1, 0, 3, 1, 1.0, 0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 0), 0, 0));
			add(btnBrowse, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
			
		}

		public void initialize()
		{
			String path="";
			// OS type 0 gets the Windows default path; every other type gets the Unix one. Either
			// path overwrites whatever the field held.
			if(m_resHost.getOSType()==0){
				path = "c:\\nginx";
			}else{
				path = "/usr/local/nginx";
			}
			tfNginxInstallPath.setText(path);
		}
		
		private void installMutiLauguage()
		{
			Object[][] list =
				{
					{borderNginxConf, "WIZARD_APPLICATION_BORDER_APPLICATION_DELIVERY_PARAM"},
					{lbNginxInstallPath, "WIZARD_APPLICATION_LB_NGINX_INSTALL_DIR"},
					{btnBrowse, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				};
			
			ResLanguageTools.installMultiLanguage(list);
		}

		public boolean checkDataValidity(boolean showTipBox)
		{
			// A path that is empty after trimming is invalid. The error dialog appears only when
			// showTipBox is true.
			if (ResString.isNull(tfNginxInstallPath.getText().trim()))
			{
				if (showTipBox)
					ResComponentFactory.showErrorDialog("Nginx Install Path is null");
				
				return false;
			}
			return true;
		}
		
		public Vector<String> getDefService()
		{
			// Returns an empty vector with capacity 0 and increment 0, so no default services are
			// offered.
			return new Vector<String>(0, 0);
		}
		
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();

			if (obj == btnBrowse)
				this.browseRemote_actionPerformed(e);
		
		}
		private void browseRemote_actionPerformed(ActionEvent event)
		{
			
			
			String defaultPath = tfNginxInstallPath.getText();
			
			// The field's text read above is always replaced, so browsing always starts at the OS
			// default path.
			if(m_resHost.getOSType()==0){
				defaultPath = "c:\\nginx";
			}else{
				defaultPath = "/usr/local/nginx";
			}
			
			String path = defaultPath;
			path = ResOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), m_extOperate, m_resHost, defaultPath);
			// A cancelled or empty choice leaves the field unchanged, and so does choosing exactly
			// the default. For example, picking "/usr/local/nginx" on Unix does not write it back.
			if (ResString.isNull(path) || path.equals(defaultPath))
				return;

			tfNginxInstallPath.setText(path);
		}
		

	}
	
	
}
