package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelRemoteDirSelection;

import node.NodeSpecialRemoteDir;

import renderer.RendererRemoteDirTable;

import server.IOServer;
import server.PrServerCmdResult;

import struct.struct_file_info;
import struct.struct_query_dir;
import struct.struct_rsp_query_dir;
import struct.struct_rsp_query_volume;
import struct.struct_volume;

import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

/**
 * Browses the volumes and folders of a server and returns the path the user picked. On the left
 * the folder tree, filled one level at a time as it is opened; on the right the content of the
 * selected folder. The selection type says what may be picked: 1 a folder, 3 a file.
 */
public class DlgRemoteDirectory extends RDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;

	/** what the user picks */
	public static final int SEL_TYPE_DIR = 1;
	public static final int SEL_TYPE_FILE = 3;

	/** RoseObject.tag_i of a table row, as RendererRemoteDirTable draws it (1 is a drive) */
	private static final int ITEM_DIR = 2;
	private static final int ITEM_FILE = 3;

	/** 42: query the volumes, 43: query a folder */
	private static final int CMD_QUERY_VOLUME = 42;
	private static final int CMD_QUERY_DIR = 43;

	private int ioSrvId;
	private int selType = SEL_TYPE_DIR;
	private boolean isShowSystemDir = false;
	/**
	 * Only the volumes that are one of these or hold one are offered (a Unix root holds the folders
	 * its disks are mounted on); null for all.
	 */
	private List<String> volumeFilter = null;

	private int osType = 0;
	private char separator = '\\';

	private boolean isCanceled = true;
	private String selectedPath = "";

	private NodeSpecialRemoteDir root = new NodeSpecialRemoteDir("/");
	private DefaultTreeModel treeModel = new DefaultTreeModel(root);
	private JTree tree = new JTree(treeModel);
	private DefaultTableModel tableModel = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable table = new JTable(tableModel);
	private JLabel lbPath = new JLabel();
	private RTextField2 tfPath = new RTextField2();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * @param selType 1 to pick a folder, 3 to pick a file
	 * @param selectFile path shown first; may be null
	 * @param isShowSystemDir whether the system folders at the top of a volume are listed
	 */
	public DlgRemoteDirectory(Window parent, int ioSrvId, int selType, String selectFile,
			boolean isShowSystemDir) {
		super(parent);
		this.ioSrvId = ioSrvId;
		this.selType = selType;
		this.isShowSystemDir = isShowSystemDir;
		init();
		setSelectFile(selectFile);
	}

	/**
	 * Picks a folder within the given volumes only.
	 */
	public DlgRemoteDirectory(Window parent, int ioSrvId, List<String> volumes) {
		super(parent);
		this.ioSrvId = ioSrvId;
		this.selType = SEL_TYPE_DIR;
		this.volumeFilter = volumes;
		init();
	}

	private void init() {
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		osType = null == ioSrv ? 0 : ioSrv.get_server_type();
		separator = 0 == osType ? '\\' : '/';

		setModal(true);
		installComponents();
		updateComponents();
		installMultiLanguage();
		setSize(600, 400);
		initVolumes();
	}

	private void installComponents() {
		JScrollPane spTree = new JScrollPane(tree);
		spTree.getViewport().setBackground(Color.WHITE);
		JScrollPane spTable = new JScrollPane(table);
		spTable.getViewport().setBackground(Color.WHITE);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, spTree, spTable);
		split.setDividerLocation(200);

		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlMain.add(split, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		pnlMain.add(lbPath, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		pnlMain.add(tfPath, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);
	}

	private void updateComponents() {
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new DirTreeRenderer());
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				discover((NodeSpecialRemoteDir) e.getPath().getLastPathComponent());
			}

			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				treeSelectionChanged();
			}
		});

		tableModel.setColumnIdentifiers(GuiLanguage.newDirColumnObject());
		table.setSelectionModel(new ModelRemoteDirSelection(this));
		table.setShowGrid(false);
		table.setIntercellSpacing(new Dimension(0, 0));
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new RendererRemoteDirTable());
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (2 == e.getClickCount()) {
					openSelectedRow();
				}
			}
		});

		btnOk.setMnemonic('O');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOk();
			}
		});
		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		getRootPane().setDefaultButton(btnOk);
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, SEL_TYPE_FILE == selType ? "DLG_TITLE_SELECT_REMOTE_FILE" : "DLG_TITLE_SELECT_REMOTE_DIR" },
				{ lbPath, "LB_PATH" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);
		String serverName = RoseSys.getServerNameByIoSrvId(ioSrvId);
		if (!RoseString.isNull(serverName)) {
			setTitle(getTitle() + " [" + serverName + "]");
		}
	}

	// ----------------------------------------------------------- public

	public boolean isCanceled() {
		return isCanceled;
	}

	public String getSelectedPath() {
		return selectedPath;
	}

	/**
	 * Shows the path and opens the tree down to the deepest folder of it that exists.
	 */
	public void setSelectFile(String path) {
		if (RoseString.isNull(path)) {
			return;
		}
		tfPath.setText(path);
		expandToPath(path);
	}

	/**
	 * Called by the table's selection model when a row is selected: the row's path goes to the
	 * path field.
	 */
	public void notifyTableSelectionChanged() {
		int row = table.getSelectedRow();
		NodeSpecialRemoteDir node = getSelectedNode();
		if (row < 0 || null == node) {
			return;
		}
		RoseObject item = (RoseObject) tableModel.getValueAt(row, 0);
		String path = getDirPath(node) + item.tag_s;
		if (ITEM_DIR == item.tag_i) {
			path += separator;
		}
		tfPath.setText(path);
	}

	// ----------------------------------------------------------- tree

	private NodeSpecialRemoteDir getSelectedNode() {
		TreePath path = tree.getSelectionPath();
		return null == path ? null : (NodeSpecialRemoteDir) path.getLastPathComponent();
	}

	/**
	 * The folder path of a node, ending with the separator: the volume then each folder.
	 */
	private String getDirPath(NodeSpecialRemoteDir node) {
		if (node.isPathRoot()) {
			return getVolumePath(node.getPathName());
		}
		NodeSpecialRemoteDir parent = (NodeSpecialRemoteDir) node.getParent();
		if (null == parent || parent == root) {
			return node.getPathName() + separator;
		}
		return getDirPath(parent) + node.getPathName() + separator;
	}

	/**
	 * Volume names get the separator except on servers of type 1, whose names already end with
	 * it.
	 */
	private String getVolumePath(String volumeName) {
		if (1 != osType && !volumeName.endsWith(String.valueOf(separator))) {
			return volumeName + separator;
		}
		return volumeName;
	}

	private boolean isVolumeOffered(String volumeName) {
		if (null == volumeFilter) {
			return true;
		}
		for (String vol : volumeFilter) {
			if (null != vol && (volumeName.toLowerCase().startsWith(vol.toLowerCase())
					|| vol.toLowerCase().startsWith(volumeName.toLowerCase()))) {
				return true;
			}
		}
		return false;
	}

	private void initVolumes() {
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(CMD_QUERY_VOLUME, null, ioSrv);
		if (null == out || out.isFailed()) {
			GuiCenter.addErrorLog(true, 52, null == out ? 0 : out.getError(),
					RoseSys.getServerNameByIoSrvId(ioSrvId), null);
			return;
		}
		struct_rsp_query_volume rqv = (struct_rsp_query_volume) out.getObject();
		if (null == rqv) {
			return;
		}
		for (struct_volume volume : rqv.getVolumes()) {
			if (!isVolumeOffered(volume.getVolumeName())) {
				continue;
			}
			NodeSpecialRemoteDir volNode = new NodeSpecialRemoteDir(volume);
			// A placeholder child gives the volume its expand handle until it is read.
			volNode.add(new NodeSpecialRemoteDir());
			root.add(volNode);
		}
		treeModel.reload();
	}

	/**
	 * The entries of a folder, or null when the server could not list it.
	 */
	private Vector<struct_file_info> queryDir(String dirPath) {
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		struct_query_dir qdir = new struct_query_dir();
		qdir.setSourcePath(dirPath);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(CMD_QUERY_DIR, qdir, ioSrv);
		if (null == out || out.isFailed()) {
			Toolkit.getDefaultToolkit().beep();
			GuiCenter.addErrorLog(true, 139, null == out ? 0 : out.getError(),
					RoseSys.getServerNameByIoSrvId(ioSrvId), dirPath);
			return null;
		}
		struct_rsp_query_dir rqd = (struct_rsp_query_dir) out.getObject();
		return null == rqd ? null : rqd.getFiles();
	}

	/**
	 * System folders at the top of a volume are hidden unless asked for.
	 */
	private boolean isHiddenEntry(NodeSpecialRemoteDir parent, String fileName) {
		if (isShowSystemDir || !parent.isPathRoot() || null == fileName) {
			return false;
		}
		if (0 != osType) {
			return fileName.equals("proc") || fileName.equals("dev") || fileName.equals("sys");
		}
		return fileName.equalsIgnoreCase("pagefile.sys")
				|| fileName.equalsIgnoreCase("System Volume Information")
				|| fileName.equalsIgnoreCase("RECYCLER")
				|| fileName.equalsIgnoreCase("Recycled");
	}

	/**
	 * Links are listed as files.
	 */
	private boolean isDir(struct_file_info fi) {
		return !fi.isFile(osType) && !fi.isLink(osType);
	}

	/**
	 * Reads a folder the first time it is opened: its sub folders become child nodes and all its
	 * entries are kept with the node for the table.
	 */
	private void discover(NodeSpecialRemoteDir node) {
		if (null == node || node == root || !node.isNeedDiscover()) {
			return;
		}
		Vector<struct_file_info> files = queryDir(getDirPath(node));
		node.removeAllChildren();
		Vector<Object> entries = new Vector<Object>();
		if (null != files) {
			for (struct_file_info fi : files) {
				String name = fi.getFilename();
				if (isHiddenEntry(node, name) || ".".equals(name) || "..".equals(name)) {
					continue;
				}
				entries.add(fi);
				if (isDir(fi)) {
					NodeSpecialRemoteDir child = new NodeSpecialRemoteDir(fi);
					child.add(new NodeSpecialRemoteDir());
					node.add(child);
				}
			}
			node.setDiscovered();
		}
		node.setChildren(entries);
		treeModel.nodeStructureChanged(node);
	}

	private void treeSelectionChanged() {
		NodeSpecialRemoteDir node = getSelectedNode();
		tableModel.setRowCount(0);
		if (null == node) {
			return;
		}
		discover(node);
		tfPath.setText(getDirPath(node));
		if (node.isNeedDiscover()) {
			return;
		}
		for (Object obj : node.getChildren()) {
			struct_file_info fi = (struct_file_info) obj;
			boolean isDir = isDir(fi);
			if (!isDir && SEL_TYPE_FILE != selType) {
				continue;
			}
			RoseObject name = new RoseObject(fi.getFilename(), isDir ? ITEM_DIR : ITEM_FILE);
			name.tag_o = fi;
			tableModel.addRow(new Object[] {
					name,
					isDir ? "" : fi.getSizeString(),
					isDir ? GuiLanguageTools.getResource("TEXT_FOLDER") : GuiLanguageTools.getResource("TEXT_FILE"),
					fi.getModifyTime(),
					fi.getAttributes(osType) });
		}
	}

	/**
	 * A double click on a folder opens it in the tree.
	 */
	private void openSelectedRow() {
		int row = table.getSelectedRow();
		NodeSpecialRemoteDir node = getSelectedNode();
		if (row < 0 || null == node) {
			return;
		}
		RoseObject item = (RoseObject) tableModel.getValueAt(row, 0);
		if (ITEM_DIR != item.tag_i) {
			return;
		}
		NodeSpecialRemoteDir child = findChild(node, item.tag_s);
		if (null != child) {
			selectNode(child);
		}
	}

	private NodeSpecialRemoteDir findChild(NodeSpecialRemoteDir node, String name) {
		discover(node);
		for (int i = 0; i < node.getChildCount(); i++) {
			NodeSpecialRemoteDir child = (NodeSpecialRemoteDir) node.getChildAt(i);
			String childName = child.getPathName();
			if (0 == osType ? childName.equalsIgnoreCase(name) : childName.equals(name)) {
				return child;
			}
		}
		return null;
	}

	private void selectNode(NodeSpecialRemoteDir node) {
		TreePath path = new TreePath(node.getPath());
		tree.expandPath(path.getParentPath());
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	private void expandToPath(String path) {
		NodeSpecialRemoteDir found = null;
		String rest = null;
		for (int i = 0; i < root.getChildCount(); i++) {
			NodeSpecialRemoteDir volNode = (NodeSpecialRemoteDir) root.getChildAt(i);
			String volPath = getVolumePath(volNode.getPathName());
			boolean match = 0 == osType ? path.toLowerCase().startsWith(volPath.toLowerCase())
					: path.startsWith(volPath);
			// The longest matching volume wins, so "/home/" beats "/".
			if (match && (null == found || volPath.length() > getVolumePath(found.getPathName()).length())) {
				found = volNode;
				rest = path.substring(volPath.length());
			}
		}
		if (null == found) {
			return;
		}
		NodeSpecialRemoteDir node = found;
		String[] names = rest.split(0 == osType ? "\\\\" : "/");
		// The last part of a file path is the file itself, not a folder.
		int folderCount = (SEL_TYPE_FILE == selType && !rest.endsWith(String.valueOf(separator)))
				? names.length - 1 : names.length;
		for (int i = 0; i < folderCount; i++) {
			if (RoseString.isNull(names[i])) {
				continue;
			}
			NodeSpecialRemoteDir child = findChild(node, names[i]);
			if (null == child) {
				break;
			}
			node = child;
		}
		selectNode(node);
		tfPath.setText(path);
	}

	// ----------------------------------------------------------- buttons

	private void doOk() {
		String path = tfPath.getText().trim();
		if (RoseString.isNull(path)) {
			Toolkit.getDefaultToolkit().beep();
			tfPath.requestFocus();
			return;
		}
		if (SEL_TYPE_FILE == selType && path.endsWith(String.valueOf(separator))) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_SELECT_A_FILE"),
					0, GuiLanguage.msgbox_title_error, 0);
			return;
		}
		selectedPath = path;
		isCanceled = false;
		dispose();
	}

	private void doCancel() {
		isCanceled = true;
		dispose();
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			doCancel();
		}
	}

	/**
	 * Drive icon for volumes, folder icon for folders.
	 */
	private static class DirTreeRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value instanceof NodeSpecialRemoteDir) {
				NodeSpecialRemoteDir node = (NodeSpecialRemoteDir) value;
				setIcon(node.isVolumn() ? GuiImages.ICON_drive : GuiImages.ICON_dir);
			}
			return this;
		}
	}
}
