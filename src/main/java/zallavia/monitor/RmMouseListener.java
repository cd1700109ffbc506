/*
 * Callback interface for mouse wheel moves, with time and unit values, and for drags.
 */
package zallavia.monitor;

public interface RmMouseListener {
	public void mouseWheelMoved(long time, int unitWidth, int unitValue);

	public void mouseDragged(int unitWidth);
}
