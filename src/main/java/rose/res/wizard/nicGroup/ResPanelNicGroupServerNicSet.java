/*
 * Lets a wizard user build a NIC group: for each logged-on server it lists that server's NICs,
 * lets the user check which ones join the group and in what order, and collects an optional
 * replacement MAC address and a NIC monitoring timeout. Three structures are kept in step by
 * index: serverList, listModelServer and nicList, whose per-server vectors hold the same ResObject
 * NICs that the list models display. Checking a NIC flips its tag_b and rewrites that server's row
 * in the detail table, where column 0 holds the server object and column 1 a "name;name;" string,
 * and getSelectedNicIDList later turns those strings back into NIC objects. With more than two
 * servers one server list drives a shared NIC list, and with two or fewer a PnlSrvNic panel per
 * server is shown instead. A caller fills the panel through initServerList or initialize, checks
 * it with checkDataValidity, and then reads getSelectedNicIDList, getMacAddress,
 * getPkgCountTimeout and getPkgErrorOnlyLog.
 */
package rose.res.wizard.nicGroup;

import com.oblenia.swing.RSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.extend.table.ResBasicTable;
import rose.res.extend.table.ResTableModelClass;
import rose.res.render.ResRenderNewWizardServerList;
import rose.res.render.ResRenderWizardNicGroupNicList;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResVolumeData;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelNicGroupServerNicSet extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * pnlLayTop holds the server and NIC pickers, in either the shared or the per-server form;
	 * pnlLayCenter holds the MAC and timeout options above the detail table.
	 */
	private JPanel pnlLayTop = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlLayCenter = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	/**
	 * Shared form, shown by setServerList when more than two servers are listed: the server list
	 * sits on the west and the NIC list of the selected server in the center.
	 */
	private JPanel pnlServerNicSet = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlServerList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlNicList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * When checked, the text in tfMac becomes the group's MAC; getMacAddress parses it with the
	 * current osType and checkDataValidity rejects text that does not parse.
	 */
	private JCheckBox cbAutoReplaceMac = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JTextField tfMac = (JTextField) ResComponentFactory.getComponent(JTextField.class);
	private JPanel pnlAutoReplaceMac = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	/**
	 * Turns NIC monitoring on; its item listener enables or disables the spinner, the unit box,
	 * the two labels and cbErrorOnlyLog together.
	 */
	private JCheckBox cbNicTimeOut = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JLabel lbNicNoramlDisBefore = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Timeout amount; isFilledAndValueIsInteger and getPkgCountTimeout cast getValue() to Integer,
	 * and jbInit limits it to 0 to 60 so it fits the six low bits of the stored form.
	 */
	private RSpinner spNicTimeOut = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
	private JComboBox cbUnit = (JComboBox) ResComponentFactory.getComponent(JComboBox.class);
	private JLabel lbNicNoramlDisAfter = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * cbUnit entry at index 0; getPkgCountTimeout and initialize pick the unit by combo index (0
	 * minutes, 1 hours) rather than by the value held in these objects.
	 */
	private ResObject roseObjMinute = new ResObject("\u5206",
			StructResVolumeData.VOLUME_ERR_TIME_TYPE_MINUTE);
	private ResObject roseObjHour = new ResObject("\u65f6",
			StructResVolumeData.VOLUME_ERR_TIME_TYPE_MINUTE);
	private JCheckBox cbErrorOnlyLog = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JLabel lbNullForlayout = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPanel pnlNicTimeOut = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Holds the monitoring controls and receives cbNicTimeOut when it is built; jbInit lays it out
	 * only when ResProduct.isHanGuo() holds.
	 */
	private JPanel pnlNicMonitor = (JPanel) ResComponentFactory.getUserDefineComponent(196610,
			new Object[] { cbNicTimeOut });
	private JPanel pnlAutoReplaceMacAndNicTimeOut = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private JPanel pnlNicGroupInfo = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JLabel lblNicGroupInfoTip = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPanel pnlNicListBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JButton btnUp = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnDown = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JScrollPane scrpnServerList = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JScrollPane scrpnServerNicList = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JScrollPane scrpnNicGroupInfo = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);

	/**
	 * listServer picks the server whose NICs appear in listServerNic; the table holds one row per
	 * server that has at least one checked NIC.
	 */
	private JList listServer = (JList) ResComponentFactory.getComponent(JList.class);
	private JList listServerNic = (JList) ResComponentFactory.getComponent(JList.class);
	private JTable tableNicGroupInfo = new ResBasicTable();

	/**
	 * Index i here is the same server as serverList.get(i) and nicList.get(i); setNICsList removes
	 * from this model and serverList at the same index to keep them aligned.
	 */
	private DefaultListModel listModelServer = new DefaultListModel();
	/**
	 * Refilled by installNic from nicList for the selected server; it holds the same ResObject
	 * instances, so toggling tag_b here also changes the entry in nicList.
	 */
	private DefaultListModel listModelServerNic = new DefaultListModel();

	/**
	 * Column 0 holds the server ResObject and column 1 the NIC names of that server joined as
	 * "name;" pieces; isInTable, rowInTable, getSelectedServerList and getSelectedNicIDList read
	 * these two columns.
	 */
	private ResTableModelClass tableModel = new ResTableModelClass();

	private ResRenderNewWizardServerList renderServer = new ResRenderNewWizardServerList();
	private ResRenderWizardNicGroupNicList renderServerNic = new ResRenderWizardNicGroupNicList();

	TitledBorder tbServerList = new TitledBorder("Server List");
	TitledBorder tbNicList = new TitledBorder("NIC List");
	/**
	 * Supplies isRoseCluster, which switches the all-servers check in checkDataValidity and the
	 * cluster merge in initialize, and is passed to ResOperate.getClusterAllServer.
	 */
	private InterfaceExtOperate mExtOperate;
	/**
	 * Selects the MAC text format in setMacAddress and the parser in getMacAddress; initServerList
	 * and setOsType replace it and regenerate the text in tfMac.
	 */
	private int osType;
	/**
	 * Per-server form shown for two or fewer servers; setNICsList adds one PnlSrvNic panel per
	 * server in grid column i.
	 */
	private JPanel pnlSrvNicSet = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * PnlSrvNic instances built by setNICsList, one per server, in serverList order.
	 */
	private Vector<PnlSrvNic> vecPnlSrvNic = new Vector<PnlSrvNic>();

	/**
	 * Filled by setServerList with logged-on servers only, so it can be shorter than the vector
	 * passed to initialize or initServerList.
	 */
	private Vector<ResObject> serverList = new Vector<ResObject>();// 存放的是资源服务器几点，类型：ResObject
	private Vector<Vector<ResObject>> nicList = new Vector<Vector<ResObject>>();// 存放的是服务器对应的nic列表，vector嵌套，第一个vector是指针vector，因为第一个vector的索引跟serverList
																				// vector的索引对应

	private String mNicGroupName = null;

	/**
	 * tag_i of each header entry is the preferred column width read by installTable;
	 * installMutiLauguage installs language text into these entries and sets them as the model's
	 * column identifiers.
	 */
	private ResObject[] nicTableHeader = { new ResObject("Server", 80),
			new ResObject("NICs", 200) };
	/**
	 * Reset to true at the start of initialize and set to false by getNicList when a group's NICs
	 * cannot be resolved; initialize returns it to its caller.
	 */
	private boolean isBuildServerNicOk = true;
	/**
	 * Set by setAllEnable; while false, selection changes in the shared NIC list keep Up and Down
	 * disabled and listHost_valueChanged does not re-enable listServerNic.
	 */
	private boolean isAllEnable = true;

	/**
	 * Servers whose NIC choice must not change; set by initialize, tested by listHost_valueChanged
	 * through contains() and by PnlSrvNic through the server GUID.
	 */
	private Vector<ResObject> mCanntModifyServerList = null;

	/**
	 * Only builds the widgets and listeners; no server data exists until initServerList or
	 * initialize is called.
	 */
	public ResPanelNicGroupServerNicSet(InterfaceExtOperate extOperate, int osType) {
		mExtOperate = extOperate;
		this.osType = osType;
		putComponents();
	}

	/**
	 * installMutiLauguage has to run before installTable: it sets the model's column identifiers
	 * from nicTableHeader, and installTable then asks the table's column model for columns 0 and
	 * 1. addListener comes last because it reads the lists to set the first Up/Down state.
	 */
	private void putComponents() {
		jbInit();
		installMutiLauguage();
		installList();
		installTable();
		addListener();
	}

	/**
	 * Lays out both top forms and the options; the timeout controls start disabled and are
	 * switched on only through the cbNicTimeOut item listener.
	 */
	private void jbInit() {
		setLayout(new BorderLayout(0, 0));
		add(pnlLayTop, BorderLayout.NORTH);
		add(pnlLayCenter, BorderLayout.CENTER);

		tfMac.setMinimumSize(ResConst.DIM_TEXT_MIN_SIZE_WIN);
		tfMac.setPreferredSize(ResConst.DIM_TEXT_PRE_SIZE_WIN);
		tfMac.setMaximumSize(ResConst.DIM_TEXT_MAX_SIZE_WIN);
		tfMac.setEnabled(false);
		// tfMac starts disabled with a random MAC for the constructor's osType, so the field
		// already holds a generated address when the user checks cbAutoReplaceMac.
		tfMac.setText(ResTools.getRandomMacAddress(osType));

		lbNicNoramlDisBefore.setEnabled(false);
		// The timeout spinner is limited to 0–60 and starts disabled until NIC monitoring is
		// checked.
		spNicTimeOut.setValue(0);
		spNicTimeOut.setMinimumNum(0);
		spNicTimeOut.setMaximumNum(60);
		spNicTimeOut.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		spNicTimeOut.setMaximumSize(ResConst.DIM_SPINNER_MAX_SIZE);
		spNicTimeOut.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
		spNicTimeOut.setSize(ResConst.DIM_SPINNER_PRE_SIZE);
		spNicTimeOut.setEnabled(false);

		cbUnit.addItem(roseObjMinute);
		cbUnit.addItem(roseObjHour);
		cbUnit.setSelectedIndex(1);
		cbUnit.setMaximumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		cbUnit.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		cbUnit.setPreferredSize(ResConst.DIM_SPINNER_MIN_SIZE);
		cbUnit.setSize(ResConst.DIM_SPINNER_PRE_SIZE);
		cbUnit.setEnabled(false);

		// The box ends on index 0, so minutes is the default unit until initialize reads a stored
		// timeout.
		cbUnit.setSelectedIndex(0);
		lbNicNoramlDisAfter.setEnabled(false);
		cbErrorOnlyLog.setEnabled(false);

		pnlSrvNicSet.setPreferredSize(new Dimension(180, 170));
		pnlLayTop.setLayout(new GridBagLayout());
		// pnlServerNicSet and pnlSrvNicSet share grid cell (0,0); setServerList makes exactly one
		// of them visible, depending on the server count.
		pnlLayTop.add(pnlServerNicSet,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

		pnlLayTop.add(pnlSrvNicSet,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		pnlServerNicSet.setLayout(new BorderLayout(4, 0));
		pnlServerNicSet.add(pnlServerList, BorderLayout.WEST);
		pnlServerNicSet.add(pnlNicList, BorderLayout.CENTER);

		pnlSrvNicSet.setLayout(new GridBagLayout());
		pnlLayCenter.setLayout(new BorderLayout(0, 0));

		pnlLayCenter.add(pnlAutoReplaceMacAndNicTimeOut, BorderLayout.NORTH);
		pnlLayCenter.add(pnlNicGroupInfo, BorderLayout.CENTER);

		pnlServerList.setPreferredSize(new Dimension(180, 80));
		pnlServerList.setLayout(new BorderLayout(0, 3));
		pnlServerList.add(scrpnServerList, BorderLayout.CENTER);

		pnlServerList.setBorder(tbServerList);

		btnUp.setMargin(new Insets(2, 2, 2, 2));
		btnUp.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnUp.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnUp.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		btnUp.setText("Up");
		btnUp.setMnemonic('U');
		btnUp.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnDown.setMargin(new Insets(2, 2, 2, 2));
		btnDown.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnDown.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnDown.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		btnDown.setText("Down");
		btnDown.setMnemonic('D');
		btnDown.setFont(new Font("Dialog", Font.PLAIN, 12));
		pnlNicListBtn.setLayout(new GridBagLayout());
		pnlNicListBtn.add(btnUp,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 0, 4), 0, 0));
		pnlNicListBtn.add(btnDown,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, 4, 0, 4), 0, 0));

		pnlNicList.setPreferredSize(new Dimension(280, 100));
		pnlNicList.setLayout(new BorderLayout(0, 3));
		pnlNicList.add(scrpnServerNicList, BorderLayout.CENTER);
		pnlNicList.add(pnlNicListBtn, BorderLayout.EAST);

		pnlNicList.setBorder(tbNicList);
		pnlAutoReplaceMacAndNicTimeOut.setLayout(new GridBagLayout());
		pnlAutoReplaceMac.setLayout(new GridBagLayout());
		pnlAutoReplaceMac.add(cbAutoReplaceMac,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 10), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so tfMac ends its row; the same value
		// is used for the panel added below.
		pnlAutoReplaceMac.add(tfMac,
				new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 10), 0, 0));
		pnlAutoReplaceMacAndNicTimeOut.add(pnlAutoReplaceMac,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 10), 0, 0));
		// The timeout controls are laid out only when ResProduct.isHanGuo() holds.
		// getPkgCountTimeout still reads them either way.
		if (ResProduct.isHanGuo()) {
			pnlNicMonitor.setLayout(new GridBagLayout());
			pnlNicTimeOut.setLayout(new GridBagLayout());
			pnlNicTimeOut.add(spNicTimeOut,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));
			pnlNicTimeOut.add(cbUnit,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));
			pnlNicTimeOut.add(lbNicNoramlDisAfter,
					new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 10), 0, 0));
			pnlNicMonitor.add(lbNicNoramlDisBefore,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 10, 0, 0), 0, 0));
			pnlNicMonitor.add(pnlNicTimeOut,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));
			pnlNicMonitor.add(cbErrorOnlyLog,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 10, 0, 10), 0, 0));
			pnlNicMonitor.add(lbNullForlayout,
					new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 10), 0, 0));

			// gridwidth and gridheight of 0 are REMAINDER, so the monitor panel takes the rest of
			// row 1 and the leftover space below it.
			pnlAutoReplaceMacAndNicTimeOut.add(pnlNicMonitor, new GridBagConstraints(0, 1, 0, 0, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		// installMutiLauguage, which putComponents runs right after jbInit, also lists this label
		// and both buttons with language keys.
		lblNicGroupInfoTip.setText("NIC Group Detail Information:");
		pnlNicGroupInfo.setLayout(new BorderLayout(0, 3));
		pnlNicGroupInfo.add(lblNicGroupInfoTip, BorderLayout.NORTH);
		scrpnNicGroupInfo.setPreferredSize(new Dimension(230, 100));
		pnlNicGroupInfo.add(scrpnNicGroupInfo, BorderLayout.CENTER);

		scrpnServerList.setViewportView(listServer);
		scrpnServerNicList.setViewportView(listServerNic);
		// The detail table sits in its own scroll pane with a white viewport, so the empty area
		// below the rows is white.
		scrpnNicGroupInfo.setViewportView(tableNicGroupInfo);
		scrpnNicGroupInfo.getViewport().setBackground(Color.WHITE);
	}

	private void installList() {
		listServer.setModel(listModelServer);
		// Both lists allow one selection at a time, which the Up/Down handlers and refreshTable
		// rely on by reading getSelectedIndex and getSelectedValue.
		listServer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listServer.setCellRenderer(renderServer);
		listServerNic.setModel(listModelServerNic);
		listServerNic.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This renderer draws a checkbox per row; listHostNic_mousePressed uses its checkbox
		// width, height and insets to decide whether a click hits that box.
		listServerNic.setCellRenderer(renderServerNic);
	}

	private void installTable() {
		tableNicGroupInfo.setModel(tableModel);
		// Header drag reordering is switched off so the server column stays first on screen.
		tableNicGroupInfo.getTableHeader().setReorderingAllowed(false);

		TableColumnModel tableColumnModel = tableNicGroupInfo.getColumnModel();
		int columnCnt = nicTableHeader.length;
		ResObject ro_column = null;

		// Column widths come from nicTableHeader: 80 for the server column and 200 for the NIC
		// column.
		for (int i = 0; i < columnCnt; i++) {
			ro_column = nicTableHeader[i];
			tableColumnModel.getColumn(i).setPreferredWidth(ro_column.tag_i);
		}
	}

	private void addListener() {
		// One listener serves both lists and dispatches on the event source, so listServer changes
		// reload the NIC list and listServerNic changes update the Up/Down buttons.
		SymSelectionListener listener = new SymSelectionListener();
		listServer.addListSelectionListener(listener);
		listServerNic.addListSelectionListener(listener);
		// Called once with no selection so that both move buttons start disabled.
		listServerNic_valueChanged(null);

		// Events from listServerNic are routed to the no-argument listHostNic_mousePressed, so
		// this instance needs no setParam call.
		SymMouseAdapter aSymMouseAdapter = new SymMouseAdapter();
		listServerNic.addMouseListener(aSymMouseAdapter);

		// The focus handlers re-apply the current selection when a component gains focus; the
		// table additionally selects its first row if none is selected.
		SymFocusListener aSymFocusListener = new SymFocusListener();
		listServer.addFocusListener(aSymFocusListener);
		listServerNic.addFocusListener(aSymFocusListener);
		tableNicGroupInfo.addFocusListener(aSymFocusListener);

		SymKeyListener aSymKeyListener = new SymKeyListener();
		listServerNic.addKeyListener(aSymKeyListener);

		SymActionListener aSymActionListener = new SymActionListener();
		btnUp.addActionListener(aSymActionListener);
		btnDown.addActionListener(aSymActionListener);

		// tfMac is editable only when the checkbox is both enabled and checked; initialize
		// disables both directly when some servers cannot be modified.
		cbAutoReplaceMac.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				tfMac.setEnabled(cbAutoReplaceMac.isEnabled() && cbAutoReplaceMac.isSelected());
			}
		});

		// All five monitoring controls follow one flag. Example: initialize disables cbNicTimeOut
		// for unmodifiable servers and may then check it from a stored timeout; this listener sees
		// enabled false and keeps the five controls disabled.
		cbNicTimeOut.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean isEnable = cbNicTimeOut.isEnabled() && cbNicTimeOut.isSelected();
				lbNicNoramlDisBefore.setEnabled(isEnable);
				spNicTimeOut.setEnabled(isEnable);
				cbUnit.setEnabled(isEnable);
				lbNicNoramlDisAfter.setEnabled(isEnable);
				cbErrorOnlyLog.setEnabled(isEnable);
			}

		});
	}

	private void installMutiLauguage() {
		// Each pair names a component or ResObject and the language key whose text
		// ResLanguageTools installs into it.
		Object[][] list = {
				{ tbServerList, "WIZARD_NIC_GROUP_CONFIG_TB_SERVER_LIST" },
				{ tbNicList, "WIZARD_NIC_GROUP_CONFIG_TB_NIC_LIST" },
				{ cbNicTimeOut, "CB_NIC_GROUP_CONFIG_TB_TIME_OUT" },
				{ lbNicNoramlDisBefore, "LB_NIC_GROUP_CONFIG_TB_TIME_OUT_BEFORE" },
				{ lbNicNoramlDisAfter, "LB_NIC_GROUP_CONFIG_TB_TIME_OUT_AFTER" },
				{ cbErrorOnlyLog, "CB_NIC_GROUP_CONFIG_ERROR_ONLY_LOG" },
				{ roseObjMinute, "STRING_MINUTE" }, { roseObjHour, "STRING_HOUR" },
				{ lblNicGroupInfoTip, "WIZARD_NIC_GROUP_CONFIG_LB_NIC_GROUP_DETAIL" },
				{ cbAutoReplaceMac, "WIZARD_NIC_GROUP_CONFIG_CB_AUTO_REPLACE_MAC" },
				{ btnDown, "BTN_DOWN" }, { btnUp, "BTN_UP" } };
		ResLanguageTools.installMultiLanguage(list);

		// The two header keys match nicTableHeader entries 0 and 1 in order; the updated header
		// objects then become the model's column identifiers.
		Object[] object = { "WIZARD_NIC_GROUP_CONFIG_TH_SERVER",
				"WIZARD_NIC_GROUP_CONFIG_TH_NIC" };
		ResLanguageTools.installTableHeaderMultiLanguage(nicTableHeader, object);
		tableModel.setColumnIdentifiers(nicTableHeader);
	}

	/**
	 * 外部程序调用，检查当前界面的数据合法性，若非法则给予提示并返回false，否则返回true
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		// The checks run in order and stop at the first failure: at least one table row, a row for
		// every listed server outside RoseCluster mode, a group name not already present on those
		// servers, a parsable MAC when replacement is on, and a non-zero timeout when monitoring
		// is on.
		if (!isExistNicSelect(showTipBox)) {
			return false;
		}

		if (!mExtOperate.isRoseCluster() && !isAllServerSelectedNic()) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_select_all_nic_for_server.tag_s);
			}
			return false;
		}

		if (isNameExists(mNicGroupName, showTipBox)) {
			return false;
		}

		// These last two checks show their dialog whether or not showTipBox is set.
		if (cbAutoReplaceMac.isSelected() && (ResTools.getByteArrayMacAddressByString(tfMac.getText(), osType) == null)) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_mac_address_invalid.toString());
			return false;
		}

		if (cbNicTimeOut.isSelected() && (!isFilledAndValueIsInteger(showTipBox))) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nic_monitor_param_invalid.toString());
			return false;
		}
		return true;
	}

	/**
	 * Fails only when the spinner value is 0.
	 */
	private boolean isFilledAndValueIsInteger(boolean showTipBox) {
		int temp = (Integer) spNicTimeOut.getValue();
		// Example: a spinner value of 0 with monitoring checked fails validation, while any value
		// from 1 to 60 passes.
		if (temp == 0){
			return false;
		}
		return true;
	}

	/**
	 * 检测nicGroupInfo中是否至少有一项
	 */
	public boolean isExistNicSelect(boolean showTipBox) {
		// Rows exist only for servers with at least one checked NIC, because addTableRowData skips
		// empty lists and removeTableRowData drops emptied rows.
		if (tableNicGroupInfo.getRowCount() <= 0) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nic_group_nic_select_null.toString());
			}
			return false;
		}
		return true;
	}

	/**
	 * 放入nicGroup的server和下面列表中选中的server相同
	 */
	public boolean isAllServerSelectedNic() {
		// True only when the table has one row per listed server.
		return (tableNicGroupInfo.getRowCount() == serverList.size()) ? true : false;
	}

	/**
	 * 设置nicGroupServerNicSet界面内组件是否可用
	 */
	public void setAllEnable(boolean enable) {
		// The flag is stored so later selection events keep Up and Down off; listServer itself
		// stays enabled and only its border title is greyed.
		isAllEnable = enable;
		btnUp.setEnabled(enable);
		btnDown.setEnabled(enable);
		tbServerList.setTitleColor(enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR);
		listServerNic.setEnabled(enable);
		tbNicList.setTitleColor(enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR);
		tableNicGroupInfo.setEnabled(enable);
		// Recomputes Up/Down from the current NIC selection and the new flag.
		listServerNic_valueChanged(null);
	}

	/**
	 * 检测输入的NicGroup名称是否已经在服务器上存在
	 */
	private boolean isNameExists(String name, boolean showTipBox) {
		// Only servers that have a table row are checked; the first server on which ResOperate
		// reports the name stops the loop.
		ResObject server = null;

		Vector<ResObject> serverList = getSelectedServerList();
		for (int i = 0; i < serverList.size(); i++) {
			server = serverList.get(i);
			ResHost resHost = (ResHost) server.host;
			if (ResOperate.isExistNicGroup(resHost, name)) {
				if (showTipBox) {
					// The message template gets the server name as parameter 0 and the group name
					// as parameter 1.
					String[] msgParameters = new String[2];
					msgParameters[0] = server.tag_s;
					msgParameters[1] = name;
					ResComponentFactory.showErrorDialog(ResString
							.convertFormatString(ResLanguage.msgbox_nic_group_exist.toString(), msgParameters));
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化服务器及网卡列表，返回是否成功构造全部服务器的网卡数据
	 */
	public boolean initialize(Vector<ResObject> serverList, Vector<ResObject> canntModifyServerList, boolean buildAllServer,
			Vector<StructNicGroup> vecNicGroup) {

		// if show all server is checked.
		if (mExtOperate.isRoseCluster() && buildAllServer) {
			// In RoseCluster mode with buildAllServer, cluster servers missing from serverList by
			// name are appended to the caller's own vector. Example: passed [A] with cluster [A,
			// B] gives [A, B], and B is only looked up in vecNicGroup if that vector has an entry
			// at index 1.
			boolean found = false;
			Vector<ResObject> allServerList = ResOperate.getClusterAllServer(mExtOperate);
			for (int i = 0; i < allServerList.size(); i++) {
				found = false;
				ResObject item = allServerList.get(i);
				for (int j = 0; j < serverList.size(); j++) {
					if (ResString.isEqual(item.tag_s, serverList.get(j).tag_s)) {
						found = true;
						break;
					}
				}
				if (!found) {
					serverList.add(item);
				}
			}
		}
		this.mCanntModifyServerList = canntModifyServerList;
		// When some servers cannot be modified, the MAC and timeout options are locked for the
		// whole group.
		if (this.mCanntModifyServerList != null && this.mCanntModifyServerList.size() > 0) {
			cbAutoReplaceMac.setEnabled(false);
			tfMac.setEnabled(false);
			cbNicTimeOut.setEnabled(false);
			spNicTimeOut.setEnabled(false);
			cbUnit.setEnabled(false);
			cbErrorOnlyLog.setEnabled(false);
		}

		// setServerList drops logged-off servers, so this.serverList may be shorter than the
		// parameter; initServer finds each server by host and skips one it cannot find.
		setServerList(serverList);

		ResObject server = null;
		Vector<ResObject> vecNicList = null;

		// Cleared by getNicList if any group's NICs cannot be resolved, so the return value covers
		// every server handled by the loop below.
		isBuildServerNicOk = true;

		int nicGoupIndex = -1;
		// vecNicGroup is indexed in step with serverList, and a null entry means that server is
		// not in the group. The last non-null group supplies the MAC and timeout settings.
		for (int i = 0; i < serverList.size() && i < vecNicGroup.size(); i++) {
			if (vecNicGroup.get(i) != null) {
				nicGoupIndex = i;
				server = serverList.get(i);
				// getNicList returns the group's NICs as new objects marked checked; initServer
				// copies that mark onto the matching entries in nicList and reorders them.
				vecNicList = getNicList(server, vecNicGroup.get(i));
				initServer(server, vecNicList);
			}
		}
		if (nicGoupIndex != -1) {
			StructNicGroup nicGroup = vecNicGroup.get(nicGoupIndex);
			// The MAC is restored only when the stored group reports a valid one; otherwise tfMac
			// keeps its random address and the checkbox keeps its current state.
			if (nicGroup.isValidMacAddr()) {
				cbAutoReplaceMac.setSelected(true);
				setMacAddress(nicGroup.getMacAddr());
			}
			// Checking the box fires its item listener, which enables the timeout controls only if
			// cbNicTimeOut is still enabled.
			if (nicGroup.getPkgCountTimeout() > 0){
				cbNicTimeOut.setSelected(true);
			}
			int timeOutVal = nicGroup.getPkgCountTimeout();
			if (timeOutVal > 0) {
				// 0x40 marks the hour unit, the low 6 bits hold the value
				if ((timeOutVal & 0x40) > 0) {
					cbUnit.setSelectedIndex(1);
					// Example: a stored value of 0x45 (69) selects hours and shows 5; a stored 5
					// selects minutes and shows 5.
					spNicTimeOut.setValue(timeOutVal & 0x3f);
				} else {
					cbUnit.setSelectedIndex(0);
					spNicTimeOut.setValue(timeOutVal & 0x3f);
				}
			}
			// The error-only flag is read from the same group as the timeout; any value above 0
			// counts as set.
			if (nicGroup.getPkgErrorOnlyLog() > 0){
				cbErrorOnlyLog.setSelected(true);
			}
			else{
				cbErrorOnlyLog.setSelected(false);
			}

		}
		// Selecting row 0 fires listHost_valueChanged, which loads that server's reordered NICs
		// into listServerNic and selects its table row.
		if (listModelServer.size() > 0) {
			listServer.setSelectedIndex(0);
			listServerNic.repaint();
		}
		return isBuildServerNicOk;
	}

	/**
	 * Returns the group's NICs in the group's own ID order, using each NIC's first IP. If the
	 * host, the ID list or the host's NIC list is missing, it returns a "???" placeholder (when
	 * IDs exist) and sets isBuildServerNicOk to false.
	 */
	private Vector<ResObject> getNicList(ResObject server, StructNicGroup nicGroup) {
		// A null group gives an empty vector and leaves isBuildServerNicOk unchanged.
		Vector<ResObject> vecNicList = new Vector<ResObject>();
		if (nicGroup == null) {
			return vecNicList;
		}

		int j;
		ResHost resHost = (ResHost) server.host;
		if (nicGroup == null || resHost == null) {
		} else {
			byte[] nicIdList = nicGroup.getNicIdList();

			if (nicIdList == null) {
			} else {
				ResObject nic = null;
				// NIC details come from ResSys's NIC list for the host; a null list falls through
				// to the failure path below.
				StructNicList list = ResSys.getNicList(resHost);
				if (list != null) {
					// Output follows nicIdList order, not the host's NIC order. Example: IDs [2,
					// 0] on a host listing NICs 0, 1 and 2 give [NIC 2, NIC 0].
					for (int i = 0; i < nicIdList.length; i++) {
						nic = null;
						Vector<StructNicInfo> nicList = list.getNicInfoList();
						int size = nicList.size();
						for (j = 0; j < size; j++) {
							StructNicInfo nicInfo = nicList.get(j);
							if (nicInfo.getNicId() == nicIdList[i]) {
								// The true argument marks the NIC as checked, which initServer
								// copies onto the matching list entry.
								nic = new ResObject(nicInfo.getNicId(), nicInfo.getNicName(), true);
								// Unlike setNICsList, this takes the first address of any family,
								// or null when the NIC has no address.
								nic.tag_o = new ResObject(nicInfo.getIpList().isEmpty() ? null
										: nicInfo.getIpList().get(0), nicInfo.getMasterIPStr());
								break;
							}
						}
						// IDs with no matching NIC on the host are dropped without flagging a
						// failure.
						if (nic != null)
							vecNicList.add(nic);
					}
					// Success path; the code below runs only when the host, the ID list or the
					// host's NIC list is missing.
					return vecNicList;
				}
			}
		}
		if (nicGroup.getNicIdList() != null) {
			vecNicList.add(new ResObject(-1, "???", true));
		}
		// Set for any of those missing cases, whether or not a placeholder was added.
		isBuildServerNicOk = false;
		return vecNicList;
	}

	/**
	 * Puts the group's selected NICs first, in group order, and adds the table row for them. The
	 * server's remaining unselected NICs follow. The reordered vector then replaces the server's
	 * nicList entry.
	 */
	private void initServer(ResObject server, Vector<ResObject> list) {
		// Example: group NICs [eth1, eth0] on a server listing [eth0, eth1, eth2] give the row
		// "eth1;eth0;" and the new list order [eth1, eth0, eth2].
		Vector<ResObject> sortedNicList = new Vector<ResObject>();

		if (server == null || list == null) {
			return;
		}

		int index = indexOfServerList(server);
		if (index == -1) {
			return;
		}

		ResObject obj = null;
		// This vector was built by setNICsList, so its entries are the objects that
		// listModelServerNic will display.
		Vector<ResObject> vecNicList = nicList.get(index);

		for (int i = 0; i < list.size(); i++) {
			obj = list.get(i);

			// Only NICs that belong to this server are kept, and their selected state is copied
			// onto the list entry.
			if (isInNicList(vecNicList, obj, true))// keep only NICs of this server and copy their selected state
				sortedNicList.add(obj);
		}
		// Written before the unchecked NICs are appended; addTableRowData would skip those anyway,
		// since it keeps only entries with tag_b set.
		addTableRowData(server, sortedNicList);

		for (int i = 0; i < vecNicList.size(); i++) {
			obj = vecNicList.get(i);
			// Checked entries were already placed from list above, so only unchecked ones are
			// appended here.
			if (!obj.tag_b) {
				sortedNicList.add(obj);
			}
		}
		// The next installNic for this index shows the new order.
		nicList.set(index, sortedNicList);
	}

	/**
	 * 设置NicGroup的名称
	 */
	public void setNicGroupName(String nicGroupName) {
		mNicGroupName = nicGroupName;
	}

	/**
	 * 返回NicGroup的名称
	 */
	public String getNicGroupName() {
		return mNicGroupName;
	}

	/**
	 * Expects a NIC to be selected in listServerNic. When changeNicSelected is set, it flips that
	 * NIC's checked state before updating the table.
	 */
	private void refreshTable(boolean changeNicSelected) {
		// 修改nic列表中的选择状态，同时根据状态刷新表格
		ResObject selectedNicNode = (ResObject) listServerNic.getSelectedValue();
		if (selectedNicNode == null) {
			return;
		}
		if (changeNicSelected) {
			// This toggle is where a click on the checkbox or the space key checks or unchecks a
			// NIC in the shared list.
			selectedNicNode.tag_b = !selectedNicNode.tag_b;

			int index = listServerNic.getSelectedIndex();
			// A checked row stays selected while an unchecked one loses its selection, which also
			// disables Up and Down through listServerNic_valueChanged.
			if (selectedNicNode.tag_b) {
				listServerNic.setSelectedIndex(index);
			} else {
				listServerNic.clearSelection();
			}
			listServerNic.repaint();
		}
		boolean isSelected = selectedNicNode.tag_b;
		// The row is keyed by the server selected in listServer, whose NICs are the ones in
		// listModelServerNic.
		ResObject selectedHostNode = (ResObject) listServer.getSelectedValue();

		Vector<ResObject> vecNicList = new Vector<ResObject>();

		// 获取nicList中所有被选中的项
		ResObject obj = null;
		// Collects checked NICs in display order, so the row text follows the list order.
		for (int i = 0; i < listModelServerNic.getSize(); i++) {
			obj = (ResObject) listModelServerNic.elementAt(i);
			if (obj != null && obj.tag_b) {
				vecNicList.add(obj);
			}
		}

		// Checking rebuilds the whole row from every checked NIC; unchecking removes just that one
		// name.
		if (isSelected) {
			addTableRowData(selectedHostNode, vecNicList);
		} else {
			removeTableRowData(selectedHostNode, selectedNicNode);
		}
	}

	/**
	 * Same as refreshTable(boolean), but for a per-server panel, whose server is passed in instead
	 * of read from listServer.
	 */
	private void refreshTable(ResObject server, JList ls, DefaultListModel model, boolean changeNicSelected) {
		// 修改nic列表中的选择状态，同时根据状态刷新表格
		ResObject selectedNicNode = (ResObject) ls.getSelectedValue();
		if (changeNicSelected) {
			selectedNicNode.tag_b = !selectedNicNode.tag_b;

			int index = ls.getSelectedIndex();
			if (selectedNicNode.tag_b) {
				ls.setSelectedIndex(index);
			} else {
				ls.clearSelection();
			}
			ls.repaint();
		}
		boolean isSelected = selectedNicNode.tag_b;
		// The row is keyed by the panel's own server rather than listServer's selection.
		ResObject selectedHostNode = server;

		Vector<ResObject> vecNicList = new Vector<ResObject>();

		// 获取nicList中所有被选中的项
		ResObject obj = null;
		for (int i = 0; i < model.getSize(); i++) {
			obj = (ResObject) model.elementAt(i);
			if (obj != null && obj.tag_b) {
				vecNicList.add(obj);
			}
		}

		if (isSelected) {
			addTableRowData(selectedHostNode, vecNicList);
		} else {
			removeTableRowData(selectedHostNode, selectedNicNode);
		}
	}

	/**
	 * Builds "name;" for every checked NIC in list order. It overwrites the server's existing row,
	 * or appends a new row if there is none. An empty or null list changes nothing.
	 */
	private void addTableRowData(ResObject server, Vector<ResObject> vecNicList) {
		// Example: NICs eth0 (checked), eth1 (unchecked) and eth2 (checked) give "eth0;eth2;".
		if (server == null || vecNicList == null || vecNicList.size() == 0) {
			return;
		}

		int row = -1;
		// isInTable and rowInTable both match on the host object, name and tag_b of the server
		// entry, so the server object that created a row finds it again.
		boolean isInTable = isInTable(server, 0);
		String nicInfo = "";
		ResObject obj = null;

		for (int i = 0; i < vecNicList.size(); i++) {
			obj = vecNicList.elementAt(i);
			if (obj != null && obj.tag_b) {
				// getNicInList and removeTableRowData later compare these pieces with tag_s.
				nicInfo = nicInfo + obj.toString() + ";";
			}
		}

		if (isInTable) {
			row = rowInTable(server, 0);
			tableModel.setValueAt(nicInfo, row, 1);
		} else {
			Vector<Object> data = new Vector<Object>();
			data.add(server);
			data.add(nicInfo);
			// New rows are appended, so table order follows the order in which servers first get a
			// checked NIC.
			tableModel.insertRow(tableNicGroupInfo.getRowCount(), data);
		}
	}

	/**
	 * Does nothing when the server has no row or either argument is null.
	 */
	private void removeTableRowData(ResObject server, ResObject nicNode) {
		if (server == null || nicNode == null) {
			return;
		}

		int row = -1;
		boolean isInTable = isInTable(server, 0);

		if (isInTable) {
			row = rowInTable(server, 0);
			// Column 1 holds the joined names written by addTableRowData.
			String nicInfo = tableModel.getValueAt(row, 1).toString();
			// Tokenizing with the delimiters kept turns "eth0;eth1;" into [eth0, ;, eth1, ;], so
			// each name is followed by its own ";" token.
			Vector<String> nicList = strToken(nicInfo, ";", true);

			// remove the NIC name together with its following delimiter
			for (int i = 0; i < nicList.size(); i++) {
				if (nicNode.tag_s.equals(nicList.get(i))) {
					nicList.remove(i);
					nicList.remove(i);
				}
			}

			// When no names are left, the whole row for this server is dropped. Example: removing
			// eth0 from "eth0;eth1;" leaves "eth1;".
			if (nicList.isEmpty()) {
				tableModel.removeRow(row);
			} else {
				nicInfo = "";
				// The remaining tokens still include their ";" pieces, so plain concatenation
				// rebuilds the row string.
				for (int i = 0; i < nicList.size(); i++) {
					nicInfo = nicInfo + nicList.get(i);
				}
				tableModel.setValueAt(nicInfo, row, 1);
			}
		}
	}

	/**
	 * A row matches on the same host object, an equal display name and an equal tag_b.
	 */
	private boolean isInTable(ResObject obj, int column) {
		ResObject objectHostNode = null;
		int rowCnt = tableNicGroupInfo.getRowCount();

		for (int i = 0; i < rowCnt; i++) {
			objectHostNode = (ResObject) tableModel.getValueAt(i, column);
			if (objectHostNode.host == obj.host && objectHostNode.tag_s.equals(obj.tag_s)
					&& objectHostNode.tag_b == obj.tag_b) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the last matching row, or -1 if no row matches.
	 */
	private int rowInTable(ResObject obj, int column) {
		int index = -1;
		ResObject objectHostNode = null;
		int rowCnt = tableNicGroupInfo.getRowCount();

		for (int i = 0; i < rowCnt; i++) {
			objectHostNode = (ResObject) tableModel.getValueAt(i, column);
			if (objectHostNode.host == obj.host && objectHostNode.tag_s.equals(obj.tag_s)
					&& objectHostNode.tag_b == obj.tag_b) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Matches by host reference only, while getSrvIndexInList also requires an equal name.
	 */
	private int indexOfServerList(ResObject server) {
		if (serverList.isEmpty()) {
			return -1;
		}

		ResObject obj = null;
		for (int i = 0; i < serverList.size(); i++) {
			obj = serverList.get(i);
			if (server.host == obj.host) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Example: "eth0;eth1;" with returnDelims false gives [eth0, eth1]; an empty source gives an
	 * empty vector.
	 */
	private Vector<String> strToken(String source, String delim, boolean returnDelims) {
		Vector<String> results = new Vector<String>();

		StringTokenizer st = new StringTokenizer(source, delim, returnDelims);
		String s = null;

		while (st.hasMoreTokens()) {
			s = st.nextToken();
			results.add(s);
		}
		return results;
	}

	/**
	 * Matches on NIC ID and name. When isModify is set, the caller's tag_b is copied onto the
	 * list's entry.
	 */
	private boolean isInNicList(Vector<ResObject> list, ResObject nic, boolean isModify) {
		ResObject obj = null;

		if (list == null || nic == null) {
			return false;
		}

		for (int i = 0; i < list.size(); i++) {
			obj = list.get(i);
			// ID and name must both match before the entry counts as the same NIC.
			if (obj.tag_i == nic.tag_i && obj.tag_s.equals(nic.tag_s)) {
				if (isModify) {
					obj.tag_b = nic.tag_b;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Derives the OS type from the servers and generates a fresh random MAC to match it.
	 */
	public void initServerList(Vector<ResObject> serverList) {
		// osType is derived from the new servers before the MAC is generated, so the random
		// address uses the matching format.
		osType = ResOperate.getOSType(serverList);
		tfMac.setText(ResTools.getRandomMacAddress(osType));
		setServerList(serverList);
		// Selecting the first server fires listHost_valueChanged and loads its NICs.
		if (listModelServer.getSize() > 0) {
			listServer.setSelectedIndex(0);
		}
	}

	/**
	 * Adds only servers that are logged on and not already listed. Then it rebuilds the NIC lists.
	 */
	private void setServerList(Vector<ResObject> srvList) {
		// Servers already listed with the same name string instance and host are skipped, so a
		// repeated call adds only new servers.
		ResObject server = null;

		for (int i = 0; i < srvList.size(); i++) {
			server = srvList.get(i);
			if (ResSys.isServerLogon((ResHost) server.host)) {
				if (!isInServerList(server)) {
					serverList.add(server);
					listModelServer.addElement(server);
				}
			}
		}
		// More than two servers use the shared server list with one NIC list. Two or fewer use the
		// per-server panels.
		if (serverList.size() > 2) {
			pnlServerNicSet.setVisible(true);
			pnlSrvNicSet.setVisible(false);
		} else {
			pnlSrvNicSet.setVisible(true);
			pnlServerNicSet.setVisible(false);
		}

		// Builds the nicList entries and, for two or fewer servers, the per-server panels.
		setNICsList();

		listServer.requestFocus(true);
	}

	private void installSrvNicComp(ResObject server) {
	}

	/**
	 * Names are compared with == here, so a match needs the same String object as well as the same
	 * host object.
	 */
	private boolean isInServerList(ResObject server) {
		if (serverList.isEmpty()) {
			return false;
		}

		ResObject obj = null;
		for (int i = 0; i < serverList.size(); i++) {
			obj = serverList.get(i);
			if (server.tag_s == obj.tag_s && server.host == obj.host) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one NIC vector per server, so nicList indices stay parallel to serverList. A server
	 * that is no longer logged on is removed from both serverList and listModelServer without
	 * advancing i, which keeps all three aligned.
	 */
	private void setNICsList() {
		ResObject nic;
		StructNicList mNicList;
		Vector<StructNicInfo> nicInfoList = null;
		ResObject out;
		String ipStr = "";
		Vector<ResObject> oneSrvNicList = null;
		int j;
		int i = 0;

		while (i < serverList.size()) {
			oneSrvNicList = new Vector<ResObject>();
			ResHost resHost = (ResHost) serverList.get(i).host;
			if (ResSys.isServerLogon(resHost)) {
				mNicList = null;
				mNicList = ResSys.getNicList(resHost);
				// If the cached NIC list is missing or empty, it is fetched with KERNEL_CMD_GET_NIC_LIST. On
				// failure, a "???" placeholder entry marks the server.
				if (mNicList == null || mNicList.getNicInfoList().size() == 0) {
					// A zero tag_i in the command result is treated as success, with tag_o holding
					// the StructNicList.
					out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_NIC_LIST, null));
					if (out.tag_i == 0) {
						mNicList = (StructNicList) out.tag_o;
					}
					if (out.tag_i != 0) {
						// On failure a placeholder entry stands in for the server's NICs.
						oneSrvNicList.add(new ResObject("???", (String) null, false));
					}
				}
				if (mNicList != null) {
					// getNicCount bounds the loop while entries are read from getNicInfoList, so
					// the two are expected to agree.
					int nicCnt = mNicList.getNicCount();
					nicInfoList = mNicList.getNicInfoList();
					for (j = 0; j < nicCnt; j++){
						ipStr = "";
						int maskInt = 0;
						StructIpAddr ip = null;
						boolean isExistIpv4 = false;
						StructNicInfo nicInfo = nicInfoList.get(j);
						// use the first IPv4 address of the NIC
						for (int k = 0; k < nicInfo.getIpList().size(); k++) {
							if (nicInfo.getIpList().get(k).getFamily() == 1) {
								ipStr = nicInfo.getIpList().get(k).getIpAddrStr();
								if (!nicInfo.getIpList().isEmpty()) {
									ip = nicInfo.getIpList().get(k);
									isExistIpv4 = true;
								}
								break;
							}
						}
						// Each NIC is shown with its first IPv4 address (family 1). If it has
						// none, the master IP string and the first address are used instead.
						nic = new ResObject(nicInfoList.get(j).getNicId(), nicInfoList.get(j).getNicName(), false);
						if (!isExistIpv4) {
							ipStr = nicInfoList.get(j).getMasterIPStr();
							if (!nicInfoList.get(j).getIpList().isEmpty()) {
								ip = nicInfoList.get(j).getIpList().get(0);
							}
						}
						// tag_o pairs the chosen StructIpAddr with its display string; ip stays
						// null when the NIC has no address at all.
						nic.tag_o = new ResObject(ip, ipStr);

						oneSrvNicList.add(nic);
					}
				}
				i++;
				// Added after a kept server only, so nicList.get(i) lines up with
				// serverList.get(i).
				nicList.add(oneSrvNicList);
			} else {
				// Removing at the same index from both keeps listModelServer parallel to
				// serverList.
				serverList.remove(i);
				listModelServer.remove(i);
			}
		}
		// With at most two servers, each server gets its own side-by-side panel, whose model is
		// filled from the same nicList index.
		if (serverList.size() <= 2) {
			vecPnlSrvNic.removeAllElements();
			for (i = 0; i < serverList.size(); i++) {
				PnlSrvNic pnlSrvNic = new PnlSrvNic(serverList.get(i));
				// gridx i puts the panels side by side, each with equal weight.
				pnlSrvNicSet.add(pnlSrvNic.getPnl(), new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0));
				// The panel's model gets the same NIC objects as nicList.get(i), so checks made
				// there change those entries.
				installNic(i, pnlSrvNic.getNicModel());
				vecPnlSrvNic.add(pnlSrvNic);
			}
		}
	}

	/**
	 * Returns the servers in table row order.
	 */
	public Vector<ResObject> getSelectedServerList() {
		ResObject selected_server = null;
		Vector<ResObject> selectedServerList = new Vector<ResObject>();

		int rowCount = tableNicGroupInfo.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			selected_server = (ResObject) tableModel.getValueAt(i, 0);
			selectedServerList.add(selected_server);
		}
		return selectedServerList;
	}

	/**
	 * Maps each row's "a;b;" string back to that server's NIC objects. Names not found are
	 * dropped, and rows whose server is not in serverList are skipped.
	 */
	public Vector<Vector<ResObject>> getSelectedNicIDList() {
		// Example: a row (A, "eth1;eth0;") yields [eth1, eth0] taken from A's nicList; the outer
		// vector follows table row order, not serverList order.
		int index = -1;

		String nicInfoStr = null;
		ResObject selectedNic = null;

		Vector<String> nicInfoStrList = null;

		Vector<ResObject> oneSrvNicList = null;// 存放在nicList中，nicList中一个元素对应一台服务器
		Vector<ResObject> oneSrvSelectedNicList = null;

		Vector<Vector<ResObject>> selectedNicList = new Vector<Vector<ResObject>>();

		int rowCount = tableNicGroupInfo.getRowCount();

		for (int i = 0; i < rowCount; i++) {
			// getSrvIndexInList needs an equal name and the same host object as a serverList
			// entry.
			index = getSrvIndexInList((ResObject) tableModel.getValueAt(i, 0));
			if (index != -1) {
				oneSrvSelectedNicList = new Vector<ResObject>();
				oneSrvNicList = nicList.get(index);

				nicInfoStr = (String) tableModel.getValueAt(i, 1);

				nicInfoStrList = strToken(nicInfoStr, ";", false);

				for (int j = 0; j < nicInfoStrList.size(); j++) {
					selectedNic = getNicInList(oneSrvNicList, nicInfoStrList.get(j));
					if (null != selectedNic) {
						oneSrvSelectedNicList.add(selectedNic);
					}
				}

				selectedNicList.add(oneSrvSelectedNicList);
			}
		}
		return selectedNicList;
	}

	private int getSrvIndexInList(ResObject server) {
		ResObject obj = null;
		for (int i = 0; i < serverList.size(); i++) {
			obj = serverList.get(i);
			if (server.tag_s.equals(obj.tag_s) && server.host == obj.host) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first entry whose name equals displayName, or null; with duplicate names the
	 * first one wins.
	 */
	private ResObject getNicInList(Vector<ResObject> list, String displayName) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).tag_s.equals(displayName)) {
				return list.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the bytes parsed from tfMac when MAC replacement is checked and the text parses for
	 * the current osType.
	 */
	public byte[] getMacAddress() {
		if (cbAutoReplaceMac.isSelected()) {
			byte[] mac = ResTools.getByteArrayMacAddressByString(tfMac.getText(), osType);
			if (mac != null) {
				return mac;
			}
		}
		// Six 0xff bytes are returned when MAC replacement is off or the text cannot be parsed.
		return new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
	}

	/**
	 * Ignores anything that is not exactly 6 bytes. For an OS type that matches none of the
	 * branches, the text field is cleared to an empty string.
	 */
	public void setMacAddress(byte[] macAddr) {
		if (macAddr == null || macAddr.length != 6) {
			return;
		}
		String text = "";
		String separator = "";
		// Masking with 0xff turns a signed byte into 0 to 255 before hex conversion. Example:
		// bytes 00 1a 2b 3c 4d 5e give "00-1a-2b-3c-4d-5e" here, "00:1a:2b:3c:4d:5e" in the Unix
		// branch and "0:1a:2b:3c:4d:5e" in the Solaris branch, which does not pad.
		if (ResOperate.isWindowsCluster(osType)) {
			separator = "-";
			text += bulidString(Integer.toHexString(macAddr[0] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[1] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[2] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[3] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[4] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[5] & 0xff));
		} else if (ResOperate.isUnixCluster(osType)) {
			separator = ":";
			text += bulidString(Integer.toHexString(macAddr[0] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[1] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[2] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[3] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[4] & 0xff)) + separator;
			text += bulidString(Integer.toHexString(macAddr[5] & 0xff));
		} else if (ResOperate.isSolarisCluster(osType)) {
			separator = ":";
			text += Integer.toHexString(macAddr[0] & 0xff) + separator;
			text += Integer.toHexString(macAddr[1] & 0xff) + separator;
			text += Integer.toHexString(macAddr[2] & 0xff) + separator;
			text += Integer.toHexString(macAddr[3] & 0xff) + separator;
			text += Integer.toHexString(macAddr[4] & 0xff) + separator;
			text += Integer.toHexString(macAddr[5] & 0xff);
		}
		tfMac.setText(text);
	}

	/**
	 * Pads a one-digit hex string to two digits. Example: "a" becomes "0a".
	 */
	private String bulidString(String str) {
		String string = str;
		if (string.trim().length() == 1) {
			string = "0" + string;
		}
		return string;
	}

	/**
	 * The space key toggles the check state of the selected NIC in the shared list.
	 */
	class SymKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			Object obj = e.getSource();
			if (obj == listServerNic)
				listServerNic_keyPressed(e);
		}
	}

	private void listServerNic_keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_SPACE) {
			refreshTable(true);
		}
	}

	/**
	 * Only focusGained acts; focusLost is left empty.
	 */
	class SymFocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {
			Object obj = e.getSource();
			if (obj == listServer)
				listServer_focusGained(e);
			else if (obj == listServerNic)
				listServerNic_focusGained(e);
			else if (obj == tableNicGroupInfo)
				tableNicGroupInfo_focusGained(e);
		}

		public void focusLost(FocusEvent e) {
		}
	}

	private void listServer_focusGained(FocusEvent e) {
		if (listModelServer.getSize() == 0) {
			return;
		}

		int index = listServer.getSelectedIndex();
		// When nothing is selected, the selection stays empty.
		if (index < 0) {
			listServer.setSelectedIndex(-1);
		} else {
			listServer.setSelectedIndex(index);
		}
	}

	private void listServerNic_focusGained(FocusEvent e) {
		if (listModelServerNic.getSize() == 0) {
			return;
		}

		int index = listServerNic.getSelectedIndex();
		if (index < 0) {
			listServerNic.setSelectedIndex(-1);
		} else {
			listServerNic.setSelectedIndex(index);
		}
	}

	/**
	 * Selects the first row when the table gains focus with nothing selected.
	 */
	private void tableNicGroupInfo_focusGained(FocusEvent e) {
		if (tableNicGroupInfo.getRowCount() == 0) {
			return;
		}
		int index = tableNicGroupInfo.getSelectedRow();
		if (index < 0) {
			tableNicGroupInfo.setRowSelectionInterval(0, 0);
		} else {
			tableNicGroupInfo.setRowSelectionInterval(index, index);
		}
	}

	/**
	 * Routes listServer changes to listHost_valueChanged and listServerNic changes to
	 * listServerNic_valueChanged.
	 */
	class SymSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			Object obj = e.getSource();

			if (obj == listServer)
				listHost_valueChanged(e);
			else if (obj == listServerNic)
				listServerNic_valueChanged(e);
		}
	}

	/**
	 * Up is enabled only off the first row and Down only off the last row. Both stay off while the
	 * panel is disabled or nothing is selected.
	 */
	private void listServerNic_valueChanged(ListSelectionEvent e) {
		int index = listServerNic.getSelectedIndex();

		// Example: with three NICs, index 0 enables only Down, index 1 both, and index 2 only Up.
		if (true == isAllEnable && -1 != index) {
			btnUp.setEnabled(index > 0);
			btnDown.setEnabled(index < listModelServerNic.getSize() - 1);
		} else {
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
		}
	}

	/**
	 * The model is emptied first, so an index with no nicList entry leaves an empty list rather
	 * than the previous server's NICs.
	 */
	private void installNic(int index, DefaultListModel model) {
		model.removeAllElements();
		if (nicList == null) {
			return;
		}
		if (nicList.isEmpty()) {
			return;
		}
		if (nicList.size() > index) {
			Vector<ResObject> tempList = nicList.get(index);
			for (int i = 0; i < tempList.size(); i++) {
				model.addElement(tempList.get(i));
			}
		}
	}

	/**
	 * Loads the chosen server's NICs and selects its table row if one exists. NIC editing stays
	 * off for servers that cannot be modified, and is turned back on only while the whole panel is
	 * enabled.
	 */
	private void listHost_valueChanged(ListSelectionEvent e) {
		int index = listServer.getSelectedIndex();
		if (index != -1) {
			// The list index doubles as the nicList index because both follow serverList.
			installNic(index, listModelServerNic);
			ResObject server = (ResObject) listServer.getSelectedValue();
			// row is -1 when the server has no checked NICs, which clears the table selection.
			int row = rowInTable(server, 0);

			if (row >= 0) {
				tableNicGroupInfo.setRowSelectionInterval(row, row);
			} else {
				tableNicGroupInfo.clearSelection();
			}

			// Servers that cannot be modified keep their NIC list disabled.
			if (mCanntModifyServerList != null && mCanntModifyServerList.contains(server)) {
				listServerNic.setEnabled(false);
			} else {
				// While the whole panel is disabled the list keeps its previous enabled state.
				if (isAllEnable) {
					listServerNic.setEnabled(true);
				}
			}

			// Recomputes Up/Down for the new list content.
			listServerNic_valueChanged(null);
		}
	}

	/**
	 * Holds the list, model and server of a per-server panel, set through setParam; events from a
	 * source other than listServerNic use them.
	 */
	class SymMouseAdapter extends MouseAdapter {
		private JList ls;
		private DefaultListModel model;
		private ResObject server;

		public void setParam(JList ls, DefaultListModel model, ResObject server) {
			this.ls = ls;
			this.model = model;
			this.server = server;
		}

		public void mousePressed(MouseEvent e) {
			Object obj = e.getSource();

			// Only left-button presses can toggle a NIC.
			if (ResTools.isLeftMouseKey(e)) {
				if (obj.equals(listServerNic)) {
					listHostNic_mousePressed(e);
				} else {
					listHostNic_mousePressed(ls, model, server, e);
				}
			}
		}
	}

	private void listHostNic_mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		int index = listServerNic.getSelectedIndex();

		// With no selection there is no row to test, so the press is ignored.
		if (index == -1) {
			return;
		}

		int chkbxWidth = renderServerNic.getCheckBoxWidth();
		int chkbxHeight = renderServerNic.getCheckBoxHeight();
		Insets inset = renderServerNic.getCheckBoxInsets();
		// Moves the click into the selected row's own coordinates. Example: row height 20, index
		// 2, y 47 gives y 7, which is then tested against the checkbox bounds.
		p.y -= index * chkbxHeight;

		if ((p.x >= inset.left) && (p.x <= (chkbxWidth - inset.right)) && (p.y >= inset.top)
				&& (p.y <= (chkbxHeight - inset.bottom))) {
			refreshTable(true);
		}
	}

	/**
	 * The hit test reads listServerNic's selected index and renderServerNic's checkbox metrics,
	 * then toggles through refreshTable on the passed list and server.
	 */
	public void listHostNic_mousePressed(JList ls, DefaultListModel model, ResObject server, MouseEvent e) {
		Point p = e.getPoint();
		int index = listServerNic.getSelectedIndex();

		if (index == -1) {
			return;
		}

		int chkbxWidth = renderServerNic.getCheckBoxWidth();
		int chkbxHeight = renderServerNic.getCheckBoxHeight();
		Insets inset = renderServerNic.getCheckBoxInsets();
		p.y -= index * chkbxHeight;

		if ((p.x >= inset.left) && (p.x <= (chkbxWidth - inset.right)) && (p.y >= inset.top)
				&& (p.y <= (chkbxHeight - inset.bottom))) {
			refreshTable(server, ls, model, true);
		}
	}

	/**
	 * Routes the shared list's Up and Down buttons; the per-server panels wire their own buttons
	 * to the overloads that take a server.
	 */
	public class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnUp) {
				btnUpActionPerformed(e);
			} else if (obj == btnDown) {
				btnDownActionPerformed(e);
			}
		}
	}

	/**
	 * Moves the selected NIC of a per-server panel up one place in its model, in ResSys's cached
	 * StructNicInfo list and in nicList, locating the server by name and host.
	 */
	private void btnUpActionPerformed(ResObject server, JList ls, DefaultListModel model) {
		ResObject selectedNicNode = (ResObject) ls.getSelectedValue();
		if (selectedNicNode == null) {
			return;
		}

		int index = ls.getSelectedIndex();
		if (index <= 0) {
			return;
		}
		// Removing and then inserting at index - 1 swaps the entry with its upper neighbour; the
		// selection follows it.
		model.remove(index);
		model.add(index - 1, selectedNicNode);

		ls.setSelectedIndex(index - 1);

		int srvIndex = getSrvIndexInList(server);
		if (srvIndex >= 0) {
			if (nicList == null) {
				return;
			}
			if (nicList.isEmpty()) {
				return;
			}
			if (nicList.size() > srvIndex) {
				StructNicList mNicList = ResSys.getNicList((ResHost) server.host);
				// The cached StructNicInfo list, the list model and nicList are reordered in step
				// so that their indices keep matching.
				StructNicInfo nicInfo = mNicList.getNicInfoList().elementAt(index);
				Vector<StructNicInfo> vecNicInfo = mNicList.getNicInfoList();
				vecNicInfo.remove(index);
				vecNicInfo.add(index - 1, nicInfo);

				Vector<ResObject> tempList = nicList.get(srvIndex);
				ResObject obj = tempList.elementAt(index);

				tempList.remove(index);
				tempList.add(index - 1, obj);
			}
		}
		// A checked NIC is re-rendered into the table row, so the row text follows the new order.
		if (selectedNicNode.tag_b) {
			refreshTable(server, ls, model, false);
		}
	}

	/**
	 * Moves the selected NIC up one place. Nothing happens for the first entry or when nothing is
	 * selected.
	 */
	private void btnUpActionPerformed(ActionEvent e) {
		ResObject selectedNicNode = (ResObject) listServerNic.getSelectedValue();
		if (selectedNicNode == null) {
			return;
		}

		int index = listServerNic.getSelectedIndex();
		if (index <= 0) {
			return;
		}
		listModelServerNic.remove(index);
		listModelServerNic.add(index - 1, selectedNicNode);

		listServerNic.setSelectedIndex(index - 1);

		// listServer's index is also the nicList index, since both follow serverList.
		int srvIndex = listServer.getSelectedIndex();
		if (srvIndex >= 0) {
			if (nicList == null) {
				return;
			}
			if (nicList.isEmpty()) {
				return;
			}
			if (nicList.size() > srvIndex) {
				// The host comes from listModelServer at the same index, which matches serverList.
				StructNicList mNicList = ResSys.getNicList((ResHost) ((ResObject) listModelServer.get(srvIndex)).host);
				StructNicInfo nicInfo = mNicList.getNicInfoList().elementAt(index);
				Vector<StructNicInfo> vecNicInfo = mNicList.getNicInfoList();
				vecNicInfo.remove(index);
				vecNicInfo.add(index - 1, nicInfo);

				Vector<ResObject> tempList = nicList.get(srvIndex);
				ResObject obj = tempList.elementAt(index);

				tempList.remove(index);
				tempList.add(index - 1, obj);
			}
		}

		// A checked NIC is re-rendered into the table row, so the row text follows the new order.
		if (selectedNicNode.tag_b) {
			refreshTable(false);
		}
	}

	/**
	 * Mirror of the per-server Up move, shifting the selected NIC one place down.
	 */
	private void btnDownActionPerformed(ResObject server, JList ls, DefaultListModel model) {
		ResObject selectedNicNode = (ResObject) ls.getSelectedValue();
		if (selectedNicNode == null) {
			return;
		}
		int index = ls.getSelectedIndex();

		// Example: with three NICs, index 2 is last and nothing moves; index 1 moves to 2.
		if (index >= (model.getSize() - 1)) {
			return;
		}
		model.remove(index);
		model.add(index + 1, selectedNicNode);

		ls.setSelectedIndex(index + 1);

		int srvIndex = getSrvIndexInList(server);
		if (srvIndex >= 0) {
			if (nicList == null) {
				return;
			}
			if (nicList.isEmpty()) {
				return;
			}
			if (nicList.size() > srvIndex) {
				StructNicList mNicList = ResSys.getNicList((ResHost) server.host);
				// The same swap is applied to the cached StructNicInfo list, keeping its order
				// matched to the model.
				StructNicInfo nicInfo = mNicList.getNicInfoList().elementAt(index);
				Vector<StructNicInfo> vecNicInfo = mNicList.getNicInfoList();
				vecNicInfo.remove(index);
				vecNicInfo.add(index + 1, nicInfo);

				Vector<ResObject> tempList = nicList.get(srvIndex);
				ResObject obj = tempList.elementAt(index);

				tempList.remove(index);
				tempList.add(index + 1, obj);
			}
		}
		// A checked NIC's row is rebuilt so the names follow the new order.
		if (selectedNicNode.tag_b) {
			refreshTable(server, ls, model, false);
		}
	}

	/**
	 * Moves the selected NIC down one place. Nothing happens for the last entry or when nothing is
	 * selected.
	 */
	private void btnDownActionPerformed(ActionEvent e) {
		ResObject selectedNicNode = (ResObject) listServerNic.getSelectedValue();
		if (selectedNicNode == null) {
			return;
		}
		int index = listServerNic.getSelectedIndex();

		if (index >= (listModelServerNic.getSize() - 1)) {
			return;
		}
		listModelServerNic.remove(index);
		listModelServerNic.add(index + 1, selectedNicNode);

		listServerNic.setSelectedIndex(index + 1);

		// As in the Up handler, listServer's index selects the nicList entry.
		int srvIndex = listServer.getSelectedIndex();
		if (srvIndex >= 0) {
			if (nicList == null) {
				return;
			}
			if (nicList.isEmpty()) {
				return;
			}
			if (nicList.size() > srvIndex) {
				StructNicList mNicList = ResSys.getNicList((ResHost) ((ResObject) listModelServer.get(srvIndex)).host);
				StructNicInfo nicInfo = mNicList.getNicInfoList().elementAt(index);
				Vector<StructNicInfo> vecNicInfo = mNicList.getNicInfoList();
				vecNicInfo.remove(index);
				vecNicInfo.add(index + 1, nicInfo);

				Vector<ResObject> tempList = nicList.get(srvIndex);
				ResObject obj = tempList.elementAt(index);

				tempList.remove(index);
				tempList.add(index + 1, obj);
			}
		}
		if (selectedNicNode.tag_b) {
			refreshTable(false);
		}
	}

	/**
	 * Enables or disables editing of the group members and the MAC option.
	 */
	public void setMonitorEnable(boolean enable) {
		// Does not touch isAllEnable, so the next selection change in listServerNic recomputes Up
		// and Down from the stored flag.
		btnUp.setEnabled(enable);
		btnDown.setEnabled(enable);
		listServerNic.setEnabled(enable);
		tableNicGroupInfo.setEnabled(enable);
		cbAutoReplaceMac.setEnabled(enable);
	}

	/**
	 * Per-server panel used when there are at most two servers. It has its own NIC list and
	 * buttons, bound to one server.
	 */
	class PnlSrvNic {
		/**
		 * Mouse adapter configured by setParam in the constructor with this panel's list, model
		 * and server.
		 */
		SymMouseAdapter symMouseAdapter = new SymMouseAdapter();
		JList ls = new JList();
		DefaultListModel model = new DefaultListModel();
		JLabel lbSrvName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		JTextField tfSrvName = (JTextField) ResComponentFactory.getComponent(JTextField.class);
		JPanel pnl = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		ResRenderWizardNicGroupNicList render = new ResRenderWizardNicGroupNicList();
		private JScrollPane scrollPane = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
		private JPanel plNicList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		private JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		/**
		 * These buttons and isAllEnable shadow the outer panel's fields of the same names, so
		 * references inside this class act on the panel's own controls.
		 */
		private JButton btnUp = (JButton) ResComponentFactory.getComponent(JButton.class);
		private JButton btnDown = (JButton) ResComponentFactory.getComponent(JButton.class);
		private TitledBorder title = new TitledBorder("");
		private TitledBorder tbNicList = new TitledBorder("");
		private ResObject server;
		private boolean isAllEnable = true;

		/**
		 * The listeners registered here capture the constructor's server argument; the server
		 * field is set just after setParam.
		 */
		public PnlSrvNic(ResObject server) {
			putComponent();
			symMouseAdapter.setParam(ls, model, server);
			ls.addMouseListener(symMouseAdapter);
			this.server = server;
			tfSrvName.setText(server.tag_s);
			tfSrvName.setEditable(false);
			ls.setModel(model);

			// Space toggles the selected NIC of this panel, as in the shared list.
			ls.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					int keyCode = e.getKeyCode();
					if (keyCode == KeyEvent.VK_SPACE) {
						refreshTable(server, ls, model, true);
					}
				}
			});
			// Same checkbox hit test as the shared list, using this panel's own renderer and
			// selection.
			ls.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					Point p = e.getPoint();
					int index = ls.getSelectedIndex();

					if (index == -1) {
						return;
					}

					int chkbxWidth = render.getCheckBoxWidth();
					int chkbxHeight = render.getCheckBoxHeight();
					Insets inset = render.getCheckBoxInsets();
					p.y -= index * chkbxHeight;

					if ((p.x >= inset.left) && (p.x <= (chkbxWidth - inset.right)) && (p.y >= inset.top)
							&& (p.y <= (chkbxHeight - inset.bottom))) {
						refreshTable(server, ls, model, true);
					}
				}
			});

			// Up and Down go to the overloads that take this panel's server, list and model.
			btnUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnUpActionPerformed(server, ls, model);
				}
			});
			btnDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnDownActionPerformed(server, ls, model);
				}
			});
			ls.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ls_valueChanged(e);
				}
			});

			// Installs language texts for this panel's own border, label and buttons.
			installMutiLauguage();

			// A server that cannot be modified gets a read-only list, and its buttons stay
			// disabled for good.
			if (null != mCanntModifyServerList && srvContains(mCanntModifyServerList, server)) {
				ls.setEnabled(false);
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
				isAllEnable = false;
			}

			// Called with no selection, so both buttons start disabled.
			ls_valueChanged(null);
		}

		/**
		 * Compares servers by their server GUID, not by object identity.
		 */
		private boolean srvContains(Vector<ResObject> mCanntModifyServerList, ResObject server) {
			if (null == server) {
				return false;
			}
			if (null == server.host) {
				return false;
			}
			ResHost tgtResHost = (ResHost) server.host;
			for (ResObject resObject : mCanntModifyServerList) {
				ResHost resHost = (ResHost) resObject.host;
				// Each entry in mCanntModifyServerList is cast to ResHost and its GUID compared
				// with isEqual.
				if (resHost.getServerGUID().isEqual(tgtResHost.getServerGUID())) {
					return true;
				}
			}
			return false;
		}

		public DefaultListModel getNicModel() {
			return model;
		}

		private JPanel getPnl() {
			return pnl;
		}

		private void putComponent() {
			lbSrvName.setText("服务器:");
			scrollPane.setViewportView(ls);
			btnUp.setMargin(new Insets(2, 2, 2, 2));
			btnUp.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			btnUp.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			btnUp.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
			btnUp.setText("Up");
			btnUp.setMnemonic('U');
			btnUp.setFont(new Font("Dialog", Font.PLAIN, 12));
			btnDown.setMargin(new Insets(2, 2, 2, 2));
			btnDown.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDown.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDown.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
			btnDown.setText("Down");
			btnDown.setMnemonic('D');
			btnDown.setFont(new Font("Dialog", Font.PLAIN, 12));
			pnlButton.setLayout(new GridBagLayout());
			pnlButton.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
			pnlButton.add(btnDown, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
			plNicList.setBorder(tbNicList);
			plNicList.setPreferredSize(new Dimension(280, 100));
			plNicList.setLayout(new BorderLayout(0, 3));
			plNicList.add(scrollPane, BorderLayout.CENTER);
			plNicList.add(pnlButton, BorderLayout.EAST);
			pnl.setBorder(title);
			pnl.setLayout(new GridBagLayout());
			pnl.add(lbSrvName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.WEST, new Insets(5, 5, 0, 5), 0, 0));
			pnl.add(tfSrvName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			pnl.add(plNicList, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			ls.setCellRenderer(render);
		}

		private void installMutiLauguage() {
			Object[][] list = {
					{ tbNicList, "WIZARD_NIC_GROUP_CONFIG_TB_NIC_LIST" },
					{ lbSrvName, "DLG_RESOURCE_GROUP_RELATION_LB_SERVER_NAME" }, { btnDown, "BTN_DOWN" },
					{ btnUp, "BTN_UP" }, };
			ResLanguageTools.installMultiLanguage(list);
		}

		/**
		 * Same rule as listServerNic_valueChanged, applied to this panel's list and buttons.
		 */
		private void ls_valueChanged(ListSelectionEvent e) {
			int index = ls.getSelectedIndex();
			if (true == isAllEnable && -1 != index) {
				btnUp.setEnabled(index > 0);
				btnDown.setEnabled(index < model.getSize() - 1);
			} else {
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
			}
		}
	}

	/**
	 * Example: 5 with minutes gives 5, 5 with hours gives 0x45 (69), and an unchecked box gives 0;
	 * the spinner maximum of 60 stays below 0x40, so the amount never touches the unit bit.
	 */
	public int getPkgCountTimeout() {
		int ret = 0;
		if (cbNicTimeOut.isSelected()) {
			int index, value;
			value = (Integer) spNicTimeOut.getValue();
			index = cbUnit.getSelectedIndex();

			if (index == 0) {
				ret = value;
			} else if (index == 1) {
				// 0x40 marks the hour unit
				ret = 0x40 | value;
			}
		}
		return ret;
	}

	/**
	 * Pairs with getPkgCountTimeout; initialize reads the same two settings back from a
	 * StructNicGroup.
	 */
	public int getPkgErrorOnlyLog() {
		int ret = 0;

		if (cbNicTimeOut.isSelected()) {
			// Returns 128 when error-only logging is checked. It returns 0 whenever NIC monitoring
			// is off, whatever the checkbox shows.
			ret = cbErrorOnlyLog.isSelected() ? 128 : 0;
		}
		return ret;
	}

	/**
	 * Hides the detail table and the MAC and monitoring options; their values stay readable
	 * through the getters.
	 */
	public void hideForRecover() {
		pnlNicGroupInfo.setVisible(false);
		pnlAutoReplaceMacAndNicTimeOut.setVisible(false);
	}

	/**
	 * @param osType
	 *            the osType to set
	 */
	public void setOsType(int osType) {
		// Changing the OS type also replaces the MAC text with a new random address for that type.
		this.osType = osType;
		tfMac.setText(ResTools.getRandomMacAddress(osType));
	}

	/**
	 * Hides only the detail table; the MAC and monitoring options stay visible.
	 */
	public void hideNicGroupInfo() {
		pnlNicGroupInfo.setVisible(false);
	}

}
