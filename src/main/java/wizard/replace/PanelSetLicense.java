/*
 * Wizard step that finds which of two cluster servers lacks a valid license and shows a license
 * panel for each such server until both report valid. needCheckLicense must run first: it stores
 * the two cluster-server IDs, asks RoseSys for each server's license state and sets the OK and
 * need-set flags that every later method reads. initData then lays out only the needed panels
 * through AdjustLayOut and binds them to the stored IDs. dealData rechecks the flagged panels,
 * reports the servers still invalid and rebuilds the view, while checkDataValidity just reads the
 * two OK flags.
 */
package wizard.replace;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSrvOptLicense;

import server.ClusterHostServer;

import struct.struct_client_login;

import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelSetLicense extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent{

	private static final long serialVersionUID = 3430100631137519900L;
	/**
	 * Cluster-server IDs of the source and target; they stay -1 until needCheckLicense supplies
	 * real ones.
	 */
	int sourceCluSrvID;
	int destCluSrvID;
	
	/**
	 * needCheckLicense and SetServerLicense keep each need-set flag as the negation of its OK
	 * flag, so a side once found valid is not rechecked.
	 */
	boolean sourceNeedSetLicense;
	boolean targetNeedSetLicense;
	boolean sourceLicenseOK;
	boolean targetLicenseOK;
	Object parent;
	boolean isServerLogon1;
	boolean isServerLogon2;
	
	/**
	 * The left panel serves the source server and plRigthLicense the target; both are created in
	 * the constructor before jbInit places them in the grid.
	 */
	private PanelSrvOptLicense plLeftLicense;
	private PanelSrvOptLicense plRigthLicense;

	public PanelSetLicense(InterfWizardParent parent, int index)
	{
		super(parent, index);
		sourceCluSrvID = -1;
		destCluSrvID = -1;
		sourceNeedSetLicense = false;
		targetNeedSetLicense = false;
		sourceLicenseOK = false;
		targetLicenseOK = false;
		isServerLogon1 = false;
		isServerLogon2 = false;
		
		plLeftLicense = new PanelSrvOptLicense();
		plRigthLicense = new PanelSrvOptLicense();
		
		// this.parent is assigned only after jbInit returns, so if layout setup throws, the field
		// stays null and the exception is only printed.
		try
		{
			jbInit();
			
			this.parent = parent;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		put_component();
	}
	private void jbInit()
		throws Exception
	{
		// Builds a fixed nest of panels: pl_parent's centre holds panel_right_left, a one-row,
		// two-column grid that starts with both license panels, with empty gap panels on its west
		// and east whose FlowLayout gaps AdjustLayOut later changes to set the side margins; the
		// literal 1 is FlowLayout.CENTER.
		setLayout(borderLayout1);
		setSize(430, 361);
		JPanel1.setLayout(new FlowLayout(1, 5, 5));
		
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		gridLayout1.setRows(1);
		gridLayout1.setVgap(0);
		
		gridLayout2.setColumns(1);
		gridLayout2.setRows(5);
		gridLayout2.setVgap(15);
		
		gridLayout3.setColumns(1);
		gridLayout3.setRows(5);
		gridLayout3.setVgap(15);
		
		add(JPanel1, java.awt.BorderLayout.NORTH);
		JPanel2.setLayout(borderLayout2);
		add(JPanel2, java.awt.BorderLayout.CENTER);
		JPanel12.setLayout(borderLayout3);
		JPanel2.add(JPanel12, java.awt.BorderLayout.CENTER);
		JPanel13.setLayout(new FlowLayout(1, 5, 2));
		JPanel12.add(JPanel13, java.awt.BorderLayout.NORTH);
		JPanel14.setLayout(borderLayout4);
		JPanel12.add(JPanel14, java.awt.BorderLayout.CENTER);
		plCenter.setLayout(borderLayout5);
		JPanel14.add(plCenter, java.awt.BorderLayout.CENTER);
		pl_parent.setLayout(borderLayout6);
		plCenter.add(pl_parent, java.awt.BorderLayout.CENTER);
		panel_right_left.setLayout(gridLayout1);
		pl_parent.add(panel_right_left, java.awt.BorderLayout.CENTER);
		panel_right_left.add(plLeftLicense);
		panel_right_left.add(plRigthLicense);
		pl_gap_right.setLayout(new FlowLayout(1, 5, 0));
		pl_parent.add(pl_gap_right, java.awt.BorderLayout.WEST);
		pl_gap_left.setLayout(new FlowLayout(1, 5, 0));
		pl_parent.add(pl_gap_left, java.awt.BorderLayout.EAST);
		
		JPanel33.setLayout(new FlowLayout(1, 180, 0));
		JPanel14.add(JPanel33, java.awt.BorderLayout.NORTH);
	}
	
	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JPanel JPanel12 = new JPanel();
	JPanel JPanel13 = new JPanel();
	JPanel JPanel14 = new JPanel();
	JPanel plCenter = new JPanel();
	JPanel pl_parent = new JPanel();
	JPanel panel_right_left = new JPanel();
	JPanel pl_gap_right = new JPanel();
	JPanel pl_gap_left = new JPanel();
	JPanel JPanel33 = new JPanel();
	Border bevelBorder1 = BorderFactory.createLoweredBevelBorder();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout8 = new BorderLayout();
	BorderLayout borderLayout9 = new BorderLayout();
	GridLayout gridLayout2 = new GridLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	BorderLayout borderLayout12 = new BorderLayout();
	BorderLayout borderLayout13 = new BorderLayout();
	BorderLayout borderLayout14 = new BorderLayout();
	BorderLayout borderLayout15 = new BorderLayout();
	GridLayout gridLayout3 = new GridLayout();
	BorderLayout borderLayout16 = new BorderLayout();
	BorderLayout borderLayout17 = new BorderLayout();
	BorderLayout borderLayout18 = new BorderLayout();
	BorderLayout borderLayout19 = new BorderLayout();

	private void put_component()
	{
		installMutiLauguage();
	}

	private void installMutiLauguage()
	{
		stepName = GuiLanguageTools.getResource(	"LB_PANEL_VERIFY_LICENSE_TITLE");
	}

  public boolean dealData(boolean showTips)
  {
	  return SetServerLicense(showTips);
  }

	/**
	 * Looks each ID up in RoseSys, and a missing server counts as unlicensed, so an unknown ID
	 * forces the step to be shown. For example, a valid source and a missing target give flags
	 * false and true and a result of true.
	 */
	public boolean needCheckLicense(int server1_id, int server2_id)
	{
		sourceCluSrvID = server1_id;
		destCluSrvID = server2_id;
		ClusterHostServer _server = RoseSys.getCluHostServer(sourceCluSrvID);
		if (_server != null)
		{
			sourceLicenseOK = _server.is_valid_license();
		}
		else
		{
			sourceLicenseOK = false;
		}
		sourceNeedSetLicense = (sourceLicenseOK == false);
		_server = RoseSys.getCluHostServer(destCluSrvID);
		if (_server != null)
		{
			targetLicenseOK = _server.is_valid_license();
		}
		else
		{
			targetLicenseOK = false;
		}
		targetNeedSetLicense = (targetLicenseOK == false);
		
		return ((sourceNeedSetLicense == true)
			|| (targetNeedSetLicense == true));
	}

	public void initData()
	{
		// The layout is adjusted before the panels are titled and initialized; titles come from
		// the server names for the stored IDs, so needCheckLicense has to have run first.
		AdjustLayOut(sourceNeedSetLicense, targetNeedSetLicense);
		plLeftLicense.setBorder(new TitledBorder(RoseSys.getServerNameByCluSrvId(sourceCluSrvID)));
		plRigthLicense.setBorder(new TitledBorder(RoseSys.getServerNameByCluSrvId(destCluSrvID)));
		plLeftLicense.initialize(sourceCluSrvID);
		plRigthLicense.initialize(destCluSrvID);
	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		// Reads only the cached flags, so the result reflects the last needCheckLicense or
		// dealData call rather than a fresh query of the servers.
		return (targetLicenseOK == true && sourceLicenseOK == true);	
	}

    private boolean SetServerLicense(boolean showTips)
    {
    	// Rechecks only the sides still flagged, then joins the names of those still invalid with
    	// " And "; if both fail, the message reads "<source> And <target> " followed by the
    	// invalid-license text.
    	String string = "";

    	
    	if (sourceNeedSetLicense == true)
    	{
    		sourceLicenseOK = plLeftLicense.isValidLicense();
    		sourceNeedSetLicense =  (sourceLicenseOK == false);
    	}
    	if (targetNeedSetLicense == true)
    	{
    		targetLicenseOK = plRigthLicense.isValidLicense();
    		targetNeedSetLicense = (targetLicenseOK == false);
    	}
    	if (sourceNeedSetLicense == false && targetNeedSetLicense == false)
    	{
    		return true;
    	}
    	if (sourceNeedSetLicense)
    	{
    		string += RoseSys.getServerNameByCluSrvId(sourceCluSrvID);
    	}
    	if (targetNeedSetLicense)
    	{
    		if (string.length() > 0)
    		{
    			string += " And ";
    		}
    		string += RoseSys.getServerNameByCluSrvId(destCluSrvID);
    	}
    	
    	if (showTips)
    	{
    		Dlg.showMessage(this, string + " " + GuiLanguage.msgbox_license_is_invalid.toString(), 0, GuiLanguage.msgbox_title_error.toString(), 0);
    	}
    	// Re-running initData narrows the view to the sides that still fail, so a side fixed in
    	// this pass drops out of the layout.
    	initData();
    	return false;
    }
    
    private void AdjustLayOut(boolean DisplayLeft, boolean DisplayRight)
    {
    	JPanel panel;
    	// Every pass first detaches the grid and both panels from pl_parent; adding a panel
    	// straight to pl_parent takes it out of the grid in Swing, which is why the two-panel
    	// branch adds both back into the grid.
    	pl_parent.remove(panel_right_left);
    	pl_parent.remove(plLeftLicense);
    	pl_parent.remove(plRigthLicense);
    	if (DisplayLeft == true && DisplayRight == true)
    	{
    		pl_gap_right.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    		pl_gap_left.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    		panel_right_left.add(plLeftLicense);
    		panel_right_left.add(plRigthLicense);
    		pl_parent.add(BorderLayout.CENTER, panel_right_left);
    	}
    	else
    	{
    		// With one side shown, 40-pixel horizontal gaps in the side panels narrow the single
    		// panel. If both flags are false, this branch still runs and shows the target panel.
    		pl_gap_right.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 0));
    		pl_gap_left.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 0));
    		if (DisplayLeft)
    		{
    			panel = plLeftLicense;
    		}
    		else
    		{
    			panel = plRigthLicense;
    		}
    		pl_parent.add(BorderLayout.CENTER, panel);
    	}
    	// The components are swapped after the panel may already be visible, so revalidation and
    	// repaint are needed to show the new arrangement.
    	invalidate();
    	validate();
    	repaint();
    }

    public String getHelpPageIndex()
	{
		return PRCCShowCurrentHelp.WIZARD_CONFIG_LICENSE;
	}

	public void responeKeyboardEvent(int key_event_id, int key_code, char register_char, Object from)
	{
	}
	/**
	 * Records whether the source or the target server is logged on; only the logon flag is kept
	 * from the arguments.
	 */
	public void setServerInfo(boolean isSource, boolean isLogon, struct_client_login host)
	{
		if (isSource == true)
		{
			isServerLogon1 = isLogon;
		}
		else
		{
			isServerLogon2 = isLogon;
		}
	}
	
	/**
	 * Calls unregisterMsg on both license panels, and each side has its own null check.
	 */
	public void destroy()
	{
		if (plLeftLicense != null)
		{
			plLeftLicense.unregisterMsg();
		}
		if (plRigthLicense != null)
		{
			plRigthLicense.unregisterMsg();
		}
	}
}
