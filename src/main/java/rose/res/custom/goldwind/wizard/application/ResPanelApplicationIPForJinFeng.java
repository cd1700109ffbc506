/*
 * Wizard step for application IP settings that prefills one row of the IP table with defaults
 * chosen by application type. installDefault reads the type and front number, looks up an active
 * IP, a mask and host IPs, and passes them to installIPTableData. That method puts a resource
 * object with the IP data first in the row, then adds one object per server. installNicGroup binds
 * each server to the cards whose master IP matches a host IP. No row is added in a recovery wizard
 * or when no active IP is known.
 */
package rose.res.custom.goldwind.wizard.application;

import com.oblenia.util.RoseTools;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationIPForJinFeng extends ResPanelApplicationIP {
    private static final long serialVersionUID = 1L;

    public ResPanelApplicationIPForJinFeng(ResPanelManager pnlMgr, InterfaceExtOperate extOperate, int step) {
        super(pnlMgr, extOperate, step);
    }

    /**
     * Fixed lookup from application type to the default active IP. Only the front and LEAP types
     * depend on order, matched as an exact string, so "01" does not match "1". An unmatched order
     * breaks out and, like any unlisted type, yields an empty string, which makes installDefault
     * stop.
     */
    private String getDefaultActiveIp(int appType, String order) {
        switch (appType) {
            case ResConst.APP_TYPE_HIGHGO_DB:
            case ResConst.APP_TYPE_HIGHGO_DB_1:
            case ResConst.APP_TYPE_POSTGREDB:
                return "192.168.149.240";

            case ResConst.APP_TYPE_DATA_PROCESS:
            case ResConst.APP_TYPE_DATA_PROCESS_1:
                return "192.168.149.216";

            case ResConst.APP_TYPE_SCADA_APP:
            case ResConst.APP_TYPE_SCADA_APP_1:
            case ResConst.APP_TYPE_SCADA_APP_SERVER:
            case ResConst.APP_TYPE_SCADA_APP_LITE:
                return "192.168.149.222";

            case ResConst.APP_TYPE_DAFRONT:
                if (order.equals("1")) {
                    return "192.168.149.228";
                }
                if (order.equals("2")) {
                    return "192.168.149.234";
                }
                if (order.equals("3")) {
                    return "192.168.149.235";
                }
                if (order.equals("4")) {
                    return "192.168.149.236";
                }
                if (order.equals("5")) {
                    return "192.168.149.237";
                }
                if (order.equals("6")) {
                    return "192.168.149.245";
                }
                if (order.equals("36")) {
                    return "192.168.149.246";
                }
                if (order.equals("7")) {
                    return "192.168.149.218";
                }
                if (order.equals("37")) {
                    return "192.168.149.219";
                }
                if (order.equals("8")) {
                    return "192.168.149.195";
                }
                if (order.equals("38")) {
                    return "192.168.149.229";
                }
                if (order.equals("13")) {
                    return "192.168.150.229";
                }
                if (order.equals("14")) {
                    return "192.168.150.236";
                }
                if (order.equals("44")) {
                    return "192.168.150.237";
                }
                if (order.equals("15")) {
                    return "192.168.150.238";
                }
                if (order.equals("45")) {
                    return "192.168.150.239";
                }
                break;

            case ResConst.APP_TYPE_HIGHGO_DB_2:
                return "192.168.149.242";

            case ResConst.APP_TYPE_DATA_PROCESS_2:
                return "192.168.149.223";

            case ResConst.APP_TYPE_EMS_1:
            case ResConst.APP_TYPE_EMS:
            case ResConst.APP_TYPE_IEMP:
                return "192.168.149.225";

            case ResConst.APP_TYPE_EMS_2:
                return "192.168.150.226";

            case ResConst.APP_TYPE_EDS:
                return "192.168.149.230";

            case ResConst.APP_TYPE_SCADA_APP_2:
                return "192.168.149.221";

            case ResConst.APP_TYPE_LEAP:
                if (order.equals("1")) {
                    return "192.168.150.232";
                }
                if (order.equals("2")) {
                    return "192.168.150.233";
                }
                if (order.equals("3")) {
                    return "192.168.150.234";
                }
                if (order.equals("4")) {
                    return "192.168.150.235";
                }
                break;

            case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
            case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
            case ResConst.APP_TYPE_GOLD_WIND_REDIS:
                return "192.168.149.238";

            default:
                break;
        }
        return "";
    }

    /**
     * order is unused here. EMS, EDS and IEMP types get a 22-bit mask; every other type gets a
     * 21-bit one.
     */
    private String getDefaultMask(int appType, String order) {
        switch (appType) {
            case ResConst.APP_TYPE_EMS_1:
            case ResConst.APP_TYPE_EMS_2:
            case ResConst.APP_TYPE_EMS:
            case ResConst.APP_TYPE_EDS:
            case ResConst.APP_TYPE_IEMP:
                return "255.255.252.0";
            case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
            case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
            case ResConst.APP_TYPE_GOLD_WIND_REDIS:
                return "255.255.248.0";
            default:
                return "255.255.248.0";
        }
    }

    /**
     * This always returns a new two-element list, which matters because installNicGroup removes
     * entries as servers claim them. order is unused.
     */
    private Vector<String> getDefaultHostIpList(int appType, String order) {
        Vector<String> list = new Vector<String>();
        switch (appType) {
            case ResConst.APP_TYPE_HIGHGO_DB_2:
                list.add("192.168.149.243");
                list.add("192.168.149.244");
                break;
            case ResConst.APP_TYPE_EMS_1:
            case ResConst.APP_TYPE_EMS:
                list.add("192.168.149.226");
                list.add("192.168.149.227");
                break;
            case ResConst.APP_TYPE_EMS_2:
                list.add("192.168.150.227");
                list.add("192.168.150.228");
                break;
            case ResConst.APP_TYPE_EDS:
                list.add("192.168.149.231");
                list.add("192.168.149.232");
                break;
            case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
            case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
            case ResConst.APP_TYPE_GOLD_WIND_REDIS:
                list.add("192.168.149.241");
                list.add("192.168.149.242");
                break;
            default:
                list.add("192.168.149.241");
                list.add("192.168.149.242");
                break;

        }
        return list;
    }

    @Override
    public void installDefault() {
        // Nothing is prefilled in a recovery wizard.
        if (mIsRecoveryWizard) {
            return;
        }
        // VIP
        int appType = pnlMgr.getApplicationType();
        String order = "";
        try {
            order = pnlMgr.getApplicationFrontNum();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {

            // A front-type application numbered "36" finds its address in the table, and a row is
            // added. One numbered "99" gets an empty string, and the method ends without touching
            // the table.
            String activeIp = getDefaultActiveIp(appType, order);
            if (ResString.isNull(activeIp)) {
                return;
            }
            String mask = getDefaultMask(appType, order);
            Vector<String> hostIpList = getDefaultHostIpList(appType, order);
            installIPTableData(activeIp, mask, hostIpList);
        }
    }

    /**
     * Appends one object per server to rowData, then tries to bind each server to a host IP. The
     * node list holds every server's GUID and is shared by all groups built here.
     */
    private void installNicGroup(Vector<ResHost> serverList, Vector<String> ips, Vector<ResObject> rowData) {
        Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
        Vector<ResObject> list = new Vector<ResObject>();
        StructNicGroup nicGroup = null;
        for (int j = 0; j < serverList.size(); j++) {
            nodeList.add(serverList.get(j).getServerGUID());
            ResObject obj = new ResObject();
            obj.host = serverList.get(j);
            list.add(obj);
        }
        // The server objects follow the resource object already in rowData and are filled in below
        // through the same references.
        rowData.addAll(list);
        // Servers are matched from last to first. The first IP in ips, in list order, that any
        // card of the server carries as its master IP wins.
        for (int c = serverList.size() - 1; c >= 0; c--) {
            StructNicList nicList = ResSys.getNicList(serverList.get(c));
            Vector<Integer> vecNicId = new Vector<Integer>();
            Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
            int selIndex = -1;
            for (int i = 0; i < ips.size(); ++i) {
                for (int j = 0; j < vecNicInfo.size(); j++) {
                    StructNicInfo item = vecNicInfo.get(j);
                    if (ResString.isEqual(item.getMasterIPStr(), ips.get(i))) {
                        selIndex = i;
                        break;
                    }
                }
                if (selIndex != -1) {
                    break;
                }
            }

            // Every card with that master IP joins the group, each card id once, and the card
            // names are joined with no separator.
            if (selIndex != -1) {
                String str = "";
                for (int j = 0; j < vecNicInfo.size(); j++) {
                    StructNicInfo item = vecNicInfo.get(j);
                    if (!vecNicId.contains(item.getNicId())
                            && ResString.isEqual(item.getMasterIPStr(), ips.get(selIndex))) {
                        vecNicId.add(Integer.valueOf(item.getNicId()));
                        str += item.getNicName();
                    }
                }
                // Removing the claimed IP stops a later server from taking it. With servers S0 and
                // S1 and ips [A, B], S1 is checked first; it has a card with A and takes it, which
                // leaves [B] for S0.
                ips.remove(selIndex);
                nicGroup = new StructNicGroup();
                nicGroup.setNodeList(nodeList);
                if (vecNicId.size() > 0) {
                    // Card ids are stored as bytes. A group with no ids gets no id list.
                    byte[] nicId = new byte[vecNicId.size()];
                    for (int i = 0; i < vecNicId.size(); i++) {
                        nicId[i] = vecNicId.get(i).byteValue();
                    }
                    nicGroup.setNicIdList(nicId);
                }
                // A server with no matching card keeps a null tag_o and is not marked.
                list.get(c).tag_o = nicGroup;
                list.get(c).tag_s = str;
                list.get(c).tag_b = true;
            }
        }
    }

    private void installIPTableData(String activeIp, String mask, Vector<String> hostIpList) {
        Vector<ResObject> rowData = new Vector<ResObject>();
        ResObject obj = new ResObject();
        // The row's first object holds a default resource from the panel manager, whose IP data
        // has family byte 1 and the active IP as an integer.
        StructResBase resBase = ResPanelManager.get_resourceDefaultParam(0);
        StructResIpData ipData = new StructResIpData();
        ipData.setIPFamify((byte) 1);
        ipData.setActiveIpAddress(RoseTools.ChangeIPtoInt(activeIp));
        ipData.setIP4PrefixLen(RoseTools.ChangeIPtoInt(mask));
        resBase.setPrivateData(ipData, (byte) 0);
        obj.tag_o = resBase;
        // The shown text is converted back from the stored integer, so it reflects the stored
        // value rather than the input string.
        obj.tag_s = ResTools.toIPString(ipData.getActiveIp4Address());
        rowData.add(obj);
        // m_srvList supplies the servers, and hostIpList loses each IP that a server claims.
        installNicGroup(m_srvList, hostIpList, rowData);
        // All objects go into the table as a single row.
        tbModel.addRow(rowData);
    }

}
