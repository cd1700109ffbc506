/*
 * First wizard step. It shows a welcome text, optional orange description lines and a fixed help
 * page. Labels stack one per row in a GridBagLayout, and after the description lines an empty
 * filler label with weights 1,1 takes the spare space and pushes the content to the top. The step
 * always passes validation, and both its title and name come from the stepName passed to
 * initialize.
 */
package wizard;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.util.RoseString;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;

public class PanelWelcome extends com.oblenia.wizard.WizardStepPanel implements InterfaceOnlineHelp{
	private static final long serialVersionUID = -3483130353922329776L;
	
	private RLabel lbDesc = new RLabel();
	/**
	 * Both labels start hidden; setTwoPointDes sets their real text and visibility.
	 */
	private JLabel lbDes1 = new JLabel("1、23");
	private JLabel lbDes2 = new JLabel("2、23");
	
	public PanelWelcome(com.oblenia.wizard.InterfWizardParent parent, int wizardPanelIndex)
	{
		super(parent, wizardPanelIndex);
		
		setLayout(new GridBagLayout());
		lbDesc.setAutoscrolls(true);
		// A gridwidth of 0 ends the row, so each label sits on its own line.
		add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(lbDes1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(lbDes2, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		lbDes1.setVisible(false);
		lbDes2.setVisible(false);
		
		lbDes1.setForeground(new Color(255, 135, 70));
		lbDes2.setForeground(new Color(255, 135, 70));
	}

	public void initialize(String welcomeMessage,String stepName)
	{
		this.lbDesc.setText(welcomeMessage);
		// stepName belongs to the superclass and is returned by getStepTitle and getStepName, so
		// both depend on initialize having been called.
		this.stepName = stepName;
	}
	
	public void setTwoPointDes(String des1, String des2){
		// Each label is shown only when its string is not null per RoseString.IsNull.
		this.lbDes1.setVisible(!RoseString.IsNull(des1));
		this.lbDes2.setVisible(!RoseString.IsNull(des2));
		this.lbDes1.setText(des1);
		this.lbDes2.setText(des2);
		
		// Empty filler with weights 1,1 and BOTH fill, so the labels above keep their preferred
		// height.
		add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Each string becomes its own orange label, added in list order, followed by a filler.
	 * validate and repaint are needed because components are added after the panel may already be
	 * showing.
	 */
	public void setDesByList(List<String> desList){
		for (String tmpDes : desList) {
			RLabel tmpLabel = new RLabel();
			tmpLabel.setAutoscrolls(true);
			tmpLabel.setText(tmpDes);
			tmpLabel.setForeground(new Color(255, 135, 70));
			add(tmpLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		
		add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		this.validate();
		this.repaint();
	}

	/**
	 * Has no input to check, so the step always passes.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}

	public String getStepTitle() {
		return this.stepName;
	}
	
	public String getStepName()
	{
		return this.stepName;
	}

	@Override
	public String getHelpPageName(Object context) {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_FIRST;
	}

}
