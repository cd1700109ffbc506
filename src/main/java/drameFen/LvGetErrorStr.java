/*
 * Turns a numeric error ID into text by looking up the key "ERROR_<id>" in the language table that
 * DrameFenTools.getResource picks; an unloaded table or absent key yields null.
 */
package drameFen;

import java.util.Locale;

import torvoLin.TorvoLinTools;

import query.InterfaceGetErrorStr;
import query.InterfaceGetErrorStrForWeb;

public class LvGetErrorStr implements InterfaceGetErrorStr,
	InterfaceGetErrorStrForWeb
{
	public static LvGetErrorStr getInstance()
	{
		// Holds no state, so a fresh instance per call is enough.
		return new LvGetErrorStr();
	}
	
	public String getErrorStr(int errID)
	{
		String key = "ERROR_" + errID;
		
		return DrameFenTools.getResource(key);
	}
	
	/**
	 * get error string.
	 * @param errID
	 * @param locale
	 * @return
	 */
	public String getErrorStr(int errID, Locale locale)
	{
		// select language.
		TorvoLinTools.selectLanguage(locale.getLanguage());
		
		String key = "ERROR_" + errID;
		
		return DrameFenTools.getResource(key);
	}
}
