/*
 * Holds one dataset's switchover and startup settings and moves them between a socket wire format
 * and a config file. The int flag packs boolean options as single bits, each tested and changed by
 * its own accessor pair, while the other fields hold timers, modes, a server address and port, and
 * a connection name. sizeof, write_object and read_object each branch on the socket's V50/V51
 * check, and both ends must take the same branch because the two layouts diverge after the first
 * 17 bytes. The name length travels on the wire but is recomputed from the name when loading a
 * config file.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructResDataset implements SocketSerializable, ConfigFileObject{

	/**
	 * Each flag is a distinct power of two so several can be ORed into flag; for example
	 * VERIFY_BRINGIN | SHUTDOWN_TAKE is 1 | 4 = 5, and each isX accessor tests its one bit with a
	 * mask.
	 */
	public static final int FLAG_NONE				= 0;      	
	public static final int FLAG_VERIFY_BRINGIN	    = 1;        	
	public static final int FLAG_VERIFY_TAKEOVER	= 2;      
	public static final int FLAG_SHUTDOWN_TAKE      = 4;         
	public static final int FLAG_SHUTDOWNTAKE_CNN   = 8;   
	public static final int FLAG_SINGLE_START		= 16;  
	public static final int FLAG_SINGLESTART_CNN	= 32;   
	public static final int FLAG_ERROR_SWITCH		= 64;
	public static final int FLAG_TAKEOVER_CNN		= 128;
	public static final int FLAG_DEF_HOST_TAKEOVER  = 256;
	public static final int FLAG_IP_ABT_SRV	        = 512;
	public static final int FLAG_SWITCH_TIMEOUT	    = 1024;
	public static final int FLAG_NOTIFY_ROLE	    = 2048;
	public static final int FLAG_SHUTDOWN_STRICT_START_CNN	    = 4096;
	
	/**
	 * Codes stored in bShutdownTakeDataSame; this class only holds and transports them and never
	 * branches on them.
	 */
	public static final byte TAKEOVER_DATA_COMPLETELY_CONSISTENT = 0;	
	public static final byte TAKEOVER_DATA_LOGIC_CONSISTENT =	1;			
	public static final byte TAKEOVER_DATA_UNCONDITIONALLY =	2;			

	/**
	 * Start mode codes for bStartMode, which the wire carries as one unsigned byte, so a stored
	 * value must fit 0 to 255 to survive a round trip.
	 */
	public static final byte RES_DS_START_MODE_LAST = 0;
	public static final byte RES_DS_START_MODE_START = 1;
	public static final byte RES_DS_START_MODE_STOP = 2;

	/**
	 * Replaced by initialize() in the constructor, so a new object starts with the wider default
	 * bit set, not just this bit.
	 */
	private int flag = FLAG_VERIFY_BRINGIN;
	/**
	 * bNameLen counts the connection name's bytes plus one terminator, or 0 when no name is set;
	 * bSyncTime holds 0 or 1.
	 */
	private byte bNameLen, bSyncTime;
	private int bStartMode = RES_DS_START_MODE_LAST;
	private short abtSrvPort = 0;
	private StructResIp.StructHAIpAddr abtSrvIp = new StructResIp.StructHAIpAddr();
	private byte bShutdownTakeDataSame = TAKEOVER_DATA_COMPLETELY_CONSISTENT;
	private int wDataStrictSameTime;
	private int dwDataStrictSameValue;
	private int wShutdownTakeTime;
	private int wSwitchTimeout;		
	/**
	 * Defaults to 60, the same fallback readObject uses when SingleStartTime is absent.
	 */
	private int wSingleStartTime = 60 ;     	
	private byte bSingleStartConflictServers;
	private String ConnName = "";
	
	
	public StructResDataset()
	{
		initialize();
	}
	
	@Override
	public int sizeof(PRCCSocket sock)
	{
		if (sock.isCommunicationV50() || sock.isCommunicationV51())
		{
			return sizeof_v50(sock);
		}
		
		// The fixed part is 24 bytes: 4+1+1+2+4+2+2+1+1+1+1+2+2 as written by write_object; this
		// layout then adds the embedded address and the name as terminated ANSI text.
		int size = 24;
		size += abtSrvIp.sizeof(sock);
		
		size += PRCCSocket.getANSIOutPutSize(ConnName, true);
		
		return size;
	}

	private int sizeof_v50(PRCCSocket sock) {
		// The V50/V51 fixed part is also 24 bytes (17 bytes of fields plus 7 pad) but carries no
		// address, so only the name is added.
		int size = 24;
		size += PRCCSocket.getANSIOutPutSize(ConnName, true);
		return size;
	}
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception {
		if (sock.isCommunicationV50() || sock.isCommunicationV51())
		{
			write_object_v50(sock, out, tag);
			return;
		}
		
		// Order and widths must mirror read_object and the 24 bytes counted in sizeof; the single
		// pad byte is part of that count and is skipped on read.
		out.writeInt(flag);
		out.writeByte(bNameLen);
		out.writeByte(bShutdownTakeDataSame);
		out.writeShort(wDataStrictSameTime);
		out.writeInt(dwDataStrictSameValue);
		out.writeShort(wShutdownTakeTime);
		out.writeShort(wSingleStartTime);
		out.writeByte(bSingleStartConflictServers);
		out.writeByte(bSyncTime);
		// bStartMode is an int but only its low 8 bits are sent.
		out.writeByte(bStartMode);
		out.writePadBytes(1);
		out.writeShort(wSwitchTimeout);
		out.writeShort(abtSrvPort);
		abtSrvIp.write_object(sock,out,tag);
		out.writeANSIString(ConnName);
	}

	private void write_object_v50(PRCCSocket sock, SocketOutput out, Object tag) throws Exception {
		out.writeInt(flag);
		out.writeByte(bNameLen);
		out.writeByte(bShutdownTakeDataSame);
		out.writeShort(wDataStrictSameTime);
		out.writeInt(dwDataStrictSameValue);
		out.writeShort(wShutdownTakeTime);
		out.writeShort(wSingleStartTime);
		out.writeByte(bSingleStartConflictServers);
		// These 7 bytes occupy the space where the full layout puts sync time, start mode, its pad
		// byte, switch timeout and port (1+1+1+2+2), so none of those nor the address are sent.
		out.writePadBytes(7);
		out.writeANSIString(ConnName);
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception {
		if (sock.isCommunicationV50() || sock.isCommunicationV51())
		{
			read_object_v50(sock, in, tag);
			return;
		}
		
		flag = in.readInt();
		bNameLen = in.readByte();
		bShutdownTakeDataSame = in.readByte();
		wDataStrictSameTime = in.readUnsignedShort();
		dwDataStrictSameValue = in.readInt();
		// Read signed, unlike the neighbouring shorts: a wire value of 0xFFFF becomes -1 here but
		// 65535 in wSingleStartTime.
		wShutdownTakeTime = in.readShort();
		wSingleStartTime = in.readUnsignedShort();
		bSingleStartConflictServers = in.readByte();
		bSyncTime = in.readByte();
		bStartMode = in.readUnsignedByte();
		in.skipBytes(1);
		wSwitchTimeout = in.readUnsignedShort();
		abtSrvPort = in.readShort();
		abtSrvIp.read_object(sock,in,tag);
		// The name is read with the length just received; a length of 1 means only the terminator,
		// so it is normalised to 0, the value setUsedConnName stores for no name.
		ConnName = in.readANSIString(bNameLen);
		if (1 == bNameLen)
			bNameLen = 0;
		
	}

	/**
	 * Leaves bSyncTime, bStartMode, wSwitchTimeout, abtSrvPort and abtSrvIp as they were, because
	 * this layout skips past their space.
	 */
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object tag) throws Exception {
		flag = in.readInt();
		bNameLen = in.readByte();
		bShutdownTakeDataSame = in.readByte();
		wDataStrictSameTime = in.readUnsignedShort();
		dwDataStrictSameValue = in.readInt();
		wShutdownTakeTime = in.readShort();
		wSingleStartTime = in.readUnsignedShort();
		bSingleStartConflictServers = in.readByte();
		in.skipBytes(7);
		ConnName = in.readANSIString(bNameLen);
		if (1 == bNameLen)
			bNameLen = 0;
	}
	
	public boolean isVerifyBringIn() {
		return (0 != (flag & FLAG_VERIFY_BRINGIN));
	}

	public void setVerifyBringIn(boolean isBringIn) {
		if (isBringIn)
			flag |= FLAG_VERIFY_BRINGIN;
		else
			flag &= ~(FLAG_VERIFY_BRINGIN);
	}

	/**
	 * Backed by the FLAG_SWITCH_TIMEOUT bit (1024).
	 */
	public boolean isForceSwitchWhenDataLogic()
	{
		return (0 != (flag & FLAG_SWITCH_TIMEOUT));
	}
	
	public void setForceSwitchWhenDataLogic(boolean isSwitch)
	{
		if (isSwitch)
			flag |= FLAG_SWITCH_TIMEOUT;
		else
			flag &= ~(FLAG_SWITCH_TIMEOUT);
	}
	
	public int getwSwitchTimeout() {
		return wSwitchTimeout;
	}
	
	public void setwSwitchTimeout(int wSwitchTimeout) {
		this.wSwitchTimeout = wSwitchTimeout;
	}
	
	public boolean isVerifyTakeOver() {
		return (0 != (flag & FLAG_VERIFY_TAKEOVER));
	}

	public void setVerifyTakeOver(boolean isTakeOver) {
		if (isTakeOver)
			flag |= FLAG_VERIFY_TAKEOVER;
		else
			flag &= ~(FLAG_VERIFY_TAKEOVER);
	}

	public boolean isShutdownTake() {
		return (0 != (flag & FLAG_SHUTDOWN_TAKE));
	}

	public void setShutdownTake(boolean isShutdownTake) {
		if (isShutdownTake)
			flag |= FLAG_SHUTDOWN_TAKE;
		else
			flag &= ~(FLAG_SHUTDOWN_TAKE);
	}

	public boolean isShutdownTakeCnn() {
		return (0 != (flag & FLAG_SHUTDOWNTAKE_CNN));
	}

	public void setShutdownTakeCnn(boolean isShutdownTakeCnn) {
		if (isShutdownTakeCnn)
			flag |= FLAG_SHUTDOWNTAKE_CNN;
		else
			flag &= ~(FLAG_SHUTDOWNTAKE_CNN);
	}

	public boolean isSingleStart() {
		return (0 != (flag & FLAG_SINGLE_START));
	}

	public void setSingleStart(boolean isSingleStart) {
		if (isSingleStart)
			flag |= FLAG_SINGLE_START;
		else
			flag &= ~(FLAG_SINGLE_START);
	}

	public boolean isSingleStartCnn() {
		return (0 != (flag & FLAG_SINGLESTART_CNN));
	}

	public void setSingleStartCnn(boolean isSingleStartCnn) {
		if (isSingleStartCnn)
			flag |= FLAG_SINGLESTART_CNN;
		else
			flag &= ~(FLAG_SINGLESTART_CNN);
	}

	public boolean isErrorSwitch() {
		return (0 != (flag & FLAG_ERROR_SWITCH));
	}

	public void setErrorSwitch(boolean isErrorSwitch) {
		if (isErrorSwitch)
			flag |= FLAG_ERROR_SWITCH;
		else
			flag &= ~(FLAG_ERROR_SWITCH);
	}

	public boolean isDefHostTakeover() {
		return ((flag & FLAG_DEF_HOST_TAKEOVER) != 0);
	}

	public void setDefHostTakeover(boolean b) {
		if (b)
			flag |= FLAG_DEF_HOST_TAKEOVER;
		else
			flag &= ~FLAG_DEF_HOST_TAKEOVER;
	}

	public boolean isTakeoverCnn() {
		return (0 != (flag & FLAG_TAKEOVER_CNN));
	}

	public void setTakeoverCnn(boolean isTakeoverCnn) {
		if (isTakeoverCnn)
			flag |= FLAG_TAKEOVER_CNN;
		else
			flag &= ~(FLAG_TAKEOVER_CNN);
	}
	public boolean isUseIpAbtSrv() {
		return (flag & FLAG_IP_ABT_SRV) != 0;
	}
	public void setUseIpAbtSrv(boolean b) {
		if (b)
			flag |= FLAG_IP_ABT_SRV;
		else
			flag &= ~FLAG_IP_ABT_SRV;
	}
	public boolean isNotifyRole() {
		return (flag & FLAG_NOTIFY_ROLE) != 0;
	}
	public void setNotifyRole(boolean b) {
		if (b)
			flag |= FLAG_NOTIFY_ROLE;
		else
			flag &= ~FLAG_NOTIFY_ROLE;
	}

	/**
	 * Backed by the FLAG_SHUTDOWN_STRICT_START_CNN bit (4096).
	 */
	public boolean isReverseConnAfterDiffTakeover() {
		return (flag & FLAG_SHUTDOWN_STRICT_START_CNN) != 0;
	}
	public void setReverseConnAfterDiffTakeover(boolean b) {
		if (b)
			flag |= FLAG_SHUTDOWN_STRICT_START_CNN;
		else
			flag &= ~FLAG_SHUTDOWN_STRICT_START_CNN;
	}
	/**
	 * Folds every value RoseString.isNull treats as unset into null, so callers and equals see a
	 * single representation.
	 */
	public String getUsedConnName()
	{
		if (RoseString.isNull(ConnName))
			return null;
		return ConnName;
	}

	public void setUsedConnName(String conn_name)
	{
		if (RoseString.isNull(conn_name))
		{
			// ConnName becomes null here, so config writing later sees null, not "".
			ConnName = null;
			bNameLen = 0;
		}else{
			ConnName = conn_name;
			// Uses the platform default encoding's byte count plus one for the terminator; for
			// example "conn1" gives 6.
			bNameLen = (byte) (ConnName.getBytes().length+ 1);		
		}
	}
	
	public boolean UseConn()
	{
		return (!RoseString.isNull(ConnName));
	}
	/**
	 * Compares the stored field directly, without the isNull folding used by getUsedConnName;
	 * either side null gives false.
	 */
	public boolean isUsedConn(String  conn_name)
	{
		if ((null==ConnName) || (null==conn_name))
			return false;

		return (conn_name.equals(ConnName));
	}

	public void setShutdownTakeDataSame(byte b) {
		bShutdownTakeDataSame = b;
	}

	public byte getShutdownTakeDataSame() {
		return bShutdownTakeDataSame;
	}

	public void setDataStrictSameTime(int b) {
		wDataStrictSameTime = b;
	}

	public int getDataStrictSameTime() {
		return wDataStrictSameTime;
	}

	public void setdwDataStrictSameValue(int b) {
		dwDataStrictSameValue = b;
	}

	public int getdwDataStrictSameValue() {
		return dwDataStrictSameValue;
	}

	public boolean isSyncTime() {
		return 0 != bSyncTime;
	}

	public void setSyncTime(boolean isSyncTime) {
		this.bSyncTime = (byte) (isSyncTime ? 1 : 0);
	}

	public int getSingleStartTime() {
		return wSingleStartTime;
	}

	public void setSingleStartTime(int wSingleStartTime) {
		this.wSingleStartTime = wSingleStartTime;
	}

	/**
	 * Inverted encoding: a stored 0 means true, and setSingleStartConflictServers(true) stores 0
	 * while false stores 1.
	 */
	public boolean isConflictSrvSmall() {
		return 0 == bSingleStartConflictServers;
	}

	public void setSingleStartConflictServers(boolean isSmSrv) {
		this.bSingleStartConflictServers = (byte) (isSmSrv ? 0
				: 1);
	}

	public int getShutdownTakeTime() {
		return wShutdownTakeTime;
	}

	public void setShutdownTakeTime(int time) {
		this.wShutdownTakeTime = time;
	}

	/**
	 * Returns the held object itself, so changes made through it alter this dataset and what it
	 * later serializes.
	 */
	public StructResIp.StructHAIpAddr getAbtSrvIp() {
		return abtSrvIp;
	}

	/**
	 * Each parse is checked on its own: a non-zero IPv4 result sets the IPv4 form, a non-null IPv6
	 * result sets the IPv6 form, and text that parses as neither leaves the previous address in
	 * place.
	 */
	public void setAbtSrvIp(String abtSrvIp)
	{
		if (0 != RoseTools.strToIpv4(abtSrvIp))
		{
			this.abtSrvIp.setIPV4Address(RoseTools.strToIpv4(abtSrvIp),0);
		}
		if (null != RoseTools.stringToIpv6(abtSrvIp))
		{
			this.abtSrvIp.setIPV6Address(RoseTools.stringToIpv6(abtSrvIp),(byte)0);
		}

	}

	public short getAbtSrvPort() {
		return abtSrvPort;
	}

	public void setAbtSrvPort(short abtSrvPort) {
		this.abtSrvPort = abtSrvPort;
	}

	public int getbStartMode() {
		return bStartMode;
	}

	public void setbStartMode(int bStartMode) {
		this.bStartMode = bStartMode;
	}

	/**
	 * Compares every wire and config field except bNameLen, which follows from the name. Addresses
	 * match when both string forms are empty or when their equals agrees; names go through
	 * getUsedConnName so two unset names match.
	 */
	public boolean equals(Object obj)
	{
		if ((null == obj)||(!(obj instanceof StructResDataset)))
			return false;

		StructResDataset ds = (StructResDataset)obj;
		if ((flag != ds.flag) ||
				(bShutdownTakeDataSame != ds.bShutdownTakeDataSame) ||
				(bSyncTime != ds.bSyncTime) ||
				(wDataStrictSameTime != ds.wDataStrictSameTime)||
				(dwDataStrictSameValue != ds.dwDataStrictSameValue)||
				(wSwitchTimeout != ds.wSwitchTimeout)||
				(wShutdownTakeTime != ds.wShutdownTakeTime) ||
				(wSingleStartTime != ds.wSingleStartTime) ||
				(bSingleStartConflictServers != ds.bSingleStartConflictServers) ||
				(abtSrvPort != ds.abtSrvPort) ||
				(bStartMode != ds.bStartMode) ||
				(!((abtSrvIp.getIpString().equals(""))&&(ds.abtSrvIp.getIpString().equals(""))) && !(abtSrvIp.equals(ds.abtSrvIp))) ||
				!(null == getUsedConnName() ? null == ds.getUsedConnName() : getUsedConnName().equals(ds.getUsedConnName())))
		{
			return false;
		}
		return true;	
	}

	private void initialize()
	{
		// Default option bits 1|4|32|64|128|1024 = 1253; other fields keep their declaration
		// values.
		flag = FLAG_VERIFY_BRINGIN | 
		FLAG_SHUTDOWN_TAKE |
		FLAG_SINGLESTART_CNN |
		FLAG_ERROR_SWITCH |
		FLAG_TAKEOVER_CNN	 |
		FLAG_SWITCH_TIMEOUT;
	}

	public int readObject(ConfigFileInput in) throws IOException {
		// A missing Flag attribute falls back to 1 (VERIFY_BRINGIN only), not the 1253 the
		// constructor sets.
		flag = in.readAttribute("Flag", FLAG_VERIFY_BRINGIN);
		bSyncTime = in.readAttribute("SyncTime", (byte)0);
		abtSrvPort = in.readAttribute("AbtServerPort", (short)0);
		int ret = ConfigFileStreamFactory.readConfigFileObject(in,"AbtServerIp",abtSrvIp);
		// A result of 0 or 501 lets loading continue and is returned at the end; any other value
		// returns at once, leaving the remaining fields unchanged.
		if ((0 != ret) && (501 != ret))
			return ret;
		bShutdownTakeDataSame = in.readAttribute("ShutdownTakeDataSame", (byte)0);
		wDataStrictSameTime = in.readAttribute("DataStrictSameTime", 0);
		dwDataStrictSameValue = in.readAttribute("DataStrictSameValue", 0);
		wShutdownTakeTime = in.readAttribute("ShutdownTakeTime", 0);
		wSwitchTimeout = in.readAttribute("wSwitchTimeout", 0);
		wSingleStartTime = in.readAttribute("SingleStartTime", 60);
		bStartMode = in.readAttribute("StartMode", (byte)0);
		bSingleStartConflictServers = in.readAttribute("SingleStartConflictServers", (byte)0);
		ConnName = in.readAttribute("ConnName", "");
		// Recomputed the same way setUsedConnName does, so a name loaded from a config is sent
		// with a matching length.
		bNameLen = (byte) (RoseString.isNull(ConnName) ? 0 : ConnName.getBytes().length + 1);
		return ret;
	}
	
	/**
	 * Writes the same attributes readObject reads, under identical names; bNameLen is not stored
	 * because readObject derives it from the name.
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Flag",flag);
		out.writeAttribute("SyncTime",bSyncTime);
		out.writeAttribute("AbtServerPort", abtSrvPort);
		ConfigFileStreamFactory.writeConfigFileObject(out, "AbtServerIp", abtSrvIp);
		out.writeAttribute("ShutdownTakeDataSame",bShutdownTakeDataSame);
		out.writeAttribute("DataStrictSameTime", wDataStrictSameTime);
		out.writeAttribute("DataStrictSameValue", dwDataStrictSameValue);
		out.writeAttribute("ShutdownTakeTime",wShutdownTakeTime);
		out.writeAttribute("wSwitchTimeout", wSwitchTimeout);
		out.writeAttribute("SingleStartTime", wSingleStartTime);
		out.writeAttribute("StartMode", bStartMode);
		out.writeAttribute("SingleStartConflictServers",bSingleStartConflictServers);
		out.writeAttribute("ConnName", ConnName);
	}
}
