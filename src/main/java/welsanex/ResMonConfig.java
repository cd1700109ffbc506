/*
 * Source that gives panels private data, mount points and a default save path.
 */
package welsanex;

public interface ResMonConfig {
	String[] getPrivateData();
	String[] getMountpointList();
	String getDefaultDataSavePath();
}
