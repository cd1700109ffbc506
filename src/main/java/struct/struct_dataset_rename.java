/*
 * Sends a rename for one dataset: a 16-bit id, six pad bytes, then the name as a wide string.
 * sizeof counts 2 + 6 = 8 fixed bytes plus the name's encoded output size.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dataset_rename implements SocketSerializable {

	private short datasetId;
	
	private String datasetName;
	
	@Override
	public int sizeof(PRCCSocket sock) {
		return 8 + PRCCSocket.getIOWCStringOutputSize(datasetName, true);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeShort(datasetId);
		out.writePadBytes(6);
		out.writeIOWCString(datasetName);
	}

	@Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
            throws Exception {

    }
	
	public void setDatasetID(int id) {
		 datasetId = (short) id;
	 }
		
	public void setDatasetName(String name) {
		 datasetName = name;
	}

}
