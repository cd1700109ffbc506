/*
 * Implements the log query interface for a plugin by sending log view commands through a command
 * executor and loading localized property files for log text. getInstance builds the object and
 * fetches the plugin's log info through the executor. Only when that info has a valid version does
 * getInstance point DrameFenTools at the same executor, reload it and return the object. Each
 * command method wraps the request with a fixed command id and runs it. On a non-zero result it
 * shows an error dialog unless in background mode, then returns the code unchanged. getResource
 * loads per-language property sets on demand and picks one for the current language.
 */
package extend.lvQuery;

import base.InterfaceExtExec;

import command.LvCmdId;

import extend.lvComponent.LvComponentFactory;

import java.io.File;
import java.util.Locale;
import java.util.Properties;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import drameFen.DrameFenTools;

import valteVik.ValteVikLogInfo;
import valteVik.ValteVikSendData;

import daltaRix.DaltaRix;

import telraNix.LvString;

import query.InterfaceQueryLog;
import query.InterfaceQueryLog2;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public class LvQueryLog implements InterfaceQueryLog
{
	/**
	 * Used only for getLogSourceString; all commands go through exec.
	 */
	private InterfaceQueryLog2 query = null;
	private ValteVikLogInfo logInfo = null;
	/**
	 * Filled by getResource; esRes and CHHKRes point at the same object as enRes when their own
	 * file is absent.
	 */
	private Properties enRes = null;
	private Properties cnRes = null;
	private Properties jpRes = null;
	private Properties krRes = null;
	private Properties esRes = null;
	private Properties CHHKRes = null;
	private InterfaceExtExec exec = null;
	/**
	 * 创建日志查询接口，日志信息版本号无效时返回 null
	 * @param query 查询接口
	 * @param exec 命令执行接口
	 */
	public static InterfaceQueryLog getInstance( 
			      InterfaceQueryLog2 query, InterfaceExtExec exec )
	{
		LvQueryLog queryLog = new LvQueryLog( query, exec );

		//取得日志信息
		ValteVikLogInfo logInfo 
							= DaltaRix.getLogInfo(exec);
		if(DaltaRix.isValidVerionNumber(logInfo))
		{
			// DrameFenTools is set up and reloaded only on this valid-version path.
			queryLog.setLogInfo(logInfo);
	        DrameFenTools.setInterface(exec);
			DrameFenTools.reload(logInfo);
			return queryLog;
		}
		return null;
	}
	private LvQueryLog( InterfaceQueryLog2 query, InterfaceExtExec exec )
	{
		// Only query is checked; exec is stored as given and every command method calls it.
		if ( query == null )
			throw new NullPointerException( "query is null!" );
		this.exec = exec;
		this.query = query;

	}
	@Override
	public int queryLogMessage( RseAbstractStruct send, RseStructByte recv )
	{
		ValteVikSendData sd 
			= new ValteVikSendData( LvCmdId.EVT_CMD_CREATE_LOG_VIEW, send );
		int ret = exec.executeCommand( sd, recv );

		// Any non-zero code counts as failure; callers get the raw code and must check it
		// themselves.
		if ( ret != 0 )
		{
			if ( !DaltaRix.bBackgroundUse )
			{
				LvComponentFactory.showErrorDialog(
					TorvoLin.msgbox_create_log_view_failed.toString(),
					LvString.getErrString(ret, exec));
			}
		}
	
		return ret;		
	}
	@Override
	public int destroyLogView( RseAbstractStruct send, RseStructByte recv )
	{
		ValteVikSendData sd 
			= new ValteVikSendData( LvCmdId.EVT_CMD_DESTROY_LOG_VIEW, send );
		int ret = exec.executeCommand( sd, recv );
		if ( ret != 0 )
		{
			if ( !DaltaRix.bBackgroundUse )
			{
				LvComponentFactory.showErrorDialog(
						TorvoLin.msgbox_destroy_log_view_failed.toString(),
						LvString.getErrString(ret, exec));
			}
		}
		return ret;	
	}
	@Override
	public int goToPage( RseAbstractStruct send, RseStructByte recv )
	{
		ValteVikSendData sd 
			= new ValteVikSendData( LvCmdId.EVT_CMD_GET_LOG_VIEW, send );	
		int ret = exec.executeCommand( sd, recv );
		if ( ret != 0 )
		{
			if ( !DaltaRix.bBackgroundUse )
			{
				LvComponentFactory.showErrorDialog(
						TorvoLin.msgbox_get_log_view_failed.toString(),
						LvString.getErrString(ret, exec));
			}
		}
		return ret;
	}
	@Override
	public Properties getResource() 
	{
		String resFilePath = null;
		// Loading repeats on every call while the English, Chinese or Japanese set is still null,
		// for example when one of those files is missing; Korean, Spanish and Hong Kong sets never
		// trigger a reload.
		if(enRes == null 
				|| cnRes == null 
				|| jpRes == null )
		{
			// Without log info there is no property file name, so nothing can be loaded.
			if(logInfo == null)
			{
				if(!DaltaRix.bBackgroundUse)
				{
					LvComponentFactory.showErrorDialog(
							TorvoLin.msgbox_get_log_info_failed.toString());
				}
				return null;
			}
			DaltaRix.downloadResource(this);
			try{
				String logPropFileName = getLogPropFileName();
				File resFile = null;
				resFilePath = DaltaRix.getResFilePath(logPropFileName, 
								TorvoLinTools.LANG_ENGLISH);
				resFile = new File(resFilePath);
				// A missing file leaves that language's set null, which may then be returned
				// below.
				if(resFile.exists())
				{
					enRes = new Properties();
					DrameFenTools.loadProps(enRes, resFile);
				}
				resFilePath = DaltaRix.getResFilePath(logPropFileName, 
								TorvoLinTools.LANG_CHINESE);
				resFile = new File(resFilePath);
				if(resFile.exists())
				{
					cnRes = new Properties();
					DrameFenTools.loadProps(cnRes, resFile);
				}
				resFilePath = DaltaRix.getResFilePath(logPropFileName, 
								TorvoLinTools.LANG_JAPANESE);
				resFile = new File(resFilePath);
				if(resFile.exists())
				{
					jpRes = new Properties();
					DrameFenTools.loadProps(jpRes, resFile);
				}
				resFilePath = DaltaRix.getResFilePath(logPropFileName, 
								TorvoLinTools.LANG_KOREAN);
				resFile = new File(resFilePath);
				if(resFile.exists())
				{
					krRes = new Properties();
					DrameFenTools.loadProps(krRes, resFile);
				}
				// When the Spanish or Hong Kong file is absent, that set aliases enRes, which may
				// itself be null.
				if(DaltaRix.isEsResFileExists(logPropFileName))
				{
					esRes = new Properties();
					resFilePath = DaltaRix.getResFilePath(logPropFileName, 
									TorvoLinTools.LANG_SPANISH);					
					DrameFenTools.loadProps(esRes, new File(resFilePath));
				}
				else
				{
					esRes = enRes;
				}
				if(DaltaRix.isCHHKResFileExists(logPropFileName))
				{
					CHHKRes = new Properties();
					resFilePath = DaltaRix.getResFilePath(logPropFileName, 
							TorvoLinTools.LANG_CHINESE_HK);					
					DrameFenTools.loadProps(CHHKRes, new File(resFilePath));
				}else
				{
					CHHKRes = enRes;
				}
			}catch( Exception e )
			{
				// A failure stops loading at that language; sets already loaded are kept, the rest
				// stay null, and a set is still chosen below.
				e.printStackTrace();
			}
		}
		if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_ENGLISH))
		{
			return enRes;
		}
		else if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_CHINESE) 
		|| TorvoLinTools.getLanguage().equals(new Locale("zh","CN").toString()))
		{
			return cnRes;
		}
		else if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_JAPANESE))
		{
			return jpRes;
		}else if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_KOREAN))
		{
			return krRes;
		}else if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_SPANISH))
		{
			// Falls back to English when the Spanish file loaded but held no entries. If esRes is
			// still null, English is returned.
			if(esRes == null || esRes.isEmpty()){
				return enRes;
			}else{
				return esRes;
			}
		}else if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_CHINESE_HK))
		{
			// Same fallback as Spanish: a null or empty Hong Kong set gives English.
			if(CHHKRes == null || CHHKRes.isEmpty()){
				return enRes;
			}else{
				return CHHKRes;
			}
		}
		// Any other language gets the English set.
		return enRes;
	}
	/**
	 * 返回插件日志信息版本号
	 * 
	 * @return 插件日志信息版本号，未设置日志信息时返回 -1
	 */
	public int getLogVersion()
	{
		if(logInfo ==null)return -1;
		return logInfo.getLogVersion();
	}
	/**
	 * 返回日志信息源
	 * @return 日志信息源的字符串描述
	 */
	@Override
	public String getLogSourceString()
	{
		return query.getLogSourceString();
	}
	/**
	 * 返回本插件的日志属性文件名
	 * 
	 * @return 日志属性文件名，未设置日志信息时返回 null
	 */
	public String getLogPropFileName()
	{
		if(logInfo == null)
		{
			return null;
		}
		return logInfo.getPropFileName();
	}
	/**
	 * 设置日志信息
	 */
	public void setLogInfo( ValteVikLogInfo logInfo )
	{
		this.logInfo = logInfo;
	}
	public int getLogResFileProp( RseAbstractStruct send, RseStructByte recv )
	{
		ValteVikSendData sd 
			= new ValteVikSendData( LvCmdId.EVT_CMD_GET_LOG_PROPERTY, send );	
		int ret = exec.executeCommand( sd, recv );
		if ( ret != 0 )
		{
			if ( !DaltaRix.bBackgroundUse )
			{
				LvComponentFactory.showErrorDialog(
						TorvoLin.msgbox_get_log_prop_failed.toString(),
						LvString.getErrString(ret, exec));
			}
		}
		return ret;		
	}
	public int downLogResFile( RseAbstractStruct send, RseStructByte recv )
	{
		ValteVikSendData sd 
			= new ValteVikSendData( LvCmdId.EVT_CMD_GET_LOG_PROP_FILE, send );		
		int ret = exec.executeCommand( sd, recv );
		if ( ret != 0 )
		{
			if ( !DaltaRix.bBackgroundUse )
			{
				LvComponentFactory.showErrorDialog(
						TorvoLin.msgbox_download_res_file_failed.toString(),
						LvString.getErrString(ret, exec));
			}
		}
		return ret;				
	}
}
