/*
 * Role panel that, for the shenmu application type, replaces the superclass default resources with
 * two script resources and hands every other type to the superclass. installDefaultScript adds a
 * Redis role script row, then a zookeeper-sync agent script row, then selects the first row. Each
 * row is a vector of ResObject: an optional script template cell when templates are supported,
 * then a cell whose tag_s is the display text, tag_o the resource and tag_i the level.
 * addScriptsRes builds its resource with installScriptRes and adds a row in the same shape, using
 * the given level and template name.
 */
package rose.res.wizard.application.nuctech;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationRole;
import rose.res.wizard.application.ResPanelManager;

/**
* 
* 应用类型 115 时，默认插入 Redis 和 zookeeper-sync 脚本资源
*/
public class ResPanelApplicationRoleForNuctech extends ResPanelApplicationRole {
	private static final long serialVersionUID = 1L;
	
	public ResPanelApplicationRoleForNuctech(ResPanelManager manager,
			InterfaceExtOperate extOperate, int step) {
		super(manager, extOperate, step);
	}
	
	@Override
	public void setDefaultAppResource(int appType,Vector<String> agtParam) {
		
		switch (appType) {
 
		case ResConst.APP_TYPE_SHENMU:
			installDefaultScript();
			break;
		default:
			super.setDefaultAppResource(appType,agtParam);
			break;
		}
	}
	
	/**
	 * Builds a user-defined script resource that has only an agent script, zookeeper_sync_ag.bat,
	 * quoted under the cluster bin path, with a 30 s check interval.
	 */
	private void installZookeeperSync()
	{
		String resName = manager.buildResourceName("zookeeper-sync");
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(15, 13);
		
		StructResUserDefData userDefine = new StructResUserDefData();
		// The fresh private data replaces the default one before any field is set, so every setter
		// below writes into this object.
		res.setPrivateData(userDefine, (byte) 13);

		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);

		String agentScrpitFile = "zookeeper_sync_ag.bat";

		userDefine.setAgentScript("\""
				+ ResSys.getClusterBinPath(mResHost) + agentScrpitFile
				+ "\" ");
		
		res.setResourceName(resName);
		res.setCheckInterval(30);
		// This overrides the 20 set above, so the effective agent timeout is 120.
		userDefine.setAgentTimeOut((short) 120);
		userDefine.setScriptType(15);
		
		Vector<ResObject> rowObj = new Vector<ResObject>(); 
		
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject("UserDefine",15);
			rowObj.add(obj);
		}

		ResObject obj = new ResObject(); 
		obj.tag_s = getResourceValue(res); 
		obj.tag_o = res; 
		// Default rows are added at level 0.
		obj.tag_i = 0; 

		rowObj.add(obj);
		innerAddRow(rowObj);
		
	}
	
	/**
	 * Builds a distributed Redis resource whose start and agent commands run the same role script,
	 * with -start or -agent, and whose stop script is empty.
	 */
	private void installRedis()
	{
		String path = ResSys.getClusterBinPath(mResHost);
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(116, 13);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 13);

		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		String tmpStartName = "";
		String tmpAgentName = "";
		
		// OS type 0 selects the .bat script; any other value selects the .sh script.
		if (0 == mResHost.getOSType())
		{
			tmpStartName = "redis-role-action.bat ";
			tmpAgentName = "redis-role-action.bat ";
		}
		else
		{
			tmpStartName = "redis-role-action.sh ";
			tmpAgentName = "redis-role-action.sh ";
		}

		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		// Placeholder %n takes entry n of this list, so with exactly two hosts it reads local IP,
		// peer IP, install path, port and password.
		Vector<String> param = new Vector<String>();
		
		// 参数顺序：本机 IP、其他主机 IP、安装路径、端口、密码
		param.add(mResHost.getCommunicateIp());

		for (ResHost host : mHostList) {
			// A reference comparison keeps every host object except the local one.
			if (mResHost != host) {
				param.add(host.getCommunicateIp());
			}
		}
		
		param.add("D:\\MAXW\\Redis2.8.21\\");
		param.add("6379");

		param.add("REDIS_PASSWORD_PLACEHOLDER");
		
		if (!ResString.isNull(tmpStartName))
		{
			String args = ResString.convertFormatString("-ippair  \"%1\" \"%2\"  -path  \"%3\"  -port  \"%4\"  -password  \"%5\" -start \"$(role)\"", param.toArray(new String[0]));
			startScript = "\"" + path + tmpStartName  + "\" " + args;
		}
		userDefine.setStartScript(startScript);

		userDefine.setStopScript(stopScript);

		if (!ResString.isNull(tmpAgentName))
		{
			
			String args = ResString.convertFormatString("-ippair  \"%1\" \"%2\"  -path  \"%3\"  -port  \"%4\"  -password  \"%5\" -agent \"$(role)\"", param.toArray(new String[0]));
			agentScript = "\"" + path + tmpAgentName  + "\" " + args;
			userDefine.setAgentScript(agentScript);
		}
		
		userDefine.setScriptType(116);
		
		String resName = manager.buildResourceName("Redis");
		
		res.setResourceName(resName);
		// Marks the Redis resource as distributed.
		res.setDistributedRes(true);
		
		Vector<ResObject> rowObj = new Vector<ResObject>(); 
		
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject("Redis",116);
			rowObj.add(obj);
		}

		ResObject obj = new ResObject(); 
		obj.tag_s = getResourceValue(res); 
		obj.tag_o = res; 
		obj.tag_i = 0; 

		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
	/**
	 * Redis is added before zookeeper-sync, so it sits first when the first row is selected.
	 */
	private void installDefaultScript(){
		installRedis();
		installZookeeperSync();
		super.roleResSelectFirstRow();
	}

	@Override
	public void addScriptsRes(String start, String stop, String agent, int level,int type,String replaceTemplateName) {
		// The template cell is tagged with the current application type, and tag_i records the
		// caller's level.
		StructResBase res = installScriptRes(start, stop, agent, level, type);
		Vector<ResObject> rowObj = new Vector<ResObject>(); 
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject(replaceTemplateName,m_appType);
			rowObj.add(obj);
		}

		ResObject obj = new ResObject(); 
		obj.tag_s = getResourceValue(res); 
		obj.tag_o = res; 
		obj.tag_i = level; 

		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
}
