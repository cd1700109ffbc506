/*
 * A label whose icons can be scaled down to a height limit, given either per call or fixed at
 * construction.
 */
package rose.res.render;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ResRenderScalableLabel extends JLabel {
	private static final long serialVersionUID = -2978649690094204285L;

	/**
	 * A value of 0 or less means no limit.
	 */
	private int m_limitHeight = -1;
	
	public ResRenderScalableLabel() {
		m_limitHeight = -1;
	}
	public ResRenderScalableLabel(int renderHeight) {
		m_limitHeight = renderHeight;
	}

	public void setIcon(Icon icon,int limitHeight) {
		int height = limitHeight;
		if( icon != null && height > 0 && icon.getIconHeight() > height ){
			
			// The width keeps the aspect ratio, so a 32x48 icon with a 24 limit becomes 16x24.
			// Icons that need scaling must be ImageIcon instances because of the casts.
			int wid = (int) ( ( (float)icon.getIconWidth() * height ) / icon.getIconHeight() );
			
			BufferedImage dragImage = new BufferedImage(wid,height,BufferedImage.TYPE_INT_ARGB);
			Graphics2D g= dragImage.createGraphics();
			g.drawImage(((ImageIcon)icon).getImage(), 0,0,wid,height,((ImageIcon)icon).getImageObserver());
			g.dispose();
			
			icon = new ImageIcon(dragImage);
		}
		super.setIcon(icon);
	}
	@Override
	public void setIcon(Icon icon) {
		
		if( m_limitHeight > 0 ){
			setIcon(icon,m_limitHeight);
		}else{
			super.setIcon(icon);
		}
	}
	
	
}
