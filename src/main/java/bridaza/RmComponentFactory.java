/*
 * Forwards component creation and message, confirm and input dialogs to one
 * `RseComponentsInterface` held in a static field. `initializeComponentFactory` must run first
 * with a non-null implementation; until then `rci` is null, and every other method throws
 * `NullPointerException` on its first call. The shorter overloads fill in defaults (null parent,
 * null icon, `DEFAULT_OPTION`, a title from `TalveRio`) and funnel into the full-argument
 * variants.
 */
package bridaza;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import talverio.TalveRio;

import rseComponent.RseComponentsInterface;

public class RmComponentFactory {
    
    /**
     * Shared by all static methods; each later call to `initializeComponentFactory` replaces it
     * for the whole program.
     */
    private static RseComponentsInterface rci = null;
    
    public static void initializeComponentFactory(RseComponentsInterface comp) {
        if (comp == null) {
            // Rejecting null here means a bad call cannot clear an implementation that was already
            // installed.
            throw new NullPointerException();
        } else {
            rci = comp;
        }
    }
    
    public static Component getComponent(Class<?> clazz) {
        // Looks a component up by class and passes null as the argument array.
        return rci.getComponent(clazz, null);
    }
    
    public static Component getComponent(Class<?> clazz, Object[] args) {
        return rci.getComponent(clazz, args);
    }
    
    public static Component getUserDefineComponent(int CompId) {
        // Uses the implementation's integer-id overload of `getComponent` in place of the
        // class-based one.
        return rci.getComponent(CompId, null);
    }
    
    public static Component getUserDefineComponent(int CompId, Object[] args) {
        return rci.getComponent(CompId, args);
    }
    
    public static void showMessageDialog(String message) {
        showMessageDialog(message, TalveRio.msgbox_info.toString(), JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void showErrorDialog(String error) {
        showMessageDialog(error, TalveRio.msgbox_error.toString(), JOptionPane.ERROR_MESSAGE);
    }
    
    public static void showErrorDialog(String error, String errStr) {
        // The detail is appended in brackets, so ("Save failed", "code 5") shows "Save failed[code
        // 5]" with the error title and icon type.
        showErrorDialog(error + "[" + errStr + "]");
    }
    
    public static void showMessageDialog(String message, String title, int messageType) {
        // Always uses no parent component, no custom icon and `DEFAULT_OPTION`.
        showMessageDialog(null, message, title, JOptionPane.DEFAULT_OPTION, messageType, null);
    }
    
    public static void showMessageDialog(Component parentComponent,
                                         Object message,
                                         String title,
                                         int optionType,
                                         int messageType,
                                         Icon icon) {
        rci.showMessageDialog(parentComponent, message, title, optionType, messageType, icon);
    }
    
    public static int showConfirmDialog(Object message, String title, int optionType, int messageType) {
        return showConfirmDialog(null, message, title, optionType, messageType, null);
    }
    
    public static int showConfirmDialog(Component parentComponent,
                                        Object message,
                                        String title,
                                        int optionType,
                                        int messageType,
                                        Icon icon) {
        return rci.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);
    }
    
    public static Object showInputDialog(Component parentComponent,
                                         Object message,
                                         String title,
                                         int messageType,
                                         Icon icon,
                                         Object[] selectionValues,
                                         Object initialSelectionValue) {
        return rci.showInputDialog(parentComponent,
                                   message,
                                   title,
                                   messageType,
                                   icon,
                                   selectionValues,
                                   initialSelectionValue);
    }
    
}
