/*
 * Shared result slot that message handlers fill in; a result of 0 counts as success, and a new
 * slot starts at 0 with a null object.
 */
package msg;

public class MsgOut {
	private int reslut=0;
	private Object object=null;
	
	public void set_object(Object obj)
	{
		object=obj;
	}
	public Object get_object()
	{
		return object;
	}
	
	public void set_result(int r)
	{
		reslut=r;
	}
	public int get_result()
	{
		return reslut;
	}
	
	public boolean is_successful()
	{
		return (reslut==0);
	}
	public boolean is_failed()
	{
		return (reslut!=0);
	}
}
