/*
 * Base for drawing one connection line, holding its status code, arrow direction and line
 * thickness. Subclasses map the status to a color and an arrow icon. The isNeedUpdate checks let
 * callers skip a change when the new value equals the current one.
 */
package view.data;

import java.awt.Color;

import javax.swing.ImageIcon;

public abstract class ConnectionParser
{
	/**
	 * Package-visible so subclasses read it directly in their switches.
	 */
	int status;
	// 2 means left
	int arrowDirection = 2;
	/**
	 * Defaults to 2 unless setThickness changes it.
	 */
	private int thickness = 2;

	public ConnectionParser(int status)
	{
		this.status = status;
	}
	
	public ConnectionParser(int status, int direction)
	{
		this.status = status;
		this.arrowDirection = direction;
	}

	abstract public Color getStatusColor();

	abstract public boolean showArrow();

	abstract public ImageIcon getArrowIcon();

	public boolean isNeedUpdateStatus(int newStatus) {
		return this.status != newStatus;
	}
	
	public boolean isNeedUpdateArrowDirection (int newDirection) { 
		return this.arrowDirection != newDirection;
	}
	
	public void updateStatus(int newStatus){
		this.status = newStatus;
	}
	
	public void updateArrowDirection(int newDirection){
		this.arrowDirection = newDirection;
	}
	
	public int getArrowDirection(){
		return this.arrowDirection;
	}
	
	public int getThickness()
	{
		return thickness;
	}

	public void setThickness(int thickness)
	{
		this.thickness = thickness;
	}

}
