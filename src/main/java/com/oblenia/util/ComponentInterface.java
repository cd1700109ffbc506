/*
 * Abstracts creating a directional arrow button, so ComponentsFactory can delegate that creation.
 */
package com.oblenia.util;

import javax.swing.JButton;

public interface ComponentInterface {
	JButton createArrowButton(int direction);
}
