/*
 * Parses a list of high-availability groups sent by the peer and offers lookups over it.
 * read_object reads a one-byte count, skips 7 pad bytes and then reads that many StructHAGroupInfo
 * entries; writing is not supported. Membership, insertion and removal rely on
 * StructHAGroupInfo.isSameGroup, while getGroupByGUID compares GUIDs alone.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructHAGroupInfoList implements SocketSerializable {
    /**
     * Only read_object, AddGroupInfo and clear update count; addHAGroupInfo, remogeHAGroup and
     * setGroupInfoList change the list without touching it.
     */
    private byte count = 0;
    private Vector<StructHAGroupInfo> groupInfoList = new Vector<StructHAGroupInfo>();

    @Override
    public void write_object(PRCCSocket oSocket, SocketOutput oSocketOut,
            Object Tag) throws Exception {
        // With assertions enabled this throws AssertionError; otherwise nothing is written.
        assert (false);
    }

    @Override
    public void read_object(PRCCSocket oSocket, SocketInput oSocketIn,
            Object Tag) throws Exception {
        count = oSocketIn.readByte();
        // The header is 8 bytes: the count plus 7 pad bytes, matching the 8 in sizeof.
        oSocketIn.skipBytes(7);

        // Entries are appended to the existing list, so reading into a used instance keeps the
        // older entries.
        for (int i = 0; i < count; i++) {
            StructHAGroupInfo groupInfo = new StructHAGroupInfo();
            groupInfo.read_object(oSocket, oSocketIn, Tag);
            groupInfoList.add(groupInfo);
        }
    }

    @Override
    public int sizeof(PRCCSocket oSocket) {
        int nSize = 8;
        // Sums the entries actually held, not the count field.
        for (int i = 0; i < groupInfoList.size(); i++) {
            nSize += groupInfoList.get(i).sizeof(oSocket);
        }
        return nSize;
    }

    public void AddGroupInfo(StructHAGroupInfo newGroup) {
        groupInfoList.add(newGroup);
        count = (byte)groupInfoList.size();
    }

    /**
     * 清空动态链表中的元素
     */
    public void clear() {
        groupInfoList.clear();
        count = 0;
    }

    public Vector<StructHAGroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(Vector<StructHAGroupInfo> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    /**
     * 判断是否存在高可用组信息
     *
     * @return  true，存在高可组信息，返回true<br>
     * 		    false 不存在，返回false
     */
    public boolean isExistGroup() {
        return !(groupInfoList == null || groupInfoList.size() == 0);
    }

    /**
     * 判断这条高可组用信息是否存在，依据高可用组的GUID和节点号信息判断
     *
     * @param groupInfo
     *
     * @return  true 存在，返回true<br>
     * 			false 不存在，返回false
     */
    public boolean isExistGroupInfo(StructHAGroupInfo groupInfo) {
        int cnt = groupInfoList.size();
        if (null == groupInfo) {
            return false;
        }

        for (int i = 0; i < cnt; i++) {
            // Through isSameGroup, a same-GUID entry with a zero node id on either side counts as
            // existing.
            if (groupInfoList.get(i).isSameGroup(groupInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 增加高可用组信息
     *
     * @param groupInfo
     * @return true - 成功插入新组<br>
     * 		   false - 已存在同一组
     */
    public boolean addHAGroupInfo(StructHAGroupInfo groupInfo) {
        // 已存在同一组
        if (isExistGroupInfo(groupInfo)) {
            return false;
        }
        groupInfoList.add(groupInfo);
        return true;
    }

    /**
     * 删除高可用组信息
     *
     * @param delGrp	- 删除组信息<br>
     *
     * @return   true - 删除成功<br>
     * 			 false - 未找到要删除的组信息
     */
    public boolean remogeHAGroup(StructHAGroupInfo delGrp) {
        if (null == delGrp) {
            return false;
        }

        // Only the first matching entry is removed.
        for (int i = 0; i < groupInfoList.size(); i++) {
            if (groupInfoList.get(i).isSameGroup(delGrp)) {
                groupInfoList.remove(i);
                return true;
            }
        }
        return false;
    }

    public StructHAGroupInfo getGroupByGUID(StructRsbGUID guid) {
        if (guid == null)
            return null;
        for (int i = 0; i < groupInfoList.size(); i++) {
            // Returns the first entry with an equal GUID; each entry's GUID must be non-null.
            if (groupInfoList.get(i).getGuid().isEqual(guid))
                return groupInfoList.get(i);
        }
        return null;
    }
}
