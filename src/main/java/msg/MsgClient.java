package msg;

/**
 * Marker for message receivers. As its own note warns, synchronous message handling must run on a
 * new thread.
 */
public interface MsgClient {
	// 用本程序为依赖设计的通知方式：
	// 同步通信的消息处理必须采用新线程
}
