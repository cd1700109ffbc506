/*
 * Static helpers for the resource-management UI. They read each host's ResourceCacheImpl and
 * ResSys to filter resources by type or group, and to test whether a resource, disk group or NIC
 * group name is already taken. Other helpers build unique default names, map numeric type and
 * status codes to icons and text, and format summary strings. Cluster-wide checks walk the server
 * vectors supplied by InterfaceExtOperate. A few helpers send commands through
 * ResSys.executeCommand and treat tag_i 0 as success with the payload in tag_o. The class keeps no
 * fields, so every result comes from the caches, the passed vectors or those commands at call
 * time.
 */
package rose.res.sys;

import com.oblenia.util.RoseTools;

import java.awt.Window;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.data.ResourceCacheImpl;
import rose.res.resImage.ResImages;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResAliasData;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructResDNSRecord;
import rose.res.struct.StructResDnsData;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResPlugData;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResSysServiceData;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructRsbGUID;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * 内部动作函数类
 * 
 */
public class ResOperate {

    /**
     * 获取某一个资源的状态信息
     *
     * @param exec
     * @param groupID
     * @param resourceId
     * @return StructResStatus
     */
    public static StructResStatus getResourceStatus(ResHost exec, StructRsbGUID groupID, int resourceId) {
        // The cache is cast to ResourceCacheImpl because the status lookup by group GUID and
        // resource id exists only on that concrete class.
        ResourceCacheImpl resCache = (ResourceCacheImpl) exec.getResourceCache();
        return resCache.getResourceStatus(groupID, resourceId);
    }

    /**
     * Collects resources of one type across all groups of the host, keeping the order of
     * ResSys.getVecBaseInfo. A null or empty host list gives null, but a non-empty list with no
     * match gives an empty vector, so callers must handle both. Example: items of types 0, 1, 0
     * with resType 0 return the first and third items.
     */
    public static Vector<StructResBaseInfo> getResourceList(ResHost resHost, int resType) {
        Vector<StructResBaseInfo> vecResList = ResSys.getVecBaseInfo(resHost);
        if (vecResList == null || vecResList.size() == 0) {
            return null;
        }

        StructResBaseInfo item = null;
        Vector<StructResBaseInfo> vecList = new Vector<StructResBaseInfo>();
        Iterator<StructResBaseInfo> it = vecResList.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item.getResourceType() == resType) {
                vecList.add(item);
            }
        }
        return vecList;
    }

    /**
     * Same filter restricted to one group. A missing base-info list for the group gives null.
     */
    public static Vector<StructResBaseInfo> getResourceListByResGroupID(
            ResHost resHost, StructRsbGUID resGroupID, int resType) {
        StructResBaseInfoList baseInfoList = ResSys.getResBaseInfoList(resHost, resGroupID);
        if (baseInfoList == null) {
            return null;
        }
        Vector<StructResBaseInfo> vecResList = baseInfoList.getResInfoList();
        // A group whose base-info list exists but holds no resources also gives null. A list with
        // resources but none of the wanted type gives an empty vector, as in getResourceList.
        if (vecResList == null || vecResList.size() == 0) {
            return null;
        }

        StructResBaseInfo item = null;
        Vector<StructResBaseInfo> vecList = new Vector<StructResBaseInfo>();
        Iterator<StructResBaseInfo> it = vecResList.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item.getResourceType() == resType) {
                vecList.add(item);
            }
        }
        return vecList;
    }

    /**
     * Finds resources of resType whose private data refers to groupId. Only types 0, 1 and 9 can
     * match. For any other type the loop adds nothing and the result is an empty vector. Null is
     * returned only when getResourceList returned null.
     */
    public static Vector<StructResBaseInfo> getDiskOrNicGroupInUse(
            ResHost resHost, StructRsbGUID groupId, int resType) {
        Vector<StructResBaseInfo> vecResList = getResourceList(resHost, resType);
        if (vecResList == null) {
            return null;
        }

        Vector<StructResBaseInfo> vecResInfoList = new Vector<StructResBaseInfo>();
        Iterator<StructResBaseInfo> it = vecResList.iterator();
        StructResBaseInfo resInfo = null;
        StructResVolumeData volumeRes = null;
        StructResArbitralDiskData arbitralRes = null;
        StructResIpData ipRes = null;
        while (it.hasNext()) {
            resInfo = it.next();
            // The casts below hold because getResourceList has already filtered on this same
            // resType. Type 0 private data is read as IP data and matched by NIC group id. Types 1
            // and 9 are read as volume and arbitral disk data and matched by disk group id.
            if (resType == 0) {
                ipRes = (StructResIpData) resInfo.getPrivateData();
                if (ipRes.getNicGroupId().isEqual(groupId)) {
                    vecResInfoList.add(resInfo);
                }
            } else if (resType == 1) {
                volumeRes = (StructResVolumeData) resInfo.getPrivateData();
                if (volumeRes.getDiskGroupId().isEqual(groupId)) {
                    vecResInfoList.add(resInfo);
                }
            } else if (resType == 9) {
                arbitralRes = (StructResArbitralDiskData) resInfo.getPrivateData();
                if (arbitralRes.getDiskGroupID().isEqual(groupId)) {
                    vecResInfoList.add(resInfo);
                }
            }
        }

        return vecResInfoList;
    }

    /**
     * Checks a disk group name against the host's cached disk group list, fetched with the false
     * flag. A missing or empty list means false. Names are compared through ResString.isEqual, and
     * the first match ends the scan.
     */
    public static boolean isExistDiskGroup(
            ResHost resHost, String diskGroupName) {
        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        StructDiskGroupList diskGroupList = resCacheImpl.getDiskGroupList(false);

        if (diskGroupList == null) {
            return false;
        }

        Vector<StructDiskGroup> vecDiskGroupList = diskGroupList.getDiskGroupList();
        if (vecDiskGroupList == null || vecDiskGroupList.size() == 0) {
            return false;
        }

        for (int j = 0; j < vecDiskGroupList.size(); j++) {
            if (ResString.isEqual(vecDiskGroupList.get(j).getDiskGroupName(),
                    diskGroupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a resource type into the sign used in generated names, then lets the group-aware
     * generator make it unique. Types without a case, such as 2, 12, 13 and 15, get the fixed
     * string "res", which is not checked against existing names.
     */
    public static String getDefaultResourceName(
            ResHost resHost, StructRsbGUID groupID, int resType) {
        switch (resType) {
            case 0:
                return getDefaultResourceName(resHost, groupID, "", "IP");

            case 1:
                return getDefaultResourceName(resHost, groupID, "", "Volume");

            case 3:
                return getDefaultResourceName(resHost, groupID, "", "Alias");

            case 4:
                return getDefaultResourceName(resHost, groupID, "", "FileShare");

            case 5:
                return getDefaultResourceName(resHost, groupID, "", "NT");

            case 6:
                return getDefaultResourceName(resHost, groupID, "", "Process");

            case 7:
                return getDefaultResourceName(resHost, groupID, "", "UserDef");

            case 8:
                return getDefaultResourceName(resHost, groupID, "", "Plug");

            case 9:
                return getDefaultResourceName(resHost, groupID, "", "Arbitral");

            case 10:
                return getDefaultResourceName(resHost, groupID, "", "External");

            case 11:
                return getDefaultResourceName(resHost, groupID, "", "Dns");

            case 14:
                return getDefaultResourceName(resHost, groupID, "", "Sys");

            case 16:
                return getDefaultResourceName(resHost, groupID, "", "DBRep");

        }
        return "res";
    }

    // 获取资源名称
    public static String getDefaultResourceName(
            ResHost resHost, StructRsbGUID groupID, String prefix, String sign) {
        // The counter starts at 1, so the first candidate is always sign#1, for example "IP#1".
        int count = 1;
        // A non-empty prefix gets a "-" joiner. Example: prefix "db" with sign "Volume" gives
        // "db-Volume#1". An empty or null prefix, as judged by ResString.isNull, adds nothing.
        prefix = (!ResString.isNull(prefix)) ? (prefix + "-") : "";
        String resName;
        // Each pass builds a candidate and post-increments the counter, then retries while the
        // name exists in the group. Example: the group already holds IP#1 and IP#2, so IP#1 and
        // IP#2 are rejected and IP#3 is returned. With a null groupID the first candidate is
        // returned without any lookup.
        do {
            resName = prefix + sign + "#" + count++;
        } while ((null != groupID)
                && isExistResource(resHost, groupID, resName));

        return resName;
    }

    /**
     * Same generator, but uniqueness is checked against the caller's name list instead of the
     * cache. The list must be non-null because size() is called on it directly. An empty list
     * returns sign#1 at once.
     */
    public static String getDefaultResourceName(
            ResHost resHost, Vector<String> resNameList, String prefix, String sign) {
        int count = 1;
        prefix = (ResString.isNull(prefix) == false) ? (prefix + "-") : "";
        String resName;
        do {
            resName = prefix + sign + "#" + count++;
        } while ((resNameList.size() != 0)
                && isExistResource(resHost, resNameList, resName));

        return resName;
    }

    /**
     * List-based counterpart of the type-to-sign table above, with the same cases. Unlisted types
     * give "res", which is not checked against the list.
     */
    public static String getDefaultResourceName(
            ResHost resHost, Vector<String> resNameList, int resType) {
        switch (resType) {
            case 0:
                return getDefaultResourceName(resHost, resNameList, "", "IP");

            case 1:
                return getDefaultResourceName(resHost, resNameList, "", "Volume");

            case 3:
                return getDefaultResourceName(resHost, resNameList, "", "Alias");

            case 4:
                return getDefaultResourceName(resHost, resNameList, "", "FileShare");

            case 5:
                return getDefaultResourceName(resHost, resNameList, "", "NT");

            case 6:
                return getDefaultResourceName(resHost, resNameList, "", "Process");

            case 7:
                return getDefaultResourceName(resHost, resNameList, "", "UserDef");

            case 8:
                return getDefaultResourceName(resHost, resNameList, "", "Plug");

            case 9:
                return getDefaultResourceName(resHost, resNameList, "", "Arbitral");

            case 10:
                return getDefaultResourceName(resHost, resNameList, "", "External");

            case 11:
                return getDefaultResourceName(resHost, resNameList, "", "Dns");

            case 14:
                return getDefaultResourceName(resHost, resNameList, "", "Sys");

            case 16:
                return getDefaultResourceName(resHost, resNameList, "", "DBRep");

        }
        return "res";
    }

    /**
     * True as soon as any host in the vector has a disk group with this name. A null or empty
     * vector gives false, and hosts after the first match are not queried.
     */
    public static boolean isExistDiskGroup(
            Vector<ResHost> srvList, String diskGroupName) {
        if (srvList == null || srvList.size() == 0) {
            return false;
        }

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistDiskGroup(srvList.get(i), diskGroupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the names of one group, as returned by the cache's getResNameListByGroupID. A
     * null group, or a group with no names, gives false.
     */
    public static boolean isExistResource(
            ResHost resHost, StructRsbGUID groupID, String resName) {
        if (groupID == null) {
            return false;
        }

        ResourceCacheImpl resCache = (ResourceCacheImpl) resHost.getResourceCache();
        Vector<String> vecResource = resCache.getResNameListByGroupID(groupID);
        if (vecResource == null || vecResource.size() == 0) {
            return false;
        }

        String resource = null;
        for (int i = 0; i < vecResource.size(); i++) {
            resource = vecResource.get(i);
            if (ResString.isEqual(resource, resName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the group variant, this searches every resource name the host's cache returns from
     * getAllResourceList, so a name used in any group counts as taken.
     */
    public static boolean isExistResource(ResHost resHost, String resName) {
        ResourceCacheImpl resCache = (ResourceCacheImpl) resHost.getResourceCache();
        Vector<String> vecResource = resCache.getAllResourceList();
        if (vecResource == null || vecResource.size() == 0) {
            return false;
        }

        String resource = null;
        for (int i = 0; i < vecResource.size(); i++) {
            resource = vecResource.get(i);
            if (ResString.isEqual(resource, resName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any host in the vector already uses the name in any of its groups. A null or empty
     * vector gives false.
     */
    public static boolean isExistResource(
            Vector<ResHost> srvList, String resourceName) {
        if (srvList == null || srvList.size() == 0) {
            return false;
        }

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistResource(srvList.get(i), resourceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host argument is never read. The result depends only on whether resName appears in
     * resNameList, compared with ResString.isEqual. A null or empty list gives false.
     */
    public static boolean isExistResource(
            ResHost resHost, Vector<String> resNameList, String resName) {

        Vector<String> vecResource = resNameList;
        if (vecResource == null || vecResource.size() == 0) {
            return false;
        }

        String resource = null;
        for (int i = 0; i < vecResource.size(); i++) {
            resource = vecResource.get(i);
            if (ResString.isEqual(resource, resName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The per-host check ignores its host. So once srvList has at least one entry, the result
     * equals a single search of resNameList, repeated once per host. A null or empty srvList still
     * gives false even when the name is in the list.
     */
    public static boolean isExistResource(
            Vector<ResHost> srvList, Vector<String> resNameList, String resourceName) {
        if (srvList == null || srvList.size() == 0) {
            return false;
        }

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistResource(srvList.get(i), resNameList, resourceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any host in the vector has a NIC group with this name. A null or empty vector gives
     * false.
     */
    public static boolean isExistNicGroup(
            Vector<ResHost> srvList, String nicGroupName) {
        if (srvList == null || srvList.size() == 0) {
            return false;
        }

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistNicGroup(srvList.get(i), nicGroupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the disk-group variant, a null host is accepted here and gives false. The cached NIC
     * group list is fetched with the false flag, and names are compared with ResString.isEqual.
     */
    public static boolean isExistNicGroup(
            ResHost resHost, String nicGroupName) {
        if (resHost == null) {
            return false;
        }

        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        StructNicGroupList nicGroupList = resCacheImpl.getNicGroupList(false);

        if (nicGroupList == null) {
            return false;
        }

        Vector<StructNicGroup> vecNicGroupList = nicGroupList.getNicGroupList();
        if (vecNicGroupList == null || vecNicGroupList.size() == 0) {
            return false;
        }

        for (int j = 0; j < vecNicGroupList.size(); j++) {
            if (ResString.isEqual(vecNicGroupList.get(j).getNicGroupName(),
                    nicGroupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the extension interface, which shows the remote file chooser. The result is
     * whatever extOperate returns for this host and starting path.
     */
    public static String showRemoteFile(
            Window parent, InterfaceExtOperate extOperate, ResHost host,
            String defaultPath) {
        return extOperate.showRemoteFile(parent, host, defaultPath);
    }

    /**
     * Directory counterpart of showRemoteFile, also delegated to extOperate unchanged.
     */
    public static String showRemoteDir(Window parent,
                                       InterfaceExtOperate extOperate, ResHost host, String defaultPath) {
        return extOperate.showRemoteDir(parent, host, defaultPath);
    }

    /**
     * Picks a tree icon with an outer switch on status and an inner switch on type. Types 5 and 14
     * share the NT-service icons, types 7 and 13 share the user-define icons, and statuses 3 and
     * 11 both use the online-normal set. Any other type, or any other status, leaves icon null.
     * Example: type 14 with status 7 gives icon_view_tree_nt_service_res_offline_pending. Type 2
     * or 12 gives null for every status.
     */
    public static Icon getResourceIcon(int resType, int resStatus) {
        Icon icon = null;

        // Each status case must end in break. Otherwise an unmatched inner type would fall into
        // the next status case and could overwrite the icon.
        switch (resStatus) {
            case 0:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_config_error;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_config_error;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_config_error;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_config_error;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_config_error;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_config_error;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_config_error;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_config_error;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_config_error;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_config_error;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_config_error;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_config_error;
                        break;
                }
                break;

            case 1:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_error;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_error;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_error;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_error;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_error;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_error;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_error;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_error;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_error;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_error;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_error;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_error;
                        break;
                }

                break;

            case 2:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_auto_recovery;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_auto_recovery;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_auto_recovery;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_auto_recovery;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_auto_recovery;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_auto_recovery;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_auto_recovery;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_auto_recovery;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_auto_recovery;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_auto_recovery;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_auto_recovery;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_auto_recovery;
                        break;
                }
                break;

            case 3:
            // Status 11 is drawn exactly like status 3, and getResourceStatusStr likewise reports
            // both as "Online-Normal".
            case 11:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_online_normal;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_online_normal;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_online_normal;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_online_normal;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_online_normal;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_online_normal;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_online_normal;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_online_normal;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_online_normal;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_online_normal;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_online_normal;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_online_normal;
                        break;
                }
                break;

            case 4:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_online_pending;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_online_pending;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_online_pending;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_online_pending;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_online_pending;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_online_pending;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_online_pending;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_online_pending;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_online_pending;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_online_pending;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_online_pending;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_online_pending;
                        break;
                }
                break;

            case 5:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_online_config_part_ok;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_online_config_part_ok;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_online_config_part_ok;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_online_config_part_ok;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_online_config_part_ok;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_online_config_part_ok;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_online_config_part_ok;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_online_config_part_ok;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_online_config_part_ok;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_online_config_part_ok;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_online_config_part_ok;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_online_config_part_ok;
                        break;
                }
                break;

            case 6:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_offline_normal;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_offline_normal;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_offline_normal;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_offline_normal;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_offline_normal;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_offline_normal;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_offline_normal;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_offline_normal;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_offline_normal;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_offline_normal;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_offline_normal;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_offline_normal;
                        break;
                }
                break;

            case 7:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_offline_pending;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_offline_pending;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_offline_pending;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_offline_pending;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_offline_pending;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_offline_pending;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_offline_pending;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_offline_pending;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_offline_pending;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_offline_pending;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_offline_pending;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_offline_pending;
                        break;
                }
                break;

            case 8:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_temp_stop;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_temp_stop;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_temp_stop;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_temp_stop;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_temp_stop;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_temp_stop;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_temp_stop;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_temp_stop;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_temp_stop;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_temp_stop;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_temp_stop;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_temp_stop;
                        break;
                }
                break;

            case 9:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_detached;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_detached;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_detached;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_detached;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_detached;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_detached;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_detached;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_detached;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_detached;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_detached;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_detached;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_detached;
                        break;
                }
                break;

            case 10:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_online_abnormal;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_online_abnormal;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_online_abnormal;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_online_abnormal;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_online_abnormal;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_online_abnormal;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_online_abnormal;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_online_abnormal;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_online_abnormal;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_online_abnormal;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_online_abnormal;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_online_abnormal;
                        break;
                }
                break;

            // Status 12 uses the temp_stop_standby icons, while getResourceStatusStr describes the
            // same status as "Online-Standby".
            case 12:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_temp_stop_standby;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_temp_stop_standby;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_temp_stop_standby;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_temp_stop_standby;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_temp_stop_standby;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_temp_stop_standby;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_temp_stop_standby;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_temp_stop_standby;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_temp_stop_standby;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_temp_stop_standby;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_temp_stop_standby;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_temp_stop_standby;
                        break;
                }
                break;

            // Status 13 has icons but no text in getResourceStatusStr, which returns "" for it.
            case 13:
                switch (resType) {
                    case 0:
                        icon = ResImages.icon_view_tree_ip_res_await;
                        break;

                    case 1:
                        icon = ResImages.icon_view_tree_volume_res_await;
                        break;

                    case 3:
                        icon = ResImages.icon_view_tree_alias_res_await;
                        break;

                    case 4:
                        icon = ResImages.icon_view_tree_file_share_res_await;
                        break;

                    case 5:
                    case 14:
                        icon = ResImages.icon_view_tree_nt_service_res_await;
                        break;

                    case 6:
                        icon = ResImages.icon_view_tree_process_res_await;
                        break;

                    case 7:
                    case 13:
                        icon = ResImages.icon_view_tree_user_define_res_await;
                        break;

                    case 8:
                        icon = ResImages.icon_view_tree_plug_res_await;
                        break;

                    case 9:
                        icon = ResImages.icon_view_tree_arbitral_res_await;
                        break;

                    case 10:
                        icon = ResImages.icon_view_tree_external_res_await;
                        break;

                    case 11:
                        icon = ResImages.icon_view_tree_dns_res_await;
                        break;

                    case 16:
                        icon = ResImages.icon_view_tree_db_rep_res_await;
                        break;
                }
                break;
        }

        return icon;
    }

    /**
     * Status code to display text. The type matters only for status 10, where type 16 gets its own
     * message. Example: (16, 10) gives "Data difference is too large" and (0, 10) gives
     * "Online-Abnormal". Statuses 13 and above, and negative ones, return the empty string.
     */
    public static String getResourceStatusStr(int resType, int resStatus) {
        switch (resStatus) {
            case 0:
                return "Config-Error";

            case 1:
                return "Error";

            case 2:
                return "Auto-Revocer";

            case 3:
            case 11:
                return "Online-Normal";

            case 4:
                return "Online-Pending";

            case 5:
                return "Config-Part-Ok";

            case 6:
                return "Offline-Normal";

            case 7:
                return "Offline-Pending";

            case 8:
                return "Temp-Stop";

            case 9:
                return "Detached";

            case 10:
                if (resType == 16) {
                    return "Data difference is too large";
                }
                return "Online-Abnormal";

            case 12:
                return "Online-Standby";

            default:
                break;
        }
        return "";
    }

    /**
     * Builds the one-line summary shown for a resource, chosen by its type. The host is optional
     * and is only used to look up NIC or disk group names. Types with no case, such as 2, 10 and
     * 12, print the type to standard output and return null rather than "". Type 8 returns the
     * plug data string directly without the buffer.
     */
    public static String getResourceListValue(
            StructResBaseInfo resBaseInfo, ResHost resHost) {
        StringBuffer buff = new StringBuffer();
        int resType = resBaseInfo.getResourceType();

        switch (resType) {
            case 0:
                StructResIpData IPRes = (StructResIpData) resBaseInfo.getPrivateData();
                // IP family 0 skips the address. Family 1 prints the active IPv4 address and the
                // mask that ResTools.prefix2mask derives from the prefix length. Any other
                // non-zero family prints the IPv6 address followed by the bare prefix length.
                if (IPRes.getIPFamify() != 0) {
                    if (IPRes.getIPFamify() == 1) {
                        buff.append(ResTools.toIPString(IPRes.getActiveIp4Address())
                                + " / "
                                + ResTools.toIPString(ResTools.prefix2mask(IPRes.getPrefixLen())));
                    } else {
                        buff.append(RoseTools.ip62str(IPRes.getIPAddr().getInet6().getIpAddress())
                                + " / " + Integer.toString(IPRes.getPrefixLen()));
                    }
                }

                // The NIC group name is appended right after the address with no separator. It
                // only appears when a host is given and that host's cache knows the group.
                if (resHost != null) {
                    ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
                    StructNicGroupList nicGroupList = resCacheImpl.getNicGroupList(false);
                    if (nicGroupList != null) {
                        StructNicGroup nicGroup = nicGroupList.getNicGroup(IPRes.getNicGroupId());
                        if (nicGroup != null) {
                            buff.append(nicGroup.getNicGroupName());
                        }
                    }
                }

                return buff.toString();

            case 1:
                StructResVolumeData volumeRes = (StructResVolumeData) resBaseInfo.getPrivateData();

                // The disk group name, followed by "; ", is added before the mount points only
                // when a host is given and its cached list holds the group. Otherwise the text is
                // just the mount point list.
                if (resHost != null) {
                    StructDiskGroupList diskGrouplist = ResSys.getDiskGroupList(resHost);
                    if (diskGrouplist != null) {
                        StructDiskGroup diskGroup = diskGrouplist.getDiskGroup(volumeRes.getDiskGroupId());
                        if (diskGroup != null) {
                            buff.append(diskGroup.getDiskGroupName() + "; ");
                        }
                    }
                }

                buff.append(volumeRes.getMountPointList());
                return buff.toString();

            case 3:
                StructResAliasData aliasRes = (StructResAliasData) resBaseInfo.getPrivateData();
                buff.append(aliasRes.getAliasName());
                return buff.toString();

            case 4:
                StructResFsData fileShareRes = (StructResFsData) resBaseInfo.getPrivateData();
                buff.append(fileShareRes.getFileShareName() + " ; "
                        + fileShareRes.getFileSharePath());
                return buff.toString();

            case 5:
                StructResNtServiceData ntServiceRes = (StructResNtServiceData) resBaseInfo.getPrivateData();
                buff.append(ntServiceRes.getServiceName());
                return buff.toString();

            case 6:
                StructResProcessData processRes = (StructResProcessData) resBaseInfo.getPrivateData();
                Vector<StructProcessInfo> vecProcessInfo = processRes.getProcessInfoList();
                // Process names are joined with " ; " and no trailing separator. Example: names a
                // and b give "a ; b", and an empty process list gives "". The list is read without
                // a null check.
                for (int i = 0; i < vecProcessInfo.size(); i++) {
                    buff.append(vecProcessInfo.get(i).getProcessName());
                    if (i != vecProcessInfo.size() - 1) {
                        buff.append(" ; ");
                    }
                }
                return buff.toString();

            case 7:
            case 13:
                String strScript;
                StructResUserDefData userDefineRes = (StructResUserDefData) resBaseInfo.getPrivateData();
                Vector<Short> portList = userDefineRes.getTCPPortList();
                // Port lists appear only when non-empty. "TCP:" and "UDP:" parts follow each other
                // directly. The start and stop scripts each get a trailing " ; ", while the agent
                // script is appended last without one.
                if (portList != null && portList.size() > 0) {
                    buff.append("TCP:");
                    buff.append(userDefineRes.getTCPPortListStr());
                }
                portList = userDefineRes.getUDPPortList();
                if (portList != null && portList.size() > 0) {
                    buff.append("UDP:");
                    buff.append(userDefineRes.getUDPPortListStr());
                }
                
                strScript = userDefineRes.getStartScript();
                if (!ResString.isNull(strScript)) {
                    buff.append(strScript + " ; ");
                }
                strScript = userDefineRes.getStopScript();
                if (!ResString.isNull(strScript)) {
                    buff.append(strScript + " ; ");
                }
                strScript = userDefineRes.getAgentScript();
                if (!ResString.isNull(strScript)) {
                    buff.append(strScript);
                }
                return buff.toString();

            case 8:
                StructResPlugData plugRes = (StructResPlugData) resBaseInfo.getPrivateData();
                return plugRes.getResPlugDataList();

            case 9:
                StructResArbitralDiskData arbitralData = (StructResArbitralDiskData) resBaseInfo.getPrivateData();
                // Only the disk group name with a trailing "; " is shown. Without a host, or when
                // the group is not in the host's cached list, the result is "".
                if (resHost != null) {
                    StructDiskGroupList diskGrouplist = ResSys.getDiskGroupList(resHost);
                    if (diskGrouplist != null) {
                        StructDiskGroup diskGroup = diskGrouplist.getDiskGroup(arbitralData.getDiskGroupID());
                        if (diskGroup != null) {
                            buff.append(diskGroup.getDiskGroupName() + "; ");
                        }
                    }
                }
                return buff.toString();

            case 11:
                StructResDnsData dnsData = (StructResDnsData) resBaseInfo.getPrivateData();
                Vector<StructResDNSRecord> recordList = dnsData.getResDnsRecord();
                // Domain names of all DNS records are joined with " ; " in record order, with no
                // trailing separator.
                for (int i = 0; i < recordList.size(); i++) {
                    buff.append(recordList.get(i).getDomainName());
                    if (i != recordList.size() - 1) {
                        buff.append(" ; ");
                    }
                }
                return buff.toString();

            case 14:
                StructResSysServiceData ntServiceRes1 = (StructResSysServiceData) resBaseInfo.getPrivateData();
                buff.append(ntServiceRes1.getServiceName());
                return buff.toString();
                
            case 16:
                StructResDBRepData dbRepData = (StructResDBRepData) resBaseInfo.getPrivateData();
                String dbParam = dbRepData.getDbEnvData();
                if (!ResString.isNull(dbParam)) {
                    // The environment data is read as key=value lines. Blank lines, and lines with
                    // an empty value after trimming, are skipped. Because split("=") cuts at every
                    // "=", only the text between the first and second "=" is kept. Example:
                    // "REP_DB_DATAPATH=/a=b" yields "/a".
                    String[] lines = dbParam.split("\n");
                    String dbServiceName = "";
                    String dbPath = "";
                    for (String line : lines) {
                        if (ResString.isNull(line.trim())) {
                            continue;
                        }
                        String[] lineContent = line.trim().split("=");
                        String key = lineContent[0].trim();
                        String value = "";
                        if (lineContent.length > 1 && !ResString.isNull(lineContent[1].trim())) {
                            value = lineContent[1].trim();
                        } else {
                            continue;
                        }
                        // REP_DB_SERVICE is used only when ResProduct.isHikAbroadNormalLevel() is
                        // true. Otherwise only the data path can be shown.
                        if (ResProduct.isHikAbroadNormalLevel() && ResString.isEqual(key, "REP_DB_SERVICE")) {
                            dbServiceName = value;
                        }
                        if (ResString.isEqual(key, "REP_DB_DATAPATH")) {
                            dbPath = value;
                        }
                        // The scan stops early once both values are found. If a key repeats before
                        // that, the later value replaces the earlier one.
                        if (!ResString.isNull(dbServiceName) && !ResString.isNull(dbPath)) {
                            break;
                        }
                    }
                    // the service name, if known, takes precedence over the data path
                    if (!ResString.isNull(dbServiceName)) {
                        buff.append(dbServiceName);
                    } else if (!ResString.isNull(dbPath)) {
                        buff.append(dbPath);
                    }
                }
                return buff.toString();

            default:
                // Unhandled types are logged and then fall out of the switch, which gives the null
                // return below.
                System.out.println("type : " + resType);
                break;
        }

        return null;
    }

    /**
     * 通过某一个资源的依赖id在vector中查找所有依赖此资源的资源
     *
     * @param vecResList
     * @param resId
     * @return Vector<StructResBaseInfo>
     */
    public static Vector<StructResBaseInfo> getDepentResourceList(
            Vector<StructResBaseInfo> vecResList, int resId) {
        // Returns every resource whose dependency-id list contains resId, in input order. A null
        // or empty input gives null, not an empty vector. The int is boxed for contains, so ids
        // are matched by Integer.equals, and each item's dependency list must be non-null.
        if (vecResList == null || vecResList.size() == 0) {
            return null;
        }

        StructResBaseInfo item = null;
        Vector<StructResBaseInfo> vecList = new Vector<StructResBaseInfo>();
        Vector<Integer> vecDependIdList = null;

        Iterator<StructResBaseInfo> it = vecResList.iterator();
        while (it.hasNext()) {
            item = it.next();
            vecDependIdList = item.getDependResIdList();
            if (vecDependIdList.contains(resId)) {
                vecList.add(item);
            }
        }
        return vecList;
    }

    public static Vector<StructResBaseInfo> getDepentResourceList(
            ResHost resHost, int resId) {
        // Searches all resources of all groups in the host's cache. The cache's base-info vector
        // can be null or empty, and then the result is null.
        return getDepentResourceList(getResourceInfoList(resHost), resId);
    }

    private static Vector<StructResBaseInfo> getResourceInfoList(ResHost resHost) {
        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        return resCacheImpl.getVecBaseInfo();
    }

    /**
     * Asks the servers in extOperate's order and returns the first NIC group matching groupID.
     * Null hosts and hosts without a NIC group list are skipped. The result is null when the
     * server list is missing or empty, or when no host knows the group.
     */
    public static StructNicGroup getNicGroup(InterfaceExtOperate extOperate, StructRsbGUID groupID) {
        StructNicGroup nic = null;
        Vector<ResHost> serverList = extOperate.getServerVector();
        if (serverList == null || serverList.size() == 0) {
            return null;
        }
        ResHost resHost = null;
        for (int i = 0; i < serverList.size(); i++) {
            resHost = serverList.get(i);
            if (resHost == null) {
                continue;
            }
            StructNicGroupList nicGroupList = ResSys.getNicGroupList(resHost, false);
            if (nicGroupList == null) {
                continue;
            }
            nic = nicGroupList.getNicGroup(groupID);
            if (nic != null) {
                return nic;
            }
        }

        return nic;
    }

    /**
     * Same search for a disk group, done through getDiskGroup(ResHost, StructRsbGUID) on each
     * non-null server in order. The first hit is returned, and null if none.
     */
    public static StructDiskGroup getDiskGroup(InterfaceExtOperate extOperate, StructRsbGUID groupID) {
        StructDiskGroup disk = null;
        Vector<ResHost> serverList = extOperate.getServerVector();
        if (serverList == null || serverList.size() == 0) {
            return null;
        }
        ResHost resHost = null;
        for (int i = 0; i < serverList.size(); i++) {
            resHost = serverList.get(i);
            if (resHost == null) {
                continue;
            }
            disk = getDiskGroup(resHost, groupID);
            if (disk != null) {
                return disk;
            }
        }

        return disk;
    }

    /**
     * Wraps each server for UI lists: tag_s holds the server name and host holds the ResHost
     * itself. A null server vector gives a new empty vector.
     */
    public static Vector<ResObject> getServerList(InterfaceExtOperate extOperate) {
        Vector<ResHost> srvList = extOperate.getServerVector();
        Vector<ResObject> list = new Vector<ResObject>();
        if (srvList == null) {
            return new Vector<ResObject>();
        }

        for (int i = 0; i < srvList.size(); i++) {
            ResObject item = new ResObject();
            item.tag_s = srvList.get(i).getServerName();
            item.host = srvList.get(i);
            list.add(item);
        }
        return list;
    }

    /**
     * Reads the group status straight from the host's cache, with no command sent.
     */
    public static StructResGroupStatus getResourceGroupStatus(
            ResHost resHost, StructRsbGUID groupId) {
        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        return resCacheImpl.getResGroupStatus(groupId);
    }

    /**
     * Only hosts that are online and logged on are asked. A failed command or an offline host does
     * not count against the result, so an empty vector or a cluster with every host offline gives
     * true. KERNEL_CMD_GET_CLUSTER_ACCOUNT is expected to return the cluster account in tag_o on success.
     */
    public static boolean isAllServerIgnoreArbitral(Vector<ResHost> vecServer) {
        ResHost resHost = null;
        ResObject out = null;
        StructClusterAccount clusterAccount = null;
        for (int i = 0; i < vecServer.size(); i++) {
            resHost = vecServer.get(i);
            if (ResSys.isServerOnline(resHost)
                    && ResSys.isServerLogon(resHost)) {
                out = ResSys.executeCommand(resHost, new StructResSysCmd(
                        ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, null));
                // A failed command leaves this host out of the decision. Only a successful reply
                // whose account disallows running without arbitral makes the result false, and
                // that stops the loop before any later hosts are asked.
                if (out.tag_i == 0) {
                    clusterAccount = (StructClusterAccount) out.tag_o;
                    if (!clusterAccount.isAllowNoArbitral()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Looks up the cached status using the resource's own group id and resource id. The value can
     * be passed to getResourceIcon or getResourceStatusStr.
     */
    public static int getResStatus(
            ResHost resHost, StructResBaseInfo resBaseInfo) {
        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        return resCacheImpl.getResStatus(
                resBaseInfo.getResGroupId(), resBaseInfo.getResourceId());
    }

    /**
     * Matches groups by GUID through isEqual. The vector must be non-null. An empty vector gives
     * false.
     */
    public static boolean isExistSameDiskGroup(
            Vector<StructDiskGroup> vec, StructRsbGUID groupId) {
        for (int i = 0; i < vec.size(); i++) {
            if (vec.get(i).getGroupId().isEqual(groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * NIC-group counterpart of isExistSameDiskGroup, with the same GUID matching and the same
     * non-null requirement.
     */
    public static boolean isExistSameNicGroup(
            Vector<StructNicGroup> vec, StructRsbGUID groupId) {
        for (int i = 0; i < vec.size(); i++) {
            if (vec.get(i).getGroupId().isEqual(groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cached disk group list is dereferenced directly. This requires the host's cache to
     * return a list here, and a list whose inner vector is non-null.
     */
    public static boolean isExistSameDiskGroupInResHost(
            ResHost resHost, StructRsbGUID diskGroupId) {
        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        StructDiskGroupList diskGroupList = resCacheImpl.getDiskGroupList(false);
        if (isExistSameDiskGroup(diskGroupList.getDiskGroupList(), diskGroupId)) {
            return true;
        }
        return false;
    }

    /**
     * @param extOperate
     * @return 0: windows; 1: unix; 2: solaris; otherwise 16
     */
    public static int getClusterOsType(InterfaceExtOperate extOperate) {
        // The checks run in a fixed order, so if extOperate reported several cluster kinds,
        // Windows would win over Unix and Unix over Solaris.
        if (extOperate.isWindowsCluster()) {
            return 0;
        } else if (extOperate.isUnixCluster()) {
            return 1;
        } else if (extOperate.isSolarisCluster()) {
            return 2;
        }
        return 16;
    }
    
    /**
     * getServerVector is called twice, once for the null check and once for the size. A null
     * vector counts as zero servers.
     */
    public static int getServerCount(InterfaceExtOperate extOperate) {
        if (extOperate.getServerVector() == null) {
            return 0;
        }
        return extOperate.getServerVector().size();
    }

    /**
     * Cluster-wide user checks hand the full cluster server vector to ResSys. With no vector the
     * answer is false.
     */
    public static boolean isClusterExistMonitorUser(InterfaceExtOperate extOperate) {
        if (extOperate.getClusterAllServer() == null) {
            return false;
        }
        return ResSys.isHasMonitorUser(extOperate.getClusterAllServer());
    }

    public static boolean isClusterExistEngineerUser(InterfaceExtOperate extOperate) {
        if (extOperate.getClusterAllServer() == null) {
            return false;
        }
        return ResSys.isHasEngineerUser(extOperate.getClusterAllServer());
    }

    /**
     * True when ResSys reports any pending server in the cluster vector. False when extOperate has
     * no vector.
     */
    public static boolean isExistServerUnitPending(InterfaceExtOperate extOperate) {
        if (extOperate.getClusterAllServer() == null) {
            return false;
        }
        return ResSys.isServerPending(extOperate.getClusterAllServer());
    }

    /**
     * Converts the cluster's servers to ResObject entries through ResSys. A null vector becomes a
     * new empty vector rather than null.
     */
    public static Vector<ResObject> getClusterAllServer(InterfaceExtOperate extOperate) {
        if (extOperate.getClusterAllServer() == null) {
            return new Vector<ResObject>();
        }
        return ResSys.getResObjectSrvListByServerList(extOperate.getClusterAllServer());
    }

    /**
     * The three predicates test the codes returned by getClusterOsType: 0, 1 and 2.
     */
    public static boolean isWindowsCluster(int osType) {
        return (osType == 0);
    }

    public static boolean isUnixCluster(int osType) {
        return (osType == 1);
    }

    public static boolean isSolarisCluster(int osType) {
        return (osType == 2);
    }

    /**
     * Takes the OS type from the first entry only, whose host field must hold a ResHost. A null or
     * empty list gives 16, the same fallback getClusterOsType uses.
     */
    public static int getOSType(Vector<ResObject> serverList) {
        if (serverList == null || serverList.isEmpty()) {
            return 16;
        }

        ResHost resHost = (ResHost) serverList.get(0).host;
        return resHost.getOSType();
    }

    /**
     * Appends the resource-specific part to the wizard help base from extOperate. A null
     * extOperate gives null. If the base itself were null, Java string concatenation would yield
     * "null" followed by res.
     */
    public static String getResWizardHelpPage(InterfaceExtOperate extOperate,
                                              String res) {
        if (extOperate == null) {
            return null;
        }

        String str = extOperate.getAppWizardHelpPage();
        return str + res;
    }

    /**
     * Same construction as getResWizardHelpPage, using the disk-group wizard base.
     */
    public static String getDiskGroupWizardHelpPage(InterfaceExtOperate extOperate,
                                                    String res) {
        if (extOperate == null) {
            return null;
        }

        String str = extOperate.getDiskGroupWizardHelpPage();
        return str + res;
    }

    /**
     * Same construction, using the NIC-group wizard base.
     */
    public static String getNicGroupWizardHelpPage(InterfaceExtOperate extOperate,
                                                   String res) {
        if (extOperate == null) {
            return null;
        }

        String str = extOperate.getNicGroupWizardHelpPage();
        return str + res;
    }

    /**
     * Same construction, using the general resource help base.
     */
    public static String getResHelpPage(InterfaceExtOperate extOperate,
                                        String res) {
        if (extOperate == null) {
            return null;
        }

        String str = extOperate.getResHelpPage();
        return str + res;
    }

    /**
     * Host-local disk group lookup by GUID. Null when the host's cache has no disk group list;
     * otherwise whatever the list's getDiskGroup returns.
     */
    public static StructDiskGroup getDiskGroup(ResHost resHost,
                                               StructRsbGUID groupId) {
        ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
        StructDiskGroupList diskGroupList = resCacheImpl.getDiskGroupList(false);
        if (diskGroupList == null) {
            return null;
        }
        return diskGroupList.getDiskGroup(groupId);
    }

    /**
     * Like getServerList, but only for the servers extOperate relates to resHost. A null reply
     * gives an empty vector.
     */
    public static Vector<ResObject> getRelationServer(InterfaceExtOperate extOperate,
                                                      ResHost resHost) {
        Vector<ResHost> srvList = extOperate.getRelationServer(resHost);
        Vector<ResObject> list = new Vector<ResObject>();
        if (srvList == null) {
            return new Vector<ResObject>();
        }

        for (int i = 0; i < srvList.size(); i++) {
            ResObject item = new ResObject();
            item.tag_s = srvList.get(i).getServerName();
            item.host = srvList.get(i);
            list.add(item);
        }
        return list;
    }

    /**
     * Linear scan returning the first server whose GUID isEqual to guid. Null when none matches.
     * The list must be non-null.
     */
    public static ResHost findResHostByServerGUIDInList(Vector<ResHost> serverList, StructRsbGUID guid) {
        for (int i = 0; i < serverList.size(); i++) {
            if (guid.isEqual(serverList.get(i).getServerGUID())) {
                return serverList.get(i);
            }
        }
        return null;
    }

    /**
     * Walks the disk group's node GUIDs in order. For each node it reads that node's own cached
     * copy of the group and returns the first host whose copy has getRebuildDisk() equal to 1.
     * Null when no node's copy has that flag.
     */
    public static ResHost getMinNodeDiskGroupHost(InterfaceExtOperate extOperate, StructDiskGroup diskGroup) {
        StructDiskGroup minDiskGroup = null;
        Vector<StructRsbGUID> serverGuids = diskGroup.getNodeList();
        for (int i = 0; i < serverGuids.size(); i++) {
            ResHost resHost = findResHostByServerGUIDInList(extOperate.getServerVector(), serverGuids.get(i));
            minDiskGroup = getDiskGroup(resHost, diskGroup.getGroupId());
            if (minDiskGroup != null && minDiskGroup.getRebuildDisk() == 1) {
                return resHost;
            }
        }
        return null;
    }

    /**
     * Maps node GUIDs to hosts, keeping order. A node with no matching server adds a null entry,
     * so the result always has the same size as nodeList.
     */
    public static Vector<ResHost> getResHostList(InterfaceExtOperate extOperate, Vector<StructRsbGUID> nodeList) {
        Vector<ResHost> serverList = new Vector<ResHost>();
        for (int i = 0; i < nodeList.size(); i++) {
            ResHost resHost = findResHostByServerGUIDInList(extOperate.getServerVector(), nodeList.get(i));
            serverList.add(resHost);
        }
        return serverList;
    }

    /**
     * True when none of resList's resource ids appears in res's dependency list. Example: res
     * depends on {5}, and the list holds ids 3 and 4, so the loop ends with j equal to the size
     * and the method returns true. If the list held id 5, the loop would break early and the
     * method would return false.
     */
    private static boolean isDependResNotInList(StructResBaseInfo res, Vector<StructResBaseInfo> resList) {
        int j = 0;
        for (j = 0; j < resList.size(); j++) {
            if (res.getDependResIdList().contains(new Integer(resList.get(j).getResourceId()))) {
                break;
            }
        }

        if (j < resList.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Selects the resources that depend on nothing in the list, in order. These are items with no
     * dependencies, or whose dependencies all lie outside the list. The checks use the snapshot
     * copy "list", so an item picked earlier in this pass still blocks its dependents. Selected
     * items are removed from the caller's resList, and i-- keeps the index on the element that
     * shifted down. Example: A with no deps, B depending on A, and C depending on an outside id
     * return A and C, and leave B in resList for the next call. Null entries are skipped and stay.
     */
    public static Vector<StructResBaseInfo> getNoDependResInList(Vector<StructResBaseInfo> resList) {
        if (resList == null) {
            return null;
        }
        Vector<StructResBaseInfo> list = new Vector<StructResBaseInfo>(resList);
        Vector<StructResBaseInfo> vec = new Vector<StructResBaseInfo>();
        StructResBaseInfo res = null;
        for (int i = 0; i < resList.size(); i++) {
            res = resList.get(i);
            if (res != null) {
                if (res.getDependResIdList().isEmpty()) {
                    vec.add(res);
                    resList.remove(i--);
                } else if (isDependResNotInList(res, list)) {
                    vec.add(res);
                    resList.remove(i--);
                }
            }
        }
        return vec;
    }

    /**
     * Every node of the NIC group must resolve to a server that is also in the cluster server
     * vector. An unresolved node makes isExistCluster see null and return false. An empty node
     * list gives true.
     */
    public static boolean isNicGroupExistCluster(InterfaceExtOperate extOperate, StructNicGroup nicGroup) {
        ResHost resHost = null;
        Vector<StructRsbGUID> serverGuids = nicGroup.getNodeList();
        for (int i = 0; i < serverGuids.size(); i++) {
            resHost = findResHostByServerGUIDInList(extOperate.getServerVector(), serverGuids.get(i));
            if (!isExistCluster(extOperate, resHost)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Disk-group counterpart of isNicGroupExistCluster, with the same rules: all nodes must be
     * cluster members, and an empty node list gives true.
     */
    public static boolean isDiskGroupExistCluster(InterfaceExtOperate extOperate, StructDiskGroup diskGroup) {
        ResHost resHost = null;
        Vector<StructRsbGUID> serverGuids = diskGroup.getNodeList();
        for (int i = 0; i < serverGuids.size(); i++) {
            resHost = findResHostByServerGUIDInList(extOperate.getServerVector(), serverGuids.get(i));
            if (!isExistCluster(extOperate, resHost)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Membership is tested by reference identity (==), so the host must be the same object held in
     * getClusterAllServer, not just one with an equal GUID.
     */
    private static boolean isExistCluster(InterfaceExtOperate extOperate, ResHost resHost) {
        Vector<ResHost> clusterServerList = extOperate.getClusterAllServer();
        if (resHost == null || clusterServerList == null || clusterServerList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < clusterServerList.size(); i++) {
            if (clusterServerList.get(i) == resHost) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when exactly one cluster server is online. Two or more online servers, or none,
     * give false, as does a missing or empty cluster vector.
     */
    public static boolean isOneHostOnline(InterfaceExtOperate extOperate) {
        Vector<ResHost> clusterServerList = extOperate.getClusterAllServer();
        int onlineCnt = 0;
        if (clusterServerList == null || clusterServerList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < clusterServerList.size(); i++) {
            if (clusterServerList.get(i).isServerOnline()) {
                onlineCnt++;
            }
        }

        return (onlineCnt == 1);
    }

    /**
     * Collects the group's resources whose type is in vecResType. The unboxed Integer is compared
     * numerically with the int type. The break keeps an item from being added twice when the type
     * vector repeats a value. A group with no info list gives an empty vector.
     */
    public static Vector<StructResBaseInfo> getResBaseInfoByResTypes(ResHost resHost, StructRsbGUID groupID, Vector<Integer> vecResType) {
        Vector<StructResBaseInfo> result = new Vector<StructResBaseInfo>();
        StructResBaseInfoList baseInfoList = ResSys.getResBaseInfoList(resHost, groupID);
        if (baseInfoList != null) {
            Vector<StructResBaseInfo> vecBaseInfo = baseInfoList.getResInfoList();
            for (int i = 0; i < vecBaseInfo.size(); i++) {
                for (int j = 0; j < vecResType.size(); j++) {
                    if (vecResType.get(j) == vecBaseInfo.get(i).getResourceType()) {
                        result.add(vecBaseInfo.get(i));
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gathers mount points of all type-1 resources in the group. Each volume's list is taken for
     * the host's OS type and appended in resource order.
     */
    public static Vector<String> getVolumeList(ResHost resHost, StructRsbGUID resGroupID) {
        Vector<String> volumeList = new Vector<String>();
        Vector<Integer> vecType = new Vector<Integer>();
        vecType.add(1);
        Vector<StructResBaseInfo> vecBaseInfo = getResBaseInfoByResTypes(resHost, resGroupID, vecType);
        for (int i = 0; i < vecBaseInfo.size(); i++) {
            StructResVolumeData volume = (StructResVolumeData) vecBaseInfo.get(i).getPrivateData();
            volumeList.addAll(volume.getMountPointVec(resHost.getOSType()));
        }
        return volumeList;
    }

    /**
     * Fetches full details for every resource of the group with KERNEL_CMD_GET_RES_DETAIL_INFO, skipping types 12 and
     * 2. Resources whose command fails are left out, so the result may be shorter than the info
     * list.
     */
    public static Vector<StructResBase> getResourceDetail(ResHost resHost, StructRsbGUID groupID) {
        Vector<StructResBase> vecRes = new Vector<StructResBase>();
        StructResBaseInfoList infoList = ResSys.getResBaseInfoList(resHost, groupID);
        if (null != infoList) {
            Vector<StructResBaseInfo> baseInfoList = infoList.getResInfoList();
            for (int i = 0; i < baseInfoList.size(); i++) {
                StructResBaseInfo resBaseInfo = baseInfoList.get(i);
                if (resBaseInfo.getResourceType() == 12
                        || resBaseInfo.getResourceType() == 2) {
                    continue;
                }
                StructResGidRid resID = new StructResGidRid(groupID, resBaseInfo.getResourceId());
                ResObject out = ResSys.executeCommand(resHost,
                        new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, resID));
                if (out.tag_i == 0) {
                    StructResBase resBase = (StructResBase) out.tag_o;
                    // Only type 7 gets its agent configuration file attached, and that value may
                    // be null when none applies or the read fails. Type 13, shown like type 7
                    // elsewhere, is not given one here.
                    if (resBase.getResType() == 7) {
                        StructResUserDefData userDef = (StructResUserDefData) resBase.getPrivateData();
                        userDef.setAgentConfFile(getAgeConfFile(resHost, userDef));
                    }
                    vecRes.add(resBase);
                }
            }
        }
        return vecRes;
    }

    /**
     * Only script types 4 and 2 have a configuration file. The file name is the first parameter in
     * the second quoted part of the agent script, and it is resolved under the host's install bin
     * path. KERNEL_CMD_GET_AGENT_CONF_FILE reads it. On failure null is returned, and the result's file name is set to
     * the unprefixed name.
     */
    private static StructAgentConfFile getAgeConfFile(ResHost resHost, StructResUserDefData userDef) {
        StructAgentConfFile agentConfFile = null;
        if (userDef.getScriptType() == 4
                || userDef.getScriptType() == 2) {
            // parseQuotationMark splits the agent script into quoted parts. At least two parts are
            // needed, because the file name comes from the second one.
            Vector<String> vec = ResTools.parseQuotationMark(userDef.getAgentScript());
            if (vec.size() > 1) {
                String fileName = null;
                Vector<String> param = ResTools.parseParam(vec.get(1));
                if (param.size() > 0) {
                    fileName = param.get(0);
                }
                if (fileName != null) {
                    agentConfFile = new StructAgentConfFile();
                    // The path is built by plain concatenation, so any directory separator has to
                    // come from getInstallBinPath. The name is trimmed here, but the unmodified
                    // name is the one set on the result.
                    String tmpPath = resHost.getInstallBinPath() + fileName.trim();
                    agentConfFile.setPath(tmpPath);
                    ResObject out1 = ResSys.executeCommand(resHost,
                            new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                    if (out1.tag_i == 0) {
                        agentConfFile = (StructAgentConfFile) out1.tag_o;
                        agentConfFile.setFileName(fileName);
                    } else {
                        agentConfFile = null;
                    }
                }
            }
        }
        return agentConfFile;
    }

    /**
     * Checks whether any other IP resource already uses ipStr. A null hostList means every cluster
     * server. Resources with id modifyResId are skipped on every host, so an edited resource does
     * not clash with itself. On the first match an error dialog is shown when isShowTip is set,
     * and true is returned.
     */
    public static boolean isActiveIPExist(InterfaceExtOperate extOperate, Vector<ResHost> hostList,
                                          String ipStr, int modifyResId, boolean isShowTip) {
        hostList = (hostList == null) ? extOperate.getClusterAllServer() : hostList;
        for (int i = 0; i < hostList.size(); i++) {
            ResHost resHost = hostList.get(i);
            Vector<StructResBaseInfo> resBaseInfoList = ResSys.getVecBaseInfo(resHost);
            for (int j = 0; j < resBaseInfoList.size(); j++) {
                StructResBaseInfo resBaseInfo = resBaseInfoList.get(j);
                if ((resBaseInfo.getResourceType() == 0)
                        && (resBaseInfo.getResourceId() != modifyResId)) {
                    // Comparison is by the address string from getIpAddrStr, using
                    // ResString.isEqual, so the same address written in two different forms would
                    // not match.
                    String compareIp = ((StructResIpData) resBaseInfo.getPrivateData()).getIPAddr().getIpAddrStr();
                    if (ResString.isEqual(compareIp, ipStr)) {
                        if (isShowTip) {
                            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_exist_the_same_active_ip.toString());
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

	/**
	 * Resolves each node GUID to a server from getServerVector and then asks ResSys whether all of
	 * them are logged on. Any node without a matching server, or a null server vector, gives false
	 * before ResSys is asked. An empty nodeList passes an empty list to ResSys.
	 */
	public static boolean isAllServerLogon(
			InterfaceExtOperate extOperate, Vector<StructRsbGUID> nodeList) {
		
		Vector<ResHost> list = new Vector<ResHost>();
		
		boolean isFind;
		
		Vector<ResHost> allSrvlist = extOperate.getServerVector();
		
		if (null == allSrvlist) {
			return false;
		}
		
		// every node must be found in the server list
		for (int i=0; i<nodeList.size(); i++) {
			
			isFind = false;
			
			for (int j=0; j<allSrvlist.size(); j++) {
				
				if (allSrvlist.get(j).getServerGUID().isEqual(nodeList.get(i))) {
					
					isFind = true;
					// Only the first server with a matching GUID is kept for each node, and the
					// inner loop then ends.
					list.add(allSrvlist.get(j));
					break;
					
				}
				
			}
			
			if (!isFind) {
				return false;
			}
			
		}
		
		return ResSys.isAllServerLogon(list);
		
	}
	
	/**
	 * Returns the ResObject entries whose host GUID matches a node, ordered by nodeList. Nothing
	 * stops the inner loop, so every entry matching a node is added, and a GUID listed twice in
	 * nodeList adds its entries twice. A null srvList gives an empty vector.
	 */
	public static Vector<ResObject> getDiskGroupSrv(
			Vector<ResObject> srvList, Vector<StructRsbGUID> nodeList) {
		
		Vector<ResObject> list = new Vector<ResObject>();
		
		if (null == srvList) {
			return list;
		}
		
		for (int i=0; i<nodeList.size(); i++) {
			
			for (int j=0; j<srvList.size(); j++) {
				
				// Each entry's host field is cast to ResHost, so every entry in srvList must carry
				// a ResHost.
				if (((ResHost)srvList.get(j).host).getServerGUID().isEqual(nodeList.get(i))) {
					
					list.add(srvList.get(j));
					
				}
				
			}
			
		}
		
		return list;
		
	}
    
    
}
