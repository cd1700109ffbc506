/*
 * Callback told of a resource name change, given the old name.
 */
package rose.res.interfaces;

public interface InterfaceResNameChange
{
	public void resNameChange(String oldName);
}
