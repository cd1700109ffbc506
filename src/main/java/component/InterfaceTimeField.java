package component;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * 
 * 时间域接口
 *
 */
public interface InterfaceTimeField {
	/**
	 * 设置显示秒
	 * @param showSecond
	 */
	public void setShowSecond(boolean showSecond);
	
	/**
	 * 增加时间变化事件监听函数
	 * @param listenerObject
	 * @param listenerMethodObject
	 */
	public void addValueChangeListenerMethod(Object listenerObject, Method listenerMethodObject);
	
	/**
	 * 获取小时
	 * @return
	 */
	public int getHours();
	
	/**
	 * 获取分钟
	 * @return
	 */
	public int getMinutes();
	
	/**
	 * 获取秒
	 * @return
	 */
	public int getSeconds();
	
	/**
	 * 设置时间
	 * @param date
	 */
	public void setTime(Date date);
	
	/**
	 * 设置有效性
	 * @param enable
	 */
	public void setEnable(boolean enable);
}
