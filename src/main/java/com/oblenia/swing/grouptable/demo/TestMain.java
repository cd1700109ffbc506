/*
 * Demo that builds a root node, wraps it in a book table model and a group table, and fills the
 * tree with five groups of five items each. It then shows the table in a small scrolling window
 * that ends the program on close.
 */
package com.oblenia.swing.grouptable.demo;

import com.oblenia.swing.grouptable.JGroupTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

public class TestMain {
	private BookNode root;
	private BookTableModel model;
	private JGroupTable treeTable;
	
	public static void main(String[] arguments) {
		new TestMain().showUI();
	}
	
	public void showUI() {
		root = new BookNode("Test");
		root.setGroup(true);
		model = new BookTableModel(root);
		treeTable = new JGroupTable(model);
		treeTable.getTree().setShowsRootHandles(false);
		treeTable.getTree().putClientProperty("Jtree.lineStyle", "None");
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(treeTable);
		// Nodes are added only after the table exists, so every insertion goes through the model
		// the table displays.
		addBookNodes();
		
		JFrame frame = new JFrame();
		frame.setLayout(new BorderLayout());
		frame.add(scrollPane);
		frame.setSize(new Dimension(200,300));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
	
	private void addBookNodes() {
		for(int index = 0; index < 5; index++){
			BookNode newChild = new BookNode("Book classify", BookNode.NODE_TYPE_BOOK_ITEM);
			newChild.setGroup(true);
			model.insertNodeInto(newChild, root, root.getChildCount());
			for(int i =0; i < 5; i++){
				BookNode child = new BookNode("Book item", BookNode.NODE_TYPE_BOOK_ITEM);
				model.insertNodeInto(child, newChild, newChild.getChildCount());
			}
		}
		// Expands only the root path, which makes its five group rows visible.
		treeTable.getTree().expandPath(new TreePath(root.getPath()));
		treeTable.repaint();
	}
}
