/*
 * Field-by-field copy of a MsgObject handed to handlers. Primitives are copied, while the color,
 * string, objects and tag_list array still refer to the same instances as the source message.
 */
package msg;

import java.awt.Color;

public class MsgParam {
	public int _sys_msg=0;
	public Object _msg_owner=null;
	
	public int tag_i=-1;
	public long tag_l=-1L;
	public Color tag_c=null;
	public String tag_s=null;
	public Object tag_o=null;
	public Object extend=null;
	public boolean tag_b=false;
	public Object[] tag_list=null;
	
	public MsgParam(MsgObject msg_item)
	{
		_sys_msg=msg_item._sys_msg;
		_msg_owner=msg_item._msg_owner;
		
		tag_i=msg_item.tag_i;
		tag_l=msg_item.tag_l;
		tag_c=msg_item.tag_c;
		tag_s=msg_item.tag_s;
		tag_o=msg_item.tag_o;
		extend=msg_item.extend;
		tag_b=msg_item.tag_b;
		tag_list=msg_item.tag_list;
	}
}
