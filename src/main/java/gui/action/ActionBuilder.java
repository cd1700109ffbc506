/*
 * Turns an ActionData snapshot into an ActionObject whose numbered entries (0 to 0x38) encode
 * state as small codes, mostly 1 for yes and 2 for no, or a single set bit for states with several
 * values. fill_action maps one entry index to one or more entries of the object. The parse helpers
 * call it group by group for cluster, server, path, job, connection and snapshot state.
 * _build_action_object picks the focus-only build for data source -1 and the full build otherwise.
 * post_action hands the results to ActionEcho.
 */
package gui.action;

import java.util.Vector;

import view.ViewObjectId;

//bit map define:
//bit[39] -- 操作目标对象id
//bit[0] -- focus changed, 按数据来源取值
//其余各bit为状态条件, 取值一般为 1(是) / 2(否)
public final class ActionBuilder {
	/**
	 * Built once by the static block when the class loads.
	 */
	static ActionBuilder instance = null;
	static Object lockObj = new Object();
	static{
		instance = new ActionBuilder();
	}

	/**
	 * Returns false and leaves ao unchanged for an index with no case, such as 1 or 3. Cases 2, 5,
	 * 8, 11, 14, 17, 27 and 0x28 fill three neighbouring entries: current, left and right.
	 */
	private static boolean fill_action(int bit, ActionObject ao, ActionData ad){
		boolean _flagSuccess = true;
		switch(bit){
		// Entry 0 is written only when focus_changed is set. Sources 1 to 4 map to 2, 8, 4 and 1,
		// and any other source maps to 16; e.g. source 3 stores 4.
		case 0:
			//对焦点即将发生改变的目标做操作
			if(ad.focus_changed){
				switch(ad.get_data_source()){
				case 1:
					ao.set_value(0, 2);
					break;
				case 2:
					ao.set_value(0, 8);
					break;
				case 3:
					ao.set_value(0, 4);
					break;
				case 4:
					ao.set_value(0, 1);
					break;
				default:
					ao.set_value(0, 16);
				}
			}
			break;
		case 2:
			ao.set_value(2, ad.server_is_online ? 1 : 2);
			ao.set_value(3, ad.server_left_is_oneline ? 1 : 2);
			ao.set_value(4, ad.server_right_is_oneline ? 1 : 2);
			break;
		case 5:
			ao.set_value(5, ad.server_is_logon ? 1 : 2);
			ao.set_value(6, ad.server_left_is_logon ? 1 : 2);
			ao.set_value(7, ad.server_right_is_logon ? 1 : 2);
			break;
		case 8:
			// Levels 0, 1, 16 and 2/3840 become 8, 4, 2 and 1. Any other level leaves the entry
			// unset, and the same holds for the left and right levels below.
			switch (ad.server_logon_level) {
			case 0:
				ao.set_value(8, 8);
				break;
			case 1:
				ao.set_value(8, 4);
				break;
			case 2:
			case 3840:
				ao.set_value(8, 1);
				break;
			case 16:
				ao.set_value(8, 2);
				break;
			}
			
			switch (ad.server_left_logon_level) {
			case 0:
				ao.set_value(9, 8);
				break;
			case 1:
				ao.set_value(9, 4);
				break;
			case 2:
			case 3840:
				ao.set_value(9, 1);
				break;
			case 16:
				ao.set_value(9, 2);
				break;
			}
			
			switch (ad.server_right_logon_level) {
			case 0:
				ao.set_value(10, 8);
				break;
			case 1:
				ao.set_value(10, 4);
				break;
			case 2:
			case 3840:
				ao.set_value(10, 1);
				break;
			case 16:
				ao.set_value(10, 2);
				break;
			}
			break;
		case 11:
			ao.set_value(11, ad.server_is_valid_license ? 1 : 2);
			ao.set_value(12, ad.server_left_is_valid_license ? 1 : 2);
			ao.set_value(13, ad.server_left_is_valid_license ? 1 : 2);
			break;
		case 14:
			ao.set_value(14, ad.server_ha_is_idle ? 1 : 2);
			ao.set_value(15, ad.server_left_ha_is_idle ? 1 : 2);
			ao.set_value(16, ad.server_right_ha_is_idle ? 1 : 2);
			break;
		case 17:
			ao.set_value(17, ad.path_count_reach_max ? 1 : 2);
			ao.set_value(18, ad.path_left_count_reach_max ? 1 : 2);
			ao.set_value(19, ad.path_right_count_reach_max ? 1 : 2);
			break;
		case 20:
			// Status 0 becomes 2, 1 becomes 1, 2 becomes 16 and 9 becomes 4; every other status
			// becomes 8.
			switch(ad.connection_status){
			case 0:
				ao.set_value(20, 2);
				break;
			case 1:
				ao.set_value(20, 1);
				break;
			case 2:
				ao.set_value(20, 16);
				break;
			case 9:
				ao.set_value(20, 4);
				break;
			default:
				ao.set_value(20, 8);
			}
			break;
		case 21:
			// A mirror status outside 0 to 2 leaves entry 21 unset.
			switch(ad.connection_full_mirror_status){
			case 0:
				ao.set_value(21, 1);
				break;
			case 1:
				ao.set_value(21, 2);
				break;
			case 2:
				ao.set_value(21, 4);
				break;
			default:
			}
			break;
		case 22:
			// Three states: no line gives 1, a line with verification in progress gives 3, and a
			// line without it gives 2.
			if(!ad.connection_is_have_line){
				ao.set_value(22, 1);
			}else{
				if(ad.connection_verify_doing){
					ao.set_value(22, 3);
				}else{
					ao.set_value(22, 2);
				}
			}
			break;
		case 23:
			if(ad.connection_target_write_paused){
				ao.set_value(23, 1);
			}else{
				ao.set_value(23, 2);
			}
			break;
		case 24:
			// Both -1 and 8 map to 1, 9 maps to 2 and anything else maps to 4.
			switch(ad.connection_target_state){
			case -1:
				ao.set_value(24, 1);
				break;
			case 8:
				ao.set_value(24, 1);
				break;
			case 9:
				ao.set_value(24, 2);
				break;
			default:
				ao.set_value(24, 4);
			}
			break;
		case 25:
			if(ad.server_align == 0){
				ao.set_value(25, 1);
			}else{
				ao.set_value(25, 2);
			}
			break;
		case 26:
			if(ad.local_path_count_equal_0){
				ao.set_value(26, 1);
			}else{
				ao.set_value(26, 2);
			}
			break;
		case 27:
			ao.set_value(27, ad.job_count_reach_max ? 1 : 2);
			ao.set_value(28, ad.job_left_count_reach_max ? 1 : 2);
			ao.set_value(29, ad.job_right_count_reach_max ? 1 : 2);
			break;
		case 30:
			if(ad.job_count == 0){
				ao.set_value(30, 1);
			}else{
				ao.set_value(30, 2);
			}
			break;
		case 31:
			// A path count of 0 or 1 counts as yes.
			if(ad.path_count <= 1){
				ao.set_value(31, 1);
			}else{
				ao.set_value(31, 2);
			}
			break;
		case 32:
			// Zero OK paths gives 1, exactly one gives 2 and two or more give 4. Entry 34 below
			// uses the same three-way split.
			if(ad.path_ok_count == 0){
				ao.set_value(32, 1);
			}else
			if(ad.path_ok_count == 1){
				ao.set_value(32, 2);
			}else{
				ao.set_value(32, 4);
			}
			break;
		case 33:
			if(ad.path_selected_is_ok){
				ao.set_value(33, 1);
			}else{
				ao.set_value(33, 2);
			}
			break;
		case 34:
			if(ad.job_with_dataset == 0){
				ao.set_value(34, 1);
			}else
			if(ad.job_with_dataset == 1){
				ao.set_value(34, 2);
			}else{
				ao.set_value(34, 4);
			}
			break;
		case 35:
			//对于同步作业状态，需要将实质性的字符构成一个bit流
			//job_state 为字符 '0' ~ '8'，每个状态对应一个bit
			int _job_state_value = 0;
			// State '0' to '8' becomes 1 shifted left by (state - 48), e.g. '3' (51) gives 8. Any
			// other character stores 0.
			switch(ad.job_state){
			case 48:
				_job_state_value = 1;
				break;
			case 49:
				_job_state_value = 2;
				break;
			case 50:
				_job_state_value = 4;
				break;
			case 51:
				_job_state_value = 8;
				break;
			case 52:
				_job_state_value = 16;
				break;
			case 53:
				_job_state_value = 32;
				break;
			case 54:
				_job_state_value = 64;
				break;
			case 55:
				_job_state_value = 128;
				break;
			case 56:
				_job_state_value = 256;
				break;
			default:
			}
			ao.set_value(35, _job_state_value);
			break;
		case 36:
			if(ad.connection_transmit_paused){
				ao.set_value(36, 1);
			}else{
				ao.set_value(36, 2);
			}
			break;
		case 0x25:
			if(ad.server_twos_in_same_group){
				ao.set_value(0x25, 1);
			}else{
				ao.set_value(0x25, 2);
			}
			break;
		case 0x26:
			if(ad.server_logon_count == 0){
				ao.set_value(0x26, 1);
			}else{
				ao.set_value(0x26, 2);
			}

			break;
		case 0x27:
			//操作目标对象
			ViewObjectId _id = new ViewObjectId(ad.object_id);
			ao.set_id(_id);
			break;
		case 0x28:
			ao.set_value(0x28, ad.ha_is_alive ? 1 : 2);
			ao.set_value(0x29, ad.ha_left_is_alive ? 1 : 2);
			ao.set_value(0x2A, ad.ha_right_is_alive ? 1 : 2);
			break;
		case 0x2B:
			if(ad.is_in_group){
				ao.set_value(0x2B, 1);
			}else{
				ao.set_value(0x2B, 2);
			}
			break;
		case 0x2C:
			if(ad.connection_full_mirror_status == 15){
				ao.set_value(0x2C, 1);
			}else{
				ao.set_value(0x2C, 2);
			}
			break;
		case 0x2D:
			if(ad.job_is_ok){
				ao.set_value(0x2D, 1);
			}else{
				ao.set_value(0x2D, 2);
			}
			break;
		case 0x2E:
			// Inverted: an updateOnline in progress stores 2, otherwise 1.
			if(ad.job_doing_updateOnline){
				ao.set_value(0x2E, 2);
			}else{
				ao.set_value(0x2E, 1);
			}
			break;
		case 0x2F:
			int detached = ad.job_detached ? 1 : 2;
			ao.set_value(0x2F, detached);
			break;
		case 0x30:
			// job_type is stored as is, not as a yes/no code.
			ao.set_value(bit, ad.job_type);
			break;
		case 0x31:
			// Inverted: having remote info stores 2, otherwise 1.
			if(ad.containsGlobalRemoteInfo) {
				ao.set_value(0x31, 2);
			} else {
				ao.set_value(0x31, 1);
			}
			break;
		case 0x32:
			if(ad.srvSupportBackupRestore) {
				ao.set_value(0x32, 1);
			} else {
				ao.set_value(0x32, 2);
			}
			break;
		case 0x33:
			//任务写入支持条件
			if(ad.jobWriteSupported) {
				ao.set_value(0x33, 1);
			}else {
				ao.set_value(0x33, 2);
			}
			break;
		case 0x34:
			//rcc是否支持任务删除
			ao.set_value(0x34, ad.rccSupportJobDel ? 1 : 2);
			break;
		case 0x35:
			if(ad.jobGlobalForceStartEnable) {
				ao.set_value(0x35, 1);
			}else {
				ao.set_value(0x35, 2);
			}
			break;
		case 0x36:
			//集群中节点个数条件
			if(ad.clusterSrvCnt == 1) {
				ao.set_value(0x36, 1);
			}else if(ad.clusterSrvCnt == 2) {
				ao.set_value(0x36, 2);
			}
			break;
		case 0x37:
			//添加集群状态
			ao.set_value(0x37, ad.isAllOnline ? 1 : 2);
			break;
		case 0x38:
			//服务器能否显示快照信息
			ao.set_value(0x38, ad.isWithDBrepRes ? 1 : 2);
			break;
		default:
			_flagSuccess = false;
		}
		return _flagSuccess;
	}
	
	/**
	 * Fills the target id (39) and the focus entry (0) first, then every category. Entries 0x33 to
	 * 0x37 are filled by both the server and job helpers from the same ActionData, so the second
	 * write stores the same value.
	 */
	private static ActionObject parseActionData2ActionObject(ActionData ad){
		ActionObject ao = new ActionObject();
		
		//bit[39]
		fill_action(39, ao, ad);
		//bit[0]
		fill_action(0, ao, ad);
		
		parseClusterActionData(ao, ad);
		parseServerActionData(ao, ad);
		parsePathActionData(ao, ad);
		parseJobActionData(ao, ad);
		parseConnectionActionData(ao, ad);
		parseSnapshotActionData(ao, ad);
		return ao;
	}
	
	private static void parseClusterActionData(ActionObject ao, ActionData ad) {
		//集群信息,bit[37]
		fill_action(0x25, ao, ad);
		//是否是集群中的对象
		fill_action(0x2B, ao, ad);
		
		//本节点Logon man的个数
		fill_action(38, ao, ad);
		
		//集群中的job个数
		fill_action(0x1B, ao, ad);
	}
	
	private static void parseServerActionData(ActionObject ao, ActionData ad) {
		//服务器是否处于online状态
		//bit[2] -- current server
		//bit[3] -- current server.getLeft() 
		//bit[4] -- current server.getRight()
		fill_action(2, ao, ad);
		//服务器是否有账号登陆
		//bit[5] -- has account logon
		//bit[6] -- current server.getLeft() 
		//bit[7] -- current server.getRight()
		fill_action(5, ao, ad);
		//登陆账号的权限信息
		//bit[8] -- logon level
		//bit[9] -- current server.getLeft() 
		//bit[A] -- current server.getRight()
		fill_action(8, ao, ad);
		//服务器是否授权过
		fill_action(11, ao, ad);
		//服务器HA是否处于空闲状态
		fill_action(14, ao, ad);
		
		//服务器的Path值是否已经饱和
		fill_action(17, ao, ad);
		
		//HA是否存活
		fill_action(40, ao, ad);
		
		// Entry 25 is yes only when server_align is 0.
		fill_action(25, ao, ad);
		
		//是否支持备份恢复
		fill_action(0x32, ao, ad);
		
		//任务写入支持条件
		fill_action(0x33, ao, ad);
		
		//rcc是否支持任务删除
		fill_action(0x34, ao, ad);
		
		//是否支持全局强制启动
		fill_action(0x35, ao, ad);
		
		//集群中节点个数条件
		fill_action(0x36, ao, ad);
		
		//添加集群状态条件
		fill_action(0x37, ao, ad);
	}
	
	private static void parsePathActionData(ActionObject ao, ActionData ad) {
		//本服务器Path值
		fill_action(31, ao, ad);
		
		//本服务器OK的Path个数
		fill_action(32, ao, ad);
		
		//LOCAL PATH COUNT EQUAL 0
		fill_action(26, ao, ad);
		
		//选中的path是否是ok的
		fill_action(33, ao, ad);
	}

	private static void parseJobActionData(ActionObject ao, ActionData ad) {
		//job的状态
		fill_action(45, ao, ad);
		
		//本服务器job值
		fill_action(30, ao, ad);
		
		//本服务器Job的DataSet个数
		fill_action(34, ao, ad);
		
		//同步作业状态
		fill_action(35, ao, ad);
		
		//是否是Detached作业
		fill_action(47, ao, ad);
		
		//任务类型指代
		fill_action(48, ao, ad);
		
		//是否正在执行updateOnline
		fill_action(46, ao, ad);
		
		fill_action(47, ao, ad);
		
		//是否有远程配置信息
		fill_action(0x31, ao, ad);
		
		//任务级别的写策略
		fill_action(0x33, ao, ad);
		//rcc是否支持任务删除
		fill_action(0x34, ao, ad);
		//任务是否支持全局强制启动
		fill_action(0x35, ao, ad);
		
		//集群中节点个数条件
		fill_action(0x36, ao, ad);
		
		//添加集群状态条件
		fill_action(0x37, ao, ad);
		
		//是否显示快照信息
		fill_action(0x38, ao, ad);
	}
	
	private static void parseConnectionActionData(ActionObject ao, ActionData ad) {
		//链接的状态
		fill_action(20, ao, ad);
		
		//镜像的状态
		fill_action(21, ao, ad);
		
		//target 端的资源状态
		fill_action(22, ao, ad);
		
		//镜像是否允许写入
		fill_action(23, ao, ad);
		
		//target 端的状态信息
		fill_action(24, ao, ad);
		
		//镜像是否允许传输
		fill_action(36, ao, ad);
	}
	
	private static void parseSnapshotActionData(ActionObject ao, ActionData ad) {
		//全同步状态
		fill_action(0x2C, ao, ad);
	}
	
	
	/**
	 * Fills only entry 0, so the object carries no target id and no state entries.
	 */
	private static ActionObject action_data_from_other(ActionData ad){
		ActionObject ao = new ActionObject();
		
		//focus changed
		fill_action(0, ao, ad);
		return ao;
	}
	
	/**
	 * A null ad returns null. Data source -1 builds the focus-only object, and every other source
	 * builds the full one.
	 */
	private static ActionObject _build_action_object(ActionData ad){
		ActionObject ao = null;
		if(null == ad){
			return null;
		}
		
		switch(ad.get_data_source()){
			case -1:
				ao = action_data_from_other(ad);
				break;
			default:
				ao = parseActionData2ActionObject(ad);
				break;
		}
		
		return ao;
	}
	
	/**
	 * Nothing is posted when ad is null.
	 */
	public static void post_action(ActionData ad){
		ActionObject ao = _build_action_object(ad);
		if(ao != null){
			ActionEcho.post_action(ao);
		}
	}

	/**
	 * Removes every element from ad_list, so the caller's vector is empty afterwards. Null
	 * elements are skipped, and all built objects are posted together in one call, or not at all
	 * if none were built.
	 */
	public static void post_action(Vector<ActionData> ad_list){
		Vector<ActionObject> list = new Vector<ActionObject>();
		if(ad_list == null || ad_list.isEmpty()){
			return ;
		}
		
		ActionObject ao = null;
		ActionData ad = null;
		while(!ad_list.isEmpty()){
			ad = ad_list.remove(0);
			ao = _build_action_object(ad);
			if(ao != null)
				list.add(ao);
		}
		
		if(list.size() > 0)
			ActionEcho.post_action(list);
	}
}
