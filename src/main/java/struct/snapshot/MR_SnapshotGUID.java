/*
 * Holds a snapshot's 16-byte GUID, read and written as raw bytes, and compares GUIDs byte by byte.
 * The creation time and unsafe flag are not part of the wire form; setCreateTimestamp copies them
 * in from an MR_SnapshotProperty, and toString then uses them.
 */
package struct.snapshot;

import java.io.IOException;
import java.util.zip.DataFormatException;

import language.GuiLanguageTools;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class MR_SnapshotGUID implements SocketSerializable
{

    public static final int SNANPSHOT_GUID_LEN = 16;
    private byte[] arrGUID = new byte[16]; 
    
    //用于存储该快照的创建时间
	private String createTimestampString="Current";
	private long createTimestamp=0;
	private boolean isUnsafe = false;
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		in.readFully(arrGUID);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return SNANPSHOT_GUID_LEN;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {
		out.write(arrGUID);
		
	}
	
	/**
	 * Returns the internal array itself, so changes made by the caller alter this GUID.
	 */
	public byte[] getGUID(){
		return arrGUID;
	}
	
	public boolean isSameGUID(MR_SnapshotGUID snapshotGUID){
		byte[] tmpGUID = snapshotGUID.getGUID();
		// Checks all 16 positions against the other GUID's array, read directly through getGUID.
		for(int i=0;i<SNANPSHOT_GUID_LEN;i++){
			if(arrGUID[i]!=tmpGUID[i]){
				return false;
			}
		}
		return true;
	}

	public String getCreateTimestampString() {
		return createTimestampString;
	}

	public long getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(MR_SnapshotProperty snapshotProperty) {
		this.createTimestamp = snapshotProperty.getCreationTimestamp();
		this.createTimestampString = snapshotProperty.getCreationTimestampString();
		isUnsafe = snapshotProperty.isUnsafe();
	}

	public String toString(){
		// Until setCreateTimestamp runs this shows "Current"; an unsafe snapshot gets the
		// localized SNAPSHOT_DATA_OPPUGN text appended in parentheses.
		return createTimestampString + (isUnsafe ? "("+GuiLanguageTools.getResource("SNAPSHOT_DATA_OPPUGN")+")" : "");
	}

}
