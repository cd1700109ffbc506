/*
 * Decodes one path rule: the rule id, the recurse flag, the include flag, four reserved bytes,
 * then the path as an IOWC string. The getters turn the int flags into booleans.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_path implements SocketSerializable {
	int ruleId =-1;          //rule_id
	 int isInclude=0;     //是否包含   1 Y  0 N 
	 int isRecurse=0;    //是否递归   1 Y  0 N
	 int reserved=0;   //保留
     String path=null; //路径
	public int sizeof(PRCCSocket sock) {
		  // 16 covers the four 4-byte ints that come before the path.
		  return 16+PRCCSocket.getUTFOutPutSize(path, true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
	}
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		       ruleId=in.readInt(); 
		       // Recurse is read before include, the reverse of the field declaration order, so
		       // keep this order when changing the layout.
		       isRecurse=in.readInt();  
		       isInclude=in.readInt(); 
		       in.skipBytes(4);//reserved
	           path=in.readIOWCString(); 
	}
   public String getPath(){
	   return this.path;
   }
   public boolean isInclude(){
	   // Only exactly 1 counts as true; 0 or any other value reads as false.
	   return isInclude==1;
   }
   public boolean isRecurse(){
	   return isRecurse==1;
   }
}
