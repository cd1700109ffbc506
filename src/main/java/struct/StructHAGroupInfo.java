/*
 * Holds one two-server high-availability group as exchanged with the peer: a GUID, the local node
 * id, a group name and the remote server's record. sizeof, write_object and read_object share one
 * layout: the GUID, a short total length, a 2-byte field, a 4-byte local node id, the name, then
 * the remote server. The 2-byte field and the name encoding depend on
 * oSocket.isSupportModifyGroupName(), so both ends must agree on that flag. The other methods
 * compare groups by GUID and node ids, order the two servers by node id, build the same group seen
 * from the remote side, and ask RoseSys whether the remote server holds this GUID.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

import sys.RoseSys;

import util.RoseString;

/**
 * 高可用组信息结构体
 */
public class StructHAGroupInfo implements SocketSerializable {

    public static final int HA_GROUP_SERVER_COUNT = 2;

    /**
     * 资源项名称的最大长度
     */
    public static final int MAX_ITEM_NAME_LEN = 31;

    /**
     * 无效节点号
     */
    public static final int INVALID_SERVER_NODEID = 0;

    private StructRsbGUID guid = new StructRsbGUID();
    /**
     * Set from sizeof on every write and taken from the stream on every read; apart from that,
     * only Clone reads it in the shown code.
     */
    private short wDataLen;
    /**
     * 0 equals INVALID_SERVER_NODEID, so until it is set a new group counts no local server in
     * getServerCount and matches any same-GUID group in isSameGroup.
     */
    private int localNodeId = 0;
    private String szGroupName = "";
    private StructOneServer remoteSrvInfo = new StructOneServer();
    /**
     * localSrvName and localHostID are not on the wire; localSrvName is filled by
     * setLocalServerName or Clone and is what getServerName returns for the local side.
     */
    private String localSrvName = "";
    private String localHostID = "";

    @Override
    public int sizeof(PRCCSocket oSocket) {

        // Besides the GUID, 8 bytes cover the fixed fields: the 2-byte total length, the 2-byte
        // name length or padding, and the 4-byte node id.
        int nSize = guid.sizeof(oSocket) + 8;

        // The name size must use the same encoding that write_object chooses, otherwise the
        // written total length disagrees with the bytes actually sent.
        if (oSocket.isSupportModifyGroupName()) {
            nSize += PRCCSocket.getUTFOutPutSize(szGroupName, true);
        } else {
            nSize += PRCCSocket.getIOCStringOutputSize(szGroupName, true);
        }

        nSize += remoteSrvInfo.sizeof(oSocket);

        return nSize;
    }

    @Override
    public void write_object(PRCCSocket oSocket, SocketOutput oSocketOut,
            Object Tag) throws Exception {

        guid.write_object(oSocket, oSocketOut, Tag);
        // The length written covers the whole structure including the GUID, and the cast narrows
        // it to 16 bits.
        wDataLen = (short) (sizeof(oSocket));

        oSocketOut.writeShort(wDataLen);

        if (oSocket.isSupportModifyGroupName()) {
            // Peers that support group-name changes get the name's byte length here so they can
            // read the UTF name that follows.
            oSocketOut.writeShort(getGroupNameLen());
            oSocketOut.writeInt(localNodeId);
            oSocketOut.writeUTFString(szGroupName);
        } else {
            // Older peers get 2 pad bytes in this slot, which keeps the node id at the same offset
            // in both layouts.
            oSocketOut.writePadBytes(2);
            oSocketOut.writeInt(localNodeId);
            oSocketOut.writeIOCString(szGroupName);
        }

        remoteSrvInfo.write_object(oSocket, oSocketOut, Tag);

    }

    /**
     * Counts two bytes per character plus a two-byte terminator, e.g. "HA1" gives (3 + 1) * 2 = 8.
     */
    private int getGroupNameLen() {
        return (szGroupName.length() + 1) * 2;
    }

    @Override
    public void read_object(PRCCSocket oSocket, SocketInput oSocketIn,
            Object oTag) throws Exception {

        guid.read_object(oSocket, oSocketIn, oTag);

        // The stored length is kept but is not used to bound or skip the remaining bytes; each
        // field is parsed by its own layout.
        wDataLen = oSocketIn.readShort();

        if (oSocket.isSupportModifyGroupName()) {
            int GroupNameLen = oSocketIn.readShort();
            localNodeId = oSocketIn.readInt();
            // The byte count is halved into a character count, e.g. 8 becomes 4, reversing
            // getGroupNameLen.
            szGroupName = oSocketIn.readUTFString(GroupNameLen / 2);
        } else {
            oSocketIn.skipBytes(2);
            localNodeId = oSocketIn.readInt();
            szGroupName = oSocketIn.readIOCString();
        }

        remoteSrvInfo.read_object(oSocket, oSocketIn, oTag);
    }

    public void setGroupName(String szGroupName) {
        this.szGroupName = szGroupName;
    }

    public String getGroupName() {
        return szGroupName;
    }

    public StructOneServer getRemoteServerInfo() {
        return remoteSrvInfo;
    }

    public boolean IsGroup() {
        return guid.isValid();
    }

    /**
     * 判断高可用组的 GUID 是否有效
     *
     * @return  true 有效，返回true <br>
     * 		false 无效，返回false
     */
    public boolean isValid() {
        return guid.isValid();
    }

    public String getRemoteServerName() {
        if (remoteSrvInfo == null) {
            return null;
        }
        return remoteSrvInfo.getServerName();
    }

    public int getRemoteServerNodeId() {
        if (remoteSrvInfo == null)
            return 0;
        return remoteSrvInfo.getNodeId();
    }

    public boolean IsRemoteInGroup(String RemoteHostId) {
        if (remoteSrvInfo == null)
            return false;
        return remoteSrvInfo.IsThis(RemoteHostId);
    }

    /**
     * A shallow copy: guid and remoteSrvInfo are the same objects as in the original, so changing
     * them through getGuid or getRemoteServerInfo affects both groups.
     */
    public StructHAGroupInfo Clone() {
        StructHAGroupInfo ret = new StructHAGroupInfo();
        ret.wDataLen = this.wDataLen;
        ret.szGroupName = this.szGroupName;
        ret.remoteSrvInfo = this.remoteSrvInfo;

        ret.guid = this.guid;
        ret.localNodeId = this.localNodeId;
        ret.localHostID = this.localHostID;
        ret.localSrvName = this.localSrvName;
        return ret;
    }

    public String getClusterName() {
        return szGroupName;
    }

    public String getRemoteHostID() {
        return (null == remoteSrvInfo) ? "" : remoteSrvInfo.getHostID();
    }

    /**
     * Both groups need valid, equal GUIDs. They then match when their node pair agrees in either
     * direction, e.g. local 1/remote 2 against local 2/remote 1. Separately, a 0 node id on either
     * side makes any same-GUID pair match, and getRemoteServerNodeId also returns 0 for a null
     * remote.
     */
    public boolean isSameGroup(StructHAGroupInfo groupInfor) {
        boolean res = false;
        if ((groupInfor != null)
                && (groupInfor.IsGroup())
                && (IsGroup())
                && (guid.isEqual(groupInfor.guid))) {
            if ((remoteSrvInfo != null) && (groupInfor.remoteSrvInfo != null)) {
                if (localNodeId == groupInfor.localNodeId
                        && getRemoteServerNodeId() == groupInfor
                                .getRemoteServerNodeId()) {
                    res = true;
                } else if (localNodeId == groupInfor
                        .getRemoteServerNodeId()
                        && getRemoteServerNodeId() == groupInfor.localNodeId) {
                    res = true;
                }
            }
            // 任一节点号无效时，仅凭 guid 相同即视为同组
            if (localNodeId == INVALID_SERVER_NODEID
                    || groupInfor.localNodeId == INVALID_SERVER_NODEID
                    || getRemoteServerNodeId() == INVALID_SERVER_NODEID
                    || groupInfor.getRemoteServerNodeId() == INVALID_SERVER_NODEID) {
                res = true;
            }
        }
        return res;
    }

    public StructRsbGUID getGuid() {
        return guid;
    }

    public void setGuid(StructRsbGUID guid) {
        this.guid = guid;
    }

    public void SetGroupInfoCreate(int locaNodeId,
            StructOneServer remoteSrv) {
        localNodeId = locaNodeId;
        remoteSrvInfo = remoteSrv;
    }

    /**
     * remoteSrvInfo must be non-null here and in the other node-ordering helpers; when the ids are
     * equal, the remote id is returned.
     */
    public int getBigNodeID() {
        if (localNodeId > remoteSrvInfo.getNodeId()) {
            return localNodeId;
        } else {
            return remoteSrvInfo.getNodeId();
        }
    }

    public int getSamllNodeID() {
        if (localNodeId < remoteSrvInfo.getNodeId()) {
            return localNodeId;
        } else {
            return remoteSrvInfo.getNodeId();
        }
    }

    /**
     * 判断组中的节点号是否都不小于给定节点号
     *
     * @param nodeId	- 节点号<br>
     *
     * @return   true - 组中不存在小于nodeId 的节点号<br>
     * 			 false - 组中存在小于nodeId 的节点号
     */
    public boolean isSmallSrv(int nodeId) {
        // Example: with nodes 2 and 5, nodeId 2 gives true and nodeId 3 gives false.
        int remoteNodeId = remoteSrvInfo.getNodeId();

        if (localNodeId < nodeId || remoteNodeId < nodeId) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A HostId equal to the remote's host id asks about the remote node; any other value is
     * treated as the local node. Equal node ids give false either way, and HostId must be
     * non-null.
     */
    public boolean isSmallServer(String HostId) {
        if (HostId.equals(remoteSrvInfo.getHostID())) {
            return remoteSrvInfo.getNodeId() < localNodeId;
        }
        return localNodeId < remoteSrvInfo.getNodeId();
    }

    public int getNodeId(String HostId) {
        // Any HostId other than the remote's yields the local node id.
        if (HostId.equals(remoteSrvInfo.getHostID())) {
            return remoteSrvInfo.getNodeId();
        }
        return localNodeId;
    }

    public void setLocalNodeId(int localNodeId) {
        this.localNodeId = localNodeId;
    }

    public int getLocalNodeId() {
        return this.localNodeId;
    }

    public void setLocalServerName(String serverName) {
        this.localSrvName = serverName;
    }

    /**
     * Example: group "G", curSrvName "A" and a registered remote server named "B" give "G(A & B)";
     * if the remote name equals curSrvName or the lookup finds nothing, the result is "G(A)".
     */
    public String getDisplayName(String curSrvName) {
        return szGroupName + getDisplayNameOnlyHost(curSrvName);
    }

    public String getDisplayNameOnlyHost(String curSrvName) {
        String displayName = (null == curSrvName ? "" : curSrvName);
        String remoteHostId = remoteSrvInfo.getHostID();

        if (!RoseString.isNull(remoteHostId)) {
            IOServer ioSrv = RoseSys.getIoServerByHostId(remoteHostId);

            if (null != ioSrv) {
                if (!displayName.equals(ioSrv.getServerName())) {
                    displayName += " & " + ioSrv.getServerName();
                }
            }
        }

        return "(" + displayName + ")";
    }

    public String getServerName(int index) {
        // index 0 为节点号较小的服务器，1 为节点号较大的服务器
        if (index == 0) {
            // With equal node ids, both index 0 and index 1 resolve to the remote server's name.
            if (localNodeId < remoteSrvInfo.getNodeId()) {
                return localSrvName;
            } else {
                return remoteSrvInfo.getServerName();
            }
        } else if (index == 1) {
            if (localNodeId > remoteSrvInfo.getNodeId()) {
                return localSrvName;
            } else {
                return remoteSrvInfo.getServerName();
            }
        } else {
            return "";
        }
    }

    /**
     * The result ranges from 0 to 2, counting each side whose node id is not
     * INVALID_SERVER_NODEID.
     */
    public int getServerCount() {
        int cnt = 0;
        if (localNodeId != INVALID_SERVER_NODEID) {
            cnt++;
        }
        if ((null != remoteSrvInfo)
                && (remoteSrvInfo.getNodeId() != INVALID_SERVER_NODEID)) {
            cnt++;
        }
        return cnt;
    }

    /**
     * 根据对端服务器创建一个高可用组信息
     *
     * @param ioSrv	- 服务器信息<br>
     * @return    高可用组信息，NULL 获取服务器高可用信息失败
     */
    public StructHAGroupInfo createRemoteGrpInfo(IOServer ioSrv) {
        // Returns null when ioSrv's model reports no HA NICs. Otherwise the new group swaps the
        // viewpoint: its local node id and name are this group's remote ones, and its remote
        // server is built from ioSrv's host id, name and NIC list, using this group's local node
        // id.
        Vector<StructSysNic> nicList = ioSrv.get_model().getHANicList();

        if (null == nicList || nicList.size() == 0) {
            return null;
        }

        StructHAGroupInfo remoteGrpInfo = new StructHAGroupInfo();
        StructOneServer remoteSrv = new StructOneServer();
        remoteSrv.setHostID(ioSrv.get_host_id());
        remoteSrv.setNodeId(localNodeId);
        remoteSrv.setServerName(ioSrv.getServerName());
        remoteSrv.setNicList(nicList);

        // 对端组
        remoteGrpInfo.setGroupName(getClusterName());
        // The GUID is cloned, unlike in Clone, so the new group does not share it with this one.
        remoteGrpInfo.setGuid(getGuid().clone());
        remoteGrpInfo.setLocalNodeId(getRemoteServerNodeId());
        remoteGrpInfo.setLocalServerName(getRemoteServerName());
        remoteGrpInfo.SetGroupInfoCreate(getRemoteServerNodeId(), remoteSrv);

        return remoteGrpInfo;
    }

    /**
     * 获取本组的状态
     *
     * @return	GroupStatus.COMPLETE    - 对端服务器中包含本组<br>
     * 			GroupStatus.INCOMPLETE  - 对端服务器中不包含本组<br>
     * 			GroupStatus.UNKNOWN     - 对端服务器的状态不可知<br>
     */
    public GroupStatus getStatus() {
        String remoteHostId = remoteSrvInfo.getHostID();
        IOServer remoteSrv = RoseSys.getIoServerByHostId(remoteHostId);

        // UNKNOWN covers every case that RoseSys.isServerReady rejects for the looked-up server;
        // only a ready server is asked whether it contains this GUID.
        if (!RoseSys.isServerReady(remoteSrv)) {
            return GroupStatus.UNKNOWN;
        }

        return remoteSrv.containsGroup(guid)
                ? GroupStatus.COMPLETE
                : GroupStatus.INCOMPLETE;
    }

    public enum GroupStatus {
        COMPLETE, INCOMPLETE, UNKNOWN
    }

}
