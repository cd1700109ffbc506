package zallavia.monitor;

import normevia.RmComponents;

import com.oblenia.swing.dateComboBox.RDateComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import cylanex.ResMonHost;

import raltavex.RaltaVex;

import welsanex.ResMonHistoryPanel;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.TorriTecGetRecordCond;
import torritec.TorriTecGetRecordIndex;
import torritec.TorriTecOneProcRecord;
import torritec.TorriTecResAllRecord;
import torritec.TorriTecResAllRecordPerDay;
import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecResProcRecordItem;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSystemInfo;

import zallavia.graphics.RmGraphiPanel;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * History view: the server itself or one of its resource groups, one of its monitor items that
 * keep history and a range of days are chosen, and the records the server saved are drawn as
 * curves above a legend. The arrows and a mouse drag move along the time axis; the zoom buttons
 * and the mouse wheel change the time one column stands for.
 */
public class RmPnlResHistory extends JPanel implements ResMonHistoryPanel, RmMouseListener {

	private static final long serialVersionUID = 1L;

	public static RmPnlResHistory getHistoryPanel() {
		return new RmPnlResHistory();
	}

	/** Colours given to the curves in turn */
	private static final Color[] LINE_COLORS = { new Color(0x00, 0x80, 0x00), new Color(0x00, 0x00, 0xFF),
			new Color(0xFF, 0x00, 0x00), new Color(0xFF, 0x80, 0x00), new Color(0x80, 0x00, 0x80),
			new Color(0x00, 0x80, 0x80), new Color(0x80, 0x80, 0x00), new Color(0xFF, 0x00, 0xFF),
			new Color(0x80, 0x40, 0x00), new Color(0x00, 0x40, 0x80) };

	/** Seconds one column stands for, from the finest zoom to the coarsest */
	private static final int[] UNIT_SECONDS = { 10, 30, 60, 300, 900, 1800, 3600, 7200, 21600, 43200, 86400 };

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/** Most days one search may cover */
	private static final int MAX_SEARCH_DAYS = 366;

	private JLabel lbObject = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	private JLabel lbItem = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	private JLabel lbTime = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	private JLabel lbTo = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	@SuppressWarnings("unchecked")
	private JComboBox<RmObject> cbObject = (JComboBox<RmObject>) RmComponentFactory.getComponent(JComboBox.class);

	@SuppressWarnings("unchecked")
	private JComboBox<RmObject> cbItem = (JComboBox<RmObject>) RmComponentFactory.getComponent(JComboBox.class);

	// 65537: the date combo box of the component factory
	private RDateComboBox cbStartDate = (RDateComboBox) RmComponentFactory.getUserDefineComponent(RmComponents.CID_DATE_COMBO_BOX);

	private RDateComboBox cbEndDate = (RDateComboBox) RmComponentFactory.getUserDefineComponent(RmComponents.CID_DATE_COMBO_BOX);

	private JButton btnSearch = (JButton) RmComponentFactory.getComponent(JButton.class);

	private JButton btnLeft = (JButton) RmComponentFactory.getComponent(JButton.class);

	private JButton btnRight = (JButton) RmComponentFactory.getComponent(JButton.class);

	private JButton btnZoomIn = (JButton) RmComponentFactory.getComponent(JButton.class);

	private JButton btnZoomOut = (JButton) RmComponentFactory.getComponent(JButton.class);

	private RmGraphiPanel pnlGraphi = new RmGraphiPanel();

	private JScrollPane spTable = (JScrollPane) RmComponentFactory.getComponent(JScrollPane.class);

	private JTable tableItem = (JTable) RmComponentFactory.getComponent(JTable.class);

	/**
	 * Column 0 holds an RmObject per curve: tag_i the line id, tag_s the name, tag_b whether it is
	 * painted, tag_c its colour and tag_o its Series.
	 */
	private DefaultTableModel tbModel = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private ResMonHost host = null;

	/** Counts the searches; a search whose number is no longer current drops its result */
	private int searchId = 0;

	/** Index into UNIT_SECONDS */
	private int unitIndex = 0;

	/** Time of the right-most column (ms) */
	private long endTick = 0;

	/** Earliest and latest record time of the shown result (ms) */
	private long firstTime = 0;

	private long lastTime = 0;

	private RmPnlResHistory() {
		initMnemonic();
		reloadMultiLanguage();
		putComponent();
		initListener();
		setViewEnabled(false);
		RmSys.updateFont(this, RmConst.DEFAULT_FONT);
	}

	private void initMnemonic() {
		btnSearch.setMnemonic('S');
	}

	private void putComponent() {
		setLayout(new GridBagLayout());

		btnLeft.setIcon(RaltaVex.icon_record_left);
		btnRight.setIcon(RaltaVex.icon_record_right);
		btnZoomIn.setIcon(RaltaVex.icon_record_zoom_in);
		btnZoomOut.setIcon(RaltaVex.icon_record_zoom_out);
		lbTo.setText("-");

		JPanel pnlCond = new JPanel(new GridBagLayout());
		pnlCond.add(lbObject, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));
		pnlCond.add(cbObject, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlCond.add(lbItem, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 10, 2, 2), 0, 0));
		pnlCond.add(cbItem, new GridBagConstraints(3, 0, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
		pnlCond.add(lbTime, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));

		JPanel pnlDate = new JPanel(new GridBagLayout());
		pnlDate.add(cbStartDate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
		pnlDate.add(lbTo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
		pnlDate.add(cbEndDate, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
		pnlDate.add(btnSearch, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 2), 0, 0));
		pnlCond.add(pnlDate, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		pnlCond.add(btnLeft, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlCond.add(btnRight, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlCond.add(btnZoomIn, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlCond.add(btnZoomOut, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 5), 0, 0));

		tbModel.setColumnIdentifiers(new Object[] { "", TalveRio.resItem });
		tableItem.setModel(tbModel);
		tableItem.setRowHeight(20);
		tableItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableItem.getTableHeader().setReorderingAllowed(false);
		tableItem.setDefaultRenderer(Object.class, new RmPnlResViewItem.LegendRenderer());
		tableItem.getColumnModel().getColumn(0).setMaxWidth(25);
		tableItem.getColumnModel().getColumn(0).setMinWidth(25);

		spTable.getViewport().setBackground(Color.white);
		spTable.setViewportView(tableItem);
		spTable.setPreferredSize(new Dimension(50, 120));

		pnlGraphi.setPointPainted(true);
		pnlGraphi.setMouseListener(this);

		add(pnlCond, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(pnlGraphi, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		add(spTable, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
	}

	private void initListener() {
		InnerActionListener l = new InnerActionListener();
		btnSearch.addActionListener(l);
		btnLeft.addActionListener(l);
		btnRight.addActionListener(l);
		btnZoomIn.addActionListener(l);
		btnZoomOut.addActionListener(l);

		cbObject.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					fillItems();
				}
			}
		});

		tableItem.addMouseListener(new RmPnlResViewItem.LegendToggle(tableItem, pnlGraphi));
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void initialize(ResMonHost host) {
		// An unsupported host leaves this panel without a host, so nothing can be searched.
		if (!RmSys.isVersionSupported(host, this)) {
			return;
		}

		this.host = host;
		getMonitorItemList();
	}

	@Override
	public void uninitialize() {
		host = null;
		// A search still running drops its result.
		searchId++;
		btnSearch.setEnabled(true);

		cbObject.removeAllItems();
		cbItem.removeAllItems();
		clearView();
		pnlGraphi.uninitialize();
	}

	@Override
	public void reloadMultiLanguage() {
		Object[][] list = {
				{ lbObject, "NL_HISTORY_OBJECT" },
				{ btnSearch, "NL_HISTORY_SEARCH" },
		};

		TalveRioTools.installMultiLanguage(list);
		lbItem.setText(TalveRio.resItem.tag_s);
		lbTime.setText(TalveRio.resType.tag_s);
		tableItem.getTableHeader().repaint();
	}

	/**
	 * Fills the object list with the server itself and every resource group whose items keep
	 * history; the item list follows the chosen object.
	 */
	private void getMonitorItemList() {
		cbObject.removeAllItems();
		cbItem.removeAllItems();

		TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MONITOR_LIST, null);
		RmObject out = RmSys.executeCommand(host, cmd);
		if (out.tag_i != 0) {
			showExecuteFailed(out.tag_i);
			return;
		}

		TorriTecResMonitorList tagList = (TorriTecResMonitorList) out.tag_o;
		ArrayList<TorriTecResMonitorItem> hostItems = new ArrayList<TorriTecResMonitorItem>();
		LinkedHashMap<String, ArrayList<TorriTecResMonitorItem>> resmItems =
				new LinkedHashMap<String, ArrayList<TorriTecResMonitorItem>>();
		boolean isUseAllNic = false;

		for (TorriTecResMonitorItem monitorItem : tagList.getMonitorItemList()) {
			if (!monitorItem.isSaveHistory()) {
				continue;
			}

			if (monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM) {
				String group = monitorItem.getPrivateData();
				if (!resmItems.containsKey(group)) {
					resmItems.put(group, new ArrayList<TorriTecResMonitorItem>());
				}
				resmItems.get(group).add(monitorItem);
			} else if (monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC && monitorItem.isUseAllNic()) {
				// As in the real-time view, the items that use all NICs show as one entry.
				if (isUseAllNic) {
					continue;
				}

				monitorItem.setPrivateData(TalveRio.resAllNic.tag_s);
				hostItems.add(monitorItem);
				isUseAllNic = true;
			} else {
				hostItems.add(monitorItem);
			}
		}

		String hostName = host.getHostName();
		cbObject.addItem(new RmObject(RmString.isNull(hostName) ? TalveRio.resAllHost.tag_s : hostName, 0,
				hostItems));
		for (String group : resmItems.keySet()) {
			cbObject.addItem(new RmObject(group, 0, resmItems.get(group)));
		}

		fillItems();
	}

	/**
	 * Lists the items of the chosen object, labelled as in the monitor item table.
	 */
	@SuppressWarnings("unchecked")
	private void fillItems() {
		cbItem.removeAllItems();

		RmObject obj = (RmObject) cbObject.getSelectedItem();
		if (obj == null) {
			return;
		}

		for (TorriTecResMonitorItem monitorItem : (ArrayList<TorriTecResMonitorItem>) obj.tag_o) {
			String typeStr = RmConst.getResMonitorTypeString(monitorItem.getMonitorType());
			String name;
			if (monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_GLOBAL) {
				name = TalveRio.resAllHost.tag_s;
			} else if (monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM
					|| RmString.isNull(typeStr)) {
				name = monitorItem.getPrivateData();
			} else {
				name = typeStr + ": " + monitorItem.getPrivateData();
			}

			cbItem.addItem(new RmObject(name, 0, monitorItem));
		}
	}

	/**
	 * Checks the chosen item and days, then reads the records on a thread of its own.
	 */
	private void search() {
		if (host == null) {
			return;
		}

		RmObject itemObj = (RmObject) cbItem.getSelectedItem();
		if (itemObj == null) {
			showMessage(TalveRio.msgbox_select_none_monitor.tag_s, TalveRio.msgbox_error.tag_s,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The date boxes give the start of the chosen days; the end day is included whole.
		Date startDate = cbStartDate.getSelectedDate();
		Date endDate = cbEndDate.getSelectedDate();
		if (startDate == null || endDate == null || startDate.after(endDate)) {
			showMessage(TalveRio.msgbox_select_invalid_date.tag_s, TalveRio.msgbox_error.tag_s,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		if ((endDate.getTime() - startDate.getTime()) / DAY_MS + 1 > MAX_SEARCH_DAYS) {
			showMessage(TalveRio.msgbox_each_time_search_histroy_366_DAY.tag_s, TalveRio.msgbox_error.tag_s,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		final TorriTecGetRecordCond cond = new TorriTecGetRecordCond();
		cond.setGuid(((TorriTecResMonitorItem) itemObj.tag_o).getGuid());
		cond.setStartTime(startDate.getTime() / 1000);
		cond.setEndTime((endDate.getTime() + DAY_MS) / 1000 - 1);

		final ResMonHost searchHost = host;
		final int id = ++searchId;
		btnSearch.setEnabled(false);

		Thread searchThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final RmObject result = readRecords(searchHost, cond);

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (id != searchId) {
							return;
						}

						btnSearch.setEnabled(true);
						showRecords(result);
					}
				});
			}
		});
		searchThread.setDaemon(true);
		searchThread.start();
	}

	/**
	 * Opens a search on the host, reads its records page by page while the host reports more, and
	 * closes the search. tag_i is the first error met; tag_o holds the Series read (a
	 * LinkedHashMap by curve name).
	 */
	private RmObject readRecords(ResMonHost host, TorriTecGetRecordCond cond) {
		RmObject ret = new RmObject();
		LinkedHashMap<String, Series> seriesMap = new LinkedHashMap<String, Series>();
		ret.tag_o = seriesMap;

		RmObject out = RmSys.executeCommand(host, new TorriTecResSysCmd(TorriTecResSysCmd.CMD_START_GET_RECORD, cond));
		if (out.tag_i != 0) {
			ret.tag_i = out.tag_i;
			return ret;
		}

		// The index the host gave back names the open search in the later commands.
		TorriTecGetRecordIndex index = (TorriTecGetRecordIndex) out.tag_o;
		TorriTecResSysCmd getCmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_RECORD_INFO, index);
		TorriTecSystemInfo systemInfo = null;
		boolean isMoreData = true;

		while (isMoreData) {
			out = RmSys.executeCommand(host, getCmd);
			if (out.tag_i != 0) {
				ret.tag_i = out.tag_i;
				break;
			}

			TorriTecResAllRecord allRecord = (TorriTecResAllRecord) out.tag_o;
			Vector<TorriTecResAllRecordPerDay> dayList = allRecord.getRecordList();
			for (TorriTecResAllRecordPerDay day : dayList) {
				// The day's time is in seconds since 1970 (UTC); each record's time is in seconds
				// from the start of its day.
				long dayTime = day.getDayTime();
				for (TorriTecOneProcRecord procRecord : day.getProcRecordList()) {
					byte monitorType = procRecord.getMonitorType();
					int submit = (int) procRecord.getSubmit();
					// As in the real-time view, the process id of a resource group is no curve.
					if (monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM
							&& submit == RmConst.SYSTEM_RES_SUBMIT_RESM_ITEM_PROCESS_ID) {
						continue;
					}

					String privateData = procRecord.getPrivateData();
					String name = RmString.isNull(privateData) ? RmConst.getResMonitorItemString(monitorType)
							: privateData;
					name += RmConst.getResMonitorSubmitString(monitorType, submit);

					Series series = seriesMap.get(name);
					if (series == null) {
						series = new Series(name, procRecord.getRetType());
						// The memory size is the maximum of the memory curves, as in the
						// real-time view.
						if ((monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL
								&& (submit == RmConst.SYSTEM_RES_SUBMIT_MEM_USED
										|| submit == RmConst.SYSTEM_RES_SUBMIT_KENEL_MEM_USED))
								|| (monitorType == RmConst.SYSTEM_RES_TYPE_PROC
										&& submit == RmConst.SYSTEM_RES_SUBMIT_PROC_MEM_USED)) {
							if (systemInfo == null) {
								RmObject infoOut = RmSys.executeCommand(host,
										new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_SYS_INFO, null));
								if (infoOut.tag_i == 0) {
									systemInfo = (TorriTecSystemInfo) infoOut.tag_o;
								}
							}
							if (systemInfo != null) {
								series.realMax = systemInfo.getMemSizeMB();
							}
						}
						seriesMap.put(name, series);
					}

					for (TorriTecResProcRecordItem item : procRecord.getProcItemList()) {
						long value = item.getValue();
						// The NIC speed is kept eight times larger, as in the real-time view.
						if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC && submit == RmConst.SYSTEM_RES_SUBMIT_NIC_SPEED
								&& value >= 0) {
							value *= 8;
						}
						series.values.put((dayTime + item.getTime()) * 1000L, value);
					}
				}
			}

			// An empty page ends the reading even if the host still reports more.
			isMoreData = allRecord.isMoreData() && !dayList.isEmpty();
		}

		RmSys.executeCommand(host, new TorriTecResSysCmd(TorriTecResSysCmd.CMD_START_STOP_GET_RECORD, index));

		return ret;
	}

	@SuppressWarnings("unchecked")
	private void showRecords(RmObject result) {
		clearView();

		if (result.tag_i != 0) {
			showExecuteFailed(result.tag_i);
			return;
		}

		LinkedHashMap<String, Series> seriesMap = (LinkedHashMap<String, Series>) result.tag_o;
		firstTime = Long.MAX_VALUE;
		lastTime = Long.MIN_VALUE;
		int colorIndex = 0;

		for (Series series : seriesMap.values()) {
			if (series.values.isEmpty()) {
				continue;
			}

			firstTime = Math.min(firstTime, series.values.firstKey());
			lastTime = Math.max(lastTime, series.values.lastKey());

			int id = pnlGraphi.newId();
			Color c = LINE_COLORS[colorIndex++ % LINE_COLORS.length];
			RmObject row = new RmObject(id, series.name, true, c);
			row.tag_o = series;
			tbModel.addRow(new Object[] { row, series.name });
		}

		if (tbModel.getRowCount() == 0) {
			showMessage(TalveRio.msgbox_search_no_record_data.tag_s, TalveRio.msgbox_info.tag_s,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// The finest zoom that shows all records at once, ending at the latest one.
		int columns = pnlGraphi.getCurrentColumnCount();
		unitIndex = UNIT_SECONDS.length - 1;
		for (int i = 0; i < UNIT_SECONDS.length; i++) {
			if ((lastTime - firstTime) <= (long) UNIT_SECONDS[i] * 1000 * columns) {
				unitIndex = i;
				break;
			}
		}
		endTick = alignUp(lastTime, getUnitMs());

		setViewEnabled(true);
		drawView();
	}

	/**
	 * Puts every curve into the graph again for the current zoom and end. One value per column:
	 * the largest record in the column's time span; -2 (joined over) for an empty column inside the
	 * records, -3 (nothing) outside them. More columns are given than are visible, so a wider
	 * window shows more of the past without drawing again.
	 */
	private void drawView() {
		long unitMs = getUnitMs();
		int unitSec = UNIT_SECONDS[unitIndex];
		int level;
		if (unitSec < 60) {
			level = RmGraphiPanel.UNIT_LEVEL_SECOND;
		} else if (unitSec < 3600) {
			level = RmGraphiPanel.UNIT_LEVEL_MINUTE;
		} else if (unitSec < 86400) {
			level = RmGraphiPanel.UNIT_LEVEL_HOUR;
		} else {
			level = RmGraphiPanel.UNIT_LEVEL_DAY;
		}
		pnlGraphi.setUnitLevel(level, unitSec);

		int count = Math.max(pnlGraphi.getCurrentColumnCount(),
				Toolkit.getDefaultToolkit().getScreenSize().width / 15) + 1;

		int rows = tbModel.getRowCount();
		int[] ids = new int[rows];
		Long[][] values = new Long[rows][count];
		Long[][] realMaxValues = new Long[rows][count];

		// The lines are made anew, so the scale of each one follows the values now shown.
		pnlGraphi.removeAllLine();
		for (int row = 0; row < rows; row++) {
			RmObject obj = (RmObject) tbModel.getValueAt(row, 0);
			Series series = (Series) obj.tag_o;
			ids[row] = obj.tag_i;
			pnlGraphi.addLine(obj.tag_i, obj.tag_s, 0L, obj.tag_c, series.type);
			pnlGraphi.setLinePainted(obj.tag_i, obj.tag_b);

			long seriesFirst = series.values.firstKey();
			long seriesLast = series.values.lastKey();
			for (int col = 0; col < count; col++) {
				long tick = endTick - (long) (count - 1 - col) * unitMs;
				NavigableMap<Long, Long> span = series.values.subMap(tick - unitMs, false, tick, true);

				long value;
				if (!span.isEmpty()) {
					value = RmConst.MONITOR_VALUE_INVALIDE_NA;
					for (Long v : span.values()) {
						value = Math.max(value, v);
					}
				} else if (tick < seriesFirst || tick - unitMs >= seriesLast) {
					value = RmConst.MONITOR_VALUE_NONE;
				} else {
					value = RmConst.MONITOR_VALUE_IGNORE;
				}

				values[row][col] = value;
				realMaxValues[row][col] = series.realMax;
			}
		}

		pnlGraphi.setValues(ids, values, endTick, realMaxValues);
	}

	private long getUnitMs() {
		return UNIT_SECONDS[unitIndex] * 1000L;
	}

	/**
	 * Rounds a time up to a whole unit of the local clock, so a day column ends at midnight.
	 */
	private static long alignUp(long time, long unit) {
		long offset = TimeZone.getDefault().getOffset(time);
		return ((time + offset + unit - 1) / unit) * unit - offset;
	}

	/**
	 * Moves the right-most column by the given number of columns, positive to later times. The
	 * view stays where the records are.
	 */
	private void moveView(int columns) {
		if (tbModel.getRowCount() == 0) {
			return;
		}

		long unitMs = getUnitMs();
		long tick = endTick + columns * unitMs;
		tick = Math.min(tick, alignUp(lastTime, unitMs));
		tick = Math.max(tick, alignUp(firstTime, unitMs));
		endTick = tick;
		drawView();
	}

	/**
	 * Changes the zoom by the given number of steps, positive to coarser, and keeps the time that
	 * lies the given number of columns left of the right edge where it is.
	 */
	private void zoomView(int steps, long time, int columns) {
		if (tbModel.getRowCount() == 0) {
			return;
		}

		int index = Math.max(0, Math.min(UNIT_SECONDS.length - 1, unitIndex + steps));
		if (index == unitIndex) {
			return;
		}

		unitIndex = index;
		long unitMs = getUnitMs();
		endTick = alignUp(time + columns * unitMs, unitMs);
		moveView(0);
	}

	/**
	 * Zooms around the middle of the view.
	 */
	private void zoomView(int steps) {
		int half = pnlGraphi.getCurrentColumnCount() / 2;
		zoomView(steps, endTick - half * getUnitMs(), half);
	}

	@Override
	public void mouseWheelMoved(long time, int unitWidth, int unitValue) {
		// The graph gives the time under the pointer, its distance in columns from the right edge
		// and the wheel rotation; turning the wheel away zooms in.
		zoomView(unitValue > 0 ? 1 : -1, time, unitWidth);
	}

	@Override
	public void mouseDragged(int unitWidth) {
		// Dragging to the left shows later times.
		moveView(unitWidth);
	}

	/**
	 * Removes every curve and legend row.
	 */
	private void clearView() {
		pnlGraphi.removeAllLine();
		pnlGraphi.setStartTick(0);
		tbModel.setRowCount(0);
		setViewEnabled(false);
	}

	private void setViewEnabled(boolean enabled) {
		btnLeft.setEnabled(enabled);
		btnRight.setEnabled(enabled);
		btnZoomIn.setEnabled(enabled);
		btnZoomOut.setEnabled(enabled);
	}

	private void showExecuteFailed(int errno) {
		String errStr = TalveRioTools.getResource("ERROR_" + errno);
		if (RmString.isNull(errStr)) {
			errStr = "ERROR_" + errno;
		}
		showMessage(TalveRio.msgbox_execute_command_failed.tag_s + " [" + errStr + "]", TalveRio.msgbox_error.tag_s,
				JOptionPane.ERROR_MESSAGE);
	}

	private void showMessage(String message, String title, int messageType) {
		RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(this), message, title,
				JOptionPane.DEFAULT_OPTION, messageType, null);
	}

	/**
	 * The records of one curve: time (ms) to value, -1 for NA.
	 */
	private static class Series {
		private String name;

		private byte type;

		/** The real maximum, -1 if unknown */
		private long realMax = -1;

		private TreeMap<Long, Long> values = new TreeMap<Long, Long>();

		private Series(String name, byte type) {
			this.name = name;
			this.type = type;
		}
	}

	private class InnerActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			int half = pnlGraphi.getCurrentColumnCount() / 2;

			if (source == btnSearch) {
				search();
			} else if (source == btnLeft) {
				moveView(-half);
			} else if (source == btnRight) {
				moveView(half);
			} else if (source == btnZoomIn) {
				zoomView(-1);
			} else if (source == btnZoomOut) {
				zoomView(1);
			}
		}
	}
}
