/*
 * Describes one file or directory node as a binary record: a selectable flag int, a reserved int
 * and the node name string, read and written in that order.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_data_node_info implements SocketSerializable
{				
	int maySelFlag;	//即BOOL类型的值,表明该节点(文件或目录)是否允许被选择
	int reserved;
	String nodeName;	//节点名称
	
	public String getNodeName() {
		return nodeName;
	}
	
	public boolean isSelectenable(){
		// Any nonzero flag means selectable.
		return this.maySelFlag!=0;
	}
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeInt(maySelFlag);
		out.writeInt(reserved);
		out.writeIOWCString(nodeName);
		}
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		maySelFlag=in.readInt();
		reserved=in.readInt();
		nodeName=in.readIOWCString();		
	}
	@Override
	public int sizeof(PRCCSocket sock) {
		// 8 covers the two 4-byte ints ahead of the name.
		return 8+PRCCSocket.getIOWCStringOutputSize(nodeName, true);
	}

}
