/*
 * Receives the set of connections as a count, a reserved int and then that many
 * struct_a_connect_simple_info records, which are appended to cnninfor. The getters look up
 * entries by position, so an index must be below the number of records read. The three flag
 * constants are distinct powers of two, so they can be combined as bits.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public final class struct_get_all_connection implements SocketSerializable
{

  public static final int NORMAL_CONNECT_FLAG = 0x01;
  public static final int HA_CONNECT_FLAG = 0x02;
  public static final int VIRTUAL_CONNECT_FLAG = 0x04;
  int connectCount;            // 连接数
  int reserved;                // 保留
  Vector<struct_a_connect_simple_info> cnninfor = new Vector<struct_a_connect_simple_info>(0, 1);

  public struct_get_all_connection()
  {
    connectCount = 0;
  }

  public int sizeof(PRCCSocket sock)
  {
    // Adds each entry's own size to a base of 10. It reads elements up to connectCount, so the
    // vector must hold at least that many.
    int size = 10;
    for (int i = 0; i < connectCount; i++)
    {
      struct_a_connect_simple_info cnninfo = cnninfor.elementAt(i);
      size += cnninfo.sizeof(sock);
    }
    return size;
  }

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
          throws Exception
  {
  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
          throws Exception
  {
    connectCount = in.readInt();
    reserved = in.readInt();
    for (int i = 0; i < connectCount; i++)
    {
      struct_a_connect_simple_info ci = new struct_a_connect_simple_info();
      ci.read_object(sock, in, Tag);
      // Records are appended, so a second read into the same object keeps the earlier entries
      // while connectCount holds only the latest count.
      cnninfor.addElement(ci);
    }
  }

  public int getConnectCount()
  {
    return connectCount;
  }

  public short getConnectId(int index)
  {
    struct_a_connect_simple_info ci = cnninfor.elementAt(index);
    return ci.getConnectId();
  }

  public String getConnectName(int index)
  {
    struct_a_connect_simple_info ci = cnninfor.elementAt(index);
    return ci.getConnectName();
  }
}
