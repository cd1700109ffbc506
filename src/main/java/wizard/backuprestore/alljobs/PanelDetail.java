/*
 * Final wizard step that shows a read-only text summary of each restore item, with an optional
 * checkbox for going on to the remote wizard. DlgWizard calls initData with the manager's detail
 * params each time the step is entered. initData clears the text, then prints each job; it adds
 * the dataset and connection only when the job uses a connection or its dataset has rules, and
 * always ends the block with the item's resource info. The checkbox is placed only outside a
 * remote wizard when the global module is supported, and its listener can ask the user to confirm
 * before it is cleared.
 */
package wizard.backuprestore.alljobs;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RReadOnlyTextArea;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;

import sys.RoseConst;

import wizard.config.ex.ParamDetailInfo;

public class PanelDetail extends WizardStepPanel implements InterfaceOnlineHelp {
    private static final long serialVersionUID = -8052649461534092036L;
	private static final String NEW_LINE = "\n";

       private JCheckBox cbAutoToRemote = new JCheckBox();
       private javax.swing.JLabel lbDesc = new javax.swing.JLabel();
       private javax.swing.JScrollPane scrollPnl = new javax.swing.JScrollPane();
       private RReadOnlyTextArea taContent = new RReadOnlyTextArea();
       private javax.swing.JLabel lbTip = new javax.swing.JLabel();

       private boolean isRemoteWizard = false;
       private WizardManager mng;
       
	public PanelDetail(InterfWizardParent parent, WizardManager mng, int index, boolean isRemoteWizard) {
		super(parent, index);
		this.mng = mng;
		// Must be set before installComponents, because getBottomComponent reads it to decide
		// whether the checkbox is shown.
		this.isRemoteWizard = isRemoteWizard;
		installComponents();
		initComponents();
	}
	
	
	public boolean isAutoShowRemoteWizard() {
	    return cbAutoToRemote.isSelected();
	}	
	
	/**
	 * A newline is always put before the new text, so the first line after reset begins with a
	 * blank line. Moving the caret to the end scrolls the view to the newest line.
	 */
	public void printLine(String line) {
		String contentStr = taContent.getText() + NEW_LINE;
	    contentStr += line;
	    taContent.setText(contentStr);
	    taContent.setCaretPosition(contentStr.length());
	}
	/**
	 * Each item's block ends with an empty line followed by getResInfo.
	 */
	public void initData(List<ParamDetailInfo> paramList){
		reset();
		for(ParamDetailInfo param:paramList){
			printJobInfo(param.getActSrvName(), param.getJob());
			if (param.getJob().isUseConn() || param.getDataset().getDRVector().size() > 0) {
				printDatasetInfo(param.getDataset());
				printConnectionInfo(param.getConn(), param.isUseDifVerify());
			}
			printLine("");
			printLine(param.getResInfo());
		}
	}
	
	/**
	 * This method is used to reset the setting as initializer.
	 */
	private void reset() {
		taContent.setText("");
		// Same rule as initComponents and getBottomComponent: the box is ticked only outside a
		// remote wizard and when the global module is supported.
		cbAutoToRemote.setSelected(!isRemoteWizard && RoseConst.isSupportGlobalModule);
	}
	
	private void printJobInfo(String actSrvName, struct_app_service_object job) {
		String string = "---------------  " + GuiLanguageTools.getResource("WIZARD_PAGE_APPLICATION_SERVICE") + " ----------";
		printLine(string);
		string = "  " + GuiLanguageTools.getResource("LB_NAME") + job.getName();
		printLine(string);
		string = "  " + GuiLanguageTools.getResource("LB_ACTIVE_SERVER") + actSrvName;
		printLine(string);			
	}
	/**
	 * Each rule becomes one indented include or exclude label plus its path, ending in a newline,
	 * and the last newline is cut before a single printLine call. With no rules, only the header
	 * is printed.
	 */
	private void printDatasetInfo(struct_client_dataset dataset) {
		String string = "  " + GuiLanguageTools.getResource("WIZARD_PAGE_DATASET") + ":";
		printLine(string);
		string = "";
		
		for (struct_dataset_rule dsRule : dataset.getDRVector()) {
			if (dsRule.isInclude()) {
				string += "        " + GuiLanguage.text_dataset_rule_include.tag_s + ":  "; 
			} else {
				string += "        " + GuiLanguage.text_dataset_rule_exclude.tag_s + ":  ";
			}
			string += dsRule.getPath() + NEW_LINE;		
		}
		if (!string.isEmpty()) {
			printLine(string.substring(0, string.lastIndexOf(NEW_LINE)));	
		}
	}
	private void printConnectionInfo(StructNewConnection conn, boolean isUseDifVerify) {
		String string = "  " + GuiLanguageTools.getResource("WIZARD_PAGE_CONNECTION") + ":";
		printLine(string);		
		string = "  " + GuiLanguageTools.getResource("WIZARD_PAGE_TARGETLOCK") + ": ";
		string += (conn.isUseTargetLock() ? "On" : "Off");
		printLine(string);
		string = "  " + GuiLanguageTools.getResource("CB_DELORPHAN") + ": ";
		string += (conn.isFunDelOrphan() ? "On" : "Off");
		printLine(string);	
		// The difference-verify line appears only when isSupportDifVerify is set.
		if (RoseConst.isSupportDifVerify) {
			string = "  " + GuiLanguageTools.getResource("USE_VERIFY_DIFFERENCE") + ": ";
			string += (isUseDifVerify ? "On" : "Off");
			printLine(string);
		}
	}
	@Override
	public String getStepTitle() {
		return GuiLanguage.wizard_navigation_display_detail.tag_s;
	}
	
	@Override
	public String getStepName() {
		return GuiLanguage.wizard_navigation_display_detail.tag_s;
	}
	
	@Override
	public String getHelpPageName(Object arg0) {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_DISPLAY_DETAIL;
	}
	
	/**
	 * This step has no input, so it always reports valid data.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}
	
    //declare components ok, init components later.
	private void installComponents(){
        this.setLayout( new java.awt.BorderLayout() );
		add(lbDesc, java.awt.BorderLayout.NORTH );
		add(scrollPnl, java.awt.BorderLayout.CENTER );
		add(getBottomComponent( isRemoteWizard ), java.awt.BorderLayout.SOUTH );
        
	}
	
	/**
	 * When the checkbox is not wanted, the bare tip label is returned, and cbAutoToRemote is never
	 * added to the panel.
	 */
	private JComponent getBottomComponent( boolean isRemoteWizard ) {
		if( isRemoteWizard || !RoseConst.isSupportGlobalModule )			
			return lbTip;
		
        javax.swing.JPanel pnl = new javax.swing.JPanel();
        pnl.setOpaque( false );
        pnl.setLayout( new java.awt.BorderLayout() );
        pnl.add( lbTip, java.awt.BorderLayout.CENTER );
        pnl.add( cbAutoToRemote, java.awt.BorderLayout.EAST );
		return pnl;
	}
	
	//init single components size and other display properties.
	private void initComponents(){
		this.setSize( 430, 270 );
		lbDesc.setText(GuiLanguageTools.getResource("LB_PANEL_DISPLAY_CONN_DETAIL_TIP"));
		lbTip.setText(GuiLanguageTools.getResource("LB_PANEL_DISPLAY_EXPLAIN"));
		taContent.setEditable(false );
		taContent.setBounds( 0, 0, 426, 186 );
		taContent.setBackground( new Color( 192, 192, 192 ) );
		scrollPnl.getViewport().add( taContent );
		scrollPnl.setBorder( javax.swing.BorderFactory.createLoweredBevelBorder() );
		cbAutoToRemote.setSelected( !isRemoteWizard && RoseConst.isSupportGlobalModule );		
		cbAutoToRemote.setText( GuiLanguageTools.getResource("DLG_TITLE_REMOTE_WIZARD") );
		// Clearing the box outside a remote wizard, while the manager is recovering and needs a
		// remote cluster restored, opens a confirm dialog; a return of 1 sets the box ticked
		// again.
		cbAutoToRemote.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if ( !isRemoteWizard
					&& !cbAutoToRemote.isSelected()
					&& mng.isRecoverWizard() 
					&& mng.needRestoryRemoteCluster() 
					&& 1 == Dlg.showConfirm( PanelDetail.this, GuiLanguageTools.getResource("MSGBOX_MSG_CANCEL_RECOVER_REMOTE_COMFIRM") ) ) {
					cbAutoToRemote.setSelected( true );
				}
			}
		});
	}
	/**
	 * Lets the owning wizard set the checkbox directly, which bypasses the confirm listener.
	 */
	public void setAutoShowRemoteWizard( boolean isAutoShowRemoteWizard ) {
	    cbAutoToRemote.setSelected( isAutoShowRemoteWizard );
	}

}
