/*
 * Tool button whose tooltips use the global font and which, while the focus image is loaded,
 * paints that image stretched behind its content in place of the normal border.
 */
package extend.comp;

import com.oblenia.swing.ToolButton;

import gui.GuiImages;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JToolTip;

import sys.SysDefine;

public class RToolButton extends ToolButton 
{
	private static final long serialVersionUID = 1L;
	
	@Override
	public JToolTip createToolTip()
	{

		JToolTip tip = super.createToolTip();
		tip.setFont( SysDefine.GLOABLE_FONT );
		
		return tip;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		
		ImageIcon ii = GuiImages.toolbar_focuse;
		if( isBorderPainted() && null != ii )
		{
			
			// The image is drawn before super.paintComponent so that the icon and text land on top
			// of it.
			g.drawImage(ii.getImage(), 0, 0, getWidth(), getHeight(), ii.getImageObserver());			
		}
		
		super.paintComponent(g);	
	}
	
	@Override
	protected void paintBorder(Graphics g)
	{
		if( null == GuiImages.toolbar_focuse )
			super.paintBorder(g);
	}
	
		
}
