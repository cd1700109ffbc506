package zallavia.monitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import raltavex.RaltaVex;

import talverio.TalveRio;

import zallavia.graphics.RmGraphiPanel;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmSys;

/**
 * Real-time view: the curve of every monitored value above a legend that lists each curve with
 * its colour and latest value. Clicking the check column of a row shows or hides its curve.
 */
public class RmPnlResViewItem extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Colours given to new curves in turn */
	private static final Color[] LINE_COLORS = { new Color(0x00, 0x80, 0x00), new Color(0x00, 0x00, 0xFF),
			new Color(0xFF, 0x00, 0x00), new Color(0xFF, 0x80, 0x00), new Color(0x80, 0x00, 0x80),
			new Color(0x00, 0x80, 0x80), new Color(0x80, 0x80, 0x00), new Color(0xFF, 0x00, 0xFF),
			new Color(0x80, 0x40, 0x00), new Color(0x00, 0x40, 0x80) };

	private RmGraphiPanel pnlGraphi = new RmGraphiPanel();

	private JScrollPane spTable = (JScrollPane) RmComponentFactory.getComponent(JScrollPane.class);

	private JTable tableItem = (JTable) RmComponentFactory.getComponent(JTable.class);

	/**
	 * Column 0 holds an RmObject per curve: tag_i the line id, tag_s the name, tag_b whether it is
	 * painted and tag_c its colour. Column 2 holds the latest value as text.
	 */
	private DefaultTableModel tbModel = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private int colorIndex = 0;

	public RmPnlResViewItem() {
		putComponent();
		RmSys.updateFont(this, RmConst.DEFAULT_FONT);
	}

	private void putComponent() {
		tbModel.setColumnIdentifiers(new Object[] { "", TalveRio.resItem, TalveRio.resValue });
		tableItem.setModel(tbModel);
		tableItem.setRowHeight(20);
		tableItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableItem.getTableHeader().setReorderingAllowed(false);
		tableItem.setDefaultRenderer(Object.class, new LegendRenderer());
		tableItem.getColumnModel().getColumn(0).setMaxWidth(25);
		tableItem.getColumnModel().getColumn(0).setMinWidth(25);
		tableItem.getColumnModel().getColumn(2).setPreferredWidth(80);
		tableItem.addMouseListener(new LegendToggle(tableItem, pnlGraphi));

		spTable.getViewport().setBackground(Color.white);
		spTable.setViewportView(tableItem);
		spTable.setPreferredSize(new Dimension(50, 120));

		setLayout(new GridBagLayout());
		add(pnlGraphi, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 2, 0), 0, 0));
		add(spTable, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
	}

	public RmGraphiPanel getGraphiPanel() {
		return pnlGraphi;
	}

	/**
	 * Adds one sample per name at the current time. The four lists are index-aligned; a name seen
	 * for the first time gets a new curve and legend row. Curves the graph drops for lack of data
	 * leave the legend as well.
	 */
	public void addRealTimeValue(ArrayList<String> names, ArrayList<Long> values, ArrayList<Byte> types,
			ArrayList<Long> realMaxValues) {
		int size = names.size();
		int[] ids = new int[size];

		for (int i = 0; i < size; i++) {
			String name = names.get(i);
			int id = pnlGraphi.getIdByName(name, false);
			if (id == -1) {
				id = pnlGraphi.newId();
				Color c = LINE_COLORS[colorIndex++ % LINE_COLORS.length];
				pnlGraphi.addLine(id, name, 0L, c, types.get(i));
				tbModel.addRow(new Object[] { new RmObject(id, name, true, c), name, "" });
			}
			pnlGraphi.setMaxValue(id, values.get(i), realMaxValues.get(i));
			ids[i] = id;
		}

		pnlGraphi.addValues(ids, values, System.currentTimeMillis());

		for (int row = tbModel.getRowCount() - 1; row >= 0; row--) {
			RmObject obj = (RmObject) tbModel.getValueAt(row, 0);
			if (pnlGraphi.getIdsByName(obj.tag_s).isEmpty()) {
				tbModel.removeRow(row);
				continue;
			}

			String valueStr = "NA";
			for (int i = 0; i < size; i++) {
				if (ids[i] == obj.tag_i) {
					valueStr = formatValue(types.get(i), values.get(i));
					break;
				}
			}
			tbModel.setValueAt(valueStr, row, 2);
		}
	}

	/**
	 * Removes every curve and legend row; the next samples start a new view.
	 */
	public void clearView() {
		pnlGraphi.removeAllLine();
		tbModel.setRowCount(0);
		colorIndex = 0;
	}

	public void uninitialize() {
		pnlGraphi.uninitialize();
	}

	/**
	 * Same scaling as the graph's tip: -1 is NA, type 13 values are stored eight times larger.
	 */
	private static String formatValue(byte type, long value) {
		if (value == -1L) {
			return "NA";
		}
		if (type == 13) {
			value = value / 8L;
		}
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return nf.format(RmConst.changeSizeUnit(type, value)) + RmConst.getMonitorUnit(type, value);
	}

	/**
	 * A click in the first column of a legend row shows or hides that row's curve.
	 */
	static class LegendToggle extends MouseAdapter {
		private final JTable table;
		private final RmGraphiPanel graphi;

		LegendToggle(JTable table, RmGraphiPanel graphi) {
			this.table = table;
			this.graphi = graphi;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			int row = table.rowAtPoint(e.getPoint());
			int column = table.columnAtPoint(e.getPoint());
			if (row < 0 || column != 0) {
				return;
			}

			DefaultTableModel model = (DefaultTableModel) table.getModel();
			RmObject obj = (RmObject) model.getValueAt(row, 0);
			obj.tag_b = !obj.tag_b;
			graphi.setLinePainted(obj.tag_i, obj.tag_b);
			graphi.notifyRepaint();
			model.fireTableRowsUpdated(row, row);
		}
	}

	/**
	 * A legend row: the show/hide box of its curve, then its name in the curve's colour.
	 */
	static class LegendRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			JLabel lb = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			RmObject obj = (RmObject) table.getModel().getValueAt(row, 0);

			lb.setIcon(null);
			lb.setHorizontalAlignment(SwingConstants.LEFT);
			if (!isSelected) {
				lb.setForeground(column == 1 ? obj.tag_c : table.getForeground());
			}
			if (column == 0) {
				lb.setText("");
				lb.setHorizontalAlignment(SwingConstants.CENTER);
				lb.setIcon(obj.tag_b ? RaltaVex.icon_checkbox_selected : RaltaVex.icon_checkbox_unselected);
			}
			return lb;
		}
	}
}
