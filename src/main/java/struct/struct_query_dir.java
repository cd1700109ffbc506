/*
 * Request body naming one directory, sent as an IOWC string.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_query_dir implements SocketSerializable{
    String dir=null;
	public int sizeof(PRCCSocket sock) {
		  // sizeof reports 0 when no directory has been set through setSourcePath.
		  if(dir==null)return 0; 
		  return PRCCSocket.getIOWCStringOutputSize(dir,true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeIOWCString(dir);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
	}
	public void setSourcePath(String dir){
		this.dir=dir;
	}

}
