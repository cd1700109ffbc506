/*
 * Shows the snapshot sets of a cluster host connection as a checkbox tree and turns the user's
 * checks into dataset rules. init stores the starting rules, server and connection, reads the
 * server's OS type and rebuilds the tree. The tree's levels are a root, snapshot sets grouped by
 * GUID, their volumes, and then directories fetched from the server each time a node is expanded
 * or selected. A mouse click in the checkbox area or a space key press changes a node's check
 * state and passes a rule through compareToRuleVector, which keeps m_ruleVector consistent.
 * getRuleVec merges those rules with the starting ones. m_ostype sets both the path separator and
 * case handling, so init must run before any path is built.
 */
package wizard.snapshot;

import Interface.InterfaceGetAppData;

import com.oblenia.util.RoseTools;

import dialog.Dlg;

import extend.scrollPane.ScrollPaneClass;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import language.GuiLanguage;
import language.GuiLanguageTools;

import node.snapshot.renderer_sync_dataset;
import node.snapshot.special_node_sync_data;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_DataSetRuleList;
import struct.snapshot.MR_SnapshotGUID;
import struct.snapshot.MR_SnapshotProperty;
import struct.snapshot.MR_SnapshotVolume;
import struct.snapshot.MR_SnapshotVolumeAll;
import struct.struct_appAuth;
import struct.struct_appDataInfo;
import struct.struct_connection_id;
import struct.struct_dataset_rule;
import struct.struct_file_info;
import struct.struct_query_dir_ex;
import struct.struct_rsp_query_dir;

import sys.RoseSys;

import util.RoseString;

/**
 * Scroll pane that hosts the dataset tree; the start-up rules, the user's rules and the OS type
 * are shared by every handler below.
 */
public class sp_recover_dataset_tree extends ScrollPaneClass implements  InterfaceGetAppData
{
	private static final long serialVersionUID = 1L;

	//////////////////////////////////////////////////////////////////////////////
	// Data members
	JTree m_dsTree = new JTree();

	/**
	 * Connection ID from init; it is sent with the snapshot query in _initVolumeInformation.
	 */
	private int m_tdsID;

	/**
	 * Top node of the tree, labelled with the server name, or with the TXT_NOTHING resource when
	 * the server lookup fails.
	 */
	private special_node_sync_data m_root = null;

	/**
	 * Built in _installRoot only when a server is found; every insert and removal goes through it
	 * so the JTree receives model events.
	 */
	private DefaultTreeModel m_treeModel = null;
	/**
	 * Stays -1 until init supplies a server ID.
	 */
	private int m_serverID = -1;
	/**
	 * Indexed by m_ostype to give RoseTools.isSubPath its OS type, so m_ostype must stay within
	 * 0..3.
	 */
	private final RoseTools.EnumOsType[] m_enumOsType = {
		RoseTools.EnumOsType.OS_WIN, RoseTools.EnumOsType.OS_UNIX,
		RoseTools.EnumOsType.OS_SOLIS, RoseTools.EnumOsType.OS_UNKNOW};
	/**
	 * Also picks the separator in getFileSplitor, and type 0 lowercases paths before comparison in
	 * compareToRuleVector.
	 */
	private int m_ostype = 0;// 0--win, otherwise unix-like
	/**
	 * Read only in ds_tree_treeExpanded; while it is false, an expanded app node that is selected
	 * is collapsed again.
	 */
	private boolean m_isAuthed = false;
	/**
	 * Start-up rules from init, never null after init. The is* predicates read them to decide
	 * which paths appear and how their boxes start out.
	 */
	private MR_DataSetRuleList m_rules = null;
	/**
	 * Holds the last value passed to setItemEnable.
	 */
	private boolean isSelectAble = true;
	/**
	 * Set by _installRoot; when it is true the tree is hidden and initTree stops before selecting
	 * a row.
	 */
	private boolean noServer = false;
	/**
	 * Set once initTree completes with a server, so setItemEnable(true) can select row 0.
	 */
	private boolean isInited = false;

	/**
	 * Filter applied while nodes are built: only snapshots whose set GUID matches it are inserted.
	 * It must be set before init to take effect.
	 */
	private MR_SnapshotProperty onlyShowProperty;

	//////////////////////////////////////////////////////////////////////////////

	Vector<struct_dataset_rule> m_ruleVector = new Vector<struct_dataset_rule>(10, 5);

	/**
	 * When true, discoverPath hides System Volume Information, RECYCLER and $RECYCLE.BIN directly
	 * under a volume root.
	 */
	private boolean isIgnoreVolumInfo = true;

	//////////////////////////////////////////////////////////////////////////////
	// Constructors and public methods
	public sp_recover_dataset_tree()
	{
		// A failure in jbInit is only printed; the tree has no usable content until init is
		// called.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		put_components();
	}

	private void jbInit() throws Exception
	{
		// Each listener adapter is given this panel so tree events can reach its handler methods.
		m_dsTree.addTreeWillExpandListener(new sp_recover_dataset_tree_ds_tree_treeWillExpandAdapter(
									this));
		m_dsTree.addMouseListener(new sp_recover_dataset_tree_ds_tree_mouseAdapter(this));
		m_dsTree.addKeyListener(new TreeKeyAdapter(this));
		m_dsTree.addTreeSelectionListener(new sp_recover_dataset_tree_ds_tree_treeSelectionAdapter(
									this));
		m_dsTree.addTreeExpansionListener(new sp_recover_dataset_tree_ds_tree_treeExpansionAdapter(
									this));

		getViewport().setBackground(Color.white);
		m_dsTree.setBackground(Color.white);
		this.getViewport().add(m_dsTree, null);
	}

	/**
	 * A null rules argument becomes an empty list so the predicates can loop without null checks.
	 * If the server is not found, m_ostype keeps its earlier value.
	 */
	public void init(MR_DataSetRuleList rules, int serverId, int cnnId)
	{
		if (rules == null)
		{
			m_rules = new MR_DataSetRuleList();// instance
		}
		else
		{
			m_rules = rules;
		}

		m_serverID = serverId;
		m_tdsID = cnnId;
		// dataset changed, clear the vector that holds the selected rules
		m_ruleVector.removeAllElements();

		// Looked up here for the OS type; _installRoot looks it up again to name the root.
		ClusterHostServer server = RoseSys.getCluHostServer(serverId);
		if (server != null)
		{
			m_ostype = server.get_server_type();
		}
		// Rebuilds the whole tree, which throws away every node built for the previous connection.
		initTree();
	}

	public void put_components()
	{
	}

	/**
	 * Builds the root, loads the snapshot volumes, expands row 0 so the set nodes show, then
	 * selects the root when the tree is enabled. ds_tree_valueChanged ignores a root selection.
	 */
	private void initTree()
	{
		_installRoot();

		if (noServer)
		{
			// With no server there is nothing to render, so the renderer is dropped and the tree
			// hidden.
			m_dsTree.setCellRenderer(null);
			m_dsTree.setVisible(false);
		}
		else
		{
			// ds_tree_mousePressed casts the renderer to renderer_sync_dataset to find the
			// checkbox width, so it must be this type whenever clicks arrive.
			m_dsTree.setCellRenderer(new renderer_sync_dataset(true));
			m_dsTree.setVisible(true);
		}

		m_dsTree.setRootVisible(true);
		m_dsTree.setRowHeight(20);

		// Runs even in the no-server case; the loops there use m_root, which then has no children.
		_initVolumeInformation();

		// expand root node
		m_dsTree.expandRow(0);

		if (noServer)
		{
			return;
		}

		if (m_dsTree.isEnabled())
		{
			m_dsTree.setSelectionRow(0);
		}
		isInited = true;

		if (m_dsTree.isEnabled())
		{
			m_dsTree.setSelectionRow(0);
		}
		isInited = true;
	}

	/**
	 * Replaces m_root. A model is created only when the server exists; with no server, the tree
	 * and m_treeModel keep whatever model they had.
	 */
	private void _installRoot()
	{
		ClusterHostServer server = RoseSys.getCluHostServer(m_serverID);

		if (server == null)
		{
			m_root = new special_node_sync_data(
					GuiLanguageTools.getResource("TXT_NOTHING"));
			m_root.removeAllChildren();
			noServer = true;
			return;
		}
		else
		{
			m_root = new special_node_sync_data(server.getServerName());
			noServer = false;

			m_treeModel = new DefaultTreeModel(m_root);
			m_dsTree.setModel(m_treeModel);
		}
	}

	/**
	 * Removes every set node through the model, asks the server for the connection's snapshots,
	 * sorts each volume's snapshots newest first, then inserts them grouped by snapshot set.
	 */
	private void _initVolumeInformation()
	{
		MR_SnapshotVolumeAll snapshotVolumeAll = new MR_SnapshotVolumeAll();
		MR_SnapshotVolume[] snapshotVolumeArr = new MR_SnapshotVolume[0];

		// clean initial
		while (m_root.getChildCount() != 0)
		{
			m_treeModel.removeNodeFromParent((special_node_sync_data) m_root
									.getChildAt(0));
		}

		// get snapshot volume information
		struct_connection_id connectId = new struct_connection_id();
		connectId.setConnID(m_tdsID);

		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_QUERY_CNN_SNAPSHOTS, 
				connectId, RoseSys.getCluHostServer(m_serverID));

		// On a null result or a failed result, the freshly constructed MR_SnapshotVolumeAll is
		// used. A failure also shows an error dialog.
		if (out != null)
		{
			if (out.isSuccessful())
			{
				snapshotVolumeAll = (MR_SnapshotVolumeAll) out
										.getObject();
			}
			else
			{
				Dlg.showErrMsg(this,GuiLanguageTools
					.getResource("MSG_GET_SNAPSHORT_FAILD"),out.getError());
			}
		}

		snapshotVolumeArr = snapshotVolumeAll.getAllSnapshotVolume();

		///////////////////////////////////////////////////////////////////////////////////
		// sort snapshot property, newest first
		for (int k = 0; k < snapshotVolumeArr.length; k++)
		{
			MR_SnapshotProperty[] snapshotProperties = snapshotVolumeArr[k]
									.getAllSnapshots();

			// use bubble sort arithmetic to sort
			final int len = snapshotProperties.length;

			for (int i = 0; i < len - 1; i++)
			{
				for (int j = 0; j < len - 1; j++)
				{
					if (snapshotProperties[j].getCreationTimestamp() < snapshotProperties[j + 1]
											.getCreationTimestamp())
					{

						MR_SnapshotProperty temp = snapshotProperties[j];

						snapshotProperties[j] = snapshotProperties[j + 1];
						snapshotProperties[j + 1] = temp;
					}
				}
			}

			// The sorted array is written back so the insert order below follows it.
			snapshotVolumeArr[k].setAllSnapshots(snapshotProperties);
		}

		// Both builders filter and insert the same way; the OS type matters later, in the
		// selection rules and in how paths are built.
		if (0 == m_ostype)
		{
			this.initForWin(snapshotVolumeArr);
		}
		else
		{
			this.initForLinux(snapshotVolumeArr);
		}
	}

	/**
	 * Walks volumes and then their snapshots, inserting each one under its own snapshot set GUID,
	 * or only those matching onlyShowProperty's set GUID when it is set.
	 */
	private void initForWin(MR_SnapshotVolume[] snapshotVolumeArr)
	{
		for (int i = 0; i < snapshotVolumeArr.length; i++)
		{
			MR_SnapshotProperty[] snapshotProperties = snapshotVolumeArr[i]
									.getAllSnapshots();

			for (int j = 0; j < snapshotProperties.length; j++)
			{
				if (null != this.onlyShowProperty)
				{
					if (onlyShowProperty.getSnapshotSetGUID().isSameGUID(
											snapshotProperties[j]
																	.getSnapshotSetGUID()))
					{
						this.insertSnapshotPropertyNode(
												snapshotProperties[j],
												snapshotProperties[j]
																		.getSnapshotSetGUID());
					}
				}
				else
				{
					this.insertSnapshotPropertyNode(snapshotProperties[j],
											snapshotProperties[j]
																	.getSnapshotSetGUID());
				}
			}
		}
	}

	/**
	 * Same walk and filter as initForWin.
	 */
	private void initForLinux(MR_SnapshotVolume[] snapshotVolumeArr)
	{
		for (int i = 0; i < snapshotVolumeArr.length; i++)
		{
			MR_SnapshotProperty[] snapshotProperties = snapshotVolumeArr[i]
									.getAllSnapshots();

			for (int j = 0; j < snapshotProperties.length; j++)
			{
				if (null != this.onlyShowProperty)
				{
					if (onlyShowProperty.getSnapshotSetGUID().isSameGUID(
											snapshotProperties[j]
																	.getSnapshotSetGUID()))
					{
						this.insertSnapshotPropertyNode(
												snapshotProperties[j],
												snapshotProperties[j]
																		.getSnapshotSetGUID());
					}
				}
				else
				{
					this.insertSnapshotPropertyNode(snapshotProperties[j],
											snapshotProperties[j]
																	.getSnapshotSetGUID());
				}
			}
		}
	}

	/**
	 * Finds the set node whose GUID matches by a linear scan of the root's children. If none
	 * matches, index equals the child count, so the new set node is appended and set order follows
	 * first appearance. The volume node is added under the set with an empty placeholder child so
	 * the tree shows an expander.
	 */
	private void insertSnapshotPropertyNode(MR_SnapshotProperty snapshotProperty,
			MR_SnapshotGUID guid)
	{
		special_node_sync_data parentNode = null;
		boolean isFind = false;
		int index = 0;

		// Stamps the GUID with this snapshot's creation time; changeTreePathtoString(Object[])
		// reads it back for a path that ends at a set node.
		guid.setCreateTimestamp(snapshotProperty);

		for (index = 0; index < m_root.getChildCount(); index++)
		{
			parentNode = (special_node_sync_data) m_root.getChildAt(index);

			MR_SnapshotGUID guidObj = (MR_SnapshotGUID) parentNode
									.getUserObject();

			if (guidObj.isSameGUID(guid))
			{
				isFind = true;
				break;
			}
		}

		if (!isFind)
		{
			parentNode = new special_node_sync_data(guid);

			parentNode.isClickBox = true;
			parentNode.setSelected(false);
			parentNode.setAllSelected(false);
			parentNode.setHalfSelected(false);
			parentNode.setIsSnapshotSet(true);

			// A set node can be checked only on Windows (OS type 0).
			if (0 != this.m_ostype)
			{
				parentNode.forbidSelected();
			}
			else
			{
				parentNode.setCanBeSelected();
			}

			parentNode.setDiscovered();

			m_treeModel.insertNodeInto(parentNode, m_root, index);
		}

		special_node_sync_data childNode = new special_node_sync_data(
								snapshotProperty);

		// These two fields let changeTreePathtoString and dealCommonNode build a volume's path
		// prefix without reading the snapshot object again.
		childNode.DirSepSymbol = this.getFileSplitor();
		childNode.DSymbol = snapshotProperty.getOrigVolumeDriveString();

		// Marks the volume as the top of its filesystem; getRootNode, getPathString and
		// isNeedExByNode stop their upward walks at this node.
		childNode.setToFilesystemRoot();
		childNode.setToDrive();
		childNode.isClickBox = true;
		childNode.setSelected(false);
		childNode.setAllSelected(false);
		childNode.setHalfSelected(false);
		childNode.setCanBeSelected();

		if (0 != this.m_ostype)
		{
			parentNode.forbidSelected();
		}
		else
		{
			parentNode.setCanBeSelected();
		}

		this.m_treeModel.insertNodeInto(childNode, parentNode, parentNode
								.getChildCount());

		// Placeholder child that discoverPath removes before it fills in the real listing.
		special_node_sync_data tempNode = new special_node_sync_data("");

		this.m_treeModel.insertNodeInto(tempNode, childNode, 0);

		if (!isFind)
		{
			// Only a newly created set is expanded, once, so its volumes show.
			this.m_dsTree.expandPath(new TreePath(parentNode.getPath()));
		}
	}

	/**
	 * Returns the DSymbol (drive or mount point) of each volume of a checked or half-checked set
	 * node.
	 */
	public List<String> getSelectedVolumes()
	{
		// The count comes from m_root while the walk starts at the model root; after _installRoot
		// with a server these are the same node.
		int count = this.m_treeModel.getChildCount(m_root);
		special_node_sync_data node = (special_node_sync_data) m_treeModel
								.getRoot();

		if (null == node)
		{
			return new ArrayList<String>();
		}

		List<String> volumes = new ArrayList<String>();

		for (int i = 0; i < count; i++)
		{
			special_node_sync_data child = (special_node_sync_data) node
									.getChildAt(i);

			if (child.isAllSelected() || child.isHalfSelected())
			{
				int l = 0;

				l = m_treeModel.getChildCount(child);

				if (l > 0)
				{
					for (int j = 0; j < l; j++)
					{
						special_node_sync_data childLevel2 = (special_node_sync_data) child
												.getChildAt(j);

						// Only volume-level children holding an MR_SnapshotProperty count, so the
						// same DSymbol can appear once for each checked set that contains it.
						if (childLevel2.getUserObject() instanceof MR_SnapshotProperty)
						{
							volumes.add(childLevel2.DSymbol);
						}
					}
				}
			}
		}
		return volumes;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Implementation methods
	public boolean isExcludePath(String path)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (rule.isInclude() == true && rule.isApp() == false)
			{
				if (RoseTools.isSubPath(path, rule.getPath(),
						m_enumOsType[m_ostype], true))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Argument order is reversed here: true when a non-app include rule's path lies beneath the
	 * candidate, so the candidate is only partly covered.
	 */
	public boolean isHalfSel(String path)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (rule.isInclude() == true && rule.isApp() == false)
			{
				if (RoseTools.isSubPath(rule.getPath(), path,
						m_enumOsType[m_ostype], false))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Exclude rules win: a path under a non-app exclude rule is false even if an include also
	 * covers it. Example: include C:\data\ and exclude C:\data\tmp\ give false for C:\data\tmp\x
	 * and true for C:\data\a.
	 */
	public boolean isCanAllSel(String path)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (!rule.isApp() && !rule.isInclude())
			{
				if (RoseTools.isSubPath(path, rule.getPath(), m_enumOsType[m_ostype],
										true))
				{
					return false;
				}
			}
		}
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (rule.isInclude() && !rule.isApp())
			{
				if (RoseTools.isSubPath(path, rule.getPath(), m_enumOsType[m_ostype],
										true))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when a non-app exclude rule's path lies beneath the candidate, so a fully checked
	 * parent drops to half-checked.
	 */
	public boolean isHalfSelAfterAllSel(String path, boolean isDir)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (!rule.isApp() && !rule.isInclude())
			{
				if (RoseTools.isSubPath(rule.getPath(), path,
						m_enumOsType[m_ostype], false))
				{
					return true;
				}
			}
			if (isDir)
			{
				if (!rule.isApp() && !rule.isRecsub())
				{
					if (RoseTools.isSubPath(path, rule.getPath(),
							m_enumOsType[m_ostype], true))
					{
						;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True when the path is under any non-app rule whose recursive flag is false, whether that
	 * rule includes or excludes.
	 */
	public boolean isNotSelDirAfterAllSel(String path)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (!rule.isApp() && !rule.isRecsub())
			{
				if (RoseTools.isSubPath(path, rule.getPath(),
						m_enumOsType[m_ostype], false))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An exclude rule beneath the path blocks selection. Otherwise the path is selectable only
	 * when it lies under an include rule; paths outside every include rule return true.
	 */
	public boolean isCanNotSelecet(String path)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (!rule.isInclude() && !rule.isApp())
			{
				if (RoseTools.isSubPath(rule.getPath(), path,
						m_enumOsType[m_ostype], true))
				{
					return true;
				}
			}
		}
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (rule.isInclude() && !rule.isApp())
			{

				if (RoseTools.isSubPath(path, rule.getPath(),
						m_enumOsType[m_ostype], true))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * With no rules at all every path is shown. Otherwise a path is shown when it is an ancestor
	 * or a descendant of a non-app include rule, so the user can still walk down to an included
	 * folder.
	 */
	public boolean isInConnPath(String path)
	{
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();

		if (vec.size() == 0)
		{
			return true;
		}

		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);

			if ((rule.isInclude() == true) && (rule.isApp() == false))
			{
				if (RoseTools.isSubPath(rule.getPath(), path,
						m_enumOsType[m_ostype], true)
						|| RoseTools.isSubPath(path, rule.getPath(),
								m_enumOsType[m_ostype], true))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks up to the volume node flagged as filesystem root. Callers must pass a node at or below
	 * a volume, because the walk stops only there.
	 */
	private special_node_sync_data getRootNode(special_node_sync_data node)
	{
		String path = "";
		special_node_sync_data retNode = node;
		while (true)
		{
			String name = retNode.getPathName();
			path = name + getFileSplitor() + path;
			if (retNode.isFilesystemRoot())
			{
				return retNode;
			}
			retNode = (special_node_sync_data) retNode.getParent();
		}
	}

	/**
	 * True when this node or any ancestor up to its volume has the ROSE_SNAPSHOT file type;
	 * discoverPath then sends the extended query.
	 */
	private boolean isNeedExByNode(special_node_sync_data node)
	{
		boolean ret = false;
		String path = "";
		if (node == null || node.isRoot())
		{
			return ret;
		}
		special_node_sync_data _currentNode = node;
		while (true)
		{
			int fileType = _currentNode.getFileType();
			if (fileType == MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT)
			{
				ret = true;
			}
			String name = _currentNode.getPathName();
			path = name + getFileSplitor() + path;
			if (_currentNode.isFilesystemRoot())
			{
				return ret;
			}
			_currentNode = (special_node_sync_data) _currentNode.getParent();
		}
	}

	/**
	 * Prepends each name plus a separator while walking up to the volume, so the result ends in a
	 * separator. Example on Windows with names C:, data, a: a\, then data\a\, then C:\data\a\.
	 */
	private String getPathString(special_node_sync_data node)
	{
		String path = "";
		if (node == null || node.isRoot())
		{
			return "";
		}
		special_node_sync_data _currentNode = node;
		while (true)
		{
			String name = _currentNode.getPathName();
			path = name + getFileSplitor() + path;
			if (_currentNode.isFilesystemRoot())
			{
				return path;
			}
			_currentNode = (special_node_sync_data) _currentNode.getParent();
		}
	}

	/**
	 * Built from node fields rather than user objects. A two-component path is root plus set and
	 * gives the set name plus a separator. Otherwise it starts at the volume's DSymbol and joins
	 * the middle components with separators; the last component gets a trailing separator only
	 * when isDir is true.
	 */
	public String changeTreePathtoString(TreePath path, boolean isDir)
	{
		int maxCounter = path.getPathCount();

		if (maxCounter == 2) // root node + snapshot set node
		{
			return (((special_node_sync_data) (path.getPathComponent(1)))
										.getPathName() + getFileSplitor());
		}
		String append = new String(""
								+ ((special_node_sync_data) (path
										.getPathComponent(2)))
								.DirSepSymbol);
		String stringpath = ((special_node_sync_data) (path.getPathComponent(2)))
								.DSymbol;
		// A one-character DSymbol such as "/" already ends in the separator, so none is added.
		// Example: "/" with home and a.txt and isDir false gives "/home/a.txt", while "/mnt" gives
		// "/mnt/home/a.txt".
		if (stringpath.length() != 1)
		{
			stringpath = stringpath.concat(append);
		}
		int count = 3;

		for (; count < maxCounter - 1; count++)
		{
			stringpath = stringpath.concat(path.getPathComponent(count)
									.toString());

			stringpath = stringpath.concat(append);
		}

		if (count < maxCounter)
		{
			stringpath = stringpath.concat(path.getPathComponent(count)
									.toString());

			if (isDir)
			{
				stringpath = stringpath.concat(append);
			}
		}
		return (stringpath);
	}

	/**
	 * Same idea over user objects: index 1 is the set GUID, index 2 the snapshot (drive string
	 * plus separator), then names from index 3, then appendPath. For drive "/" this yields
	 * "//home/", which discoverPath collapses.
	 */
	public String changeTreePathtoString(Object[] path, String appendPath,
			boolean isDir)
	{
		int maxCounter = path.length;

		String treePath = "";

		if (maxCounter == 2)
		{
			return (((MR_SnapshotGUID) (path[1])).getCreateTimestampString() + getFileSplitor());
		}

		if (path[2] instanceof MR_SnapshotProperty)
		{
			treePath = ((MR_SnapshotProperty) (path[2])).getOrigVolumeDriveString()
									+ getFileSplitor();
		}

		for (int i = 3; i < maxCounter; i++)
		{
			if (path[i] instanceof struct_file_info)
			{
				treePath += ((struct_file_info) (path[i])).getFilename()
										+ getFileSplitor();
			}
			else
			{
				treePath += path[i].toString() + getFileSplitor();
			}
		}

		if (isDir)
		{
			return (treePath + appendPath + getFileSplitor());
		}
		else
		{
			return (treePath + appendPath);
		}
	}

	/**
	 * Lazy loading: skips nodes that need no discovery, clears the placeholder, asks the server
	 * for the listing, and inserts the children that fall inside the rules. It marks the node
	 * discovered only after a successful reply, so a failed one is retried on the next expand or
	 * select.
	 */
	private void discoverPath(special_node_sync_data node)
	{
		if (node == null || !node.isNeedDiscover())
		{
			return;
		}

		while (m_treeModel.getChildCount(node) != 0)
		{
			special_node_sync_data child = (special_node_sync_data) m_treeModel
									.getChild(node, 0);
			m_treeModel.removeNodeFromParent(child);
		}

		// Files have nothing to list, but their children are still cleared first.
		if (!node.isDir() && !node.isDrive())
		{
			return;
		}

		String path = getPathString(node);

		struct_query_dir_ex dir_ex = new struct_query_dir_ex();
		// Under a ROSE_SNAPSHOT volume, type 1 carries the snapshot GUID and device name from the
		// volume node; otherwise type 0 sends just the path.
		if (isNeedExByNode(node))
		{
			dir_ex.setType((byte) 1);
			special_node_sync_data rootNode = getRootNode(node);
			MR_SnapshotProperty mr = (MR_SnapshotProperty) rootNode
									.getUserObject();
			dir_ex.setSnapshatGUID(mr.getSnapshotGUID().getGUID());
			dir_ex.setDevName(mr.getSzDeviceName());
			dir_ex.setPath(path);
		}
		else
		{
			dir_ex.setType((byte) 0);
		}
		dir_ex.setPath(path);

		PrServerCmdResult out =
			RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_QUERY_DIR_EX,
							dir_ex, RoseSys.getCluHostServer(m_serverID));

		// With no result the node stays undiscovered.
		if (out == null)
		{
			return;
		}
		if (out.isFailed())
		{
			Dlg.showErrMsg(this,GuiLanguageTools
				.getResource("MSG_GET_SNAPSHORT_FAILD"),out.getError());
			return;
		}

		int lastDirIndex = 0;

		struct_rsp_query_dir dir = (struct_rsp_query_dir) out.getObject();
		for (int i = 0; i < dir.getFilesCount(); i++)
		{
			struct_file_info file = dir.getFile(i);
			// Links are treated like files, so only real directories get an expander.
			boolean isDir = (file.isFile(m_ostype) == true || file.isLink(m_ostype) == true) ? false : true;
			String nodePath = changeTreePathtoString(node.getUserObjectPath(),
									file.getFilename(), isDir);
			// Collapses runs of '/' caused by a "/" drive string plus a separator. Example:
			// "//home/" becomes "/home/". Backslashes are left as they are.
			nodePath = nodePath.replaceAll("/+", "/");
			if (this.isInConnPath(nodePath))
			{
				if (node.isFilesystemRoot() && this.isIgnoreVolumInfo
										&& (("System Volume Information").equals(file
																.getFilename())
																|| ("RECYCLER").equalsIgnoreCase(file
																						.getFilename())
						|| ("$RECYCLE.BIN").equalsIgnoreCase(file
																.getFilename())))
				{
					continue;
				}
				else
				{
					special_node_sync_data child = new special_node_sync_data(file);

					child.setDir(isDir);
					child.isClickBox = true;
					// On non-Windows servers, directories that util.RoseTools.isSysDir reports are
					// shown but cannot be checked.
					if (0 != this.m_ostype && util.RoseTools.isSysDir(nodePath))
					{
						child.forbidSelected();
					}
					else
					{
						child.setCanBeSelected();
					}

					// A fully checked parent passes full selection down to new children; otherwise
					// they start unchecked.
					if (node.isAllSelected())
					{
						child.setSelected(true);
						child.setAllSelected(true);
						child.setHalfSelected(false);
					}
					else
					{
						child.setSelected(false);
						child.setAllSelected(false);
						child.setHalfSelected(false);
					}

					if (child.isDir())
					{
						special_node_sync_data tempNode = new special_node_sync_data("");

						m_treeModel.insertNodeInto(tempNode,
												child, 0);// placeholder child for the expander
					}

					// Directories go to lastDirIndex and files to the end, so folders come first
					// in listing order. Example: f1, d1, f2, d2 becomes d1, d2, f1, f2.
					if (child.isDir())
					{
						m_treeModel.insertNodeInto(child, node, lastDirIndex);// directories first
						lastDirIndex++;
					}
					else
					{
						m_treeModel.insertNodeInto(child, node, node
												.getChildCount());
					}
				}
			}
		}
		// Wildcard nodes are added after the real listing, so isHadRule can skip a name that is
		// already present.
		buildWildcardPath(node);
		node.setDiscovered();
	}

	public boolean isIgnoreVolumInfo()
	{
		return isIgnoreVolumInfo;
	}

	public void setIgnoreVolumInfo(boolean isIgnoreVolumInfo)
	{
		this.isIgnoreVolumInfo = isIgnoreVolumInfo;
	}

	/**
	 * For each non-app rule containing * or ? that lies under this node's path, takes the rule
	 * segment right after that path. If the segment itself holds a wildcard and no child has that
	 * name, a node is added for it. Example: node C:\data\ with rule C:\data\*.log gives leaf
	 * "*.log"; rule C:\data\log*\x.txt gives directory "log*".
	 */
	private void buildWildcardPath(special_node_sync_data node)
	{
		String path = getPathString(node);
		Vector<struct_dataset_rule> vec = m_rules.getRuleList();
		for (int i = 0; i < vec.size(); i++)
		{
			struct_dataset_rule rule = vec.elementAt(i);
			if (rule.isApp() == false
					&& (rule.getPath().indexOf('*') != -1 || rule
											.getPath().indexOf('?') != -1))
			{
				if (RoseTools.isSubPath(rule.getPath(), path,
						m_enumOsType[m_ostype], false))
				{
					// This relies on the rule path beginning with the node path, which the
					// isSubPath check just above is there to ensure.
					String fileName = rule.getPath().substring(path.length());
					int index = fileName.indexOf(getFileSplitor());
					if (index != -1)
					{
						fileName = fileName.substring(0, index);
					}
					if (fileName == null
							|| (fileName.indexOf('*') == -1 && fileName
													.indexOf('?') == -1))
					{
						continue;
					}
					if (isHadRule(node, fileName))
					{
						continue;
					}

					special_node_sync_data child = new special_node_sync_data(
											fileName);
					// Without a fully checked parent, the state comes from the rules in this
					// order: full if allowed, half if an exclude lies beneath, unchecked for a
					// directory under a non-recursive rule, else half if an include lies beneath.
					if (node.isAllSelected())
					{
						child.setSelected(true);
						child.setAllSelected(true);
						child.autoAllselect = true;
					}
					else
					{
						String nodePath = changeTreePathtoString(
												node.getUserObjectPath(),
												fileName, index != -1);
						if (this.isCanAllSel(nodePath))
						{
							child.setSelected(true);
							child.setAllSelected(true);
							child.setHalfSelected(false);
							child.autoAllselect = true;

							if (this.isHalfSelAfterAllSel(nodePath, child
													.isDir()))
							{
								child.autoAllselect = false;
								child.setAllSelected(false);
								child.setHalfSelected(true);
							}

							if (child.isDir()
									&& this.isNotSelDirAfterAllSel(nodePath))
							{
								child.setSelected(false);
								child.setAllSelected(false);
							}
						}
						else if (this.isHalfSel(nodePath))
						{
							child.setSelected(true);
							child.setHalfSelected(true);
						}

						if (!this.isCanNotSelecet(nodePath))
						{
							child.setCanBeSelected();
						}

					}
					child.isClickBox = true;
					// A segment followed by a separator is a directory: it gets a placeholder and
					// goes first. A final segment is appended as a leaf.
					if (index != -1)
					{
						child.setDir(true);
						special_node_sync_data tempNode = new special_node_sync_data(
												"");
						m_treeModel.insertNodeInto(tempNode, child, 0);
						m_treeModel.insertNodeInto(child, node, 0);
					}
					else
					{
						m_treeModel.insertNodeInto(child, node, node
												.getChildCount());
					}
				}
			}
		}
	}

	/**
	 * Exact, case-sensitive match on the direct children's path names; it stops the same wildcard
	 * from being added twice by several rules.
	 */
	private boolean isHadRule(special_node_sync_data node, String nodeName)
	{
		for (int i = 0; i < node.getChildCount(); i++)
		{
			special_node_sync_data child = (special_node_sync_data) node
									.getChildAt(i);
			if (child.getPathName().equals(nodeName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Only acts on checked app nodes, and collapses them again while m_isAuthed is false.
	 */
	void ds_tree_treeExpanded(TreeExpansionEvent e)
	{
		synchronized (this)
		{
			TreePath path = e.getPath();
			if (path == null)
			{
				return;
			}
			special_node_sync_data node = (special_node_sync_data) path
									.getLastPathComponent();

			if (node.isRoot())
			{
				return;
			}

			if (node.isSelected() == false)
			{
				return;
			}

			if (node.isApp() && m_isAuthed == false)
			{
				m_dsTree.collapsePath(path);
			}
		}
	}

	/**
	 * Selecting a node loads its children just as expanding it does; discoverPath returns at once
	 * for nodes already discovered.
	 */
	void ds_tree_valueChanged(TreeSelectionEvent e)
	{
		synchronized (this)
		{
			TreePath path = e.getPath();
			if (path == null)
			{
				return;
			}

			special_node_sync_data node = (special_node_sync_data) path
									.getLastPathComponent();
			if (node.isRoot())
			{
				return;
			}
			discoverPath(node);
		}
	}

	void ds_tree_mouseClicked(MouseEvent e)
	{
	}

	/**
	 * Scans the given rules from newest to oldest for a non-app exclude rule with the same
	 * timestamp high and low whose path contains newRule's path.
	 */
	private boolean isIncRuleInExcRule(struct_dataset_rule newRule,
			Vector<struct_dataset_rule> vec)
	{
		for (int i = vec.size() - 1; i >= 0; i--)
		{
			struct_dataset_rule tmpRule = vec.elementAt(i);
			if (tmpRule.isApp() == true || tmpRule.isInclude() == true)
			{
				continue;
			}
			if (tmpRule.getTimestampHigh() != newRule.getTimestampHigh()
									|| tmpRule.getTimestampLow() != newRule
															.getTimestampLow())
			{
				continue;
			}
			if (RoseTools.isSubPath(newRule.getPath(), tmpRule.getPath(),
					m_enumOsType[m_ostype], false))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Output: the user's exclude rules as they are. For each user include rule, every start-up
	 * rule under it is cloned and given that include's device and timestamp, unless a
	 * same-snapshot exclude covers it. If none matched, the include itself is added. One start-up
	 * rule can appear once per matching include.
	 */
	public Vector<struct_dataset_rule> getRuleVec()
	{
		final Vector<struct_dataset_rule> newRuleVec = new Vector<struct_dataset_rule>(
								10, 5);
		Vector<struct_dataset_rule> oldRuleVec = m_rules.getRuleList();
		// Vector.clone is a shallow copy: the list is new but the rule objects are shared, which
		// is why matches are cloned before they are changed.
		oldRuleVec = (Vector<struct_dataset_rule>) oldRuleVec.clone();
		boolean isAdded = false;
		for (int i = 0; i < m_ruleVector.size(); i++)
		{
			isAdded = false;
			struct_dataset_rule rule = m_ruleVector
									.elementAt(i);
			if (rule.isInclude() == false)
			{
				newRuleVec.add(rule);
				continue;
			}

			for (int j = 0; j < oldRuleVec.size(); j++)
			{
				struct_dataset_rule oldRule = oldRuleVec
										.elementAt(j);

				if (RoseTools.isSubPath(oldRule.getPath(), rule.getPath(),
						m_enumOsType[m_ostype], true))
				{
					oldRule = (struct_dataset_rule) oldRule.clone();
					oldRule.setDevName(rule.getDevName());
					// Note the argument order is low then high, as in createDSRule.
					oldRule.setTimestamp(rule.getTimestampLow(),
											rule.getTimestampHigh());

					if (!isIncRuleInExcRule(oldRule, m_ruleVector))
					{
						newRuleVec.add(oldRule);
					}

					isAdded = true;
				}
			}
			if (isAdded == false)
			{
				newRuleVec.add(rule);
			}
		}
		return newRuleVec;
	}

	/**
	 * Return codes: 0 means do not add, 1 means add, 2 means already covered by a recursive
	 * include above it. Only rules with the same app flag, creation timestamp and mount point are
	 * compared, and on Windows the paths are lowercased first.
	 */
	int compareToRuleVector(struct_dataset_rule newRule, boolean isFile,
			boolean isInclude, int createTimestampHigh, int createTimestampLow)
	{
		boolean delete = false;
		final boolean isApp = newRule.isApp();
		int v_count = m_ruleVector.size();
		String path = newRule.getPath();

		if (m_ostype == 0)
		{
			path = path.toLowerCase();
		}

		for (int i = 0; i < v_count; i++)
		{
			final struct_dataset_rule ds = m_ruleVector
									.elementAt(i);
			if (ds.isApp() != isApp
									|| createTimestampHigh != ds
															.getTimestampHigh()
									|| createTimestampLow != ds
																		.getTimestampLow()||!RoseString.isEqual(newRule.getMountPointPath(),
												ds.getMountPointPath()))
			{
				continue;
			}
			String rulePath = ds.getPath();
			if (m_ostype == 0)
			{
				rulePath = rulePath.toLowerCase();
			}

			/*
			 * The new path is a dir and the rule's path lies under it, or the
			 * new path is a file and the rule's path is equal to it
			 */
			if (!isFile && rulePath.indexOf(path) == 0 || isFile
									&& rulePath.equals(path))
			{
				if (path.equals(rulePath) && ds.isInclude() == true
										&& isInclude == false)
				{
					delete = true;
				}
				m_ruleVector.removeElement(ds);
				// Steps back after the removal so the element that shifted into slot i is not
				// skipped.
				i--;
				v_count--;
			}
		}

		int location = -1;
		int pathLen = 0;
		struct_dataset_rule ds_L = null;

		// Step 2, include only: finds the nearest stored ancestor by longest strict prefix.
		// Example: stored recursive include c:\data\ and new include c:\data\sub\ give 2; the new
		// rule is redundant.
		if (isInclude == true)
		{
			for (int k = 0; k < v_count; k++)
			{
				ds_L = m_ruleVector.elementAt(k);

				if (ds_L.isApp() != isApp
										|| createTimestampHigh != ds_L
																			.getTimestampHigh()
										|| createTimestampLow != ds_L
																			.getTimestampLow()||!RoseString.isEqual(newRule.getMountPointPath(),
													ds_L.getMountPointPath()))
				{
					continue;
				}
				String rulePath = ds_L.getPath();
				if(m_ostype == 0)
					rulePath = rulePath.toLowerCase();
				// The old path is the parent path of new path
				if (path.indexOf(rulePath) == 0 && !path.equals(rulePath)
										&& rulePath.length() > pathLen)
				{
					pathLen = rulePath.length();
					location = k;
				}
			}

			if (location != -1)
			{
				ds_L = m_ruleVector
										.elementAt(location);

				if (ds_L.isInclude() == true)
				{
					if (ds_L.isRecsub() == true)
					{
						for (int j = 0; j < v_count; j++)
						{
							final struct_dataset_rule ds_t = m_ruleVector
													.elementAt(j);

							if (ds_t.isApp() != isApp
															|| createTimestampHigh != ds_t
																								.getTimestampHigh()
															|| createTimestampLow != ds_t
																								.getTimestampLow()||!RoseString.isEqual(newRule.getMountPointPath(),
																										ds_t.getMountPointPath()))
							{
								continue;
							}
							String tmpPath = ds_t.getPath();

							if (m_ostype == 0)
							{
								tmpPath = tmpPath.toLowerCase();
							}

							if (path.equals(tmpPath))
							{
								m_ruleVector.removeElement(ds_t);
								v_count--;
								return 2;
							}
						}
						return 2;
					}
				}
				else
				{
					// Under an excluding ancestor the include must be stored, so the answer is
					// add.
					return 1;
				}
			}
		}

		/*
		 * no matter deleted or adding include rule, the below section will
		 * judge if the new rule should be deleted.
		 */
		v_count = m_ruleVector.size();

		location = -1;
		pathLen = 0;

		for (int k = 0; k < v_count; k++)
		{
			ds_L = m_ruleVector
									.elementAt(k);

			if (ds_L.isApp() != isApp
									|| createTimestampHigh != ds_L
																		.getTimestampHigh()
									|| createTimestampLow != ds_L
																		.getTimestampLow())
			{
				continue;
			}
			String rulePath = ds_L.getPath();

			if(RoseString.isEqual(newRule.getMountPointPath(),
						ds_L.getMountPointPath()))
			{
				if (m_ostype == 0)
				{
					rulePath = rulePath.toLowerCase();
				}

				if (path.indexOf(rulePath) == 0 && rulePath.length() > pathLen)
				{
					pathLen = rulePath.length();
					location = k;
				}
			}
		}

		if (location != -1)
		{
			ds_L = m_ruleVector
									.elementAt(location);

			if ((!isFile)
									|| ds_L.getPath().charAt(ds_L.getPath().length()-1) == getFileSplitor())
			{
				// An exclude-side match under a recursive exclude is redundant, so 0 is returned.
				if (ds_L.isInclude() == false && ds_L.isRecsub() == true)
				{
					return 0;
				}
				else
				{
					if (delete)
					{
						return 0;
					}
					return 1;
				}
			}
		}

		if (delete)
		{
			return 0;
		}

		return 1;
	}

	/**
	 * Snapshot metadata comes from the node's MR_SnapshotProperty when present. Otherwise the
	 * timestamps are 0 and the fs type stays BTRFS. Directories get recursive rules and files do
	 * not.
	 */
	private struct_dataset_rule createDSRule(String path, boolean isPathDir,
			special_node_sync_data node)
	{
		final struct_dataset_rule ds_r = new struct_dataset_rule();

		ds_r.setApp(node.isApp());

		int createTimestampHigh = 0;
		int createTimestampLow = 0;
		String devName = "";
		String volName = "";
		String mountPoint = "";
		short volFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_BTRFS;

		if (node.getUserObject() instanceof MR_SnapshotProperty)
		{
			final MR_SnapshotProperty snapshotProperty = (MR_SnapshotProperty) (node
									.getUserObject());

			createTimestampHigh = snapshotProperty
									.getCreationTimestampHigh();
			createTimestampLow = snapshotProperty
									.getCreationTimestampLow();
			devName = snapshotProperty.getSnapshotDeviceName();
			volName = snapshotProperty.getSzVolumeName();
			mountPoint = snapshotProperty.getSzMountPoint();
			volFsType = snapshotProperty.getwVolFsType();
		}

		ds_r.setTimestamp(createTimestampLow, createTimestampHigh);

		// The device name is attached only when a creation timestamp exists.
		if (createTimestampHigh != 0 || createTimestampLow != 0)
		{
			ds_r.setDevName(devName);
		}

		ds_r.setVolIndex(path);
		ds_r.setwVolFsType(volFsType);
		ds_r.setPathSnapshort(path, volName, mountPoint, devName);

		ds_r.setRecsub(isPathDir);

		return ds_r;
	}

	/**
	 * Fills in include flag, set GUID and mount point from the node's volume, then asks
	 * compareToRuleVector. The rule is stored only for result 1 and when the passed node is
	 * selected; dealCommonNode passes the volume node here.
	 */
	private void dealDatasetRule(struct_dataset_rule rule, boolean isDir,
			boolean isInclude, special_node_sync_data node)
	{
		rule.setInclude(isInclude);
		special_node_sync_data rootNode = getRootNode(node);

		final MR_SnapshotProperty mr_sn = (MR_SnapshotProperty) rootNode
								.getUserObject();

		rule
								.setSnapGUID(mr_sn
																		.getSnapshotGUID()
																		.getGUID());
		// set MountPoint path for checking for the different mount point
		rule.setMountPointPath(mr_sn.getSzMountPoint());

		// For ROSE_SNAPSHOT volumes the volume name is replaced by the device name of the volume
		// node.
		if (rule.getwVolFsType() == MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT)
		{
			rule.setSzVolumeName(mr_sn.getSzDeviceName());
		}

		int createTimestampHigh = 0;
		int createTimestampLow = 0;

		if (node.getUserObject() instanceof MR_SnapshotProperty)
		{
			final MR_SnapshotProperty snapshotProperty = (MR_SnapshotProperty) (node
									.getUserObject());

			createTimestampHigh = snapshotProperty
									.getCreationTimestampHigh();
			createTimestampLow = snapshotProperty
									.getCreationTimestampLow();
		}

		final int value = compareToRuleVector(rule, !isDir, isInclude,
								createTimestampHigh, createTimestampLow);

		if (value == 2)
		{
			return;
		}
		else if (value == 1 && node.isSelected())
		{
			m_ruleVector.addElement(rule);
		}
	}

	/**
	 * Recurses to the leaves; each leaf's text is the rule path, and a trailing separator makes it
	 * a directory rule.
	 */
	private void addAppPath(special_node_sync_data node)
	{
		if (node.isLeaf())
		{
			final boolean isDir = sp_recover_dataset_tree.isAppDirPath(node
									.toString());
			struct_dataset_rule rule = createDSRule(node.toString(), isDir, 
					node);

			dealDatasetRule(rule, isDir, node.isSelected(), node);
		}
		else
		{
			for (int i = 0; i < node.getChildCount(); i++)
			{
				special_node_sync_data tmp_node = (special_node_sync_data) node
										.getChildAt(i);

				addAppPath(tmp_node);
			}
		}
	}

	/**
	 * Vetoes checking a path that lies under one of the user's exclude rules, showing the clashing
	 * rule before returning true. The scan runs from the newest rule back.
	 */
	private boolean isIncPathInExcPath(TreePath path, special_node_sync_data node)
	{
		String rulePath = changeTreePathtoString(path, node.isDir());

		if (rulePath.charAt(0) == '/')
		{
		}
		struct_dataset_rule rule;
		final int vSize = m_ruleVector.size();
		for (int i = m_ruleVector.size() - 1; i >= 0; i--)
		{
			rule = m_ruleVector.elementAt(i);
			if (rule.isApp() == true || rule.isInclude() == true)
			{
				continue;
			}

			if (RoseTools.isSubPath(rulePath, rule.getConvertPath(), 
					m_enumOsType[m_ostype], false))
			{
				Dlg.showMessage(SwingUtilities.getWindowAncestor(this), GuiLanguage.msgbox_rule_clashed.toString() + rule.getConvertPath(),
									0,
									GuiLanguage.msgbox_title_error.toString(),
									0);
				return true;
			}
		}

		return false;
	}

	/**
	 * Keeps all checks within one snapshot time. It finds the first checked or half-checked set
	 * and compares its first volume's timestamp string with that of the clicked path's set. No
	 * checked set, or a set with no volumes, allows the click.
	 */
	private boolean isSelectedNodeTimeIsSame(TreePath currentSelectedPath)
	{
		special_node_sync_data node = null;
		special_node_sync_data currentRootNode = null;
		final int rootChildCnt = m_root.getChildCount();

		for (int i = 0; i < rootChildCnt; i++)
		{
			special_node_sync_data tempNode = (special_node_sync_data) m_root
									.getChildAt(i);

			if (tempNode.isHalfSelected() || tempNode.isSelected())
			{
				node = tempNode;
				break;
			}
		}

		if (null == node)
		{
			return true;
		}

		if (node.getChildCount() == 0)
		{
			return true;
		}

		// Component 1 is the set node; callers exclude the root, so the path has at least two
		// components.
		currentRootNode = (special_node_sync_data) currentSelectedPath
								.getPathComponent(1);

		if (currentRootNode.getChildCount() == 0)
		{
			return true;
		}

		special_node_sync_data otherNode = (special_node_sync_data) node.getChildAt(0);
		special_node_sync_data currentNode = (special_node_sync_data) currentRootNode
								.getChildAt(0);

		if (otherNode.getUserObject() instanceof MR_SnapshotProperty
								&& currentNode.getUserObject() instanceof MR_SnapshotProperty)
		{
			final String currentTimeString = ((MR_SnapshotProperty) currentNode
										.getUserObject()).getCreationTimestampString();
			final String otherTimeString = ((MR_SnapshotProperty) otherNode
										.getUserObject()).getCreationTimestampString();

			if (currentTimeString.equals(otherTimeString))
			{
				return true;
			}
		}

		return false;
	}

	void ds_tree_mousePressed(MouseEvent e)
	{
		if (!SwingUtilities.isLeftMouseButton(e))// only respond to the left
													// button
		{
			return;
		}

		int row = m_dsTree.getRowForLocation(e.getX(), e.getY());
		if (row == -1)
		{
			return;
		}

		final special_node_sync_data node = (special_node_sync_data) m_dsTree
								.getLastSelectedPathComponent();
		final TreePath path = m_dsTree.getSelectionPath();
		final Rectangle angle = m_dsTree.getRowBounds(row);

		// Reacts only when the click lands in the checkbox strip at the left of the row, on a
		// non-root node that can be checked.
		if (e.getX() > angle.x && e.getX() < angle.x + ((renderer_sync_dataset) m_dsTree.getCellRenderer()).getCKWidth()
				&& node.getLevel() != 0 && !node.isCannotBeSelected())
		{
			if (!this.isSelectedNodeTimeIsSame(path))
			{
				return;
			}

			// Cycle: half-checked goes to fully checked, fully checked goes to unchecked, and
			// unchecked goes to fully checked unless isIncPathInExcPath vetoes it.
			if (node.isSelected())
			{
				if (node.isHalfSelected())
				{
					node.setAllSelected(true);
					node.setHalfSelected(false);
					node.autoAllselect = true;
				}
				else
				{
					node.setSelected(false);
					node.setAllSelected(false);
					node.setHalfSelected(false);
					node.autoAllselect = false;
				}
			}
			else
			{
				if (!node.isApp() && isIncPathInExcPath(path, node))
				{
					return;
				}

				node.setSelected(true);
				node.setAllSelected(true);
				node.setHalfSelected(false);
				node.autoAllselect = true;
			}

			// The new state is pushed to ancestors and descendants before the rule is recorded, so
			// dealDatasetRule sees the updated selection.
			node.ChangeAncestorStatus(node.isSelected());
			node.ChangeChildStatus(node.isSelected(), node.isSelected());

			if (node.isApp())
			{
				addAppPath(node);
			}
			else
			{
				dealCommonNode(node, path);
			}

		}
		// Repaints even when the click missed the box, so state changes made through selection
		// events still show.
		m_dsTree.repaint();
	}

	/**
	 * A set node (level 1) produces one directory rule per volume, from DSymbol plus a separator
	 * unless it is one character long. A deeper node produces one rule from its tree path, taking
	 * snapshot data from its volume node at component 2.
	 */
	private void dealCommonNode(special_node_sync_data node, TreePath treePath)
	{
		if (node.getLevel() == 1)
		{
			for (int i = 0; i < node.getChildCount(); i++)
			{// all the volume nodes

				final special_node_sync_data volNode = (special_node_sync_data) node
										.getChildAt(i);

				String append = new String(""
										+ volNode.DirSepSymbol);

				String stringpath = volNode.DSymbol;
				if (stringpath.length() != 1)
				{
					stringpath = stringpath.concat(append);
				}

				final struct_dataset_rule rule = createDSRule(stringpath,true,
										volNode);
				dealDatasetRule(rule, true, volNode.isSelected(), volNode);
			}
		}
		else
		{
			special_node_sync_data volNode = (special_node_sync_data) treePath
									.getPathComponent(2);

			String Rule_path = changeTreePathtoString(treePath, node.isDir());
			// Drives count as directories, so their rules are recursive.
			boolean isDir = (node.isDir() || node.isDrive()) ? true : false;
			struct_dataset_rule rule = createDSRule(Rule_path, isDir, 
					volNode);
			dealDatasetRule(rule, isDir, node.isSelected(), volNode);
		}
	}

	/**
	 * Handles key events forwarded to the tree; space toggles the selection
	 * of the current node. @param e KeyEvent
	 */
	public void responseKeyEvent(KeyEvent e)
	{
		final int keyCode = e.getKeyCode();

		if (KeyEvent.VK_SPACE == keyCode)
		{
			processSpaceKeyEvent();
		}
	}

	// handle space press
	private void processSpaceKeyEvent()
	{
		// Returns with nothing to do when no node is selected.
		special_node_sync_data node = (special_node_sync_data) m_dsTree
								.getLastSelectedPathComponent();

		if (null == node)
		{
			return;
		}

		if (node.getLevel() != 0 && !node.isCannotBeSelected())
		{
			setNodeSelectionState(node);
		}
		m_dsTree.repaint();
	}

	// set node status
	private void setNodeSelectionState(special_node_sync_data node)
	{
		final TreePath path = m_dsTree.getSelectionPath();
		if (!isSelectedNodeTimeIsSame(path))
		{
			return;
		}

		if (node.isSelected())
		{
			if (node.isHalfSelected())
			{
				node.setAllSelected(true);
				node.setHalfSelected(false);
				node.autoAllselect = true;
			}
			else
			{
				node.setSelected(false);
				node.setAllSelected(false);
				node.setHalfSelected(false);
				node.autoAllselect = false;
			}
		}
		else
		{
			if (!node.isApp() && isIncPathInExcPath(path, node))
			{
				return;
			}

			node.setSelected(true);
			node.setAllSelected(true);
			node.setHalfSelected(false);
			node.autoAllselect = true;
		}

		node.ChangeAncestorStatus(node.isSelected());
		node.ChangeChildStatus(node.isSelected(), node.isSelected());

		if (node.isApp())
		{
			addAppPath(node);
		}
		else
		{
			dealCommonNode(node, path);
		}
	}

	/**
	 * Runs before the expansion is shown, so the placeholder is swapped for the real listing
	 * before children are drawn.
	 */
	void ds_tree_treeWillExpand(TreeExpansionEvent e)
			throws ExpandVetoException
	{
		synchronized (this)
		{
			TreePath path = e.getPath();
			if (path == null)
			{
				return;
			}
			special_node_sync_data node = (special_node_sync_data) path
									.getLastPathComponent();

			if (node.isRoot())
			{
				return;
			}

			discoverPath(node);
		}
	}

	@Override
	public struct_appDataInfo ExecuteRefreshAppData(struct_appAuth in_Auth)
	{
		return null;
	}

	private String appendBacklash(String dir)
	{
		if (dir == null || dir.trim().length() == 0)
		{
			return null;
		}

		String temp = "";
		String dirpath = dir;

		for (;;)
		{
			final int index = dirpath.indexOf(getFileSplitor());
			if (index == -1)
			{
				break;
			}
			temp = temp + dirpath.substring(0, index + 1) + getFileSplitor();
			dirpath = dirpath.substring(index + 1);
		}
		dirpath = temp + dirpath;
		temp = "";

		for (;;)
		{
			final int index = dirpath.indexOf('*');
			if (index == -1)
			{
				break;
			}
			temp = temp + dirpath.substring(0, index) + getFileSplitor() + "*";
			dirpath = dirpath.substring(index + 1);
		}
		dirpath = temp + dirpath;
		temp = "";

		for (;;)
		{
			final int index = dirpath.indexOf('?');
			if (index == -1)
			{
				break;
			}
			temp = temp + dirpath.substring(0, index) + getFileSplitor() + "?";
			dirpath = dirpath.substring(index + 1);
		}
		dirpath = temp + dirpath;
		return dirpath;
	}

	
	/**
	 * Backslash for OS type 0 and '/' otherwise; every path this class builds and compares uses
	 * it.
	 */
	private char getFileSplitor()
	{
	    return (0 == m_ostype) ? '\\' : '/';
	}
	
	/**
	 * Judged by the trailing character alone, accepting either separator whatever the server's OS
	 * type.
	 */
	public static boolean isAppDirPath(String path)
	{
		return (path.endsWith("\\") || path
								.endsWith("/"));
	}

	/**
	 * Disabling clears the selection; enabling selects the root again only after initTree has
	 * finished with a server.
	 */
	public void setItemEnable(boolean b)
	{
		isSelectAble = b;
		m_dsTree.setEnabled(b);

		if (!b)
		{
			m_dsTree.setSelectionRow(-1);
		}
		else
		{
			if (isInited)
			{
				m_dsTree.setSelectionRow(0);
			}
		}
	}

	public boolean getSelectAble()
	{
		return isSelectAble;
	}

	/**
	 * Takes effect at the next init, since the filter is applied only while nodes are built.
	 */
	public void setOnlyShowNode(MR_SnapshotProperty defaultSnapshotProperty)
	{
		this.onlyShowProperty = defaultSnapshotProperty;
	}
}
