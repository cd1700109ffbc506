/*
 * Decodes a page of log view results: a six-int header, then logCount records appended to
 * logMsgVec.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_log_view_record implements SocketSerializable
{
    public int logViewId;
    public int logCount;
    public int pageCount;
    public int where;
    public int logMsgLen;
    public int reserved = 0;
    Vector< struct_a_log_msg> logMsgVec = new Vector<struct_a_log_msg>(0, 1);
    
    public int getCurrentPage()
    {
    	return where;
    }

    public int getLogViewID()
    {   	
    	return logViewId;
    }
    
    /**
     * Returns a new Vector holding the same record objects, so callers can change the list without
     * touching logMsgVec.
     */
    public Vector<struct_a_log_msg>  getLogs()
    {
    	return new Vector<struct_a_log_msg>(logMsgVec);
    }
    
    public int  getPageCount()
    {
    	return pageCount;
    }
    
	public int sizeof(PRCCSocket sock)
	{
		// Six header ints make 24 bytes, plus each record's own size.
		int size = 3 * 4 + 4 + 4 + 4;
		// Loops to logCount, so logMsgVec must already hold that many records or elementAt throws.
		for(int i=0;i<logCount;i++)
		{
			size += logMsgVec.elementAt(i).sizeof(sock);
		}
		return size;
	}

	public byte[] getLogMsg()
	{
		return null;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{

		
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception
	{
		logViewId = in.readInt();
		logCount = in.readInt();
		pageCount = in.readInt();
		where = in.readInt();
		logMsgLen = in.readInt();
		// reserved field, then the log records
		in.readInt();
		// Records are appended rather than replaced, so a second read_object on the same object
		// accumulates entries.
		for(int i = 0;i < logCount;i++)
		{
			struct_a_log_msg log = new struct_a_log_msg();
			log.read_object(sock, in, tag);
			logMsgVec.addElement(log);
		}
	}

	

}
