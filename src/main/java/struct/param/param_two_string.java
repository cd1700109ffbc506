/*
 * A mutable pair of strings plus an int, with null-aware equality checks on each string.
 */
package struct.param;

public class param_two_string
{
	public String	string1	= null;
	public String	string2	= null;
	public int intValue = 0;

	/**
	 * The same reference, including both being null, gives true; a null string1 against a non-null
	 * value gives false; otherwise equals decides.
	 */
	public boolean string1IsSame( String value )
	{
		if ( string1 == value )
			return true;

		if ( string1 != null )
			return string1.equals(value);

		return false;
	}
    public boolean string2IsSame( String value )
    {
    	if ( string2 == value )
            return true;

        if ( string2 != null )
            return string2.equals(value);

        return false;
    }
}
