/*
 * Callback interface through which action events reach their listeners.
 */
package gui.action;

public interface PRCCActionListener {
	
	public void action_performed(ActionEvent e);
}
