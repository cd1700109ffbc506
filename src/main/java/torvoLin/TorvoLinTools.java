/*
 * Translates Swing component texts, titles, tooltips, tab titles and table headers through six
 * "lv_res" resource bundles loaded once when the class initialises. In desktop mode,
 * selectLanguage sets the global cur_language and the active bundle, so every later getResource
 * call on any thread uses that bundle. When isForWeb is true, each thread instead keeps its own
 * language in a ThreadLocal, and each lookup picks a bundle from it, falling back to English. The
 * install* helpers take component/key pairs, look each key up through getResource and write the
 * text into the matching component.
 */
package torvoLin;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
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

import telraNix.LvObject;
import telraNix.LvString;

public class TorvoLinTools {

    /**
     * Per-thread language, read only when isForWeb is true; removeLocalLanguage must clear it when
     * a pooled thread finishes, or the next request on that thread inherits the old language.
     */
    private static ThreadLocal<String> languageLocal = new ThreadLocal<>();

    public static boolean isForWeb = false;

    /**
     * Values follow from Locale: "zh", "zh_CN", "en", "ja", "ko_KR", "ko_KR", "es" and "zh_HK"
     * respectively, so Korean matches only the full "ko_KR" form, never plain "ko".
     */
    public static String LANG_CHINESE = Locale.CHINA.getLanguage();
    public static String LANG_CHINESE_CN = Locale.CHINA.toString();

    public static String LANG_ENGLISH = Locale.ENGLISH.getLanguage();
    public static String LANG_JAPANESE = Locale.JAPAN.getLanguage();
    public static String LANG_KOREAN = Locale.KOREA.toString();
    public static String LANG_KOREAN_KR = new Locale("ko", "KR").toString();
    public static String LANG_SPANISH = new Locale("es", "ES").getLanguage();
    public static String LANG_CHINESE_HK = new Locale("zh", "HK").toString();

    public static String cur_language = LANG_ENGLISH;
    /**
     * Active desktop bundle; null until selectLanguage is given a recognised language, and in that
     * state getResource returns "" for every key.
     */
    private static ResourceBundle resources;
    /**
     * Each per-language bundle is null if its getBundle call failed, and lookups against a null
     * bundle yield "".
     */
    private static ResourceBundle Chresources;
    private static ResourceBundle Enresources;
    private static ResourceBundle Jpresources;
    private static ResourceBundle Krresources;
    private static ResourceBundle Spansources;
    private static ResourceBundle ChHKresources;

    static {
        loadLanguageResources();
    }

    public static void removeLocalLanguage() {
        languageLocal.remove();
    }

    /**
     * In web mode the value is stored unchanged, even if null; in desktop mode an empty language
     * becomes English first, and an unrecognised one updates cur_language but leaves the previous
     * bundle active.
     */
    public static void selectLanguage(String lang) {
        if (isForWeb) {
            languageLocal.set(lang);
        } else {
             if(LvString.isNull(lang))
                lang = LANG_ENGLISH;
            cur_language = lang;
            installLanguageResources(lang);
        }
        TorvoLin.reinitLanguage();
    }

    /**
     * In web mode a thread with no language set gives false here, whereas getLanguage falls back
     * to cur_language in the same case.
     */
    public static boolean isKorealanguage() {
        boolean ret = false;
        if (isForWeb) {
            String lang = languageLocal.get();
            if (!LvString.isNull(lang)) {
                if (lang.equalsIgnoreCase(LANG_KOREAN) || lang.equalsIgnoreCase(LANG_KOREAN_KR)) {
                    ret = true;
                }
            }
        }else if (cur_language.equalsIgnoreCase(LANG_KOREAN) || cur_language.equalsIgnoreCase(LANG_KOREAN_KR)){
                ret = true;
        }
        return ret;
    }

    public static String getLanguage(){
        if(isForWeb){
            String lang = languageLocal.get();
            if(LvString.isNull(lang)) return cur_language;
            return lang;
        }else{
            return cur_language;
        }
    }

    /**
     * Any failure gives "": no bundle, a missing key (getString throws and the catch returns ""),
     * or a stored value of "(null)". Callers such as installMultiLanguage rely on the result never
     * being null.
     */
    public static String getResource(String key) {
        ResourceBundle resources = null;
        if (isForWeb) {
            String lang = languageLocal.get();
            if (!LvString.isNull(lang))
                resources = getLanguageResources(lang);

            if (null == resources)
                resources = Enresources;

        } else {
            resources = TorvoLinTools.resources;
        }
        String text = "";
        if (resources == null) return "";
        try {
            text = resources.getString(key);
            if (LvString.isEqual(text, "(null)"))
                return "";
            return text;
        } catch (Exception E) {
            return "";
        }
    }

    /**
     * Each row is {component, resource key}. Row 0 of each pair is tested against the types below
     * in order, and the first match receives the text.
     */
    public static void installMultiLanguage(Object[][] list) {
        try {
            String res = null;
            for (int i = 0; i < list.length; i++) {
                // Any exception in a row is caught outside the loop, so processing stops there and
                // later rows keep their old text.
                res = getResource(list[i][1].toString());
                // Append the mnemonic letter when the text does not already contain it
                if (list[i][0] instanceof AbstractButton) {
                    int mnemonic = ((AbstractButton) list[i][0]).getMnemonic();
                    // Lowercase letters are uppercase plus 32, so both cases are checked; for
                    // example, mnemonic 'F' with text "Datei" gives "Datei(F)", while text "File"
                    // stays unchanged.
                    if (mnemonic >= 'A' && mnemonic <= 'Z' &&
                            res.indexOf(mnemonic) == -1 && res.indexOf(mnemonic + 32) == -1) {
                        res = res + "(" + (char) mnemonic + ")";
                    }
                }
                // For labels, the mnemonic goes in front of the colon
                if (list[i][0] instanceof JLabel) {
                    int mnemonic = ((JLabel) list[i][0]).getDisplayedMnemonic();
                    if (mnemonic >= 'A' && mnemonic <= 'Z' &&
                            res.indexOf(mnemonic) == -1 && res.indexOf(mnemonic + 32) == -1) {
                        // The half-width colon is tried first, then the full-width one; for
                        // example, mnemonic 'U' with text "Name:" gives "Name(U):". A label
                        // without either colon gets no mnemonic hint.
                        int index = res.indexOf(":");
                        if (index == -1)
                            index = res.indexOf("：");
                        if (index != -1) {
                            StringBuilder builder = new StringBuilder(res);
                            builder.insert(index, '(');
                            builder.insert(index + 1, (char) mnemonic);
                            builder.insert(index + 2, ')');
                            res = builder.toString();
                        }
                    }
                }
                if (list[i][0] instanceof JLabel)
                    ((JLabel) list[i][0]).setText(res);
                else if (list[i][0] instanceof JRadioButton)
                    ((JRadioButton) list[i][0]).setText(res);
                else if (list[i][0] instanceof JCheckBox)
                    ((JCheckBox) list[i][0]).setText(res);
                else if (list[i][0] instanceof JButton)
                    ((JButton) list[i][0]).setText(res);
                else if (list[i][0] instanceof JMenu)
                    ((JMenu) list[i][0]).setText(res);
                else if (list[i][0] instanceof JMenuItem) {
                    // Menu items re-fetch the plain text, so the mnemonic suffix built above is
                    // dropped for them; text containing ". . ." after its first character gets
                    // four trailing spaces.
                    String value = getResource(list[i][1].toString());
                    if (value.indexOf(". . .") > 0)
                        value += "    ";
                    ((JMenuItem) list[i][0]).setText(value);
                }
                else if (list[i][0] instanceof TitledBorder)
                    ((TitledBorder) list[i][0]).setTitle(res);
                else if (list[i][0] instanceof JDialog)
                    ((JDialog) list[i][0]).setTitle(res);

                else if (list[i][0] instanceof Frame)
                    ((Frame) list[i][0]).setTitle(res);
                else if (list[i][0] instanceof JTextArea)
                    ((JTextArea) list[i][0]).setText(res);

                else if (list[i][0] instanceof LvObject)
                    ((LvObject) list[i][0]).setString(res);
                else if (list[i][0] instanceof JTextField)
                    ((JTextField) list[i][0]).setText(res);
                else if (list[i][0] instanceof JTextPane)
                    ((JTextPane) list[i][0]).setText(res);
                else if (list[i][0] instanceof JEditorPane)
                    ((JEditorPane) list[i][0]).setText(res);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The i-th key titles the i-th tab; a key list longer than the tab count throws from
     * setTitleAt, which is swallowed, leaving the titles already set in place.
     */
    public static void installTabbedPanelTitleMultiLanguage(JTabbedPane tp, Object[] list) {
        try {
            for (int i = 0; i < list.length; i++)
                tp.setTitleAt(i, TorvoLinTools.getResource((String) list[i]));
        } catch (Exception e) {
        }
    }

    /**
     * The table's model must be a DefaultTableModel and every entry a String; otherwise the cast
     * throws out of this method, since nothing here catches it.
     */
    public static void installTableHeaderMultiLanguage(JTable table, Object[] list) {
        Vector<String> columnIdentifiers = new Vector<>(list.length);
        for (int i = 0; i < list.length; i++) {
            columnIdentifiers.add(TorvoLinTools.getResource((String) list[i]));
        }
        ((DefaultTableModel) table.getModel()).setColumnIdentifiers(columnIdentifiers);
    }

    /**
     * Only menu items, buttons and menus get a tooltip; rows holding other component types are
     * skipped.
     */
    public static void installTooltipMulitLanguage(Object[][] object) {
        int length = object.length;
        for (int i = 0; i < length; i++) {
            if (object[i][0] instanceof JMenuItem)
                ((JMenuItem) object[i][0]).setToolTipText(TorvoLinTools.getResource((String) object[i][1]));
            else if (object[i][0] instanceof JButton)
                ((JButton) object[i][0]).setToolTipText(TorvoLinTools.getResource((String) object[i][1]));
            else if (object[i][0] instanceof JMenu)
                ((JMenu) object[i][0]).setToolTipText(TorvoLinTools.getResource((String) object[i][1]));
        }
    }

    public static String installOnlineMessageMultiLanguage(String Key) {
        if (Key == null)
            return "";
        // Surrounding whitespace is trimmed from the key before lookup; a null key returns ""
        // without a lookup.
        Key = Key.trim();
        try {
            String KeyString = TorvoLinTools.getResource(Key);
            return KeyString;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Also changes the JVM-wide default Locale to match; for a language matching none of the
     * branches, neither the bundle nor the default Locale changes.
     */
    private static void installLanguageResources(String lang) {
        if (lang.equalsIgnoreCase(LANG_CHINESE) || lang.equalsIgnoreCase(LANG_CHINESE_CN)) {
            resources = Chresources;
            Locale.setDefault(Locale.CHINA);
        } else if (lang.equalsIgnoreCase(LANG_ENGLISH)) {
            resources = Enresources;
            Locale.setDefault(Locale.ENGLISH);
        } else if (lang.equalsIgnoreCase(LANG_JAPANESE)) {
            resources = Jpresources;
            Locale.setDefault(Locale.JAPAN);
        } else if (lang.equalsIgnoreCase(LANG_KOREAN)||lang.equalsIgnoreCase(LANG_KOREAN_KR)) {
            resources = Krresources;
            Locale.setDefault(Locale.KOREA);
        } else if (lang.equalsIgnoreCase(LANG_SPANISH)) {
            resources = Spansources;
            Locale.setDefault(new Locale("es", "ES"));
        } else if (lang.equalsIgnoreCase(LANG_CHINESE_HK)) {
            resources = ChHKresources;
            Locale.setDefault(new Locale("zh", "HK"));
        }
    }

    /**
     * Same language matching as installLanguageResources, but it returns the bundle instead of
     * storing it; a null or unrecognised language yields the English bundle, which may itself be
     * null.
     */
    private static ResourceBundle getLanguageResources(String lang) {
        if(!LvString.isNull(lang)){
            if (lang.equalsIgnoreCase(LANG_CHINESE) || lang.equalsIgnoreCase(LANG_CHINESE_CN)) {
                Locale.setDefault(Locale.CHINA);
                return Chresources;
            } else if (lang.equalsIgnoreCase(LANG_ENGLISH)) {
                Locale.setDefault(Locale.ENGLISH);
                return Enresources;
            } else if (lang.equalsIgnoreCase(LANG_JAPANESE)) {
                Locale.setDefault(Locale.JAPAN);
                return Jpresources;
            } else if (lang.equalsIgnoreCase(LANG_KOREAN) || lang.equalsIgnoreCase(LANG_KOREAN_KR)) {
                Locale.setDefault(Locale.KOREA);
                return Krresources;
            } else if (lang.equalsIgnoreCase(LANG_SPANISH)) {
                Locale.setDefault(new Locale("es", "ES"));
                return Spansources;
            } else if (lang.equalsIgnoreCase(LANG_CHINESE_HK)) {
                Locale.setDefault(new Locale("zh", "HK"));
                return ChHKresources;
            }
        }
        
        return Enresources;
    }

    /**
     * Runs once from the static initialiser, so a bundle that fails to load stays null for the
     * life of the class; each load is guarded separately so one failure does not stop the others.
     */
    private static void loadLanguageResources() {
        try{
            Chresources = ResourceBundle.getBundle("lv_res", Locale.CHINA);
        }catch(Exception E){
            Chresources=null;
        }
        
        try{
            Enresources = ResourceBundle.getBundle("lv_res", Locale.ENGLISH);
        }catch(Exception E){
            Enresources=null;
        }
        
        try{
            Jpresources = ResourceBundle.getBundle("lv_res", Locale.JAPAN);
        }catch(Exception E){
            Jpresources=null;
        }
        
        try{
            Krresources = ResourceBundle.getBundle("lv_res", Locale.KOREA);
        }catch(Exception E){
            Krresources=null;
        }
        
        try{
            Spansources = ResourceBundle.getBundle("lv_res", new Locale("es", "ES"));
        }catch(Exception E){
            Spansources=null;
        }
        
        try{
            ChHKresources = ResourceBundle.getBundle("lv_res", new Locale("zh", "HK"));
        }catch(Exception E){
            ChHKresources=null;
        }
        
    }
}
