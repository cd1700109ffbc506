/*
 * Holds the process-monitoring settings of a resource: per-process entries, TCP and UDP port index
 * lists, a CPU dead time, zombie, kill-child and parameter-check flags and a foreground flag. Two
 * formats carry them: a binary layout through readObject and writeObject on RseInputStream and
 * RseOutputStream, and named attributes plus ProcessInfo child nodes through the ConfigFileInput
 * and ConfigFileOutput overloads. In both formats the byte count fields, not the list sizes,
 * decide how many entries are written. The list setters are what keep counts and lists in step.
 * The net agent list is only stored and returned; neither format nor compare touches it.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.res.panel.netAgent.StructNetAgentInfo;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResProcessData extends ResAbstractStruct implements ConfigFileObject{
	public static final String RES_STRUCT_PROCESS_DATA_NODE	 		= "ProcessData";
	private static final String RES_STRUCT_PROCESS_DATA_PROCESS_CNT	= "processCount";
	private static final String RES_STRUCT_PROCESS_DATA_CPU_DEAD_TIME = "cpuDeadTime";
	private static final String RES_STRUCT_PROCESS_DATA_ZOMBIE_ONLY_LOG = "zombieOnlyLog";
	private static final String RES_STRUCT_PROCESS_DATA_KILL_CHILD_PRO = "killChildProcess";
	private static final String RES_STRUCT_PROCESS_DATA_IGNORE_PARAM_CHECK = "ignoreParamCheck";
	private static final String RES_STRUCT_PROCESS_DATA_FOREGROUND	= "dataForeground";
	private static final String RES_STRUCT_PROCESS_DATA_TCP_PORT	= "TCPPort";
	private static final String RES_STRUCT_PROCESS_DATA_UDP_PORT	= "UDPPort";
	
	
	public final static int MAX_PROCESS_COUNT =16;
	private byte processCount		=0;							// 资源组中包括的进程的数目
	private byte tcpPortCount=0;								// 进程的TCP端口索引数
	private byte udpPortCount=0;								// 进程的UPD端口索引数
	private byte cpuDeadTime;										// 进程CPU死锁时间设置
	private byte zombieOnlyLog;									// 检测到僵尸进程仅仅记日志
	/**
	 * The setter stores 0 or 1, and getKillChildProcess is true only for 1, so any other byte read
	 * from the stream reads as false.
	 */
	private byte killChildProcess;								// 杀进程时, 是否连子进程一起杀掉
	/**
	 * Held as an int but sent as one byte: readObject reads it unsigned, 0 to 255, and writeObject
	 * keeps only the low eight bits; getIgnoreParamCheck is true only for exactly 1.
	 */
	private int  ignoreParamCheck;								// 是否检查进程参数
	/**
	 * Sent as a two-byte field after the seven one-byte fields and one pad byte.
	 */
	private short dataForeground	=0;							// 数据前后台标志
	private Vector<Short> vecTCPPort= new Vector<Short>();		// 进程的TCP端口索引
	private Vector<Short> vecUDPPort= new Vector<Short>();		// 进程的UPD端口索引
	private Vector<StructProcessInfo> vecProcessInfoList = new Vector<StructProcessInfo>();
	private List<StructNetAgentInfo> netAgentInfoList = new ArrayList<StructNetAgentInfo>();

	/** 设置TCP 端口索引列表 		*/
	public void setTCPPortList(Vector<Short> tcpPortList){
		// The list must be non-null, since its size sets the count. The reference is kept, and a
		// size above 127 wraps negative through the byte cast (128 becomes -128), so writeObject
		// then writes no ports.
		vecTCPPort = tcpPortList;
		tcpPortCount = (byte)tcpPortList.size();	
	}
	/** 获取TCP端口索引列表 	*/
	public Vector<Short> getTCPPortList(){
		return this.vecTCPPort;
	}
	/** 获取TCP端口数 */
	public int getTCPPortCnt(){
		return tcpPortCount;
	}
	/** 设置UDP 端口索引列表			*/
	public void setUDPPortList(Vector<Short> udpPortList){
		// Same rules as setTCPPortList: a non-null list, kept by reference, with its size cast to
		// byte for the count.
		vecUDPPort = udpPortList;
		udpPortCount = (byte)udpPortList.size();
	}
	/** 获取UDP端口索引列表			*/
	public Vector<Short> getUDPPortList(){
		return vecUDPPort;
	}
	/** 获取UDP端口数						*/
	public int getUDpPortCnt(){
		return udpPortCount;
	}
	/** 设置资产组的前后台			*/
	public void setDataForeground(short foreground){
		dataForeground = foreground;
	}
	/** 获取资产组的前后台			*/
	public short getDataForeground(){
		return dataForeground;
	}
	
	public byte getCPUDeadTime() {
		return cpuDeadTime;
	}

	public void setCPUDeadTime(byte deadTime) {
		cpuDeadTime = deadTime;
	}

	public boolean getIgnoreParamCheck() {
		return ignoreParamCheck == 1;
	}


	public void setIgnoreParamCheck(boolean ignoreParam) {
		this.ignoreParamCheck = ignoreParam ? 1 : 0;
	}

	
	public boolean getKillChildProcess() {
		return killChildProcess == 1;
	}

	public void setKillChildProcess(boolean killProcess) {
		killChildProcess = ((byte)(killProcess ? 1 : 0));
	}
	
	public byte getZombieOnlyLog() {
		return zombieOnlyLog;
	}

	public void setZombieOnlyLog(byte log) {
		zombieOnlyLog = log;
	}
	/** 设置进程的列表信息 */
	public void setProcessInfoList(Vector<StructProcessInfo> procNameInfoList){
		StructProcessInfo processInfo =null;
		// A null list only zeroes processCount; the previous vecProcessInfoList stays, and
		// getProcessInfoList still returns it.
		if(procNameInfoList==null)
		{
			processCount =0;
			return;
		}
   	 // The entries are copied into a fresh list, so it holds only the new entries. processCount is
   	 // set to the new size, and writeObject writes the first
   	 // processCount of them.
   	 processCount = (byte)procNameInfoList.size();
   	 vecProcessInfoList = new Vector<StructProcessInfo>();
   	 for(int i=0 ; i<processCount ; i++ )
   	 {
   		 processInfo =procNameInfoList.get(i);
   		 vecProcessInfoList.add(processInfo);
   	 }		
	}
	/** 获取进程的列表信息 */
	public Vector<StructProcessInfo> getProcessInfoList(){
		return vecProcessInfoList;
	}
	/** 获取的进程数目 */
	public int getProcessInfoCnt(){
		return processCount;
	} 
	/**
	 *  @param   processResource 待比较的进程数据
	    @return  相同返回true, 不同返回false
	 */
	public boolean compare(StructResProcessData processResource){
		// Scalars and counts are checked first, then ports and processes position by position up
		// to this side's counts. Because the counts were already found equal, both sides' lists
		// need that many entries. The net agent list is not compared.
		if(processResource ==null){
			return false;
		}
		
		// 进程的数目	
		if(this.processCount != processResource.processCount){
			return false;
		}	
		
		// 数据前后台属性
		if(this.dataForeground != processResource.dataForeground){
			return false;
		}
		
		// TCP tcpPortCount+ UDP udpPortCount+ CPU (cpuDeadTime +ignoreParamCheck + zombieOnlyLog + killChildProcess)

		if(this.tcpPortCount != processResource.tcpPortCount){
			return false;
		}
		if(this.udpPortCount != processResource.udpPortCount){
			return false;
		}
		if(this.cpuDeadTime != processResource.cpuDeadTime){
			return false;
		}
		if(this.killChildProcess!= processResource.killChildProcess){
			return false;
		}
		if(this.ignoreParamCheck != processResource.ignoreParamCheck){
			return false;
		}
		if(this.zombieOnlyLog != processResource.zombieOnlyLog ){
			return false;
		}
		int i,j;
		// Ports are compared position by position, so both lists must hold the same values in the
		// same order.
		for(i = 0; i< this.tcpPortCount; i++){
			for(j = 0; j< this.tcpPortCount; j++){
				if((this.vecTCPPort.get(i)).intValue()!= (processResource.vecTCPPort.get(i)).intValue()){
					return false;
				}
			}
		}
		for(i = 0; i< this.udpPortCount; i++){
			for(j = 0; j< this.udpPortCount; j++){
				if((this.vecUDPPort.get(i)).intValue()!= (processResource.vecUDPPort.get(i)).intValue()){
					return false;
				}
			}
		}
		
		// 比较进程
		for(i =0 ; i<this.processCount; i++){
			for(j =0; j<this.processCount; j++){
				if(!(this.vecProcessInfoList.get(i)).compare(processResource.vecProcessInfoList.get(i))){
					return false;
				}
			}
		}
		return true;
	}	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		// Reads a twelve-byte header: six count and flag bytes, the unsigned ignore flag, one pad
		// byte, the foreground short and a reserved short. Counts are signed bytes, so a negative
		// count makes its loop read nothing.
		processCount = in.readByte();
		tcpPortCount = in.readByte();
		udpPortCount = in.readByte();
		cpuDeadTime = in.readByte();
		zombieOnlyLog = in.readByte();
		killChildProcess = in.readByte();
		ignoreParamCheck = in.readUnsignedByte();
		in.skipBytes(1);
		dataForeground= in.readShort();
		in.readShort();	// 保留字段
		int i=0;
		// Ports are appended to the existing vectors, which start empty only on a new instance.
		for(i = 0 ; i < tcpPortCount ; i++)
        {
            vecTCPPort.addElement(new Short(in.readShort()));
        }
		// Each port takes two bytes, and an odd count adds two pad bytes so the block stays a
		// multiple of four: three ports take six bytes plus two pad, eight in all.
		if(tcpPortCount %2 ==1)
		{
			in.skipBytes(2);
		}
		for(i = 0 ; i < udpPortCount ; i++)
        {
            vecUDPPort.addElement(new Short(in.readShort()));
        }
		// Same padding for UDP. writeObject pads the same way, and the two must agree or the
		// process entries are read from the wrong offset.
		if(udpPortCount %2 ==1)
		{
			in.skipBytes(2);
		}
		
		i=0;
		StructProcessInfo item = null;
		// processCount entries follow the port blocks, and each StructProcessInfo reads its own
		// fields.
		for(i =0 ; i< processCount ; i++)
		{
			item = new StructProcessInfo();
			item.readObject(in, osType);
			vecProcessInfoList.add(item);
		}
	}
	@Override
	public void writeObject(RseOutputStream out, int osType)
			throws IOException {
		int i=0;
		StructProcessInfo processInof = null;
		// Writes in the readObject layout: the ignore flag goes out as its low byte, and the
		// reserved short is always 0.
		out.writeByte(processCount);
		out.writeByte(tcpPortCount);
		out.writeByte(udpPortCount);
		out.writeByte(cpuDeadTime);
		out.writeByte(zombieOnlyLog);
		out.writeByte(killChildProcess);
		out.writeByte(ignoreParamCheck);
		out.writePadBytes(1);
		out.writeShort(dataForeground);
		out.writeShort(0);	// 保留字段
		
		for(i = 0 ; i < tcpPortCount ; i++)
        {
            // Loops run to the stored count, so a port list shorter than tcpPortCount makes
            // Vector.get throw ArrayIndexOutOfBoundsException.
            out.writeShort((short)vecTCPPort.get(i).intValue());
        }
		if(tcpPortCount %2==1)
		{
			out.writePadBytes(2);
		}
		for(i = 0 ; i < udpPortCount ; i++)
        {
            out.writeShort((short)vecUDPPort.get(i).intValue());
        }
		
		if(udpPortCount %2==1)
		{
			out.writePadBytes(2);
		}
		
		for(i=0 ; i< processCount; i++)
		{
			processInof  = vecProcessInfoList.get(i);
			processInof.writeObject(out,osType);
		}
	}
	
	/**
	 * Returns 0 on success or the first failing code from readConfigFileObject. The processCount
	 * attribute read here sets how many ProcessInfo children are looked for.
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		//读取进程属性
		processCount = in.readAttribute(RES_STRUCT_PROCESS_DATA_PROCESS_CNT, processCount);
		cpuDeadTime = in.readAttribute(RES_STRUCT_PROCESS_DATA_CPU_DEAD_TIME, cpuDeadTime);
		killChildProcess= in.readAttribute(RES_STRUCT_PROCESS_DATA_KILL_CHILD_PRO, killChildProcess);
		ignoreParamCheck = in.readAttribute(RES_STRUCT_PROCESS_DATA_IGNORE_PARAM_CHECK, ignoreParamCheck);
		zombieOnlyLog = in.readAttribute(RES_STRUCT_PROCESS_DATA_ZOMBIE_ONLY_LOG, zombieOnlyLog);
		dataForeground = in.readAttribute(RES_STRUCT_PROCESS_DATA_FOREGROUND, dataForeground);
		
		//读取TCP端口
		
		String tcpPortListStr = in.readAttribute(RES_STRUCT_PROCESS_DATA_TCP_PORT, "");
		// Port strings become short lists through StructResourceConfig.parseArray, with the same
		// second argument writeObject passes to transformArray, and the setter then takes the
		// count from the result's size.
		Vector<Short> vTcpPortList = StructResourceConfig.parseArray(tcpPortListStr, 2);
		setTCPPortList(vTcpPortList);
		
		//读取UDP端口
		String udpPortListStr = in.readAttribute(RES_STRUCT_PROCESS_DATA_UDP_PORT, "");
		Vector<Short> vUdpPortList = StructResourceConfig.parseArray(udpPortListStr, 2);
		setUDPPortList(vUdpPortList);
		
		//读取进程信息
		vecProcessInfoList.clear();
		// Entries are collected in a separate list, and setProcessInfoList then replaces
		// processCount with the number actually found. For example, a count attribute of 3 with
		// one child missing (code 501) leaves processCount at 2.
		Vector<StructProcessInfo> vProcessInfoList = new Vector<StructProcessInfo>();
		for(int i=0;i<processCount;i++) {
			StructProcessInfo structProcessInfo = new StructProcessInfo();
			int ret = ConfigFileStreamFactory.readConfigFileObject(in,"ProcessInfo",structProcessInfo);
			// Code 0 keeps the entry, 501 skips it, and any other code is returned at once. At
			// that point vecProcessInfoList is already cleared while processCount still holds the
			// attribute value.
			if (0 == ret) {
				vProcessInfoList.add(structProcessInfo);
			} else if (501 == ret ) {
				// 节点不存在时忽略
				ret = 0;
			} else {
				return ret ;
			}
		}
		setProcessInfoList(vProcessInfoList);
		return 0;
	}
	
	/**
	 * 写入属性
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		// Writes attributes under the same names that readObject(ConfigFileInput) looks up, then
		// one ProcessInfo child per counted entry, so the count attribute and the number of
		// children agree on output.
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_PROCESS_CNT, processCount);
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_CPU_DEAD_TIME, cpuDeadTime);
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_KILL_CHILD_PRO, killChildProcess);
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_IGNORE_PARAM_CHECK, ignoreParamCheck);
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_ZOMBIE_ONLY_LOG, zombieOnlyLog );
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_FOREGROUND, dataForeground);
		
		//写入TCP端口
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_TCP_PORT, StructResourceConfig.transformArray(vecTCPPort, 2));
		
		//写入UDP端口
		out.writeAttribute(RES_STRUCT_PROCESS_DATA_UDP_PORT, StructResourceConfig.transformArray(vecUDPPort, 2));
		
		//写入进程节点
		for(int i=0; i<processCount ; i++) {
			ConfigFileStreamFactory.writeConfigFileObject(out, "ProcessInfo", vecProcessInfoList.get(i));
		}
	}

	public List<StructNetAgentInfo> getNetAgentInfoList() {
		return netAgentInfoList;
	}

	/**
	 * The caller's list is kept as given; there is no count to update for it.
	 */
	public void setNetAgentInfoList(List<StructNetAgentInfo> netAgentInfoList) {
		this.netAgentInfoList = netAgentInfoList;
	}
}
