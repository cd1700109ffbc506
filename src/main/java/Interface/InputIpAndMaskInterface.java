/*
 * Callback for IP and netmask entry. CheckIsValid and DealAddNetAndMask take operate_type as
 * TYPE_OPERATE_ADD (0) or TYPE_OPERATE_MODIFY (1).
 */
package Interface;

public interface InputIpAndMaskInterface
{
    public static final int TYPE_OPERATE_ADD = 0;
    public static final int TYPE_OPERATE_MODIFY = 1;

    public void DealAddNetAndMask(int operate_type, Object ip, Object netmask);
    public void ModifyNetAndMask(int mode, Object netID, Object net);
    public boolean CheckIsValid(int operate_type, int network_type, Object ip, Object netmask);
}
