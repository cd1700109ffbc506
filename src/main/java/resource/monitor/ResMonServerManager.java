/*
 * Caches one ResMonServer per IO server id, creating it on first request. A single lock guards the
 * map, so concurrent callers never get two instances for one id.
 */
package resource.monitor;

import java.util.HashMap;

/**
 * {@link ResMonServer}的管理器，作用是缓存ResMonServer实例
 *
 */
public class ResMonServerManager {
	private static HashMap<Integer,ResMonServer> rmsMaps = new HashMap<Integer,ResMonServer>();
	private static Object lock = new Object();

	public static ResMonServer getResMonServer(int ioSrvId) {
		ResMonServer resMonServer;
		synchronized (lock) {
			resMonServer = rmsMaps.get(ioSrvId);
			if (null == resMonServer) {
				resMonServer = new ResMonServer(ioSrvId);
				rmsMaps.put(ioSrvId, resMonServer);
			}
		}
		return resMonServer;
	}
	
	/**
	 * The next lookup for this id builds a fresh instance.
	 */
	public static void removeResMonServer(int ioSrvId) {
		synchronized (lock) {
			rmsMaps.remove(ioSrvId);
		}
	}
}
