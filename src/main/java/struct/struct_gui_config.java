/*
 * Plain holder for server name, IP and port, with the port starting at 7330. The name and IP
 * setters ignore null, so once set these values can be replaced but not cleared. The port setter
 * accepts any int.
 */
package struct;

public class struct_gui_config {

    private String serverName = null;
    private String serverIP = null;
    private int serverPort = 7330;

    public void setServerName(String name) {
        if (name != null) {
            serverName = name;
        }
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerIP(String ip) {
        if (ip != null) {
            serverIP = ip;
        }
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerPort(int port) {
        serverPort = port;
    }

    public int getServerPort() {
        return serverPort;
    }
    
}
