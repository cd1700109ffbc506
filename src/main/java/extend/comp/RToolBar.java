/*
 * Tool bar that paints the toolbar background image stretched over its whole area in place of the
 * default painting, and falls back to default painting when no image is loaded.
 */
package extend.comp;

import gui.GuiImages;

import java.awt.Graphics;

import javax.swing.JToolBar;

public final class RToolBar extends JToolBar
{
	private static final long serialVersionUID = 1L;
    
	@Override
	protected void paintComponent(Graphics g)
	{
		if( null != GuiImages.toolbar_bg )
		{
			g.drawImage( GuiImages.toolbar_bg.getImage(), 0, 0, 
					getWidth(), getHeight(),
					GuiImages.toolbar_bg.getImageObserver() );
		}
		else
			super.paintComponent(g);		
	}
	
}
