/*
 * An abstract modal Swing wizard dialog that shows one step panel at a time. It offers
 * Previous/Next/Finish/Cancel buttons and a side tree or top list of the steps on the current
 * path, marking which were reached and which are valid. Subclasses register panels with PanelAdd
 * by step index, supply the ordered path of step indices through getCurrentWizardPath, and
 * implement initPanel, updateData, executeCommand and exitWizard. A button or navigation click
 * flows through checkDataValidity, updateData and a path recomputation into refreshWizard, which
 * swaps the panel, rebuilds the navigation and adjusts the buttons. showFirstStep must run after
 * all panels are added, because currentWizardPath stays null until then.
 */
package com.oblenia.wizard;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;
import com.oblenia.util.RoseTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements Runnable so that run() can execute the finish command either on a worker thread or
 * inline on the caller's thread.
 */
public abstract class DlgWizardExtend extends RDialog implements Runnable,
		InterfWizardParent,InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	//////////////////////////////start   define  types////////////////////
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel)
				btn_cancel_actionPerformed(event);
			else if (object == btn_previous)
				btn_Previous_actionPerformed(event);
			else if (object == btn_next)
				btn_Next_actionPerformed(event);
			else if (object == btn_finish)
				btn_Finish_actionPerformed(event);
		}
	}

	/**
	 * Routes resizes of this dialog only, not of child components, to dlgWizard_componentResized,
	 * which enforces the minimum size.
	 */
	class SymComponent extends java.awt.event.ComponentAdapter {
		public void componentResized(java.awt.event.ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgWizardExtend.this)
				dlgWizard_componentResized(event);
		}
	}

	///////////////////////////////end define types/////////////////////

	//default navigation type

	private static WizardNavigationType defNavType = WizardNavigationType.NAVIGATION_TREE;

	///////////////////////////start widgets///////////////////////////

	protected JLabel lb_step_title = new JLabel("Step Title");

	/**
	 * Tree mode only: background image panel that holds the two spacer panels and the tree; it
	 * stays null in list mode.
	 */
	private ImagePanel imagePanel1;

	/**
	 * Holds the step panel currently on screen; showStepPanel empties it and adds the new panel.
	 */
	private JPanel pl_swap = new JPanel();

	/**
	 * Tree mode only; created in createNavigation and configured in initNavigationTree.
	 */
	private JTree tr_step;

	/**
	 * Hidden root whose children are thrown away and rebuilt on every updateNavigationTree: the
	 * welcome node, then one node per path step.
	 */
	private TreeStepNode root;

	private DefaultTreeModel model;

	/**
	 * Tree mode spacer whose fixed height, set by setTreeLocation, pushes the tree down inside the
	 * image panel.
	 */
	private JPanel pl_treeTop;

	/**
	 * Tree mode spacer whose fixed width, set by setTreeLocation, pushes the tree right inside the
	 * image panel.
	 */
	private JPanel pl_treeLeft;

	// list navigation

	private JList<StepNode> nodeList = null;

	/**
	 * List mode model, cleared and refilled by updateNavigationList in the same order as the tree
	 * nodes.
	 */
	private DefaultListModel<StepNode> nodeListModel = null;

	/**
	 * Button fields are protected so subclasses can change their state; adjustBtnState and run()
	 * overwrite Next, Previous and Finish on each step change.
	 */
	protected JButton btn_cancel;

	protected JButton btn_finish;

	protected JButton btn_next;

	protected JButton btn_previous;

    /**
     * 无效的步骤索引
     */
    public  static   final   int  INDEX_INVALID_PANEL=-1;

	/**
	 * preserve the first wizard step panel to index
	 */
	public final static int INDEX_WELCOME_PANEL = 0;

	/**
	 * step indices of the current wizard path
	 */
	private int[] currentWizardPath;

	/**
	 * cache first wizard step panel if exists
	 */
	private WizardStepPanel welcomeStep;

	/**
	 * Set by showFirstStep; until then contentDataChanged ignores all notifications.
	 */
	private boolean isShowing = false;

	/**
	 * current view step index
	 */
	protected int currentStepIndex = 0;

	/**
	 * smallest step index known to be invalid, max_Steps when there is none
	 */
	private int minInvalidStep = -1;

	/**
	 * store last step panel shown for reducing comparator while navigation to
	 * this step panel
	 */
	private WizardStepPanel currentShowStepPanel;

	/**
	 * step panel after finish action, show for user
	 */
	private WizardStepPanel successPanel;

	/**
	 * all step panels orderred by step index order
	 */
	private Vector<WizardStepPanel> showPanels = new Vector<WizardStepPanel>();

	/**
	 * close button text
	 */
	private String close_str = "Close";

	/**
	 * maxmium steps in the dialog
	 */
	private int max_Steps = 0;

	/**
	 * Becomes true after executeCommand succeeds; from then on Finish closes the dialog and
	 * releaseWizardDialog no longer consults ensureToExitWizard.
	 */
	protected boolean wizardFinshed = false;

	// Default Width and Hight
	public int dlg_width = 700;

	/**
	 * Both sizes come from the subclass in the constructor and also serve as the minimum size that
	 * dlgWizard_componentResized restores.
	 */
	public int dlg_height = 500;

	/*
	 *  path operation
	 */
	public static final int PATH_OP_INIT = 0;
	/**
	 * Passed by Next, Previous and the navigation commit helpers after updateData, since the
	 * committed data can change which steps follow.
	 */
	public static final int PATH_OP_UPDATE = 1;
	/**
	 * Passed by contentDataChanged, whose caller compares the returned path with the old one to
	 * decide which successor's arrived state to revert.
	 */
	public static final int PATH_OP_CHANGED = 2;

     /**
	 * 下一步按钮时候被控制
	 */
	private boolean isNextButtonStateSet=false;

	/**
	 * Glass pane made visible while the command runs; its listeners make it intercept mouse input
	 * over the dialog while it is visible.
	 */
	private JPanel m_glass = new JPanel();

	/**
	 * Fixed for the dialog's lifetime; every mode-specific method switches on it before touching
	 * tree-only or list-only fields.
	 */
	private WizardNavigationType navType = WizardNavigationType.NAVIGATION_TREE;

	/**
	 * List mode offsets stored by setNavigationLocation; getNavigationPanel reads them when it
	 * builds the navigation components.
	 */
	private Point leftTop=new Point(0,0);

	//////////////////////////end widgets///////////////////////////

	//////////////////////////begin widgets manager//////////////////

	public Dimension image_size = new Dimension(178, 435);

	//  minimum width of the image panel
	public final static int min_image_width = 178;

	/**
	 * set default navigation panel type
	 * 
	 * @see WizardNavigationType
	 */
	public static void setDefaultNavigationType(
			WizardNavigationType type) {
		// Only dialogs constructed afterwards through the constructors without a type argument
		// pick up this value.
		defNavType = type;
	}

	/**
	 * Creates a dialog with no owner window.
	 */
	public DlgWizardExtend() {
		this(null);
	}

	/**
	 * Create modal dialog instance, modal window.
	 */
	public DlgWizardExtend(Window win) 
	{
		// Uses whatever default type is current at construction time.
		this(win, defNavType);
	}
	
	/**
	 * The order of these calls matters. The sizes must be known before getNavigationPanel and
	 * put_component use them. Buttons and navigation widgets must exist before installComponents
	 * lays them out. put_component registers the welcome panel before updateNavigation lists it.
	 * The size getters and createWizardWelcomeStepPanel run before the subclass's own field
	 * initializers, so overrides must not rely on subclass instance state.
	 */
	public DlgWizardExtend(Window win,WizardNavigationType navType) {
		super(win);
		this.navType = navType;
		try {
			setModal(true);
			dlg_width = getDialogWidth();
			dlg_height = getDialogHight();
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			createNavigation();
			createButtons();
			installComponents();
			put_component();
			initNavigation();
			// currentWizardPath is still null here, so at most the welcome node is listed.
			updateNavigation();
		} catch (Exception e) {
			// Any construction failure is only printed, so the dialog may be returned partly
			// built.
			e.printStackTrace();
		}
	}

	/*
	 * set navigation top and left space
	 */
	public void setNavigationLocation(int x, int y) {
		// Tree mode resizes the spacer panels immediately; list mode only records the offsets.
		switch (navType) {
		case NAVIGATION_TREE:
			setTreeLocation(x, y);
			break;
		case NAVIGATION_LIST:
			leftTop.setLocation(x, y);
			break;
		default:
			break;
		}
	}

	/*
	 * get Navigation type
	 */
	public WizardNavigationType getNavigationType() {
		return this.navType;
	}

	/*
	 * set tree location
	 */
	public void setTreeLocation(int x, int y) {
		// Non-positive values leave that spacer untouched; pinning minimum, maximum and preferred
		// size keeps GridBagLayout from stretching or shrinking it.
		if (y > 0) {
			pl_treeTop.setMinimumSize(new Dimension(0, y));
			pl_treeTop.setMaximumSize(new Dimension(0, y));
			pl_treeTop.setPreferredSize(new Dimension(0, y));
		}
		if (x > 0) {
			pl_treeLeft.setMinimumSize(new Dimension(x, 0));
			pl_treeLeft.setMaximumSize(new Dimension(x, 0));
			pl_treeLeft.setPreferredSize(new Dimension(x, 0));
		}
	}

	/*
	 * create navigation panel/tree/list
	 */
	private void createNavigation() {
		// Only the chosen mode's widgets are created, so the other mode's fields stay null.
		switch (navType) {
		case NAVIGATION_TREE:
			tr_step = new JTree();
			// Step -1 keeps the hidden root distinct from every real step index, which starts at
			// 0.
			root = new TreeStepNode("root", -1);
			model = new DefaultTreeModel(root);
			imagePanel1 = new ImagePanel();
			imagePanel1.setMaximumSize(image_size);
			imagePanel1.setMinimumSize(image_size);
			imagePanel1.setPreferredSize(image_size);
			pl_treeTop = new JPanel();
			pl_treeLeft = new JPanel();

			pl_treeTop.setOpaque(false);
			pl_treeLeft.setOpaque(false);
			break;

		case NAVIGATION_LIST:
			nodeList = new JList<StepNode>();
			nodeListModel = new DefaultListModel<StepNode>();
			break;
		default:
			break;
		}
	}

	/*
	 * create buttons
	 */
	private void createButtons() {
		// Button Previous
		btn_previous = new JButton();
		// Style 0 is Font.PLAIN; all four buttons share this font and get distinct mnemonics P, N,
		// F and C.
		btn_previous.setFont(new Font("Dialog", 0, 12));
		btn_previous.setMnemonic('P');
		btn_previous.setText("上一步（P）");
		// Button Next
		btn_next = new JButton();
		btn_next.setFont(new Font("Dialog", 0, 12));
		btn_next.setMnemonic('N');
		btn_next.setText("下一步（N）");
		// Button Finish
		btn_finish = new JButton();
		btn_finish.setFont(new Font("Dialog", 0, 12));
		btn_finish.setMnemonic('F');
		btn_finish.setText("完成（F）");
		// Button Cancel
		btn_cancel = new JButton();
		btn_cancel.setFont(new Font("Dialog", 0, 12));
		btn_cancel.setMnemonic('C');
		btn_cancel.setText("取消（C）");
	}

	/*
	 * install  components
	 */
	private void installComponents() {
		// Components are stacked with GridBagLayout. In tree mode the navigation (gridwidth 1)
		// sits left of the step page on the same row. In list mode gridwidth 0 (REMAINDER) gives
		// the navigation a full row above the page.
		setLayout(new GridBagLayout());
		Container navPnl = getNavigationPanel();
		switch (navType) {
		case NAVIGATION_TREE:
			add(navPnl, new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			break;
		case NAVIGATION_LIST:
			add(navPnl, new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
			break;
		default:
			break;
		}
		// Only the step page carries weights, so it takes all extra space when the dialog grows,
		// and its gridwidth 0 ends the row.
		add(getStepPagePanel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 10), 0, 0));
		JSeparator sp = new JSeparator();
		sp.setPreferredSize(new Dimension(0, 1));
		add(sp, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		// gridheight 0 (REMAINDER) makes the button row the last row of the dialog.
		add(getButtonsPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
	}

	/*
	 * 
	 * get navigation components
	 * 
	 */
	private Container getNavigationPanel() {
		// In tree mode the left spacer spans a column next to everything else, the top spacer sits
		// above the tree, and the tree takes the remaining cell with full weight. That way the
		// spacer sizes act as the tree's offset over the background image.
		switch (navType) {
		case NAVIGATION_TREE:
			imagePanel1.setLayout(new GridBagLayout());
			imagePanel1.add(pl_treeLeft, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 0, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			imagePanel1.add(pl_treeTop, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, GridBagConstraints.RELATIVE, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));

			imagePanel1.add(tr_step, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 0, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(leftTop.x, leftTop.y, 0, 0), 0, 0));
			return imagePanel1;
		case NAVIGATION_LIST:
			// Horizontal scrolling is turned off so that the horizontally wrapping list lays its
			// cells out within the dialog width.
			JScrollPane sp = new JScrollPane();
			sp.setBorder(null);
			sp.setPreferredSize(new Dimension(dlg_width, 40));
			sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			sp.setViewportView(nodeList);
			sp.setViewportBorder(BorderFactory.createEmptyBorder(leftTop.x,
					leftTop.y, 0, 10));
			return sp;
		default:
			// An unrecognized type gets an empty placeholder panel.
			return new JPanel();
		}
	}

	/**
	 * The title label sits above the swap panel with a 10-pixel gap and 10-pixel top and bottom
	 * padding.
	 */
	private JPanel getStepPagePanel() {
		// init widgets
		lb_step_title.setFont(new Font("Dialog", Font.BOLD, 20));
		pl_swap.setLayout(new BorderLayout());

		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout(0, 10));
		pnl.setOpaque(false);
		pnl.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		pnl.add(lb_step_title, BorderLayout.NORTH);
		pnl.add(pl_swap);
		return pnl;
	}

	/**
	 * Previous carries weight 1 with an EAST anchor, so the free space falls to its left and all
	 * four buttons cluster at the right edge; Cancel's gridwidth 0 ends the row.
	 */
	private JPanel getButtonsPanel() {
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		pnl.setLayout(new GridBagLayout());
		pnl.add(btn_previous, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				1.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnl.add(btn_next, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));
		pnl.add(btn_finish, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));
		pnl.add(btn_cancel, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));
		return pnl;
	}

	//////////////////////////begin wizard step changed///////////////////
    protected void adjustBtnState(WizardStepPanel stepPanel,int lastArriveStep)
    {
		// Finish is enabled when the furthest unbroken reached step is at or beyond the can-finish
		// index, and either no known invalid step lies at or before the finish step or the user is
		// on the finish step. Example: path [1,2,3] with max_Steps 4 and minInvalidStep 4: Finish
		// is on once step 3 is reached. If step 2 is invalid, minInvalidStep is 2 and Finish is on
		// only while step 3 is shown.
		btn_finish.setEnabled(lastArriveStep>=getCanFinishStepIndex()
				&&(minInvalidStep>getFinishStepIndex()||getFinishStepIndex()==currentStepIndex));

		// Unless setButtonNextEnable(false) was called since the last adjustment, Next is enabled
		// on every step except the finish step; the XOR calls setEnabled only when the state
		// actually differs.
		if(!isNextButtonStateSet)
		{
			if(btn_next.isEnabled()^(currentStepIndex!=getFinishStepIndex()))
		    	btn_next.setEnabled(currentStepIndex!=getFinishStepIndex());
		}
		else
		{
               // When Next was forced off and Finish came out enabled while the current step is
               // still before the can-finish index, Finish is switched off too.
               if(!btn_next.isEnabled()&&btn_finish.isEnabled()&&currentStepIndex<getCanFinishStepIndex())
               {
                   //后面有Panel,按钮还是按下一步逻辑显示
                   btn_finish.setEnabled(false);
               }
		}
		// A forced-off Next is honored for exactly one adjustment.
		isNextButtonStateSet=false;

		if (welcomeStep != null)// if have welcome step ,prevois button just be
								// disabled in the first step panel
		{
			// With a welcome step Previous is off only on step 0; without one it is off on the
			// first path step.
			if(btn_previous.isEnabled()^(stepPanel.getStepIndex()!=0))
				btn_previous.setEnabled(stepPanel.getStepIndex()!=0);
		}
		else if(btn_previous.isEnabled()^(stepPanel.getStepIndex()!=currentWizardPath[0]))
			btn_previous.setEnabled(stepPanel.getStepIndex()!=currentWizardPath[0]);


		// The step panel may claim focus itself; when adjustfocus returns false, focus goes to
		// Finish if enabled, otherwise to Next.
		if (!stepPanel.adjustfocus()) {
			if (btn_finish.isEnabled())
				btn_finish.requestFocus();
			else if (btn_next.isEnabled())
				btn_next.requestFocus();
		}
    }

	/**
	 * refresh wizard with new parameter
	 */
	private void refreshWizard(final int stepIndex, boolean isNext) {
		// A non-zero initPanel result cancels only a forward move, leaving the current panel
		// shown. Backward moves and navigation jumps pass isNext false and always proceed.
		final WizardStepPanel stepPanel = getStepPanel(stepIndex);
		int wizardPathOpt = initPanel(stepPanel, isNext);
		if (wizardPathOpt != 0) {
			if(isNext)
				return;
		}
		showStepPanel(stepPanel);
		updateNavigation();
		adjustBtnState(stepPanel,getLastArrivedStep(false));
	}

	/*
	 * cancel wizard listener refuse cancel wizard with ensure agent
	 */
	public void btn_cancel_actionPerformed(ActionEvent event) 
	{
		// Goes through releaseWizardDialog, so ensureToExitWizard can still keep the dialog open.
		releaseWizardDialog();
	}

	/**
	 * Finish wizard, update navigation state after finish button clicked
	 */
	public void btn_Finish_actionPerformed(ActionEvent event) 
	{
		// The first click validates the current panel with checkDataValidity(true) and commits it
		// through updateData with isNext false. It then silently rechecks every other path panel,
		// welcome included. The first invalid panel is marked in the navigation and stops the
		// finish. Once the wizard has finished, this button reads Close and goes straight to
		// dealFinishEvent.
		if (!wizardFinshed) 
		{
			WizardStepPanel Panel = getStepPanel(currentStepIndex);
			boolean valid = Panel.checkDataValidity(true);
			setNavigationStepNodeValid(currentStepIndex, valid);
			if (!valid)
				return;
			
			int ret_value = updateData(Panel, false);
			
			if (ret_value != 0)
				return;
			
			// Stepping through every registered index and filtering with isCurrentPathPanel also
			// covers the welcome step at index 0.
			for (int i = 0; i < max_Steps; i++) 
			{
				if (currentStepIndex != i) {
					if (isCurrentPathPanel(i)) {
						Panel = getStepPanel(i);
						valid = Panel.checkDataValidity(false);
						setNavigationStepNodeValid(i, valid);
						if (!valid)
							return;
					}
				}
			}
			// The summary panel, if any, is shown before the command starts running.
			showDetailPanel();
		}
		dealFinishEvent();
	}
	
	/**
	 * getDetailPanel returns null by default, in which case nothing changes on screen.
	 */
	private void showDetailPanel()
	{
		WizardStepPanel pnl=getDetailPanel();
		if(pnl!=null)
		{    
			showStepPanel(pnl);
			selectNavigationNode(pnl.getStepIndex());
		}
	}
	/**
	 * Scale the dialog to the given width; only tree navigation is scaled.
	 */
	public void zoomMatchWidth(int zoomWidth) {
		// List mode has no image panel, so it ignores zooming.
		switch (navType) {
		case NAVIGATION_TREE:
			zoomMatchTreeWidth(zoomWidth);
			break;
		default:
			break;
		}
	}

	  /**
	   * Scale the dialog and the image panel by zoomWidth / dlg_width.
	   */
	  public void zoomMatchTreeWidth(int zoomWidth) {
		// Example: dialog 700x500 with image 178x435 and zoomWidth 840 gives a zoom of 1.2, a
		// dialog of 840x600 and an image of 213x522. The new size also becomes the minimum
		// enforced on resize. A zoomWidth of 0 or less changes nothing.
		float zoom = 0;
		if (zoomWidth > 0) {
			zoom = ( (float) zoomWidth) / dlg_width;
			this.dlg_height = (int) (dlg_height * zoom);
			this.dlg_width = (int) (dlg_width * zoom);
			this.setSize(dlg_width, dlg_height);
			image_size = new Dimension( (int) (image_size.width * zoom),
									   (int) (image_size.height * zoom));
			imagePanel1.setMinimumSize(image_size);
			imagePanel1.setMaximumSize(image_size);
			imagePanel1.setPreferredSize(image_size);
		}
	}

	/**
	 * The wizard Detail Panel, which represents the wizard summary information
	 * panel
	 */
	protected WizardStepPanel getDetailPanel() {
		// The default null means Finish goes straight to execution with no summary page.
		return null;
	}

	/**
	 * Next step action listener , get the next step panel and show it
	 */
	public boolean btn_Next_actionPerformed(ActionEvent event) {
		// Steps in order: validate (stop on failure), commit with updateData(isNext true) and stop
		// on a non-zero result, mark the node valid, recompute the path with PATH_OP_UPDATE, then
		// look up the successor in the new path. Returns false when nothing moved; the last path
		// step has no successor.
		WizardStepPanel currentPanel = getStepPanel(currentStepIndex);
		boolean valid = currentPanel.checkDataValidity(true);
		if (!valid)
			return false;

		boolean isError = updateData(currentPanel, true) != 0;
		if(isError)
			return false;

		setNavigationStepNodeValid(currentStepIndex, valid);
		currentWizardPath = getCurrentWizardPath(currentPanel,PATH_OP_UPDATE);
		int stepIndex = getShouldDisplayStepPanel(currentStepIndex, true);

		if (stepIndex == INDEX_INVALID_PANEL)
			return false;

		refreshWizard(stepIndex, true);
		return true;
	}

	/**
	 * previous step action listener , get the previous step panel and show it
	 */
	public void btn_Previous_actionPerformed(ActionEvent event) {
		// Going back never blocks on bad data: validity is only recorded, and updateData's result
		// is ignored before the path is recomputed and the predecessor looked up.
		WizardStepPanel currentPanel = getStepPanel(currentStepIndex);
		boolean valid = currentPanel.checkDataValidity(false);
		// if wrong data input ,allow going back
		updateData(currentPanel, false);
		setNavigationStepNodeValid(currentStepIndex, valid);
		currentWizardPath = getCurrentWizardPath(currentPanel,PATH_OP_UPDATE);
		int stepIndex = getShouldDisplayStepPanel(currentStepIndex, false);
		if (stepIndex == INDEX_INVALID_PANEL)
			return;

		refreshWizard(stepIndex, false);
		isNextButtonStateSet=false;
	}

	/**
	 * user 回退产生的自动回撤流程中
	 */

	public void clearStepArrived(int begineIndex,boolean clearscaler) {
		// Skips path entries below begineIndex, then clears every entry from there to the end of
		// the path. Example: path [1,3,4,6] with begineIndex 4 clears steps 4 and 6.
		int i = 0;
		while (i < currentWizardPath.length
			   &&currentWizardPath[i] < begineIndex)
			i++;

		while (i < currentWizardPath.length)
			getStepPanel(currentWizardPath[i++]).
					clearArrived(clearscaler);
		updateNavigation();
	}

	/**
	 * Like clearStepArrived but strictly after curStepIndex: path [1,3,4,6] with curStepIndex 4
	 * clears only step 6.
	 */
	public void clearBackStepArrived(int curStepIndex,boolean clearscaler)
	{
		int i = 0;
		while (i < currentWizardPath.length
				&&currentWizardPath[i] <= curStepIndex)
		    i++;

		while (i < currentWizardPath.length)
			getStepPanel(currentWizardPath[i++]).
						    clearArrived(clearscaler);

		updateNavigation();
	}
	/**
	 * should only be called by currentStepIndex
	 */
	public void contentDataChanged(WizardStepPanel panel)
	{
		// The successor under the old path loses its arrived state. The path is then recomputed
		// with PATH_OP_CHANGED and the successor looked up again. If the path changed, the new
		// successor's added arrived state is reverted; otherwise the old successor's is. The
		// buttons and the navigation are then refreshed.
		if (!this.isShowing)
			return;
		int stepIndex = getShouldDisplayStepPanel(panel.getStepIndex(), true);
		// INDEX_INVALID_PANEL, returned when the panel is last on the path or not on it, ends the
		// update here.
		if (stepIndex < 0 || stepIndex > max_Steps)
			return;
		WizardStepPanel oldStep = getStepPanel(stepIndex);
		oldStep.clearArrived(true);
		// if  wizard stepPanels' path changed
		int[] path = getCurrentWizardPath(panel, PATH_OP_CHANGED);
		boolean isPathChanged = isWizardPathChanged(path);
		currentWizardPath = path;

		stepIndex = getShouldDisplayStepPanel(
				panel.getStepIndex(), true);

		if (stepIndex < 0 || stepIndex > max_Steps)
			return;

		WizardStepPanel stepPanel = getStepPanel(stepIndex);
		if (isPathChanged)
			stepPanel.revertAddArrived();
		else
			oldStep.revertAddArrived();

		// Passing true makes the reached-run check include the additional arrive flag, unlike
		// refreshWizard, which passes false.
		adjustBtnState(stepPanel, getLastArrivedStep(true));

		updateNavigation();
	}
    /**
     * Validates and commits the current step as if moving forward, before a navigation jump to a
     * later step.
     */
    private boolean  DealBackwardSkip(int index)
    {
            return  dealFinishStepPanelConfig(index,true,true);
    }

    /**
     * name :dealFinishEventSyn
     * desc：主要是针对向导执行过程中如果执行时间较长，
     * UI将无法响应，但有的时候向导执行过程中
     * 有需要弹出的对话框时，弹出的时间会发到向导执行结束之后，导致不满足应用场合。
     * 该变量缺省为false。
     */

    private boolean dealFinishEventSyn = false;
    /**
     * Set before Finish is clicked. When true, run() executes on the event thread that handled the
     * click, so runOnEdt applies its UI updates inline instead of queuing them.
     */
    public void setDealFinishEventSyn(boolean dealSyn) {
      this.dealFinishEventSyn = dealSyn;
    }
	/**
	 * After the wizard has finished, this closes the dialog; before that it starts run(). In the
	 * threaded case Finish is disabled at once, so a second click cannot start another thread
	 * before run() disables the controls.
	 */
	protected void dealFinishEvent()
	{

         if(wizardFinshed)
         {
             releaseWizardDialog();
         }
         else
         {
             wizardFinshed=false;
             if (dealFinishEventSyn) {
               run();
             }
             else {
               btn_finish.setEnabled(false);
               Thread finish_thread = new Thread(this);
               finish_thread.setName("class:" + getClass().getSimpleName() +
                                     "-method:dealFinishEvent");
               finish_thread.start();
             }
         }
	}

 /**
  * Commits one panel and recomputes the path, even when updateData fails. With needCheckData an
  * invalid panel or a non-zero updateData result returns false; without it, errors are ignored and
  * the result is true.
  */
 public  boolean dealFinishStepPanelConfig(int stepIndex,boolean needCheckData,boolean isNext)
 {
	 /*更新的数据是当前位置已经更新的数据，而不是全局更新*/
	 
     WizardStepPanel  panel=getStepPanel(stepIndex);
     if(needCheckData)
     {
         boolean  b=panel.checkDataValidity(true);
         setNavigationStepNodeValid(stepIndex,b);
         if(!b)
              return b;
     }
      boolean  isError=updateData(panel,isNext)!=0;
     currentWizardPath = getCurrentWizardPath(panel,PATH_OP_UPDATE);
     if(isError&&needCheckData)
    	 return false;
     return  true;
 }
 /**
  * Used before jumping back to an earlier step: the current panel is checked silently and
  * committed without checks only if it is valid. DealSelectNavigation ignores the result, so the
  * backward jump goes ahead regardless.
  */
 private boolean   DealForwardSkip(int stepIndex)
 {
     WizardStepPanel  panel=getStepPanel(stepIndex);
     
     if(panel == null)
    	 return false;
     
     boolean  b=panel.checkDataValidity(false);
     setNavigationStepNodeValid(stepIndex,b);
     if(!b)
       return  false;
     
      return dealFinishStepPanelConfig(stepIndex,false,false);
 }
	///// wizard  listener /////////////
	void dlgWizard_componentResized(java.awt.event.ComponentEvent event) {
		// Shrinking either dimension below the stored size snaps both back. Example: with 700x500
		// stored, a resize to 900x400 becomes 700x500, losing the extra width as well.
		if (this.getWidth() < dlg_width || this.getHeight() < dlg_height) {
			this.setSize(dlg_width, dlg_height);
		}
	}

	//////////////////////begin abstract  mothod delegated to sub class/////////////////

	public abstract int getDialogWidth();

	public abstract int getDialogHight();

	/**
	 *  install command to be executed
	 */
	public abstract int executeCommand();

	/**
	 * Called from windowClosed after the dialog is disposed, however it was closed.
	 */
	public abstract void exitWizard();

    /**
     * Consulted by releaseWizardDialog only while the wizard is unfinished; returning false keeps
     * the dialog open on Cancel, Escape or the window close button.
     */
    protected  boolean ensureToExitWizard()
    {
      return true;
    }
	/**
	 *  about  to finish,can user finsh or  continue
	 *  please override this method to validate the data, if you can't, you should
	 *  return the current executing index
	 */

	public int getCanFinishStepIndex() {
		// By default the same as the finish step; adjustBtnState compares it with the furthest
		// reached step and the current step.
		return getFinishStepIndex();
	}

	/**
	 *
	 * get the step indices of the current wizard path
	 *
	 */
	protected abstract int[] getCurrentWizardPath(WizardStepPanel stepPanel,int pathOption);

	public int getFinishStepIndex() {
		// The finish step is the last path entry, so the path must be non-empty and set, which
		// showFirstStep does first.
		return currentWizardPath[currentWizardPath.length - 1];
	}

	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	/**
	 * Walks step indices upward from the welcome step, or from the first path step, skipping
	 * indices off the path, and stops at the first path step not reached. Example: welcome
	 * present, path [1,2,4], steps 0, 1 and 2 reached but 4 not gives 2. Returns -1 when the
	 * starting step itself is not reached.
	 */
	private int getLastArrivedStep(boolean judgeAdditionnalArriveFlag) {
		int lastArriveStep = INDEX_INVALID_PANEL;
		int startIndex;
		if(welcomeStep != null)
			startIndex = 0;
		else
			startIndex = currentWizardPath[0];

		for (int i = startIndex; i < max_Steps; i++)
			if (isCurrentPathPanel(i)) {
				WizardStepPanel stepPanel = getStepPanel(i);
				if (!(stepPanel.isArrived(judgeAdditionnalArriveFlag))) {
					break;
				} else
					lastArriveStep = i;
			}
		return lastArriveStep;
	}

	public int getMaxSteps() {
		return this.max_Steps;
	}

	/**
	 * Looks up the neighbour on the path. From the welcome step, Next gives the first path step
	 * and Previous gives none. From the first path step, Previous gives the welcome step if one
	 * exists. From the last step, Next gives none. Example: path [2,5,7], from 5 Next gives 7 and
	 * Previous gives 2; any index off the path gives INDEX_INVALID_PANEL.
	 */
	public int getShouldDisplayStepPanel(int stepIndex, boolean isNext) {
		boolean haveWelcome = (welcomeStep != null);
		if (stepIndex == INDEX_WELCOME_PANEL && haveWelcome) {
			return isNext ? currentWizardPath[0]
					: INDEX_INVALID_PANEL;
		}

		for (int i = 0; i < currentWizardPath.length; i++) {
			if (currentWizardPath[i] == stepIndex) {
				if (i == 0 && !isNext)
					return haveWelcome ? INDEX_WELCOME_PANEL
							: INDEX_INVALID_PANEL;
				else if (i == currentWizardPath.length - 1 && isNext) {
					// currentWizardPath's maxvalue = currentWizardPath[currentWizardPath.length-1]
					return INDEX_INVALID_PANEL;
				} else
					return isNext ? currentWizardPath[i + 1] : currentWizardPath[i - 1];
			}
		}
		return INDEX_INVALID_PANEL;
	}

	/**
	 * Linear search that stops at the first node whose step exceeds index, so a matching node
	 * placed after a larger one is not found; null when absent or the list is empty.
	 */
	private StepNode getListStepNode(int index) {
		int cnt = nodeListModel.getSize();
		if (cnt == 0)
			return null;

		for (int i = 0; i < cnt; i++) {
			StepNode node = nodeListModel.getElementAt(i);
			if (node.getStep() > index)
				break;
			else if (node.getStep() == index)
				return node;
		}
		return null;
	}

	/**
	 * Same early-stopping search over the tree's top-level nodes, matching with isThis instead of
	 * comparing steps.
	 */
	private TreeStepNode getStepNode(int index) {
		int cnt = root.getChildCount();
		if (cnt == 0)
			return null;

		for (int i = 0; i < cnt; i++) {
			TreeStepNode node = (TreeStepNode) root.getChildAt(i);
			if (node.getStep() > index)
				break;
			else if (node.isThis(index))
				return node;
		}
		return null;
	}

	/**
	 * The index is the position given to PanelAdd; an index outside the registered range makes
	 * Vector.elementAt throw ArrayIndexOutOfBoundsException.
	 */
	public WizardStepPanel getStepPanel(int index) {
		return showPanels.elementAt(index);
	}

	/**
	 *@return 0 when the panel was initiated normally
	 */
	public abstract int initPanel(WizardStepPanel stepPanel, boolean isNext);

	/*
	 * initiate navigation panel/tree/list
	 */
	private void initNavigation() {
		switch (navType) {
		case NAVIGATION_TREE:
			initNavigationTree();
			break;
		case NAVIGATION_LIST:
			initNavigationList();
			break;
		default:
			break;
		}
	}

	/**
	 * The fixed row height is what the large-model setting relies on. BasicTreeUI replaces the
	 * look-and-feel UI. The listeners route selection to tr_step_valueChanged and hovering to
	 * tr_step_mouseMoved.
	 */
	private void initNavigationTree() {
		tr_step.setRowHeight(20);
		tr_step.setRootVisible(false);
		tr_step.setOpaque(false); /*windows xp plaf：标签选择区域*/
		tr_step.setLargeModel(true);
		tr_step.setUI(new BasicTreeUI());
		tr_step.setModel(model);
		tr_step.setCellRenderer(new WizardStepTreeRenderer());
		tr_step.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tr_step.addTreeSelectionListener(new
										 dlg_wizard_tr_step_treeSelectionAdapter(this));
		tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(this));
	}

	/**
	 * One visible row of fixed 25-pixel cells laid out horizontally; a selection is handed to
	 * dealListSelectAction.
	 */
	private void initNavigationList() {
		nodeList.setModel(nodeListModel);
		nodeList.setVisibleRowCount(1);
		nodeList.setFixedCellHeight(25);
		nodeList.setCellRenderer(new WizardStepListRender());
		nodeList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		nodeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		nodeList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The index is -1 when the selection is cleared, as happens when
				// updateNavigationList clears the model.
				int selIndex = nodeList.getSelectedIndex();
				if (selIndex != -1)
					dealListSelectAction(nodeListModel.getElementAt(
							selIndex));
			}
		});
	}

	/*
	 * 
	 * update navigation panel/tree/list
	 */
	private void updateNavigation() {
		switch (navType) {
		case NAVIGATION_TREE:
			updateNavigationTree();
			break;
		case NAVIGATION_LIST:
			updateNavigationList();
			break;
		default:
			break;
		}
	}

	private void updateNavigationTree() {
		// Remove all children
		{//find all the sub  steps
		    // The count is read once because it shrinks as nodes go; removing child 0 that many
		    // times empties the root and notifies the model's listeners.
		    int count=root.getChildCount();
		    for(int i=0;i<count;i++)
		    	this.model.removeNodeFromParent((TreeStepNode)root.getChildAt(0));
		}
		// arrived stays true only while all earlier nodes were reached, so a node shows as reached
		// only if every node before it does; validity is checked only for reached nodes.
		boolean arrived = true;
		TreeStepNode node;
		int maxWidthOfStep = min_image_width;
		int cruuentStepwidth = 0;
		String stepName;//directly access String
		// Step names are measured with the dialog font so the image panel can be widened to fit
		// the longest name.
		FontMetrics fm=getFontMetrics(this.getFont());
		// First step
		if (welcomeStep != null) {
			node = new TreeStepNode(welcomeStep.getStepName(),
									welcomeStep.getStepIndex());
			arrived = welcomeStep.isArrived(true);
			node.setArrived(arrived);
			if (arrived)
				node.setValid(welcomeStep.checkDataValidity(false));

			stepName=welcomeStep.getStepName();
			cruuentStepwidth = fm.charsWidth(
				stepName.toCharArray(), 0,stepName.length());
			maxWidthOfStep = Math.max(maxWidthOfStep, cruuentStepwidth);
			model.insertNodeInto(node, root, root.getChildCount());
		}

		if(currentWizardPath!=null)
			for (int i = 0; i < currentWizardPath.length; i++) {
				WizardStepPanel step = getStepPanel(currentWizardPath[i]);
				node = new TreeStepNode(step.getStepName(),
										step.getStepIndex());

				if (arrived)
					arrived = step.isArrived(true);

				node.setArrived(arrived);
				if (arrived)
					node.setValid(step.checkDataValidity(false));

				stepName=step.getStepName();
				cruuentStepwidth = fm.charsWidth(
						stepName.toCharArray(),0,stepName.length());
				maxWidthOfStep = Math.max(maxWidthOfStep, cruuentStepwidth);
				model.insertNodeInto(node, root, root.getChildCount());
			}

		// Width is the widest name plus 30, never less than 178 plus 30. Example: a longest name
		// of 210 pixels gives 240; short names give 208. The height is kept.
		int height = (int) image_size.getHeight();
		image_size = new Dimension(maxWidthOfStep + 30, height);
		imagePanel1.setMaximumSize(image_size);
		imagePanel1.setMinimumSize(image_size);
		imagePanel1.setPreferredSize(image_size);

		// Reselecting fires tr_step_valueChanged, which returns early because the index equals
		// currentStepIndex.
		selectNavigationNode(currentStepIndex);
		tr_step.validate();
		tr_step.repaint();
	}

	/**
	 * Unlike the tree, each path node's reached flag comes from its own panel via
	 * isArrived(false), and the welcome node's validity is checked even when it is not reached.
	 */
	private void updateNavigationList() {
		nodeListModel.clear();
		String maxValue = "";
		if (welcomeStep != null) {
			maxValue = welcomeStep.getStepName();
			StepNode node = new StepNode(welcomeStep.getStepIndex(),
									maxValue);
			node.setArrived(welcomeStep.isArrived(true));
			node.setValid(welcomeStep.checkDataValidity(false));
			nodeListModel.addElement(node);
		}
		if(currentWizardPath!=null)
		for (int step : currentWizardPath) {
			WizardStepPanel stepPnl = getStepPanel(step);
			String stepName = stepPnl.getStepName();
			StepNode node = new StepNode(step, stepName);
			// The longest name by character count becomes the prototype cell value, so every cell
			// gets the width of that name.
			maxValue = maxValue.length() > stepName.length() ?
					maxValue : stepName;
			boolean arrived = stepPnl.isArrived(false);
			node.setArrived(arrived);
			if (arrived)
				node.setValid(stepPnl.checkDataValidity(false));
			nodeListModel.addElement(node);
		}
		// Selecting fires the list listener, which returns early because the index equals
		// currentStepIndex.
		selectNavigationNode(currentStepIndex);
		nodeList.setPrototypeCellValue(new StepNode(0, maxValue));
		nodeList.invalidate();
		nodeList.repaint();
	}

	/*
	 * Enable/Disable specific navigation panel,used while executing command
	 */
	private void setNavigationEnable(boolean enabled) {
		switch (navType) {
		case NAVIGATION_TREE:
			tr_step.setEnabled(enabled);
			break;
		case NAVIGATION_LIST:
			nodeList.setEnabled(enabled);
			break;
		default:
			break;
		}
		
	}

	/**
	 * ensure the each item in the wizard path is valid
	 */
	public boolean isCurrentPathPanel(int stepIndex) {
		// Step 0 counts as on the path whenever a welcome step exists; otherwise this is a linear
		// search of currentWizardPath.
		if(stepIndex ==0&&welcomeStep!=null)
			return true;
		else
		for (int i = 0; i < currentWizardPath.length; i++)
			if (stepIndex == currentWizardPath[i])
				return true;
		return false;
	}

	private boolean isWizardPathChanged(int[] path) {
		// Arrays.equals compares element by element, and two null arrays count as equal.
		return !(Arrays.equals(path, currentWizardPath));
	}

	/**
	 * Each panel is inserted at its own step index, so indices must not exceed the current count,
	 * or insertElementAt throws. Adding in ascending order from 0 puts every panel at its own
	 * index. Each add raises max_Steps and resets minInvalidStep to max_Steps, meaning no invalid
	 * step is known.
	 */
	public void PanelAdd(WizardStepPanel panel) {
		if (panel != null) {
			showPanels.insertElementAt(panel, panel.getStepIndex());
			max_Steps++;
			minInvalidStep = max_Steps;
		}
	}

	/**
	 * The adapters do nothing, but registering them makes the glass pane receive, and so swallow,
	 * mouse events while it is visible.
	 */
	private void put_component() {
		MouseAdapter ma = new MouseAdapter() {
		};
		KeyAdapter ka = new KeyAdapter() {
		};
		this.setGlassPane(m_glass);
		m_glass.setOpaque(false);
		m_glass.addMouseListener(ma);
		m_glass.addMouseMotionListener(ma);
		m_glass.addMouseWheelListener(ma);
		m_glass.addKeyListener(ka);
		m_glass.setVisible(false);

		SymComponent aSymComponent = new SymComponent();
		SymAction lSymAction = new SymAction();

		// /////add Action listener to all buttons
		btn_previous.addActionListener(lSymAction);
		btn_next.addActionListener(lSymAction);
		btn_finish.addActionListener(lSymAction);
		btn_cancel.addActionListener(lSymAction);
		this.addComponentListener(aSymComponent);

		// Passing null to setLocationRelativeTo centers the dialog on the screen.
		setSize(dlg_width, dlg_height);
		setLocationRelativeTo(null);
		this.addComponentListener(new dlg_wizard_this_componentAdapter(this));
		this.addWindowListener(new dlgWizard_windowsAdapter(this));

		// First step
		welcomeStep = createWizardWelcomeStepPanel();
		PanelAdd(welcomeStep);
	}

	protected WizardStepPanel createWizardWelcomeStepPanel()
	{
		// The default welcome panel sits at INDEX_WELCOME_PANEL; an override returning null gives
		// a wizard that starts at the first path step.
		return new DefaultWiardWelcomeStepPanel(this,INDEX_WELCOME_PANEL);
	}

	/////run dialog
	public void run() {
		// disable buttons immediatly
		runOnEdt(new Runnable() {
			public void run() {
				btn_next.setEnabled(false);
				btn_previous.setEnabled(false);
				btn_finish.setEnabled(false);
				setNavigationEnable(false);
				DlgWizardExtend.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				m_glass.setVisible(true);
			}
		});
		// executeCommand runs on the calling thread between two UI phases posted through runOnEdt.
		// Any exception is turned into result -1.
		int result = 0;
		try {
			result = executeCommand();
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		} finally {
			// The glass pane is hidden in finally so input is unblocked even when executeCommand
			// throws.
			runOnEdt(new Runnable() {
				public void run() {
					m_glass.setVisible(false);
				}
			});
		}

		// Copied into a final local so the anonymous Runnable can read it.
		final int finalResult = result;
		runOnEdt(new Runnable() {
			public void run() {
				DlgWizardExtend.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				btn_finish.requestFocus();

				// -1 means the command failed
				if (finalResult == -1) {
					// On failure the wizard returns to an editable state; any result other than -1
					// counts as success, finishes the wizard and shows the success panel.
					btn_next.setEnabled(currentStepIndex != getFinishStepIndex());
					btn_previous.setEnabled(currentStepIndex > INDEX_WELCOME_PANEL);
					btn_finish.setEnabled(true);
					setNavigationEnable(true);
				} else {
					setWizardFinished(true);
					showSuccessPanel();
				}
			}
		});
	}

	/**
	 * Runs inline on the event thread; otherwise queues with invokeLater, whose FIFO order makes
	 * the glass pane hide before the result is handled.
	 */
	private static void runOnEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/**
	 * Only true has an effect. Next, Previous and Cancel go off, and Finish becomes a Close button
	 * with mnemonic C. An empty or null close text falls back to "Close".
	 */
	protected void setWizardFinished(boolean finished) {
		if (finished) {
        	wizardFinshed = true;
			btn_next.setEnabled(false);
			btn_previous.setEnabled(false);
			btn_cancel.setEnabled(false);
			btn_finish.setEnabled(true);
			btn_finish.setText(close_str != null&&!close_str.isEmpty() ? close_str : "Close");
			btn_finish.setMnemonic('C');
		}
	}

	/**
	 * Does nothing when no node shows that step; in list mode setSelectedValue also scrolls the
	 * node into view.
	 */
	private void selectNavigationNode(int index) {
		switch (navType) {
		case NAVIGATION_TREE:
			TreeStepNode node = getStepNode(index);
			if (node != null)
				tr_step.setSelectionPath(new TreePath(node.getPath()));
			break;
		case NAVIGATION_LIST:
			int nodeCount = nodeListModel.getSize();
			for (int i = 0; i < nodeCount; i++) {
				StepNode elem = nodeListModel.getElementAt(i);
				if (elem.getStep() == index) {
					nodeList.setSelectedValue(elem, true);
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * desc：
	 * 禁用下一步按钮时记录该状态，按钮状态在下次调整时重置回false
	 */

	public void setButtonNextEnable(boolean b)
	{
		// Only disabling is remembered; the flag makes the next adjustBtnState leave Next as it
		// is, then resets.
		if (!b) isNextButtonStateSet=true;
		btn_next.setEnabled(b);
	}
	public void setCloseBtnText(String text) {
		this.close_str = text;
	}

	public void setStepTitleFont(final Font font) {
		if (font != null)
			lb_step_title.setFont(font);
	}

	public void setSuccessPanel(WizardStepPanel panel) {
		successPanel = panel;
	}

	/**
	 * Returns the given validity so callers can chain it inside conditions, as
	 * DealSelectNavigation does; an unknown type reports true.
	 */
	private boolean setNavigationStepNodeValid(int index, boolean valid) {
		switch (navType) {
		case NAVIGATION_TREE:
			return setTreeNodeValid(index, valid);
		case NAVIGATION_LIST:
			return setListNodeValid(index, valid);
		default:
			return true;
		}
	}

	private boolean setListNodeValid(int index, boolean valid) {
		StepNode node = getListStepNode(index);
		if (node != null)
			node.setValid(valid);
		updateMinInvalidStep(index, valid);
		return valid;
	}

	private boolean setTreeNodeValid(int index, boolean valid) {
		TreeStepNode node = getStepNode(index);
		if (node != null)
			node.setValid(valid);
		updateMinInvalidStep(index, valid);
		return valid;
	}

	/**
	 * Only one invalid index is tracked. Example: max_Steps 6 with steps 2 and 4 invalid gives 2;
	 * when step 2 turns valid the value resets to 6, although step 4 is still invalid. It also
	 * resets once the recorded step has dropped off the path.
	 */
	private void updateMinInvalidStep(final int index, final boolean valid) {
		if (!valid)
			minInvalidStep = Math.min(minInvalidStep, index);
		else {
			if (minInvalidStep == index
				|| (minInvalidStep < max_Steps &&
					!isCurrentPathPanel(minInvalidStep)))
				minInvalidStep = max_Steps;
		}
	}

	public void setWizardImage(ImageIcon leftImage,
			ImageIcon imageActive, ImageIcon imageArrive,
			ImageIcon imageNotArrive, ImageIcon imageInValid) {
		// The background image applies in tree mode only; the icons are handed to the tree
		// renderer.
		setStepNodeTreeBackGroundImage(leftImage);
		setWizardNodeIcons(imageActive, imageArrive, imageNotArrive,
				imageInValid);
	}

	public void setColor(Color sel, Color arrived, Color invalid,
			Color notArrived) {
		// Delegates to a static method of the tree renderer class.
		WizardStepTreeRenderer.setColor(sel, arrived, invalid, notArrived);
	}

	public void setWizardNodeIcons(ImageIcon imageActive, ImageIcon imageArrive,
			ImageIcon imageNotArrive, ImageIcon imageInValid) {
		WizardStepTreeRenderer.setIcon(imageActive, imageArrive,
									   imageNotArrive, imageInValid);
	}

	public void setStepNodeTreeBackGroundImage(final ImageIcon leftImage) {
        // Ignored in list mode, where the image panel does not exist.
        if(WizardNavigationType.NAVIGATION_TREE==navType)
		this.imagePanel1.setBakgroudImgae(leftImage);
	}

	/**
	 * Non-positive values keep the stored dimension; the stored size is also the minimum restored
	 * on resize.
	 */
	public void setWizardSize(final int width, final int height) {
		if (width > 0)
			dlg_width = width;
		if (height > 0)
			dlg_height = height;
		setSize(this.dlg_width, this.dlg_height);
	}

	public void setWizardWelcomeDes(String title, String des, Icon icon) {
		// The default gap is a quarter of the dialog height, for example 125 for a height of 500.
		setWizardWelcomeDes(title,des,icon,dlg_height/4);
	}
	public void setWizardWelcomeDes(String title, String des, Icon icon,int iconTextVGap) {
		// Has an effect only when the welcome step implements InterfaceWelcomePanel.
		if (welcomeStep != null &&
			welcomeStep instanceof InterfaceWelcomePanel) {
			((InterfaceWelcomePanel) welcomeStep).
					setWelcomeStepName(title);
			((InterfaceWelcomePanel) welcomeStep).
					setDescription(des, icon);
			((InterfaceWelcomePanel) welcomeStep).
			        setTopOnIconHeight(iconTextVGap);
		}
	}

	/**
	 * The new welcome panel replaces the old one at the old one's position. If the old one was
	 * never registered, the new one is not registered either. Passing null only clears the
	 * reference, which makes isCurrentPathPanel stop treating index 0 as a path step.
	 */
	public void setWizardWelcomeStep(WizardStepPanel step) {
		if (step != null) {
			int index = showPanels.indexOf(welcomeStep);
			welcomeStep = step;
			if (index >= 0) {
				showPanels.removeElementAt(index);
				showPanels.insertElementAt(welcomeStep, index);
			}
		} else {
			welcomeStep = null;
		}
	}

	/**
	 * Must follow all PanelAdd calls. It builds the initial path and starts on the welcome step,
	 * or on the first path step when there is none; initPanel's result is ignored here.
	 */
	public void showFirstStep() {
		WizardStepPanel panel = welcomeStep;
		currentWizardPath = getCurrentWizardPath(null,PATH_OP_INIT);
		// arrived first step
		if (panel == null)
			panel = getStepPanel(currentWizardPath[0]);
		initPanel(panel, true);
		showStepPanel(panel);
		updateNavigation();
		// Only Previous and Finish are switched off; Next keeps its current state until the first
		// adjustBtnState.
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		this.isShowing = true;
	}

	/**
	 * Showing the panel already on screen is a no-op. Otherwise this is the main place that moves
	 * currentStepIndex, and the panel's fonts are set to the dialog font before it is swapped in.
	 */
	private void showStepPanel(WizardStepPanel panel) {
		if (currentShowStepPanel == panel)
			return;
		RoseTools.updateFont(panel, getFont());
		currentShowStepPanel = panel;
		currentStepIndex = panel.getStepIndex();
		lb_step_title.setText(panel.getStepTitle());
		// The container is mutated under the AWT tree lock, then revalidated and repainted.
		synchronized (this.getTreeLock()) {
			pl_swap.removeAll();
			pl_swap.add(panel);
			pl_swap.revalidate();
			pl_swap.repaint();
		}
	}

	/**
	 * Show the successPanel, the report summary panel
	 */
	private void showSuccessPanel() {
		// Without a success panel the dialog closes at once; with one it stays open until the user
		// clicks Close.
		if (successPanel != null)
			showStepPanel(successPanel);
		else {
			currentShowStepPanel.setEnabled(false);
			releaseWizardDialog();
		}
		btn_finish.requestFocus();
	}

	public void this_componentShown(final ComponentEvent e) {
		btn_next.requestFocus();
	}

	/**
	 * Shows a hand cursor over any node other than the selected one, and a default cursor
	 * elsewhere or when the tree is disabled.
	 */
	public void tr_step_mouseMoved(MouseEvent e) {
		if (!tr_step.isEnabled())
			return;

		int x = e.getX();
		int y = e.getY();
		TreePath path = tr_step.getPathForLocation(x, y);
		TreePath selPath = tr_step.getSelectionPath();
		if (path != null && selPath != null &&
			path.getLastPathComponent() !=
			selPath.getLastPathComponent()) {
			tr_step.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else
			tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Fires for programmatic selections too. When DealSelectNavigation snaps the selection back to
	 * the current node, this method re-enters and returns early because the index equals
	 * currentStepIndex.
	 */
	public void tr_step_valueChanged(TreeSelectionEvent e) {
		TreePath treePath = e.getNewLeadSelectionPath();
		if (treePath == null)
			return;
		TreeStepNode node = (TreeStepNode) treePath.getLastPathComponent();
		if (node == null)
			return;
		int index = node.getStep();
		if (index == currentStepIndex)//selected itself
			return;
		if(!DealSelectNavigation(index))
			return;
		refreshWizard(index, false);
		tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * A jump is allowed only to a reached step. It is also refused when the target lies beyond the
	 * recorded invalid step, unless that step is off the path or now validates (rechecked with
	 * true and recorded). A forward jump commits the current step with checks, and then every path
	 * step strictly between must be reached and validate silently. Example: current 1, target 4,
	 * path [1,2,3,4], step 3 not reached: the jump is refused and the selection returns to 1. A
	 * backward jump commits silently.
	 */
	private  boolean  DealSelectNavigation(int index)
	{
            // Taken before the recheck, which can reset minInvalidStep, so the step just rechecked
            // is not validated a second time in the loop.
            int  minCheckStep=minInvalidStep;
		WizardStepPanel stepPanel = getStepPanel(index);
		if (stepPanel.isArrived(false)&&
		    (index<=minInvalidStep||!isCurrentPathPanel(minInvalidStep)||
         	  setNavigationStepNodeValid(
		      	minInvalidStep, getStepPanel(minInvalidStep).checkDataValidity(true)))
		   )
		{
			 if(index>currentStepIndex)
			 {
				  boolean  flag=DealBackwardSkip(currentStepIndex);
				  if(flag)
				  {
				  	for(int i=currentStepIndex+1;i<index;i++)
				  	{
				         if(isCurrentPathPanel(i)&&
  				         (
				          !getStepPanel(i).isArrived(false)||
				          (i!=minCheckStep&&
				    	  !setNavigationStepNodeValid(i,getStepPanel(i).checkDataValidity(false))
				               )
				          )
				        )
				         {
				           flag=false;
				           break;
				         }
				    }
				  }
				  if(!flag)
				  {
				   selectNavigationNode(currentStepIndex);//back to normal location
					  return false;
				  }

		     }
			 else
				DealForwardSkip(currentStepIndex);
		}
	else
		{
			selectNavigationNode(currentStepIndex);//back to normal location
			return false;
		}
	return true;
 }
	/**
	 * The list counterpart of tr_step_valueChanged, with the same reached and validity rules.
	 */
	private void dealListSelectAction(final StepNode stepNode) {
		int index = stepNode.getStep();
		if (index == currentStepIndex)
			return;
		if(!DealSelectNavigation(index))
          return;
		refreshWizard(index, false);
	}

	/**
	 * Commits a panel's data, returning 0 on success. Any other value stops Next, Finish and
	 * forward navigation jumps, but is ignored on Previous and backward jumps.
	 */
	public abstract int updateData(WizardStepPanel panel, boolean isNext);

	public void ProcessESCKeyEvent(ActionEvent actionEvent)
	{
		// Escape closes through the same path as Cancel.
		releaseWizardDialog();
	}

	/**
	 * Forwards window closing and closed events to this dialog's own handlers.
	 */
	class dlgWizard_windowsAdapter extends WindowAdapter {
		DlgWizardExtend adaptee;

		dlgWizard_windowsAdapter(DlgWizardExtend adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent e) {
			adaptee.windowClosing(e);
		}

		public void windowClosed(WindowEvent e) {
			adaptee.windowClosed(e);
		}
	}

	/**
	 * With DO_NOTHING_ON_CLOSE, the close button only closes the dialog through
	 * releaseWizardDialog, so ensureToExitWizard is consulted.
	 */
	public void windowClosing(WindowEvent e) {
		releaseWizardDialog();
	}

	public void windowClosed(WindowEvent e) {
		// windowClosed fires after dispose, so exitWizard runs once the dialog is gone.
		exitWizard();// notify wizard exit event
	}

	//// release dialog resource
	protected void releaseWizardDialog() {
		// After finishing the dialog closes without asking; before that, ensureToExitWizard can
		// veto.
		if (wizardFinshed || ensureToExitWizard()) {
			this.setVisible(false);
			this.dispose();
		}
	}


	public void revertStepAddArrived(int begineIndex)
	{
		// Starts at the path entry exactly equal to begineIndex and reverts it and every later
		// entry. Example: path [1,3,4,6] with begineIndex 3 reverts 3, 4 and 6; an index not on
		// the path reverts nothing.
		int i = 0;
		while (i < currentWizardPath.length
			   &&currentWizardPath[i] != begineIndex)
			i++;

		while (i < currentWizardPath.length)
			getStepPanel(currentWizardPath[i++]).
					revertAddArrived();
		updateNavigation();
	}

	/**
	 * Forwards tree selection changes to tr_step_valueChanged.
	 */
	class dlg_wizard_tr_step_treeSelectionAdapter implements
			TreeSelectionListener {
		DlgWizardExtend adaptee;

		dlg_wizard_tr_step_treeSelectionAdapter(
				DlgWizardExtend adaptee) {
			this.adaptee = adaptee;
		}

		public void valueChanged(TreeSelectionEvent e) {
			adaptee.tr_step_valueChanged(e);
		}
	}

	/**
	 * Forwards mouse movement over the tree to tr_step_mouseMoved, which sets the cursor.
	 */
	class dlg_wizard_tr_step_mouseMotionAdapter extends
			MouseMotionAdapter {
		DlgWizardExtend adaptee;

		dlg_wizard_tr_step_mouseMotionAdapter(
				DlgWizardExtend adaptee) {
			this.adaptee = adaptee;
		}

		public void mouseMoved(MouseEvent e) {
			adaptee.tr_step_mouseMoved(e);
		}
	}

	/**
	 * Forwards componentShown to this_componentShown, which gives Next the focus when the dialog
	 * appears.
	 */
	class dlg_wizard_this_componentAdapter extends
			ComponentAdapter {
		DlgWizardExtend adaptee;

		dlg_wizard_this_componentAdapter(
				DlgWizardExtend adaptee) {
			this.adaptee = adaptee;
		}

		public void componentShown(ComponentEvent e) {
			adaptee.this_componentShown(e);
		}
	}

}
