package config;

/**
 * 在线日志主窗口需要的对外接口
 */
public interface InterfaceOnlineLog {
	/**
	 * 日志数量配置ID
	 */
	public static final int SET_LOG_COUNT_ID = 0x0;
	/** 隐藏在线日志ID */
	public static final int HIDE_ONLING_ID = 0x01;

	/** 获取日志数量ID */
	public static final int GET_LOG_COUNT_ID = 0x02;

	// ---------------------------------------------------------------------------
	
	/**
	 * 获取本地存储中的某一条日志
	 * @param id
	 * @return
	 */
	public String getLocalLog(int id);
	// ---------------------------------------------------------------------------
	
	/**
	 * 通知一个事件到主窗口
	 * @param eventId
	 * @param value
	 */
	public void notifyEvent(int eventId, Object value);
	
	/**
	 * 通过传入模块的特征ID，获取模块中得到的值
	 * @param id
	 * @return
	 */
	public Object getExternValue(int id);
	
	/**
	 * 根据错误码获取描述
	 * @param errno
	 * @return
	 */
	public String getErrorLog(Integer errno);
}
