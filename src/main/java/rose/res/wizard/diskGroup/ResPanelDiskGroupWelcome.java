/*
 * First wizard step: shows an introduction above an image label and has nothing to validate.
 */
package rose.res.wizard.diskGroup;

import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;

public class ResPanelDiskGroupWelcome extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;
	// Data Define
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextArea taDescribe = (JTextArea) ResComponentFactory
			.getUserDefineComponent(12295);
	JLabel lbImage = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	public ResPanelDiskGroupWelcome(InterfWizardParent wParent, int wstep)
	{
		super(wParent, wstep);
		putComponents();
	}

	private void putComponents()
	{
		this.jbInit();
		this.installMutiLauguage();
	}

	/**
	 * The text sits in row 0 and the image in row 3; the empty rows between take no space, and the
	 * image's weighty 1.0 gives it all extra height, stretched both ways by BOTH.
	 */
	private void jbInit()
	{
		this.setLayout(gridBagLayout1);

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("The Wizard Help Create Disk Group step by step");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 12), 0, 0));

		this.add(
				lbImage,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
						GridBagConstraints.BOTH, new Insets(35, 0, 20, 0), 0, 0));
	}

	/**
	 * Only the description text gets a language key; the image label has none.
	 */
	private void installMutiLauguage()
	{
		Object installComponentList[][] = { { taDescribe, "WIZARD_DISK_GROUP_WELCOME_TA_TITLE" } };

		stepName = ResLanguage.wizard_nic_group_tree_node_welcome.toString();
		ResLanguageTools.installMultiLanguage(installComponentList);
	}

	/**
	 * Always passes, whatever isAlert is, since the step takes no input.
	 */
	public boolean checkDataValidity(boolean isAlert)
	{
		return true;
	}
}
