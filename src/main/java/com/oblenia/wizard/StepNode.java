/*
 * Holds one step of a list navigation: its number, its display name, and the selected, arrived and
 * valid flags that a list renderer reads to colour the entry. All three flags start false.
 */
package com.oblenia.wizard;

public class StepNode {
    private String name = "";
    private int step;
    private boolean selected;
    private boolean arrived;
    private boolean valid;

    StepNode(int step, String name) {
        this.step = step;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getStep() {
        return step;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isArrived() {
        return arrived;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Returns the name, so default renderers show it as well.
        return name;
    }
}
