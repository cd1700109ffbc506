/*
 * Routes component creation and all message, confirm and input dialogs through one shared
 * RseComponentsInterface held in a static field. initializeComponentFactory must run before any
 * other method, because every other call dereferences that field. The short dialog overloads
 * supply a null parent and a null icon and take their titles from HbtLanguage. Each one ends in
 * the six-argument showMessageDialog or in the matching confirm or input call.
 */
package rose.hbt.util;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import rseComponent.RseComponentsInterface;

public class HbtComponentFactory {
	private static RseComponentsInterface rci = null;

	/**
	 * Rejects null up front, so a missing interface fails here rather than at the first dialog.
	 * Calling it again replaces the shared instance.
	 */
	public static void initializeComponentFactory(RseComponentsInterface comp){
		if( comp == null )
			throw new NullPointerException( );
		rci = comp;
	}

	public static Component getComponent(Class<?> cls){
		return rci.getComponent(cls, null);
	}
	
	public static Component getComponent(Class<?> cls, Object[] args){
		return rci.getComponent(cls, args);
	}

	public static Component getUserDefineComponent(int compId){
		return rci.getComponent(compId, null);
	}
	
	public static Component getUserDefineComponent(int compId, Object[] args){
		return rci.getComponent(compId, args);
	}

	public static void showMessageDialog(String message)
	{
		showMessageDialog( message, HbtLanguage.msgbox_info.toString(), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showErrorDialog(String error)
	{
		showMessageDialog( error, HbtLanguage.msgbox_error.toString(), JOptionPane.ERROR_MESSAGE);
	}

	public static void showErrorDialog(String error,String errStr)
	{
		// Appends the detail in brackets: "Create hbt command faild" with "0x1f" gives "Create hbt
		// command faild[0x1f]".
		showErrorDialog(error+"["+errStr+"]");
	}

	public static void showMessageDialog(String message,String title,int messageType){
		showMessageDialog(null, message, title, JOptionPane.DEFAULT_OPTION, messageType, null);	
	}

	public static void showMessageDialog(Component parentComponent,
			Object message,
			String title,
			int optionType,
			int messageType,
			Icon icon
	)
	{
		 rci.showMessageDialog(parentComponent, message, title, optionType, messageType, icon);
	}

	public static int showConfirmDialog(Object message,String title,  int optionType,int messageType)
	{
		return  showConfirmDialog(null, message, title, optionType, messageType,null );
	}	
	
	public static int showConfirmDialog(Component parentComponent,
			Object message,
			String title,
			int optionType,
			int messageType,
			Icon icon
	)
	{
		return  rci.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);
	}

	public static Object showInputDialog(Component parentComponent,
			Object message,
			String title,
			int messageType,
			Icon icon,
			Object[] selectionValues,
			Object initialSelectionValue
	)
	{
		return rci.showInputDialog(parentComponent, message, title, messageType,
				icon, selectionValues, initialSelectionValue);
	}
}
