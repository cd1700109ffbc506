package com.oblenia.swing.grouptable;

import com.oblenia.swing.treeTable.TreeTableModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table whose rows are the visible rows of a tree: the column whose class is TreeTableModel
 * shows the tree (handles, icons, indentation), the other columns the values the TreeTableModel
 * gives for each node. Group rows fold and unfold their items like tree nodes.
 */
public class JGroupTable extends JTable {
	private static final long serialVersionUID = 1L;

	private TreeTableCellRenderer tree;

	public JGroupTable(TreeTableModel treeTableModel) {
		super();
		tree = new TreeTableCellRenderer(treeTableModel);
		super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

		// The tree only paints; the table owns the selection and the tree follows it.
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				tree.setSelectionRows(getSelectedRows());
			}
		});

		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

		setShowGrid(false);
		setIntercellSpacing(new java.awt.Dimension(0, 0));
		tree.setRowHeight(getRowHeight());
	}

	public JTree getTree() {
		return tree;
	}

	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (tree != null && tree.getRowHeight() != rowHeight) {
			tree.setRowHeight(rowHeight);
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		if (tree != null) {
			tree.updateUI();
		}
	}

	/**
	 * The tree drawn one row at a time: for each cell it is moved up so the row of that cell
	 * falls into the cell.
	 */
	private class TreeTableCellRenderer extends JTree implements TableCellRenderer {
		private static final long serialVersionUID = 1L;

		private int visibleRow;

		TreeTableCellRenderer(TreeTableModel model) {
			super(model);
		}

		@Override
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, JGroupTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * The tree column is never edited: a mouse press on it is passed to the tree, so the handles
	 * fold and unfold the groups.
	 */
	private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			return tree;
		}

		public Object getCellEditorValue() {
			return null;
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				for (int column = getColumnCount() - 1; column >= 0; column--) {
					if (getColumnClass(column) == TreeTableModel.class) {
						Rectangle cell = getCellRect(0, column, true);
						MouseEvent treeEvent = new MouseEvent(tree, me.getID(), me.getWhen(),
								me.getModifiersEx(), me.getX() - cell.x, me.getY(),
								me.getClickCount(), me.isPopupTrigger());
						tree.dispatchEvent(treeEvent);
						break;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Presents the visible rows of the tree as table rows; it refreshes whenever the tree
	 * folds, unfolds or its model changes.
	 */
	private static class TreeTableModelAdapter extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		private final JTree tree;
		private final TreeTableModel treeTableModel;

		TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
			this.tree = tree;
			this.treeTableModel = treeTableModel;

			tree.addTreeExpansionListener(new TreeExpansionListener() {
				public void treeExpanded(TreeExpansionEvent event) {
					fireTableDataChanged();
				}

				public void treeCollapsed(TreeExpansionEvent event) {
					fireTableDataChanged();
				}
			});

			// The tree updates its rows from the same model events, so the table refreshes
			// afterwards.
			treeTableModel.addTreeModelListener(new TreeModelListener() {
				public void treeNodesChanged(TreeModelEvent e) {
					delayedFireTableDataChanged();
				}

				public void treeNodesInserted(TreeModelEvent e) {
					delayedFireTableDataChanged();
				}

				public void treeNodesRemoved(TreeModelEvent e) {
					delayedFireTableDataChanged();
				}

				public void treeStructureChanged(TreeModelEvent e) {
					delayedFireTableDataChanged();
				}
			});
		}

		private void delayedFireTableDataChanged() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableDataChanged();
				}
			});
		}

		public int getColumnCount() {
			return treeTableModel.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			return treeTableModel.getColumnName(column);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return treeTableModel.getColumnClass(column);
		}

		public int getRowCount() {
			return tree.getRowCount();
		}

		private Object nodeForRow(int row) {
			TreePath treePath = tree.getPathForRow(row);
			return treePath == null ? null : treePath.getLastPathComponent();
		}

		public Object getValueAt(int row, int column) {
			Object node = nodeForRow(row);
			return node == null ? null : treeTableModel.getValueAt(node, column);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			Object node = nodeForRow(row);
			return node != null && treeTableModel.isCellEditable(node, column);
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			Object node = nodeForRow(row);
			if (node != null) {
				treeTableModel.setValueAt(value, node, column);
			}
		}
	}
}
