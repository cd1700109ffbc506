/*
 * Request body for deleting an HA group: a GUID followed by a string flag. Both serialisation
 * methods delegate to the two members in that order, and sizeof is the sum of their sizes.
 * read_object fills the existing members in place, so both must be non-null before it is called.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 删除HA需要发送的结构
 *
 */
public class StructDelHAGroup implements SocketSerializable 
{
	public StructRsbGUID guid = null;
	StructAnsiString	bNeedStopJob = null;	// 是否需要等待作业停止,禁止作业执行，这样删除组才能成功
	
	public StructDelHAGroup() 
	{
		super();

		guid = new StructRsbGUID();
		bNeedStopJob = new StructAnsiString();
	}
	/**
	 * 如果确定没有作业,那么肯定能成功删除,此时constructor不用传产第二个参数,如果需要确保一定能删除,
	 * 此时需要传产bStop参数,也就是顺利删除，作业停止,也就是禁止组中作业执行的意思
	 * @param guid
	 * @param bStop
	 */
	public StructDelHAGroup(StructRsbGUID guid,boolean bStop)
	{
		super();
		bNeedStopJob = new StructAnsiString();
		// As coded, true sends "0" and false sends "1"; the one-argument constructor passes false
		// and so sends "1".
		if(bStop == true)
		{
			bNeedStopJob.setString("0");		
		}
		else
		{
			bNeedStopJob.setString("1");	
		}
		
		// The GUID object is stored, not copied, so later changes to it show up when this request
		// is written.
		this.guid = guid;
	}
	/**
	 * 如果没有作业，删除组能成功
	 * @param guid
	 */
	public StructDelHAGroup(StructRsbGUID guid)
	{
		this(guid,false);
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		guid.write_object(sock, out, Tag);
		bNeedStopJob.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		guid.read_object(sock, in, Tag);
		bNeedStopJob.read_object(sock, in, Tag);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return guid.sizeof(sock)+bNeedStopJob.sizeof(sock);
	}
}
