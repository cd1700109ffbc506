/*
 * Fills the application wizard's user-defined step with default script resources and handles
 * resources added by hand. setDefaultAppResource maps the application type to a script type with
 * appType2ScriptType and picks one or two script types. Each goes through installDefaultScript,
 * which takes start, stop and agent names from defaultScripts and hands them to the inherited
 * addScriptsRes. The installScriptRes overrides name each resource through the shared
 * ResPanelManager and apply its distributed, deep-monitor and restart settings.
 * btnAdd_actionPerformed instead builds a resource from a dialog and appends it to the table as a
 * row.
 */
package rose.res.custom.goldwind.wizard.application;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.res.dialog.ResDlgAppWizardUserDefine;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForJinFeng extends ResPanelApplicationUserDefine
{
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the manager passed to the constructor; every flag check, port list, resource name and
	 * front number below is read from it.
	 */
	private ResPanelManager resPnlMgr;
	
	public ResPanelApplicationUserDefineForJinFeng(ResPanelManager mgr, InterfaceExtOperate extOperate, int step)
	{
		super(mgr, extOperate, step);
		resPnlMgr = mgr;
	}

	@Override
	public void setDefaultAppResource(int appType, Vector<String> agtParam) 
	{
		// The extended user-define type gets no default scripts, and the table is left as it is.
		if(appType == ResConst.APP_TYPE_USER_DEFINE_EX)	return;
		
		// 应用转脚本资源
		int scriptType = appType2ScriptType(appType);
		// Ports are read only in deep-monitor mode and by position: index 0 for the first
		// port-taking script and index 1 for the second. The vector must hold as many entries as
		// the chosen case reads.
		Vector<String> vports = resPnlMgr.getLeapSupportTypeRolePort();
		switch(scriptType) 
		{
		// Type 27 installs itself with success condition 1 and type 53 with condition 2; under
		// deep monitor the two take ports 0 and 1.
		case 27:
			if(resPnlMgr.isLeapSupportDeepMonitor()) 
			{
				installDefaultScript(scriptType, 1, vports.get(0));
				installDefaultScript(53, 2, vports.get(1));
			}
			else 
			{
				installDefaultScript(scriptType, 1);
				installDefaultScript(53, 2);
			}
			break;
		// Types 51 and 52 first install type 54, which in defaultScripts has only
		// RouteAdd_start.sh, with condition 1 and never a port. They then install themselves with
		// condition 2 and port 0.
		case 51:
			if(resPnlMgr.isLeapSupportDeepMonitor()) 
			{
				installDefaultScript(54, 1);
				installDefaultScript(scriptType, 2, vports.get(0));
			}
			else
			{
				installDefaultScript(54, 1);
				installDefaultScript(scriptType, 2);
			}
			break;
		case 52:
			if(resPnlMgr.isLeapSupportDeepMonitor()) 
			{
				installDefaultScript(54, 1);
				installDefaultScript(scriptType, 2, vports.get(0));
			}
			else 
			{
				installDefaultScript(54, 1);
				installDefaultScript(scriptType, 2);
			}
			break;
			
		// IEMP
		case 101:
		{
			// Type 101 pairs with type 102: 102 takes condition 1 and port 0, and 101 takes
			// condition 2 and port 1.
			if(resPnlMgr.isLeapSupportDeepMonitor()) 
			{
				installDefaultScript(102, 1, vports.get(0));
				installDefaultScript(scriptType, 2, vports.get(1));
			}
			else 
			{
				installDefaultScript(102, 1);
				installDefaultScript(scriptType, 2);
			}
		}	break;
		
		// Any other script type installs one resource with success condition 0. For example,
		// APP_TYPE_HIGHGO_DB_1 maps to 24 and yields HighgoDB_start.sh, HighgoDB_stop.sh and
		// HighgoDB_ag.sh.
		default:
			if(resPnlMgr.isLeapSupportDeepMonitor()) 
			{
				installDefaultScript(scriptType, vports.get(0));
			}
			else 
				installDefaultScript(scriptType);
			break;
		}
	}
	
	/**
	 * Folds paired or variant application types onto one script type; both SCADA app constants and
	 * the server and lite variants give 27. An unlisted type is returned unchanged, so a value
	 * such as 101 passes straight through as its own script type. ResPanelManagerForJinFeng also
	 * uses it for resource names.
	 */
	public static int appType2ScriptType(int appType) 
	{
		switch(appType) 
		{
		case ResConst.APP_TYPE_HIGHGO_DB_1:
		case ResConst.APP_TYPE_HIGHGO_DB_2:
			return 24;
		case ResConst.APP_TYPE_DATA_PROCESS_1:
		case ResConst.APP_TYPE_DATA_PROCESS_2:
			return 26;
		case ResConst.APP_TYPE_SCADA_APP_1:
		case ResConst.APP_TYPE_SCADA_APP_2:
		case ResConst.APP_TYPE_SCADA_APP_SERVER:
		case ResConst.APP_TYPE_SCADA_APP_LITE:
			return 27;
		case ResConst.APP_TYPE_EMS_1:
		case ResConst.APP_TYPE_EMS_2:
			return 51;
		case ResConst.APP_TYPE_POSTGREDB:
			return 77;
		case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
		case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
			return 94;
		default: return appType;
		}
	}

	/**
	 * The single-script forms always use success condition 0.
	 */
	private void installDefaultScript(int scriptType, String port) 
	{
		installDefaultScript(scriptType, 0, port);
	}

	private void installDefaultScript(int scriptType) 
	{
		installDefaultScript(scriptType, 0);
	}
	
	/**
	 * Builds the resource with the parent's five-argument form, then names it through the manager
	 * with index 0. The distributed flag is set only when the manager supports it. The port is
	 * used only in the deep-monitor agent script.
	 */
	@Override
	public StructResBase installScriptRes(String start, String stop, String agent, int sucessCondition, int scriptType, String port) 
	{
		StructResBase res = super.installScriptRes(start, stop, agent, sucessCondition, scriptType);
		res.setResourceName(resPnlMgr.buildUserDefineResName(0, res));
		// 支持分布式资源和深度解析
		if(resPnlMgr.isLeapSupportDistributedRes()) 
			res.setDistributedRes(resPnlMgr.isLeapSupportDistributedRes());
			
		if(resPnlMgr.isLeapSupportDeepMonitor()) 
		{
			StructResBaseExAgent exAgent = new StructResBaseExAgent();
			// The command quotes ag_script.sh and the host's install bin path joined directly to
			// ag_hanet_dp.sh, then appends the port unquoted. For example, bin path B and port
			// 8000 give "ag_script.sh" "Bag_hanet_dp.sh" 8000.
			exAgent.setScript("\"ag_script.sh\" \"" + mResHost.getInstallBinPath() + "ag_hanet_dp.sh\" " + port);
			res.setExAgent(exAgent);
		}
			
		// Listed types get restart count 0, clear-error count -1 and a clear interval of 10, or 5
		// for 101 and 94. They also get agent delay 60 and an ex agent with delay 60, 5 restarts
		// and restart time 5. The block edits whatever ex agent the resource holds at this point,
		// which is the new one when deep monitor is on, and it casts the private data to
		// StructResUserDefData.
		if(scriptType == 27 || scriptType == 92 || scriptType == 93 || 
				scriptType == 47 || scriptType == 58 || scriptType == 101 || 
				scriptType == 94 || scriptType == 53)
		{
			res.setRestartCount((byte)0);
			res.setClearErrCount((byte)-1);
			res.setClearErrInterval((byte)10);
			if(scriptType == 101 || scriptType == 94) 
			{
				res.setClearErrInterval((byte)5);
			}
			StructResUserDefData userDefResData = (StructResUserDefData)res.getPrivateData();
	        userDefResData.setAgentDelayTime((short)60);
	        
	        StructResBaseExAgent exAgent = res.getExAgent();
	        exAgent.setDelayTime(60);
	        exAgent.setRestartCnt(5);
	        exAgent.setRestartTimeValue(5);
		}
		return res;
	}
	
	/**
	 * Names the resource and sets the distributed flag like the port form, but sets up no ex-agent
	 * script. Its tuning list leaves out 101 and 94.
	 */
	@Override
	public StructResBase installScriptRes(String start, String stop, String agent, int flag, int scriptType) 
	{
		StructResBase res = super.installScriptRes(start, stop, agent, flag, scriptType);
		res.setResourceName(resPnlMgr.buildUserDefineResName(0, res));
		// 支持分布式资源和深度解析
		if(resPnlMgr.isLeapSupportDistributedRes()) 
			res.setDistributedRes(resPnlMgr.isLeapSupportDistributedRes());
		
		if(scriptType == 27 || scriptType == 92 || scriptType == 93 || 
				scriptType == 47 || scriptType == 58 || scriptType == 53)
		{
			res.setRestartCount((byte)0);
			res.setClearErrCount((byte)-1);
			res.setClearErrInterval((byte)10);
			
			StructResUserDefData userDefResData = (StructResUserDefData)res.getPrivateData();
	        userDefResData.setAgentDelayTime((short)60);
	        
	        StructResBaseExAgent exAgent = res.getExAgent();
	        exAgent.setDelayTime(60);
	        exAgent.setRestartCnt(5);
	        exAgent.setRestartTimeValue(5);
		}
		
		// Runs after the shared block, so type 53 keeps the delay of 60 set above and also gets
		// agent timeout 130.
		if(scriptType == 53) 
		{
			StructResUserDefData userDefResData = (StructResUserDefData)res.getPrivateData();
	        userDefResData.setAgentTimeOut((short)130);
		}
		return res;
	}
	
	/**
	 * Only start, stop and agent script names differ between types. An unlisted type keeps empty
	 * names but is still added.
	 */
	private void installDefaultScript(int scriptType, int successCondition, String port) 
	{
		String[] scripts = defaultScripts(scriptType);
		// The script type's app name and the port are passed on with the three names to the
		// inherited addScriptsRes.
		addScriptsRes(scripts[0], scripts[1], scripts[2], successCondition, scriptType, ResSys.getAppName(scriptType), port);
	}
	
	private void installDefaultScript(int scriptType, int successCondition) 
	{
		String[] scripts = defaultScripts(scriptType);
		addScriptsRes(scripts[0], scripts[1], scripts[2], successCondition, scriptType, ResSys.getAppName(scriptType));
	}
	
	/** The start, stop and agent script names of a type, both installDefaultScript forms use. */
	private String[] defaultScripts(int scriptType) 
	{
		String start = "";
		String stop = "";
		String agent = "";
		// Only types 28 and 83 use the manager's front number, appended after a space to all three
		// names; an order of 2 gives DAFront_start.sh 2.
		String order = resPnlMgr.getApplicationFrontNum();
		switch(scriptType) 
		{
		case 24:
		{
			start = "HighgoDB_start.sh";
			stop = "HighgoDB_stop.sh";
			agent = "HighgoDB_ag.sh";
		}	break;
		case 25:
		{
			start = "GoldenDB_start.sh";
			stop = "GoldenDB_stop.sh";
			agent = "GoldenDB_ag.sh";
		}	break;
		case 26:
		{
			start = "DataProcess_start.sh";
			stop = "DataProcess_stop.sh";
			agent = "DataProcess_ag.sh";
		}	break;
		case 27:
		{
			start = "ScadaApp_start.sh";
			stop = "ScadaApp_stop.sh";
			agent = "ScadaApp_ag.sh";
		}	break;
		case 28:
		{
			start = "DAFront_start.sh " + order;
			stop = "DAFront_stop.sh " + order;
			agent = "DAFront_ag.sh " + order;
		}	break;
		// Type 54 sets only a start script; its stop and agent names stay empty strings.
		case 54:
		{
			start = "RouteAdd_start.sh";
		}	break;
		case 51:
		{
			start = "EMS_start.sh";
			stop = "EMS_stop.sh";
			agent = "EMS_ag.sh";
		}	break;
		case 52:
		{
			start = "EDS_start.sh";
			stop = "EDS_stop.sh";
			agent = "EDS_ag.sh";
		}	break;
		case 53:
		{
			start = "PreSentation_start.sh";
			stop = "PreSentation_stop.sh";
			agent = "PreSentation_ag.sh";
		}	break;
		case 77:
		{
			start = "PostGreSQL_start.sh";
			stop = "PostGreSQL_stop.sh";
			agent = "PostGreSQL_ag.sh";
		}	break;
		case 83:
		{
			start = "Leap_start.sh " + order;
			stop = "Leap_stop.sh " + order;
			agent = "Leap_ag.sh " + order;
		}	break;
			// IEMP
		case 101:
		{
			start = "IEMP_start.sh";
			stop = "IEMP_stop.sh";
			agent = "IEMP_ag.sh";
		}	break;
		case 102:
		{
			start = "IEMP_Redis_start.sh";
			stop = "IEMP_Redis_stop.sh";
			agent = "IEMP_Redis_ag.sh";
		}	break;
		}
		return new String[] {start, stop, agent};
	}
	
	/**
	 * m_index is passed to the dialog and then incremented. A cancelled dialog decrements it
	 * again, so the counter advances only for resources that are actually added.
	 */
	@Override
	public void btnAdd_actionPerformed(ActionEvent e)
	{
		ResDlgAppWizardUserDefine dlg = new ResDlgAppWizardUserDefine(SwingUtilities.getWindowAncestor(this), 
									extOperate, osType, m_appType, false, isRecoveryWizard);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
		dlg.setHostList(mHostList);
		if(ResProduct.isSupportHikRobot()) dlg.setAddRes(getUserDefineList());	
		dlg.init(this.mResHost, m_resGroupName, m_defaultParam, m_index++);
		dlg.setSupportDistributedRes(resPnlMgr.isLeapSupportDistributedRes());
		dlg.pack();
		dlg.setVisible(true);
		
		if (!dlg.isCancel())
		{
			Vector<ResObject> rowObj = new Vector<ResObject>();
			ResObject obj = new ResObject();
			StructResBase userDefine = dlg.getUserDefineResource();
			obj.tag_s = getResourceValue(userDefine);
			obj.tag_o = userDefine;
			obj.tag_i = getDependValue(obj.tag_s);
			
			// Only a script type 57 resource whose type isExitsInhikTmplates does not find has its
			// script committed through the dialog.
			if(((StructResUserDefData)userDefine.getPrivateData()).getScriptType() == 57 && 
					!isExitsInhikTmplates(((StructResUserDefData)userDefine.getPrivateData()).getScriptType())) 
			{
				dlg.commitScript(userDefine);
			}
			// With script template support, the dialog's type object becomes the first cell of the
			// row and shares the resource cell's tag_i.
			if(ResProduct.isSupportScriptTemplate())
			{
				ResObject typeObj = dlg.getAppTypeObj();
				typeObj.tag_i = obj.tag_i;
				rowObj.add(typeObj);
			}
			rowObj.add(obj);
			this.tbModel.addRow(rowObj);
			this.tbUserDefine.validate();
			this.tbUserDefine.invalidate();
			this.tbUserDefine.repaint();
		}
		else
		{
			m_index--;
		}
	}
	
	/**
	 * Ignores value and returns the table's currently selected row, which becomes the new row's
	 * tag_i.
	 */
	@Override
	protected int getDependValue(String value) 
	{
		return tbUserDefine.getSelectedRow();
	}
}
