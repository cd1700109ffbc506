package com.oblenia.plugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

/**
 * 插件共用的类加载器：从插件目录中的classes目录和jar文件加载类，
 * 找不到时交给父加载器。
 */
public class PluginClassLoader extends URLClassLoader {

    /**
     * @param parent     父加载器
     * @param pluginsDir 插件主目录，其下所有插件目录都加入类路径
     */
    public PluginClassLoader(ClassLoader parent, File pluginsDir) {
        super(new URL[0], parent);
        addDirectory(pluginsDir, true);
    }

    /**
     * 把一个目录加入类路径：目录本身、其下的classes目录及目录中的jar文件。
     *
     * @param directory  待加入的目录，为null或不是目录时不做任何事
     * @param recursive  为true时其子目录也同样加入
     */
    public void addDirectory(File directory, boolean recursive) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        addFile(directory);
        File classes = new File(directory, "classes");
        if (classes.isDirectory()) {
            addFile(classes);
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".jar")) {
                addFile(file);
            } else if (recursive && file.isDirectory() && !file.equals(classes)) {
                addDirectory(file, true);
            }
        }
    }

    /**
     * 加入一个目录或jar文件，已在类路径中的不重复加入。
     */
    private void addFile(File file) {
        try {
            URL url = file.toURI().toURL();
            if (!Arrays.asList(getURLs()).contains(url)) {
                addURL(url);
            }
        } catch (MalformedURLException e) {
            // A file path always converts to a URL.
        }
    }
}
