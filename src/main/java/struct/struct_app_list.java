/*
 * Holds a counted list of struct_app_auth_info records: a count int, a reserved int, then each
 * record in turn. read_object rebuilds the array from the stream, write_object and sizeof walk the
 * first applicationCount entries, and getAppAuth gives callers indexed access.
 */
package struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_list implements SocketSerializable{


	int applicationCount = 0;
	int reserved = 0;
	struct_app_auth_info[] appInfoList;
	struct_app_auth_info appInfo;
	
	public struct_app_list(){};

	public int getAppCount(){
		return applicationCount;
	}
	
	public struct_app_auth_info getAppAuth(int i){
		// Indexes past the end clamp to the last entry; e.g. with 4 entries, i = 9 returns
		// appInfoList[3].
		i=i>=appInfoList.length?appInfoList.length-1:i;
		return appInfoList[i];
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeInt(applicationCount);
		out.writeInt(reserved);
		for(int i=0;i<applicationCount;i++){
			
			appInfoList[i].write_object(sock, out, Tag);
		}
	
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		applicationCount=in.readInt();
		reserved=in.readInt();
		// A negative count is refused before any record is read.
		if(applicationCount<0){
			throw new IOException("invalid application count: "+applicationCount);
		}
		List<struct_app_auth_info> readList=new ArrayList<struct_app_auth_info>();
		for(int i=0;i<applicationCount;i++){
			// appInfo ends up as the last record read.
			appInfo=new struct_app_auth_info();
			appInfo.read_object(sock, in, Tag);
			readList.add(appInfo);
		}
		appInfoList=readList.toArray(new struct_app_auth_info[readList.size()]);

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int whole_size=0;
		for(int i=0;i<applicationCount;i++){
			whole_size=whole_size+appInfoList[i].sizeof(sock);
		}
		// 4 + 4 covers count and reserved ahead of the records.
		return 4+4+whole_size;
		}
	
}
