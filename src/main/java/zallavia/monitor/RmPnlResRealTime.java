/*
 * Swing panel that polls a resource-monitor host for real-time values and hands them to an
 * embedded view for drawing. After initialize stores the host, it loads the event list and monitor
 * item list, then starts a daemon Timer whose InnerTimerTask sends the real-time command at the
 * chosen period. Each run flattens the reply into parallel lists of names, types, values and
 * maximums, and passes them to the view on the Swing thread. Maximums come from system memory
 * size, NIC bandwidth or the largest matching event threshold. Two background threads reload the
 * event list and the monitor list each time the shared RmSys lock objects are notified.
 */
package zallavia.monitor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import cylanex.ResMonHost;

import welsanex.ResMonRTMPanel;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecResRealTime;
import torritec.TorriTecResRealTimeItem;
import torritec.TorriTecResRealTimeValue;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSysResCond;
import torritec.TorriTecSysResEventItem;
import torritec.TorriTecSysResEventList;
import torritec.TorriTecSystemInfo;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

import rseStruct.RseStructByte;

public class RmPnlResRealTime extends JPanel implements ResMonRTMPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Only way to build the panel, because the constructor is private.
	 */
	public static RmPnlResRealTime getRealTimePanel() {
		return new RmPnlResRealTime();
	}

	private RmPnlResViewItem pnlRes = new RmPnlResViewItem();

	private JLabel lbFrequency = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	private JRadioButton rbLow = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);

	private JRadioButton rbNormal = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);

	private JRadioButton rbHigh = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);

	private JRadioButton rbPause = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);

	/**
	 * Stays null until initialize accepts a host, and setFrequency starts no timer while it is
	 * null.
	 */
	private ResMonHost host = null;

	/**
	 * Poll period in milliseconds; 2000 matches rbNormal, which putComponent preselects.
	 */
	private int frequency = 2000;

	private Timer timer = null;

	private InnerTimerTask task = null;

	/**
	 * Cached reply of the system-info command; initialize clears it so a new host is queried
	 * again.
	 */
	private TorriTecSystemInfo systemInfo = null;

	/**
	 * Event list whose conditions supply thresholds; if a fetch fails, the previous vector is
	 * kept.
	 */
	private Vector<TorriTecSysResEventItem> evtVec = null;

	/**
	 * Filtered monitor items, searched by GUID when event conditions are matched to items.
	 */
	private TorriTecResMonitorList cfgMonitorList = null;

	private RmPnlResRealTime() {
		initMnemonic();
		reloadMultiLanguage();
		putComponent();
		initListener();
		RmSys.updateFont(this, RmConst.DEFAULT_FONT);

		// Loops forever, waking on each notify of RmSys.refreshEvt_obj to refetch the event list;
		// an interrupt only causes one extra refetch.
		Thread evtThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					synchronized (RmSys.refreshEvt_obj) {
						try {
							RmSys.refreshEvt_obj.wait();
						} catch (InterruptedException ex) {
						}
					}

					getEvtVec();
				}
			}
		});

		if (RmSys.g_bCheckVersionOk) {
			evtThread.start();
		}

		// Same wait-and-reload loop for the monitor item list, driven by RmSys.refreshMonitor_obj.
		Thread monitorThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					synchronized (RmSys.refreshMonitor_obj) {
						try {
							RmSys.refreshMonitor_obj.wait();
						} catch (InterruptedException ex) {
						}
					}

					getMonitorItemList();
				}
			}
		});

		if (RmSys.g_bCheckVersionOk) {
			monitorThread.start();
		}

	}

	private void initMnemonic() {
		rbLow.setMnemonic('L');
		rbNormal.setMnemonic('N');
		rbHigh.setMnemonic('H');
		rbPause.setMnemonic('P');
	}

	private void putComponent() {
		setLayout(new GridBagLayout());

		ButtonGroup bg = new ButtonGroup();
		bg.add(rbLow);
		bg.add(rbNormal);
		bg.add(rbHigh);
		bg.add(rbPause);
		// Normal is preselected to agree with the 2000 ms default period and the unit value set
		// below.
		bg.setSelected(rbNormal.getModel(), true);

		pnlRes.getGraphiPanel().setUnitValue(2000);

		JPanel pnlFrequency = new JPanel(new GridBagLayout());
		pnlFrequency.add(lbFrequency, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 10, 2, 2), 0, 0));
		pnlFrequency.add(rbLow, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlFrequency.add(rbNormal, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlFrequency.add(rbHigh, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlFrequency.add(rbPause, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		add(pnlFrequency, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(pnlRes, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));

	}

	private void initListener() {
		InnerItemListener l = new InnerItemListener();
		rbLow.addItemListener(l);
		rbNormal.addItemListener(l);
		rbHigh.addItemListener(l);
		rbPause.addItemListener(l);
	}

	/**
	 * Stops any running timer and starts a new one at the given period. If the old task was
	 * already flagged canceled, the view is cleared first. Example: after Pause, choosing Low
	 * clears the stale graph and then polls every 3000 ms.
	 */
	private void setFrequency(int frequency) {
		this.frequency = frequency;
		if (timer != null) {
			if (task.isCanceled()) {
				pnlRes.clearView();
			}

			timer.cancel();
			task.setCanceled(true);
		}

		if (host != null && RmSys.g_bCheckVersionOk) {
			timer = new Timer(true);
			task = new InnerTimerTask();
			// Delay 0 makes the first poll run at once, followed by one poll per period.
			timer.schedule(task, 0, frequency);
		}
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void initialize(ResMonHost host) {
		if (!RmSys.isVersionSupported(host, this)) {
			return;
		}

		// Must be set before the fetches below, because each one sends its command to this host.
		this.host = host;
		this.systemInfo = null;

		// 获取事件列表
		getEvtVec();

		// 获取监视项列表
		getMonitorItemList();

		// Starts polling at the current period, which keeps the last radio choice across
		// re-initialization.
		setFrequency(frequency);
	}

	@Override
	public void reloadMultiLanguage() {
		// Rows of {component, language key} for installMultiLanguage to apply.
		Object[][] list = {
				{ lbFrequency, "NL_REAL_TIME_FREQUENCY" },
				{ rbLow, "NL_REAL_TIME_LOW" },
				{ rbNormal, "NL_REAL_TIME_NORMAL" },
				{ rbHigh, "NL_REAL_TIME_HIGH" },
				{ rbPause, "NL_REAL_TIME_PAUSE" },
		};

		TalveRioTools.installMultiLanguage(list);
	}

	public void dealRealTimeCommand(ResMonHost host, RseStructByte data) {

	}

	private void getEvtVec() {
		// 获取资源监视事件信息
		TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_EVENT_LIST, null);
		RmObject out = RmSys.executeCommand(host, cmd);

		// tag_i 0 means success; on failure evtVec keeps its previous value, which may be null.
		if (out.tag_i == 0) {
			TorriTecSysResEventList evtList = (TorriTecSysResEventList) out.tag_o;
			evtVec = evtList.getEventList();
		}
	}

	/**
	 * Fetches the configured monitor items and keeps only the first NIC item flagged to use all
	 * NICs. That item's private data is replaced with the shared all-NIC label. Example: [NIC-all,
	 * CPU, NIC-all] becomes [NIC-all, CPU]. If the command fails, an empty list replaces the old
	 * one.
	 */
	private void getMonitorItemList() {
		TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MONITOR_LIST, null);
		RmObject out = RmSys.executeCommand(host, cmd);

		if (out.tag_i == 0) {
			TorriTecResMonitorList tagList = (TorriTecResMonitorList) out.tag_o;
			ArrayList<TorriTecResMonitorItem> temp = tagList.getMonitorItemList();
			ArrayList<TorriTecResMonitorItem> retList = new ArrayList<TorriTecResMonitorItem>();

			boolean isUseAllNic = false;

			for (TorriTecResMonitorItem monitorItem : temp) {
				if ((monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) &&
						monitorItem.isUseAllNic()) {
					if (isUseAllNic) {
						continue;
					}

					monitorItem.setPrivateData(TalveRio.resAllNic.tag_s);
					retList.add(monitorItem);
					isUseAllNic = true;
				} else {
					retList.add(monitorItem);
				}
			}

			tagList.setMonitorItemList(retList);

			cfgMonitorList = tagList;
		} else {
			cfgMonitorList = new TorriTecResMonitorList();
		}
	}

	@Override
	public void uninitialize() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Locks the same monitor the timer task holds while handing off values, so teardown of the
		// view does not overlap a hand-off.
		synchronized (this) {
			if (task != null) {
				task.setCanceled(true);
			}

			pnlRes.uninitialize();
		}
	}

	/**
	 * One poll cycle; a single command object is reused for every run.
	 */
	private class InnerTimerTask extends TimerTask {
		private TorriTecResSysCmd sendCmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_REAL_TIME_INFO, null);

		/**
		 * Checked at the start of each run, so a run that begins after cancellation does nothing.
		 */
		private boolean canceled = false;

		public void setCanceled(boolean b) {
			canceled = b;
		}

		public boolean isCanceled() {
			return canceled;
		}

		@Override
		public void run() {
			if (canceled) {
				return;
			}

			// A failed command skips this cycle silently, and the next period retries.
			RmObject out = RmSys.executeCommand(host, sendCmd);
			if (out.tag_i != 0) {
				return;
			}

			TorriTecResRealTime realTime = (TorriTecResRealTime) out.tag_o;
			Vector<TorriTecResRealTimeItem> monitorList = realTime.getMonitorList();

			int size = monitorList.size();
			// These four lists stay index-aligned: each kept sub-value adds one name, type, value
			// and maximum.
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<Byte> typeList = new ArrayList<Byte>();
			ArrayList<Long> valueList = new ArrayList<Long>();

			ArrayList<Long> realMaxValueList = new ArrayList<Long>();

			for (int i = 0; i < size; i++) {
				TorriTecResRealTimeItem monitorItem = monitorList.get(i);
				byte monitorType = monitorItem.getMonitorType();
				String privateData = monitorItem.getPrivateData();
				// The item's private data, such as the all-NIC label, takes priority over the
				// generic type name.
				String monitorItemName = RmString.isNull(privateData) ?
						RmConst.getResMonitorItemString(monitorType) : privateData;

				ArrayList<TorriTecResRealTimeValue> realValueArray = monitorItem.getResTimeValueArray();
				// Stays 0 unless this item carries a submit 1 entry.
				long bandWidth = 0;
				long speed = 0;

				for (TorriTecResRealTimeValue valueItem : realValueArray) {
					String name = "";
					int submit = RmSys.changeSubIndex2Submit(valueItem.getSubIndex());
					// For type 5, submit 1 is skipped and produces no row; for type 6 it holds the
					// bandwidth, used below only as the maximum of the submit 2 row.
					if ((monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM || monitorType == RmConst.SYSTEM_RES_TYPE_NIC) && submit == 1) {
						continue;
					}

					if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC && submit == 2) {
						if (isIncludeBandWidth(realValueArray)) {
							bandWidth = getBandWidthValue(realValueArray);
						}
					}

					byte retType = valueItem.getRetType();
					name += monitorItemName;
					name += RmConst.getResMonitorSubmitString(monitorType, submit);
					nameList.add(name);
					typeList.add(retType);
					if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC && submit == 2) {
						// NIC submit 2 values are multiplied by 8 before display, for example 1250
						// becomes 10000.
						valueList.add(valueItem.getValue() * 8);
					} else {
						valueList.add(valueItem.getValue());
					}
					// Global submits 16 and 64 use the host memory size in MB as their maximum.
					if (monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL) {
						switch (submit) {
							case 16:
							case 64:
								// If system info cannot be fetched, the whole cycle is dropped and
								// nothing is shown.
								if (!initSystenInfo()) {
									return;
								}

								realMaxValueList.add(systemInfo.getMemSizeMB());
								break;
							default:
								realMaxValueList.add(getMonitorMaxValue(monitorItemName,
										monitorType, submit, retType, -1));
								break;
						}
					} else if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC && submit == 4) {
						if (!initSystenInfo()) {
							return;
						}

						realMaxValueList.add(systemInfo.getMemSizeMB());
					} else if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC && submit == 2) {

						if (isIncludeBandWidth(realValueArray)) {
							// A negative bandwidth is passed through unchanged, while others are
							// scaled by 1000, for example 100 becomes 100000.
							if (bandWidth < 0) {
								realMaxValueList.add(bandWidth);
							} else {
								realMaxValueList.add(bandWidth * 1000);
							}
						} else {
							realMaxValueList.add(getMonitorMaxValue(monitorItemName,
									monitorType, submit, retType, -1));
						}
					} else {
						realMaxValueList.add(getMonitorMaxValue(monitorItemName,
								monitorType, submit, retType, -1));
					}
				}
			}

			// Holds the panel lock so this hand-off cannot interleave with uninitialize.
			synchronized (RmPnlResRealTime.this) {
				showValue(nameList, valueList, typeList, realMaxValueList);
			}
		}
	}

	/**
	 * Tells callers whether getBandWidthValue's 0 means a real value or no submit 1 entry.
	 */
	private boolean isIncludeBandWidth(ArrayList<TorriTecResRealTimeValue> realValueArray) {
		for (TorriTecResRealTimeValue valueItem : realValueArray) {
			int submit = RmSys.changeSubIndex2Submit(valueItem.getSubIndex());
			if (submit == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first submit 1 value, or 0 when none exists.
	 */
	private long getBandWidthValue(ArrayList<TorriTecResRealTimeValue> realValueArray) {
		for (TorriTecResRealTimeValue valueItem : realValueArray) {
			int submit = RmSys.changeSubIndex2Submit(valueItem.getSubIndex());
			if (submit == 1) {
				return valueItem.getValue();
			}
		}

		return 0;
	}

	/**
	 * Linear scan comparing GUID bytes by content; returns null when the list is missing or
	 * nothing matches.
	 */
	private TorriTecResMonitorItem getMonitorItemByGuid(byte[] guid) {
		if (cfgMonitorList == null) {
			return null;
		}

		ArrayList<TorriTecResMonitorItem> arrayItem = cfgMonitorList.getMonitorItemList();
		for(TorriTecResMonitorItem item : arrayItem) {
			if (Arrays.equals(guid, item.getGuid())) {
				return item;
			}
		}

		return null;
	}

	/**
	 * 描述: 从事件条件中取出该监视项的最大阈值, 找不到时返回默认值<br>
	 */
	private long getMonitorMaxValue(String monitorName, byte monitorType, int submit, byte unitType, int defaultValue) {
		// With no event list, or for percentage units below, the default is returned, which the
		// caller passes as -1.
		if (evtVec == null) {
			return defaultValue;
		}

		// Starts at 0, so matching conditions whose values are all negative yield 0 rather than
		// the default.
		long maxValue = 0;
		boolean isFind = false;

		String unitTypeStr = RmConst.getMonitorUnit(unitType);
		if (RmString.isEqual(unitTypeStr, "%")) {
			return defaultValue;
		}

		for (int i = 0; i < evtVec.size(); i++) {
			TorriTecSysResEventItem item = evtVec.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond resCond = condList.get(j);
				int condSubmit = RmSys.changeSubIndex2Submit(resCond.getSubIndex());

				TorriTecResMonitorItem monitorItem = getMonitorItemByGuid(resCond.getGuid());
				if (monitorItem == null) {
					continue; // 找不到监视项，不再处理
				}

				// A condition counts only when its item's type, submit and private data match and
				// its comparison type is 0. Example: thresholds 80 and 120 give 120.
				if (monitorItem.getMonitorType() == monitorType && condSubmit == submit &&
						RmString.isEqual(monitorItem.getPrivateData(), monitorName) &&
						resCond.getCompType() == 0) {
					isFind = true;
					maxValue = resCond.getCondValue() > maxValue ? resCond.getCondValue() : maxValue;
				}
			}
		}

		if (isFind) {
			return maxValue;
		} else {
			return defaultValue;
		}
	}

	/**
	 * 描述: 初始化系统信息<br>
	 */
	private boolean initSystenInfo() {
		RmObject out = null;
		// Fetches only once per initialize; on failure the field stays null, so the next cycle
		// retries.
		if (systemInfo == null) {
			TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_SYS_INFO, null);
			out = RmSys.executeCommand(host, cmd);
			if (out.tag_i != 0) {
				return false;
			}

			systemInfo = (TorriTecSystemInfo) out.tag_o;
		}

		return true;
	}

	private void showValue(final ArrayList<String> names, final ArrayList<Long> values,
			final ArrayList<Byte> types, final ArrayList<Long> realMaxValues) {
		// Swing components must be touched on the event thread; each cycle builds new lists, so
		// they are not shared between posts.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				pnlRes.addRealTimeValue(names, values, types, realMaxValues);
			}
		});
	}

	private class InnerItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// Selecting one grouped button also fires DESELECTED for the previous one, so only the
			// selection event acts.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}

			final Object source = e.getSource();

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Each rate sets the poll period and the graph unit value to the same number
					// of milliseconds.
					if (source == rbLow) {
						setFrequency(3000);
						pnlRes.getGraphiPanel().setUnitValue(3000);
					} else if (source == rbNormal) {
						setFrequency(2000);
						pnlRes.getGraphiPanel().setUnitValue(2000);
					} else if (source == rbHigh) {
						setFrequency(1000);
						pnlRes.getGraphiPanel().setUnitValue(1000);
					} else if (source == rbPause) {
						// Pause stops polling but leaves timer non-null and the task flagged, so
						// the next rate choice clears the view in setFrequency.
						if (timer != null) {
							timer.cancel();
						}
						if (task != null) {
							task.setCanceled(true);
						}
					}
				}
			});
		}
	}
}
