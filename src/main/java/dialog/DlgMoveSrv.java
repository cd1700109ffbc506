/*
 * Moves the service node selected in the left jobs tree into another group node directly under the
 * tree root. On opening, it lists every root child of node type 1 except the service's current
 * parent, and preselects the first. Confirming moves the node in both the Swing tree model and the
 * GUI configuration tree, commits the configuration, and moves its state between the two groups'
 * state arrays. It then selects and expands the new group and announces the removal and the
 * insertion through MsgCenter. Both buttons share actionPerformed, and Cancel only disposes the
 * dialog.
 */
package dialog;

import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import gui.GuiConfig;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;

import node.NodeViewLeftClusterTree;

import sys.RoseConst;
import sys.SysMsg;

import util.RoseObject;

import view.ViewLeftJobsTree;

public class DlgMoveSrv extends RDialog implements ActionListener, ListSelectionListener, MsgClient {

	private static final long serialVersionUID = 1L;

	private RLabel lbDesc = new RLabel();
	private JList<RoseObject> listGrp = new JList<RoseObject>();
	private DefaultListModel<RoseObject> listModel = new DefaultListModel<RoseObject>();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();

	// ------------------------- constructor --------------------------//

	/**
	 * Constructor
	 */
	public DlgMoveSrv() {
		super(GuiMain.instance());

		// The list model and selection listener are installed before initialize fills the model,
		// so selecting index 0 there fires valueChanged and enables OK.
		installComponents();
		updateComponents();
		
		this.setModal(true);
		this.setSize(250, 200);
		initialize();

		this.setTitle(GuiLanguageTools.getResource("TEXT_MOVE_SRV"));
	}

	// ----------------------- implements ActionListener --------------//

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == btnOK) {
			// Move service
			ViewLeftJobsTree leftTree = ViewLeftJobsTree.getInstance();
			// The node being moved is the last component of the tree's current selection; with no
			// selection nothing moves and the dialog just closes.
			TreePath treePath = leftTree.getmTree().getSelectionPath();
			if (null != treePath) {
				NodeViewLeftClusterTree hostNode = (NodeViewLeftClusterTree) treePath.getLastPathComponent();
				if(null == hostNode){
					return;
				}
				
				// The source parent is read before removeNodeFromParent detaches the node;
				// destParent is the tree node stored in the chosen list item's tag_o.
				NodeViewLeftClusterTree srcParent = (NodeViewLeftClusterTree) hostNode.getParent();
				RoseObject selected = listGrp.getSelectedValue();
				NodeViewLeftClusterTree destParent = null == selected ? null : (NodeViewLeftClusterTree) selected.tag_o;
				
				DefaultTreeModel treeModel = leftTree.getmTreeModel();
				// If the source parent, the destination or the tree model is missing, the handler
				// returns before dispose, so the dialog stays open.
				if (null == srcParent || null == destParent || null == treeModel){
					return;
				}
				
				// The state is read once, so the same value is removed from the source group's
				// state array and added to the destination's.
				int state = hostNode.getState();
				leftTree.removeFromNodeStateArray(srcParent, state);
				
				treeModel.removeNodeFromParent(hostNode);
				GuiConfig.deleteConfigTreeNode(hostNode.getCfgTreeNode());
				
				// The node is appended after destParent's existing children, and the configuration
				// tree gets the same move before commit is called.
				treeModel.insertNodeInto(hostNode, destParent, destParent.getChildCount());
				GuiConfig.insertConfigTreeNode(hostNode.getCfgTreeNode(), destParent.getCfgTreeNode());
				GuiConfig.commit();
				
				leftTree.add2NodeStateArray(destParent, state);
				
				TreePath path = destParent.getNodePath();
				leftTree.getmTree().setSelectionPath(path);
				leftTree.getmTree().expandPath(path);
				
				// Both messages carry the same one-element array; the removal names srcParent and
				// is issued first, and the insertion names destParent.
				NodeViewLeftClusterTree[] children = {hostNode};

				MsgObject msgObj = new MsgObject(SysMsg.MSG_REMOVE_SRV_FROM_GRP_NODE, this);
				msgObj.tag_o = srcParent;
				msgObj.tag_list = children;
				MsgCenter.send_message(msgObj);

				msgObj = new MsgObject(SysMsg.MSG_INSERT_SRV_TO_GRP_NODE, this);
				msgObj.tag_o = destParent;
				msgObj.tag_list = children;
				MsgCenter.post_message(msgObj);
			}
		}
		
		// Reached for Cancel, for OK with no tree selection, and after a completed move.
		this.dispose();
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// OK is enabled exactly while a group is selected; with an empty list no selection event
		// ever fires, so OK keeps its initial state.
		btnOK.setEnabled(!listGrp.isSelectionEmpty());
	}

	// --------------------------- private fun ---------------------------//

	private void initialize() {
		ViewLeftJobsTree leftTree = ViewLeftJobsTree.getInstance();
		DefaultTreeModel treeModel = leftTree.getmTreeModel();
		NodeViewLeftClusterTree root = (NodeViewLeftClusterTree) treeModel.getRoot();
		
		// get selected node's parent
		TreePath treePath = leftTree.getmTree().getSelectionPath();
		NodeViewLeftClusterTree hostNode = (NodeViewLeftClusterTree) treePath.getLastPathComponent();
		NodeViewLeftClusterTree parent = (hostNode == null ? null : (NodeViewLeftClusterTree) hostNode.getParent()); 

		for (int index = 0; index < root.getChildCount(); index++) {
			NodeViewLeftClusterTree child = (NodeViewLeftClusterTree) root.getChildAt(index);
			// Only direct children of the root are offered; each one is wrapped in a RoseObject
			// that carries its name and, in tag_o, the node itself.
			if (!child.equals(parent) && 1 == child.getNodeType()) {
				listModel.addElement(new RoseObject(child.getName(), child));
			}
		}
		
		if (!listModel.isEmpty()) {
			listGrp.setSelectedIndex(0);
		}
	}

	private void installComponents() {
		this.setLayout(new GridBagLayout());

		// A gridwidth of 0 is REMAINDER, so the label takes a full row, the list's scroll pane
		// sits in one cell, and the button panel fills the rest of that row.
		this.add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		JScrollPane scrollPnl = new JScrollPane();
		scrollPnl.setViewportView(listGrp);
		scrollPnl.setPreferredSize(new Dimension(160, 150));
		this.add(scrollPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));

		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new GridBagLayout());
		// Inside the button panel OK ends its row, and Cancel, whose gridheight is also REMAINDER,
		// sits below it, so the buttons stack vertically.
		btnPnl.add(btnOK, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		btnPnl.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(btnPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	private void updateComponents() {
		lbDesc.setText(GuiLanguageTools.getResource("TEXT_GROUP_NAME"));

		listGrp.setModel(listModel);
		listGrp.setBackground(Color.WHITE);
		// Single selection guarantees that getSelectedValue in actionPerformed names exactly one
		// destination group.
		listGrp.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listGrp.getSelectionModel().addListSelectionListener(this);

		btnOK.setMnemonic('O');
		btnOK.addActionListener(this);
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));

		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
	}
}// end class DlgMoveSrv
