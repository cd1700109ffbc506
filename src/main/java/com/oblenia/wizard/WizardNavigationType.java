/*
 * Chooses whether wizard steps are shown as a tree or as a list.
 */
package com.oblenia.wizard;

public enum WizardNavigationType {
    NAVIGATION_TREE, NAVIGATION_LIST
}
