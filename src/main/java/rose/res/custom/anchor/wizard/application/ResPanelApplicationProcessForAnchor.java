/*
 * Extends the wizard's process step so that, when DNS mode is on, a DNS panel (pnlNewMain holding
 * pnlAbstractDns) replaces the inherited pnlMain. setDnsSupport switches which of the two panels
 * is visible, and initStep and initializeForRecovery then either fill the DNS panel or hand off to
 * the superclass. In recovery, the config file named by the third argument of an ADns.exe process
 * is fetched from the hosts in mResHosts and parsed into per-host models. getProcessList returns
 * either one new process resource built from the DNS panel or the recovered resources updated with
 * the panel's values. setDnsSupport has to run before initStep or initializeForRecovery for DNS
 * mode to apply, and initializeForRecovery reads mResHosts, so setResHostList must come before it.
 */
package rose.res.custom.anchor.wizard.application;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.anchor.model.DnsForWindowsBase;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.custom.anchor.panel.ResPanelForAbstractDns;
import rose.res.mode.ResModelResJobInfo;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationProcess;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationProcessForAnchor extends ResPanelApplicationProcess {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Built in jbInit and used by every DNS-mode path: init, config-file loading, validation and
	 * building the process resource.
	 */
	private ResPanelForAbstractDns pnlAbstractDns;
	private JPanel pnlNewMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
	/**
	 * Only setDnsSupport changes this flag. initStep and initializeForRecovery branch on it, while
	 * checkDataValidity and getProcessList branch on whether pnlNewMain is visible.
	 */
	private boolean dnsSupport = false;
	/**
	 * getProcessList casts this to ResPanelManagerForAnchor outside recovery, so in that case the
	 * parent passed to the constructor must be of that type.
	 */
	protected ResPanelManager pnlManager;

	public ResPanelApplicationProcessForAnchor(ResPanelManager parent,InterfaceExtOperate extOperate, int step)
	{
		super(extOperate, step);
		pnlManager = parent;
		putComponents();
	}
	
	private void putComponents()
	{
		jbInit();
		installMutiLauguage();
	}
	private void jbInit()
	{
		pnlNewMain.setLayout(new GridBagLayout());
		
		pnlAbstractDns = new ResPanelForAbstractDns();
		
		// A gridx/gridy of -1 (RELATIVE) and a gridwidth of 0 (REMAINDER) place the DNS panel
		// after the last component and stretch it across the whole row.
		pnlNewMain.add(pnlAbstractDns,new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		
		
		// The DNS container goes at row 2 of the inherited layout. The empty label at row 4 has
		// weighty 1.0 and takes the spare height, which keeps the content at the top.
		add(pnlNewMain,new GridBagConstraints(0,2,1,2,1.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,10),0,0));
		
		add(new JLabel(),new GridBagConstraints(0,4,1,1,1.0,1.0
	            ,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,10),0,0));
	}
	private void installMutiLauguage()
	{
	}
	 /**
     * 初始化数据
     * 
     * @param resHost
     *            资源所在服务器
     * @param mResHosts
     *            ActiveIP
     */
	public void initStep(ResHost resHost, Vector<ResHost> mResHosts)
    {
        mResHost = resHost;
        this.mResHosts = mResHosts;
        // In DNS mode only the DNS panel is initialized; the superclass initStep is skipped.
        if(dnsSupport){
        	pnlAbstractDns.init(resHost, mResHosts, extOperate);
        }else{
        	// Hiding the container here sends checkDataValidity and getProcessList down the
        	// inherited path even when setDnsSupport was never called.
        	pnlNewMain.setVisible(false);
        	super.initStep(resHost, mResHosts);
        	
        }
    }
    public void setDnsSupport(boolean isSupport){
    	dnsSupport = isSupport;
    	if(isSupport){
    		pnlMain.setVisible(false);
    		pnlNewMain.setVisible(true);
    		
    	}else{
    		pnlMain.setVisible(true);
    		pnlNewMain.setVisible(false);
    	}
    }
    
    public void setInitData(Map<ResModelResJobInfo,List<ResHost>> job2ResSrvsMap){
    	
    	pnlAbstractDns.setInitData(job2ResSrvsMap);
    }
    
    public boolean checkDataValidity(boolean showTipBox)
    {
    	// Visibility decides the path, so this follows the last setDnsSupport or the init call
    	// that hid the container.
    	if(pnlNewMain.isVisible()){
    		if( pnlAbstractDns.checkDataValidity(showTipBox)){
        		return true;
        	}else {
        		return false;
        	}
    	}else{
    		return super.checkDataValidity(showTipBox);
    	}
    }
    public void setResHostList(Vector<ResHost> mResHosts2) {
    	mResHosts = mResHosts2;
    }
    /**
     * The resources given to initializeForRecovery, kept for the recovery branch of
     * getProcessList.
     */
    Vector<StructResBase> oldResList;
    public void  initializeForRecovery(ResHost resHost, Vector<StructResBase> resList,boolean isfilter){
    	// The flag is set before branching, so getProcessList uses its recovery branch in both
    	// modes.
    	isRecoveryWizard = true;
    	mResHost = resHost;
    	oldResList = resList;
    	if(dnsSupport){
    		
    		pnlAbstractDns.init(resHost, mResHosts, extOperate);
    		
    		for (StructResBase resource:resList) {
    			StructResProcessData process = (StructResProcessData)resource.getPrivateData();
    			Vector<StructProcessInfo> processList= process.getProcessInfoList();
    			
    			for(StructProcessInfo structProcessInfo : processList){
    				// The test is indexOf(...) > 0, so the name must contain "ADns.exe" after at
    				// least one character. For example "C:\bin\ADns.exe" matches, but a bare
    				// "ADns.exe" gives index 0 and is skipped.
    				if(structProcessInfo.getProcessName().indexOf("ADns.exe")>0){
    					
    					String args = structProcessInfo.getArgs();
    					// the third argument holds the name of the DNS config file
    					Vector<String> vecParams = ResTools.parseParamInScriptPath(args);
    					// Only arguments that parse into exactly three parameters are handled; any
    					// other count loads no config file.
    					if( vecParams.size() == 3 ){
    						// Quotes are removed, and the name is then appended directly to the
    						// host's install bin path to form the remote path.
    						String fileName = vecParams.get(2).replace("\"", "");
    						String fileContent = "";
    						StructAgentConfFile agentConfFile = new StructAgentConfFile();
    						
    						agentConfFile.setPath(resHost.getInstallBinPath()+ fileName);
    						Map<ResHost,DnsModel> modelMap = new HashMap<ResHost, DnsModel>();
    						 for (ResHost tmpHost : mResHosts) {
	     						    // The command goes to each host in the list, so each host is
	     						    // given a model built from its own file.
	     						    ResObject out = ResSys.executeCommand(tmpHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
				     				
								     // A tag_i of 0 counts as success. Only then is the returned
								     // object taken and its file text read.
								     if(out.tag_i == 0){
								    	 agentConfFile = (StructAgentConfFile ) out.tag_o;
								    	 fileContent = agentConfFile.getFile();
								     }
								    	
								     // A host is put in the map only when fileContent is non-empty
								     // at this point.
								     if(!ResString.isNull(fileContent)){
							     		DnsForWindowsBase  model = new DnsForWindowsBase();
							     		
										model.initfromString(fileContent);
										modelMap.put(tmpHost,model);
							     	  }
    						 }
	     					    	
					     	// The file name is passed on even when no host gave content. The
					     	// models are handed over only if at least one host produced one.
					     	pnlAbstractDns.setFileName(fileName);
						     if(modelMap.size()>0){
						     	pnlAbstractDns.initFromdnsModel(modelMap);
						     }
    					}
    				}
    			}
    		}
    		
    	}else{
    		pnlNewMain.setVisible(false);
    		super.initializeForRecovery(resHost, resList,isfilter);
    	}
    }
    
    
    /**
	 * 获取资源列表
	 * 
	 * @return 资源列表
	 */
    public Vector<Vector<ResObject>> getProcessList()
	{
		// This branch builds a new resource. The group name comes from the anchor manager, which
		// is why pnlManager is cast.
		if(!isRecoveryWizard){
			String groupName = ((ResPanelManagerForAnchor) pnlManager).getResGroupName();
    		pnlAbstractDns.setGroupName(groupName);
    		
			Vector<ResObject> rowObj = new Vector<ResObject>();
			ResObject obj = new ResObject();
			
			StructResBase process = ResPanelManager.get_resourceDefaultParam(this.mAppType, 6);// Process
			process.setClearErrInterval((byte) 3);
			process.setClearErrCount((byte) -1);
			
			StructResProcessData processData = (StructResProcessData) process.getPrivateData();
			
			StructProcessInfo processInfo = new StructProcessInfo();
			Vector<Vector<ResObject>> vec = new Vector<Vector<ResObject>>();
			
			// As in checkDataValidity, visibility rather than dnsSupport picks the DNS path.
			if (pnlNewMain.isVisible() )
			{
				// The process entry is built from the DNS panel's script text. It becomes the only
				// entry of the resource's process list, replacing the default list.
				processInfo = new StructProcessInfo(pnlAbstractDns.saveScript().toString());
				
				processInfo.getProcessName();
				processInfo.setSpecUser(pnlAbstractDns.getSpecAccountUser());
				
				process.setDnsConfMap(pnlAbstractDns.getDnsconfMap());
				processData.setDataForeground((short) pnlAbstractDns.getDataForeground());
				
				Vector<StructProcessInfo> tmpVec = new Vector<StructProcessInfo>();
				tmpVec.add(processInfo);
				processData.setProcessInfoList(tmpVec);
				// tag_s is set first because tag_i is derived from it by getDependValue.
				obj.tag_s = getResourceValue(process);
				obj.tag_o = process;
				obj.tag_i = getDependValue(obj.tag_s);
				rowObj.add(obj);
				vec.add(rowObj);
				// DNS mode always gives exactly one row holding one resource.
				return vec;
			} else
			{
				return super.getProcessList();
			}
		}else{
			
			Vector<Vector<ResObject>> vec = new Vector<Vector<ResObject>>();
			// A new rowObj is created for each resource, so every row holds only that resource's
			// object.
			for(StructResBase res : oldResList){
				Vector<ResObject> rowObj = new Vector<ResObject>();
				ResObject obj = new ResObject();
				
				StructResProcessData processData =  (StructResProcessData) res.getPrivateData();
				
				Vector<StructProcessInfo> processList= processData.getProcessInfoList();
				for(StructProcessInfo structProcessInfo : processList){
					// Uses the same indexOf > 0 match as initializeForRecovery, so the same
					// processes receive the panel's values.
					if(structProcessInfo.getProcessName().indexOf("ADns.exe")>0){
						
						structProcessInfo.setSpecUser(pnlAbstractDns.getSpecAccountUser());
						
						// The config map and foreground value are stored on the resource once for
						// each matching process. With several matches, the same values are written
						// again.
						res.setDnsConfMap(pnlAbstractDns.getDnsconfMap());
						
						processData.setDataForeground((short) pnlAbstractDns.getDataForeground());
					}
				}
				// Every recovered resource produces a row, whether or not any of its processes
				// matched.
				obj.tag_s = getResourceValue(res);
				obj.tag_o = res;
				obj.tag_i = getDependValue(obj.tag_s);
				rowObj.add(obj);
				vec.add(rowObj);
			}
			return vec;
		}
	}
}
