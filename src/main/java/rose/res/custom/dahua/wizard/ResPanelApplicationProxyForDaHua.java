/*
 * Wraps a single wizard application panel for IP, NT service or user-defined resources and creates
 * those resources on the host through kernel commands. The panel is picked from the resource type
 * of the first entry given to setResBases, so that call must come first; initialize then supplies
 * the host, and commit creates resources in list order. Every created ID is recorded so that
 * rollback can delete it again. The shared append list carries dependencies: each new resource
 * depends on the IDs in it, and each create method leaves its own last-created IDs there for
 * whatever the wizard creates next.
 */
package rose.res.custom.dahua.wizard;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;


public class ResPanelApplicationProxyForDaHua extends AbstractApplicationPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Exactly one of these three panels is built by setResBases, the one matching resType; the
     * other two stay null.
     */
    private ResPanelApplicationIPForDaHua panelApplicationIP;
    private ResPanelApplicationNTServiceForDaHua panelApplicationNTService;
    protected ResPanelApplicationUserDefineForDaHua panelApplicationUserDefine;

    /**
     * Holds the value 0 (IP), 5 (NT service) or 7 (user-defined) once setResBases runs; before
     * that it is 0 but no panel exists yet.
     */
    private int resType;
    private ResPanelManagerForDaHua pnlManager;
    private InterfaceExtOperate extOperate;
    private JPanel pnlMain = new JPanel();
    /**
     * NIC groups created by createIPResource, one per row, kept so that rollback can delete them
     * after the IP resources.
     */
    private Vector<StructNicGroupID> m_nicGroupList = new Vector<StructNicGroupID>();
    /**
     * Target host for every create and upload command; it is set only by initialize, so commit
     * needs initialize to have run first.
     */
    private ResHost mResHost;
    private Vector<StructResGidRid> m_ipList = new Vector<StructResGidRid>();
    /**
     * Dependency list: each resource created here depends on its current IDs, and after a creation
     * step it holds the IDs the next resource or panel should depend on.
     */
    private Vector<StructResID> m_appendList = new Vector<StructResID>();
    /**
     * IP resource IDs from the latest createIPResource call only; it is cleared at the start of
     * each call, unlike m_ipList.
     */
    private Vector<StructResID> m_appendIpList = new Vector<StructResID>();
    private Vector<StructResGidRid> m_alisList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_ntList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_userDefine = new Vector<StructResGidRid>();
    /**
     * IP resources whose delete command was sent during rollback; waitBcastDelResID polls until
     * this becomes empty.
     */
    private Vector<StructResGidRid> vecDeleteRes = new Vector<StructResGidRid>(0);


    /**
     * The step is stored in the inherited field, and pnlMain is left empty until setResBases adds
     * the chosen panel to it.
     */
    public ResPanelApplicationProxyForDaHua(ResPanelManagerForDaHua pnlMgr, InterfaceExtOperate extOperate, int step) {
        this.pnlManager = pnlMgr;
        this.extOperate = extOperate;
        this.step = step;
        setLayout(new BorderLayout());
        this.add(pnlMain);
        pnlMain.setLayout(new BorderLayout());
    }

    /**
     * Stores the host for later commands and passes the host data to whichever panel setResBases
     * built; for types other than 0, 5 and 7 only the host is stored.
     */
    public void initialize(ResHost resHost, Vector<ResHost> resHostVec, String groupName, int appType) {
        mResHost = resHost;
        switch (resType) {
            case 0:
                panelApplicationIP.setTableColume(resHostVec);
                break;
            case 5:
                panelApplicationNTService.initStep(resHost, resHostVec, appType);
                break;
            case 7:
                // The user-defined panel receives an empty string vector as its last argument
                // here.
                panelApplicationUserDefine.initStep(resHost, groupName, appType, resHostVec, new Vector<String>());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkDataValidity(boolean showTipBox) {
        return this.getApplicationPanel().checkDataValidity(showTipBox);
    }

    /**
     * Maps resType to its panel: 0 gives the IP panel, 5 the NT service panel, 7 the user-defined
     * panel, and any other value gives null.
     */
    public AbstractApplicationPanel getApplicationPanel() {
        switch (resType) {
            case 0:
                return panelApplicationIP;
            case 5:
                return panelApplicationNTService;
            case 7:
                return panelApplicationUserDefine;
            default:
                return null;
        }
    }

    /**
     * Only the first entry's type is read, so every entry in the list is taken to be of that same
     * type; the matching panel is built with step 0, loaded with the list and named from the
     * language resources.
     */
    public void setResBases(Vector<StructResBase> list) {
        int resType = list.get(0).getResType();
        this.resType = resType;

        if (resType == 0) {
            this.panelApplicationIP = new ResPanelApplicationIPForDaHua(pnlManager, extOperate, 0);
            this.panelApplicationIP.initDefaultIPRes(list);

            stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_IP");
        } else if (resType == 5) {
            this.panelApplicationNTService = new ResPanelApplicationNTServiceForDaHua(pnlManager, extOperate, 0);
            this.panelApplicationNTService.initDefaultNtRes(list);
            stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_NT");
        } else if (resType == 7) {
            this.panelApplicationUserDefine = new ResPanelApplicationUserDefineForDaHua(pnlManager,
                    extOperate, 0);
            this.panelApplicationUserDefine.initDefaultUserDefRes(list);
            stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_USER_DEFINE");
        }

        // The panel is added to pnlMain and the layout refreshed so that it appears at once.
        pnlMain.add(getApplicationPanel());
        revalidate();
        repaint();
    }

    public int getResType() {
        return this.resType;
    }

    public Vector<Vector<ResObject>> getIPList() {
        // Valid only when resType is 0, because no IP panel is built otherwise.
        return this.panelApplicationIP.getIPList();
    }

    /**
     * Removes entries of m_appendList whose resource ID equals the given one; entries are compared
     * by ID, not by object.
     */
    private void removeAppendIDInList(StructResID resId) {
        for (int i = 0; i < m_appendList.size(); i++) {
            if (m_appendList.get(i).getResourceId() == resId.getResourceId()) {
                m_appendList.remove(i);
            }
        }
    }

    /**
     * Each IP panel row yields one NIC group, one IP resource and an optional alias resource.
     * Element 0 of a row is either the IP resource or an array holding the IP and alias resources,
     * and the remaining elements are NIC groups, one per host. A failure shows an error dialog and
     * returns false right away, and whatever was created up to that point stays in the lists so
     * rollback can remove it.
     */
    public boolean createIPResource(StructRsbGUID resGrpGuid) {
        Vector<Vector<ResObject>> nicList = panelApplicationIP.getIPList();
        m_appendIpList.clear();
        for (int i = 0; i < nicList.size(); i++) {
            StructResGidRid ipResID = null;
            StructResGidRid alisResID = null;
            StructResBase ipRes = null;
            StructResBase alisRes = null;

            StructNicGroup nicGroup = null;
            StructNicGroupID nicGroupID = null;

            Vector<ResObject> nicItem = nicList.get(i);
            ResObject obj = nicItem.get(0);

            if (obj.tag_o instanceof StructResBase)
                ipRes = (StructResBase) obj.tag_o;
            else {
                ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
                alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
            }
            // All NIC groups in row i get the same name, and after the first one is created the
            // others reuse its returned GUID, so the row forms one group across its hosts.
            String nicGroupName = pnlManager.buildNicGroupName(i);
            for (int j = 1; j < nicItem.size(); j++) {
                obj = nicItem.get(j);
                nicGroup = (StructNicGroup) obj.tag_o;

                if (nicGroup != null) {
                    nicGroup.setNicGroupName(nicGroupName);
                    if (nicGroupID != null) {
                        nicGroup.setGroupId(nicGroupID.getNicGroupId());
                    }
                    // Applies only to the first group of a row that has no valid ID of its own: a
                    // new GUID is generated for it.
                    if (null == nicGroup.getGroupId() || !nicGroup.getGroupId().isValid())
                        nicGroup.setGroupId(ResSys.generateGUID());

                    // tag_s lists NIC names separated by ";", in the same order as the ID bytes;
                    // each name is paired with its ID, and creation stops if any of those NICs
                    // already belongs to another group on that host.
                    if (ResProduct.isCheckNicGroup()) {
                        byte[] nicIdList = nicGroup.getNicIdList();
                        String[] nicNameList = obj.tag_s.split(";");
                        Vector<ResObject> nicList2 = new Vector<ResObject>();
                        for (int k = 0; k < nicIdList.length; k++) {
                            nicList2.add(new ResObject(nicNameList[k], nicIdList[k]));
                        }

                        if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr((ResHost) obj.host, nicList2, null)) {
                            return false;
                        }
                    }

                    nicGroup.compareAndFlag(null);
                    ResObject out = ResSys.executeCommand((ResHost) obj.host,
                            new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nicGroup));

                    if (out.tag_i != 0) {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                                ResLanguage.msgbox_create_nic_group_failed.toString(),
                                null,
                                out.tag_i,
                                (ResHost) obj.host));
                        return false;
                    }

                    // The GUID that the kernel returns from the first group creation becomes the
                    // row's group ID and is kept for rollback.
                    if (nicGroupID == null) {
                        nicGroupID = new StructNicGroupID();
                        nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
                        m_nicGroupList.add(nicGroupID);
                    }

                }
            }

            // The IP resource is bound to the row's NIC group, so the row must have created at
            // least one group in the loop above.
            StructResIpData ipData = (StructResIpData) ipRes.getPrivateData();
            ipData.setNicGroupId(nicGroupID.getNicGroupId());
            ipRes.setResGroupGUID(resGrpGuid);

            String resourceName = pnlManager.buildIPResName(i);
            ipRes.setResourceName(resourceName);
            if (ResProduct.isSupportRestartOther())
                ipRes.setRestartOther(true);
            ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES,
                    ipRes));

            if (out.tag_i != 0) {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(),
                        null,
                        out.tag_i,
                        mResHost));
                return false;
            }

            ipResID = (StructResGidRid) out.tag_o;
            // The IP ID is added to the existing append list rather than replacing it, so across
            // rows the list grows to hold every IP (or alias) created here on top of what came in.
            m_ipList.add(ipResID);
            m_appendList.add(ipResID.getResId());
            m_appendIpList.add(ipResID.getResId());

            // The alias depends only on its own IP resource and is set to restart along with it.
            if (alisRes != null) {
                alisRes.setResGroupGUID(resGrpGuid);
                resourceName = pnlManager.buildAlisResName(i);
                alisRes.setResourceName(resourceName);
                if (ResProduct.isSupportRestartOther())
                    alisRes.setRestartOther(true);

                Vector<StructResID> append = new Vector<StructResID>(1, 0);
                append.add(ipResID.getResId());
                alisRes.setDependResIdList(append);
                alisRes.setRestartRelated(true);
                out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, alisRes));

                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(),
                            null,
                            out.tag_i,
                            mResHost));
                    return false;
                }

                alisResID = (StructResGidRid) out.tag_o;
                m_alisList.add(alisResID);
                // Once the alias exists, it takes the IP's place in the append list, so later
                // resources depend on the alias, which in turn depends on the IP.
                removeAppendIDInList(ipResID.getResId());
                m_appendList.add(alisResID.getResId());
            }
        }
        return true;
    }

    /**
     * The service list mixes new service entries, which get default parameters, and existing
     * resource bases that keep their own data. Resources are grouped into levels by priority: each
     * level depends on every resource of the level before it. For example, priorities 1, 1, 2 give
     * two resources that depend on the incoming append list and a third that depends on both of
     * them.
     */
    public boolean createNtResource(StructRsbGUID resGrpGuid) {
        Vector<Object> objList = panelApplicationNTService.getNTServiceList();
        Vector<StructResID> appendList = new Vector<StructResID>();
        int lastPriority = -1;
        if (objList.isEmpty())
            return true;
        for (int i = 0; i < objList.size(); i++) {
            StructResBase resBase = null;
            StructNtServiceInfo ntInfo = null;
            if (objList.get(i) instanceof StructNtServiceInfo) {
                ntInfo = (StructNtServiceInfo) objList.get(i);
            } else {
                resBase = (StructResBase) objList.get(i);
                resBase.setResGroupGUID(resGrpGuid);
            }

            StructResNtServiceData ntService = null;
            String ntName = null;
            // Service entries whose name ResString.isNull reports as null are skipped, while
            // resource bases always go on.
            if (null == ntInfo || !ResString.isNull(ntName = ntInfo.getServiceName()) ) {
                if (resBase == null) {
                    // New entries start from the default parameters for type 5 and new NT service
                    // data.
                    resBase = ResPanelManager.get_resourceDefaultParam(5);
                    ntService = new StructResNtServiceData();
                } else {
                    ntService = (StructResNtServiceData) resBase.getPrivateData();
                }

                if (ntInfo != null) {
                    ntName = ntInfo.getServiceName();
                    resBase.setStartTimeOut(ntInfo.getStartTimeout());
                    resBase.setStopTimeOut(ntInfo.getStopTimeout());
                    ntService.setServiceName(ntName);
                }

                // Only new entries take their priority from the service info; existing resource
                // bases keep theirs, and their name comes from their service data.
                if (ntInfo != null) {
                    resBase.setPriority(ntInfo.getPriority());
                } else {
                    ntName = ntService.getServiceName();
                }

                // Every service resource gets the default restart count and a check interval of 5,
                // whether it is new or existing.
                resBase.setRestartCount((byte) ResConst.defRestartCnt());
                resBase.setCheckInterval(5);

                if (ResProduct.isNTStopKillTimeOut()) {
                    ntService.setKillSrvTimeout(true);
                } else {
                    ntService.setKillSrvTimeout(false);
                }

                resBase.setPrivateData(ntService, (byte) 5);

                String resourceName = pnlManager.buildNTResName(ntName);
                resBase.setResourceName(resourceName);
                resBase.setResGroupGUID(resGrpGuid);
                // Resource ID -1 is set before the create command, so the kernel returns the new
                // ID in the reply.
                resBase.setResourceId(-1);

                // a higher priority starts a new dependency level on the services created so far
                int newPriority = resBase.getPriority();
                // lastPriority starts at -1, so the first resource never starts a new level; an
                // equal or lower priority stays on the current dependency level.
                if (lastPriority != -1 && newPriority > lastPriority) {
                    m_appendList.clear();
                    m_appendList.addAll(appendList);
                    appendList.clear();
                }

                lastPriority = newPriority;
                resBase.setDependResIdList(m_appendList);
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES,
                        resBase));

                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(),
                            null,
                            out.tag_i,
                            mResHost));
                    return false;
                }
                StructResGidRid ntID = (StructResGidRid) out.tag_o;
                m_ntList.add(ntID);
                appendList.add(ntID.getResId());
            }
        }
        // After the loop the append list holds only the IDs of the last priority level, so
        // whatever follows depends on those.
        m_appendList.clear();
        m_appendList.addAll(appendList);
        return true;
    }


    /**
     * Returns false on status 0; any other status shows the create-failed dialog and returns true.
     */
    private boolean isUploadFailed(ResObject out) {
        if (out.tag_i == 0)
            return false;
        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                ResLanguage.msgbox_create_resource_failed.toString(),
                null,
                out.tag_i,
                mResHost));
        return true;
    }

    /**
     * With script templates on, element 1 of each row holds the resource and element 0 supplies
     * the name given to buildScriptResName; without them, element 0 holds the resource. Names are
     * numbered from this panel's start index for type 7 plus the row index, and are applied only
     * when the resource has no name yet.
     */
    public boolean createUserDefineResource(StructRsbGUID resGrpGuid) {
        ResPanelApplicationUserDefine pnlUserDefine = this.panelApplicationUserDefine;
        if (pnlUserDefine.getUserDefineList().size() <= 0) {
            return true;
        }

        Vector<StructResID> dependList = new Vector<StructResID>();

        Vector<Vector<ResObject>> list = pnlUserDefine.getUserDefineList();
        for (int i = 0; i < list.size(); i++) {
            String resourceName = "";
            ResObject obj;
            StructResBase userDefineRes;
            if (!ResProduct.isSupportScriptTemplate()) {
                obj = list.elementAt(i).get(0);
                userDefineRes = ((StructResBase) obj.tag_o);
                resourceName = pnlManager.buildUserDefineResName(pnlManager.getResStartIndex(this,
                        7) + i,
                        userDefineRes);
            } else {
                obj = list.elementAt(i).get(1);
                userDefineRes = ((StructResBase) obj.tag_o);
                StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();

                resourceName = pnlManager.buildScriptResName(list.elementAt(i).get(0).tag_s, userDefineRes.getResourceName(),
                        pnlManager.getResStartIndex(this, 7) + i);
            }
            if (ResString.isNull(userDefineRes.getResourceName()))
                userDefineRes.setResourceName(resourceName);
            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(resGrpGuid);
            // Each resource depends on the current append list, and the dependency-level logic
            // below updates that list between rows.
            userDefineRes.setDependResIdList(m_appendList);

            // Each file upload is checked, and a failed upload stops before the resource is
            // created.
            ResObject out = null;
            // Up to four files are uploaded in this order: agent config, start script, stop
            // script, agent script. Each is tagged with the group GUID first.
            StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
            if (userDef != null && userDef.getAgentConfFile() != null) {
                StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
                agentConfFile.setResGroupID(resGrpGuid);
                out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, agentConfFile));
                if (isUploadFailed(out))
                    return false;
            }

            if (userDef != null && userDef.getStartScriptFile() != null) {
                StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
                startScriptFile.setResGroupID(resGrpGuid);
                out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, startScriptFile));
                if (isUploadFailed(out))
                    return false;
            }

            if (userDef != null && userDef.getStopScriptFile() != null) {
                StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
                stopScriptFile.setResGroupID(resGrpGuid);
                out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, stopScriptFile));
                if (isUploadFailed(out))
                    return false;
            }

            if (userDef != null && userDef.getAgentScriptFile() != null) {
                StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
                agentScriptFile.setResGroupID(resGrpGuid);
                out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, agentScriptFile));
                if (isUploadFailed(out))
                    return false;
            }

            out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES,
                    userDefineRes));

            if (out.tag_i != 0) {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(),
                        null,
                        out.tag_i,
                        mResHost));
                return false;
            }

            m_userDefine.add((StructResGidRid) out.tag_o);

            StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
            dependList.add(redResId);

            // A row's tag_i groups it with its neighbours: if tag_i is 0, or the next row's tag_i
            // differs, the IDs gathered so far become the dependencies of the next row. For
            // example, tags 1, 1, 2 give two rows that depend on the incoming list and a third
            // that depends on both of them, while tags 0, 0 give a chain.
            if (i + 1 < list.size()) {
                ResObject afterObj;
                if (!ResProduct.isSupportScriptTemplate()) {
                    afterObj = list.elementAt(i + 1).get(0);
                } else {
                    afterObj = list.elementAt(i + 1).get(1);
                }
                if (obj.tag_i == 0 || afterObj.tag_i != obj.tag_i) {
                    m_appendList.clear();
                    m_appendList.addAll(dependList);
                    dependList.clear();
                }
            } else {
                // After the last row the append list holds the IDs of the final group.
                m_appendList.clear();
                m_appendList.addAll(dependList);
            }
        }
        return true;
    }

    /**
     * Calls the create method for resType; any other type returns false and creates nothing.
     */
    public boolean commit(StructRsbGUID guid) {
        switch (resType) {
            case 0:
                return createIPResource(guid);

            case 5:
                return createNtResource(guid);

            case 7:
                return createUserDefineResource(guid);
        }
        return false;
    }

    /**
     * Returns the list object itself, so later changes made by the caller and by the create
     * methods affect each other.
     */
    public Vector<StructResID> getAppendIdList() {
        return m_appendList;
    }

    public void setAppendIdList(Vector<StructResID> appendIdList) {
        m_appendList = appendIdList;
    }

    /**
     * Sleeps 500 ms per round and stops once vecDeleteRes is empty or after the 21st sleep, that
     * is after about 10.5 seconds at most.
     */
    private void waitBcastDelResID() {
        int waitTime = 0;
        int maxWaitTime = 20;
        while (!vecDeleteRes.isEmpty()) {
            ResTools.sleep(500);

            if (++waitTime > maxWaitTime)
                break;
        }
    }

    /**
     * Deletes only what the last commit recorded, then clears those lists. For IP, aliases go
     * first because they depend on their IPs, then the IPs, then, after the wait, the NIC groups
     * those IPs used.
     */
    public void rollback() {
        switch (resType) {
            case 0:
                for (int i = 0; i < m_alisList.size(); i++) {
                    pnlManager.sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_alisList.get(i), true);
                }
                m_alisList.clear();

                vecDeleteRes.removeAllElements();
                for (int i = 0; i < m_ipList.size(); i++) {
                    // Only IPs whose delete command succeeded are waited on.
                    if (pnlManager.sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_ipList.get(i), true)) {
                        vecDeleteRes.add(m_ipList.get(i));
                    }
                }

                waitBcastDelResID();

                m_ipList.clear();
                for (int i = 0; i < m_nicGroupList.size(); i++) {
                    pnlManager.sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, m_nicGroupList.get(i), false);
                }
                m_nicGroupList.clear();
                break;

            case 5:
                for (int i = 0; i < m_ntList.size(); i++) {
                    pnlManager.sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_ntList.get(i), true);
                }
                m_ntList.clear();
                break;

            case 7:
                for (int i = 0; i < m_userDefine.size(); i++) {
                    pnlManager.sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, m_userDefine.get(i), true);
                }
                m_userDefine.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Counts from the active panel; any other type counts 0.
     */
    public int getResCnt() {
        switch (resType) {
            case 0:
                return panelApplicationIP.getResCount();

            case 5:
                return panelApplicationNTService.getResCount();

            case 7:
                return panelApplicationUserDefine.getResCount();
            default:
                return 0;
        }
    }

    /**
     * Always asks the user-defined panel, whatever resType is, so it needs type 7.
     */
    public int getResCntByScriptType(int scriptType) {
        return this.panelApplicationUserDefine.getResCntByScriptType(scriptType);
    }
}
