/*
 * Packs a process-resource record into the socket stream and back: a header carrying the TCP and
 * UDP port counts, the check interval and the process count, then the raw ports, then each
 * StructProcData entry. write_object and read_object must keep the same field order, and sizeof
 * must report the same byte total, so any layout change has to touch all three. The counts are
 * derived in the setters from the arrays they are given, so they never need setting on their own.
 */
package struct;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;

/**
 * 进程资源数据的二进制封装类
 * @see StructProcData 进程信息
 * */
public class StructProcRes implements SocketSerializable {
	/**
	 * Counts are read back as unsigned bytes, so only 0–255 ports of each kind come back from the
	 * stream.
	 */
	private int tcpPortCount=0,udpPortCount=0;	//未命名端口个数
	private int procTimeout=RoseConst.PROC_RES_WAIT_TIME_DEF;	//进程检测时间间隔
	/**
	 * Kept in step with procList by the setters and read_object; the loops below trust it, not
	 * procList.length.
	 */
	private int procCount=0;	//进程信息个数
	private int[] tcpPort,udpPort;	//未命名tcp端口、udp端口
	private StructProcData[] procList;	//进程信息列表

	/**
	 * 从String格式字符串分割tcp/udp端口值
	 * @param portStr String格式字符串
	 * @return int[]端口组
	 */
	public static int[] parseStr2Array(String portStr) {
		// Turns "80;443" into {80, 443}, the reverse of getPortString; a piece that is not a
		// number makes Integer.valueOf throw NumberFormatException.
		String[] strArray=portStr.split(";");
		int[] ports=new int[strArray.length];
		for (int i=0;i<strArray.length;i++) {
			ports[i]=Integer.valueOf(strArray[i]);
		}
		return ports;
	}

	@Override
	public void write_object(PRCCSocket sock,SocketOutput out, Object Tag) throws Exception {
		// Header is 1+1+2+1 bytes plus 3 pad bytes, giving the 8 that sizeof adds.
		out.writeByte( tcpPortCount );
		out.writeByte( udpPortCount );
		out.writeShort(procTimeout);
		out.writeByte( procCount );
		out.writePadBytes(3);
		writeTcpPort(out);
		writeUdpPort(out);
		// Ports take 2 bytes each, so 3 TCP and 2 UDP ports give 10 bytes, padded by
		// getPadCount(10) before the process list starts.
		out.writePadBytes(PRCCSocket.getPadCount((tcpPortCount+udpPortCount)*2));
		writeProcList(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock,SocketInput in, Object Tag) throws Exception {
		// The counts must be read first, because readTcpPort, readUdpPort and readProcList size
		// their arrays from them.
		tcpPortCount=in.readUnsignedByte();
		udpPortCount=in.readUnsignedByte();
		procTimeout=in.readUnsignedShort();
		procCount=in.readUnsignedByte();
		in.skipBytes(3);
		readTcpPort(in);
		readUdpPort(in);
		in.skipBytes(PRCCSocket.getPadCount((tcpPortCount+udpPortCount)*2));
		readProcList(sock,in,Tag);
	}
	
	@Override
	public int sizeof(PRCCSocket sock) {
		// The 8-byte header plus the aligned port block plus each entry's own size, matching what
		// write_object emits.
		return 8+sizeofPort()+sizeofProcList(sock);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(null!=obj && obj instanceof StructProcRes){
			StructProcRes procRes=(StructProcRes)obj;
			// Counts are compared before the arrays, so equal() below can index destArray up to
			// procCount without running past its end.
			if(procRes.getTcpPortCount() != tcpPortCount) return false;
			if(procRes.getUdpPortCount() != udpPortCount) return false;
			if(procRes.getProcCount() != procCount) return false;
			if(procRes.getProcTimeout() != procTimeout)return false;
			// A port array is compared only when this side has one; with a null array the count
			// check above is the only test.
			if(null!=tcpPort){
				if(!Arrays.equals(this.tcpPort, procRes.getTcpPort()))return false;
			}
			if(null!=udpPort){
				if(!Arrays.equals(this.udpPort, procRes.getUdpPort()))return false;
			}
			return equal(procRes.getProcList());
		}
		return false;
	}
	
	@Override
	public StructProcRes clone() throws CloneNotSupportedException {
		StructProcRes newInstance=new StructProcRes();
		// Port arrays are handed over by reference, so the copy and the source share them.
		newInstance.setTcpPort(this.tcpPort);
		newInstance.setUdpPort(this.udpPort);
		newInstance.setProcTimeout(this.procTimeout);
		// The new array must exist before cloneStructProcDataArray, which writes each cloned entry
		// into newInstance.getProcList().
		if(0!=procCount) newInstance.setProcList(new StructProcData[procCount]);
		cloneStructProcDataArray(newInstance);
		return newInstance;
	}
	
	public int getTcpPortCount() {
		return tcpPortCount;
	}
	public int[] getTcpPort() {
		return tcpPort;
	}
	public String getTcpString(){
		// The zero-count check keeps getPortString from reading ports[-1] on an empty or null
		// array.
		if(0==tcpPortCount) return "";
		return getPortString(tcpPort);
	}
	
	/**设置未命名Tcp端口,随后更新端口个数*/
	public void setTcpPort(int[] tcpPort) {
		this.tcpPortCount=null==tcpPort?0:tcpPort.length;
		this.tcpPort = tcpPort;
	}
	
	public int getUdpPortCount() {
		return udpPortCount;
	}
	
	public int[] getUdpPort() {
		return udpPort;
	}
	
	public String getUdpString(){
		if(0==udpPortCount) return "";
		return getPortString(udpPort);
	}
	
	public int getProcTimeout() {
		return procTimeout;
	}
	/**设置进程检测时间间隔*/
	public void setProcTimeout(int procTimeout) {
		this.procTimeout = procTimeout;
	}
	/**设置未命名Udp端口,随后更新端口个数*/
	public void setUdpPort(int[] udpPort) {
		this.udpPortCount=null==udpPort?0:udpPort.length;
		this.udpPort = udpPort;
	}
	
	public int getProcCount() {
		return procCount;
	}
	
	public StructProcData[] getProcList() {
		return procList;
	}
	
	/**进程列表,随后更新进程个数*/
	public void setProcList(StructProcData[] procList) {
		this.procCount=null==procList?0:procList.length;
		this.procList = procList;
	}
	/**进程列表,随后更新进程个数*/
	public void setProcList(List<StructProcData> procList){
		// Elements are copied into a fresh array, so later changes to the List do not reach this
		// object.
		this.procCount=null==procList?0:procList.size();
		if(null!=procList){
			this.procList=new StructProcData[procList.size()];
			for(int i=0;i<procList.size();i++){
				this.procList[i]=procList.get(i);
			}
		}
	}

	private boolean equal(StructProcData[] destArray){
		for(int i=0;i<procCount;i++){
			// Both sides already hold procCount entries, as checked in equals.
			if(!procList[i].equals(destArray[i])) return false;
		}
		return true;
	}
	
	private void cloneStructProcDataArray(StructProcRes procRes) throws CloneNotSupportedException{
		for(int i=0;i<procCount;i++){
			procRes.getProcList()[i]=procList[i].clone();
		}
	}
	
	private void readTcpPort(SocketInput in) throws IOException{
		if(0 == tcpPortCount) return;
		tcpPort = new int[tcpPortCount];
		readPort(in,tcpPort,tcpPortCount);
	}
	
	private void writeTcpPort(SocketOutput out) throws IOException{
		writePort(out, tcpPort, tcpPortCount);
	}
	
	private void readUdpPort(SocketInput in) throws IOException{
		if(0 == udpPortCount) return;
		udpPort = new int[udpPortCount];
		readPort(in,udpPort,udpPortCount);
	}
	
	private void writeUdpPort(SocketOutput out) throws IOException{
		writePort(out, udpPort, udpPortCount);
	}
	
	private void readPort(SocketInput in,int[] port,int count) throws IOException{
		for(int i=0;i<count;i++) port[i]=in.readUnsignedShort();
	}
	
	private void writePort(SocketOutput out,int[] port,int count) throws IOException{
		for(int i=0;i<count;i++) out.writeShort(port[i]);
	}
	
	private void readProcList(PRCCSocket sock,SocketInput in,Object Tag) throws Exception{
		if(0==procCount) return;
		procList = new StructProcData[procCount];
		for(int i=0;i<procCount;i++){
			StructProcData procData=new StructProcData();
			procData.read_object(sock, in, Tag);
			procList[i]=procData;
		}
	}
	
	private void writeProcList(PRCCSocket sock,SocketOutput out,Object Tag) throws Exception{
		for(int i=0;i<procCount;i++){
			procList[i].write_object(sock, out, Tag);
		}
	}
	
	private int sizeofPort(){
		return PRCCSocket.getAlignLen((tcpPortCount+udpPortCount)*2);
	}
	
	private int sizeofProcList(PRCCSocket sock){
		int size=0;
		for(int i=0;i<procCount;i++){
			size+=procList[i].sizeof(sock);
		}
		return size;
	}
	
	private String getPortString(int[] ports){
		StringBuilder builder=new StringBuilder();
		// Every port but the last is followed by ";", so {80, 443} becomes "80;443".
		for(int i=0;i<ports.length-1;i++){
			builder.append(ports[i]).append(";");
		}
		builder.append(ports[ports.length-1]);
		return builder.toString();
	}
}
