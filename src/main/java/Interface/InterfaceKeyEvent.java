/*
 * Receives key events routed by the AWT listener, with their original source.
 */
package Interface;

public interface InterfaceKeyEvent
{
    public void responeKeyboardEvent(int id,int keyCode,char e,Object source);
}
