/*
 * Holds one global configuration: a name, a GUID and a list of per-cluster configs, built from
 * StructGlobalPair messages or read from a bracket-keyed text section. addClusterInfo,
 * removeClusterInfo and updateClusterInfo find a cluster by its local group GUID through
 * queryClusterInfo. They then add a cluster, add or remove a host on it, or drop it once it
 * reports invalid. getClusterInfoList reduces the list to the highest-sign cluster of each job
 * GUID and, when there is only one job, adds that cluster's remote or virtual peer. The add and
 * remove methods change the list under a ReentrantLock, while readers iterate the copy-on-write
 * list without it. write emits the key layout that read and readClusterConfigList parse.
 */
package struct.param;

import gui.GuiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import server.IOServer;

import struct.StructGlobalPair;
import struct.StructRsbGUID;

import util.RoseString;

/**
 * Also acts as the comparator handed to Collections.sort in getClusterInfoList; see compare.
 */
public final class GlobalConfig implements Comparator<GlobalClusterConfig> {
	/**
	 * Public because read treats a line with this prefix as the end of one global section and
	 * returns at it.
	 */
	public static final String KEY_GLOBAL_CONFIG = "[Global]";

	// base
	private static final String KEY_NAME = "Name";
	private static final String KEY_GUID = "Guid";

	// cluster List
	private static final String KEY_CLUSTER_LIST = "[ClusterList]";
	/**
	 * Written on the line before and the line after each cluster body, so every cluster is wrapped
	 * in a pair of these markers.
	 */
	private static final String KEY_CLUSTER = "[Cluster]";

	/**
	 * Taken by addClusterInfo and both removeClusterInfo methods; updateClusterInfo,
	 * removeGlobalClusterConfig and the readers do not take it.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	private volatile String name = "";
	/**
	 * Stays null until newInstance or a Guid line in read sets it; isGuidEqual, getGuidString and
	 * write dereference it, so it must be set before they run.
	 */
	private StructRsbGUID guid = null;

	/**
	 * Copy-on-write lets the unlocked loops in readers iterate a snapshot while a locked writer
	 * adds or removes elements.
	 */
	private CopyOnWriteArrayList<GlobalClusterConfig> clusterList = new CopyOnWriteArrayList<GlobalClusterConfig>();

	/***************************************************************
	 * new and read and write
	 ***************************************************************/

	public static GlobalConfig newInstance(StructGlobalPair global, IOServer ioSrv) {
		// Seeds the list with one cluster built from the same pair, so a fresh instance is not
		// invalid.
		GlobalConfig cfg = new GlobalConfig();

		cfg.guid = global.getGlobalGuid();
		cfg.name = global.getGlobalName();

		cfg.clusterList.add(GlobalClusterConfig.newInstance(global, ioSrv));

		return cfg;
	}

	private GlobalConfig() {

	}

	public boolean isGuidEqual(StructRsbGUID guid) {
		return this.guid.isEqual(guid);
	}

	/**
	 * True when no clusters remain, which removeClusterInfo can cause by dropping the last one.
	 */
	public boolean isInvalid() {
		return clusterList.isEmpty();
	}

	public boolean addClusterInfo(StructGlobalPair global, IOServer ioSrv) {
		final ReentrantLock lock = this.lock;

		lock.lock();
		try {
			// A group GUID not seen yet adds a new cluster and returns true; a known one gets this
			// server's host id and the pair's job-mod sign, and the result of addHostInfo is
			// returned.
			GlobalClusterConfig cfg = queryClusterInfo(global.getLocalGroupGuid());
			if (null == cfg) {
				clusterList.add(GlobalClusterConfig.newInstance(global, ioSrv));
				return true;
			} else {
				return cfg.addHostInfo(ioSrv.get_host_id(), global.getJobModSign());
			}
		} finally {
			lock.unlock();
		}
	}

	public boolean removeClusterInfo(StructRsbGUID grpGuid, String hostId) {
		final ReentrantLock lock = this.lock;

		lock.lock();
		try {
			GlobalClusterConfig cfg = queryClusterInfo(grpGuid);
			if (null != cfg) {
				// Returns true only when the host was removed; the cluster itself is dropped when
				// that removal leaves it invalid.
				if (cfg.removeHostInfo(hostId)) {
					if (cfg.isInvalid()) {
						clusterList.remove(cfg);
					}
					return true;
				}
			}
			return false;
		} finally {
			lock.unlock();
		}
	}

	public void removeClusterInfo(String hostId) {
		final ReentrantLock lock = this.lock;

		lock.lock();
		try {
			// Matching clusters are collected first and changed in a second pass, so the host is
			// removed from every cluster that contains it, not just the first.
			List<GlobalClusterConfig> tmpList = new ArrayList<GlobalClusterConfig>();
			for (GlobalClusterConfig elem : clusterList) {
				if (elem.contains(hostId)) {
					tmpList.add(elem);
				}
			}

			for (GlobalClusterConfig elem : tmpList) {
				elem.removeHostInfo(hostId);
				if (elem.isInvalid()) {
					clusterList.remove(elem);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Runs without the lock; returns false when no cluster has the pair's local group GUID.
	 */
	public boolean updateClusterInfo(StructGlobalPair global) {
		GlobalClusterConfig cfg = queryClusterInfo(global.getLocalGroupGuid());
		return (null == cfg) ? false : cfg.update(global);
	}

	/**
	 * Linear scan returning the first cluster whose isEqual accepts the group GUID, or null when
	 * none does.
	 */
	private GlobalClusterConfig queryClusterInfo(StructRsbGUID grpGuid) {
		for (GlobalClusterConfig elem : clusterList) {
			if (elem.isEqual(grpGuid)) {
				return elem;
			}
		}
		return null;
	}

	/**
	 * Orders by job-mod sign, highest first: compare on signs 3 and 7 returns 7 - 3 = 4, placing 7
	 * ahead, so index 0 after sorting holds the top sign.
	 */
	private class MyCompare implements Comparator<GlobalClusterConfig> {

		@Override
		public int compare(GlobalClusterConfig o1, GlobalClusterConfig o2) {
			return o2.getJobModSign() - o1.getJobModSign();
		}

	}

	/**
	 * Returns a new ArrayList copy, so callers can change it without touching clusterList.
	 */
	public List<GlobalClusterConfig> getAllClusterInfo() {
		List<GlobalClusterConfig> list = new ArrayList<GlobalClusterConfig>();

		if (clusterList != null) {
			list.addAll(clusterList);
		}

		return list;
	}

	/**
	 * Drops the whole cluster whatever hosts it holds, without taking the lock.
	 */
	public void removeGlobalClusterConfig(StructRsbGUID grpGuid) {
		GlobalClusterConfig cfg = queryClusterInfo(grpGuid);
		if (null != cfg) {
			clusterList.remove(cfg);
		}
	}

	/**
	 * One node per single-host cluster and two per other cluster; for example, one single-host and
	 * one two-host cluster give 3.
	 */
	public int getNodeCount() {
		int nodeCount = 0;
		for (GlobalClusterConfig cluster : clusterList) {
			if (cluster.isSingleHostGroup()) {
				nodeCount++;
			} else {
				nodeCount += 2;
			}
		}
		return nodeCount;
	}

	public boolean isRemoteNodeMore() {
		int localNodeCnt = 0;
		int remoteNodeCnt = 0;
		// The first default-active cluster sets the local count; every other cluster, later
		// default-active ones included, overwrites the remote count, so only the last of them
		// decides it. For example, a local two-host cluster and a remote single-host one give 1 -
		// 2 < 0, which is false.
		for (GlobalClusterConfig cluster : clusterList) {
			if (cluster.isDefaultActive() && (localNodeCnt == 0)) {
				if (cluster.isSingleHostGroup()) {
					localNodeCnt = 1;
				} else {
					localNodeCnt = 2;
				}
			} else {
				if (cluster.isSingleHostGroup()) {
					remoteNodeCnt = 1;
				} else {
					remoteNodeCnt = 2;
				}
			}
		}

		// With either side absent there is nothing to compare, so the answer is false.
		if (localNodeCnt == 0 || remoteNodeCnt == 0) {
			return false;
		}

		return (remoteNodeCnt - localNodeCnt >= 0);
	}

	/**
	 * Groups clusters by job GUID and keeps the highest-sign cluster of each job. With two or more
	 * jobs, the winner of each job is returned. With one job, the winner is returned together with
	 * its remote peer, or a virtual one.
	 */
	public List<GlobalClusterConfig> getClusterInfoList() {
		List<GlobalClusterConfig> list = new ArrayList<GlobalClusterConfig>();

		if (clusterList.isEmpty()) {
			return list;
		}

		GlobalClusterConfig maxSignElem = null;
		Vector<GlobalClusterConfig> clusterVec = null;

		// Buckets clusters by the string form of their job GUID, keeping list order within each
		// bucket.
		HashMap<String, Vector<GlobalClusterConfig>> clusterMap = new HashMap<String, Vector<GlobalClusterConfig>>();
		for (GlobalClusterConfig cluster : clusterList) {
			clusterVec = clusterMap.get(cluster.getJobGuid().toString());

			if (clusterVec == null) {
				clusterVec = new Vector<GlobalClusterConfig>();
				clusterVec.addElement(cluster);
				clusterMap.put(cluster.getJobGuid().toString(), clusterVec);
			} else {
				// append
				clusterVec.addElement(cluster);
			}
		}

		Iterator<Vector<GlobalClusterConfig>> iterator = clusterMap.values().iterator();

		// With one job, only its top-sign cluster is kept and control falls through to the peer
		// lookup below; with several jobs, each job's top-sign cluster is returned without peers.
		if (clusterMap.size() == 1) {
			clusterVec = iterator.next();
			Collections.sort(clusterVec, new MyCompare());
			maxSignElem = clusterVec.get(0);
			list.add(maxSignElem);
		} else {
			while (iterator.hasNext()) {
				clusterVec = iterator.next();
				Collections.sort(clusterVec, new MyCompare());
				maxSignElem = clusterVec.get(0);
				list.add(maxSignElem);
			}

			// sort
			Collections.sort(list, this);
			return list;
		}

		GlobalClusterConfig remoteCfg = null;

		// if contains remote info
		if (maxSignElem.containsRemoteInfo()) {
			String[] rmHostIds = maxSignElem.getRemoteHostIds();
			for (GlobalClusterConfig elem : clusterList) {
				if (!elem.equals(maxSignElem) && elem.isEqual(rmHostIds)) {
					remoteCfg = elem;
					break;
				}
			}

			if (null == remoteCfg) {
				// 没有找远端，则根据集群远端虚节点信息创建一个虚拟的
				remoteCfg = maxSignElem.virtualInstance();
			}
		}

		// A winner without remote info yields a one-element list.
		if (null != remoteCfg) {
			list.add(remoteCfg);
		}

		// sort
		Collections.sort(list, this);
		return list;
	}

	/**
	 * Looks only at o1: a default-active first argument ranks greater and anything else ranks
	 * lesser, and it never returns 0, even when both arguments are the same element.
	 */
	@Override
	public int compare(GlobalClusterConfig o1, GlobalClusterConfig o2) {
		if (o1.isDefaultActive()) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Searches only the reduced list from getClusterInfoList, which may include a virtual peer,
	 * while containsServer scans every stored cluster.
	 */
	public boolean containsServerInRealClusterList(String hostId) {
		List<GlobalClusterConfig> list = getClusterInfoList();
		for (GlobalClusterConfig cfg : list) {
			if (cfg.contains(hostId)) {
				return true;
			}
		}
		return false;
	}

	public boolean containsServer(String hostId) {
		for (GlobalClusterConfig cfg : clusterList) {
			if (cfg.contains(hostId)) {
				return true;
			}
		}
		return false;
	}

	/***************************************************************
	 * getter
	 ***************************************************************/

	public String getName() {
		return name;
	}

	/**
	 * Synchronizes on this rather than the ReentrantLock, and returns true only when
	 * RoseString.isEqual finds the new name different.
	 */
	public boolean updateName(String newName) {
		boolean updated = false;
		synchronized (this) {
			if (!RoseString.isEqual(newName, name)) {
				name = newName;
				updated = true;
			}
		}
		return updated;
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public String getGuidString() {
		return guid.getGuidString();
	}

	/***************************************************************
	 * read and write
	 ***************************************************************/

	public static GlobalConfig read(BufferedReader reader) throws Exception {
		// Starts with an empty name, a null guid and no clusters; lines are dispatched by prefix
		// and unknown ones are skipped, until the next [Global] line or the end of the stream.
		GlobalConfig cfg = new GlobalConfig();

		String line = GuiConfig.ReadLine(reader);
		while (null != line) {
			if (line.startsWith(KEY_CLUSTER_LIST)) {
				cfg.readClusterConfigList(reader);
			} else if (line.startsWith(KEY_NAME)) {
				cfg.name = GuiConfig.parseLine(line);
			} else if (line.startsWith(KEY_GUID)) {
				cfg.guid = StructRsbGUID.newInstance(GuiConfig.parseLine(line));
			} else if (line.startsWith(KEY_GLOBAL_CONFIG)) {
				return cfg;
			}

			line = GuiConfig.ReadLine(reader);
		}

		return cfg;
	}

	private void readClusterConfigList(BufferedReader reader) throws Exception {
		String line = GuiConfig.ReadLine(reader);
		while (null != line) {
			if (line.startsWith(KEY_CLUSTER)) {
				clusterList.add(GlobalClusterConfig.read(reader));
				// Skips one more line, matching the closing [Cluster] marker that write emits
				// after each cluster body.
				GuiConfig.ReadLine(reader);
			} else if (line.startsWith(KEY_CLUSTER_LIST)) {
				// A second [ClusterList] line, the same key that opened the section, ends the
				// list.
				return;
			}

			line = GuiConfig.ReadLine(reader);
		}
	}

	/**
	 * Writes the Name and Guid values, then the clusters between [ClusterList] lines; it writes no
	 * [Global] line itself.
	 */
	public void write(OutputStreamWriter writer) throws IOException {
		GuiConfig.writeValue(writer, KEY_NAME, name);
		GuiConfig.writeValue(writer, KEY_GUID, guid.getGuidString());

		GuiConfig.WriteLine(writer, KEY_CLUSTER_LIST);
		for (GlobalClusterConfig elem : clusterList) {
			GuiConfig.WriteLine(writer, KEY_CLUSTER);
			elem.write(writer);
			GuiConfig.WriteLine(writer, KEY_CLUSTER);
		}
		GuiConfig.WriteLine(writer, KEY_CLUSTER_LIST);

	}

	public boolean containCluster(StructRsbGUID clusterGuid) {
		for (GlobalClusterConfig elem : clusterList) {
			// Compares each cluster's own GUID with getGuid, whereas queryClusterInfo matches
			// group GUIDs through isEqual.
			if (elem.getGuid().isEqual(clusterGuid)) {
				return true;
			}
		}

		return false;
	}
}
