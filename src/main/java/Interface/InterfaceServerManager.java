/*
 * Responds to an added server or an existing IP with OPERATE_SUCC or OPERATE_ERROR.
 */
package Interface;

import server.IOServer;

public interface InterfaceServerManager
{
   public static final int OPERATE_SUCC = 0;
   public static final int OPERATE_ERROR = 1;
   public int respondAddServer(IOServer server);
   public int respondAddServerExist(String ip);
}
