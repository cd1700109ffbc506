/*
 * Groups every resource part of one application service job (base, global, upgrade, IP, agent,
 * dataset or volume, Windows-only parts, disks, process resources, schedule, auto switch-back)
 * into one object that is sent over and read from a PRCCSocket. Which parts go on the wire depends
 * on the RoseConst feature flags, the socket's OS type and, for dataset versus volume, the base
 * part. So sizeof, write_object and read_object must all pick the same parts, and the last two
 * must use the same order. The class also packs DNS redirect and server DNS addresses into spare
 * text fields of the agent part, and copies itself by writing to bytes and reading them back.
 */
package struct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

import struct.autoswitch.StructJobAutoSwitch;
import struct.scheduletask.struct_job_schedule;

import sys.RoseConst;

public class 	struct_app_service_object implements SocketSerializable{//程序服务对象节点结构

	/**
	 * Always written and read first, because its isDataset() result decides whether dataset or
	 * volume follows on the wire.
	 */
	private StructResBase				base;
	private StructResGlobal				global=null;
	/**
	 * Stays null unless isSupportJobUpgrade is on; a null upgrade is left out of size, write, read
	 * and equals.
	 */
	private StructUpgrade				upgrade=null;
	private StructResIp                 ip;
	private StructResAgent              agent;
	private StructResDataset			dataset;//数据库资源
	private struct_res_volume			volume =new struct_res_volume();
	private StructResAlias				alias =new StructResAlias();
	private StructResFileShare			fileshare=new StructResFileShare();
	private StructResNTService			ntservice=new StructResNTService();
	private struct_res_disk				disk=new struct_res_disk();
	private StructResArbitral           arbitral = new StructResArbitral();
	private StructProcRes				procRes=new StructProcRes();
	private struct_job_schedule	        jobSchedule=new struct_job_schedule();
	private StructJobAutoSwitch         jobAutoSwitch=new StructJobAutoSwitch();

	public 	struct_app_service_object(){
		base=new StructResBase();
		// Upgrade is built only when the feature is on, so two peers with different flags would
		// disagree on the stream layout.
		if(RoseConst.isSupportJobUpgrade){
			upgrade=new StructUpgrade();
		}
		global=new StructResGlobal();
		ip=new StructResIp();
		agent=new StructResAgent();
		dataset=new StructResDataset();
		alias=new StructResAlias();
		fileshare=new StructResFileShare();
		ntservice=new StructResNTService();
		
	}
	public StructResGlobal 	getGlobal(){
		return global;
	}
	@Override
	public int sizeof(PRCCSocket sock) {
		int size;
		size=
			     base.sizeof( sock )+
			     ip.sizeof( sock ) +
			     this.agent.sizeof(sock);
		
		if(RoseConst.isSupportGlobalModule)
			size+=global.sizeof( sock );
		
		if(null!=upgrade)
			size+=upgrade.sizeof(sock);
		
		if(this.base.isDataset()){
			size=
				size+
			     this.dataset.sizeof(sock);
		}else{
			size=
				size+
			     this.volume.sizeof(sock);			 
		}
			     
		
		// OS type 0 is the platform that the inline comments call Windows; on any other type the
		// three parts add no bytes.
		if( sock.get_os_type() == 0){
			size=
				size+
			     this.alias.sizeof(sock)+//alias是win平台独有的
			     this.fileshare.sizeof(sock)+//fileshare是win平台独有的
			     this.ntservice.sizeof(sock);//ntservice是win平台独有的
			     
		}	
		if(RoseConst.isSupportShareDisk){
			size=size+this.disk.sizeof( sock );
		}
		if(RoseConst.isSupportArbitralDisk){
			size+=this.arbitral.sizeof( sock );
		}	
		// Process resources count only when the flag is on and the OS type is 0, the same test
		// that write_object and read_object use.
		if(RoseConst.isSupportProcRes && 0==sock.get_os_type()){
			size+=this.procRes.sizeof( sock );
		}
		if(RoseConst.SUPPORT_JOB_SCHEDULE)
			size+=jobSchedule.sizeof( sock );
		if(RoseConst.isSupportAutoSwitchBack)
			size+=jobAutoSwitch.sizeof( sock );
		return size;
	}
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out,	Object tag) throws Exception {
		
		this.base.write_object(sock, out, tag);
		
		if(RoseConst.isSupportGlobalModule)
			this.global.write_object(sock, out, tag);
		
		if(null!=upgrade)
			this.upgrade.write_object( sock, out, tag);
		
		ip.write_object(sock,out,tag);
		
		this.agent.write_object(sock, out, tag);
		
		if(this.base.isDataset()){
			this.dataset.write_object(sock, out, tag);
		}else{
			this.volume.write_object(sock, out, tag);
		}
		
	if( sock.get_os_type() == 0 )
		{
			this.alias.write_object(sock, out, tag);//alias是win平台独有的
			this.fileshare.write_object(sock, out, tag);//fileshare是win平台独有的
			this.ntservice.write_object(sock, out, tag);//ntservice是win平台独有的
			
		}
		
		if(RoseConst.isSupportShareDisk){
			this.disk.write_object( sock, out, tag );
		}

		if(RoseConst.isSupportArbitralDisk){
			this.arbitral.write_object( sock, out, tag );
		}
		if(RoseConst.isSupportProcRes && 0==sock.get_os_type() ){
			this.procRes.write_object( sock, out, tag );
		}
		if(RoseConst.SUPPORT_JOB_SCHEDULE)
			this.jobSchedule.write_object(sock,out,tag);
		if(RoseConst.isSupportAutoSwitchBack)
			this.jobAutoSwitch.write_object(sock,out,tag);
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception {

		// The base must come first because the dataset-or-volume branch below reads its
		// isDataset() flag, which is only known once the base has been decoded.
		this.base.read_object(sock, in, tag);
		
		if(RoseConst.isSupportGlobalModule)
			this.global.read_object(sock, in, tag);
		
		if(null!=upgrade)
			this.upgrade.read_object(sock, in, tag);
		
		ip.read_object(sock, in, tag);
		
		this.agent.read_object(sock, in, tag);
		
		if(this.base.isDataset()){
			this.dataset.read_object(sock, in, tag);
		}else{
			this.volume.read_object(sock, in, tag);
		}
			
	 if( sock.get_os_type() == 0 )
		{
			this.alias.read_object(sock, in, tag);//alias是win平台独有的
			this.fileshare.read_object(sock, in, tag);//fileshare是win平台独有的
			this.ntservice.read_object(sock, in, tag);//ntservice是win平台独有的	
		}
			if(RoseConst.isSupportShareDisk){
				this.disk.read_object(sock, in, tag);
			}
			if(RoseConst.isSupportArbitralDisk) this.arbitral.read_object(sock, in, tag);
			if(RoseConst.isSupportProcRes && 0==sock.get_os_type() ) this.procRes.read_object(sock, in, tag);
			if(RoseConst.SUPPORT_JOB_SCHEDULE)
				this.jobSchedule.read_object(sock, in, tag);
			if(RoseConst.isSupportAutoSwitchBack){
				// A fresh auto-switch object replaces the old one before reading, so nothing from
				// an earlier state survives; the other parts are read into their existing
				// instances.
				this.jobAutoSwitch=new StructJobAutoSwitch();
				this.jobAutoSwitch.read_object(sock, in, tag);
				
			}
	}
	
	/**
	 * The first two addresses go into the agent's user field and the rest into its install field,
	 * with ';' added before odd indexes. For example, [a, b, c, d] gives "a;b" and "c;d". A null
	 * or empty vector stores two empty strings.
	 */
	public void setDnsRedirectoryString( Vector<String> ipVec )
	{
		String foreIPStr="";
		String backIPStr="";		

		if( ipVec!=null && ipVec.size()>0)
		{
			for(int i=0; i<ipVec.size(); i++)
			{
			 	String ip=ipVec.elementAt(i);
			 	if(i<2)
			 	{
			 		if(i%2!=0)
			 			foreIPStr+=";";

			 		foreIPStr+=ip;
			 	}
			 	else
			 	{
			 		if(i%2!=0)
			 			backIPStr+=";";
			 			
			 		backIPStr+=ip;
			 	}
			}
		}

		this.agent.setUser(foreIPStr);
		this.agent.setInstall(backIPStr);

	}
	/**
	 * Reverses setDnsRedirectoryString by splitting the agent's user field and then its install
	 * field on ';'. Empty pieces are dropped, so "a;;b" yields [a, b], and null or empty fields
	 * add nothing.
	 */
	public Vector<String> getDnsRedirectoryIPVec()
	{
		Vector<String> vec=new Vector<String>(4,1);
		String foreIPStr=this.agent.getUser();
		String backIPStr=this.agent.getInstall();


		if(foreIPStr!=null && !foreIPStr.equals(""))
			while( ! foreIPStr.equals("") )
			{
				int index=foreIPStr.indexOf(";");
				String ip;

				if(index!=-1)
				{
					ip = foreIPStr.substring(0,index);
					foreIPStr = foreIPStr.substring(index+1);	
				}
				else
				{
					ip = foreIPStr;
					foreIPStr = "";	
				}
				// Skipping here stops consecutive or trailing separators from adding empty
				// entries.
				if(ip.equals(""))
					continue;

				vec.add( ip );
			}	


		if(backIPStr!=null && !backIPStr.equals(""))
			while( !backIPStr.equals("") )
			{
				int index=backIPStr.indexOf(";");
				String ip;
				if(index!=-1)
				{
					ip=backIPStr.substring(0,index);
					backIPStr=backIPStr.substring(index+1);					
				}
				else
				{
					ip=backIPStr;
					backIPStr="";					
				}

				if(ip.equals(""))
					continue;

				vec.add( ip );
			}	

		return vec;

	}

	/**
	 * Stores both addresses as one space-separated pair in the agent's SID field; if either
	 * address is null the whole pair becomes null.
	 */
	public void setServerDns(String server1_ip,String server2_ip)
	{
		String dnsPair;
		if(server1_ip!=null && server2_ip!=null)
			dnsPair=server1_ip+" "+server2_ip;
		else
			dnsPair=null;
		this.agent.setSID(dnsPair);
	}

	/**
	 * Returns the text before the first space of the trimmed SID pair, or the whole trimmed value
	 * if there is no space. For example, "a b" gives "a". A null or blank SID gives "".
	 */
	public String getServer1DnsIP()//返回，如"192.168.88.3"
	{
		String dns=this.agent.getSID();
		if(dns==null)
			return "";

		dns=dns.trim();
		if(dns.length()<=0)
			return "";

		int index=dns.indexOf(" ");
		if(index==-1)
			return dns;
		else
			return dns.substring(0,index);	
	}

	/**
	 * Returns everything after the first space of the trimmed SID pair, so "a b" gives "b". It
	 * returns "" when the SID is null, blank or has no space.
	 */
	public String getServer2DnsIP()//返回，如"192.168.88.3"
	{
		String dns=this.agent.getSID();
		if(dns==null)
			return "";

		dns=dns.trim();
		if(dns.length()<=0)
			return "";

		int index=dns.indexOf(" ");
		if(index==-1)
			return "";
		else
			return dns.substring(index+1);

	}
	public StructRsbGUID getJobGroupOwner(){
		return this.base.getGuid();
	}	
	public	StructResBase	getBase(){
		return this.base;
	}
	public	void 			setBase(StructResBase base){
		this.base=base;
	}
	
	public	StructUpgrade	getUpgrade(){
		return this.upgrade;
	}
	
	public	void 			setUpgrade(StructUpgrade upgrade){
		this.upgrade=upgrade;
	}
	public void setDataset(StructResDataset dataset) {
		this.dataset = dataset;
	}
	
	public	StructResIp		getIp(){
		return this.ip;		
	}

	public	void 			setResIp(StructResIp resIp){
		this.ip=resIp;
	}
	
	public	StructResAgent		getAgent(){
		return this.agent;
	}
	
	public	void 			setAgent(StructResAgent agent){
		this.agent=agent;
	}
	public	StructResDataset		getDataset(){
		return this.dataset;		
	}
	public	StructResAlias		getAlias(){
		return this.alias;	
	}
	public	StructResFileShare	getFileShare(){
		return this.fileshare;		
	}
	public	StructResNTService	getNTService(){
		return this.ntservice;		
	}
	public void setNtservice(StructResNTService ntservice) {
		this.ntservice = ntservice;
	}
	public void setGlobal(StructResGlobal global) {
		this.global = global;
	}
	
	public struct_res_disk getDiskRes(){
		return disk;
	}
	public StructResArbitral getArbitral(){
		return arbitral;
	}
	public void setArbitral( StructResArbitral arbitral){
		this.arbitral=arbitral;
	}
	
	public String 	getUsedConnName(){
		return dataset.getUsedConnName();
	}
	
	/**
	 * A null base yields false instead of throwing, so a partly built job never matches a name.
	 */
	public boolean isThis( String name ){
		if( base==null)
			return false;

		return base.isThis( name );
	}

	public boolean isEquals( struct_app_service_object job ){
		return base.isEquals( job.getBase() );
	}	

	public String getName(){
		return base.getName();
	}

	public boolean isUseConn(){
		if(dataset==null)
			return false;

		return dataset.UseConn();
	}

	/**
	 * Returns true only when the dataset uses connections at all and the named connection is one
	 * of them.
	 */
	public boolean isUsedConn( String conn_name )
	{

		if( dataset.UseConn() )
			return dataset.isUsedConn( conn_name );
		else
			return false;

	}	
	public boolean UsedConn(){
		return dataset.UseConn();
	}
	
	public	struct_res_volume	getVolume(){
		return volume;
	}
	public StructProcRes getProcRes() {
		return procRes;
	}
	public void setProcRes(StructProcRes procRes) {
		this.procRes = procRes;
	}

	@Override
	public boolean equals(Object obj) {
		if(this==obj)return true;
		if(obj instanceof struct_app_service_object){
			struct_app_service_object job=(struct_app_service_object)obj;
			if(!base.equals(job.getBase()))
				return false;	
			if(null!=upgrade && !upgrade.isEqual(job.getUpgrade()))
				return false;
			
			boolean same= ip.equals( job.ip) &&
						agent.equals(job.agent);			
			if( this.base.isDataset())
				same=same&&dataset.equals(job.dataset);
			else
				same=same&&volume.equals(job.volume);
			same=same&&
						alias.equals(job.alias)&&			
						fileshare.equals(job.fileshare)&& 
						ntservice.equals(job.ntservice);
						
						if(RoseConst.isSupportShareDisk)
							same=same&&disk.equals(job.disk);
						if(RoseConst.isSupportArbitralDisk)
							same=same&&arbitral.equals( job.arbitral );
						if(RoseConst.isSupportProcRes)
							same=same&&procRes.equals( job.procRes );		
						if(RoseConst.SUPPORT_JOB_SCHEDULE)
							same=same&&jobSchedule.equals(job.getJobSchedule());	
						if(RoseConst.SUPPORT_JOB_SCHEDULE)
							same=same&&jobAutoSwitch.equals(job.getJobAutoSwitch());
														
			return same;
		}
		return false;
	}
	/**
	 * Copies the job by writing it to an in-memory byte stream and reading that into a new object,
	 * so only the parts the socket's OS type and the flags put on the wire are copied. Other parts
	 * keep the new object's defaults. Exceptions are printed and the new object is returned
	 * anyway.
	 */
	public struct_app_service_object clone(PRCCSocket sock){
		ByteArrayOutputStream outPut=null;
		outPut=new ByteArrayOutputStream();
		SocketOutput out=new SocketOutput(outPut);
		try{
			this.write_object(sock,out, null);
			out.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		ByteArrayInputStream inPut=new ByteArrayInputStream(outPut.toByteArray());
		SocketInput in = new SocketInput(inPut);
		struct_app_service_object result=new struct_app_service_object();
		try {
			result.read_object(sock, in, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	public String getFirstValidNicName(IOServer ioSrv){
		if(null==ioSrv){
			throw new IllegalArgumentException("ioSrv is null");
		}
		// The NIC choice depends on whether the given server treats this job's base GUID as a big
		// server; a null server is rejected up front.
		return ip.getFirstValidNicName(ioSrv.isBigServer(this.base.getGuid()));
	}
	public struct_job_schedule getJobSchedule() {
		return jobSchedule;
	}
	public void setJobSchedule(struct_job_schedule jobSchedule) {
		this.jobSchedule = jobSchedule;
	}
	public void setJobAutoSwitch(StructJobAutoSwitch jobSwitch){
		this.jobAutoSwitch=jobSwitch;
	}
	public StructJobAutoSwitch getJobAutoSwitch(){
		return this.jobAutoSwitch;
	}
}
