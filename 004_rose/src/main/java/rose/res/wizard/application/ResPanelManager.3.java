package rose.res.wizard.application;
import com.oblenia.util.RoseString;
import java.util.Vector;
import javax.swing.JOptionPane;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Manages the resource panels of the resource wizard.
 */
public class ResPanelManager implements InterfaceResourceWizard {
    private ResPanelApplicationArbitral panelApplicationArbitral; //仲裁盘管理
    private ResPanelApplicationVolume panelApplicationVolume; //卷管理
    protected String m_groupName = ""; //应用名称
    protected Vector<ResHost> mResHosts = null; //创建资源的主机vector
    protected ResHost mResHost = null; //创建资源的一个主机（应该是Master机器）
    protected Vector<StructResID> m_appendList = new Vector<>(); //添加到组的资源级
    private Vector<StructDiskGroupID> m_diskGroupList = new Vector<>(); //卷资源用的磁盘组的列表
    private Vector<StructDiskGroupID> m_arbitralDiskGroupList = new Vector<>(); //添加仲裁资源时临时保存磁盘组的列表
    private Vector<ResObject> m_arbitralModifyList = new Vector<>(); //添加仲裁资源时修改磁盘组的列表
    private Vector<StructResGidRid> m_arbitralList = new Vector<>(); //仲裁资源的列表
    private Vector<StructResGidRid> m_volumeList = new Vector<>(); //卷资源的列表
    protected Vector<StructResBase> typeRoleResourceVector = new Vector<>(); //类型角色插件用的资源列表
    private Vector<StructResGidRid> vecDeleteRes = new Vector<>(0); //删除的资源列表
    protected StructRsbGUID mGuid = null; //一个应用或插件的资源组的GUID
    protected int mOsType; //操作系统类型
    private Vector<String> remoteVolumeList = new Vector<>(); //卷资源的挂载点列表
    protected Vector<StructResBase> recoverRes = new Vector<>(); //应用恢复操作中产生的资源，包括仲裁资源、卷资源等
    protected StructResourceConfig config = new StructResourceConfig(); //用作资源恢复时,统一对比是否是新资源
    protected boolean mIsRecoveryWizard = false;

    /**
     * "UserDefineEx" always uses the plain resName, and the product-specific branches return
     * early. In the MSSQLEX case, a null resName becomes "MSSQLAdvance" and naming continues
     * below. HikRobot naming overrides everything that has not already returned.
     */
    public String buildScriptResName(String appName, String resName){
        if(RoseString.isEqual(appName, "UserDefineEx")){
            //使用 buildResourceName()函数生成脚本资源名称
            return buildResourceName(resName);
        }else{
            if(ResProduct.isGoldWind()){
                //将资源名中的"UserDef"替换为应用名称
                return buildResourceName(resName).replace("UserDef", appName);
            }else if(ResProduct.isOemDaHuaIcc()){
                return buildResourceNameEx(appName + "_" + resName);
            }else if(ResProduct.isSANYZN()){
                String str = "UserDef#" + appName;
                return str;
            }else if(ResProduct.isSuportMSSQLEX() && null == resName){
                resName = "MSSQLAdvance";
            }
        }
        if(ResProduct.isSupportHikRobot()){
            return buildResourceNameEx(appName);
        }
        // With an empty resName the result is just the app name; otherwise it is
        // "appName-resName".
        if(ResString.isNull(resName))
            return buildResourceName(appName);
        return buildResourceName(appName + "-" + resName);
    }
    //构造Plug资源名字函数
    private String buildPlugResName() {
        return buildResourceName("Plug-" + m_groupName);
    }

    //构造FileShare资源名字函数
    private String buildFSResName(String fsName) {
        fsName = ResTools.filtString(fsName, ResConst.nameLimitArr);
        return buildResourceName("FileShare-" + fsName);
    }

    //构造UserDefine资源名字函数
    private String buildUserDefineResName(int index) {
        // Index 0 gives no suffix, and index n gives "#n". For example, group "App" with index 2
        // becomes "App#2".
        return buildResourceName(m_groupName + (index == 0 ? "" : "#" + index));
    }

    //构造数据库复制资源名字函数
    private String buildDBrepResName(int index) {
        return buildResourceName("DBRep-" + m_groupName + (index == 0 ? "" : "#" + index));
    }

    //类型角色插件的资源名称
    private String buildTypeRoleResName(int index) {
        String baseName = "Role";
        int tmpIndex = index;
        String tmpName = baseName + "#" + index;
        while (ResOperate.isExistResource(mResHosts, tmpName)) {
            tmpName = baseName + "#" + tmpIndex++;
        }
        while (isExistResourceRoleType(tmpName)) {
            tmpName = baseName + "#" + tmpIndex++;
        }
        return tmpName;
    }

    private boolean isExistResourceRoleType(String tmpName) {
        for (StructResBase resBase : typeRoleResourceVector) {
            if (ResString.isEqual(tmpName, resBase.getResourceName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from a copy of nodeList, so the caller's list is left unchanged. For each host in
     * vecObj whose server GUID is not matched, the last GUID compared is appended, not the host's
     * own GUID. If the list is empty, guid stays null and nothing is added.
     */
    private Vector<StructRsbGUID> getModifyDiskGroupNodeList(Vector<ResObject> vecObj, Vector<StructRsbGUID> nodeList) {
        Vector<StructRsbGUID> vecGUID = new Vector<>(nodeList);
        boolean isFound = false;
        for (int i = 0; i < vecObj.size(); i++) {
            ResHost resHost = (ResHost) vecObj.get(i).host;
            StructRsbGUID guid = null;
            isFound = false;
            for (int j = 0; j < vecGUID.size(); j++) {
                guid = vecGUID.get(j);
                if (guid.isEqual(resHost.getServerGUID())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound && guid != null) {
                vecGUID.add(guid);
            }
        }
        return vecGUID;
    }

    /*
     *获得新的用于恢复的resourceId，与原有的相比一定不相同
     */
    protected int getNewRecoverResourceId() {
        /*
         * 新的resourceId在int的最大值向小的方向逐次递减
         */
        for (int newResId = Integer.MAX_VALUE; true; newResId--) {
            boolean bFound = false;
            /*
             * 在配置中匹配相同
             */
            for (StructResBase res : config.getResBaseVec(-1)) {
                if (res.getOldRecoverResId() == newResId) {
                    bFound = true;
                    break;
                }
            }
            /*
             * 在已备份池中匹配, 是否已经被分配出去
             */
            {
                for (StructResBase res : recoverRes) {
                    if (res.getOldRecoverResId() == newResId) {
                        bFound = true;
                        break;
                    }
                }

            }
            /*
             * 返回一个未被匹配到的resourceId
             */
            if (!bFound) {
                return newResId;
            }
        }
    }

    private boolean modifySelectDisk(Vector<ResObject> diskList) {
        ResObject out = null;
        for (int k = 0; k < diskList.size(); k++) {
            StructDiskGroup diskGroup = (StructDiskGroup) diskList.get(k).tag_o;
            StructDiskGroup modDiskGroup = new StructDiskGroup();
            StructDiskGroup oldDiskGroup = new StructDiskGroup();
            ResObject modItem = new ResObject();
            ResHost resHost = (ResHost) diskList.get(k).host;
            /* 设置磁盘组属性 */
            modDiskGroup.setArbitralDiskType();
            // Only the first host's entry (k == 0) gets the rebuild flag set to 1; every other
            // host gets 0, the same rule createArbitralResource uses for new disk groups.
            modDiskGroup.setRebuildDisk(0 == k ? 1 : 0);
            modDiskGroup.setDiskGroupName(diskGroup.getDiskGroupName());
            modDiskGroup.setGroupId(diskGroup.getGroupId());
            modDiskGroup.setChkTimeOut(diskGroup.getChkTimeOut());
            modDiskGroup.setStandByMonitor(diskGroup.isStandByMonitor());
            modDiskGroup.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
            modDiskGroup.setHardWareLock(diskGroup.getSupportHardWareLock());
            modDiskGroup.setNodeList(getModifyDiskGroupNodeList(diskList, diskGroup.getNodeList()));
            switch (mOsType) {
                case 0:
                    modDiskGroup.copyArbitralDisk(diskGroup);
                    break;
                default:
                    modDiskGroup.copyArbitralDiskForLinux(diskGroup);
                    break;
            }
            // If the group already exists on this host, it is modified with command 10. Otherwise
            // it is created with command 9. Either way, what is needed to undo it is recorded in
            // m_arbitralModifyList.
            if (ResOperate.isExistDiskGroup(resHost, diskGroup.getDiskGroupName())) {
                // When compareAndFlag reports no difference, nothing is sent and nothing is
                // recorded for rollback on this host.
                if (modDiskGroup.compareAndFlag(diskGroup)) {
                    continue;
                }
                out = ResSys.executeCommand(resHost, new StructResSysCmd(10, modDiskGroup));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_disk_group_failed.toString(),
							null, out.tag_i, resHost));

                    return false;
                }

                /* 设置磁盘组属性 */
                oldDiskGroup.setArbitralDiskType();
                oldDiskGroup.setDiskGroupName(diskGroup.getDiskGroupName());
                oldDiskGroup.setGroupId(diskGroup.getGroupId());
                oldDiskGroup.setChkTimeOut(diskGroup.getChkTimeOut());
                oldDiskGroup.setStandByMonitor(diskGroup.isStandByMonitor());
                oldDiskGroup.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
                oldDiskGroup.setHardWareLock(diskGroup.getSupportHardWareLock());
                oldDiskGroup.setNodeList(diskGroup.getNodeList());
                // The restore entry is filled only when the old and modified groups differ. If
                // they match, modItem stays empty and rollback skips it, because its tag_o is
                // neither a StructDiskGroupID nor a StructDiskGroup.
                if (!oldDiskGroup.compareAndFlag(modDiskGroup)) {
                    modItem.tag_o = oldDiskGroup;
                    modItem.host = resHost;
                }
            } else {
    			// Before creating a group on a host that lacks it, creation is refused if the disk
    			// is already in use there. The message shows the disk id on a Windows cluster and
    			// the device name otherwise.
    			if (ResSys.isDiskUsed(resHost, modDiskGroup, true, mOsType) != null) {
    				ResComponentFactory.showErrorDialog(ResString.convertFormatString(
    						ResLanguage.msgbox_disk_have_been_used.tag_s, new String[]{
								ResSys.isWindowsCluster(mResHost) ? modDiskGroup.getDiskId() : modDiskGroup.getDevName(),
                                ResSys.getServerName(resHost)}));
    				return false;
    			}
                out = ResSys.executeCommand(resHost, new StructResSysCmd(9, modDiskGroup));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_create_disk_group_failed.tag_s);
                    return false;
                }
                // For a newly created group, the object returned by the create command is stored.
                // Rollback deletes it with command 11 when it is a StructDiskGroupID.
                modItem.tag_o = out.tag_o;
                modItem.host = resHost;
            }
            m_arbitralModifyList.add(modItem);
        }
        return true;
    }

    /**
     * @return true－继续，false－中断向导
     */
    protected boolean createArbitralResource() {
        ResObject item = null;
        Vector<Vector<ResObject>> diskList = panelApplicationArbitral.getDiskList();

        if (diskList.isEmpty()) {
            return true;
        }
        StructResBase arbitralRes = null;
        StructDiskGroup diskGroup = null;
        StructResGidRid arbitralResID = null;
        StructDiskGroupID diskGroupID = null;
        ResObject obj = null;
        StructRsbGUID guid = null;

        for (int n = 0; n < diskList.size(); n++) {
            Vector<ResObject> diskItem = diskList.get(n);
            diskGroupID = null;
            // The slot at index 0 is read directly here, even though null slots are skipped below.
            if (((StructDiskGroup) diskItem.get(0).tag_o).isCreateDiskGroup()) {
                /* 拿到第一个不为NULL的磁盘信息 */
                ResHost resHost = null;
                int index = -1;
                for (int i = 0; i < diskItem.size(); i++) {
                    item = diskItem.get(i);
                    if (null != item) {
                        resHost = (ResHost) item.host;
                        index = i;
                        break;
                    }
                }
                if (resHost == null) {
                    return false;
                }

                String diskStr = resHost.getServerName() + " : ";
                if (mOsType == 0) {
                    diskStr += diskItem.get(index).tag_s + "; ";
                } else {
                    diskStr += diskItem.get(index).tag_s + "; ";
                }

                /* 提示将要格式化的磁盘，用户取消时中断 */
                if (ResComponentFactory.showConfirmDialog(ResString.convertFormatString(
                        ResLanguage.msgbox_arbitral_will_format_following_disk.tag_s, new String[]{diskStr}),
                        ResLanguage.msgbox_title_warn.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                    return false;
                }

                String diskGroupName = buildDiskGroupName(n);
                for (int j = 0; j < diskItem.size(); j++) {
                    obj = diskItem.get(j);
                    if (obj != null) {
                        diskGroup = (StructDiskGroup) obj.tag_o;

                        // Only slot 0 requests a rebuild. If slot 0 is null, no host requests a
                        // rebuild.
                        diskGroup.setRebuildDisk(0 == j ? 1 : 0);
                        diskGroup.setDiskGroupName(diskGroupName);
                        if (diskGroup.getGroupId() == null || !diskGroup.getGroupId().isValid()) {
                            diskGroup.setGroupId(ResSys.generateGUID());
                        }
                        // After the first host creates the group, every later host reuses the
                        // returned group id, so all hosts share one disk group id.
                        if (diskGroupID != null) {
                            diskGroup.setGroupId(diskGroupID.getDiskGroupId());
                        }
                        resHost = (ResHost) obj.host;
                        ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(9, diskGroup));
                        if (out.tag_i != 0) {
                            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_disk_group_failed.toString(),
									null, out.tag_i, resHost));
                            return false;
                        }
                        // Only the id from the first successful creation is recorded, so rollback
                        // deletes the group once through that id.
                        if (diskGroupID == null) {
                            diskGroupID = new StructDiskGroupID();
                            diskGroupID.setDiskGroupId((StructRsbGUID) out.tag_o);
                            m_arbitralDiskGroupList.add(diskGroupID);
                        }
                    }
                }
            } else { //如果选择的是现有磁盘
                if (!modifySelectDisk(diskList.get(n))) {
                    return false;
                }

                diskGroupID = new StructDiskGroupID();
                diskGroupID.setDiskGroupId(((StructDiskGroup) diskItem.get(0).tag_o).getGroupId());
            }
            arbitralRes = new StructResBase();
            StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
            arbitralData.setDiskGroupID(diskGroupID.getDiskGroupId());
            arbitralRes.setResGroupGUID(mGuid);
            String resourceName = buildArbitralResName(n);
            arbitralRes.setResourceName(resourceName);
            arbitralRes.setPrivateData(arbitralData, (byte) 9);
            /* 恢复向导中不直接创建资源，只记录待恢复的资源 */
            if (!mIsRecoveryWizard) {
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, arbitralRes));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                arbitralResID = (StructResGidRid) out.tag_o;

                m_arbitralList.add(arbitralResID);
            } else {
                if (diskItem.get(0).tag_l == -1) {
                    arbitralRes.setOldRecoverResId(getNewRecoverResourceId());
                } else {
                    arbitralRes.setOldRecoverResId((int) diskItem.get(0).tag_l);
                }
                recoverRes.add(arbitralRes);
            }

        }
        return true;
    }

    /**
     * Resources are deleted before the disk groups they use. Only resources whose delete command
     * was accepted are waited on through vecDeleteRes. Modified groups are then restored to their
     * saved state, and newly created ones are deleted.
     */
    private void deleteArbitralResource() {
        vecDeleteRes.removeAllElements();
        for (int i = 0; i < m_arbitralList.size(); i++) {
            if (sendRollbackCommand(20, m_arbitralList.get(i), true)) {
                vecDeleteRes.add(m_arbitralList.get(i));
            }
        }
        waitBcastDelResID();
        m_arbitralList.clear();
        for (int i = 0; i < m_arbitralDiskGroupList.size(); i++) {
            sendRollbackCommand(11, m_arbitralDiskGroupList.get(i), false);
        }
        m_arbitralDiskGroupList.clear();
        for (int i = 0; i < m_arbitralModifyList.size(); i++) {
            ResObject obj = m_arbitralModifyList.get(i);
            if (obj.tag_o instanceof StructDiskGroupID) {
                ResSys.executeCommand((ResHost) obj.host, new StructResSysCmd(11, (StructDiskGroupID) obj.tag_o));
            } else if (obj.tag_o instanceof StructDiskGroup) {
                ResSys.executeCommand((ResHost) obj.host, new StructResSysCmd(10, (StructDiskGroup) obj.tag_o));
            }
        }
        m_arbitralModifyList.clear();
    }

    /**
     * @return true－继续，false－中断向导
     */
    protected boolean createVolumeResource() {
        Vector<Vector<ResObject>> volumeList = panelApplicationVolume.getVolumeList();
        remoteVolumeList.clear();
        if (volumeList.isEmpty()) {
            return true;
        }
        StructResBase volumeRes = null;
        StructDiskGroup diskGroup = null;
        StructResGidRid volumeResID = null;
        StructDiskGroupID diskGroupID = null;
        Vector<ResObject> volumeItem = null;
        ResObject obj = null;
        for (int i = 0; i < volumeList.size(); i++) {
            volumeRes = null;
            diskGroup = null;
            volumeResID = null;
            diskGroupID = null;
            volumeItem = volumeList.get(i);
            obj = volumeItem.get(0);
            volumeRes = (StructResBase) obj.tag_o;
            /*
             *构造磁盘组名
			 */
            String diskGroupName = buildDiskGroupName(i);
            for (int j = 1; j < volumeItem.size(); j++) {
                obj = volumeItem.get(j);
                if (obj != null) {
                    diskGroup = (StructDiskGroup) obj.tag_o;
                    diskGroup.setDiskGroupName(diskGroupName);
                    if (diskGroup.getGroupId() == null || !diskGroup.getGroupId().isValid()) {
                        diskGroup.setGroupId(ResSys.generateGUID());
                    }
                    // As with arbitral disks, the group id returned by the first host is forced
                    // onto all later hosts.
                    if (diskGroupID != null) {
                        diskGroup.setGroupId(diskGroupID.getDiskGroupId());
                    }
                    ResObject out = ResSys.executeCommand((ResHost)obj.host, new StructResSysCmd(9, diskGroup));
                    if (out.tag_i != 0) {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_disk_group_failed.toString(),
								null, out.tag_i, (ResHost)obj.host));
                        return false;
                    }
                    if (diskGroupID == null) {
                        diskGroupID = new StructDiskGroupID();
                        diskGroupID.setDiskGroupId((StructRsbGUID) out.tag_o);
                        m_diskGroupList.add(diskGroupID);
                    }
                }
            }
            ((StructResVolumeData) volumeRes.getPrivateData()).setDiskGroupId(diskGroupID.getDiskGroupId());
            remoteVolumeList.addAll(((StructResVolumeData) volumeRes.getPrivateData()).getMountPointVec(mOsType));
            volumeRes.setResGroupGUID(mGuid);

            String resourceName = buildVolumeResName(i);
            
            if (!mIsRecoveryWizard) {
                volumeRes.setResourceName(resourceName);
                ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, volumeRes));
                if (out.tag_i != 0) {
                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                            ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
                    return false;
                }
                volumeResID = (StructResGidRid) out.tag_o;
                m_volumeList.add(volumeResID);
                m_appendList.add(volumeResID.getResId());
            } else {
                // Recovery keeps an existing old id and allocates a new one only when it is -1.
                // The id is still added to m_appendList, so the group lists the resource either
                // way.
                if (volumeRes.getOldRecoverResId() == -1) {
                    volumeRes.setOldRecoverResId(getNewRecoverResourceId());
                }
                m_appendList.add(new StructResID(volumeRes.getOldRecoverResId()));
                recoverRes.add(volumeRes);
            }

        }
        return true;
    }

    /**
     * Resources are deleted before their disk groups, and the method waits on the broadcast for
     * the accepted deletions. Both lists are cleared afterwards, whatever the outcome.
     */
    private void deleteVolumeResource() {
        vecDeleteRes.removeAllElements();
        for (int i = 0; i < m_volumeList.size(); i++) {
            if (sendRollbackCommand(20, m_volumeList.get(i), true)) {
                vecDeleteRes.add(m_volumeList.get(i));
            }
        }
        waitBcastDelResID();
        m_volumeList.clear();
        for (int i = 0; i < m_diskGroupList.size(); i++) {
            sendRollbackCommand(11, m_diskGroupList.get(i), false);
        }
        m_diskGroupList.clear();

    }
}
