package com.oblenia.swing.grouptable.demo;

import com.oblenia.swing.treeTable.TreeTableModel;

import javax.swing.tree.DefaultTreeModel;

/**
 * Model of the demo table: the first column shows the book tree, the second how many items a
 * group holds.
 */
public class BookTableModel extends DefaultTreeModel implements TreeTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] COLUMN_NAMES = { "Book", "Items" };

	public BookTableModel(BookNode root) {
		super(root);
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? TreeTableModel.class : String.class;
	}

	@Override
	public Object getValueAt(Object node, int column) {
		BookNode bookNode = (BookNode) node;
		if (column == 0) {
			return bookNode.getUserObject();
		}
		return bookNode.isGroup() ? String.valueOf(bookNode.getChildCount()) : "";
	}

	/**
	 * Only the tree column takes clicks, so its groups can be opened and closed.
	 */
	@Override
	public boolean isCellEditable(Object node, int column) {
		return getColumnClass(column) == TreeTableModel.class;
	}

	@Override
	public void setValueAt(Object aValue, Object node, int column) {
	}
}
