/*
 * Holds the shared state of a drawn connection: a status code, an arrow direction that defaults to
 * 2 and a line thickness that defaults to 2. Subclasses choose the color, whether an arrow is
 * shown and which icon is used. The isNeedUpdate checks compare a new value with the stored one,
 * so callers can skip updates that would change nothing.
 */
package util;

import java.awt.Color;

import javax.swing.ImageIcon;

public abstract class ConnectionParser {
	protected int status;
	protected int arrowDirection = 2;
	private int thickness = 2;

	public ConnectionParser(int status) {
		this.status = status;
	}

	public ConnectionParser(int status, int arrowDirection) {
		this.status = status;
		this.arrowDirection = arrowDirection;
	}

	public abstract Color getStatusColor();

	public abstract boolean showArrow();

	public abstract ImageIcon getArrowIcon();

	public boolean isNeedUpdateStatus(int status) {
		return this.status != status;
	}

	public boolean isNeedUpdateArrowDirection(int direction) {
		return arrowDirection != direction;
	}

	public void updateStatus(int status) {
		this.status = status;
	}

	public void updateArrowDirection(int direction) {
		arrowDirection = direction;
	}

	public int getArrowDirection() {
		return arrowDirection;
	}

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}
}
