/*
 * Part of the cluster server stand-in: a server's options, as the server properties' network,
 * page file and disk tabs read and set them, and the log centre it reports to.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketSerializable;

import server.PrServerCmd;

import struct.StructDetectFreeSpace;
import struct.StructPageFile;
import struct.StructServerPort;

/**
 * Seeded from the data file's server.N.port.*, .pagefile.*, .space.* and .logcenter.* keys; a
 * set keeps the struct the console sent, which carries every value of its tab.
 */
final class ServerOptions {

    StructServerPort port = new StructServerPort();
    StructPageFile pageFile = new StructPageFile();
    StructDetectFreeSpace freeSpace = new StructDetectFreeSpace();
    /** The log centre: address as a big-endian int, port, password. */
    int logCenterIp;
    int logCenterPort;
    String logCenterPassword;

    /** The options of the server whose keys begin with k ("server.1."). */
    static ServerOptions load(Properties p, String k) {
        ServerOptions o = new ServerOptions();
        o.port.setServicePort(number(p, k + "port.service"));
        o.port.setClientPort(number(p, k + "port.console"));
        o.port.setSrcHbtPort(number(p, k + "port.source_heartbeat"));
        o.port.setDstHbtPort(number(p, k + "port.target_heartbeat"));
        o.port.setHbtInterval(number(p, k + "heartbeat.interval"));
        o.port.setHbtMaxMissed(number(p, k + "heartbeat.missed"));
        o.pageFile.setSourceMemorySize(number(p, k + "pagefile.source_memory"));
        o.pageFile.setSourcePagefilesMaxSize(number(p, k + "pagefile.source_size"));
        o.pageFile.setPagefilePath(p.getProperty(k + "pagefile.source_path", "").trim());
        o.pageFile.setTargetMemorySize(number(p, k + "pagefile.target_memory"));
        o.pageFile.setTargetPagefileMaxsize(number(p, k + "pagefile.target_size"));
        o.pageFile.setTargetPagefilePath(p.getProperty(k + "pagefile.target_path", "").trim());
        o.freeSpace.setSrcWarning(number(p, k + "space.source_warning"));
        o.freeSpace.setSrcDisConnect(number(p, k + "space.source_disconnect"));
        o.freeSpace.setDstWarning(number(p, k + "space.target_warning"));
        o.freeSpace.setDstDisConnect(number(p, k + "space.target_disconnect"));
        o.freeSpace.setSrcPageWarning(number(p, k + "space.source_pagefile_warning"));
        o.freeSpace.setSrcPageClear(number(p, k + "space.source_pagefile_clear"));
        o.freeSpace.setDstPageWarning(number(p, k + "space.target_pagefile_warning"));
        o.freeSpace.setDstPageStopWrite(number(p, k + "space.target_pagefile_stop"));
        o.freeSpace.setDetectInterval(number(p, k + "space.interval"));
        String[] ip = p.getProperty(k + "logcenter.ip", "0.0.0.0").trim().split("\\.");
        for (String part : ip) {
            o.logCenterIp = (o.logCenterIp << 8) | (Integer.parseInt(part) & 0xFF);
        }
        o.logCenterPort = number(p, k + "logcenter.port");
        o.logCenterPassword = p.getProperty(k + "logcenter.password", "").trim();
        return o;
    }

    private static int number(Properties p, String key) {
        return Integer.parseInt(p.getProperty(key, "0").trim());
    }

    /** The reply body to a get (0x13, 0x15, 0x17), or null after a set (0x14, 0x16, 0x18). */
    byte[] answer(PRCCSocket sock, int cmd, byte[] body) throws Exception {
        switch (cmd) {
            case PrServerCmd.CLIENT_CMD_GET_PORT:
                return Bodies.build(sock, port);
            case PrServerCmd.CLIENT_CMD_GET_PAGEFILE:
                return Bodies.build(sock, pageFile);
            case PrServerCmd.CLIENT_CMD_GET_DETECT_SPACE:
                return Bodies.build(sock, freeSpace);
            case PrServerCmd.CLIENT_CMD_SET_PORT:
                port = read(sock, body, new StructServerPort());
                return null;
            case PrServerCmd.CLIENT_CMD_SET_PAGEFILE:
                pageFile = read(sock, body, new StructPageFile());
                return null;
            default:
                freeSpace = read(sock, body, new StructDetectFreeSpace());
                return null;
        }
    }

    private static <T extends SocketSerializable> T read(PRCCSocket sock, byte[] body, T struct) throws Exception {
        struct.read_object(sock, new SocketInput(new ByteArrayInputStream(body)), null);
        return struct;
    }
}
