/*
 * Pairs two strings with an int and offers null-aware equality checks on each string.
 */
package struct;

public class struct_two_string {
    public String string1 = null;
    public String string2 = null;

    public int intValue;

    public boolean string1IsSame(String s1) {
        // The same reference, including both null, matches; a null field never matches a non-null
        // argument.
        if (this.string1 == s1) {
            return true;
        } else if (this.string1 != null) {
            return this.string1.equals(s1);
        } else {
            return false;
        }
    }

    public boolean string2IsSame(String s2) {
        if (this.string2 == s2) {
            return true;
        } else if (this.string2 != null) {
            return this.string2.equals(s2);
        } else {
            return false;
        }
    }

}
