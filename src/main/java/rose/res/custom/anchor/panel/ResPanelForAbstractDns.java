/*
 * A Swing panel that stacks four sub-panels (check, DNS, host and run-back parameters) and turns
 * their input into per-host DNS configuration files plus a launch command for ADns.exe. init must
 * run before most other methods, because resHost is read by getfileName, getArgs and
 * getDnsconfMap. An OS type of 0 hides the DNS parameter panel and shows the run-back panel; any
 * other type does the reverse. That visibility later decides whether the DNS panel takes part in
 * validation, loading and saving. initFromdnsModel keeps the loaded models so that getDnsconfMap
 * can leave out hosts whose model has not changed.
 */
package rose.res.custom.anchor.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.anchor.model.DnsForLinuxBase;
import rose.res.custom.anchor.model.DnsForWindowsBase;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.interfaces.InterfaceScriptContainer;
import rose.res.mode.ResModelResJobInfo;
import rose.res.panel.ResPanelScript;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructScript;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelForAbstractDns extends JPanel implements InterfaceScriptContainer {
	
	private static final long serialVersionUID = 1L;
	private ResPanelCheckParam checkParamPnl;
	private ResPanelDnsParam dnsParamPnl;
	private ResPanelHostParam hostParamPnl;
	private PesPanelRunBack runbackPnl;
		
	ResHost resHost;
	
	Vector<ResHost> mResHosts;
	
	private Map<ResModelResJobInfo, List<ResHost> > job2ResSrvsMap = null;
	
	private  InterfaceExtOperate extOperate = null;
	
	
	/**
	 * When this flag is set or oldFileName is non-empty, getfileName and getArgs reuse oldFileName
	 * instead of probing the host for a free name.
	 */
	boolean isModify;
	
	String oldFileName;
	/**
	 * Set by initFromdnsModel and compared per host in getDnsconfMap, so that a host whose
	 * configuration is unchanged is not written again.
	 */
	Map<ResHost , DnsModel> oldDnsDataMap;
	String mGroupName;
	
	
	public ResPanelForAbstractDns() {
		this.setLayout(new GridBagLayout());
		checkParamPnl=new ResPanelCheckParam();
		dnsParamPnl=new ResPanelDnsParam();
		hostParamPnl=new ResPanelHostParam();
		runbackPnl=new PesPanelRunBack(this);
		add(checkParamPnl, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		add(dnsParamPnl, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// Only this row has a vertical weight of 1, so the host panel takes all extra height.
		add(hostParamPnl, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the run-back panel spans the rest
		// of its row.
		add(runbackPnl, new GridBagConstraints(0, 3, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
	}
	
	public void init(ResHost host , Vector<ResHost> hosts , InterfaceExtOperate extMode) {
		this.extOperate = extMode;
		this.resHost=host;
		this.mResHosts=hosts;
		// Both panels are made visible again first, so a repeated init with a different OS type
		// starts from a known state.
		dnsParamPnl.setVisible(true);
		runbackPnl.setVisible(true);
		
		// OS type 0: Windows
		if(this.resHost .getOSType ()==0) {
			dnsParamPnl.setVisible(false);
			runbackPnl.init(host , extMode);
		} else {
			runbackPnl.setVisible(false);
			//Dns 客户端参数设置
			dnsParamPnl .init(host, hosts);
			
		}

		//初始化主机面板数据
		hostParamPnl.init(host, hosts);
	}
	
	public void setInitData(Map<ResModelResJobInfo, List<ResHost> > job2ResSrvsMap) {
		this.job2ResSrvsMap = job2ResSrvsMap;
		hostParamPnl.setInitData(job2ResSrvsMap);
	}
	
	/**
	 * The check and host panels are always validated, and the DNS panel only when it is visible,
	 * i.e. on a non-Windows host.
	 */
	public boolean checkDataValidity(boolean isPromptMessage) {
		if(!checkParamPnl.checkDataValidity(isPromptMessage)||
				!hostParamPnl.checkDataValidity(isPromptMessage)) {
			return false;
		}
		if(dnsParamPnl.isVisible()) {
			return dnsParamPnl .checkDataValidity(isPromptMessage);
		}
		return true;

	}
	
	private void saveData(DnsModel dnsModel) {
		checkParamPnl.saveData(dnsModel);
		hostParamPnl.saveData(dnsModel);
	
	}
	
	public void initFromdnsModel(Map<ResHost,DnsModel> dataMap) {
		oldDnsDataMap=dataMap;
		// dataMap must hold an entry for resHost, because getHostBaseList is called on that model.
		DnsModel dnsModelMain=dataMap.get(resHost);
		checkParamPnl.initFromdnsModel(dnsModelMain);
		hostParamPnl.initFromdnsModel(dnsModelMain.getHostBaseList());
		
		if(dnsParamPnl.isVisible()) {
			// The first entry visited goes to initFromdnsModel and every later one to
			// initFromdnsModelEx, so which host counts as first follows the map's iteration order.
			int i=0;
			for(Map.Entry<ResHost,DnsModel> dnsModel:dataMap.entrySet()) {
				if(i>0) {
					dnsParamPnl .initFromdnsModelEx(dnsModel .getValue ().getDnsParam (), dnsModel .getKey ());
				} else {
					dnsParamPnl.initFromdnsModel(dnsModel.getValue().getDnsParam(),dnsModel.getKey());
				}
				i++;
			}
		}
	}
	
	//不进行合法性校验
	public boolean checkNetAgentValidate(boolean isPromptMessage){
		return true;
	}
	


	public String getfileName() {
		String fileName="";
		String prefix="adns-";
		if(isModify || !ResString.isNull(oldFileName)) {
			fileName=oldFileName;
		} else {//新建DNS daemon初始化
			int cout=0;
			if(resHost.getOSType()==0) {
				prefix="localhost-";
			}
			String pathDns=resHost.getInstallBinPath()+prefix+mGroupName+".txt";
			// probe numbered names until the command reports a non-zero tag
			while(true) {
				fileName=prefix+mGroupName + (cout ==0?"":"#"+cout) +".txt";
				ResObject tag=null;
				StructAgentConfFile pro=new StructAgentConfFile();
				
				pro.setPath(resHost.getInstallBinPath()+fileName);
				if((tag=ResSys.executeCommand(resHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, pro)) ).tag_i !=0) {
					break;
				}
				cout++;
			}	
		}
		// Returns the full install-path file name, while getArgs embeds only the bare name.
		return resHost.getInstallBinPath() + fileName;
	}

	public String getArgs() {
		String fileName="";
		String agruments="";
		// As in getfileName, a stored name is reused when isModify is set or a name was given,
		// but the probe always uses the "localhost-" prefix, so on a non-Windows host the two
		// methods can yield different names.
		if(isModify || !ResString.isNull(oldFileName)) {
			fileName=oldFileName;
		} else {
			int cout=0;
			String pathAgent=resHost.getInstallBinPath()+"localhost-" +mGroupName+".txt";
			// probe numbered names until the command reports a non-zero tag
			while(true) {
				fileName="localhost-" +mGroupName+(cout ==0?"":"#"+cout)+".txt";
				ResObject tag=null;
				StructAgentConfFile pro=new StructAgentConfFile();
				
				pro.setPath(resHost.getInstallBinPath()+fileName);
				if((tag=ResSys.executeCommand(resHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, pro)) ).tag_i !=0) {
					break;
				}
				cout++;
			}
		}
		// For example, with group "g1" and no stored name this gives "--start" "Active"
		// "localhost-g1.txt", each part wrapped in quotes.
		agruments="\"--start\" \"Active\" \""+fileName+"\"";
		
		return agruments;
	}

	public String getProseccValue() {
		// The executable path is quoted so that an install path containing spaces stays a single
		// argument.
		return "\""+resHost.getInstallBinPath()+"ADns.exe\" "+getArgs();
	}

	public String getProseccFile() {
		return resHost.getInstallBinPath()+"ADns.exe";
	}
	
	public Map<ResHost , StructAgentConfFile> getDnsconfMap(){
		
		DnsModel dnsModel;
		// The model type is chosen by OS type, and saveData fills it from the check and host
		// panels only. DNS parameters are added per host inside the loop below.
		if(resHost.getOSType()==0) {
			dnsModel=new DnsForWindowsBase();
			saveData(dnsModel);
		} else {
			dnsModel=new DnsForLinuxBase();
			saveData(dnsModel);
		}

		Map<ResHost , StructAgentConfFile> dnsconfMap =
				new HashMap<ResHost , StructAgentConfFile>();
		// The name is computed once, which may probe the host, and the same path is used for every
		// host.
		String fielName=getfileName();
		for(ResHost hosts:mResHosts) {
			StructAgentConfFile proFile=new StructAgentConfFile();
			proFile.setPath(fielName);
			if(dnsParamPnl.isVisible()) {
				// The same model object is overwritten with each host's DNS parameters, so its
				// file content and the equality check below reflect the current host.
				dnsParamPnl.saveData(dnsModel,hosts);
			}
			//不进行重复注入
			if(null!=oldDnsDataMap&&null!=oldDnsDataMap.get(hosts)&&oldDnsDataMap.get(hosts).equals(dnsModel)) {
				continue;
			} else {
				proFile .setFile(dnsModel .getFileContext ());
				dnsconfMap .put(hosts, proFile);
			}
		}
		return dnsconfMap;
	}

	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}
	
	public StructScript saveScript() {
		StructScript script=new StructScript();
		script.setScriptName(this.getProseccFile());
		//去除两端空格
		script.setScriptArgs(getArgs().trim());
		runbackPnl.saveScript(script);
		return script;
	}

	public byte getDataForeground() {
		return runbackPnl.getDataForeground();
	}

	public void setModify(boolean modify) {
		this.isModify=modify;
	}

	public void setFileName(String fileName) {
		this.oldFileName=fileName;
	}

	public void setBackExe(boolean isBackExe) {
		runbackPnl.setBackExe (isBackExe);
	}

	//用户账号更新
	@Override
	public void RefreshScriptUser(final ResPanelScript resPanelScript, final Vector<String> userList) {
		runbackPnl .initialize_userList (userList);
	}

	public String getSpecAccountUser() {
		return runbackPnl .getSpecAccountUser ();
	}

	public void setSpecAccount(String specAccountUser) {
		runbackPnl .setSpecAccount (specAccountUser);
	}

	public void setAllEnable(boolean isAll) {
		checkParamPnl.setAllEnable(isAll);
		dnsParamPnl.setAllEnable(isAll);
		hostParamPnl.setAllEnable(isAll);
		runbackPnl.setAllEnable(isAll);
	}

}
