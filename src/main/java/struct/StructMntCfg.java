/*
 * Carries a mount point's reboot flag, status and path in a layout chosen by the socket's OS type.
 * For type 0 only the first path character travels, in a 16-byte record. Otherwise the whole
 * 256-byte path buffer follows 14 padding bytes, 272 bytes in all. setPathStr keeps the string and
 * byte copies together, as does read_object on the non-zero branch.
 */
package struct;

import java.util.Arrays;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
typedef struct _TAG_MNT_CFG{
   UINT reboot; // 重启标识符,ZERO否定，ONE肯定
   UINT status; // 加载点状态
   pnd_path_t path; // 路径
}MOUNTF_CFG;
 */
public class StructMntCfg implements SocketSerializable {
	public static final int PATH_LEN = 256;
	public static final int FSM_STATUS_OK 		= 0x00;
	public static final int FSM_STATUS_WARN 	= 0x01;
	public static final int FSM_STATUS_ERROR 	= 0x02;
	public static final int FSM_STATUS_UMOUNT = 0x03; // 作业模块特有的
	private int reboot;

	private int status;

	private byte[] path = new byte[PATH_LEN];

	private String pathStr;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		// Both values go out as single bytes, so only their low 8 bits survive; read_object
		// returns them as 0 to 255.
		out.writeByte(reboot);
		out.writeByte(status);

		// pathStr must be non-empty here because charAt(0) is sent; 1+1+1+13 = 16 bytes, matching
		// sizeof.
		if (sock.get_os_type() == 0/* Windows */) {
			out.writeByte((byte) pathStr.charAt(0));
			out.writePadBytes(13);
		} else /* Linux */{
			out.writePadBytes(14);
			out.write(path);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		reboot = in.readUnsignedByte();
		status = in.readUnsignedByte();

		if (sock.get_os_type() == 0/* Windows */) {
			pathStr = String.valueOf((char) in.readByte());
			in.skipBytes(13);
		} else /* Linux */{
			in.skipBytes(14);
			in.readFully(path);
			// trim strips the NUL padding, so "/mnt" plus 252 zero bytes comes back as "/mnt".
			pathStr = new String(path).trim();
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		if (sock.get_os_type() == 0/* Windows */) {
			return 8 + 8;
		} else /* Linux */{
			return 10 + 6 + PATH_LEN;
		}
	}

	/**
	 * @return the reboot
	 */
	public int getReboot() {
		return reboot;
	}

	/**
	 * @param reboot
	 *            the reboot to set
	 */
	public void setReboot(int reboot) {
		this.reboot = reboot;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the pathStr
	 */
	public String getPathStr() {
		return pathStr;
	}

	/**
	 * @param pathStr
	 *            the pathStr to set
	 */
	public void setPathStr(String pathStr) {
		this.pathStr = pathStr;
		// Zeroing first clears what is left of a longer earlier path; the new path must encode to
		// at most 256 bytes or arraycopy throws.
		Arrays.fill(path, (byte) 0);
		System.arraycopy(pathStr.getBytes(), 0, path, 0, pathStr.getBytes().length);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Only path and reboot are compared, not status; pathStr must be non-null.
		StructMntCfg other = (StructMntCfg) obj;
		if (!pathStr.equals(other.pathStr))
			return false;
		if (reboot != other.reboot)
			return false;
		return true;
	}
	
	
}
