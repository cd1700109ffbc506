/*
 * Picks the object used to decode a reply payload for a given command code. set_cmd reads the
 * payload length and error from the header, then selects a new SocketSerializable for the code,
 * sometimes sized from the payload or paired with an Integer tag. The getters hand out the chosen
 * struct, the tag and the error. A reply with no payload returns the header's error and changes
 * nothing, and an unknown code is logged and sets error 504.
 */
package server;

import factory.StructFactory;

import network.SocketSerializable;

import resource.monitor.ResMonStruct;

import struct.StructAgentContent;
import struct.StructAnsiString;
import struct.StructAuditLogList;
import struct.StructBlockAccess;
import struct.StructBoolean;
import struct.StructCnnExtendParam;
import struct.StructDelHAGroup;
import struct.StructDetectFreeSpace;
import struct.StructFsmCfg;
import struct.StructGetLicense;
import struct.StructGlobalBindList;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPairList;
import struct.StructGroupDisk;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructHAGroupInfoList;
import struct.StructHAMutexPair;
import struct.StructHANginxAgentHead;
import struct.StructHASpecStatusLogDir;
import struct.StructHASpecialStatusLogNotify;
import struct.StructHAStatusLog;
import struct.StructHAStatusLogDel;
import struct.StructHAStatusLogList;
import struct.StructHASysInfo;
import struct.StructHAVersionInfo;
import struct.StructJobBind;
import struct.StructJobBindList;
import struct.StructJobDetachTimeList;
import struct.StructJobOperationLogItem;
import struct.StructJobOperationLogList;
import struct.StructJobResGlobal;
import struct.StructJobSwitchGlobal;
import struct.StructModifyGroupName;
import struct.StructModifyHAGroup;
import struct.StructNewConnection;
import struct.StructPageFile;
import struct.StructPathCreate;
import struct.StructPathList;
import struct.StructRepVersionInfo;
import struct.StructResGroupInfo;
import struct.StructResource;
import struct.StructScriptAccount;
import struct.StructServerPort;
import struct.StructStructByte;
import struct.StructSysInfo;
import struct.StructSysResStatusInfo;
import struct.snapshot.MR_Integer;
import struct.snapshot.MR_NTFSVolumes;
import struct.snapshot.MR_SnapshotAllStorage;
import struct.snapshot.MR_SnapshotSchedule;
import struct.snapshot.MR_SnapshotVolumeAll;
import struct.struct_appDataInfo;
import struct.struct_app_list;
import struct.struct_app_service_create;
import struct.struct_app_service_list;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_order;
import struct.struct_append_application_set;
import struct.struct_append_application_status;
import struct.struct_basic_disk_list;
import struct.struct_byte_array;
import struct.struct_client_cmd_header;
import struct.struct_client_dataset;
import struct.struct_client_login;
import struct.struct_client_login_ex;
import struct.struct_dataset_copy_info;
import struct.struct_dataset_id;
import struct.struct_dataset_or_rules_count;
import struct.struct_dataset_statistic;
import struct.struct_date;
import struct.struct_dev_info_list;
import struct.struct_dif_verify;
import struct.struct_get_all_connection;
import struct.struct_host_alias;
import struct.struct_intelligent_sync_tech;
import struct.struct_job_modify_flag;
import struct.struct_license_state;
import struct.struct_log_file_param;
import struct.struct_login_publickey;
import struct.struct_msg_item;
import struct.struct_new_global_cnn;
import struct.struct_nt_service_list;
import struct.struct_rsp_connection_status;
import struct.struct_rsp_query_dir;
import struct.struct_rsp_query_volume;
import struct.struct_rsp_spare_size;
import struct.struct_rsp_target_connection_status_ex2;
import struct.struct_schedule_list;
import struct.struct_snapshot_rose_list;
import struct.struct_status_info;
import struct.struct_target_dataset_count;
import struct.struct_target_io_retry;
import struct.struct_test_disk_ret;
import struct.struct_user_manager_list;
import struct.struct_verify_log_msg;
import struct.tcpcom.struct_tcpcom_link_group_list;

/**
 * 服务器命令byte[]数据转换为结构体 
 */
public class PrServerCmdToStruct
{
	/**
	 * Only the unknown-code branch assigns this; no other path resets it.
	 */
	private int error = 0;
	/**
	 * Decoding target picked by the last set_cmd that had a payload; null before any is picked and
	 * after code 16387.
	 */
	private SocketSerializable struct = null;
	/**
	 * Integer hint kept beside struct: the payload length, 1 or 16 depending on the code. It is
	 * null until one of those cases runs and is cleared by 16387.
	 */
	private Object tag = null;
	/**
	 * Used only to pass the server io id to struct_status_info.
	 */
	private PrRawServer _server = null;
	
	/**
	 * Package-private constructor; it binds the connection whose io id some replies need.
	 */
	PrServerCmdToStruct(PrRawServer server1)
	{
		_server = server1;
	}
	
	/**
	 * Returns header.error when there is no payload; otherwise returns this object's error field.
	 */
	public int set_cmd(int cmd, struct_client_cmd_header header)
	{
		// The payload length decides whether anything is decoded, and the header error is what the
		// caller gets back when nothing is.
		int data_length = header.get_data_length();
		int errnoinheard = header.error;
		
		// A length of zero or less means an empty reply: the switch is skipped, and struct and tag
		// keep whatever they held before.
		if(data_length <= 0){
			return errnoinheard;
		}
		
		// Codes that share a case reply with the same layout, so one struct type decodes all of
		// them.
		switch(cmd)
		{
		case 2310:
		case 6406:
			struct = new StructScriptAccount();
			break;
		case 2469:
		case 6469:
		case 6470:
		case 6471:
		case 6472:
		case 6480:
		case 6495:
		case 6586:
		case 10547:
		case 10564:
			struct = new StructAnsiString();
			// String replies carry the payload length as tag; a 40-byte payload gives tag 40.
			tag = new Integer(data_length);
			break;
		case 4097:
		case 4280:
			struct = new struct_client_login();
			// Both login codes use the basic login struct with tag 1, while 4101 uses the extended
			// login struct and sets no tag.
			tag = new Integer(1);
			break;
		// These codes are recognised but get no decoding struct: struct, tag and error are all
		// left as they were, so the call returns without complaint.
		case 4098:
		case 4106:
		case 4108:
		case 4114:
		case 4116:
		case 4118:
		case 4120:
		case 4131:
		case 4137:
		case 4147:
		case 4148:
		case 4149:
		case 4150:
		case 4151:
		case 4152:
		case 4153:
		case 4154:
		case 4155:
		case 4156:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4168:
		case 4170:
		case 4181:
		case 4208:
		case 4212:
		case 4213:
		case 4214:
		case 4215:
		case 4216:
		case 4230:
		case 4272:
		case 4273:
		case 4275:
		case 4276:
		case 6402:
		case 6410:
		case 6418:
		case 6420:
		case 6433:
		case 6450:
		case 6451:
		case 6466:
		case 6467:
		case 6468:
		case 6473:
		case 6474:
		case 6475:
		case 6478:
		case 6479:
		case 6513:
		case 6514:
		case 6515:
		case 6546:
		case 6561:
		case 6562:
		case 6564:
		case 6571:
		case 6572:
		case 6588:
		case 8288:
		case 10499:
		case 10500:
		case 10503:
		case 10505:
		case 10660:
			break;
		case 4101:
			struct = new struct_client_login_ex();
			break;
		case 4103:
			struct = new StructSysInfo();
			break;
		case 4104:
			struct = new struct_date();
			break;
		case 4105:
			struct = new StructGetLicense();
			break;
		case 4110:
			struct = new StructAuditLogList();
			break;
		case 4113:
			struct = new struct_log_file_param();
			break;
		case 4115:
			struct = new StructServerPort();
			break;
		case 4117:
			struct = new StructPageFile();
			break;
		case 4119:
			struct = new StructDetectFreeSpace();
			break;
		case 4122:
			struct = new StructBlockAccess();
			break;
		case 4126:
			// Same struct as 4132 and 4133, here always with the flag false.
			struct = new struct_dataset_or_rules_count(false);
			break;
		case 4129:
		case 4130:
		case 4193:
		case 8227:
			struct = new struct_dataset_id();
			break;
		case 4132:
		case 4133:
			// The flag is true for 4132 and false for 4133, so one struct type covers both modes.
			struct = new struct_dataset_or_rules_count(cmd == 4132);
			break;
		case 4134:
		case 4135:
			struct = new struct_dataset_statistic();
			break;
		case 4136:
			struct = new struct_dataset_copy_info();
			break;
		case 4138:
			struct = new struct_rsp_query_volume();
			break;
		case 4139:
		case 4141:
			struct = new struct_rsp_query_dir();
			break;
		case 4140:
			struct = new struct_rsp_spare_size();
			break;
		case 4144:
			struct = new struct_get_all_connection();
			break;
		case 4145:
			struct = new StructNewConnection();
			// 4145 and 4146 decode into the same connection struct; only 4145 adds tag 16.
			tag = new Integer(16);
			break;
		case 4146:
			struct = new StructNewConnection();
			break;	
		case 4158:
			struct = new StructCnnExtendParam();
			break;
		case 4159:
			struct = new struct_rsp_target_connection_status_ex2();
			break;
		case 4166:
			struct = new struct_rsp_connection_status();
			break;
		case 4169:
			struct = new struct_intelligent_sync_tech();
			break;
		case 4171:
			struct = new struct_dif_verify();
			break;
		case 4179:
			// Raw byte holders are sized from the payload length; 4179 with a 128-byte payload
			// gets a 128-byte StructStructByte.
			struct = new StructStructByte(data_length);
			break;
		case 4180:
		case 4182:
			struct = new struct_verify_log_msg();
			break;
		case 4192:
			struct = new struct_target_dataset_count();
			break;
		case 4203:
			struct = new struct_schedule_list();
			break;
		case 4211:
			struct = new struct_target_io_retry();
			break;
		case 4217:
			struct = new struct_user_manager_list();
			break;
		case 4228:
			struct = new struct_app_list();
			break;
		case 4229:
			struct = new struct_appDataInfo();
			break;
		case 4231:
		case 4232:
			struct = new struct_nt_service_list();
			break;
		case 4256:
			struct = new MR_NTFSVolumes();
			break;
		case 4257:
			struct = new MR_SnapshotAllStorage();
			break;
		case 4259:
		case 4260:
			struct = new MR_SnapshotVolumeAll();
			break;
		case 4263:
			struct = new MR_SnapshotSchedule();
			break;
		case 4274:
			struct = new struct_new_global_cnn();
			break;
		case 4277:
			struct = new struct_tcpcom_link_group_list();
			break;
		case 4278:
		case 8374:
			struct = new StructRepVersionInfo();
			break;
		case 4279:
			struct = new struct_login_publickey();
			break;
		case 4288:
			struct = new struct_dev_info_list();
			break;
		case 4289:
			struct = new struct_snapshot_rose_list();
			break;
		case 6400:
			// Status replies are bound to this connection's io id read from _server; 10496 does
			// the same.
			struct = new struct_status_info(_server.get_server_io_id());
			break;
		case 6403:
			struct = new StructBoolean();
			break;
		case 6404:
			struct = new StructAnsiString();
			break;
		case 6405:
			struct = new StructHASysInfo();
			break;
		case 6408:
		case 10504:
			struct = new StructSysResStatusInfo();
			break;
		case 6416:
			struct = new StructHAGroupInfoList();
			break;
		case 6417:
			struct = new StructHAGroupInfo();
			break;
		case 6432:
		case 6587:
		case 10656:
			struct = new StructGetLicense();        	
			break;
		case 6448:
			struct = new StructPathList();
			break;
		case 6464:
			struct = new struct_app_service_list();
			break;
		case 6476:
			struct = new StructModifyHAGroup();
			break;
		case 6481:
			struct = new struct_append_application_list();
			break;
		case 6487:
			struct = new struct_append_application_status();
			break;
		case 6488:
			struct = new struct_append_application_order();
			break;
		case 6489:
		case 6490:
			struct = new StructAgentContent();
			break;
		case 6499:
			struct = new struct_append_application();
			break;
		case 6501:
			struct = new StructGroupDiskList();
			break;
		case 6512:
			struct = new StructJobBindList();
			break;
		case 6543:
			struct = new StructJobOperationLogList();
			break;
		case 6545:
			// Sized from data_length, like 10668.
			struct = new struct_byte_array(data_length);
			break;
		case 6547:
			struct = new struct_basic_disk_list();
			break;
		case 6548:
			struct = new struct_test_disk_ret();
			break;
		case 6549:
		case 10645:
			// Sized from the header's dataLength field directly rather than from
			// get_data_length(); 6553, 10649, 6663, 6664 and 10759 do the same.
			struct = new ResMonStruct(header.dataLength);
			break;
		case 6550:
			struct = new StructHAStatusLogList();
			break;
		case 6553:
		case 10649:
			struct = new StructResource(header.dataLength);
			break;
		case 6554:
		case 6559:
		case 10655:
			struct = new StructHAMutexPair();
			break;
		case 6558: //脚本账号
			// Built through StructFactory instead of a constructor, unlike the other cases.
			struct = StructFactory.createScriptAccounts();
			break;
		case 6563:
			struct = new StructGlobalPairList();
			break;
		case 6568:
		case 6569:
			struct = new StructResGroupInfo();
			break;
		case 6570:
			struct = new StructGlobalBindList();
			break;
		case 6581:
			struct = new StructFsmCfg();
			break;
		case 6583:
			struct = new StructHASpecStatusLogDir();
			break;
		case 6663:
		case 6664:
		case 10759:
			struct = new StructStructByte(header.dataLength);
			break;
		case 6665:
		case 10761:
			struct = new StructHAVersionInfo();
			break;
		case 6667:
			struct = new StructHANginxAgentHead();
			break;
		case 6674:
			struct = new StructJobDetachTimeList();
			break;
		case 8198:
			struct = new struct_msg_item();
			break;
		case 8204:
			struct = new struct_host_alias();
			break;
		case 8208:
			struct = new struct_license_state();
			break;
		case 8225:
		case 8226:
			struct = new struct_client_dataset();
			break;
		case 8275:
			struct = new StructStructByte(data_length);
			break;
		case 10496:
			struct = new struct_status_info(_server.get_server_io_id());
			break;
		case 10506:
			struct = new StructHASysInfo();
			break;
		case 10513:
			struct = new StructHAGroupInfo();
			break;
		case 10514:
			struct = new StructDelHAGroup();
			break;
		case 10516:
			struct = new StructModifyGroupName();
			break;
		case 10546:
			struct = new StructPathCreate();
			break;
		case 10562:
		case 10563:
			struct = new struct_app_service_create();
			break;
		case 10572:
			struct = new StructModifyHAGroup();
			break;
		case 10578:
			struct = new struct_append_application_set();
			break;
		case 10579:
			// 10578 and 10579 decode the same struct in separate cases, as do 10580 to 10582 and
			// 10598 to 10599.
			struct = new struct_append_application_set();
			break;
		case 10580:
			struct = new struct_append_application_mark();
			break;
		case 10581:
			struct = new struct_append_application_mark();
			break;
		case 10582:
			struct = new struct_append_application_mark();
			break;
		case 10583:
			struct = new struct_append_application_status();
			break;
		case 10598:
			struct = new StructGroupDisk();
			break;
		case 10599:
			struct = new StructGroupDisk();
			break;
		case 10600:
			struct = new StructGroupDiskDelete();
			break;
		case 10609:
		case 10610:
			struct = new StructJobBind();
			break;
		case 10611:
			struct = new MR_Integer();
			break;
		case 10639:
			struct = new StructJobOperationLogItem();
			break;
		case 10640:
			struct = new StructHASpecialStatusLogNotify();
			break;
		case 10647:
			struct = new StructHAStatusLogDel();
			break;
		case 10648:
			struct = new StructHAStatusLog();
			break;
		case 10657:
			struct = new StructJobResGlobal();
			break;
		case 10658:
			struct = new StructJobSwitchGlobal();
			break;
		case 10667:
			struct = new StructGlobalBindUnit();
			break;
		case 10668:
			struct = new struct_byte_array(data_length);
			break;
		case 10768:
			struct = new struct_job_modify_flag();
			break;		
			
		//ACT命令
		case 16387:
			//命令被吸收
			struct = null;
			// Both are cleared, so the getters return null for this code instead of whatever an
			// earlier call left.
			tag = null;
			break;
		default:
			// The code is printed in hex, so 4097 appears as 1001, and no line break is added.
			System.out.print("unknown command: "+Integer.toHexString(cmd));
			error = 504;
			break;
		}
		// For every recognised code this is the current error field: 0, unless an unknown code was
		// seen earlier.
		return error;
	}
	
	/**
	 * Same value set_cmd returns when a payload is present.
	 */
	public int get_errno()
	{
		return this.error;
	}
	
	/**
	 * May be null: before any struct is picked, for codes in the no-struct group when nothing was
	 * picked before, and after 16387.
	 */
	public SocketSerializable get_struct()
	{
		return this.struct;	
	}

	/**
	 * An Integer after the string, login and 4145 cases; otherwise whatever an earlier call left,
	 * or null.
	 */
	public Object get_tag()
	{
		return this.tag;	
	}
}
