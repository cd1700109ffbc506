/*
 * Displays a sequence of images on an AWT canvas, advancing one frame every delay milliseconds on
 * a background thread that run drives. Each setter acts as a bean property. It first fires a
 * vetoable change, so a listener can reject the value by throwing before the field changes, then
 * fires a property change. The canvas listens to its own changes, so switching RepeatMode while
 * previewing restarts the animation. run, paint, setImageList and addImage all synchronize on the
 * canvas, which is how the caller and the display thread share the image list and current frame.
 */
package rose;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import util.RoseTools;

public class Animator extends Canvas implements Runnable, PropertyChangeListener {
	private static final long serialVersionUID = -4688561479742304460L;

	public Animator() {
		maxWidth = 0;
		maxHeight = 0;
		vetos = new VetoableChangeSupport(this);
		changes = new PropertyChangeSupport(this);
		changes.addPropertyChangeListener(this);
	}
	
	/**
	 * The display thread reads delay at each wait, so a new value applies from the next frame. An
	 * equal value fires no events.
	 */
	public void setDelay(int newDelay) throws PropertyVetoException {
		if (delay != newDelay) {
			Integer oldDelayInt = new Integer(delay);
			Integer newDelayInt = new Integer(newDelay);
			vetos.fireVetoableChange("Delay", oldDelayInt, newDelayInt);
			delay = newDelay;
			changes.firePropertyChange("Delay", oldDelayInt, newDelayInt);
		}
	}

	public int getDelay() {
		return delay;
	}

	/**
	 * run checks its pass counter against numLoops only while repeat mode is off.
	 */
	public void setNumLoops(int newNumLoops) throws PropertyVetoException {
		if (numLoops != newNumLoops) {
			Integer oldNumLoopsInt = new Integer(numLoops);
			Integer newNumLoopsInt = new Integer(newNumLoops);
			vetos.fireVetoableChange("NumLoops", oldNumLoopsInt, newNumLoopsInt);
			numLoops = newNumLoops;
			changes.firePropertyChange("NumLoops", oldNumLoopsInt, newNumLoopsInt);
		}
	}

	public int getNumLoops() {
		return numLoops;
	}

	public void setRepeatMode(boolean newRepeatMode) throws PropertyVetoException {
		if (forever != newRepeatMode) {
			Boolean oldRepeatModeBool = new Boolean(forever);
			Boolean newRepeatModeLoopsBool = new Boolean(newRepeatMode);
			vetos.fireVetoableChange("RepeatMode", oldRepeatModeBool, newRepeatModeLoopsBool);
			forever = newRepeatMode;
			changes.firePropertyChange("RepeatMode", oldRepeatModeBool, newRepeatModeLoopsBool);
		}
	}

	public boolean getRepeatMode() {
		return isRepeatMode();
	}

	public boolean isRepeatMode() {
		return forever;
	}

	public synchronized void setImageList(URL[] newImageList) throws PropertyVetoException {
		// Any running thread is stopped before the list is rebuilt, so run never walks a list that
		// is half replaced.
		boolean wasAnimating = displayThread != null;
		if (wasAnimating) stopAnimation();
		URL[] oldImageList = getImageList();
		vetos.fireVetoableChange("ImageList", oldImageList, newImageList);
		currentImage = null;
		images = new Vector<AnimatorImage>();
		for (int i = 0; i < newImageList.length; i++) {
			addImage(newImageList[i]);
		}
		changes.firePropertyChange("ImageList", oldImageList, newImageList);
		// At design time, outside preview and with no animation running before, only the first
		// image is shown as a still frame. In every other case the animation is restarted.
		if (!wasAnimating && !previewMode && Beans.isDesignTime()) {
			if (newImageList.length > 0) {
				currentImage = images.elementAt(0).image;
			}
		} else {
			startAnimation();
		}
		repaint();
	}

	public synchronized URL[] getImageList() {
		URL[] list = new URL[images.size()];
		int i = 0;
		for (Enumeration<AnimatorImage> enum1 = images.elements();enum1.hasMoreElements();) {
			AnimatorImage image = enum1.nextElement();
			list[i++] = image.url;
		}

		return list;
	}

	public void setClearFrame(boolean newClearFrame) throws PropertyVetoException {
		if (clearFrame != newClearFrame) {
			Boolean oldClearFrameBool = new Boolean(clearFrame);
			Boolean newClearFrameBool = new Boolean(newClearFrame);
			vetos.fireVetoableChange("ClearFrame", oldClearFrameBool, newClearFrameBool);
			clearFrame = newClearFrame;
			changes.firePropertyChange("ClearFrame", oldClearFrameBool, newClearFrameBool);
		}
	}

	public boolean getClearFrame() {
		return isClearFrame();
	}

	public boolean isClearFrame() {
		return clearFrame;
	}

	/**
	 * Has an effect only at design time. Enabling it starts the animation when images exist; any
	 * other change stops it.
	 */
	public void setPreviewMode(boolean newPreviewMode) {
		if (previewMode != newPreviewMode && Beans.isDesignTime()) {
			previewMode = newPreviewMode;
			if (previewMode && images.size() > 0) {
				startAnimation();
			} else {
				stopAnimation();
			}
		}
	}

	public boolean getPreviewMode() {
		return isPreviewMode();
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	public synchronized void addImage(URL url) {
		Image image = getToolkit().getImage(url);
		// The first image is always loaded at once, so a frame and a size exist. At design time
		// without preview, later images are left for run to load when they are first shown.
		boolean loadWait = images.size() == 0 || previewMode || !Beans.isDesignTime();
		if (loadWait) {
			imageLoadWait(image);
		}
		images.addElement(new AnimatorImage(url, image, loadWait, this));
	}

	public void startAnimation() {
		if (displayThread == null) {
			displayThread = new Thread(this);
			displayThread.start();
		} else {
			// An existing display thread must end before a new one starts; stopAnimation waits for that.
			stopAnimation();
			displayThread = new Thread(this);
			displayThread.start();
		}
	}

	public void stopAnimation() {
		if (displayThread != null) {
			stopThread = true;
			// Polls every 100 ms until the thread exits. When the caller holds this canvas's
			// monitor, as setImageList does, wait releases that monitor. The display thread needs
			// the monitor to return from its own wait, see stopThread and end, so a plain sleep
			// here would block both threads.
			while(displayThread.isAlive()) {
				if (Thread.holdsLock(this)) {
					try {
						wait(100L);
					} catch (InterruptedException e) {
					}
				} else {
					RoseTools.sleep(100L);
				}
			}
			// Cleared so the next display thread does not start with the stop flag already set.
			stopThread = false;
			displayThread = null;
		}
	}
	
	/**
	 * Set by stopAnimation and checked by run after each delay wait.
	 */
	private boolean stopThread = false;

	protected int delay = 500;
	protected int numLoops = 1;
	protected boolean forever = true;
	protected Vector<AnimatorImage> images = new Vector<AnimatorImage>();
	protected transient Image currentImage = null;
	protected transient Thread displayThread;
	/**
	 * Largest width and height among the loaded images, used as the preferred size.
	 */
	protected int maxWidth;
	protected int maxHeight;
	protected boolean clearFrame = false;
	protected boolean previewMode = false;
	VetoableChangeSupport vetos;
	private PropertyChangeSupport changes;

	@Override
	public synchronized void run() {
		// Counts passes over the image list. When forever is true the bound is ignored and only
		// stopThread ends the loop. Example: numLoops 2, forever false and three images at 500 ms
		// give six frames over about 3 s.
		for (int i = 0; i < numLoops || forever; i++) {
			// With no images, each pass idles for one delay while still honouring the stop flag.
			if (images.size() == 0) {
				try {
					wait(delay);
				} catch (InterruptedException e) {
				}
				if (stopThread) {
					return;
				}
			} else {
				for (int j = 0; j < images.size(); j++) {
					synchronized(this) {
						try {
							wait(delay);
						} catch (InterruptedException e) {
						}
						if(stopThread) {
							return;
						}
						AnimatorImage ai = images.elementAt(j);
						// Images deferred by addImage are loaded here. The entry is then replaced
						// with one marked loaded, so this wait happens only once per image.
						if (!ai.loaded) {
							imageLoadWait(ai.image);
							images.setElementAt(new AnimatorImage(ai.url, ai.image, true, ai.comp), j);
						}
						currentImage = ai.image;
					} repaint();
				}
			}
		}
	}

	@Override
	public synchronized void paint(Graphics g) {
		if (currentImage != null) {
			g.drawImage(currentImage, 0, 0, this);
		}
	}

	@Override
	public void update(Graphics g) {
		// With clearFrame set, the inherited update clears the background before painting;
		// otherwise the new frame is drawn over the previous one.
		if (clearFrame) {
			super.update(g);
		} else {
			paint(g);
		}
	}

	@Override
	public Dimension preferredSize() {
		// An empty canvas asks for 10 by 10 pixels.
		if (images == null || images.size() == 0) {
			return new Dimension(10, 10);
		} else {
			return new Dimension(maxWidth, maxHeight);
		}
	}

	@Override
	public Dimension minimumSize() {
		return preferredSize();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// Only RepeatMode changes made in preview mode restart the animation; other properties are
		// ignored here.
		if (property != null && property.equalsIgnoreCase("RepeatMode") && previewMode) {
			startAnimation();
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vetos.addVetoableChangeListener(listener);
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		vetos.removeVetoableChangeListener(listener);
	}

	/**
	 * Blocks until the image finishes loading, ignoring interruption, then widens maxWidth and
	 * maxHeight if the image is larger. The sizes never shrink, even when the image list is
	 * replaced.
	 */
	void imageLoadWait(Image image) {
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
		}
		int size;
		if ((size = image.getWidth(this)) > maxWidth) {
			maxWidth = size;
		}

		if ((size = image.getHeight(this)) > maxHeight) {
			maxHeight = size;
		}

	}

}
