/*
 * Builds the Swing panel used to add or edit one resource-monitor item of a given type, and
 * converts between its controls and a TorriTecResMonitorItem. The constructor creates the controls
 * that fit the type, then sets their texts, then attaches listeners. initialize fills the controls
 * from an item and from lists of values other items already use. getMonitorItem reads the controls
 * back into a new item, and checkDataValid rejects duplicate names or paths and malformed paths.
 * Edits to the selector, the list or the text field are reported through RmAddMonitorItemInferface
 * so the caller can enable or disable its OK button.
 */
package zallavia;

import normevia.RmComponents;

import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import cylanex.ResMonHost;

import pelsazo.RmAddMonitorItemInferface;
import pelsazo.RmSearchMonitorEvtInterface;

import welsanex.ResChooseFileDialog;
import welsanex.ResChooseFileDialogOp;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.TorriTecNicNameList;
import torritec.TorriTecResMonitorItem;
import torritec.TorriTecSystemInfo;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * ActionListener serves the Browse button. ItemListener serves the interval-unit combo and the
 * mount-point combo. ResChooseFileDialogOp lets the file chooser hand its result back through
 * SetDialogCloseParam.
 */
public class RmPnlAddMonitorItem implements ActionListener, ItemListener, ResChooseFileDialogOp
{

	/* 最长间隔周期 */
	private final static int INTERVAL_MAX_SECOND = 86400 * 10;

	/**
	 * 14400 minutes, like the 240 hours below and the 86400 * 10 seconds above, equals 864000
	 * seconds. Switching units therefore keeps the same ten-day ceiling.
	 */
	private final static int INTERVAL_MAX_MINUTE = 3600 * 4;

	private final static int INTERVAL_MAX_HOUR = 240;

	/* 最短间隔周期 */
	private final static int INTERVAL_MIN_SECOND = 5;

	/**
	 * Each minimum is passed to setInputRange in itemStateChanged both as the lower bound and as
	 * its third argument.
	 */
	private final static int INTERVAL_MIN_MINUTE = 1;

	private final static int INTERVAL_MIN_HOUR = 1;

	/* 默认单位为分钟 */
	private final static int INTERVAL_DEFAULT_MINUTE = 30;

	/* 缺省配置值 */
	private final static int INTERVAL_GLOBAL_DEFAULT_VALUE = 5;

	/**
	 * Defaults are in seconds and apply only when adding. initialize then picks the display unit
	 * by divisibility, so 1800 shows as 30 minutes and 5 shows as 5 seconds.
	 */
	private final static int INTERVAL_PROCESS_DEFAULT_VALUE = 5;

	private final static int INTERVAL_VOL_DEFAULT_VALUE = 1800;

	private final static int INTERVAL_PATH_DEFAULT_VALUE = 1800;

	/**
	 * The NIC type also uses this default in initialize.
	 */
	private final static int INTERVAL_RESM_DEFAULT_VALUE = 5;

	/**
	 * The three usage entries of cbProcUseValue sit at indexes 0, 1 and 2. initialize selects one
	 * from the stored flag, getMonitorItem ORs the chosen entry's tag_i into the flag, and
	 * initMultiLanguage gives them their texts.
	 */
	private RmObject objTotal = new RmObject(0);

	private RmObject objAverage = new RmObject(2);

	private RmObject objMaximum = new RmObject(4);

	/**
	 * Each '{' in a monitored path must open exactly this placeholder, or checkDataValid rejects
	 * the path.
	 */
	private static String PATH_VALID_PARAMETER = "{maxnum}";

	/**
	 * Root container returned by getPanel. Every other panel is laid out inside it.
	 */
	private JPanel pnl = (JPanel) RmComponentFactory.getComponent(JPanel.class);

	/**
	 * Created only by initUsefulPanel. For types outside the five that build it, it stays null and
	 * initComponent leaves grid row 0 empty.
	 */
	private JPanel pnlTop = null;

	private JLabel lbDes = null;

	private JButton btnBrowse = null;

	/**
	 * Exists only for the volume type. Because it is tested first in adjustBtnOkEnabled and
	 * getMonitorItem, it takes precedence as the selector when present.
	 */
	private JComboBox comboBoxPrivate = null;

	/**
	 * Created for the process, path-size and RES_RESM types. For RES_RESM it is hidden and
	 * read-only but still counts as the selector in every null check.
	 */
	private JTextField tfProcOrFilePath = null;

	private JPanel pnlIntervalAndHistory = (JPanel) RmComponentFactory.getComponent(JPanel.class);

	private JLabel lbInterval = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	/**
	 * Built with the minute range and default value, matching the minute unit that initComponent
	 * preselects.
	 */
	private RTextField2 tfInterval = (RTextField2) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[]
	{1, INTERVAL_MAX_MINUTE, INTERVAL_DEFAULT_MINUTE});

	private JComboBox cbIntervalUnit = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);

	private JCheckBox cbSaveHistoryData = (JCheckBox) RmComponentFactory.getComponent(JCheckBox.class);

	private TitledBorder tbPanel = new TitledBorder("");

	private JPanel pnlList = (JPanel) RmComponentFactory.getComponent(JPanel.class);

	private JScrollPane spList = (JScrollPane) RmComponentFactory.getComponent(JScrollPane.class);

	private JList monitorList = (JList) RmComponentFactory.getComponent(JList.class);

	/**
	 * Holds one RmObject per selectable sub-item. The renderer shows tag_s as the text and tag_b
	 * as the checkbox state, and tag_i is the bit that goes into the submit mask.
	 */
	private DefaultListModel monitorListModel = new DefaultListModel();

	private JPanel pnlProcUseValue = null;

	private JLabel lbProcUseValue = null;

	private JComboBox cbProcUseValue = null;

	/**
	 * Decides which selector controls exist, the list layout, the default interval and the bit
	 * range offered in the list.
	 */
	private byte monitorType;

	private ResChooseFileDialog itfChoolseFileDlg = null;

	/**
	 * Copied in initialize and written into every item that getMonitorItem builds, so the edited
	 * item keeps its identity.
	 */
	private byte guid[];

	/**
	 * Holds names or paths already used by other items, which checkDataValid rejects as
	 * duplicates. In modify mode the item's own value is removed so saving it unchanged still
	 * passes.
	 */
	private ArrayList<String> vecProcessName = new ArrayList<String>();

	private ArrayList<String> vecPathStr = new ArrayList<String>();

	private RmAddMonitorItemInferface addItemItf = null;

	private RmSearchMonitorEvtInterface searchEvtItf = null; // 用于通知搜索过滤器删除事件包含关系

	/**
	 * Supplies the host, which picks the bit range, and the mount points that can still be added.
	 * It is null until initialize runs.
	 */
	private RmPnlSetMonitorItem setMonItm = null;

	private int defaultSelMonitrItem = 0;

	/**
	 * Exists only for the NIC type. It is filled and, in modify mode, locked by initialize.
	 */
	private JComboBox cbNicValue = null;

	private ArrayList<String> resmNicNameList = new ArrayList<String>();

	/**
	 * Without callbacks, adjustBtnOkEnabled returns at once and unchecking a list entry notifies
	 * no search filter.
	 */
	public RmPnlAddMonitorItem(byte monitorType)
	{
		this(monitorType, null, null);
	}

	/**
	 * The order matters. initComponent creates the controls that initMultiLanguage labels and
	 * initListener hooks, and the font update runs last so it reaches every child added.
	 */
	public RmPnlAddMonitorItem(byte monitorType, RmAddMonitorItemInferface addItemItf,
	                           RmSearchMonitorEvtInterface searchEvtItf)
	{
		this.monitorType = monitorType;
		this.addItemItf = addItemItf;
		this.searchEvtItf = searchEvtItf;
		initComponent();
		initMultiLanguage();
		initListener();
		RmSys.updateFont(pnl, RmConst.DEFAULT_FONT);
	}

	/**
	 * Lays out up to four rows in pnl: the selector row, the interval and history row, the list
	 * (the only row with vertical weight, so it takes spare height), and the process usage row.
	 */
	private void initComponent()
	{
		// Only these five types get a selector row. Any other type shows just the interval and the
		// list.
		if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC ||
				monitorType == RmConst.SYSTEM_RES_TYPE_PATH_SIZE ||
				monitorType == RmConst.SYSTEM_RES_TYPE_VOL ||
				monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM ||
				monitorType == RmConst.SYSTEM_RES_TYPE_NIC)
		{
			initUsefulPanel();
		}

		// RES_RESM items offer no history saving, so its checkbox is hidden. It is still read by
		// getMonitorItem.
		if (monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM)
		{
			cbSaveHistoryData.setVisible(false);
		}

		// initialize pnlIntervalAndHistory
		cbIntervalUnit.addItem(TalveRio.resTimeUnitSecond.tag_s);
		cbIntervalUnit.addItem(TalveRio.resTimeUnitMinute.tag_s);
		cbIntervalUnit.addItem(TalveRio.resTimeUnitHour.tag_s);
		// Minute is preselected because tfInterval was created with the minute range. Selecting it
		// here fires no listener because initListener has not run yet.
		cbIntervalUnit.setSelectedItem(TalveRio.resTimeUnitMinute.tag_s);

		lbInterval.setDisplayedMnemonic('T');
		lbInterval.setLabelFor(tfInterval);
		tfInterval.setColumns(6);

		pnlIntervalAndHistory.setLayout(new GridBagLayout());
		pnlIntervalAndHistory.add(lbInterval, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlIntervalAndHistory.add(tfInterval, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlIntervalAndHistory.add(cbIntervalUnit, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlIntervalAndHistory.add(cbSaveHistoryData, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		// This empty filler panel has weightx 1 and takes the extra width, keeping the controls
		// packed to the left.
		pnlIntervalAndHistory.add(new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		// config listContentPanel
		spList.getViewport().setBackground(Color.white);
		spList.setViewportView(monitorList);
		monitorList.setModel(monitorListModel);
		monitorList.setCellRenderer(new MyCellListRender());

		if (monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM)
		{
			// RES_RESM entries wrap across the width. A visible row count of -1 lets the list fit
			// as many per row as space allows, and selection mode 0 allows single selection only.
			monitorList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
			monitorList.setVisibleRowCount(-1);
			monitorList.getSelectionModel().setSelectionMode(0);
		}

		// config monitorListPanel
		pnlList.setBorder(tbPanel);
		pnlList.setLayout(new BorderLayout());
		pnlList.add(spList, BorderLayout.CENTER);

		// Pinning all three sizes keeps the list at 450 by 100 regardless of how many entries it
		// holds.
		spList.setPreferredSize(new Dimension(450, 100));
		spList.setMinimumSize(new Dimension(450, 100));
		spList.setMaximumSize(new Dimension(450, 100));

		// add components
		pnl.setLayout(new GridBagLayout());

		if (pnlTop != null)
		{
			pnl.add(pnlTop, new GridBagConstraints(0, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		}

		pnl.add(pnlIntervalAndHistory, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pnl.add(pnlList, new GridBagConstraints(0, 2, 1, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

		if (pnlProcUseValue != null)
		{
			pnl.add(pnlProcUseValue, new GridBagConstraints(0, 3, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		}
	}

	/**
	 * Creates the one selector control that fits monitorType. Which selector field is left
	 * non-null is what later methods test to decide where the item's private data comes from.
	 */
	private void initUsefulPanel()
	{
		pnlTop = (JPanel) RmComponentFactory.getComponent(JPanel.class);
		lbDes = (JLabel) RmComponentFactory.getComponent(JLabel.class);
		if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC)
		{
			lbDes.setDisplayedMnemonic('P');
			// The first argument is false and the rest is a list of characters. The process list
			// adds '/', '\\' and ':' beyond the path lists below.
			tfProcOrFilePath = (JTextField) RmComponentFactory.getUserDefineComponent(
					RmComponents.CID_RTEXT_FIELD, new Object[]
					{false, '/', '\\', ':', '*', '?', '"', '<', '>', '|', ';'});
			lbDes.setLabelFor(tfProcOrFilePath);
		}
		else if (monitorType == RmConst.SYSTEM_RES_TYPE_PATH_SIZE)
		{
			lbDes.setDisplayedMnemonic('P');
			btnBrowse = (JButton) RmComponentFactory.getComponent(JButton.class);
			btnBrowse.setMnemonic('B');
			btnBrowse.setMargin(new Insets(2, 2, 2, 2));
			btnBrowse.setMaximumSize(RmConst.DIM_BUTTON_BT_MAX_SIZE);
			btnBrowse.setMinimumSize(RmConst.DIM_BUTTON_BT_MIN_SIZE);
			btnBrowse.setPreferredSize(RmConst.DIM_BUTTON_BT_PRE_SIZE);

			// The Windows character list leaves out ':' and the other list includes it.
			if (RmSys.isWindows())
				tfProcOrFilePath = (JTextField) RmComponentFactory.getUserDefineComponent(
						RmComponents.CID_RTEXT_FIELD, new Object[]
						{false, '*', '?', '"', '<', '>', '|', ';'});
			else
				tfProcOrFilePath = (JTextField) RmComponentFactory.getUserDefineComponent(
						RmComponents.CID_RTEXT_FIELD, new Object[]
						{false, '*', ':', '?', '"', '<', '>', '|', ';'});
			lbDes.setLabelFor(tfProcOrFilePath);
		}
		else if (monitorType == RmConst.SYSTEM_RES_TYPE_VOL)
		{
			comboBoxPrivate = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
			lbDes.setDisplayedMnemonic('V');
			comboBoxPrivate.setEditable(false);
			lbDes.setLabelFor(comboBoxPrivate);
		}
		else if (monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM)
		{
			// RES_RESM gets a hidden, read-only text field. It is only filled from the stored
			// private data when modifying.
			tfProcOrFilePath = (JTextField) RmComponentFactory.getComponent(JTextField.class);
			lbDes.setDisplayedMnemonic('R');
			lbDes.setLabelFor(tfProcOrFilePath);
			tfProcOrFilePath.setEditable(false);
			lbDes.setVisible(false);
			tfProcOrFilePath.setVisible(false);
		}
		else if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC)
		{
			cbNicValue = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
			lbDes.setDisplayedMnemonic('N');
			cbNicValue.setEditable(false);
			lbDes.setLabelFor(cbNicValue);
		}

		pnlTop.setLayout(new GridBagLayout());
		pnlTop.add(lbDes, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		// Each type creates at most one of these selectors, so the chain places whichever one
		// exists in column 1, stretched horizontally.
		if (comboBoxPrivate != null)
		{
			pnlTop.add(comboBoxPrivate, new GridBagConstraints(1, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		}
		else if (tfProcOrFilePath != null)
		{
			pnlTop.add(tfProcOrFilePath, new GridBagConstraints(1, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		}
		else if (cbNicValue != null)
		{
			pnlTop.add(cbNicValue, new GridBagConstraints(1, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		}

		if (btnBrowse != null)
		{
			pnlTop.add(btnBrowse, new GridBagConstraints(2, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		}

		// Only the process type gets the usage-value row. Its three entries become indexes 0, 1
		// and 2, which initialize maps from the flag bits.
		if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC)
		{
			pnlProcUseValue = (JPanel) RmComponentFactory.getComponent(JPanel.class);
			lbProcUseValue = (JLabel) RmComponentFactory.getComponent(JLabel.class);
			cbProcUseValue = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
			cbProcUseValue.addItem(objTotal);
			cbProcUseValue.addItem(objAverage);
			cbProcUseValue.addItem(objMaximum);
			pnlProcUseValue.setLayout(new GridBagLayout());
			pnlProcUseValue.add(lbProcUseValue, new GridBagConstraints(0, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
			pnlProcUseValue.add(cbProcUseValue, new GridBagConstraints(1, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
		}

		if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC)
		{
		}

	}

	/**
	 * Sets the selector label text per type. Labels common to all types are set in one pass
	 * through installMultiLanguage.
	 */
	private void initMultiLanguage()
	{
		switch (monitorType)
		{
			case RmConst.SYSTEM_RES_TYPE_PROC:
				lbDes.setText(TalveRioTools.getResource("PNL_CONFIG_LB_PROC_LIST"));
				break;
			case RmConst.SYSTEM_RES_TYPE_VOL:
				lbDes.setText(TalveRioTools.getResource("LB_SELECT_MOUNT_POINT"));
				break;
			case RmConst.SYSTEM_RES_TYPE_PATH_SIZE:
				lbDes.setText(TalveRioTools.getResource("LB_MONITOR_PATH"));
				btnBrowse.setText(TalveRioTools.getResource("BTN_BROWSE"));
				break;
			case RmConst.SYSTEM_RES_TYPE_NIC:
				lbDes.setText(TalveRioTools.getResource("LB_SELECT_NIC_POINT"));
			default:
				break;
		}

		// Pairs each component, list entry or border with a resource key. The usage entries are
		// included so the combo shows localized texts.
		Object list[][] = new Object[][]
		{
				{lbInterval, "PNL_CONFIG_LB_INTERVAL"},
				{cbSaveHistoryData, "CB_SAVE_HISTORY_DATA"},
				{lbProcUseValue, "PNL_CONFIG_LB_SAME_USE"},
				{objTotal, "PNL_CONFIG_STRING_AGGREGATE"},
				{objAverage, "PNL_CONFIG_STRING_AVERAGE"},
				{objMaximum, "PNL_CONFIG_STRING_MAXIMUM"},
				{tbPanel, "TB_SELECT_MONITOR_ITEM"},
		};

		TalveRioTools.installMultiLanguage(list);
	}

	private void initListener()
	{
		// Any edit to the name or path re-evaluates the OK button through MyDocumentListener.
		if (tfProcOrFilePath != null)
		{
			tfProcOrFilePath.getDocument().addDocumentListener(new MyDocumentListener());
		}
		if (btnBrowse != null)
		{
			btnBrowse.addActionListener(this);
		}
		if (comboBoxPrivate != null)
		{
			comboBoxPrivate.addItemListener(this);
		}

		// The unit combo's listener rescales the allowed range of the interval field, so it must
		// always be attached.
		cbIntervalUnit.addItemListener(this);

		// Clicks toggle list entries. There is no selection listener, so the checked state lives
		// only in tag_b.
		monitorList.addMouseListener(new MyMouseListener());
	}

	public JPanel getPanel()
	{
		return pnl;
	}

	/**
	 * Disables OK when the volume combo's selection or the text field is empty. Otherwise OK needs
	 * at least one checked list entry, except for RES_RESM, which is always enabled.
	 */
	private void adjustBtnOkEnabled()
	{
		if (addItemItf == null)
			return;

		String strMonitor = "";

		if (comboBoxPrivate != null)
		{
			// The volume combo's first entry is the blank string added by initialize, so choosing
			// it disables OK.
			strMonitor = comboBoxPrivate.getSelectedItem().toString();
			if (RmString.isNull(strMonitor))
			{
				addItemItf.notifyOKBtnState(false);
				return;
			}
		}
		else if (tfProcOrFilePath != null)
		{
			strMonitor = tfProcOrFilePath.getText();
			if (RmString.isNull(strMonitor))
			{
				addItemItf.notifyOKBtnState(false);
				return;
			}
		}

		// type 5 may be confirmed without any checked item
		boolean isEnabled = false;
		if (monitorType != RmConst.SYSTEM_RES_TYPE_RES_RESM) {
			for (int i = 0; i < monitorListModel.getSize(); ++i)
			{
				RmObject obj = (RmObject) monitorListModel.get(i);
				if (obj.tag_b)
				{
					isEnabled = true;
					break;
				}
			}
		}else {
			isEnabled = true;
		}
		
		addItemItf.notifyOKBtnState(isEnabled);
	}

	/**
	 * Call once after construction. It records the collaborators and GUID, copies the duplicate
	 * lists, fills the NIC and volume selectors, shows the interval in the best unit, restores the
	 * flag and the checked entries, and finally refreshes the OK state.
	 */
	public void initialize(RmPnlSetMonitorItem pnlSetMonitorItem, TorriTecResMonitorItem item,
	                       ResChooseFileDialog itfChoolseFileDlg, boolean isModify,
	                       ArrayList<String> vecProcessName, ArrayList<String> vecPathStr,
	                       TorriTecNicNameList resNicNameList, ArrayList<String> resmNicNameList)
	{
		setMonItm = pnlSetMonitorItem;
		this.itfChoolseFileDlg = itfChoolseFileDlg;
		// Arrays.copyOf always yields 16 bytes. It pads a shorter GUID with zeros and truncates a
		// longer one.
		guid = Arrays.copyOf(item.getGuid(), 16);

		// The lists are copied into this panel's own lists, so the removals done in modify mode do
		// not touch the caller's lists.
		if (vecProcessName != null)
			this.vecProcessName.addAll(vecProcessName);
		if (vecPathStr != null)
			this.vecPathStr.addAll(vecPathStr);
		
		if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
			if (null != resNicNameList)
			{
				List<String> temp = resNicNameList.getList();
				// The all-NICs entry is offered only when at least one NIC is known. NICs named in
				// the resmNicNameList argument are skipped, except the item's own NIC when
				// modifying.
				if (temp.size() > 0) {
					cbNicValue.addItem(TalveRio.resAllNic.tag_s);
				}
				for (String string : temp) {
					if (!resmNicNameList.contains(string)) {
						cbNicValue.addItem(string);
					}else {
						if (isModify) {
							if (string.equals(item.getPrivateData())) {
								cbNicValue.addItem(string);
							}
						}
					}
				}
			}
		}

		if (isModify) {
			// Removing the item's own name or path lets an unchanged value pass the duplicate
			// check. A NIC item's NIC is fixed once created, so its combo is locked.
			if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC) {
				this.vecProcessName.remove(item.getPrivateData());
			}else if (monitorType == RmConst.SYSTEM_RES_TYPE_PATH_SIZE) {
				this.vecPathStr.remove(item.getPrivateData());
			}else if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
				cbNicValue.setSelectedItem(item.getPrivateData());
				cbNicValue.setEnabled(false);
			}
		}

		if (monitorType == RmConst.SYSTEM_RES_TYPE_VOL)
		{
			// The blank first entry is selected when adding, which keeps OK disabled until a mount
			// point is chosen.
			comboBoxPrivate.addItem("");
			ArrayList<String> volStrList = pnlSetMonitorItem.getCanAddMountPoint(isModify);
			for (String str : volStrList)
				comboBoxPrivate.addItem(str);

			if (isModify && !RmString.isNull(item.getPrivateData()))
				comboBoxPrivate.setSelectedItem(item.getPrivateData());
			else
			{
				comboBoxPrivate.setSelectedIndex(0);
			}
		}

		if (isModify && tfProcOrFilePath != null)
		{
			tfProcOrFilePath.setText(item.getPrivateData());
		}

		// Intervals are kept in seconds. When modifying, the stored interval is shown; when
		// adding, the type's default replaces it. Types without a case keep the item's value.
		int intervalTime = item.getInterval();
		if (!isModify) // 初始设置默认时间
		{
			switch (monitorType)
			{
				case RmConst.SYSTEM_RES_TYPE_GLOBAL:
					intervalTime = INTERVAL_GLOBAL_DEFAULT_VALUE;
					break;
				case RmConst.SYSTEM_RES_TYPE_PROC:
					intervalTime = INTERVAL_PROCESS_DEFAULT_VALUE;
					break;
				case RmConst.SYSTEM_RES_TYPE_PATH_SIZE:
					intervalTime = INTERVAL_PATH_DEFAULT_VALUE;
					break;
				case RmConst.SYSTEM_RES_TYPE_VOL:
					intervalTime = INTERVAL_VOL_DEFAULT_VALUE;
					break;
				case RmConst.SYSTEM_RES_TYPE_RES_RESM:
					intervalTime = INTERVAL_RESM_DEFAULT_VALUE;
					break;
				case RmConst.SYSTEM_RES_TYPE_NIC:
					intervalTime = INTERVAL_RESM_DEFAULT_VALUE;
					break;
				default:
					break;
			}
		}

		// Picks the largest unit that divides evenly: 7200 shows as 2 hours, 1800 as 30 minutes
		// and 45 as 45 seconds. The unit is selected before the text so that itemStateChanged
		// installs the new range first; the clamp it applies to the old text is then overwritten.
		if (intervalTime % 3600 == 0)
		{
			cbIntervalUnit.setSelectedItem(TalveRio.resTimeUnitHour.tag_s);
			tfInterval.setText("" + intervalTime / 3600);
		}
		else if (intervalTime % 60 == 0)
		{
			cbIntervalUnit.setSelectedItem(TalveRio.resTimeUnitMinute.tag_s);
			tfInterval.setText("" + intervalTime / 60);
		}
		else
		{
			cbIntervalUnit.setSelectedItem(TalveRio.resTimeUnitSecond.tag_s);
			tfInterval.setText("" + intervalTime);
		}

		boolean isSaveHistory = item.isSaveHistory();
		cbSaveHistoryData.setSelected(isSaveHistory);

		// Bit 2 selects the average entry and bit 4 the maximum entry; with neither set, the total
		// entry at index 0 is chosen. Bit 1 is the history flag that getMonitorItem sets.
		byte flag = item.getFlag();
		if (cbProcUseValue != null)
		{
			if ((flag & 2) != 0)
				cbProcUseValue.setSelectedIndex(1);
			else if ((flag & 4) != 0)
				cbProcUseValue.setSelectedIndex(2);
			else
				cbProcUseValue.setSelectedIndex(0);
		}

		// The list is rebuilt with default checks, which are replaced by the stored submit bits
		// when modifying.
		monitorListModel.removeAllElements();
		// The list entries come from the same static bit walk that callers can use without a
		// panel.
		ArrayList<RmObject> canAddMonitorItemList = getCanAddMoniterItem();
		for (RmObject obj : canAddMonitorItemList)
			monitorListModel.addElement(obj);
		if (isModify)
		{
			// An entry is checked when its bit is in the stored mask. For example, a submit of 5
			// checks the entries with bits 1 and 4 and clears bit 2.
			for (int i = 0; i < monitorListModel.getSize(); ++i)
			{
				RmObject obj = (RmObject) monitorListModel.get(i);
				obj.tag_b = (obj.tag_i & item.getSubmit()) != 0;
				monitorListModel.setElementAt(obj, i);
				// a stored NIC submit of 3 corresponds to the combined item 4
				if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) 
				{
					if (item.getSubmit() == 3) 
					{
						obj.tag_b = (obj.tag_i & 4) != 0;
					}
				}
			}
		}

		// The checks above changed tag_b directly, so the OK state is recomputed once at the end.
		adjustBtnOkEnabled();
	}

	/**
	 * Builds a new item each call. The flag is bit 1 for history ORed with the usage entry's
	 * tag_i. The interval text is scaled to seconds, so "3" with hours gives 10800.
	 * Integer.parseInt throws NumberFormatException when the text is not an integer.
	 */
	public TorriTecResMonitorItem getMonitorItem()
	{
		TorriTecResMonitorItem item = new TorriTecResMonitorItem();

		byte flag = 0;
		if (cbSaveHistoryData.isSelected())
			flag |= 1;
		if (cbProcUseValue != null)
		{
			RmObject proceUseValueObj = (RmObject) cbProcUseValue.getSelectedItem();
			flag |= proceUseValueObj.tag_i;
		}

		item.setGuid(guid);
		item.setFlag(flag);

		// get second
		String unitStr = cbIntervalUnit.getSelectedItem().toString();
		int interval = Integer.parseInt(tfInterval.getText());
		if (RmString.isEqual(unitStr, TalveRio.resTimeUnitMinute.tag_s))
			interval *= 60;
		else if (RmString.isEqual(unitStr, TalveRio.resTimeUnitHour.tag_s))
			interval = interval * 60 * 60;
		item.setInterval(interval);
		item.setMonitorType(monitorType);

		// Reads the selectors in the same precedence that adjustBtnOkEnabled and initUsefulPanel
		// establish. Types with no selector leave the private data unset.
		if (comboBoxPrivate != null)
			item.setPrivateData(comboBoxPrivate.getSelectedItem().toString());
		else if (tfProcOrFilePath != null)
			item.setPrivateData(tfProcOrFilePath.getText());
		else if (cbNicValue != null)
			item.setPrivateData(cbNicValue.getSelectedItem().toString());

		// ORs the bits of checked entries. For NIC the combined entry 4 is stored as 3, mirroring
		// the reverse mapping in initialize.
		int submit = 0;
		for (int i = 0; i < monitorListModel.getSize(); ++i)
		{
			RmObject listObj = (RmObject) monitorListModel.get(i);
			if (listObj.tag_b)
			{
				if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
					if (listObj.tag_i == 4) {
						submit |= 3;
					}else {
						submit |= listObj.tag_i;						
					}
				}else {
					submit |= listObj.tag_i;
				}
			}			
		}

		item.setSubmit(submit);

		return item;
	}

	/**
	 * Uses the host known to the set-monitor panel. Before initialize it passes null and falls
	 * back to the local operating system.
	 */
	public ArrayList<RmObject> getCanAddMoniterItem()
	{
		return getCanAddMoniterItem(monitorType, setMonItm != null ? setMonItm.getHost() : null);
	}

	/**
	 * Walks single bits from minSubmit upward. Each bit the type supports becomes an entry with
	 * its text and default checked state. Process (1 to 8) tests 1, 2, 4 and 8; RES_RESM tests 2
	 * through 32; NIC tests only 4.
	 */
	public static ArrayList<RmObject> getCanAddMoniterItem(byte monitorType, ResMonHost host)
	{
		ArrayList<RmObject> monitorItemList = new ArrayList<RmObject>();
		int minSubmit = 0, maxSubmit = 0;

		switch (monitorType) {
			case RmConst.SYSTEM_RES_TYPE_GLOBAL: {
				minSubmit = 1;
				if (host != null) {
					// A Windows host allows bits up to 33554432, which is 1 << 25; other hosts
					// stop at 64.
					if (host.isWindows()) {
						maxSubmit = 33554432;
						break;
					}
					maxSubmit = 64;
					break;
				}
				// no host known: decide by the local operating system
				if (RmSys.OS_TYPE == TorriTecSystemInfo.SYS_INFO_OS_TYPE_WINDWOS) {
					maxSubmit = 33554432;
					break;
				}
				maxSubmit = 64;
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_PROC: {
				minSubmit = 1;
				maxSubmit = 8;
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_VOL: {
				minSubmit = 1;
				maxSubmit = 4;
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_PATH_SIZE: {
				minSubmit = 1;
				maxSubmit = 1;
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_RES_RESM: {
				minSubmit = 2;
				maxSubmit = 32;
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_NIC: {
				minSubmit = 4;
				maxSubmit = 4;
				break;
			}
			default: {
				break;
			}
		}

		// maxSubmit is inclusive: the loop continues while bit is below it and stops once it is
		// reached, with 32 shifts as the outer cap. For a type without a case, minSubmit is 0, so
		// bit 0 is checked once and the loop ends.
		for (int i = 0; i < 32; ++i) {
			int bit = minSubmit;
			bit <<= i;
			if (RmConst.isSupportMonitorResource(monitorType, bit)) {
				String str = RmConst.getResMonitorSubmitString(monitorType, bit);
				RmObject objValue = new RmObject(str, bit);
				objValue.tag_b = RmConst.isDefaultSelMonitorItem(monitorType, bit);
				monitorItemList.add(objValue);
			}
			if (bit < maxSubmit) {
				continue;
			}
			break;
		}

		return monitorItemList;
	}

	/**
	 * Returns true at once for types with neither a text field nor a NIC combo, such as the volume
	 * type. For NIC, the combo value overrides the text, and no NIC rule rejects it.
	 */
	public boolean checkDataValid()
	{
		if (tfProcOrFilePath == null && cbNicValue == null) {
			return true;
		}
		
		String privateData = null;
		
		if (null != tfProcOrFilePath) {
			privateData = tfProcOrFilePath.getText();
		}
		
		if (null != cbNicValue) {
			privateData = cbNicValue.getSelectedItem().toString();
		}
		

		// A process name equal to one used by another item is rejected, and the message shows the
		// clashing name.
		if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC)
		{
			for (String str : vecProcessName)
			{
				if (RmString.isEqual(privateData, str))
				{
					RmComponentFactory.showMessageDialog(
							SwingUtilities.getWindowAncestor(pnl),
							TalveRio.msgbox_process_name_already_exist.tag_s + "[" + str + "]",
							TalveRio.msgbox_error.tag_s,
							-1, 0, null);

					tfProcOrFilePath.requestFocus();

					return false;
				}
			}
		}
		else if (monitorType == RmConst.SYSTEM_RES_TYPE_PATH_SIZE)
		{
			// A path ending in the platform separator, such as "C:\logs\" on Windows or
			// "/var/log/" elsewhere, names a directory and is rejected.
			boolean isDir = false;
			if (RmSys.isWindows())
			{
				if (privateData.endsWith("\\"))
				{
					isDir = true;
				}
			}
			else
			{
				if (privateData.endsWith("/"))
				{
					isDir = true;
				}
			}


			if (isDir)
			{
				RmComponentFactory.showMessageDialog(
						SwingUtilities.getWindowAncestor(pnl),
						TalveRio.msgbox_monitor_path_cannot_be_dir.tag_s,
						TalveRio.msgbox_error.tag_s,
						-1, 0, null);

				tfProcOrFilePath.requestFocus();

				return false;
			}

			int fromIndex = 0, index = 0;
			// Each '{' must open the literal "{maxnum}" placeholder; a copy of the text is cut just
			// past the next '}' and the scan repeats. The path and duplicate checks below run on
			// the full text.
			String rest = privateData;
			// For example, "C:\app{maxnum}.log" leaves ".log" after the first pass and ends the
			// loop. "C:\app{max}.log" fails because the remainder "{max}.log" does not start with
			// the placeholder.
			while ((index = rest.indexOf("{", fromIndex)) != -1)
			{
				rest = rest.substring(index);
				if (!rest.startsWith(PATH_VALID_PARAMETER))
				{
					RmComponentFactory.showMessageDialog(
							SwingUtilities.getWindowAncestor(pnl),
							TalveRio.msgbox_monitor_path_param_invalid.tag_s,
							TalveRio.msgbox_error.tag_s,
							-1, 0, null);

					tfProcOrFilePath.requestFocus();

					return false;
				}

				rest = rest.substring(rest.indexOf("}") + 1);
			}

			// The format check runs after the placeholder check, so a path with a bad placeholder
			// reports that error rather than this one.
			if (!isValidPath(privateData))
			{
				RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(pnl),
						TalveRio.msgbox_monitor_path_invalid.tag_s,
						TalveRio.msgbox_error.tag_s,
						-1, 0, null);

				tfProcOrFilePath.requestFocus();

				return false;
			}

			// A path identical to one used by another item is rejected, and the message shows the
			// clashing path.
			for (String str : vecPathStr)
			{
				if (RmString.isEqual(str, privateData))
				{
					RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(pnl),
							TalveRio.msgbox_monitor_path_exist.tag_s + "[" + str + "]",
							TalveRio.msgbox_error.tag_s,
							-1, 0, null);

					tfProcOrFilePath.requestFocus();

					return false;
				}
			}
		}
		else if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
		}

		return true;
	}


	/**
	 * Paths shorter than two characters fail, so "/" alone is invalid. On Windows the path needs a
	 * drive letter and ':' with no further ':' after it: "D:\a" passes and "D:\a:b" fails.
	 * Elsewhere it only needs a leading '/'.
	 */
	private boolean isValidPath(String path)
	{
		if (path.length() < 2)
			return false;

		// on Windows a drive letter followed by ':' is expected, elsewhere a leading '/'
		int charFirst = path.charAt(0);
		int charSecond = path.charAt(1);

		if (RmSys.isWindows())
		{
			if (!((charFirst >= 'a' && charFirst <= 'z') ||
					(charFirst >= 'A' && charFirst <= 'Z')) ||
					charSecond != ':')
				return false;

			path = path.substring(2);
			if (path.indexOf(":") != -1)
				return false;
		}
		else
		{
			if (charFirst != '/')
				return false;
		}

		return true;
	}

	public void setAllEnabled(boolean bEnabled)
	{
		// Selector controls are toggled only when they exist for this type. The list's enabled
		// state also greys out the rendered checkboxes.
		if (lbDes != null)
			lbDes.setEnabled(bEnabled);
		if (btnBrowse != null)
			btnBrowse.setEnabled(bEnabled);
		if (comboBoxPrivate != null)
			comboBoxPrivate.setEnabled(bEnabled);
		if (tfProcOrFilePath != null)
			tfProcOrFilePath.setEnabled(bEnabled);

		pnlList.setEnabled(bEnabled);
		lbInterval.setEnabled(bEnabled);
		tfInterval.setEnabled(bEnabled);
		cbIntervalUnit.setEnabled(bEnabled);
		cbSaveHistoryData.setEnabled(bEnabled);
		monitorList.setEnabled(bEnabled);
		if (cbProcUseValue != null)
			cbProcUseValue.setEnabled(bEnabled);
	}

	private void btnBrowse_actionPerformed()
	{
		// Passes the field's selected text, which is null when nothing is selected. The chosen
		// path comes back through SetDialogCloseParam.
		itfChoolseFileDlg.initDialog(this, SwingUtilities.getWindowAncestor(pnl), tfProcOrFilePath.getSelectedText());
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == btnBrowse)
		{
			btnBrowse_actionPerformed();
		}
	}

	/**
	 * JComboBox fires for both the deselected and the newly selected item. Both calls read the new
	 * selection, so the work repeats with the same result.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if (source == cbIntervalUnit)
		{
			// get second
			String unitStr = cbIntervalUnit.getSelectedItem().toString();
			// The number is kept and only clamped into the new unit's range, not converted. For
			// example, 300 minutes switched to hours becomes 240, and 3 hours switched to seconds
			// becomes 5.
			int oldValue = Integer.parseInt(tfInterval.getText());
			if (RmString.isEqual(unitStr, TalveRio.resTimeUnitSecond.tag_s))
			{
				tfInterval.setInputRange(INTERVAL_MIN_SECOND, INTERVAL_MAX_SECOND, INTERVAL_MIN_SECOND);
				if (oldValue > INTERVAL_MAX_SECOND)
				{
					tfInterval.setText(INTERVAL_MAX_SECOND + "");
				}
				else if (oldValue < INTERVAL_MIN_SECOND)
				{
					tfInterval.setText(INTERVAL_MIN_SECOND + "");
				}
				else
				{
					tfInterval.setText("" + oldValue);
				}
			}
			else if (RmString.isEqual(unitStr, TalveRio.resTimeUnitMinute.tag_s))
			{
				tfInterval.setInputRange(INTERVAL_MIN_MINUTE, INTERVAL_MAX_MINUTE, INTERVAL_MIN_MINUTE);
				if (oldValue > INTERVAL_MAX_MINUTE)
				{
					tfInterval.setText(INTERVAL_MAX_MINUTE + "");
				}
				else if (oldValue < INTERVAL_MIN_MINUTE)
				{
					tfInterval.setText(INTERVAL_MIN_MINUTE + "");
				}
				else
				{
					tfInterval.setText("" + oldValue);
				}
			}
			else if (RmString.isEqual(unitStr, TalveRio.resTimeUnitHour.tag_s))
			{
				tfInterval.setInputRange(INTERVAL_MIN_HOUR, INTERVAL_MAX_HOUR, INTERVAL_MIN_HOUR);
				if (oldValue > INTERVAL_MAX_HOUR)
				{
					tfInterval.setText(INTERVAL_MAX_HOUR + "");
				}
				else if (oldValue < INTERVAL_MIN_HOUR)
				{
					tfInterval.setText(INTERVAL_MIN_HOUR + "");
				}
				else
				{
					tfInterval.setText("" + oldValue);
				}
			}
		}
		else if (source == comboBoxPrivate)
		{
			// Choosing the blank or a real mount point changes whether OK may be enabled.
			adjustBtnOkEnabled();
		}
	}

	/**
	 * Draws each entry as a new checkbox showing tag_s and tag_b. It uses the list's selection
	 * colors for the selected row and mirrors the list's enabled state.
	 */
	private class MyCellListRender extends DefaultListCellRenderer
	{

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
		                                              boolean isSelected, boolean cellHasFocus)
		{
			RmObject obj = (RmObject) value;
			JCheckBox cb = (JCheckBox) RmComponentFactory.getComponent(JCheckBox.class);
			cb.setText(obj.tag_s);
			cb.setSelected(obj.tag_b);

			if (isSelected)
			{
				cb.setBackground(list.getSelectionBackground());
				cb.setForeground(list.getSelectionForeground());
			}
			else
			{
				cb.setBackground(list.getBackground());
				cb.setForeground(list.getForeground());
			}

			cb.setEnabled(list.isEnabled());

			return cb;
		}

	}

	/**
	 * Toggles the clicked entry's check. When a checked entry is about to be unchecked, the search
	 * filter is first told to drop events that include that bit. Writing the entry back through
	 * set makes the model fire a change so the row repaints.
	 */
	private class MyMouseListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Object source = e.getSource();
			if (source == monitorList)
			{
				if (monitorList.isEnabled())
				{
					int index = monitorList.locationToIndex(e.getPoint());
					if (index != -1)
					{
						RmObject obj = (RmObject) monitorListModel.get(index);
						if (obj.tag_b && searchEvtItf != null)
							searchEvtItf.delEvtIncludeMonitorItem(monitorType, obj.tag_i, "");

						obj.tag_b = !obj.tag_b;

						monitorListModel.set(index, obj);

						adjustBtnOkEnabled();
					}
				}
			}
		}
	}

	/**
	 * Every kind of document change, including programmatic setText, re-evaluates the OK button.
	 */
	private class MyDocumentListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{
			adjustBtnOkEnabled();
		}

		public void insertUpdate(DocumentEvent e)
		{
			adjustBtnOkEnabled();
		}

		public void removeUpdate(DocumentEvent e)
		{
			adjustBtnOkEnabled();
		}
	}

	/**
	 * Called by the file chooser when it closes. Cancel leaves the text as it is; otherwise the
	 * whole field is replaced, which also triggers the document listener.
	 */
	public void SetDialogCloseParam(boolean isCancel, String selectPath)
	{
		if (isCancel)
		{
			return;
		}

		tfProcOrFilePath.setText(selectPath);
	}
}
