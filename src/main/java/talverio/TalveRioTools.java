/*
 * Provides the shared localization for the Swing UI. When the class loads it fetches five "rm_res"
 * bundles, one per fixed locale, and then selects Chinese. selectLanguage maps a code to a
 * supported one, falling back to English, and records it. It then points the active bundle at the
 * matching preloaded bundle, sets the JVM default Locale and calls TalveRio.reinitLanguage. The
 * install* methods look keys up through getResource and write the text into components, tab
 * titles, table headers and tooltips. All state is static and shared by every caller, and a failed
 * key lookup yields an empty string.
 */
package talverio;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import bridaza.RmObject;
import bridaza.RmString;

public class TalveRioTools
{
    //语言缩写
    public static String LANG_CHINESE    = Locale.CHINA.getLanguage();       //"zh"
    public static String LANG_CHINESE_CN = Locale.CHINA.toString();          //"zh_CN", 中文简体
    public static String LANG_ENGLISH    = Locale.ENGLISH.getLanguage();     //"en"
    public static String LANG_JAPANESE   = Locale.JAPAN.getLanguage();       //"ja"
    public static String LANG_KOREAN     = Locale.KOREA.getLanguage();       //"ko",语言
    /**
     * Built from language plus country, so toString gives the underscore-joined form;
     * selectLanguage accepts it alongside the bare "ko" code, and both select the same bundle.
     */
    public static String LANG_KOREAN_KR  = new Locale("ko", "KR").toString();//"ko_KR",韩语韩国
    public static String LANG_CHINESE_HK = new Locale("zh", "HK").toString();//"zh_HK",中文繁体

    //当前系统语言
    public static String cur_language = LANG_ENGLISH;

    //多语言文件
    private static ResourceBundle resources;

    /**
     * One bundle per supported language, filled once by loadLanguageResources; switching language
     * only repoints resources at one of these, so no bundle is reloaded.
     */
    private static ResourceBundle Chresources;
    private static ResourceBundle Enresources;
    private static ResourceBundle Jpresources;
    private static ResourceBundle Krresources;
    private static ResourceBundle ChHKsources;  //中文繁体

    /**
     * Bundles must be loaded before selectLanguage runs, otherwise resources would be set to a
     * null bundle and every getResource call would return an empty string; note selectLanguage
     * also calls TalveRio.reinitLanguage during this class's initialization.
     */
    static
    {
        //缺省语言为中文简体
        loadLanguageResources();
        TalveRioTools.selectLanguage(LANG_CHINESE);    
    }

    /**
     * 安装多语言资源，根据语言实现动态请求资源(该函数应优先调用,如果语言不对,则切换语言)
     */
    public static void selectLanguage(String lang)
    {
        // The comparison is case-sensitive, so any code outside the seven accepted forms falls
        // back to English: "fr" gives "en", and so do "zh_TW" and "ZH". Input that RmString.isNull
        // flags goes the same way.
        if (RmString.isNull(lang) == false)
        {
            if ((lang.equals(LANG_CHINESE) == false) &&
            (lang.equals(LANG_CHINESE_CN) == false) &&
            (lang.equals(LANG_ENGLISH) == false) &&
            (lang.equals(LANG_JAPANESE) == false) &&
            (lang.equals(LANG_KOREAN) == false) &&
            (lang.equals(LANG_KOREAN_KR) == false) &&
            (lang.equals(LANG_CHINESE_HK) == false))
            {//lang不在范围内
                lang = LANG_ENGLISH;   //英语
            }
        }
        else
        {
            lang = LANG_ENGLISH;
        }

        // Stores the value after fallback, so getLanguage may return "zh" or "zh_CN"; both select
        // the same bundle.
        cur_language = lang;

        //装载语言文件
        TalveRioTools.installLanguageResources(lang);

        //修改语言ID
        TalveRio.reinitLanguage();
    }

    /**
     * 获得当前语言类型
     */
    public static String getLanguage()
    {
        return cur_language;
    }

    /**
     * 获得当前语言下的tag对应的文本
     */
    public static String getResource(String key)
    {
        // Until a bundle is active, every lookup yields an empty string instead of throwing.
        if (resources == null)
        {//没有语言文件
            return "";
        }

        // A missing key makes ResourceBundle.getString throw; the key is logged and "" is
        // returned, so callers set blank text rather than fail.
        try
        {
            return resources.getString(key);
        }
        catch (Exception E)
        {
            E.printStackTrace();
            System.out.println("Get resource : <" + key + "> failed!");
            return "";
        }
    }

    /**
     * 安装窗口或者组件的多语言
     */
    public static void installMultiLanguage(Object[][] list)
    {
        try
        {
            String res = null;
            for (int i = 0; i < list.length; i++)
            {
                // One failing row, such as a null key, throws into the outer catch and silently
                // ends the loop, leaving every later row untranslated.
                res = TalveRioTools.getResource(list[i][1].toString());

                if (list[i][0] instanceof AbstractButton)
                {
                    // Mnemonic key codes for A to Z equal their ASCII codes, and adding 32 gives
                    // the lowercase letter. With mnemonic 'F' (70) and res "文件", neither 'F' nor
                    // 'f' is found, so res becomes "文件(F)". With res "File", 'F' is present and
                    // nothing is appended.
                    int mnemonic = ((AbstractButton)list[i][0]).getMnemonic();

                    //修正大写字母 A ~ Z(65 ~ 90)
                    if ((mnemonic >= 65 && mnemonic <= 90) &&
                        (res.indexOf(mnemonic) == -1) && (res.indexOf(mnemonic + 32) == -1))
                    {
                        res += "(" + (char)mnemonic + ")";
                    }
                    //用户设置了非26个字母的Mnemonic,不支持的Mnemonic,不自动修正
                    //(get_Mnemonic() != -1,造成修正后可能出现 'A'(A))
                }

                // A JLabel is not an AbstractButton, so at most one of these two suffix blocks
                // applies to a row.
                if (list[i][0] instanceof JLabel)
                {
                    int mnemonic = ((JLabel)list[i][0]).getDisplayedMnemonic();

                    //修正大写字母 A ~ Z(65 ~ 90)
                    if ((mnemonic >= 65 && mnemonic <= 90) &&
                        (res.indexOf(mnemonic) == -1) && (res.indexOf(mnemonic + 32) == -1))
                    {
                        res += "(" + (char)mnemonic + ")";
                    }
                    //用户设置了非26个字母的Mnemonic,不支持的Mnemonic,不自动修正
                    //(get_Mnemonic() != -1,造成修正后可能出现 'A'(A))
                }

                //////////////////////////////////////////////////////////////////////////////////////

                if (list[i][0] instanceof JLabel)
                {
                    ((JLabel)list[i][0]).setText(res);
                }
                else if (list[i][0] instanceof JRadioButton)
                {
                    ((JRadioButton)list[i][0]).setText(res);
                }
                else if (list[i][0] instanceof JCheckBox)
                {
                    ((JCheckBox)list[i][0]).setText(res);
                }
                else if (list[i][0] instanceof JButton)
                {
                    ((JButton)list[i][0]).setText(res);
                }
                else if (list[i][0] instanceof JMenu)
                {
                    ((JMenu)list[i][0]).setText(res);
                }
                else if (list[i][0] instanceof JMenuItem)
                {
                    // JMenu extends JMenuItem and is tested earlier, so only plain menu items
                    // reach here; the text is fetched again instead of using res, so menu items
                    // never get the "(X)" mnemonic suffix.
                    JMenuItem item = (JMenuItem)list[i][0];
                    String value = TalveRioTools.getResource(list[i][1].toString());
                    // Only an ellipsis after the first character counts: "Open. . ." gets four
                    // trailing spaces, but a string that begins with ". . ." does not.
                    if (value.indexOf(". . .") > 0)
                    {
                        value += "    ";
                    }
                    item.setText(value);
                }
                else if (list[i][0] instanceof TitledBorder)
                {
                    ((TitledBorder)list[i][0]).setTitle(res);
                }
                else if (list[i][0] instanceof JDialog)
                {
                    ((JDialog)list[i][0]).setTitle(res);
                }
                else if (list[i][0] instanceof Frame)
                {
                    ((JFrame)list[i][0]).setTitle(res);
                }
                else if (list[i][0] instanceof JTextArea)
                {
                    ((JTextArea)list[i][0]).setText(res);
                }
                else if (list[i][0] instanceof RmObject)
                {
                    ((RmObject)list[i][0]).setString(res);
                }
                else if(list[i][0] instanceof JTextField)
                {
                    (((JTextField) list[i][0])).setText(res);                   
                }
                else  if(list[i][0] instanceof JTextPane)
                {
                    (((JTextPane) list[i][0])).setText(res);                   
                }
                else  if(list[i][0] instanceof JEditorPane)
                {
                    (((JEditorPane) list[i][0])).setText(res);                   
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 安装标签页标题的多语言
     */
    public static void installTabbedPanelTitleMultiLanguage(JTabbedPane tp, Object[] list)
    {
        // Key i becomes the title of tab i; if there are more keys than tabs, setTitleAt throws,
        // the exception is swallowed, and the titles set so far stay.
        try
        {
            for (int i = 0; i < list.length; i++)
            {
                tp.setTitleAt(i, TalveRioTools.getResource((String)list[i]));
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 安装表格头部的多语言
     */
    public static void installTableHeaderMultiLanguage(JTable table, Object[] list)
    {
        // setColumnIdentifiers also resizes the model to this many columns. The model must be a
        // DefaultTableModel, and list entries must be Strings; otherwise the cast exception
        // reaches the caller, since nothing here catches it.
        Vector<String> columnIdentifiers = new Vector<String>(list.length);

        for (int i = 0; i < list.length; i++)
        {
            columnIdentifiers.add(TalveRioTools.getResource((String)list[i]));
        }

        ((DefaultTableModel)table.getModel()).setColumnIdentifiers(columnIdentifiers);
    }

    /**
     * Object数组第一列为JMenuItem、JButton或者JMenu
     * 第二列为tooltip对应的资源key
     */
    public static void installTooltipMulitLanguage(Object[][] object)
    {
        // JMenuItem is tested first, so a JMenu matches that branch; any other component is
        // skipped, and a non-String key throws ClassCastException to the caller.
        int length = object.length;
        for (int i = 0; i < length; i++)
        {
            if (object[i][0] instanceof JMenuItem)
            {
                ((JMenuItem)object[i][0]).setToolTipText(TalveRioTools.getResource((String)object[i][1]));
            }
            else if (object[i][0] instanceof JButton)
            {
                ((JButton)object[i][0]).setToolTipText(TalveRioTools.getResource((String)object[i][1]));
            }
            else if (object[i][0] instanceof JMenu)
            {
                ((JMenu)object[i][0]).setToolTipText(TalveRioTools.getResource((String)object[i][1]));
            }
        }
    }

    /**
     * 得到在线提示的文本
     */
    public static String installOnlineMessageMultiLanguage(String Key)
    {
        // A null key returns "" and surrounding whitespace is trimmed, so " tip.key " finds
        // "tip.key"; getResource already handles missing keys.
        if (Key == null)
        {
            return ("");
        }

        Key = Key.trim();

        try
        {
            String KeyString = TalveRioTools.getResource(Key);
            return (KeyString);
        }
        catch (Exception e)
        {
            return ("");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 安装多语言环境
     */
    private static void installLanguageResources(String lang)
    {
        // Matching ignores case, except for the "ko_KR" form. A code that matches no branch leaves
        // both the active bundle and the default Locale as they were, though selectLanguage only
        // passes normalized codes. Locale.setDefault changes the whole JVM, including later
        // formatting.
        if (lang.equalsIgnoreCase(LANG_CHINESE) || lang.equalsIgnoreCase(LANG_CHINESE_CN))
        {
            resources = Chresources;
            Locale.setDefault(Locale.CHINA);
        }
        else if (lang.equalsIgnoreCase(LANG_ENGLISH))
        {
            resources = Enresources;
            Locale.setDefault(Locale.ENGLISH);
        }
        else if (lang.equalsIgnoreCase(LANG_JAPANESE))
        {
            resources = Jpresources;
            Locale.setDefault(Locale.JAPAN);
        }
        else if (lang.equalsIgnoreCase(LANG_KOREAN) || (lang.equals(LANG_KOREAN_KR)))
        {
            resources = Krresources;
            Locale.setDefault(Locale.KOREA);
        }
        else if (lang.equalsIgnoreCase(LANG_CHINESE_HK))
        {
            resources = ChHKsources;
            Locale.setDefault(new Locale("zh", "HK"));
        }
    }

    /**
     * 装载多语言文件
     */
    private static void loadLanguageResources()
    {
        // getBundle throws if no rm_res bundle can be found at all, which would fail class
        // initialization. For a locale with no file of its own, it falls back through the current
        // default locale and then the base bundle, so these lookups depend on the default Locale
        // at load time.
        Chresources = ResourceBundle.getBundle("rm_res", Locale.CHINA); //中文简体
        Enresources = ResourceBundle.getBundle("rm_res", Locale.ENGLISH);
        Jpresources = ResourceBundle.getBundle("rm_res", Locale.JAPAN);
        Krresources = ResourceBundle.getBundle("rm_res", Locale.KOREA);
        ChHKsources = ResourceBundle.getBundle("rm_res", new Locale("zh", "HK")); //中文繁体
    }
}
