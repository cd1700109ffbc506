/*
 * Bundles a rejected-input notice: the RLongNumberDocument it came from, one of the ASSERT_* ids
 * and a text, which a listener reads back through the getters.
 */
package com.oblenia.swing;

public class RLongNumberDocumentAssertEvent
{
    /**
     * RLongNumberEditor.documentAsserted switches on these ids, and an id outside 1 to 5 shows no
     * tooltip.
     */
    public static final int ASSERT_ONLY_DIGIT = 1;
    public static final int ASSERT_VALUE_OVER_RANGE = 2;
    public static final int ASSERT_CHARACTER_EXCLUDE = 3;
    public static final int ASSERT_CHARACTER_INCLUDE = 4;
    public static final int ASSERT_VALUE_OVER_LENGTH = 5;

    protected RLongNumberDocument doc;
    protected int assertId;
    protected String text;

    public RLongNumberDocumentAssertEvent(RLongNumberDocument rNumberSpinnerDocument, int assertId, String text)
    {
        doc = rNumberSpinnerDocument;
        this.assertId = assertId;
        this.text = text;
    }

    public RLongNumberDocument getDocument()
    {
        return doc;
    }

    public int getAssertId()
    {
        return assertId;
    }

    public String getText()
    {
        return text;
    }
}
