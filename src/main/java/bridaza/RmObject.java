/*
 * Holds loosely typed values in public tag fields that any caller may read or change directly.
 * Each overloaded constructor sets only its own subset of fields; the rest keep their defaults of
 * 0, null, "" or false. toString shows only the text field, compareTo sorts by the long field, and
 * clone copies most fields into a new object.
 */
package bridaza;

import java.awt.Color;

/**
 * General holder with loosely typed tag fields, used as a list item that displays tag_s.
 */
public class RmObject implements Comparable<RmObject> {
    
    /** 附加的byte标志 */
    public byte    tag_byte = 0;
    /** 附加的int标志 */
    public int     tag_i    = 0;
    /** 附加的short标志 */
    public short   tag_short= 0;
    /** 附加的long标志 */
    public long    tag_l    = 0;
    /** 附加任意的colour标志 */
    public Color   tag_c    = null;
    /** 附加任意的Object标志 */
    public Object  tag_o    = null;
    /** 附加任意的String标志 */
    public String  tag_s    = "";
    /** 附加任意的Boolean标志 */
    public boolean tag_b    = false;
    
    /**
     * tag_s stays "", so such an object displays as an empty string until setString is called.
     */
    public RmObject() { }
    
    /**
     * A null argument leaves tag_s null; toString still shows "", but clone then fails.
     */
    public RmObject(String str) {
        tag_s = str;
    }
    
    public RmObject(int value) {
        tag_i = value;
    }
    
    public RmObject(Object obj, int value, String buff, boolean tf) {
        tag_o = obj;
        tag_i = value;
        tag_s = buff;
        tag_b = tf;
    }
    
    public RmObject(int value, String buff, boolean tf) {
        tag_i = value;
        tag_s = buff;
        tag_b = tf;
    }
    
    /**
     * tag_s keeps its default "", so this form sorts by tag_l but displays as an empty string.
     */
    public RmObject(long tag_l, int tag_i){
        this.tag_l = tag_l;
        this.tag_i = tag_i;
    }
    
    public RmObject(String tag_s, int tag_i){
        this.tag_s = tag_s;
        this.tag_i = tag_i;
    }

    public RmObject(String tag_s, long tag_l) {
        this.tag_s = tag_s;
        this.tag_l = tag_l;
    }

    public RmObject(String tag_s, long tag_l, Object tag_o) {
        this.tag_s = tag_s;
        this.tag_l = tag_l;
        this.tag_o = tag_o;
    }
    
    public RmObject(String tag_s, int tag_i, long tag_l) {
        this.tag_s = tag_s;
        this.tag_i = tag_i;
        this.tag_l = tag_l;
    }
    
    public RmObject(String tag_s, int tag_i, Object tag_o){
        this.tag_s = tag_s;
        this.tag_i = tag_i;
        this.tag_o = tag_o;
    }
    
    /**
     * The only constructor that sets tag_byte, so a clone of an object built here has tag_byte 0
     * again.
     */
    public RmObject(String tag_s, byte tag_byte, Object tag_o){
        this.tag_s = tag_s;
        this.tag_byte = tag_byte;
        this.tag_o = tag_o;
    }
    
    public RmObject(String tag_s, boolean tag_b) {
        this.tag_s = tag_s;
        this.tag_b = tag_b;
    }
    
    public RmObject(String tag_s, boolean tag_b, Color tag_c) {
        this.tag_s = tag_s;
        this.tag_b = tag_b;
        this.tag_c = tag_c;
    }
    
    public RmObject(int tag_i, String tag_s, boolean tag_b, Color tag_c) {
        this.tag_i = tag_i;
        this.tag_s = tag_s;
        this.tag_b = tag_b;
        this.tag_c = tag_c;
    }
    
    public RmObject(Object obj, int tag_i) {
        this.tag_o = obj;
        this.tag_i = tag_i;
    }
    
    public RmObject(Object obj, boolean tag_b){
        this.tag_o = obj;
        this.tag_b = tag_b;
    }

    public RmObject(int tag_i, boolean tag_b){
        this.tag_i = tag_i;
        this.tag_b = tag_b;
    }

    /**
     * Accepts null, with the same effect on toString and clone as the one-string constructor.
     */
    public void setString(String str) {
        tag_s = str;
    }
    
    @Override
    public String toString() {
        // Null text displays as an empty string.
        return (null==tag_s)?"":tag_s;
    }
    
    @Override
    public RmObject clone() {
        // The copy is built with the no-argument constructor rather than super.clone, so the class
        // needs no Cloneable.
        RmObject obj = new RmObject();
        obj.tag_i = tag_i;
        obj.tag_l = tag_l;
        obj.tag_c = tag_c;
        obj.tag_o = tag_o;
        // Copies the text to a new string but shares tag_o and tag_c; tag_byte and tag_short are
        // not copied. Throws if tag_s is null.
        obj.tag_s = new String(tag_s);
        obj.tag_b = tag_b;
        return obj;
    }
    
    /**
     * For example tag_l 5 against 9 is negative, and objects whose text differs but whose tag_l
     * matches compare as 0; a null argument throws.
     */
    @Override
    public int compareTo(RmObject compareObj) {
        // Orders by tag_l only; equal values return 0.
        return Long.compare(this.tag_l, compareObj.tag_l);
    }
}
