/*
 * Builds a Swing panel that edits a resource's start, stop and monitor scripts and its SID, check
 * interval, user and install fields, and converts between those widgets and a StructResAgent. The
 * constructor creates three PanelSelSrvRes sub-panels, lays them out and sets their ranges and
 * captions. One of the initialize overloads must then run: it stores the app type, the IOServer
 * and that server's type, enables text fields by app type, and seeds the script panels from stored
 * resAgent data or from defaults picked by job type and platform. Callers use checkDataValidity
 * and isDataUpdated, then getResAgent builds a fresh StructResAgent from the widgets. Only osType
 * 0 carries script flags and accounts.
 */
package panel;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import struct.StructResAgent;
import struct.StructScriptAccounts;
import struct.StructServerResource;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseOemTools;
import util.RoseString;

/*
 * Class: PanelAgent 
 * 
 * Explain: 启动、停止、监控命令行
 * 
 * Function List:  
 * 1 public void initialize(int appType, String instaceName, IOServer ioSrv)
 *      使用默认数据初始化
 * 2 public void initialize(int appType, StructResAgent resAgent, IOServer ioSrv)
 *      通过传入参数，实现启动、停止、监控命令行的初始化.
 * 3 public void initCompState(int appType) 
 *      通过传递过来的appType初始化第三方软件组件的状态
 * 4 public boolean isDataUpdated() 
 *      获取数据，比较修改结果.
 * 5 public void setMonScriptForFocus()
 *      监控脚本面板获得焦点.
 * 6 public boolean checkDataValidity(boolean showTipBox)
 *      检查输入的正确性
 * 7 public StructResAgent getResAgent() 
 *      用于获取启动命令行，停止命令行，监控命令行数据
 *      
 */

public class PanelAgent extends JPanel {

	private static final long serialVersionUID = 1L;

	//map的接索关键字
	private final String KEY_START_SCRIPT = "start";
	/**
	 * These keys tie the map built by getInitiationDataForScriptPage to the matching panel in
	 * initialize(int); if a key differed between the put and the get, HashMap.get would hand that
	 * panel null.
	 */
	private final String KEY_STOP_SCRIPT = "stop";
	private final String KEY_AGENT_SCRIPT = "agent";
	
	//面板
	private PanelSelSrvRes pnlStartScript = null;
	/**
	 * Created in the constructor and never replaced, so every method below can dereference these
	 * without a null check.
	 */
	private PanelSelSrvRes pnlStopScript = null;
	private PanelSelSrvRes pnlMonScript = null;
	
	private JLabel lbSid = new JLabel();
	private RTextField2 tfSid = new RTextField2(1);
	private JLabel lbUser = new JLabel();
	private RTextField2 tfUser = new RTextField2(1);
	private JLabel lbInstall = new JLabel();
	private RTextField2 tfInstall = new RTextField2(1);
	private JLabel lbChekInterval = new JLabel();
	/**
	 * The accepted range of 1 to 120 and its default are set in updateComponents.
	 */
	private RTextField2 tfCheckInterval = new RTextField2();
	
	//应用的类型
	private int appType = 5;
	//内部标志,用于控制
	private boolean isInitialized = false;
	//置为null,可根据此参数判断本类是否创建或正在初始化(已经返回数据)。
	//也可根据此参数控制某些组件的更新检测
	private StructResAgent resAgent = null;
	//I/O连接句柄
	private IOServer ioSrv = null;
	//OS平台ID
	private int osType = 3;
 
	/**
	 * Constructor<br>
	 * At first, creating main components
	 * Then, <code>installComponents()</code> is called to install components
	 * After that, <code>updateComponents()</code> is called to initialize components
	 */
	public PanelAgent(JDialog parent) {
		
		// The panels must exist before installComponents adds them and updateComponents sets their
		// ranges and borders; both run just below.
		pnlMonScript = new PanelSelSrvRes(parent);
		pnlStartScript = new PanelSelSrvRes(parent);
		pnlStopScript = new PanelSelSrvRes(parent);
		
		// Layout comes first so that updateComponents only configures components that are already
		// placed.
		installComponents();
		updateComponents();
	}
	
	/**
	 * Call this method after constructor, if you want to use default data.
	 *
	 * @param	appType
	 * 		应用的类型
	 * @param instaceName
	 * 		实例名
	 * @param ioSrv
	 * 		服务端Socket
	 */
	public void initialize(int appType, String instaceName, IOServer ioSrv) {
		
		// A repeat call is ignored until clearData resets the flag. The resAgent overload neither
		// checks nor sets this flag.
		if(isInitialized) {
			return;
		}
		
		this.appType = appType;
		this.ioSrv = ioSrv;
		// The server type is read before initCompState and initialize(int) because
		// getInitiationDataForScriptPage and the page-data helpers branch on osType.
		this.osType = ioSrv.get_server_type();
		
		initCompState(appType);
		
		// This uses stored script data if an earlier resAgent overload call left resAgent set;
		// otherwise resAgent is null and the defaults are used.
		initialize(appType);
		
		// A supplied instance name wins. When RoseString.isNull rejects it, the default SID for
		// this osType and appType is shown instead.
		if(!RoseString.isNull(instaceName)) {
			tfSid.setText(instaceName);
		} else {
			tfSid.setText(RoseOemTools.getDefaultSid(osType, appType));
		}
		
		//Initialize flag
		isInitialized = true;
	}
	
	/**
	 * Call this method after constructor.
	 *
	 * @param	appType
	 * @param	resAgent
	 * 		pass the data to this method<br>
	 * 		As a variable input parameter is already initialized
	 * @param ioSrv
	 * 		服务端Socket
	 */
	public void initialize(int appType, StructResAgent resAgent, IOServer ioSrv) {
		
		this.appType = appType;
		// Besides seeding the script panels, this object becomes the baseline that isDataUpdated
		// compares the widgets against.
		this.resAgent = resAgent;
		this.ioSrv = ioSrv;
		this.osType = ioSrv.get_server_type();
		
		initCompState(appType);
		//before initializing script page, must already initialize script data
		initialize(appType);

		// Fields whose stored value RoseString.isNull rejects keep whatever text they already had.
		if(!RoseString.isNull(resAgent.getSID())) {
			tfSid.setText(resAgent.getSID());
		}
		// The stored interval is raised to at least 1, the minimum of the 1 to 120 range. For
		// example, a stored 0 is shown as "1".
		int timeOut = Math.max(1, resAgent.getbAgentCheckInterval());
		tfCheckInterval.setText(String.valueOf(timeOut));
		if(!RoseString.isNull(resAgent.getUser())) {
			tfUser.setText(resAgent.getUser());
		}
		if(!RoseString.isNull(resAgent.getInstall())) {
			tfInstall.setText(resAgent.getInstall());
		}
	}
	
	/**
	 * appType 2 enables install and user and disables SID. Every other type disables install and
	 * user, and enables SID only for 1, 3, 8, 12 and 15. Because getResAgent copies only enabled
	 * fields, this also decides which fields are written back.
	 */
	public void initCompState(int appType) {

		this.appType = appType;
		
		//软组组件控制
		if(appType == 2) {
			
			tfSid.setEnabled(false);
			tfInstall.setEnabled(true);
			tfUser.setEnabled(true);
		}else {
			
			tfInstall.setEnabled(false);
			tfUser.setEnabled(false);
			if(appType == 1 ||
					appType == 3 ||
					appType == 8 ||
					appType == 12 ||
					appType == 15) {
				tfSid.setEnabled(true);
			}else {
				tfSid.setEnabled(false);
			}
		}
	}
	
	/**
	 * Check if data has been updated.
	 * 
	 * @return	true if data has been updated
	 */
	public boolean isDataUpdated() {
		
		// A null resAgent means there is no stored baseline, as after the default-data initialize,
		// so the data always counts as changed.
		if(null == resAgent) {
			
			return true;
		}
		
		// <1> 脚本变化了吗？
		if(pnlStartScript.isDataUpdated() || pnlStopScript.isDataUpdated() ||
				pnlMonScript.isDataUpdated()) {
			
			// A change reported by any one of the three script panels is enough; the text fields
			// are not examined then.
			return true;
		}
		
		// <2> SID变化了吗？
		if(!RoseString.isEqual(tfSid.getText(), resAgent.getSID())) {
			
			return true;
		}
		
		// <3> Check Interval变化了吗？
		if(Integer.parseInt(tfCheckInterval.getText()) != resAgent.getbAgentCheckInterval()) {
			
			// The parsed text is compared with the raw stored value, not the clamped one. A stored
			// 0 that was shown as "1" therefore reports a change even without user edits.
			return true;
		}
		
		// <4> User变化了吗？
		if(!RoseString.isEqual(tfUser.getText(), resAgent.getUser())) {
			
			return true;
		}
		
		// <5> Install变化了吗？
		if(!RoseString.isEqual(tfInstall.getText(), resAgent.getInstall())) {
			
			return true;
		}
				
		// Reached only when all five comparisons match the baseline.
		return false;
	}
	
	/**
	 * 监控脚本面板获得焦点
	 */
	public void setMonScriptForFocus() {
		pnlMonScript.requestFocus();
	}
	
	/**
	 * Check if user input is valid.<br>
	 * 验证资源参数的有效性
	 * @param showTipBox
	 * 		是否提示消息框
	 * @return	true if user input is valid
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		
		// errMsg stays null when every check passes; the first failing check sets it and takes
		// focus.
		String errMsg = null;
		
		// <1> check script
		if(0 == osType) {
			//非Linux平台
			if(!pnlStartScript.checkDataValid()) {
				// On osType 0 the scripts are checked in order start, stop, monitor, and the
				// else-if chain skips the rest after the first invalid panel.
				pnlStartScript.requestFocus();
				errMsg = GuiLanguage.msgbox_agent_params_error.toString();
				
			} else if(!pnlStopScript.checkDataValid()) {
				pnlStopScript.requestFocus();
				errMsg = GuiLanguage.msgbox_agent_params_error.toString();
				
			} else if(!pnlMonScript.checkDataValid()) {
				pnlMonScript.requestFocus();
				errMsg = GuiLanguage.msgbox_agent_params_error.toString();
			}
		} else {
			//Linux平台, 数据库上下线需要SID
			if(appType == 1 ||
					appType == 3) {
				
				// Other platforms skip script validation here and only require a SID for appType 1
				// or 3. Because of trim, a SID of only spaces counts as empty.
				if(0 == tfSid.getText().trim().length()) {
					tfSid.requestFocusInWindow();
					errMsg = GuiLanguage.msgbox_agent_sid_not_null.toString();
				}
			}
		}
		// Focus and the message box depend on showTipBox, but the result is false either way.
		if(null != errMsg) {
			if(showTipBox) {
				tfSid.requestFocusInWindow();
				Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error.toString(), 0);
			}
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get ResAgent data from AgentScriptPanel
	 * 
	 * @return
	 * 		ResAgent data
	 */
	public StructResAgent getResAgent() {

		// A new object is built on each call and the resAgent field is left alone, so
		// isDataUpdated keeps comparing against the data passed to initialize.
		StructResAgent resAgent = new StructResAgent();
		
		getStartScriptPageData(resAgent);
		getStopScriptPageData(resAgent);
		getAgentScriptPageData(resAgent);

		resAgent.setbAgentCheckInterval(Integer.parseInt(tfCheckInterval.getText()));

		// Only enabled fields are copied, with their text trimmed; disabled ones stay unset on the
		// result. For example, with appType 2 user and install are copied but SID is not.
		if(tfUser.isEnabled()) {
			resAgent.setUser(tfUser.getText().trim());
		}
		if(tfSid.isEnabled()) {
			resAgent.setSID(tfSid.getText().trim());
		}
		if(tfInstall.isEnabled()) {
			resAgent.setInstall(tfInstall.getText().trim());
		}
		
		return resAgent;
	}
	
	private void getStartScriptPageData(StructResAgent resAgent) {
		
		// Each page helper always copies script text and timeout, and copies flag and account only
		// when osType is 0. This mirrors the init*InitiationData methods that fill the panels.
		StructServerResource serverResource = pnlStartScript.getServerResource();
		
		resAgent.setStartScript(serverResource.getCombinationString());
		resAgent.setStartTimeOut(serverResource.getTimeOut());
		if(0 == osType) {
			//非LINUX/UNIX平台
			resAgent.setStartScriptFlag(serverResource.getFlag());
			resAgent.setStartScriptAccount(serverResource.getSpecifiedAccount());
		}
	}
	
	private void getStopScriptPageData(StructResAgent resAgent) {
		
		StructServerResource serverResource = pnlStopScript.getServerResource();
		
		resAgent.setStopScript(serverResource.getCombinationString());
		resAgent.setStopTimeOut(serverResource.getTimeOut());
		if(0 == osType) {
			//非LINUX/UNIX平台
			resAgent.setStopScriptFlag(serverResource.getFlag());
			resAgent.setStopScriptAccount(serverResource.getSpecifiedAccount());
		}
	}
	
	private void getAgentScriptPageData(StructResAgent resAgent) {
		
		StructServerResource serverResource = pnlMonScript.getServerResource();
		
		resAgent.setAgentScript(serverResource.getCombinationString());
		resAgent.setAgentTimeOut(serverResource.getTimeOut());
		if(0 == osType) {
			//非LINUX/UNIX平台
			resAgent.setAgentScriptFlag(serverResource.getFlag());
			resAgent.setAgentScriptAccount(serverResource.getSpecifiedAccount());
		}
	}

	/**
	 * Clear Data.
	 */
	public void clearData() {
		
		// Only the guard flag is reset, so the String initialize can run again; widget contents
		// and resAgent remain as they were.
		isInitialized = false;
	}

	/**
	 * Set Sid
	 * @param instance
	 * 		实例名
	 */
	public void setSid(String instance) {
		
		tfSid.setText(instance);
	}
	
	/**
	 * These setters override the choices made by initCompState. Since getResAgent reads each
	 * field's enabled state, they also change which fields are exported.
	 */
	public void setSidEnable(boolean isEnable) {
		tfSid.setEnabled(isEnable);
	}
	
	public void setUserEnable(boolean isEnable) {
		tfUser.setEnabled(isEnable);
	}
	
	public void setInstallEnable(boolean isEnable) {
		tfInstall.setEnabled(isEnable);
	}
	
	/**
	 * 用于处理resource的状态
	 * @param isEnable
	 */
	public void setAllEnable(boolean isEnable){
		
		// Unlike initCompState, this enables or disables every field regardless of appType, so
		// after setAllEnable(true) getResAgent copies SID, user and install.
		pnlStartScript.setEnable(isEnable);
		pnlStopScript.setEnable(isEnable);
		pnlMonScript.setEnable(isEnable);
		
		tfSid.setEnabled(isEnable);
		tfCheckInterval.setEnabled(isEnable);
		tfUser.setEnabled(isEnable);
		tfInstall.setEnabled(isEnable);
	}

	/**
	 * Initialize <code>AgentScriptPanels</code>
	 * 
	 * @param jobType
	 */
	public void initialize(int jobType) {
		
		//Get default data for script page
		Map<String, StructServerResource> initiationDataMap = getInitiationDataForScriptPage(jobType);
		
		// get script accounts
		StructScriptAccounts accounts = RoseSys.getScriptAccounts(ioSrv);
		
		// When no account data is returned, each panel receives a null list.
		ArrayList<String> accountList = (null == accounts ? null : accounts.getAccounts());
		
		pnlStartScript.initialize(ioSrv, initiationDataMap.get(KEY_START_SCRIPT), accountList);
		pnlStopScript.initialize(ioSrv, initiationDataMap.get(KEY_STOP_SCRIPT), accountList);
		pnlMonScript.initialize(ioSrv, initiationDataMap.get(KEY_AGENT_SCRIPT), accountList);
	}
	
	private Map<String, StructServerResource> getInitiationDataForScriptPage(int jobType) {
		
		// Holds exactly three entries, one per script key.
		Map<String, StructServerResource> initiationDataMap = new HashMap<String, StructServerResource>(3);
		
		StructServerResource startScriptInitiationData = new StructServerResource();
		StructServerResource stopScriptInitiationData = new StructServerResource();
		StructServerResource agentScriptInitiationData = new StructServerResource();
		
		// With stored data, only values from resAgent are used; no default script names, platform
		// flag or OEM timeouts are applied.
		if(null != resAgent) {
			
			// <1.1> there is service data, use it as initiation data
			initStartScriptInitiationData(startScriptInitiationData);
			initStopScriptInitiationData(stopScriptInitiationData);
			initAgentScriptInitiationData(agentScriptInitiationData);
		} else {
			// <1.2> there is no service data, use the default data
			startScriptInitiationData.setTimeOut(RoseConst.APP_SERVICE_START_TIME_OUT_DEF);//单位：秒, 常量定义: sys.RoseConst.java
			stopScriptInitiationData.setTimeOut(RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF);//单位：秒,常量定义: sys.RoseConst.java
			agentScriptInitiationData.setTimeOut(20);//单位：秒
			
			// jobType 11 is handled before the platform check. On osType 0 the monitor flag is
			// also set; on other platforms the switch has no case 11, so these names stay.
			if(jobType == 11) {				
				//启动脚本和停止脚本均为bat格式
				startScriptInitiationData.setCombinationString("mssqladv_start.bat");
				startScriptInitiationData.setExecuteInBackground(true);
				
				stopScriptInitiationData.setCombinationString("mssqladv_stop.bat");
				stopScriptInitiationData.setExecuteInBackground(true);
				
				agentScriptInitiationData.setPath("ha_ag_mssql.exe");
				agentScriptInitiationData.setParam("mssqladv.txt");
				agentScriptInitiationData.setExecuteInBackground(true);
				
			}
			//Check linux os or others!
			if(0 == osType) {
				//非LINUX/UNIX平台
				agentScriptInitiationData.setFlag(2);
			} else {
				//LINUX/UNIX平台
				switch (jobType) {
				// Job types without a case fall to default and keep any names set above. Cases 1
				// and 15 share start and stop names but use different monitor names.
				case 0:	
						startScriptInitiationData.setCombinationString("nfs_start.sh");
						stopScriptInitiationData.setCombinationString("nfs_stop.sh");
						agentScriptInitiationData.setCombinationString("ha_ag_nfs.sh");
					break;
				case 1:	
					startScriptInitiationData.setCombinationString("ora_start.sh");
					startScriptInitiationData.getClass();
					stopScriptInitiationData.setCombinationString("ora_stop.sh");
					agentScriptInitiationData.setCombinationString("ha_ag_oracle.x");
					break;

				case 4:	
					startScriptInitiationData.setCombinationString("www_start.sh");
					stopScriptInitiationData.setCombinationString("www_stop.sh");
					agentScriptInitiationData.setCombinationString("ha_ag_www.x");
					break;

				case 3:	
						startScriptInitiationData.setCombinationString("syb_start.sh");
						stopScriptInitiationData.setCombinationString("syb_stop.sh");
						agentScriptInitiationData.setCombinationString("ha_ag_sybase.x");
						break;
				
				case 2:	
							startScriptInitiationData.setCombinationString("informix_start.sh");
							stopScriptInitiationData.setCombinationString("informix_stop.sh");
							agentScriptInitiationData.setCombinationString("ha_ag_informix.x");
							break;
				
				case 14:	
								startScriptInitiationData.setCombinationString("msql_start.sh");
								stopScriptInitiationData.setCombinationString("msql_stop.sh");
								agentScriptInitiationData.setCombinationString("ha_ag_msql.sh");
								break;
				case 13:	
								startScriptInitiationData.setCombinationString("tmp_start.sh");
								stopScriptInitiationData.setCombinationString("tmp_stop.sh");
								agentScriptInitiationData.setCombinationString("ha_ag_tmp.sh");
								break;
				case 15:
						startScriptInitiationData.setCombinationString("ora_start.sh");
						stopScriptInitiationData.setCombinationString("ora_stop.sh");
						agentScriptInitiationData.setCombinationString("ha_ag_oracle.sh");
						break;				
				case 12:
					startScriptInitiationData.setCombinationString("tibero_start.sh");
					stopScriptInitiationData.setCombinationString("tibero_stop.sh");
					agentScriptInitiationData.setCombinationString("ha_ag_tibero.sh");
					break;
				
				default:
					break;
				}
			}
		}
		
		////////////
		// Hytera //
		////////////
		if(RoseConst.isOEMHytera && null == resAgent) {
			//启动脚本（单位：秒）
			startScriptInitiationData.setTimeOut(3605);
			//停止脚本（单位：秒）
			stopScriptInitiationData.setTimeOut(905);
			//监控脚本（单位：秒）
			agentScriptInitiationData.setTimeOut(45);
		}
		
		// For a new resource the OEM override above has replaced all three timeouts. When
		// resAgent is present, the stored timeouts are kept even if that flag is set.
		initiationDataMap.put(KEY_START_SCRIPT, startScriptInitiationData);
		initiationDataMap.put(KEY_STOP_SCRIPT, stopScriptInitiationData);
		initiationDataMap.put(KEY_AGENT_SCRIPT, agentScriptInitiationData);
		
		return initiationDataMap;
	}

	/**
	 * These three helpers read resAgent directly and are called only from the branch where
	 * resAgent is non-null.
	 */
	private void initStartScriptInitiationData(StructServerResource initiationData) {
		
		initiationData.setCombinationString(resAgent.getStartScript());
		initiationData.setTimeOut(resAgent.getStartTimeOut());
		if(0 == osType) {
			//非LINUX/UNIX平台
			initiationData.setFlag(resAgent.getStartScriptFlag());
			initiationData.setSpecifiedAccount(resAgent.getStartScriptAccount());
		}
	}

	private void initStopScriptInitiationData(StructServerResource initiationData) {
		
		initiationData.setCombinationString(resAgent.getStopScript());
		initiationData.setTimeOut(resAgent.getStopTimeOut());
		if(0 == osType) {
			//非LINUX/UNIX平台
			initiationData.setFlag(resAgent.getStopScriptFlag());
			initiationData.setSpecifiedAccount(resAgent.getStopScriptAccount());
		}
	}

	private void initAgentScriptInitiationData(StructServerResource initiationData) {
		
		initiationData.setCombinationString(resAgent.getAgentScript());
		initiationData.setTimeOut(resAgent.getAgentTimeOut());
		if(0 == osType) {
			//非LINUX/UNIX平台
			initiationData.setFlag(resAgent.getAgentScriptFlag());
			initiationData.setSpecifiedAccount(resAgent.getAgentScriptAccount());
		}
	}

	/**
	 * Install components.<br>
	 * This method is automatically called by constructor.<br>
	 * <br>
	 */
	private void installComponents() {

		// A gridwidth of 0 (REMAINDER) makes each script panel fill its own row. The 15-pixel top
		// insets space the stop and monitor panels.
		this.setLayout(new GridBagLayout());
			this.add(pnlStartScript, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			this.add(pnlStopScript, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
			this.add(pnlMonScript, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
			
			// When isIntegrateSoftRes is false, two extra rows are added: SID with interval, and
			// user with install. Otherwise only the interval row is added, and SID, user and
			// install are never placed, though getResAgent still copies them if they are enabled.
			if(!RoseConst.isIntegrateSoftRes)
				{
				//使用SID\Interval\User\Install配置域的
				this.add(lbSid, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
				this.add(tfSid, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
				this.add(lbChekInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
				this.add(tfCheckInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			
				this.add(lbUser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
				this.add(tfUser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
				this.add(lbInstall, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
				// Giving the last row weighty 1.0 and tfInstall gridheight REMAINDER pushes spare
				// vertical space below the fields, so they stay at the top.
				this.add(tfInstall, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			}
			else {
				
				this.add(lbChekInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
				this.add(tfCheckInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.3, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
				// An empty filler panel takes 0.7 of the spare width, leaving the interval field
				// 0.3.
				this.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.7, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
				
			}

	}

	/**
	 * Update Components such as GUI form and Description Data<br>
	 * This method is automatically called by constructor.<br>
	 */
	private void updateComponents() {
		// The ranges set below are start 10 to 3650, stop 10 to 3600 and monitor 0 to 1000 with
		// default 20. The OEM timeouts in getInitiationDataForScriptPage fit these ranges: 3605 is
		// within 3650, 905 within 3600 and 45 within 1000.
		int startDefTimeout = 0;
		int stopDefTimeout = 0;
		if(RoseConst.isOEMHytera) {			
			startDefTimeout = 10;
			stopDefTimeout = 10;
		} else {			
			startDefTimeout = RoseConst.APP_SERVICE_START_TIME_OUT_DEF;
			stopDefTimeout = RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF;
		}
		
		////////////
		// Script //
		////////////
		pnlStartScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		//启动脚本(单位：秒)
		pnlStartScript.setTimeoutRange(10, 3650, startDefTimeout);
		pnlStartScript.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_START_SCRIPT")));
		
		pnlStopScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		//停止脚本(单位：秒)
		pnlStopScript.setTimeoutRange(10, 3600, stopDefTimeout);
		pnlStopScript.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_STOP_SCRIPT")));
		
		// Only the monitor panel shows the restart option; the start and stop panels leave it at
		// their own default.
		pnlMonScript.setCbMonErrRestartVisible(true);
		pnlMonScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		//监控脚本(单位：秒)
		pnlMonScript.setTimeoutRange(0, 1000, 20);
		pnlMonScript.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_AGENT_SCRIPT")));
		lbSid.setText(GuiLanguageTools.getResource("LB_SID"));
		tfSid.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		// The interval field is limited to 1 to 120 just below, which is why the resAgent
		// initialize clamps stored values to at least 1.
		lbChekInterval.setText(GuiLanguageTools.getResource("LB_CHECK_INTERVAL"));
		//检测间隔(单位：秒)
		tfCheckInterval.setInputRange(1, 120, RoseConst.APP_SERVICE_CHECK_INTERVAL_DEF);
		lbUser.setText(GuiLanguageTools.getResource("LB_USER"));
		tfUser.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		lbInstall.setText(GuiLanguageTools.getResource("LB_INSTALL"));
		tfInstall.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
	}
}
