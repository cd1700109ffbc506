/*
 * Stands in for the cluster server, for trying the console without one.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import struct.ServerDefine;

/**
 * A plain cluster server for the console to talk to: it listens on the loopback address only,
 * speaks the console's wire format, accepts a log-on for the users its data file names, keeps the
 * cluster's state in memory and answers from it. A licence query is always answered "no licence".
 *
 * <pre>java -cp &lt;main jar&gt; standin.ClusterServer &lt;port&gt; &lt;data file&gt;</pre>
 */
public class ClusterServer {

    private final ClusterState state;
    private final ServerSocket listener;
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();

    public ClusterServer(int port, String dataFile) throws IOException {
        this.state = ClusterState.load(dataFile);
        this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -cp <main jar> standin.ClusterServer <port> <data file>");
            System.exit(2);
        }
        ClusterServer server = new ClusterServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("cluster server " + server.state.self().name + " listening on "
                + server.listener.getInetAddress().getHostAddress() + ":" + server.getPort());
        server.serve();
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** Accepts consoles until the listener is closed. */
    public void serve() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                Thread t = new Thread(new Session(this, state, socket), "console " + socket.getRemoteSocketAddress());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!listener.isClosed()) {
                    System.err.println("accept: " + e);
                }
            }
        }
    }

    /** Runs serve() on a daemon thread. */
    public void start() {
        Thread t = new Thread(this::serve, "cluster server :" + getPort());
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    void add(Session s) {
        sessions.add(s);
    }

    void remove(Session s) {
        sessions.remove(s);
    }

    /** A notice to every console that is connected. */
    void broadcast(int code, byte[] body) {
        for (Session s : sessions) {
            try {
                s.send(code, ServerDefine.MSG_ID_FROM_SERVER, 0, body);
            } catch (IOException e) {
                s.close();
            }
        }
    }
}
