/*
 * A static front for the main window: debug output, focus, drag, state text, repaint and online
 * log calls are each passed on to the GuiMain singleton or to GuiOnlineLog. The focus-change and
 * refresh notifications are queued with SwingUtilities.invokeLater, so they run later on the event
 * dispatch thread whatever thread calls them. After a focus change, the server behind the new
 * focus is looked up, and a message carrying its license may be posted through MsgCenter.
 * GuiMain.instance() must be usable before any of these methods is called.
 */
package gui;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;

import javax.swing.SwingUtilities;

import msg.MsgCenter;
import msg.MsgObject;

import server.IOServer;

import struct.StructGetLicense;

import sys.RoseSys;

import view.ViewAtomicAppService;
import view.ViewFocusDetail;
import view.ViewHbtUnitOptimize;
import view.ViewNicUnitOptimize;
import view.ViewServerUnit;

public class GuiCenter {
	
	
	////////////////////////////////////////////
	// 日志打印方法
	///////////////////////////////////////////
	
	/**是否处于Debug模式*/
	public static boolean isDebug = true;
	
	/**调试信息*/
	public static void printf(String str){
		// Output is written only while isDebug is true. It starts as true, so nothing is
		// suppressed unless other code clears it.
		if(isDebug){
			System.out.println(str);}
	}
	
	/**异常信息*/
	public static void showException(Exception e)
	{
		// When isDebug is false, the exception is dropped without any output.
		if(isDebug){
			e.printStackTrace();}
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	//  一些共用资源
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	/**Gui锁密码*/
	public static String guiLockPasswd = null;
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	//  GuiState部分
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	/**设置控制台消息*/
	public static void setStateText(String str)
	{
		GuiMain.instance().setStateStr(str);
	}

	/**GuiChange部分*/
	public static void notifyViewFocusChanged(final InterfaceFocus viewFocus)
	{
		// The work is deferred to the event dispatch thread and runs after this method returns,
		// which is why viewFocus is declared final and captured.
		SwingUtilities.invokeLater(new Runnable(){public void run(){
			
			// The detail panel is updated even for a null focus; only the license check below is
			// skipped for null.
			ViewFocusDetail.getInstance().DealRequestFocusChanged(viewFocus);
			if(null != viewFocus)
			{
				//如果服务器属于定制版本，提示定制版本
				int selectType = viewFocus.getObjType();
				IOServer ioSrv = null;
				// Any exception during the lookup leaves ioSrv null, for example a cast that fails
				// because the type code does not match the class. In that case no message is
				// posted.
				try{
					if(selectType == 4)
					{
						if(viewFocus instanceof ViewServerUnit)
						{
							ioSrv = RoseSys.getIoServerByHostId(((ViewServerUnit)viewFocus).getHostID());
						}
					}
					else if(selectType == 1)
					{
						ViewAtomicAppService viewApp = (ViewAtomicAppService)viewFocus;
						ioSrv = RoseSys.getIoServerByHostId(viewApp.getHostId());
					}
					else if(selectType == 3)
					{
						ViewHbtUnitOptimize viewHbt = (ViewHbtUnitOptimize)viewFocus;
						ioSrv = RoseSys.getIoServerByHostId(viewHbt.getServerUnit().getHostID());
					}
					else if(selectType == 2)
					{
						ViewNicUnitOptimize viewNic = (ViewNicUnitOptimize)viewFocus;
						ioSrv = RoseSys.getIoServerByHostId(viewNic.getServerUnit().getHostID());
					}
				}catch(Exception e){
				}
				
				// A message with ID 6442 is posted only when a server was found and its license
				// passes the version check. It carries the license in tag_o, the server io id in
				// tag_i and the server itself in extend.
				if(null != ioSrv)
				{
					StructGetLicense license = ioSrv.get_model().getLicense();
					if(null != license && license.isDaHuaVersion())
					{
						MsgObject mobjEx = new MsgObject(6442, this);
						mobjEx.tag_o = license;
						mobjEx.tag_i = ioSrv.get_server_io_id();
						mobjEx.extend = ioSrv;
						MsgCenter.post_message(mobjEx);
					}
				}
			}
			
		}});
	}
	public static void notifyRefreshViewFocusDetailState(final int flag)
	{
		SwingUtilities.invokeLater(new Runnable(){public void run(){
			
			// The focus is read when the task runs, not when it was queued, so a focus change in
			// between is the one that gets refreshed.
			InterfaceFocus viewFocus = GuiMain.instance().getViewFocus();
			// The flag is boxed because DealRefreshFocusEvent takes an Integer.
			Integer flagInt = new Integer(flag);
			ViewFocusDetail.getInstance().DealRefreshFocusEvent(viewFocus, flagInt);
			
		}});
	}
	public static void notifyViewFocusChanged(){
		// Re-sends the change notification for the current focus, including the license check
		// above.
		notifyViewFocusChanged(GuiCenter.getFocusObject());
	}
	/**返回焦点对象的类型*/
	public static int getFocusType(){
		return GuiMain.instance().getFocusType();
	}
	
	/**获取当前的焦点对象*/
	public static InterfaceFocus getFocusObject(){
		return GuiMain.instance().getViewFocus();
	}
	
	
	/**前台视图获取焦点*/
	public static void addFocusView(InterfaceFocus viewFocus){
		
		// Null views are ignored, and so are views that already report having focus, so GuiMain is
		// never asked to add the same view twice.
		if(viewFocus == null || viewFocus.isViewGaindFocus()){
			return;
		}
		GuiMain.instance().addFocusView(viewFocus);
	}
	/**前台视图 取消焦点*/
	public static void removeFocusView(InterfaceFocus viewFocus){
		// This mirrors addFocusView: only a non-null view that currently reports focus is passed
		// on for removal.
		if(viewFocus == null || (!viewFocus.isViewGaindFocus()))
		{
			return;
		}
		GuiMain.instance().removeFocusView(viewFocus);
	}
	/**清空焦点注册表*/
	public static void removeAllFocusView(){
		GuiMain.instance().removeAllFocusView();
	}
    /**设定焦点对象*/
	public static void setFocusView(InterfaceFocus viewFocus){
		
		// A null argument is ignored, so focus cannot be cleared through this method.
		if(null == viewFocus){
			return;
		}
		
		GuiMain.instance().setFocusView(viewFocus);
	}
	/**修改资源详细信息块的显示状态*/
	public static void setViewDetailDisplayState(boolean display){
		GuiMain.instance().setViewDetailDisplayState(display);
	}
	/**修改在线消息日志块的显示状态*/
	public static void setOnlineLogDisplayState(boolean display){
		GuiMain.instance().setOnlineLogDisplayState(display);
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	//  GuiDrag部分
	//
	//////////////////////////////////////////////////////////////////////////////////


	/**设置拖动功能*/
	public static void setDragView(InterfaceDragView view){
		
		// Null views are ignored here and in addDragView.
		if(view == null){
			return;
		}
		GuiMain.instance().setDragItem(view);
	}
	/**设置拖动功能*/
	public static void addDragView(InterfaceDragView view){
		
		if(view == null){
			return;
		}
		GuiMain.instance().addDragItem(view);
	}
	/**清除拖动功能*/
	public static void clearDragView(){
		GuiMain.instance().clearDragItem();
	}
	/**设置dx增量值*/
	public static void setDragDx(int dx){
		GuiMain.instance().setDragDx(dx);
	}
	/**设置dy增量值*/
	public static void setDragDy(int dy){
		GuiMain.instance().setDragDy(dy);
	}
	
	
	//重绘主界面
	public static void repaintGuiMain()
	{
		GuiMain.instance().repaint();
	}
	//////////////////////////////////////////////////////////////////////////////////
	//
	//  GuiOnlineLog部分
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 添加本地日志
	 * @param msgId，消息ID
	 * @param msgType，消息类型
	 */
	private static void addLog(boolean is_local,int msgId,int msgType,int ErrorNo,
			String serverName,String about){
		
		// Forwards with a fixed 0 as the fourth argument and no parameter list. The overloads that
		// take a String array pass that array through instead.
		GuiOnlineLog.addLocalLog(msgId, msgType,ErrorNo,0,null, serverName, about);
	}
	
	
	/**添加本地信息日志*/
	public static void addInformationLog(
			boolean is_local, int msgId,int errorNo,String serverName,String about)
	{
		GuiCenter.addLog(is_local, msgId,GuiOnlineLog.INFORMATION_LOG,errorNo,serverName,about);
	}
	
	public static void addInformationLog(boolean is_local, int msgId,
			int errorNO, String[] paramList, String server, String about) {
		
		GuiOnlineLog.addLocalLog(msgId, 
	            				 GuiOnlineLog.INFORMATION_LOG,
	            				 errorNO , 
	            				 0, 
	            				 paramList, 
	            				 server, 
	            				 about);
	}
	/**添加警告提示日志*/
	public static void addWarningLog(boolean is_local, int msgId,String serverName,String about)
	{
		GuiCenter.addLog(is_local, msgId,GuiOnlineLog.WARNING_LOG,0,serverName,about);
	}
	public static void addWarningLog(boolean is_local, int msgId,
			int errorNo, String[] paramList, String server, String about) {
		
		GuiOnlineLog.addLocalLog(msgId, GuiOnlineLog.WARNING_LOG,errorNo,0,paramList, server, about);
	}
	
	/**添加错误提示信息*/
	public static void addErrorLog(boolean is_local, int msgId){
	    // Shorthand for an error entry with error number 0 and no server name or description.
	    GuiCenter.addErrorLog(is_local, msgId, 0, null, null);
	}
	public static void addErrorLog(boolean is_local, int msgId,
			int errorNo, String serverName, String about) {
		
		GuiCenter.addLog(is_local, msgId,GuiOnlineLog.ERROR_LOG,errorNo,serverName,about);
	}
	public static void addErrorLog(boolean is_local, int msgId,
			int errorNo, String[] paramList, String server, String about) {
		
		GuiOnlineLog.addLocalLog(msgId, GuiOnlineLog.ERROR_LOG,errorNo,0,paramList, server, about);
	}
	

}
