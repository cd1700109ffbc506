/*
 * Edits one IP resource in a Swing panel: a resource name, a NIC group picked from a combo box, an
 * IPv4 or IPv6 active address with its mask or prefix, replace and switch-back flags, and up to
 * eight extra ARP addresses. Callers construct the panel and call initialize, which stores the
 * host, server list and group and fills the NIC group combo into mNicGroupList. They may then call
 * initResFromStruct to load an existing resource, and should run validateResource before
 * saveResToStruct or getIpAddr read the editors back into structs. A card layout swaps the IPv4
 * and IPv6 editors under two radio buttons. Document, item, focus and list listeners keep the mask
 * editors, ARP buttons and only-monitor box in step with what the user types. Validation queries
 * the cluster through ResSys and ResOperate and starts local ping processes to catch name, address
 * and subnet clashes.
 */
package rose.res.panel;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.IPv6Editor;
import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseTools;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAddIP;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.interfaces.InterfaceIPManager;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructIpAddrInet6;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.nicGroup.ResDlgNicGroupWizard;

/**
 * Implements InterfaceIPManager so that the add-ARP dialog opened by btnAddArp_actionPerformed can
 * call back into isValidIP and respondAddIP on this panel.
 */
public class ResPanelIPResource 
	extends JPanel
	implements InterfaceIPManager {
private static final long serialVersionUID = 1L;
	private JLabel lbIPResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfResName = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
	private JCheckBox cbReplaceIP = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox cbIPSwitchBack = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	
	private JLabel lbNicGroupName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JComboBox cbNicGroup = (JComboBox) ResComponentFactory.getComponent(JComboBox.class);
	
	private GridLayout gridLayout1 = new GridLayout();
	
	private JPanel pnlIP4 = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbIPAddress = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JLabel lbIPMask = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private IPEditor tfActiveIP = (IPEditor)ResComponentFactory.getUserDefineComponent(196611);
	private IPEditor tfActiveIPMask = (IPEditor)ResComponentFactory.getUserDefineComponent(196611);
	private JCheckBox cbSourceIp = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	
	private ResHost mResHost = null;
	private StructNicGroupList mNicGroupList = null;
	private TitledBorder tbResource = null;

	private JPanel pnlIP6 = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbIP6Address = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JLabel lbIP6Mask = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private IPv6Editor tfActiveIPv6 = (IPv6Editor)ResComponentFactory.getUserDefineComponent(196613);
	private RTextField2 tfActiveIP6Mask = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);

	
	private ButtonGroup group = new ButtonGroup();
	private JRadioButton rBtnIP4 = (JRadioButton) ResComponentFactory.getComponent(JRadioButton.class);
	private JRadioButton rBtnIP6 = (JRadioButton) ResComponentFactory.getComponent(JRadioButton.class);
	
	private JPanel pnl = (JPanel) ResComponentFactory.getComponent(JPanel.class); 
	private JPanel pnlIP = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private CardLayout cardLayout = new CardLayout(0, 0);
	
	private JPanel pnlArp = new JPanel(new GridBagLayout());
	private JList lsArp = (JList) ResComponentFactory.getComponent(JList.class);
	/**
	 * Holds StructIpAddr entries of family 1, each wrapping one IPv4 integer. The add button and
	 * isValidIP both cap the list at 8 entries.
	 */
	private DefaultListModel listArpModel = new DefaultListModel();
	private JButton btnAddArp = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnDelArp = (JButton) ResComponentFactory.getComponent(JButton.class);
	private TitledBorder tbArp = new TitledBorder("ARP IP");
	
    /**
     * The dependency panel is only placed, initialized and saved when not in wizard mode and the
     * product supports restarting others. Each of those calls repeats that condition, so the panel
     * is never touched when it is not on screen.
     */
    ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
	
	/**
	 * Set to true by initResFromStruct. validateResource takes its own isModify parameter and does
	 * not read this field.
	 */
	private boolean isModify = false;
	/**
	 * Id and group GUID of the resource being edited; they stay -1 and null while a new resource
	 * is created. isActiveIPExist uses them to skip the resource's own record.
	 */
	private int modifyResId = -1;
	private StructRsbGUID modifyResGuid;
	/**
	 * NIC group id read from the loaded resource. getSelectNicGroupId returns it on save, and
	 * returns an empty GUID when it is null.
	 */
	private StructRsbGUID modifyNicGroupGuid;
	/**
	 * Stays false while initComponent rebuilds the combo, so the item events fired by
	 * removeAllItems and addItem cannot open the NIC group wizard.
	 */
	private boolean initComboBoxEnd = false;
	/**
	 * Set only by forAppWizard. It differs from mIsWizard, which comes from the constructor: this
	 * flag hides the ARP panel and gives the IPv4 card the taller height.
	 */
	private boolean isForWizard = false;
	/**
	 * Replaced by the host's OS type in initialize when a host is given, and passed to
	 * ResOperate.isWindowsCluster by isSupportIPv6.
	 */
	private int osType = 16;
	/**
	 * When this is null, every cluster-wide check falls back to mExtOperate.getClusterAllServer().
	 */
	private Vector<ResHost> mServerList;
	
	private InterfaceExtOperate mExtOperate; 
	private StructRsbGUID mResGroupID;
    private boolean mIsWizard = false;   
    private int mRecoveryId = -1;
    private JCheckBox cbOnlyMonitor = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
    /**
     * Last state the user gave the only-monitor box while it was enabled. adjustOnlyMonitorEnable
     * restores it once the active IP stops being valid.
     */
    private boolean oldOnlyMonitor = true;
    /**
     * Mirrors the last setAllEnable call, so adjustOnlyMonitorEnable never re-enables the
     * only-monitor box while the whole panel is disabled.
     */
    private boolean isAllEnable = true;
	/**
	 * Optional. When present it supplies the default name, and it adds its own names and resources
	 * to the duplicate-name and duplicate-IP checks.
	 */
	private InterfaceAllResManager interfaceAllResManager;
	/**
	 * Resource given to initResFromStruct. When a manager is present, isActiveIPExist uses its
	 * group GUID to skip matching records.
	 */
	private StructResBase iPResource;

	/**
	 * Components are built first, listeners are attached second and language texts are installed
	 * last. Because of this order, selections made while building the components fire no handlers.
	 */
	public ResPanelIPResource(boolean isWizard,InterfaceAllResManager interfaceAllResManager) {
		this.interfaceAllResManager = interfaceAllResManager;
		mIsWizard = isWizard;
		putComponents();
		initListener();
		installMutiLauguage();
	}
	/**
	 * Without a manager, the default name and the duplicate checks fall back to ResOperate and
	 * ResSys only.
	 */
	public ResPanelIPResource(boolean isWizard) {
		this(isWizard,null);
	}

	/**
	 * Builds the main grid. Row 0 holds the name, row 1 the NIC group, row 2 the IP box, row 3 the
	 * check boxes, row 4 the ARP list, row 5 the optional dependency panel, and row 6 a filler.
	 */
	private void putComponents() {
		tbResource = new TitledBorder(
				BorderFactory.createEtchedBorder(
						Color.white,
						new Color(148, 145, 140)),
						"Resource Name");
		lbIPResName.setText("IP Resource");
		lbIPResName.setLabelFor(tfResName);
		lbIPResName.setDisplayedMnemonic('N');
		lbIPResName.setLabelFor(tfResName);
		
		// Resource names are limited to 63 characters of input.
		tfResName.setMaxInputLength(63);
		lbIPAddress.setText("IP Address");
		lbIPAddress.setLabelFor(tfActiveIP);
		lbIPAddress.setDisplayedMnemonic('I'); 
		lbIP6Address.setLabelFor(tfActiveIPv6);
		lbIP6Address.setDisplayedMnemonic('I');
		
		tfActiveIP.setFont(ResConst.IPEDITOR_FONT);
		tfActiveIPMask.setFont(ResConst.IPEDITOR_FONT);
		// The mask editor starts disabled. tfActiveIp_docChanged enables it once the active IP
		// text is a valid address.
		tfActiveIPMask.setEnabled(false);
		tfActiveIPv6.setFont(ResConst.IPEDITOR_FONT);
		tfActiveIP6Mask.setFont(ResConst.IPEDITOR_FONT);
		// The IPv6 prefix field accepts digits only, within 0 to 128. Like the IPv4 mask it stays
		// disabled until tfActiveIp6_doChanged sees a valid IPv6 address.
		tfActiveIP6Mask.setDigtalInput();
		tfActiveIP6Mask.setInputRange(0, 128, 64);
		tfActiveIP6Mask.setEnabled(false);
		
		lbNicGroupName.setMaximumSize(new Dimension(96,22));
		lbNicGroupName.setMinimumSize(new Dimension(96,22));
		lbNicGroupName.setPreferredSize(new Dimension(96,22));
		lbNicGroupName.setText("NIC Group");
		lbNicGroupName.setDisplayedMnemonic('G');
		lbNicGroupName.setLabelFor(cbNicGroup);
		
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(8);
		Dimension tmp;
		Dimension tmp2;
		// Spanish texts get wider fixed label sizes: 90 and 110 pixels instead of 76 and 90.
		if (ResLanguageTools.isLang_spanish()) {
			tmp = new Dimension(90,22);
			tmp2 = new Dimension(110,22);
		} else {
			tmp = new Dimension(76,22);
			tmp2 = new Dimension(90,22);
		}
		lbIPAddress.setMaximumSize(tmp);
		lbIPAddress.setMinimumSize(tmp);
		lbIPAddress.setOpaque(false);
		lbIPAddress.setPreferredSize(tmp);
		lbIPAddress.setVerifyInputWhenFocusTarget(true);
		// This text replaces the "IP Address" text set a few lines above.
		lbIPAddress.setText("Active IP");
		lbIPAddress.setLabelFor(tfActiveIP);
		
		lbIPMask.setMaximumSize(tmp2);
		lbIPMask.setMinimumSize(tmp2);
		lbIPMask.setOpaque(false);
		lbIPMask.setPreferredSize(tmp2);
		lbIPMask.setRequestFocusEnabled(true);
		lbIPMask.setText("IP Mask");
		lbIPMask.setLabelFor(tfActiveIPMask);
		
		lbIP6Mask.setLabelFor(tfActiveIP6Mask);
		lbIP6Address.setText("Active IPv6");
		lbIP6Address.setLabelFor(tfActiveIPv6);
		
		lbIP6Mask.setText("IPv6 Mask");
		lbIP6Mask.setLabelFor(tfActiveIP6Mask);
		
		cbNicGroup.setMinimumSize(new Dimension(29, 22));
		cbNicGroup.setPreferredSize(new Dimension(29, 22));
		
		cbReplaceIP.setText("Replace IP");
		// Two product variants get no mnemonic on the replace and switch-back boxes.
		if (!ResProduct.isHanGuoSEC() && !ResProduct.isHanGuo()) {
			cbReplaceIP.setMnemonic('R');
		}
		cbIPSwitchBack.setText("IP Address Switch Back");
		if (!ResProduct.isHanGuoSEC() && !ResProduct.isHanGuo()) {
			cbIPSwitchBack.setMnemonic('S');
		}
		pnlIP.setPreferredSize(new Dimension(438, 85));
		
		pnlIP4.setLayout(new GridBagLayout());
		// y counts IPv4 card rows. ++y puts the source-IP box on row 1, spanning all four columns,
		// and only when the product supports skipping the source IP.
		int y = 0;
		pnlIP4.add(lbIPAddress,
				new GridBagConstraints(0,
						y,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 3, 0, 3),
						0, 0));
		pnlIP4.add(tfActiveIP,
				new GridBagConstraints(1,
						y,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 3, 0, 3),
						0, 0));
		pnlIP4.add(lbIPMask,
				new GridBagConstraints(2,
						y,
						1,
						1,
						0.0, 
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 3, 0, 3),
						0, 0));
		pnlIP4.add(tfActiveIPMask,
				new GridBagConstraints(3,
						y,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 3, 0, 3),
						0,0));
		if (ResProduct.isSupportSkipSourceIP()) {
			pnlIP4.add(cbSourceIp,
				    new GridBagConstraints(0,
				    		++y,
				    		4,
				    		1,
				    		0.0,
				    		0.0,
				    		GridBagConstraints.WEST,
				    		GridBagConstraints.NONE,
				    		new Insets(0, 3, 0, 3),
				    		0, 0));
		}
		
		
		
		// The IPv6 card stacks the address on row 0 and the prefix on row 1, instead of using the
		// IPv4 card's single four-column row.
		pnlIP6.setLayout(new GridBagLayout());
		pnlIP6.add(lbIP6Address, 
				new GridBagConstraints(0, 
						0, 
						1, 
						1, 
						0.0,
						0.0,
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(0, 3, 0, 3), 
						0, 
						0));
		pnlIP6.add(tfActiveIPv6, 
				new GridBagConstraints(1,
						0,
						1,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 3, 0, 3),
						0,0));
		pnlIP6.add(lbIP6Mask,
				new GridBagConstraints(0,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(3, 3, 0, 3),
						0, 0));
		pnlIP6.add(tfActiveIP6Mask,
				new GridBagConstraints(1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(3, 3, 0, 3),
						0,0));
		
		
		// The ButtonGroup makes the radios exclusive, so each switch fires DESELECTED on one radio
		// and SELECTED on the other. The two handlers act only for the radio that is now selected.
		group.add(rBtnIP4);
		group.add(rBtnIP6);
		
		rBtnIP4.setFocusPainted(false);
		rBtnIP6.setFocusPainted(false);
		
		// These card names must match the strings passed to cardLayout.show in the radio handlers.
		pnlIP.setLayout(cardLayout);
		pnlIP.add(pnlIP4, "pnlIP4");
		pnlIP.add(pnlIP6, "pnlIP6");
		
		// No listener exists yet, so this selection fires nothing; the explicit handler call at
		// the end of putComponents applies the IPv4 card.
		rBtnIP4.setSelected(true);
		
		
		pnl.setBorder(new TitledBorder("IP"));
		pnl.setLayout(new GridBagLayout());
		// The negative top inset pulls the radio row up into the "IP" titled border.
		pnl.add(rBtnIP4,
				new GridBagConstraints(0,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(-5, 5, 0, 5),
						0, 0));
		pnl.add(rBtnIP6,
				new GridBagConstraints(1,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(-5, 5, 0, 5),
						0, 0));
		
		pnl.add(pnlIP,
				new GridBagConstraints(0,
						1,
						2,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0, 0));

		
		setBorder(tbResource);
		setLayout(new GridBagLayout());
		add(lbIPResName,
				new GridBagConstraints(0,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5,
								5,
								5,
								5),
								0, 0));
		add(tfResName,
				new GridBagConstraints(1,
						0,
						2,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(5,
								5,
								5,
								5),
								0, 0));

		add(lbNicGroupName,
				new GridBagConstraints(0,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5,
								5,
								5,
								5),
								0, 0));
		add(cbNicGroup,
				new GridBagConstraints(1,
						1,
						2,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(5,
								5,
								5,
								5),
								0, 0));
		
		add(pnl,
				new GridBagConstraints(0,
						2,
						3,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,
								5,
								0,
								5),
								0, 0));
		add(cbReplaceIP,
				new  GridBagConstraints(0,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0,
								5,
								5,
								5),
								0, 0));
		add(cbIPSwitchBack,
				new  GridBagConstraints(1,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0,
								5,
								5,
								5),
								0, 0));
		// The only-monitor box is added only when the product option is on, and it starts from
		// getDefaultOnluMonitor.
		if(ResProduct.isIPResOnlyMonitorNic()){
			cbOnlyMonitor.setSelected(getDefaultOnluMonitor());
			add(cbOnlyMonitor, new  GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
					5,
					5,
					5), 0, 0));
		}
		
	    
		
		lsArp.setModel(listArpModel);
		lsArp.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lsArp.setBackground(Color.white);
		
		btnAddArp.setMargin(new Insets(2, 2, 2, 2));
		btnAddArp.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnAddArp.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnAddArp.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnAddArp.setMnemonic('A');
		
		btnDelArp.setMargin(new Insets(2, 2, 2, 2));
		btnDelArp.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnDelArp.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnDelArp.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnDelArp.setMnemonic('D');
		// Delete stays disabled until lsArp_valueChanged sees a selection.
		btnDelArp.setEnabled(false);
		
		pnlArp.setPreferredSize(new Dimension(220, 150));
		// The list spans two rows. Add is anchored to the bottom of row 0 and delete to the top of
		// row 1, so the two buttons sit together beside the list.
		pnlArp.add(new ResScrollPaneClass(lsArp),
				new  GridBagConstraints(0,
						0,
						1,
						2,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(0, 3, 3, 0),
						0, 0));
		pnlArp.add(btnAddArp,
				new  GridBagConstraints(1,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.SOUTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, 3, 3, 3),
						0, 0));
		pnlArp.add(btnDelArp,
				new  GridBagConstraints(1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, 3, 3, 3),
						0, 0));
		pnlArp.setBorder(tbArp);
		add(pnlArp,
				new GridBagConstraints(0,
						4,
						3,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 3, 3, 3),
						0,0));

        // Row 5 stays empty in wizard mode or when the product does not support restarting others.
        if (!mIsWizard && ResProduct.isSupportRestartOther()) {			
			add(pnlResDepend,
					new GridBagConstraints(0,
							5,
							2,
							1,
							1.0,
							1.0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 3, 3, 3),
							0, 0));
        }
        // The empty filler takes all leftover height through weighty 1.0, which keeps the real
        // rows at the top.
        add(new JPanel(),
        		new GridBagConstraints(0,
        				6,
        				3,
        				1,
        				1.0,
        				1.0,
        				GridBagConstraints.WEST,
        				GridBagConstraints.BOTH,
        				new Insets(0, 3, 3, 3),
        				0, 0));
		
		// Passes null because the handler reads only the radio state. The call sets the IPv4 card
		// and the initial IP box height.
		rBtnIP4_itemStateChanged(null);
	}
	/**
	 * Default for the only-monitor box, taken from a product check.
	 */
	public static boolean getDefaultOnluMonitor(){
		return ResProduct.isOEMHyteraBroadbandCore();
	}
	
	/**
	 * Each listener class routes on the event source. Listeners must be attached after
	 * putComponents so they see the finished components.
	 */
	private void initListener() {
		tfActiveIP.getDocument().addDocumentListener(new SymDocListener());
		tfActiveIPv6.getDocument().addDocumentListener(new SymDocListener());
		// Focus on the mask editor lets maskIPFocusGained prefill a mask from the typed address.
		tfActiveIPMask.addFocusListener(new SymFocusAdapter());
		
		cbNicGroup.addItemListener(new SymItemListener());
		
		cbOnlyMonitor.addItemListener(new SymItemListener());
	
		rBtnIP4.addItemListener(new SymItemListener());
		rBtnIP6.addItemListener(new SymItemListener());
		
		btnAddArp.addActionListener(new SymActionListener());
		btnDelArp.addActionListener(new SymActionListener());
		
		lsArp.addListSelectionListener(new SymListSelectionListener());
	}
	
	
	/*
	 * In a Windows cluster IPv6 needs Windows 2008 or later on every server
	 */
	private boolean isSupportIPv6() {
		// Only Windows clusters are checked; any other OS type reports IPv6 as supported. The
		// server list is copied from mServerList when given, otherwise fetched from the cluster.
		// An empty list also yields true.
		if(ResOperate.isWindowsCluster(osType))
		{	
			Vector<ResHost> vecServer = new Vector<ResHost>();
			if ( mServerList != null)
				vecServer.addAll(mServerList);
			else
				vecServer = mExtOperate.getClusterAllServer();
			for(int i = 0;i < vecServer.size();i++)
				if( !ResSys.isServerWin2008OrLater(vecServer.get(i)) )
					return false;
		}
		return true;
	}
	/**
	 * Pairs each component or border with a language key. The IPv4 and IPv6 labels share the same
	 * address and mask keys.
	 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{rBtnIP6    	            , "STRING_IPV6_CONF"},
				{rBtnIP4	                , "STRING_IPV4_CONF"},
				{lbIPResName				, "PANEL_RESOURCE_LB_RES_NAME"},
				{lbNicGroupName             , "PANEL_IP_RESOURCE_LB_NIC_GROUP"},
				{lbIPAddress                , "PANEL_IP_RESOURCE_LB_IP_ADDRESS"},
				{lbIPMask, 					  "PANEL_IP_RESOURCE_LB_IP_MASK"},
				{cbSourceIp, 				"PANEL_IP_RESOURCE_CB_SOURCE_IP"},
				{lbIP6Address				, "PANEL_IP_RESOURCE_LB_IP_ADDRESS"},
                {lbIP6Mask                  , "PANEL_IP_RESOURCE_LB_IP_MASK"},
				{cbReplaceIP				, "PANEL_IP_RESOURCE_LB_REPLACE_IP"},
				{cbIPSwitchBack				, "PANEL_IP_RESOURCE_LB_SWITCH_BACK_IP"},
				{btnAddArp					, "BTN_ADD"},
				{btnDelArp					, "BTN_DELETE"},
				{tbResource					, "TB_RESOURCE"},
				{cbOnlyMonitor, "PANEL_IP_RESOURCE_CB_NIC_ONLY_MONITOR"},

		};
		ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Defaults initGroup to true, so the NIC group combo is filled.
	 */
	public void initialize(InterfaceExtOperate extOperate, ResHost resHost, Vector<ResHost> serverList, StructRsbGUID groupID) {
		initialize(extOperate, resHost, serverList, groupID, true);
	}
	
	/**
	 * Must run before initResFromStruct, because setSelectNicGroup needs mResHost and the
	 * mNicGroupList that initComponent loads here. Passing initGroup false leaves the combo and
	 * mNicGroupList untouched.
	 */
	public void initialize(InterfaceExtOperate extOperate, ResHost resHost, Vector<ResHost> serverList, StructRsbGUID groupID, boolean initGroup) {
		this.mResHost = resHost;
		this.mResGroupID = groupID;
		this.mExtOperate = extOperate;
		this.mServerList = serverList;
		if (mResHost != null)
			osType = mResHost.getOSType();
		// When IPv6 is not supported both radios are hidden. IPv4 stays selected, so only the IPv4
		// card is reachable.
		if (isSupportIPv6()) {
			rBtnIP4.setVisible(true);
			rBtnIP6.setVisible(true);
		}else {
			rBtnIP4.setVisible(false);
			rBtnIP6.setVisible(false);
		}
		if (initGroup)
			initComponent(false);
		// The default name comes from the manager when one is present, otherwise from the host and
		// group; both calls are given index 0.
		if(null==interfaceAllResManager){
			tfResName.setText(ResOperate.getDefaultResourceName(resHost, groupID, 0));
		}else{
			tfResName.setText(interfaceAllResManager.getDefaultResName(0));
		}
		tfResName.requestFocus(true);

		
		if (!mIsWizard && ResProduct.isSupportRestartOther()) {
		    pnlResDepend.initialize(0, null);
		}

		// The source-IP box is reset to its configured default only in wizard mode.
		if (mIsWizard)
			cbSourceIp.setSelected(ResConst.SOURCE_IP_DEFAULT);
	}
	
	/**
	 * Hides the ARP panel now. The flag also affects later radio switches, which keep the ARP
	 * panel hidden and use the 85-pixel IPv4 height.
	 */
	public void forAppWizard() {
		pnlArp.setVisible(false);
		isForWizard = true;
	}
	
	/**
	 * Loads an existing resource into the editors and marks the panel as modifying. It returns the
	 * result of setSelectNicGroup, so false means the stored NIC group could not be shown in the
	 * combo.
	 */
	public boolean initResFromStruct(StructResBase IPResource) {
		tfResName.setText(IPResource.getResourceName()); 
		// The name is locked while modifying, which is also why validateResource skips the name
		// checks when isModify is true.
		tfResName.setEnabled(false);
		modifyResId = IPResource.getResourceId();
		mRecoveryId = IPResource.getOldRecoverResId();
		modifyResGuid = IPResource.getResGroupGUID();
		this.iPResource = IPResource;
		isModify = true;
		StructResIpData IPRes = (StructResIpData) IPResource.getPrivateData();
		
		modifyNicGroupGuid = IPRes.getNicGroupId();
		
		StructIpAddr ipAddr = IPRes.getIPAddr();
		// Family 0 carries no address, so only the only-monitor and source-IP boxes are restored.
		// Family 1 fills the IPv4 editors, with the prefix turned into a mask integer. Any other
		// family fills the IPv6 text and prefix.
		if (ipAddr.getFamily() != 0) {
			if (ipAddr.getFamily() == 1) {
				rBtnIP4.setSelected(true);
				tfActiveIP.setIPInt(ipAddr.getActiveIp4Address());
				tfActiveIPMask.setIPInt(ResTools.prefix2mask(ipAddr.getPrefixLen()));
			} else {
				rBtnIP6.setSelected(true);
				tfActiveIPv6.setText(RoseTools.ip62str(ipAddr.getInet6().getIpAddress()));
				tfActiveIP6Mask.setText(Integer.toString(ipAddr.getPrefixLen()));
			}
			cbSourceIp.setSelected(IPRes.isSourceIP());
			cbReplaceIP.setSelected(IPRes.isReplaceIp());
			cbIPSwitchBack.setSelected(IPRes.isIpAutoSwitchBack());
		}else {
			if(ResProduct.isIPResOnlyMonitorNic()){
				cbOnlyMonitor.setSelected(IPResource.isOnlyMonitoring());
			}
			cbSourceIp.setSelected(IPRes.isSourceIP());
		}
		
		// Each stored ARP integer is wrapped as a family-1 StructIpAddr. The list then holds the
		// same shape that respondAddIP adds and saveResToStruct reads back.
		listArpModel.removeAllElements();
		for(Integer arpIp : IPRes.getArpIP()) {
			StructIpAddr ip = new StructIpAddr();
			
			ip.setFamily((byte) 1);
			ip.setActiveIp4Address(arpIp);
			listArpModel.addElement(ip);
		}
		
        if (!mIsWizard && ResProduct.isSupportRestartOther()) {
			pnlResDepend.initResFromStruct(IPResource);
        }
        
		return setSelectNicGroup(IPRes.getNicGroupId());
	}
	
	/**
	 * Writes the editors into the given struct. The address is chosen with the same family rules
	 * as getIpAddr, and the dependency panel adds its own data when it is shown.
	 */
	public void saveResToStruct(StructResBase IPResource) {
		IPResource.setResourceName(getResourceName());
        IPResource.setOldRecoverResId(mRecoveryId);
		StructResIpData IPRes = new StructResIpData();
		
		// Both editors empty means an "only network" resource. Family 0 is stored with no address,
		// no ARP list and no replace or switch-back flags.
		if (tfActiveIP.getIPInt() == 0 && ResString.isNull(tfActiveIPv6.getText())) { //only network, active ip set to any
			IPRes.setIPFamify((byte)0);
			if(ResProduct.isIPResOnlyMonitorNic()){
				IPResource.setOnlyMonitoring(cbOnlyMonitor.isSelected());
			}
		}else {
			// The IPv6 form is used only when IPv6 is supported and the IPv4 radio is not
			// selected. Otherwise the IPv4 editors are saved.
			if (isSupportIPv6()) {
				if (!rBtnIP4.isSelected()) {
					IPRes.setIPFamify((byte) 2);
					IPRes.setIP6Address(tfActiveIPv6.getIPBytes());
					String str = tfActiveIP6Mask.getText();
					// Integer.parseInt throws NumberFormatException on empty text.
					// validateResource's mask check rejects an empty prefix before a normal save.
					byte prefix = (byte)Integer.parseInt(str);
					IPRes.setIP6PrefixLen(prefix);
				} else {
					IPRes.setIPFamify((byte) 1);
					IPRes.setIP4PrefixLen(tfActiveIPMask.getIPInt());
					IPRes.setActiveIpAddress(tfActiveIP.getIPInt());
					
					// The ARP list and the source-IP flag are saved only for IPv4. Null entries
					// are skipped.
					Vector<Integer> arpList = new Vector<Integer>();
					Integer arpIp;
					for(int i = 0;i < listArpModel.getSize();i++) {
						StructIpAddr ip = (StructIpAddr) listArpModel.get(i);
						if(ip != null) {
							arpIp = ip.getActiveIp4Address();
							arpList.add(arpIp);
						}
					}
					IPRes.setIsSourceIP(cbSourceIp.isSelected());
					IPRes.setArpIP(arpList);
				}
				IPRes.setReplaceIp(cbReplaceIP.isSelected());
				IPRes.setIpAutoSwitchBack(cbIPSwitchBack.isSelected());
			} else {
				// When IPv6 is unsupported the IPv4 form is saved whatever the radios show.
				IPRes.setIPFamify((byte) 1);
				IPRes.setIP4PrefixLen(tfActiveIPMask.getIPInt());
				IPRes.setActiveIpAddress(tfActiveIP.getIPInt());
					Vector<Integer> arpList = new Vector<Integer>();
					Integer arpIp;
					for(int i = 0;i < listArpModel.getSize();i++) {
						StructIpAddr ip = (StructIpAddr) listArpModel.get(i);
						if(ip != null) {
							arpIp = ip.getActiveIp4Address();
							arpList.add(arpIp);
						}
					}
					IPRes.setIsSourceIP(cbSourceIp.isSelected());
					IPRes.setArpIP(arpList);
				
				IPRes.setReplaceIp(cbReplaceIP.isSelected());
				IPRes.setIpAutoSwitchBack(cbIPSwitchBack.isSelected());
			}
		}

		// Takes the id from the loaded resource when modifying, otherwise an empty GUID; the
		// combo's current choice is not read here.
		IPRes.setNicGroupId(getSelectNicGroupId());

		IPResource.setPrivateData(IPRes, (byte) 0);
		
        if (!mIsWizard && ResProduct.isSupportRestartOther()) {
			pnlResDepend.saveResToStruct(IPResource);
        }
	}
	
	/**
	 * Rebuilds the combo from the host's NIC groups, passing reload through to
	 * ResSys.getNicGroupList. The new-group entry is always added last. initComboBoxEnd guards the
	 * rebuild.
	 */
	private void initComponent(boolean reload) {
		initComboBoxEnd = false;
		cbNicGroup.removeAllItems();
		if (mResHost != null) {
			StructNicGroupList nicGroupList = ResSys.getNicGroupList(mResHost, reload);
			if (nicGroupList != null) {
				Vector<StructNicGroup> vecNicGroup = nicGroupList.getNicGroupList();
				mNicGroupList = nicGroupList;
				
				StructNicGroup item = null;
				for (int i = 0; i < vecNicGroup.size(); i++) {
					item = vecNicGroup.get(i);
					// In wizard mode every group of the host is listed. Otherwise only groups that
					// ResOperate reports as existing in the cluster are listed.
					if (mIsWizard || ResOperate.isNicGroupExistCluster(mExtOperate, item))
						cbNicGroup.addItem(item.getNicGroupName());
				}
			}
		}
		
		cbNicGroup.addItem(ResLanguage.dlg_ip_new_nic_group);
		// A JComboBox auto-selects the first item added, so when the new-group entry is the only
		// item the selection is cleared. The user must then pick it to fire SELECTED and open the
		// wizard.
		if (cbNicGroup.getItemCount() == 1)
			cbNicGroup.setSelectedIndex(-1);
		
		initComboBoxEnd = true;
	}
	
	/**
	 * Enables or disables every editor. Even when enabled, add stays off once the ARP list holds 8
	 * entries, and delete stays off without a selection. The only-monitor box then follows whether
	 * the selected family holds a valid active IP.
	 */
	public void setAllEnable(boolean enable) {
		isAllEnable = enable;
		tfActiveIPv6.setEnabled(enable);
		lbIPResName.setEnabled(enable);
		lbNicGroupName.setEnabled(enable);
		lbIPAddress.setEnabled(enable);
		lbIPMask.setEnabled(enable);
		tfResName.setEnabled(enable);
		cbReplaceIP.setEnabled(enable);
		cbIPSwitchBack.setEnabled(enable);
		cbNicGroup.setEnabled(enable);
		tfActiveIPMask.setEnabled(enable);
		tfActiveIP.setEnabled(enable);
		cbSourceIp.setEnabled(enable);
		Color color = enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);
		
		lsArp.setEnabled(enable);
		btnAddArp.setEnabled(enable && (listArpModel.getSize() < 8));
		btnDelArp.setEnabled(enable && (lsArp.getSelectedIndex() >= 0));
		boolean isExistActiveIP = false;
		if(rBtnIP4.isSelected()){
			isExistActiveIP = RoseTools.isValidIPAddress(tfActiveIP.getText());
		}else{
			isExistActiveIP = tfActiveIPv6.isValidIPAddress();
		}
        adjustOnlyMonitorEnable(isExistActiveIP);
	}
	
	
	
	/**
	 * updateUI re-applies the look and feel after the visibility change.
	 */
	public void setNicGroupResNameVisible(boolean b) {
		lbNicGroupName.setVisible(b);
		cbNicGroup.setVisible(b);
		lbIPResName.setVisible(b);
		tfResName.setVisible(b);
		this.updateUI();
	}
	
	/**
	 * Selects the combo entry whose text equals the group's name. If the group is unknown locally,
	 * or known but filtered out of the combo, the group is looked up cluster-wide for the message,
	 * the combo is reduced to that name, and an error is shown.
	 */
	private boolean setSelectNicGroup(StructRsbGUID nicGroupId) {
		if (mNicGroupList != null && nicGroupId.isValid()) {
			StructNicGroup nicGroup = mNicGroupList.getNicGroup(nicGroupId);
			
			if (nicGroup != null) {
				for (int i = 0; i < cbNicGroup.getItemCount(); i++) {
					Object oj = cbNicGroup.getItemAt(i);
					String item = oj.toString();
					if (ResString.isEqual(nicGroup.getNicGroupName(), item)) {
						cbNicGroup.setSelectedIndex(i);
						return true;
					}
				}					
			}

			// not in the local list: look the group up cluster-wide for the error message
			if (nicGroup == null) {
				nicGroup = ResOperate.getNicGroup(mExtOperate, nicGroupId);
			}
			
			// After this the combo holds a single item: the group name, or an empty string if no
			// lookup found it.
			String serverName = ResSys.getServerName(mResHost);
			String groupName = "";
			if(nicGroup != null)
				groupName = nicGroup.getNicGroupName();
			cbNicGroup.removeAllItems();
			cbNicGroup.addItem(groupName);
			
			ResComponentFactory.showErrorDialog(
					ResString.convertFormatString(
							ResLanguage.msgbox_server_hava_not_nic_group.tag_s,
							new String[] {tfResName.getText(), ResString.isNull(groupName) ? "" : "(" + groupName + ")", serverName}));

			return false;
		}

		// No dialog is shown when mNicGroupList is not loaded or the id is invalid.
		return false;
	}
	
	private StructRsbGUID getSelectNicGroupId() {
		if (null != modifyNicGroupGuid)
			return modifyNicGroupGuid;
		return new StructRsbGUID();
	}
	
	/**
	 * Falls back to the IPv4 text when neither radio is selected.
	 */
	public String getActiveIPString() {
		if (rBtnIP4.isSelected()) {
			return tfActiveIP.getText();
		} else if (rBtnIP6.isSelected()) {
			return tfActiveIPv6.getText();
		}
		return tfActiveIP.getText();
	}
	
	/**
	 * An IPv4 mask is converted with ResTools.mask2prefix, while the IPv6 prefix is parsed from
	 * text. It returns 0 when no radio is selected.
	 */
	public int getActiveIPMask() {
		if (rBtnIP4.isSelected()) {
			return ResTools.mask2prefix(tfActiveIPMask.getIPInt());
		} else if (rBtnIP6.isSelected()) {
			return Integer.parseInt(tfActiveIP6Mask.getText());
		}
		return 0;
	}
	
	//将IP与掩码返回给调用程序
	public StructIpAddr getIpAddr() {
		StructIpAddr ip = new StructIpAddr();
		// Follows the family rules of saveResToStruct, but stores the IPv4 prefix through
		// mask2prefix and carries no ARP list or flags.
		if (tfActiveIP.getIPInt() == 0 && ResString.isNull(tfActiveIPv6.getText())) { //only network, active ip set to any
			ip.setFamily((byte)0);
		}
		else {
			if (isSupportIPv6()) {
				if (!rBtnIP4.isSelected()) {
					ip.setFamily((byte) 2);
					ip.setIP6Address(tfActiveIPv6.getIPBytes());
					String str = tfActiveIP6Mask.getText();
					byte prefix = (byte) Integer.parseInt(str);
					ip.setPrefixLen(prefix);
				} else {
					ip.setFamily((byte) 1);
					ip.setPrefixLen(ResTools.mask2prefix(tfActiveIPMask.getIPInt()));
					ip.setActiveIp4Address(tfActiveIP.getIPInt());
				}
			} else {
				ip.setFamily((byte) 1);
				ip.setPrefixLen(ResTools.mask2prefix(tfActiveIPMask.getIPInt()));
				ip.setActiveIp4Address(tfActiveIP.getIPInt());
			}
		}
		return ip;
	}
	
	public boolean isSelectIP6() {
		return rBtnIP6.isSelected();
	}
	
	public String getResourceName() {
		return tfResName.getText().trim();
	}
	
	/**
	 * Needs a selected combo item and a loaded mNicGroupList. A name with no matching group, such
	 * as the new-group entry, yields an empty GUID.
	 */
	public StructRsbGUID getNicGroupId() {
		String nicGroupName = cbNicGroup.getSelectedItem().toString();
		StructNicGroup nicGroup = mNicGroupList.getNicGroup(nicGroupName);
		if (nicGroup != null) {
			return nicGroup.getGroupId();
		}

		return new StructRsbGUID();
	}
	
	public boolean isReplaceIP() {
		return cbReplaceIP.isSelected();
	}
	
	public boolean isSwitchBackIP() {
		return cbIPSwitchBack.isSelected();
	}
	
	public void setResourceFocuse() {
		tfResName.selectAll();
		tfResName.requestFocus(true);
    }
	
	/**
	 * Full check for a new or modified resource outside the app wizard and the all-resources
	 * manager.
	 */
	public boolean validateResource(boolean isModify) {
		return validateResource(isModify, false, false);
	}
	
	public boolean validateResource(boolean isModify, boolean isForAppWizard) {
		return validateResource(isModify, isForAppWizard, false);
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure, after showing a message and
	 * focusing the field. The checks are name, only-network shortcut, active IP, server
	 * communication IP, mask, duplicate IP, subnet confirmation and in-use confirmation.
	 */
	public boolean validateResource(boolean isModify, boolean isForAppWizard, boolean isForAllRes) {
		// Name checks apply only to new resources outside the app wizard.
		if (!isModify && !isForAppWizard) {
			String resName = getResourceName();
			if (ResString.isNull(resName)) {
				//资源名称不能为空。

				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_resource_name_null.toString());
				setResourceFocuse();
				return false;
			}

			// With isForAllRes true this dereferences interfaceAllResManager, so that flag needs a
			// panel built with a manager.
			if ((isForAllRes && interfaceAllResManager.isExistSameResName(resName))
					|| ResOperate.isExistResource(mResHost, mResGroupID, resName)) {
				//已存在相同的资源名称。

				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_resource_name_exist.toString());
				setResourceFocuse();
				return false;
			}
		}
		
        // An empty active address for the selected family passes at once when the product supports
        // network-only resources. All later checks are then skipped.
        if ( ResProduct.isSupportOnlyNetWork() &&
        	((tfActiveIP.getIPInt() == 0 && rBtnIP4.isSelected()) || (ResString.isNull(tfActiveIPv6.getText()) && rBtnIP6.isSelected()))) { //only network, active ip set to any
    		return true;
    	}

		if (!isValidateActiveIP()) {
			//IP地址不正确。

			ResComponentFactory.showErrorDialog(
					ResLanguage.msgbox_iP_address_invalid.toString());
			if (rBtnIP4.isSelected())
				tfActiveIP.requestFocus();
			else
				tfActiveIPv6.requestFocus();
			return false;
		}
		
		String[] srvName = new String[] {""};
		// srvName is an out parameter that receives the name of the clashing server. One product
		// check skips this test.
		if (isInAnyServerCommunicateIP(srvName) && !ResProduct.isSANYZN()) {
			//IP地址${0}与服务器${1}站点通信IP相同，请重新设置IP地址。
			
			String[] paramList = new String[] {getActiveIPString(), srvName[0]};
			ResComponentFactory.showErrorDialog(	
					ResString.convertFormatString(
							ResLanguage.msgbox_in_server_communicate_ip.toString(), paramList));
			tfActiveIP.requestFocus();
			return false;
		}
		
		if (!isValidateMaskIP()) {
			//子网掩码不正确。

			ResComponentFactory.showErrorDialog(
					ResLanguage.msgbox_iP_mask_invalid.toString());
			
			tfActiveIPMask.requestFocus();
			return false;
		}
		
		if (isActiveIPExist()) {
			//已存在相同的资源IP。

			ResComponentFactory.showErrorDialog(
					ResLanguage.msgbox_exist_the_same_active_ip.toString());
			tfActiveIP.requestFocus();
			return false;
		}
		
		// Only for certain product checks, and only when the NIC group combo is visible. The user
		// may confirm and continue even though the address is outside every NIC subnet.
		if(ResProduct.isOemDaHuaIcc()||ResProduct.isSupportHikRobot()){
			if(cbNicGroup.isVisible() && !isActiveIpAndNicIpNetworkSegment()){
				int cfmRet = ResComponentFactory.showConfirmDialog(
						ResLanguageTools.getResource("MSG_BOX_ACTIVE_IP_AND_NIC_IP_DIFF_NETWORK_SEGMENT"),
						ResLanguage.msgbox_title_warn.tag_s, 
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.WARNING_MESSAGE);
				if (cfmRet != JOptionPane.YES_OPTION) 
					return false;
			}
		}
		
		// Starts ping processes on this machine and blocks until their output ends. A reply leads
		// to a yes/no prompt, and anything but yes fails validation.
		if (isActiveIPOnUse() && JOptionPane.YES_OPTION != ResComponentFactory.showConfirmDialog(
				ResLanguage.msgbox_config_vip_is_on_use.tag_s,
				ResLanguage.msgbox_title_warn.tag_s, 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.WARNING_MESSAGE)) {
			tfActiveIP.requestFocus();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Maps each NIC id in the group to a ResObject from the server's NIC list. Its tag_o holds the
	 * NIC's first IP and master IP string. A null group yields an empty vector.
	 */
	private Vector<ResObject> getNicList(ResObject server, StructNicGroup nicGroup) {
		Vector<ResObject> vecNicList = new Vector<ResObject>(); 
		
		if (nicGroup == null)
			return vecNicList;
		
		ResHost resHost = (ResHost) server.host;
		
		if (nicGroup != null && resHost != null) {
			byte[] nicIdList = nicGroup.getNicIdList();
			
			if (nicIdList != null) {
				ResObject nic = null;
				StructNicList list = ResSys.getNicList(resHost);
				
				if (list != null) {
					Vector<StructNicInfo> nicList;
					int size;
					StructNicInfo nicInfo;
					int j;
					for(int i = 0; i < nicIdList.length; i++) {
						nic = null;
						nicList = list.getNicInfoList();
						size = nicList.size();
						for (j = 0; j < size; j++) {
							nicInfo = nicList.get(j);
							// NIC ids are matched byte for byte. A listed id that is not found,
							// or a NIC without an IP, is skipped.
							if (nicInfo.getNicId() == nicIdList[i]) {
								if (!nicInfo.getIpList().isEmpty()) {
									nic = new ResObject(nicInfo.getNicId(), nicInfo.getNicName(), true);
									nic.tag_o = new ResObject(nicInfo.getIpList().get(0), nicInfo.getMasterIPStr());
								}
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
		
		// Reached when the host is null or its NIC list is unavailable. A single placeholder entry
		// with id -1 stands in for the group's NICs.
		if (nicGroup.getNicIdList() != null) {
			vecNicList.add(new ResObject(-1, "???", true));
		}
		
		return vecNicList;
	}
	
	/**
	 * Returns true only when every cluster server has a NIC in the selected group whose subnet
	 * string equals that of the active address. It returns false when the combo is hidden, and
	 * true for an empty server list.
	 */
	private boolean isActiveIpAndNicIpNetworkSegment(){
		if(cbNicGroup.isVisible()){
			Vector<ResObject> serverList = new Vector<ResObject>();
			Vector<ResHost> vhost =  mExtOperate.getClusterAllServer();
			for (int i = 0; i < vhost.size(); i++) {
				ResObject roseObject = new ResObject();
				roseObject.host = vhost.get(i);
				roseObject.tag_s = vhost.get(i).getServerName();
				serverList.add(roseObject);
			}
			String nicGroupName = cbNicGroup.getSelectedItem().toString();
			
			String activeIpStr = "";
			int maskInt = 0;
			
			if (rBtnIP4.isSelected()) {
				activeIpStr = ResTools.toIPString(tfActiveIP.getIPInt());
				maskInt = ResTools.mask2prefix(tfActiveIPMask.getIPInt());
			} else {
				activeIpStr = tfActiveIPv6.getText();
				maskInt = Integer.parseInt(tfActiveIP6Mask.getText());
			}
			
			StructIpAddr ip = new StructIpAddr();
			// Builds the active address with the same family rules as getIpAddr, so
			// ResTools.getIpSubnetStr sees the same struct that would be saved.
			if (tfActiveIP.getIPInt() == 0 && ResString.isNull(tfActiveIPv6.getText())) { //only network, active ip set to any
				ip.setFamily((byte)0);
			}
			else {
				if (isSupportIPv6()) {
					if (!rBtnIP4.isSelected()) {
						ip.setFamily((byte) 2);
						ip.setIP6Address(tfActiveIPv6.getIPBytes());
						String str = tfActiveIP6Mask.getText();
						byte prefix = (byte) Integer.parseInt(str);
						ip.setPrefixLen(prefix);
					} else {
						ip.setFamily((byte) 1);
						ip.setPrefixLen(ResTools.mask2prefix(tfActiveIPMask.getIPInt()));
						ip.setActiveIp4Address(tfActiveIP.getIPInt());
					}
				} else {
					ip.setFamily((byte) 1);
					ip.setPrefixLen(ResTools.mask2prefix(tfActiveIPMask.getIPInt()));
					ip.setActiveIp4Address(tfActiveIP.getIPInt());
				}
			}
			// One flag per server, set when any of that server's NICs shares the subnet string.
			boolean hostBool[]=new boolean[serverList.size()];
			for(int i =0;i<serverList.size();i++){
				ResObject resHost = serverList.get(i);
				
				ResObject server = resHost;
				StructNicGroupList nicGroupList = ResSys.getNicGroupList((ResHost) (server.host), false);
				/*校验判断在同一共享网卡组*/
				StructNicGroup nicGroup = nicGroupList.getNicGroup(nicGroupName);
				Vector<ResObject> vecNicList = getNicList(server, nicGroup);
				for (ResObject resObject : vecNicList) {
					ResObject masterIP = (ResObject)resObject.tag_o;
					StructIpAddr tgtIp = (StructIpAddr) masterIP.tag_o;
					if(ResString.isEqual(ResTools.getIpSubnetStr(ip), ResTools.getIpSubnetStr(tgtIp))){
						hostBool[i]=true;
					}
				}
			}
			for(boolean serNetOk : hostBool){
				//有一台服务器出现网络不在同一个网段返回false
				if(!serNetOk){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * IPv4 needs a nonzero editor value; IPv6 needs the editor's own validity check. The address
	 * must belong to the selected radio.
	 */
	public boolean isValidateActiveIP() {
		if ((tfActiveIP.getIPInt() != 0 && rBtnIP4.isSelected())
				|| (tfActiveIPv6.isValidIPAddress() && rBtnIP6.isSelected())) {
			return true;
		}
		
		return false;
	}
	
	private boolean isInAnyServerCommunicateIP(String[] srvname) {
		ResHost server = null;
		// The first server whose communication IP matches wins, and its name is written to
		// srvname[0].
		Vector<ResObject> srvObjList = ResOperate.getServerList(mExtOperate);
		
		for(int i = 0; i < srvObjList.size(); i++) {
			server = (ResHost) srvObjList.get(i).host;
			if (isInServerCommunicateIP(server)) {
				srvname[0] = ResSys.getServerName(server); 
				return true;
			}
		}
		return false;
	}
	
	private boolean isInServerCommunicateIP(ResHost resHost) {
		//从每台服务器取通信IP并与资源IP进行比较，以判断是否资源IP与通信IP相同。
		//如果相同，直接返回true，否则返回false
		StructIpAddr[] ipList = ResSys.getIPList(resHost);
		if (ipList != null && ipList.length > 0) {
			//此变量用于记录每个通信ip的地址
			String ip = null;
			String resIP = null;
			// The resource address is turned into a string so it can be compared as text with each
			// server's addresses. Family 1 addresses are formatted with toIPString and family 2
			// with getIP6AddrString.
			if(!isSupportIPv6() || rBtnIP4.isSelected()) {
				resIP = ResTools.toIPString(tfActiveIP.getIPInt());
			} else{
				//IPv6资源检查
				StructIpAddrInet6 ip6 = new StructIpAddrInet6();
				ip6.setIpAddress(tfActiveIPv6.getIPBytes());
				resIP = RoseTools.ip62str(ip6.getIpAddress());
			}
			for(int i = 0; i < ipList.length; i++) {
				if (ipList[i].getFamily() == 1) {
					ip = ResTools.toIPString(ipList[i].getActiveIp4Address());
				} else if (ipList[i].getFamily() == 2) {
					ip = ipList[i].getIP6AddrString();
				}
				if (ResString.isEqual(resIP, ip))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The IPv4 mask must be nonzero and the IPv6 prefix text non-empty. It returns false when no
	 * radio is selected.
	 */
	private boolean isValidateMaskIP() {
		if (rBtnIP4.isSelected())
			return tfActiveIPMask.getIPInt() != 0;
		else if (rBtnIP6.isSelected())
			return !ResString.isNull(tfActiveIP6Mask.getText());
		return false;
	}

	/**
	 * Compares the active address text with the address text of every type-0 resource on each
	 * cluster host. It returns true on the first match.
	 */
	private boolean isActiveIPExist() {
		String ipStr = getActiveIPString();
		
		Vector<ResHost> hostList = (mServerList == null?mExtOperate.getClusterAllServer():mServerList);
		
		for (int i = 0; i < hostList.size(); i ++) {
			ResHost resHost = hostList.get(i);
			Vector<StructResBaseInfo> resBaseInfoList = ResSys.getVecBaseInfo(resHost);
			StructResBaseInfo resBaseInfo;
			// The manager's pending resources are appended to each host's list, so resources not
			// yet saved are also checked.
			if(null!=interfaceAllResManager){
				resBaseInfoList.addAll(interfaceAllResManager.getResBaseInfoList());
			}
			for(int j = 0; j<resBaseInfoList.size(); j++) {
				resBaseInfo = resBaseInfoList.get(j);
				if(resBaseInfo.getResourceType() != 0)
					continue;
				
				// Without a manager, the record with the edited id and group GUID is skipped. With
				// a manager, records whose group GUID equals the loaded resource's are skipped,
				// and nothing is skipped when no resource was loaded.
				if (null==interfaceAllResManager?
						resBaseInfo.getResourceId() == modifyResId && resBaseInfo.getResGroupId().isEqual(modifyResGuid)
						:null==iPResource?false:resBaseInfo.getResGroupId().isEqual(iPResource.getResGroupGUID())) // the same resource so continue
					continue;
					
				StructResIpData privateData = (StructResIpData)(resBaseInfo.getPrivateData());
				String compareIp = (privateData.getIPAddr()).getIpAddrStr();

				if (ResString.isEqual(compareIp, ipStr))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 检查IP地址是否已经被使用
	 */
	private boolean isActiveIPOnUse() {
		// Pings the active address and reports it as in use when any output line shows a reply.
		String ipAddress = getActiveIPString();

		Vector<ResHost> hostList = (mServerList == null?mExtOperate.getClusterAllServer():mServerList);
		
		Runtime r = Runtime.getRuntime();
		Process p = null;
		BufferedReader in = null;
		
		// Windows ping takes -n as the echo count and -w as a per-reply timeout in milliseconds.
		// Other pings take -w as an overall deadline in seconds.
		int pingTimes = 4;
		int timeOut = 4;
		String pingCommand = null;
		boolean isWindows = false;
		
		for(int i=0;i<hostList.size();i++) {
			ResHost resHost = hostList.get(i);
			// The host's OS type only picks the command syntax; the process always runs on the
			// machine showing this panel.
			isWindows = (resHost.getOSType() == 0);
			if (isWindows) {
				pingCommand = "ping " + ipAddress + " -n " + pingTimes + " -w " + timeOut;
			} else {
				pingCommand = "ping -w " + timeOut + " " + ipAddress;
			}
			
			try {
				// The first host whose ping runs without an exception decides the result; later
				// hosts are tried only after an exception.
				int connectedCount = 0;
				p = r.exec(pingCommand);
				in = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line = null;
				while ((line = in.readLine()) != null) {
					connectedCount += getCheckResult(line);
				}
				// IP已使用
				return connectedCount > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// IP未使用
		return false;
	}
	
	/**
	 * Returns 1 for a reply line. For example, "time=1ms TTL=128" matches the case-insensitive
	 * pattern, and "icmp_seq=1 ttl=64 time=0.04 ms" matches through the lowercase "ttl=" test.
	 * Other lines return 0.
	 */
	private static int getCheckResult(String line) {
		Pattern pattern = Pattern.compile("(\\d+ms)(\\s+)(TTL=\\d+)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(line);
		return (matcher.find() || line.contains("ttl=")) ? 1 : 0;
	}
	
	/**
	 * With the product option on, the box is enabled only while the panel is enabled and no valid
	 * active IP exists. A valid IP forces it unchecked, and clearing the IP restores
	 * oldOnlyMonitor.
	 */
	private void adjustOnlyMonitorEnable(boolean isExistActiveIP){
		if(ResProduct.isIPResOnlyMonitorNic()){
			// Disabling comes before setSelected(false), so the item event fires while the box is
			// disabled. cbOnlyMonitor_itemStateChanged then leaves oldOnlyMonitor as the user set
			// it.
			cbOnlyMonitor.setEnabled(isAllEnable && !isExistActiveIP);
			if(isAllEnable){
				if(!isExistActiveIP){
					cbOnlyMonitor.setSelected(oldOnlyMonitor);
	    		}else{
	    			cbOnlyMonitor.setSelected(false);
	    		}
			}
		}
	}
	
	/**
	 * Runs on every edit of the IPv4 field. The mask editor and the only-monitor box follow
	 * whether the text is a valid address.
	 */
	private void tfActiveIp_docChanged() {
		boolean enable = RoseTools.isValidIPAddress(tfActiveIP.getText());
		tfActiveIPMask.setEnabled(enable);
	    adjustOnlyMonitorEnable(enable);
	}
	
	/**
	 * The IPv6 version of tfActiveIp_docChanged: it enables the prefix field and updates the
	 * only-monitor box from the IPv6 editor's validity.
	 */
	private void tfActiveIp6_doChanged() {
		boolean enable = tfActiveIPv6.isValidIPAddress();
		tfActiveIP6Mask.setEnabled(enable);
		adjustOnlyMonitorEnable(enable);
	}
	
	public void setSelectSource(){
		cbSourceIp.setSelected(true);
	}
	
	/**
	 * Prefills a mask only when an address is set and the mask is still zero, so a typed mask is
	 * never overwritten.
	 */
	private void maskIPFocusGained(FocusEvent e) {
		
		if (tfActiveIP.getIPInt() == 0)
			return;
		
		if (tfActiveIPMask.getIPInt() != 0)
			return;
		
		tfActiveIPMask.setIPAddress(ResTools.getPreferredMask(tfActiveIP.getIPInt()));		
	}

	/**
	 * Ignores events during initComponent and all DESELECTED events.
	 */
	private void cbNicGroup_itemStateChanged(ItemEvent e) {

		if (!initComboBoxEnd || e.getStateChange() != ItemEvent.SELECTED)
			return;
		// An identity comparison is enough because initComponent adds this same object as the last
		// item.
		if (cbNicGroup.getSelectedItem() == ResLanguage.dlg_ip_new_nic_group) {
			cbNicGroup.setPopupVisible(false);
		
			ResDlgNicGroupWizard nicGroupWizard = new ResDlgNicGroupWizard(mExtOperate.getActiveWindow(), mExtOperate, mResHost);
			mExtOperate.toCenter(mExtOperate.getActiveWindow(), nicGroupWizard);
			nicGroupWizard.setVisible(true);
			// Once the wizard's setVisible returns, the groups are reloaded with reload true. The
			// first entry is selected when any real group exists besides the new-group entry.
			initComponent(true);
			int cbNewCount = cbNicGroup.getItemCount();
			if (cbNewCount > 1)
				cbNicGroup.setSelectedIndex(0);
		}
	}

	/**
	 * The IPv4 card is 85 pixels high in the app wizard and 65 otherwise. The ARP panel is shown
	 * again unless forAppWizard hid it.
	 */
	private void rBtnIP4_itemStateChanged(ItemEvent e){
		if(rBtnIP4.isSelected()){
			cardLayout.show(pnlIP, "pnlIP4"); 
			if(isForWizard){
				pnlIP.setPreferredSize(new Dimension(438, 85));
			}
			else{
				pnlIP.setPreferredSize(new Dimension(438, 65));
			}
			if(!isForWizard)
				pnlArp.setVisible(true);
			repaint();
		}
	}
	
	/**
	 * IPv6 has no ARP list, so the ARP panel is hidden outside the app wizard.
	 */
	private void rBtnIP6_itemStateChanged(ItemEvent e){
		if(rBtnIP6.isSelected()){
			cardLayout.show(pnlIP, "pnlIP6"); 
			pnlIP.setPreferredSize(new Dimension(438, 85));
			if(!isForWizard)
				pnlArp.setVisible(false);
			repaint();
		}
	}
	
	private void btnAddArp_actionPerformed() {
		// Passes this panel as the InterfaceIPManager whose isValidIP and respondAddIP govern the
		// ARP list. The dialog is centred on the enclosing window.
		ResDlgAddIP dlgIp = new ResDlgAddIP(
				SwingUtilities.getWindowAncestor(this),
				this,
				0,
				null,
				false,
				false,
				mExtOperate);
		mExtOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgIp);
		dlgIp.setVisible(true);
	}
	
	private void btnDelArp_actionPerformed() {
		int[] selList = lsArp.getSelectedIndices();
		if(selList == null || selList.length == 0)
			return;
		// Removes from the highest index down so lower indices stay valid. With [1, 3] selected, 3
		// goes first; removing 1 first would shift the old index 3 to 2.
		for(int i = selList.length-1; i >= 0; i--) {
			listArpModel.remove(selList[i]);
		}
	}
	
	private void lsArp_valueChanged() {
		// Add is allowed below 8 entries; delete needs at least one selected row.
		btnAddArp.setEnabled(listArpModel.getSize() < 8);
		btnDelArp.setEnabled(lsArp.getSelectedIndex() >= 0);
	}
	
	@Override
	public boolean isValidIP(StructIpAddr IP) {
		// A full list is rejected silently. A duplicate, compared with equals, is rejected with an
		// error dialog.
		if(listArpModel.getSize() >= 8)
			return false;
		
		for(int i = 0;i < listArpModel.getSize(); i++) {
			if(IP.equals(listArpModel.get(i))) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_iP_address_exist.tag_s);
				return false;
			}
		} 
		
		return true;
	}
	
	@Override
	public int respondAddIP(StructIpAddr IP) {
		// A null address is ignored. The return value is always 0.
		if(IP != null) {
			listArpModel.addElement(IP); 
		}
		
		return 0;
	}
	
	/**
	 * Shared by the combo, both radios and the only-monitor box, and dispatches on the event
	 * source.
	 */
	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			
			if (obj == cbNicGroup) {
				cbNicGroup_itemStateChanged(e);
			} else if (obj == rBtnIP4) {
				rBtnIP4_itemStateChanged(e);
			} else if (obj == rBtnIP6) {
				rBtnIP6_itemStateChanged(e);
			}else if(obj == cbOnlyMonitor){
				cbOnlyMonitor_itemStateChanged(e);
			}			
		}
	}
	
	/**
	 * Every event from a document other than the IPv4 editor's is treated as an IPv6 edit. Only
	 * those two documents are registered.
	 */
	class SymDocListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			if (e.getDocument() == tfActiveIP.getDocument()) {
				tfActiveIp_docChanged();
			} else {
				tfActiveIp6_doChanged();
			}
		}
		
		public void removeUpdate(DocumentEvent e) {
			if (e.getDocument() == tfActiveIP.getDocument()) {
				tfActiveIp_docChanged();
			} else {
				tfActiveIp6_doChanged(); 
			}
		}
		
		public void changedUpdate(DocumentEvent e) {
			if (e.getDocument() == tfActiveIP.getDocument()) {
				tfActiveIp_docChanged();
			} else {
				tfActiveIp6_doChanged();  
			}
		}
	}
	

    
	/**
	 * Only focus gain is handled, and only on the IPv4 mask editor.
	 */
	class SymFocusAdapter extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			maskIPFocusGained(e);
		}
	}
	
	
	/**
	 * Dispatches the add and delete button clicks on the event source.
	 */
	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			
			if (obj == btnAddArp) {
				btnAddArp_actionPerformed();
			} else if (obj == btnDelArp) {
				btnDelArp_actionPerformed();
			}
		}
	}
	
	/**
	 * Only lsArp is registered, so the source check always routes to lsArp_valueChanged.
	 */
	class SymListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			Object obj = e.getSource();
			
			if (obj == lsArp) {
				lsArp_valueChanged();
			}
		}
	}
	/**
	 * Records the user's choice only while the box is enabled, so changes forced by
	 * adjustOnlyMonitorEnable are not remembered.
	 */
	public void cbOnlyMonitor_itemStateChanged(ItemEvent e){
		if(cbOnlyMonitor.isEnabled()){
			oldOnlyMonitor = cbOnlyMonitor.isSelected();
		}
	}

	/**
	 * Hides only the NIC group label and combo; the resource name row stays visible.
	 */
	public void hideResNameInfo() {
		lbNicGroupName.setVisible(false);
		cbNicGroup.setVisible(false);
		
	}
}
