/*
 * Holds the settings of one named service entry: start and stop timeouts, start order and
 * priority, plus an optional struct_app_service record. When that record is present, the display
 * name and start type come from it. Without it the entry counts as unknown, shows its own name and
 * reports start type 3. Timeouts start from RoseConst defaults looked up by the service name.
 * isEqual compares only the editable numeric fields, and getDataObj returns the instance itself to
 * meet the InterfacePrioritized contract.
 */
package entities;

import Interface.InterfacePrioritized;

import struct.struct_app_service;

import sys.RoseConst;

public class NtService implements InterfacePrioritized
{
	private String				name;							// 名字
	/**
	 * Starts as an empty string rather than null, so reading it before any set never yields null.
	 */
	private String				resMonCfgName					= "";
	private boolean				isCfgFromService				= false;

	private int					startTimeout;					// 超时启动时间
	private int					stopTimeout;					// 停止服务等待时间

	private int					startOrder;
	private int					priority;

	private struct_app_service	appService;

	/************************** constuctors **************************/
	public NtService(struct_app_service aAppService)
	{
		// The delegated constructor first fills in the name, start order 1 and the default
		// timeouts; the record is stored only afterwards, so getDisplay and getStartType use it
		// only once this line has run.
		this(aAppService.getServiceName());
		appService = aAppService;
	}

	public NtService(String aNTServiceName)
	{
		name = aNTServiceName;

		startOrder = 1;
		startTimeout = RoseConst.getNTServiceDefaultStartTimeOut(aNTServiceName);
		stopTimeout = RoseConst.getNTServiceDefaultStopTimeOut(aNTServiceName);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getResMonCfgName()
	{
		return resMonCfgName;
	}

	public void setResMonCfgName(String resMonCfgName)
	{
		this.resMonCfgName = resMonCfgName;
	}

	// 用于获得在一些地方的叫法显示
	public String getDisplay()
	{
		return null == appService ? name : appService.getDisplayName();
	}

	public int getStartTimeout()
	{
		return startTimeout;
	}

	public void setStartTimeout(int startTimeout)
	{
		this.startTimeout = startTimeout;
	}

	public int getStopTimeout()
	{
		return stopTimeout;
	}

	public void setStopTimeout(int stopTimeout)
	{
		this.stopTimeout = stopTimeout;
	}

	public int getStartType()
	{
		return null == appService ? 3 : appService.getStartType();
	}

	public boolean isUnknown()
	{
		return null == appService;
	}

	public boolean isCfgFromService()
	{
		return isCfgFromService;
	}

	public void setCfgFromService(boolean isCfgFromService)
	{
		this.isCfgFromService = isCfgFromService;
	}

	public int getStartOrder()
	{
		return startOrder;
	}

	public void setStartOrder(int startOrder)
	{
		this.startOrder = startOrder;
	}

	@Override
	public int getPriority()
	{
		return priority;
	}

	@Override
	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public struct_app_service getAppService()
	{
		return appService;
	}

	public void setAppService(struct_app_service appService)
	{
		this.appService = appService;
	}

	@Override
	public String toString()
	{
		return getDisplay();
	}

	/**
	 * Ignores name, resMonCfgName, isCfgFromService and appService, so two entries with different
	 * names but equal timeouts, order and priority count as equal.
	 */
	public boolean isEqual(NtService ntService)
	{
		if (null == ntService)
		{
			return false;
		}

		// 以下为可修改的值，只比较这些字段
		if (startTimeout != ntService.getStartTimeout())
		{
			return false;
		}

		if (stopTimeout != ntService.getStopTimeout())
		{
			return false;
		}

		if (startOrder != ntService.getStartOrder())
		{
			return false;
		}

		if (priority != ntService.getPriority())
		{
			return false;
		}

		return true;
	}

	/************************** interface function **************************/
	@Override
	public Object getDataObj()
	{
		return this;
	}
}
