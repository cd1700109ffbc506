/*
 * Menu bar that, when the menu background image is loaded, drops its border and paints only that
 * image stretched to its size; otherwise it paints as a plain menu bar.
 */
package extend.comp;

import gui.GuiImages;

import java.awt.Graphics;

import javax.swing.JMenuBar;

public final class RMenuBar extends JMenuBar
{
	private static final long serialVersionUID = 1L;
	
	public RMenuBar()
	{
		super();
		
		if( null != GuiImages.menu_bg )
			setBorder( null );
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if( null != GuiImages.menu_bg )
		{
			g.drawImage( GuiImages.menu_bg.getImage(), 0, 0, 
					getWidth(), getHeight(),
					GuiImages.menu_bg.getImageObserver() );
		}
		else
			super.paintComponent(g);
	}
}
