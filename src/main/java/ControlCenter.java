/*
 * Starts the desktop client. Command-line switches are read first on the launching thread:
 * -version and -realver print and exit, and the other switches set global flags. The whole GUI is
 * then built on the Swing event thread. That task sets the look and feel and global fonts,
 * initialises the component factory, server manager and language, then creates, sizes and shows
 * the main frame and registers it as the root frame. Flags set by switches, such as -advance
 * clearing isOemHIK_MINI, are already in force when the window layout is chosen.
 */
import com.oblenia.util.ComponentsFactory;

import extend.comp.RsbComponentFactory;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiMain;
import gui.GuiResStateLog;

import java.awt.Font;
import java.awt.Frame;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServerManager;

import sys.RoseConst;
import sys.RoseProduct;
import sys.SysDefine;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

public class ControlCenter
{
    /**
     * Main frame, assigned only inside the event-thread task started by main.
     */
    private static GuiMain guiMain;
    /**
     * Stays null unless status logging is supported when the GUI task runs.
     */
    public static GuiResStateLog guiStateLog;
    public static void main(String[] args)
    {
        checkParam(args);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                setUILookLike();
                sysInitial();
               
                guiMain = new GuiMain();

                RoseTools.toCenter(guiMain);
                // The HIK_MINI variant keeps only the centred default size. All others go full
                // screen, and all but Nuctech are also maximized.
                if (RoseConst.isOemHIK_MINI==false)
                {
                    RoseTools.fullScreen(guiMain);
                    guiMain.setLocationRelativeTo(null);
                    if (RoseConst.isOemNuctech == false)
                    {
                        //最大化
                        guiMain.setExtendedState(Frame.MAXIMIZED_BOTH);
                    }
                }

                guiMain.updateChineseItemFont();
                guiMain.setVisible(true);
                RoseConst.setRootFrame(guiMain);
               
                // The title height is read only after setVisible and stored through SysTools.
                SysTools.setRootTitleHeight(guiMain.getTitleHeight());               
                if(RoseConst.isSupportStatusLog==true)
                {
                	guiStateLog = GuiResStateLog.getInstance();
                }
            }
        });

    }

    /**
     * Installs Nimbus for HIK builds and the platform look and feel otherwise, then rewrites the
     * defaults table. Any exception is printed and startup continues; if setLookAndFeel throws,
     * the font loop is skipped too, since both share one try.
     */
    private static void setUILookLike()
    {
        try
        {
            if(RoseConst.isOemHIK == true){
            	 UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
            }else{            	
            	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            /*设置全局字体*/
            for(Enumeration<Object> E=UIManager.getLookAndFeelDefaults().keys();E.hasMoreElements();)
            {
                Object key = E.nextElement();
                // Every default whose value is a Font, whatever its key, is replaced by the single
                // global font.
                if(UIManager.get(key) instanceof Font)
                {
                    UIManager.put(key, SysDefine.GLOABLE_FONT);
                }else if(isGTKStyle() && key instanceof String)
                {/*仅处理gtk而不处理其它样式的替换*/
                    if(key.equals("CheckBoxUI"))
                    {
                        UIManager.put(key, "com.oblenia.swing.RoseCheckboxUI");
                    }else if(key.equals("RadioButtonUI"))
                    {
                        UIManager.put(key, "com.oblenia.swing.RoseRadioButtonUI");
                    }
                }
            }
        }catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Case-sensitive substring test on the system look and feel class name. It reflects the
     * platform default even when Nimbus was installed for HIK builds.
     */
    public static boolean isGTKStyle()
    {
        return UIManager.getSystemLookAndFeelClassName().indexOf("gtk")!=-1;
    }

    /**
     * The component factory is installed before the server manager initialises. The language ID
     * from the GUI config is selected before the language strings are reloaded.
     */
    private static void sysInitial()
    {
        ComponentsFactory.setComponentFactory(new RsbComponentFactory());
        IOServerManager.initialize();
       
        GuiLanguageTools.select_language(GuiConfig.getLanguageID());
        GuiLanguage.instance().reinitLanguage(); 

    }

    /**
     * Prints the build log revision and the build date joined by a dot.
     */
    private static void showVersion()
    {
        String version=RoseProduct.PRCC_BUILD_SVNLOG+"."+RoseProduct.PRCC_BUILD_DATE;
        System.out.println(version);
    }
    /**
     * Prints major.minor.phase and the build number, passed to RoseString.paddingLeft with width 4
     * and '0' as filler.
     */
    private static void showRealVer()
    {
        String version="";
        version=version+RoseProduct.PRCC_VERSION_MAJOR+"."+RoseProduct.PRCC_VERSION_MINOR+"."+RoseProduct.PRCC_VERSION_PHASE;
        String build=RoseString.paddingLeft(""+RoseProduct.PRCC_BUILD_NUMBER, 4, '0');
        System.out.println("version:"+version+" build:"+build);
    }
    /**
     * Scans switches left to right; a null array does nothing and unknown switches are ignored.
     * Later switches override earlier ones, so -snaplimitoff -snaplimitnone leaves the limit type
     * at 4. -version and -realver exit at once, so nothing after them is read: -pkgno=7 -realver
     * prints build 7, while -realver -pkgno=7 prints the built-in number.
     */
    private static void checkParam(String[] param)
    {
        if(param==null){
            return;
        }
        for(int i=0;i<param.length;i++){
            if("-version".equals(param[i])){
                showVersion();
                System.exit(0);
            }else if("-realver".equals(param[i])){
                showRealVer();
                System.exit(0);
            }else if("-advance".equals(param[i])){
                if (RoseProduct.SUPPORT_DIFF_SYNC == 1)
                {
                    RoseConst.isSupportDifVerify = true;
                }
                RoseTools.showNoneTakeOver = 1;//显示不接管的IP
                RoseConst.isSupportVirtualMacAddress = true;
                RoseConst.isSupportReplaceIP = true;
                RoseConst.isOemHIK_MINI = false;
                RoseConst.isOemGospell  = false;
                RoseConst.isSupportChinese = true;
                RoseConst.isSupportResSimpleConfig = false;
                RoseConst.SUPPORT_LOCAL_LIC = true;
                if (RoseConst.isOemZebone)
                {
                    GuiMain.isShowHelp = true;
                }
                RoseConst.isShowSnapShotStatusDeviceColunm = true;
                // Only HIK abroad builds have their normal-level flag cleared.
                if(RoseConst.isOEMHikAbroad)
                    RoseConst.isOEMHikAbroadNormalLevel = false;

                RoseConst.isAdvance=true;
            }else if("-snaplimitoff".equals(param[i])){
                RoseConst.SNAPSHOT_LIMIT_TYPE=2;
            }else if("-snaplimitnone".equals(param[i])){
                RoseConst.SNAPSHOT_LIMIT_TYPE=4;
            }else if(param[i].startsWith("-pkgno=")){
                String pkgno=param[i].substring("-pkgno=".length());
                try{
                    int num=Integer.valueOf(pkgno);
                    RoseProduct.PRCC_BUILD_NUMBER=num;
                }catch(Exception exc){
                }
            }
            else if("-debug".equals(param[i])){
                GuiCenter.isDebug = true;
                GuiCenter.printf("Set Debug OK.....\n");
            }
        }
    }

}
