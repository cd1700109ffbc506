/*
 * Builds a request made of a connection id, a remove flag and an optional destination path, sent
 * as 8 fixed bytes followed by a string. The two shorts stay at -1 until the constructor and
 * setRemoveAll set them, and the path stays null unless setRemovePath is given a non-null value.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_del_orphans implements SocketSerializable {
    short connectId = -1;
    short isRemove = -1;
    int reserved = 0;
    String removeToPath = null;
    
    public struct_del_orphans(short id) {
        connectId = id;
    }
    
    public void setRemovePath(String path) {
       // A null argument is ignored, so a path that has been set cannot be cleared here.
       if(path != null) removeToPath = path;
    }
    
    public int sizeof(PRCCSocket Socket) {
		// The 8 covers the two shorts and the int that write_object sends before the path.
		return 8 + PRCCSocket.getIOWCStringOutputSize(removeToPath, true) ;
	}

	public void	set_array() {
	}
	
	public void setRemoveAll(short remove) {
	    isRemove = remove;
	}
 
	public void write_object(PRCCSocket Socket, SocketOutput oos, Object Tag) throws Exception {
	    oos.writeShort(connectId);
	    oos.writeShort(isRemove);
	    oos.writeInt(reserved);
	    oos.writeIOWCString(removeToPath);
	}

	public void read_object(PRCCSocket Socket, SocketInput ois, Object Tag) throws Exception {
	    connectId = ois.readShort();
	    isRemove = ois.readShort();
	    reserved = ois.readInt();
	    removeToPath = ois.readIOWCString();
	}
}
