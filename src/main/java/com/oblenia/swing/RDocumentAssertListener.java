package com.oblenia.swing;

import java.util.EventListener;

/**
 * Callback for rejected input on an RDocument, called with the rule that was broken.
 */
public interface RDocumentAssertListener extends EventListener {
	public void documentAsserted(RDocumentAssertEvent assertEvent);
}
