/*
 * Modal dialog for adding or modifying an ADns.exe process entry, built around a
 * ResPanelForAbstractDns panel that holds the DNS settings. The constructor fixes the operation
 * and builds the layout. Callers then supply hosts, group name and group GUID through the setters
 * and call initialize. In modify mode, initialize reads each host's agent config file over ResSys,
 * parses it into DnsForWindowsBase models and loads them into the panel. OK validates, writes
 * every edited config back per host in modify mode, and closes; the caller then reads isCancel,
 * getProcessName, getScript and the other getters, most of which delegate to the panel.
 */
package rose.res.custom.anchor.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.anchor.model.DnsForWindowsBase;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.custom.anchor.panel.ResPanelForAbstractDns;
import rose.res.panel.ResPanelProcessList;
import rose.res.panel.ResPanelScript;
import rose.res.panel.netAgent.ModelNetAgent;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructScript;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResDlgProcess extends RDialog 
	implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();
    
    JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    
    JPanel pnlBtn = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    JButton btnCancel = (JButton)ResComponentFactory.getComponent(JButton.class);
    JButton btnOk = (JButton)ResComponentFactory.getComponent(JButton.class);
    
    ResPanelScript pnlProcess = new ResPanelScript();
	
	ResPanelForAbstractDns abstractDnspnl ;
    
    /**
     * Starts true and is cleared only by a successful OK, so Cancel or closing the window reports
     * a cancel.
     */
    private boolean isCancel = true;
    
    private ResPanelProcessList mProList;
    /**
     * One of OP_ADD or OP_MODIFY as passed to the constructor; OP_INVALID makes OK return without
     * doing anything.
     */
    private int OP = OP_INVALID;
	private ResHost mResHost = null;
	/**
	 * Hosts whose config files are read and written in modify mode; while null, initialize hands
	 * the panel the cluster's full server list instead.
	 */
	private Vector<ResHost> mResHosts;
    private InterfaceExtOperate mExtOperate ;
    
    private String oldProcessValue ;
    
    public static final int OP_INVALID = -1;
	public static final int OP_ADD     = 0;
	public static final int OP_MODIFY  = 1;
	String mGroupName;
	
	/**
	 * GUID stamped onto every config that OK writes in modify mode; set it through setResGroupGuid
	 * before OK is pressed.
	 */
	StructRsbGUID resGroupGUID ;
    
    /**
     * The operation must be stored before putComponents runs, because the title key is chosen from
     * it.
     */
    public ResDlgProcess(Window parent,ResPanelProcessList prolist,int operate)
    {
        super(parent);
        
        this.mProList = prolist;
        this.OP = operate;
        
        putComponents();
    }
    
    private void putComponents() {
    	try {
    		// A failure while building the layout is only printed, so the dialog still opens with
    		// whatever components were added.
    		jbInit();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	installMutiLauguage();
    	
    	SymAction symAction = new SymAction();
    	btnOk.addActionListener(symAction);
    	btnCancel.addActionListener(symAction);
    	
    	//按钮大小统一设置
    	btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
    	btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    	btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    	btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
    	btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    	btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    	
    	// OK becomes the root pane's default button, so pressing Enter anywhere in the dialog runs
    	// the OK path.
    	btnOk.setDefaultCapable(true);
	    btnCancel.setDefaultCapable(true);
	    btnOk.setDefaultCapable(true);
	    getRootPane().setDefaultButton(btnOk);
    }
    
    private void jbInit() throws Exception {
        setResizable(false);
        setModal(true);
        // The size stays at 620 by 470 because resizing is disabled just above.
        setPreferredSize(new Dimension(620, 470));
        setSize(620, 470);
        
        btnOk.setText("OK");
        btnOk.setActionCommand("OK");
        btnOk.setMnemonic(KeyEvent.VK_O);
        btnCancel.setText("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic(KeyEvent.VK_C);

        this.setLayout(borderLayout);
    	abstractDnspnl = new ResPanelForAbstractDns();
        
        this.add(pnlMain, BorderLayout.NORTH);
        this.add(pnlBtn, BorderLayout.SOUTH);
        
        pnlMain.setLayout(new BorderLayout());
        
        pnlMain.add(abstractDnspnl, BorderLayout.CENTER);
        pnlMain.add(new JPanel(new FlowLayout(FlowLayout.CENTER,2,0)), BorderLayout.EAST);
        
        pnlBtn.setLayout(gridBagLayout);
         // An empty filler cell with weight 1.0 and a 195-pixel left inset takes the spare width,
         // pushing OK and Cancel to the right.
         pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 195, 5, 0), 0, 0));
         pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 4), 0, 0));
         pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 4), 0, 0));
    }
    
    private void installMutiLauguage() {
    	String title = "";
    	// Any operation other than OP_ADD, OP_INVALID included, gets the modify title.
    	if (this.OP == OP_ADD){
    		title = "DLG_ADD_PROCESS_TITLE";
    	}else{
    		title = "DLG_MODIFY_PROCESS_TITLE";
    	}    	
    	
        Object[][] list = 
        {
    		{this, title},
    		{btnOk, "BTN_OK"},
            {btnCancel, "BTN_CANCEL"}
        };  
        
        // Each pair binds a component to a language key, so the plain texts set in jbInit are
        // replaced by localized ones.
        ResLanguageTools.installMultiLanguage(list);
    }
    
    public void setNetAgentDataList(List<ModelNetAgent> tmpNetDataList) {
    	pnlProcess.setNetAgentDataList(tmpNetDataList);
    }
    
    
    /**
     * In modify mode this must run after setResHosts, because the config loop walks mResHosts. The
     * panel first gets the job-to-server map and the host list, then the existing config of every
     * host.
     */
    public void initialize(ResHost resHost,InterfaceExtOperate extOperate) {
    	mExtOperate = extOperate;
    	this.mResHost = resHost;
    	abstractDnspnl.setInitData(extOperate.getJob2ResSrvsMap());
    	abstractDnspnl.init(resHost,(null==mResHosts?extOperate.getClusterAllServer():mResHosts),extOperate);
    	if (this.OP == OP_MODIFY){
    		abstractDnspnl.setModify(true);
    		String path = "";
    		String args = "";
    		// The selected entry is expected in the form getProcessName builds: a quoted
    		// executable path followed by the arguments.
    		String process = mProList.getSelectProcess();
    		oldProcessValue = process ;
    		if(process != null) {
	    		 Vector<String> vecQuotation = ResTools.parseQuotationMark(process);
	    		 path = vecQuotation.get(0).trim();
	    		 if(vecQuotation.size() > 1) {
	    			 args = vecQuotation.get(1).trim();
	    			 Vector<String> vecParams = ResTools.parseParamInScriptPath(args);
	    			 // Config files are loaded only when the arguments split into exactly three
	    			 // parameters; the third, with its quotes removed, names a file under the
	    			 // install bin path of this dialog's own host.
	    			 if(vecParams.size() == 3) {
	    				 String fileName = vecParams.get(2).replace("\"", "") ;
	    				 String fileContent = "" ;
	    				 StructAgentConfFile agentConfFile = new StructAgentConfFile() ;
	    				 agentConfFile.setPath(resHost.getInstallBinPath()+fileName);
	    				 ResObject out ;
	    				 Map<ResHost, DnsModel> modelMap = new HashMap<ResHost, DnsModel>() ;
	    				 for (ResHost tmpHost : mResHosts) {
	    					 // KERNEL_CMD_GET_AGENT_CONF_FILE reads the agent config file; a non-zero tag_i means
	    					 // failure, and fileContent then stays empty for this host.
	    					 fileContent = "" ;
	    					 out = ResSys.executeCommand(tmpHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile)) ;
		    				 if (out.tag_i == 0){
		    					 agentConfFile = (StructAgentConfFile) out.tag_o;
		    					 fileContent =  agentConfFile.getFile() ;
		    				 }	  
		    				 // Hosts whose read failed or returned an empty file are left out of
		    				 // the map, so the panel only sees hosts with content.
		    				 if (!ResString.isNull(fileContent)){
		    					 DnsForWindowsBase model = new DnsForWindowsBase() ;
		    					 model.initfromString(fileContent);
		    					 modelMap.put(tmpHost, model) ;
		    				 }
						}
	    				 abstractDnspnl.setFileName(fileName) ;
	    				 // The file name is set even when no host returned content, but the panel
	    				 // is seeded with models only when at least one did.
	    				 if (modelMap.size() > 0){
	    					 abstractDnspnl.initFromdnsModel(modelMap) ;
	    				 }
	    			 }
	    		 }
    		}    		 
    	}
    }
    
    public List<ModelNetAgent> getNetAgentData() {
    	return pnlProcess.getNetAgentData();
    }
    
    /**
     * Checks run in order: operation, panel data, then the fixed executable path; any failure
     * leaves the dialog open with isCancel still true.
     */
    private void btnOk_actionPerformed(ActionEvent event)
    {
    	if(this.OP == OP_INVALID){
    		return;
    	}
    	if(!abstractDnspnl.checkDataValidity(true)){
    		return ;
    	}
    	
    	// The process name is always the host's install bin path plus ADns.exe, never anything
    	// typed in the panel.
    	String proName = mResHost.getInstallBinPath()+"ADns.exe";
		
        if(ResString.isNull(proName)) {
        	ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_name_null.toString());
            return;
        }
        // The name is checked against the host's own directory separator, so the same path can
        // pass on one platform and fail on another.
        if (!ResTools.isValidProcessName(proName,ResSys.getDirSplitter(mResHost))) {
        	ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_name_invalid.toString());
            return;
        }
		// On modify, each host's config is written with KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, stamped with the group GUID
		// first; the first failure shows an error and keeps the dialog open, leaving hosts already
		// written changed.
		if (this.OP == OP_MODIFY){
			Map<ResHost, StructAgentConfFile> dnsConfMap = abstractDnspnl.getDnsconfMap();
			if(null != dnsConfMap){
				Iterator<Entry<ResHost, StructAgentConfFile>> convIter = dnsConfMap.entrySet().iterator() ;
				Entry<ResHost, StructAgentConfFile> entry ;
				StructAgentConfFile agentConfFile ;
				ResObject out ;
				while (convIter.hasNext()) {
					entry = convIter.next();
					agentConfFile = entry.getValue() ;
					agentConfFile.setResGroupID(resGroupGUID);
					out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile));
					if (out.tag_i != 0){
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i, mResHost));
						return ;
					}
				}
			}
		}
        
        // Reached only after every check, and in modify mode every write, succeeded; in add mode
        // nothing is written here, and the caller fetches the map through getDnsconfMap.
        this.isCancel = false;
        
        this.setVisible(false);
        this.dispose();
        
    }

    /**
     * Cancel only closes the dialog; isCancel keeps its initial true.
     */
    private void btnCancel_actionPerformed(ActionEvent event)
    {
        this.setVisible(false);
        this.dispose();
    }

    
    /**
     * Example: with install bin path C:\bin\ and empty arguments the result is "C:\bin\ADns.exe"
     * in quotes, the trailing space trimmed away; with arguments a b it is the quoted path, a
     * space, then a b.
     */
    public String getProcessName() {
    	String proName = getProcessFile();
    	String proArgs = getProcessArgs();
    	
    	String pro = (new String("\"" + proName + "\" " + proArgs)).trim() ;
        
        return pro;
    }
    
    private String getProcessFile() {
    	return mResHost.getInstallBinPath()+"ADns.exe";
    }
    
    private String getProcessArgs() {
    	// 返回进程参数
    	return pnlProcess.getScriptArgs();
    }

    /*
     * 是否前台启动
     */
    public boolean isForeground(){
        // A non-zero value from the panel means the process starts in the foreground.
        return abstractDnspnl.getDataForeground() != 0;
    }
    
    public void setBackgroundExeSelected(boolean b) {
        abstractDnspnl.setBackExe(b);
    }
    /*
     * 获取特殊帐号
     */
    public String getSpecAccount(){
        String ret = null;
        ret = abstractDnspnl.getSpecAccountUser();
        return ret;
    }
    /*
     * 设置特殊帐号
     */
    public void setSpecAccount(String user){
    	abstractDnspnl.setSpecAccount(user);
    }
    
    /*
     * 获取启动信息
     */
    public StructScript getScript(){
        StructScript script = null;
        script = abstractDnspnl.saveScript(); 
        return script;
    }

    public boolean isCancel()
    {
        return isCancel;
    }

    /**
     * Routes button events by their source object, so both buttons share one listener.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnOk) {
                btnOk_actionPerformed(event);
            } else if (object == btnCancel) {
                btnCancel_actionPerformed(event);
            }
        }
    }

	/**
	 * Returns null until initialize has stored the operation interface.
	 */
	public String getHelpPageName(Object arg0) {
		if(mExtOperate != null){
			return ResOperate.getResHelpPage(mExtOperate, "7");
		}
		return null;
	}
	public void setResHosts(Vector<ResHost> mResHosts) {
		this.mResHosts = mResHosts;
	}
	public Map<ResHost, StructAgentConfFile> getDnsconfMap(){
		return abstractDnspnl.getDnsconfMap();
	}
	/**
	 * Also forwards the name to the panel, which exists from construction on, so this may be
	 * called before initialize.
	 */
	public void setGroupName(String mGroupName) {
		this.mGroupName = mGroupName;
		abstractDnspnl.setGroupName(mGroupName);
	}
	
	public void setResGroupGuid(StructRsbGUID resGroupGUID) {
		this.resGroupGUID = resGroupGUID;
	}
}
