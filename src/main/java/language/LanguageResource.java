/*
 * Holds the table of supported languages, pairing numeric ids with Locales, and loads one
 * ResourceBundle per entry when the class is initialized. RoseConst.isOemHIK_MINI decides which
 * table is built: thirteen entries read from "hik/hik_res", or otherwise five read from "res".
 * Static lookups map an id to its locale, locale string or bundle. An instance stores only an
 * index into the table, set by set_language and read by the get_language, get_resource, get_locale
 * and getHelpLanguageStr accessors.
 */
package language;

import java.util.Locale;
import java.util.ResourceBundle;

import sys.RoseConst;

/**
 * 维护语言对应的Locale资源
 */
public class LanguageResource 
{
    private static Locale __LANG_CHINESE                     = Locale.CHINA;          //中文 中国
    private static Locale __LANG_ENGLISH                     = Locale.ENGLISH;
    private static Locale __LANG_KOREAN                      = Locale.KOREA;          //韩文 韩国
    private static Locale __LANG_JAPANESE                    = Locale.JAPAN;          //日文
    private static Locale __LANG_TAIWAN                      = Locale.TAIWAN;         //繁体中文
    /**
     * Built with a language and a country, so toString gives "ru_RU", whereas language-only
     * constants such as ENGLISH give "en".
     */
    private static Locale __LANG_RUSSIAN                     = new Locale("ru","RU"); //俄文
    private static Locale __LANG_GERMAN                      = Locale.GERMAN;
    private static Locale __LANG_ITALIAN                     = Locale.ITALIAN;
    private static Locale __LANG_SLOVAKIA                    = new Locale("sk","SK"); //Slovakia
    private static Locale __LANG_FRENCH                      = Locale.FRENCH;         //French
    private static Locale __LANG_PORTUGAL                    = new Locale("pt","PT"); //葡萄牙
    private static Locale __LANG_SPAIN                       = new Locale("es","ES"); //西班牙
    private static Locale __LANG_VIETNAM                     = new Locale("vi","VN"); //越南
    private static Locale __LANG_BRA_PORTUGAL                = new Locale("pt","BR"); //巴西
    private static Locale __LANG_HK_TRADITIONAL_CHINESE      = new Locale("zh", "HK");//香港繁体中文
    
    /**
     * Must equal the number of entries added in the else branch; too few slots throws during class
     * setup, and too many leaves null slots that the lookups would dereference.
     */
    private static final int COMMON_LANG_COUNT  = 5;  // 普通版本的语言数目
    /**
     * The same rule applies to the HIK_MINI branch.
     */
    private static final int HIK_MINI_LANG_COUNT= 13; // hik_mini里面的语言数目
    /**
     * These per-entry fields are set for list entries and left null or 0 on the cursor instance
     * made by the no-arg constructor.
     */
    private ResourceBundle resource = null;
    private Locale         locale   = null;
    private int            lang_id  = 0;

    /**
     * An entry's position in this array is not its id: in the HIK_MINI list, id 4 (Taiwan) sits at
     * index 1 and id 2 (English) at index 2.
     */
    private static LanguageResource [] LANG_LIST;

    private static void initLangList()
    {
        int index = 0;
        
        if(RoseConst.isOemHIK_MINI)
        {
            LANG_LIST = new LanguageResource[HIK_MINI_LANG_COUNT];
            LANG_LIST[index++] = new LanguageResource(1,  __LANG_CHINESE);
            LANG_LIST[index++] = new LanguageResource(4,  __LANG_TAIWAN);
            LANG_LIST[index++] = new LanguageResource(2,  __LANG_ENGLISH);
            LANG_LIST[index++] = new LanguageResource(3,  __LANG_JAPANESE);
            LANG_LIST[index++] = new LanguageResource(5,  __LANG_RUSSIAN);
            LANG_LIST[index++] = new LanguageResource(6,  __LANG_GERMAN);
            LANG_LIST[index++] = new LanguageResource(7,  __LANG_ITALIAN);
            LANG_LIST[index++] = new LanguageResource(8,  __LANG_SLOVAKIA);
            LANG_LIST[index++] = new LanguageResource(9,  __LANG_FRENCH);
            LANG_LIST[index++] = new LanguageResource(10, __LANG_PORTUGAL);
            LANG_LIST[index++] = new LanguageResource(11, __LANG_SPAIN);
            LANG_LIST[index++] = new LanguageResource(12, __LANG_VIETNAM);
            LANG_LIST[index++] = new LanguageResource(13, __LANG_BRA_PORTUGAL);
        }
        else
        {
            LANG_LIST = new LanguageResource[COMMON_LANG_COUNT];
            LANG_LIST[index++] = new LanguageResource(1,  __LANG_CHINESE);
            LANG_LIST[index++] = new LanguageResource(2,  __LANG_ENGLISH);
            LANG_LIST[index++] = new LanguageResource(14, __LANG_KOREAN);
            LANG_LIST[index++] = new LanguageResource(11, __LANG_SPAIN);
            LANG_LIST[index++] = new LanguageResource(15, __LANG_HK_TRADITIONAL_CHINESE);
        }
    }


    static 
    {
        // The list must exist before bundles can be loaded into its entries.
        initLangList();
        load_language_resources();
    }

    /**加载所有Resource信息*/
    private static void load_language_resources() 
    {
        String baseName = RoseConst.isOemHIK_MINI ? "hik/hik_res" : "res";
        for (int i = 0; i < LANG_LIST.length; i++) 
        {
            ResourceBundle resource ;
            try 
            {
                // getBundle may return a fallback bundle when no exact match exists; when none is
                // found at all it throws, and the entry's resource is left null.
                resource = ResourceBundle.getBundle(baseName, LANG_LIST[i].locale);
            } 
            catch (Exception E) 
            {
                resource = null;
            }
            LANG_LIST[i].resource = resource;
        }
    }

    public LanguageResource(int lang_id, Locale locale) 
    {
        this.lang_id = lang_id;
        this.locale = locale;
    }

    public static String get_language_string(int lang_id) 
    {
        for (int i = 0; i < LANG_LIST.length; i++) 
        {
            // For example, id 13 gives "pt_BR" and id 1 gives "zh_CN"; an unknown id gives null.
            if (LANG_LIST[i].lang_id == lang_id) return LANG_LIST[i].locale.toString();
        }
        return null;
    }

    public static int get_language_id(String language) 
    {
        for (int i = 0; i < LANG_LIST.length; i++) 
        {
            // language must be non-null; the match is exact on the toString form, so "en" gives 2
            // but "en_US" gives -1.
            if (language.equals(LANG_LIST[i].locale.toString())) return LANG_LIST[i].lang_id;
        }
        return -1;
    }

    public static Locale get_locale(int lang_id) 
    {
        for (int i = 0; i < LANG_LIST.length; i++) 
        {
            if (LANG_LIST[i].lang_id == lang_id) return LANG_LIST[i].locale;
        }
        return null;
    }

    public static ResourceBundle get_resource(int lang_id) 
    {
        for (int i = 0; i < LANG_LIST.length; i++) 
        {
            if (LANG_LIST[i].lang_id == lang_id) return LANG_LIST[i].resource;
        }
        return null;
    }

    /**
     * Defaults to 0, so before any successful set_language the first list entry (id 1) is current.
     */
    private int lang_index=0;

    public LanguageResource()
    {}

    public boolean set_language(int lang_id) 
    {
        for (int i = 0; i < LANG_LIST.length; i++) 
        {
            if (LANG_LIST[i].lang_id == lang_id) 
            {
                // Stores the array position rather than the id, so the accessors index LANG_LIST
                // directly.
                lang_index = i;
                return true;
            }
        }
        return false;
    }

    public int get_language() 
    {
        return LANG_LIST[lang_index].lang_id;
    }

    public ResourceBundle get_resource() 
    {
        return LANG_LIST[lang_index].resource;
    }

    public Locale get_locale() 
    {
        return LANG_LIST[lang_index].locale;
    }

    /**
     * 获得帮助手册对应的国际化(缩写)
     * @return
     */
    public String getHelpLanguageStr() 
    {
        // Compared by reference, which works because list entries hold these same static Locale
        // objects. Only zh_CN maps to "cn"; every other locale, including traditional Chinese,
        // gives "en".
        Locale local = LANG_LIST[lang_index].locale;
        if (local == __LANG_ENGLISH) return "en";
        if (local == __LANG_CHINESE) return "cn";
        else return "en";
    }
}
