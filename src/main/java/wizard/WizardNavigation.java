/*
 * Builds the wizard's step navigator: either a one-row horizontal list inside a scroll pane, or a
 * tree on a background image panel, chosen by the navigation type given at construction. Every
 * method works on one lazily created JList or JTree. initNavigation installs that component's
 * model, renderer and listeners, so it must run before nodes are added, looked up, selected or
 * removed. Nodes carry a step index and are appended in order, which lets lookups scan backwards
 * and stop early. When the user picks a node, the single registered listener is asked about that
 * index and can redirect the selection to another step.
 */
package wizard;

import com.oblenia.swing.ImagePanel;
import com.oblenia.wizard.WizardNavigationType;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class WizardNavigation {
	/**
	 * Holds at most one listener; addNavigationListener replaces it rather than adding to a list.
	 */
	private NavigationListener listener = null;
	private JTree navigationTree = null;
	private JList<NavigationListNode> navigationList = null;
	/**
	 * Fixed at construction; it decides which of the two component fields is ever created and
	 * used.
	 */
	private WizardNavigationType navType;
	public WizardNavigation(WizardNavigationType navType) {
		this.navType = navType;
	}
	/**
	 * Each call builds a new container and adds the same shared list or tree to it, so it is meant
	 * to be called once per layout.
	 */
	public JComponent getNavigation() {
		if (navType == WizardNavigationType.NAVIGATION_LIST) {
			JScrollPane sp = new JScrollPane();
			sp.setBorder(null);
			sp.setPreferredSize(new Dimension(100, 40));
			sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			sp.setViewportView(getNavigationComponent());
			sp.setViewportBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			return sp;
		} else {
			ImagePanel imgPnl = new ImagePanel();
			imgPnl.setLayout(new BorderLayout());
			imgPnl.setPreferredSize(new Dimension(178, 435));
			imgPnl.setBakgroudImgae(GuiImages.icon_wizard_main_left);
			imgPnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			imgPnl.add(getNavigationComponent());
			return imgPnl;
		}
	}
	/**
	 * The list form runs across the top of the wizard and the tree form runs down its left side;
	 * the caller passes this constraint to a BorderLayout.
	 */
	public String getNavigationOrientation() {
		return navType == WizardNavigationType.NAVIGATION_LIST ? BorderLayout.NORTH : BorderLayout.WEST;
	}
	public void setValid(int navigationIndex, boolean isValid) {
		 NavigationNode node = getNavigationNode(navigationIndex);
		 if (null == node) {
			 return;
		 }
		 node.setInvalid(isValid);
	}
	public void setEnabled(boolean isEnabled) {
		getNavigationComponent().setEnabled(isEnabled);
	}
	public void repaint() {
		getNavigationComponent().revalidate();
		getNavigationComponent().repaint();
	}
	public void addNavigationListener(NavigationListener l) {
		listener = l;
	}
	/**
	 * Appends to the end of the list model or as the root's last child, so callers must add
	 * indexes in ascending order for the early-stopping scans below to find them. The casts assume
	 * the models installed by initNavigation.
	 */
	public void addNavigationNode(int navigationIndex, String name) {
		JComponent c = getNavigationComponent();
		if (c instanceof JList) {
			((DefaultListModel) ((JList) c).getModel()).addElement(new NavigationListNode(navigationIndex, name));
		} else if (c instanceof JTree) {
			JTree tree = (JTree) c;
			NavigationTreeNode root = (NavigationTreeNode) tree.getModel().getRoot();
			((DefaultTreeModel) tree.getModel()).insertNodeInto(new NavigationTreeNode(navigationIndex, name),
			                                                    root, root.getChildCount());
		}
	}
	public void removeNavigationNode(int navigationIndex) {
		JComponent c = getNavigationComponent();
		if (c instanceof JList) {
			removeNaviListNode((JList) c, navigationIndex);
		} else if (c instanceof JTree) {
			removeNaviTreeNode((JTree) c, navigationIndex);
		}
	}
	private void removeNaviListNode(JList<NavigationListNode> list, int navigationIndex) {
		NavigationListNode node = null;
		int i = list.getModel().getSize() - 1;
		// nodes are in ascending index order: scan from the end and stop once below the index
		for (; i >= 0; i--) {
			node = list.getModel().getElementAt(i);
			if (node.getNavigationNodeIndex() == navigationIndex) {
				((DefaultListModel) list.getModel()).removeElementAt(i);
				break;
			} else if (node.getNavigationNodeIndex() < navigationIndex) {
				break;
			}
		}
	}
	private void removeNaviTreeNode(JTree tree, int navigationIndex) {
		NavigationTreeNode node = null, root = (NavigationTreeNode) tree.getModel().getRoot();
		int i = root.getChildCount() - 1;
		// nodes are in ascending index order: scan from the end and stop once below the index
		for (; i >= 0; i--) {
			node = (NavigationTreeNode) root.getChildAt(i);
			if (node.getNavigationNodeIndex() == navigationIndex) {
				((DefaultTreeModel) tree.getModel()).removeNodeFromParent(node);
				break;
			} else if (node.getNavigationNodeIndex() < navigationIndex) {
				break;
			}
		}
	}
	/**
	 * An index with no node is ignored. Selecting fires the component's selection listener, which
	 * calls the navigation listener again for this index.
	 */
	public void selectNavigationNode(int navigationIndex) {
		NavigationNode node = getNavigationNode(navigationIndex);
		if (null == node) {
			return;
		}
		JComponent c = getNavigationComponent();
		if (c instanceof JList) {
			((JList) c).setSelectedValue(node, true);
		} else if (c instanceof JTree) {
			((JTree) c).setSelectionPath(new TreePath(((NavigationTreeNode) node).getPath()));
		}
	}
	/**
	 * Returns null when the index is absent, or when the search stops early because it has passed
	 * a smaller index.
	 */
	public NavigationNode getNavigationNode(int navigationIndex) {
		NavigationNode node = null;
		JComponent c = getNavigationComponent();
		if (c instanceof JList) {
			node = getNaviListNode((JList) c, navigationIndex);
		} else if (c instanceof JTree) {
			node = getNaviTreeNode((JTree) c, navigationIndex);
		}
		return node;
	}
	private NavigationListNode getNaviListNode(JList<NavigationListNode> list, int navigationIndex) {
		NavigationListNode node = null;
		int i = list.getModel().getSize() - 1;
		// nodes are in ascending index order: scan from the end and stop once below the index
		for (; i >= 0; i--) {
			node = list.getModel().getElementAt(i);
			if (node.getNavigationNodeIndex() == navigationIndex) {
				return node;
			} else if (node.getNavigationNodeIndex() < navigationIndex) {
				break;
			}
		}
		return null;
	}
	private NavigationTreeNode getNaviTreeNode(JTree tree, int navigationIndex) {
		NavigationTreeNode node = null, root = (NavigationTreeNode) tree.getModel().getRoot();
		int i = root.getChildCount() - 1;
		// nodes are in ascending index order: scan from the end and stop once below the index
		for (; i >= 0; i--) {
			node = (NavigationTreeNode) root.getChildAt(i);
			if (node.getNavigationNodeIndex() == navigationIndex) {
				return node;
			} else if (node.getNavigationNodeIndex() < navigationIndex) {
				break;
			}
		}
		return null;
	}
	/**
	 * maxCellValue is used only by the list form, where it becomes the prototype that sizes every
	 * cell; the tree form ignores it.
	 */
	public void initNavigation(String maxCellValue) {
		JComponent c = getNavigationComponent();
		if (c instanceof JList) {
			initNavigationList((JList) c, new NavigationListNode(maxCellValue));
		} else if (c instanceof JTree) {
			initNavigationTree((JTree) c);
		}
	}
	private void initNavigationTree(final JTree tree) {
		tree.setRowHeight(20);
		// Large-model mode together with the fixed row height above lets the tree size rows
		// without asking the renderer for each one.
		tree.setLargeModel(true);
		tree.setRootVisible(false);
		tree.setOpaque(false);
		tree.setCellRenderer(new NavigationTreeCellRender());
		// The root has index -1 and is hidden, so the step nodes appear as a flat column of
		// top-level rows.
		tree.setModel(new DefaultTreeModel(new NavigationTreeNode(-1, "root")));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				dealNaviTreeSelectionEvent(e);
			}
		});
		tree.addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent e) {
				dealNaviTreeMouseMovedEvent(tree, e);
			}
			public void mouseDragged(MouseEvent e) {
			}
		});
	}
	private void dealNaviTreeSelectionEvent(TreeSelectionEvent e) {
		// The new lead path is null when the selection is cleared; in that case no step is
		// reported.
		TreePath selTreePath = e.getNewLeadSelectionPath();
		if (null == selTreePath) {
			return;
		}
		NavigationNode node = (NavigationNode) selTreePath.getLastPathComponent();
		dealNaviSelectListener(node.getNavigationNodeIndex());
	}
	/**
	 * Shows a hand cursor only over a row that can still be picked, meaning it is not already
	 * selected. Empty space and the selected row get the default cursor. When the tree is disabled
	 * the cursor is left as it was.
	 */
	private void dealNaviTreeMouseMovedEvent(JTree tree, MouseEvent e) {
		if (!tree.isEnabled()) {
			return;
		}
		int row = tree.getRowForLocation(e.getX(), e.getY());
		if (-1 != row) {
			if (!tree.isRowSelected(row)) {
				tree.setCursor(new Cursor(Cursor.HAND_CURSOR));
			} else {
				tree.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		} else {
			tree.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	private void initNavigationList(final JList<NavigationListNode> list, NavigationListNode maxCellValue) {
		// One visible row combined with HORIZONTAL_WRAP lays all steps out side by side in a
		// single strip.
		list.setVisibleRowCount(1);
		list.setFixedCellHeight(25);
		list.setPrototypeCellValue(maxCellValue);
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		list.setCellRenderer(new NavigationListCellRender());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setModel(new DefaultListModel<NavigationListNode>());
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				dealNaviListSelectEvent(list, e);
			}
		});
	}
	private void dealNaviListSelectEvent(JList<NavigationListNode> list, ListSelectionEvent e) {
		// Repaints on every event, including adjusting ones, so cell highlighting follows the
		// mouse during a drag. Only the final event notifies the listener.
		list.repaint();
		if (e.getValueIsAdjusting()) {
			return;
		}
		NavigationNode node = (NavigationNode) list.getSelectedValue();
		if (null == node) {
			return;
		}
		dealNaviSelectListener(node.getNavigationNodeIndex());
	}
	/**
	 * A return of -1 accepts the choice. Any other value is the step to select instead. For
	 * example, picking node 3 and getting 1 back selects node 1, which fires another selection and
	 * asks the listener about 1.
	 */
	private void dealNaviSelectListener(int navigationIndex) {
		if (null == listener) {
			return;
		}
		int ret = listener.dealSelectAction(navigationIndex);
		if (-1 != ret) {
			selectNavigationNode(ret);
		}
	}
	/**
	 * Creates only the component matching navType, on first use, and returns the same instance
	 * afterwards.
	 */
	private JComponent getNavigationComponent() {
		if (navType == WizardNavigationType.NAVIGATION_LIST) {
			if (null == navigationList) {
				navigationList = new JList<NavigationListNode>();
			}
			return navigationList;
		} else {
		   if (null == navigationTree) {
			   navigationTree = new JTree();
		   }
		   return navigationTree;
		}
	}
}
