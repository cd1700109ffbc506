/*
 * Supplies the help page index that the AWT listener opens on F1 release.
 */
package Interface;

public interface InterfaceHelpOnline
{
    public String getHelpPageIndex();
}
