package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * Wire form of the NT service list: a header with the name-string lengths and count, then
 * per-service columns (all start times, all stop times, all flags, all orders), padding to 8
 * bytes, then ";"-joined name strings.
 */
public class StructResNTService implements SocketSerializable {
	public static final String DIVEDE_FLAG = ";";
	public static final int NT_SRV_FLAG_START_BEFOR_SCRIPT = 1;
	public static final int NT_SRV_FLAG_START_AFTER_SCRIPT = 2;

	// NT服务个数
	private byte bNTServiceCount;
	// 服务列表字符串
	private String ntServiceNames;
	// 监控名称列表字符串
	private String monitorNames;

	private List<StructNtService> ntServiceList;
	
	public StructResNTService(){
		bNTServiceCount = 0;
		ntServiceNames = "";
		monitorNames = "";
		ntServiceList = null;
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// V50 and V51 peers use a layout without the monitor name string, so they must be routed
		// here and in write/read alike.
		if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
			return sizeof_v50(sock);
		}
		// Rebuilds the joined name strings from the list first, so the size and the following
		// write agree on the string lengths.
		constructNtServiceAndMonitorNames();

		// Fixed header is 8 bytes; each service adds 2+2+1+1 = 6 bytes. Example: 3 services give
		// 18 bytes, padded by 6 to 24.
		int nSize = 8 + bNTServiceCount * 6
				+ PRCCSocket.getANSIOutPutSize(ntServiceNames, true) + PRCCSocket.getANSIOutPutSize(monitorNames, true);
		/**
		 * pad for 8 bytes align
		 */
		if ((bNTServiceCount * 6) % 8 != 0) {
			// Must match the padding written in write_object and skipped in read_object, or the
			// stream falls out of step.
			nSize = nSize + 8 - (bNTServiceCount * 6) % 8;
		}

		return nSize;
	}

	private int sizeof_v50(PRCCSocket sock) {
		constructNtServiceAndMonitorNames();
		int nSize = 8 + bNTServiceCount * 6
				+ PRCCSocket.getANSIOutPutSize(ntServiceNames, true);
		/**
		 * pad for 8 bytes align
		 */
		if ((bNTServiceCount * 6) % 8 != 0) {
			nSize = nSize + 8 - (bNTServiceCount * 6) % 8;
		}
		return nSize;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
			write_object_v50(sock, out, tag);
			return;
		}
		// Length fields come from the strings last built by sizeof, so sizeof has to run before
		// write_object.
		out.writeShort(RoseString.sizeOf(ntServiceNames));
		out.writeShort(RoseString.sizeOf(monitorNames));
		out.writeByte(bNTServiceCount);
		out.writePadBytes(3);

		// Each field is written as its own column across all services; the reader expects this
		// exact order.
		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeShort(ntServiceList.get(i).getStartTime());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeShort(ntServiceList.get(i).getStopTime());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeByte(ntServiceList.get(i).getFlag());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeByte(ntServiceList.get(i).getOrder());
		}

		// pad to 8 bytes align
		if ((bNTServiceCount * 6) % 8 != 0) {
			out.writePadBytes(8 - (bNTServiceCount * 6) % 8);
		}
		out.writeANSIString(ntServiceNames);
		out.writeANSIString(monitorNames);
	}

	private void write_object_v50(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeShort(RoseString.sizeOf(ntServiceNames));
		out.writeByte(bNTServiceCount);
		// Two bytes of length, one of count, and five of padding keep the header at 8 bytes
		// without the monitor length.
		out.writePadBytes(5);
		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeShort(ntServiceList.get(i).getStartTime());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeShort(ntServiceList.get(i).getStopTime());
		}
		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeByte(ntServiceList.get(i).getFlag());
		}
		for (int i = 0; i < bNTServiceCount; i++) {
			out.writeByte(ntServiceList.get(i).getOrder());
		}
		// pad to 8 bytes align
		if ((bNTServiceCount * 6) % 8 != 0) {
			out.writePadBytes(8 - (bNTServiceCount * 6) % 8);
		}
		out.writeANSIString(ntServiceNames);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
			read_object_v50(sock, in, tag);
			return;
		}
		short nameLen = in.readShort();
		short monitorNameLen = in.readShort();
		bNTServiceCount = in.readByte();
		in.skipBytes(3);
		// With no services, nothing follows the header, and the list and names are left empty.
		initNtServiceList();
		if (bNTServiceCount == 0) {
			ntServiceNames = "";
			monitorNames = "";
			return;
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setStartTime(in.readShort());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setStopTime(in.readShort());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setFlag(in.readByte());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setOrder(in.readByte());
		}

		// skip padding to 8 bytes align
		if ((bNTServiceCount * 6) % 8 != 0) {
			in.skipBytes(8 - (bNTServiceCount * 6) % 8);
		}

		// Names are split only after both strings are read; parseNames leaves names unset when the
		// piece count differs from the service count.
		ntServiceNames = in.readANSIString(nameLen);
		monitorNames = in.readANSIString(monitorNameLen);
		parseNames();
	}
	
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		short nameLen = in.readShort();
		bNTServiceCount = in.readByte();
		in.skipBytes(5);
		initNtServiceList();
		if (bNTServiceCount == 0) {
			ntServiceNames = "";
			return;
		}
		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setStartTime(in.readShort());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setStopTime(in.readShort());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setFlag(in.readByte());
		}

		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setOrder(in.readByte());
		}

		// skip padding to 8 bytes align
		if ((bNTServiceCount * 6) % 8 != 0) {
			in.skipBytes(8 - (bNTServiceCount * 6) % 8);
		}

		ntServiceNames = in.readANSIString(nameLen);
		// A limit of -1 keeps trailing empty names, so a service with an empty name still counts
		// toward the match.
		String[] ntServiceNameArr = ntServiceNames.split(DIVEDE_FLAG,-1);
		
		// A name count that differs from the service count leaves the names unset while the
		// timings read above are kept.
		if (ntServiceNameArr.length!=bNTServiceCount) {
			return;
		}
			
		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setName(ntServiceNameArr[i]);
		}
	}

	private void initNtServiceList() {
		ntServiceList = new ArrayList<StructNtService>(bNTServiceCount);
		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.add(new StructNtService());
		}
	}

	public int getServiceCount() {
		return bNTServiceCount;
	}

	public List<StructNtService> getNtServices() {
		// Returns a fresh empty list when nothing was read or added, so callers need no null
		// check.
		if (null == ntServiceList) {
			return new ArrayList<StructNtService>();
		}
		return ntServiceList;
	}

	public boolean IsNTServiceStringValid() {
		// The byte length uses the platform default charset.
		return (ntServiceNames.getBytes().length <= 512);
	}
	

	/**
	 * usage: construct resource structure.
	 * @param name
	 * @param startTimeOut
	 * @param stopTimeOut
	 * @param flag
	 * @param order
	 */
	public void addAService(String name, int startTimeOut, int stopTimeOut,
			int flag,int order) {
		StructNtService ntService = new StructNtService();
		ntService.setName(name);
		ntService.setStartTime((short) startTimeOut);
		ntService.setStopTime((short) stopTimeOut);
		ntService.setFlag((byte) flag);
		ntService.setOrder((byte) order);
		addNtService(ntService);
	}

	/**
	 * Add a service to the service list.the ntService will be inserted sort by
	 * the order.the order less ntService is the index more small.
	 * 
	 * @param ntService
	 */
	public int addNtService(StructNtService ntService) {
		// Holds at most 32 services; beyond that nothing is added and 0x7fff is returned instead
		// of 0.
		if (bNTServiceCount >= 32) {
			return 0x7fff;
		}
		
		if (null == ntServiceList) {
			ntServiceList = new ArrayList<StructNtService>();
		}
		// Scans back from the end, so a new service goes after every existing one with an equal or
		// lower order; equal orders keep insertion order.
		int index = bNTServiceCount - 1;
		/**
		 * find the index 
		 */
		for (; index >= 0; index--) {
			if (ntServiceList.get(index).getOrder() > ntService.getOrder()) {
				continue;
			}
			break;
		}
		/**
		 * insert the ntService
		 */
		ntServiceList.add(++index, ntService);
		bNTServiceCount++;
		return 0;
	}
	
	

	public void clearService() {
		ntServiceNames = "";
		monitorNames = "";

		if (null != ntServiceList) {
			ntServiceList.clear();
		}
		bNTServiceCount = 0;
	}

	private void parseNames() {
		String[] ntServiceNameArr = ntServiceNames.split(DIVEDE_FLAG,-1);
		String[] monitorNameArr = monitorNames.split(DIVEDE_FLAG,-1);
		if (ntServiceNameArr.length!=bNTServiceCount || monitorNameArr.length!=bNTServiceCount)
			return;
		for (int i = 0; i < bNTServiceCount; i++) {
			ntServiceList.get(i).setName(ntServiceNameArr[i]);
			ntServiceList.get(i).setMonitorName(monitorNameArr[i]);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Checked before the identity test, so a null argument returns false.
		if (!(obj instanceof StructResNTService)) {
			return false;
		}
		if (obj == this) {
			return true;
		}

		StructResNTService ntService = (StructResNTService) obj;
		if (bNTServiceCount != ntService.getServiceCount()) {
			return false;
		}
		if (bNTServiceCount == 0) {
			return true;
		}

		for (int index = 0; index < bNTServiceCount; index++) {
			if (!ntServiceList.get(index).isEqual(
					ntService.getNtServices().get(index))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * According to ntServiceList buildup ntServiceNames and monitor names
	 */
	private void constructNtServiceAndMonitorNames() {
		if (null == ntServiceList || ntServiceList.isEmpty()) {
			return;
		}
		// Names and monitor names are joined in list order, index by index, so parseNames can
		// split them back to the same services.
		StructNtService nt = ntServiceList.get(0);
		StringBuilder ntNamebuilder = new StringBuilder(nt.getName());
		StringBuilder monitorNamebuilder = new StringBuilder(
				nt.getMonitorName());
		int size = ntServiceList.size();
		for (int i = 1; i < size; i++) {
			nt = ntServiceList.get(i);
			ntNamebuilder.append(DIVEDE_FLAG).append(nt.getName());
			monitorNamebuilder.append(DIVEDE_FLAG).append( nt.getMonitorName());
		}
		ntServiceNames = ntNamebuilder.toString();
		monitorNames = monitorNamebuilder.toString();
	}
	
}
