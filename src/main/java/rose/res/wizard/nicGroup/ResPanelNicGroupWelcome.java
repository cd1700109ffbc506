/*
 * Builds the opening step of a wizard for NIC groups: a read-only, word-wrapped text block above
 * an image label on a grid. The constructor passes parent and step to WizardStepPanel, lays out
 * the components, then applies language text and sets the step name. The step always reports its
 * data as valid.
 */
package rose.res.wizard.nicGroup;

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

public class ResPanelNicGroupWelcome extends WizardStepPanel
{
    private static final long serialVersionUID = 1L;

    public ResPanelNicGroupWelcome(InterfWizardParent parent, int step)
    {
        super(parent, step);
        putComponents();
    }

    private void putComponents()
    {
        // Layout runs first, so the default text it sets is in place before the language lookup
        // for the WIZARD_NIC_GROUP_WELCOME_TA_TITLE key is applied to the same text area.
        jbInit();
        // Install MultipulLanguage
        installMutiLauguage();
    }

    GridBagLayout       gridBagLayout1 = new GridBagLayout();
    JTextArea           taDescribe     = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
    JLabel              lbImage        = (JLabel) ResComponentFactory.getComponent(JLabel.class);

    private void jbInit()
    {
        setLayout(gridBagLayout1);

        // Disabled and non-editable with black disabled text, the area reads as static text while
        // still wrapping whole words.
        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setText("The Wizard Help Create NIC Group step by step");
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);

        add(taDescribe,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 12), 0, 0));

        // Row 3 with vertical weight 1.0 places the image below the text and gives it the leftover
        // height.
        add(lbImage,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(35, 0, 20, 0), 0, 0));
    }

    /**
     * Function: Install the muti-language of the panel
     */
    private void installMutiLauguage()
    {
        Object[][] list = { { taDescribe, "WIZARD_NIC_GROUP_WELCOME_TA_TITLE" } };

        stepName = ResLanguage.wizard_nic_group_tree_node_welcome.toString();
        ResLanguageTools.installMultiLanguage(list);
    }

    @Override
    public boolean checkDataValidity(boolean showTipBox)
    {
        return true;
    }
}
