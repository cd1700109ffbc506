/*
 * Builds and drives a Swing form for creating or editing an NT service resource: a titled section
 * with the resource name, a nested service picker and a kill-timeout checkbox, placed above a
 * dependency panel. Callers construct it, then call initialize with the host, operate interface,
 * group ID and existing resource list. For editing, they then call initResFromStruct to load an
 * existing resource. validateResource runs its checks in a fixed order and stops at the first
 * failure. saveResToStruct writes the fields back, and every edit of the name text is forwarded to
 * an optional listener.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceNtDeepMonitor;
import rose.res.interfaces.InterfaceNtResourceScript;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructNtServiceList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelSysServiceResource extends JPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel lbResName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    /**
     * The cast assumes the factory returns an RTextField2 for this id; any other type fails with
     * ClassCastException while the panel is being constructed.
     */
    RTextField2 tfResName = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);
    JLabel lbNTService = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    JPanel pnlResName = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    ResPanelSysService pnlSysService = new ResPanelSysService();
    JCheckBox cbKillTimeOut = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
    ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
    TitledBorder tbResource = null;
    /**
     * Set by initialize; getRemoveNTSrvList reads it to find service names already used by other
     * resources of the same type.
     */
    StructResBaseInfoList mResInfoList = null;

    // resource type of an NT service resource
    private final int mResType = 14;
    private ResHost mResHost =null;
    private InterfaceExtOperate mExtOperate;
    private StructRsbGUID mResGroupID;
    private ResPanelAllResManager resPanelAllResManager;
    private InterfaceNtResourceScript interfaceNtResourceScript;
    private InterfaceNtDeepMonitor interfaceNtDeepMonitor;
    private InterfaceResNameChange resNameListener;
    /**
     * The convenience constructors delegate to the four-argument one with nulls. A null manager
     * routes default-name and duplicate-name checks through ResOperate, and a null listener means
     * name edits are not reported.
     */
    public ResPanelSysServiceResource(){
    	this(null, null, null, null);
    }
    public ResPanelSysServiceResource(InterfaceResNameChange resNameListener){
    	this(null, null, null, resNameListener);
    }
    public ResPanelSysServiceResource(ResPanelAllResManager resPanelAllResManager){
    	this(null, null, resPanelAllResManager, null);
    }
    public ResPanelSysServiceResource(InterfaceNtResourceScript interfaceNtResourceScript) {
    	this(interfaceNtResourceScript,null, null, null);
    }
    
    public ResPanelSysServiceResource(InterfaceNtResourceScript interfaceNtResourceScript, InterfaceNtDeepMonitor interfaceNtDeepMonitor, ResPanelAllResManager resPanelAllResManager, InterfaceResNameChange resNameListener) {
    	// All four collaborators must be stored before putComponents, because jbInit reads the
    	// script and deep-monitor interfaces.
    	this.interfaceNtResourceScript = interfaceNtResourceScript;
    	this.interfaceNtDeepMonitor = interfaceNtDeepMonitor;
    	this.resPanelAllResManager = resPanelAllResManager;
    	this.resNameListener = resNameListener;
    	putComponents();
    }
    
    private void putComponents() {
        try {
            // An exception here is only printed, so the panel may be partly built while the
            // listener and language setup still run.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        SymDocumentListener symAgentDoc=new SymDocumentListener(this.tfResName);
        this.tfResName.getDocument().addDocumentListener(symAgentDoc);
        
        // Must follow jbInit, which creates tbResource; called earlier, the list would hold a null
        // border.
        this.installMutiLauguage();
    }

    private void jbInit() throws Exception {
    	// Rebuilt here because field initializers run before the constructor stores the script and
    	// monitor interfaces; only this instance is added to the layout.
    	pnlSysService = new ResPanelSysService(this.interfaceNtResourceScript, this.interfaceNtDeepMonitor);
        this.setLayout(gridBagLayout1);
        tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), "Resource Name");
        lbResName.setText("Resource");
        lbResName.setLabelFor(tfResName);
        lbResName.setDisplayedMnemonic('N');
        // Names are capped at 63 characters and restricted by the document to the
        // ResConst.nameLimitArr characters.
        tfResName.setMaxInputLength(63);
        ((RDocument)tfResName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
        tfResName.setIncludeLimit(true);

        lbNTService.setText("NTService Name");
        lbNTService.setDisplayedMnemonic('M');

        this.setLayout(gridBagLayout1);
        pnlResName.setLayout(gridBagLayout2);
        pnlResName.setBorder(tbResource);
        // Row 0 holds the name section, which stretches horizontally with no vertical weight; row
        // 1 holds the dependency panel, whose weighty of 1.0 takes all extra height.
        this.add(pnlResName,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
        pnlResName.add(lbNTService, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(pnlSysService, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
        // The checkbox spans both columns of row 2, under the label and the service picker.
        pnlResName.add(cbKillTimeOut, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        this.add(pnlResDepend, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));

    }
	private void installMutiLauguage(){
	    // Each row pairs a component with a language key, so the English texts set in jbInit are
	    // replaced by localized ones.
	    Object[][] list={
	    { lbResName, "PANEL_RESOURCE_LB_RES_NAME"},
	    { lbNTService, "PANEL_SYS_SERVICE_RESOURCE_LB_SYS_NAME"},
	    { tbResource, "TB_RESOURCE" },
	    { cbKillTimeOut, "PANEL_NT_SERVICE_KILL_TIME_OUT" }          
	    };
	    ResLanguageTools.installMultiLanguage(list);
	}
	
    /**
     *
     * @param resHost ResHost
     * @param extOperate InterfaceExtOperate
     * @param groupID StructRsbGUID
     * @param resInfoList StructResBaseInfoList
     */
    public void initialize(ResHost resHost, InterfaceExtOperate extOperate, StructRsbGUID groupID, StructResBaseInfoList resInfoList) {
    	// The fields are stored first because getRemoveNTSrvList below reads mResInfoList.
    	mResHost = resHost;
    	mExtOperate = extOperate;
    	mResGroupID = groupID;
    	mResInfoList = resInfoList;
    	
    	this.pnlSysService.initialize(resHost, extOperate);
        this.pnlResDepend.initialize(mResType, resInfoList);
        // Uses the manager's default name when one was given, otherwise asks ResOperate for a
        // default within this host and group.
        this.tfResName.setText((null != this.resPanelAllResManager ? resPanelAllResManager.getDefaultResName(mResType) : ResOperate.getDefaultResourceName(resHost,groupID,mResType)));
        this.tfResName.requestFocus(true); 
    	// Creating a resource: with isModify false, no name is excluded, so every service already
    	// used by a listed resource is passed on.
    	pnlSysService.setRemoveNtSrvList(getRemoveNTSrvList("",false));
    }

    /**
     * Collects the service name of each listed resource of type mResType, keeping duplicates. In
     * modify mode it skips names equal to selfNtSrv: with resources using A and B, editing the one
     * using A gives [B], while creating gives [A, B]. A null list gives an empty result.
     */
    private Vector<String> getRemoveNTSrvList(String selfNtSrv, boolean isModify) {
    	Vector<String> removeNTSrvList = new Vector<String>();
    	if (mResInfoList == null) return removeNTSrvList;

    	Vector<?> resBaseInfoList = mResInfoList.getResInfoList();
    	
    	for (int i = 0; i < resBaseInfoList.size(); i++) {
    		StructResBaseInfo resBaseInfo = (StructResBaseInfo)resBaseInfoList.get(i);
    		
    		if (resBaseInfo.getResourceType() == mResType) {
    			// The cast assumes every resource of this type carries StructResSysServiceData as
    			// its private data.
    			StructResSysServiceData resNtSrvData = (StructResSysServiceData)resBaseInfo.getPrivateData();
    			if (isModify && ResString.isEqual(selfNtSrv, resNtSrvData.getServiceName()))
    				continue;
    			removeNTSrvList.add(resNtSrvData.getServiceName());
    		}
    	}
    	
    	return removeNTSrvList;
    }

    /**
     * Call after initialize, since the exclusion list built below reads mResInfoList. The name
     * field is disabled because validateResource skips name checks when modifying.
     */
    public void initResFromStruct(StructResBase resource) {
    	tfResName.setText(resource.getResourceName());
    	tfResName.setEnabled(false);
        StructResSysServiceData ntService = (StructResSysServiceData)resource.getPrivateData();
        this.pnlSysService.setNTServiceName(ntService.getServiceName());
        this.cbKillTimeOut.setSelected(ntService.getKillSrvTimeout());
        this.pnlResDepend.initResFromStruct(resource);
        
        pnlSysService.setRemoveNtSrvList(getRemoveNTSrvList(ntService.getServiceName(), true));
    }

    public void saveResToStruct(StructResBase resource) {
    	resource.setResourceName(getResourceName());
        // A fresh data object is built, so only the service name and kill-timeout flag end up in
        // the private data.
        StructResSysServiceData ntService = new StructResSysServiceData();
        ntService.setServiceName(getNTServiceName());
        ntService.setKillSrvTimeout(cbKillTimeOut.isSelected());
        resource.setPrivateData(ntService, (byte)mResType);
        this.pnlResDepend.saveResToStruct(resource);
    }

    /**
     * The title color is set by hand because a TitledBorder does not follow the enabled state of
     * its panel.
     */
    public void setAllEnable(boolean enable) {
    	this.lbResName.setEnabled(enable);
        this.tfResName.setEnabled(enable);
    	this.lbNTService.setEnabled(enable);
        this.pnlSysService.setAllEnable(enable);
        this.cbKillTimeOut.setEnabled(enable);
        Color color = enable ?
                ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
        tbResource.setTitleColor(color);
        this.pnlResDepend.setAllEnable(enable);
    }
    /**
     * 带参数的资源，需要隐藏资源名称
    * @param visiable boolean
    */
    public void setParamDeppendVisiable(boolean visiable){
     this.lbResName.setVisible(visiable);
     this.tfResName.setVisible(visiable);
    
      this.updateUI();
   }
   
	/**
	 * Trimmed, so leading and trailing spaces are never saved or compared in the duplicate check.
	 */
	public String getResourceName(){
	return tfResName.getText().trim();
	}
	private String getNTServiceName() {
		return this.pnlSysService.getNTServiceName();
	}
	  /**
     * 检测Host中指定NT服务是否安装
     * @param ntServiceName String
     * @return boolean true如果安装或用户选择忽略,否则没安装  false 用户选择取消
     */
    private boolean checkNTServiceInstalledOneHost(ResHost resHost,String ntServiceName) {
        ResObject out = null;
        out = ResSys.executeCommand(resHost ,
                new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_NT_SRV_LIST, null));
        if (0 != out.tag_i){
            return true;
        }
        Vector<?> vecNTList = ( (StructNtServiceList) out.tag_o).getNtServiceInfoList();
        if (null == vecNTList || 0 == vecNTList.size()){
            return true;
        }
        boolean isFind = false; //本地cluster nt服务是否存在
        for (int j = 0; j < vecNTList.size(); j++) {
        	StructNtServiceInfo stServiceInfo = (StructNtServiceInfo)vecNTList.get(j);
            if (stServiceInfo.getServiceName().equalsIgnoreCase(ntServiceName)) {
                isFind = true;
                break;
            }
        }
        if (!isFind){
            int result = ResComponentFactory.showConfirmDialog(ResString.convertFormatString(
            		ResLanguage.msgbox_nt_resource_no_installed.toString(),
                    new String[] {resHost.getServerName(), ntServiceName}),
            		ResLanguage.msgbox_title_query.tag_s,
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (result != 1){
                return false;
            }
        }

    	return true;
    }
    public void setFocuse(RTextField2 tf){
    	// Selecting all text lets the user overwrite the rejected value at once.
    	tf.selectAll();
       tf.requestFocus(true);
    }

    /**
     * Checks run in order and the first failure shows a message and returns false. For new
     * resources, the name must be non-empty and unused. The service name must be non-empty and,
     * when new or changed, checked on the other cluster servers. The service panel validates only
     * for new resources, and the dependencies are always validated. oldResBase is read only when
     * isModify is true.
     */
    public boolean validateResource(boolean isModify, StructResBase oldResBase) {
    	// 检查资源名称是否重复
    	if (!isModify) {
    		String resName = null;
    		resName = getResourceName();
    		
    		if (ResString.isNull(resName)) {
                ResComponentFactory.showMessageDialog(ResLanguage.msgbox_resource_name_null.toString(),
                        ResLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
                setFocuse(tfResName);
                return false;
            }
    		
    		// With a manager, duplicates are checked among its resources; otherwise ResOperate
    		// checks the host and group given to initialize.
    		boolean isExistResName = (null != resPanelAllResManager ? resPanelAllResManager.isExistSameResName(resName) : ResOperate.isExistResource(mResHost,mResGroupID, resName));
    		if (isExistResName  ) {
                ResComponentFactory.showMessageDialog(
                        ResLanguage.msgbox_resource_name_exist.toString(),
                        ResLanguage.msgbox_title_error.toString(),
                        JOptionPane.ERROR_MESSAGE);
                setFocuse(tfResName);
                return false;
            }
    	}

        String newServiceName = null;
        newServiceName = getNTServiceName();

        if (ResString.isNull(newServiceName)) {
            ResComponentFactory.showMessageDialog(
                    ResLanguage.msgbox_sys_service_name_null.toString(),
                    ResLanguage.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The comparison ignores case, so changing "Spooler" to "spooler" skips the cluster check.
        if (!isModify || !newServiceName.equalsIgnoreCase(((StructResSysServiceData) oldResBase.getPrivateData()).getServiceName())) {
        	// 检查新的NTService在Cluster其他机器上是否已安装
        	Vector<?> srvList = ResOperate.getClusterAllServer(mExtOperate);
        	if (null != srvList && 0 != srvList.size()) {
        		for (int i=0;i<srvList.size();i++) {
        			ResObject out = (ResObject)srvList.get(i);
        			ResHost resHost = (ResHost)out.host;
        			// The server this panel was initialized with is skipped, so initialize must
        			// have set mResHost before validation.
        			if (resHost.getServerGUID().isEqual(mResHost.getServerGUID()))
        				continue;
        			if (!this.checkNTServiceInstalledOneHost(resHost, newServiceName))
        				return false;
        		}
        	}
        }
        if(!isModify){
        	if(!pnlSysService.validateService()){
        		return false; 
        	}
        }
        // The true argument is passed on to the dependency panel's own checks.
        if (!this.pnlResDepend.validateDependRes(true)){
            return false;
        }

        return true;
    }
    /**
     * Every insert, remove or attribute change reports the current trimmed name. The source test
     * always holds here, because the only instance is built with tfResName.
     */
    class SymDocumentListener implements DocumentListener {
    	Object source;
        SymDocumentListener(Object obj){
        	this.source=obj;
        }
		public void changedUpdate(DocumentEvent e) {
			if(source==tfResName&&(null!=resNameListener)){
				resNameListener.resNameChange(getResourceName());
          }
		}

		public void insertUpdate(DocumentEvent e) {
			if(source==tfResName&&(null!=resNameListener)){
				resNameListener.resNameChange(getResourceName());
          }
		}

		public void removeUpdate(DocumentEvent e) {
			if(source==tfResName&&(null!=resNameListener)){
				resNameListener.resNameChange(getResourceName());
          }
		}
    	
    }
}
