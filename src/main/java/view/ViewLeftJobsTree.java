/*
 * Builds and maintains a Swing navigation tree whose root holds optional host groups, server nodes
 * and each server's job nodes. Group and server layout is also saved through GuiConfig whenever
 * host grouping is supported. Server and job nodes are built from the IOServer objects held by
 * IOServerManager. They are reconciled when MsgCenter delivers messages, most of which end in
 * refreshServerJobs running on the Swing event thread. Each node keeps a status tally that
 * refreshNodeStateArray propagates up to the root, so every insertion, removal or state change
 * must update it while the node is still attached. Selection drives the center view filters, right
 * clicks open menus whose commands come back through actionPerform, and drag and drop moves groups
 * and servers.
 */
package view;

import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgComunicate;
import dialog.DlgConnOrRmServer;
import dialog.DlgOpGroup;
import dialog.DlgSetServerAlias;
import dialog.DlgShowServerAuditLog;
import dialog.DlgShowServerLog;
import dialog.DlgShutDownAndReboot;
import dialog.DlgUIDiaplayHideNicConfig;

import factory.UIFactories;

import global_cnn.DlgGlobalCnn;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.concurrent.LinkedTransferQueue;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.GlobalManager;
import manager.LicenseManager;
import manager.ServerLoginManager;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import node.NodeViewLeftClusterTree;

import renderer.RendererViewLeftClusterTree;

import rose.res.struct.StructResInfo;

import server.IOServer;
import server.IOServerLogonModel;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructGetLicense;
import struct.StructHAGroupInfo;
import struct.StructRsbGUID;
import struct.param.ConfigTreeNode;
import struct.param.DelGroupOp;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import thumbnails.GlobalThumbDataModel;
import thumbnails.IThumbDataModel;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;
import util.TreeUtil;

import view.newMonitorCenter.MonitorCenter;

/**
 * Node types used throughout: 0 is the root, 1 a group, 2 a server and 3 a job. Server and job
 * nodes keep the server id in tag_i of their RoseObject user object, so tree lookups match on
 * tag_i rather than on the displayed name.
 */
public class ViewLeftJobsTree extends JPanel implements MsgClient, InterfaceTBMResponser, TreeExpansionListener
{
    private static final long serialVersionUID           = 1L;
    /**
     * Lock used only to construct the singleton; the null check is repeated inside it so a second
     * thread that waited on the lock does not build another panel.
     */
    private static final Object instanceLock             = new Object();
    private static ViewLeftJobsTree instance             = null;
    /**
     * Held only by handConnChangedMsg, which can walk a server's job nodes from the thread that
     * delivers the message.
     */
    private Object dataLock                              = new Object();
    private JTree mTree                                  = new JTree();
    private DefaultTreeModel mTreeModel                  = new DefaultTreeModel(null);
    /**
     * Tree root built once in initTree. Its RoseObject's tag_o holds the root ConfigTreeNode,
     * replaced by the loaded configuration root in initTreeModel.
     */
    private NodeViewLeftClusterTree mRoot                = null;
    /**
     * Number of group nodes under the root. importData uses it to keep groups in the first
     * grpCount slots under the root, and the server menu enables Move To only when it is nonzero.
     */
    private int grpCount                                 = 0;
    /**
     * True from createTransferable until exportDone, so treeExpanded ignores expansions caused by
     * hovering during a drag instead of starting a server logon.
     */
    private boolean isDragging                           = false;
    private JScrollPane mScrollPane                      = new JScrollPane();
    /**
     * Both popup menus are fetched from GuiMain when the panel is constructed, so GuiMain must
     * already provide them before the first getInstance call.
     */
    ViewPopMenuIOServerUnit ioSrvPopMenu                 = GuiMain.instance().getIOServerUnitPopMenu();
    ViewPopMenuLeftTree groupMenu                        = GuiMain.instance().getLeftTreePopupMenu();

    /**
     * Lazily creates the single panel; the constructor builds the tree, registers the message
     * handlers and installs listeners, so the first call has those side effects.
     */
    public static ViewLeftJobsTree getInstance()
    {
        if (null == instance)
        {
            synchronized (instanceLock)
            {
                if (null == instance)
                {
                    instance = new ViewLeftJobsTree();
                }
            }
        }

        return instance;
    }

    public DefaultTreeModel getmTreeModel()
    {
        return mTreeModel;
    }

    public JTree getmTree()
    {
        return mTree;
    }

    /**
     * Loads the saved layout into the view. It walks the config tree breadth-first and creates a
     * view child for each group and for each server still known to IOServerManager. Servers left
     * over after the walk are then added through installServer. It expects mRoot to exist (built
     * by the constructor) and treeModel's root to be a ConfigTreeNode.
     */
    public void initTreeModel(DefaultTreeModel treeModel)
    {
        // Working copy of the server list; each server matched to a config entry is removed from
        // it, so what remains afterwards is the set of servers missing from the saved layout.
        List<IOServer> ioSrvList = copyServerList();

        ConfigTreeNode cfgRootNode = (ConfigTreeNode) treeModel.getRoot();
        ((RoseObject) mRoot.getUserObject()).tag_o = cfgRootNode;

        // Breadth-first queue of view nodes whose config children still need converting; only
        // group nodes are queued, since servers have no saved children.
        LinkedTransferQueue<NodeViewLeftClusterTree> queue = new LinkedTransferQueue<NodeViewLeftClusterTree>();
        queue.put(mRoot);
        while (!queue.isEmpty())
        {
            NodeViewLeftClusterTree viewTreeNode = queue.poll();
            ConfigTreeNode cfgTreeNode = viewTreeNode.getCfgTreeNode();
            if (null == cfgTreeNode)
            {
                // A view node with no config node has nothing to expand, so it is skipped rather
                // than failing the whole load.
                continue;
            }

            int childCount = cfgTreeNode.getChildCount();
            int childIndex = 0;
            // childIndex advances only when a view node was created, so config entries for servers
            // no longer present leave no gap in the view indices.
            for (int index = 0; index < childCount; ++index)
            {
                ConfigTreeNode cfgChild = (ConfigTreeNode) cfgTreeNode.getChildAt(index);
                NodeViewLeftClusterTree viewChild = toViewTreeNode(cfgChild, ioSrvList);
                if (null != viewChild)
                {
                    // Group children are queued so their own servers are loaded, and counted into
                    // grpCount.
                    if (1 == viewChild.getNodeType())
                    {
                        queue.put(viewChild);
                        ++grpCount;
                    }
                    // The node is inserted into the model first so that add2NodeStateArray below
                    // can walk its new parent chain when it adds the state.
                    mTreeModel.insertNodeInto(viewChild, viewTreeNode, childIndex++);

                    // tag_l was set by toViewTreeNode: 6 for groups, or the server status from
                    // RoseSys.querySrvSatus for servers.
                    int state = (int) ((RoseObject) viewChild.getUserObject()).tag_l;
                    add2NodeStateArray(viewChild, state);
                    mTree.expandPath(viewTreeNode.getNodePath());
                }
            }
        }

        // copyServerList reversed the manager's order and this loop walks backwards again, so
        // unmatched servers are queued in the manager's order. For a manager list A, B, C the copy
        // is C, B, A and installation runs A, B, C.
        for (int index = ioSrvList.size() - 1; index >= 0; --index)
        {
            installServer(ioSrvList.get(index));
        }
    }

    /**
     * Entry for thumbnail view switches; only object type 7 is handled and a null model is
     * ignored.
     */
    public void dealSwitchViewAction(IThumbDataModel data, int objType)
    {
        if (null == data)
        {
            return;
        }

        switch (objType)
        {
            case 7:
                dealGlobalThumbViewSwitchAction(data);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the job node whose global GUID matches the thumbnail. If one exists it is selected,
     * which fires the selection listener and refreshes the center view. Otherwise the tree
     * selection is cleared and the job filter is applied directly through GlobalManager with the
     * list view hidden.
     */
    private void dealGlobalThumbViewSwitchAction(IThumbDataModel data)
    {
        GlobalThumbDataModel global = (GlobalThumbDataModel) data;
        StructRsbGUID globalGuid    = (StructRsbGUID) global.getIdentfy();
        NodeViewLeftClusterTree node= queryNodeByGlobalGuid(globalGuid);

        if (null == node)
        {
            mTree.clearSelection();
            GuiMain.instance().showThumbListView(false);
            GlobalManager.getInstance().filterByJob(globalGuid);
        }
        else
        {
            // The parent is expanded first so the job node's row is visible before it is selected.
            NodeViewLeftClusterTree parent = (NodeViewLeftClusterTree)node.getParent();
            mTree.expandPath(parent.getNodePath());
            mTree.setSelectionPath(node.getNodePath());
        }
    }

    /**
     * Depth-first search for a job node by global GUID using an explicit stack. searchNode pushes
     * the match last and returns true, so the match is popped right after; if nothing matches the
     * stack drains and null is returned.
     */
    private NodeViewLeftClusterTree queryNodeByGlobalGuid(StructRsbGUID globalGuid)
    {
        NodeViewLeftClusterTree root = (NodeViewLeftClusterTree) mTreeModel.getRoot();
        if (null == root)
        {
            return null;
        }

        NodeViewLeftClusterTree node    = null;
        Stack<NodeViewLeftClusterTree> stack = new Stack<NodeViewLeftClusterTree>();
        stack.push(root);
        // Each pass pops one node and lets searchNode push its non-job children; job children are
        // compared but never pushed, since they have no children to search.
        while (!stack.isEmpty())
        {
            NodeViewLeftClusterTree treeNode = stack.pop();
            if (searchNode(treeNode, stack, globalGuid))
            {
                node = stack.pop(); // 获取目标结点
                stack.clear(); // 清空，准备终止循环
                break;
            }
        }

        return node;
    }

    /**
     * The parameter is the caller's stack, despite its name. Non-job children are pushed for later
     * visits. On the first matching job the child is pushed and true is returned at once, leaving
     * the remaining siblings unvisited.
     */
    private boolean searchNode(NodeViewLeftClusterTree treeNode, Stack<NodeViewLeftClusterTree> queue, StructRsbGUID globalGuid)
    {
        NodeViewLeftClusterTree child = null;
        int childCount = treeNode.getChildCount();
        for (int index = 0; index < childCount; ++index)
        {
            child = (NodeViewLeftClusterTree) treeNode.getChildAt(index);
            // Only type 3 nodes carry a job in tag_o; comparing any other node type would fail the
            // cast in isGlobalGuidEqual.
            if (3 == child.getNodeType())
            {
                if (isGlobalGuidEqual((RoseObject) child.getUserObject(), globalGuid))
                {
                    // 将目标结点放到最后，方便返回该结点
                    queue.push(child);
                    return true;
                }
            }
            else
            {
                queue.push(child);
            }
        }

        return false;
    }

    /**
     * Casts tag_o to the job object, so it must only be called for job nodes; a missing user
     * object counts as no match.
     */
    private boolean isGlobalGuidEqual(RoseObject userObj, StructRsbGUID globalGuid)
    {
        if (null == userObj)
        {
            return false;
        }

        struct_app_service_object job = (struct_app_service_object) userObj.tag_o;
        return job.getGlobal().getGuid().isEqual(globalGuid);
    }

    /**
     * Initializes the thumbnail list from mRoot using the older ViewGroupList or MonitorCenter,
     * chosen by SUPPORT_NEW_CLUSTER_BREVIARY. A MonitorCenter failure is only printed, and the
     * list view is shown either way.
     */
    public void initThumbListView()
    {
        if (!RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY)
        {
            ViewGroupList.getInstance().initialize(mRoot);
        }
        else
        {
            try
            {
                MonitorCenter.getInstance().initialize(mRoot);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Runs after initialization so the list view appears already populated.
        GuiMain.instance().showThumbListView(true); // 切换到缩略图列表页面
    }

    /**
     * Copies the manager's servers in reverse order into a new list that initTreeModel can consume
     * without altering the manager's Vector.
     */
    private List<IOServer> copyServerList()
    {
        List<IOServer> ioSrvList    = new ArrayList<IOServer>();
        Vector<IOServer> list       = IOServerManager.getInstance().getServerList();
        for (int index = list.size() - 1; index >= 0; --index)
        {
            IOServer ioSrv = list.get(index);
            // Create source 1 is one of the two values installServer accepts, so every server
            // copied here can later be installed if no config entry claims it.
            ioSrv.setCreateSrc(1);
            ioSrvList.add(list.get(index));
        }

        return ioSrvList;
    }

    /**
     * Removes and returns the first server, searching from the end, whose host id equals hostId,
     * or null. Removing it keeps one server from being claimed by two config entries.
     */
    private IOServer removeServer(String hostId, List<IOServer> list)
    {
        IOServer ioSrv = null;
        for (int index = list.size() - 1; index >= 0; --index)
        {
            ioSrv = list.get(index);
            if (RoseString.isEqual(hostId, ioSrv.get_host_id()))
            {
                return list.remove(index);
            }
        }

        return null;
    }

    /**
     * Converts one config node into a view node, or returns null. Type 1 becomes a group labelled
     * with the config name. Type 2 becomes a server only when its host id is still in list, and
     * that entry is consumed; every other type yields null.
     */
    private NodeViewLeftClusterTree toViewTreeNode(ConfigTreeNode cfgTreeNode, List<IOServer> list)
    {
        int type                    = cfgTreeNode.getType();
        RoseObject userObj          = new RoseObject();
        NodeViewLeftClusterTree treeNode = null;
        switch (type)
        {
            case 1://分组
                userObj.tag_s   = cfgTreeNode.getName();
                userObj.tag_o   = cfgTreeNode;
                userObj.tag_l   = 6L;
                treeNode        = new NodeViewLeftClusterTree(type, userObj);
                break;

            case 2:
                String hostId   = cfgTreeNode.getName();
                // The config node stores the host id as its name; the display name comes from the
                // live IOServer instead.
                IOServer ioSrv  = removeServer(hostId, list);
                if (null != ioSrv)
                {
                    int state       = RoseSys.querySrvSatus(ioSrv);
                    userObj.tag_i   = ioSrv.get_server_io_id();
                    userObj.tag_s   = ioSrv.getServerName();
                    userObj.tag_l   = state;
                    userObj.tag_o   = cfgTreeNode;
                    userObj.extend  = ioSrv;
                    treeNode        = new NodeViewLeftClusterTree(type, userObj);
                }
                break;

            default:
                break;
        }

        return treeNode;
    }

    /**
     * Private so only getInstance creates the panel.
     */
    private ViewLeftJobsTree()
    {
        this.putComponent();
    }

    /**
     * Re-applies the center view for the current selection; returns false when nothing is
     * selected.
     */
    public boolean refreshCenterView()
    {
        TreePath selPath = mTree.getSelectionPath();
        if (null == selPath)
        {
            return false;
        }

        NodeViewLeftClusterTree selNode = (NodeViewLeftClusterTree) selPath.getLastPathComponent();
        if (null != selNode)
        {
            refreshCenterView(selNode);
            return true;
        }

        return false;
    }

    /**
     * MSG_LANGUAGE_RELOAD handler: rewrites the root label for the new language and notifies the
     * model so the row is repainted.
     */
    public void updateRootNode(Object owner, MsgParam arg, MsgOut result)
    {
        RoseObject obj  = (RoseObject) mRoot.getUserObject();
        String rootStr  = !RoseConst.isOemHIK_MINI ? GuiLanguage.text_host_tree_root.tag_s : GuiLanguageTools.getResource("TITLE_SRV_LST_RELATED");
        obj.tag_s       = rootStr;
        mTreeModel.nodeChanged(mRoot);
    }

    /**
     * Order matters: the tree model and selection must exist before message handlers are
     * registered, because those handlers query and change the tree.
     */
    private void putComponent()
    {
        setLayout(new BorderLayout());
        add(mScrollPane, "Center");
        mScrollPane.setViewportView(mTree);
        mScrollPane.setBorder(null);
        initTree();
        registerMsg();
        addListener();
    }

    /**
     * Builds the root and configures the JTree. Listeners from addListener are attached only after
     * this runs, so the initial setSelectionRow(0) does not trigger a center view refresh.
     */
    private void initTree()
    {
        // In the non-OEM branch the shared GuiLanguage.text_host_tree_root object becomes the
        // root's user object, so its tag_o is set below and updateRootNode later edits that same
        // object.
        RoseObject obj = !RoseConst.isOemHIK_MINI ? GuiLanguage.text_host_tree_root : new RoseObject(GuiLanguageTools.getResource("TITLE_SRV_LST_RELATED"));
        ConfigTreeNode cfgTreeNode = new ConfigTreeNode();
        cfgTreeNode.setName("");
        // The root config node has type 0 and an empty name, matching view node type 0.
        cfgTreeNode.setType(0);
        cfgTreeNode.setParentName("");
        obj.tag_o = cfgTreeNode;
        mRoot = new NodeViewLeftClusterTree(0, obj);
        // Seeds the root's tally with state 6, the same seed addGroup gives a new group.
        add2NodeStateArray(mRoot, 6);
        mTreeModel.setRoot(mRoot);
        // With this set, the model reports a node as a leaf from its getAllowsChildren value
        // rather than from its current child count.
        mTreeModel.setAsksAllowsChildren(true);

        if (RoseConst.isOemHIK)
        {
            mTree.setUI(UIFactories.createBasicTreeUI(new Color(185, 198, 206)));
        }
        mTree.setModel(mTreeModel);
        mTree.setEditable(false);
        mTree.setDragEnabled(true);
        mTree.setDropMode(DropMode.ON_OR_INSERT);
        // The drag and drop handler is installed only when host grouping is supported; drag stays
        // enabled either way.
        if (RoseConst.SUPPORT_GROUPING_HOST)
        {
            mTree.setTransferHandler(new TreeTransferHandler());
        }
        mTree.setCellRenderer(new RendererViewLeftClusterTree());
        mTree.setShowsRootHandles(true);
        mTree.setRowHeight(18);

        DefaultTreeSelectionModel treeSelectionMode = new DefaultTreeSelectionModel();
        treeSelectionMode.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        mTree.setSelectionModel(treeSelectionMode);
        // Selection is single-node, so getSelectionPath and getLastSelectedPathComponent elsewhere
        // always refer to one node.
        mTree.setSelectionRow(0);
        mTree.addTreeExpansionListener(this);

        // 更改树的图标
        TreeUI ui = mTree.getUI();
        // Custom expand and collapse icons apply only when the installed UI is a BasicTreeUI.
        if (ui instanceof BasicTreeUI)
        {
            ((BasicTreeUI) ui).setExpandedIcon(GuiImages.opt_view_left_sign_show_focus);     // 设置树源节点收展开时的图标
            ((BasicTreeUI) ui).setCollapsedIcon(GuiImages.opt_view_left_sign_hide_focus);
        }

        // F2 renames the selected group, but only when grouping is supported; rename itself
        // ignores non-group nodes.
        if (RoseConst.SUPPORT_GROUPING_HOST)
        {
            mTree.addKeyListener(new KeyListener()
            {
                @Override
                public void keyTyped(KeyEvent e)
                {

                }

                @Override
                public void keyReleased(KeyEvent e)
                {

                }

                @Override
                public void keyPressed(KeyEvent e)
                {
                    if (e.getKeyCode() == KeyEvent.VK_F2)
                    {
                        ViewLeftJobsTree.this.rename();
                    }
                }
            });
        }
    }

    /**
     * Handlers are given by method name, so each string must stay in step with a public method
     * below taking (Object, MsgParam, MsgOut). The same handler is registered for 5377 and 4101.
     */
    private void registerMsg()
    {
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON, this, "msg_handle_server_login");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT, this, "msg_handle_server_logout");
        MsgCenter.msg_handle_register(5377, this, "server_recheck_ha_license_state");
        MsgCenter.msg_handle_register(4101,this,"server_recheck_ha_license_state");
        MsgCenter.msg_handle_register(SysMsg.MSG_NEW_CONNED_IOSRV, this, "msg_handle_new_io_server_added");
        MsgCenter.msg_handle_register(SysMsg.MSG_RELEASE_SERVER, this, "msg_handle_del_io_server_added");
        MsgCenter.msg_handle_register(SysMsg.MSG_ADD_APP_SERVICE_TO_SERVER, this, "msg_handle_add_server_app_service");
        MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_APP_SERVICE_FROM_SERVER, this, "msg_handle_del_server_app_service");
        MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER, this, "handleDeleteGroupEvent");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED, this, "msg_handle_ha_status_changed_event");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_BUSY_IDLE_STATE_CHANGE, this, "msg_handle_ha_busy_or_idle");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "msg_handle_ha_died");
        MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "msg_handle_ha_start");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "msg_handle_server_disconnected");
        MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "msg_handle_server_reconnected");
        MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_CONNECTION_STATUS, this, "handConnChangedMsg");
        MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this, "updateRootNode");
        MsgCenter.msg_handle_register(SysMsg.MSG_HOST_ALIAS_CHANGED,this,"server_handle_host_alias_changed");
        MsgCenter.msg_handle_register(6400, this,"hand_msg_license_valid");
    }

    /**
     * One SymHandler serves both mouse and selection events on the tree.
     */
    private void addListener()
    {
        SymHandler handler = new SymHandler();
        mTree.addMouseListener(handler);
        mTree.addTreeSelectionListener(handler);
    }

    /**
     * Breadth-first search for the server node whose tag_i equals serverId. It descends only into
     * groups and skips job nodes, returning the first match or null.
     */
    public NodeViewLeftClusterTree queryServerNode(int serverId)
    {
        NodeViewLeftClusterTree root = (NodeViewLeftClusterTree) mTreeModel.getRoot();
        LinkedTransferQueue<NodeViewLeftClusterTree> queue = new LinkedTransferQueue<NodeViewLeftClusterTree>();
        if (null == root)
        {
            return null;
        }
        queue.put(root);

        NodeViewLeftClusterTree child   = null;
        NodeViewLeftClusterTree treeNode= null;
        while (!queue.isEmpty())
        {
            treeNode        = queue.poll();
            int childCount  = treeNode.getChildCount();
            for (int index = 0; index < childCount; ++index)
            {
                child = (NodeViewLeftClusterTree) treeNode.getChildAt(index);
                // Group nodes are queued instead of compared, since a server can sit directly
                // under the root or under a group.
                if (1 == child.getNodeType())
                {
                    queue.put(child);
                }
                else if (2 == child.getNodeType())
                {
                    int ioSrvId = ((RoseObject) child.getUserObject()).tag_i;
                    if (serverId == ioSrvId)
                    {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    public void selectRootNode()
    {
        mTree.setSelectionRow(0);
    }

    /**
     * Deferred to the Swing thread. With a null JobName the server node is selected; otherwise
     * only a job with that name is, and nothing changes if the server or job is missing.
     */
    public synchronized void setLeftTreeSelection(final int serverId, final String JobName)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                NodeViewLeftClusterTree serverNode = queryServerNode(serverId);
                if(serverNode != null)
                {
                    if(JobName != null)
                    {
                        NodeViewLeftClusterTree jobNode = getServerJob(serverNode, JobName);
                        if(jobNode !=null)
                        {
                            mTree.setSelectionPath(jobNode.getNodePath());
                        }
                    }
                    else
                    {
                        mTree.setSelectionPath(serverNode.getNodePath());
                    }
                }
            }
        });
    }

    /**
     * Linear scan of the server's children, returning the first whose node name equals jobName.
     */
    public synchronized NodeViewLeftClusterTree getServerJob(NodeViewLeftClusterTree serverNode,String jobName)
    {
        int childCount = serverNode.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) serverNode.getChildAt(i);
            if(jobName.equals(node.getName()))
            {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds the server node later on the Swing thread, but only for create sources 1 or 2; servers
     * with any other source are never shown.
     */
    private synchronized void installServer(final IOServer ioSrv)
    {
        if (1 == ioSrv.getCreateSrc() || 2 == ioSrv.getCreateSrc())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    insertServerNode(ioSrv);
                }
            });
        }
    }

    /**
     * Removal happens later on the Swing thread, so the returned true only means the request was
     * queued.
     */
    public synchronized boolean delServerNode(final int ioServerId)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                NodeViewLeftClusterTree serverNode  = queryServerNode(ioServerId);
                if (null == serverNode)
                {
                    return;
                }

                NodeViewLeftClusterTree parent  = (NodeViewLeftClusterTree) serverNode.getParent();
                if (null == parent)
                {
                    return;
                }
                // The tally is reduced while the server is still attached so the subtraction
                // reaches every ancestor.
                removeFromNodeStateArray(parent, serverNode.getState());
                if (RoseConst.SUPPORT_GROUPING_HOST)
                {
                    GuiConfig.deleteConfigTreeNode(serverNode.getCfgTreeNode());
                    GuiConfig.commit();
                }

                // When the removed server is selected, selection moves to its parent first so the
                // center view is not left showing a detached node.
                if (serverNode.equals((NodeViewLeftClusterTree) mTree.getLastSelectedPathComponent()))
                {
                    mTree.setSelectionPath(parent.getNodePath());
                }
                mTreeModel.removeNodeFromParent(serverNode);

                // `this` here refers to the Runnable, not the tree panel, so MSG_REMOVE_SRV_FROM_GRP_NODE carries
                // the Runnable as its owner.
                MsgObject msgObj                    = new MsgObject(SysMsg.MSG_REMOVE_SRV_FROM_GRP_NODE, this);
                msgObj.tag_o                        = parent;
                NodeViewLeftClusterTree[] children  = {serverNode};
                msgObj.tag_list                     = children;
                MsgCenter.post_message(msgObj);
            }
        });

        // Always true, whether or not the node is later found.
        return true;
    }

    /**
     * Updates the displayed name on the Swing thread; reload is skipped when the name has not
     * changed.
     */
    private void refreshSrvName(final IOServer ioSrv)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                NodeViewLeftClusterTree serverNode = queryServerNode(ioSrv.get_server_io_id());
                if (null == serverNode)
                {
                    return;
                }

                String srvName = ioSrv.getServerName();
                RoseObject usrObj = (RoseObject) serverNode.getUserObject();
                if (!RoseString.isEqual(usrObj.tag_s, srvName))
                {
                    usrObj.tag_s = srvName;
                    mTreeModel.reload(serverNode);
                }
            }
        });
    }

    /**
     * Reconciles one server node with its IOServer on the Swing thread. It checks the node's name
     * and status, then makes the job children match the server's HA job list. Missing jobs are
     * removed, known ones refreshed and new ones appended.
     */
    private void refreshServerJobs(final int serverId)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                NodeViewLeftClusterTree serverNode  = queryServerNode(serverId);
                if (null == serverNode)
                {
                    return;
                }

                NodeViewLeftClusterTree jobNode     = null;
                NodeViewLeftClusterTree lastSelectedNode= (NodeViewLeftClusterTree) mTree.getLastSelectedPathComponent();
                // A server that no longer exists is handled below by detaching its node rather
                // than refreshing it.
                IOServer server                     = RoseSys.getIoServerById(serverId);

                // Without a server the node's state is taken off its ancestors' tallies and the
                // node is detached.
                if (null == server)
                {
                    removeFromNodeStateArray((NodeViewLeftClusterTree) serverNode.getParent(), serverNode.getState());
                    serverNode.removeAllChildren();
                    if (serverNode.equals(lastSelectedNode))
                    {
                        mTree.removeSelectionPath(serverNode.getNodePath());
                        mTree.setSelectionRow(0);
                    }
                    mTreeModel.removeNodeFromParent(serverNode);
                    return;
                }

                // Only the node name is updated here; the displayed label in tag_s is handled by
                // refreshSrvName.
                String oldName  = serverNode.getName();
                String newName  = server.getServerName();
                if (!oldName.equals(newName))
                {
                    serverNode.setName(newName);
                }

                // Status changes propagate through the tallies only when the value actually
                // differs.
                int oldState    = (int) ((RoseObject) serverNode.getUserObject()).tag_l;
                int newState    = RoseSys.querySrvSatus(server);
                if (newState != oldState)
                {
                    refreshServerNode(serverNode, oldState, newState);
                }

                // Jobs are read only while the HA service is alive; otherwise serverJobs stays
                // null and every job node is removed below.
                Vector<struct_app_service_object> serverJobs = null;
                if (server.get_model().is_ha_alive())
                {
                    Vector<struct_app_service_object> jobList = server.get_model().get_ha_job_list(); // 找到该节点的所有job
                    if (null != jobList)
                    {
                        // A private copy, because matched entries are removed from it and what is
                        // left is treated as new jobs.
                        serverJobs = new Vector<struct_app_service_object>(jobList);
                    }
                }
                // No jobs: a selected job of this server hands selection to the server first, then
                // all job nodes are removed and the subtree reloaded.
                if (null == serverJobs || 0 == serverJobs.size())
                {
                    if (needChangedSelectedNode(lastSelectedNode, serverId))
                    {
                        mTree.setSelectionPath(serverNode.getNodePath());
                    }

                    if (serverNode.getChildCount() > 0)
                    {
                        rmAllJobNodes(serverNode);
                        mTreeModel.reload(serverNode);
                    }
                }
                else
                {
                    // Children are walked backwards so deleteJobNode can remove the current child
                    // without shifting the ones still to visit. For tree jobs J1, J2 and server
                    // jobs J2, J3, J2 is refreshed, J1 deleted and J3 inserted afterwards.
                    for (int i = serverNode.getChildCount() - 1; i >= 0; --i)
                    {
                        jobNode             = (NodeViewLeftClusterTree) serverNode.getChildAt(i);
                        boolean isFind      = false;
                        for (int j = serverJobs.size() - 1; j >= 0; --j)
                        {
                            struct_app_service_object jobItem = serverJobs.get(j);
                            if (jobItem.getName().equals(jobNode.getName()))
                            {
                                ((RoseObject) jobNode.getUserObject()).tag_o = jobItem;
                                refreshJobNode(server, jobNode);
                                // Removing the matched entry leaves only unmatched jobs in
                                // serverJobs for the insertion loop.
                                serverJobs.remove(j);
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind)
                        {
                            deleteJobNode(jobNode);
                        }
                    }

                    // Jobs remaining in the copy have no node yet and are appended under the
                    // server.
                    for (int i = 0; i < serverJobs.size(); ++i)
                    {
                        struct_app_service_object jobItem = serverJobs.get(i);
                        insertJobNode(serverNode, jobItem);
                    }
                }
            }
        });
    }

    /**
     * True only when the selection is a job of server srvId and the global module is off, in which
     * case the selection must move before that job disappears.
     */
    private boolean needChangedSelectedNode(NodeViewLeftClusterTree selectedNode, int srvId)
    {
        // 是全局排查功能则直接退出，无需重选中节点
        if (null == selectedNode || RoseConst.isSupportGlobalModule)
        {
            return false;
        }

        return (srvId == ((RoseObject) selectedNode.getUserObject()).tag_i && 3 == selectedNode.getNodeType());
    }

    /**
     * Stores the new status and pushes the old/new pair through the tallies of the node and its
     * ancestors.
     */
    private void refreshServerNode(NodeViewLeftClusterTree serverNode, int oldState, int newState)
    {
        RoseObject dataObj = (RoseObject) serverNode.getUserObject();
        dataObj.tag_l = newState;
        serverNode.setUserObject(dataObj);
        refreshNodeStateArray(serverNode, oldState, newState);
    }

    /**
     * Updates a job node from the server's HA status. tag_l holds the app service state and only
     * repaints the row. list[0] holds the HA state and is propagated through the tallies when it
     * changes.
     */
    private void refreshJobNode(IOServer server, NodeViewLeftClusterTree jobNode)
    {
        RoseObject dataObj = (RoseObject) jobNode.getUserObject();
        struct_status_info status = server.get_model().get_ha_status_info();
        if (null == status || null == dataObj)
        {
            return;
        }

        int state;
        boolean stateChanged    = false;
        // Computed before the HA state, so a changed service state is stored even when the HA
        // state is unchanged.
        int newState            = status.getAppServiceState(dataObj.tag_s);
        if (dataObj.tag_l != newState)
        {
            dataObj.tag_l   = newState;
            stateChanged    = true;
        }
        // list[0] was filled by insertJobNode, so only job nodes built there may be passed in.
        int oldState    = (Integer) dataObj.list[0];
        state           = RoseSys.queryHAStatus(status, status.getJobIndex(dataObj.tag_s)); // 获取job服务状态
        StructResInfo resStatus = getResInfo(server, (struct_app_service_object) dataObj.tag_o);
        // When the resource cache reports status 2 for the job's resource, a nonzero HA state is
        // replaced by 0; with no resource info the state is used as queried.
        if (resStatus != null && state != 0)
        {
            switch (resStatus.getStatus())
            {
                case 2:
                    state = 0;
                    break;
            }
        }

        // A changed HA state updates the job's tally and all its ancestors.
        if (oldState != state)
        {
            dataObj.list[0] = state;
            refreshNodeStateArray( jobNode, oldState, state);
        }

        // Notified only for an app service state change; the tally path schedules its own
        // nodeChanged.
        if (stateChanged)
        {
            jobNode.setUserObject(dataObj);
            mTreeModel.nodeChanged(jobNode);
        }
    }

    /**
     * Resource info is looked up only when the resource module is enabled and the server is at
     * least V60; otherwise null, which leaves the HA state unchanged.
     */
    private StructResInfo getResInfo(IOServer ioSrv, struct_app_service_object job)
    {
        if (RoseConst.SUPPORT_RESMGR_MODULE && ioSrv.atLeastV60())
        {
            return ioSrv.getResIOSrv().getResourceCache().getResInfo(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()), 12);
        }

        return null;
    }

    /**
     * Adds a server node once per server id. It goes under the selected node when that is a group,
     * and under the root otherwise, including when nothing is selected.
     */
    private void insertServerNode(IOServer server)
    {
        if (null != queryServerNode(server.get_server_io_id()))
        {
            return;
        }

        // A selected server or job is never used as parent, which keeps servers directly under a
        // group or the root.
        NodeViewLeftClusterTree parent;
        TreePath selPath    = mTree.getSelectionPath();
        if (null == selPath)
        {
            parent          = (NodeViewLeftClusterTree) mTreeModel.getRoot();
        }
        else
        {
            parent      = (NodeViewLeftClusterTree) selPath.getLastPathComponent();
            if (1 != parent.getNodeType())
            {
                parent  = (NodeViewLeftClusterTree) mTreeModel.getRoot();
            }
        }

        // The config node records the host id, the key initTreeModel later matches against, and
        // the parent's name.
        ConfigTreeNode cfgTreeNode = new ConfigTreeNode();
        cfgTreeNode.setName(server.get_host_id());
        cfgTreeNode.setParentName(parent.getName());
        cfgTreeNode.setType(2);
        int state                   = RoseSys.querySrvSatus(server);
        RoseObject obj              = new RoseObject();
        obj.tag_i                   = server.get_server_io_id();
        obj.tag_s                   = server.getServerName();
        obj.tag_l                   = state;
        obj.tag_o                   = cfgTreeNode;
        obj.extend                  = server;
        NodeViewLeftClusterTree serverNode = new NodeViewLeftClusterTree(2, obj);
        // Uses the two-argument overload, which appends and expands but writes no config; the
        // config is saved explicitly below.
        insertNodeInto(serverNode, parent);
        // Added after insertion so the state reaches the new parent and every ancestor.
        add2NodeStateArray(serverNode, state);
        if (RoseConst.SUPPORT_GROUPING_HOST)
        {
            GuiConfig.insertConfigTreeNode(serverNode.getCfgTreeNode(), parent.getCfgTreeNode());
            GuiConfig.commit();
        }
    }

    /**
     * Appends newChild under parent, or under the root when parent is null, and expands the
     * parent; it does not touch the saved configuration.
     */
    public void insertNodeInto(NodeViewLeftClusterTree newChild, NodeViewLeftClusterTree parent)
    {
        if (null == parent)
        {
            parent = (NodeViewLeftClusterTree) mTreeModel.getRoot();
        }
        mTreeModel.insertNodeInto(newChild, parent, parent.getChildCount());
        mTree.expandPath(parent.getNodePath());
    }

    /**
     * Detaches only nodes that still have a parent; removeNodeFromParent needs one.
     */
    public void removeNode(NodeViewLeftClusterTree node)
    {
        if (null != node.getParent())
        {
            mTreeModel.removeNodeFromParent(node);
        }
    }

    /**
     * Inserts at an exact index and, with grouping enabled, mirrors the change in the saved
     * configuration for groups and servers. Job nodes are never saved, and the parent is not
     * expanded.
     */
    private void insertNodeInto(NodeViewLeftClusterTree newChild, NodeViewLeftClusterTree parent, int index)
    {
        if (null == parent)
        {
            parent = (NodeViewLeftClusterTree) mTreeModel.getRoot();
        }
        mTreeModel.insertNodeInto(newChild, parent, index);

        // Jobs are excluded from the config because they are rebuilt from the server's job list.
        if (RoseConst.SUPPORT_GROUPING_HOST && 3 != newChild.getNodeType())
        {
            GuiConfig.insertConfigTreeNode(newChild.getCfgTreeNode(), parent.getCfgTreeNode(), index);
            GuiConfig.commit();
        }
    }

    /**
     * Creates a job node under a server node. Nothing is added when the server, job or HA status
     * info is missing.
     */
    private void insertJobNode(NodeViewLeftClusterTree serverNode, struct_app_service_object job)
    {
        int ioSrvId     = ((RoseObject) serverNode.getUserObject()).tag_i;
        IOServer server = RoseSys.getIoServerById(ioSrvId);
        if (null == server || null == job)
        {
            return;
        }

        struct_status_info status = server.get_model().get_ha_status_info();
        if (null == status)
        {
            return;
        }
        String jobName      = job.getName();
        int state           = RoseSys.queryHAStatus(status, status.getJobIndex(jobName));
        // Per-job state slots: index 0 is the HA state, 1 the local connection state and 2 the
        // global connection state. Both connection slots start at -1 until handConnChangedMsg
        // fills them.
        Object[] stateArray = {state, -1, -1};
        RoseObject obj      = new RoseObject();
        obj.tag_b           = false;
        obj.tag_i           = server.get_server_io_id();
        obj.tag_s           = jobName;
        obj.tag_o           = job;
        obj.extend          = server;
        obj.tag_l           = status.getAppServiceState(jobName);
        obj.list            = stateArray;
        NodeViewLeftClusterTree jobNode = new NodeViewLeftClusterTree(3, obj);
        insertNodeInto(jobNode, serverNode);
        add2NodeStateArray(jobNode, state);
    }

    /**
     * Removes one job by name on the Swing thread. If the server or job node is not found, nothing
     * happens.
     */
    private synchronized void delJobNode(final IOServer ioSrv, final String jobName)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                int ioSrvId = ioSrv.get_server_io_id();
                NodeViewLeftClusterTree ioSrvTreeNode = queryServerNode(ioSrvId);
                if (null == ioSrvTreeNode)
                {
                    return;
                }
                NodeViewLeftClusterTree jobNode = findJobNodeByName(ioSrvTreeNode, jobName);
                if (null == jobNode)
                {
                    return;
                }

                NodeViewLeftClusterTree lastSelected    = (NodeViewLeftClusterTree) mTree.getLastSelectedPathComponent();
                // Name and server id are both compared because job names repeat across servers.
                // Outside the global module, a selected job hands selection to its server before
                // it is removed.
                if (null != lastSelected &&
                    RoseString.isEqual(jobName, lastSelected.getName()) &&
                    ioSrvId == ((RoseObject) lastSelected.getUserObject()).tag_i &&
                    !RoseConst.isSupportGlobalModule)
                {
                    mTree.removeSelectionPath(jobNode.getNodePath());
                    mTree.setSelectionPath(ioSrvTreeNode.getNodePath());
                }
                deleteJobNode(jobNode);
            }
        });
    }

    /**
     * The job's state is subtracted from its parent chain before it is detached; a job already
     * detached is ignored.
     */
    private synchronized void deleteJobNode(NodeViewLeftClusterTree jobNode)
    {
        NodeViewLeftClusterTree parent  = (NodeViewLeftClusterTree) jobNode.getParent();
        if (null != parent)
        {
            // Must precede the removal, since after it the job no longer has a parent to propagate
            // through.
            removeFromNodeStateArray(parent, jobNode.getState());
            mTreeModel.removeNodeFromParent(jobNode);
        }
    }

    /**
     * Walks backwards so each removal leaves the lower indices unchanged.
     */
    private synchronized void rmAllJobNodes(NodeViewLeftClusterTree treeNode)
    {
        for (int index = treeNode.getChildCount() - 1; index >= 0; --index)
        {
            deleteJobNode((NodeViewLeftClusterTree) treeNode.getChildAt(index));
        }
    }

    /**
     * Returns the first child whose node name equals jobName, or null.
     */
    private NodeViewLeftClusterTree findJobNodeByName(NodeViewLeftClusterTree serverNode, String jobName)
    {
        int childCount = serverNode.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            NodeViewLeftClusterTree jobNode = (NodeViewLeftClusterTree) serverNode.getChildAt(i);
            if (jobName.equals(jobNode.getName()))
            {
                return jobNode;
            }
        }

        return null;
    }

    /**
     * On the Swing thread, inserts a node for a newly added job, or refreshes the existing node
     * with the new job object if one has that name.
     */
    private void addIoSrvJob(final IOServer ioServer, final struct_app_service_object job)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                NodeViewLeftClusterTree ioServerNode = queryServerNode(ioServer.get_server_io_id());
                if (null == ioServerNode)
                {
                    return;
                }

                String jobName                  = job.getName();
                NodeViewLeftClusterTree jobNode = findJobNodeByName(ioServerNode, jobName);
                if (null == jobNode)
                {
                    insertJobNode(ioServerNode, job);
                }
                else
                {
                    ((RoseObject) jobNode.getUserObject()).tag_o = job;
                    refreshJobNode(ioServer, jobNode);
                }
            }
        });
    }

    /**
     * True when the first selected row is row 0, the root; false with no selection.
     */
    public boolean checkRootNodeSelected()
    {
        int[] rows = mTree.getSelectionRows();
        if (rows != null)
        {
            return 0 == rows[0];
        }
        return false;
    }

    /**
     * Server nodes only. An unknown or offline server opens the communicate dialog, with a null
     * server passed through as is. A logged-on server is left alone. Otherwise a server with saved
     * logon info logs in automatically, and one without gets the login dialog.
     */
    private void doubleClickLeftMouse(NodeViewLeftClusterTree node)
    {
        if (node.getNodeType() == 2)
        {
            int ioSrvId = ((RoseObject) node.getUserObject()).tag_i;
            IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
            // A null server is handled with the offline case, so the is_online call is never
            // reached for it.
            if (null == ioSrv || !ioSrv.is_online())
            {
                serverCommunicate(ioSrv);
                return;
            }

            if (ioSrv.get_logon_model().is_logon())
            {
                return;
            }

            // Keyed by host id, so saved logon info follows the host across sessions.
            if (!GuiConfig.isServerRecordeLogonInfo(ioSrv.get_host_id()))
            {
                logonServer(ioSrv);
            }
            else
            {
                ioSrv.do_login_automatically(ioSrv.getServerName());
            }
        }
    }

    /**
     * Left double clicks run the logon flow above. Any other button only selects the clicked row,
     * and clicks outside every row are ignored.
     */
    private void mTree_mouseClicked(MouseEvent e)
    {
        TreePath path = mTree.getPathForLocation(e.getX(), e.getY());
        if (path != null)
        {
            NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) path.getLastPathComponent();
            if (SwingUtilities.isLeftMouseButton(e))
            {
                if (node == null)
                {
                    return;
                }
                if (e.getClickCount() >= 2)
                {
                    doubleClickLeftMouse(node);
                }
            }
            else // 点击才选中节点
            {
                // Selecting here makes the right-clicked node the target of the menu commands that
                // act on the selected server.
                mTree.setSelectionPath(path);
            }
        }
    }

    /**
     * nodeType -1 means the click hit no row; the menu is then shown relative to this panel rather
     * than the component that fired the event.
     */
    private void popupGroupMenu(int nodeType, MouseEvent e)
    {
        groupMenu.setTBMResponser(nodeType, this);
        groupMenu.setPointX(e.getX());
        groupMenu.setPointY(e.getY());
        // The node type and this panel are passed on so the menu can report its command back
        // through actionPerform.
        if (-1 == nodeType)
        {
            groupMenu.show(this, e.getX(), e.getY());
        }
        else
        {
            groupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Prepares the server menu's item states for the server, then shows it at the click point.
     */
    private void showIoServerPop(int ioSrvId, Component component, int x, int y)
    {
        IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
        if (null == ioSrv || !confirmIOSrvPop(ioSrv))
        {
            return;
        }

        ioSrvPopMenu.setPoint(new Point(x, y));
        ioSrvPopMenu.setTBMResponser(0, this);
        ioSrvPopMenu.show(component, x, y);
        // Shown through both ioSrvPopMenu.show and RoseTools.showPopmenu; the second call places
        // it relative to this panel.
        RoseTools.showPopmenu(this, ioSrvPopMenu, x, y);
    }

    /**
     * Sets visibility and enabled state of each server menu item from connection, logon, role, OEM
     * flags and server version. Later calls override earlier ones, so order matters. Every path in
     * the shown code returns true.
     */
    private boolean confirmIOSrvPop(IOServer ioSrv)
    {
        ioSrv.get_model();
        IOServerLogonModel logonModel       = ioSrv.get_logon_model();
        // User manager starts hidden; only the logged-on branch can show it, and only to the named
        // admin.
        ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);

        /**************************** begin 和server断开 *******************************/
        if (!ioSrv.is_online())
        {
            // Offline: everything is disabled, then communicate, logout (when still logged on) and
            // removal (with canDoRemovehost) are turned back on.
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, false);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_COMMUNICATE, true);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD, false);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, false);
            if (RoseConst.canDoRemovehost)
            {
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, true);
            }
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MOVE_TO, false);
            if (ioSrv.get_logon_model().is_logon())
            {
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_LOGOUT, true);
            }
            return true;
        }

        // Read once for both branches below; an engineer's logon also turns items off after the
        // admin checks.
        boolean isEngineerUser = ioSrv.get_logon_model().is_logon_engineer();

        /**************************** begin 和server连接 且登录了 *******************************/
        if (logonModel.is_logon())
        {
            boolean isAdminUser = ioSrv.get_logon_model().is_logon_admin();
            boolean isAdminUserAndNamedAdmin = ioSrv.get_logon_model().is_logon_adminAndUerNameAdmin();
            // All items are enabled first, then narrowed: clear config only for admins, logon off,
            // and audit log only for the user named audit.
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, true);
            if(!logonModel.is_logon_admin())
            {
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CLEAR_CONFIG, false);
            }
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_LOGON, false);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_SHOW_AUDIT_LOG, RoseString.isEqual(logonModel.get_username(), "audit"));

            // OS type 0 counts as Windows. With the Korea OEM flag, password and user manager
            // items appear only on Windows servers; without it they always appear.
            boolean isWindows = ioSrv.getSocket().get_os_type() == 0;
            // OEM 控制
            if ((isWindows && RoseConst.isOemKorea) || !RoseConst.isOemKorea)
            {
                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, true);
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, true);

                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, isAdminUserAndNamedAdmin);
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, true);

                // 2.3.70 以下版本不支持
                if (ioSrv.isVerless2370())
                {
                   ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
                   ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
                }
            }
            else
            {
                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
            }

            // Config wizard and removal follow admin rights, removal is re-enabled by
            // canDoRemovehost, and an engineer logon then turns removal off again.
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD, isAdminUser);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, isAdminUser);
            if (RoseConst.canDoRemovehost)
            {
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, true);
            }

            // For engineers the wizard, password change and removal are disabled and options
            // enabled; this runs after the canDoRemovehost override.
            if (isEngineerUser)
            {
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD, !isEngineerUser);
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, !isEngineerUser);
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_OPTION, isEngineerUser);
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, !isEngineerUser);
            }
        }
        /**************************** "还从来没登录" 或者 "非超级用户,没登录,登录过"  *******************************/
        else
        {
            // Not logged on: only logon and communicate stay on, plus removal under
            // canDoRemovehost.
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, false);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_LOGON, true);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_COMMUNICATE, true);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD, false);
            boolean isWindows = ioSrv.getSocket().get_os_type() == 0;
            // OEM 控制
            if ((isWindows && RoseConst.isOemKorea) || !RoseConst.isOemKorea)
            {
                    ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, true);
                    ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, true);

                // 2.3.70 以下版本不支持
                if (ioSrv.isVerless2370())
                {
                   ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
                   ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
                }
            }
            else
            {
                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
            }

            // These run after the OEM checks, so in this branch the password and user manager
            // items are disabled, at most shown.
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD, false);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_USER_MANAGER, false);
            ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, false);
            if (RoseConst.canDoRemovehost)
            {
                ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_REMOVE, true);
            }
        }

        // Move To needs at least one group to move into.
        ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_SERVER_MOVE_TO, grpCount != 0);
        boolean isLoggedAdmin       = logonModel.is_logon() && logonModel.is_logon_admin();
        boolean containsIsolatedGrps= ioSrv.containsIsolatedGroups();
        ioSrvPopMenu.setTBMEnable(RoseConst.OBJECT_ID_DEL_ISOLATED_CLUSTER,
            isLoggedAdmin && containsIsolatedGrps);

        // Set alias is hidden unless the server is at least V51, and stays hidden for an engineer
        // logon.
        ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_SET_ALIAS, false);
        if (ioSrv.atLeastV51())
        {
            ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_SET_ALIAS, true);
            if (isEngineerUser)
            {
                ioSrvPopMenu.setTBMVisible(RoseConst.OBJECT_ID_SERVER_SET_ALIAS, !isEngineerUser);
            }
        }
        return true;
    }

    /**
     * Right-button releases drive the popup menus. Over a row, that row is selected first, then
     * the root or a group gets the group menu and a server the server menu; jobs get none. Over
     * empty space the group menu is shown with type -1.
     */
    private void mTree_mouseReleased(MouseEvent e)
    {
        TreePath path = mTree.getPathForLocation(e.getX(), e.getY());
        if (path != null)
        {
            NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) path.getLastPathComponent();
            if (SwingUtilities.isRightMouseButton(e)) // 右键则选中该节点
            {
                mTree.setSelectionPath(path);
                int ioSrvId;
                // Selection happens before the switch so getSelServer returns this server when a
                // menu command runs.
                switch (node.getNodeType())
                {
                    case 0:
                    case 1:
                        popupGroupMenu(node.getNodeType(), e);
                        break;
                    case 2:
                        ioSrvId = ((RoseObject) node.getUserObject()).tag_i;
                        showIoServerPop(ioSrvId, e.getComponent(), e.getX(), e.getY());
                        break;
                    default:
                        break;
                }
            }
        }
        else
        {
            // Empty space yields the group menu with type -1, positioned relative to this panel.
            if (SwingUtilities.isRightMouseButton(e))
            {
                popupGroupMenu(-1, e);
            }
        }
    }

    /**
     * Applies a newly selected node to the center view. It toggles the thumbnail list and then
     * filters by job, by server, or by group or root. For a server with a license whose
     * isDaHuaVersion is true, it also posts message 6442 carrying the license and server.
     */
    private void refreshCenterView(NodeViewLeftClusterTree node)
    {
        int nodeType = node.getNodeType();
        // Global module: the list view shows for root, groups and servers (types up to 2).
        // Otherwise, with cluster breviary, it shows only for root and groups.
        if (RoseConst.isSupportGlobalModule)
        {
            GuiMain.instance().showThumbListView(nodeType <= 2);
        }
        else if (RoseConst.SUPPORT_CLUSTER_BREVIARY) // 平台支持簇模式时才可能用到缩略图功能
        {
            GuiMain.instance().showThumbListView(nodeType <= 1); // 非全局时只有到了服务器已下才需要显示列表视图
        }

        // Types 0 and 1 share the group or root filter.
        if (3 == nodeType)
        {
            this.filterByJobNode(node);
        }
        else if (2 == nodeType)
        {
            this.filterByServerNode(node);
        }
        else
        {
            this.filterByGroupOrRootNode(node);
        }

        try
        {
            // 展示CDK信息
            if (nodeType == 2)
            {
                // Only a server node whose extend holds an IOServer is inspected; any exception
                // here is printed so selection handling continues.
                RoseObject roseObj = (RoseObject) node.getUserObject();
                if (roseObj.extend instanceof IOServer)
                {
                    StructGetLicense license = ((IOServer) roseObj.extend).get_model()
                        .getLicense();
                    if (null != license && license.isDaHuaVersion())
                    {
                        MsgObject mobjEx    = new MsgObject(6442, this);
                        mobjEx.tag_o        = license;
                        mobjEx.tag_i        = ((IOServer) roseObj.extend).get_server_io_id();
                        mobjEx.extend       = (IOServer) roseObj.extend;
                        MsgCenter.post_message(mobjEx);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With the thumbnail list showing, the filter goes to GlobalManager, ViewGroupList or
     * MonitorCenter depending on the flags. Otherwise the cluster list shows the node's units when
     * grouping is on, or all units with no job when it is off.
     */
    private void filterByGroupOrRootNode(NodeViewLeftClusterTree node)
    {
        if(GuiMain.instance().isThumbListViewShowing())
        {
            if (RoseConst.isSupportGlobalModule)
            {
                GlobalManager.getInstance().filterByServerList(getIOServerListFromGroupOrRootNode(node));
            }
            else if (!RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY)
            {
                ViewGroupList.getInstance().filter(node);
            }
            else
            {
                MonitorCenter.getInstance().filter(node);
            }
        }
        else
        {
            if (RoseConst.SUPPORT_GROUPING_HOST)
            {
                ViewClusterList.instance().setClusterUnitVisible(node);
            }
            else
            {
                ViewClusterList.instance().setClusterUnitAndJobVisible(0, null);
            }
        }
    }

    /**
     * Root returns the manager's own server list. A group returns a new list of its children's
     * live servers, and an empty group an empty list.
     */
    private List<IOServer> getIOServerListFromGroupOrRootNode(NodeViewLeftClusterTree node)
    {
        int nodeType = node.getNodeType();
        if (0 == nodeType)
        {
            return IOServerManager.getInstance().getServerList();
        }

        int count = node.getChildCount();
        if (0 == count)
        {
            return new ArrayList<IOServer>();
        }

        NodeViewLeftClusterTree childNode;
        List<IOServer> ioSrvList = new ArrayList<IOServer>(count);
        IOServer ioSrv;
        for (int i = 0; i < count; i++)
        {
            childNode = (NodeViewLeftClusterTree) node.getChildAt(i);
            ioSrv = getIOServerFromServerNode(childNode);
            if (null != ioSrv)
            {
                ioSrvList.add(ioSrv);
            }
        }

        return ioSrvList;
    }

    /**
     * Looks the server up by tag_i; a node with no user object, or an id no longer known, gives
     * null.
     */
    private IOServer getIOServerFromServerNode(NodeViewLeftClusterTree node)
    {
        RoseObject userObj = (RoseObject) node.getUserObject();
        if (null != userObj)
        {
            return RoseSys.getIoServerById(userObj.tag_i);
        }
        return null;
    }

    /**
     * Filters the center view to one server; under the global module an unknown server id leaves
     * the filter unchanged.
     */
    private void filterByServerNode(NodeViewLeftClusterTree node)
    {
        RoseObject userObj = (RoseObject) node.getUserObject();
        if (null != userObj)
        {
            if (RoseConst.isSupportGlobalModule)
            {
                IOServer ioSrv;
                if (null != (ioSrv = RoseSys.getIoServerById(userObj.tag_i)))
                {
                    GlobalManager.getInstance().filterByServer(ioSrv);
                }
            }
            else
            {
                ViewClusterList.instance().setClusterUnitAndJobVisible(userObj.tag_i, null);
            }
        }
    }

    /**
     * Filters by the job's global GUID under the global module, otherwise by server id and job
     * name.
     */
    private void filterByJobNode(NodeViewLeftClusterTree node)
    {
        RoseObject userObj = (RoseObject) node.getUserObject();
        if (null != userObj)
        {
            struct_app_service_object job = (struct_app_service_object) userObj.tag_o;
            if (RoseConst.isSupportGlobalModule)
            {
                GlobalManager.getInstance().filterByJob(job.getGlobal().getGuid());
            }
            else
            {
                ViewClusterList.instance().setClusterUnitAndJobVisible(userObj.tag_i, userObj.tag_s);
            }
        }
    }

    /**
     * Routes tree mouse and selection events to the handlers above; events from other sources are
     * ignored.
     */
    class SymHandler extends MouseAdapter implements TreeSelectionListener
    {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            if (mTree == e.getSource())
            {
                mTree_mouseClicked(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (mTree == e.getSource())
            {
                mTree_mouseReleased(e);
            }
        }

        /**
         * A selection change clears the right-side focus views before the center view is refreshed
         * for the new node.
         */
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
            if (mTree == e.getSource())
            {
                TreePath path = e.getPath();
                if(null == path)
                {
                    return;
                }

                NodeViewLeftClusterTree selectedNode = (NodeViewLeftClusterTree) path.getLastPathComponent();
                if (null == selectedNode)
                {
                    return;
                }

                GuiCenter.removeAllFocusView(); // 释放右侧的焦点
                refreshCenterView(selectedNode);
            }
        }
    }

    /**
     * Login and logout carry the IOServer in tag_o; the job subtree is rebuilt either way.
     */
    public void msg_handle_server_logout(Object owner, MsgParam arg, MsgOut result)
    {
        IOServer ioSrv = (IOServer) arg.tag_o;
        refreshServerJobs(ioSrv.get_server_io_id());
    }

    public void msg_handle_server_login(Object owner, MsgParam arg, MsgOut result)
    {
        IOServer ioSrv = (IOServer) arg.tag_o;
        refreshServerJobs(ioSrv.get_server_io_id());
    }

    /**
     * Handles both license recheck messages. It acts only when the logon model asks for a license
     * check and the first exchange_set_license_dlg(true, false) call returns false. It then closes
     * the login dialog, runs the license setup and calls exchange_set_license_dlg(false, true).
     */
    public void server_recheck_ha_license_state(Object owner, MsgParam arg, MsgOut result)
    {
        IOServer ioServer = (IOServer) arg.tag_o;
        if(ioServer == null)
        {
            return;
        }
        IOServerLogonModel logonModel = ioServer.get_logon_model();
        if (null != logonModel)
        {
            if (!logonModel.is_need_check_license())
            {
                return;
            }

            if (false != logonModel.exchange_set_license_dlg(true, false))
            {
                return;
            }
            ServerLoginManager.ensureServerLoginDialogDestroy();
            LicenseManager.setLicense(ioServer.get_server_io_id(), result);

            ioServer.get_logon_model().exchange_set_license_dlg(false, true);
        }
    }

    /**
     * The new job arrives inside a struct_app_service_create in tag_o, with the server in extend.
     */
    public void msg_handle_add_server_app_service(Object owner, MsgParam arg, MsgOut result)
    {
        IOServer ioSrv                      = (IOServer) arg.extend;
        struct_app_service_create appCreate = (struct_app_service_create) arg.tag_o;
        struct_app_service_object job       = appCreate.getJob();
        addIoSrvJob(ioSrv, job);
    }

    /**
     * Only the job name arrives, as a StructAnsiString, so the node is found by name under the
     * server.
     */
    public void msg_handle_del_server_app_service(Object owner, MsgParam arg, MsgOut result)
    {
        IOServer ioSrv           = (IOServer) arg.extend;
        StructAnsiString job     = (StructAnsiString) arg.tag_o;
        delJobNode(ioSrv, job.getString());
    }

    /**
     * Despite the name, this rebuilds the server's job subtree by the id in tag_i; group nodes are
     * untouched.
     */
    public void handleDeleteGroupEvent(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i);
    }

    /**
     * New servers go through installServer, so only create sources 1 and 2 appear in the tree.
     */
    public void msg_handle_new_io_server_added(Object owner, MsgParam arg, MsgOut result)
    {
        IOServer ioSrv = (IOServer) arg.tag_o;
        if (null != ioSrv)
        {
            installServer(ioSrv);
        }
    }

    /**
     * Registered for MSG_RELEASE_SERVER; removes the server node with the id in tag_i.
     */
    public void msg_handle_del_io_server_added(Object owner, MsgParam arg, MsgOut result)
    {
        delServerNode(arg.tag_i);
    }

    /**
     * HA start, busy/idle, status change, HA death and disconnect all just rebuild that server's
     * jobs from its current model.
     */
    public void msg_handle_ha_start(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i);
    }

    public void msg_handle_ha_busy_or_idle(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i); // 服务的状态改变true/false
    }

    public void msg_handle_ha_status_changed_event(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i);
    }

    // 连接状态改变
    public void handConnChangedMsg(Object owner, MsgParam arg, MsgOut result)
    {
        // Handles connection status updates for one server. For each job node it recomputes the
        // local connection state, and under the global module also the global one. Results go into
        // list slots 1 and 2 and propagate through the tallies.
        Vector<struct_connection_status> cnnStatus              = (Vector<struct_connection_status>) arg.tag_o;
        Vector<struct_target_connection_status> tarStatus       = (Vector<struct_target_connection_status>) arg.extend;
        NodeViewLeftClusterTree srvNode                         = null;
        NodeViewLeftClusterTree jobNode                         = null;
        int ioSrvId                                             = arg.tag_i;

        // The job children are read and updated under dataLock, since this handler does not run
        // through invokeLater.
        synchronized (dataLock)
        {
            srvNode = queryServerNode(ioSrvId);
            if (null == srvNode)
            {
                return;
            }

            // Walks backwards over the server's children, all of which are job nodes.
            for (int i = srvNode.getChildCount() - 1; i >= 0; --i)
            {
                jobNode = (NodeViewLeftClusterTree) srvNode.getChildAt(i);
                refreshLocalConnectionStatus(jobNode, cnnStatus, tarStatus, ioSrvId);
                if (RoseConst.isSupportGlobalModule)
                {
                    refreshGlobalConnectionStatus(jobNode, cnnStatus, tarStatus, ioSrvId);
                }
            }
        }
    }

    /**
     * Jobs with a connection get a real state; others get -1. tag_b is true only for a job that is
     * not active and whose connection state is 10.
     */
    private void refreshLocalConnectionStatus(NodeViewLeftClusterTree node, Vector<struct_connection_status> cnnStatus, Vector<struct_target_connection_status> tarStatus, int ioSrvId)
    {
        int cnnState;
        RoseObject userObj              = (RoseObject) node.getUserObject();
        struct_app_service_object job   = (struct_app_service_object) userObj.tag_o;
        if (job.isUseConn())
        {
            int jobState = node.getAppState();
            cnnState = queryLocalCnnStatus(job, cnnStatus, tarStatus, jobState, ioSrvId);
            // Active jobs never set tag_b, whatever their connection state.
            userObj.tag_b = RoseSys.isActiveJob(jobState) ? false : 10 == cnnState;
        }
        else
        {
            cnnState        = -1;
            userObj.tag_b  = false;
        }
        updateJobConnectionStatus(cnnState, node, 1);
    }

    /**
     * Only active jobs get a global connection state; the rest record -1 in slot 2.
     */
    private void refreshGlobalConnectionStatus(NodeViewLeftClusterTree node, Vector<struct_connection_status> cnnStatus, Vector<struct_target_connection_status> tarStatus, int ioSrvId)
    {
        RoseObject userObj              = (RoseObject) node.getUserObject();
        struct_app_service_object job   = (struct_app_service_object) userObj.tag_o;
        int cnnState;
        int jobState                    = node.getAppState();
        if (RoseSys.isActiveJob(jobState))
        {
            cnnState = queryGlobalCnnStatus(job, cnnStatus, tarStatus, jobState, ioSrvId);
        }
        else
        {
            cnnState = -1; // 无效状态
        }
        updateJobConnectionStatus(cnnState, node, 2);
    }

    /**
     * Jobs whose base type is 10 report -1. Active jobs read the source-side status and others the
     * target-side status, both keyed by job name.
     */
    private int queryLocalCnnStatus(struct_app_service_object job, Vector<struct_connection_status> cnnStatus, Vector<struct_target_connection_status> tarStatus, int jobState, int ioSrvId)
    {
        if (10 == job.getBase().getType())
        {
            return -1;
        }

        int cnnState;
        if (RoseSys.isActiveJob(jobState))
        {
            cnnState = querySrcConnStatus(job.getName(), cnnStatus, jobState, ioSrvId);
        }
        else
        {
            cnnState = queryTgtConnStatus(job.getName(), tarStatus, jobState, ioSrvId);
        }

        return cnnState;
    }

    /**
     * Requires a replication connection on the job's global part. The connection is found by the
     * global's default connection name, and source or target side is chosen from the global app
     * state on this server.
     */
    private int queryGlobalCnnStatus(struct_app_service_object job, Vector<struct_connection_status> cnnStatus, Vector<struct_target_connection_status> tarStatus, int jobState, int ioSrvId)
    {
        int cnnState;
        if (!job.getGlobal().hasRepConn())
        {
            return -1;
        }

        // 如果当前server角色为源端，全局连接应当取源的连接
        int globalAppState  = RoseSys.getGlobalAppState(ioSrvId, job.getName());
        // The global connection name is derived from the global GUID, not from the job name used
        // for local lookups.
        String connName     = RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid());
        if (RoseSys.isActiveJob(globalAppState))
        {
            cnnState = querySrcConnStatus(connName, cnnStatus, jobState, ioSrvId);
        }
        else
        {
            cnnState = queryTgtConnStatus(connName, tarStatus, jobState, ioSrvId, true);
        }

        return cnnState;
    }

    /**
     * Returns 6 when no source status matches connName; otherwise RoseSys computes the state from
     * the status, job state and server id.
     */
    private int querySrcConnStatus(String connName, Vector<struct_connection_status> cnnStatus, int jobState, int ioSrvId)
    {
        struct_connection_status status                         = RoseSys.querySrcStatus(connName, cnnStatus);
        int cnnState                                            = 6;
        if (null != status)
        {
            cnnState = RoseSys.queryCnnStatus(status, jobState, ioSrvId);
        }
        return cnnState;
    }

    private int queryTgtConnStatus(String connName, Vector<struct_target_connection_status> tarStatus, int jobState, int ioSrvId)
    {
        return queryTgtConnStatus(connName, tarStatus, jobState, ioSrvId, false);
    }

    /**
     * Returns the state for the first target entry whose connection name matches. In the global
     * case, entries whose source host is not a global source are skipped and the search goes on.
     * Returns 6 if nothing qualifies.
     */
    private int queryTgtConnStatus(String connName, Vector<struct_target_connection_status> tarStatus, int jobState, int ioSrvId, boolean isGlobal)
    {
        for (struct_target_connection_status elem : tarStatus)
        {
            if (RoseString.isEqual(connName, elem.getConnectionName(), true))
            {
                if (isGlobal)
                {
                    // 全局情况下，只有源是当前源端才有效
                    if (!isGlobalSourceServer(elem.getSourceHostID(), connName))
                    {
                        continue;
                    }
                }
                return RoseSys.queryTarCnnStatus(elem, jobState, ioSrvId);
            }
        }
        return 6;
    }

    /**
     * An unknown host id is never treated as the global source.
     */
    private boolean isGlobalSourceServer(String hostId, String globalGuidStr)
    {
        IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
        if (null == ioSrv)
        {
            return false;
        }

        return ioSrv.isGlobalSource(globalGuidStr);
    }

    /**
     * Writes one connection state into list slot index (1 local, 2 global) and propagates the
     * old/new pair through the tallies. It does nothing when the value is unchanged, which keeps
     * repeated identical updates from repainting.
     */
    private void updateJobConnectionStatus(int cnnState, NodeViewLeftClusterTree jobNode, int index)
    {
        RoseObject userObj  = (RoseObject) jobNode.getUserObject();
        // Slots start at -1 from insertJobNode, so the first real state always counts as a change.
        int oldCnnState     = (Integer) userObj.list[index];
        if (oldCnnState == cnnState)
        {
            return;
        }

        userObj.list[index] = cnnState;
        refreshNodeStateArray(jobNode, oldCnnState, cnnState);
    }

    public void msg_handle_ha_died(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i);
    }

    public void msg_handle_server_disconnected(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i);
    }

    /**
     * A reconnect also refreshes the displayed name, since the server's name may have changed
     * while disconnected.
     */
    public void msg_handle_server_reconnected(Object owner, MsgParam arg, MsgOut result)
    {
        refreshServerJobs(arg.tag_i);
        refreshSrvName((IOServer) arg.tag_o);
    }

    /**
     * Alias changes carry the IOServer in extend rather than tag_o.
     */
    public void server_handle_host_alias_changed(Object msgowner, MsgParam param, MsgOut out)
    {
        refreshSrvName((IOServer) param.extend);
    }

    /**
     * Returns the live server for a selected server node, or null for any other selection, so
     * every server menu command needs a server node selected.
     */
    private IOServer getSelServer()
    {
        TreePath path = mTree.getSelectionPath();
        if (path != null)
        {
            NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) path.getLastPathComponent();
            if (null != node && node.getNodeType() == 2)
            {
                return RoseSys.getIoServerById(((RoseObject) node.getUserObject()).tag_i);
            }
        }

        return null;
    }

    // 重新验证更新授权信息
    public void hand_msg_license_valid(Object owner, MsgParam arg, MsgOut result)
    {
        // A negative validation result leaves the tree as it is; only a valid license triggers a
        // job refresh.
        if (arg.tag_b == false)
        {
            return;
        }

        // 刷新Job树
        refreshServerJobs(arg.tag_i);
    }

    /**
     * Runs the update-system-info command and logs failure with message id 189; success is logged
     * with id 188 only when showSucLog is set. A null server is ignored.
     */
    private void updateSysInfo(IOServer iosrv, boolean showSucLog)
    {
        if (iosrv == null)
        {
            return;
        }

        // The final false is passed to exec_server_cmd unchanged; the result is checked with
        // isFailed below.
        PrServerCmdResult out = iosrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_UPATE_SYSTEM_INFO, null, false);
        if (out.isFailed())
        {
            GuiCenter.addErrorLog(true, 189, out.getError(), iosrv.getServerName(), null);
        }
        else
        {
            if (showSucLog)
            {
                GuiCenter.addInformationLog(true, 188, out.getError(), iosrv.getServerName(),
                    null);
            }
        }
    }

    /**
     * Public because refreshServer invokes it by name through executeAsyncMethod. Jobs are rebuilt
     * only when the cache refresh succeeds, but system info is requested either way.
     */
    public void refreshAndUpdateServerInfo(IOServer ioSrv)
    {
        if (RoseSys.refreshCache(ioSrv)) // 刷新成功
        {
            refreshServerJobs(ioSrv.get_server_io_id()); // 根据最新信息（如job）刷新左侧树
        }
        updateSysInfo(ioSrv, false); // 对服务器终端系统信息的刷新
    }

    /**
     * Runs the refresh away from the calling thread, with the enclosing window passed as parent to
     * executeAsyncMethod.
     */
    private void refreshServer(IOServer ioSrv)
    {
        Window parent = SwingUtilities.getWindowAncestor(this);
        RoseTools.executeAsyncMethod(parent, this, "refreshAndUpdateServerInfo", ioSrv);
    }

    /**
     * Opens the login flow for the server id; a null server is ignored.
     */
    private void logonServer(IOServer ioSrv)
    {
        if (ioSrv == null)
        {
            return;
        }
        ServerLoginManager.login(GuiMain.instance(), null, ioSrv.get_server_io_id());
    }

    /**
     * Sends the logout command and logs the outcome with the role label (ADMIN, Engineer or
     * MONITOR).
     */
    private void logoutServer(IOServer ioSrv)
    {
        // Roles are read before the command runs, so the log names the role held at logout.
        boolean oldAdmin = ioSrv.get_logon_model().is_logon_admin();
        boolean oldEngineer = ioSrv.get_logon_model().is_logon_engineer();
        PrServerCmdResult out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null);

        if (out.isFailed())
        {
            GuiCenter.addErrorLog(true, 41, out.getError(), ioSrv.getServerName()+ " : " +(oldAdmin ? "ADMIN": oldEngineer ? "Engineer": "MONITOR") , null);
        }
        else
        {
            GuiCenter.addInformationLog(true, 42, out.getError(), ioSrv.getServerName()+ " : " +(oldAdmin ? "ADMIN": oldEngineer ? "Engineer": "MONITOR"), null);
        }
    }

    /**
     * Non-modal communicate dialog for the server, centered on screen.
     */
    private void serverCommunicate(IOServer ioSrv)
    {
        DlgComunicate dlgCommunicate = new DlgComunicate(GuiMain.instance(), "Communicate", false);
        dlgCommunicate.initial(ioSrv, null, 0);
        RoseTools.toCenter(dlgCommunicate);
        dlgCommunicate.setVisible(true);
    }

    /**
     * The dialog's initialize runs through executeAsyncMethod before the dialog is centered and
     * shown.
     */
    private void showServerNic(IOServer ioSrv)
    {
        DlgUIDiaplayHideNicConfig dlg = new DlgUIDiaplayHideNicConfig(GuiMain.instance());
        RoseTools.executeAsyncMethod(dlg, "initialize", ioSrv);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    /**
     * Uses the per-server log window from getInstance; it is initialized only when not already
     * visible, and is then restored and raised.
     */
    private void showServerLog(IOServer ioServer)
    {
        DlgShowServerLog dlgLog = DlgShowServerLog.getInstance(ioServer);
        if (dlgLog == null)
        {
            return;
        }
        if (!dlgLog.isVisible())
        {
            dlgLog.initialize();
            dlgLog.setVisible(true);
        }
        // Clears only the ICONIFIED bit, so a minimized window is restored and any maximized state
        // is kept.
        dlgLog.setExtendedState(dlgLog.getExtendedState() & ~JFrame.ICONIFIED);
        dlgLog.toFront();
    }

    /**
     * Same handling as the server log window, but initialize receives the server.
     */
    private void showServerAuditLog(IOServer ioServer)
    {
        DlgShowServerAuditLog dlgLog = DlgShowServerAuditLog.getInstance(ioServer);
        if (dlgLog == null)
        {
            return;
        }
        if (!dlgLog.isVisible())
        {
            dlgLog.initialize(ioServer);
            dlgLog.setVisible(true);
        }
        dlgLog.setExtendedState(dlgLog.getExtendedState() & ~JFrame.ICONIFIED);
        dlgLog.toFront();
    }

    /**
     * Modal remove dialog; its server list is filled through executeAsyncMethod before it is
     * shown.
     */
    private void serverRemove(IOServer ioSrv)
    {
        Window parent           = SwingUtilities.getWindowAncestor(this);
        DlgConnOrRmServer dlgRm = new DlgConnOrRmServer(parent, true);
        RoseTools.executeAsyncMethod(parent, dlgRm, "initRmSrvList", ioSrv);
        RoseTools.toCenter(dlgRm);
        dlgRm.setVisible(true);
    }

    /**
     * Asks for confirmation, then deletes the server's configuration through RoseSys.deleteGrp
     * with a fresh StructRsbGUID and DelGroupOp.clearcfg.
     */
    private void clearServerConfig(IOServer ioSrv)
    {
        int reply = 1;
        // Under this OEM flag the clear is refused, with an error message, while any job is
        // brought in. Missing status info stops the method silently.
        if (RoseConst.IS_OEM_DAHUA_ICC)
        {
            struct_status_info localStatus = ioSrv.get_model().get_ha_status_info();
            if (localStatus == null)
            {
                return;
            }

            String jobNames = localStatus.getAppServiceNames();
            if (!RoseString.isNull(jobNames))
            {
                // The job names arrive as one string separated by semicolons.
                String[] jobNameArr = jobNames.split(";");
                for (int i = 0; i < jobNameArr.length; i++)
                {
                    int localJobState = localStatus.getAppServiceState(jobNameArr[i]);
                    if (RoseSys.isBringInJob(localJobState))
                    {
                        String msg = GuiLanguageTools.getResource("MSGBOX_OFFLINE_APP_BEFORE_CLEAN_CFG");
                        Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                        return;
                    }
                }
            }
        }
        // The reply is overwritten here; its initial value of 1 is never read.
        reply = Dlg.showConfirm(GuiMain
            .instance(), GuiLanguage.msg_box_confirm_clear_config, 0, GuiLanguage.msgbox_title_message, 3, 0);
        // Reply 0 is the confirmation; any other answer leaves the configuration alone.
        if (reply == 0)
        {
            RoseSys.deleteGrp(ioSrv, new StructDelHAGroup(new StructRsbGUID(), true), DelGroupOp.clearcfg, true);
        }
    }

    /**
     * Reached only from actionPopCommand, which has already returned when no server node is
     * selected.
     */
    private void global_info()
    {
        IOServer ioServer           = getSelServer();

        DlgGlobalCnn dlgGlobalCnn   = new DlgGlobalCnn(GuiMain.instance(), ioServer.get_server_io_id());
        RoseTools.toCenter(dlgGlobalCnn);
        dlgGlobalCnn.setVisible(true);

        RoseSys.dialogShowFinished();
    }

    /**
     * Opens the alias dialog for the selected server; without a selected server nothing happens.
     */
    private void doSetAlias()
    {
        IOServer ioSrv = getSelServer();
        if (ioSrv == null)
        {
            return;
        }
        DlgSetServerAlias dlgAlias = new DlgSetServerAlias(GuiMain.getDlgParent());
        dlgAlias.init(ioSrv);
        dlgAlias.setDescribeStr(GuiLanguageTools.getResource("TXT_DESC_SET_ALIAS"));
        dlgAlias.setVisible(true);
    }

    /**
     * Public because actionPopCommand runs it by name through executeAsyncMethod. Each isolated
     * group is deleted by its GUID.
     */
    public void deleteIsolatedGroups(IOServer ioSrv)
    {
        List<StructHAGroupInfo> grpList = ioSrv.getIsolatedGroups();
        for (StructHAGroupInfo grp : grpList)
        {
            RoseSys.deleteGrp(ioSrv, new StructDelHAGroup(grp.getGuid()), DelGroupOp.delIsolated, true);
        }
    }

    /**
     * Dispatches server menu commands against the selected server node; with no server selected,
     * every command is ignored.
     */
    private void actionPopCommand(int cmdID)
    {
        IOServer ioServer = getSelServer();
        if (null == ioServer)
        {
            return;
        }

        switch (cmdID)
        {
            case RoseConst.OBJECT_ID_SERVER_REFRESH:
                refreshServer(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_LOGON:
                logonServer(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_LOGOUT:
                logoutServer(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD:
                RoseSys.configureWizard();
                break;
            case RoseConst.OBJECT_ID_SERVER_OPTION:
                if (RoseConst.isOemHIK_MINI)
                {
                    int serverId = ioServer.get_server_io_id();
                    if (0 != serverId)
                    {
                        LicenseManager.setLicense(serverId);
                    }
                }
                else
                {
                    RoseSys.serverOption(ioServer);
                }
                break;
            case RoseConst.OBJECT_ID_SERVER_COMMUNICATE:
                serverCommunicate(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_NIC:
                showServerNic(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_SHOW_LOG:
                showServerLog(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_REMOVE:
                serverRemove(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_UPDATE:
                updateSysInfo(ioServer, true);
                break;
            case RoseConst.OBJECT_ID_SERVER_CLEAR_CONFIG:
                clearServerConfig(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_GLOBAL_INFO:
                global_info();
                break;
            case RoseConst.OBJECT_ID_SERVER_SHUTDOWN:
                doShutdown(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_REBOOT:
                doReboot(ioServer);
                break;
            case RoseConst.OBJECT_ID_DEL_ISOLATED_CLUSTER:
                // Isolated group deletion runs through executeAsyncMethod with the enclosing
                // window as parent.
                Window parent = SwingUtilities.getWindowAncestor(this);
                RoseTools.executeAsyncMethod(parent, this, "deleteIsolatedGroups", ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD:
                RoseSys.doModifyPasswd(GuiMain.getDlgParent(), ioServer, null);
                break;
            case RoseConst.OBJECT_ID_SERVER_SHOW_AUDIT_LOG:
                showServerAuditLog(ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_USER_MANAGER:
                RoseSys.doUserManager(GuiMain.getDlgParent(), ioServer);
                break;
            case RoseConst.OBJECT_ID_SERVER_SET_ALIAS:
                doSetAlias();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shutdown dialog. The cluster option needs exactly one HA group and both the
     * active and standby server online and logged on. Standby comes first in the server list
     * passed to the dialog.
     */
    private void doShutdown(IOServer ioServer)
    {
        List<StructHAGroupInfo> grpList = ioServer.get_model().get_ha_group_list();
        boolean enableClusterOpt        = true;
        // Zero groups, or more than one, disable the cluster option.
        if(null == grpList || grpList.size() != 1)
        {
            enableClusterOpt = false;
        }

        IOServer actSrv         = null;
        IOServer stbSrv         = null;
        boolean isActiveServerInCluster = RoseSys.isActiveServerInCluster(ioServer);
        if (null != grpList)
        {
            // stbSrv ends as the peer of the last group in the list; with the single-group rule
            // that is the only peer.
            for (StructHAGroupInfo group : grpList)
            {
                String remoteHostId = group.getRemoteHostID();
                stbSrv              = RoseSys.getIoServerByHostId(remoteHostId);
            }
        }

        // If this server is not the active one, the peer becomes active and this server standby.
        // For a standby server in a one-group cluster with peer A, actSrv is A and stbSrv this
        // server, so the list is this server then A.
        if (isActiveServerInCluster)
        {
            actSrv  = ioServer;
        }
        else
        {
            actSrv  = stbSrv;
            stbSrv  = ioServer;
        }

        // An unknown peer leaves the list empty, so the dialog gets no pair and the online and
        // logon check below is skipped.
        List<IOServer> srvList = new ArrayList<IOServer>();
        if(null != actSrv && null != stbSrv)
        {
            srvList.add(stbSrv);
            srvList.add(actSrv);
        }

        // The first server that is offline or not logged on turns the cluster option off.
        for (IOServer tmpServer : srvList)
        {
            if (!tmpServer.is_online() || !tmpServer.get_logon_model().is_logon())
            {
                enableClusterOpt &= false;
                break;
            }
        }

        DlgShutDownAndReboot shurdownDlg = new DlgShutDownAndReboot(GuiMain
            .instance(), GuiLanguageTools.getResource("MI_MAIN_MENU_SHUT_DOWN"));
        shurdownDlg.setEnableClusterOpt(enableClusterOpt);
        shurdownDlg.setCmd(PrServerCmd.HA_CLIENT_CMD_SHUTDOWN);
        shurdownDlg.setSize(650, 420);
        RoseTools.toCenter(shurdownDlg);
        // The dialog is shown only when initialize returns true.
        shurdownDlg.setVisible(shurdownDlg.initialize(ioServer, false, srvList));
    }

    /**
     * Reboot targets only this server and never sets the cluster option.
     */
    private void doReboot(IOServer ioServer)
    {
        List<IOServer> srvList = new ArrayList<IOServer>();
        srvList.add(ioServer);

        DlgShutDownAndReboot shurdownDlg = new DlgShutDownAndReboot(GuiMain
            .instance(), GuiLanguageTools.getResource("MI_MAIN_MENU_REBOOT"));
        shurdownDlg.setCmd(PrServerCmd.HA_CLIENT_CMD_REBOOT);
        shurdownDlg.setSize(650, 370);
        RoseTools.toCenter(shurdownDlg);
        shurdownDlg.setVisible(shurdownDlg.initialize(ioServer, true, srvList));
    }

    /**
     * Creates a group named through the dialog at index 0 under the root, so groups stay ahead of
     * servers. The three-argument insert also saves it to the config when grouping is on. On
     * failure the node is detached and nothing else changes.
     */
    private void addGroup()
    {
        DlgOpGroup opGrp = new DlgOpGroup();
        RoseTools.toCenter(opGrp);
        opGrp.setVisible(true);
        if (!opGrp.isOK())
        {
            return;
        }
        String grpName = opGrp.getGrpName();

        NodeViewLeftClusterTree parent  = (NodeViewLeftClusterTree) mTreeModel.getRoot();
        int type                    = 1;
        ConfigTreeNode cfgTreeNode = new ConfigTreeNode();
        cfgTreeNode.setName(grpName);
        cfgTreeNode.setType(type);
        cfgTreeNode.setParentName(parent.getName());
        RoseObject obj              = new RoseObject(grpName);
        obj.tag_o                   = cfgTreeNode;
        obj.tag_l                   = 6L;
        NodeViewLeftClusterTree viewTreeNode = new NodeViewLeftClusterTree(type, obj);
        try
        {
            // Index 0 keeps new groups before servers, matching the grpCount slots that importData
            // maintains.
            insertNodeInto(viewTreeNode, parent, 0);
        }
        catch (Exception e)
        {
            removeNode(viewTreeNode);
            e.printStackTrace();
            return;
        }
        // Counted and tallied only after a successful insert, so a failed insert leaves grpCount
        // untouched.
        ++grpCount;
        add2NodeStateArray(viewTreeNode, 6);

        // 更新网格数组
        MsgObject msgObj    = new MsgObject(SysMsg.MSG_ADD_GRP_NODE, this);
        // Sent with send_message rather than post_message, which the other group updates use.
        msgObj.tag_o        = viewTreeNode;
        MsgCenter.send_message(msgObj);
    }

    /**
     * Renames the selected group; non-group selections, no selection and a cancelled dialog all
     * leave things unchanged. The view node, its config node and listeners via MSG_UPDATE_GRP_NODE
     * are updated.
     */
    private void rename()
    {
        TreePath treePath = mTree.getSelectionPath();
        if (null == treePath)
        {
            return;
        }

        NodeViewLeftClusterTree selGrpNode = (NodeViewLeftClusterTree) treePath.getLastPathComponent();
        // Only group nodes can be renamed; server and job names come from the servers.
        if(1 != selGrpNode.getNodeType())
        {
            return;
        }

        DlgOpGroup opGrp = new DlgOpGroup(selGrpNode.getName());
        RoseTools.toCenter(opGrp);
        opGrp.setVisible(true);
        if (!opGrp.isOK())
        {
            return;
        }
        String newGrpName = opGrp.getGrpName();

        // The view is updated first, then the config node is renamed and saved through
        // renameConfigTreeNode.
        selGrpNode.setName(newGrpName);
        mTreeModel.nodeChanged(selGrpNode);

        ConfigTreeNode cfgTreeNode = selGrpNode.getCfgTreeNode();
        cfgTreeNode.setName(newGrpName);
        GuiConfig.renameConfigTreeNode(cfgTreeNode);

        MsgObject msgObj    = new MsgObject(SysMsg.MSG_UPDATE_GRP_NODE, this);
        msgObj.tag_o        = selGrpNode;
        MsgCenter.post_message(msgObj);
    }

    /**
     * After confirmation, deletes the selected group and moves its servers to the end of the root.
     * Tallies, config and listeners are updated for both steps. grpCount is decremented without
     * checking the node type, so only group selections should reach it.
     */
    private void deleteGroup()
    {
        TreePath treePath = mTree.getSelectionPath();
        if (null == treePath)
        {
            return;
        }

        int op = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_BOX_CONFIRM_DELETE_GRP"), 0,
            GuiLanguageTools.getResource("MI_POP_DELETE"), 2);
        // Any reply but 0 cancels the delete.
        if (0 != op)
        {
            return;
        }

        NodeViewLeftClusterTree selGrpNode   = (NodeViewLeftClusterTree) treePath.getLastPathComponent();
        NodeViewLeftClusterTree parent       = (NodeViewLeftClusterTree) selGrpNode.getParent();
        // The group's whole tally leaves its parent before detaching; its children are added back
        // to the root one by one below.
        removeFromNodeStateArray(parent, selGrpNode.getState());
        mTreeModel.removeNodeFromParent(selGrpNode);

        GuiConfig.deleteConfigTreeNode(selGrpNode.getCfgTreeNode());
        --grpCount;

        // 将进入分组的归于父结点
        int childCount                               = selGrpNode.getChildCount();
        // Children are copied into an array first because inserting each one under the root moves
        // it out of the group and shrinks the group's child list.
        NodeViewLeftClusterTree[] children           = new NodeViewLeftClusterTree[childCount];
        NodeViewLeftClusterTree child;
        for (int index = 0; index < childCount; ++index)
        {
            child                   = (NodeViewLeftClusterTree) selGrpNode.getChildAt(index);
            children[index]         = child;
        }
        ConfigTreeNode rootCfgNode  = mRoot.getCfgTreeNode();
        // Each server is appended under the root, its state added back to the root, and its config
        // entry moved under the root config node.
        for (int index = 0; index < childCount; ++index)
        {
            child               = children[index];
            int state           = child.getState();
            insertNodeInto(child, mRoot);
            add2NodeStateArray(mRoot, state);
            GuiConfig.insertConfigTreeNode(child.getCfgTreeNode(), rootCfgNode);
        }
        // One commit covers the group's config removal and every moved child.
        GuiConfig.commit();

        // Deletion is sent synchronously before the insertion message is posted, so listeners see
        // the group gone before the servers reappear under the root.
        MsgObject msgObj    = new MsgObject(SysMsg.MSG_DELETE_GRP_NODE, this);
        msgObj.tag_o        = selGrpNode;
        MsgCenter.send_message(msgObj);

        msgObj          = new MsgObject(SysMsg.MSG_INSERT_SRV_TO_GRP_NODE, this);
        msgObj.tag_o    = mRoot;
        msgObj.tag_list = children;
        MsgCenter.post_message(msgObj);
    }

    /**
     * Adds a state to the node and its ancestors, expressed as a change from -1.
     */
    public void add2NodeStateArray(NodeViewLeftClusterTree node, int state)
    {
        refreshNodeStateArray(node, -1, state);
    }

    /**
     * Removes a state from the node and its ancestors, expressed as a change to -1.
     */
    public void removeFromNodeStateArray(NodeViewLeftClusterTree node, int state)
    {
        refreshNodeStateArray(node, state, -1);
    }

    /**
     * Passes an old/new state pair to the node's updateStaus, then reads the pair back from the
     * same object. If the two values still differ, it schedules a repaint of the node and repeats
     * upward with those values. Propagation therefore stops at the first ancestor whose call
     * leaves them equal. Detached nodes reach no ancestors.
     */
    public void refreshNodeStateArray(final NodeViewLeftClusterTree node, int oldState, int newState)
    {
        RoseObject status = new RoseObject();
        status.tag_i = oldState;
        status.tag_l = newState;
        // updateStaus may rewrite tag_i and tag_l; what reaches the parent is the pair as left
        // after this call.
        node.updateStaus(status);
        // Equal values mean the node's visible state is unchanged, so neither repaint nor parent
        // update is needed.
        if (status.tag_i != status.tag_l)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    mTreeModel.nodeChanged(node);
                }
            });

            // Recursion depth equals the node's depth, at most four levels: job, server, group,
            // root.
            NodeViewLeftClusterTree parent = (NodeViewLeftClusterTree) node.getParent();
            if (null != parent)
            {
                refreshNodeStateArray(parent, status.tag_i, (int) status.tag_l);
            }
        }
    }

    /**
     * Menu callback: the three group commands are handled here and every other id is passed to
     * actionPopCommand.
     */
    @Override
    public void actionPerform(int cmdID)
    {
        if (RoseConst.OBJECT_ID_ADD_GRP == cmdID)
        {
            addGroup();
        }
        else if (RoseConst.OBJECT_ID_RENAME_GRP == cmdID)
        {
            rename();
        }
        else if (RoseConst.OBJECT_ID_DEL_GRP == cmdID)
        {
            deleteGroup();
        }
        else
        {
            actionPopCommand(cmdID);
        }
    }

    /**
     * Commands with arguments are ignored by this panel.
     */
    @Override
    public void actionPerform(int cmdID, Object[] args)
    {
    }

    /**
     * Returning false means adjustTBMState, which is empty, has nothing to do.
     */
    @Override
    public boolean mayAdjustTBMState()
    {
        return false;
    }

    @Override
    public void adjustTBMState()
    {
    }

    /**
     * Expanding a server node starts the same connect or logon flow as a double click. Expansions
     * during a drag are ignored, and non-server nodes do nothing in doubleClickLeftMouse.
     */
    @Override
    public void treeExpanded(TreeExpansionEvent event)
    {
        TreePath path = event.getPath();
        if(isDragging)
        {
            return;
        }

        if (null != path)
        {
            NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) path.getLastPathComponent();
            doubleClickLeftMouse(node);
        }
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event)
    {
    }

    /**
     * Drag and drop for groups and servers within this JVM. Groups move under the root and servers
     * into groups or the root. View nodes, saved config, tallies and listeners are kept in step.
     */
    class TreeTransferHandler extends TransferHandler
    {
        private static final long serialVersionUID = 1L;
        /**
         * Stays null if the flavor cannot be built, in which case flavors holds a null entry.
         */
        private DataFlavor nodesFlavor;
        private final DataFlavor[] flavors = new DataFlavor[1];
        /**
         * The nodes of the current drag as packaged by createTransferable.
         */
        private NodeViewLeftClusterTree[] nodesToRemove;

        /**
         * The flavor is JVM-local and typed to an array of tree nodes, so only drags from this
         * application's tree can be dropped.
         */
        public TreeTransferHandler()
        {
            DataFlavor df = null;
            try
            {
                String mimeType = DataFlavor.javaJVMLocalObjectMimeType
                    + ";class=\"" + NodeViewLeftClusterTree[].class.getName() + "\"";

                df          = new DataFlavor(mimeType);
                nodesFlavor = df;
                flavors[0]  = nodesFlavor;
            }
            catch (ClassNotFoundException e)
            {
                System.out.println("ClassNotFound: " + e.getMessage());
            }
        }

        /**
         * Accepts only drops carrying the node flavor onto a row not currently selected. The
         * target's type must also be lower than the dragged node's. A server (2) can drop on a
         * group (1) or the root (0), and a group on the root, but a server cannot drop on a
         * server.
         */
        @Override
        public boolean canImport(TransferHandler.TransferSupport support)
        {
            // 只支持拖放
            if (!support.isDrop())
            {
                return false;
            }
            support.setShowDropLocation(true);

            // 只支持本地的
            if (!support.isDataFlavorSupported(nodesFlavor))
            {
                return false;
            }
            // 不允许转到源上面
            JTree.DropLocation location = (JTree.DropLocation) support.getDropLocation();
            // Dropping onto the dragged row itself is refused.
            TreePath destPath           = location.getPath();
            JTree tree                  = (JTree) support.getComponent();
            int dropRow = tree.getRowForPath(destPath);
            int[] selRows = tree.getSelectionRows();
            for (int index = 0; index < selRows.length; ++index)
            {
                if (selRows[index] == dropRow)
                {
                    return false;
                }
            }

            // 目标节点应当比源节点大
            NodeViewLeftClusterTree targetNode  = (NodeViewLeftClusterTree) destPath.getLastPathComponent();
            // The dragged node is taken from the tree's current selection; single selection mode
            // makes that the one being dragged.
            TreePath srcPath                = tree.getSelectionPath();
            NodeViewLeftClusterTree srcNode = (NodeViewLeftClusterTree) srcPath.getLastPathComponent();

            // Job nodes (3) never reach here, since createTransferable refuses them.
            return targetNode.getNodeType() < srcNode.getNodeType();
        }

        /**
         * Packages the selected nodes for dragging. Returns null when nothing is selected, when
         * the selection mixes node types, or when it includes a job, so no drag starts.
         */
        @Override
        protected Transferable createTransferable(JComponent c)
        {
            // Set before the checks below; exportDone clears it.
            isDragging = true;
            JTree tree = (JTree) c;
            TreePath[] paths = tree.getSelectionPaths();
            int selCount;
            if (null != paths && 0 < (selCount = paths.length))
            {
                List<NodeViewLeftClusterTree> toRemoves = new ArrayList<NodeViewLeftClusterTree>();
                int type                                = ((NodeViewLeftClusterTree) paths[0].getLastPathComponent()).getNodeType();
                for (int index = selCount - 1; index >= 0; --index)
                {
                    NodeViewLeftClusterTree node    = (NodeViewLeftClusterTree) paths[index].getLastPathComponent();
                    int nodeType = node.getNodeType();
                    // Every selected node must match the first one's type, and types above 2
                    // (jobs) are refused.
                    if (type        != nodeType
                        || 2        < nodeType)
                    {
                        return null;
                    }
                    toRemoves.add(node);
                }
                // toRemoves was filled from the last selection to the first, so the array holds
                // the nodes in reverse selection order.
                nodesToRemove = toRemoves.toArray(new NodeViewLeftClusterTree[selCount]);

                return new NodesTransferable(nodesToRemove);
            }
            return null;
        }

        /**
         * Clears the drag flag so expansions again trigger the server logon flow.
         */
        @Override
        protected void exportDone(JComponent source, Transferable data, int action)
        {
            isDragging = false;
        }

        /**
         * Both copy and move are offered; importData always performs a move.
         */
        public int getSourceActions(JComponent c)
        {
            return TransferHandler.COPY_OR_MOVE;
        }

        /**
         * Moves the first dragged node to the drop location, adjusting the index so groups stay in
         * the first grpCount slots under the root. It then notifies listeners. Returns false when
         * the drop is refused, the data cannot be read, or insertNode fails.
         */
        @Override
        public boolean importData(TransferHandler.TransferSupport support)
        {
            if (!canImport(support))
            {
                return false;
            }

            // 获取拖动的结点
            NodeViewLeftClusterTree[] nodes = null;
            try
            {
                Transferable transferable   = support.getTransferable();
                nodes                       = (NodeViewLeftClusterTree[]) transferable.getTransferData(nodesFlavor);
            }
            catch (UnsupportedFlavorException ufe)
            {
                System.out.println("UnsupportedFlavor: " + ufe.getMessage());
                return false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }

            JTree.DropLocation location         = (JTree.DropLocation) support.getDropLocation();
            int childIndex                      = location.getChildIndex();
            TreePath dest                       = location.getPath();
            NodeViewLeftClusterTree parent      = (NodeViewLeftClusterTree) dest.getLastPathComponent();
            JTree tree                          = (JTree) support.getComponent();
            DefaultTreeModel model              = (DefaultTreeModel) tree.getModel();
            // Single selection mode means nodes normally holds one node; only nodes[0] is moved,
            // though the messages list every node.
            NodeViewLeftClusterTree treeNode    = nodes[0];
            NodeViewLeftClusterTree srcParent   = (NodeViewLeftClusterTree) treeNode.getParent();
            int nodeType                        = treeNode.getNodeType();
            // -1 means the drop was onto a node rather than between nodes, so the node is appended
            // as the last child.
            if (-1 == childIndex)
            {
                childIndex = parent.getChildCount();
            }
            else
            {
                // A server dropped between root children goes right after the groups when it comes
                // from inside the root, and to the end when it comes from a group. With grpCount
                // 3, a root server dropped at index 1 becomes index 3.
                if (2 == nodeType)
                {
                    if (parent.isRoot())
                    {
                        if (!srcParent.isRoot())
                        {
                            childIndex = parent.getChildCount();
                        }
                        else if (childIndex < grpCount)
                        {
                            childIndex = grpCount;
                        }
                    }
                }
                else if (1 == nodeType
                    && childIndex > grpCount)
                {
                    // A group dropped past the group block is pulled back to its end.
                    childIndex = grpCount;
                }
            }

            // 同一父结点内移动时修正下标
            if ( srcParent == parent )
            {
                // insertNode removes the node before inserting, so later siblings shift down one.
                // With grpCount 2, dragging the first group to index 4 clamps to 2 and then
                // becomes 1, after the other group.
                int oldChildIndex = srcParent.getIndex( treeNode );
                if ( childIndex > oldChildIndex )
                {
                    childIndex--;
                }
            }
            int index       = childIndex;

            // Any nonzero result means the move was rolled back, so the tree is revalidated and
            // repainted and the drop reported as failed.
            int ret = insertNode(model, treeNode, parent, index);
            if (ret != 0)
            {
                validate();
                repaint();
                return false;
            }

            MsgObject msgObj    = null;
            // Group moves report the new predecessor under the root, or null when the group is now
            // first.
            if (1 == nodeType)
            {
                msgObj          = new MsgObject(SysMsg.MSG_MOVE_GRP_NODE, this);
                msgObj.tag_o    = treeNode;
                // MSG_MOVE_GRP_NODE carries the group's new predecessor under the root, which is null
                // when the group is first.
                msgObj.extend   = mRoot.getChildBefore(treeNode);
            }
            else
            {
                // Server moves send a removal from the old parent, then post an insertion into the
                // new one.
                msgObj          = new MsgObject(SysMsg.MSG_REMOVE_SRV_FROM_GRP_NODE, this);
                msgObj.tag_o    = srcParent;
                msgObj.tag_list	= nodes;
                MsgCenter.send_message(msgObj);

                msgObj          = new MsgObject(SysMsg.MSG_INSERT_SRV_TO_GRP_NODE, this);
                msgObj.tag_o    = parent;
                msgObj.tag_list = nodes;
            }
            MsgCenter.post_message(msgObj);

            return true;
        }

        /**
         * Moves one node to index under destParent in both the view model and the saved config. It
         * keeps the subtree's expansion, selects the moved row and shifts the node's state from
         * the old parent's tally to the new one. It returns 0, or Short.MAX_VALUE after rolling
         * back a failed move.
         */
        private int insertNode(DefaultTreeModel model, NodeViewLeftClusterTree curSelNode, NodeViewLeftClusterTree destParent, int index)
        {
            NodeViewLeftClusterTree srcParent   = (NodeViewLeftClusterTree) curSelNode.getParent();
            ConfigTreeNode srcCfgParent = srcParent.getCfgTreeNode();

            ConfigTreeNode cfgNode      = curSelNode.getCfgTreeNode();
            // Both old indices are recorded before anything changes so a failure can restore the
            // node where it was.
            int srcIndex    = srcParent.getIndex(curSelNode);
            int srcCfgIndex = srcCfgParent.getIndex(cfgNode);

            // Captured while the node is still in place, because removing it from the model loses
            // its expansion.
            String expansionState = TreeUtil.getExpansionState(mTree, curSelNode);
            try
            {
                model.removeNodeFromParent(curSelNode);
                // Parent links on both the view node and the config node are cleared before
                // reinsertion.
                curSelNode.setParent(null);
                model.insertNodeInto(curSelNode, destParent, index);
                // The config node is deleted only if its config parent actually holds it; -1 means
                // it was not saved there.
                if (-1 < srcCfgIndex)
                {
                    GuiConfig.deleteConfigTreeNode(cfgNode);
                }

                cfgNode.setParent(null);
                // The config node is inserted at the same index as the view node, keeping both
                // trees in the same order.
                GuiConfig.insertConfigTreeNode(cfgNode, destParent.getCfgTreeNode(), index);
            }
            catch (Exception e)
            {
                // Rollback reinserts the view node and its config entry at their recorded indices;
                // any tally update happens only after a successful move.
                model.insertNodeInto(curSelNode, srcParent, srcIndex); // 如果放失败了退回去
                GuiConfig.insertConfigTreeNode(cfgNode, srcCfgParent, srcCfgIndex); // 配置树删回去再移原来的位置
                // Any nonzero value signals failure to importData.
                return Short.MAX_VALUE;
            }
            // Committed only after both the view and config moves succeeded.
            GuiConfig.commit();

            // The row is looked up after the move so expansion is restored and selection made on
            // the node's new row.
            int row = mTree.getRowForPath(curSelNode.getNodePath());
            TreeUtil.restoreExpanstionState(mTree, row, expansionState);
            mTree.expandPath(destParent.getNodePath());
            mTree.setSelectionRow(row);

            // 刷新状态
            int state = curSelNode.getState();
            // The node itself kept its state; only the source and destination ancestor chains are
            // adjusted.
            removeFromNodeStateArray(srcParent, state);
            add2NodeStateArray(destParent, state);

            return 0;
        }

        /**
         * Identifies the handler by its class name.
         */
        public String toString()
        {
            return getClass().getName();
        }

        /**
         * Carries the dragged node array, offering only the node flavor.
         */
        public class NodesTransferable implements Transferable
        {
            private NodeViewLeftClusterTree[] nodes;

            public NodesTransferable(NodeViewLeftClusterTree[] nodes)
            {
                this.nodes = nodes;
            }

            /**
             * Returns the same array given to the constructor; any other flavor throws
             * UnsupportedFlavorException.
             */
            public NodeViewLeftClusterTree[] getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
            {
                if (!isDataFlavorSupported(flavor))
                {
                    throw new UnsupportedFlavorException(flavor);
                }
                return nodes;
            }

            public DataFlavor[] getTransferDataFlavors()
            {
                return flavors;
            }

            public boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return nodesFlavor.equals(flavor);
            }
        }
    }
}
