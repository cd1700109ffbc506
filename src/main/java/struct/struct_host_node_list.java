/*
 * Holds an ordered list of host nodes plus a byte count. On the socket this is written as the
 * count, 3 pad bytes and then each node. In a config file it becomes a HostInfoCount attribute
 * followed by one TargetHostInfo section per node. The factory methods add a node for each
 * server's host id and name. addHostNode and setHostNodeList keep nNodeCount equal to the list
 * size, which write_object relies on because it loops over the count.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

public class struct_host_node_list implements SocketSerializable, ConfigFileObject
{

  private byte nNodeCount;
  private ArrayList<struct_host_node> hostNodeList = new ArrayList<struct_host_node>();

  public static struct_host_node_list newInstance(IOServer ioSrv)
  {
    struct_host_node_list instance = new struct_host_node_list();
    // A null server gives an empty list with count 0.
    if (null != ioSrv)
    {
      instance.addHostNode(new struct_host_node(ioSrv.get_host_id(), ioSrv.getServerName()));
    }
    return instance;
  }

  public static struct_host_node_list newInstance(List<IOServer> srvList)
  {
    struct_host_node_list instance = new struct_host_node_list();
    if (null != srvList)
    {
      for (IOServer elem : srvList)
      {
        instance.addHostNode(new struct_host_node(elem.get_host_id(), elem.getServerName()));
      }
    }
    return instance;
  }

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
          throws Exception
  {
    // The count is a byte, so 128 nodes wrap to -128 and the loop writes no nodes.
    out.writeByte(nNodeCount);
    out.writePadBytes(3);
    for (int i = 0; i < nNodeCount; ++i)
    {
      struct_host_node hostNode = hostNodeList.get(i);
      hostNode.write_object(sock, out, Tag);
    }
  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
          throws Exception
  {
    nNodeCount = in.readByte();
    in.skipBytes(3);
    for (int i = 0; i < nNodeCount; ++i)
    {
      struct_host_node hostNode = new struct_host_node();
      hostNode.read_object(sock, in, Tag);
      hostNodeList.add(hostNode);
    }
  }

  public int sizeof(PRCCSocket sock)
  {
    // The 4 covers the count byte and its 3 pad bytes.
    int size = 4;
    for (struct_host_node hostNode : hostNodeList)
    {
      size += hostNode.sizeof(sock);
    }
    return size;
  }

  public ArrayList<struct_host_node> getHostNodeList()
  {
    return hostNodeList;
  }

  /**
   * Appends to the current list and sets the count to the combined size, so the two stay in
   * agreement.
   */
  public void setHostNodeList(ArrayList<struct_host_node> hostNodeList)
  {
    this.hostNodeList.addAll(hostNodeList);
    this.nNodeCount = (byte)this.hostNodeList.size();
  }
  
  public void addHostNode(struct_host_node hostNode)
  {
    hostNodeList.add(hostNode);
    ++nNodeCount;
  }

  @Override
  public int readObject(ConfigFileInput in) throws IOException
  {
    int ret = 0;
    nNodeCount = in.readAttribute(CFG_ATTR_INFO_COUNT, (byte) 0);
    for (int i = 0; i < nNodeCount; ++i)
    {
      struct_host_node node = new struct_host_node();
      // A return of 0 adds the node, and 501 is reset to 0 so reading continues. Any other code
      // stops the loop and is returned to the caller.
      ret = ConfigFileStreamFactory.readConfigFileObject(in, CFG_ST_HOST_INFO, node);
      if (0 == ret)
      {
        hostNodeList.add(node);
      }
      else if (501 == ret)
      {
        ret = 0; // 允许没有的情况下，继续处理！
      }
      else
      {
        break;
      }
    }
    // The count is reset to the number of nodes actually added, so skipped or failed sections do
    // not inflate it.
    nNodeCount = (byte)hostNodeList.size();
    return ret;
  }
  private static final String CFG_ST_HOST_INFO = "TargetHostInfo";
  private static final String CFG_ATTR_INFO_COUNT = "HostInfoCount";

  @Override
  public void writeObject(ConfigFileOutput out) throws IOException
  {
    // The count is taken from the list size rather than from nNodeCount.
    out.writeAttribute(CFG_ATTR_INFO_COUNT, hostNodeList.size());
    for (struct_host_node node : hostNodeList)
    {
      ConfigFileStreamFactory.writeConfigFileObject(out, CFG_ST_HOST_INFO, node);
    }
  }
}
