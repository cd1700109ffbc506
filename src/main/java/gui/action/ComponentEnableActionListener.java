/*
 * Shared listener created once at class load that enables or disables the event's source. The
 * source must be a Swing JComponent, and its enabled state follows is_actived() on the event's
 * active object; any other source is ignored.
 */
package gui.action;

import javax.swing.JComponent;

public class ComponentEnableActionListener implements PRCCActionListener{

	private static ComponentEnableActionListener instance = null;
	static{
		instance = new ComponentEnableActionListener();
	}
	public static ComponentEnableActionListener get_default_listener()
	{
		return instance;
	}

	public void action_performed(ActionEvent e)
	{
		Object source = e.get_source();
		if(!(source instanceof JComponent))
			return;
		
		JComponent comp = (JComponent)source;
		comp.setEnabled(e.get_active().is_actived());
	}

}
