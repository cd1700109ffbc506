/*
 * Part of the cluster server stand-in: the server log, which the log viewer reads through log
 * views (CLIENT_CMD_EVENT_DLL_EXEC, see EventNotices) and the online messages are told of
 * (CLIENT_MSG_EVENT_DLL_EXEC), and the switch log (HA_CLIENT_CMD_JOB_OPEARATION_LOG).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import network.PRCCSocket;
import network.SocketOutput;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import server.PrServerCmd;

import valteVik.ValteVikEventDllMsgLogConf;
import valteVik.ValteVikLog;
import valteVik.ValteVikLogFilter;

/**
 * What the server did or was told, each entry with its time, level, message (its log id) and the
 * parts the message's text takes; and each time an application service became active or standby
 * on the server. The texts of the messages are the log descriptions the log viewer downloads.
 * Kept in memory.
 */
final class ServerLog {

    private static final int INFO = ValteVikLog.LOG_TYPE_INFORMATION;
    private static final int WARNING = ValteVikLog.LOG_TYPE_WARNING;
    private static final int ERROR = ValteVikLog.LOG_TYPE_ERROR;

    /** The messages by log id, from 1: level, English and Chinese text, where %n is the entry's n-th part. */
    private static final Object[][] MESSAGES = {
            { INFO, "User %1 logged on.", "用户 %1 已登录。" },
            { WARNING, "A log-on was refused: wrong user name or password.", "登录被拒绝：用户名或密码错误。" },
            { INFO, "User %1 logged off.", "用户 %1 已注销。" },
            { INFO, "User %1 changed a password.", "用户 %1 修改了密码。" },
            { INFO, "User %1 changed the users.", "用户 %1 修改了用户列表。" },
            { INFO, "User %1 renamed the server.", "用户 %1 重命名了服务器。" },
            { INFO, "User %1 changed the network options.", "用户 %1 修改了网络选项。" },
            { INFO, "User %1 changed the page file options.", "用户 %1 修改了页面文件选项。" },
            { INFO, "User %1 changed the disk space options.", "用户 %1 修改了磁盘空间选项。" },
            { INFO, "User %1 created the cluster.", "用户 %1 创建了集群。" },
            { INFO, "User %1 removed the cluster.", "用户 %1 删除了集群。" },
            { INFO, "User %1 renamed the cluster.", "用户 %1 重命名了集群。" },
            { INFO, "User %1 created an application service.", "用户 %1 创建了应用服务。" },
            { INFO, "User %1 changed an application service.", "用户 %1 修改了应用服务。" },
            { INFO, "User %1 deleted an application service.", "用户 %1 删除了应用服务。" },
            { INFO, "User %1 changed the state of an application service.", "用户 %1 更改了应用服务的状态。" },
            { INFO, "Application service %1 became active on this server.", "应用服务 %1 在本服务器上转为活动。" },
            { INFO, "Application service %1 became standby on this server.", "应用服务 %1 在本服务器上转为备用。" },
            { INFO, "The event notice settings were changed.", "事件通知设置已修改。" },
            { INFO, "The resource monitor settings were changed.", "资源监控设置已修改。" },
            { INFO, "Test %1 sent to %2.", "测试 %1 已发送到 %2。" },
            { WARNING, "Test %1 not sent: %2.", "测试 %1 未发送：%2。" },
            { ERROR, "Command 0x%2 of user %1 failed with error %3.", "用户 %1 的命令 0x%2 失败，错误 %3。" },
    };
    static final int LOG_ON = 1;
    static final int LOG_ON_REFUSED = 2;
    static final int LOG_OFF = 3;
    static final int PASSWORD_CHANGED = 4;
    static final int ACTIVE = 17;
    static final int STANDBY = 18;
    static final int EVENT_NOTICES_CHANGED = 19;
    static final int RESOURCE_MONITOR_CHANGED = 20;
    static final int TEST_SENT = 21;
    static final int TEST_NOT_SENT = 22;
    static final int FAILED = 23;

    /** valteVik.ValteVikEventDllMsgLogConf's log types, by level. */
    private static final Map<Integer, Integer> CONF_TYPES = Map.of(INFO, ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_INFO,
            WARNING, ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_WARNING, ERROR, ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_ERROR);

    /** StructJobOperationLogItem: the server became the standby or the active one, by hand. */
    private static final int OP_BECAME_STANDBY = 2;
    private static final int OP_BECAME_ACTIVE = 3;
    private static final int OP_REASON_MANUAL = 16;

    /** ValteVikReceiveData's command of a ValteVikLog. */
    private static final int RECEIVED_LOG = 81;

    private static final Map<ClusterState.Server, ServerLog> ALL = new WeakHashMap<ClusterState.Server, ServerLog>();

    /** The log of the server srv. */
    static synchronized ServerLog of(ClusterState.Server srv) {
        ServerLog log = ALL.get(srv);
        if (log == null) {
            log = new ServerLog();
            ALL.put(srv, log);
        }
        return log;
    }

    private static class Entry {
        int id;
        int index;
        int level;
        /** Seconds of the server's wall clock, written as if it were UTC: the viewer shows them in UTC. */
        int time;
        String[] parts;
    }

    private static class Switch {
        String job;
        boolean active;
        Date time;
    }

    /** A log view: the entries its filter let through and how many a page holds. */
    private static class View {
        List<Entry> entries = new ArrayList<Entry>();
        int perPage;
    }

    private final List<Entry> entries = new ArrayList<Entry>();
    private final List<Switch> switches = new ArrayList<Switch>();
    private final Map<Integer, View> views = new HashMap<Integer, View>();
    private int nextView = 1;
    /** Takes each entry, as a ValteVikReceiveData, to the server's logged-on consoles; null for none. */
    Consumer<byte[]> consoles;

    private ServerLog() {
    }

    /** An entry of message id with its parts, at this time. */
    synchronized void add(int id, String... parts) {
        Entry e = new Entry();
        long now = System.currentTimeMillis();
        e.id = id;
        e.index = entries.size() + 1;
        e.level = (Integer) MESSAGES[id - 1][0];
        e.time = (int) ((now + TimeZone.getDefault().getOffset(now)) / 1000);
        e.parts = parts;
        entries.add(e);
        if (consoles != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (RseOutputStream out = new RseOutputStream(bytes)) {
                out.writeInt(RECEIVED_LOG);
                write(out, e);
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
            consoles.accept(bytes.toByteArray());
        }
    }

    /**
     * The entry for a command the server was told by user (the user logged on before or after it,
     * null for none), if it is a log-on, a log-off or a command that changes the server's state:
     * done, or failed with error.
     */
    void command(int cmd, String user, int error) {
        int id = message(cmd);
        if (id == LOG_ON && user == null && error == 0) {
            add(LOG_ON_REFUSED);
        } else if (id != 0 && user != null && error != 0) {
            add(FAILED, user, Integer.toHexString(cmd), String.valueOf(error));
        } else if (id != 0 && user != null) {
            add(id, user);
        }
    }

    private static int message(int cmd) {
        switch (cmd) {
            case PrServerCmd.CLIENT_CMD_LOGIN:
                return LOG_ON;
            case PrServerCmd.CLIENT_CMD_LOGOUT:
                return LOG_OFF;
            case PrServerCmd.CLIENT_CMD_USER_MANGER_SET:
                return 5;
            case PrServerCmd.CLIENT_CMD_SET_HOST_ALIAS:
                return 6;
            case PrServerCmd.CLIENT_CMD_SET_PORT:
                return 7;
            case PrServerCmd.CLIENT_CMD_SET_PAGEFILE:
                return 8;
            case PrServerCmd.CLIENT_CMD_SET_DETECT_SPACE:
                return 9;
            case PrServerCmd.HA_CLIENT_CMD_NEW_GROUP:
                return 10;
            case PrServerCmd.HA_CLIENT_CMD_DEL_GROUP:
                return 11;
            case PrServerCmd.HA_CLIENT_CMD_MOD_GROUP_NAME:
                return 12;
            case PrServerCmd.HA_CLIENT_CMD_NEW_JOB:
            case PrServerCmd.HA_CLIENT_CMD_SINGLE_NEW_JOB:
                return 13;
            case PrServerCmd.HA_CLIENT_CMD_MOD_JOB:
            case PrServerCmd.HA_CLIENT_CMD_SINGLE_MOD_JOB:
                return 14;
            case PrServerCmd.HA_CLIENT_CMD_DEL_JOB:
                return 15;
            case PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN:
            case PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT:
            case PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER:
            case PrServerCmd.HA_CLIENT_CMD_JOB_FAILOVER:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTART:
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTOP:
            case PrServerCmd.HA_CLIENT_CMD_SERVERDETACH:
            case PrServerCmd.HA_CLIENT_CMD_JOB_DETACH:
            case PrServerCmd.HA_CLIENT_CMD_JOB_DETACH_EX:
            case PrServerCmd.HA_CLIENT_CMD_JOB_ATTACH:
            case PrServerCmd.HA_CLIENT_CMD_CLEAR_JOB_ERROR:
                return 16;
            case PrServerCmd.HA_CLIENT_CMD_SET_LICENSE:
            case PrServerCmd.HA_CLIENT_CMD_SET_LICENSE_EX:
                return FAILED;
            default:
                return 0;
        }
    }

    /**
     * Records that application service job, active on the server srv or not (was), became active
     * or standby (now) there: an entry of its switch log and of its server log. Nothing when was
     * is now.
     */
    static void switched(ClusterState.Server srv, String job, boolean was, boolean active) {
        if (was == active) {
            return;
        }
        ServerLog log = of(srv);
        synchronized (log) {
            Switch s = new Switch();
            s.job = job;
            s.active = active;
            s.time = new Date();
            log.switches.add(s);
        }
        log.add(active ? ACTIVE : STANDBY, job);
    }

    /**
     * StructJobOperationLogList: count, pad, then each StructJobOperationLogItem: name length,
     * operation, reason, pad, result, begin and end date and time (the digits of yyyyMMdd and of
     * HHmmss read as hexadecimal, the time shifted by a byte), name.
     */
    synchronized void switchLog(SocketOutput out) throws IOException {
        out.writeInt(switches.size());
        out.writePadBytes(4);
        for (Switch s : switches) {
            int len = s.job.getBytes().length + 1;
            int date = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(s.time), 16);
            int time = Integer.parseInt(new SimpleDateFormat("HHmmss").format(s.time), 16) << 8;
            out.writeByte(len);
            out.writeByte(s.active ? OP_BECAME_ACTIVE : OP_BECAME_STANDBY);
            out.writeByte(OP_REASON_MANUAL);
            out.writePadBytes(9);
            out.writeInt(0);
            out.writeInt(date);
            out.writeInt(time);
            out.writeInt(date);
            out.writeInt(time);
            out.writeANSIString(s.job, len);
            out.writePadBytes(PRCCSocket.getPadCount(len));
        }
    }

    /**
     * A log view of the entries the filter (ValteVikLogFilter: bitmap, begin and end time, type,
     * log flag, source, log id, entries a page) lets through, and its last page, the newest
     * entries, as out.
     */
    synchronized void createView(RseInputStream filter, RseOutputStream out) throws IOException {
        int bitmap = filter.readInt();
        int begin = filter.readInt();
        int end = filter.readInt();
        int type = filter.readShort();
        filter.readShort();
        filter.readInt();
        int id = filter.readInt();
        View view = new View();
        view.perPage = Math.max(filter.readInt(), 1);
        for (Entry e : entries) {
            if (((bitmap & ValteVikLogFilter.LOG_VIEW_BITMAP_TIME) == 0 || (e.time >= begin && e.time <= end))
                    && ((bitmap & ValteVikLogFilter.LOG_VIEW_BITMAP_TYPE) == 0 || (e.level & type) != 0)
                    && ((bitmap & ValteVikLogFilter.LOG_VIEW_BITMAP_ID) == 0 || e.id == id)) {
                view.entries.add(e);
            }
        }
        int index = nextView++;
        views.put(index, view);
        writePage(out, index, Integer.MAX_VALUE);
    }

    /** ValteVikGetLogView (view, flag, page) in, the page out; false for a view not kept. */
    synchronized boolean page(RseInputStream request, RseOutputStream out) throws IOException {
        int index = request.readInt();
        request.readInt();
        int page = request.readInt();
        if (!views.containsKey(index)) {
            return false;
        }
        writePage(out, index, page);
        return true;
    }

    synchronized void destroyView(int index) {
        views.remove(index);
    }

    /**
     * ValteVikLogViewPage: view, entries on the page, the page (the last one for a page past
     * it), pages, reserved; then each entry.
     */
    private void writePage(RseOutputStream out, int index, int page) throws IOException {
        View view = views.get(index);
        int pages = Math.max(1, (view.entries.size() + view.perPage - 1) / view.perPage);
        page = Math.max(1, Math.min(page, pages));
        List<Entry> shown = view.entries.subList(Math.min((page - 1) * view.perPage, view.entries.size()),
                Math.min(page * view.perPage, view.entries.size()));
        out.writeInt(index);
        out.writeInt(shown.size());
        out.writeInt(page);
        out.writeInt(pages);
        out.writePadBytes(4);
        for (Entry e : shown) {
            write(out, e);
        }
    }

    /**
     * ValteVikLog: log id, index, level, source, system and own error, time, count of parts and of
     * extended parts, length of the parts, times reported, last time, reserved, and the parts as
     * two-byte text.
     */
    private static void write(RseOutputStream out, Entry e) throws IOException {
        int partsLength = 0;
        for (String p : e.parts) {
            partsLength += 4 + ((textLength(p) * 2 + 3) & ~3);
        }
        out.writeInt(e.id);
        out.writeInt(e.index);
        out.writeShort(e.level);
        out.writeShort(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(e.time);
        out.writeShort(e.parts.length);
        out.writeShort(0);
        out.writeInt(partsLength);
        out.writeShort(1);
        out.writePadBytes(2);
        out.writeInt(e.time);
        out.writePadBytes(8);
        for (String p : e.parts) {
            out.writeInt(textLength(p));
            out.writeUnicodeString(p);
        }
    }

    /** Characters of a part with its '\0'; 0 for none. */
    private static int textLength(String s) {
        return s == null || s.isEmpty() ? 0 : s.length() + 1;
    }

    /**
     * The log descriptions of file (ValteVikLogPropFile's: 1 the Chinese one, the others English):
     * the text of each message under LOGMSG_ and its log id, what is not ASCII as a Unicode escape,
     * as Properties.load reads it.
     */
    static byte[] descriptions(int file) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < MESSAGES.length; i++) {
            b.append("LOGMSG_").append(i + 1).append('=');
            for (char c : ((String) MESSAGES[i][file == 1 ? 2 : 1]).toCharArray()) {
                b.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
            }
            b.append('\n');
        }
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * ValteVikEventDllMsgLogConfList of the messages: one ValteVikEventDllMsgLogConf (count, base
     * log id, length of the user texts, then per message its flags, none set, and its type).
     */
    static byte[] logConf() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        out.writeShort(1);
        out.writePadBytes(2);
        out.writeShort(MESSAGES.length);
        out.writeShort(1);
        out.writeShort(0);
        out.writePadBytes(2);
        for (int i = 0; i < MESSAGES.length; i++) {
            out.writeInt(0);
        }
        for (Object[] m : MESSAGES) {
            out.writeInt(CONF_TYPES.get(m[0]) << 29);
        }
        out.flush();
        return bytes.toByteArray();
    }
}
