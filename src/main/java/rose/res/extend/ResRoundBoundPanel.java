/*
 * Panel whose rounded outline, corner settings and hit-testing are handed to a RoundRect helper.
 * The panel is made non-opaque at construction, and its own setOpaque ignores later calls. Each
 * setBounds call copies the new bounds to the helper. paint draws the rounded rectangle unless the
 * panel is transparent, then paints the normal Swing content on top.
 */
package rose.res.extend;

import com.oblenia.swing.RoundBound;
import com.oblenia.swing.RoundRect;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * 圆角控件
 *
 */
public class ResRoundBoundPanel extends JPanel implements RoundBound
{
    /**
     * Holds the corner flags, the diameter and the bounds that drawing and hit-testing use. Every
     * RoundBound getter and setter here forwards to it.
     */
    RoundRect roundRect = new RoundRect() ;

    private boolean transparent = false ;

    public ResRoundBoundPanel()
    {
        // This calls the superclass directly because this class's own setOpaque does nothing, so
        // the panel stays non-opaque.
        super.setOpaque(false) ;
    }

    /**
     * Whether a point counts as inside the panel is decided by the helper, using this panel and
     * its stored bounds.
     */
    public boolean contains(int x, int y)
    {
        return roundRect.contains(this, x, y) ;
    }

    public int getDiameter()
    {
        return roundRect.getDiameter() ;
    }

    public int getRadius()
    {
        return roundRect.getRadius() ;
    }

    public boolean isLeftBottomRound()
    {
        return roundRect.isLeftBottomIsRound() ;
    }

    public boolean isLeftTopRound()
    {
        return roundRect.isLeftTopIsRound() ;
    }

    public boolean isRightBottomRound()
    {
        return roundRect.isRightBottomIsRound() ;
    }

    public boolean isRightTopRound()
    {
        return roundRect.isRightTopIsRound() ;
    }

    public boolean isShowRound()
    {
        return roundRect.isShowRoundBounds() ;
    }

    public boolean isStandardByLeft()
    {
        return roundRect.isStandardByLeft() ;
    }

    public boolean isStandardByTop()
    {
        return roundRect.isStandardByTop() ;
    }

    public boolean isTransparent()
    {
        return transparent ;
    }

    /**
     * The outline is drawn before super.paint so that children and borders end up on top of it.
     * With transparent set, only the normal painting happens.
     */
    public void paint(Graphics g)
    {
        if (!transparent)
            roundRect.paintRoundRectangle(this, g) ;
        super.paint(g);
    }

    //不透明属性不可设置
    public void setOpaque(boolean isOpaque)
    {
        ;
    }

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height) ;
        // The helper gets the same bounds as the component, so its outline and hit area follow
        // each move or resize.
        roundRect.setBounds(x, y, width, height) ;
    }

    public void setBounds(Rectangle r)
    {
        // This goes through the int version so the helper is updated too.
        setBounds(r.x, r.y, r.width, r.height) ;
    }

    public void setDiameter(int diameter)
    {
        roundRect.setDiameter(diameter) ;
    }

    public void setLeftBottomRound(boolean showRound)
    {
        roundRect.setLeftBottomIsRound(showRound) ;
    }

    public void setLeftTopRound(boolean showRound)
    {
        roundRect.setLeftTopIsRound(showRound) ;
    }

    public void setRightBottomRound(boolean showRound)
    {
        roundRect.setRightBottomIsRound(showRound) ;
    }

    public void setRightTopRound(boolean showRound)
    {
        roundRect.setRightTopIsRound(showRound) ;
    }

    public void setStandardByLeft(boolean StandardByLeft)
    {
        roundRect.setStandardByLeft(StandardByLeft) ;
    }

    public void setStandardByTop(boolean StandardByTop)
    {
        roundRect.setStandardByTop(StandardByTop) ;
    }

    public void setTransparent(boolean transparent)
    {
        this.transparent = transparent ;
    }
}
