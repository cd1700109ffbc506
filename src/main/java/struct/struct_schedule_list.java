/*
 * Holds an enable flag and a list of schedules. On the socket it is an 8-byte header (enable byte,
 * count byte, six pad bytes) followed by each schedule's record. In config files it is "enable"
 * and "count" attributes plus one "schedule" child per entry. setSchedule keeps exactly one
 * schedule and getSchedule returns the first.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_schedule_list implements SocketSerializable, ConfigFileObject{
	private boolean bEnable;
	private int nSheduleCount = 0;
	private List<struct_schedule> list = new ArrayList<struct_schedule>();
	
	public void write_object(PRCCSocket sock, SocketOutput out,
			Object Tag) throws Exception {
		out.writeByte(bEnable ? 1 : 0);
		out.writeByte(nSheduleCount);
		out.writePadBytes(6);
		for (int i = 0; i < nSheduleCount; i++) {
			list.get(i).write_object(sock, out, Tag);
		}
	}

	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		bEnable = (in.readByte() == 1);
		nSheduleCount =  in.readUnsignedByte();
		in.skipBytes(6);
		for(int i=0; i<nSheduleCount; i++){
			struct_schedule schedule = new struct_schedule();
			schedule.read_object(sock, in, Tag);
			list.add(schedule);
		}
	}

	
	public int sizeof(PRCCSocket sock) {		
		// 1 byte for the enable flag, 1 for the count and 6 pad bytes.
		int size = 8; //1 + 1 + 6
		for(int i = 0; i< nSheduleCount; i++){
			size += list.get(i).sizeof(sock);
		}
		return size;
	}


	public boolean isEnable() {
		return bEnable;
	}


	public int getCnt() {
		return nSheduleCount;
	}


	public struct_schedule getSchedule() {
		// On an empty list, such as before any read or setSchedule, get(0) throws.
		return list.get(0);
	}


	public void setEnable(boolean enable) {
		this.bEnable = enable;
	}


	public void setSchedule(struct_schedule schedule) {
		list.clear();
		list.add(schedule);
		this.nSheduleCount = 1;
	}
	
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;
		bEnable = in.readAttribute("enable", false);
		nSheduleCount = in.readAttribute("count", 0);
		for(int i=0; i<nSheduleCount; i++){
			struct_schedule schedule = new struct_schedule();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "schedule", schedule);
			// Status 0 keeps the schedule. 501 is treated as an absent entry: it is skipped and
			// the status is reset. Any other status ends the loop and is returned.
			if(0 == ret){
				list.add(schedule);
			}else if(501 == ret){
				//no such schedule item
				ret = 0;				
			}else{
				break;
			}			
		}
		// The count is reset to what was kept; for example, a count of 3 with one 501 leaves 2.
		nSheduleCount = list.size();
		return ret;
	}


	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("enable", bEnable);
		// The list size is written rather than the stored count, so the attribute always matches
		// the children that follow.
		out.writeAttribute("count", list.size());		
		for(SocketSerializable item : list){
			ConfigFileStreamFactory.writeConfigFileObject(out, "schedule", (struct_schedule)item);
		}
	}
}
