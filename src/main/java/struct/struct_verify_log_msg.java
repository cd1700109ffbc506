/*
 * Receive-only log message: read_object reads two ints and a wide string, and write_object sends
 * nothing. pagecount and reserved are never filled by the read.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public final class struct_verify_log_msg implements SocketSerializable
{
    int        logViewId;
    int        where;
    int        pagecount;
    int        reserved;
    String     logMsg = null;


    public int sizeof(PRCCSocket sock)
    {
        // Counts 8 bytes for the two ints, plus the encoded size of logMsg.
        return 8 + PRCCSocket.getUTFOutPutSize(logMsg, true);
    }
    
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
    {           
    }
    
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
    {
        logViewId = in.readInt();        
        where = in.readInt();       
        logMsg = in.readIOWCString();
    }
    
    public int getLogviewid()
    {
        return logViewId;
    }
    
    public int getWhere()
    {
        return  where;
    }
    
    public String getLogMsg()
    {
        return logMsg;
    }
}
