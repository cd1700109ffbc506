/*
 * Builds a wizard welcome step with a read-only styled text pane on top and a centred icon label
 * below, with a blank panel of adjustable height above the icon. The constructor lays out both
 * areas, so the InterfaceWelcomePanel setters can fill in the text, icon, step name and spacer
 * height afterwards. The step never blocks navigation, because its validity check always passes.
 */
package com.oblenia.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class DefaultWiardWelcomeStepPanel extends WizardStepPanel implements InterfaceWelcomePanel {
    private static final long serialVersionUID = 1L;
    protected JTextPane textDes;
    protected JPanel plDesWrap;
    protected JPanel topPad;
    protected JLabel lbIcon;

    public DefaultWiardWelcomeStepPanel(InterfWizardParent parent, int step) {
        super(parent, step);
        putCompoents();
    }

    /**
     * The description sits NORTH at its preferred height, and the body takes CENTER, so it absorbs
     * any extra height of the step.
     */
    protected void putCompoents() {
        setLayout(new BorderLayout());
        add(createDescribePanel(), BorderLayout.NORTH);
        add(createBody(), BorderLayout.CENTER);
    }


    protected JComponent createDescribePanel() {
        textDes = new JTextPane();
        textDes.setText("Descripbe");
        textDes.setOpaque(false);
        textDes.setEditable(false);
        SimpleAttributeSet tempStyles = new SimpleAttributeSet();
        StyleConstants.setForeground(tempStyles, Color.black);
        StyleConstants.setFontSize(tempStyles, 12);
        StyleConstants.setFontFamily(tempStyles, "Dialog");
        StyleConstants.setFirstLineIndent(tempStyles, 22.0F);
        // One attribute set serves both levels: the character call adds colour, font and size to
        // the current attributes, and the paragraph call replaces paragraph attributes so the
        // 22-point first-line indent applies.
        textDes.setCharacterAttributes(tempStyles, false);
        textDes.setParagraphAttributes(tempStyles, true);
        plDesWrap = new JPanel();
        plDesWrap.setLayout(new BorderLayout(5, 0));
        plDesWrap.add(textDes, BorderLayout.CENTER);
        // The empty panel in NORTH acts as a spacer above the text.
        plDesWrap.add(new JPanel(), BorderLayout.NORTH);
        return plDesWrap;
    }


    protected JComponent createBody() {
        topPad = new JPanel();
        topPad.setLayout(new BorderLayout());
        lbIcon = new JLabel();
        lbIcon.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel plIcon = new JPanel(new FlowLayout(FlowLayout.CENTER));
        plIcon.add(lbIcon);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(plIcon, BorderLayout.CENTER);
        panel.add(topPad, BorderLayout.NORTH);
        return panel;
    }


    @Override
    public boolean checkDataValidity(boolean showTipBox) {
        return true;
    }

    public void setWelcomeStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setDescription(String desStr, Icon desIcon) {
        textDes.setText(desStr);
        lbIcon.setIcon(desIcon);
    }

    /**
     * Setting minimum and preferred height to the same value fixes the gap above the icon; for
     * example, 40 pushes the icon 40 pixels down. Width 0 lets BorderLayout stretch the panel.
     */
    public void setTopOnIconHeight(int height) {
        topPad.setMinimumSize(new Dimension(0, height));
        topPad.setPreferredSize(new Dimension(0, height));
    }
}
