/*
 * Adapts the NT service step of the HenDian wizard for FT_TONGBU. The constructor preloads resList
 * with one NT service resource per default service name. initStep passes those names to the base
 * panel as defaults, then copies each matching resource's timeouts and settings into the service
 * table. getNTServiceList swaps matching selections for fresh resources built from the table
 * values. Matching becomes a substring test once the application type is FT_TONGBU, so m_appType
 * is set before any matching runs; recovery wizards and other types use the base behaviour.
 */
package rose.res.custom.hendian.wizard.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResNtServiceData;
import rose.res.sys.ResConst;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationNTServiceForHenDian extends ResPanelApplicationNTService
{
    public ResPanelApplicationNTServiceForHenDian(ResPanelManager parent,InterfaceExtOperate extOperate,int step)
    {
        super(parent,extOperate,step);
        // With the current list only StartFASTTOOLS is created, named NT-StartFASTTOOLS and given
        // priority 1; other names would keep the default priority.
        for(String string : defaultNtServiceNameList) {
        	StructResBase resBase = ResPanelManager.get_resourceDefaultParam(5);
        	resBase.setResType((byte)5);
            resBase.setResourceName("NT-"+string);
            StructResNtServiceData ntData =(StructResNtServiceData) resBase.getPrivateData();
            if(ResString.isEqual(string, "StartFASTTOOLS")) {   //设置为最高优先级
            	resBase.setPriority(1);
            }
            ntData.setServiceName(string);
            resList.add(resBase);
		}
    
    }
    
    /**
     * Substring test only when resources are preloaded and the type is FT_TONGBU, so a host
     * service StartFASTTOOLS_A matches StartFASTTOOLS; otherwise the base rule applies.
     */
    public boolean isMatch(String srvName,String match)
    {
        if(resList.size()>0&&m_appType==ResConst.APP_TYPE_FT_TONGBU)
        {
            return srvName.indexOf(match)>-1;
        }
        return super.isMatch(srvName,match);
    }
    
    public void initStep(ResHost resHost,Vector<ResHost> resHostVec,int appType,Vector<String> def)
    {   
        // Stored first because isMatch and the three-argument initStep read m_appType.
        m_appType = appType;
        if (pnlManager.isRecovery() || m_appType!=ResConst.APP_TYPE_FT_TONGBU){
        	super.initStep(resHost, resHostVec, appType, def);
        }else {
        	initStep(resHost, resHostVec, appType);
        }
    }
    /**
     * The caller's default names are replaced by the service names of the preloaded resources.
     */
    public void initStep(ResHost resHost,Vector<ResHost> resHostVec,int appType)
    {   
        Vector<String> names = new Vector<String>();
        if(resList.size()>0)
        {
            for(int i=0;i<resList.size();i++)
            {
                names.add(((StructResNtServiceData)resList.get(i).getPrivateData()).getServiceName());
            }
        }
        super.initStep(resHost, resHostVec, appType, names);
        // Column 1 holds the host service name, and columns 2 and 3 take the start and stop
        // timeouts as number and text. Column 4 is filled only for the SQL Server, MPS and STM
        // names. Each row takes values from the first matching resource only.
        for(int i=0;i<NT_service_model.getRowCount();i++)
        {
            Vector<Object> rowData = (Vector<Object>)NT_service_model.getDataVector().get(i);
            String ntSrvName = (String)rowData.get(1);
            for(int j=0;j<resList.size();j++)
            {
                StructResBase resBase = resList.get(j);
                String name = ((StructResNtServiceData)resBase.getPrivateData()).getServiceName();
                if(isMatch(ntSrvName,name))
                {
                	 // For MPS and STM the preloaded resource is renamed after the host's service,
                	 // so a row MPS_A makes it NT-MPS_A; later rows and getNTServiceList then
                	 // match against that new name.
                	 if(ResString.isEqual("MPS", name)||ResString.isEqual("STM", name)) {
                       resBase.setResourceName("NT-"+ntSrvName); 
                       ((StructResNtServiceData)resBase.getPrivateData()).setServiceName(ntSrvName);
                    }
                                               	
                    ((ResObject)rowData.get(2)).tag_i = resBase.getStartTimeOut();
                    ((ResObject)rowData.get(2)).tag_s = resBase.getStartTimeOut()+"";
                    ((ResObject)rowData.get(3)).tag_i = resBase.getStopTimeOut();
                    ((ResObject)rowData.get(3)).tag_s = resBase.getStopTimeOut()+"";   
                    if(ResString.isEqual(name, "MSSQLSERVER"))
                    {
                        ((ResObject)rowData.get(4)).tag_i = 1;
                        ((ResObject)rowData.get(4)).tag_s = "1";
                    }
                    else if(ResString.isEqual(name, "SQLSERVERAGENT"))
                    {
                        ((ResObject)rowData.get(4)).tag_i = 2;
                        ((ResObject)rowData.get(4)).tag_s = "2";
                    } else if(ResString.isEqual(name, "MPS"))
                    {
                        ((ResObject)rowData.get(4)).tag_i = 2;
                        ((ResObject)rowData.get(4)).tag_s = "2";
                    } else if(ResString.isEqual(name, "STM"))
                    {
                        ((ResObject)rowData.get(4)).tag_i = 2;
                        ((ResObject)rowData.get(4)).tag_s = "2";
                    } 
                    break;
                }
            }
        }

    }

	public Vector<Object> getNTServiceList() {
        Vector<Object> list = super.getNTServiceList();
        // Outside recovery, each entry that matches a preloaded resource is replaced by its own
        // resource for the host's service, carrying over the timeouts and priority edited in the
        // table.
        if(!pnlManager.isRecovery())
        {         
            for(int i=0;i<list.size();i++)
            {
                StructNtServiceInfo info =(StructNtServiceInfo) list.get(i);
                for(int j=0;j<resList.size();j++)
                {
                    StructResBase resBase = resList.get(j);
                    String name = ((StructResNtServiceData)resBase.getPrivateData()).getServiceName();
                    if(isMatch(info.getServiceName(),name))
                    {
                        // A new resource is created for each match, so resList keeps its defaults;
                        // the returned list then holds StructResBase items in place of the matched
                        // StructNtServiceInfo items.
                        StructResBase entry = ResPanelManager.get_resourceDefaultParam(5);
                        entry.setResType((byte)5);
                        entry.setResourceName("NT-"+info.getServiceName());
                        ((StructResNtServiceData)entry.getPrivateData()).setServiceName(info.getServiceName());
                        entry.setStartTimeOut(info.getStartTimeout());
                        entry.setStopTimeOut(info.getStopTimeout());
                        entry.setPriority(info.getPriority());
                        list.set(i,entry);
                        break;
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Counts table rows, not preloaded resources.
     */
    public int getResCount()
    {
        return NT_service_model.getRowCount();
    }

    private static final long serialVersionUID = 1L;
    
    /**
     * Preloaded resources shared by the constructor, isMatch, initStep and getNTServiceList; a
     * non-empty list is also what switches isMatch to substring matching.
     */
    private Vector<StructResBase> resList = new Vector<StructResBase>();
    private List<String> defaultNtServiceNameList=new ArrayList<String>(Arrays.asList(new String[] {"StartFASTTOOLS"}));
    
}
