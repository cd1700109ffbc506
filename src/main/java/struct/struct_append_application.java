/*
 * Describes one appended application: a base part with a name and a flag byte, user-defined
 * settings, an NT service part and process resources. The NT service part is sent only when the
 * socket's OS type is 0, and process resources only when that holds and isSupportProcRes is on.
 * write_object, read_object and sizeof apply these same tests in the same order. The monitoring
 * and start options are kept as bits in the base's flag byte.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;

public class struct_append_application implements SocketSerializable {

	private struct_append_base base;
	private struct_append_userdef userdef;
	private StructResNTService resNtservice;
	private StructProcRes procRes;

	public struct_append_application() {
		base=new struct_append_base();
		userdef=new struct_append_userdef();
		resNtservice=new StructResNTService();
		procRes=new StructProcRes();
	}


	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)	throws Exception {
		base.write_object( sock, out, Tag );
		userdef.write_object( sock, out, Tag );
		if(0==sock.get_os_type()) 
			try{
				resNtservice.write_object( sock, out, Tag );
			}catch(Exception e ){
				throw e;
				
			}		
		// Process resources follow the NT service part and use the same OS type test, so the
		// reader finds them at the same offset.
		if(RoseConst.isSupportProcRes && 0==sock.get_os_type()) procRes.write_object( sock, out, Tag );

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)	throws Exception {
		base.read_object( sock, in, Tag );
		userdef.read_object( sock, in, Tag );
		// Errors while reading ntservice are passed on; if it stopped partway through, the stream
		// position that procRes reads from would be wrong.
		if(0==sock.get_os_type()) 
			try{
				resNtservice.read_object( sock, in, Tag );
			}catch(Exception e ){
				throw e;
				
			}
		if(RoseConst.isSupportProcRes && 0==sock.get_os_type()) procRes.read_object( sock, in, Tag );

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// The conditions match write_object, so the size equals the bytes it actually writes.
		int size= base.sizeof( sock ) +userdef.sizeof( sock );
		if(0==sock.get_os_type()) size+=resNtservice.sizeof( sock );
		if(RoseConst.isSupportProcRes && 0==sock.get_os_type())  size+=procRes.sizeof( sock );
		return size;
	}
		

	public void setAppendName( String name ){
		base.setName( name);
	}
	public String getAppendName(){
		return base.getName();
	}
	/**
	 * Bit 0x01 of the flag byte; clearing it uses the mask 0xFE so that the other bits survive.
	 * For example, flag 0x05 becomes 0x04 when set to false.
	 */
	public void setJustMonitor( boolean justMonitor ){
		byte flag= base.getFlag();
		if( justMonitor)flag|=0x01;
		else
			flag &=0xFE;
		base.setFlag( flag );
	}
	public boolean isJustMonitor(){
		return 0!=(base.getFlag() & 0x01);
	}
	/**
	 * Bit 0x02 of the flag byte. For example, flag 0x05 becomes 0x07 when set to true, and 0x07
	 * goes back to 0x05 through the mask 0xFD.
	 */
	public void setBothStart( boolean isBothStart ){
		byte flag= base.getFlag();
		if( isBothStart)flag|=0x02;
		else
			flag &=0xFD;
		base.setFlag( flag );
	}
	/**
	 * Bit 0x04 of the flag byte, cleared with the mask 0xFB; the other two option bits stay as
	 * they were.
	 */
	public void setDeepMonitor( boolean isDeepMonitor ){
		byte flag= base.getFlag();
		if( isDeepMonitor)flag|=0x04;
		else
			flag &=0xFB;
		base.setFlag( flag );
	}
	public boolean isDeepMonitor(){
		return 0!=(base.getFlag() & 0x04);
	}
	public boolean isBothStart(){
		return 0!=(base.getFlag() & 0x02);
	}	
	/**
	 * @return the base
	 */
	public struct_append_base getBase() {
		return base;
	}


	/**
	 * @return the userdef
	 */
	public struct_append_userdef getUserdef() {
		return userdef;
	}
	
	public StructResNTService getNtService(){
		return resNtservice;
	}
	public void setResNtService(StructResNTService resNtservice){
		this.resNtservice=resNtservice;
	}
	
	public StructProcRes getProcRes(){
		return procRes;
		}
	
	public void setProcRes(StructProcRes procRes) {
		this.procRes = procRes;
	}
	@Override
	public boolean equals(Object obj) {
		if(null==obj)return false;
		struct_append_application app=(struct_append_application)obj;
		if( RoseConst.isSupportProcRes&&!app.getProcRes().equals(procRes))
			return false;
		return base.equals(app.getBase())
			&&userdef.equals( app.getUserdef() )
			&&resNtservice.equals( app.getNtService() );
	}


	
    
}
