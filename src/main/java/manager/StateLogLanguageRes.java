/*
 * Loads the status-log texts for Chinese, English and Korean from three properties resources when
 * the class loads, keyed by the ELEM_ID constant names. The keys of the largest file build a table
 * of ResLanguage entries, each holding one id and three strings, sorted by id. findLanRes then
 * binary-searches that table by element id and language index. Ids below UI_LOG_BASE are server
 * log codes; ids from UI_LOG_BASE up are raised by the client itself.
 */
package manager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import rose.res.util.UnicodeReader;

/**
 * 状态日志语言资源管理器
 * 
 *
 */
public class StateLogLanguageRes {
	//界面自身触发的日志插入该基数，与服务端的默认日志相隔较大的距离，可确保不会重复.
	public static final int UI_LOG_BASE = 65536;
	
	/**
	 * The switch in getResMap knows 22 server ids (0..21) and 6 client ids, 28 in all. findLanRes
	 * searches all 28 slots, so the largest file must yield exactly that many keys; more would
	 * overrun the array during class loading.
	 */
	private static final int RESLAN_COUNT = 28;//资源数量，注意使资源文件也配置这个数量
	
	//断开链接标识
	public static final int ELEM_ID_DISCONN = StateLogLanguageRes.UI_LOG_BASE;
	//链接重建标识
	public static final int ELEM_ID_RECONN = StateLogLanguageRes.UI_LOG_BASE + 1;
	//HaDie标识
	public static final int ELEM_ID_HADIE = StateLogLanguageRes.UI_LOG_BASE + 2;
	//HA启动标志
	public static final int ELEM_ID_HASTART = StateLogLanguageRes.UI_LOG_BASE + 3;
	
	public static final int ELEM_ID_LICENSE_INVALID = StateLogLanguageRes.UI_LOG_BASE + 4;
	public static final int ELEM_ID_SET_LICENSE_SUCCESS = StateLogLanguageRes.UI_LOG_BASE + 5;
	
	//错误
	public static final int ELEM_ID_ERROR = 0;
	//恢复
	public static final int ELEM_ID_RECOVER = 1;
	//任务失败
	public static final int ELEM_ID_JOB_FAIL = 2;
	//硬盘满
	public static final int ELEM_ID_DISK_FULL = 3;
	//硬盘恢复
	public static final int ELEM_ID_DISK_NORMAL = 4;
	//内存不足
	public static final int ELEM_ID_MEMORY_FULL = 5;
	//内存恢复
	public static final int ELEM_ID_MEMORY_NORMAL = 6;
	//任务停止且发生接管
	public static final int ELEM_ID_JOB_SHUTTAKE = 7;
	//任务停止且未接管
	public static final int ELEM_ID_JOB_SHUTFAIL = 8;
	//单点资源
	public static final int ELEM_ID_JOB_SINGLE = 9;
	//通路中断
	public static final int ELEM_ID_PATH_DOWN = 10;
	//启动
	public static final int ELEM_ID_START = 11;
	public static final int ELEM_ID_STOP = 12;
	public static final int ELEM_ID_NOSTART = 13;
	public static final int ELEM_ID_TAKEOVER = 14;
	public static final int ELEM_ID_FAILOVER = 15;
	public static final int ELEM_ID_WILLRESTART = 16;
	public static final int ELEM_ID_NORMALSHUTDOWNORRESTART = 17;
	public static final int ELEM_ID_SYS_ERR = 18;
	public static final int ELEM_ID_UNNORMALSHUTDOWN = 19;
	public static final int ELEM_ID_TAKEOVER_ERROR = 20;
	public static final int ELEM_ID_FAILOVER_ERROR = 21;
	

	
	//语种,当前支持中、英、韩三种语言
	public static final int LAN_CN = 0;
	/**
	 * Language constants index each ResLanguage string array, which is filled in the order
	 * Chinese, English, Korean, so they must stay 0, 1 and 2.
	 */
	public static final int LAN_EN = 1;
	public static final int LAN_KOREA = 2;
	
	private static ResLanguage[] lanRes = null;
	
	static {
		lanRes = new ResLanguage[RESLAN_COUNT];
		
		//<I>注意:资源文件也应对应数量的资源内容
		Map<Integer, String> mapCn = getResMap("manager/logres/cn.res");
		Map<Integer, String> mapEn = getResMap("manager/logres/en.res");
		Map<Integer, String> mapKo= getResMap("manager/logres/korea.res");
		
		Set<Integer> keySet = null;
		// The key set comes from the biggest map, with Chinese winning a tie; a key missing from
		// another language leaves null in that language's slot.
		int count = Math.max(mapCn.size(), 
					Math.max(mapEn.size(), mapKo.size()));
		if(count == mapCn.size()) {
			keySet = mapCn.keySet();
		} else if(count == mapEn.size()) {
			keySet = mapEn.keySet();
		} else if(count == mapKo.size()) {
			keySet = mapKo.keySet();
		}
		
		if(null != keySet) {
			//按:id从小到大排序,多种语言的ID应唯一
			Integer key = null;
			int i = 0;
			for (Iterator<Integer> iterator = keySet.iterator(); iterator.hasNext();) {
				key = iterator.next();
				lanRes[i++] = new ResLanguage(key, 
						new String[] {mapCn.get(key), mapEn.get(key), mapKo.get(key)});
			}
			
			// Bubble sort into ascending id order, which the binary search in findLanRes needs.
			int tmpId = 0;
			ResLanguage tmpLan = null;
			for(int index = 0; index < count; index++) {
				for(int index2 = 0; index2 < count - index - 1; index2++) {
					tmpId = lanRes[index2].id;
					if(tmpId > lanRes[index2 + 1].id) {
						tmpLan = lanRes[index2];
						lanRes[index2] = lanRes[index2 + 1];
						lanRes[index2  + 1] = tmpLan;
					}
					
				}
			}
		}
	}
	
	public static String findLanRes(int id, int lan) {
		int min = 0;
		int max = RESLAN_COUNT - 1;
		int mid = 0;
		while(min <= max) {
			// With all 28 ids loaded, indexes 0..21 hold ids 0..21 and indexes 22..27 hold
			// 65536..65541. Looking up 65537 visits mid 13, 20, 24, 22, then finds the id at 23.
			mid = (min + max) >> 1;
			if(id > lanRes[mid].id) {
				min = mid + 1;
				continue;
			} else if(id < lanRes[mid].id) {
				max = mid - 1;
				continue;
			} else {
				// lan must be LAN_CN, LAN_EN or LAN_KOREA; this returns null if that language file
				// lacks the key.
				return lanRes[mid].language[lan];
			}
		}
		
		// An id not in the table yields an empty string.
		return "";
	}
	
	private static class ResLanguage {
		private int id = ELEM_ID_ERROR;
		//当前支持3种语言,分别为中文、英文、韩语
		private String language[] = null;
		
		public ResLanguage(int id, String[] language) {
			this.id = id;
			this.language = language;
		}
	}
	
	private static Map<Integer, String> getResMap(String file) {
		Map<Integer, String> mapRes = new HashMap<Integer, String>();
		
		try {
			// The resource is resolved through the system class loader; a missing resource leaves
			// the map empty.
			InputStream in = ClassLoader.getSystemResourceAsStream(file);
			
			if(null != in) {
				BufferedReader rd = new BufferedReader(new UnicodeReader(in, "UTF-8"));
				
				Properties pp = new Properties();
				pp.load(rd);
				
				Set<Map.Entry<Object,Object>> entrySet = pp.entrySet();
				Integer key = null;
				String keyTmp = null;
				for (Iterator<Map.Entry<Object, Object>> iterator = entrySet.iterator(); iterator.hasNext();) {
					Map.Entry<Object, Object> entry = iterator.next();
					
					keyTmp = (String)(entry.getKey());
					switch (keyTmp) {
					case "ELEM_ID_ERROR":
						key = ELEM_ID_ERROR;
						break;
					case "ELEM_ID_RECOVER":
						key = ELEM_ID_RECOVER;
						break;
					case "ELEM_ID_JOB_FAIL":
						key = ELEM_ID_JOB_FAIL;
						break;
					case "ELEM_ID_DISK_FULL":
						key = ELEM_ID_DISK_FULL;
						break;
					case "ELEM_ID_DISK_NORMAL":
						key = ELEM_ID_DISK_NORMAL;
						break;
					case "ELEM_ID_MEMORY_FULL":
						key = ELEM_ID_MEMORY_FULL;
						break;
					case "ELEM_ID_MEMORY_NORMAL":
						key = ELEM_ID_MEMORY_NORMAL;
						break;
					case "ELEM_ID_JOB_SHUTTAKE":
						key = ELEM_ID_JOB_SHUTTAKE;
						break;
					case "ELEM_ID_JOB_SHUTFAIL":
						key = ELEM_ID_JOB_SHUTFAIL;
						break;
					case "ELEM_ID_JOB_SINGLE":
						key = ELEM_ID_JOB_SINGLE;
						break;
					case "ELEM_ID_PATH_DOWN":
						key = ELEM_ID_PATH_DOWN;
						break;
					case "ELEM_ID_START":
						key = ELEM_ID_START;
						break;
					case "ELEM_ID_STOP":
						key = ELEM_ID_STOP;
						break;
					case "ELEM_ID_NOSTART":
						key = ELEM_ID_NOSTART;
						break;
					case "ELEM_ID_TAKEOVER":
						key = ELEM_ID_TAKEOVER;
						break;
					case "ELEM_ID_FAILOVER":
						key = ELEM_ID_FAILOVER;
						break;
					case "ELEM_ID_WILLRESTART":
						key = ELEM_ID_WILLRESTART;
						break;
					case "ELEM_ID_NORMALSHUTDOWNORRESTART":
						key = ELEM_ID_NORMALSHUTDOWNORRESTART;
						break;
					case "ELEM_ID_SYS_ERR":
						key = ELEM_ID_SYS_ERR;
						break;
					case "ELEM_ID_UNNORMALSHUTDOWN":
						key = ELEM_ID_UNNORMALSHUTDOWN;
						break;
					case "ELEM_ID_DISCONN":
						key = ELEM_ID_DISCONN;
						break;
					case "ELEM_ID_RECONN":
						key = ELEM_ID_RECONN;
						break;
					case "ELEM_ID_HADIE":
						key = ELEM_ID_HADIE;
						break;
					case "ELEM_ID_HASTART":
						key = ELEM_ID_HASTART;
						break;
					case "ELEM_ID_LICENSE_INVALID":
						key = ELEM_ID_LICENSE_INVALID;
						break;
					case "ELEM_ID_SET_LICENSE_SUCCESS":
						key = ELEM_ID_SET_LICENSE_SUCCESS;
						break;
					case "ELEM_ID_TAKEOVER_ERROR":
						key = ELEM_ID_TAKEOVER_ERROR;
						break;
					case "ELEM_ID_FAILOVER_ERROR":
						key = ELEM_ID_FAILOVER_ERROR;
						break;
					default:
						// Unrecognized property names all map to -1, so at most one of them
						// survives: the one iterated last.
						key = -1;
						break;
					}
					mapRes.put(key, String.valueOf(entry.getValue()));
				}
			}
		} catch (Exception e) {
			// A read failure is only printed; entries put before it are still returned.
			e.printStackTrace();
		}
		
		return mapRes;
	}

}
