/*
 * Contract for accepting an added IP address and checking whether it is valid. The constants give
 * operation result codes and IP type codes, with -1 marking a non-IP.
 */
package rose.res.interfaces;

import rose.res.struct.StructIpAddr;

public interface InterfaceIPManager
{
    public static final int OPERATE_SUCC = 0;
    public static final int OPERATE_ERROR = 1;
    //非IP
    public static final int TYPE_INVALID_IP = -1;
    //普通IP
    public static final int TYPE_NORMAL_IP = 0;
    //第三方IP
    public static final int TYPE_THIRD_IP = 1;
    //DNS标识的IP
    public static final int TYPE_DNS_IP = 2;
    
    
    int respondAddIP(StructIpAddr oneIp);
    boolean isValidIP(StructIpAddr oneIp);
}
