/*
 * Holds a counted list of application license records: a count int, a reserved int, then that many
 * struct_one_app_license records, which read_object rebuilds in order and write_object and sizeof
 * walk.
 */
package struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_license_list implements SocketSerializable{
	int count;
	int reserved=0;
	struct_one_app_license[] applicenselist;
	struct_one_app_license applicense;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeInt(count);
		out.writeInt(reserved);
		for(int i=0;i<count;i++){
			applicenselist[i].write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		count=in.readInt();
		// The reserved int is skipped, so the field keeps 0 on reads.
		in.skipBytes(4);
		// A negative count is refused before any record is read.
		if(count<0){
			throw new IOException("invalid license count: "+count);
		}
		List<struct_one_app_license> readList=new ArrayList<struct_one_app_license>();
		for(int i=0;i<count;i++)
		{
			applicense=new struct_one_app_license();
			applicense.read_object(sock, in, Tag);
			readList.add(applicense);
		}
		applicenselist=readList.toArray(new struct_one_app_license[readList.size()]);

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int whole_size=0;
		for(int i=0;i<count;i++){
			whole_size=whole_size+applicenselist[i].sizeof(sock);
		}
		// 4 + 4 covers count and reserved ahead of the records.
		return 4+4+whole_size;
	}

}
