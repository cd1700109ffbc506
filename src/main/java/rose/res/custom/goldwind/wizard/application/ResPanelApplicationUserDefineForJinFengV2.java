/*
 * Takes over the user-defined step for four application types: both GOLD_WIND_REDIS constants and
 * the SCADA server and lite constants. For these, the scripts take their settings from parameter
 * panels on the type panel rather than from the manager. setDefaultAppResource passes every other
 * type to the parent. For the four, it reads the current sub-panel and installs one Redis script,
 * or a ScadaApp and PreSentation pair, through installScriptForParamPnl and addScriptsRes.
 * installScriptRes layers each panel's distributed, deep-monitor and port settings on top of the
 * parent's resource.
 */
package rose.res.custom.goldwind.wizard.application;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForJinFengV2 extends ResPanelApplicationUserDefineForJinFeng 
{
	private static final long serialVersionUID = 1L;
	/**
	 * The type panel whose current sub-panel supplies script parameters; it is set only by the
	 * constructor.
	 */
	private ResPanelApplicationTypeForJinFengV2 pnlType;
	
	public ResPanelApplicationUserDefineForJinFengV2(ResPanelManager resPnlMgr, InterfaceExtOperate extOperate, 
														int step, ResPanelApplicationTypeForJinFengV2 pnlType) 
	{
		super(resPnlMgr, extOperate, step);
		this.pnlType = pnlType;
	}
	
	@Override
	public void setDefaultAppResource(int appType, Vector<String> agtParam) 
	{
		if(appType != ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE && appType != ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER &&
				appType != ResConst.APP_TYPE_SCADA_APP_SERVER && appType != ResConst.APP_TYPE_SCADA_APP_LITE)
		{
			super.setDefaultAppResource(appType, agtParam);
			return;
		}
		
		// The sub-panel is cast to the Redis or SCADA class chosen by appType, so the type panel
		// must be showing the matching panel.
		ResPanelApplicationType.PanelAppType pnl = pnlType.getAppTypePanal();
		if(appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE || appType == ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER) 
			installRedisDefault(pnl);
		else if(appType == ResConst.APP_TYPE_SCADA_APP_LITE || appType == ResConst.APP_TYPE_SCADA_APP_SERVER)
			installScadaAppDefault(pnl);
	}
	
	/**
	 * The ScadaApp script type comes from the type panel's application type, not from
	 * appType2ScriptType. PreSentation is fixed at type 53 with condition 2 and its own parameter
	 * panel.
	 */
	private void installScadaAppDefault(ResPanelApplicationType.PanelAppType pnl) 
	{
		ResPanelApplicationTypeForJinFengV2.PanelAppTypeScadaApp pnlAppTypeScadaApp = (ResPanelApplicationTypeForJinFengV2.PanelAppTypeScadaApp)pnl;
		String start = "ScadaApp_start.sh";
		String stop = "ScadaApp_stop.sh";
		String agent = "ScadaApp_ag.sh";
		installScriptForParamPnl(pnlAppTypeScadaApp.getPnlScadaAppParam(), pnlType.getApplicationType(), 
									1, start, stop, agent);
		
		start = "PreSentation_start.sh";
		stop = "PreSentation_stop.sh";
		agent = "PreSentation_ag.sh";
		installScriptForParamPnl(pnlAppTypeScadaApp.getPnlPreSentationParam(), 53, 
									2, start, stop, agent);
	}
	
	private void installRedisDefault(ResPanelApplicationType.PanelAppType pnl) 
	{
		ResPanelApplicationTypeForJinFengV2.PanelAppTypeRedis panelAppTypeRedis = (ResPanelApplicationTypeForJinFengV2.PanelAppTypeRedis)pnl;
		String start = "Redis_start.sh";
		String stop = "Redis_stop.sh";
		String agent = "Redis_ag.sh";
		installScriptForParamPnl(panelAppTypeRedis.getPnlParam(), pnlType.getApplicationType(), 1, start, stop, agent);
	}
	
	/**
	 * super resolves to ResPanelApplicationUserDefineForJinFeng's five-argument form, so manager
	 * naming, the manager's distributed flag and restart tuning are applied first. The panel can
	 * then only switch distributed on, never off. Deep monitor reuses an existing ex agent, so the
	 * delay and restart values set there survive and only the script changes.
	 */
	public StructResBase installScriptRes(ResPanelApplicationTypeForJinFengV2.PanelResParam pnlParam, String start, String stop, String agent, int sucessCondition, int scriptType)
    {
        StructResBase res = super.installScriptRes(start, stop, agent, sucessCondition, scriptType);
        if(pnlParam.isDistributeRes()) 	res.setDistributedRes(pnlParam.isDistributeRes());
		
		if(pnlParam.isDeepMonitor()) 
		{
			StructResBaseExAgent exAgent = null;
			if(res.getExAgent() == null)
			{
				exAgent = new StructResBaseExAgent();
			}
			else
			{
				exAgent = res.getExAgent();
			}
			exAgent.setScript("\"ag_script.sh\" \"" + this.mResHost.getInstallBinPath() + "ag_hanet_dp.sh\" " + pnlParam.getPort());
			res.setExAgent(exAgent);
		}
		res.setResTypeParam(pnlParam);
		
		// Application types 91 and 93 also mark the resource as a distributed stop.
		if(pnlType.getApplicationType() == 91 || pnlType.getApplicationType() == 93) 
		{
			res.setDistributedResStop(true);
		}
        return res;
    }
	
	/**
	 * Builds one table row. With template support, a template cell holding the name and m_appType
	 * comes first. The resource cell follows, with tag_i set to the success condition: 1 for
	 * ScadaApp and 2 for PreSentation.
	 */
	public void addScriptsRes(ResPanelApplicationTypeForJinFengV2.PanelResParam pnlParam, String start, String stop, String agent, int sucessCondition, int scriptType, String replaceTemplateName)
	{
		StructResBase res = this.installScriptRes(pnlParam, start, stop, agent, sucessCondition, scriptType);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if(ResProduct.isSupportScriptTemplate())
		{
			ResObject obj = new ResObject(replaceTemplateName, m_appType);
			rowObj.add(obj);
		}
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = sucessCondition;
		rowObj.add(obj);
		this.innerAddRow(rowObj);
	}
	
	private void installScriptForParamPnl(ResPanelApplicationTypeForJinFengV2.PanelResParam pnlParam, int scriptType, 
					int sucessCondition, String start, String stop, String agent) 
	{
		this.addScriptsRes(pnlParam, start, stop, agent, sucessCondition, scriptType, ResSys.getAppName(scriptType));
	}
}
