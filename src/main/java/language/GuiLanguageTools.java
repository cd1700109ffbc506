/*
 * Resolves localized strings by key for the Swing GUI and applies them to components. It is backed
 * by one LanguageResource whose selected entry decides the current bundle and locale.
 * select_language moves that selection, resets the JVM default locale and pushes the new locale to
 * the dialog, Lv and ResTools helpers. getResource then reads from the selected bundle, falling
 * back to an English bundle in HIK_MINI builds and then to a reflective DrameFenTools lookup. The
 * install methods take component/key pairs and set text, titles or tooltips from getResource,
 * while the discover methods walk a container tree and write each labelled control's name, text
 * and mnemonic to a writer.
 */
package language;

import com.oblenia.swing.RTextFieldForSun;

import dialog.Dlg;

import extend.comp.GenerateComponent;

import gui.GuiCenter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import rose.res.util.ResTools;

import sys.RoseConst;

import tools.LvRoseLvTools;

import util.FontUtils;
import util.RoseObject;
import util.RoseString;

public class GuiLanguageTools {

    /**
     * Acts as a cursor into the static LanguageResource list: only its lang_index changes, so
     * every getter reads the entry it points at. Creating it also triggers LanguageResource's
     * static setup, which builds that list and loads its bundles.
     */
    private static LanguageResource _lang_resource = new LanguageResource();
    /**
     * English bundle loaded by getResource on the first miss in HIK_MINI builds, then reused; null
     * until that happens.
     */
    private static ResourceBundle english          = null;

    static 
    {
        // If LANG_DEFAULT is not in the list, set_language returns false and the index stays 0, so
        // the first list entry (id 1, Chinese) becomes current. Unlike select_language, this does
        // not change the JVM default locale.
        _lang_resource.set_language(LanguageType.LANG_DEFAULT);
    }

    /**
     * 切换语言资源 
     *   
     * @param lang_id
     * @return
     */
    private static boolean language_resources_switch_to(int lang_id) 
    {
        // Only ids present in the list are accepted; an unknown id leaves both the current
        // language and the default locale untouched.
        if (_lang_resource.set_language(lang_id)) {
            // Runs after set_language so that get_locale returns the newly chosen entry's locale.
            Locale.setDefault(_lang_resource.get_locale());
            return true;
        }
        return false;
    }

    public static int get_language() 
    {
        return _lang_resource.get_language();
    }

    public static String getResourceMonitoringSelectLanguage(int languageId){
        // Looks up the given id rather than the current language, e.g. id 1 gives "zh_CN", id 2
        // gives "en", and an id missing from the list also gives "en".
        Locale local = LanguageResource.get_locale(languageId);
        if(null == local) {
            local = Locale.ENGLISH;
        }
        
        return local.toString();
    }
    
    public static String get_help_language_str() 
    {
        return _lang_resource.getHelpLanguageStr();
    }

    /**
     * 切换语言 
     *   
     * @param lang_id
     */
    public static void select_language(int lang_id) 
    {
        // An unknown id returns here, so none of the helpers below are notified.
        if (!language_resources_switch_to(lang_id)) return;

        _reloadComponentLang();
        // Must follow the switch, because Locale.getDefault() now holds the locale that was just
        // set.
        Dlg.setDefaultLocale(Locale.getDefault());
        Locale local = LanguageResource.get_locale(lang_id);
        
        if(null == local) {
            local = Locale.ENGLISH;
        }
        
        // The Lv bean component is initialized before its language and default font are set.
        LvRoseLvTools.initializeLvBeanComponent(new GenerateComponent());
        LvRoseLvTools.selectLanguage(local.toString());
        LvRoseLvTools.setDefaultFont(FontUtils.getDefaultFont());
		// ResTools receives the same locale string as the Lv tools, e.g. "ko_KR" for id 14.
		ResTools.selectLanguage(local.toString());

    }

    /**
     * 当前语言是否是韩语 
     * 
     * @return
     */
    public static boolean is_language_korean() 
    {
        // Id 14 appears only in the common list, so under a HIK_MINI build this is always false.
        return (_lang_resource.get_language() == 14);
    }

    /**
     * 当前语言是否是西班牙语
     * @return
     */
    public static boolean is_language_spanish() 
    {
        // Id 11 (es_ES) exists in both language lists.
        return (_lang_resource.get_language() == 11);
    }
    
    /**
     * 当前语言是否是日语 
     * 
     * @return
     */
    public static boolean is_language_japanese() 
    {
        // Id 3 appears only in the HIK_MINI list, so in a common build this is always false.
        return (_lang_resource.get_language() == 3);
    }
    /**
     * 当前语言是否是英语 
     * 
     * @return
     */
    public static boolean is_language_english() 
    {
        return (_lang_resource.get_language() == 2);
    }

    /**
     * 当前语言是否是中文
     * 
     * @return
     */
    public static boolean is_language_chinese() 
    {
        // Only id 1 (zh_CN) counts; the Taiwan (4) and Hong Kong (15) traditional Chinese ids do
        // not.
        return (_lang_resource.get_language() == 1);
    }

    /**
     * Tests a supplied id instead of the current language.
     */
    public static boolean is_language_chinese(int languageType) 
    {
        return (1 == languageType);
    }

    /**
     * 重新加载组件国际化 
     */
    private static void _reloadComponentLang() 
    {
    }

    /**
     * 通过key值获取资源对应的国际化信息
     * @param key
     * @return
     */
    public static String getResource(String key) 
    {
        ResourceBundle resource = _lang_resource.get_resource();
        // A language whose bundle failed to load yields "" for every key, without trying any
        // fallback.
        if (null == resource) return "";

        /**lv类的资源获取使用Lv的资源文件 */
        try 
        {
            String ret = resource.getString(key);
            // ResourceBundle.getString throws on a missing key; a value that RoseString.isNull
            // flags is turned into the same miss, so both take the fallback path below.
            if (RoseString.isNull(ret)) throw new Exception();
            return ret;
        } 
        catch (Exception E) 
        {
            // HIK的版本，当前语言取不到时改用英文资源
            if (RoseConst.isOemHIK_MINI)
            {
                if (null == english) 
                {
                    // Loaded on first need only; later misses reuse the same bundle.
                    loadEnglishLanguage();
                    if (null == english) return "";
                }
                
                try 
                {
                    // Reads base name "res", while LanguageResource loads HIK_MINI bundles from
                    // "hik/hik_res".
                    String ret = english.getString(key);
                    if (RoseString.isNull(ret)) throw new Exception();
                    return ret;
                } 
                catch (Exception e2) 
                {
                    try 
                    {
                        // Final fallback goes through reflection to
                        // drameFen.DrameFenTools.getResource(String); any failure there yields
                        // an empty string.
                        Method methods = LvRoseLvTools.getLvBeanMethod("drameFen.DrameFenTools", "getResource",new Class[] { String.class });
                        // Invoked with a null target, so the reflected getResource must be static;
                        // any failure in finding or calling it ends in "".
                        return (String) methods.invoke(null, key);
                    } 
                    catch (Exception e3) 
                    {
                        GuiCenter.printf("error during get resource, key: " + key);
                        return "";
                    }
                }
            }
            
            // Non-HIK builds skip the English step and go straight to the reflective lookup.
            try {
                Method methods = LvRoseLvTools.getLvBeanMethod("drameFen.DrameFenTools", "getResource",new Class[] { String.class });
                return (String) methods.invoke(null, key);
            } catch (Exception e2) {
                e2.printStackTrace();
                GuiCenter.printf("error during get resource, key: " + key);
                return "";
            }
        }
    }
    
    public static String getLocalLog(int logId)
    {
        // For example, logId 7 reads the key "LOCAL_LOGMSG_7".
        return getResource("LOCAL_LOGMSG_" + logId);
    }
    
    public static String getErrorLog(int errId)
    {
        // For example, errId 3 reads the key "ERROR_3".
        return getResource("ERROR_" + errId);
    }
    
    /** 加载英文资源*/
    private static void loadEnglishLanguage() 
    {
        // ResourceBundle.getBundle throws MissingResourceException when no "res" bundle can be
        // found, in which case english is not assigned.
        english = ResourceBundle.getBundle("res",Locale.ENGLISH);
    }

    /**
     * 获取消息键对应的国际化字符串
     * @param Key
     * @return
     */
    public static String install_online_message_multi_language(String Key) 
    {
        // A null key gives ""; surrounding whitespace is removed first, so " OK " and "OK" read
        // the same entry.
        if (Key == null) return "";
        Key = Key.trim();

        try 
        {
            return getResource(Key);
        } 
        catch (Exception e) 
        {
            return "";
        }
    }

    /** =================================以下做国际化组件安装===================================== */

    /**
     * 给组件安装国际化文字
     * list[?][0] 为组件引用，list[?][1] 为资源键
     * 
     * @param list
     */
    public static void installMultiLanguage(Object[][] list) 
    {
        int i = 0;
        try 
        {
            // Each row is {target, key}, with the key read through toString. The whole loop sits
            // in one try, so the first failing row (for example a null key) silently stops all
            // rows after it, while targets of none of the listed types are just skipped.
            for (i = 0; i < list.length; i++) 
            {
                // JMenu is tested before JMenuItem and JTextPane before JEditorPane; each subclass
                // branch calls the same setter, so the order does not change the result.
                if (list[i][0] instanceof JLabel) 
                {
                    ((JLabel) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JRadioButton) 
                {
                    ((JRadioButton) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JCheckBox) 
                {
                    ((JCheckBox) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JButton) 
                {
                    ((JButton) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JMenu) 
                {
                    ((JMenu) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JMenuItem) 
                {
                    ((JMenuItem) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof TitledBorder) 
                {
                    ((TitledBorder) list[i][0]).setTitle(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JDialog) 
                {
                    ((JDialog) list[i][0]).setTitle(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof Frame) 
                {
                    ((JFrame) list[i][0]).setTitle(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof JTextArea) 
                {
                    ((JTextArea) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof RoseObject) 
                {
                    ((RoseObject) list[i][0]).setString(getResource(list[i][1].toString()));
                }
                
                else if (list[i][0] instanceof RTextFieldForSun) 
                {
                    ((RTextFieldForSun) list[i][0]).setText(getResource(list[i][1].toString()));
                } 
                
                else if (list[i][0] instanceof JTextPane) 
                {
                    ((JTextPane) list[i][0]).setText(getResource(list[i][1].toString()));
                } 
                else if(list[i][0] instanceof JEditorPane)
                {
                    ((JEditorPane) list[i][0]).setText(getResource(list[i][1].toString()));
                }
                
            }
        } 
        catch (Exception E) 
        {
        }
    }
    
    public static void install_tabbed_panel_title_multi_language(JTabbedPane tp, Object[] list)
    {
        int i = 0;
        try 
        {
            // list[i] is the resource key for tab i; tabs past the end of the list keep their
            // titles, and a list longer than the tab count stops silently at the first index that
            // does not exist.
            for (i = 0; i < list.length; i++) 
            {
                /** 索引，国际化通用词条id */
                tp.setTitleAt(i,getResource((String) list[i]));
            }
        } 
        catch (Exception E) 
        {
        }
    }

    /**
     * 表头对象 列名 国际化id
     * @param object
     * @param list
     */

    public static void install_table_header_milti_language(Object[] object, Object[] list) 
    {
        // Only the first element's type is checked, so object must be non-empty with every element
        // a RoseObject, and list must hold a String key at each matching index.
        if (object[0] instanceof RoseObject) 
        {
            int length = object.length;
            for (int i = 0; i < length; i++) 
            {
                ((RoseObject) object[i]).setString(getResource((String) list[i]));
            }
        }
    }

    /** 
     * 安装JMenuItem,JButton,JMenu 的提示信息
     * @param object
     */
    public static void install_tooltip_mulit_language(Object[][] object) 
    {
        // There is no try here: a null row or a non-String key propagates to the caller.
        int length = object.length;
        for (int i = 0; i < length; i++) 
        {
            // A JMenu is also a JMenuItem, so menus take this first branch.
            if (object[i][0] instanceof JMenuItem) 
            {
                ((JMenuItem) (object[i][0])).setToolTipText(getResource((String) object[i][1]));
            } 
            else if (object[i][0] instanceof JButton) 
            {
                ((JButton) object[i][0]).setToolTipText(getResource((String) object[i][1]));
            } 
            else if (object[i][0] instanceof JMenu) 
            {
                ((JMenu) object[i][0]).setToolTipText(getResource((String) object[i][1]));
            }
        }
    }

    /** =================================以上做国际化组件安装===================================== */
    /** =================================以下做国际化文字抓取===================================== */

    public static void sub_discover(Container comp, FileWriter file) 
    {
        try 
        {
            // Each reported control writes one line such as "Label->name:text      [acckey:c]",
            // where c is the mnemonic key code cast to char (code 0 when none is set); labels and
            // buttons with empty text are skipped.
            if (comp instanceof JLabel) 
            {
                JLabel label = (JLabel) comp;
                if (RoseString.isNull(label.getText())) return;
                file.write("Label->" + label.getName() + ":" + label.getText() + "      [acckey:" + (char) label.getDisplayedMnemonic() + "]\r\n");
                return;
            }
            
            if (comp instanceof JButton) 
            {
                JButton btn = (JButton) comp;
                if (RoseString.isNull(btn.getText())) return;
                file.write("Button->" + btn.getName() + ":" + btn.getText() + "      [acckey:" + (char) btn.getMnemonic() + "]\r\n");
                return;
            }
            
            if (comp instanceof JMenu) 
            {
                JMenu me = (JMenu) comp;
                // A menu writes its own line even when its text is empty, then reports each direct
                // item; submenus are skipped, and null items returned by getItem for non-menu-item
                // entries produce no output.
                file.write("Menu->" + me.getName() + ":" + me.getText() + "      [acckey:" + (char) me.getMnemonic() + "]\r\n");
                int cnt = ((JMenu) comp).getItemCount();
                if (cnt == 0) return;
                for (int i = 0; i < cnt; i++) 
                {
                    Component tmp = ((JMenu) comp).getItem(i);
                    if (tmp instanceof JMenu) continue;
                    sub_discover((JComponent) tmp, file);
                }
            }
            else if (comp instanceof JPopupMenu) 
            {
                // Popup children are reported here with separators skipped; __discover does not
                // descend into popups a second time.
                int cnt = comp.getComponentCount();
                if (cnt == 0) return;
                for (int i = 0; i < cnt; i++) 
                {
                    Component tmp = comp.getComponent(i);
                    if (tmp instanceof JSeparator) continue;
                    sub_discover((JComponent) tmp, file);
                }
            }
            
            if (comp instanceof JMenuItem) 
            {
                JMenuItem mi = (JMenuItem) comp;
                file.write("MenuItem->" + mi.getName() + ":" + mi.getText() + "      [acckey:" + (char) mi.getMnemonic() + "]\r\n");
                return;
            }
            
            if (comp instanceof JCheckBox) 
            {
                JCheckBox cb = (JCheckBox) comp;
                file.write("CheckBox->" + cb.getName() + ":" + cb.getText() + "      [acckey:" + (char) cb.getMnemonic() + "]\r\n");
                return;
            }
            
            if (comp instanceof JRadioButton) 
            {
                JRadioButton rb = (JRadioButton) comp;
                file.write("RadioBox->" + rb.getName() + ":" + rb.getText() + "      [acckey:" + (char) rb.getMnemonic() + "]\r\n");
                return;
            }
        } 
        catch (Exception E) 
        {
            
        }
    }

    /**
     * Depth-first walk: each node is reported first, then each JComponent child in order. Popups
     * stop after sub_discover because their items were already written there.
     */
    public static void __discover(Container comp, FileWriter file) 
    {
        sub_discover(comp, file);
        if (comp instanceof JPopupMenu) return;
        int cnt;
        if ((cnt = comp.getComponentCount()) == 0) return;
        for (int i = 0; i < cnt; i++)
        {
            Component tmp = comp.getComponent(i);
            if (tmp instanceof JComponent)
            {
                __discover((JComponent) tmp, file);
            }
        }
    }

    public static void discover(Container comp, FileWriter file) 
    {
        // A null container writes nothing and opens no file.
        if (comp == null) return;
        FileWriter raf;
        
        if (file == null) 
        {
            try 
            {
                // With no writer supplied, appends to a text file named after the component's
                // name; if it cannot be opened, nothing is written.
                raf = new FileWriter("E:\\" + comp.getName() + ".txt", true);
            } 
            catch (Exception e) 
            {
                return;
            }
        } 
        else 
        {
            raf = file;
        }
        
        __discover(comp, raf);
        try 
        {
            // Only a writer opened here is closed; a writer passed in stays open and remains the
            // caller's to close.
            if (file == null) 
            {
                raf.close();
            }
        } 
        catch (Exception e) 
        {

        }
    }

    public static String getLicenseInfoLanguage()
    {
        // Builds limited to the center licence read a resource key; other builds use the tag_s
        // text of the GuiLanguage license wizard entry.
        if (RoseConst.ONLY_SUPPORT_CENTER_LIC) 
        {
            return getResource("TABTITLE_SERVER_OPTIONS_LICENSE_ROSEREPLICATOR");
        }
        else
        {
            return GuiLanguage.wizard_navigation_check_license.tag_s;
        }
    }

}
