/*
 * Holds one process-wide ComponentInterface for building arrow buttons, and turns off input
 * methods on text components, turning them off again each time focus is gained on systems where
 * RoseConst.isWindowsOS() is false.
 */
package com.oblenia.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

public class ComponentsFactory {

	/**
	 * Shared static state: until setComponentFactory is called, createArrowButton returns null
	 * instead of a button.
	 */
	private static ComponentInterface factory = null;

	public static void setComponentFactory(ComponentInterface factory1) {
		factory = factory1;
	}

	public static JButton createArrowButton(int direction) {
		return null == factory ? null : factory.createArrowButton(direction);
	}

	public static void adjustTextComponent(final JTextComponent comp) {
		comp.enableInputMethods(false);
		if (!RoseConst.isWindowsOS())
			comp.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					return;
				}

				public void focusGained(FocusEvent e) {
					// toggle input methods on and off again to reset their state on focus
					comp.enableInputMethods(false);
					comp.enableInputMethods(true);
					// The toggle ends with input methods disabled, the same state set at
					// registration.
					comp.enableInputMethods(false);
				}
			});
	}

}
