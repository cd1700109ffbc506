/*
 * Serializes a two-server cluster configuration to a line-based text format and parses it back:
 * both hosts' NICs and IPs, heartbeat paths, jobs and, when enabled, arbitral disk groups.
 * writeFile emits a version line, an OS-type line, then sections, each opened and closed by the
 * same bracketed marker line, and hands each section to a private writer. readFile checks the two
 * header lines, then dispatches on each marker to a matching private reader. That reader consumes
 * lines up to the closing marker and returns how many it read. Both host servers must be set
 * before writing, and parsed hosts land in sysInfo1 and sysInfo2.
 */
package wizard.backuprestore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import server.ClusterHostServer;

import struct.StructDiskBaseData;
import struct.StructGroupDisk;
import struct.StructIpAddr;
import struct.StructNetworkNic;
import struct.StructPathBase;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructPathTcpSocket;
import struct.StructServerSocket;
import struct.StructSysInfo;
import struct.StructSysNic;

import sys.RoseConst;

import util.RoseTools;

public class GroupConfigManager {
	
	/**
	 * Keys ending in '=' carry their value after the key; keys starting with '[' are section
	 * markers, written once to open and once to close a section.
	 */
	private static final String KEY_BACKUP_VERSION = "BackupConfVersion=";
	private static final String KEY_OS_TYPE = "OsType=";
	public static final String KEY_SESION_SERVER = "[Server]";
	public static final String KEY_SESION_PATH = "[Path]";
	public static final String KEY_SESION_JOB = "[Job]";
	public static final String KEY_SESION_ARBITRAL = "[Arbitral]";

	private static final  String KEY_SERVER_HOST_ID = "HostId=";
	private static final  String KEY_SERVER_NAME = "ServerName=";
	private static final  String KEY_SERVER_NIC_CNT = "NICCount=";
	private static final String KEY_SERVER_NIC = "[NIC]";
	private static final String KEY_SERVER_NIC_NAME = "NICName=";
	private static final String KEY_SERVER_SESION_IP = "[Ip]";
	private static final String KEY_SERVER_IP_ADDR = "IpAddr=";
	private static final String KEY_SERVER_IP_MASK = "mask=";

	private static final String KEY_PATH_TYPE = "PathType=";
	private static final String VALUE_PATH_TYPE_SOCK = "Sock";
	private static final String VALUE_PATH_TYPE_SERIAL = "Serial";
	private static final String KEY_PATH_PRIORITY = "Priority=";
	private static final String KEY_PATH_INTERVAL = "Interval=";
	private static final String KEY_PATH_MAX_MISS = "MaxMiss=";
	private static final String KEY_PATH_NAME = "Name=";
	private static final String KEY_PATH_SESION_IP_SERVER = "[PathIpServer]";
	private static final String KEY_PATH_IP_ADDR = "IpAddr=";
	private static final String KEY_PATH_IP_PORT = "IpPort=";
	private static final String KEY_PATH_COM_BANDRATE = "Bandrate=";
	private static final String KEY_PATH_COM_PORT = "Com=";
	
	
	
	/**
	 * Header values: both are written as the first two lines, and readFile overwrites them from
	 * those lines.
	 */
	private int configVersion = 1;
	/**
	 * Replaced by the host server type when setHostServer1 is called; the second host never
	 * changes it.
	 */
	private int osType = 3;
	private ClusterHostServer hostServer1 = null;
	private ClusterHostServer hostServer2 = null;
	private StructSysInfo sysInfo1 = null;
	private StructSysInfo sysInfo2 = null;
	/**
	 * Filled by the setters or by readFile, which only appends, so reading into a manager that
	 * already holds entries adds to them.
	 */
	private Vector<StructPathObject> pathList = new Vector<StructPathObject>() ;
	private Vector<JobStructConfig> jobList = new Vector<JobStructConfig>() ;
	private Vector<StructGroupDisk> arbitralDiskList = new Vector<StructGroupDisk>();
	
	
	public StructSysInfo getSysInfo1() {
		return sysInfo1;
	}
	
	public void setHostServer1(ClusterHostServer server){
		hostServer1 = server;
		osType = server.get_server_type();
	}
	
	public StructSysInfo getSysInfo2() {
		return sysInfo2;
	}

	public void setHostServer2(ClusterHostServer server){
		hostServer2 = server;
	}

	/**
	 * Copies the caller's elements into the vector kept here, so later changes to the passed
	 * vector are not seen.
	 */
	public void setJobList(Vector<JobStructConfig> jobList) {
		this.jobList.clear();
		this.jobList.addAll(jobList);
	}



	/**
	 * Returns a new vector, so callers adding or removing entries do not change the list kept
	 * here.
	 */
	public Vector<JobStructConfig> getJobList() {
		return new Vector<JobStructConfig>(this.jobList);
	}
	
	public int getJobCount() {
		return jobList.size();
	}



	public void setPathList(Vector<StructPathObject> pathList) {
		this.pathList.clear();
		this.pathList.addAll(pathList);

	}



	public Vector<StructPathObject> getPathList() {
		return new Vector<StructPathObject>(this.pathList);
	}
	
	public int getPathCount() {
		return pathList.size();
	}
	/**
	 * Unlike the path and job lists, this returns and stores the vector itself, so caller and
	 * manager share one list.
	 */
	public Vector<StructGroupDisk> getArbitralDiskList() {
		return arbitralDiskList;
	}

	public void setArbitralDiskList(Vector<StructGroupDisk> arbitralDiskList) {
		this.arbitralDiskList = arbitralDiskList;
	}

	/**
	 * Trims the line and indents it with one tab per level; every reader trims lines before
	 * matching, so the tabs only aid reading.
	 */
	private void writeLine(int level, BufferedWriter out, String line) throws IOException{
		for (int i = 0; i < level; i++){
			out.write("\t");
		}
		out.write(line.trim());
		out.newLine();
	}
	
	/**
	 * Requires both host servers to be set, since writeServer dereferences them. Each path, job
	 * and arbitral entry gets its own pair of markers, so three paths give three [Path] sections.
	 */
	public void writeFile(BufferedWriter out) throws IOException{ 
		writeLine(0, out, KEY_BACKUP_VERSION + configVersion);
		writeLine(0, out, KEY_OS_TYPE + osType);

		writeLine(0, out, KEY_SESION_SERVER);
		writeServer(out,hostServer1);
		writeLine(0, out, KEY_SESION_SERVER);
		
		writeLine(0, out, KEY_SESION_SERVER);
		writeServer(out,hostServer2);
		writeLine(0, out, KEY_SESION_SERVER);
		for (int i = 0; i < pathList.size(); i++){
			StructPathObject path = pathList.get(i);
			writeLine(0, out, KEY_SESION_PATH);
			writePath(out, path);
			writeLine(0, out, KEY_SESION_PATH);
		}
		
		for (int i = 0; i < jobList.size(); i++){
			JobStructConfig item = jobList.get(i);
			writeLine(0, out, KEY_SESION_JOB);
			item.writeFile(osType);
			writeLine(0, out, KEY_SESION_JOB);
		}
		// Arbitral sections are written, and read, only when the arbitral disk flag is on, so a
		// file written with it off holds none.
		if(RoseConst.isSupportArbitralDisk){
			for (int i = 0; i < arbitralDiskList.size(); i++){
				writeLine(0, out, KEY_SESION_ARBITRAL);
				writeArbitral(out, arbitralDiskList.get(i));
				writeLine(0, out, KEY_SESION_ARBITRAL);
			}
		}
		
		
		out.flush();
	}
	
	
	/**
	 * Returns the number of lines consumed, counting the two header lines and every line the
	 * section readers read. Throws IOException when either header line is missing or has the wrong
	 * key; a non-numeric value there throws NumberFormatException.
	 */
	public int readFile(BufferedReader in) throws IOException {
		String trueText = Boolean.valueOf(true).toString();

		if(System.getProperty(trueText)==null)
			System.setProperty(trueText, trueText);

		trueText = Boolean.valueOf(true).toString();
		if(System.getProperty(trueText)==null)
			System.setProperty(trueText, trueText);



		String line = "";
		int line_num = 0;
		line = in.readLine();
		if(line != null && line.startsWith(KEY_BACKUP_VERSION)){
			configVersion = Integer.parseInt(line.substring(KEY_BACKUP_VERSION.length()).trim());
			line_num++;
		}
		else{
			throw new IOException("Version format faild");
		}

		line = in.readLine();
		if(line != null && line.startsWith(KEY_OS_TYPE)){
			
			osType = Integer.parseInt(line.substring(KEY_OS_TYPE.length()).trim());
			line_num++;
		}
		else{
			throw new IOException("OS type format faild");
		}

		// Lines matching no marker are skipped. Each marker hands the reader to a section parser
		// that stops after the closing marker, so this loop resumes at the next section.
		while((line = in.readLine())!=null){
			line_num++;
			line = line.trim();
			if(line.startsWith(KEY_SESION_SERVER)){
				// The first [Server] section fills sysInfo1 and the second fills sysInfo2; any
				// later one is not parsed by readServer, and its lines pass through this loop
				// unmatched.
				if(sysInfo1 == null){
					sysInfo1 = new StructSysInfo();
					line_num += readServer(in, sysInfo1);
				}
				else if(sysInfo2 == null){
					sysInfo2 = new StructSysInfo();
					line_num += readServer(in, sysInfo2);
				}
			}
			else if(line.startsWith(KEY_SESION_PATH) ){
				StructPathObject path = new StructPathObject();
				line_num += readPath(in,path);
				pathList.add(path);
			}
			else if(line.startsWith(KEY_SESION_JOB)){
				// The job reads its own lines from the shared reader, so it has to consume through
				// its closing [Job] marker for this loop to stay in step.
				JobStructConfig item = new JobStructConfig(in);
				line_num += item.readFile(osType);
				jobList.add(item);
			}
			else if(line.startsWith(KEY_SESION_ARBITRAL) && RoseConst.isSupportArbitralDisk){
				StructGroupDisk groupDisk = new StructGroupDisk();
				line_num += readAribitral(in, groupDisk);
				// Group ids follow file order: the first arbitral section gets 1, the second gets
				// 2.
				groupDisk.setGroupId(arbitralDiskList.size() + 1);
				arbitralDiskList.add(groupDisk);
			}
		}
		return line_num;
	}
	
	/**
	 * Writes one [NIC] block per counted NIC, taking card i from getNetworkIpList. NICName is the
	 * inner name of the HA NIC whose alias equals that card's name, so a card with no matching HA
	 * NIC gets no NICName line.
	 */
	private void writeServer(BufferedWriter out,ClusterHostServer hostServer) throws IOException{
		StructSysInfo hostServerSysInfo = hostServer.get_sys_info();
		writeLine(1, out, KEY_SERVER_HOST_ID + hostServerSysInfo.getHostId());
		writeLine(1, out, KEY_SERVER_NAME + hostServerSysInfo.getServerName());
		writeLine(1, out, KEY_SERVER_NIC_CNT + hostServerSysInfo.getNicCount());

		Vector<StructSysNic> nic = hostServer.getHANicList();
		for (int i = 0; i < hostServerSysInfo.getNicCount(); i++) {
			writeLine(1, out, KEY_SERVER_NIC);
			for(int j = 0;j < nic.size();j++)
			{
				if(nic.get(j).getAliasName().equals(hostServerSysInfo.getNetworkIpList()[i].getNetworkCardName()))
				{
					writeLine(2, out, KEY_SERVER_NIC_NAME + nic.get(j).getInnerName());
				}
			}
			for (int t = 0; t < hostServerSysInfo.getNetworkIpList()[i].getIpList().length; t++) {
				// Address slots with a zero mask are left out of the file.
				if (hostServerSysInfo.getNetworkIpList()[i].getMaskList()[t] != 0) {
					writeLine(2, out, KEY_SERVER_SESION_IP);
					writeLine(3, out, KEY_SERVER_IP_ADDR + hostServerSysInfo.getNetworkIpList()[i].getIpList()[t].getIpString());
					writeLine(3, out, KEY_SERVER_IP_MASK + hostServerSysInfo.getNetworkIpList()[i].getPrefixString(t));
					writeLine(2, out, KEY_SERVER_SESION_IP);
				}
				
			}
			writeLine(1, out, KEY_SERVER_NIC);
		}		
	}
	
	/**
	 * Parses key lines until the closing [Server] marker, using nic and readIp as nesting state:
	 * nic is non-null inside a [NIC] block, readIp inside an [Ip] block, and a second copy of each
	 * marker closes it. A closed [Ip] is stored at index num of the NIC's IP array; a closed [NIC]
	 * gets num as its IP count and is added at position num1.
	 */
	private int readServer(BufferedReader in,StructSysInfo server) throws IOException{
		int line_num = 0;
		String line = "";
		int num=0,num1=0;
		StructIpAddr readIp = null ;
		StructNetworkNic nic = null ;
		while((line = in.readLine())!=null){
			line_num++;
			line = line.trim();
			if(nic != null){
				if(line.startsWith(KEY_SERVER_NIC_NAME) && !line.equals("")){
					nic.setNetworkCardName(line.substring(KEY_SERVER_NIC_NAME.length()));
				}
				if (line.startsWith(KEY_SERVER_NIC)) {
					nic.setIpCount(num);
					server.AddNicToList(nic,num1);
					nic.updateStructIpAddr();
					nic=null;
					num=0;
					num1++;
				}
				if(readIp!=null){
					if(line.startsWith(KEY_SERVER_SESION_IP)){
						nic.getIpList()[num] = readIp;
						readIp = null;
						num++;
						
						
					}else if(line.startsWith(KEY_SERVER_IP_ADDR)){
						String ip = line.substring(KEY_SERVER_IP_ADDR.length());
						if(ip.indexOf(':')==-1)
							readIp.setIPV4Address(RoseTools.strToIpv4(ip.split(" ")[0]));
						else
							readIp.setIPV6Address(RoseTools.stringToIpv6(ip.split(" ")[0]));
					}else if(line.startsWith(KEY_SERVER_IP_MASK)){
						// Relies on IpAddr coming before mask within the block, as writeServer
						// writes them, since the address family picks how the mask is parsed: as a
						// dotted IPv4 mask or as an IPv6 prefix length.
						if(readIp.isIPV4())
							nic.setIPV4Prefix(num, RoseTools.strToIpv4(line.substring(KEY_SERVER_IP_MASK.length())));
						else
							nic.setIPV6Prefix(num, (byte) Integer.parseInt(line.substring(KEY_SERVER_IP_MASK.length())));
					}
					
					
					
					
				}else if(line.startsWith(KEY_SERVER_SESION_IP)){
					readIp = new StructIpAddr();
				}

			}else if(line.startsWith(KEY_SESION_SERVER)){
				break;
			}else if(line.startsWith(KEY_SERVER_HOST_ID)){
				server.SetHostID(line.substring( KEY_SERVER_HOST_ID.length()).trim());
			}else if(line.startsWith(KEY_SERVER_NAME)){
				server.setServerName(line.substring( KEY_SERVER_NAME.length()).trim());
			}else if(line.startsWith(KEY_SERVER_NIC_CNT)){
				int count = Integer.parseInt(line.substring(KEY_SERVER_NIC_CNT.length()).trim());
				server.SetNICCount(count);
			}else if(line.startsWith(KEY_SERVER_NIC)){
				nic = new StructNetworkNic();
			}
		}
		return line_num;
	}
	
	/**
	 * Socket paths list one [PathIpServer] block per server socket; serial paths write Bandrate
	 * and a Com line holding the first two ports, each followed by ';'.
	 */
	private void writePath(BufferedWriter out,StructPathObject path)throws IOException{
		StructPathBase base = path.getBase();
		if(base.IsSocketType()){
			writeLine(1, out, KEY_PATH_TYPE + VALUE_PATH_TYPE_SOCK);
		}else{
			writeLine(1, out, KEY_PATH_TYPE + VALUE_PATH_TYPE_SERIAL);
		}
		writeLine(1, out, KEY_PATH_PRIORITY + base.getPriority());
		writeLine(1, out, KEY_PATH_INTERVAL + base.getInterval());
		writeLine(1, out, KEY_PATH_MAX_MISS + base.getMaxMiss());
		writeLine(1, out, KEY_PATH_NAME + base.getName());
		if(path.IsSocketType()){
			StructPathTcpSocket sock = path.getSocketPath();
			Vector sockServer = sock.getServerSockets();
			for (int i = 0; i < sockServer.size(); i++) {
				StructServerSocket sockPath = (StructServerSocket) sockServer.get(i);
				writeLine(1, out, KEY_PATH_SESION_IP_SERVER);
					writeLine(2, out, KEY_PATH_IP_ADDR + sockPath.getStringIp());
					writeLine(2, out, KEY_PATH_IP_PORT + sockPath.getPort());
				writeLine(1, out, KEY_PATH_SESION_IP_SERVER);
			}
		}else{
			StructPathSerial serial = path.getSerialPath();
			writeLine(1, out,KEY_PATH_COM_BANDRATE + serial.getBandrate());
			// Written directly rather than through writeLine so the ports can be appended on the
			// same line; ports 1 and 2 give 'Com=1;2;'.
			out.write("\t" + KEY_PATH_COM_PORT);
			for (int i = 0; i < 2; i++) {
				out.write(serial.getPorts()[i] + ";");
			}
			out.newLine();
			
		}
		
		
	}
	
	/**
	 * Reads until the closing [Path] marker. isSockPath is true between the two [PathIpServer]
	 * markers, and on the closing one the last IpAddr and IpPort seen are added as a TCP socket.
	 */
	private int readPath(BufferedReader in,StructPathObject path) throws IOException{
		int line_num = 0;
		String line = "";
		String ipStr = "";
		int port = 0;
		boolean isSockPath = false;
		while((line = in.readLine())!=null){
			line_num++;
			line = line.trim();
			if(isSockPath){
				if(line.startsWith(KEY_PATH_SESION_IP_SERVER)){
					path.getSocketPath().addTcpSock(ipStr, port);
					isSockPath = false;
				}else if(line.startsWith(KEY_PATH_IP_ADDR)){
					ipStr = line.substring(KEY_PATH_IP_ADDR.length()).trim();
				}else if(line.startsWith(KEY_PATH_IP_PORT)){
					port = Integer.parseInt(line.substring(KEY_PATH_IP_PORT.length()).trim());
				}
			}else{
				if(line.startsWith(KEY_PATH_TYPE)){
					// Any type value other than 'Sock' makes the path serial.
					if(VALUE_PATH_TYPE_SOCK.equals(line.substring(KEY_PATH_TYPE.length()).trim())){
						path.getBase().setSocket(true);
					}else{
						path.getBase().setSocket(false);
					}
				}else if(line.startsWith(KEY_PATH_PRIORITY)){
					path.getBase().setPriority(Integer.parseInt(line.substring(KEY_PATH_PRIORITY.length()).trim()));
				}else if(line.startsWith(KEY_PATH_INTERVAL)){
					path.getBase().setInterval(Integer.parseInt(line.substring(KEY_PATH_INTERVAL.length()).trim()));
				}else if(line.startsWith(KEY_PATH_MAX_MISS)){
					path.getBase().setMaxMiss(Integer.parseInt(line.substring(KEY_PATH_MAX_MISS.length()).trim()));
				}else if(line.startsWith(KEY_PATH_NAME)){
					path.getBase().setName(line.substring(KEY_PATH_NAME.length()).trim());
				}else if(line.startsWith(KEY_PATH_SESION_IP_SERVER)){
					isSockPath = true;
				}else if(line.startsWith(KEY_PATH_COM_BANDRATE)){
					path.getSerialPath().setBandrate(Integer.parseInt(line.substring(KEY_PATH_COM_BANDRATE.length()).trim()));
				}else if(line.startsWith(KEY_PATH_COM_PORT)){
					String com = line.substring(KEY_PATH_COM_PORT.length()).trim();
					// split drops the trailing empty piece, so 'Com=1;2;' yields ports 1 and 2; at
					// most eight entries are stored.
					String [] comList = com.split(";");
					for(int i = 0; i < 8&&i < comList.length; i++){
						path.getSerialPath().getPorts()[i] = (byte) Integer.parseInt(comList[i]);
					}
				}else if(line.startsWith(KEY_SESION_PATH)){
					break;
				}
			}
		}
		
		return line_num;
	}
	
	
	private static final  String KEY_ARBITRAL_FLAG = "Flag=";
	private static final  String KEY_ARBITRAL_NAME = "Name=";
	private static final  String KEY_SESION_ARBITRAL_BASE_DISK = "[Base Disk]";
	private static final  String KEY_ARBITRAL_DISK_ID = "DiskId=";
	private static final  String KEY_ARBITRAL_DISK_NO = "DiskNO=";
	private static final  String KEY_ARBITRAL_DEVICE_NAME = "DevName=";
	
	/**
	 * Writes the flag, the name and exactly two [Base Disk] blocks from disk data entries 0 and 1,
	 * so the arbitral disk data must hold at least two entries.
	 */
	private void writeArbitral(BufferedWriter out,StructGroupDisk groupDisk) throws IOException{
		writeLine(1, out, KEY_ARBITRAL_FLAG + groupDisk.getRealFlag());
		writeLine(1, out, KEY_ARBITRAL_NAME + groupDisk.getGroupName());
		writeLine(1, out, KEY_SESION_ARBITRAL_BASE_DISK);
			writeLine(2, out, KEY_ARBITRAL_DEVICE_NAME + groupDisk.getArbitral().getDiskData()[0].getDevName());
			writeLine(2, out, KEY_ARBITRAL_DISK_ID + groupDisk.getArbitral().getDiskData()[0].getDiskId());
			writeLine(2, out, KEY_ARBITRAL_DISK_NO + groupDisk.getArbitral().getDiskData()[0].getDiskNo());
		writeLine(1, out, KEY_SESION_ARBITRAL_BASE_DISK);
		writeLine(1, out, KEY_SESION_ARBITRAL_BASE_DISK);
			writeLine(2, out, KEY_ARBITRAL_DEVICE_NAME + groupDisk.getArbitral().getDiskData()[1].getDevName());
			writeLine(2, out, KEY_ARBITRAL_DISK_ID + groupDisk.getArbitral().getDiskData()[1].getDiskId());
			writeLine(2, out, KEY_ARBITRAL_DISK_NO + groupDisk.getArbitral().getDiskData()[1].getDiskNo());
		writeLine(1, out, KEY_SESION_ARBITRAL_BASE_DISK);
	}
	
	/**
	 * Collects [Base Disk] blocks in file order into a two-element array: the first goes to index
	 * 0 and any later one to index 1. The array is then stored on the group's arbitral data even
	 * if fewer blocks were found, leaving null slots.
	 */
	private int readAribitral(BufferedReader in,StructGroupDisk grouDisk) throws IOException{
		int line_num = 0;
		String line = "";
		StructDiskBaseData[] data = new StructDiskBaseData[2];
		while((line = in.readLine())!=null){
			line = line.trim();
			// The value is the text after the first '='; a line without one gives indexOf -1, so
			// the whole trimmed line becomes the value.
			String value = line.substring(line.indexOf("=") + 1).trim();
			line_num++;
			if(line.startsWith(KEY_ARBITRAL_FLAG)){
				grouDisk.setRealFlag(Integer.parseInt(value.trim()));
			}else if(line.startsWith(KEY_ARBITRAL_NAME)){
				grouDisk.setGroupName(value.trim());
			}else if(line.startsWith(KEY_SESION_ARBITRAL_BASE_DISK)){
				StructDiskBaseData baseData = new StructDiskBaseData();
				line_num+= readBaseData(in, baseData);
				
				if(data[0] == null){
					data[0] = baseData;
				}
				else{
					data[1] = baseData;
				}
			}else if(line.startsWith(KEY_SESION_ARBITRAL)){
				break;
			}
		}
		grouDisk.getArbitral().setDiskBaseData(data);
		return line_num;
		
	}
	
	/**
	 * Fills one base disk from key lines until the closing [Base Disk] marker and returns the
	 * lines read.
	 */
	private int readBaseData(BufferedReader in,StructDiskBaseData baseData) throws IOException{
		int line_num = 0;
		String line = "";
		while((line = in.readLine())!=null){
			line = line.trim();
			String value = line.substring(line.indexOf("=") + 1).trim();
			line_num++;
			if(line.startsWith(KEY_ARBITRAL_DISK_ID)){
				// disk id is 16 bytes written as 32 hex digits
				byte[] diskId = new byte[16];
				for(int i = 0; i < 32; i+=2){
					// Each two-digit hex pair becomes one byte; 'ff' parses to 255 and casts to
					// -1. A value shorter than 32 characters makes substring throw.
					diskId[i/2] = (byte) Integer.parseInt(value.substring(i, i+2), 16);
				}
				baseData.setDiskId(diskId);
			}
			if(line.startsWith(KEY_ARBITRAL_DISK_NO)){
				baseData.setDiskNo(Integer.parseInt(value.trim()));
			}
			if(line.startsWith(KEY_ARBITRAL_DEVICE_NAME)){
				baseData.setDevName(value.trim());
			}
			if(line.startsWith(KEY_SESION_ARBITRAL_BASE_DISK)){
				break;
			} 
		}
		return line_num;
	}
	
	
}
