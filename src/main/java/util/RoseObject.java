/*
 * Bag of loosely typed tag fields that constructors fill in different combinations, leaving the
 * rest at their defaults. In RoseOemTools, tag_i carries a job type and tag_s carries its display
 * label.
 */
package util;

import java.awt.Color;

public class RoseObject {

    public int tag_i = 0;

    public long tag_l = 0l;

    public Color tag_c = null;

    public Object tag_o = null;

    public String tag_s = null;

    public boolean tag_b = false;

    public Object list[] = null;

    public Object extend = null;

    public RoseObject() {}

    public RoseObject(Object obj, int value, String buff, boolean tf) {
        tag_o = obj;
        tag_i = value;
        tag_s = buff;
        tag_b = tf;
    }

    public RoseObject(String str) {
        tag_s = str;
    }

    public RoseObject(int value, String buff, boolean tf) {
        tag_i = value;
        tag_s = buff;
        tag_b = tf;
    }

    public RoseObject(String buff, int value) {
        tag_s = buff;
        tag_i = value;
    }

    public RoseObject(int value, boolean tf) {
        tag_i = value;
        tag_b = tf;
    }

    public RoseObject(String buff, Object obj) {
        tag_s = buff;
        tag_o = obj;
    }

    public RoseObject(String buff, boolean tf) {
        tag_s = buff;
        tag_b = tf;
    }

    public RoseObject(int value, Object obj) {
        tag_i = value;
        tag_o = obj;
    }

    public RoseObject(Object obj, int value, long lvalue, boolean tf) {
        tag_o = obj;
        tag_i = value;
        tag_l = lvalue;
        tag_b = tf;
    }

    public RoseObject(Object obj, int value) {
        tag_o = obj;
        tag_i = value;
    }

    public void setString(String s) {
        tag_s = s;
    }

    @Override
    public String toString() {
        // Returns tag_s, or an empty string when it is null. A JComboBox's default renderer uses
        // toString, so tag_s is the label it shows.
        return (null == tag_s ? "" : tag_s);
    }
}
