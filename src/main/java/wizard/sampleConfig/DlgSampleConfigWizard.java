/*
 * Runs a modal six-step wizard that sets up a two-server HA job on one cluster, using a template
 * file and the user's server and network choices. The step panels sit in a CardLayout at positions
 * equal to their step indices. Next, Previous, tree clicks and keys move between them through
 * getShouldDisplayStepPanel, and updateData copies each panel's input into shared fields. init
 * must load the template into path, appServerObj, clientDataset and conn before the job step is
 * committed. Finish checks every step on the path, then run() on a worker thread groups the
 * servers and builds each object, undoing finished stages if a later one fails.
 */
package wizard.sampleConfig;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import dialog.Dlg;

import gui.GuiCenter;
import gui.GuiConfig;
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
import java.awt.Toolkit;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.ClusterManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.StructOneServer;
import struct.StructPathCreate;
import struct.StructPathObject;
import struct.StructServerSocket;
import struct.param.StructParamLog;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewClusterUnit;
import view.ViewServerUnit;

import wizard.InterfWizardParent;
import wizard.TreeStepNode;
import wizard.WizardStepPanel;
import wizard.render.WizardStepTreeRenderer;
import wizard.sampleConfig.json.JsonFile;

/**
 * The dialog is its own Runnable, so the server-side build started by Finish runs in run() on a
 * separate thread. As the wizard parent it receives contentDataChanged from its step panels, and
 * as a key handler it turns Esc and Enter into button actions.
 */
public class DlgSampleConfigWizard extends RDialog implements Runnable, InterfWizardParent, InterfaceKeyEvent{
    private static final long serialVersionUID = 1L; 
    /**
     * Filled by showStepPanel with the title of whichever step panel is on display.
     */
    protected JLabel lb_step_title;

    /**
     * Holds every step panel, and getStepPanel fetches a panel by its position in this container.
     * The panels must therefore be added in the order of the INDEX_ constants.
     */
    private JPanel pl_swap;
    
    /**
     * Spacer above the tree inside the image panel; setTreeLocation sets its height.
     */
    private JPanel pl_treeTop;
    private JPanel pl_treeLeft;
    /**
     * Navigation tree whose child nodes mirror the steps on the current path up to the step on
     * display.
     */
    private JTree tr_step;
    
    /**
     * Paints the left-hand background image and carries the navigation tree on top of it.
     */
    private ImagePanel imagePanel1;
    /**
     * The four navigation buttons are shared by the click handlers, adjustBtnState, run() and the
     * keyboard handler, each of which changes their enabled state.
     */
    protected JButton btn_cancel;
    protected JButton btn_finish;
    protected JButton btn_next;
    protected JButton btn_previous;
    
    //Card layout that swaps the step panels
    private CardLayout swapManager = new CardLayout();
    
    /**
     * Means "no step". getShouldDisplayStepPanel returns it when there is no step to move to, and
     * it is the step value of the hidden tree root.
     */
    public final static int INDEX_INVALID_PANEL = -1;
    /**
     * Each index is at once a panel's position in pl_swap, the step value in its tree node, and an
     * entry in currentWizardPath.
     */
    public final static int INDEX_WELCOME_PANEL = 0;
    public final static int INDEX_SELECT_SRC_SERVER_PANEL = 1;
    public final static int INDEX_SELECT_TAR_SERVER_PANEL = 2;
    public final static int  INDEX_SELECT_VERIFY_LICENSE_PANEL  = 3;
    public final static int  INDEX_SELECT_SET_JOB_PANEL  = 4;
    public final static int  INDEX_SELECT_DISPLAY_PANEL = 5;
    
    /**
     * Starts at 6, and PanelAdd adds one per registered panel, so after put_component registers
     * the six panels it reads 12. Loops bounded by it touch a panel only when isCurrentPathPanel
     * accepts the index, and that is never above 5.
     */
    private int max_Steps = 6;
    //this variable record in the current wizard setting,which index panel will be access
    private int[] currentWizardPath;
    
    /**
     * Stays null unless setWizardWelcomeStep is called. While it is null, the first path entry
     * takes the role of the first step for the Previous button and for the tree.
     */
    private WizardStepPanel welcomeStep;
    //here is right panel in the wizard.this panel can change it's content as client want
    private PanelWelcome panelWelcome = new PanelWelcome(this, INDEX_WELCOME_PANEL);
    /**
     * Each panel gets this dialog as its parent and its own step index, which must equal its
     * position in pl_swap.
     */
    private PanelSelectSourceServer panelSrcServer = new PanelSelectSourceServer(this, INDEX_SELECT_SRC_SERVER_PANEL);
    private PanelSelectDestServer panelDestServer = new PanelSelectDestServer(this, INDEX_SELECT_TAR_SERVER_PANEL);
    private PanelVerifyLicense panelLicense = new PanelVerifyLicense(this, INDEX_SELECT_VERIFY_LICENSE_PANEL);
    private PanelSetJob panelJob = new PanelSetJob(this, INDEX_SELECT_SET_JOB_PANEL);
    private PanelDisplayDetail paneldisplay = new PanelDisplayDetail(this,INDEX_SELECT_DISPLAY_PANEL);
    /**
     * Becomes true only at the end of showFirstStep, so contentDataChanged ignores notices that
     * panels send while the dialog is still being built.
     */
    private boolean isShowing=false;
    // index of the panel currently shown
    protected int currentStepIndex = 0;
    // here is the panel you see(feed to you). 
    private WizardStepPanel currentShowStepPanel;
    //Smallest step index that failed validation
    private int minInvalidStep = INDEX_INVALID_PANEL;
    /**
     * Registration list that PanelAdd fills; setWizardWelcomeStep replaces the welcome entry in
     * place.
     */
    private Vector<WizardStepPanel> showPanels = new Vector<WizardStepPanel>(10, 1);
    /**
     * Shown after a successful build. When it is null, showSuccessPanel closes the dialog instead.
     */
    private WizardStepPanel successPanel;
    /**
     * Text that run() puts on the Finish button after success; it falls back to "Close" when this
     * is null or empty.
     */
    private String close_str = GuiLanguageTools.getResource("BTN_CLOSE");
    /**
     * Set from the result of StartConstruct. Once true, Finish closes the dialog instead of
     * building again, and releaseWizardDialog skips ensureToExitWizard.
     */
    private boolean wizardFinshed = false;
    
    /**
     * Smallest size the dialog may take; dlgWizard_componentResized snaps back to it, and
     * zoomMatchWidth scales it.
     */
    public int dlg_width = 700;
    public int dlg_height = 500;
    /**
     * Size of the left image panel, scaled together with the dialog by zoomMatchWidth.
     */
    public Dimension image_size = new Dimension(178, 435);
    /**
     * Draws each tree node; its icons are set through the static setIcon call in setWizardImage.
     */
    private WizardStepTreeRenderer renderer = new WizardStepTreeRenderer();
    //root of the navigation tree; each child TreeStepNode holds the index of one step panel
    private TreeStepNode root = new TreeStepNode("root", INDEX_INVALID_PANEL);
    /**
     * Every node insert and removal goes through this model, so the tree view is told about each
     * change.
     */
    private DefaultTreeModel model = new DefaultTreeModel(root);
    //set when the next button's state was set explicitly and must not be adjusted automatically
    private boolean isNextButtonStateSet = false;
    /**
     * Glass pane that run() shows while the build is running, so mouse clicks stop at it instead
     * of reaching the controls below.
     */
    private JPanel m_glass = new JPanel();
    private GuiMain parent;
    /**
     * Passed to getCurrentWizardPath to say why the path is being asked for; the version in this
     * class ignores it.
     */
    public final static int PATH_OP_INIT = 0;
    public final static int PATH_OP_UPDATE = 1;
    public final static int PATH_OP_CHANGED = 2;

    /**
     * The two servers of the job, ordered by server name: small is the one whose name sorts first.
     * Both stay -1 until the source step is first prepared and are re-sorted when the target step
     * is committed.
     */
    int smallCluSrvID = -1;
    /**
     * Example: names "nodeB" with id 7 and "nodeA" with id 3 give small = 3 and big = 7.
     */
    int bigCluSrvID = -1;
    int activeCluSrvID = -1;  // active server
    /**
     * Job definition filled from the template and then from the job panel;
     * constructApplicationService sends it and initDisplayDetail summarises it.
     */
    private  struct_app_service_object appServerObj = new struct_app_service_object();
    /**
     * Replication rule set from the template, created once on each server by constructHADataset.
     */
    private  struct_client_dataset clientDataset = new struct_client_dataset();
    /**
     * One connection struct reused for both servers: the build_*_conn_value methods overwrite its
     * target and dataset before each create command.
     */
    private  StructNewConnection conn = new StructNewConnection();
    /**
     * Heartbeat path from the template section; its socket IPs come from the job panel, and its
     * name is used when the path is deleted again.
     */
    private  StructPathObject path = new StructPathObject();
    /**
     * Dataset ids returned by saveRepset; the connections refer to them and rollback deletes by
     * them.
     */
    private  int activeDataSetID = -1;
    private  int standbyDataSetID = -1;
    
    /**
     * Stays null until init() reads the template, and updateData for the job step reads from it.
     */
    private JsonFile  json=null;
    
    

    //Objects created so far, removed again if the configuration fails
    boolean deletePrivateNet = false;
    /**
     * StartConstruct sets each flag only after its stage has succeeded, and delConstructObject
     * removes only the stages whose flag is set.
     */
    boolean deleteHADataset = false;
    boolean deleteConnection = false;
    /**
     * Cluster id given by the caller; it selects the server list and the cluster view unit that
     * the wizard works on.
     */
    private int clusterIndex = -1;
    
    /**
     * Orders servers by String.compareTo on their names, which is case-sensitive: "Alpha" sorts
     * before "alpha".
     */
    public int CompareServer(ClusterHostServer srv1, ClusterHostServer srv2) {
        return srv1.getServerName().compareTo(srv2.getServerName());
    }

    /**
     * A server id with no known server sorts before any existing server, and two unknown ids
     * compare as equal.
     */
    public int CompareServer(int srvId1, int srvId2) {
        ClusterHostServer srv1 = RoseSys.getCluHostServer(srvId1);
        ClusterHostServer srv2 = RoseSys.getCluHostServer(srvId2);
        if (srv1 == null) {
            return srv2 == null ? 0 : -1;
        }
        if (srv2 == null) {
            return 1;
        }

        return CompareServer(srv1, srv2);
    }
   
    
    /**
     * Builds the full layout, tree, images, listeners and first step. An exception while building
     * is printed and the dialog stays open. The template is not read here: init() has to be called
     * separately.
     */
    public DlgSampleConfigWizard(GuiMain parent, int clusterIndex) {
        super(parent);
        this.clusterIndex = clusterIndex;
        this.parent = parent;
        try {
            // Modal, so showing the dialog blocks the caller until it is hidden.
            setModal(true);
            // The window's close button does nothing by itself; closing goes through the window
            // listener added in put_component and windowClosing.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            JPanel pl_east = new JPanel();
            JPanel pl_west = new JPanel();
            JPanel pl_treeAssisttor = new JPanel();
            // Zero-sized spacer kept above the button row.
            pl_treeAssisttor.setPreferredSize(new Dimension(0, 0));
            pl_treeAssisttor.setMinimumSize(new Dimension(0, 0));
            JPanel wizBnt = new JPanel();
            wizBnt.setLayout(new BorderLayout());
            JLabel jLabel14 = new JLabel();
            wizBnt.add(jLabel14, BorderLayout.EAST);
            JPanel buttonOne = new JPanel();
            // Zero rows with four columns puts the four buttons in one row of equal-width cells, 5
            // pixels apart.
            GridLayout gridLayout = new GridLayout(0, 4);
            gridLayout.setHgap(5);
            buttonOne.setLayout(gridLayout);
            btn_previous = new JButton();
            btn_previous.setMnemonic('P');
            btn_next = new JButton();
            btn_next.setMnemonic('N');
            btn_finish = new JButton();
            btn_finish.setMnemonic('F');
            btn_cancel = new JButton();
            btn_cancel.setMnemonic('C');
            buttonOne.add(btn_previous);
            buttonOne.add(btn_next);
            buttonOne.add(btn_finish);
            buttonOne.add(btn_cancel);
            JPanel buttonTwo = new JPanel();
            buttonTwo.setLayout(new BorderLayout());
            buttonTwo.add(buttonOne, BorderLayout.EAST);
            JPanel buttonFive = new JPanel();
            JPanel buttonFour = new JPanel();
            buttonFour.setLayout(new FlowLayout(FlowLayout.CENTER,5,3));
            JPanel buttonThree = new JPanel();
            buttonThree.setLayout(new FlowLayout(FlowLayout.CENTER,5,2));
            buttonTwo.add(buttonFive);
            buttonTwo.add(buttonFour,BorderLayout.SOUTH);
            buttonTwo.add(buttonThree,BorderLayout.NORTH);
            wizBnt.add(buttonTwo, BorderLayout.CENTER);
            JPanel pl_Asstantor = new JPanel();
            pl_Asstantor.setLayout(new BorderLayout());
            pl_Asstantor.add(pl_treeAssisttor, BorderLayout.NORTH);
            pl_Asstantor.add(wizBnt, BorderLayout.CENTER);
            JPanel pl_south = new JPanel();
            pl_south.setLayout(new BorderLayout());
            pl_south.add(pl_west, BorderLayout.WEST);
            pl_south.add(pl_east, BorderLayout.EAST);
            pl_south.add(pl_Asstantor, BorderLayout.CENTER);
            JPanel pl_main = new JPanel();
            pl_main.setLayout(new BorderLayout());
            JPanel pl_tree = new JPanel();
            pl_tree.setLayout(new BorderLayout());
            JPanel jPanel14 = new JPanel();
            jPanel14.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

            imagePanel1 = new ImagePanel();
            
            imagePanel1.setMaximumSize(image_size);
            imagePanel1.setMinimumSize(image_size);
            imagePanel1.setPreferredSize(image_size);
            // Starts with an empty image; setWizardImage installs the real background later in the
            // constructor.
            imagePanel1.setBakgroudImgae(new ImageIcon());
            imagePanel1.setLayout(new BorderLayout());

            pl_treeTop = new JPanel();
            pl_treeTop.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 15));
            pl_treeTop.setOpaque(false);

            tr_step = new JTree();
            tr_step.setRowHeight(20);
            // The root is hidden, so its children appear as a flat list of steps.
            tr_step.setRootVisible(false);
            tr_step.setOpaque(false);
            // JTree's large-model mode expects a fixed row height above zero, which the 20-pixel
            // setting above supplies.
            tr_step.setLargeModel(true);
            tr_step.setUI(new BasicTreeUI());

            // The tree fills the centre of the image panel, with the two spacer panels pushing it
            // down and to the right.
            imagePanel1.add(tr_step, java.awt.BorderLayout.CENTER);
            imagePanel1.add(pl_treeTop, java.awt.BorderLayout.NORTH);

            pl_treeLeft = new JPanel();
            pl_treeLeft.setOpaque(false);
            
            imagePanel1.add(pl_treeLeft, java.awt.BorderLayout.WEST);

            // The image panel sits at the top of the left column with a fixed size.
            pl_tree.add(imagePanel1, java.awt.BorderLayout.NORTH);
            pl_tree.add(jPanel14, java.awt.BorderLayout.EAST);
            JPanel jPanel22 = new JPanel();
            pl_tree.add(jPanel22);
            //Bottom spacer panel
            JPanel jPanel141 = new JPanel();
            jPanel141.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
            jPanel141.setPreferredSize(new Dimension(10, 0));
            jPanel141.setMinimumSize(new Dimension(10, 0));

            //Separator line panel
            JPanel jPanel142 = new JPanel();
            jPanel142.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

            //Create two line border
            Border blackLineOnly = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230, 230, 230));
            // Two 1-pixel top borders, one darker and one lighter, stack to form the separator
            // above the buttons.
            Border grayOnly = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146));
            Border compound = BorderFactory.createCompoundBorder(
                    grayOnly, blackLineOnly);
            jPanel142.setBorder(compound);
            jPanel142.setPreferredSize(new Dimension(0, 2));
            jPanel142.setMinimumSize(new Dimension(0, 2));

            //Right spacer panel
            JPanel jPanel144 = new JPanel();
            jPanel144.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
            jPanel144.setPreferredSize(new Dimension(10, 0));
            jPanel144.setMinimumSize(new Dimension(10, 0));
            //Top spacer panel
            JPanel jPanel145 = new JPanel();
            jPanel145.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

            //Bottom container (separator line with spacers)
            JPanel jPanel14rBottom = new JPanel();
            jPanel14rBottom.setLayout(new BorderLayout());
            jPanel14rBottom.setPreferredSize(new Dimension(10, 2));
            jPanel14rBottom.setMinimumSize(new Dimension(10, 2));
            jPanel14rBottom.add(jPanel141, BorderLayout.SOUTH);
            jPanel14rBottom.add(jPanel142, BorderLayout.CENTER);
            jPanel14rBottom.add(jPanel144, BorderLayout.EAST);
            jPanel14rBottom.add(jPanel145, BorderLayout.NORTH);
            
            JPanel pl_swap_right = new JPanel();
            lb_step_title = new JLabel();
            // Placeholder text until showStepPanel writes the first real step title.
            lb_step_title.setFont(new Font("Dialog", Font.BOLD, 20));
            lb_step_title.setText("Step Title");
            pl_swap = new JPanel();
            //set CardLayout Manager
            pl_swap.setLayout(swapManager);
    
            // The card name is the step name, which showStepPanel uses to flip cards. The add
            // order sets positions 0 to 5, which getStepPanel relies on.
            pl_swap.add(panelWelcome.getStepName(),panelWelcome);
            pl_swap.add(panelSrcServer.getStepName(),panelSrcServer);
            pl_swap.add(panelDestServer.getStepName(),panelDestServer);
            pl_swap.add(panelLicense.getStepName(),panelLicense);
            pl_swap.add(panelJob.getStepName(),panelJob);
            pl_swap.add(paneldisplay.getStepName(),paneldisplay);

            //Right panel:(step title+step title's  panel)
            JPanel pl_swap_container = new JPanel();
            pl_swap_container.setLayout(new BorderLayout());
            // The title strip goes above the card area so the step title stays in view while cards
            // change.
            pl_swap_container.add(createTiltleComponent(), BorderLayout.NORTH);
            pl_swap_container.add(pl_swap);
            JPanel jPanel33 = new JPanel();
            pl_swap_container.add(jPanel33, BorderLayout.WEST);
            
            pl_main.add(pl_tree, BorderLayout.WEST);
            pl_main.add(jPanel14rBottom, BorderLayout.SOUTH);
            pl_main.add(pl_swap_right, BorderLayout.EAST);
            pl_main.add(pl_swap_container);
            // Buttons go along the bottom and the tree plus cards fill the rest.
            getContentPane().add(pl_south, BorderLayout.SOUTH);
            getContentPane().add(pl_main, BorderLayout.CENTER);
           
            // The path is still null here, so initTreeNode adds only a welcome node if one exists;
            // showFirstStep fills the tree later.
            initNavigationTree();
            // Only the active and not-reached icons are given; the arrived and invalid icons are
            // passed as null.
            setWizardImage(GuiImages.icon_wizard_main_left, GuiImages.icon_wizard_step_sel, null, GuiImages.icon_wizard_step_not_sel, null);
            // Listeners and panel registration must exist before the first step is shown.
            put_component();            
            // Computes the first path, shows its first panel and builds the tree from it.
            showFirstStep();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the button and title texts are still installed when building
        // the layout failed.
        installMutiLauguage();
    }
 
    /**
     * Reads the heart_beat section into path and returns false at the first bad value. The type
     * must be exactly "S", and a name is required. A missing or non-numeric priority, interval,
     * maxmiss or port makes parseInt throw, which also returns false.
     */
    private boolean initPath()
    {
        String key="";
        String value="";
        key="heart_beat.type";
        value=json.getValue(key);

        if(null==value)
        {
            return false;
        }

        // Case-sensitive: "s" is rejected.
        if(!value.equals("S"))
        {
            return false;
        }
        // Socket mode is set before the later keys are checked, so a false return can leave path
        // half filled.
        path.getBase().setSocket(true);

        key="heart_beat.name";
        value=json.getValue(key);
        if(null==value)
        {
            return false;
        }
        path.getBase().setName(value);
        
        // Both ports are added with an empty IP; updateData for the job step later writes the IPs
        // into the first two server sockets.
        try
        {
            key="heart_beat.priority";
            value=json.getValue(key);
            
            // Integer.parseInt(null) throws NumberFormatException, so a missing key lands in the
            // catch like a malformed one.
            path.getBase().setPriority(Integer.parseInt(value));

            key="heart_beat.interval";
            value=json.getValue(key);
            path.getBase().setInterval(Integer.parseInt(value));

            key="heart_beat.maxmiss";
            value=json.getValue(key);
            path.getBase().setMaxMiss(Integer.parseInt(value));

            // The "@1" and "@2" suffixes select the first and second port entries of the socket
            // list.
            key="heart_beat.socket.port@1";
            value=json.getValue(key);

            path.getSocketPath().addTcpSock("", Integer.parseInt(value));

            key="heart_beat.socket.port@2";
            value=json.getValue(key);

            path.getSocketPath().addTcpSock("", Integer.parseInt(value));
        }
        catch (Exception OE)
        {
            return false;
        }

        return true;
    }

    /**
     * Collects rules job.data.rule:0, :1, and so on, and stops at the first index whose recurse is
     * missing or not "yes". That rule is left out. Example: rule:0 with recurse yes, include yes
     * and a path, then rule:1 with recurse no, gives one rule. An empty list is accepted and still
     * returns true.
     */
    private boolean initDataset()
    {
        String key="";
        String value="";

        // Id -1 marks a dataset that does not exist yet and will be created.
        clientDataset.setDatasetID(-1);
        
        Vector<struct_dataset_rule> v_DRuleSet=new Vector<struct_dataset_rule>();
        struct_dataset_rule ruleSet=null;
        int num=0;
        // Each rule that is kept has recursion set, because only rules with recurse "yes" get this
        // far.
        while(true)
        {
            ruleSet = new struct_dataset_rule();
            
            key="job.data.rule:"+num+".recurse";
            value=json.getValue(key);


            // A missing recurse key ends the list quietly, while a missing include or path on a
            // recursive rule fails the whole section.
            if(null==value || !value.equals("yes"))
            {

                break;
            }
            ruleSet.setRecsub(true);
            key="job.data.rule:"+num+".include";
            value=json.getValue(key);
            if(null==value)
            {
                return false;
            }
            
            // Any value other than "yes", including "no" or "Yes", counts as exclude.
            if(value.equals("yes"))
            {
                ruleSet.setInclude(true);
            }
            else
            {
                ruleSet.setInclude(false);
            }
            
            key="job.data.rule:"+num+".path";
            value=json.getValue(key);
            if(null==value)
            {
                return false;
            }

            ruleSet.setPath(value);

            v_DRuleSet.add(ruleSet);

            num++;
        }
        

        
        // The rules are collected first and stored only once the loop ends without error.
        clientDataset.setDRVector(v_DRuleSet);
        appServerObj.getBase().setUseDataset(true);

        

        return true;
    }

    /**
     * Reads the connection options under job.data. Both keys are optional and are skipped when
     * isNull reports no value; only a non-numeric timeout makes this return false.
     */
    private boolean initData()
    {
        String key="";
        String value="";

        // Id -1 marks a connection still to be created.
        conn.setConnectionID(-1);

        try
        {
            key="job.data.async_transmit_timeout";
            value=json.getValue(key);
            // Only the async timeout comes from the template; initDisplayDetail reads the sync
            // timeout instead when the replication mode is 0.
            if(!RoseString.isNull(value))
            {
                conn.setAsyncTimeout(Integer.parseInt(value));
            }
            key="job.data.lock_target_data";
            value=json.getValue(key);

            // "yes" stores lock state 1, and any other present value stores 0.
            if(!RoseString.isNull(value))
            {
                if(value.equals("yes"))
                {
                    conn.setTargetLock(1);
                }
                else
                {
                    conn.setTargetLock(0);
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        
        return true;
    }

    /**
     * Reads failover and verification options. switch_back and shutdown_take_mode are optional.
     * bring_verify, take_verify and shutdown_take_start_connection must be present, and both
     * deviation values must be numeric, or it returns false.
     */
    private boolean initDataPolicy()
    {
        String key="";
        String value="";

        key="job.data_policy.switch_back";
        value=json.getValue(key);

        // Optional: when absent, the switch-back value already in appServerObj is kept.
        if(!RoseString.isNull(value))
        {
            if(value.equals("yes"))
            {
                appServerObj.getBase().setSwitchBack(1);
            }
            else
            {
                appServerObj.getBase().setSwitchBack(0);
            }
        }
        
        key="job.data_policy.bring_verify";
        value=json.getValue(key);
        // Present but not "yes" sets false; absent fails the section.
        if(null==value)
        {
            return false;
        }
        if(value.equals("yes"))
        {
            appServerObj.getDataset().setVerifyBringIn(true);
        }
        else
        {
            appServerObj.getDataset().setVerifyBringIn(false);
        }
        
        key="job.data_policy.take_verify";
        value=json.getValue(key);

        if(null==value)
        {
            return false;
        }
        if(value.equals("yes"))
        {
            appServerObj.getDataset().setVerifyTakeOver(true);
        }
        else
        {
            appServerObj.getDataset().setVerifyTakeOver(false);
        }


        key="job.data_policy.shutdown_take_mode";
        value=json.getValue(key);
        // Mapping: "L" gives 1, "N" gives 2, and any other present value gives 0. When absent,
        // nothing is set.
        if(!RoseString.isNull(value))
        {
            byte tmp=0;
            // Example: "N" skips the first test and stores 2.
            if(value.equals("L"))
            {
                tmp=1;
            }
            else if(value.equals("N"))
            {
                tmp=2;
            }
            else
            {
                tmp=0;
            }
    
            appServerObj.getDataset().setShutdownTakeDataSame(tmp);           
        }
     
        key="job.data_policy.shutdown_take_start_connection";
        value=json.getValue(key);
        if(null==value)
        {
            return false;
        }
        if(value.equals("yes"))
        {
            appServerObj.getDataset().setShutdownTakeCnn(true);
        }
        else
        {
            appServerObj.getDataset().setShutdownTakeCnn(false);
        }
        
        // Both deviation keys are required, since parseInt of a missing value throws and the catch
        // returns false.
        try
        {
            key="job.data_policy.deviation_value";
            value=json.getValue(key);

            appServerObj.getDataset().setdwDataStrictSameValue(Integer.parseInt(value));
            
            key="job.data_policy.deviation_time";
            value=json.getValue(key);
            
            appServerObj.getDataset().setDataStrictSameTime(Integer.parseInt(value));

            
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * Reads job.name and job.type. The type must be exactly "Userdef", and the job is then marked
     * with type 5. An optional numeric nic_error_delay is also read, and the alias and file share
     * are set to empty strings.
     */
    private boolean initJob()
    {
        String key="";
        String value="";

        key="job.name";
        value=json.getValue(key);

        if(null==value)
        {
            return false;
        }

        // The same name is given to the job, its used connection, the dataset and the connection.
        // The rollback and the failed-standby cleanup look a connection up by this name.
        appServerObj.getBase().setName(value);
        appServerObj.getDataset().setUsedConnName(value);
        clientDataset.setDatasetName(value);
        conn.setConnectionName(value);

        //only the user defined job type is supported
       

        key="job.type";
        value=json.getValue(key);
        
        if(null==value)
        {
            return false;
        }

        // Any other type, including a different case of the same word, fails the section.
        if(!value.equals("Userdef"))
        {
            return false;
        }
        
        // Only the user-defined type is accepted above, so the job type is set to one fixed value.
        appServerObj.getBase().setType(5);

        
        
       
        
        try
        {
            key="job.nic_error_delay";
            value=json.getValue(key);
            // Optional: the delay is written only when present, and a non-numeric value returns
            // false.
            if(!RoseString.isNull(value))
            {
                appServerObj.getIp().setNicErrorDelayTime(Integer.parseInt(value));
            }
            
            key="job.probe_maxlost"; 
            value=json.getValue(key);
        }
        catch (Exception e)
        {
            return false;
        }
        
        // Both are cleared so the job carries no alias and no file share.
        appServerObj.getAlias().setAliasName("");
        
        appServerObj.getFileShare().setFileShare("");
        
        return true;
    }

    /**
     * Reads Windows service entries job.nt_service:0, :1, and so on until the first index without
     * a name. Each entry needs numeric start and stop timeouts and a start_after_script value.
     * Zero services is accepted.
     */
    private boolean initNt()
   {
       String key="";
       String value="";
       String ntServerName=null;
       int startTimeout=0;
       int stopTimeout=0;
       int startAfterScripte=0;


       int num=0;
       // The loop counter also serves as the service's position when it is added to the job.
       while(true)
       {
            key="job.nt_service:"+num+".name";
            value=json.getValue(key);
            // A missing name ends the list; a missing timeout or script flag after a name fails
            // the section.
            if(null==value)
            {
                break;
            }
            
            ntServerName=value;
           
            // Values from the previous entry would be overwritten here, but a parse failure
            // returns before addAService uses them.
            try
            {
                key="job.nt_service:"+num+".start_timeout";
                value=json.getValue(key);
                
                startTimeout=Integer.parseInt(value);
                
                key="job.nt_service:"+num+".stop_timeout";
                value=json.getValue(key);
               
                stopTimeout=Integer.parseInt(value);

            }
            catch (Exception e)
            {
                return false;
            }
            
            key="job.nt_service:"+num+".start_after_script";
            value=json.getValue(key);

            if(null==value)
            {
                return false;
            }
            
            // "yes" maps to 1; any other present value maps to 0.
            if(value.equals("yes"))
            {
                startAfterScripte=1;
            }
            else
            {
                startAfterScripte=0;
            }
             
            // Each service is added only after all of its fields have parsed.
            appServerObj.getNTService().addAService(ntServerName, startTimeout, stopTimeout, startAfterScripte, num);
            num++;
       }
       
       return true;
   }

    
    
    /**
     * Loads the template and parses its sections in a fixed order: heart_beat, job, data, rules,
     * data_policy, nt_service. It stops at the first failure with a message naming the section. A
     * nonzero read result from JsonFile is shown with its code.
     */
    public boolean init()
    {
        // Joins the config directory and the file name with a backslash.
        String jsonFilePath=GuiConfig.getConfDir()+"\\conf.template";
        json=new JsonFile(jsonFilePath);

        // Zero means the read succeeded; any other value is reported to the user.
        int ret=json.ReadFile();
        if(0!=ret)
        {
            Dlg.showMessage(this, "Read template file faild["+ret+"]",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }
        
        // An earlier section that parsed successfully stays written into the shared structs when a
        // later one fails.
        if(!initPath())
        {
            Dlg.showMessage(this, "Template [heart_beat] format error",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }
        
        if(!initJob())
        {
            Dlg.showMessage(this, "Template [job] format error",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }

        if(!initData())
        {
            Dlg.showMessage(this, "Template [data] format error",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }
    
        if(!initDataset())
        {
            Dlg.showMessage(this, "Template [rule] format error",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }
    
        if(!initDataPolicy())
        {
            Dlg.showMessage(this, "Template [data_policy] format error",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }

        if(!initNt())
        {
            Dlg.showMessage(this, "Template [nt_service] format error",0, GuiLanguage.msgbox_title_error, 0);
            return false;
        }
        
        return true;
    }

    /**
     * Builds the title strip: the step-title label in the centre, with empty FlowLayout panels
     * whose vertical gaps leave blank space above and below it.
     */
    protected JComponent createTiltleComponent() {
        JPanel jPanel321 = new JPanel();
        // An empty FlowLayout panel takes its height from the vertical gap, so the 15 here and the
        // 10 below control the spacing.
        jPanel321.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 15));
        JPanel jPanel322 = new JPanel();
        jPanel322.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 10));
        JPanel jPanel31 = new JPanel();
        jPanel31.setLayout(new BorderLayout());
        jPanel31.add(jPanel321, BorderLayout.NORTH);

        jPanel31.add(lb_step_title);
        jPanel31.add(jPanel322, BorderLayout.SOUTH);
        jPanel31.add(new JPanel(), BorderLayout.WEST);
        return jPanel31;
    }

    /**
     * Updates the Previous, Next and Finish buttons for the panel now shown. The XOR tests only
     * avoid calling setEnabled when the state is already right. Focus then goes to Finish or Next
     * unless the panel placed it itself.
     */
    private void adjustBtnState(WizardStepPanel stepPanel, int lastArriveStep) {
        // When setButtonNextEnable(false) has forced Next off, its state is left alone. Otherwise
        // Next is enabled everywhere except the finish step: with path [0,1,2,4,5], step 4 enables
        // it and step 5 disables it.
        if (!isNextButtonStateSet) {
            // Example: at step 4, Next disabled, and a finish index of 5 makes the XOR true, so
            // Next is enabled.
            if (btn_next.isEnabled() ^ (currentStepIndex != getFinishStepIndex())) {
                btn_next.setEnabled(currentStepIndex != getFinishStepIndex());
            }
        } else if (!btn_next.isEnabled()) {
            if (btn_finish.isEnabled() && (currentStepIndex < getCanFinishStepIndex())) {
                btn_finish.setEnabled(false);
            }
        }
        isNextButtonStateSet = false;
        //=============Action for first step=========================
        if (welcomeStep != null) {
            // Reset after each adjustment, so a forced Next state lasts for one adjustment only.
            if (btn_previous.isEnabled() ^ (stepPanel.getStepIndex() != INDEX_WELCOME_PANEL)) {
                btn_previous.setEnabled(stepPanel.getStepIndex() != INDEX_WELCOME_PANEL);
            }
        } else {
            // Without a welcome step, Previous is disabled on the first entry of the path.
            if (btn_previous.isEnabled() ^ (stepPanel.getStepIndex() != currentWizardPath[0])) {
                btn_previous.setEnabled(stepPanel.getStepIndex() != currentWizardPath[0]);
            }
        }
        // adjustfocus returning true means the panel took focus itself; otherwise Finish is
        // preferred over Next.
        if (!stepPanel.adjustfocus()) {
            if (btn_finish.isEnabled()) {
                btn_finish.requestFocus();
            } else if (btn_next.isEnabled()) {
                btn_next.requestFocus();
            }
        }
    }

    /**
     * Rebuilds the tree nodes from begineIndex on: nodes off the current path are removed,
     * and from the first invalid or not yet reached step onward all nodes are deleted.
     */
    public void adjustLastTreeNode(int begineIndex, int lastParamInvalidStep, int lastArriveStep) {
    	// Keeps the highest on-path step that keeps its node; it decides whether Finish is
    	// enabled.
    	int lastValidStep = INDEX_INVALID_PANEL;
        //Last step that may keep its node
        int minInvalidIndex = lastParamInvalidStep <= lastArriveStep ? lastParamInvalidStep - 1 : lastArriveStep;
        //Not below 0
        minInvalidIndex = minInvalidIndex < 0 ? INDEX_WELCOME_PANEL : minInvalidIndex;
        // Because && binds tighter than ||, a node is cut when it is an invalid node on the path
        // or when its index is past minInvalidIndex. The first such index deletes it and every
        // later node. Example from adjustTree with path [0,1,2,4,5] on step 2: step 2 is kept, and
        // at i = 3 nodes 4 and 5 are removed.
        for (int i = begineIndex; i < max_Steps; i++) {
            TreeStepNode node = getStepNode(i);
            if (isCurrentPathPanel(i) && (node != null) && (!node.isValid()) || (i > minInvalidIndex)) {
                deleteBackNode(i, true);
                break;
            } else if (!isCurrentPathPanel(i) && (node != null)) {
                // A node whose step has left the path, such as the license step, is taken out
                // without stopping the walk.
                model.removeNodeFromParent(node);
            } else if (isCurrentPathPanel(i)) {
                // An on-path step without a node gets one at its sorted position.
                if (node == null) {
                    insertNodeToTree(i, false);
                }
                lastValidStep = i;
            }
        }
        // Finish needs every step up to the last path entry kept. In the example above, 2 is below
        // 5, so Finish stays disabled.
        btn_finish.setEnabled(lastValidStep >= getCanFinishStepIndex());
    }

    /**
     * Rebuilds every path node, then trims the tree to the current step and selects it. After this
     * call the tree shows no node beyond the step on display.
     */
    private void adjustTree() {
        initTreeNode();
        // Passing max_Steps as the invalid step makes currentStepIndex the cut-off, so only steps
        // up to the one shown remain.
        adjustLastTreeNode(getLastArrivedStep(false), max_Steps, currentStepIndex);
        selectNode(currentStepIndex);
        tr_step.revalidate();
        tr_step.repaint();
    }

    /**
     * Asks for confirmation and closes only when the dialog returns 0.
     */
    public void btn_cancel_actionPerformed(ActionEvent event) {
        int ret = Dlg.showConfirm(this,
                GuiLanguageTools.getResource("MES_EXIT_NOW"),
                0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3,
                2);
        // Any other answer, including closing the confirm box, keeps the wizard open.
        if (ret != 0) {
            return;
        }
        releaseWizardDialog();
    }

    /**
     * Before the first successful build, this checks the current panel strictly and commits it. It
     * then checks every other step on the path and stops at the first failure, whose tree node is
     * marked. If all pass, it moves to the detail panel and starts the build. After a successful
     * build the same button closes the dialog.
     */
    public void btn_Finish_actionPerformed(ActionEvent event) {
        if (!wizardFinshed) {
            // The current panel is checked and committed before the others, because updateData is
            // the only way its input reaches the shared fields.
            WizardStepPanel Panel = getStepPanel(currentStepIndex);
            boolean b = Panel.checkDataValidity(true);
            setTreeNodeValid(currentStepIndex, b);
            if (!b) {
                return;
            }
            // The false flag tells updateData this is not a Next move.
            b = (updateData(Panel, false) == 0);
            if (!b) {
                return;
            }
            // The other steps are only checked, not committed; their data was committed when the
            // user left them.
            for (int i = 0; i < max_Steps; i++) {
                if (currentStepIndex != i) {
                    if (isCurrentPathPanel(i)) {
                        Panel = getStepPanel(i);
                        b = Panel.checkDataValidity(true);
                        setTreeNodeValid(i, b);
                        if (!b) {
                            return;
                        }
                    }
                }
            }
            // The detail panel is prepared and shown first so the build's progress lines appear in
            // it.
            if(currentStepIndex!=INDEX_SELECT_DISPLAY_PANEL)
            {
                initStepPanel(INDEX_SELECT_DISPLAY_PANEL);
                showStepPanel(paneldisplay);
            }
        }
        // Starts the worker thread, or closes the dialog once the build has succeeded.
        dealFinishEvent();
    }

    /**
     * Moves forward one step. The current panel must pass a strict check and commit without error.
     * The path is then recomputed, because a commit can change it, and the next step is found.
     * Example with path [0,1,2,3,4,5]: from step 2 the next step is 3, unless needCheckLicense
     * says no license is needed, which jumps to 4.
     */
    public void btn_Next_actionPerformed() {
        int cachedIndex = currentStepIndex;
        boolean valid;
        WizardStepPanel currentPanel = getStepPanel(cachedIndex);
        valid = currentPanel.checkDataValidity(true);

        if (!valid) {
            return;
        }
        
        // The commit happens after validation, so only checked data reaches the shared fields.
        boolean isError = updateData(currentPanel, true) != 0;

        if (isError) {
            return;
        }
        // The node is marked valid only after both check and commit have passed.
        setTreeNodeValid(cachedIndex, valid);
        // Recomputed after the commit, because the license panel's state decides whether step 3 is
        // on the path.
        currentWizardPath = getCurrentWizardPath(currentPanel, PATH_OP_UPDATE);
        // Returns INDEX_INVALID_PANEL on the last step, which leaves everything unchanged.
        cachedIndex = getShouldDisplayStepPanel(cachedIndex, true);
        if (cachedIndex == INDEX_INVALID_PANEL) {
            return;
        }
        WizardStepPanel stepPanel = getStepPanel(cachedIndex);
        
        // Even when step 3 is on the path, it is skipped when neither server needs a license
        // check.
        if(cachedIndex==INDEX_SELECT_VERIFY_LICENSE_PANEL)
        {

                if(!panelLicense.needCheckLicense(smallCluSrvID, bigCluSrvID))
                {
                    stepPanel = getStepPanel(INDEX_SELECT_SET_JOB_PANEL);
                    cachedIndex=INDEX_SELECT_SET_JOB_PANEL;
                }
            
        }
        
        
        // The panel is prepared before it is shown, so it appears with data for the chosen
        // servers.
        initStepPanel(cachedIndex);
        showStepPanel(stepPanel);
        adjustTree();
        int lastArriveStep = getLastArrivedStep(false);
        adjustBtnState(stepPanel, lastArriveStep);

    }

    
    /**
     * Fills a step panel just before Next or Finish shows it, using the current server choice. The
     * welcome and unknown steps need nothing.
     */
    private void initStepPanel(int stepIndex)
    {
        switch (stepIndex)
        {
            case INDEX_WELCOME_PANEL:
            {
                break;
            }
            case INDEX_SELECT_SRC_SERVER_PANEL:
            {
                // On the first visit only, the first two servers of the cluster list become the
                // pair, ordered by name. With fewer than two servers both ids stay -1.
                if (smallCluSrvID == -1)
                {
                    // Throws if no cluster manager is found for clusterIndex.
                    Vector<ClusterHostServer> srvList = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getServerList();
                    if (!srvList.isEmpty() && srvList.size() >= 2)
                    {
                        // Example: list ["nodeB" id 7, "nodeA" id 3]: the compare is positive, so
                        // the else branch sets small = 3 and big = 7.
                        if (CompareServer(srvList.get(0), srvList.get(1)) < 0)
                        {
                            smallCluSrvID = srvList.get(0).getClusterSrvId();
                            bigCluSrvID = srvList.get(1).getClusterSrvId();
                        }
                        else
                        {
                            smallCluSrvID = srvList.get(1).getClusterSrvId();
                            bigCluSrvID = srvList.get(0).getClusterSrvId();
                        }
                    }
                }
                // The source panel gets the cluster and the id of the server whose name sorts
                // first.
                panelSrcServer.initData(clusterIndex, smallCluSrvID);
                break;
            }
            case INDEX_SELECT_TAR_SERVER_PANEL:
            {
                // Reads the source choice again here, because the tree can reach this step without
                // a commit of the source panel.
                activeCluSrvID = panelSrcServer.getServerID();
                // The destination panel gets the active server and the other member of the pair as
                // its third argument.
                if (activeCluSrvID == smallCluSrvID)
                {
                    panelDestServer.initData(clusterIndex, activeCluSrvID, bigCluSrvID);
                }
                else
                {
                    panelDestServer.initData(clusterIndex, activeCluSrvID, smallCluSrvID);
                }
                break;
            }
            case INDEX_SELECT_VERIFY_LICENSE_PANEL:
            {
                panelLicense.initData();
                break;
            }
            case INDEX_SELECT_SET_JOB_PANEL:
            {
                // The job panel always gets the active server first and its partner second.
                if (activeCluSrvID == smallCluSrvID)
                {
                    panelJob.initlize(clusterIndex, smallCluSrvID, bigCluSrvID);
                }
                else
                {
                    panelJob.initlize(clusterIndex, bigCluSrvID, smallCluSrvID);
                }
                break;
            }
            case INDEX_SELECT_DISPLAY_PANEL:
            {
                // A failure in readJobStruct is printed and the summary is still built.
                try
                {
                	readJobStruct();
                }
                catch(Exception OE)
                {
                	OE.printStackTrace();
                }
                // Builds the summary from the shared structs as they stand after every commit.
                initDisplayDetail();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Copies the given panel's input into the shared fields and returns 0 for success. Callers
     * treat any other value as an error, but every branch here returns 0. A null panel does
     * nothing.
     */
    public int updateData(WizardStepPanel panel, boolean isNext) {
        // The Previous and tree paths can pass a panel that is not part of any step.
        if (panel == null) {
            return 0;
        }
        // The switch is on the panel's own step index, not on currentStepIndex.
        switch (panel.getStepIndex()) {
            case INDEX_WELCOME_PANEL:
                break;
            case INDEX_SELECT_SRC_SERVER_PANEL:
            {
                // Records the chosen source as the active server.
                activeCluSrvID = panelSrcServer.getServerID();
                break;
            }
            case INDEX_SELECT_TAR_SERVER_PANEL:
            {
            	int tarCluSrvID = panelDestServer.getServerID();
                // Re-sorts the pair by name from the chosen target and active server, so later
                // stages use exactly the two servers the user picked. Example: active "nodeB" and
                // target "nodeA" give small = target and big = active.
                if (CompareServer(tarCluSrvID, activeCluSrvID) < 0)
                {
                    smallCluSrvID = tarCluSrvID;
                    bigCluSrvID = activeCluSrvID;
                }
                else
                {
                    smallCluSrvID = activeCluSrvID;
                    bigCluSrvID = tarCluSrvID;

                }
                
                // Called for its effect on the license panel; the result is read again when Next
                // or Previous reaches step 3.
                panelLicense.needCheckLicense(smallCluSrvID,bigCluSrvID);
                
                break;
            }
            case INDEX_SELECT_VERIFY_LICENSE_PANEL:
                break;
            case INDEX_SELECT_SET_JOB_PANEL:
            {
            	// The template supplies the MAC address and replace option for the active IP, and
            	// the job panel supplies the addresses.
            	String mac =json.getValue("job.active_ip.mac_addr");
            	
            	int flag = 0;
                // Bit 1 of the flag is set only when replace is exactly "yes".
                String value=json.getValue("job.active_ip.replace");
                
                if (RoseString.isEqual(value, "yes")) {
                    flag |= 1;
                }

                // The IP list is cleared first, so committing the job step again replaces the
                // entry instead of adding a second one.
                appServerObj.getIp().clearIpList();
                ClusterHostServer host = RoseSys.getCluHostServer(activeCluSrvID);
                // Uses 3 as the OS type when the active server cannot be found.
                int osType = null == host ? 3 : host.get_server_type();

                // A single active IP and prefix, plus the two NIC names chosen on the job panel.
                appServerObj.getIp().addActiveIp(new String[]{panelJob.getActiveIp()}, new String[]{panelJob.getActivePrefix()}, panelJob.getNicInner1(),
                		panelJob.getNicInner2(), mac, flag, osType);
                
                struct_host_node hostNode = new struct_host_node();
                hostNode.setTargetHostIdIn(RoseSys.getCluHostServer(bigCluSrvID).get_host_id());
                hostNode.setTargetName(RoseSys.getServerNameByCluSrvId(bigCluSrvID));
                //heartbeat socket IPs come from the job panel
                path.getSocketPath().getServerSockets().get(0).setIp(panelJob.getHbtIp1());
                // Needs the two sockets that initPath added; with fewer, get(1) throws
                // IndexOutOfBoundsException.
                path.getSocketPath().getServerSockets().get(1).setIp(panelJob.getHbtIp2());
                break;
            }
            case INDEX_SELECT_DISPLAY_PANEL:
            default:
                break;
        }
        // The job step's validity is decided by its panel check before this call.
        return 0;
    }

    /**
     * Gathers the finished settings and hands them to the detail panel: the heartbeat path, a copy
     * of the rules, the timeout that matches the replication mode, the first NIC of each side, and
     * the IP lists. The active server's name is passed first, together with its server type.
     */
    private void initDisplayDetail() {
        boolean repSync = false;
        int timeout = 0;
        Vector<String> selNicStrLeft = new Vector<String>();
        Vector<String> selNicStrRight = new Vector<String>();
        
        Vector<StructPathCreate> pNetObj = new Vector<StructPathCreate>();
        
        Vector<struct_dataset_rule> dataRule = null;
        Vector<String> activeIpList = null;
        Vector<String> ipReplaceList = null;

        StructPathCreate pathCreat=new StructPathCreate();
        // The path is wrapped the same way constructPrivateNet sends it, so the summary matches
        // what is sent.
        pathCreat.SetStruct(path);
        
        pNetObj.add(pathCreat);
        
        // A new Vector copy is handed over, so the panel does not share the dataset's list object.
        dataRule = new Vector<struct_dataset_rule>(clientDataset.getDRVector());
        
        // Replication mode 0 shows the sync timeout; any other mode shows the async one.
        repSync = conn.getReplicationMode() == 0;
        if (repSync) {
            timeout = conn.getSyncTimeout();
        } else {
            timeout = conn.getAsyncTimeout();
        }

        // Only the first name of each ';'-separated NIC list is shown: "eth0;eth1" gives "eth0".
        selNicStrLeft.add(appServerObj.getIp().getNicNameList(0).split(";")[0]);
        selNicStrRight.add(appServerObj.getIp().getNicNameList(1).split(";")[0]);
        activeIpList = appServerObj.getIp().getActiveIpString();
        ipReplaceList = appServerObj.getIp().getReplaceList();

        ClusterHostServer smallServer = RoseSys.getCluHostServer(smallCluSrvID);
        ClusterHostServer bigServer = RoseSys.getCluHostServer(bigCluSrvID);
        
        
        // Both servers must be known here, because their names are read without a null check.
        if (smallCluSrvID == activeCluSrvID) {

            paneldisplay.initData(true, true, smallServer.getServerName(), bigServer.getServerName(), repSync, timeout,
            		selNicStrLeft, selNicStrRight, ipReplaceList,
                    pNetObj,appServerObj,
                    dataRule, activeIpList,conn.getTargetLockState(), smallServer.get_server_type());
            
            
        } else {

            paneldisplay.initData(true, true, bigServer.getServerName(), smallServer.getServerName(), repSync, timeout,
            		selNicStrLeft, selNicStrRight, ipReplaceList,
                    pNetObj,appServerObj, dataRule,
                    activeIpList,conn.getTargetLockState(), bigServer.get_server_type());
        }
    }

    private boolean readJobStruct() throws Exception
    {
    	boolean isOk=true;
    	
    	return isOk;
    }
    
    /**
     * Puts the two servers into one HA group before anything is built. It refreshes their system
     * info and host ids, and breaks up existing groups after the user agrees. It then creates a
     * new group named "group" and polls until both servers report it. When either server has no
     * group info, it returns true without creating a group.
     */
    private boolean adjustGroupInfo() {
        ViewClusterUnit cluUnit = GuiMain.instance().getClusterUnitByCluId(clusterIndex);
        StructHAGroupInfo active_group_info, standby_group_info;
        
        ClusterHostServer activeServer = RoseSys.getCluHostServer(smallCluSrvID);
        ClusterHostServer standbyServer = RoseSys.getCluHostServer(bigCluSrvID);
        // System info is reloaded first so the host ids and group info read below are current.
        activeServer.load_sys_info();
        standbyServer.load_sys_info();
        // Host ids are taken from the fresh system info, because createGroup passes them to the
        // partner server.
        activeServer.set_host_id(activeServer.getServerHostIdFromSysInfo());
        standbyServer.set_host_id(standbyServer.getServerHostIdFromSysInfo());
        active_group_info = activeServer.getHostGroupInfo();
        standby_group_info = standbyServer.getHostGroupInfo();

        // If the two servers are not in the same group and either one is grouped, release the existing groups
        if (active_group_info != null && standby_group_info != null) {
            // Different groups are released only when at least one server is actually grouped; two
            // ungrouped servers go straight to group creation.
            if (!active_group_info.isSameGroup(standby_group_info)) {
                if (active_group_info.IsGroup() || standby_group_info.IsGroup()) {

                    // Any answer other than 0 cancels the whole configuration.
                    int reply = Dlg.showConfirm(this,
                            GuiLanguage.msgbox_tow_server_not_smae_group_will_release_group,
                            0,
                            GuiLanguage.msgbox_title_message, 0);
                    if (reply != 0) {
                        return false;
                    }
                    // Each side's group is deleted only if its view unit shows group info.
                    if (cluUnit.GetViewServer().getGroupInfo() != null) {
                        if (!cluUnit.GetViewServer().deleteGroup(true, false)) {
                            return false;
                        }
                    }
                    if (cluUnit.GetRightServerUnit().getGroupInfo() != null) {
                        if (!cluUnit.GetRightServerUnit().deleteGroup(true, false)) {
                            return false;
                        }
                    }
                    // wait group deleted
                    boolean flag = false;
                    // Polls up to 10 * 20 = 200 times at 50 ms, about 10 seconds, for both servers
                    // to show no group.
                    for (int i = 0; i < 10 * 20; i++) {
                        active_group_info = activeServer.getHostGroupInfo();
                        standby_group_info = standbyServer.getHostGroupInfo();
                        if (active_group_info != null && standby_group_info != null) {
                            if (!active_group_info.IsGroup() && !standby_group_info.IsGroup()) {
                                flag = true;
                                break;
                            }
                        }
                        RoseTools.sleep(50);
                    }
                    // Creation is not attempted while either old group still exists.
                    if (!flag) {
                        return false;
                    }
                }
            }
            //Create a group for the two servers
            ViewServerUnit la = cluUnit.GetViewServer();
            // The group is built from the cluster view's left and right server units, not from the
            // small and big ids.
            ViewServerUnit ra = cluUnit.GetRightServerUnit();
            if (la == null || ra == null) {
                return false;
            }
            // The alias between the two servers' IO servers must be set before the group can be
            // created.
            if (!RoseSys.setAlias(RoseSys.getIoServerById(la.getIOServerID()), RoseSys.getIoServerById(ra.getIOServerID()))) {
                return false;
            }
            // Also runs when both servers were already in the same group, because this block is
            // reached whenever both group infos exist.
            if (!createGroup("group",
                    la.getCluServerId(),
                    la.getHostID(),
                    la.getServerName().toString(),
                    ra.getCluServerId(),
                    ra.getHostID(),
                    ra.getServerName().toString())) {
                return false;
            }
            // Polls up to 50 times at 500 ms, about 25 seconds, for both servers to report the
            // same group.
            boolean flag = false;
            // Group creation completes asynchronously, so its success is judged only by this
            // polling.
            for (int i = 0; i < 50; i++) {
                active_group_info = activeServer.getHostGroupInfo();
                standby_group_info = standbyServer.getHostGroupInfo();
                if (active_group_info != null && standby_group_info != null) {
                    if (active_group_info.isSameGroup(standby_group_info)) {
                        flag = true;
                        break;
                    }
                }
                RoseTools.sleep(500);
            }

            // Timing out shows a message and stops the configuration.
            if (!flag) {
                RoseObject msg;
                String []paramList = null;
                // The replicator variant names both servers in its message; the other variant
                // needs no parameters.
                if (RoseConst.isReplicator) {
                	msg=GuiLanguage.msgbox_two_server_relationshhip_is_incomplete;
                	paramList=new String[2];
                	paramList[0] = activeServer.getServerName();
                	paramList[1] = standbyServer.getServerName();
                } else {
                    msg = GuiLanguage.msgbox_tow_server_is_not_smae_group;
                }
                Dlg.showMessage(
                        this,
                        msg,
                        paramList,0,
                        GuiLanguage.msgbox_title_message, 1);
                return false;
            }
        } else {
            // Either server lacking group info counts as nothing to adjust.
            return true;
        }
        return true;
    }

    /**
     * Creates the group in two halves. Command 2321 goes to server1 with server2 as its partner at
     * node id 0. The result gives the new group's GUID and node ids, which the second command to
     * server2 repeats with the two sides swapped. Either server unknown returns false.
     */
    private boolean createGroup(String groupName, int serverID1, String hostID1, String serverName1, int serverID2, String hostID2, String serverName2) {
        ClusterHostServer server1 = RoseSys.getCluHostServer(serverID1);
        ClusterHostServer server2 = RoseSys.getCluHostServer(serverID2);
        if ((server1 != null) && (null != server2)) {
            // The host id and name arguments describe the partner on each call, not the server
            // receiving the command.
            StructHAGroupInfo grpCreate = new StructHAGroupInfo();
            grpCreate.setGroupName(groupName);
            StructOneServer rmtPartner = new StructOneServer();
            rmtPartner.setHostID(hostID2);
            rmtPartner.setServerName(serverName2);
            rmtPartner.setNicList(server2.getHANicList());
            // Node id 0 marks the partner before the group exists; the real ids come back in the
            // first result.
            rmtPartner.setNodeId(0);
            grpCreate.SetGroupInfoCreate(0, rmtPartner);
            // The first call must succeed before the second can be built, because the GUID and
            // node ids come from its result.
            PrServerCmdResult out = server1.exeClusterServerAsyncCmd(2321, grpCreate, true, false);
            if (out.isFailed()) {
                GuiCenter.addErrorLog(true, 106, out.getError(), serverName1, null);
                return false;
            } else {
                GuiCenter.addInformationLog(true, 107, out.getError(), serverName1, null);
            }
            // The result object is cast to group info, so the command must return that type on
            // success.
            StructHAGroupInfo grpNew = (StructHAGroupInfo) out.getObject();
            grpCreate = new StructHAGroupInfo();
            rmtPartner = new StructOneServer();
            rmtPartner.setHostID(hostID1);
            rmtPartner.setServerName(serverName1);
            rmtPartner.setNicList(server1.getHANicList());
            // server1's own node id from the first result becomes its node id as server2's
            // partner.
            rmtPartner.setNodeId(grpNew.getLocalNodeId());
            grpCreate.setGroupName(groupName);
            // Both halves share one GUID, so the two servers see the same group.
            grpCreate.setGuid(grpNew.getGuid());
            // server2's local node id is the id the first call assigned to it as remote partner.
            grpCreate.setLocalNodeId(grpNew.getRemoteServerNodeId());
            // The second half goes to server2 only after the first has succeeded on server1.
            out = server2.exeClusterServerAsyncCmd(2321, grpCreate, true, false);
            if (out.isFailed()) {
                // Both log entries name server1, including the one for server2's result.
                GuiCenter.addErrorLog(true, 106, out.getError(), serverName1, null);
                return false;
            } else {
                GuiCenter.addInformationLog(true, 107, out.getError(), serverName1, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Creates the same heartbeat path on the smaller-named server first, then on the larger-named
     * one. If the second call fails, the path is removed again from the smaller-named server.
     */
    private boolean constructPrivateNet() {
    	// Waits until both servers report the HA service idle before sending the path.
    	waiteIdle();
        boolean succ = false;
        PrServerCmdResult out;
        ClusterHostServer server1 = RoseSys.getCluHostServer(smallCluSrvID);
        // One wrapped struct is sent to both servers, so they receive identical path settings.
        StructPathCreate pathCreat=new StructPathCreate();
        pathCreat.SetStruct(path);
        if(server1==null)
        {
			out = null;
        }else
        {

			// The name-smaller server receives the path first.
			out = server1.exeClusterServerAsyncCmd(2354, pathCreat, true, false);
        }

        succ = out.isSuccessful();
        if (!succ) {
            paneldisplay.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
            return false;
        }
        // The same variable is reused for the name-larger server.
        server1 = RoseSys.getCluHostServer(bigCluSrvID);
        if(server1==null)
        {
			out = null;
        }else
        {

			// The second create differs from the first only in its last flag.
			out = server1.exeClusterServerAsyncCmd(2354, pathCreat, true, true);
        }
        

        succ = out.isSuccessful();
        if (!succ) {
            paneldisplay.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
            //delete private net at smaller-named part
            StructAnsiString OneString = new StructAnsiString();
            // The rollback identifies the path by the name taken from the template.
            OneString.setString(path.GetName()); 
            server1 = RoseSys.getCluHostServer(smallCluSrvID);
            if(server1==null)
            {
                 out = null;
            }else
            {
    			// The result of the rollback command is not checked, and the method returns false
    			// whether or not the removal worked.
    			out = server1.exeClusterServerAsyncCmd(2355, OneString, true, false);
            }

        }
        // By this point succ holds the result of the second server's create.
        return succ;
    }

    /**
     * Creates the same dataset on the active server and then on the standby server, and records
     * both ids. If the standby create fails, the active server's dataset is deleted again, so a
     * false return leaves no dataset behind from this call.
     */
    private boolean constructHADataset() {

        // Which of the pair is active decides the order, so the active server always gets its
        // dataset first.
        if(activeCluSrvID==smallCluSrvID)
        {
            activeDataSetID=saveRepset(smallCluSrvID, clientDataset);
            if(activeDataSetID==-1)
            {
                return false;
            }
            
            // saveRepset returns -1 on failure, after it has already shown an error dialog.
            standbyDataSetID=saveRepset(bigCluSrvID, clientDataset);
            if(standbyDataSetID==-1)
            {
                // The cleanup goes to the active server by activeCluSrvID, which in this branch
                // equals smallCluSrvID.
                struct_dataset_id param = new struct_dataset_id(activeDataSetID);
                RoseSys.executeCluHostServerCommand(
                		PrServerCmd.CLIENT_CMD_DEL_DATASET
                        , param , RoseSys.getCluHostServer(activeCluSrvID));
                
                return false;
            }
        }
        else
        {
            activeDataSetID=saveRepset(bigCluSrvID, clientDataset);
            if(activeDataSetID==-1)
            {
                return false;
            }
            
            standbyDataSetID=saveRepset(smallCluSrvID, clientDataset);
            if(standbyDataSetID==-1)
            {
                struct_dataset_id param=new struct_dataset_id(activeDataSetID);
                RoseSys.executeCluHostServerCommand(
                		PrServerCmd.CLIENT_CMD_DEL_DATASET
                        , param, RoseSys.getCluHostServer(activeCluSrvID));
                return false;
            }

        }
        return true;
    }

    /**
     * Creates the connection on the active server, then on the standby server. Each one targets
     * the other server and uses that side's dataset id. If the standby create fails, the active
     * connection is deleted again by looking up its id by name.
     */
    private boolean constrctConnection() {

        boolean succ = false;
        PrServerCmdResult out;
        int activeServerID = -1;
        int standbyServerID = -1;

        // The active server is whichever of the pair activeCluSrvID names.
        if(activeCluSrvID==smallCluSrvID)
        {
            activeServerID = smallCluSrvID;
            standbyServerID = bigCluSrvID;
        }
        else
        {
            activeServerID = bigCluSrvID;
            standbyServerID = smallCluSrvID;
        }

        // The shared conn is overwritten for the active side before each send; the order build,
        // send, build, send matters.
        build_active_server_conn_value();

        // A failure leaves nothing from this stage to undo, because nothing has been created yet.
        out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT
                , conn, RoseSys.getCluHostServer(activeServerID));

        succ = out.isSuccessful();
        if (!succ) {
            paneldisplay.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
            return false;
        }
        ClusterHostServer active_server = RoseSys.getCluHostServer(activeServerID);
        // The connection status is reloaded so get_connection_id can find the new connection if
        // the standby step fails.
        active_server.load_connection_status();
        
        // Rewrites the same conn for the standby side, replacing the target and the dataset id.
        build_standby_server_conn_value();
        out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT
                , conn, RoseSys.getCluHostServer(standbyServerID));
        
        succ = out.isSuccessful();
        if (!succ) {
            paneldisplay.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
            //delete connection from active

            int conn_id = active_server.get_connection_id(conn.getConnectionName());
            // The id is looked up by the connection name that initJob gave every object.
            struct_connection_id param = new struct_connection_id(conn_id);
            RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT
                    , param, RoseSys.getCluHostServer(activeServerID));
                
            
            return false;
        }

        ClusterHostServer standby_server = RoseSys.getCluHostServer(standbyServerID);
        standby_server.load_connection_status();
        
        return true;
    }

    /**
     * Adds the dataset on the given server.
     * @param serverID
     * @param Rep_set
     * @return dataset ID, or -1 on failure
     */
    public int  saveRepset(int serverID, struct_client_dataset Rep_set) {
        // Sends the dataset to one server and returns the id from the result object. On failure it
        // logs to the detail panel, beeps and shows a dialog with the hex error code and its
        // localized text, then returns -1.
        PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_NEW_DATASET, Rep_set, RoseSys.getCluHostServer(serverID));
        // Both the normal failure path and an exception while building the message return -1.
        if (out.isFailed()) {
            paneldisplay.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
            try {
                Toolkit.getDefaultToolkit().beep();
                String ErrorKey = SysTools.getErrorKey(out.getError());
                Dlg.showMessage(this, RoseTools.toHexString(out.getError())
                        + GuiLanguageTools.install_online_message_multi_language(ErrorKey) + GuiLanguage.msgbox_new_dataset_failed, 0, GuiLanguage.msgbox_title_error.toString(), 0);
                return -1;
            } catch (Exception e) {
                Dlg.showMessage(this, "Exception at save dataset", 0, GuiLanguage.msgbox_title_error.toString(), 0);
                return -1;
            }
        }   
        // The cast expects a dataset id object on success.
        struct_dataset_id RepDatasetID = (struct_dataset_id) out.getObject();
        return RepDatasetID.getID();

    }

    /**
     * Prepares conn for the active server: a new connection (id -1) whose single host node is the
     * other server, using the active dataset id.
     */
    private void build_active_server_conn_value() 
	{
        // Id -1 asks the server for a new connection, even though conn was already sent once.
        conn.setConnectionID(-1);

        struct_host_node_list hostNodeList = new struct_host_node_list();
        
        struct_host_node hostNode = new struct_host_node();
        // Example: active = small, so the target is the big server.
        if (activeCluSrvID == smallCluSrvID) {
            hostNode.setTargetHostIdIn(RoseSys.getCluHostServer(bigCluSrvID).get_host_id());
            hostNode.setTargetName(RoseSys.getServerNameByCluSrvId(bigCluSrvID));
        }
        else
        {
            hostNode.setTargetHostIdIn(RoseSys.getCluHostServer(smallCluSrvID).get_host_id());
            hostNode.setTargetName(RoseSys.getServerNameByCluSrvId(smallCluSrvID));
        }

        hostNodeList.addHostNode(hostNode);
        
        conn.setHostNodeList(hostNodeList);
        // Must run after constructHADataset, because it reads the id that stage stored.
        conn.setDatasetID(activeDataSetID);
        conn.setOrphanedFileMoveTo(null);
    }

    /**
     * Prepares conn for the standby server: its single host node is the active server, and it uses
     * the standby dataset id.
     */
    private void build_standby_server_conn_value() 
    {

        conn.setConnectionID(-1);

        struct_host_node_list hostNodeList = new struct_host_node_list();
        struct_host_node hostNode = new struct_host_node();

        // Example: active = small, so the standby server's connection targets small.
        if (activeCluSrvID == smallCluSrvID)
        {
            hostNode.setTargetHostIdIn(RoseSys.getCluHostServer(smallCluSrvID).get_host_id());
            hostNode.setTargetName(RoseSys.getServerNameByCluSrvId(smallCluSrvID));
        }
        else
        {
            hostNode.setTargetHostIdIn(RoseSys.getCluHostServer(bigCluSrvID).get_host_id());
            hostNode.setTargetName(RoseSys.getServerNameByCluSrvId(bigCluSrvID));
        }

        hostNodeList.addHostNode(hostNode);
        
        conn.setHostNodeList(hostNodeList);
        // The standby connection refers to the dataset created on the standby server.
        conn.setDatasetID(standbyDataSetID);
        conn.setOrphanedFileMoveTo(null);
    }
    
    /**
     * Sends the finished job definition to the active server with command 2370, once both servers
     * are idle and a private net is up. A missing active server or a failed command returns false,
     * and a failed command logs its error.
     */
    private boolean constructApplicationService() 
    {
        struct_app_service_create  appServiceCreate = new struct_app_service_create();
        PrServerCmdResult out;

        // Idle first, then the heartbeat check; a down path is reported with the message for code
        // 1012.
        waiteIdle();
        // waitePathOk gives up after about 30 seconds.
        if(!waitePathOk())
        {
            paneldisplay.AddString(StructParamLog.getErrorStr(1012), true);
            return false;
        }

        // The job struct is wrapped before the default active server is chosen below.
        appServiceCreate.setJob(appServerObj);

        // Group info is reloaded on both servers just before the job is sent.
        RoseSys.getCluHostServer(smallCluSrvID).load_ha_group_info();
        RoseSys.getCluHostServer(bigCluSrvID).load_ha_group_info();

        // The default active server is a position within the pair: 0 when the name-smaller server
        // is active, 1 otherwise.
        if (smallCluSrvID == activeCluSrvID) 
        {
            appServerObj.getBase().setDefaultActiveServer(0);
        } 
        else
        {
            appServerObj.getBase().setDefaultActiveServer(1);
        }
 
        // The job goes only to the active server.
        ClusterHostServer server1 = RoseSys.getCluHostServer(activeCluSrvID);
        if(server1==null)
        {
            return false;
        }
        // Only success returns true; any other result is logged to the detail panel.
        out = server1.exeClusterServerAsyncCmd(2370, appServiceCreate, true, false);
        if (out.isSuccessful()) 
        {
            return true;
        }
        paneldisplay.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
        return false;
    }

    /**
     * Undoes the stages StartConstruct completed, in reverse order of creation: connections, then
     * datasets, then the private net. Each stage is undone only when its flag is set, and command
     * results are not checked.
     */
    private void delConstructObject()
    {
        int activeServerID = -1;
        int standbyServerID = -1;
        // Works out the active and standby ids the same way the build stages do, so each delete
        // goes to the server that holds the object.
        if (smallCluSrvID == activeCluSrvID) {
            activeServerID = smallCluSrvID;
            standbyServerID = bigCluSrvID;
        } else {
            activeServerID = bigCluSrvID;
            standbyServerID = smallCluSrvID;
        }
        // Each connection id is looked up by the job name on its own server, and the status is
        // reloaded after the delete.
        if (deleteConnection) {
            PrServerCmdResult out;
            struct_connection_id param = new struct_connection_id();
            ClusterHostServer _server = RoseSys.getCluHostServer(activeServerID);
            if (_server != null) {
                // Relies on initJob having given the job and the connection the same name.
                int value = _server.get_connection_id(appServerObj.getName());
                param.setConnID(value);
                out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT, param,
                		RoseSys.getCluHostServer(activeServerID));
                if (out.isSuccessful()) {
                }
                if (_server != null) {
                    _server.load_connection_status();
                }
            }

            // The standby server's connection is removed even if the active server was not found.
            _server = RoseSys.getCluHostServer(standbyServerID);
            if (_server!=null) {                
                int value = _server.get_connection_id(appServerObj.getName());
                param.setConnID(value);
                RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT, param,
                		RoseSys.getCluHostServer(standbyServerID));
                if (_server != null) {
                    _server.load_connection_status();
                }
            }
            
        }

        // Both datasets are deleted by the ids stored in constructHADataset.
        if (deleteHADataset) {
            struct_dataset_id param = new struct_dataset_id(activeDataSetID);
            //Delete the active server data set
            RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_DATASET
                    , param, RoseSys.getCluHostServer(activeServerID));

            //Delete the standby server data set
            param = new struct_dataset_id(standbyDataSetID);
            RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_DATASET
                    , param, RoseSys.getCluHostServer(standbyServerID));
            
        }

        // The private net is removed by the path name on both servers after waiting until both are
        // idle.
        if (deletePrivateNet) {
            //Delete the private net on both servers
            StructAnsiString oneString = new StructAnsiString();
            oneString.setString(path.GetName());
            // Waits for idle before the path deletes, as constructPrivateNet does before creating
            // the path.
            waiteIdle();
            ClusterHostServer _server = RoseSys.getCluHostServer(activeServerID);
            if(_server!=null)
            {
                _server.exeClusterServerAsyncCmd(2355, oneString, true, false);
            }

            _server = RoseSys.getCluHostServer(standbyServerID);
            if (_server != null) {
                _server.exeClusterServerAsyncCmd(2355, oneString, true, false);
            }
            
        }

    }
    /**
     * 
     * @return the result of configuration
     */
    
    private boolean StartConstruct()
    {
        // The stage markers are local and start false each time.
        boolean step0 = false;/*private path set*/
        boolean step1 = false;/*dataset set*/
        boolean step2 = false;/*connection set*/
        boolean step3 = false;/*job set*/
        
        // Only becomes true when all four stages succeed.
        boolean isAllConfigureComplete = false;
        ClusterHostServer _server1;
        ClusterHostServer _server2;

        // _server1 is the active server and _server2 the standby, whatever their name order.
        if (activeCluSrvID == smallCluSrvID) 
        {
            _server1 = RoseSys.getCluHostServer(smallCluSrvID);
            _server2 = RoseSys.getCluHostServer(bigCluSrvID);
        } 
        else
        {
            _server1 = RoseSys.getCluHostServer(bigCluSrvID);
            _server2 = RoseSys.getCluHostServer(smallCluSrvID);
        }
        // Both servers must exist, run the HA service and be online; otherwise nothing is built
        // and the offline message is logged.
        if (_server1 != null
                &&_server2 != null
                && _server1.isHaAlive()
                &&_server1.isServerOnline()
                &&_server2.isHaAlive()
                && _server2.isServerOnline()
                ) 
        {
            if(step0){paneldisplay.AddString("", true);}
            step0 = true;
            paneldisplay.AddString(GuiLanguage.wizard_detail_info_start_create_private_net.tag_s, true);
            // Each stage runs only after the one before it succeeded; the first failure logs that
            // stage's failure message and ends the build.
            if (constructPrivateNet()) 
            {
                paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_private_net_succ.tag_s, true);
                // The rollback flag is set as soon as a stage succeeds, so delConstructObject can
                // undo it if a later stage fails.
                deletePrivateNet = true;
                // The dataset stage waits until a private net is up on both servers.
                if(!waitePathOk())
                {
                    paneldisplay.AddString(StructParamLog.getErrorStr(1012), true);
                    return false;
                }

                /*step1*/
                if(step1){paneldisplay.AddString("", true);}
                step1=true;
                paneldisplay.AddString(GuiLanguage.wizard_detail_info_start_create_dataset.tag_s, true);
                // A false result from constructHADataset has already cleaned up its own partial
                // dataset.
                if (constructHADataset()) 
                {
                    paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s, true);          
                    deleteHADataset = true;
                    
                    /*step2*/
                    if(step2){paneldisplay.AddString("", true);}
                    step2=true;
                    paneldisplay.AddString(GuiLanguage.wizard_detail_info_start_create_conn.tag_s, true);
                    // A false result from constrctConnection has already removed any active-side
                    // connection it created.
                    if (constrctConnection()) 
                    {
                        paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s, true);           
                        deleteConnection = true;
                        
                        /*step3*/
                        if(step3){paneldisplay.AddString("", true);}
                        step3=true;
                        paneldisplay.AddString(GuiLanguage.wizard_detail_info_start_create_app_service.tag_s, true);
                        // The last stage; its success also prints two blank lines before the
                        // overall success message.
                        if (constructApplicationService()) 
                        {

                            paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s, true);

                            paneldisplay.AddString("", true);
                            paneldisplay.AddString("", true);
                            
                            paneldisplay.AddString(GuiLanguage.wizard_detail_info_all_configure_succ.tag_s, true);
                            isAllConfigureComplete = true;

                        }
                        else
                        {
                            paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s, true);
                        }
                    }
                    else
                    {
                        paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_conn_faild.tag_s, true);
                    }
                } 
                else
                {
                    paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s, true);
                }
            } 
            else 
            {
                paneldisplay.AddString(GuiLanguage.wizard_detail_info_create_private_net_faild.tag_s, true);
            }
        } 
        else 
        {
            paneldisplay.AddString(GuiLanguage.wizard_detail_info_server_off_line_or_ha_trouble.tag_s, true);
        }

        // executeCommand turns a false result into a rollback.
        return isAllConfigureComplete;
    }

    /**
     * Moves back one step without blocking on validation. The current panel gets a lenient check,
     * its input is committed anyway, and the check's result is only recorded in the tree. The
     * license step is passed over when no license is needed.
     */
    public void btn_Previous_actionPerformed(ActionEvent event) {
        //Verify whether the current panel input data is valid
        int cachedIndex = currentStepIndex;
        boolean valid;
        WizardStepPanel currentPanel = getStepPanel(cachedIndex);
        // A lenient check: the result marks the node but does not stop the move.
        valid = currentPanel.checkDataValidity(false);

        // The return value is ignored, so the move back happens even if the commit fails.
        updateData(currentPanel, false);

        setTreeNodeValid(cachedIndex, valid);
        // Recomputed because the license panel's state can add or remove step 3.
        currentWizardPath = getCurrentWizardPath(currentPanel, PATH_OP_UPDATE);
        cachedIndex = getShouldDisplayStepPanel(cachedIndex, false);
        //No previous step
        if (cachedIndex == INDEX_INVALID_PANEL) {
            return;
        }
        WizardStepPanel stepPanel = getStepPanel(cachedIndex);
        
        // Example: going back from step 4 on path [0,1,2,3,4,5] gives 3, and it becomes 2 when
        // needCheckLicense is false.
        if(cachedIndex==INDEX_SELECT_VERIFY_LICENSE_PANEL)
        {

                if(!panelLicense.needCheckLicense(smallCluSrvID, bigCluSrvID))
                {
                    stepPanel = getStepPanel(INDEX_SELECT_TAR_SERVER_PANEL);
                    cachedIndex=INDEX_SELECT_TAR_SERVER_PANEL;
                }
            
        }
        
        // The earlier panel is shown as it was left; initStepPanel is not called for it.
        initPanel(stepPanel, false);
        showStepPanel(stepPanel);
        adjustTree();
        int lastArriveStep = getLastArrivedStep(false);
        // Clears any forced Next state so adjustBtnState sets Next by position.
        isNextButtonStateSet = false;
        adjustBtnState(stepPanel, lastArriveStep);
    }

    /**
     * Clears the arrived state of every path step from begineIndex on, then rebuilds the tree.
     * Steps before it keep their state.
     */
    public void clearStepArrived(int begineIndex, boolean onlyAppend) {
        int i = 0;
        // Relies on the path being ascending: it skips entries below begineIndex. Example: path
        // [0,1,2,4,5] with begineIndex 3 starts clearing at 4.
        while ((i < currentWizardPath.length) && (currentWizardPath[i] < begineIndex)) {
            i++;
        }
        // onlyAppend is passed on to each panel's clearArrived unchanged.
        for (; i < currentWizardPath.length; i++) {
            getStepPanel(currentWizardPath[i]).clearArrived(onlyAppend);
        }
        // The tree is rebuilt once after all panels have been cleared.
        adjustTree();
    }

    @Override
    public void contentDataChanged(WizardStepPanel panel) {
        // Notices during construction are ignored until showFirstStep has finished.
        if (!isShowing) {
            return;
        }
        // Finds the step after the changed panel; on the last step this is INDEX_INVALID_PANEL and
        // nothing happens.
        int cachedIndex = getShouldDisplayStepPanel(panel.getStepIndex(), true);
        if (cachedIndex < INDEX_WELCOME_PANEL || cachedIndex > max_Steps) {
            return;
        }
        WizardStepPanel oldStep = getStepPanel(cachedIndex);
        // The step that used to follow loses its arrived mark, so the user has to pass through it
        // again after the change.
        oldStep.clearArrived(true);
        // The change may add or remove the license step, so the path is rebuilt with
        // PATH_OP_CHANGED.
        int[] path = getCurrentWizardPath(panel, PATH_OP_CHANGED);
        // Compared before currentWizardPath is replaced.
        boolean isPathChanged = isWizardPathChanged(path);
        currentWizardPath = path;
        cachedIndex = getShouldDisplayStepPanel(panel.getStepIndex(), true);
        if (cachedIndex < INDEX_WELCOME_PANEL || cachedIndex > max_Steps) {
            return;
        }
        WizardStepPanel p = getStepPanel(cachedIndex);
        // With a new path, the new next step is reverted; otherwise the old next step gets its
        // mark back through revertAddArrived.
        if (isPathChanged) {
            p.revertAddArrived();
        } else {
            oldStep.revertAddArrived();
        }
        adjustBtnState(p, getLastArrivedStep(true));
        adjustTree();
    }

    /**
     * Used when a tree click jumps to a later step: the current panel must pass a strict check and
     * its commit must succeed.
     */
    private boolean DealBackwardSkip(int step) {
        return dealFinishStepPanelConfig(step, true, true);
    }

    /**
     * Closes the dialog after a successful build; otherwise starts a new worker thread that runs
     * run(), so the build does not run on the calling thread.
     */
    private void dealFinishEvent() {
        if (wizardFinshed) {
            releaseWizardDialog();
        } else {
        	wizardFinshed=false;
            // Each Finish press before success starts a fresh thread.
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Commits one panel for a tree jump. With needCheckData it first runs a strict check and stops
     * on failure. The path is recomputed after the commit, even when the commit reports an error.
     */
    public boolean dealFinishStepPanelConfig(int step, boolean needCheckData, boolean isNext) {
        boolean b = true;
        WizardStepPanel panel = getStepPanel(step);
        if (needCheckData) {
            b = panel.checkDataValidity(true);
            setTreeNodeValid(step, b);
            if (!b) {
                return b;
            }
        }
        //if step config has error, skip to finish, update dateSource will return error
        boolean isError = updateData(panel, isNext) != 0;
        currentWizardPath = getCurrentWizardPath(panel, PATH_OP_UPDATE);  // it will change the current path index
        // A commit error fails the call only when the data was checked; otherwise it is ignored
        // and true is returned.
        if (isError) {
            if (needCheckData) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used when a tree click goes to an earlier step. A lenient check must pass, and then the
     * commit runs without a second check.
     */
    private boolean DealForwardSkip(int step) {
        WizardStepPanel panel = getStepPanel(step);
        if (panel == null) {
            return false;
        }
        // A null panel or a failed lenient check stops the move back.
        boolean b = panel.checkDataValidity(false);
        setTreeNodeValid(step, b);
        if (!b) {
            return false;
        }
        // needCheckData is false, so a commit error here does not make the call fail.
        return dealFinishStepPanelConfig(step, false, false);
    }

    /**
     * Removes tree nodes from the end back to node_index: the node with that step itself only when
     * includeSelf is true. It relies on children being sorted by step. Example: children
     * [0,1,2,4,5] and deleteBackNode(3, true) remove 5 and 4, then stop at 2.
     */
    private void deleteBackNode(int node_index, boolean includeSelf) {
        int cnt = root.getChildCount();
        for (int i = cnt - 1; i >= 0; i--) {
            TreeStepNode node = (TreeStepNode) root.getChildAt(i);
            if (node != null) {
                int step = node.getStep();
                // The first node below the limit ends the walk, because every earlier child is
                // smaller too.
                if ((step < node_index) || ((step == node_index) && (!includeSelf))) {
                    break;
                }
                model.removeNodeFromParent(node);
            }
        }
    }

    /**
     * Any size below the minimum is replaced by the minimum.
     */
    void dlgWizard_componentResized(ComponentEvent event) {
        if ((this.getWidth() < dlg_width) || (this.getHeight() < dlg_height)) {
            setSize(dlg_width, dlg_height);
            return;
        }
    }

    /**
     * Runs on the worker thread. It adjusts the server group and then builds every object,
     * returning 0 on success and -1 on failure. A failed build is rolled back, a message is shown,
     * and Finish is enabled again so the user can retry.
     */
    public int executeCommand() {
        paneldisplay.AddString(GuiLanguage.wizard_detail_info_start_configure.tag_s, true);

        // Failing here returns before anything is created, so no rollback is needed.
        if(!adjustGroupInfo())
        {
            paneldisplay.AddString("Group Adjust faild", true);
            return -1;
        }

        // The build result also becomes the wizard's finished state.
        wizardFinshed = StartConstruct();

        paneldisplay.AddString(GuiLanguage.wizard_detail_info_end_configure.tag_s, true);

        if(!wizardFinshed)
        {
            // Undoes only the stages whose delete flags StartConstruct set.
            delConstructObject();
            Dlg.showMessage(this,
                    GuiLanguage.msgbox_wizard_config_faild.tag_s,
                    0,
                    GuiLanguage.msgbox_title_message.tag_s, 1);
            // run() sets the other buttons from the -1 result.
            btn_finish.setEnabled(true);
            return -1;
        }
        return 0;
    }

    /**
     * Sleeps 2 seconds, then checks both servers, and repeats for as long as either one reports
     * the HA service busy. It always sleeps at least once.
     */
    private void waiteIdle()
    {
        do
        {
            try 
            {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }while(!RoseSys.getCluHostServer(smallCluSrvID).isHaServerIdle()||!RoseSys.getCluHostServer(bigCluSrvID).isHaServerIdle());
    }

    /**
     * Polls every 2 seconds for a private net that both servers report in state 1. It returns
     * false on the 16th wake-up, after 15 checks, about 30 seconds.
     */
    private boolean waitePathOk()
    {
        boolean isOk = false;
        int count = 0;
        struct_status_info status1;
        struct_status_info status2;
        do
        {
            try
            {
                // An interrupt is printed and the poll goes on without sleeping the full time.
                Thread.sleep(2000);
                count++;
            } 
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // count is raised before the check, so the limit applies even when a sleep is
            // interrupted.
            if(count>15)
            {
                return false;
            }

            status1 = RoseSys.getCluHostServer(smallCluSrvID).getHaStatusInfo();
            status2 = RoseSys.getCluHostServer(bigCluSrvID).getHaStatusInfo();
            isOk = false;
            // The same position i is read from both servers, so the nets are expected at matching
            // positions on both sides.
            for (int i = 0; i < status1.getPrivateNetCount(); i++)
            {
                if (status1.getPrivateNetState(i) == 1) 
                {
                    if (status2.getPrivateNetState(i) == 1) 
                    {
                        isOk = true;
                    }
                }
            }
        } while (!isOk);

        return true;
    }

    public void exitWizard() {
    }

    /**
     * Hook that releaseWizardDialog asks before closing an unfinished wizard; here it always
     * agrees.
     */
    protected boolean ensureToExitWizard() {
        return true;
    }

    /**
     * Finishing is allowed only on the final step of the path.
     */
    public int getCanFinishStepIndex() {
        return getFinishStepIndex();
    }

    /**
     * Returns one of two fixed, ascending paths. The license step is left out when panelLicense
     * passes its lenient check. Both arguments are ignored. Other methods rely on the ascending
     * order when they search the path.
     */
    protected /* sub-classes can overide this method to implement complex navigating path */int[] getCurrentWizardPath(WizardStepPanel panel, int op) {
        // Example: with a valid license panel the path is [0,1,2,4,5]; otherwise [0,1,2,3,4,5].
        if (panelLicense.checkDataValidity(false)) {
            return new int[]{INDEX_WELCOME_PANEL, INDEX_SELECT_SRC_SERVER_PANEL, INDEX_SELECT_TAR_SERVER_PANEL
                	,INDEX_SELECT_SET_JOB_PANEL
                    , INDEX_SELECT_DISPLAY_PANEL};
        } else {
            return new int[]{INDEX_WELCOME_PANEL, INDEX_SELECT_SRC_SERVER_PANEL, INDEX_SELECT_TAR_SERVER_PANEL,INDEX_SELECT_VERIFY_LICENSE_PANEL
                	,INDEX_SELECT_SET_JOB_PANEL
                    , INDEX_SELECT_DISPLAY_PANEL};
        }
    }

    /**
     * 5 for both paths; it requires currentWizardPath to be set, which showFirstStep does.
     */
    public int getFinishStepIndex() {
        return currentWizardPath[currentWizardPath.length - 1];
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    /**
     * @return position of the first node whose step is greater than p_index, or the end
     */
    private int getInsertNodeIndex(int p_index) {
        // Example: children with steps [0,1,4] and p_index 2 give position 2, before step 4.
        int cnt = root.getChildCount();
        if (cnt == 0) {
            return 0;
        }
        // Relies on the children being sorted by step, which every insert in this class keeps.
        for (int i = 0; i < cnt; i++) {
            TreeStepNode node = (TreeStepNode) root.getChildAt(i);
            if (node.getStep() > p_index) {
                return i;
            }
        }
        return cnt;
    }

    /**
     * @param judgeAditionalFlag
     * @return last arrived step or the last passed step's index
     */
    private int getLastArrivedStep(boolean judgeAditionalFlag) {
        // Walks the on-path steps from the first one and stops at the first panel not yet arrived.
        // It returns the index of the last panel it looked at. Example with path [0,1,2,4,5] where
        // 0, 1 and 2 are arrived: the result is 4. When all have arrived, the result is 5.
        WizardStepPanel stepPanel = null;
        int lastArriveStep = -1;
        // Starts at the welcome index when a welcome step exists, else at the first path entry.
        int i = welcomeStep != null ? INDEX_WELCOME_PANEL : currentWizardPath[0];
        for (; i < max_Steps; i++) {
            if (isCurrentPathPanel(i)) {
                stepPanel = getStepPanel(i);
                // judgeAditionalFlag is passed to isArrived unchanged.
                if (!(stepPanel.isArrived(judgeAditionalFlag))) {
                    break;
                }
            }
        }
        // Only when no on-path step was examined does the result fall back to i - 1.
        if (stepPanel != null) {
            lastArriveStep = stepPanel.getStepIndex();
        } else {
            lastArriveStep = i - 1;
        }
        return lastArriveStep;
    }

    public int getMaxSteps() {
        return max_Steps; 
    }
    /**
     * return which step panel should be displayed
     * */
    public int getShouldDisplayStepPanel(int stepIndex, boolean isNext) {
        // Finds the first path position whose step equals or exceeds stepIndex, then picks the
        // step before or after it. It returns INDEX_INVALID_PANEL when there is nothing in that
        // direction.
        boolean haveWelcome = (welcomeStep != null);
        // Next from the welcome step goes to the first path entry, and Previous from it leads
        // nowhere.
        if ((stepIndex == INDEX_WELCOME_PANEL) && haveWelcome) {
            return isNext ? currentWizardPath[0] : INDEX_INVALID_PANEL;
        }
        int i = 0;
        // Example with path [0,1,2,4,5]: next from 2 stops at position 2 and returns 4. Next from
        // 3, which is not on the path, stops at position 3 and returns 4 directly. Previous from 3
        // returns 2.
        while (i < currentWizardPath.length) {
            // Skips every entry below stepIndex.
            if ((currentWizardPath[i] != stepIndex) && (currentWizardPath[i] <= stepIndex)) {
                i++;
                continue;
            }
            // At the first entry there is nothing earlier except a welcome step.
            if ((i == 0) && (!isNext)) {
                return haveWelcome ? INDEX_WELCOME_PANEL : INDEX_INVALID_PANEL;
            }
            // Next from the last entry returns INDEX_INVALID_PANEL, which keeps Next from going
            // past the finish step.
            if ((i == currentWizardPath.length - 1) && isNext) {
                return INDEX_INVALID_PANEL;
            }
            // When stepIndex is not on the path, the next larger entry is the next step.
            if ((currentWizardPath[i] > stepIndex) && isNext) {
                return currentWizardPath[i];
            }
            // Otherwise the entry equals stepIndex, so the neighbour on the chosen side is
            // returned.
            return isNext ? currentWizardPath[i + 1] : currentWizardPath[i - 1];
        }
        // Reached when every entry is below stepIndex.
        return INDEX_INVALID_PANEL;
    }

    private TreeStepNode getStepNode(int index) {
        // Linear search over the sorted children; it returns null as soon as a node with a larger
        // step is met.
        int cnt = root.getChildCount();
        if (cnt == 0) {
            return null;
        }
        for (int i = 0; i < cnt; i++) {
            TreeStepNode node = (TreeStepNode) root.getChildAt(i);
            // The sort order allows the early exit: no later node can match.
            if (node.getStep() > index) {
                return null;
            }
            if (node.isThis(index)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Looks the panel up by position in pl_swap. An index outside 0 to 5, including -1, makes
     * getComponent throw ArrayIndexOutOfBoundsException.
     */
    public WizardStepPanel getStepPanel(int index) {
        return (WizardStepPanel) pl_swap.getComponent(index);
    }

    /**
     * Connects the tree to the shared model and renderer and adds selection and mouse-motion
     * listeners, then fills in the nodes.
     */
    private void initNavigationTree() {
        tr_step.setModel(model);
        tr_step.setCellRenderer(renderer);
        // Single selection, so each click names exactly one target step for tr_step_valueChanged.
        tr_step.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tr_step.addTreeSelectionListener(new dlg_wizard_tr_step_treeSelectionAdapter(this));
        tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(this));
        initTreeNode();
    }
      //this action has no sense,prepare for complex extend.

    public int initPanel(WizardStepPanel panel, boolean isNext) {
        // Both branches return the panel's own step index and change nothing.
        if (isNext && (panel.getStepIndex() == INDEX_SELECT_SRC_SERVER_PANEL)) {
        	
        	
            return panel.getStepIndex();
        } else {
            return panel.getStepIndex();
        }
    }

    /**
     * Removes every node, then adds the welcome node if there is one and one node per path entry
     * in order. The arrived mark carries forward: after the first step that is not arrived, every
     * later node is marked not arrived. Validity is checked, leniently, only for arrived nodes.
     */
    private void initTreeNode() {
        TreeStepNode node = null;
        boolean arrived = true;
        int count = root.getChildCount();
        // The first child is removed each time, because removal shifts the rest down.
        for (int i = 0; i < count; i++) {
            model.removeNodeFromParent((TreeStepNode) root.getChildAt(0));
        }
        //Welcome step info get
        if (welcomeStep != null) {
            // A welcome node's own arrived state also decides whether the path nodes can count as
            // arrived.
            node = new TreeStepNode(welcomeStep.getStepName(), welcomeStep.getStepIndex());
            arrived = welcomeStep.isArrived(true);
            node.setArrived(arrived);
            if (arrived) {
                node.setValid(welcomeStep.checkDataValidity(false));
            }
            model.insertNodeInto(node, root, root.getChildCount());
        }
        //Insert data nodes
        if (this.currentWizardPath != null) {
            // Example: steps 0 and 1 arrived, step 2 not, step 4 arrived: nodes 2 and 4 are both
            // marked not arrived.
            for (int i = 0; i < currentWizardPath.length; i++) {
                WizardStepPanel step = getStepPanel(currentWizardPath[i]);
                node = new TreeStepNode(step.getStepName(), step.getStepIndex());
                // Once arrived turns false it stays false, so later panels are not asked.
                if (arrived) {
                    arrived = step.isArrived(true);
                }
                node.setArrived(arrived);
                // Only arrived nodes get a validity mark.
                if (arrived) {
                    node.setValid(step.checkDataValidity(false));
                }
                model.insertNodeInto(node, root, root.getChildCount());
            }
        }
    }

    /**
     * Adds a node for p_index at its sorted position, or renames the existing node, and selects it
     * when asked.
     */
    private void insertNodeToTree(int p_index, boolean needChangeSelectNode) {
        TreeStepNode node = getStepNode(p_index);
        WizardStepPanel stepPanel = getStepPanel(p_index);
        String string = stepPanel.getStepName();
        if (node == null) {
            node = new TreeStepNode(string, p_index);
            // Inserting at the sorted position keeps the order that getStepNode and deleteBackNode
            // rely on.
            int index = getInsertNodeIndex(p_index);
            model.insertNodeInto(node, root, index);
        } else {
            node.setString(string);
        }
        // Changing the selection fires the tree selection listener.
        if (needChangeSelectNode) {
            tr_step.setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /**
     * @param stepIndex    - as the name shown
     * @return             - if the step is included in the wizard path
     */
    public boolean isCurrentPathPanel(int stepIndex) {
        if ((stepIndex == INDEX_WELCOME_PANEL) && (welcomeStep != null)) {
            return true;//always return true if there is a welcome panel
        }
        // Requires currentWizardPath to be set.
        for (int i = 0; i < currentWizardPath.length; i++) {
            if (stepIndex == currentWizardPath[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Element-wise comparison: a path with or without the license step counts as changed.
     */
    private boolean isWizardPathChanged(int[] path) {
        return !Arrays.equals(path, currentWizardPath);
    }

    /**
     * Registers a panel, raises max_Steps by one and sets minInvalidStep to max_Steps, the value
     * that means "no invalid step". A null panel is ignored.
     */
    public void PanelAdd(WizardStepPanel panel) {
        if (panel != null) {
            showPanels.add(panel);
            // max_Steps counts registrations on top of its starting value of 6.
            max_Steps++;
            // Any earlier invalid-step record is dropped.
            minInvalidStep = max_Steps;
        }
    }

    /**
     * Installs the glass pane, button and resize listeners, fixes the dialog size and centres it
     * on the screen, then registers the six step panels in index order.
     */
    private void put_component() {
        MouseAdapter ma = new MouseAdapter() {
        };
        KeyAdapter ka = new KeyAdapter() {
        };
        // The empty mouse listener makes the visible glass pane receive clicks, so they do not
        // reach the controls beneath it.
        this.setGlassPane(m_glass);
        m_glass.setOpaque(false);
        m_glass.addMouseListener(ma);
        m_glass.addKeyListener(ka);
        m_glass.setVisible(false);
        // Not resizable, so the minimum-size handler acts only on size changes made in code.
        this.setResizable(false);

        SymComponent aSymComponent = new SymComponent();

        SymAction lSymAction = new SymAction();
        btn_previous.addActionListener(lSymAction);
        btn_next.addActionListener(lSymAction);
        btn_finish.addActionListener(lSymAction);
        btn_cancel.addActionListener(lSymAction);
        this.addComponentListener(aSymComponent);
        setSize(dlg_width, dlg_height);
        setLocationRelativeTo(null);
        this.addComponentListener(new dlg_wizard_this_componentAdapter(this));
        this.addWindowListener(new dlgWizard_windowsAdapter(this));
        // Registered in the order of their step indices.
        PanelAdd(panelWelcome);
        PanelAdd(panelSrcServer);
        PanelAdd(panelDestServer);
        PanelAdd(panelLicense);
        PanelAdd(panelJob);
        PanelAdd(paneldisplay);
    }

    /**
     * Runs the build on the worker thread started by dealFinishEvent. Navigation is locked while
     * it runs. Afterwards a failure unlocks the buttons for another try, and a success leaves only
     * a Close button.
     */
    @Override
    public void run() {
        btn_next.setEnabled(false);
        btn_previous.setEnabled(false);
        btn_finish.setEnabled(false);
        // The tree is disabled too, so a step jump cannot start during the build.
        tr_step.setEnabled(false);
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The glass pane blocks mouse input until the build ends.
        m_glass.setVisible(true);
        int result = 0;
        // The finally block hides the glass pane even if executeCommand throws; the cursor and
        // buttons are then left as set above.
        try {
            result = executeCommand();
        } finally {
            m_glass.setVisible(false);
        }
        // The cursor and buttons are restored only after a normal return.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btn_finish.requestFocus();
        // On failure, Previous is enabled on any step after 0 and Next on any step but the finish
        // step, and Finish stays on for a retry.
        if (result == -1) {
            btn_next.setEnabled(currentStepIndex != getFinishStepIndex());
            btn_previous.setEnabled(currentStepIndex > 0);
            btn_finish.setEnabled(true);
            tr_step.setEnabled(true);
        } else {
            // Marks the wizard finished, so the next Finish press closes the dialog and cancel no
            // longer asks.
            wizardFinshed = true;
            btn_next.setEnabled(false);
            btn_previous.setEnabled(false);
            btn_cancel.setEnabled(false);
            btn_finish.setEnabled(true);
            // The button keeps its action handler; only the text and mnemonic change, and the
            // meaning changes through wizardFinshed.
            btn_finish.setText((null != close_str && !close_str.isEmpty()) ? close_str : "Close");
            btn_finish.setMnemonic('C');
            // Without a success panel this also closes the dialog.
            showSuccessPanel();
        }
    }

    /**
     * Does nothing when the step has no node, for example when it was trimmed from the tree.
     */
    private void selectNode(int index) {
        TreeStepNode node = getStepNode(index);
        if (node == null) {
            return;
        }
        tr_step.setSelectionPath(new TreePath(node.getPath()));
    }

    /**
     * Disabling marks the state as forced, so the next adjustBtnState keeps it. Enabling does not
     * clear the mark.
     */
    public void setButtonNextEnable(boolean b) {
        // setNextButtonEnable, by contrast, never sets the mark.
        if (!b) {
            isNextButtonStateSet = true;
        }
        btn_next.setEnabled(b);
    }

    public void setCloseBtnText(String text) {
        close_str = text;
    }

    /**
     * A null font is ignored.
     */
    public void setStepTitleFont(Font font) {
        if (font != null) {
            lb_step_title.setFont(font);
        }
    }

    /**
     * The panel is shown by showSuccessPanel after a successful build.
     */
    public void setSuccessPanel(WizardStepPanel panel) {
        successPanel = panel;
    }

    /**
     * Marks the tree node of a step valid or invalid and keeps track of the smallest invalid step.
     */
    private boolean setTreeNodeValid(int index, boolean value) {
        // Returns the value it was given, so callers can use it directly in a condition.
        TreeStepNode node = getStepNode(index);
        if (node != null) {
            node.setValid(value);
        }
        // An invalid step lowers minInvalidStep to the smallest invalid index seen.
        if (!value) {
            minInvalidStep = minInvalidStep > index ? index : minInvalidStep;
        } else {
            // && binds tighter than ||. The record is cleared when this step was the recorded one,
            // or when the recorded step is a real index that has left the path. Example:
            // minInvalidStep 3 on path [0,1,2,4,5], and step 4 found valid, resets it to
            // max_Steps.
            if ((minInvalidStep == index) || (minInvalidStep < max_Steps) && (!isCurrentPathPanel(minInvalidStep))) {
                minInvalidStep = max_Steps;
            }
        }
        return value;
    }

    /**
     * Sets the sizes of the spacers that move the tree down and right inside the image; zero or
     * negative values are ignored.
     */
    public void setTreeLocation(int left, int top) {
        if (top > 0) {
            pl_treeTop.setMinimumSize(new Dimension(0, top));
            pl_treeTop.setMaximumSize(new Dimension(0, top));
            pl_treeTop.setPreferredSize(new Dimension(0, top));
        }
        if (left > 0) {
            pl_treeLeft.setMinimumSize(new Dimension(left, 0));
            pl_treeLeft.setMaximumSize(new Dimension(left, 0));
            pl_treeLeft.setPreferredSize(new Dimension(left, 0));
        }
    }

    /**
     * The icons are set through a static call on the renderer class, not on this dialog's renderer
     * instance.
     */
    public void setWizardImage(ImageIcon leftImage, ImageIcon imageActive, ImageIcon imageArrive, ImageIcon imageNotArrive, ImageIcon imageInValid) {
        imagePanel1.setBakgroudImgae(leftImage);
        // A null icon is passed through as given.
        WizardStepTreeRenderer.setIcon(imageActive, imageArrive, imageNotArrive, imageInValid);
    }

    /**
     * A non-positive width or height keeps the current value; the dialog is resized either way.
     */
    public void setWizardSize(int dlgWidth, int dlgHeight) {
        if (dlgWidth > 0) {
            this.dlg_width = dlgWidth;
        }
        if (dlgHeight > 0) {
            this.dlg_height = dlgHeight;
        }
        setSize(dlg_width, dlg_height);
    }

    /**
     * @param welcomePanel the welcome step, or null for none
     */
    public void setWizardWelcomeStep(WizardStepPanel welcomePanel) {
        // Puts a new welcome panel into the registration list at the old welcome's position. A
        // null panel clears the welcome step.
        if (welcomePanel != null) {
            // When there was no welcome step before, the index is not found and the new panel is
            // not added to the list.
            int index = showPanels.indexOf(welcomeStep);
            welcomeStep = welcomePanel;
            if (index >= 0) {
                showPanels.removeElementAt(index);
                showPanels.insertElementAt(welcomeStep, index);
            }
        } else {
            this.welcomeStep = null;
        }
    }

    /**
     * Computes the first path, shows the welcome panel or the first path entry, builds the tree
     * and disables Previous and Finish. The path must exist before anything else reads it.
     */
    public void showFirstStep() {
        WizardStepPanel panel = welcomeStep;
        // Passes a null panel with PATH_OP_INIT; this class's path choice ignores both.
        currentWizardPath = getCurrentWizardPath(null, PATH_OP_INIT);
        if (panel == null) {
            panel = getStepPanel(currentWizardPath[0]);
        }
        initPanel(panel, true);
        // Marked arrived before it is shown; showStepPanel would also do so unless this panel is
        // already on display.
        panel.setArrived();
        showStepPanel(panel);
        adjustTree();
        btn_previous.setEnabled(false);
        btn_finish.setEnabled(false);
        // Set last, so contentDataChanged ignores notices from the setup above.
        isShowing = true;
    }

    /**
     * Makes a panel the current step: it marks it arrived, sets currentStepIndex, sets the title
     * and flips the card by step name.
     */
    private void showStepPanel(WizardStepPanel panel) {
        // Showing the panel already on display does nothing, so its title and arrived state are
        // not refreshed.
        if (this.currentShowStepPanel == panel) {
            return;
        }
        panel.setArrived();
        currentShowStepPanel = panel;
        currentStepIndex = panel.getStepIndex();
        lb_step_title.setText(panel.getStepTitle());
        // The card switch is done under the AWT tree lock.
        synchronized (getTreeLock()) {
            swapManager.show(pl_swap, panel.getStepName());
        }
    }

    /**
     * Shows the success panel if one is set; otherwise disables the current panel and closes the
     * dialog.
     */
    private void showSuccessPanel() {
        if (this.successPanel != null) {
            showStepPanel(successPanel);
        } else {
            // Disabling the current panel before the close keeps it from taking input while the
            // dialog goes away.
            currentShowStepPanel.setEnabled(false);
            releaseWizardDialog();
        }
        btn_finish.requestFocus();
    }

    /**
     * Gives Next the focus when the dialog becomes visible.
     */
    public void this_componentShown(ComponentEvent event) {
        btn_next.requestFocus();
    }

    /**
     * Shows a hand cursor over any node other than the selected one, as a hint that clicking it
     * jumps there. A disabled tree keeps the cursor unchanged.
     */
    public void tr_step_mouseMoved(MouseEvent event) {
        if (!tr_step.isEnabled()) {
            return;
        }
        int x = event.getX();
        int y = event.getY();
        TreePath path = tr_step.getPathForLocation(x, y);
        TreePath selPath = tr_step.getSelectionPath();
        // Both paths must exist: outside the rows, or with no selection, the default cursor is
        // used.
        if (path != null && selPath != null) {
            if (path.getLastPathComponent() != selPath.getLastPathComponent()) {
                tr_step.setCursor(new Cursor(Cursor.HAND_CURSOR));
                return;
            }
        }
        tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }


    /**
     * Handles a click on a tree node as a jump to that step. Forward jumps must commit the current
     * step and pass every step in between; backward jumps commit leniently. A jump that is refused
     * puts the selection back on the current step.
     */
    public void tr_step_valueChanged(TreeSelectionEvent event) {

        TreePath treePath = event.getNewLeadSelectionPath();
        if (treePath == null) {
            return;
        }
        TreeStepNode node = (TreeStepNode) treePath.getLastPathComponent();
        if (node == null) {
            return;
        }
        // Step of the selected node
        int index = node.getStep();
        // Saved before any setTreeNodeValid call below can change minInvalidStep.
        int firstInvalidStepIndex = minInvalidStep;
        // A jump needs the target to be arrived and one of three things. Either the target is not
        // past the recorded invalid step, or that step has left the path, or a strict recheck of
        // that step now passes. The recheck runs only when the first two fail.
        if (node.isArrived() && ((index <= minInvalidStep) || !isCurrentPathPanel(minInvalidStep)
                || setTreeNodeValid(firstInvalidStepIndex, getStepPanel(firstInvalidStepIndex).checkDataValidity(true)))) {
            // Clicking the current step does nothing.
            if (index == currentStepIndex) {
                return;
            }
            // Forward: the current step must pass a strict check and commit first.
            if (index > currentStepIndex) {
                boolean flag = true;
                // The strict check also updates the current step's node and the invalid-step
                // record.
                flag = DealBackwardSkip(currentStepIndex);
                if (flag) {
                    // Each on-path step between current and target must be arrived and pass a
                    // lenient check. The recorded invalid step, just rechecked above, is skipped.
                    // Example: from 1 to 4 on path [0,1,2,4,5], only step 2 is examined.
                    for (int i = currentStepIndex + 1; i < index; i++) {
                        if (!isCurrentPathPanel(i)) {
                            continue;
                        }
                        // A step never reached blocks the jump, even if its data would pass.
                        if (!(getStepPanel(i).isArrived(false))) {
                            flag = false;
                            break;
                        } else if ((i != firstInvalidStepIndex) && !setTreeNodeValid(i, getStepPanel(i).checkDataValidity(false))) {
                            flag = false;
                            break;
                        }
                    }
                }
                // A refused jump puts the selection back on the current step's node.
                if (!flag) {
                    node = getStepNode(currentStepIndex);
                    if (node != null) {
                        tr_step.setSelectionPath(new TreePath(node.getPath()));
                    }
                    return;
                }

            } else {
                // Backward: a lenient commit of the current step whose result does not stop the
                // move.
                DealForwardSkip(currentStepIndex);
            }
            // The target panel is shown as it was left; initStepPanel is not called here, unlike
            // on Next.
            WizardStepPanel stepPanel = getStepPanel(index);
            initPanel(stepPanel, false);
            showStepPanel(stepPanel);
            adjustTree();
            int lastArriveStep = getLastArrivedStep(false);
            tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            adjustBtnState(stepPanel, lastArriveStep);
            return;
        }
        // Reached when the target is not arrived or the invalid step still fails; the selection
        // goes back to the current node.
        tr_step.setSelectionPath(new TreePath(getStepNode(currentStepIndex).getPath()));
    }

    /**
     * Closing the window behaves like a confirmed cancel: no question is asked.
     */
    public void windowClosing(WindowEvent e) {
        releaseWizardDialog();
    }

    /**
     * Calls the exit hook after the dialog is closed.
     */
    public void windowClosed(WindowEvent e) {
        exitWizard();
    }

    /**
     * Scales the dialog and the image panel by zoomWidth / dlg_width. Example: 700 wide to 875 is
     * 1.25, so 700 × 500 becomes 875 × 625 and the image 178 × 435 becomes 222 × 543, since the
     * cast rounds down.
     */
    public void zoomMatchWidth(int zoomWidth) {
        float zoom = 0;
        if (zoomWidth > 0) {
            // Float division; a non-positive width changes nothing.
            zoom = (float) zoomWidth / dlg_width;
            dlg_height = (int) (dlg_height * zoom);
            dlg_width = (int) (dlg_width * zoom);
            setSize(dlg_width, dlg_height);
            image_size = new Dimension((int) (image_size.width * zoom), (int) (image_size.height * zoom));
            imagePanel1.setMinimumSize(image_size);
            imagePanel1.setMaximumSize(image_size);
            imagePanel1.setPreferredSize(image_size);
        }
    }

    /**
     * Hides and disposes the dialog unless the wizard is unfinished and ensureToExitWizard
     * refuses; in this class it never refuses.
     */
    private void releaseWizardDialog() {
        // Once the build has succeeded, the hook is not asked.
        if (!wizardFinshed && !ensureToExitWizard()) {
            return;
        }
        setVisible(false);
        this.dispose();
    }

    /**
     * Finds the exact path entry begineIndex and reverts the added arrived state of it and every
     * later entry, then rebuilds the tree.
     */
    public void revertStepAddArrived(int begineIndex) {
        int i = 0;
        // Unlike clearStepArrived, this needs an exact match: an index not on the path reverts
        // nothing.
        while ((i < currentWizardPath.length) && (currentWizardPath[i] != begineIndex)) {
            i++;
        }
        // Every entry from the match to the end of the path is reverted.
        while (i < currentWizardPath.length) {
            getStepPanel(currentWizardPath[i]).revertAddArrived();
            i++;
        }
        adjustTree();
    }

    /**
     * Maps the dialog title and the four buttons to language keys, so their texts come from the
     * language resources.
     */
    private void installMutiLauguage()
    {
    	Object list[][] =
		{
			{this,					"DLG_TITLE_WIZARD"},
			{btn_previous,			"BTN_PREVIOUS"},
			{btn_next,				"BTN_NEXT"},
			{btn_cancel,			"BTN_CANCEL"},
			{btn_finish,			"BTN_FINSHED"},
		};
		
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Sets Next directly without the forced-state mark that setButtonNextEnable uses.
     */
    public void setNextButtonEnable(boolean b)
    {
        btn_next.setEnabled(b);
    }

   


    /**
     * Sends each button click to its handler by comparing the event source with the four buttons.
     */
    class SymAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == btn_cancel) {
                btn_cancel_actionPerformed(event);

            } else if (object == btn_previous) {
                btn_Previous_actionPerformed(event);

            } else if (object == btn_next) {
                btn_Next_actionPerformed();

            } else if (object == btn_finish) {
                btn_Finish_actionPerformed(event);

            }
        }
    }

    /**
     * Reacts only to resizes of this dialog, enforcing its minimum size.
     */
    class SymComponent extends ComponentAdapter {

        @Override
        public void componentResized(ComponentEvent event) {
            Object object = event.getSource();
            if (object == DlgSampleConfigWizard.this) {
                dlgWizard_componentResized(event);

            }
        }
    }

    /**
     * Returns the main window given to the constructor, typed as GuiMain.
     */
    @Override
    public GuiMain getParent() {
        return this.parent;
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        // Key releases are ignored, so each key press acts once.
        if (keyID == KeyEvent.KEY_RELEASED)
            return;
        // Esc acts as Cancel only while Cancel is enabled, and asks for the same confirmation.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            if (btn_cancel.isEnabled()) {
                btn_cancel_actionPerformed(null);
            }
        }
        else if (keyCode == KeyEvent.VK_ENTER) {
            // Enter from anywhere but a button means Next when enabled, else Finish when enabled.
            if (!(source instanceof JButton)) {
                if (btn_next.isEnabled()) {
                    btn_Next_actionPerformed();
                }
                else if (btn_finish.isEnabled()) {
                    btn_Finish_actionPerformed(null);
                }
            }
            else {
                // Enter from a button acts as that button only when the button does not own focus.
                // A focused button's Enter falls through to the panel branch below.
                if ((source == btn_cancel) && (!btn_cancel.isFocusOwner())) {
                    btn_cancel_actionPerformed(null);
                }
                else if ((source == btn_finish) && (!btn_finish.isFocusOwner())) {
                    btn_Finish_actionPerformed(null);
                }
                else if ((source == btn_next) && (!btn_next.isFocusOwner())) {
                    btn_Next_actionPerformed();
                }
                else if ((source == btn_previous) && (!btn_previous.isFocusOwner())) {
                    btn_Previous_actionPerformed(null);
                } else {
                    // Forwards the key to the panel of the current step when that panel handles
                    // keys itself.
                    Object panel = pl_swap.getComponent(currentStepIndex);      
                    if (panel instanceof InterfaceKeyEvent) {
                        ((InterfaceKeyEvent)panel).responeKeyboardEvent(keyID, keyCode, keyChar, source);
                    }
                }
            }
        }
    }
}
