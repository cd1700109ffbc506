package tools;

import java.awt.Font;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;

import rseComponent.RseComponentsInterface;

/**
 * Forwards UI setup calls, such as the component factory, language, default font and dialog icons,
 * to static methods in lvbean.jar found by reflection. Each public method looks up one method by
 * class name, method name and a single parameter type through getLvBeanMethod. It then invokes
 * that method with a null target. A failed lookup skips the call, and an invocation error is only
 * printed.
 */
public class LvRoseLvTools{
	
	/**
	 * lvbean.jar的路径
	 */
	private static String lvBeanPath = LvRoseJarTools.getJarDir() + File.separator + "lvbean.jar";
	
	/**
	 * 获取 lvbean.jar 中的类方法
	 *
	 * @param className 类的全名
	 * @param methodName 方法名
	 * @param parameterTypes 参数
	 */
	public static Method getLvBeanMethod(String className,
		String methodName,
		Class<?>... parameterTypes){
		
			// lvBeanPath is built once from getJarDir, so lvbean.jar is looked for beside the
			// first class-path entry, and every call reuses the loader cached for that path.
			return LvRoseJarTools.getJarMethod(lvBeanPath, className, methodName, parameterTypes);
			
		};
	
	
	
	/**
	 * 初始化 lvbean 的组件工厂以使用lvbean的组件
	 *
	 * @param comp 扩展资源接口
	 */
	public static void initializeLvBeanComponent(RseComponentsInterface comp){
		// invoke is called with a null receiver, so the target must be static; otherwise invoke
		// throws and the trace is printed.
		Method m = getLvBeanMethod(
			"extend.lvComponent.LvComponentFactory",
			"initializeComponentFactory",
			RseComponentsInterface.class
			);
		try {
			// A null Method means the class or method was not found; the call is skipped apart
			// from the message getJarMethod prints.
			if(m != null)
				m.invoke(null, comp);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
  /**
   * 选择语言
   *
   * @param language String
   */
  public static void selectLanguage(String language) {
	  // Same lookup-then-invoke pattern, passing the language string unchanged.
	  Method m = getLvBeanMethod(
				"torvoLin.TorvoLinTools",
				"selectLanguage",
				String.class
				);
		try {
			if(m != null)
				m.invoke(null, language);
		} catch (Exception e) {
			e.printStackTrace();
		} 
  }

  /**
   * 设置默认字体
   *
   * @param font Font该字体将会作为 LongView大部分组件的字体
   */
  public static void setDefaultFont(Font font){
	  Method m = getLvBeanMethod(
				"extend.lvComponent.LvComponentFactory",
				"setDefaultFont",
				Font.class
				);
		try {
			if(m != null)
				m.invoke(null, font);
		} catch (Exception e) {
			e.printStackTrace();
		} 
  }
  
  /**
	 * lv提供'消息'提示对话框时默提示使用的图标
	 * @param infoIcon ImageIcon
	 */
  public static void setInfoIcon(ImageIcon infoIcon){
	  // The four icon setters differ only in the method name looked up on telraNix.LvTools.
	  Method m = getLvBeanMethod(
				"telraNix.LvTools",
				"setInfoIcon",
				ImageIcon.class
				);
		try {
			if(m != null)
				m.invoke(null, infoIcon);
		} catch (Exception e) {
			e.printStackTrace();
		} 
  };

  /**'警告'提示对话框时默提示使用的图标
   * @param warnIcon ImageIcon
   */
  public static void setWarnIcon(ImageIcon warnIcon){
	  Method m = getLvBeanMethod(
				"telraNix.LvTools",
				"setWarnIcon",
				ImageIcon.class
				);
		try {
			if(m != null)
				m.invoke(null, warnIcon);
		} catch (Exception e) {
			e.printStackTrace();
		} 
  };

  /**'错误'提示对话框时默提示使用的图标
   * @param errorIcon ImageIcon
   */
  public static void setErrorIcon(ImageIcon errorIcon){
	  Method m = getLvBeanMethod(
				"telraNix.LvTools",
				"setErrorIcon",
				ImageIcon.class
				);
		try {
			if(m != null)
				m.invoke(null, errorIcon);
		} catch (Exception e) {
			e.printStackTrace();
		} 
  };
  
  /**
	 * '调试'提示对话框时默提示使用的图标
	 * @param debugIcon ImageIcon
   */
  public static void setDebugIcon(ImageIcon debugIcon){
	  Method m = getLvBeanMethod(
				"telraNix.LvTools",
				"setDebugIcon",
				ImageIcon.class
				);
		try {
			if(m != null)
				m.invoke(null, debugIcon);
		} catch (Exception e) {
			e.printStackTrace();
		} 
  };
}
