/*
 * Decodes an extended server-log parameter block: message id, a 16-bit parameter count, a
 * parameter length, a reserved int and an alignment length, then count struct_serverlog_main_param
 * records and an ANSI string of alignLen bytes. sizeof adds a 14-byte header (4+2+2+4+2) to the
 * records' sizes and alignLen. An IOException during reading is swallowed.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_serverlog_extend_log_param implements SocketSerializable {

	int msgId;
	short paramsCount;
	short paramLength;
	int reserved;
	short alignLen;

	struct_serverlog_main_param[] paramsList;
	struct_serverlog_main_param paramsCell;
	String alignStr;

	public int getMsgID() {
		return msgId;
	}

	public struct_serverlog_main_param[] getExParamsList() {
		return paramsList;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) {
	}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) {
		try {

			msgId = in.readInt();
			paramsCount = in.readShort();
			paramLength = in.readShort();
			reserved = in.readInt();
			alignLen = in.readShort();
			// Masking reads the count as unsigned, so a raw short of -1 gives 65535 rather than a
			// negative size.
			int count = paramsCount & 0xFFFF;
			paramsList = new struct_serverlog_main_param[count];
			for (int i = 0; i < count; i++) {
				paramsCell = new struct_serverlog_main_param();
				paramsCell.read_object(sock, in, Tag);
				paramsList[i] = paramsCell;
			}
			alignStr = in.readANSIString(alignLen);

		} catch (IOException e) {
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int paramsListSize = 0;
		// paramsList is only set by read_object, so that must run before sizeof.
		for(int i = 0; i < paramsList.length; i++){
			paramsListSize += paramsList[i].sizeof(sock);
		}
		return 14 + paramsListSize + alignLen;
	}
}
