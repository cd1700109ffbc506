/*
 * Decodes a job's status record: a count, the job name length, a job state byte, then per-entry
 * status bytes, name lengths and, outside V50/V51, order bytes, followed by the names. Status
 * bytes are bit sets of the APPEND_STATUS flags. getAppendStatusShowString turns them into display
 * strings, which getStatusColor maps to colors. getStatusList pairs each entry name with its
 * string. The job state byte only sets jobBringIn, which chooses between "Stopped" and "Attached".
 */
package struct;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseObject;

public class struct_append_application_status implements SocketSerializable {
	
	// status
	public final static int APPEND_STATUS_DETACH		= 0x0000;
	/**
	 * FOLLOW and STARTED pick the base state, and the other four bits count only when STARTED is
	 * set. DETACH is zero and serves as the comparison value for a clear bit.
	 */
	public final static int APPEND_STATUS_FOLLOW	= 0x0001;
	public final static int APPEND_STATUS_STARTED	= 0x0002;
	public final static int APPEND_STATUS_ERROR		= 0x0004;
	public final static int APPEND_STATUS_WARNING	= 0x0008;
	public final static int APPEND_STATUS_SYSRES_ERROR	= 0x0010;
	public final static int APPEND_STATUS_SYSRES_WARN	= 0x0020;	

	/**
	 * Example: 0x0B (FOLLOW, STARTED, WARNING) gives "Warning". 0x0F also has ERROR, which is
	 * tested first, so it gives "Error". 0x01 gives "Stopped" or "Attached" by jobBringIn, and
	 * 0x02 alone gives "Detached" because FOLLOW is clear.
	 */
	public String getAppendStatusShowString(int status) {
		if ((status & APPEND_STATUS_FOLLOW) == APPEND_STATUS_DETACH)
			return "Detached";

		if ((status & APPEND_STATUS_STARTED) != APPEND_STATUS_DETACH) {
			// started
			if ((status & APPEND_STATUS_ERROR) != APPEND_STATUS_DETACH)
				return "Error";
			if ((status & APPEND_STATUS_SYSRES_ERROR) != APPEND_STATUS_DETACH)
				return "Error";
			if ((status & APPEND_STATUS_WARNING) != APPEND_STATUS_DETACH)
				return "Warning";
			if ((status & APPEND_STATUS_SYSRES_WARN) != APPEND_STATUS_DETACH)
				return "Warning";

			return "Started";
		} else {
			if (jobBringIn)
				return "Stopped";
			else
				return "Attached";
		}
	}	
	
	/**
	 * Error and warning match by substring but "Started" matches exactly. "Detached", "Stopped"
	 * and "Attached" all get null, which callers must handle.
	 */
	public static Color getStatusColor(String status){
		if(status.contains("Error")){
			return Color.RED;
		}
		else if(status.contains("Warning")){
			return Color.ORANGE;
		}
		else if("Started".equals(status)){
			return Color.GREEN;
		}
		
		return null;
	}
	private byte appendCount = 0;
	private byte jobNameLen = 0;
	private boolean jobBringIn = true;

	private Vector<Byte> bAppendStatus = new Vector<Byte>(0, 1);
	private byte[] bAppendNameLen;
	private byte[] bAppendOrder;

	private String jobName = "";
	private Vector<String> appendName = new Vector<String>(0, 1);

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag){

	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		if(sock.isCommunicationV50()||sock.isCommunicationV51()){
			read_object_v50(sock, in, Tag);
			return;
		}	
		this.appendCount = in.readByte();
		this.jobNameLen = in.readByte();
		// byte flags
		byte jobState = in.readByte();
		// False for state byte 54 or 55 and true for every other value.
		jobBringIn = (jobState == 54) ? false : !(jobState == 55);
		// PAD 5 bytes
		in.skipBytes(5);

		if (appendCount > 0) {
			// byte[] append_status
			for (int i = 0; i < appendCount; i++) {
				bAppendStatus.add(new Byte(in.readByte()));
			}
			// Each per-entry array is followed by the socket's pad count for appendCount bytes. A
			// count of zero or below skips them all and leaves the arrays unset.
			in.skipBytes(sock.getPadCount(appendCount));

			// byte append_name_len
			bAppendNameLen = new byte[appendCount];
			for (int i = 0; i < appendCount; i++) {
				bAppendNameLen[i] = in.readByte();
			}
			in.skipBytes(sock.getPadCount(appendCount));

			// byte[] append_order
			bAppendOrder = new byte[appendCount];
			for (int i = 0; i < appendCount; i++) {
				bAppendOrder[i] = in.readByte();
			}
			in.skipBytes(sock.getPadCount(appendCount));
		}

		// jobname
		this.jobName = in.readANSIString(sock.getAlignLen(jobNameLen));

		// append names
		for (int i = 0; i < appendCount; i++) {
			// Names are read at getAlignLen of their stored lengths, so no separate pad skip
			// follows them.
			appendName.add(in.readANSIString(sock.getAlignLen(bAppendNameLen[i])));
		}
	}
	private void read_object_v50(PRCCSocket sock,SocketInput in, Object Tag) throws IOException {
		this.appendCount = in.readByte();
		this.jobNameLen = in.readByte();
		// byte flags
		byte jobState = in.readByte();
		jobBringIn = (jobState == 54) ? false : !(jobState == 55);
		// PAD 5 bytes
		in.skipBytes(5);

		if (appendCount > 0) {
			// byte[] append_status
			for (int i = 0; i < appendCount; i++) {
				bAppendStatus.add(new Byte(in.readByte()));
			}
			in.skipBytes(sock.getPadCount(appendCount));

			// byte append_name_len
			bAppendNameLen = new byte[appendCount];
			for (int i = 0; i < appendCount; i++) {
				bAppendNameLen[i] = in.readByte();
			}
			in.skipBytes(sock.getPadCount(appendCount));
		}

		// jobname
		this.jobName = in.readANSIString(sock.getAlignLen(jobNameLen));

		// append names
		for (int i = 0; i < appendCount; i++) {
			appendName.add(in.readANSIString(sock.getAlignLen(bAppendNameLen[i])));
		}
		
	}	

	/**
	 * Adds three getAlignLen(appendCount) blocks to the 8-byte header in every protocol version.
	 * It also adds the aligned job name and, once lengths exist, each aligned entry name.
	 */
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		// byte appendCount;
		// byte jobNameLen;
		// byte byFlags;
		// byte PAD5;
		size += 8;
		// ByteList retAppendStatus
		size += sock.getAlignLen(appendCount);
		// ByteList bAppendNameLen
		size += sock.getAlignLen(appendCount);
		// String szJobName
		size += sock.getAlignLen(jobNameLen);
		// VStringList szAppendName
		size += sock.getAlignLen(appendCount);
		if (bAppendNameLen != null) {
			for (int i = 0; i < bAppendNameLen.length; i++) {
				size += sock.getAlignLen(bAppendNameLen[i]);
			}
		}
		return size;
	}
	/**
	 * @return the jobName
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param jobName
	 *            the jobName to set
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
		// Stores the bare character count, without the extra byte that struct_append_string adds.
		this.jobNameLen = (byte) jobName.length();
	}

	/**
	 * @return the appendCount
	 */
	public int getAppendCount() {
		return appendCount;
	}

	/**
	 * Get the index th append name of this job
	 */
	public String getAppendName(int index) {
		try {
			return appendName.get(index);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Set append name
	 */
	public void setAppendName(String append_name) {
		// Only the name and the count change. getStatusList reads bAppendStatus at the same index,
		// so each name needs a matching setAppendStatus call.
		appendName.add(append_name);
		appendCount++;
	}

	/**
	 * Get the index th append status of this job
	 */
	public int getAppendStatus(int index) {
		// A failed lookup returns 0, which getAppendStatusShowString reports as "Detached".
		try {
			return bAppendStatus.get(index).intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	public List<RoseObject> getStatusList(){
		List<RoseObject> list = new ArrayList<RoseObject>();
		for(int index = 0;index<appendCount;index++){
			list.add(new RoseObject(getAppendName(index),getAppendStatusShowString(bAppendStatus.get(index))));
		}
		return list;
	}
	
	/**
	 * Returns the first matching position. When no name matches it returns 0, the same value as a
	 * match at position 0.
	 */
	public int getIndexOfAppendApp(String appName){
		for (String str : appendName) {
			if (str.equals(appName))
				return appendName.indexOf(appName);
		}
		return 0;
	}	

	/**
	 * Set an append status value
	 */
	public void setAppendStatus(int appendStatus) {
		bAppendStatus.add((byte) appendStatus);
	}

	/**
	 * Get the index th append status string of this job
	 */
	public String getAppendStatusString(int index) {
		int status = getAppendStatus(index);
		return getAppendStatusShowString(status);
	}

	/**
	 * Get the index th append order of this job
	 */
	public int getAppendOrder(int index) {
		// Yields 0 when no order bytes were read, as after a V50/V51 read; otherwise returns the
		// stored byte at index.
		return (null == bAppendOrder) ? 0 : bAppendOrder[index];
	}

	/**
	 * @return Vector<String>
	 */
	public Vector<String> getAppendNameList() {
		return appendName;
	}
}
