/*
 * Builds the cluster resources of one application project as a chain of dependency layers, on top
 * of the generic ResPanelManager wizard flow. createNtResource first creates every NT service
 * except interface and platform, grouping them by priority. It then calls
 * createRedisTypeRoleResource for the user-defined resources of script type 116, and finally
 * creates interface and platform above them. createTypeRoleResource hangs the other user-defined
 * resources below platform when level4ResIdList already holds platform ids. The level id vectors
 * and the inherited m_appendList carry each layer's ids to the next, so this creation order must
 * be kept. In recovery wizard mode nothing is sent to the host: resources get recovery ids and are
 * queued in recoverRes.
 */
package rose.res.wizard.application.nuctech;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelApplicationRole;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
 * <p/>
 * 项目管理器
 *
 */
public class ResPanelManagerForNuctech extends ResPanelManager {

    /**
     * Filled once in the constructor. An NT service whose name is in this list is marked
     * distributed, but only when mAppType is APP_TYPE_SHENMU.
     */
    private List<String> distributedResNameList = new ArrayList<>();    //需要配置成分布的NT资源名称

    /**
     * Ids of the created MySQL, NginxService, ZookeeperService1-3 and Redis NT resources. The
     * user-defined resources of script type 116 depend on this list when it is not empty.
     */
    private Vector<StructResID> level1ResIdList = new Vector<>();       //最底层NT资源ID

    /**
     * Filled by createRedisTypeRoleResource. Interface NT resources depend on it when it is not
     * empty, otherwise on m_appendList.
     */
    private Vector<StructResID> level2ResIdList = new Vector<>();      //redis资源ID

    /**
     * Holds the ids of created interface NT resources. Platform resources depend on it when it is
     * not empty.
     */
    private Vector<StructResID> level3ResIdList = new Vector<>();      //第二层NT资源ID

    /**
     * Holds the ids of created platform NT resources. The first non-116 user-defined resource
     * depends on a copy of it, and the list is then cleared.
     */
    private Vector<StructResID> level4ResIdList = new Vector<>();      //第三层NT资源ID

    private Vector<StructResID> level5ResIdList = new Vector<>();      //第4层NT资源ID

    public ResPanelManagerForNuctech(InterfaceExtOperate extOperate) {
        super(extOperate);
        // Compared by exact name against each NT service name in both passes of createNtResource.
        distributedResNameList.add("ZookeeperService1");
        distributedResNameList.add("ZookeeperService2");
        distributedResNameList.add("ZookeeperService3");
        distributedResNameList.add("Redis");
    }

    @Override
    public ResPanelApplicationType getTypePanel() {
        // Each getter returns a new product-specific panel bound to this manager and mExtOperate.
        return new ResPanelApplicationTypeForNuctech(this, mExtOperate, 12);
    }

    @Override
    public ResPanelApplicationRole getRolePanel() {
        return new ResPanelApplicationRoleForNuctech(this, mExtOperate,
                10);
    }

    @Override
    public ResPanelApplicationNTService getNTPanel() {
        return new ResPanelApplicationNTServiceFirNuctech(this, mExtOperate, 5);
    }

    /**
     * 创建NT服务资源，这个方法目的是为了让给NT服务也按照优先级进行分层，数字相同的优先级在一层，数字低的则在上层，数字高的为下层
     */
    @Override
    public boolean createNtResource(Vector<Object> objList)
    {
        // Ids created in the current priority layer. When the priority rises, they become the
        // dependencies of the next layer.
        Vector<StructResID> appendList = new Vector<>();
        boolean hikPostSqlScriptAdded = false;
        // -1 means no resource has been seen yet. The value carries over from the first pass into
        // the second, so interface and platform continue the same layering.
        int lastPriority = -1;
        // 安装包为零且不是携带redis则无需创建 NT服务资源
        if(objList.isEmpty() && isWithShenmuRedis() == false)
        {
            // With no packages the loops have nothing to do, so the only possible work is the
            // script-type-116 resources. When isWithShenmuRedis finds none in
            // typeRoleResourceVector there is nothing to create. That vector must already be
            // filled, for example by addTypeRoleResource2Vector.
            return true;
        }
        // ************************** NT资源创建 *****************************
        for (int i = 0; i < objList.size(); i++) {
            StructResBase resBase = null;
            StructNtServiceInfo ntInfo = null;

            // Elements are either StructNtServiceInfo for a new project or existing StructResBase
            // entries whose private data is StructResNtServiceData. Any other element type fails
            // the cast.
            if (objList.get(i) instanceof StructNtServiceInfo) {
                ntInfo = (StructNtServiceInfo) objList.get(i);
            } else {
                resBase = (StructResBase) objList.get(i);
                resBase.setResGroupGUID(mGuid);
            }

            if (ntInfo != null) {   // 首次创建项目时ntInfo不会为空
                String ntName = ntInfo.getServiceName();
                if (ResString.isNull(ntName)) {
                    continue;
                }

                // Interface and platform are left for the second pass, so that they can depend on
                // the layer created by createRedisTypeRoleResource.
                if (ResString.isEqual(ntName, "interface") || ResString.isEqual(ntName, "platform"))
                {
                    continue;
                }

                // Starts from the defaults for resource type 5, the same type code later passed to
                // setPrivateData. Restart count, check interval and the package's timeouts are
                // then applied.
                resBase = get_resourceDefaultParam(5);
                StructResNtServiceData ntService = new StructResNtServiceData();
                resBase.setRestartCount((byte) ResConst.defRestartCnt());
                resBase.setCheckInterval(5);
                resBase.setStartTimeOut(ntInfo.getStartTimeout());
                resBase.setStopTimeOut(ntInfo.getStopTimeout());

                if (mAppType == ResConst.APP_TYPE_SHENMU && distributedResNameList.contains(ntName)) {
                    resBase.setDistributedRes(true);
                }

                ntService.setServiceName(ntName);
                ntService.setKillSrvTimeout(ResProduct.isNTStopKillTimeOut());
                resBase.setPrivateData(ntService, (byte) 5);

                String resourceName = buildNTResName(ntName);
                resBase.setResourceName(resourceName);
                resBase.setResGroupGUID(mGuid);
                // The real id comes back from the create command in out.tag_o.
                resBase.setResourceId(-1);
                resBase.setPriority(ntInfo.getPriority());
            } else {
                // Existing entries keep their own settings and priority. They are only checked
                // against the two names deferred to the second pass.
                StructResNtServiceData ntServiceDat = (StructResNtServiceData) resBase.getPrivateData();
                String ntName = ntServiceDat.getServiceName();
                if (ResString.isEqual(ntName, "interface") || ResString.isEqual(ntName, "platform"))
                {
                    continue;
                }
            }
            int newPriority = resBase.getPriority();
            // Only a rise in priority starts a new layer. The ids gathered since the last rise are
            // copied into m_appendList as the new layer's dependencies, and appendList is emptied.
            // Example with priorities 1, 1, 2: after A and B appendList is [A, B]; C then depends
            // on [A, B] and appendList restarts as [C]. Equal or lower priority keeps adding to
            // the current layer.
            if (lastPriority != -1) {
                if (newPriority <= lastPriority) {
                    lastPriority = newPriority;
                } else {
                    lastPriority = newPriority;
                    m_appendList.clear();
                    m_appendList.addAll(appendList);
                    appendList.clear();
                }
            } else {
                lastPriority = newPriority;
            }
            // Outside recovery mode the resource is created on mResHost immediately, with
            // m_appendList as its dependency list.
            if (!mIsRecoveryWizard) {
                resBase.setDependResIdList(m_appendList);
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, resBase));
                    // A non-zero tag_i is the kernel's error code. It is shown in a dialog and the
                    // method returns false; resources already created stay recorded in m_ntList.
                    if (out.tag_i != 0) {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed
                                                .toString(), null, out.tag_i,
                                mResHost));
                        return false;
                    }
                    // On success tag_o holds the group and resource id. The id joins appendList so
                    // that the next layer can depend on it.
                    StructResGidRid ntID = (StructResGidRid) out.tag_o;
                    m_ntList.add(ntID);
                    appendList.add(ntID.getResId());
                    StructResNtServiceData tmpNtInfo = (StructResNtServiceData) resBase.getPrivateData();
                    // These named services form the bottom layer, which the script-type-116
                    // user-defined resources depend on.
                    if (ResString.isEqual(tmpNtInfo.getServiceName(), "MySQL") || ResString.isEqual(tmpNtInfo.getServiceName(), "NginxService") ||
                            ResString.isEqual(tmpNtInfo.getServiceName(), "ZookeeperService1") ||
                            ResString.isEqual(tmpNtInfo.getServiceName(), "ZookeeperService2") ||
                            ResString.isEqual(tmpNtInfo.getServiceName(), "ZookeeperService3") ||
                            ResString.isEqual(tmpNtInfo.getServiceName(), "Redis"))
                    {
                        level1ResIdList.add(ntID.getResId());
                    }
                    /**
                     * 此处调用监控配置文件生成方法
                     */
                    if (null != interfaceResourceCreateResmon)
                    {
                        // One monitoring config is generated for each NT resource created. It is
                        // keyed by the host's server GUID string, the resource name and the app
                        // name.
                        interfaceResourceCreateResmon.createMonConfig(
                                mResHost.getServerGUID().getGuidString(), resBase.getResourceName(), getAppName());
                    }
                }
            else {
                // In recovery mode a recovery id is taken only when none is set. Only at that
                // moment is the dependency list fixed, to a copy of m_appendList; an entry that
                // already has an id keeps its old dependencies.
                if (resBase.getOldRecoverResId() == -1) {
                    resBase.setOldRecoverResId(getNewRecoverResourceId());
                    resBase.setDependResIdList(new Vector<StructResID>(
                            m_appendList));

                }
                // The recovery id stands in the layer where the real id would go, so that later
                // resources can depend on it.
                appendList.add(new StructResID(resBase.getOldRecoverResId()));
                recoverRes.addElement(resBase);
            }
            // After each resource m_appendList mirrors appendList. A following resource of equal
            // priority therefore depends on every id gathered in this layer so far.
            m_appendList.clear();
            m_appendList.addAll(appendList);
        }
        // ************************** 自定义类型角色（即redis）资源创建*****************************
        if(createRedisTypeRoleResource() == false)
        {
            // On failure the type-role resources are removed through deleteTypeRoleResource. NT
            // resources created above are not touched here.
            deleteTypeRoleResource();
            return false;
        }
        // ************************** interface、platform NT资源创建 *****************************
        for (int i = 0; i < objList.size(); i++) {
            StructResBase resBase = null;
            StructNtServiceInfo ntInfo = null;

            if (objList.get(i) instanceof StructNtServiceInfo) {
                ntInfo = (StructNtServiceInfo) objList.get(i);
            } else {
                resBase = (StructResBase) objList.get(i);
                resBase.setResGroupGUID(mGuid);
            }

            if (ntInfo != null) {   // 首次创建项目时ntInfo不会为空
                String ntName = ntInfo.getServiceName();
                if (ResString.isNull(ntName)) {
                    continue;
                }

                // This is the inverse filter of the first pass: everything except the two deferred
                // names is skipped.
                if (!ResString.isEqual(ntName, "interface") && !ResString.isEqual(ntName, "platform"))
                {
                    continue;
                }

                resBase = get_resourceDefaultParam(5);
                StructResNtServiceData ntService = new StructResNtServiceData();
                resBase.setRestartCount((byte) ResConst.defRestartCnt());
                resBase.setCheckInterval(5);
                resBase.setStartTimeOut(ntInfo.getStartTimeout());
                resBase.setStopTimeOut(ntInfo.getStopTimeout());

                if (mAppType == ResConst.APP_TYPE_SHENMU && distributedResNameList.contains(ntName)) {
                    resBase.setDistributedRes(true);
                }

                ntService.setServiceName(ntName);
                ntService.setKillSrvTimeout(ResProduct.isNTStopKillTimeOut());
                resBase.setPrivateData(ntService, (byte) 5);

                String resourceName = buildNTResName(ntName);
                resBase.setResourceName(resourceName);
                resBase.setResGroupGUID(mGuid);
                resBase.setResourceId(-1);
                resBase.setPriority(ntInfo.getPriority());
            } else {
                StructResNtServiceData ntServiceDat = (StructResNtServiceData) resBase.getPrivateData();
                String ntName = ntServiceDat.getServiceName();
                if (!ResString.isEqual(ntName, "interface") && !ResString.isEqual(ntName, "platform"))
                {
                    continue;
                }
            }
            int newPriority = resBase.getPriority();
            if (lastPriority != -1) {
                if (newPriority <= lastPriority) {
                    lastPriority = newPriority;
                } else {
                    lastPriority = newPriority;
                    m_appendList.clear();
                    m_appendList.addAll(appendList);
                    appendList.clear();
                }
            } else {
                lastPriority = newPriority;
            }
            if (!mIsRecoveryWizard) {
                StructResNtServiceData tmpNtInfo = (StructResNtServiceData) resBase.getPrivateData();
                if (ResString.isEqual(tmpNtInfo.getServiceName(), "interface"))
                {
                    // Interface hangs on the resources created by createRedisTypeRoleResource.
                    // When none were created it falls back to the current layer in m_appendList.
                    if(level2ResIdList.isEmpty())
                    {
                        resBase.setDependResIdList(m_appendList);
                    }
                    else
                    {
                        resBase.setDependResIdList(level2ResIdList);
                    }
                }

                if (ResString.isEqual(tmpNtInfo.getServiceName(), "platform"))
                {
                    // Platform hangs on the interface ids in level3ResIdList. An interface entry
                    // must therefore come before platform in objList for that link; otherwise
                    // platform falls back to m_appendList.
                    if(level3ResIdList.isEmpty())
                    {
                        resBase.setDependResIdList(m_appendList);
                    }
                    else
                    {
                        resBase.setDependResIdList(level3ResIdList);
                    }
                }

                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, resBase));
                    if (out.tag_i != 0) {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed
                                                .toString(), null, out.tag_i,
                                mResHost));
                        return false;
                    }
                    StructResGidRid ntID = (StructResGidRid) out.tag_o;
                    m_ntList.add(ntID);
                    appendList.add(ntID.getResId());
                    // Records the ids for the next layer: platform reads level3ResIdList, and
                    // createTypeRoleResource reads level4ResIdList.
                    if (ResString.isEqual(tmpNtInfo.getServiceName(), "interface"))
                    {
                        level3ResIdList.add(ntID.getResId());
                    }

                    if (ResString.isEqual(tmpNtInfo.getServiceName(), "platform"))
                    {
                        level4ResIdList.add(ntID.getResId());
                    }
                    /**
                     * 此处调用监控配置文件生成方法
                     */
                    if (null != interfaceResourceCreateResmon)
                    {
                        interfaceResourceCreateResmon.createMonConfig(
                                mResHost.getServerGUID().getGuidString(), resBase.getResourceName(), getAppName());
                    }
                }
            else {
                if (resBase.getOldRecoverResId() == -1) {
                    resBase.setOldRecoverResId(getNewRecoverResourceId());
                    resBase.setDependResIdList(new Vector<StructResID>(
                            m_appendList));

                }
                appendList.add(new StructResID(resBase.getOldRecoverResId()));
                recoverRes.addElement(resBase);
            }
            m_appendList.clear();
            m_appendList.addAll(appendList);
        }
        return true;
    }

    // 判断此次安装是否携带redis,如果携带则返回true，否则返回false
    private boolean isWithShenmuRedis()
    {
        // Returns true at the first user-defined resource whose script type is 116, the code that
        // createRedisTypeRoleResource selects and createTypeRoleResource skips. An empty vector
        // gives false.
        for (StructResBase userDefineRes : typeRoleResourceVector) {
            ResObject out = null;
            StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
            if(userDef.getScriptType() == 116)
            {
                return true;
            }
        }
        return  false;
    }

    // 此接口为创建自定义类型角色资源中的redis类型角色,以此实现redis资源是第四层
    protected boolean createRedisTypeRoleResource() {
        // Collects the ids handled in this method. After each resource m_appendList is replaced by
        // this list.
        Vector<StructResID> dependList = new Vector<StructResID>();

        for (StructResBase userDefineRes : typeRoleResourceVector) {
            ResObject out = null;
            StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
            // Only script type 116 is handled here; createTypeRoleResource handles every other
            // type.
            if(userDef.getScriptType() != 116)
            {
                continue;
            }
            if (!mIsRecoveryWizard) {
                // Each attached config or script file is tagged with the group GUID and pushed
                // with pushConfFile before the resource is created. Any failed push aborts with
                // false before the create command is sent.
                if ((userDef != null) && (userDef.getAgentConfFile() != null)) {
                    StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
                    agentConfFile.setResGroupID(mGuid);
                    if (mIsRecoveryWizard) {
                        agentConfFile.setPath(mResHost.getInstallBinPath()
                                + agentConfFile.getFileName());
                    }
                    if (!pushConfFile(agentConfFile))
                        return false;
                }
                if ((userDef != null) && (userDef.getStartScriptFile() != null)) {
                    StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
                    startScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(startScriptFile))
                        return false;
                }
                if ((userDef != null) && (userDef.getStopScriptFile() != null)) {
                    StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
                    stopScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(stopScriptFile))
                        return false;

                }
                if ((userDef != null) && (userDef.getAgentScriptFile() != null)) {
                    StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(agentScriptFile))
                        return false;
                }
                if ((userDef != null) && (userDefineRes.getForceStopScriptFile() != null)) {
                    StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(agentScriptFile))
                        return false;
                }
                // These resources depend on the bottom NT layer. When none of those services were
                // created, they fall back to m_appendList, which holds the last NT layer.
                if(level1ResIdList.isEmpty())
                {
                    userDefineRes.setDependResIdList(m_appendList);
                }
                else
                {
                    userDefineRes.setDependResIdList(level1ResIdList);
                }
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));

                // Same error handling as for NT resources: the kernel code is shown and creation
                // stops.
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed
                            .toString(), null, out.tag_i, mResHost));
                    return false;
                }
                m_typeRole.add((StructResGidRid) out.tag_o);
                StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
                dependList.add(redResId);
                // The ids feed level2ResIdList for interface. dependList is not cleared in this
                // branch, so with several such resources m_appendList ends up holding all of their
                // ids.
                level2ResIdList.add(redResId);
            }
            else {  // 灾备时需增量恢复时，先获取灾备ID
                // Recovery mode works as in createNtResource. Here dependList is cleared first, so
                // only the latest recovery id is passed on.
                if (userDefineRes.getOldRecoverResId() == -1) {
                    userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
                    userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                dependList.clear();
                dependList.add(new StructResID(userDefineRes.getOldRecoverResId()));
                recoverRes.add(userDefineRes);
            }
            m_appendList.clear();
            m_appendList.addAll(dependList);
        }
        return true;
    }

    // 为创建自定义类型角色资源添加层级依赖
    @Override
    protected boolean createTypeRoleResource() {
        // Holds only the id of the resource just handled, so each user-defined resource depends on
        // the one before it.
        Vector<StructResID> dependList = new Vector<StructResID>();

        for (StructResBase userDefineRes : typeRoleResourceVector) {
            ResObject out = null;
            StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
            // Script type 116 was already created by createRedisTypeRoleResource.
            if(userDef.getScriptType() == 116)
            {
                continue;
            }
            if (!mIsRecoveryWizard) {
                if ((userDef != null) && (userDef.getAgentConfFile() != null)) {
                    StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
                    agentConfFile.setResGroupID(mGuid);
                    if (mIsRecoveryWizard) {
                        agentConfFile.setPath(mResHost.getInstallBinPath()
                                + agentConfFile.getFileName());
                    }
                    if (!pushConfFile(agentConfFile))
                        return false;
                }
                if ((userDef != null) && (userDef.getStartScriptFile() != null)) {
                    StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
                    startScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(startScriptFile))
                        return false;
                }
                if ((userDef != null) && (userDef.getStopScriptFile() != null)) {
                    StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
                    stopScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(stopScriptFile))
                        return false;

                }
                if ((userDef != null) && (userDef.getAgentScriptFile() != null)) {
                    StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(agentScriptFile))
                        return false;
                }
                if ((userDef != null) && (userDefineRes.getForceStopScriptFile() != null)) {
                    StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
                    agentScriptFile.setResGroupID(mGuid);
                    if (!pushConfFile(agentScriptFile))
                        return false;
                }
                // The first resource handled while platform ids are present depends on a copy of
                // level4ResIdList. Clearing that list makes every later resource depend on
                // m_appendList, which holds only the previous resource's id. Example: for platform
                // P then U1 and U2, U1 depends on [P] and U2 on [U1]. Passing a copy means the
                // clear cannot empty the list given to U1.
                if(level4ResIdList.isEmpty())
                {
                     userDefineRes.setDependResIdList(m_appendList);
                     dependList.clear();
                }
                else
                {
                     userDefineRes.setDependResIdList(new Vector<StructResID>(level4ResIdList));
                     level4ResIdList.clear();
                     dependList.clear();
                }
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));

                // A non-zero tag_i aborts with an error dialog, and resources created earlier in
                // this loop remain in m_typeRole.
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed
                            .toString(), null, out.tag_i, mResHost));
                    return false;
                }
                m_typeRole.add((StructResGidRid) out.tag_o);
                StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
                dependList.add(redResId);
            }

            else {  // 灾备时需增量恢复时，先获取灾备ID
                // In recovery mode a recovery id is taken once, and it becomes the only dependency
                // passed to the next resource.
                if (userDefineRes.getOldRecoverResId() == -1) {
                    userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
                    userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
                }
                dependList.clear();
                dependList.add(new StructResID(userDefineRes.getOldRecoverResId()));
                recoverRes.add(userDefineRes);
            }
            // m_appendList now holds only this resource's id, which is the dependency of the next
            // one.
            m_appendList.clear();
            m_appendList.addAll(dependList);
        }
        return true;
    }

    @Override
    protected void addTypeRoleResource2Vector() {
        // Each row of the role panel's user-defined list describes one resource. An empty list
        // adds nothing.
        Vector<Vector<ResObject>> list = panelApplicationRole.getUserDefineList();
        if (list.size() <= 0) {
            return;
        }
        Vector<StructResID> dependList = new Vector<StructResID>();
        StructResID redisId = null;
        String roleTypePort = null;
        for (int i = 0; i < list.size(); i++) {
            String resourceName = "";
            StructResBase userDefineRes;
            // Without script template support, element 0 holds the resource and its name is built
            // from the row index. With template support, element 0 carries the template name in
            // tag_s and element 1 holds the resource.
            if (!ResProduct.isSupportScriptTemplate()) {
                ResObject obj = list.elementAt(i).get(0);
                userDefineRes = (StructResBase) obj.tag_o;
                resourceName = buildUserDefineResName(i, userDefineRes);
            } else {
                // 选择用户自定义脚本资源拥有2个参数，第一个参数为模板名称，第二个参数为资源基本信息
                ResObject obj = list.elementAt(i).get(1);   //资源基本信息
                userDefineRes = (StructResBase) obj.tag_o;
                resourceName = buildScriptResName(list.elementAt(i).get(0).tag_s, userDefineRes.getResourceName());
            }

            // Recovery mode keeps the resource's existing name.
            if (!mIsRecoveryWizard) {
                userDefineRes.setResourceName(resourceName);
            }

            // Every entry is reset to id -1 and bound to this project's group GUID. It then joins
            // typeRoleResourceVector, which isWithShenmuRedis and both type-role creation methods
            // read.
            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(mGuid);
            typeRoleResourceVector.add(userDefineRes);
        }
    }
}
