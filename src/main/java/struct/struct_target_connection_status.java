/*
 * Holds one target connection's status, decoded from a SocketInput by read_object in a fixed field
 * order. The socket's protocol version selects either the full layout or a shorter one, read by
 * read_object_v50, that leaves the later counters, bit fields and toBeRecoveredCnnName at their
 * defaults. The getters turn the raw ints into language-resource text, test single bits of
 * markBits and mark2Bits, and match a connection by name, dataset or client id pair. The
 * isRealConn and isWithDbRep flags are never set by decoding and change only through setWithDbRep.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.SysTools;

import util.RoseString;
import util.RoseTools;

public class struct_target_connection_status implements SocketSerializable
{
  /**
   * Values 0 to 5 and 7 to 10 each have their own text in getStatusString; any other status,
   * including TAR_INVALID and 6, gets the absent text.
   */
  public static final int TAR_INVALID = -1;
  public static final int TARGET_IDLE_STATUS = 0;
  public static final int TARGET_VERIFY_STATUS = 1;
  public static final int TARGET_FULL_MIR_STATUS = 2;
  public static final int TARGET_ORPHAN_STATUS = 3;
  public static final int TARGET_REFRESH_STATUS = 4;
  public static final int TARGET_IO_BUSY_STATUS = 5;

  public static final int TAR_PAUSE = 10;
  public static final int TAR_RESUMEING = 7;
  public static final int TAR_STOP = 8;
  public static final int TAR_ERROR = 9;

  int sourceClientId;
  int targetClientId;
  int status;
  int targetLock;
  /**
   * Low and high 32-bit halves of one page-file usage value, joined by getPagefileUsed and
   * getPagefileUsedByte.
   */
  int pagefileUsedLo;
  int pagefileUsedHi;
  int  runTime;
  int  delOrphanTraverseFileCnt;
  int  flag;
  int  markBits;
  int  mark2Bits;
  int  concurrentCnt;
  String hostID;
  String sourceHostName;
  String connectName;
  String sourceDatasetName;
  String hostName;
  String toBeRecoveredCnnName;

  /**
   * Local flags, not read from the wire; a new status counts as a real connection without database
   * replication.
   */
  private boolean isWithDbRep = false;
  private boolean isRealConn = true;

  @Override
  public int sizeof(PRCCSocket sock)
  {
    // A fixed 64 plus the output sizes of the source host, connection, source dataset and host
    // names.
    int size = 64;
    size += PRCCSocket.getIOWCStringOutputSize(sourceHostName, true);
    size += PRCCSocket.getIOWCStringOutputSize(connectName, true);
    size += PRCCSocket.getIOWCStringOutputSize(sourceDatasetName, true);
    size += PRCCSocket.getIOWCStringOutputSize(hostName, true);
    return size;
  }

  @Override
  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
  {
  }

  @Override
  public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
  {
    /*
     * 5.0版本兼容设计
     */
    if (sock.isCommunicationV50() || sock.isCommunicationV51())
    {
      // V50 and V51 peers send the shorter layout; returning here keeps the full-layout reads
      // below from running on it.
      read_object_v50(sock, in, Tag);
      return;
    }

    // Reads follow the sender's field order; each one consumes the next field's bytes, so a
    // dropped or reordered read shifts every field after it.
    sourceClientId = in.readInt();
    targetClientId = in.readInt();
    status = in.readInt();
    targetLock = in.readInt();
    pagefileUsedLo = in.readInt();
    pagefileUsedHi = in.readInt();
    runTime = in.readInt();
    delOrphanTraverseFileCnt = in.readInt();
    flag = in.readInt();
    // markBits and concurrentCnt come out in 0 to 255 and mark2Bits in 0 to 65535.
    markBits = in.readUnsignedByte();
    mark2Bits = in.readUnsignedShort();
    concurrentCnt = in.readUnsignedByte();
    hostID = in.readUTFString(16);
    sourceHostName = in.readIOWCString();
    connectName = in.readIOWCString();
    sourceDatasetName = in.readIOWCString();
    hostName = in.readIOWCString();
    toBeRecoveredCnnName = in.readIOWCString();
  }

  /**
   * 5.0版本的结构兼容中转设计
   */
  private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
  {
    // Matches the full layout through runTime. delOrphanTraverseFileCnt, flag, markBits,
    // mark2Bits, concurrentCnt and toBeRecoveredCnnName are not read and keep their prior values,
    // 0 or null on a new object, so the mark-bit tests and showParallelValue then return false.
    sourceClientId = in.readInt();
    targetClientId = in.readInt();
    status = in.readInt();
    targetLock = in.readInt();
    pagefileUsedLo = in.readInt();
    pagefileUsedHi = in.readInt();
    runTime = in.readInt();
    // 跳过5.0结构中未使用的4字节
    in.skipBytes(4);
    hostID = in.readUTFString(16);
    sourceHostName = in.readIOWCString();
    connectName = in.readIOWCString();
    sourceDatasetName = in.readIOWCString();
    hostName = in.readIOWCString();
  }

  public String getStatusString()
  {
    // Example: status 3 gives the TXT_CONN_OPHANS text and status 6 the TXT_CONN_ABSENT text.
    String name = "";
    switch(status)
    {
    case TARGET_IDLE_STATUS:
      name = RoseTools.getLanguageResByKey("TXT_CONN_IDLE");//"空闲";
      break;
    case TARGET_VERIFY_STATUS:
      name = RoseTools.getLanguageResByKey("TXT_CONN_VERIFY");//"校验";
      break;
    case TARGET_FULL_MIR_STATUS:
      name = RoseTools.getLanguageResByKey("TXT_CONN_FULL_MIRROR");//"全镜像";
      break;
    case TARGET_ORPHAN_STATUS:
      name = RoseTools.getLanguageResByKey("TXT_CONN_OPHANS");//"回收孤果";
      break;
    case TARGET_REFRESH_STATUS:
      name = RoseTools.getLanguageResByKey("TXT_CONN_REFRESH");//"刷新";
      break;
    case TARGET_IO_BUSY_STATUS:
      name = RoseTools.getLanguageResByKey("TXT_CONN_IO_BUSY");//"数据拷贝";
      break;
    case TAR_PAUSE:
      name= RoseTools.getLanguageResByKey("TXT_CONN_PAUSE");//"暂停";
      break;
    case TAR_RESUMEING:
      name= RoseTools.getLanguageResByKey("TXT_CONN_RESUMEING");//"恢复中";
      break;
    case TAR_STOP:
      name= RoseTools.getLanguageResByKey("TXT_CONN_STOP");//"停止";
      break;
    case TAR_ERROR:
      name= RoseTools.getLanguageResByKey("TXT_CONN_ERROR");//"错误";
      break;
    default:
      name = RoseTools.getLanguageResByKey("TXT_CONN_ABSENT");//"不存在";
      break;
    }
    return name;
  }

  public void setConnectName(String connectName) {
    this.connectName = connectName;
  }

  public int getState()
  {
    return status;
  }

  /**
   * 检测当前连接是否暂停状态
   *
   * @return "True" or "False"
   */
  public boolean isTargetPause()
  {
    return (status == TAR_PAUSE);
  }

  public boolean connIsStopOrError()
  {
    return (status == TAR_STOP || status == TAR_ERROR);
  }

  public String getPagefileUsed()
  {
    return SysTools.twoIntToString(pagefileUsedHi, pagefileUsedLo);
  }

  /**
   * 获取页面文件已使用的字节数
   *
   * @return 已使用的字节数
   */
  public long getPagefileUsedByte()
  {
    // The helper is named by its full package, so it is a different class from the imported
    // RoseTools.
    return com.oblenia.util.RoseTools.towIntToLong(pagefileUsedHi, pagefileUsedLo);
  }

  /**
   * 获取目标端已遍历到的文件数目
   *
   * @return 文件数目
   */
  public int getDelOrphanTraverseFileCnt()
  {
    return delOrphanTraverseFileCnt;
  }

  public String getSourceName()
  {
    return sourceHostName;
  }

  public String getConnectionName()
  {
    return connectName;
  }

  public String getSourceDatasetName()
  {
    return sourceDatasetName;
  }

  public String getTargetName()
  {
    return hostName;
  }

  public String getConnctTime()
  {
    // Example: 3725 seconds give 1 hour, 2 minutes, 5 seconds. Zero hours or minutes are left out
    // but seconds always appear, so 3605 shows hours and seconds and 0 shows 0 seconds.
    int hour = runTime / 3600;
    int minute = (runTime % 3600) / 60;
    int second = (runTime % 3600) % 60;

    String str = "";
    if (hour > 0)
      str += Integer.toString(hour) + RoseTools.getLanguageResByKey("TXT_CONN_HOUR");//"小时";
    if (minute > 0)
      str += Integer.toString(minute) + RoseTools.getLanguageResByKey("TXT_CONN_MINUTE");//"分";
    str += Integer.toString(second) + RoseTools.getLanguageResByKey("TXT_CONN_SECOND");//"秒";
    return str;
  }

  /**
   * 检测该目标是否已经改变
   *
   * @return true:已更改，false:未更改
   */
  public boolean isMountpointChanged()
  {
    // Each test masks one bit: with markBits 0x61, isMountpointChanged (0x01), isDataChanged
    // (0x20) and isMountPointLost (0x40) are true and isTransmitPowerOwner (0x10) is false.
    return (markBits & 0x00000001) != 0;
  }

  /**
   * 判断当前挂载点是否暂时无法访问
   *
   * @return "True" or "False"
   */
  public boolean isMountPointLost()
  {
    return (markBits & 0x00000040) != 0;
  }

  /**
   * 判断当前挂载点数据是否发生更改
   */
  public boolean isDataChanged()
  {
    return (markBits & 0x00000020) != 0;
  }

  /**
   * 判断当前目标端是否与其它单据重复，
   *
   * @return true:与其它单据重复，false:不与其它单据重复
   */
  public boolean isMountDuplicate()
  {
    return (mark2Bits & 0x00000004) != 0;
  }

  public boolean isTransmitPowerOwner()
  {
    return (markBits & 0x00000010) != 0;
  }
  
  public String getSourceHostID()
  {
    return hostID;
  }

  public boolean isThis(String srcHostID, String conn_name)
  {
    // conn_name must not be null, and hostID must be set when the names match; the one-argument
    // overload returns false on null instead.
    return conn_name.equals(connectName) && hostID.equals(srcHostID);
  }

  public boolean isThis(String conn_name)
  {
    if( connectName == null || conn_name == null )
      return false;
    
    return conn_name.equals(connectName);
  }

  public boolean IsUsedForSourceDataset(String dataset_name) {
    if( dataset_name == null || sourceDatasetName == null)
      return false;

    // Trims the stored sourceDatasetName in place, so it stays trimmed after this call; names
    // empty after trimming never match.
    sourceDatasetName = sourceDatasetName.trim();
    dataset_name = dataset_name.trim();

    if( dataset_name.equals("") || sourceDatasetName.equals(""))
      return false;

    return dataset_name.equals(sourceDatasetName);
  }

  public int getSourceClientId()
  {
    return sourceClientId;
  }

  public int getTargetClientId()
  {
    return targetClientId;
  }

  public boolean isThis( int src_cnnt_id, int tgt_cnnt_id )
  {
    return sourceClientId == src_cnnt_id && tgt_cnnt_id == targetClientId;
  }

  public boolean isEqual(struct_target_connection_status tgt)
  {
    // markBits, the ids, status, lock, page-file halves, concurrentCnt, runTime and five strings
    // are compared; mark2Bits, flag, delOrphanTraverseFileCnt, toBeRecoveredCnnName and the local
    // flags do not affect the result.
    if ( null == tgt )
      return false;
    if (markBits != tgt.markBits)
      return false;
    if( sourceClientId != tgt.sourceClientId )
      return false;
    if( targetClientId != tgt.targetClientId )
      return false;
    if( status != tgt.status )
      return false;
    if( targetLock != tgt.targetLock )
      return false;
    if( pagefileUsedLo != tgt.pagefileUsedLo )
      return false;
    if( pagefileUsedHi != tgt.pagefileUsedHi )
      return false;
    if( concurrentCnt != tgt.concurrentCnt )
      return false;
    if( runTime != tgt.runTime )
      return false;
    if( !RoseString.isEqual(hostID, tgt.hostID))
      return false;
    if( !RoseString.isEqual(sourceHostName, tgt.sourceHostName))
      return false;
    if( !RoseString.isEqual(connectName, tgt.connectName))
      return false;
    if( !RoseString.isEqual(sourceDatasetName, tgt.sourceDatasetName))
      return false;
    if( !RoseString.isEqual(hostName, tgt.hostName))
      return false;

    return true;
  }
  
  /**
   * 返回是否打开了并行连接模式
   * 
   * @return true:并行连接，false:非并行连接
   */
  public boolean showParallelValue() {
    // True only for 2 or more; 0, as left by the shorter layout, means not parallel.
    if (concurrentCnt > 1) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * 获得并行连接的并行数值
   * 
   * @return 最大并行数值
   */
  public String getParallelValueStr() {
    return String.valueOf(concurrentCnt);
  }

    /**
     * 判断某个wrapper是否是个真实连接
     * @return true:是个真实连接，　false:不是个真实连接
     */
  public boolean isRealConn(){
    return isRealConn;
  }

  public void setWithDbRep(boolean isWithDbRep){
    // Passes true first, so this also marks the object as a real connection.
    setWithDbRep(true, isWithDbRep);
  }

    /**
     * 是否附带数据库复制
     */
  public boolean isWithDbRep(){
    return isWithDbRep;
  }

  /**
   * 设置是否真实连接及是否附带数据库复制
   */
  public void setWithDbRep(boolean b, boolean c) {
    isRealConn = b;
    isWithDbRep = c;
  }
}
