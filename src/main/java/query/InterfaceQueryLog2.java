/*
 * Adds a log source string accessor to the async executor contract.
 */
package query;

import base.InterfaceExtAsyncExec;

public interface InterfaceQueryLog2 extends InterfaceExtAsyncExec
{
	public String getLogSourceString();
}
