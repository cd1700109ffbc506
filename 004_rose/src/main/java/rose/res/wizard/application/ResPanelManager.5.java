package rose.res.wizard.application;
import com.oblenia.util.RoseString;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.custom.goldwind.wizard.application.ResPanelApplicationTypeForJinFengV2;
import rose.res.panel.netAgent.StructNetAgentInfo;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructSysServiceInfo;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelManager implements InterfaceResourceWizard
{
    private ResPanelApplicationSysService panelApplicationSysService;
    private ResPanelApplicationDBRep panelApplicationDBRep;
         protected ResPanelApplicationUserDefine panelApplicationUserDefine;
         private ResPanelApplicationNetAgent panelApplicationNetAgent;
    protected Vector<ResHost> mResHosts=null;
    protected ResHost mResHost=null;
    protected Vector<StructResID> m_appendList = new Vector<StructResID>();
    protected Vector<StructResGidRid> m_ntList = new Vector<StructResGidRid>();
    protected Vector<StructResGidRid> m_process = new Vector<StructResGidRid>();
    protected Vector<StructResGidRid> m_userDefine = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_DBRep = new Vector<StructResGidRid>();
    protected Vector<StructResBase> typeRoleResourceVector = new Vector<StructResBase>();
    protected StructRsbGUID mGuid=null;
    protected int mOsType;

    
    protected int mAppType=-1;

    protected Vector<StructResBase> recoverRes = new Vector<StructResBase>();
    protected boolean mIsRecoveryWizard=false;


    protected StructResID sanyiznIPResId;
    private StructResID sanyiznMYSQLResId;
    private StructResID sanyiznREDISResId;
    private StructResID sanyiznINfluxDBResId;
    
    /**
     * 创建网元进程资源
     */
    protected boolean createNetAgentResource()
    {
        ResPanelApplicationNetAgent pnlNetAgent = panelApplicationNetAgent;
        
        if (pnlNetAgent.getNetAgentList().size() <= 0)
            return true;
            
        Vector<StructResBase> list = pnlNetAgent.getNetAgentList();
        m_process.clear();
        
        for (int i = 0; i < list.size(); i++)
        {
            StructResBase processRes = (StructResBase) list.get(i);
            StructResProcessData process = (StructResProcessData) processRes.getPrivateData();
            
            List<StructNetAgentInfo> netAgentList = process.getNetAgentInfoList();
            
            ResObject out = null;
            
            if (netAgentList.size() > 0)
            {
                // mResHosts and mResHost must both be set before this runs; the loop dereferences
                // them without a null check.
                for (ResHost resHost : mResHosts)
                {
                	// The wizard's own host receives the file at index 0 of the agent list and
                	// every other host receives index 1, so a non-empty list must hold at least
                	// two entries once more than one host is present.
                	if(mResHost.getServerGUID().isEqual(resHost.getServerGUID()))
                	{
                        StructAgentConfFile agentConfFile = new StructAgentConfFile();
                        agentConfFile.setPath(netAgentList.get(0).getFilePath());
                        agentConfFile.setFile(netAgentList.get(0).getFileContent());
                        agentConfFile.setResGroupID(mGuid);
                        out = ResSys.executeCommand(resHost, new StructResSysCmd(57, agentConfFile));
                        
                        if (out.tag_i != 0)
                        {
                            String strMsg = ResLanguage.msgbox_set_script_failed.toString();
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
                        }
                        // Skips the index-1 write for the wizard's host; a failed write only shows
                        // a dialog and never aborts resource creation.
                        continue;
                	}
                	
                    StructAgentConfFile agentConfFile = new StructAgentConfFile();
                    agentConfFile.setPath(netAgentList.get(1).getFilePath());
                    agentConfFile.setFile(netAgentList.get(1).getFileContent());
                    agentConfFile.setResGroupID(mGuid);
                    out = ResSys.executeCommand(resHost, new StructResSysCmd(57, agentConfFile));
                    
                    if (out.tag_i != 0)
                    {
                        String strMsg = ResLanguage.msgbox_set_script_failed.toString();
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
                    }
                    
                }
                
            }
            
            processRes.setResourceId(-1);
            processRes.setResGroupGUID(mGuid);
            if( !mIsRecoveryWizard )
            {
                String resourceName = this.buildnetAgentProcessResName(i);
                processRes.setResourceName(resourceName);
                // m_appendList is passed by reference, not copied; this relies on the create
                // command consuming the list before the list is cleared later on.
                processRes.setDependResIdList(m_appendList);
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, processRes));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                
                m_process.addElement((StructResGidRid) out.tag_o);
            }
            else
            {
                if(processRes.getOldRecoverResId()==-1)
                {
                      processRes.setOldRecoverResId(getNewRecoverResourceId());
                      // The dependency list is copied here, unlike the normal path, which passes
                      // the shared m_appendList itself, so later clears of m_appendList cannot
                      // change what was recorded for recovery.
                      processRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                this.recoverRes.add(processRes);
            }
            
            // This return sits inside the loop, so only the first entry of the agent list is ever
            // processed; the trailing return below is reached only when the list is empty.
            return true;
        }
        return true;
    }

    public boolean createDBRepResource(ResPanelApplicationDBRep pnlDBRep)
    {

        Vector<Vector<ResObject>> list = pnlDBRep.getDBRepList();
        
        if (list.size() <= 0)
            return true;
            
        String resourceName = "";
        Vector<StructResID> dependList = new Vector<StructResID>();

        for (int i = 0; i < list.size(); i++)
        {
            ResObject obj = list.elementAt(i).get(1);

            StructResBase userDefineRes = (StructResBase) (StructResBase) obj.tag_o;
            resourceName = buildDBrepResName(i);

            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(mGuid);
            if( !mIsRecoveryWizard)
            {

                userDefineRes.setResourceName(resourceName);
                if (obj.tag_i > 0)
                    userDefineRes.setDependResIdList(m_appendList);
                else
                    userDefineRes.setDependResIdList(m_appendList);
            }

            ResObject out = null;
            
            if( ! mIsRecoveryWizard)
            {
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, userDefineRes));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                m_DBRep.add((StructResGidRid) out.tag_o);
                
                StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
                dependList.add(redResId);

                if (i + 1 < list.size())
                {
                    ResObject afterObj  = list.elementAt(i + 1).get(1);
                    // A group boundary: the IDs collected since the last boundary become the
                    // dependency set of the next resource. Entries with tag 0 always form their
                    // own group, and consecutive entries sharing a non-zero tag share one
                    // dependency set. For example tags 2,2,0 give the first two resources the same
                    // dependencies, and the third depends on both of them.
                    if (obj.tag_i == 0 || afterObj.tag_i != obj.tag_i)
                    {
                        m_appendList.clear();
                        m_appendList.addAll(dependList);
                        dependList.clear();
                    }
                }
                else
                {
                    // After the last entry the chain is reset to just that resource, so whatever
                    // is created next depends only on it.
                    m_appendList.clear();
                    m_appendList.add(redResId);
                }
               

            }
            else
            {      
                // A placeholder ID is assigned only once; an entry that already has one keeps its
                // earlier dependency list, so re-running the wizard does not rewrite it.
                if(userDefineRes.getOldRecoverResId()==-1)
                {
                    userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
                    userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                // In recovery mode no grouping is applied: each resource simply depends on the one
                // before it through its placeholder recover ID.
                m_appendList.clear();
                m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
                this.recoverRes.add(userDefineRes);
            }
           
        }

        return true;
    }
    
    /**
     * 创建系统服务资源
     */
    public boolean createSysServiceResource(ResPanelApplicationSysService pnlSysService)
    {
        Vector<Object> objList = pnlSysService.getSysSrviceList();
        
        // -1 marks that no service has been seen yet, so the first entry never closes a tier.
        int lastPriority = -1;
        if (objList.isEmpty())
            return true;
        Vector<StructResID> appendList = new Vector<StructResID>();

        for (int i = 0; i < objList.size(); i++)
        {
            StructResBase resBase = null;
            StructSysServiceInfo ntInfo = null;            
            if(objList.get(i) instanceof StructSysServiceInfo)
            {
                ntInfo = (StructSysServiceInfo) objList.get(i);
            }
            else
            {
                resBase = (StructResBase) objList.get(i);
                resBase.setResGroupGUID(mGuid);
            }
            if(ntInfo != null)
            {
                String ntName = ntInfo.getServiceName();
                // Entries with a blank service name are skipped and do not affect the tier
                // tracking.
                if (ResString.isNull(ntName))
                    continue;
                // A plain service info is converted into a full system-service resource of type 14
                // with the default restart count, a 5-second check interval and the timeouts from
                // the info.
                resBase = get_resourceDefaultParam(14);
                StructResSysServiceData sysService = new StructResSysServiceData();
                resBase.setRestartCount((byte)ResConst.defRestartCnt());
                resBase.setCheckInterval(5);
                resBase.setStartTimeOut((short) ntInfo.getStartTimeout());
                resBase.setStopTimeOut((short) ntInfo.getStopTimeout());
                sysService.setServiceName(ntName);
                resBase.setPrivateData(sysService, (byte) 14);
                String resourceName = buildSysResName(ntName);
                resBase.setResourceName(resourceName);
                resBase.setResGroupGUID(mGuid);
                resBase.setResourceId(-1);
                resBase.setPriority(ntInfo.getPriority());
            }
      
           
            int newPriority = resBase.getPriority();
            // Services are sorted into priority tiers: when the priority rises, every service of
            // the previous tier becomes the dependency set of this and later services. Equal or
            // lower priority keeps the current set. For example priorities 1,1,2 make the third
            // service depend on the first two.
            if (lastPriority != -1 && (newPriority > lastPriority))
            {
                m_appendList.clear();
                m_appendList.addAll(appendList);
                appendList.clear();
            }
            lastPriority = newPriority;

            if( ! mIsRecoveryWizard )
            {
                resBase.setDependResIdList(m_appendList);
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, resBase));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                StructResGidRid ntID = (StructResGidRid) out.tag_o;
                m_ntList.add(ntID);
                appendList.add(ntID.getResId());
            }
            else
            {
                if(resBase.getOldRecoverResId()==-1)
                {
                    resBase.setOldRecoverResId( getNewRecoverResourceId());
                    resBase.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                appendList.add(new StructResID(resBase.getOldRecoverResId()));
                this.recoverRes.addElement(resBase);
            }
           
        }

        // The last tier is published so that resources created after the services depend on it.
        m_appendList.clear();
        m_appendList.addAll(appendList);
        return true;
    }

    /**
     * 创建用户自定义资源
     */
    public boolean createUserDefineResource(ResPanelApplicationUserDefine pnlUserDefine)
    {     
        if(!mIsRecoveryWizard)
        {
            // On GoldWind builds that do not hide type-role creation, previously collected
            // type-role resources are discarded so that repeated runs do not accumulate
            // duplicates.
            if(!ResProduct.isSupportHideCreateTypeRoleResource())
            {
                //GoldWind上清空已有的高级类角色资源
                if(ResProduct.isGoldWind()==true){
                    typeRoleResourceVector.clear();
                }
            }
        }

        Vector<Vector<ResObject>> list = pnlUserDefine.getUserDefineList();
        if (list.size() <= 0)
            return true;
        String resourceName = "";
        Vector<StructResID> dependList = new Vector<StructResID>();
        StructResID redisId = null;
        String roleTypePort = null;
        for (int i = 0; i < list.size(); i++)
        {
            ResObject obj ;
            StructResBase userDefineRes;
            // The list layout depends on the product: without script templates the resource sits
            // in column 0, with templates in column 1 and column 0 supplies the template name.
            if(!ResProduct.isSupportScriptTemplate())
            {
                 obj = list.elementAt(i).get(0);
                 userDefineRes = (StructResBase) (StructResBase) obj.tag_o;
                 resourceName=buildUserDefineResName(i, userDefineRes);
            }
            else
            {
                 obj = list.elementAt(i).get(1);
                 userDefineRes = (StructResBase) (StructResBase) obj.tag_o;
                 resourceName=buildScriptResName(list.elementAt(i).get(0).tag_s,userDefineRes.getResourceName());
            }

            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(mGuid);  
            if(!mIsRecoveryWizard)
            {     
                if(!ResProduct.isSupportHikRobot() && !ResProduct.isOemJinShi())
                {
                    userDefineRes.setResourceName(resourceName);
                }
                if (obj.tag_i > 0)
                    userDefineRes.setDependResIdList(m_appendList);
                else
                    userDefineRes.setDependResIdList(m_appendList);//应用依赖始终置在最前

                // Only non-zero OS types with app type 1 or 16 get longer timeouts of 240 s to
                // start and 300 s to stop.
                if(mOsType != 0)
                {
                    switch(mAppType)
                    {
                        case 1:
                        case 16:
                            userDefineRes.setStartTimeOut((short)240);
                            userDefineRes.setStopTimeOut((short)300);
                            break;
                        default:
                            break;
                    }
                }
                
                if(mAppType==32)
                {
                    userDefineRes.setRestartRelated(true);
                }

                if (ResProduct.isAnchor() && mAppType == 97) {
                    Map<ResHost, StructAgentConfFile> dnsConfMap = userDefineRes.getDnsConfMap();
                    if (null != dnsConfMap) {
                        for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) {
                            StructAgentConfFile agentConfFile = entry.getValue();
                            agentConfFile.setResGroupID(mGuid);

                            // A DNS config write that fails aborts the whole creation, unlike the
                            // script writes further down, whose results are not checked.
                            ResObject out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd(57, agentConfFile));
                            if (out.tag_i != 0) {
                                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),
                                        null, out.tag_i, mResHost));
                                return false;
                            }
                        }
                    }
                }
                
                if(mAppType==23)
                {
                    userDefineRes.setRestartRelated(true);
                }
                else if(mAppType==17)
                {
                    if(ResProduct.isSupportRestartOther())
                    {
                        if(obj.tag_i==1){
                            userDefineRes.setRestartOther(true);
                        }else{
                            userDefineRes.setRestartOther(false);
                        }
                    }
                    userDefineRes.setRestartRelated(true);
                }
             
            }
            ResObject out = null;
            
            StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
            // 自定义场景支持设置相关应用
            if (ResProduct.isSANYZN() && ((StructResUserDefData)userDefineRes.getPrivateData()).getScriptType() == 41) {
                userDefineRes.setRestartRelated(true);
            }
            if(ResProduct.isHanGuo()){
                userDef.setAgentRestartCnt((byte) 0);
            }
            // Script files are pushed to the host before the resource is created, because the
            // resource refers to them. Type 57 is skipped, except for the Anchor app type 97 case.
            if(userDef.getScriptType() != 57
                    || ResProduct.isAnchor() && mAppType == 97 && userDef.getScriptType() == 97) {
                //自定义场景中的start/stop/agent脚本文件
                if (userDef != null && userDef.getAgentConfFile() != null) {
                	StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
                	agentConfFile.setResGroupID(mGuid);
                    // During recovery the agent config is re-targeted to this host's install bin
                    // directory.
                    if (mIsRecoveryWizard) {
                        agentConfFile.setPath(mResHost.getInstallBinPath() + agentConfFile.getFileName());
                    }
                    // out is overwritten by each write and is not checked, so a failed script
                    // upload does not stop creation.
                    out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, agentConfFile));
                }
                if (userDef != null && userDef.getStartScriptFile() != null) {
                    StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
                    startScriptFile.setResGroupID(mGuid);
                    out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, startScriptFile));
                }
                if (userDef != null && userDef.getStopScriptFile() != null) {
                    StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
                    stopScriptFile.setResGroupID(mGuid);
                    out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, stopScriptFile));
                }
                if (userDef != null && userDef.getAgentScriptFile() != null) {
                    StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, agentScriptFile));
                }

                if (userDef != null && userDefineRes.getForceStopScriptFile() != null) {
                    StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, agentScriptFile));
                }
            }
            if(!mIsRecoveryWizard)
            {
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, userDefineRes));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                m_userDefine.add((StructResGidRid) out.tag_o);
                
                StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
                dependList.add(redResId);
                // A resource flagged as a type role also yields a derived type-role resource that
                // depends on the IDs collected so far in this group.
                if(userDefineRes.getResTypeParamPnl() != null && userDefineRes.getResTypeParamPnl().isTypeRoleRes()) {
             	   getTypeRolePortFromExAaent(userDefineRes);
             	   //把该资源添加到高级类角色资源中
             	   typeRoleResourceVector.add(createDefaultTypeRoleResource(userDef.getScriptType(),userDefineRes.getResTypeParamPnl(),dependList,userDefineRes.getResTypeParamPnl().getPort()+"",i));
                }
                if(ResProduct.isGoldWind()){
                    if(isLeapSupportTypeRole()){
                        getTypeRolePortFromExAaent(userDefineRes);
                        
                        //{默认使用第一个作为默认端口
                        roleTypePort =  getTypeRolePortByIndex(0);
                    }
                }
                if (i + 1 < list.size())
                {
                    ResObject afterObj ;
                    if(!ResProduct.isSupportScriptTemplate())
                    {
                        afterObj = list.elementAt(i + 1).get(0);
                    }
                    else{
                         afterObj = list.elementAt(i + 1).get(1);
                    }
                    if(ResProduct.isGoSunCn()){
                        // GoSunCn: the resource with tag 73 is remembered so that the group tagged
                        // 76 depends only on it instead of on the previous group.
                        if((73 == obj.tag_i))
                        {
                            redisId = ((StructResGidRid) out.tag_o).getResId();
                        }
                    }
                    if (obj.tag_i == 0 || afterObj.tag_i != obj.tag_i)
                    {
                        m_appendList.clear();
                        if(ResProduct.isGoSunCn() && 76 == afterObj.tag_i) {
                            dependList.clear();
                            if(null != redisId) {
                                dependList.add(redisId);
                            }
                            m_appendList.addAll(dependList);
                        } else if (ResProduct.isOemGnrx()) {
                            if(0==afterObj.tag_i){
                                m_appendList.addAll(dependList);
                            }else{
                                m_appendList.add(redResId);
                            }
                        }
                        else
                        {
                            m_appendList.addAll(dependList);
                        }
                        // SANYZN replaces the computed chain. Script types 33–35 record the MySQL,
                        // Redis and InfluxDB IDs. Types 33–34 depend on the IP resource when it is
                        // set. Types 35–42 depend on InfluxDB, and type 40 additionally on Redis
                        // and MySQL when these are known. Any other type leaves the chain empty.
                        if(ResProduct.isSANYZN())
                        {
                            m_appendList.clear();
                            dependList.clear();
                            int scriptType = userDef.getScriptType();
                            if(scriptType==33)
                            {
                                 sanyiznMYSQLResId=new StructResID(redResId.getResourceId());     
                            }
                            if(scriptType==34)
                            {
                                 sanyiznREDISResId=new StructResID(redResId.getResourceId());     
                            }
                            if(scriptType==35)
                            {
                                 sanyiznINfluxDBResId=new StructResID(redResId.getResourceId());     
                            }
                            // Types are checked against the script type of the resource just
                            // created, so each dependency applies to the next group.
                            if(scriptType>=33&&scriptType<=34)
                            {
                                if(null!=sanyiznIPResId)
                                { 
                                    dependList.add(sanyiznIPResId);
                                }
                                m_appendList.addAll(dependList);
                            }
                            if(scriptType>=35&&scriptType<=42)
                            {
                                if(null!=sanyiznREDISResId&&scriptType==40)
                                {
                                    dependList.add(sanyiznREDISResId);
                                }
                                if(null!=sanyiznINfluxDBResId)
                                {
                                    dependList.add(sanyiznINfluxDBResId);
                                }
                                if(null!=sanyiznMYSQLResId&&scriptType==40)
                                {
                                    dependList.add(sanyiznMYSQLResId);
                                }                               
                                m_appendList.addAll(dependList);
                            }
                        }
                        dependList.clear();
                    }
                }
                else
                {
                    m_appendList.clear();
                    m_appendList.add(redResId);
                }
                
            }
            else
            {      
                if(userDefineRes.getOldRecoverResId()==-1)
                {
                    userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
                    userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                m_appendList.clear();
                m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
                this.recoverRes.add(userDefineRes);
            }
        }
        
        //创建高级类角色资源,只有JF上才有此功能
        if(ResProduct.isGoldWind()){
            // Created only when a port was found; dependList holds whatever remains from the last
            // group, which may be empty once a boundary has cleared it.
            if(isLeapSupportTypeRole()==true && RoseString.IsNull(roleTypePort)==false)
            {
                typeRoleResourceVector.add(createDefaultTypeRoleResource(dependList,roleTypePort,0));
            }
        }
        return true;
    }

    /**
     * 创建用户自定义资源
     */
    protected boolean createUserDefineResource()
    {
        return createUserDefineResource(panelApplicationUserDefine);
    }
    /**
     * 创建数据库复制资源
     */
    protected boolean createDBRepResource()
    {
        return createDBRepResource(panelApplicationDBRep);
    }
    /**
     * 创建系统服务资源
     */
    protected boolean createSysServiceResource()
    {
      return createSysServiceResource(panelApplicationSysService);
    }
    /**
     * 创建默认的高级类角色
     * 
     * @param dependList 依赖
     * @param port 端口
     * @param index 端口索引
     */
    protected StructResBase createDefaultTypeRoleResource(int scriptType,ResPanelApplicationTypeForJinFengV2.PanelResParam resTypeParamPnl,Vector<StructResID> dependList,String port,int index)
    {
        StructResBase res = createDefaultTypeRoleResource(dependList,port,index);
        // The distributed flag is copied only when a parameter panel is given; otherwise the
        // default from the base overload stays.
        if(resTypeParamPnl != null) {
            res.setDistributedRes(resTypeParamPnl.isDistributeRes());
        }
        // Script types 90 and 91 turn the type role into an actively managed resource with a
        // 10-second agent delay. Its start and agent scripts are quoted paths under the host bin
        // directory, each followed by the $(role) argument, and its stop script is empty.
        if(scriptType == 91 || scriptType == 90){
            res.setOnlyMonitoring(false);
            StructResUserDefData userDefResData = (StructResUserDefData)res.getPrivateData();
            userDefResData.setAgentDelayTime((short)10);
            String binPath = mResHost.getInstallBinPath();
            String startFile = "\""+binPath+"RdsRole_action.sh\"" + " $(role)";
            String agentFile = "\""+binPath+"ag_RdsRole.sh\"" + " $(role)";
            userDefResData.setStartScript(startFile);
            userDefResData.setStopScript("");
            userDefResData.setAgentScript(agentFile);
        }
        return res;
    }
}
