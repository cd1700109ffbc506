/*
 * Lets the user pick, for each logged-on server, which network interfaces form a NIC group and in
 * what order, plus an optional replacement MAC address and a NIC monitoring timeout. serverList
 * keeps the servers, listModelServer mirrors it, and nicList holds each server's NIC entries,
 * where tag_b marks a checked NIC. With more than two servers, one server list drives a single
 * shared NIC list; with two or fewer, each server gets its own PnlSrvNic list. Checking,
 * unchecking or moving a NIC rewrites the summary table, one row per server with its checked NIC
 * names joined by ';'. getSelectedServerList, getSelectedNicIDList and checkDataValidity read
 * their answers back from that table. initialize or initServerList loads the data, and
 * getMacAddress, getPkgCountTimeout and getPkgErrorOnlyLog turn the option controls into raw
 * values.
 */
package rose.res.panel;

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
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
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

/**
 * All selection state lives in instance fields that the nested listener classes and PnlSrvNic read
 * and change directly, so a change to one field's meaning reaches every handler below.
 */
public class ResPanelNicGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * pnlLayTop carries the NIC selection area and pnlLayCenter carries the MAC, timeout and
	 * summary-table area; jbInit places them at the north and center of this panel.
	 */
	private JPanel pnlLayTop = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlLayCenter = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	/**
	 * pnlServerNicSet is the shared layout, a server list beside one NIC list, that setServerList
	 * shows when more than two servers are present.
	 */
	private JPanel pnlServerNicSet = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlServerList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlNicList = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	/**
	 * jobNameTipsPanel wraps pnlSrvNicSet in a titled border whose title setJobNameTips changes;
	 * it sits in the same grid cell of pnlLayTop as pnlServerNicSet, and setServerList decides
	 * which selection layout is visible.
	 */
	private JPanel jobNameTipsPanel = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private TitledBorder jobNametipsBorder = BorderFactory.createTitledBorder("");

	/**
	 * When cbAutoReplaceMac is checked, the tfMac text is parsed into the six bytes that
	 * getMacAddress returns, and checkDataValidity rejects text that does not parse.
	 */
	private JCheckBox cbAutoReplaceMac = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JTextField tfMac = (JTextField) ResComponentFactory.getComponent(JTextField.class);
	private JPanel pnlAutoReplaceMac = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private JCheckBox cbNicTimeOut = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JLabel lbNicNoramlDisBefore = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * spNicTimeOut holds the timeout amount; jbInit bounds it to 0..60, so it fits the six low
	 * bits that initialize reads back with the 0x3f mask.
	 */
	private RSpinner spNicTimeOut = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
	/**
	 * The item's position in cbUnit, not its text, selects the encoding: index 0 stores the amount
	 * as is and index 1 adds the 0x40 flag in getPkgCountTimeout.
	 */
	private JComboBox cbUnit = (JComboBox) ResComponentFactory.getComponent(JComboBox.class);
	private JLabel lbNicNoramlDisAfter = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Both unit entries get their display text from installMutiLauguage; the order in which jbInit
	 * adds them to cbUnit is what the timeout encoding depends on.
	 */
	private ResObject roseObjMinute = new ResObject("分", StructResVolumeData.VOLUME_ERR_TIME_TYPE_MINUTE);
	private ResObject roseObjHour = new ResObject("时", StructResVolumeData.VOLUME_ERR_TIME_TYPE_MINUTE);
	/**
	 * cbErrorOnlyLog adds 0x80 to getPkgErrorOnlyLog, but only while cbNicTimeOut is also checked.
	 */
	private JCheckBox cbErrorOnlyLog = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * Empty label that takes all spare weight in pnlNicMonitor, so the real controls stay packed
	 * to the left and top.
	 */
	private JLabel lbNullForlayout = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	private JPanel pnlNicTimeOut = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Created by the factory with cbNicTimeOut as its argument; jbInit fills it with the timeout
	 * controls and adds it only when ResProduct.isHanGuo() is true.
	 */
	private JPanel pnlNicMonitor = (JPanel) ResComponentFactory.getUserDefineComponent(196610, new Object[]{cbNicTimeOut});
	
	/**
	 * Holds the MAC row and, when present, pnlNicMonitor; doReplaceWizard hides the whole
	 * container.
	 */
	private JPanel pnlAutoReplaceMacAndNicTimeOut = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
	private JPanel pnlNicGroupInfo = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JLabel lblNicGroupInfoTip = (JLabel) ResComponentFactory.getComponent(	JLabel.class);
	/**
	 * Holds the Up and Down buttons beside the shared NIC list; listServerNic_valueChanged keeps
	 * their enabled state in line with the selected position.
	 */
	private JPanel pnlNicListBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JButton btnUp = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnDown = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JScrollPane scrpnServerList = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JScrollPane scrpnServerNicList = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JScrollPane scrpnNicGroupInfo = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JList listServer = (JList) ResComponentFactory.getComponent(JList.class);
	private JList listServerNic = (JList) ResComponentFactory.getComponent(JList.class);
	/**
	 * Summary table with at most one row per server that has checked NICs; the getters and
	 * validity checks read this table, not nicList.
	 */
	private JTable tableNicGroupInfo = new ResBasicTable();
	
	//for list and table
	private DefaultListModel listModelServer = new DefaultListModel();
	/**
	 * installNic refills listModelServerNic for the selected server with the same ResObject
	 * references that nicList holds, so flipping tag_b on a list entry also marks it in nicList.
	 */
	private DefaultListModel listModelServerNic = new DefaultListModel();
	
	
	/**
	 * Column 0 holds the server ResObject and column 1 holds the toString text of each checked NIC
	 * followed by ';', such as 'A;B;' for two NICs.
	 */
	private ResTableModelClass tableModel = new ResTableModelClass();
	/**
	 * renderServerNic also supplies the checkbox width, height and insets that the mouse handlers
	 * use to tell a checkbox click from a plain row click.
	 */
	private ResRenderNewWizardServerList renderServer = new ResRenderNewWizardServerList();
	private ResRenderWizardNicGroupNicList renderServerNic = new ResRenderWizardNicGroupNicList();
	/**
	 * The border titles start in English and installMutiLauguage replaces them; setAllEnable
	 * recolors them to show the enabled state.
	 */
	TitledBorder tbServerList = new TitledBorder("Server List");
	TitledBorder tbNicList = new TitledBorder("NIC List");
	
	private JPanel pnlSrvNicSet = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * One PnlSrvNic per server; setNICsList rebuilds this vector only when two or fewer servers
	 * are present.
	 */
	private Vector<PnlSrvNic> vecPnlSrvNic = new Vector<PnlSrvNic>();
	

	
	//for data
	private Vector<ResObject> serverList = new Vector<ResObject>();
	/**
	 * nicList.get(i) holds the NIC entries of serverList.get(i), with tag_b marking a checked NIC
	 * and tag_o carrying its IP text. serverList holds only logged-on servers and listModelServer
	 * mirrors it index for index, so all three must be changed together.
	 */
	private Vector<Vector<ResObject>> nicList = new Vector<Vector<ResObject>>();//对应于serverList中的各个服务器。
	/**
	 * Group name that isNameExists checks against every server in the table; setNicGroupName sets
	 * it.
	 */
	private String mNicGroupName = null;
    /**
     * tag_i of each header entry is the column's preferred width, used by installTable;
     * installTableHeaderMultiLanguage supplies the header text.
     */
    private ResObject[] nicTableHeader = new ResObject[]{new ResObject("Server",80), new ResObject("NICs",200)};
    /**
     * initialize resets this to true at its start, getNicList clears it when a stored group's NICs
     * cannot be resolved, and initialize returns it.
     */
    private boolean isBuildServerNicOk = true;
    /**
     * Last value passed to setAllEnable; the selection handlers check it so that they do not
     * enable the Up, Down or NIC list controls that setAllEnable(false) turned off.
     */
    private boolean isAllEnable = true;
    /**
     * Servers whose NIC choice is locked, matched by server GUID in srvContains; a non-empty list
     * also disables the MAC and timeout controls in initialize.
     */
    private Vector<ResObject> mCanntModifyServerList = null;
	//context
	private InterfaceExtOperate mExtOperate = null;
	/**
	 * osType picks the MAC text format in setMacAddress and is passed to the MAC parser and
	 * generator; initServerList recomputes it from the servers.
	 */
	private int osType;
	/**
	 * Only stored and returned by setStructNicGroup and getStructNicGroup; no other method here
	 * reads it.
	 */
	private StructNicGroup nicGroup = null;

	/**
	 * Per-host NIC groups kept for callers through putNicGroup and getNicGroup; lookups rely on
	 * ResHost's equals and hashCode.
	 */
	private HashMap<ResHost, StructNicGroup> hmNicGroup = new HashMap<ResHost, StructNicGroup>();
	/**
	 * Builds every component and listener at once; the server and NIC data arrive later through
	 * initialize or initServerList.
	 */
	public ResPanelNicGroup(InterfaceExtOperate extOperate, int osType) {
		super();
		this.mExtOperate = extOperate;
		this.osType = osType;
		putComponents();
	}
	
	/**
	 * installMutiLauguage must run before installTable, because it gives the table model its
	 * column identifiers; without them the column model would have no columns for installTable to
	 * size. addListener runs last so its first button-state update sees finished components.
	 */
	private void putComponents() {
		jbInit();
		installMutiLauguage();
		installList();
		installTable();
		addListener();
	}
	
	/**
	 * Lays out both selection styles and all option controls up front; setServerList later decides
	 * from the server count which selection style shows.
	 */
	private void jbInit() {
		
		//panel
		this.setLayout(new BorderLayout(0, 0));
		this.add(pnlLayTop, BorderLayout.NORTH);
		this.add(pnlLayCenter, BorderLayout.CENTER);

		//components
		tfMac.setMinimumSize(ResConst.DIM_TEXT_MIN_SIZE_WIN);
		tfMac.setPreferredSize(ResConst.DIM_TEXT_PRE_SIZE_WIN);
		tfMac.setMaximumSize(ResConst.DIM_TEXT_MAX_SIZE_WIN);
		tfMac.setEnabled(false);
		
		// Starts with a random MAC in the format for osType; initialize replaces it through
		// setMacAddress when a stored group carries a valid MAC.
		tfMac.setText(ResTools.getRandomMacAddress(this.osType));
		
		lbNicNoramlDisBefore.setEnabled(false);
		// The value 0 stands for no timeout; isFilledAndValueIsInteger rejects 0 when the timeout
		// option is checked.
		spNicTimeOut.setValue(0);
		spNicTimeOut.setMinimumNum(0);
		spNicTimeOut.setMaximumNum(60);		
		
		spNicTimeOut.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		spNicTimeOut.setMaximumSize(ResConst.DIM_SPINNER_MAX_SIZE);
		spNicTimeOut.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
		spNicTimeOut.setSize(ResConst.DIM_SPINNER_PRE_SIZE);

		spNicTimeOut.setEnabled(false);
		
		cbUnit.addItem(this.roseObjMinute);
		cbUnit.addItem(this.roseObjHour);
		cbUnit.setSelectedIndex(1);
		cbUnit.setMaximumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		cbUnit.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		cbUnit.setPreferredSize(ResConst.DIM_SPINNER_MIN_SIZE);
		cbUnit.setSize(ResConst.DIM_SPINNER_PRE_SIZE);
		cbUnit.setEnabled(false);		
		// This second selection leaves index 0 chosen, so a fresh panel encodes the timeout
		// without the 0x40 flag.
		cbUnit.setSelectedIndex(0);
		
		lbNicNoramlDisAfter.setEnabled(false);		
		cbErrorOnlyLog.setEnabled(false);
		
		pnlSrvNicSet.setPreferredSize(new Dimension(180, 170));
		
		
		//pnl
		pnlLayTop.setLayout(new GridBagLayout());
		pnlLayTop.add(pnlServerNicSet, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		

		this.jobNameTipsPanel.setBorder(this.jobNametipsBorder);
		this.jobNameTipsPanel.setLayout(new GridBagLayout());
		this.jobNameTipsPanel.add(pnlSrvNicSet, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// This panel goes into the same cell, 0,0, as pnlServerNicSet; setServerList keeps one of
		// the two selection styles visible and hides the other.
		pnlLayTop.add(this.jobNameTipsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		pnlServerNicSet.setLayout(new BorderLayout(4, 0));
		pnlServerNicSet.add(pnlServerList, BorderLayout.WEST);
		pnlServerNicSet.add(pnlNicList, BorderLayout.CENTER);
		

		pnlSrvNicSet.setLayout(new GridBagLayout());
		
		pnlLayCenter.setLayout(new BorderLayout(0, 0));
		pnlLayCenter.add(this.pnlAutoReplaceMacAndNicTimeOut, BorderLayout.NORTH);
		    
		pnlLayCenter.add(pnlNicGroupInfo, BorderLayout.CENTER);
		this.pnlServerList.setPreferredSize(new Dimension(180, 100));
		this.pnlServerList.setLayout(new BorderLayout(0, 3));
		this.pnlServerList.add(scrpnServerList, BorderLayout.CENTER);
		this.pnlServerList.setBorder(tbServerList);
		
		this.btnUp.setMargin(new Insets(2, 2, 2, 2));
		this.btnUp.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnUp.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnUp.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		this.btnUp.setText("Up");
		this.btnUp.setMnemonic('U');
		this.btnUp.setFont(new Font("Dialog", 0, 12));

		this.btnDown.setMargin(new Insets(2, 2, 2, 2));
		this.btnDown.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		this.btnDown.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		this.btnDown.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		this.btnDown.setText("Down");
		this.btnDown.setMnemonic('D');
		this.btnDown.setFont(new Font("Dialog", 0, 12));
		
		this.pnlNicListBtn.setLayout(new GridBagLayout());
		this.pnlNicListBtn.add(this.btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		this.pnlNicListBtn.add(this.btnDown, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
		
		this.pnlNicList.setPreferredSize(new Dimension(280, 100));
		this.pnlNicList.setLayout(new BorderLayout(0, 3));
		this.pnlNicList.add(scrpnServerNicList, BorderLayout.CENTER);
		this.pnlNicList.add(this.pnlNicListBtn, BorderLayout.EAST);
		this.pnlNicList.setBorder(tbNicList);
		
		
		this.pnlAutoReplaceMacAndNicTimeOut.setLayout(new GridBagLayout());
		
		this.pnlAutoReplaceMac.setLayout(new GridBagLayout());
		this.pnlAutoReplaceMac.add(cbAutoReplaceMac, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so tfMac takes the rest of the
		// row; the containers below use the same value.
		this.pnlAutoReplaceMac.add(tfMac, new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		this.pnlAutoReplaceMacAndNicTimeOut.add(this.pnlAutoReplaceMac, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
												            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		
		// Only the layout depends on this check: outside it, the spinner, unit combo and labels
		// are never added, but getPkgCountTimeout and getPkgErrorOnlyLog still read their state.
		if(ResProduct.isHanGuo()){
			this.pnlNicMonitor.setLayout(new GridBagLayout());
			this.pnlNicTimeOut.setLayout(new GridBagLayout());
			
			this.pnlNicTimeOut.add(this.spNicTimeOut, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.pnlNicTimeOut.add(this.cbUnit, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
												            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.pnlNicTimeOut.add(this.lbNicNoramlDisAfter, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
												            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
			
			this.pnlNicMonitor.add(this.lbNicNoramlDisBefore, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        							            	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
			this.pnlNicMonitor.add(this.pnlNicTimeOut, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
								            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.pnlNicMonitor.add(this.cbErrorOnlyLog, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
								            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
			this.pnlNicMonitor.add(this.lbNullForlayout, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
												            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
			
			// gridwidth and gridheight of 0 are REMAINDER, so pnlNicMonitor fills the rest of the
			// grid below the MAC row with full weight.
			this.pnlAutoReplaceMacAndNicTimeOut.add(this.pnlNicMonitor, new GridBagConstraints(0, 1, 0, 0, 1.0, 1.0
																				            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		   
		this.lblNicGroupInfoTip.setText("NIC Group Detail Information:");
		this.pnlNicGroupInfo.setLayout(new BorderLayout(0, 3));
		this.pnlNicGroupInfo.add(this.lblNicGroupInfoTip, BorderLayout.NORTH);
		this.scrpnNicGroupInfo.setPreferredSize(new Dimension(230, 100));
		this.pnlNicGroupInfo.add(scrpnNicGroupInfo, BorderLayout.CENTER);
		
	
		//scrollPane
		this.scrpnServerList.setViewportView(listServer);
		this.scrpnServerNicList.setViewportView(listServerNic);
		this.scrpnNicGroupInfo.setViewportView(tableNicGroupInfo);
		this.scrpnNicGroupInfo.getViewport().setBackground(Color.WHITE);
	}
	
	/**
	 * Both lists allow only one selected row, which the index-based move and toggle code depends
	 * on.
	 */
	private void installList(){
		this.listServer.setModel(listModelServer);
		this.listServer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listServer.setCellRenderer(this.renderServer);
        this.listServerNic.setModel(listModelServerNic);
        this.listServerNic.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listServerNic.setCellRenderer(this.renderServerNic);
	}

	/**
	 * Sets each column's preferred width from its header's tag_i, so the server column gets 80 and
	 * the NIC column 200. Header reordering is turned off.
	 */
	private void installTable(){
		this.tableNicGroupInfo.setModel(this.tableModel);
        this.tableNicGroupInfo.getTableHeader().setReorderingAllowed(false);
        TableColumnModel tableColumnModel = this.tableNicGroupInfo.getColumnModel();
        int columnCnt = this.nicTableHeader.length;
        ResObject ro_column = null;
        for (int i= 0; i< columnCnt; i++) {
            ro_column = this.nicTableHeader[i];
            tableColumnModel.getColumn(i).setPreferredWidth(ro_column.tag_i);
        }
	}
	
	/**
	 * One SymSelectionListener serves both lists and routes by event source; the direct call to
	 * listServerNic_valueChanged sets the starting state of Up and Down, both disabled while no
	 * NIC is selected.
	 */
	private void addListener(){
        SymSelectionListener listener = new SymSelectionListener();
        this.listServer.addListSelectionListener(listener);
        this.listServerNic.addListSelectionListener(listener);
        this.listServerNic_valueChanged(null);
        
        SymMouseAdapter aSymMouseAdapter = new SymMouseAdapter();
        this.listServerNic.addMouseListener(aSymMouseAdapter);
        SymFocusListener aSymFocusListener = new SymFocusListener();
        this.listServer.addFocusListener(aSymFocusListener);
        this.listServerNic.addFocusListener(aSymFocusListener);
        this.tableNicGroupInfo.addFocusListener(aSymFocusListener);
        SymKeyListener aSymKeyListener = new SymKeyListener();
        this.listServerNic.addKeyListener(aSymKeyListener);
        SymActionListener aSymActionListener = new SymActionListener();
        this.btnUp.addActionListener(aSymActionListener);
        this.btnDown.addActionListener(aSymActionListener);    
        
		cbAutoReplaceMac.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				// tfMac is editable only while the checkbox is both enabled and checked, so
				// disabling the checkbox also locks the text the next time its state changes.
				tfMac.setEnabled(cbAutoReplaceMac.isEnabled() && cbAutoReplaceMac.isSelected());
			}});
		
		cbNicTimeOut.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				// All five timeout controls follow the checkbox together, again requiring the
				// checkbox to be enabled as well as checked.
				boolean isEnable = cbNicTimeOut.isEnabled() && cbNicTimeOut.isSelected();
				lbNicNoramlDisBefore.setEnabled(isEnable);
				spNicTimeOut.setEnabled(isEnable);
				cbUnit.setEnabled(isEnable);
				lbNicNoramlDisAfter.setEnabled(isEnable);		
				cbErrorOnlyLog.setEnabled(isEnable);
				
			}});
	}
	
	private void installMutiLauguage(){
		// Maps each component to its language key; the two unit ResObjects are included so that
		// cbUnit shows localized text.
		Object[][] list = {
				{tbServerList,"WIZARD_NIC_GROUP_CONFIG_TB_SERVER_LIST"},
				{tbNicList,"WIZARD_NIC_GROUP_CONFIG_TB_NIC_LIST"},
				{cbNicTimeOut, "CB_NIC_GROUP_CONFIG_TB_TIME_OUT"},
				{lbNicNoramlDisBefore,"LB_NIC_GROUP_CONFIG_TB_TIME_OUT_BEFORE"},
				{lbNicNoramlDisAfter,"LB_NIC_GROUP_CONFIG_TB_TIME_OUT_AFTER"},
				{cbErrorOnlyLog,"CB_NIC_GROUP_CONFIG_ERROR_ONLY_LOG"},
				{roseObjMinute,"STRING_MINUTE"},
				{roseObjHour,"STRING_HOUR"},
				{lblNicGroupInfoTip,"WIZARD_NIC_GROUP_CONFIG_LB_NIC_GROUP_DETAIL"},
				{cbAutoReplaceMac,"WIZARD_NIC_GROUP_CONFIG_CB_AUTO_REPLACE_MAC"},
				{btnDown,"BTN_DOWN"},
				{btnUp,"BTN_UP"}
		};
		ResLanguageTools.installMultiLanguage(list);
		
		Object[] object = {"WIZARD_NIC_GROUP_CONFIG_TH_SERVER", "WIZARD_NIC_GROUP_CONFIG_TH_NIC"};
		// The header texts must be set before setColumnIdentifiers passes the header objects to
		// the table model as column names, since installTable later reads their widths.
		ResLanguageTools.installTableHeaderMultiLanguage(this.nicTableHeader, object);
		this.tableModel.setColumnIdentifiers(this.nicTableHeader);
	}
	
	/**
	 * 检查所有数据的有效性，包括是否选择网卡、绑定的服务器中网卡是否全选、名称是否存在、mac地址、超时输入框。
	 * @param showTipBox
	 * @return
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		// The checks run in a fixed order and stop at the first failure: at least one table row;
		// when mExtOperate.isRoseCluster() is false, a row for every server; a group name not
		// already used on any selected server; a parseable MAC when replacement is on; and a
		// non-zero timeout when monitoring is on. The MAC and timeout checks show their dialog
		// whatever showTipBox says.
		if (!this.isExistNicSelect(showTipBox)) {
			return false;
		}
		if(!this.mExtOperate.isRoseCluster() && !this.isAllServerSelectedNic()){
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_select_all_nic_for_server.tag_s);
			}
			return false;
		}
		if (this.isNameExists(this.mNicGroupName, showTipBox)) {
			return false;
		}
		if(cbAutoReplaceMac.isSelected()){
			if(ResTools.getByteArrayMacAddressByString(tfMac.getText(), this.osType) == null){
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_mac_address_invalid.toString());
				return false;
			}
		}
		if(cbNicTimeOut.isSelected()){
			if(!this.isFilledAndValueIsInteger(showTipBox)) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nic_monitor_param_invalid.toString());
				return false; 		
			}
		}
		return true;
	}
	
	/**
	 * Returns false only for a spinner value of 0 and ignores showTipBox; jbInit has already
	 * limited the spinner to 0..60.
	 */
	private boolean isFilledAndValueIsInteger(boolean showTipBox){
		int temp = (Integer)spNicTimeOut.getValue();
		if(temp == 0 )
			return false;
		return true;
	}

	/**
	 * 至少选择了一个网卡。
	 * @return
	 */
	public boolean isExistNicSelect(boolean showTipBox) {
		// A row appears when a server gets a checked NIC and is removed when its last NIC is
		// unchecked, so an empty table means nothing is chosen.
		if (this.tableNicGroupInfo.getRowCount() <= 0) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nic_group_nic_select_null.toString());
			}
			return false;
		}
		return true;
	}

	/**
	 * 每台服务器都选择了网卡。
	 * @return
	 */
	public boolean isAllServerSelectedNic() {
		// Compares counts only; because the table holds at most one row per server, equal counts
		// mean every server in serverList has at least one checked NIC.
		return this.tableNicGroupInfo.getRowCount() == this.serverList.size();
	}
	
	
	/**
	 * 设置所有网卡列表、按钮和表格是否可用。
	 * @param isEnable
	 */
	public void setAllEnable(boolean isEnable) {
		// Stores the flag first so that listServerNic_valueChanged, called last, sees it and turns
		// Up and Down off when isEnable is false. The server list itself stays usable; only its
		// border title changes color.
		this.isAllEnable = isEnable;
		
		this.btnUp.setEnabled(isEnable);
		this.btnDown.setEnabled(isEnable);
		this.tbServerList.setTitleColor(isEnable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR);
		this.listServerNic.setEnabled(isEnable);
		this.tbNicList.setTitleColor(isEnable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR);
		this.tableNicGroupInfo.setEnabled(isEnable);
		this.listServerNic_valueChanged(null);
	}
	
	/**
	 * 名字不能重复。
	 * @param showTipBox
	 * @return
	 */
	private boolean isNameExists(String name, boolean showTipBox) {
		// Only servers that have a row in the table are checked. The first server on which
		// ResOperate.isExistNicGroup finds the name ends the loop and, when asked, the message
		// names that server's tag_s and the group.
		ResObject server = null;
		Vector<ResObject> serverList = this.getSelectedServerList();
		for (int i = 0; i < serverList.size(); i++) {
			server = serverList.get(i);
			ResHost resHost = (ResHost) server.host;
			if (ResOperate.isExistNicGroup(resHost, name)) {
				if (showTipBox) {
					String[] msgParameters = new String[2];
					msgParameters[0] = server.tag_s;
					msgParameters[1] = name;
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(
							ResLanguage.msgbox_nic_group_exist.toString(), msgParameters));
				}
				return true;
			}
		}
		return false;
	}

	
	/**
	 * 初始化服务器列表及各服务器已绑定的网卡。
	 * @param serverList 
	 * @param canntModifyServerList 不能修改的服务器
	 * @param buildAllServer
	 * @param vecNicGroup
	 * @return 是否完整绑定了所有的服务器。
	 */
	public boolean initialize(Vector<ResObject> serverList, Vector<ResObject> canntModifyServerList, boolean buildAllServer, Vector<StructNicGroup> vecNicGroup){
		// With isRoseCluster() true and buildAllServer set, every cluster server whose tag_s
		// (compared with ResString.isEqual) is missing is appended to the caller's serverList, so
		// the argument vector itself grows.
		if(this.mExtOperate.isRoseCluster() && buildAllServer){
			boolean found = false;
			Vector<ResObject> allServerList = ResOperate.getClusterAllServer(this.mExtOperate);
			for(int i = 0;i < allServerList.size(); i++){
				found = false;
				ResObject item = allServerList.get(i);
				for(int j = 0; j < serverList.size(); j++){
					if(ResString.isEqual(item.tag_s, serverList.get(j).tag_s)){
						found = true;
						break;
					}
				}
				if(!found)
					serverList.add(item);
			}
		}
		
		// A non-empty lock list turns off the MAC and timeout controls for the whole group, not
		// only for the locked servers.
		this.mCanntModifyServerList = canntModifyServerList;		
		if(this.mCanntModifyServerList != null && this.mCanntModifyServerList.size() > 0){
			this.cbAutoReplaceMac.setEnabled(false);
			this.tfMac.setEnabled(false);
			this.cbNicTimeOut.setEnabled(false);
			this.spNicTimeOut.setEnabled(false);
			this.cbUnit.setEnabled(false);
			this.cbErrorOnlyLog.setEnabled(false);
		}
		
		// setServerList drops servers that are not logged on, so positions in the serverList
		// argument can differ from this.serverList; initServer looks each server up again by host
		// and skips any server it cannot find.
		this.setServerList(serverList);
		
		ResObject server = null;
		Vector<ResObject> vecNicList = null;
		this.isBuildServerNicOk = true;
		int nicGoupIndex = -1;
		// vecNicGroup.get(i) belongs to the argument's serverList.get(i); null entries are
		// skipped, and only indexes below both sizes are visited. nicGoupIndex ends at the last
		// non-null entry, and that group's settings fill the MAC and timeout controls below.
		for(int i = 0; i < serverList.size() && i < vecNicGroup.size(); i++){
			if (vecNicGroup.get(i) != null){
				nicGoupIndex = i;
				
				server = serverList.get(i);				
				vecNicList = this.getNicList(server, vecNicGroup.get(i));
				this.initServer(server, vecNicList);
			}
		}
		
		if(nicGoupIndex!= -1 ){
			//for mac address
			StructNicGroup nicGroup = vecNicGroup.get(nicGoupIndex);
			// Only a group whose MAC passes isValidMacAddr changes the checkbox and text;
			// otherwise the random MAC from jbInit stays.
			if(nicGroup.isValidMacAddr()){
				this.cbAutoReplaceMac.setSelected(true);
				this.setMacAddress(nicGroup.getMacAddr());
			}
			//for pkg count timeout
			if(nicGroup.getPkgCountTimeout() > 0 ){
				this.cbNicTimeOut.setSelected(true);
			}
			// Decodes the layout that getPkgCountTimeout writes: bit 0x40 marks hours and the low
			// six bits hold the amount. For example 0x45 (69) gives hours and 5, while 5 gives
			// minutes and 5.
			int timeOutVal = nicGroup.getPkgCountTimeout();
			if (timeOutVal > 0){
				if((timeOutVal & 0x40)>0)
				{
					this.cbUnit.setSelectedIndex(1);
					this.spNicTimeOut.setValue(timeOutVal & 0x3f);
				}
				else
				{
					this.cbUnit.setSelectedIndex(0);
					this.spNicTimeOut.setValue(timeOutVal & 0x3f);
				}
			}
			// Any positive value checks cbErrorOnlyLog; getPkgErrorOnlyLog writes 0x80 back for
			// it.
			if (nicGroup.getPkgErrorOnlyLog() > 0){
				this.cbErrorOnlyLog.setSelected(true);
			}else{
				this.cbErrorOnlyLog.setSelected(false);
			}
			
		}
		if(this.listModelServer.size() > 0){
			// The selection event also selects the first server's table row through
			// listHost_valueChanged.
			this.listServer.setSelectedIndex(0);	//触发选择事件，刷新右侧网卡列表。
			this.listServerNic.repaint();		//防止只有唯一的服务器时，所有勾选均不显示。
		}
		
		return this.isBuildServerNicOk;
	}
	/**
	 * 根据nic模板、nic资源列表，整合
	 * */
	private Vector<ResObject> getNicList(ResObject server, StructNicGroup nicGroup){
		// Turns a stored group's NIC id list into checked entries in id-list order, matching each
		// id against the host's NICs from ResSys.getNicList and copying the master IP text into
		// tag_o. Ids with no match are left out without raising an error. A null group gives an
		// empty vector and leaves isBuildServerNicOk alone.
		Vector<ResObject> vecNicList = new Vector<ResObject>();
		if ( nicGroup==null) {
			return vecNicList;
		}
		ResHost resHost = (ResHost) server.host;
		if (nicGroup != null && resHost != null) {
			byte[] nicIdList = nicGroup.getNicIdList();
			if (nicIdList != null) {
				ResObject nic = null;
				StructNicList list = ResSys.getNicList(resHost);
				
				if (list != null) {
					for (int i = 0; i < nicIdList.length; i++) {
						nic = null;
						Vector<StructNicInfo> nicList = list.getNicInfoList();
						int size = nicList.size();
						for (int j = 0; j < size; j++) {
							StructNicInfo nicInfo = nicList.get(j);
							if (nicInfo.getNicId() == nicIdList[i]) {
								nic = new ResObject(nicInfo.getNicId(),nicInfo.getNicName(),true);
								nic.tag_o = nicInfo.getMasterIPStr();
								break;
							}
						}
						if (nic != null)
							vecNicList.add(nic);
					}
					return vecNicList;
				}
			}
		}
		// Reached when the host, the id list or the host's NIC list is missing: a '???'
		// placeholder entry is added if the group had ids, and the build is flagged as incomplete.
		if(nicGroup.getNicIdList() != null) {
			vecNicList.add(new ResObject(-1, "???", true));
		}
		this.isBuildServerNicOk = false;
		return vecNicList;
	}
	
	/**
	 * 按已绑定网卡的顺序排列该服务器的网卡，未选择的网卡按原顺序排在后面。
	 * @param server 服务器
	 * @param list 此台服务器中绑定的网卡
	 */
	private void initServer(ResObject server, Vector<ResObject> list) {
		// Puts the bound NICs first, in bound order, and the unchecked NICs after them in their
		// original order, then stores the result as the server's nicList entry. Example: a server
		// with NICs A, B, C and bound NICs C, A ends up with C, A, B.
		Vector<ResObject> sortedNicList = new Vector<ResObject>();
		if (server == null || list == null) {
			return;
		}
		int index = this.indexOfServerList(server);
		if(index == -1){
			return;
		}
		
		ResObject obj = null;
		Vector<ResObject> vecNicList = this.nicList.get(index);

		//自己选择的顺序
		for(int i = 0; i < list.size(); i++){
			obj = list.get(i);
			// With isModify true, isInNicList copies the bound entry's tag_b, which is true, onto
			// the matching entry; that marking keeps the entry out of the unchecked pass below.
			// The bound object, not the matched one, goes into the new list.
			if (isInNicList(vecNicList, obj, true)) {
				sortedNicList.add(obj);
			}
		}

		// The table row is written from the bound NICs alone, before the unchecked ones are
		// appended.
		this.addTableRowData(server, sortedNicList);
		
		//未选择的网卡，按原顺序
		for(int i = 0; i < vecNicList.size(); i++){
			obj = vecNicList.get(i);
			if(!obj.tag_b){
				sortedNicList.add(obj);
			}
		}
		
		this.nicList.set(index, sortedNicList);
	}
	
	
	public void setNicGroupName(String nicGroupName) {
		this.mNicGroupName = nicGroupName;
	}
	
	public String getNicGroupName() {
		return mNicGroupName;
	}
	/**
	 * Works on the shared NIC list. It first flips the selected NIC's checked flag when asked,
	 * then either rewrites the server's row with every checked NIC in list order or removes just
	 * this NIC from the row. A NIC must be selected; the key and mouse handlers check this before
	 * calling.
	 */
	private void refreshTable(boolean changeNicSelected){
		ResObject selectedNicNode = (ResObject)listServerNic.getSelectedValue();
		if(changeNicSelected){
			selectedNicNode.tag_b = !selectedNicNode.tag_b;
			int index = listServerNic.getSelectedIndex();
			// Unchecking clears the list selection; selectedNicNode is already held in a local, so
			// the rest of the method still works on it.
			if(selectedNicNode.tag_b)
				listServerNic.setSelectedIndex(index);
			else
				listServerNic.clearSelection();
			listServerNic.repaint();
		}

		boolean isSelected = selectedNicNode.tag_b;
		ResObject selectedHostNode = (ResObject)listServer.getSelectedValue();
		Vector vecNicList = new Vector();
		ResObject obj = null;
		for(int i=0; i< listModelServerNic.getSize(); i++){
			obj = (ResObject)listModelServerNic.elementAt(i);
			if(obj != null && obj.tag_b)
				vecNicList.add(obj);
		}
		// A check rebuilds the whole row, so the row order follows the list order after a move; an
		// uncheck strips only one name.
		if(isSelected){
			this.addTableRowData(selectedHostNode, vecNicList);
		}else{//删除自己
			this.removeTableRowData(selectedHostNode, selectedNicNode);
		}		
	}

	/**
	 * Same steps as the one-argument version, for a PnlSrvNic list whose server, list and model
	 * are passed in instead of read from the shared controls.
	 */
	private void refreshTable(ResObject server, JList ls, DefaultListModel model, boolean changeNicSelected){
		ResObject selectedNicNode = (ResObject)ls.getSelectedValue();
		if(changeNicSelected){
			selectedNicNode.tag_b = !selectedNicNode.tag_b;
			int index = ls.getSelectedIndex();
			if(selectedNicNode.tag_b)
				ls.setSelectedIndex(index);
			else
				ls.clearSelection();
			ls.repaint();
		}

		boolean isSelected = selectedNicNode.tag_b;
		ResObject selectedHostNode = server;
		Vector vecNicList = new Vector();
		ResObject obj = null;
		for(int i=0; i< model.getSize(); i++){
			obj = (ResObject)model.elementAt(i);
			if(obj != null && obj.tag_b)
				vecNicList.add(obj);
		}
		if(isSelected){
			this.addTableRowData(selectedHostNode, vecNicList);
		}else{//删除自己
			this.removeTableRowData(selectedHostNode, selectedNicNode);
		}		
	}

	/**
	 * 将服务器中选中的网卡写入表格，已在表中则更新该行。
	 * @param server
	 * @param vecNicList
	 */
	private void addTableRowData(ResObject server, Vector<ResObject> vecNicList){
		// Joins the text of each checked entry with ';' after it; a server already in the table
		// gets its column 1 replaced, otherwise a new row is appended at the end. Example: checked
		// A and B give 'A;B;'. A null server, a null list or an empty list changes nothing.
		if(server == null || vecNicList == null || vecNicList.size() == 0){
			return;
		}
		int row = -1;
		boolean isInTable = this.isInTable(server, 0);
		String nicInfo = "";
		ResObject obj = null;
		for(int i = 0; i< vecNicList.size(); i++){
			obj = vecNicList.elementAt(i);
			if (obj == null || (obj != null && !obj.tag_b)){
				continue;
			}
			nicInfo += obj.toString() + ";";
		}
		if(isInTable){
			row = this.rowInTable(server, 0);
			this.tableModel.setValueAt(nicInfo, row, 1);
		}else{
			Vector<Object> data = new Vector<Object>();
			data.add(server);
			data.add(nicInfo);
			this.tableModel.insertRow(this.tableNicGroupInfo.getRowCount(), data);
		}
	}

	/**
	 * Splits the row text keeping the ';' tokens, so 'A;B;' becomes A, ;, B, ;. The token equal to
	 * the NIC's tag_s is removed together with the ';' after it, leaving B, ; which joins back to
	 * 'B;'. When no token is left, the server's row is deleted.
	 */
	private void removeTableRowData(ResObject server, ResObject nicNode){
		if(server == null || nicNode == null){
			return;
		}
		int row = -1;
		boolean isInTable = this.isInTable(server, 0);
		if(isInTable){
			row = this.rowInTable(server, 0);
			String nicInfo = this.tableModel.getValueAt(row, 1).toString();
			
			Vector nicList = this.strToken(nicInfo, ";", true);
			for(int i=0; i< nicList.size(); i++){
				if( nicNode.tag_s.equals(nicList.get(i)) ){
					nicList.remove(i);
					nicList.remove(i);
				}
			}
			if(nicList.isEmpty()){
				this.tableModel.removeRow(row);
			}else{
				nicInfo = "";
				for(int i=0; i< nicList.size(); i++){
					nicInfo += nicList.get(i);
				}
				this.tableModel.setValueAt(nicInfo, row, 1);
			}
		}
	}

	/**表格列：0是server；1是nic*/
	private boolean isInTable( ResObject obj, int column){
		// A row matches when its server object has the same host reference, an equal tag_s and the
		// same tag_b as obj.
		ResObject objectHostNode = null;
		int rowCnt = this.tableNicGroupInfo.getRowCount();
		for( int i = 0; i< rowCnt; i++ ){
			objectHostNode = (ResObject)this.tableModel.getValueAt(i, column);
			if (objectHostNode.host == obj.host
					&& objectHostNode.tag_s.equals(obj.tag_s)
					&& objectHostNode.tag_b == obj.tag_b) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Uses the same match rule as isInTable, but returns the last matching row, or -1 when no row
	 * matches.
	 */
	private int rowInTable(ResObject obj, int column){
		int index = -1;
		ResObject objectHostNode = null;
		int rowCnt = this.tableNicGroupInfo.getRowCount();
		for( int i=0; i<rowCnt; i++ ){
			objectHostNode = (ResObject)this.tableModel.getValueAt(i, column);
			if (objectHostNode.host == obj.host
					&& objectHostNode.tag_s.equals(obj.tag_s)
					&& objectHostNode.tag_b == obj.tag_b) {				
				index = i;
			}
		}
		return index;
	}
	
	/**
	 * Matches by host reference alone and returns -1 when the server is not in serverList.
	 */
	private int indexOfServerList(ResObject server){
		ResObject obj = null;
		if(!this.serverList.isEmpty()){
			for(int i=0; i< this.serverList.size(); i++){
				obj = this.serverList.get(i);
				if(server.host == obj.host)
					return i;
			}
		}
		return -1;
	}
	
	/**
	 * 按分隔符切分字符串。
	 * */
	private Vector<String> strToken(String source, String delim, boolean returnDelims){
		// With returnDelims true the delimiters come back as tokens of their own, which
		// removeTableRowData needs to rebuild the string; an empty source gives an empty vector.
		Vector<String> results = new Vector<String>();
		StringTokenizer st = new StringTokenizer(source, delim, returnDelims);
		String s;
		while(st.hasMoreTokens()){
			s = st.nextToken();
			results.add(s);
		}
		return results;
	}
	
	/**按tag_i和tag_s检索网卡*/
	private boolean isInNicList(Vector<ResObject> list, ResObject nic, boolean isModify){
		// With isModify true the found entry takes nic's tag_b, so this search also marks entries
		// as a side effect.
		ResObject obj = null;
		if(list == null || nic == null)
			return false;
		
		for(int i=0; i< list.size(); i++){
			obj = list.get(i);
			if(	obj.tag_i == nic.tag_i && obj.tag_s.equals( nic.tag_s) ){	
				if(isModify)
					obj.tag_b = nic.tag_b;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Loads servers without stored groups: derives osType from the servers, then builds the lists,
	 * and selecting the first server fills the shared NIC list.
	 */
	public void initServerList(Vector<ResObject> srvList){
		this.osType = ResOperate.getOSType(srvList);
		this.setServerList(srvList);
		if(this.listModelServer.getSize() > 0)
	        this.listServer.setSelectedIndex(0);//触发选择事件，刷新右侧网卡列表。
	}
	
	/**
	 * Adds each logged-on server not already present to both serverList and listModelServer,
	 * keeping them index-aligned. Three or more servers use the shared list layout; two or fewer
	 * use the per-server panels.
	 */
	private void setServerList(Vector<ResObject> srvList){
		ResObject server = null;
		for (int i = 0; i < srvList.size(); i++) {
			server = srvList.get(i);
			if(ResSys.isServerLogon((ResHost) (server.host))){
				if(!this.isInServerList(server)){
					this.serverList.add(server);
					this.listModelServer.addElement(server);
				}
			}
		}

		
		if(this.serverList.size() > 2){
			this.pnlServerNicSet.setVisible(true);
			this.pnlSrvNicSet.setVisible(false);
		}else{
			this.pnlSrvNicSet.setVisible(true);
			this.pnlServerNicSet.setVisible(false);
		}

		this.setNICsList();
		this.listServer.requestFocus(true);
	}
	
	private void installSrvNicComp(ResObject server){
		
	}
	
	/**
	 * Compares tag_s by reference (==), not with equals, and host by reference.
	 */
	private boolean isInServerList(ResObject server){
		ResObject obj = null;
		if(!this.serverList.isEmpty()){
			for(int i=0; i< this.serverList.size(); i++){
				obj = this.serverList.get(i);
				if(server.tag_s == obj.tag_s && server.host == obj.host)
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 为了方便，导入IP列表。
	 * */
	private void setNICsList(){
		// Walks serverList from index 0 and appends one nicList entry per logged-on server. A
		// server that is no longer logged on is removed from serverList and listModelServer
		// instead; i stays the same, so the next server moves into that slot and nicList stays
		// aligned.
		int i=0;
		Vector<StructNicInfo> nicInfoList = null;
		Vector<ResObject> oneSrvNicList = null;
		while (i < this.serverList.size()) {
			oneSrvNicList = new Vector<ResObject>();
			ResObject out = null;
			ResHost resHost = (ResHost) (this.serverList.get(i).host);
			if(ResSys.isServerLogon(resHost))
			{	
				StructNicList mNicList = null;
				mNicList = ResSys.getNicList(resHost);
				// When the cached list is missing or empty, the server is asked directly: tag_i 0
				// means the command succeeded and tag_o holds the list, while any other value adds
				// a '???' placeholder entry.
				if(mNicList == null || mNicList.getNicInfoList().size() == 0)
				{
					out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_NIC_LIST, null));
					if(out.tag_i == 0)
						mNicList = (StructNicList) out.tag_o;
					if (out.tag_i != 0)
						oneSrvNicList.add(new ResObject("???", (String) null, false));
				}
				if(mNicList != null ){
					int nicCnt = mNicList.getNicCount();
					nicInfoList = mNicList.getNicInfoList();
					
					for(int j =0; j< nicCnt; j++)
					{
						String ipStr = "";
						boolean isExistIpv4 = false;
						StructNicInfo nicInfo = nicInfoList.get(j);
						// The IP text is the first address whose family is 1; a NIC without such
						// an address shows its master IP text instead.
						for(int k=0; k < nicInfo.getIpList().size(); k++){
							if(nicInfo.getIpList().get(k).getFamily() == 1){
								ipStr = nicInfo.getIpList().get(k).getIpAddrStr();
								isExistIpv4 = true;
								break;
							}
						}
						ResObject nic = new ResObject(nicInfoList.get(j).getNicId(), nicInfoList.get(j).getNicName(), false);
						//导入单个服务器的网卡信息。
						if(!isExistIpv4){
							ipStr = nicInfoList.get(j).getMasterIPStr();
						}
						nic.tag_o = ipStr;
						oneSrvNicList.add(nic);
					}
				}
				i++;
				this.nicList.add(oneSrvNicList);
			}else{
				this.serverList.remove(i);
				this.listModelServer.remove(i);
			}
		}
		// For two or fewer servers, each server gets a PnlSrvNic in its own grid column, and
		// installNic fills it with the same entry objects as nicList. The panel at index 0 is
		// added but set invisible.
		if(this.serverList.size() <= 2){
			this.vecPnlSrvNic.removeAllElements();
			for (i = 0; i < serverList.size(); i++) {
				PnlSrvNic pnlSrvNic = new PnlSrvNic(this.serverList.get(i));
				
				this.pnlSrvNicSet.add(pnlSrvNic.getPnl(), new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0
		   							,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				if(i == 0){
					pnlSrvNic.getPnl().setVisible(false);
				}
				installNic(i, pnlSrvNic.getNicModel());
				this.vecPnlSrvNic.add(pnlSrvNic);
			}
		}
	}
	
	/**
	 * 通过表格获取选择了网卡的服务器。
	 * @return Vector中对象的顺序是表格中的行顺序。
	 */
	public Vector<ResObject> getSelectedServerList(){
		// The order is the order in which rows were added, with initServer rows first after
		// initialize.
		ResObject selected_server = null;
		Vector<ResObject> selectedServerList = new Vector<ResObject>();
		int rowCount = tableNicGroupInfo.getRowCount();
		for(int i = 0; i < rowCount; i++){
			selected_server = (ResObject) tableModel.getValueAt(i, 0);
			selectedServerList.add(selected_server);
		}
		return selectedServerList;
	}
	
	/**通过表格获取每一台服务器选择的网卡，按表中的顺序。
	 * */
	public Vector<Vector<ResObject>> getSelectedNicIDList(){
		// For each table row, finds the server in serverList by tag_s and host reference, splits
		// column 1 on ';', and looks each name up by tag_s in that server's nicList, keeping the
		// row's order. Rows whose server is not found are skipped and unknown names are dropped,
		// so the result can be shorter than getSelectedServerList.
		int index = -1;
		String nicInfoStr = null;
		ResObject selectedNic = null;
		Vector<String> nicInfoStrList = null;
		Vector<ResObject> oneSrvNicList = null;
		Vector<ResObject> oneSrvSelectedNicList = null;
		Vector<Vector<ResObject>> selectedNicList = new Vector<Vector<ResObject>>();
		
		int rowCount = this.tableNicGroupInfo.getRowCount();
		for(int i = 0; i < rowCount; i++){
			index = this.getSrvIndexInList((ResObject) this.tableModel.getValueAt(i, 0));
			if( index == -1){
				continue;
			}
			oneSrvSelectedNicList = new Vector<ResObject>();
			oneSrvNicList = this.nicList.get(index);
			nicInfoStr = (String)this.tableModel.getValueAt(i, 1);
			nicInfoStrList = this.strToken(nicInfoStr, ";", false);
			for (int j = 0; j < nicInfoStrList.size(); j++) {
				selectedNic = this.getNicInList(oneSrvNicList, nicInfoStrList.get(j));
				if(null != selectedNic)
					oneSrvSelectedNicList.add(selectedNic);
			}
			selectedNicList.add(oneSrvSelectedNicList);
		}
		return selectedNicList;
	}

	/**
	 * Stricter than indexOfServerList: tag_s must be equal as well as the host reference.
	 */
	private int getSrvIndexInList(ResObject server) {
		ResObject obj = null;
		for (int i = 0; i < this.serverList.size(); i++) {
			obj = this.serverList.get(i);
			if (server.tag_s.equals(obj.tag_s) && server.host == obj.host) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the first entry whose tag_s equals displayName, or null when none does.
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
	 * @return mac地址的字节数组，未设置或无效时全为0xFF
	 * */
	public byte[] getMacAddress(){
		// Parses with the same call and osType that checkDataValidity uses, and returns a fresh
		// six-byte array in both cases.
		if(this.cbAutoReplaceMac.isSelected()){
			byte[] mac = ResTools.getByteArrayMacAddressByString(this.tfMac.getText(), this.osType);
			if(mac != null)
				return mac;
		}
		return new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
	}
	
	/**
	 * Formats six bytes as hex text: Windows uses '-' with two digits per byte, Unix uses ':' with
	 * two digits, and Solaris uses ':' without padding. Bytes 0A 1B give '0a-1b' on Windows and
	 * 'a:1b' on Solaris. Any other osType sets empty text, and null or wrong-length input leaves
	 * tfMac unchanged.
	 */
	public void setMacAddress(byte[] macAddr){
		if(macAddr == null || macAddr.length != 6)
			return;
		
		String text = "";
		String separator = "";
		if(ResOperate.isWindowsCluster(osType)){
			separator = "-";
			text += bulidString(Integer.toHexString(macAddr[0] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[1] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[2] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[3] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[4] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[5] & 0xFF));
		}else if(ResOperate.isUnixCluster(osType)){
			separator = ":";
			text += bulidString(Integer.toHexString(macAddr[0] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[1] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[2] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[3] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[4] & 0xFF)) + separator;
			text += bulidString(Integer.toHexString(macAddr[5] & 0xFF));
		}else if(ResOperate.isSolarisCluster(osType)){
			separator = ":";
			text += Integer.toHexString(macAddr[0] & 0xFF) + separator;
			text += Integer.toHexString(macAddr[1] & 0xFF) + separator;
			text += Integer.toHexString(macAddr[2] & 0xFF) + separator;
			text += Integer.toHexString(macAddr[3] & 0xFF) + separator;
			text += Integer.toHexString(macAddr[4] & 0xFF) + separator;
			text += Integer.toHexString(macAddr[5] & 0xFF);
		}
		this.tfMac.setText(text);
	}
	
	/**
	 * Pads a one-character hex string with a leading zero, so 'a' becomes '0a'; longer strings
	 * pass through unchanged.
	 */
	private String bulidString(String str) {
		String string = str;
		if (string.trim().length() == 1) {
			string = "0" + string;
		}
		return string;
	}
	
	
	/**
	 * Routes key presses from listServerNic to its handler; other sources are ignored.
	 */
	class SymKeyListener extends java.awt.event.KeyAdapter
	{
	    public void keyPressed(java.awt.event.KeyEvent e)
	    {
	        Object obj = e.getSource();
	        if(obj == listServerNic)
	            listServerNic_keyPressed(e);
	    }


	}
	/**
	 * Space toggles the selected NIC's checked state, the same as clicking its checkbox.
	 */
	private void listServerNic_keyPressed(java.awt.event.KeyEvent e)
	{
	    int keyCode = e.getKeyCode();
	    if(keyCode == KeyEvent.VK_SPACE && listServerNic.getSelectedValue() != null)
	    	refreshTable(true);
	}
	
	/**
	 * Routes focus gains by source; focusLost does nothing.
	 */
	class SymFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent e)
		{
		    Object obj = e.getSource();
		    if(obj == listServer)
		        listServer_focusGained(e);
		    else if(obj == listServerNic)
		        listServerNic_focusGained(e);
		    else if(obj == tableNicGroupInfo)
		        tableNicGroupInfo_focusGained(e);
		}


		public void focusLost(FocusEvent e)
		{
			
		}
	}
	
	/**
	 * Applies the current selection again; with no selection, setSelectedIndex(-1) leaves the list
	 * unselected.
	 */
	private void listServer_focusGained(FocusEvent e)
	{
	    if(listModelServer.getSize() == 0)
	        return;
	    int index = listServer.getSelectedIndex();
	    if(index < 0){
	    	listServer.setSelectedIndex(-1);
	    }else
	    	listServer.setSelectedIndex(index);
	}
	/**
	 * Same as the server-list handler: an existing selection is applied again and an empty list is
	 * left alone.
	 */
	private void listServerNic_focusGained(FocusEvent e)
	{
	    if(listModelServerNic.getSize() == 0)
	        return;

	    int index = listServerNic.getSelectedIndex();
	    if(index < 0){
	    	listServerNic.setSelectedIndex(-1);
	    }else
	    	listServerNic.setSelectedIndex(index);
	}
	/**
	 * Gaining focus with rows but no selection selects row 0, so the table shows a current row
	 * once it has focus.
	 */
	private void tableNicGroupInfo_focusGained(FocusEvent e)
	{
	    if(tableNicGroupInfo.getRowCount() == 0)
	        return;

	    int index = tableNicGroupInfo.getSelectedRow();
	    if(index < 0){
	    	tableNicGroupInfo.setRowSelectionInterval(0, 0);
	    }else
	    	tableNicGroupInfo.setRowSelectionInterval(index, index);
	}

	/**
	 * One instance serves both lists; the event source picks the handler.
	 */
	class SymSelectionListener implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e)
        {
            Object obj = e.getSource();
            if(obj == listServer)
                listHost_valueChanged(e);
            else if(obj == listServerNic)
                listServerNic_valueChanged(e);
        }
    }
	
    /**
     * Up is enabled below the first row and Down above the last: with three NICs and index 2, Up
     * is on and Down is off. With no selection, or isAllEnable false, both are off.
     */
    private void listServerNic_valueChanged(ListSelectionEvent e)
    {
        int index = listServerNic.getSelectedIndex();
        
        if(this.isAllEnable && index != -1){
	        btnUp.setEnabled(index > 0);
	        btnDown.setEnabled( index < this.listModelServerNic.getSize() - 1);
        }
        else{
        	btnUp.setEnabled(false);
            btnDown.setEnabled(false);
        }
    }
    
	/**
	 * Clears the model and fills it with the entry objects of nicList.get(index); an index past
	 * the end of nicList leaves the model empty.
	 */
	private void installNic(int index, DefaultListModel model){
		model.removeAllElements();
        if (this.nicList == null || this.nicList.isEmpty()) 
            return;

        if (this.nicList.size() > index) {
            Vector<ResObject> tempList = this.nicList.get(index);
            for (int i = 0; i < tempList.size(); i++) {
            	model.addElement(tempList.get(i));
            }
        }
	}
	/**
	 * Loads the chosen server's NICs into the shared list, selects its table row if it has one,
	 * and disables the NIC list for servers in mCanntModifyServerList. When isAllEnable is false,
	 * an unlocked server leaves the list's enabled state as it was.
	 */
	private void listHost_valueChanged(ListSelectionEvent e) {
		int index = listServer.getSelectedIndex();
		if (index == -1) {
            return;	
        }
		installNic(index, listModelServerNic);
		ResObject server = (ResObject)listServer.getSelectedValue();
		int row = this.rowInTable(server, 0);
		if(row >= 0){
	        tableNicGroupInfo.setRowSelectionInterval(row, row);
		}else{
			tableNicGroupInfo.clearSelection();
		}	        
		
		if(mCanntModifyServerList != null && this.srvContains(mCanntModifyServerList, server)){
			listServerNic.setEnabled(false);
		}else if(this.isAllEnable){
			listServerNic.setEnabled(true);
		}
		this.listServerNic_valueChanged(null);
	}
	
	/**
	 * Compares server GUIDs with isEqual; a null server or a null host counts as not contained.
	 */
	private boolean srvContains(Vector<ResObject> mCanntModifyServerList, ResObject server){
		if( null == server || null == server.host)
			return false;
		ResHost tgtResHost = (ResHost)server.host;
		for(ResObject resObject :mCanntModifyServerList){
			ResHost resHost = (ResHost)resObject.host;
			if(resHost.getServerGUID().isEqual(tgtResHost.getServerGUID()))
				return true;
		}
		return false;		
	}

	/**
	 * Without setParam it serves listServerNic; PnlSrvNic calls setParam so that presses on its
	 * list reach the four-argument handler with that panel's list, model and server. Only
	 * left-button presses are handled.
	 */
	class SymMouseAdapter extends MouseAdapter
	{
		private JList ls;
		private DefaultListModel model;
		private ResObject server;
		public void setParam(JList ls, DefaultListModel model, ResObject server){
			this.ls = ls;
			this.model = model;
			this.server = server;
		}
	    public void mousePressed(MouseEvent e)
	    {
	        Object obj = e.getSource();
	        if(ResTools.isLeftMouseKey(e))
	        {
	        	if(obj.equals(listServerNic))
	        		listHostNic_mousePressed(e);
	        	else
	        		listHostNic_mousePressed(this.ls, this.model, this.server, e);
	        }
	    }
	}
	
	/**
	 * Counts the press as a checkbox click when it falls inside the renderer's checkbox box on the
	 * selected row. Subtracting index times the checkbox height gives a y inside the row, taking
	 * each row to be one checkbox tall: with height 20, index 2 and y 47 the result is 7, a hit
	 * when inset.top is at most 7 and inset.bottom at most 13.
	 */
	private void listHostNic_mousePressed(MouseEvent e) {
        Point p = e.getPoint();
        int index = listServerNic.getSelectedIndex();
        if(index == -1) {
            return;
        }
         
        int chkbxWidth = renderServerNic.getCheckBoxWidth();
        int chkbxHeight = renderServerNic.getCheckBoxHeight();
        Insets inset = renderServerNic.getCheckBoxInsets();
         
        p.y -= index * chkbxHeight;
 
        if (p.x >= inset.left && p.x <= chkbxWidth - inset.right
            && p.y >= inset.top && p.y <= chkbxHeight-inset.bottom)
        {
        	this.refreshTable(true);
        }
    }	

	/**
	 * Same hit test as the one-argument version, with the row index taken from listServerNic's
	 * selection and the geometry from renderServerNic, while the toggle goes to the given list and
	 * model.
	 */
	public void listHostNic_mousePressed(JList ls, DefaultListModel model, ResObject server, MouseEvent e) {
        Point p = e.getPoint();
        int index = listServerNic.getSelectedIndex();
        if(index == -1) {
            return;
        }
         
        int chkbxWidth = renderServerNic.getCheckBoxWidth();
        int chkbxHeight = renderServerNic.getCheckBoxHeight();
        Insets inset = renderServerNic.getCheckBoxInsets();
         
        p.y -= index * chkbxHeight;
 
        if (p.x >= inset.left && p.x <= chkbxWidth - inset.right
            && p.y >= inset.top && p.y <= chkbxHeight-inset.bottom)
        {
        	this.refreshTable(server, ls, model, true);
        }
    }
	
	/**
	 * Routes both shared-list buttons by source; PnlSrvNic buttons have their own listeners.
	 */
	public class SymActionListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
	        Object obj = e.getSource();
	        if(obj == btnUp)
	            btnUpActionPerformed(e);
	        else if(obj == btnDown)
	            btnDownActionPerformed(e);
	    }
	}

	/**
	 * Moves the selected NIC up one place in the given model, in the StructNicInfo vector returned
	 * for the host, and in the server's nicList entry, all at the same index. If the moved NIC is
	 * checked, its row is rewritten so the table shows the new order. Nothing moves when there is
	 * no selection or the NIC is already first.
	 */
	private void btnUpActionPerformed(ResObject server, JList ls, DefaultListModel model)
    {
     	ResObject selectedNicNode = (ResObject)ls.getSelectedValue();
     	if(selectedNicNode == null)
     		return;
		
     	int index = ls.getSelectedIndex();
        if(index <= 0)
            return;
       
        model.remove(index);
        model.add( index - 1, selectedNicNode);
        ls.setSelectedIndex(index - 1);
 
        int srvIndex = this.getSrvIndexInList(server);
        if(srvIndex >= 0){
	        if (nicList == null || nicList.isEmpty()) {
	        	return;	
	        } else if (nicList.size() > srvIndex) {
	        	StructNicList mNicList = ResSys.getNicList((ResHost) server.host);
	        	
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

        if(selectedNicNode.tag_b){
        	this.refreshTable(server, ls, model, false);
        }
    }
	
    /**
     * Shared-list version: the server index comes from listServer's selection, and the host from
     * listModelServer at that index.
     */
    private void btnUpActionPerformed(ActionEvent e)
    {
     	ResObject selectedNicNode = (ResObject)listServerNic.getSelectedValue();
     	if(selectedNicNode == null)
     		return;
		
     	int index = listServerNic.getSelectedIndex();
        if(index <= 0)
            return;
       
        listModelServerNic.remove(index);
        listModelServerNic.add( index - 1, selectedNicNode);
        listServerNic.setSelectedIndex(index - 1);
 
        int srvIndex = listServer.getSelectedIndex();
        if(srvIndex >= 0){
	        if (nicList == null || nicList.isEmpty()) {
	        	return;	
	        } else if (nicList.size() > srvIndex) {
	        	StructNicList mNicList = ResSys.getNicList((ResHost) (((ResObject)listModelServer.get(srvIndex)).host));
	        	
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

        if(selectedNicNode.tag_b){
        	this.refreshTable(false);
        }
    }

	/**
	 * Mirror of the up move: nothing happens on the last row; otherwise the NIC moves one place
	 * down in the model, the host's StructNicInfo vector and nicList.
	 */
	private void btnDownActionPerformed(ResObject server, JList ls, DefaultListModel model)
	{
     	ResObject selectedNicNode = (ResObject)ls.getSelectedValue();   
     	if(selectedNicNode == null)
     		return;
        int index = ls.getSelectedIndex();
        if (index >= model.getSize() - 1 ){
            return;
        }
        model.remove(index);
        model.add( index + 1, selectedNicNode);
        ls.setSelectedIndex(index + 1);
 
        int srvIndex = this.getSrvIndexInList(server);
        if(srvIndex >= 0){
	        if (nicList == null || nicList.isEmpty()) {
	        	return;	
	        } else if (nicList.size() > srvIndex) {
	        	StructNicList mNicList = ResSys.getNicList((ResHost) server.host);
	        	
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
        
        if(selectedNicNode.tag_b){
        	this.refreshTable(server, ls, model, false);
        }
    }
	
    /**
     * Shared-list version of the down move, taking the server from listServer's selection as
     * btnUpActionPerformed does.
     */
    private void btnDownActionPerformed(ActionEvent e)
    {
     	ResObject selectedNicNode = (ResObject)listServerNic.getSelectedValue();   
     	if(selectedNicNode == null)
     		return;
        int index = listServerNic.getSelectedIndex();
        if (index >= this.listModelServerNic.getSize() - 1 ){
            return;
        }
        listModelServerNic.remove(index);
        listModelServerNic.add( index + 1, selectedNicNode);
        listServerNic.setSelectedIndex(index + 1);
 
        int srvIndex = listServer.getSelectedIndex();
        if(srvIndex >= 0){
	        if (nicList == null || nicList.isEmpty()) {
	        	return;	
	        } else if (nicList.size() > srvIndex) {
	        	StructNicList mNicList = ResSys.getNicList((ResHost) (((ResObject)listModelServer.get(srvIndex)).host));
	        	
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
        
        if(selectedNicNode.tag_b){
        	this.refreshTable(false);
        }
    }

    
    /**
     * Enables or disables the NIC controls and the MAC checkbox together. isAllEnable and tfMac
     * are left as they are, and tfMac only follows the checkbox when its checked state next
     * changes.
     */
    public void setMonitorEnable(boolean enable){
        this.btnUp.setEnabled(enable);
        this.btnDown.setEnabled(enable);
        this.listServerNic.setEnabled(enable);
        this.tableNicGroupInfo.setEnabled(enable);
    	this.cbAutoReplaceMac.setEnabled(enable);
    }

	/**
	 * Per-server NIC list with its own Up and Down buttons, used when two or fewer servers are
	 * present. Its model shares entry objects with nicList, and every edit goes through the outer
	 * class's three- and four-argument methods with this panel's server, list and model.
	 */
	class PnlSrvNic{
		//for gui.
		SymMouseAdapter symMouseAdapter = new SymMouseAdapter();

		JList ls = new JList();
		DefaultListModel model = new DefaultListModel();
		JPanel pnl = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		ResRenderWizardNicGroupNicList render = new ResRenderWizardNicGroupNicList();		

		private JScrollPane scrollPane = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
		private JPanel plNicList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		private JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		private JButton btnUp = (JButton) ResComponentFactory.getComponent(JButton.class);
		private JButton btnDown = (JButton) ResComponentFactory.getComponent(JButton.class);
		private TitledBorder tbNicList = new TitledBorder("");
		//for logic
		private ResObject server;
		private boolean isAllEnable = true;

		/**
		 * A server found in mCanntModifyServerList gets its list and buttons disabled, and this
		 * panel's own isAllEnable is cleared so that ls_valueChanged does not enable the buttons
		 * again.
		 */
		public PnlSrvNic(ResObject server){
			this.putComponent();
			ls.setFont(ResPanelNicGroup.this.getFont());
			symMouseAdapter.setParam(ls, model, server);
			ls.addMouseListener(symMouseAdapter);
			
			this.server = server;
			this.ls.setModel(model);

			ls.addKeyListener(new KeyAdapter(){
				@Override
				public void keyPressed(java.awt.event.KeyEvent e)
				{
				    int keyCode = e.getKeyCode();
				    if(keyCode == KeyEvent.VK_SPACE && ls.getSelectedValue() != null)
				    	refreshTable(server, ls, model, true);
				}

			});
			ls.addMouseListener(new MouseAdapter(){			    
			    public void mousePressed(MouseEvent e)
			    {
			    	Point p = e.getPoint();
			        int index = ls.getSelectedIndex();
			        if(index == -1) {
			            return;
			        }
			         
			        int chkbxWidth = render.getCheckBoxWidth();
			        int chkbxHeight = render.getCheckBoxHeight();
			        Insets inset = render.getCheckBoxInsets();
			         
			        p.y -= index * chkbxHeight;
			 
			        if (p.x >= inset.left && p.x <= chkbxWidth - inset.right
			            && p.y >= inset.top && p.y <= chkbxHeight-inset.bottom)
			        {
			        	refreshTable(server, ls, model, true);
			        }
			    }
			});
			
			btnUp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
			    {
					btnUpActionPerformed(server, ls, model);
			    }
			});
			btnDown.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
			    {
					btnDownActionPerformed(server, ls, model);
			    }
			});
			ls.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e)
		        {
					ls_valueChanged(e);
		        }
		    });
			this.installMutiLauguage();
			if(null != mCanntModifyServerList && srvContains(mCanntModifyServerList, this.server)){
				ls.setEnabled(false);
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
				this.isAllEnable = false;
			}
			// Sets the starting button state: both are off until a NIC is selected.
			this.ls_valueChanged(null);
		}
		public DefaultListModel getNicModel(){
			return model;
		}
		
		private JPanel getPnl(){
			return this.pnl;
		}
		
		/**
		 * Places the list in a titled, bordered panel with the Up and Down buttons at its east
		 * side, all inside pnl, the panel that setNICsList adds to pnlSrvNicSet.
		 */
		private void putComponent(){
			scrollPane.setViewportView(ls);
			this.btnUp.setMargin(new Insets(2, 2, 2, 2));
			this.btnUp.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			this.btnUp.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			this.btnUp.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
			this.btnUp.setText("Up");
			this.btnUp.setMnemonic('U');
			this.btnUp.setFont(new Font("Dialog", 0, 12));

			this.btnDown.setMargin(new Insets(2, 2, 2, 2));
			this.btnDown.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			this.btnDown.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			this.btnDown.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
			this.btnDown.setText("Down");
			this.btnDown.setMnemonic('D');
			this.btnDown.setFont(new Font("Dialog", 0, 12));
			
			pnlButton.setLayout(new GridBagLayout());
			pnlButton.add(this.btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
			pnlButton.add(this.btnDown, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
			this.plNicList.setBorder(tbNicList);
			plNicList.setPreferredSize(new Dimension(350, 100));
			plNicList.setLayout(new BorderLayout(0, 3));
			plNicList.add(scrollPane, BorderLayout.CENTER);
			plNicList.add(pnlButton, BorderLayout.EAST);
			
			pnl.setLayout(new GridBagLayout());
			pnl.add(plNicList, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
		            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			
			ls.setCellRenderer(render);
		}
		
		private void installMutiLauguage(){
			Object[][] list = {
					{tbNicList,"WIZARD_NIC_GROUP_CONFIG_TB_NIC_LIST"},
					{btnDown,"BTN_DOWN"},
					{btnUp,"BTN_UP"}
			};
			ResLanguageTools.installMultiLanguage(list);
		}
		
		/**
		 * Same button rule as listServerNic_valueChanged, using this panel's own isAllEnable and
		 * model.
		 */
		private void ls_valueChanged(ListSelectionEvent e)
	    {
	        int index = ls.getSelectedIndex();
	        
	        if(this.isAllEnable && index != -1){
		        btnUp.setEnabled(index > 0);
		        btnDown.setEnabled( index < this.model.getSize() - 1);
	        }
	        else{
	        	btnUp.setEnabled(false);
	            btnDown.setEnabled(false);
	        }
	    }
	}
	
	/**
	 * Returns 0 when monitoring is off. Minutes store the spinner value as is, while hours set bit
	 * 0x40, so 5 hours gives 0x45 (69); initialize decodes the same layout.
	 */
	public int getPkgCountTimeout() {
		int ret = 0;
		if (this.cbNicTimeOut.isSelected()) {
			int value = (Integer) this.spNicTimeOut.getValue();
			int index = this.cbUnit.getSelectedIndex();
			if(index == 0)	{
				ret = value;
			} else if(index == 1) {
				ret = 0x40 | value;
			} 
		}
		return ret;
	}

	/**
	 * Returns 0x80 only when both monitoring and error-only logging are checked, and 0 otherwise.
	 */
	public int getPkgErrorOnlyLog(){
		int ret = 0;
		if (this.cbNicTimeOut.isSelected())	{
			ret = this.cbErrorOnlyLog.isSelected() ? 0x80 : 0;
		} 
		return ret;
	}
	
	public void setStructNicGroup(StructNicGroup nicGroup) {
		this.nicGroup = nicGroup;
	}

	public StructNicGroup getStructNicGroup() {
		return nicGroup;
	}

	/**
	 * Sets the title of the border around the per-server panels.
	 */
	public void setJobNameTips(String string) {
		this.jobNametipsBorder.setTitle(string);
	}
	
	/**
	 * Hides the MAC and timeout options and the summary table, leaving only the NIC selection
	 * visible.
	 */
	public void doReplaceWizard(){
		this.pnlAutoReplaceMacAndNicTimeOut.setVisible(false);
		this.pnlNicGroupInfo.setVisible(false);
	}
	
	/**
	 * Keeps the group for callers; no other method in this panel reads the map.
	 */
	public void putNicGroup(ResHost host,StructNicGroup nicGroup){
		this.hmNicGroup.put(host, nicGroup);
	}
	public StructNicGroup getNicGroup(ResHost host){
		return this.hmNicGroup.get(host);
	}
}
