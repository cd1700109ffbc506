/*
 * Adds NT services by index array and reports how many are selected.
 */
package Interface;

public interface InterfaceSelectNTService
{
    public boolean add_NT_Service(int[] indices);
    public int getSelectedNTServiceCount();
}
