/*
 * Supplies resource monitor settings drawn from one IO server: a default directory for saved data,
 * the names of the server's HA jobs, and the disk mount points those jobs use. initialize must
 * succeed before the other getters are used, because they read the stored IOServer and the
 * operating system type that initialize records. Both the save path and the mount point format
 * depend on whether that type is 0.
 */
package resource.monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import welsanex.ResMonConfig;

import server.IOServer;

import struct.StructHASysInfo;
import struct.struct_app_service_object;
import struct.struct_res_disk_data;

import sys.RoseSys;

public class ResMonConfigInstance implements ResMonConfig {
	private static final String WIN_DEFAULT_DATA_SAVE_PATH_DRIVE = "c:\\";
	private static final String WIN_DEFAULT_DATA_SAVE_PATH = "sysres\\data\\";
	private static final String UNIX_DEFAULT_DATA_SAVE_PATH = "sysres/data/";
	
	/**
	 * Holds only the relative Windows suffix until initialize prefixes it with the HA home path.
	 */
	private String defaultDataSavePath = WIN_DEFAULT_DATA_SAVE_PATH;
	private IOServer ioSrv = null;
	private int osType = 3;
	
	public boolean initialize(int ioSrvId) {
		return initialize(RoseSys.getIoServerById(ioSrvId));
	}

	/**
	 * Returns false and leaves every field unchanged when ioSrv is null.
	 */
	public boolean initialize(IOServer ioSrv) {
		if (null == ioSrv) return false;
		
		this.ioSrv = ioSrv;
		osType = ioSrv.get_server_type();
		String haHomePath = null;
		StructHASysInfo haSysInfo = ioSrv.get_model().getHASysInfo();
		if (null != haSysInfo) {
			haHomePath = haSysInfo.getHaHomePath();
		}
		
		// server type 0 is Windows
		if (0 == osType) {
			if (null == haHomePath) {
				haHomePath = WIN_DEFAULT_DATA_SAVE_PATH_DRIVE;
			}
			// The home path is joined without adding a separator, so it must already end in one.
			// With no HA info the result is c:\sysres\data\.
			defaultDataSavePath = haHomePath + WIN_DEFAULT_DATA_SAVE_PATH;
		} else {
			if (null == haHomePath) {
				haHomePath = "/";
			}
			// For example, a home path of /opt/ha/ gives /opt/ha/sysres/data/, and a missing home
			// path gives /sysres/data/.
			defaultDataSavePath = haHomePath + UNIX_DEFAULT_DATA_SAVE_PATH;
		}
		return true;
	}

	@Override
	public String getDefaultDataSavePath() {
		return defaultDataSavePath;
	}

	@Override
	public String[] getPrivateData() {
		// Returns one name per HA job, in list order. A null job list yields an empty array.
		Vector<struct_app_service_object> jobs = ioSrv.get_model().get_ha_job_list();
		if (null == jobs) {
			return new String[0];
		}
		
		int jobCount = jobs.size();
		String[] jobNameArry = new String[jobCount];
		for (int index=0;index<jobCount;index++) {
			jobNameArry[index] = jobs.get(index).getName();
		}
		
		return jobNameArry;
	}

	@Override
	public String[] getMountpointList() {
		Vector<struct_app_service_object> jobs = ioSrv.get_model().get_ha_job_list();
		if (null == jobs || 0 == jobs.size()) {
			return new String[0];
		}
		
		List<String> moutPointList = new ArrayList<String>();
		// On Windows each character of a mount point string is taken as a drive letter and '*'
		// characters are skipped, so "D*E" expands to D: and E:.
		if (0 == osType) {
			for (struct_app_service_object job : jobs) {
				Vector<struct_res_disk_data> disks = job.getDiskRes().getDiskList();
				for (struct_res_disk_data disk : disks) {
					String mnt = disk.getMountPoint();
					for (int j=0;j<mnt.length();j++) {
						char drive = mnt.charAt(j);
						if ('*' != drive) {
							moutPointList.add(drive + ":");
						}
					}
				}
			}
		} else {
			for (struct_app_service_object job : jobs) {
				Vector<struct_res_disk_data> disks = job.getDiskRes().getDiskList();
				// Other systems add each disk's mount point unchanged, giving one entry per disk
				// across all jobs.
				for (struct_res_disk_data dev : disks) {
					moutPointList.add(dev.getMountPoint());
				}
			}
		}
		return moutPointList.toArray(new String[moutPointList.size()]);
	}
}
