/*
 * Declares a test that matches one ActionId against another for a given data source.
 */
package gui.action;

public interface ActionId {
    public boolean equals(ActionId action_id, int data_source);
}
