/*
 * Client-side handle for one remote HA server: it extends PrRawServer's socket and command layer
 * with login, license and data loading, and with timer-driven refreshes of connection,
 * monitor-time and DB replication status. Socket callbacks drive the life cycle: socket_connected
 * loads base data into the IOServerModel, posts a reconnect message and may start an automatic
 * login. after_cmd_accomplished then turns login, logout and license command results into updates
 * on IOServerLogonModel and into MsgCenter messages. Server-pushed messages pass through
 * handle_server_msg, which updates some model state at once and hands the rest to
 * IOServerMsgHandle on a TaskTaker task. The object lock guards the timers and the shared login
 * struct, and finisfedBaseDataLoad gates timer-driven re-login until base data is loaded.
 */
package server;

import base.InterfaceExtExec;

import com.oblenia.server.interfaces.IServer;
import com.oblenia.server.interfaces.IServerNode;

import config.LvGetComponents;

import extend.query.QueryLog2;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiLicCenterState;
import gui.GuiMain;
import gui.GuiOnlineLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import language.GuiLanguageTools;

import model.ModelDBRepStatus;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;
import msg.task.TaskListener;
import msg.task.TaskParam;
import msg.task.TaskTaker;
import msg.timer.PRCCTimer;
import msg.timer.PRCCTiming;
import msg.timer.TimerManager;

import network.PRCCSocket;
import network.SocketAddr;
import network.SocketSerializable;

import notify.InterfaceNotify;

import query.InterfaceQueryLog;

import rose.base.InterfaceHbtHost;
import rose.base.ResHost;
import rose.hbt.struct.StructHbtHostIp;
import rose.hbt.struct.StructHbtHostsIpList;
import rose.hbt.struct.StructIpAddr;
import rose.res.data.ResourceCacheImpl;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResInfo;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResProcessData;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import struct.StructAnsiString;
import struct.StructApiEtcServerIp;
import struct.StructBoolean;
import struct.StructConfigBackupFile;
import struct.StructGetLicense;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructHAGroupInfo;
import struct.StructHAVersionInfo;
import struct.StructJobOperationLogList;
import struct.StructJobResGlobal;
import struct.StructModifyGroupName;
import struct.StructNewConnection;
import struct.StructPathObject;
import struct.StructRepVersionInfo;
import struct.StructResGlobal;
import struct.StructResource;
import struct.StructRsbGUID;
import struct.StructStructByte;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.StructSysResStatusInfo;
import struct.param.param_gui_server_config;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application_status;
import struct.struct_client_dataset;
import struct.struct_client_login;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_dataset_id;
import struct.struct_dif_verify;
import struct.struct_host_alias;
import struct.struct_intelligent_sync_tech;
import struct.struct_login_publickey;
import struct.struct_one_string;
import struct.struct_set_timeout;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;
import util.rsa.RSAUtil;

/**
 * Implements TaskListener for work queued through TaskTaker (automatic login and server message
 * handling) and PRCCTiming for the 2-second connection-status timer. The DB replication timer uses
 * the inner MyPRCCTiming instead, so the two timers call different timer_action methods.
 */
public class IOServer extends PrRawServer implements TaskListener, PRCCTiming, InterfaceExtExec, IServer
{

	/** 空的 ID 编号 */
	public static final int NULL_ID = 0;

	/** 空的数据集编号 */
	public static final int NULL_DS_ID = -1;

	/** 空的连接 ID 编号  */
	public static final int NULL_CONN_ID = -1;

	/** 内部操作的锁对象 */
	private Object lock = new Object();

	/** 当前服务的创建源 */
	private int mCrtSrc = 0;

	/** 管理当前服务所有数据的数据模型 */
	private IOServerModel _data_model = null;

	/** 管理当前服务登录/注销等信息的模型 */
	private IOServerLogonModel _logon_model = null;

	/** 处理当前服务产生的网络消息的对象 */
	private IOServerMsgHandle _msg_handle = null;

	/** 定时刷新连接状态 */
	private PRCCTimer timer_refresh_connection_status = null;

	/**
	 * Second timer, ticking every 10000 ms through MyPRCCTiming. It exists only when
	 * RoseConst.isSupportDatabaseRepbyScript is set; every use checks it for null under lock.
	 */
	private PRCCTimer timer_refresh_DBRep_status = null;

	/// 如果是第一次启动HA服务 设置为 true 否则为 false
	private boolean isFirstHAStart = true;

	/**
	 * Created in the constructor only when RoseConst.SUPPORT_RESMGR_MODULE is set; getResInfo,
	 * getAllActiveIPStr, getAllPeocessRes and isDevInDiskGroup return early when it is null.
	 */
	private ResIOServer resIOSrv = null;

	/**
	 * Created once in the constructor; handHbtMessage, clearResCache, loadResCache and
	 * getHbtHostServer all use this instance.
	 */
	private HbtHostServer hbtHostServer = null;

	/**
	 * Null until loadLogInfo runs, which happens on a successful login or on a data reload while
	 * it is still null. checkDllState returns without notifying while it is null.
	 */
	private QueryLog2 query = null;

	/** 服务端数据是否加载完成 */
	private AtomicBoolean finisfedBaseDataLoad = new AtomicBoolean(false);

	/// TASK CODE

	/// 自动登录任务，参数为服务名称
	private static final int TASK_DO_LOGIN_AUTOMATICALLY = 1;

	/**
	 * Task code handled by task_performed: the task's tag_o carries a RoseObject whose tag_i is
	 * the message code and whose tag_o is the message struct.
	 */
	static final int TASK_HANDLE_SERVER_MSG = 3;

	static final int TASK_DO_SERVER_START = 5;

	/**
	 * 构造函数
	 *
	 * @param sa 服务的配置信息对象。
	 */
	public IOServer(SocketAddr sa)
	{
		// The base class must be built first, because the model and handler objects below receive
		// this instance and get_server_io_id is read when naming the timer.
		super(sa);
		_data_model = new IOServerModel(this);
		_logon_model = new IOServerLogonModel(this);
		_msg_handle = new IOServerMsgHandle(this);
		if (RoseConst.SUPPORT_RESMGR_MODULE)
		{
			resIOSrv = new ResIOServer(this);
		}
		hbtHostServer = new HbtHostServer(this);
		// The timer is only created here; neither timer ticks until runup calls start_immediately.
		// set_overlapped(false) is applied to both timers.
		timer_refresh_connection_status = new PRCCTimer(this, 2000L);
		timer_refresh_connection_status.set_name("io_server timer: " + get_server_io_id());
		timer_refresh_connection_status.set_overlapped(false);
		if (RoseConst.isSupportDatabaseRepbyScript)
		{
			timer_refresh_DBRep_status = new PRCCTimer(new MyPRCCTiming(), 10000L);
			timer_refresh_DBRep_status.set_name("io_server db timer: " + get_server_io_id());
			timer_refresh_DBRep_status.set_overlapped(false);
		}
		// Server name comes from the socket address given to the constructor; a server-pushed host
		// alias message in handle_server_msg can later replace it.
		set_server_name(sa.get_name());
	}

	/**
	 * 服务初始化
	 */
	private int _server_base_data_init()
	{
		// Runs on every successful socket connection, before any login. The flag is set only after
		// all six loads have been called, whatever their outcome, and only load_sys_info's return
		// value decides the result. A non-zero value makes socket_connected drop the connection.
		_data_model.data_sync_from_server();
		_data_model.loadLicense();
		_data_model.load_ha_group_info();
		_data_model.loadGlobal();
		_data_model.loadVersionInfo();
		_data_model.getSysInfo();
		synchronized (finisfedBaseDataLoad)
		{
			finisfedBaseDataLoad.set(true);
		}
		return _data_model.load_sys_info();
	}

	/**
	 * 开启连接
	 */
	public int runup()
	{
		// A base runup error is returned before the timers start, so a failed start leaves both
		// timers idle.
		int error = super.runup();
		if (error != 0)
		{
			return error;
		}
		synchronized (lock)
		{
			if (timer_refresh_connection_status != null)
			{
				timer_refresh_connection_status.start_immediately();
			}
			if (null != timer_refresh_DBRep_status)
			{
				timer_refresh_DBRep_status.start_immediately();
			}
		}
		return 0;
	}

	/**
	 * 释放资源
	 */
	public void destroy()
	{
		// Each timer is removed from TimerManager and its field set to null under lock, so later
		// calls to the refresh and interval methods find null and do nothing. super.destroy(true)
		// runs after the lock is released.
		synchronized (lock)
		{
			if (null != timer_refresh_DBRep_status)
			{
				TimerManager.remove_timer(timer_refresh_DBRep_status);
				timer_refresh_DBRep_status = null;
			}
			if (timer_refresh_connection_status != null)
			{
				TimerManager.remove_timer(timer_refresh_connection_status);
				timer_refresh_connection_status = null;
				// The socket is closed and auto-reconnect turned off only inside the
				// connection-timer branch, then sock is cleared. socket_connected checks this.sock
				// for null and closes any connection that arrives afterwards.
				if (null != sock)
				{
					sock.close();
					sock.set_auto_reconnect(false);
					sock = null;
				}
			}
		}
		super.destroy(true);
	}

	/***
	 * 设置连接状态刷新时间间隔（秒）
	 */
	public void set_connection_status_refresh_interval(int seconds)
	{
		// Values below 2 are raised to 2 and then turned into milliseconds: 1 gives 2000 ms, 5
		// gives 5000 ms. Has no effect after destroy, because the timer is then null.
		if (seconds < 2)
		{
			seconds = 2;
		}
		synchronized (lock)
		{
			if (timer_refresh_connection_status != null)
			{
				timer_refresh_connection_status.set_delay(seconds * 1000);
			}
		}
	}

	/**
	 * Same clamp and conversion as the connection-status interval, applied to the DB replication
	 * timer; has no effect when that timer was never created.
	 */
	public void set_DBRep_status_refresh_interval(int seconds)
	{
		if (seconds < 2)
		{
			seconds = 2;
		}
		synchronized (lock)
		{
			if (timer_refresh_DBRep_status != null)
			{
				timer_refresh_DBRep_status.set_delay(seconds * 1000);
			}
		}
	}

	/**
	 * 立即刷新连接状态
	 */
	public int refresh_connecton_status_immediately()
	{
		synchronized (lock)
		{
			if (timer_refresh_connection_status != null)
			{
				// Runs the timer's action now instead of waiting for the next tick; returns 0 even
				// when the timer is null.
				timer_refresh_connection_status.execute_immediately();
			}
		}
		return 0;
	}

	public int refresh_DBRep_status_immediately()
	{
		// Skips the forced refresh when resIOSrv reports no DB replication resource; in every path
		// the return value is 0.
		if (!isExsitsDBRepRes())
		{
			return 0;
		}
		synchronized (lock)
		{
			if (timer_refresh_DBRep_status != null)
			{
				timer_refresh_DBRep_status.execute_immediately();
			}
		}
		return 0;
	}

	/**
	 * 执行时钟动作
	 */
	public void timer_action()
	{
		// Once the connection is offline the base-data flag is cleared, so after a reconnect
		// automatic login waits until _server_base_data_init or baseDataLoadfinished sets it
		// again.
		if (!is_online())
		{
			synchronized (finisfedBaseDataLoad)
			{
				finisfedBaseDataLoad.set(false);
			}
			return;
		}
		// The labelled block lets the base-data check skip only the re-login step: breaking out of
		// loginCheck still lets the status refresh and the HA check below run. Re-login is tried
		// only when RoseConst.isSupportManagerLocalHost is set and no user is logged on.
		loginCheck:
		if (RoseConst.isSupportManagerLocalHost && !get_logon_model().is_logon())
		{
			synchronized (finisfedBaseDataLoad)
			{
				if (finisfedBaseDataLoad.get() == false)
				{
					// 未获取最新基础服务端数据时不进行重联
					break loginCheck;
				}
			}
			if (RoseConst.isSupportManagerLocalHost)
			{
				// Auto-retry is forced on before the retry check, so in this branch _do_login is
				// always attempted once base data is loaded.
				get_logon_model().set_logon_auto_retry(true);
			}
			if (_logon_model.is_logon_auto_retry())
			{
				_do_login();
			}
		}
		// The logon state is read again here, so a login that _do_login just completed already
		// refreshes status on this same tick.
		if (get_logon_model().is_logon())
		{
			timer_action_refresh_connection_status();
			timer_action_refresh_Enable_monitor_time();
		}
		// While the model reports the HA service as not alive, each tick probes the server with
		// HA_CLIENT_CMD_GET_SYSINFO; a successful reply fires ha_service_start_event on the
		// message handler.
		if (!_data_model.is_ha_alive())
		{
			timer_action_check_ha_state();
		}
	}

	/**
	 * Timer callback for the 10-second DB replication timer; it refreshes only while resIOSrv
	 * reports at least one DB replication resource.
	 */
	class MyPRCCTiming implements PRCCTiming
	{

		@Override
		public void timer_action()
		{
			if (IOServer.this.isExsitsDBRepRes())
			{
				IOServer.this.refresh_ha_DBRep_Status();
			}

		}

	}

	/**
	 * 刷新服务端的 DB REP 状态
	 */
	private int refresh_ha_DBRep_Status()
	{
		// Returns 573 when offline or logged out, as the connection-status refresh does, and 32767
		// while HA is not alive; only after both checks does it delegate to resIOSrv.
		if (!is_online() || _logon_model == null || !_logon_model.is_logon())
		{
			return 573; // 没有登录
		}
		if (!_data_model.is_ha_alive())
		{
			return 32767; // HA 拷贝没有启动时，提示连接已断开，并且不做刷新
		}
		int error = resIOSrv.refresh_ha_DBRep_Status();
		return error;
	}

	/**
	 * Delegates directly to resIOSrv, which is not checked for null here.
	 */
	public boolean isExsitsDBRepRes()
	{
		return resIOSrv.isExsitsDBRepRes();
	}

	public boolean isFirstHAStart()
	{
		return isFirstHAStart;
	}

	public void setFirstHAStart(boolean isFirst)
	{
		isFirstHAStart = isFirst;
	}

	/**
	 * 刷新服务端的高可用服务是否启动
	 */
	private int timer_action_check_ha_state()
	{
		// An 8-byte buffer with a zero first byte is sent as the command payload; the reply
		// content is not read, only whether the command succeeded.
		byte[] buf = new byte[8];
		buf[0] = 0;

		StructStructByte aByte = new StructStructByte(buf);

		PrServerCmdResult out = executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_SYSINFO, aByte);

		if (out.isSuccessful() && _msg_handle != null)
		{
			_msg_handle.ha_service_start_event();
		}
		return 0;
	}

	/**
	 * 刷新服务端的连接状态
	 */
	private int timer_action_refresh_connection_status()
	{
		// Returns 573 without touching the model when offline or logged out; otherwise returns the
		// result of reloading connection status from the server into the model.
		if (!is_online() || _logon_model == null || !_logon_model.is_logon())
		{
			return 573; // 没有登录
		}

		int error = _data_model.load_connection_status();
		return error;
	}

	/**
	 * 刷新服务端的启用监控时间
	 */
	private int timer_action_refresh_Enable_monitor_time()
	{
		if (!is_online() || _logon_model == null || !_logon_model.is_logon())
		{
			return 573; // 没有登录
		}

		int error = _data_model.load_Enable_monitor_time();
		return error;
	}

	/**
	 * 发送更新数据集状态消息
	 */
	public void post_update_connection_status_message(Vector<struct_connection_status> src_list, Vector<struct_target_connection_status> tgt_list)
	{
		// send_message carries the source connection list in tag_o and the target connection list
		// in extend, with the server io id in tag_i so receivers can tell servers apart.
		MsgObject mobj = new MsgObject(SysMsg.MSG_UPDATE_CONNECTION_STATUS, this);
		mobj.tag_o = src_list;
		mobj.tag_i = get_server_io_id();
		mobj.extend = tgt_list;
		MsgCenter.send_message(mobj);
	}

	/**
	 * 发送更新分离时间消息
	 */
	public void post_update_jobDetachTime()
	{
		MsgObject mobj = new MsgObject(SysMsg.MSG_UPDATE_JOB_DETACH_TIME, this);
		// Broadcasts detach-time updates with ResHost.SignalType.ALL as the payload, so receivers
		// are not limited to one job.
		mobj.tag_o = ResHost.SignalType.ALL;
		mobj.tag_i = get_server_io_id();

		MsgCenter.send_message(mobj);
	}

	/**
	 * 设置心跳参数
	 */
	public int set_heartbeat_param(int seconds)
	{

		struct_set_timeout hb = new struct_set_timeout();
		// The requested timeout is spread over three missed beats: 30 seconds gives a 10-second
		// interval with up to 3 misses. Integer division truncates, so 10 seconds gives an
		// interval of 3.
		final int hb_max_missed = 3;
		int hb_interval = seconds / hb_max_missed;

		int error = super.set_heartbeat_param(hb_interval, hb_max_missed);

		if (error != 0)
		{

			// The base call's -268374014 result is reported as 0 and the server sync below is
			// skipped. change_server_communication_parameter returns the same value when the
			// address is unchanged.
			if (error == -268374014)
			{
				return 0;
			}

			return error;
		}

		// 同步到服务端

		hb.HB_interval = hb_interval;
		hb.HB_max_missed = hb_max_missed;
		// The same interval and miss count go to the server with CLIENT_CMD_SET_GUI_TIMEOUT;
		// exec_server_cmd is called with false as its last argument and its result is not checked.
		exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_GUI_TIMEOUT, hb, false);

		return 0;
	}

	/**
	 * 设置事件通知对象
	 *
	 * @param notification, 事件通知对象
	 */
	public void set_event_notification(IOServerEventNotification notification)
	{
		// Held under lock so the notification target is not replaced while other locked work on
		// this server is in progress.
		synchronized (lock)
		{
			_data_model.set_event_notification(notification);
		}
	}

	/// 登录管理

	/**
	 * 同步的执行登录操作
	 *
	 * @return 返回执行登录操作结果
	 */
	private PrServerCmdResult _do_login()
	{
		int error = 0;

		// The 20481 failure result returns before the try block, so auto_login_accomplished is not
		// called for it; task_performed does not log this code as an error.
		if (!_logon_model.try_to_auto_login())
		{
			// 自动登录未能启动
			PrServerCmdResult _result = new PrServerCmdResult(PrServerCmd.CLIENT_CMD_LOGIN, null);
			// The failure result carries CLIENT_CMD_SAFE_LOGIN in SSL mode and CLIENT_CMD_LOGIN
			// otherwise, matching the command a real login would have used.
			if (isNeedSSL)
			{
				_result = new PrServerCmdResult(PrServerCmd.CLIENT_CMD_SAFE_LOGIN, null);
			}
			_result.set_error_code(20481);
			return _result;
		}

		try
		{
			struct_client_login _login_struct;
			// The shared login struct from the logon model is filled under lock. Original
			// credentials are stored first, and the sent username and password may later be
			// replaced by the saved configuration or by RSA-encrypted text.
			synchronized (lock)
			{
				_login_struct = _logon_model.get_login_struct();
				String userName = _logon_model.get_username();
				String password = _logon_model.get_password();

				_login_struct.setOrgUsername(userName);
				_login_struct.setOrgPassword(password);

				byte accType = _logon_model.getAccType();

				// With no username set, credentials and account type come from the saved GuiConfig
				// server entry, and only when that entry records logon info.
				if (RoseString.isNull(userName))
				{
					param_gui_server_config gsc = GuiConfig.getServerConfig(get_host_id());
					if (null != gsc && gsc.isRecordLogonInfo())
					{
						userName = gsc.getUserName();
						password = gsc.getPassword();
						accType = gsc.getUserType();
					}
				}

				if (RoseString.isNull(userName))
				{
					// 没有指定登录用户
					PrServerCmdResult _result = new PrServerCmdResult(PrServerCmd.CLIENT_CMD_LOGIN, null);
					if (isNeedSSL)
					{
						_result = new PrServerCmdResult(PrServerCmd.CLIENT_CMD_SAFE_LOGIN, null);
					}
					_result.set_error_code(32767);
					return _result;
				}
				if (isNeedSSL)
				{
					struct_login_publickey pkey = new struct_login_publickey();
					// In SSL mode the server's public key and GUID are fetched first with
					// CLIENT_CMD_GET_LOGIN_PUBLIC_KEY. The credentials are encrypted with that key
					// and then sent with CLIENT_CMD_SAFE_LOGIN.
					PrServerCmdResult out = executeCommand(PrServerCmd.CLIENT_CMD_GET_LOGIN_PUBLIC_KEY, null);
					if (out.isFailed())
					{
						return out;
					}
					// The reply object is cast to struct_login_publickey without a check; an
					// encryption exception prints the trace and returns a CLIENT_CMD_SAFE_LOGIN
					// result with error 32767.
					pkey = (struct_login_publickey) out.getObject();
					try
					{
						password = RSAUtil.encrypt(password, pkey.getPublicKey());
						userName = RSAUtil.encrypt(userName, pkey.getPublicKey());
						_login_struct.setGuid(pkey.getGuidStr()); // 传入guid
					} catch (Exception e)
					{
						e.printStackTrace();
						PrServerCmdResult _result = new PrServerCmdResult(PrServerCmd.CLIENT_CMD_SAFE_LOGIN, null);
						_result.set_error_code(32767);
						return _result;
					}

				}
				_login_struct.setType(accType); // 设置登录类型
				_login_struct.setUsername(userName); // 设置用户信息
				_login_struct.setPassword(password);
			}

			PrServerCmdResult result;
			if (isNeedSSL)
			{
				result = executeCommand(PrServerCmd.CLIENT_CMD_SAFE_LOGIN, _login_struct);
			} else
			{
				result = executeCommand(PrServerCmd.CLIENT_CMD_LOGIN, _login_struct);
			}
			// The reply object replaces the local login struct. A successful reply whose license
			// is invalid is turned into error 523 before being returned.
			_login_struct = (struct_client_login) result.getObject();
			if (result.isSuccessful() && !_login_struct.isValidLicense())
			{
				// 没有 License,不允许登录。
				result.set_error_code(523);
				return result;
			}

			error = result.getError();
			return result;
		} finally
		{
			// Runs on every path inside the try, including early returns and exceptions, so the
			// logon model always learns that this automatic attempt has ended.
			_logon_model.auto_login_accomplished();
		}
	}

	/**
	 * 设置默认登录信息
	 *
	 * @param username 用户名
	 * @param password 密码
	 * @param type 用户类型
	 * @return 总是返回 0
	 */
	public int setup_default_login_info(String username, String password, byte type)
	{
		// Stores the credentials later read by _do_login; nothing is sent to the server here.
		_logon_model.set_username(username);
		_logon_model.set_password(password);
		_logon_model.setAccType(type);
		return 0;
	}

	/**
	 * 使用之前设置好的登录信息进行登录
	 *
	 * @return 返回 0 表示登录操作已经成功启动；否则返回错误编号。
	 */
	public int do_login_automatically(String serverName)
	{
		// Login runs on a TaskTaker task, so this returns 0 at once; the outcome is only logged by
		// task_performed, with serverName shown in the log text.
		TaskTaker.working_start(this, TASK_DO_LOGIN_AUTOMATICALLY, serverName);
		return 0;
	}

	/**
	 * 注销当前服务
	 */
	public int do_logout_automatically()
	{

		// 执行注销命令
		executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null);

		// 不管结果如何，都立即在 IOServer 端执行注销清除动作了。
		_logon_model.user_logout();

		/*
		 * 发送注销事件了
		 */
		MsgObject mobj = new MsgObject(SysMsg.MSG_SERVER_IS_LOGOUT, this);
		mobj.tag_i = get_server_io_id();
		mobj.tag_o = this;
		MsgCenter.post_message(mobj);

		return 0;
	}

	/// Socket 事件

	@Override
	public int socket_disconnected(PRCCSocket sock)
	{

		// A non-zero base result returns early, leaving the model, license and logon state
		// untouched and posting no message.
		int error = super.socket_disconnected(sock);
		if (error != 0)
		{
			return error;
		}

		// Model data and license are cleared and logon and license flags reset before
		// MSG_SERVER_DISCONNECTED is posted, so receivers see the server already logged out.
		_data_model.clear_all_data();
		_data_model.clearLicense();

		_logon_model.set_valid_license(false);
		_logon_model.setLogonStatus(false);

		/*
		 * 发送事件了
		 */
		MsgObject mobj = new MsgObject(SysMsg.MSG_SERVER_DISCONNECTED, this);
		mobj.tag_o = this;
		mobj.tag_i = get_server_io_id();

		MsgCenter.post_message(mobj);

		return 0;
	}

	@Override
	public int socket_connected(PRCCSocket sock)
	{
		// A connection arriving after destroy has cleared the socket is closed and reported as
		// handled with 0.
		if (this.sock == null)  // 连接已被清除时不处理此事件
		{
			sock.close();
			return 0;
		}
		int error = super.socket_connected(sock);
		if (error != 0)
		{
			// Both failure paths disconnect and wait 100 ms before returning the error.
			sock.disconnect();
			RoseTools.sleep(100L); // 睡眠 100 毫秒后再通知，避免过多的 CPU 占用。
			return error;
		}

		error = _server_base_data_init();
		if (error != 0)
		{
			sock.disconnect();
			RoseTools.sleep(100L); // 睡眠 100 毫秒后再通知，避免过多的 CPU 占用。
			return error;
		}

		_post_msg_reconnected();

		// Automatic login runs only while auto-retry is on, and then either always or while the
		// attempt count is below the maximum. With a maximum of 3 and a count of 2, this reconnect
		// logs in and raises the count to 3; the next reconnect does not.
		if (_logon_model.is_logon_auto_retry())
		{
			if (_logon_model.is_always_retry() // 如果是一直尝试的，就执行登录命令
				|| _logon_model.get_auto_login_cnt() < _logon_model.get_max_retry_cnt())
			{
				_logon_model.inc_auto_login_cnt();

				// 执行登录命令
				_do_login();
			}
		}

		return 0;
	}

	@Override
	public int socket_closed(PRCCSocket sock)
	{
		return super.socket_closed(sock);
	}

	@Override
	public int socket_io_exception(PRCCSocket sock, Exception E)
	{
		return super.socket_io_exception(sock, E);
	}

	/**
	 * 重新加载许可并发送重新连接事件
	 */
	private void _post_msg_reconnected()
	{

		// 发送重新连接的消息了
		_data_model.loadLicense();

		/*
		 * 发送事件了
		 */

		MsgObject mobj = new MsgObject(SysMsg.MSG_SERVER_RECONNECTED, this);
		mobj.tag_o = this;
		mobj.tag_i = get_server_io_id();
		// 是否登录到服务端上
		mobj.tag_b = get_logon_model().is_logon();
		MsgCenter.post_message(mobj);
	}

	/**
	 * 执行登录动作，发送登录成功事件
	 */
	private void _post_msg_logon_succ()
	{
		// tag_s carries the server name alongside the usual io id and server object.
		MsgObject mobj = new MsgObject(SysMsg.MSG_SERVER_IS_LOGON, this);
		mobj.tag_i = get_server_io_id();
		mobj.tag_o = this;
		mobj.tag_s = getServerName();
		MsgCenter.post_message(mobj);
	}

	/**
	 * 在登录命令结束后执行登录数据同步
	 *
	 * @param struct1
	 * @param result
	 *
	 */
	private int action_after_cmd_login(SocketSerializable struct1, PrServerCmdResult result)
	{

		// 登录失败
		if (result.isFailed())
		{
			_logon_model.logon_failed();
			return 0;
		}

		struct_client_login login = (struct_client_login) result.getObject();

		if (0 == login.getResult())
		{
			_logon_model.logon_failed();
			return 0;
		}

		// 登录成功了

		/// 登录成功在这加载日志信息
		loadLogInfo();

		// 设置登录信息
		struct_client_login param = (struct_client_login) struct1;
		login.setUsername(param.getUserName());
		login.setPassword(param.getPassword());

		login.setOrgUsername(param.getOrgUsername());
		login.setOrgPassword(param.getOrgPassword());

		login.setType(param.getType());

		_logon_model.logon_setup(login);

		// 检查License有效性
		boolean isLicenseValid = login.isValidLicense();
		boolean isOldLicValid = isLicenseValid;

		// When the license is invalid and a check is required, message 4101 is sent and its MsgOut
		// result decides. A non-zero result marks login failed, turns auto-retry off and returns
		// that result. A zero result treats the license as valid from here on.
		if (!isLicenseValid && _logon_model.is_need_check_license())
		{
			MsgObject mobj = new MsgObject(4101, this);
			mobj.tag_o = this;
			mobj.tag_i = get_server_io_id();
			mobj.tag_b = isLicenseValid;
			MsgOut mout = MsgCenter.send_message(mobj);
			int ret = mout.get_result();
			if (0 != ret)
			{
				_logon_model.set_valid_license(false);
				_logon_model.logon_failed();
				_logon_model.set_logon_auto_retry(false);
				return ret;
			}
			isLicenseValid = true; // 有效
			login.setLicenseState(true);
		}

		_logon_model.set_valid_license(isLicenseValid);

		_logon_model.set_check_license_flag(true);
		_logon_model.set_logon_auto_retry(true);

		// 数据同步处理

		if (isLicenseValid)
		{
			// 有效的License，直接加载作业数据和连接数据
			int ret = 0;
			// Data is loaded here only when the server reported a valid license itself. When the
			// license became valid through the 4101 message, data_load is not called here, but the
			// logon-success messages below still go out.
			if (isOldLicValid)
			{
				ret = _data_model.data_load(new RoseObject());
				//如果原许可无效，则不在这里加载数据
			}

			if (0 != ret)
			{
				_logon_model.logon_failed();
				return ret;
			}

			// 加载成功了
			postMsgAndCheckLogInfo();
		}
		return 0;
	}

	/**
	 * 广播许可状态，检查日志组件并发送登录成功事件
	 */
	public void postMsgAndCheckLogInfo()
	{
		// Order matters to receivers: the license state is broadcast and the log component
		// notified before MSG_SERVER_IS_LOGON is posted.
		bcastCenterLicenseState();

		checkDllState();

		_post_msg_logon_succ();
	}

	/**
	 * 广播中心许可状态
	 */
	public void bcastCenterLicenseState()
	{

		// No broadcast happens while the model holds no license, for example right after a
		// disconnect cleared it.
		StructGetLicense lic = _data_model.getLicense();
		if (null != lic)
		{
			GuiLicCenterState.addLicAppendState(lic, get_server_io_id(), getServerName());
		}
	}

	/**
	 * 判断当前许可是否有效
	 */
	public boolean isValidLicense()
	{
		return _logon_model.is_valid_license();
	}

	/**
	 * 命令结束后执行注销动作
	 *
	 * @param struct
	 * @param result
	 * @return
	 */
	private int action_after_cmd_logout(SocketSerializable struct, PrServerCmdResult result)
	{

		// A failed logout command leaves logon, license and auto-retry state unchanged and posts
		// nothing.
		if (result.isSuccessful())
		{
			_logon_model.logout();

			_logon_model.set_valid_license(false);
			_logon_model.set_logon_auto_retry(false);

			/*
			 * 发送注销事件了
			 */
			MsgObject mobj = new MsgObject(SysMsg.MSG_SERVER_IS_LOGOUT, this);
			mobj.tag_i = get_server_io_id();
			mobj.tag_o = this;
			MsgCenter.post_message(mobj);
		}
		return 0;
	}

	/**
	 * 在许可执行结束后调用的处理代码
	 *
	 * @param struct
	 * @param result
	 * @return
	 */
	private int action_after_cmd_set_license(SocketSerializable struct, PrServerCmdResult result)
	{

		if (result.isSuccessful())
		{
			if (_data_model != null)
			{
				// The model's skipped-license count is reset before the license is marked valid.
				_data_model.resetSkipLicenseCount();
			}
			_logon_model.set_valid_license(true);
		}

		return 0;
	}

	/**
	 * 在获取 License 执行结束后调用的处理代码
	 *
	 * @param struct1
	 * @param result
	 * @return
	 */
	private int action_after_cmd_get_license(SocketSerializable struct1, PrServerCmdResult result)
	{
		if (result.isSuccessful())
		{
			StructGetLicense license = (StructGetLicense) result.getObject();
			/** 如果是虚拟机产品，更新标题 */
			if (RoseConst.IS_VM_PRODUCT)
			{
				// With RoseConst.IS_VM_PRODUCT set, the main window title shows the license's
				// center user whenever that field is non-empty.
				if (!RoseString.isNull(license.getCenterUser()))
				{
					GuiMain.instance().refreshTitle(license.getCenterUser());
				}
			}

			/** 如果没有到期时间，则不发送更新 */
			if (RoseString.isNull(license.getDate()))
			{
				return 0;
			}
			/** 如果没有可用的 License，则不执行加载动作 */
			if (!_logon_model.is_valid_license())
			{
				return 0;
			}

			/** 如果没有可用的登录信息，则不执行加载动作 */
			if (_logon_model.is_logon())
			{
				reload_all_data_beacause_license_change_ok(new RoseObject());
			}

			if (null != license)
			{
				// For licenses where isDaHuaVersion() is true, message 6442 is posted with the
				// license in tag_o and this server in extend; queryLicense posts the same message.
				if (license.isDaHuaVersion())
				{
					// 执行大华操作
					MsgObject mobjEx = new MsgObject(6442, this);
					mobjEx.tag_o = license;
					mobjEx.tag_i = get_server_io_id();
					mobjEx.extend = this;
					MsgCenter.post_message(mobjEx);
				}
			}
		}
		return 0;
	}

	/**
	 * 重新加载所有数据
	 */
	public void reloadData()
	{
		// The query-log object is created only if no login or earlier reload has already built it.
		if (null == query)
		{
			loadLogInfo();
		}
		_data_model.data_load(new RoseObject());
	}

	/**
	 * 重新加载所有数据，当 License 变更成功后调用这个函数
	 */
	public void reload_all_data_beacause_license_change_ok(RoseObject res)
	{
		if (query == null)
		{
			loadLogInfo();
		}
		_data_model.data_load(res);

		// After the reload, message 5154 is posted with tag_b set to true; the load's result is
		// not checked first.
		MsgObject mobj = new MsgObject(5154, this);
		mobj.tag_i = get_server_io_id();
		mobj.tag_o = this;
		mobj.tag_b = true;
		MsgCenter.post_message(mobj);
	}

	/// 命令消息管理

	@Override
	public void after_cmd_accomplished(int cmd_code, SocketSerializable struct1, PrServerCmdResult result)
	{
		// The base class handles the result first; then, for the codes below, struct1 is the
		// request that was sent, not the reply.
		super.after_cmd_accomplished(cmd_code, struct1, result);
		switch (cmd_code)
		{
			case 1:
			case 184:
				{
					struct_client_login lgn = (struct_client_login) struct1;
					// Login structs whose type is 2 are not processed here or in
					// before_cmd_execute.
					if (lgn.getType() == 2)
					{
						return;
					}
					synchronized (lock)
					{
						// While a user-started login is in progress, the result of an automatic
						// login is ignored, so it cannot change the logon state set by the user's
						// login.
						if (_logon_model.is_user_login_doing() && _logon_model.is_auto_login_struct(struct1))
						{
							return;
						}
					}
					try
					{
						action_after_cmd_login(struct1, result);
					} catch (Exception e)
					{
						e.printStackTrace();
						return;
					}
					synchronized (lock)
					{
						// For user logins this clears the in-progress flag that before_cmd_execute
						// set for the same request; automatic logins never touch that flag.
						if (!_logon_model.is_auto_login_struct(struct1))
						{
							_logon_model.user_login_notify(false);
						}
					}
				}
				break;
			case 2:
				{
					action_after_cmd_logout(struct1, result);
				}
				break;
			case 2337:
			case 2492:
				{
					action_after_cmd_set_license(struct1, result);
				}
				break;
			case 2336:
			case 2491:
				{
					action_after_cmd_get_license(struct1, result);
				}
				break;
		}
	}

	@Override
	public void before_cmd_execute(int cmd_code, SocketSerializable struct1)
	{
		// Runs before a command is sent; only the codes carrying a struct_client_login are
		// handled, and only non-automatic logins mark a user login as in progress.
		switch (cmd_code)
		{
			case 1:
			case 184:
				{
					struct_client_login lgn = (struct_client_login) struct1;
					if (lgn.getType() == 2)
					{
						return;
					}
					synchronized (lock)
					{
						if (!_logon_model.is_auto_login_struct(struct1))
						{
							_logon_model.user_login_notify(true);
						}
					}
					break;
				}
			default:
				break;
		}
	}

	/**
	 * 处理服务端推送的消息
	 *
	 * @param cmd 消息编号
	 * @param struct1 消息数据
	 * @return 处理结果
	 */
	public int handle_server_msg(int cmd, SocketSerializable struct1)
	{

		// Further handling happens only when the base handler returns -268374015; any other
		// result, including 0, is returned to the caller without further processing.
		int error = super.handle_server_msg(cmd, struct1);

		if (error != -268374015)
		{
			return error;
		}

		/*
		 * 如果没有登录，除下列消息外，丢弃这个消息
		 */

		if (!_logon_model.is_logon())
		{
			// When nobody is logged on, only the listed codes are processed. Others go to
			// dealAddOrDeleteJobMessageWithoutLogin and return 0, so they never reach the message
			// handler.
			switch (cmd)
			{
				case 8204:
				case 8208:
				case 10499:
				case 10500:
				case 10513:
				case 10514:
				case 10516:
				case 10572:
				case 10656:
				case 10667:
					break;

				default:
					dealAddOrDeleteJobMessageWithoutLogin(cmd, struct1);
					return 0;
			}
		}

		if (cmd == 8275)
		{
			GuiOnlineLog.addOnlineLog((StructStructByte) struct1, getServerName());
		}

		// System resource status and HA status are stored under lock before the async hand-off
		// below, so the model already has them when the task runs.
		if (10504 == cmd)
		{
			synchronized (lock)
			{

				StructSysResStatusInfo statusInfo = (StructSysResStatusInfo) struct1;

				_data_model.putSysResStatusInfo(statusInfo);
			}
		}

		if (cmd == 10496)
		{
			synchronized (lock)
			{
				struct_status_info statusInfo = (struct_status_info) struct1;

				// 更新模型数据
				_data_model.updateHAStatus(statusInfo);
				handHAStatusChange(statusInfo);
			}
		}

		// 修改服务 HA Cache 的AppStatus
		if (cmd == 10583)
		{
			get_model().setAppStatus((struct_append_application_status) struct1);
		}

		// The alias received replaces the server name, and data_sync_from_server then runs on this
		// thread.
		if (cmd == 8204)
		{
			struct_host_alias alias = (struct_host_alias) struct1;
			set_server_name(alias.getAlias());
			get_model().data_sync_from_server();
		}

		// 异步方式处理服务端消息
		RoseObject param = new RoseObject(cmd, struct1);
		// Every message that passes the login filter is also queued for IOServerMsgHandle,
		// including those handled above; the resource and heartbeat messages below are processed
		// after queuing.
		TaskTaker.working_start(this, TASK_HANDLE_SERVER_MSG, param);

		if (10649 == cmd)
		{
			handResMessage(new RseStructByte(((StructResource) struct1).getData()));
		}

		if (10759 == cmd)
		{
			handHbtMessage(new RseStructByte(((StructStructByte) struct1).getBytes()));
		}

		return 0;
	}

	/**
	 * 支持在没有登陆的情况下处理添加或删除作业消息
	 *
	 * @param cmd
	 * @param struct1
	 */
	private void dealAddOrDeleteJobMessageWithoutLogin(int cmd, SocketSerializable struct1)
	{
		// Without RoseConst.isSupportGlobalModule, messages dropped before login are discarded;
		// otherwise two codes still update the message handler's global local cache.
		if (!RoseConst.isSupportGlobalModule)
		{
			return;
		}
		switch (cmd)
		{
			case 10562:
				{
					struct_app_service_create jobCreate = (struct_app_service_create) struct1;
					_msg_handle.add2GlobalLocalCache(jobCreate);
				}
				break;
			case 10564:
				{
					StructAnsiString jobNameStruct = (StructAnsiString) struct1;
					_msg_handle.removeFromGlobalLocalCache(jobNameStruct.getString());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 当 HA 状态变更的时候处理事件
	 *
	 * @param statusInfo
	 */
	private void handHAStatusChange(struct_status_info statusInfo)
	{
		// tag_o holds the status info and extend holds this server in both messages.
		if (null != statusInfo)
		{
			/* 请求 GUI 更新高可用状态时发送的消息增加Tree/Panel同时更新 */
			MsgObject mobj = new MsgObject(SysMsg.MSG_HA_STATUS_CHANGED, this);
			mobj.tag_o = statusInfo;
			mobj.tag_i = get_server_io_id();
			mobj.extend = this;
			MsgCenter.post_message(mobj);
			boolean _new_idle = statusInfo.isServerIdle();
			// The previous idle state is read from the model before set_ha_server_idle stores the
			// new one; the comparison needs the old value.
			boolean _old_idle = _data_model.is_ha_server_idle();
			// MSG_SERVER_BUSY_IDLE_STATE_CHANGE is posted only when the server idle state really
			// changes. MSG_HA_STATUS_CHANGED is posted for every status update.
			if (_new_idle != _old_idle)
			{
				_data_model.set_ha_server_idle(statusInfo.isServerIdle());
				mobj = new MsgObject(SysMsg.MSG_SERVER_BUSY_IDLE_STATE_CHANGE, this);
				mobj.tag_o = statusInfo;
				mobj.tag_i = get_server_io_id();
				mobj.extend = this;
				MsgCenter.post_message(mobj);
			}
		}
	}

	@Override
	public int task_performed(TaskParam param)
	{
		int error;

		switch (param.tag_i)
		{

			/**
			 * 使用默认登录信息执行自动登录，并记录登录结果日志。
			 */
			case TASK_DO_LOGIN_AUTOMATICALLY:
				{

					// Runs _do_login on the task thread. Success with logon error type 0 logs the
					// role (ADMIN, Engineer or MONITOR) together with the server name from tag_o;
					// any other outcome except error 20481 logs error 48.
					PrServerCmdResult out = _do_login();
					error = out.getError();
					if (0 == error && out.isSuccessful())
					{
						if (((struct_client_login) out.getObject()).getLogonErrType() == 0)
						{
							GuiCenter.addInformationLog(true, 47, 0, param.tag_o.toString() + " : "
								+ (((struct_client_login) out.getObject()).isLogonAdmin() ? "ADMIN" : (((struct_client_login) out.getObject())
								.isLogonEngineer() ? "Engineer":"MONITOR")), null);
						} else
						{
							GuiCenter.addErrorLog(true, 48, error, param.tag_o.toString(), null);
						}
					} else if (error != 20481)
					{
						GuiCenter.addErrorLog(true, 48, error, param.tag_o.toString(), null);
					}
					break;
				}

			/**
			 * 处理接收到的服务端消息
			 */
			case TASK_HANDLE_SERVER_MSG:
				{

					// The RoseObject built in handle_server_msg is unpacked here: tag_i is the
					// message code and tag_o the struct.
					RoseObject _p = (RoseObject) param.tag_o;

					error = _msg_handle.handle_server_msg(_p.tag_i, (SocketSerializable) _p.tag_o);
					break;
				}

			/**
			 * 未知的任务编号
			 */
			default:
				{
					// A task code with no case here, such as TASK_DO_SERVER_START, returns 504.
					error = 504;
					break;
				}
		}
		return error;
	}

	/// 访问接口

	public IOServerModel get_model()
	{
		return _data_model;
	}

	public IOServerLogonModel get_logon_model()
	{
		return _logon_model;
	}

	public StructRsbGUID getRsbGuid()
	{
		StructRsbGUID guid = new StructRsbGUID();
		// The GUID bytes come from the host id string in the model's sys info, so the result
		// depends on the sys info loaded during base data init.
		guid.setGuid(_data_model.getServerHostIdFromSysInfo().getBytes());
		return guid;
	}

	/**
	 * 修改服务的通讯接口信息
	 *
	 * @param ip, IP 地址
	 * @param port, TCP 端口。
	 * @return 返回错误编码。如果需要连接，并且连接启动成功，就返回 0；否则返回不为 0 的错误编码。
	 */
	public int change_server_communication_parameter(String ip, int port)
	{

		SocketAddr _sa = get_sock_info();
		// An unchanged IP and port returns -268374014 without touching the socket; otherwise the
		// new address is written into the socket info before a restart.
		if (ip.equals(_sa.get_ip()) && port == _sa.get_port())
		{
			return -268374014;
		}

		_sa.set_ip(ip);
		_sa.set_port(port);

		if (is_online())
		{
			stop_socket();
		}

		int error = restart_socket(); // 如果需要，重新启动网络连接
		return error;
	}

	/**
	 * 获得日志查询接口对象
	 *
	 * @return 反馈日志查询接口对象
	 */
	public InterfaceQueryLog getQueryLogInterface()
	{
		// query is dereferenced directly, so this needs loadLogInfo to have run first.
		return query.getQuery();

	}

	private void checkDllState()
	{
		if (query == null)
		{
			return;
		}
		try
		{
			// Component 51 from LvGetComponents is cast to InterfaceNotify and told about this
			// server with event 1; an IllegalArgumentException prints its trace and is not
			// rethrown.
			InterfaceNotify notify = (InterfaceNotify) LvGetComponents.getComponents(51, new Object[0]);
			notify.notifyEvent(this, 1);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
	}

	private void loadLogInfo()
	{
		query = new QueryLog2(this);
	}

	/**
	 * 命令执行，处理字节缓冲区的接口型。
	 *
	 * @param sendBuffer 发送数据结构
	 * @param recvBuffer 接收数据结构
	 *
	 * @return 执行的结果码
	 */
	public int executeCommand(RseAbstractStruct sendBuffer, RseStructByte recvBuffer)
	{
		StructStructByte send = null;
		StructStructByte recv = null;
		// The raw struct is sent wrapped in CLIENT_CMD_EVENT_DLL_EXEC. The reply bytes are copied
		// into recvBuffer only on success and only when both sides are non-null.
		send = new StructStructByte(sendBuffer.toByteArray().getByteArray());
		PrServerCmdResult ret = executeCommand(PrServerCmd.CLIENT_CMD_EVENT_DLL_EXEC, send);
		if (ret.isSuccessful())
		{
			recv = (StructStructByte) ret.getObject();

			if (recvBuffer != null && recv != null)
			{
				recvBuffer.setByteArray(recv.getBytes());
			}
		}
		return ret.getError();
	}

	public String getErrorString(int errno)
	{

		// Looks up a language resource named "ERROR_" plus the number, such as ERROR_523 for 523.
		// When that resource is empty, the number is returned as text.
		String errStr = GuiLanguageTools.getResource("ERROR_" + errno);
		if (RoseString.isNull(errStr))
		{
			errStr = "" + errno;
		}
		return errStr;
	}

	public int getNodeId()
	{
		return _data_model.getNodeId();
	}

	/**
	 * @return the sock
	 */
	public PRCCSocket getSocket()
	{
		return sock;
	}

	/**
	 * @return the crtSrc
	 */
	public int getCreateSrc()
	{
		return mCrtSrc;
	}

	/**
	 * @param crtSrc the crtSrc to set
	 */
	public void setCreateSrc(int crtSrc)
	{
		mCrtSrc = crtSrc;
	}

	/**
	 * 判断另一个对象有否同样的 host ID。
	 *
	 * @param obj, 另一个参考对象。
	 * @return 返回 true 则表示具有相同的 host ID； 否则返回 false 。
	 */
	public boolean equals(Object obj)
	{

		if (!(obj instanceof IOServer))
		{
			return false;
		}

		// Two servers are equal when their host ids match, whatever their address or name; any
		// other object type is unequal.
		return get_host_id().equals(((IOServer) obj).get_host_id());

	}

	/**
	 * 判断是否大服务器
	 *
	 * @param guid
	 * @return
	 */
	public boolean isBigServer(StructRsbGUID guid)
	{
		StructHAGroupInfo grp = _data_model.get_ha_group_info(guid);
		if (null == grp)
		{
			return false;
		}
		// 单纪录的情况
		if (grp.getRemoteHostID().equals(get_host_id()))
		{
			return false;
		}

		return grp.getNodeId(get_host_id()) == grp.getBigNodeID();
	}

	/**
	 * 是否包含作业组
	 *
	 * @param grpGuid
	 * @return
	 */
	public boolean containsGroup(StructRsbGUID grpGuid)
	{
		return null != _data_model.get_ha_group_info(grpGuid);
	}

	/**
	 * 是否包含Global
	 */
	public boolean containsGlobal(StructRsbGUID globalGuid)
	{
		return _data_model.queryGlobal(globalGuid) != null;
	}

	/**
	 * 获取孤立组
	 *
	 * @return
	 */
	public List<StructHAGroupInfo> getIsolatedGroups()
	{
		List<StructHAGroupInfo> grpList = _data_model.get_ha_group_list();
		if (null == grpList || grpList.isEmpty())
		{
			return new ArrayList<StructHAGroupInfo>();
		}

		// Walks backward so removing by index does not skip elements. A group is kept when no job
		// uses its GUID or its status is INCOMPLETE; groups with a job in any other status are
		// removed.
		for (int index = grpList.size() - 1; index >= 0; index--)
		{
			StructHAGroupInfo grp = grpList.get(index);
			if (_data_model.containsJob(grp.getGuid()))
			{
				if (StructHAGroupInfo.GroupStatus.INCOMPLETE != grp.getStatus())
				{
					grpList.remove(index);
				}
			}
		}
		return grpList;
	}

	/**
	 * 判断是否有孤立组
	 *
	 * @return
	 */
	public boolean containsIsolatedGroups()
	{
		List<StructHAGroupInfo> grpInfoList = _data_model.get_ha_group_list();
		if (null == grpInfoList || grpInfoList.isEmpty())
		{
			return false;
		}

		// Uses the same test as getIsolatedGroups but stops at the first group that has no job or
		// is INCOMPLETE.
		for (StructHAGroupInfo grp : grpInfoList)
		{
			if (!get_model().containsJob(grp.getGuid()))
			{
				return true;
			}

			if (StructHAGroupInfo.GroupStatus.INCOMPLETE == grp.getStatus())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 查找名称为指定的源端数据集
	 *
	 * @param dsName, 数据集名称
	 * @return 返回数据集对象；如果没有找到，就返回 null
	 */
	public struct_client_dataset queryDataset(String dsName)
	{
		return queryDataset(dsName, false);
	}

	/**
	 * 查找名称为指定的源端数据集
	 *
	 * @param dsName, 数据集名称
	 * @return 返回数据集对象；如果没有找到，就返回 null
	 */
	public struct_client_dataset queryDataset(String dsName, boolean ignoreCase)
	{
		return _data_model.querySourceDataset(dsName, ignoreCase);
	}

	/**
	 * 查找指定名称的连接
	 *
	 * @param cnnName, 连接名
	 * @return 反馈查找到的连接对象
	 */
	public struct_connection_status queryConnection(String cnnName)
	{
		return queryConnection(cnnName, false);
	}

	/**
	 * 查找指定名称的目标连接
	 *
	 * @param cnnName, 连接名
	 * @return 反馈查找到的连接对象
	 */
	public struct_target_connection_status queryTagConnection(String cnnName, boolean ignoreCase)
	{
		Vector<struct_target_connection_status> tgtCnntList = _data_model.get_target_connect_status();
		if (tgtCnntList != null)
		{
			for (struct_target_connection_status elem : tgtCnntList)
			{
				// Linear search over the model's target connections; the first name match wins,
				// and null is returned when the list is null or has no match.
				if (RoseString.isEqual(cnnName, elem.getConnectionName(), ignoreCase))
				{
					return elem;
				}
			}
		}
		return null;
	}

	/**
	 * 查找指定名称的连接
	 *
	 * @param cnnName, 连接名
	 * @return 反馈查找到的连接对象
	 */
	public struct_connection_status queryConnection(String cnnName, boolean ignoreCase)
	{
		return _data_model.querySourceConnectionStatus(cnnName, ignoreCase);
	}

	/**
	 * 查询连接参数
	 *
	 * @param cnnId, 连接 ID 编号
	 * @return 反馈连接的参数对象
	 */
	public StructNewConnection queryConnectionParam(int cnnId)
	{
		// 发送查询连接参数命令
		struct_connection_id id = new struct_connection_id();
		id.setConnID(cnnId);
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, id);
		if (result.isSuccessful())
		{
			return (StructNewConnection) result.getObject();
		}
		return null;
	}

	/**
	 * 反馈指定连接的差异校验参数
	 *
	 * @param cnnId, 连接 ID 编号
	 * @return 反馈差异校验的参数对象
	 */
	public struct_dif_verify queryDiffVerify(int cnnId)
	{
		PrServerCmdResult out = queryDifferenceVerify(cnnId);
		if (out.isSuccessful())
		{
			return (struct_dif_verify) out.getObject();
		}
		return null;
	}

	/**
	 * 查找 GUID 编号为指定值的组信息
	 *
	 * @param guid, GUID 编号。
	 * @return 反馈指定的组信息对象。
	 */
	public StructHAGroupInfo queryGroupByGuid(StructRsbGUID guid)
	{
		return _data_model.get_ha_group_info(guid);
	}

	/**
	 * 获得 Global 对应的绑定单元
	 *
	 * @param globalGuid, Global 的 GUID 编号。
	 * @return 反馈绑定单元对象。
	 */
	public StructGlobalBindUnit queryGlobalBindUnit(StructRsbGUID globalGuid)
	{
		// A null GUID throws at once; each bind unit from the model is asked whether it holds the
		// Global, and the first match is returned.
		if (null == globalGuid)
		{
			throw new NullPointerException("globalGuid is null");
		}

		List<StructGlobalBindUnit> list = _data_model.getGlobalBindList();
		for (StructGlobalBindUnit unit : list)
		{
			if (unit.containsGlobal(globalGuid))
			{
				return unit;
			}
		}
		return null;
	}

	/**
	 * Global 是否在绑定单元中
	 */
	public boolean isGlobalBinded(StructRsbGUID globalGuid)
	{
		return null != queryGlobalBindUnit(globalGuid);
	}

	/**
	 * Global 源端否，
	 */
	public boolean isGlobalSource(String globalGuidStr)
	{
		Vector<struct_target_connection_status> tgtCnntList = _data_model.get_target_connect_status();
		if (tgtCnntList != null)
		{
			for (struct_target_connection_status elem : tgtCnntList)
			{
				// The GUID string is compared case-insensitively with target connection names; a
				// matching entry reports its transmit power owner flag, and no match gives false.
				if (RoseString.isEqual(globalGuidStr, elem.getConnectionName(), true))
				{
					return elem.isTransmitPowerOwner();
				}
			}
		}
		return false;
	}

	public int getGlobalTargetState(StructRsbGUID globalGuid, boolean ignorCase)
	{
		// The connection name is derived from the GUID through RoseSys; -1 is returned when no
		// target connection of that name exists.
		String cnnName = RoseSys.getDefaultGlobalCnnName(globalGuid);
		struct_target_connection_status status = _data_model.queryTargetConnectionStatus(cnnName, ignorCase);
		return null == status ? -1 : status.getState();
	}

	/**
	 * 将该服务器保存到配置文件中
	 */
	public void saveConfig()
	{
		SocketAddr addr = get_sock_info();
		// Saves name, host id, IP, port and the model's virtual-machine flag, then commits the
		// configuration.
		GuiConfig.insertServer(getServerName(), get_host_id(), addr.get_ip(), addr.get_port(), get_model().isVirtualMachine());
		GuiConfig.commit();
	}

	/**
	 * 通知Tree移除该节点
	 */
	public void notifyLeftTree()
	{
		MsgObject obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this, this);
		obj.tag_o = this;
		// tag_i set to 1 is the value the tree receiver gets for this removal request.
		obj.tag_i = 1;
		MsgCenter.send_message(obj);
	}

	/**
	 * 当高可用服务启动时通知刷新当前作业组
	 */
	public void notifyHAServiceIsRun()
	{
		notifyHAServiceIsRun(false);
	}

	public void notifyHAServiceIsRun(boolean isNewConnSrv)
	{
		MsgObject obj = new MsgObject(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
		obj.tag_b = this.isFirstHAStart; // 第一次
		obj.tag_i = get_server_io_id();
		// tag_l is 0 when called while a newly connected server is first loaded and -1 otherwise;
		// tag_b carries isFirstHAStart.
		obj.tag_l = isNewConnSrv ? 0 : -1; // 是否首次加载连接服务时的调用

		obj.extend = this;
		MsgCenter.send_message(obj);
	}

	/**
	 * 高可用服务启动
	 */
	public void notifyHAServiceStart()
	{
		MsgObject obj = new MsgObject(SysMsg.MSG_HA_SERVICE_START, this);
		obj.tag_b = this.isFirstHAStart; // 第一次

		obj.tag_i = get_server_io_id();
		obj.extend = this;
		MsgCenter.post_message(obj);
	}

	// 资源管理
	/**
	 * @return the resIOSrv
	 */
	public ResIOServer getResIOSrv()
	{
		return resIOSrv;
	}

	public void handResMessage(RseStructByte buf)
	{
		resIOSrv.dealMsg(buf);
	}

	public void handHbtMessage(RseStructByte buf)
	{
		hbtHostServer.dealMsg(buf);
	}

	public void clearResCache()
	{
		hbtHostServer.clear();
		resIOSrv.clear();
	}

	public int loadResCache()
	{
		int ret = 0;
		// The heartbeat cache loads first; a non-zero result stops before the resource cache is
		// loaded.
		ret = hbtHostServer.loadCache();
		if (ret != 0)
		{
			return ret;
		}
		return resIOSrv.loadCache();
	}

	/**
	 * 执行智能校验的查询操作，反馈执行结果。
	 *
	 * @param connId, 连接 ID 编号。
	 * @return 反馈执行结果。
	 * <p>
	 * 如果执行失败，则使用 {@link PrServerCmdResult#getError()} 反馈错误编号；如果是成功的，则可以通过
	 * {@link PrServerCmdResult#getObject()} 获得智能校验的参数对象及连接状态。
	 */
	public PrServerCmdResult querySmartVerify(int connId)
	{
		struct_connection_id id = new struct_connection_id(connId);
		// Unlike executeCommand, these queries pass true as the last argument to exec_server_cmd.
		return exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH, id, true);
	}

	/**
	 * 执行差异校验的查询操作，反馈执行结果。
	 *
	 * @param connId, 连接 ID 编号。
	 * @return 反馈执行结果。
	 * <p>
	 * 如果执行失败，则使用 {@link PrServerCmdResult#getError()} 反馈错误编号；如果是成功的，则可以通过
	 * {@link PrServerCmdResult#getObject()} 获得差异校验的参数对象及连接状态。
	 */
	public PrServerCmdResult queryDifferenceVerify(int connId)
	{
		struct_connection_id id = new struct_connection_id(connId);
		return exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO, id, true);
	}

	/**
	 * 查找 Inner Name 名称为指定的 SysNic 结构
	 *
	 * @param innerName
	 * @return
	 */
	public StructSysNic querySysNicStruct(String innerName)
	{
		List<StructSysNic> list = _data_model.getHANicList();
		if (null != list)
		{
			for (StructSysNic elem : list)
			{
				// Returns the first NIC in the model's HA list whose inner name matches; null when
				// the list is null or nothing matches.
				if (RoseString.isEqual(elem.getInnerName(), innerName))
				{
					return elem;
				}
			}
		}
		return null;
	}

	/**
	 * 设置智能校验连接参数
	 *
	 * @param struct, 智能校验连接参数。
	 * @return 返回执行结果。
	 */
	public int setSmartVerify(struct_intelligent_sync_tech struct)
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, struct);
		return result.getError();
	}

	/**
	 * 设置差异校验连接参数
	 *
	 * @param cnnId, 连接ID。
	 * @return 返回执行结果。
	 */
	public int setDiffVerify(short cnnId)
	{
		struct_dif_verify struct = new struct_dif_verify();
		struct.setIsUsed(true);
		struct.setCnnId(cnnId);
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, struct);
		return result.getError();
	}

	/**
	 * 删除指定 ID 的连接
	 *
	 * @param cnnId, 连接ID。
	 * @return 返回执行结果。
	 */
	public int deleteConnection(short cnnId)
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT, new struct_connection_id(cnnId));
		return result.getError();
	}

	public int deleteDataset(int dsId)
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_DEL_DATASET, new struct_dataset_id(dsId));
		return result.getError();
	}

	/**
	 * 删除指定名称的作业
	 *
	 * @param jobName, 作业名称
	 * @return 删除操作的结果码； 成功则为 0，其他值为错误编号
	 */
	public int deleteJob(String jobName)
	{
		StructAnsiString struct = new StructAnsiString();
		struct.setString(jobName);
		PrServerCmdResult result = exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB, struct, true);
		return result.getError();
	}

	/**
	 * 修改指定作业的Global
	 *
	 * @param global, 指定的Global
	 * @param jobName, 作业名称
	 * @return 修改操作的结果码； 成功则为 0，其他值为错误编号
	 */
	public int updateJobGlobal(StructResGlobal global, String jobName)
	{
		StructJobResGlobal struct = new StructJobResGlobal();
		struct.setJobName(jobName);
		struct.setGlobal(global);
		// Sent through PrRawServerAsync.exec_server_cmd with this server passed in, unlike the
		// other setters, which call executeCommand.
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, struct, true, this, false);
		return result.getError();
	}

	/**
	 * 修改指定名称的作业组
	 *
	 * @param newName, 新的组名称
	 * @param guid, 作业组的 GUID 编号
	 * @return 修改操作的结果码； 成功则为 0，其他值为错误编号
	 */
	public int modifyGroupName(String newName, StructRsbGUID guid)
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.HA_CLIENT_CMD_MOD_GROUP_NAME, new StructModifyGroupName(guid, newName));
		return result.getError();
	}

	/**
	 * 是否是单记录作业组
	 *
	 * @param grpGuid, 作业组 GUID 数据对象。
	 * @return 反馈判断的结果，单记录作业组返回 true，否则为 false
	 * @throws Exception, 找不到指定的作业组时抛出。
	 */
	public boolean isSingleHostGroup(StructRsbGUID grpGuid) throws Exception
	{
		if (null == grpGuid)
		{
			throw new IllegalArgumentException("grpGuid is null");
		}

		StructHAGroupInfo grp = _data_model.get_ha_group_info(grpGuid);

		if (null == grp)
		{
			throw new Exception("there is not contains the group");
		}

		// Throws IllegalArgumentException for a null GUID and a plain Exception when the group is
		// unknown. Otherwise a group is single-host when its remote host id equals this server's
		// host id.
		return get_host_id().equals(grp.getRemoteHostID()); // 单纪录
	}

	/**
	 * 查询指定的Global
	 *
	 * @param globalGuid
	 * @return
	 */
	public StructGlobalPair queryGlobal(StructRsbGUID globalGuid)
	{
		return _data_model.queryGlobal(globalGuid);
	}

	/**
	 * 查询指定名称的Global
	 *
	 * @param jobName, 作业名称
	 * @return 返回Global对象
	 */
	public StructGlobalPair queryGlobal(String jobName)
	{
		struct_app_service_object job = _data_model.queryJob(jobName);
		// Goes from the job name to its Global GUID; null when no job of that name exists.
		return null == job ? null : queryGlobal(job.getGlobal().getGuid());
	}

	/**
	 * 查询服务端的许可信息
	 */
	public StructGetLicense queryLicense()
	{
		PrServerCmdResult out = exec_server_cmd(PrServerCmd.getQueryLicenseCmd(), null, true);
		if (out.isFailed())
		{
			// A failed query returns null and posts nothing; a success returns the reply license,
			// after posting message 6442 when isDaHuaVersion() holds.
			return null;
		} else if (((StructGetLicense) out.getObject()).isDaHuaVersion())
		{
			// 执行大华操作
			MsgObject mobjEx = new MsgObject(6442, this);
			mobjEx.tag_o = (StructGetLicense) out.getObject();
			mobjEx.tag_i = get_server_io_id();
			mobjEx.extend = this;
			MsgCenter.post_message(mobjEx);
		}
		return (StructGetLicense) out.getObject();
	}

	/**
	 * 获得IOServer复制模块版本信息
	 */
	public StructRepVersionInfo queryRepVersionInfo()
	{
		// Servers before V6.0 get null without a command being sent; a failed command prints the
		// error number and also returns null.
		if (atLeastV60())
		{
			PrServerCmdResult out = exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_VERSION_INFO, null, true);
			if (out.isFailed())
			{
				System.err.println("exec cmd get rep version failed!errno:" + out.getError());
				return null;
			}
			return (StructRepVersionInfo) out.getObject();
		} else
		{
			return null;
		}
	}

	/**
	 * 获得IOServer高可用模块版本信息
	 */
	public StructHAVersionInfo queryHaVersionInfo()
	{
		if (atLeastV60())
		{
			PrServerCmdResult out = exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GET_VERSION_INFO, null, true);
			if (out.isFailed())
			{
				System.err.println("exec cmd get HA version failed!errno:" + out.getError());
				return null;
			}
			return (StructHAVersionInfo) out.getObject();
		} else
		{
			return null;
		}
	}

	/**
	 * 获得系统环境信息
	 *
	 * @return
	 */
	public StructSysInfo querySysInfo()
	{
		PrServerCmdResult out = exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_SYS_INFOR, null, true);
		if (out.isFailed())
		{
			// A failure writes warning 57 with the error and server name to the GUI log before
			// returning null.
			GuiCenter.addWarningLog(true, 57, out.getError(), null, getServerName(), null);
			return null;
		}
		StructSysInfo info = (StructSysInfo) out.getObject();
		return info;
	}

	/**
	 * 判断是否已经包含全局连接 如果有，则不再创建；否则，可以创建
	 *
	 * @param jobName, 作业名称
	 * @return 反馈判断的结果，包含全局连接返回 true，否则为 false
	 */
	public boolean containsGlobalConnection(String jobName)
	{
		if (null == jobName)
		{
			throw new IllegalArgumentException("jobName is null");
		}
		StructGlobalPair global = queryGlobal(jobName);
		// Both checks throw for a null job name, return false when the job or its Global is
		// missing, and otherwise report the stored connection flag.
		return null == global ? false : global.containsConnection();
	}

	/**
	 * 判断是否已经包含本地连接 如果有，则不再创建；否则，可以创建
	 *
	 * @param jobName, 作业名称
	 * @return 反馈判断的结果，包含本地连接返回 true，否则为 false
	 */
	public boolean containsLocalConnection(String jobName)
	{
		if (null == jobName)
		{
			throw new IllegalArgumentException("jobName is null");
		}

		struct_app_service_object job = _data_model.queryJob(jobName);
		return null == job ? false : job.isUseConn();
	}

	/**
	 * 获得指定作业组的心跳状态数据
	 *
	 * @param grpGuid
	 * @return
	 */
	public int getGroupPathState(StructRsbGUID grpGuid)
	{

		struct_status_info status = get_model().get_ha_status_info();

		if (null == status)
		{
			return 0;
		}

		// Picks one of three rules: with RoseConst.isOemKorea on a V5.0 or V5.1 link the paths are
		// counted locally; after concurrency support the status struct's cluster value is used;
		// otherwise the V6.0 per-job lookup applies. A missing status gives 0.
		if (RoseConst.isOemKorea && (isCommunicationV50() || isCommunicationV51()))
		{
			return getGroupPathStateV50_1(grpGuid, status);
		}

		// 本来版本和之后的版本
		if (isAfterConcurrency()) // 由模块处理
		{
			return status.getClusterHbtStatus(grpGuid);
		}

		return getGroupPathStateV60(grpGuid, status);
	}

	/**
	 * 根据作业组的路径状态统计心跳状态
	 *
	 * @param grpGuid
	 * @param status
	 * @return
	 */
	private int getGroupPathStateV50_1(StructRsbGUID grpGuid, struct_status_info status)
	{
		Vector<StructPathObject> paths = get_model().get_cluster_ha_path(grpGuid);

		int size = paths.size();

		if (0 == size)
		{ /*set server default path as error*/
			return 0;
		}
		int errCnt = 0;
		// Counts paths whose state is not 1. With 3 paths and 1 bad, errCnt 1 < 3 gives 3; all 3
		// bad gives 4; none bad gives 1; no paths at all gives 0.
		for (StructPathObject path : paths)
		{
			if (1 != status.getPathState(path.GetName()))
			{
				errCnt++;
			}
		}
		if (0 == errCnt)
		{
			return 1;
		} else if (errCnt < size)
		{
			return 3;
		} else
		{
			return 4;
		}
	}

	/**
	 * 获得指定作业组的心跳状态数据
	 *
	 * @param grpGuid
	 * @param status
	 * @return
	 */
	private int getGroupPathStateV60(StructRsbGUID grpGuid, struct_status_info status)
	{
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null == jobs || jobs.isEmpty())
		{
			return 0;
		}
		for (struct_app_service_object job : jobs)
		{
			// The first job whose base GUID equals the group GUID supplies the job name whose path
			// status is returned; 0 when no job matches.
			if (job.getBase().getGuid().isEqual(grpGuid))
			{
				return status.getGroupPathStatus(job.getName());
			}
		}
		return 0;
	}

	/**
	 * 获得指定作业组的心跳状态数据
	 *
	 * @param jobName
	 * @return
	 */
	public int getGroupPathState(String jobName)
	{
		struct_status_info info = _data_model.get_ha_status_info();
		if (null == info)
		{
			return 0;
		}
		return info.getGroupPathStatus(jobName);
	}

	/**
	 * 获得指定作业的 Global 心跳状态数据
	 *
	 * @param jobName, 作业名称。
	 * @return 反馈心跳状态的结果数据
	 */
	public int getGlobalPathState(String jobName)
	{
		struct_status_info info = _data_model.get_ha_status_info();
		if (null == info)
		{
			return 0;
		}
		return info.getGlobalPathStatus(jobName);
	}

	public struct_app_service_object queryJobByResGuid(StructRsbGUID resGuid)
	{
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null != jobs)
		{
			for (struct_app_service_object elem : jobs)
			{
				if (elem.getBase().getResGuid().isEqual(resGuid))
				{
					return elem;
				}
			}
		}
		return null;
	}

	/**
	 * 查找指定 GUID 值的作业。
	 *
	 * @param globalGuid, Global ID 的 GUID 编号。
	 * @return 反馈作业对象；如果没有找到则为 null 值
	 */
	public struct_app_service_object queryJobByGlobalGuid(StructRsbGUID globalGuid)
	{
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null != jobs)
		{
			for (struct_app_service_object elem : jobs)
			{
				if (elem.getGlobal().getGuid().isEqual(globalGuid))
				{
					return elem;
				}
			}
		}
		return null;
	}

	/**
	 * 查找 Global ID编号为指定 GUID 值的作业运行状态。
	 *
	 * @param globalGuid, Global ID 的 GUID 编号。
	 * @return 反馈作业运行状态，如果没有找到则为 -1
	 */
	public int queryJobStateByGlobalGuid(StructRsbGUID globalGuid)
	{
		struct_app_service_object job = queryJobByGlobalGuid(globalGuid);
		struct_status_info info = _data_model.get_ha_status_info();
		// Needs both the job and the HA status info; -1 otherwise.
		if (null != job && null != info)
		{
			return info.getAppServiceState(job.getName());
		}
		return -1;
	}

	/**
	 * 判断服务是否空闲
	 *
	 * @return
	 */
	public boolean isServerIdle()
	{
		struct_status_info info = _data_model.get_ha_status_info();
		// A server with no HA status info loaded is reported as idle.
		return null == info ? true : info.isServerIdle();
	}

	/**
	 * 配置共享磁盘数据集属性
	 *
	 * @param ds, 数据集对象。
	 * @param guid, Global ID 的 GUID 编号。
	 */
	public void setShareDiskFlag(struct_client_dataset ds, StructRsbGUID guid)
	{
		if (RoseConst.SUPPORT_RESMGR_MODULE)
		{
			struct_app_service_object job = this.queryJobByGlobalGuid(guid);

			// Finds the job through the Global GUID, looks up its resource info with type 1 in the
			// resource cache, and rebuilds the dataset's share-disk flags from that volume list.
			// The second argument is true when get_server_type() is 1.
			rose.res.struct.StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(job.getBase().getResGuid());
			StructResInfo volume = getResIOSrv().getResourceCache().getResInfo(resGuid, 1);

			// 模块内部处理
			ds.clearShareDiskFlag();
			ds.setShareDiskFlag(volume.getVolumnList(), get_server_type() == 1);
		}
	}

	/**
	 * 获得路径集合的连通状态
	 *
	 * @return 连通状态数据。
	 */
	public int getTotalHbtState()
	{
		struct_status_info info = get_model().get_ha_status_info();
		if (null == info)
		{
			return 0;
		}
		// Uses the same version rule as getGroupPathState: total path state on
		// RoseConst.isOemKorea V5.0 and V5.1 links, total heartbeat status otherwise.
		if (RoseConst.isOemKorea && (isCommunicationV50() || isCommunicationV51()))
		{
			return info.getTotalPathState();
		}

		return info.getTotalHBTStatus(); // 本来版本和之后的
	}

	/**
	 * 获得关联远程 HA 服务节点信息的集合
	 *
	 * @return 服务节点信息的集合
	 */
	public List<IServerNode> getRelatedServerNodes()
	{
		// An offline server returns an empty list without querying.
		if (!is_online())
		{
			return new ArrayList<IServerNode>();
		}
		if (RoseConst.isOemKorea && (isCommunicationV50() || isCommunicationV51()))
		{
			return getRelatedServerNodesBeforeV60();
		} else
		{
			return getRelatedServerNodesAfterV60();
		}
	}

	/**
	 * V6.0 之前版本的实现方式
	 *
	 * @return
	 */
	private List<IServerNode> getRelatedServerNodesBeforeV60()
	{
		Vector<StructHAGroupInfo> grpList = get_model().get_ha_group_list();
		// An empty or null group list triggers one load_ha_group_info call before the list is read
		// again.
		if (null == grpList || grpList.isEmpty())
		{
			get_model().load_ha_group_info();
			grpList = get_model().get_ha_group_list();
		}

		if (null != grpList && !grpList.isEmpty())
		{
			List<IServerNode> nodes = new ArrayList<IServerNode>();
			for (StructHAGroupInfo grp : grpList)
			{
				nodes.add(convert(grp));
			}
			return nodes;
		}
		return new ArrayList<IServerNode>();
	}

	/**
	 * V6.0 之后的版本的实现
	 *
	 * @return
	 */
	private List<IServerNode> getRelatedServerNodesAfterV60()
	{
		// Builds a fresh HbtHostServer for this query instead of using the hbtHostServer field; a
		// null host list in the reply gives an empty result.
		HbtHostServer hbtHost = new HbtHostServer(this);
		RoseObject retObj = hbtHost.queryRelatedServerInfo();
		StructHbtHostsIpList info = (StructHbtHostsIpList) retObj.tag_o;

		if (null == info)
		{
			return new ArrayList<IServerNode>();
		}

		List<IServerNode> nodes = new ArrayList<IServerNode>();
		for (StructHbtHostIp hostIp : info.getList())
		{
			nodes.add(convert(hostIp));
		}
		return nodes;
	}

	/**
	 * 把 HBT 服务信息转换成远端关联 HA 服务节点
	 *
	 * @param hbtHost
	 * @return
	 */
	private IOServerNode convert(StructHbtHostIp hbtHost)
	{
		List<String> ips = new ArrayList<String>();
		// The host GUID is formatted by RoseString, and the IP strings are copied in the order the
		// heartbeat list gives them.
		String hostId = RoseString.formatHbtHostGuid(hbtHost.getHostGuid());
		for (StructIpAddr ipAddr : hbtHost.getIpList())
		{
			ips.add(ipAddr.getIpString());
		}
		return new IOServerNode(hostId, ips);
	}

	/**
	 * 组信息转换成远端关联 HA 服务节点
	 *
	 * @param grp
	 * @return
	 */
	private IOServerNode convert(StructHAGroupInfo grp)
	{
		List<String> ips = new ArrayList<String>();
		String hostId = grp.getRemoteHostID();
		// All IP strings of all the remote server's NICs are flattened into one list, in NIC
		// order.
		for (StructSysNic nic : grp.getRemoteServerInfo().getSysNic())
		{
			for (String ip : nic.getIpStringList())
			{
				ips.add(ip);
			}
		}
		return new IOServerNode(hostId, ips);
	}

	/**
	 * 判断另一个 HA 服务是否和本服务相同
	 *
	 * @param server, 另一个对比 HA 服务对象。
	 * @return 反馈判断结果。 如果相同则为 true; 否则为 false
	 */
	public boolean isEqual(IServer server)
	{
		// 只能判断 HOST ID

		return null == server ? false : ((IOServer) server).get_host_id().equals(get_host_id());
	}

	public boolean isOnline()
	{
		return is_online();
	}

	public Object getIdentfy()
	{
		return get_host_id();
	}

	public void setIdentfy(Object id)
	{
		set_host_id(id.toString());
	}

	public InterfaceHbtHost getHbtHostServer()
	{
		return hbtHostServer;
	}

	/**
	 * 获取指定资源
	 *
	 * @param guid ,资源唯一标识
	 * @param resType ,资源类型
	 * @return
	 */
	public StructResInfo getResInfo(rose.res.struct.StructRsbGUID guid, int resType)
	{
		if (null == resIOSrv)
		{
			return null;
		}
		return resIOSrv.getResourceCache().getResInfo(guid, resType);
	}

	/**
	 * 获得服务所有活动IP
	 *
	 * @param guid ,资源唯一标识
	 * @return
	 */
	public Vector<StructResIpData> getAllActiveIPStr(rose.res.struct.StructRsbGUID guid)
	{
		if (null == resIOSrv)
		{
			return null;
		}
		Vector<StructResIpData> ipVec = new Vector<StructResIpData>();
		ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resIOSrv.getResourceCache();
		Vector<StructResBaseInfo> resList = resCacheImpl.getResourceList(guid);
		// Keeps only type-0 resources whose private data is non-null with a non-zero active IPv4
		// address; null is returned when the resource module is absent.
		for (StructResBaseInfo res : resList)
		{
			if (res.getResourceType() == 0)
			{
				StructResIpData ip = (StructResIpData) res.getPrivateData();
				if (ip != null && ip.getActiveIp4Address() != 0)
				{
					ipVec.addElement(ip);
				}
			}
		}
		return ipVec;
	}

	/**
	 * 获得用户服务所有的进程属性
	 *
	 * @param guid ,资源唯一标识
	 * @return
	 */
	public Vector<StructResProcessData> getAllPeocessRes(rose.res.struct.StructRsbGUID guid)
	{
		if (null == resIOSrv)
		{
			return null;
		}
		Vector<StructResProcessData> ipVec = new Vector<StructResProcessData>();
		ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resIOSrv.getResourceCache();
		Vector<StructResBaseInfo> resList = resCacheImpl.getResourceList(guid);
		for (StructResBaseInfo res : resList)
		{
			// Collects the private data of every type-6 resource, without dropping null entries.
			if (res.getResourceType() == 6)
			{
				StructResProcessData process = (StructResProcessData) res.getPrivateData();
				ipVec.addElement(process);
			}
		}
		return ipVec;
	}

	public String toString()
	{
		return getServerName();
	}

	/**
	 * 清除当前服务的 IDRAC 网卡状态
	 */
	public void clearIDRACNicStatus()
	{
		_msg_handle.clearIDRACNicStatus(get_host_id());
	}

	public boolean isAfterConcurrency()
	{
		// Reads the flag from the current socket; false once destroy has cleared it.
		if (null != sock)
		{
			return sock.isAfterConcurrency();
		}
		return false;
	}

	/**
	 * 判断设备是否属于资源中的磁盘组（设备本身或其分区）
	 *
	 * @param dev, 设备名称
	 * @return 如果包含该设备名称则返回true，否则返回 false
	 */
	public boolean isDevInDiskGroup(String dev)
	{
		// Without the resource module every device is reported as in a disk group.
		if (null == resIOSrv)
		{
			return true;
		}
		ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resIOSrv.getResourceCache();
		StructDiskGroupList diskGroupList = resCacheImpl.getDiskGroupList(false);
		Vector<StructDiskGroup> diskGroupV = diskGroupList.getDiskGroupList();
		for (StructDiskGroup structDiskGroup : diskGroupV)
		{
			String resDiskDevName = structDiskGroup.getDevName();
			try
			{
				// A device matches its group device exactly, or as a partition with a positive
				// number after the group name. With group sdb, device sdb3 leaves 3 and matches.
				// Device sdba fails to parse, prints the trace and moves on to the next group.
				if (dev.equals(resDiskDevName))
				{
					return true;
				} else if (dev.startsWith(resDiskDevName))
				{
					int parttItion = Integer.parseInt(dev.replace(resDiskDevName, "").trim());// 分区号
					if (parttItion > 0)
					{
						return true;
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return false;
	}

	/**
	 * 查询指定作业组的路径
	 *
	 * @param serviceName, 作业名称
	 * @return 操作执行结果
	 */
	public PrServerCmdResult queryServerPath(String serviceName)
	{
		StructAnsiString struct = new StructAnsiString();
		struct.setString(serviceName);
		PrServerCmdResult result = executeCommand(PrServerCmd.HA_CLIENT_GET_SRV_FULL_PATH, struct);
		if (result.isSuccessful())
		{
			// On success the reply struct is replaced by its plain string, so callers read a
			// String from getObject.
			result.set_result_object(((StructAnsiString) result.getObject()).getString());
		}
		return result;
	}

	/**
	 * 判断指定的路径是否存在
	 *
	 * @param path, 路径内容。
	 * @return 回调结果信息。
	 */
	public PrServerCmdResult checkPathExist(String path)
	{
		StructAnsiString struct = new StructAnsiString();
		struct.setString(path);
		PrServerCmdResult result = executeCommand(PrServerCmd.HA_CLIENT_PATH_EXIST, struct);
		if (result.isSuccessful())
		{
			// On success the result object becomes a Boolean taken from the StructBoolean reply.
			result.set_result_object(((StructBoolean) result.getObject()).isTrue());
		}
		return result;
	}

	/**
	 * @return the isNeedSSL
	 */
	public boolean isNeedSSL()
	{
		return isNeedSSL;
	}

	/**
	 * 是否为V2.3.7.0之前的版本
	 *
	 * @return
	 */
	public boolean isVerless2370()
	{
		StructRepVersionInfo repVersionInfo = get_model().getRepVersionInfo();
		int ver = 0;
		if (null != repVersionInfo)
		{
			String verStr = repVersionInfo.getPkgVer();
			try
			{
				// Reads the number between the first dash and the next dot of the package version:
				// X-2380.1 gives 2380, so false. A missing dash, a parse error or a missing
				// version leaves 0, so the answer is true.
				String[] verArr = verStr.split("-");
				if (verArr.length > 1)
				{
					String tmpV = verArr[1].trim();
					String[] verArr2 = tmpV.split("\\.");
					ver = Integer.parseInt(verArr2[0].trim());
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return ver < 2370;
	}

	/**
	 * 获取启用监控时间，格式为00:00-11:00,12:00-22:00,等。
	 *
	 * @param jobName, 作业名称。
	 * @return 反馈启用监控时间
	 */
	public String getEnableMonitorTimeStr(String jobName)
	{
		return get_model().getEnableMonitorTimeStr(jobName);
	}

	/**
	 * 是否存在作业绑定
	 *
	 * @return
	 */
	public boolean isExistsJobBind()
	{
		return get_model().isExistsJobBind();
	}

	/**
	 * 更新关联服务ip到etc目录下serverIP文件中
	 *
	 * @param otherSrv
	 * @return
	 */
	public int updateEtcService(IOServer otherSrv)
	{
		String ipStr = get_sock_info().get_ip();
		StructApiEtcServerIp etcIp = new StructApiEtcServerIp();
		etcIp.addIpStr(ipStr);
		if (null != otherSrv.get_sock_info())
		{
			String otherIpStr = otherSrv.get_sock_info().get_ip();
			etcIp.addIpStr(otherIpStr);
		}
		// Waits for the server to be idle before sending this server's IP and, when the other
		// server has socket info, that server's IP too.
		RoseSys.waitIoSrvIdle(this);
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_UPDATE_API_ETC_SERVER_IP, etcIp);
		return result.getError();
	}

	/**
	 * 切换日志表格查询服务端所有切换日志
	 */
	public PrServerCmdResult querySwitchLog()
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.HA_CLIENT_CMD_JOB_OPEARATION_LOG, null);
		if (result.isSuccessful())
		{
			result.set_result_object((StructJobOperationLogList) result.getObject());

		}
		return result;
	}

	/**
	 * 发送备份配置文件到服务端
	 *
	 * @param fileContent 配置文件内容
	 * @return 操作结果 错误码
	 */
	public int doBackupConfigFile(String fileContent)
	{
		StructConfigBackupFile cbfile = new StructConfigBackupFile(fileContent);
		// Waits for the server to be idle before sending the backup content.
		RoseSys.waitIoSrvIdle(this);
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_SAVE_CONFIG_BACKUP, cbfile);
		return result.getError();
	}

	/**
	 * 从服务端获取RULES
	 *
	 * @return
	 */
	public PrServerCmdResult getDefaultRulesFromSrv()
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_GET_RULES_FROM_FILE, null);
		if (result.isSuccessful())
		{
			result.set_result_object(result.getObject());
		}
		return result;
	}

	/**
	 * 指定的服务是否包含数据库复制资源
	 *
	 * @param guid
	 * @return
	 */
	public boolean isWithDBRepRes(StructRsbGUID guid)
	{
		return resIOSrv.isWithDBRepRes(guid);
	}

	/**
	 * 获取指定服务的数据库复制状态信息
	 *
	 * @param guidString
	 * @return
	 */
	public List<ModelDBRepStatus> getDBRepStatus(String guidString)
	{
		return resIOSrv.getDBRepStatus(guidString);
	}

	/**
	 * 前置机通知服务端加载Rules
	 */
	public int notifyLoadRules(String jobName)
	{
		Vector<struct_app_service_object> jobList = _data_model.get_ha_job_list();
		boolean isExistsConn = false;
		// The rules load is sent only when a job with this name uses a connection; otherwise 0 is
		// returned and nothing is sent.
		for (struct_app_service_object jobObj : jobList)
		{
			if (RoseString.isEqual(jobObj.getName(), jobName) && jobObj.isUseConn())
			{
				isExistsConn = true;
				break;
			}
		}
		if (isExistsConn)
		{
			struct_one_string jobNameAnsi = new struct_one_string();
			jobNameAnsi.setStr(jobName);
			RoseSys.waitIoSrvIdle(this);
			PrServerCmdResult result = executeCommand(PrServerCmd.CLIENT_CMD_NOTIFY_LOAD_RULES, jobNameAnsi);
			return result.getError();
		}
		return 0;
	}

	// 判断指定名称的作业是否包含数据库复制资源
	public boolean isWithDBRepRes(String jobName)
	{
		Vector<struct_app_service_object> appServiceList = _data_model.get_ha_job_list();
		for (struct_app_service_object job : appServiceList)
		{
			// Only the first job whose name matches is checked, through its resource GUID; false
			// when no job matches.
			if (RoseString.isEqual(jobName, job.getName()))
			{
				return isWithDBRepRes(job.getBase().getResGuid());
			}
		}
		return false;
	}

	/**
	 * 通知服务端 DBREP 主机替换结束
	 */
	public int replaceHostEnd(StructRsbGUID guid)
	{
		PrServerCmdResult result = executeCommand(PrServerCmd.HA_CLIENT_CMD_REPLACE_HOST_END, guid);
		return result.getError();
	}

	public String getSn()
	{
		StructGetLicense lic = _data_model.getLicense();
		if (null != lic)
		{
			String sn = lic.getLicSN();
			// 替换产品试用版序列号
			if (sn.startsWith("TT"))
			{
				return GuiLanguageTools.getResource("TXT_SN_REPLACE");
			}
			return sn;
		}
		return "";
	}

	/**
	 * 服务端基础数据加载结束
	 */
	public void baseDataLoadfinished()
	{
		// Sets the same flag as _server_base_data_init, which lets timer_action try automatic
		// login again after it was cleared while offline.
		synchronized (finisfedBaseDataLoad)
		{
			// 通知IOServer基础数据加载完成
			finisfedBaseDataLoad.set(true);
		}
	}

}
