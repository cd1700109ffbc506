/*
 * A Swing panel for a database-replication resource: it shows a resource-name row above a
 * ResPanelForDBRepAtNvxdbForParam sub-panel and hands most of the work to that sub-panel. Callers
 * build it, then either call initialize with a host and group to propose a default name, or call
 * initResFromStruct to load an existing resource and lock the name. setHostList prepares the
 * parameter sub-panel. validateResource checks the name in create mode and then defers to the
 * sub-panel. The get...Data methods copy the name into the given resource and return the
 * sub-panel's strings. The stored DBType is pushed into the sub-panel only by setHostList, the
 * StructResBaseInfo load and validation, so setDBType must come before those calls to affect them.
 */
package rose.res.panel.dbrep;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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

public class ResPanelDBRepResourceForNvxdb extends JPanel implements InterfacePnlDBRepRes{
	private static final long serialVersionUID = 1L;
	
	//判断是否是向导界面
	private boolean m_bForWizard = false;
	
	private JLabel lbResName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfResName = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

    private TitledBorder tbResource = null;

    private ResPanelForDBRepAtNvxdbForParam pnlParam = new ResPanelForDBRepAtNvxdbForParam();
    
    private JPanel pnlAppend = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    /**
     * Holds the host's OS type once initialize(ResHost) runs; until then it keeps the initial
     * literal.
     */
    private int m_os = 16;
	
	private ResHost m_resHost = null;
	private InterfaceExtOperate m_extOperate = null;
	/**
	 * Stays -1 until setType; getPadPanel returns null only when this is 2.
	 */
	private int m_appType = -1;
	private StructRsbGUID mResGroupID = null ;
	private Vector<ResHost> mHostList = null;
    
    //填充容器添加spacer
    private JPanel pnlPad = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    private boolean bModify = false;
	private boolean isCanModify = true;
	/**
	 * When non-null, this manager supplies the default name and the duplicate-name check; when
	 * null, ResOperate does both from the host and group.
	 */
	private InterfaceAllResManager resPanelAllResManager;
	private InterfaceResNameChange interfaceResNameChange;
	private StructRsbGUID resGroupGuid;
	private byte foreground = 0;
	private boolean allEnabled = true;
	private boolean isDeepMonitorSrcipt = false; 

  /**
   * Null until setDBType is called, and passed to the sub-panel as is.
   */
  private String DBType;
	
    /**
     * 
     * @param extOperate 外部操作接口
     * @param bModify 是否是修改模式
     * @param bForWizard 是否是向导界面
     */
    public ResPanelDBRepResourceForNvxdb (InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard){
    	// Passes a null manager, so naming and duplicate checks fall back to ResOperate.
    	this (extOperate, bModify, bForWizard, null);
    }
    
    public ResPanelDBRepResourceForNvxdb (InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard,InterfaceAllResManager resPanelAllResManager){
    	this.resPanelAllResManager = resPanelAllResManager;
    	m_bForWizard = bForWizard;
    	this.bModify = bModify;
    	m_extOperate = extOperate;
        putComponent();
    }
    
    private void putComponent(){
        // Exceptions from jbInit are only printed, so listeners and language keys are still
        // installed even if the layout failed partway.
        try{
            jbInit();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        initEvent();
        installMutiLauguage();
    }


    private void initEvent(){
    	new SysAction();
        tfResName.getDocument().addDocumentListener(new SymDocumentListener());
    }

    private void  jbInit() throws Exception{
        setLayout(new GridBagLayout());

        //资源名称布局

    	lbResName.setPreferredSize(new Dimension(100, 20));
		lbResName.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		lbResName.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		// The ResConst preferred size replaces the 100x20 size set a few lines above.
		lbResName.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

        // The literal title is the initial text; the border is also registered under TB_RESOURCE
        // in installMutiLauguage.
        tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Resource Name");
        setBorder(tbResource);
        JPanel pnlresName = (JPanel)ResComponentFactory.getComponent(JPanel.class);
        pnlresName.setLayout(new GridBagLayout());
        pnlresName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
        pnlresName.add(tfResName, new GridBagConstraints(1, 0, 2, 1, 1.0d, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        pnlAppend.setLayout(new GridBagLayout());
        // A gridwidth of 0 means REMAINDER, so the name row and the parameter panel each fill a
        // whole row; their weighty of 0 keeps them compact.
        add(pnlresName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(pnlParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // pnlAppend takes weighty 1.0 with BOTH fill, so it absorbs the leftover height and keeps
        // the rows above pinned to the top.
        add(pnlAppend, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * resHost 服务器节点
     * groupID 资源组ID
     */
    @Override
    public void initialize(ResHost resHost, StructRsbGUID groupID) {
    	// Runs first so m_resHost and m_os are set before the default name is computed.
    	initialize (resHost);
		pnlParam.setResHost(resHost, m_extOperate);
    	mResGroupID = groupID;
    	// Without a group, mHostList is not fetched and keeps its previous value.
    	if (null != mResGroupID) {
    		mHostList = m_extOperate.getClusterServers(resHost, mResGroupID);
    	}
    	// The same literal 16 is passed to both the manager and ResOperate.
    	String resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(16) : ResOperate.getDefaultResourceName (resHost, groupID, 16);
        tfResName.setText(resName);
        tfResName.requestFocus(true);
    }
    
    /**
     * @param resHost 服务器节点
     */
    public void initialize(ResHost resHost) {
    	m_resHost = resHost;
    	// resHost must be non-null, or this throws NullPointerException.
    	m_os = resHost.getOSType();
    }
    
    @Override
    public void setHostList(Vector<ResHost> hostList) {
    	mHostList = hostList;
        // Sets the type before init so the sub-panel is built for the current database type.
        pnlParam.setDBType(DBType);
        pnlParam.init(hostList);
    }
	/**
	 * 资源名称是否显示
	 * @param b
	 */
    @Override
    public void setParamDeppendVisiable(boolean b) {
    	lbResName.setVisible(b);
    	tfResName.setVisible(b);
    }

    public JPanel getPadPanel(){
     	// Only type 2 yields null; every other value, including the initial -1, yields pnlPad.
     	switch(m_appType){
    	case 2:return null;
    	default:
            return pnlPad;
    	}
    }
    public void setType(int type){
    	m_appType = type;
        getPadPanel();
        if (!m_bForWizard && !bModify) {
        }
        // Re-lays out the panel after the type changes.
        pnlAppend.validate();
        validate();
    }
      
    private void installMutiLauguage(){
        //创建多语言接口
        Object[][] list = new Object[][]{
        		{lbResName, "PANEL_RESOURCE_LB_RES_NAME"},
                {tbResource, "TB_RESOURCE"},
        };
        ResLanguageTools.installMultiLanguage(list);
    }
    
    /**
     * resource 资源结构体
     */
	@Override
	public void initResFromStruct (StructResBase resource) {
		// The cast runs outside the try, so private data of another type raises ClassCastException
		// to the caller.
		StructResDBRepData dbRepData = (StructResDBRepData) resource.getPrivateData();
		boolean isInitParam = false;
		if (null != resource.getResourceName()) {
			tfResName.setText(resource.getResourceName());
		}
  	// A loaded resource keeps its name: the field is disabled even when the stored name was null.
  	// A later setAllEnable(true) turns it back on.
  	tfResName.setEnabled(false);
		resGroupGuid = resource.getResGroupGUID();
		if (bModify && m_bForWizard) {
		}
		// Load errors are printed and swallowed, which can leave the name filled but the
		// parameters only partly set.
		try {
			pnlParam.initByDbRepData(dbRepData);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initResFromStruct(StructResBaseInfo resource) {
		StructResDBRepData dbRepData = (StructResDBRepData) resource.getPrivateData();
		boolean isInitParam = false;
		if (null != resource.getResourceName()) {
			tfResName.setText(resource.getResourceName());
		}
		tfResName.setEnabled(false);
		resGroupGuid = resource.getResGroupId();
    pnlParam.setDBType(DBType);
		if (bModify && m_bForWizard) {
		}
		try {
			pnlParam.initByDbRepData(dbRepData);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void setReplaceWizard (ResHost actSrv) {
		pnlParam.setReplaceWizard(actSrv);
	}
	
	/**
	 * 资源名称
	 */
    @Override
    public String getResourceName() {
		return tfResName.getText().trim();
    }
    /**
     * Fills a text field with a directory. It uses the remote directory dialog of m_extOperate
     * when a host is set, and a local JFileChooser otherwise.
     */
    class SymBtnAction implements ActionListener{
        Object m_source = null;
        JTextField m_tf = null;

        public SymBtnAction(Object source, JTextField tf) {
            this.m_source = source;
            this.m_tf = tf;
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // Acts only on events from the bound source and only when a field was given.
            if (e.getSource() == m_source && m_tf != null) {
                String newPath = null;
                if (m_resHost != null) {
                    String defaultPath = m_tf.getText();
                    newPath = m_extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(ResPanelDBRepResourceForNvxdb.this), m_resHost, defaultPath);
                    // Returns without change when the dialog gives null or hands back the very
                    // same String instance it received.
                    if ((defaultPath != null && defaultPath == newPath) || newPath == null)
                        return;
                }
                else {
                    //采用标准文件选择框选择路径(本地适用)
                    JFileChooser fc = new JFileChooser() {
						private static final long serialVersionUID = 1L;

                        @Override
                        protected JDialog createDialog(Component parent){
                            JDialog dlg = super.createDialog(parent);
                            return dlg;
                        }
                    };
                    // Only directories can be chosen, so the path written is a folder.
                    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    if (fc.showOpenDialog(SwingUtilities.getWindowAncestor(ResPanelDBRepResourceForNvxdb.this)) == JFileChooser.APPROVE_OPTION) {
                        File file = fc.getSelectedFile();
                        if (file != null)
                            newPath = file.getPath();
                    }
                }

                // A cancelled local chooser leaves newPath null and the field untouched.
                if (newPath != null) {
                    m_tf.setText(newPath);
                }
            }
        }
    }
    /**
     * 校验失败，将该组键获取焦点
     * @param tf
     */
    private void setFocuse(RTextField2 tf) {
    	// Focuses the field and selects its text, so the user can retype over the rejected value.
    	tf.requestFocus(true);
    	tf.selectAll();
    }
	

    /**
     * 校验表单是否通过
     */
	@Override
	public boolean validateResource (boolean isModify, boolean forAppWizard, boolean showTipBox) {
		String resName = null;
		// In modify or app-wizard mode the name is not checked at all, and only the sub-panel
		// validates.
		if (!isModify && !forAppWizard) { //非修改且非应用向导时校验资源名称
			resName = getResourceName();
			if (ResString.isNull(resName)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
				}
                setFocuse(tfResName);
				return false;
				}
			// The ResOperate fallback uses m_resHost and mResGroupID, so initialize should have
			// run first.
			if (null  != resPanelAllResManager ? resPanelAllResManager.isExistSameResName(resName) : ResOperate.isExistResource(m_resHost, mResGroupID, resName)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
				}
                setFocuse(tfResName);
				return false;
			}
		}
    // The type is refreshed just before validation so the sub-panel checks against the latest
    // setDBType value.
    pnlParam.setDBType(DBType);
		return pnlParam.validateResource(isModify, forAppWizard, showTipBox);
	}
    
	
	
	@Override
	public String getTmpEvnData(StructResBase resource) {
        return pnlParam.getTmpEvnData();
    }

	@Override
	public String getDBEnvData(StructResBase resource) {
        // Writes the trimmed name into the resource as a side effect before returning the
        // sub-panel's string.
        resource.setResourceName(getResourceName());
        return pnlParam.getDBEnvData();
    } 
	
	@Override
	public String getDBCommEnvData(StructResBase resource) {
        // Writes the name into the resource like getDBEnvData, then returns the common environment
        // string.
        resource.setResourceName(getResourceName());
        return pnlParam.getDBCommEnvData();
    }
	
	

	@Override
	public void setAllEnable(boolean enable) {
		// Records the flag and applies it to the name row and the whole sub-panel, overriding the
		// name lock that initResFromStruct set.
		allEnabled = enable;
		setEnabled(enable);
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		isCanModify = enable;
		pnlParam.setAllEnable(enable);
		
	}
	class SysAction implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent e) {
            e.getSource();
	        }
    }
    
	/**
	 * Sends the trimmed current name to the listener on every document change. Changes made before
	 * a listener is set are not replayed.
	 */
	class SymDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			if (null != interfaceResNameChange) {
				interfaceResNameChange.resNameChange(getResourceName());
			}
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			if (null != interfaceResNameChange) {
				interfaceResNameChange.resNameChange(getResourceName());
			}
			
		}

		/**
		 * Attribute changes are forwarded here; insertions and removals of text are forwarded by
		 * the other two callbacks.
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			if (null != interfaceResNameChange) {
				interfaceResNameChange.resNameChange(getResourceName());
			}
		}
		
	}

	/**
	 * May be set at any time; passing null stops notifications.
	 */
	public void setInterfaceResNameChange(
			InterfaceResNameChange interfaceResNameChange) {
		this.interfaceResNameChange = interfaceResNameChange;
	}

	@Override
	public boolean checkDataValidity(boolean showMsgBox) {
		// Passes true for modify and wizard, so the name checks are skipped and only the sub-panel
		// is validated.
		return validateResource(true, true, showMsgBox);
	}

  @Override
  public void setDBType(String tgtType) {
    // Only stored here; it takes effect at the next setHostList, StructResBaseInfo load or
    // validation.
    this.DBType = tgtType;
  }
}
