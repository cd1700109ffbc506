/*
 * Runs a modal wizard that replaces a server of a cluster. Each step is a card in a CardLayout
 * with a matching row in the left step tree. After construction, init must be called with the
 * cluster id and stdHostSrvId, because later pages read the actSrv it finds. Next validates the
 * current page and runs its work, then initializes the following page once with data from actSrv,
 * the chosen replacement server and ReplaceManager. Finish hands replace to an async helper, which
 * applies the changes in a fixed order and deletes the newly created group if a step fails.
 */
package wizard.replace;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;

import struct.StructDelHAGroup;
import struct.StructGroupDisk;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.StructPathObject;
import struct.struct_app_service_object;
import struct.struct_append_application_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

import wizard.TreeStepNode;
import wizard.render.WizardStepTreeRenderer;

/**
 * 
 * <p>Title: DlgReplace</p>
 * <p>Description: 替换服务器对话框</p>
 *
 */
public class DlgReplace extends RDialog implements ActionListener, InterfaceKeyEvent, InterfaceHelpOnline, MsgClient
{
	private static final long serialVersionUID	= 1L;

	/**
	 * Buttons are 10 pixels wider than the shared RoseConst preset size.
	 */
	private final Dimension BTN_SIZE = new Dimension(RoseConst.BTN_PRE_SIZE.width + 10, RoseConst.BTN_PRE_SIZE.height);
	
	/**
	 * Step ids passed to each page and matched in initStepPage. They are not card positions,
	 * because optional pages may be left out of stepContainer.
	 */
	private final int WELCOME				= 0;
	private final int REPLACE				= 1;
	private final int HEART_BEAT			= 2;
	private final int ARBDISK				= 3;
	private final int JOB_LIST				= 4;
	private final int SHAREDISK				= 5;
	private final int DETAIL				= 6;
	
	private JLabel stepTitle = new JLabel();
	private JButton btnPrevious = new JButton();
	private JButton btnNext = new JButton();
	private JButton btnCancel = new JButton();
	private JButton btnFinish = new JButton();
	
	private JTree stepTree = new JTree();
	/**
	 * The tree hides this root, and each wizard page gets one child node under it.
	 */
	private TreeStepNode rootNode = new TreeStepNode("root", -1);
	private DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
	
	private JPanel stepContainer = new JPanel();
    private CardLayout stepMgr = new CardLayout();
    private StepWelcome stepWelcom = new StepWelcome(WELCOME);
    private StepReplaceServer stepReplaceSrv = new StepReplaceServer(REPLACE, this);
    private StepHeartbeat stepHeartbeat = new StepHeartbeat(HEART_BEAT);
    private StepArbitralDisk stepArbitralDisk = new StepArbitralDisk(ARBDISK, this);
    private StepJobList stepJobs	= new StepJobList(JOB_LIST, this);
    private StepShareDisk stepShareDisk	= new StepShareDisk(SHAREDISK, this);
    private StepDetail stepDetail	= new StepDetail(DETAIL);
    
    /**
     * stdSrv is looked up by the id given to init, and actSrv is the other server of the same host
     * manager. Both stay null until init finds them.
     */
    private ClusterHostServer actSrv = null;
    private ClusterHostServer stdSrv = null;
    private ReplaceManager repSrvMgr = null;
    private int clusterId;
    
    /**
     * Position of the shown page within stepContainer, which is also its tree row. 0 is the first
     * page.
     */
    private int curIndex = 0;

    public DlgReplace()
    {
        // Builds every page and the ReplaceManager and shows the first page, all before init sets
        // actSrv.
        super(GuiMain.instance());
        
        initialize();
        // The width of 700 is the 178-pixel image panel plus the 522-pixel step container.
        setSize(700, 500);
    }
    
    /**
     * 
     * 函数作用及功能描述: 获得主动服务器信息, 设置到替换管理器
     *
     * @return  :  true=成功
     */
    public boolean init(int clusterId, int stdHostSrvId)
    {
    	this.clusterId = clusterId;
    	ClusterHostManager hostMgr = RoseSys.getHostManagerByClusterId(clusterId);
    	if(null != hostMgr)
    	{
    		stdSrv = hostMgr.getHostServer(stdHostSrvId);
    		if(null != stdSrv)
    		{
    			actSrv = hostMgr.getOtherServer(stdSrv.get_host_id());
    		}
    	}
    	
    	// Called even when the lookup failed, so the manager may receive null. The return value
    	// tells the caller whether both servers were found.
    	repSrvMgr.setActSrv(actSrv);
    	return null != actSrv && null != stdSrv;
    }
    
    /**
     * 
     * 函数作用及功能描述: 替换服务器向导保存信息
     */
    public void replace()
    {
    	// 从界面获得替换服务器
    	IOServer repSrv = stepReplaceSrv.getReplaceServer();
    	
    	// 创建替换组
    	StructHAGroupInfo grp = repSrvMgr.createGroup(repSrv, actSrv);
    	// Without a group nothing else runs and no rollback is attempted.
    	if(null == grp)
    	{
    		return;
    	}
    	
    	// 创建新应用
    	repSrvMgr.updateNewJobs(grp.getGuid());
    	// Jobs are first rebuilt against the new group's guid and then read back. A null array
    	// ends replace here.
    	struct_app_service_object[] jobArray = repSrvMgr.getNewJobs();
    	if(null == jobArray)
    	{
    		return;
    	}
		
		// 更新连接中的应用名和组
    	HashMap<String, StructNewConnection> connMap = getStepJobList().getConnections();
    	// Connections come from the job-list page. When present, they are handed to the manager
    	// and rewritten with the new group guid before the loop reads getConnectionArray.
    	if(null != connMap)
    	{
    		repSrvMgr.setConnMap(connMap);
    		repSrvMgr.updateConnectArray(grp.getGuid());
    	}
    	
    	// 替换组相关： 新增、修改、删除
		Vector<struct_append_application_status> appendStatusList 
								= actSrv.getIoServer().get_model().getAppStatusList();	// 获得附加状态列表
		// Filled inside the loop just before modifyGroup, so deleteOldPathList later removes the
		// paths that existed before the group changed.
		Vector<StructPathObject> oldPathList = null;
		
		boolean result = true;
    	// create gets both servers and the job array. A false result skips the whole sequence and
    	// leads to the rollback below.
    	result = repSrvMgr.create(repSrv, actSrv, jobArray);
    	
    	// Single-pass do/while(false): each break stops the remaining steps, and the value of
    	// result at that point chooses between finishing and rollback. The order is group,
    	// connections, jobs, arbitral disks, old path removal, new paths on both servers, the path
    	// wait, then the status updates.
    	do
    	{
    		if(!result)
    		{
    			break;
    		}
    		
    		oldPathList = actSrv.getHaPathList();
    		result = repSrvMgr.modifyGroup(actSrv, repSrv, grp);
    		if(!result)
        	{
        		break;
        	}
    		
    		// modifyConnList runs only when the manager holds a connection array.
    		StructNewConnection[] connArray = repSrvMgr.getConnectionArray();
    		if(null != connArray)
    		{
    			result = repSrvMgr.modifyConnList(actSrv.getIoServer(), connArray);
    			if(!result)
    	    	{
    	    		break;
    	    	}
    		}
    		
    		// modifyJobList receives the same jobArray that create used.
    		result = repSrvMgr.modifyJobList(actSrv, jobArray);
    		if(!result)
        	{
        		break;
        	}
    		
    		// Arbitral disk groups are retagged with the new group guid, modified on actSrv's
    		// IOServer, then created on the replacement server. A null array from the page skips
    		// all three.
    		StructGroupDisk[] grpDisks = stepArbitralDisk.getArbDiskGroups();
    		if(null != grpDisks)
    		{
    			ReplaceManager.updateGrpDisk(grpDisks, grp.getGuid());
    			result = repSrvMgr.modifyArbDisk(actSrv.getIoServer(), grpDisks);
    			if(!result)
    	    	{
    	    		break;
    	    	}
    			
    			result = repSrvMgr.createArbDisk(repSrv, grpDisks);
    			if(!result)
    			{
    				break;
    			}
    		}
    		
    		// Old paths are removed only after the group, jobs and disks are updated. The
    		// heartbeat page's paths are then created on actSrv's IOServer, then on the
    		// replacement server.
    		result = repSrvMgr.deleteOldPathList(actSrv, oldPathList);
    		if(!result)
    		{
    			break;
    		}
    		
    		Vector<StructPathObject> pathList = stepHeartbeat.getPathList();
    		result = repSrvMgr.createNewPathList(actSrv.getIoServer(), grp, pathList);
    		if(!result)
    		{
    			break;
    		}
    		
    		result = repSrvMgr.createNewPathList(repSrv, grp, pathList);
    		if(!result)
    		{
    			break;
    		}
    		
    		// 等待心跳链路ok
    		int ret = RoseSys.waitSrvPathState(repSrv, pathList);
    		if(0 != ret)
    		{
    			break;
    		}
    		
    		// 更改替换服务器的附加状态
    		repSrvMgr.handleAppendStauts(appendStatusList);
    		
    		// 更改应用的启停状态
    		repSrvMgr.handleBringState(jobArray);
    	}while(false);
    	
    	// 如果修改替换组结果有错误, 删除替换服务器上新建的组
    	if(result)
    	{
    		dealFinishEvent();
    	}
    	else
    	{
    		StructDelHAGroup delGrp = new StructDelHAGroup(grp.getGuid(), false);
        	RoseSys.deleteGroup(repSrv, delGrp);
    	}
    }
    
    public void clearData()
    {
    	// Every card in stepContainer must be a StepPanel. Each page clears its own data, then the
    	// manager drops its disk cache.
    	for(int index=0; index<stepContainer.getComponentCount(); index++)
        {
        	StepPanel step = (StepPanel)stepContainer.getComponent(index);
        	step.clearData();
        }
    	repSrvMgr.clearDiskCache();
    }
    
    public ReplaceManager getManager()
    {
    	return repSrvMgr;
    }
    
	/**
	 * Registered by method name in registerMsg, and does nothing when called, like the license
	 * handler below.
	 */
	public void handle_msg_ha_service_run(Object msgowner, MsgParam param, MsgOut out)
	{
		
	}
	
	public void handle_msg_ha_license_change(Object msgowner, MsgParam param, MsgOut out)
	{
		
	}
    
    @Override
	public void actionPerformed(ActionEvent e)
	{
        // Dispatches by source identity to the four wizard buttons and ignores any other source.
        if (e.getSource() == btnPrevious)
            doPrevious();
        else if(e.getSource() == btnNext)
            doNext();
        else if(e.getSource() == btnCancel)
        	doCancel();
        else if(e.getSource() == btnFinish)
        	doReplace();
	}

	@Override
	public String getHelpPageIndex()
	{
		return null;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
        // Release events are dropped, and of the remaining events only Enter does anything.
        if (keyID == KeyEvent.KEY_RELEASED)
            return;
        
        if (keyCode == KeyEvent.VK_ENTER)
        {
        	if(source == btnCancel)
        	{
        		doCancel();
        	}
        	else if(source == btnFinish)
        	{
        		doReplace();
        	}
        	else if(source == btnNext)
        	{
        		doNext();
        	}
        	else if(source == btnPrevious)
        	{
        		doPrevious();
        	}
        	else
        	{
        		// Enter on any other source goes to the shown page, provided that page handles
        		// keys itself.
        		Object panel = stepContainer.getComponent(curIndex);
        		if(panel instanceof InterfaceKeyEvent)
        		{
        			((InterfaceKeyEvent)panel).responeKeyboardEvent(keyID, keyCode, keyChar, source);
        		}
        	}
        }
	}
	
	public StepJobList getStepJobList()
	{
		return stepJobs;
	}
	
	public StepDetail getStepDetail()
	{
		return stepDetail;
	}
	
	public StepHeartbeat getStepHeartbeat()
	{
		return stepHeartbeat;
	}
	
	public void setReplaceSrv(IOServer repSrv)
	{
		// Stores the chosen server on the manager, not on this dialog.
		repSrvMgr.setRepSrv(repSrv);
	}
	
	/**
	 * 函数作用及功能描述: 初始化UI, 事件, 多语言, 步骤树
	 */
	private void initialize()
	{
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// Message handlers are registered at construction, and only doCancel removes them.
		registerMsg();
		installComponents();
		
		// Created here, before init runs, so that init can pass actSrv to it.
		repSrvMgr = new ReplaceManager(this);
		
		// These static icons apply to every WizardStepTreeRenderer. The arrived and invalid icons
		// are null, so unselected steps fall back to the not-selected icon.
		WizardStepTreeRenderer.setIcon(GuiImages.icon_wizard_step_sel, null, GuiImages.icon_wizard_step_not_sel, null);
		// buildTree reads stepContainer, so installComponents must fill it first.
		buildTree();
		updateComponents();
		installMutiLauguage();
		
		// curIndex is still 0, so Next is the only enabled button.
		showFirstStepPage();
	}
	
	/**
	 * 函数功能及功能描述: 注册消息
	 */
	private void registerMsg()
	{
		// Each registration names a handler method of this dialog. unregisterMsg removes the same
		// two ids.
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "handle_msg_ha_service_run");
		MsgCenter.msg_handle_register(6400, this, "handle_msg_ha_license_change");
	}
	
	/**
	 * 函数功能及功能描述: 反注册消息
	 */
	private void unregisterMsg()
	{
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
		MsgCenter.msg_handle_unregister(6400, this);
	}
	
	/**
	 * 函数功能及功能描述 完成后, 只有Close可用
	 */
	private void dealFinishEvent()
	{
		// Finish and Previous are disabled and Cancel is relabelled Close, which still unregisters
		// the handlers and disposes the dialog.
		btnFinish.setEnabled(false);
		btnPrevious.setEnabled(false);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
	}
	
	/**
	 * 函数作用及功能描述: 安装panel中的组件
	 */
	private void installComponents()
	{  
		this.setLayout(new GridBagLayout());
		
		ImagePanel imgPnl = new ImagePanel();
		initLeftImgPanel(imgPnl);
        // Left column: the step tree on the wizard image, stretched vertically.
        add(imgPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        
        JPanel rightPnl = new JPanel();
        rightPnl.setLayout(new GridBagLayout());
        rightPnl.add(stepTitle, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 15, 0, 0), 0, 0));
        initRightStepPage();
        rightPnl.add(stepContainer, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
                1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 15, 10, 15), 0, 0));
        // gridwidth 0 (REMAINDER) ends the row, so the separator and the buttons each start a new
        // row beneath.
        add(rightPnl,
                new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The left inset of 178 matches the image panel width, so the separator starts under the
        // step pages.
        add(new JSeparator(JSeparator.HORIZONTAL), new GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 178, 10, 15), 0, 0));

        JPanel btnPnl = new JPanel();
        initBtnPanel(btnPnl);
        add(btnPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

	}
	
	private void initLeftImgPanel(ImagePanel imgPanel)
	{
        imgPanel.setLayout(new GridBagLayout());
        // The panel is 178 by 435 pixels, and the 178 width is reused as the separator inset.
        Dimension imgSize = new Dimension(178, 435);
        imgPanel.setPreferredSize(imgSize);
        imgPanel.setBakgroudImgae(GuiImages.icon_wizard_main_left);
        imgPanel.add(stepTree, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(30, 15, 0, 0), 0, 0));
	}
	
	private void initRightStepPage()
	{
        stepContainer.setOpaque(false);
        stepContainer.setLayout(stepMgr);
        // 522 plus the 178-pixel image panel gives the 700-pixel dialog width.
        stepContainer.setPreferredSize(new Dimension(522, 400));
        stepContainer.add(stepWelcom.getStepName(), stepWelcom);
        stepContainer.add(stepReplaceSrv.getStepName(), stepReplaceSrv);
        stepContainer.add(stepHeartbeat.getStepName(), stepHeartbeat);
        // Optional pages depend on RoseConst flags. When one is skipped, later pages move up:
        // without arbitral disks, JOB_LIST (4) sits at position 3.
        if(RoseConst.isSupportArbitralDisk)
			stepContainer.add(stepArbitralDisk.getStepName(), stepArbitralDisk);
        stepContainer.add(stepJobs.getStepName(), stepJobs);
        if(RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk)
        	stepContainer.add(stepShareDisk.getStepName(), stepShareDisk);
        stepContainer.add(stepDetail.getStepName(), stepDetail);
	}
	
	private void initBtnPanel(JPanel btnPnl)
	{
        btnPnl.setOpaque(false);
        btnPnl.setLayout(new GridBagLayout());
        // Previous takes the horizontal weight, which pushes all four buttons to the right.
        btnPnl.add(btnPrevious, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        btnPnl.add(btnNext, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        btnPnl.add(btnFinish, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        btnPnl.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 15), 0, 0));
	}
	
    private void buildTree()
    {
    	stepTree.setModel(treeModel);
        stepTree.setOpaque(false);
        stepTree.setRowHeight(20);
        stepTree.setRootVisible(false);
        stepTree.setLargeModel(true);
        stepTree.setCellRenderer(new WizardStepTreeRenderer());
        stepTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Adds one node per card in the same order, so tree row, card position and curIndex match.
        // Each node starts as not valid.
        int count = stepContainer.getComponentCount();
        for (int index = 0; index < count; index++)
        {
        	StepPanel stepPnl = (StepPanel)stepContainer.getComponent(index);
            TreeStepNode stepNode = new TreeStepNode(stepPnl.getStepName(), stepPnl.getStepIndex());
            treeModel.insertNodeInto(stepNode, rootNode, rootNode.getChildCount());
            stepNode.setValid(false);
        }
        // Selects the first page's node. The welcome page is always added, so a first child
        // exists.
        stepTree.setSelectionPath(new TreePath(((TreeStepNode) rootNode.getFirstChild()).getPath()));
    }
    
    private void updateComponents()
    {
        stepTitle.setFont(new Font("Dialog", Font.BOLD, 20));
        stepTitle.setText("Step Title");
        btnPrevious.setMnemonic('P');
        btnPrevious.setPreferredSize(BTN_SIZE);
        btnPrevious.addActionListener(this);
        btnNext.setMnemonic('N');
        btnNext.setPreferredSize(BTN_SIZE);
        btnNext.addActionListener(this);
        btnFinish.setMnemonic('F');
        btnFinish.setPreferredSize(BTN_SIZE);
        btnFinish.addActionListener(this);
        btnCancel.setMnemonic('C');
        btnCancel.setPreferredSize(BTN_SIZE);
        btnCancel.addActionListener(this);
    }
    
    private void installMutiLauguage()
    {
        // Pairs each component with a resource key for GuiLanguageTools.
        Object[][] list = { { this, "DLG_TITLE_WIZARD" }, { btnPrevious, "BTN_PREVIOUS" }, { btnNext, "BTN_NEXT" },
                { btnCancel, "BTN_CANCEL" }, { btnFinish, "BTN_FINSHED" } };
        GuiLanguageTools.installMultiLanguage(list);
    }
    
    private void doPrevious()
    {
    	// There is no bound check here, because setBtnEnable enables Previous only when curIndex
    	// is above 0.
    	curIndex--;
    	stepTree.setSelectionRow(curIndex);
    	
    	StepPanel stepPnl = (StepPanel)stepContainer.getComponent(curIndex);
    	showStepPage(stepPnl);
    }

    public void doNext()
    {
    	// The page must pass checkValid, then doWork runs its task and checkWorkResult must pass,
    	// all before the next page is touched. Any failure stays on the current page.
    	StepPanel stepPnl = (StepPanel)stepContainer.getComponent(curIndex);
    	if(false == stepPnl.checkValid())
    	{
    		return;
    	}
    	
    	// 执行完本页想要完成的工作，如：创建替换组	
    	stepPnl.doWork();
    	if(!stepPnl.checkWorkResult())
    	{
    		return;
    	}
    	
        // Next is disabled on the last page, so curIndex + 1 is a valid card. A page is
        // initialized only once, so going back and forward again reuses its data. A failed
        // initialization leaves curIndex unchanged.
        stepPnl = (StepPanel)stepContainer.getComponent(curIndex + 1);
        if (!stepPnl.isInitialized() && !initStepPage(stepPnl))
        {
            return;
        }
        curIndex++;
        stepTree.setSelectionRow(curIndex);
        showStepPage(stepPnl);
    }
    
    private void doCancel()
    {
    	// Undoes registerMsg before the dialog is disposed.
    	unregisterMsg();
    	dispose();
    }
    
    private void doReplace()
    {
    	// replace is passed by name as a string, so renaming that method means updating this call.
    	RoseTools.executeAsyncMethod(this, this, "replace");
    }
    
    private void showFirstStepPage()
    {
    	StepPanel stepPnl = (StepPanel)stepContainer.getComponent(0);
    	showStepPage(stepPnl);
    }
    
	/**
	 * 
	 * 函数作用及功能描述: 显示页面
	 */
    private void showStepPage(StepPanel stepPnl)
    {
        stepTitle.setText(stepPnl.getStepName());
        // Cards are keyed by step name, as added in initRightStepPage, so the names must be
        // distinct.
        stepMgr.show(stepContainer, stepPnl.getStepName());
        setBtnEnable();
    }
    
    // 按钮状态位: 1=上一步, 2=下一步, 4=完成
    private void setBtnEnable()
    {
    	// Bits: 1 Previous, 2 Next, 4 Finish. The first page gives 2 (Next only), the last gives 5
    	// (Previous and Finish), and the others give 3. With all seven pages present, curIndex 6
    	// is the last.
    	byte state = 0;
    	if(0 == curIndex)
        {
            state = 2;
        }
        else if(stepContainer.getComponentCount() - 1 == curIndex)
        {
        	state = 5;
        }
        else
        {
        	state = 3;
        }
    	
    	btnPrevious.setEnabled(0 != (state & 1));
    	btnNext.setEnabled(0 != (state & 2));
    	btnFinish.setEnabled(0 != (state & 4));
    }
    
    private boolean initStepPage(StepPanel stepPnl)
    {
        // Switches on the step id, not the card position. Every case except WELCOME reads actSrv,
        // so init must have found it.
        switch (stepPnl.getStepIndex())
        {
        case WELCOME :
        	return stepPnl.initialize(null);
        case REPLACE :
        	return stepPnl.initialize(new RoseObject(actSrv.getIoServer(), clusterId));
        case HEART_BEAT :
        {
        	RoseObject param = new RoseObject();
    		param.tag_o = actSrv;
    		param.extend = stepReplaceSrv.getReplaceServer();
        	return stepPnl.initialize(param);
        }
        case ARBDISK :
        {
        	RoseObject param = new RoseObject();
        	// tag_b is true when actSrv is not a big server.
        	param.tag_b = !actSrv.isBigServer();
        	param.tag_o = stepReplaceSrv.getReplaceServer();
        	param.extend = actSrv.getIoServer();
        	param.list = repSrvMgr.getArbitralDisks(actSrv);
        	return stepPnl.initialize(param);
        }
        case JOB_LIST :
        {
        	RoseObject param = new RoseObject();
        	param.tag_o = stepReplaceSrv.getReplaceServer();
        	param.extend = actSrv.getIoServer();
        	param.list = repSrvMgr.getConnectionIdArray(actSrv);
        	return stepPnl.initialize(param);
        }
        case SHAREDISK :
        {
        	RoseObject param = new RoseObject();
        	param.tag_o = stepReplaceSrv.getReplaceServer();
        	param.extend = actSrv.getIoServer();
        	param.list = repSrvMgr.getHAJobs(actSrv);
        	return stepPnl.initialize(param);
        }
        case DETAIL :
        {
        	RoseObject param = new RoseObject();
        	param.tag_o = actSrv.getIoServer();
        	param.extend = stepReplaceSrv.getReplaceServer();
        	// Built from the connections chosen on the job-list page.
        	param.list = repSrvMgr.getParamOfDetail(stepJobs.getConnections());
        	return stepPnl.initialize(param);
        }
        default :
        	// Unknown ids count as successfully initialized.
        	return true;
        }
    }
}
