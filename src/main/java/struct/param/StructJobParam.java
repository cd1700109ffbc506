/*
 * Mutable holder of job settings with plain getters and setters. It holds small and big ids for
 * service, connection and dataset, a dataset type, a modify flag, and the related dataset and job
 * objects.
 */
package struct.param;

import struct.struct_app_service_object;
import struct.struct_client_dataset;

public class StructJobParam {

	private int smSrvId = 0;

	private int bigSrvId = 0;

	/**
	 * Connection and dataset ids start at -1, while service ids and the type start at 0; no setter
	 * here checks the values it is given.
	 */
	private int smCnnId = -1;

	private int bigCnnId = -1;

	private int smDsId = -1;

	private int bigDsId = -1;

	private int dsType = 0;

	/**
	 * Starts true and changes only through setCanModify.
	 */
	private boolean canModify = true;
	
	/**
	 * Both object references stay null until their setters run.
	 */
	private struct_client_dataset dataset = null;
	private struct_app_service_object jobStruct = null;
	
	
	
	public int getSmSrvId() {
		return smSrvId;
	}
	public void setSmSrvId(int smSrvId) {
		this.smSrvId = smSrvId;
	}
	public int getBigSrvId() {
		return bigSrvId;
	}
	public void setBigSrvId(int bigSrvId) {
		this.bigSrvId = bigSrvId;
	}
	public int getSmCnnId() {
		return smCnnId;
	}
	public void setSmCnnId(int smCnnId) {
		this.smCnnId = smCnnId;
	}
	public int getBigCnnId() {
		return bigCnnId;
	}
	public void setBigCnnId(int bigCnnId) {
		this.bigCnnId = bigCnnId;
	}
	public int getSmDsId() {
		return smDsId;
	}
	public void setSmDsId(int smDsId) {
		this.smDsId = smDsId;
	}
	public int getBigDsId() {
		return bigDsId;
	}
	public void setBigDsId(int bigDsId) {
		this.bigDsId = bigDsId;
	}
	public int getDsType() {
		return dsType;
	}
	public void setDsType(int dsType) {
		this.dsType = dsType;
	}
	public struct_client_dataset getDataset() {
		return dataset;
	}
	public void setDataset(struct_client_dataset dataset) {
		this.dataset = dataset;
	}
	public struct_app_service_object getJobStruct() {
		return jobStruct;
	}
	public void setJobStruct(struct_app_service_object jobStruct) {
		this.jobStruct = jobStruct;
	}
	
	public boolean isCanModify() {
		return canModify;
	}
	public void setCanModify(boolean canModify) {
		this.canModify = canModify;
	}
	
	

}
