/*
 * Notifies the implementer that the tree selection changed to an int node.
 */
package Interface;

public interface InterfaceScrollExpandTree 
{
    public void notifyTreeSelectionChanged(int node);
}
