/*
 * A modal dialog that walks the user through restoring a snapshot in three step panels (welcome,
 * volume or rule selection, restore mode) and then sends a start-recover command to the chosen
 * cluster host server. The three panels are registered by step index in a vector and added as
 * cards under their step names, while a navigation component mirrors each reached step as a node.
 * The Previous, Next and Finish buttons and node selections in the navigation component all
 * validate and commit the current step through the subclass's updateData, recompute the step path,
 * and then show a neighbouring or chosen panel. Showing a panel reinitializes it from the job and
 * connection data passed to the constructor, and the mode panel reads the server picked in the
 * selection panel. Finish runs the command on a separate thread; on success the Finish button
 * becomes a Close button that disposes the dialog.
 */
package wizard.snapshot;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.wizard.WizardNavigationType;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import language.GuiLanguageTools;

import struct.snapshot.struct_snapshot_dataset;
import struct.struct_app_service_object;

import sys.RoseSys;

import view.ViewJobState;

import wizard.NavigationListener;
import wizard.WizardNavigation;
import server.PrServerCmd;
import server.PrServerCmdResult;

/**
 * 介绍：
 * 此类用于具体业务中的向导类，主要用于处理整个向导的步骤加载、曾加、删除等操作
 */
public abstract class DlgRestoreWizard extends RDialog implements Runnable,
		InterfWizardParent, InterfaceKeyEvent, InterfaceHelpOnline,NavigationListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Bold title above the card area; showStepPanel replaces its text with each shown step's
	 * title, and setStepTitleFont can change its font.
	 */
	protected JLabel lb_step_title; 
	/**
	 * Card container whose cards are keyed by step name, so every registered step needs a distinct
	 * name.
	 */
	private JPanel pl_swap;
	private JPanel pl_treeTop;
	private JPanel pl_treeLeft;

	/**
	 * Navigation view built from the constructor's navigation type; it holds one node per reached
	 * step, records validity per step, and reports node clicks back through dealSelectAction.
	 */
	private WizardNavigation navigation;
	/**
	 * Sends each button's action to its handler by comparing the event source with the four button
	 * fields.
	 */
	class SymAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel)
				btn_cancel_actionPerformed(event);
			else if (object == btn_previous)
				btn_Previous_actionPerformed(event);
			else if (object == btn_next)
				btn_Next_actionPerformed();
			else if (object == btn_finish) 
				btn_Finish_actionPerformed(event);
		}
	}

	/**
	 * Passes only this dialog's own resize events on, to keep its minimum size.
	 */
	class SymComponent extends java.awt.event.ComponentAdapter {
		@Override
		public void componentResized(java.awt.event.ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgRestoreWizard.this)
				dlgWizard_componentResized(event);
		}
	}

	//设置和展示向导的欢迎界面
	public class WiardWelcomeStepPanel extends WizardStepPanel {
		
		private static final long serialVersionUID = 1L;
		
		private RLabel lb_des;
        private JPanel pl_icon_top;
        private JLabel lb_icon;
		/**
		 * Lays out the description label at the top and, below it, a spacer panel whose height
		 * sets the gap above the icon label.
		 */
		public WiardWelcomeStepPanel(InterfWizardParent parentPath, int stepIndex) {
			super(parentPath, stepIndex);
			setLayout(new BorderLayout());
			lb_des = new RLabel();
			add(lb_des, BorderLayout.NORTH);
			
			JPanel pl_main = new JPanel();
			add(pl_main,BorderLayout.CENTER);
			
			pl_icon_top = new JPanel();
			pl_icon_top.setLayout(new BorderLayout());
			pl_main.add(pl_icon_top, BorderLayout.NORTH);
			
	        lb_icon = new JLabel();
	        pl_main.add(lb_icon);
		}
		
		/**
		 * The welcome step has no input, so it never blocks Next or Finish.
		 */
		@Override
		public boolean checkDataValidity(boolean isNext) {	
			return true;
		}

		/**
		 * Writes the inherited stepName field, which is also used as this panel's card and node
		 * key.
		 */
		public void setWelcomeStepName(String stepName) {
			this.stepName = stepName;
		}

		public void setDescription(String description,Icon desIcon) {
			this.lb_des.setText(description);
			this.lb_icon.setIcon(desIcon);
		}
		/**
		 * Fixes both minimum and preferred height of the spacer at the given value;
		 * setWizardWelcomeDes passes one third of the dialog height by default.
		 */
		public void setTopOnIconHeight(int height) {
			pl_icon_top.setMinimumSize(new Dimension(0, height));
			pl_icon_top.setPreferredSize(new Dimension(0, height));
		}
	}

	/**
	 * Switches the visible card in pl_swap; showStepPanel is the only place that calls show on it.
	 */
	private CardLayout swapManager = new CardLayout();
	/**
	 * Fixed step indexes of the three business panels; they also decide where each panel is
	 * inserted into showPanels.
	 */
	public static final int INDEX_INVALID_PANEL = -1;
	public static final int INDEX_WELCOME_PANEL = 0;
	public static final int INDEX_SELECT_PANEL = 1;
	public static final int INDEX_MODE_PANEL = 2;

	/**
	 * Created during field initialization, before the constructor body runs, so they exist when
	 * the title label and the card panel read their names and titles.
	 */
	private PanelWelcome plWelcome = new PanelWelcome(this, INDEX_WELCOME_PANEL);
	private PanelSelectSnapshort plSelect = new PanelSelectSnapshort(this, INDEX_SELECT_PANEL);
	private PanelSelectMode plMode = new PanelSelectMode(this,
			INDEX_MODE_PANEL);


	/**
	 * 当前操作请求的结点路径，由加载步骤时确定。
	 * 同showPanel一样，按顺序一一索引存放。
	 */
	private int currentWizardPath[]; // 路径索引
	/**
	 * 欢迎界面步骤。
	 */
	private WizardStepPanel welcomeStep;
	/**
	 * 该向导当前是否正在显示中，如果窗口never showed，不会做不必要的任何动作响应。
	 */
	private boolean isShowing = false;
	/**
	 * 当前显示的step index；<p>从索引0开始；<p>若采用欢迎界面，欢迎界面的索引为 0
	 */
	protected int currentStepIndex = 0;
	/**
	 * 当前显示的Panel对象，为动态索引，针对不同的业务，可以取不同步骤的Index，而步骤的索引由 子类指定
	 */
	private WizardStepPanel currentShowStepPanel;
	/**
	 * 第一个无效步骤的索引
	 */
	private int minInvalidStep = -1;
	/**
	 * 用于存放注册的步骤Panel，按步骤索引存放
	 */
	private Vector<WizardStepPanel> showPanels = new Vector<WizardStepPanel>(10,
			1);
	/**
	 * 操作成功的pannel
	 */
	private WizardStepPanel successPanel;
	/**
	 * 操作完成后按钮显示字符串，默认
	 */
	private String close_str = GuiLanguageTools.getResource("BTN_CLOSE");
	/**
	 * 用于全局存放最大Step数；最大从1开始；
	 */
	private int max_Steps = 0;

	/**
	 * 标志向导是否完成执行后阶段
	 */
	private boolean wizardFinshed = false;

	/**
	 * Minimum and default dialog size; dlgWizard_componentResized snaps back to these values and
	 * setWizardSize replaces them.
	 */
	public int dlg_width = 700;
	public int dlg_height = 500;
	/**
	 * 左树图片大小
	 */
	public Dimension image_size = new Dimension(178, 435);

	/**
	 * Values passed as op to getCurrentWizardPath; the base implementation ignores them, so only
	 * an override can react to them.
	 */
	public static final int PATH_OP_INIT = 0;
	public static final int PATH_OP_UPDATE = 1;
	public static final int PATH_OP_CHANGED = 2;

	/**
	 * Set when a step disables Next through setButtonNextEnable(false), so the next adjustBtnState
	 * leaves Next as it is; adjustBtnState clears it again after one use.
	 */
	private boolean isNextButtonStateSet = false;
	
	/**
	 * Glass pane shown while the restore command runs; its empty mouse and key listeners let it
	 * take input that would otherwise reach the controls beneath it.
	 */
	private JPanel m_glass = new JPanel();
	protected JButton btn_cancel;
	protected JButton btn_finish;
	protected JButton btn_next;
	protected JButton btn_previous;
	//操作任务相关数据
	private struct_app_service_object jobData;
	/**
	 * Cluster server and connection ids for the two servers; run picks connID1 only when the
	 * selected server equals cluSrvID1 and uses connID2 for any other value.
	 */
	private int cluSrvID1 = 0;
	private int connID1 = 0;
	private int cluSrvID2 = 0;
	private int connID2 = 0;
	/**
	 * Passed unchanged to the welcome and selection panels when they are initialized.
	 */
	private boolean isBothLogon = true;
	private GuiMain parent;
	//集群ID
	private int clusterId = -1;
	/**
	 * 取得任务列表界面所选的Item；
	 */
	public DlgRestoreWizard(GuiMain parent,ViewJobState currentItem, struct_app_service_object jobData,int cluSrvID1, int cluSrvID2,int connID1,int connID2, boolean isBothLogon,int clusterId) {
		// Uses tree-style navigation when the caller does not choose a navigation type.
		this(parent,currentItem,jobData,cluSrvID1,cluSrvID2,connID1,connID2,isBothLogon,clusterId,WizardNavigationType.NAVIGATION_TREE);
	}

	/**
	 * 取得任务列表界面所选的Item；
	 */
	public DlgRestoreWizard(GuiMain parent,ViewJobState currentItem, struct_app_service_object jobData,int cluSrvID1, int cluSrvID2,int connID1,int connID2, boolean isBothLogon,int clusterId,
			WizardNavigationType navType) {
		// The constructor stores its arguments first, because showFirstStep (at the end of the try
		// block) initializes the welcome panel from jobData, cluSrvID1 and connID1.
		super(parent);
		this.clusterId = clusterId;
		this.parent = parent;
		this.jobData = jobData;
		this.cluSrvID1 = cluSrvID1;
		this.connID1 = connID1;
		this.cluSrvID2 = cluSrvID2;
		this.connID2 = connID2;
		this.isBothLogon = isBothLogon;
		this.navigation = new WizardNavigation(navType);
		// Any exception while building the UI is only printed, and construction continues to
		// install the language strings, so a failure here can leave the dialog partly built.
		try {
			setModal(true);// 模式对话框
			setDefaultCloseOperation(0);// 0含义：关闭窗口时不做任何反应
			JPanel panel = new JPanel();
			JPanel panel2 = new JPanel();
			JPanel panel5 = new JPanel();
			panel5.setPreferredSize(new Dimension(0, 0));
			panel5.setMinimumSize(new Dimension(0, 0));
			JPanel panel6 = new JPanel();
			panel6.setLayout(new BorderLayout());
			
	        JLabel toolpart4 = new JLabel();    
	        panel6.add(toolpart4, BorderLayout.EAST);
	        
			JPanel pl_button = new JPanel();
			// Four equal-width columns, one per button, in the order Previous, Next, Finish,
			// Cancel.
			GridLayout gridLayout = new GridLayout(0, 4);
			gridLayout.setHgap(5);
			pl_button.setLayout(gridLayout);
			btn_previous = new JButton();
			btn_previous.setMnemonic('P');
			btn_next = new JButton();
			btn_next.setMnemonic('N');
			btn_finish = new JButton();
			btn_finish.setMnemonic('F');
			btn_cancel = new JButton();
			btn_cancel.setMnemonic('C');
			pl_button.add(btn_previous);
			pl_button.add(btn_next);
			
			pl_button.add(btn_finish);
			pl_button.add(btn_cancel);

			JPanel pl_buttom = new JPanel();
			pl_buttom.setLayout(new BorderLayout());
			pl_buttom.add(pl_button, BorderLayout.EAST);

			JPanel panel_4 = new JPanel();
			JPanel jPanel2 = new JPanel();
            jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5,3));
            JPanel jPanel1 = new JPanel();
            jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5,2));

			pl_buttom.add(panel_4);
			pl_buttom.add(jPanel2, BorderLayout.SOUTH);
			pl_buttom.add(jPanel1, BorderLayout.NORTH);
			
			panel6.add(pl_buttom, BorderLayout.CENTER);
			
			JPanel panel4 = new JPanel();
			panel4.setLayout(new BorderLayout());
			
			panel4.add(panel5, BorderLayout.NORTH);
			panel4.add(panel6, BorderLayout.CENTER);
			JPanel pl_whole = new JPanel();
			pl_whole.setLayout(new BorderLayout());
			pl_whole.add(panel,BorderLayout.WEST);
			pl_whole.add(panel2,BorderLayout.EAST);
			pl_whole.add(panel4,BorderLayout.CENTER);

			JPanel pl_center = new JPanel();
			pl_center.setLayout(new BorderLayout());

			JPanel pl_treeLabel = new JPanel();
			pl_treeLabel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

			pl_treeTop = new JPanel();
			// Vertical gap of the centred flow layout; setTreeLocation can later change this
			// panel's size.
			final int top_height = 15;
			pl_treeTop
					.setLayout(new FlowLayout(FlowLayout.CENTER, 0, top_height));
			pl_treeTop.setOpaque(false);
			pl_treeLeft = new JPanel();
			pl_treeLeft.setOpaque(false);

			// 左|右Panel
			JPanel vlm1 = new JPanel();
			vlm1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			final int left_width = 10;
			vlm1.setPreferredSize(new Dimension(left_width, 0));
			vlm1.setMinimumSize(new Dimension(left_width, 0));

			JPanel vlm2 = new JPanel();
			vlm2.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			final int r2_height = 2;
			vlm2.setPreferredSize(new Dimension(0, r2_height));
			vlm2.setMinimumSize(new Dimension(0, r2_height));

			// Two stacked 1-pixel top lines, a darker one outside a lighter one, drawn along the
			// separator strip above the button area.
			Border out = BorderFactory.createMatteBorder(1, 0, 0, 0,
					new Color(0xe6, 0xe6, 0xe6));

			Border in = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(
					0x92, 0x92, 0x92));

			Border border = BorderFactory.createCompoundBorder(in, out);

			vlm2.setBorder(border);

			JPanel vlm3 = new JPanel();
			vlm3.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			// Equals left_width (10), because vlm1's preferred width was set to left_width just
			// above.
			final int right_width = vlm1.getPreferredSize().width;
			vlm3.setPreferredSize(new Dimension(left_width, 0));
			vlm3.setMinimumSize(new Dimension(left_width, 0));

			JPanel vlm4 = new JPanel();
			vlm4.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

			JPanel pl_vlm = new JPanel();
			pl_vlm.setLayout(new BorderLayout());
			pl_vlm.setPreferredSize(new Dimension(right_width, r2_height));
			pl_vlm.setMinimumSize(new Dimension(right_width, r2_height));
			pl_vlm.add(vlm1, BorderLayout.SOUTH);
			pl_vlm.add(vlm2, BorderLayout.CENTER);
			pl_vlm.add(vlm3, BorderLayout.EAST);
			pl_vlm.add(vlm4, BorderLayout.NORTH);

			JPanel pl_right = new JPanel();

			// Must exist before createTiltleComponent runs, since that method adds this label to
			// the title panel it returns.
			lb_step_title = new JLabel();
			lb_step_title.setFont(new Font("Dialog", Font.BOLD, 20));
			lb_step_title.setText(plWelcome.getStepTitle());

			JPanel panelCenter = new JPanel();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(createTiltleComponent(), BorderLayout.NORTH);

	        // Panels are added as cards in step order, each keyed by the name that showStepPanel
	        // later passes to CardLayout.show.
	        pl_swap = new JPanel();
	        pl_swap.setLayout(swapManager);
	        pl_swap.add(plWelcome.getStepName(), plWelcome);
	        pl_swap.add(plSelect.getStepName(), plSelect);
	        pl_swap.add(plMode.getStepName(), plMode);
			panelCenter.add(pl_swap);
			panelCenter.add(new JPanel(), BorderLayout.WEST);
			
			// The navigation component chooses its own BorderLayout side, according to its
			// navigation type.
			pl_center.add(navigation.getNavigation(), navigation.getNavigationOrientation());
			pl_center.add(pl_vlm, BorderLayout.SOUTH);
			pl_center.add(pl_right, BorderLayout.EAST);
			
			pl_center.add(panelCenter);
			this.getContentPane().add(pl_whole, BorderLayout.SOUTH);
			this.getContentPane().add(pl_center);

			// Order matters: put_component registers the three panels, initNavigationTree measures
			// their names, and showFirstStep needs both the registered panels and the navigation
			// component.
			put_component();

			initNavigationTree();

			showFirstStep();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 安装国际化语言
		installMutiLauguage();
	}
	/**
	 * Returns the title area: the step title label with fixed flow-layout gaps of 15 pixels above
	 * and 10 below; subclasses may override it to supply a different header.
	 */
	protected JComponent createTiltleComponent(){
        JPanel panelNoting = new JPanel();
        panelNoting.setLayout(new FlowLayout(FlowLayout.CENTER,0,15));
        JPanel panelNoting2 = new JPanel();
        panelNoting2.setLayout(new FlowLayout(FlowLayout.CENTER,0,10));
        JPanel toolpart2 = new JPanel();
        toolpart2.setLayout(new BorderLayout());
        toolpart2.add(panelNoting, BorderLayout.NORTH);
        toolpart2.add(lb_step_title);
        toolpart2.add(panelNoting2, BorderLayout.SOUTH);
        toolpart2.add(new JPanel(), BorderLayout.WEST);
        return toolpart2;
	}
	
	/**
	 * 用于调整按钮的状态；
	 */
	private void adjustBtnState(WizardStepPanel panel, int lastArriveStep) {
		// Finish turns on once every path step up to the finishing one has been reached. For
		// example, with path [0,1,2] and all three panels arrived, getLastArrivedStep returns 2,
		// which is >= 2; minInvalidStep is 3 after PanelAdd, so the second condition also holds.
		btn_finish.setEnabled(lastArriveStep >= getCanFinishStepIndex()
				&& (minInvalidStep > getFinishStepIndex() || getFinishStepIndex() == currentStepIndex));
		// When no step has forced Next off, Next is enabled on every step except the finishing
		// one; the XOR detects a mismatch so setEnabled is called only when the state must change.
		if (!isNextButtonStateSet) {
			// 出现不一致时手动调
			if (btn_next.isEnabled() ^ currentStepIndex != getFinishStepIndex())
				btn_next.setEnabled(currentStepIndex != getFinishStepIndex());
		}else{
			// When a step has forced Next off, Finish is also kept off while the current step
			// comes before the first step that can finish.
			if(!btn_next.isEnabled() && btn_finish.isEnabled() && currentStepIndex < getCanFinishStepIndex())
				btn_finish.setEnabled(false);
		}
		// The forced Next state lasts for one adjustment only.
		isNextButtonStateSet = false;
		// With a welcome step, Previous is off only on step 0; without one, it is off on the first
		// step of the path.
		if (welcomeStep != null) {
			if (btn_previous.isEnabled() ^ panel.getStepIndex() != 0)
				btn_previous.setEnabled(panel.getStepIndex() != 0);
		} else {
			// 出现不一致时手动调
			if (btn_previous.isEnabled() ^ panel.getStepIndex() != currentWizardPath[0])
				btn_previous.setEnabled(panel.getStepIndex() != currentWizardPath[0]);
		}
		// If the panel does not place the focus itself, it goes to Finish, or to Next when Finish
		// is disabled.
		if (!panel.adjustfocus()) {
			if (btn_finish.isEnabled())
				btn_finish.requestFocus();
			else if (btn_next.isEnabled())
				btn_next.requestFocus();
		}
	}
	
  

	/**
	 * 用于增加和步骤panel绑定的树结点；
	 */
	private void adjustTree() {
		// 增加步骤树结点
		if (null == navigation.getNavigationNode(currentStepIndex)) {
			// A node is added only for a step the navigation does not already show, so revisiting
			// a step does not duplicate its node.
			WizardStepPanel panel = getStepPanel(currentStepIndex);
			if (null == panel)
				return;
			navigation.addNavigationNode(currentStepIndex,panel.getStepName());
		}
		// 选中当前步骤树结点
		navigation.selectNavigationNode(currentStepIndex);
	}

	/**
	 * 退出
	 */
	public void btn_cancel_actionPerformed(ActionEvent event) {
		// Asks the user to confirm the exit with localized text; the dialog closes only when the
		// result is 0.
		int ret = Dlg.showConfirm( this,
				GuiLanguageTools.getResource("MES_EXIT_NOW"),
				0,
				GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"),
				3, 2);
		if (ret != 0) {// yes
			return;
		}

		// A close can still be vetoed by ensureToExitWizard, because the wizard has not finished
		// at this point.
		releaseWizardDialog();
	}

	/**
	 * 完成
	 */
	public void btn_Finish_actionPerformed(ActionEvent event) {
		// After a successful run this check is skipped, so the button, now labelled Close, goes
		// straight to dealFinishEvent.
		if (!wizardFinshed) {
			WizardStepPanel panel = getStepPanel(currentStepIndex);
			boolean checkResult = panel.checkDataValidity(true);
			navigation.setValid(currentStepIndex, checkResult);
			if (!checkResult)
				return;
			// A non-zero updateData result means the subclass rejected the current step's data,
			// and the finish is abandoned.
			if (updateData(panel,false) != 0)
				return;
			// 校验当前路径上的其他步骤
			for (int i = 0; i < max_Steps; i++) {
				// Every other step on the path is revalidated and its validity is sent to the
				// navigation; the first failing step stops the loop and cancels the finish.
				if (currentStepIndex != i && isCurrentPathPanel(i)) {
					panel = getStepPanel(i);
					checkResult = panel.checkDataValidity(true);
					navigation.setValid(i, checkResult);
					if (!checkResult)
						break;
				}
			}
			if (!checkResult)
				return;
		}
		// On the first successful finish this starts the background run; once the wizard has
		// finished it disposes the dialog.
		dealFinishEvent();
	}

	/**
	 * 下一步
	 */
	public void btn_Next_actionPerformed() {
		// Moving forward needs the current step to pass validation and then be committed by
		// updateData; if either fails, nothing moves.
		WizardStepPanel panel = getStepPanel(currentStepIndex);
		boolean checkResult = panel.checkDataValidity(true);
		if (!checkResult)
			return;
		
		// True when updateData returns non-zero, meaning the commit failed.
		boolean updateResult = updateData(panel, true) != 0;
		if (updateResult)
			return;

		navigation.setValid(currentStepIndex, checkResult);

		// The path is recomputed after the commit, because a subclass path may depend on the data
		// just saved.
		currentWizardPath = getCurrentWizardPath(panel,PATH_OP_UPDATE);

		// -1 means the current step is the last on the path, so there is nowhere to go.
		int index = getShouldDisplayStepPanel(currentStepIndex, true);
		if (index == -1)
			return;
		// 同时使其加载完成或重置
		panel = getStepPanel(index);
		// Returns the panel's step index; the result is not used here.
		initPanel(panel, true);

		showStepPanel(panel);
		adjustTree();
		
		// Example: when moving from 1 to 2 with steps 0, 1 and 2 all arrived, the result is 2,
		// which makes Finish available.
		int lastArriveStep = getLastArrivedStep(false);
		adjustBtnState(panel,lastArriveStep);
	}

	/**
	 * 上一步
	 */
	public void btn_Previous_actionPerformed(ActionEvent event) {
		// Going back never blocks: the validation result only updates the node's validity, and the
		// updateData result is ignored.
		WizardStepPanel panel = getStepPanel(currentStepIndex);
		boolean checkResult = panel.checkDataValidity(false);
		updateData(panel, false);
		navigation.setValid(currentStepIndex, checkResult);
		
		currentWizardPath = getCurrentWizardPath(panel,PATH_OP_UPDATE);

		// With the path [0,1,2] and no welcome step, going back from 0 returns -1 and the dialog
		// stays where it is.
		int index = getShouldDisplayStepPanel(currentStepIndex,false);
		if (index == -1)
			return;

		panel = getStepPanel(index);
		initPanel(panel, false);

		showStepPanel(panel);
		adjustTree();
		
		int lastArriveStep = getLastArrivedStep(false);
		// Any forced Next state is dropped before the buttons are recomputed.
		isNextButtonStateSet = false;
		adjustBtnState(panel,lastArriveStep);
	}

	/**
	 * 在步骤panel回调中，更换了模式，需要同 Panel编号 不一样的步骤进行调整；<p>
	 * 此时只需要更改路径即可，步骤初始化工作在进入该步骤时进行；
	 */
	@Override
	public void contentDataChanged(WizardStepPanel panel) {
		// Called back by a step panel when its content changes; it is ignored until showFirstStep
		// has displayed the first step.
		if (!isShowing)
			return;
		// 取得原路径上的下一步骤
		int index = getShouldDisplayStepPanel(panel.getStepIndex(),true);
		// Returns when the step has no successor on the path (-1).
		if (index < 0 || index > max_Steps)
			return;
		WizardStepPanel oldStep = getStepPanel(index);
		// The successor on the old path loses its arrived mark, so it must be reached again.
		oldStep.clearArrived(true);

		// With the base getCurrentWizardPath, which only lists showPanels, the new path differs
		// from the old one only if the registered panels changed.
		int[] lastWizardPath = getCurrentWizardPath(panel,PATH_OP_CHANGED);
		// 判断路径是否改变
		boolean isPathChanged = isWizardPathChanged(lastWizardPath);
		
		// 更新当前路径
		currentWizardPath = lastWizardPath;

		// Looks up the successor again, now on the updated path.
		index = getShouldDisplayStepPanel(panel.getStepIndex(),true);
		if (index < 0 || index > max_Steps)
			return;
		WizardStepPanel newStep = getStepPanel(index);
        // revertAddArrived is called on the successor of the new path when the path changed, and
        // on the old successor when it did not.
        if (isPathChanged) {
            newStep.revertAddArrived();
        } else {
            oldStep.revertAddArrived();
        }
		// Passes true so that the panels' additional arrival flag also counts when deciding how
		// far the user has reached, which enables or disables Finish.
		adjustBtnState(newStep,getLastArrivedStep(true));
		adjustTree();
	}

	/**
	 * 针对向导中跳过步骤的操作，即当请求跳过某步骤时，尝试跳过，必须是连个或连个以上的步骤，且后面的步骤必须有结果，有 效，如果不通过，则不执行跳过动作。<p>
	 * 主要包括回退跳过，前进跳过。
	 * 
	 */
	private boolean DealBackwardSkip(int layer) {
		// Validates the given step, commits it with isNext set to true, and refreshes the path;
		// dealSelectAction uses this before jumping to a later node.
		return dealFinishStepPanelConfig( layer,true,true);
	}

	/**
	 * 处理完成事件；<p>
	 * 步骤panel会调用。
	 */
	private void dealFinishEvent() {
		// The Close label appears only after a successful run, so in that state this click just
		// closes the dialog.
		if (wizardFinshed) {
			releaseWizardDialog();
		} else {
			// 在新线程中执行
			wizardFinshed = false;
			// The restore command runs on its own thread, so the handler returns at once while run
			// updates the buttons.
			Thread thread = new Thread(this);
			thread.start();
		}
	}
	/**
	 * 处理一个步骤终结配置；
	 * @param layer 当前找到的能够完整配置的节点
	 * @param needCheckData 需要验证当前找到的个数据吗？
	 * @return 是否达到需要的位置
	 */
	public boolean dealFinishStepPanelConfig( int layer,boolean needCheckData,boolean isNext){
		// Validates only when needCheckData is true, then commits the step and refreshes the path.
		// An updateData failure makes the result false only when validation was requested;
		// otherwise the method returns true regardless.
		WizardStepPanel finishPanel = getStepPanel(layer);
		boolean checkResult;
		if(needCheckData){
			checkResult = finishPanel.checkDataValidity(true);
			navigation.setValid(layer, checkResult);
			if (!checkResult)
				return false;
		}
		
		// The commit runs even when the caller skipped validation.
		boolean updateResult = updateData(finishPanel,isNext) != 0;
		
		// The path is refreshed even after a failed commit.
		currentWizardPath = getCurrentWizardPath(finishPanel,PATH_OP_UPDATE);
		
		if(updateResult && needCheckData)
			return false;
		return true;
	}
	/**
	 * 针对向导中跳过步骤的操作，即当请求跳过某步骤时，尝试跳过，必须是连个或连个以上的步骤，且后面的步骤必须有结果，有 效，如果不通过，则不执行跳过动作。<p>
	 * 主要包括回退跳过，前进跳过。
	 * 
	 */
	private boolean DealForwardSkip(int layer) {
		// 首先验证当前节点是否有效可用
		WizardStepPanel finishPanel = getStepPanel(layer);
		// Gives false when the panel is missing (getStepPanel itself throws for an index out of
		// range).
		if(finishPanel==null)
			return false;
		// Uses the backward-direction check (false), and a failing check is reported to the
		// navigation before returning.
		boolean checkResult = finishPanel.checkDataValidity(false);
		navigation.setValid(layer, checkResult);
		if (!checkResult)
			return false;
		// Validation has already been done above, so only the commit and the path refresh remain,
		// and the result is always true.
		return dealFinishStepPanelConfig(layer,false,false);
	}

	/**
	 * 删除指定步骤后面的步骤的树结点，并清除其到达标记。<p>
	 * 
	 * @param bThis_nodetoo
	 *            是否同时删除本结点。
	 */
	private void deleteBackNode(int node_index,	boolean bThis_nodetoo) {
		// Walks the panels from the highest index down and stops at the first panel that is not
		// removed; this relies on showPanels being ordered by step index.
		for (int i = showPanels.size() - 1; i >= 0; i--) {
			WizardStepPanel pnlStep = showPanels.elementAt(i);
			// A panel is removed when its index is above node_index, or equal to it when
			// bThis_nodetoo is true. Example: with steps 0, 1, 2 and node_index 1 without
			// bThis_nodetoo, step 2's node is removed and cleared, and the loop stops at step 1.
			if (pnlStep.getStepIndex() >= node_index
					&& ((bThis_nodetoo && pnlStep.getStepIndex() == node_index) || pnlStep
							.getStepIndex() != node_index)) {
				// 删除树结点
				navigation.removeNavigationNode(pnlStep.getStepIndex());
			} else {
				// The panel that stops the loop keeps its node and its arrived mark, because this
				// break skips clearArrived below.
				break;
			}
			// Each panel whose node was removed must also be reached again before it counts as
			// arrived.
			pnlStep.clearArrived(false);
		}
	}

	void dlgWizard_componentResized(ComponentEvent event) {
		// If either side is below the minimum, both are reset; a resize to 800x400 becomes 700x500
		// with the default sizes.
		if (this.getWidth() < dlg_width || this.getHeight() < dlg_height)
			this.setSize(dlg_width, dlg_height);
	}

	/**
	 * 执行操作；
	 */
	public abstract int executeCommand();

	/**
	 * 退出向导调用的函数；
	 */
	public abstract void exitWizard();

    /**
     * Hook that can veto closing before the wizard has finished; by default closing is always
     * allowed.
     */
    protected boolean ensureToExitWizard() {
        return true;
    }
	/**
	 * 返回可以完成的步骤。
	 */
	public int getCanFinishStepIndex() {
		// Defaults to the finishing step itself; a subclass can return an earlier index to allow
		// finishing sooner.
		return getFinishStepIndex();
	}

	/**
	 * 采用本函数的dlg由于自注册，可使用getStepPanel(index)取得对应的步骤panel。
	 * 
	 * @return 当前向导的步骤路径。
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel panel, int op) {
        // Ignores both panel and op: the path is simply every registered panel's step index in
        // vector order, for example [0,1,2] for the three panels here.
        int[] pathList = null;
        pathList = new int[showPanels.size()];
        for(int i=0;i<showPanels.size();i++){
        	pathList[i] = showPanels.get(i).getStepIndex();
        }
		return pathList;
	}

	/**
	 * 返回可以完成操作的步骤。
	 * 
	 */
	public int getFinishStepIndex() {
		// Needs a non-empty path, so it must not be called before showFirstStep has set
		// currentWizardPath.
		return currentWizardPath[currentWizardPath.length - 1];
	}

	/**
	 * 返回当前正在编辑的Panel所处的索引
	 * 只读属性：
	 */
	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	/**
	 * 用于获取按顺序加载的步骤中最后加载的一个步骤索引；
	 * @return 需要注意的是：返回后-1保证全部加载; <br>若为-1，表示最小的步骤的该步骤未加载
	 */
	private int getLastArrivedStep(boolean judgeAditionalFlag) {
		// Counts from the first step (0 with a welcome step, otherwise the path's first step)
		// while path steps are arrived; steps off the path are passed over.
		int lastArriveStep = -1;
		int i = welcomeStep != null ? 0 : currentWizardPath[0];
		for (; i < max_Steps; i++) {
			if (isCurrentPathPanel(i)) {
				WizardStepPanel panel = getStepPanel(i);
				// The first path step that has not been reached ends the scan.
				if (!panel.isArrived(judgeAditionalFlag)) {
					break;
				}
			}
		}
		// Example: with steps 0 and 1 arrived and 2 not, the loop stops at i = 2 and the method
		// returns 1; if none is arrived, it returns the starting index minus one.
		lastArriveStep = i - 1;
		return lastArriveStep;
	}

	/**
	 * 可返回当前添加进来的有效步骤的最大值。
	 */
	public int getMaxSteps() {
		return max_Steps;
	}



	/**
	 * 获取应该显示的属于当前操作的步骤面板的据自己的邻居（跟自己前后紧邻，而非序数上面的）。<p>
	 * 尚未加载的步骤 不能也不可以获取到的。
	 * 
	 * @param isforward
	 *            步骤的进向
	 * @param stepIndex
	 *            请求的步骤
	 * @return 获取到的步骤编号；若没有返回，则返回-1；
	 */
	public int getShouldDisplayStepPanel(int stepIndex, boolean isforward) {
		// Returns the path neighbour of stepIndex, not stepIndex plus or minus one; the welcome
		// step, when present, sits before the whole path.
		boolean haveWelcome = welcomeStep != null;
		int pos = -1;
		// 欢迎界面
		if (stepIndex == 0 && haveWelcome)
			pos = isforward ? currentWizardPath[0] : -1;
		else {
			// A step that is not on the path yields -1.
			for (int i = 0; i < currentWizardPath.length; i++) {
				if (currentWizardPath[i] == stepIndex) {
					// Example: with path [0,1,2] and no welcome step, 1 forward gives 2, 2 forward
					// gives -1, and 0 backward gives -1.
					if (i == 0 && !isforward)
						pos = haveWelcome ? 0 : -1;
					else if (i == currentWizardPath.length - 1 && isforward)
						pos = -1;
					else
						pos = isforward ? currentWizardPath[i + 1]
								: currentWizardPath[i - 1];
					break;
				}
			}
		}
		return pos;
	}

	/**
	 * 根据步骤索引取得步骤面板；
	 * 
	 * @param index
	 *            步骤的索引；
	 * @return 步骤面板
	 */
	public WizardStepPanel getStepPanel(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index outside the registered panels, as
		// Vector.elementAt does.
		return showPanels.elementAt(index);
	}

	/**
	 * 初始化导航树；
	 */
	private void initNavigationTree() {
		// Registers this dialog for node selections before the navigation is initialized.
		navigation.addNavigationListener(this);
		// Passes the longest step name, so showPanels must already hold all panels when this runs.
		navigation.initNavigation(getMaxCellValue());
		
	}

	public int initPanel(WizardStepPanel panel, boolean isForward) {
		// Both branches only return the panel's step index and do nothing else.
		if(isForward && panel.getStepIndex()==1){
			return panel.getStepIndex();
		}
        return panel.getStepIndex();
	}

	/**
	 * 依据本面板当前获取到的一条故事线；
	 * 
	 * @return 返回被点击的节点是否在本次操作的故事线上；
	 */
	public boolean isCurrentPathPanel(int stepIndex) {
		// The welcome step, when one is set, always counts as part of the path.
		if (stepIndex == 0 && welcomeStep != null)
			return true;
		for (int i = 0; i < currentWizardPath.length; i++) {
			if (stepIndex == currentWizardPath[i])
				return true;
		}
		return false;
	}

	/**
	 * 判断是否路径被改变；
	 */
	private boolean isWizardPathChanged(int[] lastWizardPath) {
		// Compares element by element, so the same indexes in a different order count as a change.
		return !Arrays.equals(lastWizardPath, currentWizardPath);
	}

	/**
	 * PanelAdd()，注册程序
	 */
	public void PanelAdd(WizardStepPanel panel) {
		// A null panel is ignored and leaves both counters unchanged.
		if (panel != null) {
			// The panel goes to the position equal to its step index, so panels must be added in
			// ascending order with no gaps; an index above the current size throws
			// ArrayIndexOutOfBoundsException.
			showPanels.insertElementAt(panel, panel.getStepIndex());
			max_Steps++;
			// After every registration this equals the step count, so the finish rule in
			// adjustBtnState sees no invalid step.
			minInvalidStep = max_Steps;
		}
	}

	private void put_component() {

		// The listeners do nothing; they exist only so the glass pane takes mouse and key input
		// while it is visible.
		MouseAdapter macMouse = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		};
		KeyAdapter macKey = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent eAdpKey) {
			}
		};
		// The glass pane starts hidden and is shown only while run executes the command.
		this.setGlassPane(m_glass);
		m_glass.setOpaque(false);
		m_glass.addMouseListener(macMouse);
		m_glass.addKeyListener(macKey);
		m_glass.setVisible(false);
		// One shared listener instance serves all four buttons, since it tells them apart by event
		// source.
		SymComponent aSymComponent = new SymComponent();
		SymAction lSymAction = new SymAction();
		btn_previous.addActionListener(lSymAction);
		btn_next.addActionListener(lSymAction);
		btn_finish.addActionListener(lSymAction);
		btn_cancel.addActionListener(lSymAction);
		this.addComponentListener(aSymComponent);

		// Sets the initial size to the minimum and centres the dialog on the screen.
		this.setSize(dlg_width, dlg_height);
		this.setLocationRelativeTo(null);

		addComponentListener(new dlg_wizard_this_componentAdapter(this));
		addWindowListener(new dlgWizard_windowsAdapter(this));

		// Registered in index order 0, 1, 2, as PanelAdd requires.
		PanelAdd(plWelcome);
		PanelAdd(plSelect);
		PanelAdd(plMode);
	}
	
    private String getMaxCellValue(){
    	// Keeps the first of several equally long names, because only a strictly longer name
    	// replaces the current one.
    	String maxValue = "";
       for(WizardStepPanel pnl:showPanels){
            if(maxValue.length() < pnl.getStepName().length()){
                maxValue = pnl.getStepName();
            }
        }
        return maxValue;
    }
	/**
	 * Delegates to the selection panel, so the result reflects whatever is selected there at call
	 * time.
	 */
	public List<String> getSelectedVolumes() {
		return plSelect.getSelectedVolumes();
	}

	@Override
	public void run() {
		// Runs on the thread started by dealFinishEvent; all navigation is blocked and the glass
		// pane is shown before the command is sent.
		btn_next.setEnabled(false);
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		navigation.setEnabled(false);
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// 玻璃界面,进度显示
		m_glass.setVisible(true);
		// Stays 0 unless the server returns no result or a failed result.
		int result = 0;
		//执行即时恢复命令
		struct_snapshot_dataset snapshortData = new struct_snapshot_dataset();
		// The request combines the mode, the start flag and the destination from the mode panel
		// with the rule list from the selection panel.
		snapshortData.setMode(plMode.getMode());
		snapshortData.setRuleList(plSelect.getRuleList());
		snapshortData.setStart(plMode.isBringIn());
		snapshortData.setDestPath(plMode.getDestPath());
		//根据选择的服务器获取连接ID
		//1、判断选择的cluSrvID1 如果是cluSrvID1 则表示用第1个界面里的连接ID
		if(cluSrvID1 == plSelect.getSelectCluSrvID()){
			// The selected server equals the first server, so its connection is used; any other
			// server id falls back to connID2.
			snapshortData.setConnID(connID1);
		}else{
			snapshortData.setConnID(connID2);
		}
		// Sends the start-recover command to the cluster host server that the selection panel
		// chose.
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_START_RECOVER_SNAPSHOT, snapshortData,RoseSys.getCluHostServer(plSelect.getSelectCluSrvID()));
		// A null reply is treated the same as an unsuccessful one.
		if (null == out || !out.isSuccessful()) {
			result = -1;
		}
		// The busy state is undone in both outcomes before the buttons are set.
		m_glass.setVisible(false);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		btn_finish.requestFocus();
		if (result == -1) {// 出错
			// After a failure the controls are enabled again so the user can change the input and
			// retry Finish.
			btn_next.setEnabled(currentStepIndex != getFinishStepIndex());
			btn_previous.setEnabled(currentStepIndex > 0);
			btn_finish.setEnabled(true);
			navigation.setEnabled(true);
		} else {
			// Marking the wizard finished makes the next Finish click close the dialog and lets
			// releaseWizardDialog skip ensureToExitWizard.
			wizardFinshed = true;
			btn_next.setEnabled(false);
			btn_previous.setEnabled(false);
			btn_cancel.setEnabled(false);
			btn_finish.setEnabled(true);
			// 完成按钮改成“关闭”
			btn_finish
					.setText(close_str == null || close_str.isEmpty() ? "Close"
							: close_str);
			// The mnemonic is changed to 'C' to match the Close label.
			btn_finish.setMnemonic('C');
			// Shows the success panel or, if none was set, closes the dialog at once.
			showSuccessPanel();
		}
	}

	public void setButtonNextEnable(boolean isValid) {
		// Only disabling sets the flag; enabling Next leaves adjustBtnState free to recompute it.
		if (!isValid)
			isNextButtonStateSet = true;
		btn_next.setEnabled(isValid);
	}

	/**
	 * 设置完成关闭按钮字符串。
	 */
	public void setCloseBtnText(String name) {
		// Read only when the run succeeds; a null or empty value falls back to "Close".
		close_str = name;
	}

	public void setStepTitleFont(Font font) {
		// A null font is ignored and the current font is kept.
		if (font != null)
			lb_step_title.setFont(font);
	}
	/**
	 * 设置成功显示panel；默认直接现在退出；
	 */
	public void setSuccessPanel(WizardStepPanel successPanel) {
		// When no success panel is set, a successful run closes the dialog directly.
		this.successPanel = successPanel;
	}

	public void setTreeLocation(int x, int y) {
		// A zero or negative value leaves that dimension unchanged.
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

	public void setWizardSize(int newWidth, int newHeight) {
		// Non-positive sizes keep the previous value for that side; the result is applied at once.
		if (newWidth > 0)
			dlg_width = newWidth;
		if (newHeight > 0)
			dlg_height = newHeight;
		this.setSize(dlg_width, dlg_height);
	}

	/**
	 * 用于对wizard welcome 面板的自定义参数设置函数；
	 * 
	 * @param stepName
	 *            欢迎界面的标题；
	 * @param description
	 *            欢迎界面对向导操作的具体描述
	 * @param descriptionLogo
	 *            欢迎界面对向导操作的描述的左边的图标
	 */
	public void setWizardWelcomeDes(String stepName, String description,
			Icon descriptionLogo) {
		// The default icon gap is one third of the current height, for example 500 / 3 = 166.
		setWizardWelcomeDes(stepName, description, descriptionLogo,
				dlg_height / 3);
	}

	public void setWizardWelcomeDes(String stepName, String description,
			Icon descriptionLogo, int iconTextVGap) {
		// Acts only if the welcome step is a WiardWelcomeStepPanel; with no welcome step or
		// another type, nothing changes.
		if (welcomeStep != null
				&& welcomeStep instanceof WiardWelcomeStepPanel) {
			((WiardWelcomeStepPanel) welcomeStep).setWelcomeStepName(stepName);
			((WiardWelcomeStepPanel) welcomeStep).setDescription(description,
					descriptionLogo);
			((WiardWelcomeStepPanel) welcomeStep)
					.setTopOnIconHeight(iconTextVGap);
		}
	}

	/**
	 * 设置向导的欢迎界面；<p>
	 * 传入null表示不使用欢迎界面；
	 */
	public void setWizardWelcomeStep(WizardStepPanel panel) {
		if (panel != null) {
			// The new panel replaces the old welcome step in showPanels only if the old one was
			// registered there; otherwise only the field changes.
			int index = showPanels.indexOf(welcomeStep);
			welcomeStep = panel;
			if (index >= 0) {
				showPanels.removeElementAt(index);
				showPanels.insertElementAt(welcomeStep, index);
			}
		} else
			welcomeStep = null;
	}
	
	/**
	 * 显示第一个步骤，在wizard调用状态进行调用；<p>
	 * 若存在welcome步骤，则显示欢迎界面
	 */
	public void showFirstStep() {
		// With no welcome step set, the first step shown is the first one on the path.
		WizardStepPanel panel = welcomeStep;

		// 调用进行初始化获取currentWizardPath
		currentWizardPath = getCurrentWizardPath(null,DlgRestoreWizard.PATH_OP_INIT);

		// The path must be set first, because the fallback reads its first element.
		if (panel == null)
			panel = getStepPanel(currentWizardPath[0]);
		
		// Returns the panel's step index; the result is not used here.
		initPanel(panel, true);
		
		// The first step is marked arrived here as well as inside showStepPanel, which returns
		// early if the panel is already current.
		panel.setArrived();
		showStepPanel(panel);
		adjustTree();
		// Nothing lies before the first step, and Finish waits until the final step has been
		// reached.
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		// From now on contentDataChanged is handled.
		isShowing = true;
	}

	/**
	 * 显示当前步骤的Panel面板。<p>
	 * 
	 * @param panel
	 *            要显示的步骤面板；
	 */
	private void showStepPanel(WizardStepPanel panel) {
		// Showing the panel that is already current does nothing, so that panel is not
		// reinitialized.
		if (currentShowStepPanel == panel)
			return;		
		// Marks the step reached, which getLastArrivedStep counts when deciding how far the user
		// has got.
		panel.setArrived();
		currentShowStepPanel = panel;
		currentStepIndex = panel.getStepIndex();
		lb_step_title.setText(panel.getStepTitle());
		// Holds the AWT tree lock while the panels are initialized and the card is switched.
		synchronized (getTreeLock()) {
			// Each business panel is reinitialized every time it is shown, so earlier input on it
			// is rebuilt from the constructor data.
			if(panel.getStepIndex() == 0){
				plWelcome.initalize(cluSrvID1,jobData.getName(),connID1,isBothLogon,clusterId);
			}
			if(panel.getStepIndex() == 1){
				plSelect.initalize(cluSrvID1,connID1,cluSrvID2,connID2,jobData.getName(),connID1,connID2,isBothLogon,clusterId);
			}
			// The mode panel takes the server chosen on the selection panel, so the selection step
			// must come first on the path.
			if(panel.getStepIndex() == 2){
				plMode.initalize();
				plMode.setServer(plSelect.getSelectCluSrvID());
			}
			// 切换到该步骤的卡片
			swapManager.show(pl_swap, panel.getStepName());
		}
	}

	private void showSuccessPanel() {
		// With no success panel, the current panel is disabled and the dialog closes;
		// ensureToExitWizard is skipped because the wizard has finished.
		if (successPanel != null)
			showStepPanel(successPanel);
		else {
			currentShowStepPanel.setEnabled(false);
			releaseWizardDialog();
		}
		btn_finish.requestFocus();
	}

	/**
	 * 窗口显示时让“下一步”按钮获得焦点；
	 */
	public void this_componentShown(ComponentEvent e) {
		// Gives Next the focus when the dialog is shown, so Enter moves forward from the first
		// step.
		btn_next.requestFocus();
	}

	/**
	 * Subclass hook that commits a step's data; a non-zero return stops Next, Finish and
	 * dealFinishStepPanelConfig (when it validates), while Previous ignores it.
	 */
	public abstract int updateData(WizardStepPanel lastStepPanel, boolean isNext);

	/**
	 * Closing the window follows the same path as Cancel without the prompt: a hook can still veto
	 * it before the wizard has finished.
	 */
	public void windowClosing(WindowEvent e) {
		releaseWizardDialog();
	}

	/**
	 * 窗口关闭后退出向导；
	 */
	public void windowClosed(WindowEvent e) {
		// Called once the window has been closed, so exitWizard runs after disposal.
		exitWizard();
	}

	private void releaseWizardDialog() {
		// Before finishing, ensureToExitWizard can keep the dialog open; afterwards it always
		// closes.
		if (!wizardFinshed && !ensureToExitWizard()) {
			return;
		}
		this.setVisible(false);
		dispose();
	}

	private void installMutiLauguage() {
		// Each row pairs a component with the resource key of its localized text.
		Object[][] control_list = {
				{this, "DLG_TITLE_WIZARD"},
				{btn_previous, "BTN_PREVIOUS"},
				{btn_next, "BTN_NEXT"}, 
				{btn_cancel, "BTN_CANCEL"},
				{btn_finish, "BTN_FINSHED"}
		};
		GuiLanguageTools.installMultiLanguage(control_list);
	}
	public void setNextButtonEnable(boolean isValid) {
		// Unlike setButtonNextEnable, this does not set the forced flag, so the next
		// adjustBtnState may change the state again.
		btn_next.setEnabled(isValid);
	}
	@Override
	public GuiMain getParent() {
		// Returns the GuiMain stored by the constructor instead of the AWT parent.
		return parent;
	}

	@Override
	public String getHelpPageIndex() {
		// Help page shown for this dialog.
		return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
	}
	@Override
	public void responeKeyboardEvent(int event_type, int key_code,char eventKey, Object source) {
		// Only key-press events are handled; key releases are ignored.
		if (event_type == KeyEvent.KEY_RELEASED) {
			return;
		}
		// 判断是否Esc退出
		if (key_code == KeyEvent.VK_ESCAPE) {
			// Escape hides and disposes the dialog directly, without the Cancel prompt and without
			// the ensureToExitWizard check.
			this.setVisible(false);
			this.dispose();
		}
		// 比较焦点按钮
		else if (key_code == KeyEvent.VK_ENTER) {
			// Enter acts as Next when Next is enabled, otherwise as Finish; nothing happens when
			// the matching button already has the focus.
			if (btn_next.isEnabled()) {
				if (btn_next.isFocusOwner())
					return;
				btn_Next_actionPerformed();
			} else if (btn_finish.isEnabled()) {
				if (btn_finish.isFocusOwner())
					return;
				btn_Finish_actionPerformed(null);
			}
		}
	}
	@Override
	public int  dealSelectAction(int selectNodeIndex) {
		// Selecting the current node has no effect and returns -1.
		if (selectNodeIndex == currentStepIndex)
			return -1; 

		// Before jumping to a later step, the current step must validate and commit; if it fails,
		// the current index is returned instead of -1.
		if (selectNodeIndex > currentStepIndex) {
			// forward
			if (!DealBackwardSkip(currentStepIndex))
				return currentStepIndex;
		}

		// 处理后面的步骤路径
		// 提交，并由步骤的模式取得具体的配置路径，删除无效路径
		if (!DealForwardSkip(currentStepIndex)) {
			// 删除后面的节点
			deleteBackNode(currentStepIndex, false);
		}

		// The selected node is not checked against the current path before its panel is shown.
		WizardStepPanel nextPanel = getStepPanel(selectNodeIndex);
		initPanel(nextPanel, false);
		showStepPanel(nextPanel);
		// 判断按钮状态
		int lastArriveStep = getLastArrivedStep(false);
		adjustBtnState(nextPanel,lastArriveStep);
		// -1 is returned when the jump was carried out.
		return -1;
	}

	
}
