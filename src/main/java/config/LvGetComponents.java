/*
 * Resolves a feature object by integer id without compile-time links to the classes that provide
 * it. Each case names a class and a static method as strings, looks the method up through
 * LvRoseLvTools.getLvBeanMethod, and invokes it with a null receiver, passing varargs elements
 * where the case needs them. Any exception during the call is printed and turned into a null
 * result, and an id with no case also gives null, so callers must check for null and cast the
 * returned Object.
 */
package config;

import base.InterfaceExtExec;

import java.lang.reflect.Method;

import query.InterfaceQueryLog;
import query.InterfaceQueryLog2;

import tools.LvRoseLvTools;

public class LvGetComponents {
	/**
	 * 获取各个组件
	 * @param id
	 * @param param
	 * @return
	 */
	public static Object getComponents(int id, Object... param) {
		Method m = null;
		switch (id) {
			case LvGetComponentsID.GET_MAIL_PANEL: {
				m = LvRoseLvTools.getLvBeanMethod("evvoZo.EvvoZoServerMailSet", "getMailPanelInstance");
				try {
					// The null receiver requires the found method to be static. If the lookup
					// yields null, invoke throws inside the try, and the case returns null as
					// well.
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_SMS_PANEL: {
				m = LvRoseLvTools.getLvBeanMethod("evvoZo.EvvoZoTestSMS", "getTestSMSPanelInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_SNMP_PANEL: {
				m = LvRoseLvTools.getLvBeanMethod("evvoZo.EvvoZoServerSNMPSet", "getTestSNMPPanelInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_ONLINELOG_PANEL: {
				m = LvRoseLvTools.getLvBeanMethod("evvoZo.EvvoZoOnlineLog", "getPnlOnlineLog");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_LOG_MESSAGE_PANEL: {
				m = LvRoseLvTools.getLvBeanMethod("evvoZo.EvvoZoLogMessage", "getLogPanelInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_LOG_INFO_PANEL: {
				// Expected arguments are param[0], the InterfaceExtExec; an optional param[1], an
				// Integer function bitmap; and an optional param[2], an Integer[] of unsupported
				// log ids. The casts of param[1] and param[2] run before the try, so a wrong type
				// throws out of the method.
				Integer[] czNotSupportLogId = new Integer[0];
				Integer czSupportFunctionBitMap = null;
				// Without a bitmap the value becomes -2, which is 0xFFFFFFFE and differs from all
				// bits only in the 0x01 bit.
				if (param.length > 1) {
					czSupportFunctionBitMap = (Integer)param[1];
					// A bitmap of SUPPORT_FUNC_ALL (0) is widened to SUPPORT_FUNC_ALL_BITS, so 0
					// becomes -1 with every bit set.
					if (czSupportFunctionBitMap == LvGetComponentsID.SUPPORT_FUNC_ALL) {
						czSupportFunctionBitMap = LvGetComponentsID.SUPPORT_FUNC_ALL_BITS;
					}
				} else {
					// 未传入功能位图
					czSupportFunctionBitMap = -2;
				}
				if (param.length > 2) {
					czNotSupportLogId = (Integer[])param[2];
				}
				
				m = LvRoseLvTools.getLvBeanMethod("evvoZo.EvvoZoLogInfo", "getLogInfoPanel",
						InterfaceExtExec.class, Integer.class, Integer[].class);
				try {
					return m.invoke(null, (InterfaceExtExec)param[0], czSupportFunctionBitMap, czNotSupportLogId);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_QUERY_LOG:{
				m = LvRoseLvTools.getLvBeanMethod("extend.lvQuery.LvQueryLog", "getInstance", InterfaceQueryLog2.class, InterfaceExtExec.class);
				try {
					// param[1] is passed uncast, so reflection checks it against InterfaceExtExec
					// at invoke time. A mismatch raises IllegalArgumentException, which lands in
					// the catch.
					return m.invoke(null, (InterfaceQueryLog2) param[0], param[1]);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_NOTIFY_EVENT: {
				m = LvRoseLvTools.getLvBeanMethod("command.LvNotifyEvent", "getInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_ERROR_STRING: {
				m = LvRoseLvTools.getLvBeanMethod("drameFen.LvGetErrorStr", "getInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.GET_SRECIFICAL_INTERFACE: {
				m = LvRoseLvTools.getLvBeanMethod("telraNix.LvSpecificalInfrefaceInstance", "getInterfaceInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			// Resolves the same class and method as GET_ERROR_STRING, so both ids yield the same
			// call.
			case LvGetComponentsID.GET_ERROR_STRING_FOR_WEB: {
				m = LvRoseLvTools.getLvBeanMethod("drameFen.LvGetErrorStr", "getInstance");
				try {
					return m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			case LvGetComponentsID.EXC_CLOSE_LOG_MESSAGE_DLG: {
				m = LvRoseLvTools.getLvBeanMethod("pelveRio.PelveRioLogMsgProperty", "closeDetailDialogByQuery", InterfaceQueryLog.class);
				try {
					return m.invoke(null, (InterfaceQueryLog)param[0]);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		// Reached for any id without a case, such as GET_CONFIG_PANEL.
		return null;
	}
}
