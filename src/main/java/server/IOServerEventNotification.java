/*
 * Declares a callback through which an IOServer reports events, identified by the integer
 * constants here, with a RoseObject payload.
 */
package server;

import util.RoseObject;

/**
 * IOServer监视事件通知接口
 */
public interface IOServerEventNotification {
	public static final int EVENT_HOSTID_CHANGED = 0x01;// 数据主机ID变了

	public static final int EVENT_HOST_NAME_CHANGED = 0x02;// 服务器名变了

	public static final int EVENT_LOGON_INIT_STEP = 0x03;

	public void server_event_notify(IOServer io, int event_id, RoseObject obj);
}
