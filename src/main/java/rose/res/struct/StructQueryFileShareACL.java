package rose.res.struct;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 *  Share name and share path used to query the ACL of a file share. <p>
 */
public class StructQueryFileShareACL extends ResAbstractStruct {

	private short shareNameLen = 0;
	private short sharePathLen = 0;
	private String shareName = null;
	private String sharePath = null;

    /* (non-Javadoc)
     * @see rose.res.struct.ResAbstractStruct#writeObject(rseIO.RseOutputStream, int)
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
		// Both lengths come before both strings, and readObject reads them in the same order; the
		// two methods must change together.
		out.writeShort(shareNameLen);
		out.writeShort(sharePathLen);

		out.writeANSIStringByPad(this.shareName);
		out.writeANSIStringByPad(this.sharePath);
		
    }

    /* (non-Javadoc)
     * @see rose.res.struct.ResAbstractStruct#readObject(rseIO.RseInputStream, int)
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
		this.shareNameLen= in.readShort();
		this.sharePathLen= in.readShort();
		
		this.shareName= in.readAnsiString(this.shareNameLen);
		this.sharePath= in.readAnsiString(this.sharePathLen);
    }

	/**
	 * @return the shareName
	 */
	public String getShareName() {
		return shareName;
	}

	/**
	 * @param shareName the shareName to set
	 */
	public void setShareName(String shareName) {
		byte[] value= null;
		
	    this.shareName= shareName;

		if(ResString.isNull(shareName))
			this.shareNameLen= 0;
		else {
			value = shareName.getBytes();
			// The length counts the encoded bytes plus a terminating byte and is narrowed to a
			// short. Null or empty gives 0.
			this.shareNameLen= (short) (value.length + 1);
		}
	}

	/**
	 * @return the sharePath
	 */
	public String getSharePath() {
		return sharePath;
	}

	/**
	 * @param sharePath the sharePath to set
	 */
	public void setSharePath(String sharePath) {
		byte[] value= null;
		
		this.sharePath= sharePath;
		
		if(ResString.isNull(sharePath))
			this.sharePathLen= 0;
		else {
			value = sharePath.getBytes();
			// Same rule as the share name: encoded bytes plus one, or 0 when null or empty.
			this.sharePathLen= (short) (value.length + 1);
		}
	}
}
