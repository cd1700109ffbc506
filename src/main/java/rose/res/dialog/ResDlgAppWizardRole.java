/*
 * Shows a modal Swing dialog for creating or editing a user-defined application resource and
 * returns the result as a StructResBase built from its panels. The constructor builds a tabbed
 * pane: a template panel, a resource-parameter panel and, when deep-agent support is on, a
 * deep-monitor panel. One of the init overloads must run next to set the host, group and agent
 * parameters, because setDefaultAppResource and the name builders read them. setDefaultAppResource
 * turns the application type into start, stop and agent command lines and loads them into the
 * panels. OK validates the input, may reject a duplicate agent parameter, hides the dialog and
 * clears isCancel, after which the caller reads getUserDefineResource or getUserDefine.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.goldwind.panel.ResPanelDeepMonitorForGoldWind;
import rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.ResPanelDeepMonitor;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelTemplate;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelManager;

public class ResDlgAppWizardRole extends RDialog implements InterfaceOnlineHelp, InterfaceTemplate
{
    private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlDeepMonitor = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    private ResPanelTemplate pnlTemplate;
    private ResPanelResourceParam pnlParam;
    private ResPanelDeepMonitor pnlResDeepMonitor;
    JButton btnDefault = (JButton) ResComponentFactory.getComponent(JButton.class);
    JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);
    /**
     * Set only by the init overloads that take agtParam. setDefaultAppResource reads indexes 0 to
     * 2 for the Oracle type and index 0 for the Tibero type, so it must be set before the Default
     * button is used with those types.
     */
    private java.util.Vector<String> defaultParam = null;
    /**
     * Fixed at construction. It decides whether the Default button is shown and which defaults the
     * Default button loads.
     */
    private int appType = -1;
    private ResHost mResHost = null;
    /**
     * Replaced by osType in the constructor. The value 0 leaves the Default button unconfigured
     * and out of the layout in jbInit.
     */
    private int os = 16;
    private InterfaceExtOperate mExtOperate;
    JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
    /**
     * Starts true, so the dialog reports a cancel unless the OK handler runs to its end.
     */
    private boolean isCancel = true;
    private boolean m_bModify = false;
    /**
     * When true, jbInit leaves the Default button out of the layout.
     */
    private boolean isRecvWizard = false;
    private String resGroupName;
    
    /**
     * jbInit passes this list to the template panel before the constructor loads entries into it.
     * btnOk_actionPerformed and isExitsInhikTmplates read it.
     */
    List<UserDefTypeForHikRobot> hikRobotScriptTmplates = new ArrayList<UserDefTypeForHikRobot>();
    /**
     * Supplied through setAddRes. The OK handler scans every row from element 1 onward for a clash
     * with the new agent parameter.
     */
    Vector<Vector<ResObject>> userDefineList;

    public ResDlgAppWizardRole(Window parent, InterfaceExtOperate extOperate,
			       int osType, int appType, boolean bModify, boolean isRecvWizard) {
        super(parent);
        this.isRecvWizard = isRecvWizard;
        this.m_bModify = bModify;

        // The window size depends on the UI language: 520x585 for Chinese, 800x600 for Spanish and
        // 950x650 otherwise. The size is fixed because the dialog is made non-resizable.
        if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
            this.setPreferredSize(new Dimension(520, 585));
            this.setSize(520, 585);
        } else if(ResLanguageTools.isLang_spanish())
        {
        	this.setPreferredSize(new Dimension(800, 600));
            this.setSize(800, 600);
        }
        else {
            this.setPreferredSize(new Dimension(950, 650));
            this.setSize(950, 650);
        }
        this.setResizable(false);
        this.setModal(true);
        // These fields must be assigned before putComponents, because jbInit reads mExtOperate,
        // appType and os when it builds the panels and the Default button.
        this.mExtOperate = extOperate;
        this.appType = appType;
        this.os = osType;
        putComponents();
        // The script file is written first and the template list is loaded afterwards. The list
        // object was already handed to the template panel inside jbInit.
        if(ResProduct.isSupportHikRobot()){
        	ResUserDefTypeForHikRobot.writeScriptFile();
        	ResUserDefTypeForHikRobot.load(hikRobotScriptTmplates);
        }
        
        // This runs whether or not deep-agent support is on, because the deep-monitor panel is
        // always created in jbInit.
        pnlResDeepMonitor.updateDefaultParam(appType);
    }

    /**
     * The order matters. jbInit creates the components, initEvent attaches listeners to the
     * buttons, and installMutiLauguage then replaces the plain English texts set in jbInit with
     * localized ones.
     */
    private void putComponents()
    {
        jbInit();
        initEvent();
        installMutiLauguage();
    }

	/**
	 * Delegates to the template panel's validation. On failure it selects tab 0, which jbInit
	 * fills with the template panel, so the user sees the fields in error.
	 */
	public boolean checkDataValidity(boolean showTipBox) 
	{
		if (!pnlTemplate.validateResource(false, true, true)) {
			this.tpnlMain.setSelectedIndex(0);
			return false;
		}
		return true;
	}

    /**
     * Used when a new resource is created. The parameter panel is reset with the value 7, the
     * template panel starts with no resource name, and the deep-monitor panel takes whatever name
     * the template panel reports after its initialize call.
     */
    private void init(ResHost resHost, String resGroupName, int index) 
    {
    	this.resGroupName = resGroupName;
        mResHost = resHost;
        pnlParam.initResDefault(7);
        pnlTemplate.initialize(resHost, null, resGroupName, null, index);
		if (ResProduct.SUPPORT_DEEP_AGENT()) 
		{
			this.pnlResDeepMonitor.initialize(resHost, null, false, pnlTemplate.getResourceName());
		}
    }
    
    /**
     * Same steps as the overload above, except that an explicit resource name is passed to both
     * the template and the deep-monitor panel.
     */
    private void init(ResHost resHost, String resGroupName, String initResName, int index) 
    {
    	this.resGroupName = resGroupName;
        mResHost = resHost;
        pnlParam.initResDefault(7);
        pnlTemplate.initialize(resHost, null, resGroupName, initResName, index);
		if (ResProduct.SUPPORT_DEEP_AGENT()) 
		{
			this.pnlResDeepMonitor.initialize(resHost, null, false, initResName);
		}
    }
    
    /**
     * Unwraps the ResObject holders: the host from .host, the group name from tag_s and the index
     * from tag_i.
     */
    public void initAsync(ResObject resHost, ResObject resGroupName, java.util.Vector<String> agtParam, StructResBase resource, ResObject index)
    {
        init((ResHost)resHost.host, resGroupName.tag_s, agtParam, resource, index.tag_i);
    }

    /**
     * Used for editing. Each panel is initialized first with the resource's own name and then
     * filled from the existing struct. Swapping the two steps would let initialize overwrite the
     * loaded values.
     */
    public void init(ResHost resHost, String resGroupName,
		     java.util.Vector<String> agtParam, StructResBase resource, int index)
    {
    	this.init(resHost, resGroupName, resource.getResourceName(), index);
    	
        defaultParam = agtParam;

        // template
        // 资源模板和资源名
        pnlTemplate.initResFromStruct(resource,true);

        // param
        pnlParam.initResFromStruct(resource);
        
		if (ResProduct.SUPPORT_DEEP_AGENT()) 
		{
			this.pnlResDeepMonitor.initResFromStruct(resource);
		}
    }
    
    /**
     * Same unwrapping as the other initAsync, for the case with no existing resource.
     */
    public void initAsync(ResObject resHost, ResObject resGroupName, java.util.Vector<String> agtParam, ResObject index)
    {
        init((ResHost)resHost.host, resGroupName.tag_s, agtParam, index.tag_i);
    }
    
    /**
     * Stores the agent parameters only after the panels are initialized. setDefaultAppResource
     * uses them later.
     */
    public void init(ResHost resHost, String resGroupName, java.util.Vector<String> agtParam, int index)
    {
        init(resHost, resGroupName, index);
        defaultParam = agtParam;
    }
    
    /**
     * 设置主机列表
     * @param hostList
     */
    public void setHostList(Vector<ResHost> hostList) {
    	pnlTemplate.setHostList(hostList);
    }

    /**
     * Wraps each element in double quotes with a leading space. For example, ["a","b"] gives ` "a"
     * "b"`. A null list and an empty list both give "".
     */
    private String listToString(java.util.Vector<String> list)
	{
        StringBuffer buf = new StringBuffer();
        
        if(list != null)
        {
            for (int i = 0; i < list.size(); i++) 
            {
                buf.append(" \"" + list.get(i) + "\"");
            }
            
            return buf.toString();
        }
        else
        {
            return "";
        }
        
    }

	/**
	 * Probes the host with name, then name#1, name#2 and so on, and returns the first name that
	 * does not exist. For example, if UserDef and UserDef#1 exist, the result is UserDef#2.
	 * mResHost must already be set by init.
	 */
	public String buildResourceName(String name) 
	{
		int tmpIndex = 1;
		String tmpName = name; 
		while (ResOperate.isExistResource(mResHost, tmpName)) 
		{
			tmpName = name + "#" + tmpIndex++;
		}

		return tmpName;
	}	
	
	/**
	 * Runs the same probe loop as buildResourceName and then always appends "#" plus the next
	 * counter value. For example, a free name returns name#1.
	 */
	public String buildResourceNameEx(String name) 
	{
		int tmpIndex = 1;
		String tmpName = name; 
		while (ResOperate.isExistResource(mResHost, tmpName)) 
		{
			tmpName = name + "#" + tmpIndex++;
		}

		tmpName += "#" + tmpIndex;
		
		return tmpName;
	}
	
	/**
	 * For each of the start, stop and agent scripts, asks the host for a template file with
	 * KERNEL_CMD_GET_AGENT_CONF_FILE and stores a file object on userDefine. All three file
	 * objects are set whatever the replies are, so callers can then call getStartScriptFile and
	 * the other getters.
	 */
	private void initDefaultScriptsContent(int scriptType, StructResUserDefData userDefine)
	{
		String startPath = "";
		String stopPath = "";
		String agentPath = "";
		String binPath = ResSys.getClusterBinPath(mResHost);
		
		// Only the values 56 and 99 select a template set. Any other scriptType leaves all three
		// paths empty before the host is queried.
		if (scriptType == 56) 
		{
			startPath = binPath + "AD_template_start.txt";
			stopPath = binPath + "AD_template_stop.txt";
			agentPath = binPath + "AD_template_agent.txt";
		}
		else if(scriptType == 99)
		{
			startPath = binPath + "ICC_start.sh";
			stopPath = binPath + "ICC_stop.sh";
			agentPath = binPath + "ICC_agent.sh";
		}
		
		ResObject out = null;
		
		{
			// start script
			StructAgentConfFile startConfFile = new StructAgentConfFile();
			startConfFile.setPath(startPath);
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, startConfFile));
			
			// A non-zero tag_i means the fetch failed. The request struct, which holds only the
			// template path, is stored instead.
			if (out.tag_i != 0) 
			{
				userDefine.setStartScriptFile(startConfFile);
			}
			else 
			{
				// On success, the returned struct keeps its contents, but its path is set to
				// userDefine's current script string. The callers in this class overwrite that
				// path right afterwards.
				startConfFile = (StructAgentConfFile) out.tag_o;
				startConfFile.setPath(userDefine.getStartScript());
				userDefine.setStartScriptFile(startConfFile);
			}
		}

		{
			// stop script
			StructAgentConfFile stopConfFile = new StructAgentConfFile();
			stopConfFile.setPath(stopPath);
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, stopConfFile));
			
			if (out.tag_i != 0) 
			{
				userDefine.setStopScriptFile(stopConfFile);
			}
			else 
			{
				stopConfFile = (StructAgentConfFile) out.tag_o;
				stopConfFile.setPath(userDefine.getStopScript());
				userDefine.setStopScriptFile(stopConfFile);
			}
		}
		
		{
			// agent script
			StructAgentConfFile agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(agentPath);
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
			
			if (out.tag_i != 0) 
			{
				userDefine.setAgentConfFile(agentConfFile);
			}
			else 
			{
				agentConfFile = (StructAgentConfFile) out.tag_o;
				agentConfFile.setPath(userDefine.getAgentScript());
				userDefine.setAgentConfFile(agentConfFile);
			}
		}
	}


    /**
     * 根据应用程序类型设置资源的默认参数
     * @param appType int
     */
    public void setDefaultAppResource(int appType)
    {
        // The switch picks script file names and, for some types, special parameters. The common
        // code after the switch then quotes the full path and appends the parameters.
        String start = "";
        String stop = "";
        String agent = "";
        String lic = "";

		String startParam = ""; // 启动脚本参数
		String stopParam = "";  // 停止脚本参数
		String agentParam = ""; // 代理脚本参数
        
		// The default struct for the type is created with private data of type 7. A fresh
		// user-defined record is attached with an agent restart count of 3 and a timeout of 20.
		StructResBase res = ResPanelManager.get_resourceDefaultParam(appType, 7);
        StructResUserDefData userDefine = new StructResUserDefData();
        res.setPrivateData(userDefine, (byte) 7);
        userDefine.setAgentRestartCnt((byte) 3);
        userDefine.setAgentTimeOut((short) 20);

        // The cluster bin path prefixes every generated command, so mResHost must already be set.
        String path = ResSys.getClusterBinPath(this.mResHost);

        // Types with no case here leave start, stop and agent empty, so all three final commands
        // become "".
        switch (appType) {
            case ResConst.APP_TYPE_APACHE: {
                start = "apache_start.sh";
                stop = "apache_stop.sh";
                agent = "ag_apache.bin";
                break;
            }
            case ResConst.APP_TYPE_MYSQL:{
            	if (ResProduct.isOEMHyteraBroadbandCore()) {
            		start = "msql_start_wide.sh";
            		stop = "msql_stop_wide.sh";
            		agent = "ag_msql_wide.sh";
            	}else {
            		start = "msql_start.sh";
                	stop = "msql_stop.sh";
                	agent = "ag_msql.sh";
            	}
                break;
            }
            case ResConst.APP_TYPE_TOMCAT:{
                start = "tomcat_start.sh";
                stop = "tomcat_stop.sh";
                agent = "ag_tomcat.sh";
                break;
            }
           // Names are filled only under one OEM product check. Otherwise this type gets empty
           // commands, like an unlisted type.
           case ResConst.APP_TYPE_USER_DEFINE:{
        	   if(ResProduct.isOEMHyteraBroadbandCore()){
        		   start = "tmp_start.sh";
        		   stop = "tmp_stop.sh";
        		   agent = "ag_tmp.sh";
        	   }
        	   break;
           }

            case ResConst.APP_TYPE_NFS:{
                start = "nfs_start.sh";
                stop = "nfs_stop.sh";
                agent = "ag_nfs.bin";
                break;
            }

            case ResConst.APP_TYPE_SAMBA:{
                start = "smb_start.sh";
                stop = "smb_stop.sh";
                agent = "ag_smb.bin";
                break;
            }

            case ResConst.APP_TYPE_INFORMIX:{
                start = "informix_start.sh";
                stop = "informix_stop.sh";
                agent = "ag_informix.bin";
                break;
            }

            case ResConst.APP_TYPE_SYBASE:{
                start = "syb_start.sh";
                stop = "syb_stop.sh";
                agent = "ag_sybase.bin";
                break;
            }

            case ResConst.APP_TYPE_DB2:{
                start = "db2_start.sh";
                stop = "db2_stop.sh";
                agent = "ag_db2.bin";
                break;
            }

            case ResConst.APP_TYPE_DOMINO:{
                start = "notes_start.sh";
                stop = "notes_stop.sh";
                agent = "ag_notes.bin";
                break;
            }

            case ResConst.APP_TYPE_ORACLE:{
                {
                    start = "ora_start.sh";
                    stop = "ora_stop.sh";
                    agent = "ag_oracle.bin";

                    // Builds three quoted arguments in the order index 0, index 2, index 1. For
                    // example, ["A","B","C"] gives ` "A" "C" "B"`. If index 2 is empty, a literal
                    // "" keeps the positions, as in ` "A" "" "B"`. defaultParam needs at least
                    // three elements.
                    agentParam = " \"" + defaultParam.get(0) + "\"";

                    if(!ResString.isNull(defaultParam.get(2)))
                    {
                        agentParam += " \"" + defaultParam.get(2) + "\" \"" + defaultParam.get(1) + "\"";
                    }
                    else
                    {
                        agentParam += " \"\" \"" + defaultParam.get(1) + "\"";
                    }

                }
                break;
            }
            case ResConst.APP_TYPE_POSTGRESQL:{
            	start = "postgre_start.sh";
            	stop  = "postgre_stop.sh";
            	agent = "ag_postgre.sh";
            	break;
            }
            case ResConst.APP_TYPE_TIBERO:{
                start = "tibero_start.sh";
                stop  = "tibero_stop.sh";
                agent = "ag_tibero.sh";
                // Unlike the Oracle case, the single argument is not quoted.
                agentParam = " " + defaultParam.get(0);
                break;
            }
            
            case ResConst.APP_TYPE_MCS:{
                start = "mcs_msql_start.sh";
                stop = "mcs_msql_stop.sh";
                agent = "mcs_ag_msql.sh";
                break;
            }
            
            case ResConst.APP_TYPE_EPC:{
                start = "epc_msql_start.sh";
                stop = "epc_msql_stop.sh";
                agent = "epc_ag_msql.sh";
                break;
            }
            
            case ResConst.APP_TYPE_MARIADB:{
                start = "mariadb_start.sh";
                stop = "mariadb_stop.sh";
                agent = "ag_mariadb.sh";
                break;
            }
            
            case ResConst.APP_TYPE_NGINX:{
    			// Start and stop both run the generic script_action.sh, and the generated
    			// per-resource script name comes first in the parameters. With group g and a free
    			// UserDef name, the start script is g_UserDef_start.sh. Each buildResourceName
    			// call queries the host again.
    			start = "script_action.sh";
    			
    			// 启动脚本文件
    			String startScript = resGroupName  + "_" + buildResourceName("UserDef") + "_start.sh";
    			startParam = startScript + " " + listToString(defaultParam);
    			
    			stop = "script_action.sh";
    			
    			// 停止脚本
    			String stopScript = resGroupName  + "_" + buildResourceName("UserDef") + "_stop.sh";
    			stopParam = stopScript + " " + listToString(defaultParam);
    			
    			// 代理脚本
    			agent = "ag_script.sh";
    			String agentScript = resGroupName  + "_" + buildResourceName("UserDef") + "_ag.sh";
    			agentParam = agentScript + " " + listToString(defaultParam);
    			
    			// The template contents must be loaded before the paths are set, because
    			// initDefaultScriptsContent creates the file objects that the next three lines
    			// re-point to the bin path plus the generated names.
    			this.initDefaultScriptsContent(appType, userDefine);
    			
    			userDefine.getStartScriptFile().setPath(path + startScript);
    			userDefine.getStopScriptFile().setPath(path + stopScript);
    			userDefine.getAgentConfFile().setPath(path + agentScript);
                break;
            }
            case ResConst.APP_TYPE_APPSERVER:{
                start = "appserver_start.sh";
                stop = "appserver_stop.sh";
                agent = "ag_proc.bin";
                break;
            }
            
            // Same pattern as the Nginx case, but with buildResourceNameEx. With group g and a
            // free name, the start script is g_UserDefine#1_start.sh.
            case ResConst.APP_TYPE_ICC:{
    			start = "script_action.sh";
    			
    			// 启动脚本文件
    			String	startScriptFileName = resGroupName  + "_" + buildResourceNameEx("UserDefine") + "_start.sh";
    			startParam = startScriptFileName + " " + listToString(defaultParam);
    			
    			stop = "script_action.sh";
    			
    			// 停止脚本
    			String stopScriptFileName = resGroupName  + "_" + buildResourceNameEx("UserDefine") + "_stop.sh";
    			stopParam = stopScriptFileName + " " + listToString(defaultParam);
    			
    			// 代理脚本
    			agent = "ag_script.sh";
    			String agentScriptFileName = resGroupName  + "_" + buildResourceNameEx("UserDefine") + "_ag.sh";
    			agentParam = agentScriptFileName + " " + listToString(defaultParam);
    			
    			this.initDefaultScriptsContent(appType, userDefine);
    			
    			userDefine.getStartScriptFile().setPath(path + startScriptFileName);
    			userDefine.getStopScriptFile().setPath(path + stopScriptFileName);
    			userDefine.getAgentConfFile().setPath(path + agentScriptFileName);
                break;
            }
            
  			case ResConst.APP_TYPE_FT_TONGBU:{
  				start = "FastTLS_start.sh";
  				stop = "FastTLS_stop.sh";
  				agent = "FastTLS_ag.sh";
  				if(!ResString.isNull(start))
  				{
  					String startScript = "\"" + path + "script_action.sh\"" + " " +start;
  					userDefine.setStartScript(startScript);
  				}
  				if(!ResString.isNull(stop))
  				{
  					String stopScript = "\"" + path + "script_action.sh\"" + " " +stop;
  					userDefine.setStopScript(stopScript);
  				}
  				if(!ResString.isNull(agent))
  				{
  					String agentScript = "\"" + path + "ag_script.sh\"" + " " + agent;
  					userDefine.setAgentScript(agentScript);
  				}
  				break;
  			}
            default:
                break;
        }

        // 启动参数
		if (ResString.isNull(startParam)) 
		{
			startParam = listToString(defaultParam);
		}

		// 停止参数
		if (ResString.isNull(stopParam)) 
		{
			stopParam = listToString(defaultParam);
		}
		
        // 代理参数
		if (ResString.isNull(agentParam)) 
		{
			agentParam = listToString(defaultParam);
		}
		
		// An empty script name gives an empty command whatever the parameters are. For example,
		// path /p/, start tomcat_start.sh and startParam ` "x"` give `"/p/tomcat_start.sh"  "x"`,
		// with two spaces because listToString starts each item with a space.
		String startScript = ResString.isNull(start) ? "" : "\"" + path + start + "\" " + startParam;
		String stopScript = ResString.isNull(stop) ? "" : "\"" + path + stop + "\" " + stopParam;
		String agentScript = ResString.isNull(agent) ? "" : "\"" + path + agent + "\" " + agentParam;

        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        userDefine.setAgentScript(agentScript);
        userDefine.setAgentLicense(lic);
        // The application type is stored narrowed to a byte.
        userDefine.setScriptType((byte) appType);

        // The struct is pushed into every panel, which replaces what the user had typed. The
        // deep-monitor parameters are updated even without deep-agent support.
        pnlTemplate.initResFromStruct(res,true);
        pnlParam.initResFromStruct(res);
        if (ResProduct.SUPPORT_DEEP_AGENT()) 
        {
            pnlResDeepMonitor.initResFromStruct(res);
        }
        pnlResDeepMonitor.updateDefaultParam(appType);
    }

    /**
     * Fills the caller's struct from the panels instead of a new default struct, so any fields the
     * panels do not save keep the caller's values.
     */
    public StructResBase getUserDefine(StructResBase res)
    {
        pnlTemplate.saveResToStruct(res);
        pnlParam.saveResToStruct(res);
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor.saveResToStruct(res);
        }
        pnlResDeepMonitor.updateDefaultParam(appType);
        return res;
    }

    private void jbInit() {
    	this.setLayout(new BorderLayout());
    	
        // The panels are created here, not in field initializers, because they need mExtOperate
        // and m_bModify, which the constructor sets before calling putComponents.
        pnlTemplate = new ResPanelTemplate(this, this.mExtOperate, this.m_bModify,true);
        
        pnlParam = new ResPanelResourceParam(mExtOperate, true, 7);
        
        pnlResDeepMonitor = getResDeepMonitorPnl();
        
        if(ResProduct.isSupportHikRobot()){
        	pnlTemplate.setHikRobotScriptTmplates(hikRobotScriptTmplates);
        }

        // The filler panel below takes all the vertical weight, which keeps the deep-monitor panel
        // pinned to the top.
        pnlDeepMonitor.setLayout(new GridBagLayout());
        pnlDeepMonitor.add(pnlResDeepMonitor, new GridBagConstraints(
                0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlDeepMonitor.add(new JPanel(), new GridBagConstraints(
                0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

        // The tab order matters: the template tab is index 0, which checkDataValidity selects.
        // installMutiLauguage later titles the tabs by position.
        tpnlMain.add(pnlMain, "User-defined Resource");
        tpnlMain.add(pnlParam, "Resource parameter");
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            tpnlMain.add(this.pnlDeepMonitor, "deep monitor");
        }
        pnlMain.setLayout(new GridBagLayout());
        pnlTemplate.setParamDeppendVisiable(false);

        // When os is 0 the Default button is not configured. Otherwise it is hidden for the
        // user-define, hospital, simba and c3i types and shown for all others.
        switch (this.os) {
			case 0:
				break;
			default: {
				switch (this.appType) {
				case ResConst.APP_TYPE_USER_DEFINE:
				case ResConst.APP_TYPE_HOSPITAL:
				case ResConst.APP_TYPE_SIMBA:
				case ResConst.APP_TYPE_C3I:
					this.btnDefault.setVisible(false);
					break;
				default:
					this.btnDefault.setVisible(true);
					break;
				}
				this.btnDefault.setText("Default");
				this.btnDefault.setActionCommand("Default");
				this.btnDefault.setMnemonic('D');
				this.btnDefault.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
				this.btnDefault.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
				this.btnDefault.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
				break;
			}
		}
        
        // These product checks hide the button regardless of the application type.
        if (ResProduct.isGoldWind() || ResProduct.isOemGeek()) {
        	 this.btnDefault.setVisible(false);
		}
        
        btnOk.setText("OK");
        btnOk.setActionCommand("OK");
        btnOk.setMnemonic('O');
        
        btnCancel.setText("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic('C');
        
        this.btnOk.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        this.btnOk.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        this.btnOk.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);

        this.btnCancel.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        this.btnCancel.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        this.btnCancel.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
        
        pnlMain.add(pnlTemplate,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTH,
                                   GridBagConstraints.BOTH,
                                   new Insets(0, 8, 0, 5), 0, 0));
        
        
        // The button is added only when os is non-zero and this is not the receive wizard, which
        // matches the configuration switch above.
        if (this.os != 0 && !isRecvWizard) {
        	pnlMain.add(btnDefault, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		        GridBagConstraints.EAST,
		        GridBagConstraints.NONE,
		        new Insets(0, 0, 5, 12), 0, 0));
		}

        JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new GridBagLayout());

        // The empty filler takes all the horizontal weight, which pushes OK and Cancel to the
        // right edge.
        pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
           GridBagConstraints.CENTER,
           GridBagConstraints.HORIZONTAL,
           new Insets(0, 0, 0, 0), 0, 0));

     
        pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));
        pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                   GridBagConstraints.WEST,
                   GridBagConstraints.NONE,
                   new Insets(2, 2, 2, 2), 0, 0));
        
        
        this.add(tpnlMain, BorderLayout.CENTER);
		this.add(pnlButton, BorderLayout.SOUTH);
		// Empty side panels act as left and right margins around the tabs.
		this.add((JPanel)ResComponentFactory.getComponent(JPanel.class), BorderLayout.EAST);
		this.add((JPanel)ResComponentFactory.getComponent(JPanel.class), BorderLayout.WEST);
    }

    /**
     * The deep-monitor panel is a subclass instance under one product check and the base panel
     * otherwise.
     */
    private ResPanelDeepMonitor getResDeepMonitorPnl() {
    	
    	if (ResProduct.isGoldWind()) {
    		return new ResPanelDeepMonitorForGoldWind(this.mExtOperate);
		}
    	
    	return new ResPanelDeepMonitor(this.mExtOperate);
	}

	/**
	 * One listener serves all three buttons and dispatches on the event source.
	 */
	private void initEvent()
    {
        SymActionListener symAction = new SymActionListener();
        btnOk.addActionListener(symAction);
        btnCancel.addActionListener(symAction);
        btnDefault.addActionListener(symAction);
    }

    /**
     * Each pair maps a component to a language key. The tab keys apply by position, so their order
     * must match the order of tabs added in jbInit.
     */
    private void installMutiLauguage() {
        Object[][] list = {
                              {this, "DLG_TYPE_ROLE_RESOURCE_TITLE"},
                              {btnDefault, "WIZARD_APPLICATION_BTN_NT_DEFAULT"},
                              {btnOk, "BTN_OK"},
                              {btnCancel, "BTN_CANCEL"}
                          };
        ResLanguageTools.installMultiLanguage(list);

        Object[] tpList = {
                              "TABBED_PANE_RESOURCE_USER_DEFINE_RES",
                              "TABBED_PANE_RESOURCE_PARAM",
                              "TABBED_PANE_DEEP_MONITOR"
                          };
        ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
    }

    /**
     * Reloads the defaults for the type fixed at construction, discarding what the user has
     * entered in the panels.
     */
    private void btnDefault_actionPerformed(ActionEvent e) {
        this.setDefaultAppResource(this.appType);
    }

    /**
     * Starts from a fresh default struct for appType with private data type 7, so any field the
     * panels do not save keeps its default value.
     */
    public StructResBase getUserDefineResource() {
        StructResBase res = ResPanelManager.get_resourceDefaultParam(this.appType, 7);

        pnlTemplate.saveResToStruct(res);
        pnlParam.saveResToStruct(res);
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor.saveResToStruct(res);
        }
        return res;
    }

    class SymActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            if (obj == btnDefault) {
                btnDefault_actionPerformed(e);
            } else if (obj == btnOk) {
                btnOk_actionPerformed(e);
            } else if (obj == btnCancel) {
                btnCancel_actionPerformed(e);
            }
        }
    }

    /**
     * Returns null for every source, so no help page is named.
     */
    public String getHelpPageName(Object source) {
        return null;
    }

    /**
     * Cancel disposes the dialog as well as hiding it.
     */
    public void btnCancel_actionPerformed(ActionEvent e)
    {
        this.dispose();
        this.setVisible(false);
        isCancel = true;
    }

    /**
     * After validation, when the product supports the script template list and the script type is
     * in that list, the second token of the agent script is treated as the parameter. Any existing
     * row element from index 1 onward that contains it rejects the input. An empty parameter
     * matches any element, because indexOf("") returns 0.
     */
    public void btnOk_actionPerformed(ActionEvent e)
    {
    	if(!this.checkDataValidity(true)){
    		return;
    	}else if(ResProduct.isSupportHikRobot()){
    		StructResBase res = this.getUserDefineResource();
            StructResUserDefData userDef = (StructResUserDefData) res.getPrivateData();
        	if(isExitsInhikTmplates(userDef.getScriptType())){
        		String agentScript = userDef.getAgentScript();
        		// Only the token at index 1 of the parsed agent script is compared. With fewer
        		// than two tokens the parameter stays "".
        		Vector<String> paramV = ResTools.parseQuotationMark(agentScript);
        		String param = "";
        		if (paramV.size() > 1) {
        			param = paramV.get(1);
        		}
        		
        		if(null != userDefineList && userDefineList.size() > 0){
        			for (Vector<ResObject> vRes : userDefineList) {
        				for (int i = 1; i < vRes.size(); i++) {
        					ResObject tmpRes = vRes.get(i);
        					if(tmpRes.tag_s.indexOf(param) > -1){
        						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_param_repeat.tag_s);
        						return;
        					}
        				}
        			}
        		}
        	}
    	} 
    	
        // OK only hides the dialog, while Cancel also disposes it. isCancel becomes false only on
        // this path.
        this.setVisible(false);
        isCancel = false;
    }

    public boolean isCancel()
    {
        return isCancel;
    }

    /**
     * Delegates to the template panel, which holds the selected application type.
     */
    public ResObject getAppTypeObj()
    {
        return pnlTemplate.getAppTypeObj();
    }

	/**
	 * Called when the template changes. The parameter panel is always updated, but the
	 * deep-monitor panel only when it exists, is visible and deep-agent support is on.
	 */
	public void templateChange(int type) 
	{
		pnlParam.updateDefaultParam(type);
		if (null != this.pnlResDeepMonitor 
				&& this.pnlResDeepMonitor.isVisible()
				&& ResProduct.SUPPORT_DEEP_AGENT()) 
		{
			this.pnlResDeepMonitor.updateDefaultParam(type);
		}
	}
	
	/**
	 * Stores the caller's list itself. It is read only when OK is pressed.
	 */
	public void setAddRes(Vector<Vector<ResObject>> userDefineList){
		this.userDefineList = userDefineList;
	}
	
	 /**
     * 判断脚本类型是否在机器人脚本模板列表中
     * @return
     */
    private boolean isExitsInhikTmplates(int scriptType) {
    	if(hikRobotScriptTmplates.size() > 0){
    		for(UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates){
        		if(userDefTypeForHikRobot.getScriptType() == scriptType){
        			return true;
        		}
        	}
    	}
		return false;
	}
    
    /**
     * Passes a new empty ResObject and false for both flags to the template panel's commit.
     */
    public void commitScript(StructResBase resBase){
    	pnlTemplate.commit(new ResObject(), resBase, false, false);
    }
    
    /**
     * 设置是否支持分布式资源
     * @param supportDistributedRes
     */
    public void setSupportDistributedRes(boolean supportDistributedRes) {
    	// Only forwards the flag to the parameter panel.
    	pnlParam.setDistributedRes(supportDistributedRes);
	}

    public void setResType(int resTypeRole) {
    	// installMutiLauguage runs again after the type change, so the localized texts are
    	// installed again.
    	pnlTemplate.setResType(resTypeRole);
    	installMutiLauguage();
	}
}
