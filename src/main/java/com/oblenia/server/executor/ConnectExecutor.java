package com.oblenia.server.executor;

import com.oblenia.server.interfaces.IConnector;
import com.oblenia.server.interfaces.IServer;
import com.oblenia.server.interfaces.IServerNode;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Connects the related servers of a server: every related node that is not managed yet is tried
 * at each of its addresses until a server answers, and that server is taken under management.
 * The connects run one after another on a single background thread, so two of them never add the
 * same server twice.
 */
public final class ConnectExecutor {
	private static IConnector connector = null;

	private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ConnectExecutor");
			t.setDaemon(true);
			return t;
		}
	});

	private ConnectExecutor() {
	}

	public static synchronized void initialize(IConnector iConnector) {
		connector = iConnector;
	}

	private static synchronized IConnector getConnector() {
		if (connector == null) {
			throw new IllegalStateException("ConnectExecutor is not initialized");
		}
		return connector;
	}

	/**
	 * Connects the related servers in the background and hands the result to the connector's
	 * broadcastResult.
	 */
	public static void execute(final IServer server) {
		final IConnector iConnector = getConnector();
		executor.execute(new Runnable() {
			public void run() {
				iConnector.broadcastResult(connect(iConnector, server));
			}
		});
	}

	/**
	 * Connects the related servers and waits until that is done; the result goes to the caller
	 * only.
	 */
	public static ConnectResult executeNowWithResult(final IServer server)
			throws InterruptedException, ExecutionException {
		final IConnector iConnector = getConnector();
		return executor.submit(new Callable<ConnectResult>() {
			public ConnectResult call() {
				return connect(iConnector, server);
			}
		}).get();
	}

	private static ConnectResult connect(IConnector iConnector, IServer server) {
		ConnectResult result = new ConnectResult();
		List<IServerNode> nodes = server.getRelatedServerNodes();
		if (nodes == null) {
			return result;
		}
		for (IServerNode node : nodes) {
			if (node == null || iConnector.isManaged(node) || node.getIps() == null) {
				continue;
			}
			for (String ip : node.getIps()) {
				IServer found = iConnector.testServer(ip);
				if (found == null) {
					continue;
				}
				if (!found.isEqual(server) && !contains(result, found) && iConnector.manageServer(found)) {
					result.addRelatedServer(found);
				}
				break;
			}
		}
		return result;
	}

	private static boolean contains(ConnectResult result, IServer server) {
		for (IServer related : result.getRelatedServers()) {
			if (related.isEqual(server)) {
				return true;
			}
		}
		return false;
	}
}
