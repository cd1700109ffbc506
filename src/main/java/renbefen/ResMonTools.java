package renbefen;

import alnoRen.ResAlnoRen;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cylanex.ResMonHost;

import welsanex.ResMonConfigPanel;
import welsanex.ResMonHistoryPanel;
import welsanex.ResMonRTMPanel;
import welsanex.ResMonResmConfigPanel;

import rseComponent.RseAbstractComponents;
import rseComponent.RseComponentsInterface;

import rseUtils.RseUtilities;

/**
 * This class is design for get the UI information of resource monitor dialog.
 *
 */
public class ResMonTools {
	/**
	 * This name is combined with libPath to locate the jar.
	 */
	private static final String JAR_RESMON_NAME = "resmon.jar";
	
	/**
	 * Every accessor below checks this field and degrades to null, no-op or an empty list until
	 * loadResMonBean has succeeded.
	 */
	private static ClassLoader loader = null;
	
	/**
	 * @brief load resmon.jar
	 * @param libPath : the location of resmon.jar
	 * @return
	 */
	public static boolean loadResMonBean(String libPath, RseAbstractComponents component) {
		try {
			// The loader is stored even when the factory call below fails, so the later accessors
			// still work.
			loader = RseUtilities.loadJar(JAR_RESMON_NAME, libPath);
			
			if(loader != null) {
				Method m = getJarMethod(loader, "bridaza.RmComponentFactory", "initializeComponentFactory",
										RseComponentsInterface.class);
				// A failed factory initialisation is only printed and does not turn the load into
				// a failure.
				try {
					if(m != null)
						m.invoke(null, component);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			return loader != null;
		} catch(Exception e) {
			// Error is caught as well, so a missing or broken jar produces false instead of
			// terminating the caller.
			return false;
		} catch(Error e) {
			return false;
		}
	}
	
	/**
	 * @brief return Method of a class by the method name and parameter types.
	 * @param cl : Class Loader
	 * @param className : Class name
	 * @param methodName : Method name
	 * @param parameterTypes : method parameters
	 * @return a handler to the func
	 */
	private static Method getJarMethod(ClassLoader cl, String className, String methodName,
										Class<?>... parameterTypes) {
		Class<?> _class = null;
		Method m = null;
		try {
			// loadClass throws rather than returning null, so a missing class is reported by the
			// catch below.
			_class = cl.loadClass(className);
			
			if(_class == null) {
				System.out.println("get class [" + className + "] failed!");
			} else {
				// getMethod finds only public methods, including inherited ones, with exactly
				// these parameter types.
				m = _class.getMethod(methodName, parameterTypes);
			}
		} catch(Exception e) {
			System.out.println("get method [" + methodName + "] from \"" + className + "\" failed!");
		}
		
		return m;
	}
	
	/**
	 * @brief Close current language and use the specified one
	 * @param language
	 */
	public static void selectLanguage(String language){
		if(loader == null) {
			return;
		}
		Method m = RseUtilities.getMethod(loader, "talverio.TalveRioTools", "selectLanguage",
								new Class[] { String.class });
		
		if(m != null) {
			try {
				m.invoke(null, language);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			} catch(InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @brief rerurn the JPanel of resource monitor setting
	 * @return
	 */
	public static ResMonConfigPanel getRmConfigPanel(Integer type){
		if(loader == null) {
			return null;
		}
		Method m = RseUtilities.getMethod(loader, "zallavia.RmPnlResMonConfig", "getConfigPanel",
								new Class[] { Integer.class });
		
		if(m != null) {
			try {
				// The result is cast to the host-side interface, so the jar's class must implement
				// this exact ResMonConfigPanel.
				return (ResMonConfigPanel)m.invoke(null, type);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * @brief return the JPanel of resource monitor setting
	 * @return
	 */
	public static ResMonConfigPanel getRmConfigPanel(){
		// default monitor type
		Integer type = 3;
		
		// Equals getRmConfigPanel(3), the built-in default monitor type.
		return getRmConfigPanel(type);
	}
	
	/**
	 * @brief return the JPanel of resource monitor setting
	 * @return
	 */
	public static ResMonResmConfigPanel getResGroupMonitorDlg(){
		if(loader == null) {
			return null;
		}
		Method m = RseUtilities.getMethod(loader, "zallavia.RmPnlResmMonConfig", "getResMonResmConfigPanel",
								new Class[] { });
		
		if(m != null) {
			try {
				// The method takes no arguments, so invoke is called with no arguments as well.
				return (ResMonResmConfigPanel)m.invoke(null);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * @brief return the JPanel of real time monitor
	 * @return
	 */
	public static ResMonRTMPanel getRealTimeMonitorPanel(){
		if(loader == null) {
			return null;
		}
		Method m = RseUtilities.getMethod(loader, "zallavia.monitor.RmPnlResRealTime", "getRealTimePanel",
								new Class[] { });
		
		if(m != null) {
			try {
				return (ResMonRTMPanel)m.invoke(null);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * @brief return the JPanel of history record
	 * @return
	 */
	public static ResMonHistoryPanel getHistoryRecordPanel(){
		if(loader == null) {
			return null;
		}
		Method m = RseUtilities.getMethod(loader, "zallavia.monitor.RmPnlResHistory", "getHistoryPanel",
								new Class[] { });
		
		if(m != null) {
			try {
				return (ResMonHistoryPanel)m.invoke(null);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * @brief return the interface of additional functions
	 * @return
	 */
	public static ResAlnoRen getAdditionFunctions(){		
		if(loader == null) {
			return null;
		}
		Method m = RseUtilities.getMethod(loader, "sylaTro.SylaTro", "getAdditionFunctionsItf",
								new Class[] { });
		
		if(m != null) {
			try {
				return (ResAlnoRen)m.invoke(null);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * @brief set the default font style used by panel
	 * @param font
	 */
	public static void setDefaultFontStyle(Font font) {
		if(loader == null) {
			return;
		}
		Method m = RseUtilities.getMethod(loader, "bridaza.RmSys", "setDefaultFontStyle",
								new Class[] { Font.class });
		
		if(m != null) {
			try {
				m.invoke(null, font);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @brief return the list of resource monitor
	 * @param host
	 * @return
	 */
	public static List<String> getResmRealTimeInfo(ResMonHost host) {
		List<String> ret = new ArrayList<String>();
		if(loader == null) {
			return ret;
		}
		Method m = RseUtilities.getMethod(loader, "bridaza.RmSys", "getResmRealTimeInfo",
								new Class[] { ResMonHost.class });
		
		if(m != null) {
			try {
				// The cast is unchecked, so element types are not verified here; if invoke fails,
				// the empty list made above is returned.
				ret = (List<String>)m.invoke(null, host);
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
