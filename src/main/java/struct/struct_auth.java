package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;
import sys.RoseProduct;

/**
 * Login record of 64 bytes: 32-byte auth code followed by eight ints.
 */
public class struct_auth implements SocketSerializable {
	byte[] auth = new byte[32];//auth code should not be greater than 32	
	int clientType;//client type
	int majorVersion,minorVersion,phaseVersion,buildNumber;//client version
	int hbInterval;//heartbeat interval
	int hbMaxMissed;//max missed heartbeat count
	int reserved = 0;

	public struct_auth() {
		this(RoseProduct.PRCC_VERSION_MAJOR, RoseProduct.PRCC_VERSION_MINOR);
	}
	
	public struct_auth(int major, int minor) {
		clientType = 1;
		majorVersion = major;
		minorVersion = minor;
		phaseVersion = RoseConst.MIRRORHA_VERSION_COMMUNICATION_NO;
		buildNumber = RoseProduct.PRCC_BUILD_NUMBER;

		if (RoseConst.isOemKorea || RoseConst.isOEMHIKROBOT){
			// High bit of the 16-bit phase field is set for these OEM builds, so the peer sees
			// phaseVersion plus 0x8000.
			phaseVersion |= 0x8000;
		}
		
		hbInterval = 20;
		hbMaxMissed = 3;
		
		// Fills the auth code with the 32 bytes 'A', 'B', ... ending at 'A'+31.
		for(int i = 0;i < 32;i++)auth[i]=(byte)('A' + i);
	}

	public void write_object(PRCCSocket sock,SocketOutput out,Object Tag)throws Exception {
		out.write(auth);
		out.writeInt(clientType);
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeInt(phaseVersion);
		out.writeInt(buildNumber);
		out.writeInt(hbInterval);
		out.writeInt(hbMaxMissed);
		out.writeInt(reserved);
	}
	
	/**
	 * Only sent, never read, so nothing is parsed here.
	 */
	public void read_object(PRCCSocket sock,SocketInput in, Object Tag)throws Exception {
	}

	public int sizeof(PRCCSocket sock) {
		// 32 auth bytes plus 8 ints of 4 bytes each.
		return 64;
	}

	public byte[] get_auth_code() {
		return auth;
	}
	
	public void set_heartbeat_param(int hb_interval, int hb_max_missed) {
		hbInterval = hb_interval;
		hbMaxMissed = hb_max_missed;
	}
}
