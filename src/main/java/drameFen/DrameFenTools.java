package drameFen;

import base.InterfaceExtExec;

import command.LvCmdId;

import extend.lvComponent.LvComponentFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import evvoZo.EvvoZoOnlineLog;

import valteVik.ValteVikLogInfo;
import valteVik.ValteVikLogPropFile;
import valteVik.ValteVikLogResFileProp;
import valteVik.ValteVikSendData;

import daltaRix.DaltaRix;

import telraNix.LvString;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public class DrameFenTools
{
	/**
	 * Holds the last table chosen by getResource.
	 */
	private static Properties resource = null;
	private static Properties enRes = null;
	private static Properties cnRes = null;
	private static Properties jpRes = null;
	private static Properties krRes = null;
	private static Properties esRes = null;
	private static Properties chHKRes = null;
	/**
	 * Log version of the loaded resources; reload runs only when a newer version arrives.
	 */
	private static int version = -1;
	private static ValteVikLogInfo resLogInfo = null;
	private static String logResFileDir = null;
	private static InterfaceExtExec iee = null;
	private static Object lock = new Object();

	/**
	 * reload resource.
	 * @param logInfo
	 */
	public static void reload(ValteVikLogInfo logInfo)
	{
		if(null == logInfo)
			return;
		
		// Loads on first use, or when logInfo reports a higher version than the one loaded.
		if(null == resource || version < logInfo.getLogVersion())
		{
			resLogInfo = logInfo;
			if(loadResource(logInfo))
				version = logInfo.getLogVersion();
		}
	}
	
	/**
	 * get log info.
	 * @return
	 */
	public static ValteVikLogInfo getLogInfo()
	{
		if(null == resLogInfo && null != iee)
			resLogInfo = DaltaRix.getLogInfo(iee);
		return resLogInfo;
	}
	
	/**
	 * set interface.
	 * @param exec
	 */
	public static void setInterface(InterfaceExtExec exec)
	{
		iee = exec;
	}
	
	/**
	 * load resource.
	 * @return false when a table could not be loaded, so that the next reload loads again
	 */
	private static boolean loadResource(ValteVikLogInfo logInfo)
	{
		File file = null;
		String resFilePath = null;
		
		if(null == logInfo)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_log_info_failed.toString());
			return false;
		}
		
		synchronized (lock)
		{
			try
			{
				enRes = new Properties();
				resFilePath = DaltaRix.getResFilePath(logInfo.getPropFileName(), TorvoLinTools.LANG_ENGLISH);
				file = new File(resFilePath);
				// if res file not exist.
				if(!file.exists() || 0 == file.length())
				{
					if (file.exists())
						file.delete();
					
					downloadResource(TorvoLinTools.LANG_ENGLISH);
				}
				// This is reached even when the download failed, in which case the file may not
				// exist and the load throws; false is then returned and the version is not kept.
				loadProps(enRes, file);
				
				cnRes = new Properties();
				resFilePath = DaltaRix.getResFilePath(logInfo.getPropFileName(), TorvoLinTools.LANG_CHINESE);
				file = new File(resFilePath);
				// if res file not exist.
				if(!file.exists() || 0 == file.length())
				{
					if (file.exists())
						file.delete();
					
					downloadResource(TorvoLinTools.LANG_CHINESE);
				}
				loadProps(cnRes, file);
				
				jpRes = new Properties();
				resFilePath = DaltaRix.getResFilePath(logInfo.getPropFileName(), TorvoLinTools.LANG_JAPANESE);
				file = new File(resFilePath);
				// Korean takes the Japanese download slot, so only a Japanese file already there is read.
				if(file.exists())
					loadProps(jpRes, file);
				
				krRes = new Properties();
				resFilePath = DaltaRix.getResFilePath(logInfo.getPropFileName(), TorvoLinTools.LANG_KOREAN);
				file = new File(resFilePath);
				// if res file not exist.
				if(!file.exists() || 0 == file.length())
				{
					if (file.exists())
						file.delete();
					downloadResource(TorvoLinTools.LANG_KOREAN);
				}
				loadProps(krRes, file);
				
				esRes = new Properties();
				resFilePath = DaltaRix.getResFilePath(logInfo.getPropFileName(), TorvoLinTools.LANG_SPANISH);
				file = new File(resFilePath);
				// if res file not exist.
				if(!file.exists() || 0 == file.length())
				{
					if (file.exists())
						file.delete();
					
					downloadResource(TorvoLinTools.LANG_SPANISH);
				}
				loadProps(esRes, file);
				
				chHKRes = new Properties();
				resFilePath = DaltaRix.getResFilePath(logInfo.getPropFileName(), TorvoLinTools.LANG_CHINESE_HK);
				file = new File(resFilePath);
				// if res file not exist.
				if(!file.exists() || 0 == file.length())
				{
					if (file.exists())
						file.delete();
					downloadResource(TorvoLinTools.LANG_CHINESE_HK);
				}
				loadProps(chHKRes, file);
				
				// An empty Spanish, Japanese or Hong Kong table falls back to the English one.
				if (esRes.isEmpty())
					esRes = enRes;
				if (jpRes.isEmpty())
					jpRes = enRes;
				if (chHKRes.isEmpty())
					chHKRes = enRes;
				
				EvvoZoOnlineLog.getPnlOnlineLog().reloadMultiLanguage();

			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/** Loads a properties file into props and closes the file again. */
	public static void loadProps(Properties props, File file) throws IOException
	{
		FileInputStream in = new FileInputStream(file);
		try
		{
			props.load(in);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * get resource string.
	 * @param key
	 * @return
	 */
	public static String getResource(String key)
	{
		Properties resource = null;
		
		if(TorvoLinTools.getLanguage().equals(TorvoLinTools.LANG_ENGLISH))
		{
			resource = enRes;
		}
		else if (TorvoLinTools.getLanguage()
			.equals(TorvoLinTools.LANG_CHINESE)
			|| TorvoLinTools.getLanguage().equals(new Locale("zh", "CN").toString())
			)
		{
			resource = cnRes;
		}
		else if (TorvoLinTools.getLanguage()
			.equals(TorvoLinTools.LANG_JAPANESE))
		{
			resource = jpRes;
		}
		else if (TorvoLinTools.getLanguage().equals(
			TorvoLinTools.LANG_KOREAN))
		{
			resource = krRes;
		}
		else if (TorvoLinTools.getLanguage().equals(
			TorvoLinTools.LANG_SPANISH))
		{
			resource = esRes;
		}
		else if (TorvoLinTools.getLanguage().equals(
			TorvoLinTools.LANG_CHINESE_HK))
		{
			resource = chHKRes;
		}
		else
		{
			// default language is English.
			resource = enRes;
		}
		
		// Records the chosen table as the current one.
		DrameFenTools.resource = resource;
		
		if (null == resource)
		{
			System.out.println("no resource");
			return null;
		}
		
		return resource.getProperty(key);
	}

	/**
	 * get log resource file properties
	 * @param send
	 * @param recv
	 * @return
	 */
	private static int getLogResFileProp(RseAbstractStruct send, RseStructByte recv)
	{
		// The first argument is the command code.
		ValteVikSendData sd = new ValteVikSendData(LvCmdId.EVT_CMD_GET_LOG_PROPERTY, send);
		int ret = iee.executeCommand(sd, recv);
		if(ret != 0)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_log_prop_failed.toString(), LvString.getErrString(ret, iee));
		}
		return ret;
	}
	
	/**
	 * download resource.
	 */
	public static boolean downloadResource(String language)
	{
		RseStructByte recv = new RseStructByte();
		int ret = getLogResFileProp(null, recv);
		if(ret != 0)
		{
			return false;
		}
		// Reads the per-language file sizes from the reply.
		ValteVikLogResFileProp lrfp = new ValteVikLogResFileProp();
		lrfp.toObject(recv);
		
		try
		{
			if(LvString.isEqual(language, TorvoLinTools.LANG_ENGLISH))
			{
				if(!downloadLogResourceByType((byte) 0, lrfp.getEnFileSize()))
					return false;
			}
			else if(LvString.isEqual(language, TorvoLinTools.LANG_CHINESE) 
					|| LvString.isEqual(language, new Locale("zh", "CN").toString()))
			{
				if(!downloadLogResourceByType((byte) 1, lrfp.getCnFileSize()))
					return false;
			}
			else if(LvString.isEqual(language, TorvoLinTools.LANG_JAPANESE))
			{
				if(!downloadLogResourceByType((byte) 2, lrfp.getJpFileSize()))
					return false;
			}
			else if(LvString.isEqual(language, TorvoLinTools.LANG_KOREAN))
			{
				if(!downloadLogResourceByType((byte) 2, lrfp.getJpFileSize()))
					return false;
			}
			else if(LvString.isEqual(language, TorvoLinTools.LANG_SPANISH))
			{
				if(!downloadLogResourceByType((byte) 3, lrfp.getEsFileSize()))
					return false;
			}
			else if(LvString.isEqual(language, TorvoLinTools.LANG_CHINESE_HK))
			{
				if(!downloadLogResourceByType((byte) 4, lrfp.getCNHKFileSize()))
					return false;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * get log resource file.
	 * @param send
	 * @param recv
	 * @return
	 */
	private static int downLogResFile(RseAbstractStruct send, RseStructByte recv)
	{
		ValteVikSendData sd = new ValteVikSendData(LvCmdId.EVT_CMD_GET_LOG_PROP_FILE, send);
		int ret = iee.executeCommand(sd, recv);
		if(ret != 0)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_download_res_file_failed.toString(), LvString.getErrString(ret, iee));
		}
		return ret;
	}
	
	/**
	 * Determines if all the resource files are exists or not.
	 * @return
	 */
	public static boolean isLogResFileExists(String fileName)
	{
		return isEnResFileExists(fileName) && isCnResFileExists(fileName) 
		&& isJpResFileExists(fileName) && isKrResFileExists(fileName) 
		&& isEsResFileExists(fileName);
	}
	
	/**
	 * Determines if English resource file is exists or not.
	 * @param fileName
	 * @return
	 */
	private static boolean isEnResFileExists(String fileName)
	{
		return new File(getResFilePath(fileName, TorvoLinTools.LANG_ENGLISH)).exists();
	}
	
	/**
	 * Determines if Chinese resource file is exists or not.
	 * @param fileName
	 * @return
	 */
	private static boolean isCnResFileExists(String fileName)
	{
		return new File(getResFilePath(fileName, TorvoLinTools.LANG_CHINESE)).exists();
	}
	
	/**
	 * Determines if Japanese resource file is exists or not.
	 * @param fileName
	 * @return
	 */
	private static boolean isJpResFileExists(String fileName)
	{
		return new File(getResFilePath(fileName, TorvoLinTools.LANG_JAPANESE)).exists();
	}
	
	/**
	 * Determines if korean resource file is exists or not.
	 * @param fileName
	 * @return
	 */
	private static boolean isKrResFileExists(String fileName)
	{
		return new File(getResFilePath(fileName, TorvoLinTools.LANG_KOREAN)).exists();
	}	
	
	/**
	 * Determines if spanish resource file is exists or not.
	 * @param fileName
	 * @return
	 */
	private static boolean isEsResFileExists(String fileName)
	{
		return new File(getResFilePath(fileName, TorvoLinTools.LANG_SPANISH)).exists();
	}
	
	
	/**
	 * download log resource by type.
	 * @throws IOException 
	 */
	private static boolean downloadLogResourceByType(byte type, int size) throws IOException
	{
		ValteVikLogPropFile lpf = new ValteVikLogPropFile();
		lpf.setFileType(type);
		RseStructByte recv = new RseStructByte();
		byte []buffer = new byte[size];
		int len = 8192;
		for(int offs = 0; offs < size; offs += len)
		{
			lpf.setOffset(offs);
			// Shortens the last chunk so the copy stays inside the buffer.
			if(offs + len > size)
			{
				len = size - offs;
			}
			lpf.setReadLen(len);
			int ret = downLogResFile(lpf, recv);
			if(ret != 0)
			{
				return false;
			}

			System.arraycopy(recv.getByteArray(), 0, buffer, offs, len);
		}
		// download success.
		String lang = null;
		// The type code selects the target file: 0 English, 1 Chinese, 2 Korean, 3 Spanish, 4
		// Chinese HK.
		switch (type)
		{
			case 0 :
			{
				lang = TorvoLinTools.LANG_ENGLISH;
				break;
			}
			case 1 :
			{
				lang = TorvoLinTools.LANG_CHINESE;
				break;
			}
			case 2 :
			{
				lang = TorvoLinTools.LANG_KOREAN;
				break;
			}
			case 3 :
			{
				lang = TorvoLinTools.LANG_SPANISH;
				break;
			}
			case 4 :
			{
				lang = TorvoLinTools.LANG_CHINESE_HK;
				break;
			}
			default :
				throw new IllegalArgumentException("invalid type : " + type);
		}
		
		// Needs resLogInfo to be set, as it is by reload.
		String fileName = getResFilePath(
			resLogInfo.getPropFileName(), 
			lang);
		File file = new File(fileName);
		// Writes to a temporary file in the same directory, then renames it over the target, so a
		// half-written file never replaces it.
		File tmpFile = File.createTempFile(resLogInfo.getPropFileName(), null, file.getParentFile());
		FileOutputStream fos = new FileOutputStream(tmpFile);
		fos.write(buffer, 0, size);
		fos.close();
		
		tmpFile.renameTo(file);
		// If the rename failed, the temporary file is removed.
		if(tmpFile.exists()) 
			tmpFile.delete();	
		
		return true;
	}
	
	/**
	 * get log resource file path.
	 * @param lang
	 */
	public static String getResFilePath(String fileName, String lang)
	{
		String appendName = null;
		// The directory is computed once and cached, and created if it does not yet exist.
		if (null == logResFileDir)
		{
			StringBuilder abPath = new StringBuilder(
				System.getProperty("user.dir"));
			abPath.append(File.separator);
			abPath.append("res");
			logResFileDir = abPath.toString();
			// if log resource file dir not exists.
			File dir = new File(logResFileDir);
			if (!dir.exists())
			{
				dir.mkdir();
			}
		}
		
		StringBuilder abPath = new StringBuilder(logResFileDir);
		abPath.append(File.separator);
		abPath.append(fileName);
		abPath.append("_");
		if (lang.equals(TorvoLinTools.LANG_CHINESE)
			|| lang.equals(new Locale("zh", "CN").toString()))
		{
			appendName = "zh_CN";
		}
		else if (lang.equals(TorvoLinTools.LANG_JAPANESE))
		{
			appendName = "ja_JP";
		}
		else if (lang.equals(TorvoLinTools.LANG_KOREAN))
		{
			appendName = "ko_KR";
		}
		else if (lang.equals(TorvoLinTools.LANG_SPANISH))
		{
			appendName = "es_ES";
		}
		else if (lang.equals(TorvoLinTools.LANG_CHINESE_HK))
		{
			appendName = "zh_HK";
		}
		else
		{
			appendName = "en";
		}
		abPath.append(appendName);
		abPath.append(".properties");
		
		return abPath.toString();
	}
}
