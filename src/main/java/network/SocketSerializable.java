/*
 * Contract for message bodies carried by PRCCSocket: each writes itself to SocketOutput, fills
 * itself from SocketInput and reports its body length.
 */
package network;

public interface SocketSerializable {
  // 下列tag请勿使用
  public static final int TAG_READ_RESULT = 1;
    public static final int TAG_READ_CONNECTION_ID = 16;     //用于接收 connection_id
  
  // 序列化到输出流
  public void write_object(PRCCSocket sock, SocketOutput dos, Object tag) throws Exception;
  
  // 从输入流反序列化
  public void read_object(PRCCSocket sock, SocketInput dis, Object tag) throws Exception;
  
  // 报文体长度
  public int sizeof(PRCCSocket sock);
}
