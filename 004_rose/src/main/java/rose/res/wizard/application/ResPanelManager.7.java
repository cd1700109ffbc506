package rose.res.wizard.application;
import com.oblenia.util.RoseString;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelManager
    implements InterfaceResourceWizard
{
    protected int[] wizard_recovery = null;
    protected ResPanelApplicationIP panelApplicationIP;
    private ResPanelApplicationDBRep panelApplicationDBRep;
    protected ResPanelApplicationType panelApplicationType;
    protected String m_groupName = "";
    protected Vector<ResHost> mResHosts = null;
    protected ResHost mResHost = null;
    protected Vector<StructResID> m_appendList = new Vector<StructResID>();
    private Vector<String> m_appDefParam = null;
    private Vector<StructDiskGroupID> m_diskGroupList = new Vector<StructDiskGroupID>();
    protected Vector<StructNicGroupID> m_nicGroupList = new Vector<StructNicGroupID>();
    private Vector<StructResGidRid> m_defaultList = new Vector<StructResGidRid>();
    /**
     * 需要删除的资源
     */
    private Vector<StructResGidRid> vecDeleteRes = new Vector<StructResGidRid>(0);
    protected StructRsbGUID mGuid = null;
    protected int mOsType;
    protected int mAppType = -1;
    protected Vector<String> m_appDefService = new Vector<String>();
    protected int[] mCurrentPath;
    protected ResHost mLocalResHost;
    private StructRsbGUID mLocalResGroupID;
    protected boolean mIsRemoteWirard = false;
    private Vector<String> remoteVolumeList = new Vector<String>();
    protected Vector<StructResBase> recoverRes = new Vector<StructResBase>(); // 需要恢复的资源，记录信息和依赖关系

    protected StructResourceConfig config = new StructResourceConfig(); // 存储资源和依赖关系的config
    protected boolean mIsRecoveryWizard = false; // 资源恢复向导标志
    private String mOldAppName;

    protected boolean createRecoverResource()
    { // 恢复资源
      // 需要去除非恢复资源的依赖,并从原有配置中找回其依赖
        // 从配置文件中得到所有资源
        Vector<StructResBase> resConfig = config.getResBaseVec(-1);
        // Works on a copy of the list so reordering does not change recoverRes, but the elements
        // are shared, so renames and id changes are visible through recoverRes.
        Vector<StructResBase> resList = new Vector<StructResBase>(recoverRes);
        for (int i = 0; i < resList.size(); i++)
        {
            StructResBase res = resList.get(i);
            Vector<StructResID> depList = res.getDependResIdList();

            // Repeats until no dependency points outside the recovered set: each dependency not
            // being recovered is dropped and replaced by that resource's own dependencies taken
            // from the full configuration. Stops when nothing was dropped or none of the dropped
            // ids exist in the configuration. A cycle of non-recovered resources in the
            // configuration can keep this loop going.
            while (true)
            { // 去除非恢复的资源,从原有配置文件中找回资源的依赖
                boolean bFound = false;
                Vector<Integer> delList = new Vector<Integer>();
                for (int j = depList.size() - 1; j >= 0; j--)
                {
                    int depId = depList.get(j).getResourceId();
                    if (getResourceFromList(resList, depId) == null)
                    {
                        depList.remove(j);
                        delList.add(new Integer(depId));
                    }
                }
                if (delList.isEmpty())
                    break;

                for (int j = 0; j < delList.size(); j++)
                {
                    StructResBase delRes = getResourceFromList(resConfig, delList.get(j).intValue());
                    if (delRes != null)
                    {
                        depList.addAll(delRes.getDependResIdList());
                        bFound = true;
                    }
                }
                if (!bFound)
                    break;
            }
            res.setDependResIdList(depList);
        }

        // 调整恢复的NT资源的依赖
        if (!ResProduct.isSupportNuctechShenmu() && mAppType == 115)
            adjustRecoverNTResource();

        // 调整资源列表里的前后依赖关系,被依赖的资源在前
        for (int i = 0; i < resList.size(); i++)
        {
            StructResBase res1 = resList.get(i);
            // Only pairs after position i are compared; when res1 depends on a later res2 the two
            // swap places and res1 becomes res2, so the scan continues checking the newly placed
            // resource against the rest. Dependencies reached only through an earlier swap are not
            // revisited by a second pass.
            for (int j = i + 1; j < resList.size(); j++)
            {
                StructResBase res2 = resList.get(j);
                if (isDependResFromList(res1, res2, resList))
                { // res1依赖res2，需要将res2移动到res1前面
                    resList.remove(j); // 先移除,后插入
                    resList.insertElementAt(res1, j);
                    resList.remove(i);
                    resList.insertElementAt(res2, i);
                    res1 = res2;
                }
            }
        }

        // mOldAppName is moved to the current group name before any resource is created, so a
        // later call renames starting from this group name even if this run stops with an error.
        String oldName = mOldAppName;
        mOldAppName = m_groupName;

        m_defaultList.clear();
        for (int i = 0; i < resList.size(); i++)
        {
            StructResBase res = resList.get(i);
            // 修改默认名称
            String resName = res.getResourceName();
            // 修改资源名中的应用名
            if (!ResString.isEqual(oldName, m_groupName) && resName.indexOf(oldName) >= 0)
            {
                String tmpName = resName;
                // replaceAll treats oldName as a regular expression, so characters such as '.' or
                // '(' in an application name are read as pattern syntax.
                resName = tmpName.replaceAll(oldName, m_groupName);
                if (ResProduct.isOemTelezone() && mAppType == 104)// 该OEM版本下的此类应用保留原名
                    resName = tmpName;
                res.setResourceName(resName);
            }
            // A resource whose id is -1 is matched through its old recovery id; this old id is
            // what later resources list as a dependency and is restored if creation fails.
            int oldResId = res.getResourceId() == -1 ? res.getOldRecoverResId() : res.getResourceId();
            res.setResGroupGUID(mGuid);
            // The id is reset to -1 before the create command; the server assigns the real id,
            // which is written back once creation succeeds.
            res.setResourceId(-1);
            // A name already used on any of the hosts gets a generated one, except for type 104
            // under the Telezone OEM build, which keeps the name even on a clash.
            if (ResOperate.isExistResource(mResHosts, res.getResourceName()))
            {
                /* 该OEM版本下的此类应用保留原名 */
                if (!ResProduct.isOemTelezone() || mAppType != 104)
                    res.setResourceName(buildResourceByResource(res));
            }
            if (ResProduct.isAnchor()
                    && (mAppType == 96 || mAppType == 97))
            {
                Map<ResHost, StructAgentConfFile> dnsConfMap = res.getDnsConfMap();
                if (null != dnsConfMap)
                {
                    StructAgentConfFile agentConfFile;
                    for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet())
                    {
                        agentConfFile = entry.getValue();
                        agentConfFile.setResGroupID(mGuid);

                        // Each DNS configuration is sent with the new group id to its own host
                        // before the resource is created; the first failure stops the whole
                        // creation.
                        ResObject out = ResSys.executeCommand(entry.getKey(),
                                new StructResSysCmd(57, agentConfFile));
                        if (out.tag_i != 0)
                        {
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                                    ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                            return false;
                        }
                    }
                }
            }
            // 创建资源
            ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, res));
            if (out.tag_i != 0)
            {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                res.setResourceId(oldResId);
                return false;
            }
            StructResGidRid ridGid = (StructResGidRid) out.tag_o;
            m_defaultList.addElement(ridGid);
            res.setResourceId(ridGid.getResId().getResourceId()); // 唯一标示
            // Later resources that depended on the old id are pointed at the new one, which works
            // because the list was ordered with dependencies first.
            for (int j = i + 1; j < resList.size(); j++)
            { // 找到后面的依赖关系,修改成当前生成的资源
                StructResBase upRes = resList.get(j);
                if (isIdInDependList(upRes.getDependResIdList(), oldResId))
                {
                    upRes.updateResIDList(ridGid.getResId());
                }
            }
        }
        return true;
    }

    /**
     * 创建默认资源
     * @return 创建是否成功
     */
    protected boolean createDefaultResource()
    {
        int i, j;

        Vector<StructResBase> tmp = new Vector<StructResBase>(recoverRes);

        // 本地资源组中可被依赖的资源类型
        Vector<Integer> vecType = new Vector<Integer>();
        // Types 9, 0, 1, 3 and 11 in the local group are the ones whose dependencies are stripped
        // from the copied resources below; types 5, 6, 4 and 7 are the ones copied.
        vecType.add(Integer.valueOf(9));
        vecType.add(Integer.valueOf(0));
        vecType.add(Integer.valueOf(1));
        vecType.add(Integer.valueOf(3));
        vecType.add(Integer.valueOf(11));

        Vector<StructResBaseInfo> vecBaseInfo = ResOperate.getResBaseInfoByResTypes(mLocalResHost, mLocalResGroupID,
                vecType);

        vecType.clear();
        vecType.add(Integer.valueOf(5));
        vecType.add(Integer.valueOf(6));
        vecType.add(Integer.valueOf(4));
        vecType.add(Integer.valueOf(7));
        Vector<StructResBase> vecResBase = getRemoteWizardDefaultResource(vecType);
        if (vecResBase == null)
            return false;

        // bFind is set once and never cleared, so after one resource drops a dependency on a local
        // resource, every resource after it is also marked as depending on the specified resource.
        boolean bFind = false;
        for (i = 0; i < vecResBase.size(); i++)
        {
            StructResBase resource = vecResBase.get(i);

            for (j = 0; j < vecBaseInfo.size(); j++)
            {
                boolean b = removeDependResource(resource, vecBaseInfo.get(j).getResourceId());
                if (b)
                    bFind = b;
            }
            resource.setDependSpecifiedResource(bFind);
        }

        removeNotExistDependResID(vecResBase); // 去除选择依赖之外的其他依赖

        m_defaultList.clear();
        int level = -1;
        // Creates resources in rounds until the list is empty. Entries that report
        // isUpdateFinish() as false are skipped and stay in the list, so the loop never ends while
        // such an entry remains.
        while (vecResBase.size() != 0)
        {
            level++;
            // Walks backwards so that remove(i) does not shift entries that have not been visited
            // yet.
            for (i = vecResBase.size() - 1; i >= 0; i--)
            {
                StructResID id = null;
                StructResBase resource = vecResBase.get(i);
                if (!resource.isUpdateFinish())
                {
                    continue;
                }
                if (!mIsRecoveryWizard && level == 0) // 第一层,不属于恢复模式需要将资源的依赖加到指定的资源上
                { // 无依赖时,需要将指定的依赖加上
                    // Only in the first round and outside recovery mode does a resource that lost
                    // all its dependencies get m_appendList as its dependency list. The Vector
                    // object itself is shared, not copied.
                    if (resource.getDependResIdList().size() == 0 && resource.isDependSpecifiedResource())
                        resource.setDependResIdList(m_appendList);
                }
                int oldResId = resource.getResourceId(); // 原资源id作为依赖该id的资源的依赖项
                resource.setResGroupGUID(mGuid); // 资源所属的资源组Id
                resource.setResourceId(-1); // 唯一标示
                if (ResOperate.isExistResource(mResHosts, resource.getResourceName()))
                {
                    resource.setResourceName(buildResourceByResource(resource));
                }

                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18,
                        resource));
                if (out.tag_i != 0)
                {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                StructResGidRid ridGid = (StructResGidRid) out.tag_o;
                m_defaultList.addElement(ridGid);
                resource.setResourceId(ridGid.getResId().getResourceId()); // 唯一标示

                id = ridGid.getResId();
                vecResBase.remove(i);
                for (j = 0; j < vecResBase.size(); j++)
                {
                    Vector<StructResID> idList = vecResBase.get(j).getDependResIdList();
                    for (int k = 0; k < idList.size(); k++)
                    {
                        if (idList.get(k).getResourceId() == oldResId)
                        { // 找到依赖该资源的其他资源
                            vecResBase.get(j).updateResIDList(id); // 更新其依赖项为刚生成的资源
                        }
                    }
                }
            }
        }

        // 默认需要生成的资源
        for (i = 0; i < tmp.size(); i++)
        {
            StructResBase resource = tmp.get(i);
            // 修改默认名称
            resource.setResourceName(buildResourceByResource(resource));
            ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, resource));
            if (out.tag_i != 0)
            {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                return false;
            }
            StructResGidRid ridGid = (StructResGidRid) out.tag_o;
            m_defaultList.addElement(ridGid);
        }

        return true;
    }

    /**
     * Picks a name generator by resource type; type 1 and 9 share the volume generator. Unknown
     * types give an empty name.
     */
    private String buildResourceByResource(StructResBase resource)
    {
        int resType = resource.getResType();
        switch (resType)
        {
            case 0:
                return buildIPResName(0);
            case 1:
            case 9:
                return buildVolumeResName(0);
            case 3:
                return buildAlisResName(0);
            case 6:
                return buildProcessResName(0);
            case 5:
                StructResNtServiceData ntData = (StructResNtServiceData) resource.getPrivateData();
                return buildNTResName(ntData.getServiceName());
            case 4:
                StructResFsData fsData = (StructResFsData) resource.getPrivateData();
                return buildFSResName(fsData.getFileShareName());
            case 7:
                if (ResProduct.isSupportScriptTemplate())
                {
                    StructResUserDefData userdefine = (StructResUserDefData) resource.getPrivateData();
                    return buildScriptResName(ResSys.getAppName(userdefine.getScriptType()), m_groupName);
                }
                else
                    return buildUserDefineResName(0);
            case 14:
                StructResSysServiceData sysData = (StructResSysServiceData) resource.getPrivateData();
                return buildSysResName(sysData.getServiceName());
            default:
                return "";
        }
    }

    /**
     * 获取远程wizard中勾选的默认资源
     * @param vecResType 资源类型列表
     * @return 资源列表
     */
    private Vector<StructResBase> getRemoteWizardDefaultResource(Vector<Integer> vecResType)
    {
        Vector<StructResBaseInfo> baseInfoList = ResOperate.getResBaseInfoByResTypes(mLocalResHost, mLocalResGroupID,
                vecResType);

        Vector<StructResBase> vecRes = new Vector<StructResBase>();
        StructResBase oldRes = new StructResBase();
        StructResBaseInfo resBaseInfo;
        for (int i = 0; i < baseInfoList.size(); i++)
        {
            resBaseInfo = baseInfoList.get(i);
            StructResGidRid resID = new StructResGidRid(mLocalResGroupID, resBaseInfo.getResourceId());

            ResObject out = ResSys.executeCommand(mLocalResHost, new StructResSysCmd(34,
                    resID));
            if (out.tag_i != 0)
            {
                // A single failed read returns null for the whole list, and the caller then stops
                // creating default resources.
                return null;
            }
            oldRes = (StructResBase) out.tag_o;
            // 推送NT服务时不需要推送mssql_publish服务
            StructResNtServiceData ntservice;
            // Under the DR Anchor build, an NT service resource named "mssql_publish" is not
            // copied.
            if (ResProduct.isDrAnchor() && (oldRes.getResType() == 5)
                    && (RoseString.isEqual((ntservice = (StructResNtServiceData) oldRes.getPrivateData())
                            .getServiceName(), "mssql_publish")))
                continue;
            vecRes.add(oldRes);
        }

        return vecRes;
    }

    /**
     * Removes only the first dependency matching resId and reports whether one was found. The list
     * returned by the getter is changed directly.
     */
    public boolean removeDependResource(StructResBase resource, int resId)
    {
        Vector<StructResID> vecResId = resource.getDependResIdList();
        // eject resource depend same resource

        for (int i = 0; i < vecResId.size(); i++)
        {
            if (vecResId.get(i).getResourceId() == resId)
            {
                vecResId.remove(i);
                return true;
            }
        }
        resource.setDependResIdList(vecResId);
        return false;
    }

    protected void rollback(int index)
    {
        m_appendList.clear();

        // The cases have no break on purpose: starting at a given step, each lower step is also
        // rolled back, in the order listed, down to the network agent resources. Disk and NIC
        // groups are deleted after every rollback, whatever the index.
        switch (index)
        {
            case 9:
                deleteUserDefineResource();
            case 4:
                deleteDBRepResource();
            case 8:
                deleteSysServiceResource();
            case 7:
                deleteFileShareResource();
            case 6:
                deleteProcessResource();
            case 5:
                deleteNTResource();
            case 3:
                deleteDnsResource();
            case 2:
                deleteIPResource();
            case 1:
                deleteVolumeResource();
            case 0:
                deleteArbitralResource();
            case 11:
                deleteNetAgentResource();

                break;
            default:
                break;
        }

        deleteDiskGroup();
        deleteNicGroup();
    }

    private void deleteNicGroup()
    {
        for (int j = 0; j < m_nicGroupList.size(); j++)
        {
            for (int i = 0; i < mResHosts.size(); i++)
            {
                ResHost resHost = mResHosts.get(i);
                ResSys.executeCommand(resHost, new StructResSysCmd(6,
                        m_nicGroupList.get(j)));
            }
        }
    }

    private void deleteDiskGroup()
    {
        for (int j = 0; j < m_diskGroupList.size(); j++)
        {
            for (int i = 0; i < mResHosts.size(); i++)
            {
                ResHost resHost = mResHosts.get(i);
                ResSys.executeCommand(resHost, new StructResSysCmd(11,
                        m_diskGroupList.get(j)));
            }
        }
    }

    // 判断默认的NT服务是否合法：列表非空且每个服务都不为空，才认为合法
    private boolean isAppDefaultNTValid()
    {
        if (m_appDefService.isEmpty())
            return false;

        for (String str : m_appDefService)
        {
            if (ResString.isNull(str))
                return false;
        }
        return true;
    }

    // 判断默认的系统服务是否合法：列表非空且每个服务都不为空，才认为合法
    private boolean isAppDefaultSysValid()
    {
        if (m_appDefService.isEmpty())
            return false;

        for (String str : m_appDefService)
        {
            if (ResString.isNull(str))
                return false;
        }
        return true;
    }

    /**
     * Polls every 500 ms and gives up after more than 20 polls, about 10 seconds, even if
     * vecDeleteRes still holds entries.
     */
    private void waitBcastDelResID()
    {
        int waitTime = 0;
        int maxWaitTime = 20; // 10s
        while (!vecDeleteRes.isEmpty())
        {
            ResTools.sleep(500);
            waitTime++;

            if (waitTime > maxWaitTime)
                break;
        }
    }

    /**
     * A null struct counts as success. With onlyOneServer the command goes to mResHost if it is
     * online and logged on, otherwise to the first other host that is; if none is available it
     * still returns true. Without it, every available host receives the command and the first
     * failure returns false.
     */
    public boolean sendRollbackCommand(int command, ResAbstractStruct struct, boolean onlyOneServer)
    {
        if (struct == null)
            return true;

        if (onlyOneServer)
        {
            if (ResSys.isServerOnline(mResHost) && ResSys.isServerLogon(mResHost))
            {
                ResSys.executeCommand(mResHost, new StructResSysCmd(command, struct));
            }
            else if (mResHosts.size() > 1)
            {// 当前主机不可用时，使用其他在线主机
                for (int i = 0; i < mResHosts.size(); i++)
                {
                    ResHost resHost = mResHosts.get(i);
                    if (resHost != mResHost && ResSys.isServerOnline(resHost) && ResSys.isServerLogon(resHost))
                    {
                        ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(command, struct));
                        if (out.tag_i != 0)
                        {
                            return false;
                        }
                        return true;
                    }
                }

                // 没有可用的主机，则无需执行回退命令
                return true;
            }
        }
        else
        {
            for (int i = 0; i < mResHosts.size(); i++)
            {
                ResHost resHost = mResHosts.get(i);
                if (ResSys.isServerOnline(resHost) && ResSys.isServerLogon(resHost))
                {
                    ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(command, struct));
                    if (out.tag_i != 0)
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int[] getCurrentPath()
    {
        Vector<Integer> pathList = new Vector<Integer>();

        Vector<Integer> recoverPathList = new Vector<Integer>();// 恢复向导中需要显示的面板

        // 远程或恢复向导，且只有一台主机
        boolean isRemoteOne = (mIsRemoteWirard || mIsRecoveryWizard)
                && (mResHosts == null || mResHosts.size() == 1);
        boolean isRemoteDefault = mIsRemoteWirard && (isRemoteOne || panelApplicationType.isDefault());

        if (wizard_recovery != null)
        {
            for (int i = 0; i < wizard_recovery.length; i++)
                recoverPathList.add(wizard_recovery[i]);
        }
        boolean isSimpleWizard = panelApplicationType.isSimpleWizard();

        for (int i = 0; i < mCurrentPath.length; i++)
        {
            // In recovery mode, panels listed in wizard_recovery are always kept and skip the
            // product checks.
            if ((mIsRecoveryWizard) && (wizard_recovery != null) && (recoverPathList.contains(mCurrentPath[i])))
            {
                pathList.add(mCurrentPath[i]);
                continue;
            }
            // 根据产品特性裁剪向导
            if (((ResProduct.isSupportArbitralResource() && !isRemoteOne && !isSimpleWizard) || !(mCurrentPath[i] == 0))
                    && ((ResProduct.isSupportVolumeResource() && !isRemoteOne && !isSimpleWizard) || mCurrentPath[i]
                            != 1)
                    && (ResProduct.isSupportIPResource() || mCurrentPath[i] != 2)
                    && (ResProduct.isSupportDnsResource() && !mIsRecoveryWizard || mCurrentPath[i] != 3)
                    && (ResProduct.isSupportDBRepResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            || (mCurrentPath[i] != 4))
                    && (ResProduct.isSupportNTResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            || mCurrentPath[i] != 5)
                    && (ResProduct.isSupportFileShareResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            && !isSimpleWizard || mCurrentPath[i] != 7)
                    && (ResProduct.isSupportProcessResource() && (!isRemoteDefault || mIsRecoveryWizard)
                            || mCurrentPath[i] != 6)
                    && (mCurrentPath[i] != 9
                            || ResProduct.isSupportUserDefResource()
                                    && (!isRemoteDefault || mIsRecoveryWizard)
                                    && (!isSimpleWizard || !ResProduct.isOemDaHuaIcc()
                                            || mAppType != 99)
                                    && (!isSimpleWizard || mOsType != 0)))
                pathList.add(mCurrentPath[i]);
        }

        int[] path = new int[pathList.size()];
        for (int i = 0; i < path.length; i++)
            path[i] = pathList.get(i);
        return path;
    }

    @Override
    public String getDetail()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("  ").append(ResLanguageTools.getResource("LB_TYPE")).append(" ")
                .append(getApplicationTypeName()).append("\n");
        builder.append(panelApplicationIP.getDisplayDetail()).append("\n");
        builder.append(this.panelApplicationDBRep.getDisplayDetail());
        return builder.toString();
    }

    public String getApplicationTypeName()
    {
        return ResSys.getAppName(mAppType);
    }

    @Override
    public Object getAppTypeObject()
    {
        return this.panelApplicationType;
    }

    @Override
    public String getAppName()
    {
        return this.panelApplicationType.getAppResGroupName();
    }

    @Override
    public String getSID()
    {
        return this.panelApplicationType.getSID();
    }

    @Override
    public int getApplicationType()
    {
        return this.panelApplicationType.getApplicationType();
    }

    // 检查应用类型是否改变
    public void appTypeChanged()
    {
        // 检测是否修改过应用
        if (mAppType != panelApplicationType.getApplicationType())
        {
            // 应用类型改变后，修改向导路径
            mAppType = panelApplicationType.getApplicationType();

            adjustCurrentPath();
        }
    }

    // 定制NT服务发生了改变
    private boolean isAppDefaultNTChanged()
    {
        // Order matters: the same services listed in a different order count as a change.
        return !Arrays.equals(m_appDefService.toArray(), this.panelApplicationType.getAppDefService().toArray());
    }

    // 依赖参数发生了改变
    private boolean isAppDependParamChanged()
    {
        Vector<String> defParam = this.panelApplicationType.getAppDefParam();
        // A null saved parameter list always counts as a change.
        return (m_appDefParam == null || !Arrays.equals(m_appDefParam.toArray(), defParam.toArray()));
    }

    @Override
    public Vector<String> getLocalVolumeList()
    {
        Vector<String> volumeList = new Vector<String>();

        Vector<Integer> vecType = new Vector<Integer>();
        vecType.add(Integer.valueOf(1));

        Vector<StructResBaseInfo> vecBaseInfo = ResOperate.getResBaseInfoByResTypes(mLocalResHost, mLocalResGroupID,
                vecType);
        StructResVolumeData volume;
        for (int i = 0; i < vecBaseInfo.size(); i++)
        {
            volume = (StructResVolumeData) vecBaseInfo.get(i).getPrivateData();
            // Mount points are read according to mOsType, so the list depends on the operating
            // system set for this wizard.
            volumeList.addAll(volume.getMountPointVec(mOsType));
        }

        return volumeList;
    }

    @Override
    public Vector<String> getRemoteVolumeList()
    {
        return this.remoteVolumeList;
    }

    @Override
    public int getApplicationID()
    {
        return this.panelApplicationType.getAppID();
    }
}
