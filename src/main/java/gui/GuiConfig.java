/*
 * Loads and saves the client's rcc.conf settings file and keeps its contents as shared static
 * state: GUI options, authorization names, the list of known servers, HA group entries, optional
 * global-group data and an optional configuration tree. Creating the static instance resolves the
 * file path under the working directory and then reads each section in its own pass, each pass
 * reopening the file through getReader and scanning forward to its section header. Callers change
 * the in-memory lists through the static methods, which guard them with servers_lock, groups_lock
 * or the tree model's monitor, and then call commit to rewrite the whole file in a fixed section
 * order. When the file begins with an encryption header, every body line goes through ReadLine and
 * WriteLine, which XOR its nibbles with per-line keys derived from a 64-bit key stored on the
 * second line. The class also builds feature bit masks from RoseConst switches and passes them to
 * ResTools.
 */
package gui;

import extend.comp.ComponentFactory;
import extend.comp.GenerateResComponent;
import extend.comp.GenerateResMonComponents;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.LinkedTransferQueue;

import javax.swing.tree.DefaultTreeModel;

import language.GuiLanguageTools;

import manager.GlobalConfigManager;

import renbefen.ResMonTools;

import rose.HbtManager;
import rose.res.util.ResTools;

import server.ClusterHostManager;
import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructModifyGroupName;
import struct.StructNetworkNic;
import struct.StructSysNic;
import struct.param.ConfigTreeNode;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.param.param_gui_cluster_config;
import struct.param.param_gui_option_config;
import struct.param.param_gui_server_config;

import sys.RoseConst;
import sys.LocalLogCode;
import sys.RoseProduct;
import sys.RoseSys;
import sys.SysDefine;

import tools.LvRoseJarTools;

import util.RoseString;
import util.RoseTools;

public class GuiConfig {
	//登录密码编解码使用的key
	private static final int CONFIG_ENCDOE_DECODE_KEY = 0x524F5345;
	
	/**
	 * Stays null until getReader first inspects the file header, and getReader treats null as
	 * "header not yet examined"; after that it is seeded either with the fixed seed or with the
	 * key read from the file.
	 */
	private static Random random = null;

	/**
	 * The sixteen per-position XOR keys set by paraseKey; each holds one nibble of the 64-bit key
	 * in its low four bits and a fixed high nibble between 0x30 and 0x70, so every value lies in
	 * 0x30..0x7F.
	 */
	private static int key1;
	private static int key2;
	private static int key3;
	private static int key4;
	private static int key5;
	private static int key6;
	private static int key7;
	private static int key8;
	private static int key9;
	private static int key10;
	private static int key11;
	private static int key12;
	private static int key13;
	private static int key14;
	private static int key15;
	private static int key16;
	/**
	 * The 64-bit line key, either read back from the file's second line by InitKeyAtRead or
	 * freshly drawn by InitKeyAtWrite on each encrypted commit.
	 */
	private static long key;
	
	/**
	 * The ./etc and .\etc variants are chosen only when RoseProduct.OEM_DEF is 9; otherwise the
	 * plain "etc" names below are used.
	 */
	private static final String RCC_CONFIG_FILE_DIR_UNIX_HYTERA = "./etc";
	private static final String RCC_CONFIG_FILE_DIR_WIN_HYTERA = ".\\etc";
    private static final String RCC_CONFIG_FILENAME = "rcc.conf";
    private static final String RCC_CONFIG_FILE_DIR_UNIX = "etc";
    private static final String RCC_CONFIG_FILE_DIR_WIN = "etc";
	/**
	 * Section and key names are located with indexOf, so a line matches when it contains the name
	 * anywhere; in each parser the first matching branch wins.
	 */
	private static final String SECTION_AUTH_OPTIONS = "[Autherization Options]";
	private static final String KEY_AUTH_USER_NAME = "User Name";
	private static final String KEY_AUTH_COMPANY_NAME = "Company Name";
	private static final String SECTION_GUI_OPTIONS = "[GUI Options]";
	private static final String KEY_CONNECTION_STATUS_REFRESH_INTERVAL = "Connection Status Refresh Interval";
	private static final String KEY_DBREP_STATUS_REFRESH_INTERVAL = "DBRep Status Refresh Interval";
	private static final String KEY_SERVER_RECONNECT_INTERVAL = "Reconnect To Service Interval";
	private static final String KEY_GUI_SERVER_HEARTBEAT_TIMEOUT = "Heartbeat Timeout";
	private static final String KEY_HELP_BROWSER_NAME = "Help Browser Name";
	private static final String KEY_GUI_DEFAULT_LANGUAGE = "Gui Default Language";
	private static final String KEY_GUI_ONLINE_LOG_DISPLAY = "Online Log Display";
	private static final String KEY_GUI_ONLINE_LOG_COUNT = "Online Log Count";
	private static final String KEY_GUI_VIEW_DETAILT_DISPLAY = "View Detail Default Display";
	private static final String KEY_GUI_REAL_TIME_NOTIFY_SELECTED = "Real-time Notification";
	private static final String KYE_GUI_CLUSTER_LIST_VIEW_SCALE = "Cluster List View Scale";
	private static final String KYE_GUI_GROUP_LIST_VIEW_SCALE = "Group List View Scale";
	private static final String KYE_GUI_SHOW_GROUP_NAME = "Show Group Name";
	private static final String KYE_GUI_SHOW_POPUP_WINDOW = "Show popup window";
	private static final String KYE_GUI_NO_OPTION_AUTO_LOGOUT_SERVER_TIME = "No Option Logout Server Time";
	private static final String SECTION_SERVER_OPTIONS_REPLICATOR = "[Replicator Servers]";
	private static final String SECTION_SERVER_OPTIONS_MIRROR = "[Mirror Servers]";


	private static final String KEY_SERVER_HOST_ID = "HostID";
	
	private static final String KEY_SERVER_RECORDE_LOGON_INFOR = "Server is Record Logon Info";
	private static final String KEY_SERVER_AUTO_LOGIN = "AutoLogin";
	private static final String KEY_SERVER_USER_TYPE = "UserType";
	private static final String KEY_SERVER_USER_NAME = "UserName";
	private static final String KEY_SERVER_PASSWORD = "Password";
	private static final String KEY_SERVER_VIRTUAL_MACHINE = "VirtualMachine";
	
	private static final String SECTION_GROUP_OPTIONS_REPLICATOR = "[Replicator Groups]";
	private static final String KEY_GROUP_NAME = "GroupName";
	private static final String KEY_GROUP_SRV_HOSTID_1 = "SrvHostId1";
	private static final String KEY_GROUP_SRV_HOSTID_2 = "SrvHostId2";
	private static final String KEY_GROUP_SRV_ONE_ALIGN = "SrvOneAlign";
	private static final String KEY_SERVER_IP = "IP";
	private static final String KEY_SERVER_PORT = "Port";
	private static final String KEY_SERVER_IP_LIST = "List";
	/**
	 * Separates the addresses in a server's List value; writeServerSection joins with it and
	 * loadMirrorServerConfig splits with it, and ';' has no special meaning as a regex.
	 */
	private static final String REGEX_SERVER_IP = ";"; 	
	/**
	 * servers_lock guards serverList and groups_lock guards groupList; the tree uses treeModelCfg
	 * itself as its monitor.
	 */
	private static final Object servers_lock = new Object();
	private static final Object groups_lock = new Object();
	private static final String SECTION_CONFIG_TREE = "[Configure Tree]";
	/**
	 * The " = " is part of the prefix, so tree lines must be written and read with exactly one
	 * space on each side of the equals sign.
	 */
	private static final String KEY_TREE_NODE_PARENT = "Parent = ";
	private static final String KEY_TREE_NODE_TYPE = "Type = ";
	
	/**
	 * Distinct bits OR-ed into errcode so several problems can be recorded at once; for example a
	 * bad IP plus a bad port leaves errcode at 2 | 4 = 6.
	 */
	private static final int SERVER_NAME_FORM_ERROR = 1;
	private static final int SERVER_IP_FORM_ERROR = 2;
	private static final int SERVER_PORT_FORM_ERROR = 4;
	private static final int GUI_CONF_FILE_NONE = 8;
	private static final int GUI_CONF_FILE_READ_ERROR = 16;
	private static final int GROUP_GUID_FROM_ERROR = 32;
	/**
	 * Filled from the authorization section; empty strings remain if the section or its keys are
	 * absent, and commit writes them back unchanged.
	 */
	private static String username = "";
	private static String companyname = "";	
	/**
	 * path is the full file name used by every reader and by commit; pathDir is the directory
	 * holding it.
	 */
	private static String path;
	private static String pathDir;
	/**
	 * Bits are only ever added, never cleared, so the isErrorWith methods report anything seen
	 * during any load.
	 */
	private static int errcode = 0;
	/**
	 * Scratch line shared by the section loaders and CheckWhetherEncryptFlag; its content is
	 * meaningful only right after the read that assigned it.
	 */
	private static String line;
	/**
	 * Vector(0, 1) starts empty and grows one slot at a time.
	 */
	private static Vector<param_gui_server_config> serverList = new Vector<param_gui_server_config>(0, 1);
	private static Vector<param_gui_cluster_config> groupList = new Vector<param_gui_cluster_config>(0, 1);
	/**
	 * Stays null unless loadTreeConfig runs, which commit checks before writing the tree section.
	 */
	private static DefaultTreeModel treeModelCfg = null;

	private static param_gui_option_config guiOptions = new param_gui_option_config();

	/**
	 * Returns the directory computed by the constructor, or null if no instance has been created
	 * yet.
	 */
	public static String getConfDir(){
		return pathDir;
	}
	/**
	 * Static initializers run in textual order, so this constructor runs after serverList,
	 * groupList and guiOptions exist; a field declared further down with an initializer would be
	 * reset after the constructor set it, while isEncryptFile and lineCnt have none and keep their
	 * values.
	 */
	static GuiConfig guiconf = new GuiConfig();
	/**
	 * Builds the file path, ensures the directory exists, then loads every section;
	 * read_RCC_options must come before read_resource_moniter because the monitor's language comes
	 * from the loaded options.
	 */
	public GuiConfig() {

		String dirname = "";
		path = System.getProperty("user.dir");
		// The separator is chosen by what the working directory already contains rather than by
		// OS; for example user.dir "/opt/app" on a non-Windows host with OEM_DEF 0 gives
		// "/opt/app/etc/rcc.conf".
		if (path.indexOf('/') != -1) {
			if (SysDefine.isCurOSWindows) {
				if (RoseProduct.OEM_DEF == 9) {
					dirname = path + "/" + RCC_CONFIG_FILE_DIR_WIN_HYTERA;
				} else {
					dirname = path + "/" + RCC_CONFIG_FILE_DIR_WIN;
				}
			} else {
				if (RoseProduct.OEM_DEF == 9) {
					dirname = path + "/" + RCC_CONFIG_FILE_DIR_UNIX_HYTERA;
				} else {					
					dirname = path + "/" + RCC_CONFIG_FILE_DIR_UNIX;
				}
			}
			
			path = dirname + "/" + RCC_CONFIG_FILENAME;
		} else {
			if (SysDefine.isCurOSWindows) {
				if (RoseProduct.OEM_DEF == 9) {
					dirname = path + "\\" + RCC_CONFIG_FILE_DIR_WIN_HYTERA;
				} else {
					dirname = path + "\\" + RCC_CONFIG_FILE_DIR_WIN;
				}
			}
			else {
				if (RoseProduct.OEM_DEF == 9) {
					dirname = path + "\\" + RCC_CONFIG_FILE_DIR_UNIX_HYTERA;
				} else {
					dirname = path + "\\" + RCC_CONFIG_FILE_DIR_UNIX;
				}
			}
			
			path = dirname + "\\" + RCC_CONFIG_FILENAME;
		}
		// Kept for getConfDir; dirname is always set because both branches assign it on every
		// path.
		pathDir = dirname;
		try {
			File dir = new File(dirname);
			// Failures to create the directory are ignored here; a missing file then shows up as
			// GUI_CONF_FILE_NONE in the loaders.
			if(!dir.isDirectory()) {
				dir.mkdirs();
			}
		} catch (Exception e) {				
		}		


		// Each of these loaders opens its own reader, so the file is read from the start once per
		// section.
		read_RCC_options();
		read_authorization();
		loadMirrorServerConfig();
		loadGroupListConfig();
		HbtManager.loadHbtBean(new ComponentFactory());
		// Global groups are read only when the module is enabled, and commit writes them under the
		// same condition.
		if (RoseConst.isSupportGlobalModule) {
			readGlobalConfig();
		}
		if (RoseConst.SUPPORT_GROUPING_HOST) {
			loadTreeConfig();
		}
		
		//加载资源监控
		read_resource_moniter();
		// 加载资源组件
		if(!ResTools.loadResBean(LvRoseJarTools.getJarDir(), new GenerateResComponent())){
			System.out.println("load ResBean failed.");
		}
		// These setters push the computed masks into ResTools after the resource beans have been
		// loaded.
		ResTools.setOem(getResOemFlag());
		ResTools.setConfigFlag(getResConfigFlag());
		ResTools.setExtendConfigFlag(getExtendResConfigFlag());
		ResTools.setWizardHidePageFlag(getResWizardConfigFlag());
		ResTools.setFuncEx(getFuncEx());
		
	}

	
	/**
	 * Builds a bit mask with one bit per enabled RoseConst switch; for example, with only the
	 * nginx agent and DNS redirect switches on, the result is 0x8 | 0x10 = 0x18.
	 */
	private int getFuncEx() {
		int flag = 0;
		if(RoseConst.SUPPORT_CFG_RULE_AND_NT){
			flag |= 0x2;
		}
		if(RoseConst.isOemVERTIV && RoseConst.isAdvance ){
			flag |= 0x4;
		}
		if(RoseConst.isSupportNginxAgent){
			flag |= 0x8;
		}
		if(RoseConst.isSupportDnsRedirect){
			flag |= 0x10;
		}
		if(RoseConst.supportDisTributedOfflineStop){
			flag |= 0x20;
		}
		if(RoseConst.supportDisTributedStdDelayStart){
			flag |= 0x2000;
		}
		if(RoseConst.supportWSAPP){
			flag |= 0x40;
		}
		if (RoseConst.isSupportDeepAgent) {
			flag |= 0x400;
		}
		if (RoseConst.isSupportActstbRes) {
			flag |= 0x800;
		}
		if (RoseConst.supportCecNetAgent) {
			flag |= 0x80;
		}
		if(RoseConst.supportDefaultSimpleWizard) {
			flag |= 0x100;
		}
		if(RoseConst.supportWizardMywind) {
			flag |= 0x200;
		}
		if (RoseConst.isSupportDaHua2201) {
			flag |= 0x1000;
		}
		// Bit 0x8000 carries the default value and is only set when its companion bit 0x4000 is
		// set.
		if (RoseConst.isSupportDonotStopStbResWhenBringInOrOut) {
			flag |= 0x4000;
			if(RoseConst.defValueOfDonotStopStbResWhenBringInOrOut) {
				flag |= 0x8000;
			}
		}
		if(RoseConst.isSupportNuctechShenmu) {
			flag |= 0x10000;
		}
		return flag;
	}
	/**
	 * Returns a number for the first matching OEM switch in the listed order, so if several
	 * switches are on the earlier check decides; with none it returns 0.
	 */
	private int getResOemFlag(){
		if(RoseConst.isChaoYue)return 13;
		if(RoseConst.isOemAnchor)return 15;
		if(RoseConst.isOemDRAnchor)return 22;
		if(RoseConst.isOemCenSpeed)return 1;
		if(RoseConst.isOemKorea)return 2;
		if(RoseConst.isSupportCRRC)return 3;
		if(RoseConst.isOemSANYZN)return 4;
		if(RoseConst.isSupportCRRCUDP)return 5;
		if(RoseConst.isSupportZTEAgent)return 6;
		if(RoseConst.isOEMHIKROBOT)return 7;
		if(RoseConst.supportOemGoSunCn)return 8;
		if(RoseConst.supportOemZhongNeng)return 10;
		if(RoseConst.IS_OEM_DAHUA)return 9;
		if(RoseConst.IS_OEM_DAHUA_ICC)return 14;
		if(RoseConst.isOemYTO)return 11;
		if(RoseConst.isOemYouIBot)return 12;
		if(RoseConst.isOemRoseDNS)return 18;
		if(RoseConst.isOemTelezone)return 16;
		if(RoseConst.isOemCZTD)return 17;
		if(RoseConst.isOemHenDian)return 19;
		if(RoseConst.isOemGeek)return 21;
		if(RoseConst.isOEMGNRX)return 20;
		if(RoseConst.isOemJinShiBot)return 23;
		if(RoseConst.isOEMHikAbroad)return 24;
		
		return 0;
	}	
	
	/**
	 * Bits 0x20 and 0x40 are only considered when script-based database replication is enabled at
	 * all.
	 */
	private static int getExtendResConfigFlag(){
		int  flag = 0;
		if(RoseConst.isSupportShareDiskStandbyLock){
			flag |= 0x1;
		}
		if(RoseConst.supportAbortOprate){
			flag |= 0x2;
		}
		if(RoseConst.showJustMonitorNoRestart){
			flag |= 0x4;
		}
		if(RoseConst.hiddenSimpleWizard){
			flag |= 0x8;
		}
		if (RoseConst.isSupportNAT) {
			flag |= 0x10;
		}
		if (RoseConst.isSupportDatabaseRepbyScript) {
			if (RoseConst.isSupportPGDatabaseRepbyScript) {
				flag |= 0x20;
			}
			if (RoseConst.isSupportMysqlDatabaseRepbyScript) {
				flag |= 0x40;
			}
		}
		if (RoseConst.isSupportResNtDistrbuiteParameter) {
			flag |= 0x80;
		}

		return flag;
	}
	/**
	 * Some bits are always set: 1<<15, 0x8, 0x100, 0x800 and 0x10000, so the smallest possible
	 * result is 0x18908.
	 */
	private static int getResConfigFlag(){
		int  flag = 1<<15;
		if(RoseConst.isOemKorea){
			flag |= 0x2;
			flag |= 0x400000;
		}
		if(RoseConst.isSupportSysersMonitor){
			flag |= 0x4;
		}
		if(RoseConst.isSupportExtendAppJustMonitor){
			flag |= 0x1;
		}
		// && binds tighter than ||, so bit 0x1000000 is set either by isOemRepHIK alone or by
		// isOEMHikAbroad without the normal-level flag.
		if(RoseConst.isOemRepHIK || RoseConst.isOEMHikAbroad && !RoseConst.isOEMHikAbroadNormalLevel){
			flag |= 0x1000000;
		}
		if(RoseConst.isOemNuctech || RoseConst.isOemAnchor || RoseConst.IS_OEM_DAHUA || RoseConst.isOemDRAnchor || RoseConst.isOEMHikAbroad) {
			flag |= 0x80;
		}
		flag |= 0x8;
		flag |= 0x100;
		if(RoseConst.isReplicator && !RoseConst.isOemSunYard){
			flag |= 0x400;
		}
		// Product code 45 adds both 0x1000 and 0x2000.
		if(45 == RoseProduct.OEM_DEF){
			flag |= 0x1000;
			flag |= 0x2000;
		}
		flag |= 0x800;
		if(RoseConst.isSupportGlobalModule){
			flag |= 0x4000;
		}
		if(RoseConst.isSupportTemplateScript){
			flag |= 0x20000;
		}
		if(RoseConst.isOemSunYard){
			flag |= 0x40000;
		}
		if(RoseConst.isOemWanXu){
			flag |= 0x200000;
		}
		if(RoseConst.isSupportGlobalModule){
			flag |= 0x800000;
		}
		if (RoseConst.isOemSimba) {
			flag |= 0x2000000;
		}
		if(RoseConst.isOEMHikAbroadNormalLevel){
			flag |= 0x4000000;
		}
		if(RoseConst.isShowJobOrder){
			flag |= 0x40000000;
		}
		if(RoseConst.isOemNuctech){
			flag |= 0x8000000;
		}
		if(RoseConst.isSupportJobConnect){
			flag |= 0x10000000;
		}
		if(RoseConst.isOemGoldWind){
			flag |= 0x20000000;
		}
		flag |= 0x10000;
		return flag;
	}
	/**
	 * The simple-config switch alone yields 0x1 | 0x2 | 0x8 | 0x40 = 0x4B; the separate hide
	 * switches may set 0x1 or 0x2 again, which changes nothing.
	 */
	private static int getResWizardConfigFlag(){
		int  flag = 0;
		if (RoseConst.isSupportResSimpleConfig) {
			flag |= 0x1;
			flag |= 0x2;
			flag |= 0x8;
			flag |= 0x40;
		}
		if (RoseConst.isHideShareDisk) {
			flag |= 0x2;
		}
		if (RoseConst.isHideArbitralDisk) {
			flag |= 0x1;
		}
		// These bits are set when a feature is absent rather than present.
		if(!RoseConst.isSupportActstbRes){
			flag |= 0x200;
		}
		if (RoseConst.isHideLinuxSysRes) {
			flag |= 0x400;
		}
		
		if (!RoseConst.isSupportDatabaseRepbyScript) {
			flag |= 0x800;
		}
		return flag;
	}
	
	/**
	 * Set by CheckWhetherEncryptFlag from the first line of the file; ReadLine, WriteLine and
	 * commit all branch on it, so a plain file stays plain and an encrypted one stays encrypted
	 * across saves.
	 */
	private static boolean isEncryptFile;
	/**
	 * Loads the resource-monitor components from the jar directory and, only on success, selects
	 * their language from getLanguageID.
	 */
	private void read_resource_moniter() {
		String libDir = LvRoseJarTools.getJarDir();
		//加载资源监控组件
		if(ResMonTools.loadResMonBean(libDir,new GenerateResMonComponents())){
			ResMonTools.selectLanguage(GuiLanguageTools.getResourceMonitoringSelectLanguage(getLanguageID()));
		}else{
			System.out.println("load resMon failed.");
		}
	}
	
	/**
	 * Parses the GUI options section into local defaults and applies them to guiOptions after the
	 * loop, so values read before a parse error are still applied and the rest keep their
	 * defaults.
	 */
	private void read_RCC_options() {
		int dbsri = 2;
		int csri = 2;
		int aci = 10;
		int chi = 60;
		String language = "";
		String brsname = "";
		String online_message_display = "Yes";
		int online_message_count = RoseConst.ONLINE_LOG_DISPLAY_LIMIT;
		String view_detail_default_display = "Yes";
		double cluListViewScale = RoseConst.CLUSTER_LIST_VIEW_DEF_SCALE;	
		double grpListViewScale = 1.0;
		
		// The language defaults to "zh" for this product type; a language key in the file still
		// overrides it.
		if (RoseProduct.OEM_MIRRORHA_TYPE.equals("YIRI")){
			language = "zh";
		}
		
		try {
			// A missing file throws here, the catch below swallows it, and all the defaults are
			// applied.
			BufferedReader in = getReader();
			// Skips everything before the section header; if the header is absent the second loop
			// sees end of file and nothing is changed.
			while ((line = ReadLine(in)) != null) {
				if (line.indexOf(SECTION_GUI_OPTIONS) != -1)
					break;
			}
			while ((line = ReadLine(in)) != null) {
				line = line.trim();
				// Blank lines and lines starting with '#' are comments.
				if (line.length() == 0 || line.indexOf('#') == 0) {
					continue;
				}
				// Any other known section header ends this section; the tree section is not in
				// this list.
				if (line.indexOf(SECTION_AUTH_OPTIONS) != -1
						|| line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1
						|| line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1
						|| line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1) {
					break;
				}
				// The value is everything after the first '='; a non-numeric value for an integer
				// key throws and ends parsing of the section.
				int index = line.indexOf("=");
				if (line.indexOf(KEY_DBREP_STATUS_REFRESH_INTERVAL) != -1) {
					dbsri = Integer.parseInt(line.substring(index + 1).trim());
				} else if (line.indexOf(KEY_CONNECTION_STATUS_REFRESH_INTERVAL) != -1) {
					csri = Integer.parseInt(line.substring(index + 1).trim());
				} else if (line.indexOf(KEY_SERVER_RECONNECT_INTERVAL) != -1) {
					aci = Integer.parseInt(line.substring(index + 1).trim());
				} else if (line.indexOf(KEY_GUI_SERVER_HEARTBEAT_TIMEOUT) != -1) {
					chi = Integer.parseInt(line.substring(index + 1).trim());
				} else if (line.indexOf(KEY_GUI_DEFAULT_LANGUAGE) != -1) {
					language = line.substring(index + 1).trim();
				} else if (line.indexOf(KEY_GUI_ONLINE_LOG_DISPLAY) != -1) {
					online_message_display = line.substring(index + 1).trim();
				} else if (line.indexOf(KEY_GUI_ONLINE_LOG_COUNT) != -1) {
					online_message_count = Integer.valueOf(line.substring(index + 1).trim());
				}else if (line.indexOf(KEY_GUI_VIEW_DETAILT_DISPLAY) != -1) {
					view_detail_default_display = line.substring(index + 1).trim();
				} else if( -1 != line.indexOf(KYE_GUI_CLUSTER_LIST_VIEW_SCALE)){
					cluListViewScale = Double.parseDouble(line.substring(index + 1).trim());
				} else if( -1 != line.indexOf(KYE_GUI_GROUP_LIST_VIEW_SCALE)){
					grpListViewScale = Double.parseDouble(line.substring(index + 1).trim());
				}  else if( -1 != line.indexOf(KYE_GUI_SHOW_GROUP_NAME)){
					String value =  line.substring(index + 1).trim();
					if(!RoseString.isNull(value)){
						guiOptions.setShowThumbDisplay(Boolean.parseBoolean(value));
					}
				}  
				else if( -1 != line.indexOf(KYE_GUI_SHOW_POPUP_WINDOW)){
					String value = line.substring(index + 1).trim();
					if(!RoseString.isNull(value)){
						guiOptions.setShowPopupWindow(Boolean.parseBoolean(value));
					}
				} else if (line.indexOf(KEY_HELP_BROWSER_NAME) != -1) {
					brsname = line.substring(index + 1).trim();
				}
				// These two checks are separate ifs, not part of the else chain, so they are
				// tested on every line; any value other than exactly "No" turns real-time
				// notification on.
				if (line.indexOf(KEY_GUI_REAL_TIME_NOTIFY_SELECTED) != -1) {					
					String value = line.substring(index + 1).trim();
					guiOptions.setRealtimeNotify(!"No".equals(value));
				}
				// Unlike the options above, this value is applied to guiOptions as soon as it is
				// parsed.
				if(line.indexOf(KYE_GUI_NO_OPTION_AUTO_LOGOUT_SERVER_TIME) != -1){
					String value = line.substring(index + 1).trim();
					guiOptions.setNoOptionAutoLogoutServerTime(Integer.parseInt(value));
				}
			}
			in.close();
		} catch (Exception e) {
		}

		// Applied even when the file could not be read, so guiOptions always ends up with either
		// parsed values or defaults.
		guiOptions.setNetworkValue(csri, aci, chi);
		guiOptions.setDBRepStatusRefreshInterval(dbsri);
		guiOptions.setLanguage(language);
		guiOptions.setOnlineMessageDisplay(online_message_display);
		guiOptions.setViewDetailDisplay(view_detail_default_display);
		guiOptions.setLimitOnlineLogCount(online_message_count);
		guiOptions.setCluListViewScale(cluListViewScale);
		guiOptions.setGrpListViewScale(grpListViewScale);

	}
	
	/**
	 * Reads the user and company names from the authorization section; any error leaves them at
	 * their current values.
	 */
	private void read_authorization() {
		
		try {
			BufferedReader in = getReader();
			while ((line = ReadLine(in)) != null) {
				if (line.indexOf(SECTION_AUTH_OPTIONS) != -1)
					break;
			}
			while ((line = ReadLine(in)) != null) {
				line = line.trim();
				if (line.length() == 0 || line.indexOf('#') == 0) {
					continue;
				}
				// The section ends at the next known section header or at end of file.
				if (line.indexOf(SECTION_GUI_OPTIONS) != -1
						|| line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1 
						|| line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1
						|| line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1) {
					break;
				}
				int index = line.indexOf("=");
				if (line.indexOf(KEY_AUTH_USER_NAME) != -1) {
					username = line.substring(index + 1);
					username = username.trim();
				} else if (line.indexOf(KEY_AUTH_COMPANY_NAME) != -1) {
					companyname = line.substring(index + 1);
					companyname = companyname.trim();
				}
			}
			in.close();
		} catch (Exception e) {			
		}
	}
	/**
	 * Builds serverList from the server section; each "[name]" line starts an entry and following
	 * key lines fill it. dlt marks a bad IP or port and hostIdNull marks an entry with no HostID
	 * yet; either one causes the entry to be dropped when the next entry header is reached.
	 */
	private void loadMirrorServerConfig() {
		boolean dlt = false;
		boolean hostIdNull = false;
		try {
			BufferedReader in = getReader();
			param_gui_server_config mgc = null;
			while ((line = ReadLine(in)) != null) {
				// Both the replicator and mirror section headers are accepted on load, although
				// writeServerSection always writes the replicator header.
				if ((line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1)
						|| (line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1)) {
					break;
				}				
			}
			while ((line = ReadLine(in)) != null) {
				line = line.trim();

				if (line.length() == 0 || line.indexOf('#') == 0) {
					continue;
				}
				
				if (line.indexOf(SECTION_GUI_OPTIONS) != -1
						|| line.indexOf(SECTION_AUTH_OPTIONS) != -1
						|| line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1
						|| line.indexOf(SECTION_CONFIG_TREE) != -1) {
					break;
				}
				// A new entry header: the previous entry is removed if it was flagged, then the
				// flags are reset, with hostIdNull starting true until a HostID line is seen.
				if (line.indexOf('[') == 0) {
					if(dlt || hostIdNull){
						serverList.removeElement(mgc);
					}
					dlt = false;
					hostIdNull = true;
					// The name is the text between '[' and the last ']'; a blank name only records
					// SERVER_NAME_FORM_ERROR and no new entry is created.
					if(line.substring(1, line.lastIndexOf(']')).trim().length() != 0){
						mgc = new param_gui_server_config();
						mgc.setServerName(line.substring(1, line.lastIndexOf(']')).trim());
						serverList.addElement(mgc);
					}else{
						errcode |= SERVER_NAME_FORM_ERROR;						
					}
				} else if(line.indexOf(KEY_SERVER_RECORDE_LOGON_INFOR) != -1 || line.indexOf(KEY_SERVER_RECORDE_LOGON_INFOR.toLowerCase()) != -1){
					mgc.setRecordLogInfoState(line.substring(line.indexOf('=')+1).trim());
				} else if (-1 != line.indexOf(KEY_SERVER_AUTO_LOGIN)) {
					mgc.setAutoLogin(line.substring(line.indexOf('=')+1).trim());
				} else if (line.indexOf(KEY_SERVER_USER_TYPE) != -1) {
					mgc.setUserType(Byte.parseByte(line.substring(line.indexOf('=')+1).trim()));
				}  else if (line.indexOf(KEY_SERVER_USER_NAME) != -1 || line.indexOf(KEY_SERVER_USER_NAME.toLowerCase())!= -1) {
					mgc.setUserName(line.substring(line.indexOf('=')+1).trim());
				} else if (line.indexOf(KEY_SERVER_PASSWORD) != -1 || line.indexOf(KEY_SERVER_PASSWORD.toLowerCase())!= -1) {
					// The stored password is Base64 text; it is Base64-decoded and then decoded
					// with CONFIG_ENCDOE_DECODE_KEY, the reverse of what writeServerSection does.
					mgc.setPassword(new String(com.oblenia.util.RoseTools.decode(CONFIG_ENCDOE_DECODE_KEY, RoseTools.decodeBase64(line.substring(line.indexOf('=')+1).trim()))));
				} else if (line.indexOf(KEY_SERVER_HOST_ID) != -1 || line.indexOf(KEY_SERVER_HOST_ID.toLowerCase())!= -1) {
					mgc.setHostID(line.substring(line.indexOf('=')+1).trim());
					hostIdNull = false;
				}else if (-1 != line.indexOf(KEY_SERVER_VIRTUAL_MACHINE)) {
					mgc.setVirtualMachine(line.substring(line.indexOf('=')+1).trim());
				} else if (line
						.startsWith(KEY_SERVER_IP)
						|| line
						.startsWith(KEY_SERVER_IP.toLowerCase())) {
					
					// IP and List use startsWith rather than indexOf; a value that is neither
					// valid IPv4 nor IPv6 marks the entry for removal.
					if (RoseTools.isValidIpv4String(line.substring(line.indexOf('=')+1).trim())||RoseTools.isIPV6(line.substring(line.indexOf('=')+1).trim())) {
						mgc.setServerIP(line.substring(line.indexOf('=')+1).trim());
					} else {
						dlt = true;
						errcode |= SERVER_IP_FORM_ERROR;
					}
				} else if (line.startsWith(KEY_SERVER_PORT)) {
					try {
						int value = Integer.parseInt(line.substring(line.indexOf('=')+1).trim());
						// Only ports 1025 through 65534 are accepted; for example 1024 or 65535
						// flags the entry while 8080 is stored.
						if (value <= 1024 || value >= 65535) {
							dlt = true;
							errcode |= SERVER_PORT_FORM_ERROR;
						}else{
							mgc.setServerPort(value);
						}
					} catch (NumberFormatException e) {
						dlt = true;
						errcode |= SERVER_PORT_FORM_ERROR;
					}
				}else if (line.startsWith(KEY_SERVER_IP_LIST)){
					// The List value is split on ';' into the entry's address array; an empty
					// value leaves the array unset.
					String ips = line.substring(line.indexOf('=') + 1).trim();
					if (!RoseString.isNull(ips)) {
						mgc.setIpArray(ips.split(REGEX_SERVER_IP));							
					}
				}
			}
			in.close();
		} catch (FileNotFoundException e) {
			errcode |= GUI_CONF_FILE_NONE;
		} catch (IOException e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} catch (Exception e) {
		}
	}
	/*
	 * [新分组guid]
			GroupName = New Group Name
			SrvHostId1 = firsthostid
			SrvHostId2 = secondhostid
            SrvOneAlign = value 
	 */
	
	private void loadGroupListConfig(){
		// One bit per required group field; a group counts as complete only when all five bits are
		// set.
		final int GROUP_READ_FLAG_GUID = 0x1;
		final int GROUP_READ_FLAG_NAME = 0x1<<1;
		final int GROUP_READ_FLAG_SRV_HOSTID_1 = 0x1<<2;
		final int GROUP_READ_FLAG_SRV_HOSTID_2 = 0x1<<3;
		final int GROUP_READ_FLAG_SRV_ONE_ALIGN = 0x1<<4;
		// hasBegan becomes true once the first group header has been seen, so there is no previous
		// group to check at the first header.
		int hasReadFlag = 0;
		boolean hasBegan = false;
		try {
		
			BufferedReader in = getReader();
			param_gui_cluster_config cluConfig = null;
			while ((line = ReadLine(in)) != null) {
				if (line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1) {
					break;
				}
			}
	
			while ((line = ReadLine(in)) != null) {
				line = line.trim();
	
				if (line.length() == 0 || line.indexOf('#') == 0) {
					continue;
				}
	
				// Besides the other known sections, a "[GlobalList]" header also ends the group
				// section.
				if (line.indexOf(SECTION_GUI_OPTIONS) != -1
						|| line.indexOf(SECTION_AUTH_OPTIONS) != -1
						|| line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1 
						|| line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1
						|| line.indexOf(SECTION_CONFIG_TREE) != -1
						|| line.indexOf("[GlobalList]") != -1 ) {
					break;
				}
	
				if (line.indexOf('[') == 0) {
					// When a previous group is missing any of GUID, name, both host IDs or the
					// align value, it is removed from groupList; otherwise the bits are cleared
					// for the new group.
					if(hasBegan && (((hasReadFlag & GROUP_READ_FLAG_GUID) == 0) || ((hasReadFlag & GROUP_READ_FLAG_NAME) == 0) || ((hasReadFlag & GROUP_READ_FLAG_SRV_HOSTID_1) == 0) 
							|| ((hasReadFlag & GROUP_READ_FLAG_SRV_HOSTID_2) == 0) || ((hasReadFlag & GROUP_READ_FLAG_SRV_ONE_ALIGN) == 0))){//当存在Guid信息，但是Guid指定的分组信息不完整，移除
						groupList.remove(cluConfig);
					}else{
						hasBegan = true;
						hasReadFlag = 0;
					}
					// The GUID is the text between '[' and the last ']'; a blank GUID sets
					// GROUP_GUID_FROM_ERROR and starts no group.
					if(line.substring(1, line.lastIndexOf(']')).trim().length() != 0){
						cluConfig = new param_gui_cluster_config();
						cluConfig.setClusterGuidStr(line.substring(1, line.lastIndexOf(']')).trim());
						groupList.add(cluConfig);
						hasReadFlag |= GROUP_READ_FLAG_GUID;
					}else{
						errcode |= GROUP_GUID_FROM_ERROR;
					}
				} else if (line.indexOf(KEY_GROUP_NAME) != -1 || line.indexOf(KEY_GROUP_NAME.toLowerCase()) != -1) {
					cluConfig.setClusterName(line.substring(line.indexOf('=')+1).trim());
					hasReadFlag |= GROUP_READ_FLAG_NAME;
				} else if (line.indexOf(KEY_GROUP_SRV_HOSTID_1) != -1 || line.indexOf(KEY_GROUP_SRV_HOSTID_1.toLowerCase()) != -1) {
					cluConfig.setSrvHostId1(line.substring(line.indexOf('=')+1).trim());
					hasReadFlag |= GROUP_READ_FLAG_SRV_HOSTID_1;
				}else if (line.indexOf(KEY_GROUP_SRV_HOSTID_2) != -1 || line.indexOf(KEY_GROUP_SRV_HOSTID_2.toLowerCase()) != -1) {
					cluConfig.setSrvHostId2(line.substring(line.indexOf('=')+1).trim());
					hasReadFlag |= GROUP_READ_FLAG_SRV_HOSTID_2;
				}else if (line.indexOf(KEY_GROUP_SRV_ONE_ALIGN) != -1 || line.indexOf(KEY_GROUP_SRV_ONE_ALIGN.toLowerCase()) != -1) {
					cluConfig.setSrvOneAlignStr(line.substring(line.indexOf('=')+1).trim());
					hasReadFlag |= GROUP_READ_FLAG_SRV_ONE_ALIGN;
				}
			}		
			in.close();
		} catch (FileNotFoundException e) {
			errcode |= GUI_CONF_FILE_NONE;
		} catch (IOException e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} catch (Exception e) {
			GuiCenter.showException(e);
		}
	}
	
	/** 
	 * @param global
	 * @return boolean
	 * Description:检查配置文件中的全局组配置及分组配置是否有效
	 */
	public static boolean checkGlobalConfigValid(GlobalConfig global){
		// A null config is reported as invalid.
		if(global != null){
			boolean bFind = false;
			List<GlobalClusterConfig> clusterInfoList = global.getAllClusterInfo();
			//检查配置文件中全局组中的分组是否有对应的HA组
			for(GlobalClusterConfig clusterInfo : clusterInfoList){
				bFind = false;
				// A global cluster entry survives only if it has a non-empty host ID and its GUID
				// matches an entry already loaded into groupList; all others are removed from
				// global before the validity check.
				if(!RoseString.isNull(clusterInfo.getOneHostId())){
					for (param_gui_cluster_config elem : groupList) {
						if (RoseString.isEqual(clusterInfo.getGuid().toString(), elem.getClusterGuidStr())) {
							bFind = true;
							break;
						}
					}
				}
				if (!bFind) {
					global.removeGlobalClusterConfig(clusterInfo.getGuid());
				}
			}
			// The result depends on what remains in global after the removals.
			return !global.isInvalid();
		}
		return false;
	}
	
	public static boolean isErrorWithServerName() {
		// Each of these checks one bit in the accumulated errcode.
		return (errcode & SERVER_NAME_FORM_ERROR) > 0 ? true : false;
	}


	public static boolean isErrorWithServerIP() {
		return (errcode & SERVER_IP_FORM_ERROR) > 0 ? true : false;
	}
	
	public static boolean isErrorWithServerPort() {
		return (errcode & SERVER_PORT_FORM_ERROR) > 0 ? true : false;
	}
	
	public static boolean isErrorWithNoConfigFile() {
		return (errcode & GUI_CONF_FILE_NONE) > 0 ? true : false;
	}
	
	public static boolean isErrorWithReadConfig() {
		return (errcode & GUI_CONF_FILE_READ_ERROR) > 0 ? true : false;
	}
	 
	/**
	 * Returns a new Vector taken under the lock, so later additions or removals do not affect the
	 * caller's copy, but the elements are the same objects that serverList holds.
	 */
	public static Vector<param_gui_server_config> getVector() {
		Vector<param_gui_server_config> vec;
		synchronized (servers_lock) {
			vec = new Vector<param_gui_server_config>(serverList);
		}
		return vec;
	}
	
	/**
	 * Writes "key = value", for example "Port = 9000", and goes through WriteLine, so it is
	 * encrypted when the file is.
	 */
	public static void writeValue(OutputStreamWriter out, String key, String value) throws IOException {
		WriteLine(out, key + " = " + value);
	}

	public static void writeValue(OutputStreamWriter out, String key, int value) throws IOException {
		WriteLine(out, key + " = " + value);
	}
	
	/**
	 * Written first by commit.
	 */
	private static void writeAuthSection(OutputStreamWriter out) throws IOException {
		WriteLine(out, SECTION_AUTH_OPTIONS);
		writeValue(out, KEY_AUTH_USER_NAME, username);
		writeValue(out, KEY_AUTH_COMPANY_NAME, companyname);
	}
	
	/**
	 * Writes every GUI option back under its load key so read_RCC_options can parse it on the next
	 * start.
	 */
	private static void writeRCCOptionsSection(OutputStreamWriter out) throws IOException {
		WriteLine(out, SECTION_GUI_OPTIONS);
		writeValue(out, KEY_GUI_DEFAULT_LANGUAGE, guiOptions.getLanguageName());
		writeValue(out, KEY_GUI_ONLINE_LOG_DISPLAY, guiOptions.getOnlineMessageWhetherDisplayString());
		writeValue(out, KEY_GUI_ONLINE_LOG_COUNT, guiOptions.getLiimitOnlineLogCount());
		writeValue(out, KEY_GUI_VIEW_DETAILT_DISPLAY, guiOptions.getDetailWehtherDisplayString());
		writeValue(out, KEY_DBREP_STATUS_REFRESH_INTERVAL, guiOptions.getDBRepStatusRefreshInterval());
		writeValue(out, KEY_CONNECTION_STATUS_REFRESH_INTERVAL, guiOptions.getConnectionStatusRefreshInterval());
		writeValue(out, KEY_SERVER_RECONNECT_INTERVAL, guiOptions.getServerReconnectInterval());
		writeValue(out, KEY_GUI_SERVER_HEARTBEAT_TIMEOUT, guiOptions.getHeartbeatTimeout()) ;
		writeValue(out, KEY_HELP_BROWSER_NAME, guiOptions.getBrowserName());
		// Stored as "Yes" or "No"; on load any value other than "No" is read as true.
		String value = guiOptions.isRealtimeNotify() ? "Yes" : "No";
		writeValue(out, KEY_GUI_REAL_TIME_NOTIFY_SELECTED, value);
		// Scales are formatted through RoseString.format with the argument 1 before being written.
		writeValue(out, KYE_GUI_CLUSTER_LIST_VIEW_SCALE, RoseString.format(guiOptions.getCluListViewScale(),1));
		writeValue(out, KYE_GUI_GROUP_LIST_VIEW_SCALE, RoseString.format(guiOptions.getGrpListViewScale(),1));
		writeValue(out, KYE_GUI_SHOW_GROUP_NAME, String.valueOf(guiOptions.isShowThumbDisplay()));
		writeValue(out, KYE_GUI_SHOW_POPUP_WINDOW, String.valueOf(guiOptions.isShowPopupWindow()));
		writeValue(out, KYE_GUI_NO_OPTION_AUTO_LOGOUT_SERVER_TIME, String.valueOf(guiOptions.getNoOptionAutoLogoutServerTime()));
	}
	
	/**
	 * Returns false when the host ID is unknown.
	 */
	public static boolean isServerRecordeLogonInfo(String hostID){
		param_gui_server_config gsc = getServerConfig(hostID);
		if(null != gsc){
			return gsc.isRecordLogonInfo();
		}
		return false;
	}
	
	/**
	 * @param hostId	服务器hostid
	 * @param userName	登录用户名
	 * @param passWord	登录密码
	 * @param userType	用户类型
	 * @return 保存成功
	 */
	public static boolean modifyServerLogon(String hostId, String userName, String passWord, byte userType){
		// Changes only the in-memory entry; commit must be called for the change to reach the
		// file.
		param_gui_server_config gsc = getServerConfig(hostId);
		if(null != gsc){			
			gsc.setLogonInfo(userName, passWord, userType);
			return true;
		}
		return false;
	}
	
	/** 
	 * @param hostId
	 * @return
	 * @Description:
	 * 清除服务器登录信息
	 */
	public static boolean clearServerLogonInfor(String hostId){
		// Like the other modifiers, this works on the in-memory entry only and leaves saving to
		// commit.
		param_gui_server_config gsc = getServerConfig(hostId);
		if(null != gsc){			
			gsc.clearLogonInfo();
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * Looks up by the old host ID and then replaces both the host ID and the name; returns false
	 * if no entry matches.
	 */
	public static boolean modifyServerInfo(String old_hostId, String new_hostId,
			String name) {
		param_gui_server_config gsc = getServerConfig(old_hostId);
		if (null != gsc) {
			gsc.setHostID(new_hostId);
			gsc.setServerName(name);
			return true;
		}
		return false;
	}

	/**
	 * Linear search under servers_lock using the entry's own isThis test; returns the shared entry
	 * itself, or null if none matches.
	 */
	public static param_gui_server_config getServerConfig(String hostID) {
		param_gui_server_config gsc = null;
		synchronized (servers_lock) {
			for (param_gui_server_config elem : serverList) {
				if (elem.isThis(hostID)) {
					gsc = elem;
					break;
				}				
			}	
		}
		return gsc;
	}

	/**
	 * Changes only the IP and port of the matching entry; nothing is saved here.
	 */
	public static boolean modifyServerInfo(String HostId, String ip, int port){
		param_gui_server_config gsc = getServerConfig(HostId);
		if (null != gsc) {
			gsc.setServerIP(ip);
			gsc.setServerPort(port);
			return true;
		}
		return false;
	}
	/**
	 * Writes every server under the replicator section header, in list order, one "[name]" block
	 * per entry.
	 */
	private static void writeServerSection(OutputStreamWriter out) throws IOException {
		WriteLine(out, SECTION_SERVER_OPTIONS_REPLICATOR);
		synchronized (servers_lock) {
			for (param_gui_server_config gsc : serverList) {
				WriteLine(out, "[" + gsc.getServerName() + "]");
				writeValue(out, KEY_SERVER_RECORDE_LOGON_INFOR, gsc.getRecordLogonInfoString());
				writeValue(out, KEY_SERVER_AUTO_LOGIN, gsc.getAutoLogin());
				writeValue(out, KEY_SERVER_USER_TYPE, gsc.getUserType());
				writeValue(out, KEY_SERVER_USER_NAME, gsc.getUserName());
				// The password is encoded with CONFIG_ENCDOE_DECODE_KEY and then Base64-encoded,
				// the reverse of the decoding in loadMirrorServerConfig.
				writeValue(out, KEY_SERVER_PASSWORD, RoseTools.encodeBase64(com.oblenia.util.RoseTools.encode(CONFIG_ENCDOE_DECODE_KEY, gsc.getPassword())));
				writeValue(out, KEY_SERVER_HOST_ID, gsc.getHostID());
				writeValue(out, KEY_SERVER_VIRTUAL_MACHINE, gsc.getVirtualMachine());
				writeValue(out, KEY_SERVER_IP, gsc.getServerIP());
				writeValue(out, KEY_SERVER_PORT, gsc.getServerPort());
				String ips = "" ;
				String[] ipList = gsc.getIpArray();
				if(null != ipList){
					int size = ipList.length;
					for (int index = 0; index < size; index++) {
						ips += ipList[index];
						if(index != size - 1){
							ips += REGEX_SERVER_IP;
						}
					}			
				}
				writeValue(out, KEY_SERVER_IP_LIST, ips);
			}			
		}
	}
	
	/**
	 * Writes each group as "[guid]" followed by the four keys that loadGroupListConfig requires
	 * for a group to be kept.
	 */
	private static void writeGroupSection(OutputStreamWriter out) throws IOException {
		WriteLine(out, SECTION_GROUP_OPTIONS_REPLICATOR);
		synchronized (groups_lock) {
			for (param_gui_cluster_config cluCfg : groupList) {
				WriteLine(out, "[" + cluCfg.getClusterGuidStr() + "]");
				writeValue(out, KEY_GROUP_NAME, cluCfg.getClusterName());
				writeValue(out, KEY_GROUP_SRV_HOSTID_1, cluCfg.getSrvHostId1());
				writeValue(out, KEY_GROUP_SRV_HOSTID_2, cluCfg.getSrvHostId2());
				writeValue(out, KEY_GROUP_SRV_ONE_ALIGN, cluCfg.getSrvOneAlignStr());
			}
		}
	}
	
	/**
	 * Delegates parsing of the global section to GlobalConfigManager with a reader positioned at
	 * the start of the body; any failure, including a missing file, just returns, and the reader
	 * is closed in every case.
	 */
	private static void readGlobalConfig() {
		BufferedReader reader = null;
		try {
			reader = getReader();
			GlobalConfigManager.read(reader);
		} catch (Exception e) {
			//打开文件失败
			return;
		}finally{
			closeReader(reader);
		}
	}
	
	/**
	 * Returns the trimmed text after the first '='; with no '=' the index is -1, so the whole line
	 * is returned trimmed, for example "Port = 9000" gives "9000".
	 */
	public static String parseLine(String line) {
		line = line.substring(line.indexOf('=') + 1);
		return line.trim();
	}
	
	/**
	 * Accepts null so callers can close in a finally block without checking.
	 */
	private static void closeReader(BufferedReader reader){
		if(null == reader){
			return;
		}
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects all nodes breadth-first under treeModelCfg's lock and writes them after releasing
	 * it, so every parent is written before its children; loadTreeConfig depends on this order.
	 */
	private static void writeConfigTree(OutputStreamWriter writer) throws IOException{
		WriteLine(writer, SECTION_CONFIG_TREE);
		LinkedTransferQueue<ConfigTreeNode> queue = new LinkedTransferQueue<ConfigTreeNode>();
		List<ConfigTreeNode> nodeList = new ArrayList<ConfigTreeNode>();
		synchronized (treeModelCfg) {
			// The root itself is never written; only its descendants are.
			ConfigTreeNode treeNode = (ConfigTreeNode)treeModelCfg.getRoot();
			queue.put(treeNode);
			while(!queue.isEmpty()){
				treeNode = queue.poll();
				int childCount = treeNode.getChildCount();
				for(int index = 0; index < childCount; index++){
					ConfigTreeNode child = (ConfigTreeNode)treeNode.getChildAt(index);
					nodeList.add(child);
					// Nodes of type 2 are written but not expanded, so their children are never
					// saved.
					if(2 != child.getType()){
						queue.put(child);
					}
				}
			}	
		}
		
		for(ConfigTreeNode elem: nodeList){
			writeConfigTreeNode(elem, writer);
		}		
	}
	
	/**
	 * Writes a node as three lines: "[name]", "Parent = name" and "Type = n".
	 */
	private static void writeConfigTreeNode(ConfigTreeNode treeNode, OutputStreamWriter writer) throws IOException{
		WriteLine(writer, "[" + treeNode.getName() + "]");
		WriteLine(writer, KEY_TREE_NODE_PARENT + treeNode.getParentName());
		WriteLine(writer, KEY_TREE_NODE_TYPE + treeNode.getType());
	}
	
	/**
	 * Rebuilds treeModelCfg from the tree section. Nodes come back in the breadth-first order that
	 * writeConfigTree produced, and a queue of possible parents is consumed in step with that
	 * order.
	 */
	private static void loadTreeConfig(){
		// The root has an empty name and type 0; nodes with an empty parent name attach to it.
		ConfigTreeNode root = new ConfigTreeNode();
		root.setName("");
		root.setParentName("");
		root.setType(0);
		treeModelCfg = new DefaultTreeModel(root);
		try {
			BufferedReader reader = getReader();
			// A local line is used here, shadowing the static field.
			String line = ReadLine(reader);
			while(null != line){
				if(-1 != line.indexOf(SECTION_CONFIG_TREE)){
					break;
				}
				line = ReadLine(reader);
			}
			
			// Holds non-leaf nodes in the order they were inserted; getParentNode discards entries
			// from the front until it finds the named parent.
			LinkedTransferQueue<ConfigTreeNode> queue = new LinkedTransferQueue<ConfigTreeNode>();
			// readTreeNodes closes the reader itself.
			List<ConfigTreeNode> treeNodeList = readTreeNodes(reader);
			int size = treeNodeList.size();
			for(int index = 0; index < size; index++){
				ConfigTreeNode treeNode = treeNodeList.get(index);
				ConfigTreeNode parentNode = null;
				String parentName = treeNode.getParentName();
				if(RoseString.isNull(parentName)){
					parentNode = root;
				}else{
					// For example, with nodes A and B under the root, then C with parent A and D
					// with parent B, the queue is [A, B]: C finds A at the front, and D polls A
					// away and then finds B. A parent name that was already polled or never queued
					// makes the node attach to the root.
					parentNode = getParentNode(parentName, queue);
					if(null == parentNode){
						parentNode = root;
					}
				}
				insertConfigTreeNode(treeNode, parentNode);
				// Only nodes that are not type 2 can become parents, matching the rule
				// writeConfigTree uses when it expands nodes.
				if(2 != treeNode.getType()){
					queue.put(treeNode);
				}				
			}
		} catch (FileNotFoundException e) {
			errcode |= GUI_CONF_FILE_NONE;
		} catch (IOException e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns the live model rather than a copy; it is null unless the grouping-host support
	 * loaded it.
	 */
	public static DefaultTreeModel getConfigTreeModel(){
		return treeModelCfg;
	}

	/**
	 * Opens the file as UTF-8 and makes sure the returned reader is positioned at the first body
	 * line, whether or not the file is encrypted.
	 */
	private static BufferedReader getReader() throws IOException{
		File file = new File(path);
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		// On the first call InitKeyAtRead consumes the flag line and, if the file is encrypted,
		// the key line as well; a plain file is reopened because its first line has already been
		// consumed.
		if(random == null) { // 没有初始化过加密，读取文件头判断是否采用加密
			InitKeyAtRead(reader);
			if(!isEncryptFile) {
				reader.close();
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			}
		} else { // 已初始化过加密，重置行计数lineCnt并跳过文件头，保证读取时key的初始值和写入时相同
			// On later calls the two header lines are skipped with plain readLine so they are not
			// counted, and lineCnt restarts at 0 so each body line gets the same count it had when
			// it was written.
			if(isEncryptFile) {
				lineCnt = 0;
				reader.readLine(); // 第一行 加密标志
				reader.readLine(); // 第二行 密钥
			}
		}
		return reader;
	}
	
	/**
	 * Reads consecutive node blocks until end of file or until the first line that is not a
	 * header, Parent or Type line, such as a blank line, then closes the reader.
	 */
	private static List<ConfigTreeNode> readTreeNodes(BufferedReader reader) throws Exception{
		List<ConfigTreeNode> list = new ArrayList<ConfigTreeNode>();
		ConfigTreeNode treeNode = null; 
		String line     = null;		
        while(null != (line = ReadLine(reader))){
           	if(line.startsWith("[")){
           		treeNode = new ConfigTreeNode();
           		// Takes the text between the first and last characters, so the header is expected
           		// to end with ']'.
           		treeNode.setName(line.substring(1, line.length() -1));
           		list.add(treeNode);
           	}else if(line.startsWith(KEY_TREE_NODE_PARENT)){
           		treeNode.setParentName(line.substring(KEY_TREE_NODE_PARENT.length()));
           	}else if(line.startsWith(KEY_TREE_NODE_TYPE)){
           		treeNode.setType(Integer.parseInt(line.substring(KEY_TREE_NODE_TYPE.length())));
           	}else{
           		break;
           	}
        }
        reader.close();
        return list;
	}
	
	/**
	 * Destructive search: entries before the match are removed from the queue, and the match
	 * itself stays at the front so that later siblings can find the same parent.
	 */
	private static ConfigTreeNode getParentNode(String parentName, LinkedTransferQueue<ConfigTreeNode> queue){
		if(null != treeModelCfg){
			while(!queue.isEmpty()){
				ConfigTreeNode treeNode = queue.peek();
				if(RoseString.isEqual(parentName, treeNode.getName())){
					return treeNode;
				}else{
					queue.poll();
				}
			}
		}		
		return null;
	}
	
	/**
	 * Appends the node as the last child of parent.
	 */
	public static void insertConfigTreeNode(ConfigTreeNode newChild, ConfigTreeNode parent){
		insertConfigTreeNode(newChild, parent, parent.getChildCount());
	}
	
	/**
	 * The child's parent name is set before the index check, so it changes even when the index is
	 * rejected; a valid index is 0 through the current child count.
	 */
	public static void insertConfigTreeNode(ConfigTreeNode newChild, ConfigTreeNode parent, int index){
		newChild.setParentName(parent.getName());
		synchronized (treeModelCfg) {
			if(index < 0 || index > parent.getChildCount()){
				return;
			}
			
			// insertNodeInto also notifies the model's listeners, so views showing the tree
			// update.
			treeModelCfg.insertNodeInto(newChild, parent, index);
			if(parent.getType() == 0 && newChild.getType() == 1){
				treeModelCfg.insertNodeInto(newChild, (ConfigTreeNode)treeModelCfg.getRoot(), index);
			}
		}
		
	}
	
	/**
	 * Copies the node's current name into each child's parent name so the saved Parent lines still
	 * match, then saves the whole file.
	 */
	public static void renameConfigTreeNode(ConfigTreeNode treeNode){
		if(null == treeNode){
			return;
		}
		synchronized (treeModelCfg) {
			for(int index = treeNode.getChildCount() -1; index >= 0; index--){
				ConfigTreeNode child = (ConfigTreeNode)treeNode.getChildAt(index);
				child.setParentName(treeNode.getName());
			}
		}
		commit();
	}
	
	/**
	 * Removes the node and its subtree from the model; saving is left to a later commit.
	 */
	public static void deleteConfigTreeNode(ConfigTreeNode treeNode){
		if(null != treeNode){
			synchronized (treeModelCfg) {
				treeModelCfg.removeNodeFromParent(treeNode);
			}
		}
	}

	/**
	 * Rewrites the whole file from memory; FileOutputStream truncates it first. The method is
	 * synchronized on the class, so two commits never interleave.
	 */
	public static synchronized void commit() {
		try {
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			// An encrypted file gets a new flag line and a new key on every save; a plain file
			// gets no header and stays plain.
			if(isEncryptFile) InitKeyAtWrite(out);
			
			// This order is kept so each loader finds its section; the tree comes last because
			// readTreeNodes reads to the end of its block.
			writeAuthSection(out);
			writeRCCOptionsSection(out);
			writeServerSection(out);
			writeGroupSection(out);
			if(RoseConst.isSupportGlobalModule){
				GlobalConfigManager.write(out);
			}
			if(null != treeModelCfg){
				writeConfigTree(out);
			}
			out.close();
		} catch (IOException e) {
			GuiCenter.addErrorLog(true, LocalLogCode.LOCAL_LOG_WRITE_CFG_ERROR);
		}	
	}
	
	//根据HostId判断该服务器是否已在配置文件中
	public static boolean findServer(String hostId){
		return null != getServerConfig(hostId);
	}
	
	//根据HostId返回服务器的IP列表
	public static String[] getIPArray(String hostId){
		param_gui_server_config gsc = getServerConfig(hostId);
		if(null == gsc){
			return null;
		}
		return gsc.getIpArray();
	}
	
	//更新服务器信息
	public static void updateSrvInfo(String hostId){
		param_gui_server_config gsc = getServerConfig(hostId);
		if(null == gsc){
			return;
		}
		boolean changed = false;
		String[]	ipArray = null;
		ipArray = getIPArrayByHostId(gsc.getHostID());
		if(null != ipArray){
			// Arrays.equals compares element by element, so the same addresses in a different
			// order count as a change.
			if(!Arrays.equals(ipArray, gsc.getIpArray())){
				gsc.setIpArray(ipArray);
				changed = true;
			}
		}
		
		boolean isVirtualMachine = isHostVirutalMachine(gsc.getHostID());
		if(gsc.isVirtualMachine() != isVirtualMachine){
			gsc.setVirtualMachine(isVirtualMachine);
			changed = true;
		}
		if(changed){
			commit();
		}		
	}
	
	/**
	 * Adds a server that is not a virtual machine.
	 */
	public static void insertServer(String name, String hostId, String ip, int port){
		insertServer(name, hostId, ip, port, false);
	}
	
	public static void insertServer(String name, String hostId, String ip, int port, boolean isVirutalMachine){
		// Duplicate host IDs are ignored, so an existing entry is never replaced by this call; new
		// entries are kept in memory until the next commit.
		if(findServer(hostId)){
			return;
		}
		param_gui_server_config gsc = new param_gui_server_config(name, hostId, ip, port);
		gsc.setVirtualMachine(isVirutalMachine);
		String[]	ipArray = getIPArrayByHostId(hostId);
		if(null != ipArray){
			gsc.setIpArray(ipArray);
		}
		
		synchronized (servers_lock) {
			serverList.addElement(gsc);
		}
	}

	/**
	 * A null server is ignored.
	 */
	public static void insertServer(IOServer ioSrv){
		if(null == ioSrv){
			return;
		}
		insertServer(ioSrv.getServerName(), ioSrv.get_host_id(), ioSrv.get_sock_info().get_ip(), ioSrv.get_sock_info().get_port());
	}
	
	/**
	 * Changes name, host ID, IP and port of the entry found by the old host ID; returns false if
	 * there is none.
	 */
	public static boolean modifyServerInfo(String old_hostID, String new_hostID, String name, String ip, int port){
		param_gui_server_config gsc = getServerConfig(old_hostID);
		if(null != gsc){
			gsc.setServerName(name);
			gsc.setHostID(new_hostID);
			gsc.setServerIP(ip);
			gsc.setServerPort(port);
			return true;
		}
		return false;
	}
	public static void deleteServer(String hostid){
		synchronized (servers_lock) {
			int size = serverList.size();
			// Scans from the end and removes only the first match it finds.
			for(int index = size -1; index >= 0; index--){
				if (serverList.elementAt(index).isThis(hostid)) {
					serverList.remove(index);
					break;
				}	
			}
		}
	}
	
	/**
	 * Removes at most one group, the last one in the list whose GUID matches.
	 */
	public static void removeCluster(String cluGuidStr){
		synchronized (groups_lock) {
			int size = groupList.size();
			for(int index = size -1; index >= 0; index--){
				param_gui_cluster_config cluCfg = groupList.elementAt(index);
				if(RoseString.isEqual(cluGuidStr, cluCfg.getClusterGuidStr())){
					groupList.removeElementAt(index);
					break;
				}
			}	
		}
	}

	/**
	 * Returns the shared options object itself, so changes made through it affect what commit
	 * writes.
	 */
	public static param_gui_option_config getGuiOptions(){
		return guiOptions;
	}
	public static void setNetworkOptions(int connection_status_refresh_interval, int server_reconnect_interval, int gui_server_heartbeat_timeout) {
		guiOptions.setNetworkValue(connection_status_refresh_interval, server_reconnect_interval, gui_server_heartbeat_timeout);
	}
	
	public static void setDBRepRefreshInterval(int dbRep_status_refresh_interval){
		guiOptions.setDBRepStatusRefreshInterval(dbRep_status_refresh_interval);
	}
	
	public static void setLanguage(int lang_id) {
		guiOptions.setLanguage(lang_id);
	}

	public static void setBrowser(String name) {
		guiOptions.setBrowser(name);
	}

	public static void setViewDetailDisplay(boolean isDisplay) {
		guiOptions.setViewDetailDisplay(isDisplay);
	}
	public static void setOnlineMessageDisplay(boolean isDisplay) {
		guiOptions.setOnlineMessageDisplay(isDisplay);
	}

	public static void setOnlineMessageCount(int count) {
		guiOptions.setLimitOnlineLogCount(count);
	}
	
	public static int getOnlineMessageCount(){
		return guiOptions.getLiimitOnlineLogCount();
	}
	
	/**
	 * The detail view scale is stored as the cluster list view scale, and the thumbnail scale
	 * below is stored as the group list view scale.
	 */
	public static double getDetailViewScale(){		
		return guiOptions.getCluListViewScale();
	}
	
	public static void setDetailViewScale(double scale){
		guiOptions.setCluListViewScale(scale);
	}
	
	public static double getThumbViewScale(){		
		return guiOptions.getGrpListViewScale();
	}
	
	public static void setThumbListViewScale(double scale){
		guiOptions.setGrpListViewScale(scale);
	}
	
	public static void setRealtimeNotify(boolean isRealtimeNotify) {
		guiOptions.setRealtimeNotify(isRealtimeNotify);
	}
	
	public static boolean isRealtimeNotify() {
		return guiOptions.isRealtimeNotify();
	}
	
	public static String getUserName() {
		return username;
	}

	public static String getCompanyName() {
		return companyname;
	}
	
	/**
	 * Two RoseConst switches force fixed IDs, 2 and 1, before the stored language is consulted.
	 */
	public static int getLanguageID() {
		if (RoseConst.isOnlySupportEnglish) {
			return 2;
		}
		if(RoseConst.isOemHIK) {
			return 1;
		}
		return guiOptions.getLanguageID();
	}
	
	public static String getBrowser() {
		return guiOptions.getBrowserName();
	}
	
	public static boolean isDetailDisplay() {
		// This product switch hides the detail view regardless of the saved option;
		// isOnlineMessageDisplay below does the same for the online log.
		if (RoseConst.isOemHIK_MINI) {
			return false;
		}
		return guiOptions.isDetailDisplay();
	}
	
	public static boolean isOnlineMessageDisplay() {
		if (RoseConst.isOemHIK_MINI) {
			return false;
		}
		return guiOptions.isOnlineMessageDisplay();
	}
	
	
	/**
	 * Returns true only when a group with that GUID exists and its name actually differs, so a
	 * caller can decide whether a save is needed.
	 */
	public static boolean updateClusterName(StructModifyGroupName group){
		String guidStr = group.getGuid().getGuidString();
		param_gui_cluster_config cluConfig = getCluConfig(guidStr);
		if(null != cluConfig && !RoseString.isEqual(cluConfig.getClusterName(), group.getClusterName())){
			cluConfig.setClusterName(group.getClusterName());
			return true;
		}
		return false;
	}
	
	/**
	 * Creates the group entry if it is missing; otherwise it updates the name and places srvHostId
	 * in slot 1 or slot 2. Nothing is saved here.
	 */
	public static void setClusterSrvHostId(StructHAGroupInfo group, String srvHostId, String remoteSrvHostId, int srvOneAlign){
		String guidStr = group.getGuid().getGuidString();
		param_gui_cluster_config cluConfig = getCluConfig(guidStr);
		if(null == cluConfig){
			cluConfig = new param_gui_cluster_config(guidStr, srvHostId, remoteSrvHostId, srvOneAlign);
			cluConfig.setClusterName(group.getClusterName());
			synchronized(groups_lock){
				groupList.add(cluConfig);
			}
		}else{
			cluConfig.setClusterName(group.getClusterName());
			// In replicator mode slot 1 is used when both slots are empty or when it already holds
			// this host, and only then is the align value updated; for example, with slot 1
			// holding host "a", a call for "b" fills slot 2.
			if(RoseConst.isReplicator){
				if((RoseString.isNull(cluConfig.getSrvHostId1()) && RoseString.isNull(cluConfig.getSrvHostId2()))
						|| RoseString.isEqual(srvHostId, cluConfig.getSrvHostId1())){
					
					cluConfig.setSrvHostId1(srvHostId);
					cluConfig.setSrvOneAlign(srvOneAlign);
				}else{
					cluConfig.setSrvHostId2(srvHostId);
				}
			}else{
				// Otherwise the slot is chosen by comparing srvOneAlign with the stored value:
				// equal values select slot 1, different values select slot 2.
				if(srvOneAlign == cluConfig.getSrvOneAlign()){
					cluConfig.setSrvHostId1(srvHostId);
				}else{
					cluConfig.setSrvHostId2(srvHostId);
				}
			}
		}
	}
	
	/**
	 * Works only on the group whose GUID is ClusterHostManager.virGuid; oldHostId must not be
	 * null.
	 */
	public static synchronized void replaceHostId(String oldHostId, String newHostId){
        param_gui_cluster_config cluConfig = getCluConfig(ClusterHostManager.virGuid.getGuidString());
        if(null != cluConfig){
        	// Slot 2 is replaced only when it holds the old ID; in every other case slot 1 is
        	// overwritten.
        	if(oldHostId.equals(cluConfig.getSrvHostId2())){
        		cluConfig.setSrvHostId2(newHostId);
        	}else{
        		cluConfig.setSrvHostId1(newHostId);
        	}
        }
    }
	
	/**
	 * Returns the shared entry itself, or null if no group matches the GUID.
	 */
	public static param_gui_cluster_config getCluConfig(String cluGuidStr){
		param_gui_cluster_config cluCfg = null;
		synchronized (groups_lock) {
			for(param_gui_cluster_config elem: groupList){
				if (RoseString.isEqual(cluGuidStr, elem.getClusterGuidStr())){
					cluCfg = elem;
					break;
				}
			}
		}
		return cluCfg;
	}
	
	/**
	 * An unknown GUID reports false.
	 */
	public static boolean isClusterSingleHost(String cluGuidStr){
		boolean bSingle = false;
		synchronized (groups_lock) {
			for(param_gui_cluster_config elem: groupList){
				if (RoseString.isEqual(cluGuidStr, elem.getClusterGuidStr())){
					bSingle = elem.isClusterSingleHost();
					break;
				}
			}
		}
		return bSingle;
	}
	
	/**
	 * Returns the name of the first group that contains the host ID in either slot, or "" if none
	 * does.
	 */
	public static String getClusterName(String hostId){
		String clusterName = "";
		synchronized (groups_lock) {
			for(param_gui_cluster_config elem: groupList){
				if (elem.containsHostId(hostId)){
					clusterName = elem.getClusterName();
					break;
				}
			}

		}
		return clusterName;
	}

	/**
	 * Unlike getVector, each element is cloned, so callers can change the copies without touching
	 * groupList.
	 */
	public static Vector<param_gui_cluster_config> getGroupList(){
		Vector<param_gui_cluster_config> newGrpList = new Vector<param_gui_cluster_config>();
		synchronized(groups_lock){
			for (param_gui_cluster_config elem: groupList) {
				newGrpList.add(elem.clone());
			}
		}
		return newGrpList;
	}
	
	/**
	 * For each listed GUID, clears the slots that hold hostId, and saves once at the end if
	 * anything changed.
	 */
	public static void refreshHaGroup(String hostId, List<String> needJustedConf){
		boolean changed = false;	
		for(String guid : needJustedConf){
			synchronized (groups_lock) {
				// Iterates backwards so that removing index i does not skip the next element.
				for(int i = groupList.size()-1; i >= 0; i--){
					param_gui_cluster_config elem = groupList.get(i);
					if (RoseString.isEqual(elem.getClusterGuidStr(), guid)) {
						if(RoseString.isEqual(elem.getSrvHostId1(), hostId)){
							elem.setSrvHostId1("");
							changed = true;
						}
						if(RoseString.isEqual(elem.getSrvHostId2(), hostId)){
							elem.setSrvHostId2("");
							changed = true;
						}
					}
					
					// This removal applies to any group that has both slots empty, not only to the
					// listed GUIDs, so groups left empty earlier are dropped as well.
					if(RoseString.isNull(elem.getSrvHostId2()) && RoseString.isNull(elem.getSrvHostId1())){
						groupList.remove(i);
						changed = true;
					}
				}		
			}
		}
		if(changed){
			commit();
		}
	}
	
	//根据guid判断群组配置中是否存在该保护组
	public static boolean checkCluExist(String cluGuidStr){
		return null != getCluConfig(cluGuidStr);
	}
	
	//内部使用
	private static boolean isHostVirutalMachine(String hostId){
		IOServer ioSrv = RoseSys.getServerByHostId(hostId);
		if(null == ioSrv){
			return false;
		}
		return ioSrv.get_model().isVirtualMachine();
	}
	
	/**
	 * Collects every IP address of the host's network cards, live from the server when it is
	 * online and otherwise from the HA group that names it as the remote host; returns null when
	 * neither source is available.
	 */
	private static String[] getIPArrayByHostId(String hostId){
		IOServer ioSrv = RoseSys.getServerByHostId(hostId);
		if(null == ioSrv){
			return null;
		}
		List<String> ipList = new ArrayList<String>();
		String[] ipArray = null;
		// System info is loaded on demand; any non-zero return code gives null rather than a
		// partial list.
		if(ioSrv.is_online()){
			if(null == ioSrv.get_model().get_sys_info()){
				int ret = ioSrv.get_model().load_sys_info();
				if(0 != ret){
					return null;
				}
			}
			StructNetworkNic[] nicArray = ioSrv.get_model().get_sys_info().getNetworkIpList();
			for(int nicIndex = 0; nicIndex < nicArray.length; nicIndex++){
				StructNetworkNic nic = nicArray[nicIndex];
				ipArray = nic.getIpStringList();
				for(int ipIndex = 0; ipIndex < ipArray.length; ipIndex++){
					ipList.add(ipArray[ipIndex]);
				}
			}
		}else{
			// For an offline host, the addresses come from the remote server information stored
			// with its group.
			StructHAGroupInfo grpInfo = RoseSys.getGrpInfoByRmHostId(hostId);
			if(null == grpInfo){
				return null;
			}
			Vector<StructSysNic> nicVec = grpInfo.getRemoteServerInfo().getSysNic();
			for(int index = 0; index < nicVec.size(); index++){
				StructSysNic nic = nicVec.elementAt(index);
				ipArray = nic.getIpArray();
				for(int ipIndex = 0; ipIndex < ipArray.length; ipIndex++){
					ipList.add(ipArray[ipIndex]);
				}
			}
		}

		// May return an empty array when the host has no network cards.
		return ipList.toArray(new String[0]);
	}

	/**
	 * Decrypts only when the file is encrypted; a null at end of file is returned as is and does
	 * not advance lineCnt.
	 */
	public static String ReadLine(BufferedReader reader) throws Exception {
		String text = reader.readLine();
		if(isEncryptFile && null != text) text = Crypt(text);
		return text;
	}
	
	/**
	 * The newline is appended after encryption, so line breaks stay readable by BufferedReader;
	 * encrypted text never contains one because every byte lies in 0x30..0x7F.
	 */
	public static void WriteLine(OutputStreamWriter writer, String text) throws IOException {
		if(isEncryptFile) text = Encrypt(text);
		writer.write(text + "\n");
	}
	
	/**
	 * Counts body lines read or written since the last reset, and selects both the starting flag
	 * and the key offset for each line.
	 */
	private static int lineCnt; // 用来区别跨行的加密

	/**
	 * Reverses Encrypt: advances lineCnt, XORs each character with the same key Encrypt used at
	 * that position, then joins each pair of low nibbles into one byte. For example, the pair
	 * 0x04, 0x01 becomes 0x41 ('A').
	 */
	private static String Crypt(String text) {
		int key = 0;
		//行计数为3的倍数时flag初值为true
		boolean flag = true; //用来指定key
		lineCnt++;
		// flag starts true only on every third line (lineCnt 3, 6, ...) and false on all others.
		if(lineCnt % 3 != 0) flag = false;
		byte[] bytes = text.getBytes();
		int len = bytes.length;
		for(int i = 0; i < len; i++) {
			byte cur = bytes[i];
			key = getKey(flag, i, lineCnt);
			if(i % 3 == 0) flag = !flag;
			cur ^= key;
			bytes[i] = cur;
		}
		// 每两个半字节合并为一个字节
		byte[] packed = new byte[len / 2];
		int j = 0;
		// Only the low four bits of each byte are kept, which removes the key's high nibble added
		// during encryption.
		for(int i = 0; i < len / 2; i++) {
			packed[i] = 0;
			packed[i] |= (bytes[j] << 4) & 0x00f0;
			j++;
			packed[i] |= bytes[j] & 0x000f;
			j++;
		}
		// Decoded with the platform default charset, the same one Encrypt used with getBytes.
		String result = new String(packed);
		return result;
	}

		/**
		 * Splits each byte of the line into a high and a low nibble, then XORs each nibble with
		 * getKey for its position; the result is twice as long as the input.
		 */
		private static String Encrypt(String text) {
			int key = 0;
			//行计数为3的倍数时flag初值为true
			boolean flag = true; //用来指定key
			lineCnt++;
			if(lineCnt % 3 != 0) flag = false;
			byte[] raw = text.getBytes();
			int len = raw.length;
			// Each encrypted nibble byte lies in 0x30..0x7F because the keys carry a high nibble
			// of 3 to 7; for example nibble 0x4 XOR key 0x35 gives 0x31 ('1').
			byte[] expanded = new byte[len * 2];
			// 每个字节拆成高低两个半字节
			int j = 0;
			for(int i = 0; i < len; i++) {
				byte cur = raw[i];
				expanded[j] = (byte) ((cur >> 4) & 0x000f);
				j++;
				expanded[j] = (byte)(cur & 0x000f);
				j++;
			}
			// Positions run from 0 to 2*len-1, the same indices Crypt walks over the encrypted
			// text, so each nibble is XORed with the same key twice.
			for(int i = 0; i < 2 * len; i++) {
				byte cur = expanded[i];
				key = getKey(flag, i, lineCnt);
				if(i % 3 == 0) flag = !flag;

				cur ^= key;
				expanded[i] = cur;
			}
			String result = new String(expanded);
			return result;
		}

	// 生成密钥，写入加密标志行和密钥行
	private static void InitKeyAtWrite(OutputStreamWriter writer) {
		// Writes the flag line and the key line, neither of which counts in lineCnt, and then
		// starts the body count at 0.
		byte[] buf = new byte[16];
		lineCnt = 0;
		// If the header has never been examined, a fixed seed is used; otherwise random continues
		// the sequence seeded by InitKeyAtRead or by an earlier save.
		if(random == null) random = new Random(123456L);
		key = random.nextLong();
		// Clock bits not cleared by the mask are mixed into the drawn value, so consecutive saves
		// get different keys.
		key ^= System.currentTimeMillis() & ~(long)0xff0f0f;
		paraseKey(key);
		WriteEncryptFlag(writer);
		// Stores the key as 16 nibbles, most significant first, which is the order InitKeyAtRead
		// shifts them back in.
		for(int i = 15, j = 0; i >= 0; i--,j++) {
			buf[j] = (byte) ((key >> (i * 4)) & 0x000f);
		}
		// Each nibble is XORed with a value that depends only on its position, and InitKeyAtRead
		// undoes it with the same expression; the results stay in 0x70..0x7F.
		for(int i = 0; i < 16; i++) {
			buf[i] ^= (117+i%8);
		}
		String text = new String(buf);
		try{
			writer.write(text + "\n");
		}catch(Exception e){}	
	}

	// 读取首行，判断文件是否带加密标志
	private static boolean  CheckWhetherEncryptFlag(BufferedReader reader) {
		// A read error marks the file as plain and seeds random, so later getReader calls skip the
		// header check.
		try {
			line = reader.readLine();
		}catch(Exception e) {
			isEncryptFile = false;
			random = new Random(123456L);
			return false;
		}
		// On an empty file random stays null, so the next getReader call checks the header again.
		if(null == line) return false;
        byte[] b = line.getBytes();
        byte keyByte = b[0];
        // The first byte is the per-file key byte; bytes 1 to 8 are XORed with it plus a small
        // offset that depends on position, the same offsets WriteEncryptFlag uses.
        for (int i = 1; i < 9; i++) {
            int key;
            if (i % 3 ==0) {
                key = keyByte + (i + 2) % 3;
            } else {
                key = keyByte + i % 5;
            }
            b[i] ^= key;
        }
        int flag = 0;
        // Rebuilds a 32-bit value from the low nibbles of bytes 1 to 8, most significant first.
        for (int i = 7, j = 1; i >= 0; i--, j++) {
            flag <<= 4;
            flag |= b[j] & 0x000f;
        }
        // Any value other than the one WriteEncryptFlag writes means a plain file; getReader
        // reopens the file in that case.
        if(flag != 3721) {
        	random = new Random(123456L);
        	isEncryptFile = false;
			try{
				reader.reset();
			}catch(Exception e) {
				
			}
        	return false;
        }
        isEncryptFile = true;
        return true;
	}
	
	/**
	 * Writes a 9-byte line: a key byte taken from the clock, followed by the eight nibbles of the
	 * fixed flag value, each XORed with that key byte plus an offset.
	 */
	private static void WriteEncryptFlag(OutputStreamWriter writer) {
		int flag = 3721;

        byte[] b = new byte[9];
        long now = System.currentTimeMillis();
        // The key byte keeps only the clock's low four bits and adds 0x20, so it ranges from 0x20
        // to 0x2F.
        byte keyByte = (byte) ((now & 0x0f) | 0x20);
        b[0] = keyByte;
        // Nibbles are stored most significant first, so for a given key byte the reader recovers
        // the same value by shifting left four bits per byte.
        for(int i = 7, j = 1; i >= 0; i--, j++) {
            b[j] = (byte) ((flag >> (4 * i)) & 0x0f);
        }
        for(int i = 1; i < 9; i++) {
            int key;
            if (i % 3 ==0) {
                key = keyByte + (i + 2) % 3;
            } else {
                key = keyByte + i % 5;
            }
            b[i] ^= key;
        }

        String text = new String(b);
        try{
			writer.write(text + "\n");
		}catch(Exception e){}	
	}

	
	/**
	 * Checks the flag line and, if the file is encrypted, reads the key line, rebuilds the 64-bit
	 * key, reseeds random with it and derives key1 to key16; a plain file returns after the check.
	 */
	private static void InitKeyAtRead(BufferedReader reader) {
		lineCnt = 0;
		if(!CheckWhetherEncryptFlag(reader)) return;
		String line;
		try {
			line = reader.readLine();
		}catch(Exception e) {
			return;
		}
		
		// Undoes the positional XOR that InitKeyAtWrite applied.
		byte[] buf = line.getBytes();
		for(int i = 0; i < buf.length; i++){
			buf[i] ^= (117+i%8);
		}
		key = 0;
		// Shifts in four bits per character, so a 16-character key line fills all 64 bits, first
		// character most significant.
		for(int i = buf.length - 1, j = 0; i >= 0; i--,j++) {
			key <<=4;
			key |= (buf[j] & 0x000f);
		}
		// Reseeding with the file's key means the next save's key is drawn from a sequence that
		// depends on this one.
		random = new Random(key);
		paraseKey(key);
	}

	private static int getKey(boolean flag, int index, int line) {
		index += (line % 5); // 按行号偏移key下标
		switch(index % 16) { 
			case 0: 
				return flag ? key1 : key16;
			case 1: 
				return flag ? key2 : key15;
			case 2: 
				return flag ? key3 : key14;
			case 3: 
				return flag ? key4 : key13;
			case 4: 
				return flag ? key5 : key12;
			case 5: 
				return flag ? key6 : key11;
			case 6: 
				return flag ? key7 : key10;
			case 7: 
				return flag ? key8 : key9;
			case 8: 
				return flag ?  key9 : key8;
			case 9: 
				return flag ?  key10 :key7;
			case 10:
				return flag ?  key11 : key6;
			case 11:
				return flag ?  key12 : key5;
			case 12:
				return flag ?  key13 : key4;
			case 13:
				return flag ?  key14 : key3;
			case 14:
				return flag ?  key15 : key2;
			case 15:
				return flag ?  key16 : key1;
		}
		return key1;
	}

	/**
	 * Each key takes four bits of keyValue from its own shift, with the shifts overlapping, and
	 * adds a fixed high nibble; for example keyValue 0x1F gives key1 = 0x3F and key2 = (0x1F >> 1
	 * & 0xF) | 0x40 = 0x4F.
	 */
	private static void paraseKey(long keyValue) {
		key1 = (int)((keyValue >> 0) & 0x0f | 0x30);
		key2 = (int)((keyValue >> 1) & 0x0f | 0x40);
		key3 = (int)((keyValue >> 3) & 0x0f | 0x50);
		key4 = (int)((keyValue >> 5) & 0x0f | 0x60);
		key5 = (int)((keyValue >> 7) & 0x0f | 0x70);
		key6 = (int)((keyValue >> 2) & 0x0f | 0x70);
		key7 = (int)((keyValue >> 4) & 0x0f | 0x50);
		key8 = (int)((keyValue >> 6) & 0x0f | 0x40);
		key9 = (int)((keyValue >> 8) & 0x0f | 0x30);
		key10 = (int)((keyValue >> 10) & 0x0f | 0x70);
		key11 = (int)((keyValue >> 18) & 0x0f | 0x40);
		key12 = (int)((keyValue >> 26) & 0x0f | 0x30);
		key13 = (int)((keyValue >> 32) & 0x0f | 0x60);
		key14 = (int)((keyValue >> 40) & 0x0f | 0x70);
		key15 = (int)((keyValue >> 48) & 0x0f | 0x30);
		key16 = (int)((keyValue >> 56) & 0x0f | 0x40);
	}

	
}
