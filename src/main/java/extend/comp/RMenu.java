/*
 * Menu that, when the menu background image is loaded, turns its own background transparent and
 * stretches that image across its area before normal menu painting draws over it.
 */
package extend.comp;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JMenu;

public final class RMenu extends JMenu
{
	private static final long serialVersionUID = 1L;
	
	public RMenu()
	{
		if ( null != GuiImages.menu_bg )
				setBackground( new Color( 0, 0, 0, 0 ));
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
		
		super.paintComponent(g);

	}
}
