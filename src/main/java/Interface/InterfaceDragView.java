/*
 * Draws a drag image of a component at a start position on Graphics.
 */
package Interface;

import java.awt.Component;
import java.awt.Graphics;

public interface InterfaceDragView
{
    public void drawDragView(Component comp, Graphics g, int start_x, int start_y);
}
