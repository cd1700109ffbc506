/*
 * Wizard step that finds out whether the source and destination servers, looked up by IO id, hold
 * valid licenses, and shows a license panel for each one that does not. The calls must come in
 * order: needCheckLicense stores the ids and sets the OK and need flags, initData lays out and
 * initializes the panels from those flags, and dealData checks again when the step is confirmed.
 * When the check fails, dealData shows an error naming the servers and calls initData again, so
 * the layout follows the new flags. finished unregisters both panels.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSrvOptLicense;

import server.IOServer;
import server.IOServerManager;

import struct.struct_client_login;

import sys.RoseConst;
import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Wizard step panel that checks the license of the source and target servers.
 */
public class PanelVerifyLicense extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent	
{
	private static final long serialVersionUID = 3430100631137519900L;
	/**
	 * Stays -1 until needCheckLicense stores the real IO ids.
	 */
	int sourceServerID = -1;
	int destServerID = -1;
	/**
	 * Each need flag is set as the negation of the matching OK flag, in needCheckLicense and in
	 * dealData.
	 */
	boolean sourceNeedSetLicense = false;
	boolean targetNeedSetLicense = false;
	boolean sourceLicenseOK = false;
	boolean targetLicenseOK = false;
	Object parent;
	/**
	 * Set per side by setServerInfo: 1 is the source, 2 the target.
	 */
	boolean isServerLogon1=false,isServerLogon2=false;
	
	/**
	 * The left panel always serves the source server and the right panel the destination server.
	 */
	private PanelSrvOptLicense plLeftLicense = new PanelSrvOptLicense();
	private PanelSrvOptLicense  plRigthLicense  = new PanelSrvOptLicense();
	/**
	 * Constructor
	 * @param parent wizard that owner this step panel
	 * @param index this step index
	 */
	public PanelVerifyLicense(InterfWizardParent parent,int index)
	{
		super(parent, index);
		// If jbInit throws, the trace is printed and construction carries on, so parent stays
		// unset but put_component still runs.
		try
		{
			jbInit();
			this.parent = parent;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		put_component();
	}

	/**
	 * initialize the compoent
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		this.setSize(430, 361);
		// The first FlowLayout argument 1 is FlowLayout.CENTER, with a horizontal gap of 5 and a
		// vertical gap of 15.
		JPanel1.setLayout(new FlowLayout(1,5,15) );
			
		// One row and two columns place the two license panels side by side, 5 pixels apart.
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
			
		this.add(JPanel1, BorderLayout.NORTH);
			
		JPanel2.setLayout(borderLayout2);
		this.add(JPanel2, BorderLayout.CENTER);
		// This fixed text is replaced by the localized title when put_component runs after jbInit.
		lb_title.setText("设置序列号");
		JPanel2.add(lb_title, BorderLayout.NORTH);
		lb_title.setFont(new java.awt.Font("Dialog", 1, 20));
		JPanel12.setLayout(borderLayout3);
		JPanel2.add(JPanel12, BorderLayout.CENTER);
		JPanel13.setLayout(new FlowLayout(1,5,2) );
		JPanel12.add(JPanel13, BorderLayout.NORTH);
		JPanel14.setLayout(borderLayout4);
		JPanel12.add(JPanel14, BorderLayout.CENTER);
		pl_center.setLayout(borderLayout5);
		JPanel14.add(pl_center, BorderLayout.CENTER);
		pl_parent.setLayout(borderLayout6);
		pl_center.add(pl_parent, BorderLayout.CENTER);
		panel_right_left.setLayout(gridLayout1);
		pl_parent.add(panel_right_left, BorderLayout.CENTER);
		panel_right_left.add(plLeftLicense);
		panel_right_left.add(plRigthLicense);
		pl_gap_right.setLayout(new FlowLayout(1,5,0) );
		// The hgap of these side panels is reset in AdjustLayOut and acts as left and right
		// padding around the license panels.
		pl_parent.add(pl_gap_right,BorderLayout.WEST);
		pl_gap_left.setLayout(new FlowLayout(1,5,0) );
		pl_parent.add(pl_gap_left, BorderLayout.EAST);
		JPanel33.setLayout(new FlowLayout(1,180,0) );
		JPanel14.add(JPanel33, BorderLayout.NORTH);

	}
	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JLabel lb_title = new JLabel();
	JPanel JPanel12 = new JPanel();
	JPanel JPanel13 = new JPanel();
	JPanel JPanel14 = new JPanel();
	JPanel pl_center = new JPanel();
	JPanel pl_parent = new JPanel();
	JPanel panel_right_left = new JPanel();
	JPanel pl_gap_right=new JPanel();
	JPanel pl_gap_left=new JPanel();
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

	/**
	 * put the component to the panel
	 * */
	private void put_component()
	{
		installMutiLauguage();
	}

	/**
	 * Mthod that put the mutil-language values to the compoent
	 */
	private void installMutiLauguage()
	{
		lb_title.setText(GuiLanguageTools.getLicenseInfoLanguage());
	} // private void installMutiLauguage()

	@Override
	public boolean dealData(boolean needCheckData)
	{
		// Once both servers have been accepted, later calls return at once without querying the
		// servers.
		if(targetLicenseOK&&sourceLicenseOK)
			return true;
		IOServer ioSrv;
		ioSrv=IOServerManager.getInstance().findServerByIoId(sourceServerID);
		// Re-reads validity from each server's logon model and calls postMsgAndCheckLogInfo only
		// on a server whose license is valid.
		sourceLicenseOK=ioSrv.get_logon_model().is_valid_license();
		if(sourceLicenseOK)
			ioSrv.postMsgAndCheckLogInfo();
		// With equal ids, for example 5 and 5, the same server is queried twice and both flags get
		// the same value.
		ioSrv=IOServerManager.getInstance().findServerByIoId(destServerID);
		targetLicenseOK=ioSrv.get_logon_model().is_valid_license();
		if(targetLicenseOK)
			ioSrv.postMsgAndCheckLogInfo();
			
		sourceNeedSetLicense=!sourceLicenseOK;
		targetNeedSetLicense=!targetLicenseOK;
		if(targetLicenseOK&&sourceLicenseOK)
			return true;
		else
		{
			return SetServerLicense();
		}
	}

	/**
	 * method that check the two server's license
	 * @param ioSrvId1 io id of the source server
	 * @param ioSrvId2 io id of the target server
	 * @param cluter_type unused
	 * @return whether any of the servers needs a license to be set
	 */
	public boolean needCheckLicense(int ioSrvId1,int ioSrvId2,int cluter_type)
	{
		sourceServerID=ioSrvId1;
		destServerID=ioSrvId2;
		IOServer _server;
		_server=IOServerManager.getInstance().findServerByIoId(sourceServerID);
		// A server that cannot be found counts as unlicensed, so it needs a license.
		if(_server!=null)
				sourceLicenseOK=_server.get_logon_model().is_valid_license();
		else
			sourceLicenseOK=false;
		sourceNeedSetLicense=!sourceLicenseOK;
		// With equal ids only the source is checked, and the target flags keep whatever values
		// they already had.
		if(ioSrvId1==ioSrvId2) 
			return sourceNeedSetLicense;
		_server=IOServerManager.getInstance().findServerByIoId(destServerID);
		if(_server!=null)
			targetLicenseOK=_server.get_logon_model().is_valid_license();
		else
			targetLicenseOK=false;
		targetNeedSetLicense=!targetLicenseOK;
		return (sourceNeedSetLicense||targetNeedSetLicense);
	} // public boolean needCheckLicense(int ioSrvId1,int ioSrvId2,int cluter_type)

	public void initData() {
		// The need flags choose the layout, so needCheckLicense must run first; if both flags are
		// false, only the right panel is shown.
		AdjustLayOut(sourceNeedSetLicense, targetNeedSetLicense);//层次布局
		plLeftLicense.setBorder(new TitledBorder(RoseSys.getServerNameByIoSrvId(sourceServerID))); 
		plRigthLicense.setBorder(new TitledBorder(RoseSys.getServerNameByIoSrvId(destServerID)));
		
		plLeftLicense.initialize(sourceServerID);
		plRigthLicense.initialize(destServerID);
	}
	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		// Reflects the flags from the last needCheckLicense or dealData call.
		return targetLicenseOK&&sourceLicenseOK;
	}

	/**
	 * method that check and set the server 's license
	 */
	private boolean SetServerLicense()
	{
		String string="";
		if((sourceNeedSetLicense==false)&&(targetNeedSetLicense==false))
			return true;

		// Builds the list of names, for example "A And B" when both servers need a license, or
		// just "B" when only the target does.
		if(sourceNeedSetLicense)
			string=string+RoseSys.getServerNameByIoSrvId(sourceServerID);
		if(targetNeedSetLicense)
		{
			if(string.length()>0)
				string+=" And ";
			string+=RoseSys.getServerNameByIoSrvId(destServerID);
		}
		Dlg.showMessage(this, string + " "
				+ GuiLanguage.msgbox_license_is_invalid.toString(),0,GuiLanguage.msgbox_title_error.toString(),0);
		
		// Rebuilds the layout from the flags that dealData just set, so only the panels still
		// needing a license are shown.
		initData();
		return false;
	}

	/**
	 * Method thart show the panel and adjust display item
	 */
	private void AdjustLayOut(boolean DisplayLeft,boolean DisplayRight)
	{
		// All three are removed first, so the CENTER slot receives exactly one child below.
		pl_parent.remove(panel_right_left);
		pl_parent.remove(plLeftLicense);
		pl_parent.remove(plRigthLicense);
		
		// When only central licensing is supported, a 20-pixel empty border pushes the panels
		// down.
		if(RoseConst.ONLY_SUPPORT_CENTER_LIC)
		{
			pl_parent.setBorder(BorderFactory.createEmptyBorder(20,0,0,0));
		}
		
		if(DisplayLeft&&DisplayRight)
		{
			// Both panels share the row with no side padding, while a single panel gets 40 pixels
			// on each side.
			pl_gap_right.setLayout(new FlowLayout(1,0,0));
			pl_gap_left.setLayout(new FlowLayout(1,0,0));

			// Re-adding moves each license panel back into the shared row, since Swing takes a
			// component out of its old parent on add.
			panel_right_left.add(plLeftLicense);
			panel_right_left.add(plRigthLicense);
			pl_parent.add(BorderLayout.CENTER, panel_right_left);
		}
		else
		{
			pl_gap_right.setLayout(new FlowLayout(1,40,0));
			pl_gap_left.setLayout(new FlowLayout(1,40,0));
			JPanel panel;
			
			// When neither side needs a license, the right panel is the one shown.
			if(DisplayLeft)
				panel=plLeftLicense;
			else
				panel=plRigthLicense;
			pl_parent.add(BorderLayout.CENTER, panel);

		}
		// The container tree has changed, so it is laid out again and repainted to show the new
		// arrangement.
		this.invalidate();
		this.validate();
		this.repaint();
	}

	/**
	 * get the panel's help on line index
	 */
	@Override
	public String getHelpPageIndex()
	{
		return PRCCShowCurrentHelp.WIZARD_CONFIG_LICENSE;
	}

	/**
	 * Key events are accepted and ignored.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
	}
	
	/**
	 * Only isSource and isLogon are read; the login structure is not stored.
	 */
	public void setServerInfo(boolean isSource,boolean isLogon,struct_client_login host)
	{
		//记录服务器是否在线
		if(isSource)
			this.isServerLogon1 = isLogon;
		else
			this.isServerLogon2 = isLogon;
	}
	
	/**
       * disconnect with the client
       * */
      public void finished(){
    	  // Each license panel stops receiving messages when the wizard finishes.
    	  if(null!=plLeftLicense)
    		  plLeftLicense.unregisterMsg();
    	  if(null!=plRigthLicense)
    		  plRigthLicense.unregisterMsg();
      }
}
