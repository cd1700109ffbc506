/*
 * Builds and edits a dataset's backup rules as a two-column view: the left tree holds a server's
 * volumes, directories and files, plus an optional application node, and the right list holds one
 * attribute or wildcard text per row. initial() loads the existing rules, splits them into
 * fileRule_vector and appRule_vector and creates the volume nodes. Deeper levels load lazily when
 * a node expands: the server is queried, then nodes for saved rule paths are laid over the
 * listing. Check-box clicks, the space key, the popup menu, the add/modify rule dialog and the two
 * wildcard panels each become rules in those vectors and node selection states 0 (full), 1 (none)
 * and 2 (half). getRuleList() joins the file rules with app rules rebuilt from the selected app
 * item nodes, drops duplicates and assigns rule ids; initial() must run first because most methods
 * depend on ioSrv, seprator and pathIgnorCase.
 */
package panel;

import Interface.InterfaceAddNewRule;
import Interface.InterfaceGetAppData;

import com.oblenia.swing.RList;
import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTree;

import dialog.Dlg;
import dialog.DlgAddNewRule;
import dialog.DlgAppAuth;
import dialog.DlgDefineDsRule;

import extend.ExpandTreeLtNode;
import extend.PanelScrollExpandTree;

import factory.UIFactories;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import node.NodeNewAppDsList;
import node.NodeNewAppDsTree;

import renderer.RenderListNotSelBorder;
import renderer.RenderNewAppDatasetTree;

import server.IOServer;
import server.PrServerCmdResult;

import struct.struct_appAuth;
import struct.struct_appDataInfo;
import struct.struct_app_auth_info;
import struct.struct_app_data_item;
import struct.struct_app_data_node_info;
import struct.struct_app_list;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_file_info;
import struct.struct_query_dir;
import struct.struct_rsp_query_dir;
import struct.struct_rsp_query_volume;
import struct.struct_volume;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import wizard.WizardStepPanel;

public class PanelDefineDsRule extends JPanel implements InterfaceAddNewRule, InterfaceGetAppData{
	
	private static final long serialVersionUID = -5853163839329542180L;
	/**
	 * Id of the I/O server the tree shows; set by initial and passed with every server command and
	 * log entry.
	 */
	public int serverID = -1;
	/**
	 * Resolved by initial from serverID; until initial succeeds it is null, and the many methods
	 * that call get_server_type on it depend on that call having happened.
	 */
	private IOServer ioSrv = null;
	/**
	 * Server type copied by initial; type 0 is the case-insensitive, backslash-separated kind, and
	 * it selects how toDirPath and getParentNodeBasedPath build and split paths.
	 */
	private int osType = 3;
	/**
	 * When null, isModifyDs reports a new dataset and getDatasetID returns -1.
	 */
	private struct_client_dataset oldDataset = null;
	public String ObjName = null;
	/**
	 * Set by addExtendRule whenever a rule is actually stored, and reset to false at the end of
	 * initial so loading saved rules does not count as a user edit.
	 */
	private boolean ruleChanged = false;
	private int appType;
	/**
	 * Separator and case rule for every path split, join and comparison; both are replaced in
	 * initial according to the server type.
	 */
	private char seprator = '\\';
	private boolean pathIgnorCase = true;
	/**
	 * Root of the tree (type 3); initial renames it to the server name and makes it unselectable.
	 */
	NodeNewAppDsTree  root_tree = new NodeNewAppDsTree(3,"Root");
	NodeNewAppDsList root_list = new NodeNewAppDsList("  ");
	/**
	 * Holds the tree and the list side by side, one list row per tree row, which dealSpace relies
	 * on when it turns a list index into a tree row.
	 */
	PanelScrollExpandTree rsp_main =new PanelScrollExpandTree(root_tree,root_list,true,true);
	RTree tr_left = rsp_main.getTree();
	RList lt_right = rsp_main.getList();
	/**
	 * The popup items are built in jbInit and enabled per node in tr_left_mouseReleased.
	 */
	JMenuItem mi_refresh = new JMenuItem();
	JPopupMenu pop_menu = new JPopupMenu();
	JMenuItem mi_add_rule =new JMenuItem();
	JMenuItem mi_mod_rule = new JMenuItem();
	/**
	 * App list returned by the server in initAppInfo; getAppData searches it for the requested app
	 * type.
	 */
	struct_app_list appList;
	/**
	 * Owner passed to the constructor; it is cast to DlgDefineDsRule, JDialog, Component or
	 * WizardStepPanel at different points, so it must fit each cast that the running path reaches.
	 */
	private Object plParent = null;
	/**
	 * App type code of the entry getAppData last matched; exposed through getCurrentAppType.
	 */
	private int currentAppType = 0;
	/**
	 * Authentication dialog from the latest appAuth call; getAppData reads its data and object
	 * name after the dialog closes.
	 */
	DlgAppAuth auth=null;
	String appInstanceName = "";
	/**
	 * Copy of isRevAppRules set in initial and setAppResverdForAll; it controls path trimming in
	 * checkAppPathLogic, the logic-extend flags in isSelAppRule and the value of isRevAppRules().
	 */
	boolean IsExAppRules = false;
	/**
	 * The type -3 application node, or null when installAppVNode skipped it.
	 */
	NodeNewAppDsTree appVnode;
	/**
	 * Set once getAppData returns data; from then on getRuleList and getRuleCount rebuild app
	 * rules from the tree instead of copying the saved app rules.
	 */
	boolean appAuthSuccess=false;
	/**
	 * Credentials that worked last time, reused by getAppData before prompting; cleared by
	 * resetAuth, relogin and any failed refresh.
	 */
	private struct_appAuth oldAuth = null;
	private boolean isRevAppRules;
	boolean appLogin=false;
	boolean isModifyAppRule=true;
	/**
	 * Combined rule list; getRuleList and getRuleCount clear and rebuild it on each call, and
	 * addExtendRule appends to it.
	 */
	Vector<struct_dataset_rule> allRule_vector = new Vector<struct_dataset_rule>(5,5);
	/**
	 * The rules passed to initial, kept so getRuleList can give rules with the same path their
	 * earlier ruleId.
	 */
	Vector<struct_dataset_rule> allRule_vector_old = new Vector<struct_dataset_rule>(5,5);
	/**
	 * App rules; getAppRules clears and rebuilds this vector from itemNodes once app items are
	 * loaded.
	 */
	Vector<struct_dataset_rule> appRule_vector = new Vector<struct_dataset_rule>(5,5);
	/**
	 * File and directory rules; most tree edits add to or remove from this vector directly.
	 */
	Vector<struct_dataset_rule> fileRule_vector = new Vector<struct_dataset_rule>(5,5);
	/**
	 * The type 0 leaf nodes created by installAppData, one per application item; getAppRules turns
	 * the fully selected ones into rules.
	 */
	private Vector<NodeNewAppDsTree> itemNodes = new Vector<NodeNewAppDsTree>(10,5);
	/**
	 * Clone taken by deleteAppChildrenRules; dealPathNodeSelStateChanged restores itemNodes from
	 * it if the list has been emptied.
	 */
	private Vector<NodeNewAppDsTree> oldItemNodes = new Vector<NodeNewAppDsTree>(10,5);
	/**
	 * Rules passed to initial; they drive the first selection states of loaded nodes and are
	 * pruned by integrateRule and dealPathNodeSelStateChanged.
	 */
	private Vector<struct_dataset_rule> oldRule_vector = new Vector<struct_dataset_rule>();
	/**
	 * Mount points of shared volumes; isShareDeviceParentAndAncestor blocks edits on any path
	 * above them.
	 */
	private Vector<String> shareVolumeList = new Vector<String>();
	
	/**
	 * The include-pattern panel; jbInit builds it and dsRuleTreeSelectionChanged enables it for
	 * folders with no rule above them.
	 */
	private JCheckBox cbWildCard;
	private RTextField2 tfWildCard;
	private JButton btnWildCardCommit;
	private JPanel plWildCard;
	/**
	 * The exclude-pattern panel, shown in place of the include one when the nearest rule above the
	 * selected folder is an include rule.
	 */
	private JCheckBox cbWildCardForExCluded;
	private RTextField2 tfWildCardForExCluded;
	private JButton btnWildCardCommitForExCluded;
	private JPanel plWildCardForExCluded;
	
	/**
	 * Errors from jbInit are printed and construction goes on, so a half-built panel is still
	 * returned; put_components then sets the column widths and renderers.
	 */
	public PanelDefineDsRule(Object parent,int width1, int width2) {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after jbInit because jbInit never reads plParent, while later event handlers cast
		// it.
		plParent = parent;
		
		put_components(width1, width2);
	}
	
	/**
	 * Wires the listeners, menu items and the two wildcard panels; mi_recurse, pop_app and
	 * mi_app_relogin are declared further down, but instance initializers all run before the
	 * constructor body, so they already exist here.
	 */
	private void jbInit() throws Exception{
		tr_left.addMouseListener(new panel_define_ds_rule_tr_left_mouseAdapterEx(this));
		tr_left.addTreeWillExpandListener(new panel_define_ds_rule_tr_left_treeWillExpandAdapterEx(this));
		tr_left.addKeyBoardListener(new panel_define_ds_rule_tr_left_keyBoardAdapterEx(this));
		
		// Every selection change goes through dsRuleTreeSelectionChanged, which shows and fills
		// the matching wildcard panel.
		tr_left.addTreeSelectionListener(new DsRuleTreeSelectionListener());
		lt_right.addKeyBoardListener(new panel_define_ds_rule_lt_right_keyBoardAdapterEx(this));
		this.setLayout(new BorderLayout());
		mi_refresh.setMnemonic('R');
		mi_refresh.setText("Refresh");		
		mi_refresh.addActionListener(new panel_define_ds_rule_mi_refresh_actionAdapterEx(this));
		
		// One listener serves both items, and mi_add_mod_rule_actionPerformed tells them apart by
		// event source.
		panel_define_ds_rule_mi_add_mod_rule_actionAdapterEx ruleListener = new panel_define_ds_rule_mi_add_mod_rule_actionAdapterEx(this);
		mi_add_rule.setMnemonic('A');
		mi_add_rule.setText("Add Rule");
		mi_add_rule.addActionListener(ruleListener);
		mi_mod_rule.setMnemonic('M');
		// No text is set here; mi_mod_rule gets its label only from installMutiLanguage.
		mi_mod_rule.addActionListener(ruleListener);
		
		mi_recurse.setMnemonic('E');
		mi_recurse.setText("Recurse");
		mi_recurse.addActionListener(new panel_define_ds_rule_mi_recurse_actionAdapterEx(this));
		
		// Colors and opacity depend on a RoseConst flag: either everything is transparent, or the
		// tree gets its own UI and white backgrounds.
		if (!RoseConst.isOemHIK){
			rsp_main.setOpaque(false);
			tr_left.setOpaque(false);
			lt_right.setOpaque(false);
			this.setOpaque(false);
		} else {
			tr_left.setUI(UIFactories.createBasicTreeUI(new Color(185,198,206)));
			tr_left.setBackground(Color.WHITE);
			lt_right.setBackground(Color.WHITE);
			rsp_main.setBackground(Color.WHITE);
		}
		this.setBackground(Color.white);
		
		mi_app_relogin.setEnabled(false);
		// The action command and first text are a fixed literal; installMutiLanguage later
		// replaces the text with the CB_AUTH resource.
		mi_app_relogin.setActionCommand("\u5e94\u7528\u91cd\u767b\u5f55");
		mi_app_relogin.setText("\u5e94\u7528\u91cd\u767b\u5f55");
		mi_app_relogin.addActionListener(new panel_define_ds_rule_mi_app_relogin_actionAdapterEx(this));
		
		// The include-pattern row: check box, text field, a commit button and a trailing empty
		// label with weightx 1 that takes the spare width and keeps the rest to the left.
		plWildCard = new JPanel();
		cbWildCard = new JCheckBox("Wild Card Rule");
		cbWildCard.addItemListener(new WildCardItemListener());
		tfWildCard = new RTextField2();
		tfWildCard.setPreferredSize(new Dimension(350, 24));
		
		btnWildCardCommit = new JButton("\u221a");
		btnWildCardCommit.setMargin(new Insets(0, 0, 0, 0));
		btnWildCardCommit.setPreferredSize(new Dimension(30, 24));
		btnWildCardCommit.addActionListener(new WildCardCommintListener());
		plWildCard.setLayout(new GridBagLayout());
		plWildCard.add(cbWildCard, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		plWildCard.add(tfWildCard, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		plWildCard.add(btnWildCardCommit, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0));
		plWildCard.add(new JLabel(), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		
		// The exclude-pattern row mirrors the include row but gets its widths from ipadx, and its
		// first three cells use gridheight 0 (REMAINDER).
		plWildCardForExCluded = new JPanel();
		cbWildCardForExCluded = new JCheckBox("Wild Card Rule");
		cbWildCardForExCluded.addItemListener(new WildCardItemListener());
		tfWildCardForExCluded = new RTextField2();
		tfWildCardForExCluded.setPreferredSize(new Dimension(350, 24));
		btnWildCardCommitForExCluded = new JButton("\u221a");
		btnWildCardCommitForExCluded.setMargin(new Insets(0, 0, 0, 0));
		btnWildCardCommitForExCluded.setPreferredSize(new Dimension(30, 24));
		btnWildCardCommitForExCluded.addActionListener(new WildCardCommintListener());
		plWildCardForExCluded.setLayout(new GridBagLayout());
		plWildCardForExCluded.add(cbWildCardForExCluded, new GridBagConstraints(0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		plWildCardForExCluded.add(tfWildCardForExCluded, new GridBagConstraints(1, 0, 1, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 320, 0));
		plWildCardForExCluded.add(btnWildCardCommitForExCluded, new GridBagConstraints(2, 0, 1, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 30, 0));
		plWildCardForExCluded.add(new JLabel(), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		
		this.add(rsp_main, BorderLayout.CENTER);
		
		// The wildcard panels are placed only for some RoseConst variants; elsewhere they still
		// exist and are enabled and hidden by the same code, but are never on screen.
		if(RoseConst.isOemRepHIK || RoseConst.isOEMHikAbroad || RoseConst.isOEMHIKROBOT){
			JPanel temp = new JPanel();
			temp.setLayout(new BorderLayout());
			temp.add(plWildCard, BorderLayout.NORTH);
			temp.add(plWildCardForExCluded, BorderLayout.SOUTH);
			this.add(temp, BorderLayout.SOUTH);
		}
		pop_menu.add(mi_refresh);
		pop_menu.add(mi_recurse);
		pop_menu.add(mi_mod_rule);
		pop_menu.add(mi_add_rule);  
		pop_app.add(mi_app_relogin);
		// Starts with the include panel disabled and visible and the exclude panel hidden.
		enableWildCard(false, null);
		wildCardForExcludedViewCtrl(false);
	}
	
	public boolean isModifyDs()
	{
		return  oldDataset != null;
	}
	
	public int getDatasetID()
	{
		if (oldDataset == null)return -1;
		return oldDataset.getDatasetID(); 
	}
	
	/**
	 * Forgets the cached credentials so the next app expansion asks for them again, and turns
	 * reverse app rules off.
	 */
	public void resetAuth(){
		oldAuth = null;
		this.isRevAppRules = false;
	}
	
	/**
	 * Sets both views to single selection so one tree row and one list row stay paired, then sizes
	 * and titles the two columns.
	 */
	private void put_components(int width1, int widht2){
		DefaultTreeSelectionModel selectModel = new DefaultTreeSelectionModel();
		RenderListNotSelBorder list_render = new RenderListNotSelBorder();
		
		rsp_main.getVerticalScrollBar().setUnitIncrement(20);
		lt_right.setCellRenderer(list_render);
		lt_right.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tr_left.setSelectionModel(selectModel);
		rsp_main.initial(width1,GuiLanguage.TH_NEW_APP_DATASET_FILE.tag_s,widht2,GuiLanguage.TH_NEW_APP_DATASET_ATTRIBUTE.tag_s);
		rsp_main.getTableHeader().setReorderingAllowed(false);
		rsp_main.getViewport().setBackground(Color.white);
		RenderNewAppDatasetTree tree_render = new RenderNewAppDatasetTree(); 
		tr_left.setCellRenderer(tree_render);
		// mi_recurse is not in the language table, so its text is set right after the table is
		// applied.
		installMutiLanguage();
		mi_recurse.setText(GuiLanguage.recurse_tring.tag_s);
		
	}
	
	/**
	 * Each row pairs a component with the resource key whose text GuiLanguageTools puts on it.
	 */
	private void installMutiLanguage(){
		Object[][] list = new Object[][]{
			{mi_refresh, "MI_NEW_DATASET_REFRESH"},
			{mi_add_rule, "MI_ADD_RULE_DLG_NEW_DS"},
			{mi_mod_rule, "MI_MOD_DATASET_RULE"},
			{mi_app_relogin, "CB_AUTH"},
			{cbWildCardForExCluded, "CB_WILD_CARD_FOR_EXCLUDED"},
			{cbWildCard, "CB_WILD_CARD_FOR_INCLUDED"},
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Node under the last right-click (or the last app-include action); the popup menu handlers
	 * work on it and do nothing while it is null.
	 */
	NodeNewAppDsTree pop_node = null;
	/**
	 * Type 1 nodes reload their volume list; any other node reloads its directory listing with
	 * refresh set, which first removes the old children, and the node is then expanded again.
	 */
	void mi_refresh_actionPerformed(ActionEvent e) {
		if (pop_node==null) return;
		
		if (pop_node.getNodeType() == 1){
			initVolume(pop_node, true);
		} else {
			getNextDirInformation(pop_node, true);
		}
		
		rsp_main.ExpandNode(pop_node);
	}
	
	/**
	 * Non-null only while the add/modify dialog is open; addAExpandRule uses it as parent of its
	 * error messages and gets null otherwise.
	 */
	DlgAddNewRule dlgAddRule = null;
	/**
	 * Routes the shared listener: the add item opens an empty or prefilled rule, the modify item
	 * edits the popup node's rule.
	 */
	void mi_add_mod_rule_actionPerformed(ActionEvent e){
		Object source =  e.getSource();
		if (source == mi_add_rule)mi_add_rule_actionPerformed(e);
		else if (source == mi_mod_rule)mi_mod_rule_actionPerformed();
	}
	
	/**
	 * Opens the add-rule dialog for the selected tree node; the path is filled only for directory
	 * (type 4) and volume (type 6) nodes.
	 */
	void mi_add_rule_actionPerformed(ActionEvent e) {
		TreePath  path=	tr_left.getSelectionPath();
		if (path==null) return;
		NodeNewAppDsTree node = (NodeNewAppDsTree)path.getLastPathComponent();
		if (node==null) return;
		// The dialog receives this panel, which implements InterfaceAddNewRule, together with the
		// current separator.
		dlgAddRule =new  DlgAddNewRule(SwingUtilities.getWindowAncestor(this),this,seprator);
		struct_dataset_rule dsRule = new struct_dataset_rule();
		if (node.getNodeType()==4||node.getNodeType()==6){
			dsRule.setPath(toDirPath(node,seprator));
			// For an existing rule node the include flag is the opposite of its state, e.g. an
			// unselected rule node proposes an include rule.
			if (node.isRuleNode()){
				dsRule.setInclude(node.isNotSel());
			}
		}
		dlgAddRule.initialize(dsRule,false);
		RoseTools.toCenter(dlgAddRule);
		dlgAddRule.setVisible(true);
		// Cleared once setVisible returns, so later messages from addAExpandRule lose the dialog
		// as parent.
		dlgAddRule=null;
	}
	
	/**
	 * Finds the popup node's rule by exact path, file rules first and app rules second; a node
	 * without a rule opens nothing.
	 */
	void mi_mod_rule_actionPerformed(){
		if (null==pop_node) return;
		String path = toDirPath(pop_node,seprator);
		if (null==path) return;
		struct_dataset_rule dsRule = getRuleBasedPath(fileRule_vector, path);
		if (null==dsRule) {
			dsRule = getRuleBasedPath(appRule_vector, path);
		}
		if (null==dsRule) {
			return;
		}
		dlgAddRule =new  DlgAddNewRule(SwingUtilities.getWindowAncestor(this),this,seprator);
		dlgAddRule.initialize(dsRule,true);
		RoseTools.toCenter(dlgAddRule);   
		dlgAddRule.setVisible(true);
		// After the dialog closes, the rule's flags are copied back onto the tree node.
		refreshTreeNode(pop_node,dsRule);
		dlgAddRule=null;
	}
	
	/**
	 * Each XOR is true only when node and rule differ, so a flag is written and a repaint
	 * requested only for real changes.
	 */
	private void refreshTreeNode(NodeNewAppDsTree node,struct_dataset_rule dsRule){
		boolean updated   = false;
		if ( node.isRecursion() ^  dsRule.isRecsub())
		{
			node.setRecursion( dsRule.isRecsub());
			updated = true;
		}
		if( node.isUsePagefile() ^dsRule.isUsePagefile() )
		{
			node.setUsePagefile(dsRule.isUsePagefile());
			updated = true;
		}
		if( node.isCheckPoint() ^ dsRule.isCheckPoint() )
		{
			node.setCheckPoint(dsRule.isCheckPoint());
			updated = true;
		}
		
		if( node.isNotTargetLock() ^ dsRule.isNotTargetLock() )
		{
			node.setNotTargetLock(dsRule.isNotTargetLock());
			updated = true;
		}
		
		// Runs for every include rule, even when no flag changed, so excluded descendants always
		// end up with the include rule's page-file and checkpoint settings.
		if( dsRule.isInclude())
		{
			ChangeReRule(node, dsRule);
		}
		
		
		if (updated )
			rsp_main.repaint();
	}
	
	// Pushes the page-file and checkpoint settings down to exclude rule nodes below an include rule.
	private void ChangeReRule(NodeNewAppDsTree parent , struct_dataset_rule dsRule)
	{
		// Non-rule children are searched deeper; an exclude rule child and its stored rule get the
		// settings; an include rule child stops the descent on that branch. A child without a path
		// or rule returns from this call and leaves later siblings unchanged.
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			NodeNewAppDsTree childNode = (NodeNewAppDsTree)parent.getChildAt(i);
			if( !childNode.isRuleNode() )
			{
				ChangeReRule(childNode ,dsRule );
			}
			else if(!childNode.isInclude())
			{
				childNode.setUsePagefile(dsRule.isUsePagefile());
				childNode.setCheckPoint(dsRule.isCheckPoint());
				String path = toDirPath(childNode, seprator);
				if (null == path) {
					return;
				}
				struct_dataset_rule rule =null;
				rule = getRuleBasedPath(fileRule_vector, path);
				if( null==rule)
				{
					rule = getRuleBasedPath(appRule_vector, path);
				}
				if (null == rule) {
					return;
				}
				rule.setUsePagefile(dsRule.isUsePagefile());
				rule.setCheckPoint(dsRule.isCheckPoint());
			}
		}
	}
	
	/**
	 * Loads a server's rules into a fresh tree; returns false with nothing changed when the server
	 * id is unknown. oldRules must not be null, since addAll on null throws.
	 */
	public boolean initial(int appType,int serverId,boolean isRevApp,Vector<struct_dataset_rule> oldRules,Vector<String> shareVolumeList) {
		ioSrv = RoseSys.getIoServerById(serverId);
		if (null==ioSrv)return false;
		osType = ioSrv.get_server_type();
		// Server type 0 gets '\\' and case-insensitive matching, any other type '/' and exact
		// matching; the two text fields get the matching hint resource.
		if (0==ioSrv.get_server_type()){
			pathIgnorCase = true;
			seprator = '\\';
			tfWildCard.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_WILDCARD_REDIRECTION_INPUT_FOR_WIN"));
			tfWildCardForExCluded.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_WILDCARD_REDIRECTION_INPUT_FOR_WIN"));
		} else {
			pathIgnorCase = false;
			seprator = '/';
			tfWildCard.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_WILDCARD_REDIRECTION_INPUT_FOR_LNU"));
			tfWildCardForExCluded.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_WILDCARD_REDIRECTION_INPUT_FOR_LNU"));
		}
		// oldRule_vector keeps the caller's rules; each vector below is emptied first, so calling
		// initial again does not leak state from the earlier server.
		this.oldRule_vector.clear();
		this.oldRule_vector.addAll(oldRules);
		
		root_tree.setText(ioSrv.getServerName());
		root_tree.setMaySelFlag(false);
		// InitFinished is false while the tree is rebuilt and set back to true before the root is
		// expanded, both under rsp_main's lock.
		synchronized(rsp_main.InitFinishedLock){
			rsp_main.InitFinished = false;
		}
		
		appRule_vector.removeAllElements();
		allRule_vector_old.removeAllElements(); 
		fileRule_vector.removeAllElements();
		allRule_vector.removeAllElements();
		itemNodes.removeAllElements();
		this.shareVolumeList.removeAllElements();
		allRule_vector.addAll(oldRule_vector);
		// The Vector copy holds the same rule objects, so allRule_vector_old sees the ruleId
		// values that getRuleList later copies.
		allRule_vector_old.addAll(new Vector<struct_dataset_rule>(oldRule_vector));
		// Splits the saved rules by isApp: app rules go to appRule_vector, all others to
		// fileRule_vector.
		for(int i=0;i<oldRule_vector.size();i++){
			struct_dataset_rule rule = oldRule_vector.get(i);
			if (rule.isApp()){
				appRule_vector.add(rule);			
			} else {
				fileRule_vector.add(rule);	
			}
		}
		
		// A null or empty share list leaves the local list empty, so no path is blocked.
		if(null != shareVolumeList && !shareVolumeList.isEmpty()){
			for(String disk:shareVolumeList){
				this.shareVolumeList.addElement(disk);
			}
		}
		this.serverID = serverId;
		// Order matters: the tree is cleared, then the app node is added, then the volumes, so the
		// app node comes before the volume nodes.
		clearRootTree(root_tree);
		
		this.appType = appType;
		installAppVNode(root_tree,appType);
		initVolume(root_tree,false);
		// Loading does not count as a user change.
		this.setRuleChangedFlag(false);
		synchronized(rsp_main.InitFinishedLock){
			rsp_main.InitFinished = true;
		}
		rsp_main.ExpandNode( root_tree ); 
		
		this.isRevAppRules = isRevApp;
		IsExAppRules = isRevAppRules;
		// With reverse app rules on, the parent dialog's app check box is ticked through a
		// DlgDefineDsRule cast.
		if (isRevAppRules){
			((DlgDefineDsRule)this.plParent).setCbappSelect(true);
		}
		return true;
	} 
	
	/**
	 * Adds the app node (type -3) with a single placeholder (type -2) so it shows as expandable;
	 * expandNode swaps the placeholder for real app data. App type 3, app type 1 under one
	 * RoseConst variant, and types with no app name add nothing.
	 */
	private void installAppVNode(NodeNewAppDsTree rootNode,int appType){
		if (3==appType) return;
		else if(RoseConst.isOemRepHIK){
			if(1 == appType){
				return;
			}
		}
		String appNodeName = struct_app_auth_info.getAppName(appType);
		if (null==appNodeName) return;
		appVnode = new NodeNewAppDsTree(-3, appNodeName);
		appVnode.setMaySelFlag(false);
		NodeNewAppDsList list_node = new NodeNewAppDsList(" ");
		rsp_main.insertNode(rootNode, appVnode, list_node, -1);
		rsp_main.insertNodeToTree(appVnode, new NodeNewAppDsTree(-2, "Not availability"),0);
		// Once authentication has succeeded before, the node is expanded at once, which loads the
		// app data without waiting for a click.
		if (appAuthSuccess){
			tr_left.expandPath(new TreePath(appVnode.getPath()));
		}
	}
	
	/**
	 * Collects, from the end of vec, the rules for which isChildOf(path) holds; includeSel false
	 * leaves out a rule on path itself, and includeSel true also takes a same-path rule whose
	 * isApp matches. Returns null instead of an empty vector.
	 */
	private Vector<struct_dataset_rule> getChildRuleBasedPath(Vector<struct_dataset_rule> vec,String path,boolean includeSel,boolean isApp){
		if (null==vec||vec.size()==0||path==null) return null;
		else {
			Vector<struct_dataset_rule> rVec = new Vector<struct_dataset_rule>(0,10);
			for (int i=vec.size()-1;i>=0;i--){
				struct_dataset_rule rule = vec.elementAt(i);
				if ((rule.isChildOf(path,pathIgnorCase)&&(includeSel?true:!rule.isSamePath(path,pathIgnorCase)))
						||(includeSel&&rule.isSamePath(path,pathIgnorCase)&&rule.isApp()==isApp)
				){
					rVec.add(rule);
				}
			}
			if (rVec.size()==0)return null;
			else return rVec;
		}
	}
	
	/**
	 * Takes the candidates from getChildRuleBasedPath and removes them from ruleVec; Vector.remove
	 * compares with equals, so the first equal element is the one removed.
	 */
	private void deleteChildRules(Vector<struct_dataset_rule> ruleVec,String path,boolean includeSelf,boolean isApp){
		if (null==ruleVec||ruleVec.size()==0)return;
		Vector<struct_dataset_rule> vec = getChildRuleBasedPath(ruleVec,path,includeSelf,isApp);
		if (null==vec||path==null) return;
		else {
			for (int i=vec.size()-1;i>=0;i--){
				struct_dataset_rule dsRule = vec.elementAt(i);
				if ((dsRule.isChildOf(path,pathIgnorCase)&&(includeSelf?true:!dsRule.isSamePath(path,pathIgnorCase)))
						||(includeSelf&&dsRule.isSamePath(path,pathIgnorCase))
				){
					ruleVec.remove(dsRule);
				}
			}
		}
	}
	
	/**
	 * Depth-first walk below pNode that drops every type 0 item node from itemNodes, after saving
	 * a clone of the list in oldItemNodes.
	 */
	private void deleteAppChildrenRules(NodeNewAppDsTree pNode){
		Stack<NodeNewAppDsTree> nodeStack = new Stack<NodeNewAppDsTree>();
		nodeStack.push(pNode);
		oldItemNodes = (Vector<NodeNewAppDsTree>)itemNodes.clone();
		while(!nodeStack.isEmpty()){
			NodeNewAppDsTree tmpNode = nodeStack.pop();
			if (0==tmpNode.getNodeType()){
				itemNodes.remove(tmpNode);
			} else {
				for (int index = 0,childCount=tmpNode.getChildCount();index<childCount;index++){
					NodeNewAppDsTree child = (NodeNewAppDsTree)tmpNode.getChildAt(index);
					if (0!=child.getNodeType()){
						nodeStack.push((NodeNewAppDsTree)tmpNode.getChildAt(index));
					} else {
						itemNodes.remove(child);
					}
				}
			}
		}
	}
	
	/**
	 * Counts children in full state, and also half ones when includeHalfSel is set; a null parent
	 * counts as 0.
	 */
	private int getChildSelCount(NodeNewAppDsTree parent,boolean includeHalfSel){
		if (parent==null) return 0;
		int cnt = 0;
		for (int i=parent.getChildCount()-1;i>=0;i--){
			NodeNewAppDsTree node = (NodeNewAppDsTree)parent.getChildAt(i);
			if (node.isSelFull()||(includeHalfSel&&node.isSelHalf()))cnt++;
		}
		return cnt;
	}
	
	/**
	 * Recomputes each ancestor from its children: all full gives 0, none gives 1, a mix gives 2. A
	 * directory, file or volume with no selected children still becomes 2 when rules exist below
	 * its path. The climb stops at the first ancestor already in the computed state.
	 */
	private void adjustParentNodeSelState(Vector<struct_dataset_rule> runles,NodeNewAppDsTree node,boolean isApp){
		if (node==null) return;
		
		NodeNewAppDsTree parent = (NodeNewAppDsTree)node.getParent();
		while (parent!=null){
			int type = parent.getNodeType();
			int count = parent.getChildCount();
			int cnt = getChildSelCount(parent,true);
			// If every child is at least half selected, only the full ones are recounted, e.g.
			// three children all full gives 3 and state 0, while two full and one half gives 2 and
			// state 2.
			if (count==cnt)cnt = getChildSelCount(parent,false);
			int needSelState = 1;
			if (cnt==0){
				needSelState = 1;
				if (type==5||type==4||type==6 ){
					String parentPath = toDirPath(parent,seprator);
					if (null!=getChildRuleBasedPath(runles,parentPath,false,isApp))needSelState = 2;
				}
			} else if (cnt==count){
				needSelState = 0;
			} else {
				needSelState = 2;
			}
			if (needSelState==parent.getSelState())break;
			parent.setSelState(needSelState);
			// A selectable app node whose state just changed loses its logic-extend flag.
			if (parent.isMaySel()&&parent.isLogicExtend()&&parent.isAppDs())parent.setLogicExtend(false);
			parent = (NodeNewAppDsTree)parent.getParent();
		}
	}
	
	/**
	 * Looks for an opposite-kind rule whose lower-cased path is a prefix of the include path in
	 * play and returns that conflicting path. E.g. a new include "c:\a\b\" with an exclude "c:\a\"
	 * returns "c:\a\"; a new exclude "c:\a\" with an include "c:\a\b\" returns "c:\a\b\".
	 * Lowercasing happens whatever pathIgnorCase says.
	 */
	private String getClashRuleSpecifyVec(Vector<struct_dataset_rule> vec,String rulePath,boolean isInclude){
		if (rulePath==null) return null; 
		if (vec==null||vec.size()==0) return null;
		String inStr, exStr;
		if (isInclude){
			inStr = rulePath.toLowerCase();
			exStr = null;
		} else {
			exStr = rulePath.toLowerCase();
			inStr = null;
		}
		int cnt = vec.size();
		for (int i=0;i<cnt;i++){
			struct_dataset_rule rule = vec.elementAt(i);
			if (rule.isInclude()^isInclude){
				if (isInclude)exStr = rule.getPath().toLowerCase();
				else inStr = rule.getPath().toLowerCase();
				if (inStr.indexOf(exStr)==0){
					return isInclude?exStr:inStr;
				}
			}
		}
		return null;
	}
	
	/**
	 * Breadth-first copy of node's state down its subtree; every child loses its rule-node flag in
	 * tree and list. Leaves take the state if they are include nodes and 1 otherwise, and subtrees
	 * already in the target full or empty state are skipped.
	 */
	private void adjustChildNodeSelState(NodeNewAppDsTree node,boolean isAppNode){
		if (node==null) return;
		int selState = node.getSelState();
		Vector<NodeNewAppDsTree> vec = new Vector<NodeNewAppDsTree>(0,10);
		
		vec.add(node);
		while (!vec.isEmpty()){
			NodeNewAppDsTree parent = vec.elementAt(0);
			vec.remove(0);
			parent.setSelState(selState); 
			if (parent.isAppDs()&&parent.isMaySel()&&!parent.isSelect()&&parent.isLogicExtend()) parent.setLogicExtend(false);
			if (parent.isLeaf()) continue;
			int cnt = parent.getChildCount();
			for (int i=0;i<cnt;i++){
				NodeNewAppDsTree child = (NodeNewAppDsTree)parent.getChildAt(i);
				child.setRuleNode(false);
				NodeNewAppDsList list_node=(NodeNewAppDsList)child.getListNode();
				if(list_node!=null)list_node.setRuleNode(false);
				if (child.isLeaf()){
					child.setSelState(child.isInclude()?selState:1);
					continue;
				}
				if (child.isSelFull()&&selState==0||child.isNotSel()&&selState==1) continue;
				vec.add(child);
			}
		}
	}
	
	/**
	 * Shows a warning and returns false when path overlaps a rule of the given isApp kind. An
	 * include rule overlaps when path starts with its path, or when path is a directory that
	 * contains the rule. An exclude rule overlaps only on an equal path.
	 */
	private boolean checkAppPathLogic(Vector<struct_dataset_rule> vec,String path,boolean isApp){
		boolean showDlg = false;
		String tPath = path;
		boolean isDir = path.lastIndexOf(seprator)==path.length()-1;
		if (vec==null||vec.size()==0||path==null) return true;
		for (int i=vec.size()-1;i>=0;i--){
			struct_dataset_rule dsRule = vec.elementAt(i);
			String RulePath = dsRule.getPath();
			// On type 0 servers both paths are upper-cased, so the check ignores case there.
			if (0==ioSrv.get_server_type()){
				RulePath = RulePath.toUpperCase();
				path = path.toUpperCase();
				tPath = path;
			}
			String tRulePath = RulePath;
			// With extended app rules the last path segment is cut before comparing: from the rule
			// path for app checks, from path for file checks.
			if (IsExAppRules){
				if (isApp){
					int index = RulePath.lastIndexOf(seprator);
					index = index==-1?RulePath.length():index;
					RulePath = RulePath.substring(0,index);
				}  else {
					int index = path.lastIndexOf(seprator);
					index = index==-1?path.length():index;
					tPath = path.substring(0,index);
				}
			} else if (dsRule.isApp()&&RulePath.lastIndexOf(seprator)==RulePath.length()-1){
				// A fixed suffix is added to directory app rule paths so they no longer end in the
				// separator and stop prefix-matching ordinary paths; such rules then overlap only
				// through the isDir test.
				RulePath += "____xin";
			}
			
			if (dsRule.isApp()!=isApp) continue;
			if (dsRule.isInclude()){
				if (tPath.indexOf(RulePath)==0||(isDir&&RulePath.indexOf(tPath)==0)){
					showDlg = true;
				}
			} else {
				if (tRulePath.equals(path)){
					showDlg = true;
				}
			}
			
			if (showDlg){
				Dlg.showConfirm(this.getParent(),GuiLanguage.msg_box_intersect_rules.tag_s, 0, GuiLanguage.msgbox_title_warn.tag_s, 2,-1);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the child of pnode with the same name as node, ignoring case when osType is 0, or
	 * null.
	 */
	private NodeNewAppDsTree isExitNode(NodeNewAppDsTree pnode,NodeNewAppDsTree node){
		int count = rsp_main.getTreeModel().getChildCount(pnode);
		NodeNewAppDsTree _node;
		
		for (int i=0;i<count;i++){
			_node = (NodeNewAppDsTree)rsp_main.getTreeModel().getChild(pnode,i);
			if (_node.isSameValue(node.getString(),0==osType)) return _node;
		}
		return null;
	}
	
	/**
	 * Creates or finds one level for a rule path under a freshly listed directory. E.g.
	 * "logs\app.log" gives folder "logs" (type 4, state 2 for an include, not a rule node), while
	 * "app.log" alone gives a file rule node with state 0 or 1. Deeper levels appear when the new
	 * folder expands and getNextDirInformation runs again.
	 */
	private NodeNewAppDsTree checkPathExistOnServer(NodeNewAppDsTree tree_parent ,struct_dataset_rule rule, String path){
		if( tree_parent== null || path == null || path.trim().equals("") ) return null;
		NodeNewAppDsTree tmpNode = null;
		NodeNewAppDsTree tree_node = null;
		path = path.trim();
		int index = path.indexOf(seprator);
		
		String fileName;
		int type;
		if( index == -1 )
		{
			fileName = path;
			path = "";
			type = 5;
		}
		else
		{
			fileName = path.substring(0,index);
			path = path.substring(index+1);
			type = 4;
		}
		boolean isInclude    = rule.isInclude();
		boolean isRecsub     = rule.isRecsub();
		
		tree_node = new NodeNewAppDsTree(type,fileName);
		// A node of that name already exists from the server listing, so it is returned unchanged
		// and keeps its listed state.
		tmpNode = isExitNode(tree_parent,tree_node);
		if (tmpNode!=null) 
		{
			return tmpNode;
		}
		// New folders get a placeholder child so they can expand, and are inserted at index 0;
		// files are appended at the end.
		if( type == 4)
		{
			NodeNewAppDsTree virtrueNode = new NodeNewAppDsTree(-2, "");
			rsp_main.insertNodeToTree(tree_node, virtrueNode,0);
		}
		index=0;
		if (type==5) index = -1;
		rsp_main.insertNode(tree_parent, tree_node, new NodeNewAppDsList(""),index);
		int selState;
		
		if (path.length() == 0)
		{
			tree_node.setRuleNode(true);
			tree_node.setRecursion(isRecsub);
			tree_node.setUsePagefile(rule.isUsePagefile());
			tree_node.setCheckPoint(rule.isCheckPoint());
			tree_node.setNotTargetLock(rule.isNotTargetLock());
			selState = isInclude?0:1;
		}
		else
		{
			tree_node.setRuleNode(false);
			selState = isInclude?2:1;
		}
		tree_node.setInclude(isInclude);
		
		tree_node.setSelState(selState);
		// Ancestors are recomputed from the new node's state.
		tree_node.ChangeAncestorStatus();
		
		return tree_node;
	}
	
	/**
	 * Creates, level by level, any missing nodes down to a rule's last segment, expanding each
	 * parent first so real children are reused. Under the root, segments become volumes:
	 * "D:\x\y.txt" gives "D:\" (type 6), then "x" (type 4) and "y.txt" (type 5), and only the last
	 * becomes the rule node.
	 */
	private void addNodeBasedPath(Vector<struct_dataset_rule> rules,NodeNewAppDsTree tree_parent,String path,boolean isInclude,boolean isRecurese,boolean isUsePagefile,boolean isCheckPoint, boolean isNotTargetLock,boolean isApp){
		NodeNewAppDsTree tmpNode;
		NodeNewAppDsTree tree_node = null;
		tmpNode =   null;
		if( tree_parent == null || path == null || path.equals("")) return;
		while( 0 != path.trim().length() )
		{
			rsp_main.ExpandNode( tree_parent);
			path = path.trim();
			boolean isVolume = tree_parent == root_tree;
			
			int index = path.indexOf(seprator);
			
			String fileName;
			int type;
			if( index == -1 )
			{
				fileName = path;
				path = "";
				type = 5;
			}
			else
			{
				fileName = path.substring(0,index);
				path = path.substring(index+1);
				type = 4;
			}
			if (isVolume)
			{
				type = 6;
				fileName += seprator;
			}
			tree_node = new NodeNewAppDsTree(type,fileName);
			if ((tmpNode = isExitNode(tree_parent,tree_node))==null) {
				tmpNode =tree_node;
				// Nodes created here are marked virtual, and tr_left_mouseReleased disables
				// Refresh for them.
				tmpNode.setVirtual(true);
				if( type == 4) {
					NodeNewAppDsTree virtrueNode = new NodeNewAppDsTree(-2, "");
					rsp_main.insertNodeToTree(tmpNode, virtrueNode,0);
				}
				index=0;
				if (type==5||isVolume) index = -1;
				rsp_main.insertNode(tree_parent, tmpNode, new NodeNewAppDsList(""),index);
			}
			int selState;
			
			if (path.length() == 0)
			{
				tmpNode.setRuleNode(true);
				tmpNode.setInclude(isInclude);
				tmpNode.setRecursion(isRecurese);
				tmpNode.setUsePagefile(isUsePagefile);
				tmpNode.setCheckPoint(isCheckPoint);
				tmpNode.setNotTargetLock(isNotTargetLock); 
				// Only the last segment carries the rule's flags; ancestors of an include become
				// half selected (2) and those of an exclude unselected (1).
				selState = isInclude?0:1;
			}
			else
			{
				tmpNode.setRuleNode(false);
				selState = isInclude?2:1;
			}
			
			tmpNode.setSelState(selState);
			tmpNode.ChangeAncestorStatus();
			rsp_main.ExpandNode(tmpNode);
			tree_parent = tmpNode;
		}
	}
	/**
	 * Derives a node's state from its parent and the rules. A full or empty parent that is not
	 * root or type 1 passes its state on. A rule on the node gives 0 for an include with nothing
	 * below, 2 for an include with rules below, and 1 for an exclude or a rule of the other isApp
	 * kind.
	 */
	private int getSelState(Vector<struct_dataset_rule> rules,NodeNewAppDsTree parent,NodeNewAppDsTree node,boolean isApp){
		if (parent==null) return 1;
		int type = parent.getNodeType();
		if (type!=1&&type!=3){
			if (parent.isNotSel()) return 1;
			if (parent.isSelFull()) return 0;
		}
		String nodePath = toDirPath(node,seprator);
		struct_dataset_rule dsRule = getRuleBasedPath(rules,nodePath);
		Vector<struct_dataset_rule> vec = getChildRuleBasedPath(rules,nodePath,false,isApp);
		if (dsRule!=null){
			if (dsRule.isApp()!=isApp) return 1;
			node.setRuleNode(true);
			NodeNewAppDsList list_node = (NodeNewAppDsList)node.getListNode();
			if (list_node != null)
				list_node.setRuleNode(true);		
			if (dsRule.isInclude()) {
				if (vec == null) return 0;
				return 2;
			}
			return 1;
		}
		
		// With no rule on the node and none below it: under root or a type 1 node it is 1; under a
		// half-selected parent it is 0 when an ancestor rule exists and 1 otherwise.
		if (vec==null){
			if (type==1||type==3)return 1;
			else if (parent.isSelHalf()){
				dsRule = getParentRuleBasedPath(rules,nodePath,false);
				if (dsRule==null) return 1;
				return 0;
			} else return 2;
		} else {
			return 2;
		}
		
	}
	/**
	 * Finds rules that sit above path. onlyNear false returns the first match from the end; true
	 * keeps the deepest, e.g. for "C:\a\b\c.txt" with rules "C:\a\" and "C:\a\b\" it returns
	 * "C:\a\b\".
	 */
	private struct_dataset_rule getParentRuleBasedPath(Vector<struct_dataset_rule> vec,String path,boolean onlyNear){
		String nearPath = null;
		if (null==vec||vec.size()==0||path==null) return null;
		else {
			struct_dataset_rule nearRule = null;
			for (int i=vec.size()-1;i>=0;i--){
				struct_dataset_rule rule = vec.elementAt(i);
				if (rule.isParentOf(path,pathIgnorCase) 
						|| com.oblenia.util.RoseTools.isChildPath(path, rule.getPath(), pathIgnorCase?com.oblenia.util.RoseTools.EnumOsType.OS_WIN:com.oblenia.util.RoseTools.EnumOsType.OS_UNIX, true) 
				){
					if (!onlyNear) return rule;
					if (nearPath==null||rule.isChildOf(nearPath,pathIgnorCase)
							|| com.oblenia.util.RoseTools.isChildPath(rule.getPath(), nearPath, pathIgnorCase?com.oblenia.util.RoseTools.EnumOsType.OS_WIN:com.oblenia.util.RoseTools.EnumOsType.OS_UNIX, true)
					){					
						nearPath = rule.getPath();
						nearRule = rule;
					}
				}
			}
			return nearRule;
		}
	}
	/**
	 * A node that is now fully selected or fully unselected makes the rules under its path
	 * redundant, so they are removed from the old, app and file vectors; half-selected nodes keep
	 * them.
	 */
	private void integrateRule(NodeNewAppDsTree pNode,String path,boolean includeSelf,boolean isApp){
		if (pNode.isSelFull()){
			deleteChildRules(oldRule_vector,path,includeSelf,isApp);
			deleteChildRules(appRule_vector,path,includeSelf,isApp);
			deleteChildRules(fileRule_vector,path,includeSelf,isApp);
		} else if (pNode.isNotSel()){
			deleteChildRules(oldRule_vector,path,includeSelf,isApp);
			deleteChildRules(appRule_vector,path,includeSelf,isApp);
			deleteChildRules(fileRule_vector,path,includeSelf,isApp);
		}
	}

	/**
	 * Entry used by the rule dialog: rejects null and any path above a shared mount point, then
	 * runs the full add with the rule's flags.
	 */
	@Override
	public boolean addAExpandRule(struct_dataset_rule newRule,boolean isApp){
		if(null == newRule){
			return false;
		}
		if(isShareDeviceParentAndAncestor(newRule.getPath())){
			Dlg.showMessage(dlgAddRule, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}
		
		return addAExpandRule(newRule.getPath(), newRule.isInclude(), newRule.isRecsub(),newRule.isCheckPoint(),newRule.isUsePagefile(), newRule.isNotTargetLock(), isApp);
	}
	
	/**
	 * Validates a new rule against the existing rules, stores it, then updates the tree; returns
	 * false after showing why. Reaching the 128-rule limit beeps and warns but returns true with
	 * nothing added.
	 */
	private boolean addAExpandRule(String path,boolean include,boolean isRescurse,boolean isCheckPoint,boolean isUsePagefile,boolean isNotTargetLock,boolean isApp){
		struct_dataset_rule dsRule,oldRule ;
		NodeNewAppDsTree tree_parent;
		dsRule = null;
		oldRule = null;
		int selState = 2;
		Vector<struct_dataset_rule> tempRules = new Vector<struct_dataset_rule>(5,5);
		// The check set is file rules plus app rules with duplicates merged; getAppRules can
		// rebuild appRule_vector as a side effect.
		tempRules.addAll(new Vector<struct_dataset_rule>(fileRule_vector));
		tempRules.addAll(getAppRules(isRevAppRules));
		tempRules = this.mergeSameRules(tempRules);
		boolean tempIsDir,flag;
		// Deepest loaded node along the path, or null when a loaded name has the wrong kind, e.g.
		// a file where the path needs a folder.
		tree_parent = getParentNodeBasedPath(path);
		
		// Passing !isApp checks the new rule against rules of the other kind.
		if (!checkAppPathLogic(tempRules,path,!isApp)) return false;
		
		if( tree_parent ==null )
		{
			Dlg.showMessage(this.dlgAddRule , GuiLanguage.msgbox_rule_path_file_foder_not_matched.tag_s,
					0, GuiLanguage.msgbox_title_error.tag_s,  0);
			return false;
		}
		
		// A rule already on this path is replaced: it and the rules below it are dropped from the
		// check set before the hierarchy checks.
		oldRule = getRuleBasedPath(tempRules,path);
		if( oldRule !=null )
		{
			tempRules.remove(oldRule);
			deleteChildRules(tempRules,path,true,isApp);
		}
		// Hierarchy rule: an include may not sit under any other rule, and an exclude must have an
		// include as its nearest ancestor rule; e.g. exclude "C:\a\tmp\" needs an include such as
		// "C:\a\".
		dsRule = getParentRuleBasedPath(tempRules,path,true);
			
		String tempPath;
		if( include )
		{
			if( dsRule !=null )
			{
				Dlg.showMessage(this.dlgAddRule , GuiLanguage.msgbox_invalid_rule_path,
						0, GuiLanguage.msgbox_title_error.toString(),  0);
				return false;
					
			}
			tempPath = getClashRuleSpecifyVec(tempRules, path, true);
		}
		else
		{
			if( dsRule ==null || !dsRule.isInclude() )
			{
				Dlg.showMessage(this.dlgAddRule , GuiLanguage.msgbox_invalid_rule_path,
						0, GuiLanguage.msgbox_title_error,  0);
				return false;
			}
			deleteChildRules(tempRules,path,true,isApp);
			tempPath = null;
		}
		if (tempPath!=null){
			Dlg.showMessage(this.dlgAddRule , GuiLanguage.msgbox_rule_clashed.toString()+tempPath,
					0, GuiLanguage.msgbox_title_error.toString(),  0);
			return false;
		}
		// Counts existing rules only, so the limit is hit when 128 are already present.
		if (tempRules.size()>=128){
			Toolkit.getDefaultToolkit().beep();
			Dlg.showConfirm((Component)this.plParent, GuiLanguage.msg_box_rule_count.tag_s,0, GuiLanguage.msgbox_title_warn.tag_s,2,-1);
			return true;
		}
		// The replaced rule and its children also leave the real vectors, not just the check set.
		if (oldRule != null) {
			fileRule_vector.remove(oldRule);
			appRule_vector.remove(oldRule);
			deleteChildRules(fileRule_vector, path, true, isApp);
			deleteChildRules(appRule_vector, path, true, isApp);
		}
		
		dsRule = new struct_dataset_rule();
		// A path ending in the separator becomes a directory rule; path must be non-empty because
		// of the charAt call.
		tempIsDir = (path.charAt(path.length()-1) == seprator );
		
		dsRule.setDirRule(tempIsDir);
		dsRule.setInclude(include);
		dsRule.setRecsub(isRescurse);
		dsRule.setCheckPoint(isCheckPoint);
		dsRule.setUsePagefile(isUsePagefile);
		dsRule.setNotTargetLock(isNotTargetLock);
		dsRule.setPath(path);
		dsRule.setApp(isApp);
		
		addExtendRule(dsRule);
		tempPath = toDirPath(tree_parent,seprator);
		rsp_main.ExpandNode( tree_parent);       
		
		// The path is itself a loaded node: its state is set and pushed up and down the tree, then
		// it takes the rule's flags.
		if (tempPath!=null&&tempPath.equalsIgnoreCase(path)){
			tree_parent.setSelState(include?0:1);
			adjustParentNodeSelState(tempRules,tree_parent,isApp);
			adjustChildNodeSelState(tree_parent,false);
			rsp_main.repaint();
			tree_parent.setRuleNode(true);
			tree_parent.setRecursion(isRescurse);
			tree_parent.setUsePagefile(isUsePagefile);
			tree_parent.setCheckPoint(isCheckPoint);
			tree_parent.setNotTargetLock(isNotTargetLock);
		} else {
			flag = true;
			// A placeholder first child means the parent's children were never loaded.
			if (tree_parent.getChildCount()>0){
				NodeNewAppDsTree tree_child = (NodeNewAppDsTree)tree_parent.getChildAt(0);
				if (tree_child.getNodeType()==-2) flag = false;
			}
			if (flag){
				// When the parent is loaded, the missing levels are created from the part of the
				// path below it, e.g. "data\x.txt" under "C:\"; the root's empty or null path
				// leaves the whole path.
				if (RoseString.isNull(tempPath))tempPath = path;
				else tempPath = path.substring(tempPath.length());
				addNodeBasedPath(tempRules,tree_parent,tempPath,include,isRescurse,isUsePagefile,isCheckPoint,isNotTargetLock, isApp);
			} else {
				selState = getSelState(tempRules,(NodeNewAppDsTree)tree_parent.getParent(),tree_parent,isApp);
				// An unloaded parent only becomes half selected; the rule's nodes appear when it
				// expands.
				tree_parent.setSelState(2);
				adjustParentNodeSelState(tempRules,tree_parent,isApp);
			}
		}
		integrateRule(tree_parent,tempPath,false,isApp);
		rsp_main.repaint();
		updateNodeAttValue(tree_parent);
		return true;
	}
	/**
	 * Returns the node for rulePath: the deepest loaded folder itself, or the file child of that
	 * folder named like the last segment; a folder with that name gives null.
	 */
	private NodeNewAppDsTree getNodeBasePath(String rulePath){
		String fileName = null;
		NodeNewAppDsTree child = null;
		NodeNewAppDsTree parent = getParentNodeBasedPath(rulePath);
		if (parent!=null){
			if (parent.isFolder()) child = parent;
			else {
				int index = rulePath.lastIndexOf(seprator);
				if(index >=0)fileName = rulePath.substring(index + 1);
				if (parent.isSameValue(fileName,pathIgnorCase)) return parent;
				for (int i=parent.getChildCount()-1;i>=0;i--){
					child = (NodeNewAppDsTree)parent.getChildAt(i);
					if (child.isSameValue(fileName,pathIgnorCase)){
						if (child.isFolder()) return null;
						return child;
					}
					child = null;
				}
				return child;
			}
		}
		return child;
	} 
	/**
	 * Walks down from the root, matching one segment per loaded level, and returns the deepest
	 * match. It stops at a node with no children or with only a placeholder, or at a segment with
	 * no match. E.g. "C:\a\b.txt" on a type 0 server matches "C:\", then folder "a", then file
	 * "b.txt".
	 */
	public NodeNewAppDsTree getParentNodeBasedPath(String rulePath){
		if( rulePath == null ) return null;
		NodeNewAppDsTree child = null;
		NodeNewAppDsTree parent = root_tree;   
		boolean find;
		if( rulePath.equals("") ) return parent;    
		boolean boriginal =true;
		while(  !rulePath.equals("") )
		{
			if( parent.getChildCount() == 0 ){
				break;
			}
			child = (NodeNewAppDsTree)parent.getChildAt(0);
			if( child.getNodeType() == -2 ) break;
			
			int index = rulePath.indexOf(seprator);
			String fileName;
			if( index == -1 )
			{
				fileName = rulePath;
				rulePath = "";
			}
			else
			{
				// On type 0 the first segment keeps its separator to match volume names like
				// "C:\"; on other servers a leading separator becomes the first segment on its
				// own.
				if( index == 0 && 0 != osType)fileName = ""+seprator;
				else if ( 0 == osType && boriginal) fileName =rulePath.substring(0,index+1);
				else fileName = rulePath.substring(0,index);
				boriginal = false;
				rulePath = rulePath.substring(index+1);
			}
			find = false;
			
			for (int i = parent.getChildCount()-1; i >=0; i--) {
				child = (NodeNewAppDsTree)parent.getChildAt(i);
				if( child.isSameValue(fileName,pathIgnorCase) )
				{
					// A match of the wrong kind returns null: a separator after the name needs a
					// folder, and no separator needs a file.
					if( child.isFolder() ^ (index >=0 ) )
					{
						return null;
					}
					parent =child;
					find = true;
					break;
				}
			}
			if( !find )
			{
				return parent;
			}
		}
		return parent;		
	}
	
	/**
	 * Position of the last press; mouseReleased and mi_app_include_actionPerformed use it instead
	 * of their own event position.
	 */
	private int mouseX=0,mouseY=0;
	JMenuItem mi_recurse = new JMenuItem();
	JPopupMenu pop_app = new JPopupMenu();
	JMenuItem mi_app_relogin = new JMenuItem();
	/**
	 * Records the press, updates the parent dialog's app check box, then toggles selection for a
	 * left click inside the node's check box.
	 */
	void tr_left_mousePressed(MouseEvent e) {
		this.mouseX = e.getX();
		this.mouseY = e.getY();
		TreePath path = tr_left.getPathForLocation(mouseX,mouseY);
		if( path == null ) return;
		NodeNewAppDsTree mouseSeleNode = (NodeNewAppDsTree )path.getLastPathComponent();
		// App data nodes enable the parent dialog's app check box and all other nodes disable it,
		// through a DlgDefineDsRule cast.
		if( mouseSeleNode.isAppDs())
		{
			((DlgDefineDsRule)this.plParent).setCbappEnable(true,true);
		}
		else
		{

			((DlgDefineDsRule)this.plParent).setCbappEnable(false,true);	
		}
		// Paths above a shared mount point cannot be toggled.
		if (isShareDeviceParentAndAncestor(toDirPath(mouseSeleNode,seprator))) return;
		if( SwingUtilities.isLeftMouseButton(e) && mouseSeleNode.isMaySel())
		{
			Rectangle rect = tr_left.getPathBounds(path);
			if( rect == null ) return;
			
			// only clicks on the check box area of the node toggle its selection
			if( this.mouseX < rect.x +2  ||
					this.mouseX > rect.x +  10 ||
					this.mouseY < rect.y + 2||
					this.mouseY > rect.y  + 10
			) return;

			// After the toggle, the wildcard panels are refreshed for the new state.
			dealPathNodeSelStateChanged((NodeNewAppDsTree )path.getLastPathComponent());
			dsRuleTreeSelectionChanged(null);
		}
		rsp_main.repaint();
	}
	
	/**
	 * Returns the rules whose path contains subRulePath anywhere, lower-cased on case-insensitive
	 * servers, e.g. "C:\data\" matches "C:\data\x\y.txt". Never returns null.
	 */
	private Vector<struct_dataset_rule> getRulesBySubRulePath(Vector<struct_dataset_rule> rules,String subRulePath){
		if (rules==null||rules.size()==0||subRulePath==null) return new Vector<struct_dataset_rule>();
		int i=rules.size()-1;
		String rulePath;
		Vector<struct_dataset_rule> retRules=  new Vector<struct_dataset_rule>();
		for(;i>=0;i--){
			rulePath = rules.elementAt(i).getPath();
			if(pathIgnorCase){
				rulePath = rulePath.toLowerCase();
				subRulePath = subRulePath.toLowerCase();
			}
			if (-1!=rulePath.indexOf(subRulePath)) retRules.add(rules.elementAt(i));
		}
		return retRules;
	}
	
	/**
	 * Exact path match through isSamePath; scanning from the end makes the latest added rule win.
	 */
	private struct_dataset_rule getRuleBasedPath(Vector<struct_dataset_rule> vec,String path){
		if (null==vec||vec.size()==0||path==null) return null;
		else {
			for (int i=vec.size()-1;i>=0;i--){
				struct_dataset_rule dsRule = vec.elementAt(i);
				if (dsRule.isSamePath(path,pathIgnorCase)) return dsRule;
			}
			return null;
		}
	}
	
	/**
	 * True when the new path clashes with no existing rule; case handling comes from the
	 * pathIgnorCase field.
	 */
	public boolean checkClashedRule(Vector<struct_dataset_rule> existedRules, String newRulePath, boolean isInclude, boolean ignorcase, char separatorChar)
	{
		Vector<struct_dataset_rule> clashedRules = getClashedRules(existedRules, newRulePath, isInclude);
		String clashRule = getClashedRulePathString(clashedRules);
		if (clashRule != null)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Joins the clashing paths with "; ", or returns null when there are none.
	 */
	public static String getClashedRulePathString(Vector<struct_dataset_rule> clashedRules) {
		if (null == clashedRules || 0 == clashedRules.size()) {
			return null;
		}
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < clashedRules.size(); i++) {
			if (i > 0) {
				sb.append("; ");
			}
			sb.append(clashedRules.elementAt(i).getPath());
		}
		return sb.toString().trim();
	}
	
	/**
	 * A clash is an existing rule on the same path with the same include kind, or a directory rule
	 * that is a prefix of the new path and is an exclude, or a recursive include while the new
	 * rule is an include. E.g. a recursive include "c:\data\" clashes with a new include
	 * "c:\data\x\". An opposite rule already on the new path turns the prefix checks off.
	 */
	private Vector<struct_dataset_rule> getClashedRules(Vector<struct_dataset_rule> entireRules, String newRulePath, boolean isInclude) {
		if (null != entireRules && 0 != entireRules.size() && null != newRulePath && !"".equals(newRulePath.trim())) {		
			newRulePath = pathIgnorCase ? newRulePath.toLowerCase() : newRulePath;
			Vector<struct_dataset_rule> existedRules = getExistedRuleByRulePath(entireRules, newRulePath);
			boolean hasOppositeRule = false;
			if (null != existedRules) {
				for (struct_dataset_rule rule : existedRules) {
					if (rule.isInclude() ^ isInclude) {
						hasOppositeRule = true;
						break;
					}
				}
			}
			Vector<struct_dataset_rule> clashedRules = new Vector<struct_dataset_rule>();
			boolean clashed = false;
			String oldRulePath;
			for (struct_dataset_rule oldRule : entireRules) {
				clashed = false;
				oldRulePath = pathIgnorCase ? oldRule.getPath().toLowerCase() : oldRule.getPath();
				if (oldRulePath.equals(newRulePath)) {
					if (oldRule.isInclude() == isInclude) {
						clashed = true;
					}
				} else if (isDirPath(oldRulePath) && newRulePath.indexOf(oldRulePath) == 0) {
					if (hasOppositeRule) {
						continue;
					}
					if (!oldRule.isInclude()) {
						clashed = true;
					} else if (oldRule.isInclude() && oldRule.isRecsub() && isInclude) {
						clashed = true;
					}
				}
				if (clashed) {
					clashedRules.add(oldRule);
				}
			}
			return clashedRules.size() > 0 ? clashedRules : null;
		} else {
			return null;
		}
	}
	
	/**
	 * Synchronized on the panel: children are loaded before the tree opens, then their states and
	 * flags are set from the rules.
	 */
	void tr_left_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
		synchronized(this){
			TreePath path = e.getPath();
			NodeNewAppDsTree tree_parent = (NodeNewAppDsTree)path.getLastPathComponent();
			if (!expandNode(tree_parent)) {
				throw new ExpandVetoException(e);
			}
			setChildrenNodeState(tree_parent);
		}
	}
	
	/**
	 * For the app node, the placeholder is swapped for app data; for directories, volumes and type
	 * 1 nodes, the placeholder is swapped for the server listing. Nodes already loaded are left
	 * alone.
	 */
	private boolean expandNode(NodeNewAppDsTree pNode){
		if (pNode==null) return true;
		int type = pNode.getNodeType();
		if (type == -3) {
			// The app node always has a first child here because installAppVNode and
			// ensureAppNodeInitialState both give it a placeholder.
			NodeNewAppDsTree child = (NodeNewAppDsTree)pNode.getChildAt(0);
			if (child.getNodeType()==-2){
				rsp_main.removeTreeNode(child);
				buildAppTreeNode();
			}
		}
		if (type==4||type==1||type==6){
			if (pNode.getChildCount()==0)return true;
			NodeNewAppDsTree tree_node = (NodeNewAppDsTree)pNode.getChildAt(0);
			if (tree_node.getNodeType()==-2) {
				rsp_main.removeTreeNode(tree_node);
				if(type==1) initVolume(pNode, false);
				else getNextDirInformation(pNode,false);
			}
		}
		return true;
	}
	
	/**
	 * App type 9 loads app types 7 and 6 in turn; the second load uses refresh so the first set of
	 * nodes stays.
	 */
	private boolean buildAppTreeNode(){
		struct_appDataInfo appData = null;
		boolean isRefresh = false;
		if (9==appType){
			appData = initAppInfo(7);
			if (null==appData) return false;
			installAppData(appData, false);
			appData = initAppInfo(6);
			isRefresh = true;
		} else {
			appData = initAppInfo(appType);
		}
		if (null==appData) return false;
		return installAppData(appData,isRefresh);
		
	}
	
	/**
	 * For each file rule whose path contains this node's name, expands the existing nodes along
	 * that rule's path.
	 */
	private void expandFileRuleNodesByParentNode(NodeNewAppDsTree node){
		List<struct_dataset_rule> rules = getRulesBySubRulePath(fileRule_vector , node.getString());
		if (null==rules) return;
		for (struct_dataset_rule rule:rules){
			expandRuleNodeByRulePath(rule,node);
		}
	}
	
	/**
	 * Follows the rule's path below pNode through nodes that already exist, expanding each level;
	 * it stops at the first segment with no node and creates none.
	 */
	private void expandRuleNodeByRulePath(struct_dataset_rule rule,NodeNewAppDsTree pNode){
		if (null==rule) return;
		String dirPath = toDirPath(pNode,seprator);
		String path = rule.getPath().substring(dirPath.length());
		NodeNewAppDsTree tree_node,tree_parent = pNode;
		while(0!=path.trim().length()&&null!=tree_parent){
			rsp_main.ExpandNode(tree_parent);
			path = path.trim();
			int index = path.indexOf(seprator);
			String fileName;
			int type;
			if (index == -1){
				fileName = path;
				path = "";
				type = 5;
			} else {
				fileName = path.substring(0,index);
				path = path.substring(index+1);
				type = 4;
			}
			if (tree_parent == root_tree){
				type = 6;
				fileName += seprator;
			}
			tree_node = new NodeNewAppDsTree(type,fileName);
			
			tree_parent = isExitNode(tree_parent,tree_node);
		}
	}
	
	/**
	 * Builds the full server path of a volume, directory, file or app item node by climbing to the
	 * volume; other node types, a zero separator or a node without a parent give null. E.g.
	 * "b.txt" under "a" under "C:\" gives "C:\a\b.txt", and folder "a" gives "C:\a\".
	 */
	private String toDirPath(NodeNewAppDsTree node,char sep){
		if (node == null)
			return null;
		int type = node.getNodeType();
		if ((type != 6)
				&& (type != 4)
				&& (type != 5)
				&& (type != 0))
			return null;
		
		if (sep==0){
			return null;
		}
		String dirPath = node.getString();
		// On type 0 a directory name already ending with the separator is not given a second one;
		// other servers always append it to directories.
		if (0 == osType) {
			if ((type != 5)
					&& (type != 6)
					&& (type != 0)
					&& (dirPath.charAt(dirPath.length() - 1) != sep))
				dirPath += sep;
		} else if (type == 4) {
			dirPath += sep;
		}
		
		NodeNewAppDsTree parent = (NodeNewAppDsTree) node.getParent();
		if (parent == null)
			return null;
		type = parent.getNodeType();
		while (parent != null	&& (type == 5	|| type == 4 || type == 6 || type == 0)) {
			// volume names already carry the trailing separator
			if (0 != osType && type == 6)
				dirPath = parent.getString() + dirPath;
			else if (0 == osType && type == 6)
				dirPath = parent.getString() + dirPath;
			else
				dirPath = parent.getString() + sep + dirPath;
			parent = (NodeNewAppDsTree) parent.getParent();
			if (parent != null)
				type = parent.getNodeType();
		}
		return dirPath;
		
	}
	
	/**
	 * Fetches the server's app list with one command and then picks the app; a failed command is
	 * logged and gives null.
	 */
	private struct_appDataInfo  initAppInfo(int appType){
		PrServerCmdResult out = RoseSys.executeIOServerCommand(132 ,null,  RoseSys.getIoServerById(serverID));
		if (out.isFailed()){
			GuiCenter.addErrorLog(true, 138, out.getError(),  RoseSys.getServerNameByIoSrvId(this.serverID), null);
			return null;
		}
		this.appList = (struct_app_list)out.getObject();
		return getAppData(appType);
	}
	
	
	/**
	 * Returns data for the first app entry of the requested type, or null when none matches or the
	 * user cancels. Entries needing authentication try the cached credentials, then prompt in a
	 * loop until data arrives or the user cancels. Other entries use an auth record with type code
	 * -1.
	 */
	private struct_appDataInfo getAppData(int appType){
		struct_appDataInfo appData=null ;
		int appCount = this.appList.getAppCount();
		for (int i=0;i<appCount;i++ ){
			struct_app_auth_info appAuthInfo = appList.getAppAuth(i);
			if ((appAuthInfo.getAppTypeCode()!=appType)&&!(RoseConst.isOemTelezone&&appType==33&&appAuthInfo.getAppTypeCode()==6)) continue;  
			currentAppType = appAuthInfo.getAppTypeCode();
			if (appAuthInfo.isNeedAuthApp()){
				if (oldAuth!=null){
					isModifyAppRule = true;
					appData  = ExecuteRefreshAppData(oldAuth);
				}
				// Each failed refresh shows its error in ExecuteRefreshAppData and then prompts
				// again.
				while (null ==appData){
					if (!appAuth(appAuthInfo)){ 
						appInstanceName = "";
						appAuthSuccess = false;
						return null;
					}
					isModifyAppRule = false;
					appData  = ExecuteRefreshAppData(auth.getAppAuthData());
					if(null!=appData){
						oldAuth = auth.getAppAuthData();
					}
				}
				appInstanceName = auth.getObjectName();
			} else {
				struct_appAuth noAuth =new  struct_appAuth();
				noAuth.setAppTypeCode(appType);
				noAuth.setAppAuthTypeCode(-1);
				appData  = ExecuteRefreshAppData(noAuth);
			}
			// Reached only when data came back, since the loop above repeats until it does.
			appAuthSuccess = true;
			break;
			
		}
		return appData;
	}
	
	/**
	 * Never returns null; a null name is stored as "".
	 */
	public String getAppInstanceName(){
		if(appInstanceName == null)
			appInstanceName = "";
		return appInstanceName;
	}
	public void setAppInstanceName(String instanceName){
		appInstanceName = instanceName;
	}
	/**
	 * Opens the modal authentication dialog under the owner, cast to JDialog; true unless the user
	 * canceled.
	 */
	private boolean appAuth(struct_app_auth_info appAuth){
		int appType = appAuth.getAppTypeCode();
		appAuth.setAppTypeCode(appType);
		String title = getAuthDialogTitle(appType);
		auth = new DlgAppAuth(this,(JDialog)plParent,title,true);
		auth.initial(false,serverID,appAuth,appInstanceName);
		auth.setVisible(true);
		return !auth.isCanceled();
	}
	
	/**
	 * Three app type codes get fixed titles and every other code a generic one.
	 */
	private String getAuthDialogTitle(int appType){
		String title;
		switch (appType){
		case 1:
			title = "ORACLE";
			break;
		case 3:
			title = "SYBASE";
			break;
		case 6:
			title = "SQL Server";
			break;
		default:
			title = "Auth Application";
		}
		return title;
	}
	
	/**
	 * Asks the server for app data with the given credentials. On failure it shows and logs the
	 * error and clears oldAuth, so the next load prompts instead of retrying the same credentials.
	 */
	@Override
	public struct_appDataInfo ExecuteRefreshAppData(struct_appAuth auth){
		PrServerCmdResult out = RoseSys.executeIOServerCommand(133, auth, RoseSys.getIoServerById(serverID));
		if (out.isFailed()){
			Dlg.showConfirm((JDialog)this.plParent, GuiLanguage.msg_box_app_auth_faild.tag_s,out.getError(),GuiLanguage.msgbox_title_message,0,-1);
			GuiCenter.addErrorLog(true, 138, out.getError(),  RoseSys.getServerNameByIoSrvId(this.serverID), null);
			appLogin = false;
			oldAuth = null;
			return null;
		}
		appLogin = true;
		return (struct_appDataInfo)out.getObject();
	}
	 
	/**
	 * Removes children from the last one back; the second loop acts only on children left after
	 * the first.
	 */
	private void clearRootTree(NodeNewAppDsTree tree_expand_root){
		for(int i=tree_expand_root.getChildCount()-1;i>=0;i--){
			NodeNewAppDsTree tree_node = (NodeNewAppDsTree)tree_expand_root.getLastChild();
			rsp_main.removeNode(tree_node);
		}
		int count = tree_expand_root.getChildCount();
		for (int i=0;i<count;i++){
			NodeNewAppDsTree tree_node = (NodeNewAppDsTree)root_tree.getChildAt(0);
			rsp_main.removeNode(tree_node);
		}
	}
	
	/**
	 * Builds the app subtree: each item becomes a chain of type 7 nodes, matched by exact name,
	 * ending in a type 0 leaf stored in itemNodes. Without refresh, the old subtree and itemNodes
	 * are cleared first.
	 */
	private boolean installAppData(struct_appDataInfo appDataInfo,boolean refresh){
		if (!refresh) {
			if (null!=appVnode) rsp_main.removeAllChild(appVnode);
			itemNodes.clear();
		}
		int itemAppCount = appDataInfo.getAppItemCount();
		int appType = appDataInfo.getAppType();
		struct_app_data_item item;
		for (int i=0;i<itemAppCount;i++){
			item = appDataInfo.getAppItemAt(i);
			String itemName = item.getItemName(); 
			int nodeCount = item.getNodesCount();
			NodeNewAppDsTree pnode = appVnode;
			NodeNewAppDsTree tree_node;
			for (int j=0;j<nodeCount;j++){
				struct_app_data_node_info pNode = item.getItemNodeAt(j);
				tree_node = getAppNode(pnode,pNode.getNodeName());
				if (tree_node==null){
					tree_node = new NodeNewAppDsTree(7,pNode.getNodeName());
					NodeNewAppDsList list_node = new NodeNewAppDsList(" ");
					
					// With no saved app rules, non-exclude items start fully selected unless the
					// app type is 7; saved app rules are applied afterwards by installAppRule
					// instead.
					if (item.isExclude()==false&&appRule_vector.size()==0&&7!=appType) tree_node.setSelState(0);
					tree_node.setInclude(item.isExclude()==false);
					tree_node.setExclude(item.isExclude());
					tree_node.setMaySelFlag(pNode.isSelectenable());
					tree_node.setReverseFlag(item.isRev());
					tree_node.setAppDs(true);
					rsp_main.insertNode(pnode, tree_node, list_node,0);
				}
				pnode = tree_node;
			}
			
			NodeNewAppDsTree tree_node_c = new NodeNewAppDsTree(0,itemName);
			tree_node_c.setInclude(item.isExclude()==false);
			tree_node_c.setExclude(item.isExclude());
			if (0==appRule_vector.size()&&item.isExclude()==false&&7!=appType){	 
				tree_node_c.setSelState(0);
			}	
			tree_node_c.setAppendInfo(item.getAppendInfo());
			tree_node_c.setMaySelFlag(false);
			tree_node_c.setAppDs(true);
			tree_node_c.setReverseFlag(item.isRev());
			// A new item whose recursion flag is on makes the parent dialog show its app check
			// box.
			if (tree_node_c.isRecursion()){
				((DlgDefineDsRule)this.plParent).setCbappVisable(true);
			}
			itemNodes.addElement(tree_node_c);
			rsp_main.insertNode(pnode, tree_node_c, new NodeNewAppDsList(""),-1);
		}
		
		// Saved app rules decide each item's state only once all items exist.
		if (0!=appRule_vector.size()){
			installAppRule();
			rsp_main.repaint();
		}
		return true;
	}
	
	/**
	 * Sets each item to full or none from the saved app rules, then recomputes its ancestors.
	 */
	private void installAppRule(){
		NodeNewAppDsTree itemNode;
		int cnt = itemNodes.size();
		for (int i=0;i<cnt;i++){
			itemNode = itemNodes.elementAt(i);
			if (isSelAppRule(itemNode)){
				itemNode.setSelState(0);
			} else{
				itemNode.setSelState(1);
			}
			itemNode.ChangeAncestorStatus();
		}
	}
	
	/**
	 * An exclude rule covering the node wins over any include; otherwise an app include covering
	 * it selects it and sets its logic-extend and recursion flags from IsExAppRules.
	 */
	private boolean isSelAppRule(NodeNewAppDsTree node){
		int cnt = appRule_vector.size();
		for (int i=0;i<cnt;i++){
			struct_dataset_rule rule = appRule_vector.elementAt(i);
			if (!rule.isInclude()
					&&isSubPath(node.toString(),rule.getPath(),seprator,pathIgnorCase,true)
			)return false;
		}
		for (int i=0;i<cnt;i++){
			struct_dataset_rule rule = appRule_vector.elementAt(i);
			if (rule.isApp()&&rule.isInclude()
					&&isSubPath(node.toString(),rule.getPath(),seprator,pathIgnorCase,true)
			){
				if (node.isMaySel()) node.setLogicExtend(IsExAppRules);
				if (!IsExAppRules) node.setRecursion(IsExAppRules);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Exact name match among the direct children, or null.
	 */
	private NodeNewAppDsTree getAppNode(NodeNewAppDsTree pnode,String appPath){
		int count = pnode.getChildCount();
		NodeNewAppDsTree _node;
		for (int i=0;i<count;i++){
			_node = (NodeNewAppDsTree)pnode.getChildAt(i);
			if (RoseString.isEqual(_node.toString(), appPath))  return _node;
		}
		return null;
	}
	
	/**
	 * App rules are searched before file rules.
	 */
	private struct_dataset_rule getRuleByPath(String path){
		struct_dataset_rule rule = getRuleBasedPath(appRule_vector,path);
		if (rule==null) rule = getRuleBasedPath(fileRule_vector,path);
		return rule;
	}
	
	/**
	 * Lists the server's volumes, adds one for each rule whose volume was not reported, then adds
	 * a volume node with a placeholder for each and sets its state from the rules. A failed
	 * command is logged and returns false; a null reply counts as no volumes.
	 */
	private boolean initVolume(NodeNewAppDsTree tree_expand_root,boolean refresh){
		if (refresh)clearRootTree(tree_expand_root);
		
		PrServerCmdResult out = RoseSys.executeIOServerCommand(42,null, RoseSys.getIoServerById(serverID));
		if (out.isFailed()){
			GuiCenter.addErrorLog(true, 52, out.getError(),  RoseSys.getServerNameByIoSrvId(this.serverID), null);
			return false;
		}
		struct_rsp_query_volume rqv = (struct_rsp_query_volume)out.getObject();
		Vector<struct_volume> vector;
		if (rqv==null)vector = new Vector<struct_volume>(2,1);
		else vector = rqv.getVolumes();
		
		// rules on volumes the server no longer reports still get a volume node
		Vector<struct_dataset_rule> allRule_ex_vector = new Vector<struct_dataset_rule>(5,5);
		// Rules whose path starts with a reported volume name, ignoring case, leave the extra
		// list, so only rules on unreported volumes remain.
		allRule_ex_vector.addAll(allRule_vector);  
		for (struct_dataset_rule ds_rule:allRule_vector){
			String path = ds_rule.getPath();
			for (struct_volume sv:vector){
				if (path.toLowerCase().startsWith(sv.getVolumeName().toLowerCase())){
					allRule_ex_vector.remove(ds_rule);
				}
			}
		}
		
		for (struct_dataset_rule ds_rule:allRule_ex_vector){
			String path = ds_rule.getPath();
			boolean find = false;
			for (struct_volume sv:vector){
				if (path.toLowerCase().startsWith(sv.getVolumeName().toLowerCase())){
					find  =true;
					break;
				}
			}
			if (find ==false){
				struct_volume vol = new struct_volume();
				// The volume name is the text before the first separator, e.g. "E:\x\" gives "E:";
				// every rule path here must contain a separator or substring throws.
				vol.setVolumeName(path.substring(0,path.indexOf(seprator)));
				vector.add(vol);
			}
		}
		NodeNewAppDsTree tree_node,virtualNode;
		int v_count = vector.size();
		for (int i=0;i<v_count;i++){
			struct_volume volume = vector.elementAt(i);
			String volumeName = volume.getVolumeName();
			
			// Server type 1 keeps the name unchanged, while all others get the separator appended,
			// which matches how toDirPath builds paths from volumes.
			if (1 != ioSrv.get_server_type()){
				volumeName +=seprator;
			}
			tree_node = new NodeNewAppDsTree(6,volumeName);
			tree_node.setAppStr(volume.getVolumeLabel());
			virtualNode = new NodeNewAppDsTree(-2,"");	
			rsp_main.insertNodeToTree(tree_node, virtualNode, 0);
			rsp_main.insertNode(tree_expand_root, tree_node, new NodeNewAppDsList(""), -1);
			
			struct_dataset_rule tempRule = getRuleByPath(volumeName);
			if (tempRule!=null){
				tree_node.setRecursion(tempRule.isRecsub());
				tree_node.setUsePagefile(tempRule.isUsePagefile());
				tree_node.setCheckPoint(tempRule.isCheckPoint());
				tree_node.setNotTargetLock(tempRule.isNotTargetLock());
				tree_node.setRuleNode(true);
			}
			// Full when an include covers the volume, turned to half when exceptions lie below;
			// otherwise half when an include lies below it.
			if (isCanAllSel(volume.getVolumeName()+seprator)){
				tree_node.setSelState(0);
				if (isHalfSelAfterAllSel(volume.getVolumeName()+seprator,true)){
					tree_node.setSelState(2);
				}
			} else if (isHalfSel(volume.getVolumeName()+seprator)){  
				tree_node.setSelState(2);
			}
			
			// Rule paths under the volume are expanded, and the list text shows any wildcard
			// patterns.
			expandFileRuleNodesByParentNode(tree_node);
			updateNodeAttValue(tree_node);
		}
		return true;
	}
	/**
	 * Inserts an empty row at index 0 under the node's list entry; false for a null node or a node
	 * with no path.
	 */
	boolean insertSpaceInfoToAppList(NodeNewAppDsTree tree_parent_node)
	{
		if( tree_parent_node == null ) 
			return false;

		String dirpath = toDirPath(tree_parent_node,seprator);
		if( dirpath == null ) 
			return false;
		
		ExpandTreeLtNode attr_node = new ExpandTreeLtNode("");
		
		rsp_main.insertNodeToList(tree_parent_node.getListNode(),attr_node,0);

		return true;
	}
	/**
	 * Loads one directory level from the server. Without refresh this happens only when the node
	 * has no children, which expandNode ensures by removing the placeholder first; refresh removes
	 * the old children itself. Afterwards, nodes for saved rule paths are added, even for names
	 * the server no longer lists.
	 */
	boolean getNextDirInformation(NodeNewAppDsTree tree_parent_node,boolean refresh)
	{	
		if( tree_parent_node == null ) 
			return false;
		if(tree_parent_node.getChildCount() !=0 && !refresh) return false;
		PrServerCmdResult out;
		String dirpath = toDirPath(tree_parent_node,seprator);
		if( dirpath == null ) 
			return false;
		if (refresh)for(int i=tree_parent_node.getChildCount()-1;i>=0;i--){
			NodeNewAppDsTree tree_node = (NodeNewAppDsTree)tree_parent_node.getLastChild();
			rsp_main.removeNode(tree_node);
		}
		// The local osType, derived from the separator, only tells isFile and getAttributes how to
		// read each entry.
		int osType = RoseTools.getOSTypeBasePathSeperater(seprator);
		
		struct_query_dir  qdir = new struct_query_dir();
		qdir.setSourcePath(dirpath);
		out = RoseSys.executeIOServerCommand(43,qdir,RoseSys.getIoServerById(serverID));
		if(out.isFailed())
		{
			Toolkit.getDefaultToolkit().beep();
			GuiCenter.addErrorLog(true, 139, out.getError(),  root_tree.toString(), dirpath);
			return false;
		} 
		struct_rsp_query_dir rqd = (struct_rsp_query_dir)out.getObject();
		if (rqd==null)return false;
		
		Vector<struct_file_info> vector = rqd.getFiles();
		
		int  i ;
		NodeNewAppDsList attr_node;
		NodeNewAppDsTree tree_node,tree_node_c;
		int type;
		int index;
		
		int  capacity = vector.size();
		if (0!=capacity){
			for(i= 0;i < capacity;i++ )
			{
				struct_file_info fi = vector.elementAt(i);
				// System folders are left out, but only directly under a volume.
				if (tree_parent_node.getNodeType()==6&&isSystemDir(fi.getFilename())  ) continue;
				// Files are appended with their size text; folders go to the top with their
				// attributes and a placeholder child.
				if (fi.isFile(osType)){ 
					type = 5;
					attr_node = new NodeNewAppDsList(fi.getSizeString()); 
					index =-1; 
				} else {
					type = 4;
					index=0;
					attr_node = new NodeNewAppDsList(fi.getAttributes(osType)); 
				}
				tree_node = new NodeNewAppDsTree(type,fi.getFilename());
				rsp_main.insertNode(tree_parent_node, tree_node, attr_node,index);
				
				if (type == 4){
					tree_node_c = new NodeNewAppDsTree(-2,"");
					rsp_main.insertNodeToTree(tree_node, tree_node_c,0);
				}
			}
		}
		Vector<struct_dataset_rule> tmpRules = getRulePathBasePreStr(dirpath);
		if (null!=tmpRules){
			for (struct_dataset_rule rule:tmpRules){
				// Cuts the rule path after the directory's last separator, e.g. dirpath "C:\a\"
				// and rule "C:\a\b\c.txt" give "b\c.txt".
				String rulePath = rule.getPath().substring(dirpath.lastIndexOf(seprator)+1);
				checkPathExistOnServer(tree_parent_node,rule,rulePath);
			}
		}
		return true;
	}
	
	/**
	 * Rules whose path contains preStr, app rules first; never null.
	 */
	private Vector<struct_dataset_rule> getRulePathBasePreStr(String preStr){
		Vector<struct_dataset_rule> rules = getRulesBySubRulePath(appRule_vector,preStr);
		rules.addAll(getRulesBySubRulePath(fileRule_vector,preStr));
		return rules;
	}
	
	/**
	 * After a folder expands, gives each child its rule flags and a state. App nodes are skipped
	 * because installAppData sets theirs.
	 */
	private void setChildrenNodeState(NodeNewAppDsTree pNode){
		if (-3==pNode.getNodeType()||pNode.isAppDs()) return;
		int child_count = pNode.getChildCount();
		NodeNewAppDsTree childNode;
		for (int i=0;i<child_count;i++){
			childNode = (NodeNewAppDsTree)pNode.getChildAt(i);
			String nodePath = toDirPath(childNode,seprator);
			
			struct_dataset_rule tempRule = getRuleByPath(nodePath);

			if (tempRule!=null){
				childNode.setRecursion(tempRule.isRecsub());
				childNode.setUsePagefile(tempRule.isUsePagefile());
				childNode.setCheckPoint(tempRule.isCheckPoint());
				childNode.setNotTargetLock(tempRule.isNotTargetLock());
				childNode.setInclude(tempRule.isInclude());
				childNode.setRuleNode(true);
			}
			// Checks run in order and later ones win: full when an include covers the child, half
			// when exceptions exist below, and none for a folder under an old exclude.
			if (isCanAllSel(nodePath)){
				childNode.setSelState(0);
				if (isHalfSelAfterAllSel(nodePath,childNode.getNodeType()== 4)){
					childNode.setSelState(2);
				}
				if (childNode.getNodeType()== 4
						&& isNotSelDirAfterAllSel(nodePath) ){
					childNode.setSelState(1);
				}
			} else if (isHalfSel(nodePath)){
				childNode.setSelState(2);
			} else {
				childNode.setSelState(1);
			}
			updateNodeAttValue(childNode);
		}
	}
	
	/**
	 * Names hidden under a volume; on type 0 they are compared ignoring case, elsewhere exactly.
	 */
	private boolean isSystemDir(String fileName){
		if (0!=ioSrv.get_server_type()){
			if (fileName.equals("proc")
					||fileName.equals("dev")
					||fileName.equals("sys")
			)return true;
		} else {
			if (  fileName.equalsIgnoreCase("pagefile.sys")
					|| fileName.equalsIgnoreCase("System Volume Information")
					|| fileName.equalsIgnoreCase("RECYCLER")
					|| fileName.equalsIgnoreCase("Recycled")
			)return true;
		}
		return false;
	}
	
	/**
	 * Right-click: selects the row at the press position, enables the popup items for the node's
	 * type and rule, and shows the menu only if at least one item is usable. The app node also
	 * gets the relogin popup.
	 */
	void tr_left_mouseReleased(MouseEvent e) {
		
		if( SwingUtilities.isRightMouseButton(e) ){
			TreePath path = tr_left.getPathForLocation(mouseX,mouseY);
			if( path == null ) return;
			tr_left.setSelectionPath(path);
			pop_node =(NodeNewAppDsTree )path.getLastPathComponent();
			if (pop_node == null) return;
			boolean flag = false;
			int type = pop_node.getNodeType();
			if (isShareDeviceParentAndAncestor(toDirPath(pop_node,seprator))) return;
			if (!(type==6||type==4)||pop_node.isVirutal())
			{
				mi_refresh.setEnabled(false);
			} else {
				mi_refresh.setEnabled(true);
				flag = true;
			}
			if ((type==1||
				type==3||
				type==6||
				type==4)){
				// Add Rule is off for exclude rule nodes and for volumes on non-type-0 servers.
				if (pop_node.isRuleNode()&&pop_node.isNotSel()){
					mi_add_rule.setEnabled(false);
				} else if (0!=osType&&type==6){
					mi_add_rule.setEnabled(false);
				} else {
					mi_add_rule.setEnabled(true);
					flag = true;
				}
			}else {
				mi_add_rule.setEnabled(false);
			}
			
			// Recurse and Modify need a rule node for which isCommonRule holds; the recurse label
			// shows the toggle's next action.
			if ( pop_node.isRuleNode()&&pop_node.isCommonRule()) {
				mi_recurse.setEnabled(true);
				mi_mod_rule.setEnabled(true);
				mi_recurse.setText((pop_node.isRecursion()?GuiLanguage.unrecurse_tring.tag_s:GuiLanguage.recurse_tring.tag_s)
						+(GuiLanguageTools.is_language_english()?"":"(E)") );
				flag = true;
			} else {
				mi_recurse.setEnabled(false);
				mi_mod_rule.setEnabled(false);
			}
			
			if (flag) pop_menu.show(tr_left,mouseX,mouseY); 
			if (type == -3) {
				mi_app_relogin.setEnabled(true);
				pop_app.show(tr_left,mouseX, mouseY);
			}
		}
		rsp_main.repaint();
	}
	
	// True when the path is a strict ancestor of a shared volume's mount point.
	private boolean isShareDeviceParentAndAncestor(String path){
		String mountPoint = null;
		if (path == null || path.trim().isEmpty()) return false;
		if(0 == this.ioSrv.get_server_type()){
			return false;
		}
		for(String volume : this.shareVolumeList){
			mountPoint = volume;
			if(mountPoint == null) continue;
			mountPoint = mountPoint.trim();
			if(mountPoint.isEmpty()) continue;
			if(!mountPoint.toLowerCase().startsWith(path.toLowerCase())) continue;
			if(mountPoint.length() > path.length()){
				return true;
			}
		}
		return false;
	}
	
	private String getAppDatasetPath(String nodePath){
		if (nodePath==null)return null;
		return nodePath.substring(0,nodePath.lastIndexOf(seprator)+1);
	}
	
	/**
	 * Only key presses count; space toggles the selected row.
	 */
	void tr_left_KeyBoardRespond(KeyEvent e) {
		if (e.getID()!=KeyEvent.KEY_PRESSED)return;
		if (e.getKeyCode()==KeyEvent.VK_SPACE){
			dealSpace();
		}
	}
	 
	/**
	 * In the list, space toggles and the arrow keys are passed to the scroll pane.
	 */
	void lt_right_KeyBoardRespond(KeyEvent e) {
		if (e.getID()!=KeyEvent.KEY_PRESSED)return;
		switch  (e.getKeyCode()) {
		case KeyEvent.VK_SPACE:
			dealSpace();
			break;
		case KeyEvent.VK_LEFT:
			rsp_main.dealListLeftArrow();
			break;
		case KeyEvent.VK_RIGHT:
			rsp_main.dealListRightArrow();	
			break;
		default:
			break;
		}	
	}
	
	/**
	 * The list's selected index is used as the tree row, which relies on the two columns sharing
	 * rows.
	 */
	private void dealSpace() {
		TreePath path;
		int row = lt_right.getSelectedIndex(); 
		if( row < 0 ) return;
		path = tr_left.getPathForRow(row);
		if( path == null ) return;
		dealPathNodeSelStateChanged((NodeNewAppDsTree )path.getLastPathComponent());
		dsRuleTreeSelectionChanged(null);
		rsp_main.repaint();
	} 
	
	/**
	 * Toggles a node between selected and not, records the matching file rule or checks the app
	 * rules, then updates descendants and ancestors. Root, type 1 and type 2 nodes are ignored,
	 * and so are volumes on non-type-0 servers.
	 */
	private void dealPathNodeSelStateChanged(NodeNewAppDsTree operateNode){
		 
		if( operateNode==null) return;
		int type = operateNode.getNodeType();
		if (type ==3
				||type ==1
				||type==2 
		) return;
		
		if (0 != osType && type == 6)	return;
		String path = toDirPath(operateNode,seprator);
		
		if( operateNode.isSelect())
		{
			// A half node becomes full; a full node becomes empty and stays a rule node only if
			// its parent is one.
			if(operateNode.isSelHalf()){
				operateNode.setSelState(0);
				operateNode.setRuleNode(true);
			}
			else
			{
				operateNode.setSelState(1);
				
				if(operateNode.isAppDs()){
					operateNode.setRuleNode(operateNode.IsParentRuleNode());
				}
				else
				{
					operateNode.setRuleNode(operateNode.IsParentRuleNode());
				}
			}
		}  
		else
		{
			if(!operateNode.isAppDs())	
			{	
				
				// Selecting a file node toggles its rule-node flag before the clash check against
				// the file rules, and the check aborts the selection with a message when it fails.
				Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>(fileRule_vector);
				
				operateNode.setRuleNode(!operateNode.IsParentRuleNode());
				
				if (!checkClashedRule(existedRules, path,true, pathIgnorCase, seprator))
				{
					Dlg.showMessage(this, GuiLanguage.msgbox_rule_clashed.toString()+operateNode.toString(),
							0, GuiLanguage.msgbox_title_error.toString(),   0);
					return;
				}
				
			}
			else{
				// An emptied itemNodes is restored from the last clone before app conflicts are
				// checked.
				if(itemNodes.size()==0&&null != oldItemNodes) itemNodes = (Vector<NodeNewAppDsTree>)oldItemNodes.clone();
				if (!checkIfNewAppRuleConflicted(operateNode)) return;
			}
			operateNode.setSelState(0);
		} 
		if (!operateNode.isAppDs())
		{
			// createDSRule decides whether a rule is stored; a null rule means an enclosing
			// recursive include already covers the path.
			struct_dataset_rule rule = createDSRule(path,operateNode.isSelect(),isDirPath(path));
			if( rule!=null )
			{
				operateNode.setInclude(rule.isInclude());
				operateNode.setRecursion(rule.isRecsub());
				operateNode.setUsePagefile(rule.isUsePagefile());
				operateNode.setCheckPoint(rule.isCheckPoint());
				operateNode.setNotTargetLock(rule.isNotTargetLock());
			}
			// Clearing or fully selecting a node makes the saved rules below it redundant.
			if (!operateNode.isSelect()||operateNode.isSelFull()) deleteChildRules(oldRule_vector,path,true,false);
			if(!operateNode.isInclude())
			{
				// An exclude node takes page-file and checkpoint settings from its nearest include
				// ancestor, and so does its rule.
				NodeNewAppDsTree operateParentRuleNode = GetParentRuleNode(operateNode);
				if(operateParentRuleNode!=null)
				{
					operateNode.setUsePagefile(operateParentRuleNode.isUsePagefile());
					operateNode.setCheckPoint(operateParentRuleNode.isCheckPoint());
					if( rule!=null )
					{
						rule.setUsePagefile(operateParentRuleNode.isUsePagefile());
						rule.setCheckPoint(operateParentRuleNode.isCheckPoint());
					}
				}
			}
		}
		ChangeChildRunleState(operateNode); 
		operateNode.ChangeAncestorStatus();
		operateNode.ChangeChildStatus(operateNode.getSelState());
		tr_left.repaint();
	}
	
	/**
	 * Nearest ancestor whose include flag is set, or null.
	 */
	private NodeNewAppDsTree GetParentRuleNode(NodeNewAppDsTree node){
		
		NodeNewAppDsTree p_node = (NodeNewAppDsTree)node.getParent();
		if (p_node==null) return null;
		if(p_node.isInclude())
		{
			return p_node;
		}
		
		return GetParentRuleNode(p_node);
	}
	
	/**
	 * Sets the node's rule flag: when some selectable ancestor is a rule node, a full node is not
	 * a rule and any other state makes it one and sets the parent half; with no such ancestor,
	 * only a full node is a rule.
	 */
	public void ChangeParentRuleState(NodeNewAppDsTree treeNode){
		NodeNewAppDsTree parentNode = (NodeNewAppDsTree)treeNode.getParent();
		
		boolean isParentRuleNode = false;
        
		for(NodeNewAppDsTree tmpParentNode = parentNode;tmpParentNode!=null&&tmpParentNode.isMaySel();
		    tmpParentNode = (NodeNewAppDsTree)tmpParentNode.getParent())
		{
			if(tmpParentNode.isRuleNode()){
				isParentRuleNode = true;
				break;
			}
		}
		
		if(isParentRuleNode)
		{
			if(treeNode.getSelState() == 0)
			{
				treeNode.setRuleNode(false);
			}
			else{
				parentNode.setSelState(2);
				treeNode.setRuleNode(true);
			}
			
		}
		else
		{
			if(treeNode.getSelState() == 0)
			{
				treeNode.setRuleNode(true);
			}
			else{				
				treeNode.setRuleNode(false);
			}
		}
	}
	
	/**
	 * A full node takes the rule flag off every descendant; the descent continues through each
	 * child but clears further only below full ones.
	 */
	public void ChangeChildRunleState(NodeNewAppDsTree parentNode){
		int childCount = parentNode.getChildCount();
		if(parentNode.getSelState()==0)
		{
			for (int i = 0; i < childCount; i++) {
				
				NodeNewAppDsTree childNode =(NodeNewAppDsTree)parentNode.getChildAt(i);
				
				childNode.setRuleNode(false);
				ChangeChildRunleState(childNode);
			}
		}
	}
	
	/**
	 * Recomputes the parent from its children: it starts at 1, becomes 2 on a half child or when
	 * selected with an unselected child, becomes 0 when all children are fully selected, and 2
	 * when only some are. Then the node's own ancestor update runs from the parent.
	 */
	public void ChangeAncestorStatus(NodeNewAppDsTree node){         
		NodeNewAppDsTree p_node = (NodeNewAppDsTree)node.getParent();
		NodeNewAppDsTree c_node,v_node;
		if (p_node==null) return;
		p_node.setSelState(1);    
		
		int c_count= p_node.getChildCount();  
		for (int i=0;i<c_count;i++){
			c_node = (NodeNewAppDsTree)p_node.getChildAt(i);
			if(c_node.isSelect()){
				if(!p_node.isSelHalf() && c_node.isSelHalf())
				{				
					p_node.setSelState(2);
					p_node.setRuleNode(true);
				}
			}else if(p_node.isSelect())
			{					
				p_node.setSelState(2);
				p_node.setRuleNode(true);				
			}
			if (p_node.isSelHalf()) break;
		}
		
		if( !p_node.isSelect()||!p_node.isSelHalf() )
		{
			c_count= p_node.getChildCount();
			int allSelChildCnt = 0;
			for (int i=0;i<c_count;i++){
				v_node = (NodeNewAppDsTree)p_node.getChildAt(i);
				if (v_node.isSelect()){
					if (v_node.isSelHalf()){
						p_node.setSelState(2);
						p_node.setRuleNode(true);
					} else allSelChildCnt++;
				}
				if (p_node.isSelHalf())break;
			}
		
			if (allSelChildCnt==c_count){
				p_node.setSelState(0);
				p_node.setRuleNode(true);
			} else if(allSelChildCnt >0 ) {
				p_node.setSelState(2);
				p_node.setRuleNode(true);
			}
		}

		p_node.ChangeAncestorStatus();
	}
	
	/**
	 * Builds the file rule for a toggled path: selected gives a recursive include, unselected a
	 * recursive exclude, and files are never recursive. compareToRuleVector then decides whether
	 * it is stored.
	 */
	synchronized struct_dataset_rule createDSRule(String Rule_path ,boolean isSelected,boolean isDir){ 
		struct_dataset_rule ds_r = new struct_dataset_rule();
		ds_r.setPath(Rule_path);
		ds_r.setApp(false);
		ds_r.setDirRule(isDir);

		if(isSelected == true)
		{
			ds_r.isInclude = 1;
			ds_r.isRecSub = 1;
		}
		else
		{
			ds_r.isInclude = 0;
			ds_r.isRecSub  = 1;	
		}
		if ( !isDir){
			ds_r.isRecSub = 0;
		}
		int value;
		
		// Result 2 drops the rule; result 1 stores it; a selected path is stored with result 0
		// too, while an unselected one with result 0 is returned but not stored.
		value = compareToRuleVector(Rule_path,!isDir,ds_r.isInclude());
		
		if (value == 2)
			return null;
		else
		{
			if(value == 1 || isSelected == true){
				fileRule_vector.addElement(ds_r);
			}
		}
		
		return ds_r;
	}
	
	
	// 0: rule not needed, 1: add the rule, 2: already covered by a recursive parent include rule
	int compareToRuleVector(String path, boolean isFile,boolean isInclude)
	{
		boolean delete = false;
		struct_dataset_rule ds;
		String rulePath;
		int v_count = fileRule_vector.size();
		if(pathIgnorCase) path =  path.toLowerCase();				
		for ( int i=0;i<v_count;i++ ) {
			ds = fileRule_vector.elementAt(i);
			rulePath = ds.getPath();
			if(pathIgnorCase) rulePath = rulePath.toLowerCase();
			if((!isFile && rulePath.indexOf(path)==0 || (isFile && rulePath.equals(path))))
			{
				if(path.equals(rulePath) && ds.isInclude() && !isInclude)    
					delete = true;
				fileRule_vector.removeElement(ds);
				v_count--;
				i--;
			}
		}
 
		int location=-1,pathLen=0;
		ds = null;
		// For includes, only strict prefixes count: the nearest one being an exclude forces a new
		// rule, and a recursive directory include makes the new rule redundant.
		if(isInclude)
		{
			for ( int k=0;k<v_count;k++ ) {
				ds = fileRule_vector.elementAt(k);
				rulePath = ds.getPath();
				if(pathIgnorCase) rulePath = rulePath.toLowerCase();
				int length = rulePath.length();
				if (path.indexOf(rulePath)==0 && !path.equals(rulePath) && length>pathLen)
				{
					pathLen = length;
					location = k;
				}
				
			}
			if( location!= -1)
			{
				ds = fileRule_vector.elementAt(location);	
				if(!ds.isInclude()) return 1;
					
				if(ds.isInclude() && ds.isRecSub == 1 && ds.isDirRule())
				{
					struct_dataset_rule ds_t;
					for ( int j=0;j<v_count;j++ ) {
						ds_t = fileRule_vector.elementAt(j);
						rulePath = ds_t.getPath();
						if(pathIgnorCase) rulePath = rulePath.toLowerCase();
						if(path.equals(rulePath))
						{
							fileRule_vector.removeElement(ds_t);
							v_count--;
							break;
						}
					}
					return 2;
				}	
			}
		}
		v_count = fileRule_vector.size();
		ds = null;
		location = -1;
		pathLen = 0;
		// The nearest prefix, including an equal path, being a recursive exclude means the path is
		// already excluded.
		for ( int k=0;k<v_count;k++ ) {
			ds = fileRule_vector.elementAt(k);
			rulePath = ds.getPath();
			if(pathIgnorCase) rulePath = rulePath.toLowerCase();
			int length = rulePath.length();
			if (path.indexOf(rulePath)==0 && length>pathLen)
			{
				pathLen = length;
				location = k;
			}
		}
		if( location!= -1)
		{
			ds = fileRule_vector.elementAt(location);
			if(!ds.isInclude() && ds.isRecSub == 1)
				return 0;						
		}

		if(delete)
			return 0; 
		return 1;
	}
	
	/**
	 * Rebuilds the combined list the same way as getRuleList, without assigning ids, and returns
	 * its size.
	 */
	public int getRuleCount(){
		allRule_vector.removeAllElements();
		appRule_vector.removeAllElements();
		allRule_vector.addAll(new Vector<struct_dataset_rule>(fileRule_vector));
		// Before app data is loaded, the saved app rules are kept as they are so the app part is
		// not lost.
		if (appAuthSuccess){
			allRule_vector.addAll(getAppRules(isRevAppRules));
		} else {
			for (int i=0,count=this.oldRule_vector.size();i<count;i++){
				struct_dataset_rule oldRule = oldRule_vector.elementAt(i);
				if (oldRule.isApp())allRule_vector.add(oldRule);
			}
		}
		allRule_vector = this.mergeSameRules(allRule_vector);
		return allRule_vector.size();
	}
	

	/**
	 * Returns the final rule list: file rules plus app rules from the tree, or the saved app rules
	 * when app data never loaded, with duplicates merged.
	 */
	public Vector<struct_dataset_rule> getRuleList(){
		allRule_vector.removeAllElements();
		appRule_vector.removeAllElements();
		allRule_vector.addAll(new Vector<struct_dataset_rule>(fileRule_vector));
		if (appAuthSuccess){
			allRule_vector.addAll(getAppRules(isRevAppRules));
		} else {
			for (int i=0,count=this.oldRule_vector.size();i<count;i++){
				struct_dataset_rule oldRule = oldRule_vector.elementAt(i);
				if (oldRule.isApp())allRule_vector.add(oldRule);
			}
		}
		allRule_vector = this.mergeSameRules(allRule_vector);
		// keep the ids of rules that existed before, give new rules the first free id
		if(!allRule_vector_old.isEmpty()){
			for(struct_dataset_rule oldRule : allRule_vector_old){
				for(struct_dataset_rule newRule : allRule_vector){
					if(RoseString.isEqual(oldRule.getPath(), newRule.getPath(), 0!=osType)){
						newRule.ruleId = oldRule.ruleId;
					}
				}
			}
		}
		// Rules still at ruleId -1 get the smallest id not yet in use, counting up from 0: with 0
		// and 2 taken, two new rules get 1 and then 3.
		byte ruleId = 0;
		for(int i = 0;i<allRule_vector.size();i++){
			struct_dataset_rule rule = allRule_vector.get(i);
			if(rule.ruleId == -1){
				byte id = 0;
				do{
					id = ruleId++;
				}while(isRuleIdExists(id));
				rule.ruleId = id;
			}
		}
		return allRule_vector;
	}
	
	/**
	 * Linear scan of allRule_vector.
	 */
	private boolean isRuleIdExists(byte id){
		for(struct_dataset_rule newRule : allRule_vector){
			if(newRule.ruleId == id) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a new vector without later rules that equal an earlier one on the same path (by
	 * equals, not identity), or the input itself when it is null or empty.
	 */
	public Vector<struct_dataset_rule> mergeSameRules(Vector<struct_dataset_rule> toMergedRules){
		if (null==toMergedRules||0==toMergedRules.size()) return toMergedRules;
		Vector<struct_dataset_rule> mergedRules = new Vector<struct_dataset_rule>();
		mergedRules.addAll(toMergedRules);
		Vector<struct_dataset_rule> existedRules;
		for(struct_dataset_rule rule: toMergedRules){
			if(!mergedRules.contains(rule))continue;
			// Rules already removed as duplicates are skipped by the contains check above.
			existedRules = getExistedRuleByRulePath(mergedRules,rule.getPath());
			if(null!=existedRules){
				for(struct_dataset_rule existedRule:existedRules){
					if((existedRule == rule) || !existedRule.equals(rule))continue;
					mergedRules.remove(existedRule);
				}
			}
		}
		return mergedRules;
	}
	
	/**
	 * All rules whose path equals rulePath, ignoring case when pathIgnorCase is set; null when
	 * there are none.
	 */
	public Vector<struct_dataset_rule> getExistedRuleByRulePath(Vector<struct_dataset_rule> entireRules, String rulePath){
		if (null == entireRules || 0 == entireRules.size() || null == rulePath || "".equals(rulePath.trim())) {
			return null;
		}
		Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>();
		rulePath = pathIgnorCase ? rulePath.toLowerCase() : rulePath;
		String existedRulePath;
		for (struct_dataset_rule rule : entireRules) {
			existedRulePath = rule.getPath();
			existedRulePath = pathIgnorCase ? existedRulePath.toLowerCase() : existedRulePath;
			if (rulePath.equals(existedRulePath)) {
				existedRules.add(rule);
			}
		}
		return existedRules.size() > 0 ? existedRules : null;
	}
	
	/**
	 * Rules strictly below a directory path by string prefix; null for file paths or no matches.
	 */
	public Vector<struct_dataset_rule> getExistedSubRuleByRulePath(Vector<struct_dataset_rule> entireRules, String rulePath){
		if (null == entireRules || 0 == entireRules.size() || null == rulePath || "".equals(rulePath.trim())) {
			return null;
		}
		if (!isDirPath(rulePath)) {
			return null;
		}
		Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>();
		rulePath = pathIgnorCase ? rulePath.toLowerCase() : rulePath;
		String existedRulePath;
		for (struct_dataset_rule rule : entireRules) {
			existedRulePath = rule.getPath();
			existedRulePath = pathIgnorCase ? existedRulePath.toLowerCase() : existedRulePath;
			if (!rulePath.equals(existedRulePath) && existedRulePath.indexOf(rulePath) == 0) {
				existedRules.add(rule);
			}
		}
		return existedRules.size() > 0 ? existedRules : null;
	}	
	
	// Selects the node tentatively to see which app rules it would add or remove, then restores it.
	private boolean checkIfNewAppRuleConflicted(NodeNewAppDsTree newSelectedAppNode) {
		// The current app rules are cloned so they can be compared with the rules after the trial
		// selection.
		Vector<struct_dataset_rule> existedAppRules = (Vector<struct_dataset_rule>) getAppRules(isRevAppRules).clone();
		Vector<struct_dataset_rule> newSelectedAppRules = null;
		Vector<struct_dataset_rule> newRemovedAppRules = null;
		Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>(fileRule_vector);
		String rulePath;

		existedRules.addAll(existedAppRules);
		NodeNewAppDsTree tempNode = (NodeNewAppDsTree) newSelectedAppNode.clone();
		newSelectedAppNode.setSelState(0);
		newSelectedAppNode.ChangeAncestorStatus();
		newSelectedAppNode.ChangeChildStatus(newSelectedAppNode.getSelState());
		// Rules present only after the trial selection were added by it; rules present only before
		// were removed by it.
		newSelectedAppRules = (Vector<struct_dataset_rule>) getInsertedItems(existedAppRules, getAppRules(isRevAppRules));
		newRemovedAppRules = (Vector<struct_dataset_rule>) getInsertedItems(getAppRules(isRevAppRules), existedAppRules);
		// The node's earlier state is restored before any check runs, so a rejected selection
		// leaves the tree unchanged.
		newSelectedAppNode.restoreSelectedStatus(tempNode);
		newSelectedAppNode.ChangeAncestorStatus();
		newSelectedAppNode.ChangeChildStatus(newSelectedAppNode.getSelState());
		if (null != newSelectedAppRules) {
			for (struct_dataset_rule newAppRule : newSelectedAppRules) {
				rulePath = newAppRule.getPath();
				// Each added rule must not clash with the app rules that existed before.
				if (!checkClashedRule(existedAppRules, rulePath, newAppRule.isInclude(), pathIgnorCase, seprator)) {
					return false;
				}
			}
		}
		if (null != newRemovedAppRules) {
			for (struct_dataset_rule newAppRule : newRemovedAppRules) {
				rulePath = newAppRule.getPath();
				// A removed rule fails the check when checkClashedRule finds no clash for it among
				// all existing rules.
				if (checkClashedRule(existedRules, rulePath, newAppRule.isInclude(), pathIgnorCase, seprator)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Items in currentItems that oldItems does not contain by equals; all of currentItems when
	 * oldItems is null or empty, and null when currentItems is null.
	 */
	public static Vector<?> getInsertedItems(Vector<?> oldItems, Vector<?> currentItems) {
		if (null == currentItems) {
			return null;
		}
		if (null == oldItems || 0 == oldItems.size()) {
			return currentItems;
		}
		Vector<Object> insertedItems = new Vector<Object>();
		for (Object item : currentItems) {
			if (!oldItems.contains(item)) {
				insertedItems.add(item);
			}
		}
		return insertedItems;
	}
	
	public Vector<struct_dataset_rule> getAppRules(boolean isRepNewFile){
		// Once the app items are loaded, appRule_vector is rebuilt from the selected item nodes on
		// every call, and any rule added to it directly is lost.
		if (itemNodes.isEmpty()) return appRule_vector;
		appRule_vector.removeAllElements();
		NodeNewAppDsTree node;
		struct_dataset_rule  rule;
		String nodeStr;
		
		for (int i=0;i<itemNodes.size();i++){
			node = itemNodes.elementAt(i);
			if (node.isSelFull()){
				rule = new struct_dataset_rule();
				
				rule.setApp(true);
				rule.setInclude(true);
				rule.setUsePagefile(node.isUsePagefile());
				rule.setCheckPoint(node.isCheckPoint());
				rule.setNotTargetLock(node.isNotTargetLock());
				nodeStr = node.toString();
				// In reverse mode a rev item makes a recursive include of its folder, e.g.
				// "D:\db\main.mdf" gives "D:\db\"; otherwise the include sits on the item's own
				// path without recursion.
				if (isRepNewFile&&node.getRev()){
					rule.setDirRule(true);
					rule.setRecsub(true);
					rule.setPath(this.substring(nodeStr, 0, nodeStr.lastIndexOf(seprator) + 1));
				} else {
					rule.setDirRule(nodeStr.charAt(nodeStr.length()-1)==seprator);
					rule.setRecsub(false);
					rule.setPath(toDirPath(node,seprator));
				}
				addAppRule(rule,appRule_vector);
			}
		}
		// In reverse mode, items not fully selected and exclude items that fall under an include
		// become exclude rules, so the folder include does not take them in.
		if (isRepNewFile&&0!=appRule_vector.size()){
			for (int i=0;i<itemNodes.size();i++){
				node = itemNodes.elementAt(i);
				if (node.isSelFull()&&!node.isExcludeAppNode()) continue;
				nodeStr = node.toString();
				if (this.isExcInIncPath(appRule_vector,nodeStr)){
					rule = new struct_dataset_rule();
					rule.setApp(true);
					rule.setInclude(false);
					rule.setRecsub(false);
					rule.setUsePagefile(node.isUsePagefile());
					rule.setCheckPoint(node.isCheckPoint());
					rule.setNotTargetLock(node.isNotTargetLock());
					rule.setDirRule(isDirPath(nodeStr));
					rule.setPath(nodeStr);
					addAppRule(rule, appRule_vector);
				}
			}
		}
		return appRule_vector;
	}
	
    /**
     * Returns null instead of throwing for bad bounds and the same string for the whole range,
     * e.g. ("abc", 1, 3) gives "bc".
     */
    public String substring(String string, int fromIndex, int toIndex){
        if (fromIndex < 0){   
        	return null;
        }
        if (toIndex > string.length()){
        	return null;
        }
        if (fromIndex > toIndex){
        	return null;
        }
        if (0 == fromIndex && toIndex == string.length()) {
            return string;
        }
        int charCount = toIndex - fromIndex;
        char [] charArray = new char[charCount];
        string.getChars(fromIndex, toIndex, charArray, 0);
        return new String(charArray);
    }
    
    public String substring(String string, int fromIndex){
		return substring(string, fromIndex, string.length());
	}
	/**
	 * True when the path ends with the separator; false when RoseString.isNull reports it.
	 */
	private boolean isDirPath(String path){
		if (RoseString.isNull(path))return false;
		else return path.lastIndexOf(seprator)==path.length()-1;
	}
	
	/**
	 * True when any rule in the vector covers the path, including an equal path, whatever the
	 * rule's include flag.
	 */
	private boolean isExcInIncPath(Vector<struct_dataset_rule> appIncVector,String path){
		for (int i=0;i<appIncVector.size();i++){
			struct_dataset_rule rule = appIncVector.elementAt(i);
			if (isSubPath(path,rule.getPath(),seprator,pathIgnorCase,true)) return true;
		}
		return false;
	}
	// Skips rules already covered by a rule of the same kind and drops the ones the new rule covers.
	private void addAppRule(struct_dataset_rule rule,Vector<struct_dataset_rule> toVec){
		struct_dataset_rule tmp_rule;
		int index;
		// E.g. adding "D:\db\a.mdf" when "D:\db\" of the same kind exists is skipped, and adding
		// "D:\db\" removes an existing "D:\db\a.mdf".
		for (index=toVec.size()-1;index>=0;index--){
			tmp_rule = toVec.elementAt(index);
			if (tmp_rule.isInclude()==rule.isInclude()){
				if (isSubPath(rule.getPath(),tmp_rule.getPath(),seprator,pathIgnorCase,true)) return ;
				if (isSubPath(tmp_rule.getPath(),rule.getPath(),seprator,pathIgnorCase,false)) toVec.remove(index);
			}
		}
		toVec.add(rule);
	}
	/**
	 * Tells the wizard page its content changed when the owner is one, then refreshes the wildcard
	 * panels.
	 */
	private void notifyContentChanged(){
		if (plParent!=null&&plParent instanceof WizardStepPanel)((WizardStepPanel)plParent).contentChanged();
		dsRuleTreeSelectionChanged(null);
	}
	
	public void setRuleChangedFlag(boolean changed){
		ruleChanged = changed;
	}
	
	public boolean ruleChangedByUser(){
		return ruleChanged;
	}
	
	/**
	 * Flips recursion on the popup node and on its stored rule, file rules first; a node without a
	 * rule is left alone.
	 */
	void mi_recurse_actionPerformed(ActionEvent e) {
		if (pop_node!=null){
			String path = toDirPath(pop_node,seprator);
			if (path==null) return;
			struct_dataset_rule dsRule = getRuleBasedPath(fileRule_vector,path);
			if (dsRule==null){
				dsRule = getRuleBasedPath(appRule_vector,path);
			}
			if (dsRule!=null){
				pop_node.setRecursion(!pop_node.isRecursion());
				dsRule.setRecsub(pop_node.isRecursion());
				tr_left.repaint();
			}
		}
	}
	
	public int getCurrentAppType(){
		return currentAppType;
	}
	
	public void resetIsRevApp(){
		this.isRevAppRules = false;
	}
	
	/**
	 * Returns 4 when extended app rules are on and 0 otherwise.
	 */
	public int isRevAppRules(){
		return IsExAppRules?4:0;
	}

	/**
	 * Uses the press position saved earlier, removes the node's app rules from the combined list,
	 * then adds extended ones.
	 */
	void mi_app_include_actionPerformed(ActionEvent e) {
		TreePath  path=	tr_left.getPathForLocation(mouseX,mouseY);
		if (path == null) return;
		tr_left.setSelectionPath(path);
		pop_node = (NodeNewAppDsTree)path.getLastPathComponent();
		if (pop_node==null) return;
		clearAppRules(pop_node);
		addExAppRuleFromNode(pop_node);
		rsp_main.repaint();
	}
	
	/**
	 * Marks the node recursive and logically extended, then adds rules child by child, stopping at
	 * the first child that hits the rule limit.
	 */
	private void addExAppRuleFromNode(NodeNewAppDsTree pop_node){
		int count;
		pop_node.setRecursion(true);
		count = pop_node.getChildCount();
		if (pop_node.isMaySel()){
			pop_node.setLogicExtend(true);
		}
		setParentNodeAppExtendRules(pop_node,true);
		for (int i=0;i<count;i++){
			if (!addRevAppDataset((NodeNewAppDsTree)pop_node.getChildAt(i))) break;
		}
		
	}
	
	/**
	 * Sets the child logic-extend flag on every selected ancestor.
	 */
	void setParentNodeAppExtendRules(NodeNewAppDsTree node,boolean isExtendRules){
		NodeNewAppDsTree pnode;
		pnode = (NodeNewAppDsTree)node.getParent();
		while(pnode!=null){
			if(pnode.isSelect())pnode.setChildLogicExtendRules(isExtendRules);
			pnode = (NodeNewAppDsTree)pnode.getParent();
		}
	}
	/**
	 * Adds app rules for every leaf below node and returns false once the rule limit stops it. A
	 * rev include leaf gets a visible recursive rule on its folder plus a hidden recursive rule on
	 * its own path; other leaves get one rule, recursive only when the path ends with the
	 * separator.
	 */
	private boolean addRevAppDataset(NodeNewAppDsTree node){
		struct_dataset_rule dsRule = null;
		if (node==null) return false;
		boolean isRev = node.getRev();
		int count = node.getChildCount();
		if (count>0){
			for (int i=0;i<count;i++){
				NodeNewAppDsTree childNode = (NodeNewAppDsTree)node.getChildAt(i);
				if (!addRevAppDataset(childNode)) return false;
			}
		} else if (isRev&&node.isInclude()){
			dsRule = new struct_dataset_rule();
			dsRule.setDirRule(true);
			dsRule.setInclude(node.isInclude());
			dsRule.setVisiable(true);
			dsRule.setApp(true);
			dsRule.setPath(getAppDatasetPath(node.toString()));
			dsRule.setRecsub(true);
			addExtendRule(dsRule);
			dsRule = new struct_dataset_rule();
			dsRule.setDirRule(true);
			dsRule.setInclude(node.isInclude());
			dsRule.setVisiable(false);
			dsRule.setApp(true);
			dsRule.setPath(node.toString());
			dsRule.setRecsub(true);
		} else {
			dsRule = new struct_dataset_rule();
			if (node.toString().lastIndexOf(seprator)==node.toString().length()-1){
				dsRule.setRecsub(true);
				dsRule.setDirRule(true);
			} else {
				dsRule.setRecsub(false);
				dsRule.setDirRule(false);
			}
			dsRule.setInclude(node.isInclude());
			dsRule.setApp(true);
			dsRule.setPath(node.toString());
		}
		
		// The limit is checked even for inner nodes, which carry no rule of their own.
		if(isFullRulesCount()){
			Toolkit.getDefaultToolkit().beep();
			Dlg.showConfirm((Component)plParent, GuiLanguage.msg_box_rule_count.tag_s,
					0, GuiLanguage.msgbox_title_warn.tag_s, 2,-1);
			return false;
		} 
		if (dsRule!=null)addExtendRule(dsRule);
		return true;
	}

	/**
	 * The limit is 128 file and app rules together.
	 */
	private boolean isFullRulesCount(){
		if( fileRule_vector.size() + appRule_vector.size() >= 128){
			return true; 
		} else {
			return false;
		}
	}
	
	/**
	 * Stores a rule unless one with the same path exists, adds it to the combined list and to the
	 * vector of its kind, then notifies and marks the rules changed.
	 */
	private void addExtendRule(Object rule){
		struct_dataset_rule tempRule;
		if (!hasSameRuleInExtendRule(rule)){
			tempRule = (struct_dataset_rule)rule;
			allRule_vector.add(tempRule); 
			if (tempRule.isApp()) appRule_vector.add(tempRule);
			else fileRule_vector.add(tempRule);
			notifyContentChanged();
			ruleChanged = true;
		}
	}
	
	/**
	 * Same path in the file or app rules, ignoring case only on type 0 servers.
	 */
	private boolean hasSameRuleInExtendRule(Object rule){
		struct_dataset_rule rule_old;
		for (int i=0,count=fileRule_vector.size();i<count;i++){
			rule_old = fileRule_vector.elementAt(i);
			if(0==ioSrv.get_server_type())
			{
				if ((((struct_dataset_rule)rule).getPath().equalsIgnoreCase((rule_old.getPath())))) return true;	
			}
			else
			{
				if ((((struct_dataset_rule)rule).getPath().equals((rule_old.getPath())))) return true;	
			}
		}
		
		for (int i=0,count=appRule_vector.size();i<count;i++){
			rule_old = appRule_vector.elementAt(i);
			if(0==ioSrv.get_server_type())
			{
				if ((((struct_dataset_rule)rule).getPath().equalsIgnoreCase((rule_old.getPath())))) return true;
			}
			else
			{
				if ((((struct_dataset_rule)rule).getPath().equals((rule_old.getPath())))) return true;
			}
		}
		return false;
	}
	
	/**
	 * Collapsing a type 7 node removes list row 0.
	 */
	void tr_left_treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
		TreePath path = e.getPath();
		NodeNewAppDsTree tree_parent = (NodeNewAppDsTree)path.getLastPathComponent();
		if (null==tree_parent)return;
		if (7==tree_parent.getNodeType()){
			rsp_main.removeListNodeAt(0);
		}
	}
	
	/**
	 * Removes, for every leaf below node, the app rules on its exact path, but only from the
	 * combined list.
	 */
	private void clearAppRules(NodeNewAppDsTree node){       
		struct_dataset_rule dsRule = null;
		if (node==null) return;
		int count = node.getChildCount();
		if (count>0){
			for (int i=0;i<count;i++){
				NodeNewAppDsTree childNode = (NodeNewAppDsTree)node.getChildAt(i);
				clearAppRules(childNode);
			}
		} else {
			for (int i=allRule_vector.size()-1;i>=0;i--){
				dsRule = allRule_vector.elementAt(i);
				if (dsRule.isApp()&&dsRule.getPath().equals(node.toString())){ 
					allRule_vector.removeElementAt(i);   
				}
			}
		}
	}
	
	/**
	 * Switches extended app rules for all items; each selected item gets its logic-extend flag,
	 * and recursion is cleared when extension is off. Always returns true.
	 */
	public boolean setAppResverdForAll(boolean isInclude){
		NodeNewAppDsTree node;
		IsExAppRules = isInclude;    
		isRevAppRules = isInclude;
		for (int i=0;i<itemNodes.size();i++){
			node = itemNodes.elementAt(i);
			if (node.isAppDs()&&isSelAppRule(node)){
				if (node.isMaySel()) node.setLogicExtend(IsExAppRules);
				if (!IsExAppRules) node.setRecursion(false);
			}
		}
		rsp_main.repaint();
		return true;
	}


	/**
	 * Forgets the cached credentials, puts the app node back to a single placeholder, and
	 * collapses and expands it so expandNode loads the data again and prompts.
	 */
	void mi_app_relogin_actionPerformed(ActionEvent e) {
		oldAuth = null;
		TreePath selectPath = tr_left.getSelectionPath();
		if(null==selectPath) return;
		NodeNewAppDsTree appNode = (NodeNewAppDsTree)selectPath.getLastPathComponent();
		ensureAppNodeInitialState(appNode);
		if (tr_left.isExpanded(selectPath)) tr_left.collapsePath(selectPath);
		tr_left.expandPath(selectPath);
	}

	/**
	 * An app node with no children gets a placeholder; one already holding only a placeholder is
	 * left; otherwise all children are replaced by a placeholder.
	 */
	private void ensureAppNodeInitialState(NodeNewAppDsTree appNode){
		int childrenCount = appNode.getChildCount();
		if (0==childrenCount) {
			rsp_main.insertNodeToTree(this.appVnode, new NodeNewAppDsTree(-2, "Not availability"),0);
			return;
		}
		NodeNewAppDsTree firstChild = (NodeNewAppDsTree)appNode.getChildAt(0);
		if (-2==firstChild.getNodeType()) return;
		rsp_main.removeAllChild(appNode);
		rsp_main.insertNodeToTree(this.appVnode, new NodeNewAppDsTree(-2, "Not availability"),0);
	}

	void tr_left_treeExpanded(TreeExpansionEvent e) {}

	
	/**
	 * Old rules decide first, and a yes there still needs no exclude above the path; then file
	 * rules and then app rules are tried.
	 */
	public boolean isCanAllSel(String path){ 
		boolean ret = isCanAllSel(oldRule_vector, path);
		if (ret) return !isParentExclude(path);
		ret = isCanAllSel(fileRule_vector, path);
		if (ret) return ret;
		ret = isCanAllSel(appRule_vector, path);
		return ret;
	}

	/**
	 * True when a non-app exclude rule in the file or app rules covers the path, including an
	 * equal path.
	 */
	public boolean isParentExclude(String path){
		struct_dataset_rule rule;
		for (int i=0;i<fileRule_vector.size();i++){
			rule = fileRule_vector.elementAt(i);
			if (!rule.isApp()&&!rule.isInclude()&&isSubPath(path,rule.getPath(),seprator,pathIgnorCase,true))return true;
		}
		for (int i=0;i<appRule_vector.size();i++){
			rule = appRule_vector.elementAt(i);
			if (!rule.isApp()&&!rule.isInclude()&&isSubPath(path,rule.getPath(),seprator,pathIgnorCase,true))return true;
		}
		return false;
	}

	/**
	 * A covering exclude returns false before any include is checked, e.g. include "C:\a\" with
	 * exclude "C:\a\tmp\" gives false for "C:\a\tmp\x".
	 */
	public boolean isCanAllSel(Vector<struct_dataset_rule> rules,String path){
		Vector<struct_dataset_rule> vec = rules;
		struct_dataset_rule rule;

		for (int i=0;i<vec.size();i++){
			rule = vec.elementAt(i);
			if (!rule.isApp()&&!rule.isInclude()&&isSubPath(path,rule.getPath(),seprator,pathIgnorCase,true))return false;
		}

		for (int i=0;i<vec.size();i++){
			rule = vec.elementAt(i);
			if (!rule.isApp()&&rule.isInclude()&&isSubPath(path,rule.getPath(),seprator,pathIgnorCase,true))return true;
		}
		return false;
	}
	
	/**
	 * Half after full: an old exclude lies strictly below the path, or a non-recursive old rule
	 * covers a directory that has subdirectories on the server.
	 */
	public boolean isHalfSelAfterAllSel(String path,boolean isDir){
		struct_dataset_rule rule;
		Vector<struct_dataset_rule> vec = oldRule_vector ;
		for (int i=0;i<vec.size();i++){
			rule = vec.elementAt(i);
			if(!rule.isApp()&&!rule.isInclude()&&isSubPath(rule.getPath(),path,seprator,pathIgnorCase,false )) return true;
			if (isDir&&!rule.isApp()&&!rule.isRecsub()&&isSubPath(path,rule.getPath(),seprator,pathIgnorCase,true ))
			{
				if (isHasDir(path)) return true;
			}
		}
		
		return false;
	}

	// Asks the server whether the directory has subdirectories; assumes it has when that fails.
	private boolean isHasDir(String path){
		// Runs one directory query per call; a null path, a failed query or a null reply all count
		// as having subdirectories.
		if (path==null) return true;
		PrServerCmdResult out;
		struct_query_dir  qdir = new struct_query_dir();
		qdir.setSourcePath(path);
		
		IOServer server =RoseSys.getIoServerById(serverID);
		
		int ostype = server.get_server_type();
		
		out = RoseSys.executeIOServerCommand(43,qdir,server);
		if(out.isFailed()){
			return true;
		} 
		
		struct_rsp_query_dir rqd = (struct_rsp_query_dir)out.getObject();
		if (rqd==null)return true;
		Vector<struct_file_info> vector = rqd.getFiles();
		struct_file_info fi ;
		int  i,capacity = vector.size();
		for(i= 0;i < capacity;i++ ){
			fi = vector.elementAt(i);
			if (!fi.isFile(ostype)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True when the path lies strictly under an old non-app exclude rule.
	 */
	public boolean isNotSelDirAfterAllSel(String path){
		struct_dataset_rule rule;
		Vector<struct_dataset_rule> vec = oldRule_vector ;
		for (int i=0;i<vec.size();i++){
			rule = vec.elementAt(i);
			if (!rule.isApp()&&!rule.isInclude()&&isSubPath(path,rule.getPath(),seprator,pathIgnorCase,false ))return true;
		}
		return false;
	}

	/**
	 * True when any non-app include in the old, file or app rules lies strictly below the path.
	 */
	public boolean isHalfSel(String path){
		struct_dataset_rule rule;
		Vector<struct_dataset_rule> vec = new Vector<struct_dataset_rule>() ;
		vec.addAll(oldRule_vector) ;
		vec.addAll(fileRule_vector) ;
		vec.addAll(appRule_vector) ;
		for (int i=0;i<vec.size();i++){
			rule = vec.elementAt(i);
			if (!rule.isApp()&&rule.isInclude()&&isSubPath(rule.getPath(),path,seprator,pathIgnorCase,false )) return true;
		}
		return false;
	}

	/**
	 * E.g. "C:\a\b.txt" is under "C:\a\" because that parent ends in the separator, while "C:\ab"
	 * is not under "C:\a" because the character at the parent's last index is not a separator.
	 * selfOK decides whether equal paths count.
	 */
	public boolean isSubPath(String childPath,String parentPath,char sepChar,boolean ignoreCase,boolean selfOK){
		if( childPath == null || parentPath == null || parentPath.trim().length() == 0) return false;
		String from = childPath,to = parentPath;
		if (ignoreCase){
			from = childPath.toLowerCase();
			to   = parentPath.toLowerCase();
		}
		if (from.length()<to.length()) return false;
		if ((selfOK&&from.equals(to)) ||
				(from.indexOf(to)==0&&
						((to.charAt(to.length()-1)==sepChar&&
								(selfOK||(!selfOK&&!to.equals(from))))
						||(from.length()>to.length()&&from.charAt(to.length()-1)==sepChar)))
		)return true;
		
		return false;
	}
	
	public void clearRuleVec(){
		allRule_vector.removeAllElements();
	}
	
	
	/**
	 * Enables or disables the exclude row; a ticked box is cleared along with its text, and
	 * disabling restores the node's original list text.
	 */
	private void enableWildCardForExcluded(boolean bEnable, NodeNewAppDsTree node){
		this.cbWildCardForExCluded.setEnabled(bEnable);
		this.tfWildCardForExCluded.setEnabled(bEnable);
		this.btnWildCardCommitForExCluded.setEnabled(bEnable);
		
		if(this.cbWildCardForExCluded.isSelected()){
			this.cbWildCardForExCluded.setSelected(false);
			this.tfWildCardForExCluded.setText("");
		}
		if(bEnable == false && node != null){
			node.ListNode.setText(node.getListNodeOrigValue());
		}
	}
	
	/**
	 * Same as the exclude version, for the include row.
	 */
	private void enableWildCard(boolean bEnable, NodeNewAppDsTree node){
		this.cbWildCard.setEnabled(bEnable);
		this.btnWildCardCommit.setEnabled(bEnable);
		this.tfWildCard.setEnabled(bEnable);
		
		if(this.cbWildCard.isSelected()){
			this.cbWildCard.setSelected(false);
			this.tfWildCard.setText("");
		}
		if(bEnable == false && node != null){
			node.ListNode.setText(node.getListNodeOrigValue());
		}
	}
	
	/**
	 * The field is editable only while its check box is enabled and ticked.
	 */
	private void cbWildCardForExcludedItemStateChanged(){
		this.btnWildCardCommitForExCluded.setEnabled(this.cbWildCardForExCluded.isEnabled());
		this.tfWildCardForExCluded.setEnabled(this.cbWildCardForExCluded.isEnabled());
		this.tfWildCardForExCluded.setEditable(this.cbWildCardForExCluded.isEnabled() && this.cbWildCardForExCluded.isSelected());
	}
	
	private void cbWildCardItemStateChanged(){
		this.btnWildCardCommit.setEnabled(this.cbWildCard.isEnabled());
		this.tfWildCard.setEnabled(this.cbWildCard.isEnabled());
		this.tfWildCard.setEditable(this.cbWildCard.isEnabled() && this.cbWildCard.isSelected());
	}
	
	/**
	 * Shows the folder's current patterns; with none, the box is unticked and the field read-only
	 * with a fixed sample pattern, and the node's list text goes back to its original value.
	 */
	private void upDateWildCardCompValue(NodeNewAppDsTree currentSelNode, String wildCardValue){

		if(wildCardValue != null && !wildCardValue.isEmpty()){
			this.cbWildCard.setSelected(true);
			this.tfWildCard.setEditable(true);
			this.tfWildCard.setText(wildCardValue);
		}else{
			this.cbWildCard.setSelected(false);
			this.tfWildCard.setEditable(false);
			this.tfWildCard.setText("*.db;*.xml");
			if(currentSelNode != null){
				currentSelNode.ListNode.setText(currentSelNode.getListNodeOrigValue());
			}
		}
	}
	
	private void upDateWildCardForExcludedCompValue(NodeNewAppDsTree currentSelNode, String wildCardValue){
		if(wildCardValue != null && !wildCardValue.isEmpty()){
			this.cbWildCardForExCluded.setSelected(true);
			this.tfWildCardForExCluded.setEditable(true);
			this.tfWildCardForExCluded.setText(wildCardValue);
		}else{
			this.cbWildCardForExCluded.setSelected(false);
			this.tfWildCardForExCluded.setEditable(false);
			this.tfWildCardForExCluded.setText("");
			if(currentSelNode != null){
				currentSelNode.ListNode.setText(currentSelNode.getListNodeOrigValue());
			}
		}
	}
	
	/**
	 * Applies the exclude pattern field to the selected folder by comparing old and new
	 * ';'-separated lists. E.g. old "*.tmp;*.log" and new "*.log;*.bak" add an exclude for "*.bak"
	 * and drop the "*.tmp" node and its rules. Patterns ending with the separator become recursive
	 * rules.
	 */
	private void btnWildCardForExCludedCommitActionPerformed(){
		NodeNewAppDsTree node = (NodeNewAppDsTree)tr_left.getLastSelectedPathComponent();
		if(node != null){
			String oldWildCardValue = getWildCardValue(node);
			// An unticked box counts as an empty list, so every old pattern is removed.
			String newWildCardValue = this.cbWildCardForExCluded.isSelected() ? this.tfWildCardForExCluded.getText() : "";
			String rulePath = toDirPath(node, seprator);
			String newRulePath;
			NodeNewAppDsTree childNode;
			if(oldWildCardValue != null && !oldWildCardValue.isEmpty()){
				
				if(newWildCardValue != null && !newWildCardValue.isEmpty()){
					String[] oldrules = oldWildCardValue.trim().split(";");
					String[] newRules = newWildCardValue.trim().split(";");
					boolean bFind = false;
					// add the patterns that are new
					for(String rule : newRules){
						
						bFind = false;
						for(String oldRule : oldrules){
							if(oldRule != null && rule != null && !oldRule.isEmpty() && !rule.isEmpty()){
								if(oldRule.equals(rule)){
									bFind = true;
								}
							}
						}
						if(!bFind){
							newRulePath = rulePath + rule.trim();
							if(newRulePath.endsWith(String.valueOf(seprator))){
								this.addAExpandRule(newRulePath, false, true, false, false, false, false);
							}else{
								this.addAExpandRule(newRulePath, false, false, false, false, false, false);
							}
						}
					}
					// drop the patterns that were removed
					for(String oldRule : oldrules){
						
						bFind = false;
						for(String rule : newRules){
							if(oldRule != null && rule != null && !oldRule.isEmpty() && !rule.isEmpty()){
								if(oldRule.equals(rule)){
									bFind = true;
								}
							}
						}
						if(!bFind){
							newRulePath = rulePath + oldRule.trim();
							// A dropped pattern's node is cleared, its rules are removed through
							// integrateRule, and the node leaves the tree; a pattern with no node
							// is skipped.
							childNode = getNodeBasePath(newRulePath);
							if(childNode!=null){
								childNode.setSelState(1);
								childNode.setRuleNode(false);
								integrateRule(childNode, newRulePath, true, false);
								childNode.ChangeAncestorStatus();
								rsp_main.removeNode(childNode);
								dsRuleTreeSelectionChanged(null);
							}
						}
					}
				}else{
					String[] rules = oldWildCardValue.trim().split(";");
					for(String rule : rules){
						if(rule != null && !rule.isEmpty()){
							newRulePath = rulePath + rule.trim();
							childNode = getNodeBasePath(newRulePath);
							
							if(childNode!=null){
								childNode.setSelState(1);
								childNode.setRuleNode(false);
								integrateRule(childNode, newRulePath, true, false);
								childNode.ChangeAncestorStatus();
								rsp_main.removeNode(childNode);
								dsRuleTreeSelectionChanged(null);															
							}
						}
					}
				}
			}else{
				if(newWildCardValue != null && !newWildCardValue.isEmpty()){
					String[] newRules = newWildCardValue.trim().split(";");
					for(String rule : newRules){
						if(rule != null && !rule.isEmpty()){
							newRulePath = rulePath + rule;
							if(newRulePath.endsWith(String.valueOf(seprator))){
								this.addAExpandRule(newRulePath, false, true, false, false, false, false);
							}else{
								this.addAExpandRule(newRulePath, false, false, false, false, false, false);
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Include version of the exclude commit, with the same diff of old and new patterns; it is
	 * synchronized on the panel.
	 */
	private synchronized void btnWildCardCommitActionPerformed(){
		NodeNewAppDsTree node = (NodeNewAppDsTree)tr_left.getLastSelectedPathComponent();
		if(node != null){
			String oldWildCardValue = this.getWildCardValue(node);
			String newWildCardValue = this.cbWildCard.isSelected() ? this.tfWildCard.getText() : "";
			String rulePath = toDirPath(node, seprator);
			String newRulePath;
			NodeNewAppDsTree childNode;
			
			if(oldWildCardValue != null && !oldWildCardValue.isEmpty()){
				
				if(newWildCardValue != null && !newWildCardValue.isEmpty()){
					String[] oldrules = oldWildCardValue.trim().split(";");
					String[] newRules = newWildCardValue.trim().split(";");
					boolean bFind = false;
					
					// add the patterns that are new
					for(String rule : newRules){
						bFind = false;
						for(String oldRule : oldrules){
							if(oldRule != null && rule != null && !oldRule.isEmpty() && !rule.isEmpty()){
								if(oldRule.equals(rule)){
									bFind = true;
								}
							}
						}
						
						if(!bFind){
							newRulePath = rulePath + rule.trim();
							if(newRulePath.endsWith(String.valueOf(seprator))){
								this.addAExpandRule(newRulePath, true, true, false, false, false, false);
							}else{
								this.addAExpandRule(newRulePath, true, false, false, false, false, false);
							}
						}
					}
					
					// drop the patterns that were removed
					for(String oldRule : oldrules){
						bFind = false;
						for(String rule : newRules){
							if(oldRule != null && rule != null && !oldRule.isEmpty() && !rule.isEmpty()){
								if(oldRule.equals(rule)){
									bFind = true;
								}
							}
						}
						if(!bFind){
							newRulePath = rulePath + oldRule.trim();
							childNode = getNodeBasePath(newRulePath);
							if (childNode != null){
								childNode.setSelState(1);
								childNode.setRuleNode(false);
								integrateRule(childNode, newRulePath, true, false);
								childNode.ChangeAncestorStatus();
								rsp_main.removeNode(childNode);
								dsRuleTreeSelectionChanged(null);															
							}
						}
					}
				}else{
					String[] rules = oldWildCardValue.trim().split(";");
					for(String rule : rules){
						if(rule != null && !rule.isEmpty()){
							newRulePath = rulePath + rule.trim();
							childNode = getNodeBasePath(newRulePath);		
							if(childNode!=null){
								childNode.setSelState(1);
								childNode.setRuleNode(false);
								integrateRule(childNode, newRulePath, true, false);
								childNode.ChangeAncestorStatus();
								rsp_main.removeNode(childNode);
								dsRuleTreeSelectionChanged(null);															
							}
						}
					}
				}
			}else{
				if(newWildCardValue != null && !newWildCardValue.isEmpty()){
					String[] newRules = newWildCardValue.trim().split(";");
					for(String rule : newRules){
						if(rule != null && !rule.isEmpty()){
							newRulePath = rulePath + rule;
							if(newRulePath.endsWith(String.valueOf(seprator))){
								this.addAExpandRule(newRulePath, true, true, false, false, false, false);
							}else{
								this.addAExpandRule(newRulePath, true, false, false, false, false, false);
							}
						}
					}
				}
			}
			
		}
	}
	
	// Shows the include or the exclude wildcard panel depending on the nearest rule above the selected folder.
	private void dsRuleTreeSelectionChanged(TreeSelectionEvent e){
		NodeNewAppDsTree node = null;
		boolean bEnableWildCard = false;
		
		// Only folders that are not root, type 1 or type 2 can use patterns; any other selection
		// disables the include row.
		node = (NodeNewAppDsTree)tr_left.getLastSelectedPathComponent();
		
		if (node != null && node.isFolder()){
			int type = node.getNodeType();
			if(type != 3 &&
				type != 1 &&
				type != 2){
				
				boolean parentHasNoRule = false;
				boolean parentIsIncludeRule = false;
				boolean parentIsExcludeRule = false;
				
				if(fileRule_vector.isEmpty()){
					parentHasNoRule  = true;
				}
				
				Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>(fileRule_vector);  
				
				NodeNewAppDsTree tempNode = node;
				TreeNode parent;
				// Climbs from the node through its ancestors; the first exact, case-sensitive path
				// match among file rules decides, and reaching the root without one means no rule.
				do{
					String path = toDirPath(tempNode,seprator);
					
					if(isContainPath(existedRules,path)){
						 struct_dataset_rule rule = getRuleByPath(existedRules, path);
						 parentHasNoRule = false;
						 
						 if(rule.isInclude())
							 parentIsIncludeRule = true;
						 else 
							 parentIsExcludeRule = true;
						 break;
					}
					
					parent = tempNode.getParent();
					if(null == parent){
						parentHasNoRule = true;
					}
					tempNode = (NodeNewAppDsTree)tempNode.getParent();	
					
				}while(null !=parent);
				
				
				// No rule above shows the include row, an include above shows the exclude row, and
				// an exclude above disables both.
				if(parentHasNoRule){		
					enableWildCard(true, node);
					enableWildCardForExcluded(false, node);
					wildCardForExcludedViewCtrl(false);
					String wildCardValue = this.getWildCardValue(node);
					this.upDateWildCardCompValue(node,wildCardValue);
					this.updateNodeAttValue(node);
					return;
				}
				if(parentIsIncludeRule){
					enableWildCard(false, node);
					enableWildCardForExcluded(true,node);
					wildCardForExcludedViewCtrl(true);
					String wildCardValue = this.getWildCardValue(node);
					this.upDateWildCardForExcludedCompValue(node,wildCardValue);
					this.updateNodeAttValue(node);
					return;
				}
				if(parentIsExcludeRule){
					enableWildCard(false, node);
					enableWildCardForExcluded(false, node);
					wildCardForExcludedViewCtrl(false);
				}
				bEnableWildCard = false;
				
			}else{
				bEnableWildCard = false;
				enableWildCard(bEnableWildCard, node);
			}
			
		}else{
			enableWildCard(bEnableWildCard, node);
			wildCardForExcludedViewCtrl(false);
		}

	}
	/**
	 * Only one of the two rows is visible at a time.
	 */
	private void wildCardForExcludedViewCtrl(boolean isShow){
		
		if(isShow){
			this.plWildCard.setVisible(false);
			this.plWildCardForExCluded.setVisible(true);
		}else{
			this.plWildCardForExCluded.setVisible(false);
			this.plWildCard.setVisible(true);
		}	
	}
	/**
	 * Exact, case-sensitive path match in the given vector, or null.
	 */
	private static struct_dataset_rule getRuleByPath(Vector<struct_dataset_rule> existedRules,String path){
		for(struct_dataset_rule rule : existedRules){
			if(rule.getPath().equals(path)) return rule;
		}
		return null;
	}
	
	private static boolean isContainPath(Vector<struct_dataset_rule> existedRules,String path){
		for(struct_dataset_rule rule : existedRules){
			if(rule.getPath().equals(path))
				return true;
		}
		return false;
	}
	
	// Collects the wildcard patterns of the file rules directly under the node, joined with ';'.
	private String getWildCardValue(NodeNewAppDsTree currentNode){
		// Keeps file rules with '*' or '?': file rules whose folder equals the node's path, and
		// directory rules containing that path. E.g. for "C:\data\" with "C:\data\*.log" and
		// "C:\data\tmp*\" it returns "*.log;tmp*\". A node with no path gives "".
		String path = toDirPath(currentNode, seprator);
		if(path == null)
			return "";
		Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>(fileRule_vector);
		struct_dataset_rule rule ;
		String rulePath;
		int vecSize = existedRules.size();
		for(int i=vecSize-1;i < vecSize && i >= 0;i--){
			rule =  existedRules.get(i);
			rulePath = existedRules.get(i).getPath();
			if(!this.isWildCardRule(rulePath)){
				existedRules.remove(i);
			}else{	
				if(!rule.isDirRule()){
					String subStr = rulePath.substring(0, rulePath.lastIndexOf(seprator)+1);
					if(!path.equals(subStr))
						existedRules.remove(i);
				}
				else{
					if(rulePath.indexOf(path) < 0){
						existedRules.remove(i);
					}
				}
				
			}
		}
		vecSize = existedRules.size();
		StringBuilder strBuilder = new StringBuilder(); 
		for(int i=0; i < vecSize; i++){
			rule =  existedRules.get(i);
			if(rule != null){
				String rulePath1 = rule.getPath();
				if(!rule.isDirRule()){
					String wildStr = rulePath1.substring(rulePath1.lastIndexOf(seprator)+1);
					if(wildStr != null && !wildStr.isEmpty()){
						strBuilder.append(wildStr.trim());
						if(i < vecSize - 1)
							strBuilder.append(";");
					}
				}else{
					if(rulePath1.indexOf(path) > -1){
						String wildStr = rulePath1.replace(path,"");
						if(wildStr != null && !wildStr.isEmpty()){
							strBuilder.append(wildStr.trim());
							if(i < vecSize - 1)
								strBuilder.append(";");
						}
					}
				}
			}
			
		}
		return strBuilder.toString();
	}
	/**
	 * A path counts as a pattern when it contains '*' or '?'.
	 */
	private boolean isWildCardRule(String path){
		if(path == null)
			return false;
		if(!(path.contains("*") || path.contains("?")))
			return false;
		return true;
		
	}
	/**
	 * Patterns may be edited only on a folder that has no rule of its own and whose path would not
	 * clash with the file rules.
	 */
	private boolean checkCanEditWildCard(NodeNewAppDsTree currentNode){
		String nodeRulePath = toDirPath(currentNode, seprator);
		if(nodeRulePath == null)
			return false;
		struct_dataset_rule nodeRule =getRuleByPath(nodeRulePath);
		if(nodeRule != null)
			return false;
		else{
			Vector<struct_dataset_rule> existedRules = new Vector<struct_dataset_rule>(fileRule_vector);
			if(!checkClashedRule(existedRules,nodeRulePath,true,pathIgnorCase,seprator)){
				return false;
			}
			else
				return true;
		}
	}
	/**
	 * The list column shows the node's patterns when it has any, and its original text otherwise.
	 */
	private void updateNodeAttValue(NodeNewAppDsTree node){
		String wildCardValue = getWildCardValue(node);
		if(wildCardValue != null && !wildCardValue.isEmpty()){
			node.ListNode.setText(wildCardValue);
		}else{
			node.ListNode.setText(node.getListNodeOrigValue());
		}
	}
	/**
	 * One listener for both check boxes, told apart by source.
	 */
	private class WildCardItemListener implements ItemListener{
		@Override
		public void itemStateChanged(ItemEvent e){
			Object source = e.getSource();
			if(source == cbWildCard){
				cbWildCardItemStateChanged();
			}else if(source == cbWildCardForExCluded){
				cbWildCardForExcludedItemStateChanged();
			}
		}
	}
	
	/**
	 * One listener for both commit buttons, told apart by source.
	 */
	private class WildCardCommintListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e){
			Object source = e.getSource();
			if(source == btnWildCardCommit){
				btnWildCardCommitActionPerformed();
			}else if(source == btnWildCardCommitForExCluded){
				btnWildCardForExCludedCommitActionPerformed();
			}
		}
	}
	
	private class DsRuleTreeSelectionListener implements TreeSelectionListener{
		
		@Override
		public void valueChanged(TreeSelectionEvent e){
			dsRuleTreeSelectionChanged(e);
		}
	}
}

/**
 * Forwards left and right presses to tr_left_mousePressed, and only right releases to
 * tr_left_mouseReleased; other buttons are ignored.
 */
class panel_define_ds_rule_tr_left_mouseAdapterEx extends java.awt.event.MouseAdapter{
	PanelDefineDsRule adaptee;
	panel_define_ds_rule_tr_left_mouseAdapterEx(PanelDefineDsRule adaptee){
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e){
		if(SwingUtilities.isLeftMouseButton(e)) adaptee.tr_left_mousePressed(e);  
		if(SwingUtilities.isRightMouseButton(e)) adaptee.tr_left_mousePressed(e); 
	}

	public void mouseReleased(MouseEvent e){
        if(SwingUtilities.isRightMouseButton(e)) adaptee.tr_left_mouseReleased(e);
	}

} 
