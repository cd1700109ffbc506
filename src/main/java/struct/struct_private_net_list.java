/*
 * Holds an ordered list of heartbeat paths. On the wire, a path count comes first, then a reserved
 * int, then each struct_private_net_object. add_a_path and remove_a_path keep dwPathCount equal to
 * the vector's size. sizeof, write_object and remove_a_path index the vector up to dwPathCount, so
 * setPathCount must not exceed the number of stored paths. Clone copies the vector but shares the
 * path objects.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_private_net_list implements SocketSerializable {
	private int dwPathCount;
    private int reserved=0;
    private Vector<struct_private_net_object> paths=new Vector<struct_private_net_object>(0,1);
	public struct_private_net_list(){
		dwPathCount=0;
	}
	public int sizeof(PRCCSocket sock) {
          // 8 covers the count and the reserved int.
          int size=8;
          for(int i=0;i<dwPathCount;i++)
          {
        	  struct_private_net_object path= paths.elementAt(i);
        	  size+=path.sizeof(sock);
          }		
		return size;
	}
	public void add_a_path(struct_private_net_object path)
	{
		paths.add(path);
		dwPathCount++;
	}
	public void remove_a_path(String path_name)
	{
		if(path_name==null) return;
		// Only the argument is trimmed. Stored names are compared as they are through base.isThis,
		// so a stored name with spaces never matches.
		path_name=path_name.trim();
		for(int i=0;i<dwPathCount;i++)
		{
			struct_private_net_object path=paths.elementAt(i);
			if(path.isThis(path_name))
			{
				paths.remove(i);
				dwPathCount--;
				// Only the first match is removed; later paths with the same name stay.
				break;
			}
		}
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)throws Exception {
           out.writeInt(dwPathCount);
           out.writeInt(reserved);
           for(int i=0;i<dwPathCount;i++)
           {
        	   struct_private_net_object path=paths.elementAt(i);
        	   path.write_object(sock, out, tag);
           }
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag)throws Exception {
		dwPathCount=in.readInt();
		reserved=in.readInt();
		// Decoded paths are appended after whatever paths already holds, while dwPathCount is
		// overwritten with the count read.
		for(int i=0;i<dwPathCount;i++)
		{ 
		  struct_private_net_object path=new struct_private_net_object();
		  path.read_object(sock, in, tag);
		  paths.add(path);
		}
	}
	public Vector<struct_private_net_object> getPaths()
	{
		// A copy of the vector, but the elements are the same path objects.
		return new Vector<struct_private_net_object>(paths);
	}
    public int getPathCount()
    {
    	return dwPathCount;
    }
    public void setPathCount(int pathCount) {
		dwPathCount=pathCount;
	}
	public struct_private_net_list Clone() {
		struct_private_net_list other=new struct_private_net_list();
		other.reserved=reserved;
		other.dwPathCount=dwPathCount;
		// A new vector holding the same element objects. Editing a path is seen by both lists, but
		// adding or removing in one is not seen by the other.
		other.paths=new Vector<struct_private_net_object>(paths);
		return other;
	}
}
