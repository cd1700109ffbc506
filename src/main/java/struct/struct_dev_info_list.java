/*
 * Holds a list of device entries. The list is either read from the socket as a count, a reserved
 * int and that many struct_dev_info records, or built locally from volumes. In the volume
 * constructor the volume name fills both dev and mount path, and the other fields keep their
 * defaults.
 */
package struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dev_info_list implements SocketSerializable
{

  private int devCount;
  private int reserved;
  private List<struct_dev_info> list;

  public struct_dev_info_list()
  {
  }

  public struct_dev_info_list(Vector<struct_volume> vector)
  {
    // The count comes from the vector size, so an empty vector gives a count of 0 and an empty
    // list.
    this.devCount = vector.size();
    list = new ArrayList<struct_dev_info>(devCount);
    for (int i = 0; i < devCount; i++)
    {
      struct_dev_info temp = new struct_dev_info();
      struct_volume volume = vector.get(i);
      temp.setDev(volume.getVolumeName());
      temp.setMountPath(volume.getVolumeName());
      list.add(temp);
    }
  }

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
          throws Exception
  {
  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
          throws Exception
  {
    this.devCount = in.readInt();
    this.reserved = in.readInt();
    // Each read replaces the earlier list. A zero or negative count skips the loop and leaves the
    // list empty.
    list = new ArrayList<struct_dev_info>();
    for (int i = 0; i < devCount; i++)
    {
      struct_dev_info temp = new struct_dev_info();
      temp.read_object(sock, in, Tag);
      list.add(temp);
    }
  }

  public int sizeof(PRCCSocket sock)
  {
    return 0;
  }

  public int getDevCount()
  {
    return devCount;
  }

  public void setDevCount(int devCount)
  {
    this.devCount = devCount;
  }

  public List<struct_dev_info> getList()
  {
    return list;
  }

  public void setList(List<struct_dev_info> list)
  {
    this.list = list;
  }
}
