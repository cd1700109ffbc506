/*
 * Wraps one alias string that goes over the socket as a single string, with sizeof computed from
 * the same value.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_host_alias implements SocketSerializable
{

  private String alias;

  public struct_host_alias()
  {
    this.alias = "";
  }

  public void setAlias(String str)
  {
    this.alias = str;
  }

  public String getAlias()
  {
    // setAlias accepts null, so the getter replaces a null alias with "" before returning it.
    return this.alias == null ? "" : alias;
  }
  
  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
          throws Exception
  {
    alias = in.readIOWCString();
  }

  public int sizeof(PRCCSocket sock)
  {
    return PRCCSocket.getIOWCStringOutputSize(alias, true);
  }

  public void write_object(PRCCSocket sock, SocketOutput oos, Object Tag)
          throws Exception
  {
    oos.writeIOWCString(alias);
  }
}
