/*
 * Contract for panels that edit a database replication resource. Callers initialize with a host
 * and group, supply the host list, fill the panel from stored resource structs and validate it.
 * They then collect the environment data strings built from the panel's fields.
 */
package rose.res.panel.dbrep;

import java.util.Vector;

import rose.base.ResHost;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructRsbGUID;

public interface InterfacePnlDBRepRes {

	public void initialize(ResHost resHost, StructRsbGUID groupID);

	public void setHostList(Vector<ResHost> hostList);

	public void initResFromStruct(StructResBase resource);

	public void initResFromStruct(StructResBaseInfo resource);

	public void setReplaceWizard(ResHost resHost);

	public boolean checkDataValidity(boolean showTipBox);

	public String getDBEnvData(StructResBase resource);

	public String getDBCommEnvData(StructResBase resource);

	public String getTmpEvnData(StructResBase resource);

	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox);

	public String getResourceName();

	void setParamDeppendVisiable(boolean visiable);

	void setAllEnable(boolean allEnabled);

	void setDBType(String DbType);
}
