/*
 * Pairs an external resource panel with its language loader. The constructor applies the current
 * language and installs the panel's multi-language list at once, so both arguments must be
 * non-null.
 */
package rose.res.struct;

import extInterfaces.ExtInterfaceExternalResPanel;

import rose.res.resLanguage.ExtLanguageLoader;
import rose.res.resLanguage.ResLanguageTools;

public class StructExtResInfo 
{
    private ExtInterfaceExternalResPanel pnl;
    private ExtLanguageLoader langLoader;
    public StructExtResInfo( ExtInterfaceExternalResPanel pnl, ExtLanguageLoader langLoader )
    {
        this.pnl = pnl;
        this.langLoader = langLoader;
        langLoader.setLanguage(ResLanguageTools.cur_language);
        //  先預設將多語言元件列表安裝進去
        langLoader.instalMultiLanguage(pnl.getMultiLanguageList());        
    }
    
    public ExtInterfaceExternalResPanel getResPanel()
    {
        return pnl;
    }
    
    public ExtLanguageLoader getLanguageLoader()
    {
        return langLoader;
    }
}
