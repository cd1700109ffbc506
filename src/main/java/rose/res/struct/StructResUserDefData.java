/*
 * Holds the settings of a user-defined resource and moves them between two forms. The settings are
 * start, stop and monitoring scripts with the accounts that run them, agent restart and timing
 * values, a 32-byte license, TCP and UDP port lists and four free parameters. readObject and
 * writeObject on RseInputStream/RseOutputStream handle a packed binary record whose length fields
 * and padding must agree with sizeof, while the ConfigFileInput/ConfigFileOutput pair reads and
 * writes named attributes. The string and port-list setters keep each text's byte length and each
 * list's count in step with its value, and both binary methods loop and read by those stored
 * lengths rather than by the values themselves. compare checks two instances field by field.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.util.Vector;

import rose.res.sys.ResConst;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Implements ConfigFileObject for the attribute form; the binary form relies on sizeof, readObject
 * and writeObject agreeing on field order, field widths and padding.
 */
public class StructResUserDefData extends ResAbstractStruct
    implements ConfigFileObject {
    /**
     * Public node name for this structure in the attribute form, readable by callers that place it
     * inside a larger configuration.
     */
    public static final String RES_STRUCT_USER_DEF_DATA_NODE =
        "UserDefData";
    /**
     * The attribute keys below are shared by readObject(ConfigFileInput) and
     * writeObject(ConfigFileOutput). Renaming one changes the saved format, and on reading an
     * older file the renamed value falls back to the current or default value.
     */
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_RESTART =
        "agentRestart";
    private static final String RES_STRUCT_USER_DEF_DATA_FOREGROUND =
        "dataForeground";
    private static final String RES_STRUCT_USER_DEF_DATA_SCRIPT_TYPE =
        "scriptType";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_RESTART_TIME_VALUE =
        "AGRestartTimeValue";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_RESTART_TIME_UNIT =
        "AGRestartTimeUNIT";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_LICENSE =
        "agentLicense";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_TIME_OUT =
        "agentTimeout";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_DELAY_TIME =
        "agentDelayTime";
    private static final String RES_STRUCT_USER_DEF_DATA_ENABLE_PORT =
        "enablePort";
    private static final String RES_STRUCT_USER_DEF_DATA_USERDEFEX_TYPE_LIKE =
        "likeUserDefExType";
    private static final String RES_STRUCT_USER_DEF_DATA_TCP_PORTS =
        "TCPPorts";
    private static final String RES_STRUCT_USER_DEF_DATA_UDP_PORTS =
        "UDPPorts";
    private static final String RES_STRUCT_USER_DEF_DATA_START_SCRIPT =
        "startScript";
    private static final String RES_STRUCT_USER_DEF_DATA_STOP_SCRIPT =
        "stopScript";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_SCRIPT =
        "agentScript";
    private static final String RES_STRUCT_USER_DEF_DATA_START_SCRIPT_USER =
        "startScriptUser";
    private static final String RES_STRUCT_USER_DEF_DATA_STOP_SCRIPT_USER =
        "stopScriptUser";
    private static final String RES_STRUCT_USER_DEF_DATA_AGENT_SCRIPT_USER =
        "agentScriptUser";
    /**
     * The file name is read as a plain attribute, while the content key below names a node whose
     * body lines hold the configuration file text.
     */
    private static final String RES_STRUCT_USER_DEF_DATA_CONF_FILE_Name =
        "confFileName";
    private static final String RES_STRUCT_USER_DEF_DATA_CONF_FILE =
        "confFile";
    private static final String RES_STRUCT_USER_DEF_DATA_PARAMETER1 =
        "parameter1";
    private static final String RES_STRUCT_USER_DEF_DATA_PARAMETER2 =
        "parameter2";
    private static final String RES_STRUCT_USER_DEF_DATA_PARAMETER3 =
        "parameter3";
    private static final String RES_STRUCT_USER_DEF_DATA_PARAMETER4 =
        "parameter4";

    /**
     * Exact byte length a license must have; setAgentLicense stores "" for any other length, and
     * both binary methods reserve the same 32 bytes for it.
     */
    private static final int RES_AGENT_LICENSE_LEN = 32;

    /**
     * Each value from here through the POSTGREDB group is a single power of two, from 0x01 up to
     * 0x20000000, so several can be OR-ed into one int and tested with a bitwise AND.
     */
    public static final int FORGROUND_ACCOUNT_BIT_START_SCRIPT = 0x01; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_STOP_SCRIPT = 0x02; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_AGENT_SCRIPT = 0x04; //资源监视脚本
    public static final int FORGROUND_ACCOUNT_BIT_FORCE_STOP_SCRIPT = 0x10; //强制停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_ONLY_MONITOR = 0x04; //只读账户执行脚本

    public static final int FORGROUND_ACCOUNT_BIT_HIGHGODB_START_SCRIPT = 0x08; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_HIGHGODB_STOP_SCRIPT = 0x10; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_HIGHGODB_AGENT_SCRIPT = 0x20; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_GOLDENDB_START_SCRIPT = 0x40; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_GOLDENDB_STOP_SCRIPT = 0x80; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_GOLDENDB_AGENT_SCRIPT = 0x100; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_DATAPROCESS_START_SCRIPT = 0x200; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_DATAPROCESS_STOP_SCRIPT = 0x400; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_DATAPROCESS_AGENT_SCRIPT = 0x800; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_SCADAAPP_START_SCRIPT = 0x1000; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_SCADAAPP_STOP_SCRIPT = 0x2000; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_SCADAAPP_AGENT_SCRIPT = 0x4000; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_DAFRONT_START_SCRIPT = 0x8000; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_DAFRONT_STOP_SCRIPT = 0x10000; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_DAFRONT_AGENT_SCRIPT = 0x20000; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_EDS_START_SCRIPT = 0x40000; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_EDS_STOP_SCRIPT = 0x80000; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_EDS_AGENT_SCRIPT = 0x100000; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_EMS_START_SCRIPT = 0x200000; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_EMS_STOP_SCRIPT = 0x400000; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_EMS_AGENT_SCRIPT = 0x800000; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_PRESENTATION_START_SCRIPT = 0x1000000; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_PRESENTATION_STOP_SCRIPT = 0x2000000; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_PRESENTATION_AGENT_SCRIPT = 0x4000000; //资源监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_POSTGREDB_START_SCRIPT = 0x8000000; //启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_POSTGREDB_STOP_SCRIPT = 0x10000000; //停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_POSTGREDB_AGENT_SCRIPT = 0x20000000; //资源监视脚本

    /**
     * Unlike the masks above, these values are not single bits: they count up from 0xf0000001 to
     * 0xf000000c in steps of one and all share the top four bits, so OR-ing two of them would not
     * keep them apart.
     */
    public static final int FORGROUND_ACCOUNT_BIT_APPDELIVERY_START_SCRIPT = 0xf0000001; //应用交付启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_APPDELIVERY_STOP_SCRIPT = 0xf0000002; //应用交付停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_APPDELIVERY_AGENT_SCRIPT = 0xf0000003; //应用交付监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_LEAP_START_SCRIPT = 0xf0000004; //LEAP启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_LEAP_STOP_SCRIPT = 0xf0000005; //LEAP停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_LEAP_AGENT_SCRIPT = 0xf0000006; //LEAP监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_GOLDWIND_REDIS_START_SCRIPT = 0xf0000007; //Redis启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_GOLDWIND_REDIS_STOP_SCRIPT = 0xf0000008; //Redis停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_GOLDWIND_REDIS_AGENT_SCRIPT = 0xf0000009; //Redis监视脚本

    public static final int FORGROUND_ACCOUNT_BIT_ICC_START_SCRIPT = 0xf000000a; //ICC启动脚本
    public static final int FORGROUND_ACCOUNT_BIT_ICC_STOP_SCRIPT = 0xf000000b; //ICC停止脚本
    public static final int FORGROUND_ACCOUNT_BIT_ICC_AGENT_SCRIPT = 0xf000000c; //资源监视脚本

    /**
     * Default restart count comes from ResConst; it is the first byte of the binary record and the
     * first attribute of the config form.
     */
    private byte agentRestart = ResConst.DEF_RES_AGENT_RES_START_TIMES; // 0 ~
    // 255

    private byte tcpPortCount = 0;
    /**
     * Port counts are held apart from the vectors: setTCPPortList and setUDPPortList refresh them,
     * and sizeof, compare and both binary methods loop over these counts instead of the vector
     * sizes.
     */
    private byte udpPortCount = 0;
    /**
     * Byte lengths of parameters 1 to 4, each one more than the encoded text or 0 when the text is
     * empty; held in a byte each.
     */
    private byte param1Len = 0;
    private byte param2Len = 0;
    private byte param3Len = 0;
    private byte param4Len = 0;

    private byte dataForeground = 0;

    /**
     * Script type code; values 2 and 4 make the config-file methods read and write an attached
     * configuration file.
     */
    private int scriptType = 0;
    private int agentRestartTimeValue = ResConst.DEF_RES_AGENT_RESTART_IN_TIME;
    /**
     * Defaults to 2, and getAgentRestartTimeCompany also reports 2 when the stored value is 0, for
     * example after a binary read of a zero byte.
     */
    private int agentRestartTimeCompany = 2;
    /**
     * Set through setAgentLicense, which only accepts a value of exactly 32 bytes.
     */
    private String agentLicense = null; // 32 byte of license

    /**
     * Lengths of the three script texts: encoded byte count plus one, or 0 when the text is empty;
     * stored as shorts in the binary header.
     */
    private short startScriptLen = 0;
    private short stopScriptLen = 0;
    private short agentScriptLen = 0;
    private short agentTimeout = (short) ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT;
    private short agentDelayTime = (short) ResConst.
        DEF_RES_AGENT_SCRIPT_DELAY_START_TIME;
    /**
     * setEnablePort stores only 0 or 1, but the binary reader can store any byte value from 0 to
     * 255, and isEnablePort treats every non-zero value as enabled.
     */
    private int enablePort;
    /**
     * The keyword text and its length are filled only by the binary readObject and written back by
     * the binary writeObject; no method here changes them otherwise.
     */
    private int keywordLen = 0;
    /**
     * User-name lengths follow the same plus-one rule as the script lengths but are held in a byte
     * each.
     */
    private byte startScriptUserLen = 0;
    private byte stopScriptUserLen = 0;
    private byte agentScriptUserLen = 0;

    /**
     * Both lists start empty so the binary readObject can append the ports it reads straight into
     * them.
     */
    private Vector<Short> vecTCPPort = new Vector<Short> ();
    private Vector<Short> vecUDPPort = new Vector<Short> ();

    private String startScript = null;
    private String stopScript = null;
    private String agentScript = null;
    private String startScriptUser = null;
    private String stopScriptUser = null;
    private String agentScriptUser = null;
    private String parameter1 = null;
    private String parameter2 = null;
    private String parameter3 = null;
    private String parameter4 = null;
    private String keywords = "";
    private int enableKeyword; //是否使能关键字
    private int likeUserDefExType; //此UserDef资源是否模拟UserDefEx

    /**
     * Attached configuration file, created by readObject(ConfigFileInput) only for script types 2
     * and 4 when both a file name and content are present.
     */
    private StructAgentConfFile agentConfFile = null;

    /**
     * The three script file holders are only set and returned here; the read, write and compare
     * methods do not touch them.
     */
    private StructAgentConfFile startScriptFile = null;

    private StructAgentConfFile stopScriptFile = null;

    private StructAgentConfFile agentScriptFile = null;

    public StructResUserDefData() {
    }

    /**
     * Byte size of the binary record. The fixed header written by writeObject is 11 single bytes,
     * 32 license bytes, one pad byte, three length shorts, three length bytes, one pad byte, two
     * timing shorts, three flag bytes, one pad byte and the keyword length short: 64 bytes, which
     * the leading 60 plus the trailing 4 account for. Each port adds 2 bytes, and each of the
     * eleven strings adds ResTools.getAlignedLen of its stored length.
     */
    public int sizeof() {
        int size = 60 + 2 * tcpPortCount + 2 * udpPortCount
            + ResTools.getAlignedLen(startScriptLen) + ResTools.getAlignedLen(
            stopScriptLen)
            + ResTools.getAlignedLen(agentScriptLen) + ResTools.getAlignedLen(
            startScriptUserLen)
            + ResTools.getAlignedLen(stopScriptUserLen) + ResTools.
            getAlignedLen(agentScriptUserLen) + ResTools.getAlignedLen(param1Len)
            + ResTools.getAlignedLen(param2Len)
            + ResTools.getAlignedLen(param3Len)
            + ResTools.getAlignedLen(param4Len)
            + ResTools.getAlignedLen(keywordLen)
            + 4;

        // 端口数为奇数时补齐到4字节
        if (tcpPortCount % 2 == 1) {
            // Example: 3 TCP ports take 6 bytes, and the 2 padding bytes bring them to 8, the same
            // padding writeObject emits and readObject skips.
            size += 2;
        }

        if (udpPortCount % 2 == 1) {
            size += 2;
        }

        return size;
    }

    public void setAgentRestartCnt(byte restartCnt) {
        this.agentRestart = restartCnt;
    }

    public int getAgentRestartCnt() {
        return this.agentRestart;
    }

    public void setDataForeground(byte dataForeground) {
        this.dataForeground = dataForeground;
    }

    public byte getDataForeground() {
        return this.dataForeground;
    }

    /**
     * True when either list holds at least one port, with a null list counted as empty; the
     * enablePort flag plays no part.
     */
    public boolean isSetPort() {
        return (vecTCPPort != null && vecTCPPort.size() > 0)
            || (vecUDPPort != null && vecUDPPort.size() > 0);
    }

    /**
     * Measures the length in bytes of the default charset, not in characters, so a 31- or 33-byte
     * value is replaced by "" and only an exact 32-byte license is kept.
     */
    public void setAgentLicense(String license) {
        if (license.getBytes().length != RES_AGENT_LICENSE_LEN) {
            this.agentLicense = "";
        }
        else {
            this.agentLicense = license;
        }
    }

    /**
     * Maps a null license to "", so callers never receive null.
     */
    public String getAgentLicense() {
        return this.agentLicense == null ? "" : this.agentLicense;
    }

    /**
     * Keeps the caller's vector itself rather than a copy, so adding to it later changes the ports
     * but not tcpPortCount until this setter is called again; the size is cast to a byte to fit
     * the binary header.
     */
    public void setTCPPortList(Vector<Short> tcpPortList) {
        this.vecTCPPort = tcpPortList;

        if (tcpPortList == null) {
            this.tcpPortCount = 0;
        }
        else {
            this.tcpPortCount = (byte) tcpPortList.size();
        }
    }

    public Vector<Short> getTCPPortList() {
        return vecTCPPort;
    }

    /**
     * Builds a text such as "80;443;" by passing each port through ResTools.shortToUShort and
     * appending a ';' after every entry, the last one included; a null or empty list gives "".
     */
    private String getPortListStr(Vector<Short> vecPortList) {
        StringBuffer buff = new StringBuffer();

        if (vecPortList != null) {
            for (int i = 0; i < vecPortList.size(); i++) {
                buff.append(ResTools.shortToUShort(vecPortList.
                    elementAt(i).shortValue()) + ";");
            }
        }

        return buff.toString();
    }

    public String getTCPPortListStr() {
        return getPortListStr(this.vecTCPPort);
    }

    public String getUDPPortListStr() {
        return getPortListStr(this.vecUDPPort);
    }

    /**
     * Mirrors setTCPPortList: keeps the caller's vector and refreshes udpPortCount from its size,
     * or sets it to 0 for null.
     */
    public void setUDPPortList(Vector<Short> udpPortList) {
        this.vecUDPPort = udpPortList;

        if (udpPortList == null) {
            this.udpPortCount = 0;
        }
        else {
            this.udpPortCount = (byte) udpPortList.size();
        }
    }

    public Vector<Short> getUDPPortList() {
        return this.vecUDPPort;
    }

    public void setAgentTimeOut(short timeout) {
        this.agentTimeout = timeout;
    }

    public short getAgentTimeOut() {
        return this.agentTimeout;
    }

    /**
     * Example: "abc" encodes to 3 bytes in the default charset, so startScriptLen becomes 4; an
     * empty text, as judged by ResString.isNull, gives 0. The binary methods read this length, so
     * the text should change only through this setter.
     */
    public void setStartScript(String startScript) {
        byte[] value = null;
        this.startScript = startScript;

        if (ResString.isNull(startScript)) {
            startScriptLen = 0;
        }
        else {
            value = startScript.getBytes();
            startScriptLen = (short) (value.length + 1);
        }
    }

    /**
     * The length goes into a byte, so only its low 8 bits reach the binary header.
     */
    public void setStartScriptUser(String startUser) {
        byte[] value = null;
        this.startScriptUser = startUser;

        if (ResString.isNull(startUser)) {
            startScriptUserLen = 0;
        }
        else {
            value = startUser.getBytes();
            startScriptUserLen = (byte) (value.length + 1);
        }
    }

    public String getStartScript() {
        return this.startScript;
    }

    public String getStartScriptUser() {
        return this.startScriptUser;
    }

    public void setStopScript(String stopScript) {
        byte[] value = null;
        this.stopScript = stopScript;

        if (ResString.isNull(stopScript)) {
            stopScriptLen = 0;
        }
        else {
            value = stopScript.getBytes();
            stopScriptLen = (short) (value.length + 1);
        }
    }

    public void setStopScriptUser(String stopUser) {
        byte[] value = null;
        this.stopScriptUser = stopUser;

        if (ResString.isNull(stopUser)) {
            stopScriptUserLen = 0;
        }
        else {
            value = stopUser.getBytes();
            stopScriptUserLen = (byte) (value.length + 1);
        }
    }

    public String getStopScript() {
        return this.stopScript;
    }

    public String getStopScriptUser() {
        return this.stopScriptUser;
    }

    public void setAgentScript(String agentScript) {
        byte[] value = null;
        this.agentScript = agentScript;

        if (ResString.isNull(agentScript)) {
            agentScriptLen = 0;
        }
        else {
            value = agentScript.getBytes();
            agentScriptLen = (short) (value.length + 1);
        }
    }

    public void setAgentScriptUser(String agentUser) {
        byte[] value = null;
        this.agentScriptUser = agentUser;

        if (ResString.isNull(agentUser)) {
            agentScriptUserLen = 0;
        }
        else {
            value = agentUser.getBytes();
            agentScriptUserLen = (byte) (value.length + 1);
        }
    }

    public String getAgentScript() {
        return this.agentScript;
    }

    public String getAgentScriptUser() {
        return this.agentScriptUser;
    }

    /**
     * Same plus-one length rule as the script setters; the byte-sized length is widened back with
     * ResTools.byteToUByte when the binary record is read.
     */
    public void setParameter1(String param) {
        byte[] value = null;
        this.parameter1 = param;

        if (ResString.isNull(param)) {
            param1Len = 0;
        }
        else {
            value = param.getBytes();
            param1Len = (byte) (value.length + 1);
        }
    }

    public String getParameter1() {
        return this.parameter1;
    }

    public void setParameter2(String param) {
        byte[] value = null;
        this.parameter2 = param;

        if (ResString.isNull(param)) {
            param2Len = 0;
        }
        else {
            value = param.getBytes();
            param2Len = (byte) (value.length + 1);
        }
    }

    public String getParameter2() {
        return this.parameter2;
    }

    public void setParameter3(String param) {
        byte[] value = null;
        this.parameter3 = param;

        if (ResString.isNull(param)) {
            param3Len = 0;
        }
        else {
            value = param.getBytes();
            param3Len = (byte) (value.length + 1);
        }
    }

    public String getParameter3() {
        return this.parameter3;
    }

    public void setParameter4(String param) {
        byte[] value = null;
        this.parameter4 = param;

        if (ResString.isNull(param)) {
            param4Len = 0;
        }
        else {
            value = param.getBytes();
            param4Len = (byte) (value.length + 1);
        }
    }

    public String getParameter4() {
        return this.parameter4;
    }

    public int getLikeUserDefExType() {
        return this.likeUserDefExType;
    }

    /**
     * Stores the flag as 1 or 0, the form in which both the binary and the attribute writers emit
     * it.
     */
    public void setLikeUserDefExType(boolean flag) {
        this.likeUserDefExType = flag ? 1 : 0;
    }

    /**
     * Returns false for null, then compares the numeric fields, the license, the three scripts and
     * their users, and the ports. A null or empty license on both sides counts as equal. The
     * parameters, keywords, keyword flag and attached files do not take part.
     */
    public boolean compare(StructResUserDefData item) {
        if (item == null) {
            return false;
        }

        if (this.agentRestart != item.agentRestart) {
            return false;
        }

        if (this.enablePort != item.enablePort) {
            return false;
        }

        if (this.tcpPortCount != item.tcpPortCount) {
            return false;
        }

        if (this.udpPortCount != item.udpPortCount) {
            return false;
        }

        if (this.dataForeground != item.dataForeground) {
            return false;
        }
        if (this.scriptType != item.scriptType) {
            return false;
        }
        if (this.agentRestartTimeValue != item.agentRestartTimeValue) {
            return false;
        }
        if (this.agentRestartTimeCompany != item.agentRestartTimeCompany) {
            return false;
        }
        if (this.agentTimeout != item.agentTimeout) {
            return false;
        }
        if (this.agentDelayTime != item.agentDelayTime) {
            return false;
        }
        if (this.agentRestart != item.agentRestart) {
            return false;
        }
        if (this.likeUserDefExType != item.likeUserDefExType) {
            return false;
        }

        if (ResString.isNull(this.agentLicense)) {
            if (!ResString.isNull(item.agentLicense)) {
                return false;
            }
        }
        else if (!this.agentLicense.equals(item.agentLicense)) {
            return false;
        }

        if (!ResString.isEqual(this.startScript, item.startScript)) {
            return false;
        }

        if (!ResString.isEqual(this.stopScript, item.stopScript)) {
            return false;
        }

        if (!ResString.isEqual(this.agentScript, item.agentScript)) {
            return false;
        }

        if (!ResString.isEqual(this.startScriptUser, item.startScriptUser)) {
            return false;
        }

        if (!ResString.isEqual(this.stopScriptUser, item.stopScriptUser)) {
            return false;
        }

        if (!ResString.isEqual(this.agentScriptUser, item.agentScriptUser)) {
            return false;
        }

        int i = 0;
        // Port lists are matched by containment only, after the counts were found equal, so order
        // does not matter: [80, 443] and [443, 80] compare equal.
        for (i = 0; i < this.tcpPortCount; i++) {
            if (!item.vecTCPPort.contains(this.vecTCPPort.get(i))) {
                return false;
            }
        }

        for (i = 0; i < this.udpPortCount; i++) {
            if (!item.vecUDPPort.contains(this.vecUDPPort.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads fields in exactly the order writeObject writes them; any change to one method must be
     * made in the other and in sizeof. The three type and time fields are read unsigned, giving
     * values from 0 to 255.
     */
    public void readObject(RseInputStream in, int osType) throws IOException {
        int i = 0;
        agentRestart = in.readByte();
        tcpPortCount = in.readByte();
        udpPortCount = in.readByte();
        param1Len = in.readByte();
        param2Len = in.readByte();
        param3Len = in.readByte();
        param4Len = in.readByte();
        dataForeground = in.readByte();
        scriptType = in.readUnsignedByte();
        agentRestartTimeValue = in.readUnsignedByte();
        agentRestartTimeCompany = in.readUnsignedByte();

        // The license always takes a fixed 32-byte slot, whatever its content.
        byte[] b = new byte[32];
        in.readFully(b);
        agentLicense = ResTools.readStringToBytes(b);

        // Skips the padding byte that writeObject emits after the license.
        in.skipBytes(1);
        startScriptLen = in.readShort();
        stopScriptLen = in.readShort();
        agentScriptLen = in.readShort();
        startScriptUserLen = in.readByte();
        stopScriptUserLen = in.readByte();
        agentScriptUserLen = in.readByte();
        // This skip and the next one match the padding bytes writeObject emits after the user
        // lengths and after the three flag bytes.
        in.skipBytes(1);
        agentTimeout = in.readShort();
        agentDelayTime = in.readShort();
        enablePort = in.readUnsignedByte();
        enableKeyword = in.readUnsignedByte();
        likeUserDefExType = in.readUnsignedByte();
        in.skipBytes(1);
        // Read unsigned, so the keyword length ranges from 0 to 65535.
        keywordLen = in.readUnsignedShort();
        // Appends to the existing vectors, so reading into a fresh instance yields exactly the
        // counted ports; port values stay as signed shorts.
        for (; i < this.tcpPortCount; i++) {
            vecTCPPort.addElement(new Short(in.readShort()));
        }

        // An odd port count leaves 2 padding bytes that must be skipped before the next list or
        // the strings.
        if (tcpPortCount % 2 == 1) {
            in.skipBytes(2);
        }

        for (i = 0; i < this.udpPortCount; i++) {
            vecUDPPort.addElement(new Short(in.readShort()));
        }

        if (udpPortCount % 2 == 1) {
            in.skipBytes(2);
        }
        // The strings follow in a fixed order, each read with its stored length, so a wrong length
        // shifts every string after it.
        startScript = in.readAnsiString(startScriptLen);
        stopScript = in.readAnsiString(stopScriptLen);
        agentScript = in.readAnsiString(agentScriptLen);
        startScriptUser = in.readAnsiString(startScriptUserLen);
        stopScriptUser = in.readAnsiString(stopScriptUserLen);
        agentScriptUser = in.readAnsiString(agentScriptUserLen);
        // Parameter lengths are signed bytes, so they are widened to unsigned first; a stored -56
        // is read as 200 bytes.
        parameter1 = in.readAnsiString(ResTools.byteToUByte(param1Len));
        parameter2 = in.readAnsiString(ResTools.byteToUByte(param2Len));
        parameter3 = in.readAnsiString(ResTools.byteToUByte(param3Len));
        parameter4 = in.readAnsiString(ResTools.byteToUByte(param4Len));
        this.keywords = in.readAnsiString(keywordLen);

    }

    /**
     * Writes the layout that readObject expects and sizeof measures: fixed header, TCP ports, UDP
     * ports, then eleven padded strings.
     */
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        int i = 0;
        out.writeByte(agentRestart);
        out.writeByte(tcpPortCount);
        out.writeByte(udpPortCount);
        out.writeByte(param1Len);
        out.writeByte(param2Len);
        out.writeByte(param3Len);
        out.writeByte(param4Len);

        out.writeByte(dataForeground);
        out.writeByte(scriptType);

        out.writeByte(agentRestartTimeValue);
        out.writeByte(agentRestartTimeCompany);

        // A null or empty license becomes 32 padding bytes, keeping the later fields at their
        // fixed offsets.
        if (ResString.isNull(agentLicense)) {
            out.writePadBytes(32);
        }
        else {
            // Writes the first 32 encoded bytes; setAgentLicense only ever stores a 32-byte value
            // or "".
            out.write(agentLicense.getBytes(), 0, 32);
        }

        // Padding here and at the two later writePadBytes(1) calls mirrors the skipBytes(1) calls
        // in readObject.
        out.writePadBytes(1);

        out.writeShort(startScriptLen);
        out.writeShort(stopScriptLen);
        out.writeShort(agentScriptLen);
        out.writeByte(startScriptUserLen);
        out.writeByte(stopScriptUserLen);
        out.writeByte(agentScriptUserLen);
        out.writePadBytes(1);

        out.writeShort(agentTimeout);
        out.writeShort(agentDelayTime);
        out.writeByte(enablePort);
        out.writeByte(enableKeyword);
        out.writeByte(likeUserDefExType);
        out.writePadBytes(1);
        out.writeShort(keywordLen);

        // Loops to tcpPortCount, not to the vector size, so the count written in the header and
        // the entries written here stay the same.
        for (; i < tcpPortCount; i++) {
            out.writeShort(vecTCPPort.get(i).shortValue());
        }

        if (tcpPortCount % 2 == 1) {
            out.writePadBytes(2);
        }

        for (i = 0; i < udpPortCount; i++) {
            out.writeShort(vecUDPPort.get(i).shortValue());
        }

        if (udpPortCount % 2 == 1) {
            out.writePadBytes(2);
        }

        // String order must match the reads in readObject; each string's space comes from
        // writeANSIStringByPad, and sizeof counts it through the aligned length of the stored
        // value.
        out.writeANSIStringByPad(startScript);
        out.writeANSIStringByPad(stopScript);
        out.writeANSIStringByPad(agentScript);
        out.writeANSIStringByPad(startScriptUser);
        out.writeANSIStringByPad(stopScriptUser);
        out.writeANSIStringByPad(agentScriptUser);
        out.writeANSIStringByPad(parameter1);
        out.writeANSIStringByPad(parameter2);
        out.writeANSIStringByPad(parameter3);
        out.writeANSIStringByPad(parameter4);
        out.writeANSIStringByPad(keywords);

    }

    public short getAgentDelayTime() {
        return agentDelayTime;
    }

    public void setAgentDelayTime(short agentDelayTime) {
        this.agentDelayTime = agentDelayTime;
    }

    public int getScriptType() {
        return scriptType;
    }

    public void setScriptType(int scriptType) {
        this.scriptType = scriptType;
    }

    public int getAgentRestartTimeValue() {
        return agentRestartTimeValue;
    }

    public void setAgentRestartTimeValue(int agentRestartTimeValue) {
        this.agentRestartTimeValue = agentRestartTimeValue;
    }

    /**
     * Maps a stored 0 to 2, the field's default.
     */
    public int getAgentRestartTimeCompany() {
        return agentRestartTimeCompany == 0 ? 2 : agentRestartTimeCompany;
    }

    public void setAgentRestartTimeCompany(int agentRestartTimeCompany) {
        this.agentRestartTimeCompany = agentRestartTimeCompany;
    }

    /**
     * @return StructAgentConfFile 返回 confFile。
     */
    public StructAgentConfFile getAgentConfFile() {
        return agentConfFile;
    }

    public void setAgentConfFile(StructAgentConfFile agentConfFile) {
        this.agentConfFile = agentConfFile;
    }

    public void setStartScriptFile(StructAgentConfFile startScriptFile) {
        this.startScriptFile = startScriptFile;
    }

    public StructAgentConfFile getStartScriptFile() {
        return startScriptFile;
    }

    public StructAgentConfFile getStopScriptFile() {
        return stopScriptFile;
    }

    public void setStopScriptFile(StructAgentConfFile stopScriptFile) {
        this.stopScriptFile = stopScriptFile;
    }

    public StructAgentConfFile getAgentScriptFile() {
        return agentScriptFile;
    }

    public void setAgentScriptFile(StructAgentConfFile agentScriptFile) {
        this.agentScriptFile = agentScriptFile;
    }

    /**
     * @return the enablePort
     */
    public boolean isEnablePort() {
        return enablePort != 0;
    }

    /**
     * @param enablePort the enablePort to set
     */
    public void setEnablePort(boolean enablePort) {
        this.enablePort = (enablePort ? 1 : 0);
    }

    /**
     * Each attribute is read with the current value as its default, so a missing attribute keeps
     * what the object already holds. The exceptions are the license, the ports and the
     * likeUserDefExType flag, which fall back to "", an empty list and 0. Always returns 0.
     */
    public int readObject(ConfigFileInput in) throws IOException {
        agentRestart = in.readAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_RESTART,
                                        agentRestart);
        dataForeground = in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_FOREGROUND, dataForeground);
        scriptType = in.readAttribute(RES_STRUCT_USER_DEF_DATA_SCRIPT_TYPE,
                                      scriptType);
        agentRestartTimeValue = in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_RESTART_TIME_VALUE,
            agentRestartTimeValue);
        agentRestartTimeCompany = in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_RESTART_TIME_UNIT,
            agentRestartTimeCompany);
        // Routed through setAgentLicense, so a file value that is not exactly 32 bytes is stored
        // as "".
        setAgentLicense(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_LICENSE, ""));
        agentTimeout = in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_TIME_OUT, agentTimeout);
        agentDelayTime = in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_DELAY_TIME, agentDelayTime);
        enablePort = in.readAttribute(RES_STRUCT_USER_DEF_DATA_ENABLE_PORT,
                                      enablePort);
        likeUserDefExType = in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_USERDEFEX_TYPE_LIKE, 0);
        // Port texts are turned into lists by StructResourceConfig.parseArray with width 2, the
        // same width writeObject passes to transformArray; the setters then refresh the port
        // counts.
        setTCPPortList(StructResourceConfig.parseArray(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_TCP_PORTS, ""), 2));
        setUDPPortList(StructResourceConfig.parseArray(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_UDP_PORTS, ""), 2));
        // Strings go through their setters rather than straight into the fields, so the length
        // fields used by sizeof and the binary writer follow the new text.
        setStartScript(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_START_SCRIPT, startScript));
        setStopScript(in.readAttribute(RES_STRUCT_USER_DEF_DATA_STOP_SCRIPT,
                                       stopScript));
        setAgentScript(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_SCRIPT, agentScript));
        setStartScriptUser(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_START_SCRIPT_USER, startScriptUser));
        setStopScriptUser(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_STOP_SCRIPT_USER, stopScriptUser));
        setAgentScriptUser(in.readAttribute(
            RES_STRUCT_USER_DEF_DATA_AGENT_SCRIPT_USER, agentScriptUser));
        setParameter1(in.readAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER1,
                                       parameter1));
        setParameter2(in.readAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER2,
                                       parameter2));
        setParameter3(in.readAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER3,
                                       parameter3));
        setParameter4(in.readAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER4,
                                       parameter4));
        // 脚本类型为2或4时读取附带的配置文件内容
        if (scriptType == 2 || scriptType == 4) {
            // The file name defaults to "", which, like empty content, prevents an agentConfFile
            // from being built.
            String fileName = in.readAttribute(
                RES_STRUCT_USER_DEF_DATA_CONF_FILE_Name, "");
            String file = "";
            StringBuffer sb = new StringBuffer("");
            // Collects body lines until isEndNode reports the matching end of the confFile node;
            // if the node is absent, the content stays "".
            if (in.readObjectNodeBegin(
                RES_STRUCT_USER_DEF_DATA_CONF_FILE)) {
                for (; ; ) {
                    file = in.readLine();
                    if (in.isEndNode(RES_STRUCT_USER_DEF_DATA_CONF_FILE,
                                     file.trim())) {
                        break;
                    }
                    // Each line is trimmed and ended with CRLF, so the lines "  a=1 " and "b=2"
                    // become "a=1\r\nb=2\r\n"; leading indentation is not kept.
                    file = file.trim();
                    file = file + "\r\n";
                    sb.append(file);
                }
            }
            file = sb.toString();

            // A new agentConfFile is built only when both name and content are present; otherwise
            // any file the object already held is left in place.
            if (!ResString.isNull(file) && !ResString.isNull(fileName)) {
                agentConfFile = new StructAgentConfFile();
                agentConfFile.setType(scriptType, fileName.trim());
                agentConfFile.setFile(file);
                agentConfFile.updateParam();
            }
        }
        return 0;
    }

    /**
     * Writes the same keys readObject(ConfigFileInput) reads. agentRestartTimeCompany is written
     * as stored, so a 0 stays 0 here even though its getter reports 2.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_RESTART, agentRestart);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_FOREGROUND, dataForeground);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_SCRIPT_TYPE, scriptType);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_RESTART_TIME_VALUE,
                                         agentRestartTimeValue);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_RESTART_TIME_UNIT,
                                         agentRestartTimeCompany);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_LICENSE, agentLicense);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_TIME_OUT, agentTimeout);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_DELAY_TIME, agentDelayTime);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_ENABLE_PORT, enablePort);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_USERDEFEX_TYPE_LIKE, likeUserDefExType);
        // Ports are turned into text with width 2, matching the parseArray width used when
        // reading.
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_TCP_PORTS, StructResourceConfig.transformArray(this.vecTCPPort, 2));
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_UDP_PORTS, StructResourceConfig.transformArray(this.vecUDPPort, 2));
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_START_SCRIPT, startScript);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_STOP_SCRIPT, stopScript);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_SCRIPT, agentScript);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_START_SCRIPT_USER, startScriptUser);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_STOP_SCRIPT_USER, stopScriptUser);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_AGENT_SCRIPT_USER, agentScriptUser);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER1, parameter1);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER2, parameter2);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER3, parameter3);
        out.writeAttribute(RES_STRUCT_USER_DEF_DATA_PARAMETER4, parameter4);
        // The file name and content are written only for script types 2 and 4 with a config file,
        // matching the condition in readObject(ConfigFileInput), which keeps none when they are
        // missing.
        if ((scriptType == 2 || scriptType == 4) && null != agentConfFile) {
            out.writeAttribute(RES_STRUCT_USER_DEF_DATA_CONF_FILE_Name,
                               agentConfFile.getFileName());
            out.writeAttribute(RES_STRUCT_USER_DEF_DATA_CONF_FILE,
                               agentConfFile.getFile(),
                               ValueType.FILE);
        }
    }
}
