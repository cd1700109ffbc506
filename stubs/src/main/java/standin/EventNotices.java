/*
 * Part of the cluster server stand-in: the event notice service behind CLIENT_CMD_EVENT_DLL_EXEC.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import command.LvCmdId;

import daltaRix.LvProduct;

import evvoZo.EvvoZoSNMPSet;

import network.PRCCSocket;
import network.SocketInput;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

import rseUtils.RseUtilities;

import struct.StructStructByte;

import tools.LvRoseJarTools;

import valteVik.ValteVikEventDllEvtFunc;
import valteVik.ValteVikEventDllEvtSrvInfo;
import valteVik.ValteVikEventDllMsgMailParam;
import valteVik.ValteVikEventDllMsgParam;
import valteVik.ValteVikEventDllMsgSMSParam;
import valteVik.ValteVikEventDllMsgSNMPParam;
import valteVik.ValteVikEventDllSendTest;

/**
 * The event notice settings of the server: which notices it sends (mail, SMS, SNMP, UMS), their
 * parameters, the event server it reports to, and which logs raise a notice; its test sends; and
 * the log views and descriptions of its server log (ServerLog). Each request is a
 * StructStructByte holding the sub-command (command.LvCmdId) and the struct the event-notice
 * pages write; each reply is the struct they read. The parts of the parameters are read and
 * written by the pages' own struct classes, loaded from lvbean.jar beside the main jar; the
 * envelopes with their bitmaps are written here the way those classes read them. Kept in memory.
 */
final class EventNotices {

    /** ValteVikEventDllMsgSupportable: the channels this server can send. */
    private static final int SUPPORTABLE = ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_MAIL
            | ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SMS | ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SNMP;
    /** ValteVikLogInfo: the log the server keeps (product, module, version of its descriptions). */
    private static final int LOG_PRODUCT = 1;
    private static final int LOG_MODULE = 1;
    private static final int LOG_VERSION = 1;
    /** Sizes of the log descriptions in English, Chinese, Japanese, Spanish and Hong Kong Chinese. */
    private static final int LOG_DESCRIPTION_FILES = 5;

    private static final String LV_BEAN = "lvbean.jar";
    private static final String PKG = "valteVik.";

    private static final Map<ClusterState.Server, EventNotices> ALL = new WeakHashMap<ClusterState.Server, EventNotices>();

    /** The service of the server self. */
    static synchronized EventNotices of(ClusterState.Server self) throws Exception {
        EventNotices e = ALL.get(self);
        if (e == null) {
            e = new EventNotices(self);
            ALL.put(self, e);
        }
        return e;
    }

    /**
     * One channel's parameters as ValteVikEventDllMsgMailParam, -SMSParam and -SNMPParam carry
     * them: a bitmap byte and three pad bytes, then the parts in their wire order. A change sends
     * only the parts whose bit is set; a reply holds every part.
     */
    private final class Channel {
        private final int[] bits;
        private final String[] types;
        private final RseAbstractStruct[] parts;

        Channel(int[] bits, String[] types) throws Exception {
            this.bits = bits;
            this.types = types;
            this.parts = new RseAbstractStruct[types.length];
            for (int i = 0; i < types.length; i++) {
                parts[i] = empty(types[i]);
            }
        }

        void write(RseOutputStream out) throws IOException {
            int all = 0;
            for (int b : bits) {
                all |= b;
            }
            out.writeByte(all);
            out.writePadBytes(3);
            for (RseAbstractStruct p : parts) {
                p.writeObject(out);
            }
        }

        void change(RseInputStream in) throws Exception {
            int bitmap = in.readByte();
            in.skipBytes(3);
            for (int i = 0; i < parts.length; i++) {
                if ((bitmap & bits[i]) != 0) {
                    parts[i] = read(types[i], in);
                }
            }
        }
    }

    private final ClassLoader beans;
    private final ClusterState.Server self;
    /** ValteVikEvtMsgSetFunc's flag: the channels that send; ValteVikEventDllUtilFunc's flag. */
    private int msgFlag;
    private int utilFlag;
    private RseAbstractStruct eventServer;
    private final Channel mail;
    private final Channel sms;
    private final Channel snmp;
    private RseAbstractStruct ums;
    private RseAbstractStruct logConf;

    private EventNotices(ClusterState.Server self) throws Exception {
        this.self = self;
        beans = RseUtilities.loadJar(LV_BEAN, LvRoseJarTools.getJarDir());
        if (beans == null) {
            throw new IOException(LV_BEAN + " not found beside the main jar");
        }
        mail = new Channel(
                new int[] { ValteVikEventDllMsgMailParam.EDLL_MSG_MAIL_PARAM_BITMAP_MAIN,
                        ValteVikEventDllMsgMailParam.EDLL_MSG_MAIL_PARAM_BITMAP_ADDRESS,
                        ValteVikEventDllMsgMailParam.EDLL_MSG_MAIL_PARAM_BITMAP_PROXY,
                        ValteVikEventDllMsgMailParam.EDLL_MSG_MAIL_PARAM_BITMAP_APPEND,
                        ValteVikEventDllMsgMailParam.EDLL_MSG_MAIL_PARAM_BITMAP_STAT_SCHEDULE },
                new String[] { "ValteVikEventDllMsgMailMain", "ValteVikEventDllMsgMailAddress",
                        "ValteVikEventDllMsgMailProxy", "ValteVikEventDllMsgMailAppend", "ValteVikEventMailStatShedule" });
        sms = new Channel(
                new int[] { ValteVikEventDllMsgSMSParam.EDLL_MSG_SMS_PARAM_BITMAP_POLICY,
                        ValteVikEventDllMsgSMSParam.EDLL_MSG_SMS_PARAM_BITMAP_MAIN,
                        ValteVikEventDllMsgSMSParam.EDLL_MSG_SMS_PARAM_BITMAP_APPEND },
                new String[] { "ValteVikEventDllMsgSMSPolicy", "ValteVikEventDllMsgSMSMain", "ValteVikEventDllMsgSMSAppend" });
        snmp = new Channel(
                new int[] { ValteVikEventDllMsgSNMPParam.EDLL_MSG_SNMP_PARAM_BITMAP_POLICY,
                        ValteVikEventDllMsgSNMPParam.EDLL_MSG_SNMP_PARAM_BITMAP_MAIN,
                        ValteVikEventDllMsgSNMPParam.EDLL_MSG_SNMP_PARAM_BITMAP_APPEND },
                new String[] { "ValteVikEventDllMsgSNMPPolicy", "ValteVikEventDllMsgSNMPMain", "ValteVikEventDllMsgSNMPAppend" });
        snmp.parts[2] = read("ValteVikEventDllMsgSNMPAppend", new RseInputStream(new ByteArrayInputStream(snmpOids())));
        ums = empty("ValteVikEventDllMsgUMSParam");
        eventServer = read("ValteVikEventDllEvtSrvInfo", new RseInputStream(new ByteArrayInputStream(logCenter(self.options))));
        logConf = read("ValteVikEventDllMsgLogConfList", new RseInputStream(new ByteArrayInputStream(ServerLog.logConf())));
    }

    /**
     * The reply body to one request, or null with error[0] set. The body is a StructStructByte:
     * the sub-command, then its struct.
     */
    byte[] answer(PRCCSocket sock, byte[] body, int[] error) throws Exception {
        if (body.length < 4) {
            error[0] = Session.ERR_BAD_PARAM;
            return null;
        }
        StructStructByte request = new StructStructByte(body.length);
        request.read_object(sock, new SocketInput(new ByteArrayInputStream(body)), null);
        RseInputStream in = new RseInputStream(new ByteArrayInputStream(request.getBytes()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        switch (in.readInt()) {
            case LvCmdId.EVT_CMD_GET_LOG_INFO:
                // ValteVikLogInfo
                out.writeByte(LOG_PRODUCT);
                out.writeByte(LOG_MODULE);
                out.writeByte(0);
                out.writePadBytes(1);
                out.writeInt(LOG_VERSION);
                out.writeInt(LvProduct.EVENT_INNER_EXTEND_VERNUM);
                break;
            case LvCmdId.EVT_CMD_GET_LOG_PROPERTY:
                // ValteVikLogResFileProp: the server log's descriptions
                for (int i = 0; i < LOG_DESCRIPTION_FILES; i++) {
                    out.writeInt(ServerLog.descriptions(i).length);
                }
                break;
            case LvCmdId.EVT_CMD_GET_LOG_PROP_FILE: {
                // ValteVikLogPropFile: file, pad, offset, length; the bytes of the file there
                byte[] file = ServerLog.descriptions(in.readByte());
                in.skipBytes(3);
                int offset = Math.min(in.readInt(), file.length);
                out.write(file, offset, Math.max(0, Math.min(in.readInt(), file.length - offset)));
                break;
            }
            case LvCmdId.EVT_CMD_CREATE_LOG_VIEW:
                ServerLog.of(self).createView(in, out);
                break;
            case LvCmdId.EVT_CMD_GET_LOG_VIEW:
                if (!ServerLog.of(self).page(in, out)) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                break;
            case LvCmdId.EVT_CMD_DESTROY_LOG_VIEW:
                // ValteVikLogViewIndex
                ServerLog.of(self).destroyView(in.readInt());
                break;
            case LvCmdId.EVT_CMD_DLL_CHECK_STATE:
                break;
            case LvCmdId.EVT_CMD_GET_DLL_VERSION:
                // ValteVikEventDllVersion: inner communication, dispatch, its API, the service's API
                for (int i = 0; i < 4; i++) {
                    out.writeInt(LvProduct.EVENT_INNER_EXTEND_VERNUM);
                }
                break;
            case LvCmdId.EVT_CMD_GET_MSG_SUPPORTABLE:
                out.writeInt(SUPPORTABLE);
                break;
            case LvCmdId.EVT_CMD_GET_UTIL_PARAM:
                eventServer.writeObject(out);
                break;
            case LvCmdId.EVT_CMD_SET_UTIL_PARAM:
                eventServer = read("ValteVikEventDllEvtSrvInfo", in);
                ServerLog.of(self).add(ServerLog.EVENT_NOTICES_CHANGED);
                break;
            case LvCmdId.EVT_CMD_GET_EVT_FUNC:
                // ValteVikEventDllEvtFunc: bitmap, then ValteVikEvtMsgSetFunc and ValteVikEventDllUtilFunc
                out.writeByte(ValteVikEventDllEvtFunc.EVENT_DLL_EVT_FUNC_BITMAP_MSG
                        | ValteVikEventDllEvtFunc.EVENT_DLL_EVT_FUNC_BITMAP_UTIL);
                out.writePadBytes(3);
                writeFunc(out, msgFlag);
                writeFunc(out, utilFlag);
                break;
            case LvCmdId.EVT_CMD_SET_EVT_FUNC: {
                // only the functions whose bitmap bit is set change
                int bitmap = in.readByte();
                in.skipBytes(3);
                if ((bitmap & ValteVikEventDllEvtFunc.EVENT_DLL_EVT_FUNC_BITMAP_MSG) != 0) {
                    msgFlag = changeFunc(in, msgFlag);
                }
                if ((bitmap & ValteVikEventDllEvtFunc.EVENT_DLL_EVT_FUNC_BITMAP_UTIL) != 0) {
                    utilFlag = changeFunc(in, utilFlag);
                }
                ServerLog.of(self).add(ServerLog.EVENT_NOTICES_CHANGED);
                break;
            }
            case LvCmdId.EVT_CMD_GET_MSG_PARAM: {
                // ValteVikEventDllMsgParamGet names the channels; ValteVikEventDllMsgParam holds them
                int wanted = in.readByte();
                out.writeByte(wanted);
                out.writePadBytes(3);
                writeParam(out, wanted);
                break;
            }
            case LvCmdId.EVT_CMD_SET_MSG_PARAM: {
                int bitmap = in.readByte();
                in.skipBytes(3);
                if ((bitmap & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_MAIL) != 0) {
                    mail.change(in);
                }
                if ((bitmap & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SMS) != 0) {
                    sms.change(in);
                }
                if ((bitmap & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SNMP) != 0) {
                    snmp.change(in);
                }
                if ((bitmap & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_UMS) != 0) {
                    ums = read("ValteVikEventDllMsgUMSParam", in);
                }
                ServerLog.of(self).add(ServerLog.EVENT_NOTICES_CHANGED);
                break;
            }
            case LvCmdId.EVT_CMD_GET_LOG_CONF:
                logConf.writeObject(out);
                break;
            case LvCmdId.EVT_CMD_SET_LOG_CONF:
                logConf = read("ValteVikEventDllMsgLogConfList", in);
                ServerLog.of(self).add(ServerLog.EVENT_NOTICES_CHANGED);
                break;
            case LvCmdId.EVT_CMD_SEND_TEST_MSG:
                if (!sendTest(in)) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                break;
            default:
                error[0] = Session.ERR_UNKNOWN_CMD;
                return null;
        }
        out.flush();
        return Bodies.build(sock, new StructStructByte(bytes.toByteArray()));
    }

    /**
     * ValteVikEventDllEvtSrvInfo of the log centre of the data file: address, port, state
     * unknown, the password encoded as the service page encodes it (telraNix.LvTools).
     */
    private byte[] logCenter(ServerOptions o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        out.writeInt(o.logCenterIp);
        out.writeShort(o.logCenterPort);
        out.writeByte(ValteVikEventDllEvtSrvInfo.EVENT_SRV_STATE_UNKNOWN);
        out.writePadBytes(1);
        out.writeInt((Integer) beans.loadClass("telraNix.LvTools").getMethod("simpleEncode", String.class).invoke(null,
                o.logCenterPassword));
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * A test send: ValteVikEventDllSendTest (local: the channel's settings as the page holds them,
     * then its receivers) or ValteVikEventDllMsgRemoteSendTest (remote: the receivers, sent
     * through the settings saved): send type, channel, pad, the parts. A test with a server and
     * receivers to go to is answered as sent, and nothing leaves the machine; sent or not, it
     * leaves an entry in the server log.
     */
    private boolean sendTest(RseInputStream in) throws Exception {
        boolean local = in.readByte() == ValteVikEventDllSendTest.EVT_MSG_SEND_TEST_LOCAL;
        int mode = in.readByte();
        in.skipBytes(2);
        String channel;
        String to = "";
        String problem = null;
        if (mode == ValteVikEventDllSendTest.EVT_MSG_SET_FUNC_CLI_FLAG_MAIL) {
            channel = "mail";
            RseAbstractStruct main = local ? read("ValteVikEventDllMsgMailMain", in) : mail.parts[0];
            if (local) {
                read("ValteVikEventDllMsgMailProxy", in);
            }
            String server = (String) get(main, "getSmtpSrvAddress");
            to = (String) get(read("ValteVikEventDllMsgMailAddress", in), "getMailToBox");
            problem = server.isEmpty() ? "no mail server is set" : null;
        } else if (mode == ValteVikEventDllSendTest.EVT_MSG_SET_FUNC_CLI_FLAG_SMS) {
            channel = "SMS";
            if (local) {
                read("ValteVikEventDllMsgSMSAppend", in);
            }
            to = (String) get(read("ValteVikEventDllMsgSMSMain", in), "getReceiver");
        } else if (mode == ValteVikEventDllSendTest.EVT_MSG_SET_FUNC_CLI_FLAG_SNMP) {
            channel = "SNMP trap";
            if (local) {
                read("ValteVikEventDllMsgSNMPAppend", in);
            }
            for (Object receiver : (List<?>) get(read("ValteVikEventDllMsgSNMPMain", in), "getReceiverList")) {
                to += (to.isEmpty() ? "" : ";") + get(receiver, "getIpString");
            }
        } else {
            return false;
        }
        if (problem == null && (to == null || to.isEmpty())) {
            problem = "no receiver is given";
        }
        if (problem != null) {
            ServerLog.of(self).add(ServerLog.TEST_NOT_SENT, channel, problem);
            return false;
        }
        ServerLog.of(self).add(ServerLog.TEST_SENT, channel, to);
        return true;
    }

    /** A value of a part through its getter. */
    private static Object get(Object part, String getter) throws Exception {
        return part.getClass().getMethod(getter).invoke(part);
    }

    /**
     * ValteVikEventDllMsgSNMPAppend not yet set: no local flag, then ValteVikEventDllMsgSNMPFixed
     * with the info, warning and error trap OIDs at the enterprises arc the SNMP page shows before
     * them, and no context.
     */
    private static byte[] snmpOids() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        int length = EvvoZoSNMPSet.OID_PREFIX.getBytes().length + 1;
        out.writeByte(0);
        out.writePadBytes(3);
        for (int i = 0; i < 3; i++) {
            out.writeByte(length);
        }
        out.writeByte(0);
        for (int i = 0; i < 3; i++) {
            out.writeANSIStringByPad(EvvoZoSNMPSet.OID_PREFIX, length);
        }
        out.flush();
        return bytes.toByteArray();
    }

    private void writeParam(RseOutputStream out, int wanted) throws IOException {
        if ((wanted & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_MAIL) != 0) {
            mail.write(out);
        }
        if ((wanted & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SMS) != 0) {
            sms.write(out);
        }
        if ((wanted & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SNMP) != 0) {
            snmp.write(out);
        }
        if ((wanted & ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_UMS) != 0) {
            ums.writeObject(out);
        }
    }

    /** ValteVikEvtMsgSetFunc, ValteVikEventDllUtilFunc: bitmap, flag, two pad bytes. */
    private static void writeFunc(RseOutputStream out, int flag) throws IOException {
        out.writeByte(0);
        out.writeByte(flag);
        out.writePadBytes(2);
    }

    /** The flag with the bits the bitmap names taken from the request. */
    private static int changeFunc(RseInputStream in, int flag) throws IOException {
        int bitmap = in.readUnsignedByte();
        int changed = in.readUnsignedByte();
        in.skipBytes(2);
        return (flag & ~bitmap) | (changed & bitmap);
    }

    /** A part as the console's struct class reads it from the request. */
    private RseAbstractStruct read(String type, RseInputStream in) throws Exception {
        RseAbstractStruct part = (RseAbstractStruct) beans.loadClass(PKG + type).getDeclaredConstructor().newInstance();
        part.readObject(in);
        return part;
    }

    /**
     * A part not yet set: the struct class's own defaults, or, where it has none to write, the
     * part read from zeros (no text, nothing on).
     */
    private RseAbstractStruct empty(String type) throws Exception {
        RseAbstractStruct part = (RseAbstractStruct) beans.loadClass(PKG + type).getDeclaredConstructor().newInstance();
        try {
            part.writeObject(new RseOutputStream(new ByteArrayOutputStream()));
            return part;
        } catch (NullPointerException e) {
            return read(type, new RseInputStream(new ByteArrayInputStream(new byte[256])));
        }
    }
}
