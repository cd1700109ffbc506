/*
 * Paints Swing-style 3D bevels and rounded-rectangle outlines and fills with java.awt.Graphics,
 * where each of the four corners can be round or square on its own. drawRoundBoundBezel picks one
 * of three looks and builds it from drawRoundRect outlines, the square drawLoweredRoundBoundBezel,
 * or its own per-color arcs and lines. The fill methods paint a fillRoundRect and then cover each
 * square corner with a small fillRect. The outline and fill methods translate the origin to x, y
 * and translate it back when done. Only drawRoundBoundBezel restores the previous color; the
 * others leave the Graphics set to the last color they used.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Graphics;

/**
 * <p>内容摘要: 绘图工具类</p>
**/
public class BasicPaintBrush {

	/**
	 * Draws a sunken square-cornered double border: darkShadow on the outer top and left, shadow
	 * one pixel in, lightHighlight on the outer bottom and right, and highlight one pixel in.
	 * Lines run from 0,0 to w-1,h-1 in the current coordinates and x and y don't move them, so the
	 * caller must translate first, as drawRoundBoundBezel does.
	 */
	public static void drawLoweredRoundBoundBezel(Graphics g, int x, int y, int w, int h,
            Color shadow, Color darkShadow,
            Color highlight, Color lightHighlight) {
    g.setColor(darkShadow);
    g.drawLine(0, 0, 0, h - 1);
    g.drawLine(1, 0, w - 2, 0);
    g.setColor(shadow);
    g.drawLine(1, 1, 1, h - 2);
    g.drawLine(1, 1, w - 3, 1);
    g.setColor(lightHighlight);
    g.drawLine(0, h - 1, w - 1, h - 1);
    g.drawLine(w - 1, h - 1, w - 1, 0);
    g.setColor(highlight);
    g.drawLine(1, h - 2, w - 2, h - 2);
    g.drawLine(w - 2, h - 2, w - 2, 1);
	}
	
	/**
	 * Paints a two-pixel bevel inside the w by h box at x,y, with arcs of the given diameters on
	 * the corners flagged round. Pressed and default gives two plain outlines; pressed alone gives
	 * the square sunken border; default alone gives a dark outline plus a raised bevel inset one
	 * pixel; neither gives a raised bevel at the box edge.
	 */
	public static void drawRoundBoundBezel(Graphics g, int x, int y, int w, int h,
			boolean isPressed, boolean isDefault,
            Color shadow, Color darkShadow,
            Color highlight, Color lightHighlight,int horizonDiameter,int verticalDiameter,
            boolean leftTopRound, boolean leftBottomRound,boolean rightTopRound, boolean rightBottomRound)
	{
		Color oldColor = g.getColor();
		// Everything below works in box-relative coordinates; the translate(-x, -y) at the end
		// must stay paired with this.
		g.translate(x, y);
		if(isPressed&&isDefault)
		{
			// Diameters aren't clamped on this path; drawRoundRect clamps them to its own width
			// and height.
			drawRoundRect(g, 0, 0, w-1, h-1, horizonDiameter, verticalDiameter, leftTopRound, leftBottomRound, rightTopRound, rightBottomRound, darkShadow);
			drawRoundRect(g, 1, 1, w-3, h-3, horizonDiameter, verticalDiameter, leftTopRound, leftBottomRound, rightTopRound, rightBottomRound, shadow);
		}else
		{
	    	// Keeps an arc's bounding box no wider or taller than the box; for example, w=8 with
	    	// diameter 12 draws arcs 8 wide.
	    	if(horizonDiameter>w)
	    	{
	    		horizonDiameter = w;
	    	}
	    	if(verticalDiameter>h)
	    	{
	    		verticalDiameter = h;
	    	}
	    	if(isPressed){
	    		drawLoweredRoundBoundBezel(g, x, y, w, h,
    		            shadow, darkShadow,
    		            highlight, lightHighlight);
	    	}else if(isDefault){
	    		// Default look: a dark outline on the outer pixel, then the raised bevel one pixel
	    		// further in, so the light rings sit at offsets 1 and 2 and the shadow rings at
	    		// w-3,h-3 and w-2,h-2.
	    		drawRoundRect(g, 0, 0, w-1, h-1, horizonDiameter, verticalDiameter, leftTopRound, leftBottomRound, rightTopRound, rightBottomRound, darkShadow);
	    		g.setColor(lightHighlight);
	    	    // Straight edges start and end half a diameter inside a round corner so they meet
	    	    // the arc ends; w=100 and diameter 10 with both top corners round gives a top line
	    	    // from 7 to 92.
	    	    int lineStartX = 2,lineEndX=w-3;
	    	    int lineStartY = 1;
	    	    if(leftTopRound){
	    	    	// drawArc angles are degrees counter-clockwise from 3 o'clock, so 90–180 is
	    	    	// the top-left quarter. The top-right corner is split: 45–90 is drawn in the
	    	    	// light colors with the top edge, and 0–45 is drawn later in the shadow colors
	    	    	// with the right edge.
	    	    	g.drawArc(1, 1, horizonDiameter, verticalDiameter, 90, 90);
	    	    	lineStartX += horizonDiameter/2;
        	    	lineStartY += verticalDiameter/2;
	    	    }
	    	    if(rightTopRound){
	    	    	g.drawArc(w-3-horizonDiameter,1, horizonDiameter, verticalDiameter, 45, 45);
		    	    lineEndX -= horizonDiameter/2;
	    	    }
	    	    g.drawLine(lineStartX, 1, lineEndX, 1);
	    	    
	    	    int lineEndY = h-3;
	    	    if(leftBottomRound)
	    	    {
	    	    	// The bottom-left corner is split the same way: 180–225 goes with the lit left
	    	    	// edge and 225–270 with the shadowed bottom edge. The bottom-right corner,
	    	    	// 270–360, is wholly shadowed.
	    	    	g.drawArc(1,h-3-verticalDiameter, horizonDiameter, verticalDiameter, 180, 45);
	    	    	lineEndY -= verticalDiameter/2;
	    	    }
	    	    g.drawLine( 1, lineStartY, 1, lineEndY);//左
	    	    
	            g.setColor(highlight);
	    	    lineStartX = 3;
	    	    lineEndX=w-4;
	    	    lineStartY = 2;
	    	    if(leftTopRound){
	    	    	g.drawArc(2,2, horizonDiameter, verticalDiameter, 90, 90);
		    	    lineStartX += horizonDiameter/2;
					lineStartY += verticalDiameter/2;
	    	    }
	    	    if(rightTopRound){
	    	    	g.drawArc(w-4-horizonDiameter,2, horizonDiameter, verticalDiameter, 45, 45);
	      	    	lineEndX -= horizonDiameter/2;
	      	    }
	    	    g.drawLine( lineStartX, 2, lineEndX, 2);//上
	    	    
	    	    lineEndY = h-4;
	    	    if(leftBottomRound)
	    	    {
	    	    	g.drawArc(2,h-4-verticalDiameter,  horizonDiameter, verticalDiameter, 180, 45);
	    	    	lineEndY -= verticalDiameter/2;
	    	    }
	    	    g.drawLine(2, lineStartY, 2, lineEndY);//左
	    	    
	            // Shadow side: the right and bottom edges, each with its half of the adjoining
	            // corners.
	            g.setColor(shadow);
	    	    lineStartY = 2;
	    	    lineEndY = h-4;
	    	    if(rightTopRound){
	    	    	g.drawArc(w-3-horizonDiameter,2,  horizonDiameter, verticalDiameter, 0, 45);
	    	    	lineStartY += verticalDiameter/2;
	    	    }
	    	    // lineEndX is reset for the bottom edge and is shortened only if the bottom-right
	    	    // corner is round.
	    	    lineEndX = w-3;
	    	    if(rightBottomRound){
	    	    	g.drawArc(w-3-horizonDiameter,h-3-verticalDiameter,  horizonDiameter, verticalDiameter, 270, 90);
	    	    	lineEndY -= verticalDiameter/2;
	    	    	lineEndX -= horizonDiameter/2;
	    	    }
	    	    g.drawLine(w-3, lineStartY, w-3, lineEndY);//右
	    	    
	    	    lineStartX = 2;
	    	    if(leftBottomRound){
	    	    	g.drawArc(2,h-3-verticalDiameter,  horizonDiameter, verticalDiameter, 225, 45);
	    	    	lineStartX += horizonDiameter/2;
	    	    }
	    	    g.drawLine( lineStartX, h-3, lineEndX, h-3); //下
	    	    
	    	    g.setColor(darkShadow);
	    	    lineStartY = 1;
	    	    lineEndY = h-2;
	    	    if(rightTopRound){
	    	    	g.drawArc(w-2-horizonDiameter,1,  horizonDiameter, verticalDiameter, 0, 45);
	    	    	lineStartY += verticalDiameter/2;
	    	    }
	    	    lineEndX = w-2;
	    	    if(rightBottomRound){
	    	    	g.drawArc(w-2-horizonDiameter,h-2-verticalDiameter,  horizonDiameter, verticalDiameter, 270, 90);
	    	    	lineEndY -= verticalDiameter/2;
	    	    	lineEndX -= horizonDiameter/2;
	    	    }
	    	    g.drawLine(w-2, lineStartY, w-2, lineEndY);//右
	    	    
	    	    lineStartX = 1;
	    	    if(leftBottomRound){
	    	    	g.drawArc(1,h-2-verticalDiameter,  horizonDiameter, verticalDiameter, 225, 45);
	    	    	lineStartX += horizonDiameter/2;
	    	    }
	    	    g.drawLine( lineStartX, h-2,lineEndX, h-2); //下
	    	}else
	    	{
	    	    // Raised look with no outline: the same four rings as the default branch, shifted
	    	    // one pixel outward, so lightHighlight and darkShadow run along the box edge.
	    	    g.setColor(lightHighlight);
	    	    int lineStartX = 0,lineEndX=w-2;
	    	    int lineStartY = 0;
	    	    if(leftTopRound){
	    	    	g.drawArc(0, 0, horizonDiameter, verticalDiameter, 90, 90);
	    	    	lineStartX += horizonDiameter/2;
        	    	lineStartY += verticalDiameter/2;
	    	    }
	    	    if(rightTopRound){
	    	    	g.drawArc(w-2-horizonDiameter,0,  horizonDiameter, verticalDiameter, 45, 45);
		    	    lineEndX -= horizonDiameter/2;
	    	    }
	    	    g.drawLine(lineStartX, 0, lineEndX, 0);
	    	    
	    	    int lineEndY = h-1;
	    	    if(leftBottomRound)
	    	    {
	    	    	g.drawArc(0,h-1-verticalDiameter,  horizonDiameter, verticalDiameter, 180, 45);
	    	    	lineEndY -= verticalDiameter/2;
	    	    }
	    	    g.drawLine( 0, lineStartY, 0, lineEndY);//左
	    	    
	            g.setColor(highlight);
	    	    lineStartX = 2;
	    	    lineEndX=w-3;
	    	    lineStartY = 1;
	    	    if(leftTopRound){
	    	    	g.drawArc(1,1, horizonDiameter, verticalDiameter, 90, 90);
		    	    lineStartX += horizonDiameter/2;
					lineStartY += verticalDiameter/2;
	    	    }
	    	    if(rightTopRound){
	    	    	g.drawArc(w-3-horizonDiameter,1, horizonDiameter, verticalDiameter, 45, 45);
	      	    	lineEndX -= horizonDiameter/2;
	      	    }
	    	    g.drawLine( lineStartX, 1, lineEndX, 1);//上
	    	    
	    	    lineEndY = h-3;
	    	    if(leftBottomRound)
	    	    {
	    	    	g.drawArc(1,h-3-verticalDiameter,  horizonDiameter, verticalDiameter, 180, 45);
	    	    	lineEndY -= verticalDiameter/2;
	    	    }
	    	    g.drawLine(1, lineStartY, 1, lineEndY);//左
	    	    
	            g.setColor(shadow);
	    	    lineStartY = 1;
	    	    lineEndY = h-3;
	    	    if(rightTopRound){
	    	    	g.drawArc(w-2-horizonDiameter,1,  horizonDiameter, verticalDiameter, 0, 45);
	    	    	lineStartY += verticalDiameter/2;
	    	    }
	    	    lineEndX = w-2;
	    	    if(rightBottomRound){
	    	    	g.drawArc(w-2-horizonDiameter,h-3-verticalDiameter,  horizonDiameter, verticalDiameter, 270, 90);
	    	    	lineEndY -= verticalDiameter/2;
	    	    	lineEndX -= horizonDiameter/2;
	    	    }
	    	    g.drawLine( w-2, lineStartY, w-2, lineEndY);//右
	    	    
	    	    lineStartX = 1;
	    	    if(leftBottomRound){
	    	    	g.drawArc(1,h-2-verticalDiameter,  horizonDiameter, verticalDiameter, 225, 45);
	    	    	lineStartX += horizonDiameter/2;
	    	    }
	    	    g.drawLine( lineStartX, h-2, lineEndX, h-2); //下
	    	    
	            g.setColor(darkShadow);
	    	    lineStartY = 0;
	    	    lineEndY = h-1;
	    	    if(rightTopRound){
	    	    	g.drawArc(w-1-horizonDiameter,0,  horizonDiameter, verticalDiameter, 0, 45);
	    	    	lineStartY += verticalDiameter/2;
	    	    }
	    	    lineEndX = w-1;
	    	    if(rightBottomRound){
	    	    	g.drawArc(w-1-horizonDiameter,h-1-verticalDiameter,  horizonDiameter, verticalDiameter, 270, 90);
	    	    	lineEndY -= verticalDiameter/2;
	    	    	lineEndX -= horizonDiameter/2;
	    	    }
	    	    g.drawLine(w-1, lineStartY, w-1, lineEndY);//右
	    	    
	    	    lineStartX = 0;
	    	    if(leftBottomRound){
	    	    	g.drawArc(0,h-1-verticalDiameter,  horizonDiameter, verticalDiameter, 225, 45);
	    	    	lineStartX += horizonDiameter/2;
	    	    }
	    	    g.drawLine( lineStartX, h-1, lineEndX, h-1); //下
	    	}
		}
    	g.translate(-x, -y);
    	g.setColor(oldColor);
	}
	
	
	/**
	 * Outlines a rectangle whose right and bottom edges lie at x+w and y+h, so it covers w+1 by
	 * h+1 pixels as Graphics.drawRect does; callers pass w-1 and h-1 to stay inside a box. Each
	 * round corner is a 90-degree arc of hd by vd, and the adjacent edges are cut short by half a
	 * diameter. The origin is restored, but the color stays set to color.
	 */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h,int hd,int vd,boolean leftTopRound, boolean leftBottomRound,
			boolean rightTopRound, boolean rightBottomRound,Color color)
	{
    	if(hd>w)
    	{
    		hd = w;
    	}
    	if(vd>h)
    	{
    		vd = h;
    	}
    	g.translate(x, y);
    	g.setColor(color);
    	// With w=20, h=10, hd=vd=8 and every corner round, the top and bottom lines run from 4 to
    	// 16 and the left and right lines from 4 to 6.
    	int lineStartX = 0,lineEndX=w;
	    if(leftTopRound){
	    	g.drawArc(0, 0, hd, vd, 90, 90);
	    	lineStartX += hd/2;
	    }
		// lineStartY is set here for the right edge, so that edge starts below the top-right arc.
		int lineStartY = 0,lineEndY=h;
	    if(rightTopRound){
	    	g.drawArc(w-hd,0,  hd, vd, 0, 90);
		    lineEndX -= hd/2;
		    lineStartY += vd/2;
	    }
	    g.drawLine(lineStartX, 0, lineEndX, 0); //上
	    
	    lineEndX = w;
	    if(rightBottomRound){
	    	g.drawArc(w-hd,h-vd,  hd, vd, 270, 90);
		    lineEndY -= vd/2;
		    lineEndX -= hd/2;
	    }
	    g.drawLine(w, lineStartY, w, lineEndY); //右
	    
	    lineStartX = 0;
	    lineEndY = h;
	    if(leftBottomRound){
	    	g.drawArc(0,h-vd,  hd, vd, 180, 90);
		    lineStartX += hd/2;
		    lineEndY -= vd/2;
	    }
	    g.drawLine( lineStartX, h, lineEndX, h);//底
	    
	    // The left edge reuses lineEndY from the bottom-left check above, so that check must run
	    // before this line.
	    lineStartY = 0;
	    if(leftTopRound){
		    lineStartY += vd/2;
	    }
	    g.drawLine(0, lineStartY, 0, lineEndY); //左
    	g.translate(-x, -y);
	}
	
	/**
	 * Fills a rectangle whose corners are each round or square, choosing between the variant that
	 * may grow the shape to fit the diameters and the one that keeps the given size.
	 */
	public static void drawRoundRectFill(Graphics g,int x, int y,int w,int h,int horizonDiameter,int verticalDiameter,
			boolean leftTopRound, boolean leftBottomRound,boolean rightTopRound, boolean rightBottomRound, boolean basedStandard,boolean standardByLeft,boolean standardByTop,Color color)
	{
		if(basedStandard)
		{
			paintRoundRectFillHasStandard(g, x, y, w, h, horizonDiameter, verticalDiameter, leftTopRound, leftBottomRound, rightTopRound, rightBottomRound,standardByLeft,standardByTop,color);
		}else
		{
			paintRoundRectFillNotHasStandard(g, x, y, w, h, horizonDiameter, verticalDiameter, leftTopRound, leftBottomRound, rightTopRound, rightBottomRound, color);
		}
	}
	
	/**
	 * Outlines through drawRoundRect only when basedStandard is true; otherwise nothing is drawn.
	 */
	public static void drawRoundRectNotFill(Graphics g, int x, int y, int w, int h,int horizonDiameter,int verticalDiameter,
			boolean leftTopRound, boolean leftBottomRound, boolean rightTopRound, boolean rightBottomRound, boolean basedStandard,boolean standardByLeft,boolean standardByTop,Color color)
	{
		if(basedStandard)
		{
			drawRoundRect(g, x, y, w, h, horizonDiameter, verticalDiameter, leftTopRound, leftBottomRound, rightTopRound, rightBottomRound,color);
		}
	}
	
    /**
     * Grows the shape to at least the diameters, so a box smaller than a corner still gets whole
     * arcs; standardByLeft and standardByTop choose which side stays fixed while growing.
     */
    public static void paintRoundRectFillHasStandard(Graphics g,int x, int y,int w,int h,int horizonDiameter,int verticalDiameter,
    		boolean leftTopRound, boolean leftBottomRound,boolean rightTopRound, boolean rightBottomRound, boolean standardByLeft,boolean standardByTop,Color color)
    {
    	int RectX = x,RectY = y;
    	int RectWidth = w,RectHeight = h;
    	if(RectWidth < horizonDiameter)
    	{
    		RectWidth = horizonDiameter;
    		// Growing keeps the left edge when standardByLeft is true and the right edge
    		// otherwise: x=10, w=6 and diameter 10 give width 10 and RectX 6, so the right edge
    		// stays at 16.
    		if(!standardByLeft)
    		{
    			RectX += (w-RectWidth);
    		}
    	}
    	if(RectHeight < verticalDiameter)
    	{
    		RectHeight = verticalDiameter;
    		if(!standardByTop)
    		{
    			RectY += (h-RectHeight);
    		}
    	}
    	g.translate(RectX, RectY);
    	g.setColor(color);
    	g.fillRoundRect(0, 0, RectWidth, RectHeight, horizonDiameter, verticalDiameter);
    	
    	// fillRoundRect rounds all four corners, so each corner not flagged round is squared off
    	// by filling a block over it.
    	if(!(leftTopRound&&leftBottomRound&&rightTopRound&&rightBottomRound))
    	{
        	// Half the diameter plus one, so the block covers the whole arc area even when integer
        	// division truncates; diameter 9 gives a 5-pixel block.
        	int horizonRadius = horizonDiameter/2+1;
        	int verticalRadius = verticalDiameter/2+1;
    		if(!leftTopRound)
    		{
    			g.fillRect(0, 0, horizonRadius, verticalRadius);
    		}
    		if(!rightTopRound)
    		{
    			g.fillRect(RectWidth-horizonRadius, 0, horizonRadius, verticalRadius);
    		}
    		if(!leftBottomRound)
    		{
    			g.fillRect(0, RectHeight-verticalRadius, horizonRadius, verticalRadius);
    		}
    		if(!rightBottomRound)
    		{
    			g.fillRect(RectWidth-horizonRadius, RectHeight-verticalRadius, horizonRadius, verticalRadius);
    		}
    	}
    	g.translate(-RectX,-RectY);
    }
    
    /**
     * Fills at exactly the given size, without growing to fit the diameters.
     */
    public static void paintRoundRectFillNotHasStandard(Graphics g,int x, int y,int w,int h,int horizonDiameter,int verticalDiameter,
    		boolean leftTopRound, boolean leftBottomRound,boolean rightTopRound, boolean rightBottomRound, Color color)
    {
    	int RectX = 0,RectY = 0;
    	int RectWidth = w,RectHeight = h;
    	g.translate(x, y);
    	g.setColor(color);
    	g.fillRoundRect(0, 0, w, h, horizonDiameter, verticalDiameter);
    	
    	if(!(leftTopRound&&leftBottomRound&&rightTopRound&&rightBottomRound))
    	{
        	int horizonRadius = horizonDiameter/2+1;
        	int verticalRadius = verticalDiameter/2+1;
        	// Caps the blocks at half the width and height so they don't run past the middle; w=6
        	// with diameter 10 caps the block at 3 instead of 6.
        	if(horizonRadius>(w/2))
        	{
        		horizonRadius = w/2;
        	}
        	if(verticalRadius>(h/2))
        	{
        		verticalRadius = h/2;
        	}
    		if(!leftTopRound)
    		{
    			g.fillRect(0, 0, horizonRadius, verticalRadius);
    		}
    		if(!rightTopRound)
    		{
    			g.fillRect(RectWidth-horizonRadius, 0, horizonRadius, verticalRadius);
    		}
    		if(!leftBottomRound)
    		{
    			g.fillRect(0, RectHeight-verticalRadius, horizonRadius, verticalRadius);
    		}
    		if(!rightBottomRound)
    		{
    			g.fillRect(RectWidth-horizonRadius, RectHeight-verticalRadius, horizonRadius, verticalRadius);
    		}
    	}
    	g.translate(-x,-y);
    }
}
