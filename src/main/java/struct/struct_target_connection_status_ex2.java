/*
 * Extends the connection status with last verify and last I/O times, read as seconds after the
 * base fields, and formats them as local date-time strings.
 */
package struct;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import network.PRCCSocket;
import network.SocketInput;

import util.RoseTools;

public class struct_target_connection_status_ex2 extends struct_target_connection_status
{
  long lastVerifyTime = 0;
  long lastIoTime = 0;
  
  @Override
  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
      throws Exception
  {
    super.read_object(sock, in, Tag);

    // Both times arrive as 32-bit seconds; the trailing 24 bytes are skipped so the stream ends
    // past this record.
    lastVerifyTime = (long)in.readInt(); 
    lastIoTime = (long)in.readInt();
    
    in.skipBytes(24); 
  }
  
  public long getLastIoTime()
  {
    return lastIoTime;
  }
  
  public long getLastVerifyTime()
  {
    return this.lastVerifyTime;
  }
  
  public String getLastVerifyTimeStr()
  {
    // Zero or negative means no time was recorded. Otherwise seconds become milliseconds, and the
    // last two zone digits get a colon, so +0800 becomes +08:00.
    if (lastVerifyTime <= 0) {
      return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"不适用";
    }
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZ");
    sdf.setTimeZone(TimeZone.getDefault());
    
    String time = sdf.format( lastVerifyTime * 1000 );
    return time.substring(0, time.length() - 2) + ":" + time.substring(time.length() - 2);
  }
  
  public String getLastIOTimeStr()
  {
    if (lastIoTime <= 0) {
      return RoseTools.getLanguageResByKey("TXT_CONN_NA");//"不适用";
    }
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZ");
    sdf.setTimeZone(TimeZone.getDefault());
    
    String time = sdf.format( lastIoTime * 1000 );
    return time.substring(0, time.length() - 2) + ":" + time.substring(time.length() - 2);    
  }
}
