/*
 * Wizard step that shows one license panel per IO server and checks whether every server holds a
 * valid license. initData clears earlier state, then lays out a grid and a link for switching
 * between software and license-center licenses. It builds the per-server panels asynchronously
 * through buildPnl. checkDataValidity records success in isSetLicSucc, and updateData tears the
 * panels down and unregisters their messages only once that flag is set. isSoftLic is shared state
 * that is pushed into every panel whenever the link is clicked.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSrvOptLicense;

import server.IOServer;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelSetLicense extends WizardStepPanel implements InterfaceOnlineHelp {

	private static final long serialVersionUID = 3430100631137519900L;

	private GridLayout layout = new GridLayout();
	
	private List<IOServer> ioSrvList = new ArrayList<IOServer>();
	private boolean isSetLicSucc = false;
	private List<PanelSrvOptLicense> licPnlList = new ArrayList<PanelSrvOptLicense>();
	
	private JLabel switchLabel = new JLabel();
	private boolean isSoftLic = !RoseConst.PRIORITIZE_SUPPORT_CENTER_LIC; // 当前是否是软件授权文件
	
	public PanelSetLicense(InterfWizardParent parent,int index) {
		super(parent,index);
		setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		setLayout(new GridBagLayout());
		
		// 切换授权类型
		switchLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getSource() == switchLabel){
					isSoftLic = !isSoftLic;
					doSwitchLicType();
				}
			}
		});
		
		// Sets the initial link text; no license panels exist yet, so only the label changes here.
		doSwitchLicType();
	}
	
	// 切换授权类型
	private void doSwitchLicType(){
		// The label offers the other license type: while isSoftLic is false it offers the
		// local-host license, otherwise it offers the license-center one.
		if(! isSoftLic){
			switchLabel.setText("<html><u style='min-width:250px; text-align:right'>" + GuiLanguageTools.getResource("LB_SWITCH_TO_LOCAL_HOST_LIC") + "</u></html>");
		}else{
			switchLabel.setText("<html><u style='min-width:250px; text-align:right'>" + GuiLanguageTools.getResource("LB_SWITCH_TO_LICCENTER_LIC") + "</u></html>");
		}
		
		for(PanelSrvOptLicense pnl : licPnlList){
			pnl.setSoftLicType(isSoftLic);
		}
		
		updateUI();
		repaint();
	}
	
	public void initData(List<IOServer> ioSrvList){
		// Clearing the lists and components first lets initData be called again without
		// duplicating panels.
		reset();
		
		JPanel gridpnl = new JPanel();
		gridpnl.setLayout(layout);
		add(gridpnl, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1.0, 1.0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
		
		switchLabel.setForeground(Color.BLUE);
		JPanel switchPnl = new JPanel();
		switchPnl.setLayout(new BorderLayout());
		switchPnl.add(switchLabel, BorderLayout.EAST);
		add(switchPnl , new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1.0, 0.0, GridBagConstraints.EAST, 
				GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
		
		// The switch link is shown only when one of the two prioritize flags is set.
		switchLabel.setVisible(false);
		if( RoseConst.PRIORITIZE_SUPPORT_CENTER_LIC || RoseConst.PRIORITIZE_SUPPORT_LOCAL_LIC ){
			switchLabel.setVisible(true);
		}
				
		// Servers sit side by side by default, so 3 servers give 1 row of 3 columns. With
		// activation codes they stack instead, as 3 rows of 1 column.
		int size = ioSrvList.size();
		layout.setColumns(size);
		layout.setRows(1);
		if( RoseConst.isSupportLicActivationCode ){
			layout.setColumns(1);
			layout.setRows(size);
		}
		layout.setHgap(5);
		
		for(IOServer ioSrv:ioSrvList)
			this.ioSrvList.add(ioSrv);
		
		// The grid panel is carried in result.tag_o because buildPnl is reached by the name passed
		// to RoseTools.executeAsyncMethod; renaming buildPnl means updating that string too.
		RoseObject result = new RoseObject();
		result.tag_o = gridpnl;
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), 
				this, "buildPnl", result);
	}
	
	public void buildPnl(RoseObject result){
		JPanel gridpnl = (JPanel) result.tag_o;
		
		for(IOServer ioSrv:ioSrvList)
		{
			PanelSrvOptLicense licPnl = createLicensePanel(ioSrv);
			// When a license type is prioritized, per-panel switching is turned off and each panel
			// follows the shared isSoftLic flag instead.
			if( RoseConst.PRIORITIZE_SUPPORT_CENTER_LIC || RoseConst.PRIORITIZE_SUPPORT_LOCAL_LIC ){
				licPnl.setSwitchLicType(false);
				licPnl.setSoftLicType(isSoftLic);
			}
			gridpnl.add(licPnl);
			// Panels are added in ioSrvList order, so index i in licPnlList belongs to server i,
			// and checkDataValidity relies on this pairing.
			licPnlList.add(licPnl);
		}
	}
	
	public boolean checkDataValidity(boolean tipbox) {
		String errMsg = "";
		// Invalid servers are collected in reverse order, joined by two spaces. With servers A, B
		// and C where A and C are invalid, errMsg becomes "C  A".
		for(int i = ioSrvList.size()-1;i >= 0;i--)
		{
			if( !licPnlList.get(i).isValidLicense() ){
				if (! errMsg.isEmpty()) errMsg += "  ";
				errMsg += ioSrvList.get(i).getServerName();
			}
		}
		
		if( RoseConst.IS_OEM_DAHUA_ICC ){ // 大华iccLite授权文件需要检测
			for(int i = ioSrvList.size()-1;i >= 0;i--){
				if( ! licPnlList.get(i).isIccLiteCanDoWizard() ){
					if(tipbox){
						String iccLiteTips = GuiLanguageTools.getResource("MSGBOX_LICENSE_IS_INVALID_FOR_ICCLITE");
						Dlg.showMessage(this, iccLiteTips, 0, GuiLanguage.msgbox_title_error, 0);
					}
					
					// Returns before the collected errMsg is used and leaves isSetLicSucc as it
					// was.
					return false; // iccLite 授权无效 
				}
			}
			
			for(int i = ioSrvList.size()-1;i >= 0;i--){
				if( licPnlList.get(i).isIccLiteDelay() ){
					if(tipbox){
						String iccLiteTips = GuiLanguageTools.getResource("MSGBOX_LICENSE_IS_DELAY_FOR_ICCLITE");
						Dlg.showMessage(this, iccLiteTips, 0, GuiLanguage.msgbox_title_error, 0);
					}
					
					return false;
				}
			}
		}
		
		if(RoseString.isNull(errMsg))
		{
			// The flag lets updateData tear the panels down only after a check that passed.
			isSetLicSucc = true;
			return true;
		}
		isSetLicSucc = false;
		if(tipbox){
			errMsg = errMsg + " " + GuiLanguage.msgbox_license_is_invalid.toString();
			Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
		}
		
		return false;
	}

	private void reset(){
		ioSrvList.clear();
		licPnlList.clear();
		removeAll();
		layout.setHgap(0);
	}
	
	public boolean updateData() {
		if(isSetLicSucc)
		{
			// Messages are unregistered before reset empties licPnlList; in the other order no
			// panel would be reached.
			unregisterMsg();
			reset();
			return true;
		}
		return false;
	}

	private void unregisterMsg(){
		for(PanelSrvOptLicense elem:licPnlList)
		{
			elem.unregisterMsg();
		}
	}
	
	private PanelSrvOptLicense createLicensePanel(IOServer ioSrv){
		PanelSrvOptLicense licPnl = new PanelSrvOptLicense();
		licPnl.setBorder(new TitledBorder(ioSrv.getServerName()));
		licPnl.initialize(ioSrv.get_server_io_id());
		return licPnl;
	}
	
	@Override
	public String getHelpPageName(Object context){
		return PRCCShowCurrentHelp.WIZARD_CONFIG_LICENSE;
	}
	
	public String getStepTitle() {
		return GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE");
	}
	
	public String getStepName() {
		return GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE");
	}
}
