/*
 * Pairs a drive letter with a snapshot name and writes them to the socket in that order, with the
 * stored name length as an int between them.
 */
package struct.snapshot;

import java.io.IOException;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_SnapshotMap implements SocketSerializable {

    private char szDriver;
    
    private int nsnapshotNameLen;
    
    private String snapshotName;

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 8 + nsnapshotNameLen;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {
		out.writeUTFString(new String(new char[]{szDriver}));
		out.writeInt(nsnapshotNameLen);
		out.writeUTFString(snapshotName);
	}

	public char getSzDriver() {
		return szDriver;
	}

	public void setSzDriver(char szDriver) {
		this.szDriver = szDriver;
	}

	public String getSnapshotName() {
		return snapshotName;
	}

	public void setSnapshotName(String snapshotName) {
		this.snapshotName = snapshotName;
		if(snapshotName!=null){
			// The length is two bytes per character plus two, e.g. "snap" gives 10 and a sizeof of
			// 18; a null name leaves the previous length in place.
			nsnapshotNameLen=snapshotName.length()*2+2;
		}
	}
}
