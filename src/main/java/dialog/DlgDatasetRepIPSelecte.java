/*
 * Modal dialog that lets the user pick one connection IP on each of two servers, with the small
 * server in the left list and the big server in the right. The constructor builds the layout in
 * jbInit and then applies final settings and localized texts in put_components. The caller then
 * calls initialize with both servers and an optional earlier pair, shows the dialog, and after it
 * hides reads isOk and getNewValue. Each list entry is an IpListItem made from one IP string of
 * the server's HA NICs. On OK, adjustSelection checks that the two chosen addresses share a
 * network segment and asks the user when they do not.
 */
package dialog;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import struct.StructIpAddr;
import struct.StructSysNic;

import sys.RoseSys;

import util.RoseTools;

// 用于选择数据复制目标服务器连接IP对
public class DlgDatasetRepIPSelecte extends JDialog {

	private static final long serialVersionUID = -5332157578325065889L;

	private JPanel pnlIpList1 = new JPanel();
	private JLabel lb_data_ip1 = new JLabel();
	private JList<IpListItem> ipList1 = new JList<IpListItem>(new DefaultListModel<IpListItem>());
	private JScrollPane scrolIp1 = new JScrollPane(ipList1);

	private JPanel pnlIpList2 = new JPanel();
	private JLabel lb_data_ip2 = new JLabel();
	private JList<IpListItem> ipList2 = new JList<IpListItem>(new DefaultListModel<IpListItem>());
	private JScrollPane scrolIp2 = new JScrollPane(ipList2);

	private JPanel btAreaAction = new JPanel();
	private JButton btOk = new JButton();
	private JButton btCancel = new JButton();

	/**
	 * isOk becomes true only through an accepted OK press; isIniting makes adjustSelection reject
	 * OK until initialize has filled both lists.
	 */
	private boolean isOk = false;
	private boolean isIniting = true;

	public DlgDatasetRepIPSelecte(Window parent) {
		super(parent);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		put_components();

	}

	private void jbInit() {
		final SymActionListener alisten = new SymActionListener();
		// The title, close operation and label texts set here are provisional. put_components
		// replaces the close operation with DISPOSE_ON_CLOSE and sets the localized title, and
		// initialize replaces the labels with the server names.
		setTitle("Select IP Pair");
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setVisible(false);

		setLayout(new GridBagLayout());
		pnlIpList1.setLayout(new GridBagLayout());
		pnlIpList2.setLayout(new GridBagLayout());
		btAreaAction.setLayout(new GridBagLayout());

		scrolIp1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrolIp1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrolIp2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrolIp2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		ipList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ipList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		lb_data_ip1.setText("Samll Server");
		lb_data_ip2.setText("Big Server");

		pnlIpList1.add(lb_data_ip1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlIpList1.add(scrolIp1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

		pnlIpList2.add(lb_data_ip2, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlIpList2.add(scrolIp2, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

		btOk.setMnemonic('O');
		btCancel.setMnemonic('C');
		btOk.addActionListener(alisten);
		btCancel.addActionListener(alisten);
		btAreaAction.add(btOk, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		btAreaAction.add(btCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		// A gridwidth of RELATIVE places the first list beside the second, whose REMAINDER closes
		// the row, so the lists sit side by side with the button bar on its own row below.
		add(pnlIpList1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(pnlIpList2, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(btAreaAction, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	}

	/**
	 * When ipPair is not null it must hold at least two entries: index 0 preselects in the small
	 * server's list and index 1 in the big server's, the same order that getNewValue returns.
	 */
	public void initialize(IOServer smallServer, IOServer bigServer, Vector<StructIpAddr> ipPair) {
		StructIpAddr ip1 = null;
		StructIpAddr ip2 = null;

		lb_data_ip1.setText(smallServer.getServerName());
		lb_data_ip2.setText(bigServer.getServerName());
		if (null != ipPair) {
			ip1 = ipPair.get(0);
			ip2 = ipPair.get(1);
		}

		// 按照<Small, big> 的顺序，分别显示在对应的列表中
		installServerData(ipList1, smallServer, ip1);
		installServerData(ipList2, bigServer, ip2);
		// Cleared only after both lists are filled, so OK presses before this point are rejected
		// by adjustSelection.
		isIniting = false;
	}

	/**
	 * Flattens the server's HA NICs into one entry per IP string and preselects the entry equal to
	 * init. indx counts across all NICs so it matches the model position: a first NIC with two IPs
	 * and a second NIC with one give positions 0, 1 and 2, and an init equal to the second NIC's
	 * IP selects 2.
	 */
	private void installServerData(JList<IpListItem> list, IOServer server, StructIpAddr init) {
		boolean isSelected;
		StructIpAddr ipStruct;
		Vector<StructSysNic> ips;
		int indx = 0;
		final DefaultListModel<IpListItem> model = (DefaultListModel<IpListItem>) list.getModel();

		list.removeAll();
		// A null server yields an empty vector, so the loop below never runs and the list gets no
		// entries.
		if (server != null) {
			ips = server.get_model().getHANicList();
		} else {
			ips = new Vector<StructSysNic>();
		}

		for (StructSysNic ip : ips) {
			Vector<String> ipStrList = ip.getIpStringList();

			for (String str : ipStrList) {
				isSelected = false;
				if (init != null && str.equals(init.getIpString())) {
					isSelected = true;
				}

				ipStruct = new StructIpAddr();
				ipStruct.setIp(str);
				// server is non-null here, because the null case leaves ips empty and the loop
				// body is never reached.
				IpListItem listItem = new IpListItem(server.get_server_io_id(), ipStruct);
				model.addElement(listItem);

				if (isSelected) {
					list.setSelectedIndex(indx);
				}

				indx++;
			}
		}

		// Without a matching init, the first entry is selected so that OK has a value on both
		// sides; an empty list keeps no selection, and getNewValue then returns null.
		if (indx > 0 && list.getSelectedIndex() == -1) {
			list.setSelectedIndex(0);
		}
		list.repaint();
	}

	private void put_components() {
		// Overrides the DO_NOTHING_ON_CLOSE set in jbInit, so closing the window disposes the
		// dialog while isOk stays false.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		ipList1.setBackground(getBackground());
		ipList2.setBackground(getBackground());

		initMultiLanguage();
		this.setIconImage(GuiImages.icon_prcc_title.getImage());
		// Enter triggers Cancel, not OK, unless another button has focus.
		getRootPane().setDefaultButton(btCancel);
	}

	void initMultiLanguage() {
		final Object[][] list = { { btOk, "BTN_OK" }, { btCancel, "BTN_CANCEL" }, };
		GuiLanguageTools.installMultiLanguage(list);

	    setTitle(GuiLanguage.title_select_a_conn_ip_pair.tag_s);
	}

	public boolean isOk() {
		return isOk;
	}

	/**
	 * True when both lists have a selection; the network segment is not checked here.
	 */
	public boolean CheckValid() {
		return (getNewValue() != null);
	}

	/**
	 * Returns the selected small-server IP and then the big-server IP, using the items' own
	 * StructIpAddr objects, or null when either list has no selection.
	 */
	public Vector<StructIpAddr> getNewValue() {
		Vector<StructIpAddr> pair = new Vector<StructIpAddr>();
		IpListItem item1 = ipList1.getSelectedValue();
		IpListItem item2 = ipList2.getSelectedValue();

		if (null == item1 || null == item2) {
			return null;
		} else {
			pair.add(item1.getIpAddr());
			pair.add(item2.getIpAddr());
		}

		return pair;
	}

	private class SymActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			Object ob = e.getSource();
			// OK hides the dialog only when adjustSelection accepts the pair; otherwise the dialog
			// stays open, possibly with a changed target selection. Any other source hides it
			// without setting isOk.
			if (ob == btOk) {
				if (adjustSelection(ipList1, ipList2)) {
					isOk = true;
					setVisible(false);
				}
			} else {
				setVisible(false);
			}
		}
	}

	/**
	 * Returns true when the source and target IPs fall in the same segment, judged by each item's
	 * prefix length, or when the user accepts a mismatched pair. On refusal it moves the target
	 * selection to an entry in the source's segment and returns false, so the user can review the
	 * pair before pressing OK again.
	 */
	private boolean adjustSelection(JList<IpListItem> listSrc, JList<IpListItem> listTarget) {
		final IpListItem itemSrc = listSrc.getSelectedValue();
		IpListItem itemTarget = listTarget.getSelectedValue();

		if (isIniting || null == itemSrc || itemTarget == null) {
			return false;
		}

		if (!RoseTools.isInSameNetSegment(itemSrc.getIpAddr(), itemSrc.getIpPrefix(), itemTarget.getIpAddr(), itemTarget.getIpPrefix())) {
			final int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_query, 0);
			if (reply == JOptionPane.YES_OPTION) {
				return true;
			}

			final ListModel<IpListItem> model = listTarget.getModel();
			// The loop does not stop at the first match, so the last matching target entry ends up
			// selected; with no match the selection stays as it was.
			for (int i = 0; i < model.getSize(); i++) {
				IpListItem match = model.getElementAt(i);
				if (RoseTools.isInSameNetSegment(match.getIpAddr(), match.getIpPrefix(), itemSrc.getIpAddr(), itemSrc.getPrefix())) {
					listTarget.setSelectedIndex(i);
				}
			}

			return false;
		}

		return true;
	}

	/**
	 * List entry that pairs an IP address with the id of the server it came from; the id is used
	 * to look the server up again through RoseSys when the NIC name or prefix length is needed.
	 */
	public static class IpListItem {
		private StructIpAddr ipAddr;
		private int ioServerId;
		private int prefix;

		public IpListItem(int cluSrvId, StructIpAddr ip) {
			ipAddr = ip;
			ioServerId = cluSrvId;
		}

		public int getCluServerId() {
			return ioServerId;
		}

		public void setCluServerId(int cluSrvId) {
			ioServerId = cluSrvId;
		}

		public StructIpAddr getIpAddr() {
			return ipAddr;
		}

		public void setIpAddr(StructIpAddr ipAddr) {
			this.ipAddr = ipAddr;
		}

		/**
		 * Caches the prefix length on first use, with 0 meaning not yet looked up. When the lookup
		 * itself yields 0, because the server is not found or the IP is on no HA NIC, the lookup
		 * is repeated on every call.
		 */
		public int getIpPrefix() {
			if (0 == prefix) {
				prefix = getPrefix();
			}

			return prefix;
		}
		
		/**
		 * Returns the show name of the first HA NIC that holds ipSearch, or an empty string when
		 * either the server or the address is not found.
		 */
		private String getServerIpNic(StructIpAddr ipSearch){
			IOServer server = RoseSys.getIoServerById(ioServerId);
			if(server==null){
				return "";
			}
			Vector<StructSysNic> sysNics = server.get_model().getHANicList();
			for(StructSysNic nic:sysNics){
				Vector<String> ipStrList = nic.getIpStringList();
				for (String str : ipStrList) {				
					if(str.equals(ipSearch.getIpString())){
						return nic.getShowName();
					}
				}				
			}
			
			return "";
		}

		/**
		 * Walks each NIC by index so that the prefix length at the same index as the matching IP
		 * string is returned.
		 */
		private int getPrefix() {
			IOServer server = RoseSys.getIoServerById(ioServerId);

			if (null == server) {
				return 0;
			}

			Vector<StructSysNic> sysNics = server.get_model().getHANicList();
			for (StructSysNic nic : sysNics) {
				for (int index = 0; index < nic.getIpCount(); index++) {
					if (ipAddr.getIpString().equals(nic.getIpString(index))) {
						return nic.getPrefixLen(index);
					}
				}
			}

			return 0;
		}
		
		/**
		 * Shows the IP followed by a space and the NIC name, so an entry whose NIC is not found
		 * ends with a trailing space.
		 */
		public String toString(){
			String str = ipAddr.getIpString();
			str += " " + getServerIpNic(ipAddr);
			return str;
		}
	}
}
