/*
 * Holds one connection's endpoints: which servers are active or about to be active on the source,
 * which servers status is read from, and the last source, other-source and target status
 * structures. Status fields are volatile, so a status written on one thread is seen by readers on
 * another. The update methods store a new status only when it differs and report whether anything
 * changed. The clear methods reset groups of fields. changeSourceServer2ActiveServer and
 * isSourceServerActiveServer keep the source status server in line with the active server.
 */
package view.data;

import server.IOServer;

import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_target_connection_status;

public final class ConnectionData
{
	private IOServer srcActiveSrv = null;
	private IOServer srcWillActiveSrv = null;
	private IOServer srcStatusSrv = null;
	private IOServer otherSrcStatusSrv = null;
	private IOServer tgtStatusSrv = null;
	private struct_client_dataset dataset = null;
	private volatile struct_connection_status srcStatus = null;
	private volatile struct_connection_status otherSrcStatus = null;
	private volatile struct_target_connection_status tgtStatus = null;

	/**
	 * Falls back to "Unknown" when no active server is set.
	 */
	public String getSourceActiveServerName(){
		return null == srcActiveSrv ? "Unknown" : srcActiveSrv.getServerName();
	}

	public String getSourceWillActiveServerName(){
		return null == srcWillActiveSrv ? "Unknown" : srcWillActiveSrv.getServerName();
	}

	public void setSrcActiveSrv(IOServer srcActiveSrv)
	{
		this.srcActiveSrv = srcActiveSrv;
	}

	public void setSrcWillActiveSrv(IOServer srcWillActiveSrv)
	{
		this.srcWillActiveSrv = srcWillActiveSrv;
	}

	public IOServer getSrcStatusSrv()
	{
		return srcStatusSrv;
	}

	/**
	 * Empty string when no source status server is set.
	 */
	public String getSrcStatusSrvHostId()
	{
		return null == srcStatusSrv ? "" : srcStatusSrv.get_host_id();
	}

	public void setSrcStatusSrv(IOServer srcStatusSrv)
	{
		this.srcStatusSrv = srcStatusSrv;
	}

	public IOServer getTgtStatusSrv()
	{
		return tgtStatusSrv;
	}
	public IOServer getOtherSrcStatusSrv(){return  otherSrcStatusSrv;};
	public void setOtherSrcStatusSrv(IOServer otherSrcStatusSrv){this.otherSrcStatusSrv=otherSrcStatusSrv;}

	public void setTgtStatusSrv(IOServer tgtStatusSrv)
	{
		this.tgtStatusSrv = tgtStatusSrv;
	}

	public struct_connection_status getSrcStatus()
	{
		return srcStatus;
	}

	public void setSrcStatus(struct_connection_status srcStatus)
	{
		this.srcStatus = srcStatus;
	}
	public struct_connection_status getOtherSrcStatus(){return otherSrcStatus;}
	public void setOtherSrcStatus(struct_connection_status otherSrcStatus){this.otherSrcStatus=otherSrcStatus;}

	public struct_target_connection_status getTgtStatus()
	{
		return tgtStatus;
	}

	public void setTgtStatus(struct_target_connection_status tgtStatus)
	{
		this.tgtStatus = tgtStatus;
	}

	/**
	 * The source status name wins; the target's name is used only when there is no source status.
	 */
	public String getConnectionName()
	{
		if(null == srcStatus)
			return null == tgtStatus ? "Unknown" : tgtStatus.getConnectionName();
		else
			return srcStatus.getConnectName();
	}

	/**
	 * Returns -1 when there is no source status. Otherwise it returns the raw connect state, apart
	 * from the case noted below.
	 */
	public int getConnectionStatus()
	{
		if(null == srcStatus)
		{
			return -1;
		}
		// connected with transfer state 2 is reported as status 2
		if(1 == srcStatus.getCnntState() && 2 == srcStatus.getTransState())
		{
			return 2;
		}
		return srcStatus.getCnntState();
	}

	public boolean isMountPointChanged()
	{
		return null == srcStatus ? false : srcStatus.isMountpointChanged();
	}

	/**
	 * Resets exactly the union of the fields reset by clearSource and clearTarget.
	 */
	public void clearAll()
	{
		srcActiveSrv = null;
		srcWillActiveSrv = null;
		srcStatusSrv = null;
		tgtStatusSrv = null;
		dataset = null;
		srcStatus = null;
		tgtStatus = null;
	}

	public void clearSource()
	{
		srcStatusSrv = null;
		srcStatus = null;
		srcActiveSrv = null;
		srcWillActiveSrv = null;
		dataset = null;
	}

	public void clearTarget()
	{
		tgtStatusSrv = null;
		tgtStatus = null;
	}

	/**
	 * Prefers the active server and otherwise uses the will-active one, which may be null.
	 */
	public void changeSourceServer2ActiveServer()
	{
		if(null != srcActiveSrv)
		{
			srcStatusSrv = srcActiveSrv;
		}
		else
		{
			srcStatusSrv = srcWillActiveSrv;
		}
	}

	/**
	 * Compares references. With both the active and will-active servers unset, the result is true
	 * only if srcStatusSrv is null too.
	 */
	public boolean isSourceServerActiveServer()
	{
		if(null != srcActiveSrv)
		{
			return srcStatusSrv == srcActiveSrv;
		}
		else
		{
			return srcStatusSrv == srcWillActiveSrv;
		}
	}

	/**
	 * Compares server io ids rather than references. Either side being null gives false.
	 */
	public boolean isSourceServerEqual(IOServer ioSrv)
	{
		if(null != ioSrv && null != srcStatusSrv)
		{
			return  ioSrv.get_server_io_id() == srcStatusSrv.get_server_io_id();
		}
		return false;
	}

	public  boolean isOtherSourceStatusServer(IOServer ioSrv){
		if(null!=ioSrv&&null!=otherSrcStatusSrv){
			return ioSrv.get_server_io_id()==otherSrcStatusSrv.get_server_io_id();
		}
		return false;
	}

	public boolean isTargetServerEqual(IOServer ioSrv)
	{
		if(null != ioSrv && null != tgtStatusSrv)
		{
			return ioSrv.get_server_io_id() == tgtStatusSrv.get_server_io_id();
		}
		return false;
	}

	/**
	 * A null status is accepted and clears the stored one. The result is true only when the stored
	 * value actually changed.
	 */
	public boolean updateSourceStatus(struct_connection_status status)
	{
		if(isSourceStatusEqual(status))
		{
			return false;
		}
		srcStatus = status;
		return true;
	}

	public boolean updateOtherSourceStatus(struct_connection_status status)
	{
		if(isOtherSourceStatusEqual(status))
		{
			return false;
		}
		otherSrcStatus = status;
		return true;
	}

	/**
	 * Two nulls count as equal; otherwise the stored status's isEqual decides.
	 */
	private boolean isSourceStatusEqual(struct_connection_status status)
	{
		if(null == srcStatus)
		{
			return (status == null);
		}
		return srcStatus.isEqual(status);
	}

	private boolean isOtherSourceStatusEqual(struct_connection_status status)
	{
		if(null == otherSrcStatus)
		{
			return (status == null);
		}
		return otherSrcStatus.isEqual(status);
	}

	public boolean updateTargetStatus(struct_target_connection_status status)
	{
		if(isTargetStatusEqual(status))
		{
			return false;
		}
		tgtStatus = status;
		return true;
	}

	private boolean isTargetStatusEqual(struct_target_connection_status status)
	{
		if(null == tgtStatus)
		{
			return (null == status);
		}
		return tgtStatus.isEqual(status);
	}

	public struct_client_dataset getDataset()
	{
		return dataset;
	}

	public void setDataset(struct_client_dataset dataset)
	{
		this.dataset = dataset;
	}

	/**
	 * True when either the source or the target status is present.
	 */
	public boolean containConnectionStatus()
	{
		return (null != srcStatus || null != tgtStatus);
	}
}
