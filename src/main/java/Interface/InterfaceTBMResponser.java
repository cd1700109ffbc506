/*
 * Performs a command ID, optionally with arguments, and may adjust TBM state.
 */
package Interface;

public interface InterfaceTBMResponser
{
    public void actionPerform(int cmdId);
    public void actionPerform(int cmdId, Object[] args);
    public boolean mayAdjustTBMState();
    public void adjustTBMState();
}
