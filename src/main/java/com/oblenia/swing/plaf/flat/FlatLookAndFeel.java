package com.oblenia.swing.plaf.flat;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The flat look of the component library, built on the Metal look. While it is the current look,
 * the component factory hands out FlatArrowButtons for the arrow buttons of the library's
 * components.
 */
public class FlatLookAndFeel extends MetalLookAndFeel {
	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Flat";
	}

	@Override
	public String getID() {
		return "Flat";
	}

	@Override
	public String getDescription() {
		return "The flat look of the component library";
	}
}
