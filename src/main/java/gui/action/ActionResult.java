/*
 * Carries an action code and one result, whose type (int, long, boolean or Object) is chosen by
 * the constructor; the other result fields keep their defaults of 0, false or null. clone copies
 * every field, sharing the Object result.
 */
package gui.action;

public class ActionResult{

	private int action;

	private int int_result;
	private boolean bool_result;
	private long long_result;
	private Object obj_result;

	public ActionResult(int action, int value)
	{
		this.action = action;
		this.int_result = value;
	}
	public ActionResult(int action, long value)
	{
		this.action = action;
		this.long_result = value;
	}
	public ActionResult(int action, boolean value)
	{
		this.action = action;
		this.bool_result = value;
	}

	public ActionResult(int action, Object value)
	{
		this.action = action;
		this.obj_result = value;
	}

	public int get_action()
	{
		return action;
	}

	public int int_result()
	{
		return int_result;
	}

	public long long_result()
	{
		return long_result;
	}

	public boolean bool_result()
	{
		return bool_result;
	}

	public Object obj_result()
	{
		return obj_result;
	}

	/**
	 * Only the boolean result is merged, with a logical AND; the action argument is not read.
	 * Example: true merged with false leaves false.
	 */
	public void result_merge(int action, ActionResult ar)
	{
		this.bool_result &= ar.bool_result;
	}
	public Object clone()
	{
		ActionResult ar = new ActionResult(action, int_result);
		
		ar.long_result = long_result;
		ar.bool_result = bool_result;
		ar.obj_result = obj_result;

		return ar;
	}
}
