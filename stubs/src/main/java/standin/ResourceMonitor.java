/*
 * Part of the cluster server stand-in: the resource monitor behind HA_CLIENT_CMD_SYSRES_DEAL.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import bridaza.RmConst;
import bridaza.RmSys;

import network.PRCCSocket;
import network.SocketInput;

import resource.monitor.ResMonStruct;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import struct.ServerDefine;

import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSystemInfo;

/**
 * The server's resource monitor: its settings, the items it monitors and the events their values
 * raise, and the values it reads now. Each request is a ResMonStruct holding a TorriTecResSysCmd
 * (the sub-command, then its struct); each reply is a TorriTecResSysCmd with the same sub-command
 * and the struct the resource monitor pages read, written here the way their classes read it.
 * Kept in memory. The values are those of the machine the stand-in runs on, for what it can read
 * there (processor and memory); each value served for an item that keeps history is recorded, and
 * the history search reads those records.
 */
final class ResourceMonitor {

    /** TorriTecResRealTimeValue: the value of what cannot be read, and the units of the others. */
    private static final int NO_VALUE = -1;
    private static final int UNIT_PERCENT = 1;
    private static final int UNIT_MB = 7;
    private static final long DAY_SECONDS = 24 * 60 * 60;

    private static final Map<ClusterState.Server, ResourceMonitor> ALL = new WeakHashMap<ClusterState.Server, ResourceMonitor>();

    /** The monitor of the server self. */
    static synchronized ResourceMonitor of(ClusterState.Server self) {
        ResourceMonitor m = ALL.get(self);
        if (m == null) {
            m = new ResourceMonitor(self);
            ALL.put(self, m);
        }
        return m;
    }

    /** TorriTecResMonitorItem. */
    private static class Item {
        byte[] guid;
        int type;
        int flag;
        boolean allNic;
        int interval;
        long submit;
        String privateData;
    }

    /** TorriTecSysResEventItem as the console sent it, with the monitor items its conditions name. */
    private static class Event {
        byte[] guid;
        byte[] data;
        List<byte[]> conditions = new ArrayList<byte[]>();
    }

    /** A search of the history: the item (null for one no longer monitored) and the records found. */
    private static class Search {
        Item item;
        List<long[]> records = new ArrayList<long[]>();
    }

    private final ClusterState.Server self;
    /** TorriTecSysResMonitor. */
    private int enabled;
    private int dataLimit;
    private int dataDetailLimit;
    private int haSwitchTime;
    private String dataPath = "";
    private final List<Item> items = new ArrayList<Item>();
    private final List<Event> events = new ArrayList<Event>();
    /**
     * The values served for each item that keeps history, by the item's guid: time (seconds since
     * 1970), submit bit, unit, value.
     */
    private final Map<String, List<long[]>> history = new HashMap<String, List<long[]>>();
    /** Searches of the history opened and not yet closed. */
    private final Map<Integer, Search> searches = new HashMap<Integer, Search>();
    private int nextSearch;

    private ResourceMonitor(ClusterState.Server self) {
        this.self = self;
    }

    /** The reply body to one request, or null with error[0] set. */
    byte[] answer(PRCCSocket sock, byte[] body, int[] error) throws Exception {
        if (body.length < 4) {
            error[0] = Session.ERR_BAD_PARAM;
            return null;
        }
        ResMonStruct request = new ResMonStruct(body.length);
        request.read_object(sock, new SocketInput(new ByteArrayInputStream(body)), null);
        RseInputStream in = new RseInputStream(new ByteArrayInputStream(request.getData()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RseOutputStream out = new RseOutputStream(bytes);
        int cmd = in.readInt();
        out.writeInt(cmd);
        switch (cmd) {
            case TorriTecResSysCmd.CMD_SYS_RES_MONITOR_CHECK_VERSION:
                // TorriTecVersion: the interface version of the console's pages
                if (in.readInt() != RmSys.RESMON_INTERFACE_VERSION) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                break;
            case TorriTecResSysCmd.CMD_SYS_RES_MONITOR_GET_VERSION:
                // TorriTecMonitorCheckVersion
                out.writeInt(RmSys.RESMON_INTERFACE_VERSION);
                break;
            case TorriTecResSysCmd.CMD_SYS_GET_SYS_INFO:
                // TorriTecSystemInfo: memory in bytes, OS type
                out.writeLong(os().getTotalMemorySize());
                out.writeByte(self.os == ServerDefine.SERVER_OS_WINDOWS ? TorriTecSystemInfo.SYS_INFO_OS_TYPE_WINDWOS
                        : TorriTecSystemInfo.SYS_INFO_OS_TYPE_LINUX);
                out.writePadBytes(7);
                break;
            case TorriTecResSysCmd.CMD_SYS_GET_MONITOR_CONF:
                // TorriTecSysResMonitor
                out.writeByte(enabled);
                out.writeByte(dataLimit);
                out.writeByte(dataDetailLimit);
                out.writePadBytes(1);
                out.writeShort(textLength(dataPath));
                out.writeShort(haSwitchTime);
                out.writeANSIStringByPad(dataPath, textLength(dataPath));
                break;
            case TorriTecResSysCmd.CMD_SYS_SET_MONITOR_CONF: {
                enabled = in.readByte();
                dataLimit = in.readByte();
                dataDetailLimit = in.readByte();
                in.skipBytes(1);
                int pathLength = in.readShort();
                haSwitchTime = in.readShort();
                dataPath = in.readAnsiString(pathLength);
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_GET_MONITOR_LIST:
                // TorriTecResMonitorList: count, pad, the items
                out.writeInt(items.size());
                out.writePadBytes(4);
                for (Item item : items) {
                    writeItem(out, item);
                }
                break;
            case TorriTecResSysCmd.CMD_SYS_SET_MONITOR_ITEM: {
                Item item = readItem(in);
                if (item.type < RmConst.SYSTEM_RES_TYPE_GLOBAL || item.type > RmConst.SYSTEM_RES_TYPE_NIC || item.submit == 0) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                // a new item, or the new settings of the item with this guid
                Item old = findItem(item.guid);
                if (old == null) {
                    items.add(item);
                } else {
                    items.set(items.indexOf(old), item);
                }
                // TorriTecSetMonitorResult: result, pad, the items that failed, the guid
                out.writeInt(0);
                out.writePadBytes(4);
                out.writeLong(0L);
                out.write(item.guid);
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_DEL_MONITOR_ITEM: {
                // RmDelMonitorItem: guid, whether the events that use it go too
                byte[] guid = readGuid(in);
                boolean withEvents = in.readByte() != 0;
                Item item = findItem(guid);
                if (item == null) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                items.remove(item);
                if (withEvents) {
                    for (Iterator<Event> i = events.iterator(); i.hasNext();) {
                        for (byte[] g : i.next().conditions) {
                            if (Arrays.equals(g, guid)) {
                                i.remove();
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_GET_EVENT_LIST:
                // TorriTecSysResEventList: count, pad, the events
                out.writeByte(events.size());
                out.writePadBytes(3);
                for (Event e : events) {
                    out.write(e.data);
                }
                break;
            case TorriTecResSysCmd.CMD_SYS_SET_EVENT_ITEM: {
                Event e = readEvent(in);
                Event old = findEvent(e.guid);
                if (old == null) {
                    events.add(e);
                } else {
                    events.set(events.indexOf(old), e);
                }
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_DEL_EVENT_ITEM: {
                // RmDelEventItem: guid
                Event e = findEvent(readGuid(in));
                if (e == null) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                events.remove(e);
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_GET_REAL_TIME_INFO:
                writeRealTime(out);
                break;
            case TorriTecResSysCmd.CMD_SYS_GET_MOUNTPOINT: {
                // TorriTecMountpointList: a negative map, then the folders the disks are mounted on
                List<String> mounts = self.disks.stream().map(d -> d.mount).filter(m -> !m.isEmpty()).toList();
                out.writeInt(-1);
                out.writeByte(mounts.size());
                out.writePadBytes(3);
                for (String m : mounts) {
                    out.writeByte(textLength(m));
                    out.writePadBytes(3);
                    out.writeANSIStringByPad(m, textLength(m));
                }
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_RES_MONITOR_GET_NIC_LIST: {
                // TorriTecNicNameList
                List<ClusterState.Nic> nics = self.nics;
                out.writeInt(nics.size());
                for (ClusterState.Nic n : nics) {
                    out.writeShort(textLength(n.name));
                    out.writePadBytes(2);
                    out.writeANSIStringByPad(n.name, textLength(n.name));
                }
                break;
            }
            case TorriTecResSysCmd.CMD_START_GET_RECORD: {
                // TorriTecGetRecordCond (guid, start and end as two ints each) in,
                // TorriTecGetRecordIndex out
                byte[] guid = readGuid(in);
                long start = in.readLong();
                long end = in.readLong();
                Search search = new Search();
                search.item = findItem(guid);
                // none for an item no longer monitored
                for (long[] r : search.item == null ? List.<long[]>of() : history.getOrDefault(key(guid), List.of())) {
                    if (r[0] >= start && r[0] <= end) {
                        search.records.add(r);
                    }
                }
                int index = nextSearch++ & 0x7F;
                searches.put(index, search);
                out.writeByte(index);
                out.writePadBytes(3);
                break;
            }
            case TorriTecResSysCmd.CMD_SYS_GET_RECORD_INFO: {
                // TorriTecGetRecordIndex in
                Search search = searches.get((int) in.readByte());
                if (search == null) {
                    error[0] = Session.ERR_BAD_PARAM;
                    return null;
                }
                writeRecords(out, search);
                search.records = new ArrayList<long[]>();
                break;
            }
            case TorriTecResSysCmd.CMD_START_STOP_GET_RECORD:
                searches.remove((int) in.readByte());
                break;
            default:
                error[0] = Session.ERR_UNKNOWN_CMD;
                return null;
        }
        if (cmd == TorriTecResSysCmd.CMD_SYS_SET_MONITOR_CONF || cmd == TorriTecResSysCmd.CMD_SYS_SET_MONITOR_ITEM
                || cmd == TorriTecResSysCmd.CMD_SYS_DEL_MONITOR_ITEM || cmd == TorriTecResSysCmd.CMD_SYS_SET_EVENT_ITEM
                || cmd == TorriTecResSysCmd.CMD_SYS_DEL_EVENT_ITEM) {
            ServerLog.of(self).add(ServerLog.RESOURCE_MONITOR_CHANGED);
        }
        out.flush();
        ResMonStruct reply = new ResMonStruct(bytes.size());
        reply.read_object(sock, new SocketInput(new ByteArrayInputStream(bytes.toByteArray())), null);
        return Bodies.build(sock, reply);
    }

    /**
     * TorriTecResRealTime: for each item, its type, the count of its values, its private data,
     * then each value: the index of its submit bit, its unit, the value.
     */
    private void writeRealTime(RseOutputStream out) throws IOException {
        com.sun.management.OperatingSystemMXBean os = os();
        long total = os.getTotalMemorySize();
        long used = total - os.getFreeMemorySize();
        out.writeShort(items.size());
        out.writePadBytes(2);
        for (Item item : items) {
            out.writeByte(item.type);
            out.writeByte(Long.bitCount(item.submit));
            out.writeShort(textLength(item.privateData));
            out.writeANSIStringByPad(item.privateData, textLength(item.privateData));
            for (int bit = 0; bit < 64; bit++) {
                long submit = 1L << bit;
                if ((item.submit & submit) == 0) {
                    continue;
                }
                long value = NO_VALUE;
                int unit = UNIT_PERCENT;
                if (item.type == RmConst.SYSTEM_RES_TYPE_GLOBAL) {
                    if (submit == RmConst.SYSREM_RES_SUBMIT_CPU_RATE) {
                        double load = os.getCpuLoad();
                        value = load < 0 ? NO_VALUE : Math.round(load * 100);
                    } else if (submit == RmConst.SYSTEM_RES_SUBMIT_MEM_RATE) {
                        value = total <= 0 ? NO_VALUE : used * 100 / total;
                    } else if (submit == RmConst.SYSTEM_RES_SUBMIT_MEM_USED) {
                        value = used >> 20;
                        unit = UNIT_MB;
                    }
                }
                out.writeByte(bit);
                out.writeByte(unit);
                out.writePadBytes(2);
                out.writeInt((int) value);
                if ((item.flag & TorriTecResMonitorItem.SRES_MONITOR_ITEM_FIAG_BIT_SAVE_HISTORY) != 0) {
                    history.computeIfAbsent(key(item.guid), k -> new ArrayList<long[]>())
                            .add(new long[] { System.currentTimeMillis() / 1000, submit, unit, value });
                }
            }
        }
    }

    /**
     * TorriTecResAllRecord: count of days, no more to come, pad; each TorriTecResAllRecordPerDay:
     * the day's start (seconds since 1970, as two ints), count of curves, pad; each
     * TorriTecOneProcRecord: length of the private data, the item's type, the unit, the submit
     * bit, count of records, private data; each TorriTecResProcRecordItem: seconds into the day,
     * value.
     */
    private static void writeRecords(RseOutputStream out, Search search) throws IOException {
        Item item = search.item;
        // day -> submit bit -> records
        Map<Long, Map<Long, List<long[]>>> days = new TreeMap<Long, Map<Long, List<long[]>>>();
        for (long[] r : search.records) {
            days.computeIfAbsent(r[0] - r[0] % DAY_SECONDS, d -> new TreeMap<Long, List<long[]>>())
                    .computeIfAbsent(r[1], b -> new ArrayList<long[]>()).add(r);
        }
        out.writeShort(days.size());
        out.writeByte(0);
        out.writePadBytes(1);
        for (Map.Entry<Long, Map<Long, List<long[]>>> day : days.entrySet()) {
            out.writeLong(day.getKey());
            out.writeByte(day.getValue().size());
            out.writePadBytes(3);
            for (List<long[]> curve : day.getValue().values()) {
                out.writeShort(textLength(item.privateData));
                out.writeByte(item.type);
                out.writeByte((int) curve.get(0)[2]);
                out.writeLong(curve.get(0)[1]);
                out.writeInt(curve.size());
                out.writeANSIStringByPad(item.privateData, textLength(item.privateData));
                for (long[] r : curve) {
                    out.writeInt((int) (r[0] - day.getKey()));
                    out.writeInt((int) r[3]);
                }
            }
        }
    }

    private static String key(byte[] guid) {
        return Arrays.toString(guid);
    }

    private static com.sun.management.OperatingSystemMXBean os() {
        return (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    }

    /**
     * TorriTecResMonitorItem: guid, new, type, flag, all NICs, length of the private data, pad,
     * interval, submit bits, private data.
     */
    private static Item readItem(RseInputStream in) throws IOException {
        Item item = new Item();
        item.guid = readGuid(in);
        in.readByte();
        item.type = in.readByte();
        item.flag = in.readByte();
        in.readByte();
        int length = in.readShort();
        in.skipBytes(2);
        item.interval = in.readInt();
        item.submit = in.readLong();
        item.privateData = in.readAnsiString(length);
        // the NIC item whose private data is "*" watches every NIC
        item.allNic = item.type == RmConst.SYSTEM_RES_TYPE_NIC && "*".equals(item.privateData);
        return item;
    }

    private static void writeItem(RseOutputStream out, Item item) throws IOException {
        out.write(item.guid);
        out.writeByte(0);
        out.writeByte(item.type);
        out.writeByte(item.flag);
        out.writeByte(item.allNic ? TorriTecResMonitorItem.SRES_MONITOR_ITEM_FIAG_USE_ALL_NIC : 0);
        out.writeShort(textLength(item.privateData));
        out.writePadBytes(2);
        out.writeInt(item.interval);
        out.writeLong(item.submit);
        out.writeANSIStringByPad(item.privateData, textLength(item.privateData));
    }

    /**
     * TorriTecSysResEventItem: guid, new, condition, count of conditions, count of operations,
     * time, real-time flag, pad; then the conditions (TorriTecSysResCond: the monitor item's guid
     * and eight bytes) and the operations. Kept as it came, marked not new.
     */
    private static Event readEvent(RseInputStream in) throws IOException {
        byte[] data = new byte[in.available()];
        in.readFully(data);
        RseInputStream r = new RseInputStream(new ByteArrayInputStream(data));
        Event e = new Event();
        e.guid = readGuid(r);
        r.readByte();
        r.readByte();
        int conditions = r.readByte();
        r.skipBytes(5);
        for (int i = 0; i < conditions; i++) {
            e.conditions.add(readGuid(r));
            r.skipBytes(8);
        }
        data[16] = 0;
        e.data = data;
        return e;
    }

    private static byte[] readGuid(RseInputStream in) throws IOException {
        byte[] guid = new byte[16];
        in.readFully(guid);
        return guid;
    }

    private Item findItem(byte[] guid) {
        for (Item i : items) {
            if (Arrays.equals(i.guid, guid)) {
                return i;
            }
        }
        return null;
    }

    private Event findEvent(byte[] guid) {
        for (Event e : events) {
            if (Arrays.equals(e.guid, guid)) {
                return e;
            }
        }
        return null;
    }

    /** Bytes of a text with its '\0', to four bytes (bridaza.RmString.strLenIncludeEnd); 0 for none. */
    private static int textLength(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        return (s.getBytes().length + 1 + 3) & ~3;
    }
}
