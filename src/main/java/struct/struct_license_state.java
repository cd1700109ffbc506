/*
 * Reads a single 4-byte license status from the socket and reports whether it means valid.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_license_state implements SocketSerializable
{
	private int licenseState;
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		licenseState = in.readInt();
	}

	public int sizeof(PRCCSocket sock)
	{
		return 4;
	}

	public boolean isValideLicense()
	{
		// Only 0 counts as valid; any other code is treated as invalid.
		return licenseState == 0;
	}
}
