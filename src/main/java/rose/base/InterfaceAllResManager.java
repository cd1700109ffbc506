/*
 * Queries that a dialog managing all resources relies on: default and user-defined names,
 * duplicate-name checks, a temporary resource id, dependency lists by resource id, base info and
 * the group name.
 */
package rose.base;

import java.util.Vector;

import rose.res.struct.StructResBaseInfo;

public interface InterfaceAllResManager
{
	public String getDefaultResName(int resType);

	public boolean isExistSameResName(String _ResName);

	public boolean isHasServerMonitorLogin();

	public String getResourceGroupName();

	public int tempGenerationResId();

	public Vector<StructResBaseInfo> getDepentResourceList(int resId);

	public Vector<StructResBaseInfo> getResBaseInfoList();
	
	public String getDefaultUserDefResName(String prexResName);	
}
