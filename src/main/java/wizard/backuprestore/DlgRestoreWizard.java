/*
 * Runs a modal, step-by-step dialog that restores a two-server HA group from a restore file: a
 * welcome step, a file browse step, a heartbeat step, an optional host-selection step, a job list
 * and a finish step. The step panels are kept in showPanels in ascending step order and shown
 * through a CardLayout, while a navigation tree on the left mirrors the steps on currentWizardPath
 * and lets the user jump between arrived steps. Leaving the browse step with a new file deletes
 * the groups the two servers hold for each other and creates a new one through
 * DlgCreatePrivateNet, storing the servers, group info and path list that later steps read. Finish
 * starts run() on a new thread, which creates arbitral disk groups and then each job with its
 * dataset, connections and settings, rolling back a job whose steps leave a nonzero result code.
 * Subclasses supply updateData, executeCommand and exitWizard.
 */
package wizard.backuprestore;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import dialog.Dlg;
import dialog.DlgCreatePrivateNet;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ConnectionManager;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.StructPathObject;
import struct.StructSysInfo;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_set;
import struct.struct_append_application_status;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import wizard.render.WizardStepTreeRenderer;

public abstract class DlgRestoreWizard extends RDialog
		implements Runnable, InterfWizardParent, InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	/**
	 * Shows the title of the current step; it must exist before createTiltleComponent runs,
	 * because that method places it in the header.
	 */
	protected JLabel lb_step_title;
	private JPanel pl_swap;
	private JPanel pl_treeTop;
	private JPanel pl_treeLeft;
	private JTree tr_step;
	private ImagePanel imagePanel1;
	protected JButton btn_cancel;
	protected JButton btn_finish;
	protected JButton btn_next;
	protected JButton btn_previous;
	/**
	 * Never added to the layout; it only holds the localized close text, which setBtnState copies
	 * onto the cancel button after a finished run and which btn_cancel_actionPerformed compares
	 * against to skip the exit confirmation.
	 */
	private JLabel lb_close;

	/**
	 * Routes clicks to the four button handlers by comparing the event source with each button;
	 * put_component registers one instance on all four buttons.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel)
				btn_cancel_actionPerformed();
			else if (object == btn_previous)
				btn_Previous_actionPerformed(event);
			else if (object == btn_next)
				btn_Next_actionPerformed(event);
			else if (object == btn_finish)
				btn_Finish_actionPerformed();
		}
	}

	/**
	 * Reacts only to resizes of this dialog itself, so that dlgWizard_componentResized can hold
	 * the minimum size.
	 */
	class SymComponent extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgRestoreWizard.this)
				dlgWizard_componentResized(event);

		}
	}

	/**
	 * A welcome step with a description label at the top and an icon below a spacer whose height
	 * setTopOnIconHeight sets; its validity check returns true unconditionally, so it never blocks
	 * navigation.
	 */
	public class WiardWelcomeStepPanel extends WizardStepPanel {
		private static final long serialVersionUID = 1L;

		public WiardWelcomeStepPanel(InterfWizardParent par, int stepIndex) {
			super(par, stepIndex);
			this.setLayout(new BorderLayout());

			lb_des = new RLabel();

			this.add(lb_des, BorderLayout.NORTH);

			JPanel center_pl = new JPanel();
			this.add(center_pl, BorderLayout.CENTER);

			pl_icon_top = new JPanel();
			pl_icon_top.setLayout(new BorderLayout());
			center_pl.add(pl_icon_top, BorderLayout.NORTH);

			lb_icon = new JLabel();
			center_pl.add(lb_icon);
		}

		@Override
		public boolean checkDataValidity(boolean warn) {
			return true;
		}

		public void setWelcomeStepName(String name) {
			stepName = name;
		}

		public void setDescription(String des, Icon img) {
			lb_des.setText(des);
			lb_icon.setIcon(img);
		}

		/**
		 * Sets both the minimum and the preferred height of the spacer above the icon; the width
		 * of 0 leaves the width to the layout.
		 */
		public void setTopOnIconHeight(int space) {
			pl_icon_top.setMinimumSize(new Dimension(0, space));
			pl_icon_top.setPreferredSize(new Dimension(0, space));
		}

		private RLabel lb_des;
		private JPanel pl_icon_top;
		private JLabel lb_icon;
	}

	/**
	 * Switches pl_swap between the step panels; each card is registered under its panel's step
	 * name, and showStepPanel shows cards by that same name.
	 */
	private CardLayout swapManager = new CardLayout();
	private GuiMain parent = null;
	/**
	 * Step indices; each panel is constructed with its index and showPanels holds the panels in
	 * this ascending order, which the binary search in getStepPanel relies on.
	 */
	public static final int INDEX_INVALID_PANEL = -1;
	public static final int INDEX_WELCOME_PANEL = 0;
	public static final int INDEX_BROWFILE_PANEL = 1;
	public static final int INDEX_HTBLIST_PANEL = 2;
	public static final int INDEX_SELECTE_HOST_PANEL = 3;
	public static final int INDEX_JOB_LIST_PANEL = 4;
	public static final int INDEX_FINISH_PANEL = 5;

	/**
	 * Step indices of the steps on the wizard path, in order, e.g. {0,1,2,3,4,5}, or {0,1,2,4,5}
	 * when the host step is left out; showFirstStep must set it before any navigation reads it.
	 */
	private int[] currentWizardPath;
	/**
	 * Optional separate welcome step; when non-null, step 0 counts as on the path and heads the
	 * tree, and when null showFirstStep starts from currentWizardPath[0] instead.
	 */
	private WizardStepPanel welcomeStep;
	/**
	 * Set at the end of showFirstStep; until then contentDataChanged ignores notifications from
	 * panels that are still being set up.
	 */
	private boolean isShowing = false;
	private WizardStepPanel currentShowStepPanel;
	protected int currentStepIndex = 0;
	/**
	 * Lowest step currently known to fail validation; max_Steps serves as the none value, and
	 * addPanelToShowPanels keeps it equal to max_Steps as panels are added.
	 */
	private int minInvalidStep = -1;
	/**
	 * Registered step panels in ascending step order; because getStepPanel binary-searches this
	 * list, panels must be added in index order.
	 */
	private Vector<WizardStepPanel> showPanels = new Vector<WizardStepPanel>(
			10, 1);

	/**
	 * Number of registered panels, 6, or 5 without the host step; it bounds the step loops and is
	 * the none value of minInvalidStep.
	 */
	private int max_Steps = 0;

	/**
	 * Minimum dialog size kept by the resize handler; setWizardSize and zoomMatchWidth change it.
	 */
	public int dlg_width = 700, dlg_height = 500;
	public Dimension image_size = new Dimension(178, 435);
	private WizardStepTreeRenderer renderer = new WizardStepTreeRenderer();
	private TreeStepNode root = new TreeStepNode("root", -1);
	private DefaultTreeModel model = new DefaultTreeModel(root);
	/**
	 * Options passed to getCurrentWizardPath; the path it returns here does not depend on them.
	 */
	public static final int PATH_OP_INIT = 0;
	public static final int PATH_OP_UPDATE = 1;
	public static final int PATH_OP_CHANGED = 2;

	/**
	 * Restore file for which a group was last created; Next from the browse step redoes the group
	 * work only when the chosen file differs, and this is updated only after success, so a failed
	 * attempt is repeated on the next click.
	 */
	private String oldfilePath = "";
	/**
	 * Set by run() after a successful configuration; setBtnState then turns Cancel into Close and
	 * keeps navigation off.
	 */
	private boolean isWizardFinish = false;
	/**
	 * Group made in createGroup; its GUID is stamped on new arbitral disk groups, jobs and
	 * connections during run().
	 */
	private StructHAGroupInfo haGroupInfo = null;
	/**
	 * Resolved in checkServersUsable from the host ids in the restore file; the small server is
	 * the one returned for getServerHostId(true). Every later server call goes through these two
	 * fields.
	 */
	private IOServer smallServer = null;
	private IOServer bigServer = null;
	/**
	 * Per-job working state shared between createApplicatonList and its helpers instead of being
	 * passed as arguments, so the helpers depend on it being set in the order createApplicatonList
	 * uses.
	 */
	private struct_app_service_object job;
	private struct_client_dataset dataset;
	/**
	 * IDs of objects created for the current job; rollBack deletes whichever are set, and
	 * resetDsIdAndConnId returns them to null and -1 after each job.
	 */
	private struct_dataset_id smallDsId, bigDsId;
	private StructNewConnection conn;
	private ConnectionManager connMgr;
	private int smallCnnId = -1, bigCnnId = -1;
	private struct_intelligent_sync_tech smartSyncTech;
	private struct_dif_verify difVerify;
	private struct_append_application_list appList;
	private struct_append_application_status status;
	/**
	 * Step panels, each built with its own index; the constructor adds them as cards and
	 * put_component registers them, both leaving out plSelecteHost when RoseConst.isOemAnchor is
	 * set.
	 */
	private PanelWelcome plWelcome = new PanelWelcome(this,
			INDEX_WELCOME_PANEL);
	private PanelBrowerFile plBrowFile = new PanelBrowerFile(this,
			INDEX_BROWFILE_PANEL);
	private PanelHTB plHTB = new PanelHTB(this, INDEX_HTBLIST_PANEL);
	private PanelSelectHost plSelecteHost = new PanelSelectHost(this,
			INDEX_SELECTE_HOST_PANEL);
	private PanelJobList plJobList = new PanelJobList(this, INDEX_JOB_LIST_PANEL);
	private PanelFinish plFinish = new PanelFinish(this, INDEX_FINISH_PANEL);
	/**
	 * Set from the group dialog in createGroup; run() waits for both servers to reach the expected
	 * path state for it before creating anything.
	 */
	private Vector<StructPathObject> pathList;
	/**
	 * Passed to the heartbeat page and to the connection defaults.
	 */
	private int osType = 0;

	/**
	 * The owner must be a GuiMain; the cast sits outside the try, so any other owner type throws
	 * ClassCastException. Exceptions inside the try are only printed, and the language texts are
	 * installed afterwards in either case.
	 */
	public DlgRestoreWizard(Window owner, int clusterId) {
		super(owner);
		parent = (GuiMain) owner;
		try {
			setModal(true);
			// The title-bar close is routed to btn_cancel_actionPerformed so that closing asks for
			// confirmation the same way Cancel does.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					btn_cancel_actionPerformed();
				}
			});

			JPanel pl_east = new JPanel();
			JPanel pl_west = new JPanel();
			JPanel pl_noth = new JPanel();
			pl_noth.setPreferredSize(new Dimension(0, 0));
			pl_noth.setMinimumSize(new Dimension(0, 0));
			JPanel btn_pl = new JPanel();
			btn_pl.setLayout(new BorderLayout());
			JLabel lb_tmp = new JLabel();
			btn_pl.add(lb_tmp, BorderLayout.EAST);
			JPanel pl_btns = new JPanel();
			// Four equal-width columns, one per button, with 5 px between them.
			GridLayout gl_b = new GridLayout(0, 4);
			gl_b.setHgap(5);
			pl_btns.setLayout(gl_b);

			btn_previous = new JButton();
			btn_previous.setMnemonic('P');
			btn_next = new JButton();
			btn_next.setMnemonic('N');
			btn_finish = new JButton();
			btn_finish.setMnemonic('F');
			btn_cancel = new JButton();
			btn_cancel.setMnemonic('C');

			pl_btns.add(btn_previous);
			pl_btns.add(btn_next);
			pl_btns.add(btn_finish);
			pl_btns.add(btn_cancel);
			lb_close = new JLabel();
			JPanel pl_buttom = new JPanel();
			pl_buttom.setLayout(new BorderLayout());
			pl_buttom.add(pl_btns, BorderLayout.EAST);

			JPanel center_btn_pl = new JPanel();
			JPanel south_pl = new JPanel();
			south_pl.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
			JPanel north_pl = new JPanel();
			north_pl.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

			pl_buttom.add(center_btn_pl);
			pl_buttom.add(south_pl, BorderLayout.SOUTH);
			pl_buttom.add(north_pl, BorderLayout.NORTH);

			btn_pl.add(pl_buttom, BorderLayout.CENTER);

			JPanel right_pl = new JPanel();
			right_pl.setLayout(new BorderLayout());
			right_pl.add(pl_noth, BorderLayout.NORTH);
			right_pl.add(btn_pl, BorderLayout.CENTER);

			JPanel pl_action = new JPanel();
			pl_action.setLayout(new BorderLayout());
			pl_action.add(pl_west, BorderLayout.WEST);
			pl_action.add(pl_east, BorderLayout.EAST);
			pl_action.add(right_pl, BorderLayout.CENTER);

			JPanel cneter_pl = new JPanel();
			cneter_pl.setLayout(new BorderLayout());

			JPanel left_pl = new JPanel();
			left_pl.setLayout(new BorderLayout());

			JPanel left_east_pl = new JPanel();
			left_east_pl.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

			// Left column: a fixed-size background image with the step tree drawn over it;
			// tr_step, pl_treeTop and pl_treeLeft are transparent so the image shows through, and
			// setTreeLocation sizes the two spacers to move the tree.
			imagePanel1 = new ImagePanel();
			imagePanel1.setMaximumSize(image_size);
			imagePanel1.setMinimumSize(image_size);
			imagePanel1.setPreferredSize(image_size);
			imagePanel1.setBakgroudImgae(new ImageIcon());
			imagePanel1.setLayout(new BorderLayout());
			pl_treeTop = new JPanel();
			pl_treeTop.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 15));
			pl_treeTop.setOpaque(false);
			tr_step = new JTree();
			tr_step.setRowHeight(20);
			tr_step.setRootVisible(false);
			tr_step.setOpaque(false);
			tr_step.setLargeModel(true);
			tr_step.setUI(new BasicTreeUI());
			imagePanel1.add(tr_step, BorderLayout.CENTER);
			imagePanel1.add(pl_treeTop, BorderLayout.NORTH);
			pl_treeLeft = new JPanel();
			pl_treeLeft.setOpaque(false);
			imagePanel1.add(pl_treeLeft, BorderLayout.WEST);


			left_pl.add(imagePanel1, BorderLayout.NORTH);
			left_pl.add(left_east_pl, BorderLayout.EAST);
			JPanel tm_pl = new JPanel();
			left_pl.add(tm_pl);
			JPanel buttom_lb = new JPanel();
			buttom_lb.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			buttom_lb.setPreferredSize(new Dimension(10, 0));
			buttom_lb.setMinimumSize(new Dimension(10, 0));

			JPanel center_lb = new JPanel();
			center_lb.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			// Two stacked 1 px top borders, darker grey above lighter grey, on a 2 px high panel
			// form the separator between the content and the button row.
			Border line_c = BorderFactory.createMatteBorder(1, 0, 0, 0,
					new Color(230, 230, 230));
			Border line = BorderFactory.createMatteBorder(1, 0, 0, 0,
					new Color(146, 146, 146));
			Border compound = BorderFactory.createCompoundBorder(line, line_c);
			center_lb.setBorder(compound);
			center_lb.setPreferredSize(new Dimension(0, 2));
			center_lb.setMinimumSize(new Dimension(0, 2));

			JPanel top_lb = new JPanel();
			top_lb.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

			JPanel right_lb = new JPanel();
			right_lb.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			right_lb.setPreferredSize(new Dimension(10, 0));
			right_lb.setMinimumSize(new Dimension(10, 0));

			JPanel mini_pl = new JPanel();
			mini_pl.setLayout(new BorderLayout());

			mini_pl.setPreferredSize(new Dimension(10, 2));
			mini_pl.setMinimumSize(new Dimension(10, 2));

			mini_pl.add(buttom_lb, BorderLayout.SOUTH);
			mini_pl.add(center_lb, BorderLayout.CENTER);
			mini_pl.add(right_lb, BorderLayout.EAST);
			mini_pl.add(top_lb, BorderLayout.NORTH);

			JPanel east_pl = new JPanel();
			lb_step_title = new JLabel();
			lb_step_title.setFont(new Font("Dialog", Font.BOLD, 20));
			lb_step_title.setText(plWelcome.getStepTitle());
			pl_swap = new JPanel();
			pl_swap.setLayout(swapManager);
			// Cards are keyed by step name; this list must match put_component, including the OEM
			// condition, or swapManager.show would find no card for a registered panel.
			pl_swap.add(plWelcome.getStepName(), plWelcome);
			pl_swap.add(plBrowFile.getStepName(), plBrowFile);
			pl_swap.add(plHTB.getStepName(), plHTB);
			if (!RoseConst.isOemAnchor) {
				pl_swap.add(plSelecteHost.getStepName(), plSelecteHost);
			}
			pl_swap.add(plJobList.getStepName(), plJobList);
			pl_swap.add(plFinish.getStepName(), plFinish);
			JPanel top_pl = new JPanel();
			top_pl.setLayout(new BorderLayout());
			top_pl.add(createTiltleComponent(), BorderLayout.NORTH);
			top_pl.add(pl_swap);

			JPanel left_top_pl = new JPanel();
			top_pl.add(left_top_pl, BorderLayout.WEST);

			cneter_pl.add(left_pl, BorderLayout.WEST);
			cneter_pl.add(mini_pl, BorderLayout.SOUTH);
			cneter_pl.add(east_pl, BorderLayout.EAST);
			cneter_pl.add(top_pl);

			getContentPane().add(pl_action, BorderLayout.SOUTH);
			getContentPane().add(cneter_pl);

			// Order matters: put_component must register the panels before showFirstStep reads
			// showPanels to build the path; the tree built here is rebuilt once the first step is
			// shown.
			initNavigationTree();
			// Null is passed for the finished and failed step icons.
			setWizardImage(GuiImages.icon_wizard_main_left,
					GuiImages.icon_wizard_step_sel, null,
					GuiImages.icon_wizard_step_not_sel, null);
			put_component();
			showFirstStep();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		installMutiLauguage();
	}

	/**
	 * Builds the header: lb_step_title between empty spacer panels above and below it; protected
	 * so that subclasses can supply a different header.
	 */
	protected JComponent createTiltleComponent() {
		JPanel pl_top = new JPanel();
		pl_top.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 15));

		JPanel p_buttom = new JPanel();
		p_buttom.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 10));
		JPanel p_titile = new JPanel();
		p_titile.setLayout(new BorderLayout());
		p_titile.add(pl_top, BorderLayout.NORTH);
		p_titile.add(lb_step_title);
		p_titile.add(p_buttom, BorderLayout.SOUTH);

		JPanel tmp = new JPanel();
		p_titile.add(tmp, BorderLayout.WEST);

		return p_titile;
	}

	/**
	 * Both arguments are ignored; the buttons follow currentStepIndex alone. At step 0 only Next
	 * is enabled; at step 5 Previous and Finish are.
	 */
	private void adjustBtnState(WizardStepPanel lastShowStep,
			int lastArriveStep) {
		btn_previous.setEnabled(currentStepIndex > INDEX_WELCOME_PANEL);
		btn_next.setEnabled(currentStepIndex < INDEX_FINISH_PANEL);
		btn_finish.setEnabled(currentStepIndex == INDEX_FINISH_PANEL);
	}

	/**
	 * Prunes and completes the tree nodes from begineStep onward. minIndex is the last step
	 * allowed to keep a node: one before the first invalid step if that lies within the cached
	 * range, else the end of the cached range, and never below 0.
	 */
	public void adjustLastTreeNode(int begineStep, int minInvalidIndex,
			int lastCachemaxIndex) {
		int lastValidStep = -1;
		int minIndex = -1;
		// Example: minInvalidIndex 3 and lastCachemaxIndex 5 give minIndex 2; with minInvalidIndex
		// 6 it becomes 5.
		if (minInvalidIndex <= lastCachemaxIndex)
			minIndex = minInvalidIndex - 1;
		else
			minIndex = lastCachemaxIndex;
		if (minIndex < 0)
			minIndex = 0;
		for (int i = begineStep; i < max_Steps; i++) {
			TreeStepNode node = getStepNode(i);
			// The first path step with an invalid node, or the first step past minIndex, removes
			// that node and every later one and ends the walk.
			if ((this.isCurrentPathPanel(i) && node != null && !node.isValid())
					|| i > minIndex) {
				this.deleteBackNode(i, true);
				break;
			} else {
				// Before that point, missing nodes are added for path steps, and nodes of steps no
				// longer on the path are removed.
				if (this.isCurrentPathPanel(i) || node == null) {
					if (this.isCurrentPathPanel(i)) {
						if (node == null)
							insertNodeToTree(i, false);
						lastValidStep = i;
					}
				} else
					model.removeNodeFromParent(node);
			}
		}
		this.adjustBtnState(null, lastValidStep);
	}

	/**
	 * Rebuilds every tree node from the panels' states and reselects the current step; called
	 * after each step change.
	 */
	private void adjustTree() {
		initTreeNode();
		selectNode(currentStepIndex);
		tr_step.revalidate();
		tr_step.repaint();
	}

	public void btn_cancel_actionPerformed() {
		// After a finished run setBtnState has put the close text on this button, so the dialog
		// then closes without asking.
		if (!btn_cancel.getText().equals(lb_close.getText())) {
			int optionValue = Dlg.showConfirm(this,
					GuiLanguageTools.getResource("MES_EXIT_NOW"),
					JOptionPane.YES_NO_OPTION,
					GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"),
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.CANCEL_OPTION);
			// Only a return of 0, which matches JOptionPane.YES_OPTION, goes on to dispose; any
			// other answer keeps the wizard open.
			if (optionValue != 0)
				return;
		}
		dispose();
	}

	/**
	 * All controls are disabled first so the user cannot navigate while run() works on its own
	 * thread; run() turns them back on through resetComponentsState or setBtnState.
	 */
	public void btn_Finish_actionPerformed() {
		setBtnState(true);
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		new Thread(this).start();
	}

	public void btn_Next_actionPerformed(ActionEvent event) {
		WizardStepPanel currentStepPanel = this
				.getStepPanel(currentStepIndex);
		// With warn set to true the step shows its own warning; a failing step keeps the wizard
		// where it is.
		if (!currentStepPanel.checkDataValidity(true)) {
			return;
		}
		setTreeNodeValid(currentStepIndex, true);
		boolean allowNext = true;
		// Leaving the browse step may delete and recreate the HA group; if that is declined or
		// fails, the wizard stays on this step.
		if (INDEX_BROWFILE_PANEL == currentStepIndex) {
			allowNext = dealBrowserFileNextStep();
			if (!allowNext) {
				return;
			}
			// the heartbeat step is passed over and only marked as arrived
			getStepPanel(INDEX_HTBLIST_PANEL).setArrived();
			// Jumps from step 1 to step 3. When the host step is not registered, getStepPanel(3)
			// resolves to the job-list panel (see the trace there), and showStepPanel then sets
			// currentStepIndex to 4.
			currentStepIndex += 2;
		} else {
			currentStepIndex += 1;
		}
		// showStepPanel sets currentStepIndex again from the panel it shows, which is why the
		// value may differ from the sum computed above.
		WizardStepPanel stepPanel = getStepPanel(currentStepIndex);
		this.initPanel(stepPanel, true);
		this.showStepPanel(stepPanel);
		this.adjustTree();
		int maxValidStep = this.getLastArrivedStep(false);
		this.adjustBtnState(stepPanel, maxValidStep);
	}

	/**
	 * Returns true without server work when the same file as the last successful attempt is
	 * chosen. Otherwise the file must have been read, both servers must be usable and the user
	 * must confirm; the old groups are then deleted, a new group is created, and the path is
	 * recorded only after all of that succeeds.
	 */
	private boolean dealBrowserFileNextStep() {
		if (!oldfilePath.equals(plBrowFile.getFilePath())) {
			if (!plBrowFile.isReadFileSuc() || !checkServersUsable()) {
				return false;
			} else {
				String servers[] = {smallServer.getServerName(),
						bigServer.getServerName()};
				int nReplay = Dlg.showConfirm(this,
						GuiLanguage.msg_box_confirm_resume_group, servers,
						JOptionPane.YES_NO_OPTION,
						GuiLanguage.msgbox_title_message,
						0);
				if (JOptionPane.YES_OPTION != nReplay) {
					return false;
				}
				// The wait cursor covers deletion and the idle wait and is reset before the result
				// is checked, so an early return does not leave it set.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				boolean isSuc = deleteOldGroup();
				RoseSys.waitGroupIdle(smallServer, bigServer);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				if (!isSuc) {
					return false;
				}
				if (!createGroup()) {
					return false;
				}
				RoseSys.waitGroupIdle(smallServer, bigServer);
				oldfilePath = plBrowFile.getFilePath();
			}
		}
		return true;
	}

	/**
	 * Besides checking, this sets smallServer and bigServer as a side effect; every later step
	 * uses those fields. The big server is only looked up once the small one was found, so at most
	 * one error names a server.
	 */
	private boolean checkServersUsable() {
		String strErrServer =  null;
		String serverId = plBrowFile.getServerHostId(true);
		smallServer = RoseSys.getServerByHostId(serverId);
		if (null == smallServer) {
			strErrServer = plBrowFile.getServerName(serverId);
		}else{
			serverId = plBrowFile.getServerHostId(false);
			bigServer = RoseSys.getServerByHostId(serverId);
			if (null == bigServer) {
				strErrServer = plBrowFile.getServerName(serverId);
			}
		}
		if (null != strErrServer) {
			String errTitle = strErrServer + " "
					+ GuiLanguageTools.getResource("LOCAL_LOGMSG_28");
			Dlg.showMessage(DlgRestoreWizard.this, errTitle,
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Servers that are offline or whose HA is not alive fail without a message, unlike a
		// missing server above.
		if (!(smallServer.is_online() && smallServer.get_model().is_ha_alive())
				|| !(bigServer.is_online() && bigServer.get_model()
						.is_ha_alive())) {
			return false;
		}
		return true;
	}

	/**
	 * Each server is asked for the group it holds with the other server's host id; a null result
	 * means there is none to delete. The small side is deleted first, and its failure stops before
	 * the big side is tried.
	 */
	private boolean deleteOldGroup() {
		StructHAGroupInfo markGroupInfo = RoseSys.getGroupInfo(smallServer,
				bigServer.get_host_id());
		StructHAGroupInfo markSlaveGroupInfo = RoseSys.getGroupInfo(bigServer,
				smallServer.get_host_id());
		if (null != markGroupInfo) {
			StructDelHAGroup del = new StructDelHAGroup(
					markGroupInfo.getGuid(), false);
			if (!RoseSys.deleteGroup(smallServer, del))
				return false;
		}
		if (null != markSlaveGroupInfo) {
			StructDelHAGroup del = new StructDelHAGroup(
					markSlaveGroupInfo.getGuid(), false);
			if (!RoseSys.deleteGroup(bigServer, del))
				return false;
		}
		return true;
	}

	/**
	 * Going back does not block on invalid data: the step is checked silently, its data is still
	 * handed to updateData, and only its tree node and minInvalidStep record the result.
	 */
	public void btn_Previous_actionPerformed(ActionEvent event) {
		WizardStepPanel currentStepPanel = this
				.getStepPanel(currentStepIndex);
		boolean valid = currentStepPanel.checkDataValidity(false);
		updateData(currentStepPanel, false);
		this.setTreeNodeValid(currentStepIndex, valid);
		this.currentWizardPath = this.getCurrentWizardPath(currentStepPanel,
				PATH_OP_UPDATE);
		// From the host step, Previous returns to the browse step and passes over the heartbeat
		// step, as Next does in the other direction.
		if (INDEX_SELECTE_HOST_PANEL == currentStepIndex) {
			currentStepIndex -= 2;
		} else {
			--currentStepIndex;
		}
		WizardStepPanel stepPanel = getStepPanel(currentStepIndex);
		this.initPanel(stepPanel, false);
		this.showStepPanel(stepPanel);
		this.adjustTree();
		int maxValidStep = this.getLastArrivedStep(false);
		this.adjustBtnState(stepPanel, maxValidStep);
	}

	/**
	 * Clears the arrived state of the first path step whose index is at least beginoIndex and of
	 * every path step after it; e.g. with path {0,1,2,3,4,5} and begin 3, steps 3, 4 and 5 are
	 * cleared.
	 */
	public void clearStepArrived(int beginoIndex, boolean includeSelf) {
		int i = 0;
		for (i = 0; i < currentWizardPath.length; i++) {
			if (currentWizardPath[i] >= beginoIndex) {
				break;
			}
		}
		for (; i < currentWizardPath.length; i++) {
			getStepPanel(currentWizardPath[i]).clearArrived(includeSelf);
		}
		this.adjustTree();
	}

	/**
	 * Called when a panel's data changes; the step after the caller on the path loses its arrived
	 * state so that the user must pass through it again, and the tree and buttons are refreshed.
	 * Out-of-range neighbours, including -1 for the last step, end the handling early.
	 */
	public void contentDataChanged(WizardStepPanel caller) {
		if (!isShowing)
			return;
		int preStep = this.getShouldDisplayStepPanel(caller.getStepIndex(),
				true);
		if (preStep < 0 || preStep > max_Steps)
			return;
		WizardStepPanel preStepPanel = this.getStepPanel(preStep);
		preStepPanel.clearArrived(true);
		int[] path = this.getCurrentWizardPath(caller, PATH_OP_CHANGED);
		boolean isChanged = this.isWizardPathChanged(path);
		this.currentWizardPath = path;
		preStep = this.getShouldDisplayStepPanel(caller.getStepIndex(), true);
		if (preStep < 0 || preStep > max_Steps) {
			return;
		}
		WizardStepPanel preStepPanel_Enable = this.getStepPanel(preStep);
		// When the path changed, the arrived state is reverted on the step that now follows the
		// caller; otherwise on the step that was cleared above.
		if (isChanged)
			preStepPanel_Enable.revertAddArrived();
		else
			preStepPanel.revertAddArrived();
		int maxValidStep = this.getLastArrivedStep(true);
		this.adjustBtnState(preStepPanel_Enable, maxValidStep);
		this.adjustTree();
	}

	private boolean DealBackwardSkip(int stepIndex) {
		return dealFinishStepPanelConfig(stepIndex, true, true);
	}

	/**
	 * Validates (with warnings) when enableCheck is set and stops on failure, then always passes
	 * the step's data to updateData and refreshes the path. With checks on, a nonzero updateData
	 * result makes the call return false; with checks off the result is ignored.
	 */
	public boolean dealFinishStepPanelConfig(int stepIndex,
			boolean enableCheck, boolean isNext) {
		WizardStepPanel stepPanel = getStepPanel(stepIndex);
		if (enableCheck) {
			boolean isValid = stepPanel.checkDataValidity(true);
			setTreeNodeValid(stepIndex, isValid);
			if (!isValid) {
				return isValid;
			}
		}
		boolean updateStatus = this.updateData(stepPanel, isNext) != 0;
		this.currentWizardPath = this.getCurrentWizardPath(stepPanel,
				PATH_OP_UPDATE);
		if (updateStatus && enableCheck) {
			return false;
		}
		return true;
	}

	/**
	 * Used by the tree when jumping to an earlier step: a silent check that fails stops before
	 * updateData, and a passing check hands the data over unchecked.
	 */
	private boolean DealForwardSkip(int stepIndex) {
		WizardStepPanel stepPanel = getStepPanel(stepIndex);
		if (stepPanel == null) {
			return false;
		}
		boolean valid = stepPanel.checkDataValidity(false);
		setTreeNodeValid(stepIndex, valid);
		if (!valid) {
			return false;
		}
		return dealFinishStepPanelConfig(stepIndex, false, false);
	}

	/**
	 * Walks the tree from its last node backwards, removing nodes until it meets one with a lower
	 * step, or an equal one when contain_self is false; this relies on the nodes being in
	 * ascending step order.
	 */
	private void deleteBackNode(int node_index, boolean contain_self) {
		int cnt = root.getChildCount();
		for (int i = cnt - 1; i >= 0; i--) {
			TreeStepNode node = (TreeStepNode) root.getChildAt(i);

			if (node != null) {
				int res = node.getStep();
				if (res < node_index || (res == node_index && contain_self == false))
					return;
				model.removeNodeFromParent(node);
			}
		}
	}

	/**
	 * Snaps back to the stored size when either dimension falls below it; e.g. with 700x500,
	 * resizing to 800x400 restores 700x500.
	 */
	void dlgWizard_componentResized(ComponentEvent event) {
		if (getWidth() < dlg_width || getHeight() < dlg_height)
			setSize(dlg_width, dlg_height);
	}

	public abstract int executeCommand();

	public abstract void exitWizard();

	protected boolean ensureToExitWizard() {
		return true;
	}

	/**
	 * Builds the path from the registered panels' indices in list order; neither argument is read.
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel stepPanel, int option) {
		int[] pathList = new int[this.showPanels.size()];
		for (int i = 0; i < showPanels.size(); ++i) {
			pathList[i] = showPanels.get(i).getStepIndex();
		}
		return pathList;
	}

	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	/**
	 * Returns the position after every node whose step is at or below p_index, which keeps the
	 * tree sorted; e.g. nodes {0,1,4} and p_index 3 give 2.
	 */
	private int getInsertNodeIndex(int p_index) {
		int cnt = root.getChildCount();
		if (cnt == 0)
			return 0;
		for (int i = 0; i < cnt; i++) {
			TreeStepNode node = (TreeStepNode) root.getChildAt(i);
			if (node.getStep() <= p_index)
				continue;
			return i;
		}
		return cnt;
	}

	/**
	 * Walks from the first step while every path step is arrived and returns the step before the
	 * first one that is not; steps off the path are skipped. E.g. with steps 0 to 2 arrived and 3
	 * not, the result is 2; if all are arrived it is max_Steps - 1.
	 */
	private int getLastArrivedStep(boolean contain_self) {
		int lastValidStep = -1;
		int i = currentWizardPath[0];
		if (welcomeStep != null)
			i = 0;
		for (; i < max_Steps; i++) {
			if (this.isCurrentPathPanel(i)) {
				WizardStepPanel stepPanel = this.getStepPanel(i);
				if (!stepPanel.isArrived(contain_self))
					break;
			}
		}
		lastValidStep = i - 1;
		return lastValidStep;
	}

	public int getMaxSteps() {
		return max_Steps;
	}

	/**
	 * Returns the path neighbour of self in the given direction, or -1 when there is none. E.g.
	 * path {0,1,2,4,5}: self 2 with next gives 4, self 4 with previous gives 2, self 5 with next
	 * gives -1, and self 0 with previous gives 0 only when a welcome step exists.
	 */
	public int getShouldDisplayStepPanel(int self, boolean next) {
		int returnStep = -1;
		boolean welcome = this.welcomeStep != null;
		if (self == 0 && welcome) {
			if (next)
				returnStep = this.currentWizardPath[0];
			return returnStep;
		}
		for (int i = 0; i < currentWizardPath.length; i++) {
			if (currentWizardPath[i] == self) {
				if (i == 0 && !next) {
					return welcome ? 0 : returnStep;
				}
				if (i == this.currentWizardPath.length - 1 && next)
					break;
				if (next)
					returnStep = this.currentWizardPath[i + 1];
				else
					returnStep = this.currentWizardPath[i - 1];
				break;
			}
		}
		return returnStep;
	}

	/**
	 * Linear scan that stops as soon as a node's step passes p_index, relying on the nodes being
	 * sorted; null means the step has no node, as for the heartbeat step.
	 */
	private TreeStepNode getStepNode(int p_index) {
		int cnt = root.getChildCount();
		if (cnt == 0)
			return null;
		for (int i = 0; i < cnt; i++) {
			TreeStepNode node = (TreeStepNode) root.getChildAt(i);
			if (node.getStep() > p_index)
				break;
			if (node.isThis(p_index))
				return node;
		}
		return null;
	}

	/**
	 * Binary search over showPanels by step index, rounding the midpoint up. Example with indices
	 * {0,1,2,3,4,5} and step 4: middle 3 (too low), then 5 (too high), then 4 (found).
	 */
	public WizardStepPanel getStepPanel(int step) {
		int start = 0, end = showPanels.size() - 1, middle = 0;
		while (start <= end) {
			middle = (int) Math.ceil((start + end) * 1.0 / 2);
			int pcc = showPanels.elementAt(middle).getStepIndex();
			if (step < pcc) {
				end = middle - 1;
			} else if (step > pcc)
				start = middle + 1;
			else
				break;
		}
		// If no panel has the index, the panel probed last is returned rather than null. Example
		// with indices {0,1,2,4,5} and step 3: middle 2, then 4, then 3, whose panel is step 4. An
		// empty list makes elementAt throw.
		return showPanels.elementAt(middle);
	}

	/**
	 * Single selection, because each selection is a jump to one step; at construction no path
	 * exists yet, so initTreeNode can only add a welcome node.
	 */
	private void initNavigationTree() {
		tr_step.setModel(model);
		tr_step.setCellRenderer(renderer);
		tr_step.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tr_step.addTreeSelectionListener(new dlg_wizard_tr_step_treeSelectionAdapter(
				this));
		tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(
				this));
		initTreeNode();
	}

	/**
	 * Only reports the given panel's step index; both branches return the same value and no state
	 * changes.
	 */
	public int initPanel(WizardStepPanel stepPanel, boolean next) {
		if (next && stepPanel.getStepIndex() == INDEX_BROWFILE_PANEL)
			return stepPanel.getStepIndex();

		return stepPanel.getStepIndex();
	}

	/**
	 * Rebuilds the tree from scratch: the optional welcome node first, then one node per path step
	 * except the heartbeat step, all in path order.
	 */
	private void initTreeNode() {
		int cnt = root.getChildCount();
		boolean arrived = false;

		// Always removes child 0, since each removal shifts the rest down; cnt was read before the
		// loop.
		for (int i = 0; i < cnt; i++) {
			model.removeNodeFromParent((TreeStepNode) root.getChildAt(0));
		}
		if (welcomeStep != null) {
			TreeStepNode newNode = new TreeStepNode(
					welcomeStep.getStepName(), welcomeStep.getStepIndex());
			arrived = welcomeStep.isArrived(true);
			newNode.setArrived(arrived);
			if (arrived)
				newNode.setValid(welcomeStep.checkDataValidity(false));
			model.insertNodeInto(newNode, root, root.getChildCount());
		}

		if (currentWizardPath != null) {
			for (int i = 0; i < currentWizardPath.length; i++) {
				WizardStepPanel node = getStepPanel(currentWizardPath[i]);
				// the heartbeat step has no node in the navigation tree
				if (INDEX_HTBLIST_PANEL == node.getStepIndex()) {
					continue;
				}
				TreeStepNode newNode = new TreeStepNode(node.getStepName(),
						node.getStepIndex());
				// The arrived flag carries forward: once a step is not arrived, every later node
				// is marked not arrived. The chain starts from the welcome step's state, so
				// without a welcome step it starts false.
				if (arrived) {
					arrived = node.isArrived(true);
				}
				newNode.setArrived(arrived);
				model.insertNodeInto(newNode, root, root.getChildCount());
			}
		}
	}

	/**
	 * Reuses an existing node and only refreshes its label; a new node is inserted at the sorted
	 * position from getInsertNodeIndex.
	 */
	private void insertNodeToTree(int p_index, boolean select) {
		TreeStepNode node = this.getStepNode(p_index);
		WizardStepPanel stepPanel = this.getStepPanel(p_index);
		String stepName = stepPanel.getStepName();
		if (node == null) {
			node = new TreeStepNode(stepName, p_index);
			int index = this.getInsertNodeIndex(p_index);
			model.insertNodeInto(node, root, index);
		} else {
			node.setString(stepName);
		}
		if (select) {
			tr_step.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	/**
	 * Step 0 counts as on the path whenever a welcome step exists, even though it is not in
	 * currentWizardPath.
	 */
	public boolean isCurrentPathPanel(int step) {
		if (step == 0 && welcomeStep != null)
			return true;
		for (int i = 0; i < this.currentWizardPath.length; i++) {
			if (step == currentWizardPath[i])
				return true;
		}
		return false;
	}

	/**
	 * Compares contents, not array identity, since each call to getCurrentWizardPath builds a new
	 * array.
	 */
	private boolean isWizardPathChanged(int[] newPath) {
		return !Arrays.equals(newPath, this.currentWizardPath);
	}

	/**
	 * Each panel raises max_Steps by one and resets minInvalidStep to the new none value; null
	 * panels are skipped without counting.
	 */
	private void addPanelToShowPanels(WizardStepPanel panel) {
		if (panel == null)
			return;
		showPanels.add(panel);
		max_Steps += 1;
		minInvalidStep = max_Steps;
	}

	/**
	 * Registers the panels in ascending index order, which getStepPanel's binary search needs, and
	 * with the same OEM condition as the cards in the constructor. setLocationRelativeTo(null)
	 * centres the dialog on the screen.
	 */
	private void put_component() {
		SymComponent aSymComponent = new SymComponent();
		SymAction lSymAction = new SymAction();
		btn_previous.addActionListener(lSymAction);
		btn_next.addActionListener(lSymAction);
		btn_finish.addActionListener(lSymAction);
		btn_cancel.addActionListener(lSymAction);

		this.addComponentListener(aSymComponent);
		this.setSize(dlg_width, dlg_height);
		setLocationRelativeTo(null);
		addComponentListener(new dlg_wizard_this_componentAdapter(this));

		addWindowListener(new dlgWizard_windowsAdapter(this));
		this.addPanelToShowPanels(plWelcome);
		this.addPanelToShowPanels(plBrowFile);
		this.addPanelToShowPanels(plHTB);
		if (!RoseConst.isOemAnchor) {
			this.addPanelToShowPanels(plSelecteHost);
		}
		this.addPanelToShowPanels(plJobList);
		this.addPanelToShowPanels(plFinish);
	}

	/**
	 * Runs on its own thread from btn_Finish_actionPerformed. It waits for both servers to be idle
	 * and to reach the path state for pathList, creates any arbitral disk groups, then the
	 * applications. A nonzero path state result ends the run at once, with no message and without
	 * touching the controls.
	 */
	public void run() {
		RoseSys.waitGroupIdle(smallServer, bigServer);
		plFinish.AddString(
				GuiLanguage.wizard_detail_info_start_configure.tag_s, true);
		boolean isSuc = true;
		int ret = RoseSys.waitSrvPathState(smallServer, pathList);
		if (0 != ret) {
			return;
		}
		ret = RoseSys.waitSrvPathState(bigServer, pathList);
		if (0 != ret) {
			return;
		}

		// Arbitral disk groups are created only when the job list step holds any; an empty string
		// is then appended to the finish log.
		if(!plJobList.getArbitralDiskList().isEmpty()){
			if (! createArbitralDiskGroup()) {
				isSuc = false;
			}else{
				plFinish.AddString("", true);
			}
		}

		// The groups must be idle again before the jobs are created.
		if (isSuc) {
			RoseSys.waitGroupIdle(smallServer, bigServer);
			if (!createApplicatonList()) {
				isSuc = false;
			}
		}

		// On failure the user is told and the controls are re-enabled, so Finish can be tried
		// again.
		if (!isSuc) {
			Dlg.showMessage(DlgRestoreWizard.this,
					GuiLanguage.msgbox_wizard_config_faild.tag_s,
					JOptionPane.OK_OPTION,
					GuiLanguage.msgbox_title_message.tag_s,
					JOptionPane.INFORMATION_MESSAGE);
			resetComponentsState();
			return;
		}
		this.isWizardFinish = true;
		plFinish.AddString(
				GuiLanguage.wizard_detail_info_end_configure.tag_s, true);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// With isWizardFinish already set, setBtnState(false) turns Cancel into Close and keeps
		// navigation disabled.
		this.setBtnState(false);
		GuiMain.instance().removeAllFocusView();
	}

	/**
	 * Restores the controls after a failed run; Finish stays enabled so another attempt can be
	 * made.
	 */
	private void resetComponentsState() {
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		btn_next.setEnabled(currentStepIndex < INDEX_FINISH_PANEL);

		btn_previous.setEnabled(currentStepIndex > INDEX_WELCOME_PANEL);
		btn_finish.setEnabled(true);
		btn_cancel.setEnabled(true);
		tr_step.setEnabled(true);
		btn_finish.requestFocus();
	}

	/**
	 * true disables the tree and every button for a run in progress; false either leaves a
	 * finished wizard with only Close, or restores the normal state for currentStepIndex.
	 */
	private void setBtnState(boolean isAct) {
		tr_step.setEnabled(!isAct);
		btn_cancel.setEnabled(!isAct);
		if (isAct) {
			disableBtn();
		} else {
			if (isWizardFinish) {
				btn_cancel.requestFocus();
				btn_cancel.setText(lb_close.getText());
				disableBtn();
			} else {
				adjustBtnState(null, 0);
			}
		}
	}

	private void disableBtn() {
		btn_next.setEnabled(false);
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
	}

	private void selectNode(int p_index) {
		TreeStepNode node = getStepNode(p_index);
		if (node == null)
			return;
		tr_step.setSelectionPath(new TreePath(node.getPath()));
	}

	public void setStepTitleFont(Font font) {
		if (font != null) {
			lb_step_title.setFont(font);
		}
	}

	/**
	 * Records the lowest invalid step. Example with none (max_Steps 6): marking 3 invalid sets 3;
	 * marking 2 invalid sets 2; marking 2 valid resets it to 6. A step that is no longer on the
	 * path is also dropped on any valid result. Returns the valid flag so callers can test it
	 * inline.
	 */
	private boolean setTreeNodeValid(int p_index, boolean valid) {
		TreeStepNode node = getStepNode(p_index);
		if (node != null)
			node.setValid(valid);
		if (!valid) {
			minInvalidStep = (minInvalidStep > p_index ? p_index
					: minInvalidStep);
		} else {
			if (minInvalidStep == p_index
					|| (minInvalidStep < max_Steps && !this
							.isCurrentPathPanel(minInvalidStep)))
				minInvalidStep = max_Steps;
		}
		return valid;
	}

	/**
	 * Only positive gaps are applied; 0 or negative leaves that spacer unchanged.
	 */
	public void setTreeLocation(int hGap, int vGap) {
		if (vGap > 0) {
			pl_treeTop.setMinimumSize(new Dimension(0, vGap));
			pl_treeTop.setMaximumSize(new Dimension(0, vGap));
			pl_treeTop.setPreferredSize(new Dimension(0, vGap));
		}
		if (hGap > 0) {
			pl_treeLeft.setMinimumSize(new Dimension(hGap, 0));
			pl_treeLeft.setMaximumSize(new Dimension(hGap, 0));
			pl_treeLeft.setPreferredSize(new Dimension(hGap, 0));
		}
	}

	/**
	 * The background belongs to this dialog, while the step icons go through a static call on the
	 * renderer class rather than through this dialog's renderer.
	 */
	public void setWizardImage(ImageIcon mainImage, ImageIcon cfgIcon,
			ImageIcon mFinish, ImageIcon rmNotFinish, ImageIcon rmFailed) {
		imagePanel1.setBakgroudImgae(mainImage);
		WizardStepTreeRenderer.setIcon(cfgIcon, mFinish, rmNotFinish, rmFailed);
	}

	/**
	 * Only positive values replace the stored size; the dialog is resized in either case.
	 */
	public void setWizardSize(int width, int height) {
		if (width > 0)
			this.dlg_width = width;
		if (height > 0)
			this.dlg_height = height;
		this.setSize(dlg_width, dlg_height);
	}

	public void setWizardWelcomeDes(String firstStepTiltle, String firstStepDes,
			Icon firstStepIcon) {
		// Defaults the icon spacer to a third of the dialog height, e.g. 500 / 3 = 166 px.
		this.setWizardWelcomeDes(firstStepTiltle, firstStepDes, firstStepIcon,
				dlg_height / 3);
	}

	public void setWizardWelcomeDes(String firstStepTiltle, String firstStepDes,
			Icon firstStepIcon, int textvGap) {
		// Has effect only when the welcome step is a WiardWelcomeStepPanel; otherwise the call is
		// ignored.
		if (welcomeStep == null || !(welcomeStep instanceof WiardWelcomeStepPanel))
			return;
		((WiardWelcomeStepPanel) welcomeStep).setWelcomeStepName(firstStepTiltle);
		((WiardWelcomeStepPanel) welcomeStep).setDescription(firstStepDes, firstStepIcon);
		((WiardWelcomeStepPanel) welcomeStep).setTopOnIconHeight(textvGap);
	}

	/**
	 * Must run after the panels are registered: it builds the path from showPanels and then shows
	 * the welcome step, or the first path step when there is none. Setting isShowing last lets
	 * panel change notifications through only once the wizard is up.
	 */
	public void showFirstStep() {
		WizardStepPanel firstStep = welcomeStep;
		currentWizardPath = this.getCurrentWizardPath(null, PATH_OP_INIT);
		if (firstStep == null) {
			int currentIndex = currentWizardPath[0];
			firstStep = getStepPanel(currentIndex);
		}
		this.initPanel(firstStep, true);
		firstStep.setArrived();
		this.showStepPanel(firstStep);
		this.adjustTree();
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		isShowing = true;
	}

	private void showStepPanel(WizardStepPanel panel) {
		// Showing the panel that is already shown changes nothing, not even currentStepIndex.
		if (this.currentShowStepPanel == panel)
			return;
		panel.setArrived();
		this.currentShowStepPanel = panel;
		currentStepIndex = panel.getStepIndex();
		lb_step_title.setText(panel.getStepTitle());
		synchronized (getTreeLock()) {
			// Pages are set up lazily when first shown, because they need the servers, group info
			// and lists produced on the browse step.
			if(panel.getStepIndex() == INDEX_HTBLIST_PANEL){
				initHTBPage();
			}else if(panel.getStepIndex() == INDEX_SELECTE_HOST_PANEL){
				initSelectHostPage();
			}
			else if(panel.getStepIndex() == INDEX_JOB_LIST_PANEL){
				initJobListPage();
			} else if (panel.getStepIndex() == INDEX_FINISH_PANEL) {
				// The finish page is rebuilt on each visit from the browse step's heartbeat and
				// job lists, and Finish is enabled here, on top of what adjustBtnState does.
				plFinish.initalze(this.plBrowFile.getHeartBeatList(), this.plBrowFile.getJobList());
				btn_finish.requestFocus();
				btn_finish.setEnabled(true);
			}
			swapManager.show(pl_swap, panel.getStepName());
		}
	}

	private void initSelectHostPage() {
		// Set up only once, from the two server names; checkServersUsable must already have set
		// both servers.
		if(!plSelecteHost.isInitialized()){
			plSelecteHost.initalize(this.smallServer.getServerName(), this.bigServer.getServerName());
		}
	}
	private void initHTBPage(){
		// Reinitialized when it was never set up or when the browse step flags a reload; the flag
		// is cleared afterwards. The server info must hold exactly two entries, or only an error
		// is printed and the page is left as it was.
		if (!plHTB.isInitalized() || plBrowFile.getIsReloadHBT()) {
			Vector<StructSysInfo> sysInfoList = plBrowFile.getServerSysInfoList();
			if (null == sysInfoList || sysInfoList.size() != 2) {
				System.err.println("read_config_failed!!!");
				return;
			}

			plHTB.initalize(parent, plBrowFile.getHeartBeatList(),
					plBrowFile.getServerSysInfoList(), osType);
			plBrowFile.setIsReloadHBT(false);
		}
	}

	/**
	 * Any return other than 0 from the private-network dialog counts as cancelled. On 0 both the
	 * group info and the path list are stored, but a null group info still fails.
	 */
	private boolean createGroup() {
		DlgCreatePrivateNet newMirror = new DlgCreatePrivateNet(smallServer,
				bigServer, null);
		if (!newMirror.initData(plBrowFile.getHeartBeatList())) {
			System.err.println("initial heartbeat failed");
			return false;
		}
		RoseTools.toCenter(newMirror);
		newMirror.setVisible(true);
		int buttonCode = newMirror.getOptionValue();

		if (0 == buttonCode) {
			haGroupInfo = newMirror.getHAGroupInfo();
			pathList = newMirror.getPathList();
			if (null == haGroupInfo) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	public StructHAGroupInfo getNewHAGroupInfo() {
		return haGroupInfo;
	}

	private void initJobListPage() {
		// Same lazy pattern as the heartbeat page, driven by the browse step's job reload flag; it
		// also needs haGroupInfo from createGroup.
		if (!plJobList.isInitalized() || plBrowFile.getIsReloadJob()) {
			plJobList.initalize(parent, plBrowFile.getJobList(),
					plBrowFile.getServerSysInfoList(),
					plBrowFile.getGroupDiskList(), haGroupInfo);
			plBrowFile.setIsReloadJob(false);
		}
	}

	public void this_componentShown(ComponentEvent e) {
		btn_next.requestFocus();
	}

	/**
	 * Shows a hand cursor only over a node other than the selected one, hinting that a click jumps
	 * there; a disabled tree keeps the default cursor.
	 */
	public void tr_step_mouseMoved(MouseEvent e) {
		if (!tr_step.isEnabled())
			return;
		int x = e.getX();
		int y = e.getY();

		TreePath tp = tr_step.getPathForLocation(x, y), selPath = tr_step
				.getSelectionPath();

		if (tp != null && selPath != null
				&& tp.getLastPathComponent() != selPath.getLastPathComponent()) {
			tr_step.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Handles a jump chosen in the tree. A step that is not arrived is refused. A jump past the
	 * lowest invalid step is refused when that step, checked again with warnings, still fails. A
	 * refused jump puts the selection back on the current step.
	 */
	public void tr_step_valueChanged(TreeSelectionEvent e) {
		TreePath treePath = e.getNewLeadSelectionPath();
		if (treePath == null)
			return;
		TreeStepNode node = ((TreeStepNode) treePath.getLastPathComponent());
		if (node == null)
			return;
		int index = node.getStep();
		int minCheckStep = minInvalidStep;
		// && binds tighter than ||, so the last two conditions group together; the
		// setTreeNodeValid call inside the test also updates minInvalidStep as a side effect.
		if (!node.isArrived()
				|| (index > minInvalidStep && this
						.isCurrentPathPanel(minInvalidStep))
				&& !this.setTreeNodeValid(minInvalidStep, this
						.getStepPanel(minInvalidStep).checkDataValidity(true))) {
			tr_step.setSelectionPath(new TreePath(getStepNode(
					currentStepIndex).getPath()));
			return;
		}
		if (index == currentStepIndex)
			return;
		// Jumping forward needs the current step to pass its checks with updateData returning 0,
		// and every path step in between to be arrived and to pass a silent check; the step
		// already rechecked above as minCheckStep is not checked again.
		if (index > currentStepIndex) {
			boolean flag = this.DealBackwardSkip(currentStepIndex);
			if (flag) {
				for (int i = currentStepIndex + 1; i < index; i++) {
					if (isCurrentPathPanel(i))
						if (!this.getStepPanel(i).isArrived(false)
								|| (i != minCheckStep && !this.setTreeNodeValid(
										i, this.getStepPanel(i).checkDataValidity(
												false)))) {
							flag = false;
							break;
						}
				}
			}
			if (!flag) {
				node = getStepNode(currentStepIndex);
				if (node != null)
					tr_step.setSelectionPath(new TreePath(node.getPath()));
				return;
			}
		} else {
			// Jumping back hands the current step's data over without blocking, whatever its
			// validity.
			this.DealForwardSkip(currentStepIndex);
		}
		WizardStepPanel stepPanel = this.getStepPanel(index);
		this.initPanel(stepPanel, false);
		this.showStepPanel(stepPanel);
		this.adjustTree();
		int lastArriveStep = this.getLastArrivedStep(false);
		tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.adjustBtnState(stepPanel, lastArriveStep);
	}

	/**
	 * Implemented by subclasses; with checks on, a nonzero result makes dealFinishStepPanelConfig
	 * return false, which stops a forward jump in the tree.
	 */
	public abstract int updateData(WizardStepPanel current_pl,
			boolean next_operation);

	/**
	 * Unlike btn_cancel_actionPerformed, this asks for confirmation even after a finished run.
	 */
	public void windowClosing() {
		int optionValue = Dlg.showConfirm(this,
				GuiLanguageTools.getResource("MES_EXIT_NOW"),
				JOptionPane.YES_NO_OPTION,
				GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"),
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.CANCEL_OPTION);
		if (optionValue != 0)
			return;
		dispose();
	}

	/**
	 * Scales the dialog and the image to the given width. Example: 875 with 700x500 gives a rate
	 * of 1.25, so 875x625, and the 178x435 image becomes 222x543 after truncation. A width of 0 or
	 * less changes nothing.
	 */
	public void zoomMatchWidth(int width) {
		float rate = 0;
		if (width > 0) {
			rate = (float) width / (float) dlg_width;
			dlg_height = (int) (dlg_height * rate);
			dlg_width = (int) (dlg_width * rate);
			setSize(dlg_width, dlg_height);
			image_size = new Dimension((int) (image_size.width * rate),
					(int) (image_size.height * rate));
			imagePanel1.setMinimumSize(image_size);
			imagePanel1.setMaximumSize(image_size);
			imagePanel1.setPreferredSize(image_size);
		}
	}

	/**
	 * Reverts the arrived state from the path step equal to beginIndex to the end of the path; if
	 * beginIndex is not on the path, nothing is reverted but the tree is still rebuilt.
	 */
	public void revertStepAddArrived(int beginIndex) {
		int i = 0;
		for (i = 0; i < this.currentWizardPath.length; i++) {
			if (this.currentWizardPath[i] == beginIndex)
				break;
		}
		for (; i < this.currentWizardPath.length; i++) {
			this.getStepPanel(currentWizardPath[i]).revertAddArrived();
		}
		adjustTree();
	}

	private boolean createArbitralDiskGroup(){
		Vector<String> newgroups = new Vector<String>();
		// The new Vector copies only references, so setting the group id and GUID below changes
		// the job list's own entries.
		Vector<StructGroupDisk> jobArbDiskList = new Vector<StructGroupDisk>(plJobList.getArbitralDiskList());
		Vector<StructGroupDisk> oldArbDiskList = smallServer.get_model().getArbitralDiskList().getGroupDisk();
		for (int i = 0; i < jobArbDiskList.size(); i ++) {
			boolean isInlist = false;
			for (int j = 0; j < oldArbDiskList.size(); j ++) {
				// A group whose id already exists on the small server is kept; only the others are
				// created, each with id -1 under the new group's GUID.
				if (oldArbDiskList.get(j).getGroupId() == jobArbDiskList.get(i).getGroupId()) {
					isInlist = true;
				}
			}
			if (!isInlist) {
				StructGroupDisk list = jobArbDiskList.get(i);
				list.setGroupId(-1);
				list.setGroupGuid(haGroupInfo.getGuid());
				PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_NEW, list, true, smallServer, false);
				if (out.isFailed()) {
					plFinish.AddString(GuiLanguageTools.getResource("MSG_BOX_SEND_CREATE_ARBITRAL_DISK_GROUP_ERROR") + "("
							+ jobArbDiskList.get(i).getGroupName() + ")", true);
					return false;
				}
				plFinish.AddString(GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS") + "("
					+ jobArbDiskList.get(i).getGroupName() + ")", true);

				newgroups.add(jobArbDiskList.get(i).getGroupName());
			}
		}

		// After creation, jobs from the restore file need the ids the server now holds, so the
		// full group list is fetched; a failed fetch or an empty list fails the step.
		if (null != plBrowFile.getJobList() && 0 != plBrowFile.getJobList().size()) {

			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL, null, true, smallServer, false);
			if (out.isFailed()) {
				plFinish.AddString(GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED"), true);
				return false;
			}
			StructGroupDiskList grouplist = (StructGroupDiskList) out.getObject();
			if (null == grouplist || 0 ==grouplist.getGroupCount()) {
				return false;
			}
			for (JobStructConfig jobconfig : plBrowFile.getJobList()) {
				// Each job gets a fresh copy of the list, because setJobGroupId removes the
				// entries it matches.
				setJobGroupId(jobconfig.getJob(), new Vector<StructGroupDisk>(grouplist.getGroupDisk()));
			}
			return true;
		}

		return true;
	}

	/**
	 * Matches each of the job's group names against the server list and writes the found id at the
	 * same position. Example: names {A,B} and list {A:7, B:9} set position 0 to 7 and position 1
	 * to 9. Matched entries are removed; if a name occurs twice in the list, the match nearest the
	 * front is written last and wins.
	 */
	private void setJobGroupId(struct_app_service_object job,
			Vector<StructGroupDisk> mList) {
		Vector<String> jobgroupName = job.getArbitral().getGroupNames();
		if (null == jobgroupName || 0 == jobgroupName.size()) {
			return;
		}

		for (int j = 0; j < jobgroupName.size(); j++) {
			String findgroupname = jobgroupName.elementAt(j);
			for (int i = mList.size() - 1; i >= 0; i--) {
				StructGroupDisk groupdisk = mList.get(i);
				if (findgroupname.equals(groupdisk.getGroupName())) {
					job.getArbitral().setGroupId(j, groupdisk.getGroupId());
					mList.removeElementAt(i);
				}
			}
		}
	}

	/**
	 * For each job: create it on the small server, then optionally a dataset on both servers,
	 * connections, smart sync, difference verification, append applications and their statuses.
	 * The per-job fields are reset after each job so that a later rollback touches only that job's
	 * objects.
	 */
	private boolean createApplicatonList() {
		boolean isSucce = true;
		JobStructConfig jobConfig;
		Vector<JobStructConfig> jobList = plJobList.getJobList();
		for (int i = 0; i < jobList.size(); i++) {
			jobConfig = jobList.elementAt(i);

			job = jobConfig.getJob();
			job.getBase().setGuid(haGroupInfo.getGuid());
			String strStep = GuiLanguage.wizard_detail_info_start_create_app_service.tag_s + "["
					+ job.getName() + "]";
			plFinish.AddString(strStep, true);
			// Every server change is preceded by a wait until both servers are idle.
			RoseSys.waitGroupIdle(smallServer, bigServer);

			int ret = createJob(smallServer);
			// a failed step leaves this block; the job is then rolled back and the next job is tried
			steps: {
				if (0 != ret) {
					String strError = GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s + "["
							+ ret + "]";
					plFinish.AddString(strError, true);
					// The job was not created, so it is cleared to keep rollBack from deleting a
					// job by this name.
					job = null;
					break steps;
				}
				plFinish.AddString(
						GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s,
						true);

				// A dataset and connections are created only when the job names a connection and
				// the config holds a dataset.
				if (!RoseString.isNull(job.getDataset().getUsedConnName())) {
					dataset = jobConfig.getDataset();
					if (null != dataset) {
						RoseSys.waitGroupIdle(smallServer, bigServer);
						ret = createDataset(smallServer, bigServer);
						if (0 != ret) {
							String strError = GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s
									+ "[" + ret + "]";
							plFinish.AddString(strError, true);
							break steps;
						}
						plFinish.AddString(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s, true);

						StructNewConnection connection = jobConfig.getConn();
						if (null != connection) {
							// Created on first use and reused for later jobs.
							if (null == connMgr) {
								connMgr = new ConnectionManager();
							}
							// The connection starts from the small server's version for -1, gets
							// defaults for osType, is overwritten with the restore file's values
							// and is then tied to the new group.
							conn = connMgr.getConnFromServer(-1, smallServer);
							connMgr.initDefaultValue(conn, osType);
							connMgr.copy(conn, connection);
							conn.setConnGroupGUID(haGroupInfo.getGuid());
							RoseSys.waitGroupIdle(smallServer, bigServer);
							ret = createConnection(smallServer, bigServer);
							if (0 != ret) {
								String strError = GuiLanguage.wizard_detail_info_create_conn_faild.tag_s + "["
										+ ret + "]";
								plFinish.AddString(strError, true);
								break steps;
							}
							plFinish.AddString(
									GuiLanguage.wizard_detail_info_create_conn_succ.tag_s,
									true);

							if (RoseConst.isSupportIntelligentTech) {
								smartSyncTech = jobConfig.getSmartCheckTech();
								RoseSys.waitGroupIdle(smallServer, bigServer);
								ret = setSmartCheck(smallServer, bigServer);
								if (0 != ret) {
									String strError = smartSyncTech.isEnable() ? GuiLanguage.unsucc_enable_smart_sync.tag_s
											: GuiLanguage.unsucc_disable_smart_sync.tag_s;
									plFinish.AddString(strError, true);
									break steps;
								} else {
									String strText = smartSyncTech.isEnable() ? GuiLanguage.succ_enable_smart_sync.tag_s
											: GuiLanguage.succ_disable_smart_sync.tag_s;
									plFinish.AddString(strText, true);
								}
							}

							difVerify = jobConfig.getDifVerify();
							if (null != difVerify && difVerify.isUsed()) {
								RoseSys.waitGroupIdle(smallServer, bigServer);
								ret = setDifVerify();
								if (0 != ret) {
									String strError = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_FAILED");
									plFinish.AddString(strError, true);
									break steps;
								} else {
									String strText = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS");
									plFinish.AddString(strText, true);
								}
							}
						}
					}
				}
				appList = jobConfig.getAppList();
				if (null != appList) {
					if (0 != appList.getAppendList().size()) {
						RoseSys.waitGroupIdle(smallServer, bigServer);
						if (0 != createAppendApplication(smallServer)) {
							break steps;
						}
						String strText = GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC");
						plFinish.AddString(strText, true);
					}
				}

				status = jobConfig.getAppStatusList();
				if (null != status) {
					RoseSys.waitGroupIdle(smallServer, bigServer);
					createAppendApplicationStatus(smallServer);
				}
			}
			// ret holds the result of the last server step that assigned it; nonzero marks the
			// whole run as failed and undoes this job.
			if (0 != ret) {
				isSucce = false;
				rollBack();
			}
			resetDsIdAndConnId();
		}
		return isSucce;
	}

	private int createJob(IOServer ioServer) {
		struct_app_service_create appCreate = new struct_app_service_create();
		// The default active server comes from the host step, which is not shown in the OEM build.
		if(!RoseConst.isOemAnchor){
			job.getBase().setDefaultActiveServer(
				this.plSelecteHost.getActSrvIndex());
		}
		appCreate.setJob(job);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_NEW_JOB, appCreate, true,
				ioServer, false);
		if (out.isFailed()) {
			return out.getError();
		}
		return 0;
	}

	/**
	 * The same dataset, with its id reset to -1, is created on both servers; the returned ids go
	 * to smallDsId and bigDsId for the connections and for rollBack. If the second creation fails,
	 * the first id stays set so rollBack can delete it.
	 */
	private int createDataset(IOServer first, IOServer second) {
		dataset.setDatasetID(-1);

		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset, true, first,
				false);
		if (out.isFailed())
			return out.getError();
		smallDsId = (struct_dataset_id) out.getObject();

		out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset, true,
				second, false);
		if (out.isFailed())
			return out.getError();
		bigDsId = (struct_dataset_id) out.getObject();
		return 0;
	}

	/**
	 * For each host node, a node whose target is not the small server gets its connection created
	 * on the small server first and then, after switchConnData, on the big one; otherwise the big
	 * server goes first. Each side uses its own dataset id, and the first error stops the loop.
	 */
	private int createConnection(IOServer smallServer, IOServer bigServer) {
		int ret = 0;
		conn.setConnectionID(-1);
		ArrayList<struct_host_node> arrayHostNode = conn.getHostNodeList()
				.getHostNodeList();

		for (struct_host_node hostNode : arrayHostNode) {
			if (!RoseString.isEqual(hostNode.getTargetHostIdIn(), smallServer
					.get_host_id())) {
				conn.setDatasetID(smallDsId.getID());
				ret = excConn(conn, false);
				if (ret != 0)
					return ret;

				conn.setDatasetID(bigDsId.getID());
				RoseSys.switchConnData(conn, smallServer);
				ret = excConn(conn, true);
			} else {
				conn.setDatasetID(bigDsId.getID());
				ret = excConn(conn, true);
				if (ret != 0)
					return ret;

				conn.setDatasetID(smallDsId.getID());
				RoseSys.switchConnData(conn, bigServer);
				ret = excConn(conn, false);
			}
		}
		return ret;
	}

	/**
	 * On success, the server's connection status is reloaded and the new id is looked up by
	 * connection name; the id for that side is overwritten either way, with -1 after a failure.
	 */
	private int excConn(StructNewConnection conn, boolean isBig) {
		int ret = 0;
		int cnnId = -1;

		IOServer ioSrv = isBig ? bigServer : smallServer;
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_NEW_CONNECT, conn, true, ioSrv, false);
		if (out.isFailed())
			ret = out.getError();
		else {
			ioSrv.get_model().load_connection_status();
			String jobName = conn.getConnectionName();
			cnnId = ioSrv.get_model().get_connection_id(jobName);
		}

		if (isBig)
			bigCnnId = cnnId;
		else
			smallCnnId = cnnId;

		return ret;
	}

	private void resetDsIdAndConnId() {
		smallCnnId = -1;
		bigCnnId = -1;
		smallDsId = null;
		bigDsId = null;
	}

	/**
	 * Deletes whatever the current job left behind, connections first, then datasets, then the job
	 * by name; the results of these deletions are not checked.
	 */
	private void rollBack() {
		if (-1 != smallCnnId) {
			struct_connection_id cnnId = new struct_connection_id(smallCnnId);
			PrRawServerAsync.exec_server_cmd(
					PrServerCmd.CLIENT_CMD_DEL_CONNECT, cnnId, true,
					smallServer, false);
		}
		if (-1 != bigCnnId) {
			struct_connection_id cnnId = new struct_connection_id(bigCnnId);
			PrRawServerAsync.exec_server_cmd(
					PrServerCmd.CLIENT_CMD_DEL_CONNECT, cnnId, true, bigServer,
					false);
		}
		if (null != smallDsId) {
			PrRawServerAsync.exec_server_cmd(
					PrServerCmd.CLIENT_CMD_DEL_DATASET, smallDsId, true,
					smallServer, false);
		}
		if (null != bigDsId) {
			PrRawServerAsync.exec_server_cmd(
					PrServerCmd.CLIENT_CMD_DEL_DATASET, bigDsId, true,
					bigServer, false);
		}
		if (null != job) {
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(job.getName());
			smallServer.exec_server_cmd(
					PrServerCmd.HA_CLIENT_CMD_DEL_JOB, OneString,
					true);
		}
	}

	/**
	 * Applies the same setting on each side under that side's connection id, cut to short; a
	 * failure on the small side stops before the big side is tried.
	 */
	private int setSmartCheck(IOServer smallServer, IOServer bigServer) {
		smartSyncTech.setCnnId((short) smallCnnId);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH,
				smartSyncTech, true, smallServer, false);
		if (out.isFailed()) {
			return out.getError();
		}
		smartSyncTech.setCnnId((short) bigCnnId);
		out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH,
				smartSyncTech, true, bigServer, false);
		if (out.isFailed()) {
			return out.getError();
		}
		return 0;
	}

	private int setDifVerify() {
		difVerify.setCnnId((short) smallCnnId);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, difVerify,
				true, smallServer, false);
		if (out.isFailed()) {
			return out.getError();
		}

		difVerify.setCnnId((short) bigCnnId);
		out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, difVerify, true,
				bigServer, false);
		if (out.isFailed()) {
			return out.getError();
		}
		return 0;
	}

	/**
	 * Sends each append entry as a new append for the current job; the first failure prints the
	 * error and returns 32767, and a null result counts as success.
	 */
	private int createAppendApplication(IOServer ioSrv) {
		for (int i = 0; i < appList.getAppendList().size(); i++) {
			struct_append_application_set appNew = new struct_append_application_set();
			appNew.setJobName(job.getName());
			appNew.setAppend(appList.getAppendList()
					.get(i));

			PrServerCmdResult out = ioSrv.exec_server_cmd(
					PrServerCmd.HA_CLIENT_CMD_NEW_APPEND, appNew, true);
			if (null != out)
				if (out.isFailed()) {
					System.out
							.println(GuiLanguage.msg_box_create_append_faild.toString()
									+ "[" + out.getError() + "]");
					return 32767;
				}
		}
		return 0;
	}

	private int createAppendApplicationStatus(IOServer ioSrv) {
		struct_append_application_mark appOn = new struct_append_application_mark();
		appOn.setJobName(status.getJobName());
		for (int i = 0; i < status.getAppendCount(); i++) {
			// Only entries with bit 0 of their status set are brought in; the command results are
			// ignored and 0 is returned in every case.
			if ((status.getAppendStatus(i) & 1) != 0) {
				appOn.setAppendName(status.getAppendName(i));
				ioSrv.exec_server_cmd(
						PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGIN,
						appOn, true);
			}
		}
		return 0;
	}

	/**
	 * ESC behaves exactly like the Cancel button.
	 */
	public void ProcessESCKeyEvent(ActionEvent event) {
		btn_cancel_actionPerformed();
	}

	/**
	 * Deletes a connection on each side whose server and connection ids are not -1; the big side
	 * is tried only if the small side succeeded or was skipped. Returns true when both were
	 * skipped.
	 */
	public boolean deleteCnnt(int smallId, int bigId, int smallSrv, int bigSrv) {
		PrServerCmdResult res = null;
		struct_connection_id connId = new struct_connection_id();
		boolean ret = true;
		if (smallSrv != -1 && smallId != -1) {
			connId.setConnID(smallId);
			res = RoseSys.executeCluHostServerCommand(
					PrServerCmd.CLIENT_CMD_DEL_CONNECT, connId, RoseSys
							.getCluHostServer(smallSrv));
			ret = res.isSuccessful();
		}
		if (ret && bigSrv != -1 && bigId != -1) {
			connId.setConnID(bigId);
			res = RoseSys.executeCluHostServerCommand(
					PrServerCmd.CLIENT_CMD_DEL_CONNECT, connId, RoseSys
							.getCluHostServer(bigSrv));
			ret = res.isSuccessful();
		}
		if (ret)
			return true;
		return false;
	}

	private void installMutiLauguage() {
		// Pairs each component with its language resource key; lb_close receives the close text
		// that the cancel button later takes over.
		Object[][] list = new Object[][]{
				{this, "DLG_TITLE_WIZARD"},
				{btn_previous, "BTN_PREVIOUS"}, {btn_next, "BTN_NEXT"},
				{btn_cancel, "BTN_CANCEL"}, {btn_finish, "BTN_FINSHED"},
				{lb_close, "BTN_CLOSE"}};
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.RESTORE;
	}
}
