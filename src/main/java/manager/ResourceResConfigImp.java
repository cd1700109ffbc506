/*
 * Adapts a ResMonResmConfigPanel to the InterfaceResConfigPanel contract for one resource.
 * initialize looks up the job name for a GUID on the server and builds the key "job~~resource". It
 * passes that key, with one ResMonServer per listed server, to ResMonConfigManager to fill the
 * panel. commit rebuilds the key and saves through the panel. checkValidate and unInitialize
 * refuse to act until initialize has set a job name.
 */
package manager;

import java.util.List;

import javax.swing.JPanel;

import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServer;

import cylanex.ResMonHost;

import welsanex.ResMonResmConfigPanel;

import renbefen.ResMonTools;

import rose.base.InterfaceResConfigPanel;
import rose.base.ResHost;
import rose.res.struct.StructRsbGUID;

import server.IOServer;
import server.ResIOServer;

import struct.struct_app_service_object;

import util.RoseString;

public class ResourceResConfigImp implements InterfaceResConfigPanel {
	//资源名与作业名之间的分隔符
	private static final String KEY_SPLIT = "~";
	
	private List<IOServer> ioSrvList = null;
	
	private ResMonResmConfigPanel resCfgPnl = null;
	
	private String resName = null;
	private String jobName = null;//作业名
	
	public ResourceResConfigImp(List<IOServer> ioSrvList) {
		this.ioSrvList = ioSrvList;
		
		this.resCfgPnl = ResMonTools.getResGroupMonitorDlg();
	}

	@Override
	public boolean checkValidate() {
		if(!ensureInitialized()) {
			return false;
		}
		
		return resCfgPnl.checkDataValid();
	}

	@Override
	public int commit(Object... params) {
		// An optional first parameter replaces the resource name. A non-String argument fails the
		// cast and commit returns -1, while passing no parameters keeps the name from initialize.
		if(0 != params.length) {
			try {
				resName = (String) params[0];
			} catch(Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		if(RoseString.isNull(resName)) {
			try {
				throw new Exception("resource name is null !!!!");
			} catch(Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		// The middle segment is always empty; for example, job "J1" and resource "R1" give
		// "J1~~R1".
		String resKey = jobName + ResourceResConfigImp.KEY_SPLIT + "" 
					+ ResourceResConfigImp.KEY_SPLIT + resName;
		return this.resCfgPnl.commit(resKey);
	}

	@Override
	public JPanel getPanel() {
		return resCfgPnl.getPanel();
	}
	
	@Override
	public void initialize(ResHost host, StructRsbGUID guid, String resName) {
		if(null == host || null == guid) {
			return;
		}
		
		// The host must be a ResIOServer; the GUID value is copied into the struct-package GUID
		// type that queryJob takes.
		IOServer ioSrv = ((ResIOServer)host).getIOServer();
		
		struct.StructRsbGUID tmpGuid = new struct.StructRsbGUID();
		tmpGuid.setGuid(guid.getGuid());
		
		//根据该GUID查询作业名
		struct_app_service_object job = ioSrv.get_model().queryJob(tmpGuid);
		// If no job matches, jobName keeps its earlier value, null on a fresh object, which later
		// makes checkValidate fail.
		if(null != job) {
			this.jobName = job.getName();
		}
		
		initialize(ioSrv, this.jobName, resName);
	}

	public void initialize(IOServer ioSrv, String jobName, String resName) {
		this.jobName = jobName;
		this.resName = resName;
		
		initResMonConfig(ioSrv);
	}
	
	/**
	 * 初始化作业配置信息
	 * @param ioSrv
	 * 			IO服务器
	 */
	private void initResMonConfig(IOServer ioSrv) {
		ResMonConfigInstance model = new ResMonConfigInstance();
		model.initialize(ioSrv);
		
		String resKey;
		// Without a resource name, the panel is initialized with an empty key.
		if(RoseString.isNull(this.resName)) {
			resKey = "";
		} else {
			resKey = this.jobName + ResourceResConfigImp.KEY_SPLIT + "" 
					+ ResourceResConfigImp.KEY_SPLIT + resName;
		}
		
		// The host array covers every server given to the constructor, not only the one used to
		// build the model.
		int size = this.ioSrvList.size();
		ResMonHost hosts[] = new ResMonHost[size];
		for(int index = 0; index < size; index++) {
			hosts[index] = new ResMonServer(this.ioSrvList.get(index));
		}

		ResMonConfigManager.initResConfigPanel(this.resCfgPnl,
				resKey, hosts, model);
	}
	
	public void setAllEnabled(boolean enabled) {
		this.resCfgPnl.setAllComponentEnabled(enabled);
	}

	public void unInitialize() {
		if(!ensureInitialized()) {
			return;
		}
		
		this.resCfgPnl.unInitialize();
	}
	
	private boolean ensureInitialized() {
		// A null job name is the only test for "not initialized"; the stack trace is printed and
		// false is returned.
		if(null == this.jobName) {
			try {
				throw new Exception("It's not initialized!!!!");
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}

}
