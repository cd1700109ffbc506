/*
 * Wraps one HA job together with its active and standby servers. Configuration is read from the
 * job object, while dataset queries, global-configuration writes and resource commands go only to
 * the active server. The standby server is used only for host comparison and the server list.
 */
package wizard.config.ex;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceResourceWizard;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;

import util.RoseTools;

public final class ParamLocalGroup {
	private struct_app_service_object job;
	private IOServer actSrv;
	private IOServer stdSrv;
	
	/**
	 * 构造方法.
	 * @param job
	 * @param actSrv
	 * @param stdSrv
	 */
	public ParamLocalGroup(struct_app_service_object job,IOServer actSrv,IOServer stdSrv){
		this.job = job;
		this.actSrv = actSrv;
		this.stdSrv = stdSrv;
	}
	
	/**
	 * 获取Job类型.
	 */
	public int getJobType(){
		return job.getBase().getType();
	}
	
	/**
	 * 获取struct_app_service_object资源
	 * @return
	 */
	public struct_app_service_object getJob() {
		return job;
	}
	
	/**
	 * 获取Job对应的数据复制规则.
	 */
	public Vector<struct_dataset_rule> getDatasetRules(){
		// Returns a new empty vector when actSrv or job is null or when the active server has no
		// dataset for the job name.
		Vector<struct_dataset_rule> dsRulesVec = new Vector<struct_dataset_rule>();
		if(null != actSrv && null != job){
			struct_client_dataset ds = actSrv.queryDataset(job.getName());
			if(null != ds)
				return ds.getDRVector();
		}
		return dsRulesVec;
	}
	
	/**
	 * 获取Job所在主机是否只有1台
	 */
	public boolean isSingleHost(){
		// Uses equals, so one machine acting as both active and standby counts as a single host;
		// actSrv must not be null.
		return actSrv.equals(stdSrv);
	}
	
	/**
	 * 获取去重的服务器列表.
	 * <br>Build a repeat free server list of the active and standby servers.
	 * @return
	 */
	public List<IOServer> getNoneRepeatServerList(){
		// Example: active A with standby A or null gives [A]; active A with standby B gives [A,
		// B]. The active server always comes first.
		List<IOServer> list = new ArrayList<IOServer>(); 
		list.add(actSrv);
		if(!actSrv.equals(stdSrv))
			if(null != stdSrv)
				list.add(stdSrv);
		return list;
	}
	
	/**
	 * 获取全局配置名.
	 * @return
	 */
	public String getGlobalName(){
		return job.getGlobal().getName();
	}
	
	/**
	 * 获取全局配置Guid.
	 * @return
	 */
	public StructRsbGUID getGlobalGuid(){
		return job.getGlobal().getGuid();
	}
	
	/**
	 * 获取全局配置.
	 * @return
	 */
	public StructResGlobal getGlobal(){
		// Hands out a clone rather than the job's own object; rollback edits this copy before
		// writing it back to the server.
		return job.getGlobal().clone();
	}
	
	/**
	 * 写入Job绑定的服务器的全局配置.
	 * @param global
	 * @return
	 */
	public int updateJobGlobal(StructResGlobal global){
		return actSrv.updateJobGlobal(global, job.getName());
	}
	
	/**
	 * 查询资源绑定信息.
	 * @return
	 */
	public PrServerCmdResult queryResource(){
		StructAnsiString struct1 = new StructAnsiString();
		struct1.setString(job.getName());
		// The job name is the only payload of the query.
		return actSrv.executeCommand(PrServerCmd.HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO, struct1);    
	}
	
	/**
	 * 清除远程组信息后写回全局配置.
	 * @return
	 */
	public int rollback(){
		StructResGlobal global = getGlobal();
		global.clearRemoteGroupInfo();
		return actSrv.updateJobGlobal(global, job.getName());
	}
	
	/**
	 * 为远程组向导设置默认资源.
	 * @param resWizard
	 */
	public void setDefaultResourceForRemoteGroup(InterfaceResourceWizard resWizard){
		resWizard.setRemoteWizardDefaultResource(actSrv.getResIOSrv(),job.getName(), RoseTools.convert2ResStructGuid(job.getBase().getResGuid()), job.getBase().getResAppType());
	}
	
	/**
	 * 获取Job绑定的Active服务器.
	 * @return
	 */
	public IOServer getActSrv(){
		return actSrv;
	}
	
	/**
	 * 获取Job绑定的Standby服务器.
	 * @return
	 */
	public IOServer getStdSrv(){
		return stdSrv;
	}
}
