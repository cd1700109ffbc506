/*
 * Tree node for the demo that holds a user object and a group flag, which is set by hand and
 * reported through the group-node query.
 */
package com.oblenia.swing.grouptable.demo;

import com.oblenia.swing.grouptable.GroupNode;

import javax.swing.tree.DefaultMutableTreeNode;

public class BookNode extends DefaultMutableTreeNode implements GroupNode {
	private static final long serialVersionUID = 1L;
	
	/** ROOT */
	public static final int NODE_TYPE_ROOT = 0;

	/** 分类 */
	public static final int NODE_TYPE_BOOK_CLASSIFY = 1;

	/** 图书 */
	public static final int NODE_TYPE_BOOK_ITEM = 2;

	/**
	 * False until setGroup is called, so new nodes are plain rows by default.
	 */
	private boolean isGroup;

	public BookNode(Object userObject) {
		this(userObject, NODE_TYPE_BOOK_ITEM);
	}

	public BookNode(Object userObject, int Type) {
		super(userObject);
	}
	
	@Override
	public boolean isGroup() {
		return isGroup;
	}
	
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
}
