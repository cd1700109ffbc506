/*
 * Builds the application-type step of a wizard with two choices, type 78 and user-defined type 15.
 * For type 78 it attaches an extra parameter panel and looks up a service path on the chosen host.
 * Selecting an item renames the application, records m_appType, swaps the appended panel when
 * ResProduct.SUPPORT_DAHUA_2201() holds, clears dahuaEtc and notifies the panel manager. The inner
 * panel offers a "[server]path" string, and its checkDataValidity() reads that file from the host
 * or from local disk into dahuaEtc, with comments and blank lines removed. getDaHuaEtc() and
 * getDefaultNtPath() give the stored text and path only while type 78 is selected.
 */
package rose.res.custom.dahua.wizard;

import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructStrParam;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForDaHua extends ResPanelApplicationType {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Created once and reused, because the swap below compares panels by reference, so reselecting
	 * type 78 does not rebuild the appended area.
	 */
	private PanelAppTypeAppendDss pnlAppendDSS = new PanelAppTypeAppendDss();
	/**
	 * Filled by the inner panel's checkDataValidity and reset on every type change when the
	 * product flag holds, so text read under an earlier selection is not returned.
	 */
	private String dahuaEtc = "";
	private String defaultNtServerName = "DSS Professional";
	/**
	 * Refreshed each time type 78 is selected. It stays empty when no host is set or the lookup
	 * command fails.
	 */
	private String ntPath = "";

	public ResPanelApplicationTypeForDaHua(ResPanelManager parent, InterfaceExtOperate extOperate, int step){
		super(parent, extOperate, step);
	}

	/**
	 * osType is not read. The list is rebuilt on each call and type 78 is preselected.
	 */
	public void initType(int osType) {
		cbApplicationType.removeAllItems();

		cbApplicationType.addItem(new ResObject("DSS", 78));
		cbApplicationType.addItem(new ResObject("UserDefine", 15));

		setApplicationType(78);
	}
	
	/**
	 * For type 78 the defaults are fixed: the name in defaultNtServerName followed by
	 * HALicenseService.
	 */
	public Vector<String> getAppDefService() {
		if (getApplicationType() == 78) {
			Vector<String> list = new Vector<String>();
			list.add(defaultNtServerName);
			list.add("HALicenseService");
			return list;
		} else {
			return super.getAppDefService();
		}
	}

	public void cbApplicationType_itemChanged(ItemEvent e){
		if( e.getStateChange() == ItemEvent.SELECTED ){
			
			ResObject obj = (ResObject)e.getItem();
			if( obj == null ){
				return;
			}
			
			PanelAppType pnl = null;

			String newAppName;
			String appName = tfApplicationName.getText();
			if(!isRecoverWizard){
				// A name still equal to the previous type's label follows the new type. Otherwise
				// each occurrence of the old label in an edited name is swapped, for example
				// "DSS_1" becomes "UserDefine_1". A name without the old label stays as typed, and
				// recovery wizards never change the name.
				if ( m_oldObj == null || ResString.isEqual(appName, m_oldObj.tag_s)) {
					// 首次选择或名称未改动时，直接使用类型名
					tfApplicationName.setText(obj.tag_s);
				} else {
					if (appName.indexOf(m_oldObj.tag_s) >= 0) {
						newAppName = appName.replaceAll(m_oldObj.tag_s, obj.tag_s);
						tfApplicationName.setText(newAppName);
					}
				}
			}

			// Shown first so that leaving type 78 brings it back. Only case 78 hides it.
			cbSimpleWizard.setVisible(true);

			// Types other than 78 leave pnl null, so the appended area is emptied below.
			switch( obj.tag_i ){

			case 78:
				cbSimpleWizard.setVisible(false);
				ntPath = getNtServicePath(defaultNtServerName);
				if(ResProduct.SUPPORT_DAHUA_2201()){
					pnl = pnlAppendDSS;
				}
				break;

			}

			m_appType = obj.tag_i;


			if(ResProduct.SUPPORT_DAHUA_2201()){
				// The area is rebuilt only when the panel reference changes. The browse button is
				// shown only when a host is set.
				if(pnl != pnlAppTypeAppend ){
					pnlAppTypeAppend = pnl;

					pnlAppend.removeAll();
					if( pnl != null ){
						pnlAppend.add( pnl, BorderLayout.CENTER );
						pnl.setBtnVisible(m_resHost != null );
					}
				}
				
				dahuaEtc = "";
			}

			validate();

			pnlManager.appTypeChanged();
		}
	}
	
    /**
     * Runs the ha_functions script from the cluster bin path on the host with the argument
     * "ntpath" and the quoted service name, and returns the trimmed output. OS type 0 gets ".bat",
     * a leading "@" and stderr sent to nul. Other types get ".sh" with stderr sent to /dev/null,
     * so only stdout reaches the result. It returns "" when there is no host or tag_i is nonzero.
     */
    public String getNtServicePath(String ntName) {
    	String retPath = "";
    	
    	if(null != m_resHost){
	    	StructStrParam exe = new StructStrParam();
	    	
			boolean isWin = m_resHost.getOSType() == 0;
			exe.setParameter((isWin ? "@" : "") + "\"" + ResSys.getClusterBinPath(m_resHost) + "ha_functions" + (isWin ? ".bat" : ".sh") + "\" ntpath \"" + ntName + "\"" + (isWin ? " 2>nul" : " 2>/dev/null"));
			ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_EXE_APP_COMMAND, exe));
			if(out.tag_i == 0){
				StructStrParam exeOut = (StructStrParam)out.tag_o;
				retPath = exeOut.getParameter();
				retPath = retPath.trim();
			}
    	}
		
		return retPath;
    }
    
    /**
     * Both getters return "" unless type 78 is current, so callers need no type check of their
     * own.
     */
    public String getDaHuaEtc(){
    	return getApplicationType() == 78 ? dahuaEtc : "";
    }
    
    public String getDefaultNtPath(){
    	return getApplicationType() == 78 ? ntPath : "";
    }

	public void initialize(ResHost resHost) {
		super.initialize(resHost);

		// Runs after super.initialize(), and the inner panel's initialize() reads m_resHost to
		// build its default path.
		if(ResProduct.SUPPORT_DAHUA_2201()){
			pnlAppendDSS.initialize();
		}
		// Keeps the simple-wizard box hidden for ResConst.APP_TYPE_DSS even if no item-change
		// event fires during initialization.
		if (m_appType == ResConst.APP_TYPE_DSS) {
			cbSimpleWizard.setVisible(false);
		}
	}
	
	class PanelAppTypeAppendDss extends PanelAppType{
		private static final long serialVersionUID = 1L;
		TitledBorder border = new TitledBorder("Param");
		
		JLabel lbInstallDir = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeAppendDss() {
			super();
			lbInstallDir.setText("InstallDir:");
			lbInstallDir.setLabelFor(tfInstallDir);
			// Caps the typed path at 254 characters.
			tfInstallDir.setMaxInputLength(254);
			btnDir.setText("browse");
			btnDir.setMargin(new Insets(2,2,2,2));
			btnDir.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDir.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDir.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(border);
			
			Insets insetsUp = new Insets(5, 5, 10, 0);
			Insets insetsBtn = new Insets(5, 5, 10, 10);
			this.add(this.lbInstallDir, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsUp, 0, 0));
			this.add(this.tfInstallDir, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 0), 0, 0));
			this.add(this.btnDir, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsBtn, 0, 0));
			
			initEvent();
			installMutiLauguage();
		}

	   	public void initialize(){
	   		// With install path "/opt/x/" and server "node1", the field shows
	   		// "[node1]/opt/x/etc/simp-config.txt". The bracket prefix is what checkDataValidity
	   		// uses to tell a host-side file from a local one.
	   		String etc =  m_resHost.getInstallPath()+"etc"+m_resHost.getDirSplitter()+"simp-config.txt";
	   		tfInstallDir.setText("[" + m_resHost.getServerName() + "]" +etc);
	   	}
		
		private void initEvent() {
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			
			// A browsed file is written without the bracket prefix, so validation then reads it
			// from local disk.
			btnDir.addActionListener(new SymBtnFileAction(btnDir, tfInstallDir));
		}
		
	    private void installMutiLauguage(){
	    	Object[][] list = new Object[][]{
	    			{border, "WIZARD_APPLICATION_BORDER_DSS"},
	    			{lbInstallDir, "WIZARD_APPLICATION_BORDER_DSS_LB_CONFIG_PATH"},
	    			{btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE"}
	    		};

	    		ResLanguageTools.installMultiLanguage(list);
	    }
	    
	    public String getInstallDir(){
	    	return tfInstallDir.getText().trim();
	    }

		/**
		 * 数据合法性校验
		 */
		public boolean checkDataValidity(boolean showTipBox) {
			// With the "[server]" prefix, the file is fetched from the host through KERNEL_CMD_GET_AGENT_CONF_FILE. If
			// the fetch fails, dahuaEtc keeps its previous value.
			if(tfInstallDir.getText().startsWith("["+ m_resHost.getServerName() +"]")){
				// For the text "[node1]/a/b.txt" on server "node1", the path sent to the host is
				// "/a/b.txt".
				String path = tfInstallDir.getText().substring(("["+ m_resHost.getServerName() +"]").length());
				StructAgentConfFile confFile = new StructAgentConfFile();
				String tmpPath=path;
				confFile.setPath(tmpPath);
				ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, confFile));
				if(out.tag_i == 0){
					confFile = (StructAgentConfFile)out.tag_o;
					confFile.setFileName(path);
				}else{
					confFile = null;
				}
				if (confFile != null) {
					dahuaEtc = confFile.getFile();
				}
			}else{
				String line = null;
				StringBuffer sb = new StringBuffer();
				File file = new File(tfInstallDir.getText());
				// Lines are read as UTF-8 and rejoined with CRLF, so the split below sees the same
				// separator. On an IO error the trace is printed and dahuaEtc holds only the lines
				// read before the failure, possibly none.
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
					while((line = reader.readLine()) != null){
						sb.append(line + "\r\n");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				dahuaEtc = sb.toString();
			}
			
            // 去掉注释 & 空行
            if (!ResString.isNull(dahuaEtc)) {
            	// Each line is trimmed before searching for "#", so an indented comment counts as
            	// a full comment line. For example, "  port=80 # web" becomes "port=80", while
            	// "#x" and lines left empty are dropped.
            	String[] lines = dahuaEtc.split("\r\n");
            	StringBuffer sb = new StringBuffer();
            	String line;
            	for (int i = 0; i < lines.length; i++) {
            		line = lines[i];
            		if (!ResString.isNull(line)) {
            			
            			line = line.trim();
            			int index = line.indexOf("#");
            			if (index == 0) {
            				// 注释行
            			} else {
            				// 有效行
            				if (index > 0) {
            					// 去掉注释部分
            					line = line.substring(0, index).trim();
            				}
            				if (!ResString.isNull(line)) {
            					sb.append(line + "\r\n");
            				}
            			}
            		}
            	}

            	dahuaEtc = sb.toString();
            }

			// Returns true in every case. The result of this method is the value left in dahuaEtc.
			return true;
	    }

		@Override
		public Vector<String> getDefService() {
			return null;
		}

	}
	
	protected class SymBtnFileAction implements java.awt.event.ActionListener {

		Object m_source;
		JTextField m_tf;

		public SymBtnFileAction(Object source, JTextField tf) {
			m_source = source;
			m_tf = tf;
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Ignores events from other sources and does nothing when no text field is bound.
			if( e.getSource() == m_source && m_tf != null ){
				String newPath = null;
				
				JFileChooser fc = new JFileChooser() {
			
					private static final long serialVersionUID = 1L;

					protected JDialog createDialog(java.awt.Component parent) throws HeadlessException {
						JDialog dlg = super.createDialog(parent);
						return dlg;
					}
					
				};
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				
				// The dialog is parented to the outer panel's window. Cancelling or choosing
				// nothing leaves the field unchanged.
				int retval = fc.showOpenDialog(SwingUtilities.getWindowAncestor(ResPanelApplicationTypeForDaHua.this));
				if( retval == JFileChooser.APPROVE_OPTION ){
					File file = fc.getSelectedFile();
					if( file != null ){
						newPath = file.getPath();
					}
				}
				
				if( newPath != null ){
					m_tf.setText(newPath);
				}
			}
		}
	}

}
