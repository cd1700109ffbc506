/*
 * Callbacks PRCCSocket runs on task threads when its connection opens, drops, closes or fails.
 */
package network;

public interface SocketNotification {
    
    public int socket_disconnected(PRCCSocket sock);
    public int socket_connected(PRCCSocket sock);
    public int socket_closed(PRCCSocket sock);
    
    public int socket_io_exception(PRCCSocket sock, Exception e);
}
