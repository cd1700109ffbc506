/*
 * Holds the shared description of a cluster resource (type, switch-back, default server, group,
 * name, two GUIDs and behaviour flags) and converts it to and from binary socket packets and named
 * config-file attributes. The binary layout depends on the protocol version the socket reports.
 * V50/V51 use an 8-byte header plus one GUID. Other versions add a modify counter, the resource
 * type and the stop-failed action, plus the resource GUID. V601 adds the error-switch, nginx and
 * sync-time fields, and V700 adds mode and job ID bytes with extra padding. sizeof must pick the
 * same branch as write_object so the declared length matches the bytes written. setName keeps the
 * name length used by read_object in step with the name.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseString;

public class StructResBase implements SocketSerializable, ConfigFileObject {
    public static final int MAX_ITEM_NAME_LEN = 32;
    // 资源应用类型定义
    public static final int RES_TYPE_INVALID = -1;
    public static final int RES_TYPE_NFS = 0;
    public static final int RES_TYPE_ORACLE = 1;
    public static final int RES_TYPE_INFORMIX = 2;
    public static final int RES_TYPE_SYBASE = 3;
    public static final int RES_TYPE_WWW = 4;
    public static final int RES_TYPE_USERDEF = 5;
    public static final int RES_TYPE_MSSQL = 6;
    public static final int RES_TYPE_IIS = 7;
    public static final int RES_TYPE_EXCHANGE = 8;
    public static final int RES_TYPE_IIS_MSSQL = 9;
    public static final int RES_TYPE_LOAD_BALANCING = 10;   //负载均衡
    public static final int RES_TYPE_MSSQL_ADVANCE = 11;
    public static final int RES_TYPE_TIBERO = 12;
    public static final int RES_TYPE_NULL = 13;
    public static final int RES_TYPE_MYSQL = 14;
    public static final int RES_TYPE_ORACLE_HYTERA = 15;
    public static final int RES_TYPE_SIMBA = 16;            // simba数据同步
    public static final int RES_TYPE_CENSPEED = 17;         // CENSPEED 系统
    public static final int RES_TYPE_NGINX = 18;            // NGINX
    public static final int RES_TYPE_C3I = 19;
    public static final int RES_TYPE_DSS = 20;
    public static final int RES_TYPE_WPPS = 21;
    public static final int RES_TYPE_NET_AGENT = 22;
    public static final int RES_TYPE_MYWIND = 23;
    public static final int RES_TYPE_FLEET = 24;
    public static final int RES_TYPE_TMS = 25;
    public static final int RES_TYPE_FLEET_TMS = 26;
    public static final int RES_TYPE_ICC = 27;
    public static final int RES_TYPE_HOSTNAMED = 28;
    public static final int RES_TYPE_DNS = 29;

    public static final int RES_TYPE_HIGHGO_DB = 30;
    public static final int RES_TYPE_POSTGREDB = 31;
    public static final int RES_TYPE_DATA_PROCESS = 32;// 数据处理
    public static final int RES_TYPE_KJ133J = 33;
    public static final int RES_TYPE_FT_TONGBU = 34;//FT_TONGBU
    public static final int RES_TYPE_GEEK = 35;//极棒前置机
    public static final int RES_TYPE_SHENMU = 36;
    public static final int RES_TYPE_MYSQL_4_GEEK = 37; // mysql 用于geek类产品 非Ezero类产品的MySQL
    public static final int RES_TYPE_DMP = 38;  // Cluster For DMP 配置工具

    public static final int RES_TYPE_ELABEL = 39;  // E-label 远程测温监控系统
    public static final int RES_TYPE_GMS = 40; // RES_TYPE_ID_GMS
    public static final int RES_TYPE_GSS = 41; // RES_TYPE_ID_V6.0.0_GEEK_GSS:
    public static final int RES_TYPE_IOP = 42; // RES_TYPE_ID_IOP   大数据集群集成平台
    public static final int RES_TYPE_DASHBOARD = 43; // 仪表盘登服务
    public static final int RES_TYPE_IPS = 44;
    public static final int RES_TYPE_NGINX_4_GEEK = 45;
    public static final int RES_TYPE_RMS = 46;
    public static final int RES_TYPE_WES = 47;
    public static final int RES_TYPE_REDIS_4_GEEK = 48; // Redis for Geek
    public static final int RES_TYPE_GPS = 49;
    public static final int RES_TYPE_SPRIXIN = 50;
    public static final int RES_TYPE_DB2 = 51;
    public static final int RES_TYPE_POSTGRESQL = 52;

    public static final int SwitchBack = 1;                    // 启用自动切换
    public static final int NotSwitchBack = 0;                // 不启用自动切换

    // 应用关闭失败后的服务器重启动作定义
    public static final int STOP_FAILED_REBOOT = 1;            // 软件关闭失败，硬件重启
    public static final int STOP_FAILED_REBOOT_FOCE = 2;    // 软件硬件都关闭失败，重启

    private StructRsbGUID guid;                    // 本地GUID
    private StructRsbGUID resGuid;                // 资源类组GUID
    private byte bType;                    // 资源类型
    private byte bSwitchBack;                // 是否设置自动切换
    private byte bDefaultActiveServer;        // 资源默认主机
    private byte bGroupID;                    // 资源组ID, 0~127
    private int jobSign = 0;                    // 资源修改标识
    private byte bUseDataset = 0;                // 是否采用datast
    private int bMode = 0;                    // 资源模式
    private int bNameLen = 0;                    // 名称长度
    private String szName;

    private int bResType;        //资源类型ID ： RES_TYPE
    private byte bJobID;            // 资源ID
    /**
     * Number of pad bytes written after the stop-failed action when the V601 fields are absent;
     * the V601 branch uses a local value of 12 instead.
     */
    private int SKIP_BYTES = 3;
    private byte bJobOrder;            //  资源优先级
    private int bErrSwitchReboot;                    // 应用切换失败后本机重启;
    private int bClearErrSwitchTimeOut;    // 最低位为时间单位类型，其余位为时间值
    private int bSupportNginx;    //  支持 nginx 双机切换;
    private int bStopFailedReboot = 0; //应用关闭失败后的服务器重启动作
    private int dwGpSyncDownTakeDiffTime;

    /**
     * StructResBase
     */
    public StructResBase() {
        this.guid = new StructRsbGUID();
        this.resGuid = new StructRsbGUID();

        // This global switch is only read at construction; read_object and readObject later
        // overwrite both fields with what they load.
        if (RoseConst.isSupportAppErrorSwitchReboot) {
            // 应用错误切换后重启
            this.bErrSwitchReboot = 1;
            // 3 packs a time value of 1 (3 >>> 1) with a unit bit of 1 (3 & 1); see the
            // ClearErrSwitch accessors.
            this.bClearErrSwitchTimeOut = 3;
        }
    }

    /**
     * sizeof
     *
     * @param sock PRCCSocket
     * @return int
     */
    public int sizeof(PRCCSocket sock) {
        // Uses the same version checks as write_object and read_object; a mismatch here would
        // misstate the packet length.
        if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
            return sizeof_v50(sock);
        }

        if (sock.isCommunicationV700()) {
            // 36 matches the fixed bytes of write_object when both the V700 and the V601 branches
            // run: 13 base bytes, 2 for mode and job ID, 2 pad, then 3 flag bytes, a 4-byte int
            // and 12 pad.
            return this.guid.sizeof(sock) + this.resGuid.sizeof(sock)
                    + 36 + PRCCSocket.getANSIOutPutSize(szName,
                    true);
        }

        if (sock.isCommunicationV601()) {
            return this.guid.sizeof(sock) + this.resGuid.sizeof(sock)
                    + 32 + PRCCSocket.getANSIOutPutSize(szName,
                    true);
        }

        // 16 is the 13 fixed bytes plus the default 3 pad bytes when neither V700 nor V601
        // applies.
        return this.guid.sizeof(sock) + this.resGuid.sizeof(sock)
                + 16 + PRCCSocket.getANSIOutPutSize(szName,
                true);
    }

    /**
     * sizeof_v50
     *
     * @param sock PRCCSocket
     * @return int
     */
    private int sizeof_v50(PRCCSocket sock) {
        // 8 is the six single-byte fields plus two pad bytes; the V50 layout carries no resource
        // GUID.
        return this.guid.sizeof(sock) + 8
                + PRCCSocket.getANSIOutPutSize(szName, true);
    }

    /**
     * write_object
     *
     * @param sock PRCCSocket
     * @param out  SocketOutput
     * @param tag  Object
     * @throws Exception
     */
    public void write_object(PRCCSocket sock,
                             SocketOutput out, Object tag) throws Exception {
        if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
            write_object_v50(sock, out, tag);
        } else {
            out.writeByte(bType);
            out.writeByte(bSwitchBack);
            out.writeByte(bDefaultActiveServer);

            out.writeByte(bGroupID);
            out.writeInt(jobSign);
            out.writeByte(bUseDataset);
            out.writeByte(bNameLen);
            out.writeByte(bResType);

            // Mode and job ID are sent only on V700, and they go before the job order byte.
            if (sock.isCommunicationV700()) {
                out.writeByte(bMode);
                out.writeByte(bJobID);

            }

            // Job order is held one-based and sent zero-based; for example, order 1 goes out as 0
            // and read_object adds 1 back.
            out.writeByte(bJobOrder - 1);

            if (sock.isCommunicationV700()) {
                out.writePadBytes(2);
            }

            // 应用关闭失败后的服务器重启动作
            out.writeByte(bStopFailedReboot);

            // The pad after the stop-failed byte is 3 by default, or 12 after the 7 extra V601
            // bytes.
            int skipBytes = SKIP_BYTES;
            //601版本才需要
            if (sock.isCommunicationV601()) {
                out.writeByte(bErrSwitchReboot);
                out.writeByte(bClearErrSwitchTimeOut);
                // 支持 nginx 双机切换
                out.writeByte(bSupportNginx);
                out.writeInt(dwGpSyncDownTakeDiffTime);
                // This assignment is local, so it does not affect later writes or reads on this
                // same instance.
                skipBytes = 0x0c;
            }
            out.writePadBytes(skipBytes);
            // Both GUIDs come before the name; read_object reads them in this same order, because
            // the name length is already known from the header.
            this.guid.write_object(sock, out, tag);
            this.resGuid.write_object(sock, out, tag);

            out.writeANSIString(szName);
        }
    }

    /**
     * write_object_v50
     *
     * @param sock PRCCSocket
     * @param out  SocketOutput
     * @param tag  Object
     * @throws Exception
     */
    private void write_object_v50(PRCCSocket sock,
                                  SocketOutput out, Object tag)
            throws Exception {
        out.writeByte(bType);
        out.writeByte(bSwitchBack);
        out.writeByte(bDefaultActiveServer);
        out.writeByte(bGroupID);
        out.writeByte(bUseDataset);
        out.writeByte(bNameLen);
        // Two pad bytes bring the V50 header to 8 bytes before the GUID.
        out.writePadBytes(2);
        this.guid.write_object(sock, out, tag);
        out.writeANSIString(szName);
    }

    /**
     * read_object
     *
     * @param sock PRCCSocket
     * @param in   SocketInput
     * @param tag  Object
     * @throws Exception
     */
    public void read_object(PRCCSocket sock, SocketInput in,
                            Object tag) throws Exception {
        if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
            read_object_v50(sock, in, tag);
        } else {
            // Field order must mirror write_object exactly, since the stream has no tags.
            bType = in.readByte();
            bSwitchBack = in.readByte();
            bDefaultActiveServer = in.readByte();
            bGroupID = in.readByte();
            jobSign = in.readInt();
            bUseDataset = in.readByte();
            bNameLen = in.readByte();
            // The resource type is read unsigned, so values from 128 to 255 stay positive in the
            // int field.
            bResType = in.readUnsignedByte();
            if (sock.isCommunicationV700()) {
                bMode = in.readByte();
                bJobID = in.readByte();
            }
            bJobOrder = (byte) (in.readByte() + 1);

            if (sock.isCommunicationV700()) {
                // Skips the two V700 pad bytes that follow the job order.
                in.skipBytes(2);
            }

            bStopFailedReboot = in.readUnsignedByte();
            int skipBytes = SKIP_BYTES;


            if (sock.isCommunicationV601()) {
                bErrSwitchReboot = (in.readUnsignedByte());

                bClearErrSwitchTimeOut = (in.readUnsignedByte());

                // 支持 nginx 双机切换
                bSupportNginx = (in.readUnsignedByte());

                dwGpSyncDownTakeDiffTime = (in.readInt());
                skipBytes = 0x0c;
            }

            // Skips 3 or 12 pad bytes, matching what write_object wrote for the same version.
            in.skipBytes(skipBytes);
            this.guid.read_object(sock, in, tag);
            // 作为CCS 和 DataServer 的通讯包,发现该包末尾不仅有guid还有resGuid
            this.resGuid.read_object(sock, in, tag);
            // The name is read with the length taken from bNameLen earlier in this same packet.
            szName = in.readANSIString(bNameLen);
        }
    }

    /**
     * read_object_v50
     *
     * @param sock PRCCSocket
     * @param in   SocketInput
     * @param tag  Object
     * @throws Exception
     */
    private void read_object_v50(PRCCSocket sock,
                                 SocketInput in, Object tag)
            throws Exception {
        bType = in.readByte();
        bSwitchBack = in.readByte();
        bDefaultActiveServer = in.readByte();
        bGroupID = in.readByte();
        bUseDataset = in.readByte();
        bNameLen = in.readByte();
        // Skips the two pad bytes of the V50 header.
        in.skipBytes(2);

        this.guid.read_object(sock, in, tag);
        szName = in.readANSIString(bNameLen);
    }

    /**
     * getGuid
     *
     * @return StructRsbGUID
     */
    public StructRsbGUID getGuid() {
        return this.guid;
    }

    /**
     * setGuid
     *
     * @param guid StructRsbGUID
     */
    public void setGuid(StructRsbGUID guid) {
        this.guid = guid;
    }

    /**
     * getResGuid
     *
     * @return StructRsbGUID
     */
    public StructRsbGUID getResGuid() {
        return this.resGuid;
    }

    /**
     * setResGuid
     *
     * @param resGuid StructRsbGUID
     */
    public void setResGuid(StructRsbGUID resGuid) {
        this.resGuid = resGuid;
    }

    public void setType(int type) {
        this.bType = (byte) type;
    }
    public byte getbType()
    {
    	return bType;
    }
    public void setResAppType(int resAppType) {
        this.bResType = resAppType;
    }

    public void setSwitchBack(int switchback) {
        this.bSwitchBack = (byte) switchback;
    }

    public void setDefaultActiveServer(int defaultActiveServer) {
        this.bDefaultActiveServer = (byte) defaultActiveServer;
    }

    public void setGroupId(int groupID) {
        this.bGroupID = (byte) groupID;
    }

    public void setName(String name) {
        this.szName = name;
        // The stored length is the default-charset byte count plus one, or 0 when
        // RoseString.isNull reports the name; for example, "web" gives 4.
        this.bNameLen = (byte)
                (RoseString.isNull(this.szName) ? 0
                        : (this.szName.getBytes().length + 1));
    }

    public int getType() {
        return this.bType;
    }

    public int getResAppType() {
        return this.bResType;
    }

    public boolean IsSwitchBack() {
        // Only the value SwitchBack (1) counts as enabled; any other byte reads as false.
        return (this.bSwitchBack == SwitchBack ? true : false);
    }

    public int getDefauluActiveServer() {
        return this.bDefaultActiveServer;
    }

    public int getGroupID() {
        int iGroupID = this.bGroupID;
        // Masks the signed byte to 0..255, so a stored -128 is returned as 128.
        return (iGroupID & 0x0ff);
    }

    public String getName() {
        // Trims only the returned copy; the stored name keeps its whitespace, and the wire and
        // config forms use it untrimmed.
        return szName.trim();
    }

    public String getStringType() {
        return getJobTypeString(this.bType);
    }

    public boolean isThis(String resName) {
        // A missing name never matches; otherwise names are compared ignoring case.
        if (this.szName == null) {
            return false;
        } else {
            return this.szName.toLowerCase().equals(resName.toLowerCase());
        }
    }

    // 服务名称比较时忽略大小写
    public boolean isEquals(StructResBase otherInfo) {
        // Compares type, resource type, group and name, with the name compared ignoring case;
        // switch-back, GUIDs and flags are not compared.
        return this.bType == otherInfo.getType()
                && this.bResType == otherInfo.getResAppType()
                && this.bGroupID == otherInfo.getGroupID()
                && this.szName.toLowerCase().equals(otherInfo.getName().toLowerCase());
    }

    // 设置是否采用dataset
    public void setUseDataset(boolean useDataset) {
        this.bUseDataset = (byte) (useDataset ? 1 : 0);
    }

    // 返回是否采用dataset
    public boolean isDataset() {
        return (this.bUseDataset == (byte) (0) ? false : true);
    }

    /**
     * equals
     *
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof StructResBase)) {
            return false;
        }
        StructResBase myobj = (StructResBase) obj;
        // Unlike isEquals, the name comparison here is case-sensitive, and the sync time
        // difference also counts; GUIDs, jobSign, mode, job ID and job order do not.
        if (this.bType != myobj.bType || this.bSwitchBack != myobj.bSwitchBack || this.bDefaultActiveServer != myobj.bDefaultActiveServer
                || this.bGroupID != myobj.bGroupID || this.bUseDataset != myobj.bUseDataset || this.dwGpSyncDownTakeDiffTime != myobj.dwGpSyncDownTakeDiffTime
                || this.bResType != myobj.bResType || !this.szName.equals(myobj.szName)) {
            return false;
        }
        return true;
    }

    // 返回资源类型名称
    public static String getJobTypeString(int initInfor) {
        String getInit;
        // Maps a type code to a display name; codes without a case, such as NGINX or DB2, give
        // "UNKNOWN", and ORACLE_HYTERA shares the "ORACLE" label.
        switch (initInfor) {
            case StructResBase.RES_TYPE_NFS:
                getInit = "NFS";
                break;
            case StructResBase.RES_TYPE_ORACLE:
                getInit = "ORACLE";
                break;
            case StructResBase.RES_TYPE_INFORMIX:
                getInit = "INFORMIX";
                break;
            case StructResBase.RES_TYPE_SYBASE:
                getInit = "SYBASE";
                break;
            case StructResBase.RES_TYPE_WWW:
                getInit = "WWW";
                break;
            case StructResBase.RES_TYPE_USERDEF:
                // 特殊处理oem_aes定制集群类型
                if (RoseProduct.OEM_DEF != 0 && RoseProduct.OEM_MIRRORHA_TYPE.length() != 0) {
                    getInit = RoseProduct.OEM_MIRRORHA_TYPE;
                } else {
                    getInit = "USERDEF";
                }
                break;
            case StructResBase.RES_TYPE_MSSQL:
                getInit = "MSSQL";
                break;
            case StructResBase.RES_TYPE_IIS:
                getInit = "IIS";
                break;
            case StructResBase.RES_TYPE_EXCHANGE:
                getInit = "EXCHANGE";
                break;
            case StructResBase.RES_TYPE_IIS_MSSQL:
                getInit = "IIS_MSSQL";
                break;
            case StructResBase.RES_TYPE_LOAD_BALANCING:
                getInit = "Load balancing";
                break;
            case StructResBase.RES_TYPE_MSSQL_ADVANCE:
                getInit = "MSSQL Advance";
                break;
            case StructResBase.RES_TYPE_TIBERO:
                getInit = "TIBERO";
                break;
            case StructResBase.RES_TYPE_NULL:
                getInit = "NULL";
                break;
            case StructResBase.RES_TYPE_MYSQL:
                getInit = "MYSQL";
                break;
            case StructResBase.RES_TYPE_ORACLE_HYTERA:
                getInit = "ORACLE";
                break;

            case StructResBase.RES_TYPE_FLEET:
                getInit = "fleet";
                break;
            case StructResBase.RES_TYPE_FLEET_TMS:
                getInit = "fleet_tms";
                break;
            case StructResBase.RES_TYPE_TMS:
                getInit = "tms";
                break;
            case StructResBase.RES_TYPE_HOSTNAMED:
                getInit = "HostNamed";
                break;
            case StructResBase.RES_TYPE_DNS:
                getInit = "DNS";
                break;
            case StructResBase.RES_TYPE_KJ133J:
                getInit = "KJ133J";
                break;

            case StructResBase.RES_TYPE_FT_TONGBU:
                getInit = "FT_TONGBU";
                break;

            case StructResBase.RES_TYPE_GEEK:
                getInit = "Geek";
                break;
            case StructResBase.RES_TYPE_SHENMU:
                getInit = "shenmu";
                break;
            case StructResBase.RES_TYPE_SPRIXIN:
                getInit = "SPRIXIN123123";
                break;
            default:
                getInit = "UNKNOWN";
        }

        return getInit;
    }

    /**
     * 资源修改标识加一
     */
    public void incModifySign() {
        // jobSign is sent as an int in non-V50 packets.
        this.jobSign++;
    }

    /**
     * 获取资源修改标识
     *
     * @return int
     */
    public int getJobSign() {
        return jobSign;
    }

    /**
     * 设置资源修改标识
     *
     * @param jobSign int
     */
    public void setJobSign(int jobSign) {
        this.jobSign = jobSign;
    }

    public int readObject(ConfigFileInput in) throws IOException {
        // Each attribute falls back to its given default when absent from the file.
        this.bType = in.readAttribute("Type", (byte) 0);
        this.bSwitchBack = in.readAttribute("SwitchBack", (byte) 0);
        this.bDefaultActiveServer = in.readAttribute("DefaultActiveServer", (byte) 0);
        this.bUseDataset = in.readAttribute("UseDataset", (byte) 0);
        // Goes through setName rather than assigning szName, so bNameLen is recomputed for later
        // socket writes.
        this.setName(in.readAttribute("Name", ""));
        this.bResType = in.readAttribute("ResType", 0);
        this.bMode = in.readAttribute("JobModel", (byte) 0);
        this.bJobID = in.readAttribute("JobID", (byte) 0);
        this.bJobOrder = in.readAttribute("JobOrder", (byte) 0);	// 资源优先级
        // 读取SupportNginx的值
        this.bSupportNginx = in.readAttribute("SupportNginx", (byte) 0);
        this.bErrSwitchReboot = in.readAttribute("ErrSwitchReboot", 0);
        this.bClearErrSwitchTimeOut = in.readAttribute("ClearErrSwitchTimeOut", 0);
        this.guid.setGuidString(in.readAttribute("ClusterGuid", ""));
        this.resGuid.setGuidString(in.readAttribute("ResModelGuid", ""));
        // 设置应用关闭失败后的服务器重启动作
        this.bStopFailedReboot = in.readAttribute("StopFailedReboot", 0);
        this.dwGpSyncDownTakeDiffTime = in.readAttribute("dwGpSyncDownTakeDiffTime", 0);
        // Always returns 0; bGroupID and jobSign are not among the attributes loaded here.
        return 0;
    }

    public void writeObject(ConfigFileOutput out) throws IOException {

        out.writeAttribute("Type", this.bType);
        out.writeAttribute("SwitchBack", this.bSwitchBack);
        out.writeAttribute("DefaultActiveServer", this.bDefaultActiveServer);
        out.writeAttribute("UseDataset", this.bUseDataset);
        // A null name is stored as an empty string, so readObject gets "" back instead of a
        // missing attribute.
        out.writeAttribute("Name", null == this.szName ? "" : this.szName);
        out.writeAttribute("ResType", this.bResType);
        out.writeAttribute("JobModel", this.bMode);
        out.writeAttribute("JobID", this.bJobID);
        out.writeAttribute("JobOrder", this.bJobOrder);

        // 写入SupportNginx的值
        out.writeAttribute("SupportNginx", this.bSupportNginx);
        out.writeAttribute("ErrSwitchReboot", this.bErrSwitchReboot);
        out.writeAttribute("ClearErrSwitchTimeOut", this.bClearErrSwitchTimeOut);
        out.writeAttribute("ClusterGuid", this.guid.getGuidString());
        out.writeAttribute("ResModelGuid", this.resGuid.getGuidString());
        // 设置应用关闭失败后的服务器重启动作
        out.writeAttribute("StopFailedReboot", this.bStopFailedReboot);
        out.writeAttribute("dwGpSyncDownTakeDiffTime", this.dwGpSyncDownTakeDiffTime);
    }

    public int getDwGpSyncDownTakeDiffTime() {
        return dwGpSyncDownTakeDiffTime;
    }

    public void setDwGpSyncDownTakeDiffTime(int dwGpSyncDownTakeDiffTime) {
        this.dwGpSyncDownTakeDiffTime = dwGpSyncDownTakeDiffTime;
    }

    public byte getbJobOrder() {
        return bJobOrder;
    }

    public void setbJobOrder(int bJobOrder) {
        this.bJobOrder = (byte) bJobOrder;
    }

    public int getbStopFailedReboot() {
        return bStopFailedReboot;
    }

    public void setbStopFailedReboot(int bStopFailedReboot) {
        this.bStopFailedReboot = bStopFailedReboot;
    }

    public boolean isErrSwitchReboot() {
        return this.bErrSwitchReboot == 1;
    }

    public void setbErrSwitchReboot(boolean b) {
        this.bErrSwitchReboot = b ? 1 : 0;
    }

    public int getClearErrSwitchTimeUnitType() {
        // Bit 0 of the packed field holds the time unit type.
        return (this.bClearErrSwitchTimeOut & 0x01);
    }

    public void setClearErrSwitchTimeUnitType(int timeUintType) {
        // Keeps every bit above bit 0 and replaces only bit 0; for example, a field of 6 with unit
        // 1 becomes 7.
        this.bClearErrSwitchTimeOut = (this.bClearErrSwitchTimeOut & ~0x01) | (timeUintType & 0x01);
    }

    public int getClearErrSwitchTimeValue() {
        // The unsigned shift drops the unit bit; for example, a field of 7 gives a time value of
        // 3.
        return (this.bClearErrSwitchTimeOut >>> 1);  //无符号右移一位
    }

    public void setClearErrSwitchTimeValue(int time) {
        // Shifts the value above the unit bit and keeps the current unit; for example, time 5 with
        // unit 1 stores 11.
        this.bClearErrSwitchTimeOut = ((time << 1) | (this.bClearErrSwitchTimeOut & 0x01));
    }

    // 支持 nginx 双机切换
    public boolean isSupportNginx() {
        // Only 1 counts as enabled; the setter below writes only 1 or 0.
        return this.bSupportNginx == 1;
    }

    public void setSupportNginx(boolean b) {
        this.bSupportNginx = b ? 1 : 0;
    }

}
