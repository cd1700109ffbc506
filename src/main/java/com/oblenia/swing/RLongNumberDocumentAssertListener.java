/*
 * Callback for assert events; RLongNumberEditor implements it and registers itself on its own
 * document.
 */
package com.oblenia.swing;

public interface RLongNumberDocumentAssertListener
{
    public void documentAsserted(RLongNumberDocumentAssertEvent assertEvent);
}
