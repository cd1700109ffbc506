/*
 * Callback that a ViewThumbList invokes when a thumbnail asks to switch view.
 */
package thumbnails;

public interface ThumbSwitchListener {
	public void switchAction(ThumbSwitchEvent event);
}
