/*
 * Wizard step that hosts a net-agent editor panel and turns its rows into process resources. The
 * caller first runs initStep or one of the initializeForRecovery overloads. These store the host,
 * group, host list and recovery flag and forward them to the embedded ResPanelNetAgent, and
 * checkDataValidity also defers to that panel. getNetAgentList then reads the panel's rows. In
 * recovery mode it writes the resulting process and net-agent lists into the resources passed in
 * earlier; otherwise it builds one new process resource from default parameters.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.panel.netAgent.ModelNetAgent;
import rose.res.panel.netAgent.ResPanelNetAgent;
import rose.res.panel.netAgent.StructNetAgentInfo;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructScript;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelApplicationNetAgent extends AbstractApplicationPanel {

	private static final long  serialVersionUID   = 1L;

	GridBagLayout              gridBagLayout1     = new GridBagLayout();
	GridBagLayout              gridBagLayout2     = new GridBagLayout();

	JTextArea                  taDescribe         = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	protected JPanel           pnlMain            = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ResPanelNetAgent	pnlNetAgent			  = new ResPanelNetAgent();		
	protected String           m_resGroupName     = null;
	protected int              m_appType          = -1;
	protected InterfaceExtOperate  extOperate;
	protected ResHost mResHost;
	/**
	 * Set by initStep or the first recovery overload; getOthedResHost calls size() on it, so that
	 * method must not run before one of them.
	 */
	private Vector<ResHost> mHostList;
	
	/**
	 * Switched on only by the initializeForRecovery overloads; initStep forwards it to the
	 * embedded panel, and getNetAgentList uses it to choose its branch.
	 */
	protected boolean isRecoveryWizard = false;
	/**
	 * Resources handed in for recovery; getNetAgentList casts each one's private data to
	 * StructResProcessData and returns this same vector.
	 */
	Vector<StructResBase> recoveryResBaseVec;

	public ResPanelApplicationNetAgent(InterfaceExtOperate extOperate, int step) {
		super();
		this.extOperate = extOperate;
		this.step = step;
		putComponents();
	}

	private void putComponents() {
		jbInit();
		installMutiLauguage();
	}

	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		return pnlNetAgent.checkValidate(showTipBox);
	}
	private void jbInit() {
		this.setLayout(gridBagLayout1);

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte UserDef for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		pnlMain.setLayout(gridBagLayout2);
		
		pnlMain.add(pnlNetAgent, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 200));
		pnlMain.add(new JPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 10), 0, 0));

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = { { taDescribe, "WIZARD_APPLICATION_NET_AGENT_TA_TITLE" } };
		ResLanguageTools.installMultiLanguage(list);
		stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_NET_AGENT");
	}

	// 获得另一台host
	public ResHost getOthedResHost(){
		// Returns the first host whose server GUID differs from the current host's; with a single
		// host, or when every entry shares that GUID, the result is null.
		if(mHostList.size()>1)
		{
			for(ResHost resHost:mHostList)
			{
				if(!resHost.getServerGUID().isEqual(mResHost.getServerGUID()))
				{
					return resHost;
				}
			}
		}		
		return  null;
	}

	
	
	public void initStep(ResHost resHost, String groupname, int appType,
			Vector<ResHost> hostList, Vector<String> agtParam) {
		m_resGroupName = groupname;
		m_appType = appType;
		mResHost = resHost;
		mHostList = hostList;
		// The flag is passed before the embedded panel's own initStep, so that panel already knows
		// it is in recovery mode while it initializes.
		pnlNetAgent.setRecoveryWizard(isRecoveryWizard);
		pnlNetAgent.initStep(resHost, groupname, appType, hostList,agtParam);
	
	}
	
	/**
	 * Passes -1 as the app type and no agent parameters; the group name and host list are stored
	 * here and again by initStep.
	 */
	public void initializeForRecovery(ResHost resHost, String resGroupName, Vector<ResHost> hostList, Vector<StructResBase> resBaseVec){
		isRecoveryWizard = true;
		m_resGroupName = resGroupName;
		mHostList = hostList;
        recoveryResBaseVec = resBaseVec;
		initStep(resHost, resGroupName, -1, hostList,null);
	}

	public void initializeForRecovery(ResHost rhost, String resGroupName, int appType, Vector<ResHost> hostList, Vector<StructResBase> resList) {
		isRecoveryWizard = true;
		recoveryResBaseVec = resList;
		initStep(rhost, resGroupName, appType, hostList,null);
	}

	public Vector<Vector<ResObject>> getUserDefineList() {
		Vector<Vector<ResObject>> vec = pnlNetAgent.getDataVector();
		return vec;
	}

	   public Vector<StructResBase> getNetAgentList() {
	    	// Each file name is appended without a separator, so both names land inside the bin
	    	// directory only if the returned path already ends with one.
	    	String path = ResSys.getClusterBinPath(mResHost);
	    	String filePath = path+"netAgent.conf";
	    	String scriptName = path+"netAgent.exe";
	        if(isRecoveryWizard){
	            List<ModelNetAgent> list = pnlNetAgent.getNetAgentData();
	            Vector<StructProcessInfo> vecProcesslist = new Vector<StructProcessInfo>();
	            List<StructNetAgentInfo> netAgentIndoList = new ArrayList<StructNetAgentInfo>();
	            // Each panel row becomes one config entry with the shared file path and the row's
	            // text as content. The executable entry is added on the first row only, so three
	            // rows give three config entries but one process entry, and zero rows give none.
	            for(int i=0;i<list.size();i++) {
	            	ModelNetAgent data = list.get(i);
	            	StructNetAgentInfo info = new StructNetAgentInfo();
	            	info.setFilePath(filePath);
	            	info.setFileContent(data.toString());
	            	netAgentIndoList.add(info);
	            	//给agtSer_GroupRc资源添加可执行文件
	            	if(i==0) {
	            		StructScript pro =null;
		    			pro = new StructScript();
		    			pro.setScriptName(scriptName);
		    			pro.setScriptArgs(filePath);
		    			StructProcessInfo item = null;
		    			item = new StructProcessInfo(pro.toString());
		    			vecProcesslist.add(item);
	            	}
	            }

	            // Every recovered resource receives the same two list instances, replacing
	            // whatever lists it held; the caller gets back the vector passed to
	            // initializeForRecovery, not a copy.
	            for (StructResBase resBase : recoveryResBaseVec) { // 借用recoveryResBaseVec保存资源对象
	            	StructResProcessData process = (StructResProcessData) resBase.getPrivateData();
	            	
	            	//给agtSer_GroupRc资源添加可执行文件
	            	process.setProcessInfoList(vecProcesslist);
	            	//给agtSer_GroupRc资源添加其他的参数
	            	
	            	process.setNetAgentInfoList(netAgentIndoList);
	            }
	           return recoveryResBaseVec;
	        }
	        
			// 创建进程资源对象
			Vector<StructResBase> ret = new Vector<StructResBase>();
			StructResBase resource = ResPanelManager.get_resourceDefaultParam(6);
	
			StructResProcessData process = new StructResProcessData();
			short foreground = 0;
			Vector<StructProcessInfo> vecProcesslist = new Vector<StructProcessInfo>();
			
			List<StructNetAgentInfo> netAgentIndoList = new ArrayList<StructNetAgentInfo>();
			// netAgent资源
			List<ModelNetAgent> list = pnlNetAgent.getNetAgentData();
			for (int i = 0; i < list.size(); i++) {
				ModelNetAgent data = list.get(i);
				StructNetAgentInfo info = new StructNetAgentInfo();
				info.setFilePath(filePath);
				info.setFileContent(data.toString());
				netAgentIndoList.add(info);
			}
			
			// Unlike the recovery branch, this executable entry is added even when the panel has
			// no rows, so the new resource always carries exactly one process entry.
			StructScript pro =null;
				pro = new StructScript();
				pro.setScriptName(scriptName);
				pro.setScriptArgs(filePath);
				StructProcessInfo item = null;
				item = new StructProcessInfo(pro.toString());
				vecProcesslist.add(item);
	
			process.setProcessInfoList(vecProcesslist);
			process.setNetAgentInfoList(netAgentIndoList);
			process.setDataForeground(foreground);
	
				ret.add(resource);
				// The resource is already in ret, so attaching the private data afterwards still
				// affects the returned element.
				resource.setPrivateData(process, (byte) 6);
			return ret;
		}
		
}
