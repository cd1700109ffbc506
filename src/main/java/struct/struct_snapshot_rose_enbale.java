package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Describes one snapshot device; strings and sizes travel in this exact order both ways.
 */
public class struct_snapshot_rose_enbale implements SocketSerializable {
	private String srcDev;
	private String statusDev;
	private String statusMountPath;
	private String sanpDev;
	private String sanpMountPath;
	private int sanpDataSize;
	private int mapDataSize;

	
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		// Write and read order must match field for field, or every later field is misread.
		out.writeIOWCString(srcDev);
		out.writeIOWCString(statusDev);
		out.writeIOWCString(statusMountPath);
		out.writeIOWCString(sanpDev);
		out.writeIOWCString(sanpMountPath);
		// The two 4-byte ints account for the trailing 8 in sizeof.
		out.writeInt(sanpDataSize);
		out.writeInt(mapDataSize);
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		this.srcDev=in.readIOWCString();
		this.statusDev=in.readIOWCString();
		this.statusMountPath=in.readIOWCString();
		this.sanpDev=in.readIOWCString();
		this.sanpMountPath=in.readIOWCString();
		this.sanpDataSize=in.readInt();
		this.mapDataSize=in.readInt();
		
	}
	
	@Override
	public int sizeof(PRCCSocket sock) {
		// Each string's size depends on its current value, so set the strings before asking for
		// the size.
		return PRCCSocket.getIOWCStringOutputSize(srcDev,true)+
				PRCCSocket.getIOWCStringOutputSize(statusDev,true)+
				PRCCSocket.getIOWCStringOutputSize(statusMountPath,true)+
				PRCCSocket.getIOWCStringOutputSize(sanpDev,true)+
				PRCCSocket.getIOWCStringOutputSize(sanpMountPath,true)+
				+8;
	}
	
	/**
	 * @return the srcDev
	 */
	public String getSrcDev() {
		return srcDev;
	}
	/**
	 * @param srcDev the srcDev to set
	 */
	public void setSrcDev(String srcDev) {
		this.srcDev = srcDev;
	}
	/**
	 * @return the statusDev
	 */
	public String getStatusDev() {
		return statusDev;
	}
	/**
	 * @param statusDev the statusDev to set
	 */
	public void setStatusDev(String statusDev) {
		this.statusDev = statusDev;
	}
	/**
	 * @return the statusMountPath
	 */
	public String getStatusMountPath() {
		return statusMountPath;
	}
	/**
	 * @param statusMountPath the statusMountPath to set
	 */
	public void setStatusMountPath(String statusMountPath) {
		this.statusMountPath = statusMountPath;
	}
	/**
	 * @return the sanpDev
	 */
	public String getSanpDev() {
		return sanpDev;
	}
	/**
	 * @param sanpDev the sanpDev to set
	 */
	public void setSanpDev(String sanpDev) {
		this.sanpDev = sanpDev;
	}
	/**
	 * @return the sanpMountPath
	 */
	public String getSanpMountPath() {
		return sanpMountPath;
	}
	/**
	 * @param sanpMountPath the sanpMountPath to set
	 */
	public void setSanpMountPath(String sanpMountPath) {
		this.sanpMountPath = sanpMountPath;
	}
	/**
	 * @return the sanpDataSize
	 */
	public int getSanpDataSize() {
		return sanpDataSize;
	}
	/**
	 * @param sanpDataSize the sanpDataSize to set
	 */
	public void setSanpDataSize(int sanpDataSize) {
		this.sanpDataSize = sanpDataSize;
	}
	/**
	 * @return the mapDataSize
	 */
	public int getMapDataSize() {
		return mapDataSize;
	}
	/**
	 * @param mapDataSize the mapDataSize to set
	 */
	public void setMapDataSize(int mapDataSize) {
		this.mapDataSize = mapDataSize;
	}
}
