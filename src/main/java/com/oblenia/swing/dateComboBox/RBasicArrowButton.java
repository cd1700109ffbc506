/*
 * Arrow button that stores its maximum, preferred and minimum sizes in its own fields and returns
 * them from the getters instead of recomputing them.
 */
package com.oblenia.swing.dateComboBox;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * 箭头按钮
 * @see javax.swing.plaf.basic.BasicArrowButton
 */
public class RBasicArrowButton extends BasicArrowButton{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Field initializers run after the BasicArrowButton constructor returns, so these capture the
	 * sizes the base class computes for the chosen direction at that moment.
	 */
	private Dimension maxSize = super.getMaximumSize();
	private Dimension preSize = super.getPreferredSize();
	private Dimension minSize = super.getMinimumSize();
	
	public RBasicArrowButton(int direction) {
		super(direction);
	}
	
	public RBasicArrowButton(int direction, Color background, Color shadow, Color darkShadow, Color highlight) {
		super(direction, background, shadow, darkShadow, highlight);
	}
	
	public void setMaximumSize(Dimension maximumSize){
		super.setMaximumSize(maximumSize);
		maxSize = maximumSize ;
	}
	
	public void setMinimumSize(Dimension minimumSize) {
		super.setMinimumSize(minimumSize);
		minSize = minimumSize ;
	}
	
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		preSize = preferredSize ;
	}
	
	/**
	 * Returns the cached value as is, so a size set once stays fixed through later font or UI
	 * changes; passing null to a setter makes the matching getter return null.
	 */
	public Dimension getPreferredSize() {
		return preSize ;
	}

	public Dimension getMinimumSize() {
		return minSize ;
	}

	public Dimension getMaximumSize(){
		return maxSize ;
	}
}
