/*
 * Declares a single callback for removing a monitored item from a search dropdown.
 */
package pelsazo;

public interface RmSearchMonitorEvtInterface {
	
	/**
	 * 功能描述：当查询监控事件时，关闭查询的监控项界面时调用此方法
	 * 主要是用来删除下拉框中对应的查询的监控项
	 */
	public void delEvtIncludeMonitorItem(byte item, int enable, String path);
}
