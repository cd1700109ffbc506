/*
 * Keeps one log object per IOServer key, where a null key serves local logs, and routes log
 * entries to a single shared online-log panel. The panel is loaded lazily from LvGetComponents and
 * initialised by each new instance. Static helpers forward local and server messages to it.
 * Through the callback interface the class supplies localized log texts and passes count and
 * display events to GuiMain.
 */
package gui;

import config.InterfaceOnlineLog;
import config.InterfaceOnlineLogPanel;
import config.LvGetComponents;

import java.util.HashMap;

import javax.swing.JComponent;

import language.GuiLanguageTools;

import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import rseStruct.RseStructByte;

import server.IOServer;

import struct.StructStructByte;

import util.RoseString;

public class GuiOnlineLog implements InterfaceOnlineLog, MsgClient {
	// static definitions (i.e. constants)
	public static final int INFORMATION_LOG = 0x0001;
	public static final int WARNING_LOG		= 0x0002;
	public static final int ERROR_LOG       = 0x0004;
	public static final int DEBUG_LOG       = 0x0008;
	
	/**
	 * Shared by every instance; if loading fails, it stays null and the next call tries again.
	 */
	private static InterfaceOnlineLogPanel pnl                 = null;	
	private static HashMap<IOServer, GuiOnlineLog> map = new HashMap<IOServer, GuiOnlineLog>();
	
	
	
	
	/**
	 * Synchronized so each server gets one instance; a null server is a valid key. When
	 * construction throws, nothing is cached and null is returned.
	 */
	public static synchronized GuiOnlineLog getInstance( IOServer server ) {
		GuiOnlineLog instance = map.get(server);
		if (instance == null) {
			try {
				instance = new GuiOnlineLog( server );			
				map.put(server, instance);
			} catch (Exception e) {				
				e.printStackTrace();
				return null;
			}
		}
		
		return instance;
	}
	
	/**
	 * Looks up an instance without creating one.
	 */
	public static GuiOnlineLog getMapInstance(IOServer server) {
		return map.get(server);		
	}
	
	public void exeEvtDllCmd(Object msgowner, MsgParam param, MsgOut out){
		// The message carries the server in tag_o; the handler only makes sure an instance exists.
		IOServer server = (IOServer) param.tag_o;
		getInstance(server);
	}
	
	public static JComponent getOnlineLogPanel(){
		InterfaceOnlineLogPanel pnl = getOnlineLog();
		if(null == pnl) {
			return null;
		}
		// Hands out the panel's first child without its border, or null when the panel could not
		// be loaded.
		JComponent c = (JComponent)pnl.getPanel().getComponent(0);
		c.setBorder(null);
		return c;
	}
	
	public static void reloadMultiLanguage() {
		InterfaceOnlineLogPanel pnl = getOnlineLog();
		if(null == pnl) {
			return;
		}
		pnl.reloadMultiLanguage();
	}

	public static void addLocalLog(int msgId,
								   int msgType,
								   int errno,
								   int sysErrno,
								   String[]  params,
								   String serverName,
								   String about) {
		getInstance(null).addLocalOnlineLog(msgId, msgType, errno, sysErrno,
									params, serverName, about);
	}
	
	
	
	private GuiOnlineLog( IOServer server ) {
		InterfaceOnlineLogPanel pnl = getOnlineLog();
		if(null != pnl) {
			// The second argument is true only for the null (local) server.
			if(server==null)
				pnl.initialize( this, true, server );
			else
				pnl.initialize( this, false, server );
		}
	}
	
	
	
	private static InterfaceOnlineLogPanel getOnlineLog(){
		if( pnl == null ) {
            try {
                pnl  =  (InterfaceOnlineLogPanel)LvGetComponents.getComponents ( 5 ) ;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
			
			
		}		
		return pnl;
	}
	
	private void addLocalOnlineLog(int msgId,
			   				int msgType,
			   				int errno,
			   				int sysErrno,
			   				String[]  params,
			   				String serverName,
			   				String about) {
		InterfaceOnlineLogPanel pnl = getOnlineLog();
		if(null == pnl) {
			return;
		}
		pnl.addLocalOnlineLog(msgId, msgType, errno, sysErrno, params, serverName, about);
	}
	
	public static void addOnlineLog(StructStructByte buff,String serverName){
		InterfaceOnlineLogPanel pnl = getOnlineLog();
		if(null == pnl) {
			return;
		}		
		pnl.addServerMessage( new RseStructByte( buff.getBytes() ), serverName);
	}
	
	@Override
	public String getLocalLog( int logId ) {
		String logStr = GuiLanguageTools.getLocalLog(logId);		
		if(RoseString.isNull( logStr )) {
			// Falls back to the id itself as text, so an id of 42 with no localized text gives
			// "42".
			logStr = "" + logId;
		}	
    	return logStr; 
	}

	@Override
	public String getErrorLog(Integer errId) {
		return GuiLanguageTools.getErrorLog(errId);
	}

	@Override
	public Object getExternValue( int evtId ) {
		// Only event 2, the log count, has a value; all other ids give null.
		switch(evtId){
		case 2:
			return GuiMain.instance().getOnlineLogCount();
		default:
			return null;
		}
	}
	
	@Override
	public void notifyEvent(int evtId, Object obj) {
		// Event 0 carries the new count as an Integer; event 1 hides the log display.
		switch(evtId){
		case 0:
			GuiMain.instance().setOnlineLogCount( (Integer)obj );
			break;
		case 1:
			GuiMain.instance().setOnlineLogDisplayState(false);
			break;
		default:
			break;
		}
	}
}
