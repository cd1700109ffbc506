/*
 * Static facade that forwards component lookups and dialog calls to a RseComponentsInterface
 * stored by initializeComponentFactory. Because rci starts null, that initializer must run before
 * any lookup or dialog method; only the font methods work without it. Short overloads fill in a
 * null parent, DEFAULT_OPTION, no icon and titles from TorvoLin, then funnel into the
 * full-argument methods, which pass everything to the delegate unchanged. The factory also keeps
 * one shared default font.
 */
package extend.lvComponent;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import torvoLin.TorvoLin;

import telraNix.LvString;

import rseComponent.RseComponentsInterface;

public class LvComponentFactory {

	private static RseComponentsInterface 	rci = null;
	
	private static Font defaultFont = new Font( "Dialog", Font.PLAIN, 12);
	
	public static void initializeComponentFactory( RseComponentsInterface comp ){
		// Rejecting null means a successful call always leaves a usable delegate behind.
		if( comp == null ){
			throw new NullPointerException();
		}
		rci = comp;
	}
	
	/**
	 * Only the name "monospaced" gets a new font with the requested style and size; any other name
	 * ignores all three arguments and returns the shared default.
	 */
	public static Font getDefaultFont(String name, int style, int size){
	    
	    return LvString.isEqual("monospaced", name) ? 
	            new Font(name, style, size) :
	            	defaultFont;
	}
	
	/**
	 * Replaces the font returned for every non-monospaced request; null is not checked.
	 */
	public static void setDefaultFont(Font font){
	    defaultFont = font;
	}


	public static Component getComponent( Class<?> componentClass ){
		return rci.getComponent(componentClass, null);
	}
	
	public static JDialog getDialog( Class<?> componentClass, Object [] args ){
		// The cast throws ClassCastException if the delegate returns a component that is not a
		// JDialog.
		return (JDialog) rci.getComponent( componentClass, args);
	}

	public static Component getUserDefineComponent( int CompId ){
		return getUserDefineComponent( CompId, null );
	}
	
	public static Component getUserDefineComponent( int CompId, Object [] args ){
		return rci.getComponent( CompId, args );
	}
	
	public static void showMessageDialog(String message) {
		showMessageDialog(message, TorvoLin.msgbox_title_message.toString(), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showErrorDialog(String error) {
		showMessageDialog(error, TorvoLin.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
	}

	public static void showErrorDialog(String error, String errStr) {
		// For example ("Save failed", "disk full") shows "Save failed[disk full]" as an error.
		showErrorDialog(error + "[" + errStr + "]");
	}

	public static void showMessageDialog(String message, String title,
			int messageType) {
		// The parent is null, the option type is DEFAULT_OPTION and there is no icon.
		showMessageDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
				messageType, null);
	}
	
	public static void showMessageDialog(Component parentComponent,
			Object message, String title, int optionType, int messageType,
			Icon icon) {
		rci.showMessageDialog( parentComponent, message, title, optionType, messageType, icon);
	}


	static public int showConfirmDialog(Object message, String title,
			int optionType, int messageType) {
		return showConfirmDialog(null, message, title, optionType, messageType, null);
	}
	
	public static int showConfirmDialog(Component parentComponent,
			Object message, String title, int optionType, int messageType,
			Icon icon){
		return rci.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon );
	}
	

	public static Object showInputDialog(Component parentComponent,
			Object message, String title, int messageType, Icon icon,
			Object[] selectionValues, Object initialSelectionValue) {
		// Returns whatever the delegate returns for the chosen input.
		return rci.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue );
	}
	
}
