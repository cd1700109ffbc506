/*
 * Composite key built from up to three parts (an int, a String and an Object), with id_type a bit
 * set telling which parts are present. The set_id overloads store a part and OR its flag into
 * id_type. The setup_* methods only fill parts whose flag is already there. is_same_id and equals
 * compare two ids part by part, and clone copies the parts into a new id.
 */
package gui.action;

public class ActionObjectId {
	
	public static final int ID_TYPE_INT = 0x01;
	public static final int ID_TYPE_STRING = 0x02;
	public static final int ID_TYPE_OBJECT = 0x04;

	private int id_type;
	private int int_value = 0;
	private String string_value = null;
	private Object object_value = null;

	public ActionObjectId(int _id_x)
	{
		id_type = _id_x;
	}
	
	public void setup_int_id(int v)
	{
		if((id_type & ID_TYPE_INT) > 0)
			this.int_value = v;
	}
	public void setup_string_id(String v)
	{
		if((id_type & ID_TYPE_STRING) > 0)
			this.string_value = v;
	}
	public void setup_object_id(Object v)
	{
		if((id_type & ID_TYPE_OBJECT) > 0)
			this.object_value = v;
	}

	/**
	 * Copies only when this id's flags are a subset of the other's; e.g. this INT and other
	 * INT|STRING copies the int, and setup_string_id ignores the string.
	 */
	public void setup_id(ActionObjectId _id)
	{
		if(_id == null || (id_type & _id.id_type) != id_type)
			return;

		if((_id.id_type & ID_TYPE_INT) > 0)
			setup_int_id(_id.int_value);

		if((_id.id_type & ID_TYPE_STRING) > 0)
			setup_string_id(_id.string_value);

		if((_id.id_type & ID_TYPE_OBJECT) > 0)
			setup_object_id(_id.object_value);
	}

	/**
	 * Every part the other id has is compared, including parts this id lacks, whose fields are
	 * still 0 or null.
	 */
	public boolean is_same_id(ActionObjectId _id, int _bit)
	{
		if(_id == null)
			return false;

		if((id_type & _id.id_type) != id_type)
			return false;

		if((_id.id_type & ID_TYPE_INT) > 0)
		{
			if(this.int_value != _id.int_value)
				return false;
		}
		if((_id.id_type & ID_TYPE_STRING) > 0)
		{
			if(!is_equal(this.string_value, _id.string_value, 0))
				return false;
		}
		if((_id.id_type & ID_TYPE_OBJECT) > 0)
		{
			if(!is_equal(this.object_value, _id.object_value, _bit))
				return false;
		}
		return true;
	}

	/**
	 * Two nulls are equal. ActionObjectIds wrapping ActionId objects are compared through
	 * ActionId.equals with _bit, and anything else through equals.
	 */
	public static boolean is_equal(Object a, Object b, int _bit)
	{		
		
		if(a == null || b == null)
		{
			if(a == null)
			{
				if(b != null)
					return false;
				// both null
				return true;
			}
			else if(b == null)
			{
				return false;
        		}
		}

		if(a instanceof ActionObjectId && b instanceof ActionObjectId) 
		{
			ActionObjectId aid = (ActionObjectId)a;
			ActionObjectId bid = (ActionObjectId)b;

			if(aid.object_value != null && 
				aid.object_value instanceof ActionId &&
				bid.object_value != null && 
				bid.object_value instanceof ActionId )
			{
				ActionId a_id = (ActionId)aid.object_value;
				ActionId b_id = (ActionId)bid.object_value;
				return a_id.equals(b_id, _bit);
			}
		}

		if(!a.equals(b))
			return false;

		return true;
	}

	/**
	 * An overload taking _bit; it does not override Object.equals.
	 */
	public boolean equals(Object obj, int _bit)
	{
		if(obj != null && obj instanceof ActionObjectId)
			return is_same_id((ActionObjectId)obj, _bit);
		else
			return false;
    	}
	public int get_idx()
	{
		return id_type;
	}
	public Object clone()
	{
		ActionObjectId _id = new ActionObjectId(id_type);
		_id.int_value = int_value;
		_id.string_value = string_value;
		_id.object_value = object_value;

		return _id;
	}

	public void set_id(int value)
	{
		id_type |= ID_TYPE_INT;
		int_value = value;
	}
	public void set_id(String value)
	{
		id_type |= ID_TYPE_STRING;
		string_value = value;
	}
	public void set_id(Object value)
	{
		id_type |= ID_TYPE_OBJECT;
		object_value = value;
	}
	public void set_id(int _i, String _s)
	{
		set_id(_i);
		set_id(_s);
	}
	public void set_id(int _i, Object _o)
	{
		set_id(_i);
		set_id(_o);
	}
	public void set_id(String _s, Object _o)
	{
		set_id(_s);
		set_id(_o);
	}
	public void set_id(int _i, String _s, Object _o)
	{
		set_id(_i);
		set_id(_s);
		set_id(_o);
	}
}
