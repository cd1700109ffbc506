/*
 * Keeps one process-wide list of GlobalConfig entries, each identified by a GUID and holding
 * per-cluster info tied to server host IDs, built from the global lists that connected IOServer
 * objects report. Servers are merged into entries with add or addClusterInfo and taken out with
 * removeClusterInfo; an entry that becomes invalid after a removal is dropped from the list.
 * updateConfig and update reconcile the list against live servers and call GuiConfig.commit only
 * when something changed. read and write move the list to and from the GUI configuration file
 * between [GlobalList] markers.
 */
package manager;

import gui.GuiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import server.IOServer;
import server.IOServerManager;

import struct.StructGlobalPair;
import struct.StructRsbGUID;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;

import sys.RoseSys;

/**
 * 全局保护数据集配置管理
 * 集群配置也在这里管理
 */
public final class GlobalConfigManager {
	
	public static final String KEY_GLOBAL_LIST_CONFIG = "[GlobalList]";
	/**
	 * removeConfig, updateConfig(List), add and remove hold this lock; the other methods read or
	 * change the list without it, and the copy-on-write list lets their iterations run without
	 * ConcurrentModificationException.
	 */
	private static final ReentrantLock lock = new ReentrantLock();
	// 全局只保存一份
	private static CopyOnWriteArrayList<GlobalConfig> globalCfgList = new CopyOnWriteArrayList<GlobalConfig>();
	
	public static boolean removeConfig(List<IOServer> ioSrvs) {
		boolean isUpdated = false;
		lock.lock();
		try {
			for (IOServer ioSrv : ioSrvs) {
				String hostId = ioSrv.get_host_id();
				// Walking backwards keeps remove(i) from shifting entries not yet visited; an
				// invalid entry is dropped even when it did not contain this host.
				for (int i = globalCfgList.size() - 1; i >= 0; i--) {
					GlobalConfig cfg = globalCfgList.get(i);
					
					if (cfg.containsServer(hostId)) {
						cfg.removeClusterInfo(hostId);
						isUpdated = true;
					}
					
					if (cfg.isInvalid())
						globalCfgList.remove(i);
				}
			}
		} catch(Exception e) {
		} finally {
			lock.unlock();
		}
		
		// The catch is empty, so after an exception this still reports the changes made before it.
		return isUpdated;
	}
	
	public static boolean updateConfig(List<IOServer> ioSrvs) {
		boolean isUpdated = false;
		lock.lock();
		try {
			for (IOServer ioSrv : ioSrvs) {
				// Each pair either creates a new entry for its GUID or merges this server into the
				// existing entry; the |= keeps isUpdated true once any step has changed something.
				for (StructGlobalPair global : ioSrv.get_model().getGlobalList()) {
					GlobalConfig cfg = query(global.getGlobalGuid());
					
					if (null == cfg) {
						globalCfgList.add(GlobalConfig.newInstance(global, ioSrv));
						isUpdated = true;
					} else {
						isUpdated |= cfg.addClusterInfo(global, ioSrv);
					}
				}
			}
		} catch(Exception e) {
		} finally {
			lock.unlock();
		}
		
		return isUpdated;
	}
	
	public static void updateConfig() {
		boolean updated = false;
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		
		// With no servers left, the whole list is cleared. Otherwise only servers that are online
		// with HA alive are reconciled, and entries for the other servers stay untouched.
		if (ioSrvs.isEmpty() && !globalCfgList.isEmpty()) {
			globalCfgList.clear();
			updated = true;
		} else {
			for (IOServer elem : ioSrvs) {
				if (elem.is_online() && elem.get_model().is_ha_alive()) {
					updated |= removeOldConfig(elem);
					updated |= addNewConfig(elem);
				}
			}
		}
		
		if (updated) {
			GuiConfig.commit();
		}
	}
	
	/**
	 * Reconciles a single server, removing stale entries first and then adding new ones; the GUI
	 * configuration is committed only if either step changed the list.
	 */
	public static boolean update(IOServer ioSrv) {
		boolean updated = removeOldConfig(ioSrv);
		updated |= addNewConfig(ioSrv);
		
		if (updated) {
			GuiConfig.commit();
		}
		
		return updated;
	}
	
	private static boolean removeOldConfig(IOServer ioSrv) {
		List<GlobalConfig> tmpList = new ArrayList<GlobalConfig>();
		String hostId = ioSrv.get_host_id();
		
		// An entry is stale for this host when it still lists the host but the online, HA-alive
		// server returns null from queryGlobal for its GUID. Matches are collected first and
		// removed in a second pass.
		for (GlobalConfig elem : globalCfgList) {
			if (elem.containsServer(hostId) && ioSrv.is_online() && ioSrv.get_model().is_ha_alive()
					&& null == ioSrv.queryGlobal(elem.getGuid())) {
				tmpList.add(elem);
			}
		}
		
		if (tmpList.isEmpty())
			return false;
		
		for (GlobalConfig elem : tmpList) {
			elem.removeClusterInfo(hostId);
			
			if (elem.isInvalid())
				globalCfgList.remove(elem);
		}
		
		return true;
	}
	
	private static boolean addNewConfig(IOServer ioSrv) {
		GlobalConfig cfg = null;
		List<StructGlobalPair> tmpList = new ArrayList<StructGlobalPair>();
		
		for (StructGlobalPair elem : ioSrv.get_model().getGlobalList()) {
			cfg = query(elem.getGlobalGuid());
			
			// Pairs that are new, or that this host has not joined yet, go through add. For pairs
			// this host already belongs to, only the name is refreshed, and name changes do not
			// count toward the returned flag.
			if (null == cfg || !cfg.containsServer(ioSrv.get_host_id()))
				tmpList.add(elem);
			else {
				if (cfg != null)
					cfg.updateName(elem.getGlobalName());
			}
		}
		
		if (tmpList.isEmpty())
			return false;
		
		boolean added = false;
		for (StructGlobalPair elem : tmpList) {
			added |= add(elem, ioSrv);
		}
		
		return added;
	}
	
	/**
	 * Throws IllegalArgumentException when either argument is null; any exception raised while
	 * merging under the lock is swallowed and reported as false.
	 */
	public static boolean add(StructGlobalPair global, IOServer ioSrv) throws IllegalArgumentException {
		if (null == global || null == ioSrv) {
			throw new IllegalArgumentException("global or ioSrv is null");
		}
		
		lock.lock();
		try {
			GlobalConfig cfg = query(global.getGlobalGuid());
			
			if (null == cfg) {
				globalCfgList.add(GlobalConfig.newInstance(global, ioSrv));
				return true;
			}
			
			return cfg.addClusterInfo(global, ioSrv);
		} catch(Exception e) {
			return false;
		} finally {
			lock.unlock();
		}
	}
	
	public static boolean remove(StructGlobalPair global, String hostId) throws IllegalArgumentException {
		if (null == global) {
			throw new IllegalArgumentException("global is null");
		}
		
		lock.lock();
		try {
			GlobalConfig cfg = query(global.getGlobalGuid());
			
			// Removal matches on the pair's local group GUID together with the host ID. It returns
			// false and leaves the list as is when there is no entry or nothing matched; since
			// there is no catch, exceptions propagate after the lock is released.
			if (null == cfg || !cfg.removeClusterInfo(global.getLocalGroupGuid(), hostId)) {
				return false;
			}
			
			if (cfg.isInvalid()) {
				globalCfgList.remove(cfg);
			}
			
			return true;
		} finally {
			lock.unlock();
		}
	}
	
	public static boolean updateName(String name, StructRsbGUID globalGuid) {
		GlobalConfig cfg = query(globalGuid);
		// Returns false when no entry has this GUID; otherwise returns whatever
		// GlobalConfig.updateName reports.
		return (null == cfg) ? false : cfg.updateName(name);
	}
	
	public static boolean updateClusterInfo(StructGlobalPair global) {
		if (null == global) {
			throw new IllegalArgumentException("global is null");
		}
		
		GlobalConfig cfg = query(global.getGlobalGuid());
		return (null == cfg) ? false : cfg.updateClusterInfo(global);
	}
	
	public static List<GlobalConfig> getGlobalConfigList() {
		// Returns a snapshot: adding to or removing from it leaves the registry unchanged, but its
		// GlobalConfig objects are the same instances.
		return new ArrayList<GlobalConfig>(globalCfgList);
	}
	
	public static GlobalConfig query(StructRsbGUID guid) {
		// A linear scan that returns the first entry whose isGuidEqual matches, or null when none
		// does.
		for(GlobalConfig elem: globalCfgList){
			if(elem.isGuidEqual(guid))
				return elem;
		}
		
		return null;
	}
	
	public static void read(BufferedReader reader) throws Exception {
		// Appends to the existing list without clearing it or checking for duplicate GUIDs. If no
		// [GlobalList] line is found, nothing is loaded and the reader is left at end of input.
		if (!skipToGlobalConfig(reader))
			return;
		
		GlobalConfig global = null;
		for (String line = GuiConfig.ReadLine(reader); null != line; line = GuiConfig.ReadLine(reader)) {
			// Each [Global] line hands the reader to GlobalConfig.read. An entry is skipped when
			// it is null, invalid or rejected by GuiConfig.checkGlobalConfigValid, and the loop
			// ends at the next [GlobalList] line or at end of input.
			if (line.startsWith("[Global]")) {
				global = GlobalConfig.read(reader);
				
				if (global != null && !global.isInvalid()) {
					if (GuiConfig.checkGlobalConfigValid(global))
						globalCfgList.add(global);
				}
			}
			else if (line.startsWith("[GlobalList]"))
				break;
		}
	}
	
	private static boolean skipToGlobalConfig(BufferedReader reader) throws Exception {
		for (String line = GuiConfig.ReadLine(reader); null != line; line = GuiConfig.ReadLine(reader)) {
			// Lines are matched by prefix, so text after the marker on the same line is accepted.
			if (line.startsWith("[GlobalList]"))
				return true;
		}
		
		return false;
	}
	
	public static void write(OutputStreamWriter writer) throws IOException {
		// Output layout: an opening [GlobalList], then each entry's fields wrapped in [Global]
		// lines, then a closing [GlobalList], which is the marker read stops at.
		GuiConfig.WriteLine(writer, "[GlobalList]");
		
		for (GlobalConfig globalCfg : globalCfgList) {
			GuiConfig.WriteLine(writer, "[Global]");
			globalCfg.write(writer);
			GuiConfig.WriteLine(writer, "[Global]");
		}
		
		GuiConfig.WriteLine(writer, "[GlobalList]");
	}
	
	/**
	 * 获取远程集群中的备节点服务器。
	 */
	public static IOServer getRemoteStandbyServer(StructRsbGUID globalGuid, StructRsbGUID localGuid, String jobName) {
		GlobalConfig cfg = query(globalGuid);
		List<GlobalClusterConfig> clusterList = null;
		IOServer ioSrv = null;
		
		if (cfg != null) {
			clusterList = cfg.getClusterInfoList();
			
			// Takes the first cluster other than localGuid whose one host ID maps to a known
			// server. If that server is active for jobName, it returns the server for the
			// cluster's other host (possibly null); otherwise it returns that server. The result
			// is null when the GUID is unknown or no remote cluster resolves.
			for (GlobalClusterConfig cluster : clusterList) {
				if (!cluster.isEqual(localGuid)) {
					ioSrv = RoseSys.getServerByHostId(cluster.getOneHostId());
					
					if (ioSrv != null) {
						if (RoseSys.isActiveServer(ioSrv, jobName))
							return RoseSys.getServerByHostId(cluster.getOtherHostId());
							
						return ioSrv;
					}
				}
			}
		}
		
		return null;
	}
	
	public static GlobalConfig findGlobalConfigByCluster(StructRsbGUID guid) {
		// Returns the first entry that contains the given cluster GUID, or null when none does.
		for (GlobalConfig elem : globalCfgList) {
			if (elem.containCluster(guid))
				return elem;
		}
		
		return null;
	}
}
