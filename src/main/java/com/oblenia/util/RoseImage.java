/*
 * Resolves image names in two ways: as resources on the current thread's context class loader, or
 * as files under an images folder in the working directory (user.dir). The file form can be
 * returned as a path, as a file: URL string or as an AWT Image.
 */
package com.oblenia.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;

public class RoseImage {
    public static ImageIcon loadImageIcon(String name) {
        ImageIcon icon = null;
        try {
            ClassLoader loader = Thread.currentThread()
                    .getContextClassLoader();
            // If the resource is not found, getResource gives null, the ImageIcon constructor
            // throws, and the method returns null.
            icon = new ImageIcon(loader.getResource(name));
        } catch (Exception E) {
            E.printStackTrace();
        }
        return icon;
    }

    public static String getImagePath(String imgName) {
        String strIconLocation = System.getProperty("user.dir") + File.separator + "images" + File.separator + imgName;
        return strIconLocation;
    }

    public static String getImageURL(String imgName) {
        // Always joins with '/', unlike getImagePath, which uses File.separator.
        String strIconLocation = "file:" + System.getProperty("user.dir") + "/images/" + imgName;
        return strIconLocation;
    }

    public static Image getImage(String imgName) {
        // Toolkit.getImage defers loading, so a missing file does not fail here.
        Image img = Toolkit.getDefaultToolkit().getImage(getImagePath(imgName));
        return img;
    }

    public static Image getAppIconImage(String imgName) {
        return RoseImage.getImage(imgName);
    }
}
