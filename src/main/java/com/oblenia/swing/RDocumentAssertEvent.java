package com.oblenia.swing;

/**
 * Carries which rule an RDocument rejected and the text involved; the id is one of the ASSERT_
 * constants below.
 */
public class RDocumentAssertEvent {
	public static final int ASSERT_ONLY_DIGIT = 1;
	public static final int ASSERT_VALUE_OVER_RANGE = 2;
	public static final int ASSERT_CHARACTER_EXCLUDE = 3;
	public static final int ASSERT_CHARACTER_INCLUDE = 4;
	public static final int ASSERT_VALUE_OVER_LENGTH = 5;

	protected RDocument doc;
	protected int assertId;
	protected String text;

	public RDocumentAssertEvent(RDocument document, int assertId, String text) {
		doc = document;
		this.assertId = assertId;
		this.text = text;
	}

	public RDocument getDocument() {
		return doc;
	}

	public int getAssertId() {
		return assertId;
	}

	public String getText() {
		return text;
	}
}
