/*
 * Customizes the wizard's IP resource step. For the DSS application type it fills the table with
 * one row per default IP resource: the resource cell comes first, followed by one NIC-group cell
 * per server. The defaults come from the constructor and from initDefaultIPRes, so those calls
 * must come before installDefault. With 2201 support it uses the customized IP dialog and skips
 * the parent's default install.
 */
package rose.res.custom.dahua.wizard;

import java.util.Vector;

import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.dahua.dialog.ResDlgAppWizardIPForDaHua;
import rose.res.dialog.ResDlgAppWizardIP;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

/**
 * IP资源向导定制
 * 
 */
public class ResPanelApplicationIPForDaHua extends ResPanelApplicationIP {
	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 记录默认配置的资源列表，用于初始化资源
	 */
	private Vector<StructResBase> list = new Vector<StructResBase>();

	/**
	 * Construct Function
	 * 
	 * @param pnlMgr
	 *            Wizard ResPanel Manager Parent
	 * @param extOperate
	 *            External Module Operation Interface
	 * @param step2
	 *            step index
	 */
	public ResPanelApplicationIPForDaHua(ResPanelManager pnlMgr,
			InterfaceExtOperate extOperate, int step2) {
		super(pnlMgr, extOperate, step2);
		// Seeds the list with the default type-0 resource, so installDefault has at least one row
		// to add even if initDefaultIPRes is never called.
		StructResBase resBase = ResPanelManager.get_resourceDefaultParam(0);
		resBase.setResType((byte) 0);
		list.add(resBase);
	}

	/**
	 * 初始化默认列表
	 * 
	 * @param list
	 */
	@SuppressWarnings("unchecked")
	public void initDefaultIPRes(Vector<StructResBase> list) {
		// Appends rather than replaces, so the constructor's default stays first; passing the same
		// entries twice adds them twice.
		this.list.addAll(list);
	}

	/**
	 * 安装默认資源
	 * 
	 */
	@Override
	public void installDefault() {
		// Without 2201 support the parent's defaults are installed first and the DSS rows below
		// are added after them; with support only the DSS rows are added.
		if (!ResProduct.SUPPORT_DAHUA_2201()) {
			/*不支持2201时执行父类处理函数 */
			super.installDefault();
		}
		// 判断算是向导而不是例行维护
		if (mIsRecoveryWizard) {
			// In recovery the existing configuration is kept, so no default rows are added.
			return;
		}
		if (m_appType == ResConst.APP_TYPE_DSS) {
			// add one row per default resource, with the NIC group of every node
			for (StructResBase resource : list) {
				StructResIpData ip = (StructResIpData) resource
						.getPrivateData();
				// The flag is set on the resource object held in list itself, so it stays set for
				// later use of that resource.
				ip.setIsSourceIP(true);
				Vector<ResObject> rowData = new Vector<ResObject>();
				ResObject obj = new ResObject();
				obj.tag_o = resource;
				// show the active ip if one is configured
				if (ip.getActiveIp4Address() != 0) {
					obj.tag_s = ResTools.toIPString(ip.getActiveIp4Address());
				} else {
					// An active address of 0 means none is configured, so a placeholder text is
					// shown.
					obj.tag_s = "...";
				}
				rowData.add(obj);
				Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
				for (int j = 0; j < m_srvList.size(); j++) {
					nodeList.add(m_srvList.get(j).getServerGUID());
					obj = new ResObject();
					obj.host = m_srvList.get(j);
				}
				// Appends one cell per server after the resource cell, so column 0 is the IP
				// resource and column c+1 belongs to m_srvList.get(c).
				installNicGroup(m_srvList, rowData);
				tbModel.addRow(rowData);
			}
		}
	}

	/**
	 * 应用类型78时不要求至少配置一个IP
	 */
	@Override
	public boolean checkMustConfigLeastOneIp() {
		if (m_appType == ResConst.APP_TYPE_DSS) {
			return false;
		}
		return super.checkMustConfigLeastOneIp();
	}

	/**
	 * 返回表格中的资源行数
	 */
	public int getResCount() {
		return tbModel.getRowCount();
	}

	/**
	 * 支持2201时使用定制的IP对话框
	 */
	@Override
	@SuppressWarnings("static-access")
	protected ResDlgAppWizardIP getIPDlg() {
		if (!ResProduct.SUPPORT_DAHUA_2201()) {
			/* 不支持2201时执行父类处理函数 */
			return super.getIPDlg();
		}
		// show add dialog
		return new ResDlgAppWizardIPForDaHua(SwingUtilities
				.getWindowAncestor(this), extOperate, os,
				pnlMgr.getApplicationType());
	}

	/**
	 * 为每个节点添加一列，并以与通信IP匹配的网卡初始化NIC组信息
	 * 
	 * @param serverList
	 * @param rowData
	 */
	private void installNicGroup(Vector<ResHost> serverList, Vector<ResObject> rowData) {
		// nodeList holds every server GUID and is shared by each NIC group built below, so every
		// group spans all nodes.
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
		// A server's cell gets a NIC group only when one of its NICs has the server's
		// communication IP as master IP; otherwise the cell keeps just its host.
		for (int c = serverList.size() - 1; c >= 0; c--) {
			ResHost resHost = serverList.get(c);
			StructNicList nicList = ResSys.getNicList(resHost);
			Vector<Integer> vecNicId = new Vector<Integer>();
			Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
			for (int j = 0; j < vecNicInfo.size(); j++) {
				String str = "";
				StructNicInfo item = vecNicInfo.get(j);
				if (ResString.isEqual(item.getMasterIPStr(),
						resHost.getCommunicateIp())
						&& !vecNicId.contains(item.getNicId())) {
					// Duplicate NIC ids are skipped, and vecNicId is per server, so the group
					// holds all matching NICs of that server: matches with ids 2 and 5 give nicId
					// {2, 5}.
					vecNicId.add(Integer.valueOf(item.getNicId()));
					str = str + item.getNicName();
					nicGroup = new StructNicGroup();
					nicGroup.setNodeList(nodeList);
					if (vecNicId.size() > 0) {
						byte[] nicId = new byte[vecNicId.size()];
						for (int i = 0; i < vecNicId.size(); i++) {
							nicId[i] = vecNicId.get(i).byteValue();
						}
						nicGroup.setNicIdList(nicId);
					}
					list.get(c).tag_o = nicGroup;
					// str restarts for every NIC, so the cell text is the name of the last
					// matching NIC, not a joined list.
					list.get(c).tag_s = str;
					list.get(c).tag_b = true;
				}
			}
		}
	}
}
