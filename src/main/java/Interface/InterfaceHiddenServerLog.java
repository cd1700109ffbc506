/*
 * Shows or hides a log option, as the boolean flag directs.
 */
package Interface;

public interface InterfaceHiddenServerLog
{
    public void hiddenLogOption(boolean isHidden);
}
