/*
 * Adds four extra panels to the application-type wizard step: ScadaApp and Redis, each in a server
 * and a lite variant. They sit in rows 10 to 13 of the inherited main grid and stay hidden until
 * their type is chosen. On each combo selection, cbApplicationType_itemChanged derives a default
 * name, hides all four panels, shows the one matching the selected tag and stores it in
 * pnlAppTypeAppend, which getAppTypePanal hands out. In recover mode, installDefaultData asks the
 * active panel to lock its controls and load existing values from the panel manager. Each panel
 * wraps one or two PanelResParam forms, and the outer panel combines their checkDataValidity
 * results.
 */
package rose.res.custom.goldwind.wizard.application;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
 * @Description 应用类型向导面板，增加 ScadaApp 与 Redis 的类型面板
 *
 */
public class ResPanelApplicationTypeForJinFengV2 extends ResPanelApplicationTypeForJinFeng{
	
	/**
	 * Created once in the constructor and reused; each one is visible only while its application
	 * type is the selected item.
	 */
	private PanelAppTypeScadaApp pnlAppTypeScadaAppServer;
	private PanelAppTypeScadaApp pnlAppTypeScadaAppLite;
	private PanelAppTypeRedis panelAppTypeRedisServer;
	private PanelAppTypeRedis panelAppTypeRedisLite;
	public ResPanelApplicationTypeForJinFengV2(  ResPanelManager parent,  InterfaceExtOperate extOperate, int step)
	{
		super(parent, extOperate, step);
		// Server and lite variants differ only in the isServer flag, which drives defaults such as
		// the bring-out-and-stop checkbox.
		pnlAppTypeScadaAppServer = new PanelAppTypeScadaApp(true);
		pnlAppTypeScadaAppLite = new PanelAppTypeScadaApp(false);
		panelAppTypeRedisServer = new PanelAppTypeRedis(true);
		panelAppTypeRedisLite = new PanelAppTypeRedis(false);
		
        // Each panel spans eight columns with horizontal fill in its own row (10 to 13), so the
        // rows stay fixed whichever panel is shown.
        this.pnlMain.add(pnlAppTypeScadaAppServer , new GridBagConstraints(0, 10, 8, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        this.pnlMain.add(pnlAppTypeScadaAppLite, new GridBagConstraints(0, 11, 8, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        this.pnlMain.add(panelAppTypeRedisServer, new GridBagConstraints(0, 12, 8, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        this.pnlMain.add(panelAppTypeRedisLite, new GridBagConstraints(0, 13, 8, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // Hidden at start so nothing extra shows before a type is picked.
        pnlAppTypeScadaAppServer.setVisible(false);
        pnlAppTypeScadaAppLite.setVisible(false);
        panelAppTypeRedisServer.setVisible( false );
        panelAppTypeRedisLite.setVisible( false );
	}
	
	/**
	 * @Title: initType
	 * @Description: 添加应用类型
	 */
	public void initType( final int osType)
	{

		
		// Each entry pairs a display label with a numeric tag_i. getAppTypeChangeAppName and
		// cbApplicationType_itemChanged branch on that tag, so the ScadaApp and Redis entries must
		// keep the tags those methods test.
		cbApplicationType.addItem(new ResObject("HighgoDB", 24));
		cbApplicationType.addItem(new ResObject("PostGreDB", 77));
		cbApplicationType.addItem(new ResObject("GoldenDB", 25));
		cbApplicationType.addItem(new ResObject("DataProcess", 26));
		cbApplicationType.addItem(new ResObject("ScadaApp Server", 92));
		cbApplicationType.addItem(new ResObject("ScadaApp Lite", 93));
		cbApplicationType.addItem(new ResObject("DAFront", 28));
		cbApplicationType.addItem(new ResObject("Leap", 83));
		cbApplicationType.addItem(new ResObject("EMS", 51));
		cbApplicationType.addItem(new ResObject("IEMP",101));
		cbApplicationType.addItem(new ResObject("EDS", 52));
        cbApplicationType.addItem(new ResObject("Redis Server", 90));
        cbApplicationType.addItem(new ResObject("Redis Lite", 91));
		cbApplicationType.addItem(new ResObject("UserDefine", 22));

	}
	
	@Override
	protected String getAppTypeChangeAppName(ResObject obj)
	{
		// Both Redis tags map to "Redis" and both ScadaApp tags to "ScadaApp". For example, "Redis
		// Lite" (tag 91) yields "Redis". Any other tag falls through to the parent's naming.
		String appName = "";
		if(obj.tag_i==91
				|| obj.tag_i==90){
			appName="Redis";
		}else if(obj.tag_i==93
				|| obj.tag_i==92){
            appName="ScadaApp";
        }else{
			appName = super.getAppTypeChangeAppName(obj);	
		}
		return appName;
	}
	
	/**
	 * Delegates unchanged; the four extension panels are switched in
	 * cbApplicationType_itemChanged, not here.
	 */
	@Override
	protected PanelAppType adjustAppPanel( int appType )
	{
		return super.adjustAppPanel(appType);
	}
	
	public void cbApplicationType_itemChanged(ItemEvent e) 
	{
		// Only the SELECTED half of a change is handled, so a switch that also fires DESELECTED
		// for the old item updates state once.
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			ResObject obj = ( ResObject )e.getItem();
			if( obj == null )
				return;
			
			String appName = getAppTypeChangeAppName(obj);
			// Parent data is reset before the name is written. In recover mode the name field
			// keeps its loaded value, so an existing application keeps its name.
			this.resetAppTypeChangeData( obj );
			if( !isRecoverWizard )
				tfApplicationName.setText(appName);
			
			// All four panels are hidden and pnlAppTypeAppend is cleared before the switch. A type
			// with no case below therefore leaves no extension panel visible and getAppTypePanal
			// returns null.
			pnlAppTypeScadaAppServer.setVisible(false);
			pnlAppTypeScadaAppLite.setVisible(false);
			panelAppTypeRedisServer.setVisible(false);
			panelAppTypeRedisLite.setVisible(false);
			m_appType = obj.tag_i;
			pnlAppTypeAppend = null;
			switch( m_appType )
            { 
                case ResConst.APP_TYPE_SCADA_APP_SERVER:
                    pnlAppTypeScadaAppServer.setVisible(true);
                    pnlAppTypeAppend = pnlAppTypeScadaAppServer;
                	break;
				case ResConst.APP_TYPE_SCADA_APP_LITE:
					pnlAppTypeScadaAppLite.setVisible(true);
                    pnlAppTypeAppend = pnlAppTypeScadaAppLite;
					break;
                case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
                	panelAppTypeRedisLite.setVisible( true );
                    pnlAppTypeAppend = panelAppTypeRedisLite;
                    break;
                case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
                	panelAppTypeRedisServer.setVisible( true );
                    pnlAppTypeAppend = panelAppTypeRedisServer;
                    break;
                default:
            	        break;
            }
			// The manager is notified last, after m_appType and pnlAppTypeAppend already reflect
			// the new choice.
			pnlManager.appTypeChanged();
		}
	}
	
	protected void installDefaultData( String appName, int defType )
	{
		// Parent defaults are installed first. Only in recover mode is the panel for m_appType
		// asked to lock and load its values; types without a case keep what the parent set.
		super.installDefaultData(appName, defType);
		if( this.isRecoverWizard )
        {
			switch(m_appType)
			{
			case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
				panelAppTypeRedisServer.initRecoverData();
				break;
			case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
				panelAppTypeRedisLite.initRecoverData();
				break;
			case ResConst.APP_TYPE_SCADA_APP_SERVER:
				pnlAppTypeScadaAppServer.initRecoverData();
				break;
			case ResConst.APP_TYPE_SCADA_APP_LITE:
				pnlAppTypeScadaAppLite.initRecoverData();
				break;
			}
        }
	}
	
	
	
	 /**
	  * Form with option checkboxes and a port field, shared by the ScadaApp and Redis panels.
	  * Outer panels read and preset its package-visible controls directly.
	  */
	 public class PanelResParam extends JPanel
	 {
		 JCheckBox cbBringOutAndStop = (JCheckBox)ResComponentFactory.getComponent( JCheckBox.class );
		 JCheckBox cbDeepGradeMonitor = (JCheckBox)ResComponentFactory.getComponent( JCheckBox.class );
		 JCheckBox cbDistributeRes = (JCheckBox)ResComponentFactory.getComponent( JCheckBox.class );
		 JCheckBox cbTypeRoleRes = (JCheckBox)ResComponentFactory.getComponent( JCheckBox.class );
		 protected JLabel lbPort = (JLabel)ResComponentFactory.getComponent( JLabel.class );
		 RTextField2 tfPort = (RTextField2)ResComponentFactory.getUserDefineComponent( 196609 );
	    
		 
		 public PanelResParam(){
			 this.putComponent();
			 this.installMutiLauguage();
		 }
		 
		 private  void putComponent()
		 {
			 tfTypeRoleResPort.setColumns( 20 );
			 
			 // Rows 0 to 2 hold the three visible checkboxes across both columns. Row 3 puts the
			 // port label in column 0 and the field in column 1, and only the field takes extra
			 // width.
			 setLayout( new GridBagLayout() );
	         
	         this.add( cbDeepGradeMonitor , new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
	                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0) );
	         this.add( cbDistributeRes , new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
	                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0) );
	          this.add( cbTypeRoleRes , new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
	                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0) );
	          this.add( lbPort , new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
	                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0) );
	          this.add( tfPort , new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,10), 0, 0) );
		 }
		 
		   protected void installMutiLauguage()
	       {
	         // Pairs each component with a language resource key that ResLanguageTools uses to
	         // apply localized text.
	         Object[][] list = new Object[][]{
	               { cbDistributeRes, "PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES"},
	               { cbDeepGradeMonitor ,"PANEL_TB_DEEP_MONITOR" },
	               { lbJobFrontNum ,"PANEL_TB_SERIAL_NUM" },
	               { cbTypeRoleRes ,"WIZARD_APPLICATION_CB_TYPE_ROLE" },
	               { lbPort ,"WIZARD_APPLICATION_LB_PORT"}
	          };
	          ResLanguageTools.installMultiLanguage(list);
	        }
		   public int getPort() {
				// Returns 0 when the trimmed text does not parse as one integer. For example,
				// "8910" gives 8910, but "8910;8911" or empty text gives 0.
				try {
					return Integer.parseInt(tfPort.getText().trim());
				} catch (Exception e) {
				}
				return 0;
			}
		   public boolean isBringOutAndStop() {
				return cbBringOutAndStop.isSelected();
			}
		   public boolean isTypeRoleRes() {
				return cbTypeRoleRes.isSelected();
			}
			public boolean isDeepMonitor() {
				return cbDeepGradeMonitor.isSelected();
			}
			public boolean isDistributeRes() {
				return cbDistributeRes.isSelected();
			}
			
			/**
			 * Checks the boxes from the resources, then takes the port from an agent script:
			 * element 1 of the vector that ResTools.parseQuotationMark returns, split on spaces,
			 * second token. For example, if that element is "start 8910", the tokens are
			 * ["start","8910"] and the field shows "8910". The deep-monitor script on userDefRes
			 * wins. The role-type resource's script is used only when there is no such script.
			 */
			public void initByResData(StructResBase userDefRes,StructResBase roleTypeRes) {
				cbDistributeRes.setSelected(userDefRes.isDistributedRes());
				StructResBaseExAgent exAgent=userDefRes.getExAgent();
				boolean supportDeepGradeMonitor=false;
				// Deep monitoring counts as supported only when an ex-agent exists and its script
				// passes RoseString.IsNull as non-null.
				if(null!=exAgent&&!RoseString.IsNull(exAgent.getScript())){
					supportDeepGradeMonitor=true;
				}
				cbDeepGradeMonitor.setSelected(supportDeepGradeMonitor);
				cbTypeRoleRes.setSelected(null!=roleTypeRes);
				String ret="";
				if(supportDeepGradeMonitor){
					Vector<String> vecQuotation = ResTools.parseQuotationMark(exAgent.getScript());
					if(vecQuotation.size()>1){
						String args= vecQuotation.get(1).trim();
						// Splits on single spaces, so "start  8910" (two spaces) gives
						// ["start","","8910"] and argArr[1] is the empty token.
						String[] argArr=args.split(" ");
						if(argArr.length>1){
							ret+=(RoseString.IsNull(ret)?"" : ";")+argArr[1];
						}
					}
				}else{
					// With neither a deep-monitor script nor a role-type resource, returns early
					// and leaves the port field's current text untouched.
					if(null==roleTypeRes){
						return;
					}
					// The role-type resource's private data is cast to StructResUserDefData; any
					// other type raises ClassCastException here.
					StructResUserDefData userDefData=(StructResUserDefData)roleTypeRes.getPrivateData();
					String agentScript=userDefData.getAgentScript();
					Vector<String> vecQuotation = ResTools.parseQuotationMark(agentScript);
					if(vecQuotation.size()>1){
						String args= vecQuotation.get(1).trim();
						String[] argArr=args.split(" ");
						if(argArr.length>1){
							ret+=(RoseString.IsNull(ret)?"" : ";")+argArr[1];
						}
					}
				}
				tfPort.setText(ret);
			}
			
			public boolean checkDataValidity( boolean showTipBox )
			{
				// A port is required only when deep monitoring is checked; the trimmed text is
				// tested with RoseString.IsNull. On failure, focus moves to the port field even
				// when no dialog is shown.
				if(cbDeepGradeMonitor.isSelected())
				{
					String postListStr = tfPort.getText().trim();
					if( RoseString.IsNull( postListStr ) )
					{
						if( showTipBox )
							ResComponentFactory.showErrorDialog( ResLanguageTools.getResource("MSGBOX_APP_TYPE_INPUT_PORT") );
						tfPort.requestFocusInWindow();
						return false;
					}
				}
				return true;
			}
			
			/**
			 * When isNeedRoleTypePort is true, a checked role-type box also makes the port
			 * mandatory. Otherwise only deep monitoring does, through the single-argument
			 * overload. ScadaApp panels pass true and Redis passes false.
			 */
			public boolean checkDataValidity( boolean showTipBox, boolean isNeedRoleTypePort ){
				if(isNeedRoleTypePort){
					if(cbDeepGradeMonitor.isSelected()||cbTypeRoleRes.isSelected())
					{
						String postListStr = tfPort.getText().trim();
						if( RoseString.IsNull( postListStr ) )
						{
							if( showTipBox )
								ResComponentFactory.showErrorDialog( ResLanguageTools.getResource("MSGBOX_APP_TYPE_INPUT_PORT") );
							tfPort.requestFocusInWindow();
							return false;
						}
					}
					return true;
				}else{
					return checkDataValidity(showTipBox);
				}
			}
			
				 
		}
		 /**
		  * Titled wrapper around one PanelResParam, set up as either the ScadaApp part or the
		  * presentation part. Defaults follow isServer and isScadaApp. For example, a lite
		  * presentation panel (both false) starts with distributed checked, deep monitor and
		  * role-type unchecked, bring-out-and-stop checked, and port 8920.
		  */
		 public class PanelResParamScadaApp extends JPanel{
			 private int appType;
			 private String title;
				private boolean isServer;
				TitledBorder borderSID=new TitledBorder("");
				private PanelResParam pnlParam=new PanelResParam();
				private boolean isScadaApp;
				public PanelResParamScadaApp(
						boolean isServer,boolean isScadaApp
						){
					// The flags are assigned before initDefaultData because every default is
					// derived from them.
					this.isScadaApp=isScadaApp;
					this.isServer=isServer;
					initDefaultData();
					putComponent();
					installMutiLauguage();
				}
			 
			 private void putComponent()
			 {
				 this.setBorder(borderSID);
				 this.setLayout(new BorderLayout());
				 this.add(pnlParam);
			 }
			 
			 /**
		       * @Title installMutiLauguage
		       * @Description 界面语言国际化
		       */
		      protected void installMutiLauguage()
		      {
		    	  // The border title tells the two sub-panels apart, since both hold the same
		    	  // form.
		    	  if(this.isScadaApp){
		    		  this.borderSID.setTitle("ScadaApp");
		    	  }else{
		    		  this.borderSID.setTitle("PreSentation");
		    	  }
		      }
		      
		      private void initDefaultData(){
		    	  pnlParam.cbDistributeRes.setSelected(isDefDistributeRes());
		    	  pnlParam.cbDeepGradeMonitor.setSelected(isDefDeepMonitor());
		    	  pnlParam.cbTypeRoleRes.setSelected(isDefTypeRoleRes());
		    	  pnlParam.cbBringOutAndStop.setSelected(isDefBringOutAndStop());
		    	  pnlParam.tfPort.setText(getDefPort());
		      }
		      
		      private boolean isDefBringOutAndStop() {
					return !isServer;
				}

			private String getDefPort() {
				// ScadaApp part defaults to 8910 and presentation part to 8920, whether server or
				// lite.
				return isScadaApp?"8910":"8920";
			}
			
			private boolean isDefTypeRoleRes() {
				return isScadaApp;
			}

			private boolean isDefDeepMonitor() {
				// Deep monitoring is preset for every ScadaApp part and for server presentation
				// parts, leaving only the lite presentation unchecked.
				return (isScadaApp||isServer);
			}

			private boolean isDefDistributeRes() {
				return true;
			}
			
			/**
		       * @Title checkDataValidity
		       * @Description 验证参数有效性
		       * @param showTipBox 是否显示警告消息框
		       * @return true-参数有效；否则无效
		       */
		      public boolean checkDataValidity( boolean showTipBox )
		      {
		    	  // Passes true so a checked role-type box also requires a port, not just deep
		    	  // monitoring.
		    	  return pnlParam.checkDataValidity(showTipBox, true);
		      }
			 
		
		 }
	                
	            

	            /**
	*  ScadaApp 的应用类型面板
	*/
	public class PanelAppTypeScadaApp extends PanelAppType
	{
		/**
		 * Two sub-panels side by side in one grid row: ScadaApp in column 0 and presentation in
		 * column 1, each with equal weight.
		 */
		PanelResParamScadaApp pnlScadaAppParam = null;
		PanelResParamScadaApp pnlPreSentationParam = null;
		public PanelAppTypeScadaApp( boolean isServer)
		{
	           super();
	           setLayout( new GridBagLayout() );
	           pnlScadaAppParam = new PanelResParamScadaApp(isServer, true);
	           pnlPreSentationParam = new PanelResParamScadaApp(isServer, false);
	           this.add( pnlScadaAppParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
	               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 5 ), 0, 0 ) );
	           this.add(  pnlPreSentationParam, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
		               GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets( 0, 5, 5, 0 ), 0, 0 ) );
		}
		
		/**
		 * Disables every editable control in both sub-panels, then fills each from the manager's
		 * matching resource pair. A null role-type resource unchecks the role-type box. The first
		 * resource is dereferenced directly by initByResData, so it must be non-null.
		 */
		public void initRecoverData()
	    {
	    	pnlScadaAppParam.pnlParam.cbDistributeRes.setEnabled(false);
	    	pnlScadaAppParam.pnlParam.cbDeepGradeMonitor.setEnabled(false);
	        pnlScadaAppParam.pnlParam.cbTypeRoleRes.setEnabled(false);
	        pnlScadaAppParam.pnlParam.tfPort.setEnabled(false);
	        pnlScadaAppParam.pnlParam.lbPort.setEnabled(false);
	        pnlScadaAppParam.pnlParam.initByResData(pnlManager.getSacdaAppRes(),pnlManager.getSacdaAppRoleTypeRes());
	        pnlPreSentationParam.pnlParam.cbDistributeRes.setEnabled(false);
	        pnlPreSentationParam.pnlParam.cbDeepGradeMonitor.setEnabled(false);
	        pnlPreSentationParam.pnlParam.cbTypeRoleRes.setEnabled(false);
	        pnlPreSentationParam.pnlParam.tfPort.setEnabled(false);
	        pnlPreSentationParam.pnlParam.lbPort.setEnabled(false);
	        pnlPreSentationParam.pnlParam.initByResData(pnlManager.getPreSentationRes(),pnlManager.getPreSentationRoleTypeRes());
	    }
		/**
		 * The && short-circuits: if the ScadaApp part fails, the presentation part is not checked,
		 * so at most one error dialog appears.
		 */
		public boolean checkDataValidity( boolean showTipBox )
		{
			return 
			pnlScadaAppParam.checkDataValidity( showTipBox )&&
			pnlPreSentationParam.checkDataValidity( showTipBox );
		}
		
		/**
		 * Returns a new empty vector on each call; this panel adds no default services.
		 */
		public Vector<String> getDefService(  )
		{
			return new Vector<String>(); 
		}

		/**
		 * Both getters expose the inner forms so callers can read ports and checkbox states for
		 * each part.
		 */
		public PanelResParam getPnlScadaAppParam()
		{
			return pnlScadaAppParam.pnlParam;
		}

		public PanelResParam getPnlPreSentationParam()
		{
			return pnlPreSentationParam.pnlParam;
		}

	}
	
	/**
	*  Redis 的应用类型面板
	*/
	public class PanelAppTypeRedis extends PanelAppType
	{
	        /**
	         * One PanelResParam in column 0 beside an empty filler panel in column 1, giving the
	         * form the same half width it has in the ScadaApp panels.
	         */
	        PanelResParam pnlParam = null;
	        private boolean isServer;
	        public PanelAppTypeRedis( boolean isServer ) 
	        {
	            super();
	            this.isServer = isServer;
	            // putComponent must run before initDefaultData because it creates pnlParam, which
	            // the defaults write to; in the other order pnlParam would still be null.
	            putComponent();
	            initDefaultData();

	        }
	    
	        /**
	         * Locks the controls, then loads values from individual panel-manager getters rather
	         * than from resource structures as the ScadaApp panel does.
	         */
	        public void initRecoverData()
	    	   {
	    		   
	    		   pnlParam.cbDistributeRes.setEnabled(false);
	    		   pnlParam.cbDeepGradeMonitor.setEnabled(false);
	    	       pnlParam.cbTypeRoleRes.setEnabled(false);
	    	       pnlParam.tfPort.setEnabled(false);
	    	       pnlParam.lbPort.setEnabled(false);
	    	        
	    	       pnlParam.cbDistributeRes.setSelected(pnlManager.isUserDefDisTribute());
	    	       pnlParam.cbDeepGradeMonitor.setSelected(pnlManager.getDeepGradeMonitor());
	    	       pnlParam.cbTypeRoleRes.setSelected(pnlManager.isExsitsTypeRoleRes());
	    	       pnlParam.tfPort.setText(pnlManager.getPorts());
	    	   }
	    	   
	     	    private void putComponent() 
		         {
	     	    	   TitledBorder borderSID = new TitledBorder("Redis");
	     	           this.setBorder(borderSID);
	     				pnlParam=new PanelResParam();
	     				 setLayout( new GridBagLayout() );
	     				 add(pnlParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
	     	                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 5), 0, 0));
	     	           
	     	           this.add(new JPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	     	                    ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 10), 0, 0) );
	     	           
		         }


		         
		     	
		     	private void initDefaultData(){
		     		       
		     	       // Starts with distributed and role-type checked, deep monitoring unchecked
		     	       // and an empty port, so the port is optional by default.
		     	       pnlParam.cbDistributeRes.setSelected(true);
		     	       pnlParam.cbDeepGradeMonitor.setSelected(false);
		     	       pnlParam.cbTypeRoleRes.setSelected(true);
		     	       pnlParam.cbBringOutAndStop.setSelected(isDefBringOutAndStop());
		     	       pnlParam.tfPort.setText("");
		     	 
		     	}
		      
		     	
				private boolean isDefBringOutAndStop() {
					return !isServer;
				}



			      
			      
	         /**
	        * @Title checkDataValidity
	        * @Description 验证参数有效性
	        * @param showTipBox 是否显示警告消息框
	        * @return true-参数有效；否则无效
	        */
	       public boolean checkDataValidity( boolean showTipBox )
	       {
	    	 
	              // Passes false, so only deep monitoring makes the port mandatory; a checked
	              // role-type box alone does not.
	              return pnlParam.checkDataValidity(showTipBox,false );
	         
	       }
	       @Override
	       public Vector<String> getDefService(  )
	       {
	           return new Vector<String>(); 
	       }

	       public PanelResParam getPnlParam()
	       {
	           return pnlParam;
	       }

	}

	   /**
	    * @Title getAppTypePanal
	    * @Description 获取应用类型扩展面板
	    */
	   public PanelAppType getAppTypePanal()
	   {
	       // Null when the selected type has no extension panel, because
	       // cbApplicationType_itemChanged clears it before choosing one.
	       return pnlAppTypeAppend;
	   }
	
}
