/*
 * Holds log file settings exchanged over a socket: four shorts, three ints, then the main and
 * verify path strings. Path lengths are in bytes at two per character, as the path setters compute
 * them; read_object halves them to get character counts, and write_object skips a string whose
 * length is 0.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_log_file_param implements SocketSerializable
{
    short logfilePathLen;
    short verifyLogfilePathLen;
    short setBitMap;
    short logfileAppend;
    int logfileMaxSize;
    int logMode = 0;
    int verifyLogfileMaxSize;
    String logfilePath;
    String verifyLogfilePath;
    
    public struct_log_file_param()
    {
    	// Compound assignment narrows back to short: 0 | 0xFF gives 255, then 255 | 0xFF00 gives
    	// 0xFFFF, stored as -1, so every bit is set.
    	setBitMap |= 0xFF;
    	setBitMap |= 0xFF00;
    }
    
    public int sizeof(PRCCSocket sock)
    {
    	// 20 covers the fixed part: four shorts (8 bytes) and three ints (12 bytes).
    	return 20 + PRCCSocket.getIOWCStringOutputSize(logfilePath, true) +
    			PRCCSocket.getIOWCStringOutputSize(verifyLogfilePath, true);
    	
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
    {
    	out.writeShort(logfilePathLen);
    	out.writeShort(verifyLogfilePathLen);
    	out.writeShort(setBitMap);
    	out.writeShort(logfileAppend);
    	out.writeInt(logfileMaxSize);
    	out.writeInt(logMode);
    	out.writeInt(verifyLogfileMaxSize);
    	if(logfilePathLen != 0)
    	{
    	  out.writeUTFString(logfilePath);
    	}
    	if(verifyLogfilePathLen != 0)
    	{
    	  out.writeUTFString(verifyLogfilePath);
    	}
    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
    {
      logfilePathLen = in.readShort();
      verifyLogfilePathLen = in.readShort();
      setBitMap = in.readShort();
      logfileAppend = in.readShort();
      logfileMaxSize = in.readInt();
      logMode = in.readInt();
      verifyLogfileMaxSize = in.readInt();
      // Example: a 10-character path set through setLogFilePath has length 20, so 10 characters
      // are read back.
      logfilePath = in.readUTFString((short)(logfilePathLen / 2));
      verifyLogfilePath = in.readUTFString((short)(verifyLogfilePathLen / 2));
    }
    
    public String getLogFilePath()
    {
    	return logfilePath; 
    }
    
    public void setLogFilePath(String path)
    {
    	if(path != null){
    		logfilePath = path;
    		// Two bytes per char; a path of 16384 characters or more wraps the short cast to a
    		// negative length.
    		logfilePathLen = (short) (path.length() * 2); 
    	}
    }
    
    public String getVerifyLogfilePath()
    {
    	return verifyLogfilePath;
    }
    
    public void setVerifyLogfilePah(String path)
    {
    	if(path != null){
    		verifyLogfilePath = path;
    		verifyLogfilePathLen = (short) (path.length() * 2); 
    	}
    }
    
    public void setWriteDebugLog()
    {
    	// Only the value 1 counts as debug mode in isWriteDebugLog; apart from read_object,
    	// nothing sets it back.
    	logMode = 1;
    }
    
    public boolean isWriteDebugLog()
    {
    	return logMode == 1; 
    }
    
    public boolean isAppend()
    {
    	// Inverted encoding: 0 means append and 1 means no append, mirrored by setAppend.
    	return logfileAppend == 0;
    }

    public void setAppend(boolean status)
    {
    	if(status)
    	{
    		logfileAppend = 0;
    	}
    	else
    	{
    		logfileAppend = 1;
    	}
    }
    
    public int getLogfileMaxSize()
    {
    	return logfileMaxSize;
    }
    
    public void setLogfileMaxSize(int size)
    {
    	logfileMaxSize = size;
    }
    
    public int getverifyLogfileMaxSize()
    {
    	return verifyLogfileMaxSize;
    }
    
    public void setverifyLogfileMaxSize(int size)
    {
    	verifyLogfileMaxSize = size;
    }
    
    public void setLogfilePathLen(short len)
    {
    	logfilePathLen = len;
    }
    
    public short getLogfilePathLen()
    {
    	return logfilePathLen;
    }
    
    public void setVerifyLogfilePathLen(short len)
    {
    	verifyLogfilePathLen = len;
    }
    
    public short getVerifyLogfilePathLen()
    {
    	return verifyLogfilePathLen;
    }
}
