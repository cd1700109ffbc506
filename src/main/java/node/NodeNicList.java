/*
 * A network interface entry holding an internal name, an optional alias and an IP address;
 * toString shows the alias when set, otherwise the internal name.
 */
package node;

public class NodeNicList {
	public String InnerName ;
	public String ExtenerName ;
	public String Ip;
	public boolean flag = false;

	public NodeNicList(){
		ExtenerName = null;
		Ip = null;		
	}
	public NodeNicList(String innerName,String aliasName, String ip){
		InnerName = innerName ;
		ExtenerName = aliasName;
		Ip = ip;
	}
	public String toString(){
		if( ExtenerName != null )return ExtenerName;
		return InnerName;
	}

	public String getIP() {return Ip;}
}
