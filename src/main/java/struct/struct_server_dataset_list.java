/*
 * Groups a server id with two lists, one of client datasets and one of target datasets. Getters
 * and setters copy the vectors, so changes to a returned or passed-in vector do not reach the
 * stored one; only the add, remove and clean methods change them.
 */
package struct;

import java.util.Vector;

public class struct_server_dataset_list {
	int serverID;
	Vector<struct_client_dataset> src_vector;
	Vector<struct_target_dataset> tgt_vector;

	public struct_server_dataset_list(int serverID) {
		// An id of -1 leaves the id at 0 and both vectors null, so add, get and remove calls fail
		// until setsrcVector, settgtVector or the clean methods create the vectors.
		if (serverID != -1) {
			this.serverID = serverID;
			src_vector =  new Vector<struct_client_dataset>(0, 1);
			tgt_vector = new Vector<struct_target_dataset>(0, 1);
		}
	}

	public void setServerID(int serverID) {
		if (serverID != -1) {
			this.serverID = serverID;
		}
	}

	public int getServerID(){
		return this.serverID;
	}
	
	public Vector<struct_client_dataset> getsrcVector() {
		return new Vector<struct_client_dataset>(this.src_vector);
	}
	
	public void setsrcVector(Vector<struct_client_dataset> vector) {
		this.src_vector = new Vector<struct_client_dataset>(vector);
	}
	
	public void cleansrcVector() {
		this.src_vector = new Vector<struct_client_dataset>(0, 1);
	}
	
	public void removeDsFromSrcDsArray(struct_client_dataset cd){
		this.src_vector.removeElement(cd);		
	}

	public Vector<struct_target_dataset> gettgtVector() {
		return new Vector<struct_target_dataset>(this.tgt_vector);
	}

	public void settgtVector(Vector<struct_target_dataset> vector) {
		this.tgt_vector = new Vector<struct_target_dataset>(vector);
	}

	public void cleantgtVector() {
		this.tgt_vector = new Vector<struct_target_dataset>(0, 1);
	}
	
	public void addsrcElement(struct_client_dataset mr_dataset){
		this.src_vector.addElement(mr_dataset);
	}
	
	public void addtgtElement(struct_target_dataset mr_dataset){
		this.tgt_vector.addElement(mr_dataset);
	}
}
