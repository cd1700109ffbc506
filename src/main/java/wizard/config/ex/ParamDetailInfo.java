/*
 * Plain mutable holder for detail values: the active server name, job, dataset, new connection and
 * a resource info string, each null until set, plus a flag that starts false. No method checks or
 * copies what it stores.
 */
package wizard.config.ex;

import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;

public class ParamDetailInfo {
	private String actSrvName;
	private struct_app_service_object job;
	private struct_client_dataset dataset;
	private StructNewConnection conn;
	private String resInfo;
	//设置是否是用差量校验方法
	private boolean isUseDifVerify = false;
	
	
	public boolean isUseDifVerify() {
		return isUseDifVerify;
	}
	public void setUseDifVerify(boolean isUseDifVerify) {
		this.isUseDifVerify = isUseDifVerify;
	}
	public String getActSrvName() {
		return actSrvName;
	}
	public void setActSrvName(String actSrvName) {
		this.actSrvName = actSrvName;
	}
	public struct_app_service_object getJob() {
		return job;
	}
	public void setJob(struct_app_service_object job) {
		this.job = job;
	}
	public struct_client_dataset getDataset() {
		return dataset;
	}
	public void setDataset(struct_client_dataset dataset) {
		this.dataset = dataset;
	}
	public StructNewConnection getConn() {
		return conn;
	}
	public void setConn(StructNewConnection conn) {
		this.conn = conn;
	}
	public String getResInfo() {
		return resInfo;
	}
	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}

}
