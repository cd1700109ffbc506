package component;

import java.lang.reflect.Method;

/**
 * 只能进行数值输入的Spinner组件接口
 */
public interface InterfaceNumberSpinner {
	/**
	 * 获取组件中的整数值
	 * @return
	 */
	public int getIntValue();
	
	/**
	 * 设置组件中的整数值
	 * @param initValue
	 */
	public void setIntValue(int initValue);

	/**
	 * 设置组件中能够显示的整数最大值
	 * @param max 最大值
	 */
	public void setMaximum(int max);
	
	/**
	 * 设置组件中能够显示的整数最小值
	 * @param min 最小值
	 */
	public void setMinimum(int min);
	
	/**
	 * 设置点钮的步进增减值
	 * @param value
	 */
	public void setStepSize(int value);
	
	/**
	 * 增加值变化的事件监听方法
	 * @param listenerObject 要实现值变化的事件监听对象
	 * @param listenerMethodObject 要实现值变化的事件监听对象的方法对象
	 */
	public void addValueChangeListenerMethod(Object listenerObject, Method listenerMethodObject);
}
