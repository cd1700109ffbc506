/*
 * Callback told that the tree selection changed, with an integer notification type.
 */
package rose.res.interfaces;

public interface InterfaceScrollExpandTree
{
	public void notifyTreeSelectionChanged(int notifyType);
}
