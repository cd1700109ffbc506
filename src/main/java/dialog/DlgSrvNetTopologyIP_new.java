/*
 * Builds a modal Swing dialog that lists hosts as PanelOneHostHbtLink rows and configures a
 * heartbeat link, a data link, or both between them, over Ethernet or serial. One of
 * initializeForNew, initializeForModifyLink or initializeForModifyHbt fills the rows and locks or
 * hides controls. A caller then reads isCancel and collects results through fillSrvsNetIP for a
 * data-link group or getHbtAddData for heartbeat entries. hbtLinkVec holds the rows in display
 * order, and its element 0 is the reference that IP matching and the same-IP, type and segment
 * checks compare against. Item listeners on the Ethernet/serial buttons and the two checkboxes run
 * rbNetwork_itemChanged and cbHbtLink_itemChanged, which finish in adjustPortVisible to keep the
 * header columns, row modes and port fields in step. OK closes the dialog only when checkData
 * passes.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;

import gui.GuiMain;
import gui.MenyKey;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;
import panel.PanelOneHostHbtLink;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.util.HbtLanguage;

import server.IOServer;

import struct.StructIpAddr;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;

import util.FontUtils;
import util.RoseObject;
import util.RoseTools;

/**
 * Implementing InterfaceKeyEvent lets responeKeyboardEvent close the dialog on Escape, without
 * touching isCancel.
 */
public class DlgSrvNetTopologyIP_new extends JDialog implements InterfaceKeyEvent {
	/**
	 * Grid row index of the filler panel in pnlHostHbtLinkList, well below any host row index;
	 * putComponent and actDeleteAHostCfg both place the filler here.
	 */
	private static final int							MaxServerListIndex = 1025;
	private static final long serialVersionUID = 1L;
	/**
	 * lbSrv and the header labels after it are laid out in one row in pnlPortIp, above the host
	 * list; initMultiLanguage sets their texts from language keys.
	 */
	private JLabel										lbSrv							= new JLabel("主机");				// 0.主机
	private JPanel										pnlLocalRemote					= new JPanel();

	private JLabel										lbIpAddr						= new JLabel("IP地址");
	/**
	 * Of these three port headers, adjustPortVisible decides which are shown, depending on the
	 * heartbeat and data checkboxes and on Ethernet or serial.
	 */
	private JLabel										lbPortHbt						= new JLabel("心跳端口");
	private JLabel										lbPortRate						= new JLabel("波特率");
	private JLabel										lbPortLink						= new JLabel("数据端口");

	/**
	 * initMultiLanguage sets the text of this label and of lbHbtIntervalforData, choosing the
	 * seconds or 100 ms wording through separate support flags.
	 */
	private JLabel										lbHbtInterval					= new JLabel("检测间隔(秒)");		// 心跳检测间隔
	private JLabel										lbMaxMissed						= new JLabel("最大丢失包(个)");		// 最大丢失包

	/**
	 * 重连检测间隔.
	 */
	private JLabel										lbHbtIntervalforData			= new JLabel("检测间隔(秒)");
	private JLabel										lbMaxMissedforData				= new JLabel("最大丢失包(个)");

	/**
	 * Groups local and remote so that only one can be selected; putDefault hides both buttons, so
	 * their state is set only by code in the initializers.
	 */
	private ButtonGroup									btnGroup						= new ButtonGroup();

	private JRadioButton								rbLocal							= new JRadioButton("本地群集(L)");	// 1.【本地群集】
	private JRadioButton								rbRemote						= new JRadioButton("远程群集(R)");	// 2.【远程群集】

	/**
	 * The two checkboxes can be ticked together; getHbtLinkMode turns them into the 2/4 mode bits
	 * handed to every row.
	 */
	private JCheckBox									cbHbt							= new JCheckBox("心跳(H)");			// 3.【心跳】
	private JCheckBox									cbLink							= new JCheckBox("数据(K)");			// 4.【数据】

	/**
	 * Makes Ethernet and serial exclusive; a change of either fires rbNetwork_itemChanged through
	 * MyItemListener.
	 */
	private ButtonGroup									btnGroupNetSerial				= new ButtonGroup();
	private JRadioButton								rbNetwork						= new JRadioButton("以太网(N)");		// 5.【以太网】
	private JRadioButton								rbSerial						= new JRadioButton("串口(S)");		// 6.【串口】

	private JPanel										pnlBtn							= new JPanel();

	private JButton										btnOK							= new JButton("确定(O)");			// 7.【确定】
	private JButton										btnCancel						= new JButton("取消(C)");			// 8.【取消】

	private static final int							MAX_LINK_INTERVAL				= 30;
	/**
	 * MAX_LINK_MISS and MAX_DATA_MISS are the upper bounds that cbHbtLink_itemChanged compares
	 * against the heartbeat max-miss field.
	 */
	private static final int							MAX_LINK_MISS					= 30;
	private static final int							MAX_DATA_MISS					= 60;
	/**
	 * Digit-only fields whose ranges come from initIntervalSetting and initMaxMisssSetting;
	 * getHbtAddData reads the heartbeat pair and fillSrvsNetIP reads the data pair with
	 * Integer.parseInt.
	 */
	private RTextField2									tfHbtInterval					= new RTextField2();
	private RTextField2									tfHbtMaxMiss					= new RTextField2();

	private RTextField2									tfHbtIntervalforData			= new RTextField2();
	private RTextField2									tfHbtMaxMissforData				= new RTextField2();

	/**
	 * Holds two grid rows: row 0 for the heartbeat checkbox and its fields, row 1 for the data
	 * checkbox and its fields.
	 */
	private JPanel										pnlhbtParamsPnl					= null;																		// 重试间隔和间隔次数

	/**
	 * Starts as true, so closing by Escape counts as a cancel; only btnOK_actionPerformed sets it
	 * false, and it does so after checkData passes.
	 */
	private boolean										isCancel						= true;

	/**
	 * Each host row sits at gridy equal to its index in hbtLinkVec, and the filler sits at
	 * MaxServerListIndex.
	 */
	private JPanel										pnlHostHbtLinkList				= new JPanel(new GridBagLayout());
	private JScrollPane									spHostHbtLinkList				= new JScrollPane(pnlHostHbtLinkList);
	private JLabel										lbNewServer						= new JLabel(
																										"<HTML><FONT color=\"#000099\"><U>新增主机</U></FONT></HTML>");
	/**
	 * A single editor row, created in putComponent and reused for every add; it shares a grid cell
	 * with lbNewServer, and only one of the two is visible at a time.
	 */
	private PanelOneHostHbtLink							gPnlNewServer;
	/**
	 * Order matters: element 0 is the reference row for IP matching and validation, and the grid
	 * rows are rebuilt from this order after a delete.
	 */
	private Vector<PanelOneHostHbtLink>					hbtLinkVec						= new Vector<PanelOneHostHbtLink>();
	/**
	 * Set true by both modify initializers; it then disables IP auto-matching, skips the IP type
	 * and segment checks, and keeps cbLink disabled.
	 */
	private boolean										bModify							= false;
	/**
	 * Assigned only by initializeForModifyLink and returned by getTcpLkGrup; it stays null in the
	 * other modes.
	 */
	private struct_tcpcom_link_group					tcpLkGrup;
	/**
	 * Assigned only by initializeForModifyHbt; gethbtData reads from it.
	 */
	public PanelAllSrvsNetTopology_new.HbtData[]		m_hbtDataList					= null;
	/**
	 * Local until initializeForNew or initializeForModifyHbt replaces it; getHbtAddData takes the
	 * bind flag from it.
	 */
	private EnumHbtLinkshowType							m_showType						= EnumHbtLinkshowType.showType_local;
	/**
	 * Holds the caller's list itself; actionMouseAddServerClicked works on a copy, so the hosts it
	 * filters out stay in this list.
	 */
	private List<IOServer>								allReadySrvList					= null;

	/**
	 * The dialog's own copy, refilled by each initializer; at least one host row must belong to
	 * it, as enforced by checkEixstSlnHostCnt and actDeleteAHostCfg.
	 */
	private List<IOServer>								slnSrvList						= new Vector<IOServer>();

	/**
	 * Null until an initializer runs; rbNetwork_itemChanged checks for null, while
	 * getDefaultHbtPort and one branch of cbHbtLink_itemChanged use it directly.
	 */
	private PanelAllSrvsNetTopology_new					m_parentPnl;

	/**
	 * Chooses which max-miss field the two-argument initMaxMisssSetting targets; true targets
	 * tfHbtMaxMiss.
	 */
	private boolean isHbtData = true;
	/**
	 * Read by the two modify initializers and passed to each row's initial call for hosts in
	 * slnSrvList, so it must be set before either of them runs.
	 */
	private boolean										isNeedShowReplace				= false;

	/**
	 * This re-applies the max-miss ranges for the current local/remote choice, both for the field
	 * chosen by the flag and for the data-link field.
	 */
	public void setHbtData(boolean isHbtData) {
		this.isHbtData = isHbtData;
		// With the flag false, both calls configure tfHbtMaxMissforData, and tfHbtMaxMiss keeps
		// whatever range it had before.
		initMaxMisssSetting(rbLocal.isSelected(), isHbtData);
		initMaxMisssSetting(rbLocal.isSelected(), false);
	}

	// ---------------------------------------------------------------------------------
	/**
	 * Create the dialog.
	 */
	public DlgSrvNetTopologyIP_new(Window parent) {
		// The order matters. putComponent creates gPnlNewServer, which initMultiLanguage and
		// putDefault use. Listeners are attached before the defaults are set, so those setters
		// fire the listeners.
		super(parent);
		putComponent();
		initMultiLanguage();
		keySetup();
		addListener();
		putDefault();
	}

	/**
	 * getDefaultHbtPort reaches the parent panel through this getter, so it needs an initializer
	 * to have run first.
	 */
	public PanelAllSrvsNetTopology_new getParentPnl() {
		return m_parentPnl;
	}

	/**
	 * This returns null before initializeForModifyHbt has run. Otherwise index must be inside the
	 * array.
	 */
	public PanelAllSrvsNetTopology_new.HbtData gethbtData(int index) {
		if (m_hbtDataList == null) {
			return null;
		}
		return m_hbtDataList[index];
	}

	/**
	 * Both queries delegate to the current show type, which is the default local type until an
	 * initializer replaces it.
	 */
	public boolean isShowAll() {
		return m_showType.isShowAll();
	}

	public boolean isShowBind() {
		return m_showType.isShowOnlyBind();
	}

	/**
	 * These getters expose the hidden local and remote buttons, whose selection decides the ranges
	 * applied and the isLocal flag written to the results.
	 */
	public JRadioButton getRbLocal() {
		return rbLocal;
	}

	public JRadioButton getRbRemote() {
		return rbRemote;
	}

	/**
	 * Each setter writes the number as decimal text; getHbtAddData reads the heartbeat pair back
	 * and fillSrvsNetIP reads the data pair.
	 */
	public void setInterval(int interval) {
		tfHbtInterval.setText(interval + "");
	}

	public void setMaxMiss(int max) {
		tfHbtMaxMiss.setText(max + "");
	}

	public void setIntervalforData(int interval) {
		tfHbtIntervalforData.setText(interval + "");
	}

	public void setMaxMissforData(int maxMiss) {
		tfHbtMaxMissforData.setText(maxMiss + "");
	}

	/**
	 * Type 2 selects serial. Any other value selects Ethernet, which matches the 1/2 values
	 * written in getHbtAddData.
	 */
	public void setHbtType(int hbtType) {
		if (hbtType == 2) {
			rbSerial.setSelected(true);
		} else {
			rbNetwork.setSelected(true);
		}
	}

	/**
	 * True when serial is chosen; in the serial case the rows show a device and rate rather than
	 * an IP and port.
	 */
	public boolean isSerial() {
		return rbSerial.isSelected();
	}

	public boolean isModify() {
		return bModify;
	}

	public boolean isRbNetWorkSelected() {
		return rbNetwork.isSelected();
	}

	/**
	 * Returns the shared new-host editor, created once in putComponent.
	 */
	public PanelOneHostHbtLink getPnlNewServer() {
		return gPnlNewServer;
	}

	/**
	 * Returns the link group given to initializeForModifyLink, or null in the other modes.
	 */
	public struct_tcpcom_link_group getTcpLkGrup() {
		return tcpLkGrup;
	}

	/**
	 * This picks the default max-miss count from local or remote and heartbeat or data, then sets
	 * the matching field's allowed range and default.
	 */
	private void initMaxMisssSetting(boolean isLocal, boolean isHbtData) {
		if (isHbtData) {
			int nDefValue = isLocal ? RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_DEF
					: RoseConst.PRIVATE_NET_REMOTE_MAX_MISS_DEF;
			// Example: local heartbeat uses PRIVATE_NET_LOCAL_MAX_MISS_DEF, and remote data uses
			// DATA_REMOTE_MAX_MISS_DEF.
			initMaxMisssSetting(isLocal, isHbtData, nDefValue);
		}
		else {
			int nDefValue = isLocal ? RoseConst.DATA_LOCAL_MAX_MISS_DEF
					: RoseConst.DATA_REMOTE_MAX_MISS_DEF;
			initMaxMisssSetting(isLocal, isHbtData, nDefValue);
		}
	}

	/**
	 * isHbtData chooses the heartbeat or data field, isLocal chooses the local or remote minimum
	 * and maximum, and the caller supplies the default.
	 */
	private void initMaxMisssSetting(boolean isLocal, boolean isHbtData, int nDefValue) {
		if (isHbtData) {
			if (isLocal) {
				tfHbtMaxMiss.setInputRange(RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_MIN,
						RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_MAX, nDefValue);
			}
			else {
				tfHbtMaxMiss.setInputRange(RoseConst.PRIVATE_NET_REMOTE_MAX_MISS_MIN,
						RoseConst.PRIVATE_NET_REMOTE_MAX_MISS_MAX, nDefValue);
			}
		}
		else {
			if (isLocal) {
				tfHbtMaxMissforData.setInputRange(RoseConst.DATA_LOCAL_MAX_MISS_MIN,
						RoseConst.DATA_LOCAL_MAX_MISS_MAX, nDefValue);
			}
			else {
				tfHbtMaxMissforData.setInputRange(RoseConst.DATA_REMOTE_MAX_MISS_MIN,
						RoseConst.DATA_REMOTE_MAX_MISS_MAX, nDefValue);
			}
		}
	}

	/**
	 * For local heartbeat, the data-link interval field is also given its local data range. In the
	 * other branches only tfHbtInterval is changed.
	 */
	private void initIntervalSetting(boolean isLocal, boolean isHbtData) {
		// Every call in this class passes true, true, so in practice only the local or remote
		// heartbeat branch runs.
		if (isHbtData) {
			if (isLocal) {
				tfHbtInterval.setInputRange(RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MIN,
						RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX,
						RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF);

				// 重连检测间隔
				tfHbtIntervalforData.setInputRange(RoseConst.DATA_LOCAL_CHECK_INTERVAL_MIN,
						RoseConst.DATA_LOCAL_CHECK_INTERVAL_MAX,
						RoseConst.DATA_LOCAL_CHECK_INTERVAL_DEF);
			}
			else {
				tfHbtInterval.setInputRange(RoseConst.PRIVATE_NET_REMOTE_CHECK_INTERVAL_MIN,
						RoseConst.PRIVATE_NET_REMOTE_CHECK_INTERVAL_MAX,
						RoseConst.PRIVATE_NET_REMOTE_CHECK_INTERVAL_DEF);
			}
		}
		else {
			if (isLocal) {
				tfHbtInterval.setInputRange(RoseConst.DATA_LOCAL_CHECK_INTERVAL_MIN,
						RoseConst.DATA_LOCAL_CHECK_INTERVAL_MAX,
						RoseConst.DATA_LOCAL_CHECK_INTERVAL_DEF);
			}
			else {
				tfHbtInterval.setInputRange(RoseConst.DATA_REMOTE_CHECK_INTERVAL_MIN,
						RoseConst.DATA_REMOTE_CHECK_INTERVAL_MAX,
						RoseConst.DATA_REMOTE_CHECK_INTERVAL_DEF);
			}
		}
	}

	// ---------------------------------------------------------------------------------
	private void putDefault() {
		// Removing the borders lets the host rows appear as part of the dialog body rather than as
		// a framed box.
		spHostHbtLinkList.setBorder(null);
		spHostHbtLinkList.getViewport().setBorder(null);

		pnlHostHbtLinkList.setBorder(null);
		// cbLink is ticked before cbHbt, so while its listener runs cbLink is already selected and
		// the branch in cbHbtLink_itemChanged that reads m_parentPnl, still null here, is skipped.
		cbLink.setSelected(true);
		cbHbt.setSelected(true);

		// When job connect is not supported, the whole data row (checkbox, labels and fields) is
		// hidden.
		cbLink.setVisible(RoseConst.isSupportJobConnect);
		lbHbtIntervalforData.setVisible(RoseConst.isSupportJobConnect);
		tfHbtIntervalforData.setVisible(RoseConst.isSupportJobConnect);
		lbMaxMissedforData.setVisible(RoseConst.isSupportJobConnect);
		tfHbtMaxMissforData.setVisible(RoseConst.isSupportJobConnect);

		// The editor starts hidden and lbNewServer is shown; actionMouseAddServerClicked swaps the
		// two.
		gPnlNewServer.setVisible(false);

		// Local and remote are never shown; initializeForNew, initializeForModifyLink and
		// initializeForModifyHbt set them from the show type, the link group or the first
		// heartbeat entry.
		rbLocal.setVisible(false);
		rbRemote.setVisible(false);
	}

	// ---------------------------------------------------------------------------------
	private void putComponent() {
		// The dialog is a fixed 700 by 500 and modal; its own grid stacks the local/remote,
		// Ethernet/serial, header, host list, new-host, parameters and button rows from top to
		// bottom.
		setSize(700, 500);
		setResizable(false);
		setModalityType(DEFAULT_MODALITY_TYPE);

		gPnlNewServer = new PanelOneHostHbtLink(this);
		btnGroup.add(rbLocal);
		btnGroup.add(rbRemote);
		rbLocal.setMnemonic('L');
		// Local is selected here, before the initMaxMisssSetting calls below read rbLocal, so the
		// first ranges applied are the local ones.
		rbLocal.setSelected(true);
		rbRemote.setMnemonic('R');

		btnGroupNetSerial.add(rbNetwork);
		btnGroupNetSerial.add(rbSerial);
		rbNetwork.setMnemonic('N');
		rbSerial.setMnemonic('S');

		pnlLocalRemote.setLayout(new GridBagLayout());
		pnlLocalRemote
				.add(rbLocal, new GridBagConstraints(0, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						0, 0));
		pnlLocalRemote
				.add(rbRemote, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		// A filler with weightx 1 takes up the spare width, which keeps the two radio buttons on
		// the left; the same pattern recurs in the panels below.
		pnlLocalRemote.add(new JPanel(),
				new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

		JPanel pnlNetSerial = new JPanel(new GridBagLayout());
		pnlNetSerial
				.add(rbNetwork, new GridBagConstraints(0, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						0, 0));
		pnlNetSerial
				.add(rbSerial, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlNetSerial.add(new JPanel(),
				new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

		// Fixed preferred, minimum and maximum sizes stop GridBagLayout from stretching or
		// squeezing the header labels: 160 wide for host and IP, 90 wide for the port columns.
		final Dimension dim = new Dimension(160, 20);
		lbSrv.setPreferredSize(dim);
		lbSrv.setMaximumSize(dim);
		lbSrv.setMinimumSize(dim);
		lbIpAddr.setPreferredSize(dim);
		lbIpAddr.setMaximumSize(dim);
		lbIpAddr.setMinimumSize(dim);
		final Dimension dim2 = new Dimension(90, 20);
		lbPortHbt.setPreferredSize(dim2);
		lbPortHbt.setMaximumSize(dim2);
		lbPortHbt.setMinimumSize(dim2);
		lbPortRate.setPreferredSize(dim2);
		lbPortRate.setMaximumSize(dim2);
		lbPortRate.setMinimumSize(dim2);
		lbPortLink.setPreferredSize(dim2);
		lbPortLink.setMaximumSize(dim2);
		lbPortLink.setMinimumSize(dim2);
		JPanel pnlPortIp = new JPanel(new GridBagLayout());
		pnlPortIp
				.add(lbSrv, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlPortIp
				.add(lbIpAddr, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		pnlPortIp
				.add(lbPortHbt, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		pnlPortIp
				.add(lbPortRate, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		pnlPortIp
				.add(lbPortLink, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

		btnOK.setMnemonic('O');
		btnOK.setMaximumSize(new Dimension(200, 25));
		btnOK.setMinimumSize(new Dimension(100, 22));
		btnOK.setPreferredSize(new Dimension(100, 22));
		btnCancel.setMnemonic('C');
		btnCancel.setMaximumSize(new Dimension(200, 25));
		btnCancel.setMinimumSize(new Dimension(100, 22));
		btnCancel.setPreferredSize(new Dimension(100, 22));

		pnlBtn.setLayout(new GridBagLayout());
		// This filler sits in column 0 with weight 1, which pushes OK and Cancel to the right
		// edge.
		pnlBtn.add(new JPanel(),
				new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

		cbHbt.setMnemonic('H');
		cbLink.setMnemonic('K');
		JPanel pnlHbtLink = new JPanel();
		pnlHbtLink.setLayout(new GridBagLayout());
		pnlhbtParamsPnl = new JPanel();
		pnlhbtParamsPnl.setLayout(new GridBagLayout());

		pnlhbtParamsPnl
				.add(cbHbt, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlhbtParamsPnl
				.add(lbHbtInterval, new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						0, 0));
		// The 20-pixel right inset and an ipadx of 50 widen the interval field and separate it
		// from the max-miss label beside it.
		pnlhbtParamsPnl
				.add(tfHbtInterval, new GridBagConstraints(2, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 20),
						50, 0));
		pnlhbtParamsPnl
				.add(lbMaxMissed, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlhbtParamsPnl
				.add(tfHbtMaxMiss, new GridBagConstraints(4, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						50, 0));

		pnlhbtParamsPnl
				.add(cbLink, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlhbtParamsPnl
				.add(lbHbtIntervalforData, new GridBagConstraints(1, 1, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						0, 0));
		pnlhbtParamsPnl
				.add(tfHbtIntervalforData, new GridBagConstraints(2, 1, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 20),
						50, 0));
		pnlhbtParamsPnl
				.add(lbMaxMissedforData, new GridBagConstraints(3, 1, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						0, 0));
		pnlhbtParamsPnl
				.add(tfHbtMaxMissforData, new GridBagConstraints(4, 1, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3),
						50, 0));

		pnlHbtLink.add(pnlhbtParamsPnl,
				new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

		// The filler at column 4 with weightx 1 keeps pnlhbtParamsPnl on the left.
		pnlHbtLink.add(new JPanel(),
				new GridBagConstraints(4, 3, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

		// Digit-only input is switched on before the ranges are set below.
		tfHbtInterval.setColumns(5);
		tfHbtInterval.setDigtalInput();
		tfHbtIntervalforData.setColumns(5);
		tfHbtIntervalforData.setDigtalInput();
		initIntervalSetting(true, true);
		tfHbtMaxMiss.setColumns(5);
		tfHbtMaxMiss.setDigtalInput();
		tfHbtMaxMissforData.setColumns(5);
		tfHbtMaxMissforData.setDigtalInput();

		// isHbtData is still true at this point, so these two calls give the local defaults and
		// ranges to tfHbtMaxMiss and tfHbtMaxMissforData respectively.
		initMaxMisssSetting(rbLocal.isSelected(), isHbtData);
		initMaxMisssSetting(rbLocal.isSelected(), false);

		JPanel pnlNewServer = new JPanel(new GridBagLayout());
		pnlNewServer.add(lbNewServer, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
		// Both sit in the same grid cell. Only one is visible at a time, switched by
		// actionMouseAddServerClicked and actionCancelServer.
		pnlNewServer.add(gPnlNewServer, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
		pnlNewServer.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));

		setLayout(new GridBagLayout());
		add(pnlLocalRemote,
				new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		add(pnlNetSerial, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		add(pnlPortIp, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		// The host list is the only row with vertical weight, so it takes the dialog's spare
		// height and scrolls when the rows overflow.
		add(spHostHbtLinkList, new GridBagConstraints(0, 5, 1, 1, 1, 0.5, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 20, 0, 0), 0, 0));
		add(pnlNewServer, new GridBagConstraints(0, 6, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
		add(pnlHbtLink, new GridBagConstraints(0, 7, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));

		add(pnlBtn, new GridBagConstraints(0, 8, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		// A filler panel sits at row MaxServerListIndex (1025) below every host row and absorbs
		// the extra vertical space. Host rows use indices 0..size-1, so they stay above it as long
		// as there are fewer than 1025 of them.
		pnlHostHbtLinkList.add(new JPanel(),
				new GridBagConstraints(0, MaxServerListIndex, 1, 1, 1, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	// ---------------------------------------------------------------------------------
	private void addListener() {
		// A single listener instance serves both buttons and tells them apart by event source.
		MyActionListener actionListener = new MyActionListener();
		btnOK.addActionListener(actionListener);
		btnCancel.addActionListener(actionListener);

		MyItemListener itemListener = new MyItemListener();
		// lbNewServer is a label, so clicks reach actionMouseAddServerClicked through
		// MyMouseListener.
		lbNewServer.addMouseListener(new MyMouseListener());

		rbNetwork.addItemListener(itemListener);
		rbSerial.addItemListener(itemListener);

		cbHbt.addItemListener(itemListener);
		cbLink.addItemListener(itemListener);
	}

	private void keySetup() {
		// Each control is paired with the same letter as its mnemonic and handed to MenyKey.setup.
		RoseObject key_define[] = { new RoseObject(rbLocal, KeyEvent.VK_L),
				new RoseObject(rbRemote, KeyEvent.VK_R), new RoseObject(cbHbt, KeyEvent.VK_H),
				new RoseObject(cbLink, KeyEvent.VK_K), new RoseObject(rbNetwork, KeyEvent.VK_N),
				new RoseObject(rbSerial, KeyEvent.VK_S), new RoseObject(btnOK, KeyEvent.VK_O),
				new RoseObject(btnCancel, KeyEvent.VK_C) };

		MenyKey.setup(key_define);
	}

	private void initMultiLanguage() {
		// newServerObj only receives the TXT_NEW_SERVER text; after installMultiLanguage, its
		// tag_s is wrapped in the blue underlined HTML used for lbNewServer.
		RoseObject newServerObj = new RoseObject();
		final Object[][] list = {
				{ lbSrv, "MN_MAIN_MENU_SERVER" }, { lbIpAddr, "TXT_IP_ADDR" },
				{ lbPortHbt, "TXT_HBT_LINK_PORT_HBT" }, { lbPortLink, "TXT_HBT_LINK_PORT_LINK" },
				{ lbPortRate, "TXT_HBT_LINK_RATE" }, { rbLocal, "TXT_LOCAL_GROUP" },
				{ rbRemote, "TXT_REMOTE_GROUP" }, { cbHbt, "STR_HTB_INFO" }, { cbLink, "TXT_LINK" },
				{ rbNetwork, "TXT_ETHERNET" }, { rbSerial, "TXT_SERIAL_PORT" },
				{ btnOK, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }, { newServerObj, "TXT_NEW_SERVER" } };

		// The heartbeat and data interval labels are chosen separately, from isSupportHbtLink100MS
		// and isSupportDataLink100MS respectively.
		if (RoseConst.isSupportHbtLink100MS) {
			lbHbtInterval.setText(GuiLanguage.hbt_check_interval_mini_seconds.toString());
		}
		else {
			lbHbtInterval.setText(GuiLanguage.hbt_check_interval_seconds.toString());
		}
		lbMaxMissed.setText(GuiLanguage.hbt_max_miss_package_cnt.toString());

		if (RoseConst.isSupportDataLink100MS) {
			lbHbtIntervalforData.setText(GuiLanguage.hbt_check_interval_mini_seconds.toString());
		}
		else {
			lbHbtIntervalforData.setText(GuiLanguage.hbt_check_interval_seconds.toString());
		}
		lbMaxMissedforData.setText(GuiLanguage.hbt_max_miss_package_cnt.toString());

		GuiLanguageTools.installMultiLanguage(list);
		lbNewServer.setText("<HTML><FONT color=\"#000099\"><U>" + newServerObj.tag_s
				+ "</U></FONT></HTML>");
		setTitle(GuiLanguageTools.getResource("TXT_NET_CONFIG"));

		// Rows already in hbtLinkVec and the editor are relabelled as well, so calling this again
		// after adding rows refreshes them.
		for (PanelOneHostHbtLink aHostHbtLink : hbtLinkVec) {
			aHostHbtLink.initMultiLanguage();
		}
		gPnlNewServer.initMultiLanguage();
	}

	// ---------------------------------------------------------------------------------
	public void matchIpNetworkSegment() {
		// When creating with two or more rows, the first row's selected IP is pushed to every
		// other row; for example, with three rows, rows 1 and 2 get responseFirstIpChanged.
		int size = hbtLinkVec.size();
		if (size <= 1 || bModify) {
			return;
		}
		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		StructIpAddr ipAddr = first.getSelectedIpAddr();

		for (i = 1; i < size; i++) {
			hbtLinkVec.elementAt(i).responseFirstIpChanged(ipAddr);
		}
	}

	// ---------------------------------------------------------------------------------
	private void matchIpNetworkSegmentForNewServer() {
		// Unlike matchIpNetworkSegment, this ignores bModify and notifies only the last row, which
		// is the row just appended.
		int size = hbtLinkVec.size();
		if (size <= 1) {
			return;
		}

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		StructIpAddr ipAddr = first.getSelectedIpAddr();

		hbtLinkVec.lastElement().responseFirstIpChanged(ipAddr);
	}

	// ---------------------------------------------------------------------------------
	public boolean isFirstHostHbtLink(PanelOneHostHbtLink pnl) {
		// Compares by identity, so only the exact panel at index 0 counts as first.
		if (hbtLinkVec.isEmpty()) {
			return false;
		}
		return hbtLinkVec.elementAt(0) == pnl;
	}

	// ---------------------------------------------------------------------------------
	public void initializeForNew(PanelAllSrvsNetTopology_new pnlAll,
			ArrayList<IOServer> allSrvList, ArrayList<IOServer> slnSrvList,EnumHbtLinkshowType showType) {
		// m_parentPnl is assigned before the setSelected calls below, because the item listeners
		// they can fire read it.
		m_parentPnl = pnlAll;
		rbNetwork.setSelected(true);
		// A new data link is offered only when job connect is supported and the heartbeat is not
		// bound.
		cbLink.setSelected(RoseConst.isSupportJobConnect && !m_parentPnl.isBindHbt());
		allReadySrvList = allSrvList;

		// The caller's list is copied into the dialog's own Vector, so later changes to either
		// list do not affect the other.
		this.slnSrvList.clear();
		this.slnSrvList.addAll(slnSrvList);

		m_showType = showType;

		bModify = false;
		// The local and remote buttons follow the show type. If the type is neither only-local nor
		// only-remote, the previous selection is kept.
		rbLocal.setSelected(showType.isShowOnlyLocal());
		rbRemote.setSelected(showType.isShowOnlyRemote());
		// The local/remote buttons have no listener, so the interval and max-miss ranges are
		// re-applied here after they have been set.
		initIntervalSetting(true, true);
		initMaxMisssSetting(rbLocal.isSelected(), isHbtData);
		initMaxMisssSetting(rbLocal.isSelected(), false);

		// Each solution server is added using the port after its highest existing socket heartbeat
		// port.
		for (IOServer srv : slnSrvList) {
			int defaultHbtPort = getDefaultHbtPort(srv, true);
			// Hosts that are offline or not logged on are dropped inside actionSureNewServer, so
			// fewer rows than solution servers may appear.
			actionSureNewServer(srv, defaultHbtPort);
		}

		// Run once more after all rows exist, so the header columns and every row match the final
		// checkbox state.
		adjustPortVisible();
	}

	// ---------------------------------------------------------------------------------
	public void initializeForModifyLink(PanelAllSrvsNetTopology_new pnlAll,
			struct_tcpcom_link_group linkGroup, ArrayList<IOServer> srvList,ArrayList<IOServer> slnSrvList) {
		// Editing a data link hides the whole heartbeat row, leaving only the data interval and
		// max-miss controls.
		cbHbt.setVisible(false);
		lbHbtInterval.setVisible(false);
		tfHbtInterval.setVisible(false);
		lbMaxMissed.setVisible(false);
		tfHbtMaxMiss.setVisible(false);
		m_parentPnl = pnlAll;
		rbNetwork.setSelected(true);
		cbLink.setSelected(!m_parentPnl.isBindHbt());
		bModify = true;
		this.allReadySrvList = srvList;
		tcpLkGrup = linkGroup;

		this.slnSrvList.clear();
		this.slnSrvList.addAll(slnSrvList);

		for (IOServer aServer : srvList) {
			if (aServer == null) {
				continue;
			}
			// A row is created for each non-null server, but it is added only when initial accepts
			// it for this link group.
			PanelOneHostHbtLink aHbtLink = new PanelOneHostHbtLink(this);

			// mode 4: data link
			if (aHbtLink.initial(aServer, null, 4, linkGroup, true,isNeedShowReplace&&slnSrvList.contains(aServer))) {
				pnlHostHbtLinkList.add(aHbtLink,
						new GridBagConstraints(0, hbtLinkVec.size(), 1, 1, 1, 0,
								GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
								0, 0));
				hbtLinkVec.add(aHbtLink);
				spHostHbtLinkList.updateUI();
				spHostHbtLinkList.setBorder(null);
				// Each added row triggers a full refresh; with bModify already true, this keeps
				// cbLink disabled and cbHbt unable to be turned back on.
				rbNetwork_itemChanged();
			}
		}

		// Local or remote is taken from the link group being edited.
		rbRemote.setSelected(!linkGroup.isLocal());
		rbLocal.setSelected(linkGroup.isLocal());

		// Both checkboxes are locked: heartbeat off and data on unless the heartbeat is bound;
		// serial is disabled because only Ethernet rows are edited here.
		cbHbt.setEnabled(false);
		cbLink.setEnabled(false);
		cbHbt.setSelected(false);
		cbLink.setSelected(!m_parentPnl.isBindHbt());
		rbSerial.setEnabled(false);

		adjustPortVisible();
	}

	public void initializeForModifyHbt(PanelAllSrvsNetTopology_new pnlAll,
			PanelAllSrvsNetTopology_new.HbtData[] hbtDataList, ArrayList<IOServer> srvList,ArrayList<IOServer> slnSrvList) {
		// Editing heartbeats hides the whole data row.
		cbLink.setVisible(false);
		lbHbtIntervalforData.setVisible(false);
		tfHbtIntervalforData.setVisible(false);
		lbMaxMissedforData.setVisible(false);
		tfHbtMaxMissforData.setVisible(false);

		// The show type comes from the parent panel, so getHbtAddData later writes its bind flag.
		m_showType = pnlAll.m_showLRType;
		PanelOneHostHbtLink aHbtLink=null;

		m_parentPnl = pnlAll;
		rbNetwork.setSelected(true);
		cbLink.setSelected(!m_parentPnl.isBindHbt());
		bModify = true;
		m_hbtDataList = hbtDataList;
		allReadySrvList = srvList;

		this.slnSrvList.clear();
		this.slnSrvList.addAll(slnSrvList);

		// The local/remote choice is taken from entry 0, so hbtDataList must not be empty.
		rbRemote.setSelected(!hbtDataList[0].isLocal());
		rbLocal.setSelected(hbtDataList[0].isLocal());

		// Both checkboxes are locked, with heartbeat on and data off, so getHbtLinkMode yields 2
		// for every row refresh.
		cbHbt.setEnabled(false);
		cbLink.setEnabled(false);
		cbHbt.setSelected(true);
		cbLink.setSelected(false);

		for (IOServer aServer : srvList) {
			if (aServer == null) {
				continue;
			}
			aHbtLink = new PanelOneHostHbtLink(this);
			// mode 2: heartbeat
			if (aHbtLink.initial(aServer, null, 2, hbtDataList, true, isNeedShowReplace&&slnSrvList.contains(aServer))) {
				pnlHostHbtLinkList.add(aHbtLink,
						new GridBagConstraints(0, hbtLinkVec.size(), 1, 1, 1, 0,
								GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
								0, 0));
				hbtLinkVec.add(aHbtLink);
				spHostHbtLinkList.updateUI();
				spHostHbtLinkList.setBorder(null);
				rbNetwork_itemChanged();
			}
		}

		adjustPortVisible();
	}

	// ---------------------------------------------------------------------------------
	public boolean selectLink() {
		// In modify mode cbLink is disabled but still counts when ticked; when creating, a
		// disabled cbLink (serial, or a bound heartbeat) does not count even if ticked.
		return cbLink.isSelected() && (bModify || cbLink.isEnabled());
	}

	// ---------------------------------------------------------------------------------
	public boolean selectHbt() {
		// Reports the checkbox as it stands; the checkbox can be ticked even when its row is
		// hidden.
		return cbHbt.isSelected();
	}

	// ---------------------------------------------------------------------------------
	public void fillSrvsNetIP(struct_tcpcom_link_group linkGroup) {
		// Each row becomes a node carrying its link port, the host id, its IP text and either NAT
		// data or a cleared NAT flag; the group's local flag comes from rbLocal.
		linkGroup.setIsLocal(rbLocal.isSelected());
		ArrayList<struct_tcpcom_link_node> nodeList = new ArrayList<>();

		for (PanelOneHostHbtLink aHbtLink : hbtLinkVec) {
			struct_tcpcom_link_node node = new struct_tcpcom_link_node();
			node.setTargetListenerPort(aHbtLink.getLinkPort());
			node.setHostIdIn(aHbtLink.getIoServer().get_model().getServerHostIdFromSysInfo());
			node.setIpStr(aHbtLink.getSelectIpObj().tag_s);

			if (aHbtLink.isNatEnable()) {
				node.setNatFlag();
				node.setNatIPStr(aHbtLink.getNatIpStr());
				node.setTargetNatPort(aHbtLink.getLinkNatPort());
			}
			else {
				node.setRemoveNatFlag();
			}

			// A node is fully built before this check, and is then dropped if its IP text is
			// empty.
			if (RoseString.IsNull(node.getIpStr())) {
				continue;
			}
			nodeList.add(node);
		}

		// The data-link fields are parsed here, so text that is not an integer throws
		// NumberFormatException to the caller.
		linkGroup.nHbtInterval = Integer.parseInt(tfHbtIntervalforData.getText());
		linkGroup.nHbtMaxMissCnt = Integer.parseInt(tfHbtMaxMissforData.getText());

		linkGroup.setLinkNodeList(nodeList);
	}

	// ---------------------------------------------------------------------------------
	public boolean isCancel() {
		return isCancel;
	}

	// ---------------------------------------------------------------------------------
	private void btnOK_actionPerformed() {
		// On failure the dialog stays open and isCancel keeps its value.
		if (!checkData()) {
			return;
		}

		isCancel = false;
		dispose();
	}

	// ---------------------------------------------------------------------------------
	private void btnCancel_actionPerformed() {
		isCancel = true;
		dispose();
	}

	// ---------------------------------------------------------------------------------
	public boolean checkHbtValidate() {
		// The checks run in a fixed order: at least two rows; exactly two for serial; then for
		// Ethernet, same IP, IP type and segment, each of the last two a yes/no prompt; finally at
		// least one solution host.
		if (hbtLinkVec.size() < 2) {
			Dlg.showErrMsg(this, HbtLanguage.msgbox_hbtMust2Host.toString(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (rbSerial.isSelected() && hbtLinkVec.size() != 2) {
			Dlg.showErrMsg(this, HbtLanguage.msgbox_serial_only_between_two_host.toString(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A shared IP is a hard error unless every row uses NAT, in which case the user is asked
		// to confirm.
		if (rbNetwork.isSelected() && checkIpIsSame()) {
			if (!isWithNat()) {
				Dlg.showErrMsg(this, GuiLanguage.msgbox_tip_ip_is_same.toString(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else {
				// The message lists the shared real IP, plus the first host's NAT IP when another
				// host shares that NAT IP too.
				String sameIp = getSameIp();
				if (isNatIpSame()) {
					sameIp += ", " + getNatIp();
				}
				int reply = Dlg.showConfirm(GuiMain.instance(),
						GuiLanguageTools.getResource("MSGBOX_CONNECTION_IP_TIP_CONFIRM_NOT_SAME_IP")
								.replace("%1", sameIp), JOptionPane.YES_NO_OPTION,
						GuiLanguage.msgbox_title_message, 0);
				if (JOptionPane.YES_OPTION != reply) {
					return false;
				}
			}
		}

		// A type mismatch is not an error by itself; the user may go on by answering yes.
		if (rbNetwork.isSelected() && !checkIpIsSameType()) {
			int reply = Dlg.showConfirm(GuiMain.instance(),
					GuiLanguage.msgbox_tip_conn_ip_pair_not_same_type, JOptionPane.YES_NO_OPTION,
					GuiLanguage.msgbox_title_message, 0);
			if (JOptionPane.YES_OPTION != reply) {
				return false;
			}
		}

		if (rbNetwork.isSelected() && !checkIpNetworkSegment()) {
			int reply = Dlg.showConfirm(GuiMain.instance(),
					GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment, JOptionPane.YES_NO_OPTION,
					GuiLanguage.msgbox_title_query, 0);
			if (JOptionPane.YES_OPTION != reply) {
				return false;
			}
		}

		// This last check fails without showing a message.
		return checkEixstSlnHostCnt() > 0;
	}

	// ---------------------------------------------------------------------------------
	private boolean checkIpIsSame() {
		// Each row is compared only against the first one; for example, rows A, B, B give false
		// because rows 1 and 2 are never compared with each other.
		int size = hbtLinkVec.size();
		if (size <= 1) {
			return false;
		}
		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		StructIpAddr ipSrc = first.getSelectedIpAddr();
		StructIpAddr ipDest;

		if (null == ipSrc) {
			return false;
		}

		for (i = 1; i < size; i++) {
			ipDest = hbtLinkVec.elementAt(i).getSelectedIpAddr();
			if (RoseString.isEqual(ipSrc.getIpString(), ipDest.getIpString())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Follows the same loop as checkIpIsSame, but returns the first row's IP text when a match is
	 * found, and an empty string otherwise.
	 */
	private String getSameIp() {
		int size = hbtLinkVec.size();
		if (size <= 1) {
			return "";
		}
		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		StructIpAddr ipSrc = first.getSelectedIpAddr();
		StructIpAddr ipDest;

		if (null == ipSrc) {
			return "";
		}

		for (i = 1; i < size; i++) {
			ipDest = hbtLinkVec.elementAt(i).getSelectedIpAddr();
			if (RoseString.isEqual(ipSrc.getIpString(), ipDest.getIpString())) {
				return ipSrc.getIpString();
			}
		}
		return "";
	}

	/**
	 * It returns false as soon as a host without a NAT IP is reached, before any later host is
	 * compared.
	 */
	private boolean isNatIpSame() {
		int size = hbtLinkVec.size();
		if (size <= 1) {
			return false;
		}
		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		PanelOneHostHbtLink other;

		if (!first.isNatEnable() || RoseString.IsNull(first.getNatIpStr())) {
			return false;
		}

		// Example: with rows A, B and C, where A and C share a NAT IP but B has NAT off, the loop
		// stops at B and returns false.
		for (i = 1; i < size; i++) {
			other = hbtLinkVec.elementAt(i);
			if (!other.isNatEnable() || RoseString.IsNull(other.getNatIpStr())) {
				return false;
			}
			if (RoseString.isEqual(first.getNatIpStr(), other.getNatIpStr())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first row's NAT IP, or an empty string when there are fewer than two rows or the
	 * first row lacks NAT.
	 */
	private String getNatIp() {
		int size = hbtLinkVec.size();
		if (size <= 1) {
			return "";
		}

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		if (!first.isNatEnable() || RoseString.IsNull(first.getNatIpStr())) {
			return "";
		}

		return first.getNatIpStr();
	}

	/**
	 * This is true only when there are at least two hosts and every host has NAT enabled with a
	 * non-empty NAT IP.
	 */
	private boolean isWithNat() {
		// Unlike isNatIpSame, this walks every row and compares no addresses.
		int size = hbtLinkVec.size();
		if (size <= 1) {
			return false;
		}
		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		PanelOneHostHbtLink other;

		if (!first.isNatEnable() || RoseString.IsNull(first.getNatIpStr())) {
			return false;
		}

		for (i = 1; i < size; i++) {
			other = hbtLinkVec.elementAt(i);
			if (!other.isNatEnable() || RoseString.IsNull(other.getNatIpStr())) {
				return false;
			}

		}
		return true;
	}

	/**
	 * When modifying, this check is skipped and passes.
	 */
	private boolean checkIpIsSameType() {
		int size = hbtLinkVec.size();
		if (size <= 1 || bModify) {
			return true;
		}

		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		StructIpAddr ipSrc = first.getSelectedIpAddr();
		StructIpAddr ipDest;

		if (null == ipSrc) {
			return true;
		}

		ipSrc.getPrefix();
		for (i = 1; i < size; i++) {
			ipDest = hbtLinkVec.elementAt(i).getSelectedIpAddr();
			// Each later row's selected address must be of the same IP type as the first row's
			// address for the check to pass.
			if (!RoseTools.isInSameIpType(ipSrc, ipDest)) {
				return false;
			}
		}

		return true;
	}

	// ---------------------------------------------------------------------------------
	private boolean checkIpNetworkSegment() {
		// Compares each row with the first row, using each address's own prefix; like the type
		// check, it is skipped when modifying or when the first row has no IP.
		int size = hbtLinkVec.size();
		if (size <= 1 || bModify) {
			return true;
		}
		int i = 1;

		PanelOneHostHbtLink first = hbtLinkVec.elementAt(0);
		StructIpAddr ipSrc = first.getSelectedIpAddr();
		StructIpAddr ipDest;
		if (null == ipSrc) {
			return true;
		}

		for (i = 1; i < size; i++) {
			ipDest = hbtLinkVec.elementAt(i).getSelectedIpAddr();
			if (!RoseTools.isInSameNetSegment(ipSrc, ipSrc.getPrefix(), ipDest, ipDest.getPrefix())) {
				return false;
			}
		}

		return true;
	}

	// ---------------------------------------------------------------------------------
	private int checkEixstSlnHostCnt() {
		// Counts the rows whose server is contained in slnSrvList; contains decides membership
		// through the server's equals method.
		int slnHostCnt=0;
		for (PanelOneHostHbtLink aHbtLink : hbtLinkVec) {
			if(slnSrvList.contains(aHbtLink.getIoServer())){
				slnHostCnt++;
			}
		}
		return slnHostCnt;
	}

	// ---------------------------------------------------------------------------------
	private boolean checkData() {
		// After the validation chain passes, each row that shows an IP is checked for its own
		// selection, the IP format and the NAT IP.
		if (!checkHbtValidate()) {
			return false;
		}

		int linkHostCnt = 0;
		for (PanelOneHostHbtLink aHbtLink : hbtLinkVec) {
			if (aHbtLink.isShowIp()) {
				String ipStr = "";
				RoseObject selObj = aHbtLink.getSelectIpObj();
				String srvName = aHbtLink.getIoServer().getServerName();
				// A missing selection, or one whose tag_s is "SEPARATOR", is rejected with the
				// host's name in the message.
				if (null == selObj || selObj.tag_s.equals("SEPARATOR")) {
					Dlg.showMessage(this,
							srvName + " IP" + GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.toString(),
							0);
					return false;
				}

				ipStr = selObj.tag_s;

				{ // check IP
					// An empty value or the all-zero address string skips the format test;
					// anything else must parse as IPv4 or IPv6.
					if (!RoseString.IsNull(ipStr) && !RoseString.isEqual(ipStr, "0.0.0.0")) {
						if (!RoseTools.isIPV4(ipStr) && !RoseTools.isIPV6(ipStr)) {
							Dlg.showMessage(this,
									srvName + " IP" + GuiLanguage.msgbox_title_error.toString()
											+ "(" + ipStr + ")", JOptionPane.ERROR_MESSAGE,
									GuiLanguage.msgbox_title_error.toString(), 0);
							return false;
						}
					}
				}

				// With NAT on, an empty or all-zero NAT IP is rejected.
				if (aHbtLink.isNatEnable()) { // check NAT IP nullity
					ipStr = aHbtLink.getNatIpStr();
					if (RoseString.IsNull(ipStr) || RoseString.isEqual(ipStr, "0.0.0.0")) {
						Dlg.showMessage(
								this,
								srvName + " IP" + GuiLanguage.msgbox_title_error.toString(),
								JOptionPane.ERROR_MESSAGE,
								GuiLanguage.msgbox_title_error.toString(), 0);
						return false;
					}
				}
			}

			// Link flags are counted on every row, whether or not it shows an IP.
			if (aHbtLink.isExistLinkFlag()) {
				linkHostCnt++;
			}
		}

		// A data link is in effect only when cbLink is ticked and is either enabled or being
		// modified; the same rule is used in selectLink and adjustPortVisible. In that case at
		// least one row must carry the link flag.
		if (cbLink.isSelected() && (bModify || cbLink.isEnabled()) && linkHostCnt <= 0) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("HBT_LINK_CANT_LESS_THAN_ONE_HOST"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	// ---------------------------------------------------------------------------------
	private void rbNetwork_itemChanged() {
		// Switches the IP header and every row between the IP and port display and the serial
		// device display.
		if (rbNetwork.isSelected()) {
			lbIpAddr.setText(GuiLanguage.hbt_ip_addr.toString());
			for (PanelOneHostHbtLink hbtLink : hbtLinkVec) {
				hbtLink.setShowIpPort();
			}
		}
		else {
			lbIpAddr.setText(GuiLanguage.hbt_device_name.toString());
			for (PanelOneHostHbtLink hbtLink : hbtLinkVec) {
				hbtLink.setShowSerial();
			}
		}

		// The data-link checkbox can be used only on Ethernet, while creating, with a parent panel
		// set, and when the heartbeat is not bound. The heartbeat checkbox can only be turned off
		// here, never turned back on.
		cbLink.setEnabled(!rbSerial.isSelected() && !bModify && m_parentPnl != null
				&& !m_parentPnl.isBindHbt());
		cbHbt.setEnabled(cbHbt.isEnabled() && !bModify);

		adjustPortVisible();
	}

	// ---------------------------------------------------------------------------------
	private void cbHbtLink_itemChanged() {
		// Rows refresh their IP lists first; then the two rules below make sure that at least one
		// of heartbeat and data stays ticked.
		adjustAllIpItem();

		// Example: the user unticks heartbeat while data is unticked or disabled, so heartbeat is
		// ticked again at once.
		if (cbHbt.isEnabled() && !cbHbt.isSelected()
				&& ((!cbLink.isSelected() || !cbLink.isEnabled()))) {
			cbHbt.setSelected(true);
		}

		// If both are unticked while data is enabled, data is re-ticked unless the heartbeat is
		// bound.
		if (cbLink.isEnabled() && !cbHbt.isSelected() && !cbLink.isSelected()) {
			cbLink.setSelected(!m_parentPnl.isBindHbt());
		}

		adjustPortVisible();

		// The text must parse as an integer, or a NumberFormatException is thrown from this
		// listener.
		int value = Integer.parseInt(tfHbtMaxMiss.getText());
		int max = (cbHbt.isSelected() ? MAX_LINK_MISS : MAX_DATA_MISS);
		if (max < value) {
			int tempDefault;
			if (!RoseConst.isOEMHytera && !RoseConst.isOemGoldWind) {
				tempDefault = rbLocal.isSelected() ? 3 : 5;
			}
			else {
				tempDefault = 3;
			}
		}
	}

	// ---------------------------------------------------------------------------------
	/**
	 * 调整端口列的显示.
	 */
	private void adjustPortVisible() {
		// The heartbeat port column shows only on Ethernet. The baud-rate column shows only when
		// neither the heartbeat port nor the link port is shown.
		boolean showHbt = cbHbt.isSelected() && rbNetwork.isSelected();
		boolean showLink = cbLink.isSelected() && (bModify || cbLink.isEnabled());
		lbPortHbt.setVisible(showHbt);
		lbPortRate.setVisible(!showHbt && !showLink);
		lbPortLink.setVisible(showLink);

		// Every row gets the current mode from getHbtLinkMode and the same column flags as the
		// headers, so row cells line up with the visible header columns.
		for (int i = 0; i < hbtLinkVec.size(); i++) {
			hbtLinkVec.get(i).adjustMode(getHbtLinkMode());
			hbtLinkVec.get(i).showHbtPort(showHbt);
			hbtLinkVec.get(i).showLinkPort(showLink);
		}
	}

	// ---------------------------------------------------------------------------------
	private void adjustAllIpItem() {
		// Delegates to each row's adjustIpItem, in list order.
		for (PanelOneHostHbtLink aHbtLink : hbtLinkVec) {
			aHbtLink.adjustIpItem();
		}
	}

	// ---------------------------------------------------------------------------------
	private void actionMouseAddServerClicked() {
		// This works on a copy of allReadySrvList, so that hosts already in the dialog can be
		// dropped without changing the caller's list.
		List<IOServer> allSrvList = new Vector<>();
		allSrvList.addAll(allReadySrvList);

		for (int i = 0; i < allSrvList.size(); i++) {
			IOServer aServer = allSrvList.get(i);

			for (PanelOneHostHbtLink aHbtLink : hbtLinkVec) {
				aHbtLink.isHbtMode();
				// Matching is by identity, so only the very server objects already placed in rows
				// are filtered out.
				if (aHbtLink.getIoServer() == aServer) {
					// The list shrinks under the index, so i is stepped back to re-examine the
					// element that moved into this slot.
					allSrvList.remove(aServer);
					i--;
				}
			}
		}

		lbNewServer.setVisible(false);
		// mode 1: adding a new host
		gPnlNewServer.initial(null, allSrvList, 1, null, false,false);

		// The new host starts with the heartbeat port of the first host row whose text parses as
		// an integer. If no row parses, 3000 is used.
		int defaultPort = 3000;
		int count = pnlHostHbtLinkList.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component comp = pnlHostHbtLinkList.getComponent(i);
			if (!(comp instanceof PanelOneHostHbtLink)) {
				continue;
			}
			try {
				PanelOneHostHbtLink h = (PanelOneHostHbtLink) comp;
				defaultPort = Integer.parseInt(h.getHbtPortStr());
			} catch (Exception e) {
			}
			// Only the first row panel is consulted: this break runs whether or not that row's
			// text parsed, so an unparsable first row leaves 3000.
			break;
		}
		gPnlNewServer.setHbtPort(defaultPort);

		// This runs again so that the panel just re-initialised picks up the current language
		// strings before it is shown.
		initMultiLanguage();
		gPnlNewServer.setVisible(true);
	}

	// ---------------------------------------------------------------------------------
	class MyActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The lbNewServer branch is matched by source identity, like the two buttons.
			Object source = e.getSource();

			if (source == btnOK) {
				btnOK_actionPerformed();
			}
			else if (source == btnCancel) {
				btnCancel_actionPerformed();
			}
			else if (lbNewServer == source) { // add a new client
				actionMouseAddServerClicked();
			}
		}
	}

	// ---------------------------------------------------------------------------------
	class MyItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// Changing the Ethernet/serial group fires one event for the deselected button and one
			// for the selected one, so rbNetwork_itemChanged can run twice for a single switch.
			Object source = e.getSource();
			if (rbNetwork == source) {
				rbNetwork_itemChanged();
			}
			else if (rbSerial == source) {
				rbNetwork_itemChanged();
			}
			else if (cbHbt == source) {
				cbHbtLink_itemChanged();
			}
			else if (cbLink == source) {
				cbHbtLink_itemChanged();
			}
		}
	}

	// --------------------------------------------------------------------
	public void actionCancelServer() {
		// Restores the add link and hides the editor without touching hbtLinkVec.
		lbNewServer.setVisible(true);
		gPnlNewServer.setVisible(false);
	}

	// ---------------------------------------------------------------------------------
	public void actDeleteAHostCfg(PanelOneHostHbtLink aRecordHbtLink) {
		// The panel is taken out first so that checkEixstSlnHostCnt counts the hosts that would
		// remain. If none of them is in slnSrvList, the panel is put back at the end of hbtLinkVec
		// and the deletion is refused.
		hbtLinkVec.remove(aRecordHbtLink);

		if (checkEixstSlnHostCnt() <= 0) {
			hbtLinkVec.add(aRecordHbtLink);
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("HBT_SLN_CANT_LESS_THAN_ONE_HOST"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The list is rebuilt from scratch so that the grid rows run 0..n-1 with no gap where the
		// deleted panel was.
		pnlHostHbtLinkList.removeAll();
		pnlHostHbtLinkList.setBorder(null);
		hbtLinkVec.remove(aRecordHbtLink);

		// A fresh layout drops every constraint left from the previous rows before they are
		// re-added.
		pnlHostHbtLinkList.setLayout(new GridBagLayout());

		for (int i = 0; i < hbtLinkVec.size(); i++) {
			pnlHostHbtLinkList.add(hbtLinkVec.get(i), new GridBagConstraints(0, i, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
					0));
		}

		// The filler must be re-added after removeAll. It sits at row MaxServerListIndex with
		// weighty 1 and takes up all spare height, which pushes the host rows to the top of the
		// scroll pane.
		pnlHostHbtLinkList.add(new JPanel(),
				new GridBagConstraints(0, MaxServerListIndex, 1, 1, 1, 1,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		// updateUI makes the scroll pane lay out the rebuilt list again.
		spHostHbtLinkList.updateUI();
		spHostHbtLinkList.setBorder(null);
	}

	// ---------------------------------------------------------------------------------
	private int getHbtLinkMode() {
		// The mode is a bit set: 2 for heartbeat and 4 for data link, so both ticked gives 6. The
		// same values go to PanelOneHostHbtLink.initial and adjustMode. Mode 1 is used separately
		// for the new-host editor.
		int mode = 0;
		if (cbHbt.isSelected()) {
			mode |= 2;
		}
		if (cbLink.isSelected()) {
			mode |= 4;
		}
		return mode;
	}

	/**
	 * The default port is the highest local port among this host's socket heartbeats, plus one
	 * when bAdd is set. For example, ports 3000 and 3002 give 3003. If the host has no socket
	 * heartbeat, or bAdd is false, the result is 3000.
	 */
	private int getDefaultHbtPort(IOServer server, boolean bAdd) {
		int defaultPort = -1;
		// getParentPnl must be set, as it is in initializeForNew, which is the only caller in this
		// class.
		Vector<StructHbtInfo> hbtInfos = getParentPnl().GetAHostColumnHbt(server);
		for (StructHbtInfo hbt : hbtInfos) {
			if (hbt.isSocketType()) {
				if (defaultPort < hbt.m_dataSocket.m_localPort) {
					defaultPort = hbt.m_dataSocket.m_localPort;
				}
			}
		}

		if(defaultPort > 0 && bAdd){
			defaultPort = defaultPort +1;
		}else{
			defaultPort = 3000;
		}
		return defaultPort;
	}
	// ---------------------------------------------------------------------------------
	public void actionSureNewServer(IOServer server, int defalutHbtPort) {
		// The editor is hidden before the checks, so even a host that is skipped or refused closes
		// it.
		lbNewServer.setVisible(true);
		gPnlNewServer.setVisible(false);

		// Hosts that are null, offline or not logged on are skipped silently. This lets
		// initializeForNew pass every solution server without checking each one first.
		if (server == null || !server.is_online() || !server.get_logon_model().is_logon()) {
			return;
		}

		// A serial heartbeat joins exactly two hosts, so a third host cannot be added while the
		// serial option is selected.
		if (rbSerial.isSelected() && hbtLinkVec.size() >= 2) {
			Dlg.showErrMsg(this, HbtLanguage.msgbox_serial_only_between_two_host.toString(),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		PanelOneHostHbtLink aHbtLink = new PanelOneHostHbtLink(this);
		// A new row takes its mode from the current checkboxes and then gets the given heartbeat
		// port.
		aHbtLink.initial(server, null, getHbtLinkMode(), null, true, false);
		aHbtLink.setHbtPort(defalutHbtPort);

		// New rows use weightx 0 and no fill, unlike the rows added by the modify initializers,
		// which stretch horizontally.
		pnlHostHbtLinkList.add(aHbtLink,
				new GridBagConstraints(0, hbtLinkVec.size(), 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		hbtLinkVec.add(aHbtLink);
		// Reapplies the default font across the dialog, including the row just added.
		RoseTools.updateFont(this, FontUtils.getDefaultFont());

		spHostHbtLinkList.updateUI();
		aHbtLink.updateUI();
		spHostHbtLinkList.setBorder(null);
		rbNetwork_itemChanged();
		// Only the newly appended row is aligned to the first row's IP. Rows that already exist
		// keep their selection.
		matchIpNetworkSegmentForNewServer();
	}

	// ---------------------------------------------------------------------------------
	/**
	 * 将添加的主机心跳配置信息存到HBTDATA[]中.
	 *
	 * @param hbtDataList
	 */
	public void getHbtAddData(PanelAllSrvsNetTopology_new.HbtData[] hbtDataList) {
		// Entry 0 carries the group settings: local flag, bind flag, type 1 for Ethernet or 2 for
		// serial, and a fresh GUID; every later entry is matched to a row by host GUID text.
		for (int i = 0; i < hbtDataList.length; i++) {
			PanelAllSrvsNetTopology_new.HbtData aHbtData = hbtDataList[i];
			if (0 == i) {
				hbtDataList[i].hbt_isLocal = rbLocal.isSelected();
				hbtDataList[i].hbt_isBind = m_showType.isShowOnlyBind();
				if (rbNetwork.isSelected()) {
					hbtDataList[i].hbt_m_type = 1;
				}
				else {
					hbtDataList[i].hbt_m_type = 2;
				}
				hbtDataList[i].rowGuid = new StructGuid(RoseTools.createGuid());
			}
			else {
				for (PanelOneHostHbtLink aHbtLink : hbtLinkVec) {
					if (aHbtData.hbt_m_hostInfo.getGuid().toString()
							.equals(aHbtLink.getIoServer().getRsbGuid().getGuidString())) {
						if (rbNetwork.isSelected()) {

							if (aHbtLink.isNatEnable()) {
								aHbtData.setDnatStr(aHbtLink.getNatIpStr() + ":"
										+ aHbtLink.getNatPort());
							}
							aHbtData.hbt_m_type = 1;

							RoseObject obj = aHbtLink.getSelectIpObj();

							if (obj == null) {
								aHbtData.hbt_m_value = "";
								aHbtData.hbt_m_obj = null;
							}
							else {
								// The value is the selected IP text, a colon and the heartbeat
								// port, for example "<ip>:3000".
								aHbtData.hbt_m_value = obj.toString() + ":"
										+ aHbtLink.getHbtPortStr();
								// tag_o must hold a rose.hbt.struct.StructIpAddr, which is a
								// different type from the imported struct.StructIpAddr; any other
								// object throws ClassCastException here.
								aHbtData.hbt_m_obj = (rose.hbt.struct.StructIpAddr) obj.tag_o;
							}

							if (aHbtLink.isNatEnable()) {
								aHbtData.setDnatStr(aHbtLink.getNatIpStr() + ":"
										+ aHbtLink.getNatPort());
								aHbtData.setNatIPObj(aHbtLink.getNatIP());
							}
							else {
								aHbtData.setDnatStr("");
								aHbtData.setNatIPObj(null);
							}
						}
						else {
							hbtDataList[i].hbt_m_type = 2;
							Object obj = aHbtLink.getSelectCom();
							if (obj == null || obj.toString().equals("")) {
								aHbtData.hbt_m_value = "";
							}
							else {
								// The serial value is the port name and the rate joined by a
								// slash; with no port selected it is empty.
								aHbtData.hbt_m_value = obj + "/" + aHbtLink.getSelectRate();
							}
						}
						break;
					}
				}
				// The interval and max-miss values are narrowed to a byte, so any value above 127
				// wraps around. The input ranges on these fields are what keep the values within
				// bounds.
				aHbtData.interval = (byte) Integer.parseInt(tfHbtInterval.getText());

				// An entry whose GUID matches no row keeps its old value and type, but still
				// receives the current interval and max-miss.
				aHbtData.maxMiss = (byte) Integer.parseInt(tfHbtMaxMiss.getText());
			}
		}
	}

	class MyMouseListener implements MouseListener {
		@Override
		public void mouseClicked(MouseEvent arg0) {
			// The cast relies on this listener being attached only to labels, and here it is
			// attached only to lbNewServer.
			JLabel lbComp = (JLabel) arg0.getSource();
			if (lbComp == lbNewServer) {
				actionMouseAddServerClicked();
			}
		}

		@Override
		public void mouseEntered(MouseEvent arg0) {
			JLabel lbComp = (JLabel) arg0.getSource();
			// The hand cursor on hover makes the label behave like a link.
			lbComp.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}

		@Override
		public void mouseExited(MouseEvent arg0) {
			JLabel lbComp = (JLabel) arg0.getSource();
			lbComp.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		@Override
		public void mousePressed(MouseEvent arg0) {

		}

		@Override
		public void mouseReleased(MouseEvent arg0) {
		}

	}

	// ---------------------------------------------------------------------------------
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Only Escape is handled, and only on key release, so the press does not close the dialog
		// and the release is not left to other windows.
		if (keyCode != KeyEvent.VK_ESCAPE) {
			return;
		}

		if (keyID != KeyEvent.KEY_RELEASED) {
			return;
		}

		// The dialog closes with isCancel unchanged, so unless OK already passed it reads as
		// cancelled.
		setVisible(false);
		dispose();
	}

	/**
	 * Must be set before initializeForModifyLink or initializeForModifyHbt is called, because only
	 * those methods read it.
	 */
	public boolean isNeedShowReplace() {
		return isNeedShowReplace;
	}

	public void setNeedShowReplace(boolean isNeedShowReplace) {
		this.isNeedShowReplace = isNeedShowReplace;
	}
}
