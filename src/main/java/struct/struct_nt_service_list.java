/*
 * Decodes a list of struct_app_service records: a 32-bit count, four skipped bytes, then count
 * records read one after another into a new vector.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_nt_service_list implements SocketSerializable{
	
	int count;                               //服务列表个数
	Vector<struct_app_service> serviceList;        //服务列表，读取后创建
    
	public int getServiceCount() {
		return count;
	}	
	public struct_app_service getServiceList(int index) {
		// Returns null for an index at or beyond count; otherwise it returns the stored element.
		return index>=count?null:serviceList.elementAt(index);
	}

    public Vector<struct_app_service> getServiceList() {
		// Returns the internal vector itself, not a copy, so changes made through it affect this
		// list.
		return serviceList;
	}
	

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) {
	}
	public void read_object(PRCCSocket sock,SocketInput in,Object Tag)
	throws IOException{
		count = in.readInt();
		in.skipBytes(4);
		// A new vector is made on each read, so decoding twice does not pile up records.
		serviceList = new Vector<struct_app_service>();
		for(int i = 0;i < count;i++){
			struct_app_service service = new struct_app_service();
			service.read_object(sock, in, Tag);
			serviceList.addElement(service);
		}
	}
	public int sizeof(PRCCSocket sock){
		int sum = 0;
		for(int i = 0;i < count;i++){
			sum += serviceList.elementAt(i).sizeof(sock);	
		}
		// 8 covers the count plus 4 reserved bytes. Before any read, count is 0, so the loop never
		// touches the still-null serviceList and the result is 8.
		return 8 + sum; 
	}
	

}
