/*
 * Callback told which template index is now selected.
 */
package rose.res.interfaces;

public interface InterfaceTemplate
{
	public void templateChange( int selectTempIndex );
}
