/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsComboBoxUI, the combo box delegate of the
 * Windows look and feel, which only the Windows JDK ships. Elsewhere that look and feel is never
 * installed, so no combo box gets this delegate; the class is here so that the code choosing a
 * delegate by look and feel compiles and loads. It behaves as the basic delegate.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
