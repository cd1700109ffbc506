/*
 * Static helper that moves HA status log entries between the servers and the single status-log
 * window. addLog(IOServer) fetches a server's entries with the status-log-get command, tags each
 * entry with its server and adds it to the window. removeServiceLogs groups entries by server,
 * sends one delete command per server and trims the caller's list where that fails. Error dialogs
 * appear only when the window is visible or in realtime-notification mode, and refresh repaints
 * only in that mode, under a shared lock.
 */
package manager;

import dialog.Dlg;

import gui.GuiResStateLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHAStatusLog;
import struct.StructHAStatusLogDel;
import struct.StructHAStatusLogList;

/**
 * 资源状态日志管理器
 * 
 *
 */
public class ResStateLogManager {
	//同步显示界面锁
	private static volatile Object showLock = new Object();
	
	/**
	 * 增加单条日志
	 * 
	 * @param item 日志
	 */
	public static void addLog(StructHAStatusLog item) {
		if(null == item) {
			return;
		}
		
		GuiResStateLog gui = GuiResStateLog.getInstance();
		gui.addLog(item);
		
		refresh();
	}
	
	/**
	 * 增加该服务上的所有状态日志
	 * 
	 * @param ioSrv
	 */
	public static void addLog(IOServer ioSrv) {
		List<StructHAStatusLog> list = queryAll(ioSrv);
		int count = 0;
		// The size is captured inside the test. A null list means HA was unreachable or the query
		// failed; either way nothing is added and no refresh happens.
		if(null == list || 0 == (count = list.size())) {
			return;
		}
		
		//向界面增加该服务上的所有日志条目
		StructHAStatusLog item = null;
		GuiResStateLog gui = GuiResStateLog.getInstance();
		for(int index = 0; index < count; index++) {
			item = list.get(index);
			// Each entry is stamped with its source server so removeServiceLogs and filter can
			// later group and match it by server.
			item.setIoSrv(ioSrv);
			
			gui.addLog(item);
		}
		
		//通知刷新
		refresh();
	}
	
	/**
	 * 从界面上删除条目
	 * 
	 * @param del
	 */
	public static void removeLog(StructHAStatusLogDel del) {
		// Assumes the element list holds at least getElemCnt() signs; each sign is removed from
		// the window under the same server id.
		if(null == del || 0 == del.getElemCnt()) {
			return;
		}
		
		GuiResStateLog gui = GuiResStateLog.getInstance();
		for(int index = 0; index < del.getElemCnt(); index++) {
			gui.removeLog(del.getIoSrvId(), del.getElemList().get(index));
		}
	}
	
	/**
	 * 删除服务日志
	 * 
	 * @param list 需要删除的日志条目
	 */
	public static void removeServiceLogs(List<StructHAStatusLog> list) {
		StructHAStatusLog log = null;
		// Groups entries per IOServer key so one delete command goes to each server. For example,
		// signs a1,a2 on A and b1 on B give {A:[a1,a2], B:[b1]}, which means two commands.
		HashMap<IOServer, List<Integer>> mapServices = new HashMap<IOServer, List<Integer>>();
		List<Integer> signList = null;
		
		//将服务端的条目分服务器收集起来
		for(int index = 0; index < list.size(); index++) {
			log = list.get(index);
			signList = mapServices.get(log.getIoSrv());
			if(null == signList) {
				signList = new ArrayList<Integer>();
				mapServices.put(log.getIoSrv(), signList);
			}
			signList.add(log.getElemSign());
		}
		
		StructHAStatusLogDel del = null;
		for(IOServer ioSrv : mapServices.keySet()) {
			// When HA is down, a warning is shown and, as with a failed delete, that server's
			// entries are filtered out. Afterwards the list holds only entries whose server
			// accepted the delete.
			if(ensureHAServiceAlive(ioSrv)) {//HA已经可用,优先到服务端删除，保持与服务端一致
				del = new StructHAStatusLogDel();
				del.setElemList(mapServices.get(ioSrv));
				if(removeLogFromServer(ioSrv, del)) {//删除成功
					continue;
				}
			}
			
			//服务端删除失败、删除该服务器的相关日志条目
			filter(list, ioSrv.get_server_io_id());
		}
	}
	
	private static boolean ensureHAServiceAlive(IOServer ioSrv) {
		if(ioSrv.get_model().is_ha_alive()) {
			return true;
		}
		
		String warn = "[" + ioSrv.getServerName() + "]";
		warn += GuiLanguageTools.getResource("TEXT_HA_ERROR");
		Dlg.showMessage(GuiResStateLog.getInstance(), warn, 
				0, GuiLanguage.msgbox_title_error, 0);
		return false;
	}
	
	//过滤该服务器的日志
	private static void filter(List<StructHAStatusLog> all, int ioSrvId) {
		int count = all.size();
		if(count <= 0) {
			return;
		}
		
		StructHAStatusLog log = null;
		// Walks backwards so removing an index never shifts an element not yet visited; entries
		// are matched by server io id, not by object.
		for(int index = count - 1; index >= 0; index--) {
			log = all.get(index);
			if(log.getIoSrv().get_server_io_id() == ioSrvId) {//从列表中剔除该服务器的日志条目
				all.remove(index);
			}
		}
	}
	
	/**
	 * 查询该服务上的所有状态日志
	 * 
	 * @param ioSrv
	 * @return
	 */
	private static List<StructHAStatusLog> queryAll(IOServer ioSrv) {
		if(!ioSrv.get_model().is_ha_alive()) {//HA不可以通信
			return null;
		}
		
		//向服务器发送指令
		PrServerCmdResult rst = ioSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_STATUS_LOG_GET, null, true);
		int ret = rst.getError();
		if(0 != ret) {
			GuiResStateLog gui = GuiResStateLog.getInstance();
			// Failures are reported only when the window is shown or realtime notification is on;
			// otherwise the query fails silently.
			if(gui.isRealtimeNotification() || gui.isVisible()) {
				Dlg.showErrMsg(gui, GuiLanguageTools.getResource("MSG_QUERY_FAILT_WARN_FAILED"), ret);
			}
			
			return null;
		}
		
		StructHAStatusLogList list = (StructHAStatusLogList) rst.getObject();
		return list.getLogList();
	}
	
	/**
	 * 向服务器发送删除指令
	 * 
	 * @param ioSrv 
	 * 			服务
	 * @param delLog
	 * 			需要删除的状态日志标志
	 * @return
	 */
	private static boolean removeLogFromServer(IOServer ioSrv, StructHAStatusLogDel delLog) {
		PrServerCmdResult rst = ioSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_STATUS_LOG_DEL, delLog, true);
		int ret = rst.getError();
		
		if(0 != ret) {
			GuiResStateLog gui = GuiResStateLog.getInstance();
			// Always-on-top is dropped while the error dialog shows so the dialog is not hidden
			// behind the window, then set back to true whatever its earlier state.
			if(gui.isRealtimeNotification() || gui.isVisible()) {
				//先取消状态日志的置顶,再弹出警告框
				gui.setAlwaysOnTop(false);
				
				Dlg.showErrMsg(gui, GuiLanguageTools.getResource("MSG_DEL_FAILT_WARN_FAILED"), ret);
				
				//恢复状态日志的置顶
				gui.setAlwaysOnTop(true);
			}
			return false;
		}
		
		return true;
	}
	
	// 刷新Dialog
	public static void refresh() {
		GuiResStateLog obj = GuiResStateLog.getInstance();
		// Outside realtime mode this does nothing; display() notifies unconditionally and without
		// the lock, which here serializes notifications from different threads.
		if(!obj.isRealtimeNotification()) {
			return;
		}
		
		synchronized(showLock) {
			obj.notifyServiceStatus();
		}
	}

	// 显示Dialog
	public static void display() {
		GuiResStateLog gui = GuiResStateLog.getInstance();
		gui.notifyServiceStatus();
	}

}
