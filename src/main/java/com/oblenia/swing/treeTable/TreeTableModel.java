package com.oblenia.swing.treeTable;

import javax.swing.tree.TreeModel;

/**
 * Extends TreeModel with column metadata and per-cell access so one model can drive both the tree
 * column and the other table columns. Cell methods take a tree node rather than a row index, since
 * rows shift as nodes expand.
 */
public interface TreeTableModel extends TreeModel {
	/**
	 * Return the number of columns for the table.
	 */
	int getColumnCount();

	/**
	 * Return the name for the supplied <code>column</code>.
	 */
	String getColumnName(int column);

	/**
	 * Return the type for the supplied <code>column</code>.
	 */
	Class getColumnClass(int column);

	/**
	 * Return the value to be displayed for node <code>node</code>, at column number <code>column</code>.
	 */
	Object getValueAt(Object node, int column);

	/**
	 * Indicates whether the value for node <code>node</code>, at column number <code>column</code> is
	 * editable.
	 */
	boolean isCellEditable(Object node, int column);

	/**
	 * Sets the value for node <code>node</code>, at column number <code>column</code>.
	 */
	void setValueAt(Object aValue, Object node, int column);

}
