/*
 * Receives data set copy information: two int flags, 8 skipped bytes, then the server, data set
 * and connection names. write_object sends nothing. getOriginalName joins the three names.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dataset_copy_info implements SocketSerializable {
	/**
	 * if current catalog is copy from dataset  
	 * 是否为拷贝复制数据集
	 */
	int isCopy;
	/**
	 * if current catalog is diff from original dataset 
	 * 是否为差异复制数据集
	 */
	int isDiff;
	byte[] reserved;
	String serverName;
	String datasetName;
	String connectName;
	
	public struct_dataset_copy_info(){
		
	}
	
	public int sizeof(PRCCSocket sock) {
		
		// The 16 fixed bytes are the two ints plus the 8 skipped bytes.
		return 16 + PRCCSocket.getUTFOutPutSize(serverName,true) + PRCCSocket.getUTFOutPutSize(datasetName,true)
				+ PRCCSocket.getUTFOutPutSize(connectName,true);
	}

	public void set_array() {

	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		isCopy = in.readInt();
		isDiff = in.readInt();
		in.skipBytes(8);
		serverName = in.readIOWCString();
		datasetName = in.readIOWCString();
		connectName = in.readIOWCString();
	}
	
	public String getOriginalName(){	
		// Server "s1", connection "c1" and data set "d1" give "s1_c1_d1". A null name appears as
		// "null" through string concatenation.
		return serverName + "_" + connectName + "_" + datasetName;
	}

}
