/*
 * Host abstraction that runs a command struct, fills a reply byte struct, and reports its name and
 * platform.
 */
package cylanex;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * interface of host.
 *
 */
public interface ResMonHost {
	public int executeCommand(RseAbstractStruct data, RseStructByte returnData);
	public String getHostName();
	public boolean isWindows();
}
