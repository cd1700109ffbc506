/*
 * Lists four kinds of delete-group operation; the constants carry no data or behaviour.
 */
package struct.param;

public enum DelGroupOp 
{
	generalDel,
	delIsolated,
	quitCluster,
	clearcfg
}
