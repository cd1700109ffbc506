package com.oblenia.wizard;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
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
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Wizard主窗口
 */
public abstract class DlgWizard extends RDialog
		implements Runnable, InterfWizardParent, InterfaceOnlineHelp {

	private static final long serialVersionUID = 1L;

	// 主程序组件
	protected JLabel lb_step_title; // 题目

	private JPanel pl_swap; // 窗口

	private JPanel pl_treeTop; // 树顶端空白域

	private JPanel pl_treeLeft; // 树左边空白域

	private JTree tr_step; // 树

	private ImagePanel imagePanel; // JTree 的容器

	// 按钮部分
	protected JButton btn_cancel;

	protected JButton btn_finish;

	protected JButton btn_next;

	protected JButton btn_previous;

	// 向导设置变量------------------
	public static final int   INDEX_INVALID_PANEL = -1;  //错误的面板号
	public static final int   INDEX_WELCOME_PANEL = 0;   //欢迎面板号
	private int currentWizardPath[]; // 当前用户将走的路径
	private WizardStepPanel     welcomeStep;        // 欢迎面板
	//---------------------------------------------------------------

	// to reprensent wiazrd is showing
	private boolean isShowing = false;

	// mark current showing panel/step
	protected int currentStepIndex = 0;

	private WizardStepPanel currentShowStepPanel;

	// mark min index of invalid panel
	private int minInvalidStep = -1;

	// vector of panels
	private Vector<WizardStepPanel> showPanels = new Vector<WizardStepPanel>(10, 1);

	// panel if wizard succeed
	private WizardStepPanel successPanel;

	// mark finished wizard
	protected boolean wizardFinshed = false;
	// btn close string on the finish button
	private String close_str = "Close";
	private int max_Steps = 0;
	public int dlg_width = 700;
	public int dlg_height = 500;
	// left swap size
	public Dimension image_size = new Dimension(178,435);
	private WizardStepTreeRenderer renderer = new WizardStepTreeRenderer();
	private TreeStepNode root = new TreeStepNode("root",INDEX_INVALID_PANEL); //此处最小step值是-1
	private DefaultTreeModel model = new DefaultTreeModel(root);
	
	public static final int PATH_OP_INIT = 0;  //初始化路径
	public static final int PATH_OP_UPDATE = 1;//刷新路径，但不改变对应关系
	public static final int PATH_OP_CHANGED = 2;//刷新路径,且改变了对应关系

	private boolean isNextButtonStateSet = false;
	
	//combin of glasspanel
	private JPanel m_glass = new JPanel();

	//==========================common method============================

	// constructor,with default parent
	public DlgWizard() {
		this( null );
	}

	// constructor with parent
	public DlgWizard(Window parent) {
		super(parent);

		try {
			// set wizard dialog is model
			this.setModal( true );

			dlg_width = getDialogWidth();
			dlg_height = getDialogHight();
			this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); //set default closed operation is do nonthing

			JPanel totalWestCenterPanel = new JPanel();// west of the button area

			JPanel totalEastCenterPanel = new JPanel();// east of the button area

			JPanel totalCenterNorthPanel = new JPanel();// north of the button area

			totalCenterNorthPanel.setPreferredSize(new Dimension( 0,0 ) );
			totalCenterNorthPanel.setMinimumSize( new Dimension( 0,0 ) );

			JPanel centerPanel_centerPanel = new JPanel(); // holds the button bar
			centerPanel_centerPanel.setLayout(new BorderLayout());

			JLabel centerPanel_centerPanel_eastLabel = new JLabel();
			centerPanel_centerPanel.add(centerPanel_centerPanel_eastLabel,
					BorderLayout.EAST);

			JPanel pl_button = new JPanel(); // place button
			GridLayout gridLayout = new GridLayout(0, 4);
			gridLayout.setHgap(5);
			pl_button.setLayout(gridLayout);

			// 四个按钮
			this.btn_previous = new JButton();
			this.btn_previous.setFont(new java.awt.Font("Dialog", 0, 12));
			this.btn_previous.setMnemonic('P');
			this.btn_previous.setText("上一步（P）");

			this.btn_next = new JButton();
			this.btn_next.setFont(new java.awt.Font("Dialog", 0, 12));
			this.btn_next.setMnemonic('N');
			this.btn_next.setText("下一步（N）");

			this.btn_finish = new JButton();
			this.btn_finish.setFont(new java.awt.Font("Dialog", 0, 12));
			this.btn_finish.setMnemonic('F');
			this.btn_finish.setText("完成（F）");

			this.btn_cancel = new JButton();
			this.btn_cancel.setFont(new java.awt.Font("Dialog", 0, 12));
			this.btn_cancel.setMnemonic('C');
			this.btn_cancel.setText("取消（C）");

			pl_button.add(btn_previous);
			pl_button.add(btn_next);
			pl_button.add(btn_finish);
			pl_button.add(btn_cancel);

			// position the buttons at the east of the button bar
			JPanel btnBarPanel = new JPanel();
			btnBarPanel.setLayout(new BorderLayout());

			btnBarPanel.add(pl_button, BorderLayout.EAST);

			JPanel topBarPanle = new JPanel();
			JPanel bottomBarPanle = new JPanel();
			bottomBarPanle.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
			JPanel leftBarPanle = new JPanel();
			leftBarPanle.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

			btnBarPanel.add(topBarPanle);
			btnBarPanel.add(bottomBarPanle, BorderLayout.SOUTH);
			btnBarPanel.add(leftBarPanle, BorderLayout.NORTH);

			centerPanel_centerPanel.add(btnBarPanel, BorderLayout.CENTER);

			
			JPanel centerPanel_westPanel_0 = new JPanel();
			centerPanel_westPanel_0.setLayout( new BorderLayout() );
			
			centerPanel_westPanel_0.add( totalCenterNorthPanel,BorderLayout.NORTH );
			centerPanel_westPanel_0.add( centerPanel_centerPanel,BorderLayout.CENTER );

			// whole button area at the bottom of the dialog
			JPanel centerPanel_westPanel = new JPanel();
			centerPanel_westPanel.setLayout(new BorderLayout());

			centerPanel_westPanel.add(totalWestCenterPanel, BorderLayout.WEST);
			centerPanel_westPanel.add(totalEastCenterPanel, BorderLayout.EAST);
			centerPanel_westPanel.add( centerPanel_westPanel_0,BorderLayout.CENTER );

			// main panel: navigator on the left, step content in the center
			JPanel mainOfMainWizardPanel = new JPanel();
			mainOfMainWizardPanel.setLayout(new BorderLayout());

			JPanel ImagePaenl = new JPanel();
			ImagePaenl.setLayout(new BorderLayout());
			
			JPanel leftTreeAssistPanel = new JPanel();
			leftTreeAssistPanel.setLayout( new FlowLayout(FlowLayout.CENTER,2,0) );
			
			imagePanel = new ImagePanel();
			imagePanel.setMaximumSize( image_size );
			imagePanel.setMinimumSize( image_size );
			imagePanel.setPreferredSize( image_size );
			imagePanel.setBakgroudImgae( new ImageIcon() );
			imagePanel.setLayout(new BorderLayout());
			pl_treeTop = new JPanel();
			pl_treeTop.setLayout( new FlowLayout(FlowLayout.CENTER, 0, 15) );
			pl_treeTop.setOpaque( false );
			tr_step = new JTree();
			tr_step.setRowHeight( 20 );
			tr_step.setRootVisible(false);
			tr_step.setOpaque( false );
			tr_step.setLargeModel( true );
			//去掉 JTree's UI.
			tr_step.setUI( new BasicTreeUI() );
			imagePanel.add(tr_step, BorderLayout.CENTER);
			imagePanel.add(pl_treeTop, BorderLayout.NORTH);
			pl_treeLeft = new JPanel();
			pl_treeLeft.setOpaque( false );
			imagePanel.add(pl_treeLeft, BorderLayout.WEST);
			ImagePaenl.add(imagePanel, BorderLayout.CENTER);

			JPanel ImagePaenlSouth = new JPanel();
			ImagePaenlSouth.setLayout( new FlowLayout(FlowLayout.CENTER, 0, 0) );
			ImagePaenlSouth.setPreferredSize( new Dimension( 10, 0 ) );
			ImagePaenlSouth.setMinimumSize( new Dimension( 10, 0 ) );

			// 左边分割线
			JPanel leftSeperatorPanel = new JPanel(); 
			leftSeperatorPanel.setLayout( new FlowLayout(FlowLayout.CENTER, 0, 0) );
			Border insideBorder = BorderFactory.createMatteBorder(1,0,0,0, new Color(230,230,230) );
			Border outsideBorder = BorderFactory.createMatteBorder(1,0,0,0, new Color(146,146,146) );
			Border compoundBorder = BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
			
			leftSeperatorPanel.setBorder( compoundBorder );
			leftSeperatorPanel.setPreferredSize( new Dimension( 0, 2 ) );
			leftSeperatorPanel.setMinimumSize( new Dimension( 0, 2 ) );
			
			JPanel ImagePaenlEast = new JPanel();
			ImagePaenlEast.setLayout( new FlowLayout(FlowLayout.CENTER, 0, 0) );
			ImagePaenlEast.setPreferredSize( new Dimension( 10, 0 ) );
			ImagePaenlEast.setMinimumSize( new Dimension( 10, 0 ) );

			JPanel ImagePaenlNorth = new JPanel();
			ImagePaenlNorth.setLayout( new FlowLayout(FlowLayout.CENTER, 0, 0) );
			
			JPanel leftSeperatorPanel_0 = new JPanel();
			leftSeperatorPanel_0.setLayout( new BorderLayout() );
			leftSeperatorPanel_0.setPreferredSize( new Dimension( 10, 2 ) );
			leftSeperatorPanel_0.setMinimumSize( new Dimension( 10, 2 ) );
			leftSeperatorPanel_0.add(ImagePaenlSouth, BorderLayout.SOUTH);
			leftSeperatorPanel_0.add(leftSeperatorPanel, BorderLayout.CENTER);
			leftSeperatorPanel_0.add( ImagePaenlEast, BorderLayout.EAST );
			leftSeperatorPanel_0.add( ImagePaenlNorth, BorderLayout.NORTH );

			JPanel rightPanel = new JPanel();

			lb_step_title = new JLabel();
			lb_step_title.setFont(new java.awt.Font("Dialog", 1, 20));
			lb_step_title.setText("Step Title");
			pl_swap = new JPanel();
			pl_swap.setLayout( new BorderLayout() );
			
			//Orientation header component
			JPanel detailHeaderPanel = new JPanel();
			detailHeaderPanel.setLayout( new BorderLayout() );
			detailHeaderPanel.add( createTiltleComponent(),BorderLayout.NORTH );
			detailHeaderPanel.add( pl_swap );
			detailHeaderPanel.add( new JPanel(), BorderLayout.WEST );

			mainOfMainWizardPanel.add(ImagePaenl, BorderLayout.WEST);
			mainOfMainWizardPanel.add(leftSeperatorPanel_0, BorderLayout.SOUTH);
			mainOfMainWizardPanel.add(rightPanel, BorderLayout.EAST);
			mainOfMainWizardPanel.add(detailHeaderPanel);

			this.getContentPane().add(centerPanel_westPanel, BorderLayout.SOUTH);
			this.getContentPane().add(mainOfMainWizardPanel);
			
			//init navigation group tree
			this.initNavigationTree();

			put_component();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * create title row componet
	 * @return
	 */
	protected JComponent createTiltleComponent(){
		
		JPanel tiltleComponentpAppendNorth = new JPanel();
		tiltleComponentpAppendNorth.setLayout( new FlowLayout( FlowLayout.CENTER,0,15 ) );
		JPanel tiltleComponentpAppendSourth = new JPanel();
		tiltleComponentpAppendSourth.setLayout( new FlowLayout( FlowLayout.CENTER,0,10 ) );
		JPanel tiltleComponentPanle = new JPanel();
		tiltleComponentPanle.setLayout( new BorderLayout() );
		tiltleComponentPanle.add( tiltleComponentpAppendNorth,BorderLayout.NORTH );
		tiltleComponentPanle.add( lb_step_title );
		tiltleComponentPanle.add( tiltleComponentpAppendSourth,BorderLayout.SOUTH );
		tiltleComponentPanle.add( new JPanel(),BorderLayout.WEST );
		return tiltleComponentPanle;
	}
	
	/**
	 * per step arrived
	 * @param stepPanel current step panel
	 * @param lastArriveStep last arrived step 
	 */
	protected void adjustBtnState(WizardStepPanel stepPanel,int lastArriveStep ){
		
		//finish btn
		this.btn_finish.setEnabled( (lastArriveStep >= this.getCanFinishStepIndex()) &&
				(this.minInvalidStep > this.getFinishStepIndex() || this.getFinishStepIndex() == this.currentStepIndex) );
		
		//btn_next
		//defalt enable button next step
		if( !this.isNextButtonStateSet ){
			// The XOR means setEnabled is called only when the state actually changes. Next is on
			// everywhere except the last step of the path.
			if( this.btn_next.isEnabled() ^ ( this.currentStepIndex != this.getFinishStepIndex() ) ){
				this.btn_next.setEnabled( this.currentStepIndex != this.getFinishStepIndex() );
			}
		}
		else if(    !this.btn_next.isEnabled() && 
					this.btn_finish.isEnabled() && this.currentStepIndex < this.getCanFinishStepIndex() ){
			this.btn_finish.setEnabled(false);
		}
		// The explicit Next state only applies to one adjustBtnState call and must be set again
		// for each step.
		this.isNextButtonStateSet = false;
		
		//btn_previous
		if( welcomeStep != null  ){   //have welcome step,so ,somthing different
			if( this.btn_previous.isEnabled() ^  ( stepPanel.getStepIndex() != INDEX_WELCOME_PANEL ) ){
				this.btn_previous.setEnabled( stepPanel.getStepIndex() != INDEX_WELCOME_PANEL );
			}
		}
		else{
			// With no welcome step, the first step of the path is the earliest step, so Previous
			// is disabled there. This reads currentWizardPath[0], so the path must not be empty.
			if( this.btn_previous.isEnabled() ^  ( stepPanel.getStepIndex() != currentWizardPath[0] ) ){
				this.btn_previous.setEnabled( stepPanel.getStepIndex() != currentWizardPath[0] );
			}
		}
		
		//default focus setting
		if( !stepPanel.adjustfocus() ){
			if( this.btn_finish.isEnabled() ){
				this.btn_finish.requestFocus();
			}
			else if( this.btn_next.isEnabled() ){
				this.btn_next.requestFocus();
			}
		}
	}

	/**
	 * adjust the tree nodes from start up to the last valid arrived step
	 * @param start first step to adjust
	 * @param minInvalidStep smallest invalid step
	 * @param lastArriveStep last arrived step
	 */
	public void adjustLastTreeNode(int start,int minInvalidStep,int lastArriveStep) {
		
		// Only steps before the first invalid one count as reached. With minInvalidStep 3 and
		// lastArriveStep 5, the limit is 2; with minInvalidStep 7 and lastArriveStep 5, it is 5.
		int maxValidArrivedStep = minInvalidStep <= lastArriveStep ? minInvalidStep - 1 : lastArriveStep;
		//invalid first panel ,must select it 
		if( maxValidArrivedStep < 0 ){
			// When step 0 is invalid the limit would be -1, so it is raised to 0 to keep the first
			// node in the tree.
			maxValidArrivedStep = 0;
		}
		
		int lastValidStep = -1;
		for( int i = start; i < this.max_Steps ; i++ ){

			TreeStepNode node = this.getStepNode(i);
			
			// At the first invalid path step, or past the reached limit, this node and every later
			// one is removed in one call, which ends the loop.
			if(      ( this.isCurrentPathPanel(i) && ( node != null && !node.isValid() ) ) || i > maxValidArrivedStep ){
				this.deleteBackNode(i, true );//include  self
				break;
			}

			
			//step not on current path should not be in tree ,so need delete
			if( !isCurrentPathPanel(i) && node != null  ){
				 this.model.removeNodeFromParent(node);
			}
			else if( isCurrentPathPanel(i) ){
				if( node == null ){
					this.insertNodeToTree(i,false);
				}
				lastValidStep = i;
			}
		}
		
		// lastValidStep stays -1 if no path step at or after start was kept, so Finish is disabled
		// in that case.
		this.btn_finish.setEnabled( lastValidStep >= this.getCanFinishStepIndex() );
	}
	
	/**
	 * rebuild the tree nodes and select the current step
	 */
	private void adjustTree(){

		this.initTreeNode();
		this.selectNode(this.currentStepIndex);
		this.tr_step.revalidate();
		this.tr_step.repaint();
	}

	/**
	 * cancel event
	 */
	public void btn_cancel_actionPerformed(ActionEvent event) {

		this.releaseWizardDialog();
	}

	//------------------------------------------------------------------------------
	/**
	 * finsh event
	 */
	//------------------------------------------------------------------------------
	public void btn_Finish_actionPerformed(ActionEvent event) {

		if ( !this.wizardFinshed ){
			//check avlidity
			WizardStepPanel panel = this.getStepPanel(this.currentStepIndex);
			boolean valid = panel.checkDataValidity(true);
			this.setTreeNodeValid(this.currentStepIndex, valid);
			//check failed
			if (!valid){
				return;
			}

			// data update of current panel
			if (this.updateData(panel,false) != 0){
				return;
			}
			
			// check the other steps on the current path
			for (int i = 0; i < this.max_Steps; i++) {
				if (this.currentStepIndex !=i &&  this.isCurrentPathPanel(i)) {
					panel = this.getStepPanel(i);
					valid = panel.checkDataValidity(false);
					this.setTreeNodeValid(i,valid);
					//check failed
					if (!valid){
						return;
					}
				}
			}
			
			//show the detail panel if there is one
			this.showDetailPanel();
		}
		
		// Runs on the first press once all checks pass. It also runs on the press after a
		// successful finish, when the button has become Close.
		this.dealFinishEvent();
	}

	/**
	 * show detail panel if one is given
	 */
	private void showDetailPanel(){
		
		WizardStepPanel pnl = this.getDetailPanel();
		if (pnl != null) {
			this.showStepPanel(pnl);
			this.selectNode( pnl.getStepIndex() );
		}
	}
	
	/**
	 * default null return ,just do a finish event
	 * if return a panel ,then show the panel before finishing
	 */
	protected WizardStepPanel getDetailPanel(){

		return null;
	}

	/**
	 *  deal with next step  action
	 * @params event
	 * @return true succeeded ,false otherwise
	 */
	public boolean btn_Next_actionPerformed(ActionEvent event) {


			WizardStepPanel c_panel = this.getStepPanel(this.currentStepIndex);
			//check data validity
			boolean valid = c_panel.checkDataValidity(true);
			if (!valid) {
				return false;
			}

			// data update of current panel
			boolean isError = this.updateData(c_panel,true) != 0;

			if (isError) {
				return false;
			}

			// data check pass,set valid true:valid false
			this.setTreeNodeValid(this.currentStepIndex, valid);
			// current wizard path must be flushed
			this.currentWizardPath = this.getCurrentWizardPath( c_panel,PATH_OP_UPDATE );
			
			//chcek next step panel can display
			int stepIndex = this.getShouldDisplayStepPanel ( this.currentStepIndex, true );
			// -1 means this is already the last step of the path, so nothing happens.
			if ( stepIndex == -1 ) {
				return false;
			}
			
			//init next step panel data 
			WizardStepPanel stepPanel = this.getStepPanel(stepIndex);
			// If the next panel fails to initialise, the current panel stays on screen and Next
			// reports failure.
			if(this.initPanel( stepPanel,true ) != 0){
				return false;
			}
		
			//show next step panel
			this.showStepPanel(stepPanel);
			//adjust tree , for insert next eligible step
			this.adjustTree();
			
			//last arrived step after init
			int lastArriveStep = this.getLastArrivedStep( false );
			
			this.adjustBtnState(stepPanel, lastArriveStep);
			
		return true;
	}

	//------------------------------------------------------------------------------
	/**
	 *  deal with previous step  action
	 * @params actionEvent
	 */
	//------------------------------------------------------------------------------
	public void btn_Previous_actionPerformed(ActionEvent event) {
		
		WizardStepPanel c_panel = this.getStepPanel(this.currentStepIndex);
		// check data validity
		boolean valid = c_panel.checkDataValidity(false);
		// train it direct even it is not valid
		this.updateData(c_panel,false);

		this.setTreeNodeValid(this.currentStepIndex, valid);

		// current wizard path must be flushed
		this.currentWizardPath = this.getCurrentWizardPath( c_panel,PATH_OP_UPDATE );

		// chcek previous panel is legal
		int stepIndex = this.getShouldDisplayStepPanel(this.currentStepIndex, false);
		if (stepIndex == -1) {
			return;
		}

		// init panel, update the data
		WizardStepPanel stepPanel = this.getStepPanel(stepIndex);
		// The initPanel result is ignored here, so going back is never blocked.
		this.initPanel( stepPanel, false );

		// show previous panel
		this.showStepPanel(stepPanel);
		
		// adjust tree
		this.adjustTree();
		
		//btn setting ,enable/disable
		int lastArriveStep = this.getLastArrivedStep( false );
		
		// Clears any explicit Next state left from the step being left, so Previous always gets
		// the default Next rule.
		this.isNextButtonStateSet = false;
		this.adjustBtnState(stepPanel, lastArriveStep);
	}

	/**
	 * Clears the arrived flags of path steps from the first one at or after begineIndex. The loop
	 * relies on the path being in ascending index order.
	 */
	public void clearStepArrived( int begineIndex , boolean onlyAppend ){
		
		//find it 
		int i = 0;
		for( i = 0 ; i < this.currentWizardPath.length ; i++ ){
			//over or not ?
			if(  this.currentWizardPath[i] >= begineIndex  ){
				break;
			}
		}
		//current step need clear data at least
		for( ; i < this.currentWizardPath.length ; i++ ){
			this.getStepPanel( this.currentWizardPath[i]  ).clearArrived( onlyAppend );
		}

		//flush ,incase which step can finish is change ......
		this.adjustTree();
	}
	
	/**
	 * Same as clearStepArrived, but only for path steps strictly after curStepIndex. The current
	 * step keeps its flags.
	 */
	public void clearBackStepArrived( int curStepIndex , boolean onlyAppend ){
		
		//find it 
		int i = 0;
		for( i = 0 ; i < this.currentWizardPath.length ; i++ ){
			//over or not ?
			if(  this.currentWizardPath[i] > curStepIndex  ){
				break;
			}
		}
		//steps after the current one are cleared
		for( ; i < this.currentWizardPath.length ; i++ ){
			this.getStepPanel( this.currentWizardPath[i]  ).clearArrived( onlyAppend );
		}

		//flush ,incase which step can finish is change ......
		this.adjustTree();
	}
	
	@Override
	public void contentDataChanged( WizardStepPanel panel ) {
		// Changes made while panels are filled before showFirstStep are ignored, since no path or
		// tree exists yet.
		if( !this.isShowing){
			return;
		}
		
		//can cal ?
		int stepIndex = this.getShouldDisplayStepPanel ( panel.getStepIndex(), true );
		// Only 0..max_Steps is accepted. -1 (no next step) returns here.
		if (       stepIndex < INDEX_WELCOME_PANEL || stepIndex > this.max_Steps ) {
			return;
		}
		
		//clear next stepPanel arrive flag ,but add data flag
		WizardStepPanel oldStep = this.getStepPanel( stepIndex );
		// Marks the old next step as not arrived but with added data, so it can be restored with
		// revertAddArrived below.
		oldStep.clearArrived( true );

		//update new path
		int [] path = this.getCurrentWizardPath( panel,PATH_OP_CHANGED );
		//flag for path whether is changed after update operation 
		boolean isPathChanged = this.isWizardPathChanged( path ); 
		//set new path
		this.currentWizardPath = path;

		stepIndex = this.getShouldDisplayStepPanel ( panel.getStepIndex(), true );
		if ( stepIndex < INDEX_WELCOME_PANEL || stepIndex > this.max_Steps  ) {
			return;
		}

		WizardStepPanel stepPanel = this.getStepPanel(stepIndex);
		//if path is changed, revert the new next step ,else revert the old next step
		if( isPathChanged ){
			stepPanel.revertAddArrived();
		}
		else{
			oldStep.revertAddArrived();
		}
		
		//flush buttons,incase which step can finish is change ......
		this.adjustBtnState(stepPanel, this.getLastArrivedStep( true ) );
		//flush tree
		this.adjustTree();
	}
	
	//-----------------------------------------------------
	/**
	 * check and save the step that is left when skipping forward
	 * @param index
	 * @return true if the skip may go on
	 */
	//-----------------------------------------------------
	private boolean DealBackwardSkip(int index) {
		//jump panel by button or tree,need check data valid
		return this.dealFinishStepPanelConfig(index,true,true);
	}
	
	/**
	 * When true, executeCommand runs on the calling thread, normally the event thread. When false,
	 * it runs on a new thread.
	 */
	private boolean dealFinishEventSyn = false;
	
	public void setDealFinishEventSyn( boolean dealSyn ){
		this.dealFinishEventSyn = dealSyn;
	}
	
	protected void dealFinishEvent(){
		
			if( this.wizardFinshed ){
				this.releaseWizardDialog(); //do by true ,end dialog 
				return;
			}
			// The flag is already false at this point; it only becomes true in run() after a
			// successful command.
			this.wizardFinshed = false;
			
			if( this.dealFinishEventSyn ){
				// Synchronous mode blocks until executeCommand returns, so the glass pane and
				// cursor changes may not be painted meanwhile.
				this.run();
			}
			else{
				// execute run method
				Thread thread = new Thread(this);
				// The thread name holds the subclass name so a running finish command can be found
				// in thread dumps.
				thread.setName( "class:" + this.getClass().getSimpleName() + "-method:dealFinishEvent"  );
				thread.start();
			}
	}
	
	//-----------------------------------------------------
	/**
	 * check (if needed) and save the data of a step, then refresh the current wizard path
	 * @param stepIndex
	 * @param needCheckData
	 * @param isNext
	 * @return false if the check failed or the update failed while checking
	 */
	//-----------------------------------------------------
	public boolean dealFinishStepPanelConfig( int stepIndex,boolean needCheckData,boolean isNext ) {
		WizardStepPanel panel = this.getStepPanel(stepIndex);
		//Whether the need valid data checking!
		if( needCheckData ){
			boolean b = panel.checkDataValidity(true);
			this.setTreeNodeValid(stepIndex,b);
			if ( !b ) {
				return b;
			}
		}
		
		// data update of current panel
		boolean isError = this.updateData(panel,isNext) != 0;
		//the path may be changed by the update, so refresh it
		this.currentWizardPath = this.getCurrentWizardPath( panel,PATH_OP_UPDATE);

		if (isError && needCheckData){
			return false;
		}
		return true;
	}

	//-----------------------------------------------------
	/**
	 * check and save the step that is left when skipping backward
	 * @param stepIndex
	 */
	//-----------------------------------------------------
	private boolean DealForwardSkip(int stepIndex) {
		// getStepPanel throws for an index out of range instead of returning null, so this branch
		// is only hit when a null element was stored.
		WizardStepPanel stepPanel = this.getStepPanel(stepIndex);
		if (stepPanel == null) {
			return false;
		}
		// Jumping back accepts the lighter check but does not save invalid data. The caller goes
		// back either way.
		boolean valid = stepPanel.checkDataValidity(false); //no valid data ,nether update data 
		this.setTreeNodeValid(stepIndex,valid);
		if ( !valid ) {
			return false;
		}
		
		//Group of valid,do data operator!
		return this.dealFinishStepPanelConfig(stepIndex,false,false);
	}

	// delete tree nodes from the given step on
	private void deleteBackNode(int node_index,boolean includeSelf) {
		int cnt = this.root.getChildCount();
		int step;
		TreeStepNode node;
		for (int i = cnt - 1; i >= 0; i--) {
			node = (TreeStepNode) this.root.getChildAt(i);
			if (node == null) {
				continue;
			}
			step = node.getStep();
			
			//nodes are sorted by step, so stop at the first earlier one
			if ( step < node_index ||  ( step == node_index && !includeSelf ) ) {
				return;
			}

			this.model.removeNodeFromParent(node);	
		}
	}
	
	// call this method when component is resized
	void dlgWizard_componentResized(ComponentEvent event)
	{
		// Acts as a minimum size: the dialog cannot be made smaller than dlg_width by dlg_height
		// in either direction, and snaps back to both.
		if(this.getWidth()<dlg_width||this.getHeight()<dlg_height)
		{
			setSize(dlg_width,dlg_height);
		}
	}

	public abstract int getDialogWidth();

	public abstract int getDialogHight();

	/**
	 * command to execute when finished set up wizard
	 * @return	-1 on failure ,otherwise the wizard is finished
	 */
	public abstract int executeCommand();

	/**
	 * called when the wizard window is closed;here
	 * wizard could release resource constructed from openning wizard;
	 */
	public abstract void exitWizard();

	/**
	 * ensure to exit wizard even user had canceled or closed wizard
	 * @return default true
	 */
	protected boolean ensureToExitWizard() {

		return true;
	}

	//---------------------------------------------------------------
	// Public methods provided for extended class
	//---------------------------------------------------------------

	/**
	 * to override this method for to prevent finish wizard when last panel is
	 * successfully arrived
	 * @return	current finish step index
	 */
	public int getCanFinishStepIndex() {

		return this.getFinishStepIndex();
	}
	
	//------------------------------------------------------------------------------
	// return current wizard path  
	//------------------------------------------------------------------------------
	protected abstract int[] getCurrentWizardPath( WizardStepPanel preStep,int operate );
	
	/**
	 * to return step to mark to finish
	 * @return the last step of the current wizard path
	 * <p>to decide whether the wizard can be finished ,see getCanFinishStepIndex
	 */
	//------------------------------------------------------------------------------
	public int getFinishStepIndex() {
		
		// Reads the last path element, so the path must not be null or empty.
		return this.currentWizardPath[ this.currentWizardPath.length - 1 ];
	}
	
	/**
	 * to get the current index of showing step panel
	 * @return	showing panel index
	 */
	//------------------------------------------------------------------------------
	public int getCurrentStepIndex() {
		
		return this.currentStepIndex;
	}

	//------------------------------------------------------------------------------
	private int getInsertNodeIndex(int p_index) {
		int cnt = this.root.getChildCount();
		if (cnt == 0) {// empty node ,this is the first node
			return 0;
		} else {
			TreeStepNode node;
			for (int i = 0; i < cnt; i++) {
				node = (TreeStepNode) this.root.getChildAt(i);
				if (node.getStep() > p_index) {
					return i;
				}
			}
		}

		// new max index, this node will insert to the last  +1
		return cnt;
	}
	
	/**
	 * to return the index of the last arrived step on the current path,
	 * counting from the first step until a step is not arrived
	 * @param judgeAditionalFlag whether include additonal flag
	 * @return last arrived step index ,or -1
	 */
	private int getLastArrivedStep( boolean judgeAditionalFlag ) {
		
		int lastArriveStep = -1;
		// Starts at the welcome step if there is one, otherwise at the first path step. Counting
		// stops at the first path step not arrived, so later arrived steps do not count.
		for(  int i = (this.welcomeStep != null ? INDEX_WELCOME_PANEL : this.currentWizardPath[0] ) ; i < this.max_Steps ; i++  ){
			
			//only steps of current path count
			if ( !this.isCurrentPathPanel(i) ) {
				continue;
			}
			
			WizardStepPanel stepPanel = this.getStepPanel(i);
			if( !stepPanel.isArrived( judgeAditionalFlag ) ){
				return lastArriveStep;
			}
			else{
				lastArriveStep = i;
			}
		}
		
		return lastArriveStep;
	}

	public int getMaxSteps() {
		return this.max_Steps;
	}

	
	/**
	 * find the step next to (or before) the given step on the current wizard path;
	 * the welcome step has step index 0
	 * @param stepIndex panel Index of start
	 * @param isNext true find next panel ,else previous step
	 * @return step index ,or INDEX_INVALID_PANEL if there is none
	 */
	public int getShouldDisplayStepPanel(int stepIndex, boolean isNext) {
		
			boolean haveWelcome = welcomeStep != null;
			// The welcome step is not part of currentWizardPath, so it is handled separately: Next
			// leads to the first path step, and Previous has no target.
			if (stepIndex == INDEX_WELCOME_PANEL && haveWelcome ) {//have welcome step template
				return isNext ? this.currentWizardPath[0] : INDEX_INVALID_PANEL;
			}
			else {
				for(int i = 0; i < this.currentWizardPath.length ; i++ ){
					//loop to find out current index of this.currentWizardPath
					if( this.currentWizardPath[i] == stepIndex ){
						//reach end of step ,can not go forward !!
						if( i == 0  && !isNext ){
							return haveWelcome ? INDEX_WELCOME_PANEL : INDEX_INVALID_PANEL;
						}
						else if( i == this.currentWizardPath.length - 1 && isNext ){
							return INDEX_INVALID_PANEL;
						}
						return isNext ? this.currentWizardPath[ i + 1 ] : this.currentWizardPath[ i - 1 ];
					}
				}
			}
		
		// Reached when stepIndex is not on the path, for example a step dropped by the last path
		// update.
		return INDEX_INVALID_PANEL; //normally ,will not invoke here	
	}

	//------------------------------------------------------------------------------
	private TreeStepNode getStepNode(int index) {
		int cnt = this.root.getChildCount();
		if (cnt == 0) {
			return null;
		} else {
			TreeStepNode node;
			int step;
			for (int i = 0; i < cnt; i++) {
				node = (TreeStepNode) this.root.getChildAt(i);
				step = node.getStep();
				// Children are sorted by step, so the search stops as soon as it passes the index.
				if (step > index) {
					return null;
				} else if (node.isThis(index)) // return the node if it is my self
					return node;
			}
		}
		return null;
	}
	
	/**
	 * to return wizard step panel that managed by this parent represented by step index in whole steps,
	 * <br>not based on current wizard path
	 * @param index		stepIndex that reprensented to panel
	 * @return	WizardStepPanel which is with current step index
	 */
	//------------------------------------------------------------------------------
	public WizardStepPanel getStepPanel(int index) {
		
		// Looks up by step index directly; throws ArrayIndexOutOfBoundsException for -1 or any
		// index not added.
		return this.showPanels.elementAt(index);
	}

	//------------------------------------------------------------------------------
	private void initNavigationTree() {

		this.tr_step.setModel(this.model);
		// node icon renderer setting
		this.tr_step.setCellRenderer(this.renderer);
		this.tr_step.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		this.tr_step.addTreeSelectionListener(new dlg_wizard_tr_step_treeSelectionAdapter(this));
		// change curson
		this.tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(this));

		this.initTreeNode();
	}
	
	/**
	 *  to init panel 's data
	 * @param panel step panel
	 * @param next true when moving forward
	 * @return zero ,okay ,otherwise failed
	 */
	public abstract int initPanel( WizardStepPanel panel,boolean next );

	// rebuild the tree nodes for the welcome step and the current path,
	// marking arrived and valid state
	private void initTreeNode() {
		
		// Carries forward: once a step is not arrived, every later node is also shown as not
		// arrived.
		boolean arrived = true;
		
		// first clean nodes of tree
		int count = this.root.getChildCount();
		
		for(int i = 0 ; i < count ; i++ ){
			// Always removes child 0, because removing a node shifts the rest down; removing at i
			// would skip nodes.
			this.model.removeNodeFromParent( (TreeStepNode)this.root.getChildAt(0) ); //insure first element is valid always
		}
		
		if ( welcomeStep != null ) {// insert welcome panel of wizard step
			TreeStepNode node = new TreeStepNode( welcomeStep.getStepName(),welcomeStep.getStepIndex() );
			arrived = welcomeStep.isArrived( true );
			node.setArrived( arrived );
			if( arrived ){
				node.setValid( welcomeStep.checkDataValidity(false) );
			}
			
			this.model.insertNodeInto(node, this.root, this.root.getChildCount());
		}
		
		//path is null before the first step is shown
		if( this.currentWizardPath != null ){
			for(int i = 0 ; i < this.currentWizardPath.length  ; i++  ){
				WizardStepPanel step = this.getStepPanel(this.currentWizardPath[i]);
				TreeStepNode node = new TreeStepNode( step.getStepName(),step.getStepIndex() );
				
				if( arrived ){
					arrived = step.isArrived( true );
				}
				node.setArrived( arrived );
				if( arrived ){
					node.setValid( step.checkDataValidity(false) );
				}
				
				this.model.insertNodeInto(node, this.root, this.root.getChildCount());
			}
		}
	}

	//------------------------------------------------------------------------------
	// insert a node to current step
	//------------------------------------------------------------------------------
	private void insertNodeToTree(int p_index,boolean needChangeSelectNode) {

		TreeStepNode node;
		node = this.getStepNode(p_index);// find first, fetch p_index in current page

		WizardStepPanel stepPanel = this.getStepPanel(p_index);

		String stepName = stepPanel.getStepName();

		if (node == null) {
			node = new TreeStepNode( stepName,p_index );
			// insert index on tree
			int index = this.getInsertNodeIndex(p_index);
			this.model.insertNodeInto(node, this.root, index);
		} else {
			node.setString(stepName); // also need change display to upate
		}

		//select current panel node if it is needed
		if( needChangeSelectNode ){
			// and also set the node is current selected page
			this.tr_step.setSelectionPath(new TreePath(node.getPath()));
		}
	}
	
	//------------------------------------------------------------------------------
	//to check whether the step belongs to the current path ,即是否属于现有路径
	//------------------------------------------------------------------------------
	public boolean isCurrentPathPanel( int index ){
		
		//the welcome step always belongs to the path
		if( index == INDEX_WELCOME_PANEL && welcomeStep != null ){
			return true;
		}
		else {
			for(  int i = 0 ; i < this.currentWizardPath.length  ; i++   ){
				if(       index == this.currentWizardPath[ i ] ){
					return true;
				}
			}
		}
		
		return false;
	}
	
	//------------------------------------------------------------------------------
	private boolean isWizardPathChanged( int [] path ){
		
		return ! Arrays.equals( path , this.currentWizardPath );
	}

	public void PanelAdd(WizardStepPanel panel) {
		if (panel != null) {
			// Panels are stored by their own step index, so they must be added in index order
			// starting at 0; the welcome panel goes in first at index 0 from put_component. Adding
			// index 5 while only 3 panels exist makes Vector throw ArrayIndexOutOfBoundsException.
			this.showPanels.insertElementAt(panel, panel.getStepIndex());
			this.max_Steps++;
			//by defalt ,new comer all is valid
			this.minInvalidStep = this.max_Steps;
		}
	}

	//------------------------------------------------------------------------------
	private void put_component() {

		// init glass
		MouseAdapter ma = new MouseAdapter() {
		};
		KeyAdapter ka = new KeyAdapter() {
		};
		this.setGlassPane(this.m_glass);
		this.m_glass.setOpaque(false);
		this.m_glass.addMouseListener(ma);
		this.m_glass.addMouseMotionListener(ma);
		this.m_glass.addMouseWheelListener(ma);
		this.m_glass.addKeyListener(ka);
		this.m_glass.setVisible(false);

		SymComponent aSymComponent = new SymComponent();
		SymAction lSymAction = new SymAction();

		this.btn_previous.addActionListener(lSymAction);
		this.btn_next.addActionListener(lSymAction);
		this.btn_finish.addActionListener(lSymAction);
		this.btn_cancel.addActionListener(lSymAction);

		this.addComponentListener(aSymComponent);
		
		this.setSize(this.dlg_width, this.dlg_height);
		// Size must be set before centring, because setLocationRelativeTo uses the current size.
		this.setLocationRelativeTo(null);
		
		//focus the next button when the dialog is shown
		this.addComponentListener( new dlg_wizard_this_componentAdapter(this) );

		this.addWindowListener(new dlgWizard_windowsAdapter(this));
		
		//add default welcome panel
		this.welcomeStep = this.createWizardWelcomeStepPanel();
		// Registers the welcome panel at index 0. Subclass panels are added after construction and
		// so start at index 1.
		this.PanelAdd(this.welcomeStep);
	}

	/**
	 * create welcome component of wizard
	 * @return
	 */
	protected WizardStepPanel createWizardWelcomeStepPanel(){
		
		return new DefaultWiardWelcomeStepPanel( this,INDEX_WELCOME_PANEL );
	}


	//------------------------------------------------------------------------------
	// main methods ,for multi-thread to finish it
	//------------------------------------------------------------------------------
	@Override
	public void run() {
		// Everything but Cancel is disabled and the glass is shown while the command runs, so no
		// navigation can happen during it.
		this.btn_next.setEnabled( false );
		this.btn_previous.setEnabled( false );
		this.btn_finish.setEnabled( false );
		this.tr_step.setEnabled( false );
		this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		
		// add occupation glass
		this.m_glass.setVisible(true);
		
		// main command code
		// result for executing command
		int result = 0;

		try {
			result = this.executeCommand();
		} finally {
			this.m_glass.setVisible(false);
		}
		
		this.setCursor(new java.awt.Cursor( Cursor.DEFAULT_CURSOR));
		this.btn_finish.requestFocus(); //set focus
		
		// Only -1 means failure, and the wizard goes back to its state before finishing. Any other
		// value counts as success.
		if( result == -1 ){
			this.btn_next.setEnabled( this.currentStepIndex != getFinishStepIndex() );
			// Uses > 0, not the path's first step, so with no welcome step Previous can be enabled
			// on the first step.
			this.btn_previous.setEnabled( this.currentStepIndex > 0 );
			this.btn_finish.setEnabled( true );
			this.tr_step.setEnabled( true );
		}
		else{
			
			this.wizardFinshed = true;
			this.btn_next.setEnabled( false );
			this.btn_previous.setEnabled( false );
			this.btn_cancel.setEnabled( false );
			this.btn_finish.setEnabled(true);
			
			//generate a close button ,in this cases
			this.btn_finish.setText( this.close_str != null && !this.close_str.isEmpty() ? this.close_str : "Close" );
			// Both Close and Cancel now use the mnemonic 'C', but Cancel is disabled at this
			// point.
			this.btn_finish.setMnemonic('C');
			this.showSuccessPanel();
		}
	}

	//------------------------------------------------------------------------------
	private void selectNode(int index) {
		TreeStepNode node = this.getStepNode(index);
		if (node == null) {
			return;
		}
		this.tr_step.setSelectionPath(new TreePath(node.getPath()));
	}
	
	//------------------------------------------------------------------------------
	/**
	* @methodname public void setButtonNextEnable(boolean b)
	* @returntype void
	* @paramtype boolean b
	*/
	//------------------------------------------------------------------------------
	public void setButtonNextEnable(boolean b){
		// Only disabling is remembered for adjustBtnState. Enabling leaves the flag alone, and
		// adjustBtnState may still change Next later.
		if( !b ){
			this.isNextButtonStateSet = true;//mark next button as disabled explicitly
		}
		this.btn_next.setEnabled(b);
	}
	
	
	//------------------------------------------------------------------------------
	public void setCloseBtnText( String text )
	{
		this.close_str = text;
	}
	
	//------------------------------------------------------------------------------
	//for setting step title font
	//------------------------------------------------------------------------------
	public void setStepTitleFont( Font font )
	{
		if( font != null ){
			this.lb_step_title.setFont( font );
		}
	}
	
	//------------------------------------------------------------------------------
	//to set sucess panel after wizard work okey , if not , it will close after finish
	//------------------------------------------------------------------------------
	public void setSuccessPanel( WizardStepPanel panel )
	{
		this.successPanel = panel;
	}

	//------------------------------------------------------------------------------
	// for change node state while it is updata data success
	//------------------------------------------------------------------------------
	private boolean setTreeNodeValid(int index, boolean valid) {

		TreeStepNode node = this.getStepNode(index);
		if (node != null) {
			node.setValid(valid);
		}
		
		if( ( !valid ) ){
			// Keeps the smallest invalid index seen so far. For example, if step 2 is already
			// invalid and step 4 now fails, minInvalidStep stays 2.
			this.minInvalidStep = ( this.minInvalidStep < index ? this.minInvalidStep:index );
		}
		else{
			// Only clearing the step that is currently the minimum resets the marker. Other
			// invalid steps with higher indexes are not tracked, so they are only found again when
			// they are next checked.
			if( this.minInvalidStep == index ){
				this.minInvalidStep = this.max_Steps;
			}
			else if( (this.minInvalidStep < max_Steps) && !isCurrentPathPanel( this.minInvalidStep ) ){
				this.minInvalidStep = this.max_Steps; //reset it ,this ensure soft skip 
			}	
		}
		
		// Returns its input so callers can mark the node and test the result in one expression, as
		// tr_step_valueChanged does.
		return valid;
	}

	public void setTreeLocation(int x, int y) {
		if (y > 0) {
			this.pl_treeTop.setMinimumSize(new Dimension(0, y));
			this.pl_treeTop.setMaximumSize(new Dimension(0, y));
			this.pl_treeTop.setPreferredSize(new Dimension(0, y));
		}
		if (x > 0) {
			this.pl_treeLeft.setMinimumSize(new Dimension(x, 0));
			this.pl_treeLeft.setMaximumSize(new Dimension(x, 0));
			this.pl_treeLeft.setPreferredSize(new Dimension(x, 0));
		}
	}

	/**
	 * 设置wizard中的图片图标
	 */
	public void setWizardImage(ImageIcon leftImage, ImageIcon imageActive, ImageIcon imageArrive,
			ImageIcon imageNotArrive, ImageIcon imageInValid) {
		setStepNodeTreeBackGroundImage(leftImage);
		setWizardNodeIcons(imageActive, imageArrive, imageNotArrive, imageInValid);
	}

	/**
	 * 设置步骤树上各个节点的图标，分别依次为：active,arrived,notArrived,invalid
	 * @param imageActive
	 * @param imageArrive
	 * @param imageNotArrive
	 * @param imageInValid
	 */
	public void setWizardNodeIcons(ImageIcon imageActive, ImageIcon imageArrive,
			ImageIcon imageNotArrive, ImageIcon imageInValid) {
		WizardStepTreeRenderer.setIcon(imageActive, imageArrive, imageNotArrive, imageInValid);
	}
	
	/**
	 * @method setStepNodeTreeBackGroundImage
	 * @comment  设置node树左边的背景图片
	 * @param leftImage
	 * @return void
	 */
	public void setStepNodeTreeBackGroundImage(ImageIcon leftImage) {
		imagePanel.setBakgroudImgae( leftImage );
	}

	/**
	 * set wizard dialog size
	 * @param width
	 * @param height
	 */
	public void setWizardSize(int width, int height) {
		if (width > 0) {
			this.dlg_width = width;
		}
		if (height > 0) {
			this.dlg_height = height;
		}
		this.setSize(this.dlg_width, this.dlg_height);
	}

	/**
	 * @method setWizardWelcomeDes
	 * @comment  设置wizard向导欢迎页面相关信息
	 * @param title
	 * @param des
	 * @return void
	 */
	public void setWizardWelcomeDes(String title, String des, Icon icon) {
		this.setWizardWelcomeDes(title, des, icon, this.dlg_height/4);
	}
	
	/**
	 * @method setWizardWelcomeDes
	 * @comment  设置wizard向导欢迎页面相关信息，包括图标和文字提示信息的竖向间距
	 * @param title
	 * @param des
	 * @param icon
	 * @param iconTextVGap
	 * @return void
	 */
	public void setWizardWelcomeDes(String title, String des, Icon icon, int iconTextVGap) {
		// Only has an effect when the welcome panel implements InterfaceWelcomePanel. A custom one
		// set through setWizardWelcomeStep may not.
		if( welcomeStep != null && welcomeStep instanceof InterfaceWelcomePanel ){
			((InterfaceWelcomePanel)welcomeStep).setWelcomeStepName( title );
			((InterfaceWelcomePanel)welcomeStep).setDescription( des, icon );
			((InterfaceWelcomePanel)welcomeStep).setTopOnIconHeight( iconTextVGap );
		}
	}

	/**
	 * 设置客户化的欢迎页面
	 * @param step
	 */
	public void setWizardWelcomeStep( WizardStepPanel step) {
		if(step != null){
			// The replacement takes the old welcome panel's slot. Passing null only clears the
			// field, and the old panel stays in showPanels.
			int index = this.showPanels.indexOf( this.welcomeStep );
			this.welcomeStep = step;
			if( index >= 0 ){
				this.showPanels.removeElementAt( index );
				this.showPanels.insertElementAt( this.welcomeStep,index );
			}
		}
		else{
			this.welcomeStep = null; // such as :remove welcome page
		}
	}
	
	//------------------------------------------------------------------------------
	// when show the dialog must call the method at begin 
	//------------------------------------------------------------------------------
	public void showFirstStep() {
		
		//get default path
		WizardStepPanel panel = this.welcomeStep;
		// This must run before any step is shown, since most methods read currentWizardPath and it
		// is null until now.
		this.currentWizardPath = this.getCurrentWizardPath(null,PATH_OP_INIT);
		
		if( panel == null ){
			panel = this.getStepPanel(this.currentWizardPath[0]);
		}
		
		//init panel data
		this.initPanel(panel, true);
		
		//show step panel
		this.showStepPanel(panel);
		//adjust tree
		this.adjustTree();
		
		//setbuttons
		this.btn_previous.setEnabled(false);
		this.btn_finish.setEnabled(false);
		
		this.isShowing = true;
	}

	//------------------------------------------------------------------------------
	private void showStepPanel(WizardStepPanel panel) {
		// Showing the same panel twice does nothing, so the panel is not removed and re-added.
		if (this.currentShowStepPanel == panel)
			return;

		this.currentShowStepPanel = panel;
		this.currentStepIndex = panel.getStepIndex();

		this.lb_step_title.setText(panel.getStepTitle()); // set step title

		// Holds the AWT tree lock so the content swap does not interleave with a layout running at
		// the same time.
		synchronized (this.getTreeLock()) {
			this.pl_swap.removeAll();
			this.pl_swap.add(panel);
			this.pl_swap.revalidate();
			this.pl_swap.repaint();
		}
	
	}

	//------------------------------------------------------------------------------
	private void showSuccessPanel() {
		if (this.successPanel != null) {
			this.showStepPanel(this.successPanel);
		} else {
			// With no success panel, the current step is disabled and the dialog is closed right
			// away.
			this.currentShowStepPanel.setEnabled(false);
			this.releaseWizardDialog();
		}
		
		this.btn_finish.requestFocus();
	}

	public void this_componentShown(ComponentEvent e) {
		this.btn_next.requestFocus(); //set default button focus
	}

	//------------------------------------------------------------------------------
	//change the cursor over a node that is not selected
	//------------------------------------------------------------------------------
	public void tr_step_mouseMoved(MouseEvent e) {
		
		if( !this.tr_step.isEnabled() ){
			return;
		}
		
		int x = e.getX();
		int y = e.getY();
		TreePath path = this.tr_step.getPathForLocation(x, y);
		TreePath selPath = this.tr_step.getSelectionPath();
		
		if( path != null && selPath != null ){
			if( path.getLastPathComponent() != selPath.getLastPathComponent() ){
				this.tr_step.setCursor( new Cursor(Cursor.HAND_CURSOR) );
				return;
			}
		}
		this.tr_step.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
	}

	// ESC closes the wizard
	@Override
	public void ProcessESCKeyEvent(ActionEvent actionEvent)
	{
		this.releaseWizardDialog();
	}

	//------------------------------------------------------------------------------
	// if user select the tree node ,varify panel corvespond
	//------------------------------------------------------------------------------
	public void tr_step_valueChanged(TreeSelectionEvent e) {

		// has select a  new path
		TreePath treePath = e.getNewLeadSelectionPath();
		if (treePath == null) {// nothing node selected
			return;
		}

		TreeStepNode node = (TreeStepNode) treePath.getLastPathComponent();// current selected treeNode
		if (node == null) {
			return;
		}

		int index = node.getStep();// get current tree node arived path step index
		//chcek arrived state
		int minCheckStep = this.minInvalidStep;
		
		// not arrived ,or an invalid step before the target still fails: select current step again
		if(    !node.isArrived() ||  
			(  index > this.minInvalidStep && this.isCurrentPathPanel( this.minInvalidStep ) && 
			   !this.setTreeNodeValid( this.minInvalidStep, this.getStepPanel( this.minInvalidStep ).checkDataValidity(true) )
			 ) 
		  ) {
			// Going back to the current node runs this listener again. On that second pass index
			// equals currentStepIndex, so it returns at the next test.
			this.tr_step.setSelectionPath(new TreePath(this.getStepNode(this.currentStepIndex).getPath()));
			return;
		}

		// select current panel step again
		if (index == this.currentStepIndex){
			return;
		}
		
		WizardStepPanel stepPanel;

		// new step after current step ,dispose skip  this panel 
		if ( index > this.currentStepIndex ) {
			
			//check and save the current step before jumping
			boolean flag = this.DealBackwardSkip(this.currentStepIndex);
			
			if ( flag ) {
				//every skipped step on the path must be arrived and valid
				for ( int i = this.currentStepIndex  + 1; i < index ; i++ ) {
					
					if( !this.isCurrentPathPanel(i) ){
						continue;
					}
					stepPanel = this.getStepPanel(i);
					//the step checked above is not checked again
					if( !stepPanel.isArrived(false) ||
							( i != minCheckStep && !this.setTreeNodeValid( i, stepPanel.checkDataValidity(false) ) ) ) {
						flag = false;
						break;
					}
				}
			}
			
			//skip failed ,select current step again
			if( !flag ){
				TreeStepNode node2 = this.getStepNode(this.currentStepIndex);
				if( node2 != null ){
					this.tr_step.setSelectionPath(new TreePath(node2.getPath()));
				}
				return;
			}
		}
		else{
			// Jumping back saves the current step only if it is valid. The jump goes ahead even if
			// the step is invalid.
			this.DealForwardSkip(this.currentStepIndex);
		}

		stepPanel = this.getStepPanel(index);

		// init data of target panel
		this.initPanel( stepPanel,false );
		
		// show next panel
		this.showStepPanel(stepPanel);

		// adjust tree
		this.adjustTree();
		
		
		//btn setting ,enable/disable
		int lastArriveStep = this.getLastArrivedStep( false );
		
		// The hand cursor set on hover would otherwise stay after the node becomes the selected
		// one.
		this.tr_step.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		this.adjustBtnState( stepPanel, lastArriveStep );
	}
	
	//save the data of a step
	public abstract int updateData(WizardStepPanel currentShowStepPanel,boolean isNext);
	
	
	public void windowClosing( WindowEvent e ) {         //user exit event
		
		this.releaseWizardDialog();
	}
	
	public void windowClosed( WindowEvent e ) {                 // finaly release resource
		
		this.exitWizard();
	}

	public void zoomMatchWidth(int zoomWidth) {
		float zoom = 0;
		if(zoomWidth>0)
		{
			// Scales the height and the image area by the same factor as the width. For example,
			// 700x500 zoomed to width 1050 gives factor 1.5 and size 1050x750.
			zoom = (float)zoomWidth/(float)dlg_width;
			dlg_height = (int)(dlg_height*zoom);
			dlg_width = (int)(dlg_width*zoom);
			
			setSize(dlg_width,dlg_height);
			
			image_size = new Dimension((int)(image_size.width*zoom),(int)(image_size.height*zoom));
			imagePanel.setMinimumSize( image_size );
			imagePanel.setMaximumSize( image_size );
			imagePanel.setPreferredSize( image_size );
			
		}
	}
	
	// ------------------------------non extend interface for sub class---------------
	protected void releaseWizardDialog() {

		// After a successful finish the dialog closes without asking. Otherwise,
		// ensureToExitWizard can cancel the close.
		if( this.wizardFinshed ){
			//normally finished ,deal data
		}
		else if( !this.ensureToExitWizard() ) {
			//user cancel
			return;
		}
		this.setVisible(false);
		// dispose triggers windowClosed, which calls exitWizard, so exitWizard runs on every path
		// that closes the dialog.
		this.dispose();
	}
	
	/**
	 * revert the additional arrived state of the steps on the current path,
	 * beginning with the given step
	 * @param begineIndex from where to reset
	 */
	public void revertStepAddArrived( int begineIndex  ){
		
		//find it 
		int i = 0;
		for( i = 0 ; i < this.currentWizardPath.length ; i++ ){
			//over or not ?
			if(  this.currentWizardPath[i] == begineIndex  ){
				break;
			}
		}
		//current step need revert at least
		for( ; i < this.currentWizardPath.length ; i++ ){
			this.getStepPanel( this.currentWizardPath[i]  ).revertAddArrived();
		}

		//flush ,incase which step can finish is change ......
		this.adjustTree();
	}

	// listener for the wizard buttons
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			// choose object

			Object object = event.getSource();
			if (object == DlgWizard.this.btn_cancel) {
				// when cancel button is clicked
				DlgWizard.this.btn_cancel_actionPerformed(event);
			}
			// click the previous button
			else if (object == DlgWizard.this.btn_previous) {
				DlgWizard.this.btn_Previous_actionPerformed(event);
			} 
			// click the next button
			else if (object == DlgWizard.this.btn_next) {
				DlgWizard.this.btn_Next_actionPerformed(event);
			} 
			// click the finish button
			else if (object == DlgWizard.this.btn_finish) {
				DlgWizard.this.btn_Finish_actionPerformed(event);
			}
		}
	}

	// listener for resizing the dialog
	class SymComponent extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgWizard.this)
				DlgWizard.this.dlgWizard_componentResized(event);
		}
	}
}

final class dlg_wizard_this_componentAdapter extends ComponentAdapter{

	DlgWizard adaptee;
	
	public dlg_wizard_this_componentAdapter( DlgWizard  adaptee_ ){
		this.adaptee = adaptee_;
	}
	
	@Override
	public void componentShown(ComponentEvent e) {
		
		adaptee.this_componentShown(e);
		super.componentShown(e);
	}
}

final class dlg_wizard_tr_step_treeSelectionAdapter implements javax.swing.event.TreeSelectionListener {
	DlgWizard adaptee;

	dlg_wizard_tr_step_treeSelectionAdapter(DlgWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void valueChanged(javax.swing.event.TreeSelectionEvent e) {

		this.adaptee.tr_step_valueChanged(e);
	}
}

final class dlg_wizard_tr_step_mouseMotionAdapter extends java.awt.event.MouseMotionAdapter {
	
	DlgWizard adaptee;

	dlg_wizard_tr_step_mouseMotionAdapter(DlgWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseMoved(java.awt.event.MouseEvent e) {
		this.adaptee.tr_step_mouseMoved(e);
		super.mouseMoved(e);
	}
}

class dlgWizard_windowsAdapter extends WindowAdapter{
	
	private DlgWizard wizard = null;
	
	public dlgWizard_windowsAdapter( DlgWizard wizard ){
		this.wizard = wizard;
	}
	
	public void windowClosing( WindowEvent e ){
		
		this.wizard.windowClosing(e);
		super.windowClosing(e);
	}
	
	public void windowClosed( WindowEvent e ){
		super.windowClosed(e);
		this.wizard.windowClosed(e);
	}
}
