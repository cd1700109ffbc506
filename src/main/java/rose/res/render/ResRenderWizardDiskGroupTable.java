/*
 * Renders disk group wizard table cells with one shared label. Column 1 reformats fixed disk names
 * as GUID strings, and column 4 shows a disk lock state, or nothing when the product lacks share
 * disk lock support. The enabled state comes first from the table. Then, in column 4, it comes
 * from lock support, and in other columns, from whether the row's column-0 server is in the list
 * given to setCanntModifyServerList.
 */
package rose.res.render;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import rose.base.ResHost;
import rose.res.extend.ResObjectTableComboBoxData;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResRenderWizardDiskGroupTable implements TableCellRenderer {

	private static final long serialVersionUID = 1L;
	private int os = 16;

	JLabel lb = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Servers whose rows cannot be edited; null means every non-null row can be.
	 */
	private Vector<ResObject> mCanntModifyServerList = null;

	public ResRenderWizardDiskGroupTable(int osType) {
		this.lb.setOpaque(true);
		this.lb.setBorder(null);
		this.os = osType;
	}

	public void setCanntModifyServerList(Vector<ResObject> list) {
		mCanntModifyServerList = list;
	}

	/**
	 * Returns false for a null row or for one whose server is in the list, and true otherwise.
	 */
	public boolean isTableRowCanModify(ResObject rowValue) {
		if (rowValue == null) {
			return false;
		} else {
			if ((mCanntModifyServerList != null)
					&& (srvContains(mCanntModifyServerList, rowValue))) {
				return false;
			}
		}

		return true;
	}

	private boolean srvContains(Vector<ResObject> mCanntModifyServerList,
			ResObject server) {
		// Servers are matched by the server GUID of their ResHost, and a server without a host
		// never matches.
		if ((null == server) || (null == server.host)) {
			return false;
		}
		ResHost tgtResHost = (ResHost) server.host;
		for (ResObject resObject : mCanntModifyServerList) {
			ResHost resHost = (ResHost) resObject.host;
			if (resHost.getServerGUID().isEqual(tgtResHost.getServerGUID())) {
				return true;
			}
		}
		return false;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String showStr = value == null ? "" : value.toString();
		String tooltip = null;

		boolean isDiskLockColumnEnable = true;
		if (column == 1) {

			ResObjectTableComboBoxData comboBoxData = (ResObjectTableComboBoxData) table
					.getValueAt(row, 1);

			// Index 0 has no entry in the fixed list, so index n reads entry n-1.
			int index = comboBoxData.getSelectedIndex();
			try {
				// fixed disk names are shown in GUID form
				if (index >= 1
						&& !ResString.isNull(showStr)
						&& comboBoxData.getDiskFixedList().get(
								index - 1).byteValue() != 0) {
					// A 32-character name splits as 8-4-4-4-12. A name shorter than 20 characters
					// throws here, and the exception is caught, leaving the raw text.
					String str = showStr.substring(0, 8) + "-"
							+ showStr.substring(8, 12) + "-"
							+ showStr.substring(12, 16) + "-"
							+ showStr.substring(16, 20) + "-"
							+ showStr.substring(20);

					showStr = str;
				}
			} catch (Exception e) {
			}
		}else if (column == 4) {
			if (! ResProduct.isSupportShareDiskLock()) {
				showStr = "";
			} else {
				ResObject diskLock = (ResObject) value;
				Boolean isSupportShareDiskLock = (Boolean) (diskLock.tag_o);
				isDiskLockColumnEnable = isSupportShareDiskLock;
				if (isSupportShareDiskLock) {
					if (diskLock.tag_b) {
						showStr = ResLanguage.render_disk_group_cmb_lock.tag_s;
					} else {
						showStr = ResLanguage.render_disk_group_cmb_unlock.tag_s;
					}
				} else {
					showStr = ResLanguage.render_disk_group_cmb_disk_nonsupport.tag_s;
					// Unsupported disks also get a tooltip from this resource key.
					tooltip = ResLanguageTools
							.getResource("RENDER_DISK_GROUP_DISK_NEED_RESTART_SUPPORT");
				}
			}
		}

		if (isSelected) {
			this.lb.setBackground(table.getSelectionBackground());
			this.lb.setForeground(table.getSelectionForeground());
		} else {
			this.lb.setBackground(table.getBackground());
			this.lb.setForeground(table.getForeground());
		}

		lb.setText(showStr);
		// A null tooltip clears any tooltip left by an earlier cell.
		lb.setToolTipText(tooltip);

		boolean bEnable = table.isEnabled();
		
		// A disabled table disables every cell, whatever the column.
		if ( bEnable ) {
			if ( column == 4 ) {
				bEnable = isDiskLockColumnEnable;
			}else{
				bEnable = isTableRowCanModify((ResObject)table.getValueAt(row, 0));
			}
		}
		lb.setEnabled(bEnable);
		lb.setFont(table.getFont());
		return lb;
	}

}
