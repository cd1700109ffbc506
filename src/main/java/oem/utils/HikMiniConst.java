/*
 * Supplies fixed GUI and port values plus a catalog of server types. getTypes builds a new list of
 * five top-level entries on each call. Each entry holds an array of sub-entries in tag_o, which
 * getTypeByNT matches against, and an array of file and folder paths in extend. The CMS entry also
 * nests four more entries in its list field. getTypeByName and getTypeByNT search a list such as
 * the one getTypes returns, looking only at its top-level entries.
 */
package oem.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import util.RoseObject;
import util.RoseString;

/**
 * All members are static. getTypes and the private builders create new objects on every call, so
 * callers may change the returned list and its entries without affecting later calls.
 */
public class HikMiniConst {

	/**
	 * A 10 by 10 size shared as a default preferred size.
	 */
	public static final Dimension DEF_PRE_SIZE = new Dimension(10,10);
	// 字体颜色
	public static final Color fontColor = Color.WHITE;
	
	// SNMP端口    -- 162
	public final static int SNMP_PORT_MIN = 0;
	public final static int SNMP_PORT_DEF = 162;
	/**
	 * Together with SNMP_PORT_MIN this bounds the accepted port range to 0 through 65535, the full
	 * unsigned 16-bit span.
	 */
	public final static int SNMP_PORT_MAX = 65535;
	
	// NT服务启动停止等待时长
	public final static int NT_SERVICE_START_TIME_OUT_DEF = 4*60;  // 单位:秒
	/**
	 * 4*60 evaluates to 240 seconds for both the start wait and the stop wait.
	 */
	public final static int NT_SERVICE_STOP_TIME_OUT_DEF = 4*60;  // 单位:秒
	
	/**
	 * Callers see the entries in this order: Database, CMS, SMD, SMS, Storage Server. The four
	 * entries nested under CMS are reachable only through its list field, not as items of this
	 * list.
	 */
	public static List<RoseObject> getTypes(){
		List<RoseObject> types = new ArrayList<RoseObject>();
		types.add(getDatabase());
		types.add(getCMS());
		types.add(getSMD());
		types.add(getSMS());
		types.add(getStorageServer());
		return types;
	}
	
	/**
	 * Returns the first top-level entry whose tag_s equals name exactly, case included, or null
	 * when types is null or nothing matches. Entries nested in a list field are not searched, and
	 * a null name matches nothing because equals returns false for null.
	 */
	public static RoseObject getTypeByName(String name,List<RoseObject> types){
		if(null == types){
			return null;
		}
		for(RoseObject type : types){
			if(type.tag_s.equals(name)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Entries are checked in list order and their sub-entries in array order. The first hit
	 * returns the owning type, so a name present under two types resolves to the earlier one. A
	 * null types list, or no hit, yields null.
	 */
	public static RoseObject getTypeByNT(String name,List<RoseObject> types){
		if(null == types){
			return null;
		}
		for(RoseObject type : types){
			// Every entry must carry a RoseObject array in tag_o. All builders below set one, so
			// lists from getTypes satisfy this cast.
			RoseObject[] ntArry = (RoseObject[])type.tag_o;
			for(RoseObject nt : ntArry){
				if(RoseString.isEqual(nt.tag_s, name)){
					return type;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * One sub-entry and a single path. A trailing backslash marks a folder, while paths without
	 * one name single files.
	 */
	private static RoseObject getDatabase(){
		RoseObject obj = new RoseObject("Database");
		obj.tag_o = new RoseObject[]{new RoseObject("PostgreSQL",1),};
		obj.extend = new String[]{"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\database\\data\\"};
		return obj;
	}
	
	/**
	 * Has two sub-entries and is the only builder that also fills list, nesting the four entries
	 * built by the helpers below.
	 */
	private static RoseObject getCMS(){
		RoseObject obj = new RoseObject("CMS");
		obj.tag_o = new RoseObject[]{new RoseObject("mq",2),new RoseObject("CMS",2)};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\webserver\\MQ\\broker.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\webserver\\MQ\\destination.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\webserver\\MQ\\ServerInfo.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\webserver\\Tomcat\\backupFloder\\",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\webserver\\Tomcat\\conf\\",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 CMS\\webserver\\Tomcat\\Emap\\",
		};
		// The nested entries use the same tag_o and extend layout as top-level ones, but
		// getTypeByName and getTypeByNT do not see them when searching the top-level list.
		obj.list = new RoseObject[]{
				getEventServer(),
				getVRM(),getVAG(),getACSDAG()
		};
		return obj;
	}
	
	/**
	 * Nested under CMS. Its paths mix single configuration files with the Language and Skin
	 * folders.
	 */
	private static RoseObject getEventServer(){
		RoseObject obj = new RoseObject("EventServer");
		obj.tag_o = new RoseObject[]{new RoseObject("iVMS Event Server",2),};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\eventconf.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\LocalSet.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\samconf.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ServerInfo.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ACSClient\\ACSystemConfig.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ACSClient\\TreeView.XML",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ACSClient\\Language\\",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ACSClient\\Skin\\",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ACSClient\\crconfig.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\Event Server\\ACSClient\\ACDeviceDefParam.xml",
		};
		return obj;
	}
	
	/**
	 * Nested under CMS. Besides XML configuration, its extend list includes several .db files.
	 */
	private static RoseObject getVRM(){
		RoseObject obj = new RoseObject("VRM");
		obj.tag_o = new RoseObject[]{new RoseObject("iVMS VRM",2),};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\vrm.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\vrm.bark.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\ServerInfo.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\nvrquerycache.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\label.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\important_event.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\envrquerycache.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VRM\\devquerycache.db",
		};
		return obj;
	}
	
	private static RoseObject getVAG(){
		// Unlike its siblings, this entry is built with the two-argument constructor, the same
		// form used for sub-entries.
		RoseObject obj = new RoseObject("VAG",2);
		obj.tag_o = new RoseObject[]{new RoseObject("vag_pag",2),};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pag.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\version.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\ServerInfo.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\SDK_ABILITY.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pagconf.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pag_sql.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pag_local_param.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pag_event_sql.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pag_sipconfig.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\platsdk_config.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\pag_plugins_config.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\devicetype.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\VAG\\pag\\BIConfig.xml",
		};
		return obj;
	}
	
	/**
	 * Nested under CMS, with four paths, each a single file.
	 */
	private static RoseObject getACSDAG(){
		RoseObject obj = new RoseObject("ACSDAG");
		obj.tag_o = new RoseObject[]{new RoseObject("ACSDAGServer",2),};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\ACSDAG\\AdapterConfig.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\ACSDAG\\DagServer.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\ACSDAG\\DAGConfig.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\ACSDAG\\ServerInfo.xml",
		};
		return obj;
	}

	
	/**
	 * Top-level entry with one sub-entry and six single-file paths.
	 */
	private static RoseObject getSMS(){
		RoseObject obj = new RoseObject("SMS");
		obj.tag_o = new RoseObject[]{new RoseObject("iVMS STREAM",2),};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMS\\debug.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMS\\Plugin.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMS\\ServerInfo.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMS\\StreamLayer_Plugin.ini",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMS\\stream.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMS\\VagThirdPlugin.ini",
		};
		return obj;
	}
	
	/**
	 * Two sub-entries built with different second arguments. Its extend list mixes the vod folder
	 * with individual files in the nvrvod subfolder.
	 */
	private static RoseObject getStorageServer(){
		RoseObject obj = new RoseObject("Storage Server");
		obj.tag_o = new RoseObject[]{new RoseObject("iVMS PCNVR",2),new RoseObject("nvrvod",3)};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\ServerInfo.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvr.bark.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvr.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\log_config.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\device_plugins_config.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvr.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\vod\\",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvrvod\\stream.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvrvod\\Plugin.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvrvod\\debug.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SS\\nvrvod\\StreamLayer_Plugin.ini",
		};
		return obj;
	}
	
	/**
	 * Defined last here but returned third by getTypes. It has two sub-entries and seven
	 * single-file paths.
	 */
	private static RoseObject getSMD(){
		RoseObject obj = new RoseObject("SMD");
		obj.tag_o = new RoseObject[]{
				new RoseObject("iVMS6200SMD",3),
				new RoseObject("iVMS6200SMD_Dog",4),};
		obj.extend = new String[]{
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\IPConfig.ini",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\iVMS6200_FilePath.ini",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\iVMS6200_Setting.ini",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\alarm.db",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\cfg.ini",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\DevAbt.xml",
				"C:\\Program Files (x86)\\iVMS-5200 Professional\\iVMS-5200 Servers\\SMD\\SMD.xml",
		};
		return obj;
	}
}
