/*
 * Parses a directory listing reply: a file count, four pad bytes, then that many file info
 * records. Each read replaces the previous list, and lookups go through the count.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_rsp_query_dir implements SocketSerializable {

	private int filesCnt;//file count
	private Vector<struct_file_info> files;
	
	public struct_rsp_query_dir(){
		//file content
		files = new Vector<struct_file_info>(0,1);		
	}
	
	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 8;//file count + 4 byte padding
		for(int i = 0; i < filesCnt; i++){
			struct_file_info fileInfo = files.elementAt(i);
			size += fileInfo.sizeof(sock);
		}
		return size;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		filesCnt = in.readInt();/*UINT32 filesCnt */
		// The padding is consumed as an int and the value is discarded.
		in.readInt();			/* UCHAR padding[4]*/
		// Clearing first means a reused instance holds only the files from the latest read.
		files.removeAllElements();
		for(int i = 0; i < filesCnt; i++){
			struct_file_info file = new struct_file_info();
			file.read_object(sock, in, null);
			files.addElement(file);
		}
	}

	public int getFilesCount(){
		return filesCnt;
	}
	
	public Vector<struct_file_info> getFiles(){
		return new Vector<struct_file_info>(files);
	}
	
	public struct_file_info getFile(int index){
		// An index at or beyond the count returns null; with three files, getFile(3) gives null,
		// while a negative index still reaches elementAt and throws.
		if(index < filesCnt)
			return files.elementAt(index);
		else
			return null;
	}
}
