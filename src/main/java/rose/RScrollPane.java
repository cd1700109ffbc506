/*
 * Shows components in side-by-side columns under a table header that can be resized. The header is
 * a JTableHeader over a DefaultTableColumnModel, and the viewport holds a null-layout panel with
 * one positioned panel per column. addColumn creates both the header column and its panel, and
 * setComponent puts a component into a column's panel. Dragging a header column calls
 * RTableColumn.setWidth, which calls setColumnWidth to resize that panel and shift the panels
 * after it. Component resizes come back through SymComponent to update the heights. columnVec is
 * guarded by lock, and the constructor must build columnModel before addColumn is used.
 */
package rose;

import Interface.RTreeRenderInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeCellRenderer;

public class RScrollPane extends JScrollPane
{
	JTableHeader tableHeader;
	DefaultTableColumnModel columnModel;

    /**
     * Registered on each column component in setComponent; it forwards resizes so the content
     * height follows the tallest column.
     */
    class SymComponent extends ComponentAdapter
    {
        public void componentResized(ComponentEvent event)
        {
			Object obj = event.getSource();
			Component com = (Component)obj;
			dealColumnHeightChanged(com);
        }
    }

	/**
	 * x and width mirror the header column's position, and height is the last known height of the
	 * column's component.
	 */
	private class ColumnNode
	{
		public JPanel Pane = null;
		public JComponent obj = null;
		public int height = 0;
		public int width = 0;
		public int x = 0;
        public boolean isDivide = false;
	}

	/**
	 * Copies the header's colors and font on every call, so later style changes on the header are
	 * picked up; a null value renders as empty text.
	 */
	private class RScrollPaneHeadRender extends DefaultTableCellRenderer
	{
		RScrollPane scrollPane = null;

		public RScrollPaneHeadRender(RScrollPane pane)
		{
			scrollPane = pane;
		}

		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected,  boolean hasFocus,  int row, int column)
		{
			if (scrollPane != null)
			{
				JTableHeader header = scrollPane.getTableHeader();
				if (header != null)
				{
					setForeground( header.getForeground() );
					setBackground( header.getBackground() );
					setFont( header.getFont() );
				}
			}

			setText((value == null) ? "" : value.toString());
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}
	}

	Vector<ColumnNode> columnVec = new Vector<ColumnNode>(0, 1);
	Object lock = new Object();
	SymComponent aSymComponent = new SymComponent();
	JPanel pl_content = new JPanel();
	public RScrollPane()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		put_components();
	}

	/**
	 * The model index equals the column's position, and setColumnWidth relies on it to index
	 * columnVec. Example: with columns 80 and 75 wide, the third starts at x = 155 and takes
	 * TableColumn's default width of 75.
	 */
	public void addColumn(String headerValue)
	{
		int index = columnModel.getColumnCount();
		RTableColumn column = new RTableColumn(this, index);
		column.setHeaderValue(headerValue);
		columnModel.addColumn(column);

		int x;
		if (columnVec.isEmpty())
		{
			x = 0;
		}
		else
		{
			ColumnNode columnNode = columnVec.lastElement();
			x = columnNode.x + columnNode.width;
		}
		int w = column.getWidth();

		JPanel pl_column = new JPanel();
		BorderLayout layoutBorder = new BorderLayout();
		pl_column.setLayout(layoutBorder);
		pl_content.add(pl_column, null);
		// The panel starts at height 0 until setComponent gives it a component.
		pl_column.setBounds(x, 0, w, 0);
		pl_column.setOpaque(false);

		ColumnNode columnNode = new ColumnNode();
		columnNode.x = x;
		columnNode.width = w;
		columnNode.height = 0;
		columnNode.Pane = pl_column;

		synchronized(lock)
		{
			columnVec.add(columnNode);
		}

		w = columnModel.getTotalColumnWidth();
		// Preferred size is the total column width by the tallest column, which sets the scroll
		// range.
		pl_content.setPreferredSize(new Dimension(w, getMaxHeight()));
		tableHeader.setPreferredSize(new Dimension(w, tableHeader.getPreferredSize().height));
	}

	/**
	 * Components that belong to no column are ignored, and only the matching node's height changes
	 * before the content size is recomputed.
	 */
	void dealColumnHeightChanged(Component com)
	{
		ColumnNode node = getColumnNode(com);
		if (node == null)
			return;

		node.height = com.getHeight();
		node.Pane.setSize(node.width, node.height);

		Dimension d = pl_content.getPreferredSize();
		d.height = getMaxHeight();
		pl_content.setPreferredSize(d);

		pl_content.invalidate();
		pl_content.validate();
		invalidate();
		validate();
	}

    public TableColumnModel getColumnModel()
    {
    	return columnModel;
    }

	/**
	 * Matches by identity, returning null if no column holds the component.
	 */
	private ColumnNode getColumnNode(Component com)
	{
		synchronized(lock)
		{
			for (int i = columnVec.size()-1; i >= 0; i--)
			{
				ColumnNode node = columnVec.elementAt(i);
				if (node.obj == com)
					return node;
			}
		}
		return null;
	}

	/**
	 * Returns 0 when there are no columns or all columns are still empty.
	 */
	private int getMaxHeight()
	{
		int maxHeight = 0;
		synchronized(lock)
		{
			for (int i = columnVec.size()-1; i >= 0; i--)
			{
				ColumnNode node = columnVec.elementAt(i);
				if (node != null && node.height > maxHeight)
					maxHeight = node.height;
			}
		}
		return maxHeight;
	}

	public JTableHeader getTableHeader()
	{
		return tableHeader;
	}

	private void jbInit()
	{
		pl_content.setLayout(null);
		pl_content.setOpaque(false);
		getViewport().add(pl_content, null);
	}

	private void put_components()
	{
		columnModel = new DefaultTableColumnModel();
		tableHeader = new JTableHeader(columnModel);
		setColumnHeaderView(tableHeader);
		tableHeader.setDefaultRenderer(new RScrollPaneHeadRender(this));

		// The width of 1024 is only an initial value, replaced by the total column width; the
		// height of 21 fixes the header row height.
		tableHeader.setPreferredSize(new Dimension(1024, 21));
	}

	/**
	 * dw is the width change reported by RTableColumn.setWidth, and zero means there is nothing to
	 * move. The overall widths are updated before the index check, so an out-of-range index still
	 * resizes the header. Example: columns of 80, 75 and 75 at x 0, 80 and 155, with column 0
	 * widened by 20, move to x 100 and 175 and give column 0 a width of 100.
	 */
	protected void setColumnWidth(int index, int dw)
	{
		if (dw == 0)
			return;

		Dimension d = pl_content.getPreferredSize();
		d.width = columnModel.getTotalColumnWidth();
		pl_content.setPreferredSize(d);
		tableHeader.setPreferredSize(new Dimension(d.width, tableHeader.getPreferredSize().height));
		tableHeader.revalidate();

		synchronized(lock)
		{
			if (index < 0 || index >= columnVec.size())
				return;

			ColumnNode columnNode;
			JPanel pl_column;
			for (int i = columnVec.size()-1; i > index; i--)
			{
				columnNode = columnVec.elementAt(i);
				if (columnNode != null)
				{
					pl_column = columnNode.Pane;
					columnNode.x += dw;
					pl_column.setLocation(columnNode.x, 0);
				}
			}

			columnNode = columnVec.elementAt(index);
			if (columnNode != null)
			{
				columnNode.width += dw;
				pl_column = columnNode.Pane;
				pl_column.setSize(columnNode.width,columnNode.height );
				if (columnNode.obj instanceof JTree)
				{
					JTree tree = (JTree)columnNode.obj;
					TreeCellRenderer render = tree.getCellRenderer();
					if (render instanceof RTreeRenderInterface)
					{
						RTreeRenderInterface rRenderer =
							(RTreeRenderInterface)render;
						if (rRenderer.isExpandRow())
						{
							// resetting the renderer makes the tree recompute its row sizes
							tree.setCellRenderer(null);
							tree.setCellRenderer(render);
						}
					}
				}
			}
		}
	}

	/**
	 * A null component or an out-of-range index is ignored. The lock covers only the lookup, and
	 * any earlier component in the column is removed first.
	 */
	public void setComponent(int index, JComponent com)
	{
		ColumnNode columnNode;
		synchronized(lock)
		{
			if (com == null || index < 0 || columnVec.size() <= index)
				return;

			columnNode = columnVec.elementAt(index);
		}

		JPanel pl_column = columnNode.Pane;
		if (pl_column != null)
		{
			pl_column.removeAll();
			pl_column.add(com, BorderLayout.NORTH);
			com.addComponentListener(aSymComponent);

			columnNode.obj = com;
			// The component sits at NORTH at its preferred height, and later resizes are tracked
			// by aSymComponent.
			columnNode.height = com.getPreferredSize().height;
			pl_column.setSize(columnNode.width, columnNode.height);
			invalidate();
			validate();
		}
	}
}
