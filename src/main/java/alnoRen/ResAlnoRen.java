/*
 * Contract for one operation taking an old host name and two host handles.
 */
package alnoRen;

import cylanex.ResMonHost;

public interface ResAlnoRen {
	/*
	* 替换备Resm程序。
	*/
	int replaceStandbyResm(String oldHostName, ResMonHost linuxRoot, ResMonHost HaHost);
}
