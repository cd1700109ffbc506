/*
 * Supplies OEM-specific defaults based on the static RoseConst and RoseProduct flags. These are a
 * default SID, whether and which default services a job monitors, the job type entries of a combo
 * box, and default dataset rules. Service lists are fetched from an IOServer with
 * CLIENT_CMD_GET_APP_SERVICE_LIST, then filtered and given priorities for the active OEM. Where
 * several flags could match, each method checks them in a fixed order and the first match wins.
 */
package util;

import entities.NtService;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructResBase;
import struct.struct_app_service;
import struct.struct_app_srv_info_auth;
import struct.struct_dataset_rule;
import struct.struct_nt_service_list;

import sys.RoseConst;
import sys.RoseProduct;

public class RoseOemTools {

    private static final String TYPE_TELESKY_VSMP = "VSMP_";
    private static final String TYPE_TELESKY_VSMP_MYSQL = TYPE_TELESKY_VSMP + "MySQL";
    private static final String TYPE_TELESKY_VSMP_ACSERVICE = TYPE_TELESKY_VSMP + "认证中心服务器";
    private static final String TYPE_TELESKY_IIS_ADMIN = "IISADMIN";
    private static final String TYPE_TELESKY_IIS_HTTP = "HTTPFilter";
    private static final String TYPE_TELESKY_IIS_WWW = "W3SVC";

    public static String getDefaultSid(int osType, int appType) {
        // The Korea case needs a nonzero osType and appType 12, and is tested before the Hytera
        // case for appType 15. Any other combination gets an empty string.
        if (0 != osType && RoseConst.isOemKorea && 12 == appType) {
            return "tibero";
        }
        if (RoseConst.isOEMHytera && appType == 15) {
            return "oradb";
        }
        return "";
    }

    public static boolean isSetDefaultNtsForOem(String jobTypeStr) {
        // Txt and Rtx OEMs qualify for every job type string. TeleSky qualifies only when the
        // string equals OEM_MIRRORHA_TYPE.
        return RoseConst.isOemTxt || RoseConst.isOemRtx
                || (RoseConst.isOemTeleSky && RoseProduct.OEM_MIRRORHA_TYPE.equals(jobTypeStr));
    }

    public static boolean isSetDefaultNtsForJobType(int jobType) {
        // True for exactly the job types 1, 6, 7, 8 and 9; every other value gives false.
        if (1 == jobType) {
            return true;
        }
        if (8 == jobType) {
            return true;
        }
        if (7 == jobType) {
            return true;
        }
        if (6 == jobType) {
            return true;
        }
        if (9 == jobType) {
            return true;
        }
        return false;
    }

    public static List<struct_app_service> getDefaultNts(int jobType, String instanceName,
            IOServer ioServer) {
        // Job type 9 combines two queries. Every other job type is sent to the server as the app
        // type.
        if (9 == jobType) {
            return getIISMSSQLAppServiceList(ioServer, instanceName);
        }
        return getCommonAppServiceList(ioServer, jobType, instanceName);
    }

    private static List<struct_app_service> getIISMSSQLAppServiceList(IOServer ioServer,
            String instanceName) {
        // One auth object is reused for both queries. The first asks for app type 6 with the
        // instance name, using an empty string for null. The second asks for app type 7 with no
        // instance name. Its results are appended to the first list.
        struct_app_srv_info_auth auth = new struct_app_srv_info_auth();
        auth.setAppType(6);
        auth.setInstanceName(instanceName == null ? "" : instanceName);
        List<struct_app_service> list = getAppServiceList(ioServer, auth);
        auth.setAppType(7);
        auth.setInstanceName("");
        list.addAll(getAppServiceList(ioServer, auth));
        return list;
    }

    private static List<struct_app_service> getCommonAppServiceList(IOServer ioServer, int jobType,
            String instanceName) {
        struct_app_srv_info_auth auth = new struct_app_srv_info_auth();
        auth.setAppType(jobType);
        auth.setInstanceName(null != instanceName ? instanceName : "");
        return getAppServiceList(ioServer, auth);
    }

    /**
     * Runs CLIENT_CMD_GET_APP_SERVICE_LIST and returns an empty list on failure or a null payload, so callers
     * never see null from these two cases.
     */
    private static List<struct_app_service> getAppServiceList(IOServer ioServer,
            struct_app_srv_info_auth auth) {
        PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_APP_SERVICE_LIST,
                auth, true, ioServer, false);
        // A failed command or a null payload both give a new empty list. Otherwise the service
        // list from the payload is returned as it is.
        if (result.isFailed()) {
            return new ArrayList<struct_app_service>();
        }
        struct_nt_service_list list = (struct_nt_service_list) result.getObject();
        if (null == list) {
            return new ArrayList<struct_app_service>();
        }
        return list.getServiceList();
    }

    public static List<NtService> getOemDefaultAppServices(List<struct_app_service> all) {
        // A null or empty input gives an empty list. After that the Txt, Rtx and TeleSky flags are
        // tested in that order, and no match also gives an empty list.
        if (null == all || all.isEmpty()) {
            return new ArrayList<NtService>();
        }

        if (RoseConst.isOemTxt) {
            return getTxtDefaultAppServices(all);
        }
        if (RoseConst.isOemRtx) {
            return getRtxDefaultAppServices(all);
        }
        if (RoseConst.isOemTeleSky) {
            return getTeleSkyDefaultAppServices(all);
        }
        return new ArrayList<NtService>();
    }

    private static List<NtService> getTxtDefaultAppServices(List<struct_app_service> all) {
        List<NtService> list = new ArrayList<NtService>();
        int priority = 1;
        for (struct_app_service appService : all) {
            // Keeps only services whose name, upper-cased, starts with "RTX". They are numbered 1,
            // 2, 3 and so on in input order.
            if (appService.getServiceName().toUpperCase().startsWith("RTX")) {
                NtService ntService = new NtService(appService);
                ntService.setPriority(priority++);
                list.add(ntService);
            }
        }

        return list;
    }

    private static List<NtService> getRtxDefaultAppServices(List<struct_app_service> all) {
        List<NtService> list = new ArrayList<NtService>();
        for (struct_app_service appService : all) {
            String name = appService.getServiceName();
            if (name.toUpperCase().startsWith("RTX")) {
                NtService ntService = new NtService(appService);
                // A name containing "Config" after its first character is moved to the front, and
                // each later match goes ahead of earlier ones. Priorities are assigned afterwards
                // by final position. Example: RTXA, RTXConfig, RTXB becomes RTXConfig 1, RTXA 2,
                // RTXB 3.
                if (name.indexOf("Config") > 0) {
                    list.add(0, ntService);
                } else {
                    list.add(ntService);
                }
            }
        }

        setPriorityForNts(list);
        return list;
    }

    private static void setPriorityForNts(List<NtService> list) {
        int priority = 1;
        for (NtService ntService : list) {
            ntService.setPriority(priority++);
        }
    }

    private static List<NtService> getTeleSkyDefaultAppServices(List<struct_app_service> all) {
        NtServiceList list = new NtServiceList();
        // priority is never incremented, so it only serves as a base. The two named VSMP_ services
        // get 1, other VSMP_ services 11, IISADMIN 21, HTTPFilter 26 and W3SVC 31.
        int priority = 1;
        for (struct_app_service appService : all) {
            String name = appService.getServiceName();
            NtService ntService;
            if (name.startsWith(TYPE_TELESKY_VSMP)) {
                ntService = new NtService(appService);
                if (TYPE_TELESKY_VSMP_MYSQL.equals(name)
                        || TYPE_TELESKY_VSMP_ACSERVICE.equals(name)) {
                    ntService.setPriority(priority);
                } else {
                    ntService.setPriority(priority + 10);
                }
            } else if (TYPE_TELESKY_IIS_ADMIN.equals(name)) {
                ntService = new NtService(appService);
                ntService.setPriority(priority + 20);
            } else if (TYPE_TELESKY_IIS_HTTP.equals(name)) {
                ntService = new NtService(appService);
                ntService.setPriority(priority + 25);
            } else if (TYPE_TELESKY_IIS_WWW.equals(name)) {
                ntService = new NtService(appService);
                ntService.setPriority(priority + 30);
            } else {
                // Names that match none of the prefixes or exact names are dropped.
                continue;
            }

            // Sorted insertion keeps the result ordered by these priorities whatever the input
            // order is. Example: W3SVC, VSMP_X, VSMP_MySQL comes out as 1, 11, 31.
            list.add2FittedIndex(ntService);
        }

        return list;
    }

    /********************************
     *
     * 以下为初始化类型列表
     *
     ********************************/

    /*
     * Initialize job type list
     */
    public static void initJobType(JComboBox<RoseObject> cmbType, int osType) {
        List<RoseObject> items;
        // The item source is chosen by the first match among RunChen, KunLong, OEM_DEF 35 and then
        // the general builder.
        if (RoseConst.isOemRunChen) {
            items = getRunChenJobTypeItems();
        } else if (RoseConst.isOemKunLong) {
            items = getKunLongJobTypeItems();
        } else if (RoseProduct.OEM_DEF == 35) {
            items = getHikBuiltinJobTypeItems();
        } else {
            items = getOtherOemJobTypeItems(osType);
        }

        if (!items.isEmpty()) {
            for (RoseObject item : items) {
                cmbType.addItem(item);
                // Under Hytera the item with job type 14 is selected as it is added. Otherwise
                // index 0 is selected, and only when at least one item exists.
                if (RoseConst.isOEMHytera && item.tag_i == 14) {
                    cmbType.setSelectedItem(item);
                }
            }
            if (!RoseConst.isOEMHytera) {
                cmbType.setSelectedIndex(0);
            }
        }
    }

    private static List<RoseObject> getRunChenJobTypeItems() {
        List<RoseObject> items = new ArrayList<RoseObject>();
        // Fixed job types, each labelled with StructResBase.getJobTypeString.
        items.add(conver2ComboboxItem(5));
        items.add(conver2ComboboxItem(7));
        items.add(conver2ComboboxItem(6));
        items.add(conver2ComboboxItem(9));
        return items;
    }

    private static List<RoseObject> getKunLongJobTypeItems() {
        List<RoseObject> items = new ArrayList<RoseObject>();
        items.add(conver2ComboboxItem(5));
        items.add(conver2ComboboxItem(7));
        items.add(conver2ComboboxItem(6));
        return items;
    }

    private static List<RoseObject> getHikBuiltinJobTypeItems() {
        List<RoseObject> items = new ArrayList<RoseObject>();
        // A single type 5 entry, shown with a fixed label instead of the job type string.
        items.add(conver2ComboboxItem(5, "Hikvision"));
        return items;
    }

    private static List<RoseObject> getOtherOemJobTypeItems(int osType) {
        List<RoseObject> items = new ArrayList<RoseObject>();
        // Hytera gets only types 13, 14 and 15, and skips every later rule.
        if (RoseConst.isOEMHytera) {
            items.add(conver2ComboboxItem(13));
            items.add(conver2ComboboxItem(14));
            items.add(conver2ComboboxItem(15));
            return items;
        }

        // For an OEM build with a non-empty OEM_MIRRORHA_TYPE, type 5 is shown under that name. If
        // OEM_MIRRORHA_TYPE_ONLY is nonzero, that single item is the whole list. Otherwise a
        // second type 5 labelled "USERDEF" follows.
        if (RoseProduct.OEM_DEF != 0
                && !RoseProduct.OEM_MIRRORHA_TYPE.equals(""))// OEM项目
        {
            items.add(conver2ComboboxItem(5,
                    RoseProduct.OEM_MIRRORHA_TYPE));
            if (RoseProduct.OEM_MIRRORHA_TYPE_ONLY != 0) {
                return items;
            }
            items.add(conver2ComboboxItem(5, "USERDEF"));
        } else {
            items.add(conver2ComboboxItem(5));
        }
        items.add(conver2ComboboxItem(1));
        if (RoseConst.isOemKorea && 0 != osType) {
            items.add(conver2ComboboxItem(12));
        }
        items.add(conver2ComboboxItem(2));
        // The items depend on osType. With osType 0 and no extra flags the order is 5, 1, 2, 7, 3,
        // 6, 8. With a nonzero osType it is 5, 1, 2, 4, 3, with 12 after 1 for Korea.
        if (0 != osType) {
            items.add(conver2ComboboxItem(4));
        } else {
            items.add(conver2ComboboxItem(7));
        }
        items.add(conver2ComboboxItem(3));

        if (0 == osType) {
            items.add(conver2ComboboxItem(6));
            if (RoseConst.isSupportMSSQLADVANCE) {
                items.add(conver2ComboboxItem(11));
            }
            items.add(conver2ComboboxItem(8));
        }
        if (RoseConst.isSupportLB) {
            items.add(conver2ComboboxItem(10));
        }

        return items;
    }

    private static RoseObject conver2ComboboxItem(int jobType) {
        return conver2ComboboxItem(jobType, null);
    }

    private static RoseObject conver2ComboboxItem(int jobType, String display) {
        RoseObject item = new RoseObject();
        item.tag_i = jobType;
        // A null display falls back to the standard label for the job type.
        item.tag_s = (null == display ? StructResBase.getJobTypeString(jobType) : display);
        return item;
    }

    /*****************************************************************************
     * 获取OEM项目的默认复制文件和目录规则。
     * @param ioSrv - 进行自动查询的源服务器
     * @param rules - 用于存储复制规则的列表
     * @return 返回错误码，如果有错误，result_obj中存储了错误信息。
     *
     *****************************************************************************/
    private static PrServerCmdResult getDaHuaDefaultDatasetRules(IOServer ioSrv,
            List<struct_dataset_rule> rules) {
        // 获取DSS Service服务程序的路径。
        PrServerCmdResult result = ioSrv.queryServerPath("DSS Service");
        // On failure the returned result keeps its error, but its object is replaced by a
        // localized message naming the service.
        if (result.isFailed()) {
            String msg = GuiLanguageTools.getResource("QUERY_SERVICE_PATH_FAILED");
            msg = RoseString.convertFormatString(msg, new String[]{
                    "DSS Service"
            });
            result.set_result_object(msg);
            return result;
        }

        // 获取上级日录的时候需要去掉其中可能包含的命令行启动参数。
        String path = result.getObject().toString();
        // Command-line parameters are stripped before backUpParent is called with 2 and the server
        // type. The result becomes the prefix for both checked folders.
        path = RoseString.subPathWithoutParam(path);
        path = RoseString.backUpParent(path, 2, ioSrv.get_server_type());
        String prefix = path;

        // 检查mysql文件夹
        path = prefix + "mysql\\data\\";
        // The checks run in order, and the first failure returns at once. Rules added before that
        // point stay in the caller's list, so a caller can receive the mysql rule together with an
        // error for the webclient folder.
        result = checkPathExist(path, ioSrv);
        if (0 == result.getError()) {
            rules.add(struct_dataset_rule.newInstance(path, true, true, false));
        } else {
            return result;
        }

        // 检查webclient文件夹
        path = prefix + "WEBCLIENT\\webclient\\apache-tomcat\\webapps\\";
        result = checkPathExist(path, ioSrv);
        if (0 == result.getError()) {
            rules.add(struct_dataset_rule.newInstance(path, true, true, false));
        } else {
            return result;
        }
        // Reached only when both folders exist, so this is the last check's result, with error 0.
        return result;
    }// #END getDaHuaDefaultDatasetRules()

    /*****************************************************************************
     * 获取OEM项目的缺省复制文件列表。
     * @param jobType - 作业类型。
     * @param ioSrv - 进行服务路径查询的源服务器。
     * @param rules - 用于存储复制名录的列表。
     * @return 返回错误码，如果有错误，result_obj中存储了错误信息。
     *
     *****************************************************************************/
    public static PrServerCmdResult getDefaultDatasetRules(int jobType, IOServer ioSrv,
            List<struct_dataset_rule> rules) {
        // Null arguments are rejected up front with IllegalArgumentException.
        if (null == ioSrv || null == rules) {
            throw new IllegalArgumentException("ioSrv or rules is null");
        }

        PrServerCmdResult result = null;
        // Outside the DaHua OEM with job type 20 nothing is queried and null is returned. Callers
        // must treat null as "no default rules" and not as an error.
        if (RoseConst.IS_OEM_DAHUA && 20 == jobType) {
            result = getDaHuaDefaultDatasetRules(ioSrv, rules);
        }
        return result;
    }// #END getDefaultDatasetRules()

    private static PrServerCmdResult checkPathExist(String path, IOServer ioSrv) {
        PrServerCmdResult result = ioSrv.checkPathExist(path);
        // On success the object is expected to be a Boolean. False turns the result into error 593
        // with a message naming the path in brackets. When the command itself fails, its result
        // object is cleared to null.
        if (0 == result.getError()) {
            if (!((Boolean) result.getObject())) {
                result.set_error_code(593);
                String errMsg = "[" + path + "]"
                        + GuiLanguageTools.getResource("MSG_BOX_FILE_PATH_NOT_EXIST");
                result.set_result_object(errMsg);
            }
        } else {
            result.set_result_object(null);
        }
        return result;
    }// #END checkPathExist()
}
