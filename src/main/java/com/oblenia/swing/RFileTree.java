/*
 * Shows the file system as a lazily loaded, single-selection tree. The constructor builds a
 * DefaultTreeModel whose root node is bound to the first FileSystemView root, and then lists that
 * root's children. Any directory node with at least one entry accepted by the tree's FileFilter
 * gets a placeholder child, so it shows an expand handle before its contents are read.
 * loadChildTreeNode removes the placeholder and appends the filtered entries, folders first and
 * then files, each group sorted. setDefaultDirectory walks down from the root, expanding nodes
 * toward a target directory and selecting it. The inner renderer draws every row as an icon plus
 * display name, choosing icons and colours per platform.
 */
package com.oblenia.swing;

import com.oblenia.fileFilter.DirFileFilter;
import com.oblenia.util.RoseConst;
import com.oblenia.util.RoseImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *   用于显示和选择系统文件树的类。<br>
 */
public class RFileTree extends JTree {

    private static final long serialVersionUID = 1L;

    /**
     * 打开节点图标。<br>
     */
    private static ImageIcon openIcon = RoseImage.loadImageIcon("com/oblenia/images/tree/openIcon.gif");
    /**
     * 关闭节点图标。<br>
     */
    private static ImageIcon closedIcon = RoseImage.loadImageIcon("com/oblenia/images/tree/closedIcon.gif");
    /**
     * 文件节点图标。<br>
     */
    private static ImageIcon fileIcon = RoseImage.loadImageIcon("com/oblenia/images/tree/fileIcon.gif");

    /**
     * 文件名最大长度。<br>
     */
    public static final int MAX_FNAME = 256;
    /**
     * 路径最大长度。<br>
     */
    public static final int MAX_PATH = 260;

    /**
     * JDK API 提供的接口。<br>
     * 用于操作文件的一些本地化的功能。<br>
     */
    private static FileSystemView fileSystemView = FileSystemView.getFileSystemView();

    /**
     * 用于过滤文件树节点中的数据的对象。<br>
     */
    private FileFilter fileFilter = null;

    /**
     * 文件树根节点对象。<br>
     */
    private RFileTreeNode root = null;
    /**
     * 文件树模型。<br>
     * 作为JTree的数据源供JTree对象呈现待显示的内容。<br>
     */
    private DefaultTreeModel model = null;

    /**
     * 使用默认的文件过滤器构造对象。<br>
     * 默认的文件过滤器只接受目录类型的文件。<br>
     */
    public RFileTree() {
        this(new DirFileFilter());
    }

    /**
     * 使用指定的文件过滤器构造对象。<br>
     * @param filter 文件过滤器。<br>
     * @exception IllegalArgumentException 参数filter为null时抛出此异常。<br>
     */
    public RFileTree(FileFilter filter) {
        super();
        if (filter == null) {
            throw new IllegalArgumentException("The parameter 'filter' must be non-null");
        }
        // Assigned before installTree, because building and loading the root already calls
        // fileFilter.accept through isDirHasValidFile and loadChildTreeNode.
        fileFilter = filter;
        installTree();
    }

    /**
     * 初始化模型和渲染器对象，创建根节点。<br>
     */
    private void installTree() {
        // The model starts without a root because each node keeps a reference to the model, which
        // it needs to insert its placeholder. The root is attached as soon as it exists.
        model = new DefaultTreeModel(null);
        // Built with no file, so setFile does nothing yet and no placeholder is inserted before
        // the model has a root.
        root = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, model);
        model.setRoot(root);
        // With asksAllowsChildren on, the model decides leaf status from getAllowsChildren rather
        // than child count. A directory node with no loaded children still shows as expandable,
        // and a node whose allowsChildren is false shows as a leaf.
        model.setAsksAllowsChildren(true);
        setModel(model);
        setCellRenderer(new RFileTreeRender());
        setRootVisible(true);
        setShowsRootHandles(false);
        DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setSelectionModel(selectionModel);
        // Order matters: installRoot binds the root to a file, which may also add a placeholder,
        // and only then can loadChildTreeNode list it. If no roots are reported, the root keeps a
        // null file and loading adds nothing.
        installRoot();
        root.loadChildTreeNode();
    }

    /**
     * 调用JFileChooser中API的方法获取当前系统的根目录。<br>
     */
    private void installRoot() {
        // Only the first entry returned by getRoots becomes the tree's single root, so any other
        // roots do not appear.
        File roots[] = fileSystemView.getRoots();
        if (roots != null && roots.length > 0) {
            root.setFile(roots[0]);
        }
    }

    /**
     * 创建一个文件树结点，并把它添加到指定的父节点下，显示用的文件夹的图标.<br>
     * @param parent 待添加的父节点。<br>
     * @param newFile 待显示的文件对象。<br>
     */
    public void createNewFolderTreeNode(RFileTreeNode parent, File newFile) {
        // A null parent is ignored. The new node goes through setFile, so it gets its own
        // placeholder when it qualifies. It is appended after the existing children rather than in
        // sorted position.
        if (parent != null) {
            RFileTreeNode newChild = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, newFile, model);
            // Needed because DefaultMutableTreeNode.insert throws IllegalStateException on a node
            // that does not allow children. With asksAllowsChildren on, this also makes the parent
            // render as a branch.
            parent.setAllowsChildren(true);
            model.insertNodeInto(newChild, parent, parent.getChildCount());
        }
    }

    /**
     * 设置文件树最初显示的目录。<br>
     * @param file 待显示的目录。<br>
     */
    public void setDefaultDirectory(File file) {
        // A null or nonexistent file is ignored. The search starts at the root, whose children the
        // constructor has already loaded.
        if (file != null && file.exists()) {
            selectDirectory(root, file);
        }
    }

    /**
     * 设置文件树最初显示的目录。<br>
     * @param path 待显示的目录的路径。<br>
     */
    public void setDefaultDirectory(String path) {
        // A relative path stays relative, so exists() and the later absolute-path comparisons
        // resolve it against the working directory.
        File file = new File(path);
        setDefaultDirectory(file);
    }

    /**
     * 递归方式：<br>
     * 把指定时默认的目录及其所有父目录下的所有目录树的根结点结构遍历打开。
     * @param start 遍历的开始节点。<br>
     * @param file 需要选择显示的默认目录。<br>
     * @return <br>
     *      如果调用成功返回true，<br>
     *      否则返回false。<br>
     *
     */
    private boolean selectDirectory(RFileTreeNode start, File file) {
        if (file != null && file.exists()) {
            RFileTreeNode node = start;
            // Prunes every node whose file is not the target or one of its ancestors, so only
            // branches that can lead to the target are searched.
            if (node != null && isAncestor(node, file)) {
                TreePath path = node.getNodePath();
                // An absolute-path match ends the search by selecting this node and scrolling it
                // into view.
                if (isCurrentNode(node, file)) {
                    setSelectionPath(path);
                    scrollPathToVisible(path);
                    return true;
                } else {
                    // This method does not call loadChildTreeNode itself, so the loop only sees
                    // children already in the model. For a node still holding only its
                    // placeholder, that is the placeholder.
                    expandPath(path);
                    int childCount = node.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // The first successful branch returns at once, leaving every node on the
                        // found path expanded.
                        if (selectDirectory((RFileTreeNode) node.getChildAt(i), file)) {
                            return true;
                        }
                    }
                    // A branch that did not lead to the target is collapsed again, except the
                    // root, which stays open.
                    if (start != root) {
                        collapsePath(path);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断文件节点和指定文件对象是否有继承关系。<br>
     * @param node 待检测的树形节点对象。<br>
     * @param file 待检测的文件对象。<br>
     * @return <br>
     *      如果指定文件对象是指定节点的字文件对象，返回true。<br>
     *      否则返回false。<br>
     *
     */
    private boolean isAncestor(RFileTreeNode node, File file) {
        if (node != null && file != null) {
            File nodeFile = node.getFile();
            // Walks up from file through FileSystemView parents until null. It succeeds when a
            // step equals the node's file or is a direct child of it. Example: node /home and file
            // /home/x/y; the step /home/x/y fails, then /home/x has /home as parent, giving true.
            // For node /bin, the walk reaches / and then null, giving false.
            for (File parent = file; parent != null; parent = fileSystemView.getParentDirectory(parent)) {
                if (isCurrentNode(node, parent) || fileSystemView.isParent(nodeFile, parent)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断指定文件对象绑定的节点是否是指定节点。<br>
     * @param node 待比较的节点对象。<br>
     * @param file 待比较的文件对象。<br>
     * @return <br>
     *      如果指定文件与节点绑定的文件的绝对路径相同，返回true。<br>
     *      否则返回false。<br>
     */
    private boolean isCurrentNode(RFileTreeNode node, File file) {
        // Compares absolute path strings, so '..' segments and links are not resolved. Both node's
        // file and file must be non-null.
        return file.getAbsolutePath().equals(node.getFile().getAbsolutePath());
    }

    /**
     *  定义文件树节点。<br>
     *
     */
    public class RFileTreeNode extends DefaultMutableTreeNode {

        private static final long serialVersionUID = 1L;

        /**
         * 节点初始状态。<br>
         */
        public static final int TYPE_NODE_TEMP = -1;
        /**
         * 节点生效态。<br>
         */
        public static final int TYPE_NODE_VALID = 0;

        /**
         * 节点状态<br>
         */
        private int nodeType = TYPE_NODE_TEMP;
        /* 模型数据源 */
        private DefaultTreeModel treemodel = null;
        /**
         * Null for placeholder children, and for the root until installRoot binds it.
         */
        private File file = null;
        /**
         * Text used by the renderer and by toString. It stays empty until a non-null file is set.
         */
        private String displayName = "";
        /**
         * Keeps a second call from appending the same listing again.
         */
        private boolean isExplored = false;
        /**
         * Lets removeTempChildNode skip scanning children when no placeholder was added.
         */
        private boolean hasTempChildNode = false;

        /**
         * 构造文件树节点对象。<br>
         * @param type 待定义的节点状态。
         * @param model 该节点的数据源模型。<br>
         */
        public RFileTreeNode(int type, DefaultTreeModel model) {
            this(type, null, model);
        }

        /**
         * 构造文件树节点对象。<br>
         * @param type 待定义的节点状态。<br>
         * @param file 与节点绑定的文件对象。<br>
         * @param model 该节点的数据源模型。<br>
         */
        public RFileTreeNode(int type, File file, DefaultTreeModel model) {
            nodeType = type;
            // Must be set before setFile, because setFile may call createTempChildNode, which
            // inserts through treemodel.
            treemodel = model;
            setFile(file);
        }

        /**
         * 获取节点的状态<br>
         * @return 返回节点的状态<br>
         */
        public int getNodeType() {
            return nodeType;
        }

        /**
         * <li>重新设置与文件树节点所绑定的文件对象。</li>
         * @param f 待绑定的文件对象
         */
        public void setFile(File f) {
            // A null argument leaves the file, display name and allowsChildren unchanged.
            if (f != null) {
                file = f;
                String filename = file.getName();
                // Use FileSystemView to get the system display name of the file
                if (file.getAbsolutePath().length() <= MAX_PATH) {
                    try {
                        displayName = fileSystemView.getSystemDisplayName(file);
                    } catch (Exception e) {
                        displayName = filename;
                    }
                } else {
                    displayName = filename;
                }
                boolean bHas = false;
                // When RoseConst.isSolarisOS() is true and the name contains "::", only
                // isDirectory is checked instead of listing the folder. Such a node can get an
                // expand handle even if nothing inside passes the filter.
                if (RoseConst.isSolarisOS() && filename.indexOf("::") >= 0) {
                    bHas = file.isDirectory();
                } else {
                    bHas = isDirHasValidFile(file);
                }
                // Children are allowed only for an existing path within MAX_PATH characters that
                // has a qualifying entry. The placeholder then gives the tree an expand handle
                // before the listing is read. Calling setFile again on a qualifying node appends
                // one more placeholder; removeTempChildNode clears all of them.
                if (isValidPath(file) && bHas) {
                    setAllowsChildren(true);
                    createTempChildNode();
                } else {
                    setAllowsChildren(false);
                }
            }
        }

        /**
         * 获取与文件节点绑定的文件或文件夹。
         * @return 返回与文件节点绑定的文件或文件夹。
         */
        public File getFile() {
            return file;
        }

        /**
         * 获取文件的显示名称。
         * @return 返回文件的显示名称。
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * 获取节点路径
         * @return 返回TreePath对象
         */
        public TreePath getNodePath() {
            // getPath runs from the tree root down to this node, so the result is only meaningful
            // while the node is attached to the tree's model.
            return new TreePath(getPath());
        }

        /**
         * 重新加载文件节点中的子节点
         */
        public void reloadChildTreeNode() {
            // removeAllChildren fires no model events, so the closing nodeStructureChanged is what
            // makes the view redisplay. isExplored must be cleared first, or loadChildTreeNode
            // would return without listing.
            removeAllChildren();
            isExplored = false;
            loadChildTreeNode();
            treemodel.nodeStructureChanged(this);
        }

        /**
         * 加载节点中的所有子节点对象。
         */
        public void loadChildTreeNode() {
            File f = null;
            RFileTreeNode node = null;
            // 如果存在临时节点，则直接立即删除，因为马上就要加载所有的子节点，等到有子节点的状态下再去移除临时节点就难以处理。
            removeTempChildNode();

            // isExplored makes this run at most once per node until reloadChildTreeNode resets it.
            // A second call only removes the placeholder.
            if (file != null && file.exists() && file.isDirectory() && !isExplored) {
                // listFiles returns null for an unreadable directory. isExplored is still set, so
                // such a node stays empty until reloadChildTreeNode.
                File child[] = file.listFiles();
                isExplored = true;
                if (child != null) {
                    Vector<File> vecDir = new Vector<File>();
                    Vector<File> vecFile = new Vector<File>();
                    for (int i = 0; i < child.length; i++) {
                        f = child[i];
                        // Only accepted entries are kept, split by isDirectory so folders can be
                        // inserted ahead of files.
                        if (fileFilter.accept(f)) {
                            if (f.isDirectory()) {
                                vecDir.add(f);
                            } else {
                                vecFile.add(f);
                            }
                        }
                    }
                    // 文件夹和文件分别排序，文件夹排在文件之前。
                    Collections.sort(vecDir);
                    // Both groups use File.compareTo, which compares path names case-insensitively
                    // on Windows and case-sensitively on Unix. Since all entries share this
                    // parent, this sorts them by name.
                    Collections.sort(vecFile);
                    for (int i = 0; i < vecDir.size(); i++) {
                        f = vecDir.get(i);
                        // An entry that no longer exists when its group is inserted is skipped.
                        if (f.exists()) {
                            node = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, f, treemodel);
                            // insertNodeInto notifies the model's listeners for each child, so a
                            // tree already on screen updates as entries are appended at the end.
                            treemodel.insertNodeInto(node, this, getChildCount());
                        }
                    }
                    for (int i = 0; i < vecFile.size(); i++) {
                        f = vecFile.get(i);
                        if (f.exists()) {
                            node = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, f, treemodel);
                            treemodel.insertNodeInto(node, this, getChildCount());
                            // Makes each plain file a leaf under asksAllowsChildren, so no expand
                            // handle is drawn for it.
                            node.setAllowsChildren(false);
                        }
                    }
                }
            }
        }

        /**
         * 创建为自己的结点创建一个临时子节点，当实际操作该节点时该临时子节点被删除。
         */
        private void createTempChildNode() {
            // The placeholder has type TYPE_NODE_TEMP and no file. It is inserted through the
            // model, so a displayed tree is notified.
            RFileTreeNode node = new RFileTreeNode(RFileTreeNode.TYPE_NODE_TEMP, treemodel);
            treemodel.insertNodeInto(node, this, getChildCount());
            hasTempChildNode = true;
        }

        /**
         * 删除为自己的结点创建的一个临时子节点。
         */
        private void removeTempChildNode() {
            int i = 0;
            RFileTreeNode node = null;
            if (hasTempChildNode) {
                // The index advances only when a child is kept, because removing a child shifts
                // the later ones down. Example: children [temp, a]; at i=0 temp is removed and a
                // moves to 0; a is kept, i becomes 1 and the loop ends. Every child is assumed to
                // be an RFileTreeNode.
                while (i < getChildCount()) {
                    node = (RFileTreeNode) getChildAt(i);
                    if (node != null && node.getNodeType() == RFileTreeNode.TYPE_NODE_TEMP) {
                        treemodel.removeNodeFromParent(node);
                    } else {
                        i++;
                    }
                }
                hasTempChildNode = false;
            }
        }

        /**
         * Determine this node has temp. test node for simulate show the small plus or minus icon on the left of the node text
         * @return true:	Exist a temp. test node on the node
         * 				false:	Contain the valid files
         */
        public boolean hasTempChildNode() {
            return hasTempChildNode;
        }

        /**
         * 判断指定的文件的路径是否是合法的路径
         * @param file 待检测的文件对象
         * @return
         * 		true :	File object exists and path length is valid
         * 		false:	File object is null, does not exist or path length is not valid
         */
        private boolean isValidPath(File file) {
            // Uses the same MAX_PATH limit as the display-name lookup in setFile. A missing file
            // is invalid whatever its length.
            if (file != null && file.exists()) {
                String fullPath = file.getAbsolutePath();
                if (fullPath.length() <= MAX_PATH) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 判断指定的文件夹是否有合法的子文件对象集。
         *
         * @param dir information
         *
         * @return
         *
         *    true                                -- There is one item at least
         *
         *    false                              -- Contain no item or the directory is not valid path
         */
        private boolean isDirHasValidFile(File dir) {
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File files[] = dir.listFiles();
                if (files != null && files.length > 0) {
                    // Stops at the first entry that the filter accepts and that still exists. An
                    // empty or unreadable directory (listFiles null) yields false.
                    for (int i = 0; i < files.length; i++) {
                        if (fileFilter.accept(files[i]) && files[i].exists()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public String toString() {
            // JTree.convertValueToText uses toString, so type-ahead matching sees the same display
            // name the renderer shows.
            return displayName;
        }
    }

    /**
     * 定义树形节点的数据渲染器。<br>
     * 被JTree用来处理节点呈现。<br>
     *
     */
    public class RFileTreeRender extends JPanel implements TreeCellRenderer {

        private static final long serialVersionUID = 1L;

        /**
         * 默认的节点被选中但是窗口没有获得焦点时的底色。<br>
         */
        public final Color DEFAULT_COLOR_SELECTED_UN_FOCUSED = new Color(236, 233, 216);
        /**
         * 呈现节点内容的左半部分的面板，用来容纳节点显示的图标。<br>
         */
        private JPanel pnlLeft = new JPanel();
        /**
         * 文件树节点图标。<br>
         */
        private JLabel lblIcon = new JLabel();
        /**
         * 呈现节点内容的右半部分的文本标签，用来显示节点上的文本内容。<br>
         */
        private JLabel lblText = new JLabel();

        /**
         * 构造渲染器对象。<br>
         */
        public RFileTreeRender() {
            putComponents();
        }

        /**
         * 初始化对象的内部组件元素对象。<br>
         */
        private void putComponents() {
            setLayout(new BorderLayout(0, 0));
            pnlLeft.setBackground(Color.WHITE);
            pnlLeft.setLayout(new GridBagLayout());
            // On Windows the icon panel paints its own background; elsewhere it is transparent, so
            // the renderer's background shows through.
            if (RoseConst.isWindowsOS()) {
                pnlLeft.setOpaque(true);
            } else {
                pnlLeft.setOpaque(false);
            }
            // The icon is anchored left, with a 3-pixel right inset separating it from the text.
            pnlLeft.add(lblIcon, new GridBagConstraints(
                        0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
            // A fixed font is used, so the tree's own font setting does not affect row text.
            lblText.setFont(new Font("Dialog", Font.PLAIN, 12));
            add(pnlLeft, BorderLayout.WEST);
            add(lblText, BorderLayout.CENTER);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                        boolean leaf, int row, boolean hasFocus) {
            // Every row reuses this one panel. The icon and text are replaced only when the value
            // is an RFileTreeNode with a file.
            if (value != null && value instanceof RFileTreeNode) {
                RFileTreeNode node = (RFileTreeNode) value;
                File file = node.getFile();
                if (file != null) {
                    // The system icon is the starting choice. On Windows it is kept for roots and
                    // non-file-system entries; for ordinary items, expanded folders take the
                    // look-and-feel "Tree.openIcon", while collapsed folders and files keep the
                    // system icon. The bundled icons are used only when the chosen icon is null.
                    // Other platforms always use the bundled icons.
                    Icon icon = fileSystemView.getSystemIcon(file);
                    if (RoseConst.isWindowsOS()) {    // windows 操作系统
                        if (fileSystemView.isFileSystem(file)     // 是目录或者文件
                            && !fileSystemView.isFileSystemRoot(file) && !fileSystemView.isRoot(file)) {
                            if (file.isDirectory()) {
                                if (expanded) {
                                    try {
                                        icon = UIManager.getIcon("Tree.openIcon");
                                    } catch (Exception ex) {
                                        icon = null;
                                    }
                                    icon = (icon != null) ? icon : openIcon;
                                } else {
                                    icon = (icon != null) ? icon : closedIcon;
                                }
                            } else {
                                icon = (icon != null) ? icon : fileIcon;
                            }
                        }
                    } else {
                        if (file.isDirectory()) {
                            icon = expanded ? openIcon : closedIcon;
                        } else {
                            icon = fileIcon;
                        }
                    }
                    lblIcon.setIcon(icon);
                    lblText.setText(node.getDisplayName());
                }
            }

            if (selected) {
                // On Windows, an unfocused selection uses the fixed
                // DEFAULT_COLOR_SELECTED_UN_FOCUSED with black text. This branch leaves the icon
                // panel's background as it was last set.
                if (RoseConst.isWindowsOS()) {
                    if (hasFocus) {
                        setBackground(UIManager.getColor("Tree.selectionBackground"));
                        lblText.setForeground(UIManager.getColor("Tree.selectionForeground"));
                    } else {
                        setBackground(DEFAULT_COLOR_SELECTED_UN_FOCUSED);
                        lblText.setForeground(Color.BLACK);
                    }
                } else {
                    setBackground(UIManager.getColor("Tree.selectionBackground"));
                    lblText.setForeground(UIManager.getColor("Tree.selectionForeground"));
                    pnlLeft.setBackground(UIManager.getColor("Tree.selectionBackground"));
                    lblIcon.setBackground(UIManager.getColor("Tree.selectionBackground"));
                }
            } else {
                setBackground(UIManager.getColor("Tree.textBackground"));
                lblText.setForeground(UIManager.getColor("Tree.textForeground"));
                pnlLeft.setBackground(UIManager.getColor("Tree.textBackground"));
                lblIcon.setBackground(UIManager.getColor("Tree.textBackground"));
            }
            // JTree paints the returned component for one row before asking for the next, which is
            // why sharing and mutating a single panel works.
            return this;
        }
    }
}
