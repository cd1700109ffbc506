/*
 * Extends the process wizard step by appending three preset process resources to its table once
 * the base step has initialised. Each row holds one ResObject: tag_o is the resource, tag_s its
 * display text from getResourceValue, and tag_i its level from getDependValue. The manager's
 * createProcessResource reads tag_o and tag_i back to create and chain the resources.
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
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResProcessData;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationProcess;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationProcessForTelezone extends
		ResPanelApplicationProcess
{
	private static final long serialVersionUID = 1;

	/**
	 * Rows are appended to the table in this order.
	 */
	private List<String> defaultProcessNameList = new ArrayList<String>(
			Arrays.asList(new String[]{ "DataServer", "NoLogicServer",
					"UWBServer" }));

	private Map<String, String> defaultProcessName2FileMap = new HashMap<String, String>()
	{
		{
			put("UWBServer", "D:\\sampleoem\\中心采集\\UWBServer.exe");
			put("NoLogicServer", "D:\\sampleoem\\无业采集\\NoLogicServer.exe");
			put("DataServer", "D:\\sampleoem\\中心采集\\DataServer.exe");
		}
	};

	private Map<String, String> defaultProcessName2DeepAgentFileMap = new HashMap<String, String>()
	{
		{
			put("UWBServer",
				"\"C:\\Program Files\\ReplicatorPlus\\bin\\agfile.exe\" fileUWBServer.txt");
			put("NoLogicServer",
				"\"C:\\Program Files\\ReplicatorPlus\\bin\\agfile.exe\" fileNoLogicServer.txt");
			put("DataServer",
				"\"C:\\Program Files\\ReplicatorPlus\\bin\\agfile.exe\" fileDataServer.txt");
		}
	};

	public ResPanelApplicationProcessForTelezone(
			InterfaceExtOperate extOperate, int step) {
		super(extOperate, step);
	}

	@Override
	public void initStep(ResHost resHost, Vector<ResHost> mResHosts) {
		super.initStep(resHost, mResHosts);

		// Each preset gets a fresh type-6 default resource named after the process. Its only
		// process entry is the executable path from defaultProcessName2FileMap, and
		// data-foreground is set to 1.
		for (String processName : this.defaultProcessNameList) {
			Vector<ResObject> rowObj = new Vector<ResObject>();
			ResObject obj = new ResObject();
			StructResBase res = ResPanelManager.get_resourceDefaultParam(6);
			res.setResType((byte) 6);
			res.setResourceName(processName);
			StructResProcessData process = (StructResProcessData) res.getPrivateData();
			Vector<StructProcessInfo> procNameInfoList = new Vector<StructProcessInfo>();
			StructProcessInfo info = new StructProcessInfo(
					this.defaultProcessName2FileMap.get(processName));
			
			process.setDataForeground((short)1);
			
			if(ResString.isEqual("DataServer", processName))
			{
				// Only DataServer gets a stop timeout of 9. The other two keep the default.
				res.setStopTimeOut((short)9);
			}
			else if(ResString.isEqual("NoLogicServer", processName) || 
					ResString.isEqual("UWBServer", processName))
			{
			}

			// Every preset gets an agent running its command from the deep-agent map, with
			// interval 50, timeout 150 and restart value 10.
			StructResBaseExAgent exres = new StructResBaseExAgent();
			exres.setScript(this.defaultProcessName2DeepAgentFileMap
					.get(processName));
			exres.setInterval(50);
			exres.setTimeout(150);
			exres.setRestartTimeValue(10);
			res.setExAgent(exres);

			process.setIgnoreParamCheck(true);

			procNameInfoList.add(info);
			process.setProcessInfoList(procNameInfoList);

			obj.tag_s = getResourceValue(res);
			obj.tag_o = res;
			obj.tag_i = getDependValue(processName);
			rowObj.add(obj);
			this.tbModel.addRow(rowObj);
		}
	}

	/**
	 * Level stored in tag_i is 1 for UWBServer and 0 for any other name. For KJ133J the manager
	 * makes level-0 processes depend on the MSSQLSERVER resource and level-1 processes on the MPS
	 * resource.
	 */
	@Override
    protected int getDependValue(String processName)
	{
	    if (ResString.isEqual("UWBServer", processName))
	    {
	        return 1;
	    }	    
	    return 0;
	}
	
	
}
