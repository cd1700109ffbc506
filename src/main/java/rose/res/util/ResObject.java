package rose.res.util;

import java.awt.Color;
import java.util.Arrays;

import rose.base.ResHost;

/**
 * General holder whose tag fields are filled by whichever constructor is used; fields a
 * constructor does not set keep their defaults (0, false, null).
 */
public class ResObject implements Comparable<Object>{
	public int tag_i = 0;
	public long tag_l = 0l;
	public Color tag_c = null;
	public Object tag_o = null;
	public String tag_s = null;
	public boolean tag_b = false;
	
	public Object host = null;
	public Object[] list = null;
	
	/**
	 * ResObject
	 */
	public ResObject () {		
	}
	
	/**
	 * ResObject
	 * @param obj 要存的对象
	 * @param value 要存的值
	 * @param buff 要存的字符串
	 * @param tf 要存的true or false
	 */
	public ResObject (Object obj, int value, String buff, boolean tf) {
		tag_o = obj;
		tag_i = value;
		tag_s = buff;
		tag_b = tf;
	}
	
	/**
	 * ResObject
	 * @param value 要存的值
	 * @param buff 要存的字符串
	 * @param tf 要存的true or false
	 */
	public ResObject (int value, String buff, boolean tf) {
		tag_i = value;
		tag_s = buff;
		tag_b = tf;
	}

	/**
	 * ResObject
	 * @param tag_s 字符串
	 * @param tag_i int值
	 */
	public ResObject(String tag_s, int tag_i) {
		this.tag_s = tag_s;
		this.tag_i = tag_i;
	}
	
	/**
	 * ResObject
	 * @param tag_s 字符串
	 * @param tag_i int值
	 * @param tag_b true or false
	 */
	public ResObject(String tag_s, int tag_i, boolean tag_b) {
		this.tag_s = tag_s;
		this.tag_i = tag_i;
		this.tag_b = tag_b;
	}
	
	/**
	 * ResObject
	 * @param tag_o 对象
	 * @param tag_s 字符串
	 * @param tag_b true or false
	 */
	public ResObject(Object tag_o, String tag_s, boolean tag_b) {
		this.tag_o = tag_o;
		this.tag_s = tag_s;
		this.tag_b = tag_b;
	}
	
	/**
	 * ResObject
	 * @param tag_s 字符串
	 * @param tag_b true or false
	 */
	public ResObject(String tag_s, boolean tag_b) {
		this.tag_s = tag_s;
		this.tag_b = tag_b;
	}
	
	/**
	 * ResObject
	 * @param tag_o 对象
	 * @param tag_i int值
	 */
	public ResObject(Object tag_o, int tag_i) {
		this.tag_o = tag_o;
		this.tag_i = tag_i;
	}
	
	/**
	 * ResObject
	 * @param tag_o 对象
	 * @param tag_b true or false
	 */
	public ResObject(Object tag_o, boolean tag_b) {
		this.tag_o = tag_o;
		this.tag_b = tag_b;
	}
	
	/**
	 * ResObject
	 * @param tag_o 对象
	 * @param tag_s 字符串
	 */
	public ResObject(Object tag_o, String tag_s) {
		this.tag_o = tag_o;
		this.tag_s = tag_s;
	}
	
	/**
	 * ResObject
	 * @param resHost 对象
	 * @param tag_s 字符串
	 */
	public ResObject(ResHost resHost, String tag_s) {
		this.host = resHost;
		this.tag_s = tag_s;
	}
	
	/**
	 * ResObject
	 * @param tag_s 字符串
	 * @param resHost 对象
	 * @param tag_b true or false
	 */
	public ResObject(String tag_s, ResHost resHost, boolean tag_b) {
		this.host = resHost;
		this.tag_s = tag_s;
		this.tag_b = tag_b;
	}
	
	/**
	 * 要存的字符串
	 * @param str
	 */
	public void setString (String str) {
		this.tag_s = str;
	}

	/**
	 * tag_s
	 */
	@Override
	public String toString () {
		// Returns "" when tag_s is null, so compareTo against non-ResObject values always has a
		// string to use.
		return tag_s == null ? "" : tag_s;
	}
	
	@Override
	 public boolean equals (Object obj) {
		if (obj instanceof ResObject) {
			ResObject robj = (ResObject)obj;
			// tag_o and host take no part in equality, so two objects differing only there are
			// equal.
			if ((tag_i != robj.tag_i) || (tag_l != robj.tag_l) || (tag_b != robj.tag_b)
					|| (!ResString.isEqual(tag_s, robj.tag_s))) {
				return false;
			}
			if (((tag_c != null) ^ (robj.tag_c != null))) {
				return false;
			} else if ((tag_c != null) && (!tag_c.equals(robj.tag_c))) {
				return false;
			}
			if (!Arrays.equals(list, robj.list)) {
				return false;
			}
			return true;
		}
		
		// Non-ResObject arguments, null included, compare equal only by identity, which is always
		// false here.
		return (this == obj);
	}

	@Override
	public int hashCode () {
		// tag_s is left out so the hash stays consistent with whatever ResString.isEqual treats
		// as equal.
		int h = tag_i;
		h = 31 * h + (int)(tag_l ^ (tag_l >>> 32));
		h = 31 * h + (tag_b? 1: 0);
		h = 31 * h + ((tag_c == null)? 0: tag_c.hashCode());
		h = 31 * h + Arrays.hashCode(list);
		return h;
	}

	@Override
	public int compareTo (Object o) {
		if (o == null) {
			return 1;
		}
		
		if (this == o) {
			return 0;
		}
		
		if (!(o instanceof ResObject)) {
			// Against a foreign object, compares tag_s with its toString; with a blank tag_s it
			// falls back to hash order.
			if (!ResString.isNull(tag_s)) {
				return tag_s.compareTo(o.toString());
			}
			return compareToObject_hash (this, o);
		}
		
		ResObject obj = (ResObject)o;
		// A blank or null tag_s on either side skips the text step and moves to the numeric
		// fields.
		if (!ResString.isNull(tag_s) && (obj.tag_s != null)) {
			if (!tag_s.equals(obj.tag_s)) {
				return tag_s.compareTo(obj.tag_s);
			}
		}
		
		// A zero on either side counts as unset and skips this field. The subtraction can overflow
		// for values far apart.
		if ((tag_i != 0) && (obj.tag_i != 0)) {
			return (tag_i - obj.tag_i);
		}
		
		if ((tag_l != 0) && (obj.tag_l != 0)) {
			// Reduced to -1, 0 or 1 so the long difference is not cut to an int.
			long cv = tag_l - obj.tag_l;
			return (cv > 0l? 1: ((cv < 0l)? -1: 0));
		}
		
		if (tag_o != null) {
			return compareToObject(tag_o, obj.tag_o);
		}
		
		if (tag_c != null) {
			if (obj.tag_c == null) {
				return 1;
			}
			
			// getRGB includes alpha, so the difference can overflow int for colors with very
			// different alpha.
			return (tag_c.getRGB() - obj.tag_c.getRGB());
		}
		
		if (list != null) {
			if (obj.list == null) {
				return 1;
			}
			
			// If this list is a prefix of the other the loop ends without a result and later
			// fields decide.
			for (int i = 0; i < list.length; i++) {
				if (i >= obj.list.length) {
					return 1;
				}
				
				int cv = compareToObject(list[i], obj.list[i]);
				if (cv != 0) {
					return cv;
				}
			}
		}
		
		if (tag_b ^ obj.tag_b) {
			return (tag_b? 1: -1);
		}
		
		return 0;
	}
	
	private int compareToObject (Object obj1, Object obj2) {
		if (obj1 == null) {
			return (obj2 == null)? 0: -1;
		} else if (obj2 == null) {
			return 1;
		}
		
		// Only the same instance short-cuts to 0; equal but distinct objects fall through to
		// compareTo.
		if ((obj1 == obj2) && (obj1.equals(obj2))) {
			return 0;
		}
		
		if (obj1 instanceof Comparable) {
			try {
				// A ClassCastException from comparing unlike types is swallowed and hash order is
				// used instead.
				return ((Comparable<Object>)obj1).compareTo(obj2);
			} catch (Exception e) {
			}
		}
		
		return compareToObject_hash (obj1, obj2);
	}
	
	private int compareToObject_hash (Object obj1, Object obj2) {
		int hc1 = obj1.hashCode();
		int hc2 = obj2.hashCode();
		// Equal hashes return 1, never 0, so two distinct objects with the same hash never compare
		// equal and the order is not symmetric.
		if (hc1 == hc2) {
			return 1;
		}
		return (hc1 - hc2);
	}
}
