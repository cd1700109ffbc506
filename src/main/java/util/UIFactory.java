/*
 * Builds Swing menu items, menus and buttons with their text, mnemonic, enabled state, action
 * command and listener set in one call. The shorter overloads fill in enabled = true, convert an
 * int command id to its decimal string, or use an empty action command, and then all delegate to
 * the full form. For items and menus, a mnemonic of '0' means none is set; buttons always get the
 * given mnemonic.
 */
package util;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class UIFactory {
    public static JMenuItem createMenuItem(String text, char mnc, int cmdId, ActionListener actListener) {
        return createMenuItem(text, mnc, "" + cmdId, true, actListener);
    }

    public static JMenuItem createMenuItem(String text, char mnc, String cmd, ActionListener actListener) {
        return createMenuItem(text, mnc, cmd, true, actListener);
    }

    public static JMenuItem createMenuItem(String text, char mnc, ActionListener actListener) {
        return createMenuItem(text, mnc, "", true, actListener);
    }

    public static JMenuItem createMenuItem(String text, char mnc, int cmdId, boolean bEnable, ActionListener actListener) {
        return createMenuItem(text, mnc, "" + cmdId, bEnable, actListener);
    }

    /**
     * The listener is added, not swapped in, so one listener can serve many items and tell them
     * apart by the action command.
     */
    public static JMenuItem createMenuItem(String text, char mnc, String cmd, boolean bEnable, ActionListener actListener) {
        JMenuItem item = new JMenuItem(text);
        if (mnc != '0') {
            item.setMnemonic(mnc);
        }
        item.setEnabled(bEnable);
        item.setActionCommand(cmd);
        item.addActionListener(actListener);
        return item;
    }

    public static JMenu createMenu(String text, char mnc, String cmd) {
        JMenu menu = new JMenu(text);
        if (mnc != '0') {
            menu.setMnemonic(mnc);
        }
        menu.setActionCommand(cmd);
        return menu;
    }

    public static JButton createButton(String text, char mnc, ActionListener l) {
        return createButton(text, mnc, true, l);
    }

    public static JButton createButton(String text, char mnc, boolean bEnable, ActionListener l) {
        JButton btn = new JButton();
        btn.setText(text);
        btn.setEnabled(bEnable);
        btn.setMnemonic(mnc);
        btn.addActionListener(l);
        return btn;
    }
}
