/*
 * Builds the default script-based resources for each application type in the custom-application
 * wizard and adds them as rows in the page's table. setDefaultAppResource maps an application type
 * to script codes and levels. installDefaultScript chooses the start, stop and agent script names
 * for one code, and addScriptsRes picks the script folder and sets the monitoring parameters.
 * installScriptRes builds the resource itself. Each finished resource goes to innerAddRow, with a
 * template row first when the product supports script templates.
 */
package rose.res.custom.geek.wizard.applicatipn;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * 新增/修改-自定义应用-图形界面
 * 
 * 
 */
public class ResPanelApplicationUserDefineGeek extends ResPanelApplicationUserDefine
{

	/**
	 * Kept so that resource names can be built from the manager's group name.
	 */
	private ResPanelManager resPnlMgr;
	
	public ResPanelApplicationUserDefineGeek( ResPanelManager resPnlMgr, InterfaceExtOperate extOperate , int step )
	{
		super( resPnlMgr, extOperate, step );
		this.resPnlMgr = resPnlMgr;
	}
	
	
	@Override
	public void setDefaultAppResource(int appType, Vector<String> agtParam) {
		
		// The extended user-define type gets no default resources.
		if (appType == ResConst.APP_TYPE_USER_DEFINE_EX) {
			return;
		}
		
		// 根据不同的中间件类型 安装新的模板资源
		switch (appType) {
		// For GEEK and MySQL, a third resource, code 15 at level 3, is added after the level 1 and
		// level 2 resources. The other types get only levels 1 and 2.
		case ResConst.APP_TYPE_GEEK:
			installDefaultScript( 8, 1 );
			installDefaultScript( 8, 2 );
			// 状态同步
			installDefaultScript( 15, 3 );
			break;
			
		case ResConst.APP_TYPE_MYSQL_4_GEEK:
			installDefaultScript( 117, 1 );
			installDefaultScript( 117, 2 );
			// 状态同步
			installDefaultScript( 15, 3 );
			break;
		case ResConst.APP_TYPE_DMP:
			installDefaultScript( 118, 1 );
			installDefaultScript( 118, 2 );
			break;
		case ResConst.APP_TYPE_ELABEL:
			installDefaultScript( 119, 1 );
			installDefaultScript( 119, 2 );
			break;
		case ResConst.APP_TYPE_GMS:
			installDefaultScript( 120, 1 );
			installDefaultScript( 120, 2 );
			break;
		case ResConst.APP_TYPE_GSS:
			installDefaultScript( 121, 1 );
			installDefaultScript( 121, 2 );
			break;
		case ResConst.APP_TYPE_IOP:
			installDefaultScript( 122, 1 );
			installDefaultScript( 122, 2 );
			break;
		case ResConst.APP_TYPE_DASHBOARD:
			installDefaultScript( 123, 1 );
			installDefaultScript( 123, 2 );
			break;
		case ResConst.APP_TYPE_IPS:
			installDefaultScript( 124, 1 );
			installDefaultScript( 124, 2 );
			break;
		case ResConst.APP_TYPE_NGINX_4_GEEK:
			installDefaultScript( 125, 1 );
			installDefaultScript( 125, 2 );
			break;
		case ResConst.APP_TYPE_RMS:
			installDefaultScript( 126, 1 );
			installDefaultScript( 126, 2 );
			break;
		case ResConst.APP_TYPE_WES:
			installDefaultScript( 127, 1 );
			installDefaultScript( 127, 2 );
			break;
		case ResConst.APP_TYPE_REDIS_4_GEEK:
			installDefaultScript( 128, 1 );
			installDefaultScript( 128, 2 );
			break;
		case ResConst.APP_TYPE_GPS:
			installDefaultScript( 129, 1 );
			installDefaultScript( 129, 2 );
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Passes level 0. That level is neither 2 nor above 1, so only the stop script is set.
	 */
	private void installDefaultScript(int scriptType) {
		installDefaultScript(scriptType, 0);
	}
	
	/**
	 * Level 1 yields a stop-only resource. A level above 1 also sets a start script and an agent,
	 * and for codes 117 to 129 a check script as the agent's argument.
	 */
	private void installDefaultScript(int scriptType, int level) {
		String start = "";
		String stop = "";
		String agent = "";
		String tmplateName = "";
		String path  = "";
		Vector<String> paramList = new Vector<String>( );
		
		// 根据不同的资源类型 安装新的模板资源
		switch (scriptType) {
		case 8:
			tmplateName = "UserDefine";
			stop = "msql_stop.sh";
			if (level > 1) {
				start = "msql_start.sh";
				agent = "ag_msql.sh";
			}
			break;
		// Example at level 2: start_mysql.sh, stop_mysql.sh, agent ag_script.sh and one argument,
		// /opt/scripts/mysql/check_mysql.sh.
		case 117:
			tmplateName = "UserDefine";
			stop = "stop_mysql.sh";
			if (level > 1) {
				start = "start_mysql.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/mysql/";
				paramList.add(path + "check_mysql.sh");
			}
			break;
		case 118:
			tmplateName = "UserDefine";
			stop = "stop_dmp.sh";
			if (level > 1) {
				start = "start_dmp.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/dmp/";
				paramList.add(path + "check_dmp.sh");		
			}
			break;
		case 119:
			tmplateName = "UserDefine";
			stop = "stop_elabel.sh";
			if (level > 1) {
				start = "start_elabel.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/elabel/";
				paramList.add(path + "check_elabel.sh");		
			}
			break;
		case 120:
			tmplateName = "UserDefine";
			stop = "stop_gms.sh";
			if (level > 1) {
				start = "start_gms.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/gms/";
				paramList.add(path + "check_gms.sh");		
			}
			break;
		case 121:
			tmplateName = "UserDefine";
			stop = "stop_gss.sh";
			if (level > 1) {
				start = "start_gss.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/gss/";
				paramList.add(path + "check_gss.sh");		
			}
			break;
		case 122:
			tmplateName = "UserDefine";
			stop = "stop_iop.sh";
			if (level > 1) {
				start = "start_iop.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/iop/";
				paramList.add(path + "check_iop.sh");		
			}
			break;
		case 123:
			tmplateName = "UserDefine";
			stop = "stop_dashboard.sh";
			if (level > 1) {
				start = "start_dashboard.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/dashboard/";
				paramList.add(path + "check_dashboard.sh");		
			}
			break;
		case 124:
			tmplateName = "UserDefine";
			stop = "stop_ips.sh";
			if (level > 1) {
				start = "start_ips.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/ips/";
				paramList.add(path + "check_ips.sh");		
			}
			break;
		case 125:
			tmplateName = "UserDefine";
			stop = "stop_nginx.sh";
			if (level > 1) {
				start = "start_nginx.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/nginx/";
				paramList.add(path + "check_nginx.sh");		
			}
			break;
		case 126:
			tmplateName = "UserDefine";
			stop = "stop_rms.sh";
			if (level > 1) {
				start = "start_rms.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/rms/";
				paramList.add(path + "check_rms.sh");		
			}
			break;
		case 127:
			tmplateName = "UserDefine";
			stop = "stop_wes.sh";
			if (level > 1) {
				start = "start_wes.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/wes/";
				paramList.add(path + "check_wes.sh");		
			}
			break;
		case 128:
			tmplateName = "UserDefine";
			stop = "stop_redis.sh";
			if (level > 1) {
				start = "start_redis.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/redis/";
				paramList.add(path + "check_redis.sh");		
			}
			break;
		case 129:
			tmplateName = "UserDefine";
			stop = "stop_gps.sh";
			if (level > 1) {
				start = "start_gps.sh";
				agent = "ag_script.sh";
				path  = "/opt/scripts/gps/";
				paramList.add(path + "check_gps.sh");		
			}
			break;
		// Code 15 has no start or stop script, only the aggpsync.bin agent with one fixed argument
		// string. Level has no effect on this case.
		case 15:
			paramList.clear();
			paramList.add("/opt/scripts/mysql/consistency/data_sync.txt -p 10237");
			tmplateName = "UserDefine";
			agent = "aggpsync.bin";
			break;
		// Any other code leaves every name empty, so the resource is still created, but with no
		// scripts.
		default:
			break;
		}
		
		
		addScriptsRes(start,stop,agent,level,scriptType,tmplateName,paramList);
	}
	
	public void addScriptsRes(String start,String stop,String agent,int level,int type,
			String replaceTemplateName,Vector<String> paramList)
	{
		// newType is the script type stored on the resource, while type is still used below for
		// naming and for the template row.
		int newType = type;
		String	scriptDir = ResSys.getClusterBinPath( mResHost );
		// 根据不同的类型指定位置
		// 1.应用程序的启停操作
		// 2.使用状态同步的 脚本执行
		switch(type){
			case 8:
				scriptDir = ResSys.getClusterBinPath( mResHost );
				break;
			case 117:
				scriptDir = "/opt/scripts/mysql/";
				break;
			case 118:
				scriptDir = "/opt/scripts/dmp/";
				break;
			case 119:
				scriptDir = "/opt/scripts/elabel/";
				break;
			case 120:
				scriptDir = "/opt/scripts/gms/";
				break;
			case 121:
				scriptDir = "/opt/scripts/gss/";
				break;
			case 122:
				scriptDir = "/opt/scripts/iop/";
				break;
			case 123:
				scriptDir = "/opt/scripts/dashboard/";
				break;
			case 124:
				scriptDir = "/opt/scripts/ips/";
				break;
			case 125:
				scriptDir = "/opt/scripts/nginx/";
				break;
			case 126:
				scriptDir = "/opt/scripts/rms/";
				break;
			case 127:
				scriptDir = "/opt/scripts/wes/";
				break;
			case 128:
				scriptDir = "/opt/scripts/redis/";
				break;
			case 129:
				scriptDir = "/opt/scripts/gps/";
				break;
			default:
				scriptDir = ResSys.getClusterBinPath( mResHost );
				break;
		}
		// 2.状态同步 与 gp_sync 保持一致
		if (type == 8
				|| type == 117
				|| type == 118
				|| type == 119
				|| type == 120
				|| type == 121
				|| type == 122
				|| type == 123
				|| type == 124
				|| type == 125
				|| type == 126
				|| type == 127
				|| type == 128
				|| type == 129) {
			newType = 15;
		}
		
		StructResBase res = installScriptRes(start,stop, agent,level,newType,paramList,scriptDir);
		StructResUserDefData userDefResData = (StructResUserDefData) res.getPrivateData( );

		// Shared defaults first. The branches below override some of them for stop-only and
		// status-sync resources.
		userDefResData.setAgentDelayTime( (short) 0);
		res.setErrConfirmTime( 10 );
		
		res.setClearErrCount( (byte) -1 );
		res.setClearErrInterval((byte)3);
		res.setDistributedRes( true );
		res.setDistributedResStdDelayStart( true );
		
		// 根据不同的资源类型 来设置不同的资源名称
		if( type == 8
				|| type == 117
				|| type == 118
				|| type == 119
				|| type == 120
				|| type == 121
				|| type == 122
				|| type == 123
				|| type == 124
				|| type == 125
				|| type == 126
				|| type == 127
				|| type == 128
				|| type == 129)
		{
			// Level 2 is the distributed application resource that restarts its related resources.
			// Every other level, including 1 and 0, becomes a non-distributed AppStop resource
			// with a 10 delay and clear count 3.
			if (level == 2) {
				res.setResourceName( resPnlMgr.buildResourceName( "App-" + resPnlMgr.getGroupName( ) ) );
				res.setRestartRelated(true);
			} else {
				res.setDistributedRes( false );
				res.setResourceName( resPnlMgr.buildResourceName( "AppStop-" + resPnlMgr.getGroupName( ) ) );
				userDefResData.setAgentDelayTime( (short) 10 );
				
				res.setErrConfirmTime(0);
			    res.setClearErrCount( ( byte )3 );
			}
		}
		else if( type == 15 )
		{
			// Status sync only monitors, checking every 5 with an agent timeout of 9 that replaces
			// the 20 set in installScriptRes.
			userDefResData.setAgentDelayTime( (short) 2 );
			res.setErrConfirmTime( 2 );
			res.setCheckInterval( 5 );
			userDefResData.setAgentTimeOut( ( short )9 );
			res.setResourceName( resPnlMgr.buildResourceName( "StatusSync-" + resPnlMgr.getGroupName( ) ) );
			res.setOnlyMonitoring( true );
			res.setMonitorErrorNoStart( true );
		}
		
		// Runs after the branches and replaces the clear-interval value of 3 set above, so every
		// resource ends with 0 here.
		res.setClearErrInterval((byte)0);
		res.setClearErrIntervalCompany(2);
		
		Vector<ResObject> rowObj = new Vector<ResObject>( );
		// The template row carries the original code (for example 117), not the stored script type
		// 15.
		if( ResProduct.isSupportScriptTemplate( ) )
		{
			// 配置脚本模板
			ResObject obj = new ResObject( replaceTemplateName, type );
			rowObj.add( obj );
		}
		// The resource row carries the resource, its display text and its level, and is added
		// together with any template row in a single innerAddRow call.
		ResObject obj = new ResObject( );
		obj.tag_s = getResourceValue( res );
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add( obj );
		innerAddRow( rowObj );
	}
	
	public StructResBase installScriptRes(String start, String stop, String agent, int level, int type,
			Vector<String> paramList,String scriptDir)
	{
		String	path = scriptDir;
		// Starts from the default parameters for resource kind 7 and attaches fresh user-define
		// data of the same kind, with agent restart count 3 and timeout 20.
		StructResBase res = ResPanelManager.get_resourceDefaultParam( 7 );
		StructResUserDefData userDefine = new StructResUserDefData( );
		res.setPrivateData( userDefine, (byte) 7 );
		userDefine.setAgentRestartCnt( (byte) 3 );
		userDefine.setAgentTimeOut( (short) 20 );
		
		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		
		// Start and stop paths are quoted and prefixed with scriptDir, and left empty when
		// ResString.isNull reports no name.
		if( !ResString.isNull( start ) )
		{
			startScript = "\"" + path + start + "\"";
		}
		
		if( !ResString.isNull( stop ) )
		{
			stopScript = "\"" + path + stop + "\"";
		}

		userDefine.setStartScript( startScript );
		userDefine.setStopScript( stopScript );
		
		// The agent always comes from the cluster bin path, whatever scriptDir is. Its arguments
		// follow the quoted path, for example "<bin>ag_script.sh"
		// /opt/scripts/mysql/check_mysql.sh followed by a trailing space. With no agent name, no
		// agent script is set.
		if( !ResString.isNull( agent ) )
		{
			path = ResSys.getClusterBinPath( mResHost );
			agentScript = "\"" + path + agent + "\"" + listToString( paramList );
			userDefine.setAgentScript( agentScript );
		}
		
		userDefine.setScriptType( ( byte )type );
		
		return res;
	}
	
	@Override
	protected String listToString(Vector<String> list)
	{
		// Each element is wrapped in single spaces, so the list [a, b] gives " a  b ". A null or
		// empty list gives an empty string.
		StringBuffer buf = new StringBuffer( );
		
		if( list != null )
		{
			for( int i = 0; i < list.size( ); i++ )
			{
				buf.append( " " + list.get( i ) + " " );
			}
			return buf.toString( );
		}
		
		return "";
	}
	
	/**
	 * Maps a stored script-type byte to a label: 8 to MySQL, 15 to UserDefine and 117 to MySql,
	 * with an empty string for anything else.
	 */
	public static String appType2ScriptType( byte scriptType )
	{
		switch( scriptType )
		{
			case 8:
				return "MySQL";
			case 15:
				return "UserDefine";
			case 117:
				return "MySql";
			default:
				return "";
		}
	}


}
