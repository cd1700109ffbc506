/*
 * Keeps, for one client, an optional catch-all Method and a list of per-code Methods with each
 * code appearing once. Setters, removers and the code lookup synchronize on the object, so
 * MsgCenter can register handlers while its dispatcher reads them. Both removers return 3 when
 * nothing matched and 0 otherwise.
 */
package msg;

import java.lang.reflect.Method;
import java.util.Vector;

public class MsgHandlerObject
{
	private MsgClient handler_owner=null;
	
	private Vector<handle_info> handle_list=new Vector<handle_info>();
	private Method major_handle=null;
	
	/**
	 * True once no handler of either kind is left; MsgCenter removes such wrappers from its client
	 * list.
	 */
	public boolean is_a_dawdler()
	{
		synchronized (this) {
			if(major_handle==null && handle_list.isEmpty()==true) return true;
		}
		return false;
	}
	
	public MsgHandlerObject(MsgClient client)
	{
		handler_owner=client;
	}
	
	public int set_major_handle(Method handle)
	{
		synchronized (this) {
			major_handle=handle;
		}
		return 0;
	}
	public int remove_major_handle()
	{
		synchronized (this) {
			if(major_handle==null) return 3;
			major_handle=null;
		}
		return 0;
	}
	/**
	 * Setting a code that is already present replaces its method instead of adding a second entry,
	 * so get_minor_handle finds exactly one.
	 */
	public int set_minor_handle(int msg,Method handle)
	{
		synchronized (this) {
			for(int i=0;i<handle_list.size();i++)
			{
				handle_info item=handle_list.elementAt(i);
				if(item.msg_number==msg)
				{
					item.msg_handle=handle;
					return 0;
				}
			}
			handle_info item=new handle_info(msg,handle);
			handle_list.add(item);
		}
		return 0;
	}
	public int remove_minor_handle(int msg)
	{
		synchronized (this) {
			for(int i=0;i<handle_list.size();i++)
			{
				handle_info item=handle_list.elementAt(i);
				if(item.msg_number==msg)
				{
					handle_list.remove(i);
					return 0;
				}
			}
		}
		return 3;
	}
	
	public MsgClient get_msg_client()
	{
		return this.handler_owner;
	}
	
	public Method get_major_handle()
	{
		return major_handle;
	}
	
	public Method get_minor_handle(int msg)
	{
		synchronized (this) {
			for(int i=0;i<handle_list.size();i++)
			{
				handle_info item=handle_list.elementAt(i);
				if(item.msg_number==msg)
				{
					return item.msg_handle;
				}
			}
		}

		return null;
	}
	
	public class handle_info
	{
		public Method msg_handle=null;
		public int msg_number=0;
		public handle_info(int msg,Method handle)
		{
			msg_number=msg;
			msg_handle=handle;
		}
	}
}
