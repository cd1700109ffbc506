/*
 * Holds one resource group's configuration (its resources, disk groups and NIC groups) and moves
 * it between live cluster queries and a config file. The host-based constructor fills the resource
 * list from ResOperate. If a disk group list comes back, it rebuilds each disk group from its
 * member servers and gives each NIC group the matching NICs of each member server. readObject and
 * writeObject stream the same three sections in one order: resource list, disk groups, NIC groups.
 * Static helpers convert between semicolon-separated strings and typed vectors, and between byte
 * arrays and hex strings.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResString;

public class StructResourceConfig implements ConfigFileObject {

	/**
	 * Attribute name under which writeObject stores the resource count and readResList reads it
	 * back.
	 */
	public static final String RES_CONFIG_COUNT = "resCnt";

	public static final String RES_CONFIG_RES_LIST_NODE = "reslist";
    
    /**
     * Element type codes for parseArray and transformArray; STRING and any unknown code keep raw
     * text, and transformArray treats INT, SHORT and BYTE through their default string form.
     */
    public static final int RES_CONFIG_ARR_OBJ_TYPE_INT = 1;
    public static final int RES_CONFIG_ARR_OBJ_TYPE_SHORT = 2;
    public static final int RES_CONFIG_ARR_OBJ_TYPE_STRING = 3;
    public static final int RES_CONFIG_ARR_OBJ_TYPE_GUID = 4;
    public static final int RES_CONFIG_ARR_OBJ_TYPE_RES_ID = 5;
    public static final int RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT = 6;
    public static final int RES_CONFIG_ARR_OBJ_TYPE_BYTE = 7;

    private Vector<StructResBase> resourceList;

    /**
     * Loop bound for writeObject; the host constructor and readResList set it to
     * resourceList.size() so the two stay equal.
     */
    private int count;
    private StructConfigDiskGroupList diskGroupList;
    private StructNicGroupList nicGroupList;

    public StructResourceConfig()
    {
        this.resourceList = new Vector();
        this.count = 0;
        this.diskGroupList = new StructConfigDiskGroupList();
        this.nicGroupList = new StructNicGroupList();
    }

    public StructResourceConfig(ResHost resHost, InterfaceExtOperate extOperate, StructRsbGUID resGroupID) {
        this.resourceList = new Vector<StructResBase>();
        this.count = 0;
        this.diskGroupList = new StructConfigDiskGroupList();
        this.nicGroupList = new StructNicGroupList();

        // Without a host or group ID the object keeps the empty lists, the same state the
        // no-argument constructor builds.
        if ((resHost == null) || (resGroupID == null)) {
            return;
        }

        this.resourceList = ResOperate.getResourceDetail(resHost, resGroupID);

        this.count = this.resourceList.size();

        StructDiskGroupList dgList = ResSys.getDiskGroupList(resHost);

        // NIC groups are fetched only when a disk group list was returned; otherwise nicGroupList
        // stays the empty list set above.
        if (null != dgList)
        {
            installDiskGroupList(dgList, extOperate);
            this.nicGroupList = ResSys.getNicGroupList(resHost, false);

            Vector<StructNicGroup> vecNicGroup = this.nicGroupList.getNicGroupList();

            // Cluster servers used to turn each NIC group's node GUIDs into hosts that can be
            // queried.
            Vector<ResHost> hosts = extOperate.getClusterAllServer();

            for (int i = 0; i < vecNicGroup.size(); i++) {
                Vector<StructConfigNicGroupNode> nodeIpList = new Vector<StructConfigNicGroupNode>();

                Vector<StructRsbGUID> nodeIdList = vecNicGroup.get(i).getNodeList();

                // Linear search by server GUID; node IDs with no matching server are skipped, so a
                // group's config node list can be shorter than its node list.
                for (int j = 0; j < nodeIdList.size(); j++) {
                    ResHost srv = null;
                    for (int k = 0; k < hosts.size(); k++)
                    {
                        if (nodeIdList.get(j).isEqual(hosts.get(k).getServerGUID()))
                        {
                            srv = hosts.get(k);
                            break;
                        }
                    }

                    if (srv != null) {
                        StructConfigNicGroupNode ipList = getNicConfigNode(srv, vecNicGroup.get(i).getGroupId());
                        nodeIpList.add(ipList);
                    }
                }
                // Stores the per-server NIC lists on the group object inside nicGroupList, so
                // writeObject later streams them with the group.
                vecNicGroup.get(i).setConfigNodeList(nodeIpList);
            }
        }
    }

    /**
     * Asks every member server for its own view of each disk group and drops from the group's node
     * list any server that returns nothing.
     */
    private void installDiskGroupList(StructDiskGroupList dgList, InterfaceExtOperate extOperate)
    {
        Vector<StructConfigDiskGroup> vecDG = new Vector<StructConfigDiskGroup>();
        for (int i = 0; i < dgList.getDiskGroupCnt(); i++) {
            StructDiskGroup dg = dgList.getDiskGroup(i);
            Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();

            Vector<StructRsbGUID> nodeList = dg.getNodeList();

            Vector<ResHost> srvIDList = ResOperate.getResHostList(extOperate, nodeList);

            // Runs backwards so nodeList.remove(j) does not shift entries not yet visited; j
            // indexes both srvIDList and nodeList, so this relies on getResHostList returning one
            // host per node in nodeList order.
            for (int j = srvIDList.size() - 1; j >= 0; j--) {
                StructDiskGroup tmpDg = ResSys.getDiskGroup(srvIDList.get(j), dg.getGroupId());
                if (tmpDg == null)
                {
                    nodeList.remove(j);
                }
                else
                {
                    vecDiskGroup.add(tmpDg);
                }
            }

            // The backward loop collected entries in reverse, so this swap loop restores node
            // order; e.g. [C,B,A] with c=2, j=0 swaps to [A,B,C], then j=1, c=1 and it stops.
            int c = vecDiskGroup.size() - 1;
            for (int j = 0; j < c; c--) {
                StructDiskGroup tmpDg = vecDiskGroup.get(j);
                vecDiskGroup.set(j, vecDiskGroup.get(c));
                vecDiskGroup.set(c, tmpDg);
                j++;
            }

            vecDG.add(new StructConfigDiskGroup(vecDiskGroup, nodeList));
        }

        this.diskGroupList.setVecDiskGroup(vecDG);
    }

    /**
     * Builds one server's entry: reads that server's own NIC groups and NIC list, finds the group
     * with the given ID and keeps the NICs whose IDs appear in its NIC ID bytes.
     */
    private StructConfigNicGroupNode getNicConfigNode(ResHost resHost, StructRsbGUID id) {
        StructConfigNicGroupNode node = new StructConfigNicGroupNode();

        StructNicGroupList nicGroupList = ResSys.getNicGroupList(resHost, false);
        Vector<StructNicGroup> vecNicGroup = nicGroupList.getNicGroupList();
        StructNicList nicList = ResSys.getNicList(resHost);
        byte[] nicIdList = null;

        // No break, so if the ID occurs more than once the last match wins; with no match
        // nicIdList stays null and the node gets an empty IP list.
        for (int i = 0; i < vecNicGroup.size(); i++) {
            if (vecNicGroup.get(i).getGroupId().isEqual(id)) {
                nicIdList = vecNicGroup.get(i).getNicIdList();
            }
        }

        Vector<StructNicInfo> vecNic = nicList.getNicInfoList();
        Vector<StructNicInfo> ipList = new Vector<StructNicInfo>();

        if (null != nicIdList) {
            // The result follows nicIdList order; e.g. IDs {3,1} yield NIC 3 then NIC 1.
            for (int c = 0; c < nicIdList.length; c++) {
                for (int j = 0; j < nicList.getNicCount(); j++) {
                    StructNicInfo item = vecNic.get(j);
                    if (nicIdList[c] == item.getNicId()) {
                        ipList.add(item);
                    }

                }

            }

        }

        node.setIpList(ipList);

        return node;
    }

    /**
     * Appends to the current resourceList without clearing it. An entry whose read returns 501 is
     * dropped and reading goes on; any other nonzero result stops at once. E.g. count 3 with the
     * second entry returning 501 keeps two resources.
     */
    public int readResList(ConfigFileInput in) throws IOException
    {
        int ret = 0;

        this.count = in.readAttribute(StructResourceConfig.RES_CONFIG_COUNT, 0);

        for (int i = 0; i < this.count; i++) {
            StructResBase resource = new StructResBase();
            ret = ConfigFileStreamFactory.readConfigFileObject(in, "resbase", resource);
            if (ret == 0) {
                this.resourceList.add(resource);
            }
            else {
                if (501 != ret) {
                    return ret;
                }
                ret = 0;
            }
        }

        // Recount so writeObject writes only the entries actually kept.
        this.count = this.resourceList.size();

        return 0;
    }

    private int readDiskGroupList(ConfigFileInput in) throws IOException
    {
        int ret = ConfigFileStreamFactory.readConfigFileObject(in, "DiskGroupList", this.diskGroupList);

        // 501 is mapped to success so readObject goes on to the NIC group section.
        if (ret == 501)
        {
            ret = 0;
        }

        return ret;
    }

    private int readNicGroupList(ConfigFileInput in) throws IOException
    {
        int ret = ConfigFileStreamFactory.readConfigFileObject(in, "NicGroupList", this.nicGroupList);

        if (ret == 501)
        {
            ret = 0;
        }

        return ret;
    }

    /**
     * Sections are read in the same order writeObject writes them; the first nonzero result is
     * returned and the later sections are not read.
     */
    public int readObject(ConfigFileInput in)
            throws IOException
    {
        int ret = 0;

        ret = readResList(in);
        if (0 != ret) {
            return ret;
        }

        ret = readDiskGroupList(in);
        if (0 != ret) {
            return ret;
        }

        ret = readNicGroupList(in);
        if (0 != ret) {
            return ret;
        }

        return ret;
    }

    public void writeObject(ConfigFileOutput out)
            throws IOException
    {
        out.writeAttribute(RES_CONFIG_COUNT, this.count);

        // resourceList.get(i) relies on count not exceeding the list size, which the constructors
        // and readResList maintain.
        for (int i = 0; i < this.count; i++) {
            ConfigFileStreamFactory.writeConfigFileObject(out, "resbase", this.resourceList.get(i));
        }

        ConfigFileStreamFactory.writeConfigFileObject(out, "DiskGroupList", this.diskGroupList);

        ConfigFileStreamFactory.writeConfigFileObject(out, "NicGroupList", this.nicGroupList);
    }

    /**
     * Returns the stored group objects themselves, not copies, filtered by exact type.
     */
    public Vector<StructConfigDiskGroup> getDiskGroupList(int diskType)
    {
        Vector<StructConfigDiskGroup> list = new Vector<StructConfigDiskGroup>();

        for (int i = 0; i < this.diskGroupList.getDiskGroupCnt(); i++) {
            StructConfigDiskGroup tmp = this.diskGroupList.getDiskGroup(i);
            if (tmp.getType() == diskType) {
                list.add(tmp);
            }

        }

        return list;
    }

    public Vector<StructResBase> getResBaseVec(int resType)
    {
        // -1 means all types and returns a new vector holding the same resource objects; this path
        // skips the type 13 marking below.
        if (resType == -1)
        {
            return new Vector<StructResBase>(this.resourceList);
        }

        Vector<StructResBase> list = new Vector<StructResBase>();

        for (int i = 0; i < this.resourceList.size(); i++) {
            StructResBase tmp = this.resourceList.get(i);
            // Side effect of any filtered call: every type 13 resource scanned is flagged as a
            // role resource, even when it is not returned.
            if (tmp.getResType() == 13)
            {
                tmp.setTypeRoleRes(true);
            }
            if (tmp.getResType() == resType) {
                list.add(tmp);
            }

        }

        return list;
    }

    public Vector<StructNicGroup> getNicGroupList()
    {
        return this.nicGroupList.getNicGroupList();
    }

    public static StructRsbGUID parseGUID(String guidStr)
    {
        StructRsbGUID guid = new StructRsbGUID();
        guid.setGuidString(guidStr);
        return guid;
    }

    /**
     * Splits on ';' and converts each piece by type code. Pieces ResString.isNull reports are
     * skipped except for mount points, where each piece becomes an entry. E.g. "1;;2" as INT gives
     * [1,2]. Unparsable numbers throw NumberFormatException, and String.split drops trailing empty
     * pieces.
     */
    public static Vector parseArray(String str, int type)
    {
        Vector list = new Vector();

        String[] l = str.split(";");

        for (int i = 0; i < l.length; i++)
        {
            if (!ResString.isNull(l[i]) || (type == RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT))
            {
                Object obj;
                switch (type)
                {
                    case RES_CONFIG_ARR_OBJ_TYPE_INT:
                        obj = Integer.valueOf(Integer.parseInt(l[i]));
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_SHORT:
                        obj = Short.valueOf(Short.parseShort(l[i]));
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_GUID:
                        StructRsbGUID guid = new StructRsbGUID();
                        guid.setGuidString(l[i]);
                        obj = guid;
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_RES_ID:
                        StructResID resId = new StructResID();
                        resId.setResourceId(Integer.parseInt(l[i]));
                        obj = resId;
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT:
                        StructMountPoint point = new StructMountPoint();
                        point.setMountPointName(l[i]);
                        obj = point;
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_BYTE:
                        obj = Byte.valueOf(Byte.parseByte(l[i]));
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_STRING:
                    default:
                        obj = l[i];
                }
                list.add(obj);
            }

        }

        return list;
    }

    /**
     * Reverse of parseArray: joins elements with ';' and no trailing separator, e.g. [1,2] gives
     * "1;2"; a null or empty vector gives "".
     */
    public static String transformArray(Vector arr, int type)
    {
        String str = "";
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                Object obj = arr.get(i);

                switch (type)
                {
                    case RES_CONFIG_ARR_OBJ_TYPE_GUID:
                        str = str + ((StructRsbGUID)obj).getGuidString();
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_RES_ID:
                        str = str + ((StructResID)obj).getResourceId();
                        break;
                    case RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT:
                        str = str + ((StructMountPoint)obj).getMountPointName();
                        break;
                    default:
                        str = str + obj;
                }

                if (i < arr.size() - 1) {
                    str = str + ';';
                }
            }
        }

        return str;
    }

    /**
     * Two uppercase hex digits per byte, negative bytes formatted unsigned; e.g. {0x0A,
     * (byte)0xFF} gives "0AFF".
     */
    public static String byteToStr(byte[] b)
    {
        String str = "";

        for (int i = 0; i < b.length; i++) {
            str = str + String.format("%02X", new Object[] { Byte.valueOf(b[i]) });
        }

        return str;
    }

    /**
     * Reads consecutive hex digit pairs; for odd length the last character is ignored because the
     * array holds length/2 bytes. E.g. "0AFF" gives {10, -1}, as parseInt returns 255 and the cast
     * wraps it. Non-hex text throws NumberFormatException.
     */
    public static byte[] strToByte(String str)
    {
        int offset = 0;
        byte[] b = new byte[str.length() / 2];

        for (int index = 0; (str.length() - offset >= 2) && (index < str.length()); offset += 2)
        {
            String tmpStr = str.substring(offset, offset + 2);
            b[index] = ((byte)Integer.parseInt(tmpStr, 16));

            index++;
        }

        return b;
    }

    public Vector<StructConfigDiskGroup> getDiskGroupList(Vector<Integer> type)
    {
        Vector<StructConfigDiskGroup> list = new Vector();

        for (int i = 0; i < this.diskGroupList.getDiskGroupCnt(); i++) {
            StructConfigDiskGroup tmp = this.diskGroupList.getDiskGroup(i);
            for (int j = 0; j < type.size(); j++) {
                if (tmp.getType() == type.get(j).intValue()) {
                    list.add(tmp);
                    // The break keeps a group from being added twice when its type appears more
                    // than once in the type list.
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Keeps resources of the given type whose process data lists a process named bin path plus
     * "netAgent.exe" with arguments bin path plus "netAgent.conf"; -1 returns all resources
     * without checking.
     */
    public Vector<StructResBase> getResBaseVecForProcessNetAgent(ResHost resHost, int resType)
    {
        if (resType == -1)
        {
            return new Vector(this.resourceList);
        }

        Vector<StructResBase> list = new Vector();
        boolean isValid;

        for (int i = 0; i < this.resourceList.size(); i++) {
            StructResBase tmp = this.resourceList.get(i);
            isValid = false;
            if (tmp.getResType() == resType) {
                // Names are built by plain concatenation, so matching requires the stored values
                // to use exactly this bin path string as prefix; the path is queried again for
                // each resource of the type.
                String path = ResSys.getClusterBinPath(resHost);
                String filePath = path + "netAgent.conf";
                String scriptName = path + "netAgent.exe";

                // The cast requires that resources of the requested type carry
                // StructResProcessData; other private data throws ClassCastException.
                StructResProcessData process = (StructResProcessData)tmp.getPrivateData();

                Vector<StructProcessInfo> processList = process.getProcessInfoList();
                for (StructProcessInfo processInfo : processList)
                {
                    if ((scriptName.equals(processInfo.getProcessName())) && (filePath.equals(processInfo.getArgs())))
                    {
                        isValid = true;
                    }
                }

                if (isValid) {
                    list.add(tmp);
                }
            }

        }

        return list;
    }
}
