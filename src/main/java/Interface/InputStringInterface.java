/*
 * Validates, applies and reports invalid string input, each keyed by an int type.
 */
package Interface;

public interface InputStringInterface
{
    public boolean checkInputStringValid(int type, String input);
    public boolean DealInputEvent(int type, String str); 
    public boolean InputInvalidDisposeDialog(int type);
}
