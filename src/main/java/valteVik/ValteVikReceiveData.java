/*
 * Reads one received packet: a command id, then a body chosen by that id. An online-log id reads a
 * ValteVikLog and a check-state id reads a length and a Unicode string; any other id reads no body
 * and leaves both fields unchanged.
 */
package valteVik;

import command.LvCmdId;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 接收到的数据包数据封装
 */
public class ValteVikReceiveData extends RseAbstractStruct {
	private int cmdId;
	private ValteVikLog log=null;
	private String checkStr;
	
	public void readObject(RseInputStream in) throws IOException	{

		cmdId = in.readInt();

		if(cmdId==LvCmdId.EVT_CMD_SEND_ONLINE_LOG){
			// 日志数据
			log = new ValteVikLog();
			log.readObject(in);
		}else if(cmdId==LvCmdId.EVT_CMD_CHECK_STATE){
			// 校验字符串
			int length = in.readInt();
			// A length of zero or less reads no string, so checkStr keeps its earlier value, null
			// at first.
			if(length>0){
				try {
					checkStr = in.readUnicodeString(length);
				} catch (IOException e) {
					System.out.println("IOException"+e);
				}
				System.out.println(checkStr);

			}
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {

	}

	public ValteVikLog getLog(){
		return log;
	}
	public String getCheckStr(){
		return checkStr;
	}
	public int getCmdId(){
		return cmdId;
	}
}
