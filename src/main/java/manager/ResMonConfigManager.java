/*
 * Builds keys for resource monitor configurations and holds, by config name, the
 * ResMonResmConfigPanel objects being edited. A key joins the shared KeyPrefix's job name, an
 * application part and the config name with "~", and parseKey reads the name back. Panels added
 * through cache are committed together by deal, using keys built at that moment, and are released
 * by destroy.
 */
package manager;

import Interface.IResMonConfigHelper;

import java.util.HashMap;
import java.util.Map;

import cylanex.ResMonHost;

import welsanex.ResMonConfig;
import welsanex.ResMonResmConfigPanel;

import sys.RoseConst;

import util.RoseString;

/**
 * 资源监控配置管理类
 * 
 * 
 */
public class ResMonConfigManager {
	private static final String KEY_SPLIT = "~";

	/**
	 * 关键字前缀
	 * 
	 * 
	 */
	public static class KeyPrefix {
		/** 作业名称 */
		public String jobName = "";

		/** 应用程序名称 */
		public String extAppName = "";
	}

	private IResMonConfigHelper helper;
	/**
	 * The caller's object is stored as given, so the update methods change the prefix wherever it
	 * is shared.
	 */
	private KeyPrefix keyPrefix;
	private Map<String, ResMonResmConfigPanel> cache;

	/**
	 * 构造函数
	 * 
	 * @param helper
	 *            获取资源监控配置数据接口
	 * @param param
	 *            作业名称，应用程序名称
	 */
	public ResMonConfigManager(IResMonConfigHelper helper, KeyPrefix param) {
		cache = new HashMap<String, ResMonResmConfigPanel>();
		this.helper = helper;
		keyPrefix = param;
	}

	public void updateKeyPrefix(String jobName, String extAppName) {
		keyPrefix.jobName = jobName;
		keyPrefix.extAppName = extAppName;
	}

	public void updateJobName(String jobName) {
		keyPrefix.jobName = jobName;
	}

	public void updateExtAppName(String extAppName) {
		keyPrefix.extAppName = extAppName;
	}

	/**
	 * 从缓存中获取资源监控配置面板
	 * 
	 * @param name
	 *            资源监控配置名称
	 * @return
	 */
	public ResMonResmConfigPanel getCache(String name) {
		return cache.get(name);
	}

	/**
	 * 初始化资源监控配置面板
	 * 
	 * @param panel
	 *            待初始化的面板
	 * @param name
	 *            资源监控配置名称
	 */
	public void initPanel(ResMonResmConfigPanel panel, String name) {
		String key;
		if (null != name && name.length() != 0) {
			key = buildKey(name);
		} else {
			key = "";
		}

		// A null or empty name passes an empty key to the panel.
		initResConfigPanel(panel, key, helper.getServers(), helper.getResMonConfig());
	}

	/**
	 * 初始化资源监控配置面板
	 * 
	 * @param panel
	 *            待初始化的面板
	 * @param key
	 *            关键字
	 * @param monHosts
	 *            资源监控主机
	 * @param monCfg
	 *            资源监控配置
	 */
	public static void initResConfigPanel(ResMonResmConfigPanel panel, String key, ResMonHost[] monHosts,
			ResMonConfig monCfg) {
		// Bits are combined: 2 unless RoseConst.isOemKorea is set, 4 always, and 1 when
		// RoseConst.SUPPORT_RESMGR_MODULE is false. E.g., outside Korea with the module supported,
		// the flag is 6.
		int flag = 0;
		if (!RoseConst.isOemKorea) {
			flag = 2;
		}
		flag |= 4;
		if (!RoseConst.SUPPORT_RESMGR_MODULE) {
			flag |= 1;
		}
		panel.initialize(monHosts, monCfg, key, flag);
	}

	/**
	 * 判断是否存在指定的资源监控配置
	 * 
	 * @param name
	 *            资源监控配置名称
	 * @return
	 */
	public boolean isExist(String name) {
		return helper.isExist(name);
	}

	/**
	 * 将指定的资源监控配置添加至缓存
	 * 
	 * @param panel
	 *            资源监控配置面板
	 * @param name
	 *            资源监控配置名称
	 */
	public void cache(ResMonResmConfigPanel panel, String name) {
		cache.put(name, panel);
	}

	/**
	 * 从缓存中移除指定的资源监控配置
	 * 
	 * @param name
	 *            资源监控配置名称
	 */
	public void removeCache(String name) {
		cache.remove(name);
	}

	/**
	 * 提交缓存中的所有资源监控配置
	 */
	public int deal() {
		return deal(false);
	}

	/**
	 * 提交缓存中的所有资源监控配置
	 * 
	 * @param isBuildAppend
	 *            是否用名称创建APP#字段
	 * @return 失败数
	 */
	public int deal(boolean isBuildAppend) {
		int fail = 0;
		for (String name : cache.keySet()) {
			// Keys are built from the current prefix at commit time, so prefix updates made after
			// caching still apply; any nonzero commit result counts as one failure.
			if (cache.get(name).commit(buildKey(name, isBuildAppend)) != 0) {
				fail++;
			}
		}
		return fail;
	}

	/**
	 * 销毁配置管理器
	 */
	public void destroy() {
		for (String name : cache.keySet()) {
			cache.get(name).unInitialize();
		}
		cache.clear();
	}

	/**
	 * 依据资源监控配置名称构建关键字
	 * 
	 * @param name
	 *            资源监控配置名称
	 * @return
	 */
	public String buildKey(String name) {
		return buildKey(name, false);
	}

	/**
	 * 依据资源监控配置名称构建关键字
	 * 
	 * @param name
	 *            资源监控配置名称
	 * @param buildFromName
	 *            是否用名称创建APP#字段
	 * @return
	 */
	public String buildKey(String name, boolean buildFromName) {
		if (RoseString.isNull(name)) {
			return "";
		}
		String appendName = keyPrefix.extAppName;
		if (buildFromName) {
			appendName = "APP#" + name;
		}
		StringBuilder strBuilder = new StringBuilder();
		// E.g., job "J", extAppName "APP#svc" and name "m" give "J~APP#svc~m"; with buildFromName
		// true the middle part becomes "APP#m", giving "J~APP#m~m".
		strBuilder.append(keyPrefix.jobName).append(KEY_SPLIT).append(appendName).append(KEY_SPLIT).append(name);
		return strBuilder.toString();
	}

	/**
	 * 从关键字中解析出资源监控配置名称
	 * 
	 * @param key
	 *            关键字
	 * @return
	 */
	public static String parseKey(String key) throws IllegalArgumentException {
		// The third field of a key made by buildKey is the config name; a key with fewer than
		// three fields throws.
		String[] strArr = key.split(KEY_SPLIT);
		if (strArr.length < 3) {
			throw new IllegalArgumentException();
		}

		return strArr[2];
	}
}
