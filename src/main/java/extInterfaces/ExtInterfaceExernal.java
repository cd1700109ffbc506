package extInterfaces;

import rseStruct.RseStructByte;

/**
 * What the host dialog offers to an external resource panel loaded from a jar in the ext folder.
 */
public interface ExtInterfaceExernal
{
	/**
	 * Sends a command buffer to the server and fills the receive buffer with the answer.
	 */
	public void executeCommand( RseStructByte sendBuffer, RseStructByte recvBuffer );

	/**
	 * Text of the host's language for the given id.
	 */
	public String getObjectString( int id );
}
