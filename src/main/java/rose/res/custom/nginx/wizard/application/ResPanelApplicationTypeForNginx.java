/*
 * Extends the application-type wizard step with an Nginx support checkbox and an appended panel
 * holding an Nginx install path. The constructor builds the appended panel and places the checkbox
 * in pnlMain. initType fills the application-type combo according to the host OS type. Each combo
 * selection resets the appended panel and forces the simple wizard on. For item tag 56 it makes
 * the Nginx panel the appended panel and hides the checkbox, then hands the event to the
 * superclass. getAppDefParam reports only the application name for the Nginx type.
 */
package rose.res.custom.nginx.wizard.application;

import com.oblenia.swing.RTextField2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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

public class ResPanelApplicationTypeForNginx extends ResPanelApplicationType {
    private static final long serialVersionUID = 1L;

    /**
     * Its selection state is what isNginxSupport reports, and the manager reads it through that
     * method.
     */
    protected JCheckBox cbNginxSupport = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    
    private PanelAppTypeNginx pnlAppendNginx = null;

    /**
     * 构造方法
     * @param parent
     * @param extOperate
     * @param step
     */
    public ResPanelApplicationTypeForNginx(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);

        installMutiLauguage();
        // Built only after super() returns, so the inner panel can use outer fields such as
        // m_resHost when initialize runs.
        pnlAppendNginx = new PanelAppTypeNginx();
		cbSimpleWizard.setVisible(true);
        // Placed in column 0, row 6, spanning two columns, anchored west with a 5-pixel bottom
        // inset.
        pnlMain.add(cbNginxSupport, new GridBagConstraints(0,
        		6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

    }

    /*
     * @see ResPanelApplicationType#installMutiLauguage()
     */
    protected void installMutiLauguage() {
        super.installMutiLauguage();

        // Each row pairs a component with the language key whose text it receives.
        Object[][] list = new Object[][] { { cbNginxSupport,
                "CB_APPLICATION_DELIVERY_SUPPORT" } };

        ResLanguageTools.installMultiLanguage(list);
    }

    public boolean isNginxSupport() {
        return cbNginxSupport.isSelected();
    }

    /**
     * 设置是否支持nginx选项
     * @param isSuooprtNginxAnget
     */
	public void setSuooprtNginxAnget(boolean isSuooprtNginxAnget) {
		this.cbNginxSupport.setSelected(isSuooprtNginxAnget);
		// The requested value is applied first, then forced off while the Nginx type is current,
		// so the checkbox is never left ticked for that type.
		if(m_appType == ResConst.APP_TYPE_NGINX){
			this.cbNginxSupport.setSelected(false);
		}
	}
	
    /**
     * Clears the combo and refills it. OS type 0 gets six entries, and any other value gets
     * fourteen.
     */
    public void initType(int osType) {
        cbApplicationType.removeAllItems();

        switch (osType) {
        case 0:
            cbApplicationType.addItem(new ResObject("UserDefine", 15));
            cbApplicationType.addItem(new ResObject("MSSQL", 12));
            cbApplicationType.addItem(new ResObject("Oracle", 1));
            cbApplicationType.addItem(new ResObject("IIS", 21));
            cbApplicationType.addItem(new ResObject("PostgreSQL", 11));
            cbApplicationType.addItem(new ResObject("HostNamed", 96));
            
            break;
        default:
            cbApplicationType.addItem(new ResObject("UserDefine", 15));
            cbApplicationType.addItem(new ResObject("DNS", 97));
            cbApplicationType.addItem(new ResObject("Oracle", 1));
            cbApplicationType.addItem(new ResObject("Sybase", 2));
            cbApplicationType.addItem(new ResObject("MySQL", 8));
            cbApplicationType.addItem(new ResObject("MariaDB", 100));
            cbApplicationType.addItem(new ResObject("PostgreSQL", 11));
            cbApplicationType.addItem(new ResObject("Informix", 3));
            cbApplicationType.addItem(new ResObject("DB2", 4));
            cbApplicationType.addItem(new ResObject("Apache", 7));
            cbApplicationType.addItem(new ResObject("Tomcat", 13));//tomcat
            cbApplicationType.addItem(new ResObject("Domino", 14));//domino
            cbApplicationType.addItem(new ResObject("NFS", 5));
            cbApplicationType.addItem(new ResObject("Samba", 6));
            break;
        }

        // When the product flag is on, application type 56 is requested through the superclass
        // setter after the list is rebuilt.
        if(ResProduct.isSupportNGINXAGENT()){
        	setApplicationType(56);
        }
    }

    @Override
	public void cbApplicationType_itemChanged(ItemEvent e) {
		// Only SELECTED events adjust the Nginx controls. Deselection events fall straight through
		// to the superclass handler.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			ResObject obj = (ResObject) e.getItem();
			if (obj == null) {
				return;
			}
			// Resets the install path to the OS default on every selection, which discards any
			// path typed earlier.
			this.pnlAppendNginx.initialize();
			this.cbSimpleWizard.setSelected(true);
			switch (obj.tag_i) {
			// Tag 56 makes the Nginx panel the appended panel. The checkbox is cleared and hidden
			// so it cannot be ticked for this type.
			case 56:
				this.pnlAppTypeAppend = this.pnlAppendNginx;
				this.cbNginxSupport.setSelected(false);
				this.cbNginxSupport.setVisible(false);
				this.pnlAppendNginx.setVisible(false);
				break;
			// For any other tag the checkbox is cleared but shown, and pnlAppTypeAppend is left as
			// it was.
			default:
				this.cbNginxSupport.setSelected(false);
				this.cbNginxSupport.setVisible(true);
				this.pnlAppendNginx.setVisible(false);
				break;
			}
		}
		// Runs after the branches above, so the superclass handler sees pnlAppTypeAppend as just
		// set.
		super.cbApplicationType_itemChanged(e);
	}
    
    /**
     * For the Nginx type, returns a one-element vector holding the trimmed application name, for
     * example "  web " gives ["web"]. In the user-define step, each element of such a list is
     * quoted into the script parameters.
     */
    public Vector<String> getAppDefParam() {
        if (m_appType == ResConst.APP_TYPE_NGINX) {
        	Vector<String> list = new Vector<String>();
        	list.add(this.pnlAppendNginx.getAppName());
        	if (this.pnlAppendNginx.isVisible()) {
            }
            return list;
        }
        
        return super.getAppDefParam();
    }
    
    /**
     * Appended application-type panel with a single row for the Nginx install directory and a
     * remote browse button.
     */
    class PanelAppTypeNginx extends PanelAppType implements ActionListener {
        private static final long serialVersionUID = 1L;
        
        JLabel lbNginxInstallPath = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfNginxInstallPath = new RTextField2();
		/**
		 * The literal title is replaced by the language key registered in installMutiLauguage.
		 */
		TitledBorder borderNginxConf = new TitledBorder("Nginx 参数");
		JButton btnBrowse = (JButton) ResComponentFactory.getComponent(JButton.class);

		
        public PanelAppTypeNginx(){
        	super();
        	putCompents();
        	installMutiLauguage();
        }
        
        /**
         * Reads the name field inherited from PanelAppType, trimmed of surrounding spaces.
         */
        public String getAppName(){
        	return tfApplicationName.getText().trim();
        }
        
        
        public String getNginxInstallPath(){
        	return this.tfNginxInstallPath.getText().trim();
        }
        
        private void putCompents(){
			setLayout(new GridBagLayout());
			setBorder(this.borderNginxConf);
			
			// These literal texts are overwritten by installMutiLauguage, which the constructor
			// calls after putCompents.
			this.lbNginxInstallPath.setText("Nginx install DIR:");
			this.btnBrowse.setText("browse");
			this.btnBrowse.addActionListener(this);
			
			// Row 0 holds three cells: the label in column 0, the field across columns 1 to 3
			// taking all extra width, and the button in column 4.
			add(this.lbNginxInstallPath, new GridBagConstraints(0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 10), 0, 0));
			add(this.tfNginxInstallPath, new GridBagConstraints(1, 0, 3, 1, 1.0,
					0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5, 8, 0, 0), 0, 0));
			add(this.btnBrowse, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 4, 0, 0), 0, 0));
		}
        
        /**
         * Sets the path to "c:\\nginx" when the host OS type is 0 and to "/usr/local/nginx"
         * otherwise. It needs m_resHost to be set before it is called.
         */
        public void initialize(){
        	
        	String path = "";
        	if(m_resHost.getOSType() == 0){
        		path = "c:\\nginx";
        	}else{
        		path =  "/usr/local/nginx";
        	}
        	
        	this.tfNginxInstallPath.setText(path);
        }
        
        private void installMutiLauguage(){
        	Object[][] list = new Object[][] {
					{ borderNginxConf, "WIZARD_APPLICATION_BORDER_APPLICATION_DELIVERY_PARAM"},
					{ lbNginxInstallPath, "WIZARD_APPLICATION_LB_NGINX_INSTALL_DIR"},
					{ btnBrowse, "PANEL_RES_SCRIPT_BTN_BROWSE"}
			};
			ResLanguageTools.installMultiLanguage(list);
        }
        
        /**
         * A trimmed empty path fails. The error dialog appears only when showTipBox is true.
         */
        public boolean checkDataValidity(boolean showTipBox){
        	if (ResString.isNull(this.tfNginxInstallPath.getText().trim())) {
        		if (showTipBox) {
        			ResComponentFactory.showErrorDialog("Nginx Install Path is null");
        		}            	
        		return false;
        	}
            
            return true;
        }
        
        public Vector<String> getDefService(){
        	return new Vector<String>(0,0);
        }
        
        /* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			// Only the browse button is handled; events from any other source are ignored.
			if(obj == this.btnBrowse){
				browseRemote_actionPerformed(e);
			}
		}
		
		private void browseRemote_actionPerformed(
				java.awt.event.ActionEvent event) {
			// The field text is read but then replaced by the OS default, so the remote browser
			// always opens at that default.
			String defaultPath = this.tfNginxInstallPath.getText();
			if (m_resHost.getOSType() == 0) {
				defaultPath = "c:\\nginx";
			} else {
				defaultPath = "/usr/local/nginx";
			}
			
			String path = defaultPath;
			
			// The remote file browser is parented to this panel's window and runs against the
			// current host.
			path = ResOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), m_extOperate, m_resHost, defaultPath);     
			
			// The field changes only for a non-empty result that differs from the default, so
			// picking exactly the default leaves the field as it was.
			if (!ResString.isNull(path) && !path.equals(defaultPath)) {
				this.tfNginxInstallPath.setText(path);
			}
		}
    }
}
