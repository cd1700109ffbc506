package gui.action;

// according to one type of action
// the receiver could be many objects, 
// but one receiver one PRCCActionListener

public class ActionReveicer {

	private Object object = null;
	private ActionActive action;
	private PRCCActionListener action_lsnr = null;

	/**
	 * The action is cloned, so later changes to the caller's copy do not reach this receiver. The
	 * listener starts as the shared default instance.
	 */
	public ActionReveicer(Object _obj, ActionActive _action)
	{
		object = _obj;
		action = (ActionActive)_action.clone();
		action_lsnr = ComponentEnableActionListener.get_default_listener();
	}

	public void set_action_listener(PRCCActionListener lsnr)
	{
		action_lsnr = lsnr;
	}

	public PRCCActionListener get_action_listener()
	{
		return action_lsnr;
	}

	public Object get_receiver()
	{
		return object;
	}
	public ActionActive get_action()
	{
		return action;
	}
}
