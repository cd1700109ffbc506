package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * Serialization is empty and sizeof returns 0, so these objects never travel on the wire here.
 */
public class StructNtService implements SocketSerializable {

	private short startTime;

	private short stopTime;

	private byte flag;

	private byte order;

	private String name;

	private String monitorName;

	private String resMonCfgName;

	public StructNtService() {

	}

	public String getResMonCfgName() {
		return resMonCfgName;
	}

	public void setResMonCfgName(String fMonCfgName) {
		this.resMonCfgName = fMonCfgName;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}

	
	/**
	 * Compares times, flag, order, name and monitor name; resMonCfgName is not part of equality.
	 * The extra true argument is passed to RoseString.isEqual for both name checks.
	 */
	public boolean isEqual(StructNtService nt) {
		if (null == nt)
			return false;
		if (nt == this)
			return true;
		if (this.startTime != nt.startTime)
			return false;
		if (this.stopTime != nt.stopTime)
			return false;
		if (this.flag != nt.flag)
			return false;
		if (this.order != nt.order)
			return false;
		if (!RoseString.isEqual(this.name, nt.name, true))
			return false;
		if (!RoseString.isEqual(this.monitorName, nt.monitorName, true))
			return false;
		return true;
	}

	/**
	 * Defers to isEqual, so instanceof rejects null and other types first.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StructNtService))
			return false;
		if (obj == this)
			return true;
		return isEqual((StructNtService) obj);
	}

	/**
	 * @return the startTime
	 */
	public short getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(short startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the stopTime
	 */
	public short getStopTime() {
		return stopTime;
	}

	/**
	 * @param stopTime
	 *            the stopTime to set
	 */
	public void setStopTime(short stopTime) {
		this.stopTime = stopTime;
	}

	/**
	 * @return the flag
	 */
	public byte getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(byte flag) {
		this.flag = flag;
	}

	/**
	 * @return the order
	 */
	public byte getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(byte order) {
		this.order = order;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the monitorName
	 */
	public String getMonitorName() {
		return monitorName;
	}

	/**
	 * @param monitorName
	 *            the monitorName to set
	 */
	public void setMonitorName(String monitorName) {
		this.monitorName = monitorName;
	}
}
