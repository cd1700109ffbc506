/*
 * Bundles loosely related values into public slots, each constructor filling its own combination
 * of them and leaving the rest at their defaults. Instances show tag_s as their text, sort by
 * tag_l, and clone into a new object with a fresh copy of tag_s.
 */
package rose.hbt.util;

import java.awt.Color;

/**
 * General holder with one public slot of each type; the constructor chosen sets which slots are
 * filled.
 */
public class HbtObject implements Comparable<HbtObject> {
	public byte tag_byte = 0;
	public int tag_i = 0;
	public short tag_short = 0;
	public long tag_l = 0;
	public Color tag_c = null;
	public Object tag_o = null;
	/**
	 * Starts empty rather than null, but the constructors and setString that take a String can
	 * still store null here.
	 */
	public String tag_s = "";
	public boolean tag_b = false;
	public Object[] tag_list = null;
	
	public HbtObject() {
		
	}
	
	public HbtObject(String str) {
		super();
		this.tag_s = str;
	}
	
	public HbtObject(int value) {
		super();
		tag_i = value;
	}
	public HbtObject(Object obj, int value, String buff, boolean tf) {
		super();
		tag_o = obj;
		tag_i = value;
		tag_s = buff;
		tag_b = tf;
	}
	
	public HbtObject(int value, String buff, boolean tf) {
		super();
		tag_i = value;
		tag_s = buff;
		tag_b = tf;
	}
	
	public HbtObject(long tag_l, int tag_i) {
		super();
		this.tag_l = tag_l;
		this.tag_i = tag_i;
	}

	public HbtObject(String tag_s, int tag_i) {
		super();
		this.tag_s = tag_s;
		this.tag_i = tag_i;
	}
	
	public HbtObject(String tag_s, long tag_l) {
		super();
		this.tag_s = tag_s;
		this.tag_l = tag_l;
	}
	
	public HbtObject(String tag_s, long tag_l, Object tag_o) {
		super();
		this.tag_s = tag_s;
		this.tag_l = tag_l;
		this.tag_o = tag_o;
	}
	
	public HbtObject(String tag_s, int tag_i, long tag_l) {
		super();
		this.tag_s = tag_s;
		this.tag_i = tag_i;
		this.tag_l = tag_l;
	}
	
	public HbtObject(String tag_s, int tag_i, Object tag_o) {
		super();
		this.tag_s = tag_s;
		this.tag_i = tag_i;
		this.tag_o = tag_o;
	}
	
	public HbtObject(String tag_s, byte tag_byte, Object tag_o) {
		super();
		this.tag_s = tag_s;
		this.tag_byte = tag_byte;
		this.tag_o = tag_o;
	}
	
	public HbtObject(String tag_s, boolean tag_b) {
		super();
		this.tag_s = tag_s;
		this.tag_b = tag_b;
	}
	
	public HbtObject(String tag_s, boolean tag_b, Color tag_c) {
		super();
		this.tag_s = tag_s;
		this.tag_b = tag_b;
		this.tag_c = tag_c;
	}
	
	public HbtObject(int tag_i, String tag_s, boolean tag_b, Color tag_c) {
		super();
		this.tag_i = tag_i;
		this.tag_s = tag_s;
		this.tag_b = tag_b;
		this.tag_c = tag_c;
	}
	
	public HbtObject(Object obj, int tag_i) {
		super();
		this.tag_o = obj;
		this.tag_i = tag_i;
	}
	
	public HbtObject(Object obj, boolean tag_b) {
		super();
		this.tag_o = obj;
		this.tag_b = tag_b;
	}
	
	public HbtObject(int tag_i, boolean tag_b) {
		super();
		this.tag_i = tag_i;
		this.tag_b = tag_b;
	}

	public void setString(String str){
		this.tag_s = str;
	}
	
	@Override
	public String toString() {
		// Never returns null, so it is safe to drop straight into labels.
		return ( tag_s == null ? "" : tag_s );
	}
	
	/**
	 * Copies the int, long, colour, object, string and boolean slots; tag_o and tag_c refer to the
	 * same objects as the original's, while tag_byte, tag_short and tag_list stay at their
	 * defaults in the copy.
	 */
	@Override
	public HbtObject clone(){
		HbtObject obj = new HbtObject();
		obj.tag_i = this.tag_i;
		obj.tag_l = this.tag_l;
		obj.tag_c = this.tag_c;
		obj.tag_o = this.tag_o;
		// tag_s must be non-null here, because the String copy constructor throws
		// NullPointerException on null.
		obj.tag_s = new String(this.tag_s);
		obj.tag_b = this.tag_b;
		return obj;
	}
	/**
	 * Orders by tag_l alone, so objects that differ only in other slots compare as equal; for
	 * example, tag_l 5 against 9 gives -1, and 9 against 5 gives 1.
	 */
	@Override
	public int compareTo(HbtObject compareObj) {
		if(this.tag_l == compareObj.tag_l){
			return 0;
		}
		// Equal values have already returned 0 above, so only a strictly greater tag_l reaches
		// this branch.
		if(this.tag_l >= compareObj.tag_l){
			return 1;
		}else{
			return -1;
		}
	}
}
