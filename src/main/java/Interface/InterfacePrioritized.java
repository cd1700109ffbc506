/*
 * Wraps a data object with an int priority that can be read and set.
 */
package Interface;

public interface InterfacePrioritized
{
    public Object getDataObj();
    public int getPriority();
    public void setPriority(int priority);
}
