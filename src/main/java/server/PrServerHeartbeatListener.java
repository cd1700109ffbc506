/*
 * Callbacks that the heartbeat entry uses: a stop check and the timeout action.
 */
package server;

public interface PrServerHeartbeatListener
{
	//心跳超时时调用
	public void action_heartbeat_timeout();
	//是否已经停止心跳检查
	public boolean is_heartbeat_stopped();
}
