/*
 * Holds state for items keyed by an int command ID: enabled, selected, visible and text. It also
 * registers or removes a responser per ID and runs a command through actionTBMCommand, which
 * returns a boolean. The -1 constants mark invalid command, menu and responser IDs.
 */
package Interface;

public interface InterfaceTBMManager
{
    public static final int INVALID_CMD_ID = -1;
    public static final int INVALID_MENU_ID = -1;
    public static final int INVALID_RESPONSER_ID = -1;

    public boolean isTBMEnabled(int cmdId);
    public boolean isTBMSelected(int cmdId);
    public boolean isTBMVisible(int cmdId);
    public void setTBMEnable(int cmdId, boolean isEnable);
    public void setTBMEnable(int cmdId, boolean isEnable, boolean isTBM);
    public void setTBMSelected(int cmdId, boolean isSelected);
    public void setTBMText(int cmdId, String text);
    public void setTBMVisible(int cmdId, boolean isVisible);
    public void setTBMResponser(int cmdId, InterfaceTBMResponser responser);
    public void removeTBMResponser(int cmdId);
    public boolean actionTBMCommand(int cmdId);
}
