/*
 * Collects a resource group's resources, the cluster's disk groups and its NIC groups from a host,
 * and round-trips all three through a config file. The host-backed constructor first loads
 * resource details, then builds one per-node copy of each disk group, then attaches to each NIC
 * group the matching NIC entries of every node that belongs to it. readObject expects the same
 * order that writeObject produces: the resCnt attribute, resCnt "resbase" objects, then
 * "DiskGroupList", then "NicGroupList". Static helpers convert ';'-separated strings and hex
 * strings to and from typed vectors and byte arrays.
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

public class StructResourceConfigForAllJobs implements ConfigFileObject
{
	public final static String RES_CONFIG_COUNT = "resCnt";	
	public final static String RES_CONFIG_RES_LIST_NODE = "reslist";
	
	// 数组类型分类的定义
	public final static int RES_CONFIG_ARR_OBJ_TYPE_INT = 0x01;
	public final static int RES_CONFIG_ARR_OBJ_TYPE_SHORT = 0x02;
	public final static int RES_CONFIG_ARR_OBJ_TYPE_STRING = 0x03;
	public final static int RES_CONFIG_ARR_OBJ_TYPE_GUID = 0x04;
	public final static int RES_CONFIG_ARR_OBJ_TYPE_RES_ID = 0x05;
	public final static int RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT = 0x06;	
	public final static int RES_CONFIG_ARR_OBJ_TYPE_BYTE = 0x07;
	
	private StructConfigDiskGroupList diskGroupList;		// 磁盘组资源信息
	private StructNicGroupList nicGroupList;		// 网卡组信息	
	private Vector<StructResBase> resourceList = new Vector<StructResBase>();
	
	/**
	 * Kept equal to resourceList.size() by the host constructor and readResList; writeObject
	 * writes resourceList entries up to count, so the two must stay in step.
	 */
	private int count = 0; 
	
	public StructResourceConfigForAllJobs()
	{
		diskGroupList = new StructConfigDiskGroupList();
		nicGroupList = new StructNicGroupList();
	}
	
	/**
	 * If resHost or resGroupID is null, the lists stay empty. If the host returns no disk group
	 * list, the constructor returns before loading NIC groups, so nicGroupList stays as an empty
	 * default.
	 */
	public StructResourceConfigForAllJobs(ResHost resHost, InterfaceExtOperate extOperate, StructRsbGUID resGroupID)
	{
		diskGroupList = new StructConfigDiskGroupList();
		nicGroupList = new StructNicGroupList();
		
		if (resHost == null || resGroupID == null)
		{
			return;
		}
		
		resourceList = ResOperate.getResourceDetail(resHost, resGroupID);
		count = resourceList.size();
			
		StructDiskGroupList dgList = ResSys.getDiskGroupList(resHost);
		if (null == dgList)
		{
			return;
		}
		
		installDiskGroupList(dgList, extOperate); 
		
		nicGroupList = ResSys.getNicGroupList(resHost, false);
		
		Vector<StructNicGroup> vecNicGroup = nicGroupList.getNicGroupList();
		
		Vector<ResHost> hosts = null;
		// This list is used only to map node GUIDs to hosts; extOperate is dereferenced here and
		// in installDiskGroupList, so it must be non-null when resHost and resGroupID are.
		hosts = extOperate.getClusterAllServer();
		
		// For each NIC group, one config node is built per member node in node-list order. A node
		// whose GUID matches no cluster server is skipped, so the result can be shorter than the
		// group's node list.
		for (int i = 0; i < vecNicGroup.size(); i++)
		{
			Vector<StructConfigNicGroupNode> nodeIpList = new Vector<StructConfigNicGroupNode>();
			Vector<StructRsbGUID> nodeIdList = vecNicGroup.elementAt(i).getNodeList();
			
			for(int j = 0; j < nodeIdList.size(); j++)
			{
				ResHost srv = null;
				for (int k = 0; k < hosts.size(); k++)
				{
					if (nodeIdList.elementAt(j).isEqual(hosts.elementAt(k).getServerGUID()))
					{
						srv = hosts.elementAt(k);
						break;
					}
				}
				
				if (srv != null)
				{
					StructConfigNicGroupNode ipList = getNicConfigNode(srv, vecNicGroup.elementAt(i).getGroupId());
					
					nodeIpList.add(ipList);
				}
			}	
			
			vecNicGroup.elementAt(i).setConfigNodeList(nodeIpList);
		}		
	}
	
	/**
	 * For each disk group, asks every member node's host for its own copy of the group. A node
	 * whose host does not report the group is removed from nodeList. The same index j addresses
	 * both srvIDList and nodeList, so this relies on getResHostList returning one host per node,
	 * in the same order.
	 */
	private void installDiskGroupList(StructDiskGroupList dgList, InterfaceExtOperate extOperate)
	{
		Vector<StructConfigDiskGroup> vecDG = new Vector<StructConfigDiskGroup>();
		
		for (int i = 0; i < dgList.getDiskGroupCnt(); i++)
		{
			StructDiskGroup dg = dgList.getDiskGroup(i);
			StructDiskGroup tmpDg = null;
			Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();
			Vector<StructRsbGUID> nodeList = dg.getNodeList();
			Vector<ResHost> srvIDList = new Vector<ResHost>();
			
			srvIDList = ResOperate.getResHostList(extOperate, nodeList);
			
			// The loop runs backwards so that removeElementAt(j) shifts only entries that have
			// already been visited.
			for (int j = srvIDList.size() - 1; j >= 0; j--)
			{
				tmpDg = ResSys.getDiskGroup(srvIDList.elementAt(j), dg.getGroupId());
				if (tmpDg == null)
				{
					nodeList.removeElementAt(j);
				}
				else
				{
					vecDiskGroup.add(tmpDg);
				}
			}
			
			// 反转磁盘组列表
			int c = vecDiskGroup.size()- 1;
			for (int j = 0; j < c; j++, c--)
			{
				tmpDg = vecDiskGroup.elementAt(j);
				vecDiskGroup.set(j, vecDiskGroup.elementAt(c));
				vecDiskGroup.set(c, tmpDg);
			}
			
			vecDG.add(new StructConfigDiskGroup(vecDiskGroup, nodeList));
		}
		
		diskGroupList.setVecDiskGroup(vecDG);
	}
	
	/**
	 * Builds one node's entry by querying that host for its own NIC groups and NICs. The NIC id
	 * list comes from the group whose id matches, and a later match overwrites an earlier one.
	 * Each NIC whose id appears in that list is then collected, in id-list order. If no group
	 * matches, the IP list is empty.
	 */
	private StructConfigNicGroupNode getNicConfigNode(ResHost resHost, StructRsbGUID id)
	{
		StructConfigNicGroupNode node = new StructConfigNicGroupNode();
		
		StructNicGroupList nicGroupList = ResSys.getNicGroupList(resHost, false);
		
		Vector<StructNicGroup> vecNicGroup = nicGroupList.getNicGroupList();	
		
		StructNicList nicList = ResSys.getNicList(resHost);
		
		byte[] nicIdList = null;
		
		for (int i=0;i<vecNicGroup.size(); i++)
		{
			if (vecNicGroup.elementAt(i).getGroupId().isEqual(id))
			{
				nicIdList = vecNicGroup.get(i).getNicIdList();
			}
		}
		
		Vector<StructNicInfo> vecNic = nicList.getNicInfoList();
		StructNicInfo item = null;
		Vector<StructNicInfo> ipList = new Vector<StructNicInfo>();
		
		if (null != nicIdList)
		{
		
			for (int c = 0; c < nicIdList.length; c++)
			{
				// The loop is bounded by getNicCount() and indexes vecNic directly, so that count
				// must not exceed the NIC info vector's size.
				for (int j = 0; j < nicList.getNicCount(); j++)
				{
					item = vecNic.get(j);
					if (nicIdList[c] == item.getNicId())
					{
						ipList.add(item);
					}
				}
			}

		}
		
		node.setIpList(ipList);
		
		return node;
	}
	
	/**
	 * Reads resCnt, defaulting to 0 when it is absent, then that many "resbase" objects, appending
	 * them to resourceList without clearing it first. A return of 501 drops that entry and reading
	 * continues; any other nonzero return stops reading and is passed back. Example: resCnt 3
	 * where the second entry returns 501 leaves 2 entries, and count is reset to 2.
	 */
	public int readResList(ConfigFileInput in) throws IOException
	{
		int ret = 0;
		
		count = in.readAttribute(RES_CONFIG_COUNT, 0); 
		
		for (int i = 0; i < count; i++)
		{
			StructResBase resource = new StructResBase();
			ret = ConfigFileStreamFactory.readConfigFileObject(in,
					"resbase", resource);		 
			if (0 == ret)
			{
				resourceList.add(resource);
			} 
			else if (501 == ret) {
				ret = 0;
			}
			else
			{
				return ret;
			}
									
		}
		
		count = resourceList.size();
		
		return 0;
	}
	
	/**
	 * A return of 501 counts as success and leaves diskGroupList as it was before the read;
	 * readNicGroupList below does the same for nicGroupList.
	 */
	private int readDiskGroupList(ConfigFileInput in) throws IOException{
		int ret = 0;
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "DiskGroupList", diskGroupList);
		if (501 == ret){
			ret = 0;
		}
		return ret;
	}
	
	private int readNicGroupList(ConfigFileInput in) throws IOException{
		int ret = 0;
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "NicGroupList", nicGroupList);
		if (501 == ret){
			ret = 0;
		}
		return ret;
	}
	
	/**
	 * Sections are read in the order writeObject writes them, and the first nonzero status stops
	 * the read.
	 */
	public int readObject(ConfigFileInput in) throws IOException 
	{
		int ret = 0;
		
		ret = readResList(in);
		if (0 != ret)
		{
			return ret;
		}
		
		ret = readDiskGroupList(in);
		if (0 != ret){
			return ret;
		}
		
		ret = readNicGroupList(in);
		if (0 != ret){
			return ret;
		}
		
		return ret;
	}
	
	public void writeObject(ConfigFileOutput out) throws IOException 
	{	
		out.writeAttribute(RES_CONFIG_COUNT, count);
		
		for (int i = 0; i < count; i++)
		{
			ConfigFileStreamFactory.writeConfigFileObject(out, "resbase", resourceList.elementAt(i));
		}
		
		ConfigFileStreamFactory.writeConfigFileObject(out, "DiskGroupList", diskGroupList);
		ConfigFileStreamFactory.writeConfigFileObject(out, "NicGroupList", nicGroupList);
	}

	/**
	 * Returns the stored disk-group objects themselves, not copies, in stored order, keeping those
	 * whose type equals diskType.
	 */
	public Vector<StructConfigDiskGroup> getDiskGroupList(int diskType)
	{
		StructConfigDiskGroup tmp = null;
		Vector<StructConfigDiskGroup> list = new Vector<StructConfigDiskGroup>();
		
		for (int i = 0; i < diskGroupList.getDiskGroupCnt(); i++)
		{
			tmp = diskGroupList.getDiskGroup(i);
			if (tmp.getType() == diskType)
			{
				list.add(tmp);
			}
		}
		
		return list;
	}
	
	/**
	 * @param resType -1:get all resource type
	 */
	public Vector<StructResBase> getResBaseVec(int resType)
	{
		// With -1, returns a new vector holding the same resource objects. Otherwise it filters by
		// type, and every resource it scans whose type is 13 also gets setTypeRoleRes(true); the
		// -1 path skips this marking.
		StructResBase tmp = null;
		
		if (resType == -1)
			return new Vector<StructResBase>(resourceList);
		
		Vector<StructResBase> list = new Vector<StructResBase>();
		
		for (int i = 0; i < resourceList.size(); i++)
		{
			tmp = resourceList.elementAt(i);
			if (tmp.getResType() == 13) {
				tmp.setTypeRoleRes(true);
			}
			if (tmp.getResType() == resType)
			{
				list.add(tmp);
			}
		}
		
		return list;
	}
	
	public Vector<StructNicGroup> getNicGroupList()
	{
		return nicGroupList.getNicGroupList();
	}

	
	public static StructRsbGUID parseGUID(String guidStr)
	{
		StructRsbGUID guid = new StructRsbGUID();
		
		guid.setGuidString(guidStr);
		
		return guid;
	}
	
	/**
	 * Splits on ';'. String.split drops trailing empty tokens, so "a;b;" gives two tokens. Tokens
	 * that ResString.isNull flags are skipped, except for mount points, which keep them as
	 * entries. Example: "1;;2" with type INT gives [1, 2]. Numeric types throw
	 * NumberFormatException on a bad token. Unknown types keep the raw string.
	 */
	public static Vector parseArray(String str, int type)
	{
		String l[] = null;
		Vector list = new Vector();
		
		Object obj = null;
		
		l = str.split(";");
		
		for (int i = 0; i < l.length; i++)
		{
			// 检测字符串是否为空
			if (ResString.isNull(l[i]) && (type != RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT))
			{
				continue;
			}
			
			switch(type)
			{
			case RES_CONFIG_ARR_OBJ_TYPE_INT:
				obj = Integer.parseInt(l[i]);
				break;
				
			case RES_CONFIG_ARR_OBJ_TYPE_SHORT:
				obj = Short.parseShort(l[i]);
				break;
				
			case RES_CONFIG_ARR_OBJ_TYPE_STRING:
				obj = l[i];
				break;
				
			case RES_CONFIG_ARR_OBJ_TYPE_GUID:
			{
				StructRsbGUID guid = new StructRsbGUID();
				guid.setGuidString(l[i]);
				obj = guid;
				break;
			}
			
			case RES_CONFIG_ARR_OBJ_TYPE_RES_ID:
			{
				StructResID resId = new StructResID();
				resId.setResourceId(Integer.parseInt(l[i]));
				obj = resId;
				break;
			}
			
			case RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT:
			{
				StructMountPoint point = new StructMountPoint();
				point.setMountPointName(l[i]);
				obj = point;
				break;
			}
			
			case RES_CONFIG_ARR_OBJ_TYPE_BYTE:
			{
				obj = Byte.parseByte(l[i]);
				break;
			}
			
			default:
				obj = l[i];
				break;
			}
			
			list.add(obj);
		}
		
		return list;
	}
	
	/**
	 * Joins the elements with ';' and no trailing separator, so [1, 2] gives "1;2"; a null vector
	 * gives an empty string. Each element must be of the class its type code expects, or the cast
	 * throws.
	 */
	public static String transformArray(Vector arr, int type)
	{
		String str = "";
		Object obj = null;
		
		if (arr != null)
		{
			for (int i = 0; i < arr.size(); i++)
			{
				obj = arr.elementAt(i);
				switch(type)
				{
				case RES_CONFIG_ARR_OBJ_TYPE_GUID:
					str += ((StructRsbGUID)obj).getGuidString();
					break;
					
				case RES_CONFIG_ARR_OBJ_TYPE_RES_ID:
					str += ((StructResID)obj).getResourceId();
					break;
					
				case RES_CONFIG_ARR_OBJ_TYPE_MOUNT_POINT:
					str += ((StructMountPoint)obj).getMountPointName();
					break;
					
				default:
					str += obj;
				}				
				
				if (i < arr.size() - 1)
				{
					str += ";";
				}
			}
		}
		
		return str;		
	}
	
	/**
	 * Writes two uppercase hex digits per byte; a Byte is formatted as unsigned, so {0x0A,
	 * (byte)0xFF} gives "0AFF".
	 */
	public static String byteToStr(byte[] b)
	{
		String str = "";
		
		for (int i = 0; i < b.length; i++)
		{
			str += String.format("%02X", b[i]);
		}
		
		return str;
	}
	
	/**
	 * The array size is length / 2, and a trailing odd character is ignored: "0AFF" gives {0x0A,
	 * (byte)0xFF}, and "ABC" gives {(byte)0xAB}. Non-hex pairs throw NumberFormatException.
	 */
	public static byte[] strToByte(String str)
	{
		int offset = 0;
		int index = 0;
		String tmpStr = "";
		byte b[] = new byte[str.length() / 2];
		
		while(str.length() - offset >= 2)
		{
			tmpStr = str.substring(offset, offset + 2);
			b[index] = (byte)Integer.parseInt(tmpStr, 16);
			index++;
			offset += 2; 
		}
		
		return b;
	}
	
	/**
	 * Each disk group is added at most once, because the break stops after its first matching
	 * type, and output order follows the stored list rather than the type list.
	 */
	public Vector<StructConfigDiskGroup> getDiskGroupList(Vector<Integer> type)
	{
		StructConfigDiskGroup tmp = null;
		Vector<StructConfigDiskGroup> list = new Vector<StructConfigDiskGroup>();
		
		for (int i = 0; i < diskGroupList.getDiskGroupCnt(); i++)
		{
			tmp = diskGroupList.getDiskGroup(i);
			for (int j = 0; j < type.size(); j++)
			{
				if (tmp.getType() == type.elementAt(j))
				{
					list.add(tmp);
					break;
				}
			}
		}
		
		return list;
	}
	
	/**
	 * With -1, returns every resource unfiltered. Otherwise it keeps resources of resType whose
	 * process list contains an entry named <bin path>netAgent.exe with arguments exactly <bin
	 * path>netAgent.conf. The private data of every resource of that type is cast to
	 * StructResProcessData, and the bin path is fetched again for each such resource.
	 */
	public Vector<StructResBase> getResBaseVecForProcessNetAgent(ResHost resHost, int resType)
	{
		StructResBase tmp = null;
		
		if (resType == -1)
		{
			return new Vector<StructResBase>(resourceList);
		}
		
		Vector<StructResBase> list = new Vector<StructResBase>();
		
		for (int i = 0; i < resourceList.size(); i++)
		{
			tmp = resourceList.elementAt(i);
			boolean isValid = false;
			if (tmp.getResType() == resType)
			{
				String path = ResSys.getClusterBinPath(resHost);
				String filePath = path + "netAgent.conf";
				String scriptName = path + "netAgent.exe";
				StructResProcessData process = (StructResProcessData)tmp.getPrivateData();
				Vector<StructProcessInfo> processList = process.getProcessInfoList();
				for(StructProcessInfo processInfo : processList)
				{
					if(scriptName.equals(processInfo.getProcessName())
							 && filePath.equals(processInfo.getArgs()))
					{
						isValid = true;
					}
				}
				if(isValid)
				{
					list.add(tmp);
				}
			}
		}
		
		return list;
	}
}
