package com.oblenia.event;

import java.util.EventListener;

/**
 * Told when the value of an input component changes.
 */
public interface ValueChangeListener extends EventListener {
	public void ValueChanged(ValueChangeEvent event);
}
