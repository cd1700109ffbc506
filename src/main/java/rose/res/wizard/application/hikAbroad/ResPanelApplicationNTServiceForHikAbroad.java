/*
 * Builds two preset NT service resources in the constructor: StateService with priority 1 and
 * BeeAgent with priority 2, kept in resList. When the wizard is not recovering and the application
 * type is user-defined, initStep passes the presets' service names to the superclass as the
 * default list. It then copies each preset's timeouts, priority and distribute flags into the
 * matching table row. getNTServiceList does the reverse, replacing matching entries in the
 * superclass list with the presets updated from the table values. Matching goes through isMatch,
 * which becomes a substring test for user-defined applications.
 */
package rose.res.wizard.application.hikAbroad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.mode.ResModelForNtDisTribute;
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
* 
* NT 服务面板，预置 StateService 和 BeeAgent 两个默认服务
 */
public class ResPanelApplicationNTServiceForHikAbroad extends
		ResPanelApplicationNTService {
	private static final long serialVersionUID = 1L;
	/**
	 * Each name becomes one preset resource named "NT-" plus the name, created in this list's
	 * order.
	 */
	private List<String> defaultNtServiceNameList = new ArrayList<String>(Arrays.asList(
			"StateService",
			"BeeAgent"

	));
	/**
	 * Filled once in the constructor and then read by both initStep and getNTServiceList, so the
	 * preset objects themselves are what getNTServiceList hands back.
	 */
	private Vector<StructResBase> resList = new Vector<StructResBase>();

	public ResPanelApplicationNTServiceForHikAbroad(ResPanelManager parent,
			InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);

		for (String string : defaultNtServiceNameList) {

			// Starts from the manager's default parameters for resource type 5; the private data
			// is cast to StructResNtServiceData below, so that default must carry NT service data.
			StructResBase resBase = ResPanelManager.get_resourceDefaultParam(5);
			resBase.setResType((byte) 5);
			resBase.setResourceName("NT-" + string);
			StructResNtServiceData ntData = (StructResNtServiceData) resBase
					.getPrivateData();

			// Only these two names get an explicit priority; any other name added to the list
			// keeps the default priority.
			if (ResString.isEqual(string, "StateService")) {
				resBase.setPriority(1);
			}

			if (ResString.isEqual(string, "BeeAgent")) {
				resBase.setPriority(2);
			}

			ntData.setServiceName(string);

			resList.add(resBase);
		}
	}

	/**
	 * For user-defined applications a row matches when the preset name occurs anywhere in the
	 * service name, so "BeeAgent" matches "BeeAgentSvc"; otherwise the superclass rule applies.
	 */
	@Override
	public boolean isMatch(String srvName, String match) {

		if (resList.size() > 0) {
			if (m_appType == ResConst.APP_TYPE_USER_DEFINE) {
				return srvName.indexOf(match) > -1;
			}
		}
		return super.isMatch(srvName, match);
	}

	/**
	 * m_appType is stored before branching because isMatch reads it while the three-argument
	 * initStep runs; in recovery mode or for other types the caller's def list is used unchanged.
	 */
	@Override
	public void initStep(ResHost resHost, Vector<ResHost> resHostVec,
			int appType, Vector<String> def) {
		m_appType = appType;
		if (!pnlManager.isRecovery()) {
			if (m_appType == ResConst.APP_TYPE_USER_DEFINE) {
				initStep(resHost, resHostVec, appType);
				return;
			}
		}
		super.initStep(resHost, resHostVec, appType, def);
	}

	/**
	 * Runs the superclass setup with the preset service names as defaults, then overwrites the new
	 * rows' cells with the preset values.
	 */
	public void initStep(ResHost resHost, Vector<ResHost> resHostVec,
			int appType) {

		Vector<String> names = new Vector<String>();

		if (resList.size() > 0) {
			for (int i = 0; i < resList.size(); i++) {

				names.add(((StructResNtServiceData) resList.get(i)
						.getPrivateData()).getServiceName());
			}
		}
		super.initStep(resHost, resHostVec, appType, names);
		// Column 1 holds the service name, and columns 2 to 5 hold ResObject cells for start
		// timeout, stop timeout, priority and distribute mode; tag_i and tag_s carry the same
		// number as an int and as text.
		for (int i = 0; i < NT_service_model.getRowCount(); i++) {

			Vector<Object> rowData = (Vector) NT_service_model.getDataVector()
					.get(i); // row
			String ntSrvName = (String) rowData.get(1);
			for (int j = 0; j < resList.size(); j++) {
				StructResBase resBase = resList.get(j);
				String name = ((StructResNtServiceData) resBase
						.getPrivateData()).getServiceName();
				if (!this.isMatch(ntSrvName, name))
					continue;
				((ResObject) rowData.get(2)).tag_i = (int) resBase
						.getStartTimeOut();
				((ResObject) rowData.get(2)).tag_s = ""
						+ resBase.getStartTimeOut();
				((ResObject) rowData.get(3)).tag_i = (int) resBase
						.getStopTimeOut();
				((ResObject) rowData.get(3)).tag_s = ""
						+ resBase.getStopTimeOut();
				((ResObject) rowData.get(4)).tag_i = resBase.getPriority();
				((ResObject) rowData.get(4)).tag_s = "" + resBase.getPriority();

				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					// The two distribute flags are packed into the single value that column 5
					// stores.
					ResModelForNtDisTribute mode = new ResModelForNtDisTribute(
							0);
					mode.setDistribute(resBase.isDistributedRes());
					mode.setDistributeStop(resBase.isDistributedResStop());
					((ResObject) rowData.get(5)).tag_i = mode.getValue();
					((ResObject) rowData.get(5)).tag_s = "" + mode.getValue();
				}
				// Only the first matching preset is applied to a row.
				break;
			}

		}
	}

	@Override
	public Vector<Object> getNTServiceList() {

		// When not recovering, each entry that matches a preset is replaced in place by that
		// StructResBase, so the result can mix StructNtServiceInfo and StructResBase objects.
		Vector<Object> list = super.getNTServiceList();
		if (!pnlManager.isRecovery()) {
			for (int i = 0; i < list.size(); i++) {
				StructNtServiceInfo info = (StructNtServiceInfo) list.get(i);
				for (int j = 0; j < resList.size(); j++) {
					StructResBase resBase = resList.get(j);
					String name = ((StructResNtServiceData) resBase
							.getPrivateData()).getServiceName();

					((StructResNtServiceData) resBase.getPrivateData())
							.setKillSrvTimeout(ResProduct
									.isNTStopKillTimeOut());

					if (!this.isMatch(info.getServiceName(), name))
						continue;
					resBase.setStartTimeOut(info.getStartTimeout());
					resBase.setStopTimeOut(info.getStopTimeout());
					resBase.setPriority(info.getPriority());
					resBase.setDistributedRes(info.isDistribute());
					resBase.setDistributedResStop(info.isDistributeStop());
					// The preset object is placed in the list itself; if two entries match the
					// same preset, both slots hold one object carrying the later entry's values.
					list.set(i, resBase);
					break;
				}
			}

		}
		return list;
	}

	/**
	 * Counts every table row, not just rows that match a preset.
	 */
	public int getResCount() {
		return NT_service_model.getRowCount();
	}

}
