/*
 * Pairs a DOM Element with an integer error number so both can be returned together; neither has a
 * setter.
 */
package com.oblenia.util;

import org.w3c.dom.Element;

public class ElementAndErrorNo {
	private Element element;

	private int errorNo;

	public ElementAndErrorNo(Element element1, int errorNo1) {
		element = element1;
		errorNo = errorNo1;
	}

	public Element getElement() {
		return element;
	}

	public int getErrorNo() {
		return errorNo;
	}
}
