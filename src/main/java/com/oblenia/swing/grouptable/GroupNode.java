/*
 * Lets a node report whether it is a group row.
 */
package com.oblenia.swing.grouptable;

public interface GroupNode {
	public boolean isGroup();
}
