/*
 * Holds a list of appended applications. It is read as an 8-byte header, whose first byte is the
 * count, followed by that many application records. sizeof counts the same 8-byte header plus each
 * entry in the list.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_append_application_list implements SocketSerializable {

	private byte bAppCnt;
	private Vector<struct_append_application> list;

	public struct_append_application_list() {
		bAppCnt=0;
		list=new Vector<struct_append_application> ();
	}
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		bAppCnt=in.readByte();
		// The seven bytes after the count complete the 8-byte header that sizeof accounts for.
		in.skipBytes( 7);
		// Entries are appended to whatever the list already holds, so reading into a used instance
		// adds to its old entries.
		for(int i=0;i<bAppCnt;i++){
			struct_append_application app=new struct_append_application();
			app.read_object( sock, in, Tag );
			list.add(app);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size=8;
		for( int i=0;i<list.size();i++){
			struct_append_application app=list.get(i);
			size+=app.sizeof( sock );
		}
		return size;
	}
	
	public Vector<struct_append_application> getAppendList(){
		// Returns a new Vector with the same entries, so callers can change that list without
		// changing this one; the entries themselves are shared.
		return new Vector<struct_append_application>(list);
	}
	
	/**
	 * Keeps the count byte in step with the list size.
	 */
	public void addAppend( struct_append_application app ){
		list.add( app );
		bAppCnt++;
	}

}
