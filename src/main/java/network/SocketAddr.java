package network;

/**
 * Where a server listens: its name, IP address and port.
 */
public class SocketAddr {

    private String name;
    private String ip;
    private int port;

    public SocketAddr(String ip, int port) {
        this(ip, ip, port);
    }

    public SocketAddr(String name, String ip, int port) {
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    public String get_name() {
        return name;
    }

    public void set_name(String name) {
        this.name = name;
    }

    public String get_ip() {
        return ip;
    }

    public void set_ip(String ip) {
        this.ip = ip;
    }

    public int get_port() {
        return port;
    }

    public void set_port(int port) {
        this.port = port;
    }
}
