/*
 * Supplies the IP-address step of the wizard with preset rows for the SPRIXIN type. The
 * constructor builds a preset list holding one IPv4 resource. installDefault turns each preset
 * into a table row unless the wizard is in recovery mode. Each row has one cell per server, and
 * installNicGroup fills a server's cell with a NIC group when one of that server's NIC master IPs
 * matches an entry in the default host-IP list.
 */
package rose.res.custom.gnrx.wizard.application;

import com.oblenia.util.RoseTools;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationIPForGNRX extends ResPanelApplicationIP
{
	private static final long serialVersionUID = 1L;
	/**
	 * Filled once in the constructor and read by installDefault.
	 */
	private Vector<StructResBase> list = new Vector<StructResBase>(); // 预置值清单用
	
	public ResPanelApplicationIPForGNRX(ResPanelManager pnlMgr, InterfaceExtOperate extOperate, int step)
	{
		super(pnlMgr, extOperate, step);
		StructResBase resBase = null;
		// Kind 0 defaults with IP private data; the family is set to 1, and the prefix is given as
		// a dotted mask converted by ChangeIPtoInt.
		resBase = ResPanelManager.get_resourceDefaultParam(0);
		resBase.setResType((byte) 0);
		StructResIpData ipData = (StructResIpData) resBase.getPrivateData();
		ipData.setIPFamify((byte) 1);
		ipData.setActiveIpAddress(RoseTools.ChangeIPtoInt("192.168.127.200"));
		ipData.setIP4PrefixLen(RoseTools.ChangeIPtoInt("255.255.255.0"));
		this.list.add(resBase);
	}

	@Override
	public void installDefault()
	{
		// Recovery mode keeps the existing rows, so no presets are added.
		if (mIsRecoveryWizard)
		{
			return;
		}
		int appType = this.pnlMgr.getApplicationType();
		if (appType != ResConst.APP_TYPE_SPRIXIN)
		{
			return;
		}
		for (final StructResBase resource: this.list)
		{
			StructResIpData ip = (StructResIpData) resource.getPrivateData();
			Vector<ResObject> rowData = new Vector<ResObject>();
			ResObject obj = new ResObject();
			obj.tag_o = resource;
			// A zero address is shown as the placeholder "...".
			if (ip.getActiveIp4Address() != 0)
			{
			    obj.tag_s = ResTools.toIPString(ip.getActiveIp4Address());
			}
			else
			{
			    obj.tag_s = "...";
			}
			rowData.add(obj);
			Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
			// installNicGroup appends one cell per server each time it runs, so it runs once
			// after this loop.
			for (int j = 0; j < m_srvList.size(); j++)
			{
				nodeList.add(m_srvList.get(j).getServerGUID());
				obj = new ResObject();
				obj.host = this.m_srvList.get(j);
			}
			// The list is rebuilt for each preset because installNicGroup removes the addresses it
			// matches.
			Vector<String> hostIpList = getDefaultHostIpList(this.pnlMgr.getApplicationType());
			installNicGroup(this.m_srvList, hostIpList, rowData);
			tbModel.addRow(rowData);
		}
	}

	// Application type 78 does not require an IP resource
	@Override
	public boolean checkMustConfigLeastOneIp()
	{
		if (m_appType == ResConst.APP_TYPE_DSS)
		{
			return false;
		}
		// Only type DSS is exempt; all other types follow the superclass rule.
		return super.checkMustConfigLeastOneIp();
	}
	
	// Number of rows in the IP table
	public int getResCount()
	{
		return tbModel.getRowCount();
	}

	private Vector<String> getDefaultHostIpList(int appType)
	{
		Vector<String> list = new Vector<String>();
		switch (appType)
		{
		default:
			list.add("192.168.127.10");
			list.add("192.168.127.11");
			break;	
		}
		return list;
	}

	/**
	 * First appends one empty cell per server, then walks the servers from last to first. For each
	 * server it takes the first address in ips that equals some NIC master IP, and removes that
	 * address so no other server can claim it. Example: with servers S0 and S1 and ips [A, B], if
	 * S1 has B it takes B, leaving [A] for S0. A server with no match keeps its empty cell.
	 */
	private void installNicGroup(Vector<ResHost> serverList, Vector<String> ips, Vector<ResObject> rowData)
	{
		Vector<StructRsbGUID> nodeList = new Vector();
		Vector<ResObject> list = new Vector();
		StructNicGroup nicGroup = null;
		for (int j = 0; j < serverList.size(); j++)
		{
			nodeList.add(serverList.get(j).getServerGUID());
			ResObject obj = new ResObject();
			obj.host = serverList.get(j);
			list.add(obj);
		}
		rowData.addAll(list);
		for (int c = serverList.size() - 1; c >= 0; c--)
		{
			StructNicList nicList = ResSys.getNicList(serverList.get(c));
			Vector<Integer> vecNicId = new Vector();
			Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
			int selIndex = -1;
			for (int i = 0; i < ips.size(); i++)
			{
				for (int j = 0; j < vecNicInfo.size(); j++)
				{
					StructNicInfo item = vecNicInfo.get(j);
					if (ResString.isEqual(item.getMasterIPStr(), ips.get(i)))
					{
						selIndex = i;
						break;
					}
				}
				if (selIndex != -1)
				{
					break;
				}
			}
			if (selIndex != -1)
			{
				String nicNames = "";
				for (int j = 0; j < vecNicInfo.size(); j++)
				{
					StructNicInfo item = vecNicInfo.get(j);
					// vecNicId is new for each server, so duplicates are only dropped within one
					// server; the NIC names are joined with no separator.
					if ((!vecNicId.contains(Integer.valueOf(item.getNicId()))) &&
							(ResString.isEqual(item.getMasterIPStr(), ips.get(selIndex))))
					{
						vecNicId.add(Integer.valueOf(item.getNicId()));
						nicNames = 	nicNames + item.getNicName();
					}
				}
				ips.remove(selIndex);
				nicGroup = new StructNicGroup();
				// Each group gets the same node list, which covers every server.
				nicGroup.setNodeList(nodeList);
				if (vecNicId.size() > 0)
				{
					byte[] nicId = new byte[vecNicId.size()];
					for (int i = 0; i < vecNicId.size(); i++)
					{
						// NIC ids are narrowed to byte values.
						nicId[i] = ((byte) vecNicId.get(i).intValue());
					}
					nicGroup.setNicIdList(nicId);
				}
				list.get(c).tag_o = nicGroup;
				list.get(c).tag_s = nicNames;
				// tag_b marks the cell as holding a configured NIC group.
				list.get(c).tag_b = true;
			}
		}
	}
}
