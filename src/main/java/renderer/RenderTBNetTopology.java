/*
 * Renders every cell of the network topology table. Column 0 names the row's kind: a local or
 * remote data link group, or a bind, local or remote heartbeat. Each server column shows that
 * server's address for the row, and the "other host" column shows the remaining servers' names as
 * a row of labels. The row kind comes from the column 0 value, which is either a RoseObject
 * carrying a struct_tcpcom_link_group or a HbtData. One panel and one label vector are shared
 * across calls and emptied at the start of each call; when labels were collected the panel is
 * returned, otherwise the renderer itself.
 */
package renderer;

import com.oblenia.util.RoseString;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import language.GuiLanguage;

import panel.PanelAllSrvsNetTopology_new;
import panel.PanelAllSrvsNetTopology_new.HbtData;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfoGroupList;

import server.IOServer;

import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_node;

import util.RoseObject;
import util.RoseTools;

/**
 * 网络拓扑表格渲染器：单列直接显示文本，公共主机列用 JPanel 组合多个 JLabel 显示。
 * */
public class RenderTBNetTopology extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * Source of host login info, the server list (also used as a lock), the old link and heartbeat
	 * lists, and the name of the "other host" column.
	 */
	private PanelAllSrvsNetTopology_new parent;

	// for render composite value
	private JPanel pnlRender;

	/**
	 * Labels collected during one call; if any remain at the end they are laid out in pnlRender,
	 * and that panel is returned in place of this label.
	 */
	private Vector<JLabel> lbRenderVec;

	public RenderTBNetTopology(PanelAllSrvsNetTopology_new parent) {
		this.pnlRender = new JPanel(new GridBagLayout());
		this.lbRenderVec = new Vector<JLabel>();
		this.parent = parent;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		/** 核心是设置propertyText */
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Every cell shares the panel and the vector, so labels from the previously rendered cell
		// must be dropped here or they would pile up across cells.
		pnlRender.removeAll();
		lbRenderVec.clear();

		/** true 普通主机列, false 公共主机列 */
		boolean isCommonHost = true;

		setForeground(isSelected ? Color.white : Color.black);
		setHorizontalAlignment(SwingConstants.CENTER);
		// The row kind is always read from column 0, whichever column is being rendered.
		Object objType = table.getValueAt(row, 0);
		/** 表头的列名（服务器名字） */
		String columnName = table.getColumnName(column);
		TableColumn firstColumn = table.getColumnModel().getColumn(column);
		// Each column header is expected to be a RoseObject; when its tag_o is set, it is the
		// IOServer that the column stands for.
		RoseObject firstHeaderValue = (RoseObject) firstColumn.getHeaderValue();
		String hostId = "";
		/** 表头的host id */
		if (null != firstHeaderValue.tag_o) {
			hostId = ((IOServer) firstHeaderValue.tag_o).get_host_id();
		}

		boolean bFind = false;
		boolean bConfMissing = false;
		/** 表格内容混合data数据 */
		PanelAllSrvsNetTopology_new.HbtData hbtData = null;
		PanelAllSrvsNetTopology_new.HbtData hbtType = null;
		struct_tcpcom_link_group linkGroup = null;
		ArrayList<struct_tcpcom_link_node> nodeList = null;
		if (objType instanceof RoseObject) {
			RoseObject tableValue = (RoseObject) objType;
			if (tableValue.tag_o != null) {
				// The group is taken from tag_o, falling back to extend when tag_o is null.
				linkGroup = (struct_tcpcom_link_group) tableValue.tag_o;
			}
			else {
				linkGroup = (struct_tcpcom_link_group) tableValue.extend;
			}
			nodeList = linkGroup.getLinkNodeList();
		}
		else if (objType instanceof HbtData) {
			// For heartbeat rows the cell's own value is this column's HbtData, while the column 0
			// HbtData carries the row type and rowGuid.
			hbtData = (HbtData) value;
			hbtType = (HbtData) objType;
		}

		/** 每行第一列显示heartbeat 类型 */
		if (column == 0) {
			if (objType instanceof RoseObject) {
				if (linkGroup.isLocal()) {
					setText(GuiLanguage.hbt_local_data.toString());
				}
				else {
					setText(GuiLanguage.hbt_remote_data.toString());
				}
			}
			else if (objType instanceof HbtData) {
				if (hbtType.isBind()) {
					setText(GuiLanguage.hbt_bind_hbt.toString());
				}
				else if (hbtType.isLocal()) {
					setText(GuiLanguage.hbt_local_hbt.toString());
				}
				else {
					setText(GuiLanguage.hbt_remote_hbt.toString());
				}
			}

			// The tooltip repeats the type text; returning here means column 0 never uses the
			// label panel.
			setToolTipText(getText());
			return this;
		}

		/** 列头服务器没登录，则添加一个红色标签 */
		if (!parent.getHostInfo(column - 1).bOnlineLogon) {
			// The placeholder gets no text yet. On the normal path it receives the cell text at
			// the end, so the value shows in red. The common-host paths clear it away. Host info
			// is indexed column - 1 because column 0 is the type column.
			JLabel lbRender = new JLabel();
			lbRenderVec.add(lbRender);

			lbRender.setForeground(Color.red);
		}

		/**
		 * 处理组件渲染
		 *
		 * 本列服务器没有配置该组，而别的服务器有配置时，显示成红色。
		 */
		if (objType instanceof RoseObject) {
			// For a normal server column, the text comes from the first node whose host id
			// resolves to this column's server.
			if (!RoseString.isEqual(columnName, parent.mulLangOtherHostObj.tag_s)) {// 通常情况本端,规则按照组件和guid去匹配
				isCommonHost = true;
				for (struct_tcpcom_link_node node : nodeList) {
					IOServer srv = findServerByHostid(node.getHostIdIn());
					if (srv != null) {
						/** 如果本列服务器配置属性单元格内的信息 */
						if (RoseString.isEqual(srv.get_host_id(), hostId)) {
							/** 设置false */
							bConfMissing = false;
							// The configuration counts as missing when this server lacks the group
							// but some node's server has it. For example, with nodes A and B,
							// column A lacking the group while B has it gives true.
							if (!parent.checkAServerExistSpecifyLinkGrp(srv, linkGroup)) {
								for (int j = 0; j < nodeList.size(); j++) {
									IOServer otherSlnSrv = findServerByHostid(nodeList.get(j).getHostIdIn());
									if (otherSlnSrv != null
											&& parent.checkAServerExistSpecifyLinkGrp(otherSlnSrv, linkGroup)) {
										bConfMissing = true;
										break;
									}
								}
							}
							// Red needs both a missing configuration and the group guid being
							// present in the old link list.
							if (bConfMissing && parent.checkOldLinkListEixstGrpGuid(linkGroup.getGroupGuid())) {
								setForeground(Color.red);
							}

							String ipStr = node.getIpStr();
							if (RoseString.isEqual(ipStr, "0.0.0.0")) {
								setText("DHCP");
							}
							else if (RoseString.IsNull(ipStr)) {
								setText("null");
							}
							else {
								setText(ipStr);
							}

							if (node.isNat()) {
								// Gives text of the form "ip (DNAT: natIp:port)".
								setText(getText() + " (DNAT: " + node.getNatIPStr() + ":" + node.getTargetNatPort()
										+ ")");
							}
							break;
						}
					}
				}
			}
			else {/** 公共主机 */
				// The "other host" column lists every node server that does not already have its
				// own header among the columns left of this one.
				isCommonHost = false;
				// Drops the red placeholder added for the offline header server, so only name
				// labels remain.
				lbRenderVec.clear();
				for (struct_tcpcom_link_node node : nodeList) {
					bFind = false;

					// node里未必有servers
					IOServer srv = findServerByHostid(node.getHostIdIn());
					// Nodes whose host id matches no known server are skipped.
					if (srv == null)
						continue;

					String srvName = srv.getServerName();

					/** 循环列header 比较，存在则跳过渲染 */
					/** 循环列 直到该列公共主机的本列为止 */
					for (int i = 1; i < column; i++) {
						columnName = table.getColumnName(i);

						TableColumn tmpSrvColumn = table.getColumnModel().getColumn(i);
						/** 列头对应的服务器 */
						Object srvColumn = (RoseObject) firstColumn.getHeaderValue();
						// 列头是针对IOServer
						/** 列头对应的服务器Host id */
						String srvHostId = "";
						if (srvColumn instanceof RoseObject) {
							// srvHostId stays empty when the header of column i carries no
							// IOServer.
							RoseObject srvHeaderValue = (RoseObject) tmpSrvColumn.getHeaderValue();
							if (null != srvHeaderValue.tag_o) {
								srvHostId = ((IOServer) srvHeaderValue.tag_o).get_host_id();
							}
						}

						/** 找到列头一样的服务器 id ，则跳过 */
						if (RoseString.isEqual(srv.get_host_id(), srvHostId)) {
							bFind = true;
							break;
						}
					}

					if (!bFind) {
						/** 该服务器不在线或没有登陆 */
						if (!srv.is_online() || !srv.get_logon_model().is_logon()) {
							JLabel lbOther = new JLabel(srvName + ";");
							lbOther.setForeground(Color.red);
							lbRenderVec.add(lbOther);
						}
						else {
							JLabel lbOther = new JLabel(srvName + ";");
							lbRenderVec.add(lbOther);
						}
					}
				}
			}
		}
		/**
		 * 处理心跳渲染，按rowguid 比较
		 * */
		else if (objType instanceof HbtData) {
			if (RoseString.isEqual(columnName, parent.mulLangOtherHostObj.tag_s)) {
				isCommonHost = false;
				lbRenderVec.clear();

				// Names come from the HbtData in each column of this row that has host info and a
				// value that RoseTools.IsNull does not reject.
				for (int m = 1; m < table.getColumnCount(); m++) {
					Object tmpObj = table.getValueAt(row, m);
					if (tmpObj == null || !(tmpObj instanceof HbtData))
						continue;

					HbtData tmpHbtData = (HbtData) tmpObj;
					bFind = false;
					if (tmpHbtData.hbt_m_hostInfo == null || RoseTools.IsNull(tmpHbtData.hbt_m_value))
						continue;

					String srvName = tmpHbtData.hbt_m_hostInfo.getName();

					/** 循环列直到该列公共主机的本列为止 */
					for (int i = 1; i < column; i++) {
						columnName = table.getColumnName(i);
						TableColumn tmpSrvColumn = table.getColumnModel().getColumn(i);
						// 列头是针对IOServer
						Object srvColumn = (RoseObject) firstColumn.getHeaderValue();
						// Starts as a new StructGuid, which is kept when the header carries no
						// IOServer.
						StructGuid srvGuid = new StructGuid();
						if (srvColumn instanceof RoseObject) {
							RoseObject srvHeaderValue = (RoseObject) tmpSrvColumn.getHeaderValue();
							if (null != srvHeaderValue.tag_o) {
								srvGuid = ((IOServer) srvHeaderValue.tag_o).getHbtHostServer().getGuid();
							}
						}

						/** 找到列头一样的服务器 */
						if (tmpHbtData.hbt_m_hostInfo.getGuid().isEqual(srvGuid.getBytes())) {
							bFind = true;
							break;
						}
					}

					if (!bFind) {
						/** 如果该主机没有登陆 */
						if (!tmpHbtData.hbt_m_hostInfo.bOnlineLogon) {
							JLabel lbOther = new JLabel(srvName + ";");
							lbOther.setForeground(Color.red);
							lbRenderVec.add(lbOther);
						}
						else {
							JLabel lbOther = new JLabel(srvName + ";");
							lbRenderVec.add(lbOther);
						}
					}
				}
			}
			else {
				isCommonHost = true;
				bConfMissing = false;
				Vector<StructHbtInfoGroupList> oldHbtList = parent.getOldHbtList();
				// The old heartbeat list is expected to hold one entry per server column, in
				// column order; a shorter list throws here.
				StructHbtInfoGroupList hbtGrp = oldHbtList.get(column - 1);

				if (null != hbtGrp) {
					// Missing when this column's group list lacks the row guid but any entry in
					// the old list has it.
					if (!hbtGrp.isExistGrp(hbtType.rowGuid)) {
						for (int z = 0; z < oldHbtList.size(); z++) {
							if (oldHbtList.get(z).isExistGrp(hbtType.rowGuid)) {
								bConfMissing = true;
								break;
							}
						}
					}
				}
				if (bConfMissing && parent.checkOldHbtListEixstGrpGuid(hbtType.rowGuid)) {
					setForeground(Color.red);
				}

				// Gives text such as "value (DNAT:ip:port)".
				String str = hbtData.getString();
				if (hbtData.isDnat()) {
					str += " (DNAT:" + hbtData.getDnatIp() + ":" + hbtData.getDnatPortStr() + ")";
				}
				setText(str);
			}
		}

		if (lbRenderVec.size() > 0) {
			if (isCommonHost) {
				// On the normal path the only label is the red placeholder, so it takes the cell
				// text.
				lbRenderVec.get(0).setText(getText());
			}
			// move lb to panel
			for (int i = 0; i < lbRenderVec.size(); i++) {
				// Labels sit in a single row at gridx i, left aligned with 3-pixel insets.
				pnlRender.add(lbRenderVec.get(i), new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			}
			pnlRender.setToolTipText(getText());
			return pnlRender;
		}
		else {
			setToolTipText(getText());
			return this;
		}
	}

	/** 根据服务器的hostid 获取所在组里面的服务器 */
	public IOServer findServerByHostid(String hostid) {
		// A null or empty host id returns null without scanning.
		if (hostid == null || hostid.equals("")) {
			return null;
		}

		// Holds the list's monitor while iterating; this only excludes other code that
		// synchronizes on the same list object.
		synchronized (parent.getAllSrvList()) {
			ArrayList<IOServer> srvList = parent.getAllSrvList();
			for (IOServer srv : srvList) {
				// The first server whose system-info host id equals hostid wins.
				if (hostid.equals(srv.get_model().getServerHostIdFromSysInfo())) {
					return srv;
				}
			}
		}
		return null;
	}
}
