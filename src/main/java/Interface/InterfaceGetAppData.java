/*
 * Refreshes app data from auth data; GET_APP_DATA_SUCC is zero.
 */
package Interface;

import struct.struct_appAuth;
import struct.struct_appDataInfo;

public interface InterfaceGetAppData
{
    public final static int GET_APP_DATA_SUCC = 0;
    public struct_appDataInfo ExecuteRefreshAppData(struct_appAuth authData);

}
