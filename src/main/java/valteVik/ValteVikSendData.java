/*
 * Builds an outgoing packet: writeObject writes the command id as an int, then whatever the
 * attached struct writes. Either constructor or the setters supply both; with no struct the packet
 * is just the 4-byte id.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 需要发送的数据包封装
 */
public class ValteVikSendData extends RseAbstractStruct {

	private int cmdId;
	private RseAbstractStruct struct=null;
	
	public ValteVikSendData(){
		
	}
  
	public ValteVikSendData(int cmdId,RseAbstractStruct transfer){
		this.cmdId = cmdId;
		this.struct = transfer;
	}
	
	/**
	 * 设置命令id
	 * @param cmdId 命令id
	 */
	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}

	public void setSendStruct(RseAbstractStruct transfer){
		this.struct=transfer;
	}
	
	public  void readObject(RseInputStream in) throws IOException {
	}

	  /**
     * 写对象信息
     * @param out RseOutputStream
     */
	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeInt(cmdId);
		// With a null struct only the command id is written.
		if(null!=struct)
		struct.writeObject(out);
	}

}
