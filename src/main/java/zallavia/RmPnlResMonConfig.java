/*
 * A Swing settings panel for the host's system resource monitor: it keeps history limits, a data
 * path and a switch time, and embeds a monitor-item sub-panel and an event sub-panel. The
 * constructor builds the layout. initialize then asks the host for system info and the stored
 * monitor settings, fills the fields, and initializes both sub-panels. commit needs the host, cfg
 * and monitor state kept by a successful initialize. It sends new settings only when they differ,
 * then commits both sub-panels and reloads everything if any step fails. The enable checkbox,
 * through its item listener, decides whether the other controls are usable.
 */
package zallavia;

import normevia.RmComponents;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import cylanex.ResMonHost;

import welsanex.ResChooseFileDialog;
import welsanex.ResMonConfig;
import welsanex.ResMonConfigPanel;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.TorriTecMountpointList;
import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSysResMonitor;
import torritec.TorriTecSystemInfo;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * <h3>System Resource Monitor Panel</h3>
 */
public class RmPnlResMonConfig extends JPanel implements ResMonConfigPanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Exact mount points that deleteTmpMountPoint drops; anything below them is matched by the
	 * slash-ended prefixes that follow.
	 */
	private static final String				LINUX_PROC_DIR				= "/proc";//$NON-NLS-1$
	private static final String				LINUX_SYS_DIR				= "/sys";//$NON-NLS-1$
	private static final String				LINUX_DEV_DIR				= "/dev";//$NON-NLS-1$
	
	/**
	 * The trailing slash keeps look-alike names: /proc/fs is dropped, while /procdata does not
	 * start with /proc/ and is kept.
	 */
	private static final String				LINUX_PROC_SUB_DIR			= "/proc/";//$NON-NLS-1$
	private static final String				LINUX_SYS_SUB_DIR			= "/sys/";//$NON-NLS-1$
	private static final String				LINUX_DEV_SUB_DIR			= "/dev/";//$NON-NLS-1$
	
	/**
	 * Its enabled and selected states together drive setCompEnabled, and it is handed to the
	 * titled border panel that heads the layout.
	 */
	private JCheckBox cbEnable =(JCheckBox) RmComponentFactory.getComponent(JCheckBox.class);
	private JPanel	pnMain = (JPanel) RmComponentFactory.getUserDefineComponent(RmComponents.CID_TITLED_BORDER_PANEL, new Object[] { cbEnable });
	
	private JLabel	lbHistoryDataConf = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JLabel	lbKeepLatestDetail = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	/**
	 * The min, max and default from TorriTecSysResMonitor go to the factory in that order; commit
	 * parses this text as a byte.
	 */
	private JTextField	tfDetailLimit = (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[] {Integer.valueOf(TorriTecSysResMonitor.DATA_DETAIL_LIMIT_MIN),Integer.valueOf(TorriTecSysResMonitor.DATA_DETAIL_LIMIT_MAX),Integer.valueOf(TorriTecSysResMonitor.DATA_DETAIL_LIMIT_DEF)});
	private JLabel	lbDayDetail = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JLabel	lbKeepLatestSummary = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JTextField	tfLimit = (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[] {Integer.valueOf(TorriTecSysResMonitor.DATA_LIMIT_MIN),Integer.valueOf(TorriTecSysResMonitor.DATA_LIMIT_MAX),Integer.valueOf(TorriTecSysResMonitor.DATA_LIMIT_DEF)});
	private JLabel	lbMonthSummary = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JLabel	lbDataPath = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JTextField	tfDataPath = (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[] {Boolean.valueOf(false),Character.valueOf('*'),Character.valueOf('?'),Character.valueOf('"'),Character.valueOf('<'),Character.valueOf('>'),Character.valueOf('|')});
	
	/**
	 * Created in putComponent; setCompEnabled uses both, so they must exist before it first runs
	 * at the end of putComponent.
	 */
	private RmPnlSetEventItem	pnlEvent = null;
	private RmPnlSetMonitorItem	pnlMonitor = null;
	
	private JLabel lbSwitchTime				= (JLabel) RmComponentFactory.getComponent(JLabel.class);
	/**
	 * Given 0, 100 and 1 in the same min, max, default order as the other number fields; commit
	 * falls back to the same 1 when it is empty and parses it as a short.
	 */
	private JTextField tfSwitchTime			= (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[] {Integer.valueOf(0),Integer.valueOf(100),Integer.valueOf(1)});
	private JLabel lbSwitchTimeUnit			= (JLabel) RmComponentFactory.getComponent(JLabel.class);
	
	/**
	 * Kept by initialize only after the version check passes, and read later by commit and
	 * getMountpointList.
	 */
	private ResMonHost host = null;
	/**
	 * Set only by the three-argument initialize and passed on to pnlMonitor; it stays null
	 * otherwise.
	 */
	private ResChooseFileDialog cfgDlg = null;
	private ResMonConfig cfg = null;

	/**
	 * The settings last read from the host; commit compares a freshly built object against it to
	 * decide whether a set command is needed.
	 */
	private TorriTecSysResMonitor monitor = null;
	
	/**
	 * The index only goes to RmConst.convertSuppportMonitorType and does not shape the panel;
	 * every call builds a new one.
	 */
	public static RmPnlResMonConfig getConfigPanel(Integer monitorIndex) {
		RmConst.convertSuppportMonitorType(monitorIndex);
		return new RmPnlResMonConfig();
	}

	// Constructor
	private RmPnlResMonConfig() {
		// Text comes before layout, and the listener is added after putComponent, so the
		// setCompEnabled call inside putComponent runs before any listener exists.
		initLanguage();
		initMnemonic();
		putComponent();
		initListener();
		RmSys.updateFont(RmPnlResMonConfig.this, RmConst.DEFAULT_FONT);
	}

	private void initMnemonic() {
		// Each mnemonic moves focus to the field given to setLabelFor; for example, the D mnemonic
		// reaches the detail limit field.
		lbKeepLatestDetail.setDisplayedMnemonic('D');
		lbKeepLatestDetail.setLabelFor(tfDetailLimit);
		lbKeepLatestSummary.setDisplayedMnemonic('S');
		lbKeepLatestSummary.setLabelFor(tfLimit);
		lbDataPath.setDisplayedMnemonic('P');
		lbDataPath.setLabelFor(tfDataPath);
		
		lbSwitchTime.setDisplayedMnemonic('H');
		lbSwitchTime.setLabelFor(tfSwitchTime);
	}
	
	private void putComponent() {
		cbEnable.setFont(RmConst.DEFAULT_FONT);
		
		tfDetailLimit.setColumns(5);
		tfLimit.setColumns(5);
		
		JPanel	pnlHistoryData = new JPanel();
		
		pnlHistoryData.setLayout(new GridBagLayout());
		pnlHistoryData.add(lbHistoryDataConf, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,2), 0, 0));
		pnlHistoryData.add(new JPanel(), new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		// The left inset of 18 indents the three setting rows under the header label.
		pnlHistoryData.add(lbKeepLatestDetail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,18,2,2), 0, 0));
		pnlHistoryData.add(tfDetailLimit, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlHistoryData.add(lbDayDetail, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlHistoryData.add(lbKeepLatestSummary, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,18,2,2), 0, 0));
		pnlHistoryData.add(tfLimit, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlHistoryData.add(lbMonthSummary, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlHistoryData.add(lbDataPath, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,18,2,2), 0, 0));
		// The path field spans the last two columns and stretches sideways, with 20 pixels of
		// extra internal width.
		pnlHistoryData.add(tfDataPath, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,3,2,0), 20, 0));
		

		pnlEvent = new RmPnlSetEventItem(null, this);
		pnlMonitor = new RmPnlSetMonitorItem(this);
		
		JPanel	pnlCenter = new JPanel(new GridBagLayout());
		// Extra height is shared 0.7 to 0.3, so the monitor list grows faster than the event list.
		pnlCenter.add(pnlMonitor, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.7, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,3,3,3), 0, 0));
		pnlCenter.add(pnlEvent, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.3, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,3,3,3), 0, 0));
		
		tfSwitchTime.setColumns(5);
		
		JPanel	pnlHaSwitch = (JPanel)RmComponentFactory.getComponent(JPanel.class);
		pnlHaSwitch.setLayout(new GridBagLayout());
		pnlHaSwitch.add(lbSwitchTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,3,3,3), 0, 0));
		pnlHaSwitch.add(tfSwitchTime, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,3,3,3), 20, 0));
		pnlHaSwitch.add(lbSwitchTimeUnit, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3,3,3,3), 0, 0));
		
		setLayout(new BorderLayout());
		add(pnMain, BorderLayout.CENTER);
		pnMain.setLayout(new GridBagLayout());
		pnMain.add(pnlHistoryData, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10), 0, 0));
		pnMain.add(pnlCenter, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,10,0,10), 0, 0));
		pnMain.add(pnlHaSwitch, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10), 0, 0));
		
		// Everything below the checkbox stays disabled until the checkbox is both enabled and
		// selected.
		setCompEnabled();
	}

	private void initListener() {

		// Only the enable checkbox is observed; any change to it re-runs setCompEnabled.
		InnerItemListener	itemListener = new InnerItemListener();
		cbEnable.addItemListener(itemListener);

	}

	private void initLanguage() {
		// Each row pairs a component with a resource key; both keep-latest labels use the same
		// key.
		Object[][]	list = new Object[][]
		                       {
				{cbEnable, "PNL_CONFIG_CB_ENABLED"},
				{lbKeepLatestDetail, "PNL_CONFIG_LB_KEEP_LATEST"},
				{lbDayDetail, "PNL_CONFIG_LB_DAY_DETAIL"},
				{lbKeepLatestSummary, "PNL_CONFIG_LB_KEEP_LATEST"},
				{lbMonthSummary, "PNL_CONFIG_LB_MONTH_SUMMARY"},
				{lbDataPath, "PNL_CONFIG_LB_DATA_PATH"},
				{lbHistoryDataConf, "PNL_CONFIG_HISTORY_DATA_CONF"},
				{lbSwitchTime, "PLG_CONFIG_LB_HA_SWITCH_TIME"},
				{lbSwitchTimeUnit, "PNL_CONFIG_LB_SWITCH_UNIT"},
		                       };
		
		TalveRioTools.installMultiLanguage(list);
	}

	public int initialize(ResMonHost host, ResMonConfig cfg) {
		// On an unsupported host the stored error code is returned before host and cfg are kept,
		// so host stays null for a later commit.
		if (!RmSys.isVersionSupported(host, this)) {
			cbEnable.setEnabled(false);
			return RmSys.g_checkVersionErrno;
		}
		cbEnable.setEnabled(true);
		
		RmSys.checkVersion(host, this);
			
		this.host = host;
		this.cfg = cfg;
		
		RmObject	out = null;
		TorriTecResSysCmd	cmd = null;
		
		// A nonzero tag_i from the system info command is returned as is, with no dialog, unlike
		// the monitor settings command below.
		cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_SYS_INFO, null);
		out = RmSys.executeCommand(host, cmd);
		if (out.tag_i != 0) {
			return out.tag_i;
		}
		TorriTecSystemInfo	systemInfo = (TorriTecSystemInfo)out.tag_o;
		// The OS type goes into the shared static RmSys.OS_TYPE, where any other code reading it
		// sees the latest host.
		RmSys.OS_TYPE = systemInfo.getOsType();
	
		// The config default is shown first and is replaced only when the host reports a non-empty
		// path.
		tfDataPath.setText(cfg.getDefaultDataSavePath());
		
		cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MONITOR_CONF, null);
		out = RmSys.executeCommand(host, cmd);
		if (out.tag_i != 0) {
			// The key is ERROR_ plus the code, so code 5 looks up ERROR_5; when no resource
			// exists, the key itself is shown.
			String errStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
			if (RmString.isNull(errStr)) {
				errStr = "ERROR_" + out.tag_i;
			}
			RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_execute_command_failed.tag_s + " [" + errStr + "]", TalveRio.msgbox_error.tag_s, -1, 0, null);
			return out.tag_i;
		}
		
		this.monitor = (TorriTecSysResMonitor)out.tag_o;
	
		cbEnable.setSelected(this.monitor.getbEnabel());
		tfDetailLimit.setText("" + this.monitor.getDataDetailLimit());
		tfSwitchTime.setText("" + this.monitor.getHaSwitchTime());
		tfLimit.setText("" + this.monitor.getDataLimit());
		if (this.monitor.getDataPath().length() != 0) {
			tfDataPath.setText(this.monitor.getDataPath());
		}
		// The sub-panels are initialized only after both host commands succeed; pnlMonitor
		// receives cfgDlg, which may be null.
		pnlMonitor.initialize(host, cfg, cfgDlg);
		pnlEvent.initialize(host, cfg);
		return 0;
	}
	public int initialize(ResMonHost host, ResMonConfig cfg, ResChooseFileDialog cfgDlg) {
		// The dialog is stored before delegating so that the two-argument initialize can pass it
		// to pnlMonitor.
		this.cfgDlg = cfgDlg;
		return initialize(host, cfg);
	}
	
	public boolean checkValidate() {
		// The length limit applies even with monitoring off, but a blank path is rejected only
		// when it is on. A 256-character path fails either way; a blank one passes while disabled.
		if (tfDataPath.getText().length() > 255) {
			RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_data_path_too_long.tag_s, TalveRio.msgbox_error.tag_s, -1, 0, null);
			return false;
		}
		
		if (!cbEnable.isSelected()) {
			return true;
		}
		
		if(tfDataPath.getText().trim().length() == 0) {
			RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_data_path_is_null.tag_s, TalveRio.msgbox_error.tag_s, -1, 0, null);
			return false;
		}
		
		return true;
	}
	
	/**
	 * The trimmed text of a number field, or its default when the field is empty.
	 */
	private static String numberText(JTextField tf, int def) {
		// Whitespace-only text counts as empty: "  " gives the default, and " 7 " gives "7".
		String text = tf.getText().trim();
		return text.length() == 0 ? String.valueOf(def) : text;
	}
	
	public int commit() {
		int ret = 0;
		
		// This local hides the field of the same name, which still holds the settings loaded by
		// initialize.
		TorriTecSysResMonitor	monitor = new TorriTecSysResMonitor();
		monitor.setbEnabel(cbEnable.isSelected());
		// The number fields take digits only, but may be left empty; an empty field takes its
		// default, as it does when it loses the focus.
		monitor.setDataDetailLimit(Byte.parseByte(numberText(tfDetailLimit, TorriTecSysResMonitor.DATA_DETAIL_LIMIT_DEF)));
		monitor.setHaSwitchTime(Short.parseShort(numberText(tfSwitchTime, 1)));
		monitor.setDataLimit(Byte.parseByte(numberText(tfLimit, TorriTecSysResMonitor.DATA_LIMIT_DEF)));
		monitor.setDataPath(tfDataPath.getText());
		
		// Unchanged settings send nothing and leave ret at 0; a successful set makes ret 1.
		if (!monitor.compare(this.monitor)) {
			TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_SET_MONITOR_CONF,monitor);
			RmObject out = RmSys.executeCommand(host, cmd);
			if (out.tag_i != 0) {
				String errStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
				if (RmString.isNull(errStr)) {
					errStr = "ERROR_" + out.tag_i;
				}
				RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_execute_command_failed.tag_s + " [" + errStr + "]", TalveRio.msgbox_error.tag_s, -1, 0, null);
				// Reloading from the host puts the stored values back into the fields before -1 is
				// returned.
				initialize(host, cfg);
				return -1;
			}
			ret = 1;
		}

		// Each sub-panel commits even when this panel sent nothing; a negative result triggers a
		// full reload and is returned as is.
		int ret1 = pnlMonitor.commit();
		if (ret1 < 0) {
			initialize(host, cfg);
			return ret1;
		}
		
		int ret2 = pnlEvent.commit("");//$NON-NLS-1$
		if (ret2 < 0) {
			initialize(host, cfg);
			return ret2;
		}
		
		// ret1 and ret2 are not negative here, so the OR is nonzero when any part wrote something;
		// 1 | 0 | 0 gives 1.
		return ret | ret1 | ret2;
	}

	public void setAllEnabled(boolean b) {
		// setCompEnabled also checks the selection, but the two calls below then set both
		// sub-panels to b directly and override it.
		cbEnable.setEnabled(b);
		setCompEnabled();
		
		pnlEvent.setAllEnabled(b);
		pnlMonitor.setAllEnabled(b);
	}

	public JPanel getPanel() {
		return this;
	}
	
	public String[]		getMountpointList() {
		return getMountpointList(this.cfg, this.host);
	}
	
	/**
	 * Static, so it works without a panel instance. Host mount points come first, then those from
	 * cfg; a failed host command or a null cfg simply leaves that part out.
	 */
	public static String[] getMountpointList(ResMonConfig cfg, ResMonHost host) {
		String[] list = null;

		{
			TorriTecResSysCmd	cmd = null;
			RmObject			out = null;
			
			cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MOUNTPOINT, null);
			out = RmSys.executeCommand(host, cmd);
			if (out.tag_i == 0) {
				TorriTecMountpointList mpList = (TorriTecMountpointList) out.tag_o;
				list = mpList.getMountPointList();
			}
		}
		
		{
			
			String[] array = null;
			if(cfg != null) {
				array = cfg.getMountpointList();
			}
			
			int size = 0;
			int listLength = 0;
			if(list != null) {
				listLength = list.length;
				size += list.length;
			}
			if(array != null) {
				size += array.length;
			}
			// With 3 host entries and 2 config entries, size is 5: indexes 0 to 2 copy list, and 3
			// to 4 copy array[0] and array[1].
			String[] mergeList = new String[size];
			for(int i = 0; i < size; i++) {
				if(i < listLength) {
					mergeList[i] = list[i];
				} else {
					mergeList[i] = array[i - listLength];
				}
			}
			return deleteTmpMountPoint(mergeList);
			
		}
	}

	// drops duplicates and the Linux pseudo file systems (/proc, /sys, /dev and their sub dirs)
	private static String[] deleteTmpMountPoint(String[] mountPointArray) {
		// Keeps the first occurrence in its original order; for example, {/, /proc, /proc/1,
		// /home, /} becomes {/, /home}.
		Vector<String> vecMountPoint = new Vector<String>(); 	
		for(int i=0; i<mountPointArray.length; i++)
		{
			String mountPoint = mountPointArray[i];
			if(RmString.isEqual(mountPoint, LINUX_PROC_DIR) || RmString.isEqual(mountPoint, LINUX_DEV_DIR) || RmString.isEqual(mountPoint, LINUX_SYS_DIR) ||
					mountPoint.startsWith(LINUX_PROC_SUB_DIR) || mountPoint.startsWith(LINUX_SYS_SUB_DIR) || mountPoint.startsWith(LINUX_DEV_SUB_DIR) ||
				vecMountPoint.contains(mountPoint))
			{
				continue;
			}
			
			vecMountPoint.add(mountPoint);
		}
		
		String[] volString = new String[vecMountPoint.size()];
		for(int i=0; i<vecMountPoint.size(); i++)
		{
			volString[i] = vecMountPoint.get(i);
		}
		
		return volString;
	}
	
	private void setCompEnabled() {
		// The fields stay off while the checkbox is disabled, even if it is still ticked.
		boolean b = cbEnable.isEnabled() && cbEnable.isSelected();
		pnlMonitor.setAllEnabled(b);
		pnlEvent.setAllEnabled(b);
		pnlMonitor.setAllEnabled(b);
		lbKeepLatestDetail.setEnabled(b);
		tfDetailLimit.setEnabled(b);
		lbDayDetail.setEnabled(b);
		lbKeepLatestSummary.setEnabled(b);
		tfLimit.setEnabled(b);
		lbMonthSummary.setEnabled(b);
		lbDataPath.setEnabled(b);
		tfDataPath.setEnabled(b);
		lbSwitchTime.setEnabled(b);
		tfSwitchTime.setEnabled(b);
		lbSwitchTimeUnit.setEnabled(b);
	}

	private class InnerItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			Object	source = e.getSource();
			
			// Events from other sources are ignored, though only the checkbox is registered with
			// this listener.
			if (source == cbEnable) {
				setCompEnabled();
			}
		}
	}
	
	
	public TorriTecResMonitorList getMonitorList() { 
		// Returns the sub-panel's current list, so it reflects edits that are not yet committed.
		return this.pnlMonitor.getMonitorItemList();
	}
	
	// return ArrayList<String>
	public ArrayList<String> getProcList() {
		// The process, path and NIC name lists below all come from pnlMonitor as it currently
		// stands.
		return pnlMonitor.getProcNameList();
	}
	
	// return ArrayList<String>
	public ArrayList<String> getPathList() {
		return pnlMonitor.getPathList();
	}
	
	// return ArrayList<String>
	public ArrayList<String> getNicNameList() {
		return pnlMonitor.getNicNameList();
	}
	
	public TorriTecResMonitorItem getMonitorItemByGuid(byte[] guid) {
		// A linear search that compares GUID contents with Arrays.equals and returns the first
		// match, or null when none matches.
		ArrayList<TorriTecResMonitorItem> itemList = this.pnlMonitor.getMonitorItemList().getMonitorItemList();
		for (TorriTecResMonitorItem item : itemList) {
			if (Arrays.equals(guid, item.getGuid())) {
				return item;
			}
		}
		return null;
	}
	
	public void updateEventItemCondGuid(byte type, long submit, String privateData, byte[] guid) {
		// Event conditions live in pnlEvent; this method and the lookup and delete methods below
		// pass the GUID or the type, submit and private data straight through.
		pnlEvent.updateEventItemCondGuid(type, submit, privateData, guid);
	}
	
	public boolean isEventUseThisMonitor(byte[] guid) {
		return pnlEvent.isEventUseThisMonitor(guid);
	}
	
	public boolean isEventUseThisMonitor(byte monitorType, int submit, String privateData) {
		return pnlEvent.isEventUseThisMonitor(monitorType, submit, privateData);
	}
	
	public void delEventUseThisMonitor(byte[] guid) {
		pnlEvent.delEventUseThisMonitor(guid);
	}
	
	public void delEventUseThisMonitor(byte monitorType, int submit, String privateData) {
		pnlEvent.delEventUseThisMonitor(monitorType, submit, privateData);
	}
}
