package com.oblenia.event;

import java.awt.event.KeyEvent;
import java.util.EventListener;

/**
 * Receives every key event a component passes on before its own key handling.
 */
public interface KeyBoardListener extends EventListener {
	public void KeyBoardRespond(KeyEvent e);
}
