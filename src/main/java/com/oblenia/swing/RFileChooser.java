/*
 * A modal dialog for picking a directory from a file tree, and optionally creating new folders
 * inside it. The constructor builds the layout, attaches listeners, loads default English
 * messages, then points the tree at the user's home directory. Button clicks go through SymAction
 * to one handler per button, while one shared Handler loads children when a node is expanded,
 * enables the New button only for existing directories, and expands a row on a left press. Since
 * the dialog is modal, showing it blocks the caller until it is hidden; the caller then reads
 * getReturnValue and getSelectedFile.
 */
package com.oblenia.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

/**
 * <p>Title: FileChooser </p>
 * <p>Description:描述文件选择类，可以在其中创建新的目录，查找或修改已有目录 </p>
 */
public class RFileChooser extends JDialog {

	private static final long serialVersionUID = 1L;
	private static String OS_WINDOWS = "Windows";
    /**
     * Cached by the static block below. Field initializers run before that block, so getOSName
     * sees "" at that point and reads the system property.
     */
    private static String osName = "";// 操作系统的名字
    // 文件选择框的返回值
    public static final int ERROR_OPTION = -1;
    public static final int OK_OPTION = 0;
    public static final int CANCEL_OPTION = 1;
    // 窗体容器
    private JPanel pnlPad = new JPanel();
    /**
     * The four pnlPad* panels are empty FlowLayout panels with 5 px gaps, placed on each side of
     * pnlMain so they act as a margin.
     */
    private JPanel pnlPadTop = new JPanel();
    private JPanel pnlPadLeft = new JPanel();
    private JPanel pnlPadBottom = new JPanel();
    private JPanel pnlPadRight = new JPanel();
    private JPanel pnlMain = new JPanel();
    private JPanel pnlTop = new JPanel();
    private JPanel pnlCenter = new JPanel();
    private JPanel pnlBottom = new JPanel();
    private JScrollPane scrpnCenter = new JScrollPane();
    
    private RReadOnlyTextArea rtaTip = new RReadOnlyTextArea();
    protected JButton btnNew = new JButton();
    protected JButton btnOK = new JButton();
    protected JButton btnCancel = new JButton();
    /**
     * Set by the constructor before putComponents runs, because jbInit places it in the scroll
     * pane and installListener registers listeners on it.
     */
    private RFileTree tree = null;
    private int returnValue = -1;// 文件选择框的返回值
    /**
     * Set from the selected node when OK is pressed, before that node is validated. A rejected
     * choice therefore stays here while the dialog remains open. Cancel resets it to null.
     */
    private File selectedFile = null;// 选择的文件
    // 本地化支持
    private String errAccessFileTitle = null;
    private String errAccessFileString = null;
    private String errFilenameTitle = null;
    private String errFilenameString = null;
    private String errCreateFolderTitle = null;
    private String errCreateFolderString = null;
    private String errFolderExsitTitle = null;
    private String errFolderExsitString = null;
    private String infoInputFilenameTitle = null;
    private String infoInputFilenameString = null;
    private FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    
    /**
     * Created lazily by getHandler, so that one instance serves as the tree's expansion, mouse and
     * selection listener.
     */
    private Handler handler = null;


	static {
        osName = getOSName();
    }

    public RFileChooser(Window parent) {
        this(parent, new RFileTree());
    }

    public RFileChooser(Window parent, FileFilter filter) {
        this(parent, new RFileTree(filter));
    }

    /**
     * Every other constructor ends here. setModal is also called again inside jbInit.
     */
    public RFileChooser(Window parent, RFileTree tree) {
        super(parent);
        setModal(true);
        this.tree = tree;
        putComponents();
    }

    /**
     * 返回当前操作系统的名字
     * @return 操作系统的名字
     */
    public static String getOSName() {
        // Returns the cached name once it is non-empty. Otherwise it reads "os.name", and any
        // exception from that read yields "".
        if (osName != null && !osName.equals("")) {
            return osName;
        }
        try {
            return System.getProperty("os.name");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The order is: build the components, then attach listeners, then load the message text, then
     * select the home directory in the tree. An IOException from jbInit is printed and
     * construction continues.
     */
    private void putComponents() {
        try {
            jbInit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 安装附加事件侦听器
        installListener();
        // 装入文本资源
        loadTextResource();
        // 设置默认目录
        setDefaultDirectory(fileSystemView.getHomeDirectory());
    }

    private void jbInit() throws IOException {
        // set properties
        this.setTitle("Browse Directory");
        // The dialog is a fixed 325x360 pixels at screen position (100,100) and cannot be resized.
        this.setBounds(100, 100, 325, 360);
        this.setModal(true);
        this.setResizable(false);
        // Pressing Enter activates OK through the root pane's default button.
        this.getRootPane().setDefaultButton(btnOK);
        // Closing the window disposes it. SymWindow records CANCEL_OPTION just before that
        // happens.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // contain content panes and components
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout(0, 0));
        pnlPadTop.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlPadLeft.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlPadBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlPadRight.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        // The 10 px vertical gap separates the tip text, the tree and the button row.
        pnlMain.setLayout(new BorderLayout(0, 10));
        contentPane.add(pnlPadTop, BorderLayout.NORTH);
        contentPane.add(pnlPadLeft, BorderLayout.WEST);
        contentPane.add(pnlPadBottom, BorderLayout.SOUTH);
        contentPane.add(pnlPadRight, BorderLayout.EAST);
        contentPane.add(pnlMain, BorderLayout.CENTER);
        pnlTop.setLayout(new BorderLayout(0, 0));
        pnlCenter.setLayout(new BorderLayout(0, 0));
        pnlBottom.setLayout(new GridBagLayout());
        pnlMain.add(pnlTop, BorderLayout.NORTH);
        pnlMain.add(pnlCenter, BorderLayout.CENTER);
        pnlMain.add(pnlBottom, BorderLayout.SOUTH);

        rtaTip.setText("Select destination directory");
        rtaTip.setLineWrap(true);
        rtaTip.setWrapStyleWord(true);
        rtaTip.setEditable(false);
        rtaTip.setFocusable(false);
        rtaTip.setFont(new Font("Dialog", Font.PLAIN, 12));
        pnlTop.add(rtaTip);
        // The button row uses GridBagLayout. New is in column 0, the empty pnlPad in column 1 has
        // weightx 1.0 and fills horizontally, and OK and Cancel sit in columns 2 and 3 with 5 px
        // left insets. The filler takes all spare width, which pushes OK and Cancel to the right
        // edge.
        pnlBottom.add(btnNew, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        0, 0, 0, 0), 0, 0));
        pnlPad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlBottom.add(pnlPad, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlBottom.add(btnOK, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        pnlBottom.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        pnlCenter.add(scrpnCenter, BorderLayout.CENTER);
        // The tree becomes the scroll pane's view, so large directory listings scroll inside the
        // fixed-size dialog.
        scrpnCenter.setViewportView(tree);
        installButtons();
    }

    /**
     * 安装按钮的风格
     */
    private void installButtons() {
        btnNew.setText("New Directory");
        btnNew.setMnemonic('N');
        btnNew.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnOK.setText("OK");
        btnOK.setMnemonic('O');
        btnOK.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCancel.setText("Cancel");
        btnCancel.setMnemonic('C');
        btnCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnNew.setMargin(new Insets(0, 0, 0, 0));
        btnOK.setMargin(new Insets(0, 0, 0, 0));
        btnCancel.setMargin(new Insets(0, 0, 0, 0));
        // OK and Cancel prefer 70x22. New gets 110x22 to fit its longer label. All three share a
        // 200x25 maximum.
        Dimension maxSize = new Dimension(200, 25);
        Dimension preSize = new Dimension(70, 22);
        Dimension minSize = new Dimension(70, 22);
        btnNew.setMaximumSize(maxSize);
        btnNew.setMinimumSize(new Dimension(110, 22));
        btnNew.setPreferredSize(new Dimension(110, 22));
        btnOK.setMaximumSize(maxSize);
        btnOK.setMinimumSize(minSize);
        btnOK.setPreferredSize(preSize);
        btnCancel.setMaximumSize(maxSize);
        btnCancel.setMinimumSize(minSize);
        btnCancel.setPreferredSize(preSize);
    }

    /**
     * 为组件增加事件处理类
     */
    private void installListener() {
        // 为窗口加事件处理类
        addWindowListener(new SymWindow());
        // 为按钮加入行动处理类
        SymAction aSymAction = new SymAction();
        btnNew.addActionListener(aSymAction);
        btnOK.addActionListener(aSymAction);
        btnCancel.addActionListener(aSymAction);
        // 这里用内部类Handler来为tree加事件处理类
        tree.addTreeExpansionListener(getHandler());
        tree.addMouseListener(getHandler());
        tree.addTreeSelectionListener(getHandler());
    }

    /**
     * 装载资源
     */
    private void loadTextResource() {
        // These defaults overwrite nothing the caller set, because this runs inside the
        // constructor before any setter can be called.
        errAccessFileTitle = "Error";
        errAccessFileString = "Current directory is unavailable, Please select another one!";
        errFilenameTitle = "Error";
        errCreateFolderTitle = "Error";
        errCreateFolderString = "Creating folder failed!";
        errFolderExsitTitle = "Error";
        errFolderExsitString = "The folder has existed!\nPlease input another name.";
        infoInputFilenameTitle = "Input";
        infoInputFilenameString = "Input folder name :";
        // The list of forbidden characters appended to the message depends on isWindowsOS,
        // mirroring the character sets that isValidFileName checks.
        errFilenameString = "Invalid folder name.\nFolder name cannot contain one or more of ";
        if (isWindowsOS())
            errFilenameString += "\" \\ / : * ? \" < > | \"";
        else {
            errFilenameString += "/";
        }
    }

    /**
     * 查看当前的操作系统是否为windows系列的操作系统
     * @return 若为windows系列操作系统则为真，否则为假
     */
    public static boolean isWindowsOS() {
        // This is a case-sensitive substring test. "Windows 10" contains "Windows" and gives true;
        // "Linux" gives false.
        return osName.indexOf(OS_WINDOWS) >= 0;
    }

    /**
     * 返回提供文件浏览的文件树
     * @return 返回文件树RFileTree
     */
    public RFileTree getFileTree() {
        return tree;
    }

    /**
     * 设置提示信息
     * @param text 提示信息
     */
    public void setTipText(String text) {
        rtaTip.setText(text);
    }

    /**
     * 设置按钮的文本信息
     * @param btnNewText 新建目录按钮的文本
     * @param btnOKText 确定按钮的文本
     * @param btnCancelText 取消按钮的文本
     */
    public void setButtonsText(String btnNewText, String btnOKText,
            String btnCancelText) {
        btnNew.setText(btnNewText);
        btnOK.setText(btnOKText);
        btnCancel.setText(btnCancelText);
    }

    /**
     * 设置访问文件失败时的错误信息
     * @param title 信息框标题
     * @param message 信息内容
     */
    public void setErrDlgAccessFileLanguage(String title, String message) {
        errAccessFileTitle = title;
        errAccessFileString = message;
    }

    /**
     * 设置文件名错误时的错误信息
     * @param title 信息框标题
     * @param message 信息内容
     */
    public void setErrDlgFilenameLanguage(String title, String message) {
        errFilenameTitle = title;
        errFilenameString = message;
    }

    /**
     * 设置创建文件夹错误时提示信息
     * @param title 信息框标题
     * @param message 信息内容
     */
    public void setErrDlgCreateFolderLanguage(String title, String message) {
        errCreateFolderTitle = title;
        errCreateFolderString = message;
    }

    /**
     * 设置文件夹已存在的错误提示信息
     * @param title 错误框标题
     * @param message 错误信息内容
     */
    public void setErrDlgFolderExsitLanguage(String title, String message) {
        errFolderExsitTitle = title;
        errFolderExsitString = message;
    }

    /**
     * 设置输入文件夹的提示信息
     * @param title 信息框标题
     * @param message 信息内容
     */
    public void setInfoDlgInputFilenameLanguage(String title, String message) {
        infoInputFilenameTitle = title;
        infoInputFilenameString = message;
    }

    /**
     * 设置为只用于文件夹选择
     * @param onlyForSelection 若为真则只用于选择已有的文件夹；若为假则可在其中创建新的文件夹。
     */
    public void setOnlyForSelection(boolean onlyForSelection) {
        // This only hides the New button. Its enabled state is still set separately by
        // Handler.valueChanged.
        btnNew.setVisible(!onlyForSelection);
    }

    /**
     * 设置默认显示的文件夹
     * @param file 默认显示的文件夹
     */
    public void setDefaultDirectory(File file) {
        tree.setDefaultDirectory(file);
    }

    /**
     * 设置默认显示的文件夹
     * @param path 默认显示的文件夹的路径
     */
    public void setDefaultDirectory(String path) {
        // The path is wrapped in a File without checking that it exists; the tree receives it as
        // given.
        File file = new File(path);
        setDefaultDirectory(file);
    }

    /**
     * 当选择完文件后获得目前状态
     * @return 返回目前状态
     */
    public int getReturnValue() {
        return returnValue;
    }

    /**
     * 选择文件成功后，返回该文件
     * @return 若成功选择了目录，则该目录的文件句柄，否则为空
     */
    public File getSelectedFile() {
        return selectedFile;
    }

    /**
     * 该文件是否为已经存在的合法路径？
     * @param file f
     * @return 返回该文件是否为已经存在的合法文件
     */
    private boolean isValidPath(File file) {
        // Null or missing files are rejected. An existing file passes only if its absolute path is
        // at most 260 characters: a 260-character path is accepted, a 261-character path is
        // rejected.
        if (file != null && file.exists()) {
            // 绝对路径长度不能超过260个字符
            return file.getAbsolutePath().length() <= 260;
        }
        return false;
    }

    /**
     * 在文件框中创建目录
     * @param parent 父节点
     * @param filename 该文件的文件夹名字
     * @return 新建文件夹的结果为true，否则为false
     */
    public boolean createNewFolder(RFileTree.RFileTreeNode parent, String filename) {
        File newFile = null;
        File file = null;
        // The parent node must map to an existing directory; otherwise the method returns false
        // without touching the disk.
        if (parent != null && (file = parent.getFile()) != null && file.exists()
                && file.isDirectory()) {
            newFile = fileSystemView.createFileObject(file, filename);
            try {
                // If mkdir fails, for example because the name is already taken or the parent is
                // not writable, the method returns false and no tree node is added.
                if (!newFile.mkdir())
                    return false;
                // The tree node is added only after the directory exists on disk. If this call
                // throws, false is returned even though the directory was already created.
                this.tree.createNewFolderTreeNode(parent, newFile);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /** 新建文件夹 **/
    private void btnNew_actionPerformed(ActionEvent e) {
        // The current tree selection becomes the parent of the new folder. With nothing selected,
        // the button does nothing.
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode) (path.getLastPathComponent());
            File file = null;
            if (node != null && (file = node.getFile()) != null) {
                String newFolderString = "";
                // The suggested name comes from the look-and-feel's string for the current OS. If
                // the look-and-feel defines no such string, this may be null, and it only
                // pre-fills the input box.
                if (RFileChooser.isWindowsOS())
                    newFolderString = UIManager
                            .getString("FileChooser.win32.newFolder");
                else
                    newFolderString = UIManager
                            .getString("FileChooser.other.newFolder");
                newFolderString = getNewFolderString(file, newFolderString);// 获取新文件夹名
                // Null means the user cancelled the input dialog, so nothing is created.
                if (newFolderString != null) {// 创建新文件夹
                    if (!createNewFolder(node, newFolderString)) {
                        JOptionPane.showMessageDialog(this,
                                errCreateFolderString, errCreateFolderTitle,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    /**
     * 获取一个合法的新目录名字
     * @param parent 父路径
     * @param initializeString 新建文件夹名字
     * @return 返回已经过滤错误后的新文件夹名
     */
    private String getNewFolderString(File parent, String initializeString) {
        String str = null;
        String name = null;
        // The loop re-prompts until a name passes isValidFileName or the user cancels. Each retry
        // shows the original suggestion again, not the rejected text.
        do {
            // 设置输入框
            str = (String) JOptionPane.showInputDialog(this,
                    infoInputFilenameString, infoInputFilenameTitle,
                    JOptionPane.PLAIN_MESSAGE, null, null, initializeString);
            // Cancelling returns null at once, which btnNew_actionPerformed treats as "create
            // nothing".
            if (str == null)
                return null;
            name = str;
            // 判断新文件夹名的合法性
        } while (!isValidFileName(parent, name));
        return str;
    }

    /**
     * 判断新文件夹名的合法性
     * @param parent 父目录
     * @param filename 新建文件夹的名字
     * @return 若合法返回是，否则为否
     */
    private boolean isValidFileName(File parent, String filename) {
        // An empty or null name is rejected without a message, so the loop in getNewFolderString
        // simply shows the prompt again.
        if (filename == null || filename.equals("")) {
            return false;
        }
        // On Windows, "a:b" fails because ':' is in the set. On other systems only '/' is
        // forbidden, so "a:b" passes this check.
        String invalidChars = isWindowsOS() ? "\\/:*?\"<>|" : "/";
        if (isContainString(filename, invalidChars)) {
            JOptionPane.showMessageDialog(this, errFilenameString,
                    errFilenameTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        File file = null;
        // The candidate is resolved under the parent through the FileSystemView. An existing file
        // or folder with that name is reported and rejected.
        file = fileSystemView.createFileObject(parent, filename);
        if (file.exists()) {
            JOptionPane.showMessageDialog(this, errFolderExsitString,
                    errFolderExsitTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * 判断字符串test是否包含chars中的任一字符，如果其中有一个包含则返回true，否则返回false
     * @param test 查看是否包含的父字符串
     * @param chars 子字符串
     * @return 若包含返回是，否则为否
     */

    private boolean isContainString(String test, String chars) {
        // If either string is null or empty, the method returns false. Otherwise it checks each
        // character of test against chars; for "a/b" with chars "/", it returns true at index 1.
        if (test != null && chars != null && !test.equals("")
                && !chars.equals(""))
            for (int i = 0; i < test.length(); i++) {
                if (chars.indexOf(test.charAt(i)) != -1) {
                    return true;
                }
            }
        return false;
    }

    // 确定
    private void btnOK_actionPerformed(ActionEvent e) {
        // With no selection, the checks are skipped and the dialog still closes with OK_OPTION,
        // leaving selectedFile at its previous value (null if none was chosen yet).
        TreePath path = tree.getSelectionPath();
        RFileTree.RFileTreeNode node = null;
        if (path != null) {
            node = (RFileTree.RFileTreeNode) path.getLastPathComponent();
            if (node != null) {
                selectedFile = node.getFile();
                // A missing file, or one whose absolute path is longer than 260 characters, shows
                // the access error and returns, keeping the dialog open for another choice.
                if (!isValidPath(selectedFile) || !selectedFile.exists()) {
                    JOptionPane.showMessageDialog(this, errAccessFileString,
                            errAccessFileTitle, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }
        // OK only hides the dialog without disposing it, so the caller's blocked call to show it
        // returns and the results remain readable.
        returnValue = OK_OPTION;
        setVisible(false);

    }

    // 取消
    private void btnCancel_actionPerformed(ActionEvent e) {
        // Clearing the selection means getSelectedFile returns null after a cancel. The dialog is
        // also disposed, unlike after OK.
        selectedFile = null;
        returnValue = CANCEL_OPTION;
        setVisible(false);
        dispose();
    }

    // this class process WindowEvents about the dialog
    // 本类处理窗体上的事件
    private class SymWindow extends WindowAdapter {
        public SymWindow() {
        }

        /**
         * Only the return value is set here. selectedFile is left as it was, and disposal comes
         * from DISPOSE_ON_CLOSE.
         */
        public void windowClosing(WindowEvent windowEvent) {
            RFileChooser.this.returnValue = CANCEL_OPTION;
        }
    }

    // this class process ActionEvent about buttons
    // 本类处理动作事件，都是按钮事件
    private class SymAction implements ActionListener {
        public SymAction() {

        }

        /**
         * The handler is chosen by comparing the event source with each button by reference.
         * Events from any other source are ignored.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            Object obj = actionEvent.getSource();
            if (obj == btnNew) {
                btnNew_actionPerformed(actionEvent);
            } else if (obj == btnOK) {
                btnOK_actionPerformed(actionEvent);
            } else if (obj == btnCancel) {
                btnCancel_actionPerformed(actionEvent);
            }

        }
    }

    /**
     * Lazy creation lets installListener call this three times and still register the same Handler
     * object each time.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    private class Handler extends MouseAdapter implements TreeSelectionListener,
            TreeExpansionListener {

        /**
         * The path is the newly selected one. The node's file is re-created from its path so that
         * isDirectory and exists are evaluated for that plain path, and New is enabled only for an
         * existing directory.
         */
        public void valueChanged(TreeSelectionEvent e) {
            TreePath treePath = e.getPath();
            if (treePath != null) {
                RFileTree.RFileTreeNode treeNode = (RFileTree.RFileTreeNode) treePath
                        .getLastPathComponent();
                File file = null;
                if (treeNode != null && (file = treeNode.getFile()) != null) {
                    File f = new File(file.getPath());// 按路径重新创建普通的File对象
                    btnNew.setEnabled(f.isDirectory() && f.exists());// 如果是文件夹则使能新建文件夹按钮，否则不能新建文件夹
                }
            }
        }

        public void treeCollapsed(TreeExpansionEvent event) {

        }

        /**
         * Children are loaded only when a node is expanded, with a wait cursor shown during the
         * load. A path that fails isValidPath shows the access error, and no children are loaded.
         */
        public void treeExpanded(TreeExpansionEvent event) {
            TreePath treePath = event.getPath();
            if (treePath != null) {
                RFileTree.RFileTreeNode treeNode = (RFileTree.RFileTreeNode) treePath
                        .getLastPathComponent();
                File file = null;
                if (treeNode != null && (file = treeNode.getFile()) != null) {
                    if (isValidPath(file)) {// 利用isValidPath的路径长度检查作为路径合法性比较
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        treeNode.loadChildTreeNode();
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    } else {
                        JOptionPane.showMessageDialog(RFileChooser.this,
                                errAccessFileString, errAccessFileTitle,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }

        /**
         * Only presses on the tree itself are forwarded; this handler is registered on no other
         * component.
         */
        public void mousePressed(MouseEvent e) {
            Object obj = e.getSource();
            if (obj == tree) {
                tree_mousePressed(e);
            }
        }
    }

    /** 鼠标按下，左键单击时展开节点 */
    private void tree_mousePressed(MouseEvent e) {
        // getPathForLocation returns null when the press is not on a row, so clicks on empty space
        // do nothing.
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null) {
            RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode) (path.getLastPathComponent());
            // A left press expands the row, which fires treeExpanded and loads its children, so
            // one click opens a folder. Other mouse buttons only select.
            if (node != null && SwingUtilities.isLeftMouseButton(e)) {// 如果是鼠标左键则展开
                tree.expandPath(path);
            }
        }

    }

}
