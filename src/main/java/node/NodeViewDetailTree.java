/*
 * Tree node for one row of the detail tree shown for a monitored host, where an integer type code
 * fixed at construction selects both the row's label in toString and its icon in
 * getDisplayTreeIcon. The right-hand value column lives in the inherited ListNode, attached
 * through setListNode and then read, written or coloured through getValue, setValue and
 * setValueColor. Rows that show their own name take it from the string field or, for a few types,
 * from userObject. Callers attach extra data through the append fields, server ID, custom icon and
 * NT group index, which the two switch methods read back for some types.
 */
package node;

import extend.ExpandTreeTrNode;

import gui.GuiImages;

import java.awt.Color;

import javax.swing.Icon;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import sys.RoseConst;

import util.RoseString;

/**
 * 作用：主界面监控主机下，所有信息的树节点类<br>
 */
public class NodeViewDetailTree extends ExpandTreeTrNode
{
	private static final long serialVersionUID = -7599871897541769659L;

	// 本类节点的类型
	public static final int TYPE_NODE_INVALID = -1;
	/**
	 * The root row is labelled with an empty string in toString and gets no icon, because
	 * getDisplayTreeIcon has no case for it.
	 */
	public static final int TYPE_NODE_ROOT = 0;
	// 主机
	public static final int TYPE_NODE_HOST_NAME = 1;
	public static final int TYPE_NODE_HOST_CONN_IP = 2;
	public static final int TYPE_NODE_HOST_CONN_PORT = 3;
	public static final int TYPE_NODE_HOST_VERSION = 4;
	// 监控网卡
	public static final int TYPE_NODE_NET_WORK = 5;
	public static final int TYPE_NODE_IP = 6;
	public static final int TYPE_NODE_PATH_HANDLE = 7;
	public static final int TYPE_NODE_PATH = 8;
	public static final int TYPE_NODE_PATH_TYPE = 9;
	public static final int TYPE_NODE_PATH_PRIORITY = 10;
	public static final int TYPE_NODE_PATH_CHECK_INTERVAL = 12;
	public static final int TYPE_NODE_PATH_MAX_LOST_TIMES = 13;
	public static final int TYPE_NODE_NIC_NAME = 14;
	/**
	 * The numbers do not follow declaration order (11 sits between 14 and 15, and include/exclude
	 * use 32/33). Every code must stay distinct, because both switches use these constants as case
	 * labels and Java rejects duplicate case labels.
	 */
	public static final int TYPE_NODE_DATASET_RULE_SET = 11;
	public static final int TYPE_NODE_DATASET_EXCLUDE = 33;
	public static final int TYPE_NODE_DATASET_INCLUDE = 32;
	// 数据连接
	public static final int TYPE_NODE_BIND_DATA = 15;
	/**
	 * Shares the icon and the non-global label with TYPE_NODE_BIND_DATA. When
	 * RoseConst.isSupportGlobalModule is set, the two are labelled as remote and local bound data
	 * instead.
	 */
	public static final int TYPE_NODE_PRIRATIA_DATA = 120;
	public static final int TYPE_NODE_CNNT_CONNECTION = 16;
	public static final int TYPE_NODE_LINK_GROUP = 87;
	/**
	 * Label is "Link-" followed by append integer 1, so a node with setAppendInt1(3) shows
	 * "Link-3".
	 */
	public static final int TYPE_NODE_ON_LINK = 88;
	public static final int TYPE_NODE_CONN_SOURCE_IP = 17;
	public static final int TYPE_NODE_CONN_TARGET_IP = 18;
	public static final int TYPE_NODE_CONN_SEND_SPEED = 19;
	public static final int TYPE_NODE_CONN_BAND_WIDTH = 20;
	public static final int TYPE_NODE_MIRROR = 21;
	public static final int TYPE_NODE_MIRROR_LEFT_BYTE = 22;
	public static final int TYPE_NODE_MIRROR_LEFT_TIME = 23;
	public static final int TYPE_NODE_MIRROR_NEED_VERIFY = 24;
	public static final int TYPE_NODE_REPLICATION = 25;
	public static final int TYPE_NODE_REP_SEND_BYTE = 26;
	public static final int TYPE_NODE_REP_QUEUE = 27;
	public static final int TYPE_NODE_REP_MODEL = 28;
	public static final int TYPE_NODE_TARGET = 29;
	public static final int TYPE_NODE_TARGET_PAGEFILE = 30;
	public static final int TYPE_NODE_TARGET_ORPHAN_TRAVERSE_CNT = 31;
	// 并行复制
	public static final int TYPE_NODE_PARALLEL_VALUE = 34;
	// 应用服务
	public static final int TYPE_NODE_APPLICATION_SERVICE = 35;
	public static final int TYPE_NODE_APP_GENERAL = 36;
	public static final int TYPE_NODE_APP_TYPE = 37;
	public static final int TYPE_NODE_APP_ACTIVE_HOST = 38;
	public static final int TYPE_NODE_APP_STATE = 39;
	public static final int TYPE_NODE_APP_GROUP_ID = 40;
	public static final int TYPE_NODE_APP_ACTIVE_IP = 41;
	public static final int TYPE_NODE_APP_ACTIVE_IP_LIST = 42;
	public static final int TYPE_NODE_NIC = 43;
	public static final int TYPE_NODE_HOST = 44;

	public static final int TYPE_NODE_APP_NT_SERVICE_LIST = 45;
	public static final int TYPE_NODE_APP_NT_SERVICE_NAME = 46;
	public static final int TYPE_NODE_APP_FILE_SHARED_LIST = 47;
	public static final int TYPE_NODE_FILE_SHARED_NAME = 48;
	public static final int TYPE_NODE_APP_ALIAS_LIST = 49;
	public static final int TYPE_NODE_APP_ALIAS = 50;
	public static final int TYPE_NODE_APP_SYS_RES_MON = 51;
	public static final int TYPE_NODE_APPEND_APP = 52;
	public static final int TYPE_NODE_APP_MAIN = 90;
	/**
	 * Labelled from the share-disk resource and given the same icon as TYPE_NODE_APP_MAIN.
	 */
	public static final int TYPE_NODE_APP_SHARE_DISK = 91;	//Share Disk
	public static final int TYPE_NODE_APP_APPEND_APP_LIST = 53;
	public static final int TYPE_NODE_APP_APPEND_APP_ONE = 54;
	// 快照恢复
	public static final int TYPE_NODE_SNAPSHORT_RECOVER_PERCENT = 60;
	public static final int TYPE_NODE_SNAPSHORT_RECOVER_SIZE = 61;
	public static final int TYPE_NODE_SNAPSHORT_RECOVER_FINISH_SIZE = 62;
	public static final int TYPE_NODE_SNAPSHORT_RECOVER_FILES = 63;
	public static final int TYPE_NODE_SNAPSHORT_RECOVER_FINISH_FILES = 64;

	// 仲裁磁盘
	public static final int TYPE_NODE_ARBITRAL_DISK_SOURCE = 70;
	public static final int TYPE_NODE_ARBITRAL_DISK_NAME = 71;
	public static final int TYPE_NODE_ARBITRAL_DISK_SERVERS = 72;
	//聚合
	public static final int TYPE_NODE_OPTIMIZE_NIC_LIST = 80;
	public static final int TYPE_NODE_OPTIMIZE_NIC = 81;
	public static final int TYPE_NODE_OPTIMIZE_HBT_LIST = 82;
	public static final int TYPE_NODE_OPTIMIZE_HBT = 83;
	public static final int TYPE_NODE_OPTIMIZE_HBT_STATE = 84;
	public static final int TYPE_NODE_OPTIMIZE_NIC_STATE = 85;
	public static final int TYPE_NODE_OPTIMIZE_ACTIVE_SERVER = 86;
	/**
	 * Shown with the literal label "Global" and the heartbeat icon.
	 */
	public static final int TYPE_NODE_GLOBAL = 89;
	//资源
	public static final int TYPE_NODE_IP_RES_STATUS = 100;
	public static final int TYPE_NODE_ARBITRAL_RES_STATUS = 101;
	public static final int TYPE_NODE_VOLUME_RES_STATUS = 102;
	public static final int TYPE_NODE_ALL_HOST_SYS_MON = 103;

	//check group resource

	public static final int TYPE_NODE_HBT_SINGLE_SRV = 107;	//心跳

	public static final int TYPE_NODE_GLOBAL_HBT = 108;
	public static final int TYPE_NODE_GROUP_HBT = 109;
	public static final int TYPE_NODE_RESOURCE = 110;
	public static final int TYPE_NODE_NIC_GROUP = 111;
	public static final int TYPE_NODE_DISK_GROUP = 112;
	public static final int TYPE_NODE_RES_GROUP = 113;
	public static final int TYPE_NODE_HBT_MODEL = 114;
	public static final int TYPE_NODE_NT_GROUP = 115;

	/**
	 * Label is "IPMI " prefixed to the localized NIC text, and the icon is the iDRAC state image.
	 */
	public static final int TYPE_NODE_iDRAC_NIC = 116;
	public static final int TYPE_NODE_iDRAC_NIC_STATUS = 117;

	/**
	 * This code and the three server-side time/status codes expect userObject to be an IOServer,
	 * since toString casts it and shows the server name.
	 */
	public static final int TYPE_NODE_SERVER_MOUNT_POINT_STATUS = 118;
	public static final int TYPE_NODE_SERVER_DATA_CHANGE_STATUS = 119;

	public static final int TYPE_NODE_LAST_VERIFY_TIME = 121;
	public static final int TYPE_NODE_SERVER_LAST_VERIFY_TIME = 122;
	public static final int TYPE_NODE_LAST_IO_TIME = 123;
	public static final int TYPE_NODE_SERVER_LAST_IO_TIME = 124;
	public static final int TYPE_NODE_APPLICATION_ENABLE_MONITOR = 125;

	public static final int TYPE_NODE_DB_REP = 126;
	public static final int TYPE_NODE_DB_REP_NODE = 127;
	/**
	 * Labelled with the literal "SN" rather than a localized resource, and uses the server icon.
	 */
	public static final int TYPE_NODE_HOST_SN = 128;

	/**
	 * Set only by the constructors and never changed afterwards, so a node's label and icon rules
	 * are chosen once at creation.
	 */
	private int node_type = TYPE_NODE_INVALID;

	/**
	 * Plain int field, so it reads 0 until setServerID is called.
	 */
	private int serverID;

	/**
	 * Label text for the types whose toString case returns it directly. It stays null when the
	 * node is built with the Object constructor.
	 */
	private String string = null;
	private String append_s = null;
	/**
	 * Defaults to -1. The ON_LINK label prints it, and the OPTIMIZE_ACTIVE_SERVER icon switches to
	 * the public-service host image only when it equals 1.
	 */
	private int append_i_1 = -1;
	/**
	 * Defaults to -1; no logic in this class reads it beyond getAppendInt2.
	 */
	private int append_i_2 = -1;
	/**
	 * Defaults to -1 until setNtGroupIndex is called.
	 */
	private int ntGrpIndex = -1;

	// 如果设置的，字符串换成节点没找打图标时，则显示此图标
	private Icon custom_icon = null;

	/**
	 * Stores the label text directly, so it suits the types whose toString returns string, such as
	 * host, NIC or resource-group rows.
	 */
	public NodeViewDetailTree(String text, int type)
	{
		string = text;
		node_type = type;
	}

	/**
	 * Leaves string null and stores the object as the tree user object. TYPE_NODE_HBT_MODEL and
	 * the server status types read their label from it.
	 */
	public NodeViewDetailTree(Object object, int type)
	{
		this.userObject = object;
		node_type = type;
	}

	/**
	 * Starts with an empty label instead of null, so text-based types display blank rather than
	 * null until setString is called.
	 */
	public NodeViewDetailTree(int type)
	{
		this.node_type = type;
		this.string = "";
	}

	/**
	 * Narrows the accepted type to NodeViewDetailValue before passing it to the parent, and
	 * setValueColor relies on that type when it casts ListNode.
	 */
	public void setListNode(NodeViewDetailValue list_node)
	{
		super.setListNode(list_node);
	}

	public int getNodeType()
	{
		return node_type;
	}

	/**
	 * Only nodes with a negative type (TYPE_NODE_INVALID) accept the change; for any other type
	 * the call does nothing. Use setString to change the label of typed nodes.
	 */
	public void setText(String text)
	{
		if (node_type < 0)
		{
			string = text;
		}
	}
	
	/**
	 * Replaces the label unconditionally, whatever the node type.
	 */
	public void setString(String text){
		string = text;
	}

	/**
	 * Returns the raw string field, not the localized label that toString builds from the type.
	 */
	public String getText()
	{
		return string;
	}

	/**
	 *@Description 设置该节点使用自定义的图标<br>
	 *			
	 *@Param icon const Icon*<br>
	 *@Return void<br>
	 */
	public void setCustomIcon(final Icon icon)
	{
		// Returned by getDisplayTreeIcon only for the resource, NT group, NIC group, disk group
		// and heartbeat model types. Those types ignore it otherwise, and every other type ignores
		// it.
		this.custom_icon = icon;
	}

	/**
	 *@Description 设置服务器ID<br>
	 *			
	 *@Param serverID int<br>
	 *@Return void<br>
	 */
	public void setServerID(int serverID)
	{
		this.serverID = serverID;
	}

	/**
	 *@Description get server ID<br>
	 *			
	 *@Return int<br>
	 */
	public int getServerID()
	{
		return serverID;
	}

	/**
	 *@Description set append integer1<br>
	 *			
	 *@Param int value<br>
	 *@Return void<br>
	 */
	public void setAppendInt1(int value)
	{
		this.append_i_1 = value;
	}

	/**
	 *@Description get append integer1<br>
	 *			
	 *@Return int<br>
	 */
	public int getAppendInt1()
	{
		return append_i_1;
	}

	/**
	 *@Description set append integer2<br>
	 *			
	 *@Param int value<br>
	 *@Return void<br>
	 */
	public void setAppendInt2(int value)
	{
		this.append_i_2 = value;
	}

	/**
	 *@Description get append integer2<br>
	 *			
	 *@Return int<br>
	 */
	public int getAppendInt2()
	{
		return append_i_2;
	}

	/**
	 *@Description set append string<br>
	 *			
	 *@Param String value<br>
	 *@Return void<br>
	 */
	public void setAppendString(String value)
	{
		this.append_s = value;
	}

	/**
	 *@Description get append string<br>
	 *			
	 *@Return String<br>
	 */
	public String getAppendString()
	{
		return append_s;
	}

	//    get value, 这得到的是右边的value的值
	public String getValue()
	{
		// Reads the right-hand column text, returning null when no list node has been attached.
		if(ListNode==null) return null;
		return ListNode.getText();
	}

	public void setValue(String text)
	{
		// Does nothing when no list node has been attached yet, so values set before setListNode
		// are not kept.
		if(ListNode==null) return;
		ListNode.setText(text);
	}

	/**
	 * Casts ListNode without checking it, so it expects a NodeViewDetailValue to have been
	 * attached through setListNode first.
	 */
	public void setValueColor(Color c)
	{
		((NodeViewDetailValue)ListNode).setTxtColor(c);
	}

	/**
	 * Compares against the right-hand value ignoring case, so "online" matches "ONLINE". It
	 * returns false when the argument is null or no list node is attached.
	 */
	public boolean isThisValue(String str)
	{
		if(str!=null && ListNode!=null)
		{
			return str.equalsIgnoreCase(getValue());
		}
		return false;
	}

	/**
	 * True only for nodes created with TYPE_NODE_NT_GROUP, whose label is the fixed "NT" and whose
	 * icon is the custom icon.
	 */
	public boolean isNTGroup()
	{
		return node_type == TYPE_NODE_NT_GROUP;
	}

	/**
	 * Exact, case-sensitive match against the raw label field, false when either side is null.
	 * Nodes built with the Object constructor therefore never match.
	 */
	public boolean isThis(String str)
	{
		if(this.string!=null && str!=null)
		{
			return this.string.equals(str);
		}
		return false;
	}

	@Override
	public String toString()
	{
		// Builds the label the tree displays. Most types map to a localized GuiLanguage or
		// GuiLanguageTools resource, some return the stored string or userObject data, and a few
		// depend on RoseConst flags.
		switch (node_type)
		{
		case TYPE_NODE_INVALID:
			return string;
		case TYPE_NODE_ROOT:
			return "";

			//主机
		case TYPE_NODE_HOST_NAME:
			return GuiLanguage.text_host_server.tag_s;
		case TYPE_NODE_HOST_CONN_IP:
			return GuiLanguage.text_host_connect_ip.tag_s;
		case TYPE_NODE_HOST_CONN_PORT:
			return GuiLanguage.text_host_connect_port.tag_s;
		case TYPE_NODE_HOST_VERSION:
			return GuiLanguage.text_host_version.tag_s;
		case TYPE_NODE_HOST_SN:
			return "SN";

			//监控网卡
		case TYPE_NODE_NET_WORK:
			return GuiLanguage.text_nic_handle.tag_s;
		case TYPE_NODE_NIC_NAME:
			return GuiLanguage.text_nic_name.tag_s;
		case TYPE_NODE_PATH_HANDLE:
			return GuiLanguage.text_private_net_list.tag_s;
		case TYPE_NODE_PATH:
			return GuiLanguage.text_private_net_handle.tag_s;
		case TYPE_NODE_PATH_TYPE:
			return GuiLanguage.text_private_net_type.tag_s;
		case TYPE_NODE_PATH_PRIORITY:
			return GuiLanguage.text_private_net_priority.tag_s;
		case TYPE_NODE_PATH_CHECK_INTERVAL:
			return GuiLanguage.text_private_net_interval.tag_s;
		case TYPE_NODE_PATH_MAX_LOST_TIMES:
			return GuiLanguage.text_private_net_maxmiss.tag_s;

			//数据复制集
		case TYPE_NODE_DATASET_RULE_SET:
			return GuiLanguage.text_dataset_rule_set.tag_s;
		case TYPE_NODE_DATASET_INCLUDE:
			return GuiLanguage.text_dataset_rule_include.tag_s;
		case TYPE_NODE_DATASET_EXCLUDE:
			return GuiLanguage.text_dataset_rule_exclude.tag_s;

			//绑定数据
		case TYPE_NODE_BIND_DATA:{
			if(RoseConst.isSupportGlobalModule)
				return GuiLanguageTools.getResource("TEXT_APP_SERVICE_DATA_BIND_LOCAL");
			return GuiLanguage.text_app_service_data_bind.tag_s;
		}
		case TYPE_NODE_PRIRATIA_DATA:{
			if(RoseConst.isSupportGlobalModule)
				return GuiLanguageTools.getResource("TEXT_APP_SERVICE_DATA_BIND_REMOTE");
			return GuiLanguage.text_app_service_data_bind.tag_s;
		}
		case TYPE_NODE_CNNT_CONNECTION:
			return GuiLanguage.text_cnnt_connection_state.tag_s;
		case TYPE_NODE_LAST_VERIFY_TIME:
			return GuiLanguageTools.getResource("LAST_VERIFY_TIME");
		case TYPE_NODE_LAST_IO_TIME:
			return GuiLanguageTools.getResource("LAST_IO_TIME");
		case TYPE_NODE_CONN_SOURCE_IP:
			return GuiLanguage.text_source_ip.tag_s;
		case TYPE_NODE_CONN_TARGET_IP:
			return GuiLanguage.text_target_ip.tag_s;
		case TYPE_NODE_CONN_SEND_SPEED:
			return GuiLanguage.text_cnnt_connect_speed.tag_s;
		case TYPE_NODE_CONN_BAND_WIDTH:
			return GuiLanguage.text_cnnt_connect_bandwidth.tag_s;

			//关联组
		case TYPE_NODE_LINK_GROUP:
			return GuiLanguageTools.getResource("LINK_GROUP");
		case TYPE_NODE_ON_LINK:
			return "Link-" + getAppendInt1();

			// 镜像
		case TYPE_NODE_MIRROR:
			return GuiLanguageTools.getResource("MN_MAIN_MENU_VERIFY");
		case TYPE_NODE_MIRROR_LEFT_BYTE:
			return GuiLanguage.text_cnnt_mirror_left_bytes.tag_s;
		case TYPE_NODE_MIRROR_LEFT_TIME:
			return GuiLanguage.text_cnnt_mirror_left_time.tag_s;
		case TYPE_NODE_MIRROR_NEED_VERIFY:
			return GuiLanguage.text_cnnt_mirror_need_verify.tag_s;

			//数据复制
		case TYPE_NODE_REPLICATION:
			return GuiLanguage.text_cnnt_rep_state.tag_s;
		case TYPE_NODE_REP_SEND_BYTE:
			return GuiLanguage.text_cnnt_rep_sent_byte.tag_s;
		case TYPE_NODE_REP_QUEUE:
			return GuiLanguage.text_cnnt_rep_queue_bytes.tag_s;
		case TYPE_NODE_REP_MODEL:
			return GuiLanguage.text_cnnt_rep_model.tag_s;

			//目标
		case TYPE_NODE_TARGET:
			return GuiLanguage.text_cnnt_target_side.tag_s;
		case TYPE_NODE_TARGET_PAGEFILE:
			return GuiLanguage.text_cnnt_target_pagefile_used.tag_s;
		case TYPE_NODE_TARGET_ORPHAN_TRAVERSE_CNT:
			return GuiLanguage.text_cnnt_target_orphan_traverse_cnt.tag_s;
			//并行复制
		case TYPE_NODE_PARALLEL_VALUE:
			return GuiLanguageTools.getResource("RES_DETAIL_TGT_PARALLELISM");
			// 应用服务
		case TYPE_NODE_APPLICATION_SERVICE:{
			// When RoseConst.isOemNuctech is set, the application service row shows its stored
			// string instead of the standard localized label.
			if(RoseConst.isOemNuctech){
				return string;
			}
			else {
				return GuiLanguage.text_app_service_flag.tag_s;
			}
		}
		case TYPE_NODE_APPLICATION_ENABLE_MONITOR:
			return "Enable monitor";
		case TYPE_NODE_APP_GENERAL:
			return GuiLanguage.text_app_service_general.tag_s;
		case TYPE_NODE_APP_TYPE:
			return GuiLanguage.text_app_service_general_type.tag_s;
		case TYPE_NODE_APP_ACTIVE_HOST:
			return GuiLanguage.text_app_service_general_active_server.tag_s;
		case TYPE_NODE_APP_STATE:
			return GuiLanguage.text_app_service_general_state.tag_s;
		case TYPE_NODE_APP_GROUP_ID:
			return GuiLanguage.text_app_service_general_groupId.tag_s;
		case TYPE_NODE_APP_ACTIVE_IP:
			return GuiLanguage.text_app_service_active_ip.tag_s;
		case TYPE_NODE_APP_ACTIVE_IP_LIST:
			return GuiLanguage.text_app_service_active_ip.tag_s;
		case TYPE_NODE_HOST:
			return string;
		case TYPE_NODE_NIC:
			return string;
		case TYPE_NODE_APP_NT_SERVICE_LIST:
			return GuiLanguage.text_app_service_nt_service.tag_s;
		case TYPE_NODE_APP_NT_SERVICE_NAME:
			return string;

		case TYPE_NODE_APP_FILE_SHARED_LIST:
			return GuiLanguage.text_app_service_file_shared.tag_s;
		case TYPE_NODE_FILE_SHARED_NAME:
			return string;

		case TYPE_NODE_APP_ALIAS_LIST:
			return GuiLanguage.text_app_service_host_alias.tag_s;
		case TYPE_NODE_APP_ALIAS:
			// Numbers the alias by its 1-based position among the parent's children, so the third
			// child shows the alias text followed by 3. It requires a parent, and the position
			// counts every sibling, not only alias nodes.
			int index = getParent().getIndex(this) + 1;
			return GuiLanguage.text_app_service_alias.tag_s + index;

		case TYPE_NODE_APP_SYS_RES_MON:{
			// Shows the stored string when RoseString.isNull does not report it as unset, and
			// otherwise falls back to the resource-monitor title.
			if(!RoseString.isNull(string))
				return string;
			return GuiLanguageTools.getResource("TABTITLE_SERVER_OPTIONS_RESOURCE_MONITOR");
		}
		case TYPE_NODE_APP_MAIN:{
			// With RoseConst.isSeparateSoftRes set, the main row is labelled as hardware resources
			// instead of main-part resources.
			if(RoseConst.isSeparateSoftRes)
				return GuiLanguageTools.getResource("TXT_HARDWARE_RES");
			return GuiLanguageTools.getResource("MSG_JOB_MAIN_PART_RES");	// hardware
		}

		case TYPE_NODE_APP_SHARE_DISK:
			return GuiLanguageTools.getResource("TABTITLE_SHARE_DISK");
		case TYPE_NODE_APPEND_APP:
		// Both append-application codes share one label, which becomes the software-resource text
		// when RoseConst.isSeparateSoftRes is set. Only the list code has an icon.
		case TYPE_NODE_APP_APPEND_APP_LIST:{
			String titleCode = "DLG_APPEND_TITLE";	// append application
			if(RoseConst.isSeparateSoftRes)
				titleCode = "TXT_SOFTWARE_RES";
			return GuiLanguageTools.getResource(titleCode);
		}
		case TYPE_NODE_APP_APPEND_APP_ONE:
			return string;
			//仲裁磁盘
		case TYPE_NODE_ARBITRAL_DISK_SOURCE:
			return GuiLanguageTools.getResource("TXT_DISK_GROUP");
		case TYPE_NODE_ARBITRAL_DISK_NAME:
			return string;
		case TYPE_NODE_ARBITRAL_DISK_SERVERS:
			return string;
			//快照恢复
		case TYPE_NODE_SNAPSHORT_RECOVER_PERCENT:
			return GuiLanguage.text_snapshort_recover_percent.tag_s;
		case TYPE_NODE_SNAPSHORT_RECOVER_SIZE:
			return GuiLanguage.text_snapshort_recover_size.tag_s;
		case TYPE_NODE_SNAPSHORT_RECOVER_FINISH_SIZE:
			return GuiLanguage.text_snapshort_recover_finish_size.tag_s;
		case TYPE_NODE_SNAPSHORT_RECOVER_FILES:
			return GuiLanguage.text_snapshort_recover_files.tag_s;
		case TYPE_NODE_SNAPSHORT_RECOVER_FINISH_FILES:
			return GuiLanguage.text_snapshort_recover_finish_files.tag_s;

			//optimiz------
		case TYPE_NODE_OPTIMIZE_NIC_LIST:
			return GuiLanguage.string_view_detail_tree_nic_list.tag_s;
		case TYPE_NODE_OPTIMIZE_NIC:
			return GuiLanguage.text_nic_handle.tag_s;
		case TYPE_NODE_OPTIMIZE_HBT_LIST:
			return GuiLanguage.string_view_detail_tree_hbt_list.tag_s;
		case TYPE_NODE_OPTIMIZE_HBT:
			return GuiLanguage.text_private_net_handle.tag_s;
		case TYPE_NODE_OPTIMIZE_HBT_STATE:
			return GuiLanguage.string_view_detail_tree_hbt_state.tag_s;
		case TYPE_NODE_OPTIMIZE_NIC_STATE:
			return GuiLanguage.string_view_detail_tree_nic_state.tag_s;
		case TYPE_NODE_OPTIMIZE_ACTIVE_SERVER:
			return string;

		case TYPE_NODE_GLOBAL:
			return "Global";

		case TYPE_NODE_IP_RES_STATUS:
			return GuiLanguage.text_app_service_active_ip.tag_s;
		case TYPE_NODE_ARBITRAL_RES_STATUS:
			return GuiLanguageTools.getResource("TXT_ARBITRAL_RES");
		case TYPE_NODE_VOLUME_RES_STATUS:
			return GuiLanguageTools.getResource("TXT_DISK_RES");
		case TYPE_NODE_ALL_HOST_SYS_MON:
			return GuiLanguageTools.getResource("TXT_ALLHOST_SYS_MON");

		case TYPE_NODE_HBT_SINGLE_SRV:
			// Same value as the string field, returned through getText.
			return getText();	// show hostname - ip

		case TYPE_NODE_GLOBAL_HBT:
		{
			// The global heartbeat row uses the remote host-name label under the global module and
			// the plain host-name label otherwise.
			if(RoseConst.isSupportGlobalModule)
				return GuiLanguageTools.getResource("HOST_NAME_TXT_REMOTE");
			else 
				return GuiLanguageTools.getResource("HOST_NAME_TXT");
		}
		case TYPE_NODE_GROUP_HBT:
		{
			// The group heartbeat row uses the local host-name label under the global module and
			// the plain host-name label otherwise.
			if(RoseConst.isSupportGlobalModule)
				return GuiLanguageTools.getResource("HOST_NAME_TXT_LOCAL");
			else 
				return GuiLanguageTools.getResource("HOST_NAME_TXT");
		}
		case TYPE_NODE_RESOURCE:
			return string;
		case TYPE_NODE_NIC_GROUP:
			return GuiLanguageTools.getResource("TXT_NIC_GROUP");
		case TYPE_NODE_DISK_GROUP:
			return GuiLanguageTools.getResource("TXT_DISK_GROUP");
		case TYPE_NODE_RES_GROUP:
			return string;
		case TYPE_NODE_HBT_MODEL:
			// Takes the label from the user object, so this type needs the Object constructor with
			// a non-null object.
			return userObject.toString();

		case TYPE_NODE_NT_GROUP:
			return "NT";
			//--------idrac------------
		case TYPE_NODE_iDRAC_NIC:	//IPMI
			return "IPMI " + GuiLanguage.text_nic_handle.tag_s;

		case TYPE_NODE_iDRAC_NIC_STATUS:	//state
			return GuiLanguage.string_view_detail_tree_nic_state.tag_s;
		case TYPE_NODE_SERVER_DATA_CHANGE_STATUS:
		case TYPE_NODE_SERVER_LAST_VERIFY_TIME:
		case TYPE_NODE_SERVER_LAST_IO_TIME:
		case TYPE_NODE_SERVER_MOUNT_POINT_STATUS:
		{
			// The cast expects an IOServer user object, as set through the Object constructor, and
			// the row shows that server's name.
			IOServer server = (IOServer)userObject;
			String ret = server.getServerName();
			return ret;
		}
		case TYPE_NODE_DB_REP:
			return GuiLanguageTools.getResource("RES_DETAIL_DBREP");
		case TYPE_NODE_DB_REP_NODE:
			return string;	// show hostname - flag
		// Types without a case land here. For example TYPE_NODE_IP (6) has no label case and shows
		// "Not Select", although getDisplayTreeIcon gives it an icon.
		default:
			return "Not Select";
		}
	}

	/**
	 * Picks the icon for the row from its type. A null result means no icon, either through
	 * explicit null cases or through the break cases falling to the final return.
	 */
	public Icon getDisplayTreeIcon()
	{
		switch (node_type)
		{
		case TYPE_NODE_HOST_NAME:
		case TYPE_NODE_HOST_VERSION:
		case TYPE_NODE_HOST:
		case TYPE_NODE_HOST_SN:
			return GuiImages.opt_icon_view_detail_server;

		case TYPE_NODE_HOST_CONN_IP:
			return GuiImages.opt_icon_view_detail_server_ip;
		case TYPE_NODE_HOST_CONN_PORT:
			return GuiImages.opt_icon_view_detail_server_port;

			// 监控网卡 *******************************************************
		case TYPE_NODE_NET_WORK:
			// The NIC and private-network list rows deliberately have no icon.
			return null;
		case TYPE_NODE_NIC_NAME:
			return null;
		case TYPE_NODE_PATH_HANDLE:
			return null;
		case TYPE_NODE_PATH:
			return null;
		case TYPE_NODE_PATH_TYPE:
			return GuiImages.opt_icon_view_detail_hbt_type;
		case TYPE_NODE_PATH_PRIORITY:
			return GuiImages.opt_icon_view_detail_hbt_prority;
		case TYPE_NODE_DATASET_RULE_SET:
			return GuiImages.opt_icon_view_detail_data_cnn_dataset;
		case TYPE_NODE_PATH_CHECK_INTERVAL:
			return GuiImages.opt_icon_view_detail_hbt_interval;
		case TYPE_NODE_PATH_MAX_LOST_TIMES:
			return GuiImages.opt_icon_view_detail_hbt_max_miss_cnt;
		case TYPE_NODE_IP:
			return GuiImages.opt_icon_view_detail_netcard_ip;


			// 数据复制 *******************************************************************
		case TYPE_NODE_BIND_DATA:
		case TYPE_NODE_PRIRATIA_DATA:
			return GuiImages.opt_icon_view_detail_data;
		case TYPE_NODE_CNNT_CONNECTION:
			return GuiImages.opt_icon_view_detail_data_cnn;
		case TYPE_NODE_DATASET_INCLUDE:
			return GuiImages.opt_icon_view_detail_data_cnn_dataset_inc;
		case TYPE_NODE_DATASET_EXCLUDE:
			return GuiImages.opt_icon_view_detail_data_cnn_dataset_exc;
		case TYPE_NODE_CONN_SOURCE_IP:
			return GuiImages.opt_icon_view_detail_data_cnn_src_ip;
		case TYPE_NODE_CONN_TARGET_IP:
			return GuiImages.opt_icon_view_detail_data_cnn_tgt_ip;
		case TYPE_NODE_CONN_SEND_SPEED:
			return GuiImages.opt_icon_view_detail_data_cnn_speed;
		case TYPE_NODE_MIRROR:
			return GuiImages.opt_icon_view_detail_data_mirror;
		case TYPE_NODE_MIRROR_LEFT_BYTE:
			return GuiImages.opt_icon_view_detail_data_mirror_left_byte;
		case TYPE_NODE_MIRROR_LEFT_TIME:
			return GuiImages.opt_icon_view_detail_data_mirror_left_time;
		case TYPE_NODE_MIRROR_NEED_VERIFY:
			return GuiImages.opt_icon_view_detail_data_mirror_need_verify;
		case TYPE_NODE_REPLICATION:
			return GuiImages.opt_icon_view_detail_data_replicator;
		case TYPE_NODE_REP_SEND_BYTE:
			return GuiImages.opt_icon_view_detail_data_replicator_sent_byte;
		case TYPE_NODE_REP_QUEUE:
			return GuiImages.opt_icon_view_detail_data_replicator_queue_left_byte;
		case TYPE_NODE_REP_MODEL:
			return GuiImages.opt_icon_view_detail_data_replicator_mode;
		case TYPE_NODE_TARGET:
			return GuiImages.opt_icon_view_detail_data_target;
		case TYPE_NODE_TARGET_PAGEFILE:
			return GuiImages.opt_icon_view_detail_data_target_pagefile_used;
		case TYPE_NODE_PARALLEL_VALUE:
			return GuiImages.opt_icon_view_detail_data_target_parallel_value;

			// 应用服务 **********************************************************************
		case TYPE_NODE_APPLICATION_SERVICE:
			return GuiImages.opt_icon_view_detail_job;
		case TYPE_NODE_APP_GENERAL:
			return GuiImages.opt_icon_view_detail_job_general;
		case TYPE_NODE_APP_TYPE:
			return GuiImages.opt_icon_view_detail_job_type;
		case TYPE_NODE_APP_STATE:
			return GuiImages.opt_icon_view_detail_job_status;
		case TYPE_NODE_APP_ACTIVE_HOST:
			return GuiImages.opt_icon_view_detail_job_active_server;
		case TYPE_NODE_APP_ACTIVE_IP:
			return GuiImages.opt_icon_view_detail_job_active_ip;
		case TYPE_NODE_APP_ACTIVE_IP_LIST:
			return GuiImages.opt_icon_view_detail_job_active_ip;
		case TYPE_NODE_NIC:
			return GuiImages.opt_icon_view_detail_job_active_ip_srv_netcard;
		case TYPE_NODE_APP_NT_SERVICE_LIST:
			return GuiImages.opt_icon_view_detail_job_nt_service;

		case TYPE_NODE_APP_FILE_SHARED_LIST:
			return GuiImages.opt_icon_view_detail_job_fileshare;
		case TYPE_NODE_FILE_SHARED_NAME:
			return GuiImages.opt_icon_view_detail_job_fileshare_dir;
		case TYPE_NODE_APP_ALIAS_LIST:
			return GuiImages.opt_icon_view_detail_job_alias;
		case TYPE_NODE_APP_ALIAS:
			return GuiImages.opt_icon_view_detail_job_alias_name;	// icon alias name------
		case TYPE_NODE_APP_SYS_RES_MON:
			return GuiImages.opt_icon_view_detail_job_res_sys_mon;

			//优化
		case TYPE_NODE_OPTIMIZE_NIC_LIST:
			return null;
		case TYPE_NODE_OPTIMIZE_NIC:
			return null;
		case TYPE_NODE_OPTIMIZE_HBT_LIST:
			return null;
		case TYPE_NODE_OPTIMIZE_HBT:
			return GuiImages.opt_icon_view_detail_hbt;
		case TYPE_NODE_OPTIMIZE_HBT_STATE:
			return GuiImages.opt_icon_view_detail_hbt_status;

		case TYPE_NODE_OPTIMIZE_NIC_STATE:
			return GuiImages.opt_icon_view_detail_netcard_state;

		case TYPE_NODE_OPTIMIZE_ACTIVE_SERVER:
			// The active-server row uses the public-service host icon only when append integer 1
			// equals 1. Any other value, including the default -1, gives the plain server icon.
			if(append_i_1 == 1)//公网服务的主机
			{
				return GuiImages.opt_icon_view_detail_job_active_ip_srv;
			}
			else
				return GuiImages.opt_icon_view_detail_server;

		case TYPE_NODE_GLOBAL:
			return GuiImages.opt_icon_view_detail_hbt;

		case TYPE_NODE_APP_MAIN:
			return GuiImages.opt_icon_view_detail_job_res_main;	// hardware
		case TYPE_NODE_APP_SHARE_DISK:
			return GuiImages.opt_icon_view_detail_job_res_main; //Share Disk

		case TYPE_NODE_APP_APPEND_APP_LIST:
			return GuiImages.opt_icon_view_detail_app_ext_list;
		case TYPE_NODE_APP_APPEND_APP_ONE:
			return GuiImages.opt_icon_view_detail_app_ext;

			//仲裁磁盘
		case TYPE_NODE_ARBITRAL_DISK_SOURCE:
			return null; // no icon
		case TYPE_NODE_ARBITRAL_DISK_NAME:
			return GuiImages.opt_icon_view_detail_disk_group;
		case TYPE_NODE_ARBITRAL_DISK_SERVERS:
			return null;

		case TYPE_NODE_IP_RES_STATUS:
			return GuiImages.opt_icon_view_detail_job_active_ip;
		case TYPE_NODE_ARBITRAL_RES_STATUS:
			return GuiImages.opt_icon_view_detail_arbitral_res;
		case TYPE_NODE_VOLUME_RES_STATUS:
			return GuiImages.opt_icon_view_detail_disk_group;
		case TYPE_NODE_ALL_HOST_SYS_MON:
			return GuiImages.opt_icon_view_detail_job_res_sys_mon;

			//check group resource------
		case TYPE_NODE_GROUP_HBT:
		case TYPE_NODE_GLOBAL_HBT:
			return null;
		case TYPE_NODE_HBT_SINGLE_SRV:
			return GuiImages.opt_icon_view_detail_netcard_ip;

		case TYPE_NODE_RESOURCE:
		case TYPE_NODE_NT_GROUP:
		case TYPE_NODE_NIC_GROUP:
		case TYPE_NODE_DISK_GROUP:
		case TYPE_NODE_HBT_MODEL:
			// These five types show whatever setCustomIcon stored, which is null when it was never
			// called.
			return custom_icon;
		case TYPE_NODE_RES_GROUP:
			return GuiImages.opt_icon_view_detail_job;
		case TYPE_NODE_iDRAC_NIC:
			return GuiImages.opt_icon_view_detail_iDRAC_state; //	iDRAC icon
		case TYPE_NODE_iDRAC_NIC_STATUS:
			// Each break in this switch leads to the null returned after it, so these types have
			// no icon.
			break;
		case TYPE_NODE_SERVER_DATA_CHANGE_STATUS:
		case TYPE_NODE_SERVER_MOUNT_POINT_STATUS:
			return GuiImages.opt_icon_view_detail_srv_mount_point;
		case TYPE_NODE_LAST_VERIFY_TIME:
			break;
		case TYPE_NODE_SERVER_LAST_VERIFY_TIME:
			break;
		case TYPE_NODE_LAST_IO_TIME:
			break;
		case TYPE_NODE_SERVER_LAST_IO_TIME:
			break;
		case TYPE_NODE_APPLICATION_ENABLE_MONITOR:
			return GuiImages.opt_icon_view_detail_job_enable_monitor;
		case TYPE_NODE_DB_REP:
			break;
		case TYPE_NODE_DB_REP_NODE:
			break;
		default:
			break;
		}
		// Reached by every break case and by unlisted types.
		return null;
	}

	/**
	 * Returns the index stored by setNtGroupIndex, or -1 when it was never set.
	 */
	public int getNtGropuIndex()
	{
		return ntGrpIndex;
	}

	public void setNtGroupIndex(int index)
	{
		this.ntGrpIndex = index;
	}

}
