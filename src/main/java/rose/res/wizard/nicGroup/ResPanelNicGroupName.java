/*
 * Collects the NIC group name in a wizard step, using a read-only description above a label and a
 * single-line text field. When ResDlgNicGroupWizard first shows this step, it reads the field
 * through getNicGroupName and writes back a name not yet used in the cluster. On Next it copies
 * the trimmed text into its own state. checkDataValidity gates that move by rejecting empty names
 * and names that do not start with a letter.
 */
package rose.res.wizard.nicGroup;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * NIC Group Name Panel
 * 	
 *
 */
public class ResPanelNicGroupName extends WizardStepPanel{
	
	private static final long serialVersionUID = 1L;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JLabel lbNicGroupName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	RTextField2 tfNicGroupName = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);

	/**
	 * Default constructor.	
	 */
	public ResPanelNicGroupName(InterfWizardParent wizardDialog, 
			int wizardStep) {
		super(wizardDialog, wizardStep);
		putComponents();
	}
	
	/**
	 * Setup all components.
	 */
	private void putComponents() {
		
		jbInit();
		
		installMutiLauguage();
	}

	private void jbInit()
	{
		this.setLayout(gridBagLayout1);
		
		// Disabled and non-editable so the description acts as plain text; the disabled text
		// colour is set to black so it does not look greyed out.
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Input the one and only NIC Group Name");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		lbNicGroupName.setText("NIC Group Name:");
		lbNicGroupName.setLabelFor(tfNicGroupName);
		lbNicGroupName.setDisplayedMnemonic('M');
	
		 
		// Input is capped at 124 characters and limited to the characters in ResConst.nameLimitArr
		// through the field's document.
		tfNicGroupName.setMaxInputLength(124);
		((RDocument)tfNicGroupName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
		tfNicGroupName.setIncludeLimit(true);
		// "Nic" is the seed the wizard turns into a unique default, for example "Nic#1" when a
		// group named "Nic" already exists.
		tfNicGroupName.setText("Nic");
		
		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 4, 1, 
				1.0, 1.0, 
				GridBagConstraints.NORTH, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(30, 10, 0, 0), 0, 0));
		
		pnlMain.setLayout(gridBagLayout2);
		pnlMain.add(lbNicGroupName, 
				new GridBagConstraints(0, 0, 1, 1, 
						0.0, 0.0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(0, 5, 0, 0), 0, 0));
		pnlMain.add(tfNicGroupName, 
				new GridBagConstraints(1, 0, 3, 1, 
						1.0, 0.0, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(0, 5, 0, 20), 0, 0));
		
	
	}
	
	/**
	 * Runs after jbInit, so the language texts set here replace the English placeholders written
	 * there; it also sets this step's name from the language resources.
	 */
	private void installMutiLauguage()
	{
		Object[][] list = { 
				{taDescribe, 	"WIZARD_NIC_GROUP_NAME_TA_TITLE"},
				{lbNicGroupName, 		"WIZARD_NIC_GROUP_NAME_LB_GROUP_NAME"}
				};		
		
		stepName = ResLanguage.wizard_nic_group_tree_node_group_name.toString();
		ResLanguageTools.installMultiLanguage(list);
	}
	
    /**
     * Selecting all text before focusing lets the user type straight over a rejected name.
     */
    private void setNameFocus() {
    	tfNicGroupName.selectAll();
    	tfNicGroupName.requestFocus(true);
    }
	
	public void setNicGroupName(String name){
		tfNicGroupName.setText(name);
	}
	
	
	/**
	 * Trimmed, so leading and trailing spaces never reach validation or the wizard; a name made
	 * only of spaces comes back as an empty string.
	 */
	public String getNicGroupName() {
		return tfNicGroupName.getText().trim();
	}
	
	public boolean adjustfocus(){
		tfNicGroupName.requestFocus(true);
		return true;
	}
	
	/**
	 * Deal with the NIC group name.
	 * @param showMessage Whether show the tip information.
	 * @return true: success. false: fail.
	 */
	private boolean dealNicGroupName(boolean showMessage){	
				
		String nicGroupName = this.getNicGroupName();
				
		if (ResString.isNull(nicGroupName)) {
			// The error dialog appears only when showMessage is true, but the field is refocused
			// either way.
			if (showMessage) {
				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_nic_group_name_null.toString());
			}
			setNameFocus();
			return false;
		}

		// 名称必须字母开头
		if (!ResTools.isValidStartWithLetter(nicGroupName)) {
			if (showMessage) {
				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_nic_group_name_invalid.toString());
			}
			setNameFocus();
			return false;
		}
		
		return true;
	}
	
	public boolean checkDataValidity(boolean showTipBox)
	{
		return dealNicGroupName(showTipBox);
	}
}
