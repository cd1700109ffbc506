/*
 * One [HOST] block of the DNS config: a name line and a list of DnsNodeModel entries. toString
 * writes the block, and initfromString reads it back starting at a given line index of the whole
 * text.
 */
package rose.res.custom.anchor.model;

import java.util.ArrayList;
import java.util.List;

import rose.res.util.ResString;

/***
 * Host模块的参数
 */
public class DnsHostModelBase {
	/**
	 * [HOST]
	 * name=Host1
	 */
	private String name ;
	private List<DnsNodeModel> nodes ;
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DnsNodeModel> getNodes() {
		return nodes;
	}

	public void setNodes(List<DnsNodeModel> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Requires nodes to be non-null; the block opens and closes with a [HOST] line.
	 */
	public String toString(){
		StringBuilder sbuilder = new StringBuilder() ;
    	sbuilder.append("[HOST]\r\n") ;
    	sbuilder.append("name="+name+"\r\n") ;
    	for (int i = 0; i < nodes.size(); i++) {
    		sbuilder.append(nodes.get(i).toString());
		}
    	sbuilder.append("[HOST]\r\n") ;
    	return sbuilder.toString() ;
    }

	/**
	 * Returns the index of the closing [HOST] line, or the line count when none is found; each
	 * call starts with a fresh node list.
	 */
	public int initfromString(String fileContent, int i) {		
		String[] lines = fileContent.split("\r\n") ;
		
		boolean isStart = false ;
		int startIndex = 0 ;
		nodes = new ArrayList<DnsNodeModel>() ;
		for (; i < lines.length; i++) {
			String line = lines[i] ;
			if (!ResString.isNull(line)){
				if (line.startsWith("[HOST]") && !isStart) {
					isStart = true ;
					startIndex = i ;
				}else {
					if (line.startsWith("name=")) {
						String value = line.replace("name=", "").trim();
						name = value ;
						
					}else if (line.startsWith("[HOST]") && isStart && startIndex != i) {
						return i ;
					}
					// After the opening marker, every non-empty line hands off to DnsNodeModel.
					// For the first node, i is first advanced past the line just seen, normally
					// name=, so the node parser starts on the next line; later nodes start on the
					// current line.
					if (isStart){
						DnsNodeModel node = new DnsNodeModel() ;
						int i1 ;
						if(nodes.size() > 0){
							i1 = i ;
						}else {
							i++ ;
							i1 = i ;
						}
						// The for loop's increment then moves one line past the index the node
						// parser returns.
						i = node.initfromString(fileContent,i1) ;
						nodes.add(node) ;
					}
				}
			}
		}
		
		return lines.length ;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DnsHostModelBase other = (DnsHostModelBase) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		
		if(nodes == null && other.nodes != null ){
			return false ;
		}
		if(other.nodes == null && nodes != null ){
			return false ;
		}
		if(nodes == null){
			return true ;
		}
		if(nodes.size() != other.nodes.size()){
			return false ;
		}
		for (int i = 0; i < nodes.size(); i++) {
			if(!nodes.get(i).equals(other.nodes.get(i))){
				return false ;
			}
		}
		
		return true;
	}
}
