/*
 * Carries I/O retry settings as four ints written and read in the same order, with setBitMap
 * recording which settings the setters changed.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_target_io_retry implements SocketSerializable
{
	/**
	 * ALWAYS_RETRY is a value for isAlwaysRetry, while the BIT_SET constants are bits of
	 * setBitMap; both equal 0x01 but apply to different fields.
	 */
	private final static int ALWAYS_RETRY 						= 0x01;
	private final static int BIT_SET_INTERVAL 					= 0x01;
	private final static int BIT_SET_IS_ALWAYS_RETRY_AND_MAX_RETRY_COUNT 	= 0x02;

	int setBitMap     = 0;
	int retryInterval = 0;
	/**
	 * Defaults to always retry, so isAlwaysRetry() is true until setAlwaysRetryFlag(false) or a
	 * read changes it.
	 */
	int isAlwaysRetry = ALWAYS_RETRY;
	int maxRetryCount = 0;

	public int sizeof(PRCCSocket sock)
	{
		return 16;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception
	{
		out.writeInt(setBitMap);
		out.writeInt(retryInterval);
		out.writeInt(isAlwaysRetry);
		out.writeInt(maxRetryCount);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception
	{
		setBitMap = in.readInt();
		retryInterval = in.readInt();
		isAlwaysRetry = in.readInt();
		maxRetryCount = in.readInt();
	}

	public int getRetryInterval()
	{
		return retryInterval;
	}

	public boolean isAlwaysRetry()
	{
		// Only the value 1 counts as always retry.
		return isAlwaysRetry == ALWAYS_RETRY;
	}

	public int getMaxRetryCount()
	{
		return maxRetryCount;
	}

	public void setRetryInterval(int value)
	{
		retryInterval = value;
		setBitMap |= BIT_SET_INTERVAL;
	}

	public void setAlwaysRetryFlag(boolean AlwaysRetry)
	{
		isAlwaysRetry = AlwaysRetry ? ALWAYS_RETRY : 0;
		setBitMap |= BIT_SET_IS_ALWAYS_RETRY_AND_MAX_RETRY_COUNT;
	}

	public void setMaxRetryCount(int value)
	{
		maxRetryCount = value;
		setBitMap |= BIT_SET_IS_ALWAYS_RETRY_AND_MAX_RETRY_COUNT; // 这两个参数要么全设,要么全不设
	}

}
