/*
 * Holds a handful of public tag values of different types (int, long, Color, Object, String,
 * boolean) plus a list, for use as a temporary container or UI element. Each constructor sets only
 * the tags it takes and leaves the others at 0, null or false. toString shows only tag_s, and
 * clone gives a copy that shares tag_c, tag_o and the list's elements but has its own list.
 */
package telraNix;

import java.awt.Color;
import java.util.Vector;

/**
 * object, container can be used as UI element, its the contents are mostly temporary
 */
public class LvObject
{
    public int tag_i;
    public long tag_l;
    public Color tag_c;
    public Object tag_o;
    public String tag_s;
    public boolean tag_b;
    /**
     * Each constructor assigns a fresh empty Vector, so a new object never starts with a null list
     * or one shared with another object.
     */
    public Vector<Object> list;

    /**
     * All tags start at 0, null or false. clone builds its copy from this constructor before
     * overwriting every field.
     */
    public LvObject()
    {
        this.tag_i = 0;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = null;
        this.tag_b = false;
        this.list = new Vector<Object>();
    }

    /**
     * @param tag_s
     */
    public LvObject(String tag_s)
    {
        super();
        this.tag_i = 0;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = tag_s;
        this.tag_b = false;
        this.list = new Vector<Object>();
    }

    /**
     * @param tag_i
     */
    public LvObject(int tag_i)
    {
        super();
        this.tag_i = tag_i;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = null;
        this.tag_b = false;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_o
     * @param tag_i
     * @param tag_s
     * @param tag_b
     */
    public LvObject(Object tag_o, int tag_i, String tag_s, boolean tag_b)
    {
        super();
        this.tag_i = tag_i;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = tag_o;
        this.tag_s = tag_s;
        this.tag_b = tag_b;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_i
     * @param tag_s
     * @param tag_b
     */
    public LvObject(int tag_i, String tag_s, boolean tag_b)
    {
        super();
        this.tag_i = tag_i;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = tag_s;
        this.tag_b = tag_b;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_s
     * @param tag_i
     */
    public LvObject(String tag_s, int tag_i)
    {
        super();
        this.tag_i = tag_i;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = tag_s;
        this.tag_b = false;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_s
     * @param tag_i
     * @param tag_l
     */
    public LvObject(String tag_s, int tag_i, long tag_l)
    {
        super();
        this.tag_i = tag_i;
        this.tag_l = tag_l;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = tag_s;
        this.tag_b = false;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_s
     * @param tag_b
     */
    public LvObject(String tag_s, boolean tag_b)
    {
        super();
        this.tag_i = 0;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = null;
        this.tag_s = tag_s;
        this.tag_b = tag_b;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_o
     * @param tag_i
     */
    public LvObject(Object tag_o, int tag_i)
    {
        super();
        this.tag_i = tag_i;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = tag_o;
        this.tag_s = null;
        this.tag_b = false;
        this.list = new Vector<Object>();
    }

    /**
     * LvObject
     * 
     * @param tag_o
     * @param tag_b
     */
    public LvObject(Object tag_o, boolean tag_b)
    {
        super();
        this.tag_i = 0;
        this.tag_l = 0;
        this.tag_c = null;
        this.tag_o = tag_o;
        this.tag_s = null;
        this.tag_b = tag_b;
        this.list = new Vector<Object>();
    }

    /**
     * Replaces the text that toString returns.
     */
    public void setString(String str)
    {
        this.tag_s = str;
    }

    @Override
    public String toString()
    {
        // A null tag_s yields an empty string, so a new LvObject() prints as "" rather than
        // "null".
        return (this.tag_s == null) ? "" : this.tag_s;
    }

    /**
     * The suppression is needed because Vector.clone returns Object, so the cast at the list copy
     * is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public LvObject clone()
    {
        // Builds the copy with a constructor instead of Object.clone, so no
        // CloneNotSupportedException can arise. The empty Vector made here is discarded when the
        // list is copied below.
        LvObject obj = new LvObject();

        obj.tag_i = this.tag_i;
        obj.tag_l = this.tag_l;
        // The Color and the tag_o object are copied by reference, so the original and the copy
        // share the same instances.
        obj.tag_c = this.tag_c;
        obj.tag_o = this.tag_o;
        // Gives the copy an equal but distinct String instance; a null tag_s stays null.
        obj.tag_s = (this.tag_s == null) ? null : new String(this.tag_s);
        obj.tag_b = this.tag_b;
        // Vector.clone makes a new vector holding the same element references. Adding to or
        // removing from the copy's list leaves the original untouched, but changes to a shared
        // element show in both.
        obj.list = (Vector<Object>) this.list.clone();

        return obj;
    }

}
