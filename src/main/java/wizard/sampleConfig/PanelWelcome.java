/*
 * First wizard page, showing the step title and a welcome description. It has no input, so
 * checkDataValidity and dealData always return true. The constructor lays out the labels, then
 * applies the language keys, and only then copies the title label's text into stepName, so this
 * call order matters.
 */
package wizard.sampleConfig;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import language.GuiLanguageTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
* 欢迎面板.
*/

public class PanelWelcome extends WizardStepPanel {

    private JLabel lbStepName = new JLabel();

    private RLabel taDes = new RLabel();

    private static final long serialVersionUID = 1L;

    /**
     * 构造方法.
     * @param parent wizard对话框
     * @param step 属于第几步骤
     */
    public PanelWelcome(InterfWizardParent parent, int step) {
        super(parent, step);
        putComponent();
        installMutiLauguage();
        // Read after the language step, so stepName holds the resource text for the label.
        stepName = lbStepName.getText();
    }

    /**
     * 安装多语言.
     */
    private void installMutiLauguage() {

        Object[][] list = new Object[][]{
        
        {lbStepName, "STR_WELCOME"}, {taDes, "EP_TIP_PANEL_WIZARD_FIRST"}
        
        };
        

        GuiLanguageTools.installMultiLanguage(list);
        
    }

    /**
     * 布局组件.
     */
    private void putComponent() {
        // Default text used until the language step applies its resource key to this label.
        taDes.setText("欢迎使用RoseReplicator连接建立向导。连接向导将帮助你一步一步的完成连接的建立。");
        taDes.setAutoscrolls(true);
        setLayout(new GridBagLayout());
        add(taDes, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Empty label with weighty 1 takes the spare height, keeping the description at the top.
        add(new JLabel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
    }

    public boolean checkDataValidity(boolean showTipBox) {
        return true;
    }

    public boolean dealData(boolean needCheckData) {
       return true;
    }

}
