/*
 * Maps one disk group to a "DiskGroup" element in a config file: group-wide attributes plus one
 * "DiskGroupNode" child per server. The list constructor takes the shared settings from the first
 * StructDiskGroup and pairs each group entry with the server ID at the same index. readObject
 * reads the attributes and then nodeCnt children. Each child is built with the group's type so it
 * knows which attributes to read. writeObject emits the same attributes and children in the same
 * order.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

public class StructConfigDiskGroup implements ConfigFileObject 
{
	public static final String RES_CONFIG_NODE = "DiskGroup";
	
	//StructDiskGroup中可以获得信息
	private static final String RES_CONFIG_ID = "groupId";
	private static final String RES_CONFIG_TYPE = "type";
	private static final String RES_CONFIG_HARDWARE_LOCK = "hardWareLock";
	private static final String RES_CONFIG_CHECK_TIME_OUT = "checkTimeout";
	private static final String RES_CONFIG_IS_AUTO_DISK_NUMBER = "bAutoDiskNumber";
	private static final String RES_CONFIG_IS_STANDBY_MONITOR = "bStandByMonitor";
	
	//子节点信息
	private static final String RES_CONFIG_GROUP_NODES_CNT = "nodeCnt";
	private static final String RES_CONFIG_GROUP_NODES = "nodes";
	private StructRsbGUID groupID = new StructRsbGUID();
	private int nodeCnt = 0;
	private Vector<StructConfigDiskGroupNode> vecNode = new Vector<StructConfigDiskGroupNode>();
	
	//原来DiskGroup的数据信息
	
	private int type = 0;//磁盘组类型
	
	private byte hardWareLock = 0;//是否支持硬件锁 1-支持硬件锁，0-不支持硬件锁
	private short checkTimeout = 0;
	private boolean bAutoDiskNumber = false;//自动获取磁盘号 0-不自动获取磁盘号，1-自动获取磁盘号
	private boolean bStandByMonitor = true;//是否Without Standby 0：启用 1：禁用

	
	public StructConfigDiskGroup(){}
	
	/**
	 * 获取Resource Config中磁盘组相关的数据，准备写入配置文件
	 */
	@SuppressWarnings("static-access")
	public StructConfigDiskGroup(Vector<StructDiskGroup> diskGroupList,Vector<StructRsbGUID> srvIDList)
	{
		// diskGroupList must not be empty. srvIDList needs at least as many entries as
		// diskGroupList, because get(i) is called on both in step.
		this.groupID = diskGroupList.get(0).getGroupId();
		
		this.hardWareLock = diskGroupList.get(0).getSupportHardWareLock();
		this.checkTimeout = diskGroupList.get(0).getChkTimeOut();
		this.bAutoDiskNumber = diskGroupList.get(0).isAutoDiskNumber();
		this.bStandByMonitor = diskGroupList.get(0).isStandByMonitor();
		
		this.type = diskGroupList.get(0).getType();
		
		// There is one node per group entry, each tied to the server ID at the same position.
		this.nodeCnt = diskGroupList.size();
		for(int i = 0 ;i <diskGroupList.size();i ++)
		{
			StructConfigDiskGroupNode node = new StructConfigDiskGroupNode(diskGroupList.get(i),srvIDList.get(i));
			vecNode.add(node);
		}
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		int ret = 0;
		
		groupID.setGuidString(input.readAttribute(RES_CONFIG_ID, ""));
		// type must be read before the loop below, because every node is constructed with it.
		type = input.readAttribute(RES_CONFIG_TYPE,hardWareLock);
		hardWareLock = input.readAttribute(RES_CONFIG_HARDWARE_LOCK, hardWareLock);
		checkTimeout = input.readAttribute(RES_CONFIG_CHECK_TIME_OUT, checkTimeout);
		bAutoDiskNumber = input.readAttribute(RES_CONFIG_IS_AUTO_DISK_NUMBER, bAutoDiskNumber);
		bStandByMonitor = input.readAttribute(RES_CONFIG_IS_STANDBY_MONITOR, bStandByMonitor);
		nodeCnt = input.readAttribute(RES_CONFIG_GROUP_NODES_CNT, nodeCnt);
		
		StructConfigDiskGroupNode node = null;
		// Cleared so that a repeated read does not keep nodes from an earlier read.
		vecNode.clear();
		for(int i = 0; i < nodeCnt; i++)
		{
			node = new StructConfigDiskGroupNode(type);
			ret = ConfigFileStreamFactory.readConfigFileObject(input, StructConfigDiskGroupNode.RES_CONFIG_NODE, node);
			if(0 == ret){
				vecNode.add(node);
			}else if(501 == ret){
				// 节点不存在时跳过
				ret = 0;
			}else{
				// Any other nonzero result stops the read at once and returns that code.
				return ret;
			}
		}
		// After skipped nodes, nodeCnt is the number actually read. An attribute of 3 with one
		// missing node gives 2, so a later write emits only nodes that exist.
		nodeCnt = vecNode.size();
		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		
		output.writeAttribute(RES_CONFIG_ID, groupID.getGuidString());
		output.writeAttribute(RES_CONFIG_TYPE,type);
		output.writeAttribute(RES_CONFIG_HARDWARE_LOCK, hardWareLock);
		output.writeAttribute(RES_CONFIG_CHECK_TIME_OUT, checkTimeout);
		output.writeAttribute(RES_CONFIG_IS_AUTO_DISK_NUMBER, bAutoDiskNumber);
		output.writeAttribute(RES_CONFIG_IS_STANDBY_MONITOR, bStandByMonitor);
		output.writeAttribute(RES_CONFIG_GROUP_NODES_CNT, nodeCnt);
		// Writes nodeCnt children from vecNode, so the count and the vector must agree or get(i)
		// throws.
		for(int i = 0; i < nodeCnt; i++)
		{
			ConfigFileStreamFactory.writeConfigFileObject(output, StructConfigDiskGroupNode.RES_CONFIG_NODE, vecNode.get(i));
		}
	}
	
	public int getType() {
		return type;
	}

	public StructRsbGUID getGroupId() {
		return groupID;
	}

	public boolean isStandByMonitor() {
		return bStandByMonitor;
	}
	
	public boolean isAutoDiskNumber() {
		return bAutoDiskNumber;
	}
	
	public short getChkTimeOut() {
		return checkTimeout;
	}
	
	public byte getSupportHardWareLock() {
		return hardWareLock;
	}
	
	/**
	 * 获取VecNode副本
	 */
	public Vector<StructConfigDiskGroupNode> getNodeList() 
	{
		// The vector is copied but the node objects are shared, so callers cannot add or remove
		// nodes through the result.
		return new Vector<StructConfigDiskGroupNode>(vecNode);
	}
}
