/*
 * Tree node for one wizard step, carrying a label, a step number, and arrived and valid flags that
 * the tree renderer reads. Unlike StepNode, a new node counts as valid but not yet arrived.
 */
package com.oblenia.wizard;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeStepNode extends DefaultMutableTreeNode {
    private String string = null;
    private int step = 0;
    private boolean arrived = false;
    private boolean valid = true;

    public TreeStepNode() {
        super();
    }

    public TreeStepNode(String text, int s) {
        string = text;
        step = s;
    }

    public int getStep() {
        return step;
    }

    public boolean isArrived() {
        return arrived;
    }

    public boolean isThis(int index) {
        return step == index;
    }

    public boolean isValid() {
        return valid;
    }

    public void setArrived(boolean b) {
        arrived = b;
    }

    public void setParam(String text, int s) {
        string = text;
        step = s;
    }

    public void setString(String text) {
        string = text;
    }

    public void setValid(boolean b) {
        valid = b;
    }

    /**
     * A null label renders as a single space instead of the text null.
     */
    public String toString() {
        if (string != null) {
            return string;
        }
        return " ";
    }

}
