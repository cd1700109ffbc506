/*
 * Carries one selected data item as a binary record: node count, two flag bytes, 26 padding bytes,
 * the item path, that many node records, then memo and extra-info strings. read_object builds the
 * node array in wire order, and write_object and sizeof walk the first itemNodeCount entries of
 * it, so the count and array must agree before writing or sizing.
 */
package struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_data_item  implements SocketSerializable
{
	
		int itemNodePathLen;
		int itemNodeCount;				//代表堆栈到下一级在树型结构中,子节点的个数
		byte enableReversal;
		byte isExclude;						//该项目是否是被排除或反向选择,非零值代表是被排除了选择
		byte[] reserved1;//[26];				
		String itemName;					//项目绝对路径名称,对应于应用程序基节点下的一个目录分支
		struct_app_data_node_info nodes[];			//包含在堆栈上下一级中的类型说明信息(具体文件或子目录)
		struct_app_data_node_info node;			//包含在堆栈上下一级中的类型说明信息(具体文件或子目录)
		String itemMemo;					//项目说明信息
		String itemAppendInfo;				//扩展信息
		
		public String getItemName() {
			return itemName;
		}
		public void setExclude(boolean isExclude) {
			// Stores 1 or 0, which isExclude reads back exactly.
			this.isExclude = (byte)(isExclude?1:0);
		}
		public boolean isExclude(){
			// True only when the byte is exactly 1, while isRev accepts any nonzero value.
			return isExclude==1;
		}
		public boolean isRev(){
			return enableReversal!=0;
		}
		public String getAppendInfo() {
			return itemAppendInfo;
		}
		public struct_app_data_node_info getItemNodeAt(int i){
			// An index at or past the count is clamped to the last node; e.g. with 3 nodes, i = 5
			// returns nodes[2]; negative indexes are left as given.
			i=i>=itemNodeCount?itemNodeCount-1:i;
			return nodes[i];
		}
		public int getNodesCount() {
			return itemNodeCount;
		}
		@Override
		public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
				throws IOException {
			out.writeInt(itemNodeCount);
			out.writeByte(enableReversal);
			out.writeByte(isExclude);
			out.writePadBytes(26);
			out.writeIOWCString(itemName);
			for(int i=0;i<itemNodeCount;i++){
				nodes[i].write_object(sock, out, Tag);
			}
			out.writeIOWCString(itemMemo);
			out.writeIOWCString(itemAppendInfo);
			}
		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
				throws IOException {
			itemNodeCount=in.readInt();
			enableReversal=in.readByte();
			isExclude=in.readByte();
			in.skipBytes(26);
			itemName=in.readIOWCString();
			// A negative count is refused before any node is read.
			if(itemNodeCount<0){
				throw new IOException("invalid node count: "+itemNodeCount);
			}
			List<struct_app_data_node_info> readNodes=new ArrayList<struct_app_data_node_info>();
			for(int i=0;i<itemNodeCount;i++){
				// node ends up holding the last node read, or its earlier value if the count is 0.
				node=new struct_app_data_node_info();
				node.read_object(sock, in, Tag);
				readNodes.add(node);
			}
			nodes=readNodes.toArray(new struct_app_data_node_info[readNodes.size()]);
			itemMemo=in.readIOWCString();
			itemAppendInfo=in.readIOWCString();
		}
		@Override
		public int sizeof(PRCCSocket sock) {
			int res_size=0;
			for(int i=0;i<itemNodeCount;i++){
				res_size=res_size+nodes[i].sizeof(sock);
			}
			
			// 4 + 1 + 1 + 26 covers the count, both flag bytes and padding, in write order.
			return 4+1+1+26+PRCCSocket.getIOWCStringOutputSize(itemName, true)+res_size+
			PRCCSocket.getIOWCStringOutputSize(itemMemo, true)+
			PRCCSocket.getIOWCStringOutputSize(itemAppendInfo, true);
		}
	

}
