/*
 * Builds a bordered panel with a resource name row, a parameter sub-panel (pnlParam) and a
 * stretching filler panel, for database replication resources on PostgreSQL. Most data work is
 * delegated to pnlParam: it loads existing replication data, produces the environment strings and
 * does most of validation. This panel itself handles the name: it fills in a default name and
 * checks that the name is non-empty and unique. Callers first construct the panel. Then they call
 * initialize(ResHost, StructRsbGUID) for a new resource, or initResFromStruct for an existing one.
 * setDBType only stores the type, so call it before setHostList,
 * initResFromStruct(StructResBaseInfo) or validateResource, which pass the type on to pnlParam.
 */
package rose.res.panel.dbrep;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

/*************************************************************
 * Resource panel for PostgreSQL database replication resources:
 * holds the resource name and the replication parameter panel.
 *************************************************************/
public class ResPanelDBRepResourceForPG extends JPanel implements InterfacePnlDBRepRes{
	private static final long serialVersionUID = 1L;
	//-----------------------------------------------------------------
	private boolean		m_bForWizard = false;	//flag whether or not the current panel is in wizard
	private JLabel 		lbResName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfResName = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private TitledBorder tbResource = null ;
	private ResPanelForDBRepAtPGForParam  pnlParam = new ResPanelForDBRepAtPGForParam();//the param panel
	private JPanel		pnlAppend = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	//OS type of the host
	private int m_os = 16;
	private ResHost		m_resHost = null;
	//---------input-------------------------
	private InterfaceExtOperate m_extOperate;
	/**
	 * Stays -1 until setType; getPadPanel and both initResFromStruct overloads only treat the
	 * value 2 differently.
	 */
	private int			m_appType = -1 ;
	//resource group id
	private StructRsbGUID		mResGroupID ;
	//the cluster servers in resource group  
	private Vector<ResHost>			mHostList ;

	//-----------------------------------------------------------------
	private JPanel pnlPad = (JPanel)ResComponentFactory.getComponent(JPanel.class); //spacer panel
	private boolean bModify = false; //flag of modified resource

	private boolean isCanModify = true;	//res can be modified
	
	/**
	 * When non-null, this manager supplies the default resource name and the duplicate-name check;
	 * when null, the static ResOperate helpers are used with the host and group id.
	 */
	private InterfaceAllResManager resPanelAllResManager;	//Panel All Resource Manager 
	private InterfaceResNameChange interfaceResNameChange;
	private StructRsbGUID resGroupGuid;
	private byte foreground=0;
	private boolean allEnabled = true;
	private boolean isDeepMonitorSrcipt = false;
	private String DBType;
	/** the constructor of the ResPanelDBRepResourceForPG
	 * @param extOperate interface for calling server remote
	 * @param bModify  true: the resource is going to be modified
	 * @param bForWizard true: the panel is created for resource modifying wizard; false: for general resource panel 
	 * */
	public ResPanelDBRepResourceForPG( InterfaceExtOperate extOperate,boolean bModify,boolean bForWizard)
	{
		// Passes a null manager, so default names and name checks go through ResOperate.
		this(extOperate,bModify,bForWizard,null);
	}
	
	public ResPanelDBRepResourceForPG( InterfaceExtOperate extOperate,boolean bModify,boolean bForWizard,InterfaceAllResManager resPanelAllResManager)
	{
		this.resPanelAllResManager = resPanelAllResManager;
		this.m_bForWizard = bForWizard;
		this.bModify = bModify;
		m_extOperate = extOperate;	//interface for get host 

		// Builds the layout, attaches the name listener and then installs the language texts,
		// which replace the titled border's placeholder text.
		putComponent();
	}

	private void putComponent()
	{
		// A layout failure is only printed, so construction still finishes and the listener and
		// language texts are still installed.
		try
		{
			this.jbInit();
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		this.initEvent();
		installMutiLauguage();
	}
	private void initEvent()
	{
		SysAction action_Udf = new SysAction();
		// Every edit of the name field is reported through SymDocumentListener to the optional
		// name-change callback.
		tfResName.getDocument().addDocumentListener(new SymDocumentListener());
	}	
	
	private void jbInit() throws Exception
	{
		this.setLayout(new GridBagLayout());
		lbResName.setPreferredSize(new java.awt.Dimension(100,20));
		lbResName.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		lbResName.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		lbResName.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		tbResource =new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Resource Name");
		this.setBorder(tbResource);
		JPanel pnlresName = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlresName.setLayout(new GridBagLayout()) ;
		pnlresName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
		pnlresName.add(tfResName, new GridBagConstraints(1, 0, 2, 1, 1, 1, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		
		pnlAppend.setLayout(new GridBagLayout());
		
		// Here -1 is GridBagConstraints.RELATIVE and a gridwidth of 0 is REMAINDER, so the name
		// row and, next, the parameter panel each take a full row of their own.
		this.add(pnlresName	, new GridBagConstraints(-1, -1, 0, 1, 1, 0, 
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(pnlParam, new GridBagConstraints(-1, -1, 0, 1, 1, 0, 
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// weighty 1 gives this empty panel all the spare vertical space, which keeps the rows
		// above packed at the top.
		this.add(pnlAppend, new GridBagConstraints(-1, -1, -1, 0, 0, 1, 
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	}
	
	/*************************************************************************************
	 * initialize the object
	 * @param resHost
	 * @param groupID
	 */
	public void initialize(ResHost resHost, StructRsbGUID groupID) {
		// Sets m_resHost first, because the remote browse action and the ResOperate name check
		// read it later.
		initialize(resHost);
		pnlParam.setResHost(resHost, this.m_extOperate);
		//initialize the server ID list of resharing group
		mResGroupID = groupID ;
		
		if ( null != mResGroupID )
		{	//get host list from server
			// The host list is fetched only when a group id is given; otherwise mHostList keeps
			// its earlier value.
			mHostList = m_extOperate.getClusterServers(resHost, mResGroupID);
		}
		
		// The default name comes from the manager when one is set, else from ResOperate using the
		// host and group id.
		String resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(16) : ResOperate.getDefaultResourceName(resHost, groupID,16);
		tfResName.setText(resName);
		//give the name field the first focus
		tfResName.requestFocus(true);
	}
	

	
	/************************************************************* 
	 * initialize the object
	 * @param resHost
	 *************************************************************/
	public void initialize(ResHost resHost) 
	{
		// resHost must be non-null, since its OS type is read right away.
		m_resHost = resHost;
		m_os = resHost.getOSType();
	}
	public void setHostList(Vector<ResHost> hostList){
		mHostList = hostList;
		// The stored DBType is passed on before init, so pnlParam builds for the current database
		// type.
		pnlParam.setDBType(this.DBType);
		pnlParam.init(hostList);
	}
	public void setParamDeppendVisiable( boolean b)
	{
		// Only the name row is hidden or shown; pnlParam is left as it is.
		lbResName.setVisible(b);
		tfResName.setVisible(b);
	}
	
//-----------------------------------------------------------------
	public JPanel getPadPanel()
	{
		// App type 2 gets no pad panel (null); every other type, including the unset -1, gets the
		// spacer.
		switch (m_appType)
		{
		case 2:
			return null;
		default:
			return pnlPad;
		}
	}
	
	/*************************************************************
	 * 
	 * set the calling panel type identify the resource type
	 * @param type
	 *************************************************************/
	public void setType(int type)
	{
		m_appType = type;
		JPanel pp = getPadPanel();

		if ( !m_bForWizard && !bModify)
		{
		}
		
		pnlAppend.validate();
		validate();

	}
	
	private void installMutiLauguage()
	{
		// Each row pairs a component with its language key for ResLanguageTools.
		Object  uis[][] =
			{
				{lbResName, 					"PANEL_RESOURCE_LB_RES_NAME"},
				{tbResource,					"TB_RESOURCE"},
			};
		ResLanguageTools.installMultiLanguage( uis);
	}
	
	//-----------------------------------------------------------------
	/********************************************************************* 
	 * initialize the detail object of resource struct
	 * @param resource resource struct data
	 *********************************************************************/
	public void initResFromStruct( StructResBase resource)
	{
		// The private data must be a StructResDBRepData; any other type throws ClassCastException
		// before anything is filled in.
		StructResDBRepData dbRepData = (StructResDBRepData)resource.getPrivateData();		
		
		boolean isInitParam = false ;
		
		// A null name leaves the field's current text in place; the field is then disabled, so an
		// existing resource's name can't be edited here.
		if ( null != resource.getResourceName() )
			tfResName.setText( resource.getResourceName());
		tfResName.setEnabled(false);
		
		resGroupGuid = resource.getResGroupGUID();
		
		if ( bModify && m_bForWizard)
		{
			switch(m_appType)
			{
			case 2:
				isInitParam = true ;
				break ;
			default:
				break ;
			}
		}
		
		{
			try
			{
				// Any failure while loading the replication data is only printed, which can leave
				// pnlParam partly filled.
				pnlParam.initByDbRepData( dbRepData);
			}
			catch(Exception exp)
			{
				exp.printStackTrace();
			}
		}
		
	}
	
	
	/*************************************************************
	 * initialize the detail object of resource info struct
    @param resource
     *************************************************************/
    public void initResFromStruct(StructResBaseInfo resource) {
        // Same steps as the StructResBase overload, except that the group id comes from
        // getResGroupId and DBType is passed to pnlParam before the data is loaded.
        StructResDBRepData dbRepData = (StructResDBRepData) resource.getPrivateData();

        boolean isInitParam = false;

        if (null != resource.getResourceName())
            tfResName.setText(resource.getResourceName());
        tfResName.setEnabled(false);

        resGroupGuid = resource.getResGroupId();
        pnlParam.setDBType(this.DBType);
        if (bModify && m_bForWizard) {
            switch (m_appType) {
            case 2:
                isInitParam = true;
                break;
            default:
                break;
            }
        }

        {
            try {
                pnlParam.initByDbRepData(dbRepData);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

    }
    public void setReplaceWizard(ResHost actSrv){
    	pnlParam.setReplaceWizard(actSrv);
    }

	public String getTmpEvnData(StructResBase resource) {
		return pnlParam.getTmpEvnData();
	}

	/**
	 * Writes the current trimmed name into the caller's struct before returning pnlParam's
	 * environment string, so the two stay in step.
	 */
	public String getDBEnvData(StructResBase resource) {
		resource.setResourceName(this.getResourceName());
		return pnlParam.getDBEnvData();
	}

	public String getDBCommEnvData(StructResBase resource) {
		resource.setResourceName(this.getResourceName());
		return pnlParam.getDBCommEnvData();
	}

	public String getResourceName() {
		return tfResName.getText().trim();
	}


	
	/**
	 * Fills a text field with a directory when its paired source fires. With a known host, the
	 * remote directory browser of m_extOperate is used; with no host, a local directories-only
	 * JFileChooser is used.
	 */
	class SymBtnAction
		implements java.awt.event.ActionListener
	{
		Object m_source = null;
		JTextField m_tf = null;
		public SymBtnAction(Object source,JTextField tf)
		{
			m_source = source;
			m_tf = tf;
		}
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			if(event.getSource()==m_source && m_tf!=null)
			{	
				String newPath = null;
				if( m_resHost != null)
				{
					String defaultPath = m_tf.getText();
					newPath = m_extOperate.showRemoteDir(
						SwingUtilities.getWindowAncestor( ResPanelDBRepResourceForPG.this) ,m_resHost,defaultPath);
					// Gives up when the browser returns null or the very same String object it was
					// given (a reference comparison), so the field is left untouched.
					if( (defaultPath!=null && defaultPath==newPath) ||
						newPath==null)
						return;
				}
				else
				{
					JFileChooser fc =new JFileChooser() 
					{
						private static final long serialVersionUID = 1L;

						protected JDialog createDialog(Component parent)
						{
					        JDialog dlg = super.createDialog(parent);
					    	return dlg;         
						}
					} ;
			       	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			    	int returnVal = fc.showOpenDialog( 
			    			SwingUtilities.getWindowAncestor( ResPanelDBRepResourceForPG.this) );
			    	
			        if (returnVal == JFileChooser.APPROVE_OPTION) 
			        {
			        	File file = fc.getSelectedFile();
			            if (file != null) 
			            {
			            	newPath = file.getPath();
			            }
			        }
				}
				// A cancelled local chooser leaves newPath null, so the field keeps its text.
				if ( newPath != null)
					m_tf.setText( newPath);
			}
		}
	}
	
	private void setFocuse( RTextField2 tf)
	{
		// Selecting all text lets the user retype a rejected name at once.
		tf.requestFocus(true);
		tf.selectAll();
	}


	/*************************************************************
	 * validate the user data is valide.
	 * 
	 * @param isModify
	 * @param forAppWizard
	 * @param showTipBox
	 * @return
	 *************************************************************/
	public boolean validateResource(boolean isModify, boolean forAppWizard,boolean showTipBox ) 
	{
		// Name checks run only for a new resource outside the app wizard; modify and wizard calls
		// go straight to pnlParam.
		if ( !isModify && !forAppWizard )
		{
			//check resource name
			String	resName = null ;
	    	//fetch resource name from panel value
   			resName = this.getResourceName() ;
	    	
	    	// An empty name fails, with an optional error box, and focus returns to the name
	    	// field.
	    	if ( ResString.isNull(resName) )
	    	{
	    		if (showTipBox)
	    			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
	    		this.setFocuse(tfResName);
	    		return false;
	    	}
	    	
	    	// A duplicate name fails the same way; uniqueness is asked of the manager if set, else
	    	// of ResOperate within the host and group.
	    	if(null != resPanelAllResManager ? resPanelAllResManager.isExistSameResName(resName):ResOperate.isExistResource(m_resHost,mResGroupID,resName) )
	    	{	//the resource name already exists
	    		
	    		if (showTipBox)
	    			ResComponentFactory.showErrorDialog( ResLanguage.msgbox_resource_name_exist.toString());
	    		this.setFocuse(tfResName);
	    		return false ;
	    		
	    	}
		}
		//check environment information
		this.pnlParam.setDBType(this.DBType);
		if ( !pnlParam.validateResource(isModify,forAppWizard,showTipBox))
		{
			return false ;
		}
		
		return true ;
	}

	/**
	 * Also updates the allEnabled and isCanModify flags and passes the state down to pnlParam, so
	 * the whole form turns on or off together.
	 */
	public void setAllEnable(boolean enable){
		this.allEnabled = enable;
		this.setEnabled(enable);
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		isCanModify = enable;
		pnlParam.setAllEnable(enable);
	}
	//---------------------------------------------------------
	class SysAction
		implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

		}
	}
	
	public void setInterfaceResNameChange(InterfaceResNameChange interfaceResNameChange) {
		this.interfaceResNameChange = interfaceResNameChange;
		
	}
	
	//-----------------------------------------------------------------
	class SymDocumentListener
		implements DocumentListener
	{
		/**
		 * Inserts and removals both go to changedUpdate, so every edit sends the trimmed name to
		 * the callback, if one is set.
		 */
		public void insertUpdate( DocumentEvent event)
		{
			changedUpdate(event);
		}

		public void removeUpdate( DocumentEvent event)
		{
			changedUpdate(event);
		}

		public void changedUpdate( DocumentEvent event)
		{
			if (null != interfaceResNameChange) {
				interfaceResNameChange.resNameChange(ResPanelDBRepResourceForPG.this.getResourceName());
			}
		}
	}
	
	public boolean checkDataValidity( boolean showMsgBox)
	{
		// Passes modify and wizard as true, so the name is not checked here and only pnlParam's
		// rules apply.
		return validateResource(true,true,showMsgBox);
	}

	public void setDBType(String tgtType) {
		// Only stores the type; pnlParam receives it later in setHostList,
		// initResFromStruct(StructResBaseInfo) or validateResource.
		this.DBType = tgtType;
	}
}
