/*
 * Builds a language loader for an external resource jar from three optional property files inside
 * it, and switches every registered external panel to a given language. selectLanguage walks
 * DlgExternalResource.extResInfoList and sets each entry's loader language before installing its
 * panel's text, because the install reads whichever table setLanguage made active.
 */
package rose.res.resLanguage;

import extInterfaces.ExtInterfaceExternalResPanel;

import java.io.InputStream;

import rose.res.dialog.DlgExternalResource;
import rose.res.util.ResJarTools;

public class ExternalLanguageTools {

	public static ExtLanguageLoader getLanguageLoader(String externalJarAbsolutePath) {

		ExtLanguageLoader langLoader = new ExtLanguageLoader();

		// A missing entry leaves that language's table empty, so its lookups later return null
		// rather than failing here.
		InputStream is = ResJarTools.getStreamFromJar(externalJarAbsolutePath, "ext_res_en.properties");

		if (is != null) {
			langLoader.setEnResource(is);
		}

		is = ResJarTools.getStreamFromJar(externalJarAbsolutePath, "ext_res_zh_CN.properties");

		if (is != null) {
			langLoader.setCnResource(is);
		}

		is = ResJarTools.getStreamFromJar(externalJarAbsolutePath, "ext_res_ja_JP.properties");

		if (is != null) {
			langLoader.setJpResource(is);
		}
		
		return langLoader;
	}
	
	public static void selectLanguage(String language) {

		int size = DlgExternalResource.extResInfoList.size();
		ExtInterfaceExternalResPanel pnl = null;
		ExtLanguageLoader loader = null;
		for (int i = 0; i < size; i++) {
			pnl = DlgExternalResource.extResInfoList.get(i).getResPanel();
			loader = DlgExternalResource.extResInfoList.get(i).getLanguageLoader();
			loader.setLanguage(language);
			loader.instalMultiLanguage(pnl.getMultiLanguageList());
		}
	}
}
