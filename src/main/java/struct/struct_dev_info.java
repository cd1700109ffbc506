/*
 * Describes one device entry read from the socket: device name, mount path, filesystem type,
 * flags, and total and free sizes, each size split into low and high 32-bit halves. read_object
 * fills the fields in wire order. getFreeRoom and getUsedRoom rebuild 64-bit byte counts from the
 * halves. fetchUnitForDiskSpace and fetchFreeSpaceByMB turn the free count into a readable string
 * or a whole number of megabytes.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dev_info implements SocketSerializable
{

  public static final int DEV_INFO_FLAG_THE_DS = 1;
  public static final int DEV_INFO_FLAG_IN_JOB = 2;
  private String dev;
  private String mountPath;
  private String fstype;
  private int flag;
  private int reserved;
  private int totalLow;
  private int totalHigh;
  private int freeLow;
  private int freeHigh;

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
          throws Exception
  {
  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
          throws Exception
  {
    dev = in.readIOWCString();
    mountPath = in.readIOWCString();
    fstype = in.readIOWCString();
    flag = in.readInt();
    reserved = in.readInt();
    totalLow = in.readInt();
    totalHigh = in.readInt();
    freeLow = in.readInt();
    freeHigh = in.readInt();
  }

  public int sizeof(PRCCSocket sock)
  {
    return 0;
  }

  public String getDev()
  {
    return dev;
  }

  public void setDev(String dev)
  {
    this.dev = dev;
  }

  public String getMountPath()
  {
    return mountPath;
  }

  public void setMountPath(String mountPath)
  {
    this.mountPath = mountPath;
  }

  public String getFstype()
  {
    return fstype;
  }

  public void setFstype(String fstype)
  {
    this.fstype = fstype;
  }

  public int getFlag()
  {
    return flag;
  }

  public void setFlag(int flag)
  {
    this.flag = flag;
  }

  public int getReserved()
  {
    return reserved;
  }

  public void setReserved(int reserved)
  {
    this.reserved = reserved;
  }

  public int getTotalLow()
  {
    return totalLow;
  }

  public void setTotalLow(int totalLow)
  {
    this.totalLow = totalLow;
  }

  public int getTotalHigh()
  {
    return totalHigh;
  }

  public void setTotalHigh(int totalHigh)
  {
    this.totalHigh = totalHigh;
  }

  public int getFreeLow()
  {
    return freeLow;
  }

  public void setFreeLow(int freeLow)
  {
    this.freeLow = freeLow;
  }

  public int getFreeHigh()
  {
    return freeHigh;
  }

  public void setFreeHigh(int freeHigh)
  {
    this.freeHigh = freeHigh;
  }

  public long getFreeRoom()
  {
    // Both halves are widened as unsigned before they are combined, so freeHigh 1 and freeLow -1
    // give 4294967296 + 4294967295 = 8589934591.
    return (dealUnsignInt(freeHigh) << 32) + dealUnsignInt(freeLow);
  }

  public long getUsedRoom()
  {
    // Used space is the total minus the free space, with both rebuilt as unsigned 64-bit values.
    return (dealUnsignInt(totalHigh) << 32) + dealUnsignInt(totalLow)
            - (dealUnsignInt(freeHigh) << 32) - dealUnsignInt(freeLow);
  }

  private long dealUnsignInt(int data)
  {
    // The mask keeps the 32 bits as a non-negative long, so -1 becomes 4294967295.
    return data & 0xFFFFFFFFL;
  }

  public String fetchUnitForDiskSpace()
  {
    return getPrintSize(getFreeRoom());
  }

  /**
   * Divides by 1024 at each step until the value is below 1024, then picks the unit. B and KB
   * print a raw double such as "512.0B", while MB and larger units print two decimals. For
   * example, 1572864 bytes becomes 1536 KB and then 1.5 MB, giving "1.50MB". Anything from 1024 GB
   * up is shown in TB.
   */
  private static String getPrintSize(long size)
  {
    double temp = new Double(size);
    if (temp < 1024)
    {
      return String.valueOf(temp) + "B";
    }
    temp = temp / 1024d;
    if (temp < 1024)
    {
      return String.valueOf(temp) + "KB";
    }
    else
    {
      temp = temp / 1024d;
    }
    if (temp < 1024)
    {
      return String.format("%.2f", temp) + "MB";
    }
    else
    {
      temp = temp / 1024d;
    }
    if (temp < 1024)
    {
      return String.format("%.2f", temp) + "GB";
    }
    else
    {
      temp = temp / 1024d;
    }
    return String.format("%.2f", temp) + "TB";
  }

  /**
   * Anything below 1048576 bytes returns 0; otherwise the megabyte count is floored, so 1572864
   * gives 1. The int cast saturates at Integer.MAX_VALUE for very large values.
   */
  public int fetchFreeSpaceByMB()
  {
    double temp = new Double(getFreeRoom());
    if (temp < 1024)
    {
      return 0;
    }
    temp = temp / 1024d;
    if (temp < 1024)
    {
      return 0;
    }
    else
    {
      temp = temp / 1024d;
    }
    return (int)Math.floor(temp);
  }

  @Override
  public String toString()
  {
    return dev;
  }
}
