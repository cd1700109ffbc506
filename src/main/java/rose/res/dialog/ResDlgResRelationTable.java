/*
 * Shows a read-only table of a group's resources, with the resources each one depends on and a
 * modify link per row, and opens ResDlgModifyRelation for a chosen row. initialize stores the
 * host, group and resource list and fetches the group status, then initTable rebuilds every row.
 * reloadValues fetches both again from the host and rebuilds; NotifyResourceModify and a
 * successful modification both go through it. Column 0 holds the resource in a one-element Vector
 * plus a can-depend flag in tag_b, column 1 holds the matched dependencies, and both renderers and
 * the mouse listener read column 0's flag.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.comps.ResBaseDialog;
import rose.res.panel.ResPanelResourceTree;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

@SuppressWarnings("serial")
public class ResDlgResRelationTable extends ResBaseDialog implements InterfaceOnlineHelp, ResPanelResourceTree.ResourceTreeListener {
	private static final long serialVersionUID = 3552113401141787862L;
	private JTable table;
	/**
	 * Every cell is read-only; rows change only when initTable clears and refills the model.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private ResHost resHost;
	private String resGroupName;
	private StructRsbGUID resGroupID;
	private StructResBaseInfoList resInfoList;
	private StructResGroupStatus statusList;
	private InterfaceExtOperate mExtOperate;
	private JLabel ttt = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	/**
	 * The dialog holds no data until initialize is called.
	 */
	public ResDlgResRelationTable(Dialog dlgParent,
			InterfaceExtOperate mExtOperate) {
		super(dlgParent);
		this.mExtOperate = mExtOperate;
		putComponents();
		installMultiLanguage();
	}

	private void putComponents() {
		// Column identifiers must be set before setModel so that the table builds the three
		// columns that the width and renderer calls below fetch by index.
		tableModel.setColumnIdentifiers(new String[] { ResLanguageTools
				.getResource("TABLE_COLUMN_HEADER_RES_NAME"), ResLanguageTools
				.getResource("TABLE_COLUMN_HEADER_DEPEND_RES"),
				ResLanguageTools.getResource("TABLE_COLUMN_HEADER_OPERATION") });
		table = (JTable) ResComponentFactory.getComponent(JTable.class);
		// Separate instances serve motion events (mouseMoved, for the cursor) and button events
		// (mouseClicked, mouseExited).
		table.addMouseMotionListener(new MyMouseListener());
		table.addMouseListener(new MyMouseListener());
		table.setModel(tableModel);
		table.getTableHeader().setReorderingAllowed(false);
		table.getColumnModel().getColumn(0).setPreferredWidth(70);
		table.getColumnModel().getColumn(1).setPreferredWidth(280);
		// The link column is capped at 75 px, so extra width goes to the name and dependency
		// columns.
		table.getColumnModel().getColumn(2).setMaxWidth(75);
		table.setRowHeight(30);
		table.getColumnModel().getColumn(0).setCellRenderer(new MyTableCellRender());
		table.getColumnModel().getColumn(1).setCellRenderer(new MyTableCellRender());
		// Column 2 gets no model value; its renderer reads the flag from column 0 of the same row.
		table.getColumnModel().getColumn(2).setCellRenderer(new MyLinkLabelRender());

		JScrollPane scrollPane = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
		scrollPane.setViewportView(table);
		setBodyPanel(scrollPane);
		showCloseButtonOnly();
		showDescribePanel(false);
		showPanelLine(false);
	}

	public void installMultiLanguage() {
		Object[][] list = { 
			{ this                         , "DLG_TITLE_RESOUCE_RELATION" },
			{ btnClose                     , "BTN_CLOSE"                  }, 
		};
		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize(ResHost resHost, StructRsbGUID resGroupID,
			String resGroupName, StructResBaseInfoList resInfoList) {
		this.resHost = resHost;
		this.resGroupName = resGroupName;
		this.resGroupID = resGroupID;
		this.resInfoList = resInfoList;
		// Status is fetched here and read by the cell renderer at paint time to choose each icon.
		this.statusList = ResOperate.getResourceGroupStatus(resHost, resGroupID);
		initTable();
	}

	private void initTable() {
		int count = resInfoList.getResBaseCount();
		// Clearing first keeps a reload from appending duplicate rows.
		tableModel.setRowCount(0);
		// With no host, a fixed OS type of 16 is passed to the can-depend check.
		int os = resHost == null ? 16 : resHost.getOSType();
		for (int i = 0; i < count; i++) {
			StructResBaseInfo resInfo = resInfoList
					.getResBaseInfoIndex(i);
			Vector<ResObject> rowData = new Vector<ResObject>();
			// The resource is wrapped in a one-element list so that MyTableCellRender, which loops
			// over a list, can paint column 0 and the dependency column alike.
			Vector<StructResBaseInfo> resInfoVec = new Vector<StructResBaseInfo>();
			ResObject resCell = new ResObject();
			ResObject depCell = new ResObject();
			int type = resInfo.getResourceType();
			resInfoVec.add(resInfo);
			resCell.tag_o = resInfoVec;
			resCell.tag_b = StructResBaseInfo.isResourceCanDepend(type, os); 
			depCell.tag_o = getResRelay(resInfo, resInfoList);

			rowData.add(resCell);
			rowData.add(depCell);
			// Only two values are added; DefaultTableModel pads the row to three columns with
			// null.
			tableModel.addRow(rowData);
		}
	}

	/**
	 * Walks resInfoList in its own order and keeps each resource matched by an id in res's
	 * dependency list, so the result follows list order, not id order: ids [5, 2] over a list
	 * ordered 2, 5 give [res2, res5]. Ids with no match in the list add nothing.
	 */
	private Vector<StructResBaseInfo> getResRelay(StructResBaseInfo res,
			StructResBaseInfoList resInfoList) {
		List<Integer> list = res.getDependResIdList();
		Vector<StructResBaseInfo> resVec = new Vector<StructResBaseInfo>();
		int count = resInfoList.getResBaseCount();
		for (int i = 0; i < count; i++) {
			StructResBaseInfo resInfo = resInfoList
					.getResBaseInfoIndex(i);
			for (Integer id : list) {
				if (id == resInfo.getResourceId()) {
					resVec.addElement(resInfo);
				}
			}
		}
		return resVec;
	}

	public void reloadValues() {
		// Data comes fresh from the host, not from the list first passed to initialize.
		resInfoList = ResSys.getResListExclusiveVisibleRes(resHost, resGroupID);
		statusList = ResOperate.getResourceGroupStatus(resHost, resGroupID);
		initTable();
	}

	public void NotifyResourceModify() {
		reloadValues();
	}

    public String getHelpPageName(Object source) {
        return null;
    }

	/**
	 * Returns at once when the row's resource cannot take dependencies, so the link does nothing
	 * on disabled rows.
	 */
	private void modifyDepend(int row, int column) {
		ResObject obj = (ResObject) table.getValueAt(row, 0);
		if (!obj.tag_b) {
			return;
		}
		Vector<StructResBaseInfo> resVec = (Vector<StructResBaseInfo>) obj.tag_o;
		ResDlgModifyRelation dlg = new ResDlgModifyRelation(this);
		mExtOperate.toCenter(this, dlg);
		dlg.initialize(resHost, resVec.get(0), resInfoList);
		dlg.setVisible(true);
		dlg.dispose();
		// Both the OK click and successful command execution are required before anything is
		// refreshed.
		if (dlg.isClickOk() && dlg.isExeCmdSuccess()) {
			reloadValues();
			// When the owner is the relation dialog, its tree is rebuilt too, so the tree and this
			// table show the same dependencies.
			if (getParent() instanceof ResDlgResourceRelation) {
				ResDlgResourceRelation relationDlg = (ResDlgResourceRelation) getParent();
				relationDlg.notifyRebuildRelationTree();
			}
		}
	}

	/**
	 * Linear search of the group status; null when no status was fetched, the list is empty or no
	 * entry matches, which the renderer turns into state -1.
	 */
	private StructResStatus getResStatus(int resID) {
		if (statusList == null) {
			return null;
		}
		Vector<StructResStatus> list = statusList.getResourceStatus();
		if ((list == null) || list.isEmpty()) {
			return null;
		}
		for (StructResStatus status : list) {
			if (status.isThis(resID)) {
				return status;
			}
		}
		return null;
	}

	/**
	 * One panel instance paints every cell of its column, so each call clears the previous cell's
	 * labels before adding one icon label per resource in the cell's list.
	 */
	private class MyTableCellRender extends JPanel implements
			TableCellRenderer {
		private static final long serialVersionUID = 1L;

		public MyTableCellRender() {
			setLayout(new FlowLayout(FlowLayout.LEFT));
			setOpaque(false);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (value instanceof ResObject) {
				ResObject obj = (ResObject) value;
				removeAll();

				List<StructResBaseInfo> list = (List<StructResBaseInfo>) obj.tag_o;
				for (StructResBaseInfo resInfo : list) {
					JLabel lb = new JLabel();
					int state = -1;
					StructResStatus resStatus = getResStatus(resInfo.getResourceId());
					
					if (resStatus != null) {
						// The icon reflects the resource's real status at the group's owner level;
						// without a status entry, state stays -1.
						state = resStatus
								.getResRealStatus(statusList.getOwnerLevel());
					}
					lb.setText(resInfo.getResourceName());
					lb.setIcon(ResOperate.getResourceIcon(resInfo
							.getResourceType(), state));
					add(lb);
				}
			}
			return this;
		}

	}

	/**
	 * Paints the column-2 link as underlined HTML text and enables it only when column 0 of the
	 * same row allows dependencies; the cell's own value is ignored.
	 */
	private class MyLinkLabelRender extends JLabel implements
			TableCellRenderer {
		private static final long serialVersionUID = -6122831349140093581L;

		public MyLinkLabelRender() {
			setOpaque(true);
			setForeground(Color.blue);
			// Reads the outer table's font, so this renderer must be built after table is
			// assigned, as putComponents does.
			setFont(table.getFont());
			setHorizontalTextPosition(SwingConstants.RIGHT);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Object obj = table.getValueAt(row, 0);
			if (obj instanceof ResObject) {
				ResObject resObj = (ResObject) obj;
				setEnabled(resObj.tag_b);
			}
			StringBuilder builder = new StringBuilder();
			builder.append("<html>");
			builder.append("&nbsp;&nbsp;<u>");
			builder.append(ResLanguageTools.getResource("LB_MODIFY"));
			builder.append("</u>");
			builder.append("</html>");
			setText(builder.toString());
			return this;
		}
	}

	/**
	 * setCursor here acts on the dialog, not on the table.
	 */
	private class MyMouseListener extends MouseAdapter {

		public void mouseClicked(MouseEvent e) {
			int column = table.columnAtPoint(e.getPoint());
			// Only clicks in the link column act; modifyDepend then rejects rows whose resource
			// cannot take dependencies.
			if (column == 2) {
				modifyDepend(table.rowAtPoint(e.getPoint()), column);
			}			
			
		}

		public void mouseReleased(MouseEvent e) {
		}

		/**
		 * Resets the cursor so a hand cursor set over the link column does not remain after the
		 * pointer leaves the table.
		 */
		public void mouseExited(MouseEvent e) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		public void mouseMoved(MouseEvent e) {
			int column = table.columnAtPoint(e.getPoint());
			int row = table.rowAtPoint(e.getPoint());
			if (column == 2) {
				Object obj = table.getValueAt(row, 0);
				if (obj instanceof ResObject) {
					ResObject resObj = (ResObject) obj;
					if (resObj.tag_b) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			} else {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
