/*
 * Holds one server's status snapshot decoded from a socket message: server flag bits, per-NIC and
 * per-path bit fields, per-job bitsets and state bytes, per-cluster heartbeat data, and the job
 * and path name lists. It answers GUI queries about all of these. read_object picks a wire layout
 * from the socket's protocol checks and fills the fields. The job slot count is read early because
 * it sets the byte width of every JobStatusBits and the length of the per-job arrays. Name-based
 * getters turn a name into a position in the parsed name list and then call the index-based
 * getters, which return unknown, invalid, -1 or false for positions outside the data. Static
 * helpers map state codes to display strings, colors and icons, and isTheSameStatus compares two
 * snapshots field by field.
 */
package struct;

import gui.GuiImages;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.RoseConst;

import util.RoseString;

@SuppressWarnings( { "serial", "unused" })
public class struct_status_info implements SocketSerializable {
	public static final int DRMOD = 0;
	
	//Server status
	public static final int S_CLUSTER_NONE = 0x00;
	// Compared against wClusterFlags by isClusterIdel, which treats a cluster as busy only when
	// every bit of this mask is set.
	public static final int S_CLUSTER_BUSY = 0x11;
	public static final int S_SERVER_NONE = 0x00;
	// Bit flags combined in bServerStatus; each isServer... method tests one of them with a
	// bitwise AND, so several can be set at once.
	public static final int S_SERVER_BUSY = 0x01;
	public static final int S_SERVER_LICERR = (0x02);// License
	public static final int S_SERVER_LICPIRATE = (0x04);
	public static final int S_SERVER_SYSRES_ENABLE = (0x08);
	public static final int S_SERVER_SYSRES_ERROR = (0x10);
	public static final int S_SERVER_SYSRES_WARNING = (0x20);
	
	// NIC status
	public static final int NIC_OK = 0x00;
	// NIC_OK and NIC_ERROR are the two values the per-NIC bit in dwNICStatus can produce.
	// NIC_UNKNOWN comes from the name lookup when a NIC is not found, and NIC_DELETE is only
	// mapped to text and color here.
	public static final int NIC_ERROR = 0x01;
	public static final int NIC_UNKNOWN = 0x02;
	public static final int NIC_DELETE = 0x04; 

	
	// Summary results of getNicStatusEx, computed over all NICs rather than stored.
	public static final int OPTIMIZE_NIC_UNIT_STATUS_INVALID = -1;
	public static final int OPTIMIZE_NIC_UNIT_STATUS_ERROR = 0;
	public static final int OPTIMIZE_NIC_UNIT_STATUS_OK = 1;
	public static final int OPTIMIZE_NIC_UNIT_STATUS_PART_ERROR = 2;
	
	//Path status
	public static final int PRIVATE_NET_INVALID = 0x00;
	// The numeric order of these values matters: getTotalPathState and getTotalHBTStatus keep the
	// largest value, so ERROR outranks WARNING, UNKNOWN, OK and INVALID.
	public static final int PRIVATE_NET_OK = 0x01;
	public static final int PRIVATE_NET_UNKNOWN = 0x02;
	public static final int PRIVATE_NET_WARNING = 0x03;
	public static final int PRIVATE_NET_ERROR = 0x04;
	
	

	// -1 is also what getAppServiceState and getGlobalAppServiceState return for an index outside
	// the job range.
	public static final int S_APP_SERVICE_UNKNOWN = -1;///only means unknown that this is not job status
	public static final int S_APP_SERVICE_ACTIVE = 0x30;////ACT-SVR : SVR-ACT
	public static final int S_APP_SERVICE_STANDBY = 0x31; ////STS-SVR : SVR-STS
	public static final int S_APP_SERVICE_STANDBY_ACTIVE = 0x32;///STS-SVR : SVR-ACT
	public static final int S_APP_SERVICE_ACTIVEDOWN = 0x33;
	public static final int S_APP_SERVICE_ACTIVE_ACTIVE = 0x34;
	public static final int S_APP_SERVICE_STANDBYDOWN = 0x35;

	public static final int S_APP_SERVICE_OUTOFHA_ACTIVE = 0x36;
	public static final int S_APP_SERVICE_OUTOFHA_STANDBY = 0x37;

	// will be activated.
	public static final int S_APP_SERVICE_WILL_ACTIVE = 0x38;

	// Never left in bJobStatus: every reader rewrites it to S_APP_SERVICE_ACTIVEDOWN and sets the
	// matching byte in bJobStatusStopError instead.
	public static final int S_APP_SERVICE_STANDBY_STOP_ERR = 0x39;

	// getAppServiceState and getGlobalAppServiceState report this as S_APP_SERVICE_WILL_ACTIVE, so
	// their callers never see the raw value.
	public static final int S_APP_SERVICE_WILL_ACTIVE_FOR_IP = 0x3A;

	// Also carries the license and system-resource monitor flags tested by the isServer...
	// methods.
	private byte bServerStatus; // bit0 - 0:idle; 1:busy

	private byte bNICCount;

	// Only the V50 and V51 readers set it; getPathState and getTotalPathState use it as the number
	// of 2-bit fields in dwPathStatus.
	private byte bPathCount = 0;// number of private heartbeat path

	// Slot count of the job tables. A value of 8 or less selects the single-byte bitset layout.
	// Above 8, each JobStatusBits reads bJobMaxCount >>> 3 bytes and the per-job arrays take this
	// length. It must be assigned before any bitset's read_object runs.
	private byte bJobMaxCount = 8;

	// Number of jobs actually in use. It is read only in the V50/V51 and concurrent layouts, where
	// it bounds the job name list.
	private byte bJobValidCount = 0;

	// Capacity of the cluster arrays. The lookups over them are bounded by bValidClusterCount,
	// which checkCounts keeps within this capacity.
	private byte bMaxClusterCount;

	private byte bValidClusterCount;

	// Per-job bitsets indexed by job position. Every read goes through JobStatusBits.hasBit, which
	// yields false for positions the received data does not cover.
	private JobStatusBits bJobConfStatus = new JobStatusBits();

	private JobStatusBits bJobAppStatus = new JobStatusBits();

	private JobStatusBits bJobBindStatus = new JobStatusBits();

	private JobStatusBits bClearErrorFlags = new JobStatusBits();

	// getNicState(int) extracts bit nic_index of this word.
	private int dwNICStatus; // one bit per nic: 0 device ok; 1 device error

	// Two bits per path, decoded by getPathState; only the V50 and V51 readers fill it from the
	// wire.
	private int dwPathStatus; // group pri heartbeat status

	// One state byte per job slot, with S_APP_SERVICE_STANDBY_STOP_ERR already rewritten during
	// reading.
	private byte[] bJobStatus;

	private JobStatusBits bJobUpdateStarted = new JobStatusBits();

	// Parallel to bJobStatus: 1 where the received state was S_APP_SERVICE_STANDBY_STOP_ERR,
	// otherwise 0.
	private byte[] bJobStatusStopError;
	private JobStatusBits bJobIsDetached = new JobStatusBits();
	private JobStatusBits bJobVolumeError = new JobStatusBits();
	private JobStatusBits bJobMonitorError = new JobStatusBits();
	private JobStatusBits bJobSysResError = new JobStatusBits();
	private JobStatusBits bAppendAppError = new JobStatusBits();
	private JobStatusBits bJobMainError = new JobStatusBits();
	private JobStatusBits bJobSysResEnable = new JobStatusBits();
	private JobStatusBits bJobVolumeOnline = new JobStatusBits();
	private JobStatusBits bJobSysResWarning = new JobStatusBits();
	private JobStatusBits bJobMainWarning = new JobStatusBits();
	private JobStatusBits bJobExtAppWarning = new JobStatusBits();
	private JobStatusBits bJobExtSysResError = new JobStatusBits();
	private JobStatusBits bJobExtSysResWarning = new JobStatusBits();
	private JobStatusBits bJobAbtError = new JobStatusBits();
	private JobStatusBits bIpResError = new JobStatusBits();
	private JobStatusBits bJobVolumeEnable = new JobStatusBits();
	private JobStatusBits bJobResUpdating = new JobStatusBits();

	// Per-job heartbeat status bytes. They are 8 long in the single-byte layout and bJobMaxCount
	// long in the concurrent one, and the V50/V51 readers do not assign them.
	private byte[] bGroupPathStatus;
	private byte[] bGlobalPathStatus;
	private byte[] bGlobalBindPathStatus;
	private JobStatusBits bJobStbNoTake = new JobStatusBits();
	private JobStatusBits bJobIsBusy = new JobStatusBits();
	private JobStatusBits bJobIsForceStart = new JobStatusBits();
	private JobStatusBits bJobNeedVerify = new JobStatusBits();

	private JobStatusBits reserved1 = new JobStatusBits();
	private JobStatusBits reserved2 = new JobStatusBits();
	private JobStatusBits reserved3 = new JobStatusBits();
	private JobStatusBits reserved4 = new JobStatusBits();

	// Per-job global state. The V50/V51 layouts carry none, so initDefaultGlobalStatus fills it
	// with S_APP_SERVICE_ACTIVE.
	private byte[] bJobGlobalStatus;

	// Raw ';'-separated names as received. getList splits them into PrivateNetNames and
	// AppServiceNames, and positions in those lists are the indexes used by the name-based
	// getters.
	private String szPathNames = new String();

	private String szJobNames = new String();

	private Vector<String> PrivateNetNames = null;

	private Vector<String> AppServiceNames = null;

	// Used only by the NIC name lookups; filled through setNicList, not from the socket.
	private Vector<StructSysNic> nicList = new Vector<StructSysNic>();

	// Parallel arrays of length bMaxClusterCount: entry i of the GUID, path status and flag arrays
	// all describe the same cluster.
	private StructRsbGUID[] bClusterGuid;
	 private byte[] bClusterPathStatus;
	 private short[] wClusterFlags;

	public struct_status_info(int i) {
	
	}
	
	public int sizeof(PRCCSocket stream) { 
		return(0);
	}

	// Returns the group heartbeat byte for a job. A -1 from a failed name lookup, or any position
	// past the array, gives PRIVATE_NET_UNKNOWN.
	public int getGroupPathStatus(int job_index) {
		if (job_index < 0 || job_index >= bGroupPathStatus.length) {
			return struct_status_info.PRIVATE_NET_UNKNOWN;
		}
		return bGroupPathStatus[job_index];

	}

	// A name missing from the job list gives index -1 and therefore the text for
	// PRIVATE_NET_UNKNOWN.
	public String getGroupPathStatusStr(String jobName) {
		int jobIndex = this.getJobIndex(jobName);
		int state = getGroupPathStatus(jobIndex);
		return ConverPrivateNetStateString(state);
	}

	public int getGroupPathStatus(String jobName) {
		return getGroupPathStatus(getJobIndex(jobName));
	}

	public int getGlobalPathStatus(int job_index) {
		if (job_index < 0 || job_index >= bGlobalPathStatus.length) {
			return struct_status_info.PRIVATE_NET_UNKNOWN;
		}
		return bGlobalPathStatus[job_index];
	}

	public int getGlobalPathStatus(String jobName) {
		return getGlobalPathStatus(getJobIndex(jobName));
	}

	public String getGlobalPathStatusStr(String jobName) {
		int jobIndex = this.getJobIndex(jobName);
		int state = getGlobalPathStatus(jobIndex);
		return ConverPrivateNetStateString(state);
	}

	public int getGlobalBindPathStatus(String jobName) {
		int jobIndex = this.getJobIndex(jobName);
		return getGlobalBindPathStatus(jobIndex);
	}

	// Unlike the group and global getters, an out-of-range index here yields PRIVATE_NET_INVALID,
	// for which getHbtStateColor returns null.
	public int getGlobalBindPathStatus(int job_index) {
		if (job_index < 0 || job_index >= bGlobalBindPathStatus.length) {
			return struct_status_info.PRIVATE_NET_INVALID;
		}
		return bGlobalBindPathStatus[job_index];
	}

	// Worst heartbeat state across all jobs and all three tables, relying on ERROR having the
	// largest code. Example: group {1,1}, global {3,1} and bind {0,0} give 3, PRIVATE_NET_WARNING.
	// The loop uses the group array's length for all three; the layouts that fill these arrays
	// give them equal lengths.
	public int getTotalHBTStatus() {
		int nStatus = PRIVATE_NET_INVALID;
		for (int i = 0; i < bGroupPathStatus.length; i++) {
			if (bGroupPathStatus[i] > nStatus) {
				nStatus = bGroupPathStatus[i];
			}
			if (bGlobalPathStatus[i] > nStatus) {
				nStatus = bGlobalPathStatus[i];
			}
			if (bGlobalBindPathStatus[i] > nStatus) {
				nStatus = bGlobalBindPathStatus[i];
			}
		}
		return nStatus;

	}

	// Folds getPathState over bPathCount paths with Math.max; with no paths the result stays
	// PRIVATE_NET_INVALID.
	public int getTotalPathState() {
		int nState = PRIVATE_NET_INVALID;
		for (int i = 0; i < bPathCount; i++) {
			nState = Math.max(nState, getPathState(i));
		}
		return nState;
	}

	// Counts are compared first. Only when the job, path and NIC counts match do the detailed
	// comparisons run, and each one walks positions using this object's counts. A null other is
	// never the same.
	public boolean isTheSameStatus(struct_status_info other) {
		if (null == other) {
			return false;
		}

		if ((other.getAppServiceCount() != this.getAppServiceCount())
				|| (other.getPrivateNetCount() != this.getPrivateNetCount())
				|| (other.getNicCount() != this.getNicCount())) {
			return false;
		}

		return isJobStateSame(other) && isNicStateSame(other)
				&& isPathStateSame(other) && isClusterStateSame(other);

	}

	// Compares cluster entries position by position, so the same clusters received in a different
	// order count as a change.
	private boolean isClusterStateSame(struct_status_info in) {
		if (this.bValidClusterCount != in.bValidClusterCount) {
			return false;
		}
		for (int i = 0; i < this.bValidClusterCount; i++) {
			if (!this.bClusterGuid[i].isEqual(in.bClusterGuid[i])) {
				return false;
			}
			if (this.bClusterPathStatus[i] != in.bClusterPathStatus[i]) {
				return false;
			}
			if (this.wClusterFlags[i] != in.wClusterFlags[i]) {
				return false;
			}
		}
		return true;
	}

	// Walks bJobValidCount positions when that count is positive, else bJobMaxCount. A position
	// without a name on either side is skipped, so it cannot make the snapshots differ. Otherwise
	// the name, every flag checked below and both state values must match.
	private boolean isJobStateSame(struct_status_info other) {
		for (int i = 0; i < (bJobValidCount > 0 ? bJobValidCount : bJobMaxCount); i++) {
			if (RoseString.isNull(this.getAppServiceName(i))
					|| RoseString.isNull(other.getAppServiceName(i))) {// some job doesn't exist in job info
				continue;
			}

			if (!this.getAppServiceName(i).equals(other.getAppServiceName(i)))
				return false;
			if (this.getJobConfState(i) != other.getJobConfState(i)
					|| this.getJobAppState(i) != other.getJobAppState(i))
				return false;
			if (this.isJobBinding(i) != other.isJobBinding(i)
					|| this.getClearErrorFlag(i) != other.getClearErrorFlag(i))
				return false;
			if (this.getAppServiceState(i) != other.getAppServiceState(i))
				return false;
			
			if (this.isJobUpdateOnline(i) != other.isJobUpdateOnline(i) 
					||this.isJobDetached(i) != other.isJobDetached(i) 
					||this.getJobVolumeError(i) != other.getJobVolumeError(i) 
					||this.getJobMonitorError(i) != other.getJobMonitorError(i) 
					||this.getJobSysResError(i) != other.getJobSysResError(i) 
					||this.getAppendAppError(i) != other.getAppendAppError(i) 
					||this.isJobMainError(i) != other.isJobMainError(i) 
					||this.isJobSysResEnable(i) != other.isJobSysResEnable(i) 
					||this.isVolumeOnline(i) != other.isVolumeOnline(i) 
					||this.isJobSysResWarning(i) != other.isJobSysResWarning(i) 
					||this.isJobMainWarning(i) != other.isJobMainWarning(i) 
					||this.isJobExtAppWarning(i) != other.isJobExtAppWarning(i) 
					||this.isJobExtSysResError(i) != other.isJobExtSysResError(i) 
					||this.isJobExtSysResWarning(i) != other.isJobExtSysResWarning(i) 
					||this.isJobAbtResError(i) != other.isJobAbtResError(i) 
					||this.isJobIpResError(i) != other.isJobIpResError(i) 
					||this.isJobVolumeEnable(i) != other.isJobVolumeEnable(i) 
					||this.isJobUpdateOnline(i) != other.isJobUpdateOnline(i) 
					||this.isStandbyServerCanTakeover(i) != other.isStandbyServerCanTakeover(i) 
					||this.isJobIdle(i) != other.isJobIdle(i) 
					||this.getGlobalAppServiceState(i) != other.getGlobalAppServiceState(i)
					){
				return false;
			}
		}
		return true;
	}

	// Compares NIC alias names and error bits for the first bNICCount positions. getNicName gives
	// an empty string while nicList is empty, so two snapshots without NIC lists differ only by
	// their bits.
	private boolean isNicStateSame(struct_status_info in) {
		for (int i = 0; i < this.bNICCount; i++) {
			if (!this.getNicName(i).equals(in.getNicName(i))) {
				return false;
			}
			if (this.getNicState(i) != in.getNicState(i)) {
				return false;
			}

		}
		return true;
	}

	private boolean isPathStateSame(struct_status_info other) {
		return true;
	}

	// True for the states where the job is running on a server: ACTIVE, STANDBY_ACTIVE,
	// ACTIVE_ACTIVE and WILL_ACTIVE. Pass values from getAppServiceState, which has already folded
	// WILL_ACTIVE_FOR_IP into WILL_ACTIVE.
	public boolean isActiveAndBringIn(int state) { // ACT-SVR/SVR-ACT
		switch (state) {
		case S_APP_SERVICE_ACTIVE:
		case S_APP_SERVICE_STANDBY_ACTIVE:
		case S_APP_SERVICE_ACTIVE_ACTIVE:
		case S_APP_SERVICE_WILL_ACTIVE:
			return true;
		default:
			return false;
		}
	}

	public void write_object(PRCCSocket stream, SocketOutput out, Object callerData)
			throws Exception {
	}

	// Chooses the wire layout from the socket. V50 and V51 have their own readers, atLeastV60
	// below 0x19 goes to read_object_vBefore0x19, and anything else uses the layout read here.
	// Fields are read strictly in wire order, so adding, removing or moving a read shifts every
	// later field.
	public void read_object(PRCCSocket sock, SocketInput in, Object callerData)
			throws Exception {
		if (sock.isCommunicationV50()) {
			read_object_v50(sock, in, callerData);
			return;
		}
		if (sock.isCommunicationV51()) {
			read_object_v51(sock, in, callerData);
			return;
		}
		if (sock.atLeastV60() && sock.isCommunicationLessV0x19()) {
			read_object_vBefore0x19(sock, in, callerData);
			return;
		}

		// bJobMaxCount must be read before any JobStatusBits, because each bitset sizes its buffer
		// from it.
		this.bServerStatus = in.readByte();
		this.bNICCount = in.readByte();
		this.bJobMaxCount = in.readByte();
		// Single-byte layout: eight fixed job slots, one byte per bitset and eight bytes per
		// per-job array. bJobValidCount is not on the wire in this layout.
		if (this.bJobMaxCount <= 8) {
			bJobConfStatus.read_object(sock, in, callerData);
			bJobAppStatus.read_object(sock, in, callerData);
			bJobBindStatus.read_object(sock, in, callerData);
			bClearErrorFlags.read_object(sock, in, callerData);

			bJobUpdateStarted.read_object(sock, in, callerData);
			bJobIsDetached.read_object(sock, in, callerData);
			bJobVolumeError.read_object(sock, in, callerData);
			bJobMonitorError.read_object(sock, in, callerData);
			bJobSysResError.read_object(sock, in, callerData);
			bAppendAppError.read_object(sock, in, callerData);
			bJobMainError.read_object(sock, in, callerData);
			bJobSysResEnable.read_object(sock, in, callerData);
			bJobVolumeOnline.read_object(sock, in, callerData);

			bGroupPathStatus = new byte[8];
			in.readFully(bGroupPathStatus);
			bGlobalPathStatus = new byte[8];
			in.readFully(bGlobalPathStatus);
			bGlobalBindPathStatus = new byte[8];
			in.readFully(bGlobalBindPathStatus);
			bJobGlobalStatus = new byte[8];
			in.readFully(bJobGlobalStatus);

			// Skips bytes this reader does not keep. The count must match the sender's layout or
			// every later field is misaligned.
			in.skipBytes(4);

			bJobSysResWarning.read_object(sock, in, callerData);
			bJobMainWarning.read_object(sock, in, callerData);
			bJobExtAppWarning.read_object(sock, in, callerData);
			bJobExtSysResError.read_object(sock, in, callerData);
			bJobExtSysResWarning.read_object(sock, in, callerData);

			// Whether these three bitsets are read depends on the build-wide OEM flag in
			// RoseConst. Otherwise the same three bytes are skipped, so the following fields stay
			// aligned.
			if (RoseConst.isOemNuctech){
				bJobAbtError.read_object(sock, in, callerData);
				bIpResError.read_object(sock, in, callerData);
				bJobVolumeEnable.read_object(sock, in, callerData);
			} else {
				in.skipBytes(3);////bJobGdsSync ,bIpOwnerStatus ,bReserved2Sta
			}
			bJobResUpdating.read_object(sock, in, callerData);

			bJobStbNoTake.read_object(sock, in, callerData);
			in.skipBytes(6);


			// In this layout the NIC word comes after the bitsets; the concurrent layout reads it
			// before them.
			dwNICStatus = in.readInt();
			bJobStatus = new byte[8];
			bJobStatusStopError = new byte[8];
			// When slot i arrives as S_APP_SERVICE_STANDBY_STOP_ERR, it is stored as
			// S_APP_SERVICE_ACTIVEDOWN and bJobStatusStopError[i] becomes 1, which
			// isAppServiceStateStopError later reports.
			for (int i = 0; i < 8; i++) {
				bJobStatus[i] = in.readByte();
				if (bJobStatus[i] == S_APP_SERVICE_STANDBY_STOP_ERR) {
					bJobStatus[i] = S_APP_SERVICE_ACTIVEDOWN;
					bJobStatusStopError[i] = (byte) 1;
				}
			}

			szJobNames = in.readIOCString();
			// The appended ';' terminates the last name so getList can cut it off; at most
			// bJobMaxCount names are kept.
			AppServiceNames = this.getList(szJobNames + ";",
					this.bJobMaxCount);

		} else {
			// Concurrent layout for more than 8 job slots. The socket is marked first, then the
			// valid job count and the cluster counts follow.
			sock.setAfterConcurrency(true);
			this.bJobValidCount = in.readByte();
			this.bMaxClusterCount = in.readByte();
			this.bValidClusterCount = in.readByte();

			in.skipBytes(6);

			dwNICStatus = in.readInt();
			bJobConfStatus.read_object(sock, in, callerData);
			bJobAppStatus.read_object(sock, in, callerData);
			bJobBindStatus.read_object(sock, in, callerData);
			bClearErrorFlags.read_object(sock, in, callerData);

			bJobUpdateStarted.read_object(sock, in, callerData);
			bJobIsDetached.read_object(sock, in, callerData);
			bJobVolumeError.read_object(sock, in, callerData);
			bJobMonitorError.read_object(sock, in, callerData);
			bJobSysResError.read_object(sock, in, callerData);
			bAppendAppError.read_object(sock, in, callerData);
			bJobMainError.read_object(sock, in, callerData);
			bJobSysResEnable.read_object(sock, in, callerData);
			bJobVolumeOnline.read_object(sock, in, callerData);
			bJobSysResWarning.read_object(sock, in, callerData);
			bJobMainWarning.read_object(sock, in, callerData);
			bJobExtAppWarning.read_object(sock, in, callerData);
			bJobExtSysResError.read_object(sock, in, callerData);
			bJobExtSysResWarning.read_object(sock, in, callerData);
			bJobAbtError.read_object(sock, in, callerData);
			bIpResError.read_object(sock, in, callerData);
			bJobVolumeEnable.read_object(sock, in, callerData);
			bJobResUpdating.read_object(sock, in, callerData);

			

			bJobStbNoTake.read_object(sock, in, callerData);
			bJobIsBusy.read_object(sock, in, callerData);
			bJobIsForceStart.read_object(sock, in, callerData);
			bJobNeedVerify.read_object(sock, in, callerData);

		
			// Two reserved bitsets are read only to advance past their bytes; reserved3 and
			// reserved4 are not read in this layout.
			reserved1.read_object(sock, in, callerData);
			reserved2.read_object(sock, in, callerData);
			// Runs before the counts size any array. A negative or inconsistent count from the
			// signed byte reads stops parsing here with IOException.
			checkCounts();
		

			bGroupPathStatus = new byte[this.bJobMaxCount];
			in.readFully(bGroupPathStatus);
			bGlobalPathStatus = new byte[this.bJobMaxCount];
			in.readFully(bGlobalPathStatus);
			bGlobalBindPathStatus = new byte[this.bJobMaxCount];
			in.readFully(bGlobalBindPathStatus);

			bJobStatus = new byte[this.bJobMaxCount];
			bJobStatusStopError = new byte[this.bJobMaxCount];
			for (int i = 0; i < bJobStatus.length; i++) {
				bJobStatus[i] = in.readByte();
				if (bJobStatus[i] == S_APP_SERVICE_STANDBY_STOP_ERR) {
					bJobStatus[i] = S_APP_SERVICE_ACTIVEDOWN;
					bJobStatusStopError[i] = (byte) 1;
				}
			}

			bJobGlobalStatus = new byte[this.bJobMaxCount];
			in.readFully(bJobGlobalStatus);

			// Only bValidClusterCount entries are looked at later, but all bMaxClusterCount
			// entries are on the wire and must be consumed.
			bClusterGuid = new StructRsbGUID[this.bMaxClusterCount];
			for (int i = 0; i < this.bMaxClusterCount; i++) {
				bClusterGuid[i] = new StructRsbGUID();
				bClusterGuid[i].read_object(sock, in, callerData);
			}
			bClusterPathStatus = new byte[this.bMaxClusterCount];
			in.readFully(bClusterPathStatus);
			wClusterFlags = new short[this.bMaxClusterCount];
			for (int i = 0; i < this.bMaxClusterCount; i++) {
				wClusterFlags[i] = in.readShort();
			}

			// job names
			szJobNames = in.readIOCString();
			// Unlike the single-byte layout, the name list is capped at bJobValidCount, which is
			// the same value getAppServiceCount reports for this layout.
			AppServiceNames = getList(szJobNames + ";", this.bJobValidCount);

		}
	}

	// Same as the newest layout in read_object, except in the concurrent branch. That branch stops
	// after bJobIsBusy, so bJobIsForceStart, bJobNeedVerify and the reserved bitsets keep whatever
	// they held before. The single-byte branch reads the same fields in the same order as
	// read_object.
	private void read_object_vBefore0x19(PRCCSocket sock, SocketInput in, Object callerData) throws Exception {
		this.bServerStatus = in.readByte();
		this.bNICCount = in.readByte();
		this.bJobMaxCount = in.readByte();
		if (this.bJobMaxCount <= 8) {
			bJobConfStatus.read_object(sock, in, callerData);
			bJobAppStatus.read_object(sock, in, callerData);
			bJobBindStatus.read_object(sock, in, callerData);
			bClearErrorFlags.read_object(sock, in, callerData);

			bJobUpdateStarted.read_object(sock, in, callerData);
			bJobIsDetached.read_object(sock, in, callerData);
			bJobVolumeError.read_object(sock, in, callerData);
			bJobMonitorError.read_object(sock, in, callerData);
			bJobSysResError.read_object(sock, in, callerData);
			bAppendAppError.read_object(sock, in, callerData);
			bJobMainError.read_object(sock, in, callerData);
			bJobSysResEnable.read_object(sock, in, callerData);
			bJobVolumeOnline.read_object(sock, in, callerData);

			bGroupPathStatus = new byte[8];
			in.readFully(bGroupPathStatus);
			bGlobalPathStatus = new byte[8];
			in.readFully(bGlobalPathStatus);
			bGlobalBindPathStatus = new byte[8];
			in.readFully(bGlobalBindPathStatus);
			bJobGlobalStatus = new byte[8];
			in.readFully(bJobGlobalStatus);

			in.skipBytes(4);// bGdsSync, bCrossOverStatus ,bIpOwnerStatus ,bReserved2Sta

			bJobSysResWarning.read_object(sock, in, callerData);
			bJobMainWarning.read_object(sock, in, callerData);
			bJobExtAppWarning.read_object(sock, in, callerData);
			bJobExtSysResError.read_object(sock, in, callerData);
			bJobExtSysResWarning.read_object(sock, in, callerData);
			if (RoseConst.isOemNuctech){
				bJobAbtError.read_object(sock, in, callerData);
				bIpResError.read_object(sock, in, callerData);
				bJobVolumeEnable.read_object(sock, in, callerData);
			}else {
				in.skipBytes(3);
			}
			bJobResUpdating.read_object(sock, in, callerData);

			bJobStbNoTake.read_object(sock, in, callerData);
			in.skipBytes(6);

			dwNICStatus = in.readInt();
			bJobStatus = new byte[8];
			bJobStatusStopError = new byte[8];
			for (int i = 0; i < 8; i++) {
				bJobStatus[i] = in.readByte();
				if (bJobStatus[i] == S_APP_SERVICE_STANDBY_STOP_ERR) {
					bJobStatus[i] = S_APP_SERVICE_ACTIVEDOWN;
					bJobStatusStopError[i] = (byte) 1;
				}
			}

			szJobNames = in.readIOCString();
			AppServiceNames = getList(szJobNames + ";", bJobMaxCount);

		} else {
			sock.setAfterConcurrency(true);
			this.bJobValidCount = in.readByte();
			this.bMaxClusterCount = in.readByte();
			this.bValidClusterCount = in.readByte();

			in.skipBytes(6);

			dwNICStatus = in.readInt();
			bJobConfStatus.read_object(sock, in, callerData);
			bJobAppStatus.read_object(sock, in, callerData);
			bJobBindStatus.read_object(sock, in, callerData);
			bClearErrorFlags.read_object(sock, in, callerData);

			bJobUpdateStarted.read_object(sock, in, callerData);
			bJobIsDetached.read_object(sock, in, callerData);
			bJobVolumeError.read_object(sock, in, callerData);
			bJobMonitorError.read_object(sock, in, callerData);
			bJobSysResError.read_object(sock, in, callerData);
			bAppendAppError.read_object(sock, in, callerData);
			bJobMainError.read_object(sock, in, callerData);
			bJobSysResEnable.read_object(sock, in, callerData);
			bJobVolumeOnline.read_object(sock, in, callerData);
			bJobSysResWarning.read_object(sock, in, callerData);
			bJobMainWarning.read_object(sock, in, callerData);
			bJobExtAppWarning.read_object(sock, in, callerData);
			bJobExtSysResError.read_object(sock, in, callerData);
			bJobExtSysResWarning.read_object(sock, in, callerData);
			bJobAbtError.read_object(sock, in, callerData);
			bIpResError.read_object(sock, in, callerData);
			bJobVolumeEnable.read_object(sock, in, callerData);
			bJobResUpdating.read_object(sock, in, callerData);

			

			bJobStbNoTake.read_object(sock, in, callerData);
			bJobIsBusy.read_object(sock, in, callerData);
			// Here the counts are checked right after bJobIsBusy, the last bitset of this layout.
			checkCounts();
			
			bGroupPathStatus = new byte[this.bJobMaxCount];
			in.readFully(bGroupPathStatus);
			bGlobalPathStatus = new byte[this.bJobMaxCount];
			in.readFully(bGlobalPathStatus);
			bGlobalBindPathStatus = new byte[this.bJobMaxCount];
			in.readFully(bGlobalBindPathStatus);

			bJobStatus = new byte[this.bJobMaxCount];
			bJobStatusStopError = new byte[this.bJobMaxCount];
			for (int i = 0; i < bJobStatus.length; i++) {
				bJobStatus[i] = in.readByte();
				if (bJobStatus[i] == S_APP_SERVICE_STANDBY_STOP_ERR) {
					bJobStatus[i] = S_APP_SERVICE_ACTIVEDOWN;
					bJobStatusStopError[i] = (byte) 1;
				}
			}

			bJobGlobalStatus = new byte[this.bJobMaxCount];
			in.readFully(bJobGlobalStatus);

			bClusterGuid = new StructRsbGUID[this.bMaxClusterCount];
			for (int i = 0; i < this.bMaxClusterCount; i++) {
				bClusterGuid[i] = new StructRsbGUID();
				bClusterGuid[i].read_object(sock, in, callerData);
			}
			bClusterPathStatus = new byte[this.bMaxClusterCount];
			in.readFully(bClusterPathStatus);
			wClusterFlags = new short[this.bMaxClusterCount];
			for (int i = 0; i < this.bMaxClusterCount; i++) {
				wClusterFlags[i] = in.readShort();
			}

			// job names
			szJobNames = in.readIOCString();
			AppServiceNames = getList(szJobNames + ";", this.bJobValidCount);
		}

	}

	// Oldest layout: eight job slots, a path count, and a 32-bit path status word, followed by
	// names for both paths and jobs. It carries no per-job heartbeat arrays, cluster data or
	// global status; the global state is defaulted at the end.
	private void read_object_v50(PRCCSocket sock, SocketInput in, Object callerData)
	throws Exception {

		this.bServerStatus = in.readByte();
		this.bNICCount = in.readByte();
		this.bPathCount = in.readByte();

 
			// Set before the bitsets so that each of them reads one byte.
			this.bJobMaxCount = 8;
		
		this.bJobValidCount = in.readByte();
		bJobConfStatus.read_object(sock, in, callerData);
		bJobAppStatus.read_object(sock, in, callerData);
		bJobBindStatus.read_object(sock, in, callerData);
		bClearErrorFlags.read_object(sock, in, callerData);

		bJobUpdateStarted.read_object(sock, in, callerData);
		bJobIsDetached.read_object(sock, in, callerData);
		bJobVolumeError.read_object(sock, in, callerData);
		bJobMonitorError.read_object(sock, in, callerData);
		bJobSysResError.read_object(sock, in, callerData);
		bAppendAppError.read_object(sock, in, callerData);
		bJobMainError.read_object(sock, in, callerData);
		bJobSysResEnable.read_object( sock, in,callerData);

		dwNICStatus = in.readInt();
		dwPathStatus = in.readInt();

		bJobStatus = new byte[8];
		bJobStatusStopError = new byte[8];
		for (int i = 0; i < 8; i++) {
			bJobStatus[i] = in.readByte();
			if (bJobStatus[i] == S_APP_SERVICE_STANDBY_STOP_ERR) {
				bJobStatus[i] = S_APP_SERVICE_ACTIVEDOWN;
				bJobStatusStopError[i] = (byte) 1;
			}
		}

		// Path names come before job names, and each list is split using the count read at the
		// start.
		szPathNames = in.readIOCString();
		szJobNames = in.readIOCString();

		PrivateNetNames = this.getList(szPathNames + ";", this.bPathCount);
		AppServiceNames = this.getList(szJobNames + ";", this.bJobValidCount);

		initDefaultGlobalStatus();
	}

	// Same as read_object_v50 plus one more bitset, bJobSysResWarning, and seven reserved bytes
	// before the NIC word.
	private void read_object_v51(PRCCSocket sock, SocketInput in, Object callerData)
	throws Exception {

		this.bServerStatus = in.readByte();
		this.bNICCount = in.readByte();
		this.bPathCount = in.readByte();

		
			this.bJobMaxCount = 8;
		
		this.bJobValidCount = in.readByte();
		bJobConfStatus.read_object(sock, in, callerData);
		bJobAppStatus.read_object(sock, in, callerData);
		bJobBindStatus.read_object(sock, in, callerData);
		bClearErrorFlags.read_object(sock, in, callerData);

		bJobUpdateStarted.read_object(sock, in, callerData);
		bJobIsDetached.read_object(sock, in, callerData);
		bJobVolumeError.read_object(sock, in, callerData);
		bJobMonitorError.read_object(sock, in, callerData);
		bJobSysResError.read_object(sock, in, callerData);
		bAppendAppError.read_object(sock, in, callerData);
		bJobMainError.read_object(sock, in, callerData);
		bJobSysResEnable.read_object(sock, in, callerData);
		
		
		bJobSysResWarning.read_object(sock, in, callerData);

		in.skipBytes(7);// bReserved0~bReserved6
		dwNICStatus = in.readInt();
		dwPathStatus = in.readInt();

		bJobStatus = new byte[8];
		bJobStatusStopError = new byte[8];
		for (int i = 0; i < 8; i++) {
			bJobStatus[i] = in.readByte();
			if (bJobStatus[i] == S_APP_SERVICE_STANDBY_STOP_ERR) {
				bJobStatus[i] = S_APP_SERVICE_ACTIVEDOWN;
				bJobStatusStopError[i] = (byte) 1;
			}
		}

		szPathNames = in.readIOCString();
		szJobNames = in.readIOCString();

		PrivateNetNames = this.getList(szPathNames + ";", this.bPathCount);
		AppServiceNames = this.getList(szJobNames + ";", this.bJobValidCount);

		initDefaultGlobalStatus();
	}

	// Java bytes are signed, so a count of 128 or more on the wire reads as negative; this check
	// rejects that, and also any valid count above its maximum. bJobMaxCount needs no sign check
	// because the calling branch runs only when it exceeds 8.
	private void checkCounts() throws IOException {
		if (bJobValidCount < 0 || bJobValidCount > bJobMaxCount
				|| bMaxClusterCount < 0 || bValidClusterCount < 0
				|| bValidClusterCount > bMaxClusterCount) {
			throw new IOException("invalid status counts");
		}
	}

	// Gives every one of the bJobMaxCount slots S_APP_SERVICE_ACTIVE, so getGlobalAppServiceState
	// and the snapshot comparison see a defined value for layouts that carry no global state.
	private void initDefaultGlobalStatus() {
		bJobGlobalStatus = new byte[bJobMaxCount];
		for (int i = 0; i < bJobGlobalStatus.length; ++i) {
			bJobGlobalStatus[i] = S_APP_SERVICE_ACTIVE;
		}

	}

	public int getServerStatus() {
		return this.bServerStatus;
	}

	public int getNicCount() {
		return this.bNICCount;
	}

	public int getPrivateNetCount() {
		return 0;
	}

	public byte getBPathCount() {
		return bPathCount;
	}

	// In the single-byte layout all 8 slots count; with more slots only the valid ones do.
	// Example: bJobMaxCount 32 and bJobValidCount 5 gives 5.
	public int getAppServiceCount() {
		return this.bJobMaxCount > 8 ? bJobValidCount : bJobMaxCount;
	}

	public int getNicStatus() {
		return this.dwNICStatus;
	}

	// Counts OK and error bits over bNICCount NICs. All OK gives OPTIMIZE_NIC_UNIT_STATUS_OK, all
	// error gives _ERROR, and a mix gives _PART_ERROR. Example: 3 NICs with dwNICStatus 0b010 give
	// _PART_ERROR. With zero NICs, okCnt equals the count, so the result is _OK.
	public int getNicStatusEx() {
		int okCnt = 0;
		int errCnt = 0;
		for (int i = 0; i < bNICCount; i++) {
			int state = this.getNicState(i);
			switch (state) {
			case struct_status_info.NIC_OK:
				okCnt++;
				break;
			case struct_status_info.NIC_ERROR:
				errCnt++;
				break;
			default:
				break;
			}
		}
		if (okCnt == bNICCount)
			return OPTIMIZE_NIC_UNIT_STATUS_OK;
		else if (errCnt == bNICCount)
			return OPTIMIZE_NIC_UNIT_STATUS_ERROR;
		else
			return OPTIMIZE_NIC_UNIT_STATUS_PART_ERROR;
	}

	public int getPrivateNetStatus() {
		return this.dwPathStatus;
	}

	public int getPrivateNetStatusEx(Vector<StructPathObject> hbtList) {
		return PRIVATE_NET_OK;
	}

	public String getPrivateNetNames() {
		return this.szPathNames;
	}

	public String getAppServiceNames() {
		return this.szJobNames;
	}

	public void setServerStatus(int serverStatus) {
		this.bServerStatus = (byte) serverStatus;
	}

	public void setNICCount(int NicCount) {
		this.bNICCount = (byte) NicCount;
	}

	// Keeps its own copy of the list, so later changes to the caller's Vector do not affect name
	// lookups. A null list leaves no list, which the lookups treat as having no NICs.
	public void setNicList(Vector<StructSysNic> list) {
		if (nicList == null)
			nicList = new Vector<StructSysNic>();
		nicList = list == null ? null : new Vector<StructSysNic>(list);
	}

	public void setPrivateNetCount(int PrivateNetCount) {

	}

	public void setAppServiceCount(int AppServiceCount) {
		this.bJobValidCount = (byte) AppServiceCount;
	}

	public void setNicStatus(int NicStatus) {
		this.dwNICStatus = NicStatus;
	}

	public void setPrivateNetStatus(int PrivateNetStatus) {
		this.dwPathStatus = PrivateNetStatus;
	}

	public void setPrivateNetNames(String PrivateNetNames) {
		this.szPathNames = PrivateNetNames;
	}

	public void setAppServiceNames(String AppServiceNames) {
		this.szJobNames = AppServiceNames;
	}

	// Returns bit nic_index of dwNICStatus: 0 for NIC_OK, 1 for NIC_ERROR. Example: dwNICStatus
	// 0b101 gives 1 for indexes 0 and 2 and 0 for index 1.
	public int getNicState(int nic_index) {
		int istate = (dwNICStatus >> nic_index) & 0x0001;
		return istate;
	}

	// 0-not config ; 1-config
	public int getJobConfState(int job_index) {
		// hasBit returns false for unknown or out-of-range indexes, so those read as 0, not
		// configured.
		return (bJobConfStatus.hasBit(job_index) ? 1 : 0);
	}

	// 0-not working ; 1-working
	public int getJobAppState(int job_index) {
		return bJobAppStatus.hasBit(job_index) ? 1 : 0;
	}

	public boolean isJobUpdateOnline(int joIndex) {
		return bJobUpdateStarted.hasBit(joIndex);
	}

	// A name not in the job list gives -1, which hasBit answers with false.
	public boolean isJobDetached(String jobName) {
		int jindex = getIndex(this.AppServiceNames, jobName);
		return this.isJobDetached(jindex);
	}

	public boolean isJobDetached(int index) {
		return bJobIsDetached.hasBit(index);
	}

	// Scans from the end of nicList, so if several entries match, the one at the highest position
	// wins. The match test is StructSysNic.isThisBaseExternerName, not plain equality.
	public int getNicIndex(String nicName) {
		if (nicList == null || nicList.size() == 0)
			return -1;
		for (int i = nicList.size() - 1; i >= 0; i--) {
			StructSysNic nic = nicList.elementAt(i);
			if (nic == null)
				continue;
			if (nic.isThisBaseExternerName(nicName)) {
				return i;
			}
		}
		return -1;
	}

	private String getNicName(int index) {
		if (nicList == null || nicList.size() == 0)
			return "";
		if (nicList.get(index) != null) {
			return nicList.get(index).getAliasName();
		}
		return "";
	}

	// A null or empty name, or one not found in nicList, gives NIC_UNKNOWN. Otherwise the name's
	// position in nicList is used as the bit number in dwNICStatus.
	public int getNicState(String nic_name) {
		if (nic_name == null || nic_name.equals("")) {
			return struct_status_info.NIC_UNKNOWN;
		}
		int nIndex = getNicIndex(nic_name);
		if (nIndex < 0) {
			return struct_status_info.NIC_UNKNOWN;
		}
		return getNicState(nIndex);
	}

	public String getNicStateStr(String nic_name) {
		int nState = getNicState(nic_name);
		return ConverNicStageString(nState);
	}

	// Returns null for NIC_OK and for any other state not listed.
	public static Color getNicStateColor(int nNicState) {
		switch (nNicState) {
		case struct_status_info.NIC_ERROR:
		case struct_status_info.NIC_DELETE:
			return Color.RED;
		case struct_status_info.NIC_UNKNOWN:
			return Color.ORANGE;
		default:
			break;
		}
		return null;

	}

	// 0-ok;1-error
	public String getNicStateStr(int nic_index) {
		int nState = getNicState(nic_index);
		return ConverNicStageString(nState);
	}

	public int getPrivateNetState(int path_index) {
		return struct_status_info.PRIVATE_NET_OK;
	}

	public int getPrivateNetState(String pathName) {
		int index = getIndex(PrivateNetNames, pathName);
		return getPrivateNetState(index);
	}

	public int getPathState(String pathName) {
		int index = getIndex(PrivateNetNames, pathName);
		return getPathState(index);
	}

	// Each path uses two bits: index 2 reads bits 4 and 5. Codes map 0 to WARNING, 1 to OK, 2 to
	// ERROR and 3 to INVALID. Example: dwPathStatus 0x09 (binary 1001) gives OK for path 0, ERROR
	// for path 1 and WARNING for path 2. An index at or past bPathCount gives UNKNOWN.
	public int getPathState(int index) {
		if (index < 0 || index >= bPathCount) {
			return PRIVATE_NET_UNKNOWN;
		}
		int istate = (dwPathStatus >> (2 * index)) & 0x0003;
		if (istate == 0) {
			return PRIVATE_NET_WARNING;
		} else if (istate == 1) {
			return PRIVATE_NET_OK;
		} else if (istate == 2) {
			return PRIVATE_NET_ERROR;
		} else {
			return PRIVATE_NET_INVALID;
		}
	}

	/**
	 * get the description of the specified path state;
	 * 
	 * @param pathName
	 * @return "OK", "Warning", "Error", "Invalid", or "Unknown" if the path
	 *         does not exist
	 */
	public String getPathStateDesc(String pathName) {
		return ConverPrivateNetStateString(getPathState(pathName));
	}

	public String getPrivateNetStringState(int nIndex) {
		int nState = getPrivateNetState(nIndex);
		return ConverPrivateNetStateString(nState);
	}

	public String getPrivateNetStringState(String name) {
		int nState = getPrivateNetState(name);
		return ConverPrivateNetStateString(nState);
	}

	// Valid positions are the same as for getAppServiceCount: below 8 in the single-byte layout,
	// below bJobValidCount otherwise. Outside that range it returns -1. WILL_ACTIVE_FOR_IP is
	// folded into WILL_ACTIVE.
	public int getAppServiceState(int app_index) {
		if (app_index < 0
				|| (this.bJobMaxCount > 8 ? app_index >= bJobValidCount
						: app_index >= bJobMaxCount)) {
			return -1;
		}
		int nStatus = bJobStatus[app_index];
	
		nStatus = S_APP_SERVICE_WILL_ACTIVE_FOR_IP == nStatus ? S_APP_SERVICE_WILL_ACTIVE : nStatus;

		return nStatus;
	}

	// Bounded by the array length rather than the job count, so in the concurrent layout slots
	// between bJobValidCount and bJobMaxCount still return their stored byte.
	public int getGlobalAppServiceState(int index) {
		if (index < 0 || index >= bJobGlobalStatus.length) {
			return -1;
		}

		int status = bJobGlobalStatus[index];
		status = S_APP_SERVICE_WILL_ACTIVE_FOR_IP == status ? S_APP_SERVICE_WILL_ACTIVE
				: status;

		return status;
	}

	// The name is resolved through the job list; an unknown name gives -1, and so a -1 result.
	public int getGlobalAppServiceState(String jobName) {
		int index = getIndex(AppServiceNames, jobName);
		return getGlobalAppServiceState(index);
	}

	// Uses the same bounds as getAppServiceState; true only where the reader replaced a stop-error
	// state.
	public boolean isAppServiceStateStopError(int app_index) {
		if (app_index < 0
				|| (this.bJobMaxCount > 8 ? app_index >= bJobValidCount
						: app_index >= bJobMaxCount)) {
			return false;
		}

		return bJobStatusStopError[app_index] != 0;
	}

	public int getAppServiceState(String AppServiceName) {
		int jindex = this.getIndex(AppServiceNames, AppServiceName);
		return (this.getAppServiceState(jindex));
	}

	/**
	 * get stop error flag;
	 * 
	 * @param appServiceName
	 * @return true - stop error; false -- normal
	 */
	public boolean isAppServiceStateStopError(String appServiceName) {
		int jindex = this.getIndex(AppServiceNames, appServiceName);
		return isAppServiceStateStopError(jindex);
	}

	// get clear error flag status; 0-not set ; 1-set
	public int getClearErrorFlag(String AppServiceName) {
		int jindex = this.getIndex(AppServiceNames, AppServiceName);
		return getClearErrorFlag(jindex);
	}

	public int getClearErrorFlag(int index) {
		return bClearErrorFlags.hasBit(index) ? 1 : 0;
	}

	// 0-not config ; 1-config
	public int getJobConfState(String AppServiceName) {
		int jindex = this.getIndex(AppServiceNames, AppServiceName);
		return (this.getJobConfState(jindex));
	}

	// 0-not working ; 1-working
	public int getJobAppState(String AppServiceName) {
		int jindex = this.getIndex(AppServiceNames, AppServiceName);
		return (this.getJobAppState(jindex));
	}

	public boolean isJobUpdateOnline(String appServiceName) {
		int jindex = this.getIndex(this.AppServiceNames, appServiceName);
		return isJobUpdateOnline(jindex);
	}

	public String getAppServiceStringState(String name) {
		int nState = getAppServiceState(name);
		return ConverAppServiceStateToString(nState);
	}

	public String getAppServiceStringState(int nIndex) {
		int nState = getAppServiceState(nIndex);
		return ConverAppServiceStateToString(nState);
	}

	// Returns a copy, so changes to it do not touch the name list used for index lookups.
	public Vector<String> getAppServiceNameList() {
		return new Vector<String>(AppServiceNames);
	}

	public Vector<String> getPrivateNetNameList() {
		return new Vector<String>(PrivateNetNames);
	}

	// A missing list or an out-of-range index gives an empty string rather than null, unlike
	// getAppServiceName.
	public String getPrivateNetName(int index) {
		if (PrivateNetNames == null) {
			return "";
		}
		int cnt = PrivateNetNames.size();
		if (index < 0 || index > cnt - 1) {
			return "";
		}
		return PrivateNetNames.elementAt(index);
	}

	public int getPrivateNetIndex(String pathName) {
		return getIndex(PrivateNetNames, pathName);
	}

	// Returns null when no names were parsed or the index is past the list end; isJobStateSame
	// skips such positions.
	public String getAppServiceName(int index) {
		if (AppServiceNames == null) {
			return null;
		}
		int cnt = AppServiceNames.size();
		if (index >= cnt)
			return null;
		return AppServiceNames.get(index);
	}

	public int getJobIndex(String jobName) {
		return getIndex(this.AppServiceNames, jobName);
	}

	// Trims both the query and each stored name before comparing, so " db " matches "db". The
	// first match wins, and null inputs or no match give -1, which the index getters guard
	// against.
	private int getIndex(Vector<String> vec, String sName) {
		int idx = -1;
		if (vec == null || sName == null) {
			return -1;
		}
		sName = sName.trim();
		int cnt = vec.size();
		for (int i = 0; i < cnt; i++) {
			String tmpName = vec.elementAt(i);
			if (tmpName == null) {
				continue;
			}
			tmpName = tmpName.trim();
			if (tmpName.equals(sName)) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	// splits a ';'-terminated name list into at most cnt entries
	private Vector<String> getList(String sName, int cnt) {
		Vector<String> vec = new Vector<String>();
		for (int i = 0; i < cnt; i++) {
			int iend = sName.indexOf(";");
			if (iend == -1)
				break;
			String strTmp = sName.substring(0, iend);
			vec.add(strTmp);
			sName = sName.substring(iend + 1);
		}
		return vec;
	}

	// Only the S_SERVER_BUSY bit decides this; other flags in bServerStatus do not affect
	// idleness.
	public boolean isServerIdle() { // S_SERVER_NONE
		return ((this.bServerStatus & S_SERVER_BUSY) == 0);
	}

	// Valid means the S_SERVER_LICERR bit is clear; the pirate flag is a separate bit checked by
	// the next method.
	public boolean isServerHaLicenseValid() { // S_SERVER_LIC
		return ((this.bServerStatus & S_SERVER_LICERR) == 0);
	}

	public boolean isServerHaLicensePirate() { // S_SERVER_LIC
		return ((this.bServerStatus & S_SERVER_LICPIRATE) != 0);
	}

	/**
	 * whether the system resource monitor is enabled;
	 * 
	 * @param jobName
	 *            - if null or empty then return indicate whether the server has
	 *            enabled system monitor; if not null or empty then return
	 *            indicate whether the specified job has enabled system monitor.
	 * @return
	 */
	public boolean isSysResMonitorEnable(String jobName) {
		if (RoseString.isNull(jobName)) {
			return isServerSysMonitorEnable();
		}

		// An unknown job name gives -1, for which hasBit returns false.
		int index = indexOfJobName(jobName);
		return isJobSysResEnable(index);
	}

	/**
	 * return the specified job's sysres monitor status, if null or empty then
	 * return the sysres monitor status of server
	 * 
	 * @param jobName
	 * @return
	 */
	public SysResMonitorStatus getSysResMonitorStatus(String jobName) {
		if (RoseString.isNull(jobName)) {
			return getServerSysResMonitorStatus();
		} else {
			return this.getJobSysResMonitorStatus(indexOfJobName(jobName));
		}
	}

	private boolean isServerSysMonitorEnable() {
		return (this.bServerStatus & S_SERVER_SYSRES_ENABLE) != 0;
	}

	public enum SysResMonitorStatus {
		ERROR, WARNING, OK
	};

	// Error wins over warning: if both bits are set for the job, the result is ERROR.
	private SysResMonitorStatus getJobSysResMonitorStatus(int index) {
		if (bJobSysResError.hasBit(index)) {
			return SysResMonitorStatus.ERROR;
		} else if (bJobSysResWarning.hasBit(index)) {
			return SysResMonitorStatus.WARNING;
		}
		return SysResMonitorStatus.OK;
	}

	// Applies the same error-over-warning precedence as the per-job check, using the server-wide
	// flag bits.
	private SysResMonitorStatus getServerSysResMonitorStatus() {
		if ((this.bServerStatus & struct_status_info.S_SERVER_SYSRES_ERROR) != 0) {
			return SysResMonitorStatus.ERROR;
		} else if ((this.bServerStatus & struct_status_info.S_SERVER_SYSRES_WARNING) != 0) {
			return SysResMonitorStatus.WARNING;
		} else {
			return SysResMonitorStatus.OK;
		}
	}

	// PRIVATE_NET_UNKNOWN and any code outside the five states both produce "Unknown".
	static public String ConverPrivateNetStateString(int nState) {
		switch (nState) {
		case PRIVATE_NET_OK:
			return "OK";
		case PRIVATE_NET_WARNING:
			return "Warning";
		case PRIVATE_NET_ERROR:
			return "Error";
		case PRIVATE_NET_INVALID:
			return "Invalid";
		case PRIVATE_NET_UNKNOWN:
		default:
			return "Unknown";
		}
	}

	// INVALID gets no color (null), OK green, WARNING and UNKNOWN orange, and ERROR or any other
	// code red.
	public static Color getHbtStateColor(int nStatus) {
		switch (nStatus) {
		case PRIVATE_NET_INVALID:
			return null;
		case PRIVATE_NET_OK:
			return Color.GREEN;
		case PRIVATE_NET_WARNING:
		case PRIVATE_NET_UNKNOWN:
			return Color.ORANGE;
		default:
			return Color.RED;
		}
	}

	// Unlike the color map, UNKNOWN shares the error icon, while OK, INVALID and unlisted codes
	// get the normal icon.
	public static ImageIcon getHbtStateIcon(int nStatus) {
		switch (nStatus) {
		case PRIVATE_NET_WARNING:
			return GuiImages.opt_icon_view_heartbeat_part_error;
		case PRIVATE_NET_UNKNOWN:
		case PRIVATE_NET_ERROR:
			return GuiImages.opt_icon_view_heartbeat_error;
		default:
			return GuiImages.opt_icon_view_heartbeat_normal;
		}
	}

	// NIC_DELETE is the only state shown as "Not exist"; unlisted codes read "Unknown".
	static public String ConverNicStageString(int nState) {
		switch (nState) {
		case NIC_OK:
			return "OK";
		case NIC_ERROR:
			return "Error";
		case NIC_DELETE:
			return "Not exist";
		case NIC_UNKNOWN:
		default:
			return "Unknown";
		}
	}

	// S_APP_SERVICE_ACTIVE and S_APP_SERVICE_ACTIVE_ACTIVE map to the same text. STANDBY_STOP_ERR
	// and WILL_ACTIVE_FOR_IP fall through to "Unknown" here, so pass values from the getters,
	// which have already replaced them.
	public static String ConverAppServiceStateToString(int nServiceState) {
		switch (nServiceState) {
		case S_APP_SERVICE_ACTIVE:
			return "Active Server Active";
		case S_APP_SERVICE_STANDBY:
			return "Standby Server Standby";
		case S_APP_SERVICE_STANDBY_ACTIVE:
			return "Standby Server Active";
		case S_APP_SERVICE_ACTIVEDOWN:
			return "Active Server Error";
		case S_APP_SERVICE_ACTIVE_ACTIVE:
			return "Active Server Active";
		case S_APP_SERVICE_STANDBYDOWN:
			return "Standby Server Error";
		case S_APP_SERVICE_OUTOFHA_ACTIVE:
			return "Active Server Out";
		case S_APP_SERVICE_OUTOFHA_STANDBY:
			return "Standby Server Out";
		case S_APP_SERVICE_WILL_ACTIVE:
			return "Will Active";
			
		default:
			return "Unknown";
		}
	}

	// Walks AppServiceNames by position and prints each name with its state text to standard
	// output.
	public void print() {
		for (int i = 0; i < this.AppServiceNames.size(); i++) {
			String job_name = AppServiceNames.elementAt(i);
			System.out.println("Job:" + job_name + "  state:"
					+ ConverAppServiceStateToString(this.getAppServiceState(i)));
		}
	}

	// one bit per job; one byte for up to 8 jobs, otherwise bJobMaxCount / 8 bytes
	class JobStatusBits {

		/**
		 * An inner, non-static class, so it reads the enclosing snapshot's bJobMaxCount at the
		 * moment of reading. Example: a bJobMaxCount of 32 reads 4 bytes; 8 or fewer reads 1. The
		 * buffer is replaced on every read, so a later read_object call does not merge with
		 * earlier data.
		 */
		public void read_object(PRCCSocket sock, SocketInput in,
				Object callerData) throws Exception {
	
			if (bJobMaxCount > 8) {
				this.data = new byte[bJobMaxCount >>> 3];
				in.readFully(this.data);
			} else {
				this.data = new byte[1];
				in.readFully(this.data);
			}

		}

		/**
		 * Tests bit index&7 of byte index>>>3, least significant bit first. Example: index 10
		 * tests byte 1 with mask 4. Negative indexes, a bitset never read, and positions beyond
		 * the buffer all return false.
		 */
		public boolean hasBit(int index) {
			if (index < 0) {
				return false;
			}

			if (null == this.data) {
				return false;
			}
			if ((index >>> 3) >= this.data.length) {
				return false;
			}
			return 0 != (this.data[index >>> 3] & (1 << (index & 7)));
		}

		private byte[] data;

	}

	public boolean isJobBinding(int jobIndex) {
		return bJobBindStatus.hasBit(jobIndex);
	}

	public int getJobVolumeError(String jobName) {
		int jIndex = getIndex(AppServiceNames, jobName);
		return getJobVolumeError(jIndex);
	}

	public int getJobVolumeError(int jobIndex) {
		return bJobVolumeError.hasBit(jobIndex) ? 1 : 0;
	}

	public boolean getJobMonitorError(String jobName) {
		int jIndex = getIndex(AppServiceNames, jobName);
		return getJobMonitorError(jIndex);
	}

	public boolean getJobMonitorError(int jobIndex) {
		return bJobMonitorError.hasBit(jobIndex);
	}

	// The bit is inverted: a set bit in bJobStbNoTake means the standby cannot take over, so an
	// unread bitset or an unknown index reports true.
	public boolean isStandbyServerCanTakeover(int jobIndex) {
		return !bJobStbNoTake.hasBit(jobIndex);
	}

	public boolean getJobSysResError(String jobName) {
		int jIndex = getIndex(AppServiceNames, jobName);
		return getJobSysResError(jIndex);
	}

	public boolean getJobSysResError(int jobIndex) {
		return bJobSysResError.hasBit(jobIndex);
	}

	public boolean getAppendAppError(String jobName) {
		int jIndex = getIndex(AppServiceNames, jobName);
		return getAppendAppError(jIndex);
	}

	public boolean getAppendAppError(int jobIndex) {
		return bAppendAppError.hasBit(jobIndex);
	}

	public int indexOfJobName(String jobName) {
		return getIndex(AppServiceNames, jobName);
	}
	public boolean isJobMainError(int jobIndex) {
		return bJobMainError.hasBit(jobIndex);
	}
	public boolean isJobSysResEnable(int jobIndex) {
		return bJobSysResEnable.hasBit(jobIndex);
	}
	// Same bit as getJobVolumeError, returned as a boolean.
	public boolean isJobShareDiskError(int jobIndex) {
		return this.getJobVolumeError(jobIndex) != 0;
	}
	public boolean isVolumeOnline(String jobName){
		if(RoseString.isNull(jobName)){
			return false;
		}
	
		return this.isVolumeOnline(this.indexOfJobName(jobName));
	}
	// Also requires jobIndex to be below bJobValidCount. In the single-byte layouts that count is
	// not read from the wire and keeps its prior value unless setAppServiceCount changes it.
	public boolean isVolumeOnline(int jobIndex) {
		if(!checkIndexValid(jobIndex)){
			return false;
		}
		return bJobVolumeOnline.hasBit(jobIndex);
	}
	private boolean checkIndexValid(int jobIndex){
		return jobIndex >= 0 && jobIndex < bJobValidCount;
	}
	public boolean isJobSysResWarning(int jobIndex) {
		return bJobSysResWarning.hasBit(jobIndex);
	}
	public boolean isJobMainWarning(int jobIndex) {
		return bJobMainWarning.hasBit(jobIndex);
	}
	public boolean isJobExtAppWarning(int jobIndex) {
		return bJobExtAppWarning.hasBit(jobIndex);
	}
	public boolean isJobExtSysResError(int jobIndex) {
		return bJobExtSysResError.hasBit(jobIndex);
	}
	public boolean isJobExtSysResWarning(int jobIndex) {
		return bJobExtSysResWarning.hasBit(jobIndex);
	}
	public boolean isJobAbtResError(int jobIndex) {
		return bJobAbtError.hasBit(jobIndex);
	}
	public boolean isJobIpResError(int jobIndex) {
		return bIpResError.hasBit(jobIndex);
	}
	public boolean isJobVolumeEnable(int jobIndex) {
		return bJobVolumeEnable.hasBit(jobIndex);
	}
	public boolean isJobVolumeEnable(String jobName) {
		return this.isJobVolumeEnable(this.indexOfJobName(jobName));
	}
	public boolean isJobVerifyState(int index) {
		return this.bJobNeedVerify.hasBit(index);
	}
	
	public boolean isJobResUpdating(int index){
		return this.bJobResUpdating.hasBit(index);
	}
	public boolean isJobResUpdating(String jobName){
		return this.isJobResUpdating(this.indexOfJobName(jobName));
	}

	 // Searches only the first bValidClusterCount clusters. Busy means every bit of S_CLUSTER_BUSY
	 // is set: flags 0x11 are busy, while 0x10 or 0x01 count as idle. A GUID that is not found
	 // returns false.
	 public boolean isClusterIdel(StructRsbGUID cluGuid) {
	 for (int i = 0; i < this.bValidClusterCount; i++) {
	 if (this.bClusterGuid[i].isEqual(cluGuid)) {
	 return (this.wClusterFlags[i] & struct_status_info.S_CLUSTER_BUSY) !=
	 struct_status_info.S_CLUSTER_BUSY;
	 }
	 }
	 return false;
	 }

	public boolean isJobForceStartNeedSyncData(String jobName){
		return this.isJobForceStartNeedSyncData(this.indexOfJobName(jobName));
	}
	// bJobIsForceStart is read only by the concurrent branch of read_object; after other layouts
	// it reports whatever an earlier read left, or false if none.
	public boolean isJobForceStartNeedSyncData(int index){
		return this.bJobIsForceStart.hasBit(index);
	}

	 // The bit is inverted, so a job whose busy bit is clear, or whose index is unknown, reports
	 // idle.
	 public boolean isJobIdle(int jobIndex) {
	 return !bJobIsBusy.hasBit(jobIndex);
	 }

	// Public counterpart of isServerSysMonitorEnable. The warning and error tests below read
	// separate flag bits, so both can be true at once.
	public boolean isServerSysMonEnable()
	{
		return (this.bServerStatus & S_SERVER_SYSRES_ENABLE) != 0;
	}
	public boolean isServerSysMonWarning()
	{
		return (this.bServerStatus & S_SERVER_SYSRES_WARNING) != 0;
	}
	public boolean isServerSysMonError()
	{
		return (this.bServerStatus & S_SERVER_SYSRES_ERROR) != 0;
	}
	// Returns the path status of the matching valid cluster, or PRIVATE_NET_UNKNOWN when none of
	// the first bValidClusterCount GUIDs match.
	public int getClusterHbtStatus(StructRsbGUID groupGuid) {
		for (int i = 0; i < this.bValidClusterCount; i++) {
			if (this.bClusterGuid[i].isEqual(groupGuid)) {
				return this.bClusterPathStatus[i];
			}
		}
		return PRIVATE_NET_UNKNOWN;
	}
	// An unknown job gives PRIVATE_NET_UNKNOWN here, whereas getGlobalBindPathStatus answers an
	// out-of-range index with PRIVATE_NET_INVALID.
	public int getBindPathStatus(String jobName){
		int idx =  this.getIndex(AppServiceNames, jobName);
		if(-1 == idx){
			return PRIVATE_NET_UNKNOWN;
		}
		return this.bGlobalBindPathStatus[idx];
	}
}
