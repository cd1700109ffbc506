/*
 * Receives a press made outside the focused component; the return value declares dispatch or
 * consume.
 */
package Interface;

public interface InterfaceMouseEvent
{
    public static final int MOUSE_EVENT_DISPATCH = 0;
    public static final int MOUSE_EVENT_CONSUME  = 1;
    public int responeMouseEvent(int id, int button, int clickCount, Object source);
}
