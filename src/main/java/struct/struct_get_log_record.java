/*
 * Request made of four ints — log view id, direction, page number and reserved — written and read
 * in the same order, 16 bytes in all. The two-argument constructor leaves pageNumber and reserved
 * at 0.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_get_log_record implements SocketSerializable {
    int logViewId ;
    int goWhere ;
    int pageNumber;    
    int reserved ;

	public struct_get_log_record(int id,int where, int _page)
	{
		// Chains to the two-argument constructor first, then sets the page.
		this(id, where);
		pageNumber = _page;
	}

	public struct_get_log_record(int id,int where)
	{
		logViewId = id;
		goWhere = where;
	}
	
	public int sizeof(PRCCSocket sock) {
		return 16;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeInt(logViewId);
		out.writeInt(goWhere);
		out.writeInt(pageNumber);
		out.writeInt(reserved);
		
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
	    logViewId = in.readInt();
	    goWhere= in.readInt();
	    pageNumber = in.readInt();
	    reserved = in.readInt();
	}
	
	public int getWhere()
	{
		return goWhere;
	}
}
