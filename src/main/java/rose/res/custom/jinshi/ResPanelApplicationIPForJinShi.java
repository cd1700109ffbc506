/*
 * Fills the wizard's IP table with one default IP resource row. For each server, the row gets a
 * cell naming the network interface that carries that server's communication address. The
 * constructor creates the resource, installDefault turns it into a row, and installNicGroup
 * appends the per-server cells. No rows are added while the wizard is recovering an existing
 * setup.
 */
package rose.res.custom.jinshi;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationIPForJinShi extends ResPanelApplicationIP {

	private static final long serialVersionUID = 1L;

	/**
	 * IP resources offered as default rows; the constructor adds exactly one, a kind-0 resource
	 * with resource type 0.
	 */
	private Vector<StructResBase> list = new Vector<StructResBase>();

	public ResPanelApplicationIPForJinShi(ResPanelManager pnlMgr, InterfaceExtOperate extOperate, int step) {
		super(pnlMgr, extOperate, step);
		StructResBase resBase = ResPanelManager.get_resourceDefaultParam(0);
		resBase.setResType((byte) 0);
		list.add(resBase);
	}

	@Override
	public void installDefault() {
		// A recovery wizard keeps the rows from the recovered configuration, so no defaults are
		// added.
		if (mIsRecoveryWizard)
			return;

		for (StructResBase resource : list) {
			StructResIpData ip = (StructResIpData) resource.getPrivateData();
			Vector<ResObject> rowData = new Vector<ResObject>();
			ResObject obj = new ResObject();
			obj.tag_o = resource;
			// An active address of 0 means none is set, and the cell then shows "..." as a
			// placeholder.
			if (ip.getActiveIp4Address() != 0)
				obj.tag_s = ResTools.toIPString(ip.getActiveIp4Address());
			else
				obj.tag_s = "...";
			rowData.add(obj);

			// 初始化主机列表
			Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
			for (int j = 0; j < m_srvList.size(); j++) {
				nodeList.add(m_srvList.get(j).getServerGUID());
				obj = new ResObject();
				obj.host = m_srvList.get(j);
			}
			// installNicGroup adds one cell per server to rowData, so it runs once after this loop.
			installNicGroup(m_srvList, rowData);
			tbModel.addRow(rowData);
		}
	}

	private Vector<String> getDefaultHostIpList(int appType) {
		Vector<String> list = new Vector<String>();
		switch (appType) {
		default:
			list.add("192.168.127.10");
			list.add("192.168.127.11");
		}
		return list;
	}

	/**
	 * The cells are added to rowData before they are filled, so later updates to the same objects
	 * show in the row. A NIC matches when its master IP equals the server's communication IP. On a
	 * match the cell gets a group holding every server's GUID and the matched NIC ids, the NIC
	 * name as its label, and tag_b set. Servers with no match keep an empty cell.
	 */
	private void installNicGroup(Vector<ResHost> serverList, Vector<ResObject> rowData) {
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		Vector<ResObject> list = new Vector<ResObject>();
		StructNicGroup nicGroup = null;
		for (int j = 0; j < serverList.size(); j++) {
			nodeList.add(serverList.get(j).getServerGUID());
			ResObject obj = new ResObject();
			obj.host = serverList.get(j);
			list.add(obj);
		}
		rowData.addAll(list);
		// Walks the servers from last to first; index c always pairs a server with the cell at the
		// same index, so the order does not change which cell is filled.
		for (int c = serverList.size() - 1; c >= 0; c--) {
			ResHost resHost = serverList.get(c);
			StructNicList nicList = ResSys.getNicList(resHost);
			// Collected per server. If a second NIC matches, its group holds both ids, but the
			// label names only that later NIC, because str restarts for each NIC.
			Vector<Integer> vecNicId = new Vector<Integer>();
			Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
			for (int j = 0; j < vecNicInfo.size(); j++) {
				String str = "";
				StructNicInfo item = vecNicInfo.get(j);
				if (ResString.isEqual(item.getMasterIPStr(), resHost.getCommunicateIp()) && !vecNicId.contains(item.getNicId())) {
					vecNicId.add(item.getNicId());
					str += item.getNicName();
					nicGroup = new StructNicGroup();
					// Every group refers to the same nodeList object.
					nicGroup.setNodeList(nodeList);
					if (vecNicId.size() > 0) {
						byte[] nicId = new byte[vecNicId.size()];
						for (int i = 0; i < vecNicId.size(); i++) {
							// Each id is narrowed to a byte, which keeps only its low 8 bits.
							nicId[i] = (byte) vecNicId.get(i).intValue();
						}
						nicGroup.setNicIdList(nicId);
					}
					list.get(c).tag_o = nicGroup;
					list.get(c).tag_s = str;
					list.get(c).tag_b = true;
				}
			}
		}
	}
}
