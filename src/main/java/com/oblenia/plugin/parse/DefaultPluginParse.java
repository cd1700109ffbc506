package com.oblenia.plugin.parse;

import com.oblenia.plugin.PluginBean;
import com.oblenia.util.RoseLog;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 默认的插件资源解析器。
 * <p>
 * 插件主目录下每个子目录是一个插件，其中的描述文件 plugin.xml 形如：
 * <pre>
 * &lt;plugin&gt;
 *     &lt;name&gt;插件名称&lt;/name&gt;
 *     &lt;class&gt;实现Plugin接口的类全名&lt;/class&gt;
 *     &lt;immediately&gt;true&lt;/immediately&gt;
 * &lt;/plugin&gt;
 * </pre>
 * name缺省时使用目录名，immediately缺省为true。没有描述文件或没有class的目录不是插件。
 */
public class DefaultPluginParse implements PluginParse {

    public static final String PLUGIN_DESCRIPTION_FILE = "plugin.xml";

    @Override
    public Collection<PluginBean> paresePlugins(URL pluginsDirURL) {
        Vector<PluginBean> beans = new Vector<PluginBean>();
        File pluginsDir;
        try {
            pluginsDir = new File(pluginsDirURL.toURI());
        } catch (Exception e) {
            RoseLog.getLogger().log(Level.SEVERE, "invalid plugins directory: " + pluginsDirURL, e);
            return beans;
        }
        File[] dirs = pluginsDir.listFiles();
        if (dirs == null) {
            return beans;
        }
        for (File dir : dirs) {
            File desc = new File(dir, PLUGIN_DESCRIPTION_FILE);
            if (dir.isDirectory() && desc.isFile()) {
                PluginBean bean = parse(dir, desc);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    private PluginBean parse(File dir, File desc) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(desc);
            Element root = doc.getDocumentElement();
            String pluginClass = getText(root, "class");
            if (pluginClass == null) {
                return null;
            }
            String name = getText(root, "name");
            if (name == null) {
                name = dir.getName();
            }
            String immediately = getText(root, "immediately");
            boolean immediatelyLoad = immediately == null || Boolean.parseBoolean(immediately);
            return new PluginBean(name, pluginClass, dir, immediatelyLoad);
        } catch (Exception e) {
            RoseLog.getLogger().log(Level.SEVERE, "error reading " + desc, e);
            return null;
        }
    }

    private static String getText(Element root, String tag) {
        NodeList list = root.getElementsByTagName(tag);
        if (list.getLength() == 0) {
            return null;
        }
        String text = list.item(0).getTextContent().trim();
        return text.length() == 0 ? null : text;
    }
}
