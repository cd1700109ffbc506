/*
 * Holds a counted list whose elements are either client datasets or dataset rules, chosen once by
 * the constructor flag, and moves it over the socket and through the configuration file. On the
 * wire, an int count and an int reserved field come first, followed by that many elements, each
 * written or read by its own type. The count field, not the vector size, drives the write, read
 * and search loops. setRules and the config reader bring the count back in line with the vector.
 * Config file reading and writing handle rule elements only.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_dataset_or_rules_count implements SocketSerializable, ConfigFileObject{

	/**
	 * Element count sent on the wire. Loops index the vector up to this value, so a count above
	 * the vector size makes elementAt throw.
	 */
	int datasetorRulesCount;
	int reserved;
	Vector<SocketSerializable> vector = new Vector<SocketSerializable>(0,1);
	/**
	 * Fixed at construction; selects struct_client_dataset or struct_dataset_rule as the element
	 * type for read, write, clone and lookup.
	 */
	boolean isDataset = false;
	public struct_dataset_or_rules_count(boolean dataset){
		isDataset = dataset;
	}

	@Override
    public int sizeof(PRCCSocket sock) {
		// Eight header bytes for the two ints, plus each element's own size. This sums the whole
		// vector, while write_object emits only the first count elements.
		int size = 4+ 4;
		for (int i=0; i!=vector.size(); i++){
			size += vector.elementAt(i).sizeof(sock);
		}
	    return size;
    }

	@Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
            throws Exception {
		 out.writeInt(datasetorRulesCount);
		 out.writeInt(reserved);
		 if(isDataset){
			 writestruct_client_dataset(sock,out,Tag);
		 }else {
			 writeMR_DatasetRule(sock,out,Tag);
		}
    }

	@Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
            throws Exception {
		datasetorRulesCount = in.readInt();
		reserved = in.readInt();
		// Clearing first stops a second read on the same object from appending after the earlier
		// elements.
		vector.removeAllElements();
		if(isDataset){
			readstruct_client_dataset(sock,in,null);
		}else {
			readMR_DatasetRule(sock,in,null);
		}
    }
	
	 @Override
	public Object clone(){
		struct_dataset_or_rules_count rules = new struct_dataset_or_rules_count(isDataset);
		rules.datasetorRulesCount = datasetorRulesCount;
		rules.reserved = reserved;
		// Each element is cloned through its concrete type, so the copy shares no element objects
		// with this one.
		for(SocketSerializable item : vector){
			if(isDataset)
				rules.vector.add((SocketSerializable)(((struct_client_dataset)item).clone()));
			else
				rules.vector.add((SocketSerializable)(((struct_dataset_rule)item).clone()));
		}
		return rules;
	}
	 void writestruct_client_dataset(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
			for(int i=0;i<datasetorRulesCount;i++){
				struct_client_dataset cdr = (struct_client_dataset) vector.elementAt(i);
				cdr.write_object(sock, out, null);
			}
		}
		
		void writeMR_DatasetRule(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
			for(int i=0;i<datasetorRulesCount;i++){
				struct_dataset_rule dsr = (struct_dataset_rule) vector.elementAt(i);
				dsr.write_object(sock, out, null);
			}
		}
		
		void readstruct_client_dataset(PRCCSocket sock, SocketInput in, Object Tag)throws Exception {
		    for(int i=0;i<datasetorRulesCount;i++){
		        struct_client_dataset cdr = new struct_client_dataset();
		        cdr.read_object(sock, in, null);
		        vector.addElement(cdr);
		    }
		}
		
		void readMR_DatasetRule(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
			for(int i=0;i<datasetorRulesCount;i++){
		        struct_dataset_rule dsr = new struct_dataset_rule();
		        dsr.read_object(sock, in, null);
		        vector.addElement(dsr);
			}
		}
		
		public Vector<SocketSerializable> getVector(){
			// Returns a new Vector holding the same element objects. Adding or removing on it
			// leaves this list alone, but changes made to the elements themselves show through.
			return new Vector<SocketSerializable>(vector);
		}
		
		public int getRulesCount() {
			return datasetorRulesCount;
		}
		
		public void setRuleCount(int cnt) {
			 datasetorRulesCount = cnt;
		 }
		
		public void setRules(Vector<SocketSerializable> vec) {
			vector = new Vector<SocketSerializable>(vec);
			// The count follows the copied list, which keeps the index loops within bounds.
			datasetorRulesCount = vector.size();
		}
		
		public int getIncludeRuleCount() {
			int cnt = 0;
	        for(int i=0;i<datasetorRulesCount;i++){
	        	struct_dataset_rule dsr = (struct_dataset_rule) vector.elementAt(i);
        		if (dsr.isInclude()) {
        			cnt++;
        		}
	        }
			return cnt;
		}
		
		/**
		 * True when both hold the same number of include rules and every include rule of dsRules
		 * has a same-path rule here. For example, two include rules on each side with paths A,B
		 * against B,A match.
		 */
		public boolean IncludePathIsSame(struct_dataset_or_rules_count dsRules) {
			if (dsRules == null) {
				return false;
			}
			
			if (getIncludeRuleCount() != dsRules.getIncludeRuleCount()) {
				return false;
			}
			
			int cnt = dsRules.getRulesCount();
			Vector<SocketSerializable> dsVec = dsRules.getVector();
			if (dsVec == null) {
				return false;
			}
			
			for (int i = 0; i < cnt; ++i) {
				struct_dataset_rule dsr1 = (struct_dataset_rule) dsVec.elementAt(i);
	        	if (dsr1.isInclude()) {
	        		boolean find = false;
	        		for (int j = 0; j < datasetorRulesCount; ++j) {
	        			struct_dataset_rule dsr2 = (struct_dataset_rule) vector.elementAt(j);
	        			if (dsr1.isSamePath(dsr2)) {
	        				find = true;
	        				break;
	        			}
	        		}
	        		
	        		if (!find) {
	        			return false;
	        		}
	        	}
			}
			
			return true;
		}
		
		public void InitRuleID() {
			// Numbers include rules 0, 1, 2 in list order. With rules include, non-include,
			// include, the ids become 0 and 1, and the middle rule keeps its old id.
			byte cnt = 0;
			for (int i = 0; i < datasetorRulesCount; ++i) {
				struct_dataset_rule  rule = (struct_dataset_rule) vector.elementAt(i) ;
				if (rule.isInclude()) {
					rule.ruleId = cnt;
					++cnt;
				}
			}
		}
		
		public struct_client_dataset getDataset(String name) {
			// A rule list never holds datasets, so the lookup returns null at once.
			if (!isDataset) {
				return null;
			}
			for (int i = 0; i < datasetorRulesCount; ++i) {
				Object obj = vector.elementAt(i);
				if (obj instanceof struct_client_dataset) {
					struct_client_dataset dataset = (struct_client_dataset) obj;
					if (dataset.isThis(name)) {
						return dataset;
					}
				}
			}
			return null;
		}

		public boolean equals(Object obj) {
			if (obj != null && obj instanceof struct_dataset_or_rules_count) {
				struct_dataset_or_rules_count dr = (struct_dataset_or_rules_count)obj;
				// Elements are compared pairwise by position, so the same items in a different
				// order are not equal.
				if (isDataset == dr.isDataset && datasetorRulesCount == dr.datasetorRulesCount) {
					if (vector.size() != dr.vector.size()) {
						return false;
					}
					
					for (int i = 0; i < vector.size(); ++i) {
						if (!vector.get(i).equals(dr.vector.get(i))) {
							return false;
						}
					}
					
					// Flag, count and every element match, so the contents are equal.
					return true;
				}
			}
			return false;
		}
		
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        // A missing Count attribute defaults to 0, so no rules are read.
        datasetorRulesCount = in.readAttribute("Count", 0);
        for (int i=0; i<datasetorRulesCount; ++i) {
            struct_dataset_rule rule = new struct_dataset_rule();
            ret = ConfigFileStreamFactory.readConfigFileObject(in, "Rule", rule);
            if (0 == ret) {
                vector.addElement(rule);
            }
            else if (501 == ret) {
                ret = 0;
            }
            else {
                break;
            }
        }
        
        // The count is reset to the rules actually added, which can be fewer than the attribute
        // stated.
        datasetorRulesCount = vector.size();
        return ret;
    }

    public void writeObject(ConfigFileOutput out) throws IOException {
        // Writes the vector size rather than the count field, so the Count attribute always
        // matches the Rule entries that follow.
        out.writeAttribute("Count", vector.size());
        for (SocketSerializable rule : vector) {
            ConfigFileStreamFactory.writeConfigFileObject(out, "Rule", (struct_dataset_rule) rule);
        }
        
    }
}
