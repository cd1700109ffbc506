/*
 * Keeps the NT services of a job in a six-column table model, and the services still available to
 * add in a cache list, moving each service between the two. Rows added to the table are removed
 * from the cache by name, and removed rows return their app service to the cache. initialize loads
 * the cache from the cluster for the current and remote servers, and setData, addData and
 * setDefaultValue fill the table. getData turns the rows back into a StructResNTService whose
 * monitor names come from a ResMonConfigManager. isDataValid runs a start-type confirmation, then
 * OEM checks enabled by RoseConst flags, showing dialogs on the owner panel.
 */
package manager;

import dialog.Dlg;

import entities.NtService;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import language.GuiLanguage;

import model.NtServiceTableModel;

import server.IOServer;

import struct.StructNtService;
import struct.StructResBase;
import struct.StructResNTService;
import struct.struct_app_service;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseOemTools;
import util.RoseString;

public class NtServicesManager {
	private final String TYPE_TELESKY_VSMP_MYSQL = "VSMP_MySQL";
	private final String MSSQL_PUBLISH = "mssql_publish";
	private IOServer curServer;
	private List<struct_app_service> appServiceCache;
	/**
	 * Column 0 holds the NtService itself, followed by start timeout, stop timeout, start type,
	 * start order and priority, as filled by convert2RowData.
	 */
	private NtServiceTableModel dataModel = new NtServiceTableModel();
	private JPanel owner;

	public NtServicesManager(JPanel owner) {
		this.owner = owner;
	}

	public void initialize(IOServer curServer, IOServer remoteServer) {
		this.curServer = curServer;
		// Until this runs appServiceCache is null, and setDefaultValue returns without doing
		// anything.
		this.appServiceCache = RoseSys.getClusterNtServices(curServer, remoteServer);
	}

	public void updateCurServerInfo(IOServer curServer) {
		this.curServer = curServer;
	}

	/**
	 * Removes each named service from the available cache so it is no longer offered; a null or
	 * empty list leaves the cache unchanged.
	 */
	public void filter(List<String> serviceNameList) {
		if (null == serviceNameList || serviceNameList.isEmpty()) {
			return;
		}

		for (String serviceName : serviceNameList) {
			removeFromCache(serviceName);
		}
	}

	public void setDefaultValue(int jobType, String instanceName) {
		if (null == appServiceCache || appServiceCache.isEmpty()) {
			return;
		}
		// Existing rows go back to the cache first, so the defaults chosen below can be found in
		// it again.
		clearData();
		// OEM defaults are picked from the cache and shown. Otherwise, when the job type has
		// defaults, they are appended with fresh priorities after the current maximum.
		if (RoseOemTools.isSetDefaultNtsForOem(StructResBase.getJobTypeString(jobType))) {
			updateDataModelAndCache(RoseOemTools.getOemDefaultAppServices(appServiceCache));
		} else if (RoseOemTools.isSetDefaultNtsForJobType(jobType)) {
			addData(getDefaultNts(jobType, instanceName));
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param resNtServices
	 */
	public void setData(StructResNTService resNtServices) {
		clearData();
		List<NtService> ntServiceList = convert2NtServiceList(resNtServices);
		updateDataModelAndCache(ntServiceList);
	}

	public void setData(List<struct_app_service> appServiceList) {
		clearData();
		addData(appServiceList);
	}

	public void addData(List<struct_app_service> appServiceList) {
		List<NtService> ntServiceList = convert2NtServiceList(appServiceList);
		updateDataModelAndCache(ntServiceList);
	}

	/**
	 * Rebuilds the rows from the given services without touching the cache, so the caller must
	 * keep the cache and the table consistent.
	 */
	public void resetData(List<NtService> ntServiceList) {
		dataModel.setRowCount(0);
		for (NtService ntService : ntServiceList) {
			dataModel.addRow(convert2RowData(ntService));
		}
	}

	public NtService getRowData(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= dataModel.getRowCount()) {
			return null;
		}
		// Returns null for an index outside the table instead of letting the model throw.
		return (NtService) dataModel.getValueAt(rowIndex, 0);
	}

	public void fireRowsUpdated(int firstRow, int lastRow) {
		dataModel.fireTableRowsUpdated(firstRow, lastRow);
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public StructResNTService getData(ResMonConfigManager resMonCfgMgr, boolean isFromWizard) {
		StructResNTService resNt = new StructResNTService();
		int rowCount = dataModel.getRowCount();
		for (int index = 0; index < rowCount; index++) {
			NtService ntService = (NtService) dataModel.getValueAt(index, 0);
			// Timeouts and start order are read from the table columns, while the priority comes
			// from the NtService object, which switchPriority keeps in step with column 5.
			int startTimeOut = (Integer) dataModel.getValueAt(index, 1);
			int stopTimeOut = (Integer) dataModel.getValueAt(index, 2);
			int startOrder = (Integer) dataModel.getValueAt(index, 4);

			StructNtService nt = new StructNtService();

			// With separate software resources in the wizard, the key prefix's application part is
			// set per service before buildKey runs, so each monitor key carries its own APP#
			// entry.
			if (RoseConst.isSeparateSoftRes && isFromWizard) {
				resMonCfgMgr.updateExtAppName("APP#" + ntService.getResMonCfgName());
			}

			nt.setName(ntService.getName());
			nt.setMonitorName(resMonCfgMgr.buildKey(ntService.getResMonCfgName()));
			nt.setResMonCfgName(ntService.getResMonCfgName());
			// Values are narrowed to short and byte, so larger numbers lose their high bits.
			nt.setStartTime((short) startTimeOut);
			nt.setStopTime((short) stopTimeOut);
			nt.setFlag((byte) startOrder);
			nt.setOrder((byte) ntService.getPriority());
			resNt.addNtService(nt);
		}
		return resNt;
	}

	/**
	 * Swaps two priority groups: rows of the target group get the selected priority and rows of
	 * the selected group get the target priority. E.g., with selected priority 2 and target 3, the
	 * rows at 3 become 2 and the rows at 2 become 3.
	 */
	public void switchPriority(NtServiceTableModel.RowMoveParam param) {
		updateDataModel(param.getToPriorityModelStartIndex(), param.getToPriorityModelEndIndex(),
				param.getSelPriority());
		updateDataModel(param.getSelPriorityModelStartIndex(), param.getSelPriorityModelEndIndex(),
				param.getToPriority());
	}

	private void updateDataModel(int start, int end, int priority) {
		for (int row = start; row <= end; row++) {
			// Both the priority column and the NtService in column 0 are updated, since getData
			// reads the priority from the object.
			dataModel.setValueAt(priority, row, 5);
			updateNtService(row, priority);
		}
	}

	private void updateNtService(int row, int priority) {
		Object ntService = dataModel.getValueAt(row, 0);
		if (null != ntService && ntService instanceof NtService) {
			((NtService) ntService).setPriority(priority);
		}
	}

	public void move(NtServiceTableModel.RowMoveParam param) {
		dataModel.moveRow(param.getSelPriorityModelStartIndex(), param.getSelPriorityModelEndIndex(),
				param.getToModelIndex());
	}

	public void clearData() {
		int rowCount = dataModel.getRowCount();
		if (0 == rowCount) {
			return;
		}

		// Rows are removed from last to first so the indexes of rows not yet visited stay valid;
		// each removed service returns to the cache.
		for (int row = rowCount - 1; row >= 0; row--) {
			NtService ntService = (NtService) dataModel.getValueAt(row, 0);
			if (null != ntService) {
				add2Cache(ntService.getAppService());
			}
			dataModel.removeRow(row);
		}
	}

	public boolean isDataValid(String jobType) {
		// Checks run in order and stop at the first one that fails; each OEM check runs only when
		// its flag is set.
		if (!confirmStartType()) {
			return false;
		}

		if (RoseConst.isOemTxt && !isDataValidOfOemTxt()) {
			return false;
		}

		if (RoseConst.isOemRtx && !isDataValidOfOemRxt()) {
			return false;
		}

		if (RoseConst.isOemTeleSky && !isDataValidOfOemTeleSky(jobType)) {
			return false;
		}

		if (RoseConst.isOemK3 && !isDataValidOfOemK3()) {
			return false;
		}

		return true;
	}

	// 判断所选行的优先级和当前行的优先级是否相等
	public boolean isPriorityEqual(int row, int selectRow) {
		NtService first = (NtService) dataModel.getValueAt(row, 0);
		NtService select = (NtService) dataModel.getValueAt(selectRow, 0);
		return first.getPriority() == select.getPriority();
	}

	/**
	 * 删除NT服务
	 * 
	 * @param modelIndex
	 */
	public void deleteNtService(int modelIndex, ResMonConfigManager mgr) {
		if (modelIndex < 0 || modelIndex >= dataModel.getRowCount()) {
			return;
		}

		NtService ntService = (NtService) dataModel.getValueAt(modelIndex, 0);
		// The service is offered again through the cache, and the monitor panel cached under its
		// config name is dropped.
		add2Cache(ntService.getAppService());
		dataModel.removeRow(modelIndex);
		mgr.removeCache(ntService.getResMonCfgName());
	}

	public NtServiceTableModel getDataModel() {
		return dataModel;
	}

	public List<struct_app_service> getAppServiceCache() {
		if (null == appServiceCache) {
			appServiceCache = new ArrayList<struct_app_service>();
		}

		return appServiceCache;
	}

	public boolean containsResMonConfig(String name, int selRow) {
		int rowCount = dataModel.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			// Skips selRow so the row being edited does not match its own config name.
			if (row == selRow) {
				continue;
			}

			NtService nt = getRowData(row);
			if (RoseString.isEqual(nt.getResMonCfgName(), name, true)) {
				return true;
			}
		}

		return false;
	}

	private List<struct_app_service> getDefaultNts(int jobType, String instanceName) {
		List<struct_app_service> list = RoseOemTools.getDefaultNts(jobType, instanceName, curServer);
		// For job type 6 with RoseConst.isOemAnchor set, the cached MSSQL_PUBLISH service, if
		// present, is put first in the list.
		if (6 == jobType && RoseConst.isOemAnchor) {
			struct_app_service appService = queryAppServiceCache(MSSQL_PUBLISH);
			if (null != appService) {
				list.add(0, appService);
			}
		}
		return list;
	}

	private void updateDataModelAndCache(List<NtService> ntServiceList) {
		for (NtService ntService : ntServiceList) {
			dataModel.addRow(convert2RowData(ntService));
			// Removing the added service from the cache keeps it from appearing in both the table
			// and the cache.
			removeFromCache(ntService.getName());
		}
	}

	private boolean confirmStartType() {
		int rowCount = dataModel.getRowCount();
		for (int index = 0; index < rowCount; index++) {
			int startType = (Integer) dataModel.getValueAt(index, 3);
			// The first row whose start type is not 3 triggers a single confirmation. Reply 0
			// accepts the whole table, and any other reply rejects it, without looking at later
			// rows.
			if (3 != startType) {
				int reply = Dlg.showConfirm(owner, GuiLanguage.msg_box_nt_service_not_only_demand);
				if (reply == 0) {
					return true;
				}
				return false;
			}
		}

		return true;
	}

	private boolean isDataValidOfOemTxt() {
		int rowCount = dataModel.getRowCount();
		for (int index = 0; index < rowCount; index++) {
			NtService ntService = (NtService) dataModel.getValueAt(index, 0);
			// Passes when any service name starts with RTX, ignoring case; otherwise an error is
			// shown and the check fails.
			if (ntService.getName().toUpperCase().startsWith("RTX")) {
				return true;
			}
		}
		Dlg.showErrMsg(owner, GuiLanguage.msg_box_rxt_nt_not_select, 0);
		return false;
	}

	private boolean isDataValidOfOemTeleSky(String jobType) {
		// Only the RoseProduct.OEM_MIRRORHA_TYPE job type is checked. Without a service named
		// VSMP_MySQL, the user decides through a query dialog, and reply 0 accepts.
		if (!RoseProduct.OEM_MIRRORHA_TYPE.equals(jobType)) {
			return true;
		}
		if (!containsTeleSkyNtService()) {
			return 0 == Dlg.showConfirm(owner, GuiLanguage.msg_box_telesky_nt_not_select, 0,
					GuiLanguage.msgbox_title_query, 2);
		}

		return true;
	}

	private boolean containsTeleSkyNtService() {
		int rowCount = dataModel.getRowCount();
		for (int index = 0; index < rowCount; index++) {
			NtService ntService = (NtService) dataModel.getValueAt(index, 0);
			if (TYPE_TELESKY_VSMP_MYSQL.equals(ntService.getName())) {
				return true;
			}
		}

		return false;
	}

	private boolean isDataValidOfOemRxt() {
		int rowCount = dataModel.getRowCount();
		for (int index = 0; index < rowCount; index++) {
			NtService ntService = (NtService) dataModel.getValueAt(index, 0);
			// Passes when any upper-cased service name starts with RoseProduct.OEM_MIRRORHA_TYPE.
			if (ntService.getName().toUpperCase().startsWith(RoseProduct.OEM_MIRRORHA_TYPE)) {
				return true;
			}
		}

		Dlg.showErrMsg(owner, GuiLanguage.msg_box_rtx_not_install, 0);
		return false;
	}

	private boolean isDataValidOfOemK3() {
		// Checks the selected rows and the available cache.
		for (int index = 0; index < dataModel.getRowCount(); index++) {
			String name = ((NtService) dataModel.getValueAt(index, 0)).getName();
			if ("KDSvrMgr".equals(name) || "KDSvrMgrService".equals(name)) {
				return true;
			}
		}
		// Names here must match exactly, unlike the upper-cased prefix checks above.
		for (struct_app_service appService : getAppServiceCache()) {
			String name = appService.getServiceName();
			if ("KDSvrMgr".equals(name) || "KDSvrMgrService".equals(name)) {
				return true;
			}
		}

		Dlg.showErrMsg(owner, GuiLanguage.msg_box_k3_not_install, 0);
		return false;
	}

	private Object[] convert2RowData(NtService ntService) {
		Object[] rowDataModel = new Object[6];
		rowDataModel[0] = ntService;
		rowDataModel[1] = ntService.getStartTimeout();
		rowDataModel[2] = ntService.getStopTimeout();
		rowDataModel[3] = ntService.getStartType();
		rowDataModel[4] = ntService.getStartOrder();
		rowDataModel[5] = ntService.getPriority();
		return rowDataModel;
	}

	private List<NtService> convert2NtServiceList(StructResNTService resNtServices) {
		List<NtService> list = new ArrayList<NtService>();
		// A zero count yields an empty list without reading the services.
		if (0 == resNtServices.getServiceCount()) {
			return list;
		}
		for (StructNtService nt : resNtServices.getNtServices()) {
			String name = nt.getName();
			NtService ntService = new NtService(name);
			// The matching cached service, or null when none matches, is attached so that the
			// row's service can return to the cache when the row is removed.
			ntService.setAppService(queryAppServiceCache(name));

			// When a monitor name is present, parseKey takes the config name from it and the
			// service is marked as carrying its own config.
			if (!RoseString.isNull(nt.getMonitorName())) {
				ntService.setResMonCfgName(ResMonConfigManager.parseKey(nt.getMonitorName()));
				ntService.setCfgFromService(true);
			}

			ntService.setStartTimeout(nt.getStartTime());
			ntService.setStopTimeout(nt.getStopTime());
			ntService.setStartOrder(nt.getFlag());
			ntService.setPriority(nt.getOrder());
			list.add(ntService);
		}
		return list;
	}

	private List<NtService> convert2NtServiceList(List<struct_app_service> appServiceList) {
		List<NtService> list = new ArrayList<NtService>();
		int priority = 1;
		int maxPriority = getMaxPriorityOfDataModel();
		for (struct_app_service as : appServiceList) {
			NtService ntService = new NtService(as);
			// New services get consecutive priorities after the table's current maximum; with a
			// maximum of 3 and two services, they get 4 and 5.
			ntService.setPriority(maxPriority + priority++);
			list.add(ntService);
		}
		return list;
	}

	private int getMaxPriorityOfDataModel() {
		int rowCount = dataModel.getRowCount();
		if (0 == rowCount) {
			return 0;
		}

		// Takes the last row's priority as the maximum, which holds only while the rows stay in
		// ascending priority order.
		NtService nt = (NtService) dataModel.getValueAt(rowCount - 1, 0);
		return nt.getPriority();
	}

	private void removeFromCache(String name) {
		if (null == appServiceCache || appServiceCache.isEmpty()) {
			return;
		}

		// Only the first match found from the end is removed, so other entries with the same name
		// stay in the cache.
		for (int index = appServiceCache.size() - 1; index >= 0; index--) {
			struct_app_service appService = appServiceCache.get(index);
			if (RoseString.isEqual(name, appService.getServiceName(), true)) {
				appServiceCache.remove(index);
				break;
			}
		}
	}

	private struct_app_service queryAppServiceCache(String name) {
		List<struct_app_service> list = getAppServiceCache();
		for (struct_app_service appService : list) {
			if (RoseString.isEqual(appService.getServiceName(), name, true)) {
				// Returns the first cached service whose name matches, or null when none does.
				return appService;
			}
		}

		return null;
	}

	private void add2Cache(struct_app_service appService) {
		if (null != appService) {
			getAppServiceCache().add(appService);
		}
	}
}
