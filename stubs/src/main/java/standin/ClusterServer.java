/*
 * Stands in for the cluster server, for trying the console without one.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.PrServerCmd;

import struct.ServerDefine;

/**
 * A plain cluster server for the console to talk to: it answers as each server of its data file,
 * listening at each of that server's NIC addresses (loopback addresses in the data file) on one port,
 * speaks the console's wire format, accepts a log-on for the users its data file names, keeps the
 * cluster's state in memory, shared by its servers, and answers from it. A licence query is always
 * answered "no licence".
 *
 * <pre>java -cp &lt;main jar&gt; standin.ClusterServer &lt;port&gt; &lt;data file&gt;</pre>
 */
public class ClusterServer {

    private final ClusterState state;
    /** One listener an address of a server; servers.get(i) is the server listeners.get(i) answers as. */
    private final List<ServerSocket> listeners = new ArrayList<ServerSocket>();
    private final List<ClusterState.Server> servers = new ArrayList<ClusterState.Server>();
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private final List<Thread> acceptors = new ArrayList<Thread>();

    public ClusterServer(int port, String dataFile) throws IOException {
        this.state = ClusterState.load(dataFile);
        for (ClusterState.Server srv : state.servers) {
            ServerLog.of(srv).consoles = body -> tell(srv, body);
            for (ClusterState.Nic nic : srv.nics) {
                for (int ip : nic.ipv4) {
                    // port 0: the first listener takes a free port, the others the same one
                    int p = listeners.isEmpty() ? port : getPort();
                    listeners.add(new ServerSocket(p, 50, InetAddress.getByAddress(address(ip))));
                    servers.add(srv);
                }
            }
        }
    }

    private static byte[] address(int ipv4) {
        return new byte[] { (byte) (ipv4 >>> 24), (byte) (ipv4 >>> 16), (byte) (ipv4 >>> 8), (byte) ipv4 };
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -cp <main jar> standin.ClusterServer <port> <data file>");
            System.exit(2);
        }
        ClusterServer server = new ClusterServer(Integer.parseInt(args[0]), args[1]);
        for (int i = 0; i < server.listeners.size(); i++) {
            System.out.println("cluster server " + server.servers.get(i).name + " listening on "
                    + server.listeners.get(i).getInetAddress().getHostAddress() + ":" + server.getPort());
        }
        server.start();
        Thread.currentThread().join();
    }

    public int getPort() {
        return listeners.get(0).getLocalPort();
    }

    /** Accepts consoles at listener i until it is closed. */
    private void serve(int i) {
        ServerSocket listener = listeners.get(i);
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                Thread t = new Thread(new Session(this, state, servers.get(i), socket), "console " + socket.getRemoteSocketAddress());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!listener.isClosed()) {
                    System.err.println("accept: " + e);
                }
            }
        }
    }

    /** Serves each server on a daemon thread. */
    public void start() {
        for (int i = 0; i < listeners.size(); i++) {
            final int index = i;
            Thread t = new Thread(() -> serve(index), "cluster server " + servers.get(i).name);
            t.setDaemon(true);
            t.start();
            acceptors.add(t);
        }
    }

    /** Closes the listeners and connections; the addresses are free again when it returns. */
    public void stop() {
        for (ServerSocket listener : listeners) {
            try {
                listener.close();
            } catch (IOException e) {
                // already closed
            }
        }
        for (Session s : sessions) {
            s.close();
        }
        // a listener blocked in accept is released by its thread when the thread leaves accept
        for (Thread t : acceptors) {
            try {
                t.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    void add(Session s) {
        sessions.add(s);
    }

    void remove(Session s) {
        sessions.remove(s);
    }

    /** An entry of the server srv's log, as CLIENT_MSG_EVENT_DLL_EXEC, to the consoles logged on to it. */
    private void tell(ClusterState.Server srv, byte[] body) {
        for (Session s : sessions) {
            try {
                if (s.self() == srv && s.isLoggedOn()) {
                    s.send(PrServerCmd.CLIENT_MSG_EVENT_DLL_EXEC, ServerDefine.MSG_ID_FROM_SERVER, 0, body);
                }
            } catch (IOException e) {
                s.close();
            }
        }
    }

    /** A notice to every console that is connected, each body as its server writes it. */
    void broadcast(int code, Bodies.Notice notice) {
        for (Session s : sessions) {
            try {
                byte[] body;
                synchronized (state) {
                    body = notice.build(s.self());
                }
                if (body != null) {
                    s.send(code, ServerDefine.MSG_ID_FROM_SERVER, 0, body);
                }
            } catch (Exception e) {
                s.close();
            }
        }
    }
}
