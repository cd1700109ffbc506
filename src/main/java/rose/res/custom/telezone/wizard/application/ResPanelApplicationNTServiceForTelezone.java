/*
 * Extends the NT-service wizard step so that four fixed service names come preconfigured as
 * resources for the KJ133J application type. The constructor builds one template resource per name
 * and sets its priority; MPS also gets an agent script and kill-on-stop-timeout. initStep passes
 * those names to the base step as defaults, then writes each template's start and stop timeouts
 * and a level into the matching table row. getNTServiceList later swaps each matching entry for
 * its template after copying the user-edited timeouts and priority into it. Both lookups go
 * through isMatch, which is a substring test for KJ133J.
 */
package rose.res.custom.telezone.wizard.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResNtServiceData;
import rose.res.sys.ResConst;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationNTServiceForTelezone extends ResPanelApplicationNTService
{
	private static final long serialVersionUID = 1;

	/**
	 * Templates in the order of defaultNtServiceNameList. The constructor fills them once;
	 * initStep and getNTServiceList then change them in place, and getNTServiceList also puts
	 * these same objects into the list it returns.
	 */
	private Vector<StructResBase> resList = new Vector<StructResBase>();

	private List<String> defaultNtServiceNameList = new ArrayList<String>(
	        Arrays.asList("MSSQLSERVER", "SQLSERVERAGENT", "MPS", "STM"));

	/**
	 * Agent command line for each service name. Only MPS has an entry, and only the MPS branch
	 * reads this map.
	 */
	private Map<String, String> defaultNtServiceName2DeepAgentFileMap = new HashMap<String, String>()
    {
        {
            put("MPS", "\"C:\\Program Files\\ReplicatorPlus\\bin\\agweb.exe\" web.txt");
        }
    };

	public ResPanelApplicationNTServiceForTelezone(ResPanelManager parent,
			InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
		
		for( String ntServiceName : defaultNtServiceNameList )
		{
			// Each name gets its own default resource of type 5. The manager's NT-service branch
			// uses the same type code.
			StructResBase res = ResPanelManager.get_resourceDefaultParam(5);
			res.setResType((byte) 5);
			res.setResourceName("NT-" + ntServiceName);
			// The cast assumes the type-5 default carries NT-service private data. The service
			// name is stored on it after the branches below.
			StructResNtServiceData ntData = (StructResNtServiceData)res.getPrivateData();

			if (ResString.isEqual(ntServiceName, "MSSQLSERVER"))
			{
				res.setPriority(0);
			}
			else if (ResString.isEqual(ntServiceName, "SQLSERVERAGENT"))
			{
				res.setPriority(1);
			}
			else if (ResString.isEqual(ntServiceName, "MPS"))
			{
				// MPS gets an agent running its command from the map, with interval 60, timeout
				// 180 and restart value 10. It also gets a stop timeout of 85, kill on stop
				// timeout, and priority 1.
				StructResBaseExAgent exres = new StructResBaseExAgent();
				exres.setScript(this.defaultNtServiceName2DeepAgentFileMap
						.get(ntServiceName));
				exres.setInterval(60);
				exres.setTimeout(180);
				exres.setRestartTimeValue(10);
				res.setExAgent(exres);
				
				ntData.setKillSrvTimeout(true);
				res.setStopTimeOut((short) 85);
				
				res.setPriority(1);
			}
			else if (ResString.isEqual(ntServiceName, "STM"))
			{
				res.setPriority(1);
			}
			
			ntData.setServiceName(ntServiceName);
			this.resList.add(res);
		}
	}
	
	@Override
	public boolean isMatch(String srvName, String match) 
	{
		if (this.resList.size() > 0)
		{
			// For KJ133J a template name such as MPS matches any service whose name contains it.
			// Other types fall back to the base rule.
			if( m_appType == ResConst.APP_TYPE_KJ133J)
			{
				return srvName.indexOf(match) > -1;
			}
		}
		return super.isMatch(srvName, match);
	}

	@Override
	public void initStep(ResHost resHost, Vector<ResHost> resHostVec,
			int appType, Vector<String> def) {
		m_appType = appType;
		// In recovery mode, or for other types, the caller's defaults pass through unchanged.
		if(!pnlManager.isRecovery() &&
		        m_appType == ResConst.APP_TYPE_KJ133J)
		{
			initStep(resHost, resHostVec, appType);
		}
		else
		{
			super.initStep(resHost, resHostVec, appType, def);
		}
	}
	
	/**
	 * Overload with no defaults: the template service names become the defaults given to the base
	 * step, which fills NT_service_model. The rows are then revisited to push template values into
	 * them.
	 */
	public void initStep(ResHost resHost, Vector<ResHost> resHostVec,
			int appType) {

		Vector<String> names = new Vector<String>();

		if (this.resList.size() > 0) {
			for (int i = 0; i < this.resList.size(); i++) {
				names.add(((StructResNtServiceData) this.resList
						.get(i).getPrivateData()).getServiceName());
			}
		}

		super.initStep(resHost, resHostVec, appType, names);
		
		// Column 1 of each row holds the service name. Columns 2, 3 and 4 hold ResObjects for
		// start timeout, stop timeout and level, each keeping the number in tag_i and the same
		// value as text in tag_s.
		for( int i = 0; i < NT_service_model.getRowCount(); i++)
        {
	        Vector<Object> rowData = (Vector<Object>) NT_service_model.getDataVector().get(i);
	        String ntSrvName = (String) rowData.get(1);
	        
	        for(int j = 0; j < this.resList.size(); j++)
	        {        	
		        StructResBase res = this.resList.get(j);
		        
		        String name = ((StructResNtServiceData) res.getPrivateData()).getServiceName();
		        
		        if( !isMatch(ntSrvName, name))
		        {
		        	continue;
		        }

		        // MPS and STM templates take the matched row's real name. For example, a row named
		        // MPS_x renames its template to NT-MPS_x with service name MPS_x. The SQL
		        // templates keep their exact names.
		        if( ResString.isEqual("MPS", name) || ResString.isEqual("STM", name) )
		        {
		        	res.setResourceName("NT-" + ntSrvName);
			        ((StructResNtServiceData)res.getPrivateData()).setServiceName(ntSrvName);
		        }
		        
		        ((ResObject) rowData.get(2)).tag_i = res.getStartTimeOut();
				((ResObject) rowData.get(2)).tag_s = "" + res.getStartTimeOut();
				((ResObject) rowData.get(3)).tag_i = res.getStopTimeOut();
				((ResObject) rowData.get(3)).tag_s = "" + res.getStopTimeOut();
				// The level is 1 for MSSQLSERVER and 2 for the other three. The test uses the name
				// read before any rename, so a renamed MPS or STM template still reaches its
				// branch.
				if (ResString.isEqual(name, "MSSQLSERVER"))
				{
					((ResObject) rowData.get(4)).tag_i = 1;
					((ResObject) rowData.get(4)).tag_s = "1";
				}
				else if (ResString.isEqual(name, "SQLSERVERAGENT"))
				{
					((ResObject) rowData.get(4)).tag_i = 2;
					((ResObject) rowData.get(4)).tag_s = "2";
				}
				else if (ResString.isEqual(name, "MPS"))
				{
					((ResObject) rowData.get(4)).tag_i = 2;
					((ResObject) rowData.get(4)).tag_s = "2";
				}
				else if (ResString.isEqual(name, "STM"))
				{
					((ResObject) rowData.get(4)).tag_i = 2;
					((ResObject) rowData.get(4)).tag_s = "2";
				}
				// Only the first matching template is applied to a row.
				break;
	        }
        }
	}
	
	@Override
	public Vector<Object> getNTServiceList() 
	{		
		Vector<Object> list = super.getNTServiceList();
				
		// Outside recovery, each entry matching a template is replaced in place by that template.
		// The returned list can therefore mix StructNtServiceInfo and StructResBase objects, and
		// createNtResource accepts both.
		if (!pnlManager.isRecovery())
		{			
			for (int i = 0; i < list.size(); i++)
			{
				StructNtServiceInfo ntSrvInfo = (StructNtServiceInfo) list.get(i);
				for (int j = 0; j < this.resList.size(); j++)
				{        	
			        StructResBase res = this.resList.get(j);			        
			        String name = ((StructResNtServiceData) res.getPrivateData()).getServiceName();
			        
			        if( !isMatch(ntSrvInfo.getServiceName(), name))
			        {
			        	continue;
			        }
			        
			        // The table's edited values win over the template's own timeouts and priority.
			        res.setStartTimeOut(ntSrvInfo.getStartTimeout());
			        res.setStopTimeOut(ntSrvInfo.getStopTimeout());
			        res.setPriority(ntSrvInfo.getPriority());
			        
			        list.set(i, res);
			        break;
		        }
			}
		}
		
		return list;
	}

	/**
	 * Counts every table row, including rows that matched no template.
	 */
	public int getResCount()
	{
		return NT_service_model.getRowCount();
	}
}
