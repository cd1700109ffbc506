/*
 * Holds one animation frame: its source URL, the loaded image, whether loading finished, and the
 * component used to load it. image and loaded are transient, so deserialization reloads the image
 * from the URL and waits for it.
 */
package rose;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

class AnimatorImage implements Serializable {
	private static final long serialVersionUID = -2154608029976978876L;

	public AnimatorImage() {
	}

	public AnimatorImage(URL u, Image i, boolean l, Component c) {
		this(u, i, l);
		comp = c;
	}

	public AnimatorImage(URL u, Image i, boolean l) {
		url = u;
		image = i;
		loaded = l;
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		errors = ResourceBundle.getBundle("symantec.itools.resources.ErrorsBundle");
		// Relies on comp having been serialized non-null, since its toolkit and a MediaTracker on
		// it do the reload.
		image = comp.getToolkit().getImage(url);
		MediaTracker tracker = new MediaTracker(comp);
		tracker.addImage(image, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			Object args[] = { url };
			// An interrupted wait is reported as an IOException naming the URL, with the message
			// text taken from the error bundle.
			throw new IOException(MessageFormat.format(errors.getString("ErrorLoadingImageForURL"), args));
		}
		loaded = true;
	}

	URL url;
	transient Image image;
	transient boolean loaded;
	Component comp = null;
	protected transient ResourceBundle errors;
}
