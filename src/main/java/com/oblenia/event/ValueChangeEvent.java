package com.oblenia.event;

import java.util.EventObject;

/**
 * Sent to a ValueChangeListener; the source is the component whose value changed.
 */
public class ValueChangeEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ValueChangeEvent(Object source) {
		super(source);
	}
}
