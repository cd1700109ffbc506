package wizard.config;

import Interface.InterfaceHelpOnline;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import language.GuiLanguageTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * This class show the the first Welcome to wizard descriptions to the user,
 * it is the first welcome panel of the Config wizard.
 */
public class PanelWizardFirst extends WizardStepPanel implements InterfaceHelpOnline {

    private static final long serialVersionUID = -3483130353922329776L;

    /**
     * the title of wizard panel
     */
    private JLabel titleLabel = null;
    /**
     * the description showed to user
     */
    private RLabel descLabel = null;

    /**
     * indicate whether remote wizard
     */
    private boolean isRemoteWizard = false;

    /**
     * @param parent the Config wizard take this as aprent
     * @param index this wizard stap index
     * @param isRemoteWizard whether it is a remote wizard
     */
    public PanelWizardFirst(InterfWizardParent parent, int index, boolean isRemoteWizard) {
        super(parent, index);

        this.isRemoteWizard = isRemoteWizard;

        // init runs first because installMutiLanguage sets text on labels that init creates.
        this.init();

        this.installMutiLanguage();
    }

    /**
     * initialize the components
     */
    private void init() {
        this.setLayout(new GridBagLayout());

        titleLabel = new JLabel();
        titleLabel.setFont(new Font("Wizard", Font.BOLD, 20));

        descLabel = new RLabel();

        GridBagConstraints gdc = new GridBagConstraints();
        gdc.gridx = 0;
        gdc.gridy = 0;
        gdc.weightx = 1;
        gdc.fill = GridBagConstraints.NONE;
        gdc.anchor = GridBagConstraints.WEST;
        gdc.insets = new Insets(30, 5, 0, 0);
        this.add(titleLabel, gdc);

        gdc.gridy = 1;
        gdc.weighty = 1;
        gdc.anchor = GridBagConstraints.NORTHWEST;
        gdc.fill = GridBagConstraints.HORIZONTAL;
        this.add(descLabel, gdc);

        // Marks this step as reached as soon as it is built, because it is the first page.
        this.setArrived();
    }

    /**
     * install multil-language
     */
    private void installMutiLanguage() {
        String titleStr = "LB_PANEL_WIZARD_FIRST_TITLE";
        String descStr = "EP_TIP_PANEL_WIZARD_FIRST";

        // The remote wizard uses its own title and welcome keys in place of the default ones.
        if (isRemoteWizard) {
            titleStr = "DLG_TITLE_REMOTE_WIZARD";
            descStr = "TXT_WELCOME_REMOTE";
        }

        // Each row pairs a component with the resource key for its text.
        Object[][] list = { { titleLabel, titleStr },
                            { descLabel, descStr } };

        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * @see wizard.WizardStepPanel#getHelpPageIndex()
     */
    @Override
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.WIZARD_CONFIG_FIRST;
    }

    /**
     * @see wizard.WizardStepPanel#checkDataValidity(boolean)
     */
    @Override
    public boolean checkDataValidity(boolean showTipBox) {
        return true;
    }

    /**
     * @see wizard.WizardStepPanel#dealData(boolean)
     */
    @Override
    public boolean dealData(boolean needCheckData) {
        return true;
    }

}
