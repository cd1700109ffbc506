/*
 * Setters a welcome step offers for its name, description, icon and icon offset.
 */
package com.oblenia.wizard;

import javax.swing.Icon;

public interface InterfaceWelcomePanel {
    void setWelcomeStepName(String stepName);

    void setDescription(String desStr, Icon desIcon);

    void setTopOnIconHeight(int height);

}
