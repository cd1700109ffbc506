package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Disk group GUID used for arbitration.
 */
public class StructResArbitralDiskData extends ResAbstractStruct 
												implements ConfigFileObject {
	public static final String RES_STRUCT_ARBITRAL_DISK_DATA_NODE = "ArbitralDiskData";
	private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_GROUP_ID = "diskGroupID";

	/**
	 * Sent and received in the binary stream, and written to the config file.
	 */
	private StructRsbGUID diskGroupID;
	// disk group id read from the config file
	private StructRsbGUID recvGroupID;

	public StructResArbitralDiskData() {
		super();
		this.diskGroupID = new StructRsbGUID();
		this.recvGroupID = new StructRsbGUID();
	}

	/**
	 * @return Returns the diskGroupID.
	 */
	public StructRsbGUID getDiskGroupID() {
		return diskGroupID;
	}

	/**
	 * @param diskGroupID The diskGroupID to set.
	 */
	public void setDiskGroupID(StructRsbGUID diskGroupID) {
		this.diskGroupID = diskGroupID;
	}

	/**
	 * Compares only diskGroupID, not the received id; a null argument throws.
	 */
	public boolean compare(StructResArbitralDiskData arbitralData) {
		return (diskGroupID.isEqual(arbitralData.diskGroupID));
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		this.diskGroupID.readObject(in, osType);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		this.diskGroupID.writeObject(out, osType);
	}

	public StructRsbGUID getRecvDiskGroupID() {
		return this.recvGroupID;
	}

	/**
	 * Reads the disk group id from a config file into the received group id.<p>
	 * @param in A ConfigFileInput object.
	 * @exception IOException   
	 * @see com.oblenia.config.ConfigFileObject#readObject(ConfigFileInput)
	 */
	public int readObject(ConfigFileInput in) throws IOException {
        // Goes into recvGroupID, not diskGroupID, so the config value does not change what
        // writeObject sends.
        this.recvGroupID.setGuidString(in.readAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_GROUP_ID, ""));

        return 0;
	}

    /**
     * Writes the disk group id to a config file.<p> 
     * @param out A ConfigFileOutput object.
     * @exception IOException 
     * @see com.oblenia.config.ConfigFileObject#writeObject(ConfigFileOutput)
     */
	public void writeObject(ConfigFileOutput out) throws IOException {
		// Writes diskGroupID, so a write after a config read does not carry the read value back
		// out.
		out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_GROUP_ID, this.diskGroupID.getGuidString());
	}
}
