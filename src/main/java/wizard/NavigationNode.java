/*
 * Common contract for wizard navigation entries: a name, an index and a validity flag.
 */
package wizard;

public interface NavigationNode
{
	public String getNavigationNodeName();

	public int getNavigationNodeIndex();
	
	public void setInvalid(boolean isValid);
	
	public boolean isValid();
}
