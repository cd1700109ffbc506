/*
 * Runs a modal dialog where the user picks which side of a replicated job supplies the data to be
 * synchronized. The dialog then sends either a cluster command or a job switch command to that
 * side. After construction, one of the two Initial methods must run: the id-based one fills
 * activeServer and otherServer, and the job-object one fills activeGroup, the group display names
 * and the active IO servers. Every later handler branches on activeGroup being null to tell the
 * two modes apart. A master checkbox, a typed check code and, when the pick would change the host
 * role, a confirmation checkbox must all be satisfied before OK is enabled. Pressing OK runs
 * doSyncDataCommand, which logs the outcome and disposes the dialog.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguageTools;

import oem.utils.HikMiniConst;
import oem.utils.HikMiniTools;

import rose.RLine;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructHAGroupInfo;
import struct.StructJobSwitchGlobal;
import struct.StructResGlobal;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseString;

/**
 * Listens to its own confirm and disk checkboxes as a ChangeListener, to the OK button as an
 * ActionListener, and to keys as an InterfaceKeyEvent; the inner Sym classes handle the window,
 * Cancel, the radios and the text field.
 */
public class DlgJobSyncData extends RDialog implements ChangeListener, InterfaceKeyEvent, ActionListener{

    private static final long serialVersionUID = -3502723288986110931L;

    /**
     * Set only by the id-based Initial: the server whose job state is in the listed set becomes
     * activeServer, and the other one becomes otherServer.
     */
    private ClusterHostServer activeServer = null;
    private ClusterHostServer otherServer = null;
    /**
     * Set only by the job-object Initial; while it stays null, the radio handlers,
     * showSyncDataSelect and doSyncDataCommand use server names and the cluster command instead of
     * group names and the job switch.
     */
    private StructHAGroupInfo activeGroup = null;
    private String localGrpDisplay = "";
    private String remoteGrpDisplay = "";
    private StructHAGroupInfo otherGroup = null;
    /**
     * IO servers that currently run the local and remote job; doSyncDataCommand sends the job
     * switch to whichever one matches the selected radio.
     */
    private IOServer localActSrv = null;
    private IOServer remoteActSrv = null;
    private String otherJobName = "";
    private String jobName = null;


    /**
     * Command id passed unchanged to exeClusterServerAsyncCmd in the id-based mode.
     */
    private int cmdId;

    private ImagePanel bgPanel = null;
    /**
     * Shared with HikMiniTools.doDrag, which keeps the drag position in it while the undecorated
     * dialog is moved.
     */
    private Point point = null;

	/**
	 * Builds one of two layouts, then wires the handlers; the caller must still call an Initial
	 * method before showing the dialog.
	 */
	public DlgJobSyncData(Frame parent, int cmdId)
	{
		super(parent);
        try
        {
            // The compact variant has no OK button wiring, no check code and no confirmation rows,
            // so code stays null on that path.
            if(RoseConst.isOemHIK_MINI)
            {
                initLayout();
            }
            else
            {
                jbInit();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Stored after the layout is built; only doSyncDataCommand reads it.
        this.cmdId = cmdId;

		// add event support
		SymWindow aSymWindow = new SymWindow();
		// The close box disposes the dialog instead of only hiding it; the compact layout sets
		// DO_NOTHING_ON_CLOSE, so this listener is its only close path.
		addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();
		btn_cancel.addActionListener(lSymAction);

		SymItem lSymItem = new SymItem();
        rb_active_other.addItemListener(lSymItem);
        rb_other_active.addItemListener(lSymItem);
        cbForDataSyncSelectEnable.addItemListener(lSymItem);
        // Applies the master checkbox state once now. It is unticked at this point, so every
        // selection control starts disabled and OK is forced off.
        cbForDataSyncSelectEnable_itemStateChanged(null);
        // Runs after the layout methods, so texts placed by the language table apply on top of
        // those set while laying out.
        put_components();
	}

	/**
	 * Builds the compact borderless layout on a background image panel; each control gets
	 * gridwidth REMAINDER, so each sits on its own row.
	 */
	private void initLayout(){

		SysTools.setDialogSize(this , 521 , 240);
		setModal(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		point = new Point();
		bgPanel = new ImagePanel();
		bgPanel.setBakgroudImgae(GuiImages.hik_mini_dlg_bg);
		bgPanel.setLayout(new BorderLayout());
		add(bgPanel);
		// Lets the user drag the undecorated dialog by its background panel.
		HikMiniTools.doDrag(bgPanel,this,point);

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		ta_tip.setText("The data of source and target maybe not same,in order to assure the security of data,please select host which data is right as source server.This will synchronize data from source to target,the data of target will be overcast.server that you selected will be  defined as active server.");
		// Fill 1 is BOTH, so the tip stretches across the row, while the radios and the Cancel
		// button use fill 0 (NONE) and keep their preferred size.
		pnl.add(ta_tip,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, 1,new Insets(25,10,0,10), 0, 0));

		rb_active_other.setFont(new Font("Dialog",1,13));
	    pnl.add(rb_active_other,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, 0,new Insets(10,25, 0, 0), 0, 0));
		rb_other_active.setFont(new Font("Dialog",1,13));
	    pnl.add(rb_other_active,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, 0,new Insets(10, 25, 0, 0), 0, 0));

		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setForeground(HikMiniConst.fontColor);
		separator.setOpaque(true);
		RLine line = new RLine();
        line.setOpaque(false);
        line.setForeground(HikMiniConst.fontColor);
	    pnl.add(separator,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 1, GridBagConstraints.WEST, 2,new Insets(10, 10, 0, 10), 0, 0));

	    pnl.add(btn_cancel,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.EAST, 0,new Insets(0, 0, 10, 10), 0, 0));
		HikMiniTools.initComponentStyle(pnl);
	    bgPanel.add(pnl);
	}

	/**
	 * Builds the full layout of nested border and flow panels; the selection rows go into JPanel6,
	 * a four-row grid.
	 */
	private void jbInit() throws Exception
    {
        getContentPane().setLayout(new BorderLayout(0,0));
        setVisible(false);
        JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        getContentPane().add("West",JPanel1);
        JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        getContentPane().add("East",JPanel2);
        JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        getContentPane().add("North",JPanel3);
        JPanel4.setLayout(new BorderLayout(0,0));
        getContentPane().add("South",JPanel4);
        JPanel9.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        JPanel4.add("East",JPanel9);
        JPanel10.setLayout(new BorderLayout(0,0));
        JPanel4.add("Center",JPanel10);
        // Puts OK and Cancel side by side in one row with a 10 pixel gap.
        JPanel8.setLayout(new GridLayout(1,2,10,0));
        JPanel10.add("East",JPanel8);
        btn_cancel.setText("Cancel");
        btn_cancel.setActionCommand("Cancel");
        JPanel8.add(btn_ok);
        JPanel8.add(btn_cancel);
        JPanel11.setLayout(new FlowLayout(FlowLayout.CENTER,5,3));
        JPanel4.add("South",JPanel11);
        JPanel12.setLayout(new FlowLayout(FlowLayout.CENTER,5,3));
        JPanel4.add("North",JPanel12);
        JPanel5.setLayout(new BorderLayout(0,0));
        getContentPane().add("Center",JPanel5);
        JPanel7.setLayout(new BorderLayout(0,0));
        JPanel5.add("Center",JPanel7);
        ta_tip.setText("下列服务器的数据可能存在不一致，为持续保护数据，请选择正确的数据所在的服务器作为活动服务器。\r\n此活动服务器的数据将会覆盖其它服务器的数据。操作前请先备份数据，并谨慎选择活动服务器");
        JPanel7.add("North",ta_tip);
        cbForDataSyncSelectEnable.setForeground(Color.red);
        JPanel7.add("Center",cbForDataSyncSelectEnable);
        JPanel15.setLayout(new BorderLayout(0,0));
        JPanel5.add("South",JPanel15);
        JPanel17.setBorder(thread);
        JPanel17.setLayout(new BorderLayout(0,0));
        JPanel15.add("South",JPanel17);
        JPanel18.setLayout(new BorderLayout(0,0));
        JPanel15.add("North",JPanel18);
        JPanel13.setLayout(new BorderLayout(0,0));
        JPanel18.add("Center",JPanel13);
        // Rows in order: active-to-other radio, other-to-active radio, host-change confirmation
        // and check code entry; the two warning rows and the confirmation row start hidden.
        JPanel6.setLayout(new GridLayout(4,1,0,2));
        JPanel13.add(JPanel6, "Center");
        JPanel pnlActiveToOther=new JPanel();
        pnlActiveToOther.setLayout(new BorderLayout());
        pnlActiveToOther.add(rb_active_other,"West");
        // Holds the connection warning, the disk note and the disk checkbox; the id-based Initial
        // shows it only when it finds a problem for that side.
        pnlActiveToOtherCheck.setLayout(new BorderLayout(10,0));
        lbConnStateForActive.setForeground(Color.red);
        lbCheckDiskTipsActive.setForeground(Color.red);
        pnlActiveToOtherCheck.add(lbConnStateForActive,BorderLayout.WEST);
        pnlActiveToOtherCheck.add(lbCheckDiskTipsActive,BorderLayout.CENTER);
        pnlActiveToOtherCheck.add(cbCheckActiveDisk,BorderLayout.EAST);
        pnlActiveToOther.add(pnlActiveToOtherCheck,"East");

        JPanel6.add(pnlActiveToOther);
        rb_active_other.setFont(new Font("Dialog",1,13));
        JPanel pnlOtherToActive=new JPanel();
        pnlOtherToActive.setLayout(new BorderLayout());
        pnlOtherToActive.add(rb_other_active,"West");
        pnlOtherToActiveCheck.setLayout(new BorderLayout(10,0));
        lbConnStateForStaby.setForeground(Color.red);
        lbCheckDiskTipsStdby.setForeground(Color.red);
        pnlOtherToActiveCheck.add(lbConnStateForStaby,BorderLayout.WEST);
        pnlOtherToActiveCheck.add(lbCheckDiskTipsStdby,BorderLayout.CENTER);
        pnlOtherToActiveCheck.add(cbCheckStdbyDisk,BorderLayout.EAST);
        pnlOtherToActive.add(pnlOtherToActiveCheck,"East");
        JPanel6.add(pnlOtherToActive);
        rb_other_active.setFont(new Font("Dialog",1,13));

        pnlComfirmChangehost.setLayout(new BorderLayout());
        JPanel pnlComfirmChangehostInner=new JPanel();
        pnlComfirmChangehostInner.setLayout(new GridBagLayout());
        pnlComfirmChangehostInner.add(lbComfirmChangehost,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, 2,new Insets(0, 0, 0, 0), 0, 0));
        pnlComfirmChangehostInner.add(cbComfirmChangehost,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.EAST, 0,new Insets(0, 0, 0, 5), 0, 0));
        pnlComfirmChangehost.add(pnlComfirmChangehostInner,BorderLayout.WEST);

        JPanel6.add(pnlComfirmChangehost);


        lbInputCode.setLineWrap(false);
        lbInputCode.setFocusable(true);
        JPanel pnlCheckCodeInner=new JPanel();
        pnlCheckCodeInner.setLayout(new GridBagLayout());
        pnlCheckCodeInner.add(new JLabel(),new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, 2,new Insets(0, 0, 0, 0), 0, 0));
        pnlCheckCodeInner.add(lbInputCode,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.EAST, 0,new Insets(0, 0, 0, 5), 0, 0));
        SymDocument lSymDocument = new SymDocument();
        tf_input.getDocument().addDocumentListener(lSymDocument);
        tf_input.setColumns(10);

        // Gridwidth and gridheight 0 make the text field the last cell in its row and column.
        pnlCheckCodeInner.add(tf_input,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0, 1, GridBagConstraints.EAST, 0,new Insets(0, 0, 0, 0), 0, 0));

        JPanel pnlCheckCode=new JPanel();
        pnlCheckCode.setLayout(new BorderLayout(0,0));

        pnlCheckCode.add(pnlCheckCodeInner,BorderLayout.EAST);
        JPanel6.add(pnlCheckCode);
        rb_other_active.setFont(new Font("Dialog",1,13));

        JPanel16.setLayout(new FlowLayout(1, 15, 7));
        JPanel18.add(JPanel16, "West");
        JPanel19.setLayout(new FlowLayout(1, 5, 10));
        JPanel18.add(JPanel19, "South");

        setTitle("Sync Data");

        setModal(true);
        // The dialog is wider for non-Chinese text, 801 instead of 621 pixels, with the same
        // height of 120.
        if(GuiLanguageTools.is_language_chinese())
        {
            SysTools.setDialogSize(this, 621,120);
        }
        else
        {
            SysTools.setDialogSize(this, 801,120);
        }


        cbComfirmChangehost.setSelected(false);
        pnlComfirmChangehost.setVisible(false);
        // Ticking the confirmation reaches stateChanged, which recomputes whether OK is allowed.
        cbComfirmChangehost.addChangeListener(this);
        lbComfirmChangehost.setForeground(Color.red);

        ButtonGroup btnGrp = new ButtonGroup();
        btnGrp.add(rb_active_other);
        btnGrp.add(rb_other_active);
        // Both radios share one group, so exactly one stays selected, starting with the
        // active-to-other direction.
        rb_active_other.setSelected(true);
        // The user must type this generated string exactly; tf_input_textChanged compares the
        // field text to it with equals.
        this.code=RoseString.getRandomString();
        // Puts the code into the localized prompt through RoseString.convertFormatString.
        String inputCodeStr=RoseString.convertFormatString(GuiLanguageTools.getResource("TXT_INPUT_CHECKCODE"),new String[]{code});
        lbInputCode.setText(inputCodeStr);
        // OK starts disabled and is enabled only through tf_input_textChanged.
        btn_ok.setEnabled(false);
        btn_ok.addActionListener(this);
        // These warning rows stay hidden unless the job-name Initial finds a problem on their side.
        pnlActiveToOtherCheck.setVisible(false);
        pnlOtherToActiveCheck.setVisible(false);
        cbCheckActiveDisk.addChangeListener(this);
        cbCheckStdbyDisk.addChangeListener(this);

    }
    /**
     * Guards addNotify so the inset adjustment is made only once per dialog.
     */
    boolean fComponentsAdjusted = false;

    @Override
	public void addNotify()
    {
        // The size is read before the peer exists, when the insets are not yet known.
        // super.addNotify makes them available, and then the window is grown by the insets and
        // each content-pane child is shifted right and down by the left and top inset.
        Dimension d = getSize();
        super.addNotify();

        if (fComponentsAdjusted)
        return;

        Insets ins = getInsets();
        setSize(ins.left + ins.right + d.width,ins.top + ins.bottom + d.height);

        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }


   public DlgJobSyncData(String title, int cmdId)
    {
	   this(cmdId);
        setTitle(title);
    }

    public DlgJobSyncData(int cmdId)
    {
        this((Frame)null, cmdId);
    }

    @Override
	public void setVisible(boolean b)
    {
        if (b)
        {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

	/**
	 * WindowListener
	 */
	class SymWindow extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == DlgJobSyncData.this)
				dlg_job_sync_data_WindowClosing(event);
		}
	}

	/**
	 * Disposes rather than hides the dialog, so each sync needs a new instance.
	 */
	void dlg_job_sync_data_WindowClosing(WindowEvent event)
	{
		dispose();
	}

	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();
	JPanel JPanel9 = new JPanel();
	JPanel JPanel10 = new JPanel();
	JPanel JPanel8 = new JPanel();
	JButton btn_cancel = new JButton();
	JButton btn_ok = new JButton();
	JPanel JPanel11 = new JPanel();
	JPanel JPanel12 = new JPanel();
	JPanel JPanel5 = new JPanel();
	JPanel JPanel7 = new JPanel();
	RLabel ta_tip = new RLabel();
	JPanel JPanel15 = new JPanel();
	JPanel JPanel17 = new JPanel();
	JPanel JPanel18 = new JPanel();
	JPanel JPanel13 = new JPanel();
	JPanel JPanel6 = new JPanel();
	JPanel pnlActiveToOtherCheck =new JPanel();
	JLabel lbCheckDiskTipsActive = new JLabel("确认磁盘设备正确");
	JLabel lbConnStateForActive = new JLabel();
	JCheckBox cbCheckActiveDisk=new JCheckBox();
	JRadioButton rb_active_other = new JRadioButton();
	JPanel pnlOtherToActiveCheck =new JPanel();
	JLabel lbCheckDiskTipsStdby = new JLabel("确认磁盘设备正确");
	JLabel lbConnStateForStaby =new JLabel();
	JCheckBox cbCheckStdbyDisk=new JCheckBox();
	JRadioButton rb_other_active = new JRadioButton();
	JCheckBox cbComfirmChangehost = new JCheckBox();
	JPanel pnlComfirmChangehost=new JPanel();
	JLabel lbComfirmChangehost = new JLabel("所选服务器不是当前主机角色，会触发切换，可能存在数据风险，请确认无误");
	RLabel lbInputCode=new RLabel();
	JTextField tf_input=new JTextField();
	JCheckBox cbForDataSyncSelectEnable =new JCheckBox("123123123123123123");
	JPanel JPanel16 = new JPanel();
	JPanel JPanel19 = new JPanel();

	/**
	 * Two 1 pixel top lines, darker outside and lighter inside, give JPanel17 a two-tone rule
	 * along its top edge.
	 */
	Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0,new Color(230,230,230));
	Border thread = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,new Color(146,146,146)),inner);

	private void put_components()
	{
		InstallMutilLanguage() ;
	}

	/**
	 * Pairs each component with a resource key and passes the whole table to
	 * GuiLanguageTools.installMultiLanguage; the dialog itself gets the title key.
	 */
	private void InstallMutilLanguage()
	{
		Object[][] list = {
			{this, "DLG_TITLE_SYNC_DATA"},
			{btn_ok, "BTN_OK"},
			{ta_tip,"TXT_DATA_SYNC_TIPS"},
			{lbCheckDiskTipsActive,"TXT_COMFIRM_DISK"},
			{lbCheckDiskTipsStdby,"TXT_COMFIRM_DISK"},
			{lbComfirmChangehost,"TXT_CONFIRM_HOST_CHANGE"},
			{cbForDataSyncSelectEnable,"CB_CHECK_DATA_AND_BACKUP_DATA_FOR_DATA_SELECT"},

			{btn_cancel, "BTN_CANCEL"}
			};

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * This returns false when the cluster server id is unknown or the local group is not found. When there are no remote
	 * servers or no other-side job, the remote label parts stay empty.
	 */
	public boolean Initial(int localCluSrvId, struct_app_service_object localJob)
	{
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(localCluSrvId);
		if (cluSrv == null)
			return false;

		this.jobName = localJob.getName();
		IOServer localSrv = cluSrv.getIoServer();
		// When the local IO server is not active for this job, the cluster's remote IO server is
		// taken as the local active one; if that is null as well, the active-to-other radio is
		// disabled.
		localActSrv = RoseSys.isActiveServer(localSrv, this.jobName) ? localSrv : cluSrv.getRemoteIoServer();
		
		if (null == localActSrv)
			rb_active_other.setEnabled(false);

		// The group is looked up by the job's GUID on the local IO server; finding it is what puts
		// the dialog in group mode.
		activeGroup = localSrv.queryGroupByGuid(localJob.getBase().getGuid());
		if (null == activeGroup)
			return false;
		localGrpDisplay = activeGroup.getDisplayName(localSrv.getServerName());

		// The other-side job and the remote server list are used only together: without a remote
		// job, remoteActSrv, otherGroup and remoteGrpDisplay keep their defaults and the
		// other-to-active radio keeps its earlier state.
		struct_app_service_object remoteJob = RoseSys.getOtherSideJob(localJob);
		StructResGlobal global = localJob.getGlobal();
		List<IOServer> remoteSrvs = global.getRemoteServerList();

		if (!remoteSrvs.isEmpty())
		{
			IOServer remoteSrv = remoteSrvs.get(0);

			if (null != remoteJob)
			{
				otherJobName = remoteJob.getName();
				// With one remote server, that server is taken as active. With more, the first is
				// used if it is active for the other job and otherwise the second, so any servers
				// past the second are never considered.
				if (1 == remoteSrvs.size())
					remoteActSrv = remoteSrv;
				else
					remoteActSrv = RoseSys.isActiveServer(remoteSrv, this.otherJobName) ? remoteSrv : remoteSrvs.get(1);

				if (null == remoteActSrv)
					rb_other_active.setEnabled(false);

				// look the group up on the second remote server if the first one does not know it
				this.otherGroup = remoteSrv.queryGroupByGuid(remoteJob.getBase().getGuid());
				if (otherGroup != null)
				{
					this.remoteGrpDisplay = otherGroup.getDisplayName(remoteSrv.getServerName());
				}
				else if(remoteSrvs.size() > 1)
				{
					this.otherGroup = remoteSrvs.get(1).queryGroupByGuid(remoteJob.getBase().getGuid());
					if (otherGroup != null)
					{
						this.remoteGrpDisplay = otherGroup.getDisplayName(remoteSrvs.get(1).getServerName());
					}
				}
			}
		}

		// Pads the shorter group name with spaces up to the width of the longer one, so the
		// two-line radio labels line up.
		Font font = rb_active_other.getFont();
		int activeServerLen = RoseString.getStringLength(rb_active_other, localGrpDisplay, font);
		int otherServerLen = RoseString.getStringLength(rb_active_other, remoteGrpDisplay, font);
		int spaceLen = RoseString.getStringLength(rb_active_other, " ", font);
		int len = activeServerLen > otherServerLen? activeServerLen: otherServerLen;
		String text = localGrpDisplay;

		// rb_active_other's text is like : source <br>→ target
		for(int i = activeServerLen; i < len; i+=spaceLen)
		{
			text += "&nbsp";
		}

		// Swing renders the html text on two lines: the source name, then an arrow with the target
		// name.
		text += "<br>\u2192";
		text += remoteGrpDisplay;

		rb_active_other.setText("<html>" + text + "</html>");

		// Same padding for the reverse direction, starting from the remote width.
		text = remoteGrpDisplay;
		for(int i = otherServerLen; i < len; i+=spaceLen)
		{
			text += "&nbsp";
		}

		text += "<br>\u2192";
		text += localGrpDisplay;

		rb_other_active.setText("<html>" +text + "</html>");

		return true;
	}

	/**
	 * Id-based setup: resolves both cluster host servers, decides which one is active from the
	 * job's state on the first server, fills the warning rows, and labels the radios with server
	 * and cluster names.
	 */
	public boolean Initial(String jobName, int cluSrvId, int otherCluSrvId) {
		ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
		ClusterHostServer oServer = RoseSys.getCluHostServer(otherCluSrvId);
		if (RoseString.isNull(jobName) || null == server1 || null == oServer) {
			return false;
		}
		this.jobName = jobName;
		struct_status_info status = server1.getHaStatusInfo();
		int state = status.getAppServiceState(jobName);
		// Only the job state read from server1 decides the roles: if it is any of these six
		// values, server1 is treated as active; any other state makes oServer active.
		if (state == 48
				|| state == 56
				|| state == 52
				|| state == 51
				|| state == 54
				|| state == 50) {
			activeServer = server1;
			otherServer = oServer;
		}
		else {
			activeServer = oServer;
			otherServer = server1;
		}
		// The warning checks run only for jobs without a DB replication resource on the active
		// server. For those, a failed connection query on either side returns false and leaves the
		// rest of the setup undone.
		if (!activeServer.isWithDBRepRes(jobName)) {//若非备份服务
			// 获取主备服务器服务状态
			struct_connection_status connState = activeServer.getIoServer()
					.queryConnection(jobName);
			if (null == connState) {
				return false;
			}
			// Each warning row is hidden first and shown only when at least one problem is found
			// for its side.
			pnlActiveToOtherCheck.setVisible(false);
			if (connState.isMountpointChanged() || connState.isMountPointLost()) {
				String stateStr = "";
				if (connState.isMountpointChanged()) {
					stateStr += GuiLanguageTools
							.getResource("MOUNT_POINT_CHANGED");
				}
				if (connState.isMountPointLost()) {
					// Problems are joined with commas and the comma is skipped before the first
					// one, so with both mount flags set the text reads changed-text,lost-text.
					stateStr += ((RoseString.isNull(stateStr) ? "" : ",") + GuiLanguageTools
							.getResource("MOUNT_POINT_LOST"));
				}
				lbConnStateForActive.setText(stateStr);
				pnlActiveToOtherCheck.setVisible(true);
			}
			struct_connection_status connStateforStdby = otherServer
					.getIoServer().queryConnection(jobName);
			if (null == connStateforStdby) {
				return false;
			}
			// The standby side also checks its target connection, which adds a data-changed
			// warning that the active side never shows.
			struct_target_connection_status tgtConnStateforStdby = otherServer
					.getIoServer().queryTagConnection(jobName, true);
			if (null == tgtConnStateforStdby) {
				return false;
			}
			pnlOtherToActiveCheck.setVisible(false);
			if (connStateforStdby.isMountpointChanged()
					|| connStateforStdby.isMountPointLost()
					|| tgtConnStateforStdby.isDataChanged()
			) {
				String stateStr = "";
				if (connStateforStdby.isMountpointChanged()) {
					stateStr += GuiLanguageTools
							.getResource("MOUNT_POINT_CHANGED");
				}
				if (connStateforStdby.isMountPointLost()) {
					stateStr += ((RoseString.isNull(stateStr) ? "" : ",") + GuiLanguageTools
							.getResource("MOUNT_POINT_LOST"));
				}
				if (tgtConnStateforStdby.isDataChanged()) {
					stateStr += ((RoseString.isNull(stateStr) ? "" : ",") + GuiLanguageTools
							.getResource("DATA_CHANGED"));
				}
				lbConnStateForStaby.setText(stateStr);
				pnlOtherToActiveCheck.setVisible(true);
			}
		}
		Font font = rb_active_other.getFont();
		String activeServerName = this.activeServer.getServerName();
		String otherServerName = this.otherServer.getServerName();

		int activeServerLen = RoseString.getStringLength(rb_active_other,
				activeServerName, font);
		int otherServerLen = RoseString.getStringLength(rb_active_other,
				otherServerName, font);
		RoseString.getStringLength(rb_active_other, " ", font);
		int len = activeServerLen > otherServerLen ? activeServerLen
				: otherServerLen;
		String text = activeServerName;

		// Both radio labels use server1's cluster name; only the active server's label carries the
		// current-active-host text.
		String clusterName = server1.getHostGroupInfo().getClusterName();
		text += "(" + clusterName + ") "
				+ GuiLanguageTools.getResource("TXT_CURRENT_ACTIVE_HOST");

		rb_active_other.setText(text);

		text = otherServerName;
		text += "(" + clusterName + ")";
		rb_other_active.setText(text);

		return true;
	}

	class SymAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btn_cancel)
				btn_cancel_actionPerformed(event);
		}
	}

	/**
	 * Cancel disposes without sending any command.
	 */
	void btn_cancel_actionPerformed(ActionEvent event)
	{
		dispose();
	}

	class SymItem implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent itemEvent)
		{
			Object object = itemEvent.getSource();
			if (object == rb_active_other)
			{
				rb_active_other_itemStateChanged(itemEvent);
			}
			else if (object == rb_other_active)
			{
				rb_other_active_itemStateChanged(itemEvent);
			}
			else if (object == cbForDataSyncSelectEnable)
			{
				cbForDataSyncSelectEnable_itemStateChanged(itemEvent);
			}
		}
	}

	/**
	 * Called once by the constructor with a null event and again on each toggle of the master
	 * checkbox; the event is never read.
	 */
	void cbForDataSyncSelectEnable_itemStateChanged(ItemEvent itemEvent)
	{
	    // Every selection control follows the master checkbox. Ticking it enables each radio that
	    // has a source server. Unticking it disables them all, and
	    // tf_input_textChanged then forces OK off.
	    rb_active_other.setEnabled(cbForDataSyncSelectEnable.isSelected() && (activeServer != null || localActSrv != null));
	    rb_other_active.setEnabled(cbForDataSyncSelectEnable.isSelected() && (otherServer != null || remoteActSrv != null));
	    cbCheckActiveDisk.setEnabled(cbForDataSyncSelectEnable.isSelected());
        cbCheckStdbyDisk.setEnabled(cbForDataSyncSelectEnable.isSelected());
	    lbInputCode.setEnabled(cbForDataSyncSelectEnable.isSelected());
	    tf_input.setEnabled(cbForDataSyncSelectEnable.isSelected());
	    cbComfirmChangehost.setEnabled(cbForDataSyncSelectEnable.isSelected());
	    tf_input_textChanged(null);
	}
	/**
	 * Deselect events are ignored, so each switch between the radios runs exactly one
	 * showSyncDataSelect, from the newly selected radio.
	 */
	void rb_active_other_itemStateChanged(ItemEvent itemEvent)
	{
    	if (!rb_active_other.isSelected())
    	{
    		return;
    	}
    	// In id-based mode the names are server names and in group mode they are group display
    	// names, matching what showSyncDataSelect compares against.
    	if (activeGroup == null)
        {
    		showSyncDataSelect(this.activeServer.getServerName(), this.otherServer.getServerName());
        }
        else
        {
        	showSyncDataSelect(this.localGrpDisplay, this.remoteGrpDisplay);
        }
	}

	void rb_other_active_itemStateChanged(ItemEvent itemEvent)
	{
    	if (!rb_other_active.isSelected())
        {
            return;
        }

        if (activeGroup == null)
        {
        	showSyncDataSelect(this.otherServer.getServerName(), this.activeServer.getServerName());
        }
        else
        {
        	showSyncDataSelect(this.remoteGrpDisplay, this.localGrpDisplay);
        }
	}

	/**
	 * The host-change confirmation appears only when the chosen source name differs from
	 * activeServer's name, or from the local group display when there is no activeServer. Picking
	 * the current active side hides it again. The OK state is then
	 * recomputed, because the confirm requirement may have changed.
	 */
	void showSyncDataSelect(String source, String target)
	{
		// For example, in group mode picking the other-to-active radio passes remoteGrpDisplay as
		// the source; it differs from localGrpDisplay, so the confirmation row appears and OK then
		// also needs its checkbox.
		String activeName = (activeServer == null) ? localGrpDisplay : activeServer.getServerName();
		if (!RoseString.isEqual(activeName, source))
		{
            pnlComfirmChangehost.setVisible(true);
        }
        else
        {
            pnlComfirmChangehost.setVisible(false);
        }
		tf_input_textChanged(null);
	}

	/**
	 * Runs from the OK button only after tf_input_textChanged has enabled it. It sends the command
	 * to the selected source side, logs success or failure under that server's name, and disposes
	 * the dialog.
	 */
	void doSyncDataCommand()
	{
		IOServer ioSrv = null;
		PrServerCmdResult out;
		String serverName = "";
		StructAnsiString OneString = new StructAnsiString();
		// Id-based mode: the argument is the job name, a space and the chosen server's node id in
		// hex. For example, job sync1 on node 26 gives "sync1 1a".
		if (activeGroup == null)
		{
			ClusterHostServer server;
			if (rb_active_other.isSelected())
			{
				server = this.activeServer;
			}
			else if (rb_other_active.isSelected())
			{
				server = this.otherServer;
			}
			else
			{
	            Dlg.showMessage(this, "Not select source server!", 0, "Error", 0);
	            return ;
			}
			OneString.setString(this.jobName + " " + Integer.toHexString(server.getHAGroupNodeId())) ;
			// Sends the command with id cmdId to the chosen cluster host server; the dialog is
			// hidden only after this call returns.
			out = server.exeClusterServerAsyncCmd(cmdId, OneString, true, true);
			serverName = server.getServerName();
			this.setVisible(false);
		}
		else
		{
			// Group mode: a job switch that marks the chosen side as active and as the source,
			// sent to that side's active IO server under that side's job name.
			StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
			if (rb_active_other.isSelected())
			{
				ioSrv = this.localActSrv;
				switchGlobal.setJobName(this.jobName);
			}
			else if (rb_other_active.isSelected())
			{
				ioSrv = this.remoteActSrv;
				switchGlobal.setJobName(this.otherJobName);
			}
			else
			{
	            Dlg.showMessage(this, "Not select source server!", 0, "Error", 0);
	            return ;
			}
			// The selected side may have no active IO server, for example when the remote list was
			// empty; the error shown is the same as for having no selection.
			if (null == ioSrv)
			{
	            Dlg.showMessage(this, "Not select source server!", 0, "Error", 0);
	            return ;
			}
			switchGlobal.getSwitchGlobal().setActiveFlag(true);
			switchGlobal.getSwitchGlobal().setSourceFlag(true);
			// Here the dialog is hidden before the command is sent, unlike the id-based branch.
			this.setVisible(false);
			out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SWITCH, switchGlobal,true, ioSrv, false);
			serverName = ioSrv.getServerName();
		}
		// Both outcomes are logged with the source server's name; a failure also records the error
		// from the result.
		if (out.isSuccessful())
		{
			GuiCenter.addInformationLog(true, 109, 0, serverName, null);
		}
		else
		{
			GuiCenter.addErrorLog(true, 108, out.getError(), serverName, null);
		}
		this.dispose();
	}

	/**
	 * Key presses are handled and releases ignored: Escape always cancels, and Enter cancels only
	 * when focus is on Cancel, so Enter never triggers the sync.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar ,Object source)
	{
        if (keyID == KeyEvent.KEY_RELEASED)
            return;
        if (keyCode == KeyEvent.VK_ESCAPE)
            btn_cancel_actionPerformed(null);
        else if (keyCode == KeyEvent.VK_ENTER)
        {
        	if (source == btn_cancel)
                btn_cancel_actionPerformed(null);
        }
	}
	/**
	 * Any edit to the check code field, including attribute changes, recomputes the OK state.
	 */
	class SymDocument implements DocumentListener
    {
        @Override
		public void insertUpdate(DocumentEvent documentEvent)
        {
            tf_input_textChanged(documentEvent);
        }

        @Override
		public void removeUpdate(DocumentEvent documentEvent)
        {
        	tf_input_textChanged(documentEvent);
        }

        @Override
		public void changedUpdate(DocumentEvent documentEvent)
        {
        	tf_input_textChanged(documentEvent);
        }
    }
	/**
	 * Shared gate for OK, called from text edits, checkbox changes, the master checkbox handler
	 * and showSyncDataSelect; the event argument is never read.
	 */
	void tf_input_textChanged(DocumentEvent event)
	{
	    // OK is switched off first, so any early return leaves it disabled.
	    btn_ok.setEnabled(false);
	    if (!cbForDataSyncSelectEnable.isSelected())
        {
            return;
        }
		String str=tf_input.getText();
		// The match is exact and case-sensitive; with the confirmation row visible, the
		// confirmation checkbox must also be ticked.
		if (pnlComfirmChangehost.isVisible())
        {
		    btn_ok.setEnabled(cbComfirmChangehost.isSelected() && str != null && code.equals(str));
        }
        else
        {
            btn_ok.setEnabled((str != null && code.equals(str)));
        }
	}
	/**
	 * Set only in jbInit.
	 */
	private String code;
    /**
     * Fired by the confirmation checkbox and both disk checkboxes, so each of their changes reruns
     * the OK gate.
     */
    @Override
    public void stateChanged(ChangeEvent changeEvent)
    {
        tf_input_textChanged(null);
    }
    /**
     * Only the OK button is registered with this listener; Cancel goes through SymAction.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {

        Object src = e.getSource();

        if (btn_ok == src)
        {
            doSyncDataCommand();
        }
    }

}
