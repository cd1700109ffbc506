package com.oblenia.fileFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * 只接受目录类型文件的过滤器。<br>
 */
public class DirFileFilter implements FileFilter {

    public DirFileFilter() {
    }

    public boolean accept(File file) {
        return file != null && file.isDirectory();
    }
}
