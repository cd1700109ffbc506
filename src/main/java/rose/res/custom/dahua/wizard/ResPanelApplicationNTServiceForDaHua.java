/*
 * Customizes the wizard's NT service step. The constructor builds one default NT service resource
 * per name in defaultNtServiceNameList, and initDefaultNtRes can replace that list. For the DSS
 * type outside recovery, initStep preloads the table with those service names and copies their
 * timeouts into the matching rows. With 2201 support, getNTServiceList swaps matching service
 * entries for the default resources. isMatch decides which entries correspond.
 */
package rose.res.custom.dahua.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResNtServiceData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelManager;

/**
 * NT service wizard customization: adds default NT service resources and
 * matches them against the NT service list.
 * 
 */
public class ResPanelApplicationNTServiceForDaHua extends
		ResPanelApplicationNTService {
	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 记录默认配置的资源列表，用于过滤和初始化资源
	 */
	@SuppressWarnings("unchecked")
	private Vector<StructResBase> resList = new Vector<StructResBase>();

	/**
	 * 默认NT服务名
	 */
	private List<String> defaultNtServiceNameList = new ArrayList<String>(Arrays.asList(
			"DSS Professional",
			"HALicenseService" 
	));

	/**
	 * Construct Function
	 * 
	 * @param parent
	 *            Wizard ResPanel Manager Parent
	 * @param extOperate
	 *            External Module Operation Interface
	 * @param step
	 *            step index
	 */
	public ResPanelApplicationNTServiceForDaHua(ResPanelManager parent,
			InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
		for(String string : defaultNtServiceNameList){
			// Each name gets its own fresh type-5 default resource, named with the NT- prefix (for
			// example NT-DSS Professional), and the plain name is stored as its service name.
			StructResBase resBase = ResPanelManager.get_resourceDefaultParam(5);
			resBase.setResType((byte) 5);
			resBase.setResourceName("NT-" + string);
			StructResNtServiceData ntData = (StructResNtServiceData) resBase
					.getPrivateData();
			if (ResString.isEqual(string, "StrartFASTTOOLS")) {
				resBase.setPriority(1);
			}
			ntData.setServiceName(string);
			resList.add(resBase);
		}
	}

	/**
	 * For application type 78, when 2201 is not supported or no default
	 * resources are set, a service matches if the name starts with srvName.
	 */
	@Override
	public boolean isMatch(String srvName, String match) {
		// && binds tighter than ||, so the parent's rule is used for any non-DSS type, and for DSS
		// only when 2201 is supported and resList is non-empty; otherwise a prefix test decides.
		if (ResProduct.SUPPORT_DAHUA_2201() && resList.size() > 0 || m_appType != ResConst.APP_TYPE_DSS) {
			return super.isMatch(srvName, match);
		}
		// The second argument must start with the first: isMatch("DSS", "DSS Professional") is
		// true, the reverse is false.
		return match.startsWith(srvName);
	}

	/**
	 * 初始化默认列表
	 * 
	 * @param resList
	 */
	public void initDefaultNtRes(Vector<StructResBase> resList) {
		// Replaces the list built in the constructor and keeps the caller's vector by reference,
		// so later changes to it are seen here.
		this.resList = resList;
	}

	/**
	 * 覆盖父函数：非维护模式且应用类型为78时，使用默认资源初始化
	 * 
	 * @param host
	 * @param resHostVec
	 * @param applicationType
	 * @param def
	 */
	@Override
	public void initStep(ResHost host, Vector<ResHost> resHostVec,
			int applicationType, Vector<String> def) {
		// isMatch reads m_appType, so it is set before either initialisation path runs.
		this.m_appType = applicationType;
		if (pnlManager.isRecovery()
				|| m_appType != ResConst.APP_TYPE_DSS) {
			super.initStep(host, resHostVec, applicationType, def);
		} else {
			// The DSS path ignores def and uses the service names of resList as the defaults
			// instead.
			initStep(host, resHostVec, applicationType);
		}
	}
	
	public void initStep(ResHost host, Vector<ResHost> resHostVec, int applicationType) {
		Vector<String> names = new Vector<String>();
		if (resList.size() > 0) {
			for (int i = 0; i < resList.size(); i++) {
				names.add(((StructResNtServiceData) resList.get(i).getPrivateData()).getServiceName());
			}
		}
		// The parent fills NT_service_model first; the loop below then edits its rows, reading
		// column 1 as the service name and columns 2 to 4 as ResObject cells.
		super.initStep(host, resHostVec, applicationType, names);
		
		// modify data
		for (int i = 0; i < NT_service_model.getRowCount(); i++) {
			Vector<Object> rowData = ((Vector<Object>) NT_service_model
					.getDataVector().get(i));
			String ntSrvName = (String) rowData.get(1);
			for (int j = 0; j < resList.size(); j++) {
				StructResBase resBase = resList.get(j);
				// mark as distributed resource
				resBase.setDistributedRes(true);
				// Every resource in resList is flagged as distributed for each row, whether or not
				// it matches.
				resBase.setDistributedResStop(true);
				String name = ((StructResNtServiceData) resBase.getPrivateData()).getServiceName();
				// when match the ntService
				if (isMatch(ntSrvName,name)) {
					((ResObject) rowData.get(2)).tag_i = resBase
							.getStartTimeOut();
					((ResObject) rowData.get(2)).tag_s = ""
							+ resBase.getStartTimeOut();
					((ResObject) rowData.get(3)).tag_i = resBase
							.getStopTimeOut();
					((ResObject) rowData.get(3)).tag_s = ""
							+ resBase.getStopTimeOut();
					// Column 4 is set to 1 only for the two built-in names; resources supplied
					// through initDefaultNtRes under other names keep the parent's value.
					if (ResString.isEqual(name,defaultNtServiceNameList.get(0))) {
						resBase.setDistributedRes(true);
						resBase.setDistributedResStop(true);
						((ResObject) rowData.get(4)).tag_i = 1;
						((ResObject) rowData.get(4)).tag_s = "1";
					} else if (ResString.isEqual(name,defaultNtServiceNameList.get(1))) {
						resBase.setDistributedRes(true);
						resBase.setDistributedResStop(true);
					    ((ResObject) rowData.get(4)).tag_i = 1;
						((ResObject) rowData.get(4)).tag_s = "1";
					}
				}
			}
		}
	}

	/**
	 * Capture Resource List From NT service
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Vector<Object> getNTServiceList() {
		// Without 2201 support the parent's list is returned unchanged.
		if (!ResProduct.SUPPORT_DAHUA_2201()) {
			return super.getNTServiceList();
		}
		// moditfy the data
		Vector<Object> lst = super.getNTServiceList();
		for (int listIdex = 0; listIdex < lst.size(); listIdex++) {
			StructNtServiceInfo srvInfo = (StructNtServiceInfo) lst
					.get(listIdex);
			for (int j = 0; j < resList.size(); j++) {
				StructResBase resBase = resList.get(j);
				StructResNtServiceData ntData = (StructResNtServiceData) resBase
						.getPrivateData();
				// These flags are set on every resource for each service checked, even if no
				// service matches.
				ntData.setStopDependent(true);
				// mark as distributed resource
				resBase.setDistributedRes(true);
				resBase.setDistributedResStop(true);
				String name = ((StructResNtServiceData) resBase
						.getPrivateData()).getServiceName();
				// when match the ntService
				if (isMatch(srvInfo.getServiceName(), name)) {
					// On a match the resource takes the service's timeouts and priority, with a
					// restart count of 0, and replaces the service info at the same index; break
					// makes the first matching resource win.
					resBase.setRestartCount((byte) 0);
					resBase.setStartTimeOut(srvInfo.getStartTimeout());
					resBase.setStopTimeOut(srvInfo.getStopTimeout());
					resBase.setPriority(srvInfo.getPriority());
					lst.set(listIdex, (Object) resBase);
					break;
				}
			}
		}
		// Entries in the returned list can be StructNtServiceInfo or StructResBase, so callers
		// must check each element's type.
		return lst;
	}

	/**
	 * 返回NT服务表格中的行数
	 */
	public int getResCount() {
		// Counts the rows in the NT service table, including rows the parent added.
		return NT_service_model.getRowCount();
	}
}
