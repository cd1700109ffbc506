/*
 * Pairs a host id with a host name and stores them both on the socket and in a config file. On the
 * socket the id is sent as a fixed 20-character string, followed by the name as a variable-length
 * string. In the config file they become the TargetHostId and TargetHost attributes.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_host_node implements SocketSerializable, ConfigFileObject
{

  private String targetHostIdIn;
  private String targetName;

  public struct_host_node()
  {
  }
  
  public struct_host_node(String hostId, String hostName)
  {
    this.targetHostIdIn = hostId;
    this.targetName = hostName;
  }

  @Override
  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
  {
    out.writeUTFString(targetHostIdIn, 20);
    out.writeIOWCString(targetName);
  }

  @Override
  public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
  {
    targetHostIdIn = in.readUTFString(20);
    targetName = in.readIOWCString();
  }

  @Override
  public int sizeof(PRCCSocket sock)
  {
    int size = 0;
    // The 20-character id field is counted as 40 bytes, and then the encoded size of the name is
    // added.
    size = 20 * 2;
    size += PRCCSocket.getIOWCStringOutputSize(targetName, true);
    return size;
  }

  public String getTargetHostIdIn()
  {
    return targetHostIdIn;
  }

  public void setTargetHostIdIn(String targetHostIdIn)
  {
    this.targetHostIdIn = targetHostIdIn;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  @Override
  public int readObject(ConfigFileInput in) throws IOException
  {
    // A missing attribute falls back to the default given as the second argument, and the method
    // returns 0 in every case.
    targetHostIdIn = in.readAttribute(CFG_ATTR_HOST_ID, "");
    targetName = in.readAttribute(CFG_ATTR_TARGET_HOST, "");
    return 0;
  }
  private static final String CFG_ATTR_HOST_ID = "TargetHostId";
  private static final String CFG_ATTR_TARGET_HOST = "TargetHost";

  @Override
  public void writeObject(ConfigFileOutput out) throws IOException
  {
    out.writeAttribute(CFG_ATTR_HOST_ID, targetHostIdIn);
    out.writeAttribute(CFG_ATTR_TARGET_HOST, targetName);
  }
}
