/*
 * Keeps an ordered list of dataset rules and carries it over the socket as a rule count, a zero
 * int and then each rule in turn. ruleCount bounds the loops for writing, sizing, ID numbering,
 * include counting and path conversion, while the two path comparisons use the vector's own size.
 * Because of that split, the list should be changed through setRuleList or read_object rather than
 * by editing the vector from getRuleList. Rule matching goes through
 * struct_dataset_rule.isSamePath.
 */
package struct.snapshot;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import struct.struct_dataset_rule;

public class MR_DataSetRuleList implements SocketSerializable{

	private int ruleCount;
	private Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException, DataFormatException {
		out.writeInt(ruleList.size());
		// Reserved 4-byte word; with the count it forms the 8-byte header that sizeof starts from.
		out.writeInt(0);
		
		for(int i=0;i<ruleCount;i++){
			struct_dataset_rule rule = ruleList.get(i);
			try {
				rule.write_object(sock, out, Tag);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException, DataFormatException {
		ruleCount = in.readInt();
		in.readInt();
		
		ruleList.clear();
		for(int i=0;i<ruleCount;i++){
			struct_dataset_rule rule = new struct_dataset_rule();
			// A rule whose read throws is still appended, so the list length equals the received
			// count.
			try {
				rule.read_object(sock, in, Tag);
			} catch (Exception e) {
			}
			ruleList.addElement(rule);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size=8;
		for(int i=0;i<ruleCount;i++){
			struct_dataset_rule rule = ruleList.get(i);
			size+=rule.sizeof(sock);
		}
		
		return size;
	}
	
	public void setRuleList(Vector<struct_dataset_rule> ruleList){
		this.ruleList.clear();
		// A null argument empties the list and sets the count to 0; otherwise the element
		// references are copied into this object's own vector.
		ruleCount = (null != ruleList) ? ruleList.size() : 0;
		if(null != ruleList){
			if (!ruleList.isEmpty()) {
				this.ruleList.addAll(ruleList);
			}
		}
	}
	
	public Vector<struct_dataset_rule> getRuleList(){
		return ruleList;
	}

	/**
	 * Numbers include rules 0, 1, 2 and so on in list order and leaves exclude rules untouched;
	 * for include, exclude, include the IDs become 0, unchanged, 1. The counter is stored as a
	 * byte, so a 129th include rule gets -128.
	 */
	public void InitRuleID(){
		short cnt = 0;
		for (int i = 0; i < ruleCount; i++) {
			struct_dataset_rule rule = ruleList.get(i);
			if (rule.isInclude()) {
				rule.ruleId = (byte) cnt;
				cnt++;
			}
		}
	}
	
	public boolean IncludePathIsSame(MR_DataSetRuleList dsRules){
		if(dsRules == null){
			return false;
		}
		
		// Equal include counts, plus every include rule of dsRules finding a same-path rule
		// anywhere in this list, makes the include sets match regardless of order.
		if(getIncludeRuleCount() != dsRules.getIncludeRuleCount()){
			return false;
		}
		
		int cnt = dsRules.ruleList.size();
		Vector<struct_dataset_rule> dsVec = dsRules.ruleList;
		if(dsVec == null){
			return false;
		}
		
		for (int i =0; i< cnt ; i++){
			struct_dataset_rule dsr1 = dsVec.elementAt(i);
			if(dsr1.isInclude()){
				boolean find = false;
				for (int j = 0; j < ruleList.size(); j++) {
					struct_dataset_rule dsr2 = ruleList.elementAt(j);
					if(dsr1.isSamePath(dsr2)){
						find = true;
						break;
					}
				}
				
				if(!find){
					return false;
				}
			}
		}
		
		return true;
	}
	
	public int getIncludeRuleCount(){
		int cnt = 0;
		for(int i=0;i<ruleCount;i++){
			struct_dataset_rule rule = ruleList.get(i);
			if(rule.isInclude()){
				cnt++;
			}
		}
		return cnt;
	}
	
	public void changeDatasetRuleToSnapshotRule() {
		for(int i=0;i<ruleCount;i++){
			struct_dataset_rule rule = ruleList.get(i);
			rule.changeToSnapshotPath();
		}
	}
	
	/**
	 * Compares paths position by position, up to this list's size. Lists of different sizes are
	 * not the same.
	 */
	public boolean isSameRules(MR_DataSetRuleList old) {
		if (old.ruleList.size() != ruleList.size()) {
			return false;
		}
		for (int i = 0; i<ruleList.size();i++) {
			struct_dataset_rule currentRule=ruleList.elementAt(i);
			struct_dataset_rule oldRule=old.ruleList.elementAt(i);
			if (!currentRule.isSamePath(oldRule)) {
				return false;
			}
		}
		return true;
	}
}
