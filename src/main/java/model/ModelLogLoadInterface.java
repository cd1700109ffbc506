package model;

import java.util.Vector;

public interface ModelLogLoadInterface {

	//LOG消息来源
	public static final int FROM_SERVER = 0;
	public static final int FROM_FILE = 1;
	
	//LOG消息项头尾标记
	public static final int MSG_ITEM_HEAD = 0xfffccfff;
	/**
	 * Head and tail markers that frame a single log message item.
	 */
	public static final int MSG_ITEM_TAIL = 0xffcffcff;
	//LOG消息类型
	public static final int MSG_TYPE_INFORMATION = 0x00000001; //SYSTEM
	/**
	 * Message types are single bits so they can be combined; MSG_TYPE_ALL is 1|2|4|8 = 0x0f.
	 */
	public static final int MSG_TYPE_WARNING     = 0x00000002; //WARNING
	public static final int MSG_TYPE_ERROR       = 0x00000004; //ERROR
	public static final int MSG_TYPE_DEBUG       = 0x00000008;
	public static final int MSG_TYPE_ALL		   = 0x0000000f;
	//LOG消息来源于
	public static final int MSG_FROM_SOURCE_SERVICE = 0x00000001;
	/**
	 * Sources are bits too. MSG_FROM_BOTH is 0x0f, which also sets 0x08, a bit no source constant
	 * uses.
	 */
	public static final int MSG_FROM_TARGET_SERVICE = 0x00000002;
	public static final int MSG_FROM_HA_SERVICE = 0x00000004;
	public static final int MSG_FROM_BOTH = 0x0000000f;
	
	/**
	 * Default number of log entries per page.
	 */
	public static final int MSG_CNT_PER_PAGE_DEF = 40;

	/**
	 * 初始化，设置参数
	 * 在使用之前必须先执行设置
	 * @param ip
	 * @param timeStart
	 * @param timeEnd
	 * @param type
	 * @param from
	 * @param cntPerPage
	 * @param zone
	 */
	public void setup(String ip, long timeStart, long timeEnd, int type, int from, int cntPerPage, String zone);

	/**
	 * 同上，不过是从文件读取
	 * @param filePath
	 * @param timeStart
	 * @param timeEnd
	 * @param type
	 * @param from
	 * @param cntPerPage
	 * @param zone
	 */
	public void setup(int filePath, long timeStart, long timeEnd, int type, int from, int cntPerPage, String zone);

	/**
	 * 从服务器端获取第index页
	 * @param index
	 */
	public Vector<Object> serverGetPage(int index);

	/**
	 * 服务器端运行状态下使用：1.初始化完成后pageIndex=0,2.上一页
	 * @return 前一页的消息记录
	 */
	public Vector<Object> prevPage();

	/**
	 * 服务器端运行状态下使用：下一页
	 * @return 后一页的消息记录
	 */
	public Vector<Object> nextPage();

	/**
	 * 是否为文件消息记录的最后一页了
	 * @return true 最后一页了 false不是最后一页
	 */
	public boolean isLastPage();

	/**
	 * 是否为文件消息记录的第一页了
	 * @return true 第一页了 false不是第一页
	 */
	public boolean isFirstPage();
	
	public String getTimezone();

	/**
	 * 返回当前页的index
	 */
	public int getPageIndexCurrent();

	/**
	 * 最大页数
	 */
	public int getPageCnt();

	/**
	 * 从文件读取
	 * 因为文件读取是可以从任意的一页数据开始读取，所以不需要前一页/后一页的读取方法了
	 * @param pageIndex
	 */
	public Vector<Object> fileGetPage(int pageIndex);

	/**
	 * 获得从服务器读取或者文件读取的每页的消息条目
	 */
	public int getLogsCntPerPage();
	
	/**
	 * 关闭log消息获取服务器
	 */
	public void close();
	
	/**
	 * 获取页
	 * @param pageindex
	 */
	public Vector<Object> getPage(int pageindex);
}
