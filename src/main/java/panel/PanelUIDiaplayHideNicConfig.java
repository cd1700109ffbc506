package panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import rose.base.InterfaceResourceCache;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;

import server.IOServer;

/**
 * 界面显示/隐藏网卡: one row per network card of a server with a check box that says whether
 * the card is shown in the views. A card in use is always shown, so its box cannot be cleared.
 */
public class PanelUIDiaplayHideNicConfig extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int COLUMN_SHOW = 0;
	private static final int COLUMN_NAME = 1;
	private static final int COLUMN_IP = 2;

	private JTable tbNic = new JTable();
	private NicTableModel tableModel = new NicTableModel();

	/**
	 * The cards as read from the server, in table row order.
	 */
	private List<StructNicInfo> nicList = new ArrayList<StructNicInfo>();

	private boolean isAllEnabled = true;

	public PanelUIDiaplayHideNicConfig() {
		super();
		installComponents();
	}

	private void installComponents() {
		setLayout(new GridBagLayout());
		tableModel.setColumnIdentifiers(new Object[] {
				GuiLanguageTools.getResource("TH_NIC_SHOW"),
				GuiLanguage.TH_NAME.toString(),
				GuiLanguageTools.getResource("TH_NIC_IP") });
		tbNic.setModel(tableModel);
		tbNic.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbNic.getTableHeader().setReorderingAllowed(false);
		tbNic.getColumnModel().getColumn(COLUMN_SHOW).setMaxWidth(80);

		JScrollPane sp = new JScrollPane(tbNic);
		sp.getViewport().setBackground(Color.WHITE);
		sp.setPreferredSize(new Dimension(560, 130));
		add(sp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private static InterfaceResourceCache getResourceCache(IOServer srv) {
		if (null == srv || null == srv.getResIOSrv()) {
			return null;
		}
		return srv.getResIOSrv().getResourceCache();
	}

	/**
	 * Fills the table with the server's network cards; deleted cards are left out.
	 */
	public void initialize(IOServer srv) {
		nicList.clear();
		tableModel.setRowCount(0);

		InterfaceResourceCache resCache = getResourceCache(srv);
		StructNicList list = null == resCache ? null : resCache.getNicList();
		if (null == list) {
			return;
		}
		for (StructNicInfo nic : list.getNicInfoList()) {
			if (nic.isDeleted()) {
				continue;
			}
			nicList.add(nic);
			String ips = "";
			for (String ip : nic.getIpStringList()) {
				ips += (ips.length() == 0 ? "" : "; ") + ip;
			}
			tableModel.addRow(new Object[] { Boolean.valueOf(nic.isShow() || nic.isUse()),
					nic.getNicName(), ips });
		}
	}

	public void setAllEnabled(boolean enabled) {
		isAllEnabled = enabled;
		setEnabled(enabled);
		tbNic.setEnabled(enabled);
	}

	/**
	 * Sends the show flag of each card whose box was changed to the server. Stops at the first
	 * failure and returns its code; 0 when all went through.
	 */
	public int commit(IOServer srv) {
		if (tbNic.isEditing()) {
			tbNic.getCellEditor().stopCellEditing();
		}
		InterfaceResourceCache resCache = getResourceCache(srv);
		if (null == resCache) {
			return -1;
		}
		for (int row = 0; row < nicList.size(); row++) {
			StructNicInfo nic = nicList.get(row);
			boolean isShow = ((Boolean) tableModel.getValueAt(row, COLUMN_SHOW)).booleanValue();
			if (nic.isUse() || isShow == nic.isShow()) {
				continue;
			}
			StructNicInfo newNic = new StructNicInfo(nic);
			newNic.setShow(isShow);
			int ret = resCache.setNicCheckParam(newNic, true);
			if (0 != ret) {
				return ret;
			}
		}
		return 0;
	}

	/**
	 * Only the show column of a card not in use can be changed.
	 */
	private class NicTableModel extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public Class<?> getColumnClass(int column) {
			return COLUMN_SHOW == column ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return isAllEnabled && COLUMN_SHOW == column && row < nicList.size()
					&& !nicList.get(row).isUse();
		}
	}
}
