/*
 * A label that keeps its own icon and a zoom flag. With zoom off it leaves painting to JLabel.
 * With zoom on it passes the icon, the current height and the current width, in that order, to
 * rose.ImageUtils.compressImageIcon and stretches the result over the whole label. With no icon
 * set, paintComponent paints nothing, not even the label background or text.
 */
package view;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import rose.ImageUtils;

class MyIconLabel extends JLabel
{
	
	private ImageIcon icon ;
	private boolean isNeedZoom;
	
	public ImageIcon getIcon()
	{
		return this.icon;
	}
	
	/**
	 * Stores both values in this class's fields only and asks for no repaint, so the change shows
	 * on the next paintComponent.
	 */
	public void setIcon( ImageIcon icon,  boolean isNeedZoom)
	{
		this.icon = icon;
		this.isNeedZoom = isNeedZoom;
	}	
	
	protected void paintComponent(Graphics g)
	{
		if (null != this.icon )
		{		
			if (!isNeedZoom )
			{
				super.paintComponent(g);
			}
			else
			{
				ImageIcon tempIcon = rose.ImageUtils.compressImageIcon(icon,  
						getHeight(), getWidth() );					
				g.drawImage(tempIcon.getImage() , 0, 0, getWidth(), getHeight(), tempIcon.getImageObserver() );
			}
		}	
	}
}
