package rseStruct;

/**
 * Holds a text that a language list fills in.
 */
public class RseObject
{
	public String tag_s = null;
}
