/*
 * Carries a message code and the object raising it, plus loosely typed tag fields the receiver may
 * read. Each constructor sets the code, the owner and at most one tag. Unset tags keep their
 * defaults: -1 for tag_i and tag_l, false for tag_b, and null for the rest. MsgCenter copies these
 * fields into a MsgParam before handlers run.
 */
package msg;

import java.awt.Color;

/*
 * 系统事件，或向消息产生产生消息发送请求。
 * 等待其他消息响应
 * 该消息异步执行。
 * */
public class MsgObject{
	public Object _msg_owner=null;//raiser
	/**
	 * Matched against each client's per-code handlers during dispatch.
	 */
	public int _sys_msg=0;
	
	public int tag_i=-1;
	public long tag_l=-1L;
	public Color tag_c=null;
	public String tag_s=null;
	public Object tag_o=null;
	public Object extend=null;
	public boolean tag_b=false;
	public Object[] tag_list=null;
	
	public MsgObject(){}
	public MsgObject(int _code,Object _own)
	{
		_sys_msg=_code;
		_msg_owner=_own;
	}
	public MsgObject(int _code,Object _own,Object _tag)
	{
		_sys_msg=_code;
		_msg_owner=_own;
		tag_o=_tag;
	}
    public MsgObject(int _code,Object _own,int _tag)
    {
        _sys_msg=_code;
        _msg_owner=_own;
        tag_i=_tag;
    }
    
    public MsgObject(int _code,Object _own,String _tag)
    {
        _sys_msg=_code;
        _msg_owner=_own;
        tag_s=_tag;
    }
    
    public MsgObject(int _code,Object _own,Color _tag)
    {
        _sys_msg=_code;
        _msg_owner=_own;
        tag_c=_tag;
    }
};
